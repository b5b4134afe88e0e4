/*
 * Holds the parsed channel list as shared static state for the app. load clears the lists, has
 * ChannelXmlHandler parse the XML text into defaultCategories, then indexes every channel by its
 * favorite key and appends a favorites category rebuilt from keys in SQLite storage. Readers use
 * getChannel and isFav once load has run.
 */
package com.c38.iptv.coredata;

import com.c38.iptv.App;
import com.c38.iptv.R;
import com.c38.iptv.model.Category;
import com.c38.iptv.model.Channel;
import com.c38.iptv.model.EpgInfo;
import com.common.util.Log;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class ChannelData {
    /**
     * Set only when a load ends with remainingDays > 0 and at least one channel, so a load that
     * yields no channels or no remaining days leaves it false and the next call parses again.
     */
    private static boolean isInit = false;
    public static List<Category> defaultCategories = new ArrayList<>();
    public static List<Category> allCategories = new ArrayList<>();
    public static Map<String, Channel> mapChannels = new HashMap<>();
    public static List<Channel> listAllChannels = new ArrayList<>();

    public static SimpleDateFormat sdfZero = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
    public static SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);

    public static Category favCategory;
    public static int remainingDays;
    public static String loginMessage;

    public static Map<String, EpgInfo> mapEpgInfo;

    /**
     * favCategory stays null until loadFav runs, so this requires a successful load first.
     */
    public static boolean isFav(Channel channel) {
        return favCategory.channels.contains(channel);
    }

    public static Channel getChannel(String key) {
        return mapChannels != null && mapChannels.containsKey(key) ? mapChannels.get(key) : null;
    }

    /**
     * Order matters: the handler fills defaultCategories during loadData, and only afterwards are
     * allCategories, mapChannels and listAllChannels built from it.
     */
    public static void load(String listData) {
        Log.e("isInit=" + isInit);
        if (!isInit) {
            defaultCategories.clear();
            allCategories.clear();
            mapChannels.clear();
            listAllChannels.clear();
            loadData(listData);

            for (Category category : defaultCategories) {
                allCategories.add(category);
                for (Channel c : category.channels) {
                    // The key is category name, channel name and 1 or 0 for custom, such as
                    // "News-CH1-0", so the same channel name under two categories gets two
                    // entries, while a repeated name within one category keeps only the last in
                    // the map.
                    c.favKey = category.name + "-" + c.name + "-" + (c.isCustom ? 1 : 0);
                    mapChannels.put(c.favKey, c);
                    listAllChannels.add(c);
                }
            }

            // The favorites category is added last, after every parsed category.
            if(remainingDays > 0 && mapChannels.size() > 0) {
                loadFav();
                allCategories.add(favCategory);
                isInit = true;
            }
        }
    }

    /**
     * Stored keys with no matching channel in the current list are dropped, so favorites follow
     * the current lineup.
     */
    private static void loadFav() {
        favCategory = new Category();
        favCategory.name = App.getInstance().getString(R.string.txt_favorites);
        favCategory.isFav = true;

        List<String> favs = CoreData.sqLiteUtil.getFav();
        for(String key : favs) {
            if(mapChannels.containsKey(key)) {
                favCategory.channels.add(mapChannels.get(key));
            }
        }
    }

    /**
     * A parse error is only printed, so the lists keep whatever was parsed before the failure.
     */
    private static void loadData(String listData) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            SAXParser parser = factory.newSAXParser();
            ChannelXmlHandler handler = new ChannelXmlHandler(true);
            parser.parse(new InputSource(new StringReader(listData)), handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
