/*
 * A form panel that shows one record from a JSON string in ten input widgets, reads the widgets
 * back into a JSON string, and checks them before submit. Either SetrunnableUi overload parses the
 * record into jsonDwxx and posts runnableUi to the handler. When the runnable runs, it copies the
 * record into the widgets and captures ID_GJ and COMP_NO. retrieveForm echoes those two values
 * back alongside the widget values and the Login session fields, so until a record has been
 * applied it sends them empty. validateInfo tests the widgets top to bottom, scrolls to the first
 * failing one, marks it and returns false.
 */
package net.quarelin.hes.files.t37;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.files.t00.Paternal_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_time_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.RadioButto_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.ScrollViewuUtil.ScrollView_Util;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class m01_dkgl_xyaq_LinearLayout extends Paternal_LinearLayout {
	private EditText_LinearLayout m01_xyaq_zgzgs;
	private EditText_LinearLayout m01_xyaq_wjrs;
	private EditText_LinearLayout m01_xyaq_ysrs;
	private EditText_LinearLayout m01_xyaq_hsrs;
	private RadioButto_LinearLayout m01_xyaq_dwlb;
	private EditText_LinearLayout m01_xyaq_xkzh;
	private RadioButto_LinearLayout m01_xyaq_wsxkzqk;
	private EditText_time_LinearLayout m01_xyaq_zyxkksrq;
	private EditText_time_LinearLayout m01_xyaq_yxjzrq;
	private RadioButto_LinearLayout m01_xyaq_jyzt;

	/**
	 * Holds the last parsed record, read only when runnableUi runs, so a second SetrunnableUi
	 * before the post runs replaces what the first would have shown.
	 */
	private JSONObject jsonDwxx;

	private Handler handler;
	/**
	 * Filled by runnableUi from the record and echoed by retrieveForm; both stay empty until a
	 * record has been applied.
	 */
	private String ID_GJ = "";
	private String COMP_NO = "";

	public m01_dkgl_xyaq_LinearLayout(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.m01_dkgl_11_xyaq_fragment_nrxx, this);
		init(view);
		// Handler() binds to the looper of the thread building the view, so runnableUi runs on
		// that thread; it must exist before any SetrunnableUi call.
		this.handler = new Handler();
	}

	private void init(View rootView) {
		m01_xyaq_zgzgs = (EditText_LinearLayout) rootView.findViewById(R.id.m01_xyaq_zgzgs);
		m01_xyaq_wjrs = (EditText_LinearLayout) rootView.findViewById(R.id.m01_xyaq_wjrs);
		m01_xyaq_ysrs = (EditText_LinearLayout) rootView.findViewById(R.id.m01_xyaq_ysrs);
		m01_xyaq_hsrs = (EditText_LinearLayout) rootView.findViewById(R.id.m01_xyaq_hsrs);
		m01_xyaq_dwlb = (RadioButto_LinearLayout) rootView.findViewById(R.id.m01_xyaq_dwlb);
		m01_xyaq_xkzh = (EditText_LinearLayout) rootView.findViewById(R.id.m01_xyaq_xkzh);
		m01_xyaq_wsxkzqk = (RadioButto_LinearLayout) rootView.findViewById(R.id.m01_xyaq_wsxkzqk);
		m01_xyaq_zyxkksrq = (EditText_time_LinearLayout) rootView.findViewById(R.id.m01_xyaq_zyxkksrq);
		m01_xyaq_yxjzrq = (EditText_time_LinearLayout) rootView.findViewById(R.id.m01_xyaq_yxjzrq);
		m01_xyaq_jyzt = (RadioButto_LinearLayout) rootView.findViewById(R.id.m01_xyaq_jyzt);
		// Gives jyzt a starting value of "0" before any record arrives.
		m01_xyaq_jyzt.SetRadioButton("0");
	}

	@Override
	public void SetrunnableUi(String opinion, String gcfw) {
		try {
			this.jsonDwxx = new JSONObject(opinion);
			// For gcfw "01", dwlb gets getProhibit before the record is shown; any other code
			// leaves dwlb as it is.
			if ("01".equals(gcfw)) {
				this.m01_xyaq_dwlb.getProhibit();
			}

			handler.post(runnableUi);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void SetrunnableUi(String opinion) {
		try {
			this.jsonDwxx = new JSONObject(opinion);
			handler.post(runnableUi);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String retrieveForm() {
		// Uses the same keys that runnableUi reads, so a record shown and then retrieved keeps its
		// field names.
		JSONObject form = new JSONObject();
		try {
			form.put("ZGZGS", this.m01_xyaq_zgzgs.GetEditText());
			form.put("WJRYS", this.m01_xyaq_wjrs.GetEditText());
			form.put("ZYYSS", this.m01_xyaq_ysrs.GetEditText());
			form.put("ZCHSS", this.m01_xyaq_hsrs.GetEditText());
			form.put("COMP_TYPE", this.m01_xyaq_dwlb.GetRadioButton());
			form.put("XKZH", this.m01_xyaq_xkzh.GetEditText());
			form.put("XKZZT", this.m01_xyaq_wsxkzqk.GetRadioButton());
			form.put("OPERATE_DATE", this.m01_xyaq_zyxkksrq.GetEditText());
			form.put("YXQJZ", this.m01_xyaq_yxjzrq.GetEditText());
			form.put("YYZT", this.m01_xyaq_jyzt.GetRadioButton());
			form.put("DWFZR", Login.DWFZR);

			form.put("USERID", Login.UserId);
			form.put("USERNAME", Login.UserName);
			form.put("ORGID", Login.UserOrgId);
			form.put("ORGNAME", Login.UserOrgName);
			form.put("USERFULLNAME", Login.FullUserName);
			form.put("COMP_NO", COMP_NO);
			// Makes sure ID_GJ goes out as an empty string whenever isNotNull rejects it.
			if (Utility.isNotNull(ID_GJ)) {
				form.put("ID_GJ", ID_GJ);
			} else {
				form.put("ID_GJ", "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return form.toString();
	}

	Runnable runnableUi = new Runnable() {
		@Override
		public void run() {
			try {
				m01_xyaq_zgzgs.SetEditText(jsonDwxx.getString("ZGZGS"));
				m01_xyaq_wjrs.SetEditText(jsonDwxx.getString("WJRYS"));
				m01_xyaq_ysrs.SetEditText(jsonDwxx.getString("ZYYSS"));
				m01_xyaq_hsrs.SetEditText(jsonDwxx.getString("ZCHSS"));
				m01_xyaq_dwlb.SetRadioButton(jsonDwxx.getString("COMP_TYPE"));
				m01_xyaq_xkzh.SetEditText(jsonDwxx.getString("XKZH"));
				m01_xyaq_wsxkzqk.SetRadioButton(jsonDwxx.getString("XKZZT"));
				m01_xyaq_zyxkksrq.SetEditText(jsonDwxx.getString("OPERATE_DATE"));
				m01_xyaq_yxjzrq.SetEditText(jsonDwxx.getString("YXQJZ"));
				m01_xyaq_jyzt.SetRadioButton(jsonDwxx.getString("YYZT"));
				// A YYZT of "0" hides the jyzt widget; any other value, such as "1", shows it.
				if ("0".equals(jsonDwxx.getString("YYZT"))) {
					m01_xyaq_jyzt.setVisibility(View.GONE);
				} else {
					m01_xyaq_jyzt.setVisibility(View.VISIBLE);
				}
				// The text "null" in any case, which getString yields for a JSON null, is stored
				// as an empty ID_GJ.
				ID_GJ = jsonDwxx.getString("ID_GJ").equalsIgnoreCase("null") ? "" : jsonDwxx.getString("ID_GJ");
				COMP_NO = jsonDwxx.getString("COMP_NO");

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public boolean validateInfo(ScrollView scrollview, LinearLayout main_layout) {

		// The offsets added to this base height below place each field roughly within the scroll
		// view, from -600 for the first field to +2450 for the last.
		int ScrollY = ScrollView_Util.getViewHeight(main_layout, true);

		// Each count must be non-empty and parse as an int. That check comes first, so the
		// parseInt comparisons after it cannot throw.
		if (!Utility.isNotNull(this.m01_xyaq_zgzgs.GetEditText()) || !isCount(this.m01_xyaq_zgzgs.GetEditText())) {
			ScrollView_Util.getscrollView(scrollview, this.m01_xyaq_zgzgs, ScrollY - 600);
			this.m01_xyaq_zgzgs.leftTop();
			return false;
		}

		if (!Utility.isNotNull(this.m01_xyaq_wjrs.GetEditText()) || !isCount(this.m01_xyaq_wjrs.GetEditText())) {

			ScrollView_Util.getscrollView(scrollview, this.m01_xyaq_wjrs, ScrollY - 400);
			this.m01_xyaq_wjrs.leftTop();
			return false;
		}
		// Counts must nest: wjrs ≤ zgzgs, ysrs ≤ wjrs, hsrs ≤ wjrs. For example, zgzgs 10 with
		// wjrs 12 fails here.
		if (Integer.parseInt(this.m01_xyaq_wjrs.GetEditText()) > Integer.parseInt(this.m01_xyaq_zgzgs.GetEditText())) {

			ScrollView_Util.getscrollView(scrollview, this.m01_xyaq_wjrs, ScrollY - 400);
			this.m01_xyaq_wjrs.leftTop();
			return false;
		}

		if (!Utility.isNotNull(this.m01_xyaq_ysrs.GetEditText()) || !isCount(this.m01_xyaq_ysrs.GetEditText())) {

			ScrollView_Util.getscrollView(scrollview, this.m01_xyaq_ysrs, ScrollY - 200);
			this.m01_xyaq_ysrs.leftTop();
			return false;
		}
		if (Integer.parseInt(this.m01_xyaq_ysrs.GetEditText()) > Integer.parseInt(this.m01_xyaq_wjrs.GetEditText())) {

			ScrollView_Util.getscrollView(scrollview, this.m01_xyaq_ysrs, ScrollY - 200);
			this.m01_xyaq_ysrs.leftTop();
			return false;
		}
		if (!Utility.isNotNull(this.m01_xyaq_hsrs.GetEditText()) || !isCount(this.m01_xyaq_hsrs.GetEditText())) {

			ScrollView_Util.getscrollView(scrollview, this.m01_xyaq_hsrs, ScrollY - 0);
			this.m01_xyaq_hsrs.leftTop();
			return false;
		}
		if (Integer.parseInt(this.m01_xyaq_hsrs.GetEditText()) > Integer.parseInt(this.m01_xyaq_wjrs.GetEditText())) {

			ScrollView_Util.getscrollView(scrollview, this.m01_xyaq_hsrs, ScrollY - 0);
			this.m01_xyaq_hsrs.leftTop();
			return false;
		}
		// Radio groups are checked with isNotNullFl rather than isNotNull.
		if (!Utility.isNotNullFl(this.m01_xyaq_dwlb.GetRadioButton())) {

			ScrollView_Util.getscrollView(scrollview, this.m01_xyaq_dwlb, ScrollY + 200);
			this.m01_xyaq_dwlb.leftTop();
			return false;
		}
		if (!Utility.isNotNull(this.m01_xyaq_xkzh.GetEditText())) {

			ScrollView_Util.getscrollView(scrollview, this.m01_xyaq_xkzh, ScrollY + 300);
			this.m01_xyaq_xkzh.leftTop();
			return false;
		}
		if (!Utility.isNotNullFl(this.m01_xyaq_wsxkzqk.GetRadioButton())) {
			ScrollView_Util.getscrollView(scrollview, this.m01_xyaq_wsxkzqk, ScrollY + 600);
			this.m01_xyaq_wsxkzqk.leftTop();
			return false;
		}
		// The start date must be present and in a valid format before it is compared with
		// anything.
		if (!Utility.isNotNull(this.m01_xyaq_zyxkksrq.GetEditText())) {

			ScrollView_Util.getscrollView(scrollview, this.m01_xyaq_zyxkksrq, ScrollY + 2350);
			this.m01_xyaq_zyxkksrq.leftTop();
			return false;
		}
		if (!Utility.isDataFormat(this.m01_xyaq_zyxkksrq.GetEditText())) {

			ScrollView_Util.getscrollView(scrollview, this.m01_xyaq_zyxkksrq, ScrollY + 2350);
			this.m01_xyaq_zyxkksrq.leftTop();
			return false;
		}

		// Compares the start date with an empty second argument and the flag true; a result of 1
		// rejects it.
		if (Utility.getTimeCompareSize(this.m01_xyaq_zyxkksrq.GetEditText(), "", true) == 1) {

			ScrollView_Util.getscrollView(scrollview, this.m01_xyaq_zyxkksrq, ScrollY + 2350);
			this.m01_xyaq_zyxkksrq.leftTop();
			return false;
		}

		if (!Utility.isNotNull(this.m01_xyaq_yxjzrq.GetEditText())) {
			ScrollView_Util.getscrollView(scrollview, this.m01_xyaq_yxjzrq, ScrollY + 2450);
			this.m01_xyaq_yxjzrq.leftTop();
			return false;
		}
		if (!Utility.isDataFormat(this.m01_xyaq_yxjzrq.GetEditText())) {
			ScrollView_Util.getscrollView(scrollview, this.m01_xyaq_yxjzrq, ScrollY + 2450);
			this.m01_xyaq_yxjzrq.leftTop();
			return false;
		}

		// Compares the start date with the end date; results 1 or 2 reject the end date, and any
		// other result lets it pass.
		if (Utility.getTimeCompareSize(this.m01_xyaq_zyxkksrq.GetEditText(), this.m01_xyaq_yxjzrq.GetEditText(),
				false) == 1
				|| Utility.getTimeCompareSize(this.m01_xyaq_zyxkksrq.GetEditText(), this.m01_xyaq_yxjzrq.GetEditText(),
						false) == 2) {

			ScrollView_Util.getscrollView(scrollview, this.m01_xyaq_yxjzrq, ScrollY + 2450);
			this.m01_xyaq_yxjzrq.leftTop();
			return false;
		}
		// The jyzt choice is checked even when runnableUi has hidden the widget, though init gives
		// it a value of "0".
		if (!Utility.isNotNullFl(this.m01_xyaq_jyzt.GetRadioButton())) {

			ScrollView_Util.getscrollView(scrollview, this.m01_xyaq_jyzt, ScrollY + 2450);
			this.m01_xyaq_jyzt.leftTop();
			return false;
		}
		return true;
	}

	/**
	 * Accepts anything Integer.parseInt accepts, including "-3" or "+5". Text such as "3.5", a
	 * blank string, or a number beyond int range returns false.
	 */
	private static boolean isCount(String text) {
		try {
			Integer.parseInt(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

}
