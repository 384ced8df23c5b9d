/*
 * Holds three strings of timed-task options that travel inside a QdiData. It must stay
 * Serializable, since serializing a QdiData fails with NotSerializableException if a non-transient
 * field is not.
 */
package com.library.xlmobi.entity;

import java.io.Serializable;

/**
 * Timed-task options of a share task (QdiData.dtoption). isDispathTimeAd "1" marks a timed task.
 */
public class Dtoption implements Serializable {
    /**
     * Checked as a string against "1", so null or any other text does not mark a timed task.
     */
    private String isDispathTimeAd;
    private String dispathTimeAdReword;
    private String dispathTimeAdhightastReword;

    public String getIsDispathTimeAd() {
        return isDispathTimeAd;
    }

    public void setIsDispathTimeAd(String isDispathTimeAd) {
        this.isDispathTimeAd = isDispathTimeAd;
    }

    public String getDispathTimeAdReword() {
        return dispathTimeAdReword;
    }

    public void setDispathTimeAdReword(String dispathTimeAdReword) {
        this.dispathTimeAdReword = dispathTimeAdReword;
    }

    public String getDispathTimeAdhightastReword() {
        return dispathTimeAdhightastReword;
    }

    public void setDispathTimeAdhightastReword(String dispathTimeAdhightastReword) {
        this.dispathTimeAdhightastReword = dispathTimeAdhightastReword;
    }
}
