package net.quarelin.hes.inspections;

import android.content.Intent;
import android.widget.EditText;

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

/** Job E7: a collection-library entry opened from a card's 检测 in the supervision details and posted to JDCJ_SAVE. */
@RunWith(RobolectricTestRunner.class)
public class CollectionLibraryTest {
    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void publicPlaceSamplesFromSupervisionDetails() throws Exception {
        Inspections.login("3");
        server.reply("r1/mobile/JDCJ_SAVE", "{\"CODE\":\"000\"}");
        server.reply("mobile/DWSBX_GET", new JSONObject().put("ID_GJ", "GJDW3").put("SY_KTXT", "1").put("COMP_TYPE", "0101").toString());
        server.reply("r1/mobile/JDCJ_GET", new JSONObject().put("DWID", "DW3").put("S_ID1", "GJU1").put("ID", "JCK3").put("ID_GJ", "GJJ3").toString());
        // 检测 on the public-place card of a unit's supervision record
        SupervisionDetailsActivity details = SupervisionDetailsTest.start(server, "[{\"DWLX\":\"GGCS\",\"JCKID_WJ\":\"JCK3\"}]");
        RecyclerView cards = details.findViewById(R.id.rv_cards_add);
        Inspections.waitFor(() -> cards.getAdapter().getItemCount() == 2 && cards.getChildCount() == 2);
        Ui.tap(cards.getChildAt(0).findViewById(R.id.tv_detection));
        Intent collection = Session.waitForStarted(Gjcjk_Activity.class);
        assertTrue(Inspections.single(server, "r1/mobile/JDCJ_GET").params().contains("JCK3"));
        Gjcjk_Activity activity = Robolectric.buildActivity(Gjcjk_Activity.class, collection).setup().get();

        ((EditText) activity.findViewById(R.id.txt_rq)).setText("2024-08-01");
        Ui.tap(activity.findViewById(R.id.zzjdyjy));
        Inspections.sample(activity, "10", "9");
        Ui.tap(activity.findViewById(R.id.btn_submit));
        Inspections.confirm();

        StubServer.Request save = Inspections.single(server, "r1/mobile/JDCJ_SAVE");
        assertEquals("GGCS", Inspections.field(save, "TYPE"));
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
        assertEquals(activity.getResources().getStringArray(R.array.ssjcjk_ggcs_coed)[0], sub.getJSONObject(0).getString("CONT_CODE"));
    }
}
