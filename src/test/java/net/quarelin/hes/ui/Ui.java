/*
 * Package-private helpers shared by the screen tests here. They run Robolectric's paused main
 * looper, poll a condition through testing.Ui.waitUntil, and find rows in lists or bottom sheets.
 * waitFor always idles the looper once the condition holds, so callbacks posted by the reply that
 * satisfied it have run before the caller goes on. laidOut, pick and waitForDialogGone are all
 * built on it.
 */
package net.quarelin.hes.ui;

import static net.quarelin.hes.testing.Ui.tap;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.quarelin.hes.R;

import org.robolectric.shadows.ShadowDialog;

/** Small helpers for the screen tests of this package: run the main looper, wait for background replies, lay out lists. */
final class Ui {
    private Ui() {
    }

    static void idle() {
        // Runs every task queued on the main looper now, so posted UI work happens before
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shared wait of testing.Ui, then the main looper once more. */
    static void waitFor(BooleanSupplier condition) {
        net.quarelin.hes.testing.Ui.waitUntil("the condition", condition);
        idle();
    }

    /** Waits until no progress dialog (scopeDialog) is showing. */
    static void waitForDialogGone() {
        // Holds once the newest dialog is absent or hidden; older dialogs are not looked at.
        waitFor(() -> !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
    }

    /** The list once the screen shows it and has laid out its rows. */
    static RecyclerView laidOut(RecyclerView list) {
        waitFor(() -> list.isShown() && list.getChildCount() > 0);
        return list;
    }

    /** Clicks the selector, then the row with this text in the bottom sheet it opened (the newest fragment). */
    static void pick(FragmentActivity host, View selector, String title) {
        tap(selector);
        idle();
        List<Fragment> fragments = host.getSupportFragmentManager().getFragments();
        // The last fragment is taken as the newly opened sheet.
        RecyclerView rows = laidOut(fragments.get(fragments.size() - 1).requireView().findViewById(R.id.rv_type));
        // Only rows already laid out are searched, so a title off screen is not found and ends in
        // the AssertionError.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = rows.getChildAt(i).findViewById(R.id.tv_type);
            if (title.contentEquals(row.getText())) {
                tap(row);
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }
}
