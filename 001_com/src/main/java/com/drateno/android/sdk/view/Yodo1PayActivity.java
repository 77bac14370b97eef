/*
 * Bottom-anchored cashier screen that lets the user pick a payment method for one product and
 * hands the choice to Yodo1PayHelper. onCreate reads the product, extra string, allowed pay types
 * and orientation from the intent extras. initConfig then turns the allowed types into list
 * entries, but only for loaded channels, and initView binds that list to the grid adapter. Each
 * finish call here is preceded by a report to Yodo1PayHelper: purchased with 0 for missing data or
 * no selection, 2 for the close button or Back, or startPay for a chosen method.
 */
package com.drateno.android.sdk.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.android.sdk.helper.Yodo1PayHelper;
import com.drateno.android.sdk.kit.RR;
import com.drateno.sdk.kit.YLog;
import com.drateno.android.sdk.kit.YNetWorkUtils;
import com.drateno.android.sdk.kit.YToastUtils;
import com.drateno.sdk.adapter.ChannelAdapterFactory;

import java.util.ArrayList;

public class Yodo1PayActivity extends Activity {

	private static final String TAG = "[Yodo1PayActivity]";
	
	/**
	 * Time in milliseconds of the last accepted pay click; the initial 0 lets the first click
	 * through.
	 */
	private long clickPayTime = 0;
	
	/**
	 * Pay type values allowed by the caller; initConfig replaces them with Alipay and WeChat when
	 * they are absent or empty.
	 */
	private int[] arr_payTypes;
	private String game_extra;
	private ProductData productData;
	/**
	 * Entries shown in the grid, filled once by initConfig before initView hands the list to the
	 * adapter.
	 */
	private final ArrayList<Yodo1CashierGridViewAdapter.PayTypeBean> data = new ArrayList<Yodo1CashierGridViewAdapter.PayTypeBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			productData = (ProductData) bundle.getSerializable("ProductData");
			if (null != productData) {//debug用：
				YLog.d("Yodo1PayActivity productData : " + productData);
			}
			game_extra = bundle.getString("game_extra");
			arr_payTypes = bundle.getIntArray("type");
			int orientation = bundle.getInt("orientation");
			// Only 1 selects portrait; any other value, including 0 when the extra is missing,
			// gives landscape.
			if(orientation == 1){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}else{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
		
		// Without a product id there is nothing to pay for, so status 0 is reported with no
		// product and the activity closes before any layout is set.
		if(productData == null || TextUtils.isEmpty(productData.getProductId())){
			YLog.e(TAG, "pay error... productId = null");
			Yodo1PayHelper.getInstance().purchased(0, null, "productData is null here");
			finish();
			return;
		}
		
		// initConfig must run before initView, because the adapter is built from the list it
		// fills.
		initConfig();
		setContentView(RR.layout(Yodo1PayActivity.this, "drateno_games_layout_pay"));
		initView();
		Window win = getWindow(); 
		WindowManager.LayoutParams lp = win.getAttributes();
		// Full width, content height and bottom gravity make the window a sheet along the bottom
		// of the screen.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; 
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		win.setAttributes(lp);
		
		// Touches outside must not close the sheet; onTouchEvent also consumes presses outside the
		// window.
		setActivityFinishOnTouchOutside(false);
	}

	private void setActivityFinishOnTouchOutside(boolean cancel){
		setFinishOnTouchOutside(cancel);
	}

	/**
	 * 配置决定页面的展现
	 */
	private void initConfig() {
		if(arr_payTypes == null || arr_payTypes.length == 0){
			arr_payTypes = new int[2];
			arr_payTypes[0] = PayType.ALIPAY.val();
			arr_payTypes[1] = PayType.WECHAT.val();
		}
		
		// Entries follow the array's order; unknown values and types whose channel adapter is not
		// loaded are skipped, and a repeated value adds a repeated entry.
		for(int payType : arr_payTypes){
			if(payType == PayType.ALIPAY.val() && isChannelLoaded(PayType.ALIPAY)){
				// Alipay
				Yodo1CashierGridViewAdapter.PayTypeBean alipay = new Yodo1CashierGridViewAdapter.PayTypeBean();
				alipay.image = RR.drawable(Yodo1PayActivity.this, "drateno_sdk_cashier_paytype_icon_alipay");
				alipay.name = RR.stringTo(Yodo1PayActivity.this, "drateno_string_cashier_paytype_name_alipay");
				alipay.payType = PayType.ALIPAY;
				data.add(alipay);
			} else if(payType == PayType.WECHAT.val() && isChannelLoaded(PayType.WECHAT)) {
				// Wxpay
				 Yodo1CashierGridViewAdapter.PayTypeBean wechat = new Yodo1CashierGridViewAdapter.PayTypeBean();
				wechat.image = RR.drawable(Yodo1PayActivity.this, "drateno_sdk_cashier_paytype_icon_wechat");
				wechat.name = RR.stringTo(Yodo1PayActivity.this, "drateno_string_cashier_paytype_name_wechat");
				wechat.payType = PayType.WECHAT;
				data.add(wechat);
			} else if(payType == PayType.channel.val() && isChannelLoaded(PayType.channel)) {
				// Channel
				 Yodo1CashierGridViewAdapter.PayTypeBean channel = new Yodo1CashierGridViewAdapter.PayTypeBean();
				channel.image = RR.drawable(Yodo1PayActivity.this, "drateno_sdk_cashier_paytype_icon_channel");
				channel.name = RR.stringTo(Yodo1PayActivity.this, "drateno_string_cashier_paytype_name_channel");
				channel.payType = PayType.channel;
				data.add(channel);
			}
		}
	}
	
	// 判断channel是否已被加载
	private boolean isChannelLoaded(PayType filedName) {
		String payChannelCode = getPayChannelCode(filedName);
		// An empty code cannot name an adapter, so the type counts as not loaded.
		if(TextUtils.isEmpty(payChannelCode)){
			return false;
		}
		return ChannelAdapterFactory.getInstance().getChannelAdapter(payChannelCode) != null;
	}
	
	// 获取具体渠道的Code
	private String getPayChannelCode(PayType filedName){
		YLog.d(TAG," getPayChannelCode call ...");
		// The generic channel type is keyed by the configured channel code; the other types use
		// the enum's own name.
		if(filedName == PayType.channel){
			return Yodo1Builder.getInstance().getChannelCode();
		}else{
			return filedName.getName();
		}
	}
	
	private void initView(){
		ImageButton ibtn_exit = (ImageButton) findViewById(RR.id(this, "cashier_btn_exit"));
		Button btn_pay = (Button) findViewById(RR.id(this, "btn_cashier_pay"));
		
		ibtn_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Closing reports status 2, the same as Back.
				Yodo1PayHelper.getInstance().purchased(2, productData, "cancel pressed");
				finish();
			}
		});
		
		Yodo1PayCashierGridView gv_pay_btns = (Yodo1PayCashierGridView) findViewById(RR.id(this, "cashier_gv_btns"));
		
		final Yodo1CashierGridViewAdapter adapter = new Yodo1CashierGridViewAdapter(Yodo1PayActivity.this, data);
		
		gv_pay_btns.setAdapter(adapter);
		gv_pay_btns.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long checkedid) {
				// Item clicks only log here; the pay button reads the chosen type from the
				// adapter.
				YLog.d("item click, index = " + position);
			}
		});
		
		gv_pay_btns.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		btn_pay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PayType payType = adapter.getPayType();
				callPay(payType);
			}
		});
	}

	/**
	 * @param payType
	 */
	private void callPay(PayType payType){
		long timestamp = System.currentTimeMillis();
		// Clicks within one second of the last accepted one are ignored, e.g. a click at 5400 ms
		// after one at 5000 ms returns at once.
		if (timestamp - clickPayTime < 1000) {
			return;
		}
		clickPayTime = timestamp;
		
		// When offline, only a toast is shown and the activity stays open so the user can try
		// again.
		if (!YNetWorkUtils.isNetworkConnected(Yodo1PayActivity.this)) {
			YToastUtils.showToast(Yodo1PayActivity.this, RR.stringTo(Yodo1PayActivity.this, "drateno_string_network_error"));
			return;
		}
		
		YLog.e(TAG, "callPay, payType = " + payType);
		
		if(null != payType){
			// Errors from startPay are logged, and the activity still finishes below.
			try {
				Yodo1PayHelper.getInstance().startPay(Yodo1PayActivity.this, payType, productData, game_extra);
			} catch (Exception e) {
				YLog.e(TAG,e);
			}
		}else{
			Yodo1PayHelper.getInstance().purchased(0, productData, "select payType is null");
		}
		// Finishes whether payment was started or a missing selection was reported.
		finish();
	}
	
	public void onBackPressed() {
		// super is not called; the cancel report and finish take the place of the default Back
		// handling.
		Yodo1PayHelper.getInstance().purchased(2, productData, "BackButton Pressed");
		finish();
	}
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// A press outside the window is consumed, so with finish-on-touch-outside off it has no
    	// effect.
    	if(event.getAction() == MotionEvent.ACTION_DOWN){
    		if(isOutOfBounds(this,event))
    			return true;
		}
    	return super.onTouchEvent(event);
    }
    
    // 判断触摸点是否在窗口之外
    private boolean isOutOfBounds(Activity activity, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
        final View decorView = activity.getWindow().getDecorView();
        // Coordinates are relative to the window, so slop widens the bounds on every side; with
        // slop 8 and a decor width of 1080, x = 1085 is inside and x = 1090 is outside.
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth()+slop))
                || (y > (decorView.getHeight()+slop));
    }

}
