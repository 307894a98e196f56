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

    /**
     * Taps a view as a finger does: once it is shown and laid out with a width and a height (a dialog of a worker
     * thread is laid out on that thread), or fails.
     */
    public static void tap(View view) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            waitUntil("a finger to be able to tap " + view, () -> tappable(view));
        } else if (!tappable(view)) {
            throw new AssertionError("a finger cannot tap " + view);
        }
        view.performClick();
    }

    /** Taps row position of a list as a finger does (scrolled to first): once the row is shown and laid out. */
    public static void tapRow(AbsListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
        }
        waitUntil("a finger to be able to tap row " + position + " of " + list,
                () -> tappable(list.getChildAt(position - list.getFirstVisiblePosition())));
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
    }

    /** Taps the row of a list or grid that shows this text, once the row is shown. */
    public static void tapRow(AbsListView list, String text) {
        waitUntil("a row saying " + text, () -> findText(list, text) != null);
        tapRow(list, list.getPositionForView(findText(list, text)));
    }

    private static boolean tappable(View view) {
        return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /** Threads now running code of the class's inner classes, such as its worker threads (one that never ends stays counted). */
    public static long threadsIn(Class<?> owner) {
        return Thread.getAllStackTraces().values().stream().filter(frames -> java.util.Arrays.stream(frames)
                .anyMatch(frame -> frame.getClassName().startsWith(owner.getName() + "$"))).count();
    }

    /** Waits until no more threads run the class's inner classes than before (its worker threads have ended). */
    public static void waitForWorkersEnded(Class<?> owner, long before) {
        waitUntil("the worker threads of " + owner.getSimpleName() + " to end", () -> threadsIn(owner) <= before);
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
