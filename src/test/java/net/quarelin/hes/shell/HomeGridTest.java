/*
 * Signs in once and checks which screen each home-grid tile starts as the user's layer and admin
 * flag change. Login.LAYER and Login.User_JSONObject are static, so each change is followed by a
 * fresh Main_Page built from the same sign-in intent. Both values are put back in the finally
 * block.
 */
package net.quarelin.hes.shell;

import static net.quarelin.hes.testing.Ui.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.statisticalchart.echartHomeActivity;
import net.quarelin.hes.mainpage.Main_Page;
import net.quarelin.hes.patrol.M14_XCSP_Activity;
import net.quarelin.hes.testing.Session;
import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.testing.Ui;
import net.quarelin.hes.ui.activity.PatrolSuperviseActivity;
import net.quarelin.hes.eliminateTheEvil.M18_SHCE_QUERY;
import net.quarelin.hes.OnlineMtor.OnlineMtor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeGridTest {
    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void eachLayerTilesOpenTheirScreens() throws Exception {
        Intent main = Session.signIn(server);

        Main_Page page = home(main);
        // At the sign-in's own layer, 3, the 统计报表 tile opens the statistics hub.
        assertEquals(echartHomeActivity.class.getName(), tap(page, R.id.dk_gridview, "统计报表").getComponent().getClassName());

        try {
            // With ISADMIN set to YES, the grid gains a 扫黑除恶 tile.
            Login.User_JSONObject.put("ISADMIN", "YES");
            assertEquals(M18_SHCE_QUERY.class.getName(), tap(home(main), R.id.dk_gridview, "扫黑除恶").getComponent().getClassName());

            // Layer 4 brings a second grid, jd_gridview, which holds the 待办任务 tile.
            Login.LAYER = "4";
            page = home(main);
            assertEquals(PatrolSuperviseActivity.class.getName(), tap(page, R.id.dk_gridview, "档卡采集").getComponent().getClassName());
            assertEquals(M14_XCSP_Activity.class.getName(), tap(page, R.id.jd_gridview, "待办任务").getComponent().getClassName());

            Login.LAYER = "5";
            assertEquals(OnlineMtor.class.getName(), tap(home(main), R.id.dk_gridview, "在线检测").getComponent().getClassName());
        } finally {
            // the officer of the sign-in, for the tests that follow
            Login.LAYER = "3";
            Login.User_JSONObject.put("ISADMIN", "NO");
        }
    }

    /**
     * Builds the main page from the sign-in intent and waits until its grid view exists.
     */
    private static Main_Page home(Intent main) {
        Main_Page page = Robolectric.buildActivity(Main_Page.class, main).setup().get();
        Ui.waitUntil("the home grid", () -> page.findViewById(R.id.dk_gridview) != null);
        return page;
    }

    /** Taps the tile with that label and returns the screen it started. */
    private static Intent tap(Main_Page page, int grid, String label) {
        // Drains the application's queue of started activities, so the intent read after the tap
        // is the one that tap started.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        tapRow((GridView) page.findViewById(grid), label);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A tile that starts nothing fails with its label as the message.
        assertNotNull(label, started);
        return started;
    }
}
