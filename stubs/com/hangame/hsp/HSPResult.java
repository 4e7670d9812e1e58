// Stand-in for the HSP game platform (the host program that loads the login plug-ins): the result of a
// platform call, a code (0 is success) with a detail code and message.
package com.hangame.hsp;

public class HSPResult {
    private final String domain;
    private final int code;
    private final int detailCode;
    private final String detail;

    private HSPResult(String domain, int code, int detailCode, String detail) {
        this.domain = domain;
        this.code = code;
        this.detailCode = detailCode;
        this.detail = detail;
    }

    public static HSPResult getResult(String domain, int code) {
        return new HSPResult(domain, code, 0, null);
    }

    public static HSPResult getResult(String domain, int code, String detail) {
        return new HSPResult(domain, code, 0, detail);
    }

    public static HSPResult getResult(String domain, int code, int detailCode, String detail) {
        return new HSPResult(domain, code, detailCode, detail);
    }

    public static HSPResult getSuccessResult(String domain) {
        return new HSPResult(domain, 0, 0, null);
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public int getDetailCode() {
        return detailCode;
    }

    public String getDetail() {
        return detail;
    }

    @Override
    public String toString() {
        return domain + "[code=" + code + ", detailCode=" + detailCode + ", detail=" + detail + "]";
    }
}
