/*
 * Turns purchase, product-query and restore callbacks into messages to Unity through
 * UnityPlayer.UnitySendMessage. Each method reads its target object name and method name from
 * static members of Yodo1SdkManager, and it sends nothing when either name is empty. purchased
 * maps the result code to a small JSON object with arg1 and msg fields. queryProductInfo gathers
 * every product into one JSON object keyed by index. restorePurchased sends one message per
 * restored product.
 */
package com.drateno.sdkManager;

import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.drateno.android.sdk.callback.Yodo1PurchaseListener;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.sdk.kit.YLog;

import java.util.List;

import org.json.JSONObject;

final class Yodo1SdkManager$1 implements Yodo1PurchaseListener {
    
    public void purchased(int result, String orderId, ProductData product, PayType payType) {
        YLog.d("demo, purchased, code = " + result + ", orderId = " + orderId + ", payType = " + payType);
        String _purchaseObjName = Yodo1SdkManager.purchaseObj;
        String _purchaseMethodName = Yodo1SdkManager.purchasemethodName;
        // An empty object or method name drops the callback; nothing is logged and nothing reaches
        // Unity.
        if( _purchaseObjName.equals( "" ) || _purchaseMethodName.equals( "" ) )
            return;
        JSONObject jsonObject = null;
        // Result 1 sends arg1 1 with the product id, 2 sends arg1 0 with a cancelled text, 208
        // sends arg1 2 with the product id, and any other code sends arg1 0 with a failed text.
        // For example, result 1 for a product id "gem_pack" sends {"arg1":1,"msg":"gem_pack"}.
        switch (result) {
            case 1:
                Log.d( "Unity", "Yodo1SdkManager  PurchaseConsumable, provideContent : productId="+product.getProductId());
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("arg1", 1);
                    jsonObject.put("msg",  product.getProductId());
                    UnityPlayer.UnitySendMessage(_purchaseObjName, _purchaseMethodName, jsonObject.toString());
                }catch (Exception e){
                    // If the JSON cannot be built or sent, the branch ends silently, so Unity gets
                    // no message for this purchase.
                    break;
                }
                break;
            case 2:
                Log.d( "Unity", "Yodo1SdkManager  PurchaseConsumable, transactionCancelled : productId="+product.getProductId());
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("arg1", 0);
                    jsonObject.put("msg", "TXT_ORDER_CANCELLED" );
                    UnityPlayer.UnitySendMessage(_purchaseObjName, _purchaseMethodName, jsonObject.toString());
                }catch (Exception e){
                    break;
                }
                break;
            case 208:
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("arg1", 2);
                    jsonObject.put("msg", product.getProductId());
                    UnityPlayer.UnitySendMessage(_purchaseObjName, _purchaseMethodName, jsonObject.toString());
                }catch (Exception e){
                    break;
                }
                break;
            // Cancelled and failed purchases both use arg1 0; only the msg text tells them apart.
            default: //失败
                Log.d( "Unity", "Yodo1SdkManager  PurchaseConsumable, transactionCancelled : productId="+product.getProductId());
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("arg1", 0);
                    jsonObject.put("msg", "TXT_ORDER_FAILED" );
                    UnityPlayer.UnitySendMessage(_purchaseObjName, _purchaseMethodName, jsonObject.toString());
                }catch (Exception e){
                    break;
                }
                break;
        }
    }

    public void queryProductInfo(int result, List<ProductData> products) {
        YLog.d("demo, queryProductInfo, code = " + result + ", products.size = " + (products == null ? 0 : products.size()));
        String _queryProductObjName = Yodo1SdkManager.RequestProductDataObj;
        String _queryProductMethodeName = Yodo1SdkManager.RequestProductDatamethodName;
        // A null list sends nothing, but an empty list still sends an empty object "{}".
        if(products == null || _queryProductObjName.equals( "" ) || _queryProductMethodeName.equals( "" ))
            return;

        // convert to JSON
        JSONObject forUnityProductDatas = new JSONObject();
        // The key suffix is the list index, so product i is stored under "product_i".
        for( int i=0; i<products.size(); i++ ) {
            ProductData productData = products.get(i);
            YLog.d("demo, queryProductInfo, product" + i + ", Id = " + productData.getProductId() + ", name = " + productData.getProductName() + ", price = " + productData.getProductPrice());
            JSONObject forUnityProductData = new JSONObject();
            try
            {
                forUnityProductData.put( "productId", productData.getProductId() );
                // marketId is filled with the same product id as productId.
                forUnityProductData.put( "marketId", productData.getProductId() );
                forUnityProductData.put( "priceDisplay", productData.getPriceDisplay() );
                // Price and amount are stored as strings, so a price of 0.99 is sent as "0.99" and
                // a coin count of 100 as "100".
                forUnityProductData.put( "price", Double.toString(productData.getProductPrice()) );
                forUnityProductData.put("currency", productData.getCurrency());
                forUnityProductData.put("title", productData.getProductName());
                forUnityProductData.put("description", productData.getProductDesc());
                forUnityProductData.put("amount", Integer.toString(productData.getCoin()));
                // Each product is stored as a JSON string, not a nested object, so Unity must
                // parse each value a second time, e.g. {"product_0":"{\"productId\":...}"}.
                forUnityProductDatas.put( "product_"+Integer.toString(i), forUnityProductData.toString() );
            } catch (Exception e) {
                // A product that fails to convert is only logged and its key is left out, while
                // later products keep their own indexes, so gaps such as product_0 and product_2
                // can appear.
                Log.d("Unity", "Yodo1SdkManager  RequestProductData: productRequestCallback: convert product failed");
            }
        }
        
        // callback JSON
        UnityPlayer.UnitySendMessage(_queryProductObjName, _queryProductMethodeName, forUnityProductDatas.toString());
    }

    public void restorePurchased(int result, List<ProductData> purchasedProducts) {
        YLog.d("demo, restorePurchased, code = " + result + ", products.size = " + (purchasedProducts == null ? 0 : purchasedProducts.size()));
        // These two names come from method calls, unlike purchase and query, which read static
        // fields directly.
        String _restorePurchasedName = Yodo1SdkManager.restorePurchasedObj();
        String _restorePurchasedMethodName = Yodo1SdkManager.restorePurchasedmethodName();
        if( purchasedProducts == null || _restorePurchasedName.equals( "" ) || _restorePurchasedMethodName.equals( "" ) )
            return;
        // The result code is only logged. Each restored product produces a separate message whose
        // payload is the bare product id, not JSON, and an empty list sends nothing.
        for( int i=0; i<purchasedProducts.size(); i++ ) {
            ProductData productData = purchasedProducts.get(i);
            YLog.d("demo, restorePurchased, product" + i + ", Id = " + productData.getProductId() + ", name = " + productData.getProductName() + ", price = " + productData.getProductPrice());
            UnityPlayer.UnitySendMessage( _restorePurchasedName, _restorePurchasedMethodName, productData.getProductId() );
        }
    }
}
