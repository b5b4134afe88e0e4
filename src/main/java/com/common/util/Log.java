/*
 * Writes error and info lines to Android's log under one fixed tag.
 */
package com.common.util;

public class Log {
    private static final String TAG = "IPTV";

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, msg);
    }
}
