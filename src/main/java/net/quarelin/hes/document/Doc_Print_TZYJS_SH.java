/*
 * A review screen for one document record: it loads the record by ID from a web service into text
 * fields and lets the reviewer approve it, by uploading a captured signature image together with a
 * written opinion, or reject it, by posting the opinion to a review-flow service. Each network
 * call runs on a fresh worker thread started from a Runnable posted to the main-thread handler.
 * Results come back either as runnables posted to that handler or as Message codes (2 and 903 in
 * this class). The IDs parsed in onCreate, and the signature path and size set in
 * onActivityResult, are shared fields read later by those workers.
 */
package net.quarelin.hes.document;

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
import android.os.MessageQueue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Doc_Print_TZYJS_SH extends Activity {
	private EditText txt_dsr;
	private EditText txt_tzsj;
	private EditText txt_tgzj;
	private EditText txt_wfss;
	private EditText txt_tgzj_2;
	private EditText txt_tgzj_3;
	private Button menu_bh;
	private Button menu_pz;
	private LinearLayout shr;
	private EditText txt_fzryj;

	private UIDisplayer UIDisplayer;
	private ProgressDialog progressDialog;
	private OssService ossService;
	private ImageService imageService;
	private ImageView imageView;

	/**
	 * Parsed from intent extras in onCreate; only selected_rw and selected_flow are read, to
	 * obtain CCYWGFID, rwid and TZYJSID.
	 */
	private JSONObject selected_rw;
	private JSONObject selected_flow;
	private JSONObject selected_spxx;
	public int status;
	private String CCYWGFID;
	/**
	 * Compared with the "CODE" field of service responses; any other value is treated as a
	 * failure.
	 */
	private static final String SUCESS_CODE = "000";
	private JSONObject jsonReport;

	private String WFSS;
	private MyHandler handler;
	private String rwid;
	/**
	 * Starts empty and stays empty if parsing the intent extras fails before WS_TZYJSID is read.
	 */
	private String TZYJSID = "";
	/**
	 * Set together with path in onActivityResult; both stay at their defaults until the signature
	 * screen returns RESULT_OK.
	 */
	private int size;
	private String path;
	/**
	 * Remote storage path, assigned only when busPath answers with CODE "000"; otherwise it keeps
	 * its earlier value, which starts as null.
	 */
	private String AliyunLj;
	private StringBuffer wfssWFTK;
	private JSONObject resTZYJS;
	
	/**
	 * Posted to the main-thread handler, so the progress dialog is shown from the UI thread while
	 * the blocking fetch runs on a new thread.
	 */
	Runnable runnableDoc = new Runnable() {
		@Override
		public void run() {
			progressDialog = ProgressDialog.show(Doc_Print_TZYJS_SH.this, getResources().getString(R.string.connection_info0),
					getResources().getString(R.string.connection_info1), true);
			new Thread() {
				public void run() {
					// A Looper lets code on this worker thread create Handlers or Toasts.
					// Looper.loop() at the end then keeps the thread running its message queue until it is idle.
					Looper.prepare();
					Message message = new Message();
					try {
						JSONObject json = new JSONObject();
						json.put("ID", TZYJSID);
						json.put("WSLX", "T_YW_ZFWSTZYJS");
						// The response is stored in the resTZYJS field so that the runnable posted
						// below can read it on the UI thread.
						String resTZYJSWS = DataService.InvokeWS("ZFWS_GET", json.toString());
						resTZYJS = new JSONObject(resTZYJSWS);
						
						// setText has to run on the UI thread, so the fields are filled through
						// the handler rather than from this worker.
						handler.post(new Runnable() {
							@Override
							public void run() {
								try {
									txt_dsr.setText(resTZYJS.getString("DSR").toString());
									txt_wfss.setText(resTZYJS.getString("CFNR").toString());
									txt_tzsj.setText(resTZYJS.getString("TZSJ").toString());
									txt_tgzj.setText(resTZYJS.getString("DSR_NRZJ").toString());
									txt_tgzj_2.setText(resTZYJS.getString("CBR_NRZJ").toString());
									txt_tgzj_3.setText(resTZYJS.getString("TZYYJ").toString());
									
									Utility.initAlyun(Doc_Print_TZYJS_SH.this, ossService,
											imageService, UIDisplayer);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
						
					} catch (Exception e) {
						// Any failure, including a JSON parse error, is reported as code 903,
						// which MyHandler.handleMessage shows as an alert dialog.
						message.what = 903;
						message.obj = getResources().getString(R.string.report_no_success);
						handler.sendMessage(message);
						e.printStackTrace();
					} finally {
						// Runs on both the success path and the failure path, so the progress
						// dialog never stays up after the fetch.
						progressDialog.dismiss();
					}
					// The idle handler must be registered before loop() starts; once the queue
					// drains, the loop returns and the thread ends.
					quitLooperWhenIdle();
					Looper.loop();
				}
			}.start();
		}
	};
	
	/**
	 * Fetches the list for CCYWGFID and joins every entry's WFXW text into WFSS with "⊿" removed,
	 * for example "A⊿" and "B" become "AB".
	 */
	Runnable runnableCCYW = new Runnable() {
		@Override
		public void run() {
			new Thread() {
				public void run() {
					Looper.prepare();
					Message message = new Message();
					try {
						JSONObject json = new JSONObject();
						wfssWFTK = new StringBuffer();
						json.put("CCYWGFID", CCYWGFID);
						String orgString = DataService.InvokeWS("CCYWGF_GET",
								json.toString());
						JSONArray jsonArray = new JSONArray(orgString);
						// Entries are appended in array order with no separator; an empty array
						// leaves WFSS as "".
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							wfssWFTK.append(obj.getString("WFXW").toString()
									.replace("⊿", ""));
						}
						WFSS = wfssWFTK.toString();
					} catch (Exception e) {
						message.what = 903;
						message.obj = getResources().getString(R.string.report_no_success);
						handler.sendMessage(message);
						e.printStackTrace();
					}
					quitLooperWhenIdle();
					Looper.loop();

				}
			}.start();
		}
	};

	/**
	 * Approval path: asks the server for a storage path, then hands the signature file and the
	 * opinion text to ossService.
	 */
	Runnable runnableUr = new Runnable() {
		@Override
		public void run() {
			progressDialog = ProgressDialog.show(Doc_Print_TZYJS_SH.this, getResources()
					.getString(R.string.connection_info0), getResources()
					.getString(R.string.connection_info4), true);
			new Thread() {
				public void run() {
					Looper.prepare();
					Message message = new Message();
					try {
						// Built as a query string, for example ORGID=<org
						// id>&FILETYPE=png&BUSTYPE=T_S_MISSIONINFO&BUSID=<rwid>.
						String paramStr = "ORGID=" + Login.UserOrgId
								+ "&FILETYPE=png&BUSTYPE=T_S_MISSIONINFO&BUSID="
								+ rwid;
						JSONObject jsonObjectALY = DataService
								.InvokeAly("busPath", paramStr);
						if (SUCESS_CODE.equals(jsonObjectALY.getString("CODE"))) {
							AliyunLj = jsonObjectALY.getString("PATH").toString();
						}
						// This call is made even when CODE was not "000", in which case AliyunLj
						// still holds its earlier value. It receives the handler, the task ID, the
						// opinion, the document ID, the file size in bytes and the tag "TZYJS".
						ossService.asyncPutImageQm(AliyunLj, path, Doc_Print_TZYJS_SH.this,
								handler, rwid, txt_fzryj.getText().toString(), TZYJSID, size, "TZYJS");
					} catch (Exception e) {
						message.what = 903;
						message.obj = getResources().getString(R.string.report_no_success);
						handler.sendMessage(message);
						e.printStackTrace();
					} finally {
						progressDialog.dismiss();
					}
					quitLooperWhenIdle();
					Looper.loop();
				}
			}.start();
		}
	};

	/**
	 * Rejection path: posts the review decision to EXAMINED_FLOW and reports the outcome through
	 * the handler.
	 */
	Runnable runnableBh = new Runnable() {
		@Override
		public void run() {
			progressDialog = ProgressDialog.show(Doc_Print_TZYJS_SH.this, getResources()
					.getString(R.string.connection_info0), getResources()
					.getString(R.string.connection_info4), true);
			new Thread() {
				public void run() {
					Looper.prepare();
					Message message = new Message();
					try {
						// Identifies the document by ID and table type, records SPZT "01" with the
						// opinion text, and adds the current user's identity from Login's static
						// fields.
						jsonReport = new JSONObject();
						jsonReport.put("BUS_ID", TZYJSID);
						jsonReport.put("BUS_TYPE", "T_YW_ZFWSTZYJS");
						jsonReport.put("SPZT", "01");
						jsonReport.put("SPXX", txt_fzryj.getText().toString());
						jsonReport.put("USERID", Login.UserId);
						jsonReport.put("USERFULLNAME", Login.FullUserName);
						jsonReport.put("USERNAME", Login.UserName);
						jsonReport.put("ORGID", Login.UserOrgId);
						jsonReport.put("ORGNAME", Login.UserOrgName);
						jsonReport.put("GUID", Login.UserAddressCode);
						String jsonResult = DataService.InvokeWS("EXAMINED_FLOW", jsonReport.toString());
						JSONObject jsonObject = new JSONObject(jsonResult);
						// With CODE "000" it sends what 2, whose dialog closes this activity; any
						// other code sends 903.
						if (SUCESS_CODE.equals(jsonObject.getString("CODE"))) {
							message.what = 2;
							message.obj = getResources().getString(R.string.report_sh_success);
							handler.sendMessage(message);
						} else {
							message.what = 903;
							message.obj = getResources().getString(R.string.report_no_success);
							handler.sendMessage(message);
						}
					} catch (Exception e) {
						message.what = 903;
						message.obj = getResources().getString(R.string.report_no_success);
						handler.sendMessage(message);
						e.printStackTrace();
					} finally {
						progressDialog.dismiss();
					}

					quitLooperWhenIdle();
					Looper.loop();
				}
			}.start();

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Steps run in this order: layout, handler, storage services, views, listeners, and
		// finally the intent data. The handler must exist before any runnable is posted to it.
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.doc_print_tzyjs_dsh);

		// The anonymous subclass acts on what 1 and what 2 here and passes other codes to
		// MyHandler.handleMessage. Because the handler is created on the main thread,
		// both the posted runnables and these messages run on the UI thread.
		handler = new MyHandler(this) {
			@Override
			public void handleMessage(Message msg) {
				// 所有UI相关的操作
				if (msg.what == 1) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_TZYJS_SH.this);
					builder.setTitle(R.string.report_ajsh_success)
							.setPositiveButton(getResources().getString(R.string.yes),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											Intent intent = new Intent(
													Doc_Print_TZYJS_SH.this,
													Main_Page.class);
											// If Main_Page is already in the task, the activities
											// above it are finished rather than a new copy being
											// stacked.
											intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(intent);
										}
									});
					AlertDialog dialog = builder.create();
					dialog.show();
				} else if (msg.what == 2) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_TZYJS_SH.this);
					builder.setTitle(R.string.report_ajsh_failure)
							.setPositiveButton(getResources().getString(R.string.yes),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
															int which) {
											// Code 2 comes from runnableBh on success; confirming
											// the dialog ends this activity.
											finish();
										}
									});
					AlertDialog dialog = builder.create();
					dialog.show();
				} else {
					// Code 903 and any other code fall through to MyHandler, which reacts only to
					// 903.
					super.handleMessage(msg);
				}
			}
		};

		// (1) 创建ossService
		imageView = (ImageView) findViewById(R.id.imageView);
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.bar);
		TextView textView = (TextView) findViewById(R.id.output_info);
		UIDisplayer = new UIDisplayer(imageView, progressBar, textView, this);
		// ossService uploads to the object storage named in the settings; a second OssService
		// there backs imageService.
		ossService = Utility.initOSS(getString(R.string.oss_endpoint), getString(R.string.oss_bucket), UIDisplayer, this);
		// The callback address is set only on this instance, not on the second OssService created
		// for imageService.
		ossService.setCallbackAddress(getString(R.string.oss_callback));
		// (2) 创建imageService
		OssService oss = Utility.initOSS(getString(R.string.oss_endpoint), getString(R.string.oss_bucket), UIDisplayer, this);
		imageService = new ImageService(oss);

		txt_dsr = (EditText) findViewById(R.id.txt_dsr);//当事人
		txt_wfss = (EditText) findViewById(R.id.txt_wfss);//违法事实
		txt_tzsj = (EditText) findViewById(R.id.txt_tzsj);//听证时间
		txt_tgzj = (EditText) findViewById(R.id.txt_tgzj);//当事人抗辩理由和证据
		txt_tgzj_2 = (EditText) findViewById(R.id.txt_tgzj_2);//案件查办人意见
		txt_tgzj_3 = (EditText) findViewById(R.id.txt_tgzj_3);//听证员意见	
		shr = (LinearLayout) findViewById(R.id.shr);
		txt_fzryj = (EditText) findViewById(R.id.txt_fzryj);//负责人意见
		menu_bh = (Button) findViewById(R.id.menu_bh);
		menu_pz = (Button) findViewById(R.id.menu_pz);
		// Approval asks for confirmation and starts runnableUr only if Utility.isNotNull accepts
		// the opinion text; otherwise it shows the xcjcerror13 toast.
		menu_pz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_TZYJS_SH.this);
				builder.setTitle(R.string.report_ajsh_success_qr)
						.setPositiveButton(
								getResources().getString(R.string.yes),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										if (Utility.isNotNull(txt_fzryj
												.getText().toString())) {
											handler.post(runnableUr);
										} else {
											Toast.makeText(
													Doc_Print_TZYJS_SH.this,
													R.string.xcjcerror13,
													Toast.LENGTH_LONG).show();
										}
									}
								})
						.setNegativeButton(
								getResources().getString(R.string.no),
								null);
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});
		// Rejection follows the same confirm-then-check pattern as approval, but starts
		// runnableBh.
		menu_bh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_TZYJS_SH.this);
				builder.setTitle(R.string.report_ajsh_failure_qr)
						.setPositiveButton(
								getResources().getString(R.string.yes),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										if (Utility.isNotNull(txt_fzryj
												.getText().toString())) {
											handler.post(runnableBh);
										} else {
											Toast.makeText(
													Doc_Print_TZYJS_SH.this,
													R.string.xcjcerror13,
													Toast.LENGTH_LONG).show();
										}
									}
								})
						.setNegativeButton(
								getResources().getString(R.string.no),
								null);
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});
		
		shr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Doc_Print_TZYJS_SH.this, Signa.class);
				// Request code 5 is the one onActivityResult checks for before reading the
				// signature path.
				startActivityForResult(intent, 5);
			}
		});
		try {
			// If any of these lines throws JSONException, the remaining lines are skipped and
			// runnableDoc is never posted, so the fields stay empty.
			selected_rw = new JSONObject(getIntent().getStringExtra("SELECTED_RW"));
			selected_flow = new JSONObject(getIntent().getStringExtra("SELECTED_FLOW"));
			selected_spxx = new JSONObject(getIntent().getStringExtra("SELECTED_SPXX"));
			CCYWGFID = selected_rw.getString("CCYWGFID").toString();
			rwid = selected_rw.getString("ID").toString();
			TZYJSID = selected_flow.getString("WS_TZYJSID").toString();	
			// Posting delays the load until after onCreate returns, when the activity window
			// exists for the progress dialog.
			handler.post(runnableDoc);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	private void setTranslucentStatus() {
		// FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices keep the default
		// status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	private static void quitLooperWhenIdle() {
		// Returning false removes the idle handler after its first call. quit() then makes the
		// Looper.loop() call on the same worker thread return.
		Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
			@Override
			public boolean queueIdle() {
				Looper.myLooper().quit();
				return false;
			}
		});
	}

    @Override  
    public void onActivityResult(int requestCode, int resultCode, Intent data) {  
        // Only results from the signature screen started with code 5 are handled; cancelled
        // results are ignored.
        if (requestCode == 5 && resultCode == RESULT_OK){  
           Bundle bundle = data.getExtras();  
           // The key "path" is the one the Signa activity returns.
           path = bundle.getString("path"); 
           // size holds the file size in bytes and is passed to the upload as such.
           size = (int) new File(path).length();
           BitmapFactory.Options options = new BitmapFactory.Options();
			// The first decode reads only the dimensions into outWidth and outHeight, without
			// allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			final int REQUIRED_WIDTH=480;//设置你所期望的图片短边
			// This is the target height that keeps the aspect ratio at width 480. For a 3000 x
			// 4000 image it is 4000 * 480 / 3000 = 640, computed in integer arithmetic with the
			// multiplication first.
			int scale = options.outHeight * REQUIRED_WIDTH / options.outWidth;
			// For the 3000 x 4000 example, the width is smaller than the height, so the sample
			// size is round(3000 / 480) = round(6.25) = 6.
			options.inSampleSize = calculateInSampleSize(options, REQUIRED_WIDTH,
					scale);
			options.inJustDecodeBounds = false;
			Bitmap orgBitmap = BitmapFactory.decodeFile(path, options);
			// The sampled bitmap is stretched or shrunk to exactly 480 x scale, without filtering.
			Bitmap bitmap = Bitmap.createScaledBitmap(orgBitmap, REQUIRED_WIDTH,
					scale, false);
			// The displayed preview goes through the roughly 20 KB JPEG round trip, so it shows
			// the same quality loss.
			bitmap = compressImage(bitmap);
			imageView.setImageBitmap(bitmap);
        }  
    }
    
    @Override
    public void onBackPressed() {  
        Intent intent = new Intent();  
        // Hands rwid back to the caller as a RESULT_OK result before the normal back handling
        // closes the activity.
        intent.putExtra("rwid", rwid);  
        setResult(RESULT_OK, intent);
        super.onBackPressed();  
    }
    
    /**
     * Chooses the sample factor from the shorter side against its target. It returns 1 when the
     * image already fits within both requested bounds.
     */
    private int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// Calculate ratios of height and width to requested height and
			// width
			if (width > height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
		}
		return inSampleSize;
	}
    
	private Bitmap compressImage(Bitmap image) {
		// The first pass uses quality 80, while the loop counter starts at 100. The first retry
		// therefore uses 90, then 80, 70 and so on.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
		int options = 100;

		// Integer division in KB means any size up to 21503 bytes ends the loop. For example, 30
		// KB at one quality triggers another pass 10 points lower.
		while (baos.toByteArray().length / 1024 > 20) { // 循环判断如果压缩后图片是否大于20kb,大于继续压缩
			options -= 10;// 每次都减少10
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
		}
		// Decoding the JPEG bytes back into a Bitmap gives the caller the compressed pixels rather
		// than the original ones.
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}
	
	static class MyHandler extends Handler {
		/**
		 * The weak reference lets the activity be collected while messages are still queued for
		 * this handler.
		 */
		private final WeakReference<Doc_Print_TZYJS_SH> mActivity;

		MyHandler(Doc_Print_TZYJS_SH activity) {
			mActivity = new WeakReference<Doc_Print_TZYJS_SH>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final Doc_Print_TZYJS_SH activity = mActivity.get();
			// Messages that arrive after the activity is gone or finishing are dropped, so no
			// dialog is shown on a closing window.
			if (activity == null || activity.isFinishing()) return;

			if (msg.what == 903) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(Login._R.getString(R.string.alert_info))
						.setMessage(msg.obj.toString())
						.setCancelable(false)
						.setPositiveButton(Login._R.getString(R.string.yes),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// Confirming only closes the alert; the user stays on the
										// review screen.
										dialog.cancel();
									}
								});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		}
	}

}
