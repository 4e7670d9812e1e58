// Stand-in for the HSP game platform (the host program that loads the login plug-ins): one identity
// provider's client registration, from the game's LNC settings.
package com.hangame.hsp.auth.lnc;

public class LncIdpInfo {
    private final String id;
    private final String clientId;
    private final String secret;

    public LncIdpInfo(String id, String clientId, String secret) {
        this.id = id;
        this.clientId = clientId;
        this.secret = secret;
    }

    public String getId() {
        return id;
    }

    public String getClientId() {
        return clientId;
    }

    public String getSecret() {
        return secret;
    }

    @Override
    public String toString() {
        return "LncIdpInfo{id=" + id + ", clientId=" + clientId + "}";
    }
}
