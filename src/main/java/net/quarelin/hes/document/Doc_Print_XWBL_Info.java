/*
 * Fills an interrogation-record form, either for a new record from the selected unit's data or
 * from a saved record, and turns it into JSON after checking the required fields. onCreateView
 * must run first: it binds the field widgets, reads JSON extras from the host activity's intent
 * and sets tableName. retrieveForm later reads those widgets, tableName, the intent and the Login
 * statics. validateInfo reads the same widgets and changes nothing. The static xwblid is shared by
 * every instance and holds whatever the most recent prefill wrote.
 */
package net.quarelin.hes.document;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import net.quarelin.component.BaseFragment;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_time_fm_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.RadioButto_LinearLayout;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 询问笔录表单
 */
public class Doc_Print_XWBL_Info extends BaseFragment {
	private View view;
	
	private EditText_LinearLayout txt_bxwr; // 被询问人
	private RadioButto_LinearLayout rdg_xb; // 性别
	private EditText_LinearLayout txt_nl; // 年龄
	private EditText_LinearLayout txt_zhuzhi; // 住址
	private EditText_LinearLayout txt_zjhm; // 证件号码
	private EditText_LinearLayout txt_xwjg; // 询问机关
	private EditText_time_fm_LinearLayout txt_xwkssj;// 询问时间_开始
	private EditText_time_fm_LinearLayout txt_xwjssj;// 询问时间_结束
	private EditText_LinearLayout txt_xwdd; // 询问地点

	private JSONObject selected_info;// 选中的企业详细信息数据
	private JSONObject xwbl_info;// 询问笔录数据

	private String JCKLX;// 当前检查库类型
	
	/**
	 * Static, so all instances share one value; it is overwritten on each prefill and sent as
	 * WS_XWBLID by retrieveForm.
	 */
	public static String xwblid = "";// XWBLID
	
	private JSONObject selected_info_dw;// 选中的单位信息
	private String zfxh; // 执法序号
	private String rwid; // 任务编号
	
	/**
	 * Set only when editing a saved record; for a new record it stays null, and org.json's put
	 * with a null value removes the key, so the ID key is left out of the output.
	 */
	private String xwblidxx;
	private String tableName;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		// The layout must define every id looked up below with the matching widget class, or the
		// casts fail.
		view = inflater.inflate(R.layout.doc_print_xwbl_info_fragment,
				container, false);
		
		txt_bxwr = (EditText_LinearLayout) view.findViewById(R.id.txt_bxwr);
		rdg_xb = (RadioButto_LinearLayout) view.findViewById(R.id.rdg_xb);
		txt_nl = (EditText_LinearLayout) view.findViewById(R.id.txt_nl);
		txt_zhuzhi = (EditText_LinearLayout) view.findViewById(R.id.txt_zhuzhi);
		txt_zjhm = (EditText_LinearLayout) view.findViewById(R.id.txt_zjhm);
		txt_xwjg = (EditText_LinearLayout) view.findViewById(R.id.txt_xwjg);
		txt_xwkssj = (EditText_time_fm_LinearLayout) view.findViewById(R.id.txt_xwkssj);
		txt_xwjssj = (EditText_time_fm_LinearLayout) view.findViewById(R.id.txt_xwjssj);
		txt_xwdd = (EditText_LinearLayout) view.findViewById(R.id.txt_xwdd);

		// getString throws JSONException on any missing key; the catch below then skips the
		// remaining prefill steps, keeps the fields already filled, and still returns the view.
		try {
			// 获取父页面传过来的数据
			selected_info = new JSONObject(
					getActivity().getIntent().getStringExtra("SELECTED_INFO"));
			selected_info_dw = new JSONObject(getActivity().getIntent()
					.getStringExtra("SELECTED_INFO_DW"));
			rwid = selected_info.getString("ID");
			zfxh = selected_info.getString("ZFXH");

			JCKLX = getActivity().getIntent().getStringExtra("JCKLX");
			// A null or empty XWBL_INFO extra selects the new-record path; anything else is parsed
			// as a saved record.
			if ("".equals(getActivity().getIntent().getStringExtra("XWBL_INFO")) || getActivity().getIntent().getStringExtra("XWBL_INFO") == null ) {
				// The record id comes from the task's WS_XWBLID here, but from the separate XWBLID
				// extra on the edit path.
				xwblid = selected_info.getString("WS_XWBLID");
				// 询问笔录信息
				txt_bxwr.SetEditText(selected_info_dw.getString("FDDBR"));
				txt_zjhm.SetEditText(selected_info_dw.getString("ZJHM"));

				txt_xwjg.SetEditText(Login.ORGNAME_XKCF);
				txt_zhuzhi.SetEditText(selected_info_dw.getString("DZ"));

				// The unit's address DZ fills both the residence and the interrogation place; the
				// start and end times are left empty on this path.
				txt_xwdd.SetEditText(selected_info_dw.getString("DZ"));

				String pass = Utility.CardIdValidate(selected_info_dw
						.getString("ZJHM"));

				// Age and sex are derived from the ID number only when CardIdValidate returns an
				// empty string; otherwise both widgets keep their layout defaults.
				if ("".equals(pass)) {
					// 取得性别计算年龄
					txt_nl.SetEditText(Integer.toString(Utility
							.getAgeByIDcard(selected_info_dw.getString("ZJHM"))));
					
					if (Utility.SexisMan(selected_info_dw.getString("ZJHM")
							.trim()) == true) {
						// SexisMan true maps to "0" and false to "1", the same mapping as on the
						// edit path.
						rdg_xb.SetRadioButton("0");
					} else {
						rdg_xb.SetRadioButton("1");
					}
				}
			} else {
				
				xwbl_info = new JSONObject(getActivity().getIntent()
						.getStringExtra("XWBL_INFO"));
				xwblid = getActivity().getIntent().getStringExtra("XWBLID");
				xwblidxx = xwbl_info.getString("ID");
				// 询问笔录信息
				txt_bxwr.SetEditText(xwbl_info.getString("BXWR"));
				txt_zjhm.SetEditText(xwbl_info.getString("ZJHM"));
				txt_xwjg.SetEditText(Login.ORGNAME_XKCF);
				txt_zhuzhi.SetEditText(xwbl_info.getString("ZZ"));
				txt_xwdd.SetEditText(xwbl_info.getString("XWDD"));
				// Both the start time and the end time are restored on reload.
				txt_xwkssj.SetEditText(xwbl_info.getString("XWSJ"));
				// optString returns "" when XWJSSJ is absent, so a saved record without an end
				// time still loads, whereas the getString keys above it would throw.
				txt_xwjssj.SetEditText(xwbl_info.optString("XWJSSJ"));
				String pass = Utility.CardIdValidate(xwbl_info.getString("ZJHM"));
				if ("".equals(pass)) {
					// 取得性别计算年龄
					txt_nl.SetEditText(Integer.toString(Utility
							.getAgeByIDcard(xwbl_info.getString("ZJHM"))));
					if (Utility.SexisMan(xwbl_info.getString("ZJHM")
							.trim()) == true) {
						rdg_xb.SetRadioButton("0");
					} else {
						rdg_xb.SetRadioButton("1");
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// JCKLX "ZYBFZ" maps to the ZYWS mission table, as in Doc_Print_XCBL and Doc_Print_JDYJS;
		// every other value, including a null JCKLX, maps to T_S_MISSIONINFO.
		if ("ZYBFZ".equals(JCKLX)) {
			tableName = "T_S_MISSIONINFO_ZYWS";
		} else {
			tableName = "T_S_MISSIONINFO";
		}
		return view;
	}

	/**
	 * 拼接要保存的JSON格式的表单内容
	 */
	public String retrieveForm() throws JSONException {
		// 询问笔录数据
		JSONObject XWBL_INFO = new JSONObject();
		// Null for new records, which drops the key.
		XWBL_INFO.put("ID", xwblidxx);
		XWBL_INFO.put("WS_XWBLID", xwblid);
		XWBL_INFO.put("BXWR", txt_bxwr.GetEditText());
		XWBL_INFO.put("XB", rdg_xb.GetRadioButtonValue());
		XWBL_INFO.put("NL", txt_nl.GetEditText());
		XWBL_INFO.put("ZZ", txt_zhuzhi.GetEditText());
		XWBL_INFO.put("ZJHM", txt_zjhm.GetEditText());
		XWBL_INFO.put("XWJG", txt_xwjg.GetEditText());
		XWBL_INFO.put("XWSJ", txt_xwkssj.GetEditText());
		XWBL_INFO.put("XWJSSJ", txt_xwjssj.GetEditText());
		XWBL_INFO.put("XWDD", txt_xwdd.GetEditText());
		XWBL_INFO.put("USERID", Login.UserId);
		XWBL_INFO.put("USERNAME", Login.UserName);
		XWBL_INFO.put("ORGID", Login.UserOrgId);
		XWBL_INFO.put("ORGNAME", Login.UserOrgName);
		XWBL_INFO.put("TABLE_NAME", tableName);
		// For RWLY "SSJ" the task id goes to SINGLE_NO and RWID is blank; for any other value,
		// including null, it goes to RWID.
		if("SSJ".equals(getActivity().getIntent().getStringExtra("RWLY"))){
			XWBL_INFO.put("SINGLE_NO", rwid);
			XWBL_INFO.put("RWID", "");
		}else{
			XWBL_INFO.put("RWID", rwid);
		}
		// Needs getActivity() to be non-null, so this must be called while the fragment is
		// attached.
		XWBL_INFO.put("GUID", Login.UserAddressCode);
		return XWBL_INFO.toString();
	}

	/**
	 * 验证内容
	 */
	public boolean validateInfo() {
		// Checks run in a fixed order, and the first empty field shows its toast and returns
		// false; sex and end time are never checked.
		if (txt_bxwr.GetEditText().trim().isEmpty()) {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.doc_error13),
					Toast.LENGTH_LONG).show();
			return false;
		}
		if (txt_nl.GetEditText().trim().isEmpty()) {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.doc_error03),
					Toast.LENGTH_LONG).show();
			return false;
		}
		if (txt_zhuzhi.GetEditText().trim().isEmpty()) {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.doc_error14),
					Toast.LENGTH_LONG).show();
			return false;
		}

		// Only the three checks above trim their input, so from here on a value made only of
		// spaces passes.
		if (txt_zjhm.GetEditText().isEmpty()) {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.doc_error16),
					Toast.LENGTH_LONG).show();
			return false;
		}
		if (txt_xwjg.GetEditText().isEmpty()) {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.doc_error17),
					Toast.LENGTH_LONG).show();
			return false;
		}
		if (txt_xwkssj.GetEditText().isEmpty()) {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.doc_error18),
					Toast.LENGTH_LONG).show();
			return false;
		}
		if (txt_xwdd.GetEditText().isEmpty()) {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.doc_error19),
					Toast.LENGTH_LONG).show();
			return false;
		}

		return true;
	}

}
