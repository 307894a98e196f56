/* Plain stand-in for MPAndroidChart's colour helpers (com.github.mikephil.charting.utils.ColorTemplate). */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    /** Android's holo light blue. */
    public static int getHoloBlue() { return Color.rgb(0x33, 0xB5, 0xE5); }
}
