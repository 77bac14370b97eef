package com.drateno.mas.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

/**
 * Colours and locale for the age-gate dialog; a colour of 0 leaves the view as the layout made it.
 */
public class Yodo1MasAgePopUtil {

    public static void setBackroundColor(View view, int color) {
        if (view != null && color != 0) {
            view.setBackgroundColor(color);
        }
    }

    public static void setTextColor(TextView view, int color) {
        if (view != null && color != 0) {
            view.setTextColor(color);
        }
    }

    public static Locale getCurrentLocale(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return context.getResources().getConfiguration().locale;
    }
}
