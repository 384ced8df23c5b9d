/*
 * Groups a flag string with the list of PostBaiduArray entries that go out with the qdi request.
 */
package com.library.xlmobi.entity;

import java.util.ArrayList;

/**
 * Raw body of the qdi request: the Baidu native ads found on this device.
 */
public class PostBaidu {
    private String is_bd_sdk;
    /**
     * Null until setBd_sdk_para runs. The setter stores the list it is given, so an empty list and
     * a missing one stay different values.
     */
    private ArrayList<PostBaiduArray> bd_sdk_para;

    public String getIs_bd_sdk() {
        return is_bd_sdk;
    }

    public void setIs_bd_sdk(String is_bd_sdk) {
        this.is_bd_sdk = is_bd_sdk;
    }

    public ArrayList<PostBaiduArray> getBd_sdk_para() {
        return bd_sdk_para;
    }

    public void setBd_sdk_para(ArrayList<PostBaiduArray> bd_sdk_para) {
        this.bd_sdk_para = bd_sdk_para;
    }
}
