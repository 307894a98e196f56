/*
 * Walks the contacts tab of the main page against canned replies. The first test drills from the
 * own organisation to a department and then a person, checking the id sent at each step and that
 * the person's card dials the mobile number. The second test opens the department list and checks
 * that the back arrow at its top leaves the list in place.
 */
package net.quarelin.hes.shell;

import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.Main_Page;
import net.quarelin.hes.mainpage.contact.ContactDetailActivity;
import net.quarelin.hes.mainpage.contact.ContactTwoFragment;
import net.quarelin.hes.testing.Session;
import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void drillsFromOwnOrganisationToAPersonAndDials() throws Exception {
        server.reply("r1/mobile/getSysOrgInfoById", "{\"ID\":\"301\",\"ORGNAME\":\"示例县卫生健康委员会\",\"ORGLEVEL\":\"3\"}");
        server.reply("r1/mobile/getSysDeptListByOrgid", "[{\"ID\":\"11\",\"DEPTNAME\":\"监督一科\"}]");
        server.reply("r1/mobile/getSysUserListByDeptid", "[{\"ID\":\"7\",\"USERFULLNAME\":\"李四\",\"LXDH\":\"13900000002\",\"TEL\":\"\"}]");
        server.reply("r1/mobile/getOrgAndDeptListById", "{\"DEPT\":[],\"ORG\":[]}");
        Main_Page page = Robolectric.buildActivity(Main_Page.class, Session.signIn(server)).setup().get();
        tap(page.findViewById(R.id.rb_contact));
        View root = page.getWindow().getDecorView();

        Ui.waitUntil("the own organisation", () -> Ui.findText(root, "示例县卫生健康委员会") != null);
        // The organisation request carries ORGID=301, the same id the reply returns.
        assertTrue(server.requests("r1/mobile/getSysOrgInfoById").get(0).params().contains("ORGID=301"));
        // Each label's parent, the row that holds it, is tapped rather than the text view itself.
        tap(((View) Ui.findText(root, "示例县卫生健康委员会").getParent()));
        Ui.waitUntil("its departments", () -> Ui.findText(root, "监督一科") != null);
        tap(((View) Ui.findText(root, "监督一科").getParent()));
        Ui.waitUntil("the department's people", () -> Ui.findText(root, "李四") != null);
        assertTrue(server.requests("r1/mobile/getSysUserListByDeptid").get(0).params().contains("DEPTID=11"));
        tap(((View) Ui.findText(root, "李四").getParent()));

        // The person's card is started, not shown, so the test builds it from the queued intent.
        Intent detail = Session.started(ContactDetailActivity.class);
        assertNotNull(detail);
        ContactDetailActivity card = Robolectric.buildActivity(ContactDetailActivity.class, detail).setup().get();
        tap(card.findViewById(R.id.voiceCall));
        Intent dial = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial uses LXDH, since TEL is empty in the reply.
        assertEquals("tel:13900000002", dial.getDataString());
    }

    @Test
    public void backArrowAtTheTopOfTheDepartmentsKeepsThem() throws Exception {
        server.reply("r1/mobile/getOrgAndDeptListById", "{\"DEPT\":[{\"ID\":\"11\",\"DEPTNAME\":\"监督一科\"}],\"ORG\":[]}");
        Main_Page page = Robolectric.buildActivity(Main_Page.class, Session.signIn(server)).setup().get();
        tap(page.findViewById(R.id.rb_contact));
        // Opens the department list under the contacts tab.
        tap(page.findViewById(R.id.rl_depart));
        // The department list is a child fragment of one of the main page's tab fragments, so the
        // search goes one level down.
        View departments = page.getSupportFragmentManager().getFragments().stream()
                .flatMap(tab -> tab.getChildFragmentManager().getFragments().stream())
                .filter(f -> f instanceof ContactTwoFragment).findFirst().get().getView();
        SwipeRefreshLayout swipe = departments.findViewById(R.id.swipe_post);
        // Waits until the list shows and the refresh spinner has stopped, so that the tap below
        // acts on a loaded list.
        Ui.waitUntil("the departments", () -> Ui.findText(departments, "监督一科") != null && !swipe.isRefreshing());

        tap(departments.findViewById(R.id.title_left));
        // At the top of the departments, the back arrow leaves the list showing.
        assertNotNull(Ui.findText(departments, "监督一科"));
    }
}
