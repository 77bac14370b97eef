/*
 * Holds an immutable record of one ad event: its code, its ad type and, optionally, a message and
 * a MAS error. All the public constructors go through the private four-argument one. The error
 * constructor copies the error's message into the event, so toString shows it.
 */
package com.drateno.mas.event;

import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.error.Yodo1MasError;

/**
 * An ad event: 1001 opened, 1002 closed, 1003 loaded, 1004 failed to load, 2001 reward earned,
 * -1 error.
 */
public class Yodo1MasAdEvent {
    private final int code;
    private final Yodo1Mas.AdType type;
    private final String message;
    private final Yodo1MasError error;

    public Yodo1MasAdEvent(int code, Yodo1Mas.AdType type) {
        this(code, type, null, null);
    }

    public Yodo1MasAdEvent(int code, Yodo1Mas.AdType type, String message) {
        this(code, type, message, null);
    }

    public Yodo1MasAdEvent(int code, Yodo1Mas.AdType type, Yodo1MasError error) {
        // A null error gives both a null message and a null error, so the event prints as if it
        // carried no text.
        this(code, type, error == null ? null : error.getMessage(), error);
    }

    /**
     * Only the public constructors above call this one, which keeps the message consistent with
     * the error.
     */
    private Yodo1MasAdEvent(int code, Yodo1Mas.AdType type, String message, Yodo1MasError error) {
        this.code = code;
        this.type = type;
        this.message = message;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public Yodo1Mas.AdType getType() {
        return type;
    }

    public Yodo1MasError getError() {
        return error;
    }

    @Override
    public String toString() {
        // The type prints as the enum constant's name, not getName. For example, code 1002 with
        // Interstitial and no message prints Yodo1MasAdEvent{code=1002, type=Interstitial}.
        return "Yodo1MasAdEvent{code=" + code + ", type=" + type + (message == null ? "" : ", message=" + message) + "}";
    }
}
