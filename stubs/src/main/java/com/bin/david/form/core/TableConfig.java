/* Plain stand-in for SmartTable's settings (com.bin.david.form.core.TableConfig), as SmartTable.getConfig() hands them out. */
package com.bin.david.form.core;

import android.graphics.Color;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;

public class TableConfig {
    FontStyle contentStyle = new FontStyle(36, Color.DKGRAY), columnTitleStyle = new FontStyle(36, Color.BLACK);
    boolean showXSequence = true, showYSequence = true, showTableTitle = true;
    BaseCellBackgroundFormat<CellInfo> contentBackground;

    public void setContentStyle(FontStyle style) { contentStyle = style; }

    public void setColumnTitleStyle(FontStyle style) { columnTitleStyle = style; }

    /**
     * Setters return void here, unlike the library's TableConfig, whose setters return the config
     * for chaining.
     */
    public void setShowXSequence(boolean show) { showXSequence = show; }

    public void setShowYSequence(boolean show) { showYSequence = show; }

    public void setShowTableTitle(boolean show) { showTableTitle = show; }

    public void setContentCellBackgroundFormat(BaseCellBackgroundFormat<CellInfo> format) { contentBackground = format; }
}
