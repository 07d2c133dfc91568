/*
 * One status-change entry in a call's timeline; actor id is an Integer, so it may be null.
 */
package com.syreno.manager.network.dto;

public class StatusLogDto {
    public int id;
    public String created_at;
    public String note;
    public StatusDto status;
    public Actor actor;

    public static class Actor {
        public String type;
        public Integer id;
        public String name;
    }
}
