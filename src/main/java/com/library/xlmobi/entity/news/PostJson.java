/*
 * Gathers the eleven strings sent as the acti/list body; each one is set by the caller before the
 * request.
 */
package com.library.xlmobi.entity.news;

/**
 * Request body of ApiClient.getActivityList (acti/list).
 */
public class PostJson {
    private String apiv;
    private String appv;
    private String mac;
    private String mid;
    /**
     * page and size go as strings, so the caller converts them: page 2 is set as "2". A field left
     * unset stays null.
     */
    private String page;
    private String size;
    private String t;
    /**
     * tagIndex is text as well, even though it holds an index.
     */
    private String tagIndex;
    private String ua;
    /**
     * unionid and userid are separate fields; each must be set on its own.
     */
    private String unionid;
    private String userid;

    public String getApiv() {
        return apiv;
    }

    public void setApiv(String apiv) {
        this.apiv = apiv;
    }

    public String getAppv() {
        return appv;
    }

    public void setAppv(String appv) {
        this.appv = appv;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getTagIndex() {
        return tagIndex;
    }

    public void setTagIndex(String tagIndex) {
        this.tagIndex = tagIndex;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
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
