/*
 * Reads a string resource in a chosen language instead of the device's language.
 */
package com.pridalio.android.paycologin.util;

import android.content.Context;
import android.content.res.Configuration;

import com.pridalio.android.paycologin.LangType;

import java.util.Locale;

/**
 * 기기 언어와 상관없이 LangType 의 언어로 리소스 문자열을 읽는다.
 */
public class AuthLocaleUtils {

    public static String getStringLocaleLang(Context context, LangType langType, int resId) {
        // Works on a copy so the context's own configuration is not changed.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(langType.getCode()));
        // createConfigurationContext builds a separate context, so only this lookup uses the new
        // locale.
        return context.createConfigurationContext(configuration).getString(resId);
    }
}
