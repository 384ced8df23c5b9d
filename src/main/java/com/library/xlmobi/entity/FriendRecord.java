package com.library.xlmobi.entity;

/**
 * Item of the Appinviterecord reply (EntityParser.parseFriendRecordList). No key of it is read yet.
 */
public class FriendRecord {
}
