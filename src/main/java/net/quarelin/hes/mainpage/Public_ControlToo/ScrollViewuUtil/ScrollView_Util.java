/*
 * Scrolls a ScrollView to the bottom of its inner LinearLayout plus an offset, and measures a
 * LinearLayout's natural height or width with no limit from its parent.
 */
package net.quarelin.hes.mainpage.Public_ControlToo.ScrollViewuUtil;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class ScrollView_Util {
    /**
     * 超出屏幕自动移动至高亮显示“输入框”
     * @param scrollView
     *          外层的ScrollView
     * @param ContentLinearLayout
     *          内层的LinearLayout
     * @param Location
     *          在内层高度基础上追加的滚动偏移
     */
	public static void getscrollView(final ScrollView scrollView , final LinearLayout ContentLinearLayout, int Location) {
		// post queues the scroll behind messages already waiting on the UI thread, such as a
		// pending layout pass, so the measured height reflects the current content.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				// For example, with a 1200 px measured content height and Location 50 this calls
				// scrollTo(0, 1250), and ScrollView limits the result to its largest scroll
				// position.
				scrollView.scrollTo(0, ContentLinearLayout.getMeasuredHeight()+Location);
			}
		});
	}

	/**
	 * 自动获取布局文件对应的渲染后的高宽
	 * @param view
	 *          获取渲染后的view
	 * @param GetHeight
	 *          获取的是高还是宽
	 * @return 测量得到的高或宽，view为空时返回0
	 */
	public static int getViewHeight(LinearLayout view, boolean GetHeight) {
	    int result = 0;
	    // A null view returns 0 without measuring.
	    if(view == null) return result;
	    //获取高
        if(GetHeight){
            //以不限制大小的方式测量
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            // Size 0 with UNSPECIFIED lets the view report whatever size its content asks for, so
            // the result can differ from the size it gets on screen.
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            //系统开始测试
            view.measure(w, h);
            //得到高
            result = view.getMeasuredHeight();
        }else {//获取宽
            // Both branches measure the same way, and only the dimension returned differs.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            //系统开始测试
            view.measure(w, h);
            result = view.getMeasuredWidth();
        }
        return result;
	}
}
