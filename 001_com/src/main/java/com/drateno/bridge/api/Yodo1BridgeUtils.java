/*
 * Holds a static registry of ILifeCycle hooks and relays application and activity life-cycle
 * events to them, with the SDK's own setup done inside application create. onApplicationOnCreate
 * registers one shared ActivityLifecycleCallbacks object, so activity events reach the hooks only
 * after that call; before it, only the attach-base-context and low-memory events are forwarded.
 * The anti-addiction implementation is made on first use, and messages to the game are logged and
 * then passed to the Unity sender.
 */
package com.drateno.bridge.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.drateno.android.sdk.helper.Yodo1AccountHelper;
import com.drateno.android.sdk.helper.Yodo1AdvertHelper;
import com.drateno.android.sdk.helper.Yodo1SampleImpublicProtect;
import com.drateno.android.sdk.open.Yodo1Analytics;
import com.drateno.android.sdk.unity.UnityYodo1SDK;
import com.drateno.bridge.interfaces.ILifeCycle;
import com.drateno.bridge.interfaces.Yodo1ImpubicProtectInterface;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.kit.YLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The bridge between the host and the SDK's plug-ins: the Application forwards its life cycle
 * here, and each registered ILifeCycle hook hears it, and the activities' life cycle too; at
 * application create the SDK's account and analytics plug-ins start, the ad networks' adapters are
 * made (Yodo1AdvertHelper) and the publishing channel's adapter hears it.
 * The plug-ins' replies to the game and their log go out here.
 */
public class Yodo1BridgeUtils {
    private static final String TAG = "Yodo1BridgeUtils";
    /**
     * The list is copy-on-write so a hook may register or unregister itself while an event is
     * being delivered: each loop walks a snapshot and cannot throw
     * ConcurrentModificationException.
     */
    private static final List<ILifeCycle> lifeCycles = new CopyOnWriteArrayList<>();
    private static Yodo1ImpubicProtectInterface impubicProtect;

    /**
     * The anti-addiction (impubic protect) system the game's calls go to.
     */
    public static synchronized Yodo1ImpubicProtectInterface impublic() {
        // The instance is built on the first call under the class lock, so every caller shares the
        // same one.
        if (impubicProtect == null) {
            impubicProtect = new Yodo1SampleImpublicProtect();
        }
        return impubicProtect;
    }

    public static void sendMessage(String objectName, String callbackMethod, String message) {
        // Logging first puts each reply to the game in the SDK log, with its target object and
        // method.
        log("sendMessage " + objectName + "." + callbackMethod + ": " + message);
        UnityYodo1SDK.unitySendMessage(objectName, callbackMethod, message);
    }

    public static void log(String msg) {
        YLog.d(TAG, msg);
    }

    public static void registerLifeCycle(ILifeCycle lifeCycle) {
        lifeCycles.add(lifeCycle);
    }

    public static void unregisterLifeCycle(ILifeCycle lifeCycle) {
        lifeCycles.remove(lifeCycle);
    }

    /**
     * The base context is not passed on; hooks receive only the application.
     */
    public static void onApplicationAttachBaseContext(Application application, Context base) {
        YLog.d(TAG, "onApplicationAttachBaseContext");
        for (ILifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onApplicationAttachBaseContext(application);
        }
    }

    public static void onApplicationOnCreate(Application application) {
        YLog.d(TAG, "onApplicationOnCreate, hooks: " + lifeCycles.size());
        // From here on, every activity's events reach the hooks through activityCallbacks; events
        // of activities created earlier are not replayed.
        application.registerActivityLifecycleCallbacks(activityCallbacks);
        // the account plug-ins first: the channel's account adapter looks its plug-in up when made
        Yodo1AccountHelper.getInstance().onCreateApplication(application);
        ChannelAdapterFactory.getInstance().getBasicAdapter().onApplicationCreate(application);
        // The ad networks' adapters are made after the channel adapter has seen the application.
        Yodo1AdvertHelper.getInstance().init(application);
        // Hooks run after the SDK's own parts are set up, and analytics starts last, after every
        // hook.
        for (ILifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onApplicationOnCreate(application);
        }
        Yodo1Analytics.onCreateApplication(application);
    }

    public static void onApplicationOnTerminate(Application application) {
        // The terminate, configuration and trim-memory events are only logged; no hook hears them.
        YLog.d(TAG, "onApplicationOnTerminate");
    }

    public static void onApplicationConfigurationChanged(Application application, Configuration newConfig) {
        YLog.d(TAG, "onApplicationConfigurationChanged");
    }

    public static void onApplicationOnLowMemory(Application application) {
        // Unlike terminate and trim memory, low memory reaches every hook.
        for (ILifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onApplicationOnLowMemory(application);
        }
    }

    public static void onApplicationOnTrimMemory(Application application, int level) {
        YLog.d(TAG, "onApplicationOnTrimMemory, level: " + level);
    }

    /**
     * This static field is initialised when the class loads, so it already exists when
     * onApplicationOnCreate registers it, even though it is declared further down.
     */
    private static final Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            for (ILifeCycle lifeCycle : lifeCycles) {
                lifeCycle.onActivityCreated(activity, savedInstanceState);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            for (ILifeCycle lifeCycle : lifeCycles) {
                lifeCycle.onActivityStarted(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            for (ILifeCycle lifeCycle : lifeCycles) {
                lifeCycle.onActivityResumed(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (ILifeCycle lifeCycle : lifeCycles) {
                lifeCycle.onActivityPaused(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            for (ILifeCycle lifeCycle : lifeCycles) {
                lifeCycle.onActivityStopped(activity);
            }
        }

        // Saving instance state is not forwarded to the hooks.
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            for (ILifeCycle lifeCycle : lifeCycles) {
                lifeCycle.onActivityDestroyed(activity);
            }
        }
    };
}
