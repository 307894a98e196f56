/*
 * A FlexboxLayout that switches wrapping on when it is built, so a child that does not fit in a
 * row starts the next row.
 */
package net.quarelin.hes.core;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

/**
 * 流式布局：子控件从左到右排列，一行放不下时换行。
 */
public class FlowLayout extends FlexboxLayout {

    public FlowLayout(Context context) {
        // Delegates here so wrapping is set in one place.
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }
}
