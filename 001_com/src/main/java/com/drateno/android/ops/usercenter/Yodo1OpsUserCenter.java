/*
 * Keeps one shared user-center object that turns account, region, verification and update
 * operations into server requests and reports each result to a caller-supplied callback. Each
 * public operation fills a request object from its arguments, then either hands it to
 * Yodo1UserCenterHelper or posts its submit string directly to a URL from Yodo1OPSBuilder. When
 * the reply arrives, it is reduced to a ResultCode plus a string. Login, register, convert,
 * replace and transfer replies also pass through saveUserData, which replaces the shared _user
 * when the reply carries both ids; getUserData reads that field back. The register and
 * phone-convert operations check the username and password locally first, and on a mismatch they
 * fail with a small error JSON without sending anything.
 */
package com.drateno.android.ops.usercenter;

import android.text.TextUtils;

import com.drateno.android.ops.net.HttpStringListener;
import com.drateno.android.sdk.net.Yodo1HttpManage;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.net.Yodo1RequestListener;
import com.drateno.android.ops.net.Yodo1SDKResponse;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.sdk.kit.MD5EncodeUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1OpsUserCenter {

    /**
     * Created on the first getInstance call and reused by every later call, so the _user it holds
     * is shared by all callers in the process.
     */
    private static Yodo1OpsUserCenter mInstance;

    /**
     * Starts as an empty user and is replaced only inside saveUserData, and only when a reply
     * holds a non-empty uid and yid. A reply without them leaves the previous user in place, so a
     * failed login does not clear it.
     */
    private Yodo1OpsUser _user = new Yodo1OpsUser();

    /**
     * Lazily builds the single instance on first use; every request method and getUserData act on
     * this one object.
     */
    public static Yodo1OpsUserCenter getInstance() {
        if (mInstance == null)
            mInstance = new Yodo1OpsUserCenter();
        return mInstance;
    }

    /**
     * Private so that instances come only from getInstance, which keeps a single _user for the
     * whole process.
     */
    private Yodo1OpsUserCenter() {

    }

    //回调响应结果
    private String getResponseString(Yodo1SDKResponse response) {
        String responeString = response.getResponseString();
        return responeString;
    }

    //保存用户数据
    private void saveUserData(String obj) {
        // A null or empty reply is skipped. A body that is not valid JSON throws inside the try,
        // gets printed and is ignored, so _user keeps its old value.
        if (obj != null && !"".equals(obj)) {
            try {
                JSONObject jObject = new JSONObject(obj);
                saveUserData(jObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //保存用户数据
    private void saveUserData(JSONObject object) {

        // Returns quietly on null. Any parse error below is also swallowed, so a bad reply never
        // changes the stored user.
        if (object == null) {
            return;
        }
        try {
            // The data field is read as text and parsed again. This works whether the server sends
            // a nested object or a JSON-encoded string. For {"data":{"uid":"u1","yid":"y1"}},
            // optString yields the object's JSON text, and parsing it gives uid u1 and yid y1.
            // When the key is missing, optString returns "" and the method stops.
            String data = object.optString("data");
            if (TextUtils.isEmpty(data)) {
                return;
            }
            JSONObject dataObj = new JSONObject(data);
            String uid = dataObj.optString("uid");
            String yid = dataObj.optString("yid");
            // optString returns "" for a missing key, so the empty checks are the ones that
            // matter. Both ids must be present. A reply with only {"uid":"u1"} keeps the previous
            // user instead of storing half an identity.
            if (yid == null || "".equals(yid) || uid == null || "".equals(uid))
                return;
            // A new user object is assigned rather than the old one being mutated. Anyone holding
            // a user from an earlier getUserData call keeps the old values.
            _user = new Yodo1OpsUser(uid, yid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 正则表达式验证
     * 用于验证各种输入
     *
     * @param input
     * @param reg
     * @return 是否合法
     */
    public static boolean verify(String input, String reg) {
        // Returns false for a null input or a null pattern without compiling anything. The pattern
        // is compiled on every call, and matches() requires the whole input to fit, not just a
        // substring. A malformed pattern would make Pattern.compile throw PatternSyntaxException.
        boolean result = false;
        if (input == null || reg == null) {
            return false;
        }
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(input);
        result = matcher.matches();
        return result;
    }

    public static boolean verifyPassword(String password) {
        // Accepts 6 to 32 characters drawn from ASCII letters, digits, the listed punctuation,
        // backslash and any whitespace. "abc12" fails because it has only five characters. "abc
        // 123" passes because the space matches \s. A 33-character password fails.
        boolean result = verify(password, "^[A-Za-z0-9\\`\\~\\!\\@\\#\\$\\%\\^\\&\\*\\(\\)\\-\\_\\=\\+\\[\\{\\]\\}\\|\\;\\:\\'\\\"\\,\\<\\.\\>\\/\\?\\\\\\s]{6,32}$");
        if (!result) {
            return false;
        }
        return true;
    }

    public static boolean verifyUsername(String username) {
        boolean result = verify(username, "^[A-Za-z0-9\u4e00-\u9fa5\\-\\_\\.\\@]{6,32}$");
        if (!result) {
            return false;
        }
        return true;
    }

//-----------------------业务请求接口-----------------------

    //获取地区信息列表
    public void getRegionList(String channelCode, String gameAppkey, String regionGroupCode, final Yodo1OpsCallback callback) {

        // Region lookup only forwards the three codes to the helper. It does not read or change
        // _user.
        RegionListRequest mRegionListRequest = new RegionListRequest();
        mRegionListRequest.setChannelCode(channelCode);
        mRegionListRequest.setGameAppkey(gameAppkey);
        mRegionListRequest.setRegionGroupCode(regionGroupCode);

        Yodo1UserCenterHelper.getInstance().getRegionList(mRegionListRequest, new Yodo1RequestListener() {

            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse response) {

                String responseString = getResponseString(response);
                // Success is decided by the response's own flag. The same raw response string is
                // passed on in both branches, so the caller must parse any error detail from it.
                if (response.isSuccess()) {
                    // 成功
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success, responseString);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, responseString);
                    }

                }
            }
        });
    }

    //获取用户信息
    public Yodo1OpsUser getUserData() {
        // _user starts non-null and is only ever reassigned to newly built users, so the else
        // branch is a defensive fallback. The normal path returns the stored object itself.
        if (_user != null) {
            return _user;
        } else {
            return new Yodo1OpsUser();
        }
    }

    //绑定用户ID与Sensor distinct ID
    public void sendSensorID(String arg1, String arg2, final Yodo1OpsCallback callback) {
        // arg1 goes in as the user id and arg2 as the distinct id. The reply is passed through
        // without touching _user.
        SensorBindRequest mSensorBindRequest = new SensorBindRequest();
        mSensorBindRequest.setUserId(arg1);
        mSensorBindRequest.setDistinctId(arg2);

        Yodo1UserCenterHelper.getInstance().sendSensorID(mSensorBindRequest, new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse response) {

                String responseString = getResponseString(response);
                if (response.isSuccess()) {
                    // 成功
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success, responseString);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, responseString);
                    }
                }
            }
        });
    }

    //渠道账号登录
    public void userCenterChannelLogin(String arg1, String arg2, String arg3, String game_type, String channel_version, String gameAppkey, String regionCode, String channelCode, final Yodo1OpsCallback callback) {

        // The returned helper is not used. Unlike most operations, this login builds the request
        // itself and posts it directly below.
        Yodo1UserCenterHelper.getInstance();

        UserCenterLoginRequest mDeviceLoginRequest = new UserCenterLoginRequest();
        mDeviceLoginRequest.setChannelCode(channelCode);
        mDeviceLoginRequest.setRegionCode(regionCode);
        mDeviceLoginRequest.setGameAppkey(gameAppkey);
        // The five optional fields are set only when non-null. The channel, region and app key are
        // always set, even when null.
        if (game_type != null) mDeviceLoginRequest.setGame_type(game_type);
        if (channel_version != null) mDeviceLoginRequest.setChannel_version(channel_version);
        if (arg1 != null) mDeviceLoginRequest.setArg1(arg1);
        if (arg2 != null) mDeviceLoginRequest.setArg2(arg2);
        if (arg3 != null) mDeviceLoginRequest.setArg3(arg3);

        // The URL comes from the builder's configuration, and the body is the request's own
        // serialized submit string. Both must be ready before the post.
        String path = Yodo1OPSBuilder.getInstance().getChannelLoginUrl();
        String requestString = mDeviceLoginRequest.getSubmitString();

        // This path uses onSuccess/onFailure from the HTTP layer rather than an isSuccess flag.
        // Which branch runs is decided by the HTTP manager, not by this class.
        Yodo1HttpManage.getInstance().post(path, requestString, new HttpStringListener() {

            @Override
            public void onSuccess(int statusCode, String response, JSONObject data) {

                // The user is stored before the callback fires, so a callback that calls
                // getUserData already sees the newly logged-in user. The parsed object, not the
                // raw string, is both stored and returned as text.
                saveUserData(data);
                if (callback != null) {
                    callback.onResult(Yodo1OpsCallback.ResultCode.Success, data.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {

                // Only the error text reaches the caller; the status code is dropped at this
                // point.
                if (callback != null) {
                    callback.onResult(Yodo1OpsCallback.ResultCode.Failed, error);
                }
            }
        });
    }

    //游客模式UID和DeviceID绑定平台账号
    public void userCenterDeviceConvert(String uid, String deviceID, String gameAppkey, String regionCode, String channelCode, String username, String password, final Yodo1OpsCallback callback) {

        DeviceConvertRequest mDeviceConvertRequest = new DeviceConvertRequest();
        mDeviceConvertRequest.setChannelCode(channelCode);
        mDeviceConvertRequest.setRegionCode(regionCode);
        mDeviceConvertRequest.setGameAppkey(gameAppkey);
        mDeviceConvertRequest.setUid(uid);
        mDeviceConvertRequest.setDeviceId(deviceID);
        mDeviceConvertRequest.setUsername(username);
        // The request carries the MD5 digest of the password rather than the typed text. The
        // server therefore has to compare digests made the same way.
        mDeviceConvertRequest.setPassword(MD5EncodeUtil.MD5Encode(password));

        Yodo1UserCenterHelper.getInstance().deviceConver(mDeviceConvertRequest, new Yodo1RequestListener() {

            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse response) {

                String responseString = getResponseString(response);
                // The reply is stored before the success check. Any reply whose data holds both
                // ids updates _user, whichever branch follows, and the callback can read the new
                // user.
                saveUserData(responseString);
                if (response.isSuccess()) {
                    // 成功
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success, responseString);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, responseString);
                    }
                }
            }
        });
    }

    //设备UID登录
    public void userCenterDeviceLogin(String deviceID, String gameAppkey, String regionCode, String channelCode, final Yodo1OpsCallback callback) {

        // Device login follows the same direct-post path as channel login, with its own URL from
        // the builder and only the device id added.
        DeviceLoginRequest mDeviceLoginRequest = new DeviceLoginRequest();
        mDeviceLoginRequest.setChannelCode(channelCode);
        mDeviceLoginRequest.setRegionCode(regionCode);
        mDeviceLoginRequest.setGameAppkey(gameAppkey);
        mDeviceLoginRequest.setDeviceId(deviceID);

        String path = Yodo1OPSBuilder.getInstance().getDeviceLoginUrl();
        String requestString = mDeviceLoginRequest.getSubmitString();

        // On success the parsed data is stored as the current user and then returned as a string.
        // On failure only the error text is forwarded.
        Yodo1HttpManage.getInstance().post(path, requestString, new HttpStringListener() {

            @Override
            public void onSuccess(int statusCode, String response, JSONObject data) {

                saveUserData(data);
                if (callback != null) {
                    callback.onResult(Yodo1OpsCallback.ResultCode.Success, data.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {

                if (callback != null) {
                    callback.onResult(Yodo1OpsCallback.ResultCode.Failed, error);
                }
            }
        });
    }

    //游客替换UID
    public void userCenterDeviceUidReplace(String uid, String deviceID, String gameAppkey, String regionCode, String channelCode, final Yodo1OpsCallback callback) {

        // Replace and transfer build an identical DeviceReplaceRequest with the same five fields.
        // They differ only in which helper method sends it.
        DeviceReplaceRequest mDeviceReplaceRequest = new DeviceReplaceRequest();
        mDeviceReplaceRequest.setChannelCode(channelCode);
        mDeviceReplaceRequest.setRegionCode(regionCode);
        mDeviceReplaceRequest.setGameAppkey(gameAppkey);
        mDeviceReplaceRequest.setUid(uid);
        mDeviceReplaceRequest.setDeviceId(deviceID);

        Yodo1UserCenterHelper.getInstance().deviceUidReplace(mDeviceReplaceRequest, new Yodo1RequestListener() {

            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse response) {

                String responseString = getResponseString(response);
                // As with the other account flows, storing the user before checking the reply
                // means the callback already sees the replaced identity.
                saveUserData(responseString);

                if (response.isSuccess()) {
                    // 成功
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success, responseString);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, responseString);
                    }
                }

            }
        });
    }

    //游客转移uid
    public void userCenterDeviceUidTransfer(String uid, String deviceID, String gameAppkey, String regionCode, String channelCode, final Yodo1OpsCallback callback) {

        // Shares its request type and fields with the uid-replace operation. Transfer is chosen
        // only by the deviceUidTransfer call below.
        DeviceReplaceRequest mDeviceReplaceRequest = new DeviceReplaceRequest();
        mDeviceReplaceRequest.setChannelCode(channelCode);
        mDeviceReplaceRequest.setRegionCode(regionCode);
        mDeviceReplaceRequest.setGameAppkey(gameAppkey);
        mDeviceReplaceRequest.setUid(uid);
        mDeviceReplaceRequest.setDeviceId(deviceID);

        Yodo1UserCenterHelper.getInstance().deviceUidTransfer(mDeviceReplaceRequest, new Yodo1RequestListener() {

            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse response) {

                String responseString = getResponseString(response);
                // The reply is stored before the callback, so a transferred uid becomes the
                // current user as soon as the reply carries both ids.
                saveUserData(responseString);

                if (response.isSuccess()) {
                    // 成功
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success, responseString);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, responseString);
                    }
                }
            }
        });
    }

    //游客模式短信验证绑定平台账号
    public void userCenterGameUserConvertForPhonenumber(String uid, String deviceID, String phoneNumber, String password, String verificationcode, String gameAppkey, String regionCode, String channelCode, final Yodo1OpsCallback callback) {

        // Checks run in a fixed order: the phone number against the username rule (-1022), then
        // the password (-1024). The first failure returns at once, so no request is sent and _user
        // is untouched. A null phone number also fails here because verify returns false for null.
        if (!verifyUsername(phoneNumber)) {

            // A fresh error object is built for each failure. The caller receives
            // {"error_code":-1022} as its string, and the catch only satisfies JSONObject.put's
            // checked exception.
            JSONObject eJson = new JSONObject();
            try {
                eJson.put("error_code", -1022);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (callback != null) {
                callback.onResult(Yodo1OpsCallback.ResultCode.Failed, eJson.toString());
            }
            return;
        }

        // Reached only when the phone number passed. A password of 5 characters, or one with a
        // character outside the allowed set, yields {"error_code":-1024}.
        if (!verifyPassword(password)) {

            JSONObject eJson = new JSONObject();
            try {
                eJson.put("error_code", -1024);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (callback != null) {
                callback.onResult(Yodo1OpsCallback.ResultCode.Failed, eJson.toString());
            }
            return;
        }

        // The verification code is not checked locally and goes to the server as given. Only the
        // password is hashed before being set.
        GameUserConvertPhoneRequest mUserConvertPhoneRequest = new GameUserConvertPhoneRequest();
        mUserConvertPhoneRequest.setUid(uid);
        mUserConvertPhoneRequest.setDeviceId(deviceID);
        mUserConvertPhoneRequest.setPhoneNumber(phoneNumber);
        mUserConvertPhoneRequest.setPassword(MD5EncodeUtil.MD5Encode(password));
        mUserConvertPhoneRequest.setGameAppkey(gameAppkey);
        mUserConvertPhoneRequest.setChannelCode(channelCode);
        mUserConvertPhoneRequest.setRegionCode(regionCode);
        mUserConvertPhoneRequest.setVerificationcode(verificationcode);

        Yodo1UserCenterHelper.getInstance().gameUserConvertPhone(mUserConvertPhoneRequest, new Yodo1RequestListener() {

            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse response) {

                String responseString = getResponseString(response);
                // The reply is stored before the branch, so a successful conversion updates the
                // current user ahead of the callback.
                saveUserData(responseString);
                if (response.isSuccess()) {
                    // 成功
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success, responseString);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, responseString);
                    }
                }
            }
        });

    }

    //用户名密码登录平台账号
    public void userCenterGameUserLogin(String username, String password, String gameAppkey, String regionCode, String channelCode, final Yodo1OpsCallback callback) {

        // Login runs no local username or password rule, unlike registration. Any values are
        // hashed or forwarded and judged by the server.
        GameUserLoginRequest mRequest = new GameUserLoginRequest();
        mRequest.setUsername(username);
        mRequest.setPassword(MD5EncodeUtil.MD5Encode(password));
        mRequest.setGameAppkey(gameAppkey);
        mRequest.setChannelCode(channelCode);
        mRequest.setRegionCode(regionCode);

        Yodo1UserCenterHelper.getInstance().gameUserLogin(mRequest, new Yodo1RequestListener() {

            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse response) {

                String responseString = getResponseString(response);
                // A login reply with both ids becomes the current user before the caller hears the
                // result.
                saveUserData(responseString);
                if (response.isSuccess()) {
                    // 成功
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success, responseString);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, responseString);
                    }
                }

            }
        });

    }

    //用户名密码注册平台账号
    public void userCenterGameUserRegister(String username, String password, String gameAppkey, String regionCode, String channelCode, final Yodo1OpsCallback callback) {

        // Registration validates before doing anything else. A name such as "abc" (too short)
        // fails with -1022 before the password is even checked.
        if (!verifyUsername(username)) {

            JSONObject eJson = new JSONObject();
            try {
                eJson.put("error_code", -1022);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (callback != null) {
                callback.onResult(Yodo1OpsCallback.ResultCode.Failed, eJson.toString());
            }
            return;
        }

        // Runs only after the username passed. A failure here returns {"error_code":-1024} and
        // sends nothing.
        if (!verifyPassword(password)) {

            JSONObject eJson = new JSONObject();
            try {
                eJson.put("error_code", -1024);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (callback != null) {
                callback.onResult(Yodo1OpsCallback.ResultCode.Failed, eJson.toString());
            }
            return;
        }

        // The request is built only after both local checks pass, with the password stored as its
        // MD5 digest.
        GameUserRegRequest mRequest = new GameUserRegRequest();
        mRequest.setUsername(username);
        mRequest.setPassword(MD5EncodeUtil.MD5Encode(password));
        mRequest.setGameAppkey(gameAppkey);
        mRequest.setChannelCode(channelCode);
        mRequest.setRegionCode(regionCode);

        Yodo1UserCenterHelper.getInstance().gameUserReg(mRequest, new Yodo1RequestListener() {

            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse response) {

                String responseString = getResponseString(response);
                // The user is stored before the callback, so registering also makes the new
                // account the current user.
                saveUserData(responseString);
                if (response.isSuccess()) {
                    // 成功
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success, responseString);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, responseString);
                    }
                }

            }
        });

    }

    //短信验证注册平台账号
    public void userCenterGameUserRegisterForPhonenumber(String username, String password, String verification_code, String gameAppkey, String regionCode, String channelCode, final Yodo1OpsCallback callback) {

        // Same order and error codes as the other registration path, so callers can treat -1022
        // and -1024 the same way across all flows.
        if (!verifyUsername(username)) {

            JSONObject eJson = new JSONObject();
            try {
                eJson.put("error_code", -1022);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (callback != null) {
                callback.onResult(Yodo1OpsCallback.ResultCode.Failed, eJson.toString());
            }
            return;
        }

        if (!verifyPassword(password)) {
            JSONObject eJson = new JSONObject();
            try {
                eJson.put("error_code", -1024);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (callback != null) {
                callback.onResult(Yodo1OpsCallback.ResultCode.Failed, eJson.toString());
            }
            return;
        }

        GameUserRegPhoneRequest mRequest = new GameUserRegPhoneRequest();
        // The username argument is sent as the phone number, although it was validated with the
        // username rule above.
        mRequest.setPhoneNumber(username);
        mRequest.setPassword(MD5EncodeUtil.MD5Encode(password));
        mRequest.setGameAppkey(gameAppkey);
        mRequest.setChannelCode(channelCode);
        mRequest.setRegionCode(regionCode);
        mRequest.setVerificationcode(verification_code);

        Yodo1UserCenterHelper.getInstance().gameUserRegPhone(mRequest, new Yodo1RequestListener() {

            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse response) {

                String responseString = getResponseString(response);
                // A registration reply with both ids becomes the current user before the callback
                // runs.
                saveUserData(responseString);
                if (response.isSuccess()) {
                    // 成功
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success, responseString);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, responseString);
                    }
                }

            }
        });

    }

    //游戏更新提示
    public void userCenterGetGameUpdate(final Yodo1OpsCallback callback) {

        // Takes no arguments: the app key and publish channel are read from the builder's
        // configuration at call time. The reply is not stored as user data.
        GameUpdateRequest mRequest = new GameUpdateRequest();
        mRequest.setGameAppkey(Yodo1OPSBuilder.getInstance().getGameAppKey());
        mRequest.setChannelCode(Yodo1OPSBuilder.getInstance().getGamePublishChannelCode());

        Yodo1UserCenterHelper.getInstance().getApplicationUpdate(mRequest, new Yodo1RequestListener() {

            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse response) {

                String responseString = getResponseString(response);

                if (response.isSuccess()) {
                    // 成功
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success, responseString);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, responseString);
                    }
                }

            }
        });
    }

    //获取注册验证码
    public void userCenterGetVerificationCode(String phoneNumber, String gameAppkey, String regionCode, String channelCode, String verification_type, String country_code, final Yodo1OpsCallback callback) {

        // verification_type goes into the area-type field and country_code into the area-code
        // field. The phone number is sent without the local username check used elsewhere.
        VerificationCodeRequest mRequest = new VerificationCodeRequest();
        mRequest.setGameAppkey(gameAppkey);
        mRequest.setChannelCode(channelCode);
        mRequest.setRegionCode(regionCode);
        mRequest.setPhoneNumber(phoneNumber);
        mRequest.setAreaType(verification_type);
        mRequest.setAreaCode(country_code);

        Yodo1UserCenterHelper.getInstance().getVerificationCode(mRequest, new Yodo1RequestListener() {

            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse response) {

                // Requesting a code never changes _user. The caller gets the raw reply in both
                // outcomes.
                String responseString = getResponseString(response);

                if (response.isSuccess()) {
                    // 成功
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success, responseString);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, responseString);
                    }
                }

            }
        });

    }

    //短信验证重置密码
    public void userCenterUpdatePwd(String phoneNumber, String password, String verificationCode, String gameAppkey, String regionCode, String channelCode, final Yodo1OpsCallback callback) {

        // Only the phone number, the password digest and the code are placed in the request. The
        // new password is not checked against verifyPassword before hashing.
        UpdatePwdRequest mRequest = new UpdatePwdRequest();
        mRequest.setPhoneNumber(phoneNumber);
        mRequest.setPassword(MD5EncodeUtil.MD5Encode(password));
        mRequest.setVerificationCode(verificationCode);

        Yodo1UserCenterHelper.getInstance().getUpdatePwd(mRequest, new Yodo1RequestListener() {

            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse response) {

                // A password reset does not change the stored user. The callback gets the reply
                // unchanged.
                String responseString = getResponseString(response);

                if (response.isSuccess()) {
                    // 成功
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success, responseString);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, responseString);
                    }
                }

            }
        });
    }

    //实名/防沉迷认证
    public void userCenterVerifiedUserInfo(String yid, String idtype, String idcode, String name, final Yodo1OpsCallback callback) {

        // This form has no sign-in type; the other overload adds one. Java picks between them by
        // argument count: five strings plus the callback select this one.
        VerifiedUserInfoRequest mRequest = new VerifiedUserInfoRequest();
        mRequest.setIdcode(idcode);
        mRequest.setIdtype(idtype);
        mRequest.setName(name);
        mRequest.setYid(yid);

        // The reply is passed through unchanged and never stored as user data, even when it
        // succeeds.
        Yodo1UserCenterHelper.getInstance().verifiedUserInfo(mRequest, new Yodo1RequestListener() {

            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse response) {

                String responseString = getResponseString(response);

                if (response.isSuccess()) {
                    // 成功
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success, responseString);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, responseString);
                    }
                }

            }
        });

    }

    //实名/防沉迷认证
    public void userCenterVerifiedUserInfo(String yid, String signintype, String idtype, String idcode, String name, final Yodo1OpsCallback callback) {

        // Identical to the five-string form apart from the extra signintype field. Both send
        // through the same verifiedUserInfo helper call.
        VerifiedUserInfoRequest mRequest = new VerifiedUserInfoRequest();
        mRequest.setIdcode(idcode);
        mRequest.setSignintype(signintype);
        mRequest.setIdtype(idtype);
        mRequest.setName(name);
        mRequest.setYid(yid);

        Yodo1UserCenterHelper.getInstance().verifiedUserInfo(mRequest, new Yodo1RequestListener() {

            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse response) {

                // As in the other overload, success only decides which ResultCode accompanies the
                // raw reply string; _user is never changed.
                String responseString = getResponseString(response);

                if (response.isSuccess()) {
                    // 成功
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success, responseString);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, responseString);
                    }
                }

            }
        });

    }
}
