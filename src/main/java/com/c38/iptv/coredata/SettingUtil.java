package com.c38.iptv.coredata;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All overloads share the one private "C38IPTV" preferences file, so each key holds one type.
 * Reading a key through a getter of another type throws ClassCastException.
 */
public class SettingUtil {
    public static void setConfig(Context mContext, String key, String paramValue) {
        SharedPreferences sp = mContext.getSharedPreferences("C38IPTV", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, paramValue);
        // apply() writes to disk in the background, but later reads in this process already see
        // the new value.
        editor.apply();
    }

    public static String getConfig(Context mContext, String key, String paramValue) {
        SharedPreferences sp = mContext.getSharedPreferences("C38IPTV", Context.MODE_PRIVATE);
        // The passed value is returned only when the key is absent.
        return sp.getString(key, paramValue);
    }

    public static void setConfig(Context mContext, String key, int paramValue) {
        SharedPreferences sp = mContext.getSharedPreferences("C38IPTV", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, paramValue);
        editor.apply();
    }

    public static int getConfig(Context mContext, String key, int paramValue) {
        SharedPreferences sp = mContext.getSharedPreferences("C38IPTV", Context.MODE_PRIVATE);
        return sp.getInt(key, paramValue);
    }

    public static void setConfig(Context mContext, String key, boolean paramValue) {
        SharedPreferences sp = mContext.getSharedPreferences("C38IPTV", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, paramValue);
        editor.apply();
    }

    public static boolean getConfig(Context mContext, String key, boolean paramValue) {
        SharedPreferences sp = mContext.getSharedPreferences("C38IPTV", Context.MODE_PRIVATE);
        return sp.getBoolean(key, paramValue);
    }
}
