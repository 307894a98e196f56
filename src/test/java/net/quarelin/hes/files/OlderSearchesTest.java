/*
 * Drives two unit-search screens under Robolectric against a server rule that answers
 * mobile/DW_PAGING with canned JSON. Each test logs in, registers a reply, starts the activity,
 * types a name, taps query and waits for the list to fill. It then checks the request parameters
 * the server recorded and what the screen does next. The paged search starts the unit page for a
 * result. The simple search refuses a short name, hands its choice back on back, or checks an
 * unfound name with a second paging request before returning it as a new company.
 */
package net.quarelin.hes.files;

import static net.quarelin.hes.testing.Ui.tap;
import static net.quarelin.hes.testing.Ui.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import net.quarelin.hes.R;
import net.quarelin.hes.files.util_single.dkglquery_recyclerview.RecyclerViewActivity;
import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.testing.Ui;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 1, the older unit searches (opened by class name from the workbench menu): the paged search opens the unit page, the simple one answers its caller on back. */
@RunWith(RobolectricTestRunner.class)
public class OlderSearchesTest {
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Builds one unit row from UnitSearchTest.UNIT and adds the DZ, FDDBR and DATAFROM fields the
     * list rows read; toString gives the text spliced into the canned list reply.
     */
    private static String unit() throws Exception {
        return new JSONObject(UnitSearchTest.UNIT).put("DZ", "芙蓉路1号").put("FDDBR", "李四").put("DATAFROM", "1").toString();
    }

    @Test
    public void thePagedSearchListsUnitsAndOpensTheUnitPage() throws Exception {
        Files.login("3");
        // The reply is registered before the query tap so the request the tap sends finds it;
        // totalRow "1" matches the single item in the list.
        server.reply("mobile/DW_PAGING", "{\"totalRow\":\"1\",\"list\":[" + unit() + "]}");
        RecyclerViewActivity search = Files.start(RecyclerViewActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.txt_dwmc)).setText("长沙");
        tap(search.findViewById(R.id.btn_company_query));
        RecyclerView rows = search.findViewById(R.id.recycleView);
        // The adapter fills after the tap rather than during it, so the test polls instead of
        // asserting at once.
        Files.waitFor("the units", () -> rows.getAdapter().getItemCount() == 1);
        // The search sends its criteria as a JSON string in the DATA parameter, and the typed name
        // travels as BJDDW.
        JSONObject asked = new JSONObject(server.requests("mobile/DW_PAGING").get(0).param("DATA"));
        assertEquals("长沙", asked.getString("BJDDW"));
        // laidOut gives the RecyclerView child views to read, which getChildAt(0) needs.
        View row = Files.laidOut(rows).getChildAt(0);
        assertEquals("长沙宾馆", Files.text(row, R.id.sinle_choice_item_name_list));

        tap(row);
        // The unit page is started for a result, so it is taken from the for-result queue.
        Intent page = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(M01_Front_page.class.getName(), page.getComponent().getClassName());
        assertEquals("DW7", new JSONObject(page.getStringExtra("dwxx")).getString("ID"));
        // isNewCompany is passed as the string "false" here, not as a boolean extra.
        assertEquals("false", page.getStringExtra("isNewCompany"));
    }

    @Test
    public void theSimpleSearchRefusesAOneLetterNameListsUnitsAndReturnsOnBack() throws Exception {
        Files.login("3");
        server.reply("mobile/DW_PAGING", "{\"totalRow\":\"1\",\"list\":[" + unit() + "]}");
        M01_Query search = Files.start(M01_Query.class, new Intent());
        EditText name = search.findViewById(R.id.txt_dwmc);
        name.setText("长");
        tap(search.findViewById(R.id.btn_company_query));
        // A one-character name is refused with a toast, and the empty request list proves no
        // DW_PAGING call was made.
        assertEquals("单位名称至少输入两个字", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("mobile/DW_PAGING").isEmpty());

        name.setText("长沙");
        tap(search.findViewById(R.id.btn_company_query));
        ListView rows = search.findViewById(R.id.app_lst_view);
        Files.waitFor("the units", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // The row view is built straight from the adapter, so the test does not depend on the
        // ListView having laid out children.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("长沙宾馆", Files.text(row, R.id.txt_List_Content1));
        assertEquals("李四", Files.text(row, R.id.txt_List_Content2));

        search.onBackPressed();
        // Back returns RESULT_OK, and isNewCompany is read with a true default, so a missing extra
        // would fail the check.
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals(false, shadowOf(search).getResultIntent().getBooleanExtra("isNewCompany", true));
    }

    @Test
    public void aNameTheSimpleSearchDoesNotFindIsCheckedBeforeItIsCreated() throws Exception {
        Files.login("3");
        // An empty list with totalRow "0" still gives one row in the adapter, the placeholder the
        // test waits for.
        server.reply("mobile/DW_PAGING", "{\"totalRow\":\"0\",\"list\":[]}");
        M01_Query search = Files.start(M01_Query.class, new Intent());
        // Records how many M01_Query worker threads exist before the search, so the later waits
        // can tell when the new workers have ended.
        long workers = Ui.threadsIn(M01_Query.class);
        ((EditText) search.findViewById(R.id.txt_dwmc)).setText("新开");
        tap(search.findViewById(R.id.btn_company_query));
        ListView rows = search.findViewById(R.id.app_lst_view);
        Files.waitFor("the placeholder row", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // the search's worker thread ends after it
        Ui.waitForWorkersEnded(M01_Query.class, workers);
        // Tapping the placeholder row opens an alert titled with create_company_name that asks for
        // the new unit's name.
        tapRow(rows, 0);
        AlertDialog name = Files.alert(search.getString(R.string.create_company_name));
        ((EditText) shadowOf(name).getView()).setText("新开诊所");
        Files.click(name, AlertDialog.BUTTON_POSITIVE);
        // The name check is a second DW_PAGING call, so the test waits for two recorded requests
        // and reads the one at index 1.
        Files.waitFor("the name checked", () -> server.requests("mobile/DW_PAGING").size() == 2);
        assertEquals("新开诊所", new JSONObject(server.requests("mobile/DW_PAGING").get(1).param("DATA")).getString("BJDDW"));
        // the check's worker thread ends after it
        Ui.waitForWorkersEnded(M01_Query.class, workers);
        // no unit has the name: the caller gets it as a new company
        Files.waitFor("the search closed", search::isFinishing);
        // The new name itself comes back in dwxx, with isNewCompany true as a boolean extra.
        assertEquals("新开诊所", shadowOf(search).getResultIntent().getStringExtra("dwxx"));
        assertTrue(shadowOf(search).getResultIntent().getBooleanExtra("isNewCompany", false));
    }
}
