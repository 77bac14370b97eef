package com.drateno.android.sdk.local;

import android.app.Activity;

import com.drateno.android.sdk.helper.Yodo1ShareHelper;
import com.drateno.sdk.kit.YLog;
import com.drateno.share.callback.Yodo1ShareCallback;
import com.drateno.share.constants.Yodo1SNSType;
import com.drateno.share.entry.ChannelShareInfo;

/**
 * Static entry points that log and forward to the Yodo1ShareHelper instance taken when the class
 * loads.
 */
public class Yodo1ShareLocal {

    private static final Yodo1ShareHelper helper = Yodo1ShareHelper.getInstance();

    
    /**
     * 分享到平台
     * 
     * @param activity
     *      主界面
     * @param channelShareInfo
     *      分享信息
     * @param shareCallBack
     *      分享状态回调
     */
    public static void share(Activity activity, ChannelShareInfo channelShareInfo, Yodo1ShareCallback shareCallBack) {

        YLog.d("call Yodo1ShareLocal share ...");
        helper.share(activity, channelShareInfo, shareCallBack);
    }

    
    /**
     * 获取Yodo1提供广告海报
     *
     * @param pic_url 海报图片地址
     * @param title 海报Title
     * @param context 海报描述
     * @param place 启动平台或区服
     * @param click_url 点击链接
     * @param snstypes 分享类型
     * @param activity 主界面
     */
    public static String getYodo1Poster(Activity activity, String pic_url, String title, String context, String place, String click_url, Yodo1SNSType snstypes) {
        
        YLog.d("call Yodo1ShareLocal getYodo1Poster ...");
        
        // The poster string is returned from the helper as is. The URLs, texts and SNS type are
        // not checked here.
        return helper.getYodo1Poster(activity, pic_url, title, context, place, click_url, snstypes);
    }


}
