/*
 * Tests the round trip between a chart screen and its filter screen. In each test the chart screen
 * makes its first request when its window gets focus. Tapping 统计条件 then yields the filter's
 * intent, from which the filter is built; the test makes its choices, submits, and hands the
 * filter's result back to the chart screen by hand. The chart screen's second request to the same
 * path carries those choices.
 */
package net.quarelin.hes.libstats;

import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.statisticalchart.caseAnalysis.AjfzytjActivity;
import net.quarelin.hes.statisticalchart.caseAnalysis.AjfzytjActivity_adq;
import net.quarelin.hes.statisticalchart.unitsAnalysis.StatisticalConditionAiy;
import net.quarelin.hes.statisticalchart.unitsAnalysis.StatisticalConditionAiy_adq;
import net.quarelin.hes.testing.StandInServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;

/**
 * The chart screens' 统计条件 opens the filter screen; its choice comes back (result code 1) and the
 * chart screen asks again with it.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsFilterTest {
    @Rule public StandInServer server = new StandInServer();

    @Before
    public void login() {
        Charts.signedIn();
    }

    @Test
    public void monthChosenInTheFilterIsSentByTheChartScreen() throws Exception {
        server.reply("tjbb/tjToAjFirst", "{\"CODE\":\"000\"}");
        ActivityController<AjfzytjActivity> chart = Robolectric.buildActivity(AjfzytjActivity.class).setup();
        // Without window focus the chart screen sends no request. The first request is taken right
        // after focus, so the check at the end can ask for the second one.
        chart.windowFocusChanged(true);
        Charts.request(server, "tjbb/tjToAjFirst");

        tap(chart.get().findViewById(R.id.ajzy_tjcx));
        Intent open = shadowOf(chart.get()).getNextStartedActivity();
        Activity filter = Robolectric.buildActivity(StatisticalConditionAiy.class, open).setup().get();
        // The filter opens with the area name 示例县卫生健康委员会 already filled in.
        assertEquals("示例县卫生健康委员会", ((TextView) filter.findViewById(R.id.statiscal_addcoed)).getText().toString());
        tap(filter.findViewById(R.id.statiscal_condition_type02));
        tap(filter.findViewById(R.id.stat_tjlx_radio03));
        tap(filter.findViewById(R.id.Case_qycxfs_radio02));
        // 月份框：选 2023 年 4 月
        tap(filter.findViewById(R.id.stat_sjjdsj));
        // Tapping the month box shows a dialog whose view is a row of number pickers: the first
        // holds the year and the second the month.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        android.widget.NumberPicker[] pickers = numberPickers(dialog);
        pickers[0].setValue(2023);
        pickers[1].setValue(4);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Idling the main looper runs whatever the confirm tap queued, before the filter is
        // submitted.
        shadowOf(Looper.getMainLooper()).idle();
        tap(filter.findViewById(R.id.btn_submit));

        ShadowActivity result = shadowOf(filter);
        assertEquals(1, result.getResultCode());
        // Robolectric does not pass the filter's result to the chart screen, so the test delivers
        // it with the filter's own result code and intent.
        shadowOf(chart.get()).receiveResult(open, result.getResultCode(), result.getResultIntent());
        // SSDATE is 1 here, where the first request sends 0. DATE is the picked year 2023 and
        // month 4, written as 2023-04.
        assertEquals("SSDATE=1&ADDRCODE=430101&BENJI=off&DATE=2023-04", Charts.request(server, "tjbb/tjToAjFirst", 2).body);
    }

    @Test
    public void areaAndQuarterChosenInTheAreaFilterAreSent() throws Exception {
        server.reply("tjbb/tjfxAjToShiqu", "{\"CODE\":\"000\"}");
        ActivityController<AjfzytjActivity_adq> chart = Robolectric.buildActivity(AjfzytjActivity_adq.class).setup();
        chart.windowFocusChanged(true);
        Charts.request(server, "tjbb/tjfxAjToShiqu");

        tap(chart.get().findViewById(R.id.ajzy_tjcx));
        Intent open = shadowOf(chart.get()).getNextStartedActivity();
        Activity filter = Robolectric.buildActivity(StatisticalConditionAiy_adq.class, open).setup().get();
        // Together these taps are expected to produce XZDZ=4302, LV=3 and CXFW=1 in the request
        // checked below.
        tap(filter.findViewById(R.id.statiscal_condition_03));
        tap(filter.findViewById(R.id.statiscal_condition_type02));
        tap(filter.findViewById(R.id.stat_tjlx_radio02));
        tap(filter.findViewById(R.id.stat_jd_radio02));
        tap(filter.findViewById(R.id.btn_submit));

        ShadowActivity result = shadowOf(filter);
        shadowOf(chart.get()).receiveResult(open, result.getResultCode(), result.getResultIntent());
        // The area filter's DATE uses the current year, so the expected body is built from the
        // clock. Choosing the second quarter sends month 06.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals("SSDATE=1&XZDZ=4302&LV=3&CXFW=1&DATE=" + year + "-06",
                Charts.request(server, "tjbb/tjfxAjToShiqu", 2).body);
    }

    /**
     * Collects the dialog view's children in order and casts each one to NumberPicker, so the row
     * is expected to hold nothing else.
     */
    private static android.widget.NumberPicker[] numberPickers(AlertDialog dialog) {
        android.view.ViewGroup row = (android.view.ViewGroup) shadowOf(dialog).getView();
        android.widget.NumberPicker[] pickers = new android.widget.NumberPicker[row.getChildCount()];
        for (int i = 0; i < pickers.length; i++) pickers[i] = (android.widget.NumberPicker) row.getChildAt(i);
        return pickers;
    }
}
