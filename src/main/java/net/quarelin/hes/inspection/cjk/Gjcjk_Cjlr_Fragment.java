/*
 * Builds and reads back a sampling-entry form inside an Android Fragment. onCreateView parses JSON
 * from Intent extras into fields, wires the license and correction radio groups and the date
 * field, and restores a saved record when one is passed. It then calls runUi, which fills three
 * parallel arrays (item label, row kind, item code) for the check type in JCKLX and adds one row
 * view per entry to addHotelNameView. Rows are checkbox rows with checked and passed counts, or
 * pass/fail radio rows for row kind "9". validateInfo and retrieveForm read the form back by
 * walking the same child rows and indexing the arrays by row position, so the rows must stay in
 * array order.
 */
package net.quarelin.hes.inspection.cjk;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gjcjk_Cjlr_Fragment extends Fragment {
	private EditText txt_rq;
	private LinearLayout addHotelNameView;
	/**
	 * Static, so it is shared by every instance; printData resets it to false and nothing in this
	 * class sets it true.
	 */
	public static  boolean flag = false;
	private JSONObject jsonDw ;
	private String ID_GJ;
	private String SY_KTXT;
	private String SELECTED_INFO_SSJ;
	/**
	 * Empty means a new record: runUi then adds only blank rows, and retrieveForm leaves out ID.
	 */
	private String CJKID = "";
	private JSONArray jsonSscp;
	private String JCKLX = "";
	/**
	 * Raw JSON array text of the saved per-item rows; runUi parses it only when CJKID is set.
	 */
	private String DETECTION_SUB = "";
	/**
	 * CORRECTION and NO_LICENSE hold "0" or "1" from the radio groups and stay null until a button
	 * is checked or a saved value restores them; org.json's put removes a key whose value is null,
	 * so retrieveForm then sends no such key.
	 */
	private String CORRECTION;
	private String PRO_TYPE;
	private String NO_LICENSE;
	/**
	 * Parallel arrays filled by runUi: item label, row kind ("9" gives a pass/fail radio row, any
	 * other value a checkbox row) and item code sent as CONT_CODE; index k in each describes the
	 * k-th row of addHotelNameView.
	 */
	private String[] dwlb = null;
	private String[] dwlb_coed = null;
	private String[] dwlb_eccs_coed = null;
	private String DWID;
	private String R_ID;
	private String JCKID;
	private String JCK_GJID;
	private String SINGLE_NO;
	/**
	 * Comma-split PRO_CLASS, read by printData at the same index as the PRO_TYPE entry that made
	 * the row.
	 */
	private String[] xdcplx;
	private String PRO_CLASS;
	private String DETECTION_SPECCODE;
	private JSONObject CJKXX;
	private String CJK_GJ;
	private String GJ_RWYQID;
	private String PROD_NO;
	private String PRO_NUM;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		String SELECTED_INFO_JCK = null,SELECTED_INFO_CJK = null;
		View rootView = inflater.inflate(
				R.layout.m01_ssjck_ggcs_cjlr_fragment, container, false);
		addHotelNameView = (LinearLayout) rootView.findViewById(R.id.ll_addView);
		final RadioGroup wzdwgroup=(RadioGroup) rootView.findViewById(R.id.jcnr_wzdw);
		RadioButton wzdws = (RadioButton) rootView.findViewById(R.id.wzdw_s);
		RadioButton wzdwf = (RadioButton) rootView.findViewById(R.id.wzdw_f);
        final RadioGroup zzjdyjsgroup=(RadioGroup) rootView.findViewById(R.id.jcnr_zzjdyjs);
        RadioButton wzdwy = (RadioButton) rootView.findViewById(R.id.zzjdyjy);
        RadioButton wzdwsw = (RadioButton) rootView.findViewById(R.id.zzjdyjsw);



        // The checked button sets NO_LICENSE; the setChecked calls further down also run this
        // listener, so programmatic checks update the field too.
        wzdwgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				  switch (checkedId) {
				  case R.id.wzdw_f:
						NO_LICENSE="0";
					   break;
				  case R.id.wzdw_s:
					    NO_LICENSE="1";
					   break;
			}

            }
        });
		zzjdyjsgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			public void onCheckedChanged(RadioGroup group, int checkedId) {
			   switch (checkedId) {
				   case R.id.zzjdyjsw:
					   CORRECTION="0";
					   break;
				   case R.id.zzjdyjy:
					   CORRECTION="1";
					   break;
			}

            }
        });

		txt_rq = (EditText)rootView. findViewById(R.id.txt_rq);
		// With no keyboard and no focus, the user can change the date only through the picker
		// dialog opened on click.
		this.txt_rq.setInputType(InputType.TYPE_NULL);
		this.txt_rq.setFocusable(false);
		txt_rq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog opens on today's date.
				DatePickerDialog dialog = new DatePickerDialog(getActivity(),new DatePickerDialog.OnDateSetListener() {
		                 @Override
		                 public void onDateSet(DatePicker view,int year,int monthOfYear,int dayOfMonth) {
		                 	// monthOfYear is zero-based and both parts are zero-padded, so month 0
		                 	// is written as 01, month 10 as 11 and day 5 as 05, matching the
		                 	// yyyy-MM-dd default set for new records.
		                 	txt_rq.setText(year + "-" + ((monthOfYear + 1) > 9 ? (monthOfYear + 1) : "0" + (monthOfYear + 1)) + "-" + (dayOfMonth > 9 ? dayOfMonth : "0" + dayOfMonth));
		                }
		      }, Calendar.getInstance().get(Calendar.YEAR),Calendar.getInstance().get(Calendar.MONTH),Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
				dialog.show();
			}
		});
		String SELECTED_INFO_DW = this.getActivity().getIntent()
				.getStringExtra("SELECTED_INFO_DW");
		JCKLX = this.getActivity().getIntent().getStringExtra("JCKLX");
		// A JSONException here is only logged, and every field not yet reached stays null.
		try {
			jsonDw=new JSONObject(SELECTED_INFO_DW);
			// ID_GJ is sent back as COMP_ID by retrieveForm.
			ID_GJ=jsonDw.getString("ID_GJ");
			// Each check type reads its own keys: GGCS needs SY_KTXT for runUi, XDCP needs
			// PRO_CLASS and PRO_TYPE, and SJYYS needs the product array, while CRB uses a fixed
			// spec code.
			if("GGCS".equals(JCKLX)){
				SY_KTXT=jsonDw.getString("SY_KTXT");
				DETECTION_SPECCODE=jsonDw.getString("COMP_TYPE");
			}else if("XDCP".equals(JCKLX)){
				DETECTION_SPECCODE=jsonDw.getString("DWLB");
				PRO_CLASS=jsonDw.getString("PRO_CLASS");
				PRO_TYPE=jsonDw.getString("PRO_TYPE");
				PRO_NUM=jsonDw.getString("PRO_NUM");
			}else if("CRB".equals(JCKLX)){
				DETECTION_SPECCODE="0703";
			}else if("SJYYS".equals(JCKLX)){
				DETECTION_SPECCODE=jsonDw.getString("COMP_TYPE");
				String SELECTED_INFO_SHCP = getActivity().getIntent()
						.getStringExtra("SELECTED_INFO_SHCP");
				jsonSscp = new JSONArray(SELECTED_INFO_SHCP);
				// PROD_NO keeps only the first product's number; an empty product array makes
				// getJSONObject(0) throw, and the exception is caught below.
				PROD_NO=jsonSscp.getJSONObject(0).getString("PROD_NO");
			}else{
				DETECTION_SPECCODE=jsonDw.getString("COMP_TYPE");
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		SELECTED_INFO_SSJ =this.getActivity().getIntent()
	            .getStringExtra("SELECTED_INFO_SSJ");
		// A SELECTED_INFO_SSJ extra locks the license choice to wzdw_f ("0") by disabling wzdw_s,
		// and retrieveForm then sends TASK_TYPE "3" with SINGLE_NO.
		if(Utility.isNotNull(SELECTED_INFO_SSJ)){
		  try {
			JSONObject  jsonSSJ=new JSONObject(SELECTED_INFO_SSJ);
			// GJ_RWYQID and SINGLE_NO go into retrieveForm unchanged.
			GJ_RWYQID = jsonSSJ.getString("GJ_RWYQID");
			SINGLE_NO=jsonSSJ.getString("ID");
			  wzdwf.setChecked(true);
			  wzdws.setEnabled(false);
			  NO_LICENSE="0";

		} catch (JSONException e) {
			e.printStackTrace();
		}
		}
         //抽检单位信息
		 SELECTED_INFO_JCK = this.getActivity().getIntent()
		            .getStringExtra("SELECTED_INFO_JCK");
		 // 检查类型
		JCKLX = this.getActivity().getIntent().getStringExtra("JCKLX");
		// DWID, R_ID, JCKID and JCK_GJID come only from this extra and reach retrieveForm as DWID,
		// R_ID, JCKID and REGULAR_ID.
		if(Utility.isNotNull(SELECTED_INFO_JCK)){
			try {
				JSONObject  jsonDwwz=new JSONObject(SELECTED_INFO_JCK);
				DWID =jsonDwwz.getString("DWID");
				R_ID = jsonDwwz.getString("S_ID1");
				JCKID =jsonDwwz.getString("ID");
				JCK_GJID=jsonDwwz.getString("ID_GJ");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		 //抽检信息
		 SELECTED_INFO_CJK = this.getActivity().getIntent()
		            .getStringExtra("SELECTED_INFO_CJK");
		 // The whole block shares one try, so a JSONException while reading this extra also skips
		 // runUi, and the form gets no item rows.
		 try{
		 if(Utility.isNotNull(SELECTED_INFO_CJK)){
			
			 JSONObject  jsonCJK=new JSONObject(SELECTED_INFO_CJK);
			 // CJK_GJ is sent back as ID_GJ.
			 CJKID  = jsonCJK.getString("ID");
			  CJK_GJ = jsonCJK.getString("ID_GJ");
			// Only a non-empty ID counts as a saved record; NO_LICENSE or CORRECTION values other
			// than "0" and "1" leave the radio groups and fields untouched.
			if(Utility.isNotNull(CJKID)){
				 DETECTION_SUB = jsonCJK.getString("DETECTION_SUB");
				 this.txt_rq.setText(jsonCJK.getString("DETECTION_DATE"));
				 if(jsonCJK.getString("NO_LICENSE").equals("1")){
					 wzdws.setChecked(true);
					NO_LICENSE="1";
				 }else if(jsonCJK.getString("NO_LICENSE").equals("0")){
					 wzdwf.setChecked(true);
					 NO_LICENSE="0";
				 }
				 if(jsonCJK.getString("CORRECTION").equals("1")){
					 wzdwy.setChecked(true);
					 CORRECTION="1";
				 }else if(jsonCJK.getString("CORRECTION").equals("0")){
					 wzdwsw.setChecked(true);
					 CORRECTION="0";
				 }

			 }
		 }else{
			 // A new record defaults to today, in the yyyy-MM-dd form the picker writes.
			 SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd" );  
			    Date date = new Date(System.currentTimeMillis());  
			    this.txt_rq.setText(format.format(date));
		 }
			// This call must come after every field above is set, because runUi reads JCKLX,
			// CJKID, DETECTION_SUB and the values for each type.
			runUi();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rootView;
	}

	/**
	 * Fills dwlb, dwlb_coed and dwlb_eccs_coed for JCKLX, then adds one row per entry, blank for a
	 * new record or aligned with the saved rows otherwise.
	 */
	public void runUi() throws JSONException {
		//动态添加
		switch(JCKLX){
		case "GGCS":
			// SY_KTXT "1" picks the first set of resource arrays, and any other value, null
			// included, picks the _xx set.
			if("1".equals(SY_KTXT)){
				dwlb = getResources().getStringArray(R.array.ssjcjk_ggcs);
				dwlb_coed = getResources().getStringArray(R.array.ssjcjk_ggcs_ys_coed);
				dwlb_eccs_coed=getResources().getStringArray(R.array.ssjcjk_ggcs_coed);
			}else{
				dwlb = getResources().getStringArray(R.array.ssjcjk_ggcs_xx);
				dwlb_coed = getResources().getStringArray(R.array.ssjcjk_ggcs_ys_coed_xx);
				dwlb_eccs_coed=getResources().getStringArray(R.array.ssjcjk_ggcs_coed_xx);
			}
			break;
		case "SHYYS":
			// For these two spec codes the items come from SjyysList; each listed code maps to a
			// fixed label, row kind "1" and itself as the item code, and a code not listed leaves
			// its three slots null.
			if("020301".equals(DETECTION_SPECCODE)||"020303".equals(DETECTION_SPECCODE)){
				String[] split = SjyysList().split(",");
				dwlb=new String[split.length];
				dwlb_coed = new String[split.length];
				dwlb_eccs_coed=new String[split.length];
				for(int k=0;k<split.length;k++){
					switch(split[k]){
					case "02030101":
						dwlb[k]="材/管件";
						dwlb_coed[k]="1";
						dwlb_eccs_coed[k]="02030101";
						break;
					case "02030102":
						dwlb[k]="蓄水容器";
						dwlb_coed[k]="1";
						dwlb_eccs_coed[k]="02030102";
						break;
					case "02030103":
						dwlb[k]="无负压供水设备";
						dwlb_coed[k]="1";
						dwlb_eccs_coed[k]="02030103";
						break;
					case "02030104":
						dwlb[k]="饮水机";
						dwlb_coed[k]="1";
						dwlb_eccs_coed[k]="02030104";
						break;
					case "02030105":
						dwlb[k]="密封/止水材料";
						dwlb_coed[k]="1";
						dwlb_eccs_coed[k]="02030105";
						break;
					case "02030201":
						dwlb[k]="环氧树脂涂料";
						dwlb_coed[k]="1";
						dwlb_eccs_coed[k]="02030201";
						break;
					case "02030202":
						dwlb[k]="聚酯涂料（含醇酸树脂）";
						dwlb_coed[k]="1";
						dwlb_eccs_coed[k]="02030202";
						break;
					case "02030203":
						dwlb[k]="丙烯酸树脂涂料";
						dwlb_coed[k]="1";
						dwlb_eccs_coed[k]="02030203";
						break;
					case "02030204":
						dwlb[k]="聚氨酯涂料";
						dwlb_coed[k]="1";
						dwlb_eccs_coed[k]="02030204";
						break;
					case "020303":
						dwlb[k]="水处理材料";
						dwlb_coed[k]="1";
						dwlb_eccs_coed[k]="020303";
						break;
					case "02030401":
						dwlb[k]="絮凝剂/助凝剂";
						dwlb_coed[k]="1";
						dwlb_eccs_coed[k]="02030401";
						break;
					case "02030402":
						dwlb[k]="阻垢剂";
						dwlb_coed[k]="1";
						dwlb_eccs_coed[k]="02030402";
						break;
					case "02030403":
						dwlb[k]="消毒剂";
						dwlb_coed[k]="1";
						dwlb_eccs_coed[k]="02030403";
						break;
					case "02030501":
						dwlb[k]="以市政自来水为原水的水质处理器";
						dwlb_coed[k]="1";
						dwlb_eccs_coed[k]="02030501";
						break;
					case "02030502":
						dwlb[k]="以地下水或地表水为水源的水质处理设备（每小时净水流量≤25m3/h）";
						dwlb_coed[k]="1";
						dwlb_eccs_coed[k]="02030502";
						break;
					case "02030503":
						dwlb[k]="饮用水消毒设备";
						dwlb_coed[k]="1";
						dwlb_eccs_coed[k]="02030503";
						break;
					case "020306":
						dwlb[k]="与饮用水接触的新材料和新化学物质";
						dwlb_coed[k]="1";
						dwlb_eccs_coed[k]="020306";
						break;
					}
					
				}
			}else if("0202".equals(DETECTION_SPECCODE)){
				dwlb = getResources().getStringArray(R.array.ssjcjk_shyys_ecgs);
				dwlb_coed = getResources().getStringArray(R.array.ssjcjk_shyys_coed);
				dwlb_eccs_coed=getResources().getStringArray(R.array.ssjcjk_shyys_ecgs_coed);
			  }else{
				dwlb = getResources().getStringArray(R.array.ssjcjk_shyys_jzsgs);
				dwlb_coed = getResources().getStringArray(R.array.ssjcjk_shyys_jzsgs_ys);
				dwlb_eccs_coed=getResources().getStringArray(R.array.ssjcjk_shyys_jzsgs_coed);
			  }
			  break;
		case "CYJ":
			dwlb = getResources().getStringArray(R.array.ssjcjk_cyj_cjk);
			dwlb_coed = getResources().getStringArray(R.array.ssjcjk_cyj_ys_code);
			dwlb_eccs_coed = getResources().getStringArray(R.array.ssjcjk_cyj_code);
			break;
			
		case "CRB":
			dwlb = getResources().getStringArray(R.array.ssjcjk_crb_cjk);
			dwlb_coed = getResources().getStringArray(R.array.ssjcjk_crb_ys_code);
			dwlb_eccs_coed = getResources().getStringArray(R.array.ssjcjk_crb_code);
			break;
		case "XX":
			dwlb = getResources().getStringArray(R.array.ssjcjk_xx_ecgs);
			dwlb_coed = getResources().getStringArray(R.array.ssjcjk_xx_coed);
			dwlb_eccs_coed = getResources().getStringArray(R.array.ssjcjk_xx_ecgs_coed);
			break;
		// One radio row per product: the label is PROD_NAME, the kind is "9" and the code is
		// PROD_NO.
		case "SJYYS":	
			dwlb =new String[jsonSscp.length()];
			dwlb_coed =new  String[jsonSscp.length()];
			dwlb_eccs_coed = new String[jsonSscp.length()];
			for(int j=0;j<jsonSscp.length();j++){
				dwlb[j]=jsonSscp.getJSONObject(j).getString("PROD_NAME");
				dwlb_coed[j]="9";
				dwlb_eccs_coed[j]=jsonSscp.getJSONObject(j).getString("PROD_NO");
			}
			break;
		case "XDCP":
			// PRO_TYPE entries decide the rows, and xdcplx keeps PRO_CLASS so that printData can
			// pair entry j of each.
			xdcplx=PRO_CLASS.split(",");
			String[] split = PRO_TYPE.split(",");
			dwlb =new String[split.length];
			dwlb_coed =new  String[split.length];
			dwlb_eccs_coed = new String[split.length];
			for(int j=0;j<split.length;j++){
				switch(split[j]){
				case "07010101":
					dwlb[j]="粉剂";
					dwlb_coed[j] = "1";
					dwlb_eccs_coed[j] = "07010101";
					break;
				case "07010102":
					dwlb[j] = "片剂";
					dwlb_coed[j] = "1";
					dwlb_eccs_coed[j] = "07010102";
					break;
				case "07010103":
					dwlb[j] = "颗粒剂";
					dwlb_coed[j] = "1";
					dwlb_eccs_coed[j] = "07010103";
					break;
				case "07010104":
					dwlb[j] = "液体";
					dwlb_coed[j] = "1";
					dwlb_eccs_coed[j] = "07010104";
					break;
				case "07010105":
					dwlb[j] = "喷雾剂";
					dwlb_coed[j] = "1";
					dwlb_eccs_coed[j] = "07010105";
					break;
				case "07010106":
					dwlb[j] = "凝胶";
					dwlb_coed[j] = "1";
					dwlb_eccs_coed[j] = "07010106";
					break;
				case "07010199":
					dwlb[j] = "其他";
					dwlb_coed[j] = "1";
					dwlb_eccs_coed[j] = "07010199";
					break;
				case "07010201":
					dwlb[j] = "压力蒸汽灭菌器";
					dwlb_coed[j] = "1";
					dwlb_eccs_coed[j] = "07010201";
					break;
				case "07010202":
					dwlb[j] = "环氧乙烷灭菌器";
					dwlb_coed[j] = "1";
					dwlb_eccs_coed[j] = "07010202";
					break;
				case "07010203":
					dwlb[j] = "戊二醛灭菌柜";
					dwlb_coed[j] = "1";
					dwlb_eccs_coed[j] = "07010203";
					break;
				case "07010204":
					dwlb[j] = "等离子体灭菌器";
					dwlb_coed[j] = "1";
					dwlb_eccs_coed[j] = "07010204";
					break;
				case "07010205":
					dwlb[j] = "臭氧消毒柜";
					dwlb_coed[j] = "1";
					dwlb_eccs_coed[j] = "07010205";
					break;
				case "07010206":
					dwlb[j] = "电热消毒柜";
					dwlb_coed[j] = "1";
					dwlb_eccs_coed[j] = "07010206";
					break;
				case "07010207":
					dwlb[j] = "静电空气消毒机";
					dwlb_coed[j] = "1";
					dwlb_eccs_coed[j] = "07010207";
					break;
				case "07010208":
					dwlb[j] = "紫外线杀菌灯";
					dwlb_coed[j] = "1";
					dwlb_eccs_coed[j] = "07010208";
					break;
				case "07010209":
					dwlb[j] = "紫外线消毒器";
					dwlb_coed[j] = "1";
					dwlb_eccs_coed[j] = "07010209";
					break;
				case "07010210":
					dwlb[j] = "甲醛消毒器";
					dwlb_coed[j] = "1";
					dwlb_eccs_coed[j] = "07010210";
					break;
				case "07010211":
					dwlb[j] = "酸性氧化电位水生成器";
					dwlb_coed[j] = "1";
					dwlb_eccs_coed[j] = "07010211";
					break;
				case "07010212":
					dwlb[j] = "次氯酸钠发生器";
					dwlb_coed[j] = "1";
					dwlb_eccs_coed[j] = "07010212";
					break;
				case "07010213":
					dwlb[j] = "二氧化氯发生器";
					dwlb_coed[j] = "1";
					dwlb_eccs_coed[j] = "07010213";
					break;
				case "07010214":
					dwlb[j] = "臭氧发生器、臭氧水发生器";
					dwlb_coed[j] = "1";
					dwlb_eccs_coed[j] = "07010214";
					break;
				case "07010215":
					dwlb[j] = "生物指示物";
					dwlb_coed[j] = "1";
					dwlb_eccs_coed[j] = "07010215";
					break;
				case "07010216":
					dwlb[j] = "化学指示物";
					dwlb_coed[j] = "1";
					dwlb_eccs_coed[j] = "07010216";
					break;
				case "07010217":
					dwlb[j] = "灭菌包装物";
					dwlb_coed[j] = "1";
					dwlb_eccs_coed[j] = "07010217";
					break;
				case "07010299":
					dwlb[j] = "其他";
					dwlb_coed[j] = "1";
					dwlb_eccs_coed[j] = "07010299";
					break;
				case "07010301":
					dwlb[j] = "纸巾（纸）";
					dwlb_coed[j] = "1";
					dwlb_eccs_coed[j] = "07010301";
					break;
				case "07010302":
					dwlb[j] = "卫生巾/护垫/尿布等排泄物卫生用品";
					dwlb_coed[j] = "1";
					dwlb_eccs_coed[j] = "07010302";
					break;
				case "07010304":
					dwlb[j] = "抗（抑）菌制剂";
					dwlb_coed[j] = "1";
					dwlb_eccs_coed[j] = "07010304";
					break;
				case "07010306":
					dwlb[j] = "卫生棉/化妆棉";
					dwlb_coed[j] = "1";
					dwlb_eccs_coed[j] = "07010306";
					break;
				case "07010307":
					dwlb[j] = "湿巾/卫生湿巾";
					dwlb_coed[j] = "1";
					dwlb_eccs_coed[j] = "07010307";
					break;
				case "07010399":
					dwlb[j] = "其他";
					dwlb_coed[j] = "1";
					dwlb_eccs_coed[j] = "07010399";
					break;
				}
			}
			break;	
		}
		try {
			//如果cjkid为空,先添加新数据

			if (!Utility.isNotNull(CJKID)) {
				for (int k = 0; k < dwlb.length; k++) {
					// "998" marks a row with no saved data, and such rows start with their count
					// fields unfocusable. "000" (in the loop below) prefills the row from the saved record.
					addViewItem(addHotelNameView,dwlb[k],dwlb_coed[k],null,"998",dwlb_eccs_coed[k]);
				}
				//动态添加已存在数据
			} else {
					//按检测项目顺序对齐的已存在数据，无数据的项目用ID为"null"的占位对象
					JSONArray spanarr = new JSONArray();
					JSONObject span = new JSONObject();
					//已存在抽检数据
					JSONArray CJROWS = new JSONArray(DETECTION_SUB);
					// PF flags whether item pro has a saved row and KK holds that row's index. The
					// first match wins, and with a non-empty CJROWS the inner loop always leaves
					// PF at 1 on a match or 0 after the last mismatch, so no stale value carries
					// over. Example: items A, B, C with saved rows for C and A give spanarr [rowA,
					// placeholder, rowC].
					int PF=0;
					int KK=0;
				//遍历每个检测项目
					for(int pro=0;pro<dwlb_eccs_coed.length;pro++){
						//遍历已存在检测抽检数据

						for(int pr=0;pr<CJROWS.length();pr++){

								if(CJROWS.getJSONObject(pr).getString("CONT_CODE").equals(dwlb_eccs_coed[pro])){
									PF=1;
									KK=pr;
									break;
								}else{
									PF=0;
								}
							}
						if(PF==1){
							spanarr.put(CJROWS.getJSONObject(KK));
						}else{
							// Every item without saved data gets this same placeholder object,
							// keyed by ID "null". It is only ever read, so sharing one instance is
							// enough for the ID check below.
							span.put("ID", "null");
							spanarr.put(span);
						}

						}
					System.out.println(spanarr.toString());
					// spanarr has one entry per item code, so spa indexes it and the label arrays
					// alike; rows whose entry has a real ID are prefilled with "000", the rest
					// added blank.
					for(int spa=0;spa<dwlb.length;spa++){
				            if(!spanarr.getJSONObject(spa).getString("ID").equals("null")){
								addViewItem(addHotelNameView,dwlb[spa],dwlb_coed[spa],spanarr.getJSONObject(spa),"000",dwlb_eccs_coed[spa]);
							}else{
								addViewItem(addHotelNameView,dwlb[spa],dwlb_coed[spa], null,"998",dwlb_eccs_coed[spa]);
							}
						}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	

	/**
	 * Inflates one row from text, ycls and ID, prefills it from spanCOD when type is "000", and
	 * appends it to addHotelNameView.
	 */
	private void addViewItem(View v, String text,String ycls,JSONObject spanCOD,String type,String ID) {
		final View addView;

		//产品条目使用合格/不合格单选布局
		if("9".equals(ycls)){
			  addView = View.inflate(this.getContext(), R.layout.item_rcjd_crb, null);
				TextView txt = (TextView) addView
						.findViewById(R.id.txt_fk01);
			   TextView TID =(TextView) addView
						.findViewById(R.id.fk_id);
	TextView YWID =(TextView) addView
	            .findViewById(R.id.yw_id);
	TextView YWLB =(TextView) addView
	            .findViewById(R.id.yw_type);
	RadioGroup rgjl = (RadioGroup) addView
						.findViewById(R.id.gp_ssjjsxsss);
				RadioButton bp6s = (RadioButton) addView
						.findViewById(R.id.ssjjsxsss_s);
				RadioButton bnb = (RadioButton) addView
						.findViewById(R.id.ssjjsxsss_f);
				RadioButton bqq = (RadioButton) addView
						.findViewById(R.id.ssjjsxsss_bqq);
				RadioButton hlqs = (RadioButton) addView
						.findViewById(R.id.ssjjsxsss_hlqs);
				txt.setText(text);	
				YWID.setText(ycls);
				TID.setText(ID);
				// Only the first two options stay visible, relabelled as a pass/fail pair with the
				// first preselected; printDataSscp maps them to CONT_RESULT "1" and "2".
				bqq.setVisibility(View.GONE);
				hlqs.setVisibility(View.GONE);
				bp6s.setText("合格");
				bnb.setText("不合格");
				bp6s.setChecked(true);

		}
		else{
			addView = View.inflate(this.getContext(), R.layout.m01_ssjck_ggcs_cjlr_fragment_add,
					null);
			final CheckBox chek = (CheckBox) addView
					.findViewById(R.id.chek_gx);
			TextView jcstext = (TextView) addView
					.findViewById(R.id.tv_jcs);
			final EditText txt_jcs = (EditText) addView
					.findViewById(R.id.txt_jcs);
			TextView hgstext = (TextView) addView
					.findViewById(R.id.tv_hgs);
			final EditText txt_hgs = (EditText) addView
					.findViewById(R.id.txt_hgs);
			final EditText cjid=(EditText) addView
					.findViewById(R.id.CJ_ID);
			// spanCOD must hold CHECK_NUM, PASSED_NUM and ID, since a missing key throws and
			// leaves the rest of the prefill undone; the second requestFocus wins, so focus ends
			// in txt_hgs.
			if(type.equals("000")){
				try {
				txt_jcs.setText(spanCOD.getString("CHECK_NUM"));
				txt_hgs.setText(spanCOD.getString("PASSED_NUM"));
				// CJ_ID keeps the saved row's ID so that printData can send it back as ID.
				cjid.setText(spanCOD.getString("ID"));
				chek.setChecked(true);
					txt_jcs.setFocusable(true);
					txt_jcs.setFocusableInTouchMode(true);
					txt_jcs.requestFocus();
					txt_hgs.setFocusable(true);
					txt_hgs.setFocusableInTouchMode(true);
					txt_hgs.requestFocus();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				txt_jcs.setFocusable(false);
				txt_hgs.setFocusable(false);			
			}
			chek.setText(text);
			chek.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {	
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Only user taps get through. The setChecked(true) call in addViewItem that prefills saved
					// rows does not reach the branch that clears the counts.
					if(!buttonView.isPressed()){return;}
					if(isChecked){
						txt_jcs.setFocusable(true);
						txt_jcs.setFocusableInTouchMode(true);
						txt_jcs.requestFocus();
						txt_hgs.setFocusable(true);
						txt_hgs.setFocusableInTouchMode(true);
						txt_hgs.requestFocus();
					}else{
						// Unchecking locks and empties both counts, so a row that is checked again
						// needs its numbers typed anew before validateInfo can parse them.
						txt_jcs.setFocusable(false);
						txt_hgs.setFocusable(false);
						txt_jcs.setText("");
						txt_hgs.setText("");
					}
	            }

				});
		}
		addHotelNameView.addView(addView);
	}
	/**
	 * Reads every row as a product radio row; retrieveForm calls it only for SJYYS, where runUi
	 * builds nothing but kind "9" rows, so the radio ids are present. A row with neither option
	 * checked gets PROD_NO but no CONT_RESULT.
	 */
	public JSONArray printDataSscp() throws JSONException {

		JSONArray data = new JSONArray();
		for (int i = 0; i < addHotelNameView.getChildCount(); i++) {
			View rowView = this.addHotelNameView.getChildAt(i);
			JSONObject jdata = new JSONObject();
			RadioButton bp6s = (RadioButton) rowView
					.findViewById(R.id.ssjjsxsss_s);
			RadioButton bnb = (RadioButton) rowView
					.findViewById(R.id.ssjjsxsss_f);
			RadioButton bqq = (RadioButton) rowView
					.findViewById(R.id.ssjjsxsss_bqq);
			RadioButton hlqs = (RadioButton) rowView
					.findViewById(R.id.ssjjsxsss_hlqs);
			TextView  SPROD_NO = (TextView) rowView
					.findViewById(R.id.fk_id);
			if(bp6s.isChecked()){
				jdata.put("CONT_RESULT", "1");
			}
			else if(bnb.isChecked()){
				jdata.put("CONT_RESULT", "2");
			}
			jdata.put("PROD_NO", SPROD_NO.getText().toString());
			
			data.put(jdata);

		}

		return data;
	}
	
	/**
	 * Returns false at the first checked row whose passed count exceeds its checked count, for
	 * example checked 10 and passed 12, and skips unchecked rows. Integer.parseInt means a checked
	 * row with an empty or non-numeric count throws NumberFormatException instead of returning
	 * false.
	 */
	public boolean validateInfo(){


		for(int i=0; i<addHotelNameView.getChildCount(); i++)
		{
			View rowView = this.addHotelNameView.getChildAt(i);
			CheckBox chek = (CheckBox) rowView.findViewById(R.id.chek_gx);
			EditText txt_jcs = (EditText) rowView
					.findViewById(R.id.txt_jcs);
			EditText txt_hgs = (EditText) rowView
					.findViewById(R.id.txt_hgs);
			if(chek.isChecked()){
				if(Integer.parseInt(txt_hgs.getText().toString())>Integer.parseInt(txt_jcs.getText().toString())){
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Builds one object per checked row, with both counts as raw text; unchecked rows are left
	 * out, but i stays the row index, so it still lines up with dwlb_eccs_coed and xdcplx.
	 */
	public JSONArray printData() {
		flag=false;
		JSONArray data = new JSONArray();
		for (int i = 0; i < addHotelNameView.getChildCount(); i++) {
			View rowView = this.addHotelNameView.getChildAt(i);
			JSONObject jdata = new JSONObject();
			CheckBox chek = (CheckBox) rowView.findViewById(R.id.chek_gx);
			EditText txt_jcs = (EditText) rowView
					.findViewById(R.id.txt_jcs);
			EditText txt_hgs = (EditText) rowView
					.findViewById(R.id.txt_hgs);
			EditText CJ_ID=(EditText) rowView
					.findViewById(R.id.CJ_ID);
			if (chek.isChecked()) {
					try {	
						jdata.put("CHECK_NUM", txt_jcs.getText().toString());
						jdata.put("PASSED_NUM", txt_hgs.getText().toString());
							if(Utility.isNotNull(CJ_ID.getText().toString()))
							jdata.put("ID", CJ_ID.getText().toString());
							// For a new record CJKID is empty, so JDCJINFO_ID is sent as an empty
							// string.
							jdata.put("JDCJINFO_ID", CJKID);
							jdata.put("DETECTION_SPECCODE",DETECTION_SPECCODE);
							// For these four types CONT_CODE is just the item code, with no
							// SPOT_RAPID; for the other types an empty item code sends SPOT_RAPID
							// "1" and a non-empty one sends "0".
							if(("XX".equals(JCKLX))||("XDCP".equals(JCKLX))||("CRB".equals(JCKLX))||("CYJ".equals(JCKLX))){
								if("".equals(dwlb_eccs_coed[i]))
									{
										jdata.put("CONT_CODE","");
								     }
								else{
										jdata.put("CONT_CODE",dwlb_eccs_coed[i]);
								}
								}else if("".equals(dwlb_eccs_coed[i]))
								{
									jdata.put("CONT_CODE","");
									jdata.put("SPOT_RAPID","1");
								}else{
									jdata.put("CONT_CODE",dwlb_eccs_coed[i]);
									jdata.put("SPOT_RAPID","0");
								}
							// XDCP rows take the class at their own index, so PRO_CLASS needs at
							// least as many comma entries as PRO_TYPE.
							if(JCKLX.equals("XDCP"))
								jdata.put("PRO_CLASS", xdcplx[i]);
							else
							jdata.put("PRO_CLASS", "");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					data.put(jdata);
				}
		}
	return data;
	}
	

	/**
	 * Builds the whole record as JSON text. A JSONException stops the filling, but the method
	 * still returns what was built so far, and keys whose values are null, such as SINGLE_NO or
	 * NO_LICENSE, are simply absent.
	 */
	public String retrieveForm() {
		JSONObject data = new JSONObject();
		 try {
			 data.put("DWID", this.DWID);
			 if(Utility.isNotNull(CJKID))
			 data.put("ID", CJKID);
			 // SPECIALTY_PRIMARY and the top-level DETECTION_SPECCODE both come from JCKLX through
			 // the two Utility array lookups, unlike the per-row DETECTION_SPECCODE taken from the
			 // unit JSON.
			 data.put("SPECIALTY_PRIMARY",Utility.SearchStringArrayValue(R.array.dwlx_name_coed, Utility.SearchStringArrayIndexWithValue(R.array.dwlx_jck_coed, this.JCKLX)));
			 data.put("DETECTION_SPECCODE",Utility.SearchStringArrayValue(R.array.dwlx_name_coed, Utility.SearchStringArrayIndexWithValue(R.array.dwlx_jck_coed, this.JCKLX)));
			 if(Utility.isNotNull(SELECTED_INFO_SSJ)){
				 data.put("TASK_TYPE", "3");
				 data.put("SINGLE_NO", SINGLE_NO);
			 }else{
				 data.put("TASK_TYPE", "1");
			 }
			 data.put("NO_LICENSE", NO_LICENSE);
			 data.put("COMP_ID", ID_GJ);
			 data.put("R_ID",R_ID);
			 data.put("REGULAR_ID", JCK_GJID);
			 data.put("CORRECTION", CORRECTION);
			 data.put("DETECTION_DATE", this.txt_rq.getText().toString());
			 // SJYYS sends the product results separately, plus a single DETECTION_SUB entry with
			 // SPOT_RAPID "1" and zero counts; other types send printData's rows.
			 if("SJYYS".equals(JCKLX)){
				 data.put("JDCJ_SJYYS_PROD_LIST", printDataSscp());
				 JSONArray arr = new JSONArray();
				 JSONObject obj = new JSONObject();
				 obj.put("DETECTION_SPECCODE",DETECTION_SPECCODE );
				 obj.put("SPOT_RAPID","1" );
				 obj.put("CHECK_NUM","0" );
				 obj.put("PASSED_NUM","0" );
				 arr.put(obj);
				 data.put("DETECTION_SUB",arr);
			 }else{
				 data.put("DETECTION_SUB", printData());
			 }
			 data.put("JCKID",this.JCKID);
			 data.put("GJ_RWYQID", this.GJ_RWYQID);
			 data.put("ID_GJ", this.CJK_GJ);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return data.toString();
	}
	/**
	 * Reads each key named in R.array.sjyys_cjkxx from jsonDw and joins the non-empty values with
	 * commas, dropping the trailing one, so values "A", "" and "B" give "A,B". A missing key
	 * throws JSONException, which is logged, and the method then returns null.
	 */
	private String SjyysList(){
		
		try {
			StringBuffer str = new StringBuffer();
			String[] sjyyscpxx = getResources().getStringArray(R.array.sjyys_cjkxx);
			for(int i =0;i<sjyyscpxx.length;i++){
				if(Utility.isNotNull(jsonDw.getString(sjyyscpxx[i]))){
					str.append(jsonDw.getString(sjyyscpxx[i]));
					str.append(",");
					}
		}
			String sql = str.toString();
			// Without this guard, an empty string (no non-empty values) would make substring(0,
			// -1) throw StringIndexOutOfBoundsException.
			if(sql.length()>0)
			sql = sql.substring(0,sql.toString().length()-1);
			return sql;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
