package com.dianjoy.video;

/**
 * Stand-in for Dianjoy's screen orientation of a video (the vendor's spelling).
 */
public enum ScreenOrientationTpye {
    AUTO, LANDSCAPE, PORTRAIT
}
