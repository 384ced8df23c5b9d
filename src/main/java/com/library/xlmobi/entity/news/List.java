/*
 * Holds one news item as four strings and one int, filled by setters and read for display.
 */
package com.library.xlmobi.entity.news;

import java.io.Serializable;

/**
 * One news item of the acti/list reply. Named List as the reply is; java.util.List must be written out in this package.
 */
public class List implements Serializable {
    private String logo;
    private String title;
    /**
     * The only int field: it defaults to 0 when never set, while the string fields default to
     * null.
     */
    private int readNo;
    private String intro;
    /**
     * The link of the item, kept as sent.
     */
    private String url;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getReadNo() {
        return readNo;
    }

    public void setReadNo(int readNo) {
        this.readNo = readNo;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
