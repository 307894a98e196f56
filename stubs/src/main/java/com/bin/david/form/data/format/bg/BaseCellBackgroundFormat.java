/* Plain stand-in for SmartTable's cell background format (com.bin.david.form.data.format.bg.BaseCellBackgroundFormat):
   the colour to fill a cell with (0 = none). */
package com.bin.david.form.data.format.bg;

public abstract class BaseCellBackgroundFormat<T> {
    /**
     * Fill colour only; the library's class also has getTextColor, absent here.
     */
    public abstract int getBackGroundColor(T cell);
}
