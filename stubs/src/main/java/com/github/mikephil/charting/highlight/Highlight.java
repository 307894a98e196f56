/* Plain stand-in for MPAndroidChart's highlight (com.github.mikephil.charting.highlight.Highlight): the index of the
   selected slice. */
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final int index;

    /**
     * Holds only a slice index; the library's Highlight keeps x, y and the data set index.
     */
    public Highlight(int index) { this.index = index; }

    public int getIndex() { return index; }
}
