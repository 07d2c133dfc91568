/*
 * One call plus its available statuses and status-log timeline.
 */
package com.syreno.manager.network.dto;

import java.util.List;

public class CallDetailResponse {
    public CallDto data;
    public List<StatusDto> statuses;
    public List<StatusLogDto> timeline;
}
