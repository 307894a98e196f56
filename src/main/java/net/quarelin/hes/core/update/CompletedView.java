/*
 * Draws a full background ring, then a progress arc starting at the top, then the integer
 * percentage centred inside. Both setters store a value and call postInvalidate, so they may be
 * called from a non-UI thread.
 */
package net.quarelin.hes.core.update;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载进度圆环：按 已完成/总量 画出圆弧，中间显示百分比。
 */
public class CompletedView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int totalProgress = 100;
    private int progress;

    public CompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        ringPaint.setColor(Color.parseColor("#FFDDDDDD"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(6 * density);
        progressPaint.setColor(Color.parseColor("#FF1E6FD9"));
        textPaint.setColor(Color.parseColor("#FF333333"));
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
        postInvalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the oval, so insetting by the stroke width keeps it inside the
        // view bounds.
        float inset = ringPaint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // A total of zero or less draws no arc instead of dividing by zero; for example 30 of 120
        // sweeps 90 degrees clockwise from -90, which is the top.
        float sweep = totalProgress > 0 ? 360f * progress / totalProgress : 0;
        canvas.drawArc(oval, -90, sweep, false, progressPaint);
        // Integer division truncates: 30 of 120 gives 25, and 1 of 3 gives 33.
        int percent = totalProgress > 0 ? progress * 100 / totalProgress : 0;
        // Subtracting the mean of ascent and descent moves the baseline so the text sits
        // vertically centred.
        canvas.drawText(percent + "%", getWidth() / 2f, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
