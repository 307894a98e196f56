/*
 * A single Robolectric test of Main_Page's workbench. The server rule returns a menu tree of
 * groups, entries and top tiles; Main_Page starts with the signed-in intent from Session.signIn,
 * and tapping the workbench tab shows that tree. The test checks each tile's background colour
 * from its itemdesc, that entries whose href names no screen do nothing, and that a valid entry
 * starts M10_Privacy.
 */
package net.quarelin.hes.shell;

import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
        // Tile template. %s fills itemdesc with a colour string, and href is the class name of the
        // screen the tile opens.
        String tile = "{\"name\":\"常用\",\"icon\":\"ic_home_grdagl\",\"itemdesc\":\"%s\",\"href\":\"" + M10_Privacy.class.getName() + "\"}";
        // The second tile's href is removed with replace, and the "旧版入口" entry names a class that
        // does not exist, giving two targets that lead nowhere.
        server.reply("r1/mobile/getSysMenuListByUserid", "[{\"name\":\"系统设置\",\"icon\":\"\",\"href\":\"\",\"children\":["
                + "{\"name\":\"隐私政策\",\"icon\":\"ic_home_grdagl\",\"itemdesc\":\"\",\"href\":\"" + M10_Privacy.class.getName() + "\"},"
                + "{\"name\":\"旧版入口\",\"icon\":\"ic_home_grdagl\",\"itemdesc\":\"\",\"href\":\"net.quarelin.hes.NoSuchScreen\"}]},"
                + "{\"name\":\"TOP\",\"icon\":\"\",\"href\":\"\",\"children\":[" + String.format(tile, "#111111") + ","
                + String.format(tile, "#222222").replace(M10_Privacy.class.getName(), "") + "," + String.format(tile, "#333333") + "]}]");
        Main_Page page = Robolectric.buildActivity(Main_Page.class, Session.signIn(server)).setup().get();
        tap(page.findViewById(R.id.rb_workbench));

        Ui.waitUntil("the menu entry", () -> Ui.findText(page.getWindow().getDecorView(), "隐私政策") != null);
        assertNotNull(Ui.findText(page.getWindow().getDecorView(), "系统设置"));
        // At least two menu requests are allowed, so the menu may be fetched again; the test does
        // not pin an exact count.
        assertTrue(server.requests("r1/mobile/getSysMenuListByUserid").size() >= 2);
        // each top tile keeps its own colour, the first and third sharing one background
        RecyclerView top = page.findViewById(R.id.rv_top);
        Ui.waitUntil("the top tiles", () -> top.getChildCount() == 3);
        // The colour string "#111111" has no alpha, so the drawable holds it as the opaque value
        // 0xFF111111.
        assertEquals(0xFF111111, ((GradientDrawable) top.getChildAt(0).findViewById(R.id.iv_bg).getBackground()).getColor().getDefaultColor());
        assertEquals(0xFF333333, ((GradientDrawable) top.getChildAt(2).findViewById(R.id.iv_bg).getBackground()).getColor().getDefaultColor());

        // an entry or tile naming no screen of the app does nothing
        tap(((View) Ui.findText(page.getWindow().getDecorView(), "旧版入口").getParent()));
        tap(top.getChildAt(1).findViewById(R.id.root));

        tap(((View) Ui.findText(page.getWindow().getDecorView(), "隐私政策").getParent()));
        // Session.started returns the intent recorded for that class, so a non-null result means
        // tapping the entry launched M10_Privacy.
        assertNotNull(Session.started(M10_Privacy.class));
    }
}
