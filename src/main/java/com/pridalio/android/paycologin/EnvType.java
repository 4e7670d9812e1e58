package com.pridalio.android.paycologin;

/**
 * PAYCO ID 서버 환경 타입
 */
public enum EnvType {
    ALPHA, DEMO, REAL
}
