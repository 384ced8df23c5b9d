/*
 * Carries one income row of a download task as three strings. It is Serializable like the other
 * entities here, so a list of these can be put in a Bundle.
 */
package com.library.xlmobi.entity;

import java.io.Serializable;

/**
 * Income from one download task (Cmycash.iw_data).
 */
public class IWData implements Serializable {
    private String rev;
    private String task_name;
    private String time;

    public String getRev() {
        return rev;
    }

    public void setRev(String rev) {
        this.rev = rev;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
