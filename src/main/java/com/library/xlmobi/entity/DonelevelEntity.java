/*
 * Holds the newbie task data as two string lists, read by matching index: entry i of list is the
 * reward and entry i of level the state of the same task.
 */
package com.library.xlmobi.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Newbie tasks: list holds the three rewards, level the three states ("1" done).
 */
public class DonelevelEntity implements Serializable {
    /**
     * ArrayList and String are both serializable, so the whole object can be put into a Bundle.
     */
    private ArrayList<String> list;
    private ArrayList<String> level;

    public ArrayList<String> getList() {
        return list;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
    }

    public ArrayList<String> getLevel() {
        return level;
    }

    public void setLevel(ArrayList<String> level) {
        this.level = level;
    }
}
