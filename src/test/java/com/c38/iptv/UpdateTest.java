/*
 * Covers the two update paths that end in the package installer. One is the rescue flow after a
 * failed login, which fetches an emergency description and opens HomeActivity in emergency mode.
 * The other is the update prompt raised by upgrade elements in the channel list. Robolectric does
 * not run started activities by itself, so each test builds the next activity from the captured
 * intent. It then checks the final ACTION_VIEW intent for the APK served through the app's
 * FileProvider. The HomeActivity controller is kept in a field so tearDown can destroy it after
 * each test.
 */
package com.c38.iptv;

import static com.c38.iptv.TestSupport.serve;
import static com.c38.iptv.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.c38.iptv.activity.HomeActivity;
import com.c38.iptv.activity.LoginActivity;
import com.c38.iptv.activity.RescueActivity;
import com.c38.iptv.coredata.CoreData;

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
public class UpdateTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Install permission is granted by default; acceptUpdatePrompt withholds it for a while.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
    }

    @After
    public void tearDown() {
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    private static void assertInstaller(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer must view the APK MIME type at a content URI of the com.c38.iptv1.provider
        // authority, under sub/update.apk.
        assertEquals("content://com.c38.iptv1.provider/sub/update.apk", install.getData().toString());
    }

    @Test
    public void rescueDownloadsTheUpdateOverHttpAndInstallsIt() {
        // Nothing answers /chlist, so login fails and opens rescue; the emergency answer says to
        // fetch the APK over http from this server.
        serve("/emergency", "<update><type>http</type><url>http://" + TestSupport.HOST + "/rescue.apk</url></update>");
        serve("/rescue.apk", "APK");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("demo");
        ((EditText) login.findViewById(R.id.et_input)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent rescueIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        // Clearing the queue means the later peek sees only an intent started after the rescue
        // result.
        shadowOf(login).clearNextStartedActivities();

        // The rescue screen is built from the captured intent, and its result is handed back to
        // login by hand.
        RescueActivity rescue = Robolectric.buildActivity(RescueActivity.class, rescueIntent).setup().get();
        rescue.findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(rescue).getResultCode());
        shadowOf(login).receiveResult(rescueIntent, Activity.RESULT_OK, shadowOf(rescue).getResultIntent());

        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent emergency = shadowOf(login).getNextStartedActivity();
        // The emergency request carries the account, the device id, ver=44060 and the package
        // name.
        assertTrue(TestSupport.requests.contains("/emergency?name=demo&pass=secret&androidid=dev1&ver=44060&package=com.c38.iptv1"));
        assertTrue(emergency.getBooleanExtra(HomeActivity.BUNDLE_IS_EMERGENCY, false));
        // Home is built from the emergency intent and must start the installer by itself.
        home = Robolectric.buildActivity(HomeActivity.class, emergency).setup();
        assertInstaller(home.get());
    }

    @Test
    public void rescueCancelledReturnsNoResult() {
        RescueActivity rescue = Robolectric.buildActivity(RescueActivity.class).setup().get();
        rescue.findViewById(R.id.btn_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(rescue).getResultCode());
        assertNull(shadowOf(rescue).getResultIntent());
    }

    private void acceptUpdatePrompt() {
        TestSupport.logIn("<upgrade_ver>44061</upgrade_ver><upgrade_url>" + TestSupport.HOST + "/update.apk</upgrade_url>");
        // Home starts without install permission, so the update stays pending.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Once the install permission is granted, the pending update is asked on the next button
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // While no update prompt shows, vg_setting is clicked; performClick returns true when a
        // listener ran, so the negation keeps the condition false and waitUntil tries again until
        // the dialog appears.
        waitUntil(() -> isUpdatePrompt(ShadowDialog.getLatestDialog()) || !home.get().findViewById(R.id.vg_setting).performClick());
        // Drops any activity the setting clicks started, so assertInstaller sees only the install
        // intent.
        shadowOf(home.get()).clearNextStartedActivities();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private boolean isUpdatePrompt(Dialog dialog) {
        return dialog != null && dialog.isShowing()
                && app.getString(R.string.hint_update).equals(((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void updatePromptDownloadsThroughTheClientAndInstalls() {
        // A 100000-byte body; the progress bar must end at 100.
        serve("/update.apk", "A".repeat(100000));
        acceptUpdatePrompt();
        assertInstaller(home.get());
        ProgressBar progress = home.get().findViewById(R.id.pb_download);
        assertEquals(100, progress.getProgress());
        // The download URL gets the account, device id, lang=cn and ver=44060 as its query.
        assertTrue(TestSupport.requests.contains("/update.apk?name=demo&pass=secret&androidid=dev1&lang=cn&ver=44060"));
    }

    @Test
    public void failedDownloadShowsItsCode() {
        // Nothing serves /update.apk, so the download gets 404 and the error hint shows that code;
        // no installer starts.
        acceptUpdatePrompt();
        waitUntil(() -> (app.getString(R.string.hint_update_error) + "-404").equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }
}
