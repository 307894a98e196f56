package net.quarelin.hes.shell;

import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.core.UserManage;
import net.quarelin.hes.mainpage.Main_Page;
import net.quarelin.hes.mainpage.mysettings.M10_Privacy;
import net.quarelin.hes.testing.Session;
import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.testing.Ui;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public StandInServer server = new StandInServer();

    @Before
    public void device() throws Exception {
        Session.freshDevice();
    }

    @Test
    public void newUserActivatesTheKeySignsInAndReachesMainPage() throws Exception {
        Session.defaultReplies(server);
        Login login = Session.startLogin().get();
        // the update check finds no newer version and, with no stored user, shows the privacy policy
        Ui.waitUntil("the privacy policy", () -> Session.started(M10_Privacy.class) != null);

        Session.submit(login, Session.USER, Session.PASSWORD);
        Session.activate(Session.USER);
        assertNotNull(Session.waitForMainPage());

        // The LOGIN request carries the user name inside a JSON parameter.
        assertTrue(server.requests("mobile/LOGIN").get(0).params().contains("\"USERNAME\":\"" + Session.USER + "\""));
        // The menu list is fetched exactly once per sign-in.
        assertEquals(1, server.requests("r1/mobile/getSysMenuListByUserid").size());
        assertEquals("张监督", Login.FullUserName);
        assertEquals("3", Login.LAYER);
        // The user info is stored, which is what lets the next start sign in without typing.
        assertTrue(UserManage.getInstance().hasUserInfo(login));
    }

    @Test
    public void storedUserIsSignedInAtStartWithoutTyping() throws Exception {
        Session.signIn(server);
        // Counts the logins so far, so the start below must add exactly one.
        int logins = server.requests("mobile/LOGIN").size();
        Session.startLogin();
        assertNotNull(Session.waitForMainPage());
        assertEquals(logins + 1, server.requests("mobile/LOGIN").size());
    }

    @Test
    public void storedUserIsStillSignedInWhenTheUpdateCheckFails() throws Exception {
        Session.signIn(server);
        // The update check now returns an error code, and the stored user must still reach the
        // main page.
        server.reply("hnwj/UpdateHESConfigN.json", "{\"CODE\":\"500\",\"MSG\":\"服务器繁忙\"}");
        Session.startLogin();
        assertNotNull(Session.waitForMainPage());
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndRefusedWhenNotSignedLikeTheApp() {
        Session.defaultReplies(server);
        // verCode 99 marks a newer version, so the upgrade dialog shows with these notes.
        server.reply("hnwj/UpdateHESConfigN.json", "{\"verName\":\"3.3\",\"verCode\":\"99\",\"upgradeNotes\":\"修复若干问题\"}");
        // The download is a plain text body, not an installer, so it cannot be signed like the
        // app.
        server.reply("hnwj/HES.apk", "not an installer");
        Login login = Session.startLogin().get();
        Ui.waitUntil("the upgrade dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertNotNull(Ui.findText(upgrade.getWindow().getDecorView(), "修复若干问题"));

        tap(upgrade.findViewById(R.id.btn_update));
        Ui.waitUntil("the refusal", () -> login.getString(R.string.error33_1).equals(ShadowToast.getTextOfLatestToast()));
        // The installer is fetched once, by the update tap.
        assertEquals(1, server.requests("hnwj/HES.apk").size());
        // After the refusal, the update button shows its 马上升级 label.
        assertEquals("马上升级", ((TextView) upgrade.findViewById(R.id.btn_update)).getText().toString());
    }

    @Test
    public void shortUserNameOrPasswordIsRefusedBeforeAnyServerCall() {
        Session.defaultReplies(server);
        Login login = Session.startLogin().get();
        // A seven-character user name is refused with error2, and the user field is cleared.
        Session.submit(login, "1380000", Session.PASSWORD);
        assertEquals(login.getString(R.string.error2), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) login.findViewById(R.id.txtUser)).getText().toString());

        // A five-character password is refused with error5.
        Session.submit(login, Session.USER, "12345");
        assertEquals(login.getString(R.string.error5), ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the server.
        assertTrue(server.requests("mobile/LOGIN").isEmpty());
    }

    @Test
    public void serverRefusalIsShownWithItsMessage() {
        Session.defaultReplies(server);
        server.reply("mobile/LOGIN", "{\"CODE\":\"997\",\"MSG\":\"该账号已停用\"}");
        Login login = Session.startLogin().get();
        Session.submit(login, Session.USER, Session.PASSWORD);
        Session.activate(Session.USER);
        // The refusal dialog's message is the reply's MSG, shown as it is.
        Ui.waitUntil("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "该账号已停用".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertNull(Session.started(Main_Page.class));
    }
}
