package com.drateno.mas.helper;

/**
 * The privacy values MAS passes to the networks, as the debugger shows them.
 */
public class Yodo1MasPrivacy {
    private static final Yodo1MasPrivacy instance = new Yodo1MasPrivacy();

    public static Yodo1MasPrivacy getInstance() {
        return instance;
    }

    public String getCOPPAAgeRestrictedString() {
        return String.valueOf(Yodo1MasHelper.getInstance().isCOPPAAgeRestricted());
    }

    public String getGDPRUserConsentString() {
        return String.valueOf(Yodo1MasHelper.getInstance().isGDPRUserConsent());
    }

    public String getCCPADoNotSellString() {
        return String.valueOf(Yodo1MasHelper.getInstance().isCCPADoNotSell());
    }
}
