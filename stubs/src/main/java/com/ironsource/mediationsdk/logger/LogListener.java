package com.ironsource.mediationsdk.logger;

/**
 * Stand-in for ironSource's log listener (see com.ironsource.mediationsdk.IronSource).
 */
public interface LogListener {
    void onLog(String tag, String message, int logLevel);
}
