/*
 * Sets up process-wide state once at start-up. It keeps the Application for static lookup, opens
 * the favourites database, and copies the saved decoder choice into both modules' CoreData.
 */
package com.c38.iptv;

import android.app.Application;

import com.c38.iptv.coredata.CoreData;
import com.c38.iptv.coredata.SQLiteUtil;
import com.c38.iptv.coredata.SettingUtil;

public class App extends Application {
    /**
     * Set in onCreate and null before the Application exists.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CoreData.sqLiteUtil = new SQLiteUtil(this);
        // SettingActivity saves the decoder choice; both modules read it back on every start
        CoreData.videoDecoder = SettingUtil.getConfig(this, "VideoDecoder", 0);
        com.newvod.coredata.CoreData.videoDecoder = CoreData.videoDecoder;
    }
}
