/*
 * Starts PaycoLoginWebViewActivity in login or agreement mode. The mode depends only on whether a
 * ProvisionTokenInfo extra is present, and a different request code tells the results apart.
 */
package com.pridalio.android.paycologin.auth;

import android.app.Activity;
import android.content.Intent;

import com.pridalio.android.paycologin.model.user.ProvisionTokenInfo;

/**
 * 로그인, 동의 웹뷰 화면으로 이동한다. 결과는 요청한 activity 의 onActivityResult 로 온다.
 */
public class PaycoLoginNavigator {

    public static void goWebViewLogin(Activity activity) {
        // Puts no extra, so the WebView activity finds no provisionTokenInfo and loads the login
        // page.
        activity.startActivityForResult(new Intent(activity, PaycoLoginWebViewActivity.class),
                AuthCallbackRequestCodeOffset.LOGIN.toRequestCode());
    }

    public static void goWebViewAgreement(Activity activity, ProvisionTokenInfo provisionTokenInfo) {
        Intent intent = new Intent(activity, PaycoLoginWebViewActivity.class);
        // This extra switches the WebView activity into agreement mode and supplies the token used
        // in the terms page URL.
        intent.putExtra(PaycoLoginWebViewActivity.EXTRA_PROVISION_TOKEN_INFO, provisionTokenInfo);
        activity.startActivityForResult(intent, AuthCallbackRequestCodeOffset.AGREEMENT.toRequestCode());
    }
}
