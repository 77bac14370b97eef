package com.supersonic.mediationsdk.sdk;

/**
 * Stand-in for Supersonic's entry: the one mediation agent of the app.
 */
public class SupersonicFactory {
    private static Supersonic instance;

    public static synchronized Supersonic getInstance() {
        if (instance == null) {
            instance = new Supersonic();
        }
        return instance;
    }
}
