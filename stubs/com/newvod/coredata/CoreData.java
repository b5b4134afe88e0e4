/*
 * Stand-in for the VOD module, which this source doesn't have: the shared state that the app's
 * log-in, home and settings screens set and read.
 */
package com.newvod.coredata;

import java.util.HashSet;
import java.util.Set;

public class CoreData {
    public static String g_account = "";
    public static String g_password = "";
    public static String g_mac = "";
    public static long activatedTime = 0;
    public static int videoDecoder = 0;

    public static String VODPDATA_URL;
    public static String VODM3U8_URL;
    public static String VODSEARCH_URL;
    public static String VODROOT_URL;
    public static String VODBASE_URL;

    public static final Set<String> setDbSource = new HashSet<>();

    public static SQLiteUtil sqLiteUtil;
}
