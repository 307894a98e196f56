package net.quarelin.hes.docs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import net.quarelin.hes.R;
import net.quarelin.hes.document.DocProcessActivity;
import net.quarelin.hes.document.Doc_Print_AJSLJL;
import net.quarelin.hes.document.Doc_Print_JABG;
import net.quarelin.hes.document.Doc_Print_LABG;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_LinearLayout;
import net.quarelin.hes.testing.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * Jobs B4-B6 from the task hub: the case-filing report (written as a .docx, or sent for approval; once approved written
 * with the approver's opinion and signature), the case-closing report and the case-acceptance record.
 */
@RunWith(RobolectricTestRunner.class)
public class CaseReportsTest {
    @Rule
    public StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        Docs.login();
        server.reply("mobile/RW_ITEM_QUERY", Docs.TASK);
    }

    @Test
    public void filingReportIsWrittenAsWordOrSentForApproval() throws Exception {
        Docs.noDocx("16.立案报告");
        server.reply("r1/mobile/LABG_SB", "{\"CODE\":\"000\",\"ID\":\"L1\"}");
        DocProcessActivity hub = Docs.hub(server, "GGCS");
        hub.findViewById(R.id.txt_labg).performClick();
        Doc_Print_LABG report = Docs.openForResult(hub, Doc_Print_LABG.class);
        assertEquals("示例宾馆", ((EditText_LinearLayout) report.findViewById(R.id.txt_dsr)).GetEditText());
        ((android.widget.EditText) report.findViewById(R.id.txt_aqzy)).setText("无证经营住宿");

        // not for approval: saved and written
        report.findViewById(R.id.menu_ajsl).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        StubServer.Request sent = Docs.first(server, "r1/mobile/LABG_SB");
        JSONObject labg = new JSONObject(sent.param("LABG"));
        assertEquals("示例宾馆", labg.getString("DSR"));
        assertEquals("无证经营住宿", labg.getString("AQZY"));
        assertEquals("RW1", labg.getString("RWID"));
        assertFalse(labg.has("SP"));
        assertEquals("MB", sent.param("FROMSYSTEM"));
        assertEquals("U1", new JSONObject(sent.param("USER")).getString("ID"));
        String docx = Docs.docxBody("16.立案报告");
        assertTrue(docx.contains("示例宾馆 (地址：长沙市芙蓉路1号"));
        assertTrue(docx.contains("无证经营住宿"));

        // for approval: the same report goes with SP 1 and the screen closes
        report.findViewById(R.id.menu_ajsl).performClick();
        Docs.confirm();
        JSONObject again = new JSONObject(Docs.lastParam(server, "r1/mobile/LABG_SB", 2, "LABG"));
        assertEquals("1", again.getString("SP"));
        assertEquals("L1", again.getString("ID"));
        Docs.waitFor("the submitted message", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && report.getString(R.string.doc_14).equals(org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Docs.waitFor("the report closed", report::isFinishing);
    }

    @Test
    public void approvedFilingReportIsWrittenWithTheApproversSignature() throws Exception {
        Docs.noDocx("16.立案报告");
        String record = "{\"ID\":\"L1\",\"DSR\":\"示例宾馆\",\"FZR\":\"王老板\",\"LXDZ\":\"长沙市芙蓉路1号\",\"SFZH\":\"430102198001011234\","
                + "\"LXDH\":\"13900000000\",\"ZW\":\"\",\"MZ\":\"汉族\",\"SLSJ\":\"2024-03-02\",\"SHXYDM\":\"\",\"JJLXDM\":\"\",\"NL\":\"44\","
                + "\"AJLY\":\"监督检查\",\"AQZY\":\"无证经营住宿\",\"WFGD\":\"条例第八条\",\"WSZT\":\"%s\",\"FZRYJ\":\"同意立案\","
                + "\"FZRQM_URL\":\"qm/RW1/sign.png\",\"SPSJ\":\"2024-03-05 09:00:00\"}";
        String task = new JSONObject(Docs.TASK).put("WS_LABGID", "L1").toString();
        server.reply("mobile/ZFWS_GET", String.format(record, "1"));
        // as the hub opens a report already made
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Doc_Print_LABG.class)
                .putExtra("SELECTED_INFO_RW", task).putExtra("AJZY", "").putExtra("WFGD", "");
        Doc_Print_LABG pending = Robolectric.buildActivity(Doc_Print_LABG.class, open).setup().get();
        Docs.waitFor("the report loaded", () -> "无证经营住宿".equals(((android.widget.EditText) pending.findViewById(R.id.txt_aqzy)).getText().toString()));
        pending.findViewById(R.id.menu_ajsl).performClick();
        assertEquals("立案报告正在审批中", ShadowToast.getTextOfLatestToast());

        server.reply("mobile/ZFWS_GET", String.format(record, "2"));
        server.reply("tyy/object/get", "{\"CODE\":\"000\",\"URL\":\"http://127.0.0.1:8765/qm/RW1/sign.png\"}");
        server.reply("qm/RW1/sign.png", "SIGNATURE-IMAGE");
        Doc_Print_LABG approved = Robolectric.buildActivity(Doc_Print_LABG.class, open).setup().get();
        Docs.waitFor("the report loaded", () -> "已审批打印文件".equals(((android.widget.Button) approved.findViewById(R.id.menu_ajsl)).getText().toString()));
        approved.findViewById(R.id.menu_ajsl).performClick();
        String docx = Docs.docxBody("16.立案报告");
        assertTrue(docx.contains("同意立案"));
        assertTrue(docx.contains("2024年03月05日"));
        assertEquals("SIGNATURE-IMAGE", Docs.docxPart("16.立案报告", "word/media/image2.png"));
        assertTrue(server.requests("r1/mobile/LABG_SB").isEmpty());
    }

    @Test
    public void closingReportIsSavedAndWrittenAsWord() throws Exception {
        Docs.noDocx("35.结案报告");
        server.reply("r1/mobile/JABG_SB", "{\"CODE\":\"000\",\"ID\":\"B1\"}");
        DocProcessActivity hub = Docs.hub(server, "GGCS");
        hub.findViewById(R.id.txt_jabg).performClick();
        Doc_Print_JABG report = Docs.openForResult(hub, Doc_Print_JABG.class);
        ((android.widget.EditText) report.findViewById(R.id.txt_ay)).setText("无证经营案");
        report.findViewById(R.id.menu_jabg).performClick();
        StubServer.Request sent = Docs.first(server, "r1/mobile/JABG_SB");
        JSONObject jabg = new JSONObject(sent.param("JABG"));
        assertEquals("示例宾馆", jabg.getString("DSR"));
        assertEquals("无证经营案", jabg.getString("AY"));
        assertEquals("RW1", jabg.getString("RWID"));
        String docx = Docs.docxBody("35.结案报告");
        assertTrue(docx.contains("无证经营案"));
        assertTrue(docx.contains("示例宾馆"));
    }

    @Test
    public void acceptanceRecordIsSentForApproval() throws Exception {
        server.reply("r1/mobile/AJSLJL_SB", "{\"CODE\":\"000\",\"ID\":\"A1\"}");
        DocProcessActivity hub = Docs.hub(server, "GGCS");
        hub.findViewById(R.id.txt_ajsljl).performClick();
        Doc_Print_AJSLJL record = Docs.openForResult(hub, Doc_Print_AJSLJL.class);
        assertEquals("示例宾馆", ((EditText_LinearLayout) record.findViewById(R.id.txt_dsr)).GetEditText());
        record.findViewById(R.id.menu_ajsl).performClick();
        Docs.confirm();
        StubServer.Request sent = Docs.first(server, "r1/mobile/AJSLJL_SB");
        String form = sent.params();
        assertTrue(form, form.contains("\"SP\":\"1\"") && form.contains("\"RWID\":\"RW1\"") && form.contains("示例宾馆"));
    }
}
