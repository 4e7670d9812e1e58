// Stand-in for the HSP game platform (the host program that loads the login plug-ins): told how the
// platform's token login ended.
package com.toastgamenew.hsp.auth.login;

import com.hangame.hsp.HSPResult;

public abstract class LoginUtilCB {
    protected abstract void onIdpLogout();

    protected abstract void onOAuthLoginListener(HSPResult result);
}
