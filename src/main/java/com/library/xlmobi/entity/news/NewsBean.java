/*
 * Holds one parsed response as plain properties with a getter and setter each: a numeric result, a
 * string error code, a message, two more strings, a nested Res object and a list of share channel
 * names. EntityParser.parseNewsBean fills it with fastjson by matching JSON keys to these
 * properties, so any key the response leaves out stays null here.
 */
package com.library.xlmobi.entity.news;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsBean implements Serializable {
    private  String errcode;
    private Integer result;
    private String msg;
    private String sg;
    private String tmp;
    private  Res res;
    /**
     * Starts null, unlike the res list in Titles, so callers must null-check it before iterating.
     */
    private ArrayList<String> shareChannel;

    public ArrayList<String> getShareChannel() {
        return shareChannel;
    }

    public void setShareChannel(ArrayList<String> shareChannel) {
        this.shareChannel = shareChannel;
    }

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSg() {
        return sg;
    }

    public void setSg(String sg) {
        this.sg = sg;
    }

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getTmp() {
        return tmp;
    }

    public void setTmp(String tmp) {
        this.tmp = tmp;
    }

    public Res getRes() {
        return res;
    }

    public void setRes(Res res) {
        this.res = res;
    }
}
