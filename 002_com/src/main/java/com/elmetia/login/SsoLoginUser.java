/*
 * Holds the last single-sign-on login details and keeps them in one preference entry under
 * "kt_sso_login_user". save puts all ten fields into a JSON object, encodes the text as UTF-8 and
 * stores it Base64 encoded, and load reverses those steps. Both methods catch and log any
 * exception, so a save that throws is only logged and a load that fails returns null.
 */
package com.elmetia.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.drateno.sdk.kit.YLog;
import com.drateno.android.sdk.kit.YSharedPreferences;

import org.json.JSONObject;

public class SsoLoginUser {
    public int loginType;
    public String username;
    public String password;
    public String snsType;
    public String snsUserId;
    public String gameUserId;
    public String nickname;
    public String email;
    public String phone;
    public String countryCode;

    /**
     * Returns null when nothing is stored or the entry cannot be decoded or parsed. optInt and
     * optString fill in 0 and "" for missing keys. A field saved as null is dropped from the JSON
     * by put, so it loads back as an empty string rather than null.
     */
    public static final SsoLoginUser load(Context context) {
        try {
            String content = YSharedPreferences.getString(context, "kt_sso_login_user");
            if (!TextUtils.isEmpty(content)) {
                // Flag 0 is Base64.DEFAULT, the same flag save encodes with.
                byte[] data = Base64.decode(content, 0);
                String jsonString = new String(data, "utf-8");
                JSONObject json = new JSONObject(jsonString);
                SsoLoginUser accout = new SsoLoginUser();
                accout.loginType = json.optInt("loginType");
                accout.username = json.optString("username");
                accout.password = json.optString("password");
                accout.snsType = json.optString("snsType");
                accout.snsUserId = json.optString("snsUserId");
                accout.gameUserId = json.optString("gameUserId");
                accout.nickname = json.optString("nickname");
                accout.email = json.optString("email");
                accout.phone = json.optString("phone");
                accout.countryCode = json.optString("countryCode");
                return accout;
            }
        } catch (Exception e) {
            YLog.e(SsoLoginUser.class.getSimpleName(), "", e);
        }
        return null;
    }

    public final void save(Context context) {
        try {
            JSONObject json = new JSONObject();
            json.put("loginType", this.loginType);
            json.put("username", this.username);
            json.put("password", this.password);
            json.put("snsType", this.snsType);
            json.put("snsUserId", this.snsUserId);
            json.put("gameUserId", this.gameUserId);
            json.put("nickname", this.nickname);
            json.put("email", this.email);
            json.put("phone", this.phone);
            json.put("countryCode", this.countryCode);
            // Base64.DEFAULT may insert line breaks into long output, and load's decode with the
            // same flag accepts them.
            YSharedPreferences.put(context, "kt_sso_login_user", Base64.encodeToString(json.toString().getBytes("utf-8"), 0));
        } catch (Exception e) {
            YLog.e(SsoLoginUser.class.getSimpleName(), "", e);
        }
    }
}
