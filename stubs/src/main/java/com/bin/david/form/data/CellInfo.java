/* Plain stand-in for SmartTable's cell description (com.bin.david.form.data.CellInfo) handed to a background format. */
package com.bin.david.form.data;

public class CellInfo {
    public final int row, col;
    public final String value;

    public CellInfo(int row, int col, String value) {
        this.row = row;
        this.col = col;
        this.value = value;
    }
}
