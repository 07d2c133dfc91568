/*
 * User account data from login and profile; the counts are Integer and stay null when absent.
 */
package com.syreno.manager.network.dto;

public class UserDto {
    public int id;
    public String name;
    public String email;
    public String phone;
    public String sms_template;

    public Integer callers_count;
    public Integer calls_count;
}
