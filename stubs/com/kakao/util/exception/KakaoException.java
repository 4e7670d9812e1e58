// Stand-in for the Kakao SDK: why a session failed to open.
package com.kakao.util.exception;

public class KakaoException extends RuntimeException {
    /**
     * Lists fewer error types than the Kakao SDK's enum.
     */
    public enum ErrorType {
        ILLEGAL_ARGUMENT, MISS_CONFIGURATION, AUTHORIZATION_FAILED, CANCELED_OPERATION, UNSPECIFIED_ERROR
    }

    private final ErrorType errorType;

    public KakaoException(ErrorType errorType, String message) {
        super(message);
        this.errorType = errorType;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public boolean isCancledOperation() {
        return errorType == ErrorType.CANCELED_OPERATION;
    }
}
