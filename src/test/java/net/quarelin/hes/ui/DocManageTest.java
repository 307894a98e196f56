/*
 * Walks from the unit archives screen into one unit's daily supervision screen under Robolectric,
 * with each network path answered by canned JSON registered on the server rule before the screen
 * asks for it. openUnit is the shared route: it registers the unit list, unit details, task paging
 * and area paging replies, taps the one unit row, then builds DailySupervisionActivity by hand
 * from the intent the archives screen fired. SupervisionDetailsTest reuses that route. The tests
 * check that the pager and its radio tabs move together, that the records page pages tasks of unit
 * 7, and that profession cards appear only once their sub-card list is set.
 */
package net.quarelin.hes.ui;

import static net.quarelin.hes.ui.Ui.idle;
import static net.quarelin.hes.ui.Ui.waitFor;
import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.ui.activity.DailySupervisionActivity;
import net.quarelin.hes.ui.activity.DocManageActivity;
import net.quarelin.hes.ui.fragment.ProfessionDetailsFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Unit archives: a licensed unit found in the first tab opens its daily supervision (professions and records). */
@RunWith(RobolectricTestRunner.class)
public class DocManageTest {

    /** Unit 7 with its one public-place card. */
    private static final String UNIT = "{\"CODE\":\"000\",\"DATA\":{\"ID\":\"7\",\"BJDDW\":\"长沙宾馆\","
            + "\"IMAGELIST\":[],\"LIST\":[{\"ID\":\"31\",\"ID_GJ\":\"\",\"R_ID\":\"\",\"TYPE\":\"GGCS\",\"USERID\":\"5\","
            + "\"USERFULLNAME\":\"李四\",\"LRSJ\":\"2020-01-01\",\"ISCHANGE\":1,\"JSON\":\"{}\"}]}}";

    /**
     * JUnit builds a new test object for each test method, so each test gets its own rule instance
     * and registers its own replies on it.
     */
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Login keeps static fields that the screens read, so they are set again before every test
     * rather than relying on an earlier test.
     */
    @Before
    public void loggedIn() {
        Login._R = RuntimeEnvironment.getApplication().getResources();
        // The card in UNIT carries USERID 5, the same id as this user.
        Login.UserId = "5";
        Login.UserOrgId = "88";
    }

    @Test
    public void licensedUnitOpensItsDailySupervision() {
        // openUnit already asserted that the archives screen passed id 7 in the intent this screen
        // was built from.
        DailySupervisionActivity supervision = openUnit(server);
        idle();
        // Index 0 of the fragment list is the professions page.
        View professions = supervision.getSupportFragmentManager().getFragments().get(0).requireView();
        RecyclerView cards = professions.findViewById(R.id.rv_supervision_type);
        // Waits for exactly one card, matching the single entry in UNIT's LIST.
        waitFor(() -> cards.getAdapter().getItemCount() == 1);

        // a swipe turns to the records page and checks its tab; the tabs turn the pages too
        ViewPager pages = supervision.findViewById(R.id.viewPager);
        // A fake drag by minus 0.7 of the pager width moves the content left toward the next page;
        // at a width of 480 px that is -336 px, past half a page, so on release the pager settles
        // on page 1 rather than springing back.
        pages.beginFakeDrag();
        pages.fakeDragBy(-pages.getWidth() * 0.7f);
        pages.endFakeDrag();
        idle();
        // Checking both the page and the checked radio button shows that a swipe drives the tabs,
        // and the taps below show the reverse.
        assertEquals(1, pages.getCurrentItem());
        assertEquals(R.id.rb_supervise_record, ((RadioGroup) supervision.findViewById(R.id.radio_group)).getCheckedRadioButtonId());
        // tap from the testing Ui waits on the main looper until the button is shown with a
        // non-zero size before clicking, so no extra idle is needed between these taps.
        tap(supervision.findViewById(R.id.rb_profession_details));
        assertEquals(0, pages.getCurrentItem());
        tap(supervision.findViewById(R.id.rb_supervise_record));
        assertEquals(1, pages.getCurrentItem());

        // Index 1 is the records page, created because the pager has just shown it.
        View records = supervision.getSupportFragmentManager().getFragments().get(1).requireView();
        RecyclerView tasks = records.findViewById(R.id.rv_record);
        // Requiring a child view as well as an adapter count means the row is bound and laid out,
        // which findText needs since it only matches shown TextViews.
        waitFor(() -> tasks.getAdapter().getItemCount() == 1 && tasks.getChildCount() == 1);
        assertNotNull(net.quarelin.hes.testing.Ui.findText(tasks, "日常监督检查"));
        // The request text doubles as the assertion message, so a failure prints what was actually
        // sent.
        String sent = server.requests("r1/mobile/PAGING_TASK").get(0).toString();
        assertTrue(sent, sent.contains("ID=7"));
    }

    /** The professions page shows the cards only once the sub-cards that card maintenance hands on are loaded. */
    @Test
    public void theCardsShowOnceTheirSubCardsAreLoaded() throws Exception {
        // Empty area and task replies keep the other pages quiet so only the unit load decides
        // what this test sees.
        server.reply("r1/mobile/SUPERVISE_AREA_PAGING", "{\"totalPage\":0,\"list\":[]}");
        server.reply("r1/mobile/PAGING_TASK", "{\"CODE\":\"000\",\"list\":[]}");
        // the unit does not load at first, so the page offers a retry
        Intent unit = new Intent(RuntimeEnvironment.getApplication(), DailySupervisionActivity.class).putExtra("id", "7")
                .putExtra("dwxx", "{\"DWID\":\"7\",\"BJDDW\":\"长沙宾馆\",\"SHYYSID\":\"S1\"}");
        // Only the sub-card with ID S1 is served; it is the unit's SHYYSID card named in the dwxx
        // extra.
        server.reply("mobile/DWSBX_GET", "{\"CODE\":\"000\",\"ID\":\"S1\"}");
        // No findConpanyAllInfoById reply exists yet, so the first unit load fails and the page
        // shows "加载失败" as a retry.
        DailySupervisionActivity supervision = Robolectric.buildActivity(DailySupervisionActivity.class, unit).setup().get();
        ProfessionDetailsFragment professions = (ProfessionDetailsFragment) supervision.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> net.quarelin.hes.testing.Ui.findText(professions.requireView(), "加载失败") != null);
        RecyclerView cards = professions.requireView().findViewById(R.id.rv_supervision_type);
        // A one-element array lets the anonymous observer write a result that the test reads
        // afterwards.
        boolean[] subCardsLoaded = new boolean[1];
        // Registered before the retry so it sees every change notice the reload sends; each notice
        // overwrites the flag, so after the wait it reflects the last one.
        cards.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                try {
                    // Reading a Kotlin lateinit property before it is set throws
                    // UninitializedPropertyAccessException, which is caught and counted as not
                    // loaded.
                    subCardsLoaded[0] = professions.getDaughterCardInfoList() != null;
                } catch (kotlin.UninitializedPropertyAccessException e) {
                    subCardsLoaded[0] = false;
                }
            }
        });
        // The unit reply is registered only now, so the retry tap below is what makes the load
        // succeed.
        server.reply("r1/mobile/bjddw/dwgl/findConpanyAllInfoById", UNIT);
        tap(net.quarelin.hes.testing.Ui.findText(professions.requireView(), "加载失败"));
        waitFor(() -> cards.getAdapter().getItemCount() == 1);
        // True only if the sub-card list was already set when the adapter last announced its
        // change, i.e. cards were never shown ahead of their sub-cards.
        assertTrue(subCardsLoaded[0]);
        // the unit has no GGCSID key; its SHYYSID card after it is still loaded
        assertEquals("S1", new JSONObject(professions.getDaughterCardInfoList()[1]).getString("ID"));
    }

    /** Unit archives (a workbench entry, no extras): the licensed unit 7 from the first tab opens its daily supervision. */
    static DailySupervisionActivity openUnit(StandInServer server) {
        // One unit, DWID 7 with TYPE 01, so the first tab lists a single row.
        server.reply("r1/mobile/bjddw/dwgl/queryConpanyEntityInfo", "{\"CODE\":\"000\",\"totalRow\":\"1\",\"list\":[{\"DWID\":\"7\","
                + "\"BJDDW\":\"长沙宾馆\",\"BUSADDR\":\"芙蓉路1号\",\"CREATORFULLNAME\":\"张三\",\"CREATETIME\":\"2020-01-01\",\"JJLXDM\":\"\",\"TYPE\":\"01\"}]}");
        server.reply("r1/mobile/bjddw/dwgl/findConpanyAllInfoById", UNIT);
        // The one task's title is what the records page is later searched for.
        server.reply("r1/mobile/PAGING_TASK", "{\"CODE\":\"000\",\"list\":[{\"TASK_ID\":\"t1\",\"TASK_TITLE\":\"日常监督检查\",\"TASK_TYPE\":1,"
                + "\"LRR_NAME\":\"李四\",\"CREATE_TIME\":\"2020-02-03 10:00:00\"}]}");
        server.reply("r1/mobile/SUPERVISE_AREA_PAGING", "{\"totalPage\":0,\"list\":[]}");

        // Built with no intent extras, the way the workbench entry starts it.
        DocManageActivity archives = Robolectric.buildActivity(DocManageActivity.class).setup().get();
        idle();
        View licensed = archives.getSupportFragmentManager().getFragments().get(0).requireView();
        RecyclerView units = licensed.findViewById(R.id.recycleView);
        // Waits for the row to be bound and laid out so getChildAt(0) below is not null.
        waitFor(() -> units.getAdapter().getItemCount() == 1 && units.getChildCount() == 1);
        // anyMatch is used because the list path may be requested more than once; at least one
        // request must ask for TYPE 01.
        assertTrue(server.requests("r1/mobile/bjddw/dwgl/queryConpanyEntityInfo").stream().anyMatch(r -> r.params().contains("TYPE=01")));

        tap(units.getChildAt(0).findViewById(R.id.root));
        // Robolectric only records the started intent instead of launching the screen, so the next
        // screen is built by hand from that same intent.
        Intent daily = shadowOf(archives).getNextStartedActivity();
        assertEquals(DailySupervisionActivity.class.getName(), daily.getComponent().getClassName());
        assertEquals("7", daily.getStringExtra("id"));
        // Building from the recorded intent gives the new screen exactly the extras the archives
        // screen passed.
        return Robolectric.buildActivity(DailySupervisionActivity.class, daily).setup().get();
    }
}
