/*
 * Keys are order ids written as decimal strings, and values are Gson JSON of CachedEntry.
 * getInstance runs the expiry sweep before it returns the lazily created singleton. The flag is
 * cleared only after a sweep finishes, so a sweep that throws runs again on the next call.
 * putMessage and getMessage then read and write single keys on the same preferences.
 */
package com.zenberel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.zenberel.delivery.DApplication;

import org.joda.time.DateTime;
import org.joda.time.Days;

import java.util.Map;
import java.util.Set;

/**
 * Per-order messages stored in SharedPreferences as JSON holding the message and the time it was
 * written. Entries older than 7 days are dropped on the first getInstance call in each process.
 */
public class MessageCache {
    /**
     * This is opened when the class loads, so DApplication.getInstance() must already return the
     * application by then.
     */
    private static final SharedPreferences preferences = DApplication.getInstance()
            .getSharedPreferences("CACHED_MESSAGES_MANAGER", Context.MODE_PRIVATE);
    private static boolean cleanupPending = true;

    private MessageCache() {
    }

    private static void removeExpired() {
        // The sweep assumes every stored value is a JSON string written by createEntry, since each
        // key is read back with getString and parsed.
        final Map<String, ?> entries = preferences.getAll();

        final Set<String> keys = entries.keySet();
        for (String key : keys) {
            final String json = preferences.getString(key, "");
            final CachedEntry entry =
                    new Gson().fromJson(json, CachedEntry.class);

            final String date = entry.getDate();
            final DateTime parsedDate = new DateTime(date);
            final DateTime now = new DateTime();
            // Only the local calendar dates are compared, so the time of day is ignored. Example:
            // an entry written on the 1st is kept through the 8th (7 days) and removed from the
            // 9th (8 days).
            final Days days =
                    Days.daysBetween(parsedDate.toLocalDate(), now.toLocalDate());
            if (days.getDays() > 7) {
                preferences.edit().remove(key).apply();
            }
        }

        cleanupPending = false;
    }

    public static MessageCache getInstance() {
        if (cleanupPending) {
            removeExpired();
        }

        // The holder class is loaded on its first use here, so the JVM creates the instance only
        // once.
        return InstanceHolder.instance;
    }

    private CachedEntry readEntry(String key) {
        final String json = preferences.getString(key, "");
        return new Gson().fromJson(json, CachedEntry.class);
    }

    private String createEntry(String message) {
        final String date = new DateTime().toString();
        final CachedEntry entry = new CachedEntry(message, date);
        return new Gson().toJson(entry);
    }

    public void clear() {
        preferences.edit().clear().apply();
    }

    public String getMessage(Long orderId) {
        final String key = String.valueOf(orderId);
        // Checking the key first keeps the empty default string from being parsed. A null entry is
        // still mapped to a null message below.
        if (!preferences.contains(key)) return null;

        final CachedEntry entry = readEntry(key);
        return entry == null ? null : entry.getMessage();
    }

    public void putMessage(Long orderId, String message) {
        final String key = String.valueOf(orderId);
        final String json = createEntry(message);
        // A null or empty message deletes the key instead of storing it, so getMessage returns
        // null afterwards.
        if (TextUtils.isEmpty(message)) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, json).apply();
        }
    }

    private static class InstanceHolder {
        private static final MessageCache instance = new MessageCache();
    }

    private class CachedEntry {
        /**
         * The serialized names fix the JSON keys, so renaming these fields does not break entries
         * that are already stored.
         */
        @SerializedName("message")
        private final String message;
        @SerializedName("date")
        private final String date;

        CachedEntry(String message, String date) {
            this.message = message;
            this.date = date;
        }

        public String getDate() {
            return date;
        }

        public String getMessage() {
            return message;
        }
    }
}
