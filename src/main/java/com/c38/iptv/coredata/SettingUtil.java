/*
 * Stores and reads string, int and boolean settings in the app-private shared-preferences file
 * "C38IPTV" through overloaded static setConfig/getConfig pairs. Each call opens that file by
 * name, so every Context of the app sees the same values.
 */
package com.c38.iptv.coredata;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingUtil {
    public static void setConfig(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("C38IPTV", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getConfig straight after already sees the new value.
        editor.apply();
    }

    public static String getConfig(Context context, String key, String defaultValue) {
        SharedPreferences sp = context.getSharedPreferences("C38IPTV", Context.MODE_PRIVATE);
        // Returns defaultValue when the key has never been written.
        return sp.getString(key, defaultValue);
    }

    public static void setConfig(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences("C38IPTV", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getConfig(Context context, String key, int defaultValue) {
        SharedPreferences sp = context.getSharedPreferences("C38IPTV", Context.MODE_PRIVATE);
        // Reading a key stored by another overload, such as a string, makes getInt throw
        // ClassCastException instead of returning the default.
        return sp.getInt(key, defaultValue);
    }

    public static void setConfig(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences("C38IPTV", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getConfig(Context context, String key, boolean defaultValue) {
        SharedPreferences sp = context.getSharedPreferences("C38IPTV", Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }
}
