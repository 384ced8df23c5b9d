/*
 * Serializable row of seven text values, each with a plain getter and setter. Nothing is parsed or
 * checked, so a percentage, amount, status or count stays a string. Fields never set read as null.
 * Cmycash holds a list of these rows.
 */
package com.library.xlmobi.entity;

import java.io.Serializable;

public class TaskData implements Serializable {
	private String exp_lv_percent;
	private String task_name;
	private String share_rev;
	private String browse_rev;
	private String rev_status;
	private String time;
	/**
	 * This field's accessors come first in the class but behave like the others: they store and
	 * return the same string.
	 */
	private String fris_browse_reward_times;

    public String getFris_browse_reward_times() {
        return fris_browse_reward_times;
    }

    public void setFris_browse_reward_times(String fris_browse_reward_times) {
        this.fris_browse_reward_times = fris_browse_reward_times;
    }

    public String getExp_lv_percent() {
		return exp_lv_percent;
	}

	public void setExp_lv_percent(String exp_lv_percent) {
		this.exp_lv_percent = exp_lv_percent;
	}

	public String getTask_name() {
		return task_name;
	}

	public void setTask_name(String task_name) {
		this.task_name = task_name;
	}

	public String getShare_rev() {
		return share_rev;
	}

	public void setShare_rev(String share_rev) {
		this.share_rev = share_rev;
	}

	public String getBrowse_rev() {
		return browse_rev;
	}

	public void setBrowse_rev(String browse_rev) {
		this.browse_rev = browse_rev;
	}

	public String getRev_status() {
		return rev_status;
	}

	public void setRev_status(String rev_status) {
		this.rev_status = rev_status;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
