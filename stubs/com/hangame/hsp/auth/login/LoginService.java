// Stand-in for the HSP game platform (the host program that loads the login plug-ins): the identity
// provider data a login plug-in hands to the platform.
package com.hangame.hsp.auth.login;

import java.util.HashMap;
import java.util.Map;

public class LoginService {
    public static class IdpData {
        private int resultCode = -1;
        private final Map<String, Object> idpDataMap = new HashMap<String, Object>();

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public int getResultCode() {
            return resultCode;
        }

        public void putIdpDataMap(String key, String value) {
            idpDataMap.put(key, value);
        }

        public Map<String, Object> getIdpDataMap() {
            return idpDataMap;
        }

        @Override
        public String toString() {
            return "IdpData{resultCode=" + resultCode + ", " + idpDataMap + "}";
        }
    }
}
