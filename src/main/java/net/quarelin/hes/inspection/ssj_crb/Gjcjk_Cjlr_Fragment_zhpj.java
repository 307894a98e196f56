/*
 * Builds one checkbox row per infectious-disease item from two aligned resource arrays. When an
 * existing record ID is passed in, the counts are refilled from its saved DETECTION_SUB array. Two
 * radio groups store their choice as "1" or "0" strings through listeners. The intent JSON
 * supplies the unit, check card, record and random-task IDs. retrieveForm combines these with
 * printData's per-item rows into a JSON string, so the row views must still be in place when it is
 * called.
 */
package net.quarelin.hes.inspection.ssj_crb;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 双随机传染病防治综合评价 - 采集录入：按传染病采集项目（消毒剂浓度、物体表面……）逐项勾选，填写检测数与合格数。
 * 上一页面的单位、检查卡、抽检记录与任务信息（SELECTED_INFO_DW/JCK/CJK/SSJ）均可缺省。
 */
public class Gjcjk_Cjlr_Fragment_zhpj extends Fragment {
	private EditText txt_rq;
	private LinearLayout addHotelNameView;
	private String[] dwlb;
	private String[] dwlb_eccs_coed;
	private String JCKLX;
	/**
	 * Fixed detection speciality, sent both on the record and on every item row.
	 */
	private String DETECTION_SPECCODE = "0703";
	/**
	 * Stays null until a radio button is checked; a null value is left out of the JSON.
	 */
	private String NO_LICENSE;
	private String CORRECTION;
	private String ID_GJ;
	private String DWID;
	private String R_ID;
	private String JCKID;
	private String JCK_GJID;
	private String CJKID;
	private String CJK_GJ;
	/**
	 * Non-empty means the record belongs to a random task, which makes retrieveForm send TASK_TYPE
	 * "3" and SINGLE_NO instead of "1".
	 */
	private String SELECTED_INFO_SSJ;
	private String SINGLE_NO;
	private String GJ_RWYQID;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.m01_ssjck_ggcs_cjlr_fragment, container, false);
		addHotelNameView = (LinearLayout) rootView.findViewById(R.id.ll_addView);
		RadioGroup wzdwgroup = (RadioGroup) rootView.findViewById(R.id.jcnr_wzdw);
		RadioButton wzdws = (RadioButton) rootView.findViewById(R.id.wzdw_s);
		RadioButton wzdwf = (RadioButton) rootView.findViewById(R.id.wzdw_f);
		RadioGroup zzjdyjsgroup = (RadioGroup) rootView.findViewById(R.id.jcnr_zzjdyjs);
		RadioButton zzjdyjy = (RadioButton) rootView.findViewById(R.id.zzjdyjy);
		RadioButton zzjdyjsw = (RadioButton) rootView.findViewById(R.id.zzjdyjsw);
		// Listeners are attached before the prefill below, so programmatic setChecked calls also
		// update NO_LICENSE and CORRECTION.
		wzdwgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				NO_LICENSE = checkedId == R.id.wzdw_s ? "1" : "0";
			}
		});
		zzjdyjsgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				CORRECTION = checkedId == R.id.zzjdyjy ? "1" : "0";
			}
		});
		txt_rq = (EditText) rootView.findViewById(R.id.txt_rq);
		// No keyboard and no focus; the date is set only through the dialog, with zero-padded
		// month and day.
		txt_rq.setInputType(InputType.TYPE_NULL);
		txt_rq.setFocusable(false);
		txt_rq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						txt_rq.setText(year + "-" + ((monthOfYear + 1) > 9 ? (monthOfYear + 1) : "0" + (monthOfYear + 1)) + "-" + (dayOfMonth > 9 ? dayOfMonth : "0" + dayOfMonth));
					}
				}, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
			}
		});

		// 本页面只用于传染病防治，未传检查库类型时按CRB
		JCKLX = getActivity().getIntent().getStringExtra("JCKLX");
		// JCKLX is used only to look up SPECIALTY_PRIMARY in retrieveForm.
		if (!Utility.isNotNull(JCKLX)) {
			JCKLX = "CRB";
		}
		dwlb = getResources().getStringArray(R.array.ssjcjk_crb_cjk);
		dwlb_eccs_coed = getResources().getStringArray(R.array.ssjcjk_crb_code);
		// Stays empty for a new record, so every row starts unchecked.
		JSONArray saved = new JSONArray();
		try {
			String infoDw = getActivity().getIntent().getStringExtra("SELECTED_INFO_DW");
			if (Utility.isNotNull(infoDw)) {
				JSONObject jsonDw = new JSONObject(infoDw);
				ID_GJ = jsonDw.optString("ID_GJ");
			}
			SELECTED_INFO_SSJ = getActivity().getIntent().getStringExtra("SELECTED_INFO_SSJ");
			if (Utility.isNotNull(SELECTED_INFO_SSJ)) {
				JSONObject jsonSsj = new JSONObject(SELECTED_INFO_SSJ);
				GJ_RWYQID = jsonSsj.optString("GJ_RWYQID");
				SINGLE_NO = jsonSsj.optString("ID");
				// 双随机任务的单位固定为非违章单位
				wzdwf.setChecked(true);
				// The prefill from a saved record further down runs after this and can still check
				// the disabled button.
				wzdws.setEnabled(false);
				NO_LICENSE = "0";
			}
			String infoJck = getActivity().getIntent().getStringExtra("SELECTED_INFO_JCK");
			if (Utility.isNotNull(infoJck)) {
				JSONObject jsonJck = new JSONObject(infoJck);
				DWID = jsonJck.optString("DWID");
				R_ID = jsonJck.optString("S_ID1");
				JCKID = jsonJck.optString("ID");
				JCK_GJID = jsonJck.optString("ID_GJ");
			}
			String infoCjk = getActivity().getIntent().getStringExtra("SELECTED_INFO_CJK");
			if (Utility.isNotNull(infoCjk)) {
				JSONObject jsonCjk = new JSONObject(infoCjk);
				CJKID = jsonCjk.optString("ID");
				CJK_GJ = jsonCjk.optString("ID_GJ");
				// Saved rows, date and radio states are read only for an existing record. A
				// missing DETECTION_SUB throws and skips the rest of this block.
				if (Utility.isNotNull(CJKID)) {
					saved = new JSONArray(jsonCjk.getString("DETECTION_SUB"));
					txt_rq.setText(jsonCjk.optString("DETECTION_DATE"));
					if ("1".equals(jsonCjk.optString("NO_LICENSE"))) {
						wzdws.setChecked(true);
					} else if ("0".equals(jsonCjk.optString("NO_LICENSE"))) {
						wzdwf.setChecked(true);
					}
					if ("1".equals(jsonCjk.optString("CORRECTION"))) {
						zzjdyjy.setChecked(true);
					} else if ("0".equals(jsonCjk.optString("CORRECTION"))) {
						zzjdyjsw.setChecked(true);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// New records default to today's date in yyyy-MM-dd.
		if (!Utility.isNotNull(CJKID)) {
			txt_rq.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		}
		//逐项添加，已有的抽检数据按项目代码回填
		for (int k = 0; k < dwlb.length; k++) {
			JSONObject row = null;
			// When several saved entries share a code, the last one wins. Codes with no entry get
			// a null row and start unchecked.
			for (int i = 0; i < saved.length(); i++) {
				if (dwlb_eccs_coed[k].equals(saved.optJSONObject(i).optString("CONT_CODE"))) {
					row = saved.optJSONObject(i);
				}
			}
			addViewItem(dwlb[k], row);
		}
		return rootView;
	}

	private void addViewItem(String text, JSONObject row) {
		View addView = View.inflate(getActivity(), R.layout.m01_ssjck_ggcs_cjlr_fragment_add, null);
		final CheckBox chek = (CheckBox) addView.findViewById(R.id.chek_gx);
		final EditText txt_jcs = (EditText) addView.findViewById(R.id.txt_jcs);
		final EditText txt_hgs = (EditText) addView.findViewById(R.id.txt_hgs);
		EditText cjid = (EditText) addView.findViewById(R.id.CJ_ID);
		chek.setText(text);
		if (row != null) {
			txt_jcs.setText(row.optString("CHECK_NUM"));
			txt_hgs.setText(row.optString("PASSED_NUM"));
			cjid.setText(row.optString("ID"));
			chek.setChecked(true);
		}
		// Count fields start enabled only for checked rows.
		txt_jcs.setEnabled(chek.isChecked());
		txt_hgs.setEnabled(chek.isChecked());
		chek.setOnCheckedChangeListener((buttonView, isChecked) -> {
			// 取消勾选时清空该项的检测数与合格数
			txt_jcs.setEnabled(isChecked);
			txt_hgs.setEnabled(isChecked);
			// Unchecking clears both counts but keeps the hidden ID; printData skips unchecked
			// rows anyway.
			if (!isChecked) {
				txt_jcs.setText("");
				txt_hgs.setText("");
			}
		});
		// Rows are appended in array order, which printData relies on to pair child i with
		// dwlb_eccs_coed[i].
		addHotelNameView.addView(addView);
	}

	//已勾选项目的检测数据
	public JSONArray printData() throws JSONException {
		JSONArray data = new JSONArray();
		for (int i = 0; i < addHotelNameView.getChildCount(); i++) {
			View rowView = addHotelNameView.getChildAt(i);
			CheckBox chek = (CheckBox) rowView.findViewById(R.id.chek_gx);
			// Only checked rows are sent, and the counts go as raw text with no number check.
			if (chek.isChecked()) {
				EditText txt_jcs = (EditText) rowView.findViewById(R.id.txt_jcs);
				EditText txt_hgs = (EditText) rowView.findViewById(R.id.txt_hgs);
				EditText CJ_ID = (EditText) rowView.findViewById(R.id.CJ_ID);
				JSONObject jdata = new JSONObject();
				jdata.put("CHECK_NUM", txt_jcs.getText().toString());
				jdata.put("PASSED_NUM", txt_hgs.getText().toString());
				// The hidden ID is sent only when present, so rows that had no saved entry go
				// without one.
				if (Utility.isNotNull(CJ_ID.getText().toString())) {
					jdata.put("ID", CJ_ID.getText().toString());
				}
				// Null for a new record, so put leaves the key out.
				jdata.put("JDCJINFO_ID", CJKID);
				jdata.put("DETECTION_SPECCODE", DETECTION_SPECCODE);
				jdata.put("CONT_CODE", dwlb_eccs_coed[i]);
				jdata.put("PRO_CLASS", "");
				data.put(jdata);
			}
		}
		return data;
	}

	public String retrieveForm() {
		JSONObject data = new JSONObject();
		try {
			data.put("DWID", DWID);
			if (Utility.isNotNull(CJKID)) {
				data.put("ID", CJKID);
			}
			data.put("SPECIALTY_PRIMARY", Utility.SearchStringArrayValue(R.array.dwlx_name_coed, Utility.SearchStringArrayIndexWithValue(R.array.dwlx_jck_coed, JCKLX)));
			data.put("DETECTION_SPECCODE", DETECTION_SPECCODE);
			if (Utility.isNotNull(SELECTED_INFO_SSJ)) {
				data.put("TASK_TYPE", "3");
				data.put("SINGLE_NO", SINGLE_NO);
			} else {
				data.put("TASK_TYPE", "1");
			}
			data.put("NO_LICENSE", NO_LICENSE);
			// COMP_ID is the unit's ID_GJ, and REGULAR_ID is the check card's ID_GJ.
			data.put("COMP_ID", ID_GJ);
			data.put("R_ID", R_ID);
			data.put("REGULAR_ID", JCK_GJID);
			data.put("CORRECTION", CORRECTION);
			data.put("DETECTION_DATE", txt_rq.getText().toString());
			data.put("DETECTION_SUB", printData());
			data.put("JCKID", JCKID);
			data.put("GJ_RWYQID", GJ_RWYQID);
			data.put("ID_GJ", CJK_GJ);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A JSONException stops filling, and the keys put so far are still returned as a string.
		return data.toString();
	}
}
