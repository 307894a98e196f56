/*
 * Debounces clicks using static state shared by all buttons.
 */
package net.quarelin.component;

import android.os.SystemClock;

/**
 * 防止按钮连续点击
 */
public class ButtonUtils {
    /** 两次点击的最短间隔（毫秒） */
    private static final long DIFF = 1000;
    private static long lastClickTime = 0;
    private static int lastButtonId = -1;

    private ButtonUtils() {
    }

    /**
     * 同一按钮在间隔内再次点击时返回 true（调用方忽略这次点击）
     *
     * @param buttonId 按钮 id
     */
    public static boolean isFastDoubleClick(int buttonId) {
        long now = SystemClock.elapsedRealtime();
        // A rejected click does not refresh the time, so presses at 0, 600 and 1100 ms on one
        // button give false, true, false. A different id always passes and becomes the new
        // reference.
        boolean fast = buttonId == lastButtonId && now - lastClickTime < DIFF;
        if (!fast) {
            lastClickTime = now;
            lastButtonId = buttonId;
        }
        return fast;
    }
}
