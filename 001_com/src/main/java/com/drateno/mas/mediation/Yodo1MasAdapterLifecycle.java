package com.drateno.mas.mediation;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity life cycle that Yodo1MasHelper hands on to each network adapter.
 */
public interface Yodo1MasAdapterLifecycle {
    void onActivityCreate(Activity activity, Bundle savedInstanceState);

    void onActivityStart(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityStop(Activity activity);

    void onActivityDestroy(Activity activity);
}
