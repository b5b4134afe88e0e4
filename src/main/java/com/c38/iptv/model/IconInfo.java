/*
 * An icon pack's version number paired with its download URL.
 */
package com.c38.iptv.model;

public class IconInfo {
    public int version;
    public String url;
}
