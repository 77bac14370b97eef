package stubs.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * What the stand-ins of MAS's ad networks (myTarget, Pangle, Tapjoy, TradPlus, Unity Ads, Yandex)
 * share: a load answers on the main looper, loaded for a unit id of the network's form and failed
 * otherwise; a loaded ad shows once, its steps (shown, clicked, rewarded, closed) each on the main
 * looper, as the networks report them.
 */
public class StandInAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public StandInAd() {
    }

    /**
     * An ad that comes loaded (one the network hands over in its load callback).
     */
    public StandInAd(boolean loaded) {
        this.loaded = loaded;
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static boolean matches(String id, String form) {
        return id != null && id.matches(form);
    }

    /**
     * Answers when the network would: valid is asked then, as the network checks the request.
     */
    public void load(BooleanSupplier valid, Runnable onLoaded, Runnable onFailed) {
        post(() -> {
            loaded = valid.getAsBoolean();
            (loaded ? onLoaded : onFailed).run();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Plays the loaded ad: false, and no step, when none is loaded.
     */
    public boolean show(Runnable... steps) {
        if (!loaded) {
            return false;
        }
        loaded = false;
        for (Runnable step : steps) {
            post(step);
        }
        return true;
    }
}
