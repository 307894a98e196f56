/*
 * Exercises the daily CRB inspection screen as a task would open it. A chain of start helpers logs
 * in at layer 5, builds the task, unit and saved-answer extras for a chosen COMP_TYPE, sets the
 * activity up and drains the main looper. Each section launches a checklist activity for a result.
 * The tests build that checklist from the recorded intent, answer it, and pass its result code and
 * intent back to the host with receiveResult. The cases covered are a full submission, refusal of
 * a ticked section that has no answers, reopening saved answers at their items, and the list a
 * disease-control centre gets.
 */
package net.quarelin.hes.inspections;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import net.quarelin.hes.R;
import net.quarelin.hes.inspection.rcjd_crb.Gjjck_Activity_rcjdCrb;
import net.quarelin.hes.inspection.rcjd_crb.Gjjck_Activity_rcjdcrb_ListView;
import net.quarelin.hes.testing.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job E2: daily infectious-disease supervision opened from the task list; one section checked and submitted. */
@RunWith(RobolectricTestRunner.class)
public class DailyCrbCheckTest {
    @Rule
    public StandInServer server = new StandInServer();

    /** The extras M02_RCJD passes for a CRB task of a medical institution (layer 5). */
    private Gjjck_Activity_rcjdCrb start() throws Exception {
        // "[]" means there are no saved answers; the next overload adds the default COMP_TYPE
        // 070399.
        return start("[]");
    }

    private Gjjck_Activity_rcjdCrb start(String savedItems) throws Exception {
        return start("070399", savedItems);
    }

    /**
     * The overloads chain start() → start(saved) → start(compType, saved), and only this last one
     * does the work.
     */
    private Gjjck_Activity_rcjdCrb start(String compType, String savedItems) throws Exception {
        Inspections.login("5");
        JSONObject dw = new JSONObject().put("COMP_TYPE", compType).put("ZDBM_YFJZ", "").put("ZDBM_CRBFZD", "")
                .put("DWLB_YLJG", "0601").put("DWLB_CGXJG", "").put("DWID", "DW1").put("ID", "DK1").put("BJDDW", "甲医院");
        // Saved answers travel inside SUPERVISION_CONT as a JSON-array string, each element
        // holding a CONT_CODE and a CONT_RESULT.
        JSONObject jck = new JSONObject().put("ID", "").put("SUPERVISION_CONT", savedItems);
        // The extras mirror what a task passes: the check card, task id RW1, type CRB and the
        // unit. RWZPUSERNAMES joins its names with ⊿.
        Intent intent = new Intent().putExtra("SELECTED_INFO_JCK", jck.toString()).putExtra("RWID", "RW1")
                .putExtra("JCKLX", "CRB").putExtra("SELECTED_INFO_DW", dw.toString()).putExtra("MISSTYPE", "8")
                .putExtra("SELECTED_INFO", new JSONObject().put("ID", "RW1").put("RWZPUSERNAMES", "监督员甲⊿监督员乙").toString());
        Gjjck_Activity_rcjdCrb activity = Robolectric.buildActivity(Gjjck_Activity_rcjdCrb.class, intent).setup().get();
        // The looper is drained so that work queued during setup has run before the tests read any
        // checkbox or text.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void checkedSectionIsSubmittedWithItsAnswers() throws Exception {
        // Every endpoint the submit may call gets a success reply before the screen starts.
        server.reply("mobile/JDJC_CHECK_CF", "{\"CODE\":\"000\"}");
        server.reply("r1/mobile/JDJC_SAVE", "{\"CODE\":\"000\"}");
        Gjjck_Activity_rcjdCrb activity = start();

        // the epidemic-report section opens its checklist, the first item is answered "否"
        tap(activity.findViewById(R.id.layout_yqbg));
        // Tapping the section starts the checklist for a result. Robolectric only records the
        // intent, so the checklist is built from it here.
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        Gjjck_Activity_rcjdcrb_ListView list = Robolectric.buildActivity(Gjjck_Activity_rcjdcrb_ListView.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = list.findViewById(R.id.zhpj_listView);
        // On row 0, ssjjsxsss_f is the answer that is saved as CONT_RESULT "2". Rows left alone
        // are saved as "1", as the assertion on item 1 shows.
        tap(rows.getChildAt(0).findViewById(R.id.ssjjsxsss_f));
        tap(list.findViewById(R.id.btn_submit));
        // The checklist's submit sets a result and finishes it. Once that result is delivered, the
        // host must tick chk_yqbg and show 已完成.
        assertTrue(list.isFinishing());
        shadowOf(activity).receiveResult(open, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(((CheckBox) activity.findViewById(R.id.chk_yqbg)).isChecked());
        assertEquals("已完成", ((TextView) activity.findViewById(R.id.textView03)).getText().toString());

        ((EditText) activity.findViewById(R.id.txt_rq)).setText("2024-06-01");
        tap(activity.findViewById(R.id.btn_submit));

        StubServer.Request save = Inspections.single(server, "r1/mobile/JDJC_SAVE");
        assertEquals("CRB", Inspections.field(save, "TYPE"));
        JSONObject jdjc = new JSONObject(Inspections.field(save, "JDJC"));
        assertEquals("2024-06-01", jdjc.getString("SUPERVISION_DATE"));
        JSONArray items = jdjc.getJSONArray("SUPERVISION_CONT");
        String[] codes = activity.getResources().getStringArray(R.array.rcjdjck_crb_yqbg_code);
        // Every checklist row is posted, not only the answered one, so the item count equals the
        // row count.
        assertEquals(rows.getChildCount(), items.length());
        assertEquals(codes[0], items.getJSONObject(0).getString("CONT_CODE"));
        assertEquals("2", items.getJSONObject(0).getString("CONT_RESULT"));
        assertEquals("1", items.getJSONObject(1).getString("CONT_RESULT"));
        // Each item carries the unit's COMP_TYPE as SUPERV_SPECCODE.
        assertEquals("070399", items.getJSONObject(0).getString("SUPERV_SPECCODE"));
    }

    @Test
    public void checkedSectionWithoutAnswersIsRefused() throws Exception {
        Gjjck_Activity_rcjdCrb activity = start();
        // Ticking chk_yfzj without opening its checklist leaves that section with no answers.
        tap(activity.findViewById(R.id.chk_yfzj));
        tap(activity.findViewById(R.id.btn_submit));
        // The looper is drained before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.crb_error_01), ShadowToast.getTextOfLatestToast());
        // The pause gives any request started in the background time to arrive before the test
        // asserts that none did.
        Thread.sleep(300);
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void savedAnswerReopensAtItsItem() throws Exception {
        // The codes come from the application's resources because no activity exists yet.
        String[] codes = org.robolectric.RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.rcjdjck_crb_yqbg_code);
        // A single saved answer for the second item (codes[1]) with result "2" is enough for the
        // section to start ticked.
        JSONArray saved = new JSONArray().put(new JSONObject().put("CONT_CODE", codes[1]).put("CONT_RESULT", "2"));
        Gjjck_Activity_rcjdCrb activity = start(saved.toString());
        assertTrue(((CheckBox) activity.findViewById(R.id.chk_yqbg)).isChecked());

        tap(activity.findViewById(R.id.layout_yqbg));
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        Gjjck_Activity_rcjdcrb_ListView list = Robolectric.buildActivity(Gjjck_Activity_rcjdcrb_ListView.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = list.findViewById(R.id.zhpj_listView);
        // On reopening, row 1 shows ssjjsxsss_f for its saved "2". Row 0, which has no saved
        // answer, shows ssjjsxsss_s.
        assertTrue(((android.widget.RadioButton) rows.getChildAt(1).findViewById(R.id.ssjjsxsss_f)).isChecked());
        assertTrue(((android.widget.RadioButton) rows.getChildAt(0).findViewById(R.id.ssjjsxsss_s)).isChecked());
    }

    @Test
    public void diseaseControlCentreOpensItsMedicalWasteSection() throws Exception {
        // a disease-control centre (070301): its 医疗废物 section (the YLFW list) shows its items
        Gjjck_Activity_rcjdCrb activity = start("070301", "[]");
        tap(activity.findViewById(R.id.layout_ylfw));
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        Gjjck_Activity_rcjdcrb_ListView list = Robolectric.buildActivity(Gjjck_Activity_rcjdcrb_ListView.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = list.findViewById(R.id.zhpj_listView);
        // The checklist must have exactly one row per entry of rcjdjck_crb_ylfw.
        assertEquals(activity.getResources().getStringArray(R.array.rcjdjck_crb_ylfw).length, rows.getChildCount());
    }
}
