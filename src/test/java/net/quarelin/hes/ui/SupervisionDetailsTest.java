package net.quarelin.hes.ui;

import static net.quarelin.hes.ui.Ui.idle;
import static net.quarelin.hes.ui.Ui.laidOut;
import static net.quarelin.hes.ui.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.inspection.cjk.Gjcjk_Activity;
import net.quarelin.hes.inspection.shcp.Gjjck_Activity_Sscp;
import net.quarelin.hes.model.DaughterCardDetailsModel;
import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.ui.activity.AddListActivity;
import net.quarelin.hes.ui.activity.DetectionTypeActivity;
import net.quarelin.hes.ui.activity.EntourageActivity;
import net.quarelin.hes.ui.activity.ShuiqiInfoClassActivity;
import net.quarelin.hes.ui.activity.SupervisionDetailsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** One supervision record of a unit as the record list opens it (id, taskId, unitInfoJson): its check cards, checks and escort. */
@RunWith(RobolectricTestRunner.class)
public class SupervisionDetailsTest {

    @Rule
    public StandInServer server = new StandInServer();

    private static final String UNIT = "{\"CODE\":\"000\",\"DATA\":{\"ID\":\"7\",\"BJDDW\":\"长沙宾馆\",\"IMAGELIST\":[],"
            + "\"LIST\":[{\"ID\":\"31\",\"ID_GJ\":\"\",\"R_ID\":\"\",\"TYPE\":\"XX\",\"USERID\":\"5\",\"ISCHANGE\":1,\"JSON\":\"{}\"}]}}";

    @Before
    public void loggedIn() {
        Login._R = RuntimeEnvironment.getApplication().getResources();
        Login.UserId = "5";
        Login.UserOrgId = "88";
        Login.QXORGID = "88";
    }

    @Test
    public void aCardAddedToTheTaskOpensItsDetection() {
        server.reply("AllTypeList", UNIT);
        server.reply("r1/mobile/bjddw/dwgl/findConpanyAllInfoById", UNIT);
        server.reply("r1/mobile/JDCJ_GET", "{\"ID\":\"j1\",\"JCKLX\":\"XX\"}");
        SupervisionDetailsActivity details = start();
        RecyclerView cards = details.findViewById(R.id.rv_cards_add);
        // the task's own card is loaded with the task
        waitFor(() -> cards.getAdapter().getItemCount() == 2);
        assertTrue(server.requests("r1/mobile/GET_TASK_INFO").get(0).params().contains("TASK_ID=t1"));

        // the footer adds a check type: the unit's types are asked for first, then the type list opens
        laidOut(cards).getChildAt(1).findViewById(R.id.footer).performClick();
        waitFor(() -> server.requests("AllTypeList").size() == 1);
        assertTrue(server.requests("AllTypeList").get(0).params().contains("ID=7"));
        Intent add = next(details);
        assertEquals(AddListActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("addType", add.getStringExtra("type"));
        assertEquals("7", add.getStringExtra("orgId"));
        assertEquals("t1", add.getStringExtra("rwid"));

        AddListActivity types = Robolectric.buildActivity(AddListActivity.class, add).setup().get();
        RecyclerView rows = types.findViewById(R.id.rv_type);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(server.requests("r1/mobile/bjddw/dwgl/findConpanyAllInfoById").get(0).params().contains("ID=7"));
        TextView school = laidOut(rows).getChildAt(0).findViewById(R.id.tv_type);
        assertEquals("学校和托幼机构卫生", school.getText().toString());
        school.performClick();
        waitFor(() -> cards.getAdapter().getItemCount() == 3);
        assertTrue(types.isFinishing());

        // the new card (above the footer) opens the detection of its type
        laidOut(cards).getChildAt(1).findViewById(R.id.tv_detection).performClick();
        idle();
        Intent detection = next(details);
        assertEquals(DetectionTypeActivity.class.getName(), detection.getComponent().getClassName());
        assertEquals("XX", detection.getStringExtra("type"));

        DetectionTypeActivity detect = Robolectric.buildActivity(DetectionTypeActivity.class, detection).setup().get();
        waitFor(() -> shadowOf(detect).peekNextStartedActivity() != null);
        assertEquals("学校和托幼机构卫生", ((TextView) detect.findViewById(R.id.tv_type)).getText().toString());
        Intent form = shadowOf(detect).getNextStartedActivity();
        assertEquals(Gjcjk_Activity.class.getName(), form.getComponent().getClassName());
        assertEquals("XX", form.getStringExtra("JCKLX"));
        assertEquals("{\"ID\":\"j1\",\"JCKLX\":\"XX\"}", form.getStringExtra("SELECTED_INFO_JCK"));
        assertEquals(1, server.requests("r1/mobile/JDCJ_GET").size());
    }

    @Test
    public void waterProductCheckReturnsItsTaskToTheRecord() {
        server.reply("r1/mobile/SJYYS_PROD_LIST", "{\"list\":[{\"CPMC\":\"净水器\"}]}");
        server.reply("mobile/DWSBX_GET", "{\"ID\":\"40\",\"ID_GJ\":\"g1\",\"DWID\":\"7\"}");
        SupervisionDetailsActivity details = start();
        DaughterCardDetailsModel card = new Gson().fromJson("{\"ID\":40,\"ID_GJ\":\"g1\",\"DWID\":\"7\"}", DaughterCardDetailsModel.class);

        details.openInvestigateForWater(card, "SJYYS");
        idle();
        ShadowActivity.IntentForResult water = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(ShuiqiInfoClassActivity.class.getName(), water.intent.getComponent().getClassName());
        assertEquals("40", water.intent.getStringExtra("productionId"));
        assertEquals("t1", water.intent.getStringExtra("rwid"));

        ShuiqiInfoClassActivity products = Robolectric.buildActivity(ShuiqiInfoClassActivity.class, water.intent).setup().get();
        waitFor(() -> shadowOf(products).peekNextStartedActivityForResult() != null);
        assertTrue(server.requests("r1/mobile/SJYYS_PROD_LIST").get(0).params().contains("SJYYSID=40"));
        String sent = server.requests("mobile/DWSBX_GET").get(0).params();
        assertTrue(sent, sent.contains("\"ID\":\"40\""));
        ShadowActivity.IntentForResult check = shadowOf(products).getNextStartedActivityForResult();
        assertEquals(Gjjck_Activity_Sscp.class.getName(), check.intent.getComponent().getClassName());
        assertEquals("SJYYS", check.intent.getStringExtra("JCKLX"));
        assertEquals("g1", check.intent.getStringExtra("ID_GJ"));
        assertTrue(check.intent.getStringExtra("SELECTED_INFO_SHCP").contains("净水器"));

        // the check's task id comes back through the water screen to the record
        Intent done = new Intent().putExtra("rwid", "t9");
        shadowOf(products).receiveResult(check.intent, Activity.RESULT_OK, done);
        assertTrue(products.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(products).getResultCode());
        shadowOf(details).receiveResult(water.intent, shadowOf(products).getResultCode(), shadowOf(products).getResultIntent());
        assertEquals("t9", details.getTaskId());

        // a unit without water products is refused and no check opens
        server.reply("r1/mobile/SJYYS_PROD_LIST", "{\"list\":[]}");
        while (shadowOf(details).getNextStartedActivity() != null) {
            // the screens started so far are kept app-wide
        }
        ShuiqiInfoClassActivity none = Robolectric.buildActivity(ShuiqiInfoClassActivity.class, water.intent).setup().get();
        waitFor(none::isFinishing);
        assertEquals("该单位没有涉水产品，不能开始检查", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(none).peekNextStartedActivity());
    }

    @Test
    public void thePickedOfficerIsShownAsEscort() {
        server.reply("r1/mobile/SUPERVISE_PAGING", "{\"totalRow\":1,\"list\":[{\"ID\":3,\"USERFULLNAME\":\"李四\",\"USERNAME\":\"ls\","
                + "\"ORGNAME\":\"卫生监督所\",\"PHOTO\":\"\",\"URL\":\"\"}]}");
        SupervisionDetailsActivity details = start();
        details.findViewById(R.id.ll_entourage_bg).performClick();
        Intent pick = next(details);
        assertEquals(EntourageActivity.class.getName(), pick.getComponent().getClassName());

        EntourageActivity officers = Robolectric.buildActivity(EntourageActivity.class, pick).setup().get();
        officers.findViewById(R.id.btn_company_query).performClick();
        idle();
        assertEquals("陪同人员姓名不能为空!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requests("r1/mobile/SUPERVISE_PAGING").size());

        ((EditText) officers.findViewById(R.id.et_company_name)).setText("李");
        officers.findViewById(R.id.btn_company_query).performClick();
        RecyclerView rows = officers.findViewById(R.id.recycleView);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        String sent = server.requests("r1/mobile/SUPERVISE_PAGING").get(0).params();
        assertTrue(sent, sent.contains("USERFULLNAME=李") && sent.contains("ORGID=88"));
        assertEquals("总计:1条", ((TextView) officers.findViewById(R.id.tv_total_size)).getText().toString());

        laidOut(rows).getChildAt(0).findViewById(R.id.root).performClick();
        TextView escort = details.findViewById(R.id.tv_entourage);
        waitFor(() -> "李四".contentEquals(escort.getText()));
        assertTrue(officers.isFinishing());
    }

    private SupervisionDetailsActivity start() {
        server.reply("r1/mobile/GET_TASK_INFO", "{\"COMP_NAME\":\"长沙宾馆\",\"dwlx_list\":[{\"DWLX\":\"GG\"}]}");
        Intent intent = new Intent().putExtra("id", "7").putExtra("taskId", "t1")
                .putExtra("unitInfoJson", "{\"ID\":7,\"BJDDW\":\"长沙宾馆\",\"XXID\":\"31\"}");
        SupervisionDetailsActivity details = Robolectric.buildActivity(SupervisionDetailsActivity.class, intent).setup().get();
        idle();
        return details;
    }

    /** The next screen the activity starts (waits for the request that comes before it). */
    private static Intent next(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
