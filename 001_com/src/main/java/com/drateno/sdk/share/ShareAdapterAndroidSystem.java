/*
 * Sends a share through Android's chooser. shareTo builds a SEND intent whose text joins the
 * title, description, text and link with newlines. When a picture share names an existing file, it
 * attaches the image as a content URI. It then tells the callback whether the chooser started.
 */
package com.drateno.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import androidx.core.content.FileProvider;
import android.text.TextUtils;

import com.drateno.sdk.kit.YLog;
import com.drateno.share.ShareAdapterBase;
import com.drateno.share.callback.Yodo1ShareCallback;
import com.drateno.share.constants.Yodo1SNSType;
import com.drateno.share.entry.ChannelShareInfo;

import java.io.File;

/**
 * Android's own share (share code AndroidSystem): the text, link and picture go to the app the
 * player picks from the system's chooser.
 */
public class ShareAdapterAndroidSystem extends ShareAdapterBase {

    @Override
    public String getShareCode() {
        return "AndroidSystem";
    }

    @Override
    public void shareTo(Activity activity, Yodo1SNSType type, ChannelShareInfo info, Yodo1ShareCallback callback) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Empty parts are dropped: title T, empty description, text X and link U give T, X and U
        // on three lines.
        String text = join(join(info.getShareTitle(), info.getShareDesc()), join(info.getShareText(), info.getShareUrl()));
        intent.putExtra(Intent.EXTRA_SUBJECT, info.getShareTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text);
        File image = TextUtils.isEmpty(info.getImgPath()) ? null : new File(info.getImgPath());
        if (info.isSharePic() && image != null && image.isFile()) {
            // The URI authority is the package name plus .share, which must match a FileProvider
            // the app declares.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".share", image);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the app the player picks read the file behind the URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent = Intent.createChooser(intent, info.getShareTitle());
        YLog.d("ShareAdapterAndroidSystem, shareTo " + type);
        try {
            activity.startActivity(intent);
            // Result 1 is sent as soon as the chooser opens, not when the chosen app finishes.
            callback.onResult(1, "", type);
        } catch (Exception e) {
            YLog.e("ShareAdapterAndroidSystem", e);
            callback.onResult(2, String.valueOf(e.getMessage()), type);
        }
    }

    private static String join(String a, String b) {
        return TextUtils.isEmpty(a) ? (b == null ? "" : b) : TextUtils.isEmpty(b) ? a : a + "\n" + b;
    }
}
