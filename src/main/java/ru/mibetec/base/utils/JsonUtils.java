/*
 * Converts loosely typed JSON values into Java types, falling back to null, false or zero instead
 * of throwing on most bad input. The key-based readers treat a missing key and JSON null alike.
 * The Object-based converters map null and JSONObject.NULL to a default, parse strings and convert
 * numbers. They throw ClassCastException only for unsupported types. parseSafely runs any throwing
 * parse step, reports a failure and returns null.
 */
package ru.mibetec.base.utils;

import android.text.TextUtils;

import app.core.base.logging.CrashReporter;
import app.core.base.logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers for reading loosely typed values from JSON objects
 */
public class JsonUtils {

    private static final Pattern DATE_TIME_PATTERN = Pattern.compile("(\\d+)-(\\d+)-(\\d+)\\s(\\d+):(\\d+):(\\d+)");

    /**
     * Returns null for a missing or null key; otherwise Joda's DateTime.parse expects ISO 8601
     * text and throws IllegalArgumentException on anything else.
     */
    public static DateTime getDateTime(JSONObject jsonObject, String key) {
        if (jsonObject.isNull(key))
            return null;
        return DateTime.parse(getString(jsonObject, key));
    }

    /**
     * isNull covers both a missing key and an explicit null, so callers get null rather than
     * optString's empty string; non-string values come back as text, e.g. 5 as "5".
     */
    public static String getString(JSONObject jsonObject, String key) {
        if (jsonObject.isNull(key))
            return null;
        return jsonObject.optString(key);
    }

    public static boolean getBoolean(Object obj){
        if (obj == null)
            return false;
        if (obj.equals(JSONObject.NULL))
            return false;
        if (obj instanceof String) {
            String s = (String)obj;
            // Only "1" and, ignoring case, "true" give true; "0", "yes" and "" give false.
            if (s.equals("1"))
                return true;
            try {
                return Boolean.parseBoolean(s);
            }
            catch (NumberFormatException ex){
                return false;
            }
        }
        else if (obj instanceof Number) {
            Number num = (Number) obj;
            // The number is truncated first, so 0.5 gives intValue 0 and therefore false, while -2
            // gives true.
            return num.intValue() != 0;
        }
        else if (obj instanceof Boolean) {
            return (Boolean)obj;
        }
        else {
            throw new ClassCastException("Cannot parse boolean from " + obj.getClass().toString());
        }
    }

    public static double getDouble(Object obj) {
        if (obj == null)
            return 0.0;
        if (obj.equals(JSONObject.NULL))
            return 0.0;
        if (obj instanceof String) {
            // Stays 0.0 when parsing fails, so "abc" gives 0.0 while "1.5" gives 1.5.
            double v = 0.0;
            String s = (String)obj;
            try {
                v = Double.parseDouble(s);
            }
            catch (NumberFormatException ignored) {
            }
            return v;
        }
        else if (obj instanceof Number) {
            Number num = (Number) obj;
            return num.doubleValue();
        }
        else {
            throw new ClassCastException("Cannot parse double from " + obj.getClass().toString());
        }
    }

    public static int getInt(Object obj){
        if (obj == null)
            return 0;
        if (obj.equals(JSONObject.NULL))
            return 0;
        if (obj instanceof String) {
            String s = (String)obj;
            if (TextUtils.isEmpty(s))
                return 0;
            try {
                // Plain integers parse here; text such as "12.7" or "99999999999" fails and is
                // retried below.
                return Integer.parseInt(s);
            }
            catch (NumberFormatException ex){

                try {
                    // Takes the digits before the first decimal point, so "12.7" gives 12; text
                    // without that pattern, or whose whole part still overflows int, gives 0.
                    Matcher matcher = Pattern.compile("(\\d+)\\.(\\d+)").matcher(s);
                    if (matcher.find()) {
                        return Integer.parseInt(matcher.group(1));
                    }
                } catch (Exception e) {
                    return 0;
                }

                return 0;
            }
        }
        else if (obj instanceof Number) {
            Number num = (Number) obj;
            // Truncates toward zero, so 2.9 gives 2.
            return num.intValue();
        }
        else {
            throw new ClassCastException("Cannot parse int from " + obj.getClass().toString());
        }
    }

    public static JSONArray toJsonArray(Object obj) throws JSONException {
        if (obj == null)
            return null;
        if (obj.equals(JSONObject.NULL))
            return null;
        if (obj instanceof JSONArray) {
            return (JSONArray)obj;
        }
        else if (obj instanceof JSONObject) {
            // Turns the object into an array of its values ordered by sorted key name, so
            // {"b":2,"a":1} gives [1,2]; sorting is by string, so "10" precedes "2", and an empty
            // object gives null from toJSONArray.
            JSONObject jo = (JSONObject) obj;
            ArrayList<String> keys = new ArrayList<>();
            Iterator<String> it = jo.keys();
            while(it.hasNext()) {
                String key = it.next();
                keys.add(key);
            }
            Collections.sort(keys);
            JSONArray nameArray = new JSONArray();

            for(String key : keys) {
                nameArray.put(key);
            }
            return jo.toJSONArray(nameArray);
        }
        else {
            throw new ClassCastException("Cannot parse json array from " + obj.getClass().toString());
        }
    }

    public static long getLong(Object obj){
        if (obj == null)
            return 0;
        if (obj.equals(JSONObject.NULL))
            return 0;
        if (obj instanceof String) {
            long v = 0;
            String s = (String)obj;
            // Empty text and text that is not a long or lies beyond its range both give 0.
            if (TextUtils.isEmpty(s))
                return 0;
            try {
                v = Long.parseLong(s);
            }
            catch (NumberFormatException ignored) {
            }
            return v;
        }
        else if (obj instanceof Number) {
            Number num = (Number) obj;
            return num.longValue();
        }
        else {
            throw new ClassCastException("Cannot parse long from " + obj.getClass().toString());
        }
    }

    public static String getStringValue(Object obj) {
        if (obj == null)
            return null;
        if (obj.equals(JSONObject.NULL))
            return null;
        if (obj instanceof String) {
            return (String)obj;
        }
        else if (obj instanceof Number) {
            return obj.toString();
        }
        else if (obj instanceof Boolean) {
            return obj.toString();
        }
        else {
            throw new ClassCastException("Cannot parse string from " + obj.getClass().toString());
        }
    }

    /***
     * Safely calls {@param parseMethod}, does not throw any exceptions
     *
     * @param parseMethod would be called inside this method
     * @param <T> return type
     * @return parse result or null
     */
    public static <T> T parseSafely(final ThrowingSupplier<T> parseMethod) {
        // Stays null on failure, so a failed parse looks the same as a supplier that returned
        // null; only Exception subclasses are caught, so Errors still propagate.
        T result = null;
        try {
            result = parseMethod.get();
        } catch (final Exception e) {
            Logger.d("Safe parsing failed");
            // Keeps the original exception as the cause so the report shows where parsing broke.
            CrashReporter.report(new Exception("Parsing exception", e));
        }
        return result;
    }

    /**
     * Lets parse lambdas throw checked exceptions such as JSONException, which
     * java.util.function.Supplier cannot.
     */
    public interface ThrowingSupplier<T> {

        T get() throws Exception;
    }
}
