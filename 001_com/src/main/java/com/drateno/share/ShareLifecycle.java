package com.drateno.share;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * The application's and the game activity's life cycle, as a share adapter hears it.
 */
public interface ShareLifecycle {
    void onCreateApplication(Application application);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
