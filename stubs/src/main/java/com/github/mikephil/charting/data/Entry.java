/* Plain stand-in for MPAndroidChart's data point (com.github.mikephil.charting.data.Entry). */
package com.github.mikephil.charting.data;

public class Entry {
    private final float y;

    /**
     * Only y is kept here; the library's Entry also holds an x value.
     */
    public Entry(float y) { this.y = y; }

    public float getY() { return y; }
}
