/*
 * Shows a form inside an inflated layout, fills it from a JSON record and reads it back as a JSON
 * string. SetrunnableUi parses the record and posts runnableUi to a Handler, which pushes each
 * value into its widget and then calls iniw so the visible sections match the record's COMP_TYPE.
 * Changing the unit-type radio group also calls iniw. retrieveForm uses the same four codes to
 * decide which keys carry widget values and which are written blank. validateInfo checks only the
 * YYZT radio group and scrolls to it when it has no value.
 */
package net.quarelin.hes.files.t30;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import java.util.Iterator;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.files.t00.Paternal_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.CheckBox_Singlecase_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_time_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.RadioButto_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.ScrollViewuUtil.ScrollView_Util;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class m01_dkgl_zybfsws_LinearLayout extends Paternal_LinearLayout{

	private EditText_LinearLayout m01_zyjk_zgzgs;
	private EditText_LinearLayout m01_zyjk_ywrys;
	private EditText_LinearLayout m01_zyjk_qzwprys;
	/**
	 * Static, so each newly constructed instance replaces it; runnableUi, retrieveForm and the
	 * listener in every instance read whichever view was assigned last.
	 */
	public static RadioButto_LinearLayout m01_zyjk_dwlb;
	private CheckBox_Singlecase_LinearLayout m01_zyjk_cplb;
	private CheckBox_Singlecase_LinearLayout m01_zyjk_zyzd;
	private RadioButto_LinearLayout m01_zyjk_fwpj;
	private CheckBox_Singlecase_LinearLayout m01_zyjk_fswsjsfw;
	private EditText_LinearLayout m01_zyjk_fswsjsfwzyjsrs;
	private EditText_LinearLayout m01_zyjk_zyjkjczyjsrs;
	private EditText_LinearLayout m01_zyjk_zyzlyszyjsrs;
	private EditText_LinearLayout m01_zyjk_zybzdzyjsrs;
	private EditText_LinearLayout m01_zyjk_jyzybzdzg;
	private EditText_LinearLayout m01_zyjk_zzzsh;
	private RadioButto_LinearLayout m01_crbfz_jgzzzqk;
	private EditText_time_LinearLayout m01_crbfz_zzzsblrq;
	private EditText_time_LinearLayout m01_crbfz_zzzsjzrq;
	private RadioButto_LinearLayout m01_crbfz_yyzt;
	private LinearLayout linearlayout_zyjkjc;
	private LinearLayout linearlayout_zybzd;
	private LinearLayout linearlayout_fswsjsfw;
	private LinearLayout linearlayout_rydzz;
	private LinearLayout linearlayout_jgzzdpzqk;
	/**
	 * Last record parsed by SetrunnableUi; runnableUi reads it when the handler runs the post, so
	 * it is assigned before posting.
	 */
	private JSONObject jsonDwxx;
	/**
	 * Record key kept from the last load and sent back by retrieveForm; it starts empty, so a form
	 * that never loaded a record sends "".
	 */
	private String ID_GJ="";
	
	//handler控制UI
    Runnable runnableUi=new Runnable(){
              // Each getString throws JSONException when its key is missing, and the catch below
              // then skips every later step, including iniw and the ID_GJ update, leaving those
              // widgets with their old content.
              @Override
              public void run() {
            	  //更新界面
            	  try {
            		  m01_zyjk_zgzgs.SetEditText(jsonDwxx.getString("ZGZGS"));
            		  m01_zyjk_ywrys.SetEditText(jsonDwxx.getString("YWRYS"));
            		  m01_zyjk_qzwprys.SetEditText(jsonDwxx.getString("WPRYS"));
            		  m01_zyjk_dwlb.SetRadioButton(jsonDwxx.getString("COMP_TYPE"));
            		  m01_zyjk_cplb.SetCheckBox(jsonDwxx);
            		  m01_zyjk_zyzd.SetCheckBox(jsonDwxx);
            		  m01_zyjk_fwpj.SetRadioButton(jsonDwxx.getString("YWFW_JSFW_FHPJ_ZZDJ"));
            		  m01_zyjk_fswsjsfw.SetCheckBox(jsonDwxx);
					  m01_zyjk_fswsjsfwzyjsrs.SetEditText(jsonDwxx.getString("RYZZ_1"));
					  m01_zyjk_zyjkjczyjsrs.SetEditText(jsonDwxx.getString("RYZZ_2_1"));
					  m01_zyjk_zyzlyszyjsrs.SetEditText(jsonDwxx.getString("RYZZ_2_2"));
					  m01_zyjk_zybzdzyjsrs.SetEditText(jsonDwxx.getString("RYZZ_3_1"));
					  m01_zyjk_jyzybzdzg.SetEditText(jsonDwxx.getString("RYZZ_3_2"));
					  m01_zyjk_zzzsh.SetEditText(jsonDwxx.getString("ZZZSH"));
					  m01_crbfz_jgzzzqk.SetRadioButton(jsonDwxx.getString("ZSZT"));
					  m01_crbfz_zzzsblrq.SetEditText(jsonDwxx.getString("OPERATE_DATE"));
					  m01_crbfz_zzzsjzrq.SetEditText(jsonDwxx.getString("YXQJZ"));
					  m01_crbfz_yyzt.SetRadioButton(jsonDwxx.getString("YYZT"));
					  // The YYZT group stays hidden while the record's YYZT is "0" and shows for
					  // any other value; init also preselects "0".
					  if("0".equals(jsonDwxx.getString("YYZT"))){
						  m01_crbfz_yyzt.setVisibility(View.GONE);
					  }else{
						  m01_crbfz_yyzt.setVisibility(View.VISIBLE);

					  }
					  // Runs after COMP_TYPE was pushed into the radio group, so the sections
					  // shown match the loaded record rather than the previous selection.
					  iniw(jsonDwxx.getString("COMP_TYPE"));
					  // A literal "null" text in any letter case is stored as an empty string, so
					  // retrieveForm sends "" instead of the word.
					  ID_GJ = jsonDwxx.getString("ID_GJ").equalsIgnoreCase("null")?
							  "":jsonDwxx.getString("ID_GJ");
		    		} catch (JSONException e) {
					e.printStackTrace();
		    		}
              }
    };

	/**
	 * Created in the constructor, so posted updates run on the looper of the thread that
	 * constructed this view.
	 */
	private Handler handler;
	
	public m01_dkgl_zybfsws_LinearLayout(Context context) {
		super(context);
		// Inflates with this as root so the form widgets become children of this layout and init
		// can find them by id.
		View view = LayoutInflater.from(context).inflate(R.layout.m01_dkgl_09_zybfzws_fragment_lrxx, this);
		init(view);
		handler = new Handler();
	}
	private void init(View view){
		m01_zyjk_zgzgs = (EditText_LinearLayout) view.findViewById(R.id.m01_zyjk_zgzgs);
		m01_zyjk_ywrys = (EditText_LinearLayout) view.findViewById(R.id.m01_zyjk_ywrys);
		m01_zyjk_qzwprys = (EditText_LinearLayout) view.findViewById(R.id.m01_zyjk_qzwprys);
		m01_zyjk_dwlb = (RadioButto_LinearLayout) view.findViewById(R.id.m01_zyjk_dwlb);
		m01_zyjk_cplb = (CheckBox_Singlecase_LinearLayout)view.findViewById(R.id.m01_zyjk_cplb);
		m01_zyjk_zyzd = (CheckBox_Singlecase_LinearLayout)view.findViewById(R.id.m01_zyjk_zyzd);
		m01_zyjk_fwpj = (RadioButto_LinearLayout) view.findViewById(R.id.m01_zyjk_fwpj);
		m01_zyjk_fswsjsfw = (CheckBox_Singlecase_LinearLayout)view.findViewById(R.id.m01_zyjk_fswsjsfw);
		m01_zyjk_fswsjsfwzyjsrs = (EditText_LinearLayout) view.findViewById(R.id.m01_zyjk_fswsjsfwzyjsrs);
		m01_zyjk_zyjkjczyjsrs = (EditText_LinearLayout) view.findViewById(R.id.m01_zyjk_zyjkjczyjsrs);
		m01_zyjk_zyzlyszyjsrs = (EditText_LinearLayout) view.findViewById(R.id.m01_zyjk_zyzlyszyjsrs);
		m01_zyjk_zybzdzyjsrs = (EditText_LinearLayout) view.findViewById(R.id.m01_zyjk_zybzdzyjsrs);
		m01_zyjk_jyzybzdzg = (EditText_LinearLayout) view.findViewById(R.id.m01_zyjk_jyzybzdzg);
		m01_zyjk_zzzsh = (EditText_LinearLayout) view.findViewById(R.id.m01_zyjk_zzzsh);
		m01_crbfz_jgzzzqk = (RadioButto_LinearLayout) view.findViewById(R.id.m01_crbfz_jgzzzqk);
		m01_crbfz_zzzsblrq = (EditText_time_LinearLayout) view.findViewById(R.id.m01_crbfz_zzzsblrq);
		m01_crbfz_zzzsjzrq = (EditText_time_LinearLayout) view.findViewById(R.id.m01_crbfz_zzzsjzrq);
		m01_crbfz_yyzt = (RadioButto_LinearLayout) view.findViewById(R.id.m01_crbfz_yyzt);
		// Preselects "0" so YYZT has a value before any record loads; validateInfo fails only when
		// this group reports none.
		m01_crbfz_yyzt.SetRadioButton("0");
		linearlayout_zyjkjc=(LinearLayout) view.findViewById(R.id.linearlayout_zyjkjc);
		linearlayout_zybzd=(LinearLayout) view.findViewById(R.id.linearlayout_zybzd);
		linearlayout_fswsjsfw=(LinearLayout) view.findViewById(R.id.linearlayout_fswsjsfw);
		linearlayout_rydzz=(LinearLayout) view.findViewById(R.id.linearlayout_rydzz);
		linearlayout_jgzzdpzqk=(LinearLayout) view.findViewById(R.id.linearlayout_jgzzdpzqk);
	    // Maps the checked id to a unit-type code and re-runs iniw; for example id 1 gives "0304",
	    // which shows the linearlayout_zybzd group and its two count fields. Ids other than 0 to 3
	    // leave visibility unchanged.
	    m01_zyjk_dwlb.GetRadioGroup().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case 0:
					iniw("0303");
					break;
				case 1:
					iniw("0304");
					break;
				case 2:
					iniw("0302");
					break;
				case 3:
					iniw("0399");
					break;
				default:
					break;
				}

			}});
	}

	@Override
	public void SetrunnableUi(String json2,String zyfw) {
		// On a parse failure the exception is thrown before jsonDwxx is assigned, so the old
		// record stays and nothing is posted.
		try {
			jsonDwxx = new JSONObject(json2);
			// Only zyfw "01" calls getProhibit on the unit-type group; any other value, including
			// null, skips it.
			if("01".equals(zyfw)){
				m01_zyjk_dwlb.getProhibit();
			}
			// Widget updates run later when the handler processes the post, not inside this call.
			handler.post(runnableUi);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void SetrunnableUi(String json2) {
		try {
			// A parse failure leaves the previous record in place and posts nothing; unlike the
			// two-argument form, getProhibit is never called here.
			jsonDwxx = new JSONObject(json2);
			handler.post(runnableUi);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public String retrieveForm() {
		// Builds one flat object of form fields followed by user details from Login; a
		// JSONException part-way returns whatever was put so far.
		JSONObject json = new JSONObject();
		try {
			json.put("ZGZGS",m01_zyjk_zgzgs.GetEditText());
			json.put("YWRYS",m01_zyjk_ywrys.GetEditText());
			json.put("WPRYS",m01_zyjk_qzwprys.GetEditText());
			json.put("COMP_TYPE", m01_zyjk_dwlb.GetRadioButton());
			// Each unit-type code fills its own keys from its visible widgets and writes the other
			// codes' keys as empty strings. A value outside the four codes writes none of these
			// keys.
			switch (m01_zyjk_dwlb.GetRadioButton()) {
			case "0303":
				// Copies every key and value the checkbox group reports, whatever those keys are.
				JSONObject json_cplb=m01_zyjk_cplb.GetCheckBox();
				Iterator<String> ite=json_cplb.keys();
				while(ite.hasNext()){
					  String key=ite.next();
					  String value=json_cplb.getString(key);
					  json.put(key,value);
				}
				json.put("YWFW_ZYB_HXXT","");
				json.put("YWFW_ZYB_PFB", "");
				json.put("YWFW_ZYB_YB", "");
				json.put("YWFW_ZYB_EBHK", "");
				json.put("YWFW_ZYB_HXZD", "");
				json.put("YWFW_ZYB_WLYS","");
				json.put("YWFW_ZYB_FSJB","");
				json.put("YWFW_ZYB_CRB", "");
				json.put("YWFW_ZYB_ZL", "");
				json.put("YWFW_ZYB_QT", "");
				json.put("YWFW_JSFW_FHPJ_ZZDJ", "");
				json.put("YWFW_JSFW_FHPJ_ZZDJ", "");
				json.put("YWFW_JSFW_FHPJ", "");
				json.put("YWFW_JSFW_FHJC", "");
				json.put("YWFW_JSFW_CPJC", "");
				json.put("YWFW_JSFW_JLJC", "");
				json.put("RYZZ_1", "");
				// Only the two count fields iniw shows for "0303" are read; the other RYZZ keys
				// are blanked.
				json.put("RYZZ_2_1", m01_zyjk_zyjkjczyjsrs.GetEditText());
				json.put("RYZZ_2_2", m01_zyjk_zyzlyszyjsrs.GetEditText());
				json.put("RYZZ_3_1","");
				json.put("RYZZ_3_2","");
				break;
			case "0304":
				json.put("YWFW_JKJC_FC", "");
				json.put("YWFW_JKJC_HX", "");
				json.put("YWFW_JKJC_WL", "");
				json.put("YWFW_JKJC_WS", "");
				json.put("YWFW_JKJC_FS", "");
				json.put("YWFW_JKJC_QT", "");
				JSONObject json_zyzd=m01_zyjk_zyzd.GetCheckBox();
				Iterator<String> ite_zyzd=json_zyzd.keys();
				while(ite_zyzd.hasNext()){
					  String key=ite_zyzd.next();
					  String value=json_zyzd.getString(key);
					  json.put(key,value);
				}
				json.put("YWFW_JSFW_FHPJ_ZZDJ", "");
				json.put("YWFW_JSFW_FHPJ_ZZDJ", "");
				json.put("YWFW_JSFW_FHPJ", "");
				json.put("YWFW_JSFW_FHJC", "");
				json.put("YWFW_JSFW_CPJC", "");
				json.put("YWFW_JSFW_JLJC", "");
				json.put("RYZZ_1", "");
				json.put("RYZZ_2_1", "");
				json.put("RYZZ_2_2","");
				// For "0304" the two count fields that iniw shows for this code are read, and the
				// other RYZZ keys are blank.
				json.put("RYZZ_3_1", m01_zyjk_zybzdzyjsrs.GetEditText());
				json.put("RYZZ_3_2",m01_zyjk_jyzybzdzg.GetEditText());
				break;
			case "0302":
				json.put("YWFW_JKJC_FC", "");
				json.put("YWFW_JKJC_HX", "");
				json.put("YWFW_JKJC_WL", "");
				json.put("YWFW_JKJC_WS", "");
				json.put("YWFW_JKJC_FS", "");
				json.put("YWFW_JKJC_QT", "");
				json.put("YWFW_ZYB_HXXT","");
				json.put("YWFW_ZYB_PFB","");
				json.put("YWFW_ZYB_YB", "");
				json.put("YWFW_ZYB_EBHK", "");
				json.put("YWFW_ZYB_HXZD", "");
				json.put("YWFW_ZYB_WLYS", "");
				json.put("YWFW_ZYB_FSJB", "");
				json.put("YWFW_ZYB_CRB", "");
				json.put("YWFW_ZYB_ZL", "");
				json.put("YWFW_ZYB_QT","");
				JSONObject json_fswszsjsfw=m01_zyjk_fswsjsfw.GetCheckBox();
				Iterator<String> ite_fswszsjsfw=json_fswszsjsfw.keys();
				while(ite_fswszsjsfw.hasNext()){
					  String key=ite_fswszsjsfw.next();
					  String value=json_fswszsjsfw.getString(key);
					  json.put(key,value);
				}
				// A chosen grade is sent with YWFW_JSFW_FHPJ set to "030201"; with no grade, both
				// keys are blank.
				if(Utility.isNotNull(m01_zyjk_fwpj.GetRadioButton())){
					json.put("YWFW_JSFW_FHPJ_ZZDJ", m01_zyjk_fwpj.GetRadioButton());
					json.put("YWFW_JSFW_FHPJ", "030201");
				}else{
					json.put("YWFW_JSFW_FHPJ_ZZDJ", "");
					json.put("YWFW_JSFW_FHPJ",  "");
				}
				json.put("RYZZ_1", m01_zyjk_fswsjsfwzyjsrs.GetEditText());
				json.put("RYZZ_2_1","");
				json.put("RYZZ_2_2","");
				json.put("RYZZ_3_1","");
				json.put("RYZZ_3_2","");
				break;
			case "0399":
				json.put("YWFW_JKJC_FC", "");
				json.put("YWFW_JKJC_HX", "");
				json.put("YWFW_JKJC_WL", "");
				json.put("YWFW_JKJC_WS", "");
				json.put("YWFW_JKJC_FS", "");
				json.put("YWFW_JKJC_QT", "");
				json.put("YWFW_ZYB_HXXT","");
				json.put("YWFW_ZYB_PFB","");
				json.put("YWFW_ZYB_YB", "");
				json.put("YWFW_ZYB_EBHK", "");
				json.put("YWFW_ZYB_HXZD", "");
				json.put("YWFW_ZYB_WLYS", "");
				json.put("YWFW_ZYB_FSJB", "");
				json.put("YWFW_ZYB_CRB", "");
				json.put("YWFW_ZYB_ZL", "");
				json.put("YWFW_ZYB_QT","");
				json.put("YWFW_JSFW_FHPJ_ZZDJ", "");
				json.put("YWFW_JSFW_FHPJ", "");
				json.put("YWFW_JSFW_FHJC","");
				json.put("YWFW_JSFW_CPJC","");
				json.put("YWFW_JSFW_JLJC","");
				json.put("RYZZ_1","");
				json.put("RYZZ_2_1","");
				json.put("RYZZ_2_2","");
				json.put("RYZZ_3_1","");
				json.put("RYZZ_3_2","");
				break;
			}
			
			// Certificate fields are blank for "0303" and "0399", the codes for which iniw hides
			// linearlayout_jgzzdpzqk; any other value, including codes outside the four, reads
			// them from the widgets.
			if("0303".equals(m01_zyjk_dwlb.GetRadioButton())||"0399".equals(m01_zyjk_dwlb.GetRadioButton())){
				json.put("ZZZSH","");
				json.put("ZSZT","");
				json.put("OPERATE_DATE", "");
				json.put("YXQJZ","");
			}else{
				json.put("ZZZSH",m01_zyjk_zzzsh.GetEditText());
				json.put("ZSZT",m01_crbfz_jgzzzqk.GetRadioButton());
				json.put("OPERATE_DATE", m01_crbfz_zzzsblrq.GetEditText());
				json.put("YXQJZ",m01_crbfz_zzzsjzrq.GetEditText());
			}
			// YYZT is read for every unit type, after the type-specific keys.
			json.put("YYZT",m01_crbfz_yyzt.GetRadioButton());
			json.put("USERID",Login.UserId);
			json.put("USERNAME",Login.UserName);
			json.put("ORGID",Login.UserOrgId);
			json.put("ORGNAME",Login.UserOrgName);
			json.put("USERFULLNAME",Login.FullUserName);
			json.put("DWFZR",Login.DWFZR);
			// Sends the stored ID_GJ when Utility.isNotNull accepts it, otherwise an empty string.
			if(Utility.isNotNull(ID_GJ)){
				json.put("ID_GJ",ID_GJ);
			}else{
				json.put("ID_GJ","");
			}
		}catch(JSONException e) 
		{
			e.printStackTrace();
		}
		return json.toString();
	}
	//控制线性布局的隐藏
	private void iniw(String zyjglb){
		// Each known code sets all five section containers; "0399" hides them all and leaves the
		// count fields' own visibility as it was. Unknown codes change nothing.
		switch (zyjglb) {
		case "0303":
			linearlayout_zyjkjc.setVisibility(View.VISIBLE);
			linearlayout_zybzd.setVisibility(View.GONE);
			linearlayout_fswsjsfw.setVisibility(View.GONE);
			linearlayout_rydzz.setVisibility(View.VISIBLE);
			m01_zyjk_fswsjsfwzyjsrs.setVisibility(View.GONE);
			m01_zyjk_zyjkjczyjsrs.setVisibility(View.VISIBLE);
			m01_zyjk_zyzlyszyjsrs.setVisibility(View.VISIBLE);
			m01_zyjk_zybzdzyjsrs.setVisibility(View.GONE);
			m01_zyjk_jyzybzdzg.setVisibility(View.GONE);
			linearlayout_jgzzdpzqk.setVisibility(View.GONE);
			break;
			case "0304":
				linearlayout_zyjkjc.setVisibility(View.GONE);
				linearlayout_zybzd.setVisibility(View.VISIBLE);
				linearlayout_fswsjsfw.setVisibility(View.GONE);
				linearlayout_rydzz.setVisibility(View.VISIBLE);
				m01_zyjk_fswsjsfwzyjsrs.setVisibility(View.GONE);
				m01_zyjk_zyjkjczyjsrs.setVisibility(View.GONE);
				m01_zyjk_zyzlyszyjsrs.setVisibility(View.GONE);
				m01_zyjk_zybzdzyjsrs.setVisibility(View.VISIBLE);
				m01_zyjk_jyzybzdzg.setVisibility(View.VISIBLE);
				linearlayout_jgzzdpzqk.setVisibility(View.VISIBLE);
				break;
			case "0302":
				linearlayout_zyjkjc.setVisibility(View.GONE);
				linearlayout_zybzd.setVisibility(View.GONE);
				linearlayout_fswsjsfw.setVisibility(View.VISIBLE);
				linearlayout_rydzz.setVisibility(View.VISIBLE);
				m01_zyjk_fswsjsfwzyjsrs.setVisibility(View.VISIBLE);
				m01_zyjk_zyjkjczyjsrs.setVisibility(View.GONE);
				m01_zyjk_zyzlyszyjsrs.setVisibility(View.GONE);
				m01_zyjk_zybzdzyjsrs.setVisibility(View.GONE);
				m01_zyjk_jyzybzdzg.setVisibility(View.GONE);
				linearlayout_jgzzdpzqk.setVisibility(View.VISIBLE);
				break;
			case "0399":
				linearlayout_zyjkjc.setVisibility(View.GONE);
				linearlayout_zybzd.setVisibility(View.GONE);
				linearlayout_fswsjsfw.setVisibility(View.GONE);
				linearlayout_rydzz.setVisibility(View.GONE);
				linearlayout_jgzzdpzqk.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	public boolean validateInfo(ScrollView scrollview, LinearLayout linearlayout_public) {
		// aimY is the public layout's height plus 3000 and is passed with the YYZT group to
		// ScrollView_Util.getscrollView; a public layout height of 600 gives 3600.
		int lastHeight = 0,aimY = 0;
		lastHeight += ScrollView_Util.getViewHeight(linearlayout_public, true);
		// Only the YYZT group is checked; when Utility.isNotNullFl rejects its value, the view is
		// scrolled toward it, leftTop is called on it and false is returned.
		if (!Utility.isNotNullFl(m01_crbfz_yyzt.GetRadioButton())) {
			aimY = lastHeight + 3000;
			ScrollView_Util.getscrollView(scrollview,m01_crbfz_yyzt,aimY);
			m01_crbfz_yyzt.leftTop();
			return false;
		}
		return true;
	}

}
