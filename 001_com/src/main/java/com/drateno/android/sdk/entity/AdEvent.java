package com.drateno.android.sdk.entity;

/**
 * What happened to an ad. value() is the code Unity gets; the adapters' own event codes are the
 * same numbers (0 close, 2 click, 4 display, 5 finish).
 */
public enum AdEvent {
    ERROR(1), CLOSE(0), FINISH(5), DISPLAY(4), CLICK(2), PURCHASE(6);

    private final int value;

    AdEvent(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
