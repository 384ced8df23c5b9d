/*
 * Holds two string values, curRl and curProfit, plus a list of PaiHanglist entries, all filled by
 * EntityParser.parsePaiHang through fastjson.
 */
package com.library.xlmobi.entity.paihang;

import java.io.Serializable;
import java.util.ArrayList;

public class PaiHang implements Serializable {

    private String curRl;
    private String curProfit;
    /**
     * Null until set, and stays null when the response has no list key.
     */
    private ArrayList<PaiHanglist> list;

    public String getCurRl() {
        return curRl;
    }

    public void setCurRl(String curRl) {
        this.curRl = curRl;
    }

    public String getCurProfit() {
        return curProfit;
    }

    public void setCurProfit(String curProfit) {
        this.curProfit = curProfit;
    }

    public ArrayList<PaiHanglist> getList() {
        return list;
    }

    public void setList(ArrayList<PaiHanglist> list) {
        this.list = list;
    }

}
