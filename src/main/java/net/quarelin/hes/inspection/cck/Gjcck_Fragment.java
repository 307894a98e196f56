/*
 * Builds the case-handling form from resource string arrays: one radio button per label and one
 * checkbox per penalty type, with each label array matched by position to a code array. The
 * penalty list depends on the inspection type passed in the intent. The unit, check card and any
 * existing case card JSON from the intent prefill the IDs and fields. retrieveForm reads the
 * widgets back into a JSONObject and turns checked positions into codes through the same arrays,
 * so onCreateView must have run first.
 */
package net.quarelin.hes.inspection.cck;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Calendar;

import net.quarelin.component.BaseFragment;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 国家查处库 - 案件查处信息
 * 单位、检查卡、任务信息取自上一页面；处罚决定种类按检查库类型（JCKLX）取对应的列表。
 */
public class Gjcck_Fragment extends BaseFragment {
	private EditText txt_dsr, txt_wsbh, txt_fkje, txt_larq, txt_jarq;
	private RadioGroup rdg_ajly, rdg_zxfs, rdg_zxjg;
	private LinearLayout ll_cfjd;
	private String[] ajly, ajlycode, cfjd, cfjdcode, zxfs, zxfscode, zxjg, zxjgcode;
	private String JCKLX;//检查库类型
	private String CCKID;//查处卡id
	private String CCK_GJ;//国家查处卡id
	private String COMP_ID;//国家单位id
	private String DWID;
	private String JCKID;//检查卡id
	private String JCK_GJ;
	private String RWID;//任务id

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.xzcf_cck_fragment, container, false);
		txt_dsr = view.findViewById(R.id.txt_dsr);
		txt_wsbh = view.findViewById(R.id.txt_wsbh);
		txt_fkje = view.findViewById(R.id.txt_fkje);
		txt_larq = view.findViewById(R.id.txt_larq);
		txt_jarq = view.findViewById(R.id.txt_jarq);
		rdg_ajly = view.findViewById(R.id.rdg_ajly);
		rdg_zxfs = view.findViewById(R.id.rdg_zxfs);
		rdg_zxjg = view.findViewById(R.id.rdg_zxjg);
		ll_cfjd = view.findViewById(R.id.ll_cfjd);
		datePicker(txt_larq);
		datePicker(txt_jarq);

		JCKLX = getActivity().getIntent().getStringExtra("JCKLX");
		RWID = getActivity().getIntent().getStringExtra("RWID");
		// COMP_ID comes first from DWGJ_ID. The unit, check card and case card JSON fill it only
		// while it is still empty, so the first non-empty source wins.
		COMP_ID = getActivity().getIntent().getStringExtra("DWGJ_ID");

		ajly = getResources().getStringArray(R.array.ajly);
		ajlycode = getResources().getStringArray(R.array.ajlycode);
		zxfs = getResources().getStringArray(R.array.cck_zxfs);
		zxfscode = getResources().getStringArray(R.array.cck_zxfs_code);
		zxjg = getResources().getStringArray(R.array.cck_zxjg);
		zxjgcode = getResources().getStringArray(R.array.cck_zxjg_code);
		// 处罚决定种类随检查库类型变化
		switch (JCKLX == null ? "" : JCKLX) {
			// A null JCKLX is switched as "", which falls through to the default penalty list
			// instead of throwing.
			case "SHYYS":
				cfjd = getResources().getStringArray(R.array.cck_cfjd_shyys);
				cfjdcode = getResources().getStringArray(R.array.cck_cfjd_code_shyys);
				break;
			case "XX":
				cfjd = getResources().getStringArray(R.array.cck_cfjd_xx);
				cfjdcode = getResources().getStringArray(R.array.cck_cfjd_code_xx);
				break;
			case "XDCP":
				cfjd = getResources().getStringArray(R.array.cck_cfjd_xdcp);
				cfjdcode = getResources().getStringArray(R.array.cck_cfjd_code_xdcp);
				break;
			case "CYJ":
				cfjd = getResources().getStringArray(R.array.cck_cfjd_cyj);
				cfjdcode = getResources().getStringArray(R.array.cck_cfjd_code_cyj);
				break;
			case "CRB":
				cfjd = getResources().getStringArray(R.array.cck_cfjd_crb);
				cfjdcode = getResources().getStringArray(R.array.cck_cfjd_code_crb);
				break;
			case "FSZL":
				cfjd = getResources().getStringArray(R.array.cck_cfjd_fszl);
				cfjdcode = getResources().getStringArray(R.array.cck_cfjd_code_fszl);
				break;
			// These four types share one penalty list.
			case "ZYJK":
			case "ZYWS":
			case "ZYBYRDW":
			case "ZYBFZ":
				cfjd = getResources().getStringArray(R.array.cck_cfjd_zyws);
				cfjdcode = getResources().getStringArray(R.array.cck_cfjd_code_zyws);
				break;
			case "YL":
				cfjd = getResources().getStringArray(R.array.cck_cfjd_yl);
				cfjdcode = getResources().getStringArray(R.array.cck_cfjd_code_yl);
				break;
			case "XYAQ":
				cfjd = getResources().getStringArray(R.array.cck_cfjd_xyaq);
				cfjdcode = getResources().getStringArray(R.array.cck_cfjd_code_xyaq);
				break;
			case "JHSY":
				cfjd = getResources().getStringArray(R.array.cck_cfjd_jhsy);
				cfjdcode = getResources().getStringArray(R.array.cck_cfjd_code_jhsy);
				break;
			default:
				cfjd = getResources().getStringArray(R.array.cck_cfjd);
				cfjdcode = getResources().getStringArray(R.array.cck_cfjd_code);
				break;
		}
		// Buttons are added in array order, and checkRadio and checkedCode depend on that order:
		// child i of each group stands for codes[i].
		addRadios(rdg_ajly, ajly);
		addRadios(rdg_zxfs, zxfs);
		addRadios(rdg_zxjg, zxjg);
		for (int i = 0; i < cfjd.length; i++) {
			CheckBox box = new CheckBox(getContext());
			box.setText(cfjd[i]);
			// The tag holds the code; the case card prefill compares against it and retrieveForm
			// joins it.
			box.setTag(cfjdcode[i]);
			ll_cfjd.addView(box);
		}

		try {
			//单位信息：违法当事人默认为被检查单位
			String infoDw = getActivity().getIntent().getStringExtra("SELECTED_INFO_DW");
			// Extras that fail Utility.isNotNull skip their section. Malformed JSON jumps to the
			// catch and leaves every later section unfilled.
			if (Utility.isNotNull(infoDw)) {
				JSONObject jsonDw = new JSONObject(infoDw);
				if (!Utility.isNotNull(COMP_ID)) {
					COMP_ID = jsonDw.optString("ID_GJ");
				}
				// Falls back to ID when DWID is missing. The party name likewise falls back from
				// COMP_NAME to BJDDW.
				DWID = jsonDw.optString("DWID", jsonDw.optString("ID"));
				txt_dsr.setText(jsonDw.optString("COMP_NAME", jsonDw.optString("BJDDW")));
			}
			//检查卡信息
			String infoJck = getActivity().getIntent().getStringExtra("SELECTED_INFO_JCK");
			if (Utility.isNotNull(infoJck)) {
				JSONObject jsonJck = new JSONObject(infoJck);
				JCKID = jsonJck.optString("ID");
				JCK_GJ = jsonJck.optString("ID_GJ");
				if (!Utility.isNotNull(COMP_ID)) {
					COMP_ID = jsonJck.optString("COMP_ID");
				}
			}
			//已有查处卡：回填
			String infoCck = getActivity().getIntent().getStringExtra("SELECTED_INFO_CCK");
			if (Utility.isNotNull(infoCck)) {
				JSONObject jsonCck = new JSONObject(infoCck);
				CCKID = jsonCck.optString("ID");
				CCK_GJ = jsonCck.optString("ID_GJ");
				if (!Utility.isNotNull(COMP_ID)) {
					COMP_ID = jsonCck.optString("COMP_ID");
				}
				// A saved party name replaces the unit name set above only when it is non-empty.
				if (Utility.isNotNull(jsonCck.optString("DIS_NAME"))) {
					txt_dsr.setText(jsonCck.optString("DIS_NAME"));
				}
				txt_wsbh.setText(jsonCck.optString("DOCUMENT_NO"));
				txt_fkje.setText(jsonCck.optString("ACTUAL_PENALTY"));
				txt_larq.setText(jsonCck.optString("FILING_DATE"));
				txt_jarq.setText(jsonCck.optString("CLOSING_DATE"));
				checkRadio(rdg_ajly, ajlycode, jsonCck.optString("DISCIPLINE_SOURCE"));
				checkRadio(rdg_zxfs, zxfscode, jsonCck.optString("EXECUTE_MODE"));
				checkRadio(rdg_zxjg, zxjgcode, jsonCck.optString("EXECUTE_RESULT"));
				// Wrapping both the list and each tag in commas makes the match exact. With
				// PENALTY_TYPE "11,2" the text is ",11,2,", which contains ",11," but not ",1,",
				// so a box tagged "1" stays unchecked.
				String types = "," + jsonCck.optString("PENALTY_TYPE") + ",";
				for (int i = 0; i < ll_cfjd.getChildCount(); i++) {
					CheckBox box = (CheckBox) ll_cfjd.getChildAt(i);
					box.setChecked(types.contains("," + box.getTag() + ","));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return view;
	}

	private void datePicker(final EditText editText) {
		// No keyboard and no focus, so the field can only be set through the date dialog.
		editText.setInputType(InputType.TYPE_NULL);
		editText.setFocusable(false);
		editText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog always opens on today's date, not on the value already in the field.
				new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// monthOfYear is zero-based, and month and day are both zero-padded:
						// monthOfYear 2 with dayOfMonth 5 gives "-03-05" after the year.
						editText.setText(year + "-" + ((monthOfYear + 1) > 9 ? (monthOfYear + 1) : "0" + (monthOfYear + 1)) + "-" + (dayOfMonth > 9 ? dayOfMonth : "0" + dayOfMonth));
					}
				}, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH),
						Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
			}
		});
	}

	private void addRadios(RadioGroup group, String[] labels) {
		for (int i = 0; i < labels.length; i++) {
			RadioButton button = new RadioButton(getContext());
			// Each button gets its own ID, because RadioGroup tracks the checked button by ID.
			button.setId(View.generateViewId());
			button.setText(labels[i]);
			group.addView(button);
		}
	}

	private void checkRadio(RadioGroup group, String[] codes, String value) {
		// A value that matches no code checks nothing; the i-th child is taken to be the button
		// for codes[i].
		for (int i = 0; i < codes.length; i++) {
			if (codes[i].equals(value)) {
				((RadioButton) group.getChildAt(i)).setChecked(true);
			}
		}
	}

	//选中项对应的代码，未选为空
	private String checkedCode(RadioGroup group, String[] codes) {
		// Returns the code of the first checked child, or "" when nothing is checked, such as
		// before any prefill or user choice.
		for (int i = 0; i < group.getChildCount(); i++) {
			if (((RadioButton) group.getChildAt(i)).isChecked()) {
				return codes[i];
			}
		}
		return "";
	}

	/***
	 * 提交使用
	 * @return 查处卡JSON
	 */
	public JSONObject retrieveForm() {
		JSONObject postObject = new JSONObject();
		try {
			// ID and ID_GJ are sent only when editing an existing case card, so a new card goes
			// out without them.
			if (Utility.isNotNull(CCKID)) {
				postObject.put("ID", CCKID);
			}
			if (Utility.isNotNull(CCK_GJ)) {
				postObject.put("ID_GJ", CCK_GJ);
			}
			// SPECIALTY_PRIMARY is derived from JCKLX through the two Utility lookups on the
			// paired dwlx arrays.
			postObject.put("SPECIALTY_PRIMARY", Utility.SearchStringArrayValue(R.array.dwlx_name_coed, Utility.SearchStringArrayIndexWithValue(R.array.dwlx_jck_coed, JCKLX)));
			// Fields that were never set are still null here, and JSONObject.put with a null value
			// leaves the key out.
			postObject.put("COMP_ID", COMP_ID);
			postObject.put("DWID", DWID);
			postObject.put("JDJCINFO_ID", JCKID);
			postObject.put("JCK_GJID", JCK_GJ);
			postObject.put("RWID", RWID);
			postObject.put("DIS_NAME", txt_dsr.getText().toString());
			postObject.put("DISCIPLINE_SOURCE", checkedCode(rdg_ajly, ajlycode));
			postObject.put("DOCUMENT_NO", txt_wsbh.getText().toString());
			// Checked tags are joined in display order with no leading or trailing comma; tags "1"
			// and "3" give "1,3", the form the prefill above wraps and searches.
			StringBuilder types = new StringBuilder();
			for (int i = 0; i < ll_cfjd.getChildCount(); i++) {
				CheckBox box = (CheckBox) ll_cfjd.getChildAt(i);
				if (box.isChecked()) {
					if (types.length() > 0) {
						types.append(",");
					}
					types.append(box.getTag());
				}
			}
			postObject.put("PENALTY_TYPE", types.toString());
			postObject.put("ACTUAL_PENALTY", txt_fkje.getText().toString());
			postObject.put("FILING_DATE", txt_larq.getText().toString());
			postObject.put("CLOSING_DATE", txt_jarq.getText().toString());
			postObject.put("EXECUTE_MODE", checkedCode(rdg_zxfs, zxfscode));
			postObject.put("EXECUTE_RESULT", checkedCode(rdg_zxjg, zxjgcode));
		} catch (JSONException e) {
			// On a JSONException the keys put so far stay, and the partial object is still
			// returned.
			e.printStackTrace();
		}
		return postObject;
	}
}
