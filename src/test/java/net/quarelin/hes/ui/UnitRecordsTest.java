/*
 * Tests three archive screens, each built straight from the intent its caller would send.
 * DocumentSupervisionRecordActivity lists unit 7's records and opens SupervisionDetailsActivity.
 * RandomProcessActivity lists random-check tasks and shows their total.
 * DocProvincialInstitutionsAddActivity saves a new unit. loggedIn sets the Login statics these
 * screens read, including GJ_USERID g5, which the task query must send. The save test first shows
 * the empty-type refusal, then supplies the unit type through a hand-fed result from
 * CustomeItemListViewActivity before typing the other fields.
 */
package net.quarelin.hes.ui;

import static net.quarelin.hes.testing.Ui.tap;
import static net.quarelin.hes.ui.Ui.idle;
import static net.quarelin.hes.ui.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.files.util_single.dklistview.CustomeItemListViewActivity;
import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.ui.activity.DocProvincialInstitutionsAddActivity;
import net.quarelin.hes.ui.activity.DocumentSupervisionRecordActivity;
import net.quarelin.hes.ui.activity.RandomProcessActivity;
import net.quarelin.hes.ui.activity.SupervisionDetailsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The unit archive's record screens: inspection records of a unit, random-check tasks, adding a provincial unit. */
@RunWith(RobolectricTestRunner.class)
public class UnitRecordsTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Before
    public void loggedIn() {
        Login._R = RuntimeEnvironment.getApplication().getResources();
        Login.UserId = "5";
        Login.UserOrgId = "88";
        Login.GJ_USERID = "g5";
    }

    @Test
    public void aRecordOfTheUnitOpensItsSupervisionDetails() {
        // One record, ID 5 of unit 7; its LRRNAME is checked inside the unitInfoJson extra passed
        // on.
        server.reply("r1/mobile/bjddw/dwgl/findCheckInfoByMainCardInfo", "{\"CODE\":\"000\",\"MSG\":\"\",\"DATA\":[{\"ID\":5,\"DWID\":7,"
                + "\"TYPE\":\"GGCS\",\"LRRNAME\":\"李四\",\"LRSJ\":\"2020-03-04\",\"ISCHANGE\":1}]}");
        Intent intent = new Intent().putExtra("id", "7"); // as the unit archive's row opens it
        DocumentSupervisionRecordActivity records = Robolectric.buildActivity(DocumentSupervisionRecordActivity.class, intent).setup().get();
        RecyclerView rows = records.findViewById(R.id.rv_record);
        // The adapter may not be set when the wait starts, so it is null-checked before its count
        // is read.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1 && rows.isShown() && rows.getChildCount() == 1);
        // The whole recorded request is searched for ID=7, the id extra the screen was started
        // with.
        String asked = server.requests("r1/mobile/bjddw/dwgl/findCheckInfoByMainCardInfo").get(0).toString();
        assertTrue(asked, asked.contains("ID=7"));

        tap(rows.getChildAt(0).findViewById(R.id.root));
        Intent details = shadowOf(records).getNextStartedActivity();
        assertEquals(SupervisionDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("7", details.getStringExtra("id"));
        assertTrue(details.getStringExtra("unitInfoJson").contains("\"LRRNAME\":\"李四\""));
    }

    @Test
    public void randomCheckTasksAreListedWithTheirCount() {
        // totalRow arrives as the string "2", and the screen shows it unchanged in tv_num.
        server.reply("mobile/SSJ_PAGING", "{\"CODE\":\"000\",\"MSG\":\"\",\"totalRow\":\"2\",\"list\":[{\"RWID\":1,\"RWLX\":2,\"DWMC\":\"长沙宾馆\","
                + "\"DWLX\":\"GGCS\"},{\"RWID\":2,\"RWLX\":2,\"DWMC\":\"湘江浴室\",\"DWLX\":\"GGCS\"}]}");
        RandomProcessActivity random = Robolectric.buildActivity(RandomProcessActivity.class).setup().get();
        RecyclerView rows = random.findViewById(R.id.rv_option);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        String sent = server.requests("mobile/SSJ_PAGING").get(0).params();
        // Only the presence of GJ_USERID, g5 and PAGENUMBER is checked, not how they are paired.
        assertTrue(sent, sent.contains("GJ_USERID") && sent.contains("g5") && sent.contains("PAGENUMBER"));
        assertEquals("2", ((TextView) random.findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void aProvincialUnitIsSavedWithTheFieldsTyped() {
        server.reply("r1/mobile/bjddw/dwgl/saveConpanyEntityInfo", "{\"CODE\":\"000\",\"MSG\":\"保存成功\"}");
        Intent intent = new Intent().putExtra("companyName", "湘江浴室"); // as the unit archive's add button opens it
        DocProvincialInstitutionsAddActivity add = Robolectric.buildActivity(DocProvincialInstitutionsAddActivity.class, intent).setup().get();
        idle();
        // The companyName extra fills the name field in advance.
        assertEquals("湘江浴室", text(add, R.id.et_company_name));

        // a required field left empty is refused with the screen's message
        tap(add.findViewById(R.id.btn_submit));
        idle();
        // The empty unit type is refused first, though the name is already filled.
        assertEquals("单位类型不能为空!!!", ShadowToast.getTextOfLatestToast());

        // the unit type comes from the shared choice list, with its code
        tap(add.findViewById(R.id.et_unit_type));
        Intent choice = shadowOf(add).getNextStartedActivity();
        assertEquals(CustomeItemListViewActivity.class.getName(), choice.getComponent().getClassName());
        // The choice screen's reply is delivered by hand with request code 4 and extras Name and
        // Coed; Coed 01 is what the save sends as DWLX.
        shadowOf(add).receiveResult(choice, 4, new Intent().putExtra("Name", "公共场所").putExtra("Coed", "01"));
        type(add, R.id.et_business_address, "芙蓉路1号");
        type(add, R.id.et_register_address, "芙蓉路2号");
        type(add, R.id.et_person_charge, "王五");
        type(add, R.id.et_certificate_name, "营业执照");
        type(add, R.id.et_certificate_code, "9143");
        type(add, R.id.et_tel, "0731");
        type(add, R.id.et_economic_type, "私营");
        // Typed as two numbers split by a slash; the save must send them as LONGITUDE=112.9 and
        // LATITUDE=28.2.
        type(add, R.id.et_latitude_and_longitude, "112.9/28.2");
        tap(add.findViewById(R.id.btn_submit));
        // Finishing is awaited so the save request has been recorded before it is read.
        waitFor(add::isFinishing);

        String sent = server.requests("r1/mobile/bjddw/dwgl/saveConpanyEntityInfo").get(0).params();
        assertTrue(sent, sent.contains("BJDDW=湘江浴室") && sent.contains("DWLX=01") && sent.contains("FDDBR=王五")
                && sent.contains("LONGITUDE=112.9") && sent.contains("LATITUDE=28.2"));
        // The screen ends with RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    private static String text(Activity activity, int id) {
        // The id must name a TextView, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the EditText's text directly, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
