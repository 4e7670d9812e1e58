/*
 * Serializable holder that goes to the WebView activity as an intent extra in agreement mode and
 * comes back with extraInfo filled in.
 */
package com.pridalio.android.paycologin.model.user;

import java.io.Serializable;

/**
 * 동의 화면으로 전달하고 돌려받는 정보. extraInfo 는 동의 항목의 JSON 문자열이다.
 */
public class ProvisionTokenInfo implements Serializable {

    /**
     * A fixed UID keeps the serialized form readable when the object is rebuilt from the intent.
     */
    private static final long serialVersionUID = 1L;

    private String id;

    private String onetimeCode;

    /**
     * Read by goWebViewAgreement's target to build the terms page URL.
     */
    private String provisionToken;

    /**
     * Set by the WebView activity to a JSON object string of the agreed terms; it stays null until
     * then.
     */
    private String extraInfo;

    public void setId(String id) {
        this.id = id;
    }

    public String getOnetimeCode() {
        return onetimeCode;
    }

    public void setOnetimeCode(String onetimeCode) {
        this.onetimeCode = onetimeCode;
    }

    public String getProvisionToken() {
        return provisionToken;
    }

    public void setProvisionToken(String provisionToken) {
        this.provisionToken = provisionToken;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
