/*
 * Declares the app's REST endpoints as Retrofit calls for auth, password reset, profile and
 * statuses, caller management and call handling. Each method returns a Call that does nothing
 * until it is executed or enqueued, and paths resolve against the Retrofit base URL. Request
 * bodies are loose string-keyed maps. Responses are typed DTOs, string-keyed wrapper maps around a
 * DTO or list, or a raw ResponseBody where nothing is parsed. In calls, page is always sent, while
 * Retrofit leaves null filters out of the query.
 */
package com.syreno.manager.network;

import com.syreno.manager.network.dto.CallDetailResponse;
import com.syreno.manager.network.dto.CallDto;
import com.syreno.manager.network.dto.CallerDto;
import com.syreno.manager.network.dto.LoginResponse;
import com.syreno.manager.network.dto.PagedResponse;
import com.syreno.manager.network.dto.StatusDto;
import com.syreno.manager.network.dto.UpdateStatusResponse;
import com.syreno.manager.network.dto.UserDto;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    // --- Auth ---
    @POST("user/login")
    Call<LoginResponse> login(@Body Map<String, String> body);

    @POST("user/register")
    Call<LoginResponse> register(@Body Map<String, String> body);

    @POST("user/logout")
    Call<ResponseBody> logout();

    @POST("password/forgot")
    Call<Map<String, String>> forgotPassword(@Body Map<String, String> body);

    @POST("password/reset")
    Call<ResponseBody> resetPassword(@Body Map<String, String> body);

    // --- Profile / statuses ---
    @GET("user/profile")
    Call<Map<String, UserDto>> profile();

    @GET("user/statuses")
    Call<Map<String, List<StatusDto>>> statuses();

    // --- Callers ---
    @GET("user/callers")
    Call<Map<String, List<CallerDto>>> callers();

    @POST("user/callers")
    Call<Map<String, CallerDto>> createCaller(@Body Map<String, Object> body);

    @PUT("user/callers/{id}")
    Call<Map<String, CallerDto>> updateCaller(@Path("id") int id, @Body Map<String, Object> body);

    @DELETE("user/callers/{id}")
    Call<ResponseBody> deleteCaller(@Path("id") int id);

    // --- Calls ---
    @GET("user/calls")
    Call<PagedResponse<CallDto>> calls(
            @Query("page") int page,
            @Query("status_id") Integer statusId,
            @Query("date_from") String dateFrom,
            @Query("date_to") String dateTo,
            @Query("search") String search
    );

    /**
     * Returns the call together with its available statuses and status history in one
     * CallDetailResponse.
     */
    @GET("user/calls/{id}")
    Call<CallDetailResponse> call(@Path("id") int id);

    @POST("user/calls/{id}/assign")
    Call<Map<String, CallDto>> assignCall(@Path("id") int id, @Body Map<String, Object> body);

    /**
     * Posts a new status for call id; the response bundles the updated call with statuses and
     * timeline.
     */
    @POST("user/calls/{id}/status")
    Call<UpdateStatusResponse> updateStatus(@Path("id") int id, @Body Map<String, Object> body);

    @POST("user/calls/{id}/block")
    Call<ResponseBody> blockCall(@Path("id") int id);
}
