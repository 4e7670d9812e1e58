/*
 * Immutable error value passed to login and logout failure callbacks.
 */
package com.pridalio.android.paycologin;

/**
 * 로그인, 로그아웃 실패 시 전달되는 에러.
 * errorMessage 는 원인 메시지, displayMessage 는 사용자에게 보여줄 메시지이다.
 */
public class PaycoLoginError {

    private final int errorCode;

    private final String errorMessage;

    private final String displayMessage;

    public PaycoLoginError(String displayMessage) {
        // Uses ERROR_DEFAULT's code (-1) and puts the same text in both the cause and the display
        // message.
        this(Errors.ERROR_DEFAULT.getErrorCode(), displayMessage, displayMessage);
    }

    /**
     * ApiCallback fills these with the HTTP status or -101, the AQuery message, and an Errors
     * display text.
     */
    public PaycoLoginError(int errorCode, String errorMessage, String displayMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.displayMessage = displayMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
