/*
 * Drives Law_Enforcement_Process and the screens it opens under Robolectric, against a
 * StandInServer rule that answers each path with JSON queued through server.reply. Each test logs
 * in through Tasks.login, queues replies, and opens a screen. It then checks two things: the
 * requests the screen sent, read back through Tasks.request, and the intents it started. The
 * static helpers open, steps, step and description are shared with PatrolApprovalTest and
 * RandomCrbCollectionTest, which reach the same process from their own lists. Rows are found by
 * their text, not by position, so the order of the timeline can change without breaking lookups.
 */
package net.quarelin.hes.tasks;

import static net.quarelin.hes.testing.Ui.tapRow;
import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import net.quarelin.hes.R;
import net.quarelin.hes.document.DocProcessActivity;
import net.quarelin.hes.inspection.jck.Gjjck_Activity;
import net.quarelin.hes.lawprocess.Law_Enforcement_Process;
import net.quarelin.hes.lawprocess.Process_AddPerson;
import net.quarelin.hes.lawprocess.video.VideoActivity;
import net.quarelin.hes.mission.M02_DBRW_Detail;
import net.quarelin.hes.mission.M02_XJRW_Person;
import net.quarelin.hes.testing.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** Job 7: a task's enforcement process (Law_Enforcement_Process) with its steps, the officer and reviewer pickers, the video player. */
@RunWith(RobolectricTestRunner.class)
public class LawProcessTest {
    /**
     * A fresh StandInServer comes with every test as a JUnit rule, so replies queued in one test
     * are never seen by another.
     */
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * A random task whose JCKID already names a check card;
     * documentsWaitForTheCheckCardAndAnUnreadableTaskIsReported blanks that field to get the case
     * without a card.
     */
    static final String SSJ_TASK = "{\"ID\":\"SSJ1\",\"GJ_DWID\":\"GJDW1\",\"JCKLX\":\"GGCS\",\"JCKID\":\"JCK9\",\"BJDDW\":\"示例游泳馆\","
            + "\"JDY1\":\"监督员甲\",\"JDY2\":\"监督员乙\",\"DZ\":\"示例路2号\"}";

    /**
     * Copies the caller's intent and only changes its component, so extras set by a list screen
     * reach the process unchanged; setup() takes the activity through create, start and resume
     * before it is returned.
     */
    static Law_Enforcement_Process open(Intent intent) {
        Intent start = new Intent(intent).setClass(RuntimeEnvironment.getApplication(), Law_Enforcement_Process.class);
        return Robolectric.buildActivity(Law_Enforcement_Process.class, start).setup().get();
    }

    /** The process's steps once the timeline is shown. */
    static ListView steps(Activity process) {
        ListView timeline = process.findViewById(R.id.listview);
        // Waiting for both an adapter and at least one laid-out child covers a list that is only
        // filled after setup has returned.
        Tasks.waitFor("the timeline", () -> timeline.getAdapter() != null && timeline.getChildCount() > 0);
        return timeline;
    }

    /**
     * Returns the index of the first row whose title or description equals the text. Each row is
     * built fresh with getView(i, null, timeline), so rows that are not on screen are searched
     * too. When nothing matches it throws AssertionError naming the missing step, which fails the
     * test.
     */
    static int step(ListView timeline, String title) {
        ListAdapter adapter = timeline.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, timeline);
            if (title.equals(((TextView) row.findViewById(R.id.item_title)).getText().toString())
                    || title.equals(((TextView) row.findViewById(R.id.item_description)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError("no step " + title);
    }

    /**
     * Builds row i fresh from the adapter and reads its description; PatrolApprovalTest uses it to
     * read the state of an approval step.
     */
    static String description(ListView timeline, int i) {
        return ((TextView) timeline.getAdapter().getView(i, null, timeline).findViewById(R.id.item_description)).getText().toString();
    }

    @Test
    public void randomTaskProcessReadsItsUnitAndCheckCardAndOpensTheSteps() throws Exception {
        Tasks.login("3");
        server.reply("mobile/DWSBX_GET", "{\"ID\":\"DK7\",\"BJDDW\":\"示例游泳馆\"}");
        server.reply("r1/mobile/RCJD_GET", "{\"ID\":\"JCK9\",\"JCKLX\":\"GGCS\"}");
        // RWLX SSJ opens the process for a random task; both the unit and the check card have
        // replies queued, and both lookups are read back below.
        Law_Enforcement_Process process = open(new Intent().putExtra("SELECTED_INFO", SSJ_TASK).putExtra("RWLX", "SSJ"));
        ListView timeline = steps(process);

        // The unit lookup carries the task's GJ_DWID, and the check-card lookup carries the task's
        // JCKID (JCK9) as its ID.
        JSONObject unit = new JSONObject(Tasks.request(server, "mobile/DWSBX_GET", 0).param("DATA"));
        assertEquals("GJDW1", unit.getString("GJ_DWID"));
        assertEquals("JCK9", new JSONObject(Tasks.request(server, "r1/mobile/RCJD_GET", 0).param("DATA")).getString("ID"));
        // the header names the unit; the check card, the documents and the case card follow
        assertEquals(4, timeline.getAdapter().getCount());

        // Tapping the check-card step must start Gjjck_Activity with three things: the unit as
        // DWSBX_GET returned it (DK7), the card as RCJD_GET returned it (JCK9), and the task id
        // SSJ1 as SINGLE_NO.
        int card = step(timeline, "填写检查卡，记录监督检查情况");
        tapRow(timeline, card);
        Intent check = Tasks.started(process);
        assertEquals(Gjjck_Activity.class.getName(), check.getComponent().getClassName());
        assertEquals("DK7", new JSONObject(check.getStringExtra("SELECTED_INFO_DW")).getString("ID"));
        assertEquals("JCK9", new JSONObject(check.getStringExtra("SELECTED_INFO_JCK")).getString("ID"));
        assertEquals("SSJ1", check.getStringExtra("SINGLE_NO"));

        // The documents step opens here because SSJ_TASK has a check card; with a blank JCKID the
        // same tap is refused, as the third test shows.
        int documents = step(timeline, "执法文书");
        tapRow(timeline, documents);
        Intent docs = Tasks.started(process);
        assertEquals(DocProcessActivity.class.getName(), docs.getComponent().getClassName());
        assertEquals("SSJ1", new JSONObject(docs.getStringExtra("SELECTED_INFO_RW")).getString("ID"));
    }

    @Test
    public void streetOfficerPicksTheOfficersAndReadsTheTasksDetails() throws Exception {
        // This test logs in with "4" and opens DailyTasksTest.TASK without RWLX. The process reads
        // the task again through RW_ITEM_QUERY, and that reply's RWZT of 1 is what the detail
        // screen later shows as 进行中.
        Tasks.login("4");
        String task = DailyTasksTest.TASK;
        server.reply("mobile/RW_ITEM_QUERY", new JSONObject(task).put("TITLE", "日常监督任务").put("KSSJ", "2024-03-01")
                .put("USERFULLNAME", "王科长").put("CONTENT", "检查卫生许可").put("ZCDZ", "示例路1号").put("XZQHDM", "430101")
                .put("BJDDWZZJGDM", "91430101X").put("FDDBR", "李四").put("RWZT", "1").put("ZJHM", "430101199001011234")
                .put("BJDDWJJLXDM", "").put("JCKID", "").toString());
        server.reply("mobile/DWSBX_GET", "{\"ID\":\"DK1\",\"BJDDW\":\"示例宾馆\"}");
        // Two officers come back. U7 has a GJ_USERID and a JOBNUMBER; U8 has an empty GJ_USERID
        // and only a SUPERVISORS_NUMBER, and the picker refuses it below as row 1.
        server.reply("mobile/USER_PAGING", "{\"totalRow\":\"2\",\"list\":["
                + "{\"ID\":\"U7\",\"USERFULLNAME\":\"赵监督\",\"JOBNUMBER\":\"JD007\",\"SUPERVISORS_NUMBER\":\"\",\"LXDH\":\"13800000007\","
                + "\"ORGNAME\":\"示例县卫生监督所\",\"GJ_USERID\":\"GJ7\",\"PHOTO\":\"\"},"
                + "{\"ID\":\"U8\",\"USERFULLNAME\":\"钱监督\",\"JOBNUMBER\":\"\",\"SUPERVISORS_NUMBER\":\"S8\",\"LXDH\":\"13800000008\","
                + "\"ORGNAME\":\"示例县卫生监督所\",\"GJ_USERID\":\"\",\"PHOTO\":\"\"}]}");
        Law_Enforcement_Process process = open(new Intent().putExtra("SELECTED_INFO", task));
        ListView timeline = steps(process);
        // a daily task is read again for its latest state
        assertEquals("RW1", new JSONObject(Tasks.request(server, "mobile/RW_ITEM_QUERY", 0).param("DATA")).getString("ID"));
        assertEquals("DK1", new JSONObject(Tasks.request(server, "mobile/DWSBX_GET", 0).param("DATA")).getString("ID"));
        // no check card yet: the check card is the step to do, documents wait for it (street level: no case card)
        assertEquals(3, timeline.getAdapter().getCount());

        // 选择执法人员 opens the officer picker with the user's id
        tap(process.findViewById(R.id.btn_transform));
        // The picker is started for a result, so the test builds it from the recorded intent and
        // later hands its result back to the process with receiveResult.
        Intent pickerIntent = shadowOf(process).getNextStartedActivityForResult().intent;
        assertEquals("U1", pickerIntent.getStringExtra("userid"));
        M02_XJRW_Person picker = Robolectric.buildActivity(M02_XJRW_Person.class, pickerIntent).setup().get();
        // a name search needs a name; confirming needs a pick
        tap(picker.findViewById(R.id.btn_xcjd_querydetail_person));
        // The search with an empty name only shows error12_1, so the first USER_PAGING request
        // read below is the named search.
        assertEquals(picker.getString(R.string.error12_1), ShadowToast.getTextOfLatestToast());
        TextView name = picker.findViewById(R.id.txt_xcjd_querydetail_person);
        // the field typed into has the focus (Robolectric keeps the activity's focus apart)
        shadowOf(picker).setCurrentFocus(name);
        name.setText("监督");
        tap(picker.findViewById(R.id.btn_xcjd_querydetail_person));
        ListView people = picker.findViewById(R.id.app_lst_view);
        // Waiting for exactly two adapter items and a laid-out child makes sure tapRow below
        // reaches real rows.
        Tasks.waitFor("the officers", () -> people.getAdapter() != null && people.getAdapter().getCount() == 2 && people.getChildCount() > 0);
        assertEquals("监督", new JSONObject(Tasks.request(server, "mobile/USER_PAGING", 0).param("DATA")).getString("USERFULLNAME"));
        tap(picker.findViewById(R.id.btn_person_add));
        // Confirming before any pick shows rcjd_cyry instead of returning.
        assertEquals(picker.getString(R.string.rcjd_cyry), ShadowToast.getTextOfLatestToast());
        // an officer without a national account cannot be picked
        tapRow(people, 1);
        assertEquals(picker.getString(R.string.error13_5), ShadowToast.getTextOfLatestToast());
        // Only row 0 (U7) is accepted, so the confirmed result is a JSON array of one element even
        // though row 1 was tapped first.
        tapRow(people, 0);
        tap(picker.findViewById(R.id.btn_person_add));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        JSONArray picked = new JSONArray(shadowOf(picker).getResultIntent().getStringExtra("result"));
        assertEquals(1, picked.length());
        assertEquals("U7", picked.getJSONObject(0).getString("ID"));

        // Handing the picker's result to the process puts the picked name, 赵监督, into the CYRY
        // field.
        shadowOf(process).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertNotNull(Tasks.text(process.findViewById(R.id.CYRY), "赵监督"));

        // 执法任务综合信息 shows the task and hands its id back
        tap(process.findViewById(R.id.btn_finish));
        // The detail screen is also started for a result, and the test builds it from that intent.
        Intent detailIntent = shadowOf(process).getNextStartedActivityForResult().intent;
        assertEquals(M02_DBRW_Detail.class.getName(), detailIntent.getComponent().getClassName());
        M02_DBRW_Detail detail = Robolectric.buildActivity(M02_DBRW_Detail.class, detailIntent).setup().get();
        assertEquals("示例宾馆", ((TextView) detail.findViewById(R.id.dbrwzhxx_dwmc)).getText().toString());
        assertEquals("监督员甲,监督员乙", ((TextView) detail.findViewById(R.id.dbrwzhxx_cyry)).getText().toString());
        assertEquals("进行中", ((TextView) detail.findViewById(R.id.dbrwzhxx_rwzt)).getText().toString());
        // The rwid result is read after the back press that closes the detail screen.
        detail.onBackPressed();
        assertEquals("RW1", shadowOf(detail).getResultIntent().getStringExtra("rwid"));
    }

    @Test
    public void documentsWaitForTheCheckCardAndAnUnreadableTaskIsReported() throws Exception {
        Tasks.login("3");
        server.reply("mobile/DWSBX_GET", "{\"ID\":\"DK7\",\"BJDDW\":\"示例游泳馆\"}");
        // The same random task with a blank JCKID, so no check card exists yet.
        String noCard = new JSONObject(SSJ_TASK).put("JCKID", "").toString();
        Law_Enforcement_Process process = open(new Intent().putExtra("SELECTED_INFO", noCard).putExtra("RWLX", "SSJ"));
        ListView timeline = steps(process);
        // The documents step is looked up by its title; tapping it must show erroZF_4 and start no
        // activity at all.
        int documents = step(timeline, "执法文书");
        tapRow(timeline, documents);
        assertEquals(process.getString(R.string.erroZF_4), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(process).getNextStartedActivity());

        // a daily task the server does not give
        Law_Enforcement_Process unreadable = open(new Intent().putExtra("SELECTED_INFO", DailyTasksTest.TASK));
        // No RW_ITEM_QUERY reply is queued in this test, so reading the daily task again fails and
        // the process shows report_no_success.
        Tasks.message(unreadable.getString(R.string.report_no_success));
    }

    @Test
    public void reviewerPickerReturnsThePickedOfficer() throws Exception {
        Tasks.login("3");
        // The one reviewer has a JOBNUMBER but no GJ_USERID field, and unlike M02_XJRW_Person this
        // picker still returns it.
        server.reply("mobile/USER_PAGING", "{\"totalRow\":\"1\",\"list\":[{\"ID\":\"U9\",\"USERFULLNAME\":\"孙科长\",\"JOBNUMBER\":\"JD009\","
                + "\"ORGNAME\":\"示例县卫生监督所\"}]}");
        // the document screens open it for a result (request code 5) without extras
        Process_AddPerson picker = Robolectric.buildActivity(Process_AddPerson.class, new Intent()).setup().get();
        // it lists the organisation's officers at once, then by the name typed
        Tasks.request(server, "mobile/USER_PAGING", 0);
        ((TextView) picker.findViewById(R.id.txt_person)).setText("孙");
        // The listing sent on open is USER_PAGING request 0, so the typed search is request 1; it
        // carries both the name and the user's ORGID, ORG1.
        tap(picker.findViewById(R.id.btn_query));
        JSONObject query = new JSONObject(Tasks.request(server, "mobile/USER_PAGING", 1).param("DATA"));
        ListView people = picker.findViewById(R.id.app_lst_view);
        // The wait is for exactly one laid-out row, the single reviewer in the reply.
        Tasks.waitFor("the reviewers", () -> people.getAdapter() != null && people.getChildCount() == 1);
        assertEquals("孙", query.getString("USERFULLNAME"));
        assertEquals("ORG1", query.getString("ORGID"));

        // A single tap both picks and closes, and the result is one JSON object rather than an
        // array.
        tapRow(people, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        JSONObject reviewer = new JSONObject(shadowOf(picker).getResultIntent().getStringExtra("result"));
        assertEquals("U9", reviewer.getString("ID"));
        assertEquals("JD009", reviewer.getString("JOBNUMBER"));
    }

    @Test
    public void videoPlayerPlaysTheGivenAddress() {
        String url = "http://127.0.0.1:" + StandInServer.PORT + "/video/xcqz.mp4";
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, new Intent().putExtra("url", url)).setup().get();
        android.widget.VideoView video = player.findViewById(R.id.videoView);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(url, shadow.getVideoURIString());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        // Robolectric's VideoView never prepares media by itself, so the test calls the prepared
        // listener; the player must then hide its progress bar.
        shadow.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, player.findViewById(R.id.progressBar).getVisibility());
    }
}
