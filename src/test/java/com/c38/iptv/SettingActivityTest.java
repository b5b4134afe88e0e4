/*
 * Checks SettingActivity's account panel, its persisted switches and the decoder choice.
 * Preferences are read back through SettingUtil, and the static CoreData fields of both the iptv
 * and newvod modules are checked. Tests build a fresh activity after changing state, so each
 * assertion sees what a new activity reads rather than what the previous instance held.
 */
package com.c38.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.c38.iptv.activity.SettingActivity;
import com.c38.iptv.coredata.CoreData;
import com.c38.iptv.coredata.SettingUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private static String text(SettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAccountAndSavesAutoLogin() {
        // Loads the standard 30-day list and the demo/dev1 account.
        TestSupport.logIn("");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("v2024.10.3", text(activity, R.id.tv_version));
        assertEquals("demo", text(activity, R.id.tv_account));
        // The expiry row shows the list's remaining days, 30.
        assertEquals("30", text(activity, R.id.tv_expired_time));
        assertEquals("dev1", text(activity, R.id.tv_authentication));
        assertEquals(View.GONE, activity.findViewById(R.id.row_wifi_mac).getVisibility());
        SwitchCompat autoLogin = activity.findViewById(R.id.btn_auto_login);
        assertTrue(autoLogin.isChecked());
        // Clicking the switch turns it off and writes AutoLogin false at once, before the activity
        // closes.
        autoLogin.performClick();
        assertFalse(SettingUtil.getConfig(app, "AutoLogin", true));

        // An empty account shows the relogin hint instead of a name.
        CoreData.g_account = "";
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(app.getString(R.string.hint_relogin), text(activity, R.id.tv_account));
    }

    @Test
    public void decoderChoiceSurvivesARestart() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.rg_decode)).check(R.id.rb_exo_mode);
        // Both fields are zeroed, so only a reload from the saved preference can bring back 2.
        CoreData.videoDecoder = com.newvod.coredata.CoreData.videoDecoder = 0;

        // Application.onCreate reads the saved choice back into the videoDecoder of both modules,
        // as value 2.
        app.onCreate();
        assertEquals(2, CoreData.videoDecoder);
        assertEquals(2, com.newvod.coredata.CoreData.videoDecoder);
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(R.id.rb_exo_mode, ((RadioGroup) activity.findViewById(R.id.rg_decode)).getCheckedRadioButtonId());
    }

    @Test
    public void restartHintOnlyWhenHideCrChanged() {
        ActivityController<SettingActivity> unchanged = Robolectric.buildActivity(SettingActivity.class).setup();
        ((SwitchCompat) unchanged.get().findViewById(R.id.btn_auto_login)).performClick();
        // Changing only AutoLogin and closing the activity must show no toast.
        unchanged.pause().stop().destroy();
        assertNull(ShadowToast.getTextOfLatestToast());

        ActivityController<SettingActivity> changed = Robolectric.buildActivity(SettingActivity.class).setup();
        ((SwitchCompat) changed.get().findViewById(R.id.btn_hide_cr)).performClick();
        // Flipping HideCR is saved, and closing the activity shows the restart hint.
        changed.pause().stop().destroy();
        assertTrue(SettingUtil.getConfig(app, "HideCR", false));
        assertEquals(app.getString(R.string.hint_restart), ShadowToast.getTextOfLatestToast());
    }
}
