/*
 * Two Robolectric tests for the online monitoring screens. The first builds the OnlineMtor site
 * list and waits for its adapter, which is filled off the main thread. It then checks the intents
 * that row taps start for Activity_Mtor and that the list's worker thread ends. The second starts
 * Activity_Mtor directly with those extras, a last known GPS location and a signed-in session,
 * then inspects the views of its three fragments. The tab helper finds each fragment by type.
 */
package net.quarelin.hes.libstats;

import static net.quarelin.hes.testing.Ui.tapRow;
import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import net.quarelin.hes.Login;
import net.quarelin.hes.OnlineMtor.Activity_Mtor;
import net.quarelin.hes.OnlineMtor.Fragment_Map_Location;
import net.quarelin.hes.OnlineMtor.Fragment_YHYD_query;
import net.quarelin.hes.OnlineMtor.Fragment_ZXJC_query;
import net.quarelin.hes.OnlineMtor.OnlineMtor;
import net.quarelin.hes.R;
import net.quarelin.hes.testing.Ui;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The site list opens the monitoring pager with the site's data; its tabs show the site on the map,
 * the site's hidden-danger page from the server and the rooms' stream pages.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineMonitoringTest {

    @Test
    public void siteListOpensThePagerWithTheSite() throws Exception {
        // Takes a baseline count of the threads tied to OnlineMtor before the list starts, so
        // waitForWorkersEnded can tell when the list's own thread has finished.
        long workers = Ui.threadsIn(OnlineMtor.class);
        OnlineMtor list = Robolectric.buildActivity(OnlineMtor.class).setup().get();
        ListView rows = list.findViewById(R.id.app_lst_view);
        // The adapter is attached later than setup, so the test polls until it exists and holds
        // rows instead of reading it right away.
        Ui.waitUntil("the site rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // The list is expected to hold exactly 17 sites.
        assertEquals(17, rows.getAdapter().getCount());
        // the thread that built the list (on each resume) ends with it
        Ui.waitForWorkersEnded(OnlineMtor.class, workers);

        // getNextStartedActivity removes the intent from the shadow's queue, so the call after the
        // second tap returns that tap's intent and not this one.
        tapRow(rows, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(Activity_Mtor.class.getName(), intent.getComponent().getClassName());
        assertEquals("浦沅医院", intent.getStringExtra("BJDDW"));
        assertEquals("28.152307", intent.getStringExtra("LATITUDE"));
        // The first room's stream address arrives inside the SELECTED_INFO JSON, not as a separate
        // extra.
        assertEquals("http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_01.m3u8",
                new JSONObject(intent.getStringExtra("SELECTED_INFO")).getString("FLAG_1_URL"));

        // a site with two rooms only (no FLAG_3) opens too
        tapRow(rows, 8);
        Intent twoRooms = shadowOf(list).getNextStartedActivity();
        assertEquals("长沙市雨花区恒德门诊部", twoRooms.getStringExtra("BJDDW"));
        // A site with no third room passes FLAG_3 as an empty string rather than leaving it out.
        assertEquals("", twoRooms.getStringExtra("FLAG_3"));
    }

    @Test
    public void pagerTabsShowMapMarkerDangerPageAndRooms() throws Exception {
        Charts.signedIn();
        // The location has no coordinates set. It is registered as the last known GPS fix so the
        // map fragment finds a location when it asks for one.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Mtor.class)
                .putExtra("SELECTED_INFO", "{\"ID\":\"10003433\",\"FLAG_1_URL\":\"http://127.0.0.1:8765/room1.m3u8\","
                        + "\"FLAG_2_URL\":\"http://127.0.0.1:8765/room2.m3u8\"}")
                .putExtra("dwid", "10003433").putExtra("BJDDW", "浦沅医院")
                .putExtra("FLAG_1", "治疗室").putExtra("FLAG_2", "暂存室").putExtra("FLAG_3", "")
                .putExtra("LONGITUDE", "112.993666").putExtra("LATITUDE", "28.152307");
        FragmentActivity pager = Robolectric.buildActivity(Activity_Mtor.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The pager holds three fragments: the map, the hidden-danger page and the rooms.
        assertEquals(3, pager.getSupportFragmentManager().getFragments().size());

        BaiduMap map = ((MapView) tab(pager, Fragment_Map_Location.class).findViewById(R.id.bmapView)).getMap();
        // The test reads the map's private markers list by reflection, and a size of one means the
        // site was marked exactly once.
        Field markers = BaiduMap.class.getDeclaredField("markers");
        markers.setAccessible(true);
        assertEquals(1, ((List<?>) markers.get(map)).size());

        String danger = shadowOf((WebView) tab(pager, Fragment_YHYD_query.class).findViewById(R.id.webView)).getLastLoadedUrl();
        // The danger page URL carries the unit id from the dwid extra and the user id as an
        // unencoded JSON DATA parameter.
        assertEquals("http://127.0.0.1:8765/mobile/YHYD_DY?DATA={\"DWID\":\"10003433\",\"USERID\":\"1001\"}", danger);

        Button room1 = tab(pager, Fragment_ZXJC_query.class).findViewById(R.id.btn_zxjc1);
        Button room2 = tab(pager, Fragment_ZXJC_query.class).findViewById(R.id.btn_zxjc2);
        assertEquals("治疗室", room1.getText().toString());
        // An empty FLAG_3 hides the third room button.
        assertEquals(android.view.View.GONE, tab(pager, Fragment_ZXJC_query.class).findViewById(R.id.btn_zxjc3).getVisibility());
        WebView stream = tab(pager, Fragment_ZXJC_query.class).findViewById(R.id.webView);
        // The first room's stream is loaded as soon as the tab opens, before any button is tapped.
        assertEquals("http://127.0.0.1:8765/room1.m3u8", shadowOf(stream).getLastLoadedUrl());
        tap(room2);
        // Idling runs the load that the room-two click posted, so the last loaded URL reflects it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:8765/room2.m3u8", shadowOf(stream).getLastLoadedUrl());
        assertTrue(((TextView) pager.findViewById(R.id.tv02)).getText().length() > 0);
    }

    /**
     * Returns the root view of the first fragment of the given type. If none is present it throws
     * an AssertionError naming the tab, so the test fails with a clear message instead of a null
     * pointer later.
     */
    private static android.view.View tab(FragmentActivity pager, Class<? extends Fragment> type) {
        for (Fragment f : pager.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }
}
