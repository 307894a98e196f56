/*
 * Shows an editable case investigation report form and either saves it through a web service or
 * turns it into a printable A4 page. onCreate parses the task, flow and review JSON extras and
 * then takes one of two paths. If the flow already holds a report ID, runnableDoc loads the saved
 * fields and then chains runnablePictrueXX to load the signature image. Otherwise the fields are
 * built locally and runnableCCYW fetches clause text to compose the facts and suggestion
 * paragraphs. Each runnable is posted to the main-thread handler, starts a worker thread for the
 * DataService calls and posts view updates back through the same handler. The submit button calls
 * runnableHTML when SHZT is "00" and reportedData otherwise; a successful upload shows a dialog
 * that leaves through onBackPressed.
 */
package net.quarelin.hes.document;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.lawprocess.Process_AddPerson;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Doc_Print_AJZJBG extends Activity {
    /**
     * ID of the saved report; empty means none exists yet. It is the query key for runnableDoc,
     * runnablePictrueXX and runnableHTML. reportedData sends it only when it is non-empty, and
     * fills it from the server response after the first successful upload.
     */
    private String WS_AJDCZJBGID = "";
    private String rwid;// 任务ID
    private String CCYWGFID;// 常查用文格式ID
    /**
     * Compared with the CODE field of the AJDCZJBG_SB response to decide between the success
     * dialog and the report_no_success alert.
     */
    private static final String SUCESS_CODE = "000";
    /**
     * Set either from the picker result in onActivityResult or from the SHRID extra when SHZT is
     * "01". reportedData calls toString on it and on username, so an unset value throws there and
     * the report_failure alert is shown.
     */
    private String userid;// 审核人ID
    private String username; // 审核人姓名
    private EditText txt_ajly; // 案件来源
    private EditText txt_dsr; // 当事人
    private EditText txt_fzr; // 法定代表人(负责人)
    private EditText txt_lxdh; // 联系电话
    private EditText txt_lxdz; // 联系地址
    private EditText txt_aqjwfss; // 违法事实
    private EditText txt_xgzj; // 相关证据
    private EditText txt_zyyd;
    private RadioGroup rdg_sex; // 性别单选框
    private RadioButton rdo_male; // 男
    private RadioButton rdo_female; // 女
    private ProgressDialog progressDialog; // 后台加载提示框
    private Button menu_ajsl; //保存按钮
    /**
     * Filled by formatToNaturalDate from the task's KSSJ. It must be set before runnableCCYW runs,
     * because that runnable puts it at the start of the facts text.
     */
    private String detaxs; //检查开始日期
    /**
     * All three are parsed from the SELECTED_RW, SELECTED_FLOW and SELECTED_SPXX intent extras in
     * onCreate and are read later by the worker runnables.
     */
    private JSONObject selected_rw, selected_flow, selected_spxx;// 选择的任务
                                                                 // //流程，//审批信息
    private String ajylzd; //案件来源
    /**
     * Created in onCreate on the main thread, so runnables posted to it from worker threads run on
     * the UI thread, where views may be changed.
     */
    private MyHandler handler;//Hanlder控件
    private LinearLayout shr; //审核人选择
    private TextView txt_Person;//显示审核人
    private String xbryxx;//保存的人员信息
    /**
     * Taken from the SHZT extra. The values "00", "01" and "02" choose what is shown and enabled;
     * "00" also turns the submit button into A4 generation.
     */
    private String shzt; //审核状态
    private String shrxx="";//审核人信息
    private ImageView imageView;//签名图片
    private LinearLayout fzryj;//负责人意见
    private EditText txt_fzryj;//负责人意见
    private EditText txt_cljy;//处理建议
    private String spid;//审核表ID
    /**
     * Signature image URL set by runnablePictrueXX and passed to the preview screen as URL. It
     * stays null if the picture was never loaded.
     */
    private String url;
    private Bitmap bm;
    private EditText txt_cbjg;//承办机构
    /**
     * TPS extra, inserted as the photo count in the evidence text.
     */
    private String tps;
    private String ws_xcblid;//现场笔录ID
    private String ws_jdyjsid;//监督意见书ID
    private String ws_xwblid;//询问笔录ID
    private String flowid;//流程ID
    private String JOBNUMBER;//工号
    /**
     * Kept in step with the radio group by its listener and sent as XB. setChecked calls made
     * while loading data also fire that listener, so this field follows loaded values too.
     */
    private String xb = "男";
    private JSONObject resAJSL, jsonReport;// 案件受理、上报信息
    /**
     * Both buffers are rebuilt on each runnableCCYW run; WFTK collects WFXW text and DXYJ collects
     * DXYJ text from the clause list.
     */
    private StringBuffer wfssWFTK;//违法条款
    private StringBuffer wfssDXYJ;//处罚条款
    /**
     * WFSS holds the joined violation text; shi holds the city name cut from the address for the
     * suggestion template.
     */
    private String WFSS,shi;
    public int status;


    // 获取案件信息
    Runnable runnableDoc = new Runnable() {
        // Runs on the main thread once posted, so the progress dialog is created there before the
        // network work moves to a worker thread.
        @Override
        public void run() {
            progressDialog = ProgressDialog.show(
                    Doc_Print_AJZJBG.this, getResources().getString(R.string.connection_info0),
                    getResources().getString(R.string.connection_info1), true);
            // 开启线程查询
            new Thread() {

                @Override
                public void run() {
                    // Each worker calls Looper.prepare and Looper.loop so calls that need a looper
                    // on this thread can run; the looper is quit before loop, so loop returns and
                    // the thread ends after the work finishes.
                    Looper.prepare();
                    // Used only on failure, to carry the 0x387 alert to the handler.
                    Message msg = new Message();

                    try {
                        // 调用ZFWS_GET方法
                        JSONObject jsonQuery = new JSONObject();
                        // The ID plus the WSLX type name tell ZFWS_GET which stored document to
                        // return.
                        jsonQuery.put("ID", WS_AJDCZJBGID);
                        jsonQuery.put("WSLX", "T_YW_ZFWSAJDCZJBG");
                        String res = DataService.InvokeWS("ZFWS_GET",jsonQuery.toString());
                        // Kept in a field so the runnable posted below can read the parsed
                        // response on the main thread.
                        resAJSL = new JSONObject(res);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // getString throws for any missing key. One absent field therefore
                                // leaves the later fields blank and also skips the signature
                                // request, which sits at the end of this try.
                                try {
                                    txt_ajly.setText(resAJSL.getString("AY")
                                            .toString());
                                    txt_dsr.setText(resAJSL.getString("DSR")
                                            .toString());
                                    txt_fzr.setText(resAJSL.getString("XM")
                                            .toString());
                                    txt_lxdh.setText(resAJSL.getString("LXDH")
                                            .toString());
                                    txt_lxdz.setText(resAJSL.getString("LXDZ")
                                            .toString());
                                    txt_aqjwfss.setText(resAJSL.getString("WFSS")
                                            .toString());
                                    txt_zyyd.setText(resAJSL.getString("ZYYD")
                                            .toString());
                                    txt_cljy.setText(resAJSL.getString("CLJY")
                                            .toString());
                                    txt_xgzj.setText(resAJSL.getString("XGZJ")
                                            .toString());
                                    txt_cbjg.setText(resAJSL.getString("CBJG")
                                            .toString());
                                    // Any XB value other than 男 checks the female button. The
                                    // checked-change listener then updates xb.
                                    if("男".equals(resAJSL.getString("XB").toString())){
                                        rdo_male.setChecked(true);
                                    }else{
                                        rdo_female.setChecked(true);
                                    }
                                    //负责人意见
                                    txt_fzryj.setText(selected_spxx.getString("AJDCZJBG_SPXX").toString());
                                    // Posted only after the fields are filled, so the signature
                                    // load always follows a successful document load. Its own
                                    // progress dialog replaces the one held in progressDialog.
                                    handler.post(runnablePictrueXX);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        // A failed request or unparsable reply sends what 0x387 with
                        // report_no_success; MyHandler turns that into an alert.
                        msg.what = 0x387;
                        msg.obj = getResources().getString(R.string.report_no_success);
                        handler.sendMessage(msg);
                        e.printStackTrace();
                    } finally {
                        // Runs whether the call succeeded or failed. The posted UI runnable may
                        // still run after the dialog is gone.
                        progressDialog.dismiss();
                    }
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }.start();
        }
    };

    //通过常查用文关联任务数据，生成违法事实和处理建议
    Runnable runnableCCYW = new Runnable() {
        // Unlike the other loaders, this one shows no progress dialog.
        @Override
        public void run() {

            // 开启线程查询
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Message msg = new Message();

                    try {
                        JSONObject jsonQuery = new JSONObject();
                        // Fresh buffers stop text from an earlier run being appended twice.
                        wfssWFTK = new StringBuffer();
                        wfssDXYJ = new StringBuffer();
                        jsonQuery.put("CCYWGFID", CCYWGFID);

                        // CCYWGF_GET returns a JSON array of clause entries for the task's
                        // CCYWGFID.
                        String res = DataService.InvokeWS("CCYWGF_GET",jsonQuery.toString());
                        // 转JSON
                        JSONArray jsons = new JSONArray(res);
                        // For each entry, WFXW is appended with every ⊿ removed and DXYJ is
                        // appended with every ⊿ turned into a semicolon. For example, DXYJ "A⊿B"
                        // becomes "A;B". An empty array leaves both texts empty.
                        for (int i = 0; i < jsons.length(); i++) {

                            wfssWFTK.append(jsons.getJSONObject(i)
                                    .getString("WFXW").toString().replace("⊿", ""));
                            wfssDXYJ.append(jsons.getJSONObject(i)
                                    .getString("DXYJ").toString().replace("⊿", ";"));
                        }
                            WFSS = wfssWFTK.toString();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Builds the facts paragraph from the date, the inspecting
                                // organisation, the inspected unit (BJDDW), the source text, the
                                // violation text and the clauses. The ___ marks are blanks for the
                                // user to fill in.
                                try {
                                    // 案发地点和当时的时间
                                    txt_aqjwfss.setText(detaxs+","+selected_rw.getString("ORGNAME").toString() +"执法人员对"+
                                            selected_rw.getString("BJDDW").toString()+ "进行"+ajylzd+"中发现"+
                                            selected_rw.getString("BJDDW").toString()+ WFSS+"经过调查核实，"+
                                            selected_rw.getString("BJDDW").toString()+"___该行为违反了"+
                                            wfssDXYJ.toString()+"应当给与行政处罚");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // This sits outside the try, so it runs even if the facts text
                                // failed. It uses the clause text and the city cut from the
                                // address.
                                txt_cljy.setText("以上事实违反了"+ wfssDXYJ.toString()+"的规定，参照《"+shi+"市卫生计生局 行政处罚自由裁量标准》的规定，建议___");

                                // Replaces the source field with the joined violation text.
                                txt_ajly.setText(WFSS);
                            }
                        });
                    } catch (Exception e) {
                        msg.what = 0x387;
                        msg.obj = getResources().getString(R.string.report_no_success);
                        handler.sendMessage(msg);

                        e.printStackTrace();
                    }
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }.start();
        }
    };

    // 获取签名图片
    Runnable runnablePictrueXX = new Runnable() {
        // Called from runnableDoc's posted runnable, so it runs on the main thread and can create
        // the dialog directly.
        @Override
        public void run() {
            progressDialog = ProgressDialog.show(
                    Doc_Print_AJZJBG.this, getResources().getString(R.string.connection_info0),
                    getResources().getString(R.string.connection_info1), true);
            // 开启线程查询
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Message msg = new Message();

                    try {
                        JSONObject jsonQuery = new JSONObject();
                        // Resources are looked up by the report ID and the same table name that
                        // runnableDoc uses.
                        jsonQuery.put("BUS_ID", WS_AJDCZJBGID);
                        jsonQuery.put("BUS_TYPE", "T_YW_ZFWSAJDCZJBG");
                        String res = DataService.InvokeWS("RESOURCES_BY_TYPE",
                                jsonQuery.toString());

                        JSONObject resources = new JSONObject(res);
                        // 签名路径
                        String QM_IMG_1 = resources.getString("QM_IMG_1").toString();
                        // The URL is stored in a field so runnableHTML can later pass it to the
                        // preview screen.
                        url = Utility.getImage(QM_IMG_1);
                        // Done on the worker thread because it opens a network connection. A null
                        // result makes the image view show nothing.
                        bm = getImageBitmap(url);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bm);
                            }
                        });
                    } catch (Exception e) {
                        msg.what = 0x387;
                        msg.obj = getResources().getString(R.string.report_no_success);
                        handler.sendMessage(msg);

                        e.printStackTrace();
                    } finally {
                        progressDialog.dismiss();
                    }
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }.start();
        }
    };

    Runnable runnableHTML = new Runnable() {
        // Posted from the submit dialog when SHZT is "00".
        @Override
        public void run() {
            progressDialog = ProgressDialog.show(
                    Doc_Print_AJZJBG.this, getResources().getString(R.string.connection_info0),
                    getResources().getString(R.string.connection_info1), true);
            // 开启线程查询
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Message msg = new Message();

                    try {
                        JSONObject jsonQuery = new JSONObject();
                        jsonQuery.put("ID", WS_AJDCZJBGID);
                        jsonQuery.put("WSLX", "T_YW_ZFWSAJDCZJBG");
                        // ZFWS_DY returns the rendered page as an HTML string.
                        String html = DataService.InvokeHTML("ZFWS_DY",jsonQuery.toString());
                        // The page holds personal data, so it goes to the app's own folder.
                        File file = new File(getFilesDir(), "doc.html");
                        // The stream below opens in append mode, so an old file is deleted first.
                        // Without this, the new page would be added after the previous one.
                        if (file.isFile()) {
                            file.delete();
                        }
                        file.exists();
                        FileOutputStream part = new FileOutputStream(file, true); //为追加到文件的方式
                        OutputStreamWriter outStream =new OutputStreamWriter(part,"utf-8");
                        outStream.write(html.toString());
                        // Closing the writer flushes the UTF-8 bytes to doc.html.
                        outStream.close();

                        // 传递页面
                        Intent intent = new Intent();

                        intent.putExtra("ID", WS_AJDCZJBGID);
                        intent.putExtra("WSLX", "T_YW_ZFWSAJDCZJBG");
                        // The HTML is passed in the intent as well as written to doc.html, so the
                        // preview screen gets it directly.
                        intent.putExtra("HTML", html);
                        // The signature URL is null when runnablePictrueXX never ran or failed.
                        intent.putExtra("URL", url);
                        intent.setClass(Doc_Print_AJZJBG.this, Doc_A4wsdy.class);
                        // Started from the worker thread; the new activity is launched from this
                        // activity's context.
                        startActivity(intent);

                    } catch (Exception e) {
                        msg.what = 0x387;
                        msg.obj = getResources().getString(R.string.report_no_success);
                        handler.sendMessage(msg);

                        e.printStackTrace();
                    } finally {
                        progressDialog.dismiss();
                    }
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }.start();
        }
    };


    /**
     * Static, and holding only a WeakReference, so pending messages do not keep a destroyed
     * activity alive.
     */
    static class MyHandler extends Handler {
        // WeakReference to the outer class's instance.
        private final WeakReference<Doc_Print_AJZJBG> mActivity;

        MyHandler(Doc_Print_AJZJBG activity) {
            mActivity = new WeakReference<Doc_Print_AJZJBG>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Doc_Print_AJZJBG activity = mActivity.get();
            // Messages for a gone or finishing activity are dropped, because a dialog cannot be
            // shown on it.
            if (activity == null || activity.isFinishing()) return;

            if (msg.what == 0x387) {
                AlertDialog.Builder build = new AlertDialog.Builder(activity);
                // The title and button text come from Login._R rather than this activity's
                // resources; msg.obj must be non-null for 0x387 messages.
                build.setTitle(Login._R.getString(R.string.alert_info))
                        .setMessage(msg.obj.toString()).setCancelable(false);
                build.setPositiveButton(Login._R.getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                dialog.dismiss();
                            }

                        });
                build.create().show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView so the window flag is in place before the layout is
        // attached.
        setTranslucentStatus();
        setContentView(R.layout.doc_print_ajdczjbg);

        // This subclass passes each message to MyHandler for the 0x387 error dialog and shows its
        // own dialog for what == 1.
        handler = new MyHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Sent by reportedData after a successful upload. The button calls onBackPressed,
                // which returns rwid to the caller.
                if (msg.what == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_AJZJBG.this);
                    builder.setTitle(R.string.report_ajsh_success);
                    builder.setPositiveButton(getResources().getString(R.string.yes),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onBackPressed();
                                }
                            });
                    builder.create().show();
                }
            }
        };
        // These lookups must follow setContentView, or findViewById returns null.
        txt_ajly = (EditText)findViewById(R.id.txt_ajly);
        txt_dsr = (EditText)findViewById(R.id.txt_dsr);
        txt_fzr = (EditText)findViewById(R.id.txt_fzr);
        txt_lxdh = (EditText)findViewById(R.id.txt_lxdh);
        txt_lxdz = (EditText)findViewById(R.id.txt_lxdz);
        txt_aqjwfss = (EditText)findViewById(R.id.txt_aqjwfss);
        txt_xgzj = (EditText)findViewById(R.id.txt_xgzj);
        txt_zyyd = (EditText)findViewById(R.id.txt_zyyd);
        rdg_sex = (RadioGroup) findViewById(R.id.rdg_sex);
        rdo_male = (RadioButton) findViewById(R.id.rdo_male);
        rdo_female = (RadioButton) findViewById(R.id.rdo_female);
        shr = (LinearLayout) findViewById(R.id.shr);
        txt_Person = (TextView) findViewById(R.id.txt_task_person);
        menu_ajsl = (Button) findViewById(R.id.menu_ajsl);
        imageView = (ImageView)findViewById(R.id.imageView);
        fzryj =(LinearLayout)findViewById(R.id.fzryj);
        txt_fzryj = (EditText)findViewById(R.id.txt_fzryj);
        txt_cljy = (EditText)findViewById(R.id.txt_cljy);
        txt_cbjg = (EditText)findViewById(R.id.txt_cbjg);
        // Opens the reviewer picker with request code 5; the result is read in onActivityResult.
        shr.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        Doc_Print_AJZJBG.this, Process_AddPerson.class);
                startActivityForResult(intent, 5);
            }

        });
        rdg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rdo_male:
                        xb = "男";
                        break;
                    case R.id.rdo_female:
                        xb = "女";
                        break;
                }
            }
        });
        // 上报
        menu_ajsl.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_AJZJBG.this);
                builder.setTitle(R.string.tjsh);
                builder.setPositiveButton(getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // In state "00" the report is only rendered to A4; in every other
                                // state the form is uploaded.
                                if("00".equals(shzt)) {
                                    //一审结束，跳转文书预览界面
                                    handler.post(runnableHTML);
                                }else{
                                    reportedData();
                                }
                            }

                        }).setNegativeButton(getResources().getString(R.string.no), null);

                builder.create().show();
            }
        });
        // 任务传递参数
        try {
            // Any JSONException from a missing key or bad JSON skips the rest of the setup. The
            // catch at the end only logs it, so the form may stay partly filled.
            tps = getIntent().getStringExtra("TPS").toString();
            selected_rw = new JSONObject(getIntent().getStringExtra("SELECTED_RW"));
            CCYWGFID = selected_rw.getString("CCYWGFID").toString();
            rwid = selected_rw.getString("ID").toString();
            selected_flow = new JSONObject(getIntent().getStringExtra("SELECTED_FLOW"));
            ws_xcblid = selected_flow.getString("WS_XCBLID").toString();
            ws_xwblid= selected_flow.getString("WS_XWBLID").toString();
            ws_jdyjsid= selected_flow.getString("WS_JDYJSID").toString();
            flowid = selected_flow.getString("ID").toString();
            selected_spxx = new JSONObject(getIntent().getStringExtra("SELECTED_SPXX"));
            spid = selected_spxx.getString("ID").toString();
            shzt = getIntent().getStringExtra("SHZT");
            // The signature and opinion views start hidden; the state branches below show what
            // each state needs.
            imageView.setVisibility(View.GONE);//签名隐藏
            fzryj.setVisibility(View.GONE);//负责人意见隐藏
            // State "02" shows the reviewer but hides the submit button, so the form cannot be
            // sent.
            if("02".equals(shzt)){
                shrxx = getIntent().getStringExtra("SHR");
                txt_Person.setText("\t"+shrxx);
                menu_ajsl.setVisibility(View.GONE); //提交按钮
                fzryj.setVisibility(View.GONE);//负责人意见隐藏
            }else if ("00".equals(shzt)){
                shrxx = getIntent().getStringExtra("SHR");
                txt_Person.setText("\t"+shrxx);
                menu_ajsl.setText("A4文书生成");
                imageView.setVisibility(View.VISIBLE);//签名显示
                shr.setFocusable(false); //设置不获取焦点
                shr.setEnabled(false); //设置禁用该控件
                fzryj.setVisibility(View.VISIBLE);//负责人意见显示
            } else if("01".equals(shzt)) {
                username = getIntent().getStringExtra("SHR");
                userid = getIntent().getStringExtra("SHRID");
                fzryj.setVisibility(View.VISIBLE);//负责人意见显示
                shrxx = getIntent().getStringExtra("SHR");
                txt_Person.setText("\t" + shrxx);
                fzryj.setVisibility(View.GONE);//负责人意见隐藏
            }
            // A flow that carries a report ID loads the saved document; otherwise the form is
            // filled from the task data below.
            if(Utility.isNotNull(selected_flow.getString("WS_AJDCZJBGID").toString())){
                WS_AJDCZJBGID = selected_flow.getString("WS_AJDCZJBGID").toString();
                //查询文书信息
                handler.post(runnableDoc);
            }else{
                // Each ID field joins several IDs with ⊿, so the count is separators plus one. For
                // example, "a⊿b⊿c" has 2 separators and shows 3. A string with no separator,
                // including an empty one, counts as 1.
                int xcblSeparators = appearNumber(ws_xcblid,"⊿");
                int jdyjsSeparators = appearNumber(ws_jdyjsid,"⊿");
                int xwblSeparators = appearNumber(ws_xwblid,"⊿");
                txt_xgzj.setText("现场笔录："+(xcblSeparators+1)+"份"+"，"+"监督监督意见书："+(jdyjsSeparators+1)+"份"+"，询问笔录："+(xwblSeparators+1)+"份,现场取证图片数："+tps+ "份");
                txt_zyyd.setText("无");
                txt_cljy.setText("");
                //案由来源
                if("1".equals(selected_rw.getString("MISSTYPE").toString())){
                    ajylzd = "现场执法检查";
                }else if("2".equals(selected_rw.getString("MISSTYPE").toString())){
                    ajylzd = "群众信访检查";
                }else if("4".equals(selected_rw.getString("MISSTYPE").toString())){
                    ajylzd = "日常监督检查";
                }

                //案发地点和当时的时间
                detaxs = formatToNaturalDate(selected_rw.getString("KSSJ").toString());
                // Both the date and the city must be set before runnableCCYW is posted below,
                // because that runnable reads them.
                shi =subString(selected_rw.getString("DZ").toString(),"省","市");

                txt_dsr.setText(selected_rw.getString("BJDDW").toString());
                txt_fzr.setText(selected_rw.getString("FDDBR").toString());
                //身份证号获取男女
                if("男".equals(Utility.IdNOToSex(selected_rw.getString("ZJHM").toString()))){
                    rdo_male.setChecked(true);
                }else{
                    rdo_female.setChecked(true);
                }
                txt_lxdh.setText(selected_rw.getString("LXDH").toString());
                txt_lxdz.setText(selected_rw.getString("DZ").toString());
                txt_cbjg.setText(selected_rw.getString("ORGNAME").toString());
                // Posted last, because it needs detaxs, ajylzd and shi. It overwrites the facts,
                // suggestion and source fields when its reply arrives.
                handler.post(runnableCCYW);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报案件调查终结报告
     */
    public void reportedData() {
        // The progress dialog is shown on the calling (main) thread before the upload starts on
        // the worker.
        progressDialog = ProgressDialog.show(
                Doc_Print_AJZJBG.this, getResources().getString(R.string.connection_info0),
                getResources().getString(R.string.connection_info1), true);

        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Message msg = new Message();

                try {
                    jsonReport = new JSONObject();
                    // The ID is sent only for an existing report; a first upload leaves it out and
                    // takes the new ID from the reply.
                    if (!"".equals(WS_AJDCZJBGID)) {

                        jsonReport.put( "ID", WS_AJDCZJBGID);
                    }
                    jsonReport.put( "AY", txt_ajly
                            .getText().toString());

                    jsonReport.put("DSR", txt_dsr
                            .getText().toString());

                    jsonReport.put("XM", txt_fzr
                            .getText().toString());

                    jsonReport.put("XB", xb);

                    jsonReport.put("LXDH", txt_lxdh.getText()
                            .toString());
                    jsonReport.put("LXDZ", txt_lxdz.getText()
                            .toString());

                    jsonReport.put("CBJG",txt_cbjg.getText()
                            .toString());

                    jsonReport.put("WFSS", txt_aqjwfss.getText()
                            .toString());

                    jsonReport.put("XGZJ", txt_xgzj.getText()
                            .toString());

                    jsonReport.put("ZYYD", txt_zyyd.getText()
                            .toString());

                    jsonReport.put("CLJY", txt_cljy.getText()
                            .toString());

                    // 添加通用信息
                    jsonReport.put("USERID", Login.UserId);
                    jsonReport.put("USERNAME", Login.UserName);
                    jsonReport.put("USERFULLNAME",
                            Login.FullUserName);
                    jsonReport.put("ORGID", Login.UserOrgId);
                    jsonReport.put("ORGNAME",Login.UserOrgName);
                    jsonReport.put("GUID", Login.UserAddressCode);

                    // The reviewer must be chosen first. If userid or username is unset, toString
                    // throws and the catch shows report_failure.
                    jsonReport.put( "AJDCZJBG_JSRID", userid.toString());
                    jsonReport.put( "AJDCZJBG_JSRXM", username.toString());

                    jsonReport.put( "RWID", rwid);
                    // 流程ID
                    jsonReport.put( "FLOWID", flowid);
                    jsonReport.put( "EXAMINEID",spid);
                    String res = DataService.InvokeWS("AJDCZJBG_SB",
                            jsonReport.toString());

                    JSONObject jsons = new JSONObject(res);
                    // A missing CODE key throws and ends in report_failure; any code other than
                    // 000 gives report_no_success.
                    if (SUCESS_CODE
                            .equals(jsons.getString("CODE"))) {

                        // The returned ID is kept only the first time, so later uploads send the
                        // same ID.
                        if("".equals(WS_AJDCZJBGID)) {

                            // 保存索引
                            WS_AJDCZJBGID = jsons.getString("ID");

                        }
                        // The subclass handler in onCreate turns what 1 into the success dialog.
                        msg.what = 1;
                        msg.obj = getResources().getString(
                                R.string.report_ajsh_success);
                        handler.sendMessage(msg);

                     } else {
                        // 都未成功
                        msg.what = 0x387;
                        msg.obj = getResources().getString(
                                R.string.report_no_success);
                        handler.sendMessage(msg);

                    }
                } catch (Exception e) {

                    // Exceptions get report_failure, which is a different message from the
                    // rejected-code case above.
                    msg.what = 0x387;
                    msg.obj = getResources().getString(
                            R.string.report_failure);
                    handler.sendMessage(msg);

                    e.printStackTrace();
                } finally {
                    progressDialog.dismiss();
                }
                Looper.myLooper().quit();
                Looper.loop();
            }
        }.start();
    }
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    // 对Acitivity 返回值统一处理
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the reviewer picker (request 5) with RESULT_OK is handled; any other result is
        // ignored.
        if (requestCode == 5 && resultCode == RESULT_OK) {

            // 当返回值成功时
            if (requestCode == 5) {
                xbryxx = intent.getExtras().getString("result");
                if (xbryxx != null) {
                    // 获取选中值
                    JSONObject jsxx = null;

                    try {
                        // A missing key stops reading the remaining keys. The label is still set
                        // from whatever userid, username and JOBNUMBER hold, for example
                        // "\tname(123)".
                        jsxx = new JSONObject(xbryxx);

                        userid = jsxx.getString("ID").toString();  //审核人ID
                        username = jsxx.getString("USERFULLNAME").toString();  //审核人姓名
                        JOBNUMBER=jsxx.getString("JOBNUMBER").toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    txt_Person.setText("\t" + username
                            + "("+JOBNUMBER+")");
                }
            }
        }
    }

    /**
     * 离开当前页面
     */
    @Override
    public void onBackPressed() {
        // Used both for the back key and after the success dialog; the caller receives rwid with
        // RESULT_OK.
        Intent i = new Intent();
        i.putExtra("rwid", rwid);
        // 返回成功标识
        setResult(RESULT_OK, i);
        super.onBackPressed();
    }

    public Bitmap getImageBitmap(String url) {
        // Returns null for a malformed URL or an I/O failure. BitmapFactory.decodeStream also
        // returns null for data it cannot decode. It does network I/O, so it must run off the main
        // thread.
        Bitmap bm = null;
        try {
            URL aURL = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) aURL
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bm = BitmapFactory.decodeStream(is);
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }

    //统计文字在字符串中出现的次数的方法
    public int appearNumber(String srcText, String findText) {
        // findText is compiled as a regular expression, and matches do not overlap. For example,
        // counting "⊿" in "a⊿b⊿c" gives 2; a string with no match gives 0.
        int count = 0;
        Pattern p = Pattern.compile(findText);
        Matcher m = p.matcher(srcText);
        while (m.find()) {
            count++;
        }
        return count;
    }
    //将日期格式化为"年月日"形式
    public static String formatToNaturalDate(String input) {
        //先剥去字符串内部的所有横杆
        input = input.replace("-", "");
        // After the dashes are stripped, characters 0-3, 4-5 and 6-7 become the year, month and
        // day, and anything after them, such as a time, is dropped. For example, "1234-56-78 xx"
        // gives "1234年56月78日". Input shorter than 8 characters after stripping makes substring
        // throw.
        return String.format("%s年%s月%s日",input.substring(0, 4), input.substring(4, 6), input.substring(6, 8));
    }
    //提取字符串中两个指定字符串之间的字符串
    public static String subString(String str, String strStart,String strEnd) {

        /* 找出指定的2个字符在 该字符串里面的 位置 */
        int strStartIndex = str.indexOf(strStart);
        // Only the first occurrence of each marker counts, and the end marker must come after the
        // start marker, or substring throws. For example, "甲省乙市丙区" gives start 1 and end 3, so
        // substring(1,3) is "省乙" and dropping the marker length leaves "乙".
        int strEndIndex = str.indexOf(strEnd);

        /* index 为负数 即表示该字符串中 没有该字符 */
        if (strStartIndex < 0) {
            // Either marker missing returns an empty string, so the city in the suggestion
            // template is blank.
            return "";
        }
        if (strEndIndex < 0) {
            return "";
        }
        /* 开始截取 */
        String result = str.substring(strStartIndex, strEndIndex).substring(strStart.length());
        return result;
    }
}
