// Stand-in for the Kakao SDK: told when a logout has completed.
package com.kakao.usermgmt.callback;

public abstract class LogoutResponseCallback {
    public abstract void onCompleteLogout();
}
