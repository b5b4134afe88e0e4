/*
 * Stream-based file helpers that all share one copy loop. They read a file into trimmed UTF-8
 * text, write an asset out to a file, and extract a zip into a folder. Failures return null or
 * false instead of throwing; the asset and zip helpers also log them.
 */
package com.common.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileHelper {
    /**
     * The file's text, trimmed, or null when it can't be read.
     */
    public static String readStringFromFile(File file) {
        try (InputStream is = new FileInputStream(file)) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            copy(is, os);
            // The whole file is buffered before decoding, so a multi-byte character split across
            // two reads still decodes correctly.
            return os.toString("UTF-8").trim();
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean releaseAssetFile(Context context, String name, File file) {
        // The target file is created or overwritten, and both streams close even if the copy
        // fails. A failed copy leaves whatever bytes were already written.
        try (InputStream is = context.getAssets().open(name); OutputStream os = new FileOutputStream(file)) {
            copy(is, os);
            return true;
        } catch (IOException e) {
            Log.e("release " + name + " " + e);
            return false;
        }
    }

    /**
     * Unzips into dir. The zips this app gets carry no password, so password is not used.
     */
    public static boolean unzipFile(File zip, String dir, String password) {
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry entry = zis.getNextEntry(); entry != null; entry = zis.getNextEntry()) {
                // Entry names resolve against dir, so an entry a/b.png lands in dir/a/b.png.
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Entries can arrive without a folder entry before them, so each file's parent
                // folder is created here.
                file.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(file)) {
                    // ZipInputStream reads only up to the end of the current entry, then
                    // getNextEntry moves on to the next one.
                    copy(zis, os);
                }
            }
            return true;
        } catch (IOException e) {
            Log.e("unzip " + zip + " " + e);
            return false;
        }
    }

    private static void copy(InputStream is, OutputStream os) throws IOException {
        // Copies 8 KB at a time until read returns -1; the caller closes both streams.
        byte[] buffer = new byte[8192];
        int length;
        while ((length = is.read(buffer)) != -1) {
            os.write(buffer, 0, length);
        }
    }
}
