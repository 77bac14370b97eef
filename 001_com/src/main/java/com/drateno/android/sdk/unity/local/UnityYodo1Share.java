/*
 * Carries a share request from Unity to the native share flow. The JSON string from Unity is read
 * into a ChannelShareInfo, which Yodo1ShareLocal.share then receives together with the activity
 * held by UnityYodo1SDK. The outcome returns to Unity through unitySendMessage on the given game
 * object and callback name, as a small JSON string built by convertShareToJsonStr. If the image
 * file is not on disk, the share stops early and Unity is sent code 2.
 */
package com.drateno.android.sdk.unity.local;

import com.drateno.android.sdk.local.Yodo1ShareLocal;
import com.drateno.android.sdk.unity.UnityYodo1SDK;
import com.drateno.bridge.interfaces.Yodo1ShareInterface;
import com.drateno.sdk.kit.YLog;
import com.drateno.share.callback.Yodo1ShareCallback;
import com.drateno.share.constants.ShareType;
import com.drateno.share.constants.Yodo1SNSType;
import com.drateno.share.entry.ChannelShareInfo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityYodo1Share implements Yodo1ShareInterface {

    // Result type reported to Unity for a share callback
    private static final int RESULT_TYPE_CALLBACK = 4001;

    /**
     * Builds the payload Unity receives, with the keys "resulType", "code" and "snsType". A null
     * snsType writes ShareType.Unkown instead of a numeric value. For example, (4001, 2, null)
     * yields resulType 4001, code 2 and the Unkown value. If put throws, the object is returned
     * with only the keys added before the failure.
     */
    private static String convertShareToJsonStr(int result, int code, Yodo1SNSType snsType) {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("resulType", result);
            mJsonObject.put("code", code);
            if (snsType != null) {
                mJsonObject.put("snsType", snsType.getValue());
            } else {
                mJsonObject.put("snsType", ShareType.Unkown);
            }
        } catch (JSONException e) {
        }
        return mJsonObject.toString();
    }

    @Override
    public void share(final String gameObject, final String callbackName, String data) {
        YLog.d("Yodo1SDK, Unity call android, share ---> json = " + data);
        ChannelShareInfo info = new ChannelShareInfo();
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString returns "" for absent keys. A request with no "image" therefore yields an
            // empty path, which fails the exists check below.
            String qrText = jsonObject.optString("qrText");
            String url = jsonObject.optString("url");
            String imagePath = jsonObject.optString("image");
            String shareLogo = jsonObject.optString("qrLogo");
            String shareTitle = jsonObject.optString("title");
            String shareDesc = jsonObject.optString("desc");
            String shareGameLogo = jsonObject.optString("gameLogo");
            // A missing or non-numeric snsType reads as 0.
            int snsType = jsonObject.optInt("snsType");
            // If the image file does not exist, Unity hears a failed share (code 2) and nothing is
            // shared.
            File file = new File(imagePath);
            if (!file.exists()) {
                YLog.e("wechat  path  \u4E0D\u5B58\u5728 ");
                UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShareToJsonStr(RESULT_TYPE_CALLBACK, 2, null));
                return;
            }
            info.setShareUrl(url);
            info.setImgPath(imagePath);
            info.setIconName(shareLogo);
            info.setQrShareLogo(shareGameLogo);
            info.setQrText(qrText);
            info.setShareTitle(shareTitle);
            info.setShareDesc(shareDesc);
            info.setshareplatform(snsType);
            // Composite defaults to true only when the key is absent. A present key goes through
            // optBoolean, so a value such as "no" gives false.
            if (jsonObject.has("composite")) {
                info.setNeedCompositeImg(jsonObject.optBoolean("composite"));
            } else {
                info.setNeedCompositeImg(true);
            }
            info.setIsSharePic(true);

            YLog.d("shareTitle==" + shareTitle +
                    "qrText==" + qrText +
                    "shareLogo==" + shareGameLogo +
                    "shareDesc==" + shareDesc +
                    "imagePath==" + imagePath +
                    "shareUrl==" + url);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The result code from the share flow is forwarded as "code" under result type 4001, along
        // with whichever SNS type the callback names.
        Yodo1ShareLocal.share(UnityYodo1SDK.getActivity(), info, new Yodo1ShareCallback() {
            @Override
            public void onResult(int result, String errorMessage, Yodo1SNSType snsType) {
                UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShareToJsonStr(RESULT_TYPE_CALLBACK, result, snsType));
            }
        });
    }
}
