package com.drateno.share.constants;

/**
 * The network of a share as the older callbacks report it: Unkown when none is known.
 */
public enum ShareType {
    Unkown(-1);

    private final int value;

    ShareType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
