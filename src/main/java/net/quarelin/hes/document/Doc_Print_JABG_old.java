/*
 * An Android screen that fetches one document record by ID from a web service, fills a read-only
 * form with it, takes a handwritten signature from the Signa screen, and uploads that signature
 * with a typed opinion on approval. onCreate reads the task and flow JSON from the intent and
 * posts runnableDoc, which fetches on a worker thread and posts the field updates back to the main
 * thread. onActivityResult stores the signature file's path and size in fields and shows a scaled
 * preview. runnableUr later reads those fields, so approval only uploads after a signature has
 * been taken. Failures from both workers reach MyHandler as code 903 alerts.
 */
package net.quarelin.hes.document;

import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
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
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.Main_Page;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.hes.signature.Signa;
import net.quarelin.services.DataService;

import org.json.JSONException;
import org.json.JSONObject;

public class Doc_Print_JABG_old extends Activity {
	
	private LinearLayout shr;
	private ProgressDialog progressDialog;
	// 签字功能
    private int size;
    /**
     * Stays null until a signature returns; runnableUr treats a null path as a failure and shows
     * the 903 alert instead of uploading.
     */
    private String path;
    
    private Button menu_pz;
    private Button menu_bh;
    
    /**
     * Written on the fetch worker thread and read afterwards in the runnable that thread posts to
     * the main thread.
     */
    private JSONObject resJABG;
    
    /**
     * Read from the SELECTED_FLOW extra; it is both the record ID for the fetch and an argument to
     * the upload.
     */
    private String  WS_JABGID;//ws_id
    
    private EditText txt_fzryj;//审核意见
    
	private RadioButton rdo_male;//被处罚人性别男
	private RadioButton rdo_female;//被处罚人性别女
	private JSONObject selected_rw;//任务对象
	private JSONObject selected_flow;//流程对象
	private EditText txt_dsr;
	private EditText txt_fzr;
	private EditText txt_dz;
	private EditText txt_zjhm;
	private EditText txt_ay;
	private EditText txt_lasj;
	private EditText txt_cfjdswh;
	private EditText txt_cfnr;
	private EditText txt_zxfs;
	private EditText txt_zxrq;
	private EditText txt_zxjg;
	private EditText txt_ly;
	private String rwid;
	/**
	 * Created in onCreate on the main thread, so both posted runnables and handled messages run on
	 * the UI thread.
	 */
	private MyHandler handler;
    private OssService ossService;
    private UIDisplayer UIDisplayer;
    private ImageService imageService;
    private String AliyunLj;
    private ImageView imageView;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setTranslucentStatus();
        
        setContentView(R.layout.doc_print_jabg);
        
        // This override handles codes 1 and 2 and passes other codes posted to this handler,
        // 903 included, to super.
        handler = new MyHandler(Doc_Print_JABG_old.this) {
			public void handleMessage(android.os.Message msg) {
				// 申请审核成功
				if (msg.what == 1) {
					AlertDialog.Builder myDialog = new AlertDialog.Builder(
							Doc_Print_JABG_old.this);
					myDialog.setTitle(R.string.report_la_success);
					myDialog.setPositiveButton(
							getResources().getString(R.string.yes),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// 返回到任务列表
									Intent in = new Intent(
											Doc_Print_JABG_old.this,
											Main_Page.class);
									// With CLEAR_TOP, if Main_Page is already in the back stack,
									// the activities above it, this one included, are finished so
									// the user lands on that existing list.
									in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(in);
								}
							});
					AlertDialog d = myDialog.create();
					d.show();
				} else if (msg.what == 2) {
					AlertDialog.Builder myDialog = new AlertDialog.Builder(
							Doc_Print_JABG_old.this);
					myDialog.setTitle(R.string.report_ajsh_failure);
					myDialog.setPositiveButton(
							getResources().getString(R.string.yes),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Closing on failure drops this screen and returns to the
									// previous one.
									Doc_Print_JABG_old.this.finish();
								}

							});
					AlertDialog d = myDialog.create();
					d.show();
				} else {
					super.handleMessage(msg);
				}
			}
		};
        
        //oss
		imageView = (ImageView) findViewById(R.id.imageView);
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.bar);
		TextView infoTextView = (TextView) findViewById(R.id.output_info);
		// The preview view, progress bar and info text are handed to UIDisplayer, and the OSS
		// service is built with it.
		UIDisplayer = new UIDisplayer(imageView, progressBar, infoTextView, this);
		ossService = Utility.initOSS(getString(R.string.oss_endpoint), getString(R.string.oss_bucket), UIDisplayer, this);
		ossService.setCallbackAddress(getString(R.string.oss_callback));
        
        txt_dsr = (EditText) this.findViewById(R.id.txt_dsr);
        txt_fzr = (EditText) this.findViewById(R.id.txt_fzr);
        txt_dz = (EditText) this.findViewById(R.id.txt_dz);
        txt_zjhm = (EditText) this.findViewById(R.id.txt_zjhm);
        txt_ay = (EditText) this.findViewById(R.id.txt_ay);
        txt_lasj = (EditText) this.findViewById(R.id.txt_lasj);
        txt_cfjdswh = (EditText) this.findViewById(R.id.txt_cfjdswh);
        txt_cfnr = (EditText) this.findViewById(R.id.txt_cfnr);
        txt_zxfs = (EditText) this.findViewById(R.id.txt_zxfs);
        txt_zxrq = (EditText) this.findViewById(R.id.txt_zxrq);
        txt_zxjg = (EditText) this.findViewById(R.id.txt_zxjg);
        txt_ly = (EditText) this.findViewById(R.id.txt_ly);
        txt_fzryj = (EditText) this.findViewById(R.id.txt_fzryj);
        
		shr = (LinearLayout) this.findViewById(R.id.shr);

		// 性别
		rdo_male = (RadioButton) this.findViewById(R.id.rdo_male);
		rdo_female = (RadioButton) this.findViewById(R.id.rdo_female);
        
        menu_bh = (Button) this.findViewById(R.id.menu_bh);
        menu_pz = (Button) this.findViewById(R.id.menu_pz);
        
        try {
			//获得任务ID
			 selected_rw = new JSONObject(getIntent().getStringExtra("SELECTED_RW"));
			 selected_flow = new JSONObject(getIntent().getStringExtra("SELECTED_FLOW"));
			 rwid=selected_rw.getString("ID").toString();
			 WS_JABGID=selected_flow.getString("WS_JABGID").toString();
			 // Posting rather than calling directly runs the fetch on the main looper after
			 // onCreate returns.
			 handler.post(runnableDoc);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
        

		//驳回
        this.menu_bh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	final  EditText input = new EditText(Doc_Print_JABG_old.this);
            	AlertDialog.Builder alertDialog=new AlertDialog.Builder(Doc_Print_JABG_old.this);
             	
            	   alertDialog.setTitle(R.string.rwgb_info_jd);  
            	   alertDialog.setView(input);
            	   alertDialog.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() { 
            		   public void onClick(DialogInterface dialog, int which) {
            			   
            		   }
            		}).setNegativeButton(getResources().getString(R.string.no), null);//取消的话不做任何动作，所以直接赋空
            		AlertDialog d = alertDialog.create();
                   	d.show();
			}
        });
        
        //审核通过
        this.menu_pz.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	AlertDialog.Builder alertDialog=new AlertDialog.Builder(Doc_Print_JABG_old.this);
            	   alertDialog.setTitle(R.string.report_ajsh_success_qr);  
            	   alertDialog.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() { 
            		   public void onClick(DialogInterface dialog, int which) {
            				//判断意见是否为空
            			   if (Utility.isNotNull(txt_fzryj.getText().toString())) {
            					handler.post(runnableUr);
            				} else {
            					Toast.makeText(Doc_Print_JABG_old.this,
            							R.string.xcjcerror13, Toast.LENGTH_LONG)
            							.show();
            				}
            		   }
            		}).setNegativeButton(getResources().getString(R.string.no), null);//取消的话不做任何动作，所以直接赋空
            		AlertDialog d = alertDialog.create();
                   	d.show();
            }
        });
		
		// 监听事件
		// 审核
		shr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                Intent intent = new Intent(Doc_Print_JABG_old.this, Signa.class);
                // Request code 5 is the value onActivityResult checks to recognise the signature
                // result.
                startActivityForResult(intent, 5);
			}
		});
    }
    private void setTranslucentStatus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(requestCode==5 && resultCode==RESULT_OK){
            Bundle b=data.getExtras();
            path=b.getString("path");
            // Size is the file's byte size. It is passed as is to the upload.
            size= (int) new File(path).length();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int height = options.outHeight;
            int width = options.outWidth;

            int nw=480;
            // The height keeps the aspect ratio at a fixed width of 480; for example, a 960 by
            // 1280 capture gives nh = 1280 * 480 / 960 = 640.
            int nh=height*nw/width;

            // The sample size is computed from the bounds against the 480-wide target, then the
            // second decode with bounds-only cleared loads the actual pixels.
            options.inSampleSize = Utility.calculateInSampleSize(options, nw, nh);
            options.inJustDecodeBounds = false;

            Bitmap bm =BitmapFactory.decodeFile(path, options);
            //压缩后的位图
            Bitmap dstBmp = Bitmap.createScaledBitmap(bm, nw, nh, false);
            //压缩Bitmap
            Bitmap bitmap=Utility.compressImage(dstBmp);
            // Only the preview uses this bitmap; the upload in runnableUr reads the original file
            // at path.
            imageView.setImageBitmap(bitmap);
        }
    }
	@SuppressLint("HandlerLeak")
    Runnable runnableDoc=new Runnable(){
		public void run() {

			// The dialog is shown here on the main thread and dismissed from the worker's finally
			// block after either outcome.
			progressDialog = ProgressDialog.show( Doc_Print_JABG_old.this,
					getResources().getString(R.string.connection_info0),
					getResources().getString(R.string.connection_info1), true);
			new Thread() {
				public void run() {
					// Prepare gives the worker its own looper. Loop blocks at the end of run until
					// that looper quits, so it is quit first and the thread ends after the request.
					Looper.prepare();
					Message msg = new Message();
					try {
						// The request names the record by ID and its type by WSLX; the reply is
						// parsed as a single JSON object, so a parse failure goes to the catch and
						// shows 903.
						JSONObject jo = new JSONObject();
						jo.put("ID", WS_JABGID);
						jo.put("WSLX", "T_YW_ZFWSJABG");
						String callbackLoad = DataService.InvokeWS("ZFWS_GET", jo.toString());
						resJABG = new JSONObject(callbackLoad);
						// Views may only be touched on the main thread, so the filling is posted
						// back through the handler.
						handler.post(new Runnable() {
							@Override
							public void run() {
								try {
									// getString throws on a missing key, so one absent field stops
									// the filling there: the later fields stay unset and the
									// Aliyun init is skipped.
									txt_dsr.setText(resJABG.getString("DSR").toString());
									txt_fzr.setText(resJABG.getString("XM").toString());
									txt_dz.setText(resJABG.getString("LXDZ").toString());
									// Only the exact value 男 checks the male button; any other XB
									// value checks the female one.
									if("男".equals(resJABG.getString("XB").toString())){
										rdo_male.setChecked(true);
									}else{
										rdo_female.setChecked(true);
									}
									txt_zjhm.setText(resJABG.getString("SFZH").toString());
									txt_ay.setText(resJABG.getString("AY").toString());
									txt_lasj.setText(resJABG.getString("LARQ").toString());
									txt_cfjdswh.setText(resJABG.getString("CFJDSWH").toString());
									txt_cfnr.setText(resJABG.getString("CFNR").toString());
									txt_zxfs.setText(resJABG.getString("ZXFS").toString());
									txt_zxrq.setText(resJABG.getString("ZXRQ").toString());
									txt_zxjg.setText(resJABG.getString("ZXJG").toString());
									txt_ly.setText(resJABG.getString("BYXZCFLY").toString());
									Utility.initAlyun(Doc_Print_JABG_old.this,ossService, imageService, UIDisplayer);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
					} catch (Exception e) {
						// Code 903 is not handled by the override in onCreate, so it reaches
						// MyHandler.handleMessage and shows an alert with this text.
						msg.what = 903;
						msg.obj =  getResources().getString(R.string.report_no_success);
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
    @SuppressLint("HandlerLeak")
    Runnable runnableUr=new Runnable(){

        public void run() {

            progressDialog = ProgressDialog.show(Doc_Print_JABG_old.this,
                    getResources().getString(R.string.connection_info0),
                    getResources().getString(R.string.connection_info4), true);
            new Thread() {
                public void run() {
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        // Asks for an upload path, sending the user's organisation ID, the file
                        // type png, a business type, and the task ID as query parameters.
                        JSONObject oRetJson = DataService.InvokeAly(
                                "busPath",
                                "ORGID=" + Login.UserOrgId
                                        + "&FILETYPE=png"
                                        + "&BUSTYPE=T_S_MISSIONINFO"
                                        + "&BUSID=" + rwid);
                        // The path is taken and the upload runs only when CODE is "000" and a
                        // signature has been taken; otherwise the failure alert is shown.
                        if ("000".equals(oRetJson.getString("CODE")) && path != null) {
                            AliyunLj=oRetJson.getString("PATH").toString();
                        // The upload gets the original signature file, the handler, the task ID,
                        // the opinion text, WS_JABGID, the byte size and the tag "JABG".
                        ossService.asyncPutImageQm(AliyunLj, path, Doc_Print_JABG_old.this, handler,rwid, txt_fzryj.getText().toString(),WS_JABGID,size,"JABG");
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
	public void onBackPressed() {
		Intent i = new Intent();
		i.putExtra("rwid", rwid);
		// The caller gets the task id back under "rwid".
		setResult(RESULT_OK, i);
		super.onBackPressed();
	}
    /**
     * Holds the activity only weakly, so a pending message does not keep a finished screen in
     * memory.
     */
    static class MyHandler extends Handler {
		private  final WeakReference<Doc_Print_JABG_old> mActivity;

		MyHandler(Doc_Print_JABG_old activity) {
			mActivity = new WeakReference<Doc_Print_JABG_old>(activity);
		}
		public void handleMessage(Message msg) {
			Doc_Print_JABG_old activity = mActivity.get();
			// Returns if the activity is gone or finishing, so no dialog is built for a window
			// that is gone or closing.
			if (activity == null || activity.isFinishing()) return;

			 if (msg.what == 903) {
				 AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				// The title and button strings come from Login._R rather than from the activity's
				// own resources.
				builder.setTitle(Login._R.getString(R.string.alert_info))
						.setMessage(msg.obj.toString()).setCancelable(false)
						.setPositiveButton(Login._R.getString(R.string.yes), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Cancel only closes the alert; the screen stays open.
								dialog.cancel();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}
}
