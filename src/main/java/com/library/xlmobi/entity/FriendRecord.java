/*
 * Holds one invited-friend row (nickname, time and reward), all strings as received, with plain
 * getters and setters.
 */
package com.library.xlmobi.entity;

/**
 * Item of the Appinviterecord reply (EntityParser.parseFriendRecordList): an invited friend.
 */
public class FriendRecord {
    private String nickname;
    private String time;
    /**
     * The reward stays text, so adding up several friends' rewards needs parsing first.
     */
    private String reward;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }
}
