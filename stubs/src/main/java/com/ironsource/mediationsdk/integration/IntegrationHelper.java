package com.ironsource.mediationsdk.integration;

import android.app.Activity;

/**
 * Stand-in for ironSource's integration check, which logs what the app lacks; the stand-in lacks
 * nothing to check.
 */
public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
    }
}
