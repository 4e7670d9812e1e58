// Stand-in for the Kakao game SDK: sign-up, logout and unlink of the current session's account,
// answered on the calling thread (never posted to a thread that may be waiting for the answer).
package com.kakao.game;

import com.kakao.auth.ApiResponseCallback;
import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.kakao.usermgmt.callback.UnLinkResponseCallback;
import com.kakao.usermgmt.response.model.UserProfile;

import java.util.Map;

/**
 * Sends nothing to Kakao's servers, unlike the Kakao game SDK; the stub only changes the session's
 * own state.
 */
public class GameAPI {

    public static void requestSignUp(ApiResponseCallback<Long> callback, Map<String, String> properties) {
        UserProfile account = Session.getCurrentSession().getAccount();
        if (account == null) {
            callback.onSessionClosed(new ErrorResult(UserManagement.ERROR_SESSION_CLOSED, "session is closed"));
            return;
        }
        // The properties argument is ignored, and sign-up cannot fail once the session is open.
        Session.getCurrentSession().setSignedUp(true);
        callback.onSuccess(account.getId());
    }

    public static void requestLogout(LogoutResponseCallback callback) {
        Session.getCurrentSession().removeAccessToken();
        callback.onCompleteLogout();
    }

    public static void requestUnlink(UnLinkResponseCallback callback) {
        Session session = Session.getCurrentSession();
        UserProfile account = session.getAccount();
        if (account == null) {
            callback.onSessionClosed(new ErrorResult(UserManagement.ERROR_SESSION_CLOSED, "session is closed"));
        } else if (!session.isNetworkConnected()) {
            callback.onFailure(new ErrorResult(UserManagement.ERROR_NETWORK, "no data connection"));
        } else if (!session.isSignedUp()) {
            callback.onNotSignedUp();
        } else {
            session.setSignedUp(false);
            session.removeAccessToken();
            callback.onSuccess(account.getId());
        }
    }
}
