package com.pridalio.android.paycologin;

/**
 * PAYCO ID Sdk Version 정의<br/>
 * 
 */
public final class PaycoLoginSdkVersion {

    /**
     * Sdk의 빌드 버전을 표시한다. <br/>
     * Major 버전.Minor 버전.빌드 버전으로 표시한다.
     */
    public static final String BUILD = "1.2.3";

}
