// Stand-in for the Kakao SDK's KakaoLink: hands a link message to KakaoTalk, another program, as an
// intent that KakaoTalk opens.
package com.kakao.kakaolink;

import android.content.Context;
import android.content.Intent;

import com.kakao.util.KakaoParameterException;

public class KakaoLink {
    public static final String KAKAOTALK_PACKAGE = "com.kakao.talk";

    private final String appPackage;

    private KakaoLink(String appPackage) {
        this.appPackage = appPackage;
    }

    /**
     * Reads no app key, so this never throws, unlike the Kakao SDK, which requires the app key in
     * the manifest.
     */
    public static KakaoLink getKakaoLink(Context context) throws KakaoParameterException {
        return new KakaoLink(context.getPackageName());
    }

    public KakaoTalkLinkMessageBuilder createKakaoTalkLinkMessageBuilder() {
        return new KakaoTalkLinkMessageBuilder();
    }

    public void sendMessage(KakaoTalkLinkMessageBuilder builder, Context context) throws KakaoParameterException {
        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build().buildUpon()
                .appendQueryParameter("app_package", appPackage).build());
        intent.setPackage(KAKAOTALK_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
