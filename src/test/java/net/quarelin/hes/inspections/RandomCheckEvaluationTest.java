/*
 * Runs the infectious-disease evaluation screen and its section sub-screens against canned replies
 * for JDJC_CHECK_CF and JDJC_SAVE. The first test launches Gjjck_Activity_zhpj with a unit's
 * extras and checks which sections are preset. It opens each needed section for a result, submits
 * it and passes its result back, then fills the date and answers and reads the one saved JDJC. The
 * second test opens a section directly with saved answers and checks that its result carries each
 * row's ids. Sections exchange data with the parent only through started-for-result intents and
 * the "result" string extra.
 */
package net.quarelin.hes.inspections;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import net.quarelin.hes.R;
import net.quarelin.hes.inspection.ssj_crb.Gjjck_Activity_zhpj;
import net.quarelin.hes.inspection.ssj_crb.Gjjck_Activity_zhpj_ListView;
import net.quarelin.hes.testing.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs E4/E5: the infectious-disease comprehensive evaluation of a medical institution, from the unit page. */
@RunWith(RobolectricTestRunner.class)
public class RandomCheckEvaluationTest {
    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void requiredSectionsAnsweredAreSubmitted() throws Exception {
        Inspections.login("3");
        server.reply("mobile/JDJC_CHECK_CF", "{\"CODE\":\"000\"}");
        server.reply("r1/mobile/JDJC_SAVE", "{\"CODE\":\"000\",\"RWID\":\"RW2\"}");
        // With these codes the screen marks the general-management section as ticked and locks
        // chk_fwcz, as asserted below; the other codes are left empty.
        JSONObject dw = new JSONObject().put("COMP_TYPE", "070399").put("ZDBM_YFJZ", "").put("ZDBM_CRBFZD", "")
                .put("DWLB_YLJG", "0603").put("DWLB_CGXJG", "").put("DWID", "DW1").put("ID", "DK1");
        // the extras M01_DKGL_Details passes for a CRB unit
        Intent intent = new Intent().putExtra("JCKLX", "CRB").putExtra("ID_GJ", "GJDW2").putExtra("DWID", "DW1")
                .putExtra("SELECTED_INFO_DW", dw.toString()).putExtra("YLJB", "").putExtra("JDLX", "4");
        Gjjck_Activity_zhpj activity = Robolectric.buildActivity(Gjjck_Activity_zhpj.class, intent).setup().get();
        // Idles the main looper so work posted during setup runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // general management and medical waste are required for this unit
        assertTrue(((CheckBox) activity.findViewById(R.id.chk_zhxx)).isChecked());
        // chk_fwcz is disabled, so the user cannot change that section's choice.
        assertFalse(activity.findViewById(R.id.chk_fwcz).isEnabled());

        tap(activity.findViewById(R.id.layout_zhxx));
        // openForResult builds the section the parent started for a result, and returnResult
        // delivers the section's result back. The section must be submitted between the two calls
        // so there is a result to hand back.
        Gjjck_Activity_zhpj_ListView zzgl = Inspections.openForResult(activity, Gjjck_Activity_zhpj_ListView.class);
        tap(zzgl.findViewById(R.id.btn_submit));
        Inspections.returnResult(activity, zzgl);

        tap(activity.findViewById(R.id.layout_ylfw));
        Gjjck_Activity_zhpj_ListView ylfw = Inspections.openForResult(activity, Gjjck_Activity_zhpj_ListView.class);
        // the waste section is refused until one of its two extra questions is answered
        tap(ylfw.findViewById(R.id.btn_submit));
        // The zhpj_yanzhen toast and the activity not finishing together show that the submit was
        // refused.
        assertEquals(ylfw.getString(R.string.zhpj_yanzhen), ShadowToast.getTextOfLatestToast());
        assertFalse(ylfw.isFinishing());
        // Answers one of the two extra questions, after which the same submit goes through.
        tap(ylfw.findViewById(R.id.zhpj_f_01));
        tap(ylfw.findViewById(R.id.btn_submit));
        Inspections.returnResult(activity, ylfw);

        ((EditText) activity.findViewById(R.id.txt_rq)).setText("2024-07-01");
        // Answers the remaining main-screen question, and zzjdyjsw sets the correction answer,
        // which the save sends as CORRECTION "0".
        tap(activity.findViewById(R.id.ssjjck_ggcs_sfye_zc));
        tap(activity.findViewById(R.id.zzjdyjsw));
        tap(activity.findViewById(R.id.btn_submit));

        StubServer.Request save = Inspections.single(server, "r1/mobile/JDJC_SAVE");
        assertEquals("CRB", Inspections.field(save, "TYPE"));
        JSONObject jdjc = new JSONObject(Inspections.field(save, "JDJC"));
        assertEquals("2024-07-01", jdjc.getString("SUPERVISION_DATE"));
        assertEquals("0", jdjc.getString("CORRECTION"));
        assertEquals("GJDW2", jdjc.getString("COMP_ID"));
        JSONArray items = jdjc.getJSONArray("SUPERVISION_INF_COMP");
        assertTrue(items.length() > 0);
        // The CHECK_CODE prefixes show items ordered by section: the first item starts with 01 and
        // has ALLOW_VALUE 1, and the last starts with 05.
        assertEquals("01", items.getJSONObject(0).getString("CHECK_CODE").substring(0, 2));
        assertEquals("1", items.getJSONObject(0).getString("ALLOW_VALUE"));
        assertEquals("05", items.getJSONObject(items.length() - 1).getString("CHECK_CODE").substring(0, 2));
    }

    @Test
    public void aSavedSectionIsSentBackWithTheIdsOfItsRows() throws Exception {
        // the extras the evaluation hands a section it has answers for
        Intent saved = new Intent().putExtra("PJLX", "ZZGL").putExtra("dwlb", new String[]{"制度建设"})
                .putExtra("dwlb_type", new String[]{"0"}).putExtra("dwlb_coed", new String[]{"0100000001"})
                .putExtra("dwlb_cont", new String[]{"2"}).putExtra("id", new String[]{"YW1"}).putExtra("jdjcid", new String[]{"JC1"});
        // The section starts from parallel arrays indexed by row, here one row holding its label,
        // type, code, answer, and saved row and check ids.
        Gjjck_Activity_zhpj_ListView section = Robolectric.buildActivity(Gjjck_Activity_zhpj_ListView.class, saved).setup().get();
        tap(section.findViewById(R.id.btn_submit));
        // The result string is JSON keyed by the PJLX value, ZZGL, holding one object per row.
        JSONObject row = new JSONObject(shadowOf(section).getResultIntent().getStringExtra("result")).getJSONArray("ZZGL").getJSONObject(0);
        assertEquals("YW1", row.getString("ID"));
        assertEquals("JC1", row.getString("JDJCINFO_ID"));
        // The row keeps its saved answer 2 and carries ID from the id extra and JDJCINFO_ID from
        // jdjcid.
        assertEquals("2", row.getString("ALLOW_VALUE"));
    }
}
