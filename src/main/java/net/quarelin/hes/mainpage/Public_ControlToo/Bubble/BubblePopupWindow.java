/*
 * Shows a popup whose content sits inside a rounded, bordered frame. Callers set the content with
 * setBubbleView and then call show. show measures the frame first, so it can place the popup just
 * above, left of or right of the anchor's on-screen position. Every other gravity value drops the
 * popup below the anchor.
 */
package net.quarelin.hes.mainpage.Public_ControlToo.Bubble;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * 气泡提示窗：内容放在圆角气泡里，点外面关闭；show按gravity显示在锚点控件的上、下、左或右侧。
 */
public class BubblePopupWindow extends PopupWindow {
    private final Context context;
    private final FrameLayout bubble;

    public BubblePopupWindow(Context context) {
        super(context);
        this.context = context;
        // A single frame owns the bubble background. setBubbleView swaps only its child.
        bubble = new FrameLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FFFFF8DC"));
        background.setStroke(2, Color.parseColor("#FFE0B050"));
        background.setCornerRadius(16);
        bubble.setBackground(background);
        // 8 dp in pixels; for example, density 2 gives 16 px of padding on each side.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        bubble.setPadding(padding, padding, padding, padding);
        setContentView(bubble);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a non-null background, so a touch outside the popup
        // dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setBubbleView(View view) {
        // Clears the previous content, so the frame holds at most one child.
        bubble.removeAllViews();
        bubble.addView(view);
    }

    /**
     * @param parent       锚点控件
     * @param gravity      Gravity.TOP/BOTTOM/LEFT/RIGHT（80为下方）
     * @param bubbleOffset 沿锚点边的偏移像素
     */
    public void show(View parent, int gravity, float bubbleOffset) {
        // Measuring with UNSPECIFIED gives the bubble's natural size before it is shown. The side
        // placements need that size.
        bubble.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = bubble.getMeasuredWidth();
        int h = bubble.getMeasuredHeight();
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        int offset = (int) bubbleOffset;
        switch (gravity) {
            case Gravity.TOP:
                // Bottom edge meets the anchor's top. For example, an anchor at y 500 and a bubble
                // 60 px high give y 440. The offset shifts the bubble sideways.
                showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + offset, location[1] - h);
                break;
            case Gravity.LEFT:
                // Right edge meets the anchor's left. Here the offset shifts the bubble down.
                showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - w, location[1] + offset);
                break;
            case Gravity.RIGHT:
                // Left edge starts at the anchor's right edge, which is its screen x plus its
                // width.
                showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + parent.getWidth(), location[1] + offset);
                break;
            default:
                // BOTTOM (80) and any unlisted gravity land here. The offset moves the popup
                // horizontally below the anchor.
                showAsDropDown(parent, offset, 0);
                break;
        }
    }
}
