/*
 * Page of results; meta's current_page and last_page tell whether more pages remain.
 */
package com.syreno.manager.network.dto;

import java.util.List;
import java.util.Map;

public class PagedResponse<T> {
    public List<T> data;
    public Meta meta;
    public Map<String, Object> links;

    public static class Meta {
        public int current_page;
        public int last_page;
        public int total;
    }
}
