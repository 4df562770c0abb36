package com.galvilia.galvilia.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a message in a dialog with an OK button.
 */
public class AlertHelper {

    public static void Alert(String message, Context context) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void Alert(int messageId, Context context) {
        Alert(context.getString(messageId), context);
    }

    /**
     * Not cancellable, so the listener always runs once the user dismisses the alert.
     */
    public static void Alert(String title, String message, Context context, final AlertListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onOKClicked();
                    }
                })
                .show();
    }
}
