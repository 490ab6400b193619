/*
 * Vibrates the device once for the given number of milliseconds, choosing the platform call by API
 * level.
 */
package com.valsadex.bankindigo.utils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class Vibration {

    public void vibro(Context context, int mils) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists from API 26 (O); older devices fall back to the deprecated
        // vibrate(long).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(mils, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(mils);
        }
    }
}
