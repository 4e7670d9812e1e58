package com.pridalio.android.paycologin.api;

import android.net.Uri;

import com.pridalio.android.paycologin.EnvType;
import com.pridalio.android.paycologin.auth.PaycoLoginConfig;
import com.pridalio.android.paycologin.util.StringUtils;

/**
 * EnvType 에 따른 API, 웹 페이지 주소. UrlConstants 의 서버 주소를 쓴다.
 */
public class ApiUrl {

    /**
     * 이 시스템 속성(예: http://127.0.0.1:8080)이 있으면 Sdk 의 요청과 웹 페이지가 UrlConstants 의 호스트 대신 이
     * 서버로 간다. 없으면 UrlConstants 의 호스트를 그대로 쓴다.
     */
    public static final String SERVER_PROPERTY = "paycologin.server";

    public static String toServer(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        return StringUtils.isBlank(server) ? url : url.replaceFirst("^https?://[^/]+", server);
    }

    private static String byEnv(String alpha, String demo, String real) {
        EnvType envType = PaycoLoginConfig.getEnvType();
        return envType == EnvType.ALPHA ? alpha : envType == EnvType.DEMO ? demo : real;
    }

    /**
     * 계정연동 API
     */
    public enum PAYCOID_MEMBER_URL {

        GET_TOKEN_BY_ONETIME_CODE("/getTokenByOnetimeCode"),

        GET_USERID_BY_TOKEN("/getUserTokenInfosByToken"),

        SEND_LOG_AID("/sendLogAid");

        private final String path;

        private PAYCOID_MEMBER_URL(String path) {
            this.path = path;
        }

        public String getUrl() {
            return byEnv(UrlConstants.ALPHA_MEMBER_API_SERVER_URL, UrlConstants.DEMO_MEMBER_API_SERVER_URL,
                    UrlConstants.REAL_MEMBER_API_SERVER_URL) + path;
        }
    }

    /**
     * payco id 서버 로그아웃 API
     */
    public static String getLogoutUrl() {
        return byEnv(UrlConstants.ALPHA_AUTH_API_SERVER_URL, UrlConstants.DEMO_AUTH_API_SERVER_URL,
                UrlConstants.REAL_AUTH_API_SERVER_URL) + "/logout";
    }

    /**
     * 로그인 페이지. 약관 동의는 페이지에서 받는다(termsYN=Y).
     */
    public static String getLoginPageUrl(String redirectUri) {
        return toServer(String.format(byEnv(UrlConstants.ALPHA_AUTH_LOGIN_SERVER_URL,
                UrlConstants.DEMO_AUTH_LOGIN_SERVER_URL, UrlConstants.REAL_AUTH_LOGIN_SERVER_URL),
                PaycoLoginConfig.getServiceProviderCode(), PaycoLoginConfig.getClientId(),
                Uri.encode(redirectUri), "Y", PaycoLoginConfig.getLangType().getServerCode()));
    }

    /**
     * 약관 동의 페이지. "FRIENDS" 는 FIRST_PARTY 약관을 본다.
     */
    public static String getTermsPageUrl(String token) {
        String url = "FRIENDS".equals(PaycoLoginConfig.getServiceProviderCode())
                ? byEnv(UrlConstants.ALPHA_TERMS_FIRST_PARTY_URL, UrlConstants.DEMO_TERMS_FIRST_PARTY_URL,
                        UrlConstants.REAL_TERMS_FIRST_PARTY_URL)
                : byEnv(UrlConstants.ALPHA_TERMS_URL, UrlConstants.DEMO_TERMS_URL, UrlConstants.REAL_TERMS_URL);
        return toServer(String.format(url, Uri.encode(token), PaycoLoginConfig.getLangType().getServerCode()));
    }
}
