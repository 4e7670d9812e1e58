/*
 * Parses the logout API response with optString and optJSONObject, so missing fields become empty
 * values instead of exceptions.
 */
package com.pridalio.android.paycologin.model.auth;

import org.json.JSONObject;

/**
 * 로그아웃 API 응답. {"returnCode":"0","returnData":{"loginStatus":"0"}}
 */
public class UserLogout {

    private final String returnCode;

    private final UserLogoutReturnData userLogoutReturnData;

    public UserLogout(JSONObject json) {
        // An absent returnCode becomes "", which isSuccess treats as a failure.
        returnCode = json.optString("returnCode");
        userLogoutReturnData = new UserLogoutReturnData(json.optJSONObject("returnData"));
    }

    /**
     * Only the string "0" counts as success; for example, "-1" or a missing code returns false.
     */
    public boolean isSuccess() {
        return "0".equals(returnCode);
    }

    public UserLogoutReturnData getUserLogoutReturnData() {
        return userLogoutReturnData;
    }

    public static class UserLogoutReturnData {

        private final String loginStatus;

        UserLogoutReturnData(JSONObject json) {
            // A missing or non-object returnData gives an empty loginStatus rather than a null
            // object.
            loginStatus = json == null ? "" : json.optString("loginStatus");
        }

        public String getLoginStatus() {
            return loginStatus;
        }
    }
}
