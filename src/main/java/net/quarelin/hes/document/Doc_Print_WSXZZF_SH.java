/*
 * Shows one document record for review, lets the user attach a drawn signature, and then sends
 * either a signature upload or a flow request for that record. onCreate parses three JSON extras
 * (task, flow, status), sets flag to "1" or "2" from the status, and posts runnableDoc.
 * runnableDoc loads the record on a worker thread and fills the form on the main thread; with flag
 * "2" it goes on to runnablePictrueXX to load stored signatures. menu_pz posts runnableUr, which
 * uploads the file returned by Signa through onActivityResult, and menu_bh posts runnableBh.
 * Workers send view updates back through handler.post and report outcomes as messages that handler
 * turns into dialogs.
 */
package net.quarelin.hes.document;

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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.io.File;

import net.quarelin.aliyun.ImageService;
import net.quarelin.aliyun.OssService;
import net.quarelin.aliyun.UIDisplayer;
import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.Main_Page;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.hes.signature.Signa;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is shared between the main thread and the worker threads through plain fields such as
 * flag, path, size, resWSXZZFSXSPB, bm and bm2. The order in which runnables are posted decides
 * which of these values are set when a step reads them.
 */
public class Doc_Print_WSXZZF_SH extends BaseActivity{
    //声明ImageView变量
    private ImageView imageView;

    //声明Handler变量
    private MyHandler handler;
    /**
     * Holds the dialog shown by the most recently started runnable; each worker dismisses whatever
     * this field refers to in its finally block.
     */
    private ProgressDialog progressDialog;

    /**
     * The form fields below are filled from the ZFWS_GET response inside runnableDoc. They are
     * only written to; no shown code reads them back except txt_shyj and txt_spyj.
     */
    private EditText txt_ay;
    private EditText txt_dsr;
    private EditText txt_fzr;
    private EditText txt_lxdh;
    private EditText txt_lxdz;
    private EditText txt_wfss;
    private EditText txt_xgzj;
    private EditText txt_clly;
    private EditText txt_clyj;
    private RadioButton rdo_ajzj_male;
    private RadioButton rdo_ajzj_female;
    private CheckBox spsx01;
    private CheckBox spsx02;
    private CheckBox spsx03;
    private CheckBox spsx04;
    private CheckBox spsx05;
    private CheckBox spsx06;
    private CheckBox spsx07;
    private CheckBox spsx08;
    private EditText txt_shyj;
    private EditText txt_spyj;
    private LinearLayout shr;
    private ImageView shr_imageView;
    /**
     * Signature file path returned by Signa. It stays null until a signature comes back, and
     * runnableUr passes whatever it holds to the upload.
     */
    private String path;
    private Bitmap bm;
    private Bitmap bm2;
    private LinearLayout spyj;
    private Button menu_bh;
    private Button menu_pz;
    public int status;
    /**
     * Record ID taken from SELECTED_FLOW. runnableDoc sends it as ID, runnableBh and
     * runnablePictrueXX send it as BUS_ID, and runnableUr passes it to the upload.
     */
    private String WS_WSXZZFSXSPBID="";
    private String CCYWGFID;
    private String rwid;
    private JSONObject selected_rw;
    private JSONObject selected_flow;
    private JSONObject selected_spxx;

    private OssService ossService;
    private ImageService imageService;
    private UIDisplayer UIDisplayer;
    /**
     * Upload path from the busPath call. It is only set when that response's CODE is "000";
     * otherwise the earlier value, null on the first run, goes to the upload.
     */
    private String AliyunLj;
    /**
     * "1" or "2", chosen in onCreate from WSXZZFSXSPB_SPZT_1. It decides which opinion field is
     * required and sent, and whether stored signatures are loaded. It stays null if parsing fails
     * before it is set.
     */
    private String flag;
    /**
     * Built by runnableCCYW from the WFXW and DXYJ values of each CCYWGF_GET item.
     */
    private StringBuffer wfssWFTK;
    private StringBuffer wfssDXYJ;
    private int size;
    /**
     * Document record from ZFWS_GET. runnableDoc's worker writes it, and runnablePictrueXX later
     * reads SPYJ from it. The local String of the same name in runnableCCYW leaves this field
     * untouched.
     */
    private JSONObject resWSXZZFSXSPB;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTranslucentStatus();
        setContentView(R.layout.doc_print_wsxzzf_dsh);

        //创建handler对象
        handler = new MyHandler(this) {
            // This override replaces MyHandler.handleMessage without calling it, so every message
            // on this handler is decided here. A what of 1 shows a success dialog that opens
            // Main_Page. A what of 2 shows a dialog whose button finishes the activity. Any other
            // code, including 903 from the workers, shows the report_sb_failure dialog with a
            // button that does nothing. msg.obj is not read in any branch.
            @Override
            public void handleMessage(Message msg) {
                //根据传递的消息类型，决定执行的内容
                if (msg.what == 1) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_WSXZZF_SH.this);
                    builder.setTitle(R.string.report_la_success);
                    builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent = new Intent(Doc_Print_WSXZZF_SH.this, Main_Page.class);
                            // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing
                            // Main_Page in the task, this one included, instead of stacking
                            // another page on top.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }

                    });
                    builder.create().show();
                } else if (msg.what == 2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_WSXZZF_SH.this);
                    builder.setTitle(R.string.report_ajsh_failure);
                    builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                        }
                    });
                    builder.create().show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_WSXZZF_SH.this);
                    builder.setTitle(R.string.report_sb_failure);
                    builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });
                    builder.create().show();
                }
            }
        };

        imageView = (ImageView) findViewById(R.id.imageView);
        ProgressBar bar = (ProgressBar) findViewById(R.id.bar);
        TextView textView = (TextView) findViewById(R.id.output_info);
        // UIDisplayer and ossService share imageView, the progress bar and the info text. The same
        // imageView later shows both the drawn signature preview and the second stored signature.
        UIDisplayer = new UIDisplayer(imageView, bar, textView, this);
        ossService = Utility.initOSS(getString(R.string.oss_endpoint), getString(R.string.oss_bucket), UIDisplayer, this);
        ossService.setCallbackAddress(getString(R.string.oss_callback));
        //获取控件
        txt_ay = (EditText) findViewById(R.id.txt_ay);
        txt_dsr = (EditText) findViewById(R.id.txt_dsr);
        txt_fzr = (EditText) findViewById(R.id.txt_fzr);
        txt_lxdh = (EditText) findViewById(R.id.txt_lxdh);
        txt_lxdz = (EditText) findViewById(R.id.txt_lxdz);
        txt_wfss = (EditText) findViewById(R.id.txt_wfss);
        rdo_ajzj_male = (RadioButton) findViewById(R.id.rdo_ajzj_male);
        rdo_ajzj_female = (RadioButton) findViewById(R.id.rdo_ajzj_female);
        txt_xgzj = (EditText) findViewById(R.id.txt_xgzj);
        txt_clyj = (EditText) findViewById(R.id.txt_clyj);
        txt_clly = (EditText) findViewById(R.id.txt_clly);
        txt_shyj = (EditText) findViewById(R.id.txt_shyj);
        txt_spyj = (EditText) findViewById(R.id.txt_spyj);
        spyj = (LinearLayout) findViewById(R.id.spyj);
        spsx01 = (CheckBox) findViewById(R.id.spsx01);
        spsx02 = (CheckBox) findViewById(R.id.spsx02);
        spsx03 = (CheckBox) findViewById(R.id.spsx03);
        spsx04 = (CheckBox) findViewById(R.id.spsx04);
        spsx05 = (CheckBox) findViewById(R.id.spsx05);
        spsx06 = (CheckBox) findViewById(R.id.spsx06);
        spsx07 = (CheckBox) findViewById(R.id.spsx07);
        spsx08 = (CheckBox) findViewById(R.id.spsx08);
        shr = (LinearLayout) findViewById(R.id.shr);
        shr_imageView = (ImageView) findViewById(R.id.shr_imageView);
        imageView = (ImageView) findViewById(R.id.imageView);
        menu_bh= (Button) findViewById(R.id.menu_bh);
        menu_pz= (Button) findViewById(R.id.menu_pz);
        // Tapping the signer area opens Signa with request code 5. onActivityResult matches that
        // code to pick up the signature file.
        shr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Doc_Print_WSXZZF_SH.this, Signa.class);
                startActivityForResult(intent, 5);
            }
        });
        // Everything after this point depends on the three extras. If a key is missing, the
        // JSONException ends parsing here, runnableDoc is not posted, and flag may remain null.
        try {
            selected_rw = new JSONObject(getIntent().getStringExtra("SELECTED_RW"));
            selected_flow = new JSONObject(getIntent().getStringExtra("SELECTED_FLOW"));
            selected_spxx = new JSONObject(getIntent().getStringExtra("SELECTED_SPXX"));
            CCYWGFID = selected_rw.getString("CCYWGFID").toString();
            rwid = selected_rw.getString("ID").toString();
            WS_WSXZZFSXSPBID = selected_flow.getString("WS_WSXZZFSXSPBID").toString();

            // When the first status differs from the R.string.spzt text, flag is "1": the spyj
            // section and the signer image are hidden, and txt_shyj becomes the required opinion.
            // When the texts match, flag is "2": both are shown, and txt_spyj is required.
            if (!getResources().getString(R.string.spzt).equals(selected_spxx.getString("WSXZZFSXSPB_SPZT_1").toString())) {
                spyj.setVisibility(View.GONE);
                shr_imageView.setVisibility(View.GONE);
                flag="1";
            } else {
                spyj.setVisibility(View.VISIBLE);
                shr_imageView.setVisibility(View.VISIBLE);
                flag="2";
            }
            // When the second status equals the same text, both action buttons and the upload
            // progress bar are hidden. This leaves the screen read-only.
            if (getResources().getString(R.string.spzt).equals(selected_spxx.getString("WSXZZFSXSPB_SPZT_2").toString())) {
                menu_bh.setVisibility(View.GONE);
                menu_pz.setVisibility(View.GONE);
                bar.setVisibility(View.GONE);
            }
            // post only queues runnableDoc on the main looper. It therefore runs after onCreate
            // returns, by which time the button listeners below are set and flag is known.
            handler.post(runnableDoc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        menu_pz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_WSXZZF_SH.this);
                builder.setTitle(R.string.report_ajsh_success_qr);
                builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // With flag "1", txt_shyj must be filled; otherwise txt_spyj must be. This
                        // matches the opinion text runnableUr sends for flags "1" and "2". An
                        // empty field only shows a toast, and nothing is posted.
                        if ("1".equals(flag)) {
                            if (Utility.isNotNull(txt_shyj.getText().toString())) {
                                handler.post(runnableUr);
                            } else {
                                Toast.makeText(Doc_Print_WSXZZF_SH.this, R.string.xcjcerror14, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            if (Utility.isNotNull(txt_spyj.getText().toString())) {
                                handler.post(runnableUr);
                            } else {
                                Toast.makeText(Doc_Print_WSXZZF_SH.this, R.string.xcjcerror15, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }).setNegativeButton(getResources().getString(R.string.no), null);
                builder.create().show();
            }
        });
        menu_bh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_WSXZZF_SH.this);
                builder.setTitle(R.string.report_ajsh_failure_qr);
                builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Same field check as the other button, but a filled field posts
                        // runnableBh instead of runnableUr.
                        if ("1".equals(flag)) {
                            if (Utility.isNotNull(txt_shyj.getText().toString())) {
                                handler.post(runnableBh);
                            } else {
                                Toast.makeText(Doc_Print_WSXZZF_SH.this, R.string.xcjcerror14, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            if (Utility.isNotNull(txt_spyj.getText().toString())) {
                                handler.post(runnableBh);
                            } else {
                                Toast.makeText(Doc_Print_WSXZZF_SH.this, R.string.xcjcerror15, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }).setNegativeButton(getResources().getString(R.string.no), null);
                builder.create().show();
            }
        });
    }

    /**
     * Fetches the CCYWGF_GET list for CCYWGFID on a worker thread and joins every item's WFXW and
     * DXYJ into wfssWFTK and wfssDXYJ. Both buffers are recreated on each run. For items with DXYJ
     * "a⊿b" and "c", wfssDXYJ becomes "a;bc". A WFXW of "a⊿b" adds "ab".
     */
    Runnable runnableCCYW = new Runnable() {
        @Override
        public void run() {
            new Thread() {
                public void run() {
                    // Looper.prepare gives each worker thread a looper. The thread quits its
                    // looper once its work is done, so Looper.loop returns and the thread ends.
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        JSONObject postData = new JSONObject();
                        wfssWFTK = new StringBuffer();
                        wfssDXYJ = new StringBuffer();
                        postData.put("CCYWGFID", CCYWGFID);
                        String resWSXZZFSXSPB = DataService.InvokeWS("CCYWGF_GET", postData.toString());
                        // The reply must be a JSON array. Any other shape throws and is reported
                        // as code 903.
                        JSONArray jsonArray = new JSONArray(resWSXZZFSXSPB);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            wfssWFTK.append(jsonArray.getJSONObject(i).getString("WFXW").toString().replace("⊿",""));
                            wfssDXYJ.append(jsonArray.getJSONObject(i).getString("DXYJ").toString().replace("⊿",";"));
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    } catch (Exception e) {
                        // Any failure, whether network, JSON or a missing key, becomes code 903
                        // carrying the report_no_success text. The earlier appends stay in the
                        // buffers.
                        msg.what = 903;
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

    /**
     * Shows a progress dialog on the main thread, then loads the document record by ID and the
     * fixed document type on a worker thread. The record is kept in resWSXZZFSXSPB for later
     * steps.
     */
    Runnable runnableDoc = new Runnable() {
        @Override
        public void run() {
            progressDialog = ProgressDialog.show(Doc_Print_WSXZZF_SH.this, getResources().getString(R.string.connection_info0), getResources().getString(R.string.connection_info1), true);
            new Thread() {
                public void run() {
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        JSONObject postData = new JSONObject();
                        postData.put("ID", WS_WSXZZFSXSPBID);
                        postData.put("WSLX", "T_YW_ZFWSXZZFSXSP");
                        String jsonData = DataService.InvokeWS("ZFWS_GET", postData.toString());
                        resWSXZZFSXSPB = new JSONObject(jsonData);
                        // The worker only fetches and parses. Every setText is posted to the main
                        // thread, because Android views may only be changed there.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    txt_ay.setText(resWSXZZFSXSPB.getString("AY").toString());
                                    txt_dsr.setText(resWSXZZFSXSPB.getString("DSR").toString());
                                    txt_fzr.setText(resWSXZZFSXSPB.getString("XM").toString());
                                    txt_lxdh.setText(resWSXZZFSXSPB.getString("LXDH").toString());
                                    txt_lxdz.setText(resWSXZZFSXSPB.getString("LXDZ").toString());
                                    txt_wfss.setText(resWSXZZFSXSPB.getString("WFSS").toString());
                                    txt_clyj.setText(resWSXZZFSXSPB.getString("CLYJ").toString());
                                    txt_clly.setText(resWSXZZFSXSPB.getString("CFLY").toString());
                                    txt_xgzj.setText(resWSXZZFSXSPB.getString("XGZJ").toString());
                                    // Only an exact "男" checks the male button. Any other value,
                                    // including an empty one, checks the female button.
                                    if ("男".equals(resWSXZZFSXSPB.getString("XB").toString())) {
                                        rdo_ajzj_male.setChecked(true);
                                    }else{
                                        rdo_ajzj_female.setChecked(true);
                                    }
                                    // Each non-empty SPSXLX_n checks box n; an empty value leaves
                                    // the box as the layout set it. A missing key makes getString
                                    // throw, which skips the remaining fields and the flag step
                                    // below.
                                    if(!"".equals(resWSXZZFSXSPB.getString("SPSXLX_1").toString())){
                                        spsx01.setChecked(true);
                                    }
                                    if(!"".equals(resWSXZZFSXSPB.getString("SPSXLX_2").toString())){
                                        spsx02.setChecked(true);
                                    }
                                    if(!"".equals(resWSXZZFSXSPB.getString("SPSXLX_3").toString())){
                                        spsx03.setChecked(true);
                                    }
                                    if(!"".equals(resWSXZZFSXSPB.getString("SPSXLX_4").toString())){
                                        spsx04.setChecked(true);
                                    }
                                    if(!"".equals(resWSXZZFSXSPB.getString("SPSXLX_5").toString())){
                                        spsx05.setChecked(true);
                                    }
                                    if(!"".equals(resWSXZZFSXSPB.getString("SPSXLX_6").toString())){
                                        spsx06.setChecked(true);
                                    }
                                    if(!"".equals(resWSXZZFSXSPB.getString("SPSXLX_7").toString())){
                                        spsx07.setChecked(true);
                                    }
                                    if(!"".equals(resWSXZZFSXSPB.getString("SPSXLX_8").toString())){
                                        spsx08.setChecked(true);
                                    }
                                    // Flag "2" also shows the stored SHYJ text and chains into
                                    // runnablePictrueXX, which initialises Aliyun after the images
                                    // load. Any other flag initialises Aliyun right away.
                                    if("2".equals(flag)) {
                                        txt_shyj.setText(resWSXZZFSXSPB.getString("SHYJ").toString());
                                        handler.post(runnablePictrueXX);
                                    }else {
                                        Utility.initAlyun(Doc_Print_WSXZZF_SH.this, ossService, imageService, UIDisplayer);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    } catch (Exception e) {
                        // Errors in the request or in parsing become code 903. Errors inside the
                        // posted form update are only printed.
                        msg.what = 903;
                        msg.obj = getResources().getString(R.string.report_no_success);
                        handler.sendMessage(msg);
                        e.printStackTrace();
                    }finally {
                        // Runs once the request is done, whether or not the queued form update has
                        // run yet.
                        progressDialog.dismiss();
                    }
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }.start();
        }
    };

    /**
     * Asks the busPath service for an upload location under this task, then hands the signature
     * file and the opinion text to ossService.asyncPutImageQmDjb.
     */
    Runnable runnableUr = new Runnable() {
        @Override
        public void run() {
            progressDialog = ProgressDialog.show(Doc_Print_WSXZZF_SH.this, getResources().getString(R.string.connection_info0), getResources().getString(R.string.connection_info4), true);
            new Thread() {
                public void run() {
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        // The query is plain text. For org ID 12 and rwid 7 it reads
                        // ORGID=12&FILETYPE=png&BUSTYPE=T_S_MISSIONINFO&BUSID=7.
                        JSONObject resjsonData = DataService.InvokeAly("busPath","ORGID="+Login.UserOrgId+"&FILETYPE=png"+"&BUSTYPE=T_S_MISSIONINFO&BUSID="+rwid);
                        if ("000".equals(resjsonData.getString("CODE"))) {
                            AliyunLj = resjsonData.getString("PATH").toString();
                        }
                        // Flag "2" sends txt_spyj, and any other flag sends txt_shyj. Each call
                        // also passes the signature path and byte size from onActivityResult, the
                        // record ID, the tag XZZFSXSP, the flag and handler.
                        if("2".equals(flag)) {
                            ossService.asyncPutImageQmDjb(AliyunLj, path, Doc_Print_WSXZZF_SH.this, handler, rwid, txt_spyj.getText().toString(),WS_WSXZZFSXSPBID,size,"XZZFSXSP",flag);
                        }
                        else{
                            ossService.asyncPutImageQmDjb(AliyunLj, path, Doc_Print_WSXZZF_SH.this, handler, rwid, txt_shyj.getText().toString(),WS_WSXZZFSXSPBID,size,"XZZFSXSP",flag);
                        }
                    } catch (Exception e) {
                        // An exception here, including a missing CODE or PATH key, shows the 903
                        // dialog, and the upload call is not made.
                        msg.what = 903;
                        msg.obj = getResources().getString(R.string.report_no_success);
                        handler.sendMessage(msg);
                        e.printStackTrace();
                    }finally {
                        progressDialog.dismiss();
                    }
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }.start();
        }
    };

    /**
     * Sends the EXAMINED_FLOW request for this record with SPZT "01", the opinion text, SPJB set
     * to flag, and the signed-in user's details from Login. A CODE of "000" becomes message 2,
     * whose dialog closes the activity. Any other code, or an exception, becomes 903.
     */
    Runnable runnableBh = new Runnable() {
        @Override
        public void run() {
            progressDialog = ProgressDialog.show(Doc_Print_WSXZZF_SH.this, getResources().getString(R.string.connection_info0), getResources().getString(R.string.connection_info4), true);
            new Thread() {
                public void run() {
                    Looper.prepare();
                    Message msg = new Message();
                    JSONObject res = null;
                    try {
                        JSONObject postData = new JSONObject();
                        postData.put("BUS_ID", WS_WSXZZFSXSPBID);
                        postData.put("BUS_TYPE", "T_YW_ZFWSXZZFSXSP");
                        postData.put("SPZT", "01");
                        // SPXX is filled only for flags "1" and "2". With any other flag the
                        // request carries no opinion text.
                        if("1".equals(flag)) {
                            postData.put("SPXX", txt_shyj.getText().toString());
                        }else if("2".equals(flag)){
                            postData.put("SPXX", txt_spyj.getText().toString());
                        }
                        postData.put("SPJB", flag);
                        postData.put("USERID", Login.UserId);
                        postData.put("USERFULLNAME", Login.FullUserName);
                        postData.put("USERNAME",Login.UserName);
                        postData.put("ORGID",Login.UserOrgId);
                        postData.put("ORGNAME",Login.UserOrgName);
                        postData.put("GUID",Login.UserAddressCode);
                        String jsonData = DataService.InvokeWS("EXAMINED_FLOW", postData.toString());
                        res = new JSONObject(jsonData);

                        if ("000".equals(res.getString("CODE"))) {
                            msg.what = 2;
                            msg.obj = getResources().getString(R.string.report_sh_success);
                            handler.sendMessage(msg);
                        } else {
                            msg.what = 903;
                            msg.obj = getResources().getString(R.string.report_no_success);
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        msg.what = 903;
                        msg.obj = getResources().getString(R.string.report_no_success);
                        handler.sendMessage(msg);
                        e.printStackTrace();
                    }finally {
                        progressDialog.dismiss();
                    }
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }.start();
        }
    };

    /**
     * Posted from runnableDoc when flag is "2". It fetches the stored signature URLs for the
     * record and downloads them on the worker thread, because getImageBitmap opens a network
     * connection. The bitmaps are then shown on the main thread.
     */
    Runnable runnablePictrueXX = new Runnable() {
        @Override
        public void run() {
            progressDialog = ProgressDialog.show(Doc_Print_WSXZZF_SH.this, getResources().getString(R.string.connection_info0), getResources().getString(R.string.connection_info1), true);
            new Thread() {
                public void run() {
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        JSONObject postData = new JSONObject();
                        postData.put("BUS_ID", WS_WSXZZFSXSPBID);
                        postData.put("BUS_TYPE", "T_YW_ZFWSXZZFSXSP");
                        String jsonData = DataService.InvokeWS("RESOURCES_BY_TYPE", postData.toString());
                        JSONObject resJson = new JSONObject(jsonData);
                        // QM_IMG_1 is required: a missing key throws and ends in the 903 dialog.
                        // The URL goes through Utility.getImage before download.
                        String imgurl = resJson.getString("QM_IMG_1").toString();
                        bm = getImageBitmap(Utility.getImage(imgurl));

                        // The second signature is optional. Only when QM_IMG_2 passes isNotNull is
                        // SPYJ shown and bm2 downloaded.
                        if (Utility.isNotNull(resJson.getString("QM_IMG_2").toString())) {
                            String imgurl2 = resJson.getString("QM_IMG_2").toString();
                            // This setText runs through handler.post like the other view
                            // updates. It fills the approval opinion only when a second
                            // signature exists.
                            final String spyjText = resWSXZZFSXSPB.getString("SPYJ").toString();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    txt_spyj.setText(spyjText);
                                }
                            });
                            bm2 = getImageBitmap(Utility.getImage(imgurl2));
                        }

                        // bm may be null if its download failed, which leaves shr_imageView empty.
                        // bm2 is applied only when present. Aliyun initialisation runs after the
                        // images are set.
                        handler.post(new Runnable() {
                                         @Override
                                         public void run() {
                                             shr_imageView.setImageBitmap(bm);
                                             if (bm2 != null) {
                                                 imageView.setImageBitmap(bm2);
                                             }
                                             Utility.initAlyun(Doc_Print_WSXZZF_SH.this, ossService, imageService, UIDisplayer);
                                         }
                                     }
                        );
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
    };

    /**
     * On API 19 (KitKat) and later, adds FLAG_TRANSLUCENT_STATUS so the status bar becomes
     * see-through over the layout. Older versions keep the default bar.
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Handles only request 5 with RESULT_OK; any other result leaves path and size unchanged. It
     * stores the signature file path for runnableUr and shows a scaled preview. The file, not this
     * preview bitmap, is what runnableUr uploads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                path = extras.getString("path");
                BitmapFactory.Options options = new BitmapFactory.Options();
                // size holds the file size in bytes. It is passed on as-is to the upload.
                size = (int) new File(path).length();
                // The first decode reads only the image bounds into options and allocates no
                // pixels. The bounds feed the target height and the sample size.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);

                final int height = options.outHeight;
                final int width = options.outWidth;
                // Keeps the aspect ratio at a width of 480 using integer division. A 1200 by 800
                // signature gives 800 * 480 / 1200 = 320.
                final int newHeight = height * 480 / width;
                // inSampleSize lets the second decode load a reduced bitmap close to 480 by
                // newHeight instead of the full-size image.
                options.inSampleSize = Utility.calculateInSampleSize(options, 480, newHeight);
                options.inJustDecodeBounds = false;
                Bitmap map = BitmapFactory.decodeFile(path, options);
                // Sampling only gets near the target, so the result is then scaled to exactly 480
                // by newHeight before compression.
                Bitmap bitmap = Bitmap.createScaledBitmap(map, 480, newHeight, false);
                bitmap = Utility.compressImage(bitmap);
                imageView.setImageBitmap(bitmap);
            }


        }
    }

    /**
     * Downloads url with HttpURLConnection and decodes the body into a Bitmap. It returns null
     * when the URL is malformed, the connection fails, or the data is not a decodable image. It
     * does network I/O, so it must run off the main thread, as runnablePictrueXX does.
     */
    public Bitmap getImageBitmap(String url) {
        URL imgUrl = null;
        Bitmap bitmap = null;
        try {
            imgUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imgUrl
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

    //自定义一个静态handler类
    static class MyHandler extends Handler {
        //定义一个弱引用变量
        private final WeakReference<Doc_Print_WSXZZF_SH> mActivity;

        //在构造方法中获得与handler对象绑定的activity
        MyHandler(Doc_Print_WSXZZF_SH activity) {
            // Keeps only a weak reference, so a message still waiting in the queue does not keep a
            // finished activity from being collected.
            mActivity = new WeakReference<Doc_Print_WSXZZF_SH>(activity);
        }

        /**
         * For code 903, shows an alert with msg.obj as its message; every other code is ignored.
         * The dialog cannot be cancelled with back, and its button only dismisses it. Strings come
         * from Login._R instead of the activity.
         */
        @Override
        public void handleMessage(Message msg) {
            Doc_Print_WSXZZF_SH activity = mActivity.get();
            if (msg.what == 903) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                builder.setTitle(Login._R.getString(R.string.alert_info)).setMessage(msg.obj.toString()).setCancelable(false).setPositiveButton(Login._R.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        }
    }

    /**
     * Returns rwid to the caller with RESULT_OK. setResult must come before super.onBackPressed,
     * which finishes the activity and delivers the result that is set at that moment.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("rwid", rwid);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }
}
