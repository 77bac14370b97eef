/*
 * Gives the Drateno basic-function adapter no behavior of its own: every application and activity
 * lifecycle hook has an empty body, and every splash hook and isMusicEnabled hands its arguments
 * unchanged to BasicAdapterBase.
 */
package com.drateno.android.sdk.adapter.function;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.drateno.sdk.adapter.function.BasicAdapterBase;

public class BasicAdapterDrateno extends BasicAdapterBase {

    /**
     * The body is empty, so nothing happens here when the application's base context is attached.
     */
    public void attachBaseContextApplication(Application application, Context base) {

    }

    public void onCreateApplication(Application application) {

    }

    /**
     * Nothing is set up when an activity is created; any per-activity setup for this adapter would
     * have to be added to this body.
     */
    public void onCreate(Activity activity) {

    }

    public void onStart(Activity activity) {

    }

    public void onResume(Activity activity) {

    }

    public void onPause(Activity activity) {

    }

    public void onRestart(Activity activity) {

    }

    public void onStop(Activity activity) {

    }

    public void onDestroy(Activity activity) {

    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    public void onNewIntent(Activity activity, Intent intent) {

    }

    /**
     * Permission results are dropped here and never reach the base class.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Each splash override only calls super with the same arguments, so splash handling is
     * whatever BasicAdapterBase does.
     */
    @Override
    public void splashOnCreate(Activity activity) {
        super.splashOnCreate(activity);
    }

    @Override
    public void splashOnStart(Activity activity) {
        super.splashOnStart(activity);
    }

    @Override
    public void splashOnResume(Activity activity) {
        super.splashOnResume(activity);
    }

    @Override
    public void splashOnPause(Activity activity) {
        super.splashOnPause(activity);
    }

    @Override
    public void splashOnRestart(Activity activity) {
        super.splashOnRestart(activity);
    }

    @Override
    public void splashOnStop(Activity activity) {
        super.splashOnStop(activity);
    }

    @Override
    public void splashOnDestroy(Activity activity) {
        super.splashOnDestroy(activity);
    }

    @Override
    public void splashOnNewIntent(Activity activity, Intent intent) {
        super.splashOnNewIntent(activity, intent);
    }

    @Override
    public void splashOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.splashOnActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Whether music is on is decided only by BasicAdapterBase for this adapter.
     */
    @Override
    public boolean isMusicEnabled(Activity activity) {
        return super.isMusicEnabled(activity);
    }
}
