// Stand-in for the HSP game platform (the host program that loads the login plug-ins): the base of a login
// screen the platform opens by its UI uri.
package com.toastgamenew.hsp.auth.login.view;

import android.content.Intent;

import com.hangame.hsp.ui.HSPUiUri;

public class ToastLoginView {
    private final HSPUiUri uiUri;

    public ToastLoginView(HSPUiUri uiUri) {
        this.uiUri = uiUri;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        com.hangame.hsp.util.Log.d("ToastLoginView", uiUri + " result " + requestCode + "/" + resultCode);
    }
}
