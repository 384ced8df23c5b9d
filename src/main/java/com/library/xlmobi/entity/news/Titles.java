/*
 * Carries the same status fields as NewsBean, except that res is a plain list of strings rather
 * than a nested object. EntityParser.parseTitles fills it through fastjson using the setters.
 */
package com.library.xlmobi.entity.news;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Titles implements Serializable {

    private Integer result;
    private String msg;
    private String sg;
    private String errcode;
    private String tmp;
    /**
     * Starts as an empty list so a fresh object never returns null from getRes, though setRes can
     * still replace it with null.
     */
    private List<String> res=new ArrayList<>();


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

    public List<String> getRes() {
        return res;
    }

    public void setRes(List<String> res) {
        this.res = res;
    }
}
