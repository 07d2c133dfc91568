/*
 * Static helpers that turn server values into display text: ISO timestamps to short local times,
 * hex colors to ints with a resource fallback, epoch milliseconds to date query strings, and phone
 * numbers stripped of separators. Both formatters capture the device locale and time zone once,
 * when the class loads.
 */
package com.syreno.manager.util;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public final class Formatters {
    /**
     * Because the zone and locale are read only once, later changes to device settings are not
     * reflected until the process restarts.
     */
    private static final DateTimeFormatter DISPLAY = DateTimeFormatter.ofPattern("MMM d, HH:mm", Locale.getDefault())
            .withZone(ZoneId.systemDefault());
    private static final DateTimeFormatter DATE_PARAM = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.getDefault())
            .withZone(ZoneId.systemDefault());

    private Formatters() {
    }

    /**
     * Null or empty input gives "--". A string that Instant.parse rejects is returned unchanged
     * rather than failing.
     */
    public static String formatDateTime(String iso) {
        if (iso == null || iso.isEmpty()) {
            return "--";
        }
        try {
            Instant instant = Instant.parse(iso);
            return DISPLAY.format(instant);
        } catch (Exception e) {
            return iso;
        }
    }

    /**
     * Any exception from parsing, such as one thrown for a malformed string, returns the fallback
     * color resource instead.
     */
    public static int parseColorOrDefault(Context context, String hex, int fallbackRes) {
        try {
            return Color.parseColor(hex);
        } catch (Exception e) {
            return ContextCompat.getColor(context, fallbackRes);
        }
    }

    /**
     * Returns null if formatting fails, so callers must handle a null result.
     */
    public static String toDateParam(long millis) {
        try {
            return DATE_PARAM.format(Instant.ofEpochMilli(millis));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Removes spaces, dashes and parentheses: "(12) 34-56" becomes "123456". Null becomes "". trim
     * only removes other leading or trailing whitespace, because spaces are already gone.
     */
    public static String sanitizeNumber(String number) {
        if (number == null) return "";
        return number.replace(" ", "")
                .replace("-", "")
                .replace("(", "")
                .replace(")", "")
                .trim();
    }
}
