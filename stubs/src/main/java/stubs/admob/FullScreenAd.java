package stubs.admob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.function.Consumer;

/**
 * What the Google Mobile Ads stand-in's full-screen ads share: a load succeeds for an ad unit id of
 * AdMob's form (ca-app-pub-N/N) or Ad Manager's (/network code/path) and fails with code 1
 * otherwise; a show reports showed, impression, the reward (for rewarded ads) and dismissed, and
 * a second show of the same ad fails. Every callback comes on the main looper, as AdMob's do.
 */
public abstract class FullScreenAd {
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected static <T> void load(String adUnitId, T ad, Consumer<T> loaded, Consumer<LoadAdError> failed) {
        MAIN.post(() -> {
            if (adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+|/\\d+/[\\w./-]+")) {
                loaded.accept(ad);
            } else {
                failed.accept(new LoadAdError(1, "Invalid ad unit ID: " + adUnitId));
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    protected void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        final boolean again = shown;
        shown = true;
        MAIN.post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback == null) {
                return;
            }
            if (again || activity == null || activity.isFinishing()) {
                callback.onAdFailedToShowFullScreenContent(new AdError(again ? 1 : 3, again ? "The ad has already been shown." : "The app is not in the foreground."));
                return;
            }
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(new RewardItem());
            }
            callback.onAdDismissedFullScreenContent();
        });
    }
}
