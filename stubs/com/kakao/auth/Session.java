// Stand-in for the Kakao SDK's session: open() hands off to KakaoTalk (another program) for a
// result, and handleActivityResult opens the session from KakaoTalk's answer (its access token
// and the Kakao account it signed in) or fails it. The requests in GameAPI and UserManagement
// answer from the account kept here.
package com.kakao.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.kakao.usermgmt.response.model.UserProfile;
import com.kakao.util.exception.KakaoException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Kept in memory only, so the token does not outlive the process, unlike the Kakao SDK, which
 * keeps its token in a cache and restores it at the next start.
 */
public class Session {
    public static final String ACTION_KAKAOTALK_LOGIN = "com.kakao.talk.action.LOGIN";
    public static final int REQUEST_CODE = 0x4B41;

    private static final Session currentSession = new Session();

    private final List<ISessionCallback> callbacks = new ArrayList<ISessionCallback>();
    private String accessToken;
    private UserProfile account;
    private boolean signedUp;
    private Context context;

    public static Session getCurrentSession() {
        return currentSession;
    }

    public synchronized void addCallback(ISessionCallback callback) {
        callbacks.add(callback);
    }

    public synchronized void removeCallback(ISessionCallback callback) {
        callbacks.remove(callback);
    }

    public void open(AuthType authType, Activity activity) {
        KakaoAdapter adapter = KakaoSDK.getAdapter();
        if (adapter == null || !Arrays.asList(adapter.getAuthTypes()).contains(authType)) {
            fail(new KakaoException(KakaoException.ErrorType.MISS_CONFIGURATION, authType + " is not configured"));
            return;
        }
        context = activity.getApplicationContext();
        Intent intent = new Intent(ACTION_KAKAOTALK_LOGIN).setPackage("com.kakao.talk");
        intent.putExtra("app_package", activity.getPackageName());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        // The stub takes the access token and the account straight from KakaoTalk's result extras,
        // while the Kakao SDK gets an authorization code back and exchanges it for the token with
        // Kakao's server.
        String token = data == null ? null : data.getStringExtra("access_token");
        if (resultCode == Activity.RESULT_OK && token != null && !token.isEmpty()) {
            synchronized (this) {
                accessToken = token;
                account = new UserProfile(data.getLongExtra("user_id", 0), data.getStringExtra("nickname"),
                        data.getStringExtra("thumbnail_image"));
                signedUp = data.getBooleanExtra("signed_up", false);
            }
            for (ISessionCallback callback : callbacks()) {
                callback.onSessionOpened();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            fail(new KakaoException(KakaoException.ErrorType.CANCELED_OPERATION, "KakaoTalk login was canceled"));
        } else {
            String type = data == null ? null : data.getStringExtra("error_type");
            fail(new KakaoException(type == null ? KakaoException.ErrorType.UNSPECIFIED_ERROR
                    : KakaoException.ErrorType.valueOf(type), "KakaoTalk login failed: " + type));
        }
        return true;
    }

    private void fail(KakaoException exception) {
        for (ISessionCallback callback : callbacks()) {
            callback.onSessionOpenFailed(exception);
        }
    }

    private synchronized List<ISessionCallback> callbacks() {
        return new ArrayList<ISessionCallback>(callbacks);
    }

    public synchronized boolean isOpened() {
        return accessToken != null;
    }

    public synchronized String getAccessToken() {
        return accessToken;
    }

    public synchronized void removeAccessToken() {
        accessToken = null;
    }

    /** The Kakao account KakaoTalk signed in, or null once the session is closed. */
    public synchronized UserProfile getAccount() {
        return isOpened() ? account : null;
    }

    /** Whether the device that opened the session has a data connection for its requests. */
    public synchronized boolean isNetworkConnected() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public synchronized boolean isSignedUp() {
        return signedUp;
    }

    public synchronized void setSignedUp(boolean signedUp) {
        this.signedUp = signedUp;
    }
}
