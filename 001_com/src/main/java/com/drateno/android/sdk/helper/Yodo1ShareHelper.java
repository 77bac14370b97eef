package com.drateno.android.sdk.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.drateno.android.sdk.factory.ShareType;
import com.drateno.android.sdk.view.Yodo1ShareDialog;
import com.drateno.sdk.kit.YLog;
import com.drateno.share.ShareAdapterBase;
import com.drateno.share.Yodo1ShareAdapterFactory;
import com.drateno.share.callback.Yodo1ShareCallback;
import com.drateno.share.constants.Yodo1SNSType;
import com.drateno.share.entry.ChannelShareInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * Shares through the share adapters that Yodo1ShareAdapterFactory loads from the share_code
 * setting, and makes the posters the game shares.
 */
public class Yodo1ShareHelper {
    private static final String TAG = "Yodo1ShareHelper";
    private static Yodo1ShareHelper instance;
    private final ShareAdapterBase router = new ShareAdapterBase();

    public static synchronized Yodo1ShareHelper getInstance() {
        if (instance == null) {
            instance = new Yodo1ShareHelper();
        }
        return instance;
    }

    /**
     * Shares to the network that info names (shareplatform, a Yodo1SNSType value); with none, the
     * player picks one on the share screen, and closing it reports 0.
     */
    public void share(final Activity activity, final ChannelShareInfo info, final Yodo1ShareCallback callback) {
        YLog.d(TAG, "share " + info);
        Yodo1ShareAdapterFactory factory = Yodo1ShareAdapterFactory.getInstance();
        if (factory.getAllShareAdapter().isEmpty()) {
            factory.initShareAdapters(activity);
        }
        for (Yodo1SNSType type : Yodo1SNSType.values()) {
            if (type.getValue() == info.getshareplatform()) {
                router.shareTo(activity, type, info, callback);
                return;
            }
        }
        Yodo1ShareDialog dialog = new Yodo1ShareDialog(activity, Arrays.asList(ShareType.Sina, ShareType.WECHAT, ShareType.WeChatMoment)) {
            @Override
            public void callShare(ShareType shareType) {
                dismiss();
                Yodo1SNSType type = shareType == ShareType.Sina ? Yodo1SNSType.Yodo1SNSTypeSinaWeibo
                        : shareType == ShareType.WECHAT ? Yodo1SNSType.Yodo1SNSTypeWeixinContacts : Yodo1SNSType.Yodo1SNSTypeWeixinMoments;
                info.setIsShareMoments(type == Yodo1SNSType.Yodo1SNSTypeWeixinMoments);
                router.shareTo(activity, type, info, callback);
            }
        };
        dialog.setExitListener(new Yodo1ShareDialog.ShareExitListener() {
            @Override
            public void onExit() {
                callback.onResult(0, "cancel", (Yodo1SNSType) null);
            }
        });
    }

    /**
     * A poster of the screenshot with the logo, title, description and QR code below it, made from
     * the named images in the game's files; returns its path, or "" without the screenshot.
     */
    public String getYodo1Poster(Activity activity, String title, String desc, String screenshotJPG, String qrcodePNG, String logoPNG) {
        File dir = activity.getFilesDir();
        Bitmap shot = BitmapFactory.decodeFile(new File(dir, screenshotJPG).getPath());
        if (shot == null) {
            YLog.e(TAG, "getYodo1Poster, no screenshot " + screenshotJPG);
            return "";
        }
        int width = shot.getWidth();
        int band = Math.max(width / 4, 1);
        Bitmap poster = Bitmap.createBitmap(width, shot.getHeight() + band, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(poster);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(shot, 0, 0, null);
        int top = shot.getHeight();
        drawImage(canvas, new File(dir, logoPNG), new Rect(0, top, band, top + band));
        drawImage(canvas, new File(dir, qrcodePNG), new Rect(width - band, top, width, top + band));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(band / 5f);
        canvas.drawText(title == null ? "" : title, band + 8, top + band * 2 / 5f, paint);
        paint.setTextSize(band / 7f);
        canvas.drawText(desc == null ? "" : desc, band + 8, top + band * 3 / 4f, paint);
        File file = new File(dir, "yodo1_poster.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            poster.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            YLog.e(TAG, e);
            return "";
        }
        return file.getPath();
    }

    /**
     * The poster of an ad the game shows: its picture (a file of the game's) with the title and text;
     * the place and the link travel with the share, not on the picture.
     */
    public String getYodo1Poster(Activity activity, String picUrl, String title, String context, String place, String clickUrl, Yodo1SNSType snsType) {
        YLog.d(TAG, "getYodo1Poster " + picUrl + ", place: " + place + ", click: " + clickUrl + ", sns: " + snsType);
        return TextUtils.isEmpty(picUrl) ? "" : getYodo1Poster(activity, title, context, picUrl, "", "");
    }

    private static void drawImage(Canvas canvas, File file, Rect where) {
        Bitmap image = BitmapFactory.decodeFile(file.getPath());
        if (image != null) {
            canvas.drawBitmap(image, null, where, null);
        }
    }
}
