// Stand-in for the Kakao SDK: what the app tells the SDK about itself, here the ways it lets a
// session be opened.
package com.kakao.auth;

public abstract class KakaoAdapter {
    public abstract AuthType[] getAuthTypes();
}
