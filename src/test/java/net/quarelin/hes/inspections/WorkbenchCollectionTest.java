package net.quarelin.hes.inspections;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import net.quarelin.hes.R;
import net.quarelin.hes.inspection.ssj_crb.Gjcjk_Activity_zhpj;
import net.quarelin.hes.testing.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job E6: the infectious-disease collection entry, opened from the workbench menu, posted to JDCJ_SAVE. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchCollectionTest {
    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void infectiousDiseaseSamplesFromTheWorkbench() throws Exception {
        Inspections.login("3");
        server.reply("r1/mobile/JDCJ_SAVE", "{\"CODE\":\"000\"}");
        // the workbench menu opens a screen by class name without extras
        Gjcjk_Activity_zhpj activity = Robolectric.buildActivity(Gjcjk_Activity_zhpj.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.txt_rq)).setText("2024-08-02");
        Inspections.sample(activity, "5", "5");
        activity.findViewById(R.id.btn_submit).performClick();
        Inspections.confirm();

        StubServer.Request save = Inspections.single(server, "r1/mobile/JDCJ_SAVE");
        JSONObject jdcj = new JSONObject(Inspections.field(save, "JDCJ"));
        assertEquals("2024-08-02", jdcj.getString("DETECTION_DATE"));
        assertEquals("0703", jdcj.getString("SPECIALTY_PRIMARY"));
        JSONArray sub = jdcj.getJSONArray("DETECTION_SUB");
        assertEquals(1, sub.length());
        assertEquals(activity.getResources().getStringArray(R.array.ssjcjk_crb_code)[0], sub.getJSONObject(0).getString("CONT_CODE"));
        assertEquals("0703", sub.getJSONObject(0).getString("DETECTION_SPECCODE"));
    }
}
