/*
 * Binds a data-entry form to one JSON record: the record is loaded into the form's widgets, and
 * the widgets are later read back into a JSON string. The constructor inflates the layout and runs
 * init, which looks up every widget and wires the first four boxes of m01_fszl_cplb to show or
 * hide four optional sections. SetrunnableUi parses a string into jsonDwxx and posts runnableUi
 * through handler. runnableUi then fills the widgets, sets section visibility from category codes
 * and keeps ID_GJ. retrieveForm serialises the widgets, writes blanks for every section whose
 * category is not selected, and appends the logged-in user's details, while validateInfo checks
 * one radio group before submission.
 */
package net.quarelin.hes.files.t27;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.Iterator;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.files.t00.Paternal_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.CheckBox_Singlecase_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_Xkzh_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_time_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.RadioButto_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.ScrollViewuUtil.ScrollView_Util;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form panel for one record type; SetrunnableUi, retrieveForm and validateInfo override methods
 * declared by Paternal_LinearLayout, so callers drive this class through that parent type.
 */
public class m01_dkgl_fszl_LinearLayout extends Paternal_LinearLayout {

	/**
	 * Must be called on a thread with a Looper, because the no-argument Handler created below
	 * binds to the current thread's Looper and every later load runs on that thread.
	 */
	public m01_dkgl_fszl_LinearLayout(Context context) {
		super(context);

		LayoutInflater inflater = LayoutInflater.from(context);

		// With a non-null root, inflate attaches the layout as children of this view and returns
		// the root, so init searches this panel's own hierarchy.
		View view = inflater.inflate(R.layout.m01_dkgl_08_fszl_fragment_nrxx, this);

		init(view);

		// Created after init because only the load path uses it; the checkbox listeners wired in
		// init do not.
		handler = new Handler();

	}
	/**
	 * Each widget field below is assigned once in init; the cast type must match the element in
	 * the layout, or init throws ClassCastException.
	 */
	private EditText_LinearLayout m01_fszl_zgzgs;
	private EditText_LinearLayout m01_fszl_fsgzrys;
	private EditText_LinearLayout m01_fszl_sgq_jlfsgzryzyjkjhdars;
	private EditText_LinearLayout m01_fszl_sgq_ytjrs;
	private EditText_LinearLayout m01_fszl_sgq_stjrs;
	private EditText_LinearLayout m01_fszl_sgq_jczyjjrs;
	private EditText_LinearLayout m01_fszl_zgq_ytjrs;
	private EditText_LinearLayout m01_fszl_zgq_stjrs;
	private EditText_LinearLayout m01_fszl_zgq_jcysfss;
	private EditText_LinearLayout m01_fszl_zgq_jczyjjrs;
	private EditText_LinearLayout m01_fszl_zgq_dlrs;
	private EditText_LinearLayout m01_fszl_lgq_ytjrs;
	private EditText_LinearLayout m01_fszl_lgq_stjrs;
	private EditText_LinearLayout m01_fszl_sgq_jcysfss;
	private EditText_LinearLayout m01_fszl_jlfsgzrygrjljcdars;
	private EditText_LinearLayout m01_fszl_grjlyjcrs;
	private EditText_LinearLayout m01_fszl_sjcrs;
	private EditText_LinearLayout m01_fszl_grjlcgrs;
	/**
	 * Category checkbox group: init gives its first four boxes listeners for the optional
	 * sections, and its GetCheckBox JSON must supply LB_YXZD, LB_HYX, LB_FSZL and LB_JRFS, which
	 * retrieveForm reads to decide which sections to send.
	 */
	private CheckBox_Singlecase_LinearLayout m01_fszl_cplb;
	private EditText_LinearLayout m01_fszl_xsxppsyj;
	private EditText_LinearLayout m01_fszl_jsjxsxsyj;
	private EditText_LinearLayout m01_fszl_szxsxsyj;
	private EditText_LinearLayout m01_fszl_yxzqqtsj;
	private EditText_LinearLayout m01_fszl_ygptsj;
	private EditText_LinearLayout m01_fszl_ctsl;
	private EditText_LinearLayout m01_fszl_rxppsyj;
	private EditText_LinearLayout m01_fszl_rxcr;
	private EditText_LinearLayout m01_fszl_rxdr;
	private EditText_LinearLayout m01_fszl_ypj;
	private EditText_LinearLayout m01_fszl_kqqjj;
	private EditText_LinearLayout m01_fszl_kqct;
	private EditText_LinearLayout m01_fszl_wcj;
	private EditText_LinearLayout m01_fszl_ydxsxsyj;
	private EditText_LinearLayout m01_fszl_qtsb;
	private CheckBox_Singlecase_LinearLayout m01_fszl_xsxzdptsb;
	private EditText_LinearLayout m01_fszl_petct;
	private EditText_LinearLayout m01_fszl_pethc;
	private EditText_LinearLayout m01_fszl_spectct;
	private EditText_LinearLayout m01_fszl_jmzxj;
	private EditText_LinearLayout m01_fszl_t33_qt;
	private CheckBox_Singlecase_LinearLayout m01_fszl_hyxptsb;
	private EditText_LinearLayout m01_fszl_g60j;
	private EditText_LinearLayout m01_fszl_ptdzzxjsq;
	private EditText_LinearLayout m01_fszl_tqsxjsq;
	private EditText_LinearLayout m01_fszl_xd;
	private EditText_LinearLayout m01_fszl_tbjmd;
	private EditText_LinearLayout m01_fszl_tld;
	private EditText_LinearLayout m01_fszl_hzj;
	private EditText_LinearLayout m01_fszl_sbxsxj;
	private EditText_LinearLayout m01_fszl_sbd;
	private EditText_LinearLayout m01_fszl_zzhzj;
	private EditText_LinearLayout m01_fszl_zzjsq;
	private EditText_LinearLayout m01_fszl_zlzjsq;
	private EditText_LinearLayout m01_fszl_dzhxjsq;
	private EditText_LinearLayout m01_fszl_tomo;
	private CheckBox_Singlecase_LinearLayout m01_fszl_fsptptsb;
	private EditText_LinearLayout m01_fszl_ysszjyxgzyj;
	private EditText_LinearLayout m01_fszl_yxszjyxgzyj;
	private EditText_LinearLayout m01_fszl_qtjrsb;
	private RadioButto_LinearLayout m01_fszl_xkzzt;
	private EditText_Xkzh_LinearLayout m01_fszl_xkzhm;
	private EditText_time_LinearLayout m01_fszl_xkzblrq;
	private RadioButto_LinearLayout m01_fszl_dwsfgb;
	/**
	 * Containers for the four optional sections. Their visibility is set both by the cplb
	 * listeners and by runnableUi after a load.
	 */
	private LinearLayout m01_fszl_xsxyxzdsb;
	private LinearLayout m01_fszl_hyx;
	private LinearLayout m01_fszl_fszlsb;
	private LinearLayout m01_fszl_jrfsx;
	/**
	 * Holds the loaded record's ID_GJ, or the empty string for a new form or when the record has a
	 * textual "null"; retrieveForm sends it back unchanged.
	 */
	private String ID_GJ = "";

	// Fills the form fields from jsonDwxx; posted to the UI thread
	Runnable runnableUi = new Runnable() {
		// Runs on the handler's thread and reads whatever jsonDwxx holds at that moment, so two
		// quick loads both fill the form from the later record.
		@Override
		public void run() {
			// getString throws JSONException for a missing key, which ends the whole pass: widgets
			// after that key keep their old values, and the visibility and ID_GJ steps are
			// skipped.
			try {
				// org.json's getString turns non-string values into text, so numbers arrive as
				// their decimal form and a JSON null arrives as the four-letter string "null".
				m01_fszl_zgzgs.SetEditText(jsonDwxx.getString("ZGZGS"));
				m01_fszl_fsgzrys.SetEditText(jsonDwxx.getString("FSRYS"));
				m01_fszl_sgq_jlfsgzryzyjkjhdars.SetEditText(jsonDwxx.getString("JKJH_JDRS"));
				m01_fszl_sgq_ytjrs.SetEditText(jsonDwxx.getString("JKJH_SGQ_YTJ"));
				m01_fszl_sgq_stjrs.SetEditText(jsonDwxx.getString("JKJH_SGQ_STJ"));
				m01_fszl_sgq_jczyjjrs.SetEditText(jsonDwxx.getString("JKJH_SGQ_JJ"));
				m01_fszl_zgq_ytjrs.SetEditText(jsonDwxx.getString("JKJH_ZG_YTJ"));
				m01_fszl_zgq_stjrs.SetEditText(jsonDwxx.getString("JKJH_ZG_STJ"));
				m01_fszl_zgq_jcysfss.SetEditText(jsonDwxx.getString("JKJH_ZG_FSB"));
				m01_fszl_zgq_jczyjjrs.SetEditText(jsonDwxx.getString("JKJH_ZG_JJ"));
				m01_fszl_zgq_dlrs.SetEditText(jsonDwxx.getString("JKJH_ZG_DL"));
				m01_fszl_lgq_ytjrs.SetEditText(jsonDwxx.getString("JKJH_LG_YTJ"));
				m01_fszl_lgq_stjrs.SetEditText(jsonDwxx.getString("JKJH_LG_STJ"));
				// JKJH_LG_FSB is shown in the sgq_jcysfss widget, and retrieveForm reads
				// JKJH_LG_FSB back from that same widget, so this pairing has to be changed in
				// both places together.
				m01_fszl_sgq_jcysfss.SetEditText(jsonDwxx.getString("JKJH_LG_FSB"));
				m01_fszl_jlfsgzrygrjljcdars.SetEditText(jsonDwxx.getString("JLJC_JDRS"));
				m01_fszl_grjlyjcrs.SetEditText(jsonDwxx.getString("JLJC_JCRS"));
				m01_fszl_sjcrs.SetEditText(jsonDwxx.getString("JLJC_SJRS"));
				m01_fszl_grjlcgrs.SetEditText(jsonDwxx.getString("JLJC_CLRS"));
				// Receives the whole record rather than a single value, so the checkbox widget
				// picks its own keys; the same pattern is used for the three other checkbox groups
				// and for xkzhm.
				m01_fszl_cplb.SetCheckBox(jsonDwxx);
				m01_fszl_xsxppsyj.SetEditText(jsonDwxx.getString("ZLSL_YXZD_1"));
				m01_fszl_jsjxsxsyj.SetEditText(jsonDwxx.getString("ZLSL_YXZD_2"));
				m01_fszl_szxsxsyj.SetEditText(jsonDwxx.getString("ZLSL_YXZD_3"));
				m01_fszl_yxzqqtsj.SetEditText(jsonDwxx.getString("ZLSL_YXZD_4"));
				m01_fszl_ygptsj.SetEditText(jsonDwxx.getString("ZLSL_YXZD_5"));
				m01_fszl_ctsl.SetEditText(jsonDwxx.getString("ZLSL_YXZD_6"));
				m01_fszl_rxppsyj.SetEditText(jsonDwxx.getString("ZLSL_YXZD_7"));
				m01_fszl_rxcr.SetEditText(jsonDwxx.getString("ZLSL_YXZD_8"));
				m01_fszl_rxdr.SetEditText(jsonDwxx.getString("ZLSL_YXZD_9"));
				m01_fszl_ypj.SetEditText(jsonDwxx.getString("ZLSL_YXZD_10"));
				m01_fszl_kqqjj.SetEditText(jsonDwxx.getString("ZLSL_YXZD_11"));
				m01_fszl_kqct.SetEditText(jsonDwxx.getString("ZLSL_YXZD_12"));
				m01_fszl_wcj.SetEditText(jsonDwxx.getString("ZLSL_YXZD_13"));
				m01_fszl_ydxsxsyj.SetEditText(jsonDwxx.getString("ZLSL_YXZD_14"));
				m01_fszl_qtsb.SetEditText(jsonDwxx.getString("ZLSL_YXZD_15"));
				m01_fszl_xsxzdptsb.SetCheckBox(jsonDwxx);
				// The HYX keys run 1, 6, 2, 3, 7 against the widgets; retrieveForm uses the same
				// key-to-widget pairs, and keys 4 and 5 have no widget here.
				m01_fszl_petct.SetEditText(jsonDwxx.getString("ZLSL_HYX_1"));
				m01_fszl_pethc.SetEditText(jsonDwxx.getString("ZLSL_HYX_6"));
				m01_fszl_spectct.SetEditText(jsonDwxx.getString("ZLSL_HYX_2"));
				m01_fszl_jmzxj.SetEditText(jsonDwxx.getString("ZLSL_HYX_3"));
				m01_fszl_t33_qt.SetEditText(jsonDwxx.getString("ZLSL_HYX_7"));
				m01_fszl_hyxptsb.SetCheckBox(jsonDwxx);
				m01_fszl_g60j.SetEditText(jsonDwxx.getString("ZLSL_FSZL_1"));
				m01_fszl_ptdzzxjsq.SetEditText(jsonDwxx.getString("ZLSL_FSZL_2"));
				m01_fszl_tqsxjsq.SetEditText(jsonDwxx.getString("ZLSL_FSZL_3"));
				m01_fszl_xd.SetEditText(jsonDwxx.getString("ZLSL_FSZL_4"));
				m01_fszl_tbjmd.SetEditText(jsonDwxx.getString("ZLSL_FSZL_5"));
				m01_fszl_tld.SetEditText(jsonDwxx.getString("ZLSL_FSZL_6"));
				m01_fszl_hzj.SetEditText(jsonDwxx.getString("ZLSL_FSZL_7"));
				m01_fszl_sbxsxj.SetEditText(jsonDwxx.getString("ZLSL_FSZL_8"));
				m01_fszl_sbd.SetEditText(jsonDwxx.getString("ZLSL_FSZL_9"));
				m01_fszl_zzhzj.SetEditText(jsonDwxx.getString("ZLSL_FSZL_10"));
				m01_fszl_zzjsq.SetEditText(jsonDwxx.getString("ZLSL_FSZL_11"));
				m01_fszl_zlzjsq.SetEditText(jsonDwxx.getString("ZLSL_FSZL_12"));
				m01_fszl_dzhxjsq.SetEditText(jsonDwxx.getString("ZLSL_FSZL_13"));
				m01_fszl_tomo.SetEditText(jsonDwxx.getString("ZLSL_FSZL_14"));
				m01_fszl_fsptptsb.SetCheckBox(jsonDwxx);
				m01_fszl_ysszjyxgzyj.SetEditText(jsonDwxx.getString("ZLSL_JRFS_1"));
				m01_fszl_yxszjyxgzyj.SetEditText(jsonDwxx.getString("ZLSL_JRFS_2"));
				m01_fszl_qtjrsb.SetEditText(jsonDwxx.getString("ZLSL_JRFS_3"));
				m01_fszl_xkzzt.SetRadioButton(jsonDwxx.getString("XKZZT"));
				// The licence widget takes the full record; retrieveForm reads back its two
				// outputs, XKZH and LIC_NUM, through separate getters.
				m01_fszl_xkzhm.SetEditText(jsonDwxx);
				m01_fszl_xkzblrq.SetEditText(jsonDwxx.getString("OPERATE_DATE"));
				m01_fszl_dwsfgb.SetRadioButton(jsonDwxx.getString("YYZT"));

				// These visibility steps run after every SetCheckBox call above, so after a load
				// they decide each section's state whatever the checkbox listeners did; each code
				// equals the one retrieveForm tests for the same section.
				if ("040101".equals(jsonDwxx.getString("LB_YXZD"))) {
					m01_fszl_xsxyxzdsb.setVisibility(View.VISIBLE);
				}else {
					m01_fszl_xsxyxzdsb.setVisibility(View.GONE);
				}

				if ("040103".equals(jsonDwxx.getString("LB_HYX"))) {
					m01_fszl_hyx.setVisibility(View.VISIBLE);
				}else {
					m01_fszl_hyx.setVisibility(View.GONE);
				}

				if ("040104".equals(jsonDwxx.getString("LB_FSZL"))) {
					m01_fszl_fszlsb.setVisibility(View.VISIBLE);
				}else {
					m01_fszl_fszlsb.setVisibility(View.GONE);
				}

				if ("040102".equals(jsonDwxx.getString("LB_JRFS"))) {
					m01_fszl_jrfsx.setVisibility(View.VISIBLE);
				}else {
					m01_fszl_jrfsx.setVisibility(View.GONE);
				}

				// Example: YYZT "0" leaves the radio group set to "0" by the line above and hides
				// it; any other value, such as "1", shows it. validateInfo still checks the group
				// when it is hidden.
				if ("0".equals(jsonDwxx.getString("YYZT"))) {
					m01_fszl_dwsfgb.setVisibility(View.GONE);
				}else {
					m01_fszl_dwsfgb.setVisibility(View.VISIBLE);
				}
				// Compares without regard to case, so "null" or "NULL" both become ""; getString
				// is called twice, and a missing key throws before ID_GJ is assigned.
				ID_GJ = jsonDwxx.getString("ID_GJ").equalsIgnoreCase("null") ? "" : jsonDwxx.getString("ID_GJ");
			} catch (JSONException e) {

				// Failures are only printed, so the form may be left partly filled and the caller
				// is not told.
				e.printStackTrace();
			}
		}
	};

	/**
	 * Written by SetrunnableUi on the caller's thread and read later by runnableUi on the
	 * handler's thread; it is replaced by each successful parse.
	 */
	private JSONObject jsonDwxx;

	private Handler handler;

	/**
	 * Called only from the constructor, after inflation, so every lookup expects the ids to exist
	 * in this layout; a missing id leaves a null field that fails at first use.
	 */
	private void init(View includedlayout) {

		m01_fszl_zgzgs = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_zgzgs);
		m01_fszl_fsgzrys = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_fsgzrys);
		m01_fszl_sgq_jlfsgzryzyjkjhdars = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_sgq_jlfsgzryzyjkjhdars);
		m01_fszl_sgq_ytjrs = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_sgq_ytjrs);
		m01_fszl_sgq_stjrs = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_sgq_stjrs);
		m01_fszl_sgq_jczyjjrs = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_sgq_jczyjjrs);
		m01_fszl_zgq_ytjrs = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_zgq_ytjrs);
		m01_fszl_zgq_stjrs = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_zgq_stjrs);
		m01_fszl_zgq_jcysfss = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_zgq_jcysfss);
		m01_fszl_zgq_jczyjjrs = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_zgq_jczyjjrs);
		m01_fszl_zgq_dlrs = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_zgq_dlrs);
		m01_fszl_lgq_ytjrs = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_lgq_ytjrs);
		m01_fszl_lgq_stjrs = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_lgq_stjrs);
		m01_fszl_sgq_jcysfss = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_sgq_jcysfss);
		m01_fszl_jlfsgzrygrjljcdars = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_jlfsgzrygrjljcdars);
		m01_fszl_grjlyjcrs = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_grjlyjcrs);
		m01_fszl_sjcrs = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_sjcrs);
		m01_fszl_grjlcgrs = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_grjlcgrs);
		m01_fszl_cplb = (CheckBox_Singlecase_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_cplb);
		m01_fszl_xsxppsyj = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_xsxppsyj);
		m01_fszl_jsjxsxsyj = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_jsjxsxsyj);
		m01_fszl_szxsxsyj = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_szxsxsyj);
		m01_fszl_yxzqqtsj = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_yxzqqtsj);
		m01_fszl_ygptsj = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_ygptsj);
		m01_fszl_ctsl = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_ctsl);
		m01_fszl_rxppsyj = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_rxppsyj);
		m01_fszl_rxcr = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_rxcr);
		m01_fszl_rxdr = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_rxdr);
		m01_fszl_ypj = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_ypj);
		m01_fszl_kqqjj = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_kqqjj);
		m01_fszl_kqct = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_kqct);
		m01_fszl_wcj = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_wcj);
		m01_fszl_ydxsxsyj = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_ydxsxsyj);
		m01_fszl_qtsb = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_qtsb);
		m01_fszl_xsxzdptsb = (CheckBox_Singlecase_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_xsxzdptsb);
		m01_fszl_petct = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_petct);
		m01_fszl_pethc = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_pethc);
		m01_fszl_spectct = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_spectct);
		m01_fszl_jmzxj = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_jmzxj);
		m01_fszl_t33_qt = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_t33_qt);
		m01_fszl_hyxptsb = (CheckBox_Singlecase_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_hyxptsb);
		m01_fszl_g60j = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_g60j);
		m01_fszl_ptdzzxjsq = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_ptdzzxjsq);
		m01_fszl_tqsxjsq = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_tqsxjsq);
		m01_fszl_xd = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_xd);
		m01_fszl_tbjmd = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_tbjmd);
		m01_fszl_tld = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_tld);
		m01_fszl_hzj = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_hzj);
		m01_fszl_sbxsxj = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_sbxsxj);
		m01_fszl_sbd = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_sbd);
		m01_fszl_zzhzj = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_zzhzj);
		m01_fszl_zzjsq = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_zzjsq);
		m01_fszl_zlzjsq = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_zlzjsq);
		m01_fszl_dzhxjsq = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_dzhxjsq);
		m01_fszl_tomo = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_tomo);
		m01_fszl_fsptptsb = (CheckBox_Singlecase_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_fsptptsb);
		m01_fszl_ysszjyxgzyj = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_ysszjyxgzyj);
		m01_fszl_yxszjyxgzyj = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_yxszjyxgzyj);
		m01_fszl_qtjrsb = (EditText_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_qtjrsb);
		m01_fszl_xkzzt = (RadioButto_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_xkzzt);
		m01_fszl_xkzhm = (EditText_Xkzh_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_xkzhm);
		m01_fszl_xkzblrq = (EditText_time_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_xkzblrq);
		m01_fszl_dwsfgb = (RadioButto_LinearLayout) includedlayout.findViewById(R.id.m01_fszl_dwsfgb);
		// Presets the operating-state group to "0" before any record is loaded; runnableUi later
		// replaces it with the record's YYZT.
		m01_fszl_dwsfgb.SetRadioButton("0");
		m01_fszl_xsxyxzdsb = (LinearLayout) includedlayout.findViewById(R.id.m01_fszl_xsxyxzdsb);
		m01_fszl_hyx = (LinearLayout) includedlayout.findViewById(R.id.m01_fszl_hyx);
		m01_fszl_fszlsb = (LinearLayout) includedlayout.findViewById(R.id.m01_fszl_fszlsb);
		m01_fszl_jrfsx = (LinearLayout) includedlayout.findViewById(R.id.m01_fszl_jrfsx);

		// Listeners are bound by position, so GetCheckBoxArr must hold at least four boxes or this
		// throws IndexOutOfBoundsException. Box 0 toggles the section whose code in runnableUi and
		// retrieveForm is 040101.
		m01_fszl_cplb.GetCheckBoxArr().get(0).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					m01_fszl_xsxyxzdsb.setVisibility(View.VISIBLE);
				}else  {
					m01_fszl_xsxyxzdsb.setVisibility(View.GONE);
				}
			}
		});
		// Box 1 toggles the section tied to LB_JRFS with code 040102, so the box order follows the
		// codes 040101 to 040104, not the order of the fields above.
		m01_fszl_cplb.GetCheckBoxArr().get(1).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					m01_fszl_jrfsx.setVisibility(View.VISIBLE);
				}else  {
					m01_fszl_jrfsx.setVisibility(View.GONE);
				}
			}
		});
		// Box 2 toggles the section tied to LB_HYX with code 040103.
		m01_fszl_cplb.GetCheckBoxArr().get(2).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					m01_fszl_hyx.setVisibility(View.VISIBLE);
				}else  {
					m01_fszl_hyx.setVisibility(View.GONE);
				}
			}
		});
		// Box 3 toggles the section tied to LB_FSZL with code 040104; only these four boxes have
		// listeners.
		m01_fszl_cplb.GetCheckBoxArr().get(3).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					m01_fszl_fszlsb.setVisibility(View.VISIBLE);
				}else  {
					m01_fszl_fszlsb.setVisibility(View.GONE);
				}
			}
		});

	}
	/**
	 * Behaves the same as the one-argument overload; data1 is not read.
	 */
	@Override
	public void SetrunnableUi(String data, String data1) {
		try {

			// If parsing fails, jsonDwxx keeps its previous record, nothing is posted, and the
			// form is unchanged.
			jsonDwxx = new JSONObject(data);

			// post only queues the fill, so the widgets still hold old values when this method
			// returns; a retrieveForm call made right away on the same thread would not see the
			// new record.
			handler.post(runnableUi);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	@Override
	public void SetrunnableUi(String data) {
		try {

			jsonDwxx = new JSONObject(data);

			handler.post(runnableUi);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds the outgoing record from the current widget state. It returns the JSON text even when
	 * a JSONException stops it partway, in which case the text holds only the keys put before the
	 * failure.
	 */
	@Override
	public String retrieveForm() {
		JSONObject pow = new JSONObject();
		try {
			pow.put("ZGZGS", m01_fszl_zgzgs.GetEditText());
			pow.put("FSRYS", m01_fszl_fsgzrys.GetEditText());
			pow.put("JKJH_JDRS", m01_fszl_sgq_jlfsgzryzyjkjhdars.GetEditText());
			pow.put("JKJH_SGQ_YTJ", m01_fszl_sgq_ytjrs.GetEditText());
			pow.put("JKJH_SGQ_STJ", m01_fszl_sgq_stjrs.GetEditText());
			pow.put("JKJH_SGQ_JJ", m01_fszl_sgq_jczyjjrs.GetEditText());
			pow.put("JKJH_ZG_YTJ", m01_fszl_zgq_ytjrs.GetEditText());
			pow.put("JKJH_ZG_STJ", m01_fszl_zgq_stjrs.GetEditText());
			pow.put("JKJH_ZG_FSB", m01_fszl_zgq_jcysfss.GetEditText());
			pow.put("JKJH_ZG_JJ", m01_fszl_zgq_jczyjjrs.GetEditText());
			pow.put("JKJH_ZG_DL", m01_fszl_zgq_dlrs.GetEditText());
			pow.put("JKJH_LG_YTJ", m01_fszl_lgq_ytjrs.GetEditText());
			pow.put("JKJH_LG_STJ", m01_fszl_lgq_stjrs.GetEditText());
			pow.put("JKJH_LG_FSB", m01_fszl_sgq_jcysfss.GetEditText());
			pow.put("JLJC_JDRS", m01_fszl_jlfsgzrygrjljcdars.GetEditText());
			pow.put("JLJC_JCRS", m01_fszl_grjlyjcrs.GetEditText());
			pow.put("JLJC_SJRS", m01_fszl_sjcrs.GetEditText());
			pow.put("JLJC_CLRS", m01_fszl_grjlcgrs.GetEditText());
			// The category JSON is merged first and then queried; getString throws if any of the
			// four LB_ keys is missing, which skips every step after it.
			JSONObject CPLB1 = m01_fszl_cplb.GetCheckBox();
			Iterator<String> CPLBit = CPLB1.keys();
			while (CPLBit.hasNext()) {
				String key = CPLBit.next();
				pow.put(key, CPLB1.getString(key));
			}

			// Example: LB_YXZD "040101" sends the 15 text values and the platform checkbox keys.
			// Any other value sends blanks for keys 1 through 18, three more keys than the
			// selected branch writes, so a deselected section clears on the receiving side.
			if("040101".equals(CPLB1.getString("LB_YXZD"))) {
				pow.put("ZLSL_YXZD_1", m01_fszl_xsxppsyj.GetEditText());
				pow.put("ZLSL_YXZD_2", m01_fszl_jsjxsxsyj.GetEditText());
				pow.put("ZLSL_YXZD_3", m01_fszl_szxsxsyj.GetEditText());
				pow.put("ZLSL_YXZD_4", m01_fszl_yxzqqtsj.GetEditText());
				pow.put("ZLSL_YXZD_5", m01_fszl_ygptsj.GetEditText());
				pow.put("ZLSL_YXZD_6", m01_fszl_ctsl.GetEditText());
				pow.put("ZLSL_YXZD_7", m01_fszl_rxppsyj.GetEditText());
				pow.put("ZLSL_YXZD_8", m01_fszl_rxcr.GetEditText());
				pow.put("ZLSL_YXZD_9", m01_fszl_rxdr.GetEditText());
				pow.put("ZLSL_YXZD_10", m01_fszl_ypj.GetEditText());
				pow.put("ZLSL_YXZD_11", m01_fszl_kqqjj.GetEditText());
				pow.put("ZLSL_YXZD_12", m01_fszl_kqct.GetEditText());
				pow.put("ZLSL_YXZD_13", m01_fszl_wcj.GetEditText());
				pow.put("ZLSL_YXZD_14", m01_fszl_ydxsxsyj.GetEditText());
				pow.put("ZLSL_YXZD_15", m01_fszl_qtsb.GetEditText());
				// put overwrites an existing key, so if the checkbox JSON repeats a key already
				// written above, the checkbox value is the one sent.
				JSONObject jsonO = m01_fszl_xsxzdptsb.GetCheckBox();
				Iterator<String> it = jsonO.keys();
				while (it.hasNext()) {
					String key = it.next();
					pow.put(key, jsonO.getString(key));
				}
			}else {
				pow.put("ZLSL_YXZD_1", "");
				pow.put("ZLSL_YXZD_2", "");
				pow.put("ZLSL_YXZD_3", "");
				pow.put("ZLSL_YXZD_4", "");
				pow.put("ZLSL_YXZD_5", "");
				pow.put("ZLSL_YXZD_6", "");
				pow.put("ZLSL_YXZD_7", "");
				pow.put("ZLSL_YXZD_8", "");
				pow.put("ZLSL_YXZD_9", "");
				pow.put("ZLSL_YXZD_10", "");
				pow.put("ZLSL_YXZD_11", "");
				pow.put("ZLSL_YXZD_12", "");
				pow.put("ZLSL_YXZD_13", "");
				pow.put("ZLSL_YXZD_14", "");
				pow.put("ZLSL_YXZD_15", "");
				pow.put("ZLSL_YXZD_16", "");
				pow.put("ZLSL_YXZD_17", "");
				pow.put("ZLSL_YXZD_18", "");
			}

			// The selected branch writes HYX keys 1, 2, 3, 6 and 7; the blank branch also writes 4
			// and 5.
			if("040103".equals(CPLB1.getString("LB_HYX"))) {
				pow.put("ZLSL_HYX_1", m01_fszl_petct.GetEditText());
				pow.put("ZLSL_HYX_2", m01_fszl_spectct.GetEditText());
				pow.put("ZLSL_HYX_3", m01_fszl_jmzxj.GetEditText());
				pow.put("ZLSL_HYX_6", m01_fszl_pethc.GetEditText());
				pow.put("ZLSL_HYX_7", m01_fszl_t33_qt.GetEditText());
				JSONObject jsonO = m01_fszl_hyxptsb.GetCheckBox();
				Iterator<String> it = jsonO.keys();
				while (it.hasNext()) {
					String key = it.next();
					pow.put(key, jsonO.getString(key));
				}

			}else {
				pow.put("ZLSL_HYX_1", "");
				pow.put("ZLSL_HYX_2", "");
				pow.put("ZLSL_HYX_3", "");
				pow.put("ZLSL_HYX_6", "");
				pow.put("ZLSL_HYX_7", "");
				pow.put("ZLSL_HYX_4", "");
				pow.put("ZLSL_HYX_5", "");
			}

			// When this section is not selected, the blank branch clears keys 1 to 14 and also
			// ZLSL_FSZL_PTSS_1 to PTSS_9, none of which the selected branch writes directly.
			if("040104".equals(CPLB1.getString("LB_FSZL"))) {
				pow.put("ZLSL_FSZL_1", m01_fszl_g60j.GetEditText());
				pow.put("ZLSL_FSZL_2", m01_fszl_ptdzzxjsq.GetEditText());
				pow.put("ZLSL_FSZL_3", m01_fszl_tqsxjsq.GetEditText());
				pow.put("ZLSL_FSZL_4", m01_fszl_xd.GetEditText());
				pow.put("ZLSL_FSZL_5", m01_fszl_tbjmd.GetEditText());
				pow.put("ZLSL_FSZL_6", m01_fszl_tld.GetEditText());
				pow.put("ZLSL_FSZL_7", m01_fszl_hzj.GetEditText());
				pow.put("ZLSL_FSZL_8", m01_fszl_sbxsxj.GetEditText());
				pow.put("ZLSL_FSZL_9", m01_fszl_sbd.GetEditText());
				pow.put("ZLSL_FSZL_10", m01_fszl_zzhzj.GetEditText());
				pow.put("ZLSL_FSZL_11", m01_fszl_zzjsq.GetEditText());
				pow.put("ZLSL_FSZL_12", m01_fszl_zlzjsq.GetEditText());
				pow.put("ZLSL_FSZL_13", m01_fszl_dzhxjsq.GetEditText());
				pow.put("ZLSL_FSZL_14", m01_fszl_tomo.GetEditText());
				JSONObject jsonO = m01_fszl_fsptptsb.GetCheckBox();
				Iterator<String> it = jsonO.keys();
				while (it.hasNext()) {
					String key = it.next();
					pow.put(key, jsonO.getString(key));
				}


			}else {
				pow.put("ZLSL_FSZL_1", "");
				pow.put("ZLSL_FSZL_2", "");
				pow.put("ZLSL_FSZL_3", "");
				pow.put("ZLSL_FSZL_4", "");
				pow.put("ZLSL_FSZL_5", "");
				pow.put("ZLSL_FSZL_6", "");
				pow.put("ZLSL_FSZL_7", "");
				pow.put("ZLSL_FSZL_8", "");
				pow.put("ZLSL_FSZL_9", "");
				pow.put("ZLSL_FSZL_10", "");
				pow.put("ZLSL_FSZL_11", "");
				pow.put("ZLSL_FSZL_12", "");
				pow.put("ZLSL_FSZL_13", "");
				pow.put("ZLSL_FSZL_14", "");
				pow.put("ZLSL_FSZL_PTSS_1", "");
				pow.put("ZLSL_FSZL_PTSS_2", "");
				pow.put("ZLSL_FSZL_PTSS_3", "");
				pow.put("ZLSL_FSZL_PTSS_4", "");
				pow.put("ZLSL_FSZL_PTSS_5", "");
				pow.put("ZLSL_FSZL_PTSS_6", "");
				pow.put("ZLSL_FSZL_PTSS_7", "");
				pow.put("ZLSL_FSZL_PTSS_8", "");
				pow.put("ZLSL_FSZL_PTSS_9", "");
			}

			// This section has no platform checkbox group; only its three text values are sent or
			// blanked.
			if("040102".equals(CPLB1.getString("LB_JRFS"))) {
				pow.put("ZLSL_JRFS_1", m01_fszl_ysszjyxgzyj.GetEditText());
				pow.put("ZLSL_JRFS_2", m01_fszl_yxszjyxgzyj.GetEditText());
				pow.put("ZLSL_JRFS_3", m01_fszl_qtjrsb.GetEditText());
			}else {
				pow.put("ZLSL_JRFS_1", "");
				pow.put("ZLSL_JRFS_2", "");
				pow.put("ZLSL_JRFS_3", "");
			}


			// The fields from here on are sent whatever categories are selected.
			pow.put("XKZZT", m01_fszl_xkzzt.GetRadioButton());
			pow.put("OPERATE_DATE", m01_fszl_xkzblrq.GetEditText());
			// Always sent as "0401", the common prefix of the four category codes 040101 to 040104
			// tested above.
			pow.put("COMP_TYPE", "0401");
			pow.put("YYZT", m01_fszl_dwsfgb.GetRadioButton());
			// Both values come from the licence widget loaded in runnableUi with the full record.
			pow.put("XKZH", m01_fszl_xkzhm.Getxkzhm());
			pow.put("LIC_NUM", m01_fszl_xkzhm.GetLIC_NUM());
			// The user and organisation fields are read from Login's static fields at call time,
			// so they reflect the current session, not the session in which the record was loaded.
			pow.put("USERID", Login.UserId);
			pow.put("USERNAME", Login.UserName);
			pow.put("ORGID", Login.UserOrgId);
			pow.put("ORGNAME", Login.UserOrgName);
			pow.put("USERFULLNAME", Login.FullUserName);
			pow.put("DWFZR", Login.DWFZR);
			// A new form, where ID_GJ is still "", sends ID_GJ as "". Whenever Utility.isNotNull
			// rejects the stored value, "" is sent in its place.
			if (Utility.isNotNull(ID_GJ)) {
				pow.put("ID_GJ", ID_GJ);
			} else {
				pow.put("ID_GJ", "");
			}
		} catch (JSONException e) {
			// Only printed; the caller gets a possibly incomplete JSON string with no error
			// signal.
			e.printStackTrace();
		}




		// Always returns a parseable JSON object string, even after an exception.
		return pow.toString();

	}
	/**
	 * Checks only the operating-state radio group and returns true when it has a value; on failure
	 * it scrolls the given ScrollView to that group and returns false.
	 */
	@Override
	public boolean validateInfo(ScrollView nsv,LinearLayout view) {
		// The height measured from the passed view is used as the base of the scroll offset below.
		int buttonH = ScrollView_Util.getViewHeight(view, true);
		if (!Utility.isNotNullFl(m01_fszl_dwsfgb.GetRadioButton())) {
			// The offset passed is the measured height plus 3000; for example, a height of 120
			// gives 3120.
			ScrollView_Util.getscrollView(nsv, m01_fszl_dwsfgb, buttonH+3000);
			// Called on the failing group after scrolling, and before false is returned to the
			// caller.
			m01_fszl_dwsfgb.leftTop();
			return false;
		}


		// No other field is checked, so a record with empty counts or no categories passes.
		return true;
	}

}
