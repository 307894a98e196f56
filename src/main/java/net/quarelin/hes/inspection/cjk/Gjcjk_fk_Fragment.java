/*
 * Builds a list of inspection-result rows from intent extras and resource string arrays, fills
 * them in from saved JSON where present, and later reads them back as JSON. onCreateView reads the
 * extras into fields and then calls run. run picks three parallel arrays from JCKLX, JDJCLX,
 * JZSKT, SUPPLY_WATER and DETECTION_SPECCODE, and adds one row per title through addViewItem.
 * printData walks the added rows in order and uses each row's index to take its code from
 * dwlb_coed_id, so the rows must have been built by run from those same arrays. retrieveForm wraps
 * that array for submission.
 */
package net.quarelin.hes.inspection.cjk;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_LinearLayout;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 集采控数据反馈
 */
public class Gjcjk_fk_Fragment extends Fragment {
	/**
	 * Receives one inflated row per title; printData reads its children by position.
	 */
	private LinearLayout addHotelNameView;
	/**
	 * Output codes parallel to dwlb; printData sends dwlb_coed_id[i] as EXTEND_CODE for row i, so
	 * it needs at least as many entries as there are rows.
	 */
	private String[] dwlb_coed_id = null;
	/**
	 * Taken from DWLB for XDCP and from COMP_TYPE for every other JCKLX; sent with each output
	 * entry, and for XX a value of "0504" selects the gsfs arrays.
	 */
	private String DETECTION_SPECCODE;
	/**
	 * JSON array text of saved per-row results, read only when SELECTED_INFO_CJK is non-empty.
	 */
	private String DETECTION_EXTENDS;
	/**
	 * Only set in the XX branch; elsewhere it stays null and the XX choice in run never reads it.
	 */
	private String SUPPLY_WATER;
	private String JCKLX; // 检测库分类
	private String SELECTED_INFO_CJK; // 选中的集采控信息
	/**
	 * Holds CJDX from the inspected-item JSON; several GGCS cases compare it with a resource
	 * string to choose between two array sets.
	 */
	private String JZSKT;
	/**
	 * Non-null default, so the switch in run and JDJCLX.equals in the XX branch get a string even
	 * if the inspected-item JSON fails to parse.
	 */
	private String JDJCLX="";
	/**
	 * Extra inputs shown only for CYJ; printData reads them when JDJCLX is 2021070401.
	 */
	private EditText_LinearLayout  cyj_01;
	private EditText_LinearLayout  cyj_02;
	/**
	 * Shown for the 2021020301 to 2021020304 task codes; printData reads them for the same codes.
	 */
	private EditText_LinearLayout sjyys_01;
	private EditText_LinearLayout sjyys_02;
	private String CJKID; // 集采控id
	/**
	 * Row titles; stay null when no branch of run matches, and then no rows are added.
	 */
	private String[] dwlb = null;
	/**
	 * Type codes parallel to dwlb; a value of "0" hides the third result option in that row.
	 */
	private String[] dwlb_coed = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.m01_ssjcj_ggcs_fu_fragent,
				container, false);
		addHotelNameView = (LinearLayout) view.findViewById(R.id.ll_addView);
		cyj_01=(EditText_LinearLayout) view.findViewById(R.id.cyj_01);
		cyj_02=(EditText_LinearLayout) view.findViewById(R.id.cyj_02);
		sjyys_01=(EditText_LinearLayout) view.findViewById(R.id.sjyys_01);
		sjyys_02=(EditText_LinearLayout) view.findViewById(R.id.sjyys_02);
		// Written as JDCJINFO_ID into every output entry.
		CJKID = getActivity().getIntent().getStringExtra("ID");

		JCKLX = getActivity().getIntent().getStringExtra("JCKLX");
		String selectedInfo_DW = getActivity().getIntent().getStringExtra(
				"SELECTED_INFO_DW");// 单位
		JCKLX = getActivity().getIntent().getStringExtra("JCKLX");
		// A parse failure or missing key is only logged, and the fields this block sets remain
		// unset.
		try {
			JSONObject sjsonbject_DW = new JSONObject(
					selectedInfo_DW);
			// For example, JCKLX "XX" also reads SUPPLY_WATER, and "CYJ" makes the two cyj inputs
			// visible.
			if("XDCP".equals(JCKLX)){
				DETECTION_SPECCODE=sjsonbject_DW.getString("DWLB");
			}else if("XX".equals(JCKLX)){
				DETECTION_SPECCODE=sjsonbject_DW.getString("COMP_TYPE");
				SUPPLY_WATER=sjsonbject_DW.getString("SUPPLY_WATER");
			}else if ("CYJ".equals(JCKLX)) {
				DETECTION_SPECCODE=sjsonbject_DW.getString("COMP_TYPE");
				cyj_01.setVisibility(View.VISIBLE);
				cyj_02.setVisibility(View.VISIBLE);
			}else{
				DETECTION_SPECCODE=sjsonbject_DW.getString("COMP_TYPE");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 受检项信息
		String selectedInfo_SSJ = getActivity().getIntent().getStringExtra(
				"SELECTED_INFO_SSJ");
		try {
			JSONObject sjsonbject_SSJ = new JSONObject(
					selectedInfo_SSJ);
			// GJ_RWYQID is read first; if it is missing, the exception skips the CJDX read and
			// JZSKT stays null.
			JDJCLX = sjsonbject_SSJ.getString("GJ_RWYQID");
			JZSKT = sjsonbject_SSJ.getString("CJDX");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JCKLX = getActivity().getIntent().getStringExtra("JCKLX");

		SELECTED_INFO_CJK = getActivity().getIntent().getStringExtra(
				"SELECTED_INFO_CJK");// 选中的集采控信息
		// DETECTION_EXTENDS must be set before run, because run parses it; if this JSON fails to
		// parse or lacks the key, run is skipped and no rows appear.
		if (Utility.isNotNull(SELECTED_INFO_CJK)) {
			try {
				JSONObject sjsonbject_CJK = new JSONObject(
						SELECTED_INFO_CJK);
				DETECTION_EXTENDS=sjsonbject_CJK.getString("DETECTION_EXTENDS");
				run();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// Without saved data, rows are built with default selections.
			run();
		}

		return view;
	}
	/**
	 * Each call appends rows without clearing the container, so a second call would duplicate
	 * them.
	 */
	public void run(){
		if("GGCS".equals(JCKLX)){//公共场所

			// Task codes not listed here load no arrays.
			switch (JDJCLX) {
				case "20210101":
					// When JZSKT matches this resource string, the jzskt arrays are used;
					// otherwise the general arrays are used.
					if(getResources().getString(R.string.ggcs_yyc_jzskt).equals(JZSKT)){
						//标题
						dwlb = getResources().getStringArray(
								R.array.ssjcjk_ggcs_yyg_jzskt);
						//标题代码
						dwlb_coed = getResources().getStringArray(
								R.array.ssjcjk_ggcs_yyg_jzskt_ys);
						//CODE（展示用不用这个）
						dwlb_coed_id = getResources().getStringArray(
								R.array.ssjcjk_ggcs_yyg_jzskt_code);
					}else{
						dwlb = getResources().getStringArray(
								R.array.ssjcjk_ggcs_yyg_ecgs);
						dwlb_coed = getResources().getStringArray(
								R.array.ssjcjk_ggcs_yyg_coed);
						dwlb_coed_id = getResources().getStringArray(
								R.array.ssjcjk_ggcs_yyg_ecgs_coed);
					}
					break;
				case "20210102":
					if(getResources().getString(R.string.ggcs_jzskt).equals(JZSKT)){
						dwlb = getResources().getStringArray(
								R.array.ssj_ggcs_jzskt);
						dwlb_coed = getResources().getStringArray(
								R.array.ssj_ggcs_jzskt_ys);
						dwlb_coed_id = getResources().getStringArray(
								R.array.ssj_ggcs_jzskt_code);
					}else{
						dwlb = getResources().getStringArray(
								R.array.ssjcjk_zscs_yyg_ecgs);
						dwlb_coed = getResources().getStringArray(
								R.array.ssjcjk_zscs_yyg_coed);
						dwlb_coed_id = getResources().getStringArray(
								R.array.ssjcjk_zscs_yyg_ecgs_coed);
					}
					break;
				case "20210103":
					dwlb = getResources().getStringArray(
							R.array.ssjcjk_mycs_yyg_ecgs);
					dwlb_coed = getResources().getStringArray(
							R.array.ssjcjk_mycs_yyg_coed);
					dwlb_coed_id = getResources().getStringArray(
							R.array.ssjcjk_mycs_yyg_ecgs_coed);
					break;
				case "20210104":
					if(getResources().getString(R.string.ggcs_mf_jzskt).equals(JZSKT)){
						dwlb = getResources().getStringArray(
								R.array.ssjcjk_mrmf_yyg_jzkt_ecgs);
						dwlb_coed = getResources().getStringArray(
								R.array.ssjcjk_mrmf_yyg_jzkt_coed);
						dwlb_coed_id = getResources().getStringArray(
								R.array.ssjcjk_mrmf_yyg_jzkt_ecgs_coed);
					}else if(getResources().getString(R.string.ggcs_jc_wjcrw).equals(JZSKT)){
						dwlb = getResources().getStringArray(
								R.array.ssjcjk_mrmf_yyg_jzkt_ecgs);
						dwlb_coed = getResources().getStringArray(
								R.array.ssjcjk_mrmf_yyg_jzkt_coed);
						dwlb_coed_id = getResources().getStringArray(
								R.array.ssjcjk_mrmf_yyg_jzkt_ecgs_coed);
					}else{
						dwlb = getResources().getStringArray(
								R.array.ssjcjk_mrmf_yyg_ecgs);
						dwlb_coed = getResources().getStringArray(
								R.array.ssjcjk_mrmf_yyg_coed);
						dwlb_coed_id = getResources().getStringArray(
								R.array.ssjcjk_mrmf_yyg_ecgs_coed);
					}
					break;
				case "20210105":
					if(getResources().getString(R.string.ggcs_sc_jzskt).equals(JZSKT)){
						dwlb = getResources().getStringArray(
								R.array.ssjcjk_schcs_yyg_jzkt_ecgs);
						dwlb_coed = getResources().getStringArray(
								R.array.ssjcjk_schcs_yyg_jzkt_coed);
						dwlb_coed_id = getResources().getStringArray(
								R.array.ssjcjk_schcs_yyg_jzkt_ecgs_coed);
					}
					else{
						dwlb = getResources().getStringArray(
								R.array.ssjcjk_schcs_yyg_ecgs);
						dwlb_coed = getResources().getStringArray(
								R.array.ssjcjk_schcs_yyg_coed);
						dwlb_coed_id = getResources().getStringArray(
								R.array.ssjcjk_schcs_yyg_ecgs_coed);
					}
					break;
				case "20210106":
					if(getResources().getString(R.string.ggcs_qt_jzskt).equals(JZSKT)){
						dwlb = getResources().getStringArray(
								R.array.ssjcjk_gwt_yyg_jzkt_ecgs);
						dwlb_coed = getResources().getStringArray(
								R.array.ssjcjk_gwt_yyg_jzkt_coed);
						dwlb_coed_id = getResources().getStringArray(
								R.array.ssjcjk_gwt_yyg_jzkt_ecgs_coed);
					}else{
						dwlb = getResources().getStringArray(
								R.array.ssjcjk_gwt_yyg_ecgs);
						dwlb_coed = getResources().getStringArray(
								R.array.ssjcjk_gwt_yyg_coed);
						dwlb_coed_id = getResources().getStringArray(
								R.array.ssjcjk_gwt_yyg_ecgs_coed);
					}

					break;
				case "20210107":
					dwlb = getResources().getStringArray(R.array.ssjcjk_jcs_yyg_ecgs);
					dwlb_coed = getResources().getStringArray(
							R.array.ssjcjk_jcs_yyg_coed);
					dwlb_coed_id = getResources().getStringArray(
							R.array.ssjcjk_jcs_yyg_ecgs_coed);
					break;
				case "20210108":
					dwlb = getResources().getStringArray(R.array.ssjcjk_tttf_yyg_ecgs);
					dwlb_coed = getResources().getStringArray(
							R.array.ssjcjk_tttf_yyg_coed);
					dwlb_coed_id = getResources().getStringArray(
							R.array.ssjcjk_tttf_yyg_ecgs_coed);
					break;
			}
		}else if("SHYYS".equals(JCKLX)){//生活饮用水
			// These four codes share one array set. The 2021020301 to 2021020304 codes load no
			// arrays and only show the sjyys inputs, so their output holds just the two fixed
			// entries from printData.
			if("20210201".equals(JDJCLX)||"20210202".equals(JDJCLX)||"20210205".equals(JDJCLX)||"20210204".equals(JDJCLX)) {
				dwlb = getResources().getStringArray(
						R.array.ssjcjk_csjzsgs_shhys_ecgs);
				dwlb_coed = getResources().getStringArray(
						R.array.ssjcjk_csjzsgs_shhys_coed);
				dwlb_coed_id = getResources().getStringArray(
						R.array.ssjcjk_csjzsgs_shhys_ecgs_coed);
			}else if("2021020301".equals(JDJCLX)||"2021020302".equals(JDJCLX)||"2021020303".equals(JDJCLX)||"2021020304".equals(JDJCLX)){
			sjyys_01.setVisibility(View.VISIBLE);
			sjyys_02.setVisibility(View.VISIBLE);

			}

		}else if("XX".equals(JCKLX)){
			// Example: SUPPLY_WATER "02" with DETECTION_SPECCODE "0504" gives the gsfs arrays,
			// "02" with any other code gives zxgx, and any other SUPPLY_WATER, including null,
			// gives the _xx arrays.
			if(JDJCLX.equals("20210501")){
				if("0102".equals(SUPPLY_WATER)||"02".equals(SUPPLY_WATER)){
					if("0504".equals(DETECTION_SPECCODE)) {
						dwlb = getResources().getStringArray(
								R.array.ssjcjk_xx_gsfs);
						dwlb_coed = getResources().getStringArray(
								R.array.ssjcjk_xx_gsfs_ys);
						dwlb_coed_id = getResources().getStringArray(
								R.array.ssjcjk_xx_gsfs_code);
					}else{
						dwlb = getResources().getStringArray(
								R.array.ssjcjk_zxgx_ecgs);
						dwlb_coed = getResources().getStringArray(
								R.array.ssjcjk_zxgx_coed);
						dwlb_coed_id = getResources().getStringArray(
								R.array.ssjcjk_zxgx_ecgs_coed);
					}


				}else {
					dwlb = getResources().getStringArray(
							R.array.ssjcjk_zxgx_ecgs_xx);
					dwlb_coed = getResources().getStringArray(
							R.array.ssjcjk_zxgx_coed_xx);
					dwlb_coed_id = getResources().getStringArray(
							R.array.ssjcjk_zxgx_ecgs_coed_xx);
				}


			}
		}
		try {
			if (Utility.isNotNull(SELECTED_INFO_CJK)) {
				// Parsed even when dwlb is null; text that is not a JSON array is logged and no
				// rows are added.
				JSONArray data_sub = new JSONArray(DETECTION_EXTENDS);
				if (dwlb != null) {
					// Saved results are matched to titles by position only when the counts agree.
					// With 5 titles and 5 saved entries, each row is filled in ("000"). With 4
					// saved entries, all 5 rows get defaults ("998").
					if (data_sub.length() == dwlb.length) {
						for (int i = 0; i < dwlb.length; i++) {
							// If entry i is not a JSON object, the exception ends the loop and
							// rows already added stay.
							addViewItem(addHotelNameView, dwlb[i], dwlb_coed[i],
									data_sub.getJSONObject(i), "000");
						}
					} else {
						for (int i = 0; i < dwlb.length; i++) {
							addViewItem(addHotelNameView, dwlb[i], dwlb_coed[i],
									null, "998");// 存在新增没有新增展示
						}
					}
				}

			} else {
				if (dwlb != null) {
					for (int i = 0; i < dwlb.length; i++) {
						addViewItem(addHotelNameView, dwlb[i], dwlb_coed[i],
								null, "998");
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inflates one row, sets its title, presets its result and hidden ID, and appends it to
	 * addHotelNameView.
	 */
	private void addViewItem(View v, String title, String typeCode, JSONObject sjJson,String flag) {
		View item = View.inflate(getContext(),
				R.layout.m01_ssjcj_ggcs_fu_fragent_add, null);
		final RadioGroup m01_ssjjck_fk_jcnr_add = (RadioGroup) item.findViewById(R.id.m01_ssjjck_fk_jcnr_add);// 结果
		final RadioButton m01_ssjjck_fk_jcnr_add1 = (RadioButton) item.findViewById(R.id.m01_ssjjck_fk_jcnr_add01);
		final RadioButton m01_ssjjck_fk_jcnr_add2 = (RadioButton) item.findViewById(R.id.m01_ssjjck_fk_jcnr_add02);
		final RadioButton m01_ssjjck_fk_jcnr_add3 = (RadioButton) item.findViewById(R.id.m01_ssjjck_fk_jcnr_add03);
		TextView m01_ssjjck_txt_jcnr_add = (TextView) item.findViewById(R.id.m01_ssjjck_txt_jcnr_add);
		final EditText val2 = (EditText) item.findViewById(R.id.txe_val2);
		m01_ssjjck_txt_jcnr_add.setText(title);
		// Leaves two result choices for rows whose type code is "0".
		if(typeCode.equals("0")){
			m01_ssjjck_fk_jcnr_add3.setVisibility(View.GONE);
		}

		/*****************************************结果*****************************************/
		if(flag.equals("000")){
			try {
				switch (sjJson.getString("EXTEND_RESULT")) {
					case "3":
						m01_ssjjck_fk_jcnr_add1.setChecked(true);
						break;
					case "4":
						m01_ssjjck_fk_jcnr_add2.setChecked(true);
						break;
					case "5":
						m01_ssjjck_fk_jcnr_add3.setChecked(true);
						break;
				}

				// Storing the saved ID lets printData send it back, so the entry refers to the
				// existing record.
				val2.setText(sjJson.getString("ID"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			// New rows default to the first option, with an empty ID, so printData omits ID for
			// them.
			m01_ssjjck_fk_jcnr_add1.setChecked(true);
			val2.setText("");
		}
		/*****************************************单选按钮结束*****************************************/
		addHotelNameView.addView(item);
	}

	// 采集数据并接下到下一层
	public JSONArray printData() {
		JSONArray dataJarray = new JSONArray();
		// One entry per row in child order; the same index i selects the row's code.
		for (int i = 0; i < addHotelNameView.getChildCount(); i++) {
			JSONObject data = new JSONObject();
			View m01_ssjjck = addHotelNameView.getChildAt(i);
			RadioButton m01_ssjjck_fk_jcnr_add01 = (RadioButton) m01_ssjjck
					.findViewById(R.id.m01_ssjjck_fk_jcnr_add01);// 结果1
			RadioButton m01_ssjjck_fk_jcnr_add02 = (RadioButton) m01_ssjjck
					.findViewById(R.id.m01_ssjjck_fk_jcnr_add02);// 结果2
			RadioButton m01_ssjjck_fk_jcnr_add03 = (RadioButton) m01_ssjjck
					.findViewById(R.id.m01_ssjjck_fk_jcnr_add03);// 结果3
			EditText txe_val2 = (EditText) m01_ssjjck
					.findViewById(R.id.txe_val2);
			EditText txe_val1 = (EditText) m01_ssjjck
					.findViewById(R.id.txe_val1);

			try {
				// Reverses the mapping in addViewItem; with no option checked, EXTEND_RESULT is
				// left out.
				if (m01_ssjjck_fk_jcnr_add01.isChecked()) {
					data.put("EXTEND_RESULT", "3");
				} else if (m01_ssjjck_fk_jcnr_add02.isChecked()) {
					data.put("EXTEND_RESULT", "4");
				} else if(m01_ssjjck_fk_jcnr_add03.isChecked()){
					data.put("EXTEND_RESULT", "5");
				}
				// Only rows filled in from saved data carry an ID.
				if(Utility.isNotNull(txe_val2.getText().toString())){
					data.put("ID", txe_val2.getText().toString());
				}
				data.put("JDCJINFO_ID", CJKID);
				data.put("DETECTION_SPECCODE", DETECTION_SPECCODE);
				// The output code comes from dwlb_coed_id; dwlb_coed only affects how the row is
				// shown.
				data.put("EXTEND_CODE", dwlb_coed_id[i]);
				// addViewItem never sets txe_val1, so this is whatever the user typed.
				data.put("VAL1", txe_val1.getText().toString());

			} catch (JSONException e) {
				// A failed put leaves a partly filled entry, which is still appended below.
				e.printStackTrace();
			}
			dataJarray.put(data);
		}

		// Adds two fixed-code entries from the cyj inputs, each with EXTEND_RESULT "9", after the
		// row entries.
		if("2021070401".equals(JDJCLX)){//餐饮集采控
			JSONObject data = new JSONObject();
			JSONObject data2 = new JSONObject();

			try {
				data.put("JDCJINFO_ID", CJKID);
				data.put("DETECTION_SPECCODE", DETECTION_SPECCODE);
				data.put("EXTEND_CODE", "EX02070401");
				data.put("VAL1",cyj_01.GetEditText());
				data.put("EXTEND_RESULT", "9");
				dataJarray.put(data);
				data2.put("JDCJINFO_ID", CJKID);
				data2.put("DETECTION_SPECCODE", DETECTION_SPECCODE);
				data2.put("EXTEND_CODE", "EX02070404");
				data2.put("VAL1", cyj_02.GetEditText());
				data2.put("EXTEND_RESULT", "9");
				dataJarray.put(data2);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}else if("2021020301".equals(JDJCLX)||"2021020302".equals(JDJCLX)||"2021020303".equals(JDJCLX)||"2021020304".equals(JDJCLX)){//生活饮用水集采控
			JSONObject data3 = new JSONObject();
			JSONObject data4 = new JSONObject();

			try {
				data3.put("JDCJINFO_ID", CJKID);
				data3.put("DETECTION_SPECCODE", DETECTION_SPECCODE);
				data3.put("EXTEND_CODE", "EX020304");
				data3.put("VAL1",sjyys_01.GetEditText());
				data3.put("EXTEND_RESULT", "9");
				dataJarray.put(data3);
				data4.put("JDCJINFO_ID", CJKID);
				data4.put("DETECTION_SPECCODE", DETECTION_SPECCODE);
				data4.put("EXTEND_CODE", "EX020305");
				data4.put("VAL1", sjyys_02.GetEditText());
				data4.put("EXTEND_RESULT", "9");
				dataJarray.put(data4);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}


		return dataJarray;
	}

	/**
	 * Returns an object of the form {"DETECTION_EXTENDS": [...]} as text, collected afresh from
	 * the current rows on each call.
	 */
	public String retrieveForm() {
		JSONObject json = new JSONObject();
		try {
			json.put("DETECTION_EXTENDS", printData());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
