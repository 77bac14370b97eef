package com.drateno.android.sdk.local;

import android.app.Activity;
import android.content.Context;

import com.drateno.android.sdk.constants.LoginType;
import com.drateno.android.sdk.helper.Yodo1AccountHelper;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.kit.YLog;

/**
 * Static wrappers over the Yodo1AccountHelper instance taken at class load. Each method logs and
 * returns the helper's result unchanged, with no argument checks.
 */
public class Yodo1UserCenterLocal {
    
    private static final Yodo1AccountHelper helper = Yodo1AccountHelper.getInstance();

    
    /**
     * 是否有用户中心入口支持
     */
    public static boolean hasSupport() {
        
        YLog.d("call Yodo1UserCenterLocal hasSupport ...");
        return helper.hasSupport();
    }
    
    
    /**
     * 切换账号，登录Yodo1账号
     * 
     * @param facebookId
     *             facebook ID
     * @param oauthToken
     *             token
     */
    public static void changeAccountDrateno(String facebookId, String oauthToken) {
        
        YLog.d("call Yodo1UserCenterLocal changeAccountDrateno ...");
        // Makes the same helper call as loginDrateno; the only difference is that true is passed
        // instead of false.
        helper.loginDrateno(facebookId, oauthToken, true);
    }
    
    
    /**
     * 登录Yodo1账号
     * 
     * @param facebookId
     *             facebook ID
     * @param oauthToken
     *             token
     */
    public static void loginDrateno(String facebookId, String oauthToken) {
        
        YLog.d("call Yodo1UserCenterLocal loginDrateno ...");
        // Passes false where changeAccountDrateno passes true.
        helper.loginDrateno(facebookId, oauthToken, false);
    }
    
    
    /**
     * 是否支持屏幕录制
     */
    public static boolean isCaptureSupported(Activity activity, LoginType type) {
        
        YLog.d("call Yodo1UserCenterLocal isCaptureSupported ...");
        return helper.isCaptureSupported(activity, type);
    }
    
    
    /**
     * 是否已通过渠道登录
     * 
     * @param activity
     *             主界面
     */
    public static boolean isLoginByChannel(Context activity) {
        
        YLog.d("call Yodo1UserCenterLocal isLoginByChannel ...");
        return helper.isLoginByChannel(activity);
    }
    
    /**
     * 访客账号转换,用渠道账号覆盖访客账户
     * 
     * @param activity             主界面
     * @param account            用户渠道账号
     */
    public static void guestUserConvertReplace(Context activity, String account, Yodo1ResultCallback callback) {

        YLog.d("call Yodo1UserCenterLocal guestUserConvertReplace ...");
        // Differs from guestUserConvertTransfer only in the helper method called. The outcome
        // arrives through callback.
        helper.guestUserConvertReplace(activity, account, callback);
    }
    
    /**
     * 访客账号转换,将访客账户转移到渠道账号
     * 
     * @param activity             主界面
     * @param account            用户渠道账号
     */
    public static void guestUserConvertTransfer(Context activity, String account, Yodo1ResultCallback callback) {
        
        YLog.d("call Yodo1UserCenterLocal guestUserConvertTransfer ...");
        helper.guestUserConvertTransfer(activity, account, callback);
    }
    
    /**
     * 排行榜是否调起成功 返回是否调起成功
     * 
     * @param activity
     *             主界面
     */
    public static boolean openLeaderboards(Activity activity) {
        
        YLog.d("call Yodo1UserCenterLocal openLeaderboards ...");
        return helper.openLeaderboards(activity);
    }
    
    
    /**
     * 指定排行榜是否调起成功 返回是否调起成功
     * 
     * @param activity
     *             主界面
     * @param leaderboardId
     *             排行榜ID
     */
    public static boolean openAssignLeaderboards(Activity activity, String leaderboardId) {

        YLog.d("call Yodo1UserCenterLocal openAssignLeaderboards ...");
        return helper.openAssignLeaderboards(activity, leaderboardId);
    }
    
    
    /**
     * 更新积分 返回是否成功更新
     * 
     * @param activity
     *             主界面
     * @param leaderboardId
     *             排行榜ID
     * @param score
     *             积分
     */
    public static boolean updateScore(Activity activity, String leaderboardId, long score) {
        
        YLog.d("call Yodo1UserCenterLocal updateScore ...");
        return helper.updateScore(activity, leaderboardId, score);
    }
    
    
    /**
     * 打开成就列表 返回是否调起成功
     * 
     * @param activity
     *             主界面
     */
    public static boolean achievementsOpen(Activity activity) {
        
        YLog.d("call Yodo1UserCenterLocal achievementsOpen ...");
        return helper.achievementsOpen(activity);
    }
    
    
    /**
     * 成就解锁 返回是否成功解锁
     * 
     * @param activity
     *             主界面
     * @param achievementId
     *             成就ID
     */
    public static boolean achievementsUnlock(Activity activity, String achievementId) {
        
        YLog.d("call Yodo1UserCenterLocal achievementsUnlock ...");
        // Forwards -1 as steps. Use the three-argument form to pass a step count.
        return helper.achievementsUnlock(activity, achievementId, -1);
    }
    

    /**
     * 成就解锁 返回是否成功解锁
     * 
     * @param activity
     *             主界面
     * @param achievementId
     *             成就ID
     * @param steps
     *             增加步骤
     */
    public static boolean achievementsUnlock(Activity activity, String achievementId, int steps) {
        
        YLog.d("call Yodo1UserCenterLocal achievementsUnlock ...");
        return helper.achievementsUnlock(activity, achievementId, steps);
    }
    
    
    /**
     * 获取成就已达步骤 返回是否发起查询
     * 
     * @param activity
     *             主界面
     */
    public static boolean getAchievementSteps(Activity activity, Yodo1ResultCallback callback) {
        
        YLog.d("call Yodo1UserCenterLocal getAchievementSteps ...");
        // The boolean only says whether the query was started. The steps themselves arrive through
        // callback.
        return helper.getAchievementSteps(activity, callback);
    }
    
    
    /**
     * 云存储保存数据
     * 
     * @param activity 主界面
     * @param key    存储的key
     * @param data    存储的数据
     */
    public static void saveToCloud(Context activity, String key, String data) {

        YLog.d("call Yodo1UserCenterLocal saveToCloud ...");
        helper.saveToCloud(activity, key, data);
    }
    
    
    /**
     * 云存储读取数据
     * 
     * @param activity
     *             主界面
     * @param key
     *             存储的key
     * @param callback
     *             返回数据的回调
     */
    public static void loadToCloud(Context activity, String key, Yodo1ResultCallback callback) {
        
        YLog.d("call Yodo1UserCenterLocal loadToCloud ...");
        // Returns nothing; the data stored under key is delivered through callback.
        helper.loadToCloud(activity, key, callback);
    }
    

    /**
     * 拉起游戏内屏幕录制窗口 
     * 
     * @param activity
     *             主界面 
     * @param type
     *             录制平台类型
     */
    public static void showRecordVideo(Activity activity, LoginType type) {
        
        YLog.d("call Yodo1UserCenterLocal showRecordVideo ...");
        // Maps to the helper's screenRecording. Nothing is returned, so callers cannot tell from
        // here whether the window opened.
        helper.screenRecording(activity, type);
    }

}
