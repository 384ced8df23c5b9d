/*
 * Holds the user's level and experience as strings; being Serializable lets it travel in a Bundle.
 */
package com.library.xlmobi.entity;

import java.io.Serializable;

/**
 * Experience level of the user and the extra reward that level gives.
 */
public class ExpData implements Serializable {
    private String lv;
    /**
     * A percentage kept as text; any calculation of the extra reward must parse it first.
     */
    private String exp_reward_percent;
    private String exp;
    /**
     * Both experience values are text, so progress between them needs both parsed as numbers.
     */
    private String next_lv_exp;

    public String getLv() {
        return lv;
    }

    public void setLv(String lv) {
        this.lv = lv;
    }

    public String getExp_reward_percent() {
        return exp_reward_percent;
    }

    public void setExp_reward_percent(String exp_reward_percent) {
        this.exp_reward_percent = exp_reward_percent;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getNext_lv_exp() {
        return next_lv_exp;
    }

    public void setNext_lv_exp(String next_lv_exp) {
        this.next_lv_exp = next_lv_exp;
    }
}
