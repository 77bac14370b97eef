/*
 * Holds an SSO account together with its security-verification state: the number of attempts left
 * (starting at 2) and the time SSO was disabled. Each failed verification uses up one attempt. At
 * zero, the disable time is recorded and a "kt.sso.disabled" event is posted. Otherwise the user
 * is passed to SsoManager again. A disable lasts 24 hours, and fromJSON uses that window to
 * normalize the restored count.
 */
package com.elmetia.session;

import android.content.Context;

import com.lanvotec.event.Event;
import com.lanvotec.event.EventCenter;
import com.drateno.sdk.kit.YLog;
import com.elmetia.login.SsoManager;

import org.json.JSONObject;

public class SsoUser implements JsonModel {
    private int securityVerifyCount = 2;
    private long disabledTime;
    public SsoAccount account;

    private void disableSso(Context context, boolean showDialog) {
        disabledTime = System.currentTimeMillis();
        securityVerifyCount = 0;
        if (showDialog) {
            showVerifyDialog(context);
        }
        Event event = new Event("kt.sso.disabled");
        event.object = this;
        EventCenter.post(event);
    }

    public boolean isDisableExpired() {
        // 24 * 1000 * 60 * 60 is 86,400,000 ms, which fits in an int. A disabledTime of 0 always
        // counts as expired.
        return System.currentTimeMillis() > disabledTime + 24 * 1000 * 60 * 60;
    }

    public JSONObject buildJson() {
        JSONObject json;
        try {
            json = new JSONObject();
            if (account != null) {
                // buildJson returns null instead of a partial object if any put throws.
                json.put("user", account.buildJson());
            }
            json.put("disabled_time", disabledTime);
            json.put("security_verify_count", securityVerifyCount);
        } catch (Exception e) {
            YLog.d("KTSSOUser", "", e);
            return null;
        }
        return json;
    }

    @Override
    public void fromJSON(JSONObject object, String prefix) {
        if (object != null) {
            account = new SsoAccount();
            account.fromJSON(object.optJSONObject("user"), prefix);
            disabledTime = object.optLong("disabled_time");
            securityVerifyCount = object.optInt("security_verify_count");

            // Inside the 24-hour window the count is forced to 0; after the window a count of 0
            // goes back to 2. For example, disabled 1 hour ago with count 1 gives 0, and disabled
            // 25 hours ago with count 0 gives 2.
            if (!isDisableExpired()) {
                securityVerifyCount = 0;
            }

            if (isDisableExpired() && securityVerifyCount == 0) {
                securityVerifyCount = 2;
            }
        }
    }

    public void resetVerify(Context context) {
        securityVerifyCount = 2;
        disabledTime = 0;
        showVerifyDialog(context);
    }

    /**
     * Starting from 2, the first failure leaves 1 and hands the user to SsoManager again; the
     * second failure leaves 0 and disables SSO.
     */
    public void onSecurityVerifyFailed(Context context) {
        securityVerifyCount -= 1;
        if (securityVerifyCount <= 0) {
            disableSso(context, true);
        } else {
            showVerifyDialog(context);
        }
    }

    public int getSecurityVerifyCount() {
        return securityVerifyCount;
    }

    private void showVerifyDialog(final Context context) {
        SsoManager.putAccount(context, SsoUser.this);
    }

    public void clearDisable() {
        securityVerifyCount = 2;
        disabledTime = 0;
    }
}
