/*
 * Sends SDK requests through AQuery. Each public entry point sets any headers on the callback and
 * then goes through the private ajax step. That step picks the context and rewrites the URL with
 * ApiUrl.toServer, so every request honours the server property.
 */
package com.pridalio.android.paycologin.api.base;

import android.app.Activity;
import android.content.Context;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.pridalio.android.paycologin.api.ApiUrl;
import com.pridalio.android.paycologin.auth.PaycoLoginInstance;

/**
 * AQuery 로 API 를 호출한다. method 는 AQuery 의 Constants.METHOD_GET, METHOD_POST
 */
public class BaseApi {

    /**
     * Single shared instance; subclasses such as AuthApi reach it through getQuery.
     */
    private static final BaseApi query = new BaseApi();

    protected static BaseApi getQuery() {
        return query;
    }

    /**
     * Adds no auth headers; the caller has already set its parameters on the callback.
     */
    public void apiByHeaderNonAuth(int method, String url, ApiCallback apiCallback, Activity activity) {
        ajax(activity, method, url, apiCallback);
    }

    public void apiByHeader(int method, String url, ApiCallback apiCallback, Activity activity,
            String accessToken, String clientId) {
        // Sent as request headers, not as body parameters.
        apiCallback.header("access_token", accessToken);
        apiCallback.header("client_id", clientId);
        ajax(activity, method, url, apiCallback);
    }

    public void apiByString(int method, String url, ApiCallbackString apiCallbackString) {
        // Always uses the application context, because no activity is passed.
        ajax(null, method, url, apiCallbackString);
    }

    private static <T> void ajax(Activity activity, int method, String url, AjaxCallback<T> callback) {
        // A null activity needs PaycoLoginInstance to hold an app context already.
        Context context = activity != null ? activity
                : PaycoLoginInstance.getInstance().getAppContext().getApplicationContext();
        callback.url(ApiUrl.toServer(url)).method(method);
        // A new AQuery is made for each call, bound to the chosen context.
        new AQuery(context).ajax(callback);
    }
}
