/* Plain stand-in for MPAndroidChart's pie data (com.github.mikephil.charting.data.PieData): one data set plus how
   its values are written. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

public class PieData {
    private final PieDataSet dataSet;
    private PercentFormatter formatter;
    private float valueTextSize = 13f;
    private int valueTextColor = 0xFF000000;

    public PieData(PieDataSet dataSet) { this.dataSet = dataSet; }

    /**
     * Accepts only a PercentFormatter; the library takes any value formatter.
     */
    public void setValueFormatter(PercentFormatter formatter) { this.formatter = formatter; }

    public void setValueTextSize(float size) { valueTextSize = size; }

    public void setValueTextColor(int color) { valueTextColor = color; }

    public PieDataSet getDataSet() { return dataSet; }

    public float getValueTextSize() { return valueTextSize; }

    public int getValueTextColor() { return valueTextColor; }

    /** The text of a value: through the formatter if one is set, else the number. */
    public String format(float value) {
        return formatter != null ? formatter.format(value) : String.valueOf(value);
    }
}
