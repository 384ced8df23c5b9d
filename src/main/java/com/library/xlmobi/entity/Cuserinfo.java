/*
 * Holds the user profile as plain strings, one field per reply key. The parser fills it, and the
 * profile screen reads and changes it through the getters and setters.
 */
package com.library.xlmobi.entity;

/**
 * Reply of cuserinfo (EntityParser.parseCuserinfo): the profile UserInfoActivity edits.
 */
public class Cuserinfo {
    /**
     * Every field is a String, even counts such as fds_total, so any reader doing arithmetic must
     * parse the text first and handle values that are not numbers.
     */
    private String gender;
    private String age_section;
    private String fds_total;
    private String wx_account;
    private String interest;
    private String nickname;
    /**
     * Each contact field is separate and independent; a field whose setter never runs stays null,
     * so read each one with a null check.
     */
    private String mobile;
    private String qq;
    private String alipay;
    private String invitecode;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge_section() {
        return age_section;
    }

    public void setAge_section(String age_section) {
        this.age_section = age_section;
    }

    public String getFds_total() {
        return fds_total;
    }

    public void setFds_total(String fds_total) {
        this.fds_total = fds_total;
    }

    public String getWx_account() {
        return wx_account;
    }

    public void setWx_account(String wx_account) {
        this.wx_account = wx_account;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getInvitecode() {
        return invitecode;
    }

    public void setInvitecode(String invitecode) {
        this.invitecode = invitecode;
    }
}
