/*
 * Drives a full sign-in through the real Login screen against StandInServer. defaultReplies fills
 * in any reply a test did not write, and freshDevice resets the key engine. startLogin and submit
 * then post the credentials. activate answers the activation-code dialog with the code from the
 * key store, and waitForMainPage waits until Main_Page is started. signIn runs these steps in that
 * order; activate must follow submit, because it waits for both the dialog and an issued code.
 */
package net.quarelin.hes.testing;

import static net.quarelin.hes.testing.Ui.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.velrolor.SecurityEngine;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.Main_Page;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Signs in the way a user does: Login screen, the device-key activation with the code the key server sends,
 * LOGIN and the follow-up calls against the stand-in server, until Login opens Main_Page.
 */
public final class Session {
    public static final String USER = "13800000001";
    public static final String PASSWORD = "123456";
    /**
     * The sign-in reply for USER, with ISADMIN "NO" and LEVEL "3"; ID, ORGID and GUID are JSON
     * numbers, not strings.
     */
    public static final String LOGIN_REPLY = "{\"CODE\":\"000\",\"MSG\":\"\",\"ID\":1001,\"USERNAME\":\"" + USER + "\","
            + "\"USERFULLNAME\":\"张监督\",\"ORGID\":301,\"ORGNAME\":\"示例县卫生健康委员会\",\"ORGNAME_XKCF\":\"示例县卫生健康委员会\","
            + "\"ORGCODE\":\"430101\",\"ORG_CODE\":\"430101\",\"PARENTORGID\":201,\"PARENTORGCODE\":\"430100\",\"LEVEL\":\"3\","
            + "\"USERLEVEL\":\"3\",\"GUID\":4301,\"GUID_SHENG\":43,\"GUID_SHENG_V\":\"湖南省\",\"GUID_SHI\":4301,\"GUID_SHI_V\":\"长沙市\","
            + "\"GUID_SHI_SNAME\":\"长沙\",\"GUID_XIAN\":\"430101\",\"GUID_XIAN_V\":\"示例县\",\"GUID_XIAN_SNAME\":\"示例\","
            + "\"GUID_SELECTED\":\"430101\",\"GUID_SELECTED_LEVEL\":\"3\",\"GUID_SELECTED_V\":\"示例县\",\"ADDRCODE\":\"430101\","
            + "\"ADDRESS\":\"\",\"ADDRINFO\":\"\",\"PROVINCECODE\":\"430000\",\"CITYCODE\":\"430100\",\"DISTRICTCODE\":\"430101\","
            + "\"DEPT_CODE\":\"0401\",\"C_IDS\":\"\",\"DWFZR\":\"\",\"EFFECT\":\"1\",\"E_SIGNPHOTO\":\"\",\"FZRID\":\"\","
            + "\"GJ_USERID\":\"REN-1001\",\"ISADMIN\":\"NO\",\"ISFZR\":\"0\",\"ISGOVERNOR\":\"0\",\"IS_SUPERVISORS\":\"1\","
            + "\"JOBNUMBER\":\"JD001\",\"LXDH\":\"" + USER + "\",\"NUBENUM\":\"\",\"ORGID_SHENG\":\"101\",\"ORGID_SHI\":\"201\","
            + "\"ORGNAME_SHENG\":\"\",\"ORGNAME_SHI\":\"\",\"ORGPATH\":\"\",\"ORGPATH_1\":\"\",\"PHOTO\":\"\",\"P_ID\":\"\","
            + "\"SUPERVISE_TYPE\":\"\",\"SUPERVISORS_NUMBER\":\"43010001\",\"SUPERVISOR_ROLE\":\"\",\"USERTYPE\":\"1\","
            + "\"WSWH_JGJC\":\"示卫\",\"CREATETIME\":\"\"}";

    private Session() {
    }

    /** Replies for the calls around the login that a test did not write itself. */
    public static void defaultReplies(StandInServer server) {
        replyIfAbsent(server, "hnwj/UpdateHESConfigN.json", "{\"verName\":\"3.2\",\"verCode\":\"98\",\"upgradeNotes\":\"\"}");
        replyIfAbsent(server, "mobile/LOGIN", LOGIN_REPLY);
        replyIfAbsent(server, "r1/mobile/getJdyZhpg", "{\"CODE\":\"000\",\"dataJdy\":[]}");
        replyIfAbsent(server, "r1/mobile/getSysMenuListByUserid", "[]");
        replyIfAbsent(server, "r1/mobile/dbrwFind", "{\"CODE\":\"000\",\"list\":[],\"totalRow\":0}");
        // entity is the string "null", not JSON null.
        replyIfAbsent(server, "r1/mobile/equipmentInfo/findByModel", "{\"CODE\":\"000\",\"entity\":\"null\"}");
    }

    private static void replyIfAbsent(StandInServer server, String path, String body) {
        // A default is written only when the server's data directory has no file for that path
        // yet, so a reply queued earlier by the test is kept.
        if (!new File(server.dataDir(), path).exists()) {
            server.reply(path, body);
        }
    }

    /** A device with no key on it yet (the engine keeps its state in statics across tests). */
    public static void freshDevice() throws Exception {
        // Init runs on the app's data directory, the parent of getFilesDir(); issuedCode reads the
        // key store under that same directory.
        SecurityEngine.Init(RuntimeEnvironment.getApplication().getFilesDir().getParent());
    }

    /** Starts Login as the launcher does; the update check runs and, for a new user, opens M10_Privacy. */
    public static ActivityController<Login> startLogin() {
        // setup() takes Login through create, start and resume, so its start-up work begins here.
        return Robolectric.buildActivity(Login.class).setup();
    }

    /** Types the user and password and submits. */
    public static void submit(Login login, String user, String password) {
        ((EditText) login.findViewById(R.id.txtUser)).setText(user);
        ((EditText) login.findViewById(R.id.txtPWD)).setText(password);
        tap(login.findViewById(R.id.btnSubmit));
    }

    /** Waits for the activation-code dialog, types the code the key server issued and confirms it. */
    public static void activate(String user) {
        // All checks must hold together: a dialog is showing, its custom view is an EditText, its
        // decor view has a handler, and a code is already stored. Without the handler check, the
        // post below would fail on null.
        Ui.waitUntil("the activation-code dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView() instanceof EditText
                && ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView().getHandler() != null
                && issuedCode(user) != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        String code = issuedCode(user);
        // the dialog belongs to the worker thread that showed it
        dialog.getWindow().getDecorView().getHandler().post(() -> {
            input.setText(code);
            tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        });
    }

    /** The activation code the stand-in key server issued for the user, or null. */
    public static String issuedCode(String user) {
        File store = new File(new File(RuntimeEnvironment.getApplication().getFilesDir().getParent(), "secengine"), "keys.properties");
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream(store)) {
            properties.load(in);
        } catch (IOException e) {
            return null;
        }
        // Keys are "code." plus the lower-cased user; USER is all digits, so lowering leaves it
        // unchanged.
        return properties.getProperty("code." + user.toLowerCase());
    }

    /** Signs in a new user from the start and returns the Main_Page intent Login started. */
    public static Intent signIn(StandInServer server) throws Exception {
        defaultReplies(server);
        freshDevice();
        Login login = startLogin().get();
        submit(login, USER, PASSWORD);
        activate(USER);
        return waitForMainPage();
    }

    public static Intent waitForMainPage() {
        return waitForStarted(Main_Page.class);
    }

    /** The next started activity of that class, once the app has started one (others are passed over). */
    public static Intent waitForStarted(Class<?> activity) {
        Intent[] started = new Intent[1];
        // Each poll calls started(), which drains the queue of started intents as it goes.
        Ui.waitUntil("the app to open " + activity.getSimpleName(), () -> (started[0] = started(activity)) != null);
        return started[0];
    }

    /** The next started activity of that class among those started so far (others are passed over), or null. */
    public static Intent started(Class<?> activity) {
        Intent next;
        // Each call removes an intent, so activities passed over are gone for later callers. A
        // match ends the loop, and anything started after it stays queued.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Intents without a component never match.
            if (next.getComponent() != null && activity.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }
}
