package com.supersonic.mediationsdk.logger;

/**
 * Stand-in for Supersonic's logger manager: the one logger.
 */
public class SupersonicLoggerManager {
    private static final SupersonicLogger logger = new SupersonicLogger();

    public static SupersonicLogger getLogger() {
        return logger;
    }
}
