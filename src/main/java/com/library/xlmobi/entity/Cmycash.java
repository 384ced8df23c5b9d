/*
 * Serializable container that groups one reply: three status strings, lists of ArtData, IWData and
 * TaskData rows, and single ExpData, RevData and CurentDayTask objects. Setters keep the reference
 * they are given and getters hand that same object back. A caller that edits a returned list
 * therefore changes this object too.
 */
package com.library.xlmobi.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Cmycash implements Serializable {

	/**
	 * Every field starts null until its setter is called, so readers must check lists and nested
	 * objects before using them.
	 */
	private ArrayList<ArtData> art_data;
	private ArrayList<IWData> iw_data;
	private ExpData exp_data;
    private String code;
    private String result;
    private String msg;
    private ArrayList<TaskData> task_data;
    private RevData rev_data;
    private CurentDayTask current_day_task;

	public ArrayList<ArtData> getArt_data() {
		return art_data;
	}

	public void setArt_data(ArrayList<ArtData> art_data) {
		this.art_data = art_data;
	}

	public ArrayList<IWData> getIw_data() {
		return iw_data;
	}

	public void setIw_data(ArrayList<IWData> iw_data) {
		this.iw_data = iw_data;
	}

	public ExpData getExp_data() {
		return exp_data;
	}

	public void setExp_data(ExpData exp_data) {
		this.exp_data = exp_data;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public ArrayList<TaskData> getTask_data() {
		return task_data;
	}

	public void setTask_data(ArrayList<TaskData> task_data) {
		this.task_data = task_data;
	}

	public RevData getRev_data() {
		return rev_data;
	}

	public void setRev_data(RevData rev_data) {
		this.rev_data = rev_data;
	}

	public CurentDayTask getCurrent_day_task() {
		return current_day_task;
	}

	public void setCurrent_day_task(CurentDayTask current_day_task) {
		this.current_day_task = current_day_task;
	}

}
