/*
 * Shows, fills and submits a case-filing report form whose server document type is
 * "T_YW_ZFWSLABG", with its layout set by the SHZT status passed in by the caller. onCreate parses
 * the task, flow and approval JSON extras. When the flow has no saved report, it prefills the form
 * from the task record and a rule lookup (runnableCCYW). Otherwise it loads the saved report
 * (runnableDoc) and then its signature image (runnablePictrueXX). Network work runs on plain
 * threads; results reach the UI through handler.post, and errors go to MyHandler as message 903.
 * The confirm button either submits through reportedData or, in status "00", renders the A4 page
 * through runnableHTML, with LABGID, the reviewer fields and url shared between these steps.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.lawprocess.Process_AddPerson;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Doc_Print_LABG_old extends Activity
{
    public int status;
    /**
     * Reviewer id and full name, sent as LABG_JSRID and LABG_JSRXM; they come from the SHR and
     * SHRID extras in status "01" or from the person picker in onActivityResult.
     */
    private String userid;
    private String username;
    private MyHandler handler;
    private EditText txt_ajly, txt_dsr, txt_fzr, txt_lxdh, txt_nl, txt_zjhm,
            txt_slsj, txt_aqzy, txt_wfgd,txt_fzryj;
    /**
     * resAJSL holds the saved report returned by ZFWS_GET in runnableDoc; jsonReport is the
     * request body that reportedData builds for LABG_SB.
     */
    private JSONObject resAJSL,jsonReport;
    private JSONObject selected_rw;
    private JSONObject selected_flow;
    private JSONObject selected_spxx;
    /**
     * Status from the SHZT extra; "00", "01" and "02" each change which controls show, and any
     * other value keeps the defaults set just before the branch.
     */
    private String shzt;
    private ProgressDialog progressDialog;
    private RadioGroup rdg_sex;
    private RadioButton rdo_male, rdo_female;
    private ImageView imageView;
    /**
     * CODE value in the LABG_SB reply that counts as a successful submit; any other code shows the
     * report_no_success alert.
     */
    private static final String SUCESS_CODE="000";

    /**
     * CCYWGFID, rwid, flowid and spid are read from the intent JSON in onCreate; they are used as
     * request keys, and rwid is also returned to the caller on back.
     */
    private String CCYWGFID;
    private String rwid;
    private String flowid;
    private String spid;
    // 审核人
    private LinearLayout shr,fzryj;
    private TextView txt_Person;
    /**
     * Empty until a report exists; it is set from WS_LABGID or from the ID returned by the first
     * submit, and that choice decides whether a submit creates or updates.
     */
    private String LABGID="";
    // 辅助操作按钮
    private Button menu_ajsl;
    /**
     * Gender sent as XB; the radio listener keeps it in step, so the setChecked calls made during
     * prefill or load also update it.
     */
    private String xb="男";
    private String xbryxx;
    private String JOBNUMBER;
    private String shrxx="";
    /**
     * wfssWFTK and wfssDXYJ are built by runnableCCYW from the rule rows; WFSS is the joined
     * violation text taken from the first buffer.
     */
    private StringBuffer wfssWFTK;
    private StringBuffer wfssDXYJ;
    private String WFSS;
    /**
     * Signature image address set by runnablePictrueXX and passed to Doc_A4wsdy as URL; it stays
     * null until that load has run.
     */
    private String url;
    private Bitmap bm;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.doc_print_labg);
        // The anonymous subclass calls super first, so message 903 still gets MyHandler's alert,
        // and then adds the success dialog for message 1.
        this.handler = new MyHandler(this)
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                // Only what == 1, a successful submit, is handled here; other codes go to MyHandler.
                if (msg.what == 1)
                {
                    // Pressing Yes calls onBackPressed, which closes the form and hands rwid back
                    // to the caller with RESULT_OK.
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            Doc_Print_LABG_old.this);
                    builder.setTitle(R.string.report_ajsh_success);
                    builder.setPositiveButton(
                            getResources().getString(R.string.yes),
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which)
                                {
                                    onBackPressed();
                                }
                            });
                    builder.create().show();
                }
            }
        };
// 页面元素
        txt_ajly = (EditText) findViewById(R.id.txt_ajly);
        txt_dsr = (EditText) findViewById(R.id.txt_dsr);
        txt_fzr = (EditText) findViewById(R.id.txt_fzr);
        txt_lxdh = (EditText) findViewById(R.id.txt_lxdh);
        txt_nl = (EditText) findViewById(R.id.txt_nl);
        txt_zjhm = (EditText) findViewById(R.id.txt_zjhm);
        txt_slsj = (EditText) findViewById(R.id.txt_slsj);
        txt_aqzy = (EditText) findViewById(R.id.txt_aqzy);
        rdg_sex = (RadioGroup) findViewById(R.id.rdg_sex);
        rdo_male = (RadioButton) findViewById(R.id.rdo_male);
        rdo_female = (RadioButton) findViewById(R.id.rdo_female);

        shr = (LinearLayout) findViewById(R.id.shr);
        txt_Person = (TextView) findViewById(R.id.txt_task_person);
        menu_ajsl = (Button) findViewById(R.id.menu_ajsl);
        txt_wfgd = (EditText) findViewById(R.id.txt_wfgd);
        imageView =(ImageView) findViewById(R.id.imageView);
        fzryj =(LinearLayout) findViewById(R.id.fzryj);
        txt_fzryj = (EditText) findViewById(R.id.txt_fzryj);
// 点击审核人
        shr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
// 跳转审核人员添加
                Intent intent = new Intent(Doc_Print_LABG_old.this,
                        Process_AddPerson.class);
               // Request code 5 is the only code onActivityResult acts on.
               startActivityForResult(intent, 5);
            }
        });
// 单击性别
        rdg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Only the two known button ids change xb; any other id leaves the current value.
                switch (checkedId) {
                    case R.id.rdo_male:
                        xb="男";
                        break;
                    case R.id.rdo_female:
                        xb="女";
                        break;
                }
            }

        });
        menu_ajsl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        Doc_Print_LABG_old.this);
                builder.setTitle(R.string.tjsh);
                builder.setPositiveButton(
                        getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // In status "00" the button renders the A4 page instead of
                                // submitting; otherwise a submit needs a non-empty reviewer label,
                                // which is set by the picker or prefilled from SHR.
                                if("00".equals(shzt)){
//生成HTML
                                    handler.post(runnableHTML);
                                }else{
                                    if ("".equals(txt_Person.getText().toString())) {
                                        Toast.makeText(Doc_Print_LABG_old.this,
                                                getResources().getString(R.string.docerror),
                                                Toast.LENGTH_LONG).show();
                                    } else {
                                        reportedData();
                                    }
                                }
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.no), null);
                builder.create().show();
            }
        });
        // A missing key makes getString throw JSONException, which is caught below; the rest of
        // the setup is then skipped, so the form stays partly filled and nothing is loaded.
        try {
            selected_rw = new JSONObject(getIntent()
                    .getStringExtra("SELECTED_RW"));
            selected_flow = new JSONObject(getIntent()
                    .getStringExtra("SELECTED_FLOW"));
            selected_spxx = new JSONObject(getIntent()
                    .getStringExtra("SELECTED_SPXX"));
            shzt = getIntent().getStringExtra("SHZT");

            CCYWGFID = selected_rw.getString("CCYWGFID").toString();
            rwid = selected_rw.getString("ID").toString();
            flowid = selected_flow.getString("ID").toString();
            spid = selected_spxx.getString("ID").toString();
            // Both optional parts start hidden; the status branches below turn them back on where
            // needed.
            imageView.setVisibility(View.GONE);
            fzryj.setVisibility(View.GONE);
            // "02" hides the submit button. "00" relabels it for A4 output, shows the signature
            // and comment areas and locks the reviewer row. "01" prefills the reviewer from the
            // extras and shows the comment field read-only.
            if ("02".equals(shzt)) {
                shrxx = getIntent().getStringExtra("SHR");
                txt_Person.setText("\t" + shrxx);
                menu_ajsl.setVisibility(View.GONE);//按钮隐藏
                fzryj.setVisibility(View.GONE);
            } else if ("00".equals(shzt)) {
                shrxx = getIntent().getStringExtra("SHR");
                txt_Person.setText("\t"+ shrxx);
                menu_ajsl.setText("A4文书生成");
                imageView.setVisibility(View.VISIBLE);
                shr.setFocusable(false);
                shr.setEnabled(false);
                fzryj.setVisibility(View.VISIBLE);
            } else if ("01".equals(shzt)) {
                shrxx = getIntent().getStringExtra("SHR");
                username = getIntent().getStringExtra("SHR");
                userid = getIntent().getStringExtra("SHRID");
                fzryj.setVisibility(View.VISIBLE);
                txt_Person.setText("\t" + shrxx);
                txt_fzryj.setEnabled(false);
                txt_fzryj.setFocusable(false);
            }
           // When Utility.isNotNull rejects the flow's WS_LABGID, no report exists yet and the
           // form is prefilled from the task; otherwise the saved report is loaded by id.
           if (!Utility.isNotNull(selected_flow.getString("WS_LABGID").toString())) {
                //获取当前时间并作初始赋值
                Date currentTime = new Date(System.currentTimeMillis());
                // The pattern gives year, month, day, hour and minute with Chinese unit characters
                // and a trailing space; it is used as the default acceptance time.
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "yyyy年MM月dd日HH时mm分 ");
                String dateString = formatter.format(currentTime);
                // MISSTYPE "1", "2" and "4" each pick a case-source text; any other value leaves
                // the case-source field empty for the user to fill.
                if("1".equals(selected_rw.getString("MISSTYPE").toString())){
                    txt_ajly.setText("现场执法中发现");
                }else if("2".equals(selected_rw.getString("MISSTYPE").toString())){
                    txt_ajly.setText("群众信访中发现");
                }else if("4".equals(selected_rw.getString("MISSTYPE").toString())){
                    txt_ajly.setText("日常监督中发现");
                }
                txt_slsj.setText(dateString);
                txt_dsr.setText(selected_rw.getString("BJDDW").toString());
                txt_fzr.setText(selected_rw.getString("FDDBR").toString());
                // Age and sex are derived from the ID number by Utility; any result other than "男"
                // checks the female button.
                txt_nl.setText(""+Utility.IdNOToAge(selected_rw.getString("ZJHM").toString()));
                String sex=Utility.IdNOToSex(selected_rw.getString("ZJHM").toString());
                if ("男".equals(sex)) {
                     rdo_male.setChecked(true);
                } else {
                    rdo_female.setChecked(true);
                }
                txt_zjhm.setText(selected_rw.getString("ZJHM").toString());
                txt_lxdh.setText(selected_rw.getString("LXDH").toString());
               // Posting delays the rule lookup until onCreate has returned; the runnable then
               // starts its own thread for the network call.
               handler.post(runnableCCYW);
            } else {
                LABGID = selected_flow.getString("WS_LABGID").toString();
                handler.post(runnableDoc);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    Runnable runnableDoc = new Runnable()
    {
        @Override
        public void run()
        {
            // Shows a blocking progress dialog, fetches the saved report for LABGID through
            // ZFWS_GET on a new thread, then posts the field filling back to the UI thread.
            progressDialog = ProgressDialog.show(Doc_Print_LABG_old.this,
                    getResources().getString(R.string.connection_info0),
                    getResources().getString(R.string.connection_info1), true);
            new Thread()
            {
                public void run()
                {
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        JSONObject js = new JSONObject();
                        js.put("ID", LABGID);
                        js.put("WSLX", "T_YW_ZFWSLABG");
                        String result = DataService.InvokeWS("ZFWS_GET", js.toString());
                        resAJSL = new JSONObject(result); //获取传过来公文对象的基本信息
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    txt_ajly.setText(resAJSL.getString("AJLY").toString());
                                    txt_dsr.setText(resAJSL.getString("DSR").toString());
                                    txt_fzr.setText(resAJSL.getString("FZR").toString());
                                    txt_nl.setText(resAJSL.getString("NL").toString());
                                    txt_zjhm.setText(resAJSL.getString("SFZH").toString());
                                    txt_lxdh.setText(resAJSL.getString("LXDH").toString());
                                    txt_slsj.setText(resAJSL.getString("SLSJ").toString());
                                    txt_aqzy.setText(resAJSL.getString("AQZY").toString());
                                    txt_wfgd.setText(resAJSL.getString("WFGD").toString());
                                    // This local xb shadows the field; checking a radio button
                                    // fires the listener, which sets the field xb from the saved
                                    // value.
                                    String xb = resAJSL.getString("XB").toString();
                                    if ("男".equals(xb)) {
                                        rdo_male.setChecked(true);
                                    } else {
                                        rdo_female.setChecked(true);
                                    }
                                    // The reviewer comment comes from LABG_SPXX in the approval
                                    // record passed in the intent, not from the fetched report.
                                    txt_fzryj.setText(selected_spxx.getString("LABG_SPXX")
                                            .toString());
                                    // Chained after the fields are filled, so the signature lookup
                                    // runs with the LABGID of the report just loaded.
                                    handler.post(runnablePictrueXX);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Any failure here, whether network, JSON parse or a missing key in the
                        // reply, ends up as one report_no_success alert through MyHandler.
                        msg.what = 903;
                        msg.obj = getResources().getString(R.string.report_no_success);
                        handler.sendMessage(msg);
                        e.printStackTrace();
                    } finally {
                        // The dialog is dismissed on success and on failure alike; the posted
                        // field filling may still run after this.
                        progressDialog.dismiss();
                    }
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }.start();

            };
        };

    // 获取违法事实及依据
    Runnable runnableCCYW = new Runnable()
    {
        @Override
        public void run()
        {
            // Fetches the rule rows for CCYWGFID through CCYWGF_GET and joins each row's WFXW and
            // DXYJ text into the violation and legal-basis fields; this path shows no progress
            // dialog.
            new Thread()
            {
                public void run()
                {
                    Looper.prepare();
                    Message msg = new Message();
                    try
                    {
                        JSONObject js = new JSONObject();
                        // The buffers are made new on each run, so a repeated lookup does not
                        // append to the previous text.
                        wfssWFTK = new StringBuffer();
                        wfssDXYJ = new StringBuffer();
                        js.put("CCYWGFID", CCYWGFID);
                        String result = DataService.InvokeWS("CCYWGF_GET",
                                js.toString());
                        // The reply must be a JSON array; an empty array leaves both fields empty.
                        JSONArray jsArray = new JSONArray(result);
                        for (int i = 0; i < jsArray.length(); i++) {
                            wfssWFTK.append(jsArray.getJSONObject(i).getString("WFXW").toString().replace("\u22bf", ""));
                            wfssDXYJ.append(jsArray.getJSONObject(i).getString("DXYJ").toString().replace("\u22bf",";"));
                        }
                        WFSS = wfssWFTK.toString();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                txt_aqzy.setText(WFSS);
                                txt_wfgd.setText(wfssDXYJ.toString());
                            }
                        });
                    } catch (Exception e) {
                        msg.what = 903;
                        msg.obj = getResources().getString(R.string.report_no_success);
                        handler.sendMessage(msg);
                        e.printStackTrace();
                    }
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }.start();

        };

    };
    // 存储按钮单击事件
    public void reportedData()
    {
        // Builds jsonReport from the form fields, the Login session statics and the reviewer, and
        // sends it through LABG_SB. A "000" CODE sends message 1, which shows the success dialog.
        // Any other code sends 903 with report_no_success, and an exception sends 903 with
        // report_failure.
        progressDialog = ProgressDialog.show(Doc_Print_LABG_old.this,
                getResources().getString(R.string.connection_info0),
                getResources().getString(R.string.connection_info1), true);
        new Thread()
        {
            public void run()
            {
                Looper.prepare();
                Message msg = new Message();
                try
                {
                    jsonReport = new JSONObject();
                    // ID is sent only once a report exists, so the first submit creates a record
                    // and later ones update it.
                    if (!"".equals(LABGID))
                        jsonReport.put("ID", LABGID);
                    jsonReport.put("AJLY", txt_ajly.getText().toString());
                    jsonReport.put("DSR", txt_dsr.getText().toString());
                    jsonReport.put("FZR", txt_fzr.getText().toString());
                    jsonReport.put("XB", xb);
                    jsonReport.put("NL", txt_nl.getText().toString());
                    jsonReport.put("SFZH", txt_zjhm.getText().toString());
                    jsonReport.put("LXDH", txt_lxdh.getText().toString());
                    jsonReport.put("SLSJ", txt_slsj.getText().toString());
                    jsonReport.put("AQZY", txt_aqzy.getText().toString());
                    jsonReport.put("WFGD", txt_wfgd.getText().toString());
                    jsonReport.put("USERID", Login.UserId); //当前登录人ID
                    jsonReport.put("USERNAME", Login.UserName); //当前登录人姓名
                    jsonReport.put("USERFULLNAME", Login.FullUserName);
                    jsonReport.put("ORGID", Login.UserOrgId);
                    jsonReport.put("ORGNAME", Login.UserOrgName);
                    jsonReport.put("GUID", Login.UserAddressCode);
                    // userid and username must already be set, by the picker or in status "01"; if
                    // they are null, toString throws and the catch below reports report_failure.
                    jsonReport.put("LABG_JSRID", userid.toString());
                    jsonReport.put("LABG_JSRXM", username.toString());
                    jsonReport.put("RWID", rwid);
                    jsonReport.put("FLOWID", flowid);
                    jsonReport.put("EXAMINEID", spid);
                    String result = DataService.InvokeWS("LABG_SB",
                            jsonReport.toString());
                    JSONObject returnObj = new JSONObject(result); //返回结果，含新增加的ID
                     if (SUCESS_CODE.equals( returnObj.getString("CODE")))
                    {
                        // Only the first returned ID is kept, so later submits from this screen go
                        // to the same record.
                        if ("".equals(LABGID)) {
                            LABGID = returnObj.getString("ID");
                        }
                        // 上报成功,弹出提示信息。
                        msg.what = 1;
                        msg.obj = getResources().getString(R.string.report_ajsh_success);
                        handler.sendMessage(msg);
                    }else {
                        msg.what = 903;
                        msg.obj = getResources().getString(R.string.report_no_success);
                        handler.sendMessage(msg);
                     //上报失败
                    }
                }
                catch (Exception e)
                {
                    msg.what = 903;
                    msg.obj = getResources().getString(R.string.report_failure);
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
                finally
                {
                    // Runs on both success and failure, so the progress dialog never stays open
                    // after the request ends.
                    progressDialog.dismiss();
                }
                Looper.myLooper().quit();
                Looper.loop();
            }
        }.start();
    }
    /**
     * @Title: setTranslucentStatus
     * @Description: 4.4及以上设置透明状态栏
     * @return void
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices skip it and keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 接收 人员选择返回的值
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a picker result with RESULT_OK is used; a cancelled pick keeps the reviewer already
        // chosen.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
        if (requestCode == 5) {
            // The result is JSON with ID, USERFULLNAME and JOBNUMBER; a parse error keeps the old
            // values but still rewrites the label.
            xbryxx = data.getExtras().getString("result");
            if (xbryxx != null) {
                try {
                    JSONObject json = new JSONObject(xbryxx);
                    userid = json.getString("ID").toString();
                    username = json.getString("USERFULLNAME").toString();
                    JOBNUMBER = json.getString("JOBNUMBER").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // For example, USERFULLNAME "abc" with JOBNUMBER "12" shows as a tab followed by
                // "abc(12)".
                txt_Person
                        .setText("\t"+username+"("+JOBNUMBER+")");
            }
        }
    }

    }

    @Override
    public void onBackPressed()
    {
        // Every back press returns rwid with RESULT_OK, including the one triggered after a
        // successful submit.
        Intent intent = new Intent();
        intent.putExtra("rwid", rwid);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }


    /**
     * The handler holds the activity only weakly, so queued messages do not keep a closed screen
     * in memory.
     */
    static class MyHandler extends Handler //静态内部类，弱引用避免内存泄漏
    {
        private final WeakReference<Doc_Print_LABG_old> mActivity;
        MyHandler(Doc_Print_LABG_old activity)

        {
            mActivity = new WeakReference<Doc_Print_LABG_old>(activity);

        }

        @Override
        public void handleMessage(Message msg)

        {
            final Doc_Print_LABG_old activity = mActivity.get();
            // Messages that arrive after the activity is gone or finishing are dropped, so no
            // dialog opens on a closing window.
            if (activity == null || activity.isFinishing()) return;

            // Only code 903 is handled here, and msg.obj must be non-null because its text becomes
            // the alert message.
            if (msg.what == 903)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Strings come from Login._R rather than the activity's own resources.
                builder.setTitle(Login._R.getString(R.string.alert_info))
                        .setMessage(msg.obj.toString()).setCancelable(false)
                        .setPositiveButton(Login._R.getString(R.string.yes),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });

                builder.create().show();
            }
        }
    }
    // 获取生成后公文
    Runnable runnableHTML = new Runnable() {
        @Override
        public void run() {
            // Fetches the rendered report page for LABGID through InvokeHTML and ZFWS_DY, writes
            // it to doc.html and opens Doc_A4wsdy with the id, the type, the HTML and the
            // signature url.
            progressDialog = ProgressDialog.show(Doc_Print_LABG_old.this,
                    getResources().getString(R.string.connection_info0),
                    getResources().getString(R.string.connection_info1), true);
            new Thread() {
                public void run() {
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        JSONObject js = new JSONObject();
                        js.put("ID", LABGID);
                        js.put("WSLX", "T_YW_ZFWSLABG");
                        String result = DataService.InvokeHTML("ZFWS_DY",
                                js.toString());
                        // write
                        FileOutputStream fos = null;
                        // The page holds personal data, so it goes to the app's own folder.
                        File file = new File(getFilesDir(), "doc.html");
                        // The old file is deleted first because the stream below opens in append
                        // mode; without the delete, each render would add to the previous page.
                        if (file.isFile()) {
                            file.delete();
                        }
                        file.exists();
                        fos = new FileOutputStream(file, true);
                        OutputStreamWriter osw = new OutputStreamWriter(fos,
                                "utf-8");
                        osw.write(result.toString());
                        osw.close();

                        Intent intent = new Intent();
                        intent.putExtra("ID", LABGID);
                        intent.putExtra("WSLX", "T_YW_ZFWSLABG");
                        intent.putExtra("HTML", result);
                        // url is set only after runnablePictrueXX has finished, so it can be null
                        // if the button is pressed before then.
                        intent.putExtra("URL",url);
                        intent.setClass(Doc_Print_LABG_old.this,
                                Doc_A4wsdy.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        msg.what = 903;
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

        ;

    };
    // 获得图片流
    public Bitmap getImageBitmap(String str) {
        // Opens an HTTP connection to str and decodes the response as a bitmap. It returns null on
        // a malformed URL, an IO error or data that BitmapFactory cannot decode. Callers run it on
        // a worker thread because Android forbids network access on the main thread.
        URL fileUrl = null;
        Bitmap bitmap = null;

        try {
            fileUrl = new URL(str);
            HttpURLConnection conn = (HttpURLConnection) fileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;

    }
    Runnable runnablePictrueXX = new Runnable()
    {
        @Override
        public void run()
        {
            // Looks up the resources stored for LABGID with RESOURCES_BY_TYPE and takes QM_IMG_1,
            // which Utility.getImage turns into a url. It then downloads the bitmap and posts it
            // to imageView; a null bitmap just leaves the view empty.
            progressDialog = ProgressDialog.show(Doc_Print_LABG_old.this,
                    getResources().getString(R.string.connection_info0),
                    getResources().getString(R.string.connection_info1), true);
            new Thread()
            {
                public void run()
                {
                    Looper.prepare();
                    Message msg = new Message();
                    try
                    {
                        JSONObject js = new JSONObject();
                        js.put("BUS_ID", LABGID);
                        js.put("BUS_TYPE", "T_YW_ZFWSLABG");
                        String result = DataService.InvokeWS("RESOURCES_BY_TYPE", js.toString());
                        JSONObject jsReturnObj = new JSONObject(result);
                        // A reply without QM_IMG_1 throws JSONException, which leaves url unset
                        // and shows the report_no_success alert.
                        String imgs = jsReturnObj.getString("QM_IMG_1").toString();
                        url = Utility.getImage(imgs);
                        bm = getImageBitmap(url);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bm);
                            }
                        });
                    } catch (Exception e) {
                        msg.what = 903;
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

        ;

    };
}
