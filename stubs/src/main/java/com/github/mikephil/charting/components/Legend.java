/* Plain stand-in for MPAndroidChart's legend settings (com.github.mikephil.charting.components.Legend); PieChart
   draws the legend as a list of colour boxes and labels, at the right when so aligned. */
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendVerticalAlignment { TOP }
    public enum LegendHorizontalAlignment { RIGHT }
    public enum LegendOrientation { VERTICAL }

    private boolean enabled = true, drawInside;
    /**
     * The vertical alignment, orientation and draw-inside flag are stored but never read, so only
     * the horizontal alignment moves the drawn legend; the library places its legend by all of
     * them.
     */
    private LegendVerticalAlignment verticalAlignment;
    private LegendHorizontalAlignment horizontalAlignment;
    private LegendOrientation orientation;

    public void setVerticalAlignment(LegendVerticalAlignment a) { verticalAlignment = a; }

    public void setHorizontalAlignment(LegendHorizontalAlignment a) { horizontalAlignment = a; }

    public void setOrientation(LegendOrientation o) { orientation = o; }

    public void setDrawInside(boolean drawInside) { this.drawInside = drawInside; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public boolean isEnabled() { return enabled; }

    public boolean isAtRight() { return horizontalAlignment == LegendHorizontalAlignment.RIGHT; }
}
