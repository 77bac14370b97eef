package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's player (the host engine is not part of this project): it knows the game's
 * activity and prints each message the SDK sends to the game's C# side.
 */
public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage " + gameObject + " " + method + " " + message);
    }
}
