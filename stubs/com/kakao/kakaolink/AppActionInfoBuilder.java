// Stand-in for the Kakao SDK: names the platform (os) that an app button opens the game on.
package com.kakao.kakaolink;

public class AppActionInfoBuilder {
    private final String os;

    private AppActionInfoBuilder(String os) {
        this.os = os;
    }

    public static AppActionInfoBuilder createAndroidActionInfoBuilder() {
        return new AppActionInfoBuilder("android");
    }

    public static AppActionInfoBuilder createiOSActionInfoBuilder() {
        return new AppActionInfoBuilder("ios");
    }

    public String build() {
        return os;
    }
}
