/*
 * Robolectric tests of the unlicensed practitioner and unit screens, run against StandInServer.
 * Each test signs in with Tasks.login("3"), queues JSON replies per server path and builds an
 * activity. It then drives taps and dialogs and reads back the requests the app sent. record
 * builds one record's JSON, used both as a list row and as the WZ_GET reply. choose, submit and
 * address fill a form field or confirm a form. Replies are queued before the step that calls their
 * path; queuing a new reply for the same path changes what later requests get, as the unit test
 * does after its refusal.
 */
package net.quarelin.hes.tasks;

import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import net.quarelin.hes.R;
import net.quarelin.hes.core.Query_Address;
import net.quarelin.hes.mainpage.Public_ControlToo.CheckBox_Auto_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_LinearLayout;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.unlicensed.M12_CCK_WZDW;
import net.quarelin.hes.unlicensed.M12_CCK_WZXY;
import net.quarelin.hes.unlicensed.M12_WZDW_QUERY;
import net.quarelin.hes.unlicensed.M12_WZXY_QUERY;
import net.quarelin.hes.unlicensed.M12_WZ_DW;
import net.quarelin.hes.unlicensed.M12_WZ_Person;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Job 4: unlicensed practitioners and units (lists, new, edit, forms) and their case cards. */
@RunWith(RobolectricTestRunner.class)
public class UnlicensedTest {
    /**
     * As a JUnit rule on an instance field, the server is created anew for each test method.
     */
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * ID_GJ is always "GJ" plus the id, so record("WZ1", ...) yields "GJWZ1", which the edit and
     * card checks expect. name fills both COMP_NAME and PRINCIPAL. The other fields are fixed, for
     * example CARD_TYPE "02" and COMP_TYPE "0101".
     */
    static String record(String id, String name, String spec) {
        return "{\"ID\":\"" + id + "\",\"ID_GJ\":\"GJ" + id + "\",\"COMP_NAME\":\"" + name + "\",\"IDCARD\":\"JG20240001\",\"CARD_TYPE\":\"02\","
                + "\"BUS_ADDR\":\"示例村3组\",\"R_DATE\":\"2024-06-01\",\"R_ORGNAME\":\"示例县卫生监督所\",\"R_NAME\":\"监督员甲\","
                + "\"SPEC_CODE\":\"" + spec + "\",\"PRINCIPAL\":\"" + name + "\",\"JYDZGUID\":\"43010101\",\"ECONOMIC_CODE\":\"11\","
                + "\"COMP_TYPE\":\"0101\"}";
    }

    /** Picks entry i of the list dialog a form field opened. */
    static void choose(int i) {
        // Clicks item i of the most recent alert dialog, so the field tap before it must have
        // opened that list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the form's submit dialog. */
    static void submit(Activity form) {
        tap(form.findViewById(R.id.btn_submit));
        // Taps the positive button of the last alert dialog without waiting, so this relies on the
        // confirmation being shown on the main thread during the tap.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The address picker answers with a place. */
    static void address(Activity form) {
        tap(form.findViewById(R.id.txt_dz));
        // Takes the request the tap made; its intent is passed to receiveResult so the result is
        // routed back to that request.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Query_Address.class.getName(), pick.getComponent().getClassName());
        // The practitioner test later expects address_id in BUS_ADDR_CODE and address_detail in
        // BUS_ADDR.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("address_detail", "示例县示例镇示例村")
                .putExtra("address_id", "430101001").putExtra("address_code", "43010100101"));
    }

    @Test
    public void practitionerListOpensNewEditAndCaseCard() throws Exception {
        Tasks.login("3");
        // A one-row page: totalRow "1" and a single record with SPEC_CODE "06".
        server.reply("r1/mobile/WZ_PAGING", "{\"totalRow\":\"1\",\"list\":[" + record("WZ1", "张某", "06") + "]}");
        server.reply("r1/mobile/WZ_GET", record("WZ1", "张某", "06"));
        M12_WZXY_QUERY list = Robolectric.buildActivity(M12_WZXY_QUERY.class, new Intent()).setup().get();
        RecyclerView rows = Tasks.rows(list, 1);
        assertNotNull(Tasks.text(rows, "张某"));
        StubServer.Request query = Tasks.request(server, "r1/mobile/WZ_PAGING", 0);
        // With no filter picked, the first query carries COMP_TYPE "0698" and an empty COMP_NAME.
        assertEquals("0698", query.param("COMP_TYPE"));
        assertEquals("", query.param("COMP_NAME"));

        // 新增 asks first, then opens the empty form
        tap(list.findViewById(R.id.txt_xz));
        // The add button asks first with a dialog titled by R.string.wzxy_add, and a form is
        // started only after its positive button is pressed.
        Tasks.press(Tasks.dialog(list.getString(R.string.wzxy_add)), AlertDialog.BUTTON_POSITIVE);
        Intent add = Tasks.started(list);
        assertEquals(M12_WZ_Person.class.getName(), add.getComponent().getClassName());
        // A new form gets no SELECTED_INFO_DW extra, unlike the edit path below.
        assertFalse(add.hasExtra("SELECTED_INFO_DW"));

        // the row's edit button reads the record and opens the form with it
        tap(Tasks.row(rows, 0).findViewById(R.id.btn_query));
        Intent edit = Tasks.started(list);
        // The edit fetch sends the row's ID to WZ_GET, and the fetched record reaches the form as
        // SELECTED_INFO_DW.
        assertEquals("WZ1", Tasks.request(server, "r1/mobile/WZ_GET", 0).param("ID"));
        assertEquals(M12_WZ_Person.class.getName(), edit.getComponent().getClassName());
        assertEquals("GJWZ1", new JSONObject(edit.getStringExtra("SELECTED_INFO_DW")).getString("ID_GJ"));

        // a row opens a new case card for the practitioner
        tap(Tasks.row(rows, 0));
        Intent card = Tasks.started(list);
        assertEquals(M12_CCK_WZXY.class.getName(), card.getComponent().getClassName());
        // An empty SELECTED_INFO_CCK means a new card; caseCardsAreSavedWithTheirType builds the
        // same extras by hand.
        assertEquals("", card.getStringExtra("SELECTED_INFO_CCK"));
        assertEquals("WZ1", new JSONObject(card.getStringExtra("SELECTED_INFO_DW")).getString("ID"));
    }

    @Test
    public void practitionerFormIsCheckedAndReported() throws Exception {
        Tasks.login("3");
        // Only a success reply is queued. The failed submits before the last one must send
        // nothing, which the empty request list checks.
        server.reply("r1/mobile/WZ_SB", "{\"CODE\":\"000\"}");
        M12_WZ_Person form = Robolectric.buildActivity(M12_WZ_Person.class, new Intent()).setup().get();
        // a name is required
        submit(form);
        assertEquals("姓名不得为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.txt_xm)).setText("王某");
        address(form);
        // a resident ID card number is checked
        tap(form.findViewById(R.id.txt_zjmc));
        // Entry 0 of the ID-type list is the resident card, which goes through
        // Utility.CardIdValidate.
        choose(0);
        ((EditText) form.findViewById(R.id.txt_card)).setText("123");
        submit(form);
        // The toast must equal CardIdValidate's own message for "123", and the next line requires
        // that message to be non-empty, so "123" was rejected.
        assertEquals(Utility.CardIdValidate("123"), ShadowToast.getTextOfLatestToast());
        assertFalse(Utility.CardIdValidate("123").isEmpty());
        // another ID type needs its number
        tap(form.findViewById(R.id.txt_zjmc));
        // Entry 1 switches to another ID type, whose number field txt_zjhm is still empty, so the
        // t07error12_2 message is shown.
        choose(1);
        submit(form);
        assertEquals(form.getString(R.string.t07error12_2), ShadowToast.getTextOfLatestToast());
        // None of the failed submits reached WZ_SB.
        assertTrue(server.requests("r1/mobile/WZ_SB").isEmpty());

        ((EditText) form.findViewById(R.id.txt_zjhm)).setText("JG20240002");
        tap(form.findViewById(R.id.txt_dwlb));
        choose(0);
        submit(form);
        StubServer.Request save = Tasks.request(server, "r1/mobile/WZ_SB", 0);
        // The record is posted as a JSON string in the WZ parameter, and the user as JSON in USER.
        JSONObject wz = new JSONObject(save.param("WZ"));
        assertEquals("王某", wz.getString("COMP_NAME"));
        assertEquals("02", wz.getString("CARD_TYPE"));
        assertEquals("JG20240002", wz.getString("IDCARD"));
        assertEquals("430101001", wz.getString("BUS_ADDR_CODE"));
        assertEquals("示例县示例镇示例村", wz.getString("BUS_ADDR"));
        // Unit-category entry 0 gives COMP_TYPE "0607" together with SPEC_CODE "06".
        assertEquals("0607", wz.getString("COMP_TYPE"));
        assertEquals("06", wz.getString("SPEC_CODE"));
        // A new record is posted without an ID.
        assertFalse(wz.has("ID"));
        assertEquals("U1", new JSONObject(save.param("USER")).getString("ID"));
        Tasks.press(Tasks.dialog("信息上报成功"), AlertDialog.BUTTON_POSITIVE);
        // Confirming the success dialog finishes the form.
        Tasks.waitFor("the form closed", form::isFinishing);
    }

    @Test
    public void unitListOpensTheCaseCardOfItsTypeAndTheEditedUnitIsReported() throws Exception {
        Tasks.login("3");
        server.reply("r1/mobile/WZ_PAGING", "{\"totalRow\":\"1\",\"list\":[" + record("WD1", "无名旅店", "01") + "]}");
        server.reply("r1/mobile/WZ_GET", record("WD1", "无名旅店", "01"));
        // A refusal reply: CODE "998", V_RESULT "1" and one field message under V_BUS_ADDR_CODE.
        // The form lists it as "1、" plus the message and a newline.
        server.reply("r1/mobile/WZ_SB", "{\"CODE\":\"998\",\"V_RESULT\":\"1\",\"V_BUS_ADDR_CODE\":\"经营地行政区划不能为空\"}");
        M12_WZDW_QUERY list = Robolectric.buildActivity(M12_WZDW_QUERY.class, new Intent()).setup().get();
        RecyclerView rows = Tasks.rows(list, 1);

        // a public-place unit's case card is of type GGCS
        tap(Tasks.row(rows, 0));
        Intent card = Tasks.started(list);
        assertEquals(M12_CCK_WZDW.class.getName(), card.getComponent().getClassName());
        // A record with SPEC_CODE "01" opens its card with JCKLX "GGCS".
        assertEquals("GGCS", card.getStringExtra("JCKLX"));

        // The same row again; row() scrolls it back into view first.
        tap(Tasks.row(rows, 0).findViewById(R.id.btn_query));
        Intent edit = Tasks.started(list);
        assertEquals(M12_WZ_DW.class.getName(), edit.getComponent().getClassName());
        // The edit intent is replayed into a built M12_WZ_DW to check that the fetched record
        // fills the form. COMP_TYPE "0101" shows as 宾馆 in txt_dwlb.
        M12_WZ_DW form = Robolectric.buildActivity(M12_WZ_DW.class, edit).setup().get();
        assertEquals("无名旅店", ((EditText) form.findViewById(R.id.txt_xm)).getText().toString());
        assertEquals("宾馆", ((EditText) form.findViewById(R.id.txt_dwlb)).getText().toString());
        // the server's field check is shown
        submit(form);
        AlertDialog refused = Tasks.dialog("字段验证不通过，请核实以下数据");
        assertEquals("1、经营地行政区划不能为空\n", String.valueOf(shadowOf(refused).getMessage()));
        // The refused request still carried the edited record: its ID, ID_GJ and stored codes pass
        // through unchanged.
        JSONObject wz = new JSONObject(Tasks.request(server, "r1/mobile/WZ_SB", 0).param("WZ"));
        assertEquals("WD1", wz.getString("ID"));
        assertEquals("GJWD1", wz.getString("ID_GJ"));
        assertEquals("02", wz.getString("CARD_TYPE"));
        assertEquals("JG20240001", wz.getString("IDCARD"));
        assertEquals("11", wz.getString("ECONOMIC_CODE"));
        assertEquals("0101", wz.getString("COMP_TYPE"));

        // The success reply is queued before the refusal is dismissed, so the next submit gets
        // CODE "000".
        server.reply("r1/mobile/WZ_SB", "{\"CODE\":\"000\"}");
        Tasks.press(refused, AlertDialog.BUTTON_POSITIVE);
        address(form);
        submit(form);
        // Index 1 is the second WZ_SB request, which now carries the picked address code.
        assertEquals("430101001", new JSONObject(Tasks.request(server, "r1/mobile/WZ_SB", 1).param("WZ")).getString("BUS_ADDR_CODE"));
        // The success dialog is only awaited, not pressed.
        Tasks.dialog("信息上报成功");
    }

    @Test
    public void caseCardsAreSavedWithTheirType() throws Exception {
        Tasks.login("3");
        server.reply("r1/mobile/AJCC_SAVE", "{\"CODE\":\"000\"}");
        // the practitioner list's row: a new card for the practitioner
        Intent wzxy = new Intent().putExtra("SELECTED_INFO_CCK", "").putExtra("SELECTED_INFO_DW", record("WZ1", "张某", "06"));
        M12_CCK_WZXY card = Robolectric.buildActivity(M12_CCK_WZXY.class, wzxy).setup().get();
        // An extra idle, so the card has copied the record's name into the party field before the
        // test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        EditText_LinearLayout party = card.findViewById(R.id.cck_txt_dsr);
        assertEquals("张某", party.GetEditText());
        ((EditText_LinearLayout) card.findViewById(R.id.cck_txt_fkje)).SetEditText("3000");
        CheckBox_Auto_LinearLayout penalties = card.findViewById(R.id.cck_check_cfjdk);
        // Ticks the first penalty-decision box, which is why PUNISH_TYPE must be non-empty below.
        tap(penalties.GetCheckBoxArr().get(0));
        tap(card.findViewById(R.id.btn_submit));
        Tasks.press(Tasks.dialog(card.getString(R.string.alert_info_gd)), AlertDialog.BUTTON_POSITIVE);
        StubServer.Request save = Tasks.request(server, "r1/mobile/AJCC_SAVE", 0);
        // A practitioner card posts TYPE "WZ" and FROMSYSTEM "MB".
        assertEquals("WZ", save.param("TYPE"));
        assertEquals("MB", save.param("FROMSYSTEM"));
        JSONObject ajcc = new JSONObject(save.param("AJCC"));
        assertEquals("张某", ajcc.getString("DIS_NAME"));
        // WZID takes the record's ID, COMP_ID its ID_GJ and SPECIALTY_PRIMARY its SPEC_CODE.
        assertEquals("WZ1", ajcc.getString("WZID"));
        assertEquals("GJWZ1", ajcc.getString("COMP_ID"));
        assertEquals("06", ajcc.getString("SPECIALTY_PRIMARY"));
        assertEquals("3000", ajcc.getString("ACTUAL_PENALTY"));
        assertFalse(ajcc.getString("PUNISH_TYPE").isEmpty());
        Tasks.dialog(card.getString(R.string.cgcjk));

        // a unit's card from the case list goes under its inspection type; the server's refusal is listed
        server.reply("r1/mobile/AJCC_SAVE", "{\"CODE\":\"998\",\"V_RESULT\":\"1\",\"V_REGISTER_DATE\":\"立案日期不能为空\"}");
        // An existing card, with ID AJ5 in SELECTED_INFO_CCK, plus JCKLX GGCS as the unit list
        // passes it.
        Intent wzdw = new Intent().putExtra("SELECTED_INFO_CCK", "{\"ID\":\"AJ5\",\"ID_GJ\":\"GJAJ5\",\"COMP_ID\":\"GJWD1\","
                + "\"COMP_NAME\":\"无名旅店\",\"DIS_NAME\":\"无名旅店\",\"SPECIALTY_PRIMARY\":\"01\"}").putExtra("JCKLX", "GGCS");
        M12_CCK_WZDW unitCard = Robolectric.buildActivity(M12_CCK_WZDW.class, wzdw).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("无名旅店", ((EditText_LinearLayout) unitCard.findViewById(R.id.cck_txt_dsr)).GetEditText());
        tap(unitCard.findViewById(R.id.btn_submit));
        Tasks.press(Tasks.dialog(unitCard.getString(R.string.alert_info_gd)), AlertDialog.BUTTON_POSITIVE);
        save = Tasks.request(server, "r1/mobile/AJCC_SAVE", 1);
        // For this card TYPE follows JCKLX, giving GGCS instead of WZ.
        assertEquals("GGCS", save.param("TYPE"));
        assertEquals("AJ5", new JSONObject(save.param("AJCC")).getString("ID"));
        // The refusal appears in a dialog titled R.string.sbjck, with one numbered line per field
        // message.
        AlertDialog refused = Tasks.dialog(unitCard.getString(R.string.sbjck));
        assertEquals("1、立案日期不能为空\n", String.valueOf(shadowOf(refused).getMessage()));
    }
}
