/*
 * Holds the logged-in WeChat user as four strings, which UserPrefs stores and restores as JSON.
 */
package com.library.xlmobi.entity;

/**
 * The logged-in WeChat user, kept as JSON in UserPrefs. unionidType "2" means the login id is a user id.
 */
public class WXUser {
    /**
     * Compared as text: "2".equals(unionidType) picks user_id as the login id, and the check is
     * simply false when the field is null.
     */
    private String unionidType;
    private String user_id;
    private String nickname;
    private String headimgurl;

    public String getUnionidType() {
        return unionidType;
    }

    public void setUnionidType(String unionidType) {
        this.unionidType = unionidType;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
