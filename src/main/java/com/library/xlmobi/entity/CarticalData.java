/*
 * Holds one withdrawal amount as text, as the reply sends it, with a plain getter and setter.
 */
package com.library.xlmobi.entity;

/**
 * One withdrawal amount of the cartical reply (EntityParser.parseCarticalDataList).
 */
public class CarticalData {
    private String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
