/*
 * A named group of channels with pwdMode and isFav flags.
 */
package com.c38.iptv.model;

import java.util.ArrayList;
import java.util.List;

public class Category {
    public String name;
    public boolean pwdMode;
    public boolean isFav;
    public List<Channel> channels = new ArrayList<>();
}
