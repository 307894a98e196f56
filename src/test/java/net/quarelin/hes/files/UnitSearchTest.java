/*
 * Exercises the unit search in its two forms, M01_DKGL_QUERY and the M01_DKGL_QUERY_JDWFG list.
 * Each test registers DW_PAGING replies, starts the search and waits on the request count or the
 * list rows, then checks either the request's DATA or the intent a tap starts. The DKCJ extra
 * decides where a row leads: 1 goes to the unit page and 2 to M08_DACX_YHYD. An empty result shows
 * the add-unit entry, whose dialog first searches the typed name again. If the name is free, the
 * dialog starts the card editor; if it exists, the dialog closes and the list refreshes. UNIT is
 * shared with UnitPageTest as the one row the server returns.
 */
package net.quarelin.hes.files;

import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import net.quarelin.component.BaseRecyclerViewAdapter;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.files.yhyd.M08_DACX_YHYD;
import net.quarelin.hes.files.t00.m01_dkgl_Activity;
import net.quarelin.hes.mainpage.Public_ControlToo.dialog.Newly_Added_Dialog;
import net.quarelin.hes.mainpage.Main_Page;
import net.quarelin.hes.testing.Session;
import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.testing.Ui;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Job 1: the unit search the home grid opens (and its JDWFG twin, from the 监督未覆盖 tile): list, row to the unit page, add-unit with the duplicate check. */
@RunWith(RobolectricTestRunner.class)
public class UnitSearchTest {
    /**
     * Of the card ID fields, only GGCSID holds a value, G1. The unit page therefore asks DWSBX_GET
     * for the single card G1.
     */
    static final String UNIT = "{\"ID\":\"DW7\",\"BJDDW\":\"长沙宾馆\",\"ZCDZ\":\"芙蓉路1号\",\"LRSJ\":\"2024-01-02\",\"USERFULLNAME\":\"张三\","
            + "\"GGCSID\":\"G1\",\"SHYYSID\":\"\",\"XXID\":\"\",\"XDCPID\":\"\",\"CYJID\":\"\",\"CRBID\":\"\",\"FSZLID\":\"\",\"ZYJKID\":\"\","
            + "\"YLID\":\"\",\"XYAQID\":\"\",\"JHSYID\":\"\",\"SJYYSID\":\"\",\"ZYBYRDWID\":\"\",\"ZYWSID\":\"\"}";

    @Rule
    public StandInServer server = new StandInServer();

    private static RecyclerView list(android.app.Activity activity) {
        return activity.findViewById(R.id.recycleView);
    }

    /** Rows of units the list holds; an empty search shows one placeholder row and holds none. */
    private static int unitRows(android.app.Activity activity) {
        // getmDataArray may be null before any rows arrive, and null is counted as zero rows.
        JSONArray rows = ((BaseRecyclerViewAdapter) list(activity).getAdapter()).getmDataArray();
        return rows == null ? 0 : rows.length();
    }

    /**
     * Checks the first search on start, then a search by name with its DATA fields. It then checks
     * that a row opens the unit page under DKCJ 1 and M08_DACX_YHYD with BJDDWID under DKCJ 2.
     */
    @Test
    public void unitsOfTheStandInAreListedAndARowOpensTheUnitPage() throws Exception {
        Files.login("3");
        server.reply("mobile/DW_PAGING", "{\"totalRow\":\"1\",\"list\":[" + UNIT + "]}");
        // the home grid's 日常监督 tile
        M01_DKGL_QUERY query = Files.start(M01_DKGL_QUERY.class, new Intent().putExtra("DKCJ", "1"));
        // The first DW_PAGING request goes out on start, with no name typed.
        Files.waitFor("the first search", () -> list(query).getAdapter().getItemCount() == 1);

        ((EditText) query.findViewById(R.id.txt_dwmc)).setText("长沙");
        tap(query.findViewById(R.id.btn_company_query));
        Files.waitFor("the named search", () -> server.requests("mobile/DW_PAGING").size() == 2);
        // The second request carries the typed name as BJDDW, GUID 430101 and PAGENUMBER 1.
        JSONObject sent = new JSONObject(server.requests("mobile/DW_PAGING").get(1).param("DATA"));
        assertEquals("长沙", sent.getString("BJDDW"));
        assertEquals("430101", sent.getString("GUID"));
        assertEquals(1, sent.getInt("PAGENUMBER"));
        Files.waitFor("the row", () -> list(query).getAdapter().getItemCount() == 1);
        // Files.laidOut is used before getChildAt, so the row views exist to be read and tapped.
        View row = Files.laidOut(list(query)).getChildAt(0);
        assertEquals("长沙宾馆", Files.text(row, R.id.sinle_choice_item_name_list));
        assertEquals("芙蓉路1号", Files.text(row, R.id.dkcx_dz));

        tap(row);
        // Under DKCJ 1 the row's unit JSON travels to M01_DKGL_Details as the dwxx extra.
        Intent details = shadowOf(query).getNextStartedActivity();
        assertEquals(M01_DKGL_Details.class.getName(), details.getComponent().getClassName());
        assertEquals("DW7", new JSONObject(details.getStringExtra("dwxx")).getString("ID"));

        // from the 一户一档 tile a row opens the unit's one-unit-one-file
        M01_DKGL_QUERY files = Files.start(M01_DKGL_QUERY.class, new Intent().putExtra("DKCJ", "2"));
        Files.waitFor("the row", () -> list(files).getAdapter().getItemCount() == 1);
        tap(Files.laidOut(list(files)).getChildAt(0));
        Intent file = shadowOf(files).getNextStartedActivity();
        assertEquals(M08_DACX_YHYD.class.getName(), file.getComponent().getClassName());
        assertEquals("DW7", file.getStringExtra("BJDDWID"));
    }

    /**
     * An empty second search must drop the earlier row and show the add-unit entry. unitRows reads
     * the data array because the adapter still shows a placeholder row.
     */
    @Test
    public void aNameWithNoUnitsClearsTheEarlierRows() throws Exception {
        Files.login("3");
        server.reply("mobile/DW_PAGING", "{\"totalRow\":\"1\",\"list\":[" + UNIT + "]}");
        M01_DKGL_QUERY query = Files.start(M01_DKGL_QUERY.class, new Intent().putExtra("DKCJ", "1"));
        Files.waitFor("the first search", () -> unitRows(query) == 1);

        server.reply("mobile/DW_PAGING", "{\"totalRow\":\"0\",\"list\":[]}");
        ((EditText) query.findViewById(R.id.txt_dwmc)).setText("新开诊所");
        tap(query.findViewById(R.id.btn_company_query));
        View add = query.findViewById(R.id.layout_dwxz);
        Files.waitFor("the empty search", () -> server.requests("mobile/DW_PAGING").size() == 2 && add.getVisibility() == View.VISIBLE);
        assertEquals(0, unitRows(query));
    }

    /**
     * The add-unit dialog first searches DW_PAGING with the typed name. With no match it starts
     * the editor with Sourcetype 03, TypeNumber 8 for the dwlx_yl choice and the name as Bjdwmc,
     * and then it closes.
     */
    @Test
    public void aNewUnitIsCheckedForDuplicatesThenOpensTheCardEditor() throws Exception {
        Files.login("3");
        server.reply("mobile/DW_PAGING", "{\"totalRow\":\"0\",\"list\":[]}");
        M01_DKGL_QUERY query = Files.start(M01_DKGL_QUERY.class, new Intent().putExtra("DKCJ", "2"));
        View add = query.findViewById(R.id.layout_dwxz);
        Files.waitFor("the add-unit entry", () -> add.getVisibility() == View.VISIBLE);

        tap(add);
        Newly_Added_Dialog dialog = (Newly_Added_Dialog) ShadowDialog.getLatestDialog();
        Newly_Added_Dialog.natural_oerson_dialog_eetcx.setText("新开诊所");
        tap(dialog.findViewById(R.id.newly_added_dialog_dwlx_yl));
        tap(dialog.findViewById(R.id.tv_choose_job));

        // peekNextStartedActivityForResult leaves the intent queued, so the later get still finds
        // it.
        Files.waitFor("the editor", () -> shadowOf(query).peekNextStartedActivityForResult() != null);
        // Index 1 is used because index 0 is the empty search made on start.
        JSONObject check = new JSONObject(server.requests("mobile/DW_PAGING").get(1).param("DATA"));
        assertEquals("新开诊所", check.getString("BJDDW"));
        Intent editor = shadowOf(query).getNextStartedActivityForResult().intent;
        assertEquals(m01_dkgl_Activity.class.getName(), editor.getComponent().getClassName());
        assertEquals("03", editor.getStringExtra("Sourcetype"));
        assertEquals("8", editor.getStringExtra("TypeNumber"));
        assertEquals("新开诊所", editor.getStringExtra("Bjdwmc"));
        Files.waitFor("the dialog closed", () -> !dialog.isShowing());
    }

    /**
     * Follows a new unit from the add-unit dialog through the editor's pickers to SaveDwxxinfo. It
     * then checks that the search opens the page of the saved ID, DW9.
     */
    @Test
    public void aNewUnitSavedFromTheSearchOpensItsUnitPage() throws Exception {
        CardEditorTest.officer("3");
        server.reply("mobile/DW_PAGING", "{\"totalRow\":\"0\",\"list\":[]}");
        // queryorg_Byguid is sent once the address result arrives. The test waits for that request
        // and for the dialog to close before submitting.
        server.reply("r1/mobile/bjddw/dkgl/queryorg_Byguid", "{\"CODE\":\"000\",\"LIST\":[{\"ORGLEVEL\":\"4\",\"ORGNAME_GJ\":\"示例县\","
                + "\"ORGCODE\":\"430101000\",\"ID\":\"ORG1\"}]}");
        server.reply("r1/mobile/bjddw/dkgl/SaveDwxxinfo", "{\"CODE\":\"000\",\"ID\":\"DW9\",\"GJ\":true}");
        M01_DKGL_QUERY query = Files.start(M01_DKGL_QUERY.class, new Intent().putExtra("DKCJ", "2"));
        View add = query.findViewById(R.id.layout_dwxz);
        Files.waitFor("the add-unit entry", () -> add.getVisibility() == View.VISIBLE);
        tap(add);
        Newly_Added_Dialog dialog = (Newly_Added_Dialog) ShadowDialog.getLatestDialog();
        Newly_Added_Dialog.natural_oerson_dialog_eetcx.setText("示例放射科诊所");
        tap(dialog.findViewById(R.id.newly_added_dialog_dwlx_fszl));
        tap(dialog.findViewById(R.id.tv_choose_job));
        Files.waitFor("the editor", () -> shadowOf(query).peekNextStartedActivityForResult() != null);
        m01_dkgl_Activity editor = Files.follow(query, m01_dkgl_Activity.class);
        assertEquals("示例放射科诊所", Files.text(editor.getWindow().getDecorView(), R.id.m01_dwxx_fragment_dwxx));

        // the unit's basics, through the pickers the form opens
        tap(editor.findViewById(R.id.m01_dwxx_fragment_zcdi));
        // Each picker is answered by feeding a result straight into the editor. The economic-type
        // and ID-type results use codes 3 and 4, while the address and map results use RESULT_OK.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("address_detail", "芙蓉路9号").putExtra("address_code", "43010102"));
        Files.request(server, "r1/mobile/bjddw/dkgl/queryorg_Byguid");
        tap(editor.findViewById(R.id.m01_dwxx_fragment_jjlx));
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, 3,
                new Intent().putExtra("Name", "私有").putExtra("Coed", "17"));
        tap(editor.findViewById(R.id.m01_dwxx_fragment_zjlx));
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, 4,
                new Intent().putExtra("Name", "护照").putExtra("Coed", "04"));
        ((EditText) editor.findViewById(R.id.m01_dwxx_fragment_fddbr)).setText("吴七");
        ((EditText) editor.findViewById(R.id.m01_dwxx_fragment_zjhm)).setText("E12345678");
        tap(editor.findViewById(R.id.m01_dwxx_fragment_dwjwd));
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("jd", "112.95").putExtra("wd", "28.23"));
        Files.waitFor("the org look-up done", () -> !ShadowDialog.getLatestDialog().isShowing());
        tap(editor.findViewById(R.id.btn_submit));

        // DWLX FSZL follows the dwlx_fszl choice. The address code, the ID-type code 04 and the
        // latitude entered above appear in DWXX.
        StubServer.Request save = Files.request(server, "r1/mobile/bjddw/dkgl/SaveDwxxinfo");
        assertEquals("FSZL", save.param("DWLX"));
        JSONObject unit = new JSONObject(save.param("DWXX"));
        assertEquals("示例放射科诊所", unit.getString("BJDDW"));
        assertEquals("43010102", unit.getString("ZCDZGUID"));
        assertEquals("04", unit.getString("SFZJMC"));
        assertEquals("28.23", unit.getString("LATITUDE"));
        // The success alert has to be confirmed with its positive button before the editor
        // finishes.
        Files.click(Files.alert("保存成功,并生成国家队列"), AlertDialog.BUTTON_POSITIVE);
        Files.waitFor("the editor closed", editor::isFinishing);

        // the search opens the new unit's page
        Files.returnResult(query, editor);
        // The search takes the editor's result and opens the page of DW9, the ID the save reply
        // returned.
        Intent details = shadowOf(query).getNextStartedActivityForResult().intent;
        assertEquals(M01_DKGL_Details.class.getName(), details.getComponent().getClassName());
        assertEquals("DW9", new JSONObject(details.getStringExtra("dwxx")).getString("ID"));
    }

    /**
     * For a level-4 login, choosing dwlx_xyaq is refused inside the dialog with a message
     * containing 不能单独上报, and no editor starts. A second tap, now with a reply that finds the name,
     * closes the dialog and searches the list again.
     */
    @Test
    public void streetOfficersMayNotFileBloodSafetyAloneAndAnExistingNameRefreshesTheList() throws Exception {
        Files.login("4");
        server.reply("mobile/DW_PAGING", "{\"totalRow\":\"0\",\"list\":[]}");
        M01_DKGL_QUERY query = Files.start(M01_DKGL_QUERY.class, new Intent().putExtra("DKCJ", "1"));
        View add = query.findViewById(R.id.layout_dwxz);
        Files.waitFor("the add-unit entry", () -> add.getVisibility() == View.VISIBLE);
        tap(add);
        Newly_Added_Dialog dialog = (Newly_Added_Dialog) ShadowDialog.getLatestDialog();
        Newly_Added_Dialog.natural_oerson_dialog_eetcx.setText("血站");
        tap(dialog.findViewById(R.id.newly_added_dialog_dwlx_xyaq));
        tap(dialog.findViewById(R.id.tv_choose_job));

        Files.waitFor("the refusal", () -> Files.text(dialog.getWindow().getDecorView(), R.id.tv_content_ts).contains("不能单独上报"));
        assertTrue(dialog.isShowing());
        assertEquals(null, shadowOf(query).peekNextStartedActivityForResult());

        // the name exists after all: the dialog closes and the list is searched again
        server.reply("mobile/DW_PAGING", "{\"totalRow\":\"1\",\"list\":[" + UNIT + "]}");
        // Requests are counted first, because the second tap is expected to add at least two: the
        // name check and the refreshed list.
        int before = server.requests("mobile/DW_PAGING").size();
        tap(dialog.findViewById(R.id.tv_choose_job));
        Files.waitFor("the list again", () -> server.requests("mobile/DW_PAGING").size() >= before + 2
                && unitRows(query) == 1 && !dialog.isShowing());
        // Once a row is back, the add-unit entry is hidden again.
        assertEquals(View.GONE, add.getVisibility());
    }

    @Test
    public void theUncoveredUnitsTileAsksForUncoveredUnits() throws Exception {
        // Starts from the home page signed in through Session.signIn and opens the JDWFG search
        // from its 监督未覆盖 tile.
        Main_Page page = Robolectric.buildActivity(Main_Page.class, Session.signIn(server)).setup().get();
        server.reply("r1/mobile/DW_PAGING", "{\"totalRow\":\"1\",\"list\":[" + UNIT + "]}");
        GridView tiles = page.findViewById(R.id.jd_gridview);
        Ui.tapRow(tiles, "监督未覆盖");
        // Session.waitForStarted returns the intent the tile started, so the search runs with the
        // tile's own extras.
        M01_DKGL_QUERY_JDWFG query = Files.start(M01_DKGL_QUERY_JDWFG.class, Session.waitForStarted(M01_DKGL_QUERY_JDWFG.class));
        Files.waitFor("the list", () -> list(query).getAdapter().getItemCount() == 1);

        StubServer.Request sent = server.requests("r1/mobile/DW_PAGING").get(0);
        // This search uses r1/mobile/DW_PAGING with DWZT 6 and ORGID equal to Login.QXORGID.
        assertEquals("6", sent.param("DWZT"));
        assertEquals(Login.QXORGID, sent.param("ORGID"));
        tap(Files.laidOut(list(query)).getChildAt(0));
        Intent details = shadowOf(query).getNextStartedActivity();
        assertEquals(M01_DKGL_Details.class.getName(), details.getComponent().getClassName());
        assertEquals("长沙宾馆", new JSONObject(details.getStringExtra("dwxx")).getString("BJDDW"));
    }
}
