/*
 * Sends static calls to the member API server. Each call fills an ApiCallback with headers or
 * parameters and then hands it to the shared query from BaseApi. getTokenByOnetimeCode posts a
 * JSON body that trades a one-time code for a token, with no auth header. getUserTokenInfosByToken
 * posts form parameters with the access token and client id to read stored account data.
 * sendLogAid issues a GET whose query string carries the aid. Results arrive through the callback,
 * not as return values.
 */
package com.pridalio.android.paycologin.api;

import android.app.Activity;

import com.androidquery.util.Constants;
import com.google.gson.JsonObject;
import com.pridalio.android.paycologin.api.base.ApiCallback;
import com.pridalio.android.paycologin.api.base.ApiCallbackString;
import com.pridalio.android.paycologin.api.base.BaseApi;
import com.pridalio.android.paycologin.auth.PaycoLoginConfig;
import com.pridalio.android.paycologin.auth.PaycoLoginInstance;
import com.pridalio.android.paycologin.log.Logger;
import com.pridalio.android.paycologin.util.AppInfoUtils;
import com.pridalio.android.paycologin.util.JsonUtils;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

/**
 * 계정 연동 Api
 * 
 */
public class MemberApi extends BaseApi {

	private static final String TAG = MemberApi.class.getSimpleName();

	/**
	 * CODE 값을 TOKEN 값으로 변환.<br/>
	 * ServiceProviderCode, OneTimeCode, ClientId 값으로 API 를 호출하여 TOKEN 값으로 변환.<br/>
	 * 
	 * @param activity
	 *            {@link Activity}
	 * @param serviceProviderCode
	 * @param clientId
	 * @param onetimeCode
	 * @param apiCallback
	 */
	public static void getTokenByOnetimeCode(Activity activity,
			String serviceProviderCode, String clientId, String onetimeCode,
			ApiCallback apiCallback) {

		JsonObject requestJsonObject = new JsonObject();
		requestJsonObject.addProperty("serviceProviderCode",
				serviceProviderCode);
		requestJsonObject.addProperty("version", "1.0");
		requestJsonObject.addProperty("onetimeCode", onetimeCode);
		requestJsonObject.addProperty("targetClientId", clientId);
		requestJsonObject.addProperty("clientIp",
				AppInfoUtils.getIpAddress());

		// A FRIENDS provider gets the provisioning JSON under the key provision, and any other
		// provider gets it under terms. serviceProviderCode must be non-null, or equals throws.
		if (serviceProviderCode.equals("FRIENDS")) {
			requestJsonObject.add("provision", JsonUtils.getProvisionByJson());
		} else {
			requestJsonObject.add("terms", JsonUtils.getProvisionByJson());
		}

        try {

            HttpEntity entity = new StringEntity(requestJsonObject.toString(), "UTF-8");

            apiCallback.header("Content-Type", "application/json");
            // The %entity parameter hands the prepared body to the query layer as the raw request
            // entity instead of as form fields.
            apiCallback.param("%entity", entity);

        } catch (UnsupportedEncodingException e) {
            // If encoding fails the request is still sent below, but without the JSON body or the
            // content type.
            Logger.e(TAG, e.getMessage(), e);
        }

		getQuery().apiByHeaderNonAuth(
				Constants.METHOD_POST,
				ApiUrl.PAYCOID_MEMBER_URL.GET_TOKEN_BY_ONETIME_CODE.getUrl(),
				apiCallback, activity);
	}

	/**
	 * TOKEN 값으로 계정연동에서 저장된 정보 조회 Api.<br/>
	 * TOKEN 값으로 계정연동에서 저장된 정보를 조회한다.<br/>
	 * 
	 * @param activity
	 *            {@link Activity}
	 * @param accessToken
	 * @param apiCallback
	 */
	public static void getUserTokenInfosByToken(Activity activity,
			String accessToken, ApiCallback apiCallback) {

		apiCallback.param("serviceProviderCode",
				PaycoLoginConfig.getServiceProviderCode());
		apiCallback.param("version", "1.0");
		apiCallback.param("client_id", PaycoLoginConfig.getClientId());
		apiCallback.param("access_token", accessToken);
		apiCallback.param("informationYn", "Y");

		// The token and client id go both into the form parameters and into the arguments of
		// apiByHeader.
		getQuery().apiByHeader(
				Constants.METHOD_POST,
				ApiUrl.PAYCOID_MEMBER_URL.GET_USERID_BY_TOKEN.getUrl(),
				apiCallback, activity, accessToken, PaycoLoginConfig.getClientId());
	}

	/**
	 * trans aid<br/>
	 *
	 * @param aid
	 * @param apiCallbackString
	 */
	public static void sendLogAid(
			String aid,
			ApiCallbackString apiCallbackString) {

		apiCallbackString.header("access_token",
				PaycoLoginInstance.getInstance().getAccessToken());
		apiCallbackString.header("client_id",
				PaycoLoginConfig.getClientId());

		// The query string is built by hand: sid and toast_bid are fixed, and aid is inserted
		// exactly as given.
		String getUrl = ApiUrl.PAYCOID_MEMBER_URL.SEND_LOG_AID.getUrl() +
			"?sid=payco_app&aid=" + aid +
			"&toast_bid=donotsetcookie";

		getQuery().apiByString(Constants.METHOD_GET, getUrl, apiCallbackString);
	}
}
