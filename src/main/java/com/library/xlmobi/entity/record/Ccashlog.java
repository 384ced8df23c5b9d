/*
 * Bundles four parts of one cash log reply: a list of income records plus three objects for the
 * current day, revenue and level data. Every field is null until its setter runs, since nothing
 * here fills or checks them.
 */
package com.library.xlmobi.entity.record;

import com.library.xlmobi.entity.CurentDayTask;
import com.library.xlmobi.entity.ExpData;
import com.library.xlmobi.entity.RevData;
import com.library.xlmobi.entity.Taskrevlist;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the cash log (Ccashlog): today's counters, revenue, level and the income records.
 */
public class Ccashlog implements Serializable {
    private ArrayList<Taskrevlist> taskrevlist;
    /**
     * Field and accessor names keep their underscores, as in getCurrent_day_task. A bean-based
     * JSON mapper matches on these names, so renaming one changes which key fills it.
     */
    private CurentDayTask current_day_task;
    private RevData rev_data;
    private ExpData exp_data;

    public ArrayList<Taskrevlist> getTaskrevlist() {
        return taskrevlist;
    }

    public void setTaskrevlist(ArrayList<Taskrevlist> taskrevlist) {
        this.taskrevlist = taskrevlist;
    }

    public CurentDayTask getCurrent_day_task() {
        return current_day_task;
    }

    public void setCurrent_day_task(CurentDayTask current_day_task) {
        this.current_day_task = current_day_task;
    }

    public RevData getRev_data() {
        return rev_data;
    }

    public void setRev_data(RevData rev_data) {
        this.rev_data = rev_data;
    }

    public ExpData getExp_data() {
        return exp_data;
    }

    public void setExp_data(ExpData exp_data) {
        this.exp_data = exp_data;
    }
}
