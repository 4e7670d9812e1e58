/*
 * Parses JSON text with Gson for the login SDK. getProvisionByJson reads the extra info held by
 * the PaycoLoginInstance singleton, and makeHashtableByJsonStr flattens a JSON object string into
 * string pairs. Both go through parse, which returns null for any input that is not a JSON object,
 * so callers get an empty object or table instead of an exception.
 */
package com.pridalio.android.paycologin.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridalio.android.paycologin.auth.PaycoLoginInstance;

import java.util.Hashtable;
import java.util.Map;

/**
 * JSON 유틸
 */
public class JsonUtils {

    /**
     * 사용자가 동의한 항목(PaycoLoginInstance 의 extraInfo). 없으면 빈 객체.
     */
    public static JsonObject getProvisionByJson() {
        JsonObject provision = parse(PaycoLoginInstance.getInstance().getExtraInfo());
        return provision == null ? new JsonObject() : provision;
    }

    /**
     * JSON 객체 문자열의 각 항목을 문자열 값으로 담는다. 비었거나 JSON 객체가 아니면 빈 Hashtable.
     */
    public static Hashtable<String, String> makeHashtableByJsonStr(String jsonStr) {
        Hashtable<String, String> hashtable = new Hashtable<String, String>();
        JsonObject json = parse(jsonStr);
        if (json != null) {
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                // Without this check a JSON null would be stored as the text "null"; e.g.
                // {"a":null,"b":1} yields only b -> "1".
                if (!entry.getValue().isJsonNull()) {
                    // Primitives give their bare text, so a string is stored unquoted, while
                    // nested objects and arrays keep their JSON text, e.g. {"n":[1,2]} -> n ->
                    // "[1,2]".
                    hashtable.put(entry.getKey(), entry.getValue().isJsonPrimitive()
                            ? entry.getValue().getAsString() : entry.getValue().toString());
                }
            }
        }
        return hashtable;
    }

    private static JsonObject parse(String jsonStr) {
        // Any parse exception becomes null, and a valid array or number also gives null.
        try {
            JsonElement json = JsonParser.parseString(jsonStr);
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
