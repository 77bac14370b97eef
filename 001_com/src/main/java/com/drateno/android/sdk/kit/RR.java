package com.drateno.android.sdk.kit;

import android.content.Context;

/**
 * Looks up the app's resources by name, for code that is built without the app's R class.
 */
public class RR {

    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int layout(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int id(Context context, String name) {
        return get(context, name, "id");
    }

    public static int drawable(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static String stringTo(Context context, String name) {
        return context.getString(get(context, name, "string"));
    }
}
