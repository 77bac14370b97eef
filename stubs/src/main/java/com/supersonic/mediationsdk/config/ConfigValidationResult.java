package com.supersonic.mediationsdk.config;

import com.supersonic.mediationsdk.logger.SupersonicError;

/**
 * Stand-in for Supersonic's result of checking a network's settings: valid until an error is set.
 */
public class ConfigValidationResult {
    private SupersonicError error;

    public boolean isValid() {
        return error == null;
    }

    public void setInvalid(SupersonicError error) {
        this.error = error;
    }

    public SupersonicError getSupersonicError() {
        return error;
    }
}
