/*
 * Sets or clears the light-status-bar flag on a view so status bar icons draw dark or light;
 * nothing happens below API 23 or for a null view.
 */
package net.quarelin.component;

import android.os.Build;
import android.view.View;

public class BaseActivtiy_decor {
    public static void setDarkStatusIcon(boolean darkStatusIcon, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (view != null) {
                // Reads the current mask and changes only one bit, so other system UI flags on the
                // view are kept.
                int vis = view.getSystemUiVisibility();
                if (darkStatusIcon) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                view.setSystemUiVisibility(vis);
            }
        }
    }
}
