/*
 * Signs the user in to the IPTV service and opens HomeActivity on success. Login sends the
 * account, password and device details to a channel-list call on a worker pool, then checks the
 * reply, saves the credentials into three CoreData classes and tests the master server with
 * icChart. doAuth then runs the auth request and the option request in parallel; a third task
 * waits for both before opening home. If the channel-list call keeps failing, RescueActivity is
 * opened, and an OK result from it starts the emergency path, which opens HomeActivity in
 * emergency mode. Worker tasks touch views only through runOnUiThread.
 */
package com.c38.iptv.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.c38.iptv.R;
import com.c38.iptv.coredata.ChannelData;
import com.c38.iptv.coredata.CoreData;
import com.c38.iptv.coredata.XmlParser;
import com.common.util.DeviceHelper;
import com.common.util.Log;
import com.c38.iptv.coredata.SettingUtil;
import com.common.util.SystemInfoHelper;
import com.common.util.SystemInfoType;
import com.common.util.Toast;

import dnet.VideoClient;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoginActivity extends BasicTransNavActivity {
    private TextView m_tvMac;
    private EditText m_etAccount;
    private EditText m_etPassword;
    private Button m_btnLogin;
    private ProgressBar m_pb;
    private Button m_btnSetting;
    private ExecutorService executorService;
    /**
     * Counts failed channel-list calls in one login chain and is reset to 0 by the button. Trace:
     * failures at 0, 1 and 2 each increment and retry; a failure at 3 stops the chain, so one
     * chain makes at most four calls.
     */
    private int tryTime = 0;
    /**
     * authDone and fakeDone are written by two pool tasks in doAuth and polled by a third;
     * volatile makes each write visible to the polling thread.
     */
    private volatile boolean authDone;
    private volatile boolean fakeDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("L/44060/release/2024.10.3/false/" + DeviceHelper.is64bit() + "/" + Build.VERSION.SDK_INT);
        setContentView(R.layout.activity_login);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown only stops new submissions; tasks already running still finish and may post to
        // this finished activity.
        executorService.shutdown();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling the whole process is killed, so the app exits instead of
        // staying in the background.
        Process.killProcess(Process.myPid());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one toRescue uses; only an OK result that carries data starts the
        // emergency path.
        if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
            doEmergency();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void init() {
        String account = SettingUtil.getConfig(this, "Uid", "");
        String password = SettingUtil.getConfig(this, "Password", "");
        m_etAccount = findViewById(R.id.et_account);
        m_etAccount.setText(account);
        m_etPassword = findViewById(R.id.et_input);
        m_etPassword.setText(password);
        m_tvMac = findViewById(R.id.tv_mac);
        m_tvMac.setText(DeviceHelper.getAndroidId(this));
        TextView tvVersion = findViewById(R.id.tv_version);
        tvVersion.setText(String.format("v%s", "2024.10.3"));
        m_btnLogin = findViewById(R.id.btn_login);
        m_btnLogin.setOnClickListener(view -> {
            tryTime = 0;
            login();
        });
        m_btnSetting = findViewById(R.id.btn_network);
        m_btnSetting.setOnClickListener(view -> startActivity(new Intent(Settings.ACTION_SETTINGS)));
        m_pb = findViewById(R.id.pb);
        m_pb.setVisibility(View.GONE);
        // The pool is created before the auto-login check below, because login submits to it
        // straight away.
        executorService = Executors.newCachedThreadPool();
        // Auto-login needs both saved values non-empty and the AutoLogin setting on, which
        // defaults to true when unset.
        if (!account.isEmpty() && !password.isEmpty() && SettingUtil.getConfig(this, "AutoLogin", true)) {
            login();
        }
    }

    private void toHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Passes the update type and URL parsed in doEmergency to HomeActivity as extras, together
     * with the emergency flag.
     */
    private void toHomeInEmergency(String type, String url) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("IS_EMERGENCY", true);
        intent.putExtra("UPDATE_URL", url);
        intent.putExtra("UPDATE_TYPE", type);
        startActivity(intent);
        finish();
    }

    private void toRescue() {
        Intent intent = new Intent(this, RescueActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Single busy switch: false shows the progress bar and locks both fields and both buttons;
     * true reverses all of it.
     */
    private void setInputEnabled(boolean enabled) {
        m_pb.setVisibility(enabled ? View.GONE : View.VISIBLE);
        m_etAccount.setEnabled(enabled);
        m_etPassword.setEnabled(enabled);
        m_btnLogin.setEnabled(enabled);
        m_btnSetting.setEnabled(enabled);
    }

    private void login() {
        String account = m_etAccount.getText().toString();
        String password = m_etPassword.getText().toString();
        String mac = m_tvMac.getText().toString();
        // Returns before the inputs are locked, so an empty field leaves the screen usable with no
        // message.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            return;
        }
        setInputEnabled(false);
        executorService.submit(() -> {
            Log.e("tryTime " + tryTime);
            String model = SystemInfoHelper.getDeviceInfo(this, SystemInfoType.DEVICE_HARDWARE_MODEL).trim();
            // Caps the trimmed model at 16 characters, e.g. a 20-character model keeps only its
            // first 16.
            if (model.length() > 16) {
                model = model.substring(0, 16);
            }
            String cpu = SystemInfoHelper.getDeviceInfo(this, SystemInfoType.DEVICE_NUMBER_OF_PROCESSORS);
            String mem = SystemInfoHelper.getDeviceInfo(this, SystemInfoType.DEVICE_TOTAL_MEMORY);
            Log.e(model + " cpu" + cpu + " mem" + mem);
            boolean is64bit = DeviceHelper.is64bit();
            // Only account and password are URL-encoded; the identifier, model, cpu and mem go
            // into the query as they are, and arch is 64 or 32.
            String scheme = String.format(Locale.ENGLISH, "?name=%s&pass=%s&androidid=%s&lang=%s&ver=%d&jsp=%s&package=%s&sdk=%d&devname=%s&cpu=%s&mem=%s&arch=%d", //
                    Uri.encode(account), Uri.encode(password), mac, "cn", 44060, "live.jsp", "com.c38.iptv1", Build.VERSION.SDK_INT, model, cpu, mem, is64bit ? 64 : 32);
            // The password is masked before the request is logged
            Log.i("scheme " + scheme.replace("&pass=" + Uri.encode(password) + "&", "&pass=***&"));
            String result = VideoClient.icChlist(scheme, CoreData.lineIndex);
            // Only the first 1000 characters are logged here; after the error check the last 1000
            // are logged as well, so a long reply shows head and tail.
            if (result.length() > 1000) {
                Log.i(result.substring(0, 1000));
            } else {
                Log.i(result);
            }
            // A reply starting with "-" or "+" is treated as an error text rather than channel
            // data.
            if (result.startsWith("-") || result.startsWith("+")) {
                Log.e("Chlist " + result);
                // The toast, the rescue screen and the re-enable are posted separately and run in
                // that order on the UI thread.
                if (tryTime >= 3) {
                    runOnUiThread(() -> Toast.showLong(this, getString(R.string.hint_network_error) + result));
                    runOnUiThread(this::toRescue);
                    runOnUiThread(() -> setInputEnabled(true));
                } else {
                    // Moves to the next line index, wrapping with LINE_NUM; e.g. with LINE_NUM 3,
                    // index 2 becomes 0. The retry is posted to the UI thread so login reads the
                    // fields again and submits a fresh task.
                    CoreData.lineIndex = (CoreData.lineIndex + 1) % CoreData.LINE_NUM;
                    tryTime++;
                    runOnUiThread(this::login);
                }
                return;
            }
            if (result.length() > 1000) {
                Log.i(result.substring(result.length() - 1000));
            }
            ChannelData.load(result);
            Log.e("Remaining " + ChannelData.remainingDays);
            // Zero remaining days gives the validation error and a negative count the
            // wrong-password error; only a positive count goes on.
            if (ChannelData.remainingDays == 0) {
                runOnUiThread(() -> setInputEnabled(true));
                runOnUiThread(() -> Toast.showLong(this, getString(R.string.hint_validation_error)));
                return;
            } else if (ChannelData.remainingDays < 0) {
                runOnUiThread(() -> setInputEnabled(true));
                runOnUiThread(() -> Toast.showLong(this, getString(R.string.hint_wrong_password)));
                return;
            }
            // master, AUTH_URL and FAKE_OPTION_URL are read right after the load and must all be
            // non-empty before anything is saved.
            if (TextUtils.isEmpty(CoreData.master) || TextUtils.isEmpty(CoreData.AUTH_URL) || TextUtils.isEmpty(CoreData.FAKE_OPTION_URL)) {
                runOnUiThread(() -> setInputEnabled(true));
                runOnUiThread(() -> Toast.showLong(this, getString(R.string.hint_wrong_format)));
                return;
            }
            // Credentials are saved and copied into all three CoreData classes only after every
            // check above has passed.
            SettingUtil.setConfig(this, "Uid", account);
            SettingUtil.setConfig(this, "Password", password);
            SettingUtil.setConfig(this, "Mac", mac);
            CoreData.g_account = account;
            CoreData.g_password = password;
            CoreData.g_mac = mac;
            com.newvod.coredata.CoreData.g_account = account;
            com.newvod.coredata.CoreData.g_password = password;
            com.newvod.coredata.CoreData.g_mac = mac;
            com.mtv.coredata.CoreData.g_account = account;
            com.mtv.coredata.CoreData.g_password = password;
            com.mtv.coredata.CoreData.g_mac = mac;
            Log.i("master " + CoreData.master);
            Log.i("auth url " + CoreData.AUTH_URL);
            Log.i("fake url " + CoreData.FAKE_OPTION_URL);
            // Only code 0 goes on to authentication; any other code is shown in the toast and the
            // inputs are unlocked.
            int code = VideoClient.icChart(CoreData.master);
            Log.e("Chart " + code);
            if (code != 0) {
                runOnUiThread(() -> Toast.showLong(this, getString(R.string.hint_server_option_error) + code));
                runOnUiThread(() -> setInputEnabled(true));
                return;
            }
            // doAuth runs on the UI thread, so its flags are reset there before its tasks are
            // submitted.
            runOnUiThread(this::doAuth);
        });
    }

    private void doAuth() {
        authDone = false;
        fakeDone = false;
        executorService.submit(() -> {
            // master is split at the first colon: the part before is the host and the part after
            // is parsed as the port, so a value like name:8080 gives port 8080.
            int idx = CoreData.master.indexOf(":");
            String host = CoreData.master.substring(0, idx);
            int port = Integer.parseInt(CoreData.master.substring(idx + 1));
            String url = String.format(Locale.ENGLISH, "%s?name=%s&pass=%s&androidid=%s&lang=%s&ver=%d", CoreData.AUTH_URL, Uri.encode(CoreData.g_account), Uri.encode(CoreData.g_password), CoreData.g_mac, "cn", 44060);
            int code = VideoClient.icAuth(getAssets(), url, host, port, host, port, host, port);
            Log.e("Auth " + code);
            // Code 0 stores the current time as activatedTime and copies it to the other two
            // CoreData classes; -2, 3 and any other code show their own toast and set
            // activatedTime to -1.
            if (code == -2) {
                runOnUiThread(() -> Toast.showLong(this, R.string.hint_auth_ip_error));
                CoreData.activatedTime = -1;
            } else if (code == 0) {
                CoreData.activatedTime = System.currentTimeMillis();
                com.newvod.coredata.CoreData.activatedTime = CoreData.activatedTime;
                com.mtv.coredata.CoreData.activatedTime = CoreData.activatedTime;
            } else if (code == 3) {
                runOnUiThread(() -> Toast.showLong(this, R.string.hint_auth_timeout_error));
                CoreData.activatedTime = -1;
            } else {
                runOnUiThread(() -> Toast.showLong(this, getString(R.string.hint_auth_other_error) + code));
                CoreData.activatedTime = -1;
            }
            // Set only after activatedTime is written, so the waiting task reads the final value.
            authDone = true;
        });
        executorService.submit(() -> {
            // The option result is only logged; it does not decide whether home opens.
            Log.e("Option " + VideoClient.icFakeOption(CoreData.FAKE_OPTION_URL));
            try {
                Thread.sleep(5L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            fakeDone = true;
        });
        executorService.submit(() -> {
            // Polls every 50 ms until both tasks are done, then unlocks the inputs. A positive
            // activatedTime opens home after a one-second pause; otherwise the screen stays, with
            // the auth task's toast shown.
            while (true) {
                if (authDone && fakeDone) {
                    runOnUiThread(() -> setInputEnabled(true));
                    if (CoreData.activatedTime > 0) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(this::toHome);
                    }
                    break;
                }
                try {
                    Thread.sleep(50L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void doEmergency() {
        setInputEnabled(false);
        String account;
        String password;
        String mac;
        // Saved credentials win when a Uid is stored; the form values are used only when none is
        // saved.
        if (SettingUtil.getConfig(this, "Uid", "").isEmpty()) {
            account = m_etAccount.getText().toString();
            password = m_etPassword.getText().toString();
            mac = m_tvMac.getText().toString();
        } else {
            account = SettingUtil.getConfig(this, "Uid", "");
            password = SettingUtil.getConfig(this, "Password", "");
            mac = SettingUtil.getConfig(this, "Mac", "");
        }
        // Effectively final copies so the worker lambda can capture them.
        String finalAccount = account;
        String finalPassword = password;
        String finalMac = mac;
        executorService.submit(() -> {
            String scheme = String.format(Locale.ENGLISH, "?name=%s&pass=%s&androidid=%s&ver=%d&package=%s", Uri.encode(finalAccount), Uri.encode(finalPassword), finalMac, 44060, "com.c38.iptv1");
            String result = VideoClient.icEmergency(scheme);
            if (result.startsWith("-") || result.startsWith("+")) {
                Log.e("EMG " + result);
                runOnUiThread(() -> Toast.showLong(this, getString(R.string.hint_network_error) + result));
            } else {
                Log.i(result);
                // A null parse result leaves the user on this screen with no message; only a
                // parsed map saves the credentials and opens home in emergency mode.
                Map<String, String> map = XmlParser.parseUpdateXml(result);
                if (map != null) {
                    String type = map.get("type");
                    String url = map.get("url");
                    SettingUtil.setConfig(this, "Uid", finalAccount);
                    SettingUtil.setConfig(this, "Password", finalPassword);
                    SettingUtil.setConfig(this, "Mac", finalMac);
                    CoreData.g_account = finalAccount;
                    CoreData.g_password = finalPassword;
                    CoreData.g_mac = finalMac;
                    com.newvod.coredata.CoreData.g_account = finalAccount;
                    com.newvod.coredata.CoreData.g_password = finalPassword;
                    com.newvod.coredata.CoreData.g_mac = finalMac;
                    com.mtv.coredata.CoreData.g_account = finalAccount;
                    com.mtv.coredata.CoreData.g_password = finalPassword;
                    com.mtv.coredata.CoreData.g_mac = finalMac;
                    runOnUiThread(() -> toHomeInEmergency(type, url));
                }
            }
            // Posted on every path, so the inputs unlock whether the call failed, parsing failed
            // or home was opened.
            runOnUiThread(() -> setInputEnabled(true));
        });
    }
}
