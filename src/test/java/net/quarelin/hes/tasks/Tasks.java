/*
 * Helpers shared by the task tests that drive screens under Robolectric. login fills the static
 * fields of Login. The other helpers wait on the condition they need, such as server requests,
 * list rows, dialogs or started activities, using testing.Ui's polling wait followed by an idle of
 * the main looper. The pressed set is state shared across calls: login seeds it with every dialog
 * already shown, and press adds each dialog it taps. Because of that, dialog only returns a dialog
 * that appeared later, so call login before opening a screen and press each dialog you find.
 */
package net.quarelin.hes.tasks;

import static net.quarelin.hes.testing.Ui.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.core.BrushBox.view.ExpandMenuView;
import net.quarelin.hes.testing.StandInServer;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** Shared steps of the task tests: a signed-in officer, waiting for worker threads, lists, filters, dialogs. */
final class Tasks {
    private Tasks() {
    }

    /** Static login state as Login leaves it for an officer of the given layer. */
    static void login(String layer) throws Exception {
        // Every dialog shown so far, including dialogs left by earlier tests in the same run, is
        // marked as pressed so that dialog(title) ignores it.
        pressed.addAll(ShadowAlertDialog.getShownDialogs());
        Login.UserId = "U1";
        Login.UserName = "jdy1";
        Login.FullUserName = "监督员甲";
        Login.UserOrgId = "ORG1";
        Login.UserOrgName = "示例县卫生监督所";
        Login.GJ_USERID = "GJU1";
        Login.GUID = "430101";
        // The layer is the only value the callers vary: UnlicensedTest passes "3", and
        // WeeklyReportsTest passes "2" and "4".
        Login.LAYER = layer;
        Login.UserZylx = "";
        // A new JSONObject on each call, so nothing set on the user object by an earlier login
        // survives.
        Login.User_JSONObject = new JSONObject().put("ISADMIN", "NO");
        // Login keeps its resources for the code lists that Utility looks up
        Login._R = RuntimeEnvironment.getApplication().getResources();
    }

    /** The shared wait of testing.Ui, then the main looper once more. */
    static void waitFor(String what, BooleanSupplier condition) {
        net.quarelin.hes.testing.Ui.waitUntil(what, condition);
        // Idling after the condition holds runs any UI work that a worker thread posted, so the
        // caller sees views and dialogs already updated.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The n-th request that reached a path, once it has arrived. */
    static StubServer.Request request(StandInServer server, String path, int n) {
        // Waits until more than n requests have arrived, so n is zero-based: n = 0 waits for the
        // first request and returns it. The label reads "1 request(s) to ..." for n = 0, because n
        // + 1 is added before the string is joined.
        waitFor(n + 1 + " request(s) to " + path, () -> server.requests(path).size() > n);
        return server.requests(path).get(n);
    }

    /**
     * The screen's list once its load has ended (a filter clears the rows' data but keeps their count
     * until the new page comes), its adapter holds that many rows and the first are laid out.
     */
    static RecyclerView rows(Activity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.recycleView);
        // All conditions must hold at once. For count = 2 the wait passes only when refreshing is
        // false, the adapter reports exactly 2 items and at least one child is laid out. That last
        // check is what lets row() find a holder afterwards.
        waitFor(count + " rows", () -> !refreshing(activity) && list.getAdapter() != null
                && list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        return list;
    }

    /** Whether the screen's list is still loading (its refresh indicator shows). */
    static boolean refreshing(Activity activity) {
        // The cast needs a dwRefreshLayout view on the screen; if findViewById returns null, this
        // line throws instead of reporting false.
        return ((net.quarelin.publictool.myrecyclerview.view.DWRefreshLayout) activity.findViewById(R.id.dwRefreshLayout)).isRefreshing();
    }

    /** Row i of a list, scrolled into view. */
    static View row(RecyclerView list, int i) {
        // scrollToPosition only requests a layout, so the holder for i exists only after the
        // looper runs that layout, which the wait below polls for.
        list.scrollToPosition(i);
        waitFor("row " + i, () -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Opens filter tab tab of the screen's filter bar and picks the entry with that label. */
    static void pick(Activity activity, int tab, String label) {
        ExpandMenuView tabs = activity.findViewById(R.id.expandTabView);
        // Tapping the tab opens a popup, and the looper is idled so the popup is shown before
        // getLatestPopupWindow reads it.
        tap(tabs.getChildAt(tab));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup filter = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content is expected to hold its ListView as the first child.
        ListView entries = (ListView) filter.getChildAt(0);
        ListAdapter adapter = entries.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Items are compared with equals against the label, so the adapter's items must be the
            // label strings themselves, and the first match wins.
            if (label.equals(adapter.getItem(i))) {
                // A ListView has child views only for visible positions, so an entry outside that
                // range is selected first to bring it on screen.
                if (i < entries.getFirstVisiblePosition() || i > entries.getLastVisiblePosition()) {
                    entries.setSelection(i);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // The child index is the position minus the first visible one: with entries 3 to 8
                // visible, entry 5 is child 2.
                tap(entries.getChildAt(i - entries.getFirstVisiblePosition()));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no adapter item equals the label.
        throw new AssertionError("no filter entry " + label);
    }

    /** The shown view under root whose text is text, or null. */
    static TextView text(View root, String text) {
        // Searches depth-first in child order and returns the first match; a hidden view is
        // skipped even when its text matches.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for a shown dialog with that title (dialogs of worker threads included) and returns it. */
    static AlertDialog dialog(String title) {
        // The one-slot array lets the lambda hand the match back to the caller.
        AlertDialog[] found = new AlertDialog[1];
        waitFor("the dialog " + title, () -> {
            // a shown one that appeared after the last one pressed: a screen of an earlier test may
            // still show a dialog of the same title
            for (android.app.Dialog d : ShadowAlertDialog.getShownDialogs()) {
                // When several dialogs match, the last one in getShownDialogs order is kept.
                if (d instanceof AlertDialog && d.isShowing() && !pressed.contains(d)
                        && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                    found[0] = (AlertDialog) d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps a button of a dialog on the thread the dialog belongs to. */
    /** Dialogs already pressed, or shown before this test signed in. */
    private static final java.util.Set<android.app.Dialog> pressed = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    static void press(AlertDialog dialog, int which) {
        // Recorded before the tap, so a later dialog(title) with the same title waits for a new
        // dialog instead of returning this one.
        pressed.add(dialog);
        // a dialog of a worker thread is laid out on that thread
        waitFor("the dialog laid out", () -> dialog.getButton(which).getHeight() > 0);
        // A decor view with no handler is treated as belonging to the main thread.
        Looper looper = dialog.getWindow().getDecorView().getHandler() == null ? Looper.getMainLooper()
                : dialog.getWindow().getDecorView().getHandler().getLooper();
        if (looper == Looper.getMainLooper()) {
            tap(dialog.getButton(which));
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            // On a worker looper the tap is only posted, and the method returns without waiting.
            // Callers then wait on the tap's effect, such as a request or the next dialog.
            new android.os.Handler(looper).post(() -> tap(dialog.getButton(which)));
        }
    }

    /** The next activity the screen started (for a result or not), once it has started one. */
    static Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each poll moves to the next
        // start; the assignment inside the condition keeps the intent that ended the wait.
        waitFor("a started screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The message of the shared error dialog the screens show through their handler, once shown. */
    static String message(String text) {
        // Matches on the message and isShowing only; the pressed set is not consulted here.
        waitFor("the message " + text, () -> {
            List<android.app.Dialog> shown = ShadowAlertDialog.getShownDialogs();
            for (android.app.Dialog d : shown) {
                if (d instanceof AlertDialog && d.isShowing()
                        && text.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                    return true;
                }
            }
            return false;
        });
        // Returns the given text once the wait ends, so the call can be used inline.
        return text;
    }
}
