/*
 * Builds the checklist of inspection items for one inspection record and turns the inspector's
 * answers back into JSON. onCreateView reads the inspection type, the unit JSON and an optional
 * saved record from the activity's intent, derives SUPERV_SPECCODE, and calls runUi. runUi picks
 * three parallel string arrays of titles, row type codes and content codes and hands each entry to
 * addViewItem. addViewItem inflates one row, shapes its radio buttons and value boxes by type
 * code, then either restores the saved answer or applies default choices. printData walks the rows
 * in order and reads each back by the same index, and retrieveForm wraps that array for
 * submission.
 */
package net.quarelin.hes.inspection.jck;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.quarelin.component.BaseFragment;
import net.quarelin.hes.R;
import net.quarelin.hes.bean.SsjFkZhpjBean;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 检查内容
 */
public class Gjjck_Fragment_jcnr extends BaseFragment {
	/**
	 * Container that receives one inflated row per checklist item; printData reads its children
	 * back by index, so it must hold only those rows, in array order.
	 */
	private LinearLayout addHotelNameView;//添加位置
	/**
	 * Content codes, one per item, written out as CONT_CODE; runUi fills this together with dwlb
	 * and dwlb_coed, and all three must have the same length because they are read with a shared
	 * index.
	 */
	private String[] dwlb_coed_id = null;//id
	private String[] dwlb= null;//标题
	/**
	 * Per-item type code that decides which radio buttons and value boxes a row shows and which
	 * CONT_RESULT values its buttons map to.
	 */
	private String[] dwlb_coed= null;//类型
	private String JCKLX;//检查类型
	private String JCKID;//检查id
	/**
	 * Raw intent extra; only its presence is tested, to hide the wjc button and to let GGCS item
	 * 0101 preset shi.
	 */
	private String SELECTED_INFO_SSJ;
	private String SUPPLY_WATER;//供水方式
	private String FZSS_GGYS;
	private String FZSS_YYCS;
	private String SY_KTXT;
	/**
	 * Compared with "1" for GGCS item 0101 and with "0" for SHYYS items; stays null when the unit
	 * branch in onCreateView does not read it.
	 */
	private String CONSENT;//是否签署公共卫生安全责任书
	private String LB_YXZD, LB_JRFS, LB_HYX, LB_FSZL;	//类别
	/**
	 * Derived in onCreateView from the unit JSON according to JCKLX; it steers the array choice in
	 * runUi and the default answers in addViewItem, and is put into each output object.
	 */
	private String SUPERV_SPECCODE;	//标准类别code
	/**
	 * JSON array text of saved answers, read only when the record has a non-empty ID; runUi
	 * matches its entries to items by position.
	 */
	private String SUPERVISION_CONT;//监督内容（修改的时候）
	/**
	 * Unit JSON kept so retrieveForm can read QUANTITY_LEVEL later; stays null if the unit string
	 * fails to parse, because the constructor throws before the assignment.
	 */
	private JSONObject jsondw;
	/**
	 * Static, so it is shared by every instance of this fragment and outlives each one; printData
	 * sets it to true for XX type 6 rows and this class never sets it back to false.
	 */
	public static boolean flag_tjrs=false;  //学生体检人数填写标识
	/**
	 * PRO_CLASS of the unit, read only for XDCP and searched by substring in runUi.
	 */
	private String XDLB;
	private List<SsjFkZhpjBean> list_ssjfk = new ArrayList<SsjFkZhpjBean>();
	
	private String YLJB;
	private String ZDBM_YFJZ;
	private String ZDBM_CRBFZD;
	
	
	/**
	 * Reads all inputs from the host activity's intent, so the activity must be attached and its
	 * intent must carry JCKLX; the rows are built here, during view creation, not in a later
	 * lifecycle step.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.m01_ssjjck_ggcs_fragment_jcnr, container, false);
		addHotelNameView = (LinearLayout)v.findViewById(R.id.ll_addView);
		// JSON of an existing inspection record; when absent or empty a new record is built.
		String infoJck = this.getActivity().getIntent().getStringExtra("SELECTED_INFO_JCK");//检查记录
		SELECTED_INFO_SSJ = this.getActivity().getIntent().getStringExtra("SELECTED_INFO_SSJ");
		JCKLX = this.getActivity().getIntent().getStringExtra("JCKLX");//检查类型

		String dwstr = this.getActivity().getIntent().getStringExtra("SELECTED_INFO_DW");//单位 
		// Each getString here throws when its key is missing; the catch then skips the remaining
		// reads of that branch, leaving those fields null, but the row-building step below still
		// runs.
		try {
			jsondw = new JSONObject(dwstr);
			if ("GGCS".equals(JCKLX)) {
				SY_KTXT = jsondw.getString("SY_KTXT");
				CONSENT = jsondw.getString("CONSENT");
				SUPERV_SPECCODE = jsondw.getString("COMP_TYPE");
			} else if ("SHYYS".equals(JCKLX)) {
				SUPERV_SPECCODE = jsondw.getString("COMP_TYPE");
				// The two SHYYS codes 020301 and 020303 do not read CONSENT, so it stays null for
				// them.
				if(!("020301".equals(SUPERV_SPECCODE) || "020303".equals(SUPERV_SPECCODE))){
					CONSENT = jsondw.getString("CONSENT");
				}
			} else if ("XX".equals(JCKLX)) {
				SUPPLY_WATER = jsondw.getString("SUPPLY_WATER");
				FZSS_GGYS=jsondw.getString("FZSS_GGYS");
				FZSS_YYCS=jsondw.getString("FZSS_YYCS");
				SUPERV_SPECCODE = jsondw.getString("COMP_TYPE");
			} else if ("FSZL".equals(JCKLX)) {
				// COMP_TYPE is only a fallback: the first of the four category fields that passes
				// Utility.isNotNull replaces it, checked in the order LB_YXZD, LB_JRFS, LB_HYX,
				// LB_FSZL. With LB_YXZD failing the test and LB_JRFS passing it, the LB_JRFS value
				// becomes SUPERV_SPECCODE.
				SUPERV_SPECCODE = jsondw.getString("COMP_TYPE");
				LB_YXZD = jsondw.getString("LB_YXZD");
				LB_JRFS = jsondw.getString("LB_JRFS");
				LB_HYX = jsondw.getString("LB_HYX");
				LB_FSZL = jsondw.getString("LB_FSZL");
			
				if (Utility.isNotNull(LB_YXZD)) {
					SUPERV_SPECCODE = LB_YXZD;
				} else if (Utility.isNotNull(LB_JRFS)) {
					SUPERV_SPECCODE = LB_JRFS;
				} else if (Utility.isNotNull(LB_HYX)) {
					SUPERV_SPECCODE = LB_HYX;
				} else if (Utility.isNotNull(LB_FSZL)) {
					SUPERV_SPECCODE = LB_FSZL;
				}
				
			}else if ("XDCP".equals(JCKLX)) {
				// XDCP takes the category from DWLB rather than COMP_TYPE.
				SUPERV_SPECCODE = jsondw.getString("DWLB");
				XDLB = jsondw.getString("PRO_CLASS");
			}else if ("XYAQ".equals(JCKLX)) {
				SUPERV_SPECCODE = jsondw.getString("COMP_TYPE");
			}else if ("CRB".equals(JCKLX)) {
				SUPERV_SPECCODE =jsondw.getString("COMP_TYPE");
				// Once COMP_TYPE is read, CRB keeps 070301 and maps any other value to 070399;
				// only the 070399 path reads the two extra unit fields and the YLJB extra.
				if("070301".equals(SUPERV_SPECCODE)){
					SUPERV_SPECCODE = "070301";
				}else{
					SUPERV_SPECCODE = "070399";
					ZDBM_YFJZ = jsondw.getString("ZDBM_YFJZ");
					ZDBM_CRBFZD = jsondw.getString("ZDBM_CRBFZD");
					YLJB =this.getActivity().getIntent().getStringExtra("YLJB");
				}
			} else {
				SUPERV_SPECCODE = jsondw.getString("COMP_TYPE");
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// A new record builds rows straight away; an existing record builds them only when its ID
		// passes Utility.isNotNull, so a record with an empty ID, or one that fails to parse,
		// leaves the list without rows.
		if (!Utility.isNotNull(infoJck)) {
			this.runUi();
		}else{
			try {
				JSONObject json = new JSONObject(infoJck);
				JCKID = json.getString("ID");
				if (Utility.isNotNull(JCKID)) {
					// Read before runUi because the edit branch of runUi parses it; a missing key
					// throws here and runUi is skipped.
					SUPERVISION_CONT = json.getString("SUPERVISION_CONT");
					this.runUi();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return v;
	}
	
	//加载页面
	public void runUi() {
		switch (JCKLX) {
		case "GGCS":// 公共场所卫生
			dwlb = getResources().getStringArray(R.array.ssjjck_ggcs_ecgs);
			dwlb_coed = getResources().getStringArray(R.array.ssjjck_ggcs_coed);
			dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_ggcs_ecgs_coed);
			break;
		case "JHSY":
			// JHSY chooses among three array sets by SUPERV_SPECCODE: 0903 or 0904, 0906 or 0908,
			// or any other value.
			if("0903".equals(SUPERV_SPECCODE)||"0904".equals(SUPERV_SPECCODE)){
				dwlb = getResources().getStringArray(R.array.ssjjck_jhsy_sqws);
				dwlb_coed = getResources().getStringArray(R.array.ssjjck_jhsy_sqws_ys_code);
				dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_jhsy_sqws_code);
			}else if("0906".equals(SUPERV_SPECCODE)||"0908".equals(SUPERV_SPECCODE)){
				dwlb = getResources().getStringArray(R.array.ssjjck_jhsy_mzb);
				dwlb_coed = getResources().getStringArray(R.array.ssjjck_jhsy_mzb_ys_code);
				dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_jhsy_mzb_code);
			}else{
				dwlb = getResources().getStringArray(R.array.ssjjck_jhsy_ecgs);
				dwlb_coed = getResources().getStringArray(R.array.ssjjck_jhsy_coed);
				dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_jhsy_ecgs_coed);
			}
			break;
		case "CYJ":// 餐饮具
			dwlb = getResources().getStringArray(R.array.ssjjck_cyj_ecgs);
			dwlb_coed = getResources().getStringArray(R.array.ssjjck_cyj_coed);
			dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_cyj_ecgs_coed);
			break;
		case "ZYJK":
			dwlb = getResources().getStringArray(R.array.ssjjck_zyjk_ecgs);
			dwlb_coed = getResources().getStringArray(R.array.ssjjck_zyjk_coed);
			dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_zyjk_ecgs_coed);
			break;
		case "ZYWS":
			dwlb = getResources().getStringArray(R.array.ssjjck_zyjk_jsfw);
			dwlb_coed = getResources().getStringArray(R.array.ssjjck_zyjk_jsfw_type);
			dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_zyjk_jsfw_code);
			break;
		case "XX":// 学校卫生
			dwlb = getResources().getStringArray(R.array.ssjjck_xx_ecgs);
			dwlb_coed = getResources().getStringArray(R.array.ssjjck_xx_coed);
			dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_xx_ecgs_coed);
			break;
		case "YL":
			dwlb = getResources().getStringArray(R.array.ssjjck_yl_ecgs);
			dwlb_coed = getResources().getStringArray(R.array.ssjjck_yl_coed);
			dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_yl_ecgs_coed);
			break;
		case "FSZL":
			dwlb = getResources().getStringArray(R.array.ssjjck_fszl_ecgs);
			dwlb_coed = getResources().getStringArray(R.array.ssjjck_fszl_coed);
			dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_fszl_ecgs_coed);
			break;
		case "XDCP":
			// For XDCP only code 070101 looks at PRO_CLASS; 070102 and 070103 have fixed lists,
			// and any other code falls back to the combined ecgs lists.
			if ("070101".equals(SUPERV_SPECCODE)) {
				if (Utility.isNotNull(XDLB)) {
					// These are substring tests on PRO_CLASS. "01,02" matches both and loads the
					// combined lists, and "01" alone loads the _yl lists. A value with neither
					// "01" nor "02", such as "03", loads the _sl lists, as an empty value does.
					if (XDLB.indexOf("01") != -1&&XDLB.indexOf("02") != -1) {
						dwlb = getResources().getStringArray(R.array.ssjjck_xdcp_ecgs);
						dwlb_coed = getResources().getStringArray(R.array.ssjjck_xdcp_coed);
						dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_xdcp_ecgs_coed);
					} else if  (XDLB.indexOf("01") != -1&&XDLB.indexOf("02") == -1) {
			            dwlb = getResources().getStringArray(R.array.ssjjck_xdcp_scqy_yl);
			            dwlb_coed = getResources().getStringArray(R.array.ssjjck_xdcp_scqy_ys_coed);
			            dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_xdcp_scqy_coed_yl);
				    }else if (XDLB.indexOf("01") == -1&&XDLB.indexOf("02") != -1) {
			            dwlb = getResources().getStringArray(R.array.ssjjck_xdcp_scqy);
			            dwlb_coed = getResources().getStringArray(R.array.ssjjck_xdcp_scqy_ys_coed);
			            dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_xdcp_scqy_coed);
				    }else {
			            dwlb = getResources().getStringArray(R.array.ssjjck_xdcp_scqy_sl);
			            dwlb_coed = getResources().getStringArray(R.array.ssjjck_xdcp_scqy_ys_coed_sl);
			            dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_xdcp_scqy_coed_sl);
					}
				} else {
					dwlb = getResources().getStringArray(R.array.ssjjck_xdcp_scqy_sl);
		            dwlb_coed = getResources().getStringArray(R.array.ssjjck_xdcp_scqy_ys_coed_sl);
		            dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_xdcp_scqy_coed_sl);
				}
			} else if ("070102".equals(SUPERV_SPECCODE)) {//生产企业
				dwlb = getResources().getStringArray(R.array.ssjjck_xdcp_scqy);
				dwlb_coed = getResources().getStringArray(R.array.ssjjck_xdcp_scqy_ys_coed);
				dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_xdcp_scqy_coed);
			} else if ("070103".equals(SUPERV_SPECCODE)) {
				dwlb = getResources().getStringArray(R.array.ssjjck_xdcp_jydw);
				dwlb_coed = getResources().getStringArray(R.array.ssjjck_xdcp_jydw_ys_coed);
				dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_xdcp_jydw_coed);
			}else {
				dwlb = getResources().getStringArray(R.array.ssjjck_xdcp_ecgs);
				dwlb_coed = getResources().getStringArray(R.array.ssjjck_xdcp_coed);
				dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_xdcp_ecgs_coed);
			}
			break;
		case "SHYYS":
			// For SHYYS, 020201 and 020202 share one list, 020301 and 020303 each have their own,
			// and all other codes use the jzgs list.
			if ("020201".equals(SUPERV_SPECCODE)||"020202".equals(SUPERV_SPECCODE)) {
				dwlb = getResources().getStringArray(R.array.ssjjck_shyys_ecgs_xx);
				dwlb_coed = getResources().getStringArray(R.array.ssjjck_shyys_coed_xx);
				dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_ssyys_ecgs_coed_xx);
			} else if ("020301".equals(SUPERV_SPECCODE)) {
				dwlb = getResources().getStringArray(R.array.ssjjck_shyys_sjyys);
				dwlb_coed = getResources().getStringArray(R.array.ssjjck_shyys_sjyys_ys);
				dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_shyys_sjyys_code);
			} else if ("020303".equals(SUPERV_SPECCODE)) {
				dwlb = getResources().getStringArray(R.array.ssjjck_shyys_sjyys_xsdw);
				dwlb_coed = getResources().getStringArray(R.array.ssjjck_shyys_sjyys_xsdw_ys);
				dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_shyys_sjyys_xsdw_code);
			} else {
				dwlb = getResources().getStringArray(R.array.ssjjck_shyys_jzgs);
				dwlb_coed = getResources().getStringArray(R.array.ssjjck_shyys_coed);
				dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_ssyys_jzgs_coed);
			}
			break;
		case "SJYYS":
				dwlb = getResources().getStringArray(R.array.ssjjck_shyys_ecgs);
				dwlb_coed = getResources().getStringArray(R.array.ssjjck_shyys_coed);
				dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_ssyys_ecgs_coed);
			break;	
		case "ZYBYRDW":
			dwlb = getResources().getStringArray(R.array.ssjjck_zyjk_yrdw);
			dwlb_coed = getResources().getStringArray(R.array.ssjjck_zyjk_yrdw_type);
			dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_zyjk_yrdw_code);
			break;
		case "CRB":
			// CRB uses one list for both 070301 and 070399; the code itself is only put into each
			// output object by printData.
			dwlb = getResources().getStringArray(R.array.jck_crb_2021);
			dwlb_coed = getResources().getStringArray(R.array.jck_crb_2021_type);
			dwlb_coed_id = getResources().getStringArray(R.array.jck_crb_2021_code);

			break;
		case "XYAQ":
			// Only 080103 gets its own XYAQ list; every other XYAQ code uses the ecgs list.
			if ("080103".equals(SUPERV_SPECCODE)) {
				dwlb = getResources().getStringArray(R.array.ssjjck_xyaq_xjz);
				dwlb_coed = getResources().getStringArray(R.array.ssjjck_xyaq_xjz_ys_coed);
				dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_xyaq_xjz_coed);
			}else{
				dwlb = getResources().getStringArray(R.array.ssjjck_xyaq_ecgs);
				dwlb_coed = getResources().getStringArray(R.array.ssjjck_xyaq_coed);
				dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_xyaq_ecgs_coed);
			}
			break;
		}
		//监督内容
		try {
			// No record ID means a new inspection: every row is built with mode 998 and gets
			// default answers.
			if (!Utility.isNotNull(JCKID)) {//新建
				for (int i = 0; i < dwlb.length; i++) {
					addViewItem(addHotelNameView, dwlb[i], dwlb_coed[i], dwlb_coed_id[i], null, "998");
				}	
			} else {//修改
				// In edit mode, saved entry i is applied to item i only when i is less than
				// jsonArray.length(). With three saved entries, items 0 to 2 are restored,
				// and every later item is built as new with mode "998". Matching is by position,
				// not by code.
				JSONArray jsonArray = new JSONArray(SUPERVISION_CONT);
				for (int i = 0; i < dwlb.length; i++) {
					int m = jsonArray.length();
					if (m>i) {//存在
						addViewItem(addHotelNameView, dwlb[i], dwlb_coed[i], dwlb_coed_id[i], jsonArray.getJSONObject(i), "000");	
					} else{//不存在
						addViewItem(addHotelNameView, dwlb[i], dwlb_coed[i], dwlb_coed_id[i], null, "998");	
					}
				}
			} 
			
			
		} catch (JSONException e) {
			// A saved array that fails to parse, or a failing getJSONObject, stops the loop here;
			// rows already added stay in the container.
			e.printStackTrace();
		}
	}

	/**
	 * 添加Item
	 * @param view 
	 * @param item 标题
	 * @param typeCode 类型
	 * @param contCode id
	 * @param json 已有数据
	 * @param mode "000"修改，"998"新建
	 */
	private void addViewItem(View view,final String item, final String typeCode, final String contCode, JSONObject json, String mode) {
		// Builds one row, first shaping it by typeCode, then either restoring the saved answer
		// (mode "000") or setting defaults, and finally appending it to addHotelNameView.
		View addView = View.inflate(getContext(), R.layout.m01_ssjjck_ggcs_fragment_jcnr_add, null);
		RadioGroup group = (RadioGroup)addView.findViewById(R.id.m01_ssjjck_Group_jcnr_add);
		final RadioButton shi = (RadioButton)addView.findViewById(R.id.m01_ssjjck_Group_jcnr_add_shi);
		final RadioButton fou = (RadioButton)addView.findViewById(R.id.m01_ssjjck_Group_jcnr_add_fou);
		final RadioButton wjc = (RadioButton)addView.findViewById(R.id.m01_ssjjck_Group_jcnr_add_wjc);//未检测
		final RadioButton hlqx = (RadioButton)addView.findViewById(R.id.m01_ssjjck_Group_jcnr_add_hlqx);
		final RadioButton sy = (RadioButton)addView.findViewById(R.id.m01_ssjjck_Group_jcnr_add_sy);
		
		final TextView tex_val1 = (TextView)addView.findViewById(R.id.tex_val1); 
		LinearLayout llt_val1 = (LinearLayout)addView.findViewById(R.id.llt_val1); 
		TextView tex_val2 = (TextView)addView.findViewById(R.id.tex_val2); 
		LinearLayout llt_val2 = (LinearLayout)addView.findViewById(R.id.llt_val2); 
		//有SELECTED_INFO_SSJ时不显示未检测
		if(Utility.isNotNull(SELECTED_INFO_SSJ)){
			wjc.setVisibility(View.GONE);
		}
		
		
		
		TextView jcnr_add = (TextView)addView.findViewById(R.id.m01_ssjjck_txt_jcnr_add); 
		final EditText txe_val1 = (EditText)addView.findViewById(R.id.txe_val1);
		final EditText txe_val2 = (EditText)addView.findViewById(R.id.txe_val2);
		EditText txe_val3 = (EditText)addView.findViewById(R.id.txe_val3);
		final EditText txt_id = (EditText)addView.findViewById(R.id.txt_id);
		// txt_jdjcinfo_id, txt_cont_code and txt_superv_speccode are filled only when restoring;
		// printData reads back txt_id and txt_jdjcinfo_id but takes CONT_CODE from the arrays and
		// SUPERV_SPECCODE from the field.
		EditText txt_jdjcinfo_id = (EditText)addView.findViewById(R.id.txt_jdjcinfo_id);
		EditText txt_cont_code = (EditText)addView.findViewById(R.id.txt_cont_code);
		EditText txt_superv_speccode = (EditText)addView.findViewById(R.id.txt_superv_speccode);
		
		jcnr_add.setText(item);
		
		//各选项对应的CONT_RESULT值
		String result = "1";
		// These codes are local to this row and are reassigned below for some type codes;
		// printData repeats the same mapping, so a change here must be made there too. By default
		// shi maps to 1, fou to 2, wjc to 3, hlqx to 4 and sy to 5.
		String diffvalue = "2";
		String nullvalue = "3";
		String otherRusult="4";
		String otherRusult1="5";
		// The four click listeners only act on an XX row of type 6: choosing shi enables the
		// student count box, any other choice clears and disables it. They run on user clicks;
		// setChecked calls made during restore below do not invoke an OnClickListener, so a
		// restored shi leaves the box as the layout declares it.
		shi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("XX".equals(JCKLX) && "6".equals(typeCode)) {
					//选择是，学生体检人数可进行输入
					txe_val1.setEnabled(true);//输入框可以输入
					txe_val1.setHint(getResources().getString(R.string.xx_tjrs));//字体提示
					tex_val1.setTextColor(getResources().getColor(R.color.red));
				}
			}
		});
		// Same effect as the wjc and hlqx listeners: any answer other than shi clears the count,
		// so it is never kept with that answer.
		fou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("XX".equals(JCKLX) && "6".equals(typeCode)) {
					//学生体检人数不可输入
					txe_val1.setEnabled(false);
					txe_val1.setText("");
					txe_val1.setHint("");
					tex_val1.setTextColor(getResources().getColor(R.color.black));
				}
			}
		});
		wjc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("XX".equals(JCKLX) && "6".equals(typeCode)) {
					//学生体检人数不可输入
					txe_val1.setEnabled(false);
					txe_val1.setText("");
					txe_val1.setHint("");
					tex_val1.setTextColor(getResources().getColor(R.color.black));
				}
			}
		});
		hlqx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("XX".equals(JCKLX) && "6".equals(typeCode)) {
					//学生体检人数不可输入
					txe_val1.setEnabled(false);
					txe_val1.setText("");
					txe_val1.setHint("");
					tex_val1.setTextColor(getResources().getColor(R.color.black));
				}
			}
		});
		 // Row shaping is one if-chain: types 0, 1, 3 and 4 are handled the same for every JCKLX,
		 // so an XX or XDCP row with one of those types never reaches the switches below. Type 1
		 // changes nothing.
		 if ("0".equals(typeCode)) {
			 hlqx.setVisibility(View.GONE);
		 }else if ("1".equals(typeCode)) {//监测值
		
		 } else if ("3".equals(typeCode)) {
			 wjc.setVisibility(View.GONE);
		 } else if ("4".equals(typeCode)) {
			 wjc.setVisibility(View.GONE);
			 hlqx.setVisibility(View.GONE);
		 }else if (JCKLX.equals("XX")) {//学校卫生 学生体检时 需要展示体检人数
			 switch (typeCode) {
			 // Type 6 shows the first value box for the student count; the box becomes editable
			 // through the shi listener.
			 case "6":
				 hlqx.setVisibility(View.VISIBLE);	 
				 llt_val1.setVisibility(View.VISIBLE);
				 tex_val1.setText("学生体检人数：");
			 break;
			 // Type 7 relabels the buttons and remaps codes: shi 6, fou 7, wjc 2, hlqx 3, with sy
			 // at 5. A saved CONT_RESULT of 2 therefore restores as wjc on this row, not as fou.
			 case "7":
				 wjc.setVisibility(View.VISIBLE);
				 shi.setText("是（全部）");
				 fou.setText("是（部分）");
				 wjc.setText("否");
				 hlqx.setText("未检查");
				 result="6";diffvalue="7";nullvalue="2";otherRusult="3";otherRusult1="5";
				 break;
			 // Type 8 differs from type 7 only by showing sy and mapping it to 4.
			 case "8":
				 shi.setText("是（全部）");
				 fou.setText("是（部分）");
				 wjc.setText("否");
				 wjc.setVisibility(View.VISIBLE);
				 hlqx.setText("未检查");
				 sy.setText("合理缺项");
				 sy.setVisibility(View.VISIBLE);
				 result="6";diffvalue="7";nullvalue="2";otherRusult="3";otherRusult1="4";
				 break;
			}
		 } else if (JCKLX.equals("XDCP")) {
			 // XDCP rows show count boxes; each case sets the labels of the VAL1 and VAL2 boxes.
			 switch (typeCode) {
			 // Types 9, 10, 11, 12, 19, 20 and 21 map shi to 5, the same value as the sy default;
			 // because shi is tested first, a saved 5 restores as shi. Types 14, 15, 16 and 17
			 // keep shi at 1.
			 case "9":
				 hlqx.setVisibility(View.GONE);
				 fou.setVisibility(View.GONE);
				 wjc.setVisibility(View.VISIBLE);
				 wjc.setText("未检查");
				 shi.setText("检查");
				 llt_val1.setVisibility(View.VISIBLE);
				 tex_val1.setText("抽查数：");
				 llt_val2.setVisibility(View.VISIBLE);
				 tex_val2.setText("符合要求数：");
				 result="5";
				 break;
			 case "10":
				 wjc.setText("未检查");
				 shi.setText("检查");
				 wjc.setVisibility(View.VISIBLE);
				 fou.setVisibility(View.GONE);
				 llt_val1.setVisibility(View.VISIBLE);
				 tex_val1.setText("抽查数：");
				 llt_val2.setVisibility(View.VISIBLE);
				 tex_val2.setText("报告数：");
				 result="5";
					 break;
			 case "11":
				 wjc.setText("未检查");
				 shi.setText("检查");
				 wjc.setVisibility(View.VISIBLE);
				 fou.setVisibility(View.GONE);
				 llt_val1.setVisibility(View.VISIBLE);
				 tex_val1.setText("抽查数：");
				 llt_val2.setVisibility(View.VISIBLE);
				 tex_val2.setText("报告数：");
				 result="5";
				 break;
			 case "12":
				 wjc.setText("未检查");
				 shi.setText("检查");
				 wjc.setVisibility(View.VISIBLE);
				 fou.setVisibility(View.GONE);
				 llt_val1.setVisibility(View.VISIBLE);
				 tex_val1.setText("抽查数：");
				 llt_val2.setVisibility(View.VISIBLE);
				 tex_val2.setText("取得批件数：");
				 result="5";
				 break;
				 case "20":
					 wjc.setVisibility(View.VISIBLE);
					 hlqx.setVisibility(View.GONE);
					 llt_val1.setVisibility(View.VISIBLE);
					 tex_val1.setText("抽查数：");
					 fou.setVisibility(View.GONE);
					 llt_val2.setVisibility(View.VISIBLE);
					 tex_val2.setText("符合要求数：");
					 result="5";
					 break;
				 case "21":
					 wjc.setVisibility(View.VISIBLE);
					 hlqx.setVisibility(View.GONE);
					 llt_val1.setVisibility(View.VISIBLE);
					 tex_val1.setText("抽查数：");
					 fou.setVisibility(View.GONE);
					 llt_val2.setVisibility(View.VISIBLE);
					 tex_val2.setText("符合要求数：");
					 result="5";
					 break;
				 case "19":
					 wjc.setVisibility(View.VISIBLE);
					 hlqx.setVisibility(View.GONE);
					 llt_val1.setVisibility(View.VISIBLE);
					 tex_val1.setText("抽查数：");
					 fou.setVisibility(View.GONE);
					 llt_val2.setVisibility(View.VISIBLE);
					 tex_val2.setText("索证合格数：");
					 result="5";
					 break;
				 // Unlike the other XDCP cases, types 17, 14 and 15 leave fou visible.
				 case "17":
					 wjc.setVisibility(View.VISIBLE);
					 hlqx.setVisibility(View.GONE);
					 llt_val1.setVisibility(View.VISIBLE);
					 tex_val1.setText("抽查数：");
					 llt_val2.setVisibility(View.VISIBLE);
					 tex_val2.setText("符合要求数：");
					 break;
				 case "14":
					 wjc.setVisibility(View.VISIBLE);
					 hlqx.setVisibility(View.GONE);
					 llt_val1.setVisibility(View.VISIBLE);
					 tex_val1.setText("抽查数：");
					 llt_val2.setVisibility(View.VISIBLE);
					 tex_val2.setText("报告数：");
					 break;
				 case "15":
					 wjc.setVisibility(View.VISIBLE);
					 hlqx.setVisibility(View.GONE);
					 llt_val1.setVisibility(View.VISIBLE);
					 tex_val1.setText("抽查数：");
					 llt_val2.setVisibility(View.VISIBLE);
					 tex_val2.setText("报告数：");
					 break;
				 case "16":
					 wjc.setVisibility(View.VISIBLE);
					 hlqx.setVisibility(View.GONE);
					 llt_val1.setVisibility(View.VISIBLE);
					 tex_val1.setText("抽查数：");
					 fou.setVisibility(View.GONE);
					 llt_val2.setVisibility(View.VISIBLE);
					 tex_val2.setText("取得批件数：");
					 break;
			}
		}
		// Restore mode: json is the saved entry at the same position and must be non-null here.
		// Each branch compares CONT_RESULT with the codes above in a fixed order and checks the
		// first match, so a value matching none checks no button from it. Any missing key throws
		// and skips the rest of the restore for this row.
		if ("000".equals(mode)) {
			try {
				if("FSZL".equals(JCKLX)){
					
					// For these FSZL categories some items are first locked at hlqx; the saved
					// CONT_RESULT is still applied afterwards, and setChecked works on disabled
					// buttons, so a saved answer can check another button.
					if("040101".equals(SUPERV_SPECCODE)){
						
						if("0421".equals(contCode)){
							shi.setEnabled(false);   
							shi.setFocusable(false);
							fou.setEnabled(false);
							fou.setFocusable(false);
							wjc.setEnabled(false);
							wjc.setFocusable(false);
							hlqx.setChecked(true);
							txt_cont_code.setText("4");
						}else if("0422".equals(contCode)){
							shi.setEnabled(false);
							shi.setFocusable(false);
							fou.setEnabled(false);
							fou.setFocusable(false);
							wjc.setEnabled(false);
							wjc.setFocusable(false);
							hlqx.setChecked(true);
							txt_cont_code.setText("4");
						}
						if("0423".equals(contCode)){
							shi.setEnabled(false);
							shi.setFocusable(false);
							fou.setEnabled(false);
							fou.setFocusable(false);
							wjc.setEnabled(false);
							wjc.setFocusable(false);
							hlqx.setChecked(true);
							txt_cont_code.setText("4");
						}
						
					}else if("040103".equals(SUPERV_SPECCODE)){
						// Under 040103 only item 0423 is locked when restoring, while new records
						// also preset items 0421 and 0422.
						if("0423".equals(contCode)){
							shi.setEnabled(false);
							shi.setFocusable(false);
							fou.setEnabled(false);
							fou.setFocusable(false);
							wjc.setEnabled(false);
							wjc.setFocusable(false);
							hlqx.setChecked(true);
						}
					}else if("040104".equals(SUPERV_SPECCODE)){
						
						if("0421".equals(contCode)){
							shi.setEnabled(false);
							shi.setFocusable(false);
							fou.setEnabled(false);
							fou.setFocusable(false);
							wjc.setEnabled(false);
							wjc.setFocusable(false);
							hlqx.setChecked(true);
						}else if("0422".equals(contCode)){
							shi.setEnabled(false);
							shi.setFocusable(false);
							fou.setEnabled(false);
							fou.setFocusable(false);
							wjc.setEnabled(false);
							wjc.setFocusable(false);
							hlqx.setChecked(true);
						}
					}
					// This chain has no sy case, so for a row with the default codes a saved 5
					// checks nothing.
					if (json.getString("CONT_RESULT").equals(result)) {
						shi.setChecked(true);
					} else if (json.getString("CONT_RESULT").equals(diffvalue)) {
						fou.setChecked(true);
					} else if (json.getString("CONT_RESULT").equals(nullvalue)) {
						wjc.setChecked(true);
					} else if (json.getString("CONT_RESULT").equals(otherRusult)) {
						hlqx.setChecked(true);
					}
					txt_cont_code.setText(json.getString("CONT_CODE"));
				}else if ("SHYYS".equals(JCKLX)) {
					// For SHYYS category 020103, item 020101 is fixed at shi with the other
					// buttons disabled, and its saved result and CONT_CODE are not read.
					if("020103".equals(SUPERV_SPECCODE)){
						if("020101".equals(contCode)){
							shi.setChecked(true);
							fou.setEnabled(false);
							wjc.setEnabled(false);
							hlqx.setEnabled(false);
						}else{
							if (json.getString("CONT_RESULT").equals(result)) {
								shi.setChecked(true);
							} else if (json.getString("CONT_RESULT").equals(diffvalue)) {
								fou.setChecked(true);
							} else if (json.getString("CONT_RESULT").equals(nullvalue)) {
								wjc.setChecked(true);
							} else if (json.getString("CONT_RESULT").equals(otherRusult)) {
								hlqx.setChecked(true);
							}else if (json.getString("CONT_RESULT").equals(otherRusult1)) {
								sy.setChecked(true);
							}
							txt_cont_code.setText(json.getString("CONT_CODE"));
						}
					}else if("0".equals(CONSENT)){//0 未签
						if("020101".equals(contCode)){
							shi.setEnabled(false);
							fou.setEnabled(false);
							wjc.setEnabled(false);
							hlqx.setChecked(true);
						}else{
							if (json.getString("CONT_RESULT").equals(result)) {
								shi.setChecked(true);
							} else if (json.getString("CONT_RESULT").equals(diffvalue)) {
								fou.setChecked(true);
							} else if (json.getString("CONT_RESULT").equals(nullvalue)) {
								wjc.setChecked(true);
							} else if (json.getString("CONT_RESULT").equals(otherRusult)) {
								hlqx.setChecked(true);
							}else if (json.getString("CONT_RESULT").equals(otherRusult1)) {
								sy.setChecked(true);
							}
							txt_cont_code.setText(json.getString("CONT_CODE"));
						}
					}else{
						// Otherwise item 020101 hides hlqx and then restores the saved value like
						// any other item.
						if("020101".equals(contCode)){
							hlqx.setVisibility(View.GONE);
						}	
						if (json.getString("CONT_RESULT").equals(result)) {
							shi.setChecked(true);
						} else if (json.getString("CONT_RESULT").equals(diffvalue)) {
							fou.setChecked(true);
						} else if (json.getString("CONT_RESULT").equals(nullvalue)) {
							wjc.setChecked(true);
						} else if (json.getString("CONT_RESULT").equals(otherRusult)) {
							hlqx.setChecked(true);
						}else if (json.getString("CONT_RESULT").equals(otherRusult1)) {
							sy.setChecked(true);
						}
						txt_cont_code.setText(json.getString("CONT_CODE"));
					}
				}else if ("GGCS".equals(JCKLX)) {
					// GGCS items 0125 and 0126 depend on the unit category: for the listed
					// categories hlqx is hidden and shi preset, then replaced by a saved 1, 2 or
					// 3; for other categories the row is locked at hlqx and only CONT_CODE is
					// restored.
					if("0125".equals(contCode)){
						if("0101".equals(SUPERV_SPECCODE)||
								"0103".equals(SUPERV_SPECCODE)||
								"0104".equals(SUPERV_SPECCODE)||
								"0105".equals(SUPERV_SPECCODE)	){
							hlqx.setVisibility(View.GONE);
							shi.setChecked(true);
							if (json.getString("CONT_RESULT").equals(result)) {
								shi.setChecked(true);
							} else if (json.getString("CONT_RESULT").equals(diffvalue)) {
								fou.setChecked(true);
							} else if (json.getString("CONT_RESULT").equals(nullvalue)) {
								wjc.setChecked(true);
							} 
							txt_cont_code.setText(json.getString("CONT_CODE"));
						}else{
							shi.setEnabled(false);
							fou.setEnabled(false);
							wjc.setEnabled(false);
							hlqx.setChecked(true);
							txt_cont_code.setText(json.getString("CONT_CODE"));
						}
					}else if("0126".equals(contCode)){
						if("0111".equals(SUPERV_SPECCODE)||
								"0110".equals(SUPERV_SPECCODE)){
							hlqx.setVisibility(View.GONE);
							shi.setChecked(true);
							if (json.getString("CONT_RESULT").equals(result)) {
								shi.setChecked(true);
							} else if (json.getString("CONT_RESULT").equals(diffvalue)) {
								fou.setChecked(true);
							} else if (json.getString("CONT_RESULT").equals(nullvalue)) {
								wjc.setChecked(true);
							} 
							txt_cont_code.setText(json.getString("CONT_CODE"));
						}else{
							shi.setEnabled(false);
							fou.setEnabled(false);
							wjc.setEnabled(false);
							hlqx.setChecked(true);
							txt_cont_code.setText(json.getString("CONT_CODE"));
						}
					}else{
						if (json.getString("CONT_RESULT").equals(result)) {
							shi.setChecked(true);
						} else if (json.getString("CONT_RESULT").equals(diffvalue)) {
							fou.setChecked(true);
						} else if (json.getString("CONT_RESULT").equals(nullvalue)) {
							wjc.setChecked(true);
						} else if (json.getString("CONT_RESULT").equals(otherRusult)) {
							hlqx.setChecked(true);
						}else if (json.getString("CONT_RESULT").equals(otherRusult1)) {
							sy.setChecked(true);
						}
						txt_cont_code.setText(json.getString("CONT_CODE"));
					}
					
				}else {
					// All other inspection types restore through the plain five-way mapping,
					// including the remapped XX and XDCP codes set above.
					if (json.getString("CONT_RESULT").equals(result)) {
						shi.setChecked(true);
					} else if (json.getString("CONT_RESULT").equals(diffvalue)) {
						fou.setChecked(true);
					} else if (json.getString("CONT_RESULT").equals(nullvalue)) {
						wjc.setChecked(true);
					} else if (json.getString("CONT_RESULT").equals(otherRusult)) {
						hlqx.setChecked(true);
					}else if (json.getString("CONT_RESULT").equals(otherRusult1)) {
						sy.setChecked(true);
					}
					txt_cont_code.setText(json.getString("CONT_CODE"));
				}
				// Value boxes and hidden IDs are restored after the answer, so a missing VAL key
				// drops only these, not the checked button.
				txe_val1.setText(json.getString("VAL1"));
				txe_val2.setText(json.getString("VAL2"));
				txe_val3.setText(json.getString("VAL3"));
				txt_id.setText(json.getString("ID"));
				txt_jdjcinfo_id.setText(json.getString("JDJCINFO_ID"));
				txt_superv_speccode.setText(json.getString("SUPERV_SPECCODE"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			
			// New-record defaults for GGCS. Two flags record whether an item-specific rule already
			// set the row; only when neither did is shi checked as the default.
			if ("GGCS".equals(JCKLX)) {
				
				boolean flag_cfcz=true;
				// Items 0108, 0109 and 0110 follow SY_KTXT: when it is not "1", null included,
				// they are locked at hlqx; otherwise shi is preset and hlqx hidden.
				if (!"1".equals(SY_KTXT)) {
					if("0108".equals(contCode) ||
							"0109".equals(contCode) ||
							"0110".equals(contCode)){
								flag_cfcz=false;
								shi.setEnabled(false);
								fou.setEnabled(false);
								wjc.setEnabled(false);
								hlqx.setChecked(true);
							
						}
				
				}else{
					if("0108".equals(contCode) ||
							"0109".equals(contCode) ||
							"0110".equals(contCode)){
								flag_cfcz=false;
								hlqx.setVisibility(View.GONE);
								shi.setChecked(true);
							}
				}
				
				
				boolean flag_jy=true;
				if ("0101".equals(contCode)) {
					flag_jy=false;
					// Item 0101 is answerable only when CONSENT is "1" or a SELECTED_INFO_SSJ
					// extra is present. With CONSENT "0" and no extra, the row shows hlqx checked
					// and the other three buttons disabled.
					if ("1".equals(CONSENT) || Utility.isNotNull(SELECTED_INFO_SSJ)) {
						hlqx.setVisibility(View.GONE);
						shi.setChecked(true);
					} else {
						shi.setEnabled(false);
						fou.setEnabled(false);
						wjc.setEnabled(false);
						hlqx.setChecked(true);
					}
				}
				if("0125".equals(contCode)){
					flag_jy=false;
					if("0101".equals(SUPERV_SPECCODE)||
							"0103".equals(SUPERV_SPECCODE)||
							"0104".equals(SUPERV_SPECCODE)||
							"0105".equals(SUPERV_SPECCODE)	){
						hlqx.setVisibility(View.GONE);
						shi.setChecked(true);
					}else{
						shi.setEnabled(false);
						fou.setEnabled(false);
						wjc.setEnabled(false);
						hlqx.setChecked(true);
			
					}
				}
				if("0126".equals(contCode)){
					flag_jy=false;
					if("0111".equals(SUPERV_SPECCODE)||
							"0110".equals(SUPERV_SPECCODE)){
						hlqx.setVisibility(View.GONE);
						shi.setChecked(true);
					}else{
						shi.setEnabled(false);
						fou.setEnabled(false);
						wjc.setEnabled(false);
						hlqx.setChecked(true);
					}
				}
				
				
				//其余项目默认为是
				if(flag_cfcz&&flag_jy){
					shi.setChecked(true);
				}	
			}else if("SHYYS".equals(JCKLX)){
				
				 {
					// SHYYS defaults mirror the restore rules: category 020103 fixes item 020101
					// at shi; otherwise CONSENT "0" locks 020101 at hlqx and gives every other
					// item shi with hlqx hidden, and any other CONSENT presets shi, hiding hlqx
					// only on 020101.
					if("020103".equals(SUPERV_SPECCODE)){
						if("020101".equals(contCode)){
							shi.setChecked(true);
							fou.setEnabled(false);
							wjc.setEnabled(false);
							hlqx.setEnabled(false);
						}else{
							shi.setChecked(true);
						}
					}else{
						if("0".equals(CONSENT)){//0 未签
							if("020101".equals(contCode)){
								shi.setEnabled(false);
								fou.setEnabled(false);
								wjc.setEnabled(false);
								hlqx.setChecked(true);
							}else{
								shi.setChecked(true);
								hlqx.setVisibility(View.GONE);
							}
						}else{
							if("020101".equals(contCode)){
								shi.setChecked(true); 
								hlqx.setVisibility(View.GONE);
							}else{
								shi.setChecked(true);
							}
						}
					}
				}
				
				
			}else if ("XX".equals(JCKLX)) {
				
				// XX defaults depend on the water supply code. For the six items 050501, 050502,
				// 050503, 050506, 050507 and 050508, each supply code leaves some answerable, with
				// shi preset and hlqx hidden, and locks the rest at hlqx; items outside this set
				// get shi.
				if("0102".equals(SUPPLY_WATER)){
 						if("050501".equals(contCode)){
							shi.setChecked(true);	//默认选择是
							hlqx.setVisibility(View.GONE);
						}else if("050506".equals(contCode)){
							shi.setChecked(true);
							hlqx.setVisibility(View.GONE);
						}else if("050507".equals(contCode)){
							shi.setChecked(true);
							hlqx.setVisibility(View.GONE);
						}else if("050508".equals(contCode)){
							shi.setEnabled(false);
							fou.setEnabled(false);
							wjc.setEnabled(false);
							hlqx.setChecked(true);
						}else if("050502".equals(contCode)){
							shi.setEnabled(false);
							fou.setEnabled(false);
							wjc.setEnabled(false);
							hlqx.setChecked(true);
						}else if("050503".equals(contCode)){
							shi.setEnabled(false);
							fou.setEnabled(false);
							wjc.setEnabled(false);
							hlqx.setChecked(true);
						}else{
		 					shi.setChecked(true);
						}
						
					}else if("02".equals(SUPPLY_WATER)){
						if("050501".equals(contCode)){
							shi.setEnabled(false);
							fou.setEnabled(false);
							wjc.setEnabled(false);
							hlqx.setChecked(true);
						}else if("050506".equals(contCode)){
							shi.setEnabled(false);
							fou.setEnabled(false);
							wjc.setEnabled(false);
							hlqx.setChecked(true);
						}else if("050507".equals(contCode)){
							shi.setEnabled(false);
							fou.setEnabled(false);
							wjc.setEnabled(false);
							hlqx.setChecked(true);
						}else if("050508".equals(contCode)){
							shi.setChecked(true);
							hlqx.setVisibility(View.GONE);
						}else if("050502".equals(contCode)){
							shi.setChecked(true);
							hlqx.setVisibility(View.GONE);
						}else if("050503".equals(contCode)){
							shi.setEnabled(false);
							fou.setEnabled(false);
							wjc.setEnabled(false);
							hlqx.setChecked(true);
						}else{
		 					shi.setChecked(true);
						}
				}else if("03".equals(SUPPLY_WATER)){
					if("050501".equals(contCode)){
						shi.setEnabled(false);
						fou.setEnabled(false);
						wjc.setEnabled(false);
						hlqx.setChecked(true);
					}else if("050506".equals(contCode)){
						shi.setEnabled(false);
						fou.setEnabled(false);
						wjc.setEnabled(false);
						hlqx.setChecked(true);
					}else if("050507".equals(contCode)){
						shi.setEnabled(false);
						fou.setEnabled(false);
						wjc.setEnabled(false);
						hlqx.setChecked(true);
					}else if("050508".equals(contCode)){
						shi.setEnabled(false);
						fou.setEnabled(false);
						wjc.setEnabled(false);
						hlqx.setChecked(true);
					}else if("050502".equals(contCode)){
						shi.setEnabled(false);
						fou.setEnabled(false);
						wjc.setEnabled(false);
						hlqx.setChecked(true);
					}else if("050503".equals(contCode)){
						shi.setChecked(true);
						hlqx.setVisibility(View.GONE);
					}else{
			 			shi.setChecked(true);
					}
				}else if("0101".equals(SUPPLY_WATER)||"09".equals(SUPPLY_WATER)||"".equals(SUPPLY_WATER)){
					if("050501".equals(contCode)){
						shi.setEnabled(false);
						fou.setEnabled(false);
						wjc.setEnabled(false);
						hlqx.setChecked(true);
					}else if("050506".equals(contCode)){
						shi.setEnabled(false);
						fou.setEnabled(false);
						wjc.setEnabled(false);
						hlqx.setChecked(true);
					}else if("050507".equals(contCode)){
						shi.setEnabled(false);
						fou.setEnabled(false);
						wjc.setEnabled(false);
						hlqx.setChecked(true);
					}else if("050508".equals(contCode)){
						shi.setEnabled(false);
						fou.setEnabled(false);
						wjc.setEnabled(false);
						hlqx.setChecked(true);
					}else if("050502".equals(contCode)){
						shi.setEnabled(false);
						fou.setEnabled(false);
						wjc.setEnabled(false);
						hlqx.setChecked(true);
					}else if("050503".equals(contCode)){
						shi.setEnabled(false);
						fou.setEnabled(false);
						wjc.setEnabled(false);
						hlqx.setChecked(true);
					}else if ("050504".equals(contCode)) {
						hlqx.setChecked(true);
					}else if ("050505".equals(contCode)) {
						hlqx.setChecked(true);
					}else{
			 			shi.setChecked(true);
					}
				}else{
		 			shi.setChecked(true);
				}
				// Runs after the supply rules, so item 050602, preset to shi above, then gets hlqx
				// checked and the other three buttons disabled when FZSS_GGYS fails
				// Utility.isNotNull.
				if(!Utility.isNotNull(FZSS_GGYS)){
					if("050602".equals(contCode)){
						shi.setEnabled(false);
						fou.setEnabled(false);
						wjc.setEnabled(false);
						hlqx.setChecked(true);
					}
				} 
				// Item 050302 gets hlqx checked and its first value box disabled, while its
				// buttons stay enabled.
				if("050302".equals(contCode)){
					hlqx.setChecked(true);
					txe_val1.setEnabled(false); //不可编辑
				} 
				
				
				
				
				
			}else if ("FSZL".equals(JCKLX)) {
				// New FSZL rows get a preset only for items 0421, 0422 and 0423 under the three
				// categories below; every other FSZL item starts with no button checked, unlike
				// the other types, which default to shi.
				if("040101".equals(SUPERV_SPECCODE)){
					if("0421".equals(contCode)){
						shi.setEnabled(false);
						shi.setFocusable(false);
						fou.setEnabled(false);
						fou.setFocusable(false);
						wjc.setEnabled(false);
						wjc.setFocusable(false);
						hlqx.setChecked(true);
					}else if("0422".equals(contCode)){
						shi.setEnabled(false);
						shi.setFocusable(false);
						fou.setEnabled(false);
						fou.setFocusable(false);
						wjc.setEnabled(false);
						wjc.setFocusable(false);
						hlqx.setChecked(true);
					}
					if("0423".equals(contCode)){
						shi.setEnabled(false);
						shi.setFocusable(false);
						fou.setEnabled(false);
						fou.setFocusable(false);
						wjc.setEnabled(false);  
						wjc.setFocusable(false);
						hlqx.setChecked(true);
					}
					
				}else if("040103".equals(SUPERV_SPECCODE)){
					 // Under 040103, items 0421 and 0422 preset shi and disable hlqx while 0423 is
					 // locked at hlqx; 040104 swaps these roles.
					 if(("0421").equals(contCode)){
			    		   shi.setChecked(true);
						   hlqx.setEnabled(false);
						   hlqx.setFocusable(false);
					   }else if(("0422").equals(contCode)){
						    shi.setChecked(true);
							   hlqx.setEnabled(false);
							   hlqx.setFocusable(false);
					   }
					
					
					if("0423".equals(contCode)){
		    		   shi.setEnabled(false);
					   shi.setFocusable(false);
					   fou.setEnabled(false);
					   fou.setFocusable(false);
					   wjc.setEnabled(false);
					   wjc.setFocusable(false);
					   hlqx.setChecked(true);
				    }
					
				}else if("040104".equals(SUPERV_SPECCODE)){
					if("0421".equals(contCode)){
						shi.setEnabled(false);
						shi.setFocusable(false);
						fou.setEnabled(false);
						fou.setFocusable(false);
						wjc.setEnabled(false);
						wjc.setFocusable(false);
						hlqx.setChecked(true);
					}else if("0422".equals(contCode)){
						shi.setEnabled(false);
						shi.setFocusable(false);
						fou.setEnabled(false);
						fou.setFocusable(false);
						wjc.setEnabled(false);
						wjc.setFocusable(false);
						hlqx.setChecked(true);
					}
					if("0423".equals(contCode)){
			    		   shi.setChecked(true);
						   hlqx.setEnabled(false);
						   hlqx.setFocusable(false);
				    }
					
					
				}
				
				
				
				
			} else {
				// Every other type starts at shi, which stores that row's remapped code, for
				// example 6 for XX type 7 or 5 for XDCP type 9.
				shi.setChecked(true);
			}
			
		}
		// Appended after restore errors are caught, so a failed restore still leaves a child at
		// this item's index.
		addHotelNameView.addView(addView);
	}
	
	 /***
	  * 获取添加之后的数据
	  * @return
	  */
	public JSONArray printData() {
		// Reads every row back in child order, using child index i to look up dwlb_coed and
		// dwlb_coed_id, so the children must match the arrays one to one. A row with no button
		// checked still yields an object, only without CONT_RESULT.
		JSONArray jsonArray = new JSONArray();
		
		for (int i = 0; i < addHotelNameView.getChildCount(); i++) {
			JSONObject jsonObject=new JSONObject();
			View view = addHotelNameView.getChildAt(i);
			RadioButton shi = (RadioButton) view.findViewById(R.id.m01_ssjjck_Group_jcnr_add_shi);
			RadioButton fou = (RadioButton) view.findViewById(R.id.m01_ssjjck_Group_jcnr_add_fou);
			RadioButton wjc = (RadioButton)view.findViewById(R.id.m01_ssjjck_Group_jcnr_add_wjc);
			RadioButton hlqx = (RadioButton)view.findViewById(R.id.m01_ssjjck_Group_jcnr_add_hlqx);
			RadioButton sy = (RadioButton)view.findViewById(R.id.m01_ssjjck_Group_jcnr_add_sy);
			EditText txe_val1 = (EditText)view.findViewById(R.id.txe_val1);
			EditText txe_val2 = (EditText)view.findViewById(R.id.txe_val2);
			EditText txe_val3 = (EditText)view.findViewById(R.id.txe_val3);
			EditText txt_id = (EditText)view.findViewById(R.id.txt_id);
			EditText txt_jdjcinfo_id = (EditText)view.findViewById(R.id.txt_jdjcinfo_id);
			
			//各选项对应的CONT_RESULT值，按项目类型确定
			String result = "1";
			// Same per-type code table as addViewItem; the two must agree, or a restored row would
			// show a different answer from the one saved.
			String diffvalue = "2";
			String nullvalue = "3";
			String otherRusult="4";
			String otherRusult1="5";
			//学校检查时校验学生体检人数
			if(JCKLX.equals("XX")){
				// Type 7 leaves otherRusult1 at 5 and type 8 sets it to 4, matching addViewItem.
				if (dwlb_coed[i].equals("7")) {
					result = "6";
					diffvalue = "7";
					nullvalue = "2";
					otherRusult = "3";
				} else if (dwlb_coed[i].equals("8")) {
					result = "6";
					diffvalue = "7";
					nullvalue = "2";
					otherRusult = "3";
					otherRusult1 = "4";
				} else if (dwlb_coed[i].equals("6")) {
					// For a type 6 row the flag is raised when the answer and the student count
					// agree: shi with a count, or any other button with an empty box. shi with an
					// empty box, or no button checked, leaves it unchanged.
					if (shi.isChecked()) {
						if (Utility.isNotNull(txe_val1.getText().toString())) {
							flag_tjrs= true;
						}
					} else if (fou.isChecked()) {
						if (!Utility.isNotNull(txe_val1.getText().toString())) {
							flag_tjrs= true;
						}
					} else if (wjc.isChecked()) {
						if (!Utility.isNotNull(txe_val1.getText().toString())) {
							flag_tjrs= true;
						}
					} else if (hlqx.isChecked()) {
						if (!Utility.isNotNull(txe_val1.getText().toString())) {
							flag_tjrs= true;
						}
					}
				}
			} else if ("XDCP".equals(JCKLX)) {
				// Only these seven XDCP types remap shi to 5; types 14 to 17 keep 1, as in
				// addViewItem.
				switch (dwlb_coed[i]) {
				case "9":
				case "10":
				case "11":
				case "12":
				case "19":
				case "20":
				case "21":
					result = "5";
					break;
				}
			}
			
			try {
				// CRB rows carry no VAL1 to VAL3 and have no sy mapping. For the content codes
				// listed below a row answered hlqx is left out of the output; for any other code
				// hlqx_flag stays false, becomes true after negation, and the row is kept.
				// Example: 07030101 with hlqx checked is skipped, while 07030104 with hlqx checked
				// is sent with CONT_RESULT 4.
				if ("CRB".equals(JCKLX)) {
					//不适用项目选中时不提交
					boolean  hlqx_flag=false;
					if("07030101".equals(dwlb_coed_id[i])){
						hlqx_flag=hlqx.isChecked();
					}else if("07030102".equals(dwlb_coed_id[i])){
						hlqx_flag=hlqx.isChecked();
					}else if("07030103".equals(dwlb_coed_id[i])){
						hlqx_flag=hlqx.isChecked();
					}else if("07030105".equals(dwlb_coed_id[i])){
						hlqx_flag=hlqx.isChecked();
					}else if("07030106".equals(dwlb_coed_id[i])){
						hlqx_flag=hlqx.isChecked();
					}else if("07030201".equals(dwlb_coed_id[i])){
						hlqx_flag=hlqx.isChecked();
					}else if("07030202".equals(dwlb_coed_id[i])){
						hlqx_flag=hlqx.isChecked();
					}else if("07030203".equals(dwlb_coed_id[i])){
						hlqx_flag=hlqx.isChecked();
					}else if("07030204".equals(dwlb_coed_id[i])){
						hlqx_flag=hlqx.isChecked();
					}else if("07030301".equals(dwlb_coed_id[i])){
						hlqx_flag=hlqx.isChecked();
					}else if("07030304".equals(dwlb_coed_id[i])){
						hlqx_flag=hlqx.isChecked();
					}else if("07030603".equals(dwlb_coed_id[i])){
						hlqx_flag=hlqx.isChecked();
					}else if("07030604".equals(dwlb_coed_id[i])){
						hlqx_flag=hlqx.isChecked();
					}else if("07030605".equals(dwlb_coed_id[i])){
						hlqx_flag=hlqx.isChecked();
					}
					// Inverted so that true means the row is included.
					hlqx_flag=!hlqx_flag;
					if(hlqx_flag){
						if (shi.isChecked()) {
							jsonObject.put("CONT_RESULT", result); //是
						} else if (fou.isChecked()) {
							jsonObject.put("CONT_RESULT", diffvalue);
						} else if (wjc.isChecked()) {
							jsonObject.put("CONT_RESULT", nullvalue);
						} else if (hlqx.isChecked()) {
							jsonObject.put("CONT_RESULT", otherRusult);
						} 

						// ID is sent only for rows that had a saved ID, so new rows carry no ID
						// key; JDJCINFO_ID is sent even when empty.
						if (Utility.isNotNull(txt_id.getText().toString())) {
							jsonObject.put("ID", txt_id.getText().toString());
						}
						jsonObject.put("JDJCINFO_ID", txt_jdjcinfo_id.getText().toString());
						// CONT_CODE comes from the array, not from the row's hidden txt_cont_code
						// box.
						jsonObject.put("CONT_CODE", dwlb_coed_id[i]);
						jsonObject.put("SUPERV_SPECCODE", SUPERV_SPECCODE);
						jsonArray.put(jsonObject);
					}
				}else {	
					if (shi.isChecked()) {
						jsonObject.put("CONT_RESULT", result); //是
					} else if (fou.isChecked()) {
						jsonObject.put("CONT_RESULT", diffvalue);
					} else if (wjc.isChecked()) {
						jsonObject.put("CONT_RESULT", nullvalue);
					} else if (hlqx.isChecked()) {
						jsonObject.put("CONT_RESULT", otherRusult);
					}else if (sy.isChecked()) {
						jsonObject.put("CONT_RESULT", otherRusult1);
					}
					
					jsonObject.put("VAL1", txe_val1.getText().toString());
					jsonObject.put("VAL2", txe_val2.getText().toString());
					jsonObject.put("VAL3", txe_val3.getText().toString());
					if (Utility.isNotNull(txt_id.getText().toString())) {
						jsonObject.put("ID", txt_id.getText().toString());
					}
					jsonObject.put("JDJCINFO_ID", txt_jdjcinfo_id.getText().toString());
					jsonObject.put("CONT_CODE", dwlb_coed_id[i]);
					// Each object carries the fragment-wide SUPERV_SPECCODE; if it is null,
					// JSONObject.put removes the key instead of storing a value.
					jsonObject.put("SUPERV_SPECCODE", SUPERV_SPECCODE);
					jsonArray.put(jsonObject);
				}
			} catch (JSONException e) {
				// A JSONException here loses only this row; the loop goes on with the next child.
				e.printStackTrace();
			}
		}
		return jsonArray;
	}
    
    /***
     * 提交使用
     * @return
     */
    public String retrieveForm() {
        // Builds the submission object: the answer array under SUPERVISION_CONT, plus
        // QUANTITY_LEVEL for GGCS. SUPERVISION_CONT is put first, so a failing QUANTITY_LEVEL read
        // still returns the answers.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SUPERVISION_CONT",printData());
            if ("GGCS".equals(JCKLX)) {
                String quantity_level = jsondw.getString("QUANTITY_LEVEL");
                // An empty QUANTITY_LEVEL is sent as "09"; a missing key throws and the field is
                // left out.
                if(!"".equals(quantity_level)){
                    jsonObject.put("QUANTITY_LEVEL", quantity_level);
                }else {
                    jsonObject.put("QUANTITY_LEVEL","09");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
