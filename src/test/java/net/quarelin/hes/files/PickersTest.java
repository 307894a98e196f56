/*
 * Drives the card editor's pickers and two single-choice list screens under Robolectric, with
 * every network call answered by canned replies held in a JUnit rule. Each test first registers
 * the replies, then starts the editor and waits for its address request and for the latest dialog
 * to close. It then taps a field, follows the picker that field opens and hands the picker's
 * result back to the editor. The assertions read the editor's views, the JSON that the form's
 * retrieveForm yields, or the parameters recorded for the save request. The reply in force when a
 * request goes out decides the outcome, as the rename step shows by swapping one reply between two
 * taps.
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

import net.quarelin.hes.R;
import net.quarelin.hes.core.Query_gljg;
import net.quarelin.hes.files.t00.Paternal_LinearLayout;
import net.quarelin.hes.files.t00.m01_dkgl_Activity;
import net.quarelin.hes.files.util_single.Single_choice;
import net.quarelin.hes.files.util_single.dklistview.CustomeItemListViewActivity;
import net.quarelin.hes.files.util_single.dwlx_listview.Dwlx_CustomeItemListViewActivity;
import net.quarelin.hes.files.util_single.xjorxg_dwmc.Natural_Person_Management_Dialog;
import net.quarelin.hes.files.zyjk.dialog.zyb_Added_Dialog;
import net.quarelin.hes.testing.StandInServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Job 7: the pickers of the card editor (economic type, unit rename, industry tree) and the two other single-choice lists. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own server
     * rule and sees only the replies it registered and the requests it caused.
     */
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Picks the last of eleven economic types and renames the unit, then checks that both values
     * reach SaveDwxxinfo. Row 10 shows 个体经营 and is saved as code 90. A new name is taken only
     * after GetFirstdw answers with a code other than 000.
     */
    @Test
    public void theEconomicTypePickedAndTheNewNameReachTheSavedUnit() throws Exception {
        CardEditorTest.officer("3");
        // This reply is registered before the editor starts because the editor sends the request
        // while starting. The test then waits for that request and for the dialog to close before
        // it taps anything.
        server.reply("mobile/ADDR_GETBYID", "{\"LEVEL\":\"5\"}");
        // This reply is consumed only at the end, by btn_submit. It is registered up front with
        // the others so the submit step needs no setup of its own.
        server.reply("r1/mobile/bjddw/dkgl/SaveDwxxinfo", "{\"CODE\":\"000\",\"ID\":\"DW7\",\"GJ\":true}");
        m01_dkgl_Activity editor = Files.start(m01_dkgl_Activity.class, CardEditorTest.maintain("0", CardEditorTest.CARD));
        Files.request(server, "mobile/ADDR_GETBYID");
        Files.waitFor("the address check", () -> !ShadowDialog.getLatestDialog().isShowing());

        tap(editor.findViewById(R.id.m01_dwxx_fragment_jjlx));
        CustomeItemListViewActivity picker = Files.follow(editor, CustomeItemListViewActivity.class);
        // The picker receives the card's current economic-type code, 17, as the Have_Chosen extra.
        assertEquals("17", picker.getIntent().getStringExtra("Have_Chosen"));
        ListView types = picker.findViewById(R.id.second_list_view);
        // The list has eleven rows, so index 10 is the last. Tapping it finishes the picker at
        // once, which the next assertion checks before the result is passed back.
        assertEquals(11, types.getAdapter().getCount());
        tapRow(types, 10);
        assertTrue(picker.isFinishing());
        // This hands the finished picker's result back to the editor. After that, the field shows
        // the picked row's name.
        Files.returnResult(editor, picker);
        assertEquals("个体经营", ((TextView) editor.findViewById(R.id.m01_dwxx_fragment_jjlx)).getText().toString());

        // renaming: a name the stand-in knows is refused, a free one is taken
        tap(editor.findViewById(R.id.m01_dwxx_fragment_dwxx));
        // The rename dialog is found among all shown dialogs by its type rather than taken as the
        // latest dialog.
        Natural_Person_Management_Dialog rename = (Natural_Person_Management_Dialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof Natural_Person_Management_Dialog).findFirst().get();
        // The dialog's text field is a static member, so the test reaches it through the class. It
        // starts out holding the unit's current name.
        assertEquals("长沙宾馆", Natural_Person_Management_Dialog.natural_oerson_dialog_eetcx.getText().toString());
        // A reply with CODE 000 and an ID marks the typed name as already taken. The dialog then
        // shows chaxunwjg_tv and stays open.
        server.reply("r1/mobile/GetFirstdw", "{\"CODE\":\"000\",\"ID\":\"DW8\"}");
        Natural_Person_Management_Dialog.natural_oerson_dialog_eetcx.setText("长沙饭店");
        tap(rename.findViewById(R.id.tv_choose_job));
        View taken = rename.findViewById(R.id.chaxunwjg_tv);
        Files.waitFor("the name taken", () -> taken.getVisibility() == View.VISIBLE);
        // The typed name goes out as the BJDDW parameter of the first GetFirstdw request.
        assertEquals("长沙饭店", server.requests("r1/mobile/GetFirstdw").get(0).param("BJDDW"));
        // The reply is swapped to CODE 001 before the second tap, so the same check now finds the
        // name free. The dialog closes and writes the name into the editor's dwxx field.
        server.reply("r1/mobile/GetFirstdw", "{\"CODE\":\"001\"}");
        Natural_Person_Management_Dialog.natural_oerson_dialog_eetcx.setText("长沙大酒店");
        tap(rename.findViewById(R.id.tv_choose_job));
        Files.waitFor("the new name", () -> !rename.isShowing()
                && "长沙大酒店".equals(((TextView) editor.findViewById(R.id.m01_dwxx_fragment_dwxx)).getText().toString()));

        // Submitting sends the unit as a JSON string in DWXX. The economic type picked earlier is
        // saved as BJDDWJJLXDM 90, and the accepted name is saved as BJDDW.
        tap(editor.findViewById(R.id.btn_submit));
        StubServer.Request save = Files.request(server, "r1/mobile/bjddw/dkgl/SaveDwxxinfo");
        JSONObject unit = new JSONObject(save.param("DWXX"));
        assertEquals("90", unit.getString("BJDDWJJLXDM"));
        assertEquals("长沙大酒店", unit.getString("BJDDW"));
    }

    /**
     * The organisation reply holds a level-2 row and a level-4 row whose DISTRICTCODE is 430101.
     * After the county with ID 430101 is picked, both rows are shown. Tapping the second row puts
     * 示例县卫生监督所 into the editor's m01_gljg field.
     */
    @Test
    public void aCountysManagingOrganisationIsPickedThoughTheListHoldsACityLevelOne() throws Exception {
        CardEditorTest.officer("2");
        server.reply("mobile/ADDR_GETBYID", "{\"LEVEL\":\"5\"}");
        // ADDR_GET lists a single county, and its ID 430101 matches the DISTRICTCODE of the second
        // organisation.
        server.reply("mobile/ADDR_GET", "[{\"SNAME\":\"示例县\",\"C_IDS\":\"43010101\",\"ID\":\"430101\"}]");
        server.reply("mobile/XZXKDW_GET", "{\"CODE\":\"000\",\"LIST\":["
                + "{\"ALLOW_ORG\":\"长沙市卫生健康委员会\",\"ALLOW_SUP_ORG\":\"430100000\",\"ID\":\"ORG2\",\"ORGLEVEL\":\"2\"},"
                + "{\"ALLOW_ORG\":\"示例县卫生监督所\",\"ALLOW_SUP_ORG\":\"430101001\",\"ID\":\"ORG5\",\"ORGLEVEL\":\"4\",\"DISTRICTCODE\":\"430101\"}]}");
        m01_dkgl_Activity editor = Files.start(m01_dkgl_Activity.class, CardEditorTest.maintain("0", CardEditorTest.CARD));
        Files.request(server, "mobile/ADDR_GETBYID");
        Files.waitFor("the address check", () -> !ShadowDialog.getLatestDialog().isShowing());

        tap(editor.findViewById(R.id.m01_gljg));
        Query_gljg picker = Files.follow(editor, Query_gljg.class);
        // Query_gljg sends ADDR_GET when it opens. The test waits for that request and for the
        // latest dialog to close, so the county chooser has its rows before the tap.
        Files.request(server, "mobile/ADDR_GET");
        Files.waitFor("the counties", () -> !ShadowDialog.getLatestDialog().isShowing());
        tap(picker.findViewById(R.id.dpd_Address_quxian));
        // The county chooser is an AlertDialog list, and its row is tapped by label.
        tapRow(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), "示例县");
        LinearLayout orgs = picker.findViewById(R.id.m00_pers_addView);
        // Organisation rows are views added to m00_pers_addView once the XZXKDW_GET reply arrives,
        // so the test waits until both rows are there.
        Files.waitFor("the organisations", () -> orgs.getChildCount() == 2);
        // Index 1 is the second entry of the reply, so the rows keep the order of the reply.
        tap(orgs.getChildAt(1));
        Files.returnResult(editor, picker);
        assertEquals("示例县卫生监督所", ((TextView) editor.findViewById(R.id.m01_gljg)).getText().toString());
    }

    /**
     * The industry tree is built with no server reply. Filtering by a word leaves four rows: the
     * matching leaf and its three ancestors. Tapping the leaf closes the dialog, shows the leaf's
     * name and stores its code A0112 as INDUSTRY_CODE in the form.
     */
    @Test
    public void theIndustryTreeIsSearchedAndItsLeafBecomesTheEmployersIndustry() throws Exception {
        CardEditorTest.officer("3");
        server.reply("mobile/ADDR_GETBYID", "{\"LEVEL\":\"5\"}");
        // "add a card type": the occupational-health employer form
        m01_dkgl_Activity editor = Files.start(m01_dkgl_Activity.class, CardEditorTest.maintain("12", "").putExtra("Sourcetype", "02"));
        TextView industry = editor.findViewById(R.id.m01_zywsyrdw_hyfldm);
        tap(industry);
        zyb_Added_Dialog tree = (zyb_Added_Dialog) ShadowDialog.getLatestDialog();
        ListView nodes = tree.findViewById(R.id.listView);
        // The unfiltered count is taken before the filter text is set, so the later check that it
        // exceeds four shows that the filter really shrank the list.
        int roots = nodes.getAdapter().getCount();
        ((EditText) tree.findViewById(R.id.et_filter)).setText("小麦");
        // the leaf and its three ancestors
        assertEquals(4, nodes.getAdapter().getCount());
        assertTrue(roots > 4);
        // The adapter count changes as soon as the text is set, but the row views appear only
        // after layout, so the test waits before reading child 3.
        Files.waitFor("the filtered tree", () -> nodes.getChildCount() == 4);
        // Child 3 is the deepest of the four rows, the leaf below its three ancestors.
        View leaf = nodes.getChildAt(3);
        assertEquals("小麦种植", ((TextView) leaf.findViewById(R.id.tree_item_text)).getText().toString());
        tap(leaf);

        assertTrue(!tree.isShowing());
        assertEquals("小麦种植", industry.getText().toString());
        // The card form is the first child of m01_dkgl_ggcs_linearlayout, and its retrieveForm
        // returns the fields as a JSON string.
        Paternal_LinearLayout form = (Paternal_LinearLayout) ((LinearLayout) editor.findViewById(R.id.m01_dkgl_ggcs_linearlayout)).getChildAt(0);
        assertEquals("A0112", new JSONObject(form.retrieveForm()).getString("INDUSTRY_CODE"));
    }

    /**
     * Choosing the first kind in the DWLB radio group reveals the disinfectant field. In the
     * dialog that field opens, the liquid row is given the count 2 and confirmed. The field then
     * shows a summary, and the form carries DWLB, PRO_CLASS, PRO_TYPE and PRO_NUM.
     */
    @Test
    public void disinfectantProductCountsEnteredInTheirDialogBelongToTheCard() throws Exception {
        CardEditorTest.officer("3");
        server.reply("mobile/ADDR_GETBYID", "{\"LEVEL\":\"5\"}");
        // "add a card type": the disinfection-products form, a producer
        m01_dkgl_Activity editor = Files.start(m01_dkgl_Activity.class, CardEditorTest.maintain("3", "").putExtra("Sourcetype", "02"));
        // The radio group sits inside a custom layout and is reached only through GetRadioGroup.
        android.widget.RadioGroup kinds = ((net.quarelin.hes.mainpage.Public_ControlToo.RadioButto_LinearLayout)
                editor.findViewById(R.id.m01_xdcp_dwlb)).GetRadioGroup();
        tap(kinds.getChildAt(0));
        TextView disinfectants = editor.findViewById(R.id.txt_t18_xdj);
        // isShown is true only when the view and all its ancestors are visible, so this proves
        // that picking the first kind revealed the field.
        assertTrue(disinfectants.isShown());
        tap(disinfectants);
        Dialog products = ShadowDialog.getLatestDialog();
        LinearLayout rows = products.findViewById(R.id.ll_addView);
        // Row index 3 of ll_addView is the liquid product. Its name is checked before anything is
        // typed, so a reordered list fails here and not later.
        View liquid = rows.getChildAt(3);
        assertEquals("液体", Files.text(liquid, R.id.xdcplb_mc));
        ((EditText) liquid.findViewById(R.id.ett_dyl)).setText("2");
        tap(products.findViewById(R.id.xj_tj));

        assertTrue(!products.isShowing());
        // The summary joins the row name, a class label and the count, and ends the entry with 、.
        assertEquals("液体第一类：2、", disinfectants.getText().toString());
        Paternal_LinearLayout form = (Paternal_LinearLayout) ((LinearLayout) editor.findViewById(R.id.m01_dkgl_ggcs_linearlayout)).getChildAt(0);
        JSONObject card = new JSONObject(form.retrieveForm());
        // DWLB 070101 comes from the first radio choice, PRO_CLASS 01 and PRO_TYPE 07010104 from
        // the liquid row, and PRO_NUM 2 from the count entered.
        assertEquals("070101", card.getString("DWLB"));
        assertEquals("01", card.getString("PRO_CLASS"));
        assertEquals("07010104", card.getString("PRO_TYPE"));
        assertEquals("2", card.getString("PRO_NUM"));
    }

    /**
     * Both list screens read the same extras. Tapping row 1 finishes each screen with result code
     * 7, the same as Switch_Number, and returns that row's code and name.
     */
    @Test
    public void theCardTypeListAndTheSingleChoiceListReturnTheRowPicked() throws Exception {
        Files.login("3");
        String[] names = {"公共场所卫生", "生活饮用水卫生"};
        String[] codes = {"0", "1"};
        // Array_Name, Array_coed, Array_CunZai, Zkxx_ZcArrr and Zkxx_SJJArrr are read here by row
        // index, with two entries each, one per name.
        Intent extras = new Intent().putExtra("Tit_Xzmc", "选择单位类型").putExtra("Have_Chosen", "0").putExtra("Array_Name", names)
                .putExtra("Array_coed", codes).putExtra("Switch_Number", 7).putExtra("Isnull_CunZai", "00")
                .putExtra("Array_CunZai", new String[]{"02", "01"})
                .putExtra("Zkxx_ZcArrr", new String[]{"{\"USERFULLNAME\":\"张三\",\"R_DATE\":\"2024-01-02\",\"JDSJ_DATE\":\"2024-03-05 08:00:00\","
                        + "\"COMP_TYPE\":\"\",\"JDCS\":\"3\"}", ""})
                .putExtra("Zkxx_SJJArrr", new String[]{"00", "00"});

        // new Intent(extras) copies the extras, so the second screen below starts from the same
        // set this one was given.
        Dwlx_CustomeItemListViewActivity cards = Files.start(Dwlx_CustomeItemListViewActivity.class, new Intent(extras));
        ListView rows = cards.findViewById(R.id.second_list_view);
        // Calling getView with no recycled view builds row 0 directly, so no layout pass is needed
        // before reading it.
        View existing = rows.getAdapter().getView(0, null, rows);
        // Row 0 has Array_CunZai 02 and a card JSON, and it shows 已生效, the card's person and the
        // JDSJ_DATE date without leading zeros. For example, 2024-03-05 08:00:00 is shown as
        // 2024-3-5.
        assertEquals("已生效", Files.text(existing, R.id.sinle_choice_item_coed_list));
        assertEquals("张三", Files.text(existing, R.id.text_bgr));
        assertEquals("2024-3-5", Files.text(existing, R.id.text_jqjdsj));
        tapRow(rows, 1);
        assertEquals(7, shadowOf(cards).getResultCode());
        assertEquals("1", shadowOf(cards).getResultIntent().getStringExtra("Coed"));
        assertEquals("生活饮用水卫生", shadowOf(cards).getResultIntent().getStringExtra("Name"));

        Single_choice single = Files.start(Single_choice.class, new Intent(extras));
        LinearLayout items = single.findViewById(R.id.single_pers_addView);
        assertEquals(2, items.getChildCount());
        // Row 1 has an empty card entry, and its code label stays empty.
        assertEquals("", Files.text(items.getChildAt(1), R.id.sinle_choice_item_coed));
        tap(items.getChildAt(1));
        assertEquals(7, shadowOf(single).getResultCode());
        assertEquals("1", shadowOf(single).getResultIntent().getStringExtra("Coed"));
    }
}
