/*
 * One channel entry holding its chid, icon and epg strings.
 */
package com.c38.iptv.model;

public class ChannelItemWithEpg {
    public String chid;
    public String icon;
    public String epg;
}
