/*
 * Static helpers for the SDK's screens: an exit dialog whose result goes to a Handler, one shared
 * loading dialog, layout lookup by name, and hiding the soft keyboard. The loading dialog lives in
 * one static field. The show method builds and stores it, and both hide methods dismiss and clear
 * it, so show and hide calls pair up across callers.
 */
package com.drateno.android.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.adapter.callback.ChannelSDKPayCallback;

public class UIUtils {

	private static final String TAG = "UIUtils";
	
	private static final String LAYOUT_LOADING = "drateno_games_loading";
	
	/**
	 * Holds the single loading dialog; it is reset to null after a successful hide, so the next
	 * show builds a fresh one.
	 */
	static Dialog sLoadingWindow = null;

	/**
	 * 退出对话框
	 * 
	 * @param activity
	 * @param mHandler
	 */
	public static void exit(Activity activity, final Handler mHandler) {
		Yodo1ExitDialog.dialog(activity, new ChannelSDKPayCallback() {
			@Override
			public void onResult(int state, int ext, String msg) {
				// State 1 becomes message what 1 and every other state becomes what 0; a null
				// handler drops the result.
				if (state == 1) {
					if (mHandler != null) {
						mHandler.sendEmptyMessage(1);
					}
				} else {
					if (mHandler != null) {
						mHandler.sendEmptyMessage(0);
					}
				}
			}
		});
	}

	/**
	 * 显示loading画面
	 * 
	 * @param activity
	 */
	public static void showLoadingDialog(Activity activity) {
		showLoadingDialog(activity, null);
	}

	/**
	 * 显示loading画面
	 * 
	 * @param activity
	 */
	public static void showLoadingDialog(Activity activity, DialogInterface.OnCancelListener listener) {
		showLoadingDialog(activity, listener, false);
	}

	/**
	 * 显示loading画面
	 * 
	 * @param activity
	 */
	public static void showLoadingDialog(Activity activity, DialogInterface.OnCancelListener listener, boolean cancelable) {
		if (activity.isFinishing()) {
			return;
		}
		
		// Only one loading dialog is shown at a time; calling again while it is visible does
		// nothing.
		if (sLoadingWindow != null && sLoadingWindow.isShowing()) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(activity);
		View v = inflater.inflate(getResLayout(activity, LAYOUT_LOADING), null);

		sLoadingWindow = new Dialog(activity);
		sLoadingWindow.setCancelable(cancelable);
		if (listener != null) {
			sLoadingWindow.setOnCancelListener(listener);
		}
		Window window = sLoadingWindow.getWindow();
		// Window features must be requested before the content view is set below, so this step
		// comes first.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// A near-zero dim leaves the screen behind practically undimmed, and the transparent
		// background leaves only the inflated layout visible.
		layoutParams.dimAmount = 0.0001f;
		window.setAttributes(layoutParams);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		sLoadingWindow.setContentView(v);
		// Exceptions from show are logged, not thrown; the unshown dialog stays in the field, and
		// because isShowing is false a later show replaces it.
		try {
			sLoadingWindow.show();
		} catch (Exception e) {
			YLog.d(TAG, e);
		}
	}

	/**
	 * 隐藏loading 画面
	 */
	public static void hideLoadingDialog() {
		try {
			if (sLoadingWindow != null && sLoadingWindow.isShowing()) {
				sLoadingWindow.dismiss();
				sLoadingWindow = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 隐藏loading 画面
	 * 
	 * @param activity
	 */
	public static void hideLoadingDialog(Activity activity) {
		try {
			// When the activity is null, nothing is dismissed and sLoadingWindow stays set.
			if (activity != null && sLoadingWindow != null && sLoadingWindow.isShowing()) {
				sLoadingWindow.dismiss();
				sLoadingWindow = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获得资源ID
	 * 
	 * @param context
	 * @param layoutname
	 * @return
	 */
	public static int getResLayout(Context context, String layoutname) {
		int result = 0;
		String packname = context.getPackageName();
		// Looks the layout up by its fully qualified name, e.g. package com.example.game and name
		// drateno_games_loading give com.example.game:layout/drateno_games_loading; getIdentifier
		// returns 0 when no such layout exists.
		result = context.getResources().getIdentifier(packname + ":layout/" + layoutname, null, null);
		return result;
	}

	/**
	 * 软键盘消失
	 * 
	 * @param mActivity
	 * @param token
	 */
	public static void HideSoftInput(Activity mActivity, View token) {
		// Without a view, the decor view of the activity's window supplies the token.
		if (token == null) {
			token = mActivity.getWindow().peekDecorView();
		}
		InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(token.getWindowToken(), 0);
	}
}
