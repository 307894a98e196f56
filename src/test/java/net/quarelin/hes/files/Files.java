/*
 * Gives the unit-file tests their shared steps. login fills Login's static fields so that screens
 * read a signed-in officer, and start and follow build activities through Robolectric and then
 * drain the main looper. The wait helpers poll a condition and then idle the looper again, so that
 * work posted back from worker threads lands before the assertions run. Requests, alert dialogs
 * and list rows are all found by polling, because screens reach the server and show some dialogs
 * off the main thread. Call login before starting any screen that reads the sign-in state.
 */
package net.quarelin.hes.files;

import static net.quarelin.hes.testing.Ui.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

import net.quarelin.hes.Login;
import net.quarelin.hes.testing.StandInServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Shared steps of the unit-file tests: a signed-in officer, waiting for worker threads, dialogs and results. */
final class Files {
    private Files() {
    }

    /** Static sign-in state as Login leaves it for an officer of the given layer. */
    static void login(String layer) throws Exception {
        // Only the layer differs between officers; every other value is fixed, e.g. both org ids
        // are ORG1 and both address codes are 430101, which later tests expect to see as GUID in
        // search requests.
        Login._R = RuntimeEnvironment.getApplication().getResources();
        Login.LAYER = layer;
        Login.UserId = "U1";
        Login.UserName = "jdy1";
        Login.FullUserName = "监督员甲";
        Login.UserOrgId = "ORG1";
        Login.QXORGID = "ORG1";
        Login.UserOrgName = "示例县卫生监督所";
        Login.UserAddressCode = "430101";
        Login.GUID_XIAN = "430101";
        Login.GJ_USERID = "GJU1";
        // ISADMIN is "NO", and each of the four org levels gets one id and name pair, with ids "1"
        // to "4".
        Login.User_JSONObject = new JSONObject().put("ISADMIN", "NO").put("ORGID_SHENG", "1").put("ORGNAME_SHENG", "省")
                .put("ORGID_SHI", "2").put("ORGNAME_SHI", "市").put("ORGID_XIAN", "3").put("ORGNAME_XIAN", "县")
                .put("ORGID_XIANG", "4").put("ORGNAME_XIANG", "乡");
    }

    static void idle() {
        // Runs the tasks due on the main looper, including those they post, so UI work started by
        // a tap has finished before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shared wait of testing.Ui, then the main looper once more. */
    static void waitFor(String what, BooleanSupplier condition) {
        // The extra idle runs whatever a worker thread posted back to the main looper just before
        // the condition turned true, such as an adapter update.
        net.quarelin.hes.testing.Ui.waitUntil(what, condition);
        idle();
    }

    /** The first request that reached the path, once it has arrived. */
    static StubServer.Request request(StandInServer server, String path) {
        // Polls instead of reading at once because screens send requests from worker threads; only
        // the first request to the path is returned, so later repeats are ignored.
        waitFor(path, () -> !server.requests(path).isEmpty());
        return server.requests(path).get(0);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start and resume; the idle then runs what
        // those callbacks posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity the host started last (for a result or not), with the host's intent. */
    static <T extends Activity> T follow(Activity host, Class<T> type) {
        Intent next = shadowOf(host).peekNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + next);
        }
        // The intent is consumed only after the class check passes, so the next peek on the host
        // sees the start after this one.
        shadowOf(host).getNextStartedActivity();
        return start(type, next);
    }

    /** Hands the result an opened screen set back to the screen that opened it. */
    static void returnResult(Activity host, Activity opened) {
        // The opened activity's own intent is passed back, and Robolectric matches it against the
        // host's starts for result to find the request code, so opened must have been built from
        // the intent the host started.
        shadowOf(host).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        idle();
    }

    /** Waits for a shown alert dialog whose title or message contains the text. */
    static AlertDialog alert(String text) {
        // A one-element array carries the found dialog out of the lambda, because captured locals
        // must be effectively final.
        AlertDialog[] found = new AlertDialog[1];
        waitFor("a dialog saying " + text, () -> {
            java.util.List<Dialog> shown;
            try {
                // worker threads show dialogs too: copy the list, or look again on the next round
                shown = new java.util.ArrayList<>(ShadowDialog.getShownDialogs());
            } catch (java.util.ConcurrentModificationException e) {
                return false;
            }
            for (Dialog d : shown) {
                // Only dialogs still showing count, so an earlier dismissed dialog with the same
                // text is not returned again; PersonalFilesTest waits for the same confirmation
                // text three times in a row.
                if (d instanceof AlertDialog && d.isShowing()) {
                    ShadowAlertDialog shadow = shadowOf((AlertDialog) d);
                    // Matches a substring of either the title or the message; the first match in
                    // shown order wins.
                    if (contains(shadow.getTitle(), text) || contains(shadow.getMessage(), text)) {
                        found[0] = (AlertDialog) d;
                        return true;
                    }
                }
            }
            return false;
        });
        return found[0];
    }

    private static boolean contains(CharSequence s, String text) {
        // A null title or message never matches.
        return s != null && s.toString().contains(text);
    }

    /** Clicks a dialog button on the thread the dialog belongs to (worker threads show some of them). */
    static void click(AlertDialog dialog, int which) {
        // Waits until the button has a height, so the tap lands on a measured, laid-out button.
        waitFor("the dialog laid out", () -> dialog.getButton(which).getHeight() > 0);
        View decor = dialog.getWindow().getDecorView();
        // With no handler, or with a handler on the main looper, the tap runs here; otherwise it
        // is posted to the dialog's own looper, because a view must be touched on the thread that
        // created it.
        if (decor.getHandler() == null || decor.getHandler().getLooper() == Looper.getMainLooper()) {
            tap(dialog.getButton(which));
            idle();
        } else {
            boolean[] done = new boolean[1];
            decor.getHandler().post(() -> {
                tap(dialog.getButton(which));
                done[0] = true;
            });
            // Returns only after the posted tap has run on the dialog's thread.
            waitFor("the dialog click", () -> done[0]);
        }
    }

    /** The list once the screen shows it and has laid out its rows. */
    static RecyclerView laidOut(RecyclerView list) {
        // isShown needs the list and all its ancestors visible, and a child count above zero means
        // getChildAt(0) returns a row.
        waitFor("the rows laid out", () -> list.isShown() && list.getChildCount() > 0);
        return list;
    }

    static String text(View root, int id) {
        // Throws ClassCastException when the view is not a TextView and NullPointerException when
        // the id is absent.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
