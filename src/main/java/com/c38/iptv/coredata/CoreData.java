/*
 * Shared static configuration: fixed constants, user and playback settings, and server addresses
 * that ChannelXmlHandler overwrites while parsing the channel list. Fields read before that parse
 * keep their initial values or null.
 */
package com.c38.iptv.coredata;

import dnet.VideoClient;

public class CoreData {
    public static final int FUTURE_TIME = 2115947647;
    public static final int END_TIME = Integer.MAX_VALUE;
    /**
     * Eight hours in seconds, added to the server timestamp when ChannelXmlHandler computes
     * timeDiff.
     */
    public static final int SECONDS_EIGHT_HOURS = 28800;

    public static final int LINE_NUM = 3;

    public static int leftAndRightKey = 1;
    public static int videoDecoder = 0;
    public static String homePlayKey;
    public static boolean IS_PHONE = false;
    public static long activatedTime = 0;

    public static String g_mac = "";
    public static String g_account = "";
    public static String g_password = "";

    public static int lineIndex = 0;
    public static boolean isEnableTrafficShower = false;

    public static SQLiteUtil sqLiteUtil;

    public static final String EPG_URL = "http://all.iptv.example:8380/All_cn.xml";
    public static final String ICON_URL = "http://icon.iptv.example:88/pic.jsp";
    public static final String UPDATE_URL = "http://update.iptv.example:38/v1/checkupdate?v=%s";
    public static final String APK_URL = "http://update.iptv.example:38/update/c38.zip";

    public static String AUTH_URL;
    public static String FAKE_OPTION_URL;
    public static String BACKPLAY_URL;
    public static String BASE_URL = "http://itv.iptv.example:38";

    public static String ICON_ZIP_URL;
    public static int ICON_VERSION = 0;

    public static String PDATA_URL;

    public static String UPDATE_APK_URL;
    public static int UPDATE_VERSION;

    public static String lastDeviceId = "";
    public static String notify;
    public static String notifyPrivate;

    public static String master;

    /**
     * Milliseconds between the server-derived clock and System.currentTimeMillis.
     */
    public static long timeDiff;

    // Replaces the host of an "http://host:port..." url with the resolved ip
    public static String getIpUrl(String url) {
        String host = url.substring(7, url.indexOf(":", 7));
        return url.replace(host, VideoClient.getPositiveIp(host, 0));
    }

}
