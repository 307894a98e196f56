package net.quarelin.hes.mainpage.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动、完全展开的 GridView，与 Public_ControlToo.home.MyGridView 相同
 */
public class MyGridView extends net.quarelin.hes.mainpage.Public_ControlToo.home.MyGridView {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
