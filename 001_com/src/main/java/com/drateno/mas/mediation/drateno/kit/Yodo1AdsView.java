/*
 * Fetches one creative over HTTP, draws it as centered text views, and reports load, show, click
 * and close through a single callback. A load builds the request from the configured base address
 * plus the format and app key. The parsed result is handed back on the main thread, so onLoaded
 * and every callback run there. The creative stays until the user closes the ad. Showing records
 * which creative is on screen and starts the timer that sets the played flag.
 */
package com.drateno.mas.mediation.drateno.kit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateno.android.sdk.net.Yodo1HttpManage;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The house network's ad: loadAds fetches a creative of its format from the house ad server
 * (setting mas_house_ad_url: {"code":0,"data":{"title","text","click_url","duration_ms"}}, any
 * other code is no fill); showYodo1Ads puts it on screen, over the whole activity with a Close
 * button for the full-screen formats. It has played once it was on screen for duration_ms.
 */
public class Yodo1AdsView extends FrameLayout {
    private static final String TAG = "[Yodo1AdsView]";

    /**
     * These are event notices despite their setter-like names. Each started request yields one of
     * the first two, a successful showYodo1Ads yields the third, close yields the fourth and
     * onClick the fifth.
     */
    public interface OnYodo1AdsCallBack {
        void setOnAdLoadSuccessListener();

        void setOnAdLoadFailedListener();

        void setOnAdShowSuccessListener();

        void setOnAdCloseListener();

        void setOnAdClickListener();
    }

    /**
     * Bound to the main looper, so HTTP results and the played timer touch views and state on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String format;
    private final boolean fullScreen;
    private OnYodo1AdsCallBack callback;
    private JSONObject creative;
    /**
     * Records which creative the played timer belongs to. A later show replaces it, so an earlier
     * timer then leaves played false.
     */
    private JSONObject shownCreative;
    /**
     * True for the life of one request; while it is set, further loadAds calls are ignored.
     */
    private boolean loading;
    private boolean played;

    public Yodo1AdsView(Activity activity, String format, boolean fullScreen) {
        super(activity);
        this.format = format;
        this.fullScreen = fullScreen;
        // Full-screen and inline formats get different fixed backgrounds behind the text.
        setBackgroundColor(fullScreen ? Color.rgb(0x10, 0x2A, 0x5C) : Color.rgb(0x3D, 0x8B, 0xFF));
    }

    public void setOnYodo1AdsCallback(OnYodo1AdsCallBack callback) {
        this.callback = callback;
    }

    public boolean isLoaded() {
        return creative != null;
    }

    public boolean isPlayed() {
        return played;
    }

    public void loadAds(Activity activity) {
        String url = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("mas_house_ad_url");
        // With no configured base address no request is made, so the caller receives neither load
        // event.
        if (loading || TextUtils.isEmpty(url)) {
            return;
        }
        loading = true;
        // Both values are appended as query parameters after any query the base address already
        // has.
        url = Uri.parse(url).buildUpon().appendQueryParameter("format", format)
                .appendQueryParameter("app_key", Yodo1MasHelper.getInstance().getAppKey()).build().toString();
        Yodo1HttpManage.getInstance().get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure counts as no fill and is posted to the main thread like every
                // other outcome.
                handler.post(() -> onLoaded(null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body;
                try {
                    // An empty body fails the JSON parsing below and so becomes no fill.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    // A read error goes down the failure path, so the request still ends in
                    // onLoaded.
                    onFailure(call, e);
                    return;
                }
                handler.post(() -> {
                    try {
                        JSONObject answer = new JSONObject(body);
                        // Only a body whose code is exactly 0 yields a creative; a missing code
                        // defaults to -1. A missing or non-object data makes getJSONObject throw
                        // into the catch. Both cases give no fill.
                        onLoaded(answer.optInt("code", -1) == 0 ? answer.getJSONObject("data") : null);
                    } catch (Exception e) {
                        onLoaded(null);
                    }
                });
            }
        });
    }

    private void onLoaded(JSONObject creative) {
        // Cleared before the callback, so a listener may start the next load from inside it.
        loading = false;
        // This overwrites any earlier creative, so a failed reload leaves the view with nothing to
        // show.
        this.creative = creative;
        Yodo1MasLog.d(TAG, format + (creative == null ? ": no fill" : ": loaded " + creative.optString("title")));
        if (callback == null) {
            return;
        }
        if (creative == null) {
            callback.setOnAdLoadFailedListener();
        } else {
            callback.setOnAdLoadSuccessListener();
        }
    }

    /**
     * A full-screen ad goes over the activity's content; a banner or native ad is shown where its
     * holder puts this view. Returns false when no creative is loaded or the activity is going.
     */
    public boolean showYodo1Ads(Activity activity) {
        if (creative == null || activity == null || activity.isFinishing()) {
            return false;
        }
        // Repeated shows rebuild the content instead of stacking it.
        removeAllViews();
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.addView(text(creative.optString("title"), 20));
        TextView body = text(creative.optString("text"), 14);
        body.setOnClickListener(view -> onClick());
        content.addView(body);
        if (fullScreen) {
            TextView close = text("Close", 16);
            close.setOnClickListener(view -> close());
            content.addView(close);
            ViewGroup parent = activity.findViewById(android.R.id.content);
            // Detaching first keeps addView from throwing when the view still has a parent from an
            // earlier show.
            removeYodo1Ads();
            parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        final JSONObject shown = creative;
        shownCreative = shown;
        played = false;
        // played turns true only if, after duration_ms, the same creative is still the one shown
        // and the view is still attached. A missing duration_ms gives 0, so the check runs on the
        // next main-loop pass. Example: with duration_ms 5000, a close at 3000 ms detaches the
        // view, so the check at 5000 ms finds no parent and played stays false.
        handler.postDelayed(() -> played = shownCreative == shown && getParent() != null, creative.optLong("duration_ms", 0));
        if (callback != null) {
            callback.setOnAdShowSuccessListener();
        }
        return true;
    }

    private TextView text(String text, int size) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(16, 16, 16, 16);
        return view;
    }

    private void onClick() {
        // The click still reaches the callback when the creative has no click_url or has already
        // been used up.
        String url = creative == null ? "" : creative.optString("click_url");
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
        if (callback != null) {
            callback.setOnAdClickListener();
        }
    }

    /**
     * The user closes the ad; its creative is used up.
     */
    private void close() {
        removeYodo1Ads();
        // Clearing the creative makes isLoaded false, so later shows are refused until the next
        // load.
        creative = null;
        if (callback != null) {
            callback.setOnAdCloseListener();
        }
    }

    /**
     * Does nothing when the view has no parent. The creative is kept, so a detached view can be
     * shown again.
     */
    public void removeYodo1Ads() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
