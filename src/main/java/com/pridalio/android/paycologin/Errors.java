package com.pridalio.android.paycologin;

/**
 * PAYCO ID Sdk 에러 코드
 */
public enum Errors {

    ERROR_DEFAULT(-1, "PAYCO login error"),

    /** AQuery 의 네트워크 에러 코드와 같다. */
    ERROR_NETWORK(-101, "Network error");

    private final int errorCode;

    private final String errorMessage;

    private Errors(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
