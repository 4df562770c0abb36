/*
 * Keeps one static progress dialog that all callers share, plus toast and e-mail helpers. Showing
 * a new dialog closes the previous one first, so at most one is tracked at a time.
 */
package com.galvilia.galvilia.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

/**
 * Shared UI helpers: one app-wide progress dialog, toasts and e-mail validation.
 */
public class Methods {

    private static ProgressDialog progressDialog;

    /**
     * Shows a non-cancellable "Please wait..." dialog, replacing one that is still open.
     */
    public static void showProgressDialog(Context context) {
        closeProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so a later close does
        // nothing.
        progressDialog = null;
    }

    public static void toastLong(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void toastShort(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isValidEmail(String email) {
        // Empty or null text is rejected before the platform's e-mail pattern is tried.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
