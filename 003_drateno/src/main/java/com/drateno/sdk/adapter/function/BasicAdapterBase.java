/*
 * Gives every life-cycle hook an empty default, so a channel's adapter overrides only the hooks it
 * needs. The hooks fall into three groups: application callbacks that take the Application,
 * callbacks of the game activity, and splash-screen callbacks that take their Activity. Only
 * isMusicEnabled returns a value.
 */
package com.drateno.sdk.adapter.function;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * A channel's part in the application's and the game activity's life cycle; each call does
 * nothing unless the channel's adapter needs it.
 */
public class BasicAdapterBase {

    public void onApplicationAttach(Application application, Context context) {
    }

    public void onApplicationCreate(Application application) {
    }

    public void onApplicationConfigurationChanged(Application application, Configuration configuration) {
    }

    public void onApplicationLowMemory(Application application) {
    }

    /**
     * level is the trim level of the memory callback, handed on unchanged.
     */
    public void onApplicationTrimMemory(Application application, int level) {
    }

    public void onActivityBackPressed(Activity activity) {
    }

    public void onActivityCreate(Activity activity) {
    }

    public void onActivityStart(Activity activity) {
    }

    public void onActivityRestart(Activity activity) {
    }

    public void onActivityResume(Activity activity) {
    }

    public void onActivityPause(Activity activity) {
    }

    public void onActivityStop(Activity activity) {
    }

    public void onActivityDestroy(Activity activity) {
    }

    public void onActivityNewIntent(Activity activity, Intent intent) {
    }

    /**
     * The arguments follow Activity.onRequestPermissionsResult: grantResults lines up by index
     * with permissions.
     */
    public void onActivityRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * The splash hooks mirror the activity hooks, but for the splash activity.
     */
    public void splashOnCreate(Activity activity) {
    }

    public void splashOnStart(Activity activity) {
    }

    public void splashOnResume(Activity activity) {
    }

    public void splashOnPause(Activity activity) {
    }

    public void splashOnRestart(Activity activity) {
    }

    public void splashOnStop(Activity activity) {
    }

    public void splashOnDestroy(Activity activity) {
    }

    public void splashOnNewIntent(Activity activity, Intent intent) {
    }

    public void splashOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * @return whether the game plays its music; a channel may turn it off
     */
    public boolean isMusicEnabled(Activity activity) {
        // Defaults to true, so music plays unless the channel's override returns false.
        return true;
    }
}
