package com.drateno.bridge.api;

/**
 * 防沉迷相关接口
 */
public class Yodo1ImpubicProtect {
	
	/**
	 * 获取实名认证开关
	 * 
	 * @param uuid 用户设备码
	 * @param userId 用户账号id
	 */
	public static void queryImpubicProtectConfig(String uuid, String userId) {
		// Every method here is a static pass-through to Yodo1BridgeUtils.impublic(). No arguments
		// are checked, so null values reach the implementation unchanged.
		Yodo1BridgeUtils.impublic().queryImpubicProtectConfig(uuid, userId);
	}
	
	/**
     * 获取玩家游戏时间
     * 
     * @param uuid 用户设备码
     * @param userId 用户账号id
     */
	public static void queryPlayerRemainingTime(String uuid, String userId) {
		Yodo1BridgeUtils.impublic().queryPlayerRemainingTime(uuid, userId);
	}
	
	/**
	 * 获取玩家游戏额度
	 * 
	 * @param uuid 用户设备码
	 * @param userId 用户账号id
	 */
	public static void queryPlayerRemainingCost(String uuid, String userId) {
		Yodo1BridgeUtils.impublic().queryPlayerRemainingCost(uuid, userId);
	}
	
	/**
	 * 初始化防沉迷SDK
	 * 
	 * @param flag 存储方式
	 * @param uuid 用户设备码
	 * @param userId 用户账号id
	 */
	public static void createImpubicProtectSystem(int flag, String uuid, String userId) {
		// The meaning of flag values is decided by the implementation, not here.
		Yodo1BridgeUtils.impublic().createImpubicProtectSystem(flag, uuid, userId);
	}
	
	/**
	 * 验证充值金额
	 * 
	 * @param amount 充值金额
	 * @param uuid 用户设备码
	 * @param userId 用户账号id
	 */
	public static void verifyPaymentAmount(double amount, String uuid, String userId) {
		Yodo1BridgeUtils.impublic().verifyPaymentAmount(amount, uuid, userId);
	}
	
	/**
	 * 开启计时器
	 *
	 * @param uuid   用户设备码
	 * @param userId 用户账号id
	 */
	public static void startPlaytimeKeeper(String uuid, String userId) {
		Yodo1BridgeUtils.impublic().startPlaytimeKeeper(uuid, userId);
	}
	
	/**
	 * 用户认证逻辑
	 * 
	 * @param username 用户账号
	 * @param idcard 用户身份证
	 */
	public static void indentifyUser(String username, String idcard, String phone) {
		// phone is passed as the third argument even though the doc above lists only two
		// parameters.
		Yodo1BridgeUtils.impublic().indentifyUser(username, idcard, phone);
	}
	
	/**
	 * 设置剩余时长提示回调间隔
	 */
	public static void setPlaytimeNotifyTime(long time) {
		// The unit of time is not set here; it is forwarded as given.
		Yodo1BridgeUtils.impublic().setPlaytimeNotifyTime(time);
	}
}
