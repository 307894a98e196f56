/* Plain stand-in for MPAndroidChart's easing options (com.github.mikephil.charting.animation.Easing). */
package com.github.mikephil.charting.animation;

/**
 * Only EaseInOutQuad is declared here, while MPAndroidChart's EasingOption also lists Linear and
 * the other curves.
 */
public class Easing {
    public enum EasingOption { EaseInOutQuad }
}
