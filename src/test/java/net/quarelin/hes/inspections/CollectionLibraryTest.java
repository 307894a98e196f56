/*
 * Runs the collection-library entry screen from the detection link on a supervision-details card
 * and checks what it posts to JDCJ_SAVE. Both tests register replies first and start the details
 * screen through SupervisionDetailsTest.start with one card definition. They wait until the
 * adapter and the laid-out children both reach two, tap the first card's tv_detection, and build
 * Gjcjk_Activity from the intent that tap started. They then set the date, choose a correction
 * answer, enter results, submit and confirm, and read the single save request. The public-place
 * case sends one DETECTION_SUB row of counts, and the water case sends one product row per product
 * from SJYYS_PROD_LIST.
 */
package net.quarelin.hes.inspections;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import net.quarelin.hes.R;
import net.quarelin.hes.inspection.cjk.Gjcjk_Activity;
import net.quarelin.hes.testing.Session;
import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.testing.Ui;
import net.quarelin.hes.ui.SupervisionDetailsTest;
import net.quarelin.hes.ui.activity.SupervisionDetailsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job E7: a collection-library entry (a water unit's one row per product) opened from a card's 检测 in the supervision details and posted to JDCJ_SAVE. */
@RunWith(RobolectricTestRunner.class)
public class CollectionLibraryTest {
    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void publicPlaceSamplesFromSupervisionDetails() throws Exception {
        Inspections.login("3");
        server.reply("r1/mobile/JDCJ_SAVE", "{\"CODE\":\"000\"}");
        // DWSBX_GET supplies the unit's ID_GJ, which the save sends as COMP_ID.
        server.reply("mobile/DWSBX_GET", new JSONObject().put("ID_GJ", "GJDW3").put("SY_KTXT", "1").put("COMP_TYPE", "0101").toString());
        // JDCJ_GET answers for the card's JCKID_WJ, JCK3, and the test checks that the request
        // mentions it.
        server.reply("r1/mobile/JDCJ_GET", new JSONObject().put("DWID", "DW3").put("S_ID1", "GJU1").put("ID", "JCK3").put("ID_GJ", "GJJ3").toString());
        // 检测 on the public-place card of a unit's supervision record
        SupervisionDetailsActivity details = SupervisionDetailsTest.start(server, "[{\"DWLX\":\"GGCS\",\"JCKID_WJ\":\"JCK3\"}]");
        RecyclerView cards = details.findViewById(R.id.rv_cards_add);
        // Both the adapter count and the laid-out child count are checked, because the tap needs a
        // real child view, not just an adapter item.
        Inspections.waitFor(() -> cards.getAdapter().getItemCount() == 2 && cards.getChildCount() == 2);
        Ui.tap(cards.getChildAt(0).findViewById(R.id.tv_detection));
        Intent collection = Session.waitForStarted(Gjcjk_Activity.class);
        assertTrue(Inspections.single(server, "r1/mobile/JDCJ_GET").params().contains("JCK3"));
        // The activity is built from the exact intent the card started, so it gets the same extras
        // the card passed.
        Gjcjk_Activity activity = Robolectric.buildActivity(Gjcjk_Activity.class, collection).setup().get();

        ((EditText) activity.findViewById(R.id.txt_rq)).setText("2024-08-01");
        // zzjdyjy is the correction choice that the save sends as CORRECTION "1".
        Ui.tap(activity.findViewById(R.id.zzjdyjy));
        // Enters 10 checked and 9 passed for the single sample row.
        Inspections.sample(activity, "10", "9");
        Ui.tap(activity.findViewById(R.id.btn_submit));
        Inspections.confirm();

        StubServer.Request save = Inspections.single(server, "r1/mobile/JDCJ_SAVE");
        assertEquals("GGCS", Inspections.field(save, "TYPE"));
        // RWID t1 is never set in this test, so it arrives through the details screen's setup.
        assertEquals("t1", Inspections.field(save, "RWID"));
        JSONObject jdcj = new JSONObject(Inspections.field(save, "JDCJ"));
        assertEquals("2024-08-01", jdcj.getString("DETECTION_DATE"));
        assertEquals("GJDW3", jdcj.getString("COMP_ID"));
        assertEquals("JCK3", jdcj.getString("JCKID"));
        assertEquals("1", jdcj.getString("CORRECTION"));
        JSONArray sub = jdcj.getJSONArray("DETECTION_SUB");
        assertEquals(1, sub.length());
        assertEquals("10", sub.getJSONObject(0).getString("CHECK_NUM"));
        assertEquals("9", sub.getJSONObject(0).getString("PASSED_NUM"));
        // The row's content code is compared with the first entry of ssjcjk_ggcs_coed, read from
        // resources, so the check follows the array.
        assertEquals(activity.getResources().getStringArray(R.array.ssjcjk_ggcs_coed)[0], sub.getJSONObject(0).getString("CONT_CODE"));
    }

    @Test
    public void waterProductRowsFromSupervisionDetails() throws Exception {
        Inspections.login("3");
        server.reply("r1/mobile/JDCJ_SAVE", "{\"CODE\":\"000\"}");
        // SJYYSID S5 is the value the product list is queried by, as the check on SJYYS_PROD_LIST
        // confirms.
        server.reply("mobile/DWSBX_GET", new JSONObject().put("ID_GJ", "GJDW5").put("SJYYSID", "S5").put("COMP_TYPE", "0601").toString());
        // Two products give two rows in ll_addView and two product entries in the save, in the
        // same order.
        server.reply("r1/mobile/SJYYS_PROD_LIST", "{\"totalRow\":2,\"list\":[{\"PROD_NAME\":\"桶装水\",\"PROD_NO\":\"P1\"},"
                + "{\"PROD_NAME\":\"净水器\",\"PROD_NO\":\"P2\"}]}");
        SupervisionDetailsActivity details = SupervisionDetailsTest.start(server, "[{\"DWLX\":\"SJYYS\"}]");
        RecyclerView cards = details.findViewById(R.id.rv_cards_add);
        Inspections.waitFor(() -> cards.getAdapter().getItemCount() == 2 && cards.getChildCount() == 2);
        Ui.tap(cards.getChildAt(0).findViewById(R.id.tv_detection));
        Gjcjk_Activity activity = Robolectric.buildActivity(Gjcjk_Activity.class, Session.waitForStarted(Gjcjk_Activity.class)).setup().get();
        assertEquals("S5", Inspections.single(server, "r1/mobile/SJYYS_PROD_LIST").param("SJYYSID"));

        LinearLayout rows = activity.findViewById(R.id.ll_addView);
        assertEquals(2, rows.getChildCount());
        // a new collection starts on today's date, in the form the date picker writes
        assertEquals(java.time.LocalDate.now().toString(), ((EditText) activity.findViewById(R.id.txt_rq)).getText().toString());
        ((EditText) activity.findViewById(R.id.txt_rq)).setText("2024-08-02");
        Ui.tap(activity.findViewById(R.id.zzjdyjy));
        // Only the second row gets ssjjsxsss_f. The untouched first row saves CONT_RESULT "1" and
        // the tapped row saves "2".
        Ui.tap(rows.getChildAt(1).findViewById(R.id.ssjjsxsss_f));
        Ui.tap(activity.findViewById(R.id.btn_submit));
        Inspections.confirm();

        StubServer.Request save = Inspections.single(server, "r1/mobile/JDCJ_SAVE");
        assertEquals("SJYYS", Inspections.field(save, "TYPE"));
        assertEquals("t1", Inspections.field(save, "RWID"));
        JSONObject jdcj = new JSONObject(Inspections.field(save, "JDCJ"));
        assertEquals("GJDW5", jdcj.getString("COMP_ID"));
        JSONArray products = jdcj.getJSONArray("JDCJ_SJYYS_PROD_LIST");
        assertEquals(2, products.length());
        assertEquals("P1", products.getJSONObject(0).getString("PROD_NO"));
        assertEquals("1", products.getJSONObject(0).getString("CONT_RESULT"));
        assertEquals("P2", products.getJSONObject(1).getString("PROD_NO"));
        assertEquals("2", products.getJSONObject(1).getString("CONT_RESULT"));
    }
}
