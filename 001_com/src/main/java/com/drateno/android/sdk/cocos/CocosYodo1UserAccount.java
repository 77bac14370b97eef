package com.drateno.android.sdk.cocos;

import android.app.Activity;

/**
 * The Cocos game's account bridge. CocosYodo1SDK.initSDK starts it beside the payment and UI
 * bridges; the Cocos part declares no account calls or callbacks, so init has nothing to set up.
 */
public class CocosYodo1UserAccount {

    public static void init(Activity activity) {
    }
}
