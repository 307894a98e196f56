/* Plain stand-in for MPAndroidChart's pie data set (com.github.mikephil.charting.data.PieDataSet): the slices, their
   colours (repeated when there are more slices) and where values are written. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    public enum ValuePosition { OUTSIDE_SLICE }

    final List<PieEntry> entries;
    final String label;
    final List<Integer> colors = new ArrayList<>();
    /**
     * The selection shift and the value-line offset and lengths are kept but never read; the
     * library draws outside values on lines of these lengths and shifts selected slices.
     */
    float sliceSpace, selectionShift, line1OffsetPercentage = 75f, line1Length = 0.3f, line2Length = 0.4f;
    ValuePosition yValuePosition;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : new ArrayList<>(entries);
        this.label = label;
    }

    public void setSliceSpace(float degrees) { sliceSpace = degrees; }

    public void setSelectionShift(float shift) { selectionShift = shift; }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public void setValueLinePart1OffsetPercentage(float percent) { line1OffsetPercentage = percent; }

    public void setValueLinePart1Length(float length) { line1Length = length; }

    public void setValueLinePart2Length(float length) { line2Length = length; }

    public void setYValuePosition(ValuePosition position) { yValuePosition = position; }

    public List<PieEntry> getEntries() { return entries; }

    public int getColor(int index) { return colors.isEmpty() ? 0xFF888888 : colors.get(index % colors.size()); }

    public boolean isValueOutside() { return yValuePosition == ValuePosition.OUTSIDE_SLICE; }

    public float getSliceSpace() { return sliceSpace; }
}
