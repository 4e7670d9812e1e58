/*
 * Carries the parsed JSON of a 200 response from ApiCallback to its onSuccess handler.
 */
package com.pridalio.android.paycologin.api.base;

import org.json.JSONObject;

/**
 * API 성공 응답
 */
public class ApiResult {

    private final JSONObject jsonObject;

    public ApiResult(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
