/*
 * Request codes for the SDK's startActivityForResult calls. Each is a base plus the constant's
 * offset; a second base gives the codes older SDK versions used.
 */
package com.pridalio.android.paycologin.auth;

/**
 * startActivityForResult 요청 코드. 이전 버전 Sdk 의 코드(old)도 함께 받는다.
 */
public enum AuthCallbackRequestCodeOffset {

    LOGIN(0), ONETIME(1), AGREEMENT(2);

    private static final int REQUEST_CODE_BASE = 0xA510;

    private static final int OLD_REQUEST_CODE_BASE = 0x2710;

    private final int offset;

    private AuthCallbackRequestCodeOffset(int offset) {
        this.offset = offset;
    }

    public int toRequestCode() {
        // For example, AGREEMENT gives 0xA510 + 2 = 0xA512.
        return REQUEST_CODE_BASE + offset;
    }

    public int getOldRequestCode() {
        // For example, AGREEMENT gives 0x2710 + 2 = 0x2712.
        return OLD_REQUEST_CODE_BASE + offset;
    }
}
