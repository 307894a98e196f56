package net.quarelin.hes.inspections;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job E6: the infectious-disease collection entry, opened from the workbench menu, posted to JDCJ_SAVE. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchCollectionTest {
    @Rule
    public StandInServer server = new StandInServer();

    /** Ticks the first sample item and enters its counts. */
    private static void sample(android.app.Activity activity, String checked, String passed) {
        LinearLayout items = activity.findViewById(R.id.ll_addView);
        View first = items.getChildAt(0);
        ((CheckBox) first.findViewById(R.id.chek_gx)).setChecked(true);
        ((EditText) first.findViewById(R.id.txt_jcs)).setText(checked);
        ((EditText) first.findViewById(R.id.txt_hgs)).setText(passed);
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void infectiousDiseaseSamplesFromTheWorkbench() throws Exception {
        Inspections.login("3");
        server.reply("r1/mobile/JDCJ_SAVE", "{\"CODE\":\"000\"}");
        // the workbench menu opens a screen by class name without extras
        Gjcjk_Activity_zhpj activity = Robolectric.buildActivity(Gjcjk_Activity_zhpj.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.txt_rq)).setText("2024-08-02");
        sample(activity, "5", "5");
        activity.findViewById(R.id.btn_submit).performClick();
        confirm();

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
