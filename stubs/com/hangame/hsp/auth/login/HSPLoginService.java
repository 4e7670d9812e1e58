// Stand-in for the HSP game platform (the host program that loads the login plug-ins): its login service.
package com.hangame.hsp.auth.login;

public class HSPLoginService {
    private static boolean welcomeLogin = true;

    public static void setWelcomeLogin(boolean welcome) {
        welcomeLogin = welcome;
    }
}
