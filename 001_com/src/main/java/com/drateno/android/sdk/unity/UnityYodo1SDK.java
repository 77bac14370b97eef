package com.drateno.android.sdk.unity;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

/**
 * The Unity side of the SDK: the game's activity and the messages sent back to its C# objects.
 */
public class UnityYodo1SDK {

    public static Activity getActivity() {
        return UnityPlayer.currentActivity;
    }

    public static void unitySendMessage(String gameObject, String method, String message) {
        UnityPlayer.UnitySendMessage(gameObject, method, message);
    }
}
