/*
 * Holds four integer counts, with snake_case property names so JSON keys of the same spelling bind
 * straight to the getters and setters. Integer rather than int lets an absent key stay null
 * instead of reading as 0.
 */
package com.library.xlmobi.entity.record;

import java.io.Serializable;

public class CurrentDayTask implements Serializable {

    private Integer browse_total;
    private Integer freeze_rev;
    private Integer normal_rev;
    private Integer share_total;

    public Integer getBrowse_total() {
        return browse_total;
    }

    public void setBrowse_total(Integer browse_total) {
        this.browse_total = browse_total;
    }

    public Integer getFreeze_rev() {
        return freeze_rev;
    }

    public void setFreeze_rev(Integer freeze_rev) {
        this.freeze_rev = freeze_rev;
    }

    public Integer getNormal_rev() {
        return normal_rev;
    }

    public void setNormal_rev(Integer normal_rev) {
        this.normal_rev = normal_rev;
    }

    public Integer getShare_total() {
        return share_total;
    }

    public void setShare_total(Integer share_total) {
        this.share_total = share_total;
    }
}
