/*
 * Adds two methods that Unity script code can call by name on the native player activity: one
 * sends a KakaoTalk link message with text, an image and an app button, and the other copies text
 * to the system clipboard. Creating the activity clears this app's posted notifications. Both
 * methods post their platform calls to the UI thread with runOnUiThread, so callers on other
 * threads still get that work done on the UI thread.
 */
package com.lanrolin;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;

import com.kakao.kakaolink.AppActionBuilder;
import com.kakao.kakaolink.AppActionInfoBuilder;
import com.kakao.kakaolink.KakaoLink;
import com.kakao.kakaolink.KakaoTalkLinkMessageBuilder;
import com.kakao.util.KakaoParameterException;
import com.unity3d.player.UnityPlayerNativeActivity;

// Unity에서 호출하는 커스텀 메소드를 제공하는 액티비티.
// 액티비티 시작시 전체 알림을 취소한다.
public class CustomUnityPlayerActivity extends UnityPlayerNativeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // NotificationManager.cancelAll removes only notifications posted by this app, so this
        // app's tray entries are cleared each time the activity is created.
        NotificationManager nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

    ///---kakao---///
    public void SendKakaoLink(String desc, String imageUrl, int imageWidth, int imageHeight, String buttonName) {
        // The message is built on the calling thread and only the send is posted to the UI thread.
        // A KakaoParameterException while building is printed, and nothing is sent.
        try {
            final KakaoLink kakaoLink = KakaoLink.getKakaoLink(this);
            if(kakaoLink != null) {
                final KakaoTalkLinkMessageBuilder kakaoTalkLinkMessageBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();
                if(kakaoTalkLinkMessageBuilder != null) {
                    kakaoTalkLinkMessageBuilder.addText(desc);
                    kakaoTalkLinkMessageBuilder.addImage(imageUrl, imageWidth, imageHeight);
                    // The app button gets one Android and one iOS action, each built with no extra
                    // parameters.
                    kakaoTalkLinkMessageBuilder.addAppButton(buttonName, new AppActionBuilder()
                            .addActionInfo(AppActionInfoBuilder.createAndroidActionInfoBuilder().build())
                            .addActionInfo(AppActionInfoBuilder.createiOSActionInfoBuilder().build())
                            .build());


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                kakaoLink.sendMessage(kakaoTalkLinkMessageBuilder, CustomUnityPlayerActivity.this);
                            } catch (KakaoParameterException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (KakaoParameterException e) {
            e.printStackTrace();
        }
    }

    ///---ClipBoard---///
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public void ClipBoardCopy(String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // HONEYCOMB is API 11. Below it only the older android.text.ClipboardManager
                // exists. From API 11 on, the android.content version is used, and it takes a
                // ClipData.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboard.setText(text);
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // The label only describes the clip. The copied content is the text.
                    ClipData clip = ClipData.newPlainText("Text Label",text);
                    clipboard.setPrimaryClip(clip);
                }
            }
        });
    }
}
