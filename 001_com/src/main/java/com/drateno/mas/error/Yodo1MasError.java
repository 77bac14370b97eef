package com.drateno.mas.error;

/**
 * A MAS error: -600001 no adapters or no config, -600201 failed to show, -600202 failed to load,
 * -600203 unsupported banner size, -600204 multiple banners not supported.
 */
public class Yodo1MasError {
    private final int code;
    private final String message;

    public Yodo1MasError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Yodo1MasError{code=" + code + ", message=" + message + "}";
    }
}
