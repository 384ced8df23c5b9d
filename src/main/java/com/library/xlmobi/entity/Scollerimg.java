/*
 * Holds one banner image URL as a string; Serializable, so a list of them can go in a Bundle.
 */
package com.library.xlmobi.entity;

import java.io.Serializable;

/**
 * One image of the home banner (QdiList.scollerimg).
 */
public class Scollerimg implements Serializable {
    private String imgurl;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
