package com.drateno.mas.utils;

import android.app.Activity;

/**
 * The activity's current orientation (Configuration.ORIENTATION_PORTRAIT or _LANDSCAPE).
 */
public class Yodo1MasSystemUtil {

    public static int getCurOrientation(Activity activity) {
        return activity.getResources().getConfiguration().orientation;
    }
}
