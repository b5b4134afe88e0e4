/*
 * Answers one device question per call, as a string, with the question chosen by SystemInfoType.
 */
package com.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public class SystemInfoHelper {
    /**
     * The device's model, its number of processors, or its total memory in MB.
     */
    public static String getDeviceInfo(Context context, SystemInfoType type) {
        switch (type) {
            case DEVICE_NUMBER_OF_PROCESSORS:
                return String.valueOf(Runtime.getRuntime().availableProcessors());
            case DEVICE_TOTAL_MEMORY:
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
                // totalMem is in bytes, so dividing by 1,048,576 gives whole MB; for example,
                // 2,147,483,648 bytes gives 2048.
                return String.valueOf(memoryInfo.totalMem / (1024 * 1024));
            // DEVICE_HARDWARE_MODEL is handled by this default branch.
            default:
                return Build.MODEL;
        }
    }
}
