/*
 * Holds the seven strings of a publish request, which the caller sets before the call.
 */
package com.library.xlmobi.entity;

/**
 * Request body of ApiClient.publishPost; fastjson writes one key per getter.
 */
public class PostPublish {
    /**
     * fastjson derives each key from the getter with its first letter lowered, so getCompanyName
     * becomes companyName. Renaming a getter renames the key in the body.
     */
    private String companyName;
    private String money;
    private String phone;
    /**
     * userName and companyName keep their camel case while userid and unionid are all lower case;
     * each key is written exactly as its getter spells it.
     */
    private String userName;
    private String mid;
    private String userid;
    private String unionid;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
