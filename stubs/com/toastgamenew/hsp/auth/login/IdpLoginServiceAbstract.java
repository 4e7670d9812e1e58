// Stand-in for the HSP game platform (the host program that loads the login plug-ins): what a login plug-in
// for one identity provider gives the platform. withdrawAccount is the platform's own withdrawal.
package com.toastgamenew.hsp.auth.login;

import android.content.Context;

import com.hangame.hsp.HSPCore;
import com.hangame.hsp.HSPResult;
import com.hangame.hsp.auth.OAuthData;
import com.hangame.hsp.auth.login.LoginService;

public abstract class IdpLoginServiceAbstract {
    public abstract void initialize(Context context);

    public abstract HSPResult logout();

    public abstract LoginService.IdpData getIdpData(String oAuthProvider, OAuthData oAuthData);

    public abstract String getUserId();

    public HSPResult withdrawAccount() {
        HSPCore.getInstance().setMemberID(null);
        return HSPResult.getSuccessResult("LOGINSERVICE");
    }
}
