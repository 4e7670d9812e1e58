// Stand-in for the Kakao SDK: collects the platforms an app button opens, as one list.
package com.kakao.kakaolink;

public class AppActionBuilder {
    private final StringBuilder actions = new StringBuilder();

    public AppActionBuilder addActionInfo(String os) {
        actions.append(actions.length() == 0 ? "" : ",").append(os);
        return this;
    }

    public String build() {
        return actions.toString();
    }
}
