/*
 * Checks the to-do tab of Main_Page, which lists pending supervision tasks from RCJD_RW_LIST.
 * Tapping a task's "同意" approves it through RCJD_RW_SPTY, and the list is then fetched again. The
 * test reads the raw JSON request bodies, not form parameters.
 */
package net.quarelin.hes.shell;

import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.Main_Page;
import net.quarelin.hes.testing.Session;
import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.testing.Ui;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToDoTabTest {
    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void approvingASupervisionTaskSendsItsTaskIdAndReloadsTheList() throws Exception {
        server.reply("r1/mobile/RCJD_RW_LIST", "{\"CODE\":\"000\",\"MSG\":\"\",\"totalRow\":\"1\",\"list\":[{\"ID\":5,\"RWID\":77,\"RWLX\":2,"
                + "\"DWMC\":\"示例宾馆\",\"DWLX\":\"\",\"SQR_NAME\":\"王五\",\"SQRJG_NAME\":\"示例县卫监所\"}]}");
        server.reply("r1/mobile/RCJD_RW_SPTY", "{\"CODE\":\"000\",\"MSG\":\"审批成功\"}");
        Main_Page page = Robolectric.buildActivity(Main_Page.class, Session.signIn(server)).setup().get();
        tap(page.findViewById(R.id.rb_message));
        View content = page.findViewById(R.id.fl_content);

        Ui.waitUntil("the pending task", () -> Ui.findText(content, "示例宾馆") != null);
        // The list request must carry a USER object in its body.
        assertTrue(new JSONObject(server.requests("r1/mobile/RCJD_RW_LIST").get(0).body).has("USER"));
        tap(Ui.findText(content, "同意"));

        Ui.waitUntil("the approval reply", () -> "审批成功".equals(ShadowToast.getTextOfLatestToast()));
        // The approval sends the task's RWID (77), not the row's ID (5).
        assertEquals("77", new JSONObject(server.requests("r1/mobile/RCJD_RW_SPTY").get(0).body).getString("ID"));
        // A second list request after approval shows that the list was reloaded.
        Ui.waitUntil("the list reloaded", () -> server.requests("r1/mobile/RCJD_RW_LIST").size() >= 2);
    }
}
