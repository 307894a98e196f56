/*
 * Runs the review screen for one document record: it loads the record from a web service, fills a
 * read-only style form, and lets the reviewer approve or reject it. onCreate reads three JSON
 * intent extras, sets flag to "1" or "2" from the first review status, and posts runnableDoc,
 * which fetches the record on a worker thread and posts the UI update back. For flag "2" it then
 * chains runnablePictrueXX to show the earlier reviewer's signature. Approving needs a signature
 * from Signa (onActivityResult stores path and size) and runs runnableUr to upload it with the
 * opinion text. Rejecting runs runnableBh to post an EXAMINED_FLOW request. Each runnable is
 * posted to handler so the progress dialog opens on the main thread, does its network work on a
 * new thread, and reports back through handler.
 */
package net.quarelin.hes.document;

import android.annotation.SuppressLint;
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
import java.net.URLConnection;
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

@SuppressLint("Registered")
public class Doc_Print_CSSBFHYJS_SH extends BaseActivity {

    /**
     * Shared by every runnable. Each show call replaces the reference, and the worker thread that
     * runs next dismisses it in its finally block, on success or failure.
     */
    private ProgressDialog progressDialog;
    public int status;

    private ImageView imageView;
    private OssService ossService;
    private ImageService imageService;
    private UIDisplayer UIDisplayer;

    /**
     * txt_cbjgyj and txt_wsjsxzjg hold the reviewer's opinion. Which one must be non-empty, and
     * which one is sent, depends on flag.
     */
    private EditText
            txt_cssbr,
            txt_gzdw,
            txt_lxdh,
            txt_zw,
            txt_cssbly,
            txt_dcfhqk,
            txt_fhryj,
            txt_cbjgyj,
            txt_wsjsxzjg;
    private RadioButton
            rdo_ajzj_male,
            rdo_ajzj_female;

    /**
     * Both are read from the SELECTED_RW extra in onCreate. rwid is the BUSID of the upload path
     * query and is handed back to the caller in onBackPressed.
     */
    private String CCYWGFID,rwid;
    /**
     * Rebuilt from scratch on each run of runnableCCYW.
     */
    private StringBuffer wfssWFTK, wfssDXYJ;
    /**
     * Replaced in onCreate with the WS_CSHSBFHYJSID from SELECTED_FLOW. It is the record key for
     * ZFWS_GET, RESOURCES_BY_TYPE, EXAMINED_FLOW and the upload call.
     */
    private String WS_CSHSBFHYJSID = "";
    private JSONObject selected_rw, selected_flow, selected_spxx, resCSHSBFHYJS;
    private LinearLayout wsjs,shr;
    private ImageView shr_imageView;
    private Button menu_pz,menu_bh;
    /**
     * path is the signature file returned by Signa. flag is "1" or "2" as chosen in onCreate and
     * stays null if the extras fail to parse. url is the signature image address built in
     * runnablePictrueXX.
     */
    private String path,flag,url;
    private int size;
    /**
     * Written by the runnablePictrueXX worker thread, then read on the main thread inside the
     * runnable it posts.
     */
    private Bitmap bm;
    /**
     * Upload folder returned by the busPath query. It is only assigned when that query answers
     * CODE "000".
     */
    private String AliyunLj;

    /**
     * Created in onCreate on the main thread, so it is bound to the main looper. Runnables posted
     * to it run on the UI thread.
     */
    MyHandler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.doc_print_cssbyjs_dsh);
        // This override does not call super, so every message sent through this handler is
        // dispatched here. what 1 shows the success title, what 2 shows report_ajsh_failure and
        // closes the screen. Any other value, including the 903 the worker threads send, shows
        // report_sb_failure with a button that does nothing, and msg.obj is not displayed.
        handler = new MyHandler(Doc_Print_CSSBFHYJS_SH.this){
            public void handleMessage(Message msg) {
                if(msg.what == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_CSSBFHYJS_SH.this);
                    builder.setTitle(R.string.report_la_success);
                    builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //跳转首页
                            Intent intent = new Intent(Doc_Print_CSSBFHYJS_SH.this, Main_Page.class);
                            // With CLEAR_TOP, an existing Main_Page in the task is brought forward
                            // and the activities above it, this one included, are closed.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }else if(msg.what == 2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_CSSBFHYJS_SH.this);
                    builder.setTitle(R.string.report_ajsh_failure);
                    builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // what 2 is sent by runnableBh after a successful EXAMINED_FLOW call,
                            // so a rejection ends by closing this screen.
                            finish();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_CSSBFHYJS_SH.this);
                    builder.setTitle(R.string.report_sb_failure);
                    builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        };
        imageView = (ImageView) this.findViewById(R.id.imageView);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.bar);
        TextView textView = (TextView) findViewById(R.id.output_info);
        //构造OSS工具和UIDisplayer实体
        UIDisplayer = new UIDisplayer(imageView, progressBar, textView, this);
        // 对象存储地址和 bucket 取自设置
        ossService = Utility.initOSS(getString(R.string.oss_endpoint), getString(R.string.oss_bucket), UIDisplayer, this);
        //设置服务器回调地址，可选
        ossService.setCallbackAddress(getString(R.string.oss_callback));
        txt_cssbr = (EditText)findViewById(R.id.txt_sbr);
        txt_gzdw = (EditText)findViewById(R.id.txt_gzdw);
        txt_lxdh = (EditText)findViewById(R.id.txt_lxdh);
        txt_zw = (EditText)findViewById(R.id.txt_zw);
        txt_cssbly = (EditText)findViewById(R.id.txt_cssbly);
        rdo_ajzj_male = (RadioButton)findViewById(R.id.rdo_ajzj_male);
        rdo_ajzj_female = (RadioButton)findViewById(R.id.rdo_ajzj_female);
        txt_cssbly = (EditText)findViewById(R.id.txt_cssbly);
        txt_dcfhqk = (EditText)findViewById(R.id.txt_dcfhqk);
        txt_fhryj = (EditText)findViewById(R.id.txt_fhryj);
        txt_cbjgyj = (EditText)findViewById(R.id.txt_cbjgyj);
        txt_wsjsxzjg = (EditText)findViewById(R.id.txt_wsjsxzjg);
        wsjs = (LinearLayout) findViewById(R.id.wsjs);
        shr = (LinearLayout) findViewById(R.id.shr);
        shr_imageView = (ImageView)findViewById(R.id.shr_imageView);
        imageView = (ImageView)findViewById(R.id.imageView);
        menu_bh = (Button)findViewById(R.id.menu_bh);
        menu_pz = (Button)findViewById(R.id.menu_pz);
        // Request code 5 is the value onActivityResult checks before it accepts the returned
        // signature path.
        shr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Doc_Print_CSSBFHYJS_SH.this,Signa.class);
                startActivityForResult(intent, 5);
            }
        });
        try {
            // If any extra is missing or any key lookup fails, the JSONException skips the rest of
            // this block. In that case runnableDoc is not posted and flag stays null. The button
            // listeners below are still installed, and with a null flag they check txt_wsjsxzjg.
            selected_rw = new JSONObject(getIntent().getStringExtra("SELECTED_RW"));
            selected_flow = new JSONObject(getIntent().getStringExtra("SELECTED_FLOW"));
            selected_spxx = new JSONObject(getIntent().getStringExtra("SELECTED_SPXX"));
            CCYWGFID = selected_rw.getString("CCYWGFID").toString();
            rwid = selected_rw.getString("ID").toString();
            WS_CSHSBFHYJSID = selected_flow.getString("WS_CSHSBFHYJSID").toString();
            // flag "1" is used when the first status differs from R.string.spzt; the wsjs section
            // and the earlier signature image are hidden. flag "2" is used when they match; both
            // are shown, and runnableDoc later fills txt_cbjgyj and loads that signature.
            if(!getResources().getString(R.string.spzt).equals(selected_spxx.getString("CSHSBFHYJS_SPZT_1").toString())){
                wsjs.setVisibility(View.GONE);
                shr_imageView.setVisibility(View.GONE);
                flag = "1";
            }else{
                wsjs.setVisibility(View.VISIBLE);
                shr_imageView.setVisibility(View.VISIBLE);
                flag = "2";
            }
            // When the second status also matches R.string.spzt, both action buttons and the
            // upload progress bar are hidden, so neither runnableUr nor runnableBh can be started
            // from this screen.
            if(getResources().getString(R.string.spzt).equals(selected_spxx.getString("CSHSBFHYJS_SPZT_2").toString())){
                //审核状态：已经审核
                menu_bh.setVisibility(View.GONE);
                menu_pz.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
            // post queues the load behind the current main-thread work, so the progress dialog
            // opens only after onCreate has finished setting up the layout.
            handler.post(runnableDoc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Approve: after the confirm dialog, the opinion field for the current flag must be
        // non-empty, otherwise a toast is shown and nothing is sent.
        menu_pz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_CSSBFHYJS_SH.this);
                builder.setTitle(R.string.report_ajsh_success_qr);
                builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //flag为1时校验txt_cbjgyj，否则校验txt_wsjsxzjg
                        if ("1".equals(flag)) {
                            if(Utility.isNotNull(txt_cbjgyj.getText().toString())){
                                handler.post(runnableUr);
                            }else{
                                Toast.makeText(Doc_Print_CSSBFHYJS_SH.this, R.string.xcjcerror14, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            if(Utility.isNotNull(txt_wsjsxzjg.getText().toString())){
                                handler.post(runnableUr);
                            }else{
                                Toast.makeText(Doc_Print_CSSBFHYJS_SH.this, R.string.xcjcerror15, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }).setNegativeButton(getResources().getString(R.string.no), null);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        // Reject: uses the same per-flag validation as approve, but posts runnableBh, which sends
        // no signature.
        menu_bh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_CSSBFHYJS_SH.this);
                builder.setTitle(R.string.report_ajsh_failure_qr);
                builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //flag为1时校验txt_cbjgyj，否则校验txt_wsjsxzjg
                        if ("1".equals(flag)) {
                            if(Utility.isNotNull(txt_cbjgyj.getText().toString())){
                                handler.post(runnableBh);
                            }else{
                                Toast.makeText(Doc_Print_CSSBFHYJS_SH.this, R.string.xcjcerror14, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            if(Utility.isNotNull(txt_wsjsxzjg.getText().toString())){
                                handler.post(runnableBh);
                            }else{
                                Toast.makeText(Doc_Print_CSSBFHYJS_SH.this, R.string.xcjcerror15, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }).setNegativeButton(getResources().getString(R.string.no), null);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    /**
     * 沉浸式顶部
     */
    private void setTranslucentStatus() {
        // FLAG_TRANSLUCENT_STATUS exists from API 19 (KITKAT), so older devices skip it and keep
        // the normal status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    /**
     * 签名图片回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the Signa result started from shr is handled. A cancelled result leaves path and
        // size as they were.
        if (requestCode == 5 && resultCode==RESULT_OK) {
            Bundle bundle = data.getExtras();
            path = bundle.getString("path");
            // The field size holds the file size in bytes. This field is what runnableUr passes
            // to asyncPutImageQmDjb.
            size = (int) new File(path).length(); //文件大小
            // The first decode with inJustDecodeBounds fills only outWidth and outHeight without
            // allocating pixels, so the sample size can be picked before the real decode.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            // This local size hides the field set above and is the preview height at width 480.
            // Example: a 960 by 640 image gives 640*480/960 = 320. Integer division truncates, so
            // 1000 by 333 gives 159840/1000 = 159.
            int size = opts.outHeight*480 / opts.outWidth; //按宽480等比计算高度
            opts.inSampleSize = Utility.calculateInSampleSize(opts,480,size); //避免栈内存不足
            opts.inJustDecodeBounds = false;

            Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
            // Only the preview is scaled to exactly 480 by size and compressed. runnableUr uploads
            // the file at path, using the byte count kept in the field.
            bitmap = Utility.compressImage(Bitmap.createScaledBitmap(bitmap,480,size, false));
            imageView.setImageBitmap(bitmap);

        }
    }
    /**
     * Loads the record shown in the form. The main thread opens the dialog, and a worker calls
     * ZFWS_GET and posts the results back.
     */
    Runnable runnableDoc = new Runnable() {

        @Override
        public void run() {
            progressDialog = ProgressDialog.show(
                    Doc_Print_CSSBFHYJS_SH.this,
                    getResources().getString(R.string.connection_info0),
                    getResources().getString(R.string.connection_info1),
                    true);
            Thread thread = new Thread(){
                public void run() {
                    // A Looper is prepared on the worker so that code on this thread which needs
                    // one can run; the looper is quit before Looper.loop() at the end, so the thread ends.
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        JSONObject obj_Json = new JSONObject();
                        obj_Json.put("ID",WS_CSHSBFHYJSID);
                        obj_Json.put("WSLX", "T_YW_ZFWSCSHSBFHYJS");
                        String response = DataService.InvokeWS("ZFWS_GET", obj_Json.toString());
                        // Kept in a field so the runnable posted below, which runs on the main
                        // thread, can read it.
                        resCSHSBFHYJS = new JSONObject(response);
                        // The views may only be touched on the main thread, so the parsed record
                        // is applied through handler.
                        handler.post(new Runnable() {
                            public void run() {
                                try {
                                    txt_cssbr.setText(resCSHSBFHYJS.getString("CSSBR").toString());
                                    txt_gzdw.setText(resCSHSBFHYJS.getString("DSR").toString());
                                    txt_zw.setText(resCSHSBFHYJS.getString("DSR").toString());
                                    txt_cssbly.setText(resCSHSBFHYJS.getString("LYZJ").toString());
                                    txt_dcfhqk.setText(resCSHSBFHYJS.getString("DCFH").toString());
                                    txt_fhryj.setText(resCSHSBFHYJS.getString("FHRYJ").toString());
                                    txt_lxdh.setText(resCSHSBFHYJS.getString("LXDH").toString());
                                    // Any XB value other than this literal, including an empty
                                    // one, checks the female button.
                                    if("男".equals(resCSHSBFHYJS.getString("XB").toString())){
                                        rdo_ajzj_male.setChecked(true);
                                    }else{
                                        rdo_ajzj_female.setChecked(true);
                                    }
                                    // Each branch ends by calling Utility.initAlyun, directly for
                                    // flag "1" and after the signature download for flag "2". If a
                                    // key is missing, the JSONException stops the remaining
                                    // setText calls and initAlyun is not called.
                                    if("2".equals(flag)) {
                                        txt_cbjgyj.setText(resCSHSBFHYJS.getString("SHYJ").toString());
                                        handler.post(runnablePictrueXX);
                                    }else{
                                        Utility.initAlyun(Doc_Print_CSSBFHYJS_SH.this, ossService, imageService, UIDisplayer);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Covers both a failed service call and unparsable JSON. The form stays
                        // empty and the handler shows its failure dialog.
                        msg.what = 903;
                        msg.obj = getResources().getString(R.string.report_no_success);
                        handler.sendMessage(msg);
                        e.printStackTrace();
                    } finally {
                        // Runs on success as well as failure, so the dialog opened on the main
                        // thread is always closed by this worker.
                        progressDialog.dismiss();
                    }
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            };
            thread.start();
        }
    };

    /**
     * Fetches the rule list for CCYWGFID as a JSON array and gathers two text fields from each
     * entry into wfssWFTK and wfssDXYJ.
     */
    Runnable runnableCCYW = new Runnable() {
        @Override
        public void run() {
            Thread thread = new Thread(){
                public void run() {
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        JSONObject obj_Json = new JSONObject();
                        // Fresh buffers on each run keep text from an earlier run from being
                        // appended again.
                        wfssWFTK = new StringBuffer();
                        wfssDXYJ = new StringBuffer();
                        obj_Json.put("CCYWGFID", CCYWGFID);
                        String response = DataService.InvokeWS("CCYWGF_GET", obj_Json.toString());
                        JSONArray respArr = new JSONArray(response);
                        // For entries whose WFXW values are "a⊿" and "b⊿", wfssWFTK becomes "ab".
                        // DXYJ values "x⊿" and "y⊿" give "x;y;".
                        for(int i=0;i<respArr.length();i++){
                            wfssWFTK.append(respArr.getJSONObject(i).getString("WFXW").toString().replace("⊿",""));
                            wfssDXYJ.append(respArr.getJSONObject(i).getString("DXYJ").toString().replace("⊿",";"));
                        }
                        handler.post(new Runnable() {
                            public void run() {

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
            };
            thread.start();
        }
    };

    /**
     * Approve path: asks the server for the upload folder, then hands the signature file and
     * opinion to ossService.asyncPutImageQmDjb together with handler. It relies on path and size
     * having been set by onActivityResult; without a signature they are still null and 0.
     */
    Runnable runnableUr = new Runnable() {
        @Override
        public void run() {
            progressDialog = ProgressDialog.show(
                    Doc_Print_CSSBFHYJS_SH.this,
                    getResources().getString(R.string.connection_info0),
                    getResources().getString(R.string.connection_info4),true);
            Thread thread = new Thread(){
                public void run() {
                    Looper.prepare();
                    Message msg = new Message();
                    try {

                        String code;
                        //路径查询接口
                        JSONObject obj = DataService.InvokeAly("busPath","ORGID=" +
                                Login.UserOrgId+
                                "&FILETYPE=png" +
                                "&BUSTYPE=T_S_MISSIONINFO" +
                                "&BUSID=" +
                                rwid);
                        code = obj.getString("CODE");
                        // Any other CODE leaves AliyunLj at its previous value, which is null on
                        // the first attempt.
                        if ("000".equals(code)){
                            AliyunLj = obj.getString("PATH").toString();
                        }
                        // The opinion sent matches the field validated for this flag: txt_wsjsxzjg
                        // for "2", txt_cbjgyj otherwise.
                        if("2".equals(flag)){
                            ossService.asyncPutImageQmDjb(AliyunLj,path,Doc_Print_CSSBFHYJS_SH.this,
                                    handler,rwid,txt_wsjsxzjg.getText().toString(),WS_CSHSBFHYJSID,size,"CSHSBYJS",flag);
                        }else {
                            ossService.asyncPutImageQmDjb(AliyunLj,path,Doc_Print_CSSBFHYJS_SH.this,
                                    handler,rwid,txt_cbjgyj.getText().toString(),WS_CSHSBFHYJSID,size,"CSHSBYJS",flag);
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
            };
            thread.start();
        }
    };

    /**
     * Reject path: posts one EXAMINED_FLOW request and turns its CODE into a handler message.
     */
    Runnable runnableBh = new Runnable() {
        @Override
        public void run() {
            progressDialog = ProgressDialog.show(
                    Doc_Print_CSSBFHYJS_SH.this,
                    getResources().getString(R.string.connection_info0),
                    getResources().getString(R.string.connection_info4),true);
            Thread thread = new Thread(){
                public void run() {
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        JSONObject obj_Json = new JSONObject();
                        obj_Json.put("BUS_ID", WS_CSHSBFHYJSID);
                        obj_Json.put("BUS_TYPE", "T_YW_ZFWSCSHSBFHYJS");
                        // SPZT is always "01" here. SPJB carries flag, so the server receives
                        // which review level is acting. With a null flag, no SPXX is put.
                        obj_Json.put("SPZT","01");
                        if("1".equals(flag)){
                            obj_Json.put("SPXX",txt_cbjgyj.getText().toString());
                        }else if("2".equals(flag)){
                            obj_Json.put("SPXX",txt_wsjsxzjg.getText().toString());
                        }
                        obj_Json.put("SPJB", flag);

                        // Identity fields come from the static values on Login, so they reflect
                        // whoever is logged in when the thread runs.
                        obj_Json.put("USERID", Login.UserId);
                        obj_Json.put("USERFULLNAME", Login.FullUserName);
                        obj_Json.put("USERNAME", Login.UserName);
                        obj_Json.put("ORGID", Login.UserOrgId);
                        obj_Json.put("ORGNAME", Login.UserOrgName);
                        obj_Json.put("GUID", Login.UserAddressCode);
                        String response = DataService.InvokeWS("EXAMINED_FLOW", obj_Json.toString());
                        JSONObject resJson = new JSONObject(response);
                        // Only CODE "000" sends what 2, which closes the screen. Any other code,
                        // or an exception, sends 903.
                        if("000".equals(resJson.getString("CODE"))) {
                            msg.what = 2;
                            msg.obj = getResources().getString(R.string.report_sh_success);
                            handler.sendMessage(msg);
                        }else {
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
            };
            thread.start();
        }
    };

    /**
     * Downloads and decodes an image over HTTP. The network call must run off the main thread,
     * which is why runnablePictrueXX calls it from its worker. A malformed URL or an I/O error is
     * printed and gives null.
     */
    public Bitmap getImageBitmap(String url) {
        Bitmap bm = null;
        try {
            URL aURL = new URL(url);
            URLConnection conn = aURL.openConnection();
            HttpURLConnection httpUrlConnection = (HttpURLConnection) conn;
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.connect();
            InputStream is = httpUrlConnection.getInputStream();
            // decodeStream also returns null when the bytes are not a decodable image.
            bm = BitmapFactory.decodeStream(is);
            is.close();
        }catch (MalformedURLException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * Used only for flag "2". It looks up the resources stored for this record, downloads the
     * QM_IMG_1 signature, shows it in shr_imageView, and then runs the Utility.initAlyun step that
     * flag "1" runs directly.
     */
    Runnable runnablePictrueXX = new Runnable() {
        @Override
        public void run() {
            progressDialog = ProgressDialog.show(
                    Doc_Print_CSSBFHYJS_SH.this,
                    getResources().getString(R.string.connection_info0),
                    getResources().getString(R.string.connection_info1),true);
            Thread thread = new Thread(){
                public void run() {
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        JSONObject obj_Json = new JSONObject();
                        obj_Json.put("BUS_ID", WS_CSHSBFHYJSID);
                        obj_Json.put("BUS_TYPE", "T_YW_ZFWSCSHSBFHYJS");
                        String response = DataService.InvokeWS("RESOURCES_BY_TYPE", obj_Json.toString());
                        JSONObject resJson = new JSONObject(response);
                        // getString throws if QM_IMG_1 is absent; that takes the 903 path, and
                        // neither the image nor initAlyun is applied.
                        String pictureStr = resJson.getString("QM_IMG_1").toString();
                        url = Utility.getImage(pictureStr);
                        bm = getImageBitmap(url);
                        // A null bm clears shr_imageView rather than failing, and initAlyun still
                        // runs.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                shr_imageView.setImageBitmap(bm);
                                Utility.initAlyun(Doc_Print_CSSBFHYJS_SH.this, ossService, imageService, UIDisplayer);
                            }
                        });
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
            };
            thread.start();
        }
    };

    /**
     * Returns rwid to the activity that started this one, marked RESULT_OK, whether or not
     * anything was approved or rejected.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("rwid", rwid);
        // The result has to be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
    /**
     * 消息分发
     */
    static class MyHandler extends Handler {
        /**
         * A weak reference lets the activity be collected even while messages for it are still
         * queued.
         */
        private final WeakReference<Doc_Print_CSSBFHYJS_SH> mActivity;
        MyHandler(Doc_Print_CSSBFHYJS_SH activity) {
            mActivity = new WeakReference<Doc_Print_CSSBFHYJS_SH>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            Doc_Print_CSSBFHYJS_SH activity = mActivity.get();
            // Only 903 is handled. It shows msg.obj in a dialog that cannot be cancelled, and
            // every other code is ignored.
            if(msg.what == 903) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(Login._R.getString(R.string.alert_info))
                        .setMessage(msg.obj.toString())
                        .setCancelable(false)
                        .setPositiveButton(Login._R.getString(R.string.yes),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }
}
