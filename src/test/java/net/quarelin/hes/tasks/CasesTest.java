/*
 * Checks the case list screen. It queries AJCC_PAGING with the chosen source filter and shows the
 * rows. Tapping a row fetches the case with AJCC_GET, using a TYPE that depends on the case, and
 * starts the card screen that matches. Requests are read back by index in the order they were
 * made, so the taps and waits must keep that order.
 */
package net.quarelin.hes.tasks;

import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import net.quarelin.hes.R;
import net.quarelin.hes.cases.M15_AJGL_QUERY;
import net.quarelin.hes.inspection.cck.Gjcck_Activity;
import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.unlicensed.M12_CCK_WZXY;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** Job 3: the case list (M15_AJGL_QUERY) as the home grid's 案件管理 tile opens it; a case opens by its source. */
@RunWith(RobolectricTestRunner.class)
public class CasesTest {
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Builds one case row in which only ID, XXLY (source), SPECIALTY_PRIMARY and the party name
     * vary; every other field is fixed.
     */
    static String kase(String id, String source, String specialty, String party) {
        return "{\"ID\":\"" + id + "\",\"COMP_NAME\":\"" + party + "\",\"DOCUMENT_NO\":\"示卫罚〔2024〕1号\",\"ORGNAME\":\"示例县卫生监督所\","
                + "\"LRRNAME\":\"监督员甲\",\"R_DATE\":\"2024-05-01\",\"ID_GJ\":\"\",\"DISCIPLINE_SOURCE\":\"1\",\"XXLY\":\"" + source + "\","
                + "\"ACTUAL_PENALTY\":\"500\",\"SPECIALTY_PRIMARY\":\"" + specialty + "\",\"DIS_NAME\":\"" + party + "\"}";
    }

    @Test
    public void caseListFiltersBySourceAndOpensEachCaseInItsForm() throws Exception {
        Tasks.login("3");
        server.reply("r1/mobile/AJCC_PAGING", "{\"totalRow\":\"2\",\"list\":[" + kase("AJ1", "2", "06", "张某诊所")
                + "," + kase("AJ2", "1", "01", "示例宾馆") + "]}");
        server.reply("r1/mobile/AJCC_GET", "{\"ID\":\"AJ1\",\"DIS_NAME\":\"张某诊所\",\"cckjson\":\"U1\"}");
        M15_AJGL_QUERY list = Robolectric.buildActivity(M15_AJGL_QUERY.class, new Intent()).setup().get();
        tap(list.findViewById(R.id.btn_company_query));
        RecyclerView rows = Tasks.rows(list, 2);
        assertNotNull(Tasks.text(Tasks.row(rows, 0), "张某诊所"));
        // The first query, from the query button, sends XXLY "1", GLJG "2" and a USER JSON whose
        // ID is "U1".
        StubServer.Request query = Tasks.request(server, "r1/mobile/AJCC_PAGING", 0);
        assertEquals("1", query.param("XXLY"));
        assertEquals("2", query.param("GLJG"));
        assertEquals("U1", new JSONObject(query.param("USER")).getString("ID"));

        // 有证单位 → 无证单位(个人)
        Tasks.waitFor("the list loaded", () -> !Tasks.refreshing(list));
        // Filter 1 is set to the unlicensed source; the list must not be refreshing first, so the
        // new query is request index 1 and sends XXLY "2".
        Tasks.pick(list, 1, "无证单位(个人)");
        assertEquals("2", Tasks.request(server, "r1/mobile/AJCC_PAGING", 1).param("XXLY"));
        rows = Tasks.rows(list, 2);

        // an unlicensed medical case opens the unlicensed-practice case card
        tap(Tasks.row(rows, 0));
        Intent card = Tasks.started(list);
        StubServer.Request get = Tasks.request(server, "r1/mobile/AJCC_GET", 0);
        assertEquals("AJ1", get.param("ID"));
        // AJ1 has source 2 and specialty 06, so it is fetched with TYPE "YL" and opens
        // M12_CCK_WZXY with the fetched case as SELECTED_INFO_CCK.
        assertEquals("YL", get.param("TYPE"));
        assertEquals(M12_CCK_WZXY.class.getName(), card.getComponent().getClassName());
        assertEquals("张某诊所", new JSONObject(card.getStringExtra("SELECTED_INFO_CCK")).getString("DIS_NAME"));

        // a licensed unit's case opens the case card of its inspection type
        tap(Tasks.row(rows, 1));
        card = Tasks.started(list);
        get = Tasks.request(server, "r1/mobile/AJCC_GET", 1);
        assertEquals("AJ2", get.param("ID"));
        // AJ2 has source 1 and specialty 01, so it is fetched with TYPE "GGCS" and opens
        // Gjcck_Activity with JCKLX "GGCS".
        assertEquals("GGCS", get.param("TYPE"));
        assertEquals(Gjcck_Activity.class.getName(), card.getComponent().getClassName());
        assertEquals("GGCS", card.getStringExtra("JCKLX"));
    }
}
