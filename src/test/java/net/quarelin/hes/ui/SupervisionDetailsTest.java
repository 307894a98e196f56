/*
 * Reaches SupervisionDetailsActivity along the app's own route, through DocManageTest.openUnit,
 * the records tab and record t1, and checks the screens it leads to. start serves GET_TASK_INFO
 * with the dwlx_list each test passes, so every test chooses which check cards the record holds;
 * the card list then shows those cards followed by a footer card. Each next screen is caught with
 * Session.waitForStarted and built by hand from its intent, and results are fed back with
 * receiveResult, so a chain of screens is walked one step at a time. The tests cover adding a
 * check type, the investigate buttons opening an inspection form or the water-products screen, and
 * picking an escort officer.
 */
package net.quarelin.hes.ui;

import static net.quarelin.hes.ui.Ui.idle;
import static net.quarelin.hes.ui.Ui.waitFor;
import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Optional;
import java.util.function.Supplier;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.inspection.jck.Gjjck_Activity;
import net.quarelin.hes.inspection.shcp.Gjjck_Activity_Sscp;
import net.quarelin.hes.model.UserModel;
import net.quarelin.hes.testing.Session;
import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.ui.activity.AddListActivity;
import net.quarelin.hes.ui.activity.DailySupervisionActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** One supervision record of a unit as its records tab opens it (id, taskId, unitInfoJson): its check cards, checks and escort. */
@RunWith(RobolectricTestRunner.class)
public class SupervisionDetailsTest {

    /**
     * A new rule instance per test, so replies never carry over between tests.
     */
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Unit 7 with a single card of type XX.
     */
    private static final String UNIT = "{\"CODE\":\"000\",\"DATA\":{\"ID\":\"7\",\"BJDDW\":\"长沙宾馆\",\"IMAGELIST\":[],"
            + "\"LIST\":[{\"ID\":\"31\",\"ID_GJ\":\"\",\"R_ID\":\"\",\"TYPE\":\"XX\",\"USERID\":\"5\",\"ISCHANGE\":1,\"JSON\":\"{}\"}]}}";

    /**
     * Login statics are global and read by the screens, so all five are set before every test.
     */
    @Before
    public void loggedIn() {
        Login._R = RuntimeEnvironment.getApplication().getResources();
        Login.LAYER = "3";
        Login.UserId = "5";
        Login.UserOrgId = "88";
        // Both org ids are 88, the value the escort search is expected to send as ORGID.
        Login.QXORGID = "88";
    }

    @Test
    public void aCheckTypeAddedToTheTaskShowsAsACard() {
        // The AllTypeList path is answered with the same UNIT body.
        server.reply("AllTypeList", UNIT);
        // One GGCS card, so the list holds that card plus the footer.
        SupervisionDetailsActivity details = start(server, "[{\"DWLX\":\"GGCS\"}]");
        RecyclerView cards = details.findViewById(R.id.rv_cards_add);
        // the task's own card is loaded with the task
        waitFor(() -> cards.getAdapter().getItemCount() == 2 && cards.getChildCount() == 2);
        // The task info request names the record opened, t1.
        assertTrue(server.requests("r1/mobile/GET_TASK_INFO").get(0).params().contains("TASK_ID=t1"));

        // the footer adds a check type: the unit's types are asked for first, then the type list opens
        server.reply("r1/mobile/bjddw/dwgl/findConpanyAllInfoById", UNIT);
        // The footer is the child at position 1, after the single card.
        tap(cards.getChildAt(1).findViewById(R.id.footer));
        waitFor(() -> server.requests("AllTypeList").size() == 1);
        // The type request names unit 7, taken from the record.
        assertTrue(server.requests("AllTypeList").get(0).params().contains("ID=7"));
        // The type list screen is only recorded as started, so it is built by hand from this
        // intent below.
        Intent add = Session.waitForStarted(AddListActivity.class);
        assertEquals("addType", add.getStringExtra("type"));
        assertEquals("7", add.getStringExtra("orgId"));
        assertEquals("t1", add.getStringExtra("rwid"));

        AddListActivity types = Robolectric.buildActivity(AddListActivity.class, add).setup().get();
        RecyclerView rows = types.findViewById(R.id.rv_type);
        // Waits for the list to hold and lay out exactly one row so getChildAt(0) is not null.
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        TextView school = rows.getChildAt(0).findViewById(R.id.tv_type);
        assertEquals("学校和托幼机构卫生", school.getText().toString());
        tap(school);
        // Three items once the type is added: two cards and the footer.
        waitFor(() -> cards.getAdapter().getItemCount() == 3);
        assertTrue(types.isFinishing());
        assertNotNull(net.quarelin.hes.testing.Ui.findText(cards, "学校和托幼机构卫生"));
    }

    @Test
    public void investigationOpensTheCardsInspectionFormOrItsWaterProducts() {
        // The country id lives on a shared singleton and is set before any screen reads it.
        UserModel.INSTANCE.setCountryId("GJU1");
        server.reply("mobile/JDJC_CHECK_CF", "{\"CODE\":\"000\"}");
        // The save reply's RWID t1 is what the form later hands back as rwid.
        server.reply("r1/mobile/JDJC_SAVE", "{\"CODE\":\"000\",\"RWID\":\"t1\"}");
        // ID 40 and ID_GJ g1 from this reply reappear as the productionId and ID_GJ extras below;
        // the number 40 arrives as the string "40".
        server.reply("mobile/DWSBX_GET", "{\"ID\":40,\"ID_GJ\":\"g1\",\"DWID\":\"7\",\"ISCHANGE\":1,\"R_ID\":\"r1\",\"JGJB\":\"2\"}");
        server.reply("r1/mobile/SJYYS_PROD_LIST", "{\"list\":[{\"CPMC\":\"净水器\"}]}");
        // Two cards, CRB then SJYYS, so the list holds three items including the footer.
        SupervisionDetailsActivity details = start(server, "[{\"DWLX\":\"CRB\"},{\"DWLX\":\"SJYYS\"}]");
        RecyclerView cards = details.findViewById(R.id.rv_cards_add);
        // Only the two real cards need to be laid out; the footer may still be off screen.
        waitFor(() -> cards.getAdapter().getItemCount() == 3 && cards.getChildCount() >= 2);

        // 调查 on the infectious-disease card: its inspection form, saved as kind 4
        tap(cards.getChildAt(0).findViewById(R.id.tv_investigate));
        Intent form = Session.waitForStarted(Gjjck_Activity.class);
        String sent = server.requests("mobile/DWSBX_GET").get(0).params();
        // The card lookup sends the card type as DKLX inside a JSON body.
        assertTrue(sent, sent.contains("\"DKLX\":\"CRB\""));
        assertEquals("CRB", form.getStringExtra("JCKLX"));
        assertEquals("g1", form.getStringExtra("ID_GJ"));
        Gjjck_Activity inspection = Robolectric.buildActivity(Gjjck_Activity.class, form).setup().get();
        // Runs the looper so the form's start-up work has been handled before its fields are
        // filled.
        idle();
        ((EditText) inspection.findViewById(R.id.txt_rq)).setText("2024-05-06");
        // A date and one answer are given before submitting.
        tap(inspection.findViewById(R.id.ssjjck_ggcs_sfye_zc));
        tap(inspection.findViewById(R.id.btn_submit));
        // The submit first asks for confirmation; its positive button sends the save.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> server.requests("r1/mobile/JDJC_SAVE").size() == 1);
        String card = server.requests("r1/mobile/JDJC_SAVE").get(0).param("JDJC");
        // TASK_TYPE is sent as the string "4", not a number.
        assertTrue(card, card.contains("\"TASK_TYPE\":\"4\""));
        // yes on the success dialog hands the saved task id back to the record
        String saved = inspection.getString(R.string.cgjck);
        // getShownDialogs keeps every dialog shown so far, including the submit confirmation, so
        // the success dialog is picked by being still showing and by a title equal to the cgjck
        // string.
        Supplier<Optional<AlertDialog>> success = () -> ShadowAlertDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog && d.isShowing()).map(d -> (AlertDialog) d)
                .filter(d -> saved.equals(String.valueOf(shadowOf(d).getTitle()))).findFirst();
        waitFor(() -> success.get().isPresent());
        tap(success.get().get().getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(inspection::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(inspection).getResultCode());
        // The rwid handed back is the RWID t1 from the save reply.
        assertEquals("t1", shadowOf(inspection).getResultIntent().getStringExtra("rwid"));

        // 调查 on the water-products card: the products screen, then the products check
        tap(cards.getChildAt(1).findViewById(R.id.tv_investigate));
        Intent water = Session.waitForStarted(ShuiqiInfoClassActivity.class);
        assertEquals("40", water.getStringExtra("productionId"));
        assertEquals("t1", water.getStringExtra("rwid"));

        // The products screen loads its products and starts the products check by itself, with no
        // tap needed.
        ShuiqiInfoClassActivity products = Robolectric.buildActivity(ShuiqiInfoClassActivity.class, water).setup().get();
        Intent check = Session.waitForStarted(Gjjck_Activity_Sscp.class);
        // Products are asked for by SJYYSID 40, the card id from DWSBX_GET.
        assertTrue(server.requests("r1/mobile/SJYYS_PROD_LIST").get(0).params().contains("SJYYSID=40"));
        assertEquals("SJYYS", check.getStringExtra("JCKLX"));
        assertEquals("g1", check.getStringExtra("ID_GJ"));
        // The picked products passed on include the one product from the SJYYS_PROD_LIST reply.
        assertTrue(check.getStringExtra("SELECTED_INFO_SHCP").contains("净水器"));

        // the check's task id comes back through the water screen to the record
        Intent done = new Intent().putExtra("rwid", "t9");
        // Feeds the products screen a check result with rwid t9, as if the check had just
        // finished.
        shadowOf(products).receiveResult(check, Activity.RESULT_OK, done);
        assertTrue(products.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(products).getResultCode());
        // The products screen's own result is then fed to the details screen, which takes t9 as
        // its task id.
        shadowOf(details).receiveResult(water, shadowOf(products).getResultCode(), shadowOf(products).getResultIntent());
        assertEquals("t9", details.getTaskId());

        // a unit without water products is refused and no check opens
        server.reply("r1/mobile/SJYYS_PROD_LIST", "{\"list\":[]}");
        ShuiqiInfoClassActivity none = Robolectric.buildActivity(ShuiqiInfoClassActivity.class, water).setup().get();
        waitFor(none::isFinishing);
        assertEquals("该单位没有涉水产品，不能开始检查", ShadowToast.getTextOfLatestToast());
        // peekNextStartedActivity only looks, so null means this screen started nothing.
        assertNull(shadowOf(none).peekNextStartedActivity());
    }

    @Test
    public void thePickedOfficerIsShownAsEscort() {
        // One officer row; totalRow 1 drives the total label checked below.
        server.reply("r1/mobile/SUPERVISE_PAGING", "{\"totalRow\":1,\"list\":[{\"ID\":3,\"USERFULLNAME\":\"李四\",\"USERNAME\":\"ls\","
                + "\"ORGNAME\":\"卫生监督所\",\"PHOTO\":\"\",\"URL\":\"\"}]}");
        SupervisionDetailsActivity details = start(server, "[{\"DWLX\":\"GGCS\"}]");
        // The escort row is tapped only once it is shown, as a finger could.
        waitFor(() -> details.findViewById(R.id.ll_entourage_bg).isShown());
        tap(details.findViewById(R.id.ll_entourage_bg));
        Intent pick = Session.waitForStarted(EntourageActivity.class);

        EntourageActivity officers = Robolectric.buildActivity(EntourageActivity.class, pick).setup().get();
        // A search with an empty name is refused with a toast before any request is made, so no
        // request is recorded.
        tap(officers.findViewById(R.id.btn_company_query));
        assertEquals("陪同人员姓名不能为空!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requests("r1/mobile/SUPERVISE_PAGING").size());

        ((EditText) officers.findViewById(R.id.et_company_name)).setText("李");
        tap(officers.findViewById(R.id.btn_company_query));
        RecyclerView rows = officers.findViewById(R.id.recycleView);
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        String sent = server.requests("r1/mobile/SUPERVISE_PAGING").get(0).params();
        // The search sends the typed name and org 88.
        assertTrue(sent, sent.contains("USERFULLNAME=李") && sent.contains("ORGID=88"));
        assertEquals("总计:1条", ((TextView) officers.findViewById(R.id.tv_total_size)).getText().toString());

        // Tapping the officer row closes the pick screen and hands the name back to the record.
        tap(rows.getChildAt(0).findViewById(R.id.root));
        TextView escort = details.findViewById(R.id.tv_entourage);
        // Waits because the name reaches the record only after the hand-back is handled;
        // contentEquals compares against the CharSequence without converting it first.
        waitFor(() -> "李四".contentEquals(escort.getText()));
        assertTrue(officers.isFinishing());
    }

    /**
     * A record of unit 7 as the app opens it: unit archives → the unit's daily supervision → its records tab → record t1,
     * whose task holds the cards given.
     */
    public static SupervisionDetailsActivity start(StandInServer server, String cards) {
        // Registered before openUnit so the task reply is already there when the record screen is
        // built.
        server.reply("r1/mobile/GET_TASK_INFO", "{\"COMP_NAME\":\"长沙宾馆\",\"dwlx_list\":" + cards + "}");
        DailySupervisionActivity supervision = DocManageTest.openUnit(server);
        tap(supervision.findViewById(R.id.rb_supervise_record));
        // Index 1 of the daily supervision fragments is the records page.
        RecyclerView records = supervision.getSupportFragmentManager().getFragments().get(1).requireView().findViewById(R.id.rv_record);
        // Waits until the one record row is bound and laid out so its root can be tapped.
        waitFor(() -> records.getAdapter().getItemCount() == 1 && records.getChildCount() == 1);
        tap(records.getChildAt(0).findViewById(R.id.root));
        // The record screen is only recorded as started, so it is built from this intent, carrying
        // the extras the records tab gave it.
        Intent record = Session.waitForStarted(SupervisionDetailsActivity.class);
        SupervisionDetailsActivity details = Robolectric.buildActivity(SupervisionDetailsActivity.class, record).setup().get();
        // Runs the main looper once so the record's start-up work has been handled before the
        // caller uses it.
        idle();
        return details;
    }
}
