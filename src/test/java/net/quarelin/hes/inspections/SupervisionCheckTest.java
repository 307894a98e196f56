/*
 * Robolectric tests that drive Gjjck_Activity, the check card, against a server rule that records
 * each request and answers with replies registered by path. Each test signs in with
 * Inspections.login and registers its replies before the activity starts. It then launches the
 * card with intent extras, idles the main looper, taps through the form and reads the recorded
 * requests back with Inspections.single and Inspections.field. The cases are a fresh submission,
 * the item list chosen for a disinfection unit, a new card opened after an edited one, and an
 * edited card sent again.
 */
package net.quarelin.hes.inspections;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import net.quarelin.hes.R;
import net.quarelin.hes.inspection.jck.Gjjck_Activity;
import net.quarelin.hes.testing.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.StubServer;

import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job E1: the supervision check card of a unit, opened from the unit page, submitted to JDJC_SAVE. */
@RunWith(RobolectricTestRunner.class)
public class SupervisionCheckTest {
    /**
     * JUnit 4 builds a new test object for every test method, so each test gets its own rule
     * instance and starts with no replies and no recorded requests.
     */
    @Rule
    public StandInServer server = new StandInServer();

    /** The extras M01_DKGL_Details passes for a public-place unit (layer 3). */
    private ActivityController<Gjjck_Activity> start() throws Exception {
        // The unit record is passed as a JSON string under SELECTED_INFO_DW, which is how the card
        // reads the unit's fields.
        JSONObject dw = new JSONObject().put("COMP_TYPE", "0101").put("SY_KTXT", "1").put("CONSENT", "1")
                .put("DWID", "DW1").put("ID", "DK1").put("QUANTITY_LEVEL", "A");
        Intent intent = new Intent().putExtra("JCKLX", "GGCS").putExtra("ID_GJ", "GJDW1").putExtra("DWID", "DW1")
                .putExtra("SELECTED_INFO_DW", dw.toString()).putExtra("YLJB", "").putExtra("JDLX", "1");
        // setup() takes the activity through create, start and resume, so the form is built and
        // visible when it returns.
        ActivityController<Gjjck_Activity> controller = Robolectric.buildActivity(Gjjck_Activity.class, intent).setup();
        // Idling the main looper runs any work the activity posted while starting, so its views
        // are complete before the test reads or taps them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void submittedCheckReachesServerWithTheAnswers() throws Exception {
        Inspections.login("3");
        // The duplicate check path has no r1 prefix while the save path has one; both replies must
        // be registered before the submit, or the flow cannot reach the save.
        server.reply("mobile/JDJC_CHECK_CF", "{\"CODE\":\"000\"}");
        server.reply("r1/mobile/JDJC_SAVE", "{\"CODE\":\"000\",\"RWID\":\"RW9\"}");
        Gjjck_Activity activity = start().get();

        ((EditText) activity.findViewById(R.id.txt_rq)).setText("2024-05-06");
        tap(activity.findViewById(R.id.ssjjck_ggcs_sfye_zc));
        // the first check item answered "否"
        tap(((RadioButton) activity.findViewById(R.id.ll_addView).findViewById(R.id.m01_ssjjck_Group_jcnr_add_fou)));
        tap(activity.findViewById(R.id.btn_submit));
        // Submit only opens a confirmation dialog; the requests are sent when its positive button
        // is pressed, and getLatestAlertDialog returns the most recently shown dialog.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));

        StubServer.Request save = Inspections.single(server, "r1/mobile/JDJC_SAVE");
        assertEquals("GGCS", Inspections.field(save, "TYPE"));
        JSONObject jdjc = new JSONObject(Inspections.field(save, "JDJC"));
        assertEquals("2024-05-06", jdjc.getString("SUPERVISION_DATE"));
        assertEquals("0", jdjc.getString("OPERATION_STATUS"));
        assertEquals("GJDW1", jdjc.getString("COMP_ID"));
        JSONArray items = jdjc.getJSONArray("SUPERVISION_CONT");
        // The number of items sent equals the length of the resource list for this card type, so
        // every row is sent, not only the one the test answered.
        assertEquals(activity.getResources().getStringArray(R.array.ssjjck_ggcs_ecgs).length, items.length());
        // The first item, answered with the tapped radio button, is sent as "2".
        assertEquals("2", items.getJSONObject(0).getString("CONT_RESULT"));
        // The second item was not touched, and the test expects it to be sent as "1".
        assertEquals("1", items.getJSONObject(1).getString("CONT_RESULT"));
        assertEquals("U1", new JSONObject(Inspections.field(save, "USER")).getString("ID"));
        // the duplicate check went first, for the same unit and date
        JSONObject check = new JSONObject(Inspections.field(server.requests("mobile/JDJC_CHECK_CF").get(0), "DATA"));
        assertEquals("2024-05-06", check.getString("SUPERVISION_DATE"));
        // No request was made to the other save path, so this card saves only through JDJC_SAVE.
        assertTrue(server.requests("mobile/RCJD_SAVE").isEmpty());
    }

    @Test
    public void disinfectionUnitWithoutAKnownProductClassGetsTheItemsOfOneWithNone() throws Exception {
        Inspections.login("3");
        // This unit gives its kind through DWLB and PRO_CLASS instead of COMP_TYPE, and the test
        // name treats "04" as a product class the card does not know.
        JSONObject dw = new JSONObject().put("DWLB", "070101").put("PRO_CLASS", "04").put("DWID", "DW1").put("ID", "DK1");
        Intent intent = new Intent().putExtra("JCKLX", "XDCP").putExtra("ID_GJ", "GJDW1").putExtra("DWID", "DW1")
                .putExtra("SELECTED_INFO_DW", dw.toString()).putExtra("JDLX", "1");
        Gjjck_Activity activity = Robolectric.buildActivity(Gjjck_Activity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The rows added to ll_addView must match the length of ssjjck_xdcp_scqy_sl, the item list
        // used when no known class applies.
        assertEquals(activity.getResources().getStringArray(R.array.ssjjck_xdcp_scqy_sl).length,
                ((ViewGroup) activity.findViewById(R.id.ll_addView)).getChildCount());
    }

    @Test
    public void newCheckAfterAnEditedOneIsSavedAsNew() throws Exception {
        Inspections.login("3");
        server.reply("mobile/JDJC_CHECK_CF", "{\"CODE\":\"000\"}");
        server.reply("r1/mobile/JDJC_SAVE", "{\"CODE\":\"000\",\"RWID\":\"RW9\"}");
        // an existing card opened from the task list, left after saving
        JSONObject dw = new JSONObject().put("COMP_TYPE", "0101").put("CONSENT", "1").put("DWID", "DW1").put("ID", "DK1").put("ID_GJ", "GJDW1");
        JSONObject jck = new JSONObject().put("ID", "OLD1").put("SUPERVISION_CONT", "[]");
        Intent task = new Intent().putExtra("SELECTED_INFO_JCK", jck.toString()).putExtra("JCKLX", "GGCS")
                .putExtra("SELECTED_INFO_DW", dw.toString()).putExtra("MISSTYPE", "8").putExtra("RWID", "RW1")
                .putExtra("SELECTED_INFO", new JSONObject().put("RWZPUSERNAMES", "").toString());
        // The first card is created and then finished. The later card must not carry over its ID
        // "OLD1".
        Robolectric.buildActivity(Gjjck_Activity.class, task).setup().get().finish();
        shadowOf(Looper.getMainLooper()).idle();

        Gjjck_Activity activity = start().get();
        ((EditText) activity.findViewById(R.id.txt_rq)).setText("2024-05-07");
        tap(activity.findViewById(R.id.btn_submit));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));

        JSONObject jdjc = new JSONObject(Inspections.field(Inspections.single(server, "r1/mobile/JDJC_SAVE"), "JDJC"));
        // The save has no ID key, so the second card is stored as a new record rather than as an
        // update of "OLD1".
        assertTrue(!jdjc.has("ID"));
        // Exactly one duplicate check request was recorded, the one made for the new card's
        // submit.
        assertEquals(1, server.requests("mobile/JDJC_CHECK_CF").size());
    }

    @Test
    public void editedCheckKeepsItsLastSavedItem() throws Exception {
        Inspections.login("3");
        server.reply("r1/mobile/JDJC_SAVE", "{\"CODE\":\"000\",\"RWID\":\"RW1\"}");
        // the saved card of a daily task as its process opens it; every item answered, the last one "否"
        String[] codes = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.ssjjck_ggcs_ecgs_coed);
        // Index of the final item. With n codes the items run from 0 to n - 1, so ten codes give
        // index 9.
        int last = codes.length - 1;
        JSONArray saved = new JSONArray();
        for (int i = 0; i <= last; i++) {
            // Each stored item gets the ID "C" followed by its index. All results are "1" except
            // the last, which is "2".
            saved.put(new JSONObject().put("ID", "C" + i).put("CONT_CODE", codes[i]).put("CONT_RESULT", i == last ? "2" : "1")
                    .put("VAL1", "").put("VAL2", "").put("VAL3", "").put("JDJCINFO_ID", "OLD1").put("SUPERV_SPECCODE", "0101"));
        }
        JSONObject dw = new JSONObject().put("COMP_TYPE", "0101").put("SY_KTXT", "1").put("CONSENT", "1").put("DWID", "DW1")
                .put("ID", "DK1").put("ID_GJ", "GJDW1").put("QUANTITY_LEVEL", "A");
        JSONObject jck = new JSONObject().put("ID", "OLD1").put("SUPERVISION_CONT", saved.toString()).put("S_ID1", "GJU1").put("S_ID2", "")
                .put("DWID", "DW1").put("ID_GJ", "JG1").put("NO_LICENSE", "0").put("SUP_ASSIST", "0").put("R_CONTENT", "")
                .put("SUPERVISION_DATE", "2024-05-06").put("OPERATION_STATUS", "0").put("CORRECTION", "1");
        Intent task = new Intent().putExtra("SELECTED_INFO_JCK", jck.toString()).putExtra("SELECTED_INFO_DW", dw.toString())
                .putExtra("ID_GJ", "GJDW1").putExtra("JCKLX", "GGCS").putExtra("RWID", "RW1")
                .putExtra("SELECTED_INFO", new JSONObject().put("RWZPUSERNAMES", "").toString());
        Gjjck_Activity activity = Robolectric.buildActivity(Gjjck_Activity.class, task).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The card is submitted without any change, so each item should go back as it was stored.
        tap(activity.findViewById(R.id.btn_submit));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));

        JSONObject jdjc = new JSONObject(Inspections.field(Inspections.single(server, "r1/mobile/JDJC_SAVE"), "JDJC"));
        JSONObject item = jdjc.getJSONArray("SUPERVISION_CONT").getJSONObject(last);
        // With ten codes the last item must still carry "C9", so the edited save keeps the stored
        // item's ID along with its "2" answer.
        assertEquals("C" + last, item.optString("ID"));
        assertEquals("2", item.getString("CONT_RESULT"));
    }
}
