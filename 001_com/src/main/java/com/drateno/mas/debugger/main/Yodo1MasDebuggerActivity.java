/*
 * Shows a debug screen listing app details, SDK integration results and the mediation chosen for
 * each ad type. onCreate sets up the list and a progress dialog, then posts the SDK version and OS
 * as JSON to a remote endpoint. Whether that call succeeds or fails, loadData runs afterwards.
 * loadData builds every row on a background thread, using the server reply held in info when there
 * is one, then swaps the rows into the shown adapter and closes the dialog on the main thread.
 * Tapping the integration row, or an ad row that names a mediation, opens a detail screen.
 */
package com.drateno.mas.debugger.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.safedk.android.utils.Logger;
import com.drateno.mas.debugger.config.Yodo1MasDebuggerAdsConfigActivity;
import com.drateno.mas.debugger.integration.Yodo1MasDebuggerIntegrationActivity;
import com.drateno.mas.debugger.integration.items.Yodo1MasDebuggerIntegrationItem;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.helper.Yodo1MasPrivacy;
import com.drateno.mas.helper.model.Yodo1MasAdBuildConfig;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.android.sdk.kit.RR;
import com.drateno.mas.utils.Yodo1MasUtils;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1MasDebuggerActivity extends AppCompatActivity {
    /**
     * The adapter the list shows. Its dataSource is only changed on the main thread, in loadData's
     * final step.
     */
    private final Yodo1MasDebuggerAdapter adapter = new Yodo1MasDebuggerAdapter();
    /**
     * Network integration results from the last loadData run, handed as parcelables to the
     * integration screen. Until loading finishes, that screen would receive an empty list.
     */
    private final ArrayList<Yodo1MasDebuggerIntegrationItem> items = new ArrayList<>();
    /**
     * Parsed server reply, written on the network callback thread and read by loadData's worker
     * thread. It stays null when the request fails, the body is missing or the body isn't valid
     * JSON, and rows that depend on it then show "null" or no status icon.
     */
    private JSONObject info;
    /**
     * Shown before the request is sent and dismissed only once the rows are in place, so it covers
     * both the network wait and row building.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("Mas Debugger");
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(RR.layout(this, "drateno_mas_debugger_activity"), null);
        setContentView(view);

        // Only two kinds of tap open anything: the integration row, and an ad row whose value
        // names a mediation. Ad rows start with the text "null" and get a real name only when an
        // adapter exists, so the check below leaves unconfigured ad types inert.
        this.adapter.listener = item -> {
            if ("integration_status".equals(item.key)) {
                Intent intent = new Intent(Yodo1MasDebuggerActivity.this, Yodo1MasDebuggerIntegrationActivity.class);
                intent.putParcelableArrayListExtra("data_source", Yodo1MasDebuggerActivity.this.items);
                safedk_Yodo1MasDebuggerActivity_startActivity_88a76d45f81785ecec90968caf167716(Yodo1MasDebuggerActivity.this, intent);
            } else if (
                    (
                            Yodo1MasDebuggerItem.KEY_AD_REWARDED.equals(item.key) ||
                                    Yodo1MasDebuggerItem.KEY_AD_INTERSTITIAL.equals(item.key) ||
                                    Yodo1MasDebuggerItem.KEY_AD_REWARDED_INTERSTITIAL.equals(item.key) ||
                                    Yodo1MasDebuggerItem.KEY_AD_BANNER.equals(item.key) ||
                                    Yodo1MasDebuggerItem.KEY_AD_APP_OPEN.equals(item.key) ||
                                    Yodo1MasDebuggerItem.KEY_AD_NATIVE.equals(item.key)
                    )
                            && !TextUtils.isEmpty(item.value)
                            && !"null".equals(item.value)) {
                // For example, tapping the Banner row whose value is a mediation name M passes
                // KEY_AD_BANNER as ad_type and M as ad_network.
                Intent intent = new Intent(Yodo1MasDebuggerActivity.this, Yodo1MasDebuggerAdsConfigActivity.class);
                intent.putExtra("ad_type", item.key);
                intent.putExtra("ad_network", item.value);
                safedk_Yodo1MasDebuggerActivity_startActivity_88a76d45f81785ecec90968caf167716(Yodo1MasDebuggerActivity.this, intent);
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recyclerView = (RecyclerView) findViewById(RR.id(this, "drateno_mas_debugger_list"));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(this.adapter);

        this.dialog = new ProgressDialog(this);
        this.dialog.show();

        // Sends {"sdk_version": ..., "os": "Android"}. A JSONException is only logged, and
        // whatever was put so far is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sdk_version", Yodo1MasHelper.getInstance().getSdkVersion());
            jsonObject.put("os", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString()
        );

        Request.Builder builder = new Request.Builder();
        // The setting mas_debug_info_url, where the game's settings give one, takes the written
        // URL's place.
        String url = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("mas_debug_info_url");
        builder.url(TextUtils.isEmpty(url) ? "https://api.sdk-vendor.example/v1/debug/info" : url);
        builder.post(requestBody);
        Request request = builder.build();
        // enqueue runs the call on the client's own threads, so both callbacks below arrive off
        // the main thread and must not touch views directly.
        OkHttpClient client = new OkHttpClient.Builder().build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request still builds the list, just without server-derived values.
                loadData();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A parse failure is logged and leaves info as it was. Closing the body afterwards
                // releases the response, and loadData runs either way.
                ResponseBody body = response.body();
                if (body != null) {
                    try {
                        Yodo1MasDebuggerActivity.this.info = new JSONObject(body.string());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    body.close();
                }
                loadData();
            }
        });
    }

    /**
     * Gathers every row and the network list on a new thread. Only the final swap inside
     * runOnUiThread touches the adapter and views.
     */
    private void loadData() {
        new Thread(() -> {
            // Rows are built into a separate adapter here and copied into the shown one on the
            // main thread.
            Yodo1MasDebuggerAdapter adapter = new Yodo1MasDebuggerAdapter();
            adapter.dataSource.add(new Yodo1MasDebuggerSection("App Base Info", null));
            adapter.dataSource.add(new Yodo1MasDebuggerItem("app_key", "AppKey", Yodo1MasHelper.getInstance().getAppKey(), 0, null));
            adapter.dataSource.add(new Yodo1MasDebuggerItem("bundle_id", "Bundle ID", Yodo1MasUtils.getPackageName(Yodo1MasDebuggerActivity.this), 0, null));
            String info_app_version = null;
            // When the reply has is_lasted, true picks the pass drawable name and false the warn
            // one. When the key is absent, no name is passed and the row gets no icon.
            if (Yodo1MasDebuggerActivity.this.info != null && Yodo1MasDebuggerActivity.this.info.has("is_lasted")) {
                try {
                    info_app_version = Yodo1MasDebuggerActivity.this.info.getBoolean("is_lasted") ? "drateno_mas_check_pass" : "drateno_mas_check_warn";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            adapter.dataSource.add(new Yodo1MasDebuggerItem("app_version", "App Version", Yodo1MasUtils.getAppVersion(Yodo1MasDebuggerActivity.this), 0, info_app_version));
            String ip = null;
            // The IP comes only from the server reply. Without it the value stays null, and the
            // adapter renders that as the text "null".
            if (Yodo1MasDebuggerActivity.this.info != null && Yodo1MasDebuggerActivity.this.info.has("ip")) {
                try {
                    ip = Yodo1MasDebuggerActivity.this.info.getString("ip");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            adapter.dataSource.add(new Yodo1MasDebuggerItem("ip", "IP", ip, 0, null));
            // A null or empty GAID picks the warn drawable; any other value picks pass.
            String gaid = Yodo1MasHelper.getInstance().getGaid();
            adapter.dataSource.add(new Yodo1MasDebuggerItem("google_advertising_id", "GAID", gaid, 0,
                    TextUtils.isEmpty(gaid) ? "drateno_mas_check_warn" : "drateno_mas_check_pass"));
            adapter.dataSource.add(new Yodo1MasDebuggerItem("test_device", "Test Device", Yodo1MasHelper.getInstance().isTestDevice() ? "True" : "False", 0, null));
            adapter.dataSource.add(new Yodo1MasDebuggerItem("test_mode", "Test Mode", Yodo1MasHelper.getInstance().isTestMode() ? "On" : "Off", 0, null));

            adapter.dataSource.add(new Yodo1MasDebuggerSection("SDK Integration", null));
            adapter.dataSource.add(new Yodo1MasDebuggerItem("mas_sdk_version", "MAS SDK Version", Yodo1MasHelper.getInstance().getSdkVersion(), 0, "drateno_mas_check_warn"));

            List<Yodo1MasDebuggerIntegrationItem> networks;
            // The SDK type chooses which network list is checked: "mas_gp_lite" uses the lite
            // list, "mas_gp_family" the Google list, and any other or empty value the full list.
            String sdkType = Yodo1MasUtils.getSdkType(getApplicationContext());
            if (!TextUtils.isEmpty(sdkType)) {
                switch (sdkType) {
                    case "mas_gp_lite":
                        networks = Yodo1MasDebuggerIntegrationItem.liteNetworks(Yodo1MasDebuggerActivity.this);
                        break;

                    case "mas_gp_family":
                        networks = Yodo1MasDebuggerIntegrationItem.googleNetworks(Yodo1MasDebuggerActivity.this);
                        break;

                    default:
                        networks = Yodo1MasDebuggerIntegrationItem.fullNetworks(Yodo1MasDebuggerActivity.this);
                        break;
                }
            } else {
                networks = Yodo1MasDebuggerIntegrationItem.fullNetworks(Yodo1MasDebuggerActivity.this);
            }

            // Integration is reported as Success only if every network has both an SDK status and
            // an adapter status other than Null. The first Null stops the loop. An empty network
            // list also yields Success.
            boolean integrationStatus = true;
            for (Yodo1MasDebuggerIntegrationItem integrationItem : networks) {
                if (integrationItem.sdkStatus == Yodo1MasDebuggerIntegrationItem.SdkStatus.Null || integrationItem.adapterStatusOfDrateno == Yodo1MasDebuggerIntegrationItem.AdapterStatus.Null) {
                    integrationStatus = false;
                    break;
                }
            }
            adapter.dataSource.add(new Yodo1MasDebuggerItem("integration_status", "Integration Status", integrationStatus ? "Success" : "Fail", 0, integrationStatus ? "drateno_mas_check_pass" : "drateno_mas_check_error"));
            Yodo1MasAdBuildConfig adBuildConfig = Yodo1MasHelper.getInstance().getAdBuildConfig();
            // A missing build config is shown as Off, the same as a disabled dialog.
            boolean enablePrivacy = adBuildConfig != null && adBuildConfig.isEnableUserPrivacyDialog();
            adapter.dataSource.add(new Yodo1MasDebuggerItem("privacy_dialog", "Privacy Dialog", enablePrivacy ? "On" : "Off", 0, null));

            Yodo1MasHelper.getInstance().isCOPPAAgeRestricted();
            adapter.dataSource.add(new Yodo1MasDebuggerItem("coppa_value", "COPPA Value", Yodo1MasPrivacy.getInstance().getCOPPAAgeRestrictedString(), 0, null));
            adapter.dataSource.add(new Yodo1MasDebuggerItem("gdpr_value", "GDPR Value", Yodo1MasPrivacy.getInstance().getGDPRUserConsentString(), 0, null));
            adapter.dataSource.add(new Yodo1MasDebuggerItem("ccpa_value", "CCPA Value", Yodo1MasPrivacy.getInstance().getCCPADoNotSellString(), 0, null));


            // The Ads Config section is added only after the helper reports it is initialised;
            // otherwise the list ends at the privacy rows. The section label reads "Test ads" only
            // when both test device and test mode are on.
            if (Yodo1MasHelper.getInstance().isInit()) {
                boolean isTestAds = Yodo1MasHelper.getInstance().isTestDevice() && Yodo1MasHelper.getInstance().isTestMode();
                adapter.dataSource.add(new Yodo1MasDebuggerSection("Ads Config", isTestAds ? "Test ads" : "Live ads"));

                // Each ad row below follows one pattern. Its value is the text "null" with no icon
                // until the helper returns at least one adapter. It then takes the first adapter's
                // mediation name and the right-arrow icon, and that name is what the tap handler
                // passes on.
                Yodo1MasDebuggerItem rewardAdItem = new Yodo1MasDebuggerItem(Yodo1MasDebuggerItem.KEY_AD_REWARDED, "Rewarded Video", "null", 0, null);
                List<Yodo1MasAdapterBase> adaptersForReward = Yodo1MasHelper.getInstance().getAdaptersForReward();
                if (adaptersForReward.size() > 0) {
                    String mediationName = adaptersForReward.get(0).mediationName;
                    rewardAdItem.value = mediationName;
                    rewardAdItem.arrow = "drateno_mas_arrow_right";
                }
                adapter.dataSource.add(rewardAdItem);

                Yodo1MasDebuggerItem interstitialAdItem = new Yodo1MasDebuggerItem(Yodo1MasDebuggerItem.KEY_AD_INTERSTITIAL, "Interstitial Video", "null", 0, null);
                List<Yodo1MasAdapterBase> adaptersForInterstitial = Yodo1MasHelper.getInstance().getAdaptersForInterstitial();
                if (adaptersForInterstitial.size() > 0) {
                    String mediationName = adaptersForInterstitial.get(0).mediationName;
                    interstitialAdItem.value = mediationName;
                    interstitialAdItem.arrow = "drateno_mas_arrow_right";
                }
                adapter.dataSource.add(interstitialAdItem);

                Yodo1MasDebuggerItem interstitialAutoAdItem = new Yodo1MasDebuggerItem(Yodo1MasDebuggerItem.KEY_AD_REWARDED_INTERSTITIAL, "Rewarded Interstitial", "null", 0, null);
                List<Yodo1MasAdapterBase> adaptersForRewardedInterstitial = Yodo1MasHelper.getInstance().getAdaptersForRewardedInterstitial();
                if (adaptersForRewardedInterstitial.size() > 0) {
                    String mediationName = adaptersForRewardedInterstitial.get(0).mediationName;
                    interstitialAutoAdItem.value = mediationName;
                    interstitialAutoAdItem.arrow = "drateno_mas_arrow_right";
                }
                adapter.dataSource.add(interstitialAutoAdItem);

                Yodo1MasDebuggerItem bannerAdItem = new Yodo1MasDebuggerItem(Yodo1MasDebuggerItem.KEY_AD_BANNER, "Banner", "null", 0, null);
                List<Yodo1MasAdapterBase> adaptersForBanner = Yodo1MasHelper.getInstance().getAdaptersForBanner();
                if (adaptersForBanner.size() > 0) {
                    String mediationName = adaptersForBanner.get(0).mediationName;
                    bannerAdItem.value = mediationName;
                    bannerAdItem.arrow = "drateno_mas_arrow_right";
                }
                adapter.dataSource.add(bannerAdItem);

                Yodo1MasDebuggerItem appOpenAdItem = new Yodo1MasDebuggerItem(Yodo1MasDebuggerItem.KEY_AD_APP_OPEN, "App Open", "null", 0, null);
                List<Yodo1MasAdapterBase> adaptersForAppOpenAd = Yodo1MasHelper.getInstance().getAdaptersForAppOpenAd();
                if (adaptersForAppOpenAd.size() > 0) {
                    String mediationName = adaptersForAppOpenAd.get(0).mediationName;
                    appOpenAdItem.value = mediationName;
                    appOpenAdItem.arrow = "drateno_mas_arrow_right";
                }
                adapter.dataSource.add(appOpenAdItem);

                Yodo1MasDebuggerItem appNativeItem = new Yodo1MasDebuggerItem(Yodo1MasDebuggerItem.KEY_AD_NATIVE, "Native", "null", 0, null);
                List<Yodo1MasAdapterBase> adaptersForNative = Yodo1MasHelper.getInstance().getAdaptersForNative();
                if (adaptersForNative.size() > 0) {
                    String mediationName = adaptersForNative.get(0).mediationName;
                    appNativeItem.value = mediationName;
                    appNativeItem.arrow = "drateno_mas_arrow_right";
                }
                adapter.dataSource.add(appNativeItem);
            }

            // The shown adapter is refilled and notified in one main-thread step, so the
            // RecyclerView never sees its data change without a matching notify. items is
            // refreshed here too, for the integration screen.
            runOnUiThread(() -> {
                this.items.clear();
                this.items.addAll(networks);
                this.adapter.dataSource.clear();
                this.adapter.dataSource.addAll(adapter.dataSource);
                this.dialog.dismiss();
                this.adapter.notifyDataSetChanged();
            });
        }).start();
    }

    // Logs the call and starts the activity, skipping a null intent.
    public static void safedk_Yodo1MasDebuggerActivity_startActivity_88a76d45f81785ecec90968caf167716(Yodo1MasDebuggerActivity activity,
            Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/drateno/mas/debugger/main/Yodo1MasDebuggerActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
