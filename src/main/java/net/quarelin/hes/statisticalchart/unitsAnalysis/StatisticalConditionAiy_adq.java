/*
 * Collects the options for a case statistics query by region and returns them to the calling
 * activity. onCreate first sets region defaults from Login.LAYER. It then wires listeners on the
 * region, condition type, statistics type and quarter radio groups, which update fields and toggle
 * the period panels. Tapping the period text opens a year or year-month dialog, and onDateSet
 * writes the pick back. Submit reads the fields at click time, packs them into an Intent with
 * result code 1 and finishes.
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
import net.quarelin.hes.mainpage.Public_ControlToo.dialog.DateTimeDialogOnlyYMD;
import net.quarelin.hes.mainpage.utils.Utility;

/**
 * @describe 案件根据条件统计
 * 
 */
public class StatisticalConditionAiy_adq extends BaseActivity implements DateTimeDialogOnlyYMD.MyOnDateSetListener{
	/**
	 * Holds the chosen period. It is both the view tapped to pick a date and the text sent as
	 * sjjdsj on submit.
	 */
	private TextView stat_sjjdsj;
	private LinearLayout stat_tjlx_llt,stat_jd_llt,stat_sjjd_llt;
	private TextView stat_sjjd_text;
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
	 * Two-digit string from stat_jd_radio, '03' through '12'. It keeps its last value when another
	 * type is chosen and is sent on every submit.
	 */
	private String Quarter="03";         //季度
	/**
	 * XZDZ, CXFW and LV are sent under those keys. Every assignment sets all three together: first
	 * the Login.LAYER check in onCreate, then the region radio group.
	 */
	private String XZDZ="";
	private String CXFW="";
	private String LV="";
	/**
	 * Both dialogs report to onDateSet on this activity. They are built with the same arguments
	 * except the fourth.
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
		setContentView(R.layout.statistical_condition_adq);
		dateTimeDialogOnlyYM = new DateTimeDialogOnlyYMD(this,StatisticalConditionAiy_adq.this,false,true,true);
		dateTimeDialogOnlyYear = new DateTimeDialogOnlyYMD(this,StatisticalConditionAiy_adq.this,false,false,true);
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
		 // Layer '1' gets the same three values as region option 01. Any other layer uses
		 // Login.ADDRID with scope '1' and level '3'. Submitting without touching the region group
		 // therefore still sends a full set.
		 if("1".equals(Login.LAYER)){
			XZDZ="43";
			CXFW="0";
			LV="2";
		 }else{
			 XZDZ=Login.ADDRID;
			 CXFW="1";
			 LV="3";
		 }
		 //地市调整
		 RadioGroup statiscal_condition_dz = (RadioGroup) findViewById(R.id.statiscal_condition_dz); 
		 statiscal_condition_dz.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Option 01 sets '43' with CXFW '0' and LV '2'. Options 02 to 15 each set a
					// four-digit code starting with '43', with CXFW '1' and LV '3'. An unlisted id
					// leaves all three unchanged.
					switch (checkedId) {
					case R.id.statiscal_condition_01:
							XZDZ="43";
							CXFW="0";
							LV="2";
						break;
					case R.id.statiscal_condition_02:
						XZDZ="4301";
						CXFW="1";
						LV="3";
						break;
					case R.id.statiscal_condition_03:
						XZDZ="4302";
						CXFW="1";
						LV="3";
						break;
					case R.id.statiscal_condition_04:
						XZDZ="4303";
						CXFW="1";
						LV="3";
						break;
					case R.id.statiscal_condition_05:
						XZDZ="4304";
						CXFW="1";
						LV="3";
						break;
					case R.id.statiscal_condition_06:
						XZDZ="4305";
						CXFW="1";
						LV="3";
						break;
					case R.id.statiscal_condition_07:
						XZDZ="4306";
						CXFW="1";
						LV="3";
						break;
					case R.id.statiscal_condition_08:
						XZDZ="4307";
						CXFW="1";
						LV="3";
						break;
					case R.id.statiscal_condition_09:
						XZDZ="4308";
						CXFW="1";
						LV="3";
						break;
					case R.id.statiscal_condition_10:
						XZDZ="4309";
						CXFW="1";
						LV="3";
						break;
					case R.id.statiscal_condition_11:
						XZDZ="4310";
						CXFW="1";
						LV="3";
						break;
					case R.id.statiscal_condition_12:
						XZDZ="4311";
						CXFW="1";
						LV="3";
						break;
					case R.id.statiscal_condition_13:
						XZDZ="4312";
						CXFW="1";
						LV="3";
						break;
					case R.id.statiscal_condition_14:
						XZDZ="4313";
						CXFW="1";
						LV="3";
						break;
					case R.id.statiscal_condition_15:
						XZDZ="4331";
						CXFW="1";
						LV="3";
						break;
					}
				}
			});
		 //添加类型监听
		 statiscal_condition_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				// Option 01 hides the type, quarter and period panels. Option 02 shows the type
				// and period panels and starts from yearly statistics.
				case R.id.statiscal_condition_type01:
					stat_tjlx_llt.setVisibility(View.GONE);
					stat_jd_llt.setVisibility(View.GONE);
					stat_sjjd_llt.setVisibility(View.GONE);
					dataType="0";
					break;
				case R.id.statiscal_condition_type02:
					// When the check changes, this runs the stat_tjlx_radio listener, which resets
					// StatisticalType to '0'.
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
					// Starts quarterly statistics from the first quarter. If the check changes,
					// the quarter listener sets Quarter to '03'.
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
		
		 //提交  统计
		 btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent in = new Intent();
				in.putExtra("dataType", dataType);
				in.putExtra("XZDZ", XZDZ);
				in.putExtra("CXFW", CXFW);
				in.putExtra("LV", LV);
				// Read at click time, so it holds the last dialog pick or the default set by the
				// type listeners.
				in.putExtra("sjjdsj", stat_sjjdsj.getText().toString());
				in.putExtra("Quarter", Quarter);
				in.putExtra("StatisticalType", StatisticalType);
				// Result code 1 marks a submitted query; leaving by Back returns no such Intent.
				StatisticalConditionAiy_adq.this.setResult(1, in);
				StatisticalConditionAiy_adq.this.finish();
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
	
}
