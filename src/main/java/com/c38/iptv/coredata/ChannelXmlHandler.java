/*
 * Streams the channel list XML as SAX events, building categories, channels and their stream items
 * into ChannelData and copying server settings into static fields of CoreData and the vod and mtv
 * CoreData classes. startElement creates model objects and decides whether text is collected,
 * characters buffers text only while collecting is on and inside a just-opened element, and
 * endElement consumes the buffer by tag name. Each instance numbers channels from 0 in parse
 * order, so one instance should handle one document.
 */
package com.c38.iptv.coredata;

import com.c38.iptv.App;
import com.c38.iptv.model.Category;
import com.c38.iptv.model.Channel;
import com.c38.iptv.model.ChannelItem;
import com.c38.iptv.model.ChannelItemWithEpg;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class ChannelXmlHandler extends DefaultHandler {
    /**
     * Chooses how a Url is stored: split into chid, icon and epg on a ChannelItemWithEpg, or only
     * the address on a ChannelItem.
     */
    private final boolean withEpg;
    private Category currentCategory;
    private Channel currentChannel;
    private ChannelItem channelItem;
    private ChannelItemWithEpg channelItemWithEpg;
    /**
     * Stays true from an Item or setting tag until the next Category, Channel or Root tag, so tags
     * nested inside an Item, such as Url, also get their text collected.
     */
    private boolean readText = false;
    /**
     * 1 after any start tag and 0 after any end tag, so text after a child closes is not added to
     * the parent's buffer.
     */
    private int state = 0;
    private int channelCount = 0;
    private final StringBuilder sb = new StringBuilder();

    public ChannelXmlHandler(boolean withEpg) {
        this.withEpg = withEpg;
    }

    public void startElement(String uri, String localName, String qName, Attributes atts) {
        switch (localName) {
            case "Category":
                readText = false;
                currentCategory = new Category();
                currentCategory.name = atts.getValue("Name");
                if (atts.getValue("PwdMode") != null) {
                    currentCategory.pwdMode = Integer.parseInt(atts.getValue("PwdMode")) == 1;
                }
                // With HideCR on, a password category is not listed, yet it stays current, so its
                // channels attach to it and never reach ChannelData's lists.
                if (currentCategory.pwdMode
                        && SettingUtil.getConfig(App.getInstance().getApplicationContext(), "HideCR", false)) {
                    break;
                }

                ChannelData.defaultCategories.add(currentCategory);
                break;
            case "Channel":
                readText = false;
                currentChannel = new Channel();
                // Requires an enclosing Category; a Channel before any Category would fail here.
                currentCategory.channels.add(currentChannel);
                currentChannel.id = String.valueOf(channelCount++);
                currentChannel.name = atts.getValue("Name");

                // A channel without its own PwdMode inherits its category's setting.
                if (atts.getValue("PwdMode") != null) {
                    currentChannel.pwdMode = Integer.parseInt(atts.getValue("PwdMode")) == 1;
                } else {
                    currentChannel.pwdMode = currentCategory.pwdMode;
                }
                currentChannel.favKey = currentCategory.name + "-" + currentChannel.name + "-" + (currentChannel.isCustom ? 1 : 0);
                break;
            case "Item":
                readText = true;
                channelItem = new ChannelItem();
                currentChannel.items.add(channelItem);

                // Both item kinds are added for every Item, keeping items and itemsWithEpg the
                // same length, though only one is filled from Url.
                channelItemWithEpg = new ChannelItemWithEpg();
                currentChannel.itemsWithEpg.add(channelItemWithEpg);
                break;
            case "upgrade_url":
            case "upgrade_ver":
            case "timestamp":
            case "fake_option_addr":
            case "auth_addr":
            case "last_androidid":
            case "notify":
            case "expire":
            case "notify_private":
            case "expire_private":
            case "master":
            case "pdata_addr":
            case "m3u8_addr":
            case "search_addr":
            case "vod_addr":
            case "playback_url":
            case "icon_url":
            case "icon_ver":
                readText = true;
                break;
            case "Root":
                readText = false;
                if (atts.getValue("RemainingDays") != null) {
                    ChannelData.remainingDays = Integer.parseInt(atts.getValue("RemainingDays"));
                }
                break;
            default:
                break;
        }
        state = 1;
    }

    public void endElement(String uri, String localName, String qName) {
        if (readText) {
            // The buffer is cleared on every collecting end tag, including unknown ones, so no
            // text carries into the next element.
            String str = sb.toString().trim();
            sb.setLength(0);

            switch (localName) {
                case "Url":
                    if (withEpg) {
                        // For "abc?pic=p1_epg=e2" this gives chid "abc", icon "p1" and epg "e2";
                        // pairs are split on "_" and "=", and a pair without a value is skipped.
                        String[] urls = str.split("\\?");
                        channelItemWithEpg.chid = urls[0];
                        if (urls.length > 1) {
                            String[] paras = urls[1].split("_");
                            for (String s : paras) {
                                String[] vals = s.split("=");
                                if (vals.length >= 2) {
                                    if (vals[0].equals("pic")) {
                                        channelItemWithEpg.icon = vals[1];
                                    } else if (vals[0].equals("epg")) {
                                        channelItemWithEpg.epg = vals[1];
                                    }
                                }
                            }
                        }
                    } else {
                        channelItem.url = str.split("\\?")[0];
                    }
                    break;

                case "timestamp":
                    // Timestamp is in seconds; for 1000 the server time is (1000 + 28800) * 1000 =
                    // 29,800,000 ms, and the stored value is that minus the local clock, a
                    // difference to add to local time.
                    CoreData.timeDiff = (Integer.parseInt(str) + CoreData.SECONDS_EIGHT_HOURS) * 1000L - System.currentTimeMillis();
                    break;
                case "fake_option_addr":
                    CoreData.FAKE_OPTION_URL = str;
                    break;
                case "auth_addr":
                    CoreData.AUTH_URL = str;
                    break;
                case "upgrade_url":
                    CoreData.UPDATE_APK_URL = str;
                    break;
                case "upgrade_ver":
                    // Like the other numeric settings, a non-integer value throws
                    // NumberFormatException, which ends the parse in ChannelData.loadData.
                    CoreData.UPDATE_VERSION = Integer.parseInt(str);
                    break;
                case "last_androidid":
                    CoreData.lastDeviceId = str;
                    break;
                case "notify":
                case "expire":
                    CoreData.notify = str;
                    break;
                case "notify_private":
                case "expire_private":
                    CoreData.notifyPrivate = str;
                    break;
                case "master":
                    CoreData.master = str;
                    break;
                case "pdata_addr":
                    CoreData.PDATA_URL = str;
                    com.newvod.coredata.CoreData.VODPDATA_URL = str;
                    break;
                case "m3u8_addr":
                    com.newvod.coredata.CoreData.VODM3U8_URL = str;
                    break;
                case "search_addr":
                    com.newvod.coredata.CoreData.VODSEARCH_URL = str;
                    com.mtv.coredata.CoreData.MTVSEARCH_URL = str;
                    break;
                case "vod_addr":
                    com.newvod.coredata.CoreData.VODROOT_URL = str;
                    break;
                case "playback_url":
                    CoreData.BACKPLAY_URL = str;
                    break;
                case "icon_url":
                    CoreData.ICON_ZIP_URL = str;
                    break;
                case "icon_ver":
                    CoreData.ICON_VERSION = Integer.parseInt(str);
                    break;
                default:
                    break;
            }
        }
        state = 0;
    }

    public void characters(char[] ch, int start, int length) {
        if (readText && state == 1) {
            sb.append(new String(ch, start, length));
        }
    }
}
