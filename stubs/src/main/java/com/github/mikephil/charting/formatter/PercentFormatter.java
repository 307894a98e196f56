/* Plain stand-in for MPAndroidChart's percent formatter (com.github.mikephil.charting.formatter.PercentFormatter). */
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/**
 * A plain class here, unlike MPAndroidChart's, which is a chart value formatter.
 */
public class PercentFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    public String format(float percent) { return format.format(percent) + " %"; }
}
