/*
 * Carries one row of the withdrawal log as four strings (name, amount, status and time), set by
 * the parser and read for display.
 */
package com.library.xlmobi.entity;

/**
 * One withdrawal of the cuserwitlog reply (EntityParser.parseCuserWitLogList). status "1" is paid.
 */
public class CuserWitLog {
    private String wit_name;
    private String wit_money;
    private String status;
    /**
     * The time is kept as the server's string and is never parsed here.
     */
    private String time;

    public String getWit_name() {
        return wit_name;
    }

    public void setWit_name(String wit_name) {
        this.wit_name = wit_name;
    }

    public String getWit_money() {
        return wit_money;
    }

    public void setWit_money(String wit_money) {
        this.wit_money = wit_money;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
