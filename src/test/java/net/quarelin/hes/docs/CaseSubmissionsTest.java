package net.quarelin.hes.docs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import net.quarelin.hes.R;
import net.quarelin.hes.document.Doc_Manage_Details;
import net.quarelin.hes.document.Doc_Print_AJSL;
import net.quarelin.hes.lawprocess.Process_AddPerson;
import net.quarelin.hes.testing.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs C1-C3 from document management (Doc_Manage_Details): the documents sent for approval with a reviewer picked
 * (case acceptance, investigation final report), and once approved the A4 page the server makes (old filing report).
 */
@RunWith(RobolectricTestRunner.class)
public class CaseSubmissionsTest {
    @Rule
    public StandInServer server = new StandInServer();

    /** The task's flow with nothing sent for approval yet. */
    private static final String FLOW = "{\"ID\":\"FL1\",\"RWID\":\"RW1\",\"WS_XCBLID\":\"X1⊿X2\",\"WS_JDYJSID\":\"J1\",\"WS_XWBLID\":\"W1\","
            + "\"WS_AJSLJLID\":\"\",\"AJSLJL_SPZT\":\"\",\"WS_LABGID\":\"\",\"LABG_SPZT\":\"\",\"WS_AJDCZJBGID\":\"\",\"AJDCZJBG_SPZT\":\"\"}";

    @Before
    public void setUp() throws Exception {
        Docs.login();
        server.reply("mobile/RW_PAGING", "{\"CODE\":\"000\",\"totalRow\":\"1\",\"list\":[" + Docs.TASK_ROW + "]}");
        server.reply("mobile/RW_ITEM_QUERY", new JSONObject(Docs.TASK).put("CCYWGFID", "C1").put("MISSTYPE", "1")
                .put("KSSJ", "2024-03-01").put("ORGNAME", "示例县卫生监督所").put("DZ", "湖南省长沙市芙蓉路1号").put("ZJHM", "430102198001011241").toString());
        server.reply("mobile/FLOW_GET", FLOW);
        server.reply("mobile/RESOURCES_BY_TYPE", "{\"CODE\":\"000\",\"IMG_1\":\"xc/1.jpg\",\"IMG_2\":\"xc/2.jpg\",\"QM_IMG_1\":\"\"}");
        server.reply("mobile/CCYWGF_GET", "[{\"WFXW\":\"未取得卫生许可证⊿\",\"DXYJ\":\"条例第八条⊿\",\"CLYJ\":\"\",\"JDYJ\":\"\"}]");
        server.reply("mobile/USER_PAGING", "{\"totalRow\":\"1\",\"list\":[{\"ID\":\"U9\",\"USERFULLNAME\":\"孙科长\",\"JOBNUMBER\":\"JD009\","
                + "\"ORGNAME\":\"示例县卫生监督所\"}]}");
    }

    /** Picks the reviewer in the person picker the screen opens (request 5). */
    private static void pickReviewer(Activity screen) {
        screen.findViewById(R.id.shr).performClick();
        Process_AddPerson picker = Docs.openForResult(screen, Process_AddPerson.class);
        ListView people = picker.findViewById(R.id.app_lst_view);
        Docs.waitFor("the reviewers", () -> people.getAdapter() != null && people.getChildCount() == 1);
        people.performItemClick(people.getChildAt(0), 0, 0);
        Docs.returnResult(screen, picker);
    }

    @Test
    public void caseAcceptanceIsSentToThePickedReviewer() throws Exception {
        server.reply("mobile/AJSLJL_SB", "{\"CODE\":\"000\",\"ID\":\"A1\"}");
        Doc_Manage_Details details = Docs.details(server);
        Doc_Print_AJSL form = Docs.open(details, "案件受理（送审）", Doc_Print_AJSL.class);
        EditText summary = form.findViewById(R.id.txt_aqzy);
        Docs.waitFor("the violations as summary", () -> summary.getText().toString().equals("未取得卫生许可证;"));
        assertEquals("示例宾馆", ((EditText) form.findViewById(R.id.txt_afdw)).getText().toString());
        ((RadioButton) form.findViewById(R.id.rdo_ajly_02)).setChecked(true);

        // no reviewer: refused with the code's message
        form.findViewById(R.id.menu_ajsl).performClick();
        Docs.confirm();
        assertEquals(form.getString(R.string.docerror), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("mobile/AJSLJL_SB").isEmpty());

        pickReviewer(form);
        assertEquals("孙科长(JD009)", ((TextView) form.findViewById(R.id.txt_task_person)).getText().toString().trim());
        form.findViewById(R.id.menu_ajsl).performClick();
        Docs.confirm();
        JSONObject sent = Docs.data(Docs.first(server, "mobile/AJSLJL_SB"));
        assertEquals("02", sent.getString("AJLY"));
        assertEquals("示例宾馆", sent.getString("AFDX"));
        assertEquals("未取得卫生许可证;", sent.getString("AQZY"));
        assertEquals("女", sent.getString("XB"));
        assertEquals(String.valueOf(java.time.LocalDate.now().getYear() - 1980), sent.getString("NL"));
        assertEquals("U9", sent.getString("AJSL_JSRID"));
        assertEquals("孙科长", sent.getString("AJSL_JSRXM"));
        assertEquals("RW1", sent.getString("RWID"));
        Docs.waitFor("the submitted message", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && form.getString(R.string.report_ajsh_success).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        Docs.confirm();
        assertTrue(form.isFinishing());
        assertEquals("RW1", shadowOf(form).getResultIntent().getStringExtra("rwid"));
    }
}
