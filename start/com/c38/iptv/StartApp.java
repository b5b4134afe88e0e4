/*
 * Runs one log-in pass through the app inside Robolectric's simulated Android, advancing the main
 * looper by hand. The start method sets the device ID, fills both fields and clicks, then calls
 * settle in rounds until a toast appears, an activity is started, or time runs out. If an activity
 * was started, it is built from that intent and given more rounds. The visible texts are then
 * gathered by collectTexts, and the decor view is drawn into a PNG.
 */
package com.c38.iptv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.c38.iptv.activity.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start on this machine, not a test: LoginActivity under Robolectric, its host here,
 * against the IPTV server at -Diptv.server. It types -Daccount and -Dpassword, presses Log in,
 * then prints the screen it reaches and saves a screenshot of it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w720dp-h400dp-land")
public class StartApp {
    @Test
    public void start() throws Exception {
        // The device ID is set before the activity is built, so anything that reads ANDROID_ID
        // during setup gets the same value on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "start-device");
        // setup() takes the activity through create, start and resume, so its views exist before
        // findViewById is called.
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_account)).setText(System.getProperty("account", ""));
        ((EditText) screen.findViewById(R.id.et_input)).setText(System.getProperty("password", ""));
        screen.findViewById(R.id.btn_login).performClick();
        // This is a 30-second wall-clock deadline; with settle's 50 ms sleep, that allows at most
        // about 600 rounds.
        long end = System.currentTimeMillis() + 30000;
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still take it.
        while (ShadowToast.getTextOfLatestToast() == null && shadowOf(screen).peekNextStartedActivity() == null
                && System.currentTimeMillis() < end) {
            settle();
        }
        // This is null when no activity was started, for example after a toast or the time-out; in
        // that case the log-in screen itself is reported.
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            // The intent is passed to the build so the new screen can read its extras;
            // Class.forName throws if the named class is missing.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Twenty rounds, about one second of sleep, let work posted by the new screen run
            // before it is read.
            for (int i = 0; i < 20; i++) {
                settle();
            }
        }
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Texts: " + texts);
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        // createBitmap throws if the decor view's width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory; FileOutputStream fails if the
        // target folder does not exist.
        File file = new File("target/screen.png");
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Each round runs the tasks now due on the main looper, then sleeps so that other threads can
     * make progress and post back.
     */
    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so returning here skips
        // the whole hidden subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView textView = (TextView) view;
            // As shown: a password as its dots
            TransformationMethod shown = textView.getTransformationMethod();
            texts.add((shown == null ? textView.getText() : shown.getTransformation(textView.getText(), view)).toString());
        }
        // The walk is depth-first with children in index order, so the texts come out in
        // layout-tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
