/*
 * Drives HomeActivity under Robolectric against a local test server. It covers the menu buttons
 * and their refusals, the VOD product row and its password dialog, the KTV catalogue, the
 * icon-pack and web-root unzipping, the first-login favourites import, and the server on port
 * 8090. Each test starts from TestSupport.reset(). Every home started through startHome is kept in
 * homes, so tearDown shuts it down even when the test fails. Asynchronous results are awaited with
 * waitUntil rather than fixed sleeps.
 */
package com.c38.iptv;

import static com.c38.iptv.TestSupport.HOST;
import static com.c38.iptv.TestSupport.serve;
import static com.c38.iptv.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.c38.iptv.activity.BackPlayActivity;
import com.c38.iptv.activity.HomeActivity;
import com.c38.iptv.activity.PlayWithEpgActivity;
import com.c38.iptv.activity.SettingActivity;
import com.c38.iptv.coredata.ChannelData;
import com.c38.iptv.coredata.CoreData;
import com.c38.iptv.coredata.SettingUtil;
import com.mtv.activity.MtvHomeActivity;
import com.newvod.activity.VodTypeGridActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Catalogue served as /vod/root.xml. It holds two vod_addr products, hwk and cr, each with a
     * db, addr and icon, plus a ktv_addr whose addr is /ktv/root.xml.
     */
    private static final String VOD_ROOT = "<vod_addrs>"
            + "<vod_addr><source>hwk</source><db>hwk_db</db><addr>/vod/hwk.xml</addr><icon>/vod/hwk.png</icon></vod_addr>"
            + "<vod_addr><source>cr</source><db>cr_db</db><addr>/vod/cr.xml</addr><icon>/vod/cr.png</icon></vod_addr>"
            + "<ktv_addr><addr>/ktv/root.xml</addr></ktv_addr></vod_addrs>";

    /**
     * Robolectric's Application, used for strings, settings and the files folder.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of the homes started in the current test, ended in tearDown.
     */
    private final List<ActivityController<HomeActivity>> homes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Lets the shadow package manager report that the app may install packages.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
    }

    @After
    public void tearDown() {
        for (ActivityController<HomeActivity> home : homes) {
            // Ends every home still listed; the port test destroys and removes its own home first.
            home.pause().stop().destroy();
        }
    }

    private HomeActivity startHome(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so onCreate's work has
        // already begun when the home is returned.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        homes.add(home);
        return home.get();
    }

    private HomeActivity startHome() {
        return startHome(new Intent(app, HomeActivity.class));
    }

    /**
     * Clicks a button and reports which activity it started, or null if none.
     * getNextStartedActivity also consumes that intent, so the next call sees only later starts.
     */
    private static String opened(HomeActivity home, int button) {
        home.findViewById(button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private HomeActivity startHomeWithVod() throws IOException {
        serve("/vod/root.xml", VOD_ROOT);
        // Both product icons are served with the same real drawable bytes, so they are valid
        // images.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/video.png"));
        TestSupport.answers.put("/vod/hwk.png", png);
        TestSupport.answers.put("/vod/cr.png", png);
        // Points the VOD module at the served catalogue before Home starts reading it.
        com.newvod.coredata.CoreData.VODROOT_URL = HOST + "/vod/root.xml";
        HomeActivity home = startHome();
        // The product row gets its adapter only after the catalogue load, which completes
        // asynchronously.
        waitUntil(() -> ((RecyclerView) home.findViewById(R.id.rv_vod_product)).getAdapter() != null);
        return home;
    }

    private static void clickProduct(HomeActivity home, int position) {
        RecyclerView products = home.findViewById(R.id.rv_vod_product);
        // Runs pending main-thread messages, such as icon-ready rebinds, so the row's views exist
        // before the click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        products.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void menuOpensEachScreenAndShowsTheNotices() {
        TestSupport.logIn("<notify>Maintenance tonight</notify><notify_private>Renew soon</notify_private>");
        HomeActivity home = startHome();
        // Live, playback and setting each start their own screen.
        assertEquals(PlayWithEpgActivity.class.getName(), opened(home, R.id.vg_live));
        assertEquals(BackPlayActivity.class.getName(), opened(home, R.id.vg_playback));
        assertEquals(SettingActivity.class.getName(), opened(home, R.id.vg_setting));
        // MTV starts nothing in this test, whereas in the catalogue test the same button opens
        // MtvHomeActivity.
        assertNull(opened(home, R.id.vg_mtv));
        // notify fills tv_notify, and a notify_private value makes tv_notify_private visible.
        assertEquals("Maintenance tonight", ((TextView) home.findViewById(R.id.tv_notify)).getText().toString());
        assertTrue(home.findViewById(R.id.tv_notify_private).isShown());

        // Back shows a confirm-exit dialog instead of finishing at once.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.hint_exit), ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void buttonsRefuseWhenNotActivatedOrInEmergency() {
        HomeActivity home = startHome();
        // Before logIn, a button refuses and shows the relogin hint.
        assertNull(opened(home, R.id.vg_live));
        assertEquals(app.getString(R.string.hint_relogin), ShadowToast.getTextOfLatestToast());

        TestSupport.logIn("");
        // A negative activatedTime after logging in makes buttons show the validation-error hint.
        CoreData.activatedTime = -1;
        assertNull(opened(home, R.id.vg_playback));
        assertEquals(app.getString(R.string.hint_validation_error), ShadowToast.getTextOfLatestToast());

        // Starting with the emergency extra and an update URL puts Home in emergency mode, where
        // buttons show the emergency hint.
        Intent emergency = new Intent(app, HomeActivity.class).putExtra(HomeActivity.BUNDLE_IS_EMERGENCY, true)
                .putExtra(HomeActivity.BUNDLE_UPDATE_URL, HOST + "/none.apk");
        HomeActivity rescue = startHome(emergency);
        assertNull(opened(rescue, R.id.vg_setting));
        assertEquals(app.getString(R.string.hint_emergency_mode), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vodProductOpensTheVodModule() throws IOException {
        TestSupport.logIn("");
        HomeActivity home = startHomeWithVod();
        // Home has already stored the product icons under filesDir/vod before the VOD button is
        // pressed.
        assertTrue(new File(app.getFilesDir(), "vod/hwk.png").isFile());
        home.findViewById(R.id.vg_vod).performClick();
        // The VOD button reveals the product row rather than starting a screen.
        assertEquals(View.VISIBLE, home.findViewById(R.id.vg_vod_product).getVisibility());
        clickProduct(home, 0);
        Intent vod = shadowOf(home).getNextStartedActivity();
        assertEquals(VodTypeGridActivity.class.getName(), vod.getComponent().getClassName());
        // Product hwk opens with PRODUCT_TYPE 1 and passes its db and addr as DB_SOURCE and
        // ROOT_URL.
        assertEquals(1, vod.getIntExtra("PRODUCT_TYPE", -1));
        assertEquals("hwk_db", vod.getStringExtra("DB_SOURCE"));
        assertEquals("/vod/hwk.xml", vod.getStringExtra("ROOT_URL"));
    }

    @Test
    public void missingProductIconIsFetchedAgainAndShown() throws IOException {
        TestSupport.logIn("");
        serve("/vod/root.xml", VOD_ROOT);
        com.newvod.coredata.CoreData.VODROOT_URL = HOST + "/vod/root.xml";
        HomeActivity home = startHome();
        // Home's own fetch and the first bind's both find no icon
        waitUntil(() -> TestSupport.requests.stream().filter(r -> r.equals("/vod/hwk.png")).count() == 2);
        // Both failed attempts are done, so the icon is served from now on, and the rebind below
        // starts a third download that succeeds.
        TestSupport.answers.put("/vod/hwk.png", Files.readAllBytes(Paths.get("src/main/res/drawable/video.png")));
        RecyclerView products = home.findViewById(R.id.rv_vod_product);
        // Rebinding finds no file again, so the adapter downloads it. Its ready message then leads
        // to the row being bound with the image.
        products.getAdapter().notifyDataSetChanged();
        waitUntil(() -> products.findViewHolderForAdapterPosition(0) != null
                && ((ImageView) products.findViewHolderForAdapterPosition(0).itemView).getDrawable() != null);
        assertTrue(new File(app.getFilesDir(), "vod/hwk.png").isFile());
    }

    @Test
    public void crProductNeedsThePassword() throws IOException {
        TestSupport.logIn("");
        HomeActivity home = startHomeWithVod();
        // The same dialog is answered twice, yet exactly one VOD start follows, so only one of the
        // two entries is accepted.
        for (String password : new String[]{"1234", "520520"}) {
            clickProduct(home, 1);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_input)).setText(password);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idles the main looper so the positive button's handling completes before the next
            // attempt.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        Intent vod = shadowOf(home).getNextStartedActivity();
        // Product cr opens with PRODUCT_TYPE 0 and its own db.
        assertEquals(0, vod.getIntExtra("PRODUCT_TYPE", -1));
        assertEquals("cr_db", vod.getStringExtra("DB_SOURCE"));
        assertNull(shadowOf(home).getNextStartedActivity());

        // Once accepted, the password is not asked again, and the next click starts the module
        // directly.
        clickProduct(home, 1);
        assertEquals("/vod/cr.xml", shadowOf(home).getNextStartedActivity().getStringExtra("ROOT_URL"));
    }

    @Test
    public void hideCrLeavesTheCrProductOut() throws IOException {
        TestSupport.logIn("");
        SettingUtil.setConfig(app, "HideCR", true);
        HomeActivity home = startHomeWithVod();
        // With HideCR set, only hwk is left, so the adapter counts 1 row.
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.rv_vod_product)).getAdapter().getItemCount());
    }

    @Test
    public void mtvCatalogueIsStoredAndListed() throws IOException {
        TestSupport.logIn("");
        // The root lists two singer types whose all attribute holds a %d pattern; only
        // singers_1.xml is served.
        serve("/ktv/root.xml", "<SingerTypes all=\"/ktv/singers_%d.xml\"><type sort=\"1\" area=\"HK\" genre=\"Male\"/><type sort=\"2\" area=\"TW\" genre=\"Female\"/></SingerTypes>");
        serve("/ktv/singers_1.xml", "<Playlist page=\"1\" total=\"3\">"
                + "<actor><sort>1</sort><singerid>s1</singerid><singername>Andy</singername><pic>a.png</pic><singer>andy</singer></actor>"
                + "<actor><sort>2</sort><singerid>s2</singerid><singername>Faye</singername><pic>f.png</pic><singer>faye</singer></actor></Playlist>");
        HomeActivity home = startHomeWithVod();
        // Waits until both actors from the served page are rows in the singer table.
        waitUntil(() -> DatabaseUtils.queryNumEntries(com.mtv.coredata.CoreData.sqLiteUtil.getReadableDatabase(), "singer") == 2);
        try (Cursor cursor = com.mtv.coredata.CoreData.sqLiteUtil.getReadableDatabase().rawQuery("SELECT area, genre FROM singer WHERE singer_id = 's2'", null)) {
            cursor.moveToFirst();
            // Singer s2 carries sort 2 and receives the second type's values, area TW and genre
            // Female.
            assertEquals("TW", cursor.getString(0));
            assertEquals("Female", cursor.getString(1));
        }
        // maxSingerTypePage takes the page's total attribute, 3.
        assertEquals(3, com.mtv.coredata.CoreData.maxSingerTypePage);

        Intent mtv = new Intent(app, MtvHomeActivity.class);
        assertEquals(mtv.getComponent().getClassName(), opened(home, R.id.vg_mtv));
        ViewGroup content = Robolectric.buildActivity(MtvHomeActivity.class, mtv).setup().get().findViewById(android.R.id.content);
        // MtvHomeActivity lists the stored singer names, one per line.
        assertEquals("Andy\nFaye\n", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void iconPackIsUnzippedWhenNewer() throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // Builds an in-memory zip with a single entry, 1.png, to serve as the icon pack.
        try (ZipOutputStream zos = new ZipOutputStream(zip)) {
            zos.putNextEntry(new ZipEntry("1.png"));
            zos.write("PNG".getBytes(StandardCharsets.UTF_8));
        }
        TestSupport.answers.put("/icon.zip", zip.toByteArray());
        // icon_ver 2 is above the IconVersion setting, which the wait below reads with a default
        // of 0.
        TestSupport.logIn("<icon_ver>2</icon_ver>");
        startHome();
        // IconVersion is saved as 2 once the pack has been unzipped, and its entry lands in
        // filesDir/icon.
        waitUntil(() -> SettingUtil.getConfig(app, "IconVersion", 0) == 2);
        assertTrue(new File(app.getFilesDir(), "icon/1.png").isFile());
    }

    @Test
    public void cloudFavouritesAreStoredOnFirstLogIn() {
        TestSupport.logIn("");
        // A local favourite that the cloud list lacks; after the import only the cloud channel
        // remains, so the local list is replaced.
        CoreData.sqLiteUtil.addFav("News-One-0");
        // Cloud favourites: a live id matching a channel's address, a live id matching none that
        // is dropped, and a talent and a vod item for the VOD module's tables.
        serve("/pdata", "{\"fav\":[{\"type\":\"live\",\"id\":\"http://" + HOST + "/live/2.m3u8\"},"
                + "{\"type\":\"live\",\"id\":\"http://elsewhere/none.m3u8\"},"
                + "{\"type\":\"talent\",\"id\":\"t1\",\"db\":\"hwk_db\",\"source\":\"hwk\",\"details\":{\"talent\":\"Star\",\"tag\":\"5\",\"pic\":\"p.png\",\"playxml\":\"s.xml\"}},"
                + "{\"type\":\"vod\",\"id\":\"f1\",\"db\":\"cr_db\",\"source\":\"cr\",\"details\":{\"title\":\"Film\",\"pic\":\"f.png\",\"playxml\":\"f.xml\"}}]}");
        startHome();
        // Waits for the vod item to reach fav_film.
        waitUntil(() -> DatabaseUtils.queryNumEntries(com.newvod.coredata.CoreData.sqLiteUtil.getReadableDatabase(), "fav_film") == 1);
        // The live id is matched to its channel by address, giving the favKey News-Two-0.
        assertEquals(Collections.singletonList("News-Two-0"), CoreData.sqLiteUtil.getFav());
        // favCategory holds exactly that Channel object.
        assertEquals(Collections.singletonList(ChannelData.getChannel("News-Two-0")), ChannelData.favCategory.channels);
        assertEquals("Star", DatabaseUtils.stringForQuery(com.newvod.coredata.CoreData.sqLiteUtil.getReadableDatabase(), "SELECT talent FROM fav_people", null));
        // LoginFirstTime is now false; together with lastDeviceId set to g_mac below, the next
        // start must not request /pdata.
        assertFalse(SettingUtil.getConfig(app, "LoginFirstTime", true));

        CoreData.lastDeviceId = CoreData.g_mac;
        TestSupport.requests.clear();
        startHome();
        // The icon-pack request is taken as the sign that this start's work has got far enough to
        // check /pdata.
        waitUntil(() -> TestSupport.requests.stream().anyMatch(r -> r.startsWith("/icon.zip")));
        assertTrue(TestSupport.requests.stream().noneMatch(r -> r.startsWith("/pdata")));
    }

    @Test
    public void mtvWebRootIsUnzippedWhenItsVersionChanges() throws IOException {
        // Home unpacks the web root into filesDir/mtvroot, and the file mtvrootver decides whether
        // it unpacks again.
        File index = new File(app.getFilesDir(), "mtvroot/index.html");
        startHome();
        assertTrue(index.isFile());
        assertTrue(index.delete());
        // With mtvrootver unchanged, the deleted index.html is not restored.
        startHome();
        assertFalse(index.exists());
        try (FileOutputStream os = new FileOutputStream(new File(app.getFilesDir(), "mtvrootver"))) {
            // Writing '0' into mtvrootver makes it differ, so the next start unzips again.
            os.write('0');
        }
        startHome();
        assertTrue(index.isFile());
    }

    @Test
    public void vodServerListensWhileHomeLives() throws IOException {
        startHome();
        // The connection succeeds while Home is alive, so something is listening on loopback port
        // 8090.
        new Socket(InetAddress.getLoopbackAddress(), 8090).close();
        // Destroys this home directly and drops it from the list, so tearDown doesn't destroy it a
        // second time.
        homes.remove(0).pause().stop().destroy();
        waitUntil(() -> {
            try {
                new Socket(InetAddress.getLoopbackAddress(), 8090).close();
                return false;
            } catch (IOException closedWithHome) {
                return true;
            }
        });
    }
}
