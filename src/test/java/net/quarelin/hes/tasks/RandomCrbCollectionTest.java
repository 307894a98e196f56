/*
 * Takes a random task with JCKLX CRB from the random task list, through its process, into
 * Gjcjk_Activity_zhpj, fills one collection line and checks the JDCJ_SAVE post. Each screen is
 * built from the intent the previous one started, so the chain of list, process and collection
 * follows the taps a user makes. The unit reply has ISCHANGE 1 and a non-empty R_ID, and verifyZK
 * answers true, the combination RandomTasksTest shows opening the process.
 */
package net.quarelin.hes.tasks;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import net.quarelin.hes.R;
import net.quarelin.hes.inspection.ssj_crb.Gjcjk_Activity_zhpj;
import net.quarelin.hes.lawprocess.Law_Enforcement_Process;
import net.quarelin.hes.randomProcess.M03_SSJRW;
import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.testing.Ui;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** Job E6: the infectious-disease collection of a random CRB task, opened from the task's process, posted to JDCJ_SAVE. */
@RunWith(RobolectricTestRunner.class)
public class RandomCrbCollectionTest {
    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void aRandomInfectiousDiseaseTaskSavesItsCollection() throws Exception {
        Tasks.login("3");
        // Only JCKLX changes from RandomTasksTest.TASK, so the task id SSJ1 is the one checked in
        // the save.
        String task = new JSONObject(RandomTasksTest.TASK).put("JCKLX", "CRB").toString();
        server.reply("mobile/SSJ_PAGING", "{\"totalRow\":\"1\",\"list\":[" + task + "]}");
        server.reply("mobile/DWSBX_GET", "{\"ID\":\"DK1\",\"ISCHANGE\":\"1\",\"R_ID\":\"R9\"}");
        server.reply("r1/mobile/bjddw/dkgl/verifyZK", "{\"RESULT\":\"true\"}");
        server.reply("r1/mobile/JDCJ_SAVE", "{\"CODE\":\"000\"}");
        // the home grid's 国双随机 tile opens the list without extras; the verified unit's task opens its process
        M03_SSJRW list = Robolectric.buildActivity(M03_SSJRW.class, new Intent()).setup().get();
        Ui.tap(Tasks.row(Tasks.rows(list, 1), 0));
        Law_Enforcement_Process process = Robolectric.buildActivity(Law_Enforcement_Process.class, Tasks.started(list)).setup().get();
        ListView timeline = LawProcessTest.steps(process);
        // The collection step is found through the gj_cjk string resource rather than a literal,
        // so the lookup follows whatever text that resource holds.
        Ui.tapRow(timeline, LawProcessTest.step(timeline, process.getString(R.string.gj_cjk)));
        Gjcjk_Activity_zhpj collection = Robolectric.buildActivity(Gjcjk_Activity_zhpj.class, Tasks.started(process)).setup().get();

        ((EditText) collection.findViewById(R.id.txt_rq)).setText("2024-08-02");
        View first = ((LinearLayout) collection.findViewById(R.id.ll_addView)).getChildAt(0);
        // Only the first line's box is checked, so DETECTION_SUB ends up with exactly one entry.
        Ui.tap(first.findViewById(R.id.chek_gx));
        ((EditText) first.findViewById(R.id.txt_jcs)).setText("5");
        ((EditText) first.findViewById(R.id.txt_hgs)).setText("5");
        Ui.tap(collection.findViewById(R.id.btn_submit));
        // The post is checked only after the alert_info_cj1 confirmation's positive button has
        // been pressed.
        Tasks.press(Tasks.dialog(collection.getString(R.string.alert_info_cj1)), AlertDialog.BUTTON_POSITIVE);

        StubServer.Request save = Tasks.request(server, "r1/mobile/JDCJ_SAVE", 0);
        assertEquals("SSJ1", save.param("RWID"));
        assertEquals("CRB", save.param("TYPE"));
        JSONObject jdcj = new JSONObject(save.param("JDCJ"));
        assertEquals("2024-08-02", jdcj.getString("DETECTION_DATE"));
        // The top-level SPECIALTY_PRIMARY and the line's DETECTION_SPECCODE both come out as 0703
        // for this CRB task.
        assertEquals("0703", jdcj.getString("SPECIALTY_PRIMARY"));
        JSONArray sub = jdcj.getJSONArray("DETECTION_SUB");
        assertEquals(1, sub.length());
        // CONT_CODE is the first entry of ssjcjk_crb_code, which matches the first line, the one
        // checked.
        assertEquals(collection.getResources().getStringArray(R.array.ssjcjk_crb_code)[0], sub.getJSONObject(0).getString("CONT_CODE"));
        assertEquals("0703", sub.getJSONObject(0).getString("DETECTION_SPECCODE"));
    }
}
