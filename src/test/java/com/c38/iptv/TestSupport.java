/*
 * Shared by every test class here. A JDK HttpServer on a free loopback port serves bodies
 * registered by URI path and logs each full request URI. chlist builds channel list XML that
 * points at that server, and logIn fills the static login state directly without the network.
 * reset puts back the static fields of the app, EventBus and FileProvider, and waitUntil pumps the
 * main looper while background threads run. All of this state is static and lasts for the whole
 * JVM, so tests call reset in their setup.
 */
package com.c38.iptv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import com.c38.iptv.coredata.ChannelData;
import com.c38.iptv.coredata.CoreData;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** The tests' own IPTV server on loopback, and the app's static state put back between tests. */
public final class TestSupport {
    /**
     * Keyed by path only, so a request with any query string gets the same body; a concurrent map
     * because the server's handler threads read it.
     */
    public static final Map<String, byte[]> answers = new ConcurrentHashMap<>();
    /**
     * Full request URIs with their queries, in the order they were added; copy-on-write so tests
     * can read it while handler threads append.
     */
    public static final List<String> requests = new CopyOnWriteArrayList<>();
    public static final String HOST;
    public static final String ADDRESSES;

    static {
        try {
            // Port 0 asks the OS for a free port, which is read back below into HOST.
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                requests.add(exchange.getRequestURI().toString());
                byte[] body = answers.get(exchange.getRequestURI().getPath());
                // An unknown path gets 404 with length -1, meaning no body; the tests then expect
                // -404 in the app's toasts.
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    try (OutputStream os = exchange.getResponseBody()) {
                        os.write(body);
                    }
                }
                exchange.close();
            });
            // A cached pool lets several requests be served at once instead of one after another.
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            HOST = "127.0.0.1:" + server.getAddress().getPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("iptv.server", HOST);
        // Points the master, auth and option addresses at this server, with auth on /auth and
        // option on /option.
        ADDRESSES = "<master>" + HOST + "</master><auth_addr>" + HOST + "/auth</auth_addr><fake_option_addr>" + HOST + "/option</fake_option_addr>";
    }

    private TestSupport() {
    }

    public static void serve(String path, String body) {
        answers.put(path, body.getBytes(StandardCharsets.UTF_8));
    }

    /** Two news channels and one in a password category, after the given top-level elements. */
    public static String chlist(int remainingDays, String extra) {
        // For example, chlist(30, ADDRESSES) gives a Root with RemainingDays="30", then the
        // address elements, then category News with One and Two, and category Locked with Three;
        // the pic and epg values in the URLs name each channel's icon file and EPG key.
        return "<Root RemainingDays=\"" + remainingDays + "\">" + extra
                + "<Category Name=\"News\"><Channel Name=\"One\"><Item><Url>http://" + HOST + "/live/1.m3u8?pic=1.png_epg=one</Url></Item></Channel>"
                + "<Channel Name=\"Two\"><Item><Url>http://" + HOST + "/live/2.m3u8?pic=2.png_epg=two</Url></Item></Channel></Category>"
                + "<Category Name=\"Locked\" PwdMode=\"1\"><Channel Name=\"Three\"><Item><Url>http://" + HOST + "/live/3.m3u8</Url></Item></Channel></Category></Root>";
    }

    /** A logged-in, activated account with the standard channel list loaded. */
    public static void logIn(String extra) {
        // Parses the list straight into ChannelData; extra can append elements such as the update
        // entries UpdateTest adds.
        ChannelData.load(chlist(30, ADDRESSES + extra));
        CoreData.activatedTime = System.currentTimeMillis();
        // The iptv and newvod CoreData classes each hold their own copy of the account, so both
        // are set.
        CoreData.g_account = com.newvod.coredata.CoreData.g_account = "demo";
        CoreData.g_mac = com.newvod.coredata.CoreData.g_mac = "dev1";
        CoreData.g_password = com.newvod.coredata.CoreData.g_password = "secret";
    }

    public static void reset() throws ReflectiveOperationException {
        // Running with -Diptv.log=true sends Robolectric's log output to stdout.
        if (Boolean.getBoolean("iptv.log")) org.robolectric.shadows.ShadowLog.stream = System.out;
        answers.clear();
        requests.clear();
        // A fresh bus each test: the old one's main-thread poster may wait on a looper queue that was reset
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // FileProvider keeps the first test's folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Reflection clears isInit so that ChannelData can be loaded again by the next test.
        Field isInit = ChannelData.class.getDeclaredField("isInit");
        isInit.setAccessible(true);
        isInit.set(null, false);
        ChannelData.defaultCategories.clear();
        ChannelData.allCategories.clear();
        ChannelData.mapChannels.clear();
        ChannelData.listAllChannels.clear();
        ChannelData.favCategory = null;
        ChannelData.remainingDays = 0;
        ChannelData.mapEpgInfo = null;
        CoreData.master = CoreData.AUTH_URL = CoreData.FAKE_OPTION_URL = CoreData.BACKPLAY_URL = null;
        CoreData.notify = CoreData.notifyPrivate = null;
        CoreData.g_account = CoreData.g_mac = CoreData.lastDeviceId = "";
        CoreData.activatedTime = 0;
        CoreData.lineIndex = 0;
        CoreData.UPDATE_VERSION = CoreData.ICON_VERSION = 0;
        // Icon and pdata addresses point at the loopback server, so they get 404 unless a test
        // serves them.
        CoreData.ICON_ZIP_URL = HOST + "/icon.zip";
        CoreData.PDATA_URL = HOST + "/pdata";
        com.newvod.coredata.CoreData.VODROOT_URL = com.newvod.coredata.CoreData.VODBASE_URL = null;
        com.newvod.coredata.CoreData.sqLiteUtil = null;
        com.mtv.coredata.CoreData.sqLiteUtil = null;
        com.mtv.coredata.CoreData.MTVROOT_URL = null;
    }

    /** Runs the main looper until the condition holds, as the app's background work ends. */
    public static void waitUntil(BooleanSupplier condition) {
        // 15 second deadline; each pass idles the main looper and then sleeps 20 ms so the server
        // and background threads can progress.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps looping until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out");
    }
}
