/*
 * Carries one daily red packet slot as four strings from the server.
 */
package com.library.xlmobi.entity;

/**
 * One daily red packet. time is "yyyy-MM-dd HH:mm:ss"; status "0" open later or now, "1" taken, "3" over.
 */
public class DayDayHBEntity {
    /**
     * Kept as text. In the fixed-width pattern above, string order matches time order, but
     * anything else must parse it with that same pattern first.
     */
    private String time;
    private String money;
    private String title;
    private String status;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
