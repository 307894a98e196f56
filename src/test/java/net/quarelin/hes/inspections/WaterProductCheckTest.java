/*
 * Tests the water-related product check card in two forms. Gjjck_Activity_Sscp gets the product
 * list as an extra from the unit page, and Gjjck_Activity_sjys queries SJYYS_PROD_LIST itself.
 * Both use fillAndSubmit, which completes the record fields, submits without a confirm dialog and
 * returns the parsed JDJC of the single save. The first test also walks through the validation
 * toasts that block sending and the success dialog that leads to the task list.
 */
package net.quarelin.hes.inspections;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import net.quarelin.hes.R;
import net.quarelin.hes.inspection.shcp.Gjjck_Activity_Sscp;
import net.quarelin.hes.inspection.sjyys.Gjjck_Activity_sjys;
import net.quarelin.hes.mission.M02_RCJD;
import net.quarelin.hes.testing.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job E9: water-related product checks, from the unit page (product list passed in) and from the file-card page (list queried). */
@RunWith(RobolectricTestRunner.class)
public class WaterProductCheckTest {
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * One product; its PROD_NO P1 must come back in JDJC_SJYYS_PROD_LIST in both forms.
     */
    private static final String PRODUCTS = "[{\"PROD_NO\":\"P1\",\"PROD_NAME\":\"净水器\"}]";

    private static JSONObject unit() throws Exception {
        // SJYYSID S1 is what the file-card form sends to SJYYS_PROD_LIST. COMP_TYPE 020301 returns
        // as SUPERV_SPECCODE and as the prefix of the item codes.
        return new JSONObject().put("COMP_TYPE", "020301").put("SJYYSID", "S1").put("DWID", "DW6").put("ID", "DK6");
    }

    /** Fills the record part of the card and submits; returns the JDJC that reached the server. */
    private JSONObject fillAndSubmit(android.app.Activity activity) throws Exception {
        ((EditText) activity.findViewById(R.id.txt_rq)).setText("2024-09-01");
        tap(activity.findViewById(R.id.ssjjck_ggcs_sfye_zc));
        tap(activity.findViewById(R.id.zzjdyjy));
        // The save follows this tap directly; no confirmation is needed on these cards.
        tap(activity.findViewById(R.id.btn_submit));
        StubServer.Request save = Inspections.single(server, "r1/mobile/JDJC_SAVE");
        // Both activities send TYPE SJYYS.
        assertEquals("SJYYS", Inspections.field(save, "TYPE"));
        return new JSONObject(Inspections.field(save, "JDJC"));
    }

    @Test
    public void unitPageCheckRefusesMissingFieldsThenSubmitsAndReturnsToTasks() throws Exception {
        Inspections.login("3");
        server.reply("mobile/JDJC_CHECK_CF", "{\"CODE\":\"000\"}");
        server.reply("r1/mobile/JDJC_SAVE", "{\"CODE\":\"000\"}");
        Intent intent = new Intent().putExtra("JCKLX", "SJYYS").putExtra("ID_GJ", "GJDW6").putExtra("DWID", "DW6")
                .putExtra("SELECTED_INFO_DW", unit().toString()).putExtra("SELECTED_INFO_SHCP", PRODUCTS);
        Gjjck_Activity_Sscp activity = Robolectric.buildActivity(Gjjck_Activity_Sscp.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Validation stops at the first gap. With no date, the toast is zhpj_yanzhen_jdrq; once
        // the date is set, it is zhpj_yanzhen_yezt until the operation-status option is chosen.
        tap(activity.findViewById(R.id.btn_submit));
        assertEquals(activity.getString(R.string.zhpj_yanzhen_jdrq), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.txt_rq)).setText("2024-09-01");
        tap(activity.findViewById(R.id.btn_submit));
        assertEquals(activity.getString(R.string.zhpj_yanzhen_yezt), ShadowToast.getTextOfLatestToast());
        // No request of any path has reached the server after the refused submits.
        assertTrue(server.requests().isEmpty());

        JSONObject jdjc = fillAndSubmit(activity);
        JSONArray cont = jdjc.getJSONArray("SUPERVISION_CONT");
        // The product item is split out of the check list. SUPERVISION_CONT starts at 02030102,
        // while 02030101 goes with the product, and both are 020301 plus two digits.
        assertEquals("02030102", cont.getJSONObject(0).getString("CONT_CODE"));
        assertEquals("020301", cont.getJSONObject(0).getString("SUPERV_SPECCODE"));
        JSONArray prod = jdjc.getJSONArray("JDJC_SJYYS_PROD_LIST");
        assertEquals("02030101", prod.getJSONObject(0).getString("CONT_CODE"));
        assertEquals("P1", prod.getJSONObject(0).getString("PROD_NO"));

        // confirming the success goes back to the task list
        String saved = activity.getString(R.string.cgjck);
        // The success dialog is shown from a background thread, so the test waits until the latest
        // dialog exists and has the cgjck title.
        Inspections.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && saved.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // the dialog belongs to the submitting thread, which runs the click
        Inspections.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Confirming the success starts M02_RCJD.
        assertEquals(M02_RCJD.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fileCardCheckQueriesTheProductsItself() throws Exception {
        Inspections.login("3");
        // Product list reply; the products sit under the key list.
        server.reply("r1/mobile/SJYYS_PROD_LIST", "{\"list\":" + PRODUCTS + "}");
        server.reply("mobile/JDJC_CHECK_CF", "{\"CODE\":\"000\"}");
        server.reply("r1/mobile/JDJC_SAVE", "{\"CODE\":\"000\"}");
        // the extras FileCardManagementActivity's start-check passes for a water-product unit
        Intent intent = new Intent().putExtra("JCKLX", "SJYYS").putExtra("ID_GJ", "GJDW6").putExtra("ID", "U6")
                .putExtra("SELECTED_INFO_DW", unit().toString()).putExtra("SELECTED_INFO_SHCP", "")
                .putExtra("YLJB", "").putExtra("LDJDY", "[]").putExtra("infoJSON", "{}");
        // SELECTED_INFO_SHCP is empty, so this form loads its products from the server.
        Gjjck_Activity_sjys activity = Robolectric.buildActivity(Gjjck_Activity_sjys.class, intent).setup().get();
        // The product rows appear only after the reply, so the test waits for at least one child
        // before filling the card.
        Inspections.waitFor(() -> ((android.widget.ListView) activity.findViewById(R.id.sscp_listView)).getChildCount() > 0);
        assertEquals("S1", Inspections.field(server.requests("r1/mobile/SJYYS_PROD_LIST").get(0), "SJYYSID"));

        JSONObject jdjc = fillAndSubmit(activity);
        assertEquals("2024-09-01", jdjc.getString("SUPERVISION_DATE"));
        assertEquals("GJDW6", jdjc.getString("COMP_ID"));
        assertEquals("02030102", jdjc.getJSONArray("SUPERVISION_CONT").getJSONObject(0).getString("CONT_CODE"));
        assertEquals("P1", jdjc.getJSONArray("JDJC_SJYYS_PROD_LIST").getJSONObject(0).getString("PROD_NO"));
    }
}
