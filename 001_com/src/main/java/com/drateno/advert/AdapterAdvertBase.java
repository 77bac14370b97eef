package com.drateno.advert;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * An ad network's adapter (com.drateno.advert.&lt;kind&gt;.channel.AdvertAdapter&lt;code&gt;), which
 * Yodo1AdvertAdapterFactory creates by name; it needs a public constructor without arguments. It
 * hears the life cycle steps it overrides.
 */
public abstract class AdapterAdvertBase implements AdLifecycle {

    /**
     * @return the network's code, under which the factory keeps the adapter and the playlists name it
     */
    public abstract String getAdvertCode();

    @Override
    public void onCreateApplication(Application application) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
