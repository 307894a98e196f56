/*
 * Opens each task list with no reply queued for its endpoint and checks the failure message that
 * screen shows, one screen after another in a single test. open calls ShadowDialog.reset before
 * building each screen, so a dialog left by the previous screen cannot satisfy the next check.
 */
package net.quarelin.hes.tasks;

import static net.quarelin.hes.testing.Ui.tap;
import android.app.Activity;
import android.content.Intent;

import net.quarelin.hes.R;
import net.quarelin.hes.cases.M15_AJGL_QUERY;
import net.quarelin.hes.epidemicControl.M17_YQBG_QUERY;
import net.quarelin.hes.mission.M02_RCJD;
import net.quarelin.hes.randomProcess.M03_SSJRW;
import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.unlicensed.M12_WZXY_QUERY;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Error paths of the task lists: a list the server does not give shows each screen's own message. */
@RunWith(RobolectricTestRunner.class)
public class ListFailuresTest {
    @Rule
    public StandInServer server = new StandInServer();

    private static <T extends Activity> T open(Class<T> screen) {
        ShadowDialog.reset();
        // setup() runs the lifecycle through resume, which is where each list makes its first
        // request in this test.
        return Robolectric.buildActivity(screen, new Intent()).setup().get();
    }

    @Test
    public void listsTheServerDoesNotGiveShowTheScreensMessage() throws Exception {
        Tasks.login("3");
        Activity tasks = open(M02_RCJD.class);
        Tasks.message(tasks.getString(R.string.list_failure));

        Activity random = open(M03_SSJRW.class);
        Tasks.message(random.getString(R.string.error12));

        Activity unlicensed = open(M12_WZXY_QUERY.class);
        Tasks.message(unlicensed.getString(R.string.error14));

        // The case list is checked only after its query button is tapped, and the message it then
        // shows is error14, the same one the unlicensed and epidemic lists show.
        Activity cases = open(M15_AJGL_QUERY.class);
        tap(cases.findViewById(R.id.btn_company_query));
        Tasks.message(cases.getString(R.string.error14));

        Activity epidemic = open(M17_YQBG_QUERY.class);
        Tasks.message(epidemic.getString(R.string.error14));
    }
}
