// Stand-in for the HSP game platform (the host program that loads the login plug-ins): keeps the
// game activity the platform runs in and the member id its token login gave.
package com.hangame.hsp;

import android.app.Activity;

public class HSPCore {
    private static final HSPCore instance = new HSPCore();

    private Activity gameActivity;
    private String memberID;

    public static HSPCore getInstance() {
        return instance;
    }

    /** The host's start: the game activity the platform and its plug-ins run in. */
    public static void initialize(Activity gameActivity) {
        instance.gameActivity = gameActivity;
    }

    public Activity getGameActivity() {
        return gameActivity;
    }

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }
}
