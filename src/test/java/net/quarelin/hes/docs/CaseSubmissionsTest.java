/*
 * Reaches the case acceptance, investigation final report and old filing report screens the way
 * the workbench does: Doc_Manage lists the task, its row opens Doc_Manage_Details, and a labelled
 * row there opens the document screen. setUp answers the task list, task, flow, resources,
 * violations and reviewer queries; FLOW has every approval empty, so documents start unsent.
 * Sending needs a reviewer picked in Process_AddPerson and posts its JSON as DATA. In an approved
 * flow the button instead asks ZFWS_DY for the server's HTML page and starts Doc_A4wsdy with it.
 * Two shadows replace WebView page capture and the gallery insert, so the page can be saved as a
 * picture.
 */
package net.quarelin.hes.docs;

import static net.quarelin.hes.testing.Ui.tapRow;
import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import net.quarelin.hes.R;
import net.quarelin.hes.document.Doc_A4wsdy;
import net.quarelin.hes.document.Doc_Manage_Details;
import net.quarelin.hes.document.Doc_Print_AJSL;
import net.quarelin.hes.document.Doc_Print_AJZJBG;
import net.quarelin.hes.document.Doc_Print_LABG_old;
import net.quarelin.hes.lawprocess.Process_AddPerson;
import net.quarelin.hes.testing.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * Jobs C1-C3 from document management (Doc_Manage_Details): the documents sent for approval with a reviewer picked
 * (case acceptance, investigation final report), and once approved the A4 page the server makes (old filing report).
 * The screens keep that page, which holds personal data, in the app's own folder, never in shared storage.
 */
@RunWith(RobolectricTestRunner.class)
public class CaseSubmissionsTest {
    /**
     * JUnit makes a new test instance per method, so each test gets its own server and request
     * lists.
     */
    @Rule
    public StandInServer server = new StandInServer();

    /** The task's flow with nothing sent for approval yet. */
    private static final String FLOW = "{\"ID\":\"FL1\",\"RWID\":\"RW1\",\"WS_XCBLID\":\"X1⊿X2\",\"WS_JDYJSID\":\"J1\",\"WS_XWBLID\":\"W1\","
            + "\"WS_AJSLJLID\":\"\",\"AJSLJL_SPZT\":\"\",\"WS_LABGID\":\"\",\"LABG_SPZT\":\"\",\"WS_AJDCZJBGID\":\"\",\"AJDCZJBG_SPZT\":\"\"}";

    @Before
    public void setUp() throws Exception {
        Docs.login();
        // A single task row, so Docs.details finds exactly one row to tap.
        server.reply("mobile/RW_PAGING", "{\"CODE\":\"000\",\"totalRow\":\"1\",\"list\":[" + Docs.TASK_ROW + "]}");
        // KSSJ and ORGNAME feed the investigation facts. The ID number gives the sex and age the
        // acceptance form posts: birth year 1980 gives age as this year minus 1980, and the even
        // second-to-last digit gives 女.
        server.reply("mobile/RW_ITEM_QUERY", new JSONObject(Docs.TASK).put("CCYWGFID", "C1").put("MISSTYPE", "1")
                .put("KSSJ", "2024-03-01").put("ORGNAME", "示例县卫生监督所").put("DZ", "湖南省长沙市芙蓉路1号").put("ZJHM", "430102198001011241").toString());
        server.reply("mobile/FLOW_GET", FLOW);
        // Two scene photos give a picture count of 2 in the evidence list; an empty QM_IMG_1 means
        // no signature yet.
        server.reply("mobile/RESOURCES_BY_TYPE", "{\"CODE\":\"000\",\"IMG_1\":\"xc/1.jpg\",\"IMG_2\":\"xc/2.jpg\",\"QM_IMG_1\":\"\"}");
        // ⊿ ends each violation and basis item; the forms turn it into a semicolon, so the summary
        // reads 未取得卫生许可证; and the basis 条例第八条;.
        server.reply("mobile/CCYWGF_GET", "[{\"WFXW\":\"未取得卫生许可证⊿\",\"DXYJ\":\"条例第八条⊿\",\"CLYJ\":\"\",\"JDYJ\":\"\"}]");
        // Exactly one reviewer, U9, so the picker's list has one row.
        server.reply("mobile/USER_PAGING", "{\"totalRow\":\"1\",\"list\":[{\"ID\":\"U9\",\"USERFULLNAME\":\"孙科长\",\"JOBNUMBER\":\"JD009\","
                + "\"ORGNAME\":\"示例县卫生监督所\"}]}");
    }

    /** Picks the reviewer in the person picker the screen opens (request 5). */
    private static void pickReviewer(Activity screen) {
        // The reviewer field opens the person picker for a result.
        tap(screen.findViewById(R.id.shr));
        Process_AddPerson picker = Docs.openForResult(screen, Process_AddPerson.class);
        ListView people = picker.findViewById(R.id.app_lst_view);
        // The list fills in from USER_PAGING, which runs off the main thread, so the test waits
        // for its single row.
        Docs.waitFor("the reviewers", () -> people.getAdapter() != null && people.getChildCount() == 1);
        tapRow(people, 0);
        // Hands the pick back, and the screen then shows the reviewer and records the reviewer's
        // ID and name.
        Docs.returnResult(screen, picker);
    }

    @Test
    public void caseAcceptanceIsSentToThePickedReviewer() throws Exception {
        server.reply("mobile/AJSLJL_SB", "{\"CODE\":\"000\",\"ID\":\"A1\"}");
        Doc_Manage_Details details = Docs.details(server);
        Doc_Print_AJSL form = Docs.open(details, "案件受理（送审）", Doc_Print_AJSL.class);
        EditText summary = form.findViewById(R.id.txt_aqzy);
        // The summary is filled in once the violations arrive.
        Docs.waitFor("the violations as summary", () -> summary.getText().toString().equals("未取得卫生许可证;"));
        assertEquals("示例宾馆", ((EditText) form.findViewById(R.id.txt_afdw)).getText().toString());
        // The second case-source option is posted as AJLY 02.
        tap(form.findViewById(R.id.rdo_ajly_02));

        // no reviewer: refused with the code's message
        tap(form.findViewById(R.id.menu_ajsl));
        Docs.confirm();
        // Without a reviewer, the screen toasts docerror and posts nothing.
        assertEquals(form.getString(R.string.docerror), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("mobile/AJSLJL_SB").isEmpty());

        pickReviewer(form);
        // The reviewer is shown as the full name followed by the job number in brackets.
        assertEquals("孙科长(JD009)", ((TextView) form.findViewById(R.id.txt_task_person)).getText().toString().trim());
        tap(form.findViewById(R.id.menu_ajsl));
        Docs.confirm();
        JSONObject sent = Docs.data(Docs.first(server, "mobile/AJSLJL_SB"));
        assertEquals("02", sent.getString("AJLY"));
        assertEquals("示例宾馆", sent.getString("AFDX"));
        assertEquals("未取得卫生许可证;", sent.getString("AQZY"));
        assertEquals("女", sent.getString("XB"));
        // The age is this year minus the birth year in the task's ID number, so the expected value
        // is computed rather than fixed.
        assertEquals(String.valueOf(java.time.LocalDate.now().getYear() - 1980), sent.getString("NL"));
        assertEquals("U9", sent.getString("AJSL_JSRID"));
        assertEquals("孙科长", sent.getString("AJSL_JSRXM"));
        assertEquals("RW1", sent.getString("RWID"));
        Docs.waitFor("the submitted message", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && form.getString(R.string.report_ajsh_success).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        Docs.confirm();
        assertTrue(form.isFinishing());
        // Accepting finishes the form with the task ID as the rwid extra of its result.
        assertEquals("RW1", shadowOf(form).getResultIntent().getStringExtra("rwid"));
    }

    @Test
    public void approvedCaseAcceptanceIsMadeIntoTheServersPage() throws Exception {
        // WS_AJSLJLID A1 is the ID later sent to ZFWS_DY.
        server.reply("mobile/RW_ITEM_QUERY", new JSONObject(Docs.TASK).put("CCYWGFID", "C1").put("WS_AJSLJLID", "A1").toString());
        // SPZT 00 is the approved state, in which the button reads A4文书生成, as a4 checks.
        server.reply("mobile/FLOW_GET", new JSONObject(FLOW).put("WS_AJSLJLID", "A1").put("AJSLJL_SPZT", "00")
                .put("AJSLJL_SPXX", "同意受理").put("AJSLJL_JSRXM", "孙科长").toString());
        approvedSignature();
        Doc_Print_AJSL form = Docs.open(Docs.details(server), "案件受理（送审）", Doc_Print_AJSL.class);
        Intent page = a4(form);
        assertEquals("A1", Docs.data(Docs.first(server, "mobile/ZFWS_DY")).getString("ID"));
        // The HTML extra is the server's page unchanged, with its signature placeholder still in
        // place.
        assertEquals(PAGE, page.getStringExtra("HTML"));
    }

    @Test
    public void investigationReportIsSentThenMadeIntoTheServersPage() throws Exception {
        server.reply("mobile/AJDCZJBG_SB", "{\"CODE\":\"000\",\"ID\":\"Z1\"}");
        Doc_Manage_Details details = Docs.details(server);
        Doc_Print_AJZJBG report = Docs.open(details, "案件调查终结报告（送审）", Doc_Print_AJZJBG.class);
        EditText facts = report.findViewById(R.id.txt_aqjwfss);
        // The facts are filled in once the task, flow, resources and violations have arrived.
        Docs.waitFor("the facts from the violations", () -> facts.getText().length() > 0);
        // Built from a template: KSSJ as a Chinese date, ORGNAME, the unit, the violation with ⊿
        // dropped and the basis with ⊿ turned into a semicolon; the ___ blanks are left for the
        // officer.
        assertEquals("2024年03月01日,示例县卫生监督所执法人员对示例宾馆进行现场执法检查中发现示例宾馆未取得卫生许可证经过调查核实，"
                + "示例宾馆___该行为违反了条例第八条;应当给与行政处罚", facts.getText().toString());
        assertEquals("以上事实违反了条例第八条;的规定，参照《长沙市卫生计生局 行政处罚自由裁量标准》的规定，建议___",
                ((EditText) report.findViewById(R.id.txt_cljy)).getText().toString());
        // Counts: X1⊿X2 gives 2 on-site records, J1 one supervision opinion, W1 one inquiry
        // record, and the two scene photos give 2.
        assertEquals("现场笔录：2份，监督监督意见书：1份，询问笔录：1份,现场取证图片数：2份",
                ((EditText) report.findViewById(R.id.txt_xgzj)).getText().toString());
        pickReviewer(report);
        tap(report.findViewById(R.id.menu_ajsl));
        Docs.confirm();
        JSONObject sent = Docs.data(Docs.first(server, "mobile/AJDCZJBG_SB"));
        assertEquals("示例宾馆", sent.getString("DSR"));
        assertEquals(facts.getText().toString(), sent.getString("WFSS"));
        assertEquals("U9", sent.getString("AJDCZJBG_JSRID"));
        assertEquals("RW1", sent.getString("RWID"));
        // FLOWID comes from the ID of the loaded flow.
        assertEquals("FL1", sent.getString("FLOWID"));
        Docs.waitFor("the submitted message", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && report.getString(R.string.report_ajsh_success).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        Docs.confirm();
        // once approved (the list reloads on return) the button asks the server for the A4 page with the approver's signature
        server.reply("mobile/FLOW_GET", new JSONObject(FLOW).put("WS_AJDCZJBGID", "Z1").put("AJDCZJBG_SPZT", "00")
                .put("AJDCZJBG_SPXX", "同意").put("AJDCZJBG_JSRXM", "孙科长").toString());
        // Replies set before the return, so the reload and the reopened screen see the approved
        // flow and signature.
        approvedSignature();
        server.reply("mobile/ZFWS_GET", "{\"ID\":\"Z1\",\"AY\":\"未取得卫生许可证\",\"DSR\":\"示例宾馆\",\"XM\":\"王老板\",\"XB\":\"男\","
                + "\"LXDH\":\"13900000000\",\"LXDZ\":\"长沙市芙蓉路1号\",\"WFSS\":\"无证经营\",\"ZYYD\":\"无\",\"CLJY\":\"警告\","
                + "\"XGZJ\":\"现场笔录2份\",\"CBJG\":\"示例县卫生监督所\"}");
        // Returning the finished report's result makes the details list reload, this time with the
        // approved flow.
        Docs.returnResult(details, report);
        ListView docs = details.findViewById(R.id.lst_data);
        // The third row, the investigation report, shows 已批准 once the new flow is in.
        Docs.waitFor("the list reloaded", () -> "已批准".equals(((Map<?, ?>) docs.getAdapter().getItem(2)).get("content2")));
        Doc_Print_AJZJBG approved = Docs.open(details, "案件调查终结报告（送审）", Doc_Print_AJZJBG.class);
        // Once approved, the screen downloads the signature and shows it as a BitmapDrawable.
        Docs.waitFor("the signature", () -> ((ImageView) approved.findViewById(R.id.imageView)).getDrawable() instanceof BitmapDrawable);
        // The approver's opinion comes from AJDCZJBG_SPXX of the flow.
        assertEquals("同意", ((EditText) approved.findViewById(R.id.txt_fzryj)).getText().toString());
        Intent page = a4(approved);
        JSONObject asked = Docs.data(Docs.first(server, "mobile/ZFWS_DY"));
        assertEquals("Z1", asked.getString("ID"));
        // WSLX names the document's table, so the server knows which page to make.
        assertEquals("T_YW_ZFWSAJDCZJBG", asked.getString("WSLX"));
        assertEquals(PAGE, page.getStringExtra("HTML"));
    }

    @Test
    @Config(shadows = {PageCapture.class, Gallery.class})
    public void approvedFilingReportIsShownAsTheServersPageAndSavedAsAPicture() throws Exception {
        // LABG_SPZT 00 marks the old filing report as approved.
        server.reply("mobile/FLOW_GET", new JSONObject(FLOW).put("WS_LABGID", "L1").put("LABG_SPZT", "00")
                .put("LABG_SPXX", "同意立案").put("LABG_JSRXM", "孙科长").toString());
        server.reply("mobile/ZFWS_GET", "{\"ID\":\"L1\",\"AJLY\":\"现场执法中发现\",\"DSR\":\"示例宾馆\",\"FZR\":\"王老板\",\"NL\":\"44\","
                + "\"SFZH\":\"430102198001011233\",\"LXDH\":\"13900000000\",\"SLSJ\":\"2024年03月02日\",\"AQZY\":\"无证经营\","
                + "\"WFGD\":\"条例第八条\",\"XB\":\"男\"}");
        approvedSignature();
        Doc_Print_LABG_old report = Docs.open(Docs.details(server), "立案报告（送审）", Doc_Print_LABG_old.class);
        // The signature being shown means the approved record and its resources have loaded.
        Docs.waitFor("the signature", () -> ((ImageView) report.findViewById(R.id.imageView)).getDrawable() instanceof BitmapDrawable);
        assertEquals("无证经营", ((EditText) report.findViewById(R.id.txt_aqzy)).getText().toString());
        Intent open = a4(report);
        assertEquals("L1", Docs.data(Docs.first(server, "mobile/ZFWS_DY")).getString("ID"));
        assertEquals("T_YW_ZFWSLABG", Docs.data(Docs.first(server, "mobile/ZFWS_DY")).getString("WSLX"));

        // the page shows the server's HTML with the approver's signature, and is saved as a picture
        Doc_A4wsdy page = Robolectric.buildActivity(Doc_A4wsdy.class, open).setup().get();
        String shown = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("src=http://127.0.0.1:8765/qm/RW1/sign.png alt=\"负责人签名\""));
        // The picture is written to 文书图片/doc.jpg under external storage; deleting it first shows
        // this tap wrote it.
        File picture = new File(Environment.getExternalStorageDirectory(), "文书图片/doc.jpg");
        picture.delete();
        // Cleared so that only this tap's insert can set it.
        Gallery.added = null;
        tap(page.findViewById(R.id.menu_wstp));
        // The picture is saved non-empty, added to the gallery by its path, and announced in a
        // broadcast carrying the file's URI.
        assertTrue(picture.length() > 0);
        assertEquals(picture.getAbsolutePath(), Gallery.added);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(Uri.fromFile(picture), sent.get(sent.size() - 1).getData());
        // The saved-picture notice is a dialog titled a4_ts.
        assertEquals(page.getString(R.string.a4_ts), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /** The WebView's capture of the whole page, which Robolectric's WebView does not draw: a blank page of the view's size. */
    @Implements(WebView.class)
    public static class PageCapture extends ShadowWebView {
        /**
         * The real WebView whose size the capture uses.
         */
        @RealObject
        private WebView page;

        @Implementation
        protected Picture capturePicture() {
            Picture picture = new Picture();
            // At least 1 by 1, so a view with no width or height still gives a picture to draw.
            picture.beginRecording(Math.max(page.getWidth(), 1), Math.max(page.getHeight(), 1)).drawColor(Color.WHITE);
            picture.endRecording();
            return picture;
        }
    }

    /** The gallery, whose decoder Robolectric lacks for files on this sdk: records the picture added. */
    @Implements(MediaStore.Images.Media.class)
    public static class Gallery {
        /**
         * Set by the shadow and read by the test, which clears it before the tap.
         */
        static String added;

        @Implementation
        protected static String insertImage(ContentResolver resolver, String path, String name, String description) {
            // Records the path and returns a fixed content URI in place of a real gallery entry.
            added = path;
            return "content://media/external/images/media/1";
        }
    }

    private static final String PAGE = "<html><body><p>案件调查终结报告</p>"
            + "<img class=\"signet_0011\" src=@image_qianming alt=\"负责人签名\" /></body></html>";

    /** The approver's signature as the resources of an approved document give it. */
    private void approvedSignature() throws Exception {
        // QM_IMG_1 now names the signature path, which tyy/object/get resolves to a URL on the
        // same server.
        server.reply("mobile/RESOURCES_BY_TYPE", "{\"CODE\":\"000\",\"IMG_1\":\"xc/1.jpg\",\"QM_IMG_1\":\"qm/RW1/sign.png\"}");
        server.reply("tyy/object/get", "{\"CODE\":\"000\",\"URL\":\"http://127.0.0.1:8765/qm/RW1/sign.png\"}");
        // Writes a 40 by 20 PNG at that path in the server's data folder, so the download gives an
        // image the screens can decode.
        File signature = new File(server.dataDir(), "qm/RW1/sign.png");
        signature.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(signature)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The A4 page every approved document asks ZFWS_DY for.
        server.reply("mobile/ZFWS_DY", PAGE);
    }

    /** Taps "A4文书生成" and returns the page screen it starts; the page is not left in shared storage. */
    private static Intent a4(Activity screen) {
        // Only an approved document shows this label.
        assertEquals("A4文书生成", ((Button) screen.findViewById(R.id.menu_ajsl)).getText().toString());
        // Deleted first, so its absence afterwards shows the tap did not write the page to shared
        // storage.
        File shared = new File("/sdcard/doc.html");
        shared.delete();
        tap(screen.findViewById(R.id.menu_ajsl));
        Docs.confirm();
        // A one-slot array lets the lambda keep the intent it found; started skips any other
        // activities the screen started.
        Intent[] page = new Intent[1];
        Docs.waitFor("the A4 page", () -> (page[0] = Docs.started(screen, Doc_A4wsdy.class)) != null);
        assertFalse(shared.exists());
        return page[0];
    }
}
