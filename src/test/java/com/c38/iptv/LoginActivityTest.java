/*
 * Drives LoginActivity under Robolectric against the loopback server in TestSupport. Each test
 * registers canned bodies with serve, fills both fields and presses login through logIn, then
 * pumps the main looper with waitUntil until the expected toast, started activity or request log
 * entry appears. setUp clears the shared server and app state and pins the secure Android ID to
 * dev1, which the tests then expect both on screen and as the androidid query parameter. Requests
 * are checked as raw URI strings from the server's log, so their order and encoding matter.
 */
package com.c38.iptv;

import static com.c38.iptv.TestSupport.ADDRESSES;
import static com.c38.iptv.TestSupport.chlist;
import static com.c38.iptv.TestSupport.requests;
import static com.c38.iptv.TestSupport.serve;
import static com.c38.iptv.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.c38.iptv.activity.HomeActivity;
import com.c38.iptv.activity.LoginActivity;
import com.c38.iptv.activity.RescueActivity;
import com.c38.iptv.coredata.SettingUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // The tests expect this value both in tv_mac and as androidid=dev1 in every request, so it
        // must be set before any activity is built.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
    }

    /**
     * Builds a fresh activity through create, start and resume, types the credentials and clicks
     * login; results arrive later from background work, so callers must waitUntil before checking
     * them.
     */
    private LoginActivity logIn(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_input)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    private static void assertToast(String expected) {
        // Only the most recent toast is compared, so an earlier toast never satisfies it; the wait
        // fails after waitUntil's 15 second limit.
        waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void launcherOpensLoginWithItsViews() {
        // The launcher intent for package com.c38.iptv1 must resolve to LoginActivity, so this
        // also checks the manifest's launcher entry.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.c38.iptv1");
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertTrue(activity.findViewById(R.id.et_account).isShown());
        assertTrue(activity.findViewById(R.id.et_input).isShown());
        assertTrue(activity.findViewById(R.id.btn_login).isShown());
        assertEquals("dev1", ((TextView) activity.findViewById(R.id.tv_mac)).getText().toString());
        assertEquals("v2024.10.3", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        // Only the action of the next started intent is checked: the network button must open the
        // system settings screen.
        activity.findViewById(R.id.btn_network).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void logInOpensHomeAndSavesTheAccount() {
        // A 30-day list whose address elements point /auth and /option back at this server; an
        // auth answer of 0 is what this test treats as success.
        serve("/chlist", chlist(30, ADDRESSES));
        serve("/auth", "0");
        serve("/option", "ok");
        // Characters that have a meaning in a query are sent encoded
        LoginActivity activity = logIn("demo&1", "p=1 2");
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Traced encoding: & becomes %26, = becomes %3D and the space becomes %20 rather than +,
        // so demo&1 and p=1 2 arrive as demo%261 and p%3D1%202. The chlist request must come
        // first, while auth may come at any later position.
        assertTrue(requests.get(0), requests.get(0).startsWith("/chlist?name=demo%261&pass=p%3D1%202&androidid=dev1&"));
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.startsWith("/auth?name=demo%261&pass=p%3D1%202&androidid=dev1&")));
        // What is stored under Uid and Password is the typed text, not its encoded form.
        assertEquals("demo&1", SettingUtil.getConfig(context, "Uid", ""));
        assertEquals("p=1 2", SettingUtil.getConfig(context, "Password", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesEachFailureWithItsHint() throws Exception {
        // Each row holds the chlist body, the auth body and the expected toast: zero remaining
        // days, negative days, a list with only a master address, and auth code -5, whose code
        // follows its hint.
        String[][] cases = {
                {chlist(0, ADDRESSES), "0", context.getString(R.string.hint_validation_error)},
                {chlist(-1, ADDRESSES), "0", context.getString(R.string.hint_wrong_password)},
                {chlist(30, "<master>" + TestSupport.HOST + "</master>"), "0", context.getString(R.string.hint_wrong_format)},
                {chlist(30, ADDRESSES), "-5", context.getString(R.string.hint_auth_other_error) + "-5"},
        };
        for (String[] c : cases) {
            // Each case needs an empty request log and answer map, or an earlier case's answers
            // would leak into it.
            TestSupport.reset();
            serve("/chlist", c[0]);
            serve("/auth", c[1]);
            serve("/option", "ok");
            LoginActivity activity = logIn("demo", "secret");
            assertToast(c[2]);
            // The button is enabled again once the failed attempt is handled, so the assertion
            // below sees the finished attempt.
            waitUntil(() -> activity.findViewById(R.id.btn_login).isEnabled());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void failedRequestsTryThreeMoreLinesThenOpenRescue() {
        // Nothing is served here, so every request gets a 404, and the toast carries that code
        // after the network hint.
        LoginActivity activity = logIn("demo", "secret");
        assertToast(context.getString(R.string.hint_network_error) + "-404");
        // One request on the first line plus three retries gives four.
        assertEquals(4, requests.size());
        Intent rescue = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RescueActivity.class.getName(), rescue.getComponent().getClassName());

        // Back from rescue, the next press tries all the lines again
        waitUntil(() -> activity.findViewById(R.id.btn_login).isEnabled());
        activity.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // A second full round adds four more, so the tried lines start over instead of stopping
        // after the first round.
        assertEquals(8, requests.size());
    }

    @Test
    public void rememberedAccountIsFilledAndSentOnlyWithAutoLogin() {
        // With AutoLogin off, the stored credentials must only prefill the fields.
        SettingUtil.setConfig(context, "Uid", "demo");
        SettingUtil.setConfig(context, "Password", "secret");
        SettingUtil.setConfig(context, "AutoLogin", false);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("demo", ((EditText) activity.findViewById(R.id.et_account)).getText().toString());
        assertEquals("secret", ((EditText) activity.findViewById(R.id.et_input)).getText().toString());
        assertTrue(requests.isEmpty());

        SettingUtil.setConfig(context, "AutoLogin", true);
        // A second activity with AutoLogin on sends the stored account without any click.
        Robolectric.buildActivity(LoginActivity.class).setup();
        waitUntil(() -> !requests.isEmpty());
        assertTrue(requests.get(0).startsWith("/chlist?name=demo&pass=secret&"));
    }
}
