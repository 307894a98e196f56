/*
 * Collects finger strokes into a single Path drawn with an 8-pixel round black stroke over a white
 * background. Touch events extend the path and clear the empty flag; clear resets both.
 * getSignature redraws the same path and paint onto a fresh white bitmap, so the exported image
 * matches what is on screen.
 */
package net.quarelin.hes.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 签名板：记录手指轨迹，白底黑字导出为图片
 */
public class SignaView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float lastX;
    private float lastY;
    private boolean empty = true;

    public SignaView(Context context) {
        this(context, null);
    }

    public SignaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(8f);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                // 单击也留下一个点
                path.lineTo(x + 0.1f, y + 0.1f);
                break;
            case MotionEvent.ACTION_MOVE:
                // Smoothing: the previous point becomes the control point, and the curve ends
                // halfway to the new point. For example, with the last point at (10,10) and a move
                // to (20,30), the segment ends at (15,20).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                break;
            // Other actions, such as cancel, are not consumed and leave lastX, lastY and the empty
            // flag unchanged.
            default:
                return false;
        }
        lastX = x;
        lastY = y;
        empty = false;
        invalidate();
        return true;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void clear() {
        path.reset();
        empty = true;
        invalidate();
    }

    /**
     * 白底的签名图片，大小与签名板相同
     */
    public Bitmap getSignature() {
        // Before layout the view size is 0, so a 480 by 320 bitmap is used instead.
        int width = getWidth() > 0 ? getWidth() : 480;
        int height = getHeight() > 0 ? getHeight() : 320;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        return bitmap;
    }
}
