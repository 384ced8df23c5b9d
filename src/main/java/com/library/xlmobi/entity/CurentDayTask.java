/*
 * Serializable record of four text counters and amounts, each with a plain getter and setter.
 * Values are kept as strings, so any sum or comparison needs parsing by the caller. Fields that
 * were never set read as null.
 */
package com.library.xlmobi.entity;

import java.io.Serializable;

public class CurentDayTask implements Serializable {

	private String share_total;
	private String browse_total;
	private String normal_rev;
	private String freeze_rev;

	public String getShare_total() {
		return share_total;
	}

	public void setShare_total(String share_total) {
		this.share_total = share_total;
	}

	public String getBrowse_total() {
		return browse_total;
	}

	public void setBrowse_total(String browse_total) {
		this.browse_total = browse_total;
	}

	public String getNormal_rev() {
		return normal_rev;
	}

	public void setNormal_rev(String normal_rev) {
		this.normal_rev = normal_rev;
	}

	public String getFreeze_rev() {
		return freeze_rev;
	}

	public void setFreeze_rev(String freeze_rev) {
		this.freeze_rev = freeze_rev;
	}

}
