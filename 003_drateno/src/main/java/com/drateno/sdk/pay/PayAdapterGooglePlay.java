/*
 * Handles Google Play in-app billing through IabHelper. init creates the helper and starts setup,
 * and the setup callback records whether billing is available. pay launches the purchase flow.
 * requestProductInfo and restorePurchases query the inventory and turn SKU details into
 * ChannelPayInfo entries. onActivityResult passes purchase results back to the helper. init must
 * run before anything else. Until setup succeeds, pay does nothing and both queries answer (0,
 * null). Consumable products (isRepeated true) are consumed after purchase or when found owned, so
 * they can be bought again.
 */
package com.drateno.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.android.vending.billing.util.SkuDetails;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKRequestProductCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.ChannelSDKUser;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.basic.SdkConfigGoogle;
import com.drateno.sdk.kit.YLog;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class PayAdapterGooglePlay extends PayAdapterBase {

    /**
     * Created in init and set to null by destory. Every billing operation goes through this
     * helper.
     */
    private IabHelper billingHelper = null;
    /**
     * Written only by the setup callback in init. It gates pay, both queries and onActivityResult.
     */
    private boolean available = false;
    
    /**
     * The request code given to launchPurchaseFlow. onActivityResult forwards only results that
     * carry this code.
     */
    protected static final int RC_REQUEST = 1002;

    /**
     * Shared by every consume call in this class. It only logs whether consumption failed, and no
     * caller callback learns the outcome.
     */
    private IabHelper.OnConsumeFinishedListener consumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            YLog.i("Yodo1Payment, Google, Consume Finished， result = " + result.isFailure());

            if (!result.isFailure()) {

            }
        }
    };


    /**
     * Buys the product whose channel fid is payInfo's market id. If billing is not available, the
     * method returns without ever calling the callback.
     */
    public void pay(final Activity activity, final ChannelPayInfo payInfo, Element element, String value, ChannelSDKUser channelSDKUser, final ChannelSDKCallback callback) {
        final String marketId = payInfo.getChannelFid();

        YLog.d("Yodo1Payment, Google, marketId = " + marketId);

        if (available) {
            // The purchase flow is started on the UI thread. flagEndAsync first clears any async
            // operation the helper still marks as running, which would otherwise stop
            // launchPurchaseFlow from starting.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        billingHelper.flagEndAsync();
                        // Exceptions thrown while starting the flow are printed, and the
                        // callback receives (0, 0).
                        billingHelper.launchPurchaseFlow(activity, marketId, RC_REQUEST,
                                new IabHelper.OnIabPurchaseFinishedListener() {
                                    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                                        YLog.d("Yodo1Payment, Google, pay finish, marketId = " + marketId + ", result = " + result.isFailure() + ", response = " + result.getResponse());
                                        // On success the callback gets (1, 0, "") before any
                                        // consumption starts. A consumable is then consumed
                                        // asynchronously so it can be bought again.
                                        if (!result.isFailure()) {

                                            if (callback != null) {
                                                callback.onResult(1, 0, "");
                                            }

                                            if (payInfo.isRepeated()) {
                                                billingHelper.consumeAsync(purchase, consumeFinishedListener);
                                            }
                                        } else {
                                            if (callback != null) {

                                                // -1010: already owned; consumable items are consumed, others fail
                                                if (result.getResponse() == -1010) {
                                                    // A non-consumable gets (2, 208, "") and stops here.
                                                    // A consumable is consumed and then falls through.
                                                    // Because -1010 matches neither check below, it ends
                                                    // up reported as (0, 0, "").
                                                    if (!payInfo.isRepeated()) {
                                                        callback.onResult(2, 208, "");
                                                        return;
                                                    } else {
                                                        billingHelper.consumeAsync(purchase, consumeFinishedListener);
                                                    }
                                                }

                                                // -1005 is reported with state 2. Response 7 gives
                                                // (0, 208, ""), and every other failure gives (0, 0,
                                                // ""), with the message logged.
                                                if (result.getResponse() == -1005) {
                                                    callback.onResult(2, 0, "");
                                                } else if (result.getResponse() == 7) {
                                                    YLog.d("Yodo1Payment, Google, pay error, message = " + result.getMessage());
                                                    callback.onResult(0, 208, "");
                                                } else {
                                                    YLog.d("Yodo1Payment, Google, pay error, message = " + result.getMessage());
                                                    callback.onResult(0, 0, "");
                                                }
                                            }
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onResult(0, 0, "");
                        }
                    }
                }
            });
        }
    }

    /**
     * Looks up store details for the given product elements and reports them through the callback.
     * The return value is always true, even when the callback reports failure.
     */
    public boolean requestProductInfo(final Activity activity, final List<Element> products, final ChannelSDKRequestProductCallback callback) {

        if (billingHelper != null && available) {

            List<String> lst_market = new ArrayList<String>();

            // Products whose fidGooglePlay attribute is empty are left out of the query. For
            // example, three products with ids "a", "" and "b" query only "a" and "b".
            for (int i = 0; i < products.size(); i++) {
                String marketId = ((Element) products.get(i)).getAttribute("fidGooglePlay");
                if (!TextUtils.isEmpty(marketId)) {
                    YLog.d("Yodo1Payment, Google, add marketId" + i + " = " + marketId);
                    lst_market.add(marketId);
                }
            }

            YLog.d("Yodo1Payment, Google, requestProductInfo lst_market.size = " + lst_market.size());

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    billingHelper.flagEndAsync();
                    // The true argument asks the helper for SKU details of the listed ids, along
                    // with the owned purchases.
                    billingHelper.queryInventoryAsync(true, lst_market, new IabHelper.QueryInventoryFinishedListener() {

                        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                            YLog.d("Yodo1Payment, Google, requestProducts, iabResult = " + result.isFailure() + ", message = " + result.getMessage());
                            if (!result.isFailure()) {
                                List<ChannelPayInfo> list = new ArrayList<ChannelPayInfo>();

                                // The product elements are walked again rather than lst_market. A
                                // product the store returned no details for is skipped, so the
                                // result list can be shorter than the input, or empty, while still
                                // reported with state 1.
                                for (int i = 0; i < products.size(); i++) {
                                    String marketId = ((Element) products.get(i)).getAttribute("fidGooglePlay");
                                    if (!TextUtils.isEmpty(marketId)) {
                                        SkuDetails skuDetails = inv.getSkuDetails(marketId);
                                        if (skuDetails != null) {

                                            String productId = ((Element) products.get(i)).getAttribute("productId");

                                            // Defaults to consumable. Only the exact string
                                            // "false" marks a product non-consumable, so "False"
                                            // or a missing attribute both count as repeated.
                                            boolean isRepeated = true;

                                            String isRepeatedValue = ((Element) products.get(i)).getAttribute("isRepeated");
                                            if ("false".equals(isRepeatedValue)) {
                                                isRepeated = false;
                                            }

                                            // A coin value that cannot be parsed is quietly left
                                            // at 0. For example, "50" gives 50 and "abc" gives 0.
                                            int coin = 0;
                                            String coinValue = ((Element) products.get(i)).getAttribute("coin");
                                            if (!TextUtils.isEmpty(coinValue)) {
                                                try {
                                                    coin = Integer.parseInt(coinValue);
                                                } catch (Exception e) {
                                                }
                                            }

                                            ChannelPayInfo chn = new ChannelPayInfo();
                                            chn.setProductId(productId);
                                            chn.setIsRepeated(isRepeated);
                                            chn.setChannelFid(marketId);
                                            chn.setPriceDisplay(skuDetails.getPrice());
                                            // The price comes in micro-units: 990000 is 0.99.
                                            chn.setProductPrice(skuDetails.getPriceMicros() / 1000000d);
                                            chn.setCurrency(skuDetails.getCurrencyCode());
                                            chn.setProductName(skuDetails.getTitle());
                                            chn.setCoin(coin);
                                            chn.setProductDesc(skuDetails.getDescription());

                                            list.add(chn);

                                            // An owned consumable found during the query is
                                            // consumed, so a later purchase of it is not refused.
                                            // The callback below can fire before this consumption
                                            // finishes.
                                            if (isRepeated) {
                                                Purchase purchase = inv.getPurchase(marketId);
                                                if (purchase != null) {
                                                    billingHelper.consumeAsync(purchase, consumeFinishedListener);
                                                }
                                            }
                                        }
                                    }
                                }

                                if (callback != null) {
                                    callback.onResult(1, list);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onResult(0, null);
                                }
                            }
                        }
                    });
                }
            });
        } else {
            if (callback != null) {
                callback.onResult(0, null);
            }
        }
        return true;
    }

    /**
     * Queries the inventory in the same way as requestProductInfo, but the list it returns holds
     * only owned non-consumables. Owned consumables are consumed instead of listed. The return
     * value is always true, and the real result arrives through the callback.
     */
    public boolean restorePurchases(final Activity activity, final List<Element> products, final ChannelSDKRequestProductCallback callback) {
        if (billingHelper != null && available) {

            List<String> lst_market = new ArrayList<String>();

            for (int i = 0; i < products.size(); i++) {
                String marketId = ((Element) products.get(i)).getAttribute("fidGooglePlay");
                if (!TextUtils.isEmpty(marketId)) {
                    YLog.d("Yodo1Payment, Google, restoreProducts, add marketId" + i + " = " + marketId);
                    lst_market.add(marketId);
                }
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    billingHelper.flagEndAsync();
                    billingHelper.queryInventoryAsync(true, lst_market, new IabHelper.QueryInventoryFinishedListener() {

                        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                            YLog.d("Yodo1Payment, Google, restoreProducts, iabResult = " + result.isFailure() + ", message = " + result.getMessage());
                            if (!result.isFailure()) {
                                List<ChannelPayInfo> list = new ArrayList<ChannelPayInfo>();

                                for (int i = 0; i < products.size(); i++) {
                                    String marketId = ((Element) products.get(i)).getAttribute("fidGooglePlay");
                                    if (!TextUtils.isEmpty(marketId)) {
                                        SkuDetails skuDetails = inv.getSkuDetails(marketId);
                                        YLog.d("Yodo1Payment, Google, restoreProducts, success, details = " + skuDetails);
                                        // Products the user does not own are skipped entirely,
                                        // even if the store returned details for them.
                                        Purchase purchase = inv.getPurchase(marketId);
                                        if (purchase != null) {
                                            YLog.d("Yodo1Payment, Google, restoreProducts, success, purchase = " + purchase);

                                            // non-consumables are restored; consumables are consumed
                                            String isRepeated = ((Element) products.get(i)).getAttribute("isRepeated");
                                            if ("false".equals(isRepeated)) {
                                                // An owned non-consumable whose details are missing
                                                // is neither listed nor consumed.
                                                if (skuDetails != null) {
                                                    String productId = ((Element) products.get(i)).getAttribute("productId");
                                                    YLog.d("Yodo1Payment, Google, restoreProducts, success, productId = " + productId);

                                                    int coin = 0;
                                                    String coinValue = ((Element) products.get(i)).getAttribute("coin");
                                                    if (!TextUtils.isEmpty(coinValue)) {
                                                        try {
                                                            coin = Integer.parseInt(coinValue);
                                                        } catch (Exception e) {
                                                        }
                                                    }

                                                    ChannelPayInfo chn = new ChannelPayInfo();
                                                    chn.setProductId(productId);
                                                    chn.setIsRepeated(false);
                                                    chn.setChannelFid(marketId);
                                                    chn.setPriceDisplay(skuDetails.getPrice());
                                                    chn.setProductPrice(skuDetails.getPriceMicros() / 1000000d);
                                                    chn.setCurrency(skuDetails.getCurrencyCode());
                                                    chn.setProductName(skuDetails.getTitle());
                                                    chn.setCoin(coin);
                                                    chn.setProductDesc(skuDetails.getDescription());

                                                    list.add(chn);
                                                }
                                            } else {
                                                // Any isRepeated value other than exactly "false",
                                                // including a missing attribute, treats the owned
                                                // item as a consumable.
                                                if (billingHelper != null) {
                                                    billingHelper.consumeAsync(purchase, consumeFinishedListener);
                                                }
                                            }
                                        }
                                    }
                                }

                                if (callback != null) {
                                    callback.onResult(1, list);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onResult(0, null);
                                }
                            }
                        }
                    });
                }
            });
        } else {
            if (callback != null) {
                callback.onResult(0, null);
            }
        }

        return true;
    }

    /**
     * Returning false tells the caller this channel needs no separate order query.
     */
    public boolean needQueryOrder(Activity activity) {
        return false;
    }

    /**
     * Must run before pay or either query. It builds the helper from the publish key that
     * BasicAdapterGooglePlay.onCreateApplication stored. Setup finishes asynchronously, so
     * available stays false until the callback runs. If startSetup throws, the exception is only
     * printed and available stays false.
     */
    public void init(Activity activity) {
        YLog.d("Yodo1Payment, Google, Publish Key = " + SdkConfigGoogle.GOOGLE_PUBLISH_KEY);
        billingHelper = new IabHelper(activity, SdkConfigGoogle.GOOGLE_PUBLISH_KEY);
        billingHelper.enableDebugLogging(true);
        try {
            billingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    available = result.isSuccess();

                    if (!available) {
                        YLog.i("Google, Problem setting up in-app billing: " + result);
                    } else {
                        YLog.i("Setup Finished");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After this, billingHelper is null, so the two queries and onActivityResult act as if billing
     * were unavailable.
     */
    public void destory(Activity activity) {
        if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored, and so are results that arrive before setup
        // succeeded or after destory.
        if (requestCode == RC_REQUEST) {
            if (billingHelper != null && available) {
                billingHelper.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
