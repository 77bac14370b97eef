package com.drateno.bridge.interfaces;

/**
 * Share as the bridge offers it to the game: the reply goes to gameObject's callbackName.
 */
public interface Yodo1ShareInterface {
    void share(String gameObject, String callbackName, String data);
}
