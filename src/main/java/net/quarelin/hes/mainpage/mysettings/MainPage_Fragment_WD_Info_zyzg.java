/*
 * Shows and edits one user's professional-qualification record. onCreateView binds the widgets and
 * registers listeners that turn each checked radio button into a two-digit code kept in a String
 * field, then posts runnableJcx. That runnable fetches the record for Login.UserId on a worker
 * thread and posts back to the main thread to check the matching buttons and fill the text fields;
 * checking a button fires its group's listener, so the code fields follow the loaded record.
 * retrieveForm reads the same fields and widgets back into a JSON string with the same keys, and
 * failures reach MyHandler as message 903, which shows a dialog.
 */
package net.quarelin.hes.mainpage.mysettings;

import android.app.AlertDialog;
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
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import java.lang.ref.WeakReference;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.services.DataService;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 页面--人员信息--专业资格
 * */
public class MainPage_Fragment_WD_Info_zyzg extends Fragment {
	//任职条件==资格系列 资格系列代码
	private String group_zgxl = "";
	/**
	 * Buttons of zyzg_group_zgxl; its listener sets group_zgxl to "01" through "07" for them, and
	 * the field stays "" until one is checked.
	 */
	private RadioButton zyzg_group_zgxl_01,zyzg_group_zgxl_02,zyzg_group_zgxl_03,zyzg_group_zgxl_04,zyzg_group_zgxl_05,zyzg_group_zgxl_06,zyzg_group_zgxl_07;
	//任职条件==学位
	private String group_xw = "";
	/**
	 * Buttons of zyzg_group_xw; their codes "01" to "05" go into group_xw, read and saved under
	 * the key XWDM.
	 */
	private RadioButton zyzg_group_xw_01,zyzg_group_xw_02,zyzg_group_xw_03,zyzg_group_xw_04,zyzg_group_xw_05;
	//任职条件==教师中级
	private String group_xzzj = "";
	/**
	 * Free-text field loaded from and saved under the key JSZC.
	 */
	private EditText id_jszc;
	//任职条件==职业教师资格
	private String string_xzzj = "";
	/**
	 * Buttons of zyzg_group_xzzj; their codes "01" to "10" go into group_xzzj, which is loaded
	 * from and saved under the key XZJB.
	 */
	private RadioButton zyzg_group_xzzj01,zyzg_group_xzzj02,zyzg_group_xzzj03,zyzg_group_xzzj04,zyzg_group_xzzj05,zyzg_group_xzzj06,zyzg_group_xzzj07,zyzg_group_xzzj08,zyzg_group_xzzj09,zyzg_group_xzzj10;
	/**
	 * Free-text field loaded from and saved under the key ZYJSZG.
	 */
	private EditText id_zyjszgmc;
	/**
	 * Buttons of group_zyjszw; their codes go into string_xzzj, loaded from and saved under the
	 * key ZYJSZW.
	 */
	private RadioButton group_zyjszw01,group_zyjszw02,group_zyjszw03,group_zyjszw04,group_zyjszw05;
	/**
	 * Free-text fields for the keys XZZFZH and JDRXPH respectively.
	 */
	private EditText xzzfzh,jdrxp;
	//任职条件==熟习专业
	private CheckBox zyzg_checkBox_sxzy01,zyzg_checkBox_sxzy02,zyzg_checkBox_sxzy03,zyzg_checkBox_sxzy04
			,zyzg_checkBox_sxzy05,zyzg_checkBox_sxzy06,zyzg_checkBox_sxzy07,zyzg_checkBox_sxzy08
			,zyzg_checkBox_sxzy09,zyzg_checkBox_sxzy10,zyzg_checkBox_sxzy11;
	/**
	 * The four groups whose listeners keep the code fields in step with the checked button.
	 */
	private RadioGroup zyzg_group_zgxl,zyzg_group_xw,zyzg_group_xzzj,group_zyjszw;
	/**
	 * Created in onCreateView on the main thread, so runnables posted to it and the messages it
	 * handles run there; the worker thread uses it to reach the views.
	 */
	private Handler handler;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		// attachToRoot is false, so the view is returned unattached and the framework adds it to
		// the container.
		View view = inflater.inflate(R.layout.mainpage_fragment_wd_info_zyzg, container,false);
		// Must exist before runnableJcx is posted, since both the runnable and its worker thread
		// read this field.
		handler = new MyHandler(this);
		
		// Each id looked up below has to exist in this layout; otherwise the field stays null and
		// the later setChecked, setText or isChecked call on it throws.
		group_zyjszw01 = (RadioButton) view.findViewById(R.id.group_zyjszw01);
		group_zyjszw02 = (RadioButton) view.findViewById(R.id.group_zyjszw02);
		group_zyjszw03 = (RadioButton) view.findViewById(R.id.group_zyjszw03);
		group_zyjszw04 = (RadioButton) view.findViewById(R.id.group_zyjszw04);
		group_zyjszw05 = (RadioButton) view.findViewById(R.id.group_zyjszw05);
		
		zyzg_group_xzzj01 = (RadioButton) view.findViewById(R.id.zyzg_group_xzzj01);
		zyzg_group_xzzj02 = (RadioButton) view.findViewById(R.id.zyzg_group_xzzj02);
		zyzg_group_xzzj03 = (RadioButton) view.findViewById(R.id.zyzg_group_xzzj03);
		zyzg_group_xzzj04 = (RadioButton) view.findViewById(R.id.zyzg_group_xzzj04);
		zyzg_group_xzzj05 = (RadioButton) view.findViewById(R.id.zyzg_group_xzzj05);
		zyzg_group_xzzj06 = (RadioButton) view.findViewById(R.id.zyzg_group_xzzj06);
		zyzg_group_xzzj07 = (RadioButton) view.findViewById(R.id.zyzg_group_xzzj07);
		zyzg_group_xzzj08 = (RadioButton) view.findViewById(R.id.zyzg_group_xzzj08);
		zyzg_group_xzzj09 = (RadioButton) view.findViewById(R.id.zyzg_group_xzzj09);
		zyzg_group_xzzj10 = (RadioButton) view.findViewById(R.id.zyzg_group_xzzj10);
		
		zyzg_group_xw_01 = (RadioButton) view.findViewById(R.id.zyzg_group_xw_01);
		zyzg_group_xw_02 = (RadioButton) view.findViewById(R.id.zyzg_group_xw_02);
		zyzg_group_xw_03 = (RadioButton) view.findViewById(R.id.zyzg_group_xw_03);
		zyzg_group_xw_04 = (RadioButton) view.findViewById(R.id.zyzg_group_xw_04);
		zyzg_group_xw_05 = (RadioButton) view.findViewById(R.id.zyzg_group_xw_05);
		
		zyzg_group_zgxl_01 = (RadioButton) view.findViewById(R.id.zyzg_group_zgxl_01);
		zyzg_group_zgxl_02 = (RadioButton) view.findViewById(R.id.zyzg_group_zgxl_02);
		zyzg_group_zgxl_03 = (RadioButton) view.findViewById(R.id.zyzg_group_zgxl_03);
		zyzg_group_zgxl_04 = (RadioButton) view.findViewById(R.id.zyzg_group_zgxl_04);
		zyzg_group_zgxl_05 = (RadioButton) view.findViewById(R.id.zyzg_group_zgxl_05);
		zyzg_group_zgxl_06 = (RadioButton) view.findViewById(R.id.zyzg_group_zgxl_06);
		zyzg_group_zgxl_07 = (RadioButton) view.findViewById(R.id.zyzg_group_zgxl_07);
		
		
		
		
		id_jszc = (EditText) view.findViewById(R.id.id_jszc);
		id_zyjszgmc = (EditText) view.findViewById(R.id.id_zyjszgmc);
		xzzfzh = (EditText) view.findViewById(R.id.xzzfzh);
		jdrxp = (EditText) view.findViewById(R.id.jdrxp);
		
		zyzg_checkBox_sxzy01 = (CheckBox) view.findViewById(R.id.zyzg_checkBox_sxzy01);
		zyzg_checkBox_sxzy02 = (CheckBox) view.findViewById(R.id.zyzg_checkBox_sxzy02);
		zyzg_checkBox_sxzy03 = (CheckBox) view.findViewById(R.id.zyzg_checkBox_sxzy03);
		zyzg_checkBox_sxzy04 = (CheckBox) view.findViewById(R.id.zyzg_checkBox_sxzy04);
		zyzg_checkBox_sxzy05 = (CheckBox) view.findViewById(R.id.zyzg_checkBox_sxzy05);
		zyzg_checkBox_sxzy06 = (CheckBox) view.findViewById(R.id.zyzg_checkBox_sxzy06);
		zyzg_checkBox_sxzy07 = (CheckBox) view.findViewById(R.id.zyzg_checkBox_sxzy07);
		zyzg_checkBox_sxzy08 = (CheckBox) view.findViewById(R.id.zyzg_checkBox_sxzy08);
		zyzg_checkBox_sxzy09 = (CheckBox) view.findViewById(R.id.zyzg_checkBox_sxzy09);
		zyzg_checkBox_sxzy10 = (CheckBox) view.findViewById(R.id.zyzg_checkBox_sxzy10);
		zyzg_checkBox_sxzy11 = (CheckBox) view.findViewById(R.id.zyzg_checkBox_sxzy11);
		
		
		
		//任职条件==资格系列 
		zyzg_group_zgxl = (RadioGroup) view.findViewById(R.id.zyzg_group_zgxl);
		// Maps the checked button id to its code. A checkedId that matches no case, such as -1
		// when the group is cleared, leaves the previous code in group_zgxl.
		zyzg_group_zgxl.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId)
				{
					case R.id.zyzg_group_zgxl_01:
						group_zgxl = "01";
						break;
					case R.id.zyzg_group_zgxl_02:
						group_zgxl = "02";
						break;
					case R.id.zyzg_group_zgxl_03:
						group_zgxl = "03";
						break;
					case R.id.zyzg_group_zgxl_04:
						group_zgxl = "04";
						break;
					case R.id.zyzg_group_zgxl_05:
						group_zgxl = "05";
						break;
					case R.id.zyzg_group_zgxl_06:
						group_zgxl = "06";
						break;
					case R.id.zyzg_group_zgxl_07:
						group_zgxl = "07";
						break;
				}
			}
		});
		
		
		//任职条件==学位
		zyzg_group_xw = (RadioGroup) view.findViewById(R.id.zyzg_group_xw);
		// Same mapping for the degree buttons, "01" to "05", into group_xw.
		zyzg_group_xw.setOnCheckedChangeListener(new OnCheckedChangeListener() 
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) 
			{
				switch (checkedId) 
				{
					case R.id.zyzg_group_xw_01:
						group_xw = "01";
						break;
					case R.id.zyzg_group_xw_02:
						group_xw = "02";
						break;
					case R.id.zyzg_group_xw_03:
						group_xw = "03";
						break;
					case R.id.zyzg_group_xw_04:
						group_xw = "04"; 
						break;
					case R.id.zyzg_group_xw_05:
						group_xw = "05"; 
						break;
				} 
			}
		});
		
		//任职条件==教师中级
		zyzg_group_xzzj = (RadioGroup) view.findViewById(R.id.zyzg_group_xzzj);
		// Ten cases; group_xzzj is what retrieveForm stores under XZJB.
		zyzg_group_xzzj.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.zyzg_group_xzzj01:
						group_xzzj = "01";
						break;
					case R.id.zyzg_group_xzzj02:
						group_xzzj = "02";
						break;
					case R.id.zyzg_group_xzzj03:
						group_xzzj = "03";
						break;
					case R.id.zyzg_group_xzzj04:
						group_xzzj = "04";
						break;
					case R.id.zyzg_group_xzzj05:
						group_xzzj = "05";
						break;
					case R.id.zyzg_group_xzzj06:
						group_xzzj = "06";
						break;
					case R.id.zyzg_group_xzzj07:
						group_xzzj = "07";
						break;
					case R.id.zyzg_group_xzzj08:
						group_xzzj = "08";
						break;
					case R.id.zyzg_group_xzzj09:
						group_xzzj = "09";
						break;
					case R.id.zyzg_group_xzzj10:
						group_xzzj = "10";
						break;
				}
			}
		});
		
		//任职条件==职业教师资格
		group_zyjszw = (RadioGroup) view.findViewById(R.id.group_zyjszw);
		// Writes string_xzzj, not group_xzzj; retrieveForm sends it as ZYJSZW.
		group_zyjszw.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.group_zyjszw01:
						string_xzzj = "01";
						break;
					case R.id.group_zyjszw02:
						string_xzzj = "02";
						break;
					case R.id.group_zyjszw03:
						string_xzzj = "03";
						break;
					case R.id.group_zyjszw04:
						string_xzzj = "04";
						break;
					case R.id.group_zyjszw05:
						string_xzzj = "05";
						break;
					case R.id.group_zyjszw06:
						string_xzzj = "06";
						break;
				}
			}
		});
		
		// Posted only after all four listeners are set, so the setChecked calls made during the
		// load fire them and fill the code fields as well as the buttons. The runnable runs after
		// onCreateView returns, once the main thread reaches it in its queue.
		handler.post(runnableJcx);
		
		
		
		return view;
	}
	
	/**
	 * Runs on the main thread through the handler; the request runs on a new thread, and the
	 * setText and setChecked calls on the views are posted back to the main thread.
	 */
	Runnable runnableJcx = new Runnable() {
        @Override
        public void run() {
            // The blocking DataService.InvokeWS call runs on this thread; only the runnable it
            // posts back touches views.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    // The worker thread gets its own Looper and quits it at the end, so each
                    // call's thread returns once the load is done.
                    Looper.prepare();
                    // Only filled and sent if the outer catch runs; on success it is never used.
                    Message msgResultCg = new Message();
            		try {
            			JSONObject jsonObjectnp = new JSONObject();
                		// The request body is the object {"USERID": Login.UserId} serialized to a
                		// string.
                		jsonObjectnp.put("USERID", Login.UserId);
            			String Json = DataService.InvokeWS("RYXX_GET", jsonObjectnp.toString());
            			// A reply whose first four characters are "null" is skipped with no
            			// dialog. A reply shorter than four characters makes substring throw, and
            			// a null reply throws on the call; both land in the outer catch and show
            			// the 903 dialog. Example: "null" is skipped, while "{}" throws and shows
            			// the dialog.
            			if (!Json.substring(0,4).equals("null")){
            				// Final so the runnable posted below can read it on the main thread.
            				final JSONObject jsonObject = new JSONObject(Json);
                    		
                    		// A record without USERID makes getString throw, which the outer catch
                    		// turns into the 903 dialog.
                    		String USERID = jsonObject.getString("USERID").toString();
                    		// A record for a different user is dropped with no message, and the
                    		// form keeps what it shows.
                    		if (Login.UserId.equals(USERID))
                    		{
                    		// All view updates happen inside this runnable, which the handler runs
                    		// on the main thread after the worker thread has moved on.
                    		handler.post(new Runnable() {
                    		@Override
                    		public void run() {
                    		try {
                    			//人员信息==> 专业资格
                    			String _kszcom = jsonObject.getString("XLDM").toString();
                    			// A value that matches none of the codes, such as "08" or "",
                    			// checks nothing and leaves both the group and group_zgxl as they
                    			// were. A match checks the button, which fires the group's
                    			// listener and sets group_zgxl to the same code.
                    			if ("01".equals(_kszcom))
                    				zyzg_group_zgxl_01.setChecked(true);
                    			else if ("02".equals(_kszcom))
                    				zyzg_group_zgxl_02.setChecked(true);
                    			else if ("03".equals(_kszcom))
                    				zyzg_group_zgxl_03.setChecked(true);
                    			else if ("04".equals(_kszcom))
                    				zyzg_group_zgxl_04.setChecked(true);
                    			else if ("05".equals(_kszcom))
                    				zyzg_group_zgxl_05.setChecked(true);
                    			else if ("06".equals(_kszcom))
                    				zyzg_group_zgxl_06.setChecked(true);
                    			else if ("07".equals(_kszcom))
                    				zyzg_group_zgxl_07.setChecked(true);
                    			
                    			// getString throws JSONException for a missing key; widgets set
                    			// before that point keep their new state and the rest are left
                    			// unchanged.
                    			_kszcom = jsonObject.getString("XWDM").toString();
                    			if ("01".equals(_kszcom))
                    				zyzg_group_xw_01.setChecked(true);
                    			else if ("02".equals(_kszcom))
                    				zyzg_group_xw_02.setChecked(true);
                    			else if ("03".equals(_kszcom))
                    				zyzg_group_xw_03.setChecked(true);
                    			else if ("04".equals(_kszcom))
                    				zyzg_group_xw_04.setChecked(true);
                    			else if ("05".equals(_kszcom))
                    				zyzg_group_xw_05.setChecked(true);
                    			
                    			// XZJB drives zyzg_group_xzzj and, through its listener,
                    			// group_xzzj.
                    			_kszcom = jsonObject.getString("XZJB").toString();
                    			if ("01".equals(_kszcom))
                    				zyzg_group_xzzj01.setChecked(true);
                    			else if ("02".equals(_kszcom))
                    				zyzg_group_xzzj02.setChecked(true);
                    			else if ("03".equals(_kszcom))
                    				zyzg_group_xzzj03.setChecked(true);
                    			else if ("04".equals(_kszcom))
                    				zyzg_group_xzzj04.setChecked(true);
                    			else if ("05".equals(_kszcom))
                    				zyzg_group_xzzj05.setChecked(true);
                    			else if ("06".equals(_kszcom))
                    				zyzg_group_xzzj06.setChecked(true);
                    			else if ("07".equals(_kszcom))
                    				zyzg_group_xzzj07.setChecked(true);
                    			else if ("08".equals(_kszcom))
                    				zyzg_group_xzzj08.setChecked(true);
                    			else if ("09".equals(_kszcom))
                    				zyzg_group_xzzj09.setChecked(true);
                    			else if ("10".equals(_kszcom))
                    				zyzg_group_xzzj10.setChecked(true);
                    			
                    			// Text fields are overwritten with whatever the record holds, an
                    			// empty string included.
                    			id_jszc.setText(jsonObject.getString("JSZC").toString());
                    			id_zyjszgmc.setText(jsonObject.getString("ZYJSZG").toString());
                    			
                    			// ZYJSZW drives group_zyjszw and, through its listener,
                    			// string_xzzj.
                    			_kszcom = jsonObject.getString("ZYJSZW").toString();
                    			if ("01".equals(_kszcom))
                    				group_zyjszw01.setChecked(true);
                    			else if ("02".equals(_kszcom))
                    				group_zyjszw02.setChecked(true);
                    			else if ("03".equals(_kszcom))
                    				group_zyjszw03.setChecked(true);
                    			else if ("04".equals(_kszcom))
                    				group_zyjszw04.setChecked(true);
                    			else if ("05".equals(_kszcom))
                    				group_zyjszw05.setChecked(true);
                    			
                    			xzzfzh.setText(jsonObject.getString("XZZFZH").toString());
                    			jdrxp.setText(jsonObject.getString("JDRXPH").toString());
                    			
                    			// Unlike the radio groups, each check box is set either way: "01"
                    			// ticks it and any other value, "" included, clears it, so a
                    			// reload never leaves an earlier tick behind.
                    			_kszcom = jsonObject.getString("ZY_1").toString();
                    			if ("01".equals(_kszcom))
                    				zyzg_checkBox_sxzy01.setChecked(true);
                    			else
                    				zyzg_checkBox_sxzy01.setChecked(false);
                    			_kszcom = jsonObject.getString("ZY_2").toString();
                    			if ("01".equals(_kszcom))
                    				zyzg_checkBox_sxzy02.setChecked(true);
                    			else
                    				zyzg_checkBox_sxzy02.setChecked(false);
                    			_kszcom = jsonObject.getString("ZY_3").toString();
                    			if ("01".equals(_kszcom))
                    				zyzg_checkBox_sxzy03.setChecked(true);
                    			else
                    				zyzg_checkBox_sxzy03.setChecked(false);
                    			_kszcom = jsonObject.getString("ZY_4").toString();
                    			if ("01".equals(_kszcom))
                    				zyzg_checkBox_sxzy04.setChecked(true);
                    			else
                    				zyzg_checkBox_sxzy04.setChecked(false);
                    			_kszcom = jsonObject.getString("ZY_5").toString();
                    			if ("01".equals(_kszcom))
                    				zyzg_checkBox_sxzy05.setChecked(true);
                    			else
                    				zyzg_checkBox_sxzy05.setChecked(false);
                    			_kszcom = jsonObject.getString("ZY_6").toString();
                    			if ("01".equals(_kszcom))
                    				zyzg_checkBox_sxzy06.setChecked(true);
                    			else
                    				zyzg_checkBox_sxzy06.setChecked(false);
                    			_kszcom = jsonObject.getString("ZY_7").toString();
                    			if ("01".equals(_kszcom))
                    				zyzg_checkBox_sxzy07.setChecked(true);
                    			else
                    				zyzg_checkBox_sxzy07.setChecked(false);
                    			_kszcom = jsonObject.getString("ZY_8").toString();
                    			if ("01".equals(_kszcom))
                    				zyzg_checkBox_sxzy08.setChecked(true);
                    			else
                    				zyzg_checkBox_sxzy08.setChecked(false);
                    			_kszcom = jsonObject.getString("ZY_9").toString();
                    			if ("01".equals(_kszcom))
                    				zyzg_checkBox_sxzy09.setChecked(true);
                    			else
                    				zyzg_checkBox_sxzy09.setChecked(false);
                    			_kszcom = jsonObject.getString("ZY_10").toString();
                    			if ("01".equals(_kszcom))
                    				zyzg_checkBox_sxzy10.setChecked(true);
                    			else
                    				zyzg_checkBox_sxzy10.setChecked(false);
                    			_kszcom = jsonObject.getString("ZY_11").toString();
                    			if ("01".equals(_kszcom))
                    				zyzg_checkBox_sxzy11.setChecked(true);
                    			else
                    				zyzg_checkBox_sxzy11.setChecked(false);
                    		} catch (JSONException e) {
                    			// A missing key in the record shows the same 903 dialog as a
                    			// failed request; here the send happens on the main thread.
                    			handler.sendMessage(handler.obtainMessage(903, Login._R.getString(R.string.report_no_success)));
                    			e.printStackTrace();
                    		}
                    		}
                    		});
                    		}
                		}
            		}catch (Exception e) {
						// 903 is the only what MyHandler acts on.
						msgResultCg.what = 903;
						// The text is read from Login._R, so it does not need the fragment to be
						// attached.
						msgResultCg.obj = Login._R.getString(R.string.report_no_success);
						// The handler field is a MyHandler, which shows the dialog for what 903.
						handler.sendMessage(msgResultCg);
						e.printStackTrace();
					}
                    // Reached on both success and failure; the looper is quit so the thread
                    // returns.
                    Looper.myLooper().quit();
                }
            };
            // start returns at once, so runnableJcx finishes while the request is still running.
            thread.start();
        }
    }; 
    
    /**
     * Builds the JSON the caller saves, from the code fields and the current widget contents, so
     * onCreateView must have run first. A radio code is "" until a button was checked, by the user
     * or by the load; a check box gives "01" or "". Example: with only box 3 ticked and degree
     * button 02 chosen, ZY_3 is "01", the other ZY_ keys are "", and XWDM is "02".
     */
    public String retrieveForm() {
    	//保存数据
    	JSONObject js = new JSONObject();
    	try {
    		//人员信息--资格证书
    		js.put("XLDM", group_zgxl.toString());
    		js.put("XWDM", group_xw.toString());
    		// Same "01" or "" encoding the load reads back for each ZY_ key.
    		js.put("ZY_1", zyzg_checkBox_sxzy01.isChecked() == true?"01":"");
    		js.put("ZY_2", zyzg_checkBox_sxzy02.isChecked() == true?"01":"");
    		js.put("ZY_3", zyzg_checkBox_sxzy03.isChecked() == true?"01":"");
    		js.put("ZY_4", zyzg_checkBox_sxzy04.isChecked() == true?"01":"");
    		js.put("ZY_5", zyzg_checkBox_sxzy05.isChecked() == true?"01":"");
    		js.put("ZY_6", zyzg_checkBox_sxzy06.isChecked() == true?"01":"");
    		js.put("ZY_7", zyzg_checkBox_sxzy07.isChecked() == true?"01":"");
    		js.put("ZY_8", zyzg_checkBox_sxzy08.isChecked() == true?"01":"");
    		js.put("ZY_9", zyzg_checkBox_sxzy09.isChecked() == true?"01":"");
    		js.put("ZY_10", zyzg_checkBox_sxzy10.isChecked() == true?"01":"");
    		js.put("ZY_11", zyzg_checkBox_sxzy11.isChecked() == true?"01":"");
    		js.put("XZJB", group_xzzj);
    		js.put("JSZC", id_jszc.getText().toString());
    		js.put("ZYJSZG", id_zyjszgmc.getText().toString());
    		// ZYJSZW comes from string_xzzj, set by group_zyjszw, while XZJB above comes from
    		// group_xzzj.
    		js.put("ZYJSZW", string_xzzj.toString());
    		js.put("XZZFZH", xzzfzh.getText().toString());
    		js.put("JDRXPH", jdrxp.getText().toString());
		} catch (JSONException e) {
			// Whatever was put before the exception is still returned.
			e.printStackTrace();
		}
    	return js.toString();
    }
    
    /**
     * Static and holding the fragment only through a WeakReference, so queued messages do not keep
     * the fragment reachable after it is gone.
     */
    static class MyHandler extends Handler {
		private final WeakReference<MainPage_Fragment_WD_Info_zyzg> mFragment;
		
		MyHandler(MainPage_Fragment_WD_Info_zyzg fragment) {
			mFragment = new WeakReference<MainPage_Fragment_WD_Info_zyzg>(fragment);
		}
		
		@Override
		public void handleMessage(Message msg) {
			// get() returns null once the fragment has been collected; no dialog is shown then,
			// nor when the fragment is detached.
			MainPage_Fragment_WD_Info_zyzg fragment = mFragment.get();
			if (fragment == null || fragment.getActivity() == null) return;
			// Every other what is ignored. obj must be non-null here, since toString is called on
			// it.
			if (msg.what == 903){
				
				// Needs a host activity, which the check above ensures.
				AlertDialog.Builder builder_m = new AlertDialog.Builder(fragment.getActivity());
	      		// Not cancelable, so back or an outside touch does not close it; only the yes
	      		// button does.
	      		builder_m.setTitle(Login._R.getString(R.string.alert_info))
	      		.setMessage(msg.obj.toString())
	      		.setCancelable(false)
	    		.setPositiveButton(Login._R.getString(R.string.yes), new DialogInterface.OnClickListener() {
	      			@Override
	      			public void onClick(DialogInterface dialog, int which) {
	      				dialog.cancel();
	      			}
	      		 });
	      	AlertDialog alert_m = builder_m.create();
	      	alert_m.show();
			}
		}
	}
}
