/*
 * Serializable holder for three text values, each with a plain getter and setter. Nothing is
 * checked or converted, so numbers or times stay as the strings stored.
 */
package com.library.xlmobi.entity;

import java.io.Serializable;

public class ArtData implements Serializable {
	private String art_title;
	private String browse_rev;
	private String time;

	public String getArt_title() {
		return art_title;
	}

	public void setArt_title(String art_title) {
		this.art_title = art_title;
	}

	public String getBrowse_rev() {
		return browse_rev;
	}

	public void setBrowse_rev(String browse_rev) {
		this.browse_rev = browse_rev;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
