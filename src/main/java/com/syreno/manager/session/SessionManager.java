/*
 * Reads and writes the signed-in state in a single private SharedPreferences file named "session".
 * Every write uses apply, which updates the in-memory values at once and saves to disk later, so a
 * getToken straight after saveToken sees the new value. Getters return null for keys never
 * written. clear removes every key, the template included, so afterwards getTemplateOrDefault
 * falls back to DEFAULT_TEMPLATE.
 */
package com.syreno.manager.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in session, kept in SharedPreferences: token, user, login and message template.
 */
public class SessionManager {
    /**
     * All keys share this one file, so any SessionManager built on any Context reads the same
     * values. StartTest relies on this when it saves a token before starting LoginActivity.
     */
    private static final String PREFS = "session";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_USER_EMAIL = "user_email";
    private static final String KEY_USER_PHONE = "user_phone";
    private static final String KEY_TEMPLATE = "sms_template";
    private static final String KEY_LOGIN_EMAIL = "login_email";
    private static final String KEY_LOGIN_PASSWORD = "login_password";
    private static final String DEFAULT_TEMPLATE = "Hello! We received your call from {number}. How can we help you?";

    private final SharedPreferences prefs;

    public SessionManager(Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void saveToken(String token) {
        prefs.edit().putString(KEY_TOKEN, token).apply();
    }

    /**
     * A null here means no session. LoginActivity skips the form only when this is non-null, and
     * ApiClient's interceptor adds the Authorization header only then.
     */
    public String getToken() {
        return prefs.getString(KEY_TOKEN, null);
    }

    public void saveUser(String name, String email, String phone) {
        prefs.edit()
                .putString(KEY_USER_NAME, name)
                .putString(KEY_USER_EMAIL, email)
                .putString(KEY_USER_PHONE, phone)
                .apply();
    }

    public String getUserName() {
        return prefs.getString(KEY_USER_NAME, null);
    }

    public String getUserEmail() {
        return prefs.getString(KEY_USER_EMAIL, null);
    }

    public void saveTemplate(String template) {
        prefs.edit().putString(KEY_TEMPLATE, template).apply();
    }

    /**
     * The WhatsApp message; "{number}" stands for the caller's number.
     */
    public String getTemplateOrDefault() {
        String template = prefs.getString(KEY_TEMPLATE, null);
        // An empty saved template counts as unset, so after saveTemplate("") this returns
        // DEFAULT_TEMPLATE.
        return template != null && !template.isEmpty() ? template : DEFAULT_TEMPLATE;
    }

    public void saveLogin(String email, String password) {
        prefs.edit()
                .putString(KEY_LOGIN_EMAIL, email)
                .putString(KEY_LOGIN_PASSWORD, password)
                .apply();
    }

    public void clear() {
        // Removes the saved login email and password along with the token and the user fields.
        prefs.edit().clear().apply();
    }
}
