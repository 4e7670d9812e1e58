/*
 * Stores login data as strings in a private SharedPreferences file. The file is fetched through
 * PaycoLoginInstance's application context on every access, so every method needs
 * PaycoLoginInstance to be set up first. Reads of missing keys return an empty string, never null.
 */
package com.pridalio.android.paycologin.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.pridalio.android.paycologin.auth.PaycoLoginInstance;

/**
 * 로그인 정보를 앱의 SharedPreferences 에 저장한다. PaycoLoginInstance.init 이후에 쓴다.
 */
public class UserPreference {

    /**
     * The file name; every key below lives in this one file.
     */
    private static final String NAME = "com.pridalio.android.paycologin.user";

    /**
     * One shared instance; it holds no state apart from the preferences file itself.
     */
    private static final UserPreference userPreference = new UserPreference();

    public static UserPreference get() {
        return userPreference;
    }

    private SharedPreferences preferences() {
        return PaycoLoginInstance.getInstance().getAppContext().getApplicationContext()
                .getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private String getString(String key) {
        // A key that was never written reads as "".
        return preferences().getString(key, "");
    }

    private void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after a put sees the new value.
        preferences().edit().putString(key, value).apply();
    }

    public String getAccessToken() {
        return getString("accessToken");
    }

    public void setAccessToken(String accessToken) {
        putString("accessToken", accessToken);
    }

    public String getId() {
        return getString("id");
    }

    public void setId(String id) {
        putString("id", id);
    }

    public String getVersion() {
        return getString("version");
    }

    public void setVersion(String version) {
        putString("version", version);
    }

    public String getExtraInfo() {
        return getString("extraInfo");
    }

    public void setExtraInfo(String extraInfo) {
        putString("extraInfo", extraInfo);
    }

    public void clear() {
        // Removes every key in the file, including version and extraInfo, not just the token.
        preferences().edit().clear().apply();
    }
}
