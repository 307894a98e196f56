/*
 * Checks that the workbench tab of Main_Page builds its entries from the menu list the server
 * returns. It also checks that tapping an entry starts the activity whose class name that entry's
 * href carries. The test signs in against the rule's server, switches to the workbench and polls
 * until the entry's label is drawn. Only then does it tap the entry.
 */
package net.quarelin.hes.shell;

import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.Main_Page;
import net.quarelin.hes.mainpage.mysettings.M10_Privacy;
import net.quarelin.hes.testing.Session;
import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void workbenchShowsTheUsersMenuAndOpensTheScreenAnEntryNames() throws Exception {
        // The child entry's href is M10_Privacy's fully qualified class name, so the started
        // activity can be checked by class; the parent group "系统设置" has an empty href and only
        // heads the list.
        server.reply("r1/mobile/getSysMenuListByUserid", "[{\"name\":\"系统设置\",\"icon\":\"\",\"href\":\"\",\"children\":["
                + "{\"name\":\"隐私政策\",\"icon\":\"ic_home_grdagl\",\"itemdesc\":\"\",\"href\":\"" + M10_Privacy.class.getName() + "\"}]}]");
        Main_Page page = Robolectric.buildActivity(Main_Page.class, Session.signIn(server)).setup().get();
        tap(page.findViewById(R.id.rb_workbench));

        Ui.waitUntil("the menu entry", () -> Ui.findText(page.getWindow().getDecorView(), "隐私政策") != null);
        assertNotNull(Ui.findText(page.getWindow().getDecorView(), "系统设置"));
        // The menu endpoint must have been hit at least twice by now; the exact count is left
        // open.
        assertTrue(server.requests("r1/mobile/getSysMenuListByUserid").size() >= 2);

        // The tap goes to the label's parent view, the row, not to the TextView found by its text.
        tap(((View) Ui.findText(page.getWindow().getDecorView(), "隐私政策").getParent()));
        assertNotNull(Session.started(M10_Privacy.class));
    }
}
