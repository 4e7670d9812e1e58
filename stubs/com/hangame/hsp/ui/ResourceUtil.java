// Stand-in for the HSP game platform (the host program that loads the login plug-ins): the game activity and
// its context, as the platform gives them to plug-ins.
package com.hangame.hsp.ui;

import android.app.Activity;
import android.content.Context;

import com.hangame.hsp.HSPCore;

public class ResourceUtil {
    public static Activity getActivity() {
        return HSPCore.getInstance().getGameActivity();
    }

    public static Context getContext() {
        Activity activity = getActivity();
        return activity == null ? null : activity.getApplicationContext();
    }
}
