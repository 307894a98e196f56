/*
 * Colors the status bar, optionally dimmed toward black.
 */
package net.quarelin.component;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class StatusBarUtil {
    private StatusBarUtil() {
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity       页面
     * @param color          颜色
     * @param statusBarAlpha 叠加在颜色上的黑色透明度 0-255，0 为原色
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and system-bar background drawing is enabled because the
        // status bar color only shows under that combination.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darken(color, statusBarAlpha));
    }

    private static int darken(int color, int alpha) {
        if (alpha <= 0) {
            return color;
        }
        // Each channel is scaled by 1 - alpha/255 and rounded, so alpha 51 turns red 200 into 160;
        // alpha above 255 is capped, giving black.
        float a = 1 - Math.min(alpha, 255) / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        // The result is always opaque; any alpha in the input color is dropped.
        return Color.argb(255, red, green, blue);
    }
}
