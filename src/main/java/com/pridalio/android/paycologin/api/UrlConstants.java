/*
 * Holds fixed server addresses and String.format templates for the member API, the ID web pages
 * and the log collector. Most groups come in ALPHA, DEMO and REAL variants that differ only in
 * host. Template placeholders are positional, so callers must pass arguments in the order noted
 * for each group below.
 */
package com.pridalio.android.paycologin.api;

public class UrlConstants {

	// nelo 로그 서버
	public static final String NELO2_API_SERVER_URL
			= "http://nelo2-col.nhnent.com/_store";

	// 테스트/운영 서버 계정연동 API 서버
	public static final String ALPHA_MEMBER_API_SERVER_URL
			= "https://dev-apis.krp.toastoven.net/payco/member";

	/**
	 * The ALPHA and DEMO member API addresses are identical, so both test tiers reach the same
	 * server.
	 */
	public static final String DEMO_MEMBER_API_SERVER_URL
			= "https://dev-apis.krp.toastoven.net/payco/member";

	public static final String REAL_MEMBER_API_SERVER_URL
			= "https://apis.krp.toastoven.net/payco/member";

	// 테스트/운영 서버 payco id 서버 회원가입 인증 페이지
	public static final String ALPHA_AUTH_JOIN_SERVER_URL
			= "https://alpha-id.payco.com/oauth2.0/authorize?"
			+ "serviceProviderCode=%1$s&response_type=code&titleYN=N&viewType=app_join&"
			+ "client_id=%2$s&redirect_uri=%3$s&termsYN=%4$s&smsAuthInfoYn=Y&userLocale=%5$s";

	/**
	 * Join templates take five arguments in order: service provider code, client id, redirect URI,
	 * the termsYN flag and user locale. viewType is fixed to app_join.
	 */
	public static final String DEMO_AUTH_JOIN_SERVER_URL
			= "https://demo-id.payco.com/oauth2.0/authorize?"
			+ "serviceProviderCode=%1$s&response_type=code&titleYN=N&viewType=app_join&"
			+ "client_id=%2$s&redirect_uri=%3$s&termsYN=%4$s&smsAuthInfoYn=Y&userLocale=%5$s";

	/**
	 * The REAL variant takes the same arguments as ALPHA and DEMO and differs only in host.
	 */
	public static final String REAL_AUTH_JOIN_SERVER_URL
			= "https://id.payco.com/oauth2.0/authorize?"
			+ "serviceProviderCode=%1$s&response_type=code&titleYN=N&viewType=app_join&"
			+ "client_id=%2$s&redirect_uri=%3$s&termsYN=%4$s&smsAuthInfoYn=Y&userLocale=%5$s";

	// 테스트/운영 서버 payco id 서버 로그인 인증 페이지
	public static final String ALPHA_AUTH_LOGIN_SERVER_URL
			= "https://alpha-id.payco.com/oauth2.0/authorize?"
			+ "serviceProviderCode=%1$s&response_type=code&titleYN=N&viewType=mobile_app&"
			+ "client_id=%2$s&redirect_uri=%3$s&termsYN=%4$s&smsAuthInfoYn=Y&userLocale=%5$s";

	/**
	 * Login templates take the same five arguments as join and differ only in viewType, which is
	 * mobile_app.
	 */
	public static final String DEMO_AUTH_LOGIN_SERVER_URL
			= "https://demo-id.payco.com/oauth2.0/authorize?"
			+ "serviceProviderCode=%1$s&response_type=code&titleYN=N&viewType=mobile_app&"
			+ "client_id=%2$s&redirect_uri=%3$s&termsYN=%4$s&smsAuthInfoYn=Y&userLocale=%5$s";

	public static final String REAL_AUTH_LOGIN_SERVER_URL
			= "https://id.payco.com/oauth2.0/authorize?"
			+ "serviceProviderCode=%1$s&response_type=code&titleYN=N&viewType=mobile_app&"
			+ "client_id=%2$s&redirect_uri=%3$s&termsYN=%4$s&smsAuthInfoYn=Y&userLocale=%5$s";

	// 테스트/운영 서버 payco id 서버 아이디 찾기 페이지
	public static final String ALPHA_AUTH_FIND_ID_SERVER_URL
			= "https://alpha-id.payco.com/findid.nhn?"
			+ "serviceProviderCode=%1$s&loginUrl=%2$s&smsAuthInfoYn=Y&userLocale=%3$s";

	/**
	 * Find-ID templates take three arguments in order: service provider code, login URL and user
	 * locale.
	 */
	public static final String DEMO_AUTH_FIND_ID_SERVER_URL
			= "https://demo-id.payco.com/findid.nhn?"
			+ "serviceProviderCode=%1$s&loginUrl=%2$s&smsAuthInfoYn=Y&userLocale=%3$s";

	public static final String REAL_AUTH_FIND_ID_SERVER_URL
			= "https://id.payco.com/findid.nhn?"
			+ "serviceProviderCode=%1$s&loginUrl=%2$s&smsAuthInfoYn=Y&userLocale=%3$s";

	// 테스트/운영 서버 payco id 서버 비밀번호 찾기 페이지
	public static final String ALPHA_AUTH_FIND_PASSWORD_SERVER_URL
			= "https://alpha-id.payco.com/findpwd.nhn?"
			+ "serviceProviderCode=%1$s&loginUrl=%2$s&smsAuthInfoYn=Y&userLocale=%3$s";

	/**
	 * Find-password templates take the same three arguments as find-ID.
	 */
	public static final String DEMO_AUTH_FIND_PASSWORD_SERVER_URL
			= "https://demo-id.payco.com/findpwd.nhn?"
			+ "serviceProviderCode=%1$s&loginUrl=%2$s&smsAuthInfoYn=Y&userLocale=%3$s";

	public static final String REAL_AUTH_FIND_PASSWORD_SERVER_URL
			= "https://id.payco.com/findpwd.nhn?"
			+ "serviceProviderCode=%1$s&loginUrl=%2$s&smsAuthInfoYn=Y&userLocale=%3$s";

	// 테스트/운영 서버 payco id 서버 Api서버
	public static final String ALPHA_AUTH_API_SERVER_URL
			= "https://alpha-id.payco.com/oauth2.0";

	/**
	 * These are plain base addresses with no placeholders, so they need no formatting.
	 */
	public static final String DEMO_AUTH_API_SERVER_URL
			= "https://demo-id.payco.com/oauth2.0";

	public static final String REAL_AUTH_API_SERVER_URL
			= "https://id.payco.com/oauth2.0";

	// 테스트/운영 서버 payco id 서버 약관보기, 개인정보 페이지
	public static final String ALPHA_TERMS_URL
			= "https://alpha-id.payco.com/viewServiceOffer.nhn?"
			+ "token=%1$s&titleYN=N&userLocale=%2$s";

	/**
	 * Terms templates take a token and then a user locale, and fix titleYN to N.
	 */
	public static final String DEMO_TERMS_URL
			= "https://demo-id.payco.com/viewServiceOffer.nhn?"
			+ "token=%1$s&titleYN=N&userLocale=%2$s";

	public static final String REAL_TERMS_URL
			= "https://id.payco.com/viewServiceOffer.nhn?"
			+ "token=%1$s&titleYN=N&userLocale=%2$s";

	// 테스트/운영 서버 payco id 서버 약관보기
	public static final String ALPHA_TERMS_FIRST_PARTY_URL
			= "https://alpha-id.payco.com/viewServiceProvision.nhn?"
			+ "token=%1$s&titleYN=N&userLocale=%2$s";

	/**
	 * These take the same two arguments as the terms templates but open the provision page.
	 */
	public static final String DEMO_TERMS_FIRST_PARTY_URL
			= "https://demo-id.payco.com/viewServiceProvision.nhn?"
			+ "token=%1$s&titleYN=N&userLocale=%2$s";

	public static final String REAL_TERMS_FIRST_PARTY_URL
			= "https://id.payco.com/viewServiceProvision.nhn?"
			+ "token=%1$s&titleYN=N&userLocale=%2$s";

	// 테스트/운영 서버 payco id 서버 bridge api
	public static final String ALPHA_AUTH_BRIDGE_URL
			= "https://alpha-id.payco.com/login.nhn?"
			+ "m=bridge&access_token=%1$s&client_id=%2$s&nextURL=%3$s&smsAuthInfoYn=Y&userLocale=%4$s";

	/**
	 * Bridge templates take four arguments in order: access token, client id, next URL and user
	 * locale. The next URL is inserted as given, so a value containing & must be encoded before
	 * formatting or it splits the query.
	 */
	public static final String DEMO_AUTH_BRIDGE_URL
			= "https://demo-id.payco.com/login.nhn?"
			+ "m=bridge&access_token=%1$s&client_id=%2$s&nextURL=%3$s&smsAuthInfoYn=Y&userLocale=%4$s";

	public static final String REAL_AUTH_BRIDGE_URL
			= "https://id.payco.com/login.nhn?"
			+ "m=bridge&access_token=%1$s&client_id=%2$s&nextURL=%3$s&smsAuthInfoYn=Y&userLocale=%4$s";
}
