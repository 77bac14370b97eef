/*
 * Builds and shows FanCraft notification dialogs on FanCraftState.activity in six layouts: text,
 * default, text poll, image poll, image, and image with text. Each show method wires a close
 * action and a CTA action to a FanCraftDialog and reports progress through dispatchResult: event 1
 * once the dialog is up, 2 on close and 3 on the CTA. Every CTA path except the default dialog
 * also calls handleCta, which either opens an external URL or posts the checked poll answers.
 * applySdkConfig restyles the shown views from FanCraftState.config. The static imageWidth and
 * imageHeight fields are shared by all dialogs and hold the size of the most recently loaded
 * image. They are read by the image dialog's sizing listener.
 */
package com.drateno.android.fancraft.utils;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateno.android.fancraft.bean.NotificationBean;
import com.drateno.android.fancraft.bean.NotificationPushUX;
import com.drateno.android.fancraft.biz.DelegatingStringListener;
import com.drateno.android.fancraft.biz.FanCraftState;
import com.drateno.android.fancraft.biz.NotificationApi;
import com.drateno.android.fancraft.interfaces.FanCraftCallback;
import com.drateno.android.fancraft.open.FanCraftConfig;
import com.drateno.android.fancraft.ui.FanCraftDialog;
import com.drateno.android.fancraft.ui.PollAdapter;
import com.drateno.android.fancraft.ui.RadioPollAdapter;
import com.drateno.android.sdk.kit.RR;
import com.drateno.android.sdk.kit.YAppUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.android.sdk.kit.YToastUtils;
import com.drateno.android.sdk.net.HttpBitmapListener;
import com.drateno.android.sdk.net.Yodo1HttpManage;

import java.util.List;

import org.json.JSONObject;

/**
 * Builds and shows the FanCraft notification dialogs.
 */
public class FanCraftDialogUtils {

    /**
     * Both start at 1 so the aspect ratio imageWidth / imageHeight is 1.0 and never divides by
     * zero before any image has loaded. Being static, each image or image-text load overwrites
     * them for every later dialog.
     */
    public static int imageHeight = 1;
    public static int imageWidth = 1;

    /**
     * Acts on the notification's CTA by type. "external" opens the URL and "poll" submits the
     * checked answers. A missing CTA or any other type only writes the closing log line.
     */
    public static void handleCta(final NotificationBean.PollyNotification notification) {
        String type = null;
        NotificationBean.CTA cta = notification.getCta();
        if (cta != null) {
            type = cta.getType();
            String cta_ca_url = cta.getUrl();
            //打开网页
            if ("external".equals(type)) {
                // Parsing or starting the view intent can throw, for example when no installed app
                // handles the URI. The exception is logged with the notification id and URL, and
                // no result is returned to the caller.
                try {
                    Uri uri = Uri.parse(cta_ca_url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // The intent is started for a result with request code 4200 on the shared
                    // activity, so any handling of its return happens in that activity.
                    FanCraftState.activity.startActivityForResult(intent, 4200);
                } catch (Exception e) {
                    YLog.e("[FanCraftDialogUtils]", "CTA Error id:" + notification.getNotification_id() + " url:" + cta_ca_url);
                }
            } else if ("poll".equals(type)) {
                NotificationApi api = NotificationApi.getInstance();
                // The placeholders {app_key} and {notification_id} in the string returned by host
                // are replaced with the configured app key and this notification's id. The post
                // below goes to the resulting URL.
                String poll_url = NotificationApi.host("fancraft_survey_host", "https://survey-api.example/v1/sdk/{app_key}/notification/{notification_id}/answer").replace("{app_key}", FanCraftState.config.getAppKey()).replace("{notification_id}", notification.getNotification_id());
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("uid", FanCraftState.config.getUid());
                    NotificationBean.Content content = notification.getContent();
                    if (content != null) {
                        List<NotificationBean.PollItem> poll = content.getPoll();
                        if (poll != null) {
                            // Joins the ids of checked items with commas. For checked ids 3 and 5
                            // the builder holds "3,5,", and the substring call trims the trailing
                            // comma to give "3,5".
                            StringBuilder answer = new StringBuilder();
                            for (NotificationBean.PollItem p : poll) {
                                if (p.isChecked()) {
                                    answer.append(p.getPoll_id() + ",");
                                }
                            }
                            // If no item is checked, the builder is empty and substring(0, -1)
                            // throws. The catch below logs the exception and the request still
                            // goes out with only the uid. Both poll dialogs call handleCta only
                            // after confirming that at least one item is checked.
                            jsonObject.put("answer", answer.substring(0, answer.length() - 1));
                        }
                    }
                } catch (Exception e) {
                    YLog.i("[FanCraftOps]", e);
                }
                // The post is sent even when building the JSON failed partway. In that case the
                // body holds whatever fields were put before the exception.
                Yodo1HttpManage.getInstance().post(poll_url, jsonObject.toString(),
                        "application/json;charset=UTF-8",
                        new DelegatingStringListener(api, null));
            }
        }
        // The log is always written. The CTA type is appended only when a CTA exists; otherwise
        // type stays null.
        String log = "takeCTAAction id:" + notification.getNotification_id();
        if (cta != null) {
            log += "  type:" + type;
        }
        YLog.i("[FanCraftDialogUtils]", log);
    }

    /**
     * show poll dialog
     */
    public static void showPollDialog(final NotificationBean.PollyNotification notification, final FanCraftCallback<NotificationPushUX> fanCraftCallback) {
        // The dialog is bound to the shared activity, so FanCraftState.activity must be set before
        // any show method is called.
        final FanCraftDialog fanCraftDialog = new FanCraftDialog(FanCraftState.activity);

        final NotificationBean.Content content = notification.getContent();
        String title = "";
        if (content != null) {
            title = content.getTitle();
        }
        // The poll layout is installed before show2, so the decor lookups after showing can find
        // the title, description and list views by id.
        fanCraftDialog.setCancelable2(false).setContentLayout(RR.layout(FanCraftState.activity, "fancraft_poll_layout"));

        NotificationBean.CTA cta = notification.getCta();
        // The button text falls back to a single space both when there is no CTA and when the CTA
        // text is null or empty. For example, a CTA text of "" becomes " ".
        String ctaText = " ";
        if (cta != null) {
            ctaText = cta.getText();
            if (TextUtils.isEmpty(ctaText)) {
                ctaText = " ";
            }
        }
        // Submission requires at least one poll item whose isChecked flag is set. These are the
        // same PollItem objects that handleCta later reads to build the answer. With nothing
        // checked, a toast is shown, the dialog stays open and no event is dispatched.
        View.OnClickListener positiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelected = false;
                if (content != null) {
                    List<NotificationBean.PollItem> poll = content.getPoll();
                    if (poll != null && poll.size() > 0) {
                        for (NotificationBean.PollItem item : poll) {
                            if (item.isChecked()) {
                                isSelected = true;
                                break;
                            }
                        }
                    }
                }
                // The order is dismiss, then send the CTA action, then report event 3 to the
                // caller.
                if (isSelected) {
                    fanCraftDialog.dialog.dismiss();
                    handleCta(notification);

                    dispatchResult(notification, fanCraftCallback, 3);
                } else {
                    YToastUtils.showToast(FanCraftState.activity, "Please select an option to submit the poll!");
                }
            }
        };
        fanCraftDialog.buttonText = ctaText;
        fanCraftDialog.positiveListener = positiveListener;
        // Closing dismisses the dialog and reports event 2 without calling handleCta.
        fanCraftDialog.closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fanCraftDialog.dialog.dismiss();
                dispatchResult(notification, fanCraftCallback, 2);
            }
        };

        // The title, description and list are filled in after show2, through views found under the
        // dialog's decor view.
        fanCraftDialog.show2();

        ViewGroup decorView = (ViewGroup) fanCraftDialog.getDecorView2();
        ViewGroup contentView = decorView.findViewById(RR.id(FanCraftState.activity, "fancraft_view"));
        TextView tv_poll_title = contentView.findViewById(RR.id(FanCraftState.activity, "fancraft_poll_title"));
        TextView tv_poll_des = contentView.findViewById(RR.id(FanCraftState.activity, "fancraft_poll_des"));
        ListView lv_poll = contentView.findViewById(RR.id(FanCraftState.activity, "fancraft_poll_lv"));

        // The text poll uses RadioPollAdapter; the image poll below uses PollAdapter with the same
        // notification.
        RadioPollAdapter radioPollAdapter = new RadioPollAdapter(FanCraftState.activity, notification);
        lv_poll.setAdapter(radioPollAdapter);

        // A null content or an empty text hides the description view entirely instead of showing
        // an empty line.
        String description = content != null ? content.getText() : "";
        if (TextUtils.isEmpty(description)) {
            tv_poll_des.setVisibility(View.GONE);
        } else {
            tv_poll_des.setText(description);
        }
        tv_poll_title.setText(title);
        // The list height helper is called only after the adapter has been attached to the list.
        FanCraftState.setListViewHeight(lv_poll);

        YLog.i("[FanCraftDialogUtils]", "pollDialogShow id:" + notification.getNotification_id());
        // Event 1 is reported after the title, description and list are populated, and before the
        // SDK styling is applied.
        dispatchResult(notification, fanCraftCallback, 1);

        //SDK 配置生效
        Button btn_ok = contentView.findViewById(RR.id(FanCraftState.activity, "fancraft_btn_p"));
        // The poll title receives the title font size and color, the description receives the
        // description size and text color, and the submit button receives the CTA styling.
        applySdkConfig(contentView, tv_poll_title, tv_poll_des, btn_ok);
    }

    /**
     * show image poll dialog
     */
    public static void showPollImageDialog(final NotificationBean.PollyNotification notification, final FanCraftCallback<NotificationPushUX> fanCraftCallback) {
        // Follows the same flow as showPollDialog. The only difference is that the list uses
        // PollAdapter instead of RadioPollAdapter.
        final FanCraftDialog fanCraftDialog = new FanCraftDialog(FanCraftState.activity);
        final NotificationBean.Content content = notification.getContent();

        String title = "";
        if (content != null) {
            title = content.getTitle();
        }
        fanCraftDialog.setCancelable2(false).setContentLayout(RR.layout(FanCraftState.activity, "fancraft_poll_layout"));

        NotificationBean.CTA cta = notification.getCta();
        String ctaText = " ";
        if (cta != null) {
            ctaText = cta.getText();
            if (TextUtils.isEmpty(ctaText)) {
                ctaText = " ";
            }
        }
        // As in the text poll, submission needs at least one checked item. Otherwise a toast is
        // shown and the dialog stays open.
        View.OnClickListener positiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelected = false;
                if (content != null) {
                    List<NotificationBean.PollItem> poll = content.getPoll();
                    if (poll != null && poll.size() > 0) {
                        for (NotificationBean.PollItem item : poll) {
                            if (item.isChecked()) {
                                isSelected = true;
                                break;
                            }
                        }
                    }
                }
                if (isSelected) {
                    fanCraftDialog.dialog.dismiss();
                    handleCta(notification);

                    dispatchResult(notification, fanCraftCallback, 3);

                } else {
                    YToastUtils.showToast(FanCraftState.activity, "Please select an option to submit the poll!");
                }
            }
        };
        fanCraftDialog.buttonText = ctaText;
        fanCraftDialog.positiveListener = positiveListener;
        fanCraftDialog.closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fanCraftDialog.dialog.dismiss();

                dispatchResult(notification, fanCraftCallback, 2);
            }
        };

        fanCraftDialog.show2();

        ViewGroup decorView = (ViewGroup) fanCraftDialog.getDecorView2();
        ViewGroup contentView = decorView.findViewById(RR.id(FanCraftState.activity, "fancraft_view"));
        TextView tv_poll_title = contentView.findViewById(RR.id(FanCraftState.activity, "fancraft_poll_title"));
        TextView tv_poll_des = contentView.findViewById(RR.id(FanCraftState.activity, "fancraft_poll_des"));
        ListView lv_poll = contentView.findViewById(RR.id(FanCraftState.activity, "fancraft_poll_lv"));

        PollAdapter pollAdapter = new PollAdapter(FanCraftState.activity, notification);
        // The adapter receives the whole notification, and the positive listener above reads the
        // isChecked flags from the same content poll list.
        lv_poll.setAdapter(pollAdapter);

        // A null content leaves the description empty, which hides the view.
        String description = "";
        if (content != null) {
            description = content.getText();
        }
        if (TextUtils.isEmpty(description)) {
            tv_poll_des.setVisibility(View.GONE);
        } else {
            tv_poll_des.setText(description);
        }
        tv_poll_title.setText(title);
        // The list height is adjusted only after the adapter is set and the description visibility
        // is decided.
        FanCraftState.setListViewHeight(lv_poll);

        YLog.i("[FanCraftDialogUtils]", "pollImageDialogShow id:" + notification.getNotification_id());
        dispatchResult(notification, fanCraftCallback, 1);

        //SDK 配置生效
        Button btn_ok = contentView.findViewById(RR.id(FanCraftState.activity, "fancraft_btn_p"));
        applySdkConfig(contentView, tv_poll_title, tv_poll_des, btn_ok);
    }

    /**
     * show text notification
     */
    public static void showTextDialog(final NotificationBean.PollyNotification notification, final FanCraftCallback<NotificationPushUX> fanCraftCallback) {
        // No custom content layout is set here. The message is handed to the dialog's own message
        // field before showing.
        final FanCraftDialog fanCraftDialog = new FanCraftDialog(FanCraftState.activity);
        final NotificationBean.Content content = notification.getContent();
        String msg = "";
        if (content != null) {
            // The notification title, not its body text, is used as the dialog message.
            msg = content.getTitle();
        }

        NotificationBean.CTA cta = notification.getCta();
        String ctaText = " ";
        if (cta != null) {
            ctaText = cta.getText();
            if (TextUtils.isEmpty(ctaText)) {
                ctaText = " ";
            }
        }
        // The message field is set for the dialog to use when it shows. If a dialogWindow with a
        // messageView already exists, its text is also updated directly.
        fanCraftDialog.message = msg;
        if (fanCraftDialog.dialogWindow != null) {
            if (fanCraftDialog.dialogWindow.messageView != null) {
                fanCraftDialog.dialogWindow.messageView.setText(msg);
            }
        }
        fanCraftDialog.setCancelable2(false);

        // Unlike the poll dialogs, the CTA has no precondition. It always dismisses, runs
        // handleCta and reports event 3.
        View.OnClickListener positiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fanCraftDialog.dialog.dismiss();
                handleCta(notification);

                dispatchResult(notification, fanCraftCallback, 3);

            }
        };
        fanCraftDialog.buttonText = ctaText;
        fanCraftDialog.positiveListener = positiveListener;
        fanCraftDialog.closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fanCraftDialog.dialog.dismiss();

                dispatchResult(notification, fanCraftCallback, 2);
            }
        };

        fanCraftDialog.show2();

        YLog.i("[FanCraftDialogUtils]", "textDialogShow id:" + notification.getNotification_id());
        // Event 1 is dispatched right after show2, before the decor lookups and styling below.
        dispatchResult(notification, fanCraftCallback, 1);

        ViewGroup decorView = (ViewGroup) fanCraftDialog.getDecorView2();
        ViewGroup contentView = decorView.findViewById(RR.id(FanCraftState.activity, "fancraft_view"));
        TextView tv_message = contentView.findViewById(RR.id(FanCraftState.activity, "fancraft_message"));

        //SDK 配置生效
        Button btn_ok = contentView.findViewById(RR.id(FanCraftState.activity, "fancraft_btn_p"));
        // The message view is passed in the title slot, so it receives the title font size and
        // title color, falling back to the general text color. It does not receive the description
        // styling.
        applySdkConfig(contentView, tv_message, null, btn_ok);
    }

    /**
     * show default dialog
     */
    public static void showDefaultDialog(final NotificationBean.PollyNotification notification, final FanCraftCallback<NotificationPushUX> fanCraftCallback) {
        final FanCraftDialog fanCraftDialog = new FanCraftDialog(FanCraftState.activity);
        // The message is the app's name from the application context. Nothing from the
        // notification content is shown apart from the CTA button text.
        String msg = YAppUtils.getAppName(FanCraftState.application);
        fanCraftDialog.message = msg;
        if (fanCraftDialog.dialogWindow != null) {
            if (fanCraftDialog.dialogWindow.messageView != null) {
                fanCraftDialog.dialogWindow.messageView.setText(msg);
            }
        }
        fanCraftDialog.setCancelable2(false);

        NotificationBean.CTA cta = notification.getCta();
        String ctaText = " ";
        if (cta != null) {
            ctaText = cta.getText();
            if (TextUtils.isEmpty(ctaText)) {
                ctaText = " ";
            }
        }

        // The CTA only dismisses and reports event 3. handleCta is not called, so no URL is opened
        // and no poll is posted.
        View.OnClickListener positiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fanCraftDialog.dialog.dismiss();
                dispatchResult(notification, fanCraftCallback, 3);
            }
        };
        fanCraftDialog.buttonText = ctaText;
        fanCraftDialog.positiveListener = positiveListener;
        fanCraftDialog.closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fanCraftDialog.dialog.dismiss();
                dispatchResult(notification, fanCraftCallback, 2);
            }
        };
        fanCraftDialog.show2();

        YLog.i("[FanCraftDialogUtils]", "defaultDialogShow id:" + notification.getNotification_id());
        dispatchResult(notification, fanCraftCallback, 1);

        ViewGroup decorView = (ViewGroup) fanCraftDialog.getDecorView2();
        ViewGroup contentView = decorView.findViewById(RR.id(FanCraftState.activity, "fancraft_view"));
        TextView tv_message = contentView.findViewById(RR.id(FanCraftState.activity, "fancraft_message"));

        //SDK 配置生效
        Button btn_ok = contentView.findViewById(RR.id(FanCraftState.activity, "fancraft_btn_p"));
        // The message view is passed in the description slot here, so it gets the description font
        // size and text color. The text dialog styles the same view as a title instead.
        applySdkConfig(contentView, null, tv_message, btn_ok);
    }

    // Applies the colors and font sizes from the SDK config to the dialog views
    public static void applySdkConfig(ViewGroup viewBg, TextView title, TextView mesage, Button ensure) {
        // Without a FanCraftConfig or an SDKConfig inside it, the views keep their layout styling
        // and nothing is changed.
        FanCraftConfig fanCraftConfig = FanCraftState.config;
        if (fanCraftConfig == null) {
            return;
        }
        FanCraftConfig.SDKConfig config = fanCraftConfig.getSdkConfig();
        if (config == null) {
            return;
        }
        //弹窗背景色
        if (config.getPopupBackgroundColor() != 0 && viewBg != null) {
            viewBg.setBackgroundColor(config.getPopupBackgroundColor());
        }
        //描述字体大小
        if (config.getDescriptionFontSize() != 0 && mesage != null) {
            mesage.setTextSize(config.getDescriptionFontSize());
        }
        //正文颜色
        if (config.getTextColor() != 0 && mesage != null) {
            mesage.setTextColor(config.getTextColor());
        }

        //CTA按钮的背景颜色
        if (config.getCtaBackgroundColor() != 0 && ensure != null) {
            ensure.setBackgroundColor(config.getCtaBackgroundColor());
        }
        //CTA按钮的文字颜色
        if (config.getCtaTextColor() != 0 && ensure != null) {
            ensure.setTextColor(config.getCtaTextColor());
        } else if (config.getTextColor() != 0 && ensure != null) {
            ensure.setTextColor(config.getTextColor());
        }

        //CTA按钮的文字大小
        if (config.getCtaFontSize() != 0 && ensure != null) {
            ensure.setTextSize(config.getCtaFontSize());
        }
        //标题字体大小
        if (config.getTitleFontSize() != 0 && title != null) {
            title.setTextSize(config.getTitleFontSize());
        }
        //Title颜色
        if (config.getTitleColor() != 0 && title != null) {
            title.setTextColor(config.getTitleColor());
        } else if (config.getTextColor() != 0 && title != null) {
            title.setTextColor(config.getTextColor());
        }

    }

    // resultEvent: 1 shown, 2 closed, 3 CTA taken
    public static void dispatchResult(NotificationBean.PollyNotification notification, final FanCraftCallback<NotificationPushUX> fanCraftCallback, int resultEvent) {
        // A new result object is built for every event and delivered through onSuccess. The
        // callback must be non-null, because it is invoked directly with no check.
        NotificationPushUX notificationPushUX = new NotificationPushUX();
        notificationPushUX.setNotification(notification);
        notificationPushUX.setResultEvent(resultEvent);
        fanCraftCallback.onSuccess(notificationPushUX);
    }

    /**
     * show image dialog
     */
    public static void showImageDialog(final NotificationBean.PollyNotification notification, final FanCraftCallback<NotificationPushUX> fanCraftCallback) {
        // The image dialog does not use the positive and close listener fields. Its click areas
        // are views laid over the image, and they are sized from the content's area rectangles.
        final FanCraftDialog fanCraftDialog = new FanCraftDialog(FanCraftState.activity);
        final NotificationBean.Content content = notification.getContent();
        fanCraftDialog.setCancelable2(false);
        // The image layout is inflated without a parent and becomes the dialog content. Its
        // fancraft_i_* children are looked up after show2.
        final View view = View.inflate(FanCraftState.activity, RR.layout(FanCraftState.activity, "fancraft_image_layout"), null);
        fanCraftDialog.setContentView(view);

        final View.OnClickListener closePositiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fanCraftDialog.dialog.dismiss();
                dispatchResult(notification, fanCraftCallback, 2);
            }
        };

        final View.OnClickListener ctaPositiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fanCraftDialog.dialog.dismiss();
                handleCta(notification);

                dispatchResult(notification, fanCraftCallback, 3);
            }
        };
        fanCraftDialog.show2();
        final ImageView imageView = view.findViewById(RR.id(FanCraftState.activity, "fancraft_i_image"));
        final View closeView = view.findViewById(RR.id(FanCraftState.activity, "fancraft_i_v"));
        final View ctaView = view.findViewById(RR.id(FanCraftState.activity, "fancraft_i_v1"));
        final View decor = fanCraftDialog.getDecorView2();
        final ViewGroup contentView = decor.findViewById(RR.id(FanCraftState.activity, "fancraft_view"));
        // Clearing the container background leaves only the image and its click areas visible.
        contentView.setBackground(null);

        // The casts require the container's parent to be a LinearLayout and the image's parent to
        // be a FrameLayout. Any other layout throws a ClassCastException here.
        final LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        final FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) imageView.getLayoutParams();

        // The click listeners are attached before any sizing, so taps work even while the areas
        // still have their layout default sizes.
        closeView.setOnClickListener(closePositiveListener);
        ctaView.setOnClickListener(ctaPositiveListener);

        // Sizes the image to 17/20 of the screen and scales the click areas to match
        final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The aspect ratio comes from the shared static size. It is 1.0 before any load,
                // and for an 800×600 image it is about 1.333.
                float w2h = (float) imageWidth / imageHeight;

                int orientation = FanCraftState.activity.getResources().getConfiguration().orientation;
                int width = 0, height = 0;

                int[] screenSize2 = FanCraftState.getScreenSize(FanCraftState.activity);

                // Portrait fixes the width to 17/20 of getScreenSize's first value and derives the
                // height. For a width of 1080: 1080/20*17 = 918, and 918/1.333 gives 688.
                // Landscape fixes the height to 17/20 of the second value and derives the width.
                // Any other orientation leaves both sizes at 0.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    width = (int) ((float) screenSize2[0] / 20 * 17);
                    height = (int) (width / w2h);
                } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    height = (int) ((float) screenSize2[1] / 20 * 17);
                    width = (int) (height * w2h);
                }
                // The image and its container get identical dimensions, so the container wraps the
                // image exactly.
                lp1.height = height;
                lp1.width = width;
                lp2.height = height;
                lp2.width = width;
                imageView.setLayoutParams(lp1);
                contentView.setLayoutParams(lp2);

                // The scale converts area coordinates given in image pixels to on-screen pixels.
                // An 800-wide image shown at 918 gives a scale of about 1.1475, so an area at
                // x=100 gets a left margin of 114.
                float wScale = (float) width / imageWidth;
                YLog.i("[FanCraftDialogUtils]", "imageView width: " + width + " height:" + height);
                NotificationBean.ContentArea cta_click_area = content != null ? content.getCta_click_area() : null;
                // An area is positioned only when it exists with a positive height. Otherwise the
                // CTA view keeps its size and position from the layout.
                if (cta_click_area != null && cta_click_area.getHeight() > 0) {
                    int height1 = (int) (cta_click_area.getHeight() * wScale);
                    int width1 = (int) (cta_click_area.getWidth() * wScale);
                    FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(width1, height1);
                    lp3.topMargin = (int) (cta_click_area.getY() * wScale);
                    lp3.leftMargin = (int) (cta_click_area.getX() * wScale);
                    YLog.i("[FanCraftDialogUtils]", "action View: " + cta_click_area);
                    YLog.i("[FanCraftDialogUtils]", "action View height:" + height1 + " width:" + width1 + " top:" + lp3.topMargin + " left:" + lp3.leftMargin);
                    ctaView.setLayoutParams(lp3);
                }
                NotificationBean.ContentArea cta_close_area = content != null ? content.getCta_close_area() : null;
                // The close area uses the same scale and rule as the CTA area, so both stay
                // aligned with the image when it is resized.
                if (cta_close_area != null && cta_close_area.getHeight() > 0) {
                    int height1 = (int) (cta_close_area.getHeight() * wScale);
                    int width1 = (int) (cta_close_area.getWidth() * wScale);
                    FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(width1, height1);
                    lp3.topMargin = (int) (cta_close_area.getY() * wScale);
                    lp3.leftMargin = (int) (cta_close_area.getX() * wScale);
                    YLog.i("[FanCraftDialogUtils]", "close View: " + cta_close_area);
                    YLog.i("[FanCraftDialogUtils]", "close View height:" + height1 + " width:" + width1 + " top:" + lp3.topMargin + " left:" + lp3.leftMargin);
                    closeView.setLayoutParams(lp3);
                }
                // After removing itself, the listener is not run by later layout passes. Resizing
                // once the image arrives comes from the direct onGlobalLayout calls in the loader
                // callbacks.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };
        // The listener is registered before loading starts, so the first layout pass sizes the
        // dialog from whatever static size is current at that moment.
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        String imageUrl = "";
        if (content != null) {
            imageUrl = content.getImage();
        }
        ImageLoader.loadImage(imageUrl, new HttpBitmapListener() {
            @Override
            public void onFailure(int i, String s) {
                // On failure the size is assumed to be 800×600, which is a 4:3 ratio. The image is
                // cleared and the sizing is rerun so that the click areas still get laid out.
                imageHeight = 600;
                imageWidth = 800;
                imageView.setImageBitmap(null);
                listener.onGlobalLayout();
                YLog.i("[FanCraftDialogUtils]", "onFailure image,use 800*600.i:" + i + " s:" + s);
            }

            @Override
            public void onSuccess(int i, Bitmap bitmap) {
                // On success the real bitmap size replaces the shared static size before the
                // sizing is rerun. Later dialogs also see this size until another load changes it.
                imageHeight = bitmap.getHeight();
                imageWidth = bitmap.getWidth();
                imageView.setImageBitmap(bitmap);
                listener.onGlobalLayout();
                YLog.i("[FanCraftDialogUtils]", "onSuccess image width:" + imageWidth + "  height:" + imageHeight);
            }
        });

        // In debug mode the clickable areas are tinted
        if (YLog.isOnDebug()) {
            // Tints the CTA and close areas with translucent colors so their placement can be
            // checked against the image.
            ctaView.setBackgroundColor(Color.parseColor("#a0ff9999"));
            closeView.setBackgroundColor(Color.parseColor("#a0ccffcc"));
            YToastUtils.showToast(FanCraftState.activity, "测试环境展示可点击背景色");
        }

        YLog.i("[FanCraftDialogUtils]", "imageDialogShow id:" + notification.getNotification_id());
        // Event 1 is reported without waiting for either loader callback, so the image may still
        // be loading when the caller learns the dialog is shown.
        dispatchResult(notification, fanCraftCallback, 1);
    }

    /**
     * show image text dialog
     */
    public static void showImageTextDialog(final NotificationBean.PollyNotification notification, final FanCraftCallback<NotificationPushUX> fanCraftCallback) {
        // The image-text dialog wires its buttons directly on the inflated view instead of through
        // the dialog's listener fields.
        final FanCraftDialog fanCraftDialog = new FanCraftDialog(FanCraftState.activity);
        final NotificationBean.Content content = notification.getContent();

        String msg = "";
        if (content != null) {
            // The notification title is shown as the text beside the image, and the CTA text goes
            // on the button.
            msg = content.getTitle();
        }
        fanCraftDialog.setCancelable2(false);
        View view = View.inflate(FanCraftState.activity, RR.layout(FanCraftState.activity, "fancraft_imagetext_layout"), null);
        fanCraftDialog.setContentView(view);

        NotificationBean.CTA cta = notification.getCta();
        String ctaText = " ";
        if (cta != null) {
            ctaText = cta.getText();
            if (TextUtils.isEmpty(ctaText)) {
                ctaText = " ";
            }
        }
        ImageView closeView = view.findViewById(RR.id(FanCraftState.activity, "fancraft_close"));
        Button ensure = view.findViewById(RR.id(FanCraftState.activity, "fancraft_btn_p"));
        // The button text follows the same single-space fallback used by the other dialogs.
        ensure.setText(ctaText);
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fanCraftDialog.dialog.dismiss();
                // The CTA has no selection check. It dismisses, runs handleCta and reports event
                // 3, while the close view reports event 2.
                handleCta(notification);

                dispatchResult(notification, fanCraftCallback, 3);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fanCraftDialog.dialog.dismiss();
                dispatchResult(notification, fanCraftCallback, 2);
            }
        });
        fanCraftDialog.show2();
        TextView tv_title = view.findViewById(RR.id(FanCraftState.activity, "fancraft_ti_text"));
        final ImageView imageView = view.findViewById(RR.id(FanCraftState.activity, "fancraft_ti_image"));


        ViewGroup decorView = (ViewGroup) fanCraftDialog.getDecorView2();
        ViewGroup contentView = decorView.findViewById(RR.id(FanCraftState.activity, "fancraft_view"));
        // The orientation is read once when the dialog is built, and the layout listener below
        // reuses this captured value.
        final int orientation = FanCraftState.activity.getResources().getConfiguration().orientation;
        final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Landscape: image takes 3/4 of the screen height at a 4:3 ratio
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int[] screenSize = FanCraftState.getScreenSize(FanCraftState.activity);
            // Integer division is applied before multiplying. A screen height of 1080 gives
            // 1080/4*3 = 810 for the image height and 810/3*4 = 1080 for the width. The container
            // is switched to wrap_content so it fits that width.
            layoutParams.height = screenSize[1] / 4 * 3;
            layoutParams.width = layoutParams.height / 3 * 4;
            imageView.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = contentView.getLayoutParams();
            layoutParams1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            contentView.setLayoutParams(layoutParams1);
        }

        // Portrait: keep a 4:3 ratio for the laid-out width
        imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Each portrait layout change recomputes the height from the current width. A
                // width of 918 gives 918/4*3 = 229*3 = 687.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    layoutParams.width = imageView.getWidth();
                    layoutParams.height = layoutParams.width / 4 * 3;
                    imageView.setLayoutParams(layoutParams);
                }
            }
        });


        String imageUrl = "";
        if (content != null) {
            imageUrl = content.getImage();
        }
        // These callbacks only record the shared static size and set the bitmap. The dialog size
        // here is driven by the 4:3 rules above, not by the image's own ratio.
        ImageLoader.loadImage(imageUrl, new HttpBitmapListener() {
            @Override
            public void onFailure(int i, String s) {
                imageHeight = 600;
                imageWidth = 800;
                imageView.setImageBitmap(null);

                YLog.i("[FanCraftDialogUtils]", "onFailure image,use 800*600.i:" + i + " s:" + s);
            }

            @Override
            public void onSuccess(int i, Bitmap bitmap) {
                imageHeight = bitmap.getHeight();
                imageWidth = bitmap.getWidth();
                imageView.setImageBitmap(bitmap);
                YLog.i("[FanCraftDialogUtils]", "onSuccess image width:" + imageWidth + "  height:" + imageHeight);
            }
        });
        tv_title.setText(msg);

        YLog.i("[FanCraftDialogUtils]", "textImageDialogShow id:" + notification.getNotification_id());
        // Event 1 is reported before styling. Styling then gives the title text the title font
        // size and color, and gives the button the CTA styling.
        dispatchResult(notification, fanCraftCallback, 1);

        //SDK 配置生效
        applySdkConfig(contentView, tv_title, null, ensure);
    }


}
