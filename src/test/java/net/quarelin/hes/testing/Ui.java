package net.quarelin.hes.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

/** Waiting for work the screens hand to worker threads, and finding what a screen shows. */
public final class Ui {
    private Ui() {
    }

    /** Runs the main looper until the condition holds (worker threads post back to it), or fails after 20 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            SystemClock.sleep(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps a view as a finger does: it must be shown and, once laid out, have a width and a height. */
    public static void tap(View view) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("a finger cannot tap " + view + ": shown " + view.isShown() + ", "
                    + view.getWidth() + "x" + view.getHeight());
        }
        view.performClick();
    }

    /** Taps row position of a list as a finger does (scrolled to first): the row must be shown and laid out. */
    public static void tapRow(AbsListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null || !row.isShown() || row.getWidth() == 0 || row.getHeight() == 0) {
            throw new AssertionError("a finger cannot tap row " + position + " of " + list + ": " + row);
        }
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The first shown TextView under root whose text contains text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
