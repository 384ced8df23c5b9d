/*
 * Holds one income record of the cash log as three strings.
 */
package com.library.xlmobi.entity;

import java.io.Serializable;

/**
 * One income record of the cash log. time is "yyyy-MM-dd HH:mm...".
 */
public class Taskrevlist implements Serializable {
    /**
     * Only the first 16 characters, yyyy-MM-dd HH:mm (10 + 1 + 5), have a fixed layout, so
     * substring(0, 16) gives date and minute whatever follows.
     */
    private String time;
    private String rev;
    private String title;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRev() {
        return rev;
    }

    public void setRev(String rev) {
        this.rev = rev;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
