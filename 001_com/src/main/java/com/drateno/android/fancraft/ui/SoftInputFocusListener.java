/*
 * Focus listener that FanCraftDialog.setContentView puts on a content view. On every focus change,
 * whether focus is gained or lost, it sets the dialog window's soft input mode and toggles the
 * soft keyboard through InputMethodManager.
 */
package com.drateno.android.fancraft.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftInputFocusListener implements View.OnFocusChangeListener {
	public final FanCraftDialog.DialogWindow window;

	public SoftInputFocusListener(FanCraftDialog.DialogWindow window) {
		this.window = window;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.window.window.setSoftInputMode(5);
		InputMethodManager imm = (InputMethodManager) this.window.getDialogContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(2, 1);
	}
}
