/*
 * Returns the activity's default display height in pixels, read from its display metrics.
 */
package com.welrerio.goudon.unit;

import android.app.Activity;
import android.util.DisplayMetrics;

public class DeviceUtils {

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}
