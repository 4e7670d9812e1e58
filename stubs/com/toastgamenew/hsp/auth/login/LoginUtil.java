// Stand-in for the HSP game platform (the host program that loads the login plug-ins): its token login.
// The game server is not rebuilt: the platform accepts a token login URL that names the game's
// client id, the provider's client id and a provider token, and gives the member an id from the
// provider and its token; it refuses any other, logs the provider out and reports the failure.
package com.toastgamenew.hsp.auth.login;

import android.net.Uri;
import android.text.TextUtils;

import com.hangame.hsp.HSPCore;
import com.hangame.hsp.HSPResult;
import com.hangame.hsp.auth.login.HSPSilosService;
import com.hangame.hsp.util.Log;

public class LoginUtil {
    public static final int TOKEN_LOGIN_REFUSED = 16386;

    public static void loginByOAuthWithTokenUrl(String tokenUrl, LoginUtilCB callback) {
        Uri uri = Uri.parse(tokenUrl);
        String snsCd = uri.getQueryParameter("snsCd");
        String snsToken = uri.getQueryParameter("snsToken");
        if (TextUtils.isEmpty(uri.getQueryParameter("clientId")) || TextUtils.isEmpty(snsCd)
                || TextUtils.isEmpty(uri.getQueryParameter("snsClientId")) || TextUtils.isEmpty(snsToken)) {
            HSPResult refused = HSPResult.getResult("LOGINSERVICE", TOKEN_LOGIN_REFUSED, "token login refused");
            HSPSilosService.setLoginResult(refused);
            callback.onIdpLogout();
            callback.onOAuthLoginListener(refused);
            return;
        }
        HSPCore.getInstance().setMemberID(String.valueOf((snsCd + snsToken).hashCode() & 0x7fffffff));
        HSPResult success = HSPResult.getSuccessResult("LOGINSERVICE");
        HSPSilosService.setLoginResult(success);
        callback.onOAuthLoginListener(success);
    }

    public static void handleResult(HSPResult result) {
        Log.d("LoginUtil", "login result: " + result);
    }
}
