/*
 * One live channel: its name, favKey and pwdMode flag, plus its plain and EPG item lists.
 */
package com.c38.iptv.model;

import java.util.ArrayList;
import java.util.List;

public class Channel {
    public String id;
    public String name;
    public String favKey;
    public boolean isCustom;
    public boolean pwdMode;
    public List<ChannelItem> items = new ArrayList<>();
    public List<ChannelItemWithEpg> itemsWithEpg = new ArrayList<>();
}
