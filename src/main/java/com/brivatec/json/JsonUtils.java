/*
 * Parses JSON text and Gson trees and converts them into objects. Caught failures are passed to
 * the optional ErrorLogger and become a null result or, in list conversion, a skipped item, so
 * callers must check results for null. All conversions share one Gson held in static state:
 * setGson replaces it and applies to every later conversion, and otherwise getGson builds a
 * default on first use.
 */
package com.brivatec.json;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class JsonUtils {

    private static final JsonParser parser;
    /**
     * Null until setGson is called or getGson first runs.
     */
    private static Gson gson;
    /**
     * Null means failures are dropped with no report.
     */
    private static ErrorLogger logger;

    static {
        gson = null;
        logger = null;
        parser = new JsonParser();
    }

    public static void setLogger(ErrorLogger errorLogger) {
        logger = errorLogger;
    }

    /**
     * Passing null makes the next getGson build the default again.
     */
    public static void setGson(Gson gson) {
        if (JsonUtils.gson != gson) {
            JsonUtils.gson = gson;
        }
    }

    public static Gson getGson() {
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            // When objects are serialized, null fields are written as JSON null instead of being
            // left out.
            builder.serializeNulls();
            // JSON names must equal field names exactly: a field userName reads "userName", not
            // "user_name".
            builder.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY);
            Gson gson = builder.create();
            JsonUtils.gson = gson;
        }
        return gson;
    }

    /**
     * Returns the value under key as a string. A primitive gives its text and an object or array
     * gives its JSON text. A missing key, JSON null, a non-object root or unparsable input gives
     * null. For {"a":1,"b":{"c":2},"d":null}, "a" gives "1", "b" gives {"c":2} and "d" gives null.
     * Only the parse failure is logged.
     */
    public static String getString(String json, String key) {
        String value = null;
        JsonElement element;

        try {
            element = parser.parse(json);
        } catch (Exception e) {
            logError(json, e);
            return value;
        }

        if (!element.isJsonObject()) {
            return value;
        }

        JsonObject object = element.getAsJsonObject();
        JsonElement temp = object.get(key);
        if (temp != null) {
            if (temp instanceof JsonPrimitive) {
                value = temp.getAsString();
            } else if (!(temp instanceof JsonNull)) {
                value = temp.toString();
            }
        }
        return value;
    }

    /**
     * Same rules as the string version. A null element is reported with a NullPointerException
     * made only for the log, and a non-object element returns null without a report.
     */
    public static String getString(JsonElement json, String key) {
        String value = null;
        if (json == null) {
            logError("json: " + json, new NullPointerException("json is null"));
            return value;
        }

        if (!json.isJsonObject()) {
            return value;
        }

        JsonObject object = json.getAsJsonObject();
        JsonElement temp = object.get(key);
        if (temp != null) {
            if (temp instanceof JsonPrimitive) {
                value = temp.getAsString();
            } else if (!(temp instanceof JsonNull)) {
                value = temp.toString();
            }
        }
        return value;
    }

    /**
     * getAsJsonObject throws when the root is not an object, and that is caught here too, so
     * "[1,2]" returns null and is logged, unlike in getString.
     */
    public static JsonObject parseObject(String json) {
        JsonObject result = null;

        try {
            JsonElement element = parser.parse(json);
            result = element.getAsJsonObject();
        } catch (Exception e) {
            logError(json, e);
        }

        return result;
    }

    /**
     * Like parseObject: a root that is not an array, such as "{}", returns null and is logged.
     */
    public static JsonArray parseArray(String json) {
        JsonArray result = null;

        try {
            JsonElement element = parser.parse(json);
            result = element.getAsJsonArray();
        } catch (Exception e) {
            logError(json, e);
        }

        return result;
    }

    /**
     * Any exception Gson throws is logged with the input, and null is returned.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        Gson gson = getGson();
        T result = null;

        try {
            result = gson.fromJson(json, clazz);
        } catch (Exception e) {
            logError(json, e);
        }

        return result;
    }

    /**
     * Takes a Type for generic targets such as a parameterized list. The cast to T is unchecked,
     * so a T that does not match fails only where the caller uses the result.
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Type type) {
        Gson gson = getGson();
        T result = null;

        try {
            result = (T) gson.fromJson(json, type);
        } catch (Exception e) {
            logError(json, e);
        }

        return result;
    }

    /**
     * Element versions log "json: " followed by the element's text, since they have no source
     * string.
     */
    public static <T> T fromJson(JsonElement json, Class<T> clazz) {
        Gson gson = getGson();
        T result = null;

        try {
            result = gson.fromJson(json, clazz);
        } catch (Exception e) {
            logError("json: " + json, e);
        }

        return result;
    }

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(JsonElement json, Type type) {
        Gson gson = getGson();
        T result = null;

        try {
            result = (T) gson.fromJson(json, type);
        } catch (Exception e) {
            logError("json: " + json, e);
        }

        return result;
    }

    /**
     * Converts each array element on its own. Unparsable text gives null, a non-array root gives
     * null without a report, and an empty array gives an empty list. A failing element is logged
     * and dropped while the rest keep their order, so "[{...},"x",{...}]" into an object class
     * yields two items and one report.
     */
    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        List<T> result = null;
        JsonElement element;

        try {
            element = parser.parse(json);
        } catch (Exception e) {
            logError(json, e);
            return result;
        }

        if (element.isJsonArray()) {
            Gson gson = getGson();
            JsonArray array = element.getAsJsonArray();
            int size = array.size();
            result = new ArrayList<T>(size);
            for (int i = 0; i < size; i++) {
                JsonElement e = array.get(i);
                T o;

                try {
                    o = gson.fromJson(e, clazz);
                } catch (Exception e2) {
                    // Logs only the failing element's JSON, so the report points at the bad item.
                    logError(e.toString(), e2);
                    continue;
                }

                result.add(o);
            }
        }

        return result;
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> fromJsonList(String json, Type type) {
        List<T> result = null;
        JsonElement element;

        try {
            element = parser.parse(json);
        } catch (Exception e) {
            logError(json, e);
            return result;
        }

        if (element.isJsonArray()) {
            Gson gson = getGson();
            JsonArray array = element.getAsJsonArray();
            int size = array.size();
            result = new ArrayList<T>(size);
            for (int i = 0; i < size; i++) {
                JsonElement e = array.get(i);
                T o;

                try {
                    o = (T) gson.fromJson(e, type);
                } catch (Exception e2) {
                    logError(e.toString(), e2);
                    continue;
                }

                result.add(o);
            }
        }

        return result;
    }

    /**
     * Starts from a parsed tree. A null element is reported and gives null, and a non-array
     * element gives null with no report.
     */
    public static <T> List<T> fromJsonList(JsonElement json, Class<T> clazz) {
        List<T> result = null;

        if (json == null) {
            logError("json: " + json, new NullPointerException("json is null"));
            return result;
        }

        if (json.isJsonArray()) {
            Gson gson = getGson();
            JsonArray array = json.getAsJsonArray();
            int size = array.size();
            result = new ArrayList<T>(size);
            for (int i = 0; i < size; i++) {
                JsonElement e = array.get(i);
                T o;

                try {
                    o = gson.fromJson(e, clazz);
                } catch (Exception e2) {
                    logError(e.toString(), e2);
                    continue;
                }

                result.add(o);
            }
        }

        return result;
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> fromJsonList(JsonElement json, Type type) {
        List<T> result = null;

        if (json == null) {
            logError("json: " + json, new NullPointerException("json is null"));
            return result;
        }

        if (json.isJsonArray()) {
            Gson gson = getGson();
            JsonArray array = json.getAsJsonArray();
            int size = array.size();
            result = new ArrayList<T>(size);
            for (int i = 0; i < size; i++) {
                JsonElement e = array.get(i);
                T o;

                try {
                    o = (T) gson.fromJson(e, type);
                } catch (Exception e2) {
                    logError(e.toString(), e2);
                    continue;
                }

                result.add(o);
            }
        }

        return result;
    }

    /**
     * Does nothing when no logger has been set.
     */
    private static void logError(String json, Exception e) {
        if (logger != null) {
            logger.onError(json, e);
        }
    }

}
