/*
 * Stand-in for the MTV (karaoke) module, which this source doesn't have: the shared state that
 * the app's log-in and home screens set and read.
 */
package com.mtv.coredata;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class CoreData {
    public static String g_account = "";
    public static String g_password = "";
    public static String g_mac = "";
    public static long activatedTime = 0;

    public static String MTVSEARCH_URL;
    public static String MTVROOT_URL;
    public static String MTVBASE_URL;

    public static SQLiteUtil sqLiteUtil;

    public static final Set<String> setSingerArea = new LinkedHashSet<>();
    public static final Map<String, String> mapSingerTypeArea = new HashMap<>();
    public static final Set<String> setSingerGenre = new LinkedHashSet<>();
    public static final Map<String, String> mapSingerTypeGenre = new HashMap<>();
    /** The all-singers page's address, with %d for the page number. */
    public static String allSingerLink;
    public static int maxSingerTypePage;
}
