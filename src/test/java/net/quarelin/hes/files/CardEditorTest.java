/*
 * Runs the card editor under Robolectric with the intent extras the unit page passes, scripting
 * the server's replies and checking what is saved, deleted or refused. The officer helper signs in
 * at a given layer and sets Login fields that reappear in the saved card, such as GLJGCODE. The
 * maintain helper builds fourteen-slot card and parallel arrays in which only the chosen type's
 * slot is filled. The open helper scripts the address check, builds the editor through a
 * controller kept in a field for a later destroy, and waits until the address lookup has been sent
 * and its dialog has closed. Each test then taps the submit, delete or dialog controls and checks
 * the recorded requests and alerts, covering the 995, 998, 992 and 993 codes and the form of every
 * type in the loop.
 */
package net.quarelin.hes.files;

import static net.quarelin.hes.testing.Ui.tapRow;
import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.files.t00.Public_Report_Dkgl;
import net.quarelin.hes.files.t00.m01_dkgl_Activity;
import net.quarelin.hes.mainpage.Public_ControlToo.dialog.VerificationCartridge_Dialog;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Job 3: the card editor as the unit page opens it: save, the server's result codes, delete, and every type form. */
@RunWith(RobolectricTestRunner.class)
public class CardEditorTest {
    /** The unit's basics as GetFirstdw gives them. */
    static final String UNIT = "{\"ID\":\"DW7\",\"WJDBID\":\"\",\"XZQHDM\":\"43010101\",\"ZCDZGUID\":\"43010101\",\"BJDDW\":\"长沙宾馆\","
            + "\"ZCDZ\":\"芙蓉路1号\",\"DZ\":\"芙蓉路1号\",\"TYSHXYDM\":\"\",\"FDDBR\":\"李四\",\"MZ\":\"01\",\"ZW\":\"经理\","
            + "\"LXDH\":\"0731-1234567\",\"LONGITUDE\":\"112.98\",\"LATITUDE\":\"28.19\",\"BJDDWJJLXDM\":\"17\",\"SFZJMC\":\"02\","
            + "\"ZJHM\":\"G12345678\"}";
    /** A public-place card without a licence. */
    static final String CARD = "{\"ID\":\"G1\",\"ID_GJ\":\"GJ1\",\"GLJGCODE\":\"\",\"P_ROGNAME\":\"\",\"P_ORGID\":\"\",\"P_ORG\":\"\","
            + "\"C_ORGNAME\":\"\",\"C_ORGID\":\"\",\"C_ORG\":\"\",\"A_ORGNAME\":\"\",\"A_ORGID\":\"\",\"A_ORG\":\"\","
            + "\"COMP_TYPE\":\"0101\",\"QUANTITY_LEVEL\":\"01\",\"COMP_TYPE_SEC\":\"\",\"QUANTITY_LEVEL_SEC\":\"\",\"ZGZGS\":\"20\","
            + "\"ZZCYRYS\":\"10\",\"HGZMRS\":\"8\",\"YYMJ\":\"300\",\"SFZXXN\":\"0\",\"SY_KTXT\":\"1\",\"SY_XDSS\":\"1\",\"SY_BJSS\":\"1\","
            + "\"SY_YYS\":\"0\",\"CONSENT\":\"0\",\"XKZZT\":\"\",\"XKZRQ\":\"\",\"YXQJZ\":\"\",\"OPERATE_DATE\":\"\",\"YYZT\":\"0\",\"XKZH\":\"\"}";

    /**
     * A new server for each test instance; replies registered on it answer their paths and every
     * request is recorded.
     */
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Package-visible and static so that ApprovalTest signs in the same way; the GLJGCODE set here
     * is the value the saved card's GLJGCODE is expected to equal, whatever the card itself held.
     */
    static void officer(String layer) throws Exception {
        Files.login(layer);
        Login.C_IDS = "43010101,43010102";
        Login.GLJGCODE = "430101000";
        Login.ALLOW_TEXT = "示例县卫生健康委员会";
    }

    /** The extras the unit page gives when "maintain card" is tapped on the public-place card. */
    static Intent maintain(String type, String card) {
        // Fourteen slots indexed by TypeNumber, and only the slot for the given type gets the card
        // JSON; for example, type 8 puts it at index 8 and leaves every other slot empty. A type
        // outside 0 to 13 throws ArrayIndexOutOfBoundsException, and a non-numeric one throws
        // NumberFormatException.
        String[] cards = new String[14];
        Arrays.fill(cards, "");
        cards[Integer.parseInt(type)] = card;
        // The parallel array is filled with 00 in every slot.
        String[] random = new String[14];
        Arrays.fill(random, "00");
        // Sourcetype 01 is the maintain path; the per-type test overrides it with 02 to add an
        // empty card.
        return new Intent().putExtra("TypeNumber", type).putExtra("dwxx", UNIT).putExtra("Qb_Arr_Zkxx", cards)
                .putExtra("Qb_Arr_Ssjre", random).putExtra("Sourcetype", "01");
    }

    /**
     * Kept so that a test can destroy the editor and wait for its worker threads to end; each call
     * to open overwrites it.
     */
    private ActivityController<m01_dkgl_Activity> opened;

    /** Opens the editor and waits until the unit's address has been confirmed (the unit part then validates). */
    private m01_dkgl_Activity open(Intent intent) {
        // Registered before setup, because the editor sends the address lookup while it starts.
        server.reply("mobile/ADDR_GETBYID", "{\"LEVEL\":\"5\"}");
        opened = Robolectric.buildActivity(m01_dkgl_Activity.class, intent).setup();
        Files.idle();
        m01_dkgl_Activity editor = opened.get();
        // The returned request is discarded; the call only ensures that the address lookup was
        // sent before the dialog is checked.
        Files.request(server, "mobile/ADDR_GETBYID");
        // Polled, because the check's dialog closes only after the LEVEL 5 reply has been handled.
        Files.waitFor("the address check", () -> !ShadowDialog.getLatestDialog().isShowing());
        return editor;
    }

    /**
     * Each numeric field is a compound view, and the typed text lives in its inner edittext_txt.
     */
    private static EditText field(android.app.Activity activity, int id) {
        return activity.findViewById(id).findViewById(R.id.edittext_txt);
    }

    @Test
    public void aSavedCardReachesTheStandInWithTheFieldsTyped() throws Exception {
        officer("3");
        // CODE 000 with GJ true takes the success path, whose alert mentions the national queue.
        server.reply("r1/mobile/bjddw/dkgl/SaveDwxxinfo", "{\"CODE\":\"000\",\"ID\":\"DW7\",\"GJ\":true}");
        m01_dkgl_Activity editor = open(maintain("0", CARD));
        assertEquals("公共场所卫生", ((TextView) editor.findViewById(R.id.dkgl_title)).getText().toString());
        assertEquals("20", field(editor, R.id.m01_ggcs_zgzgs).getText().toString());

        ((EditText) editor.findViewById(R.id.m01_dwxx_fragment_fddbr)).setText("王五");
        field(editor, R.id.m01_ggcs_zzcyrs).setText("12");
        // Thread baseline taken before the save starts its worker.
        long workers = Ui.threadsIn(Public_Report_Dkgl.class);
        tap(editor.findViewById(R.id.btn_submit));

        // The save sends DWLX, the unit as DWXX JSON, the card under a parameter named after the
        // type code (GGCS here) and USER; untouched values such as LONGITUDE, COMP_TYPE and both
        // card IDs pass through from the extras.
        StubServer.Request save = Files.request(server, "r1/mobile/bjddw/dkgl/SaveDwxxinfo");
        assertEquals("GGCS", save.param("DWLX"));
        JSONObject unit = new JSONObject(save.param("DWXX"));
        assertEquals("DW7", unit.getString("ID"));
        assertEquals("王五", unit.getString("FDDBR"));
        assertEquals("112.98", unit.getString("LONGITUDE"));
        JSONObject card = new JSONObject(save.param("GGCS"));
        assertEquals("12", card.getString("ZZCYRYS"));
        assertEquals("20", card.getString("ZGZGS"));
        assertEquals("0101", card.getString("COMP_TYPE"));
        assertEquals("GJ1", card.getString("ID_GJ"));
        assertEquals("G1", card.getString("ID"));
        // Comes from Login.GLJGCODE set by officer, since the card's own GLJGCODE is empty.
        assertEquals("430101000", card.getString("GLJGCODE"));
        assertEquals("U1", new JSONObject(save.param("USER")).getString("ID"));

        Files.click(Files.alert("保存成功,并生成国家队列"), AlertDialog.BUTTON_POSITIVE);
        Files.waitFor("the editor closed", editor::isFinishing);
        // The editor's result intent carries the unit ID DW7 as dwid.
        assertEquals("DW7", shadowOf(editor).getResultIntent().getStringExtra("dwid"));
        // the save's thread served the dialog; it ends with the editor
        opened.destroy();
        Ui.waitForWorkersEnded(Public_Report_Dkgl.class, workers);
    }

    @Test
    public void secondaryCategoriesChosenInTheirDialogAreSavedWithTheCard() throws Exception {
        officer("3");
        server.reply("r1/mobile/bjddw/dkgl/SaveDwxxinfo", "{\"CODE\":\"000\",\"ID\":\"DW7\",\"GJ\":true}");
        m01_dkgl_Activity editor = open(maintain("0", CARD));
        // Tapping the secondary-category field opens a dialog with one row per entry of the dwlb
        // array.
        tap(editor.findViewById(R.id.m01_ggcs_cyanlhfj));
        Dialog grades = ShadowDialog.getLatestDialog();
        LinearLayout rows = grades.findViewById(R.id.ll_addView);
        String[] types = editor.getResources().getStringArray(R.array.dwlb);
        assertEquals(types.length, rows.getChildCount());
        // 理发店 (0110) graded B
        View barber = rows.getChildAt(9);
        assertEquals("理发店", Files.text(barber, R.id.Tv_t07_zylhfj));
        View tick = barber.findViewById(R.id.cbx_id);
        tick.setPressed(true);
        tap(tick);
        tap(barber.findViewById(R.id.rdo_t07_zsybg_b));
        // Confirming closes the dialog and writes the chosen row as name, dash, grade and 、 into
        // the field, with grade B taken from index 1 of the lhfj array.
        tap(grades.findViewById(R.id.xj_tj));
        assertTrue(!grades.isShowing());
        assertEquals("理发店-" + editor.getResources().getStringArray(R.array.lhfj)[1] + "、",
                ((TextView) editor.findViewById(R.id.m01_ggcs_cyanlhfj)).getText().toString());

        tap(editor.findViewById(R.id.btn_submit));
        JSONObject card = new JSONObject(Files.request(server, "r1/mobile/bjddw/dkgl/SaveDwxxinfo").param("GGCS"));
        // The row and grade chosen above are saved as code 0110 and level 02.
        assertEquals("0110", card.getString("COMP_TYPE_SEC"));
        assertEquals("02", card.getString("QUANTITY_LEVEL_SEC"));
    }

    @Test
    public void theServersRefusalsAreShownAsTheCodeHandlesThem() throws Exception {
        officer("3");
        m01_dkgl_Activity editor = open(maintain("0", CARD));
        // a required field left empty: nothing is sent
        field(editor, R.id.m01_ggcs_zgzgs).setText("");
        tap(editor.findViewById(R.id.btn_submit));
        Files.idle();
        // Files.idle lets any pending send run, and none is recorded because validation stopped
        // the save.
        assertTrue(server.requests("r1/mobile/bjddw/dkgl/SaveDwxxinfo").isEmpty());
        field(editor, R.id.m01_ggcs_zgzgs).setText("20");

        // 995: the fields the national check refused, one per line
        server.reply("r1/mobile/bjddw/dkgl/SaveDwxxinfo", "{\"CODE\":\"995\",\"V_RESULT\":\"1\",\"V_BJDDW\":\"单位名称与工商登记不符\"}");
        tap(editor.findViewById(R.id.btn_submit));
        AlertDialog refused = Files.alert("信息上报失败");
        // Each refused field's text gets a running number and a newline, so one refused field
        // gives 1、 plus its text plus a newline.
        assertEquals("1、单位名称与工商登记不符\n", shadowOf(refused).getMessage().toString());
        Files.click(refused, AlertDialog.BUTTON_POSITIVE);

        // 998: the network error text
        server.reply("r1/mobile/bjddw/dkgl/SaveDwxxinfo", "{\"CODE\":\"998\"}");
        // 998 uses the error14 string as the alert title.
        tap(editor.findViewById(R.id.btn_submit));
        Files.click(Files.alert(editor.getString(R.string.error14)), AlertDialog.BUTTON_POSITIVE);

        // 992: the card types of the unit with their national state (no GJ flag: not connected); a failed one opens its card
        server.reply("r1/mobile/bjddw/dkgl/SaveDwxxinfo", "{\"CODE\":\"992\",\"DWLXS\":[{\"DWLX\":\"GGCS\",\"NORMAL\":true},"
                + "{\"DWLX\":\"YL\",\"NORMAL\":false}]}");
        // Tapping the failed YL row fetches the unit from GetFirstdw, whose reply adds CODE 000
        // and the YL card ID Y1, and fetches the card from DWSBX_GET.
        JSONObject unit = new JSONObject(UnitSearchTest.UNIT).put("CODE", "000").put("YLID", "Y1");
        server.reply("r1/mobile/GetFirstdw", unit.toString());
        server.reply("mobile/DWSBX_GET", "{\"CODE\":\"000\",\"ID\":\"Y1\",\"ID_GJ\":\"\"}");
        tap(editor.findViewById(R.id.btn_submit));
        Files.waitFor("the card-state dialog", () -> ShadowDialog.getLatestDialog() instanceof VerificationCartridge_Dialog
                && ShadowDialog.getLatestDialog().isShowing());
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.verificationcartridge_listview);
        assertEquals(2, types.getAdapter().getCount());
        Files.waitFor("the card types laid out", () -> types.getChildCount() == 2);
        // Thread baseline for the dialog's class, whose worker fetches the failed card.
        long workers = Ui.threadsIn(VerificationCartridge_Dialog.class);
        // Row 1 is the YL type with NORMAL false; tapping it starts the editor for type 8 with the
        // fetched card in slot 8.
        tapRow(types, 1);
        Files.waitFor("the failed card opened", () -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        Ui.waitForWorkersEnded(VerificationCartridge_Dialog.class, workers);
        Intent yl = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals("8", yl.getStringExtra("TypeNumber"));
        assertEquals("01", yl.getStringExtra("Sourcetype"));
        assertEquals("Y1", new JSONObject(yl.getStringArrayExtra("Qb_Arr_Zkxx")[8]).getString("ID"));

        // without a national user id nothing is sent
        Login.GJ_USERID = "";
        // The save count before the tap, compared after the alert to show that no save went out.
        int sent = server.requests("r1/mobile/bjddw/dkgl/SaveDwxxinfo").size();
        tap(editor.findViewById(R.id.btn_submit));
        Files.alert("您的信息没有与国家交换");
        assertEquals(sent, server.requests("r1/mobile/bjddw/dkgl/SaveDwxxinfo").size());
    }

    @Test
    public void streetOfficersConfirmSavingWhatTheNationalCheckRefused() throws Exception {
        // A layer-4 officer takes the other path: verityDK first, then saveXcDk once the officer
        // confirms.
        officer("4");
        // GJ false makes the check report a refusal and ask whether to save to the provincial
        // system anyway.
        server.reply("r1/mobile/bjddw/dkgl/verityDK", "{\"CODE\":\"000\",\"GJ\":false}");
        server.reply("r1/mobile/bjddw/dkgl/saveXcDk", "{\"CODE\":\"000\"}");
        m01_dkgl_Activity editor = open(maintain("0", CARD));
        long workers = Ui.threadsIn(Public_Report_Dkgl.class);
        tap(editor.findViewById(R.id.btn_submit));

        Files.click(Files.alert("以下字段未通过国家验证、是否保存省系统"), AlertDialog.BUTTON_POSITIVE);
        StubServer.Request save = Files.request(server, "r1/mobile/bjddw/dkgl/saveXcDk");
        assertEquals("GGCS", save.param("DWLX"));
        // On this path the unit's WJDBID carries the unit ID DW7, although UNIT's WJDBID is empty.
        assertEquals("DW7", new JSONObject(save.param("DWXX")).getString("WJDBID"));
        // The USER JSON carries ORGID_XIANG 4 for this officer.
        assertEquals("4", new JSONObject(save.param("USER")).getString("ORGID_XIANG"));
        Files.click(Files.alert("保存成功，并发送队列到上级审批"), AlertDialog.BUTTON_POSITIVE);
        Files.waitFor("the editor closed", editor::isFinishing);
        // the check's and the save's threads served their dialogs; they end with the editor
        opened.destroy();
        Ui.waitForWorkersEnded(Public_Report_Dkgl.class, workers);

        // 993: the server's own words
        server.reply("r1/mobile/bjddw/dkgl/verityDK", "{\"CODE\":\"993\",\"MSG\":\"该单位正在审批中\"}");
        // A second editor over the same card; open replaces the controller field.
        m01_dkgl_Activity again = open(maintain("0", CARD));
        tap(again.findViewById(R.id.btn_submit));
        Files.alert("该单位正在审批中");
        // 993 stops before the save, so saveXcDk still holds only the first test's request.
        assertEquals(1, server.requests("r1/mobile/bjddw/dkgl/saveXcDk").size());
    }

    @Test
    public void aDeletedCardIsSentWithItsUnitAndCard() throws Exception {
        officer("3");
        server.reply("r1/mobile/bjddw/dkgl/dKDelete", "{\"CODE\":\"000\"}");
        m01_dkgl_Activity editor = open(maintain("0", CARD));
        // The button with the dkgl_app_btn_home ID is the delete action here, and its confirmation
        // names the card type.
        tap(editor.findViewById(R.id.dkgl_app_btn_home));
        Files.click(Files.alert("确定删除该单位的公共场所卫生档卡吗？"), AlertDialog.BUTTON_POSITIVE);

        // The delete sends the unit ID, the card ID and the type code.
        StubServer.Request delete = Files.request(server, "r1/mobile/bjddw/dkgl/dKDelete");
        assertEquals("DW7", delete.param("DWID"));
        assertEquals("G1", delete.param("DKID"));
        assertEquals("GGCS", delete.param("DWLX"));
        Files.click(Files.alert("删除操作已发送国家队列"), AlertDialog.BUTTON_POSITIVE);
        Files.waitFor("the editor closed", editor::isFinishing);
    }

    @Test
    public void aCaseForAUnitWithoutAFileOpensTheEmployerFormFromTheToDoTab() throws Exception {
        // The to-do tab's list holds one case with RWLX 10 and an empty DWLX.
        server.reply("r1/mobile/RCJD_RW_LIST", "{\"CODE\":\"000\",\"MSG\":\"\",\"totalRow\":\"1\",\"list\":[{\"ID\":6,\"RWID\":88,"
                + "\"RWLX\":10,\"DWMC\":\"乙工厂\",\"DWLX\":\"\",\"SQR_NAME\":\"王五\",\"SQRJG_NAME\":\"示例县卫监所\"}]}");
        // detailedInfo answers 990; with that reply, agreeing to the case opens the card editor.
        server.reply("r1/mobile/detailedInfo", "{\"CODE\":\"990\",\"MSG\":\"\"}");
        // Signs in through Session and starts the main page with that session.
        Main_Page page = Robolectric.buildActivity(Main_Page.class, Session.signIn(server)).setup().get();
        tap(page.findViewById(R.id.rb_message));
        View content = page.findViewById(R.id.fl_content);
        Ui.waitUntil("the case", () -> Ui.findText(content, "乙工厂") != null);
        tap(Ui.findText(content, "同意"));

        // A one-slot array, because the lambda can only write to an effectively final variable and
        // has to hand back the intent it found.
        Intent[] open = new Intent[1];
        Ui.waitUntil("the card editor", () -> (open[0] = Session.started(m01_dkgl_Activity.class)) != null);
        // The started editor is asked for type 12, whose title is the employer form's.
        assertEquals("12", open[0].getStringExtra("TypeNumber"));
        m01_dkgl_Activity editor = Files.start(m01_dkgl_Activity.class, open[0]);
        assertEquals("职业病危害项目的用人单位", ((TextView) editor.findViewById(R.id.dkgl_title)).getText().toString());
        assertEquals("乙工厂", ((TextView) editor.findViewById(R.id.m01_dwxx_fragment_dwxx)).getText().toString());
    }

    @Test
    public void everyUnitTypeHasItsFormAndIsSavedUnderItsOwnCode() throws Exception {
        officer("3");
        server.reply("mobile/ADDR_GETBYID", "{\"LEVEL\":\"5\"}");
        // Every save is answered 998, so each form that sends ends at the error14 alert instead of
        // closing the editor.
        server.reply("r1/mobile/bjddw/dkgl/SaveDwxxinfo", "{\"CODE\":\"998\"}");
        android.content.res.Resources res = org.robolectric.RuntimeEnvironment.getApplication().getResources();
        // Both arrays are indexed by TypeNumber; the loop covers 0 to 13 except 11.
        String[] names = res.getStringArray(R.array.m01_dwlx_name);
        String[] codes = res.getStringArray(R.array.dwlx_ys_jd_coed);
        // the forms that ask for nothing beyond their preset operating state go out as they are
        java.util.List<String> sentEmpty = java.util.List.of("6", "7", "10");
        for (String type : new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "12", "13"}) {
            int t = Integer.parseInt(type);
            // "add a card type" from the unit page: the unit's basics, an empty form
            Intent add = maintain(type, "").putExtra("Sourcetype", "02");
            // The lookup count before this editor starts, so that the wait below sees this
            // editor's own check rather than an earlier one.
            int before = server.requests("mobile/ADDR_GETBYID").size();
            m01_dkgl_Activity editor = Files.start(m01_dkgl_Activity.class, add);
            Files.waitFor("the address check", () -> server.requests("mobile/ADDR_GETBYID").size() > before
                    && !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(type, names[t], ((TextView) editor.findViewById(R.id.dkgl_title)).getText().toString());
            LinearLayout form = editor.findViewById(R.id.m01_dkgl_ggcs_linearlayout);
            // Each type's form is the only child inside the shared container.
            assertEquals(type, 1, form.getChildCount());
            int saves = server.requests("r1/mobile/bjddw/dkgl/SaveDwxxinfo").size();
            tap(editor.findViewById(R.id.btn_submit));
            // Types 6, 7 and 10 send a save without input; their card JSON goes under the type's
            // name from the m01_dwlx_jy array and includes ALLOW_SUP_ORG.
            if (sentEmpty.contains(type)) {
                Files.waitFor("the save of " + type, () -> server.requests("r1/mobile/bjddw/dkgl/SaveDwxxinfo").size() > saves);
                StubServer.Request save = server.requests("r1/mobile/bjddw/dkgl/SaveDwxxinfo").get(saves);
                assertEquals(codes[t], save.param("DWLX"));
                assertEquals("DW7", new JSONObject(save.param("DWXX")).getString("ID"));
                assertTrue(type, new JSONObject(save.param(res.getStringArray(R.array.m01_dwlx_jy)[t])).has("ALLOW_SUP_ORG"));
                // closed, so the next type's refusal is told apart from this one
                Files.click(Files.alert(editor.getString(R.string.error14)), AlertDialog.BUTTON_POSITIVE);
            } else {
                // The other forms stop at validation, so the save count stays unchanged.
                Files.idle();
                assertEquals(type, saves, server.requests("r1/mobile/bjddw/dkgl/SaveDwxxinfo").size());
            }
            // Finishes this editor before the next type opens its own.
            editor.finish();
        }
    }
}
