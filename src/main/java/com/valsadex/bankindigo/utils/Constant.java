/*
 * Builds a ProgressDialog with the given message that the back key cannot dismiss, and returns it
 * without showing it.
 */
package com.valsadex.bankindigo.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Shared UI helpers.
 */
public class Constant {

    public static ProgressDialog getProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        return progressDialog;
    }
}
