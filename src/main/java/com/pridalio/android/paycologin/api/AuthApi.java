package com.pridalio.android.paycologin.api;

import android.app.Activity;

import com.androidquery.util.Constants;
import com.pridalio.android.paycologin.api.base.ApiCallback;
import com.pridalio.android.paycologin.api.base.BaseApi;

/**
 * payco id 서버 인증 Api
 */
public class AuthApi extends BaseApi {

    /**
     * accessToken 을 폐기한다.
     *
     * @param activity null 이면 application context 로 요청한다.
     */
    public static void logout(Activity activity, String clientId, String clientSecret,
            String accessToken, ApiCallback apiCallback) {
        apiCallback.param("client_id", clientId);
        apiCallback.param("client_secret", clientSecret);
        apiCallback.param("access_token", accessToken);

        getQuery().apiByHeaderNonAuth(Constants.METHOD_POST, ApiUrl.getLogoutUrl(), apiCallback, activity);
    }
}
