/*
 * Shows the signed-in account, remaining days and stored identifier, and lets the user change
 * auto-login, the HideCR option and the video decoder. Each control writes its setting through
 * SettingUtil as soon as it changes. The HideCR value read on open is compared again on destroy to
 * ask for a restart.
 */
package com.c38.iptv.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.c38.iptv.R;
import com.c38.iptv.coredata.ChannelData;
import com.c38.iptv.coredata.CoreData;
import com.c38.iptv.coredata.SettingUtil;
import com.common.util.Toast;

public class SettingActivity extends BasicTransNavActivity {
    /**
     * HideCR as it was when the screen opened, kept for the comparison in onDestroy.
     */
    private boolean hideCR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.root).setBackgroundResource(R.drawable.bg_home);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compares saved values, so toggling on and back off shows no restart hint.
        if (hideCR != SettingUtil.getConfig(this, "HideCR", false)) {
            Toast.showLong(this, R.string.hint_restart);
        }
    }

    private void initView() {
        hideCR = SettingUtil.getConfig(this, "HideCR", false);
        TextView tvVersion = findViewById(R.id.tv_version);
        tvVersion.setText(String.format("v%s", "2024.10.3"));
        TextView tvAccount = findViewById(R.id.tv_account);
        // An empty account shows the re-login hint instead.
        tvAccount.setText(!TextUtils.isEmpty(CoreData.g_account) ? CoreData.g_account : getString(R.string.hint_relogin));
        findViewById(R.id.row_wifi_mac).setVisibility(View.GONE);
        TextView tvExpiredTime = findViewById(R.id.tv_expired_time);
        tvExpiredTime.setText(String.valueOf(ChannelData.remainingDays));
        TextView tvMac = findViewById(R.id.tv_authentication);
        tvMac.setText(CoreData.g_mac);
        SwitchCompat btnAutoLogin = findViewById(R.id.btn_auto_login);
        btnAutoLogin.setChecked(SettingUtil.getConfig(this, "AutoLogin", true));
        // Writes AutoLogin at once; the login screen reads this key at startup, defaulting to
        // true.
        btnAutoLogin.setOnCheckedChangeListener((button, isChecked) -> SettingUtil.setConfig(this, "AutoLogin", isChecked));
        SwitchCompat btnHideCR = findViewById(R.id.btn_hide_cr);
        btnHideCR.setChecked(hideCR);
        btnHideCR.setOnCheckedChangeListener((button, isChecked) -> SettingUtil.setConfig(this, "HideCR", isChecked));
        // The mpv choice is hidden below Lollipop, though a stored value of 1 still maps to it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.rb_mpv_mode).setVisibility(View.GONE);
        }
        RadioGroup rgDecode = findViewById(R.id.rg_decode);
        // Decoder codes 0 to 3 map to the system, mpv, exo and vlc buttons; any other value leaves
        // system checked.
        int mode = R.id.rb_system_mode;
        switch (CoreData.videoDecoder) {
            case 0:
                mode = R.id.rb_system_mode;
                break;
            case 1:
                mode = R.id.rb_mpv_mode;
                break;
            case 2:
                mode = R.id.rb_exo_mode;
                break;
            case 3:
                mode = R.id.rb_vlc_mode;
                break;
        }
        // The initial selection is set before the listener is attached, so opening the screen
        // writes nothing back.
        rgDecode.check(mode);
        rgDecode.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_system_mode) {
                CoreData.videoDecoder = 0;
                com.newvod.coredata.CoreData.videoDecoder = 0;
            } else if (checkedId == R.id.rb_mpv_mode) {
                CoreData.videoDecoder = 1;
                com.newvod.coredata.CoreData.videoDecoder = 1;
            } else if (checkedId == R.id.rb_exo_mode) {
                CoreData.videoDecoder = 2;
                com.newvod.coredata.CoreData.videoDecoder = 2;
            } else if (checkedId == R.id.rb_vlc_mode) {
                CoreData.videoDecoder = 3;
                com.newvod.coredata.CoreData.videoDecoder = 3;
            }
            // Saves the decoder after every change; an unmatched id leaves the value unchanged and
            // saves it again.
            SettingUtil.setConfig(this, "VideoDecoder", CoreData.videoDecoder);
        });
    }
}
