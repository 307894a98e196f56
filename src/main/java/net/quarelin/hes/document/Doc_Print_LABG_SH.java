/*
 * Shows a filing-report document of type T_YW_ZFWSLABG for review and sends the reviewer's
 * decision back to the server. onCreate parses three JSON intent extras into the task, flow and
 * opinion records, then posts runnableDoc to load the document with ZFWS_GET and fill the form.
 * The reviewer types an opinion and taps shr to capture a signature in Signa, which sets path and
 * size. One button uploads that signature with the opinion through ossService, and the other posts
 * the opinion to EXAMINED_FLOW with SPZT "01". Each network runnable is posted to the main thread,
 * shows a progress dialog there and does its request on a new worker thread. Results come back to
 * handler as posted Runnables or as messages with what codes 1, 2 or 903.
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
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

/**
 * 立案文书审核
 */
public class Doc_Print_LABG_SH extends BaseActivity {
    
    /**
     * Handler on the main thread, created first in onCreate. Worker threads use it both to post
     * view updates and to send result codes, so no runnable may be posted before it exists.
     */
    private MyHandler handler;
    
    private EditText txt_ajly;
    private EditText txt_dsr;
    private EditText txt_fzr;
    private EditText txt_lxdh;
    private EditText txt_nl;
    private EditText txt_zjhm;
    private EditText txt_slsj;
    private EditText txt_aqzy;
    private RadioGroup rdg_sex;
    private RadioButton rdo_male;
    private RadioButton rdo_female;
    private LinearLayout shr;
    private EditText txt_wfgd;
    private EditText txt_fzryj;
    private ImageView imageView;
    private Button menu_bh;
    private Button menu_pz;
    
    /**
     * Rebuilt on each run of runnableCCYW from the WFXW and DXYJ fields of the CCYWGF_GET array.
     */
    private StringBuffer wfssWFTK;
    private StringBuffer wfssDXYJ;
    
    /**
     * Document record from ZFWS_GET. It is written on the worker thread and read in the Runnable
     * that thread posts to the main thread.
     */
    private JSONObject resAJSL;
    
    /**
     * The three records are parsed from the SELECTED_RW, SELECTED_FLOW and SELECTED_SPXX extras in
     * onCreate. selected_spxx supplies the opinion text that pre-fills txt_fzryj.
     */
    private JSONObject selected_rw;
    private JSONObject selected_flow;
    private JSONObject selected_spxx;
    
    private ProgressDialog progressDialog;
    
    /**
     * rwid and CCYWGFID come from SELECTED_RW, and LABGID from the WS_LABGID key of SELECTED_FLOW.
     * LABGID stays "" if parsing in onCreate fails.
     */
    private String rwid;
    private String CCYWGFID;
    private String LABGID = "";
    private String WFSS;
    
    private OssService ossService;
    private UIDisplayer UIDisplayer;
    private ImageService imageService;
    /**
     * Set only by onActivityResult after Signa returns OK, and null until then. runnableUr refuses
     * to upload while it is null.
     */
    private String path;
    public int status;
    /**
     * Upload path returned as PATH by the busPath call in runnableUr.
     */
    private String AliyunLj;
    private int size;
    
    /**
     * Loads the document and fills the form. It runs on the main thread because onCreate posts it,
     * so the progress dialog can be shown before the request moves to a worker thread.
     */
    Runnable runnableDoc = new Runnable() {
    
        public void run() {
            
        	progressDialog = ProgressDialog.show(Doc_Print_LABG_SH.this,
        	        getResources().getString(R.string.connection_info0),
        	        getResources().getString(R.string.connection_info1), true);
        	
        	new Thread() {
                
                public void run() {
                    // The worker thread gets its own Looper, so objects created here that need one
                    // can be built. It is quit before Looper.loop() at the end, so the thread
                    // ends after the request.
                    Looper.prepare();
                    
                    Message msg = new Message();
                    
                    try {
                        // Request body has the form {"ID": LABGID, "WSLX": "T_YW_ZFWSLABG"}.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("ID", LABGID);
                        jsonObject.put("WSLX", "T_YW_ZFWSLABG");
                        
                        String result = DataService.InvokeWS("ZFWS_GET", jsonObject.toString());
                        
                        // If the reply is not a JSON object, the JSONException goes to the outer
                        // catch and the user sees the 903 alert.
                        resAJSL = new JSONObject(result);
                        
                        // The views are filled in a posted Runnable because they may only be
                        // touched on the main thread.
                        handler.post(new Runnable() {
                            
                            public void run() {
                                // getString throws if a key is absent. The fields after that key
                                // are left unset, and the error is only printed, with no alert.
                                try {
                                	txt_ajly.setText(resAJSL.getString("AJLY").toString());
                                	txt_dsr.setText(resAJSL.getString("DSR").toString());
                                	txt_fzr.setText(resAJSL.getString("FZR").toString());
                                	txt_nl.setText(resAJSL.getString("NL").toString());
                                	txt_zjhm.setText(resAJSL.getString("SFZH").toString());
                                	txt_lxdh.setText(resAJSL.getString("LXDH").toString());
                                	txt_slsj.setText(resAJSL.getString("SLSJ").toString());
                                	txt_aqzy.setText(resAJSL.getString("AQZY").toString());
                                	// Only the exact value 男 checks the male button. Any other
                                	// value, including an empty one, checks female.
                                	if ("男".equals(resAJSL.getString("XB").toString())) {
        								rdo_male.setChecked(true);
        							} else {
        								rdo_female.setChecked(true);
        							}
                                	txt_wfgd.setText(resAJSL.getString("WFGD").toString());
                                	// The opinion comes from the intent's selected_spxx, not from
                                	// the ZFWS_GET reply.
                                	txt_fzryj.setText(selected_spxx.getString("LABG_SPXX").toString());
                                    // Called after the form is filled, with the OSS objects built
                                    // in onCreate.
                                    Utility.initAlyun(Doc_Print_LABG_SH.this, ossService,
                                            imageService, UIDisplayer);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        
                    } catch (Exception e) {
                        // Code 903 is handled by MyHandler.handleMessage, which shows msg.obj in
                        // an alert.
                        msg.what = 903;
                        msg.obj = getResources().getString(R.string.report_no_success);
                        handler.sendMessage(msg);
                        e.printStackTrace();
                    } finally {
                        // The finally block closes the dialog on success and failure alike. The
                        // posted Runnable that fills the views may still run after it closes.
                        progressDialog.dismiss();
                    }
                    
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }.start();
        }
    };
    
    /**
     * Loads the rule entries for CCYWGFID without a progress dialog. It joins each entry's WFXW
     * into txt_aqzy and each entry's DXYJ into txt_wfgd.
     */
    Runnable runnableCCYW = new Runnable() {
        
        public void run() {
            
            new Thread() {
                
                public void run() {
                    Looper.prepare();
                    
                    Message msg = new Message();
                    
                    try {
                        JSONObject jsonObject = new JSONObject();
                        
                        // Fresh buffers keep a second run from appending to the text of the first.
                        wfssWFTK = new StringBuffer();
                        wfssDXYJ = new StringBuffer();
                        
                        jsonObject.put("CCYWGFID", CCYWGFID);
                        
                        String result = DataService.InvokeWS("CCYWGF_GET", jsonObject.toString());
                        
                        JSONArray resJob = new JSONArray(result);
                        for (int i = 0; i < resJob.length(); i++) {
                            wfssWFTK.append(resJob.getJSONObject(i).getString("WFXW").toString()
                                    .replace("\u22bf", ""));
                            wfssDXYJ.append(resJob.getJSONObject(i).getString("DXYJ").toString()
                                    .replace("\u22bf", ";"));
                        }
                        
                        // Stored in a field so the posted Runnable reads the finished text.
                        WFSS = wfssWFTK.toString();
                        
                        handler.post(new Runnable() {
                            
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
        }
    };
    
    /**
     * Asks busPath for an upload location for a png bound to task rwid, with a query of the form
     * ORGID=<org>&FILETYPE=png&BUSTYPE=T_S_MISSIONINFO&BUSID=<rwid>. It then hands the signature
     * file and the opinion to ossService.
     */
    Runnable runnableUr = new Runnable() {
        
        public void run() {
            
        	progressDialog = ProgressDialog.show(Doc_Print_LABG_SH.this,
        	        getResources().getString(R.string.connection_info0),
        	        getResources().getString(R.string.connection_info4), true);
        	
        	new Thread() {
                
                public void run() {
                    Looper.prepare();
                    
                    Message msg = new Message();
                    
                    try {
                        JSONObject resultObject = DataService.InvokeAly(
                                "busPath",
                                "ORGID=" + Login.UserOrgId + "&FILETYPE=png&BUSTYPE=T_S_MISSIONINFO&BUSID="
                                        + rwid);
                        // PATH is taken only when CODE is "000" and a signature has been captured.
                        // Otherwise no upload starts and the failure is reported.
                        if (path != null && "000".equals(resultObject.getString("CODE"))) {
                            AliyunLj = resultObject.getString("PATH").toString();
                        } else {
                            msg.what = 903;
                            msg.obj = getResources().getString(R.string.report_no_success);
                            handler.sendMessage(msg);
                            // The finally block still closes the dialog. The Looper lines after
                            // the try are skipped, but loop() was never entered, so the thread
                            // still ends.
                            return;
                        }
                        
                        // The upload is asynchronous, so the finally block closes the dialog when
                        // this call returns, not when the upload completes. Its outcome is
                        // reported through the handler passed in. The file sent is the original at
                        // path, not the scaled preview.
                        ossService.asyncPutImageQm(AliyunLj, path, Doc_Print_LABG_SH.this, handler,
                                rwid, txt_fzryj.getText().toString(), LABGID, size, "LABG");
                        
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
     * Sends the review decision to EXAMINED_FLOW for document LABGID. It includes SPZT "01", the
     * opinion text and the logged-in user and organisation fields taken from Login's statics.
     */
    Runnable runnableBh = new Runnable() {
        
        public void run() {
        	
        	progressDialog = ProgressDialog.show(Doc_Print_LABG_SH.this,
        	        getResources().getString(R.string.connection_info0),
        	        getResources().getString(R.string.connection_info4), true);
        	
        	new Thread() {
                
                public void run() {
                    Looper.prepare();
                    
                    Message msg = new Message();
                    
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("BUS_ID", LABGID);
                        jsonObject.put("BUS_TYPE", "T_YW_ZFWSLABG");
                        jsonObject.put("SPZT", "01");
                        // Read on the worker thread. The confirm dialog already checked that it is
                        // not empty before posting this runnable.
                        jsonObject.put("SPXX", txt_fzryj.getText().toString());
                        jsonObject.put("USERID", Login.UserId);
                        jsonObject.put("USERFULLNAME", Login.FullUserName);
                        jsonObject.put("USERNAME", Login.UserName);
                        jsonObject.put("ORGID", Login.UserOrgId);
                        jsonObject.put("ORGNAME", Login.UserOrgName);
                        jsonObject.put("GUID", Login.UserAddressCode);
                        
                        String result = DataService.InvokeWS("EXAMINED_FLOW",
                                jsonObject.toString());
                        
                        // This local hides the field of the same name, so the document data in the
                        // field is left as it was.
                        JSONObject resAJSL = new JSONObject(result);
                        
                        // Only CODE "000" sends what = 2, whose dialog finishes the activity. Any
                        // other code or an exception sends 903, and the screen stays open.
                        if ("000".equals(resAJSL.getString("CODE"))) {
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
                    } finally {
                        progressDialog.dismiss();
                    }
                    
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }.start();
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the handler must exist before runnableDoc is posted, and the views
        // must be found before any posted Runnable writes to them.
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.doc_print_labg_dsh);
        
        // This anonymous subclass handles what = 1 and what = 2 itself and passes other codes,
        // such as 903, to MyHandler.handleMessage.
        handler = new MyHandler(this) {

            @Override
            public void handleMessage(Message msg) {

                // Pressing OK opens Main_Page with FLAG_ACTIVITY_CLEAR_TOP. If Main_Page is
                // already in the task, the activities above it, including this one, are finished.
                if (msg.what == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_LABG_SH.this);
                    builder.setTitle(R.string.report_la_success);
                    builder.setPositiveButton(
                            getResources().getString(R.string.yes),
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Doc_Print_LABG_SH.this,
                                            Main_Page.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            });
                    builder.create().show();
                } else if (msg.what == 2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_LABG_SH.this);
                    builder.setTitle(R.string.report_ajsh_failure);
                    builder.setPositiveButton(
                            getResources().getString(R.string.yes),
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                    builder.create().show();
                } else {
                    super.handleMessage(msg);
                }
            }
        };
        
        imageView = (ImageView) findViewById(R.id.imageView);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.bar);
        TextView txt = (TextView) findViewById(R.id.output_info);
        
        // UIDisplayer ties the image, progress bar and text views together for OSS feedback.
        // ossService is built from the endpoint, bucket and callback string resources.
        UIDisplayer = new UIDisplayer(imageView, progressBar, txt, Doc_Print_LABG_SH.this);
        ossService = Utility.initOSS(getString(R.string.oss_endpoint), getString(R.string.oss_bucket), UIDisplayer, Doc_Print_LABG_SH.this);
        ossService.setCallbackAddress(getString(R.string.oss_callback));
        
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
        txt_wfgd = (EditText) findViewById(R.id.txt_wfgd);
        txt_fzryj = (EditText) findViewById(R.id.txt_fzryj);
        imageView = (ImageView) findViewById(R.id.imageView);
        
        menu_bh= (Button) findViewById(R.id.menu_bh);
        menu_pz = (Button) findViewById(R.id.menu_pz);
        
        // Request code 5 is the one onActivityResult checks to pick up the signature file.
        shr.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent intent = new Intent(Doc_Print_LABG_SH.this, Signa.class);
                Doc_Print_LABG_SH.this.startActivityForResult(intent, 5);
            }
        });
        
        rdg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(RadioGroup radiogroup, int id) {
                
            }
        });
        
        // If an extra is not valid JSON or a key is missing, the exception is only printed.
        // runnableDoc is then never posted, and LABGID and rwid keep their defaults.
        try {
            selected_rw = new JSONObject(getIntent().getStringExtra("SELECTED_RW"));
            selected_flow = new JSONObject(getIntent().getStringExtra("SELECTED_FLOW"));
            selected_spxx = new JSONObject(getIntent().getStringExtra("SELECTED_SPXX"));
            
            CCYWGFID = selected_rw.getString("CCYWGFID").toString();
            rwid = selected_rw.getString("ID").toString();
            LABGID = selected_flow.getString("WS_LABGID").toString();
            
            // Posting it rather than calling it means it runs after onCreate returns, when the
            // main looper reaches it.
            handler.post(runnableDoc);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        menu_pz.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_LABG_SH.this);
                builder.setTitle(R.string.report_ajsh_success_qr);
                builder.setPositiveButton(getResources()
                        .getString(
                                R.string.yes),
                        new DialogInterface.OnClickListener() {
                            
                            public void onClick(DialogInterface dialog, int which) {
                            	// Both buttons require an opinion that passes Utility.isNotNull.
                            	// Otherwise a toast is shown and nothing is sent. The signature is
                            	// not checked here; runnableUr checks path.
                            	if (Utility.isNotNull(txt_fzryj.getText().toString())) {
                                    handler.post(runnableUr);
                                } else {
                                    Toast.makeText(Doc_Print_LABG_SH.this,
                                            R.string.xcjcerror13, Toast.LENGTH_LONG).show();
                                }
                            }
                        }).setNegativeButton(
                        getResources().getString(R.string.no),
                        null);
                builder.create().show();
            }
        });
        
        menu_bh.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_LABG_SH.this);
                builder.setTitle(R.string.report_ajsh_failure_qr);
                builder.setPositiveButton(getResources()
                        .getString(
                                R.string.yes),
                        new DialogInterface.OnClickListener() {
                            
                            public void onClick(DialogInterface dialog, int which) {
                            	// Same opinion check as the confirm button. The signature is not
                            	// needed for this path.
                            	if (Utility.isNotNull(txt_fzryj.getText().toString())) {
                                    handler.post(runnableBh);
                                } else {
                                    Toast.makeText(Doc_Print_LABG_SH.this,
                                            R.string.xcjcerror13, Toast.LENGTH_LONG).show();
                                }
                            }
                        }).setNegativeButton(
                        getResources().getString(R.string.no),
                        null);
                builder.create().show();
            }
        });
    }
    
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        
        // Only a Signa result with RESULT_OK is used. Any other request code or result leaves path
        // and size as they were.
        if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                path = intent.getExtras().getString("path");
                // size is the file size in bytes. It is passed unchanged to asyncPutImageQm in
                // runnableUr.
                size = (int) new File(path).length();
                
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode only reads the dimensions into options, without allocating
                // pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                
                int width = options.outWidth;
                int height = options.outHeight;
                // Keeps the aspect ratio at a width of 480. For example, 960 x 600 gives 600 * 480
                // / 960 = 300. Integer division drops any fraction.
                int screenHeight = height * 480 / width;
                
                // The sample size lowers the memory used by the real decode. createScaledBitmap
                // then forces exactly 480 x screenHeight without filtering.
                options.inSampleSize = Utility.calculateInSampleSize(options, 480, screenHeight);
                options.inJustDecodeBounds = false;
                
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                bitmap = Bitmap.createScaledBitmap(bitmap, 480, screenHeight, false);
                // Only this preview is compressed. The upload in runnableUr still uses the
                // original file at path.
                bitmap = Utility.compressImage(bitmap);
                
                imageView.setImageBitmap(bitmap);
            }
        }
    }
    
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("rwid", rwid);
        // rwid is returned so the caller can tell which task this screen handled.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
    
    /**
     * Static, with a WeakReference, so pending messages do not keep the activity alive. Messages
     * that arrive after the activity is gone or finishing are dropped. The no-argument Handler
     * constructor binds it to the looper of the thread that creates it, which is the main thread
     * in onCreate.
     */
    static class MyHandler extends Handler {
        private final WeakReference<Doc_Print_LABG_SH> mActivity;
        
        MyHandler(Doc_Print_LABG_SH activity) {
            mActivity = new WeakReference<Doc_Print_LABG_SH>(activity);
        }
        
        @Override
        public void handleMessage(Message msg) {
            final Doc_Print_LABG_SH theActivity = mActivity.get();
            if (theActivity == null || theActivity.isFinishing()) return;
            
            // Only 903 is handled here. Other codes not taken by the subclass in onCreate are
            // ignored.
            if (msg.what == 903) {
                AlertDialog.Builder builder = new AlertDialog.Builder(theActivity);
                // setCancelable(false) means the alert closes only through its OK button. The text
                // comes from Login._R rather than the activity's resources.
                builder.setTitle(Login._R.getString(R.string.alert_info))
                        .setMessage(msg.obj.toString())
                        .setCancelable(false)
                        .setPositiveButton(Login._R.getString(R.string.yes),
                                new DialogInterface.OnClickListener() {
                                    
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
            }
            
        }
    }
}
