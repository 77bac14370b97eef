/*
 * Bridges share requests from Unity: a JSON string is parsed into share fields and handed to a
 * share routine, and the result goes back to the caller's game object and callback name as JSON
 * tagged with resulType 4001. share goes through Yodo1Share and reports whatever the share
 * callback delivers. shareForRodeo picks a Yodo1ShareForRodeo method from the snsName field and
 * reports right after dispatching. Poster paths come from Yodo1Share for the current Unity
 * activity.
 */
package com.drateno.android.sdk.unity;

import android.text.TextUtils;

import com.drateno.android.sdk.open.Yodo1Share;
import com.drateno.android.sdk.unity.share.Yodo1ShareForRodeo;
import com.drateno.sdk.kit.YLog;
import com.drateno.share.callback.Yodo1ShareCallback;
import com.drateno.share.constants.ShareType;
import com.drateno.share.entry.ChannelShareInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社交分享unity的jni层
 */

public class UnityYodo1Share {
    private static UnityYodo1Share instance = null;

    // 将社交分享返回数据转换为json字符串
    private String convertShareToJsonStr(int resultType, int code, ShareType type) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("resulType", resultType);
            jsonObj.put("code", code);
            jsonObj.put("snsType", type.getValue());
        } catch (JSONException e) {
        }
        return jsonObj.toString();
    }

    // 单例模式
    public static UnityYodo1Share getInstance() {
        if (instance == null) {
            instance = new UnityYodo1Share();
        }
        return instance;
    }


    //get Yodo1Poster image & icon path
    public String getYodo1Poster(String title, String desc, String screenshotJPG, String qrcodePNG, String logoPNG) {
        return Yodo1Share.getYodo1Poster(UnityYodo1SDK.getActivity(), title, desc, screenshotJPG, qrcodePNG, logoPNG);
    }


    // 分享图片
    public void share(final String gameObject, final String callbackName, final String json) {
        YLog.d("Yodo1SDK, Unity call android, share ---> json = " + json);

        ChannelShareInfo shareInfo = new ChannelShareInfo();
        try {
            // Malformed JSON throws here before any setter runs. The catch then lets the share go
            // ahead with a ChannelShareInfo on which no setter was called.
            JSONObject jo = new JSONObject(json);
            // optString returns "" for absent keys, so a missing field becomes an empty string
            // rather than null.
            String status = jo.optString("status");// 状态
            String url = jo.optString("url");// Url
            String image = jo.optString("image");// 图片地址
            String iconName = jo.optString("appIcon");// icon名称


            String am_title=jo.optString("shareTitle");
            String am_desc=jo.optString("shareDesc");


            shareInfo.setShareText(status);
            shareInfo.setShareUrl(url);
            shareInfo.setImgPath(image);
            shareInfo.setIconName(iconName);

            shareInfo.setShareTitle(am_title);
            shareInfo.setShareDesc(am_desc);

            // An empty or absent url marks a picture share, and any url makes it a link share;
            // {"image":"a.png"} gives isSharePic true.
            if (TextUtils.isEmpty(url)) {
                shareInfo.setIsSharePic(true);
            } else {
                shareInfo.setIsSharePic(false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Yodo1Share.share(UnityYodo1SDK.getActivity(), shareInfo, new Yodo1ShareCallback() {

            @Override
            public void onResult(int resultCode, String message, ShareType shareType) {
                // resultCode and shareType come straight from the share callback; only the 4001
                // tag is fixed.
                UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShareToJsonStr(4001, resultCode, shareType));
            }


        });
    }

    // 分享图片
    public void shareForRodeo(final String gameObject, final String callbackName, final String json) {
        YLog.d("Yodo1SDK, Unity call android, shareForRodeo ---> json = " + json);

        try {
            JSONObject jo = new JSONObject(json);
            String status = jo.optString("status");// 状态
            String url = jo.optString("url");// Url
            String image = jo.optString("image");// 图片地址
            String iconName = jo.optString("appIcon");// icon名称

            String am_shareLogo=jo.optString("shareLogo");
            String am_title=jo.optString("shareTitle");
            String am_desc=jo.optString("shareDesc");
            // optString yields "" when snsName is missing, so the equals chain cannot hit null,
            // and an unknown or absent name falls through to the generic share.
            String am_snsName=jo.optString("snsName");

            if(am_snsName.equals("qq")){
                // Only the image, title and description from the JSON are passed to each branch.
                Yodo1ShareForRodeo.getInstance().shareQQFriend(image, am_title, am_desc);
            }else if(am_snsName.equals("qzone")){
                Yodo1ShareForRodeo.getInstance().shareQZone(image, am_title, am_desc);
            }else if(am_snsName.equals("wechat_contacts")){
                Yodo1ShareForRodeo.getInstance().shareWechatContacts(image, am_title, am_desc);
            }else if(am_snsName.equals("wechat_moments")){
                Yodo1ShareForRodeo.getInstance().shareWechatMoments(image, am_title, am_desc);
            }else{
                Yodo1ShareForRodeo.getInstance().share(image, am_title, am_desc);
            }
            //通知分享已经结束或取消
            UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShareToJsonStr(4001, 1, ShareType.Unkown));


        } catch (JSONException e) {
            // On malformed JSON nothing is shared and no message goes back to Unity.
            e.printStackTrace();
        }
    }

}
