/*
 * Helpers for the chart-screen tests. They set the Login statics from the shared login reply
 * without running the login screen, wait for the n-th request on a path, and wait until every
 * WebView of a screen has been given a javaCall script, returning those scripts.
 */
package net.quarelin.hes.libstats;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import net.quarelin.hes.Login;
import net.quarelin.hes.testing.Session;
import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.testing.Ui;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** What the chart screens' worker threads sent to the server and handed to the pages. */
final class Charts {
    private Charts() {
    }

    /** The Login fields the screens read, as Login sets them from the shared LOGIN reply (ADDRCODE 430101, LEVEL 3). */
    static void signedIn() {
        // JSONException is checked, so any failure here is rethrown as an AssertionError and fails
        // the test at setup.
        try {
            JSONObject user = new JSONObject(Session.LOGIN_REPLY);
            // Login._R is given the application's Resources along with the user fields.
            Login._R = RuntimeEnvironment.getApplication().getResources();
            Login.User_JSONObject = user;
            Login.UserId = user.getString("ID");
            Login.UserOrgName = user.getString("ORGNAME");
            Login.LAYER = user.getString("LEVEL");
            Login.ADDRID = user.getString("ADDRCODE");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The n-th request of the path (from 1), once it has arrived. */
    static StubServer.Request request(StandInServer server, String path, int n) {
        // n counts from 1: request(server, path) asks for n 1 and reads index 0. The label names
        // what was awaited if the wait fails.
        Ui.waitUntil("request " + n + " of " + path, () -> server.requests(path).size() >= n);
        return server.requests(path).get(n - 1);
    }

    static StubServer.Request request(StandInServer server, String path) {
        return request(server, path, 1);
    }

    /** The scripts the pages got, once every WebView has been handed javaCall (500 ms after the reply). */
    static String[] pageCalls(Activity activity, int... webViewIds) {
        String[] calls = new String[webViewIds.length];
        Ui.waitUntil("javaCall on every page", () -> {
            for (int i = 0; i < webViewIds.length; i++) {
                // Only the last URL loaded into each WebView is seen, so a later non-javaCall load
                // keeps the wait going.
                calls[i] = shadowOf((WebView) activity.findViewById(webViewIds[i])).getLastLoadedUrl();
                // Null means nothing has been loaded yet. One page not ready restarts the check of
                // every page on the next poll, and calls is overwritten each time.
                if (calls[i] == null || !calls[i].startsWith("javascript:javaCall(")) return false;
            }
            return true;
        });
        return calls;
    }
}
