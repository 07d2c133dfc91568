package com.syreno.manager.network.dto;

public class UserLiteDto {
    public int id;
    public String name;
    public String email;
}
