/*
 * Holds one native ad as six strings, one per wire key. Renaming a field or getter therefore
 * changes the key that gets written.
 */
package com.library.xlmobi.entity;

/**
 * One Baidu native ad inside PostBaidu.bd_sdk_para. The keys are the wire names.
 */
public class PostBaiduArray {
    /**
     * Names keep the underscores and spelling of the wire keys (reward_intergal included), so they
     * must not be tidied up.
     */
    private String app_desc;
    private String app_icon;
    private String app_name;
    /**
     * The size stays whatever text was given; nothing here computes or checks it.
     */
    private String app_size;
    private String package_name;
    private String reward_intergal;

    public String getApp_desc() {
        return app_desc;
    }

    public void setApp_desc(String app_desc) {
        this.app_desc = app_desc;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_size() {
        return app_size;
    }

    public void setApp_size(String app_size) {
        this.app_size = app_size;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getReward_intergal() {
        return reward_intergal;
    }

    public void setReward_intergal(String reward_intergal) {
        this.reward_intergal = reward_intergal;
    }
}
