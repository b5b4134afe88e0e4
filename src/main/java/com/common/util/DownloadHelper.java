package com.common.util;

import android.os.Handler;
import android.os.Message;

import java.io.File;

import dnet.VideoClient;

public class DownloadHelper {
    /**
     * Downloads url into file through the video client, creating its folder. When it succeeds and
     * a handler is given, the message is sent to it.
     */
    public static boolean downloadFileByUdp(String url, File file, Handler handler, Message message) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        int result = VideoClient.icBigFile(url, file.getAbsolutePath(), null, 0);
        Log.i("download " + url + " " + result);
        if (result != 0) {
            return false;
        }
        if (handler != null && message != null) {
            handler.sendMessage(message);
        }
        return true;
    }
}
