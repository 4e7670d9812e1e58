// Stand-in for the HSP game platform (the host program that loads the login plug-ins): the game's platform
// settings; only the debug level is kept.
package com.hangame.hsp;

import android.content.Context;

public class HSPConfiguration {
    private static final HSPConfiguration instance = new HSPConfiguration();

    private String debugLevel = "LOW";

    public static HSPConfiguration getInstance(Context context) {
        return instance;
    }

    public String getDebugLevel() {
        return debugLevel;
    }

    public void setDebugLevel(String debugLevel) {
        this.debugLevel = debugLevel;
    }
}
