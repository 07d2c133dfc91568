/*
 * Status update result: the refreshed call, statuses, timeline and a nullable last_log_id.
 */
package com.syreno.manager.network.dto;

import java.util.List;

public class UpdateStatusResponse {
    public CallDto data;
    public List<StatusDto> statuses;
    public List<StatusLogDto> timeline;
    public Integer last_log_id;
}
