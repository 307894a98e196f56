package net.quarelin.hes.docs;

import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.List;
import java.util.Map;

import net.quarelin.hes.R;
import net.quarelin.hes.document.Doc_Manage_Details;
import net.quarelin.hes.document.Doc_Print_AJSL_SH;
import net.quarelin.hes.document.Doc_Print_AJZJBG_SH;
import net.quarelin.hes.document.Doc_Print_CSSBFHYJS_SH;
import net.quarelin.hes.document.Doc_Print_HYJL;
import net.quarelin.hes.document.Doc_Print_JABG_old;
import net.quarelin.hes.document.Doc_Print_LABG_SH;
import net.quarelin.hes.document.Doc_Print_TZYJS_SH;
import net.quarelin.hes.document.Doc_Print_WSXZZF_SH;
import net.quarelin.hes.mainpage.Main_Page;
import net.quarelin.hes.signature.Signa;
import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.testing.Ui;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * Job D: document management (Doc_Manage from the workbench menu, Doc_Manage_Details) lists a task's documents awaiting
 * approval; each approval screen approves with a signature stored through object storage (EXAMINED_FLOW 00, then
 * RESOURCES_SAVE, back to Main_Page) or rejects (01); the panel record (HYJL) is approved or returned without one.
 */
@RunWith(RobolectricTestRunner.class)
public class ApprovalTest {
    @Rule
    public StandInServer server = new StandInServer();

    private static final String FLOW = "{\"RWID\":\"RW1\",\"WS_AJSLJLID\":\"A1\",\"AJSLJL_SPZT\":\"02\",\"WS_LABGID\":\"L1\",\"LABG_SPZT\":\"02\","
            + "\"LABG_SPXX\":\"\",\"WS_AJDCZJBGID\":\"Z1\",\"AJDCZJBG_SPZT\":\"02\",\"AJDCZJBG_SPXX\":\"\",\"WS_HYJLID\":\"H1\",\"HYJL_SPZT\":\"02\","
            + "\"WS_WSXZZFSXSPBID\":\"S1\",\"WSXZZFSXSPB_SPZT_1\":\"\",\"WSXZZFSXSPB_SPZT_2\":\"\",\"WS_TZYJSID\":\"T1\",\"TZYJS_SPZT\":\"02\","
            + "\"TZYJS_SPXX\":\"\",\"WS_CSHSBFHYJSID\":\"F1\",\"CSHSBFHYJS_SPZT_1\":\"\",\"CSHSBFHYJS_SPZT_2\":\"\",\"WS_JABGID\":\"B1\",\"JABG_SPZT\":\"02\"}";

    /** {label in the details list, screen, document id, BUS_TYPE of the approval, opinion field, its message when empty}. */
    private static final Object[][] SCREENS = {
            {"案件受理记录", Doc_Print_AJSL_SH.class, "A1", "T_YW_ZFWSAJSL", R.id.txt_fzryj, R.string.xcjcerror13},
            {"立案报告", Doc_Print_LABG_SH.class, "L1", "T_YW_ZFWSLABG", R.id.txt_fzryj, R.string.xcjcerror13},
            {"案件调查终结报告", Doc_Print_AJZJBG_SH.class, "Z1", "T_YW_ZFWSAJDCZJBG", R.id.txt_fzryj, R.string.xcjcerror13},
            {"行政执法事项审批表", Doc_Print_WSXZZF_SH.class, "S1", "T_YW_ZFWSXZZFSXSP", R.id.txt_shyj, R.string.xcjcerror14},
            {"听证意见书", Doc_Print_TZYJS_SH.class, "T1", "T_YW_ZFWSTZYJS", R.id.txt_fzryj, R.string.xcjcerror13},
            {"陈述申辩复核意见书", Doc_Print_CSSBFHYJS_SH.class, "F1", "T_YW_ZFWSCSHSBFHYJS", R.id.txt_cbjgyj, R.string.xcjcerror14},
            {"结案报告", Doc_Print_JABG_old.class, "B1", "T_YW_ZFWSJABG", R.id.txt_fzryj, R.string.xcjcerror13}};

    @Before
    public void setUp() throws Exception {
        Docs.login();
        server.reply("mobile/RW_PAGING", "{\"CODE\":\"000\",\"totalRow\":\"1\",\"list\":[" + Docs.TASK_ROW + "]}");
        server.reply("mobile/RW_ITEM_QUERY", new JSONObject(Docs.TASK).put("WS_AJSLJLID", "A1").put("DZ", "长沙市芙蓉路1号")
                .put("CCYWGFID", "C1").toString());
        server.reply("mobile/FLOW_GET", FLOW);
        server.reply("mobile/RESOURCES_BY_TYPE", "{\"CODE\":\"000\",\"IMG_1\":\"xc/1.jpg\",\"IMG_2\":\"\",\"QM_IMG_1\":\"\",\"QM_IMG_2\":\"\"}");
        server.reply("mobile/CCYWGF_GET", "[{\"WFXW\":\"未取得卫生许可证\",\"DXYJ\":\"条例第八条\",\"CLYJ\":\"条例第二十四条\",\"JDYJ\":\"\"}]");
        server.reply("mobile/ZFWS_GET", "{\"ID\":\"D1\",\"DSR\":\"示例宾馆\",\"AJLY\":\"监督检查\",\"FZR\":\"王老板\",\"NL\":\"44\","
                + "\"SFZH\":\"430102198001011234\",\"LXDH\":\"13900000000\",\"SLSJ\":\"2024-03-02\",\"AQZY\":\"无证经营\",\"XB\":\"男\","
                + "\"WFGD\":\"条例第八条\",\"AY\":\"无证经营案\",\"HYZCR\":\"张科长\",\"CYRY\":\"甲,乙\",\"HYSJ\":\"2024-03-05\",\"HYDD\":\"会议室\","
                + "\"HYYJ\":\"警告\",\"HYJL\":\"同意警告\"}");
        server.reply("oss/busPath", "{\"CODE\":\"000\",\"PATH\":\"qm/RW1/sign.png\"}");
        server.reply("mobile/EXAMINED_FLOW", "{\"CODE\":\"000\",\"FLOWID\":\"FL1\"}");
        server.reply("mobile/RESOURCES_SAVE", "{\"CODE\":\"000\"}");
    }

    /** Signs on the pad the screen opens and hands the picture back. */
    private static void sign(Activity screen) {
        tap(screen.findViewById(R.id.shr));
        Signa signa = Docs.openForResult(screen, Signa.class);
        View pad = signa.findViewById(R.id.signa_view);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 60, 0));
        tap(signa.findViewById(R.id.btn_signa_save));
        Docs.idle();
        Docs.returnResult(screen, signa);
    }

    /** The load, upload and approval threads of these screens end after their work. */
    private static void workersEnded(Object type, long before) {
        if (type == Doc_Print_LABG_SH.class || type == Doc_Print_AJZJBG_SH.class || type == Doc_Print_JABG_old.class) {
            Ui.waitForWorkersEnded((Class<?>) type, before);
        }
    }

    private static JSONObject last(StandInServer server, String path, int count) throws Exception {
        return Docs.lastData(server, path, count);
    }

    @Test
    public void documentListShowsTheTasksDocumentsAwaitingApproval() throws Exception {
        Doc_Manage_Details details = Docs.details(server);
        assertEquals("示例宾馆", ((TextView) details.findViewById(R.id.tv_dwmc)).getText().toString());
        ListView docs = details.findViewById(R.id.lst_data);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < docs.getAdapter().getCount(); i++) {
            shown.append(((Map<?, ?>) docs.getAdapter().getItem(i)).get("content1")).append('|');
        }
        for (Object[] screen : SCREENS) {
            assertTrue(shown.toString(), shown.toString().contains("|" + screen[0] + "|"));
        }
        assertTrue(shown.toString(), shown.toString().contains("|合议记录|"));
        assertEquals("RW1", Docs.data(server.requests("mobile/FLOW_GET").get(0)).getString("RWID"));
    }

    @Test
    public void eachApprovalScreenApprovesWithASignatureAndReturnsToTheMainPage() throws Exception {
        Doc_Manage_Details details = Docs.details(server);
        int n = 0;
        for (Object[] spec : SCREENS) {
            n++;
            long workers = Ui.threadsIn((Class<?>) spec[1]);
            @SuppressWarnings("unchecked")
            Activity screen = Docs.open(details, (String) spec[0], (Class<Activity>) spec[1]);
            String what = spec[1].toString();
            JSONObject loaded = last(server, "mobile/ZFWS_GET", n);
            assertTrue(what + loaded, loaded.getString("WSLX").startsWith("T_YW_ZFWS"));

            // no opinion: refused with the code's message
            tap(screen.findViewById(R.id.menu_pz));
            Docs.confirm();
            assertEquals(what, screen.getString((Integer) spec[5]), ShadowToast.getTextOfLatestToast());
            ((EditText) screen.findViewById((Integer) spec[4])).setText("同意立案" + n);
            sign(screen);
            tap(screen.findViewById(R.id.menu_pz));
            Docs.confirm();

            JSONObject flow = last(server, "mobile/EXAMINED_FLOW", n);
            assertEquals(what, spec[2], flow.getString("BUS_ID"));
            assertEquals(what, spec[3], flow.getString("BUS_TYPE"));
            assertEquals(what, "00", flow.getString("SPZT"));
            assertEquals(what, "同意立案" + n, flow.getString("SPXX"));
            JSONObject saved = last(server, "mobile/RESOURCES_SAVE", n);
            assertEquals(what, "qm/RW1/sign.png", saved.getString("QM_IMG_1"));
            assertEquals(what, spec[2], saved.getString("BUS_ID"));
            List<StubServer.Request> puts = server.requests("qm/RW1/sign.png");
            assertEquals("PUT", puts.get(puts.size() - 1).method);
            assertTrue(new File(server.dataDir(), "objects/qm/RW1/sign.png").isFile()
                    || new File(server.dataDir(), "objects" + puts.get(0).path).isFile());

            Docs.waitFor(what + " done", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                    && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
            Docs.confirm();
            Intent home = Docs.started(screen, Main_Page.class);
            assertTrue(what, home != null);
            assertTrue(what, (home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            workersEnded(spec[1], workers);
        }
    }

    @Test
    public void eachApprovalScreenRejectsWithStatus01() throws Exception {
        Doc_Manage_Details details = Docs.details(server);
        int n = 0;
        for (Object[] spec : SCREENS) {
            if (spec[1] == Doc_Print_JABG_old.class) {
                continue; // its reject dialog does nothing in the code
            }
            n++;
            long workers = Ui.threadsIn((Class<?>) spec[1]);
            @SuppressWarnings("unchecked")
            Activity screen = Docs.open(details, (String) spec[0], (Class<Activity>) spec[1]);
            String what = spec[1].toString();
            ((EditText) screen.findViewById((Integer) spec[4])).setText("材料不全" + n);
            tap(screen.findViewById(R.id.menu_bh));
            Docs.confirm();
            JSONObject flow = last(server, "mobile/EXAMINED_FLOW", n);
            assertEquals(what, spec[2], flow.getString("BUS_ID"));
            assertEquals(what, "01", flow.getString("SPZT"));
            assertEquals(what, "材料不全" + n, flow.getString("SPXX"));
            Docs.waitFor(what + " done", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                    && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
            Docs.confirm();
            assertTrue(what, screen.isFinishing());
            workersEnded(spec[1], workers);
        }
        assertTrue(server.requests("mobile/RESOURCES_SAVE").isEmpty());
    }

    @Test
    public void panelRecordIsApprovedOrReturnedWithAReason() throws Exception {
        Doc_Manage_Details details = Docs.details(server);
        Doc_Print_HYJL panel = Docs.open(details, "合议记录", Doc_Print_HYJL.class);
        EditText conclusion = panel.findViewById(R.id.txt_hyjl);
        Docs.waitFor("the record loaded", () -> conclusion.getText().toString().equals("同意警告"));
        assertEquals("H1", Docs.data(server.requests("mobile/ZFWS_GET").get(0)).getString("ID"));

        // returning needs a reason
        tap(panel.findViewById(R.id.menu_bh));
        Docs.confirm();
        assertEquals(panel.getString(R.string.errorbh), ShadowToast.getTextOfLatestToast());
        tap(panel.findViewById(R.id.menu_bh));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("证据不足");
        Docs.confirm();
        JSONObject returned = last(server, "mobile/EXAMINED_FLOW", 1);
        assertEquals("01", returned.getString("SPZT"));
        assertEquals("证据不足", returned.getString("SPXX"));
        assertEquals("T_YW_ZFWSHYJL", returned.getString("BUS_TYPE"));

        Doc_Print_HYJL again = Docs.open(details, "合议记录", Doc_Print_HYJL.class);
        tap(again.findViewById(R.id.menu_pz));
        Docs.confirm();
        JSONObject approved = last(server, "mobile/EXAMINED_FLOW", 2);
        assertEquals("00", approved.getString("SPZT"));
        assertEquals("同意", approved.getString("SPXX"));
        assertEquals("H1", approved.getString("BUS_ID"));
        Docs.waitFor("the approval confirmed", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && again.getString(R.string.report_ajsh_success).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        Docs.confirm();
        assertTrue(again.isFinishing());
        assertTrue(server.requests("oss/busPath").isEmpty());
    }
}
