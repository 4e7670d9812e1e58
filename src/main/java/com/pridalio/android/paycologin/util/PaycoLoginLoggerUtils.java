package com.pridalio.android.paycologin.util;

import com.pridalio.android.paycologin.log.Logger;

import org.json.JSONObject;

/**
 * API 에러 응답을 메시지와 함께 에러 로그로 남긴다.
 */
public class PaycoLoginLoggerUtils {

    public static void printError(String tag, JSONObject json, String msg) {
        Logger.e(tag, msg + (json == null ? "null" : json.toString()));
    }
}
