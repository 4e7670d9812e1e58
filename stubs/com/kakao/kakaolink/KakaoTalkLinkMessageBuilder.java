// Stand-in for the Kakao SDK: gathers a KakaoTalk link message as the parameters KakaoTalk reads.
package com.kakao.kakaolink;

import android.net.Uri;
import android.text.TextUtils;

import com.kakao.util.KakaoParameterException;

public class KakaoTalkLinkMessageBuilder {
    private final Uri.Builder message = new Uri.Builder().scheme("kakaolink").authority("send");

    KakaoTalkLinkMessageBuilder() {
    }

    public KakaoTalkLinkMessageBuilder addText(String text) throws KakaoParameterException {
        return add("text", text);
    }

    public KakaoTalkLinkMessageBuilder addImage(String url, int width, int height) throws KakaoParameterException {
        add("image_url", url);
        message.appendQueryParameter("image_width", String.valueOf(width));
        message.appendQueryParameter("image_height", String.valueOf(height));
        return this;
    }

    public KakaoTalkLinkMessageBuilder addAppButton(String text, String appActions) throws KakaoParameterException {
        add("button_text", text);
        return add("button_actions", appActions);
    }

    private KakaoTalkLinkMessageBuilder add(String key, String value) throws KakaoParameterException {
        if (TextUtils.isEmpty(value)) {
            throw new KakaoParameterException(key + " is empty");
        }
        message.appendQueryParameter(key, value);
        return this;
    }

    Uri build() {
        return message.build();
    }
}
