/*
 * Static read-only view of the SDK settings. Each getter fetches the configuration from the
 * PaycoLoginManager singleton at call time and caches nothing, so a replaced configuration is seen
 * at once. ApiUrl, Logger and the WebView activity read their values here.
 */
package com.pridalio.android.paycologin.auth;

import com.pridalio.android.paycologin.EnvType;
import com.pridalio.android.paycologin.LangType;
import com.pridalio.android.paycologin.PaycoLoginManager;
import com.pridalio.android.paycologin.PaycoLoginManagerConfiguration;

import java.util.Locale;

/**
 * PaycoLoginManager.init 으로 설정된 값을 읽는다. init 전에는 IllegalStateException 을 던진다.
 */
public class PaycoLoginConfig {

    private static PaycoLoginManagerConfiguration get() {
        // Looked up on every call, never stored.
        return PaycoLoginManager.getInstance().getPaycoLoginManagerConfiguration();
    }

    public static String getServiceProviderCode() {
        return get().getServiceProviderCode();
    }

    public static String getClientId() {
        return get().getClientId();
    }

    public static String getClientSecret() {
        return get().getClientSecret();
    }

    public static String getAppName() {
        return get().getAppName();
    }

    public static EnvType getEnvType() {
        return get().getEnvType();
    }

    public static boolean isDebug() {
        return get().isDebug();
    }

    /**
     * 기기의 언어로 정한다. 한국어가 아니면 ENGLISH.
     */
    public static LangType getLangType() {
        // Passes the bare language code of the default locale, such as "ko", to LangType. It is
        // read on every call, so a locale change applies to the next URL built.
        return LangType.getLangType(Locale.getDefault().getLanguage());
    }
}
