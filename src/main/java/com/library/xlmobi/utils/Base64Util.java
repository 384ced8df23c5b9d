/*
 * Thin wrapper over android.util.Base64 that only encodes.
 */
package com.library.xlmobi.utils;

import android.util.Base64;

public class Base64Util {

    /**
     * Standard Base64 on one line (no line breaks).
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
