// Stand-in for the HSP game platform (the host program that loads the login plug-ins): keeps the screens
// plug-ins register under a UI uri, and opens one by creating its view class with its HSPUiUri.
package com.hangame.hsp.ui;

import java.util.HashMap;
import java.util.Map;

public class HSPUiFactory {
    private static final Map<String, String[]> uiUris = new HashMap<String, String[]>();

    public static void registerUiUri(String uri, String viewClassName, String parameters) {
        uiUris.put(uri, new String[] { viewClassName, parameters });
    }

    /** The host's part: opens a registered screen, or returns null for an unknown uri. */
    public static Object openUri(String uri) throws Exception {
        String[] view = uiUris.get(uri);
        if (view == null) {
            return null;
        }
        return Class.forName(view[0]).getConstructor(HSPUiUri.class)
                .newInstance(new HSPUiUri(uri + "?" + view[1]));
    }
}
