/*
 * Collects the options for a case statistics query and returns them to the calling activity.
 * onCreate wires listeners on several radio groups. These show or hide the period panels and
 * update the fields that hold the chosen options. Tapping the period text opens one of two date
 * dialogs, and their picks arrive in onDateSet. Tapping the organization view starts Query_gljg
 * for a result, and onActivityResult stores its pick. The submit button reads all these fields at
 * click time, packs them into an Intent, returns it with result code 1 and finishes.
 */
package net.quarelin.hes.statisticalchart.unitsAnalysis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.core.Query_gljg;
import net.quarelin.hes.core.RadioGroupEx;
import net.quarelin.hes.mainpage.Public_ControlToo.dialog.DateTimeDialogOnlyYMD;
import net.quarelin.hes.mainpage.utils.Utility;

/**
 * @describe 案件根据条件统计
 * 
 */
public class StatisticalConditionAiy extends BaseActivity implements DateTimeDialogOnlyYMD.MyOnDateSetListener{
	/**
	 * Holds the chosen period. It is both the view the user taps to pick a date and the text sent
	 * as sjjdsj on submit.
	 */
	private TextView stat_sjjdsj;
	private LinearLayout stat_tjlx_llt,stat_jd_llt,stat_sjjd_llt;
	private TextView stat_sjjd_text,statiscal_addcoed;
	private RadioButton stat_tjlx_radio01,stat_jd_radio01;
	private Button btn_submit;
	/**
	 * '0' or '1', set by the condition type group and sent as dataType.
	 */
	private String dataType="0";
	/**
	 * Values '0', '1' and '2' come from stat_tjlx_radio. '0' and '1' open the year dialog and '2'
	 * opens the year-month one.
	 */
	private String StatisticalType="0";  //统计类型  按年 按季度 按月
	/**
	 * Two-digit string from stat_jd_radio, '03' for the first option through '12' for the fourth.
	 * It keeps its last value when another statistics type is chosen and is sent on every submit.
	 */
	private String Quarter="03";         //季度
	/**
	 * 'on' or 'off', set by the RadioGroupEx of organization query modes.
	 */
	private String BENJI="on";
	/**
	 * Organization code sent on submit. It starts as Login.ADDRID and is replaced by the code that
	 * Query_gljg returns.
	 */
	private String Addrcoed=Login.ADDRID;
	/**
	 * Both dialogs report back through onDateSet on this activity. They are built with the same
	 * arguments except the fourth.
	 */
	private DateTimeDialogOnlyYMD dateTimeDialogOnlyYM,dateTimeDialogOnlyYear;
	/*
	 * 标题
	 */
	private void setView() {
		initTitlebar(this, getString(R.string.Case_statistics_tj), false);
	}

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistical_condition_aiy);
		dateTimeDialogOnlyYM = new DateTimeDialogOnlyYMD(this,StatisticalConditionAiy.this,false,true,true);
		dateTimeDialogOnlyYear = new DateTimeDialogOnlyYMD(this,StatisticalConditionAiy.this,false,false,true);
		setView();
		
		RadioGroup statiscal_condition_type = (RadioGroup) findViewById(R.id.statiscal_condition_type); 
		stat_tjlx_llt  = (LinearLayout) findViewById(R.id.stat_tjlx_llt); 
		RadioGroup stat_tjlx_radio  = (RadioGroup) findViewById(R.id.stat_tjlx_radio); 
		 stat_tjlx_radio01 = (RadioButton) findViewById(R.id.stat_tjlx_radio01);
		stat_jd_llt = (LinearLayout) findViewById(R.id.stat_jd_llt);
		RadioGroup stat_jd_radio = (RadioGroup) findViewById(R.id.stat_jd_radio);
		 stat_jd_radio01 = (RadioButton) findViewById(R.id.stat_jd_radio01);
		stat_sjjd_llt = (LinearLayout) findViewById(R.id.stat_sjjd_llt);
		stat_sjjd_text = (TextView) findViewById(R.id.stat_sjjd_text);
		 stat_sjjdsj = (TextView) findViewById(R.id.stat_sjjdsj);
		 btn_submit = (Button) findViewById(R.id.btn_submit);
		 statiscal_addcoed = (TextView) findViewById(R.id.statiscal_addcoed);  //统计地区
		 RadioGroupEx caseQycxfsGroup=(RadioGroupEx)findViewById(R.id.Case_qycxfs_radio);//管理机构查询方式组
		 
		 //添加类型监听
		 statiscal_condition_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Option 01 hides the type, quarter and period panels. Option 02 shows the type
				// and period panels and starts from yearly statistics.
				switch (checkedId) {
				case R.id.statiscal_condition_type01:
					stat_tjlx_llt.setVisibility(View.GONE);
					stat_jd_llt.setVisibility(View.GONE);
					stat_sjjd_llt.setVisibility(View.GONE);
					dataType="0";
					break;
				case R.id.statiscal_condition_type02:
					// When the check changes, checking radio01 runs the stat_tjlx_radio listener,
					// which resets StatisticalType to '0'.
					stat_tjlx_radio01.setChecked(true);
					stat_tjlx_llt.setVisibility(View.VISIBLE);
					stat_jd_llt.setVisibility(View.GONE);
					stat_sjjd_llt.setVisibility(View.VISIBLE);
					// Also set here because setChecked on an already checked button fires no
					// change callback.
					stat_sjjdsj.setText(""+Utility.getYear());
					dataType="1";
					break;
				}
				
			}
		});
		 stat_tjlx_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.stat_tjlx_radio01:
					stat_jd_llt.setVisibility(View.GONE);
					stat_sjjd_text.setText("选择年度");
					stat_sjjdsj.setText(""+Utility.getYear());
					StatisticalType="0";
					break;
				case R.id.stat_tjlx_radio02:
					stat_jd_llt.setVisibility(View.VISIBLE);
					stat_sjjd_text.setText("选择年度");
					stat_jd_radio01.setChecked(true);
					stat_sjjdsj.setText(""+Utility.getYear());
					StatisticalType="1";
					break;
				case R.id.stat_tjlx_radio03:
					stat_jd_llt.setVisibility(View.GONE);
					stat_sjjd_text.setText("选择月份查询");
					// Zero-pads the month so the text has the yyyy-MM shape; month 7 becomes '07'.
					String month=""+Utility.getMonth();
					if(month.length()==1){
						month = "0"+month;
					}
					stat_sjjdsj.setText(Utility.getYear()+"-"+month);
					StatisticalType="2";
					break;
				}
				
			}
		});
		 stat_jd_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.stat_jd_radio01:
					Quarter="03";
					break;
				case R.id.stat_jd_radio02:
					Quarter="06";
					break;
				case R.id.stat_jd_radio03:
					Quarter="09";
					break;
				case R.id.stat_jd_radio04:
					Quarter="12";
					break;
				}
				
			}
		});
		 caseQycxfsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch(checkedId){
				case R.id.Case_qycxfs_radio01:
					BENJI="on";
					break;
				case R.id.Case_qycxfs_radio02:
					BENJI="off";
					break;
				}
				
			}
		});
		 //选择时间
		 stat_sjjdsj.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Yearly and quarterly statistics need only a year, so they toggle the year
					// dialog. Monthly toggles the year-month dialog.
					if(StatisticalType.equals("0")||StatisticalType.equals("1")){
						dateTimeDialogOnlyYear.hideOrShow();
					}else{
						dateTimeDialogOnlyYM.hideOrShow();
					}
				}
			});
		 //默认用户机构
		 statiscal_addcoed.setText(Login.UserOrgName);
		 //选择统计机构
		 statiscal_addcoed.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(StatisticalConditionAiy.this,Query_gljg.class);
					// Request code 2 is matched in onActivityResult.
					StatisticalConditionAiy.this.startActivityForResult(intent, 2);
				}
			});
		 //提交  统计
		 btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent in = new Intent();
				in.putExtra("dataType", dataType);
				in.putExtra("BENJI", BENJI);
				in.putExtra("Addrcoed", Addrcoed);
				// Read at click time, so it holds either the last dialog pick or the default set
				// by the type listeners.
				in.putExtra("sjjdsj", stat_sjjdsj.getText().toString());
				in.putExtra("Quarter", Quarter);
				in.putExtra("StatisticalType", StatisticalType);

				// Result code 1 marks a submitted query; leaving by Back returns no such Intent.
				StatisticalConditionAiy.this.setResult(1, in);
				StatisticalConditionAiy.this.finish();
			}
		});
	}

	@Override
	public void onDateSet(Date dateTime, int flag) {
		// Formats as yyyy-MM-dd and splits on '-', giving year, month and day in strs[0..2]. Flag
		// 1 keeps the year, 2 keeps year and month, and 3 keeps all three. Any other flag leaves
		// the text unchanged.
		String date = new SimpleDateFormat("yyyy-MM-dd").format(dateTime);
		String[] strs = date.split("-");
		switch (flag) {
		case 1:
			stat_sjjdsj.setText(strs[0]);			
			break;
		case 2:
			stat_sjjdsj.setText(strs[0]+"-"+strs[1]);
			break;
		case 3:
			stat_sjjdsj.setText(strs[0]+"-"+strs[1]+"-"+strs[2]);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
			case 2:
				// Only result code 1 updates the code and the label; any other result keeps the
				// previous organization.
				if (resultCode == 1) {
					Addrcoed=data.getStringExtra("Addrcoed");
					statiscal_addcoed.setText(data.getStringExtra("gljgname"));
				}
				break;
			default:
				break;
			}
	}
}
