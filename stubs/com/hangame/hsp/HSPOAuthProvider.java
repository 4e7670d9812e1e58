// Stand-in for the HSP game platform (the host program that loads the login plug-ins): the identity providers
// a login plug-in can register under.
package com.hangame.hsp;

public enum HSPOAuthProvider {
    KAKAO2;

    public String getName() {
        return name();
    }
}
