/*
 * Builds one JSON log record and posts it to the log collector address through the shared query,
 * with the result going to the string callback. The project name depends on whether the configured
 * environment is REAL.
 */
package com.pridalio.android.paycologin.api;

import android.util.Log;

import com.androidquery.util.Constants;
import com.google.gson.JsonObject;
import com.pridalio.android.paycologin.EnvType;
import com.pridalio.android.paycologin.PaycoLoginSdkVersion;
import com.pridalio.android.paycologin.api.base.ApiCallbackString;
import com.pridalio.android.paycologin.api.base.BaseApi;
import com.pridalio.android.paycologin.auth.PaycoLoginConfig;
import com.pridalio.android.paycologin.util.AppInfoUtils;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

/**
 * nelo를 사용하여 log를 저장하는 Api<br/>
 * 
 */
public class NeloApi extends BaseApi {

	private static final String TAG = NeloApi.class.getSimpleName();

	/**
	 * nelo log를 저장하는 Api.<br/>
	 * 
	 * @param moduleName 로그 태그
	 * @param message 메시지 문자열
	 * @param logType 로그 종류
	 * @param callback
	 */
	public static void sendErrorLog(String moduleName, String message,
			String logType, ApiCallbackString callback) {

		JsonObject json = new JsonObject();

		String projectName = "";
		if (PaycoLoginConfig.getEnvType() == EnvType.REAL) {
			projectName = "paycoid_android";
		} else {
			projectName = "paycoid_android_dev";
		}

		json.addProperty("projectName", projectName);
		json.addProperty("projectVersion", PaycoLoginSdkVersion.BUILD);
		// The body puts module name, service provider code, client id and app name before the
		// message. For example, Login, SP, C, A and fail give [((Login))|SP|C|A]fail.
		json.addProperty(
				"body",
                 String.format("[((%s))|%s|%s|%s]%s",
                 moduleName,
                 PaycoLoginConfig.getServiceProviderCode(),
                 PaycoLoginConfig.getClientId(),
                 PaycoLoginConfig.getAppName(),
                 		message));

		json.addProperty("host", AppInfoUtils.getDefaultUserAgentByURLConnection());
		json.addProperty("logType", logType);


        try {

            HttpEntity entity = new StringEntity(json.toString(), "UTF-8");

            callback.header("Content-Type", "application/json");
            callback.param("%entity", entity);


            // Unlike MemberApi, the send is inside the try. An exception while building the entity
            // therefore stops the request, and any exception is only logged.
            getQuery().apiByString(Constants.METHOD_POST,
                    UrlConstants.NELO2_API_SERVER_URL,
                    callback);

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }


	}
}
