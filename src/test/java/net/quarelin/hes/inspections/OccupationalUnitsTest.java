/*
 * Drives the occupational-disease unit screens under Robolectric against a server rule that
 * answers each path with canned JSON and records every request. Each test signs in, registers
 * replies, builds an activity, taps its views and waits for the worker threads. It then checks
 * both what the screen shows and the fields of the recorded requests. The tests cover three paths:
 * from the unit list through the new-unit dialog to the detail intent, from the detail page to the
 * check card and its save, and a new check made after an opened one was saved, which must not
 * carry the old check's ID.
 */
package net.quarelin.hes.inspections;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.inspection.zybfz.JCK_Zybfz_Activity;
import net.quarelin.hes.inspection.zybfz.Zybfz_Details;
import net.quarelin.hes.inspection.zybfz.Zybfz_QUERY;
import net.quarelin.hes.testing.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs E10-E13: occupational-disease units, their detail and the check card. */
@RunWith(RobolectricTestRunner.class)
public class OccupationalUnitsTest {
    /**
     * Each test gets its own server. Replies are registered before the activity is built, because
     * building it already sends the first request, as the list test shows by asserting a request
     * made without any tap.
     */
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * One list row, reused as the entity of the exists reply. Its ID Z1 is therefore the ID extra
     * that the dialog's maintenance button puts on the detail intent.
     */
    private static final String UNIT = "{\"ID\":\"Z1\",\"BJDDW\":\"甲工厂\",\"DZ\":\"长沙\",\"GLJGMX\":\"卫监所\","
            + "\"USERFULLNAME\":\"张三\",\"LRSJ\":\"2024-01-01\",\"DWLB\":\"C\"}";
    /**
     * The getDwxxById reply. BJDDWJJLXDM "11" and DWLX "0" are the codes that the detail test
     * expects to see as the two labels, so changing them changes those expectations.
     */
    private static final String DETAIL = "{\"CODE\":\"000\",\"ID\":\"Z1\",\"BJDDW\":\"甲工厂\",\"BJDDWJJLXDM\":\"11\","
            + "\"TYSHXYDM\":\"9143\",\"FDDBR\":\"李四\",\"ZCDZ\":\"长沙\",\"DWLX\":\"0\",\"USERFULLNAME\":\"张三\",\"LRSJ\":\"2024-01-01\",\"YYZT\":\"0\"}";

    @Test
    public void unitListAndNewUnitDialogFindAnExistingUnit() throws Exception {
        Inspections.login("3");
        // These Login fields are read when requests are built: the list sends UserAddressCode as
        // ZCDZGUID, and the exists check sends GLJGCODE.
        Login.UserAddressCode = "430000";
        Login.GLJGCODE = "G1";
        // lastPage true with one row, so the list stops after a single page and holds exactly one
        // child.
        server.reply("r1/mobile/getZybfzDwxxList", "{\"CODE\":\"000\",\"list\":[" + UNIT + "],\"lastPage\":true,\"totalRow\":\"1\"}");
        server.reply("r1/mobile/isExistBjddwInServer", "{\"CODE\":\"000\",\"entity\":" + UNIT + "}");
        // the home grid opens the list without extras
        Zybfz_QUERY activity = Robolectric.buildActivity(Zybfz_QUERY.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(R.id.myrecyclerview);
        // The reply is handled off the main thread, so the test polls until the row is laid out
        // instead of asserting straight after setup.
        Inspections.waitFor(() -> list.getChildCount() == 1);
        assertEquals("甲工厂", ((TextView) list.getChildAt(0).findViewById(R.id.sinle_choice_item_name_list)).getText().toString());
        assertEquals("430000", Inspections.field(server.requests("r1/mobile/getZybfzDwxxList").get(0), "ZCDZGUID"));

        // 新增: an empty name is refused, an existing one is offered for maintenance
        tap(activity.findViewById(R.id.app_btn_home));
        // The new-unit button opens a plain Dialog, not an AlertDialog, so it is fetched through
        // ShadowDialog and its views are found by id.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView warning = dialog.findViewById(R.id.warning_tips);
        // Confirming with the search box still empty must only set the warning; the assert after
        // it proves no exists-check request was sent.
        tap(dialog.findViewById(R.id.double_right_btn));
        assertEquals("该单位名称不能为空！", warning.getText().toString());
        assertTrue(server.requests("r1/mobile/isExistBjddwInServer").isEmpty());
        ((EditText) dialog.findViewById(R.id.editText_search)).setText("甲工厂");
        tap(dialog.findViewById(R.id.double_right_btn));
        // With a name typed, the exists check runs in the background and its reply, which names a
        // unit, rewrites the warning. The test waits for that before reading the request.
        Inspections.waitFor(() -> warning.getText().toString().contains("已存在"));
        StubServer.Request exists = server.requests("r1/mobile/isExistBjddwInServer").get(0);
        assertEquals("甲工厂", Inspections.field(exists, "BJDDW"));
        assertEquals("G1", Inspections.field(exists, "GLJGCODE"));
        // This dialog view starts maintenance of the found unit; the ID extra comes from the
        // entity in the exists reply, not from the typed name.
        tap(dialog.findViewById(R.id.dijianxinzeng));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Zybfz_Details.class.getName(), details.getComponent().getClassName());
        assertEquals("Z1", details.getStringExtra("ID"));
    }

    @Test
    public void unitDetailOpensTheCheckCardWhichIsSubmitted() throws Exception {
        Inspections.login("3");
        server.reply("r1/mobile/getDwxxById", DETAIL);
        server.reply("r1/mobile/JDJC_ZYWS_SAVE", "{\"CODE\":\"000\"}");
        // The detail page gets only the unit ID and fetches everything else through getDwxxById,
        // whose ID field is asserted below.
        Zybfz_Details details = Robolectric.buildActivity(Zybfz_Details.class, new Intent().putExtra("ID", "Z1")).setup().get();
        TextView name = details.findViewById(R.id.m08_dwxx_name);
        // The name label fills only when the reply arrives, so the test waits on it before reading
        // the other labels.
        Inspections.waitFor(() -> "甲工厂".equals(name.getText().toString()));
        // The code fields are turned into labels: BJDDWJJLXDM "11" is shown as the first text and
        // DWLX "0" as the second.
        assertEquals("国有全资", ((TextView) details.findViewById(R.id.m08_dwxx_jjlx)).getText().toString());
        assertEquals("生产单位", ((TextView) details.findViewById(R.id.tv_zyxx_yylb)).getText().toString());
        assertEquals("Z1", Inspections.field(server.requests("r1/mobile/getDwxxById").get(0), "ID"));

        tap(details.findViewById(R.id.btn_jd));
        // The shadow records the started intent without launching it, so the card is built by hand
        // from that intent to keep its extras.
        Intent open = shadowOf(details).getNextStartedActivity();
        JCK_Zybfz_Activity card = Robolectric.buildActivity(JCK_Zybfz_Activity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // every item of the list, longer than the screen, is laid out and answered where the user left it
        ListView items = card.findViewById(R.id.zhpj_listView);
        // The count comes from the zybfz_jck_code array, so the test follows any change in the
        // number of check items.
        int count = card.getResources().getStringArray(R.array.zybfz_jck_code).length;
        assertEquals(count, items.getChildCount());
        assertTrue(items.getHeight() > card.getWindow().getDecorView().getHeight());
        // Only the first and last items are tapped. Below, both are sent as "2" while the
        // untouched second item is "1", which shows the default answer.
        tap(items.getChildAt(0).findViewById(R.id.ssjjsxsss_f));
        tap(items.getChildAt(count - 1).findViewById(R.id.ssjjsxsss_f));
        ((EditText) card.findViewById(R.id.txt_rq)).setText("2024-10-01");
        tap(card.findViewById(R.id.ssjjck_ggcs_sfye_zc));
        tap(card.findViewById(R.id.btn_submit));
        // Submit first asks for confirmation; nothing is sent until the positive button is tapped.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));

        StubServer.Request save = Inspections.single(server, "r1/mobile/JDJC_ZYWS_SAVE");
        assertEquals("ZYBFZ", Inspections.field(save, "TYPE"));
        // JDJC_ZYWS arrives as a JSON string inside a form field, so it is parsed a second time.
        JSONObject jdjc = new JSONObject(Inspections.field(save, "JDJC_ZYWS"));
        assertEquals("2024-10-01", jdjc.getString("SUPERVISION_DATE"));
        assertEquals("Z1", jdjc.getString("DWID"));
        JSONArray cont = jdjc.getJSONArray("SUPERVISION_CONT");
        // Items are sent in the order of the code array: entry 0 of zybfz_jck_code is the
        // CONT_CODE of item 0.
        assertEquals(card.getResources().getStringArray(R.array.zybfz_jck_code)[0], cont.getJSONObject(0).getString("CONT_CODE"));
        assertEquals("2", cont.getJSONObject(0).getString("CONT_RESULT"));
        assertEquals("1", cont.getJSONObject(1).getString("CONT_RESULT"));
        assertEquals(count, cont.length());
        assertEquals("2", cont.getJSONObject(count - 1).getString("CONT_RESULT"));
    }

    @Test
    public void newCheckAfterSavingAnOpenedOneIsSavedAsNew() throws Exception {
        Inspections.login("3");
        server.reply("r1/mobile/getDwxxById", DETAIL);
        server.reply("r1/mobile/JDJC_ZYWS_SAVE", "{\"CODE\":\"000\"}");
        // the saved card as a task's process opens it, saved again unchanged
        String code = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.zybfz_jck_code)[0];
        // A saved check JCK7 with one item answered "1". JCX_LIST is put in as a JSON string, not
        // as a nested array.
        JSONObject jck = new JSONObject().put("ID", "JCK7").put("S_ID1", "U1").put("S_ID2", "").put("DWID", "Z1").put("NO_LICENSE", "0")
                .put("R_CONTENT", "").put("SUPERVISION_DATE", "2024-09-01").put("OPERATION_STATUS", "0").put("CORRECTION", "1")
                .put("JCX_LIST", new JSONArray().put(new JSONObject().put("CONT_CODE", code).put("CONT_RESULT", "1").put("ID", "I1")
                        .put("JDJCINFO_ID", "JCK7")).toString());
        Intent saved = new Intent().putExtra("SELECTED_INFO_JCK", jck.toString())
                .putExtra("SELECTED_INFO_DW", "{\"ID\":\"Z1\",\"BJDDW\":\"甲工厂\",\"DWLX\":\"0\"}")
                .putExtra("SELECTED_INFO_RW", "{\"ID\":\"RW5\",\"RWZPUSERNAMES\":\"监督员甲\"}");
        // The card is given SELECTED_INFO_JCK, so submitting it unchanged must send the saved ID
        // JCK7 back.
        JCK_Zybfz_Activity old = Robolectric.buildActivity(JCK_Zybfz_Activity.class, saved).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tap(old.findViewById(R.id.btn_submit));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("JCK7", new JSONObject(Inspections.field(Inspections.single(server, "r1/mobile/JDJC_ZYWS_SAVE"), "JDJC_ZYWS")).getString("ID"));
        String done = old.getString(R.string.zybfzxxsb);
        // Waiting for the zybfzxxsb success title makes sure the first save has finished before
        // the second card is built.
        Inspections.waitFor(() -> done.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));

        // then a new check from the unit's detail page
        Zybfz_Details details = Robolectric.buildActivity(Zybfz_Details.class, new Intent().putExtra("ID", "Z1")).setup().get();
        TextView name = details.findViewById(R.id.m08_dwxx_name);
        Inspections.waitFor(() -> "甲工厂".equals(name.getText().toString()));
        tap(details.findViewById(R.id.btn_jd));
        // The second card is started from the detail page with no SELECTED_INFO_JCK, so it is a
        // new check.
        JCK_Zybfz_Activity card = Robolectric.buildActivity(JCK_Zybfz_Activity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) card.findViewById(R.id.txt_rq)).setText("2024-10-01");
        tap(card.findViewById(R.id.ssjjck_ggcs_sfye_zc));
        tap(card.findViewById(R.id.btn_submit));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));

        // Both saves use the same path, so the test waits for two requests and reads index 1.
        Inspections.waitFor(() -> server.requests("r1/mobile/JDJC_ZYWS_SAVE").size() == 2);
        JSONObject jdjc = new JSONObject(Inspections.field(server.requests("r1/mobile/JDJC_ZYWS_SAVE").get(1), "JDJC_ZYWS"));
        assertEquals("2024-10-01", jdjc.getString("SUPERVISION_DATE"));
        // optString gives "" whether ID is missing or empty, so either passes, but a leftover JCK7
        // from the first card fails.
        assertEquals("", jdjc.optString("ID"));
    }
}
