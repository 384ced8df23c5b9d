package com.library.xlmobi.entity;

/**
 * Item of the cuserwitlog reply (EntityParser.parseCuserWitLogList). No key of it is read yet.
 */
public class CuserWitLog {
}
