/*
 * Shows a case-acceptance record for review and lets the reviewer approve or reject it. onCreate
 * parses the SELECTED_INFO and SELECTED_SHNR JSON extras. It then either prefills the form from
 * the case data and loads violation text through runnableCCYW, or loads a saved record through
 * runnableDoc when WS_AJSLJLID has a value. Network calls run on short-lived worker threads
 * started from runnables posted to handler, and results return to the UI through handler.post or
 * through messages whose what code picks an alert. Approval uploads the signature image prepared
 * in onActivityResult, while rejection sends an examined-flow request with SPZT "01".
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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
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

/**
 * Fields set in onCreate and onActivityResult (IDs, signature path, size) are read later by the
 * runnables, so those fields must be filled before the buttons are used.
 */
@SuppressLint("HandlerLeak")
public class Doc_Print_AJSL_SH extends Activity {
	// 创建进度框
	private ProgressDialog progressDialog;
	/**
	 * Created in onCreate on the main thread, so runnables posted to it run on the UI thread, and
	 * worker threads use it to hand results back.
	 */
	private MyHandler handler;
	// 任务ID
	private String rwid;
	// 传递过来的事故案件信息
	private JSONObject selected_info;
	// 返回的受理审核信息
	private JSONObject selected_shnr;
	// 返回的受理信息
	private JSONObject resAJSL;
	public int status;
	// 阿里云上传成功返回
	private static final String SUCESS_CODE = "000";
	// 阿里云存储路径
	private String AliyunLj;
	// 阿里云存储服务
	private OssService ossService;
	private ImageService imageService;
	private UIDisplayer UIDisplayer;
	private ImageView imageView;
	/**
	 * Signature file path from the Signa result; it stays null until a signature comes back with
	 * RESULT_OK.
	 */
	private String path;
	private int size;
	// 违法情况表ID
	private String CCYWGFID;
	/**
	 * Stays empty unless the case has a WS_AJSLJLID. In that case it is sent as ID to ZFWS_GET, as
	 * BUS_ID on rejection, and to asyncPutImageQm on approval.
	 */
	private String AJSLJLID = "";
	// 违法信息
	private String WFSS;
	// 违法条款
	private StringBuffer wfssWFTK;
	/**
	 * Rejection payload, rebuilt on every runnableBh run.
	 */
	private JSONObject jsonReport;

	// 事故案件受理通知表
	private RadioButton rdo_ajly_01, rdo_ajly_02, rdo_ajly_03, rdo_ajly_04,
			rdo_ajly_05, rdo_ajly_06;
	private EditText txt_afdw, txt_fzr, txt_afdd, txt_nl, txt_zjhm, txt_lxdh,
			txt_slsj, txt_aqzy, txt_mz;
	private RadioGroup rdg_sex;
	private RadioButton rdo_male, rdo_female;
	private LinearLayout shr;
	/**
	 * Reviewer opinion; both approve and reject stop with a toast while Utility.isNotNull does not
	 * accept its text.
	 */
	private EditText txt_fzryj;
	private Button menu_pz, menu_bh;

	@SuppressLint("SimpleDateFormat")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 状态栏透明
		setTranslucentStatus();
		// The layout must contain every view ID looked up below, including imageView, bar and
		// output_info, which are handed to UIDisplayer.
		setContentView(R.layout.doc_print_ajsl_dsh);
		// This subclass handles only what 1 (approved, back to the main page with CLEAR_TOP) and
		// what 2 (rejected, finish). Any other what, including 903, is passed on to MyHandler.
		handler = new MyHandler(this) {
			@SuppressLint("ShowToast")
			@Override
			public void handleMessage(android.os.Message msg) {// 这个方法是接收信息
				if (msg.what == 1) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Doc_Print_AJSL_SH.this);
					builder.setTitle(R.string.report_ajsh_success);
					builder.setPositiveButton(
							getResources().getString(R.string.yes),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(
											Doc_Print_AJSL_SH.this,
											Main_Page.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
								}
							});
					builder.create().show();
				} else if (msg.what == 2) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Doc_Print_AJSL_SH.this);
					builder.setTitle(R.string.report_ajsh_failure);
					builder.setPositiveButton(
							getResources().getString(R.string.yes),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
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
		TextView outputInfo = (TextView) findViewById(R.id.output_info);
		UIDisplayer = new UIDisplayer(imageView, progressBar, outputInfo, this);
		// ossService and imageService get separate Utility.initOSS instances built from the same
		// endpoint and bucket, and only ossService gets the callback address.
		ossService = Utility.initOSS(getString(R.string.oss_endpoint), getString(R.string.oss_bucket), UIDisplayer, this);
		ossService.setCallbackAddress(getString(R.string.oss_callback));
		imageService = new ImageService(Utility.initOSS(getString(R.string.oss_endpoint), getString(R.string.oss_bucket),
				UIDisplayer, this));
		rdo_ajly_01 = (RadioButton) findViewById(R.id.rdo_ajly_01);
		rdo_ajly_02 = (RadioButton) findViewById(R.id.rdo_ajly_02);
		rdo_ajly_03 = (RadioButton) findViewById(R.id.rdo_ajly_03);
		rdo_ajly_04 = (RadioButton) findViewById(R.id.rdo_ajly_04);
		rdo_ajly_05 = (RadioButton) findViewById(R.id.rdo_ajly_05);
		rdo_ajly_06 = (RadioButton) findViewById(R.id.rdo_ajly_06);
		txt_afdw = (EditText) findViewById(R.id.txt_afdw);
		txt_afdd = (EditText) findViewById(R.id.txt_afdd);
		txt_fzr = (EditText) findViewById(R.id.txt_fzr);
		txt_lxdh = (EditText) findViewById(R.id.txt_lxdh);
		txt_nl = (EditText) findViewById(R.id.txt_nl);
		txt_zjhm = (EditText) findViewById(R.id.txt_zjhm);
		txt_slsj = (EditText) findViewById(R.id.txt_slsj);
		txt_aqzy = (EditText) findViewById(R.id.txt_aqzy);
		rdg_sex = (RadioGroup) findViewById(R.id.rdg_sex);
		txt_mz = (EditText) findViewById(R.id.txt_mz);
		rdo_male = (RadioButton) findViewById(R.id.rdo_male);
		rdo_female = (RadioButton) findViewById(R.id.rdo_female);
		shr = (LinearLayout) findViewById(R.id.shr);
		txt_fzryj = (EditText) findViewById(R.id.txt_fzryj);
		menu_bh = (Button) findViewById(R.id.menu_bh);
		menu_pz = (Button) findViewById(R.id.menu_pz);
		// Not focusable, so a tap opens the picker dialog instead of the keyboard.
		txt_mz.setFocusable(false);
		txt_mz.setOnClickListener(new Button.OnClickListener() {// 按钮添加监听事件
					public void onClick(View v) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								Doc_Print_AJSL_SH.this).setCancelable(true);
						// The list comes from R.array.mz, and the chosen entry is copied into
						// txt_mz; the dialog window is then given a fixed pixel size.
						builder.setTitle(R.string.selection)
								.setIcon(R.mipmap.logo)
								.setItems(getResources().getStringArray(
										R.array.mz),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												txt_mz.setText(getResources()
														.getStringArray(
																R.array.mz)[which]);
												dialog.dismiss();
											}
										}).show().getWindow()
								.setLayout(927, 1500);
					}
				});
		// A new form starts with the first entry of R.array.mz; runnableDoc overwrites it with the
		// saved MZ value.
		txt_mz.setText(getResources().getStringArray(R.array.mz)[0]);
		menu_pz.setOnClickListener(new Button.OnClickListener() {// 按钮添加监听事件
					public void onClick(View v) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								Doc_Print_AJSL_SH.this);
						builder.setTitle(R.string.report_ajsh_success_qr);
						builder.setPositiveButton(getResources().getString(
								R.string.yes),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// The opinion is checked inside the confirm click, so the
										// dialog closes either way and an empty opinion only shows
										// the toast.
										if (Utility.isNotNull(txt_fzryj
												.getText().toString())) {
											// Posting runs runnableUr on the UI thread, which
											// shows the progress dialog before starting its worker
											// thread.
											handler.post(runnableUr);
										} else {
											Toast.makeText(
													Doc_Print_AJSL_SH.this,
													R.string.xcjcerror13,
													Toast.LENGTH_LONG).show();
										}
									}
								}).setNegativeButton(
								getResources().getString(R.string.no), null);
						builder.create().show();
					}
				});
		menu_bh.setOnClickListener(new Button.OnClickListener() {// 按钮添加监听事件
					public void onClick(View v) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								Doc_Print_AJSL_SH.this);
						builder.setTitle(R.string.report_ajsh_failure_qr);
						builder.setPositiveButton(getResources().getString(
								R.string.yes),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										if (Utility.isNotNull(txt_fzryj
												.getText().toString())) {
											handler.post(runnableBh);
										} else {
											Toast.makeText(
													Doc_Print_AJSL_SH.this,
													R.string.xcjcerror13,
													Toast.LENGTH_LONG).show();
										}
									}
								}).setNegativeButton(
								getResources().getString(R.string.no), null);
						builder.create().show();
					}
				});
		shr.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Doc_Print_AJSL_SH.this, Signa.class);
				// Request code 5 is the only one onActivityResult acts on.
				startActivityForResult(intent, 5);
			}
		});
		// 性别
		rdg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
			}
		});
		// 获取值传递过来的值
		Intent intent = getIntent();
		try {
			selected_info = new JSONObject(
					intent.getStringExtra("SELECTED_INFO"));
			selected_shnr = new JSONObject(
					intent.getStringExtra("SELECTED_SHNR"));
			// AJSLJL_SPZT "00" makes the record read-only: approve, reject and the signature area
			// are hidden, but the record is still loaded below.
			if ("00".equals(selected_shnr.getString("AJSLJL_SPZT").toString()))// 不可审核
			{
				menu_bh.setVisibility(View.GONE);// 不驳回
				menu_pz.setVisibility(View.GONE);// 不批准
				shr.setVisibility(View.GONE);// 不签名
				// The bar is the one passed to UIDisplayer, so it is hidden along with the
				// actions.
				progressBar.setVisibility(View.GONE);
			}
			// 违法情况表ID
			CCYWGFID = selected_info.getString("CCYWGFID").toString();
			// 任务ID
			rwid = selected_info.getString("ID").toString();
			// 修改即主表ID
			if (!Utility.isNotNull(selected_info.getString("WS_AJSLJLID")
					.toString())) {
				// No saved record, so the form is filled from the case itself and the acceptance
				// time is the current time, formatted with Chinese year, month, day, hour and
				// minute markers and a trailing space.
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy年MM月dd日HH时mm分 ");
				Date date = new Date(System.currentTimeMillis());
				String curTime = dateFormat.format(date);
				txt_slsj.setText(curTime);
				txt_afdw.setText(selected_info.getString("BJDDW").toString());
				txt_fzr.setText(selected_info.getString("FDDBR").toString());
				txt_afdd.setText(selected_info.getString("DZ").toString());
				txt_nl.setText(""
						+ Utility.IdNOToAge(selected_info.getString("ZJHM")
								.toString()));
				// 性别
				String sex = Utility.IdNOToSex(selected_info.getString("ZJHM")
						.toString());
				// Any other result from Utility.IdNOToSex, empty included, selects female.
				if ("男".equals(sex)) {
					rdo_male.setChecked(true);
				} else {
					rdo_female.setChecked(true);
				}
				txt_zjhm.setText(selected_info.getString("ZJHM").toString());
				txt_lxdh.setText(selected_info.getString("LXDH").toString());
				// Only the violation text is fetched here; the other fields were filled above.
				handler.post(runnableCCYW);
			} else {
				AJSLJLID = selected_info.getString("WS_AJSLJLID").toString();
				// All form fields, including the opinion text from selected_shnr, are filled by
				// runnableDoc from the saved record.
				handler.post(runnableDoc);
			}
		} catch (JSONException e) {
			// A missing key or bad JSON stops setup at that point, so the later steps, such as
			// posting a loader runnable, are skipped.
			e.printStackTrace();
		}

	}

	/**
	 * 根据sdk版本设置透明状态栏
	 *
	 */
	private void setTranslucentStatus() {
		// android sdk 4.4版本以上
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Only on API 19 and later, where FLAG_TRANSLUCENT_STATUS exists.
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	public void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// 签名
		if (requestCode == 5 && resultCode == RESULT_OK) {
			// The signature screen returns the saved image path in the "path" extra; the file on
			// disk is what gets uploaded, and the bitmap below is only a preview.
			Bundle extras = intent.getExtras();
			path = extras.getString("path");
			// size is the file size in bytes, passed on as size to asyncPutImageQm.
			size = (int) new File(path).length();
			// With inJustDecodeBounds set, this decode reads only outWidth and outHeight and
			// allocates no pixels.
			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			newOpts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, newOpts);
			final int UI_WIDTH = 480;// 定义宽度
			// Height keeps the aspect ratio at 480 wide, in integer math; for example, 1080 wide
			// by 1920 tall gives 480 * 1920 / 1080 = 853.
			final int UI_HEIGHT = UI_WIDTH * newOpts.outHeight
					/ newOpts.outWidth; // 定义高度
			newOpts.inSampleSize = calculateInSampleSize(newOpts, UI_WIDTH,
					UI_HEIGHT);
			// Cleared so that the second decode returns real pixels, subsampled by inSampleSize.
			newOpts.inJustDecodeBounds = false;
			Bitmap bmp = BitmapFactory.decodeFile(path, newOpts); // 此时返回的bmp是根据缩放比例压缩的图片，此时再进行质量压缩
			// Subsampling only shrinks by a whole factor, so the result is scaled again to exactly
			// 480 by UI_HEIGHT.
			Bitmap bitmap = Bitmap.createScaledBitmap(bmp, UI_WIDTH, UI_HEIGHT,
					false); // 强制缩放
			bitmap = compressImage(bitmap);// 压缩好比例大小后再进行质量压缩
			imageView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("rwid", rwid);
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	/**
	 * Picks the factor from the shorter side. For example, a source 1920 wide by 1080 tall with
	 * targets 480 by 270 takes the width > height branch: round(1080 / 270) = 4. A 1080 by 1920
	 * source with targets 480 by 853 gives round(1080 / 480) = round(2.25) = 2.
	 */
	private int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// When both sides already fit, the factor stays 1 and the image is decoded at full size.
		if (height > reqHeight || width > reqWidth) {
			// 计算出实际宽高和目标宽高的比率
			if (width > height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
		}
		return inSampleSize;
	}

	/**
	 * First encodes at JPEG quality 80. If that output exceeds 20 KB, it re-encodes at 90, 80, 70
	 * and so on until the output fits. Because of integer division, 21503 bytes gives 21503 / 1024
	 * = 20 and passes, while 21504 bytes gives 21 and triggers another pass.
	 */
	private Bitmap compressImage(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 80, baos); // 质量压缩方法，把压缩后的数据存放到baos中
		int quality = 100;
		while (baos.toByteArray().length / 1024 > 20) { // 循环判断压缩后图片是否大于20KB,大于继续压缩
			quality -= 10;// 每次都减少10
			baos.reset();// 重置baos，即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 按quality压缩，把压缩后的数据存放到baos中
		}
		// Decoding the JPEG bytes back gives a bitmap that carries the quality loss; this is what
		// the preview shows.
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;

	}

	/**
	 * Loads the saved acceptance record. It runs on the UI thread to show the progress dialog,
	 * then does the request on a worker thread.
	 */
	Runnable runnableDoc = new Runnable() {// 获取事故案件受理信息
		public void run() {

			progressDialog = ProgressDialog.show(
					Doc_Print_AJSL_SH.this,
					getResources().getString(R.string.connection_info0),
					getResources().getString(R.string.connection_info1), true);
			new Thread() {

				public void run() {
					// This worker thread prepares a Looper and quits it before Looper.loop(), so
					// the loop returns at once and the thread ends after its work.
					Looper.prepare();

					Message msg = new Message();
					try {
						// The request names the record by ID and its table by WSLX.
						JSONObject jsonReport = new JSONObject();
						jsonReport.put("ID", AJSLJLID);
						jsonReport.put("WSLX", "T_YW_ZFWSAJSL");

						String sendStrReport = DataService.InvokeWS(
								"ZFWS_GET", jsonReport.toString());

						// Stored in a field so the runnable posted below can read it on the UI
						// thread.
						resAJSL = new JSONObject(sendStrReport);

						// View updates are posted back to the handler's main-thread looper, since
						// the worker thread must not touch views.
						handler.post(new Runnable() {

							@Override
							public void run() {
								try {
									// AJLY codes "01" to "06" select the matching rdo_ajly button;
									// any other value checks no button here.
									if ("01".equals(resAJSL.getString("AJLY")
											.toString())) {
										rdo_ajly_01.setChecked(true);
									} else if ("02".equals(resAJSL.getString(
											"AJLY").toString())) {
										rdo_ajly_02.setChecked(true);
									} else if ("03".equals(resAJSL.getString(
											"AJLY").toString())) {
										rdo_ajly_03.setChecked(true);
									} else if ("04".equals(resAJSL.getString(
											"AJLY").toString())) {
										rdo_ajly_04.setChecked(true);
									} else if ("05".equals(resAJSL.getString(
											"AJLY").toString())) {
										rdo_ajly_05.setChecked(true);
									} else if ("06".equals(resAJSL.getString(
											"AJLY").toString())) {
										rdo_ajly_06.setChecked(true);
									}
									txt_afdw.setText(resAJSL.getString("AFDX")
											.toString());
									txt_afdd.setText(resAJSL.getString("AFDD")
											.toString());
									txt_fzr.setText(resAJSL.getString("FZR")
											.toString());
									txt_nl.setText(resAJSL.getString("NL")
											.toString());
									txt_zjhm.setText(resAJSL.getString("SFZH")
											.toString());
									txt_lxdh.setText(resAJSL.getString("LXDH")
											.toString());
									txt_slsj.setText(resAJSL.getString("SLSJ")
											.toString());
									txt_aqzy.setText(resAJSL.getString("AQZY")
											.toString());
									// 性别
									String sex = resAJSL.getString("XB")
											.toString();
									// Any XB value other than "男" selects female.
									if ("男".equals(sex)) {
										rdo_male.setChecked(true);
									} else {
										rdo_female.setChecked(true);
									}
									txt_mz.setText(resAJSL.getString("MZ")
											.toString());
									// The opinion comes from the SELECTED_SHNR extra, not from the
									// fetched record.
									txt_fzryj.setText(selected_shnr.getString(
											"AJSLJL_SPXX").toString());
									// Called only after a successful load, so a failed fetch or a
									// JSON error above skips it.
									Utility.initAlyun(Doc_Print_AJSL_SH.this,
											ossService, imageService,
											UIDisplayer);
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						});

					} catch (Exception e) {
						// Any failure, whether network, JSON or a missing key, is reported as what
						// 903 with a generic text, which MyHandler shows as an alert.
						msg.what = 903;
						msg.obj = getResources().getString(
								R.string.report_no_success);
						handler.sendMessage(msg);
						e.printStackTrace();
					}

					finally {
						// Runs on success and on failure, so the dialog shown before the thread
						// started is always closed here.
						progressDialog.dismiss();
					}// 操作完毕关闭进度框

					Looper.myLooper().quit();
					Looper.loop();
				}
			}.start();

		}

	};

	/**
	 * Builds the violation text from CCYWGF_GET. Unlike the other loaders, it shows no progress
	 * dialog.
	 */
	Runnable runnableCCYW = new Runnable() {// 获取违法信息
		public void run() {
			new Thread() {

				public void run() {
					Looper.prepare();
					Message msg = new Message();
					try {
						JSONObject jsonReport = new JSONObject();
						// Reset on every run, so a repeated load does not append to earlier text.
						wfssWFTK = new StringBuffer();
						jsonReport.put("CCYWGFID", CCYWGFID);

						String sendStrReport = DataService.InvokeWS(
								"CCYWGF_GET", jsonReport.toString());

						JSONArray resYWAY = new JSONArray(sendStrReport);
						// Entries are joined with no separator between them. For example, "A⊿B"
						// and "C" give "A;BC".
						for (int i = 0; i < resYWAY.length(); i++) {
							wfssWFTK.append(resYWAY.getJSONObject(i)
									.getString("WFXW").toString()
									.replace("⊿", ";"));
						}
						WFSS = wfssWFTK.toString();
						handler.post(new Runnable() {

							@Override
							public void run() {
								txt_aqzy.setText(WFSS);
							}
						});

					} catch (Exception e) {
						msg.what = 903;
						msg.obj = getResources().getString(
								R.string.report_no_success);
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
	 * Approval: first asks the busPath service for an upload path, then passes the signature file,
	 * opinion and record details to ossService.asyncPutImageQm.
	 */
	Runnable runnableUr = new Runnable() {// 同意报告
		public void run() {

			progressDialog = ProgressDialog.show(
					Doc_Print_AJSL_SH.this,
					getResources().getString(R.string.connection_info0),
					getResources().getString(R.string.connection_info4), true);
			new Thread() {

				public void run() {
					Looper.prepare();
					Message msg = new Message();
					try {
						// The query names the user's organisation, a png file type, and the task
						// rwid as the business ID.
						JSONObject resstr = DataService.InvokeAly(
								"busPath",
								"ORGID=" + Login.UserOrgId
										+ "&FILETYPE=png"
										+ "&BUSTYPE=T_S_MISSIONINFO&BUSID="
										+ rwid);
						// If CODE is not "000", the upload is skipped and the generic failure
						// alert is shown.
						if (SUCESS_CODE.equals(resstr.getString("CODE"))) {
							// 获取文件路径
							AliyunLj = resstr.getString("PATH").toString();
						// Also receives handler, and this thread sends nothing further after the
						// call.
						ossService.asyncPutImageQm(AliyunLj, path,
								Doc_Print_AJSL_SH.this, handler, rwid,
								txt_fzryj.getText().toString(), AJSLJLID, size,
								"AJSL");
						} else {
							msg.what = 903;
							msg.obj = getResources().getString(
									R.string.report_no_success);
							handler.sendMessage(msg);
						}

					} catch (Exception e) {
						msg.what = 903;
						msg.obj = getResources().getString(
								R.string.report_no_success);
						handler.sendMessage(msg);
						e.printStackTrace();
					}

					finally {
						progressDialog.dismiss();
					}// 操作完毕关闭进度框

					Looper.myLooper().quit();
					Looper.loop();
				}
			}.start();

		}

	};
	/**
	 * Rejection: sends the record, state "01", the opinion and the current user's details to
	 * EXAMINED_FLOW.
	 */
	Runnable runnableBh = new Runnable() {// 驳回
		public void run() {

			progressDialog = ProgressDialog.show(
					Doc_Print_AJSL_SH.this,
					getResources().getString(R.string.connection_info0),
					getResources().getString(R.string.connection_info4), true);
			new Thread() {

				public void run() {
					Looper.prepare();
					Message msg = new Message();
					try {
						jsonReport = new JSONObject();
						jsonReport.put("BUS_ID", AJSLJLID); // 主表id(主键)
						jsonReport.put("BUS_TYPE", "T_YW_ZFWSAJSL"); // 表英文名称
						jsonReport.put("SPZT", "01"); // 审核状态
						jsonReport.put("SPXX", txt_fzryj.getText().toString()); // 审核信息
						jsonReport.put("USERID", Login.UserId); // 审核人的ID
						jsonReport.put("USERFULLNAME", Login.FullUserName); // 审核人的姓名
						jsonReport.put("USERNAME", Login.UserName); // 审核人的用户名
						jsonReport.put("ORGID", Login.UserOrgId); // 审核人的机构ID
						jsonReport.put("ORGNAME", Login.UserOrgName); // 审核人的机构名称
						jsonReport.put("GUID", Login.UserAddressCode); // 审核人辖区
						String sendStrReport = DataService.InvokeWS(
								"EXAMINED_FLOW", jsonReport.toString());
						JSONObject resX = new JSONObject(sendStrReport);
						// Only CODE "000" counts as success and leads to what 2, which shows the
						// rejection alert and then finishes the activity. Any other code, like an
						// exception, leads to what 903.
						if (SUCESS_CODE.equals(resX.getString("CODE"))) {
							msg.what = 2;
							msg.obj = getResources().getString(
									R.string.report_sh_success);
							handler.sendMessage(msg);
						} else {
							msg.what = 903;
							msg.obj = getResources().getString(
									R.string.report_no_success);
							handler.sendMessage(msg);
						}

					} catch (Exception e) {
						msg.what = 903;
						msg.obj = getResources().getString(
								R.string.report_no_success);
						handler.sendMessage(msg);
						e.printStackTrace();
					}

					finally {
						progressDialog.dismiss();
					}// 操作完毕关闭进度框

					Looper.myLooper().quit();
					Looper.loop();
				}
			}.start();

		}

	};

	/**
	 * Holds the activity through a WeakReference, so a queued message does not keep a destroyed
	 * activity alive. It handles only what 903 itself.
	 */
	static class MyHandler extends Handler {
		private final WeakReference<Doc_Print_AJSL_SH> mActivity;

		MyHandler(Doc_Print_AJSL_SH activity) {
			mActivity = new WeakReference<Doc_Print_AJSL_SH>(activity);
		}

		@Override
		public void handleMessage(android.os.Message msg) {// 这个方法是接收信息
			Doc_Print_AJSL_SH activity = mActivity.get();
			// Messages that arrive after the activity is gone or finishing are dropped, so no
			// alert is built on a dead window.
			if (activity == null || activity.isFinishing()) return;
			// msg.obj must be set, because its toString() becomes the alert message; every 903
			// sender in this class sets a string resource.
			if (msg.what == 903) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(Login._R.getString(R.string.alert_info))
						.setMessage(msg.obj.toString()).setCancelable(false)
						.setPositiveButton(Login._R.getString(R.string.yes),
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int id) {
										dialog.cancel();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}

}
