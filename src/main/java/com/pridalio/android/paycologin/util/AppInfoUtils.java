/*
 * Static helpers for device and app details: a local IPv4 address, whether an intent action can be
 * handled, the host package name and the default user agent.
 */
package com.pridalio.android.paycologin.util;

import android.content.Context;
import android.content.Intent;

import com.pridalio.android.paycologin.auth.PaycoLoginInstance;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 앱, 기기 정보
 */
public class AppInfoUtils {

    /**
     * 기기의 첫 번째 IPv4 주소(loopback 제외). 없으면 빈 문자열.
     */
    public static String getIpAddress() {
        try {
            // Any exception while listing interfaces or addresses ends the search, and "" is
            // returned.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // A 4-byte address is IPv4; IPv6 addresses are 16 bytes and are skipped.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        // Returns the first match in enumeration order, so on a device with
                        // several networks the result depends on that order.
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // 주소를 알 수 없다.
        }
        return "";
    }

    /**
     * action 을 받는 activity 가 설치되어 있으면 true
     */
    public static boolean isExistIntentFilter(Context context, String action) {
        // Matches on the action alone with no flags; an empty match list gives false.
        return !context.getPackageManager().queryIntentActivities(new Intent(action), 0).isEmpty();
    }

    public static String getCurrentAppPackageName() {
        // Requires PaycoLoginInstance to hold an app context.
        return PaycoLoginInstance.getInstance().getAppContext().getPackageName();
    }

    public static String getDefaultUserAgentByURLConnection() {
        // Returns "" when the http.agent property is not set.
        return System.getProperty("http.agent", "");
    }
}
