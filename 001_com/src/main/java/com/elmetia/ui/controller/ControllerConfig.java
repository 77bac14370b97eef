package com.elmetia.ui.controller;

/**
 * How a page is shown: its layout, its tag, and whether it may be shown again once closed.
 */
public class ControllerConfig {
    public int layoutId;
    public String tag;
    public boolean reusable;
}
