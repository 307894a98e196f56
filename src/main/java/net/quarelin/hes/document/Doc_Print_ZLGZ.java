/*
 * Collects the details for a rectification notice and passes them to M_DocTask.create to produce
 * the document. onCreate binds the views, attaches the listeners and then prefills the form from
 * JSON strings and extras carried by the launching intent. The document button opens a Yes/No
 * dialog; Yes runs validateInfo, and only if every required field is filled does reportedData
 * start. reportedData runs on a background thread, where getWhStr, getDsrStr, getClyj and getCljd
 * turn the current field contents into the text values of the document.
 */
package net.quarelin.hes.document;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import cn.quarelin.library.framework.M_BaseActivity;
import cn.quarelin.library.services.M_DocTask;
import cn.quarelin.library.widgets.M_ChipView;
import cn.quarelin.library.widgets.M_DateTimeView;
import cn.quarelin.library.widgets.M_EditViewUnit;
import cn.quarelin.library.widgets.M_SpinnerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.Public_ControlToo.time.DateFormatUtils;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class Doc_Print_ZLGZ extends M_BaseActivity implements View.OnClickListener{
	private M_EditViewUnit txt_wsbh,txt_fzr,txt_dz,txt_wsdsr,txt_sfzh,txt_nl,txt_mz,txt_lxdh,txt_shxydm,txt_zw;
	private M_SpinnerView txt_jjlx;
	private M_DateTimeView txt_jcsj,txt_wcsj;
	private M_ChipView rdg_xb;
	private Button btn_document;
	private Toolbar toolbar_mother_visit;
	private String zlgzid;
	private EditText txt_wtclyj,txt_fxczyxwt;
	/**
	 * Set to "1" when the organisation's BJDDWJJLXDM is "17" or empty, otherwise "0". getDsrStr
	 * uses it to choose which label goes before the txt_fzr value.
	 */
	private String jjlx="";
	private Context mContext;
	protected static final String TAG = "Ceshidayin";
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

		}
	};
	/**
	 * Static, so the value outlives this activity instance and is overwritten each time initDatas
	 * reads WS_JDYJSID.
	 */
	public static String WS_JDYJSID="";
	/**
	 * Taken from the intent. It selects the toolbar logo and is the key looked up in
	 * R.array.dwlx_jck_coed to find the inspection-category name.
	 */
	private String JCKLX;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doc_print_zlgz);
		mContext = this;
		// The order matters: initEnevts and initDatas both dereference the view fields that
		// initViews assigns.
		initViews();
		initEnevts();
		initDatas();
	}

	private void initViews() {
		txt_wsdsr=(M_EditViewUnit)findViewById(R.id.txt_wsdsr);
		txt_sfzh=(M_EditViewUnit)findViewById(R.id.txt_sfzh);
		txt_dz=(M_EditViewUnit)findViewById(R.id.txt_dz);
		txt_lxdh=(M_EditViewUnit)findViewById(R.id.txt_lxdh);
		txt_fxczyxwt=(EditText)findViewById(R.id.txt_fxczyxwt);
		txt_fzr=(M_EditViewUnit)findViewById(R.id.txt_fzr);
		txt_nl=(M_EditViewUnit)findViewById(R.id.txt_nl);
		txt_mz=(M_EditViewUnit)findViewById(R.id.txt_mz);
		rdg_xb=(M_ChipView) findViewById(R.id.rdg_xb);
		txt_wsbh=(M_EditViewUnit)findViewById(R.id.txt_wsbh);
		txt_jjlx=(M_SpinnerView)findViewById(R.id.txt_jjlx);
		txt_shxydm=(M_EditViewUnit)findViewById(R.id.txt_shxydm);
		txt_zw=(M_EditViewUnit)findViewById(R.id.txt_zw);
		toolbar_mother_visit=(Toolbar)findViewById(R.id.toolbar_mother_visit);
		btn_document=(Button)findViewById(R.id.btn_document);
		txt_jcsj=(M_DateTimeView)findViewById(R.id.txt_jcsj);
		txt_wcsj=(M_DateTimeView) findViewById(R.id.txt_wcsj);
		txt_wtclyj=(EditText)findViewById(R.id.txt_wtclyj);


	}

	private void initEnevts() {
		btn_document.setOnClickListener(this);
		toolbar_mother_visit.setNavigationOnClickListener(view -> finish());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_document:
				// Pressing No only closes the dialog. Pressing Yes validates the form, and
				// reportedData runs only when validation passes.
				AlertDialog.Builder builder=new AlertDialog.Builder(this);
				builder.setTitle(R.string.alert_info_cj2).setIcon(R.mipmap.logo);
				builder.setPositiveButton(getResources().getString(R.string.yes),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (validateInfo()) {
							reportedData();
						}
					}
				}).setNegativeButton(getResources().getString(R.string.no),null);
				builder.create().show();
				break;
			default:
				break;
		}
	}

	private void initDatas() {
		try {
			// A missing key makes getString throw JSONException, which ends the rest of this
			// block. The toolbar logo below the catch is still set in that case.
			JSONObject selected_info=new JSONObject(getIntent().getStringExtra("SELECTED_INFO"));
			JSONObject selectd_org=new JSONObject(getIntent().getStringExtra("SELECTED_INFO_DW"));
			String RWLY=getIntent().getStringExtra("RWLY");
			JCKLX=getIntent().getStringExtra("JCKLX");
			// For example, BJDDWJJLXDM "17" or "" gives jjlx "1", while "05" gives "0".
			if("17".equals(selectd_org.getString("BJDDWJJLXDM"))||"".equals(selectd_org.getString("BJDDWJJLXDM"))){
				jjlx="1";
			}else{
				jjlx="0";
			}
			// The button is hidden for CXLX "YAYJ" or RWLY "JDRW", so in those cases the screen
			// can show the form but not submit it.
			if("YAYJ".equals(getIntent().getStringExtra("CXLX"))){
				btn_document.setVisibility(View.GONE);
			}
			if("JDRW".equals(RWLY)){
				btn_document.setVisibility(View.GONE);
			}
			String ZFXH=selected_info.getString("ZFXH");
			if(Utility.isNotNull(ZFXH)){
				txt_wsbh.setContent(ZFXH);
			}else{
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
				txt_wsbh.setContent(format.format(new Date(System.currentTimeMillis())));
			}
			WS_JDYJSID=selected_info.getString("WS_JDYJSID");
			// When zlgzid has no value, the form is prefilled from the CLYJ/XCBLXX extras and from
			// the organisation JSON.
			if(!Utility.isNotNull(zlgzid)){
				String CLYJ=getIntent().getStringExtra("CLYJ");
				String XCBLXX=getIntent().getStringExtra("XCBLXX");
				txt_fxczyxwt.setText(XCBLXX);
				txt_wtclyj.setText(CLYJ);
				txt_wsdsr.setContent(selectd_org.getString("BJDDW"));
				txt_fzr.setContent(selectd_org.getString("FDDBR"));
				txt_sfzh.setContent(selectd_org.getString("ZJHM"));
				txt_dz.setContent(selectd_org.getString("DZ"));
				txt_lxdh.setContent(selectd_org.getString("LXDH"));
				// The spinner, date and chip widgets take their content as a JSON string keyed by
				// the widget's own name.
				JSONObject jsonObject=new JSONObject();
				jsonObject.put("txt_jjlx",selectd_org.getString("BJDDWJJLXDM"));
				txt_jjlx.setViewContent(jsonObject.toString());
				JSONObject jsonObject1=new JSONObject();
				jsonObject1.put("txt_jcsj", cn.quarelin.library.common.Utility.getTodayDate(""));
				txt_jcsj.setViewContent(jsonObject1.toString());
				JSONObject jsonObject2=new JSONObject();
				jsonObject2.put("txt_wcsj", cn.quarelin.library.common.Utility.getTodayDate(""));
				txt_wcsj.setViewContent(jsonObject2.toString());
				// An empty result from CardIdValidate is treated as a valid ID number, and only
				// then are age and sex derived from it. SexisMan true stores "0", and anything
				// else stores "1".
				if("".equals(Utility.CardIdValidate(selectd_org.getString("ZJHM")))){
					txt_nl.setContent(Integer.toString(Utility.getAgeByIDcard(selectd_org.getString("ZJHM").trim())));
					if(Utility.SexisMan(selectd_org.getString("ZJHM").trim())){
						JSONObject object=new JSONObject();
						object.put("rdg_xb","0");
						rdg_xb.setViewContent(object.toString());
					}else{
						JSONObject object=new JSONObject();
						object.put("rdg_xb","1");
						rdg_xb.setViewContent(object.toString());
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Any JCKLX other than these four values leaves the toolbar without a logo.
		if("GGCS".equals(JCKLX)){
			toolbar_mother_visit.setLogo(getResources().getDrawable(R.drawable.vector_ggcs,null));
		}else if ("SHYYS".equals(JCKLX)) {
			toolbar_mother_visit.setLogo(getResources().getDrawable(R.drawable.vector_shyys,null));
		}else if ("XDCP".equals(JCKLX)) {
			toolbar_mother_visit.setLogo(getResources().getDrawable(R.drawable.vector_xdcp,null));
		}else if ("XX".equals(JCKLX)) {
			toolbar_mother_visit.setLogo(getResources().getDrawable(R.drawable.vector_xxws,null));
		}

	}

	/**
	 * Checks the fields in a fixed order and shows the message for the first empty one. The age
	 * field is prefilled only when the ID number validated, so otherwise the user has to type it.
	 */
	public boolean validateInfo(){
		if (txt_wsdsr.getContent().trim().isEmpty()) {
			showText(getResources().getString(R.string.doc_error01));
			return false;
		}
		if(txt_fzr.getContent().trim().isEmpty()){
			showText(getResources().getString(R.string.doc_error02));
			return false;
		}
		if(txt_nl.getContent().trim().isEmpty()){
			showText(getResources().getString(R.string.doc_error03));
			return false;
		}
		if(txt_jcsj.getContent().trim().isEmpty()){
			showText(getResources().getString(R.string.doc_error07));
			return false;
		}
		if(txt_wcsj.getContent().trim().isEmpty()){
			showText(getResources().getString(R.string.doc_error30));
			return false;
		}
		if(txt_lxdh.getContent().trim().isEmpty()){
			showText(getResources().getString(R.string.doc_error05));
			return false;
		}
		if(txt_dz.getContent().trim().isEmpty()){
			showText(getResources().getString(R.string.doc_error11));
			return false;
		}
		if(txt_fxczyxwt.getText().toString().trim().isEmpty()){
			showText(getResources().getString(R.string.doc_error27));
			return false;
		}
		return true;
	}

	private String getWhStr(){
		// Finds the position of JCKLX in the code array and reads the name at that same position
		// in a parallel name array. The current calendar year goes inside the brackets, and blank
		// spaces are left where the number is written by hand.
		int jckIndex=Utility.SearchStringArrayIndexWithValue(R.array.dwlx_jck_coed,JCKLX);
		String jckname = Utility.SearchStringArrayValue(R.array.dwlx_name_jcklx_jc, jckIndex);
		StringBuilder wh =new StringBuilder();
		wh.append(Login.WSWH_JGJC).append("卫")
				.append(jckname).append("责改通字[").append(Calendar.getInstance().get(Calendar.YEAR)).append("]").append("第  号");
		return wh.toString();
	}
	/**
	 * Joins the party's name, address, phone and responsible person into one comma-separated line.
	 * Sex, ethnicity and position are added only when present.
	 */
	private String getDsrStr() {
		StringBuilder stringBuilder=new StringBuilder();
		stringBuilder.append(txt_wsdsr.getContent())
				.append("，地址：").append(txt_dz.getContent());
		stringBuilder.append(",联系电话：").append(txt_lxdh.getContent());
		if("1".equals(jjlx)) {
			stringBuilder.append(",负责人姓名：").append(txt_fzr.getContent());
		}else {
			stringBuilder.append(",法定代表人（负责人）姓名：").append(txt_fzr.getContent());
		}
		try {
			// The sex is read back through the base class as JSON holding an rdg_xb key. "0"
			// becomes the male label and any other non-empty value becomes the female label.
			String xbTmp=getJsonFromActivityValues("rdg_xb");
			if(Utility.isNotNull(xbTmp)) {
				xbTmp=new JSONObject(xbTmp).getString("rdg_xb");
				if(Utility.isNotNull(xbTmp)){
					if("0".equals(xbTmp)){
						xbTmp="男";
					}else{
						xbTmp="女";
					}
					stringBuilder.append(",性别：").append(xbTmp);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(Utility.isNotNull(txt_mz.getContent())) {
			stringBuilder.append(",民族：").append(txt_mz.getContent());
		}
		if(Utility.isNotNull(txt_zw.getContent())) {
			stringBuilder.append(",职务：").append(txt_zw.getContent());
		}
		return stringBuilder.toString();

	}

	private String getClyj(String date,String jckname, String problemText) {
		String clyj = "";
		clyj = "本机关于 " + date + " 对你（单位）"
				+ jckname + "管理工作 进行了检查，发现存在以下问题：" + problemText;
		return clyj;
	}

	private String getCljd(String law,String dsr, String whNumber, String xcbljzsj,String jgcj) {
		String jcjd = "";
		// Joins the regulation text, the party, the document number, the deadline and the
		// receiving office into one sentence.
		jcjd = "违反了" + law + "的规定，现责令你（单位） " +  dsr
				+ " 按照《卫生监督意见书》编号：" + whNumber + " 要求改正，并在"+xcbljzsj+"前将整改报告报至 "+jgcj;
		return jcjd;
	}

	private void reportedData() {
		// Uses R.array.dwlx_name_jcklx, while getWhStr uses R.array.dwlx_name_jcklx_jc. Both are
		// indexed by the same JCKLX position.
		final String jckname=Utility.SearchStringArrayValue(R.array.dwlx_name_jcklx, Utility.SearchStringArrayIndexWithValue(R.array.dwlx_jck_coed,JCKLX));
		StringBuilder WS_JDJGID=new StringBuilder();
		// Combines the user's organisation name, the category name and a fixed suffix. This is
		// passed to getCljd as the office that receives the rectification report.
		WS_JDJGID.append(Login.UserOrgName).append(jckname).append("监督处");
		// The waiting dialog is shown before the thread starts and is dismissed in the thread's
		// finally block, whether the document task succeeds or fails.
		Utility.PopupWaitingDialog(mContext);
		new Thread() {
			public void run() {
				// Gives this worker thread a message loop. Looper.loop at the end then blocks the
				// thread while that loop runs.
				Looper.prepare();
				Message message = new Message();
				try {
					JSONObject wsmc = new JSONObject();
					wsmc.put("文号",getWhStr());
					wsmc.put("当事人",getDsrStr());
					// The inspection date and the completion deadline are converted by
					// DateFormatUtils before they go into the sentences.
					wsmc.put("处理依据",getClyj(DateFormatUtils.getDateStringChinse(txt_jcsj.getContent()),jckname,txt_fxczyxwt.getText().toString().trim()));
					wsmc.put("处理决定",getCljd(txt_wtclyj.getText().toString().trim(),txt_wsdsr.getContent(),txt_wsbh.getContent(),DateFormatUtils.getDateStringChinse(txt_wcsj.getContent()),WS_JDJGID.toString()));
					wsmc.put("联系人",Login.FullUserName);
					wsmc.put("电话",Login.LXDH);
					wsmc.put("地址",Login.ADDRINFO);
					Utility.UrlUpload(Utility.getImage(Login.ORGPATH), 1);
					JSONObject bm = new JSONObject();
					bm.put("卫健委",Login.ORGNAME_XKCF+"（盖章）");
					// The template name is passed twice, followed by an empty JSON object, the
					// text values, the seal values and an image path.
					M_DocTask.create(Doc_Print_ZLGZ.this,"38.责令改正通知书", "38.责令改正通知书", new JSONObject(), wsmc, bm, "/sdcard/gz.png");
				} catch (Exception e) {
					// On any exception, the failure text from resources is put on the message and
					// sent to mHandler.
					message.obj = getResources().getString(R.string.report_failure_gz);
					mHandler.sendMessage(message);
					e.printStackTrace();
				} finally {
					if(Utility.M00_AlertDialog.isShowing()){
						Utility.M00_AlertDialog.dismiss();
					}
				}
				Looper.loop();
			}
		}.start();
	}
}
