/*
 * Collects the details of an unlicensed unit on a form screen and uploads them. onCreate wires
 * each read-only selector field either to a pick-list dialog or, for the address, to the
 * Query_Address screen, whose result arrives in onActivityResult. Each chosen code is kept in a
 * field next to its visible name, and a JSON string in the SELECTED_INFO_DW extra can prefill
 * both. Submitting asks for confirmation, runs validateInfo, then posts ReportData, which uploads
 * the JSON from retrieveForm on a worker thread. The speciality code must be picked before the
 * unit category, because it decides which category arrays are used.
 */
package net.quarelin.hes.unlicensed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.Iterator;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;
import net.quarelin.hes.core.Query_Address;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 无证单位信息录入页面
 */
public class M12_WZ_DW extends BaseActivity {
	private EditText txt_xm;  //姓名
	private EditText txt_dz;  //经营地址
	private EditText txt_zjmc; //证件名称
	private EditText txt_zjhm; //证件号码
	private EditText txt_card; //身份证号码
	private EditText txt_jjlx; //经济类型
	private EditText txt_frxm; //法人姓名
	private EditText txt_zylx; //专业类型
	private EditText txt_dwlb; //单位类别
	/**
	 * Set only from the Query_Address result; validateInfo requires it and retrieveForm sends it
	 * as BUS_ADDR_CODE.
	 */
	private String address_id; //经营地址id
	private String ID;     //id
	private String ID_GJ;  //国家id
	private String jjlx_code;  //经济类型码
	private String wzxy_code;  //单位类别码
	/**
	 * A value of "01" routes validation and upload to txt_card; any other value routes them to
	 * txt_zjhm.
	 */
	private String zjbm;  //证件编码
	/**
	 * Picks which pair of unit-category name and code arrays the category dialog and the prefill
	 * use.
	 */
	private String zylb_coed; //专业编码
	/**
	 * Sent as JYDZGUID; comes from the address result or from the prefilled JSON.
	 */
	private String address_code; //经营地址码
	private String Grxx; //单位信息
	/**
	 * Holds the list shown by the last category dialog; if zylb_coed matches none of the six known
	 * codes, it keeps its earlier value, which is null on first use.
	 */
	private String dwlb[]; //单位类别
	/**
	 * Request code matched in onActivityResult to tell the address result apart.
	 */
	private static final int REQUEST_FROM_ADDRESS = 1;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m12_wz_dw);

		initTitlebar(M12_WZ_DW.this, "无证单位", true);

		txt_xm = (EditText) findViewById(R.id.txt_xm);
		txt_dz = (EditText) findViewById(R.id.txt_dz);		
		txt_zjmc = (EditText) findViewById(R.id.txt_zjmc);
		txt_zjhm = (EditText) findViewById(R.id.txt_zjhm);
		txt_card = (EditText) findViewById(R.id.txt_card);	
		txt_jjlx = (EditText) findViewById(R.id.txt_jjlx);
		txt_frxm = (EditText) findViewById(R.id.txt_frxm);
		txt_card.setVisibility(View.GONE);
		Button btn_submit = (Button) findViewById(R.id.btn_submit);		
		// 专业类型select
		txt_zylx = (EditText) findViewById(R.id.txt_zylx);
		//单位类别select
		txt_dwlb = (EditText) findViewById(R.id.txt_dwlb);
		// Not focusable, so a tap opens the pick-list instead of the keyboard; the other selector
		// fields use the same pattern.
		txt_zylx.setFocusable(false);
		txt_zylx.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		new AlertDialog.Builder(M12_WZ_DW.this)
		.setCancelable(true)
		.setTitle(R.string.zylx_1)
		.setIcon(R.drawable.logo_tbxx)
		.setItems(getResources().getStringArray(R.array.dwlx_wz_name),new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
		// The name and code arrays are parallel, so one index from the dialog reads both; for
		// example, which = 2 takes the third name and the third code.
		txt_zylx.setText(getResources().getStringArray(R.array.dwlx_wz_name)[which]);
		zylb_coed = getResources().getStringArray(R.array.dwlx_wz_coed)[which];	
		// The category lists depend on the speciality, so an earlier category choice is cleared
		// and must be picked again.
		txt_dwlb.setText("");
		wzxy_code = "";
		dialog.dismiss();
		}
		})
		.show();
		}
		});

		//经济类型Select
		txt_jjlx.setFocusable(false);
		txt_jjlx.setOnClickListener(new View.OnClickListener() {	
		@Override
		public void onClick(View v) {	
		new AlertDialog.Builder(M12_WZ_DW.this)
		.setCancelable(true)
		.setTitle(R.string.xzjjlx)
		.setIcon(R.drawable.logo_tbxx)
		.setItems(getResources().getStringArray(R.array.jjlx_k),new DialogInterface.OnClickListener() {					
		@Override
		public void onClick(DialogInterface dialog, int which) {		        
		//选择的经济类型
		txt_jjlx.setText(getResources().getStringArray(R.array.jjlx_k)[which]);
		//选择的经济类型代码
		jjlx_code = getResources().getStringArray(R.array.jjlx_v)[which];
		dialog.dismiss();
		}					
		})
		.show();
		}
		});

		//单位类别Select
		txt_dwlb.setFocusable(false);
		txt_dwlb.setOnClickListener(new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
		//判断专业类型字段是否为空,为空给出提示
		if(!Utility.isNotNull(txt_zylx.getText().toString())){
		Toast.makeText(M12_WZ_DW.this,"专业类型不能为空，请先选择专业类型",Toast.LENGTH_LONG).show();
		}else{
		/**
		 * 根据专业类型，选择不同的单位类别
		 */
			if ("01".equals(zylb_coed)) {
				dwlb = getResources().getStringArray(R.array.dwlb);
				} else if ("02".equals(zylb_coed)) {
				dwlb = getResources().getStringArray(R.array.shyysdwlb);
				} else if ("04".equals(zylb_coed)) {
				dwlb = getResources().getStringArray(R.array.sy_dwlb5);
				} else if ("0701".equals(zylb_coed)) {
				dwlb = getResources().getStringArray(R.array.sy_dwlb8);
				} else if ("0704".equals(zylb_coed)) {
				dwlb = getResources().getStringArray(R.array.sy_dwlb10);
				} else if ("06".equals(zylb_coed)) {
				dwlb = getResources().getStringArray(R.array.wzxy_type);
				}
		new AlertDialog.Builder(M12_WZ_DW.this)
		.setCancelable(true)
		.setTitle(R.string.zjmc_1)
		.setIcon(R.drawable.logo_tbxx)
		.setItems(dwlb, new DialogInterface.OnClickListener() {					
		@Override
		public void onClick(DialogInterface dialog, int which) {    
		// The same branch order as above keeps the code array parallel to the list that was shown.
		if ("01".equals(zylb_coed)) {
		//选择的单位类别文字
		txt_dwlb.setText(getResources().getStringArray(R.array.dwlb)[which]);
		//选择的单位类别代码
		wzxy_code = getResources().getStringArray(R.array.dwlb_code)[which];						
		} else if ("02".equals(zylb_coed)) {
		//选择的单位类别文字
		txt_dwlb.setText(getResources().getStringArray(R.array.shyysdwlb)[which]);
		//选择的单位类别代码
		wzxy_code = getResources().getStringArray(R.array.shyysdwlbcode)[which];						
		} else if ("04".equals(zylb_coed)) {
		//选择的单位类别文字
		txt_dwlb.setText(getResources().getStringArray(R.array.sy_dwlb5)[which]);
		//选择的单位类别代码
		wzxy_code = getResources().getStringArray(R.array.sy_dwlb_code5)[which];						
		} else if ("0701".equals(zylb_coed)) {
		//选择的单位类别文字
		txt_dwlb.setText(getResources().getStringArray(R.array.sy_dwlb8)[which]);
		//选择的单位类别代码
		wzxy_code = getResources().getStringArray(R.array.sy_dwlb_code8)[which];						
		}else if ("0704".equals(zylb_coed)) {
		//选择的单位类别文字
		txt_dwlb.setText(getResources().getStringArray(R.array.sy_dwlb10)[which]);
		//选择的单位类别代码
		wzxy_code = getResources().getStringArray(R.array.sy_dwlb_code10)[which];						
		} else if ("06".equals(zylb_coed)) {
		//选择的单位类别文字
		txt_dwlb.setText(getResources().getStringArray(R.array.wzxy_type)[which]);
		//选择的单位类别代码
		wzxy_code = getResources().getStringArray(R.array.wzxy_code)[which];						
		}
		dialog.dismiss();
		}					
		})
		.show();
		}
		}
		});

		//经营地址Select
		txt_zylx.setFocusable(false);
		txt_dz.setFocusable(false);
		txt_dz.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		//跳转至经营地址选择Activity
		Intent intent = new Intent();
		intent.setClass(M12_WZ_DW.this, Query_Address.class);
		// The picked address comes back through onActivityResult under REQUEST_FROM_ADDRESS.
		startActivityForResult(intent, REQUEST_FROM_ADDRESS);
		}
		});

		//证件类型select
		txt_zjmc.setFocusable(false);
		txt_zjmc.setOnClickListener(new View.OnClickListener() {		
		@Override
		public void onClick(View v) {	
		new AlertDialog.Builder(M12_WZ_DW.this)
		.setCancelable(true)
		.setTitle(R.string.zjmc_1)
		.setIcon(R.drawable.logo_tbxx)
		.setItems(getResources().getStringArray(R.array.sfz_type),new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
		txt_zjmc.setText(getResources().getStringArray(R.array.sfz_type)[which]);
		zjbm = getResources().getStringArray(R.array.sfz_type1)[which];				 
		// The first card type shows the ID-card field, and every other type shows the generic
		// number field.
		if(which == 0){					
		handler.post(new Runnable(){
		@Override
		public void run() {								
		txt_zjhm.setVisibility(View.GONE);
		txt_card.setVisibility(View.VISIBLE);
		// The hidden field is emptied so that no number from the earlier card type stays behind.
		txt_zjhm.setText("");
		}						
		});      
		}else{					
		handler.post(new Runnable(){
		@Override
		public void run() {								
		txt_card.setVisibility(View.GONE);
		txt_zjhm.setVisibility(View.VISIBLE);					
		txt_card.setText("");
		}						
		});	
		}
		dialog.dismiss();
		}					
		})
		.show();
		}
		});

		//提交数据
		btn_submit.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		new AlertDialog.Builder(M12_WZ_DW.this)
		.setTitle("请确认是否上报无证单位信息")		
		.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
		// Validation runs only after the user confirms; on failure validateInfo has already shown
		// a toast and nothing is posted.
		if (validateInfo()) {
				handler.post(ReportData);
				}
				

				}
				})
				.setNegativeButton(getResources().getString(R.string.no), null)
				.show();
				}
				});

				// 获取补齐无证单位信息中传递过来数据
				Grxx = this.getIntent().getStringExtra("SELECTED_INFO_DW");
				// Prefill for editing an existing record; the JSON carries ID and ID_GJ, which
				// retrieveForm later sends back.
				if (Utility.isNotNull(Grxx)) {
				try {
				JSONObject jsonObj = new JSONObject(Grxx);
					// getString throws on a missing key, so prefill stops at the first absent
					// field and the catch only logs it, leaving the fields set before it filled.
					ID = jsonObj.getString("ID");
					ID_GJ = jsonObj.getString("ID_GJ");
					txt_xm.setText(jsonObj.getString("COMP_NAME"));
					txt_dz.setText(jsonObj.getString("BUS_ADDR"));
					txt_card.setText(jsonObj.getString("IDCARD"));
					// Turns the stored code back into its display name: it finds the code's index
					// in sfz_type1 and then reads sfz_type at that index.
					txt_zjmc.setText(Utility.SearchStringArrayValue(R.array.sfz_type,Utility.SearchStringArrayIndexWithValue(R.array.sfz_type1, jsonObj.getString("CARD_TYPE"))));
					txt_frxm.setText(jsonObj.getString("PRINCIPAL"));
					// The card type code decides which number field is checked and sent.
					zjbm = jsonObj.getString("CARD_TYPE");
					// The stored code picks which number field is visible, so the card number
					// lands in the field that validation and upload will read.
					if ("01".equals(jsonObj.getString("CARD_TYPE"))) {
					txt_card.setVisibility(View.VISIBLE);
					txt_zjhm.setVisibility(View.GONE);
					txt_card.setText(jsonObj.getString("IDCARD"));
					} else {
					txt_card.setVisibility(View.GONE);
					txt_zjhm.setVisibility(View.VISIBLE);
					txt_zjhm.setText(jsonObj.getString("IDCARD"));	
					}
					
					address_code = jsonObj.getString("JYDZGUID");
					jjlx_code = jsonObj.getString("ECONOMIC_CODE");
					//回显经济类型名称
					txt_jjlx.setText(Utility.SearchStringArrayValue(R.array.jjlx_k,Utility.SearchStringArrayIndexWithValue(R.array.jjlx_v, jsonObj.getString("ECONOMIC_CODE"))));
					zylb_coed = jsonObj.getString("SPEC_CODE");
					txt_zylx.setText(Utility.SearchStringArrayValue(R.array.dwlx_wz_name,Utility.SearchStringArrayIndexWithValue(R.array.dwlx_wz_coed, jsonObj.getString("SPEC_CODE"))));
					//回显单位类别类型
					if ("01".equals(zylb_coed)) {
					// The category code is turned into a name through the array pair for this
					// speciality, the same pairs the category dialog uses.
					txt_dwlb.setText(Utility.SearchStringArrayValue(R.array.dwlb,Utility.SearchStringArrayIndexWithValue(R.array.dwlb_code, jsonObj.getString("COMP_TYPE"))));
					wzxy_code = jsonObj.getString("COMP_TYPE");
					} else if ("02".equals(zylb_coed)) {
					txt_dwlb.setText(Utility.SearchStringArrayValue(R.array.shyysdwlb,Utility.SearchStringArrayIndexWithValue(R.array.shyysdwlbcode, jsonObj.getString("COMP_TYPE"))));
					wzxy_code = jsonObj.getString("COMP_TYPE");
					} else if ("04".equals(zylb_coed)) {
					txt_dwlb.setText(Utility.SearchStringArrayValue(R.array.sy_dwlb5,Utility.SearchStringArrayIndexWithValue(R.array.sy_dwlb_code5, jsonObj.getString("COMP_TYPE"))));
					wzxy_code = jsonObj.getString("COMP_TYPE");
					} else if ("0701".equals(zylb_coed)) {
					txt_dwlb.setText(Utility.SearchStringArrayValue(R.array.sy_dwlb8,Utility.SearchStringArrayIndexWithValue(R.array.sy_dwlb_code8, jsonObj.getString("COMP_TYPE"))));
					wzxy_code = jsonObj.getString("COMP_TYPE");
					} else if ("0704".equals(zylb_coed)) {
					txt_dwlb.setText(Utility.SearchStringArrayValue(R.array.sy_dwlb10,Utility.SearchStringArrayIndexWithValue(R.array.sy_dwlb_code10, jsonObj.getString("COMP_TYPE"))));
					wzxy_code = jsonObj.getString("COMP_TYPE");
					} else if ("06".equals(zylb_coed)) {
					txt_dwlb.setText(Utility.SearchStringArrayValue(R.array.wzxy_type,Utility.SearchStringArrayIndexWithValue(R.array.wzxy_code, jsonObj.getString("COMP_TYPE"))));
					wzxy_code = jsonObj.getString("COMP_TYPE");
					}
					} catch (JSONException e) {
					e.printStackTrace();
					}
					}
					}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
	super.onActivityResult(requestCode, resultCode, returnIntent);
	switch (requestCode) {
	case REQUEST_FROM_ADDRESS:
	// Any result other than OK leaves the earlier address, id and code unchanged.
	if (resultCode == Activity.RESULT_OK) {
	txt_dz.setText(returnIntent.getStringExtra("address_detail"));
	address_id = returnIntent.getStringExtra("address_id");		
	address_code = returnIntent.getStringExtra("address_code");
	}
	}
	}

	// 验证相关信息是否填写，true表示填写完整
	public boolean validateInfo() {
	// 姓名
	if ("".equals(txt_xm.getText().toString())) {	
	// Checks run in a fixed order and stop at the first failure with a single toast; only an
	// exactly empty text fails, because nothing is trimmed here.
	Toast.makeText(M12_WZ_DW.this, "姓名不得为空",Toast.LENGTH_LONG).show();
	return false;
	}
	// 经营地址
	if ("".equals(txt_dz.getText().toString())) {
	Toast.makeText(M12_WZ_DW.this, "经营地址不得为空",Toast.LENGTH_LONG).show();
	return false;
	}
	// 经营地址编码
	if ("".equals(address_id)) {
	Toast.makeText(M12_WZ_DW.this, "经营地址不得为空",Toast.LENGTH_LONG).show();
	return false;
	}
	// 证件名称
	if ("".equals(txt_zjmc.getText().toString())) {		
	Toast.makeText(M12_WZ_DW.this, "证件名称不能为空", Toast.LENGTH_LONG).show();
	return false;
	}

	// For any card type except "01", only a non-empty number is required, with no format check.
	if (!"01".equals(zjbm)) {
					if ("".equals(txt_zjhm.getText().toString())) {
					Toast.makeText(M12_WZ_DW.this,getResources().getString(R.string.t07error12_2),Toast.LENGTH_LONG).show();
					return false;
					}
					}
					// 身份证数据验证
					if ("01".equals(zjbm)) {
					String cardid = txt_card.getText().toString().trim();
					// 验证身份证号码
					String msg = Utility.CardIdValidate(cardid);
					if (!msg.equals("")) {
					Toast.makeText(M12_WZ_DW.this, msg, Toast.LENGTH_SHORT)
					.show();
					return false;
					}
					}
					return true;
					}

					// 返回相应json字段
					public String retrieveForm() throws JSONException {
					// ID and ID_GJ are added only when present, so a new record is sent without
					// them; org.json's put with a null value adds no key, so an unpicked code is
					// left out.
					JSONObject jsonstr = new JSONObject();
					if (Utility.isNotNull(ID)) {
					jsonstr.put("ID", ID);
					}
					if (Utility.isNotNull(ID_GJ)) {
					jsonstr.put("ID_GJ", ID_GJ);
					}
					jsonstr.put("COMP_NAME", txt_xm.getText().toString());
					jsonstr.put("PRINCIPAL", txt_frxm.getText().toString());
					jsonstr.put("ECONOMIC_CODE", jjlx_code);
					jsonstr.put("BUS_ADDR_CODE", address_id);
					// Always sent as "0" from this form.
					jsonstr.put("INFO_UNKNOWN", "0");
					jsonstr.put("JYDZGUID", address_code);
					jsonstr.put("BUS_ADDR", txt_dz.getText().toString());
					// 证件名称编码
					jsonstr.put("CARD_TYPE", zjbm);					
					// The same zjbm rule as in validateInfo decides which field supplies IDCARD.
					if("01".equals(zjbm)){
					jsonstr.put("IDCARD", txt_card.getText().toString());
					}else{
					jsonstr.put("IDCARD", txt_zjhm.getText().toString());
					}
					jsonstr.put("SPEC_CODE", zylb_coed);
					jsonstr.put("COMP_TYPE", wzxy_code);
					return jsonstr.toString();
					}

					/**
					* 上传服务器的执行线程，开启上传子线程
					*/
					Runnable ReportData = new Runnable() {
						// Posted on the inherited handler after validation; it shows the waiting
						// dialog and then starts the upload thread.
						@Override
						public void run() {
						// 弹出进度条
						PopupWaitingDialog();

						// Upload runs off the main thread. Looper.prepare lets this thread build
						// AlertDialogs and Toasts from the server reply, and Looper.loop at the
						// end keeps the thread alive until a shown dialog is answered.
						new Thread() {
						@Override
						public void run() {
						Looper.prepare();
						// Used only by the catch path to hand the failure text to the handler as
						// msg.obj.
						Message msg = new Message();
						// Set only when a result dialog is shown; the thread enters Looper.loop
						// only then, so it stays alive until that dialog's button quits the
						// looper.
						boolean shown = false;
						try {
						// For example, a form of {"COMP_NAME":"A"} becomes
						// WZ=%7B%22COMP_NAME%22%3A%22A%22%7D, followed by &USER= and the encoded
						// user.
						String UploadInfo = URLEncoder.encode(retrieveForm(), "UTF-8");
						String URL = "WZ=" + UploadInfo + "&USER=" + URLEncoder.encode(Utility.user_selstion(), "UTF-8");
						String result = DataService.InvokeGJ("r1/mobile/WZ_SB?", URL);
						// A reply that is not JSON, or that has no CODE key, throws and ends in
						// the catch, like a failed call.
						JSONObject jsonRes = new JSONObject(result);
						/**
						* 根据返回码编号，进行相应处理
						* 返回码：000：成功;998：字段验证不通过;其他：失败
						*/
						if ("000".equals(jsonRes.getString("CODE"))) {
						new AlertDialog.Builder(M12_WZ_DW.this)
						.setTitle("信息上报成功")									
						.setCancelable(false)
						.setPositiveButton(getResources().getString(R.string.yes),
						new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
						int which) {
						Intent intent = new Intent();
						// The caller receives RESULT_CANCELED together with an empty intent.
						M12_WZ_DW.this.setResult(Activity.RESULT_CANCELED,
						intent);
						M12_WZ_DW.this.finish();
						dialog.dismiss();
						// Ends Looper.loop, so the upload thread can finish after this dialog
						// closes.
						Looper.myLooper().quit();

						}
						}).setNegativeButton(null, null).show();
						shown = true;

						} else if ("998".equals(jsonRes.getString("CODE"))) {
						// When V_RESULT is empty, no dialog is built, shown stays false, and the
						// thread ends without looping.
						if (Utility.isNotNull(jsonRes.getString("V_RESULT"))) {
						Iterator<?> itr = jsonRes.keys();
						StringBuilder builder = new StringBuilder();
						int i = 1;
						while (itr.hasNext()) {
						String key = (String) itr.next();
						// indexOf == 0 means the key starts with "V_"; V_RESULT itself is only
						// used as the flag checked above.
						if ((key.indexOf("V_") == 0)
						&& !"V_RESULT".equals(key)) {
						String curData = jsonRes.getString(key)
						+ "";
						// Numbers each message in the order keys() returns them, for example
						// "1、first\n2、second\n".
						builder.append(i).append("、")
						.append(curData).append("\n");
						i++;
						}
						}
						new AlertDialog.Builder(M12_WZ_DW.this)
						.setTitle("字段验证不通过，请核实以下数据")
						.setMessage(builder.toString())
						.setCancelable(false)
						.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(
						DialogInterface dialog, int which) {
						dialog.dismiss();
						// Same role as in the success dialog: it releases the looper so the thread
						// can end.
						Looper.myLooper().quit();
						return;
						}
						}).setNegativeButton(null, null).show();
						shown = true;
						}
						} else {
						// Any other CODE hands the failure text to the handler; the progress
						// dialog is still closed in finally.
						handler.post(new Runnable() {
						@Override
						public void run() {
						Message msg = new Message();
						msg.obj = getResources().getString(R.string.report_no_success);
						handler.sendMessage(msg);
						}
						});
						}
						} catch (Exception e) {
						// 上报失败
						msg.obj = getResources().getString(R.string.report_no_success);
						handler.sendMessage(msg);
						e.printStackTrace();
						} finally {
						// 上传完后关闭进度条
						if (M00_AlertDialog.isShowing()) {
						M00_AlertDialog.dismiss();
						}
						}
						if (shown) {
						Looper.loop();
						}
						}

						}.start();

						}
						};
					}
