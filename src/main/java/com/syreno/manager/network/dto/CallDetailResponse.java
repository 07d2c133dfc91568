package com.syreno.manager.network.dto;

import java.util.List;

// --- call detail ---
public class CallDetailResponse {
    public CallDto data;
    public List<StatusDto> statuses;
    public List<StatusLogDto> timeline;
}
