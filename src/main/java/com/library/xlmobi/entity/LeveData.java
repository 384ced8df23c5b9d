/*
 * Describes one entry of the level table with three strings: the level number, the experience it
 * needs and its bonus percent.
 */
package com.library.xlmobi.entity;

import java.io.Serializable;

/**
 * One user level: its number, the experience it needs and its reward bonus.
 */
public class LeveData implements Serializable {
    private String lv;
    /**
     * Experience is text: compare parsed numbers, since as strings "9" sorts after "10".
     */
    private String exp;
    private String exp_reward_percent;

    public String getLv() {
        return lv;
    }

    public void setLv(String lv) {
        this.lv = lv;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getExp_reward_percent() {
        return exp_reward_percent;
    }

    public void setExp_reward_percent(String exp_reward_percent) {
        this.exp_reward_percent = exp_reward_percent;
    }
}
