// Stand-in for the HSP game platform (the host program that loads the login plug-ins): the login service
// that dispatches to the plug-ins registered under their provider's name.
package com.toastgamenew.hsp.auth.login;

import java.util.HashMap;
import java.util.Map;

public class ToastLoginService {
    public static final Map<String, IdpLoginServiceAbstract> mIdpLoginMap = new HashMap<String, IdpLoginServiceAbstract>();
}
