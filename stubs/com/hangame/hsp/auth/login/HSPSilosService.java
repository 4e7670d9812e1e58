// Stand-in for the HSP game platform (the host program that loads the login plug-ins): records the result of
// the latest login.
package com.hangame.hsp.auth.login;

import com.hangame.hsp.HSPResult;

public class HSPSilosService {
    private static HSPResult loginResult;

    public static void setLoginResult(HSPResult result) {
        loginResult = result;
    }

    public static HSPResult getLoginResult() {
        return loginResult;
    }
}
