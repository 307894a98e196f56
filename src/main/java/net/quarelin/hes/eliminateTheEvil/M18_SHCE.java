/*
 * Shows a form of 23 text fields for one reporting period, prefills it from the JSON record passed
 * in the "SHCEXX" extra when that record's ISSB is "true", and posts it to the server. onCreate
 * binds the fields and reads the record. The finish button asks for confirmation and then calls
 * SHCE_SB. SHCE_SB builds the JSON body on a background thread, sends it with
 * DataService.InvokeGJ, and then either shows a success dialog or passes the server's MSG to the
 * activity's handler. The period values JCKSRQ, JCJSRQ and JCZC are read from the record in
 * onCreate and only sent back in the submission. onBackPressed always returns RESULT_OK to the
 * caller.
 */
package net.quarelin.hes.eliminateTheEvil;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import java.util.HashMap;
import java.util.Map;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_LinearLayout;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONException;
import org.json.JSONObject;

public class M18_SHCE extends BaseActivity {
    /**
     * Parsed "SHCEXX" extra. It is assigned only when that extra is non-empty and parses; without
     * it, SHCE_SB submits the form as a new row.
     */
    private JSONObject shceJson;

    /**
     * One field per value of the record. Each is filled in onCreate from a key and read back in
     * SHCE_SB under the same key, so a key changed on one side must be changed on the other.
     */
    private EditText_LinearLayout txt_cdjdy;
    private EditText_LinearLayout txt_glyy;
    private EditText_LinearLayout txt_myyy;
    private EditText_LinearLayout txt_wzxy;
    private EditText_LinearLayout txt_qt;
    private EditText_LinearLayout txt_qt_sm;
    private EditText_LinearLayout txt_yt_xs;
    private EditText_LinearLayout txt_hfz_xs;
    private EditText_LinearLayout txt_wzxy_cc;
    private EditText_LinearLayout txt_qt_cc;
    private EditText_LinearLayout txt_yt_aj;
    private EditText_LinearLayout txt_hfz_aj;
    private EditText_LinearLayout txt_jdyjs;
    private EditText_LinearLayout txt_qt_cc_sm;
    private EditText_LinearLayout txt_xzcf_01;
    private EditText_LinearLayout txt_xzcf_02;
    private EditText_LinearLayout txt_xzcf_03;
    private EditText_LinearLayout txt_xzcf_04;
    private EditText_LinearLayout txt_xzcf_05;
    private EditText_LinearLayout txt_xzcf_06;
    private EditText_LinearLayout txt_qt_xzcf_sm;
    private EditText_LinearLayout txt_xzcf_07;
    private EditText_LinearLayout txt_xzcf_08;

    /**
     * Period values copied from the record in onCreate and sent back unchanged by SHCE_SB. They
     * stay null when no record was passed, or when a getString in the prefill threw before they
     * were read.
     */
    private String JCKSRQ;
    private String JCJSRQ;
    private String JCZC;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m18_shce);
        initTitlebar(this, getString(R.string.shce_title), false);
        // The list screen passes the tapped row's JSON here; the value is null when the screen is
        // started without this extra.
        String SHCEXX = getIntent().getStringExtra("SHCEXX");
        txt_cdjdy = (EditText_LinearLayout) findViewById(R.id.txt_cdjdy);
        txt_glyy = (EditText_LinearLayout) findViewById(R.id.txt_glyy);
        txt_myyy = (EditText_LinearLayout) findViewById(R.id.txt_myyy);
        txt_wzxy = (EditText_LinearLayout) findViewById(R.id.txt_wzxy);
        txt_qt = (EditText_LinearLayout) findViewById(R.id.txt_qt);
        txt_qt_sm = (EditText_LinearLayout) findViewById(R.id.txt_qt_sm);
        txt_yt_xs = (EditText_LinearLayout) findViewById(R.id.txt_yt_xs);
        txt_hfz_xs = (EditText_LinearLayout) findViewById(R.id.txt_hfz_xs);
        txt_wzxy_cc = (EditText_LinearLayout) findViewById(R.id.txt_wzxy_cc);
        txt_qt_cc = (EditText_LinearLayout) findViewById(R.id.txt_qt_cc);
        txt_yt_aj = (EditText_LinearLayout) findViewById(R.id.txt_yt_aj);
        txt_hfz_aj = (EditText_LinearLayout) findViewById(R.id.txt_hfz_aj);
        txt_jdyjs = (EditText_LinearLayout) findViewById(R.id.txt_jdyjs);
        txt_qt_cc_sm = (EditText_LinearLayout) findViewById(R.id.txt_qt_cc_sm);
        txt_xzcf_01 = (EditText_LinearLayout) findViewById(R.id.txt_xzcf_01);
        txt_xzcf_02 = (EditText_LinearLayout) findViewById(R.id.txt_xzcf_02);
        txt_xzcf_03 = (EditText_LinearLayout) findViewById(R.id.txt_xzcf_03);
        txt_xzcf_04 = (EditText_LinearLayout) findViewById(R.id.txt_xzcf_04);
        txt_xzcf_05 = (EditText_LinearLayout) findViewById(R.id.txt_xzcf_05);
        txt_xzcf_06 = (EditText_LinearLayout) findViewById(R.id.txt_xzcf_06);
        txt_qt_xzcf_sm = (EditText_LinearLayout) findViewById(R.id.txt_qt_xzcf_sm);
        txt_xzcf_07 = (EditText_LinearLayout) findViewById(R.id.txt_xzcf_07);
        txt_xzcf_08 = (EditText_LinearLayout) findViewById(R.id.txt_xzcf_08);

        Button btn_finish = (Button) findViewById(R.id.btn_finish);
        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submission runs only after the user confirms. setCancelable(false) means the
                // dialog cannot be dismissed by tapping outside, so one of the two buttons must be
                // chosen.
                new AlertDialog.Builder(M18_SHCE.this)
                        .setCancelable(false)
                        .setTitle(R.string.shce_ts)
                        .setIcon(R.mipmap.logo)
                        .setPositiveButton(M18_SHCE.this.getString(R.string.submit),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                       M18_SHCE.this.SHCE_SB();
                                    }
                                })
                        .setNegativeButton(M18_SHCE.this.getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.dismiss();
                                    }
                                })
                        .show();
            }
        });
        // When Utility.isNotNull rejects the extra, parsing is skipped entirely, and shceJson and
        // the three period values stay null.
        if (Utility.isNotNull(SHCEXX)) {
            try {
                shceJson = new JSONObject(SHCEXX);
                // Only already-submitted records are prefilled. An unsubmitted record still
                // supplies the period values below, and a record without ISSB counts as
                // unsubmitted because optString does not throw.
                if ("true".equals(shceJson.optString("ISSB"))) {
                    // getString throws on a missing key. One absent field therefore stops the
                    // prefill at that point and also skips the three period reads below, and the
                    // catch only logs it.
                    txt_cdjdy.SetEditText(shceJson.getString("CDJDYS"));
                    txt_glyy.SetEditText(shceJson.getString("YLJGJCS_GL"));
                    txt_myyy.SetEditText(shceJson.getString("YLJGJCS_MY"));
                    txt_wzxy.SetEditText(shceJson.getString("SJXSS_FFXY_WZXY"));
                    txt_qt.SetEditText(shceJson.getString("SJXSS_FFXY_QT"));
                    txt_qt_sm.SetEditText(shceJson.getString("SJXSS_DESC"));
                    txt_yt_xs.SetEditText(shceJson.getString("SJXSS_YT"));
                    txt_hfz_xs.SetEditText(shceJson.getString("SJXSS_HFZ"));
                    txt_wzxy_cc.SetEditText(shceJson.getString("AJCC_FFXY_WZXY"));
                    txt_qt_cc.SetEditText(shceJson.getString("AJCC_FFXY_QT"));
                    txt_qt_cc_sm.SetEditText(shceJson.getString("AJCC_DESC"));
                    txt_yt_aj.SetEditText(shceJson.getString("AJCC_YT"));
                    txt_hfz_aj.SetEditText(shceJson.getString("AJCC_HFZ"));
                    txt_jdyjs.SetEditText(shceJson.getString("WSJDYJS"));
                    txt_xzcf_01.SetEditText(shceJson.getString("XZCFS_DXXK"));
                    txt_xzcf_02.SetEditText(shceJson.getString("XZCFS_TYZD"));
                    txt_xzcf_03.SetEditText(shceJson.getString("XZCFS_DXZLKM"));
                    txt_xzcf_04.SetEditText(shceJson.getString("XZCFS_FMK"));
                    txt_xzcf_05.SetEditText(shceJson.getString("XZCFS_JG"));
                    txt_xzcf_06.SetEditText(shceJson.getString("XZCFS_QT"));
                    txt_qt_xzcf_sm.SetEditText(shceJson.getString("XZCFS_DESC"));
                    txt_xzcf_07.SetEditText(shceJson.getString("XZCFS_HJ"));
                    txt_xzcf_08.SetEditText(shceJson.getString("YSSFJG"));
                }
                // Read for every parsed record, submitted or not, because SHCE_SB sends these
                // three with every submission.
                JCKSRQ = shceJson.getString("JCKSRQ");
                JCJSRQ = shceJson.getString("JCJSRQ");
                JCZC = shceJson.getString("JCZC");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the waiting dialog on the calling thread, then does the whole request on a new thread.
     * The confirmation dialog's positive button is the only caller.
     */
    private void SHCE_SB() {
        PopupWaitingDialog();
        new Thread() {
            @Override
            public void run() {
                // This thread gets its own Looper so that Handler-based code and the success
                // AlertDialog built on it have a looper to bind to. The looper runs at the end to
                // serve that dialog, until the screen is destroyed.
                Looper.prepare();
                // One Message is shared by both failure branches. Only one of them runs per
                // submission, so it is sent at most once.
                final Message m = new Message();
                String result;
                try {
                    JSONObject SHCE_j = new JSONObject();
                    // Including "ID" only for already-submitted records lets the server update
                    // that row. Without it (or without a record), a new row is created.
                    if (shceJson != null && "true".equals(shceJson.optString("ISSB"))) {
                        // getString throws if a submitted record has no ID. That jumps to the
                        // JSONException branch and reports error14 without calling the server.
                        SHCE_j.put("ID", shceJson.getString("ID"));
                    }
                    // JSONObject.put with a null value removes the key. When no record was passed,
                    // these three keys are therefore left out of the body.
                    SHCE_j.put("JCKSRQ", JCKSRQ);
                    SHCE_j.put("JCJSRQ", JCJSRQ);
                    SHCE_j.put("JCZC", JCZC);
                    SHCE_j.put("CDJDYS", txt_cdjdy.GetEditText());
                   SHCE_j.put("YLJGJCS_GL", txt_glyy.GetEditText());
                    SHCE_j.put("YLJGJCS_MY", txt_myyy.GetEditText());
                    SHCE_j.put("SJXSS_FFXY_WZXY", txt_wzxy.GetEditText());
                    SHCE_j.put("SJXSS_FFXY_QT", txt_qt.GetEditText());
                    SHCE_j.put("SJXSS_DESC", txt_qt_sm.GetEditText());
                    SHCE_j.put("SJXSS_YT", txt_yt_xs.GetEditText());
                    SHCE_j.put("SJXSS_HFZ", txt_hfz_xs.GetEditText());
                    SHCE_j.put("AJCC_FFXY_WZXY", txt_wzxy_cc.GetEditText());
                    SHCE_j.put("AJCC_FFXY_QT", txt_qt_cc.GetEditText());
                    SHCE_j.put("AJCC_DESC", txt_qt_cc_sm.GetEditText());
                    SHCE_j.put("AJCC_YT", txt_yt_aj.GetEditText());
                    SHCE_j.put("AJCC_HFZ", txt_hfz_aj.GetEditText());
                    SHCE_j.put("WSJDYJS", txt_jdyjs.GetEditText());

                    SHCE_j.put("XZCFS_DXXK", txt_xzcf_01.GetEditText());
                    SHCE_j.put("XZCFS_TYZD", txt_xzcf_02.GetEditText());
                    SHCE_j.put("XZCFS_DXZLKM", txt_xzcf_03.GetEditText());
                    SHCE_j.put("XZCFS_FMK", txt_xzcf_04.GetEditText());
                    SHCE_j.put("XZCFS_JG", txt_xzcf_05.GetEditText());
                    SHCE_j.put("XZCFS_QT", txt_xzcf_06.GetEditText());
                    SHCE_j.put("XZCFS_HJ", txt_xzcf_07.GetEditText());
                    SHCE_j.put("YSSFJG", txt_xzcf_08.GetEditText());

                    // The record travels as a JSON string in the SHCE parameter, next to the USER
                    // value. The map goes through Utility.requestData before InvokeGJ posts it to
                    // SHCE_SAVE.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("SHCE", SHCE_j.toString());
                    params.put("USER", Utility.user_selstion());
                    result = DataService.InvokeGJ("r1/mobile/SHCE_SAVE?", Utility.requestData(params));
                    final JSONObject jsonResult = new JSONObject(result);
                    // Only CODE "000" counts as success; any other code is treated as a refusal
                    // and its MSG is forwarded. A response without CODE throws and ends in the
                    // error14 branch.
                    if ("000".equals(jsonResult.getString("CODE"))) {
                        new AlertDialog.Builder(M18_SHCE.this)
                                .setCancelable(false)
                                .setTitle(R.string.yqbg_cg)
                                .setIcon(R.mipmap.logo)
                                .setPositiveButton(M18_SHCE.this.getString(R.string.submit),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int i) {
                                                // The positive button posts to the activity's
                                                // handler, so onBackPressed runs there rather than
                                                // on this looper thread. The list screen then
                                                // receives RESULT_OK and refreshes.
                                                M18_SHCE.this.handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        M18_SHCE.this.onBackPressed();
                                                    }
                                                });
                                            }
                                        })
                                .setNegativeButton(M18_SHCE.this.getString(R.string.cancel),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int i) {
                                                dialog.dismiss();
                                            }
                                        })
                                .show();
                    } else {
                        // MSG is read inside the posted Runnable. If MSG is missing, m.obj stays
                        // null and the message is still sent.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    m.obj = jsonResult.getString("MSG");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                handler.sendMessage(m);
                            }
                        });
                    }
                } catch (final JSONException e) {
                    // A response that is not JSON, a missing CODE, and a missing ID on an update
                    // all end here and send the generic error14 string.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            m.obj = getResources().getString(R.string.error14);
                            handler.sendMessage(m);
                            e.printStackTrace();
                        }
                    });
                } finally {
                    //相关数据处理完毕后关闭等待dialog
                    if (M00_AlertDialog.isShowing()) {
                        M00_AlertDialog.dismiss();
                    }
                }
                // Reached after success and after JSON failures alike, so every submission that
                // gets this far keeps its thread looping, including ones that showed no dialog.
                Utility.loopUntilDestroyed(M18_SHCE.this);
            }
        }.start();
    }
    @Override
    public void onBackPressed() {
        // The empty Intent carries no data. RESULT_OK is set on every back press whether or not
        // anything was saved, so the caller cannot tell a save from a plain exit by the result
        // code.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
