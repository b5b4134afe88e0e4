/*
 * One stream address of a channel, held as a string.
 */
package com.c38.iptv.model;

public class ChannelItem {
    public String url;
}
