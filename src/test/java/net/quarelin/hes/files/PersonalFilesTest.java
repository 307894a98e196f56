/*
 * Tests the personal-file flow. M13_Paging_Query_Personal_Activity loads PERSON_PAGING, and a
 * tapped row opens Personal_Files_Activty for a result with Newlyadded "01". That screen loads
 * PERSON_GET and, after a confirmation dialog, sends the edited person to PERSON_SB; handing its
 * result back makes the list query again. The second test adds a person by ID number through
 * M13_Paging_Query_Added_Activity with Newlyadded "00", then checks a client-side check-digit
 * refusal and the listing of the server's field errors.
 */
package net.quarelin.hes.files;

import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import net.quarelin.hes.R;
import net.quarelin.hes.files.gr.M13_Paging_Query_Added_Activity;
import net.quarelin.hes.files.gr.M13_Paging_Query_Personal_Activity;
import net.quarelin.hes.files.gr.Personal_Files_Activty;
import net.quarelin.hes.testing.StandInServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Job 5: personal files from the home grid's 个人档案: search, open and save a person, add one by ID number. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFilesTest {
    /**
     * One full record; the tests read back its ID P1, its name, IDCARD, SEX "0" and
     * TRAINING_LICENSE, which they change from PX01 to PX02.
     */
    private static final String PERSON = "{\"ID\":\"P1\",\"ID_GJ\":\"GJP1\",\"COMP_NAME\":\"孙医生\",\"COMP_NO\":\"GW001\",\"JYDZGUID\":\"43010101\","
            + "\"BUS_ADDR_CODE\":\"430101001001\",\"BUS_ADDR\":\"示例社区\",\"CARD_TYPE\":\"01\",\"SEX\":\"0\",\"BIRTHDAY\":\"1990-01-01\","
            + "\"IDCARD\":\"430101199001011231\",\"COMP_TYPE\":\"099801\",\"PRACTISE_LICENSE\":\"\",\"PRACTISE_LICE_ISSU_DATE\":\"\","
            + "\"PRACTISE_ORG_NAME\":\"\",\"PARCTICE_LEVEL\":\"\",\"BUSINESS_NAME\":\"\",\"PRACTISE_SCOPE\":\"\",\"QUALIFICATION_LICENSE\":\"\","
            + "\"PRACTISE_LICENSE_VALID\":\"\",\"COUNTRY\":\"\",\"PUT_ORGANNAME\":\"示例县卫健委\",\"TRAINING_LICENSE\":\"PX01\","
            + "\"R_ORGNAME\":\"示例县卫生监督所\",\"R_NAME\":\"监督员甲\",\"R_DATE\":\"2024-02-01\",\"ISCHANGE\":\"0\"}";

    @Rule
    public StandInServer server = new StandInServer();

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.m13_paging_query_personal_activity_recycleView);
    }

    private static EditText edit(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void aPersonFoundByNameIsOpenedChangedAndSaved() throws Exception {
        CardEditorTest.officer("3");
        server.reply("r1/mobile/PERSON_PAGING", "{\"totalRow\":\"1\",\"list\":[" + PERSON + "]}");
        server.reply("r1/mobile/PERSON_GET", new JSONObject(PERSON).put("CODE", "000").toString());
        server.reply("r1/mobile/PERSON_SB", "{\"CODE\":\"000\"}");
        M13_Paging_Query_Personal_Activity search = Files.start(M13_Paging_Query_Personal_Activity.class, new Intent());
        // The list loads once on start, before any search text is typed.
        Files.waitFor("the first page", () -> list(search).getAdapter().getItemCount() == 1);
        edit(search, R.id.m13_paging_query_personal_activity_cxlr).setText("孙");
        tap(search.findViewById(R.id.m13_paging_query_personal_activity_query));
        // Waits for a request carrying COMP_NAME rather than for a request count, because the
        // start-up load has already made one request.
        Files.waitFor("the named search", () -> server.requests("r1/mobile/PERSON_PAGING").stream().anyMatch(r -> "孙".equals(r.param("COMP_NAME"))));
        // Request 0 is the start-up load; it carries OPERATOR "1" and, in USER, the GUID 430101
        // that comes from the sign-in.
        StubServer.Request asked = server.requests("r1/mobile/PERSON_PAGING").get(0);
        assertEquals("1", asked.param("OPERATOR"));
        assertEquals("430101", new JSONObject(asked.param("USER")).getString("GUID"));
        // Drains the adapter update posted after the named search before the row is read.
        Files.idle();
        assertEquals("孙医生", Files.text(Files.laidOut(list(search)).getChildAt(0), R.id.m13_paeronal_recyclerview_adapter_xm));

        tap(list(search).getChildAt(0));
        Intent open = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals("P1", open.getStringExtra("ID"));
        // "01" opens an existing record; the second test expects "00" for a new one.
        assertEquals("01", open.getStringExtra("Newlyadded"));
        Personal_Files_Activty person = Files.start(Personal_Files_Activty.class, open);
        // The name field is filled only after PERSON_GET returns.
        Files.waitFor("the person's record", () -> "孙医生".equals(edit(person, R.id.personal_files_xm).getText().toString()));
        assertEquals("P1", Files.request(server, "r1/mobile/PERSON_GET").param("ID"));

        edit(person, R.id.personal_files_pxkhzs).setText("PX02");
        tap(person.findViewById(R.id.personal_files_btn_submit));
        // Nothing is sent until the confirmation's positive button is clicked, on whichever thread
        // showed the dialog.
        Files.click(Files.alert("您确定要上报个人信息吗"), AlertDialog.BUTTON_POSITIVE);
        StubServer.Request saved = Files.request(server, "r1/mobile/PERSON_SB");
        // The person travels as one JSON string in PERSON: fields left alone, such as IDCARD and
        // SEX, come from PERSON_GET, and TRAINING_LICENSE comes from the edited field.
        JSONObject sent = new JSONObject(saved.param("PERSON"));
        assertEquals("P1", sent.getString("ID"));
        assertEquals("PX02", sent.getString("TRAINING_LICENSE"));
        assertEquals("430101199001011231", sent.getString("IDCARD"));
        assertEquals("0", sent.getString("SEX"));
        assertEquals("U1", new JSONObject(saved.param("USER")).getString("ID"));
        Files.click(Files.alert("信息上报成功"), AlertDialog.BUTTON_POSITIVE);
        // Closing the success dialog finishes the record screen.
        Files.waitFor("the record closed", person::isFinishing);

        // back on the list, it is asked again
        int before = server.requests("r1/mobile/PERSON_PAGING").size();
        Files.returnResult(search, person);
        Files.waitFor("the list again", () -> server.requests("r1/mobile/PERSON_PAGING").size() > before);
    }

    @Test
    public void aNewPersonIsAddedByIdNumberAndAnInvalidNumberIsRefused() throws Exception {
        CardEditorTest.officer("3");
        server.reply("r1/mobile/PERSON_PAGING", "{\"totalRow\":\"0\",\"list\":[]}");
        M13_Paging_Query_Personal_Activity search = Files.start(M13_Paging_Query_Personal_Activity.class, new Intent());
        tap(search.findViewById(R.id.tv_btn_home));
        M13_Paging_Query_Added_Activity add = Files.follow(search, M13_Paging_Query_Added_Activity.class);

        tap(add.findViewById(R.id.m13_paging_query_personal_activity_query));
        // An empty ID number is refused with a toast before any dialog appears.
        assertEquals("证件号码不得为空", ShadowToast.getTextOfLatestToast());
        edit(add, R.id.m13_paging_query_personal_activity_cxlr).setText("430101198506150021");
        tap(add.findViewById(R.id.m13_paging_query_personal_activity_query));
        // totalRow "0" leads to the offer to start a file; request 1 is the ID-number search,
        // because request 0 was the list's first load.
        Files.click(Files.alert("没有查询到人员信息!是否开始建档？"), AlertDialog.BUTTON_POSITIVE);
        assertEquals("430101198506150021", server.requests("r1/mobile/PERSON_PAGING").get(1).param("IDCARD"));
        Intent create = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals("00", create.getStringExtra("Newlyadded"));
        Personal_Files_Activty person = Files.start(Personal_Files_Activty.class, create);
        assertEquals("430101198506150021", edit(person, R.id.personal_files_zjhm).getText().toString());

        edit(person, R.id.personal_files_xm).setText("周护士");
        tap(person.findViewById(R.id.personal_files_yydz));
        Intent address = shadowOf(person).getNextStartedActivityForResult().intent;
        // The address picker's result supplies three extras, and address_id later appears in the
        // sent record as BUS_ADDR_CODE.
        shadowOf(person).receiveResult(address, Activity.RESULT_OK, new Intent().putExtra("address_detail", "示例社区")
                .putExtra("address_code", "43010101").putExtra("address_id", "430101001001"));
        tap(person.findViewById(R.id.personal_files_zylx_6));
        tap(person.findViewById(R.id.personal_files_zjlx));
        // Item 0 of the ID-type chooser gives CARD_TYPE "01" in the sent record.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // This number ends in 2 and fails the check digit; the number ending in 1 that was typed
        // at the search passes.
        edit(person, R.id.personal_files_zjhm).setText("430101198506150022");

        // a wrong check digit: refused with the code's message, nothing sent
        tap(person.findViewById(R.id.personal_files_btn_submit));
        Files.click(Files.alert("您确定要上报个人信息吗"), AlertDialog.BUTTON_POSITIVE);
        // The refusal comes after confirmation, and PERSON_SB never receives a request.
        assertEquals("身份证号码校验位错误", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("r1/mobile/PERSON_SB").isEmpty());

        // the server's field checks are listed
        server.reply("r1/mobile/PERSON_SB", "{\"CODE\":\"998\",\"V_RESULT\":\"1\",\"V_IDCARD\":\"证件号码已存在\"}");
        edit(person, R.id.personal_files_zjhm).setText("430101198506150021");
        tap(person.findViewById(R.id.personal_files_btn_submit));
        Files.click(Files.alert("您确定要上报个人信息吗"), AlertDialog.BUTTON_POSITIVE);
        AlertDialog refused = Files.alert("字段验证不通过");
        assertEquals("1、证件号码已存在\n", shadowOf(refused).getMessage().toString());
        JSONObject sent = new JSONObject(Files.request(server, "r1/mobile/PERSON_SB").param("PERSON"));
        assertEquals("周护士", sent.getString("COMP_NAME"));
        assertEquals("01", sent.getString("CARD_TYPE"));
        assertEquals("430101001001", sent.getString("BUS_ADDR_CODE"));
        assertEquals("099801", sent.getString("COMP_TYPE"));
        assertEquals("1", sent.getString("SEX"));
        // A new person is sent with an empty ID.
        assertEquals("", sent.getString("ID"));
    }
}
