/*
 * A ViewPager whose swiping can be switched off. While the flag is false, both touch hooks return
 * false without calling the parent, so drags never move pages. The flag starts as true.
 */
package net.quarelin.hes.mainpage.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class WorkViewPager extends ViewPager {
    private boolean isCanScroll=true;

    public WorkViewPager(Context context) {
        super(context);
    }

    public WorkViewPager(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    /**
     * 设置ViewPager是否可以滚动
     */
    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}
