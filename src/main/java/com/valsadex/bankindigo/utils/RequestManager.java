/*
 * Creates one Volley RequestQueue on the first call and returns that same queue on every later
 * call. Building it from the application context keeps the queue from holding an activity.
 */
package com.valsadex.bankindigo.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley queue for the whole app.
 */
public class RequestManager {

    private static RequestQueue requestQueue;

    public static RequestQueue getInstance(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
