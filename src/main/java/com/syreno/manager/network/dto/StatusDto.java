package com.syreno.manager.network.dto;

import java.io.Serializable;

public class StatusDto implements Serializable {
    public int id;
    public String name;
    public String slug;
    public String color;
    public boolean is_default;
    // Per-status rules; null when the response does not include them.
    public Boolean require_contact_name;
    public Boolean require_follow_up_time;
}
