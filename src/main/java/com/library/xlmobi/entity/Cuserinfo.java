package com.library.xlmobi.entity;

/**
 * Reply of cuserinfo (EntityParser.parseCuserinfo). No key of it is read yet.
 */
public class Cuserinfo {
}
