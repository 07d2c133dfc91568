package com.syreno.manager.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CallerDto implements Serializable {
    public int id;
    public String name;
    public String phone;
    public boolean active;
    public UserLiteDto user;

    // Serialized as "plain_password"; "password" is also accepted when reading.
    @SerializedName(value = "plain_password", alternate = {"password"})
    public String plain_password;
}
