/* Working replacement for the swipe library's row layout (com.daimajia.swipe.SwipeLayout): a FrameLayout whose last
   child (the surface) slides left on a horizontal drag to reveal the child before it (the bottom view, placed at the
   right edge); released past half the bottom view's width it stays open, otherwise it closes. ShowMode PullOut (the
   only mode the app sets) moves the bottom view in with the surface. open()/close() do it from code;
   addOpenListener tells the adapter (Single mode) when a row opens. */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {
    /**
     * Only PullOut here; the library also offers LayDown, where the bottom view stays still under
     * the sliding surface.
     */
    public enum ShowMode { PullOut }

    private final int touchSlop;
    private final List<Runnable> openListeners = new ArrayList<>();
    private ShowMode showMode = ShowMode.PullOut;
    private float offset, downX, downY, downOffset;
    private boolean dragging;

    public SwipeLayout(Context context) { this(context, null); }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        apply();
    }

    /**
     * Jumps open at once, where the library's open() animates; close() likewise.
     */
    public void open() { setOffset(bottomWidth(), true); }

    public void close() { setOffset(0, false); }

    public boolean isOpen() { return offset > 0 && offset >= bottomWidth(); }

    /**
     * Runnable run on each open, in place of the library's SwipeListener callbacks.
     */
    public void addOpenListener(Runnable listener) { openListeners.add(listener); }

    private View surface() { return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1); }

    private View bottom() { return getChildCount() < 2 ? null : getChildAt(getChildCount() - 2); }

    private float bottomWidth() { return bottom() == null ? 0 : bottom().getWidth(); }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View b = bottom();
        // Only the right edge is supported; the library can also reveal bottom views at the left,
        // top and bottom edges.
        if (b != null) { // the bottom view sits at the right edge, at its own width
            int w = b.getMeasuredWidth();
            b.layout(getWidth() - getPaddingRight() - w, b.getTop(), getWidth() - getPaddingRight(), b.getBottom());
        }
        apply();
    }

    private void setOffset(float value, boolean notify) {
        offset = Math.max(0, Math.min(value, bottomWidth()));
        apply();
        if (notify && isOpen()) for (Runnable r : new ArrayList<>(openListeners)) r.run();
    }

    private void apply() {
        View s = surface(), b = bottom();
        if (s != null) s.setTranslationX(-offset);
        if (b != null) b.setTranslationX(bottomWidth() - offset); // PullOut
    }

    private void keepTouches() { // the list must not take a horizontal drag over
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = offset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX, dy = ev.getY() - downY;
                if (bottom() != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    keepTouches();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = offset;
                return bottom() != null;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                keepTouches();
                setOffset(downOffset - (ev.getX() - downX), false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Settles by position alone; the library also weighs the release velocity.
                    if (offset > bottomWidth() / 2) open(); else close();
                } else if (offset > 0) {
                    close();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
