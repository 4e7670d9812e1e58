package com.pridalio.android.paycologin;

/**
 * PAYCO ID locale 타입 선언
 * 
 */
public enum LangType {

    /**
     * code is the short language code, and serverCode is the locale form sent to the server.
     */
    KOREAN("ko", "ko_KR"),

    ENGLISH("en", "en_US");

    /** 언어타입 */
    private String code;

    /** 서버로 보낼 코드값 */
    private String serverCode;

    private LangType(String code, String serverCode) {
        this.code = code;
        this.serverCode = serverCode;
    }

    /**
     * @return 언어타입
     */
    public String getCode() {
        return code;
    }

    /**
     * @return 서버로 보낼 언어 타입
     */
    public String getServerCode() {
        return serverCode;
    }

    /**
     * 언어 타입을 LangType으로 구분한다.
     * 
     * @param code 사용하는 언어 타입 코드 값.
     * @return {@link LangType}, 일치하는 값이 없으면 ENGLISH
     */
    public static LangType getLangType(String code) {
        for (LangType langType : LangType.values()) {
            // The match is exact and case-sensitive. A null code, or a value like "ko_KR", matches
            // nothing and yields ENGLISH.
            if (langType.getCode().equals(code)) {
                return langType;
            }
        }

        return LangType.ENGLISH;
    }
}
