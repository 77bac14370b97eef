/*
 * Posts exit and more-games requests from the native side to Yodo1Game on the UI thread of the
 * activity given to init, and reports the exit result back through CocosYodo1SDK.exit.
 */
package com.drateno.android.sdk.cocos;

import android.app.Activity;

import com.drateno.android.sdk.open.Yodo1Game;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;

public class CocosYodo1UI {

    /**
     * Package-private and set by init; exitGame and moreGame dereference it, so init must come
     * first.
     */
    static Activity mainactivity;

    public static void init(Activity activity) {
        mainactivity  = activity;
    }

    public static void exitGame() {

        mainactivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Yodo1Game.exit(mainactivity, new ChannelSDKCallback() {
                    @Override
                    public void onResult(int resultCode, int requestCode, String msg) {
                        // Only the result code is forwarded; requestCode and msg are dropped.
                        CocosYodo1SDK.exit(resultCode);
                    }
                });
            }
        });
    }

    public static void moreGame() {

        mainactivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Yodo1Game.moreGame(mainactivity);
            }
        });
    }
}
