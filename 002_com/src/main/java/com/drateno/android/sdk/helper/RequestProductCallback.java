/*
 * Turns a channel SDK product-info reply into product data and hands the list to the pay helper's
 * query-product callback. When a product id was asked for, only entries with that exact id are
 * kept. With a null or empty id, every entry is kept.
 */
package com.drateno.android.sdk.helper;

import android.text.TextUtils;

import com.drateno.sdk.adapter.callback.ChannelSDKRequestProductCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.kit.YLog;

import java.util.List;

class RequestProductCallback implements ChannelSDKRequestProductCallback {
    final Yodo1PayHelper                helper;
    final String                        queryProductId;
    /**
     * Caller-supplied list that results are appended to. It is also the list the helper receives,
     * so any entries already in it are reported too.
     */
    final List                          productDatas;

    RequestProductCallback(
            Yodo1PayHelper helper,
            String queryProductId,
            List productDatas) {
        super();
        this.helper = helper;
        this.queryProductId = queryProductId;
        this.productDatas = productDatas;
    }

    @Override
    public void onResult(int sdkCode, List<ChannelPayInfo> productInfoList) {
        YLog.d("Yodo1PayHelper, requestProductInfo, status = " + sdkCode);
        // Only sdkCode 1 converts entries. A null list under that code still reports code 1 with
        // the list as it stands.
        if (sdkCode == 1) {
            if (productInfoList != null) {
                for (int i = 0; i < productInfoList.size(); i++) {
                    ChannelPayInfo chPayInfo = productInfoList.get(i);
                    // Copies each channel field onto a new ProductData keyed by the channel's
                    // product id.
                    ProductData productData = new ProductData(chPayInfo.getProductId());
                    productData.setProductName(chPayInfo.getProductName());
                    productData.setProductDesc(chPayInfo.getProductDesc());
                    productData.setProductPrice(chPayInfo.getProductPrice());
                    productData.setCoin(chPayInfo.getCoin());
                    productData.setCurrency(chPayInfo.getCurrency());
                    productData.setChannelFid(chPayInfo.getChannelFid());
                    productData.setPriceDisplay(chPayInfo.getPriceDisplay());

                    if (!TextUtils.isEmpty(queryProductId)) {
                        if (queryProductId.equals(productData.getProductId())) {
                            productDatas.add(productData);
                        }
                    } else {
                        productDatas.add(productData);
                    }
                }
            }
            helper.queryProductInfo(1, productDatas);// 查询成功
        } else {
            // Any other sdkCode is passed straight on, with the list unchanged.
            helper.queryProductInfo(sdkCode, productDatas);
        }
    }
}
