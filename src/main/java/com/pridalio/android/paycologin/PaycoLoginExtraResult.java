package com.pridalio.android.paycologin;

import java.util.Hashtable;

/**
 * 페이코 로그인 후 추가적인 결과를 설정한다.
 * 
 */
public class PaycoLoginExtraResult {

    /** 추가 결과 */
    private Hashtable<String, String> extraInfo = new Hashtable<String, String>();

    /**
     * @return 추가 결과
     */
    public Hashtable<String, String> getExtraInfo() {
        // This returns the live map, so changes made by callers are seen here. Hashtable rejects
        // null keys and values.
        return extraInfo;
    }

    /**
     * 추가 결과를 설정한다.
     * 
     * @param extraInfo 추가 결과
     */
    public void setExtraInfo(Hashtable<String, String> extraInfo) {
        // This replaces the map rather than merging into it. Passing null makes getExtraInfo
        // return null.
        this.extraInfo = extraInfo;
    }

}
