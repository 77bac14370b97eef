/*
 * Gathers products to restore from two sources and reports them to the pay helper. On a successful
 * server reply, the reply is parsed for item ids, which are mapped to known products and added to
 * the list. The current channel's pay adapter is then asked to restore purchases against all
 * configured products. If the adapter reports that it will answer, its callback adds converted
 * entries and reports the list. Otherwise the list is reported at once, with code 1 if it holds
 * anything and code 0 if it is empty.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.ChannelSDKRequestProductCallback;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;

class RestorePurchaseCallback implements Yodo1ResultCallback {
    final Yodo1PayHelper                helper;
    final List                          productDatas;
    final Activity                      activity;

    RestorePurchaseCallback(
            Yodo1PayHelper helper,
            List productDatas,
            Activity activity) {
        super();
        this.helper = helper;
        this.productDatas = productDatas;
        this.activity = activity;
    }

    @Override
    public void onResult(ResultCode resultCode, String msg2) {
        // Stays false unless the channel adapter's restore call returns true; while it is false,
        // this method reports the list itself at the end.
        boolean needReturnResult = false;
        if (resultCode == Yodo1ResultCallback.ResultCode.Success) {
            // 查询远端查询是否存在未发货情况
            try {
                // Expects a JSON object whose data field holds an array of objects with an itemid.
                // For example, data [{"itemid":"p1"}] adds the product for p1 if the factory knows
                // it.
                String response = new JSONObject(msg2).optString("data");
                // A missing data field gives an empty string from optString, and parsing is
                // skipped.
                if (!TextUtils.isEmpty(response)) {
                    JSONArray array = new JSONArray(response);
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = (JSONObject) array.get(i);
                            String productid = object.optString("itemid");
                            if (!TextUtils.isEmpty(productid)) {
                                ProductData pd = Yodo1ProductFactory
                                        .getInstance()
                                        .getProductData(productid);
                                // Ids unknown to the product factory are skipped rather than added
                                // as null.
                                if (pd != null) {
                                    productDatas.add(pd);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Malformed JSON, or an element that is not an object, stops parsing. Products
                // added before the error stay, and the flow continues to the channel step.
                e.printStackTrace();
            }
        }
        // The channel step runs whatever the server answered, including a failed reply.
        List<Element> chProductList = Yodo1ProductFactory
                .getInstance()
                .getAllProduct();
        ChannelAdapterBase channelAdapter = ChannelAdapterFactory
                .getInstance()
                .getChannelAdapter(Yodo1Builder
                        .getInstance()
                        .getChannelCode());
        // With no adapter for the current channel code, needReturnResult stays false and only the
        // server-derived list is reported.
        if (channelAdapter != null) {
            needReturnResult = channelAdapter.getPayAdapter().restorePurchases(
                    activity,
                    chProductList,
                    new ChannelSDKRequestProductCallback() {
                        @Override
                        public void onResult(int sdkCode,
                                List<ChannelPayInfo> productInfoList) {
                            if (sdkCode == 1) {
                                if (productInfoList != null) {
                                    for (int i = 0; i < productInfoList.size(); i++) {
                                        ChannelPayInfo chPayInfo = productInfoList.get(i);
                                        ProductData productData = new ProductData(
                                                chPayInfo.getProductId());
                                        productData.setProductName(chPayInfo
                                                .getProductName());
                                        productData.setProductDesc(chPayInfo
                                                .getProductDesc());
                                        productData.setProductPrice(chPayInfo
                                                .getProductPrice());
                                        productData.setCoin(chPayInfo.getCoin());
                                        productData.setCurrency(chPayInfo
                                                .getCurrency());
                                        productData.setChannelFid(chPayInfo
                                                .getChannelFid());
                                        productData.setPriceDisplay(chPayInfo
                                                .getPriceDisplay());
                                        // Channel entries are appended after any server-derived
                                        // ones without checking for repeats, so a product found by
                                        // both sources appears twice.
                                        productDatas.add(productData);
                                    }
                                }
                                helper.restorePurchased(1,
                                        productDatas);
                            } else {
                                helper.restorePurchased(sdkCode, productDatas);
                            }
                        }
                    });
        }
        // For example, two server products and no adapter report code 1 with both; no products at
        // all report code 0 with an empty list.
        if (!needReturnResult) {
            if (productDatas.size() > 0) {
                helper.restorePurchased(1, productDatas);
            } else {
                helper.restorePurchased(0, productDatas);
            }
        }
    }
}
