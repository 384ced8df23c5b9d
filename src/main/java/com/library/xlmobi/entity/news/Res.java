/*
 * Holds one page of news items and a flag saying whether another page exists.
 */
package com.library.xlmobi.entity.news;

import java.io.Serializable;

/**
 * The res part of NewsBean: the items of the page and whether another page exists (1).
 */
public class Res implements Serializable {
    /**
     * Integer, not int, so it is null until set; unboxing null throws, so use
     * Integer.valueOf(1).equals(isNextPage) or check for null first.
     */
    private Integer isNextPage;
    /**
     * Written as java.util.List because List in this package means the news item class.
     */
    private java.util.List<List> list;

    public Integer getIsNextPage() {
        return isNextPage;
    }

    public void setIsNextPage(Integer isNextPage) {
        this.isNextPage = isNextPage;
    }

    public java.util.List<List> getList() {
        return list;
    }

    public void setList(java.util.List<List> list) {
        this.list = list;
    }
}
