/*
 * Static helpers shared by the inspection tests. login fills the static Login fields, and waitFor
 * and single block until a condition or request appears and then drain the main looper. field
 * pulls one value out of a URL-encoded form body. openForResult and returnResult carry a child
 * screen's result back to its host, and sample and confirm repeat common taps. Tests call login
 * first, then build screens, then read the posted requests.
 */
package net.quarelin.hes.inspections;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.net.URLDecoder;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.StubServer;

import static net.quarelin.hes.testing.Ui.tap;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the inspection tests: a logged-in inspector, waiting for worker threads, reading a posted form. */
final class Inspections {
    private Inspections() {
    }

    /** Static login state as Login leaves it for an inspector of the given layer. */
    static void login(String layer) throws Exception {
        // These fields are static, so each test sets them afresh before building any screen; the
        // layer is the only value that varies.
        Login.UserId = "U1";
        Login.UserName = "jdy1";
        Login.FullUserName = "监督员甲";
        Login.UserOrgId = "ORG1";
        Login.UserOrgName = "卫生监督所";
        Login.GJ_USERID = "GJU1";
        Login.LAYER = layer;
        Login.User_JSONObject = new JSONObject();
        // Login keeps its resources for the code lists that Utility looks up
        Login._R = RuntimeEnvironment.getApplication().getResources();
    }

    /** The shared wait of testing.Ui, then the main looper once more. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // waitUntil labels its failure "the condition". The idle then runs main-looper tasks
        // queued while waiting, so views match the new state.
        net.quarelin.hes.testing.Ui.waitUntil("the condition", condition);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One field of a posted form, URL-decoded. */
    static String field(StubServer.Request request, String name) throws Exception {
        // Splits the body on '&' and matches the raw name exactly; only the value is decoded. For
        // example, "TYPE=GGCS&AJCC=%7B..." gives "GGCS" for TYPE. The first match wins, pairs with
        // no '=' or an empty name are skipped, and a missing name gives null.
        for (String pair : request.body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    /** The single request that reached a path, once it has arrived. */
    static StubServer.Request single(net.quarelin.hes.testing.StandInServer server, String path) throws Exception {
        // The wait has no upper bound on the count: if several requests reached the path, the
        // first is returned and the rest are ignored.
        waitFor(() -> !server.requests(path).isEmpty());
        List<StubServer.Request> requests = server.requests(path);
        return requests.get(0);
    }

    /** Opens the list screen the host just started for a result, lets it answer, and hands its result back. */
    static <T extends android.app.Activity> T openForResult(android.app.Activity host, Class<T> type) {
        // getNextStartedActivityForResult removes the intent from Robolectric's queue, so each
        // call takes the next pending start.
        Intent open = shadowOf(host).getNextStartedActivityForResult().intent;
        T list = org.robolectric.Robolectric.buildActivity(type, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * list.getIntent() is the intent openForResult built the screen from, so the host can match
     * the result to its pending request.
     */
    static void returnResult(android.app.Activity host, android.app.Activity list) {
        shadowOf(host).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ticks the first sample item and enters its counts. */
    static void sample(android.app.Activity activity, String checked, String passed) {
        // Only the first row of ll_addView is used. Its chek_gx is ticked before the checked and
        // passed counts are typed.
        LinearLayout items = activity.findViewById(R.id.ll_addView);
        View first = items.getChildAt(0);
        tap(first.findViewById(R.id.chek_gx));
        ((EditText) first.findViewById(R.id.txt_jcs)).setText(checked);
        ((EditText) first.findViewById(R.id.txt_hgs)).setText(passed);
    }

    static void confirm() {
        // Taps the positive button of the most recent dialog; if no dialog has been shown,
        // getLatestAlertDialog returns null and this throws.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }
}
