// Stand-in for the Kakao SDK: the signed-in user's Kakao profile.
package com.kakao.usermgmt.response.model;

/**
 * Holds only the id, nickname and thumbnail path, fewer fields than the SDK's profile.
 */
public class UserProfile {
    private final long id;
    private final String nickname;
    private final String thumbnailImagePath;

    public UserProfile(long id, String nickname, String thumbnailImagePath) {
        this.id = id;
        this.nickname = nickname;
        this.thumbnailImagePath = thumbnailImagePath;
    }

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getThumbnailImagePath() {
        return thumbnailImagePath;
    }

    @Override
    public String toString() {
        return "UserProfile{id=" + id + ", nickname='" + nickname + "'}";
    }
}
