package net.quarelin.hes.docs;

import static net.quarelin.hes.docs.DocsTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import net.quarelin.hes.R;
import net.quarelin.hes.document.Doc_Print_LABG_SH;
import net.quarelin.hes.mainpage.Main_Page;
import net.quarelin.hes.signature.Signa;
import net.quarelin.hes.testing.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.StubServer;

/** 立案报告审核 as document management opens it: approve with a signature, or reject. */
@RunWith(RobolectricTestRunner.class)
public class LabgApprovalTest {
    @Rule
    public StandInServer server = new StandInServer();

    private static final String TASK = "{\"ID\":\"RW1\",\"CCYWGFID\":\"C1\"}";
    private static final String FLOW = "{\"ID\":\"F1\",\"WS_LABGID\":\"LA1\",\"LABG_SPXX\":\"\"}";

    private Doc_Print_LABG_SH open() {
        DocsTesting.login();
        server.reply("mobile/ZFWS_GET", "{\"AJLY\":\"监督检查发现\",\"DSR\":\"某某宾馆\",\"FZR\":\"李四\",\"NL\":\"44\","
                + "\"SFZH\":\"430102198001011234\",\"LXDH\":\"13800000000\",\"SLSJ\":\"2024-05-02\",\"AQZY\":\"无证经营\","
                + "\"XB\":\"男\",\"WFGD\":\"《公共场所卫生管理条例》第八条\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Doc_Print_LABG_SH.class)
                .putExtra("SELECTED_RW", TASK)
                .putExtra("SELECTED_FLOW", FLOW)
                .putExtra("SELECTED_SPXX", FLOW);
        Doc_Print_LABG_SH screen = Robolectric.buildActivity(Doc_Print_LABG_SH.class, intent).setup().get();
        EditText dsr = screen.findViewById(R.id.txt_dsr);
        waitFor(() -> "某某宾馆".equals(dsr.getText().toString()));
        ((EditText) screen.findViewById(R.id.txt_fzryj)).setText("同意立案");
        return screen;
    }

    private static void confirm(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
    }

    @Test
    public void approvalUploadsTheSignatureThenSendsStatus00() throws Exception {
        server.reply("oss/busPath", "{\"CODE\":\"000\",\"PATH\":\"sign/RW1.png\"}");
        server.reply("mobile/EXAMINED_FLOW", "{\"CODE\":\"000\",\"FLOWID\":\"F1\"}");
        server.reply("mobile/RESOURCES_SAVE", "{\"CODE\":\"000\"}");
        Doc_Print_LABG_SH screen = open();

        // the signature pad returns its image
        screen.findViewById(R.id.shr).performClick();
        Intent pad = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Signa.class.getName(), pad.getComponent().getClassName());
        File png = new File(screen.getCacheDir(), "signa.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(480, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pad, Activity.RESULT_OK, new Intent().putExtra("path", png.getPath()));

        screen.findViewById(R.id.menu_pz).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !server.requests("mobile/RESOURCES_SAVE").isEmpty());

        StubServer.Request put = server.requests("/hes-signature/sign/RW1.png").get(0);
        assertEquals("PUT", put.method);
        String flow = server.requests("mobile/EXAMINED_FLOW").get(0).params();
        assertTrue(flow.contains("\"SPZT\":\"00\""));
        assertTrue(flow.contains("\"BUS_ID\":\"LA1\""));
        assertTrue(flow.contains("\"SPXX\":\"同意立案\""));
        String saved = server.requests("mobile/RESOURCES_SAVE").get(0).params();
        assertTrue(saved.contains("\"QM_IMG_1\":\"sign/RW1.png\""));
        assertTrue(saved.contains("\"SIZE\":" + png.length()));

        // the success dialog goes back to the main page
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        confirm(DialogInterface.BUTTON_POSITIVE);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(Main_Page.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void rejectionSendsStatus01WithTheOpinion() {
        server.reply("mobile/EXAMINED_FLOW", "{\"CODE\":\"000\"}");
        Doc_Print_LABG_SH screen = open();

        screen.findViewById(R.id.menu_bh).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> screen.isFinishing() || (!server.requests("mobile/EXAMINED_FLOW").isEmpty()
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));

        String flow = server.requests("mobile/EXAMINED_FLOW").get(0).params();
        assertTrue(flow.contains("\"SPZT\":\"01\""));
        assertTrue(flow.contains("\"SPXX\":\"同意立案\""));
        assertTrue(server.requests("oss/busPath").isEmpty());
    }

    @Test
    public void approvalWithoutAnOpinionSendsNothing() {
        Doc_Print_LABG_SH screen = open();
        ((EditText) screen.findViewById(R.id.txt_fzryj)).setText("");

        screen.findViewById(R.id.menu_pz).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(server.requests("oss/busPath").isEmpty());
        assertTrue(server.requests("mobile/EXAMINED_FLOW").isEmpty());
    }
}
