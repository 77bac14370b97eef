package com.drateno.android.sdk.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.drateno.android.ops.payment.GeneratorOrderBean;
import com.drateno.android.ops.payment.PaymentHelper;
import com.drateno.android.ops.payment.QeryMissOrderResultListener;
import com.drateno.android.ops.payment.QueryMissOrders;
import com.drateno.android.ops.payment.ReportOrderBean;
import com.drateno.android.ops.payment.RequestCreateOrder;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.callback.Yodo1PurchaseListener;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.entity.Yodo1User;
import com.drateno.android.sdk.exception.ProductNotFindException;
import com.drateno.android.sdk.open.Yodo1UserCenter;
import com.drateno.android.sdk.view.Yodo1PayActivity;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.function.AccountAdapterBase;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1DeviceUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.function.Consumer;

/**
 * The purchases. A purchase with one pay type starts at once, otherwise the player picks one in
 * the cashier (Yodo1PayActivity); then: the pay type's channel adapter, a login when the channel
 * asks for one (LoginResultCallback), an order id from the ops server (CreateOrderCallback), the
 * order placed on the ops server (VerifyPriceCallback), the channel's payment (PayOpsCallback),
 * and the order's status from the ops server, polled (QueryOrderTimerTask) or submitted
 * (SubmitOrderTimerTask). The game's listener hears each result on the main thread.
 */
public class Yodo1PayHelper {
    private static final String TAG = "[Yodo1PayHelper]";
    /** Period of the order status polls and submissions. */
    private static final long ORDER_PERIOD = 1000L;
    /** Period of telling the ops server that goods were delivered, until it hears it. */
    private static final long SEND_GOODS_PERIOD = 5000L;
    private static final PayType[] PAY_TYPES = {PayType.wechat, PayType.alipay, PayType.channel, PayType.carriers};
    private static final Yodo1PayHelper instance = new Yodo1PayHelper();

    private Yodo1PurchaseListener listener;
    /** Retries of the order being confirmed. */
    private int retryCount;
    /** The pay type and the game's extra of the purchase under way. */
    private PayType payType;
    private String extraParam;

    public static Yodo1PayHelper getInstance() {
        return instance;
    }

    public void setListener(Yodo1PurchaseListener listener) {
        this.listener = listener;
    }

    // purchase

    /**
     * Buys productId with the price times discount (0: the product's price). One pay type pays at
     * once; with several, or none given (the game's pay types), the player picks in the cashier.
     */
    public void pay(Activity activity, List<PayType> payTypes, String productId, double discount, String extra) {
        ProductData data;
        try {
            data = ProductData.build(productId);
        } catch (ProductNotFindException e) {
            YLog.e(TAG, e.getMessage());
            payType = payTypes == null || payTypes.isEmpty() ? null : payTypes.get(0);
            purchased(0, new ProductData(productId), e.getMessage());
            return;
        }
        if (discount != 0) {
            data.setProductPrice(new BigDecimal("" + data.getProductPrice() * discount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        }
        if (payTypes != null && payTypes.size() == 1) {
            startPay(activity, payTypes.get(0), data, extra);
            return;
        }
        List<PayType> offered = payTypes == null || payTypes.isEmpty() ? getPayTypeList(activity) : payTypes;
        int[] types = new int[offered.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = offered.get(i).val();
        }
        payType = null;
        Intent intent = new Intent(activity, Yodo1PayActivity.class);
        intent.putExtra("ProductData", data);
        intent.putExtra("game_extra", extra);
        intent.putExtra("type", types);
        intent.putExtra("orientation", activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 0);
        activity.startActivity(intent);
    }

    public void startPay(Activity activity, PayType payType, ProductData productData, String extra) {
        if (activity instanceof Yodo1PayActivity && Yodo1Builder.getInstance().getActivity() != null) {
            // the cashier closes as the purchase starts: the purchase goes on in the game's
            // activity, which hears the channel's activity results
            activity = Yodo1Builder.getInstance().getActivity();
        }
        this.payType = payType;
        this.extraParam = extra;
        String payChannelCode = getPayChannelCode(payType);
        ChannelAdapterBase channel = ChannelAdapterFactory.getInstance().getChannelAdapter(payChannelCode);
        PayAdapterBase payAdapter = channel == null ? null : channel.getPayAdapter();
        YLog.i(TAG, "startPay " + productData.getProductId() + " with " + payType + " (channel " + payChannelCode + ")");
        if (payAdapter == null) {
            purchased(0, productData, "no pay adapter for " + payChannelCode);
        } else if (payAdapter.needLogin(activity) && !Yodo1UserCenter.isLogin()) {
            login(activity, channel.getAccountAdapter(), new LoginResultCallback(this, activity, payChannelCode, payAdapter, productData, extra, payType));
        } else {
            startPayAfterLogin(this, activity, payChannelCode, payAdapter, productData, extra, payType);
        }
    }

    private static String getPayChannelCode(PayType payType) {
        return payType == PayType.channel ? Yodo1Builder.getInstance().getChannelCode() : payType.getName();
    }

    private static PayAdapterBase getPayAdapter(String payChannelCode) {
        ChannelAdapterBase channel = ChannelAdapterFactory.getInstance().getChannelAdapter(payChannelCode);
        return channel == null ? null : channel.getPayAdapter();
    }

    private void login(Activity activity, AccountAdapterBase account, final Yodo1ResultCallback callback) {
        boolean started = account != null && account.login(activity, false, "", new ChannelSDKLoginCallback() {
            @Override
            public void onLogin(String token, String uid, String extra) {
                callback.onResult(Yodo1ResultCallback.ResultCode.Success, uid);
            }

            @Override
            public void onFailed(int code, int status, String msg) {
                callback.onResult(Yodo1ResultCallback.ResultCode.Failed, msg);
            }
        });
        if (!started) {
            callback.onResult(Yodo1ResultCallback.ResultCode.Failed, "the channel has no login");
        }
    }

    /**
     * Asks the ops server for an order id; CreateOrderCallback goes on with it.
     */
    static void startPayAfterLogin(Yodo1PayHelper helper, Activity activity, String payChannelCode, PayAdapterBase payAdapter, ProductData productData, String extra, PayType payType) {
        showLoading(helper, activity);
        GeneratorOrderBean bean = new GeneratorOrderBean();
        bean.setAppKey(Yodo1Builder.getInstance().getAppKey());
        bean.setChannelCode(payChannelCode);
        bean.setProductId(productData.getProductId());
        bean.setProductName(productData.getProductName());
        bean.setUid(Yodo1UserCenter.getUser().getUid());
        PaymentHelper.getInstance().generatOrderId(bean, new CreateOrderCallback(helper, activity, productData, payChannelCode, System.currentTimeMillis(), payAdapter));
    }

    /**
     * Places the order on the ops server; callback hears the server's answer.
     */
    static void access$36500(Yodo1PayHelper helper, Activity activity, PayAdapterBase adapter, String paymentId, ProductData data, String orderExtra, Yodo1OpsCallback callback) {
        Yodo1Builder builder = Yodo1Builder.getInstance();
        RequestCreateOrder order = new RequestCreateOrder();
        order.setOrderId(data.getOrderId());
        order.setItemId(data.getProductId());
        order.setProductName(data.getProductName());
        order.setProductDesc(data.getProductDesc());
        order.setMoney(String.valueOf(data.getProductPrice()));
        order.setCurrency(data.getCurrency());
        order.setProductCount("1");
        order.setChannelItemCode(data.getChannelFid());
        order.setUid(Yodo1UserCenter.getUser().getUid());
        order.setAppKey(builder.getAppKey());
        order.setRegionCode(builder.getRegionCode());
        order.setChannelCode(paymentId);
        order.setPublishChannelCode(builder.getChannelCode());
        order.setDeviceid(Yodo1DeviceUtils.getDeviceId(activity));
        order.setGameBundleId(activity.getPackageName());
        order.setExtra(orderExtra);
        order.setGame_extra(helper.extraParam);
        PaymentHelper.getInstance().netCreateOrder(order, callback);
    }

    /**
     * Tells the ops server whether the order was placed.
     */
    static void access$37200(Yodo1PayHelper helper, String orderId, Yodo1OpsCallback.ResultCode resultCode, ProductData data, String paymentId) {
        ReportOrderBean report = new ReportOrderBean();
        report.setOrderId(orderId);
        report.setChannelCode(paymentId);
        report.setStatusCode(resultCode == Yodo1OpsCallback.ResultCode.Success ? "1" : "0");
        report.setStatusMsg(resultCode.name());
        PaymentHelper.getInstance().reportOrderStatus(report, (code, msg) -> YLog.d(TAG, "reportOrderStatus " + orderId + ": " + code));
    }

    /**
     * Hands the placed order to the channel: PayOpsCallback takes the ops server's answer on from
     * here, as it does when it hears that answer itself.
     */
    static void access$36600(Yodo1PayHelper helper, Activity activity, PayAdapterBase adapter, String paymentId, ProductData data, Element product, Yodo1User user) {
        ChannelPayInfo payInfo = new ChannelPayInfo();
        payInfo.setOrderId(data.getOrderId());
        payInfo.setProductId(data.getProductId());
        payInfo.setProductName(data.getProductName());
        payInfo.setProductDesc(data.getProductDesc());
        payInfo.setProductPrice(data.getProductPrice());
        payInfo.setPriceDisplay(data.getPriceDisplay());
        payInfo.setCurrency(data.getCurrency());
        payInfo.setCoin(data.getCoin());
        payInfo.setChannelFid(data.getChannelFid());
        payInfo.setIsRepeated(!"false".equals(product.getAttribute("isRepeated")));
        YLog.i(TAG, "pay " + data.getOrderId() + " in channel " + paymentId + ", user " + user.getUid());
        new PayOpsCallback(helper, activity, payInfo, adapter, product, helper.extraParam, null, data, helper.payType)
                .onResult(Yodo1OpsCallback.ResultCode.Success, data.getResponse());
    }

    /**
     * Polls the order's status on the ops server until it is paid, failed or given up (203).
     */
    static void queryOrder(Yodo1PayHelper helper, Activity activity, String orderId, Yodo1PurchaseListener listener) {
        helper.retryCount = 0;
        Timer timer = new Timer(true);
        timer.schedule(new QueryOrderTimerTask(helper, System.currentTimeMillis(), timer, listener, orderId), 0, ORDER_PERIOD);
    }

    /**
     * Submits the order, paid in the channel, to the ops server until it confirms, refuses or is
     * given up (203).
     */
    static void submitOrder(Yodo1PayHelper helper, Activity activity, String orderId, PayType payType, Yodo1PurchaseListener listener) {
        helper.retryCount = 0;
        Timer timer = new Timer(true);
        timer.schedule(new SubmitOrderTimerTask(helper, System.currentTimeMillis(), timer, listener, orderId), 0, ORDER_PERIOD);
    }

    static void incrementRetryCount(Yodo1PayHelper helper) {
        helper.retryCount++;
    }

    static int getRetryCount(Yodo1PayHelper helper) {
        return helper.retryCount;
    }

    static void showLoading(Yodo1PayHelper helper, Activity activity) {
        activity.runOnUiThread(new ShowLoadingRunnable(helper, activity));
    }

    static void hideLoading(Yodo1PayHelper helper, Activity activity) {
        activity.runOnUiThread(new HideLoadingRunnable(helper, activity));
    }

    static void access$36300(Yodo1PayHelper helper, Activity activity) {
        hideLoading(helper, activity);
    }

    /**
     * The result of the purchase under way.
     */
    public void purchased(int code, ProductData data, String msg) {
        YLog.i(TAG, "purchased, code: " + code + ", " + msg);
        purchased(code, data == null ? "" : data.getOrderId(), data, payType);
    }

    public void purchased(final int code, final String orderId, final ProductData data, final PayType payType) {
        YLog.i(TAG, "purchased, code: " + code + ", orderId: " + orderId + ", " + data + ", payType: " + payType);
        deliver(listener -> listener.purchased(code, orderId, data, payType));
    }

    // products

    /**
     * Asks the publishing channel for the prices of the game's products (only productId's when
     * it is not empty).
     */
    public void queryProducts(Activity activity, String productId) {
        PayAdapterBase adapter = getPayAdapter(getPayChannelCode(PayType.channel));
        if (adapter == null) {
            queryProductInfo(0, new ArrayList<ProductData>());
            return;
        }
        adapter.requestProductInfo(activity, Yodo1ProductFactory.getInstance().getAllProduct(), new RequestProductCallback(this, productId, new ArrayList<ProductData>()));
    }

    public void queryProductInfo(final int code, final List<ProductData> products) {
        deliver(listener -> listener.queryProductInfo(code, products));
    }

    /**
     * Restores the player's purchases: the paid orders the ops server holds, then the channel's.
     */
    public boolean restorePurchase(Activity activity) {
        final Yodo1OpsCallback answer = new OpsResultConverter(this, new RestorePurchaseCallback(this, new ArrayList<ProductData>(), activity));
        Yodo1Builder builder = Yodo1Builder.getInstance();
        PaymentHelper.getInstance().queryMissOrders(Yodo1UserCenter.getUser().getUid(), builder.getAppKey(), builder.getRegionCode(), new QeryMissOrderResultListener() {
            @Override
            public void onSuccess(int code, String message, QueryMissOrders orders) {
                JSONArray items = new JSONArray();
                for (QueryMissOrders.MissOrder order : orders.getData()) {
                    items.put(new JSONObject(Collections.singletonMap("itemid", order.getProductId())));
                }
                answer.onResult(Yodo1OpsCallback.ResultCode.Success, new JSONObject(Collections.singletonMap("data", items)).toString());
            }

            @Override
            public void onFail(int code, String message) {
                answer.onResult(Yodo1OpsCallback.ResultCode.Failed, message);
            }
        });
        return true;
    }

    public void restorePurchased(final int code, final List<ProductData> products) {
        deliver(listener -> listener.restorePurchased(code, products));
    }

    /**
     * The player's paid orders whose goods the game has not delivered (sendGoods), with their
     * order ids.
     */
    public void queryMissOrder(Activity activity) {
        Yodo1Builder builder = Yodo1Builder.getInstance();
        PaymentHelper.getInstance().queryMissOrdersV2(Yodo1UserCenter.getUser().getUid(), builder.getAppKey(), builder.getRegionCode(), builder.getChannelCode(), new QeryMissOrderResultListener() {
            @Override
            public void onSuccess(int code, String message, QueryMissOrders orders) {
                final List<ProductData> products = new ArrayList<>();
                for (QueryMissOrders.MissOrder order : orders.getData()) {
                    ProductData data = Yodo1ProductFactory.getInstance().getProductData(order.getProductId());
                    data = data == null ? new ProductData(order.getProductId()) : data;
                    data.setOrderId(order.getOrderId());
                    products.add(data);
                }
                deliver(listener -> listener.queryMissOrder(1, products));
            }

            @Override
            public void onFail(int code, String message) {
                deliver(listener -> listener.queryMissOrder(0, new ArrayList<ProductData>()));
            }
        });
    }

    /**
     * Tells the ops server that the game delivered the goods of these orders; repeated until the
     * server hears it.
     */
    public void sendGoods(String[] orderIds) {
        Timer timer = new Timer(true);
        timer.schedule(new SendGoodsOverTimerTask(this, orderIds, timer), 0, SEND_GOODS_PERIOD);
    }

    /**
     * @return the pay types whose channel adapter the game holds
     */
    public List<PayType> getPayTypeList(Activity activity) {
        List<PayType> list = new ArrayList<>();
        for (PayType type : PAY_TYPES) {
            if (getPayAdapter(getPayChannelCode(type)) != null) {
                list.add(type);
            }
        }
        return list;
    }

    /**
     * The game's channels sell no subscriptions: the listener hears 0 and none.
     */
    public void querySubscriptions(Activity activity) {
        deliver(listener -> listener.querySubscriptions(0, 0, new ArrayList<ProductData>()));
    }

    /**
     * The game's channels offer no in-app verification: the listener hears 0 and none.
     */
    public void inAppVerify(Activity activity) {
        deliver(listener -> listener.inAppVerifyPurchased(0, new ArrayList<ProductData>()));
    }

    private void deliver(final Consumer<Yodo1PurchaseListener> call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                YLog.w(TAG, "no purchase listener: the game has not called Yodo1Purchase.init");
            } else {
                call.accept(listener);
            }
        });
    }
}
