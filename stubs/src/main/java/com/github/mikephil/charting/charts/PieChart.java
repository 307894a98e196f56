/* Plain stand-in for MPAndroidChart's pie chart (com.github.mikephil.charting.charts.PieChart), written from
   CircularLinearLayout: a View that draws the data set's slices as Canvas arcs (a donut when the hole is on), the
   values beside the slices (as percentages of the total when asked), and the legend; no animation. A tap on a slice
   goes to the selection listener. The content description lists "label value" per slice. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class PieChart extends View {
    /**
     * Only its enabled flag is kept, and onDraw never draws a description, while the library draws
     * the description text in a chart corner when enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private PieData data;
    private OnChartValueSelectedListener listener;
    private boolean usePercentValues, drawHole = true, drawSliceText = true, highlightPerTap = true;
    private int holeColor = Color.WHITE, transparentCircleColor = Color.WHITE;
    private float holeRadius = 50f, transparentCircleRadius = 55f, rotationAngle = 270f;
    private final float[] extraOffsets = new float[4];
    private final RectF circle = new RectF();

    public PieChart(Context context) { this(context, null); }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setUsePercentValues(boolean use) { usePercentValues = use; }

    public Description getDescription() { return description; }

    public Legend getLegend() { return legend; }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left; extraOffsets[1] = top; extraOffsets[2] = right; extraOffsets[3] = bottom;
    }

    /**
     * Ignored in this stub; in MPAndroidChart the coefficient sets how quickly a flung rotation
     * slows down.
     */
    public void setDragDecelerationFrictionCoef(float coef) { }

    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }

    public void setHoleColor(int color) { holeColor = color; }

    public void setTransparentCircleColor(int color) { transparentCircleColor = color; }

    public void setHoleRadius(float percent) { holeRadius = percent; }

    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { listener = l; }

    /**
     * Ignored here; the library draws the center text inside the hole when this is enabled.
     */
    public void setDrawCenterText(boolean enabled) { }

    public void setRotationAngle(float angle) { rotationAngle = angle; }

    public void setDrawSliceText(boolean enabled) { drawSliceText = enabled; }

    /**
     * Ignored, and this stub never rotates on a drag, while the library turns the chart by touch
     * when rotation is enabled.
     */
    public void setRotationEnabled(boolean enabled) { }

    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }

    /** Drawn at once in its final state. */
    public void animateY(int durationMillis, Easing.EasingOption easing) { invalidate(); }

    public void setData(PieData data) {
        this.data = data;
        StringBuilder sb = new StringBuilder();
        for (PieEntry e : entries()) sb.append(sb.length() == 0 ? "" : "\n").append(e.getLabel()).append(' ').append(valueText(e));
        setContentDescription(sb.toString());
        invalidate();
    }

    /**
     * Only redraws: no slice is marked or pulled out, where the library shifts the highlighted
     * slice outward by the data set's selection shift.
     */
    public void highlightValues(Highlight[] highlights) { invalidate(); }

    private List<PieEntry> entries() { return data == null ? java.util.Collections.emptyList() : data.getDataSet().getEntries(); }

    private float total() {
        float t = 0;
        for (PieEntry e : entries()) t += Math.max(e.getY(), 0);
        return t;
    }

    private String valueText(PieEntry e) {
        float total = total();
        return data.format(usePercentValues ? (total == 0 ? 0 : e.getY() / total * 100f) : e.getY());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<PieEntry> entries = entries();
        float total = total();
        float textSize = (data == null ? 13 : data.getValueTextSize()) * density;
        paint.setTextSize(textSize);
        float legendWidth = 0;
        if (legend.isEnabled()) for (PieEntry e : entries) legendWidth = Math.max(legendWidth, paint.measureText(String.valueOf(e.getLabel())) + textSize * 2);
        float left = getPaddingLeft() + extraOffsets[0] * density + (legend.isAtRight() ? 0 : legendWidth);
        float right = getWidth() - getPaddingRight() - extraOffsets[2] * density - (legend.isAtRight() ? legendWidth : 0);
        float top = getPaddingTop() + extraOffsets[1] * density, bottom = getHeight() - getPaddingBottom() - extraOffsets[3] * density;
        float radius = Math.max(0, Math.min(right - left, bottom - top) / 2 - textSize * 2);
        float cx = (left + right) / 2, cy = (top + bottom) / 2;
        circle.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (data == null || total <= 0 || radius <= 0) return;
        PieDataSet set = data.getDataSet();

        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.max(entries.get(i).getY(), 0) / total * 360f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            // The slice space is cut from each sweep as degrees here; MPAndroidChart measures the
            // space between slices in dp.
            canvas.drawArc(circle, angle + set.getSliceSpace() / 2, Math.max(sweep - set.getSliceSpace(), 0), true, paint);
            if (sweep > 0) drawValue(canvas, entries.get(i), angle + sweep / 2, cx, cy, radius, set);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(100);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        if (legend.isEnabled()) drawLegend(canvas, entries, set, legend.isAtRight() ? right + textSize : getPaddingLeft(), top, textSize);
    }

    private void drawValue(Canvas canvas, PieEntry e, float midAngle, float cx, float cy, float radius, PieDataSet set) {
        double rad = Math.toRadians(midAngle);
        float r = set.isValueOutside() ? radius + paint.getTextSize() : radius * 0.75f;
        float x = cx + (float) (Math.cos(rad) * r), y = cy + (float) (Math.sin(rad) * r);
        paint.setColor(data.getValueTextColor());
        paint.setTextAlign(Math.cos(rad) >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
        String text = valueText(e) + (drawSliceText && e.getLabel() != null ? " " + e.getLabel() : "");
        canvas.drawText(text, x, y + paint.getTextSize() / 3, paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawLegend(Canvas canvas, List<PieEntry> entries, PieDataSet set, float x, float y, float textSize) {
        for (int i = 0; i < entries.size(); i++) {
            float rowTop = y + i * textSize * 1.5f;
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, rowTop, x + textSize * 0.8f, rowTop + textSize * 0.8f, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(String.valueOf(entries.get(i).getLabel()), x + textSize * 1.2f, rowTop + textSize * 0.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!highlightPerTap || listener == null || data == null) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - circle.centerX(), dy = event.getY() - circle.centerY();
            int index = -1;
            if (dx * dx + dy * dy <= circle.width() * circle.width() / 4) {
                float a = (float) ((Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle + 720) % 360), acc = 0, total = total();
                List<PieEntry> entries = entries();
                for (int i = 0; i < entries.size() && index < 0; i++) {
                    acc += Math.max(entries.get(i).getY(), 0) / total * 360f;
                    if (a <= acc) index = i;
                }
            }
            if (index >= 0) listener.onValueSelected(entries().get(index), new Highlight(index));
            else listener.onNothingSelected();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() { return super.performClick(); }
}
