/*
 * Shows the document-processing screen for one selected task: it fills the unit fields from task
 * JSON passed in the Intent and sends each document label to a print or query activity. A
 * background refresh, runnableUi, reloads the task through RW_ITEM_QUERY. When the task has a
 * CCYWGFID, the refresh also loads the violation rows through CCYWGF_GET and stores their joined
 * texts in fields that the click handlers later pass as extras. The refresh is posted at the end
 * of onCreate and again after every returned activity, and its UI step marks the labels whose
 * document ID is set. These fields are written on a worker thread and read by click handlers, so
 * what a click sends depends on whether a refresh has finished.
 */
package net.quarelin.hes.document;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.quarelin.library.services.M_DocTask;

import java.util.Calendar;
import java.util.Objects;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static net.quarelin.hes.mainpage.utils.Utility.CardIdValidate;
import static net.quarelin.hes.mainpage.utils.Utility.SearchStringArrayIndexWithValue;
import static net.quarelin.hes.mainpage.utils.Utility.SearchStringArrayValue;
import static net.quarelin.hes.mainpage.utils.Utility.SexisMan;
import static net.quarelin.hes.mainpage.utils.Utility.UrlUpload;
import static net.quarelin.hes.mainpage.utils.Utility.getAgeByIDcard;
import static net.quarelin.hes.mainpage.utils.Utility.getImage;
import static net.quarelin.hes.mainpage.utils.Utility.isNotNull;

/**
 * handler, M00_AlertDialog, PopupWaitingDialog and initTitlebar are not declared here, so they are
 * inherited from BaseActivity.
 */
public class DocProcessActivity extends BaseActivity {
    /**
     * Task JSON, first parsed from the Intent and then replaced by the server reply on each
     * refresh. Its WS_*ID values pick the print or the query branch in the click handlers, so a
     * click after a refresh sees the refreshed IDs.
     */
    private JSONObject SELECTED_INFO_RW;
    /**
     * 现场笔录信息
     */
    private String xcblxx = "";
    /**
     * Joined JDYJ texts from the last refresh that had a non-empty CCYWGFID. Sent to the JDYJS
     * activities as "jdyj"; it stays "" until then.
     */
    private String jdyjsxx = "";
    /**
     * Parsed once in onCreate and never refreshed; each activity receives it as a string.
     */
    private JSONObject SELECTED_INFO_DW;
    /**
     * These three buffers stay null until a refresh with a non-empty CCYWGFID, which creates them
     * anew and fills them. They are only read inside the refresh.
     */
    private StringBuffer wfssjtxx;
    private StringBuffer wfssjdyj;
    private StringBuffer wfssbm;
    /**
     * Created empty at construction, so toString() in the LABG and ZLGZ handlers yields "" instead
     * of throwing when no refresh has filled them yet.
     */
    private StringBuffer wfssCFTK = new StringBuffer();
    private StringBuffer wfssWFTK = new StringBuffer();
    private TextView txt_xcbl;
    private TextView txt_jdyjs;
    private TextView txt_xwbl;
    private TextView txt_labg;
    private TextView txt_jabg;
    private TextView txt_ajsljl;
    private TextView txt_zlgz;
    /**
     * Taken from the refreshed task; it decides whether CCYWGF_GET is called.
     */
    private String CCYWGFID;


    /**
     * getStringExtra returns null when an extra is absent, so both may be null and are forwarded
     * as null. RWLX is sent under the key "RWLY".
     */
    private String JCKLX;
    private String RWLX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doc_process_activity);
        initTitlebar(DocProcessActivity.this, getString(R.string.doc_process), false);

        try {
            // A missing extra makes requireNonNull throw NullPointerException, which the
            // JSONException catch below does not handle, so onCreate fails.
            SELECTED_INFO_RW = new JSONObject(Objects.requireNonNull(getIntent().getStringExtra("SELECTED_INFO_RW")));
            SELECTED_INFO_DW = new JSONObject(Objects.requireNonNull(getIntent().getStringExtra("SELECTED_INFO_DW")));
            this.JCKLX = getIntent().getStringExtra("JCKLX");
            this.RWLX = getIntent().getStringExtra("RWLX");


            TextView txt_dwmc = findViewById(R.id.tv_dwmc);
            TextView txt_zcdz = findViewById(R.id.txt_zcdz);
            TextView txt_fddbr = findViewById(R.id.txt_fddbr);
            TextView txt_zjhm = findViewById(R.id.txt_zjhm);
            TextView txt_lxdh = findViewById(R.id.txt_lxdh);
            TextView txt_zjbc = findViewById(R.id.txt_zjbc);
            this.txt_xcbl = findViewById(R.id.txt_xcbl);
            this.txt_jdyjs = findViewById(R.id.txt_jdyjs);
            this.txt_xwbl = findViewById(R.id.txt_xwbl);
            this.txt_labg = findViewById(R.id.txt_labg);
            this.txt_jabg = findViewById(R.id.txt_jabg);
            this.txt_ajsljl = findViewById(R.id.txt_ajsljl);
            this.txt_zlgz = findViewById(R.id.txt_zlgz);


            // getString throws JSONException for a missing key. That jumps to the catch, so the
            // listeners below are not attached, although the refresh at the end is still posted.
            txt_dwmc.setText(SELECTED_INFO_RW.getString("BJDDW"));
            txt_zcdz.setText(SELECTED_INFO_RW.getString("ZCDZ"));
            txt_fddbr.setText(SELECTED_INFO_RW.getString("FDDBR"));
            txt_zjhm.setText(SELECTED_INFO_RW.getString("ZJHM"));
            txt_lxdh.setText(SELECTED_INFO_RW.getString("LXDH"));


            txt_xcbl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        // When isNotNull reports no WS_XCBLID the print activity opens to create
                        // the record; otherwise Doc_Cx_XCBL opens for the existing one. The extras
                        // are the same in both branches.
                        if (!isNotNull(SELECTED_INFO_RW.getString("WS_XCBLID"))) {
                            Intent intent = new Intent(DocProcessActivity.this, Doc_Print_XCBL.class);
                            intent.putExtra("SELECTED_INFO", SELECTED_INFO_RW.toString());
                            intent.putExtra("SELECTED_INFO_DW", SELECTED_INFO_DW.toString());
                            intent.putExtra("RWLY", RWLX);
                            // xcblxx is filled only by the background refresh, so it is empty if
                            // the label is tapped before that completes or when CCYWGFID is empty.
                            intent.putExtra("xcbl", xcblxx);
                            intent.putExtra("JCKLX", JCKLX);
                            // onActivityResult ignores requestCode and resultCode, so any return
                            // from either activity triggers the same refresh.
                            startActivityForResult(intent, 1);
                        } else {
                            Intent intent = new Intent(DocProcessActivity.this, Doc_Cx_XCBL.class);
                            intent.putExtra("SELECTED_INFO", SELECTED_INFO_RW.toString());
                            intent.putExtra("SELECTED_INFO_DW", SELECTED_INFO_DW.toString());
                            intent.putExtra("RWLY", RWLX);
                            intent.putExtra("xcbl", xcblxx);
                            intent.putExtra("JCKLX", JCKLX);
                            startActivityForResult(intent, 1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });


            txt_jdyjs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        // Same print-or-query choice, keyed on WS_JDYJSID. The print branch uses
                        // request code 2; the return still goes through the same refresh.
                        if (!isNotNull(SELECTED_INFO_RW.getString("WS_JDYJSID"))) {
                            Intent intent = new Intent(DocProcessActivity.this, Doc_Print_JDYJS.class);
                            intent.putExtra("SELECTED_INFO", SELECTED_INFO_RW.toString());
                            intent.putExtra("SELECTED_INFO_DW", SELECTED_INFO_DW.toString());
                            intent.putExtra("RWLY", RWLX);
                            intent.putExtra("jdyj", jdyjsxx);
                            intent.putExtra("JCKLX", JCKLX);
                            startActivityForResult(intent, 2);
                        } else {
                            Intent intent = new Intent(DocProcessActivity.this, Doc_Cx_JDYJS.class);
                            intent.putExtra("SELECTED_INFO", SELECTED_INFO_RW.toString());
                            intent.putExtra("SELECTED_INFO_DW", SELECTED_INFO_DW.toString());
                            intent.putExtra("RWLY", RWLX);
                            intent.putExtra("jdyj", jdyjsxx);
                            intent.putExtra("JCKLX", JCKLX);
                            startActivityForResult(intent, 1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });


            txt_xwbl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        if (!isNotNull(SELECTED_INFO_RW.getString("WS_XWBLID"))) {
                            Intent intent = new Intent(DocProcessActivity.this, Doc_Print_XWBL.class);
                            intent.putExtra("SELECTED_INFO", SELECTED_INFO_RW.toString());
                            // The print branch sends blank XWBLID and XWBL_INFO, while the query
                            // branch sends neither key.
                            intent.putExtra("XWBLID", "");
                            intent.putExtra("XWBL_INFO", "");
                            intent.putExtra("SELECTED_INFO_DW", SELECTED_INFO_DW.toString());
                            intent.putExtra("RWLY", RWLX);
                            intent.putExtra("JCKLX", JCKLX);
                            startActivityForResult(intent, 1);
                        } else {
                            Intent intent = new Intent(DocProcessActivity.this, Doc_Cx_XWBL.class);
                            intent.putExtra("SELECTED_INFO", SELECTED_INFO_RW.toString());
                            intent.putExtra("SELECTED_INFO_DW", SELECTED_INFO_DW.toString());
                            intent.putExtra("RWLY", RWLX);
                            intent.putExtra("JCKLX", JCKLX);
                            startActivityForResult(intent, 1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });


//           现在用不上
            txt_zjbc.setVisibility(View.GONE);
            // The view is set to GONE just above, so a user cannot tap it and this handler runs
            // only if the view is made visible again.
            txt_zjbc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PopupWaitingDialog();
                    new Thread() {
                        public void run() {
                            // Gives this worker thread a Looper, which the Looper.loop() call at
                            // the end of run then services.
                            Looper.prepare();
                            Message msg = new Message();
                            try {
//                                证据先行登记保存决定书
                                JSONObject t_DOCUMENT = new JSONObject();
                                JSONObject t_DATA = new JSONObject();
                                JSONObject t_SIGNMARK = new JSONObject();

//                                文号_年
                                t_DATA.put("文号", "__卫__证保决字[2020]__号");
//                                当时人
                                StringBuilder dsr = new StringBuilder();
                                // The party text is built up from the task fields. Each optional
                                // part is appended with a leading comma only when its field is
                                // set.
                                dsr.append(SELECTED_INFO_RW.getString("BJDDW") + " (地址：" + SELECTED_INFO_RW.getString("DZ"));
                                if (isNotNull(SELECTED_INFO_RW.getString("BJDDWJJLXDM"))) {
                                    // The code is mapped by position:
                                    // SearchStringArrayIndexWithValue finds its index in jjlx_v,
                                    // and SearchStringArrayValue reads the entry at that index in
                                    // jjlx_k. For example, a code found at index 3 yields element
                                    // 3 of jjlx_k.
                                    dsr.append(",经济类型：" + SearchStringArrayValue(R.array.jjlx_k,
                                            SearchStringArrayIndexWithValue(R.array.jjlx_v,
                                                    SELECTED_INFO_RW.getString("BJDDWJJLXDM"))));
                                }
                                if (isNotNull(SELECTED_INFO_RW.getString("TYSHXYDM"))) {
                                    dsr.append(",社会信用代码：" + SELECTED_INFO_RW.getString("TYSHXYDM"));
                                }
                                // The economic-type codes "1", "90" or an empty code get the
                                // shorter 负责人 label; any other code gets 法定代表人（负责人）. The number
                                // after the label is always FDDBR.
                                if ("1".equals(SELECTED_INFO_RW.getString("BJDDWJJLXDM")) || "".equals(SELECTED_INFO_RW.getString("BJDDWJJLXDM")) || "90".equals(SELECTED_INFO_RW.getString("BJDDWJJLXDM"))) {
                                    dsr.append(",负责人：" + SELECTED_INFO_RW.getString("FDDBR"));

                                } else {
                                    dsr.append(",法定代表人（负责人）：" + SELECTED_INFO_RW.getString("FDDBR"));
                                }

                                dsr.append(",证件号码：" + SELECTED_INFO_RW.getString("ZJHM"));

//                                证件号码为正确的身份证号码   判断是否是自然人
                                String result = CardIdValidate(SELECTED_INFO_RW.getString("ZJHM"));
                                if ("".equals(result)) {
                                    dsr.append(",年龄：" + Integer.toString(getAgeByIDcard(SELECTED_INFO_RW.getString("ZJHM").trim())));
                                    if (SexisMan(SELECTED_INFO_RW.getString("ZJHM").trim())) {
                                        dsr.append(",性别：" + "男");
                                    } else {
                                        dsr.append(",性别：" + "女");
                                    }
                                }
                                if (isNotNull(SELECTED_INFO_RW.getString("ZW"))) {
                                    dsr.append(",职务：" + SELECTED_INFO_RW.getString("ZW"));
                                }
                                if (isNotNull(SELECTED_INFO_RW.getString("MZ"))) {
                                    dsr.append(",民族：" + SELECTED_INFO_RW.getString("MZ"));
                                }
                                t_DATA.put("当事人", dsr.toString());
                                // Login.ADDRESS is inserted into the fixed legal-basis sentence;
                                // the date blanks stay as underscores in the text.
                                t_DATA.put("依据", "根据《中华人民共和国行政处罚法》第三十七条第二款规定，本机关决定对你（单位）下列物品作为证据以指定地点保存方式，从____年__月__日至____年__月__日，在" + Login.ADDRESS + "进行登记保存");
                                UrlUpload(getImage(Login.ORGPATH), 1);
                                t_SIGNMARK.put("卫健委", Login.ORGNAME_XKCF + "（盖章）");
                                // Calendar.MONTH is zero-based, hence the +1. For example, on the
                                // 5th of March, MONTH is 2 and the text reads 年3月5日. Each part
                                // comes from a separate Calendar.getInstance() call.
                                t_SIGNMARK.put("日期", Calendar.getInstance().get(Calendar.YEAR) + "年" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "月" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "日");

                                // The template name is passed twice and t_DOCUMENT is still empty
                                // here. Only t_DATA and t_SIGNMARK carry content.
                                M_DocTask.create(DocProcessActivity.this, "20.证据先行登记保存决定书", "20.证据先行登记保存决定书", t_DOCUMENT, t_DATA, t_SIGNMARK, "/sdcard/gz.png");

                            } catch (Exception e) {
                                e.printStackTrace();

                            } finally {
                                // The finally block dismisses the dialog whether or not document
                                // creation threw; any exception is only printed.
                                if (M00_AlertDialog.isShowing()) {
                                    M00_AlertDialog.dismiss();
                                }
                            }
                            Looper.loop();
                        }
                    }.start();
                }
            });


            txt_labg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // LABG gets the refreshed task under SELECTED_INFO_RW, with the joined WFXW
                    // texts as AJZY.
                    Intent intent = new Intent(DocProcessActivity.this, Doc_Print_LABG.class);
                    intent.putExtra("SELECTED_INFO_RW", SELECTED_INFO_RW.toString());
                    intent.putExtra("AJZY", xcblxx);
                    // wfssWFTK comes from the refresh and is empty until a refresh with a non-empty
                    // CCYWGFID has run.
                    intent.putExtra("WFGD", wfssWFTK.toString());
                    startActivityForResult(intent, 1);
                }
            });


            txt_jabg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // JABG gets the same task and AJZY extras as LABG, but no WFGD.
                    Intent intent = new Intent(DocProcessActivity.this, Doc_Print_JABG.class);
                    intent.putExtra("SELECTED_INFO_RW", SELECTED_INFO_RW.toString());
                    intent.putExtra("AJZY", xcblxx);
                    startActivityForResult(intent, 1);
                }
            });


            // 案件受理记录：与立案报告、结案报告同样进入
            txt_ajsljl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // AJSLJL takes the same two extras as JABG.
                    Intent intent = new Intent(DocProcessActivity.this, Doc_Print_AJSLJL.class);
                    intent.putExtra("SELECTED_INFO_RW", SELECTED_INFO_RW.toString());
                    intent.putExtra("AJZY", xcblxx);
                    startActivityForResult(intent, 1);
                }
            });


            // 责令改正通知书：问题取自现场笔录的违法行为，处理依据取自处理意见
            txt_zlgz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // ZLGZ gets the joined WFXW texts as XCBLXX and the joined CLYJ texts as CLYJ.
                    // Both are "" until a refresh with a CCYWGFID has run.
                    Intent intent = new Intent(DocProcessActivity.this, Doc_Print_ZLGZ.class);
                    intent.putExtra("SELECTED_INFO", SELECTED_INFO_RW.toString());
                    intent.putExtra("SELECTED_INFO_DW", SELECTED_INFO_DW.toString());
                    intent.putExtra("RWLY", RWLX);
                    intent.putExtra("JCKLX", JCKLX);
                    intent.putExtra("XCBLXX", xcblxx);
                    intent.putExtra("CLYJ", wfssCFTK.toString());
                    startActivityForResult(intent, 1);
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posted after the try/catch, so the first refresh runs even if a JSONException stopped
        // setup part way through.
        handler.post(runnableUi);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog is dismissed first because the posted refresh calls PopupWaitingDialog again.
        if (M00_AlertDialog.isShowing()) {
            M00_AlertDialog.dismiss();
        }
        handler.post(runnableUi);
    }


    /**
     * Each run starts a new thread. Posting it twice quickly runs two refreshes that both write
     * the same fields.
     */
    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            PopupWaitingDialog();
            new Thread() {
                @Override
                public void run() {
                    // The worker thread needs its own Looper because dialogs or handlers may be
                    // created from it; the Looper is quit before Looper.loop() at the end so
                    // this thread finishes afterwards.
                    Looper.prepare();
                    Message msg = new Message();
                    try {
//                       加载任务信息
                        JSONObject t_DATA = new JSONObject();
                        // Only the task ID is sent. The whole reply replaces SELECTED_INFO_RW, so
                        // if the service call or the parse throws, the previous object is kept.
                        t_DATA.put("ID", SELECTED_INFO_RW.getString("ID"));
                        String result = DataService.InvokeWS("RW_ITEM_QUERY", t_DATA.toString());
                        SELECTED_INFO_RW = new JSONObject(result);
                        CCYWGFID = SELECTED_INFO_RW.getString("CCYWGFID");
                        // With an empty CCYWGFID the violation buffers are left as they were; on a
                        // first load they stay empty.
                        if (isNotNull(CCYWGFID)) {
                            JSONObject t_wfssinfo = new JSONObject();
                            // The buffers are recreated before appending, so repeated refreshes do
                            // not add the same rows twice.
                            wfssWFTK = new StringBuffer();
                            wfssCFTK = new StringBuffer();
                            wfssjtxx = new StringBuffer();
                            wfssjdyj = new StringBuffer();
                            wfssbm = new StringBuffer();

                            t_wfssinfo.put("CCYWGFID", CCYWGFID);
                            result = DataService.InvokeWS("CCYWGF_GET", t_wfssinfo.toString());
                            JSONArray wfssjZD = new JSONArray(result);
                            // The rows are joined in array order with no separator, and each ⊿
                            // becomes 。. For example, WFXW values "A⊿" and "B" give "A。B". A
                            // missing key in any row throws and ends the refresh through the
                            // catch.
                            for (int dg = 0; dg < wfssjZD.length(); dg++) {
                                wfssjtxx.append(wfssjZD.getJSONObject(dg).getString("WFXW").replace("⊿", "。"));
                                wfssjdyj.append(wfssjZD.getJSONObject(dg).getString("JDYJ").replace("⊿", "。"));
                                wfssCFTK.append(wfssjZD.getJSONObject(dg).getString("CLYJ").replace("⊿", "。"));
                                wfssWFTK.append(wfssjZD.getJSONObject(dg).getString("DXYJ").replace("⊿", "。"));
                                wfssbm.append(wfssjZD.getJSONObject(dg).getString("WFXWBM").replace("⊿", "。"));
                            }

                            // Only the WFXW and JDYJ joins are copied to the String fields; the
                            // CLYJ and DXYJ buffers are read directly by the click handlers.
                            xcblxx = wfssjtxx.toString();
                            jdyjsxx = wfssjdyj.toString();
                        }

                        // The label update is posted to handler. It only sets text and colour for
                        // IDs that are present and never resets a label, so a label stays marked
                        // once marked.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // txt_ajsljl and txt_zlgz are not marked here; only the five
                                    // labels with a WS_*ID field are.
                                    if (isNotNull(SELECTED_INFO_RW.getString("WS_XCBLID"))) {
                                        txt_xcbl.setText("现场笔录（已制作）");
                                        txt_xcbl.setTextColor(getResources().getColor(R.color.tab_light));

                                    }

                                    if (isNotNull(SELECTED_INFO_RW.getString("WS_JDYJSID"))) {
                                        txt_jdyjs.setText("监督意见书（已制作）");
                                        txt_jdyjs.setTextColor(getResources().getColor(R.color.tab_light));
                                    }


                                    if (isNotNull(SELECTED_INFO_RW.getString("WS_XWBLID"))) {
                                        txt_xwbl.setText("询问笔录（已制作）");
                                        txt_xwbl.setTextColor(getResources().getColor(R.color.tab_light));

                                    }
                                    if (isNotNull(SELECTED_INFO_RW.getString("WS_LABGID"))) {
                                        txt_labg.setText("立案报告（已制作）");
                                        txt_labg.setTextColor(getResources().getColor(R.color.tab_light));
                                    }


                                    if (isNotNull(SELECTED_INFO_RW.getString("WS_JABGID"))) {
                                        txt_jabg.setText("结案报告（已制作）");
                                        txt_jabg.setTextColor(getResources().getColor(R.color.tab_light));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        // On any failure, handler receives a message with what 903 and the
                        // report_no_success text; the fields keep whatever was set before the
                        // exception.
                        msg.what = 903;
                        msg.obj = getResources().getString(R.string.report_no_success);
                        handler.sendMessage(msg);
                        e.printStackTrace();
                    } finally {
                        // The dialog is dismissed here on the worker thread, which can happen
                        // before the posted label update has run.
                        if (M00_AlertDialog.isShowing()) {
                            M00_AlertDialog.dismiss();
                        }
                    }
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }.start();
        }
    };
}
