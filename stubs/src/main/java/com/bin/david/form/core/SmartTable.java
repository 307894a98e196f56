/* Plain stand-in for SmartTable's table view (com.bin.david.form.core.SmartTable), written from caseStatisticsAiy and
   UserInfo: setData(list) shows the beans' @SmartColumn fields (fixed ones first, then by id, titled by name) as a
   plain grid: optional table title (@SmartTable name), optional column letters and row numbers, the column titles,
   then one row per bean, with the config's font styles and content cell background. The content description holds
   the grid as text, one tab-separated line per row. */
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.style.FontStyle;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Draws the whole grid at its measured size, with no scrolling or zooming, so a fixed column is
 * only ordered first; the library keeps fixed columns in view while the rest scroll.
 */
public class SmartTable<T> extends View {
    private final TableConfig config = new TableConfig();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> titles = new ArrayList<>();
    private final List<List<String>> rows = new ArrayList<>();
    private String tableName = "";

    public SmartTable(Context context) { this(context, null); }

    public SmartTable(Context context, AttributeSet attrs) { super(context, attrs); }

    public TableConfig getConfig() { return config; }

    public void setData(List<T> data) {
        titles.clear();
        rows.clear();
        tableName = "";
        if (data != null && !data.isEmpty()) {
            Class<?> type = data.get(0).getClass();
            com.bin.david.form.annotation.SmartTable table = type.getAnnotation(com.bin.david.form.annotation.SmartTable.class);
            if (table != null) tableName = table.name();
            List<Field> columns = new ArrayList<>();
            for (Field f : type.getDeclaredFields()) if (f.isAnnotationPresent(SmartColumn.class)) columns.add(f);
            columns.sort(Comparator.comparing((Field f) -> !f.getAnnotation(SmartColumn.class).fixed())
                    .thenComparingInt(f -> f.getAnnotation(SmartColumn.class).id()));
            for (Field f : columns) {
                f.setAccessible(true);
                titles.add(f.getAnnotation(SmartColumn.class).name());
            }
            for (T bean : data) {
                List<String> row = new ArrayList<>();
                for (Field f : columns) {
                    try {
                        Object v = f.get(bean);
                        row.add(v == null ? "" : String.valueOf(v));
                    } catch (IllegalAccessException e) {
                        row.add("");
                    }
                }
                rows.add(row);
            }
        }
        StringBuilder sb = new StringBuilder(String.join("\t", titles));
        for (List<String> row : rows) sb.append('\n').append(String.join("\t", row));
        setContentDescription(sb.toString());
        requestLayout();
        invalidate();
    }

    // ---------------------------------------------------------------- layout and drawing

    private int cellPadding() { return (int) (8 * getResources().getDisplayMetrics().density); }

    private float rowHeight(FontStyle style) { return style.textSize + 2 * cellPadding(); }

    private List<Float> columnWidths() {
        List<Float> widths = new ArrayList<>();
        if (config.showYSequence) {
            paint.setTextSize(config.contentStyle.textSize);
            widths.add(paint.measureText(String.valueOf(rows.size())) + 2 * cellPadding());
        }
        for (int c = 0; c < titles.size(); c++) {
            paint.setTextSize(config.columnTitleStyle.textSize);
            float w = paint.measureText(titles.get(c));
            paint.setTextSize(config.contentStyle.textSize);
            for (List<String> row : rows) w = Math.max(w, paint.measureText(row.get(c)));
            widths.add(w + 2 * cellPadding());
        }
        return widths;
    }

    private float headerHeight() {
        float h = rowHeight(config.columnTitleStyle);
        if (config.showTableTitle && !tableName.isEmpty()) h += rowHeight(config.columnTitleStyle);
        if (config.showXSequence) h += rowHeight(config.contentStyle);
        return h;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float w = getPaddingLeft() + getPaddingRight();
        for (float c : columnWidths()) w += c;
        float h = getPaddingTop() + getPaddingBottom() + (titles.isEmpty() ? 0 : headerHeight() + rows.size() * rowHeight(config.contentStyle));
        setMeasuredDimension(resolveSize((int) Math.ceil(w), widthSpec), resolveSize((int) Math.ceil(h), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (titles.isEmpty()) return;
        List<Float> widths = columnWidths();
        float left = getPaddingLeft(), y = getPaddingTop(), total = 0;
        for (float c : widths) total += c;
        int seq = config.showYSequence ? 1 : 0;

        if (config.showTableTitle && !tableName.isEmpty()) {
            float h = rowHeight(config.columnTitleStyle);
            text(canvas, tableName, left, y, total, h, config.columnTitleStyle);
            y += h;
        }
        if (config.showXSequence) {
            List<String> letters = new ArrayList<>();
            if (seq == 1) letters.add("");
            for (int c = 0; c < titles.size(); c++) letters.add(columnLetter(c));
            y = drawRow(canvas, letters, widths, left, y, config.contentStyle, -1);
        }
        List<String> header = new ArrayList<>();
        if (seq == 1) header.add("");
        header.addAll(titles);
        y = drawRow(canvas, header, widths, left, y, config.columnTitleStyle, -1);
        for (int r = 0; r < rows.size(); r++) {
            List<String> cells = new ArrayList<>();
            if (seq == 1) cells.add(String.valueOf(r + 1));
            cells.addAll(rows.get(r));
            y = drawRow(canvas, cells, widths, left, y, config.contentStyle, r);
        }
    }

    /** Draws one row; contentRow >= 0 for data rows (they get the background format). Returns the next row's top. */
    private float drawRow(Canvas canvas, List<String> cells, List<Float> widths, float x, float y, FontStyle style, int contentRow) {
        float h = rowHeight(style);
        int seq = config.showYSequence ? 1 : 0;
        for (int i = 0; i < cells.size(); i++) {
            float w = widths.get(i);
            if (contentRow >= 0 && i >= seq && config.contentBackground != null) {
                int bg = config.contentBackground.getBackGroundColor(new CellInfo(contentRow, i - seq, cells.get(i)));
                if (bg != 0) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(bg);
                    canvas.drawRect(x, y, x + w, y + h, paint);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.LTGRAY);
            canvas.drawRect(x, y, x + w, y + h, paint);
            text(canvas, cells.get(i), x, y, w, h, style);
            x += w;
        }
        return y + h;
    }

    private void text(Canvas canvas, String text, float x, float y, float w, float h, FontStyle style) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(style.textSize);
        paint.setColor(style.textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x + w / 2, y + h / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private static String columnLetter(int c) {
        StringBuilder sb = new StringBuilder();
        for (int n = c + 1; n > 0; n = (n - 1) / 26) sb.insert(0, (char) ('A' + (n - 1) % 26));
        return sb.toString();
    }
}
