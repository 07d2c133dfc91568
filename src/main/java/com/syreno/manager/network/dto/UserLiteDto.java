/*
 * Minimal user reference nested in CallerDto; it is Serializable because CallerDto is.
 */
package com.syreno.manager.network.dto;

import java.io.Serializable;

public class UserLiteDto implements Serializable {
    public int id;
    public String name;
    public String email;
}
