package com.drateno.android.sdk.unity;

import android.app.Activity;

import com.drateno.sdk.kit.YLog;
import com.unity3d.player.UnityPlayer;

/**
 * What the Unity bridges need of Unity: the game's activity and sending a message to a
 * GameObject's method.
 */
public class UnityYodo1SDK {

    public static Activity getActivity() {
        return UnityPlayer.currentActivity;
    }

    public static void unitySendMessage(String gameObject, String method, String message) {
        YLog.d("UnityYodo1SDK", "to Unity " + gameObject + "." + method + ": " + message);
        UnityPlayer.UnitySendMessage(gameObject, method, message);
    }
}
