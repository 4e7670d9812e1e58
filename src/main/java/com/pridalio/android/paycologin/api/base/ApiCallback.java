/*
 * Turns an AQuery JSON response into one of two calls: onSuccess with the parsed body, or
 * onFailure with a PaycoLoginError and, when the error body parses, its JSON.
 */
package com.pridalio.android.paycologin.api.base;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.pridalio.android.paycologin.Errors;
import com.pridalio.android.paycologin.PaycoLoginError;

import org.json.JSONObject;

/**
 * JSON 응답 API 콜백. HTTP 200 의 JSON 은 onSuccess, 그 외는 onFailure 로 전달한다.
 */
public abstract class ApiCallback extends AjaxCallback<JSONObject> {

    public ApiCallback() {
        // Makes AQuery parse the response body as a JSONObject before callback runs.
        type(JSONObject.class);
    }

    @Override
    public void callback(String url, JSONObject json, AjaxStatus status) {
        // Success needs both a 200 status and a parsed body. A 200 whose body did not parse goes
        // to the last branch.
        if (json != null && status.getCode() == 200) {
            onSuccess(new ApiResult(json));
        } else if (status.getCode() == AjaxStatus.NETWORK_ERROR) {
            // Network failures get code -101 and no error JSON.
            onFailure(null, new PaycoLoginError(Errors.ERROR_NETWORK.getErrorCode(), status.getMessage(),
                    Errors.ERROR_NETWORK.getErrorMessage()));
        } else {
            JSONObject errorJson = null;
            try {
                // If the error body cannot be parsed, errorJson stays null and onFailure still
                // runs.
                errorJson = new JSONObject(status.getError());
            } catch (Exception e) {
                // 에러 본문이 JSON 이 아니다.
            }
            // The HTTP status becomes the error code; for example, a 500 gives code 500 with the
            // default display message.
            onFailure(errorJson, new PaycoLoginError(status.getCode(), status.getMessage(),
                    Errors.ERROR_DEFAULT.getErrorMessage()));
        }
    }

    public abstract void onSuccess(ApiResult result);

    public abstract void onFailure(JSONObject errorJson, PaycoLoginError error);
}
