/*
 * Holds one winner row of a red packet slot (title, time and amount) as strings from the reply.
 * Unlike most entities here, it is not Serializable.
 */
package com.library.xlmobi.entity.hb;

/**
 * One winner of a red packet slot.
 */
public class HBList {
    private String title;
    private String time;
    /**
     * The amount won, kept as text; parse it before adding it to anything.
     */
    private String redpack;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRedpack() {
        return redpack;
    }

    public void setRedpack(String redpack) {
        this.redpack = redpack;
    }
}
