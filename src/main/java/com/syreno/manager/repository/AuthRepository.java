/*
 * Wraps the server's sign-in and password-reset endpoints for the app. login and register post
 * form maps, and on a 2xx response with a body they store the returned token and user profile in
 * the SessionManager built from the given Context. The two password-reset calls instead return a
 * GenericResult holding a success flag and a user-facing message, and take the server's JSON
 * "message" from an error body when one can be read. Every request runs synchronously through
 * Retrofit's execute(), so callers must stay off the Android main thread. logout clears the local
 * session even when the server call fails.
 */
package com.syreno.manager.repository;

import android.content.Context;
import android.util.Log;

import com.syreno.manager.network.ApiClient;
import com.syreno.manager.network.ApiService;
import com.syreno.manager.network.dto.LoginResponse;
import com.syreno.manager.network.dto.UserDto;
import com.syreno.manager.session.SessionManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

public class AuthRepository {
    private static final String TAG = "AuthRepository";

    private final ApiService apiService;
    private final SessionManager sessionManager;

    public AuthRepository(Context context) {
        this.apiService = ApiClient.service();
        this.sessionManager = new SessionManager(context);
    }

    /**
     * Returns true only for a 2xx response whose body parsed. A non-2xx status, an empty body or
     * an IOException is logged and returns false, and in those cases nothing in the session is
     * written.
     */
    public boolean login(String email, String password) {
        Map<String, String> payload = new HashMap<>();
        payload.put("email", email);
        payload.put("password", password);
        try {
            Response<LoginResponse> response = apiService.login(payload).execute();
            if (response.isSuccessful() && response.body() != null) {
                sessionManager.saveToken(response.body().token);
                storeUser(response.body().user);
                return true;
            }
            Log.w(TAG, "Login failed: " + response.code() + " " + response.message());
        } catch (IOException e) {
            Log.e(TAG, "Login error", e);
        }
        return false;
    }

    /**
     * Follows the same flow as login. referral_code goes into the payload only when it is
     * non-empty, so a blank field leaves the key out of the request instead of sending an empty
     * value.
     */
    public boolean register(String name, String email, String password, String referralCode) {
        Map<String, String> payload = new HashMap<>();
        payload.put("name", name);
        payload.put("email", email);
        payload.put("password", password);
        if (referralCode != null && !referralCode.isEmpty()) {
            payload.put("referral_code", referralCode);
        }
        try {
            Response<LoginResponse> response = apiService.register(payload).execute();
            if (response.isSuccessful() && response.body() != null) {
                sessionManager.saveToken(response.body().token);
                storeUser(response.body().user);
                return true;
            }
            Log.w(TAG, "Register failed: " + (response != null ? response.code() : 0));
        } catch (IOException e) {
            Log.e(TAG, "Register error", e);
        }
        return false;
    }

    /**
     * The server's answer and any exception are discarded. Because the clear sits in finally, the
     * local token and user are removed whether the request succeeds, fails or throws.
     */
    public void logout() {
        try {
            apiService.logout().execute();
        } catch (Exception ignored) {
        } finally {
            sessionManager.clear();
        }
    }

    public GenericResult requestPasswordReset(String email) {
        Map<String, String> payload = new HashMap<>();
        payload.put("email", email);
        try {
            Response<Map<String, String>> response = apiService.forgotPassword(payload).execute();
            if (response.isSuccessful()) {
                // A 2xx response with no body, or with no "message" key, falls back to the fixed
                // prompt.
                String message = response.body() != null ? response.body().get("message") : null;
                return GenericResult.success(message != null ? message : "Check your email for the code.");
            }
            return GenericResult.failure(extractError(response, "Unable to send reset code"));
        } catch (IOException e) {
            Log.e(TAG, "Password reset request error", e);
            return GenericResult.failure("Network error. Try again.");
        }
    }

    public GenericResult confirmPasswordReset(String email, String code, String password) {
        Map<String, String> payload = new HashMap<>();
        payload.put("email", email);
        payload.put("code", code);
        payload.put("password", password);
        // The same password fills both fields, so the server's confirmation check always sees
        // matching values.
        payload.put("password_confirmation", password);
        try {
            Response<ResponseBody> response = apiService.resetPassword(payload).execute();
            if (response.isSuccessful()) {
                return GenericResult.success("Password updated. Please sign in.");
            }
            return GenericResult.failure(extractError(response, "Invalid code or expired link."));
        } catch (IOException e) {
            Log.e(TAG, "Password reset confirm error", e);
            return GenericResult.failure("Network error. Try again.");
        }
    }

    /**
     * A null user leaves the stored profile untouched. The SMS template is written only when the
     * server sends one, so an absent template is not overwritten here.
     */
    private void storeUser(UserDto user) {
        if (user == null) {
            return;
        }
        sessionManager.saveUser(user.name, user.email, user.phone);
        if (user.sms_template != null) {
            sessionManager.saveTemplate(user.sms_template);
        }
    }

    /**
     * Exposes the same SessionManager this repository writes to, so readers see the token and user
     * saved by login or register.
     */
    public SessionManager session() {
        return sessionManager;
    }

    /**
     * Reads the error body once, since an OkHttp body can be consumed only once, and parses it as
     * a JSON object to get a non-empty "message". A missing body, empty text, non-JSON text or a
     * missing or empty message all return the fallback. For example, {"message":"Email not found"}
     * yields that text, while an HTML error page makes JSONObject throw and returns the fallback.
     */
    private String extractError(Response<?> response, String fallback) {
        try {
            if (response.errorBody() != null) {
                String raw = response.errorBody().string();
                if (!raw.isEmpty()) {
                    String message = new JSONObject(raw).optString("message", null);
                    if (message != null && !message.isEmpty()) {
                        return message;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return fallback;
    }

    /**
     * Holds the immutable outcome of the password-reset calls and can be built only through the
     * two factories below.
     */
    public static class GenericResult {
        public final boolean success;
        public final String message;

        private GenericResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        public static GenericResult success(String message) {
            return new GenericResult(true, message);
        }

        public static GenericResult failure(String message) {
            return new GenericResult(false, message);
        }
    }
}
