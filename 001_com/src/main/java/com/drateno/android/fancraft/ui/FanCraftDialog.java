/*
 * Builds and shows a custom material-styled alert dialog whose layout and views are found by
 * resource name through RR. Callers set the message, button text, listeners, content view or
 * layout and the cancelable flag, then call show2(). The first call constructs the inner
 * DialogWindow, which creates the AlertDialog, installs the inflated container as the window
 * content and applies the stored values once. Later calls only reshow the same dialog. After
 * show2(), the setters for cancelable, content layout and content view act on the live window
 * directly, and the shared FanCraftState.config can turn the window into a full-screen colored
 * overlay.
 */
package com.drateno.android.fancraft.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateno.android.fancraft.biz.FanCraftState;
import com.drateno.android.fancraft.open.FanCraftConfig;
import com.drateno.android.sdk.kit.RR;

/**
 * Builder-style wrapper around an AlertDialog. The listeners, button text and message are read
 * only once, when the first show2() builds the DialogWindow, so they must be set before that call.
 */
public class FanCraftDialog {
	public final Context context;
	/**
	 * Null until the first show2(); the DialogWindow constructor assigns it.
	 */
	public AlertDialog dialog;
	public CharSequence message;
	public Button positiveButton;
	public String buttonText;
	public View contentView;
	/**
	 * Layout resource id for the content area; 0 means no layout is inflated.
	 */
	public int contentLayoutId;
	public boolean cancelable;
	/**
	 * Set by the first show2(), so later calls reshow the dialog instead of building a second
	 * window.
	 */
	public boolean initialized = false;
	public FanCraftDialog.DialogWindow dialogWindow;
	public View.OnClickListener positiveListener;
	public View.OnClickListener closeListener;

	public FanCraftDialog(Context context) {
		this.context = context;
	}

	public void show2() {
		// The first call builds the window, and building it already shows the dialog, so no
		// separate show() is needed on this path.
		if (!initialized) {
			dialogWindow = new DialogWindow();
		} else {
			dialog.show();
		}
		initialized = true;
	}

	public FanCraftDialog setCancelable2(boolean cancelable) {
		this.cancelable = cancelable;
		// dialog is assigned inside the DialogWindow constructor before dialogWindow is, so it is
		// non-null here. Before show2() the value is only stored.
		if (dialogWindow != null) {
			dialog.setCanceledOnTouchOutside(cancelable);
			dialog.setCancelable(cancelable);
		}
		return this;
	}

	public FanCraftDialog setContentLayout(int layoutId) {
		this.contentLayoutId = layoutId;
		// Before show2() the id is only stored and the DialogWindow constructor inflates it; after
		// show2() the content container is emptied and the layout is inflated into it at once.
		if (dialogWindow != null) {
			dialogWindow.contentContainer.removeAllViews();
			LayoutInflater.from(dialogWindow.contentContainer.getContext()).inflate(layoutId, dialogWindow.contentContainer);
		}
		
		return this;
	}

	/**
	 * After show2() this also sets full-width params and the keyboard focus listener, which the
	 * constructor path does not. It does not hide the button layout either.
	 */
	public FanCraftDialog setContentView(View contentView) {
		this.contentView = contentView;
		if (dialogWindow != null) {
			LinearLayout mLinearLayout = (LinearLayout) dialogWindow.window.findViewById(RR.id(context, "fancraft_contentView"));
			mLinearLayout.removeAllViews();

			contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			contentView.setOnFocusChangeListener(new SoftInputFocusListener(dialogWindow));

			mLinearLayout.addView(contentView);

			// Only direct children are scanned, so input fields nested deeper get no focus
			// request.
			if (contentView instanceof ViewGroup) {
				ViewGroup contentGroup = (ViewGroup) contentView;
				for (int i = 0; i < contentGroup.getChildCount(); i++) {
					if (contentGroup.getChildAt(i) instanceof EditText) {
						EditText text = (EditText) contentGroup.getChildAt(i);
						text.setFocusable(true);
						text.requestFocus();
						text.setFocusableInTouchMode(true);
					}
				}
				// AutoCompleteTextView extends EditText, so these children were already handled by
				// the first loop; this pass requests focus on them again, so when any is present
				// the last AutoCompleteTextView child ends up holding focus.
				for (int i = 0; i < contentGroup.getChildCount(); i++) {
					if (contentGroup.getChildAt(i) instanceof AutoCompleteTextView) {
						AutoCompleteTextView text = (AutoCompleteTextView) contentGroup.getChildAt(i);
						text.setFocusable(true);
						text.requestFocus();
						text.setFocusableInTouchMode(true);
					}
				}
			}
		}
		return this;
	}

	private String getButtonText() {
		return this.buttonText;
	}

	private CharSequence getMessage() {
		return this.message;
	}

	private Context getContext() {
		return context;
	}

	private boolean isCancelable() {
		return this.cancelable;
	}

	private int getContentLayout() {
		return this.contentLayoutId;
	}

	/**
	 * Always returns null; the constructor calls it and ignores the result.
	 */
	private View getCustomView() {
		return null;
	}

	/**
	 * Always null, so the constructor sets no key listener on the dialog.
	 */
	private DialogInterface.OnKeyListener getKeyListener() {
		return null;
	}

	/**
	 * Valid only after show2(); dialog is null before.
	 */
	public View getDecorView2() {
		return dialog.getWindow().getDecorView();
	}

	private View getContentView() {
		return this.contentView;
	}

	/**
	 * Always 0, so the default-layout step in the DialogWindow constructor never runs.
	 */
	private int getDefaultLayout() {
		return 0;
	}

	private Button getPositiveButton() {
		return this.positiveButton;
	}

	private boolean isTextEmpty(String text) {
		return text == null || text.isEmpty();
	}

	/**
	 * Always true, so a shown positive button always has its elevation set to 0.
	 */
	private static boolean supportsElevation() {
		return true;
	}

	/**
	 * Owns the built window and the views looked up in it; as an inner class it reads and writes
	 * the outer object's fields, including dialog and positiveButton.
	 */
	public class DialogWindow {
		public final TextView messageView;
		public final ViewGroup contentContainer;
		public final Window window;

		public DialogWindow() {
			// The dialog is shown before its window content is replaced, so the AlertDialog
			// installs its own layout first and window.setContentView below then overwrites it.
			dialog = new AlertDialog.Builder(FanCraftDialog.this.getContext(), android.R.style.Theme_Material_Light_Dialog_Alert).create();
			dialog.show();
			// Clearing these flags lets inputs in the custom content take focus and bring up the
			// soft keyboard.
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
			window = dialog.getWindow();
			// Transparent start; each branch below replaces this background.
			window.setBackgroundDrawable(new ColorDrawable(0));
			LinearLayout mDialogcontainer = (LinearLayout) LayoutInflater.from(FanCraftDialog.this.getContext()).inflate(RR.layout(FanCraftDialog.this.getContext(), "fancraft_material_dialog"), null);
			mDialogcontainer.setFocusable(true);
			mDialogcontainer.setFocusableInTouchMode(true);

			FanCraftConfig cnf = FanCraftState.config;
			if (cnf != null && cnf.getSdkConfig() != null) {
				FanCraftConfig.SDKConfig sdkConfig = cnf.getSdkConfig();
				// An overlay color of 0 counts as unset, so that case falls back to the drawable
				// background, the same as having no config.
				if (sdkConfig.getOverlayColor() != 0) {
					window.setBackgroundDrawable(new ColorDrawable(sdkConfig.getOverlayColor()));
					// In overlay mode the window is stretched to fill the screen and painted with
					// the overlay color, and the dialog container is centered inside a full-size
					// FrameLayout.
					WindowManager.LayoutParams wlp = window.getAttributes();
					wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
					wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
					window.setAttributes(wlp);
					FrameLayout layout = new FrameLayout(FanCraftDialog.this.getContext());
					FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
					flp.gravity = Gravity.CENTER;
					layout.setForegroundGravity(Gravity.CENTER);
					mDialogcontainer.setGravity(Gravity.CENTER);
					layout.addView(mDialogcontainer, flp);
					window.setContentView(layout, flp);
				} else {
					window.setBackgroundDrawableResource(RR.drawable(FanCraftDialog.this.getContext(), "fancraft_dialog_window"));
					window.setContentView(mDialogcontainer);
				}
			} else {
				window.setBackgroundDrawableResource(RR.drawable(FanCraftDialog.this.getContext(), "fancraft_dialog_window"));
				window.setContentView(mDialogcontainer);
			}
			// The inflated layout must contain these ids, because close and the positive button
			// are used below without null checks.
			messageView = (TextView) window.findViewById(RR.id(FanCraftDialog.this.getContext(), "fancraft_message"));
			// Assigns the outer positiveButton field, which getPositiveButton() then returns.
			positiveButton = (Button) window.findViewById(RR.id(FanCraftDialog.this.getContext(), "fancraft_btn_p"));
			contentContainer = (ViewGroup) window.findViewById(RR.id(FanCraftDialog.this.getContext(), "fancraft_message_content"));
			View close = window.findViewById(RR.id(FanCraftDialog.this.getContext(), "fancraft_close"));
			// closeListener is read now, so setting it after show2() has no effect.
			close.setOnClickListener(closeListener);
			// A content view given before show2() takes the place of the default content and hides
			// the button row.
			if (getContentView() != null) {
				LinearLayout mLinearLayout = (LinearLayout) window.findViewById(RR.id(FanCraftDialog.this.getContext(), "fancraft_contentView"));
				mLinearLayout.setGravity(Gravity.CENTER);
				mLinearLayout.removeAllViews();
				mLinearLayout.addView(getContentView());
				window.findViewById(RR.id(FanCraftDialog.this.getContext(), "fancraft_buttonLayout")).setVisibility(View.GONE);
			}
			// Makes link spans in the message text clickable.
			messageView.setMovementMethod(LinkMovementMethod.getInstance());
			if (getDefaultLayout() != 0) {
				setContentLayout(getDefaultLayout());
			}
			if (getMessage() != null) {
				setMessage(getMessage());
			}
			// Button text decides visibility. Non-empty text shows the button and attaches
			// positiveListener as it stands now, while null or empty text hides the button.
			if (!isTextEmpty(getButtonText())) {
				getPositiveButton().setVisibility(View.VISIBLE);
				getPositiveButton().setText(getButtonText());
				getPositiveButton().setOnClickListener(positiveListener);
				if (supportsElevation()) {
					getPositiveButton().setElevation(0);
				}
			}
			if (isTextEmpty(getButtonText())) {
				getPositiveButton().setVisibility(View.GONE);
			}
			getCustomView();
			// Resolves to DialogWindow.setContentLayout, which replaces the container's children
			// with the inflated layout.
			if (getContentLayout() != 0) {
				setContentLayout(getContentLayout());
			}
			dialog.setOnKeyListener(getKeyListener());
			// The cancelable flags are applied last, from the value stored before show2().
			dialog.setCanceledOnTouchOutside(FanCraftDialog.this.isCancelable());
			dialog.setCancelable(FanCraftDialog.this.isCancelable());
		}

		public void setContentLayout(int layoutId) {
			contentContainer.removeAllViews();
			LayoutInflater.from(contentContainer.getContext()).inflate(layoutId, contentContainer);
		}

		public void setMessage(CharSequence msg) {
			// messageView is null when the layout lacks the message id, and the text is then
			// dropped.
			if (messageView != null) {
				messageView.setText(msg);
			}
		}

		public Context getDialogContext() {
			return FanCraftDialog.this.context;
		}
	}
}
