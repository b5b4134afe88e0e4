/*
 * Reports whether the device supports any 64-bit ABI and reads the platform's ANDROID_ID for the
 * given context.
 */
package com.common.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceHelper {
    public static boolean is64bit() {
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
