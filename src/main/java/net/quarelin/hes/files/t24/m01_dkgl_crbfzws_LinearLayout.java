/*
 * Form panel that shows, checks and serializes one record, with a different set of fields
 * depending on which kind of unit the record belongs to. The Classification string picks that set.
 * It is set by the unit-type radio listener, by SetrunnableUi_JD and SetrunnableUi_Bd from
 * caller-supplied JSON, or by runnableUi from the loaded record's COMP_TYPE. Each setter then
 * calls inview to show or hide the matching widgets. SetrunnableUi parses a record into jsonDwxx
 * and posts runnableUi, which copies its values into the widgets. validateInfo checks the visible
 * fields for the current Classification, and retrieveForm turns them back into one JSON string,
 * writing empty strings for keys outside that Classification.
 */
package net.quarelin.hes.files.t24;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.files.t00.Paternal_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.RadioButto_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.ScrollViewuUtil.ScrollView_Util;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class m01_dkgl_crbfzws_LinearLayout extends Paternal_LinearLayout{
	/**
	 * Last record parsed by SetrunnableUi and read only by runnableUi; null until SetrunnableUi
	 * succeeds, so runnableUi must not run earlier.
	 */
	private JSONObject jsonDwxx;
	
	private String ID_GJ = ""; // 数据主键
	/**
	 * Filled only from a loaded record whose COMP_TYPE is "070301"; while it stays empty,
	 * retrieveForm sends rtuyjgjb() in its place for Classification "001_01".
	 */
	private String DWLB_FKJG = "";
	private String DWLB_YLJG = "";
	private String DWLB_JGJB = "";// 医院机构级别
	/**
	 * Set by SetrunnableUi_JD for lx "002" and "003" and written to the output only for
	 * Classifications "002_01", "002_02" and "003_01"; SetrunnableUi_Bd leaves it unchanged.
	 */
	private String REL_COMP_NO = "";
	private String DWLB_CGXJG = "";
	/**
	 * Stays empty until one of the branches assigns it; while empty, inview changes nothing,
	 * retrieveForm writes only the common keys, and validateInfo checks only the two trailing
	 * radio groups.
	 */
	private String Classification = "";// 显示判断

	private RadioButto_LinearLayout m01_crbfz_dwlb;
	private EditText_LinearLayout m01_crbfz_swaqyj;

	private EditText_LinearLayout m01_crbfz_swaqyjba;

	private EditText_LinearLayout m01_crbfz_swaqej;

	private EditText_LinearLayout m01_crbfz_swaqejba;

	private EditText_LinearLayout m01_crbfz_swaqsj;

	private EditText_LinearLayout m01_crbfz_swaqsjxk;

	private EditText_LinearLayout m01_crbfz_swaqsij;

	private EditText_LinearLayout m01_crbfz_swaqsijxk;

	private RadioButto_LinearLayout m01_crbfz_xytxs;

	private RadioButto_LinearLayout m01_crbfz_xdgyzx;

	private RadioButto_LinearLayout m01_crbfz_kqk;

	private RadioButto_LinearLayout m01_crbfz_nes;

	private RadioButto_LinearLayout m01_crbfz_sss;

	private RadioButto_LinearLayout m01_crbfz_xsrks;

	private RadioButto_LinearLayout m01_crbfz_jkyfjkmz;

	private RadioButto_LinearLayout m01_crbfz_zss;

	private RadioButto_LinearLayout m01_crbfz_zzjhsbf;

	private RadioButto_LinearLayout m01_crbfz_crbfzd;

	private RadioButto_LinearLayout m01_crbfz_jhmz;

	private RadioButto_LinearLayout m01_crbfz_azbmz;

	private RadioButto_LinearLayout m01_crbfz_grxjbbk;

	private RadioButto_LinearLayout m01_crbfz_frmz;

	private RadioButto_LinearLayout m01_crbfz_gymz;

	private EditText_LinearLayout m01_crbfz_zgzgs;

	private EditText_LinearLayout m01_crbfz_wsjsrys;

	private TextView m01_crbfz_jdxx;

	private LinearLayout m01_crbfz_zdbmyl;

	private RadioButto_LinearLayout m01_crbfz_xxwszhpj;

	private RadioButto_LinearLayout m01_crbfz_yyzt;

	private LinearLayout m01_crbfz_rjjrjys;

	private LinearLayout m01_crbfz_crbzdbm;
	
	
	/**
	 * Set only by SetrunnableUi_JD with lx "001" and never cleared here; it decides whether
	 * runnableUi also restores the unit type and Classification from COMP_TYPE.
	 */
	private boolean iscrbfz=false;
	
	/**
	 * Copies jsonDwxx into the widgets on the handler's thread. getString throws JSONException for
	 * a missing key, so the first absent key stops the copy and leaves every later widget as it
	 * was; the exception is only printed.
	 */
	Runnable runnableUi = new Runnable() {
	    @Override
	    public void run() {
	        try {
	        	if(iscrbfz)
	        	{
	        		// Only COMP_TYPE "070301" and "070399" restore the unit type; any other value
	        		// leaves Classification and visibility untouched. Only the "070301" branch
	        		// also keeps DWLB_FKJG.
	        		if("070301".equals(jsonDwxx.getString("COMP_TYPE")))
	        		{
	        			m01_crbfz_dwlb.SetRadioButton(jsonDwxx.getString("COMP_TYPE"));
	        			DWLB_FKJG=jsonDwxx.getString("DWLB_FKJG");
	    	        	Classification="001_01";
	    	   			inview();
	        		}
	        		else if("070399".equals(jsonDwxx.getString("COMP_TYPE")))
	        		{
	        			m01_crbfz_dwlb.SetRadioButton(jsonDwxx.getString("COMP_TYPE"));
	        			Classification="001_02";
	    	   			inview();
	        		}
	        	}
	        	
	        	// These widgets are filled for every Classification, including those inview hides,
	        	// so a hidden widget can still hold a loaded value; retrieveForm blanks those keys
	        	// itself instead of relying on the widgets.
	        	m01_crbfz_zgzgs.SetEditText(jsonDwxx.getString("ZGZGS"));
	        	m01_crbfz_wsjsrys.SetEditText(jsonDwxx.getString("JSRYS"));
	        	m01_crbfz_xytxs.SetRadioButton(jsonDwxx.getString("ZDBM_XYTX"));
	        	m01_crbfz_xdgyzx.SetRadioButton(jsonDwxx.getString("ZDBM_XDGY"));
	        	m01_crbfz_kqk.SetRadioButton(jsonDwxx.getString("ZDBM_KQK"));
	        	m01_crbfz_nes.SetRadioButton(jsonDwxx.getString("ZDBM_NJS"));
	        	m01_crbfz_sss.SetRadioButton(jsonDwxx.getString("ZDBM_SSS"));
	        	m01_crbfz_xsrks.SetRadioButton(jsonDwxx.getString("ZDBM_XSRS"));
	        	m01_crbfz_jkyfjkmz.SetRadioButton(jsonDwxx.getString("ZDBM_YFJZ"));
	        	m01_crbfz_zss.SetRadioButton(jsonDwxx.getString("INJECTION_ROOM"));
	        	m01_crbfz_zzjhsbf.SetRadioButton(jsonDwxx.getString("SEVERE_ROOM"));
	        	m01_crbfz_crbfzd.SetRadioButton(jsonDwxx.getString("ZDBM_CRBFZD"));
	        	m01_crbfz_jhmz.SetRadioButton(jsonDwxx.getString("INFECTIOUS_DISEASES5"));
	        	m01_crbfz_azbmz.SetRadioButton(jsonDwxx.getString("INFECTIOUS_DISEASES6"));
	        	m01_crbfz_grxjbbk.SetRadioButton(jsonDwxx.getString("ZDBM_GRCR_CD"));
	        	m01_crbfz_frmz.SetRadioButton(jsonDwxx.getString("ZDBM_GRCR_FR"));
	        	m01_crbfz_gymz.SetRadioButton(jsonDwxx.getString("ZDBM_GRCR_GY"));
	        	
	        	m01_crbfz_swaqyj.SetEditText(jsonDwxx.getString("ZDBM_BYSY_YJ"));
	        	m01_crbfz_swaqyjba.SetEditText(jsonDwxx.getString("ZDBM_BYSY_YJBA"));
	        	m01_crbfz_swaqej.SetEditText(jsonDwxx.getString("ZDBM_BYSY_EJ"));
	        	m01_crbfz_swaqejba.SetEditText(jsonDwxx.getString("ZDBM_BYSY_EJBA"));
	        	m01_crbfz_swaqsj.SetEditText(jsonDwxx.getString("ZDBM_BYSY_SJ"));
	        	m01_crbfz_swaqsjxk.SetEditText(jsonDwxx.getString("ZDBM_BYSY_SJXK"));
	        	m01_crbfz_swaqsij.SetEditText(jsonDwxx.getString("ZDBM_BYSY_SIJ"));
	        	m01_crbfz_swaqsijxk.SetEditText(jsonDwxx.getString("ZDBM_BYSY_SIJXK"));

	        	m01_crbfz_xxwszhpj.SetRadioButton(jsonDwxx.getString("ZHPJJG"));
	        	m01_crbfz_yyzt.SetRadioButton(jsonDwxx.getString("YYZT"));
	        	// A YYZT of "0" hides the widget that holds it; any other value, including one
	        	// missing from the radio options, shows it.
	        	if("0".equals(jsonDwxx.getString("YYZT")))
	        	{
	        		m01_crbfz_yyzt.setVisibility(View.GONE);
	        	}
	        	else
	        	{
	        		m01_crbfz_yyzt.setVisibility(View.VISIBLE);
	        	}
        		// A JSON null comes back from getString as the text "null", so that text (in any
        		// letter case) is turned into an empty key; retrieveForm then sends an empty
        		// ID_GJ.
        		ID_GJ = (jsonDwxx.getString("ID_GJ").equalsIgnoreCase("null")) ? "" : jsonDwxx.getString("ID_GJ");
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	    }
	};
		
	/**
	 * Created in the constructor without a Looper, so it posts to the thread that built this view,
	 * which is the thread allowed to touch these widgets.
	 */
	private Handler handler;


	public m01_dkgl_crbfzws_LinearLayout(final Context context) {
		super(context);
		// Passing this as the root attaches the inflated layout to this panel, so the ids looked
		// up in init come from this instance's own view tree.
		View view = LayoutInflater.from(context).inflate(R.layout.m01_dkgl_07_crbfz_fragment_lrxx, this);
		init(view);//初始化控件
		// Assigned after init, so nothing inside init may post runnableUi.
		handler = new Handler();
	}


	/**
	 * Binds every widget by id, presets the last radio group and wires the unit-type listener;
	 * each cast must match the widget type declared in the layout or it throws ClassCastException.
	 */
	private void init(View view) {
		
		m01_crbfz_dwlb=(RadioButto_LinearLayout) view.findViewById(R.id.m01_crbfz_dwlb);
		m01_crbfz_zgzgs=(EditText_LinearLayout) view.findViewById(R.id.m01_crbfz_zgzgs);
		m01_crbfz_wsjsrys=(EditText_LinearLayout) view.findViewById(R.id.m01_crbfz_wsjsrys);
		m01_crbfz_xytxs=(RadioButto_LinearLayout) view.findViewById(R.id.m01_crbfz_xytxs);
		m01_crbfz_kqk=(RadioButto_LinearLayout) view.findViewById(R.id.m01_crbfz_kqk);
		m01_crbfz_nes=(RadioButto_LinearLayout) view.findViewById(R.id.m01_crbfz_nes);
		m01_crbfz_sss=(RadioButto_LinearLayout) view.findViewById(R.id.m01_crbfz_sss);
		m01_crbfz_xsrks=(RadioButto_LinearLayout) view.findViewById(R.id.m01_crbfz_xsrks);
		m01_crbfz_zss=(RadioButto_LinearLayout) view.findViewById(R.id.m01_crbfz_zss);
		m01_crbfz_zzjhsbf=(RadioButto_LinearLayout) view.findViewById(R.id.m01_crbfz_zzjhsbf);
		m01_crbfz_crbfzd=(RadioButto_LinearLayout) view.findViewById(R.id.m01_crbfz_crbfzd);
		m01_crbfz_jhmz=(RadioButto_LinearLayout) view.findViewById(R.id.m01_crbfz_jhmz);
		m01_crbfz_azbmz=(RadioButto_LinearLayout) view.findViewById(R.id.m01_crbfz_azbmz);
		m01_crbfz_grxjbbk=(RadioButto_LinearLayout) view.findViewById(R.id.m01_crbfz_grxjbbk);
		m01_crbfz_frmz=(RadioButto_LinearLayout) view.findViewById(R.id.m01_crbfz_frmz);
		m01_crbfz_gymz=(RadioButto_LinearLayout) view.findViewById(R.id.m01_crbfz_gymz);
		m01_crbfz_jkyfjkmz=(RadioButto_LinearLayout) view.findViewById(R.id.m01_crbfz_jkyfjkmz);
		m01_crbfz_xdgyzx=(RadioButto_LinearLayout) view.findViewById(R.id.m01_crbfz_xdgyzx);

		m01_crbfz_swaqyj=(EditText_LinearLayout) view.findViewById(R.id.m01_crbfz_swaqyj);
		m01_crbfz_swaqyjba=(EditText_LinearLayout) view.findViewById(R.id.m01_crbfz_swaqyjba);
		m01_crbfz_swaqej=(EditText_LinearLayout) view.findViewById(R.id.m01_crbfz_swaqej);
		m01_crbfz_swaqejba=(EditText_LinearLayout) view.findViewById(R.id.m01_crbfz_swaqejba);
		m01_crbfz_swaqsj=(EditText_LinearLayout) view.findViewById(R.id.m01_crbfz_swaqsj);
		m01_crbfz_swaqsjxk=(EditText_LinearLayout) view.findViewById(R.id.m01_crbfz_swaqsjxk);
		m01_crbfz_swaqsij=(EditText_LinearLayout) view.findViewById(R.id.m01_crbfz_swaqsij);
		m01_crbfz_swaqsijxk=(EditText_LinearLayout) view.findViewById(R.id.m01_crbfz_swaqsijxk);
		

		m01_crbfz_xxwszhpj=(RadioButto_LinearLayout) view.findViewById(R.id.m01_crbfz_xxwszhpj);
		m01_crbfz_yyzt=(RadioButto_LinearLayout) view.findViewById(R.id.m01_crbfz_yyzt);
		// Starts with "0" selected, which satisfies the isNotNullFl check on this group in
		// validateInfo unless a loaded record replaces it.
		m01_crbfz_yyzt.SetRadioButton("0");
		
		m01_crbfz_jdxx=(TextView) view.findViewById(R.id.m01_crbfz_jdxx);

		m01_crbfz_zdbmyl=(LinearLayout) view.findViewById(R.id.m01_crbfz_zdbmyl);
		m01_crbfz_rjjrjys=(LinearLayout) view.findViewById(R.id.m01_crbfz_rjjrjys);
		m01_crbfz_crbzdbm=(LinearLayout) view.findViewById(R.id.m01_crbfz_crbzdbm);
		
		// Maps the checked id 0 to Classification "001_01" and 1 to "001_02" and redraws; any
		// other id is ignored and keeps the current Classification.
		m01_crbfz_dwlb.GetRadioGroup().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case 0:
						Classification="001_01";
						inview();
						break;
					case 1:
						Classification="001_02";
						inview();
						break;
				}
			}
		});
	}

	@Override
	public void SetrunnableUi_JD(String lx,String json)
	{
		try {
			switch (lx) {
			case "001":
				
				// Has an effect only if it comes before runnableUi runs, since runnableUi reads
				// the flag when it executes rather than when it is posted.
				iscrbfz=true;
				break;
			case "002":
				// For JGJB "02" or "03" Classification becomes "002_02"; any other value, such as
				// "04", gives "002_01".
				JSONObject dwxxjdjg = new JSONObject(json);
				if("02".equals(dwxxjdjg.getString("JGJB"))||"03".equals(dwxxjdjg.getString("JGJB")))
				{
					Classification="002_02";
				}
				else {
					Classification="002_01";
				}
				// These three values feed the label built by inview and the keys written by
				// retrieveForm, so they must be set before inview is called.
				DWLB_YLJG=dwxxjdjg.getString("COMP_TYPE");
				DWLB_JGJB=dwxxjdjg.getString("JGJB");
				REL_COMP_NO=dwxxjdjg.getString("COMP_NO");
				inview();
				break;
			// Uses only COMP_TYPE and COMP_NO; DWLB_YLJG and DWLB_JGJB keep whatever an earlier
			// call stored, but retrieveForm blanks them for "003_01".
			case "003":
				JSONObject dwxxjdjgxt = new JSONObject(json);
				DWLB_CGXJG=dwxxjdjgxt.getString("COMP_TYPE");
				REL_COMP_NO=dwxxjdjgxt.getString("COMP_NO");
				Classification="003_01";
				inview();
				break;
			default:
				break;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void SetrunnableUi_Bd(String json)
	{
		try {
			JSONObject dwxxjdjg = new JSONObject(json);
			if("02".equals(dwxxjdjg.getString("DWLB_JGJB"))||"03".equals(dwxxjdjg.getString("DWLB_JGJB")))
			{
				Classification="002_02";
			}
			else 
			{
				Classification="002_01";
			}
			DWLB_YLJG=dwxxjdjg.getString("DWLB_YLJG");
			DWLB_JGJB=dwxxjdjg.getString("DWLB_JGJB");
			inview();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void SetrunnableUi(String json, String type) {
		try {
			jsonDwxx = new JSONObject(json);
			if("01".equals(type))
			{
				m01_crbfz_dwlb.getProhibit();
			}
			// The widgets are filled later on the handler's thread, so they still show old values
			// when this method returns.
			handler.post(runnableUi);
	    } catch (JSONException e) {
	        e.printStackTrace();
	    }
	}
	
	@Override
	public void SetrunnableUi(String json) {
		try {
			jsonDwxx = new JSONObject(json);
			// If json fails to parse, jsonDwxx keeps the previous record and nothing is posted.
			handler.post(runnableUi);
	    } catch (JSONException e) {
	        e.printStackTrace();
	    }
	}
	
	@Override
	public  String retrieveForm(){
		JSONObject tmstr = new JSONObject();
		try {
			switch (Classification) {
			// The unit type is fixed to "070301" here, and only ZGZGS, JSRYS, ZDBM_XDGY, ZDBM_YFJZ
			// and the eight ZDBM_BYSY entries come from the widgets.
			case "001_01"://CR-BFZ         
				tmstr.put("DWLB_CRBFZ", "070301");
				// An empty stored value falls back to a level derived from Login.LAYER; for
				// example, LAYER "2" sends DWLB_FKJG "03".
				if (Utility.isNotNull(DWLB_FKJG))
				{
					tmstr.put("DWLB_FKJG", DWLB_FKJG);
				}
				else
				{
					tmstr.put("DWLB_FKJG", rtuyjgjb());
				}

				tmstr.put("DWLB_YLJG", "");
				tmstr.put("DWLB_JGJB", "");
				tmstr.put("COMP_TYPE", "070301");
				tmstr.put("DWLB_CGXJG", "");
				tmstr.put("REL_COMP_NO", "");
				tmstr.put("ZGZGS", m01_crbfz_zgzgs.GetEditText());
				tmstr.put("JSRYS", m01_crbfz_wsjsrys.GetEditText());
				tmstr.put("ZDBM_XYTX", "");
				tmstr.put("ZDBM_XDGY", m01_crbfz_xdgyzx.GetRadioButton());
				tmstr.put("ZDBM_KQK", "");
				tmstr.put("ZDBM_NJS", "");
				tmstr.put("ZDBM_SSS", "");
				tmstr.put("ZDBM_XSRS", "");
				tmstr.put("ZDBM_YFJZ", m01_crbfz_jkyfjkmz.GetRadioButton());
				tmstr.put("INJECTION_ROOM", "");
				tmstr.put("SEVERE_ROOM", "");
				tmstr.put("ZDBM_CRBFZD", "");
				tmstr.put("INFECTIOUS_DISEASES5", "");
				tmstr.put("INFECTIOUS_DISEASES6", "");
				tmstr.put("ZDBM_GRCR_CD", "");
				tmstr.put("ZDBM_GRCR_FR", "");
				tmstr.put("ZDBM_GRCR_GY", "");
				tmstr.put("ZDBM_BYSY_YJ", m01_crbfz_swaqyj.GetEditText());
				tmstr.put("ZDBM_BYSY_YJBA", m01_crbfz_swaqyjba.GetEditText());
				tmstr.put("ZDBM_BYSY_EJ", m01_crbfz_swaqej.GetEditText());
				tmstr.put("ZDBM_BYSY_EJBA", m01_crbfz_swaqejba.GetEditText());
				tmstr.put("ZDBM_BYSY_SJ", m01_crbfz_swaqsj.GetEditText());
				tmstr.put("ZDBM_BYSY_SJXK", m01_crbfz_swaqsjxk.GetEditText());
				tmstr.put("ZDBM_BYSY_SIJ", m01_crbfz_swaqsij.GetEditText());
				tmstr.put("ZDBM_BYSY_SIJXK", m01_crbfz_swaqsijxk.GetEditText());
			    
				break;
			// All unit fields are sent empty, matching inview, which hides them for this
			// Classification.
			case "001_02"://非CR-BFZ
				tmstr.put("DWLB_CRBFZ", "070399");
				tmstr.put("DWLB_FKJG", "");
				tmstr.put("COMP_TYPE", "070399");
				tmstr.put("DWLB_YLJG", "");
				tmstr.put("DWLB_JGJB", "");
				tmstr.put("DWLB_CGXJG", "");
				tmstr.put("REL_COMP_NO", "");
				tmstr.put("ZGZGS", "");
				tmstr.put("JSRYS", "");
				tmstr.put("ZDBM_XYTX", "");
				tmstr.put("ZDBM_XDGY", "");
				tmstr.put("ZDBM_KQK", "");
				tmstr.put("ZDBM_NJS", "");
				tmstr.put("ZDBM_SSS", "");
				tmstr.put("ZDBM_XSRS", "");
				tmstr.put("ZDBM_YFJZ", "");
				tmstr.put("INJECTION_ROOM", "");
				tmstr.put("SEVERE_ROOM", "");
				tmstr.put("ZDBM_CRBFZD", "");
				tmstr.put("INFECTIOUS_DISEASES5", "");
				tmstr.put("INFECTIOUS_DISEASES6", "");
				tmstr.put("ZDBM_GRCR_CD", "");
				tmstr.put("ZDBM_GRCR_FR", "");
				tmstr.put("ZDBM_GRCR_GY", "");
				tmstr.put("ZDBM_BYSY_YJ", "");
				tmstr.put("ZDBM_BYSY_YJBA", "");
				tmstr.put("ZDBM_BYSY_EJ", "");
				tmstr.put("ZDBM_BYSY_EJBA", "");
				tmstr.put("ZDBM_BYSY_SJ", "");
				tmstr.put("ZDBM_BYSY_SJXK", "");
				tmstr.put("ZDBM_BYSY_SIJ", "");
				tmstr.put("ZDBM_BYSY_SIJXK", "");
			    
				break;
			// Both Classifications share the first block and differ only in the nested switch. For
			// example, with "002_02" and DWLB_YLJG "X", COMP_TYPE and DWLB_YLJG are both "X", and
			// ZDBM_CRBFZD and the two INFECTIOUS_DISEASES keys are empty.
			case "002_01"://医疗
			case "002_02":
				tmstr.put("DWLB_CRBFZ", "");
				tmstr.put("DWLB_FKJG", "");
				tmstr.put("COMP_TYPE", DWLB_YLJG);
				tmstr.put("DWLB_YLJG", DWLB_YLJG);
				tmstr.put("DWLB_JGJB", DWLB_JGJB);
				tmstr.put("DWLB_CGXJG", "");
				tmstr.put("REL_COMP_NO", REL_COMP_NO);
				tmstr.put("ZGZGS", m01_crbfz_zgzgs.GetEditText());
				tmstr.put("JSRYS", m01_crbfz_wsjsrys.GetEditText());
				tmstr.put("ZDBM_XYTX", m01_crbfz_xytxs.GetRadioButton());
				tmstr.put("ZDBM_XDGY", m01_crbfz_xdgyzx.GetRadioButton());
				tmstr.put("ZDBM_KQK", m01_crbfz_kqk.GetRadioButton());
				tmstr.put("ZDBM_NJS", m01_crbfz_nes.GetRadioButton());
				tmstr.put("ZDBM_SSS", m01_crbfz_sss.GetRadioButton());
				tmstr.put("ZDBM_XSRS", m01_crbfz_xsrks.GetRadioButton());
				tmstr.put("ZDBM_YFJZ", m01_crbfz_jkyfjkmz.GetRadioButton());
				tmstr.put("INJECTION_ROOM", m01_crbfz_zss.GetRadioButton());
				tmstr.put("SEVERE_ROOM", m01_crbfz_zzjhsbf.GetRadioButton());
				
				// Repeats the outer test to pick which of two groups of radio values is sent; the
				// default branch cannot be reached from the enclosing cases.
				switch (Classification) {
				case "002_02"://基层
					
					tmstr.put("ZDBM_CRBFZD", "");
					tmstr.put("INFECTIOUS_DISEASES5", "");
					tmstr.put("INFECTIOUS_DISEASES6", "");
					tmstr.put("ZDBM_GRCR_CD", m01_crbfz_grxjbbk.GetRadioButton());
					tmstr.put("ZDBM_GRCR_FR", m01_crbfz_frmz.GetRadioButton());
					tmstr.put("ZDBM_GRCR_GY", m01_crbfz_gymz.GetRadioButton());
					tmstr.put("ZDBM_BYSY_YJ", "");
					tmstr.put("ZDBM_BYSY_YJBA", "");
					tmstr.put("ZDBM_BYSY_EJ", "");
					tmstr.put("ZDBM_BYSY_EJBA", "");
					tmstr.put("ZDBM_BYSY_SJ", "");
					tmstr.put("ZDBM_BYSY_SJXK", "");
					tmstr.put("ZDBM_BYSY_SIJ", "");
					tmstr.put("ZDBM_BYSY_SIJXK", "");
					break;
				case "002_01"://医疗
					tmstr.put("ZDBM_CRBFZD", m01_crbfz_crbfzd.GetRadioButton());
					tmstr.put("INFECTIOUS_DISEASES5", m01_crbfz_jhmz.GetRadioButton());
					tmstr.put("INFECTIOUS_DISEASES6", m01_crbfz_azbmz.GetRadioButton());
					tmstr.put("ZDBM_GRCR_CD", "");
					tmstr.put("ZDBM_GRCR_FR", "");
					tmstr.put("ZDBM_GRCR_GY", "");
					tmstr.put("ZDBM_BYSY_YJ", "");
					tmstr.put("ZDBM_BYSY_YJBA", "");
					tmstr.put("ZDBM_BYSY_EJ", "");
					tmstr.put("ZDBM_BYSY_EJBA", "");
					tmstr.put("ZDBM_BYSY_SJ", "");
					tmstr.put("ZDBM_BYSY_SJXK", "");
					tmstr.put("ZDBM_BYSY_SIJ", "");
					tmstr.put("ZDBM_BYSY_SIJXK", "");
					break;

				default:
					break;
				}
				break;
			// COMP_TYPE and DWLB_CGXJG both come from the value stored by SetrunnableUi_JD "003";
			// only the two staff counts are read from widgets.
			case "003_01"://血液
				tmstr.put("DWLB_CRBFZ", "");
				tmstr.put("DWLB_FKJG", "");
				tmstr.put("COMP_TYPE", DWLB_CGXJG);
				tmstr.put("DWLB_YLJG", "");
				tmstr.put("DWLB_JGJB", "");
				tmstr.put("DWLB_CGXJG", DWLB_CGXJG);
				tmstr.put("REL_COMP_NO", REL_COMP_NO);
				tmstr.put("ZGZGS", m01_crbfz_zgzgs.GetEditText());
				tmstr.put("JSRYS", m01_crbfz_wsjsrys.GetEditText());
				tmstr.put("ZDBM_XYTX", "");
				tmstr.put("ZDBM_XDGY", "");
				tmstr.put("ZDBM_KQK", "");
				tmstr.put("ZDBM_NJS", "");
				tmstr.put("ZDBM_SSS", "");
				tmstr.put("ZDBM_XSRS", "");
				tmstr.put("ZDBM_YFJZ", "");
				tmstr.put("INJECTION_ROOM", "");
				tmstr.put("SEVERE_ROOM", "");
				tmstr.put("ZDBM_CRBFZD", "");
				tmstr.put("INFECTIOUS_DISEASES5", "");
				tmstr.put("INFECTIOUS_DISEASES6", "");
				tmstr.put("ZDBM_GRCR_CD", "");
				tmstr.put("ZDBM_GRCR_FR", "");
				tmstr.put("ZDBM_GRCR_GY", "");
				tmstr.put("ZDBM_BYSY_YJ", "");
				tmstr.put("ZDBM_BYSY_YJBA", "");
				tmstr.put("ZDBM_BYSY_EJ", "");
				tmstr.put("ZDBM_BYSY_EJBA", "");
				tmstr.put("ZDBM_BYSY_SJ", "");
				tmstr.put("ZDBM_BYSY_SJXK", "");
				tmstr.put("ZDBM_BYSY_SIJ", "");
				tmstr.put("ZDBM_BYSY_SIJXK", "");
			    
				break;

			default:
				break;
			}
			// These keys are added whatever the Classification, so even an unset Classification
			// produces a body with them.
			tmstr.put("ZHPJJG", m01_crbfz_xxwszhpj.GetRadioButton());
			tmstr.put("YYZT", m01_crbfz_yyzt.GetRadioButton());
			if(Utility.isNotNull(ID_GJ)){
				tmstr.put("ID_GJ", ID_GJ);
			}else{
				tmstr.put("ID_GJ", "");
			}
			// Values are read from Login's static fields at the moment of the call, so they
			// reflect whichever user is logged in then.
			tmstr.put("USERID", Login.UserId);
			tmstr.put("USERNAME", Login.UserName);
			tmstr.put("ORGID", Login.UserOrgId);
			tmstr.put("ORGNAME", Login.UserOrgName);
			tmstr.put("USERFULLNAME", Login.FullUserName);

			if(Utility.isNotNull(ID_GJ)){
				tmstr.put("ID_GJ", ID_GJ);
			}else{
				tmstr.put("ID_GJ", "");
			}
			tmstr.put("DWFZR", Login.DWFZR);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return tmstr.toString();
	}
	
	
	private String rtuyjgjb()
	{
		String DWLB_JGJB="04";
		switch (Login.LAYER) {
		case "1":
			DWLB_JGJB="02";
			break;
		case "2":
			DWLB_JGJB="03";
			break;

		default:
			break;
		}
		return DWLB_JGJB;
	}
	
	
	private void inview() {
		// Each case sets the visibility of the same widgets, so switching from one Classification
		// to another fully replaces the previous layout; an empty or unknown Classification leaves
		// the layout as it was.
		switch (Classification) {
		case "001_01"://CR-BFZ
			m01_crbfz_dwlb.setVisibility(VISIBLE);
			m01_crbfz_jdxx.setVisibility(GONE);
			m01_crbfz_zdbmyl.setVisibility(GONE);
			m01_crbfz_crbfzd.setVisibility(GONE);
			m01_crbfz_jhmz.setVisibility(GONE);
			m01_crbfz_azbmz.setVisibility(GONE);
			m01_crbfz_rjjrjys.setVisibility(GONE);
			m01_crbfz_crbzdbm.setVisibility(VISIBLE);
			m01_crbfz_jkyfjkmz.setVisibility(VISIBLE);
			m01_crbfz_xdgyzx.setVisibility(VISIBLE);
			m01_crbfz_wsjsrys.setVisibility(VISIBLE);
			m01_crbfz_zgzgs.setVisibility(VISIBLE);
		    
			break;
		case "001_02"://非CR-BFZ
			m01_crbfz_dwlb.setVisibility(VISIBLE);
			m01_crbfz_jdxx.setVisibility(GONE);
			m01_crbfz_zdbmyl.setVisibility(GONE);
			m01_crbfz_crbfzd.setVisibility(GONE);
			m01_crbfz_jhmz.setVisibility(GONE);
			m01_crbfz_azbmz.setVisibility(GONE);
			m01_crbfz_rjjrjys.setVisibility(GONE);
			m01_crbfz_crbzdbm.setVisibility(GONE);
			m01_crbfz_jkyfjkmz.setVisibility(GONE);
			m01_crbfz_xdgyzx.setVisibility(GONE);
			m01_crbfz_wsjsrys.setVisibility(GONE);
			m01_crbfz_zgzgs.setVisibility(GONE);
		    
			break;
		case "002_01"://医疗
			// Each code is looked up by its index in a *_code array, and the label at the same
			// index in the matching text array is shown, so each pair of arrays must stay in the
			// same order.
			m01_crbfz_jdxx.setText("医疗借档（机构类型："+Utility.SearchStringArrayValue(R.array.m01_24_txt_yljglb,Utility.SearchStringArrayIndexWithValue(R.array.m01_24_txt_yljglb_code, DWLB_YLJG))+"、机构等级:"+Utility.SearchStringArrayValue(R.array.m01_24_arr_yljgdj,Utility.SearchStringArrayIndexWithValue(R.array.m01_24_arr_yljgdj_code, DWLB_JGJB))+")");
			
			m01_crbfz_dwlb.setVisibility(GONE);
			m01_crbfz_jdxx.setVisibility(VISIBLE);
			m01_crbfz_zdbmyl.setVisibility(VISIBLE);
			m01_crbfz_crbfzd.setVisibility(VISIBLE);
			m01_crbfz_jhmz.setVisibility(VISIBLE);
			m01_crbfz_azbmz.setVisibility(VISIBLE);
			m01_crbfz_rjjrjys.setVisibility(GONE);
			m01_crbfz_crbzdbm.setVisibility(GONE);
			m01_crbfz_jkyfjkmz.setVisibility(VISIBLE);
			m01_crbfz_xdgyzx.setVisibility(VISIBLE);
			m01_crbfz_wsjsrys.setVisibility(VISIBLE);
			m01_crbfz_zgzgs.setVisibility(VISIBLE);
		    
			break;
		case "002_02"://基层
			m01_crbfz_jdxx.setText("医疗借档（机构类型："+Utility.SearchStringArrayValue(R.array.m01_24_txt_yljglb,Utility.SearchStringArrayIndexWithValue(R.array.m01_24_txt_yljglb_code, DWLB_YLJG))+"、机构等级:"+Utility.SearchStringArrayValue(R.array.m01_24_arr_yljgdj,Utility.SearchStringArrayIndexWithValue(R.array.m01_24_arr_yljgdj_code, DWLB_JGJB))+")");
			
			m01_crbfz_dwlb.setVisibility(GONE);
			m01_crbfz_jdxx.setVisibility(VISIBLE);
			m01_crbfz_zdbmyl.setVisibility(VISIBLE);
			m01_crbfz_crbfzd.setVisibility(GONE);
			m01_crbfz_jhmz.setVisibility(GONE);
			m01_crbfz_azbmz.setVisibility(GONE);
			m01_crbfz_rjjrjys.setVisibility(VISIBLE);
			m01_crbfz_crbzdbm.setVisibility(GONE);
			m01_crbfz_jkyfjkmz.setVisibility(VISIBLE);
			m01_crbfz_xdgyzx.setVisibility(VISIBLE);
			m01_crbfz_wsjsrys.setVisibility(VISIBLE);
			m01_crbfz_zgzgs.setVisibility(VISIBLE);
		    
			break;
		// Only the two staff-count fields and the unit label stay visible for this Classification;
		// every radio group that inview controls is hidden.
		case "003_01"://血液
			m01_crbfz_jdxx.setText("血液安全借档（机构类型："+Utility.SearchStringArrayValue(R.array.m01_24_arr_cgxjglb,Utility.SearchStringArrayIndexWithValue(R.array.m01_24_arr_cgxjglb_code, DWLB_CGXJG))+")");
			
			m01_crbfz_dwlb.setVisibility(GONE);
			m01_crbfz_jdxx.setVisibility(VISIBLE);
			m01_crbfz_zdbmyl.setVisibility(GONE);
			m01_crbfz_crbfzd.setVisibility(GONE);
			m01_crbfz_jhmz.setVisibility(GONE);
			m01_crbfz_azbmz.setVisibility(GONE);
			m01_crbfz_rjjrjys.setVisibility(GONE);
			m01_crbfz_crbzdbm.setVisibility(GONE);
			m01_crbfz_jkyfjkmz.setVisibility(GONE);
			m01_crbfz_xdgyzx.setVisibility(GONE);
			m01_crbfz_wsjsrys.setVisibility(VISIBLE);
			m01_crbfz_zgzgs.setVisibility(VISIBLE);
			break;

		default:
			break;
		}
		
		
	}


	@Override
	public boolean validateInfo(ScrollView parentSC,LinearLayout parentLL){
		int time = 600;// 上移距离
		int h;
		// h comes from parentLL measured once up front; every scroll target below is h plus or
		// minus a fixed offset, not the actual position of the failing widget.
		h = ScrollView_Util.getViewHeight(parentLL, true);
		
		switch (Classification) {
		// The checks follow the fields inview shows for this Classification: the two counts, then
		// the two radio groups retrieveForm reads.
		case "001_01":
			if(!Utility.isNotNull(m01_crbfz_zgzgs.GetEditText()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_zgzgs, h-time);
				m01_crbfz_zgzgs.leftTop();
				return false;
			}
			if(!Utility.isNotNull(m01_crbfz_wsjsrys.GetEditText()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_wsjsrys, h-(time-200));
				m01_crbfz_wsjsrys.leftTop();
				return false;
			}
			// Both texts must parse as int here, because Integer.parseInt throws
			// NumberFormatException otherwise and this method does not catch it. For example,
			// JSRYS "12" with ZGZGS "10" fails, and "10" with "10" passes.
			if(Integer.parseInt(m01_crbfz_wsjsrys.GetEditText())>Integer.parseInt(m01_crbfz_zgzgs.GetEditText()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_wsjsrys, h-(time-200));
				m01_crbfz_wsjsrys.leftTop();
				return false;
			}
			if(!Utility.isNotNullFl(m01_crbfz_xdgyzx.GetRadioButton()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_xdgyzx, h+1600);
				m01_crbfz_xdgyzx.leftTop();
				return false;
			}
			if(!Utility.isNotNullFl(m01_crbfz_jkyfjkmz.GetRadioButton()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_jkyfjkmz,h+1600);
				m01_crbfz_jkyfjkmz.leftTop();
				return false;
			}
	
			break;
			

		// This Classification has no fields of its own, so only the two common radio checks below
		// apply.
		case "001_02":
			
			
			break;
		// Checks the radio groups shown for "002_01", including the three that "002_02" hides.
		case "002_01":
			if(!Utility.isNotNull(m01_crbfz_zgzgs.GetEditText()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_zgzgs, h-time);
				m01_crbfz_zgzgs.leftTop();
				return false;
			}
			if(!Utility.isNotNull(m01_crbfz_wsjsrys.GetEditText()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_wsjsrys, h-(time-200));
				m01_crbfz_wsjsrys.leftTop();
				return false;
			}
			if(Integer.parseInt(m01_crbfz_wsjsrys.GetEditText())>Integer.parseInt(m01_crbfz_zgzgs.GetEditText()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_wsjsrys, h-(time-200));
				m01_crbfz_wsjsrys.leftTop();
				return false;
			}
			if(!Utility.isNotNullFl(m01_crbfz_xytxs.GetRadioButton()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_xytxs, h-200);
				m01_crbfz_xytxs.leftTop();
				return false;
			}
			if(!Utility.isNotNullFl(m01_crbfz_xdgyzx.GetRadioButton()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_xdgyzx, h+1600);
				m01_crbfz_xdgyzx.leftTop();
				return false;
			}
			if(!Utility.isNotNullFl(m01_crbfz_kqk.GetRadioButton()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_kqk, h);
				m01_crbfz_kqk.leftTop();
				return false;
			}
			if(!Utility.isNotNullFl(m01_crbfz_nes.GetRadioButton()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_nes, h+200);
				m01_crbfz_nes.leftTop();
				return false;
			}
			if(!Utility.isNotNullFl(m01_crbfz_sss.GetRadioButton()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_sss, h+400);
				m01_crbfz_sss.leftTop();
				return false;
			}
			if(!Utility.isNotNullFl(m01_crbfz_xsrks.GetRadioButton()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_xsrks, h+600);
				m01_crbfz_xsrks.leftTop();
				return false;
			}
			if(!Utility.isNotNullFl(m01_crbfz_jkyfjkmz.GetRadioButton()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_jkyfjkmz, h+800);
				m01_crbfz_jkyfjkmz.leftTop();
				return false;
			}
			if(!Utility.isNotNullFl(m01_crbfz_zss.GetRadioButton()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_zss, h+1000);
				m01_crbfz_zss.leftTop();
				return false;
			}
			if(!Utility.isNotNullFl(m01_crbfz_zzjhsbf.GetRadioButton()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_zzjhsbf, h+1400);
				m01_crbfz_zzjhsbf.leftTop();
				return false;
			}
			if(!Utility.isNotNullFl(m01_crbfz_crbfzd.GetRadioButton()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_crbfzd, h+1600);
				m01_crbfz_crbfzd.leftTop();
				return false;
			}
			if(!Utility.isNotNullFl(m01_crbfz_jhmz.GetRadioButton()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_jhmz, h+1700);
				m01_crbfz_jhmz.leftTop();
				return false;
			}
			if(!Utility.isNotNullFl(m01_crbfz_azbmz.GetRadioButton()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_azbmz, h+1700);
				m01_crbfz_azbmz.leftTop();
				return false;
			}
			break;
		// Same order as "002_01" up to zzjhsbf, then the three groups shown only for this
		// Classification; several scroll offsets differ from the "002_01" case.
		case "002_02":
			if(!Utility.isNotNull(m01_crbfz_zgzgs.GetEditText()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_zgzgs, h-time);
				m01_crbfz_zgzgs.leftTop();
				return false;
			}
			if(!Utility.isNotNull(m01_crbfz_wsjsrys.GetEditText()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_wsjsrys, h-(time-200));
				m01_crbfz_wsjsrys.leftTop();
				return false;
			}
			if(Integer.parseInt(m01_crbfz_wsjsrys.GetEditText())>Integer.parseInt(m01_crbfz_zgzgs.GetEditText()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_wsjsrys, h-(time-200));
				m01_crbfz_wsjsrys.leftTop();
				return false;
			}
			if(!Utility.isNotNullFl(m01_crbfz_xytxs.GetRadioButton()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_xytxs, h-200);
				m01_crbfz_xytxs.leftTop();
				return false;
			}
			if(!Utility.isNotNullFl(m01_crbfz_xdgyzx.GetRadioButton()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_xdgyzx, h+2000);
				m01_crbfz_xdgyzx.leftTop();
				return false;
			}
			if(!Utility.isNotNullFl(m01_crbfz_kqk.GetRadioButton()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_kqk, h);
				m01_crbfz_kqk.leftTop();
				return false;
			}
			if(!Utility.isNotNullFl(m01_crbfz_nes.GetRadioButton()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_nes, h+200);
				m01_crbfz_nes.leftTop();
				return false;
			}
			if(!Utility.isNotNullFl(m01_crbfz_sss.GetRadioButton()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_sss, h+400);
				m01_crbfz_sss.leftTop();
				return false;
			}
			if(!Utility.isNotNullFl(m01_crbfz_xsrks.GetRadioButton()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_xsrks, h+600);
				m01_crbfz_xsrks.leftTop();
				return false;
			}
			if(!Utility.isNotNullFl(m01_crbfz_jkyfjkmz.GetRadioButton()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_jkyfjkmz, h+1800);
				m01_crbfz_jkyfjkmz.leftTop();
				return false;
			}
			if(!Utility.isNotNullFl(m01_crbfz_zss.GetRadioButton()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_zss, h+800);
				m01_crbfz_zss.leftTop();
				return false;
			}
			if(!Utility.isNotNullFl(m01_crbfz_zzjhsbf.GetRadioButton()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_zzjhsbf, h+1000);
				m01_crbfz_zzjhsbf.leftTop();
				return false;
			}
			if(!Utility.isNotNullFl(m01_crbfz_grxjbbk.GetRadioButton()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_grxjbbk, h+1200);
				m01_crbfz_grxjbbk.leftTop();
				return false;
			}
			if(!Utility.isNotNullFl(m01_crbfz_frmz.GetRadioButton()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_frmz, h+1400);
				m01_crbfz_frmz.leftTop();
				return false;
			}
			if(!Utility.isNotNullFl(m01_crbfz_gymz.GetRadioButton()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_gymz, h+1600);
				m01_crbfz_gymz.leftTop();
				return false;
			}
			
			break;
		// Only the two staff counts and their comparison are checked, matching the fields inview
		// leaves visible.
		case "003_01":  		
			if(!Utility.isNotNull(m01_crbfz_zgzgs.GetEditText()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_zgzgs, h-time);
				m01_crbfz_zgzgs.leftTop();
				return false;
			}
			if(!Utility.isNotNull(m01_crbfz_wsjsrys.GetEditText()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_wsjsrys, h-(time-200));
				m01_crbfz_wsjsrys.leftTop();
				return false;
			}
			if(Integer.parseInt(m01_crbfz_wsjsrys.GetEditText())>Integer.parseInt(m01_crbfz_zgzgs.GetEditText()))
			{
				ScrollView_Util.getscrollView(parentSC,m01_crbfz_wsjsrys, h-(time-200));
				m01_crbfz_wsjsrys.leftTop();
				return false;
			}
			
			break;

		default:
			break;
		}
		
		
		
		// Runs for every Classification, including an empty one, after the Classification-specific
		// checks pass.
		if(!Utility.isNotNullFl(m01_crbfz_xxwszhpj.GetRadioButton()))
		{
			ScrollView_Util.getscrollView(parentSC,m01_crbfz_xxwszhpj,h+time*5);
			m01_crbfz_xxwszhpj.leftTop();
			return false;
		}
		
		if(!Utility.isNotNullFl(m01_crbfz_yyzt.GetRadioButton()))
		{
			ScrollView_Util.getscrollView(parentSC,m01_crbfz_yyzt,h+time*5);
			m01_crbfz_yyzt.leftTop();
			return false;
		}
		// Reached only when every applicable check passed.
		return true;
	}
	
}
