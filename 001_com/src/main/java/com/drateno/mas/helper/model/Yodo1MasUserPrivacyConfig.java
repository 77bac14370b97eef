/*
 * Holds six dialog colours as ints, a background and a text colour for each of the title, content
 * and button areas; they are fixed at construction and only read back through the getters.
 */
package com.drateno.mas.helper.model;

/**
 * Colours of the age-gate dialog; 0 keeps the layout's own colour.
 */
public class Yodo1MasUserPrivacyConfig {
    private final int titleBackgroundColor;
    private final int titleTextColor;
    private final int contentBackgroundColor;
    private final int contentTextColor;
    private final int buttonBackgroundColor;
    private final int buttonTextColor;

    /**
     * Arguments come in background-then-text pairs for title, content and button, in that order;
     * all are plain ints, so a swapped pair still compiles and only shows on screen.
     */
    public Yodo1MasUserPrivacyConfig(int titleBackgroundColor, int titleTextColor, int contentBackgroundColor,
                                     int contentTextColor, int buttonBackgroundColor, int buttonTextColor) {
        this.titleBackgroundColor = titleBackgroundColor;
        this.titleTextColor = titleTextColor;
        this.contentBackgroundColor = contentBackgroundColor;
        this.contentTextColor = contentTextColor;
        this.buttonBackgroundColor = buttonBackgroundColor;
        this.buttonTextColor = buttonTextColor;
    }

    public int getTitleBackgroundColor() {
        return titleBackgroundColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getContentBackgroundColor() {
        return contentBackgroundColor;
    }

    public int getContentTextColor() {
        return contentTextColor;
    }

    public int getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }
}
