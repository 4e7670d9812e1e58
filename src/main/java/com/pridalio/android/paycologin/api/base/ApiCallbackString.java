/*
 * AQuery callback for plain-text responses that only logs them.
 */
package com.pridalio.android.paycologin.api.base;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.pridalio.android.paycologin.log.Logger;

/**
 * 문자열 응답 API 콜백. 응답은 로그로만 남긴다.
 */
public class ApiCallbackString extends AjaxCallback<String> {

    private static final String TAG = ApiCallbackString.class.getSimpleName();

    public ApiCallbackString() {
        // Makes AQuery hand the body over as a String.
        type(String.class);
    }

    @Override
    public void callback(String url, String result, AjaxStatus status) {
        // Logger.d writes only in debug mode, so otherwise the response is dropped unseen.
        Logger.d(TAG, url + " : " + status.getCode() + " : " + result);
    }
}
