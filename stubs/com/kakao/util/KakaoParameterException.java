// Stand-in for the Kakao SDK: thrown when a KakaoTalk link message is given a bad parameter.
package com.kakao.util;

public class KakaoParameterException extends Exception {
    public KakaoParameterException(String message) {
        super(message);
    }
}
