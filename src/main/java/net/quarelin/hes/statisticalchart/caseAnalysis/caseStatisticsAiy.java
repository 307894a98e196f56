/*
 * Shows case statistics for ADDRCODE "43". Creation styles a SmartTable and starts a worker thread
 * that calls tjbb/tjToAj, turns each LIST element into a UserInfo row, and builds two pie data
 * sets from the first element's JYAJS/YBAJS counts and JYAJFKJE/YBAJFKJE amounts. Results reach
 * the views through a Runnable posted to handler, while failures send handler a Message whose obj
 * holds the error14 text. The waiting dialog is shown before the thread starts and dismissed in
 * its finally block, so progress_Dialog must be assigned first.
 */
package net.quarelin.hes.statisticalchart.caseAnalysis;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;
import com.github.mikephil.charting.data.PieEntry;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONObject;

public class caseStatisticsAiy extends BaseActivity{
    /**
     * Assigned by PopupWaitingDialog on the UI thread and checked by the worker thread when the
     * request ends.
     */
    private AlertDialog progress_Dialog;
    private SmartTable table;
    /**
     * mPieChart gets the two case counts and mPieChart1 gets the two amounts, both taken from the
     * first LIST element.
     */
    private CircularLinearLayout mPieChart;
    private CircularLinearLayout mPieChart1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_statistics_aiy);
        initTitlebar(caseStatisticsAiy.this,getString(R.string.Case_statistics), false);
        List<UserInfo> userInfoList = new ArrayList<>();
        table = (SmartTable) findViewById(R.id.table);
        mPieChart = (CircularLinearLayout) findViewById(R.id.mPieChart);
        mPieChart1 = (CircularLinearLayout) findViewById(R.id.mPieChart1);
        //设置表格内容大小
        table.getConfig().setContentStyle(new FontStyle(35, Color.BLACK));
        // With both sequences and the table title turned off, only column titles and content cells
        // are drawn.
        table.getConfig().setShowXSequence(false);
        table.getConfig().setShowYSequence(false);
        table.getConfig().setShowTableTitle(false);
        table.getConfig().setColumnTitleStyle(new FontStyle(38, Color.BLACK));
        // Every content cell gets the same R.color.transparency colour, whatever CellInfo is
        // passed in.
        table.getConfig().setContentCellBackgroundFormat(new BaseCellBackgroundFormat<CellInfo>() {
            @Override
            public int getBackGroundColor(CellInfo cellInfo) {
                return ContextCompat.getColor(caseStatisticsAiy.this, R.color.transparency);
            }
        });
        // Runs after the table config is set, so the data set later on the UI thread is drawn with
        // these styles.
        DistrictAndCountyStreetsRejected();
    }
    private void DistrictAndCountyStreetsRejected() {
        // The dialog is built before the thread exists, and setCancelable(false) keeps it open
        // until the finally block dismisses it.
        PopupWaitingDialog();
        Thread thread = new Thread() {
            @Override
            public void run() {
                // A Looper is prepared because the thread ends in Looper.loop(), which is told to
                // quit so the thread ends once the request finishes.
                Looper.prepare();
                Message msg = new Message();
                try {
                    // ADDRCODE is the only parameter, and it is fixed; URL-encoding leaves "43"
                    // unchanged.
                    String result = DataService.Invoketjfx("tjbb/tjToAj",
                            "ADDRCODE=" + URLEncoder.encode("43", "UTF-8")
                    );
                    // An empty response string skips parsing and reports error14.
                    if (!result.equals("")) {
                        JSONObject rsJson = new JSONObject(result);
                        String xxdcode = rsJson.getString("CODE");
                        // Any CODE other than "000" leaves the views untouched and sends no error
                        // message; only the dialog is dismissed.
                        if ("000".equals(xxdcode)) {
                            String listJson = rsJson.getString("LIST");
                            JSONArray array = new JSONArray(listJson);
                            List<UserInfo> userInfoList1 = new ArrayList<>();
                            // Rows keep the LIST order; a missing key or a non-integer count
                            // throws JSONException, which drops the whole list and reports
                            // error14.
                            for (int i = 0; i < array.length(); i++) {
                                UserInfo userInfo = new UserInfo(
                                        array.getJSONObject(i).getString("SNAME"),
                                        array.getJSONObject(i).getInt("AJZS"),
                                        array.getJSONObject(i).getString("AJPM"),
                                        array.getJSONObject(i).getInt("FKJE"),
                                        array.getJSONObject(i).getString("FKJEPM"),
                                        array.getJSONObject(i).getInt("JYAJS"),
                                        array.getJSONObject(i).getInt("YBAJS"),
                                        array.getJSONObject(i).getInt("JYAJFKJE"),
                                        array.getJSONObject(i).getInt("YBAJFKJE"));
                                userInfoList1.add(userInfo);
                            }
                            // Both pies read only element 0, so an empty LIST throws here and ends
                            // in the catch block.
                            final ArrayList<PieEntry> entries = new ArrayList<>();
                            entries.add(new PieEntry(array.getJSONObject(0).getInt("JYAJS"), "简易案件"));
                            entries.add(new PieEntry(array.getJSONObject(0).getInt("YBAJS"), "一般案件"));
                            final ArrayList<PieEntry> entries1 = new ArrayList<>();
                            entries1.add(new PieEntry(array.getJSONObject(0).getInt("JYAJFKJE"), "简易案件"));
                            entries1.add(new PieEntry(array.getJSONObject(0).getInt("YBAJFKJE"), "一般案件"));

                            // The views are set only inside this Runnable, never directly on the
                            // worker thread; the three lists are final so it can capture them.
                            handler.post(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            mPieChart.setData(entries);
                                            mPieChart1.setData(entries1);
                                            table.setData(userInfoList1);
                                        }
                                    }
                            );
                        }
                    }else {
                        // Only obj is filled; what keeps its default of 0.
                        msg.obj = getResources().getString(R.string.error14);
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    msg.obj = getResources().getString(R.string.error14);
                    handler.sendMessage(msg);
                }finally {
                    // Runs on success and on failure, so the dialog closes whatever the outcome.
                    if(progress_Dialog.isShowing()){
                        progress_Dialog.dismiss();
                    }
                }
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        };
        thread.start();
    }

    @Override
    public void PopupWaitingDialog() {
        View alertDialogView = View.inflate(caseStatisticsAiy.this, R.layout.app_popup_window, null);
        progress_Dialog = new AlertDialog.Builder(caseStatisticsAiy.this)
                .setIcon(R.mipmap.logo)
                .setView(alertDialogView).setTitle(R.string.alert_info)
                .setCancelable(false).show();
    }
}
