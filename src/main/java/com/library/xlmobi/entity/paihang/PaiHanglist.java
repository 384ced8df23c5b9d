/*
 * Plain holder for one ranking row. Every value, profit included, stays text exactly as set, so
 * any number formatting happens where the row is shown. Being Serializable lets rows travel inside
 * Intent extras or Bundles.
 */
package com.library.xlmobi.entity.paihang;

import java.io.Serializable;

/**
 * One row of the earnings ranking.
 */
public class PaiHanglist implements Serializable {
    private String level;
    private String profit;
    private String nickname;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
