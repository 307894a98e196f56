/*
 * Drives the me tab of Main_Page through the profile actions it offers: performance figures,
 * signature, avatar, organisation seals, password change and log-off. Every test signs in with
 * openMe, which first registers the performance and USER_UPDATE replies. Activities started for a
 * result are read from the Robolectric shadow and answered with receiveResult, since nothing
 * launches them here. Completion is always detected by polling the server's recorded requests, a
 * toast or a dialog. The tests then assert on the DATA JSON that was sent.
 */
package net.quarelin.hes.shell;

import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.model.UserModel;
import net.quarelin.hes.mainpage.Main_Page;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.hes.signature.Signa;
import net.quarelin.hes.testing.Session;
import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONObject;

import android.net.Uri;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.nio.file.Files;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Registers the replies before the activity is built, because the tab may ask for them as soon
     * as it is shown.
     */
    private Main_Page openMe() throws Exception {
        // 96.5 in ZHDF is the figure showsTheOfficersPerformance waits for on screen.
        server.reply("r1/mobile/getJdyZhpg", "{\"CODE\":\"000\",\"dataJdy\":[{\"ZHDF\":96.5,\"DWWHS\":12,\"JDS\":30,\"JDS_PT\":80,"
                + "\"JCS\":25,\"JCS_PT\":75,\"AJS_JY\":3,\"AJS_JY_PT\":60,\"AJS_YB\":1,\"AJS_YB_PT\":50}]}");
        // One shared reply for the signature, avatar and password tests; each reads the first
        // USER_UPDATE request's DATA.
        server.reply("mobile/USER_UPDATE", "{\"CODE\":\"000\",\"MSG\":\"保存成功\"}");
        Main_Page page = Robolectric.buildActivity(Main_Page.class, Session.signIn(server)).setup().get();
        tap(page.findViewById(R.id.rb_mine));
        return page;
    }

    @Test
    public void showsTheOfficersPerformance() throws Exception {
        Main_Page page = openMe();
        Ui.waitUntil("the performance figures", () -> Ui.findText(page.findViewById(R.id.fl_content), "96.5") != null);
        // The name is not in any reply set up here, so it has to come from the signed-in session.
        assertNotNull(Ui.findText(page.findViewById(R.id.fl_content), "张监督"));
    }

    @Test
    public void signatureFromThePadIsStoredAndSavedAsTheUsersSignature() throws Exception {
        // getPath supplies the storage key and ossInfo the bucket "hes", so the upload is expected
        // as a PUT to "hes/sign/1001.png", bucket then key.
        server.reply("tyy/object/getPath", "{\"CODE\":\"000\",\"PATH\":\"sign/1001.png\"}");
        server.reply("tyy/object/ossInfo", "{\"CODE\":\"000\",\"ACCESSID\":\"id\",\"ACCESSKEY\":\"key\",\"BUCKET\":\"hes\"}");
        Main_Page page = openMe();
        Ui.waitUntil("the me tab", () -> page.findViewById(R.id.tv_signature) != null && page.findViewById(R.id.tv_signature).isShown());
        tap(page.findViewById(R.id.tv_signature));
        // The tap starts Signa for a result; its intent is taken from the shadow so the same
        // intent can be answered below.
        Intent pad = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Signa.class.getName(), pad.getComponent().getClassName());

        // A three-byte file stands for the drawn pad image; only its path travels back, in the
        // "path" extra.
        File drawn = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sign.png");
        Files.write(drawn.toPath(), new byte[]{1, 2, 3});
        shadowOf(page).receiveResult(pad, Activity.RESULT_OK, new Intent().putExtra("path", drawn.getPath()));

        // USER_UPDATE is awaited last because the PUT is read next without any wait, so it must
        // already be recorded by then.
        Ui.waitUntil("the signature saved", () -> !server.requests("mobile/USER_UPDATE").isEmpty());
        StubServer.Request put = server.requests("hes/sign/1001.png").get(0);
        assertEquals("PUT", put.method);
        assertEquals("sign/1001.png", new JSONObject(server.requests("mobile/USER_UPDATE").get(0).param("DATA")).getString("E_SIGNPHOTO"));
    }

    @Test
    public void pickedAndCroppedAvatarIsUploadedAndSavedAsTheUsersPhoto() throws Exception {
        server.reply("tyy/object/getPath", "{\"CODE\":\"000\",\"PATH\":\"photo/1001.jpg\"}");
        server.reply("tyy/object/ossInfo", "{\"CODE\":\"000\",\"ACCESSID\":\"id\",\"ACCESSKEY\":\"key\",\"BUCKET\":\"hes\"}");
        Main_Page page = openMe();
        Ui.waitUntil("the me tab", () -> page.findViewById(R.id.iv_avatar) != null && page.findViewById(R.id.iv_avatar).isShown());
        tap(page.findViewById(R.id.iv_avatar));
        // Skips any other for-result starts until the GET_CONTENT picker, which is answered with a
        // file URI as the picked image.
        Intent pick = startedForResult(page, Intent.ACTION_GET_CONTENT);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // A null action makes the helper look for the UCrop activity, started after the pick is
        // returned.
        Intent crop = startedForResult(page, null);
        // The cropped file is named after Session.USER and handed back through
        // UCrop.EXTRA_OUTPUT_URI; its bytes differ from the picked file's.
        File cropped = new File(RuntimeEnvironment.getApplication().getCacheDir(), Session.USER + "_avatar.jpg");
        Files.write(cropped.toPath(), new byte[]{4, 5, 6});
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)));

        Ui.waitUntil("the photo saved", () -> !server.requests("mobile/USER_UPDATE").isEmpty());
        assertEquals("PUT", server.requests("hes/photo/1001.jpg").get(0).method);
        assertEquals("photo/1001.jpg", new JSONObject(server.requests("mobile/USER_UPDATE").get(0).param("DATA")).getString("PHOTO"));
    }

    /** The next activity started for a result with that action (null: the crop screen), passing over others. */
    private static Intent startedForResult(Main_Page page, String action) {
        // Each call consumes one recorded intent, so intents passed over here are gone for later
        // lookups; if the queue empties first, the shadow returns null and the test fails with an
        // exception.
        Intent next;
        do {
            next = shadowOf(page).getNextStartedActivityForResult().intent;
        } while (action == null ? !next.getComponent().getClassName().equals(UCropActivity.class.getName()) : !action.equals(next.getAction()));
        return next;
    }

    @Test
    public void theOrganisationsSealsAreFetchedOntoTheDevice() throws Exception {
        // The seal is written into the server's data folder under seal/org.png, and the object/get
        // reply points its URL there. The bytes later read from the device thus show that the
        // download went through.
        File seal = new File(server.dataDir(), "seal/org.png");
        seal.getParentFile().mkdirs();
        Files.write(seal.toPath(), new byte[]{7, 7, 7});
        server.reply("tyy/object/get", "{\"CODE\":\"000\",\"URL\":\"http://127.0.0.1:8765/seal/org.png\"}");
        Main_Page page = openMe();
        // Both org photo keys are set after the page opens and before the tap; the test then
        // requires a get request whose KEY is "org/black.png".
        UserModel.INSTANCE.setOrgPhotoUrl("org/colour.png");
        UserModel.INSTANCE.setOrgPhotoUrl1("org/black.png");
        Ui.waitUntil("the me tab", () -> page.findViewById(R.id.tv_authorization) != null && page.findViewById(R.id.tv_authorization).isShown());
        tap(page.findViewById(R.id.tv_authorization));

        // The end of the fetch is signalled only by the gz_success toast.
        Ui.waitUntil("the seals stored", () -> page.getString(R.string.gz_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.requests("tyy/object/get").stream().anyMatch(r -> "org/black.png".equals(r.param("KEY"))));
        // The black seal lands at the fixed path /sdcard/gzblack.png with the bytes 7, 7, 7 served
        // above.
        assertArrayEquals(new byte[]{7, 7, 7}, Files.readAllBytes(new File("/sdcard/gzblack.png").toPath()));
    }

    @Test
    public void newPasswordChangesTheKeyAndTheServerPassword() throws Exception {
        Main_Page page = openMe();
        Ui.waitUntil("the me tab", () -> page.findViewById(R.id.tv_password) != null && page.findViewById(R.id.tv_password).isShown());
        tap(page.findViewById(R.id.tv_password));
        // The me tab's fragment is tagged with the rb_mine id as a string; the password dialog
        // lives in its child fragment manager.
        Fragment me = page.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_mine));
        // Both the fragment and its view must exist, because the fields are looked up on the view.
        Ui.waitUntil("the password dialog", () -> me.getChildFragmentManager().findFragmentByTag("change_password_dialog") != null
                && me.getChildFragmentManager().findFragmentByTag("change_password_dialog").getView() != null);
        View dialog = me.getChildFragmentManager().findFragmentByTag("change_password_dialog").getView();
        ((EditText) dialog.findViewById(R.id.et_text)).setText("Abc12345!");
        tap(dialog.findViewById(R.id.tv_confirm));

        Ui.waitUntil("the server password update", () -> !server.requests("mobile/USER_UPDATE").isEmpty());
        // The server gets Utility.digest of the entered password, not the plain text.
        assertEquals(Utility.digest("Abc12345!"), new JSONObject(server.requests("mobile/USER_UPDATE").get(0).param("DATA")).getString("PASSWORD"));
    }

    @Test
    public void logOffForgetsTheUserAndReturnsToLogin() throws Exception {
        Main_Page page = openMe();
        Ui.waitUntil("the me tab", () -> page.findViewById(R.id.tv_log_off) != null && page.findViewById(R.id.tv_log_off).isShown());
        tap(page.findViewById(R.id.tv_log_off));
        // The confirmation is an androidx AlertDialog; the android.app constant names the same
        // positive button, as both come from DialogInterface.
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        Ui.waitUntil("Login", () -> Session.started(Login.class) != null);
        // Log-off must leave the "userInfo" preferences empty and finish Main_Page as well as
        // start Login.
        assertTrue(page.getSharedPreferences("userInfo", 0).getAll().isEmpty());
        assertTrue(page.isFinishing());
    }
}
