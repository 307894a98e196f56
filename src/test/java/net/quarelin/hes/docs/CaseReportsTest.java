/*
 * Drives the task hub's case-filing report, case-closing report, case-acceptance record and
 * order-to-correct screens under Robolectric, against a server rule that answers each request path
 * with a set body and records what was posted. Each test signs in and answers the task query in
 * setUp. It opens the hub through Docs.hub, taps a document entry, and builds the screen the hub
 * started from that intent, so the hub's extras reach the screen as they do in the app. It then
 * taps the save or approval buttons, answers the dialogs, and checks the posted form parameters
 * and the text and parts of the .docx written to the external cache folder.
 */
package net.quarelin.hes.docs;

import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import cn.quarelin.library.widgets.M_EditViewUnit;

import net.quarelin.hes.R;
import net.quarelin.hes.document.DocProcessActivity;
import net.quarelin.hes.document.Doc_Print_AJSLJL;
import net.quarelin.hes.document.Doc_Print_JABG;
import net.quarelin.hes.document.Doc_Print_LABG;
import net.quarelin.hes.document.Doc_Print_ZLGZ;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_LinearLayout;
import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.testing.Ui;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * Jobs B4-B7 from the task hub: the case-filing report (written as a .docx, or sent for approval; once approved written
 * with the approver's opinion and signature), the case-closing report, the case-acceptance record and the order to
 * correct (a .docx from the task's violations, with the seal).
 */
@RunWith(RobolectricTestRunner.class)
public class CaseReportsTest {
    /**
     * JUnit makes a new test instance per method, so each test gets its own server with empty
     * request lists and no replies carried over.
     */
    @Rule
    public StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        // Login keeps the officer in statics, so each test sets them again; U1 is the ID the
        // filing test later expects in the USER parameter.
        Docs.login();
        // Every hub reloads the task on opening. Docs.TASK has every document ID empty, so screens
        // start new documents; tests that need an existing one reply again before opening the hub.
        server.reply("mobile/RW_ITEM_QUERY", Docs.TASK);
    }

    @Test
    public void filingReportIsWrittenAsWordOrSentForApproval() throws Exception {
        // Deletes the .docx of an earlier run, so the body read later can only come from this
        // run's write.
        Docs.noDocx("16.立案报告");
        // The save answers with ID L1, which the second, for-approval submit must carry back.
        server.reply("r1/mobile/LABG_SB", "{\"CODE\":\"000\",\"ID\":\"L1\"}");
        // GGCS is the check type passed to the hub as JCKLX, matching the task's own JCKLX.
        DocProcessActivity hub = Docs.hub(server, "GGCS");
        tap(hub.findViewById(R.id.txt_labg));
        // openForResult fails if the hub started any screen other than the filing report.
        Doc_Print_LABG report = Docs.openForResult(hub, Doc_Print_LABG.class);
        // The party field is filled from the task's BJDDW before anything is typed.
        assertEquals("示例宾馆", ((EditText_LinearLayout) report.findViewById(R.id.txt_dsr)).GetEditText());
        ((android.widget.EditText) report.findViewById(R.id.txt_aqzy)).setText("无证经营住宿");

        // not for approval: saved and written
        tap(report.findViewById(R.id.menu_ajsl));
        // The negative button of the approval question means not for approval: the report is saved
        // without SP and then written as Word.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        StubServer.Request sent = Docs.first(server, "r1/mobile/LABG_SB");
        JSONObject labg = new JSONObject(sent.param("LABG"));
        assertEquals("示例宾馆", labg.getString("DSR"));
        assertEquals("无证经营住宿", labg.getString("AQZY"));
        assertEquals("RW1", labg.getString("RWID"));
        // When the report is not sent for approval, SP is left out altogether rather than set to
        // another value.
        assertFalse(labg.has("SP"));
        // Besides LABG, the post carries the system marker and the signed-in user's JSON, whose ID
        // comes from Login.UserId set in setUp.
        assertEquals("MB", sent.param("FROMSYSTEM"));
        assertEquals("U1", new JSONObject(sent.param("USER")).getString("ID"));
        String docx = Docs.docxBody("16.立案报告");
        // The party name and the task's ZCDZ address are joined in one run of the template text.
        assertTrue(docx.contains("示例宾馆 (地址：长沙市芙蓉路1号"));
        assertTrue(docx.contains("无证经营住宿"));

        // for approval: the same report goes with SP 1 and the screen closes
        tap(report.findViewById(R.id.menu_ajsl));
        // confirm taps the positive button, so this time the report goes for approval.
        Docs.confirm();
        // Waits until a second LABG_SB request has arrived and reads its LABG parameter.
        JSONObject again = new JSONObject(Docs.lastParam(server, "r1/mobile/LABG_SB", 2, "LABG"));
        assertEquals("1", again.getString("SP"));
        // The ID from the first reply is kept by the screen, so the approval request refers to the
        // same saved report.
        assertEquals("L1", again.getString("ID"));
        // The submit finishes off the main thread, so the test polls until the success dialog
        // titled doc_14 is up before tapping it.
        Docs.waitFor("the submitted message", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && report.getString(R.string.doc_14).equals(org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // Accepting the submitted message finishes the screen.
        Docs.waitFor("the report closed", report::isFinishing);
    }

    @Test
    public void approvedFilingReportIsWrittenWithTheApproversSignature() throws Exception {
        Docs.noDocx("16.立案报告");
        // WSZT is left as a format slot, filled with 1 and then 2 below: with 1 the screen only
        // toasts that approval is pending, with 2 it treats the report as approved.
        String record = "{\"ID\":\"L1\",\"DSR\":\"示例宾馆\",\"FZR\":\"王老板\",\"LXDZ\":\"长沙市芙蓉路1号\",\"SFZH\":\"430102198001011234\","
                + "\"LXDH\":\"13900000000\",\"ZW\":\"\",\"MZ\":\"汉族\",\"SLSJ\":\"2024-03-02\",\"SHXYDM\":\"\",\"JJLXDM\":\"\",\"NL\":\"44\","
                + "\"AJLY\":\"监督检查\",\"AQZY\":\"无证经营住宿\",\"WFGD\":\"条例第八条\",\"WSZT\":\"%s\",\"FZRYJ\":\"同意立案\","
                + "\"FZRQM_URL\":\"qm/RW1/sign.png\",\"SPSJ\":\"2024-03-05 09:00:00\"}";
        // WS_LABGID L1 makes the screen load the existing report through ZFWS_GET instead of
        // starting empty.
        String task = new JSONObject(Docs.TASK).put("WS_LABGID", "L1").toString();
        server.reply("mobile/ZFWS_GET", String.format(record, "1"));
        // as the hub opens a report already made
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Doc_Print_LABG.class)
                .putExtra("SELECTED_INFO_RW", task).putExtra("AJZY", "").putExtra("WFGD", "");
        // Built straight from an intent shaped like the hub's, without going through the hub.
        Doc_Print_LABG pending = Robolectric.buildActivity(Doc_Print_LABG.class, open).setup().get();
        Docs.waitFor("the report loaded", () -> "无证经营住宿".equals(((android.widget.EditText) pending.findViewById(R.id.txt_aqzy)).getText().toString()));
        tap(pending.findViewById(R.id.menu_ajsl));
        // While pending, the button only toasts; nothing is posted or written.
        assertEquals("立案报告正在审批中", ShadowToast.getTextOfLatestToast());

        server.reply("mobile/ZFWS_GET", String.format(record, "2"));
        // The record's FZRQM_URL path is resolved through tyy/object/get to a URL on the same
        // server, whose body the screen then downloads.
        server.reply("tyy/object/get", "{\"CODE\":\"000\",\"URL\":\"http://127.0.0.1:8765/qm/RW1/sign.png\"}");
        server.reply("qm/RW1/sign.png", "SIGNATURE-IMAGE");
        Doc_Print_LABG approved = Robolectric.buildActivity(Doc_Print_LABG.class, open).setup().get();
        // The button's label changes only for an approved report, so it doubles as the sign that
        // the record has loaded.
        Docs.waitFor("the report loaded", () -> "已审批打印文件".equals(((android.widget.Button) approved.findViewById(R.id.menu_ajsl)).getText().toString()));
        tap(approved.findViewById(R.id.menu_ajsl));
        String docx = Docs.docxBody("16.立案报告");
        assertTrue(docx.contains("同意立案"));
        // The date part of SPSJ is written in the Chinese year-month-day form with zero-padded
        // month and day.
        assertTrue(docx.contains("2024年03月05日"));
        // The downloaded signature bytes are stored as the second image part of the .docx.
        assertEquals("SIGNATURE-IMAGE", Docs.docxPart("16.立案报告", "word/media/image2.png"));
        // An approved report is only written; it is never posted to LABG_SB again.
        assertTrue(server.requests("r1/mobile/LABG_SB").isEmpty());
    }

    @Test
    public void closingReportIsSavedAndWrittenAsWord() throws Exception {
        Docs.noDocx("35.结案报告");
        // The closing report is saved through JABG_SB, which answers with ID B1.
        server.reply("r1/mobile/JABG_SB", "{\"CODE\":\"000\",\"ID\":\"B1\"}");
        DocProcessActivity hub = Docs.hub(server, "GGCS");
        tap(hub.findViewById(R.id.txt_jabg));
        Doc_Print_JABG report = Docs.openForResult(hub, Doc_Print_JABG.class);
        ((android.widget.EditText) report.findViewById(R.id.txt_ay)).setText("无证经营案");
        // Counts the screen's worker threads before the tap, so the final wait can tell that the
        // submit's own thread has ended.
        long workers = Ui.threadsIn(Doc_Print_JABG.class);
        // The closing report saves and writes on one tap, with no approval question.
        tap(report.findViewById(R.id.menu_jabg));
        StubServer.Request sent = Docs.first(server, "r1/mobile/JABG_SB");
        JSONObject jabg = new JSONObject(sent.param("JABG"));
        assertEquals("示例宾馆", jabg.getString("DSR"));
        assertEquals("无证经营案", jabg.getString("AY"));
        assertEquals("RW1", jabg.getString("RWID"));
        String docx = Docs.docxBody("35.结案报告");
        assertTrue(docx.contains("无证经营案"));
        assertTrue(docx.contains("示例宾馆"));
        // the submit's worker thread ends after its work
        Ui.waitForWorkersEnded(Doc_Print_JABG.class, workers);
    }

    @Test
    public void reopenedClosingReportKeepsSexPenaltiesAndFine() throws Exception {
        // WS_JABGID B1 makes the closing report load the saved record below instead of starting
        // empty.
        server.reply("mobile/RW_ITEM_QUERY", new JSONObject(Docs.TASK).put("WS_JABGID", "B1").toString());
        // The record carries sex, the comma-joined penalties and the fine, which are the fields
        // this test checks survive a reopen and resave.
        server.reply("mobile/ZFWS_GET", "{\"ID\":\"B1\",\"DSR\":\"示例宾馆\",\"FZR\":\"王老板\",\"LXDZ\":\"长沙市芙蓉路1号\","
                + "\"SFZH\":\"430102198001011234\",\"LXDH\":\"13900000000\",\"ZW\":\"经理\",\"MZ\":\"汉族\",\"SHXYDM\":\"\",\"JJLXDM\":\"\","
                + "\"NL\":\"44\",\"XB\":\"男\",\"CFNR\":\"警告,罚款\",\"FKJE\":\"2000\",\"AY\":\"无证经营案\",\"LARQ\":\"2024-03-02\","
                + "\"ZXRQ\":\"2024-03-20\",\"ZXFS\":\"自觉履行\",\"ZXJG\":\"执行完毕\",\"BYXZCFLY\":\"\",\"CFJDSWH\":\"示卫罚[2024]1号\"}");
        server.reply("r1/mobile/JABG_SB", "{\"CODE\":\"000\",\"ID\":\"B1\"}");
        DocProcessActivity hub = Docs.hub(server, "GGCS");
        tap(hub.findViewById(R.id.txt_jabg));
        Doc_Print_JABG report = Docs.openForResult(hub, Doc_Print_JABG.class);
        EditText cause = report.findViewById(R.id.txt_ay);
        // Waits for the cause to be filled, which shows the record has arrived, before submitting.
        Docs.waitFor("the report loaded", () -> "无证经营案".equals(cause.getText().toString()));
        tap(report.findViewById(R.id.menu_jabg));
        JSONObject jabg = new JSONObject(Docs.first(server, "r1/mobile/JABG_SB").param("JABG"));
        // The resave keeps ID B1, so it refers to the report already saved.
        assertEquals("B1", jabg.getString("ID"));
        assertEquals("男", jabg.getString("XB"));
        assertEquals("警告,罚款", jabg.getString("CFNR"));
        assertEquals("2000", jabg.getString("FKJE"));
    }

    @Test
    public void acceptanceRecordIsSentForApproval() throws Exception {
        server.reply("r1/mobile/AJSLJL_SB", "{\"CODE\":\"000\",\"ID\":\"A1\"}");
        DocProcessActivity hub = Docs.hub(server, "GGCS");
        tap(hub.findViewById(R.id.txt_ajsljl));
        // Counted before the record screen is built, so the threads it starts are all above this
        // number.
        long workers = Ui.threadsIn(Doc_Print_AJSLJL.class);
        // Built through an ActivityController rather than openForResult, so the test can destroy
        // the screen once it has finished.
        ActivityController<Doc_Print_AJSLJL> opened = Robolectric.buildActivity(Doc_Print_AJSLJL.class,
                org.robolectric.Shadows.shadowOf(hub).getNextStartedActivityForResult().intent).setup();
        Doc_Print_AJSLJL record = opened.get();
        assertEquals("示例宾馆", ((EditText_LinearLayout) record.findViewById(R.id.txt_dsr)).GetEditText());
        tap(record.findViewById(R.id.menu_ajsl));
        // Positive answer: sent for approval.
        Docs.confirm();
        StubServer.Request sent = Docs.first(server, "r1/mobile/AJSLJL_SB");
        String form = sent.params();
        // The whole form text is checked: SP 1 for approval, the task ID and the party name; the
        // form is also the failure message.
        assertTrue(form, form.contains("\"SP\":\"1\"") && form.contains("\"RWID\":\"RW1\"") && form.contains("示例宾馆"));
        // the submit's thread served the closing dialog; it ends with the record
        Docs.waitFor("the closing dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && record.getString(R.string.doc_05)
                .equals(org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        // Accepting the closing dialog finishes the record.
        Docs.confirm();
        Docs.waitFor("the record closed", record::isFinishing);
        // Destroying the screen lets its worker end; the thread count must fall back to what it
        // was before the screen was built.
        opened.destroy();
        Ui.waitForWorkersEnded(Doc_Print_AJSLJL.class, workers);
    }

    @Test
    public void acceptanceRecordRetriedWithoutApprovalIsNotSentForApproval() throws Exception {
        Docs.noDocx("40.案件受理记录");
        // CODE 001 is a failed save; V_WS carries the message the screen shows.
        server.reply("r1/mobile/AJSLJL_SB", "{\"CODE\":\"001\",\"ID\":\"\",\"V_WS\":\"保存失败\"}");
        DocProcessActivity hub = Docs.hub(server, "GGCS");
        tap(hub.findViewById(R.id.txt_ajsljl));
        Doc_Print_AJSLJL record = Docs.openForResult(hub, Doc_Print_AJSLJL.class);
        tap(record.findViewById(R.id.menu_ajsl));
        Docs.confirm();
        // The failure dialog's message is the server's V_WS text.
        Docs.waitFor("the failure message", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "保存失败".equals(org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // Dismisses the failure message; the screen stays open for the retry.
        Docs.confirm();

        // retried, this time not for approval
        server.reply("r1/mobile/AJSLJL_SB", "{\"CODE\":\"000\",\"ID\":\"A1\"}");
        tap(record.findViewById(R.id.menu_ajsl));
        // Negative button: this time not for approval.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        // Reads the second AJSLJL_SB post once it has arrived.
        JSONObject again = new JSONObject(Docs.lastParam(server, "r1/mobile/AJSLJL_SB", 2, "AJSLJL"));
        // A failed for-approval attempt must leave no SP mark on a retry that is not for approval.
        assertFalse(again.toString(), again.has("SP"));
        // The retry that is not for approval also writes the acceptance record as Word.
        assertTrue(Docs.docxBody("40.案件受理记录").contains("示例宾馆"));
    }

    @Test
    public void orderToCorrectIsWrittenFromTheViolations() throws Exception {
        Docs.noDocx("38.责令改正通知书");
        // CCYWGFID C1 makes the order load the task's violations from CCYWGF_GET.
        server.reply("mobile/RW_ITEM_QUERY", new JSONObject(Docs.TASK).put("CCYWGFID", "C1").toString());
        // The violation text ends with ⊿; the screen shows it with a full stop instead, and CLYJ
        // fills the handling-basis field.
        server.reply("mobile/CCYWGF_GET", "[{\"WFXW\":\"未取得卫生许可证⊿\",\"DXYJ\":\"条例第八条\",\"CLYJ\":\"《公共场所卫生管理条例》第八条\","
                + "\"JDYJ\":\"立即办证\",\"WFXWBM\":\"b1\"}]");
        // Login.ORGPATH is resolved through tyy/object/get to a URL on the same server; the image
        // served there becomes the seal in the .docx.
        server.reply("tyy/object/get", "{\"CODE\":\"000\",\"URL\":\"http://127.0.0.1:8765/seal/org1.png\"}");
        server.reply("seal/org1.png", "SEAL-IMAGE");
        DocProcessActivity hub = Docs.hub(server, "GGCS");
        tap(hub.findViewById(R.id.txt_zlgz));
        Doc_Print_ZLGZ order = Docs.openForResult(hub, Doc_Print_ZLGZ.class);
        EditText problems = order.findViewById(R.id.txt_fxczyxwt);
        assertEquals("未取得卫生许可证。", problems.getText().toString());
        assertEquals("《公共场所卫生管理条例》第八条", ((EditText) order.findViewById(R.id.txt_wtclyj)).getText().toString());
        assertEquals("示例宾馆", ((M_EditViewUnit) order.findViewById(R.id.txt_wsdsr)).getContent());
        // The document number comes from the task's ZFXH.
        assertEquals("示卫监[2024]1号", ((M_EditViewUnit) order.findViewById(R.id.txt_wsbh)).getContent());

        // the unit's ID number does not check out, so no age is filled, and the age is required
        tap(order.findViewById(R.id.btn_document));
        Docs.confirm();
        // With the age empty, generating only toasts doc_error03 and writes nothing.
        assertEquals(order.getString(R.string.doc_error03), ShadowToast.getTextOfLatestToast());
        ((M_EditViewUnit) order.findViewById(R.id.txt_nl)).setContent("44");
        problems.setText("未取得卫生许可证");
        tap(order.findViewById(R.id.btn_document));
        Docs.confirm();
        String docx = Docs.docxBody("38.责令改正通知书");
        assertTrue(docx, docx.contains("示例宾馆，地址：长沙市芙蓉路1号,联系电话：13900000000,法定代表人（负责人）姓名：王老板"));
        // The inspection date and the deadline are both today's date in yyyy年M月d日 form, without
        // leading zeros, so the test builds it the same way.
        String today = new java.text.SimpleDateFormat("yyyy年M月d日", java.util.Locale.CHINA).format(new java.util.Date());
        assertTrue(docx, docx.contains("本机关于 " + today + " 对你（单位）公共场所卫生管理工作 进行了检查，发现存在以下问题：未取得卫生许可证"));
        // The report goes to the signed-in officer's Login.UserOrgName followed by the
        // public-places division.
        assertTrue(docx, docx.contains("并在" + today + "前将整改报告报至 示例县卫生监督所公共场所卫生监督处"));
        assertTrue(docx, docx.contains("违反了《公共场所卫生管理条例》第八条的规定，现责令你（单位） 示例宾馆 按照"));
        assertTrue(docx, docx.contains("编号：示卫监[2024]1号"));
        // The sealing body is Login.ORGNAME_XKCF.
        assertTrue(docx, docx.contains("示例县卫生健康委员会（盖章）"));
        // The seal image served for ORGPATH is stored as the second image part.
        assertEquals("SEAL-IMAGE", Docs.docxPart("38.责令改正通知书", "word/media/image2.png"));
    }
}
