/*
 * Bridges purchase calls from the native game side to Yodo1Purchase and sends the results back
 * through native methods on CocosYodo1SDK. init must run first: it stores the activity that every
 * later call uses and registers payListener. Each request method then posts its Yodo1Purchase call
 * to that activity's UI thread. Results arrive in payListener, which forwards product details,
 * purchase outcomes and missing orders to the native side.
 */
package com.drateno.android.sdk.cocos;

import android.app.Activity;

import com.drateno.android.sdk.callback.Yodo1PurchaseListener;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.android.sdk.open.Yodo1Purchase;
import com.drateno.sdk.kit.YLog;

import java.util.List;

public class CocosYodo1Payment {


    /**
     * Set only by init; every request method dereferences it, so calling one before init throws a
     * NullPointerException.
     */
    private static Activity mainactivity;

    public static void init(Activity activity) {
        mainactivity = activity;
        Yodo1Purchase.setListener(activity , payListener);
    }

    public static void pay(final String productid) {

        // runOnUiThread runs the call at once when already on the UI thread and otherwise queues
        // it, so from any other thread pay returns before the purchase starts.
        mainactivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Yodo1Purchase.pay(mainactivity, productid);
            }
        });
    }

    /**
     * Same as pay(productid), but passes the list of allowed PayType values through unchanged.
     */
    public static void pay(final List<PayType> paytype, final String productid) {

        mainactivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Yodo1Purchase.pay(mainactivity, paytype, productid);
            }
        });
    }


    public static void queryMissorder() {
        mainactivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Yodo1Purchase.queryMissOrder(mainactivity);
            }
        });
    }

    public static void requestProductById(final String id) {
        mainactivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Yodo1Purchase.queryProductsById(mainactivity, id);
            }
        });
    }

    public static void requestProducts() {
        mainactivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Yodo1Purchase.queryProducts(mainactivity);
            }
        });
    }

    /**
     * Static final, so it exists once the class is initialised and is non-null by the time init
     * registers it. Callbacks with empty bodies ignore their results and send nothing to the
     * native side.
     */
    private static final Yodo1PurchaseListener payListener = new Yodo1PurchaseListener() {
        @Override
        public void inAppVerifyPurchased(int code , List<ProductData> productDataList) {

        }

        @Override
        public void queryProductInfo(int code, List<ProductData> products) {
            // Each product becomes one native requestProductInfo call with its id, channel fid,
            // name, description, price and currency, and a null list sends nothing. For example,
            // three products yield three calls, logged as product0 to product2.
            if(products!=null){
                for(int i=0; i<products.size(); i++){
                    ProductData data = products.get(i);
                    YLog.d("demo, queryProductInfo, product" + i + ", Id = " + data.getProductId() + ", name = " + data.getProductName() + ", price = " + data.getProductPrice());
                    CocosYodo1SDK.requestProductInfo(data.getProductId(), data.getChannelFid(), data.getProductName(), data.getProductDesc(), data.getProductPrice(), data.getCurrency());
                }
            }
        }

        @Override
        public void purchased(int code, String orderId,ProductData productData, PayType payTypeIns) {

            // Only the result code and product id reach the native side through payState; orderId
            // is only logged and payTypeIns is unused.
            String productId = productData.getProductId();

            CocosYodo1SDK.payState(code, productId);
            YLog.d("purchased  code="+code+" orderId="+orderId+" productId="+productId);
        }

        @Override
        public void sendGoods(int code, String payCode) {

        }

        @Override
        public void sendGoodsFail(int code, String payCode) {

        }

        @Override
        public void queryMissOrder(int code, List<ProductData> missingProducts) {
            //补发缺单
            if(missingProducts!=null){
                // Each missing order is reported to the native side as its product id and order
                // id, with one queryMissOrder call per entry.
                for(int i=0; i<missingProducts.size(); i++){
                    ProductData data = missingProducts.get(i);
                    YLog.d("queryMissOrder, product" + i + ", Id = " + data.getProductId() + ", name = " + data.getProductName() + ", price = " + data.getProductPrice()+ ", orderId = " + data.getOrderId());
                    CocosYodo1SDK.queryMissOrder(data.getProductId(), data.getOrderId());
                }
            }
        }

        @Override
        public void restorePurchased(int code, List<ProductData> productList) {
            // Restored purchases are only logged; the product list is not forwarded.
            YLog.d("商品恢复购买通知 ");
        }

        @Override
        public void querySubscriptions(int code, long expireTime, List<ProductData> productList) {

        }
    };
}
