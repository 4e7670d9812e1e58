// Stand-in for the HSP game platform (the host program that loads the login plug-ins): the address of a
// platform screen, with its parameters.
package com.hangame.hsp.ui;

public class HSPUiUri {
    private final String uri;

    public HSPUiUri(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return uri;
    }
}
