/*
 * Holds the signed-in user's access token, id, version and extra info in static fields that mirror
 * UserPreference, so every getInstance() caller sees the same login. init() must run first to
 * capture the context and reload the four values from preferences; until then the getters return
 * empty strings. Each setter updates the field and the preference together, and
 * deleteLoginPreference() blanks both. doLogoutByApi() calls the logout API and reports through
 * the listener, keeping the stored data only when the failure is a network error.
 */
package com.pridalio.android.paycologin.auth;

import android.content.Context;

import com.pridalio.android.paycologin.Errors;
import com.pridalio.android.paycologin.OnLogoutListener;
import com.pridalio.android.paycologin.PaycoLoginError;
import com.pridalio.android.paycologin.PaycoLoginSdkVersion;
import com.pridalio.android.paycologin.api.AuthApi;
import com.pridalio.android.paycologin.api.base.ApiCallback;
import com.pridalio.android.paycologin.api.base.ApiResult;
import com.pridalio.android.paycologin.log.Logger;
import com.pridalio.android.paycologin.model.auth.UserLogout;
import com.pridalio.android.paycologin.preference.UserPreference;
import com.pridalio.android.paycologin.util.PaycoLoginLoggerUtils;
import com.pridalio.android.paycologin.util.StringUtils;

import org.json.JSONObject;

/**
 * PaycoLogin 에서 로그인과 관련한 정보를 유지 관리를 하는 Singleton으로 사용자의 accessToken, version, id, extraInfo 등의 정보를
 * 가진다.
 */
public class PaycoLoginInstance {

    private static final String TAG = PaycoLoginInstance.class.getSimpleName();

    /**
     * volatile so the double-checked locking in getInstance() never hands another thread a
     * reference before construction is visible.
     */
    private static volatile PaycoLoginInstance paycoLoginInstance = null;

    private static Context applicationContext = null;

    /**
     * These fields are static, so they are shared by the whole process. They start as empty
     * strings, which isLogin() treats as logged out.
     */
    private static String accessToken = "";

    private static String id = "";

    private static String version = "";

    private static String extraInfo = "";

    /**
     * PaycoLoginInstance 를 사용할 수 있도록 초기화를 한다. application context를 유지하고, Preference 의
     * accessToken, id, version, extraInfo 정보를 가져와서 읽어들인다.
     *
     * @param context
     */
    public synchronized void init(Context context) {
        // Whatever Context the caller passes is stored as it is and returned by getAppContext().
        applicationContext = context;
        // Reloads state from preferences and overwrites any value set before init(); a second
        // init() call rereads the stored values.
        accessToken = UserPreference.get().getAccessToken();
        id = UserPreference.get().getId();
        version = UserPreference.get().getVersion();
        extraInfo = UserPreference.get().getExtraInfo();
    }

    /**
     * 싱글턴 패턴의 객체를 생성 및 반환한다.
     */
    public static PaycoLoginInstance getInstance() {
        // The first check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from creating two instances.
        if (paycoLoginInstance == null) {
            synchronized (PaycoLoginInstance.class) {
                if (paycoLoginInstance == null) {
                    paycoLoginInstance = new PaycoLoginInstance();
                }
            }
        }
        return paycoLoginInstance;
    }

    public Context getAppContext() {
        return applicationContext;
    }

    /**
     * Each setter writes both the static field and UserPreference, so this login survives the next
     * init(). Version is always PaycoLoginSdkVersion.BUILD, the same value login() sends as
     * paycoLoginSdkVersion.
     */
    public void setLoginData(String accessToken, String id) {
        this.setAccessToken(accessToken);
        this.setId(id);
        this.setVersion(PaycoLoginSdkVersion.BUILD);
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * 접근 토큰을 설정한다.
     *
     * @param accessToken
     */
    public void setAccessToken(String accessToken) {
        // Assigned through the class name because the parameter shadows the static field.
        PaycoLoginInstance.accessToken = accessToken;
        UserPreference.get().setAccessToken(accessToken);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        PaycoLoginInstance.id = id;
        UserPreference.get().setId(id);
    }

    public String getVersion() {
        return version;
    }

    /**
     * 사용자의 version 정보를 설정한다.
     *
     * @param version
     */
    public void setVersion(String version) {
        PaycoLoginInstance.version = version;
        UserPreference.get().setVersion(version);
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        PaycoLoginInstance.extraInfo = extraInfo;
        UserPreference.get().setExtraInfo(extraInfo);
    }

    /**
     * Both token and id must be non-blank. A token with an empty id, for example after
     * setAccessToken alone, still counts as logged out.
     */
    protected boolean isLogin() {
        if (StringUtils.isNotBlank(getAccessToken()) && StringUtils.isNotBlank(getId())) {
            return true;
        } else {
            return false;
        }
    }

    public void deleteLoginPreference() {
        // Fields go back to empty strings, the same values they start with, so getters keep
        // returning non-null values after logout.
        accessToken = "";
        id = "";
        version = "";
        extraInfo = "";

        // Clears the stored copy too, so a later init() does not restore the old login.
        UserPreference.get().clear();
    }

    public void doLogoutByApi(final OnLogoutListener onLogoutListener) {
        // Without client id, secret or token the API call is skipped, but the local login is still
        // cleared and onLogout() reported, so the caller sees a finished logout.
        if (StringUtils.isBlank(PaycoLoginConfig.getClientId())
                || StringUtils.isBlank(PaycoLoginConfig.getClientSecret())
                || StringUtils.isBlank(getAccessToken())) {
            // Only says whether the secret and token are blank, never their values; the client id
            // is logged as it is.
            Logger.e(
                    TAG,
                    "[doLogoutByApi()]"
                            + "AuthApi.logout()"
                            + " API params blank error:clientId="
                            + (StringUtils.isBlank(PaycoLoginConfig.getClientId()) ? "blank"
                            : PaycoLoginConfig.getClientId()) + "|clientSecret="
                            + (StringUtils.isBlank(PaycoLoginConfig.getClientSecret()) ? "blank"
                            : "not blank") + "|accessToken="
                            + (StringUtils.isBlank(getAccessToken()) ? "blank" : "not blank"));

            deleteLoginPreference();
            onLogoutListener.onLogout();

            return;
        }

        // The callback runs the rest of the logout once the server replies.
        AuthApi.logout(null, PaycoLoginConfig.getClientId(), PaycoLoginConfig.getClientSecret(),
                getAccessToken(), new ApiCallback() {
                    @Override
                    public void onSuccess(final ApiResult result) {
                        try {
                            UserLogout res = new UserLogout(result.getJsonObject());

                            // An unsuccessful reply or a loginStatus other than "0" is only
                            // logged; the local data is cleared below in every case.
                            if (!res.isSuccess()
                                    || !res.getUserLogoutReturnData().getLoginStatus().equals("0")) {
                                PaycoLoginLoggerUtils.printError(TAG, result.getJsonObject(),
                                        "MemberApi.setOnetimeCodeByToken()"
                                                + " API call not success:" + "clientId="
                                                + PaycoLoginConfig.getClientId() + "|accessToken="
                                                + (StringUtils.isBlank(getAccessToken()) ? "blank" : "not blank")
                                                + "|response=");
                            }

                            deleteLoginPreference();
                            onLogoutListener.onLogout();
                        } catch (Exception e) {
                            Logger.e(TAG, e.getMessage(), e);
                            deleteLoginPreference();
                            onLogoutListener.onLogout();
                        }
                    }

                    @Override
                    public void onFailure(final JSONObject errorJson, final PaycoLoginError error) {
                        // Only a network error keeps the stored login and reports onFail(), so the
                        // caller can retry; every other failure clears it and reports onLogout().
                        if (error.getErrorCode() == Errors.ERROR_NETWORK.getErrorCode()) {
                            onLogoutListener.onFail(error);
                        } else {
                            PaycoLoginLoggerUtils.printError(TAG, errorJson, "AuthApi.logout()"
                                    + " API call onFailure():");

                            deleteLoginPreference();
                            onLogoutListener.onLogout();
                        }

                    }
                });
    }
}
