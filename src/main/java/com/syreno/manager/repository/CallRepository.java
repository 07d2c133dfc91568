/*
 * Wraps the call, status and caller endpoints and turns Retrofit responses into plain results.
 * Failures come back as null, as empty lists, or as small result holders when callers need the
 * HTTP code or the error text. Statuses are kept in a static list shared by all instances;
 * loadStatuses fills it, and fetchCallDetail refreshes it as a side effect. Copies of that list
 * are what loadStatuses and getCachedStatuses return. fetchAllCalls pages through fetchCalls up to
 * a fixed cap, and buildReport tallies those calls by status, caller and follow-up date. Every
 * request runs synchronously with execute(), so callers must stay off the main thread.
 */
package com.syreno.manager.repository;

import android.util.Log;

import com.syreno.manager.network.ApiClient;
import com.syreno.manager.network.ApiService;
import com.syreno.manager.network.dto.CallDetailResponse;
import com.syreno.manager.network.dto.CallDto;
import com.syreno.manager.network.dto.CallerDto;
import com.syreno.manager.network.dto.PagedResponse;
import com.syreno.manager.network.dto.StatusDto;
import com.syreno.manager.network.dto.UpdateStatusResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class CallRepository {
    private static final String TAG = "CallRepository";

    private final ApiService apiService;
    /**
     * Because the list is static, statuses loaded by one instance serve every other instance. It
     * is replaced with a fresh copy rather than edited in place.
     */
    private static List<StatusDto> statusCache = new ArrayList<>();

    public CallRepository() {
        this.apiService = ApiClient.service();
    }

    /**
     * page is set only for a 2xx response and can still be null if that body was empty. code stays
     * 0 when no HTTP response arrived. On a non-2xx response, error holds the raw error-body text,
     * or text like "Request failed with 500" when that body is empty.
     */
    public CallPageResult fetchCalls(int page, Integer statusId, String dateFrom, String dateTo, String search) {
        CallPageResult result = new CallPageResult();
        try {
            Response<PagedResponse<CallDto>> response = apiService.calls(page, statusId, dateFrom, dateTo, search).execute();
            if (response.isSuccessful()) {
                result.page = response.body();
                result.code = response.code();
            } else {
                result.code = response.code();
                String errorBody = response.errorBody() != null ? response.errorBody().string() : null;
                result.error = errorBody != null && !errorBody.isEmpty() ? errorBody : "Request failed with " + response.code();
                Log.w(TAG, "Fetch calls failed: " + response.code() + " " + result.error);
            }
        } catch (IOException e) {
            Log.e(TAG, "Fetch calls error", e);
            // getMessage() can be null, so a caller may get a result with neither page nor error.
            result.error = e.getMessage();
        }
        return result;
    }

    public CallDetailResponse fetchCallDetail(int id) {
        try {
            Response<CallDetailResponse> response = apiService.call(id).execute();
            if (response.isSuccessful()) {
                CallDetailResponse body = response.body();
                // Only a non-empty status list replaces the cache, so a detail that carries no
                // statuses leaves the earlier ones in place.
                if (body != null && body.statuses != null && !body.statuses.isEmpty()) {
                    statusCache = new ArrayList<>(body.statuses);
                }
                return body;
            }
            Log.w(TAG, "Fetch call failed: " + response.code());
        } catch (IOException e) {
            Log.e(TAG, "Fetch call error", e);
        }
        return null;
    }

    /**
     * Returns a copy of the cache unless forceRefresh is set or the cache is empty. A fetch that
     * fails or lacks "data" returns an empty list but keeps the old cache, so getCachedStatuses
     * still returns the earlier statuses.
     */
    public List<StatusDto> loadStatuses(boolean forceRefresh) {
        if (!forceRefresh && !statusCache.isEmpty()) {
            return new ArrayList<>(statusCache);
        }
        try {
            Response<Map<String, List<StatusDto>>> response = apiService.statuses().execute();
            if (response.isSuccessful() && response.body() != null) {
                List<StatusDto> data = response.body().get("data");
                if (data != null) {
                    statusCache = new ArrayList<>(data);
                    return new ArrayList<>(data);
                }
            }
            Log.w(TAG, "Statuses load failed: " + (response != null ? response.code() : "unknown"));
        } catch (IOException e) {
            Log.e(TAG, "Statuses load error", e);
        }
        return Collections.emptyList();
    }

    public List<StatusDto> getCachedStatuses() {
        return new ArrayList<>(statusCache);
    }

    /**
     * Callers are never cached. A failure, an empty body and a missing "data" all yield an empty
     * list, so an empty result cannot tell an error apart from having no callers.
     */
    public List<CallerDto> loadCallers() {
        try {
            Response<Map<String, List<CallerDto>>> response = apiService.callers().execute();
            if (response.isSuccessful() && response.body() != null) {
                List<CallerDto> data = response.body().get("data");
                return data != null ? new ArrayList<>(data) : Collections.emptyList();
            }
        } catch (IOException e) {
            Log.e(TAG, "Load callers error", e);
        }
        return Collections.emptyList();
    }

    /**
     * Returns the created caller from the "data" wrapper, or null on any failure.
     */
    public CallerDto createCaller(String name, String phone, boolean active) {
        Map<String, Object> payload = new HashMap<>();
        payload.put("name", name);
        payload.put("phone", phone);
        payload.put("active", active);
        try {
            Response<Map<String, CallerDto>> response = apiService.createCaller(payload).execute();
            if (response.isSuccessful() && response.body() != null) {
                return response.body().get("data");
            }
            Log.w(TAG, "Create caller failed: " + (response != null ? response.code() : "unknown"));
        } catch (IOException e) {
            Log.e(TAG, "Create caller error", e);
        }
        return null;
    }

    /**
     * Only non-null arguments are sent, so any field passed as null is left out of the payload and
     * cannot be sent as an explicit null. Returns the "data" object, or null on failure.
     */
    public CallerDto updateCaller(int id, String name, String phone, Boolean active) {
        Map<String, Object> payload = new HashMap<>();
        if (name != null) {
            payload.put("name", name);
        }
        if (phone != null) {
            payload.put("phone", phone);
        }
        if (active != null) {
            payload.put("active", active);
        }
        try {
            Response<Map<String, CallerDto>> response = apiService.updateCaller(id, payload).execute();
            if (response.isSuccessful() && response.body() != null) {
                return response.body().get("data");
            }
            Log.w(TAG, "Update caller failed: " + (response != null ? response.code() : "unknown"));
        } catch (IOException e) {
            Log.e(TAG, "Update caller error", e);
        }
        return null;
    }

    public boolean deleteCaller(int id) {
        try {
            Response<ResponseBody> response = apiService.deleteCaller(id).execute();
            return response.isSuccessful();
        } catch (IOException e) {
            Log.e(TAG, "Delete caller error", e);
            return false;
        }
    }

    /**
     * status_id is always sent. note, contact_name and follow_up_at go only when they are
     * non-empty, so empty strings never reach the server. Returns null when the status is non-2xx
     * or the request throws.
     */
    public UpdateStatusResponse updateStatus(int callId, int statusId, String note, String contactName, String followUpAt) {
        Map<String, Object> payload = new HashMap<>();
        payload.put("status_id", statusId);
        if (contactName != null && !contactName.isEmpty()) {
            payload.put("contact_name", contactName);
        }
        if (note != null && !note.isEmpty()) {
            payload.put("note", note);
        }
        if (followUpAt != null && !followUpAt.isEmpty()) {
            payload.put("follow_up_at", followUpAt);
        }
        try {
            Response<UpdateStatusResponse> response = apiService.updateStatus(callId, payload).execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            Log.w(TAG, "Update status failed: " + response.code());
        } catch (IOException e) {
            Log.e(TAG, "Update status error", e);
        }
        return null;
    }

    /**
     * Starts at page 1 and stops at the first failed or dataless page, after the last page
     * reported by meta, or after MAX_PAGES_FETCH pages. Calls from pages already read are kept
     * when a later page fails. For example, with meta.total 1200 and last_page 40 the loop stops
     * after page 25; at 30 calls per page that collects 750, and truncated is set because 1200 >
     * 750.
     */
    public AllCallResult fetchAllCalls(Integer statusId, String dateFrom, String dateTo, String search) {
        AllCallResult result = new AllCallResult();
        int page = 1;
        boolean keepGoing = true;
        while (keepGoing && page <= MAX_PAGES_FETCH) {
            CallPageResult pageResult = fetchCalls(page, statusId, dateFrom, dateTo, search);
            if (pageResult.page == null || pageResult.page.data == null) {
                result.error = pageResult.error;
                break;
            }
            result.calls.addAll(pageResult.page.data);
            // Without meta, the total is just the count collected so far, and lastPage equals the
            // current page, so the loop ends after this page.
            result.totalAvailable = pageResult.page.meta != null ? pageResult.page.meta.total : result.calls.size();
            int lastPage = pageResult.page.meta != null ? pageResult.page.meta.last_page : page;
            // The pre-increment moves to the next page before comparing. On page 3 of 3, page
            // becomes 4, and 4 <= 3 ends the loop.
            keepGoing = ++page <= lastPage;
        }
        // This is also true when a later page fails after an earlier page reported a larger total.
        if (result.totalAvailable > result.calls.size()) {
            result.truncated = true;
        }
        return result;
    }

    /**
     * Tallies only the calls collected. The truncated flag and error from fetchAllCalls are not
     * carried into ReportData, so a partial fetch just gives smaller counts.
     */
    public ReportData buildReport(Integer statusId, String dateFrom, String dateTo, String search) {
        ReportData data = new ReportData();
        AllCallResult all = fetchAllCalls(statusId, dateFrom, dateTo, search);
        for (CallDto call : all.calls) {
            data.totalCalls++;
            if (call.follow_up_at != null && !call.follow_up_at.isEmpty()) {
                data.followUps++;
            }
            if (call.status != null) {
                // Keys are status ids. A call with no status counts toward totalCalls but falls in
                // no status bucket.
                int current = data.statusCounts.getOrDefault(call.status.id, 0);
                data.statusCounts.put(call.status.id, current + 1);
            }
            if (call.assigned_caller != null && call.assigned_caller.name != null) {
                String key = call.assigned_caller.name;
                int current = data.callerCounts.getOrDefault(key, 0);
                data.callerCounts.put(key, current + 1);
            } else {
                int current = data.callerCounts.getOrDefault("Unassigned", 0);
                data.callerCounts.put("Unassigned", current + 1);
            }
        }
        return data;
    }

    /**
     * mode is sent as given, and caller_id only when it is non-null. Returns the updated call from
     * "data", or null on failure.
     */
    public CallDto assignCall(int callId, String mode, Integer callerId) {
        Map<String, Object> payload = new HashMap<>();
        payload.put("mode", mode);
        if (callerId != null) {
            payload.put("caller_id", callerId);
        }
        try {
            Response<Map<String, CallDto>> response = apiService.assignCall(callId, payload).execute();
            if (response.isSuccessful() && response.body() != null) {
                return response.body().get("data");
            }
            Log.w(TAG, "Assign call failed: " + (response != null ? response.code() : "unknown"));
        } catch (IOException e) {
            Log.e(TAG, "Assign call error", e);
        }
        return null;
    }

    /**
     * Success is judged by the status code alone; the response body is never read. deleteCaller
     * works the same way.
     */
    public boolean blockCall(int callId) {
        try {
            Response<ResponseBody> response = apiService.blockCall(callId).execute();
            return response.isSuccessful();
        } catch (IOException e) {
            Log.e(TAG, "Block call error", e);
            return false;
        }
    }

    /**
     * A code of 0 with a null page means the request never got an HTTP response.
     */
    public static class CallPageResult {
        public PagedResponse<CallDto> page;
        public int code = 0;
        public String error;
    }

    /**
     * totalAvailable comes from the meta.total of the last successful page, or from the collected
     * count when meta is absent.
     */
    public static class AllCallResult {
        public final List<CallDto> calls = new ArrayList<>();
        public int totalAvailable = 0;
        public boolean truncated = false;
        public String error;
    }

    public static class ReportData {
        public int totalCalls = 0;
        public int followUps = 0;
        public Map<Integer, Integer> statusCounts = new HashMap<>();
        public Map<String, Integer> callerCounts = new HashMap<>();
    }

    /**
     * Caps fetchAllCalls at 25 requests however large last_page is. Raising the cap lengthens the
     * blocking loop.
     */
    private static final int MAX_PAGES_FETCH = 25;
}
