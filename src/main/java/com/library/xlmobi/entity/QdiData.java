/*
 * Holds one share task from the qdi reply: strings for text, links, rewards and counts, a nested
 * Dtoption and one local flag. TaskController hands a tapped one to TaskCenterPageActivity under
 * "qdidata", which needs Serializable. The nested Dtoption must stay serializable for the same
 * reason.
 */
package com.library.xlmobi.entity;

import java.io.Serializable;

/**
 * One share task (QdiList.data). task_status "0" can be grabbed, "1" is under way; ad_status "0"
 * is sold out; imapurl is the impression URL.
 */
public class QdiData implements Serializable {
    private String title;
    private String id;
    private String content;
    private String url;
    private String imapurl;
    private String icon;
    private String browser_reward;
    private String share_reveune;
    /**
     * Status codes are strings, so test with "0".equals(task_status), which also returns false
     * when the field is null instead of throwing.
     */
    private String task_status;
    private String ad_status;
    private String exp_lv_percent;
    /**
     * Null until setDtoption runs, so check it before reading its timed-task flag.
     */
    private Dtoption dtoption;
    /**
     * Both counts are text; Integer.parseInt throws on empty or non-numeric values, so guard
     * before doing any arithmetic.
     */
    private String left_times;
    private String ad_shared_times;
    /**
     * Set on this device once the item's imapurl has been reported; not sent by the server.
     */
    private boolean imapurlDisplay;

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

    public String getBrowser_reward() {
        return browser_reward;
    }

    public void setBrowser_reward(String browser_reward) {
        this.browser_reward = browser_reward;
    }

    public String getShare_reveune() {
        return share_reveune;
    }

    public void setShare_reveune(String share_reveune) {
        this.share_reveune = share_reveune;
    }

    public String getTask_status() {
        return task_status;
    }

    public void setTask_status(String task_status) {
        this.task_status = task_status;
    }

    public String getAd_status() {
        return ad_status;
    }

    public void setAd_status(String ad_status) {
        this.ad_status = ad_status;
    }

    public String getExp_lv_percent() {
        return exp_lv_percent;
    }

    public void setExp_lv_percent(String exp_lv_percent) {
        this.exp_lv_percent = exp_lv_percent;
    }

    public Dtoption getDtoption() {
        return dtoption;
    }

    public void setDtoption(Dtoption dtoption) {
        this.dtoption = dtoption;
    }

    public String getLeft_times() {
        return left_times;
    }

    public void setLeft_times(String left_times) {
        this.left_times = left_times;
    }

    public String getAd_shared_times() {
        return ad_shared_times;
    }

    public void setAd_shared_times(String ad_shared_times) {
        this.ad_shared_times = ad_shared_times;
    }

    public boolean isImapurlDisplay() {
        return imapurlDisplay;
    }

    public void setImapurlDisplay(boolean imapurlDisplay) {
        this.imapurlDisplay = imapurlDisplay;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
