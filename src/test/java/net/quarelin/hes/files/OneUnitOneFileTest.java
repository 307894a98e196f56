/*
 * Exercises the per-unit file screen and the lists that lead to it, with real activities under
 * Robolectric and canned server replies. FILE is the getYhydByid reply shared by the first two
 * tests: unit details under DWXX and one card under DKXX, so the file screen adds exactly one card
 * view. The file screen is reached from a barcode scan on the home tab and from the archive
 * search. The hazard query is checked through the address its WebView loads. The last test loops
 * over two occupational-health list activities, filtering each, opening details and starting a new
 * unit's form, with panels walking a drop-down menu's view tree to find its filter lists.
 */
package net.quarelin.hes.files;

import static net.quarelin.hes.testing.Ui.tapRow;
import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;


import net.quarelin.hes.R;
import net.quarelin.hes.file.Activity_File_30_ZYWS_HN;
import net.quarelin.hes.files.yhyd.M08_DACX;
import net.quarelin.hes.files.yhyd.M08_DACX_YHYD;
import net.quarelin.hes.files.yhyd.M08_YHYD_query;
import net.quarelin.hes.files.yhyd.M08_YhYdXs_Activity;
import net.quarelin.hes.files.zyjk.Zybfz_NewlyAdded;
import net.quarelin.hes.files.zyjk.Zybfz_PagingQuery;
import net.quarelin.hes.inspection.zybfz.Zybfz_Details;
import net.quarelin.hes.mainpage.Main_Page;
import net.quarelin.hes.testing.Session;
import net.quarelin.publictool.filterbox.ScreenListView;
import net.quarelin.hes.testing.StandInServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Job 6: one unit, one file (after a QR scan on the home tab, or from the archive search), the hazard pages, the occupational-health lists. */
@RunWith(RobolectricTestRunner.class)
public class OneUnitOneFileTest {
    /**
     * Code fields such as BJDDWJJLXDM, COMP_TYPE and YYZT are shown on screen as labels rather
     * than raw codes, which the first test's assertions check.
     */
    private static final String FILE = "{\"CODE\":\"000\",\"DWXX\":{\"BJDDW\":\"长沙宾馆\",\"BJDDWJJLXDM\":\"11\",\"TYSHXYDM\":\"91430100X\","
            + "\"FDDBR\":\"李四\",\"ZCDZ\":\"芙蓉路1号\"},\"DKXX\":[{\"SBDWLX\":\"GGCS\",\"COMP_TYPE\":\"0101\",\"DKLX\":\"公共场所卫生\","
            + "\"USERFULLNAME\":\"张三\",\"R_DATE\":\"2024-01-02\",\"JDCS\":\"3\",\"AJCS\":\"1\",\"ID_GJ\":\"GJ1\",\"YYZT\":\"0\","
            + "\"XKZH\":\"湘卫公证字[2024]001\",\"XKZZT\":\"01\",\"OPERATE_DATE\":\"2024-01-01\",\"YXQJZ\":\"2028-01-01\"}]}";

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * findViewById's generic return type lets it return TextView with no explicit cast.
     */
    private static TextView text(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void aScannedUnitCodeOpensTheUnitsFileWithOneBlockPerCard() throws Exception {
        server.reply("r1/mobile/bjddw/dkgl/getYhydByid", FILE);
        // The scan intent is registered with the package manager so it resolves to an activity
        // when the home tab starts it.
        Intent scan = new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT);
        ResolveInfo scanner = new ResolveInfo();
        scanner.activityInfo = new ActivityInfo();
        scanner.activityInfo.packageName = "com.google.zxing.client.android";
        scanner.activityInfo.name = "CaptureActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(scan, scanner);
        // Session.signIn(server) supplies the launch intent for a signed-in home page, and setup
        // runs the full create, start and resume cycle.
        Main_Page page = Robolectric.buildActivity(Main_Page.class, Session.signIn(server)).setup().get();
        // the home tab's scan action starts the scanner, which hands its result back to the home tab
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        // Performs the toolbar's first menu item, the home tab's scan action.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        Intent started;
        // Other activities may also have been started for a result, so the loop drains the queue
        // until it reaches the scan intent; the result is then sent back against that intent.
        do {
            started = shadowOf(page).getNextStartedActivityForResult().intent;
        } while (!"com.google.zxing.client.android.SCAN".equals(started.getAction()));
        // Delivers "DW7" as SCAN_RESULT to the page, as if the scanner had returned.
        shadowOf(page).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "DW7"));
        // The scanned code becomes the BJDDWID extra of the file screen's launch intent.
        Intent open = Session.started(M08_DACX_YHYD.class);
        assertEquals("DW7", open.getStringExtra("BJDDWID"));

        M08_DACX_YHYD file = Files.start(M08_DACX_YHYD.class, open);
        LinearLayout cards = file.findViewById(R.id.zyxx_addview);
        // One child view is added per DKXX entry, so the single card in FILE gives a count of 1.
        Files.waitFor("the unit's file", () -> cards.getChildCount() == 1);
        // The file is fetched by the ID parameter, which must equal the scanned code.
        assertEquals("DW7", server.requests("r1/mobile/bjddw/dkgl/getYhydByid").get(0).param("ID"));
        assertEquals("长沙宾馆", text(file, R.id.m08_dwxx_name).getText().toString());
        assertEquals("国有全资", text(file, R.id.m08_dwxx_jjlx).getText().toString());
        View card = cards.getChildAt(0);
        assertEquals("宾馆", Files.text(card, R.id.tv_zyxx_yylb));
        assertEquals("已对接", Files.text(card, R.id.tv_zyxx_jhzt));
        assertEquals("正常", Files.text(card, R.id.tv_zyxx_yyzt));
        assertEquals("湘卫公证字[2024]001", Files.text(card, R.id.tv_xzxk_xkzh));
    }

    @Test
    public void theArchiveSearchOpensTheFileOfTheUnitTapped() throws Exception {
        Files.login("3");
        // The second unit copies the first, then gets its own ID and an empty GGCSID, which is
        // what marks it here as a unit without cards.
        JSONObject unit = new JSONObject(UnitSearchTest.UNIT).put("FDDBR", "李四").put("DZ", "芙蓉路1号");
        JSONObject noCards = new JSONObject(unit.toString()).put("ID", "DW8").put("GGCSID", "");
        server.reply("mobile/DW_PAGING", "{\"totalRow\":\"2\",\"list\":[" + unit + "," + noCards + "]}");
        server.reply("r1/mobile/bjddw/dkgl/getYhydByid", FILE);
        // the workbench menu opens it by class name
        M08_DACX search = Files.start(M08_DACX.class, new Intent());
        ((EditText) search.findViewById(R.id.txt_dwmc)).setText("长沙");
        tap(search.findViewById(R.id.btn_company_query));
        ListView rows = search.findViewById(R.id.app_lst_view);
        Files.waitFor("the units", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        JSONObject asked = new JSONObject(server.requests("mobile/DW_PAGING").get(0).param("DATA"));
        assertEquals("长沙", asked.getString("BJDDW"));
        // GUID is sent although the test never types it, so it comes from state set before the
        // search, such as the login.
        assertEquals("430101", asked.getString("GUID"));

        tapRow(rows, 0);
        // The file opens after the tap's work finishes, so the test polls with
        // peekNextStartedActivity, which looks without removing, and then takes the intent.
        Files.waitFor("the file opened", () -> shadowOf(search).peekNextStartedActivity() != null);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals("GGCS", open.getStringExtra("zktype"));
        M08_DACX_YHYD file = Files.start(M08_DACX_YHYD.class, open);
        Files.waitFor("the unit's file", () -> "长沙宾馆".equals(text(file, R.id.m08_dwxx_name).getText().toString()));
        assertEquals("DW7", server.requests("r1/mobile/bjddw/dkgl/getYhydByid").get(0).param("ID"));

        // a unit without cards opens its file too
        tapRow(rows, 1);
        Files.waitFor("the second file opened", () -> shadowOf(search).peekNextStartedActivity() != null);
        assertEquals("DW8", shadowOf(search).getNextStartedActivity().getStringExtra("BJDDWID"));
    }

    @Test
    public void theHazardPagesOpenTheSettingsAddress() throws Exception {
        Files.login("3");
        M08_YHYD_query query = Files.start(M08_YHYD_query.class, new Intent().putExtra("dwid", "DW7"));
        String url = shadowOf((WebView) query.findViewById(R.id.webView)).getLastLoadedUrl();
        // The loaded address is the webservice_app string plus mobile/YHYD_DY, with the query as
        // JSON in DATA.
        String prefix = query.getString(R.string.webservice_app) + "mobile/YHYD_DY?DATA=";
        assertTrue(url, url.startsWith(prefix));
        // Everything after the prefix must parse as JSON, so the test expects the DATA value to be
        // unencoded.
        JSONObject data = new JSONObject(url.substring(prefix.length()));
        assertEquals("DW7", data.getString("DWID"));
        assertEquals("U1", data.getString("USERID"));

        // The shell activity is checked only for its title bar text.
        M08_YhYdXs_Activity shell = Files.start(M08_YhYdXs_Activity.class, new Intent());
        assertEquals("一户一档查询", text(shell, R.id.bar_title).getText().toString());
    }

    /** The filter panels of a drop-down menu, in their order. */
    private static java.util.List<ScreenListView> panels(View menu) {
        // Searches depth-first with children in index order, so panels come back in view-tree
        // order; a ScreenListView is taken whole and its own children are not searched.
        java.util.List<ScreenListView> found = new java.util.ArrayList<>();
        if (menu instanceof ScreenListView) {
            found.add((ScreenListView) menu);
        } else if (menu instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) menu;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(panels(group.getChildAt(i)));
            }
        }
        return found;
    }

    @Test
    public void theOccupationalHealthListsShowUnitsAndOpenANewUnitsForm() throws Exception {
        Files.login("3");
        // This one reply answers every list request, the filtered one included, so each wait for
        // one row is met by the same unit.
        server.reply("r1/mobile/getZybfzDwxxList", "{\"CODE\":\"000\",\"list\":[{\"ID\":\"Z1\",\"BJDDW\":\"甲工厂\",\"DZ\":\"长沙\","
                + "\"GLJGMX\":\"卫监所\",\"USERFULLNAME\":\"张三\",\"LRSJ\":\"2024-01-01\",\"DWLB\":\"0301\"}],\"lastPage\":true,\"totalRow\":\"1\"}");
        // The existence check answers with an empty entity, after which the test expects the new
        // unit's form.
        server.reply("r1/mobile/isExistBjddwInServer", "{\"CODE\":\"000\",\"entity\":\"\"}");
        // Both activities use the same layout ids, so one loop body checks each. asked holds the
        // request count before each start, so the final check counts only requests made in this
        // pass.
        for (Class<? extends Activity> type : java.util.List.of(Zybfz_PagingQuery.class, Zybfz_NewlyAdded.class)) {
            int asked = server.requests("r1/mobile/getZybfzDwxxList").size();
            Activity list = Files.start(type, new Intent());
            RecyclerView rows = list.findViewById(R.id.myrecyclerview);
            // Counting RecyclerView children needs both the data and a layout pass, so the wait
            // covers both.
            Files.waitFor("the units", () -> rows.getChildCount() == 1);
            assertEquals("甲工厂", Files.text(rows.getChildAt(0), R.id.sinle_choice_item_name_list));

            // the business-state filter narrows the list
            ViewGroup menu = list.findViewById(R.id.dropDownMenu);
            // The menu's first child holds the tab headers, and its child at index 2 opens the
            // third filter, whose list is panels(menu).get(2); tapping row 1 of it is expected to
            // send YYZT "0".
            tap(((ViewGroup) menu.getChildAt(0)).getChildAt(2));
            ListView states = panels(menu).get(2).findViewById(R.id.ListView);
            tapRow(states, 1);
            // Polls until any recorded list request carries YYZT 0, because the filtered request
            // is sent after the tap rather than during it.
            Files.waitFor("the open units", () -> server.requests("r1/mobile/getZybfzDwxxList").stream().anyMatch(r -> "0".equals(r.param("YYZT"))));
            Files.waitFor("the units again", () -> rows.getChildCount() == 1);
            tap(rows.getChildAt(0));
            Intent details = shadowOf(list).getNextStartedActivity();
            assertEquals(Zybfz_Details.class.getName(), details.getComponent().getClassName());
            assertEquals("Z1", details.getStringExtra("ID"));

            // On these lists app_btn_home opens a dialog that asks for a new unit's name.
            tap(list.findViewById(R.id.app_btn_home));
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.editText_search)).setText("乙工厂");
            tap(dialog.findViewById(R.id.double_right_btn));
            // A one-element array lets the lambda hand out the intent it finds. The lambda drains
            // the started-for-result queue and stops at the first intent aimed at the form
            // activity, skipping any others.
            Intent[] started = new Intent[1];
            Files.waitFor("the new unit's form", () -> {
                ShadowActivity.IntentForResult next;
                while ((next = shadowOf(list).getNextStartedActivityForResult()) != null) {
                    if (next.intent.getComponent() != null && Activity_File_30_ZYWS_HN.class.getName().equals(next.intent.getComponent().getClassName())) {
                        started[0] = next.intent;
                        return true;
                    }
                }
                return false;
            });
            Intent form = started[0];
            assertEquals("000", form.getStringExtra("OperationType"));
            // Each pass makes its own existence check, so the last recorded one belongs to this
            // pass and must carry the typed name.
            StubServer.Request exists = server.requests("r1/mobile/isExistBjddwInServer").get(server.requests("r1/mobile/isExistBjddwInServer").size() - 1);
            assertEquals("乙工厂", exists.param("BJDDW"));
            // The count rising past asked shows this pass's activity made its own list requests.
            assertTrue(server.requests("r1/mobile/getZybfzDwxxList").size() > asked);
        }
    }
}
