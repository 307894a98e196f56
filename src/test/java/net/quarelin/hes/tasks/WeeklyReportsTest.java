/*
 * Robolectric tests of two weekly report flows against the server rule, using Tasks helpers for
 * login, rows, dialogs and request lookup. The anti-crime list M18_SHCE_QUERY loads SHCE_PAGING
 * and opens M18_SHCE for a row. The form saves through SHCE_SAVE after a confirm dialog: a refusal
 * keeps the form open and shows the server's message, while a success closes it with RESULT_OK and
 * the list reloads. The epidemic list confirms counts row by row to JDsaveOrUpdate and sends an ID
 * only for a week already reported.
 */
package net.quarelin.hes.tasks;

import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import net.quarelin.hes.R;
import net.quarelin.hes.eliminateTheEvil.M18_SHCE;
import net.quarelin.hes.eliminateTheEvil.M18_SHCE_QUERY;
import net.quarelin.hes.epidemicControl.M17_YQBG_QUERY;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_LinearLayout;
import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.testing.Ui;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

/** Job 5: the anti-crime weekly report (list and form) and the epidemic weekly reports (confirm). */
@RunWith(RobolectricTestRunner.class)
public class WeeklyReportsTest {
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * A week not yet reported: ISSB is "false" and there is no ID.
     */
    static final String OPEN_WEEK = "{\"ISSB\":\"false\",\"JCZC\":\"23\",\"JCKSRQ\":\"2024-06-03\",\"JCJSRQ\":\"2024-06-09\"}";
    /**
     * A reported week with ID SB22, whose stored counts are FKDD "2" and SQFK "1".
     */
    static final String DONE_WEEK = "{\"ISSB\":\"true\",\"ID\":\"SB22\",\"JCZC\":\"22\",\"JCKSRQ\":\"2024-05-27\",\"JCJSRQ\":\"2024-06-02\","
            + "\"USERFULLNAME\":\"监督员甲\",\"LRSJ\":\"2024-06-02\",\"BGRQ\":\"2024-06-02\",\"FKDD\":\"2\",\"SQFK\":\"1\"}";

    @Test
    public void antiCrimeWeekIsFilledAndReported() throws Exception {
        Tasks.login("2");
        server.reply("r1/mobile/SHCE_PAGING", "{\"LIST\":[" + OPEN_WEEK + "," + DONE_WEEK + "]}");
        // The first save is answered with code "001" and a message, which the form must treat as a
        // refusal.
        server.reply("r1/mobile/SHCE_SAVE", "{\"CODE\":\"001\",\"MSG\":\"本周期已截止上报\"}");
        M18_SHCE_QUERY list = Robolectric.buildActivity(M18_SHCE_QUERY.class, new Intent()).setup().get();
        RecyclerView rows = Tasks.rows(list, 2);
        // The paging request carries the organisation id set up by the login.
        assertEquals("ORG1", Tasks.request(server, "r1/mobile/SHCE_PAGING", 0).param("ORGID"));
        // The open week's row shows the "未填报" label.
        assertNotNull(Tasks.text(Tasks.row(rows, 0), "未填报"));

        tap(Tasks.row(rows, 0));
        // The list opens the form for a result, and that result is what later makes the list
        // reload.
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(M18_SHCE.class.getName(), open.getComponent().getClassName());
        long workers = Ui.threadsIn(M18_SHCE.class);
        // The controller is kept so the form can be destroyed once its threads have served their
        // dialogs.
        ActivityController<M18_SHCE> opened = Robolectric.buildActivity(M18_SHCE.class, open).setup();
        M18_SHCE form = opened.get();
        ((EditText_LinearLayout) form.findViewById(R.id.txt_cdjdy)).SetEditText("12");
        ((EditText_LinearLayout) form.findViewById(R.id.txt_wzxy_cc)).SetEditText("3");
        tap(form.findViewById(R.id.btn_finish));
        Tasks.press(Tasks.dialog(form.getString(R.string.shce_ts)), AlertDialog.BUTTON_POSITIVE);
        StubServer.Request save = Tasks.request(server, "r1/mobile/SHCE_SAVE", 0);
        JSONObject week = new JSONObject(save.param("SHCE"));
        assertEquals("23", week.getString("JCZC"));
        assertEquals("2024-06-03", week.getString("JCKSRQ"));
        // The text typed into txt_cdjdy is sent as CDJDYS, and the week's JCZC and start day come
        // from the row that was opened.
        assertEquals("12", week.getString("CDJDYS"));
        assertEquals("3", week.getString("AJCC_FFXY_WZXY"));
        // The opened week had no ID, so it is saved as a new row.
        assertFalse(week.has("ID"));
        assertEquals("U1", new JSONObject(save.param("USER")).getString("ID"));
        // the server's refusal is shown with its own words
        Tasks.message("本周期已截止上报");

        // The reply is replaced with a success, and the same form is submitted again.
        server.reply("r1/mobile/SHCE_SAVE", "{\"CODE\":\"000\"}");
        tap(form.findViewById(R.id.btn_finish));
        Tasks.press(Tasks.dialog(form.getString(R.string.shce_ts)), AlertDialog.BUTTON_POSITIVE);
        Tasks.request(server, "r1/mobile/SHCE_SAVE", 1);
        // After a successful save the form waits for its success dialog to be confirmed before it
        // finishes.
        Tasks.press(Tasks.dialog(form.getString(R.string.yqbg_cg)), AlertDialog.BUTTON_POSITIVE);
        Tasks.waitFor("the form closed", form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // the submits' threads served their dialogs; they end with the form
        opened.destroy();
        Ui.waitForWorkersEnded(M18_SHCE.class, workers);

        // back on the list, it is read again
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        // The reload appears as the second paging request, index 1.
        Tasks.request(server, "r1/mobile/SHCE_PAGING", 1);
    }

    @Test
    public void aFormOpenedWithoutAWeekIsReportedAsANewRow() throws Exception {
        Tasks.login("2");
        server.reply("r1/mobile/SHCE_SAVE", "{\"CODE\":\"000\"}");
        // A bare intent carries no SHCEXX extra, so the form has no week to build on.
        M18_SHCE form = Robolectric.buildActivity(M18_SHCE.class, new Intent()).setup().get();
        ((EditText_LinearLayout) form.findViewById(R.id.txt_cdjdy)).SetEditText("5");
        tap(form.findViewById(R.id.btn_finish));
        Tasks.press(Tasks.dialog(form.getString(R.string.shce_ts)), AlertDialog.BUTTON_POSITIVE);
        JSONObject week = new JSONObject(Tasks.request(server, "r1/mobile/SHCE_SAVE", 0).param("SHCE"));
        assertEquals("5", week.getString("CDJDYS"));
        assertFalse(week.has("ID"));

        // a week without its reported flag is a new row of that week
        Intent unflagged = new Intent().putExtra("SHCEXX", new JSONObject(OPEN_WEEK).put("ID", "SB23").put("ISSB", null).toString());
        M18_SHCE second = Robolectric.buildActivity(M18_SHCE.class, unflagged).setup().get();
        tap(second.findViewById(R.id.btn_finish));
        Tasks.press(Tasks.dialog(second.getString(R.string.shce_ts)), AlertDialog.BUTTON_POSITIVE);
        week = new JSONObject(Tasks.request(server, "r1/mobile/SHCE_SAVE", 1).param("SHCE"));
        assertEquals("23", week.getString("JCZC"));
        assertFalse(week.has("ID"));
    }

    @Test
    public void epidemicWeekIsConfirmedWithTheTypedCounts() throws Exception {
        Tasks.login("4");
        server.reply("r1/yqsb/jdpaging", "{\"LIST\":[" + OPEN_WEEK + "," + DONE_WEEK + "]}");
        server.reply("r1/yqsb/JDsaveOrUpdate", "{\"CODE\":\"000\"}");
        M17_YQBG_QUERY list = Robolectric.buildActivity(M17_YQBG_QUERY.class, new Intent()).setup().get();
        RecyclerView rows = Tasks.rows(list, 2);
        assertEquals("ORG1", Tasks.request(server, "r1/yqsb/jdpaging", 0).param("ORGID"));

        ((EditText) Tasks.row(rows, 0).findViewById(R.id.txt_3)).setText("4");
        ((EditText) Tasks.row(rows, 0).findViewById(R.id.txt_4)).setText("2");
        tap(Tasks.row(rows, 0).findViewById(R.id.btn_qr));
        Tasks.press(Tasks.dialog(list.getString(R.string.yqbg_ts)), AlertDialog.BUTTON_POSITIVE);
        JSONObject week = new JSONObject(Tasks.request(server, "r1/yqsb/JDsaveOrUpdate", 0).param("YQSBJD"));
        assertEquals("4", week.getString("FKDD"));
        assertEquals("2", week.getString("SQFK"));
        assertEquals("23", week.getString("JCZC"));
        assertEquals("ORG1", week.getString("ORGID"));
        assertFalse(week.has("ID"));
        // A success shows the yqbg_cg dialog, and the list then sends its second paging request.
        Tasks.dialog(list.getString(R.string.yqbg_cg));
        Tasks.request(server, "r1/yqsb/jdpaging", 1);

        // a reported week is updated under its id
        tap(Tasks.row(Tasks.rows(list, 2), 1).findViewById(R.id.btn_qr));
        Tasks.press(Tasks.dialog(list.getString(R.string.yqbg_ts)), AlertDialog.BUTTON_POSITIVE);
        week = new JSONObject(Tasks.request(server, "r1/yqsb/JDsaveOrUpdate", 1).param("YQSBJD"));
        assertEquals("SB22", week.getString("ID"));
        // Nothing was typed in this row, so FKDD keeps the reported week's stored "2".
        assertEquals("2", week.getString("FKDD"));
    }
}
