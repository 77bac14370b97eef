package com.drateno.sdk.adapter.function;

import android.app.Activity;

import com.drateno.android.sdk.entity.Yodo1User;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKRequestProductCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.ChannelSDKUser;

import org.w3c.dom.Element;

import java.util.List;

/**
 * A channel's payment. A channel that sells nothing itself keeps these answers: no payment, no
 * products, nothing to restore.
 */
public class PayAdapterBase {

    /**
     * @return true when the order's status is polled on the ops server after the channel's
     * payment, false when the paid order is submitted to it
     */
    public boolean needQueryOrder(Activity activity) {
        return false;
    }

    /**
     * @return true when the player must log in to the channel before paying
     */
    public boolean needLogin(Activity activity) {
        return false;
    }

    /**
     * @return what the channel adds to the order on the ops server
     */
    public String createOrderExtra(ProductData data, Yodo1User user) {
        return "";
    }

    /**
     * Pays for the product; callback gets 1 paid, 2 cancelled, else failed (with the channel's code).
     */
    public void pay(Activity activity, ChannelPayInfo payInfo, Element product, String extra, ChannelSDKUser user, ChannelSDKCallback callback) {
        callback.onResult(0, 0, "channel takes no payment");
    }

    /**
     * Asks the channel for the products' prices; the result goes to callback.
     */
    public boolean requestProductInfo(Activity activity, List<Element> products, ChannelSDKRequestProductCallback callback) {
        callback.onResult(0, null);
        return true;
    }

    /**
     * @return true when callback will get the channel's purchases to restore, false when the
     * channel has none
     */
    public boolean restorePurchases(Activity activity, List<Element> products, ChannelSDKRequestProductCallback callback) {
        return false;
    }
}
