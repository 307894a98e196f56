/*
 * Shows one document record for review and lets the reviewer approve or reject it. onCreate reads
 * three JSON strings from the launching intent. runnableDoc then fetches the record by its id on a
 * worker thread and posts the values back to the UI thread to fill the form and the opinion box.
 * Tapping the signature area opens Signa with request code 5, and onActivityResult keeps the
 * returned image path and byte size, which runnableUr later uploads with the opinion text; reject
 * runs runnableBh instead. Worker threads report back through the shared handler, whose message
 * codes 1, 2 and 903 choose which dialog appears.
 */
package net.quarelin.hes.document;

import android.annotation.TargetApi;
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

import java.lang.ref.WeakReference;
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

public class Doc_Print_AJZJBG_SH extends BaseActivity {
    /**
     * menu_pz leads to runnableUr and menu_bh to runnableBh. Both first ask for confirmation and
     * go on only when the opinion box is non-empty.
     */
    private Button menu_pz;
    private Button menu_bh;

    //各种录入控件
    private EditText txt_ajzj_ajly;
    private EditText txt_aczj_dsr;
    private EditText txt_ajzj_fzr;
    private EditText txt_ajzj_lxdh;
    private EditText txt_ajzj_lxdz;
    private EditText txt_ajzj_aqjwfss;
    private RadioButton rdo_ajzj_male;
    private RadioButton rdo_ajzj_female;
    private EditText txt_ajzj_xgzj;
    private EditText txt_ajzj_zyyd;
    private EditText txt_ajzj_cljy;
    /**
     * Tappable area that launches the signature screen; the preview of the returned image ends up
     * in imageView.
     */
    private LinearLayout shr;
    /**
     * Opinion text. It is prefilled from the AJDCZJBG_SPXX value of selected_spxx and must be
     * non-empty before either submit path. It is sent as SPXX on reject and passed to the upload
     * call on approve.
     */
    private EditText txt_fzryj;
    private ImageView imageView;
    //变量参数
    private String CCYWGFID;
    /**
     * Starts as an empty string and is overwritten from selected_flow in onCreate. It is the
     * record id used by the load, the reject request and the upload call.
     */
    private String WS_AJDCZJBGID="";//文书案件调查直接报告ID

    private JSONObject selected_rw;//任务
    private JSONObject selected_flow;//文书信息
    private JSONObject selected_spxx;//审批信息
    private String rwid; //任务ID
    /**
     * Assigned on the worker thread in runnableDoc before the UI runnable that reads it is posted,
     * so that runnable always sees the fetched object.
     */
    private JSONObject resAJZJBG;//案件直接报告返回结果
    /**
     * Target path returned by busPath; it is assigned only when the reply CODE is "000".
     */
    private String AliyunLj;//阿里云路径
    private StringBuffer wfssWFTK;
    private StringBuffer wfssDXYJ;
    /**
     * Created in onCreate on the main thread, so it is bound to the main looper; worker threads
     * use it to run UI updates and raise dialogs there.
     */
    private MyHandler handler;

    //各种阿里云参数
    private int size;
    /**
     * path and size are set together in onActivityResult after signing and are read by runnableUr
     * when the upload starts.
     */
    private String path;
    private OssService ossService;
    private ImageService imageService;
    private UIDisplayer UIDisplayer;

    /**
     * Shared by runnableDoc, runnableUr and runnableBh. Each shows a fresh dialog into this field
     * on the UI thread, and its worker dismisses it in a finally block.
     */
    private ProgressDialog progressDialog;

    public int status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();//设置状态栏透明
        setContentView(R.layout.doc_print_ajdczjbg_dsh);

        handler = new MyHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                // This subclass handles the codes the screen raises for itself and hands every
                // other code to MyHandler, which only acts on 903.
                if (msg.what == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_AJZJBG_SH.this);
                    builder.setTitle(R.string.report_la_success);
                    builder.setPositiveButton(Doc_Print_AJZJBG_SH.this.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Doc_Print_AJZJBG_SH.this, Main_Page.class);
                            // If Main_Page is already in the task, CLEAR_TOP closes the activities
                            // above it, this one included, instead of stacking a second copy.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Doc_Print_AJZJBG_SH.this.startActivity(intent);
                        }
                    });
                    builder.create().show();
                } else if (msg.what == 2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_AJZJBG_SH.this);
                    // Raised when runnableBh gets CODE "000", so the user reads this title rather
                    // than msg.obj; pressing OK finishes the screen.
                    builder.setTitle(R.string.report_ajsh_failure);
                    builder.setPositiveButton(Doc_Print_AJZJBG_SH.this.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Doc_Print_AJZJBG_SH.this.finish();
                        }
                    });
                    builder.create().show();
                } else {
                    //其余消息(如903错误提示)交给MyHandler处理
                    super.handleMessage(msg);
                }
            }
        };

        //取得阿里云图片一系列的控件
        imageView = (ImageView) findViewById(R.id.imageView);
        ProgressBar bar = (ProgressBar) findViewById(R.id.bar);
        TextView output_info = (TextView) findViewById(R.id.output_info);
        //阿里云图片一系列的必要参数
        UIDisplayer = new UIDisplayer(imageView, bar, output_info, this);
        // config oss info and credential
        ossService = Utility.initOSS(getString(R.string.oss_endpoint), getString(R.string.oss_bucket), UIDisplayer,this);
        // The callback address from resources is attached to the OSS service here, before any
        // upload can start.
        ossService.setCallbackAddress(getString(R.string.oss_callback));
        //控件id
        txt_ajzj_ajly = (EditText) findViewById(R.id.txt_ajzj_ajly);
        txt_aczj_dsr = (EditText) findViewById(R.id.txt_aczj_dsr);
        txt_ajzj_fzr = (EditText) findViewById(R.id.txt_ajzj_fzr);
        txt_ajzj_lxdh = (EditText) findViewById(R.id.txt_ajzj_lxdh);
        txt_ajzj_lxdz = (EditText) findViewById(R.id.txt_ajzj_lxdz);
        txt_ajzj_aqjwfss = (EditText) findViewById(R.id.txt_ajzj_aqjwfss);
        rdo_ajzj_male = (RadioButton) findViewById(R.id.rdo_ajzj_male);
        rdo_ajzj_female = (RadioButton) findViewById(R.id.rdo_ajzj_female);
        txt_ajzj_xgzj = (EditText) findViewById(R.id.txt_ajzj_xgzj);
        txt_ajzj_zyyd = (EditText) findViewById(R.id.txt_ajzj_zyyd);
        txt_ajzj_cljy = (EditText) findViewById(R.id.txt_ajzj_cljy);
        shr = (LinearLayout) findViewById(R.id.shr);
        txt_fzryj = (EditText) findViewById(R.id.txt_fzryj);
        imageView = (ImageView) findViewById(R.id.imageView);
        menu_bh = (Button) findViewById(R.id.menu_bh);
        menu_pz = (Button) findViewById(R.id.menu_pz);
        shr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转至签名界面
                Intent intent = new Intent(Doc_Print_AJZJBG_SH.this, Signa.class);
                // Request code 5 is the only one onActivityResult handles, and it marks results
                // coming back from this signature screen.
                startActivityForResult(intent, 5);
            }
        });
        // A missing key or malformed extra throws JSONException, which skips the post of
        // runnableDoc, so no load starts and the form stays empty. Posting rather than calling
        // directly defers the load until onCreate has returned.
        try {
            //初始化案件编号,任务类型,以及流程ID
            selected_rw = new JSONObject(getIntent().getStringExtra("SELECTED_RW"));//取的任务信息
            selected_flow = new JSONObject(getIntent().getStringExtra("SELECTED_FLOW"));//取的文书信息
            selected_spxx = new JSONObject(getIntent().getStringExtra("SELECTED_SPXX"));//取得审批信息
            CCYWGFID = selected_rw.getString("CCYWGFID").toString();
            rwid = selected_rw.getString("ID").toString();
            WS_AJDCZJBGID = selected_flow.getString("WS_AJDCZJBGID").toString();
            //任务开始要执行内容
            handler.post(runnableDoc);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Approve asks for confirmation first; the No button has a null listener, so it only
        // closes the dialog.
        menu_pz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_AJZJBG_SH.this);
                builder.setTitle(R.string.report_ajsh_success_qr);
                builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Utility.isNotNull decides whether an opinion was given. If it was not, a
                        // toast appears and nothing is submitted.
                        if (Utility.isNotNull(txt_fzryj.getText().toString())) {
                            handler.post(runnableUr);
                        } else {
                            Toast.makeText(Doc_Print_AJZJBG_SH.this, R.string.xcjcerror13, Toast.LENGTH_LONG).show();
                        }
                    }
                }).setNegativeButton(getResources().getString(R.string.no), null);
                builder.create().show();
            }
        });

        // Reject mirrors approve and differs only in the dialog title and in posting runnableBh.
        menu_bh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_AJZJBG_SH.this);
                builder.setTitle(R.string.report_ajsh_failure_qr);
                builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Utility.isNotNull(txt_fzryj.getText().toString())) {
                            handler.post(runnableBh);
                        } else {
                            Toast.makeText(Doc_Print_AJZJBG_SH.this, R.string.xcjcerror13, Toast.LENGTH_LONG).show();
                        }
                    }
                }).setNegativeButton(getResources().getString(R.string.no), null);
                builder.create().show();
            }
        });


    }

    /**
     * Static, so it holds no implicit reference to the activity. The weak reference lets the
     * activity be collected while messages are still queued.
     */
    static class MyHandler extends Handler {

        private final WeakReference<Doc_Print_AJZJBG_SH> mActivity;

        MyHandler(Doc_Print_AJZJBG_SH activity) {
            mActivity = new WeakReference<Doc_Print_AJZJBG_SH>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity may already have been collected or finished by the time a message
            // arrives, in which case no dialog is built.
            Doc_Print_AJZJBG_SH theActivity = mActivity.get();
            if (theActivity == null || theActivity.isFinishing()) {
                return;
            }
            // Code 903 carries a string in msg.obj, which each worker failure path sets, and shows
            // it in a dialog that cannot be cancelled. Any other code does nothing here.
            if (msg.what == 903) {
                AlertDialog.Builder builder = new AlertDialog.Builder(theActivity);
                builder.setTitle(Login._R.getString(R.string.alert_info)).setMessage(msg.obj.toString())
                        .setCancelable(false)
                        .setPositiveButton(Login._R.getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }

        }
    }

    //案件直接报告;
    Runnable runnableDoc = new Runnable() {
        @Override
        public void run() {

            // Runs on the UI thread because runnableDoc is posted to the main-looper handler; the
            // final true makes the spinner indeterminate.
            progressDialog = ProgressDialog.show(Doc_Print_AJZJBG_SH.this, getResources().getString(R.string.connection_info0), getResources().getString(R.string.connection_info1), true);
            final Thread th = new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        JSONObject param = new JSONObject();
                        // The record is requested by the id from selected_flow plus a fixed table
                        // name. The reply must parse as a JSON object, or the catch below raises
                        // 903.
                        param.put("ID", WS_AJDCZJBGID);//案件ID
                        param.put("WSLX", "T_YW_ZFWSAJDCZJBG");//文书类型
                        String res = DataService.InvokeWS("ZFWS_GET", param.toString());
                        resAJZJBG = new JSONObject(res);
                        // The fetched values are applied in a runnable posted to handler, so the
                        // views are touched only on the UI thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Fields are filled in order. The first missing key throws
                                    // JSONException, which leaves that field and every later one
                                    // unchanged and also skips the OSS setup at the end.
                                    txt_ajzj_ajly.setText(resAJZJBG.getString("AY").toString());
                                    txt_aczj_dsr.setText(resAJZJBG.getString("DSR").toString());
                                    txt_ajzj_fzr.setText(resAJZJBG.getString("XM").toString());
                                    txt_ajzj_lxdh.setText(resAJZJBG.getString("LXDH").toString());
                                    txt_ajzj_lxdz.setText(resAJZJBG.getString("LXDZ").toString());
                                    txt_ajzj_aqjwfss.setText(resAJZJBG.getString("WFSS").toString());
                                    txt_ajzj_zyyd.setText(resAJZJBG.getString("ZYYD").toString());
                                    txt_ajzj_cljy.setText(resAJZJBG.getString("CLJY").toString());
                                    txt_ajzj_xgzj.setText(resAJZJBG.getString("XGZJ").toString());
                                    // Any XB value other than 男, including an empty one, checks
                                    // the female button.
                                    if ("男".equals(resAJZJBG.getString("XB").toString())) {
                                        rdo_ajzj_male.setChecked(true);
                                    } else {
                                        rdo_ajzj_female.setChecked(true);
                                    }
                                    txt_fzryj.setText(selected_spxx.getString("AJDCZJBG_SPXX").toString());
                                    // Runs only after every field and the opinion box have been
                                    // filled, using the OSS service and displayer built in
                                    // onCreate.
                                    Utility.initAlyun(Doc_Print_AJZJBG_SH.this,ossService,imageService,UIDisplayer);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    } catch (Exception ex) {
                        // Any network or parse failure on this thread becomes a 903 message, so
                        // MyHandler shows report_no_success on the UI thread.
                        msg.what = 903;
                        msg.obj = getResources().getString(R.string.report_no_success);
                        handler.sendMessage(msg);
                        ex.printStackTrace();
                    } finally {
                        // The spinner is dismissed whether the fetch succeeded or threw.
                        progressDialog.dismiss();
                    }
                    // The looper is told to quit first, so Looper.loop() returns and the worker
                    // thread ends.
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            };
            th.start();
        }

    };

    //处罚情况;
    Runnable runnableCCYW = new Runnable() {
        @Override
        public void run() {

            // Unlike the other runnables, this one shows no progress dialog, and the runnable it
            // posts has an empty body; its results are the two buffers.
            final Thread th = new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        JSONObject param = new JSONObject();
                        // Both buffers are replaced on each run, so text does not carry over
                        // between runs.
                        wfssWFTK = new StringBuffer();
                        wfssDXYJ = new StringBuffer();
                        param.put("CCYWGFID", CCYWGFID);
                        String res = DataService.InvokeWS("CCYWGF_GET", param.toString());
                        JSONArray spcl = new JSONArray(res);
                        for (int i = 0; i < spcl.length(); i++) {
                            wfssWFTK.append(spcl.getJSONObject(i).getString("WFXW").toString().replace("\u22bf", ""));
                            wfssDXYJ.append(spcl.getJSONObject(i).getString("DXYJ").toString().replace("\u22bf", ";"));
                        }
                        handler.post(new Runnable() {
                                         @Override
                                         public void run() {
                                         }
                                     }
                        );
                    } catch (Exception ex) {
                        msg.what = 903;
                        msg.obj = getResources().getString(R.string.report_no_success);
                        handler.sendMessage(msg);
                        ex.printStackTrace();
                    }
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            };
            th.start();
        }

    };


    //签名图片上传并提交审批
    Runnable runnableUr = new Runnable() {
        @Override
        public void run() {
            // Uses connection_info4 as its message, the same text runnableBh shows while
            // submitting.
            progressDialog = ProgressDialog.show(Doc_Print_AJZJBG_SH.this, getResources().getString(R.string.connection_info0), getResources().getString(R.string.connection_info4), true);
            Thread th = new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        //图片上传

                            JSONObject res = DataService.InvokeAly("busPath", "ORGID=" + Login.UserOrgId + "&" + "FILETYPE=png&BUSTYPE=T_S_MISSIONINFO&BUSID=" + rwid);
                            //判断是否成功
                            if ("000".equals(res.getString("CODE"))) {
                                //得到阿里云路径
                                AliyunLj = res.getString("PATH").toString();
                            }
                            // busPath is asked for a png target path tied to the user's
                            // organisation and this task id; AliyunLj keeps its earlier value when
                            // CODE is not "000". The upload call then gets the signature file path
                            // and byte size from onActivityResult, the opinion text, the record
                            // id, the handler for reporting back, and the fixed tag "AJDCZJBG".
                            ossService.asyncPutImageQm(AliyunLj, path, Doc_Print_AJZJBG_SH.this, handler, rwid, txt_fzryj.getText().toString(), WS_AJDCZJBGID, size, "AJDCZJBG");


                    } catch (Exception ex) {
                        msg.what = 903;
                        msg.obj = getResources().getString(R.string.report_no_success);
                        handler.sendMessage(msg);
                        ex.printStackTrace();
                    } finally {
                        // Dismissed on this worker thread as soon as asyncPutImageQm returns or
                        // throws.
                        progressDialog.dismiss();
                    }
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            };
            th.start();
        }
    };

    //驳回
    Runnable runnableBh = new Runnable() {
        @Override
        public void run() {
            progressDialog = ProgressDialog.show(Doc_Print_AJZJBG_SH.this, getResources().getString(R.string.connection_info0), getResources().getString(R.string.connection_info4), true);
            Thread th = new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        JSONObject param = new JSONObject();
                        // The reject request carries the record id and its table name, SPZT "01",
                        // the opinion as SPXX, and the signed-in user's identity and organisation
                        // from Login's static fields. No signature image is involved on this path.
                        param.put("BUS_ID", WS_AJDCZJBGID);
                        param.put("BUS_TYPE", "T_YW_ZFWSAJDCZJBG");
                        param.put("SPZT", "01");
                        param.put("SPXX", txt_fzryj.getText().toString());
                        //人员信息
                        param.put("USERID", Login.UserId);
                        param.put("USERFULLNAME", Login.FullUserName);
                        param.put("USERNAME", Login.UserName);
                        param.put("ORGID", Login.UserOrgId);
                        param.put("ORGNAME", Login.UserOrgName);
                        param.put("GUID", Login.UserAddressCode);

                        String res = DataService.InvokeWS("EXAMINED_FLOW", param.toString());
                        JSONObject js = new JSONObject(res);
                        // CODE "000" sends what 2, which shows the report_ajsh_failure dialog and
                        // finishes on OK; that branch never reads msg.obj. Any other CODE, or any
                        // exception, sends 903 with report_no_success and leaves the screen open.
                        if ("000".equals(js.getString("CODE"))) {
                            msg.what = 2;
                            msg.obj = getResources().getString(R.string.report_sh_success);
                            handler.sendMessage(msg);
                        } else {
                            msg.what = 903;
                            msg.obj = getResources().getString(R.string.report_no_success);
                            handler.sendMessage(msg);
                        }
                    } catch (Exception ex) {
                        msg.what = 903;
                        msg.obj = getResources().getString(R.string.report_no_success);
                        handler.sendMessage(msg);
                        ex.printStackTrace();
                    } finally {
                        progressDialog.dismiss();
                    }
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            };
            th.start();
        }
    };

    //通知栏透明
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        // FLAG_TRANSLUCENT_STATUS exists from KITKAT on, so older versions skip it; @TargetApi
        // only silences the lint check for the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    //结果回调函数
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Only request code 5 from the signature screen is handled. Other codes and cancelled
        // results change nothing.
        switch (requestCode) {
            case 5:
                // 根据上面发送过去的请求吗来区分
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();//得到传递的值
                    // path must name a readable image file, because its length becomes size and
                    // the file is decoded twice below.
                    path = bundle.getString("path");//取的路径
                    // size holds the file size in bytes. It is passed as-is to the upload call.
                    size = (int) new File(path).length();
                    //这个参数设置为true才有效
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds set to true, decodeFile fills only outWidth and
                    // outHeight and allocates no pixels.
                    options.inJustDecodeBounds = true;
                    //加载图片
                    BitmapFactory.decodeFile(path, options);
                    // 设置缩放比例
                    int width = options.outWidth;
                    int height = options.outHeight;
                    // Height for a 480-pixel width that keeps the aspect ratio. A 960x1280 image
                    // gives 1280*480/960 = 640. Integer division rounds down, so 1000x1333 gives
                    // 639.
                    int iHeight = height * 480 / width;
                    // The sample size shrinks the second decode toward 480 x iHeight, and
                    // createScaledBitmap then sets that exact size.
                    options.inSampleSize = Utility.calculateInSampleSize(options, 480, iHeight);
                    options.inJustDecodeBounds = false;
                    //重新读入图片，这次把参数设置为 false ,这样我们就能读取这张图片了
                    Bitmap photo = BitmapFactory.decodeFile(path, options);
                    Bitmap resizedBmp = Bitmap.createScaledBitmap(photo, 480, iHeight, false); // 设置成宽，高
                    //创建压缩图片
                    Bitmap bmp = Utility.compressImage(resizedBmp);//进行质量压缩
                    // Only this compressed preview is shown. runnableUr uploads the file at path
                    // with the size measured from it, not this bitmap.
                    imageView.setImageBitmap(bmp);
                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Hands the task id back to the caller with RESULT_OK whenever the user goes back,
        // whether or not anything was submitted.
        intent.putExtra("rwid",rwid);
        // setResult must come before super.onBackPressed, which finishes the activity and delivers
        // whatever result is set at that moment.
        setResult(RESULT_OK,intent);
        super.onBackPressed();
    }
}
