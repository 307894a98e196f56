/*
 * Tests the random task list: its paging request, its search and status filter, and what a row tap
 * opens. That depends on two lookups made on tap, DWSBX_GET for the unit and then verifyZK for the
 * unit's ID. An unverified unit opens M03_SSJRW_Details. A verified unit opens
 * Law_Enforcement_Process only after the unit reply's R_ID is filled in; with R_ID empty and
 * ISCHANGE still 1, it shows dwdk_error02. TASK is shared with RandomCrbCollectionTest, which
 * changes only JCKLX.
 */
package net.quarelin.hes.tasks;

import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.quarelin.hes.R;
import net.quarelin.hes.files.M01_DKGL_QUERY;
import net.quarelin.hes.lawprocess.Law_Enforcement_Process;
import net.quarelin.hes.randomProcess.M03_SSJRW;
import net.quarelin.hes.randomProcess.M03_SSJRW_Details;
import net.quarelin.hes.testing.StandInServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Job 6: the national random tasks (M03_SSJRW) as the home grid's 国双随机 tile opens them, and a task's details. */
@RunWith(RobolectricTestRunner.class)
public class RandomTasksTest {
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * JCJYXM holds an escaped newline, so the parsed value has a real line break between its two
     * items.
     */
    static final String TASK = "{\"ID\":\"SSJ1\",\"GJ_DWID\":\"GJDW1\",\"BJDDW\":\"示例游泳馆\",\"DJZT\":\"1\",\"JDJCDJZT\":\"\",\"JDCJDJZT\":\"\","
            + "\"JDY1\":\"监督员甲\",\"JDY2\":\"监督员乙\",\"JCKLX\":\"GGCS\",\"CJDX\":\"泳池水\",\"YQBSRQ\":\"2024-09-30\","
            + "\"JDZY\":\"公共场所卫生\",\"JDJG\":\"示例县卫生监督所\",\"CYDDHSL\":\"深水区2份\",\"JCJYXM\":\"浑浊度\\n余氯\"}";

    private M03_SSJRW openList() {
        server.reply("mobile/SSJ_PAGING", "{\"totalRow\":\"1\",\"list\":[" + TASK + "]}");
        // The unit reply has ISCHANGE 1 and an empty R_ID, which a verified unit is refused with
        // until the test queues another reply.
        server.reply("mobile/DWSBX_GET", "{\"ID\":\"DK1\",\"ISCHANGE\":\"1\",\"R_ID\":\"\"}");
        return Robolectric.buildActivity(M03_SSJRW.class, new Intent()).setup().get();
    }

    @Test
    public void taskListSearchesFiltersAndOpensAnUnverifiedUnitsDetails() throws Exception {
        Tasks.login("3");
        server.reply("r1/mobile/bjddw/dkgl/verifyZK", "{\"RESULT\":\"false\"}");
        M03_SSJRW list = openList();
        RecyclerView rows = Tasks.rows(list, 1);
        assertNotNull(Tasks.text(rows, "示例游泳馆"));
        JSONObject query = new JSONObject(Tasks.request(server, "mobile/SSJ_PAGING", 0).param("DATA"));
        // The page request carries GJ_USERID GJU1 and starts at PAGENUMBER 1, not 0.
        assertEquals("GJU1", query.getString("GJ_USERID"));
        assertEquals(1, query.getInt("PAGENUMBER"));

        // Waiting for the first load to finish keeps the search from being sent while that load is
        // still running, so the search is request 1.
        Tasks.waitFor("the first page", () -> !Tasks.refreshing(list));
        ((TextView) list.findViewById(R.id.txt_dwmc)).setText("游泳");
        tap(list.findViewById(R.id.btn_company_query));
        assertEquals("游泳", new JSONObject(Tasks.request(server, "mobile/SSJ_PAGING", 1).param("DATA")).getString("BJDDW"));
        Tasks.waitFor("the search", () -> !Tasks.refreshing(list));
        // Picking 未完成任务 in spinner 1 sends request 2, with DJZT 5.
        Tasks.pick(list, 1, "未完成任务");
        assertEquals("5", new JSONObject(Tasks.request(server, "mobile/SSJ_PAGING", 2).param("DATA")).getString("DJZT"));

        tap(Tasks.row(Tasks.rows(list, 1), 0));
        Intent details = Tasks.started(list);
        // The tap sends DWSBX_GET with the task's GJ_DWID, and its JCKLX as DKLX. It then sends
        // verifyZK with the reply's unit ID DK1 and DWLX GGCS; with RESULT false, the details
        // screen opens.
        JSONObject unit = new JSONObject(Tasks.request(server, "mobile/DWSBX_GET", 0).param("DATA"));
        assertEquals("GJDW1", unit.getString("GJ_DWID"));
        assertEquals("GGCS", unit.getString("DKLX"));
        StubServer.Request verify = Tasks.request(server, "r1/mobile/bjddw/dkgl/verifyZK", 0);
        assertEquals("DK1", verify.param("ID"));
        assertEquals("GGCS", verify.param("DWLX"));
        assertEquals(M03_SSJRW_Details.class.getName(), details.getComponent().getClassName());
        assertEquals("SSJ", details.getStringExtra("RWLX"));

        // the details: the unit's files, or closing the task through its process
        M03_SSJRW_Details task = Robolectric.buildActivity(M03_SSJRW_Details.class, details).setup().get();
        String text = ((TextView) task.findViewById(R.id.txt_task_detail)).getText().toString();
        // The details text joins JDY1 and JDY2 with 、.
        assertTrue(text, text.contains("示例游泳馆") && text.contains("监督员甲、监督员乙") && text.contains("深水区2份"));
        // Closing the task starts the process with RWZT GB, RWLX SSJ and the same task as
        // SELECTED_INFO.
        tap(task.findViewById(R.id.btn_rwgb));
        Intent close = Tasks.started(task);
        assertEquals(Law_Enforcement_Process.class.getName(), close.getComponent().getClassName());
        assertEquals("GB", close.getStringExtra("RWZT"));
        assertEquals("SSJ", close.getStringExtra("RWLX"));
        assertEquals("SSJ1", new JSONObject(close.getStringExtra("SELECTED_INFO")).getString("ID"));
        // The files button opens M01_DKGL_QUERY with the unit name as BJDDW, and the details
        // screen is finishing afterwards.
        tap(task.findViewById(R.id.btn_dkwh));
        Intent files = Tasks.started(task);
        assertEquals(M01_DKGL_QUERY.class.getName(), files.getComponent().getClassName());
        assertEquals("示例游泳馆", files.getStringExtra("BJDDW"));
        assertTrue(task.isFinishing());
    }

    @Test
    public void verifiedUnitOpensTheProcessOnlyWhenItsFileChanged() throws Exception {
        Tasks.login("3");
        server.reply("r1/mobile/bjddw/dkgl/verifyZK", "{\"RESULT\":\"true\"}");
        M03_SSJRW list = openList();
        // a verified unit without a changed file is refused
        tap(Tasks.row(Tasks.rows(list, 1), 0));
        // The refusal toast comes after the lookups, so the test waits for it before checking that
        // no activity was started.
        Tasks.waitFor("the refusal", () -> list.getString(R.string.dwdk_error02).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, org.robolectric.Shadows.shadowOf(list).getNextStartedActivity());

        // With R_ID now set, the same tap opens the process instead of showing the refusal.
        server.reply("mobile/DWSBX_GET", "{\"ID\":\"DK1\",\"ISCHANGE\":\"1\",\"R_ID\":\"R9\"}");
        tap(Tasks.row(Tasks.rows(list, 1), 0));
        Intent process = Tasks.started(list);
        assertEquals(Law_Enforcement_Process.class.getName(), process.getComponent().getClassName());
        assertEquals("SSJ", process.getStringExtra("RWLX"));
        assertEquals("SSJ1", new JSONObject(process.getStringExtra("SELECTED_INFO")).getString("ID"));
    }
}
