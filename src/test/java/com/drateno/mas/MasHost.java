package com.drateno.mas;

import android.view.View;
import android.view.ViewGroup;

import com.drateno.mas.helper.Yodo1MasBannerHelper;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.mediation.drateno.kit.Yodo1VideoAds;
import com.drateno.mas.reward.Yodo1MasRewardAd;
import com.drateno.mas.rewardedinterstitial.Yodo1MasRewardedInterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import example.Host;
import stubs.server.MasEndpoints;

/**
 * The start for MAS tests: MAS's singletons as a fresh app has them (they outlive one Robolectric
 * test), the local server's MAS data as shipped, and a Host whose printout the test reads.
 */
public class MasHost {
    public final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    public final Host host;

    public MasHost() throws Exception {
        renew(Yodo1MasHelper.getInstance());
        renew(Yodo1MasRewardAd.getInstance());
        renew(Yodo1MasRewardedInterstitialAd.getInstance());
        for (Field field : new Field[]{Yodo1MasBannerHelper.class.getDeclaredField("helper"),
                Yodo1VideoAds.class.getDeclaredField("video"), Yodo1VideoAds.class.getDeclaredField("videoCallback")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        MasEndpoints.resetConfigs();
        MasEndpoints.houseNoFill.clear();
        synchronized (MasEndpoints.sensorEvents) {
            MasEndpoints.sensorEvents.clear();
        }
        Host.out = new PrintStream(printed, true);
        host = new Host();
    }

    /** Plays the lines, each a script line; "wait" lines let the looper and the servers answer. */
    public String play(String... lines) {
        printed.reset();
        for (String line : lines) {
            host.line(line);
        }
        return printed.toString();
    }

    public static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /** The view of that class under the given one, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Fields back to a new instance's, but for the anonymous callbacks, which belong to this one. */
    private static void renew(Object singleton) throws Exception {
        Constructor<?> constructor = singleton.getClass().getDeclaredConstructor();
        constructor.setAccessible(true);
        Object fresh = constructor.newInstance();
        for (Field field : singleton.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            Object value = Modifier.isStatic(field.getModifiers()) ? null : field.get(fresh);
            if (value != null && !value.getClass().isAnonymousClass()) {
                field.set(singleton, value);
            } else if (value == null && !Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()) {
                field.set(singleton, null);
            }
        }
    }
}
