package com.library.xlmobi.entity;

/**
 * Item of the closttask reply (EntityParser.parseClostTaskDataList). No key of it is read yet.
 */
public class ClostTaskData {
}
