/*
 * Auth token and user, returned by both login and register.
 */
package com.syreno.manager.network.dto;

public class LoginResponse {
    public String token;
    public UserDto user;
}
