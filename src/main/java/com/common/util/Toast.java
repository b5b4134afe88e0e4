/*
 * Shortcuts for on-screen messages. They show toasts of two lengths from text or a string
 * resource, and AlertDialogs that either ask OK or Cancel or just inform.
 */
package com.common.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.c38.iptv.R;

public class Toast {
    public static void showShort(Context context, String text) {
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String text) {
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_LONG).show();
    }

    public static void showLong(Context context, int resId) {
        // The resource is resolved first, so an unknown id throws before any toast is shown.
        showLong(context, context.getString(resId));
    }

    /**
     * Asks with OK and Cancel; only OK runs onOk.
     */
    public static void showInquiry(Context context, String title, String message, DialogInterface.OnClickListener onOk) {
        // Cancel has no listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.ok, onOk)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public static void showAlert(Context context, int resId) {
        // Takes its message from a resource id and offers a single OK button that just dismisses
        // the dialog.
        new AlertDialog.Builder(context).setMessage(resId).setPositiveButton(R.string.ok, null).show();
    }
}
