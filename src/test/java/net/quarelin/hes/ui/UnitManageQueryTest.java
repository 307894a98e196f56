/*
 * Covers UnitManageQueryActivity in four cases. A direct start lists one unit and opens
 * FileCardManagementActivity. A start through Main_Page's 档卡采集 tile uses the MajorTypePopupWindow
 * filter, which sends a second request. A search that finds nothing adds a unit through the
 * card-type sheet into m01_dkgl_Activity. A server error is shown as a toast. The first query goes
 * to mobile/DW_PAGING and the filtered one to r1/mobile/DW_PAGING, each with its own reply, so the
 * paths tell them apart. loggedIn sets the Login statics the screen reads, such as area code
 * 430100 and org 88.
 */
package net.quarelin.hes.ui;

import static net.quarelin.hes.testing.Ui.tap;
import static net.quarelin.hes.testing.Ui.tapRow;
import static net.quarelin.hes.ui.Ui.idle;
import static net.quarelin.hes.ui.Ui.laidOut;
import static net.quarelin.hes.ui.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.files.t00.m01_dkgl_Activity;
import net.quarelin.hes.mainpage.Main_Page;
import net.quarelin.hes.testing.Session;
import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.ui.activity.FileCardManagementActivity;
import net.quarelin.hes.ui.activity.UnitManageQueryActivity;
import net.quarelin.hes.ui.popupwindow.MajorTypePopupWindow;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Unit search as the workbench menu opens it: list, profession filter, "not found, add", a row opening the file cards. */
@RunWith(RobolectricTestRunner.class)
public class UnitManageQueryTest {

    /**
     * One unit, ID 7, used as the single list row; its ID and the BJDDW in its JSON are checked on
     * the file-cards intent.
     */
    private static final String UNIT = "{\"ID\":7,\"BJDDW\":\"长沙宾馆\",\"ZCDZ\":\"长沙市芙蓉路1号\",\"USERFULLNAME\":\"张三\","
            + "\"LRSJ\":\"\",\"DWLX\":\"GGCS\",\"GGCSID\":\"12\",\"COMP_TYPE\":\"0101\"}";

    @Rule
    public StandInServer server = new StandInServer();

    @Before
    public void loggedIn() {
        Login._R = RuntimeEnvironment.getApplication().getResources();
        Login.LAYER = "3";
        Login.UserAddressCode = "430100";
        Login.UserOrgId = "88";
        Login.QXORGID = "88";
    }

    @Test
    public void unitsOfTheAreaAreListedAndARowOpensItsFileCards() {
        server.reply("mobile/DW_PAGING", "{\"totalRow\":1,\"list\":[" + UNIT + "]}");
        UnitManageQueryActivity query = start();
        RecyclerView list = query.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        String sent = server.requests("mobile/DW_PAGING").get(0).params();
        // The first page's request carries Login's area code as GUID and starts at page 1.
        assertTrue(sent, sent.contains("\"GUID\":\"430100\"") && sent.contains("\"PAGENUMBER\":1"));
        assertEquals("总计:1条", ((TextView) query.findViewById(R.id.tv_total_size)).getText().toString());
        View row = laidOut(list).getChildAt(0);
        assertEquals("长沙宾馆", ((TextView) row.findViewById(R.id.tv_company_name)).getText().toString());

        tap(row.findViewById(R.id.root));
        // Robolectric records the next started activity on the shadow without opening it.
        Intent cards = shadowOf(query).getNextStartedActivity();
        assertEquals(FileCardManagementActivity.class.getName(), cards.getComponent().getClassName());
        assertEquals("7", cards.getStringExtra("id"));
        assertTrue(cards.getStringExtra("dwxx").contains("\"BJDDW\":\"长沙宾馆\""));
    }

    @Test
    public void professionPickedInThePopupFiltersByTypeAndCategory() throws Exception {
        // Session.signIn gives the intent Main_Page is built with; the two DW_PAGING replies are
        // registered afterwards for the unit queries that follow.
        Main_Page page = Robolectric.buildActivity(Main_Page.class, Session.signIn(server)).setup().get();
        server.reply("mobile/DW_PAGING", "{\"totalRow\":0,\"list\":[]}");
        server.reply("r1/mobile/DW_PAGING", "{\"totalRow\":1,\"list\":[" + UNIT + "]}");
        GridView tiles = page.findViewById(R.id.dk_gridview);
        // tapRow presses the grid tile labelled 档卡采集, which starts the query screen.
        tapRow(tiles, "档卡采集");
        UnitManageQueryActivity query = Robolectric.buildActivity(UnitManageQueryActivity.class,
                Session.waitForStarted(UnitManageQueryActivity.class)).setup().get();
        // The first, unfiltered query goes to mobile/DW_PAGING and returns nothing.
        waitFor(() -> server.requests("mobile/DW_PAGING").size() == 1);
        // a name that finds nothing offers to add the unit
        ((EditText) query.findViewById(R.id.et_company_name)).setText("宾馆");
        tap(query.findViewById(R.id.btn_company_query));
        View add = query.findViewById(R.id.ll_no_query_company_info_is_add);
        waitFor(() -> add.getVisibility() == View.VISIBLE);

        TabLayout tabs = query.findViewById(R.id.tablayout);
        // Tapping the first tab's view shows the MajorTypePopupWindow singleton; its parent row is
        // clicked first, then the child row.
        tap(tabs.getTabAt(0).view);
        idle();
        click(MajorTypePopupWindow.INSTANCE.getBinding().recycleView, "公共场所卫生");
        click(MajorTypePopupWindow.INSTANCE.getBinding().childRecycleView, "宾馆");
        // The filtered query uses its own path, so a count of one there shows the filter sent it.
        waitFor(() -> server.requests("r1/mobile/DW_PAGING").size() == 1);

        String sent = server.requests("r1/mobile/DW_PAGING").get(0).params();
        // The picks arrive as form fields DWLX=01 and COMP_TYPE=0101, next to ORGID from
        // Login.QXORGID.
        assertTrue(sent, sent.contains("DWLX=01") && sent.contains("COMP_TYPE=0101") && sent.contains("ORGID=" + Login.QXORGID));
        TextView title = tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_name);
        assertEquals("宾馆", title.getText().toString());
        // the filter found units, so the prompt goes
        waitFor(() -> add.getVisibility() == View.GONE);
        assertEquals("总计:1条", ((TextView) query.findViewById(R.id.tv_total_size)).getText().toString());
    }

    @Test
    public void unitNotFoundIsAddedThroughTheCardTypeSheet() {
        server.reply("mobile/DW_PAGING", "{\"totalRow\":0,\"list\":[]}");
        UnitManageQueryActivity query = start();
        // The initial query is awaited before typing, so the search below is a separate, later
        // request.
        waitFor(() -> server.requests("mobile/DW_PAGING").size() == 1);
        ((EditText) query.findViewById(R.id.et_company_name)).setText("新开宾馆");
        tap(query.findViewById(R.id.btn_company_query));
        View add = query.findViewById(R.id.ll_no_query_company_info_is_add);
        waitFor(() -> add.getVisibility() == View.VISIBLE);

        // The add prompt itself is the selector; its sheet's 公共场所卫生 row starts the card screen.
        Ui.pick(query, add, "公共场所卫生");
        Intent card = shadowOf(query).getNextStartedActivity();
        assertEquals(m01_dkgl_Activity.class.getName(), card.getComponent().getClassName());
        assertEquals("0", card.getStringExtra("TypeNumber"));
        assertEquals("03", card.getStringExtra("Sourcetype"));
        // The typed name 新开宾馆 reaches the card screen as Bjdwmc, so the new unit starts with it.
        assertEquals("新开宾馆", card.getStringExtra("Bjdwmc"));
    }

    @Test
    public void serverErrorIsShown() {
        // A reply with CODE -1 and a MSG, which the screen must show as a toast.
        server.reply("mobile/DW_PAGING", "{\"CODE\":\"-1\",\"MSG\":\"单位查询失败\"}");
        start();
        // Polls the latest toast, since the error shows only after the request completes.
        waitFor(() -> "单位查询失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static UnitManageQueryActivity start() {
        // setup runs create, start and resume; idle then drains the looper.
        UnitManageQueryActivity query = Robolectric.buildActivity(UnitManageQueryActivity.class).setup().get();
        idle();
        return query;
    }

    /** Clicks the popup row showing this text. */
    private static void click(RecyclerView rows, String text) {
        // Waits for the list to be shown with rows; like Ui.pick it stops at the first match and
        // throws when no laid-out row matches.
        laidOut(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = rows.getChildAt(i).findViewById(R.id.tv_type);
            if (text.contentEquals(row.getText())) {
                tap(row);
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
