// Stand-in for the Kakao SDK's user API: answers from the current session's account, on the
// calling thread.
package com.kakao.usermgmt;

import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.callback.MeResponseCallback;
import com.kakao.usermgmt.response.model.UserProfile;

public class UserManagement {
    public static final int ERROR_SESSION_CLOSED = -401;
    public static final int ERROR_NO_USER = -404;
    public static final int ERROR_NETWORK = -777;

    /**
     * Makes no request to Kakao's servers, unlike the SDK; the profile is the one the session took
     * from KakaoTalk's result.
     */
    public static void requestMe(MeResponseCallback callback) {
        Session session = Session.getCurrentSession();
        UserProfile account = session.getAccount();
        if (account == null) {
            callback.onSessionClosed(new ErrorResult(ERROR_SESSION_CLOSED, "session is closed"));
        } else if (account.getId() <= 0) {
            callback.onFailure(new ErrorResult(ERROR_NO_USER, "no Kakao user for this access token"));
        } else if (!session.isSignedUp()) {
            callback.onNotSignedUp();
        } else {
            callback.onSuccess(account);
        }
    }
}
