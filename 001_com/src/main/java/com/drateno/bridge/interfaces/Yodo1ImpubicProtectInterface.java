package com.drateno.bridge.interfaces;

/**
 * The anti-addiction (impubic protect) system as the bridge offers it; each reply goes to
 * objectName's callbackMethod.
 */
public interface Yodo1ImpubicProtectInterface {
    void createImpubicProtectSystem(int age, String objectName, String callbackMethod);

    void indentifyUser(String playerId, String objectName, String callbackMethod);

    void queryImpubicProtectConfig(String objectName, String callbackMethod);

    void queryPlayerRemainingCost(String objectName, String callbackMethod);

    void queryPlayerRemainingTime(String objectName, String callbackMethod);

    void setPlaytimeNotifyTime(long seconds);

    void startPlaytimeKeeper(String objectName, String callbackMethod);

    void verifyPaymentAmount(double price, String objectName, String callbackMethod);
}
