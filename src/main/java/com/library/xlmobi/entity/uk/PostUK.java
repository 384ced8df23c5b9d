/*
 * Three text ids sent together as one request body. The class only stores them, so a field never
 * set stays null in the request.
 */
package com.library.xlmobi.entity.uk;

/**
 * Request body of ApiClient.getUkInfo (uk/get).
 */
public class PostUK {
    private String mid;
    private String unionid;
    private String userid;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
