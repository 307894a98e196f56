package net.quarelin.hes.libstats;

import static net.quarelin.hes.testing.Ui.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.statisticalchart.caseAnalysis.AjfzytjActivity;
import net.quarelin.hes.statisticalchart.caseAnalysis.AjfzytjActivity_adq;
import net.quarelin.hes.statisticalchart.caseAnalysis.DwfzytjActivity;
import net.quarelin.hes.statisticalchart.caseAnalysis.DwfzytjActivity_adq;
import net.quarelin.hes.statisticalchart.caseAnalysis.caseStatisticsAiy;
import net.quarelin.hes.statisticalchart.caseAnalysis.jckfzytjActivity;
import net.quarelin.hes.statisticalchart.caseAnalysis.jckfzytjActivity_adq;
import net.quarelin.hes.statisticalchart.echartHomeActivity;
import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.testing.Ui;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The statistics hub opens each chart screen; each screen asks the statistics service once its window
 * has focus and hands the reply to every page's javaCall.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    @Rule public StandInServer server = new StandInServer();

    /**
     * The row's NAME is the marker looked for in every page's call, so a page left without the
     * reply fails with its own message.
     */
    private static final String REPLY = "{\"CODE\":\"000\",\"LIST\":[{\"NAME\":\"Q4301X\",\"AJS\":7}]}";

    @Before
    public void login() {
        Charts.signedIn();
    }

    @Test
    public void hubListsTheChartScreensAndOpensThem() {
        Activity hub = Robolectric.buildActivity(echartHomeActivity.class).setup().get();
        ListView list = hub.findViewById(R.id.echart_lst_view);
        // These are the hub's rows in order. The list must hold exactly these, and row i must
        // start screens[i].
        Class<?>[] screens = {AjfzytjActivity.class, AjfzytjActivity_adq.class, DwfzytjActivity.class,
                DwfzytjActivity_adq.class, jckfzytjActivity.class, jckfzytjActivity_adq.class, caseStatisticsAiy.class};
        assertEquals(screens.length, list.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // Each tap queues one started intent, which is read straight away so that it is not
            // mixed up with the next tap's.
            tapRow(list, i);
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void caseDistributionOfOwnArea() throws Exception {
        Activity a = open(AjfzytjActivity.class, "tjbb/tjToAjFirst");
        // The first request of an own-area screen sends SSDATE=0, the area code 430101 and
        // BENJI=off.
        assertEquals("SSDATE=0&ADDRCODE=430101&BENJI=off", Charts.request(server, "tjbb/tjToAjFirst").body);
        assertPagesGotReply(a, R.id.webView, R.id.webView2, R.id.webView3, R.id.webView4);
    }

    @Test
    public void caseDistributionByAreaForTheProvinceLayer() throws Exception {
        // With layer 1, the area screen asks for XZDZ=43 at LV=2, where the other area screens
        // send 430101.
        Login.LAYER = "1";
        Activity a = open(AjfzytjActivity_adq.class, "tjbb/tjfxAjToShiqu");
        assertEquals("SSDATE=0&XZDZ=43&LV=2&CXFW=0", Charts.request(server, "tjbb/tjfxAjToShiqu").body);
        assertPagesGotReply(a, R.id.webView, R.id.webView2, R.id.webView3, R.id.webView4);
    }

    @Test
    public void unitDistributionOfOwnArea() throws Exception {
        Activity a = open(DwfzytjActivity.class, "tjbb/tjToDwFirst");
        assertEquals("SSDATE=0&ADDRCODE=430101&BENJI=off", Charts.request(server, "tjbb/tjToDwFirst").body);
        assertPagesGotReply(a, R.id.webView, R.id.webView2, R.id.webView3, R.id.webView4, R.id.webView5, R.id.webView6);
    }

    @Test
    public void unitDistributionByArea() throws Exception {
        Activity a = open(DwfzytjActivity_adq.class, "tjbb/tjfxDwToShiqu");
        assertTrue(Charts.request(server, "tjbb/tjfxDwToShiqu").body.contains("XZDZ=430101"));
        assertPagesGotReply(a, R.id.webView, R.id.webView2, R.id.webView3, R.id.webView4,
                R.id.webView5, R.id.webView6, R.id.webView7, R.id.webView8);
    }

    @Test
    public void inspectionCardDistributionOfOwnArea() throws Exception {
        Activity a = open(jckfzytjActivity.class, "tjbb/tjToJckFirst");
        assertTrue(Charts.request(server, "tjbb/tjToJckFirst").body.contains("ADDRCODE=430101"));
        assertPagesGotReply(a, R.id.webView);
    }

    @Test
    public void inspectionCardDistributionByArea() throws Exception {
        Activity a = open(jckfzytjActivity_adq.class, "tjbb/tjfxJckToShiqu");
        assertTrue(Charts.request(server, "tjbb/tjfxJckToShiqu").body.contains("XZDZ=430101"));
        assertPagesGotReply(a, R.id.webView, R.id.webView2, R.id.webView3, R.id.webView4);
    }

    @Test
    public void caseTableAndDonutsShowTheRows() throws Exception {
        // The reply's fields reappear in the table row in this order, separated by tabs, as
        // checked below.
        server.reply("tjbb/tjToAj", "{\"CODE\":\"000\",\"LIST\":[{\"SNAME\":\"长沙市\",\"AJZS\":12,\"AJPM\":\"1\","
                + "\"FKJE\":3000,\"FKJEPM\":\"2\",\"JYAJS\":5,\"YBAJS\":7,\"JYAJFKJE\":1000,\"YBAJFKJE\":2000}]}");
        Activity a = Robolectric.buildActivity(caseStatisticsAiy.class).setup().get();
        // On start this screen sends only the code 43, with no date fields.
        assertEquals("ADDRCODE=43", Charts.request(server, "tjbb/tjToAj").body);
        // The table is filled after the reply arrives, and its content description stays null
        // until then.
        Ui.waitUntil("the table rows", () -> a.findViewById(R.id.table).getContentDescription() != null);
        String table = a.findViewById(R.id.table).getContentDescription().toString();
        assertTrue(table, table.contains("长沙市\t12\t1\t3000\t2\t5\t7\t1000\t2000"));
        // The donut's content description must name both case kinds, 简易案件 and 一般案件.
        String cases = String.valueOf(a.findViewById(R.id.mPieChart).findViewById(R.id.CircularMPieChart).getContentDescription());
        assertTrue(cases, cases.contains("简易案件") && cases.contains("一般案件"));
    }

    /**
     * Builds a chart screen with the shared reply on the given path, then gives it window focus,
     * which is what makes it send its request.
     */
    private Activity open(Class<? extends Activity> screen, String path) {
        server.reply(path, REPLY);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(screen).setup();
        c.windowFocusChanged(true);
        return c.get();
    }

    /**
     * Checks every listed web view's page call for the reply row's name. When a check fails, its
     * message is the call itself.
     */
    private static void assertPagesGotReply(Activity a, int... webViews) {
        for (String call : Charts.pageCalls(a, webViews)) {
            assertTrue(call, call.contains("Q4301X"));
        }
    }
}
