/* Plain stand-in for SmartTable's font style (com.bin.david.form.data.style.FontStyle): text size in pixels and colour. */
package com.bin.david.form.data.style;

public class FontStyle {
    public final int textSize, textColor;

    public FontStyle(int textSize, int textColor) {
        this.textSize = textSize;
        this.textColor = textColor;
    }
}
