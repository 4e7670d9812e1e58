package com.pridalio.android.paycologin.auth;

/**
 * 로그인 화면, 페이코 앱이 돌려주는 결과 코드. RESULT_OK(-1), RESULT_CANCELED(0) 과 겹치지 않는다.
 */
public enum AuthCallbackResultCodeOffset {

    LOGIN_FAIL(0), ONETIME_SUCCESS(1), AGREEMENT_SUCCESS(2);

    private static final int RESULT_CODE_BASE = 0xA520;

    private static final int OLD_RESULT_CODE_BASE = 0x2720;

    private final int offset;

    private AuthCallbackResultCodeOffset(int offset) {
        this.offset = offset;
    }

    public int toResultCode() {
        return RESULT_CODE_BASE + offset;
    }

    public int getOldResultCode() {
        return OLD_RESULT_CODE_BASE + offset;
    }
}
