/*
 * Wraps the one-time-code token response. Fields are read with opt methods, so missing fields give
 * empty strings instead of exceptions.
 */
package com.pridalio.android.paycologin.model.user;

import org.json.JSONObject;

/**
 * one time code 로 받은 토큰 응답.
 * {"returnCode":"0","token":{"accessToken":..,"displayId":..}}, 동의가 필요하면 returnCode 430 과
 * provisionToken 또는 termsToken.
 */
public class TokenResponse {

    private final String returnCode;

    private final Token token;

    public TokenResponse(JSONObject json) {
        // Kept as a string; "430" (agreement needed) is just another value that is not success.
        returnCode = json.optString("returnCode");
        // optJSONObject returns null when token is missing; Token replaces that with an empty
        // object.
        token = new Token(json.optJSONObject("token"));
    }

    /**
     * Only "0" counts as success.
     */
    public boolean isSuccess() {
        return "0".equals(returnCode);
    }

    public String getReturnCode() {
        return returnCode;
    }

    public Token getToken() {
        return token;
    }

    public static class Token {

        private final JSONObject json;

        Token(JSONObject json) {
            // Because of this replacement every getter is safe to call, and each returns "" when
            // there was no token object.
            this.json = json == null ? new JSONObject() : json;
        }

        public String getAccessToken() {
            // Returns "" when the key is absent, which the login check rejects as blank.
            return json.optString("accessToken");
        }

        public String getDisplayId() {
            return json.optString("displayId");
        }

        public String getProvisionToken() {
            return json.optString("provisionToken");
        }

        public String getTermsToken() {
            return json.optString("termsToken");
        }
    }
}
