/*
 * Shows a form fragment of radio groups, checkboxes and text fields, fills it from a record
 * fetched by a web service call for the logged-in user, and turns the current inputs back into a
 * JSON string through retrieveForm. onCreateView binds every widget and wires each radio group to
 * a listener that stores the chosen option's code in a matching string field. It also makes four
 * date fields open a date picker, then posts runnableJcx to the handler. runnableJcx starts a
 * worker thread that calls DataService, and the record returned is applied to the widgets back on
 * the handler's thread. Failures reach MyHandler as message 903, which shows an alert.
 */
package net.quarelin.hes.mainpage.mysettings;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.services.DataService;

import org.json.JSONException;
import org.json.JSONObject;

public class MainPage_Fragment_WD_Info_zypxryld extends Fragment {
		/**
		 * Twelve checkboxes; retrieveForm writes them under ZYFW_1 to ZYFW_12 with "01" when
		 * checked and "" otherwise, and the loader sets them from the same keys.
		 */
		private CheckBox checkBox_szks01;
		private CheckBox checkBox_szks02;
		private CheckBox checkBox_szks03;
		private CheckBox checkBox_szks04;
		private CheckBox checkBox_szks05;
		private CheckBox checkBox_szks06;
		private CheckBox checkBox_szks07;
		private CheckBox checkBox_szks08;
		private CheckBox checkBox_szks09;
		private CheckBox checkBox_szks10;
		private CheckBox checkBox_szks11;
		private CheckBox checkBox_szks12;
		/**
		 * Text inputs are copied as they are into and out of the JSON record; text_dcdrsj,
		 * text_gjj_jlsj, text_sj_jlsj and text_sjm_jlsj are filled through date pickers rather
		 * than typed.
		 */
		private EditText text_nljspxcs;
		private EditText text_nljspxss;
		private EditText text_cglxts;
		private EditText text_wlpxxxs;
		private EditText text_dcdrsj;
		private EditText text_gjj_jlbm;
		private EditText text_gjj_jlsj;
		private EditText text_gjj_jjxmc;
		private EditText text_sj_jlbm;
		private EditText text_sj_jlsj;
		private EditText text_sj_jlmc;
		private EditText text_sjm_jlbm;
		private EditText text_sjm_jlsj;
		private EditText text_sjm_jlmc;
		/**
		 * retrieveForm does not read which button of a group is checked; it uses the string code
		 * that the group's listener stored.
		 */
		private RadioGroup zypxryld_szks;
		private RadioButton zypxryld_szks_01;
		private RadioButton zypxryld_szks_02;
		private RadioButton zypxryld_szks_03;
		private RadioButton zypxryld_szks_04;
		private RadioButton zypxryld_szks_05;
		private RadioButton zypxryld_szks_06;
		private RadioButton zypxryld_szks_07;
		private RadioButton zypxryld_szks_08;
		private RadioButton zypxryld_szks_09;
		private RadioButton zypxryld_szks_10;
		private RadioButton zypxryld_szks_11;
		private RadioButton zypxryld_szks_12;
		private RadioGroup group_sfzg;
		private RadioButton group_sfzg01;
		private RadioButton group_sfzg02;
		private RadioGroup group_sfcjjdgz;
		private RadioButton group_sfcjjdgz01;
		private RadioButton group_sfcjjdgz02;
		private RadioGroup group_xzyeglzw;
		private RadioButton group_xzyeglzw01;
		private RadioButton group_xzyeglzw02;
		private RadioButton group_xzyeglzw03;
		private RadioButton group_xzyeglzw04;
		private RadioButton group_xzyeglzw05;
		private RadioButton group_xzyeglzw06;
		private RadioGroup group_bndryldqk_dr;
		private RadioButton group_bndryldqk_dr_01;
		private RadioButton group_bndryldqk_dr_02;
		private RadioButton group_bndryldqk_dr_03;
		private RadioButton group_bndryldqk_dr_04;
		private RadioButton group_bndryldqk_dr_05;
		private RadioGroup group_bndryldqk_dc;
		private RadioButton group_bndryldqk_dc_01;
		private RadioButton group_bndryldqk_dc_02;
		private RadioButton group_bndryldqk_dc_03;
		private RadioButton group_bndryldqk_dc_04;
		private RadioButton group_bndryldqk_dc_05;
		private RadioButton group_bndryldqk_dc_06;
		private RadioButton group_bndryldqk_dc_07;
		private RadioGroup group_roupgjj;
		private RadioButton group_roupgjj01;
		private RadioButton group_roupgjj02;
		private RadioGroup group_roupsj;
		private RadioButton group_roupsj01;
		private RadioButton group_roupsj02;
		private RadioGroup group_roup_sjb;
		private RadioButton group_roup_sjb01;
		private RadioButton group_roup_sjb02;
		/**
		 * Code of the option last chosen in each radio group, kept in step by the group listeners.
		 * Each stays "" until a button is checked, so retrieveForm sends "" for any group left
		 * unanswered. The three roup fields hold Y or N, the others two-digit codes.
		 */
		private String string_szks = "";
		private String string_sfzg = "";
		private String string_sfcjjdgz = "";
		private String string_xzyeglzw = "";
		private String string_bndryldqk_dr = "";
		private String string_bndryldqk_dc = "";
		private String string_roupgjj = "";
		private String string_roupsj = "";
		private String string_roup_sjb = "";
		
		/**
		 * Created in onCreateView on the UI thread, so the Runnables and 903 messages it receives
		 * run on that thread; the worker thread uses it to hand widget updates back.
		 */
		private Handler handler;
		@Override
		public View onCreateView(final LayoutInflater Inflater, ViewGroup Container, Bundle SavedInstanceState) {
			super.onCreateView(Inflater, Container, SavedInstanceState);
			
			// attachToRoot is false because the fragment framework attaches the view that
			// onCreateView returns.
			final View view = Inflater.inflate(R.layout.mainpage_fragment_wd_info_zypxryld, Container, false);
			// Assigned before runnableJcx is posted at the end, because the worker thread posts
			// its UI updates and failure messages through this field.
			handler = new MyHandler(this);
			// The widget fields are assigned only here, so retrieveForm and the loader need
			// onCreateView to have run first; until then the fields are null.
			checkBox_szks01 = (CheckBox) view.findViewById(R.id.checkBox_szks01);
			checkBox_szks02 = (CheckBox) view.findViewById(R.id.checkBox_szks02);
			checkBox_szks03 = (CheckBox) view.findViewById(R.id.checkBox_szks03);
			checkBox_szks04 = (CheckBox) view.findViewById(R.id.checkBox_szks04);
			checkBox_szks05 = (CheckBox) view.findViewById(R.id.checkBox_szks05);
			checkBox_szks06 = (CheckBox) view.findViewById(R.id.checkBox_szks06);
			checkBox_szks07 = (CheckBox) view.findViewById(R.id.checkBox_szks07);
			checkBox_szks08 = (CheckBox) view.findViewById(R.id.checkBox_szks08);
			checkBox_szks09 = (CheckBox) view.findViewById(R.id.checkBox_szks09);
			checkBox_szks10 = (CheckBox) view.findViewById(R.id.checkBox_szks10);
			checkBox_szks11 = (CheckBox) view.findViewById(R.id.checkBox_szks11);
			checkBox_szks12 = (CheckBox) view.findViewById(R.id.checkBox_szks12);
			text_nljspxcs = (EditText) view.findViewById(R.id.text_nljspxcs);
			text_nljspxss = (EditText) view.findViewById(R.id.text_nljspxss);
			text_cglxts = (EditText) view.findViewById(R.id.text_cglxts);
			text_wlpxxxs = (EditText) view.findViewById(R.id.text_wlpxxxs);
			text_dcdrsj = (EditText) view.findViewById(R.id.text_dcdrsj);
			text_gjj_jlbm = (EditText) view.findViewById(R.id.text_gjj_jlbm);
			text_gjj_jlsj = (EditText) view.findViewById(R.id.text_gjj_jlsj);
			text_gjj_jjxmc = (EditText) view.findViewById(R.id.text_gjj_jjxmc);
			text_sj_jlbm = (EditText) view.findViewById(R.id.text_sj_jlbm);
			text_sj_jlsj = (EditText) view.findViewById(R.id.text_sj_jlsj);
			text_sj_jlmc = (EditText) view.findViewById(R.id.text_sj_jlmc);
			text_sjm_jlbm = (EditText) view.findViewById(R.id.text_sjm_jlbm);
			text_sjm_jlsj = (EditText) view.findViewById(R.id.text_sjm_jlsj);
			text_sjm_jlmc = (EditText) view.findViewById(R.id.text_sjm_jlmc);
			
			zypxryld_szks_01 = (RadioButton) view.findViewById(R.id.zypxryld_szks_01);
			zypxryld_szks_02 = (RadioButton) view.findViewById(R.id.zypxryld_szks_02);
			zypxryld_szks_03 = (RadioButton) view.findViewById(R.id.zypxryld_szks_03);
			zypxryld_szks_04 = (RadioButton) view.findViewById(R.id.zypxryld_szks_04);
			zypxryld_szks_05 = (RadioButton) view.findViewById(R.id.zypxryld_szks_05);
			zypxryld_szks_06 = (RadioButton) view.findViewById(R.id.zypxryld_szks_06);
			zypxryld_szks_07 = (RadioButton) view.findViewById(R.id.zypxryld_szks_07);
			zypxryld_szks_08 = (RadioButton) view.findViewById(R.id.zypxryld_szks_08);
			zypxryld_szks_09 = (RadioButton) view.findViewById(R.id.zypxryld_szks_09);
			zypxryld_szks_10 = (RadioButton) view.findViewById(R.id.zypxryld_szks_10);
			zypxryld_szks_11 = (RadioButton) view.findViewById(R.id.zypxryld_szks_11);
			zypxryld_szks_12 = (RadioButton) view.findViewById(R.id.zypxryld_szks_12);
			group_sfzg01 = (RadioButton) view.findViewById(R.id.group_sfzg01);
			group_sfzg02 = (RadioButton) view.findViewById(R.id.group_sfzg02);
			group_sfcjjdgz01 = (RadioButton) view.findViewById(R.id.group_sfcjjdgz01);
			group_sfcjjdgz02 = (RadioButton) view.findViewById(R.id.group_sfcjjdgz02);
			group_xzyeglzw01 = (RadioButton) view.findViewById(R.id.group_xzyeglzw01);
			group_xzyeglzw02 = (RadioButton) view.findViewById(R.id.group_xzyeglzw02);
			group_xzyeglzw03 = (RadioButton) view.findViewById(R.id.group_xzyeglzw03);
			group_xzyeglzw04 = (RadioButton) view.findViewById(R.id.group_xzyeglzw04);
			group_xzyeglzw05 = (RadioButton) view.findViewById(R.id.group_xzyeglzw05);
			group_xzyeglzw06 = (RadioButton) view.findViewById(R.id.group_xzyeglzw06);
			group_bndryldqk_dr_01 = (RadioButton) view.findViewById(R.id.group_bndryldqk_dr_01);
			group_bndryldqk_dr_02 = (RadioButton) view.findViewById(R.id.group_bndryldqk_dr_02);
			group_bndryldqk_dr_03 = (RadioButton) view.findViewById(R.id.group_bndryldqk_dr_03);
			group_bndryldqk_dr_04 = (RadioButton) view.findViewById(R.id.group_bndryldqk_dr_04);
			group_bndryldqk_dr_05 = (RadioButton) view.findViewById(R.id.group_bndryldqk_dr_05);
			group_bndryldqk_dc_01 = (RadioButton) view.findViewById(R.id.group_bndryldqk_dc_01);
			group_bndryldqk_dc_02 = (RadioButton) view.findViewById(R.id.group_bndryldqk_dc_02);
			group_bndryldqk_dc_03 = (RadioButton) view.findViewById(R.id.group_bndryldqk_dc_03);
			group_bndryldqk_dc_04 = (RadioButton) view.findViewById(R.id.group_bndryldqk_dc_04);
			group_bndryldqk_dc_05 = (RadioButton) view.findViewById(R.id.group_bndryldqk_dc_05);
			group_bndryldqk_dc_06 = (RadioButton) view.findViewById(R.id.group_bndryldqk_dc_06);
			group_bndryldqk_dc_07 = (RadioButton) view.findViewById(R.id.group_bndryldqk_dc_07);
			group_roupgjj01 = (RadioButton) view.findViewById(R.id.group_roupgjj01);
			group_roupgjj02 = (RadioButton) view.findViewById(R.id.group_roupgjj02);
			group_roupsj01 = (RadioButton) view.findViewById(R.id.group_roupsj01);
			group_roupsj02 = (RadioButton) view.findViewById(R.id.group_roupsj02);
			group_roup_sjb01 = (RadioButton) view.findViewById(R.id.group_roup_sjb01);
			group_roup_sjb02 = (RadioButton)view.findViewById(R.id.group_roup_sjb02);
			
		// Each radio listener maps the checked button id to a code. The loader's setChecked calls
		// fire these listeners too, which is how loaded values reach the string fields and then
		// retrieveForm. An id that no case matches, such as -1 when the group is cleared, leaves
		// the previous code in place.
		zypxryld_szks = (RadioGroup) view.findViewById(R.id.zypxryld_szks);
		zypxryld_szks.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup RadioGroup, int CheckID) {
				switch(CheckID) {
					case R.id.zypxryld_szks_01:
						string_szks = "01";
						break;
					case R.id.zypxryld_szks_02:
						string_szks = "02";
						break;
					case R.id.zypxryld_szks_03:
						string_szks = "03";
						break;
					case R.id.zypxryld_szks_04:
						string_szks = "04";
						break;
					case R.id.zypxryld_szks_05:
						string_szks = "05";
						break;
					case R.id.zypxryld_szks_06:
						string_szks = "06";
						break;
					case R.id.zypxryld_szks_07:
						string_szks = "07";
						break;
					case R.id.zypxryld_szks_08:
						string_szks = "08";
						break;
					case R.id.zypxryld_szks_09:
						string_szks = "09";
						break;
					case R.id.zypxryld_szks_10:
						string_szks = "10";
						break;
					case R.id.zypxryld_szks_11:
						string_szks = "11";
						break;
					case R.id.zypxryld_szks_12:
						string_szks = "12";
						break;
				}
			}
		});
		// Not focusable, so a tap does not start keyboard editing but reaches the click listener;
		// the field changes only through the picker or the loader.
		text_dcdrsj.setFocusable(false);
		text_dcdrsj.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The picker opens on today's date from Calendar and reports a zero-based month.
				new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener(){
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// Builds year-MM-DD with two-digit padding: monthOfYear 2 becomes 3 and is
						// written as 03, dayOfMonth 7 as 07, while values above 9 such as 11 or 25
						// are written unchanged.
						text_dcdrsj.setText((new StringBuilder().append(year).append("-").append((monthOfYear + 1) > 9 ? (monthOfYear + 1) : ("0" + (monthOfYear + 1))).append("-").append((dayOfMonth > 9 ? dayOfMonth : ("0" + dayOfMonth))).toString()));
					}
				}, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		// Same picker and year-MM-DD formatting as text_dcdrsj, writing into text_sjm_jlsj.
		text_sjm_jlsj.setFocusable(false);
		text_sjm_jlsj.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener(){
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						text_sjm_jlsj.setText((new StringBuilder().append(year).append("-").append((monthOfYear + 1) > 9 ? (monthOfYear + 1) : ("0" + (monthOfYear + 1))).append("-").append((dayOfMonth > 9 ? dayOfMonth : ("0" + dayOfMonth))).toString()));
					}
				}, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		// Same picker and formatting, writing into text_gjj_jlsj.
		text_gjj_jlsj.setFocusable(false);
		text_gjj_jlsj.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener(){
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						text_gjj_jlsj.setText((new StringBuilder().append(year).append("-").append((monthOfYear + 1) > 9 ? (monthOfYear + 1) : ("0" + (monthOfYear + 1))).append("-").append((dayOfMonth > 9 ? dayOfMonth : ("0" + dayOfMonth))).toString()));
					}
				}, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		// Same picker and formatting, writing into text_sj_jlsj.
		text_sj_jlsj.setFocusable(false);
		text_sj_jlsj.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener(){
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						text_sj_jlsj.setText((new StringBuilder().append(year).append("-").append((monthOfYear + 1) > 9 ? (monthOfYear + 1) : ("0" + (monthOfYear + 1))).append("-").append((dayOfMonth > 9 ? dayOfMonth : ("0" + dayOfMonth))).toString()));
					}
				}, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		// Two options stored as 01 or 02 and sent under ISZG.
		group_sfzg = (RadioGroup) view.findViewById(R.id.group_sfzg);
		group_sfzg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup RadioGroup, int CheckID) {
				switch(CheckID) {
					case R.id.group_sfzg01:
						string_sfzg = "01";
						break;
					case R.id.group_sfzg02:
						string_sfzg = "02";
						break;
				}
			}
		});
		// Two options stored as 01 or 02 and sent under ISCJJDGZ.
		group_sfcjjdgz = (RadioGroup) view.findViewById(R.id.group_sfcjjdgz);
		group_sfcjjdgz.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup RadioGroup, int CheckID) {
				switch(CheckID) {
					case R.id.group_sfcjjdgz01:
						string_sfcjjdgz = "01";
						break;
					case R.id.group_sfcjjdgz02:
						string_sfcjjdgz = "02";
						break;
				}
			}
		});
		// Six options, 01 to 06, sent under XZGLZWDM.
		group_xzyeglzw = (RadioGroup) view.findViewById(R.id.group_xzyeglzw);
		group_xzyeglzw.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup RadioGroup, int CheckID) {
				switch(CheckID) {
					case R.id.group_xzyeglzw01:
						string_xzyeglzw = "01";
						break;
					case R.id.group_xzyeglzw02:
						string_xzyeglzw = "02";
						break;
					case R.id.group_xzyeglzw03:
						string_xzyeglzw = "03";
						break;
					case R.id.group_xzyeglzw04:
						string_xzyeglzw = "04";
						break;
					case R.id.group_xzyeglzw05:
						string_xzyeglzw = "05";
						break;
					case R.id.group_xzyeglzw06:
						string_xzyeglzw = "06";
						break;
				}
			}
		});
		// Five options, 01 to 05, sent under RYLDQKDR.
		group_bndryldqk_dr = (RadioGroup) view.findViewById(R.id.group_bndryldqk_dr);
		group_bndryldqk_dr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup RadioGroup, int CheckID) {
				switch(CheckID) {
					case R.id.group_bndryldqk_dr_01:
						string_bndryldqk_dr = "01";
						break;
					case R.id.group_bndryldqk_dr_02:
						string_bndryldqk_dr = "02";
						break;
					case R.id.group_bndryldqk_dr_03:
						string_bndryldqk_dr = "03";
						break;
					case R.id.group_bndryldqk_dr_04:
						string_bndryldqk_dr = "04";
						break;
					case R.id.group_bndryldqk_dr_05:
						string_bndryldqk_dr = "05";
						break;
				}
			}
		});
		// Seven options, 01 to 07, sent under RYLDQKDC.
		group_bndryldqk_dc = (RadioGroup) view.findViewById(R.id.group_bndryldqk_dc);
		group_bndryldqk_dc.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup RadioGroup, int CheckID) {
				switch(CheckID) {
					case R.id.group_bndryldqk_dc_01:
						string_bndryldqk_dc = "01";
						break;
					case R.id.group_bndryldqk_dc_02:
						string_bndryldqk_dc = "02";
						break;
					case R.id.group_bndryldqk_dc_03:
						string_bndryldqk_dc = "03";
						break;
					case R.id.group_bndryldqk_dc_04:
						string_bndryldqk_dc = "04";
						break;
					case R.id.group_bndryldqk_dc_05:
						string_bndryldqk_dc = "05";
						break;
					case R.id.group_bndryldqk_dc_06:
						string_bndryldqk_dc = "06";
						break;
					case R.id.group_bndryldqk_dc_07:
						string_bndryldqk_dc = "07";
						break;
				}
			}
		});
		// Unlike the groups above, this group and the next two store Y or N, and the loader checks
		// the same letters.
		group_roupgjj = (RadioGroup) view.findViewById(R.id.group_roupgjj);
		group_roupgjj.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup RadioGroup, int CheckID) {
				switch(CheckID) {
					case R.id.group_roupgjj01:
						string_roupgjj = "Y";
						break;
					case R.id.group_roupgjj02:
						string_roupgjj = "N";
						break;
				}
			}
		});
		group_roupsj = (RadioGroup) view.findViewById(R.id.group_roupsj);
		group_roupsj.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup RadioGroup, int CheckID) {
				switch(CheckID) {
					case R.id.group_roupsj01:
						string_roupsj = "Y";
						break;
					case R.id.group_roupsj02:
						string_roupsj = "N";
						break;
				}
			}
		});
		group_roup_sjb = (RadioGroup) view.findViewById(R.id.group_roup_sjb);
		group_roup_sjb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup RadioGroup, int CheckID) {
				switch(CheckID) {
					case R.id.group_roup_sjb01:
						string_roup_sjb = "Y";
						break;
					case R.id.group_roup_sjb02:
						string_roup_sjb = "N";
						break;
				}
			}
		});
		// Posting instead of running at once lets onCreateView return the view first. runnableJcx
		// later runs on the UI thread and only starts the worker thread, so the service call stays
		// off the UI thread.
		handler.post(runnableJcx);
		return view;
	}
	
	
	// 从表单获取数据
	public String retrieveForm() {
		// Builds the request body from current widget state: radio groups through their stored
		// codes, checkboxes as "01" or "", and text fields as typed. The keys match those the
		// loader reads, so a loaded record sent back unchanged round-trips, except for a radio
		// group whose loaded value matched no button; that group stays "" here.
		JSONObject form = new JSONObject();
		try {
			form.put("JDYWKS", string_szks.toString());
			form.put("ISZG", string_sfzg.toString());
			form.put("ISCJJDGZ", string_sfcjjdgz.toString());
			form.put("ZYFW_1", checkBox_szks01.isChecked() ? "01" : "");
			form.put("ZYFW_2", checkBox_szks02.isChecked() ? "01" : "");
			form.put("ZYFW_3", checkBox_szks03.isChecked() ? "01" : "");
			form.put("ZYFW_4", checkBox_szks04.isChecked() ? "01" : "");
			form.put("ZYFW_5", checkBox_szks05.isChecked() ? "01" : "");
			form.put("ZYFW_6", checkBox_szks06.isChecked() ? "01" : "");
			form.put("ZYFW_7", checkBox_szks07.isChecked() ? "01" : "");
			form.put("ZYFW_8", checkBox_szks08.isChecked() ? "01" : "");
			form.put("ZYFW_9", checkBox_szks09.isChecked() ? "01" : "");
			form.put("ZYFW_10", checkBox_szks10.isChecked() ? "01" : "");
			form.put("ZYFW_11", checkBox_szks11.isChecked() ? "01" : "");
			form.put("ZYFW_12", checkBox_szks12.isChecked() ? "01" : "");
			form.put("XZGLZWDM", string_xzyeglzw.toString());
			form.put("PXCS", text_nljspxcs.getText().toString());
			form.put("PXSS", text_nljspxss.getText().toString());
			form.put("CGLXTS", text_cglxts.getText().toString());
			form.put("WLPXSS", text_wlpxxxs.getText().toString());
			form.put("RYLDQKDR", string_bndryldqk_dr.toString());
			form.put("RYLDQKDC", string_bndryldqk_dc.toString());
			form.put("DRRQ", text_dcdrsj.getText().toString());
			form.put("ISGJJL", string_roupgjj.toString());
			form.put("GJJLBM", text_gjj_jlbm.getText().toString());
			form.put("GJJLRQ", text_gjj_jlsj.getText().toString());
			form.put("GJJLMC", text_gjj_jjxmc.getText().toString());
			form.put("ISSJJL", string_roupsj.toString());
			form.put("SJJLBM", text_sj_jlbm.getText().toString());
			form.put("SJJLRQ", text_sj_jlsj.getText().toString());
			form.put("SJJLMC", text_sj_jlmc.getText().toString());
			form.put("ISDSJL", string_roup_sjb.toString());
			form.put("DSJJLBM", text_sjm_jlbm.getText().toString());
			form.put("DSJJLRQ", text_sjm_jlsj.getText().toString());
			form.put("DSJJLMC", text_sjm_jlmc.getText().toString());
		} catch (JSONException e) {
			// On a JSONException the partly filled object is still returned below.
			e.printStackTrace();
		}
		
		return form.toString();
	}
	
	/**
	 * Loads the saved record for Login.UserId. It is run on the UI thread through handler.post and
	 * starts a new thread on each run for the blocking DataService call, then posts the widget
	 * updates back to handler because views are touched only on the UI thread.
	 */
	Runnable runnableJcx = new Runnable() {
		@Override
		public void run() {
			new Thread() {
				@Override
				public void run() {
					// 必须添加
					Looper.prepare();
					// Created before the try but sent only from the outer catch.
					Message msg = new Message();
					try {

						JSONObject json = new JSONObject();
						// The request carries only the user id; the same Login.UserId is compared
						// with the reply below.
						json.put("USERID", Login.UserId);
	
						// Blocking service call with operation RYXX_GET. Any exception from it, or
						// from parsing its reply, falls to the outer catch and becomes a 903
						// alert.
						String resultsJcx = DataService.InvokeWS("RYXX_GET",json.toString());
						// A reply whose first four characters are null is treated as no record:
						// the form is left as it is and no alert is shown.
						if (!resultsJcx.substring(0,4).equals("null")) {
							json = new JSONObject(resultsJcx);
							// The record is applied only when its USERID equals the logged-in
							// user; a mismatch is ignored silently, like the null case.
							if(Login.UserId.equals(json.getString("USERID").toString()))
							{
								// Copied to a final local so the anonymous Runnable can capture
								// it.
								final JSONObject record = json;
								// The widget updates run on the UI thread through handler, while
								// the worker thread goes on to quit its looper without waiting for
								// this Runnable.
								handler.post(new Runnable() {
									@Override
									public void run() {
								try {
								// getString throws JSONException when a key is missing, so fields
								// are applied in order up to the first missing key. Widgets set
								// before it keep their new values and the rest keep their old
								// ones, then the catch below raises the alert.
								String szks = record.getString("JDYWKS").toString();
								// Checking a button fires the group listener, which stores the
								// same code in string_szks. A value outside 01 to 12 checks
								// nothing and leaves the group unchanged.
								if("01".equals(szks)) {
									zypxryld_szks_01.setChecked(true);
								}else if("02".equals(szks)) {
									zypxryld_szks_02.setChecked(true);
								}else if("03".equals(szks)) {
									zypxryld_szks_03.setChecked(true);
								}else if("04".equals(szks)) {
									zypxryld_szks_04.setChecked(true);
								}else if("05".equals(szks)) {
									zypxryld_szks_05.setChecked(true);
								}else if("06".equals(szks)) {
									zypxryld_szks_06.setChecked(true);
								}else if("07".equals(szks)) {
									zypxryld_szks_07.setChecked(true);
								}else if("08".equals(szks)) {
									zypxryld_szks_08.setChecked(true);
								}else if("09".equals(szks)) {
									zypxryld_szks_09.setChecked(true);
								}else if("10".equals(szks)) {
									zypxryld_szks_10.setChecked(true);
								}else if("11".equals(szks)) {
									zypxryld_szks_11.setChecked(true);
								}else if("12".equals(szks)) {
									zypxryld_szks_12.setChecked(true);
								}
								
								String sfzg = record.getString("ISZG").toString();
								if("01".equals(sfzg)) {
									group_sfzg01.setChecked(true);
								}else if("02".equals(sfzg)) {
									group_sfzg02.setChecked(true);
								}
								
								String sfcjjd = record.getString("ISCJJDGZ").toString();
								if("01".equals(sfcjjd)) {
									group_sfcjjdgz01.setChecked(true);
								}else if("02".equals(sfcjjd)) {
									group_sfcjjdgz02.setChecked(true);
								}
								
								String xzyeglzw = record.getString("XZGLZWDM").toString();
								if("01".equals(xzyeglzw)) {
									group_xzyeglzw01.setChecked(true);
								}else if("02".equals(xzyeglzw)) {
									group_xzyeglzw02.setChecked(true);
								}else if("03".equals(xzyeglzw)) {
									group_xzyeglzw03.setChecked(true);
								}else if("04".equals(xzyeglzw)) {
									group_xzyeglzw04.setChecked(true);
								}else if("05".equals(xzyeglzw)) {
									group_xzyeglzw05.setChecked(true);
								}else if("06".equals(xzyeglzw)) {
									group_xzyeglzw06.setChecked(true);
								}
								
								// Text fields take the stored strings as they are, dates included,
								// with no check against the year-MM-DD form the pickers produce.
								text_nljspxcs.setText(record.getString("PXCS").toString());
								text_nljspxss.setText(record.getString("PXSS").toString());
								text_cglxts.setText(record.getString("CGLXTS").toString());
								text_wlpxxxs.setText(record.getString("WLPXSS").toString());
								text_dcdrsj.setText(record.getString("DRRQ").toString());
								// Same mapping as above: the matching button is checked, which
								// updates string_bndryldqk_dr through its listener.
								String ryldqkdr = record.getString("RYLDQKDR").toString();
								if("01".equals(ryldqkdr)) {
									group_bndryldqk_dr_01.setChecked(true);
								}else if("02".equals(ryldqkdr)) {
									group_bndryldqk_dr_02.setChecked(true);
								}else if("03".equals(ryldqkdr)) {
									group_bndryldqk_dr_03.setChecked(true);
								}else if("04".equals(ryldqkdr)) {
									group_bndryldqk_dr_04.setChecked(true);
								}else if("05".equals(ryldqkdr)) {
									group_bndryldqk_dr_05.setChecked(true);
								}
								
								String ryldqkdc = record.getString("RYLDQKDC").toString();
								if("01".equals(ryldqkdc)) {
									group_bndryldqk_dc_01.setChecked(true);
								}else if("02".equals(ryldqkdc)) {
									group_bndryldqk_dc_02.setChecked(true);
								}else if("03".equals(ryldqkdc)) {
									group_bndryldqk_dc_03.setChecked(true);
								}else if("04".equals(ryldqkdc)) {
									group_bndryldqk_dc_04.setChecked(true);
								}else if("05".equals(ryldqkdc)) {
									group_bndryldqk_dc_05.setChecked(true);
								}else if("07".equals(ryldqkdc)) {
									group_bndryldqk_dc_07.setChecked(true);
								}else if("06".equals(ryldqkdc)) {
									group_bndryldqk_dc_06.setChecked(true);
								}
								
								// Y checks the first button and N the second; any other value
								// leaves the group as it was.
								String isgjjl = record.getString("ISGJJL").toString();
								if("Y".equals(isgjjl)) {
									group_roupgjj01.setChecked(true);
								}else if("N".equals(isgjjl)) {
									group_roupgjj02.setChecked(true);
								}
								
								text_gjj_jlbm.setText(record.getString("GJJLBM").toString());
								text_gjj_jlsj.setText(record.getString("GJJLRQ").toString());
								text_gjj_jjxmc.setText(record.getString("GJJLMC").toString());
								
								String issjjl = record.getString("ISSJJL").toString();
								if("Y".equals(issjjl)) {
									group_roupsj01.setChecked(true);
								}else if("N".equals(issjjl)) {
									group_roupsj02.setChecked(true);
								}
								text_sj_jlbm.setText(record.getString("SJJLBM").toString());
								text_sj_jlsj.setText(record.getString("SJJLRQ").toString());
								text_sj_jlmc.setText(record.getString("SJJLMC").toString());
								
								String isdsjl = record.getString("ISDSJL").toString();
								if("Y".equals(isdsjl)) {
									group_roup_sjb01.setChecked(true);
								}else if("N".equals(isdsjl)) {
									group_roup_sjb02.setChecked(true);
								}
								text_sjm_jlbm.setText(record.getString("DSJJLBM").toString());
								text_sjm_jlsj.setText(record.getString("DSJJLRQ").toString());
								text_sjm_jlmc.setText(record.getString("DSJJLMC").toString());
								
								// Unlike the radio groups, each checkbox is set on both branches,
								// so any value other than 01, including "", clears it, and a tick
								// from earlier input does not survive a load.
								if("01".equals(record.getString("ZYFW_1").toString())) {
									checkBox_szks01.setChecked(true);
								}else {
									checkBox_szks01.setChecked(false);
								}
								if("01".equals(record.getString("ZYFW_2").toString())) {
									checkBox_szks02.setChecked(true);
								}else {
									checkBox_szks02.setChecked(false);
								}
								if("01".equals(record.getString("ZYFW_3").toString())) {
									checkBox_szks03.setChecked(true);
								}else {
									checkBox_szks03.setChecked(false);
								}
								if("01".equals(record.getString("ZYFW_4").toString())) {
									checkBox_szks04.setChecked(true);
								}else {
									checkBox_szks04.setChecked(false);
								}
								if("01".equals(record.getString("ZYFW_5").toString())) {
									checkBox_szks05.setChecked(true);
								}else {
									checkBox_szks05.setChecked(false);
								}
								if("01".equals(record.getString("ZYFW_6").toString())) {
									checkBox_szks06.setChecked(true);
								}else {
									checkBox_szks06.setChecked(false);
								}
								if("01".equals(record.getString("ZYFW_7").toString())) {
									checkBox_szks07.setChecked(true);
								}else {
									checkBox_szks07.setChecked(false);
								}
								if("01".equals(record.getString("ZYFW_8").toString())) {
									checkBox_szks08.setChecked(true);
								}else {
									checkBox_szks08.setChecked(false);
								}
								if("01".equals(record.getString("ZYFW_9").toString())) {
									checkBox_szks09.setChecked(true);
								}else {
									checkBox_szks09.setChecked(false);
								}
								if("01".equals(record.getString("ZYFW_10").toString())) {
									checkBox_szks10.setChecked(true);
								}else {
									checkBox_szks10.setChecked(false);
								}
								if("01".equals(record.getString("ZYFW_11").toString())) {
									checkBox_szks11.setChecked(true);
								}else {
									checkBox_szks11.setChecked(false);
								}
								if("01".equals(record.getString("ZYFW_12").toString())) {
									checkBox_szks12.setChecked(true);
								}else {
									checkBox_szks12.setChecked(false);
								}
								} catch (Exception e) {
									// Runs on the UI thread, so sendMessage queues the alert
									// behind this Runnable instead of showing it inline; what 903
									// selects the alert branch in MyHandler.
									Message fail = new Message();
									fail.what = 903;
									// MyHandler shows whatever obj holds as the alert text, so obj
									// must be set.
									fail.obj = (Login._R.getString(R.string.report_no_success));
									handler.sendMessage(fail);
									e.printStackTrace();
								}
									}
								});
							}
						}
					} catch (Exception e) {
						// Reuses the message created before the try. It is reached on failures in
						// the worker thread, such as the service call or JSON parsing, but not in
						// the silent null or user-mismatch cases.
						msg.what = 903;
						msg.obj = (Login._R.getString(R.string.report_no_success));
						handler.sendMessage(msg);
						e.printStackTrace();
					}
	
					// The looper is quit first, so loop() returns at once and this worker thread
					// ends.
					Looper.myLooper().quit();
					Looper.loop();
				}
			}.start();
		}
	};
	
	/**
	 * A static nested class holds no hidden reference to the fragment, and the WeakReference lets
	 * a destroyed fragment be collected while messages are still queued.
	 */
	static class MyHandler extends Handler {
		private final WeakReference<MainPage_Fragment_WD_Info_zypxryld> mFragment;
	
		MyHandler(MainPage_Fragment_WD_Info_zypxryld fragment) {
			mFragment = new WeakReference<MainPage_Fragment_WD_Info_zypxryld>(fragment);
		}
	
		@Override
		public void handleMessage(Message Msg) {
			// get() returns null once the fragment has been collected. The alert is skipped then,
			// or once the fragment is no longer attached.
			MainPage_Fragment_WD_Info_zypxryld fragment = mFragment.get();
			// Only what 903 is handled; any other code is ignored.
			switch (Msg.what) {
				case 903:
					if (fragment == null || fragment.getActivity() == null) {
						break;
					}
					// The fragment's activity is the dialog context. The dialog is not cancelable
					// by back or outside taps, so only its single button, which cancels it, closes
					// it.
					AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.getActivity());
					// toString is called on Msg.obj, so a 903 message must carry a non-null obj;
					// both senders put a resource string there.
					dialog.setTitle(Login._R.getString(R.string.alert_info)).setMessage(Msg.obj.toString())
							.setCancelable(false)
							.setPositiveButton(Login._R.getString(R.string.yes),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
					AlertDialog alert = dialog.create();
					alert.show();
					break;
			}
		}
	}
}
