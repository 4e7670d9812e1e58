/*
 * Reads the device's Android ID and sends it to the member server's log-aid API, with the response
 * only logged.
 */
package com.pridalio.android.paycologin.util;

import android.app.Activity;
import android.net.Uri;
import android.provider.Settings;

import com.pridalio.android.paycologin.api.MemberApi;
import com.pridalio.android.paycologin.api.base.ApiCallbackString;

/**
 * 로그인한 기기의 aid(Android ID)를 계정연동 서버로 전달한다.
 */
public class AidUtils {

    public static void sendLogAid(Activity activity) {
        String aid = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ID is sent as an empty string. The value is URL-encoded before MemberApi gets it.
        MemberApi.sendLogAid(Uri.encode(aid == null ? "" : aid), new ApiCallbackString());
    }
}
