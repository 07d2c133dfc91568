/*
 * Models one call record with its status, assignee and free-form meta map; it is Serializable, so
 * the nested status and caller types are Serializable too.
 */
package com.syreno.manager.network.dto;

import java.io.Serializable;
import java.util.Map;

public class CallDto implements Serializable {
    public int id;
    public String incoming_number;
    public String contact_name;
    public StatusDto status;
    public String latest_note;
    public String received_at;
    public String follow_up_at;
    public CallerDto assigned_caller;
    public boolean is_blocked;
    public Map<String, Object> meta;
}
