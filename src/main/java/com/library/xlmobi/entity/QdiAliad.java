/*
 * Holds one download offer as strings taken straight from the reply, plus one local flag. It is
 * Serializable because TaskController passes the tapped offer to CpaTaskInfo as an intent extra.
 * Every field except the flag mirrors one reply key.
 */
package com.library.xlmobi.entity;

import java.io.Serializable;

/**
 * One download offer (QdiList.aliad). schemaURL is the app's package name; adprofile holds two
 * info lines split by "|"; imapurl is the impression URL.
 */
public class QdiAliad implements Serializable {
    /**
     * Type codes stay text; compare them with equals on a string literal, not with ==.
     */
    private String adtype;
    private String curtasklevel;
    private String schemaURL;
    private String callbacktype;
    /**
     * Same key name as PostBaidu.is_bd_sdk, and kept as a string like the other flags here.
     */
    private String is_bd_sdk;
    private String title;
    private String imapurl;
    private String icon;
    private String appsize;
    /**
     * To split this, use "\\|" or Pattern.quote("|"). String.split reads its argument as a regex,
     * and a bare "|" matches the empty string, splitting between every character.
     */
    private String adprofile;
    private String clickbtnname;
    /**
     * The reward and the two counters are text as sent; Integer.parseInt throws on non-numeric
     * text, so guard before counting.
     */
    private String reward;
    private String downloadednu;
    private String overtasknu;
    private String downloadurl;
    private String pbkey;
    /**
     * Set on this device once the item's imapurl has been reported; not sent by the server.
     */
    private boolean imapurlDisplay;

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public String getCurtasklevel() {
        return curtasklevel;
    }

    public void setCurtasklevel(String curtasklevel) {
        this.curtasklevel = curtasklevel;
    }

    public String getSchemaURL() {
        return schemaURL;
    }

    public void setSchemaURL(String schemaURL) {
        this.schemaURL = schemaURL;
    }

    public String getCallbacktype() {
        return callbacktype;
    }

    public void setCallbacktype(String callbacktype) {
        this.callbacktype = callbacktype;
    }

    public String getIs_bd_sdk() {
        return is_bd_sdk;
    }

    public void setIs_bd_sdk(String is_bd_sdk) {
        this.is_bd_sdk = is_bd_sdk;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImapurl() {
        return imapurl;
    }

    public void setImapurl(String imapurl) {
        this.imapurl = imapurl;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAppsize() {
        return appsize;
    }

    public void setAppsize(String appsize) {
        this.appsize = appsize;
    }

    public String getAdprofile() {
        return adprofile;
    }

    public void setAdprofile(String adprofile) {
        this.adprofile = adprofile;
    }

    public String getClickbtnname() {
        return clickbtnname;
    }

    public void setClickbtnname(String clickbtnname) {
        this.clickbtnname = clickbtnname;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getDownloadednu() {
        return downloadednu;
    }

    public void setDownloadednu(String downloadednu) {
        this.downloadednu = downloadednu;
    }

    public String getOvertasknu() {
        return overtasknu;
    }

    public void setOvertasknu(String overtasknu) {
        this.overtasknu = overtasknu;
    }

    public boolean isImapurlDisplay() {
        return imapurlDisplay;
    }

    public void setImapurlDisplay(boolean imapurlDisplay) {
        this.imapurlDisplay = imapurlDisplay;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getPbkey() {
        return pbkey;
    }

    public void setPbkey(String pbkey) {
        this.pbkey = pbkey;
    }
}
