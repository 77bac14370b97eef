/*
 * A deprecated static purchase facade that logs each call and hands it to the shared
 * Yodo1PayHelper singleton. restoreProduct, querySubscriptions and inAppVerify forward directly.
 * pay and discountPay share one static timestamp, callTime. That timestamp drops any call arriving
 * less than CALLTAME_MAX ms after the last call that got through, whichever of the two methods
 * made it.
 */
package com.drateno.android.sdk.local;

import android.app.Activity;

import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.exception.ProductNotFindException;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.android.sdk.helper.Yodo1PayHelper;
import com.drateno.sdk.kit.YLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Yodo1PurchaseLocal {
    
    private static final Yodo1PayHelper helper = Yodo1PayHelper.getInstance();
    
    /**
     * Milliseconds, since it is compared against differences of System.currentTimeMillis().
     */
    private static final long CALLTAME_MAX = 1000;
    
    /**
     * It starts at 0, so the first call always passes. It is set only when a call gets through, so
     * dropped calls do not extend the window.
     */
    private static long callTime = 0;

    
    /**
     * 恢复支付
     * 
     * @param activity
     *      主界面
     * @return
     *      恢复支付是否调起
     */
    @Deprecated
    public static boolean restoreProduct(Activity activity){
        
        YLog.d("call Yodo1PurchaseLocal restoreProduct ...");
        
        return helper.restorePurchase(activity);
    }

    
    /**
     * 查询订阅
     * 
     * @param activity
     *      主界面
     */
    @Deprecated
    public static void querySubscriptions(Activity activity) {
        
        YLog.d("call Yodo1PurchaseLocal querySubscriptions ...");
        helper.querySubscriptions(activity);
    }
    

    /**
     * 开启支付验证
     * 
     * @param activity
     *      主界面
     */
    @Deprecated
    public static void inAppVerify(Activity activity) {
        
        YLog.d("call Yodo1PurchaseLocal inAppVerify ...");
        helper.inAppVerify(activity);
    }

    
    /**
     * 拉起支付购买
     * 
     * @param activity
     *      主界面
     * @param productId
     *      商品ID
     * @param type
     *      支付类型
     * @param ext
     *      自定义参数
     */
    @Deprecated
    public static void pay(Activity activity, String productId, PayType type, String ext) {
    	
        // For example, if the last accepted call was at t=5000, a call at 5600 gives 600 < 1000
        // and returns with no log and no callback, while a call at 6000 passes.
        if (System.currentTimeMillis() - callTime < CALLTAME_MAX) {
            return;
        }
        callTime = System.currentTimeMillis();
        
        YLog.d("call Yodo1PurchaseLocal pay ...");

        // It stays 0, which per discountPay means the price is unchanged.
        double discount = 0;
        try {
            // The built data is not kept. If the product is missing, the exception's stack trace
            // is printed and the purchase still goes on to helper.pay.
            ProductData.build(productId);
        } catch (ProductNotFindException e) {
            e.printStackTrace();
        }
        List<PayType> payTypes = new ArrayList<PayType>();
        payTypes.add(type);
        helper.pay(activity, payTypes, productId, discount, ext);
    }
    

    /**
     * 拉起优惠支付
     * 
     * @param activity
     *      主界面
     * @param productId
     *      商品ID
     * @param discount
     *      折扣，0 表示不改价
     * @param type
     *      支付类型
     * @param ext
     *      自定义参数
     */
    @Deprecated
    public static void discountPay(Activity activity, String productId, double discount, PayType type, String ext){
        
        if (System.currentTimeMillis() - callTime < CALLTAME_MAX) {
            return;
        }
        callTime = System.currentTimeMillis();
        
        YLog.d("call Yodo1PurchaseLocal discountPay ...");
        
        // 折扣不为 0 时按折扣改写商品价格，保留两位小数
        try {
            ProductData data = ProductData.build(productId);
            // A discount of 0 skips the rewrite, so the stored price keeps its original value.
            if (discount != 0) {
                double price = data.getProductPrice();
                
                // The product is turned into a decimal through its string form, so rounding
                // applies to the printed value. For example, 9.99 × 0.5 prints as "4.995", which
                // rounds HALF_UP to 5.00.
                BigDecimal b = new BigDecimal("" + price * discount);
                BigDecimal decimal = b.setScale(2, BigDecimal.ROUND_HALF_UP);
                
                // This writes the rounded price back into data. helper.pay later receives only
                // productId and discount, not this object.
                data.setProductPrice(decimal.doubleValue());
                YLog.d("call Yodo1PurchaseLocal pay 商品原来价格： " + price);
                YLog.d("call Yodo1PurchaseLocal pay 商品折扣后价格： " + decimal.doubleValue());
            }
        } catch (ProductNotFindException e) {
            e.printStackTrace();
        }
        List<PayType> payTypes = new ArrayList<PayType>();
        payTypes.add(type);
        // The raw discount is passed along even when the product was not found and no price was
        // rewritten.
        helper.pay(activity, payTypes, productId, discount, ext);
    }
}
