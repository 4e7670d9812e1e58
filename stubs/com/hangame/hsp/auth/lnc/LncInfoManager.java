// Stand-in for the HSP game platform (the host program that loads the login plug-ins): the game's LNC
// settings: its brand, its client id, the login URLs and each identity provider's registration.
package com.hangame.hsp.auth.lnc;

import java.util.HashMap;
import java.util.Map;

public class LncInfoManager {
    private static final Map<String, LncIdpInfo> idpInfos = new HashMap<String, LncIdpInfo>();
    private static final Map<String, Object> loginUrlMap = new HashMap<String, Object>();
    private static String idpClientId;
    private static boolean hangameBrand;

    /** The host's part: what the platform reads from the game's LNC settings. */
    public static void load(String clientId, String toastLoginUrl, boolean hangame) {
        idpClientId = clientId;
        loginUrlMap.put("toastLoginUrl", toastLoginUrl);
        hangameBrand = hangame;
    }

    public static void putIdpInfo(String idpCode, LncIdpInfo info) {
        idpInfos.put(idpCode, info);
    }

    public static LncIdpInfo getIdpInfo(String idpCode) {
        return idpInfos.get(idpCode);
    }

    public static Map<String, Object> getLoginUrlMap() {
        return loginUrlMap;
    }

    public static boolean isHangameBrand() {
        return hangameBrand;
    }

    public static String getIdpClientId() {
        return idpClientId;
    }
}
