/*
 * Receives a login outcome: a result on success, an error on failure, or a cancel.
 */
package com.pridalio.android.paycologin;

/**
 * 로그인 결과 콜백
 */
public interface OnLoginListener {

    void onLogin(PaycoLoginExtraResult paycoLoginExtraResult);

    void onFail(PaycoLoginError error);

    void onCancel();
}
