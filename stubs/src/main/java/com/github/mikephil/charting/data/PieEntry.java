/* Plain stand-in for MPAndroidChart's pie slice value (com.github.mikephil.charting.data.PieEntry). */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label) {
        super(value);
        this.label = label;
    }

    public String getLabel() { return label; }
}
