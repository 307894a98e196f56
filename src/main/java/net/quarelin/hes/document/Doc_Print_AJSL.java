/*
 * Presents a form for one record and lets the user submit it, review it or print it. The record is
 * either prefilled from the JSON passed in SELECTED_INFO or loaded from the server. onCreate wires
 * the widgets, then reads AJSLJL_SPZT from SELECTED_SPXX to decide which reviewer controls,
 * opinion box and signature image to show. When WS_AJSLJLID is set it loads the saved record
 * through runnableDoc, which chains runnablePictrueXX. Otherwise it prefills the form and fetches
 * summary text through runnableCCYW. Each network call runs on a new thread and returns UI work
 * through handler, sharing AJSLJLID, shzt, userid and username with the submit and print paths.
 */
package net.quarelin.hes.document;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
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
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.lawprocess.Process_AddPerson;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Doc_Print_AJSL extends BaseActivity{

	/**
	 * Starts as the male value to match a default sex, is changed only by the rdg_sex listener,
	 * and is sent as XB on submit.
	 */
	private String xb ="男";
	private JSONObject jsonReport, selected_info,selected_spxx,resAJSL;//报备信息
	private LinearLayout shr,fzryj;//审核人 负责人意见
	private String shzt,shrxx;//审批状态 审核人信息
	private TextView txt_Person;//审批人
	private String xbryxx,userid,username;//选择人员信息
	private StringBuffer wfssWFTK;
	/**
	 * AJSLJLID starts empty, meaning no saved record; reportedData omits ID while it is empty and
	 * stores the server's ID after the first successful save.
	 */
	private String WFSS,CCYWGFID,AJSLJLID="",rwid,JOBNUMBER;
	/**
	 * Stays null until a radio in rdg_ajly is checked, either by the user or by runnableDoc; it is
	 * sent as AJLY.
	 */
	private String ajly;
	private Button menu_ajsl;
	private RadioGroup rdg_ajly,rdg_sex;//案件来源 性别
	private RadioButton rdo_ajly_01,rdo_ajly_02,rdo_ajly_03,rdo_ajly_04,rdo_ajly_05,rdo_ajly_06,rdo_male,rdo_female;//单选
	private EditText txt_afdw,txt_afdd,txt_fzr,txt_nl,txt_zjhm,txt_lxdh,txt_slsj,txt_aqzy,txt_mz,txt_fzryj;//案发地点 ，受理时间
	private ProgressDialog progressDialog;
	private MyHandler handler;
	public int status;
	private ImageView imageView;
	private String url;
	private Bitmap bm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.doc_print_ajsl);

        this.initTitlebar(Doc_Print_AJSL.this, getString(R.string.ajsljl), false);

        // Message code 1 shows a success dialog whose yes button calls onBackPressed, so rwid goes
        // back to the caller; 903 toasts the string in msg.obj; other codes are ignored.
        handler=new MyHandler(Doc_Print_AJSL.this) {
			public void handleMessage(Message msg) {
				if(msg.what==1){
					AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_AJSL.this);
					builder.setTitle(R.string.report_ajsh_success).setPositiveButton(Doc_Print_AJSL.this.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							onBackPressed();
						}
					});
					AlertDialog dialog = builder.create();
					dialog.show();
				}else if(msg.what==903){
					Toast.makeText(Doc_Print_AJSL.this, String.valueOf(msg.obj), Toast.LENGTH_LONG).show();
				}
			}
		};

		rdg_ajly = (RadioGroup) this.findViewById(R.id.rdg_ajly);
		rdo_ajly_01 = (RadioButton) this.findViewById(R.id.rdo_ajly_01);
		rdo_ajly_02 = (RadioButton) this.findViewById(R.id.rdo_ajly_02);
		rdo_ajly_03 = (RadioButton) this.findViewById(R.id.rdo_ajly_03);
		rdo_ajly_04 = (RadioButton) this.findViewById(R.id.rdo_ajly_04);
		rdo_ajly_05 = (RadioButton) this.findViewById(R.id.rdo_ajly_05);
		rdo_ajly_06 = (RadioButton) this.findViewById(R.id.rdo_ajly_06);
		txt_afdw = (EditText) this.findViewById(R.id.txt_afdw);
		txt_afdd = (EditText) this.findViewById(R.id.txt_afdd);
		txt_fzr = (EditText) this.findViewById(R.id.txt_fzr);
		txt_lxdh = (EditText) this.findViewById(R.id.txt_lxdh);
		txt_nl = (EditText) this.findViewById(R.id.txt_nl);
		txt_zjhm = (EditText) this.findViewById(R.id.txt_zjhm);
		txt_slsj = (EditText) this.findViewById(R.id.txt_slsj);
		txt_aqzy = (EditText) this.findViewById(R.id.txt_aqzy);
		rdg_sex = (RadioGroup) this.findViewById(R.id.rdg_sex);
		rdo_male = (RadioButton) this.findViewById(R.id.rdo_male);
		rdo_female = (RadioButton) this.findViewById(R.id.rdo_female);
		txt_mz = (EditText) this.findViewById(R.id.txt_mz);
        shr= (LinearLayout)findViewById(R.id.shr);//审核
		txt_Person= (TextView)findViewById(R.id.txt_task_person);
		menu_ajsl = (Button) this .findViewById(R.id.menu_ajsl);

		fzryj= (LinearLayout)this.findViewById(R.id.fzryj);
		imageView = (ImageView)this.findViewById(R.id.imageView);
		txt_fzryj = (EditText) this.findViewById(R.id.txt_fzryj);

        // Opens the person picker with request code 5; the picked person comes back through
        // onActivityResult.
        shr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Doc_Print_AJSL.this, Process_AddPerson.class);
                startActivityForResult(intent,5);

            }
        });

		//性别
		rdg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				// Only the two sex radio ids change xb; any other id leaves the previous value.
				switch (arg1) {
				case R.id.rdo_male:
					xb = "男";
					break;
				case R.id.rdo_female:
					xb = "女";
					break;
				}
			}
		});

		//案件来源
		rdg_ajly.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {//案件来源
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				switch (arg1) {
				case R.id.rdo_ajly_01:
					ajly = "01";
					break;
				case R.id.rdo_ajly_02:
					ajly = "02";
					break;
				case R.id.rdo_ajly_03:
					ajly = "03";
					break;
				case R.id.rdo_ajly_04:
					ajly = "04";
					break;
				case R.id.rdo_ajly_05:
					ajly = "05";
					break;
				case R.id.rdo_ajly_06:
					ajly = "06";
					break;
				}
			}
		});

		//民族
		txt_mz.setFocusable(false);
		txt_mz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				AlertDialog dlg = new AlertDialog.Builder(Doc_Print_AJSL.this)
						.setCancelable(true)
						.setTitle(R.string.selection)
						.setIcon(R.mipmap.logo)
						.setItems(getResources().getStringArray(R.array.mz),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										txt_mz.setText(Doc_Print_AJSL.this
												.getResources().getStringArray(
														R.array.mz)[which]);
										dialog.dismiss();
									}
								}).show();
				// Resizes the already shown dialog window to a fixed pixel width and height.
				dlg.getWindow().setLayout(927, 1500);
			}
		});
		// Defaults to the first list entry so MZ is never sent empty on a new record.
		txt_mz.setText(getResources().getStringArray(R.array.mz)[0]);

		//案件受理
		menu_ajsl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_AJSL.this);
				builder.setTitle(R.string.tjsh).setPositiveButton(Doc_Print_AJSL.this.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Status "00" means print mode, so the same button renders the document.
						// Otherwise a reviewer is required: txt_Person stays empty until a person
						// is picked or a status preloads one, and then the record is submitted.
						if("00".equals(shzt)){
							handler.post(runnableHTML);
						}else 	if("".equals(txt_Person.getText().toString())){
							Toast.makeText(Doc_Print_AJSL.this, Doc_Print_AJSL.this.getResources().getString(R.string.docerror), Toast.LENGTH_LONG) .show();
						}else{
							Doc_Print_AJSL.this.reportedData();
						}
					}
				}).setNegativeButton(Doc_Print_AJSL.this.getResources().getString(R.string.no), null);
				AlertDialog dialog = builder.create();
				dialog.show();

			}
		});

		// JSONObject.getString throws when a key is missing, so one missing key, for example
		// CCYWGFID, skips all remaining setup below and leaves the form unfilled.
		try {
			selected_info = new JSONObject(
					getIntent().getStringExtra("SELECTED_INFO"));
			CCYWGFID = selected_info.getString("CCYWGFID");
			rwid = selected_info.getString("ID");
			// Both views are hidden by default; status "00" shows both, and status "01" shows only
			// the opinion box.
			imageView.setVisibility(View.GONE);
			fzryj.setVisibility(View.GONE);

			if(Utility.isNotNull(getIntent().getStringExtra("SELECTED_SPXX"))){
				selected_spxx = new JSONObject(getIntent().getStringExtra("SELECTED_SPXX"));

				// Status "02" shows the reviewer name and hides the submit button, so this screen
				// offers no further action on the record.
				if("02".equals(selected_spxx.getString("AJSLJL_SPZT"))){
					shzt =selected_spxx.getString("AJSLJL_SPZT");
					shrxx =getIntent().getStringExtra("SHR");
					txt_Person.setText("	"+shrxx);
					menu_ajsl.setVisibility(View.GONE);

				}else 	if("00".equals(selected_spxx.getString("AJSLJL_SPZT"))){
     				shzt =selected_spxx.getString("AJSLJL_SPZT");
					shrxx =getIntent().getStringExtra("SHR");
					fzryj.setVisibility(View.VISIBLE);
     				txt_Person.setText("	"+shrxx);
					menu_ajsl.setText("A4文书生成");
					imageView.setVisibility(View.VISIBLE);
					shr.setFocusable(false);
					shr.setEnabled(false);
				}else
					//第一次打开加载拒绝状态
					if("01".equals(selected_spxx.getString("AJSLJL_SPZT"))) {
						shzt =selected_spxx.getString("AJSLJL_SPZT");
						username = getIntent().getStringExtra("SHR");
						userid = getIntent().getStringExtra("SHRID");
						fzryj.setVisibility(View.VISIBLE);
						shrxx =getIntent().getStringExtra("SHR");
						txt_Person.setText("	"+shrxx);
					}
			}

			// A stored WS_AJSLJLID means the record exists and is loaded from the server;
			// otherwise the form is filled for a new record.
			if(Utility.isNotNull(selected_info.getString("WS_AJSLJLID"))){
				AJSLJLID= selected_info.getString("WS_AJSLJLID");
				handler.post(runnableDoc);
			}else{
				// The pattern gives year, month, day, hour and minute with Chinese unit characters
				// after each part, plus a trailing space.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日HH时mm分 ");
				// 将当前时间转换为日期字符串
				String date = simpleDateFormat.format(new Date(System.currentTimeMillis()));
				txt_slsj.setText(date);
				txt_afdw.setText(selected_info.getString("BJDDW"));
				txt_fzr.setText(selected_info.getString("FDDBR"));
				txt_afdd.setText(selected_info.getString("DZ"));
				// Age and sex are both derived by Utility from ZJHM.
				txt_nl.setText(Utility.IdNOToAge(selected_info
						.getString("ZJHM")) + "");
				// Any result other than the male value checks female; checking a radio also fires
				// the rdg_sex listener, which updates xb.
				if ("男".equals(Utility.IdNOToSex(selected_info
						.getString("ZJHM"))))
					rdo_male.setChecked(true);
				else
					rdo_female.setChecked(true);

				txt_zjhm.setText(selected_info.getString("ZJHM"));
				txt_lxdh.setText(selected_info.getString("LXDH"));

				// Posting only runs the Runnable on the main thread; the Runnable itself starts
				// the worker thread that does the network call.
				handler.post(runnableCCYW);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

	/**
	 * 案件受理数据上报
	 */
	public void reportedData() {
		// progressDialog is a single field shared with every Runnable below; each call replaces
		// it, and its worker thread dismisses it in finally.
		progressDialog = ProgressDialog.show(Doc_Print_AJSL.this, getResources().getString(R.string.connection_info0), getResources().getString(R.string.connection_info1), true);
		new Thread() {
			public void run() {
				// Preparing a Looper lets this thread create Handlers and Toasts. Quitting it
				// before Looper.loop() makes the final loop() call return at once, so the thread
				// ends.
				Looper.prepare();
				Looper.myLooper().quit();
				Message msg = new Message();
				try {
					jsonReport =new JSONObject();

					// ID is included only when a saved record is being updated; without it the
					// server receives a new record.
					if(!"".equals(AJSLJLID)) {
						jsonReport.put("ID", AJSLJLID);
					}
					jsonReport.put("AJLY",ajly);
					jsonReport.put("AFDX", txt_afdw.getText().toString());
					jsonReport.put("AFDD", txt_afdd.getText().toString());
					jsonReport.put("FZR", txt_fzr.getText().toString());
					jsonReport.put("XB", xb);
					jsonReport.put("NL", txt_nl.getText().toString());
					jsonReport.put("SFZH", txt_zjhm.getText().toString());
					jsonReport.put("LXDH", txt_lxdh.getText().toString());
					jsonReport.put("SLSJ", txt_slsj.getText().toString());
					jsonReport.put("AQZY", txt_aqzy.getText().toString());
					jsonReport.put("MZ", txt_mz.getText().toString());
					jsonReport.put("USERID",Login.UserId);
					jsonReport.put("USERNAME",Login.UserName);
					jsonReport.put("USERFULLNAME",Login.FullUserName);
					jsonReport.put("ORGID",Login.UserOrgId);
					jsonReport.put("ORGNAME",Login.UserOrgName);
					jsonReport.put("GUID",Login.UserAddressCode);
					// userid and username come from onActivityResult or from the status "01"
					// extras; org.json's put with a null value leaves the key out.
					jsonReport.put("AJSL_JSRID",userid);
					jsonReport.put("AJSL_JSRXM",username);
					jsonReport.put("RWID",rwid);
					// 审核提交调用的接口
					String result = DataService.InvokeWS("AJSLJL_SB", jsonReport.toString());

					JSONObject res = new JSONObject(result);
					// CODE "000" is the only success; any other code gives 903 with
					// report_no_success, and network or parse exceptions give 903 with
					// report_failure.
					if ("000".equals(res.getString("CODE"))) {
						// Keeping the new ID makes a later submit from this screen update the same
						// record instead of creating another.
						if("".equals(AJSLJLID)){
							AJSLJLID=res.getString("ID");
						}

						msg.what = 1;
						msg.obj = getResources().getString(R.string.report_ajsh_success);
						handler.sendMessage(msg);

					} else {
						msg.what = 903;
						msg.obj = getResources().getString(R.string.report_no_success);
						handler.sendMessage(msg);
					}

				} catch (Exception e) {
					msg.what = 903;
					msg.obj = getResources().getString(R.string.report_failure);
					handler.sendMessage(msg);
					e.printStackTrace();
				} finally {
					// Runs on success and failure alike, so the progress dialog never stays up
					// after the call.
					progressDialog.dismiss();
				}
				Looper.loop();
			}
		}.start();
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 请求码为5时处理选择人员的结果
		if (requestCode == 5 && resultCode == RESULT_OK) {
			if (requestCode == 5) {
				// 从Intent中获得数据
				xbryxx = intent.getExtras().getString("result");
				if (xbryxx != null) {
					try {
						JSONObject obj = new JSONObject(xbryxx);
						userid = obj.getString("ID");
						username = obj.getString("USERFULLNAME");
						JOBNUMBER = obj.getString("JOBNUMBER");

					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Runs even after a JSONException, so the label shows whatever values were
					// last set; for example, a missing JOBNUMBER keeps the previous one.
					txt_Person.setText("	" + username+"("+JOBNUMBER+")");
				}
			}
		}
    }

	/**
	 * 获取违法行为作为案情摘要
	 */
	Runnable runnableCCYW = new Runnable() {
		@Override
		public void run() {
			new Thread() {
				public void run() {
					Looper.prepare();
					Looper.myLooper().quit();
					Message msg = new Message();
					try {
						JSONObject jsonReport = new JSONObject();
						// A fresh buffer on each run keeps text from a previous call from being
						// repeated.
						wfssWFTK = new StringBuffer();
						jsonReport.put("CCYWGFID",CCYWGFID);
						String result1 = DataService.InvokeWS("CCYWGF_GET", jsonReport
								.toString());
						JSONArray res1 = new JSONArray(result1);
						// Joins WFXW from every array element with no separator between elements,
						// replacing the special character inside each with ";". Two elements "a"
						// and "b" give "ab".
						for (int j = 0; j < res1.length(); j++) {
							JSONObject job_wfss = res1.getJSONObject(j);
							wfssWFTK
									.append(job_wfss.getString("WFXW").replace("\u22bf", ";"));
						}
						WFSS = wfssWFTK.toString();
						// The EditText must be updated on the main thread, so the result is posted
						// back through handler.
						Doc_Print_AJSL.this.handler.post(new Runnable() {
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
					Looper.loop();
				}
			}.start();
		}
	};

	/**
	 * 获取案件受理记录
	 */
	Runnable runnableDoc = new Runnable() {
		public void run() {
			progressDialog = ProgressDialog.show(Doc_Print_AJSL.this,
					getResources().getString(R.string.connection_info0),
					getResources().getString(R.string.connection_info1), true);
			new Thread() {
				public void run() {
					Looper.prepare();
					Looper.myLooper().quit();
					Message msg = new Message();
					try {
						JSONObject json = new JSONObject();
						// 设置查询条件
						json.put("ID", AJSLJLID);
						// WSLX selects which document table the ZFWS_GET service reads.
						json.put("WSLX", "T_YW_ZFWSAJSL");
						String result = DataService.InvokeWS("ZFWS_GET", json
								.toString());
						// 解析返回的结果
						 resAJSL = new JSONObject(result);

						Doc_Print_AJSL.this.handler.post(new Runnable() {
							public void run() {
								try {

									// Maps the stored AJLY code to its radio, which also sets ajly
									// through the listener. An unknown code checks nothing, so
									// ajly stays null.
									if("01".equals(resAJSL.getString("AJLY"))) {
										rdo_ajly_01.setChecked(true);
									}else if("02".equals(resAJSL.getString("AJLY"))) {
										rdo_ajly_02.setChecked(true);
									}else if("03".equals(resAJSL.getString("AJLY"))) {
										rdo_ajly_03.setChecked(true);
									}else if("04".equals(resAJSL.getString("AJLY"))) {
										rdo_ajly_04.setChecked(true);
									}else if("05".equals(resAJSL.getString("AJLY"))) {
										rdo_ajly_05.setChecked(true);
									}else if("06".equals(resAJSL.getString("AJLY"))) {
										rdo_ajly_06.setChecked(true);
									}


									txt_afdw.setText(resAJSL.getString("AFDX"));
									txt_afdd.setText(resAJSL.getString("AFDD"));
									txt_fzr.setText(resAJSL.getString("FZR"));
									txt_nl.setText(resAJSL.getString("NL"));
									txt_zjhm.setText(resAJSL.getString("SFZH"));
									txt_lxdh.setText(resAJSL.getString("LXDH"));
									txt_slsj.setText(resAJSL.getString("SLSJ"));
									txt_aqzy.setText(resAJSL.getString("AQZY"));

									if ("男".equals(resAJSL.getString("XB"))) {
										rdo_male.setChecked(true);
									} else {
										rdo_female.setChecked(true);
									}

									txt_mz.setText(resAJSL.getString("MZ"));
									// The reviewer opinion comes from SELECTED_SPXX, not from the
									// loaded record.
									txt_fzryj.setText(selected_spxx.getString("AJSLJL_SPXX"));

									// The signature is fetched only after the record is shown, and
									// uses the same AJSLJLID.
									handler.post(runnablePictrueXX);

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
					} catch (Exception e) {
						msg.what = 903;
						msg.obj = getResources().getString(
								R.string.report_no_success);
						handler.sendMessage(msg);
						e.printStackTrace();
					} finally {
						progressDialog.dismiss();
					}
					Looper.loop();
				}
			}.start();
		}
	};

	/**
	 * 获取签名图片
	 */
	Runnable runnablePictrueXX = new Runnable() {
		public void run() {
			progressDialog = ProgressDialog.show(Doc_Print_AJSL.this,
					getResources().getString(R.string.connection_info0),
					getResources().getString(R.string.connection_info1), true);
			new Thread() {
				public void run() {
					Looper.prepare();
					Looper.myLooper().quit();
					Message msg = new Message();
					try {
						JSONObject json = new JSONObject();
						// 设置查询条件
						json.put("BUS_ID",  AJSLJLID );
						json.put("BUS_TYPE", "T_YW_ZFWSAJSL");
						String result = DataService.InvokeWS(
								"RESOURCES_BY_TYPE", json.toString());
						// 解析返回的结果
						JSONObject res = new JSONObject(result);

						// QM_IMG_1 is an image id that Utility.getImage turns into a URL. url is
						// kept as a field because the print path passes it on as URL.
						String imageId = res.getString("QM_IMG_1");

						url = Utility.getImage(imageId);
						// Downloads on this worker thread; bm is null if the download or decode
						// fails, which clears the image.
						bm = getImageBitmap(url);
                        Doc_Print_AJSL.this.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bm);
                            }
                        });

					} catch (Exception e) {
						msg.what = 903;
						msg.obj = getResources().getString(
								R.string.report_no_success);
						handler.sendMessage(msg);
						e.printStackTrace();
					} finally {
						progressDialog.dismiss();
					}
					Looper.loop();
				}
			}.start();
		}
	};

	/***
	 * 转换HTML数据
	 */
	Runnable runnableHTML = new Runnable() {
		public void run() {
			progressDialog = ProgressDialog.show(Doc_Print_AJSL.this,
					getResources().getString(R.string.connection_info0),
					getResources().getString(R.string.connection_info1), true);
			new Thread() {
				public void run() {
					Looper.prepare();
					Looper.myLooper().quit();
					Message msg = new Message();
					try {
						JSONObject json = new JSONObject();
						// 设置查询条件
						json.put("ID",  AJSLJLID );
						json.put("WSLX", "T_YW_ZFWSAJSL");
						// InvokeHTML returns the rendered document as HTML text.
						String result = DataService.InvokeHTML(
								"ZFWS_DY", json.toString());




						// 将返回的结果写入文件 (the app's own folder: the page holds personal data)
						File targetFile = new File(getFilesDir(), "doc.html");
						if (targetFile.isFile()) {// 如果是文件
							targetFile.delete();
						}

						if (!(targetFile.exists())) {
						}

						FileOutputStream os = new FileOutputStream(
								targetFile, true);

						OutputStreamWriter osw = new OutputStreamWriter(os,
								StandardCharsets.UTF_8);
						osw.write(result);
						osw.close();

						// Carries the record id, a WSLX value, the HTML and the signature URL to
						// Doc_A4wsdy.
						Intent intent = new Intent();
						intent.putExtra("ID",AJSLJLID);//各种数据传递
						intent.putExtra("WSLX","T_YW_ZFWSXCBL");//各种数据传递
						intent.putExtra("HTML",result);
						intent.putExtra("URL",url);
						intent.setClass(Doc_Print_AJSL.this, Doc_A4wsdy.class);
						startActivity(intent);// 启动Activity

					} catch (Exception e) {
						msg.what = 903;
						msg.obj = getResources().getString(
								R.string.report_no_success);
						handler.sendMessage(msg);
						e.printStackTrace();
					} finally {
						progressDialog.dismiss();
					}
					Looper.loop();
				}
			}.start();
		}
	};


	/**
	 * Every exit returns rwid with RESULT_OK, including the exit from the success dialog, so the
	 * caller can refresh that task.
	 */
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("rwid",rwid);
		setResult(RESULT_OK,intent);
		super.onBackPressed();
	}

	/**
	 * Queries DWFZR_PAGING with the login's GUID and LAYER and prints the response to standard
	 * output; nothing from it is stored.
	 */
	Runnable runableDwfzr = new Runnable() {

		public void run() {
			progressDialog = ProgressDialog.show(Doc_Print_AJSL.this,
					getResources().getString(R.string.connection_info0),
					getResources().getString(R.string.connection_info1), true);
			new Thread() {
				public void run() {
					Looper.prepare();
					Looper.myLooper().quit();
					Message msg = new Message();
					try {
						JSONObject json = new JSONObject();
						// 设置查询条件
						json.put("GUID", Login.GUID);
						json.put("LAYER", Login.LAYER);


						String result = DataService.InvokeWS(
								"DWFZR_PAGING", json.toString());

						// 解析返回的结果
						JSONObject res = new JSONObject(result);
						System.out.println(res.toString());

					} catch (Exception e) {
						msg.what = 903;
						msg.obj = getResources().getString(
								R.string.report_no_success);
						handler.sendMessage(msg);
						e.printStackTrace();
					} finally {
						progressDialog.dismiss();
					}
					Looper.loop();
				}
			}.start();
		}
	};

	/**
	 * Opens an HTTP connection and decodes the stream into a Bitmap. It returns null on a
	 * malformed URL, an IO error or undecodable data. Android forbids network access on the main
	 * thread, so callers run it on a worker thread.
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
}
