/*
 * Checks the patrol-approval list against queued RCJD_PAGING pages. The paging request carries
 * RWFW and the user. Approve and reject each post the row's ID after a confirm dialog, show a
 * result dialog and load the list again. A search followed by a row tap starts
 * Law_Enforcement_Process, and LawProcessTest's helpers then read that patrol's approval steps.
 * openList queues a two-row page before building the activity, so every test starts from rows XC1
 * and XC2.
 */
package net.quarelin.hes.tasks;

import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.quarelin.hes.R;
import net.quarelin.hes.lawprocess.Law_Enforcement_Process;
import net.quarelin.hes.patrol.M14_XCSP_Activity;
import net.quarelin.hes.testing.StandInServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 2: the patrol-approval list (M14_XCSP_Activity) as the home grid's 日常巡查 tile opens it: approve, reject, open. */
@RunWith(RobolectricTestRunner.class)
public class PatrolApprovalTest {
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Builds one patrol row, deriving WJ_DWID and WJ_DKID from the id: XC3 gives DKXC3, which the
     * process's DWSBX_GET request carries below. The JD_SPR fields are filled and the QX_SPR
     * fields are empty, which the process shows as 审批人：吴街道 and 区县审批中.
     */
    static String patrol(String id, String unit) {
        return "{\"ID\":\"" + id + "\",\"WJ_DWID\":\"DW" + id + "\",\"WJ_DKID\":\"DK" + id + "\",\"JCKID\":\"\",\"JCKLX\":\"GGCS\","
                + "\"DKLX\":\"GGCS\",\"BJDDW\":\"" + unit + "\",\"SQR_LEVEL\":\"4\",\"DSP_LX\":\"1\",\"DSP_LEVEL\":\"3\","
                + "\"SQR_USERNAME\":\"周巡查\",\"LRSJ\":\"2024-04-01\",\"XC_RWLX\":\"01\",\"JD_SPR_USERNAME\":\"吴街道\","
                + "\"JD_SPR_DATE\":\"2024-04-02\",\"QX_SPR_USERNAME\":\"\",\"QX_SPR_DATE\":\"\"}";
    }

    private M14_XCSP_Activity openList() {
        // The page is queued before setup because the list asks for it while it is being built.
        server.reply("r1/mobile/RCJD_PAGING", "{\"totalRow\":\"2\",\"list\":[" + patrol("XC1", "示例餐馆") + "," + patrol("XC2", "示例茶楼") + "]}");
        return Robolectric.buildActivity(M14_XCSP_Activity.class, new Intent()).setup().get();
    }

    @Test
    public void countyOfficerApprovesRejectsAndOpensAFreshSearchsPatrol() throws Exception {
        Tasks.login("3");
        // Both decisions get CODE 000; approvalTheServerRefusesIsReported uses 001 to reach the
        // failure message instead.
        server.reply("r1/mobile/RCJD_RW_SPTY", "{\"CODE\":\"000\"}");
        server.reply("r1/mobile/RCJD_RW_SPBH", "{\"CODE\":\"000\"}");
        M14_XCSP_Activity list = openList();
        // The count passed to Tasks.rows matches the page that was queued: 2 from openList, then 1
        // after the search.
        RecyclerView rows = Tasks.rows(list, 2);
        JSONObject query = new JSONObject(Tasks.request(server, "r1/mobile/RCJD_PAGING", 0).param("DATA"));
        assertEquals("3", query.getString("RWFW"));
        assertEquals("U1", new JSONObject(query.getString("USER")).getString("ID"));
        assertTrue(Tasks.row(rows, 0).findViewById(R.id.btn_qr).isShown());

        tap(Tasks.row(rows, 0).findViewById(R.id.btn_qr));
        // Approving goes through the xc_04 confirm dialog's positive button. Success shows xc_02
        // and sends RCJD_PAGING request 1.
        Tasks.press(Tasks.dialog(list.getString(R.string.xc_04)), AlertDialog.BUTTON_POSITIVE);
        assertEquals("XC1", new JSONObject(Tasks.request(server, "r1/mobile/RCJD_RW_SPTY", 0).param("DATA")).getString("ID"));
        Tasks.dialog(list.getString(R.string.xc_02));
        Tasks.request(server, "r1/mobile/RCJD_PAGING", 1);

        // The rows are looked up again once the reload has finished, rather than reusing views
        // from before it.
        Tasks.waitFor("the reload", () -> !Tasks.refreshing(list));
        // Rejecting row 1 goes through xc_08 and posts XC2, then shows xc_10 and sends RCJD_PAGING
        // request 2.
        tap(Tasks.row(Tasks.rows(list, 2), 1).findViewById(R.id.btn_bh));
        Tasks.press(Tasks.dialog(list.getString(R.string.xc_08)), AlertDialog.BUTTON_POSITIVE);
        assertEquals("XC2", new JSONObject(Tasks.request(server, "r1/mobile/RCJD_RW_SPBH", 0).param("DATA")).getString("ID"));
        Tasks.dialog(list.getString(R.string.xc_10));
        Tasks.request(server, "r1/mobile/RCJD_PAGING", 2);
        Tasks.waitFor("the reload", () -> !Tasks.refreshing(list));

        // a new search shows only its own rows, and a tap opens the row shown
        server.reply("r1/mobile/RCJD_PAGING", "{\"totalRow\":\"1\",\"list\":[" + patrol("XC3", "示例理发店") + "]}");
        ((TextView) list.findViewById(R.id.txt_dwmc)).setText("理发");
        // The typed name goes out as BJDDW in RCJD_PAGING request 3, and the one-row reply
        // replaces both earlier rows.
        tap(list.findViewById(R.id.btn_company_query));
        assertEquals("理发", new JSONObject(Tasks.request(server, "r1/mobile/RCJD_PAGING", 3).param("DATA")).getString("BJDDW"));
        tap(Tasks.row(Tasks.rows(list, 1), 0));
        // The opened row's intent carries RWLX JDRW, and SPJD 3, the same value this test passed
        // to Tasks.login.
        Intent open = Tasks.started(list);
        assertEquals(Law_Enforcement_Process.class.getName(), open.getComponent().getClassName());
        assertEquals("XC3", new JSONObject(open.getStringExtra("SELECTED_INFO")).getString("ID"));
        assertEquals("JDRW", open.getStringExtra("RWLX"));
        assertEquals("3", open.getStringExtra("SPJD"));

        // the street patrol's process: reported, approved by the street, waiting for the county
        server.reply("mobile/DWSBX_GET", "{\"ID\":\"DKXC3\",\"BJDDW\":\"示例理发店\"}");
        // The list's own intent goes straight to LawProcessTest.open, so the extras checked above
        // are exactly the ones the process reads.
        Law_Enforcement_Process process = LawProcessTest.open(open);
        ListView timeline = LawProcessTest.steps(process);
        assertEquals("DKXC3", new JSONObject(Tasks.request(server, "mobile/DWSBX_GET", 0).param("DATA")).getString("ID"));
        assertEquals("审批人：吴街道", LawProcessTest.description(timeline, LawProcessTest.step(timeline, "街道乡镇审批")));
        assertEquals("区县审批中", LawProcessTest.description(timeline, LawProcessTest.step(timeline, "区县审批")));
    }

    @Test
    public void approvalTheServerRefusesIsReported() throws Exception {
        Tasks.login("3");
        // CODE 001 instead of 000 makes the approval fail, and the list then reports xc_03.
        server.reply("r1/mobile/RCJD_RW_SPTY", "{\"CODE\":\"001\"}");
        M14_XCSP_Activity list = openList();
        tap(Tasks.row(Tasks.rows(list, 2), 0).findViewById(R.id.btn_qr));
        Tasks.press(Tasks.dialog(list.getString(R.string.xc_04)), AlertDialog.BUTTON_POSITIVE);
        Tasks.message(list.getString(R.string.xc_03));
    }
}
