package com.drateno.bridge.interfaces;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

/**
 * A hook that a plug-in registers with Yodo1BridgeUtils to hear the application's and the game
 * activity's life cycle.
 */
public interface ILifeCycle {
    void onApplicationAttachBaseContext(Application application);

    void onApplicationOnCreate(Application application);

    void onApplicationOnLowMemory(Application application);

    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityRestart(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
