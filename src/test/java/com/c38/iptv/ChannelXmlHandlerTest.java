/*
 * Tests how the channel-list XML becomes ChannelData and CoreData state. One test does a full load
 * with every settings tag, one runs a bare SAX parse that fills only the default categories, and
 * one loads with HideCR set. The XML comes from TestSupport.chlist, given a day count and extra
 * tags, and each test starts from TestSupport.reset().
 */
package com.c38.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.c38.iptv.coredata.ChannelData;
import com.c38.iptv.coredata.ChannelXmlHandler;
import com.c38.iptv.coredata.CoreData;
import com.c38.iptv.coredata.SettingUtil;
import com.c38.iptv.model.Category;
import com.c38.iptv.model.Channel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

@RunWith(RobolectricTestRunner.class)
public class ChannelXmlHandlerTest {
    /**
     * Settings tags appended to the channel list. Each one is checked below against a CoreData
     * field; for example, upgrade_ver becomes UPDATE_VERSION 44061 and icon_ver becomes
     * ICON_VERSION 7.
     */
    private static final String SETTINGS = "<upgrade_ver>44061</upgrade_ver><upgrade_url>u.example/app.apk</upgrade_url>"
            + "<last_androidid>dev9</last_androidid><notify>Hello</notify><expire_private>Soon</expire_private>"
            + "<pdata_addr>p.example/pdata</pdata_addr><vod_addr>v.example/vod/root.xml</vod_addr>"
            + "<playback_url>http://b.example/playback</playback_url><icon_url>i.example/icon.zip</icon_url><icon_ver>7</icon_ver>";

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void readsCategoriesChannelsItemsAndSettings() {
        ChannelData.load(TestSupport.chlist(30, TestSupport.ADDRESSES + SETTINGS));

        // The day count passed to chlist comes back as remainingDays.
        assertEquals(30, ChannelData.remainingDays);
        assertEquals(3, ChannelData.allCategories.size());
        Category news = ChannelData.allCategories.get(0);
        assertEquals("News", news.name);
        Channel two = news.channels.get(1);
        assertEquals("Two", two.name);
        // The favKey reads News-Two-0: the category name, the channel name and 0, joined by
        // dashes.
        assertEquals("News-Two-0", two.favKey);
        // getChannel returns the very same object, since Channel does not override equals.
        assertEquals(ChannelData.getChannel("News-Two-0"), two);
        assertEquals("http://" + TestSupport.HOST + "/live/2.m3u8", two.itemsWithEpg.get(0).chid);
        assertEquals("2.png", two.itemsWithEpg.get(0).icon);
        assertEquals("two", two.itemsWithEpg.get(0).epg);
        Category locked = ChannelData.allCategories.get(1);
        // pwdMode is set on the locked category and on its channel as well.
        assertTrue(locked.pwdMode && locked.channels.get(0).pwdMode);
        // The last of the three categories is flagged as the favourites one.
        assertTrue(ChannelData.allCategories.get(2).isFav);
        // listAllChannels, the list the catch-up screen shows, holds 3 channels.
        assertEquals(3, ChannelData.listAllChannels.size());

        // master and AUTH_URL come from TestSupport.ADDRESSES, whose host is the test server's.
        assertEquals(TestSupport.HOST, CoreData.master);
        assertEquals(TestSupport.HOST + "/auth", CoreData.AUTH_URL);
        assertEquals(44061, CoreData.UPDATE_VERSION);
        assertEquals("u.example/app.apk", CoreData.UPDATE_APK_URL);
        assertEquals("dev9", CoreData.lastDeviceId);
        assertEquals("Hello", CoreData.notify);
        assertEquals("Soon", CoreData.notifyPrivate);
        assertEquals("p.example/pdata", CoreData.PDATA_URL);
        // vod_addr is written into the VOD module's CoreData rather than this one.
        assertEquals("v.example/vod/root.xml", com.newvod.coredata.CoreData.VODROOT_URL);
        assertEquals("http://b.example/playback", CoreData.BACKPLAY_URL);
        assertEquals("i.example/icon.zip", CoreData.ICON_ZIP_URL);
        assertEquals(7, CoreData.ICON_VERSION);
    }

    @Test
    public void itemUrlWithoutEpgDropsOnlyAQueryPart() throws Exception {
        // Uses a bare ChannelXmlHandler(false) instead of ChannelData.load, so only
        // defaultCategories is checked.
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.newSAXParser().parse(new InputSource(new StringReader(TestSupport.chlist(30, ""))), new ChannelXmlHandler(false));

        // Item URLs parsed this way keep their scheme, host and path, ending in /live/1.m3u8 for
        // the first category's channel.
        assertEquals("http://" + TestSupport.HOST + "/live/1.m3u8", ChannelData.defaultCategories.get(0).channels.get(0).items.get(0).url);
        assertEquals("http://" + TestSupport.HOST + "/live/3.m3u8", ChannelData.defaultCategories.get(1).channels.get(0).items.get(0).url);
    }

    @Test
    public void hideCrLeavesPasswordCategoriesOut() {
        // HideCR is saved before loading, so the load reads the setting and leaves the locked
        // category out.
        SettingUtil.setConfig(RuntimeEnvironment.getApplication(), "HideCR", true);
        ChannelData.load(TestSupport.chlist(30, TestSupport.ADDRESSES));

        // Only the locked category goes: 2 categories remain, and listAllChannels drops its
        // channel, going from 3 to 2.
        assertEquals(2, ChannelData.allCategories.size());
        assertEquals("News", ChannelData.allCategories.get(0).name);
        assertEquals(2, ChannelData.listAllChannels.size());
    }
}
