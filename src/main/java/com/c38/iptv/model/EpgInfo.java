/*
 * An EPG entry reduced to a single title1 string.
 */
package com.c38.iptv.model;

public class EpgInfo {
    public String title1;
}
