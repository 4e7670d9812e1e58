// Stand-in for the Kakao SDK: the ways a Kakao session can be opened.
package com.kakao.auth;

public enum AuthType {
    KAKAO_TALK
}
