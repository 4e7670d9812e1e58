// Stand-in for the HSP game platform (the host program that loads the login plug-ins): saves a value in the
// shared preferences named after the game's package.
package com.hangame.hsp.util;

import android.content.Context;

import com.hangame.hsp.ui.ResourceUtil;

public class PreferenceUtil {
    public static void savePreferenceWithPackg(String key, String value) {
        Context context = ResourceUtil.getContext();
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString(key, value).apply();
    }
}
