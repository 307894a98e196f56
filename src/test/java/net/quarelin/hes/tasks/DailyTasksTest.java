/*
 * Checks the daily-supervision task list M02_RCJD. It covers the paged query, the coverage filter,
 * and opening a task either in its law-enforcement process or straight in its check card,
 * depending on the login. It also covers saving a new check card from the process timeline, and
 * the swipe list's move-to-top. openList serves one page holding TASK and TASK2, so row 0 is RW1
 * and row 1 is RW2. Replies for later screens are registered just before those screens are built.
 */
package net.quarelin.hes.tasks;

import static net.quarelin.hes.testing.Ui.tap;
import static net.quarelin.hes.testing.Ui.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.quarelin.hes.R;
import net.quarelin.hes.inspection.jck.Gjjck_Activity;
import net.quarelin.hes.lawprocess.Law_Enforcement_Process;
import net.quarelin.hes.mission.M02_RCJD;
import net.quarelin.hes.mission.MySwipeActivity;
import net.quarelin.hes.testing.StandInServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 1: the daily-supervision task list (M02_RCJD) as the home grid's 已完成检查 tile opens it. */
@RunWith(RobolectricTestRunner.class)
public class DailyTasksTest {
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * RW1 has check card JCK1 of type GGCS and unit DK1; TASK2 is derived from it by string
     * replacement.
     */
    static final String TASK = "{\"ID\":\"RW1\",\"WJ_DKID\":\"DK1\",\"JCKID\":\"JCK1\",\"JCKLX\":\"GGCS\",\"BJDDW\":\"示例宾馆\","
            + "\"DZ\":\"示例路1号\",\"ORGNAME\":\"示例县卫生监督所\",\"RWZPUSERNAMES\":\"监督员甲\u22bf监督员乙\",\"LRSJ\":\"2024-03-01\","
            + "\"MISSTYPE\":\"1\",\"XC_RWLX\":\"01\"}";
    /** A task without a check card yet. */
    static final String TASK2 = TASK.replace("RW1", "RW2").replace("示例宾馆", "示例浴室").replace("JCK1", "");

    /**
     * totalRow and the list agree at two, and the same reply also answers any later page or
     * filtered query.
     */
    private M02_RCJD openList() {
        server.reply("mobile/RW_PAGING", "{\"totalRow\":\"2\",\"list\":[" + TASK + "," + TASK2 + "]}");
        // The RWLX extra "YWCRW" is what this screen is opened with.
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), M02_RCJD.class).putExtra("RWLX", "YWCRW");
        return Robolectric.buildActivity(M02_RCJD.class, tile).setup().get();
    }

    @Test
    public void listShowsTheOfficersTasksFiltersThemAndOpensATasksProcess() throws Exception {
        Tasks.login("3");
        M02_RCJD list = openList();
        RecyclerView rows = Tasks.rows(list, 2);
        assertNotNull(Tasks.text(Tasks.row(rows, 1), "示例浴室"));
        // The query's DATA asks for the logged-in user's tasks, U1, starting at page number 1.
        JSONObject query = new JSONObject(Tasks.request(server, "mobile/RW_PAGING", 0).param("DATA"));
        assertEquals("U1", query.getString("RWZPUSERS"));
        assertEquals(1, query.getInt("PAGENUMBER"));

        // 任务详情 → 监督已覆盖 asks again with that coverage state
        Tasks.pick(list, 1, "监督已覆盖");
        // Choosing "监督已覆盖" in filter 1 re-queries with DWZT "5".
        JSONObject filtered = new JSONObject(Tasks.request(server, "mobile/RW_PAGING", 1).param("DATA"));
        assertEquals("5", filtered.getString("DWZT"));
        // The filtered query gets the same two-row reply, so rows still points at the tasks tapped
        // next.
        Tasks.rows(list, 2);

        // RW2 has no check card yet, so the tap opens Law_Enforcement_Process with RW2 as
        // SELECTED_INFO.
        tap(Tasks.row(rows, 1));
        Intent process = Tasks.started(list);
        assertEquals(Law_Enforcement_Process.class.getName(), process.getComponent().getClassName());
        assertEquals("RW2", new JSONObject(process.getStringExtra("SELECTED_INFO")).getString("ID"));

        // its process's 检查卡 step: a new card, saved for the unit's national ID
        server.reply("mobile/DWSBX_GET", "{\"ID\":\"DK1\",\"ID_GJ\":\"GJDW2\",\"BJDDW\":\"示例浴室\",\"COMP_TYPE\":\"0101\"}");
        server.reply("mobile/RW_ITEM_QUERY", TASK2);
        server.reply("mobile/JDJC_CHECK_CF", "{\"CODE\":\"000\"}");
        server.reply("r1/mobile/JDJC_SAVE", "{\"CODE\":\"000\",\"RWID\":\"RW2\"}");
        Law_Enforcement_Process steps = Robolectric.buildActivity(Law_Enforcement_Process.class, process).setup().get();
        ListView timeline = LawProcessTest.steps(steps);
        tapRow(timeline, LawProcessTest.step(timeline, "填写检查卡，记录监督检查情况"));
        // The card screen is built from the intent the timeline step started.
        Gjjck_Activity card = Robolectric.buildActivity(Gjjck_Activity.class, Tasks.started(steps)).setup().get();
        ((EditText) card.findViewById(R.id.txt_rq)).setText("2024-05-06");
        tap(card.findViewById(R.id.ssjjck_ggcs_sfye_zc));
        tap(card.findViewById(R.id.btn_submit));
        // Submitting asks for confirmation; only the positive button sends JDJC_SAVE.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // Exactly one save is awaited, so a second submit would still fail the wait.
        Tasks.waitFor("the saved card", () -> server.requests("r1/mobile/JDJC_SAVE").size() == 1);
        JSONObject saved = new JSONObject(server.requests("r1/mobile/JDJC_SAVE").get(0).param("JDJC"));
        assertEquals("GJDW2", saved.getString("COMP_ID"));
    }

    @Test
    public void communityOfficerOpensTheTasksCheckCardWithItsUnit() throws Exception {
        // After Tasks.login("5"), tapping RW1 opens Gjjck_Activity directly, without the process
        // screen.
        Tasks.login("5");
        server.reply("mobile/DWSBX_GET", "{\"ID\":\"DK1\",\"BJDDW\":\"示例宾馆\"}");
        server.reply("r1/mobile/RCJD_GET", "{\"ID\":\"JCK1\",\"JCKLX\":\"GGCS\"}");
        M02_RCJD list = openList();
        tap(Tasks.row(Tasks.rows(list, 2), 0));

        Intent card = Tasks.started(list);
        assertEquals(Gjjck_Activity.class.getName(), card.getComponent().getClassName());
        // The unit is fetched by the task's WJ_DKID and the card by its JCKID before the card
        // starts.
        JSONObject unit = new JSONObject(Tasks.request(server, "mobile/DWSBX_GET", 0).param("DATA"));
        assertEquals("DK1", unit.getString("ID"));
        assertEquals("JCK1", new JSONObject(Tasks.request(server, "r1/mobile/RCJD_GET", 0).param("DATA")).getString("ID"));
        assertEquals("示例宾馆", new JSONObject(card.getStringExtra("SELECTED_INFO_DW")).getString("BJDDW"));
        assertEquals("RW1", card.getStringExtra("RWID"));
        // The card gets MISSTYPE "8" although the task's own MISSTYPE is "1".
        assertEquals("8", card.getStringExtra("MISSTYPE"));
    }

    @Test
    public void swipeListMovesAnEntryToTheTop() {
        // Needs no server replies; the list holds 30 entries.
        MySwipeActivity swipe = Robolectric.buildActivity(MySwipeActivity.class).setup().get();
        ListView list = swipe.findViewById(R.id.lv_myswipe);
        assertEquals(30, list.getAdapter().getCount());
        // 置顶 in the row's swipe menu
        tap(list.getChildAt(2).findViewById(R.id.tv_swipe_top1));
        Tasks.waitFor("the list redrawn", () -> "测试侧滑模块3".equals(
                ((TextView) list.getChildAt(0).findViewById(R.id.tv)).getText().toString()));
        assertEquals("测试侧滑模块1", ((TextView) list.getChildAt(1).findViewById(R.id.tv)).getText().toString());
        assertEquals(30, list.getAdapter().getCount());
    }
}
