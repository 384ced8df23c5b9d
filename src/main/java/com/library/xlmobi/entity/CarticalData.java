package com.library.xlmobi.entity;

/**
 * Item of the cartical reply (EntityParser.parseCarticalDataList). No key of it is read yet.
 */
public class CarticalData {
}
