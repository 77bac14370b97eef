package com.drateno.plugin.account;

/**
 * An account plug-in's answer: a result (1 success, 2 cancelled, 0 failed), the plug-in's code and
 * its data (JSON where there is some).
 */
public interface AccountPluginCallback {
    void onResult(int result, int code, String data);
}
