/*
 * Shows a non-cancelable age prompt dialog: its confirm button reports the chosen age through a
 * callback, and its message text has tappable terms and privacy links. showPrivacyDialog checks
 * the gdpr value and then posts to the UI thread. There, showPrivacyDialogDetail inflates the
 * layout, applies optional colors, ties the seek bar to the age label and builds the linked
 * message. A link tap picks a URL and hands it to goWebView, which starts a viewer only when some
 * activity can handle it. The two clicked flags live on the shared singleton, so link colors carry
 * over between dialogs.
 */
package com.drateno.mas.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;

import com.safedk.android.utils.Logger;
import com.drateno.mas.R;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.helper.model.Yodo1MasUserPrivacyConfig;
import com.drateno.mas.ui.seekbar.OnRangeChangedListener;
import com.drateno.mas.ui.seekbar.RangeSeekBar;
import com.drateno.android.sdk.kit.RR;
import com.drateno.mas.utils.Yodo1MasAgePopUtil;

import java.util.List;

public class Yodo1MasPrivacyDialogHelper {

    private static final String TAG = "PrivacyDialogHelper";

    //Age shown before the user picks one; confirming with it is rejected
    private static final int DEFAULT_AGE = 0;
    //Privacy policy links per language
    private static final String URL_LICENSE_PRIVACY = "https://gamepolicy.example/privacy_policy_en.html";
    private static final String URL_LICENSE_PRIVACY_ZH = "https://gamepolicy.example/privacy_policy_zh.html";
    private static final String URL_LICENSE_PRIVACY_JA = "https://gamepolicy.example/privacy_policy_jpn.html";

    //Terms of service links per language
    private static final String URL_LICENSE_TERMS = "https://gamepolicy.example/terms_of_Service_en.html";
    private static final String URL_LICENSE_TERMS_ZH = "https://gamepolicy.example/terms_of_Service_zh.html";
    private static final String URL_LICENSE_TERMS_JA = "https://gamepolicy.example/terms_of_Service_jpn.html";

    /**
     * Created on the first getInstance call and reused afterwards, which is why the clicked flags
     * below outlive a single dialog.
     */
    private static Yodo1MasPrivacyDialogHelper instance;
    /**
     * Set when the privacy link is tapped; nothing resets it, so that link stays gray in every
     * later dialog too.
     */
    private boolean clickedPrivacy = false;
    /**
     * Set when the terms link is tapped; like the privacy flag, it is never reset.
     */
    private boolean clickedTerms = false;

    private Yodo1MasPrivacyDialogHelper() {
    }

    public static Yodo1MasPrivacyDialogHelper getInstance() {
        if (instance == null) {
            instance = new Yodo1MasPrivacyDialogHelper();
        }
        return instance;
    }

    public void showPrivacyDialog(final Activity activity, int gdpr, String termsOfServer, String privacy, Yodo1MasUserPrivacyConfig customAgePopConfig, Yodo1MasPrivacyCallback yodo1MasPrivacyCallback) {
        // Any positive gdpr value skips the dialog entirely, and the callback is then never
        // invoked.
        if (gdpr > 0)
            return;

        // The views must be created and shown on the UI thread, so the whole build is posted
        // there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPrivacyDialogDetail(activity, termsOfServer, privacy, customAgePopConfig, yodo1MasPrivacyCallback);
            }
        });
    }

    private void showPrivacyDialogDetail(Context mContext, String termsOfServer, String privacy, Yodo1MasUserPrivacyConfig config, Yodo1MasPrivacyCallback yodo1MasPrivacyCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(RR.layout(mContext, "drateno_mas_games_dialog_usercontent"), null);
        TextView age_tv = view.findViewById(RR.id(mContext, "drateno_mas_dialog_uc_year"));
        TextView msg_tv = view.findViewById(RR.id(mContext, "drateno_mas_dialog_uc_msg"));
        TextView confirm_btn = view.findViewById(RR.id(mContext, "drateno_mas_dialog_uc_confirm"));
        int liteBlue = mContext.getResources().getColor(R.color.drateno_mas_lite_blue);

        // With no config, the colors defined in the layout stay in place.
        if (config != null) {
            TextView dialog_title = view.findViewById(RR.id(mContext, "drateno_mas_dialog_uc_title"));
            Yodo1MasAgePopUtil.setBackroundColor(dialog_title, config.getTitleBackgroundColor());
            Yodo1MasAgePopUtil.setTextColor(dialog_title, config.getTitleTextColor());
            Yodo1MasAgePopUtil.setBackroundColor(view, config.getContentBackgroundColor());
            Yodo1MasAgePopUtil.setTextColor(age_tv, config.getContentTextColor());
            Yodo1MasAgePopUtil.setTextColor((TextView) view.findViewById(RR.id(mContext, "drateno_mas_dialog_uc_year_suffix")), config.getContentTextColor());
            Yodo1MasAgePopUtil.setTextColor((TextView) view.findViewById(RR.id(mContext, "drateno_mas_dialog_uc_prompt")), config.getContentTextColor());
            Yodo1MasAgePopUtil.setTextColor(msg_tv, config.getContentTextColor());
            // A zero button color leaves the background untinted; the tint is applied through a
            // wrapped drawable.
            if (config.getButtonBackgroundColor() != 0) {
                DrawableCompat.setTint(
                        DrawableCompat.wrap(confirm_btn.getBackground()),
                        config.getButtonBackgroundColor());
            }
            Yodo1MasAgePopUtil.setTextColor(confirm_btn, config.getButtonTextColor());
        }

        Dialog dialog = builder.create();
        // The window content is swapped for the inflated view only after show(), so the builder
        // supplies no content of its own.
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Back presses and outside taps do not close the dialog; confirming a nonzero age is the
        // only way to dismiss it.
        dialog.setCancelable(false);
        // Dims the button background to alpha 0xCC (about 80%) while pressed and restores 0xFF on
        // release; returning false lets the click listener still fire.
        confirm_btn.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                DrawableCompat.wrap(confirm_btn.getBackground()).setAlpha(0xCC);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                DrawableCompat.wrap(confirm_btn.getBackground()).setAlpha(0xFF);
            }
            return false;
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The label reads "0" until the seek bar moves off zero, so confirming at that
                // point shows a toast and keeps the dialog open.
                if (age_tv.getText().toString().equals(String.valueOf(DEFAULT_AGE))) {
                    Toast.makeText(mContext, RR.stringTo(mContext, "drateno_mas_string_uc_select_age"), Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    // The label only ever holds String.valueOf of an int, so this parse gets a
                    // whole number.
                    int age = Integer.parseInt(age_tv.getText().toString());
                    yodo1MasPrivacyCallback.onResult(age);
                }
            }
        });

        // The label and the seek bar both start at DEFAULT_AGE, so the confirm check matches until
        // the user drags.
        age_tv.setText(String.valueOf(DEFAULT_AGE));
        RangeSeekBar sb = view.findViewById(RR.id(mContext, "drateno_mas_dialog_uc_seekbar"));
        sb.setProgress(DEFAULT_AGE);
        sb.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar rangeSeekBar, float left, float rightValue, boolean isFromUser) {
                // Only the left thumb value is used, rounded to the nearest whole age; for
                // example, 17.6 shows as 18.
                age_tv.setText(String.valueOf(Math.round(left)));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {

            }
        });

        // The message resource must contain the trimmed terms text, because the part after it is
        // read from index 1, and it should contain the privacy text after that.
        String tempMsg = RR.stringTo(mContext, "drateno_mas_string_uc_msg");
        String strProtocolTerm = RR.stringTo(mContext, "drateno_mas_string_protocol_term").trim();
        String strProtocolPrivacy = RR.stringTo(mContext, "drateno_mas_string_protocol_privacy").trim();

        String protocol1 = "";
        String protocol2 = "";
        String protocol3 = "";

        // Split the message around the terms and privacy link texts
        String[] contentArr = tempMsg.split(strProtocolTerm);
        // For the message "Read the Terms and Privacy now" with the links "Terms" and "Privacy",
        // protocol1 is "Read the ", protocol2 is " and " and protocol3 is " now"; split reads each
        // link text as a regular expression.
        protocol1 = contentArr[0];
        String temPri = contentArr[1];
        String[] elseArr = temPri.split(strProtocolPrivacy);
        protocol2 = elseArr[0];
        // When nothing follows the privacy text, split drops the empty tail and protocol3 stays
        // empty.
        if (elseArr.length > 1) {
            protocol3 = elseArr[1];
        }
        msg_tv.setText(protocol1);

        // The span covers the whole link string, and the message is appended in order: leading
        // text, terms link, middle text, privacy link, trailing text.
        SpannableString spannableString = new SpannableString(strProtocolTerm);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // A non-empty termsOfServer replaces the default link, but a Japanese or
                // simplified Chinese locale then overrides either one with the fixed localized
                // link.
                String url = URL_LICENSE_TERMS;
                if (TextUtils.isEmpty(termsOfServer)) {
                    url = URL_LICENSE_TERMS;
                } else {
                    url = termsOfServer;
                }

                // Locale.toString places a script after "_#", which is why the Chinese check
                // compares against a string ending in "#Hans".
                if ("ja_JP".equals(Yodo1MasAgePopUtil.getCurrentLocale(mContext).toString())) {
                    url = URL_LICENSE_TERMS_JA;
                }else if ("zh_CN_#Hans".equals(Yodo1MasAgePopUtil.getCurrentLocale(mContext).toString())) {
                    url = URL_LICENSE_TERMS_ZH;
                }

                clickedTerms = true;
                goWebView(mContext, url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drawn red until this link has been tapped and gray afterwards, always
                // underlined.
                ds.setColor(clickedTerms ? Color.GRAY : Color.RED);
                ds.setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
                ds.setAntiAlias(true);
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msg_tv.append(spannableString);
        SpannableString spannableString2 = new SpannableString(protocol2);
        msg_tv.append(spannableString2);

        SpannableString spannableStringPrivacy = new SpannableString(strProtocolPrivacy);
        spannableStringPrivacy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Same choice as for terms: the custom privacy link if one is given, else the
                // default, and then the locale overrides.
                String url = URL_LICENSE_PRIVACY;
                if (TextUtils.isEmpty(privacy)) {
                    url = URL_LICENSE_PRIVACY;
                } else {
                    url = privacy;
                }

                if ("ja_JP".equals(Yodo1MasAgePopUtil.getCurrentLocale(mContext).toString())) {
                    url = URL_LICENSE_PRIVACY_JA;
                }else if ("zh_CN_#Hans".equals(Yodo1MasAgePopUtil.getCurrentLocale(mContext).toString())) {
                    url = URL_LICENSE_PRIVACY_ZH;
                }

                clickedPrivacy = true;
                goWebView(mContext, url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(clickedPrivacy ? Color.GRAY : Color.RED);
                ds.setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
                ds.setAntiAlias(true);
            }
        }, 0, spannableStringPrivacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msg_tv.append(spannableStringPrivacy);
        if (!TextUtils.isEmpty(protocol3)) {
            msg_tv.append(protocol3);
        }
        // Without LinkMovementMethod the clickable spans would not receive taps.
        msg_tv.setMovementMethod(LinkMovementMethod.getInstance());
        msg_tv.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return true;//The return value represents the prohibition of long press, otherwise there is a long press copy
                        }
                    }
        );
    }

    /**
     * Opens the link in whatever activity handles ACTION_VIEW for it; an empty url falls back to
     * the default terms link.
     */
    private void goWebView(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String mUrl = url;
            if(TextUtils.isEmpty(url)) {
                mUrl = URL_LICENSE_TERMS;
            }

        intent.setData(Uri.parse(mUrl));

        try {
            // The activity is started only when at least one activity resolves the intent;
            // otherwise a debug line is logged and nothing opens.
            List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, 0);
            if (resolveInfo.size() > 0) {
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
            } else {
                Yodo1MasLog.d(TAG,"Failed to view private information");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a fixed trace message, then starts the activity from the given context unless the
     * intent is null.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Receives the confirmed age, which is never zero, when the confirm button dismisses the
     * dialog.
     */
    public interface Yodo1MasPrivacyCallback {
        void onResult(int age);
    }

}
