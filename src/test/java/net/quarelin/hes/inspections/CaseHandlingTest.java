/*
 * Opens the case card screen on a stored case, edits it and confirms the save, then checks the
 * posted form for both the values it kept and the values that changed. The case travels in the
 * intent as a JSON string. The screen is set up under Robolectric, and the main looper is drained
 * before any view is read, so work queued during setup has already run. Inspections supplies the
 * login state, waits for the save request and decodes its form fields.
 */
package net.quarelin.hes.inspections;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import net.quarelin.hes.R;
import net.quarelin.hes.inspection.cck.Gjcck_Activity;
import net.quarelin.hes.testing.StandInServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.StubServer;

import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job E8: a case card opened from the case list and saved to AJCC_SAVE. */
@RunWith(RobolectricTestRunner.class)
public class CaseHandlingTest {
    /**
     * The rule is created anew for each test. Replies are set per path with reply, and the
     * requests that arrived are read back afterwards.
     */
    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void editedCaseCardReachesServer() throws Exception {
        // Login state has to be in place before the activity is built, so that anything the screen
        // reads from Login during setup already exists.
        Inspections.login("3");
        // The save reply is queued before submit, so the AJCC_SAVE request gets the code "000"
        // back.
        server.reply("r1/mobile/AJCC_SAVE", "{\"CODE\":\"000\"}");
        // M15_AJGL_QUERY passes the case from AJCC_GET and its library type
        JSONObject cck = new JSONObject().put("ID", "CCK1").put("ID_GJ", "GJC1").put("COMP_ID", "GJDW5")
                .put("DIS_NAME", "某宾馆").put("DISCIPLINE_SOURCE", "02").put("PENALTY_TYPE", "01");
        // The screen takes the case from SELECTED_INFO_CCK and the type from JCKLX. The JCKLX
        // value "GGCS" comes back later as the form's TYPE field.
        Intent intent = new Intent().putExtra("SELECTED_INFO_CCK", cck.toString()).putExtra("JCKLX", "GGCS");
        Gjcck_Activity activity = Robolectric.buildActivity(Gjcck_Activity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the stored values are shown: source 投诉举报, decision 警告
        RadioGroup source = activity.findViewById(R.id.rdg_ajly);
        // DISCIPLINE_SOURCE "02" in the case must select the second radio button (index 1). The
        // check compares view ids, not button texts.
        assertEquals(source.getChildAt(1).getId(), source.getCheckedRadioButtonId());
        LinearLayout decisions = activity.findViewById(R.id.ll_cfjd);
        // PENALTY_TYPE "01" must leave the first decision box ticked.
        assertEquals(true, ((CheckBox) decisions.getChildAt(0)).isChecked());
        // a fine is added
        tap(decisions.getChildAt(1));
        ((EditText) activity.findViewById(R.id.txt_fkje)).setText("2000");
        // Submit only raises a confirmation dialog, and the save is sent by the dialog's positive
        // button.
        tap(activity.findViewById(R.id.btn_submit));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));

        // single waits until a request has reached the path, so the test does not depend on when
        // the save runs.
        StubServer.Request save = Inspections.single(server, "r1/mobile/AJCC_SAVE");
        assertEquals("GGCS", Inspections.field(save, "TYPE"));
        JSONObject ajcc = new JSONObject(Inspections.field(save, "AJCC"));
        assertEquals("CCK1", ajcc.getString("ID"));
        assertEquals("GJDW5", ajcc.getString("COMP_ID"));
        assertEquals("某宾馆", ajcc.getString("DIS_NAME"));
        assertEquals("02", ajcc.getString("DISCIPLINE_SOURCE"));
        // The kept code "01" and the newly ticked second box give the comma-joined "01,02".
        assertEquals("01,02", ajcc.getString("PENALTY_TYPE"));
        assertEquals("2000", ajcc.getString("ACTUAL_PENALTY"));
        // SPECIALTY_PRIMARY is not in the case passed in, so the screen fills it in itself.
        assertEquals("01", ajcc.getString("SPECIALTY_PRIMARY"));
    }
}
