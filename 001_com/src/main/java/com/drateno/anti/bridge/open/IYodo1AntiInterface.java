package com.drateno.anti.bridge.open;

import android.app.Activity;

/**
 * The anti-addiction and real-name checks as the game calls them; each reply goes to
 * gameObjectName's callbackName.
 */
public interface IYodo1AntiInterface {
    void Init(Activity activity, String appKey, String extraSettings, String gameObjectName, String callbackName);

    void Init(Activity activity, String appKey, String extraSettings, String regionCode, String gameObjectName, String callbackName);

    void VerifyCertificationInfo(String accountId, String gameObjectName, String callbackName);

    void Online(String gameObjectName, String callbackName);

    void Offline(String gameObjectName, String callbackName);

    void VerifyPurchase(double price, String currency, String gameObjectName, String callbackName);

    void ReportProductReceipt(String receipt);

    boolean IsGuestUser();
}
