/*
 * Covers the occupational-health screens. The first test checks the paged task list and how a row
 * opens the enforcement process. The second follows a photo from the gallery result through
 * getPath and the object-store PUT to RESOURCES_SAVE. The third saves a case card to
 * AJCC_ZYWS_SAVE. One TASK record serves as the list row, the process's SELECTED_INFO and the
 * card's task extra, so its ID RW5 and DWID Z1 recur in the asserted requests. Replies are queued
 * per path before each screen is built, and each test waits for the views it taps to fill.
 */
package net.quarelin.hes.inspections;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;

import net.quarelin.hes.R;
import net.quarelin.hes.inspection.zybfz.Zybfz_Enforcement_Process;
import net.quarelin.hes.inspection.zybfz.Zybfz_Rw_Query;
import net.quarelin.hes.testing.StandInServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import stubs.server.StubServer;

import static net.quarelin.hes.testing.Ui.tapRow;
import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs E14/E15: the occupational-health task list and one task's enforcement process with its photo upload. */
@RunWith(RobolectricTestRunner.class)
public class EnforcementProcessTest {
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * The task record shared by all three tests; RWZPUSERNAMES separates its names with ⊿.
     */
    private static final String TASK = "{\"ID\":\"RW5\",\"DKLX\":\"ZYBFZ\",\"BJDDW\":\"甲工厂\",\"DZ\":\"长沙\",\"LRRORGNAME\":\"卫监所\","
            + "\"RWZPUSERNAMES\":\"监督员甲⊿监督员乙\",\"LRSJ\":\"2024-01-02\",\"MISSTYPE\":\"1\",\"DWID\":\"Z1\"}";

    @Test
    public void taskListOpensTheTaskProcess() throws Exception {
        Inspections.login("3");
        // A one-element list with totalRow "1", so exactly one row is expected.
        server.reply("r1/mobile/PAGING_ZYWS_MISSION", "{\"list\":[" + TASK + "],\"totalRow\":\"1\"}");
        // the workbench menu opens the list by class name
        Zybfz_Rw_Query activity = Robolectric.buildActivity(Zybfz_Rw_Query.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleView);
        Inspections.waitFor(() -> list.getChildCount() == 1);
        StubServer.Request paging = server.requests("r1/mobile/PAGING_ZYWS_MISSION").get(0);
        // The first page is requested as PAGENUMBER "1". USER is posted as JSON whose ID is the
        // Login.UserId set by Inspections.login, even though login leaves User_JSONObject empty.
        assertEquals("1", Inspections.field(paging, "PAGENUMBER"));
        assertEquals("U1", new JSONObject(Inspections.field(paging, "USER")).getString("ID"));

        tap(list.getChildAt(0));
        // The row tap must start Zybfz_Enforcement_Process with the whole task passed on as
        // SELECTED_INFO.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Zybfz_Enforcement_Process.class.getName(), open.getComponent().getClassName());
        assertEquals("RW5", new JSONObject(open.getStringExtra("SELECTED_INFO")).getString("ID"));
    }

    @Test
    public void pickedPhotoIsStoredAndRecordedAgainstTheTask() throws Exception {
        Inspections.login("3");
        // getDwxxById must be queried with the task's DWID "Z1", which is asserted once the
        // timeline fills.
        server.reply("r1/mobile/getDwxxById", "{\"CODE\":\"000\",\"ID\":\"Z1\",\"BJDDW\":\"甲工厂\",\"DWLX\":\"0\"}");
        server.reply("r1/mobile/GET_ZYWS_MISSION", new JSONObject(TASK).put("JCKID", "").put("CCKID", "").toString());
        // getPath hands out the key zyws/RW5/1.jpg. The picture is then PUT under that key, and
        // RESOURCES_SAVE records it as IMG_1.
        server.reply("tyy/object/getPath", "{\"CODE\":\"000\",\"PATH\":\"zyws/RW5/1.jpg\"}");
        server.reply("mobile/RESOURCES_SAVE", "{\"CODE\":\"000\"}");
        // The permissions are granted up front, so any check the screen makes on them succeeds
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE);
        // The controller is kept so the activity can be paused and resumed after the gallery
        // result arrives.
        ActivityController<Zybfz_Enforcement_Process> controller = Robolectric.buildActivity(Zybfz_Enforcement_Process.class,
                new Intent().putExtra("SELECTED_INFO", TASK)).setup();
        Zybfz_Enforcement_Process activity = controller.get();
        ListView timeline = activity.findViewById(R.id.listview);
        // A non-null, non-empty adapter shows the timeline has been filled from the queued
        // replies.
        Inspections.waitFor(() -> timeline.getAdapter() != null && timeline.getAdapter().getCount() > 0);
        assertEquals("Z1", Inspections.field(server.requests("r1/mobile/getDwxxById").get(0), "ID"));

        // the "add" slot opens the gallery; the picked file comes back and waits for upload
        // the photo grid beside the timeline (timeline rows carry a grid of the same id)
        android.view.ViewGroup screen = (android.view.ViewGroup) timeline.getParent();
        // Only direct children of the timeline's parent are scanned, so a row's grid of the same
        // id is never picked; if several match, the last one wins.
        GridView grid = null;
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i).getId() == R.id.gridview) {
                grid = (GridView) screen.getChildAt(i);
            }
        }
        // the gallery ignores a tap that comes too soon after start-up
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        tapRow(grid, 0);
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A four-byte temporary .jpg becomes the one picked LocalMedia through its real path.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        LocalMedia media = new LocalMedia();
        media.setRealPath(photo.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The picked list is returned under "extra_result_media" with RESULT_OK.
        shadowOf(activity).receiveResult(gallery, android.app.Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        // After a pause and resume, the upload button btn_tp is expected to be visible.
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_tp).getVisibility());

        // The tap leads to getPath, the PUT and RESOURCES_SAVE; single waits for the last of
        // these.
        tap(activity.findViewById(R.id.btn_tp));
        StubServer.Request save = Inspections.single(server, "mobile/RESOURCES_SAVE");
        JSONObject record = new JSONObject(Inspections.field(save, "DATA"));
        assertEquals("zyws/RW5/1.jpg", record.getString("IMG_1"));
        assertEquals("RW5", record.getString("BUS_ID"));
        assertEquals("T_S_MISSIONINFO_ZYWS", record.getString("BUS_TYPE"));
        // The FILETYPE sent to getPath is "jpg", which matches the file's suffix.
        assertEquals("jpg", Inspections.field(server.requests("tyy/object/getPath").get(0), "FILETYPE"));
        // the object store kept the picture under the path the server gave
        StubServer.Request put = server.requests("zyws/RW5/1.jpg").get(0);
        assertEquals("PUT", put.method);
        // The PUT body is kept in the server's data directory under "objects" followed by the
        // request path.
        assertTrue(new File(server.dataDir(), "objects" + put.path).isFile());
    }

    @Test
    public void caseCardOfTheTaskIsSaved() throws Exception {
        Inspections.login("3");
        server.reply("r1/mobile/AJCC_ZYWS_SAVE", "{\"CODE\":\"000\"}");
        // the process opens a new case card from the task's check card
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), net.quarelin.hes.inspection.zybfz.CCK_ZybfzActivity.class)
                .putExtra("SELECTED_INFO_JCK", "{\"ID\":\"J5\",\"ID_GJ\":\"GJJ5\"}")
                .putExtra("SELECTED_INFO_RW", TASK)
                .putExtra("SELECTED_INFO_DW", "{\"ID\":\"Z1\",\"BJDDW\":\"甲工厂\",\"ID_GJ\":\"GJZ1\"}");
        // The card is built directly from the three extras the process passes: check card J5/GJJ5,
        // the task, and unit Z1/GJZ1.
        android.app.Activity card = Robolectric.buildActivity(net.quarelin.hes.inspection.zybfz.CCK_ZybfzActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The unit's BJDDW is shown as txt_dsr.
        assertEquals("甲工厂", ((TextView) card.findViewById(R.id.txt_dsr)).getText().toString());
        android.widget.LinearLayout decisions = card.findViewById(R.id.ll_cfjd);
        // occupational-disease penalties: 责令限期治理
        assertEquals("责令限期治理", ((android.widget.CheckBox) decisions.getChildAt(3)).getText().toString());
        // Ticking only the fourth box (index 3) must post PENALTY_TYPE "04".
        tap(decisions.getChildAt(3));
        tap(card.findViewById(R.id.btn_submit));
        // The positive button of the confirmation dialog sends the save.
        tap(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE));

        StubServer.Request save = Inspections.single(server, "r1/mobile/AJCC_ZYWS_SAVE");
        assertEquals("ZYBFZ", Inspections.field(save, "TYPE"));
        JSONObject ajcc = new JSONObject(Inspections.field(save, "AJCC_ZYWS"));
        assertEquals("RW5", ajcc.getString("RWID"));
        // JDJCINFO_ID is the check card's ID J5. COMP_ID is the unit's ID_GJ "GJZ1", not its ID
        // "Z1".
        assertEquals("J5", ajcc.getString("JDJCINFO_ID"));
        assertEquals("GJZ1", ajcc.getString("COMP_ID"));
        assertEquals("04", ajcc.getString("PENALTY_TYPE"));
    }
}
