package com.mbridge.msdk;

import android.content.Context;

/**
 * Stand-in for the Mintegral SDK, which another mediation starts (none in this app): it keeps the
 * privacy values it is given.
 */
public class MBridgeSDK {
    public enum PLUGIN_LOAD_STATUS {
        INITIAL, COMPLETED
    }

    private int consentStatus = -1;
    private boolean doNotTrack;

    public void setConsentStatus(Context context, int status) {
        consentStatus = status;
    }

    public int getConsentStatus() {
        return consentStatus;
    }

    public void setDoNotTrackStatus(boolean status) {
        doNotTrack = status;
    }

    public boolean getDoNotTrackStatus() {
        return doNotTrack;
    }

    public PLUGIN_LOAD_STATUS getStatus() {
        return PLUGIN_LOAD_STATUS.INITIAL;
    }
}
