/*
 * Serializable container for one list reply. It holds status strings, an OptionalResp, lists of
 * QdiAliad, QdiData, Scollerimg and message strings, a RevData and a rid string. It has no logic:
 * each setter keeps the passed reference and each getter returns it, so lists are shared with
 * callers rather than copied.
 */
package com.library.xlmobi.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class QdiList implements Serializable {
	private String match_type;
	/**
	 * OptionalResp carries this reply's Integer flags, so a caller must null-check both this
	 * object and its flags.
	 */
	private OptionalResp optional_resp;
	private ArrayList<QdiAliad> aliad;
	private String code;
	private String result;
	/**
	 * msglist holds plain strings, unlike the other lists, which hold typed rows. All fields stay
	 * null until their setters run.
	 */
	private ArrayList<String> msglist;
	private ArrayList<QdiData> data;
	private RevData rev_data;
	private ArrayList<Scollerimg> scollerimg;
    private String rid;

	public String getMatch_type() {
		return match_type;
	}

	public void setMatch_type(String match_type) {
		this.match_type = match_type;
	}

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public OptionalResp getOptional_resp() {
		return optional_resp;
	}

	public void setOptional_resp(OptionalResp optional_resp) {
		this.optional_resp = optional_resp;
	}

	public ArrayList<QdiAliad> getAliad() {
		return aliad;
	}

	public void setAliad(ArrayList<QdiAliad> aliad) {
		this.aliad = aliad;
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

	public ArrayList<String> getMsglist() {
		return msglist;
	}

	public void setMsglist(ArrayList<String> msglist) {
		this.msglist = msglist;
	}

	public ArrayList<QdiData> getData() {
		return data;
	}

	public void setData(ArrayList<QdiData> data) {
		this.data = data;
	}

	public RevData getRev_data() {
		return rev_data;
	}

	public void setRev_data(RevData rev_data) {
		this.rev_data = rev_data;
	}

	public ArrayList<Scollerimg> getScollerimg() {
		return scollerimg;
	}

	public void setScollerimg(ArrayList<Scollerimg> scollerimg) {
		this.scollerimg = scollerimg;
	}

}
