/*
 * Holds two revenue totals as strings. Parse them before any arithmetic, since adding "10.5" and
 * "2" as strings gives "10.52".
 */
package com.library.xlmobi.entity;

import java.io.Serializable;

/**
 * Revenue totals: what can still be withdrawn and what was withdrawn, as text.
 */
public class RevData implements Serializable {
    private String normal_rev;
    private String withdrawed_rev;

    public String getNormal_rev() {
        return normal_rev;
    }

    public void setNormal_rev(String normal_rev) {
        this.normal_rev = normal_rev;
    }

    public String getWithdrawed_rev() {
        return withdrawed_rev;
    }

    public void setWithdrawed_rev(String withdrawed_rev) {
        this.withdrawed_rev = withdrawed_rev;
    }
}
