package com.drateno.android.dmp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * An analytics (DMP) plug-in: Yodo1AnalyzeAdapterFactory creates one for each code in the
 * setting dmp_code, and the SDK's Yodo1Analytics hands it the application's and the game
 * activity's life cycle and every analytics call.
 */
public abstract class AdapterAnalyzeBase {

    public abstract String getAdapterVersion();

    public abstract String getAnalyzeCode();

    public abstract String getSdkVersion();

    public abstract void onCreateApplication(Application application);

    public abstract void onCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onEvent(Context context, String eventId, HashMap<String, Object> data);

    public abstract void setAccount(Yodo1DMPAccount account);

    public abstract void logout();

    public abstract void setPlayerLevel(int level);

    public abstract void missionBegin(String missionId);

    public abstract void missionCompleted(String missionId);

    public abstract void missionFailed(String missionId, String cause);

    public abstract void onChargeSuccess(Yodo1DMPPay pay);

    public abstract void onPurchanse(String item, int count, double price);

    public abstract void onReward(double amount, int source, String reason);

    public abstract void onUse(String item, int count, double price);

    /**
     * A player's attributes for the plug-ins that keep user profiles; the others ignore them.
     */
    public void onUserUpdate(Context context, HashMap<String, Object> attributes) {
    }

    /**
     * A store purchase for the plug-ins that validate receipts; the others ignore it.
     */
    public void onValidateInAppPurchase(String productId, String currency, String price, String receipt, String transactionId) {
    }

    /**
     * @return the player's privacy choices, which decide whether data may be reported
     */
    public Yodo1DMPPrivacy getPrivacy() {
        return Yodo1DMPPrivacy.getInstance();
    }
}
