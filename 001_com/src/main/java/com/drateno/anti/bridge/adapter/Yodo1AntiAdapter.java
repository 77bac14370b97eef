package com.drateno.anti.bridge.adapter;

import com.drateno.bridge.api.Yodo1BridgeUtils;

/**
 * The anti-addiction part's way out: its log and its replies to the game, through the bridge.
 */
public class Yodo1AntiAdapter {

    public static void log(String msg) {
        Yodo1BridgeUtils.log(msg);
    }

    public static void sendMessage(String gameObjectName, String callbackName, String message) {
        Yodo1BridgeUtils.sendMessage(gameObjectName, callbackName, message);
    }
}
