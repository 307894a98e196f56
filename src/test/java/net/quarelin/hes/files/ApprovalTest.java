/*
 * Drives the patrol-record list and the card editor it opens under Robolectric against a scripted
 * server, checking what each screen sends and shows. The records helper scripts the patrolRecord
 * reply, starts the list with the DKCJ extra and waits until its adapter holds every row. The row
 * helper then scrolls a position into view so that its item view can be tapped. Each test
 * registers its replies on the shared server rule before the screen sends, then reads back the
 * recorded requests and the alerts that follow. Where a worker thread serves a dialog, the test
 * counts that class's threads first and, after destroying the activity, waits for them to end.
 */
package net.quarelin.hes.files;

import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import net.quarelin.hes.R;
import net.quarelin.hes.files.xc.M11_InquiryAndApproval_Activity;
import net.quarelin.hes.files.xc.m01_dkgl_xc_Activity;
import net.quarelin.hes.files.t00.Public_Report_Dkgl;
import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.testing.Ui;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

/** Job 4: the patrol-card records the home grid's 巡查档卡 opens: a record opened and approved or returned, row approve, reject, recall and history. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalTest {
    /** A family-planning card a community reported, approved by the street, waiting for the county. */
    private static final String ROW = "{\"ID\":\"SP1\",\"DWMC\":\"示例妇幼保健院\",\"SQRJG_NAME\":\"示例社区\",\"DWDZ\":\"芙蓉路2号\","
            + "\"BUS_TYPE\":\"JHSY\",\"OPERATE\":\"1\",\"SQR_NAME\":\"赵六\",\"SQR_ID\":\"U9\",\"LRSJ\":\"2024-03-04\",\"SQRJG_LV\":\"5\","
            + "\"JD_SHZT\":\"1\",\"QX_SHZT\":\"2\",\"JD_SHYJ\":\"同意\",\"JD_SHR_NAME\":\"钱七\",\"JD_SHJG_NAME\":\"示例街道\",\"JD_SHSJ\":\"2024-03-05\"}";
    /** A street's own delete request waiting for the county, raised by this officer. */
    private static final String DELETE_ROW = "{\"ID\":\"SP2\",\"DWMC\":\"长沙宾馆\",\"SQRJG_NAME\":\"示例街道\",\"DWDZ\":\"芙蓉路1号\","
            + "\"BUS_TYPE\":\"GGCS\",\"OPERATE\":\"4\",\"SQR_NAME\":\"监督员甲\",\"SQR_ID\":\"U1\",\"LRSJ\":\"2024-03-06\",\"SQRJG_LV\":\"4\","
            + "\"QX_SHZT\":\"2\"}";
    /**
     * The family-planning card returned as ZKXX when the record opens; its ZGZGS of 35 is the
     * value the first test waits to see in the staff field, and all the organisation fields are
     * empty.
     */
    private static final String JHSY_CARD = "{\"ID\":\"J1\",\"ID_GJ\":\"GJ9\",\"YYZT\":\"0\",\"ZGZGS\":\"35\",\"MYBJRS\":\"5\",\"JHSYRS\":\"6\","
            + "\"CWS\":\"40\",\"CSSBTS\":\"2\",\"GLJGCODE\":\"\",\"P_ROGNAME\":\"\",\"P_ORGID\":\"\",\"P_ORG\":\"\",\"C_ORGNAME\":\"\","
            + "\"C_ORGID\":\"\",\"C_ORG\":\"\",\"A_ORGNAME\":\"\",\"A_ORGID\":\"\",\"A_ORG\":\"\"}";

    /**
     * JUnit makes a new test instance per test, so each test gets its own server; replies
     * registered on it answer their paths and every request it receives is kept for the
     * assertions.
     */
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Scripts the list reply with totalRow equal to the number of rows given, opens the list from
     * the home grid's tile and returns only after the adapter count matches and the list has been
     * laid out, so row views exist for the taps that follow.
     */
    private M11_InquiryAndApproval_Activity records(String... rows) {
        server.reply("r1/mobile/bjddw/dkgl/patrolRecord", "{\"totalRow\":\"" + rows.length + "\",\"list\":[" + String.join(",", rows) + "]}");
        // the home grid's 巡查档卡 tile
        M11_InquiryAndApproval_Activity list = Files.start(M11_InquiryAndApproval_Activity.class, new Intent().putExtra("DKCJ", "1"));
        RecyclerView rows_ = list.findViewById(R.id.recycleView);
        // Polled, because the rows are bound only after the scripted reply has been handled, not
        // while the activity starts.
        Files.waitFor("the records", () -> rows_.getAdapter().getItemCount() == rows.length);
        Files.laidOut(rows_);
        return list;
    }

    /** Row position of the list, scrolled into view. */
    private static View row(Activity list, int position) {
        RecyclerView rows = list.findViewById(R.id.recycleView);
        rows.scrollToPosition(position);
        // Scrolling only requests the position; the holder is polled for until layout has bound
        // it, and the same lookup is then repeated to return its item view.
        Files.waitFor("row " + position, () -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aRecordOpensItsCardForTheCountyToApproveOrReturn() throws Exception {
        // Signs in as a layer-3 officer; the assertions below expect this officer's ID to be U1.
        CardEditorTest.officer("3");
        // Opening a record fetches its unit and card in one reply: DWXX reuses the editor test's
        // unit and ZKXX the family-planning card above.
        server.reply("r1/mobile/bjddw/dkgl/getDwxxByRwid", new JSONObject().put("CODE", "000")
                .put("DWXX", CardEditorTest.UNIT).put("ZKXX", JHSY_CARD).toString());
        server.reply("mobile/ADDR_GETBYID", "{\"LEVEL\":\"5\"}");
        server.reply("r1/mobile/bjddw/dkgl/approve", "{\"CODE\":\"000\"}");
        server.reply("r1/mobile/bjddw/dkgl/reject", "{\"CODE\":\"000\"}");
        M11_InquiryAndApproval_Activity list = records(ROW);
        // The USER parameter of the first patrolRecord request is itself JSON; it carries the
        // approver ID and the county approval state that the list asks for.
        JSONObject query = new JSONObject(server.requests("r1/mobile/bjddw/dkgl/patrolRecord").get(0).param("USER"));
        assertEquals("U1", query.getString("QXSHRID"));
        assertEquals("2", query.getString("QX_SHZT"));
        assertEquals("示例妇幼保健院", Files.text(row(list, 0), R.id.m11_inquiryandapproval_adapter_dwmc));
        // ROW has QX_SHZT 2, which the state column shows as 区县待审批.
        assertEquals("区县待审批", Files.text(row(list, 0), R.id.m11_inquiryandapproval_adapter_spzt));

        // Tapping a row fetches the record by its ID and then starts the card for a result; the
        // started intent is only peeked while waiting, so it is still there to be taken below.
        tap(row(list, 0));
        Files.waitFor("the card opened", () -> shadowOf(list).peekNextStartedActivityForResult() != null);
        assertEquals("SP1", Files.request(server, "r1/mobile/bjddw/dkgl/getDwxxByRwid").param("ID"));
        // Taking the intent consumes it from the shadow; its extras carry TypeNumber 10 and
        // LevelOfApproval 02, which open the card with the approve button.
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals("10", open.getStringExtra("TypeNumber"));
        assertEquals("02", open.getStringExtra("LevelOfApproval"));
        // The baseline count of Public_Report_Dkgl threads taken before the card opens, so that
        // the wait after destroy compares against it.
        long workers = Ui.threadsIn(Public_Report_Dkgl.class);
        // Built through a controller rather than Files.start, so that the card can be destroyed
        // after it finishes.
        ActivityController<m01_dkgl_xc_Activity> opened = Robolectric.buildActivity(m01_dkgl_xc_Activity.class, open).setup();
        m01_dkgl_xc_Activity card = opened.get();
        // the family-planning form shows the reported card
        EditText staff = card.findViewById(R.id.jhsy_zjxx_zgzgs).findViewById(R.id.edittext_txt);
        // The form is filled after the card reply arrives, so it is polled until the ZGZGS value
        // 35 appears.
        Files.waitFor("the card's values", () -> "35".equals(staff.getText().toString()));
        Button approve = card.findViewById(R.id.btn_submit);
        assertEquals("审批通过", approve.getText().toString());

        // Approve sends the record's ID and the officer's USER JSON; confirming the success alert
        // finishes the card with RESULT_OK.
        tap(approve);
        StubServer.Request approved = Files.request(server, "r1/mobile/bjddw/dkgl/approve");
        assertEquals("SP1", approved.param("ID"));
        assertEquals("U1", new JSONObject(approved.param("USER")).getString("ID"));
        Files.click(Files.alert("审批成功"), AlertDialog.BUTTON_POSITIVE);
        Files.waitFor("the card closed", card::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        // the approval's thread served its dialog; it ends with the card
        opened.destroy();
        Ui.waitForWorkersEnded(Public_Report_Dkgl.class, workers);

        // the same record returned with a reason
        m01_dkgl_xc_Activity again = Files.start(m01_dkgl_xc_Activity.class, open);
        tap(again.findViewById(R.id.btn_submit_bohui));
        AlertDialog reason = Files.alert("请填写驳回原因");
        ((EditText) shadowOf(reason).getView()).setText("床位数有误");
        Files.click(reason, AlertDialog.BUTTON_POSITIVE);
        StubServer.Request rejected = Files.request(server, "r1/mobile/bjddw/dkgl/reject");
        assertEquals("SP1", rejected.param("ID"));
        assertEquals("床位数有误", rejected.param("SPYJ"));
        // Only the alert's appearance is checked; it is left open when the test ends.
        Files.alert("驳回成功");
    }

    @Test
    public void rowsAreApprovedRejectedRecalledAndShowTheirHistory() throws Exception {
        // The same layer-3 officer with ID U1, which matches DELETE_ROW's SQR_ID.
        CardEditorTest.officer("3");
        server.reply("r1/mobile/bjddw/dkgl/deleteApprove", "{\"CODE\":\"000\"}");
        // reject answers 993 with a message, so this path shows the server's MSG instead of a
        // success alert.
        server.reply("r1/mobile/bjddw/dkgl/reject", "{\"CODE\":\"993\",\"MSG\":\"该申请已被处理\"}");
        server.reply("r1/mobile/bjddw/dkgl/spcx", "{\"CODE\":\"000\"}");
        M11_InquiryAndApproval_Activity list = records(ROW, DELETE_ROW);
        // The approve and reject strip is hidden on ROW and shown on DELETE_ROW, which also shows
        // the recall button.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.m11_inquiryandapproval_LinearLayoutsptg).getVisibility());
        View delete = row(list, 1);
        assertEquals(View.VISIBLE, delete.findViewById(R.id.m11_inquiryandapproval_LinearLayoutsptg).getVisibility());
        assertEquals(View.VISIBLE, delete.findViewById(R.id.m11_inquiryandapproval_adapter_chehui).getVisibility());

        // approve: the list is asked again after the confirmation
        tap(delete.findViewById(R.id.m11_inquiryandapproval_sptg));
        // A delete request is approved through deleteApprove, not through approve.
        assertEquals("SP2", Files.request(server, "r1/mobile/bjddw/dkgl/deleteApprove").param("ID"));
        Files.click(Files.alert("审批成功"), AlertDialog.BUTTON_POSITIVE);
        // Confirming the success alert reloads the list, so a second patrolRecord request is
        // awaited.
        Files.waitFor("the list again", () -> server.requests("r1/mobile/bjddw/dkgl/patrolRecord").size() == 2);

        // reject with a reason: the server's refusal is shown
        Files.laidOut(list.findViewById(R.id.recycleView));
        tap(row(list, 1).findViewById(R.id.m11_inquiryandapproval_bo));
        AlertDialog reason = Files.alert("请填写驳回原因");
        ((EditText) shadowOf(reason).getView()).setText("资料不全");
        Files.click(reason, AlertDialog.BUTTON_POSITIVE);
        assertEquals("资料不全", Files.request(server, "r1/mobile/bjddw/dkgl/reject").param("SPYJ"));
        // The 993 reply's MSG becomes the title of the alert that is confirmed here.
        Files.click(Files.alert("该申请已被处理"), AlertDialog.BUTTON_POSITIVE);

        // recall of the officer's own request
        Files.waitFor("the rows again", () -> ((RecyclerView) list.findViewById(R.id.recycleView)).getAdapter().getItemCount() == 2);
        tap(row(list, 1).findViewById(R.id.m11_inquiryandapproval_adapter_chehui));
        // Recall asks for confirmation first; spcx is sent with the record ID only after the
        // positive button.
        Files.click(Files.alert("是否确定撤回此消息"), AlertDialog.BUTTON_POSITIVE);
        assertEquals("SP2", Files.request(server, "r1/mobile/bjddw/dkgl/spcx").param("ID"));
        Files.alert("撤回成功");

        // the approval history of the community's record
        tap(row(list, 0).findViewById(R.id.m11_inquiryandapproval_adapter_tishi));
        // The history dialog's message is checked for the unit name, the street approver and the
        // county state, all taken from ROW.
        AlertDialog history = Files.alert("审批流程情况");
        String text = shadowOf(history).getMessage().toString();
        // The whole message is the failure text, so a mismatch shows what the dialog actually
        // said.
        assertTrue(text, text.contains("被监督单位：示例妇幼保健院") && text.contains("街道审批人：钱七") && text.contains("区县审批情况：区县待审批"));
    }
}
