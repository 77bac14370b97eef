package com.elmetia.promotion;

import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 * Makes the views of a promoted ad: slot 0 the container, then title, image, text, button, icon
 * and the slots of the ad's kind (promoteMode 1 an app install, 2 content).
 */
public interface KTPromoteUIProvider {
    View[] createViews(Context context, int promoteMode, String adLayout, String icon, String image, Map extra);
}
