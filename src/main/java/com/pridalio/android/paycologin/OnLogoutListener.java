package com.pridalio.android.paycologin;

/**
 * 로그아웃 결과 콜백
 */
public interface OnLogoutListener {

    void onLogout();

    void onFail(PaycoLoginError error);
}
