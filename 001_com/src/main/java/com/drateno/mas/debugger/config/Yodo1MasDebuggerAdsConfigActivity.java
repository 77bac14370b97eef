/*
 * Runs a debug screen that loads and shows one ad format through the first adapter the helper
 * singleton lists for it. onCreate reads the format and network name from the launching intent,
 * picks that adapter and shows its ad unit id. The single action button then switches between
 * loadAd and showAd: loadAd registers a per-format listener whose result goes to loadSuccessful or
 * loadFail, and showAd either asks the adapter to present a full-screen ad or places the banner or
 * native view at the bottom of the content layout. The adType and adapter fields, both set in
 * onCreate, tie these steps together.
 */
package com.drateno.mas.debugger.config;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.appopenad.Yodo1MasAppOpenAdapterBase;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.helper.model.Yodo1MasBannerConfig;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.nativeads.Yodo1MasNativeAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;
import com.drateno.mas.rewardedinterstitial.Yodo1MasRewardedInterstitialAdapterBase;
import com.drateno.android.sdk.kit.RR;

import java.util.List;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Debug activity for one ad format; every later step depends on the format and adapter chosen in
 * onCreate.
 */
public class Yodo1MasDebuggerAdsConfigActivity extends AppCompatActivity {

    /**
     * Intent extra holding the ad format name; onCreate resolves it with
     * Yodo1Mas.AdType.getAdType.
     */
    public static final String KEY_AD_TYPE = "ad_type";
    /**
     * Intent extra holding the network name, which is shown as text and as the screen title.
     */
    public static final String KEY_AD_NETWORK = "ad_network";

    /**
     * Container that banner and native views are added to in showAd; loadAd clears it before a
     * banner load.
     */
    private ConstraintLayout contentView;
    private TextView statusView;
    private Button actionButton;

    /**
     * Null when the intent's format name does not resolve; loadAd and showAd then return without
     * calling any adapter.
     */
    private Yodo1Mas.AdType adType;
    /**
     * Per-format adapter whose runtime class matches adType, for example a
     * Yodo1MasRewardAdapterBase when adType is Reward. Each cast in loadAd and showAd depends on
     * that pairing. It stays null when the helper lists no adapter for the format, and it is also
     * null when the first listed adapter has no adapter for that format.
     */
    private Object adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the screen, wires the button and resolves the format, adapter and ad unit id from
        // the intent extras.
        super.onCreate(savedInstanceState);

        View actionContainerView = LayoutInflater.from(this).inflate(RR.layout(this, "drateno_mas_debugger_ads_config_activity"), null);
        setContentView(actionContainerView);

        contentView = findViewById(RR.id(this, "drateno_mas_debugger_ads_config_content"));
        TextView formatView = findViewById(RR.id(this, "drateno_mas_debugger_ads_config_format"));
        TextView networkView = findViewById(RR.id(this, "drateno_mas_debugger_ads_config_network"));
        TextView codeView = findViewById(RR.id(this, "drateno_mas_debugger_ads_config_code"));
        statusView = findViewById(RR.id(this, "drateno_mas_debugger_ads_config_ad_status"));

        actionButton = findViewById(RR.id(this, "drateno_mas_debugger_ads_config_actions"));
        // The button's selected state picks the action, and loadSuccessful, showSuccessful and
        // loadFail are the only places that change it after a load starts.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is selected once an ad has loaded and is ready to show
                if (v.isSelected()) {
                    showAd();
                } else {
                    loadAd();
                }
            }
        });


        // Every branch below reads only element 0 of the helper's list for the format. With an
        // empty list, adapter and code both stay null.
        adType = Yodo1Mas.AdType.getAdType(getIntent().getStringExtra(KEY_AD_TYPE));
        // When the format does not resolve, the format and code views keep their layout text. The
        // network extra below is still applied.
        if (adType != null) {
            formatView.setText(adType.getName());

            Yodo1MasHelper helper = Yodo1MasHelper.getInstance();
            String code = null;
            // Each case reads the ad unit id from the format's own adapter. Most formats call
            // getAdUnitId(false); the banner reads the adId of getBannerAdId(), and the native
            // adapter calls getAdUniId(false).
            switch (adType) {
                case Interstitial:
                    List<Yodo1MasAdapterBase> interstitialAdapters = helper.getAdaptersForInterstitial();
                    if (interstitialAdapters.size() > 0) {
                        Yodo1MasAdapterBase adapterBase = interstitialAdapters.get(0);
                        Yodo1MasInterstitialAdapterBase interstitialAdapter = adapterBase.getInterstitialAdapter();
                        if (interstitialAdapter != null) {
                            code = interstitialAdapter.getAdUnitId(false);
                        }
                        // Stored even when it is null, so a missing format adapter leaves adapter
                        // null and the button actions do nothing.
                        adapter = interstitialAdapter;
                    }
                    break;
                case Reward:
                    List<Yodo1MasAdapterBase> rewardAdapters = helper.getAdaptersForReward();
                    if (rewardAdapters.size() > 0) {
                        Yodo1MasAdapterBase adapterBase = rewardAdapters.get(0);
                        Yodo1MasRewardAdapterBase rewardAdapter = adapterBase.getRewardAdapter();
                        if (rewardAdapter != null) {
                            code = rewardAdapter.getAdUnitId(false);
                        }
                        adapter = rewardAdapter;
                    }
                    break;
                case Banner:
                    List<Yodo1MasAdapterBase> bannerAdapters = helper.getAdaptersForBanner();
                    if (bannerAdapters.size() > 0) {
                        Yodo1MasAdapterBase adapterBase = bannerAdapters.get(0);
                        Yodo1MasBannerAdapterBase bannerAdapter = adapterBase.getBannerAdapter();
                        if (bannerAdapter != null) {
                            // The banner id comes from getBannerAdId() rather than a getAdUnitId
                            // call as in the other formats.
                            code = bannerAdapter.getBannerAdId().adId;
                        }
                        adapter = bannerAdapter;
                    }
                    break;
                case RewardedInterstitial:
                    List<Yodo1MasAdapterBase> RewardedInterstitialAdapters = helper.getAdaptersForRewardedInterstitial();
                    if (RewardedInterstitialAdapters.size() > 0) {
                        Yodo1MasAdapterBase adapterBase = RewardedInterstitialAdapters.get(0);
                        Yodo1MasRewardedInterstitialAdapterBase RewardedInterstitialAdapter = adapterBase.getRewardedInterstitialAdapter();
                        if (RewardedInterstitialAdapter != null) {
                            code = RewardedInterstitialAdapter.getAdUnitId(false);
                        }
                        adapter = RewardedInterstitialAdapter;
                    }
                    break;
                case AppOpen:
                    List<Yodo1MasAdapterBase> AppOpenAdapters = helper.getAdaptersForAppOpenAd();
                    if (AppOpenAdapters.size() > 0) {
                        Yodo1MasAdapterBase adapterBase = AppOpenAdapters.get(0);
                        Yodo1MasAppOpenAdapterBase appOpenAdapter = adapterBase.getAppOpenAdapter();
                        if (appOpenAdapter != null) {
                            code = appOpenAdapter.getAdUnitId(false);
                        }
                        adapter = appOpenAdapter;
                    }
                    break;
                case Native:
                    List<Yodo1MasAdapterBase> NativeAdapters = helper.getAdaptersForNative();
                    if (NativeAdapters.size() > 0) {
                        Yodo1MasAdapterBase adapterBase = NativeAdapters.get(0);
                        Yodo1MasNativeAdapterBase nativeAdapter = adapterBase.getNativeAdapter();
                        if (nativeAdapter != null) {
                            // The native adapter exposes getAdUniId rather than getAdUnitId.
                            code = nativeAdapter.getAdUniId(false);
                        }
                        adapter = nativeAdapter;
                    }
                    break;
                default:
                    break;
            }

            // TextUtils.isEmpty covers both null and "", so either case displays the literal text
            // "null" instead of an empty line.
            if (TextUtils.isEmpty(code)) {
                codeView.setText("null");
            } else {
                codeView.setText(code);
            }
        }

        // Read whether or not the format resolved. A missing extra gives null for both the text
        // and the title.
        String adNetwork = getIntent().getStringExtra(KEY_AD_NETWORK);
        networkView.setText(adNetwork);
        setTitle(adNetwork);
    }

    /**
     * True only when the helper reports both test mode and a test device. It changes only the
     * button labels.
     */
    private boolean isTest() {
        return Yodo1MasHelper.getInstance().isTestMode() && Yodo1MasHelper.getInstance().isTestDevice();
    }

    /**
     * The button is left enabled and selected, so the next click runs showAd instead of loadAd.
     */
    private void loadSuccessful() {
        statusView.setText("Ad loaded");
        actionButton.setEnabled(true);
        actionButton.setSelected(true);
        actionButton.setText(isTest() ? "Show Test AD" : "Show AD");
    }

    /**
     * Called by showAd before the show request is made. The button therefore returns to its load
     * state immediately, because the closed callbacks below do nothing.
     */
    private void showSuccessful() {
        statusView.setText(null);
        actionButton.setEnabled(true);
        actionButton.setSelected(false);
        actionButton.setText(isTest() ? "Load Test AD" : "Load AD");
    }

    /**
     * Appends the error text to "fail: " and resets the button so the next click retries the load.
     */
    private void loadFail(String message) {
        statusView.setText("fail: " + message);
        actionButton.setEnabled(true);
        actionButton.setSelected(false);
        actionButton.setText(isTest() ? "Load Test AD" : "Load AD");
    }

    /**
     * Marks the screen as loading and registers a listener for the chosen format, then starts the
     * load. The button stays disabled until loadSuccessful or loadFail runs from that listener.
     */
    private void loadAd() {
        statusView.setText("loading...");
        // Disabling here prevents a second load request from being sent while this one is pending.
        actionButton.setEnabled(false);
        actionButton.setSelected(false);

        // The status text and button state above are set before this check.
        if (adType == null || adapter == null) return;

        switch (adType) {
            // The callback field is assigned before the load call, so the listener is in place
            // when the adapter reports. Each load replaces the previous listener.
            case Interstitial:
                ((Yodo1MasInterstitialAdapterBase) adapter).callback = new Yodo1MasInterstitialAdapterBase.Callback() {
                    @Override
                    public void onInterstitialAdvertOpened(Yodo1MasInterstitialAdapterBase adapter) {

                    }

                    @Override
                    public void onInterstitialAdvertLoad(Yodo1MasInterstitialAdapterBase adapter) {
                        // Loaded: the button now offers to show the interstitial.
                        loadSuccessful();
                    }

                    @Override
                    public void onInterstitialAdvertError(Yodo1MasInterstitialAdapterBase adapter, Yodo1MasError error) {
                        // The error's message becomes the status text.
                        loadFail(error.getMessage());
                    }

                    @Override
                    public void onInterstitialAdvertClosed(Yodo1MasInterstitialAdapterBase adapter) {

                    }

                    @Override
                    public void onInterstitialAdvertClicked(Yodo1MasInterstitialAdapterBase adapter) {

                    }
                };
                ((Yodo1MasInterstitialAdapterBase) adapter).loadInterstitialAdvert(this);
                break;
            // Only the load and error callbacks change the screen. The reward-earned and closed
            // events are received and ignored.
            case Reward:
                ((Yodo1MasRewardAdapterBase) adapter).callback = new Yodo1MasRewardAdapterBase.Callback() {
                    @Override
                    public void onRewardAdvertLoad(Yodo1MasRewardAdapterBase adapter) {
                        loadSuccessful();
                    }

                    @Override
                    public void onRewardAdvertOpened(Yodo1MasRewardAdapterBase adapter) {

                    }

                    @Override
                    public void onRewardAdvertClicked(Yodo1MasRewardAdapterBase adapter) {

                    }

                    @Override
                    public void onRewardAdvertEarned(Yodo1MasRewardAdapterBase adapter) {

                    }

                    @Override
                    public void onRewardAdvertClosed(Yodo1MasRewardAdapterBase adapter) {

                    }

                    @Override
                    public void onRewardAdvertError(Yodo1MasRewardAdapterBase adapter, Yodo1MasError error) {
                        loadFail(error.getMessage());
                    }
                };
                ((Yodo1MasRewardAdapterBase) adapter).loadRewardAdvert(this);
                break;
            case Banner:
                // Removes any banner or native view added by an earlier showAd, so a reload does
                // not stack views in the container.
                contentView.removeAllViews();

                // The banner loads with a config of its own (no banner on screen to outbid), as its
                // placements' price checks need one.
                ((Yodo1MasBannerAdapterBase) adapter).loadBannerAdvert(new Yodo1MasBannerConfig(), null, new Yodo1MasBannerAdapterBase.AdvertAdapterCallback() {

                    // Only load completion is handled here. For banners, the button becomes usable
                    // again only through this callback, which also reports a failed load.
                    @Override
                    public void onLoadFinished(Yodo1MasBannerConfig config, Yodo1MasBannerAdapterBase adapter) {
                        // Success is judged from the adapter's state after the load finishes, not
                        // from the config it passes back. Any state other than LOADED is shown as
                        // a failure.
                        if (adapter.getAdvertAdapterState() == Yodo1MasBannerAdapterBase.AdvertAdapterState.LOADED) {
                            loadSuccessful();
                        } else {
                            loadFail("no banner loaded");
                        }
                    }
                });
                break;
            // Same pattern as the reward case: only load and error are handled.
            case RewardedInterstitial:
                ((Yodo1MasRewardedInterstitialAdapterBase) adapter).callback = new Yodo1MasRewardedInterstitialAdapterBase.Callback() {
                    @Override
                    public void onRewardedInterstitialAdvertLoad(Yodo1MasRewardedInterstitialAdapterBase adapter) {
                        loadSuccessful();
                    }

                    @Override
                    public void onRewardedInterstitialAdvertOpened(Yodo1MasRewardedInterstitialAdapterBase adapter) {

                    }

                    @Override
                    public void onRewardedInterstitialAdvertClicked(Yodo1MasRewardedInterstitialAdapterBase adapter) {

                    }

                    @Override
                    public void onRewardedInterstitialAdvertEarned(Yodo1MasRewardedInterstitialAdapterBase adapter) {

                    }

                    @Override
                    public void onRewardedInterstitialAdvertClosed(Yodo1MasRewardedInterstitialAdapterBase adapter) {

                    }

                    @Override
                    public void onRewardedInterstitialAdvertError(Yodo1MasRewardedInterstitialAdapterBase adapter, Yodo1MasError error) {
                        loadFail(error.getMessage());
                    }
                };
                ((Yodo1MasRewardedInterstitialAdapterBase) adapter).loadRewardedInterstitialAdvert(this);
                break;
            // App-open ads follow the same listener-then-load order as the interstitial.
            case AppOpen:
                ((Yodo1MasAppOpenAdapterBase) adapter).callback = new Yodo1MasAppOpenAdapterBase.Callback() {
                    @Override
                    public void onAppOpenAdvertLoad(Yodo1MasAppOpenAdapterBase adapter) {
                        loadSuccessful();
                    }

                    @Override
                    public void onAppOpenAdvertClosed(Yodo1MasAppOpenAdapterBase adapter) {

                    }

                    @Override
                    public void onAppOpenAdvertClicked(Yodo1MasAppOpenAdapterBase adapter) {

                    }

                    @Override
                    public void onAppOpenAdvertError(Yodo1MasAppOpenAdapterBase adapter, Yodo1MasError error) {
                        loadFail(error.getMessage());
                    }

                    @Override
                    public void onAppOpenAdvertOpened(Yodo1MasAppOpenAdapterBase adapter) {

                    }
                };
                ((Yodo1MasAppOpenAdapterBase) adapter).loadAppOpenAdvert(this);
                break;
            // The native adapter takes its listener through setCallback instead of a public field.
            // The view passed on load is not used here; showAd fetches it with getNativeAdView.
            case Native:
                ((Yodo1MasNativeAdapterBase) adapter).setCallback(new Yodo1MasNativeAdapterBase.Callback() {
                    @Override
                    public void onNativeAdLoad(Yodo1MasNativeAdapterBase adapter, View view) {
                        loadSuccessful();
                    }

                    @Override
                    public void onNativeAdClicked(Yodo1MasNativeAdapterBase adapter, View view) {

                    }

                    @Override
                    public void onNativeAdLoadFail(Yodo1MasNativeAdapterBase adapter, Yodo1MasError error) {
                        loadFail(error.getMessage());
                    }
                });
                ((Yodo1MasNativeAdapterBase) adapter).loadNativeAd(this);
                break;
        }
    }

    /**
     * Presents the loaded ad. Full-screen formats are handed this activity, while the banner and
     * native formats add their view to contentView.
     */
    private void showAd() {
        // Matches loadAd's guard. Without an adapter nothing is shown and the button keeps its
        // current state.
        if (adType == null || adapter == null) return;
        // The screen is reset before the show call, so a show that fails still leaves the button
        // ready for a fresh load.
        showSuccessful();

        switch (adType) {
            case Interstitial:
                ((Yodo1MasInterstitialAdapterBase) adapter).showInterstitialAdvertFromActivity(this);
                break;
            case Reward:
                ((Yodo1MasRewardAdapterBase) adapter).showRewardAdvertFromActivity(this);
                break;
            case Banner:
                // No removeAllViews here; the container was already cleared when the banner load
                // started.
                View bannerView = ((Yodo1MasBannerAdapterBase) adapter).getBannerView();
                // This copies the width and height from the view's own layout params; a view
                // without any takes its content's size.
                ConstraintLayout.LayoutParams params = bannerView.getLayoutParams() == null ? new ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                        : new ConstraintLayout.LayoutParams(bannerView.getLayoutParams().width, bannerView.getLayoutParams().height);
                // A value of 0 is ConstraintLayout's PARENT_ID, so these three constraints center
                // the view horizontally and pin it to the bottom of the container.
                params.startToStart = 0;
                params.endToEnd = 0;
                params.bottomToBottom = 0;
                // The banner's own view is added directly, so the container now holds it until the
                // next load clears the container.
                contentView.addView(bannerView, params);
                break;
            case RewardedInterstitial:
                ((Yodo1MasRewardedInterstitialAdapterBase) adapter).showRewardedInterstitialAdvertFromActivity(this);
                break;
            case AppOpen:
                ((Yodo1MasAppOpenAdapterBase) adapter).showAppOpenAdvertFromActivity(this);
                break;
            case Native:
                View view = ((Yodo1MasNativeAdapterBase) adapter).getNativeAdView();
                // Sized the same way as the banner: the view's own width and height, or wrap
                // content when it has no layout params.
                params = view.getLayoutParams() == null ? new ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                        : new ConstraintLayout.LayoutParams(view.getLayoutParams().width, view.getLayoutParams().height);
                params.startToStart = 0;
                params.endToEnd = 0;
                params.bottomToBottom = 0;
                // Unlike the banner, the native view clears the container right before it is
                // added, so repeated shows replace the view instead of adding more.
                contentView.removeAllViews();
                contentView.addView(view, params);
                break;
        }
    }
}
