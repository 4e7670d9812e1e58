package com.pridalio.android.paycologin.log;

import android.util.Log;

import com.pridalio.android.paycologin.auth.PaycoLoginConfig;

/**
 * Sdk 로그. d, i 는 설정의 debug 가 켜져 있을 때만 남기고 e 는 항상 남긴다.
 */
public class Logger {

    private static boolean isDebug() {
        try {
            return PaycoLoginConfig.isDebug();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug()) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
