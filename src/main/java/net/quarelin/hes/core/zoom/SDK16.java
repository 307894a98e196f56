/*
 * Forwards a Runnable to View.postOnAnimation to run on the next animation frame.
 */
package net.quarelin.hes.core.zoom;

import android.view.View;

public class SDK16 {
    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
