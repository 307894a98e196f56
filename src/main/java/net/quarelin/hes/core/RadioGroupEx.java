/*
 * A RadioGroup that places its children left to right and wraps to a new row when the next child,
 * margins included, would pass the width inside the padding. onMeasure adds up row widths and
 * heights to size the group. onLayout repeats the same row split, keeping the rows and their
 * heights, then places each child from the top-left padding corner. Children that are GONE take no
 * space. Both passes cast child layout params to MarginLayoutParams.
 */
package net.quarelin.hes.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

public class RadioGroupEx extends RadioGroup {

    /**
     * Rows from the last onLayout, each a list of visible children; cleared and rebuilt on every
     * layout.
     */
    private List<List<View>> mAllViews = new ArrayList<List<View>>();

    /**
     * Height of each row in mAllViews, margins included, at the same index.
     */
    private List<Integer> mLineHeight = new ArrayList<Integer>();


    public RadioGroupEx(Context context) {
        super(context);
    }

    public RadioGroupEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获得宽的模式 和宽 以及 高和高的模式
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // 宽和高 如果包裹内容 这里面的宽高 显然 是包括内容的测量宽度和高度
        // 赋个初值
        int width = 0;
        int height = 0;

        // 记录每一行的宽度和高度
        int lineWidth = 0;
        int lineHeight = 0;

        // 获得孩子的个数
        int cCount = getChildCount();

        // Example: with 300 px inside the padding and children 120, 120 and 100 px wide, 240 still
        // fits but 340 does not. The third child therefore starts a second row, giving width 240
        // and height equal to the first row's tallest child plus the third child's height.
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // 隐藏的子控件不参与测量
            if (child.getVisibility() == View.GONE) {
                // A GONE last child must still add the open row, because the flush at the end of
                // the loop runs only for a visible last child.
                if (i == cCount - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }

            // 测量每一个孩子的宽和高
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // 得到LayoutParams
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            // 子宽和高 以及 还有margin
            int childWidth = child.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin
                    + lp.bottomMargin;

            // 换行了
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft()
                    - getPaddingRight()) {
                // 得到最大限度 总之就是最大值
                width = Math.max(width, lineWidth);
                // height叠加 这一行的高度
                height += lineHeight;
                // 记录新一行的 宽高
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                // 这一行的宽度累加
                lineWidth += childWidth;
                // 这一行的高度
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // 到达最后一个
            if (i == cCount - 1) {
                // 得到最大的宽度
                width = Math.max(lineWidth, width);
                // height叠加
                height += lineHeight;
            }
        }

        /**
         * 不是精确模式时 使用测量出的内容宽高
         */
        if (modeWidth != MeasureSpec.EXACTLY) {
            // + padding left and right
            width = width + getPaddingLeft() + getPaddingRight();
        } else {
            // 自己的宽和高都是 在宽和高模式是 精确模式的时候
            width = sizeWidth;
        }

        // When not EXACTLY, the content size plus padding is used even if it is larger than an
        // AT_MOST limit.
        if (modeHeight != MeasureSpec.EXACTLY) {
            // + padding top and bottom
            height = height + getPaddingTop() + getPaddingBottom();
        } else {
            // 自己的宽和高都是 在宽和高模式是 精确模式的时候
            height = sizeHeight;
        }

        /**
         * 用于给自己设定宽度和高度 以上是处理自定义
         */
        setMeasuredDimension(width, height);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // 先清空
        mAllViews.clear();
        // Cleared first because onLayout can run many times on the same view.
        mLineHeight.clear();

        // 自己的宽度
        int width = getWidth();
        // 这一行的宽度
        int lineWidth = 0;
        // 这一行的高度
        int lineHeight = 0;

        // 存储一行
        List<View> lineViews = new ArrayList<View>();

        // 孩子数目
        int cCount = getChildCount();

        // A first child wider than the space triggers a wrap with an empty row, which is stored as
        // a zero-height row.
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // 隐藏的子控件不参与分行
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            // The margins are added in the wrap test below, so the split matches the one onMeasure
            // made.
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // 换行
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width
                    - getPaddingLeft() - getPaddingRight()) {
                // 记录这一行的所有的View以及最大高度
                mLineHeight.add(lineHeight);
                mAllViews.add(lineViews);

                // 收下一行的宽/高
                lineWidth = 0;
                // The new row starts with this child's height, margins included.
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                // 新的一行 应该清零
                lineViews = new ArrayList<View>();

            }

            // 累加控件宽
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            // 这一行的最大高度
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin
                    + lp.bottomMargin);
            // 添加这个孩子到集合
            lineViews.add(child);
        }

        // 记录最后的一行
        mLineHeight.add(lineHeight);
        mAllViews.add(lineViews);

        /*
         * 遍历所有的View 子控件 指定摆放的位置
         */

        // 摆放的x坐标 + 左侧padding
        int left = getPaddingLeft();
        // 摆放的y坐标
        int top = getPaddingTop();

        // 行数
        int lineNum = mAllViews.size();

        // Each row begins at the left padding, and each row's top is the previous row's top plus
        // that row's height.
        for (int i = 0; i < lineNum; i++) {
            // 当前行的views
            lineViews = mAllViews.get(i);

            lineHeight = mLineHeight.get(i);

            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                // 隐藏的子控件不参与布局
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();

                // 子控件测量宽高
                int cWidth = child.getMeasuredWidth();
                int cHeight = child.getMeasuredHeight();

                // 找出lp的左上坐标点
                int lc = left + lp.leftMargin;
                // Children sit at their row's top plus their top margin; shorter children are not
                // centered within the row.
                int tc = top + lp.topMargin;

                int rc = lc + cWidth;
                int bc = tc + cHeight;

                // child布局
                child.layout(lc, tc, rc, bc);

                // left累加已摆放控件的宽度
                left += cWidth + lp.leftMargin + lp.rightMargin;
            }
            // 每次换行重置
            left = getPaddingLeft();
            // top累加每一行的高度
            top += lineHeight;

        }

    }
}
