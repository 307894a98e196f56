/*
 * Checks that the patrol task list queries again with the profession chosen in its first filter
 * tab. The activity's first RCJD_PAGING request is checked first. Selecting tab 0 then shows the
 * MajorUnitScreenPopupWindow singleton, and its 公共场所 row is tapped. A second request must carry
 * JCKLX GGCS and a page size of 20, and the tab's custom view must show the picked name.
 */
package net.quarelin.hes.ui;

import static net.quarelin.hes.testing.Ui.tap;
import static net.quarelin.hes.ui.Ui.idle;
import static net.quarelin.hes.ui.Ui.laidOut;
import static net.quarelin.hes.ui.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.ui.activity.PatrolSuperviseActivity;
import net.quarelin.hes.ui.popupwindow.MajorUnitScreenPopupWindow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Patrol task list: the profession picked in the first filter tab is sent with the next query. */
@RunWith(RobolectricTestRunner.class)
public class PatrolSuperviseTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void pickedProfessionFiltersTheTasks() {
        // Login's static resources and user id are set before the activity is built, because the
        // screen reads them while starting.
        Login._R = RuntimeEnvironment.getApplication().getResources();
        Login.UserId = "5";
        server.reply("r1/mobile/RCJD_PAGING", "{\"CODE\":\"000\",\"totalRow\":0,\"list\":[]}");
        PatrolSuperviseActivity patrol = Robolectric.buildActivity(PatrolSuperviseActivity.class).setup().get();
        idle();
        // Exactly one request must come before the filter, so the later count of two shows the
        // pick caused a new query.
        waitFor(() -> server.requests("r1/mobile/RCJD_PAGING").size() == 1);
        assertTrue(server.requests("r1/mobile/RCJD_PAGING").get(0).params().contains("\"RWFW\":\"3\""));

        TabLayout tabs = patrol.findViewById(R.id.tablayout);
        tabs.getTabAt(0).select();
        idle();
        // The popup is reached through its INSTANCE field rather than the activity's view tree.
        RecyclerView rows = laidOut(MajorUnitScreenPopupWindow.INSTANCE.getBinding().recycleView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = rows.getChildAt(i).findViewById(R.id.tv_type);
            // Every row with that text is tapped; the loop keeps going after a match.
            if ("公共场所".contentEquals(row.getText())) tap(row);
        }
        idle();
        waitFor(() -> server.requests("r1/mobile/RCJD_PAGING").size() == 2);

        String sent = server.requests("r1/mobile/RCJD_PAGING").get(1).params();
        assertTrue(sent, sent.contains("\"JCKLX\":\"GGCS\"") && sent.contains("\"PAGESIZE\":20"));
        assertEquals("公共场所", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_name)).getText().toString());
    }
}
