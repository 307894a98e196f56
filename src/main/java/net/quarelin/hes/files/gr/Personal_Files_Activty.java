/*
 * Shows and edits one person's practitioner record and reports it to the platform. When opened
 * with the Newlyadded extra "01", Data_Query fetches the record on a worker thread and posts
 * runnableUi to the handler to fill the form; otherwise only the ID number from the intent is
 * filled in. Picker fields open code lists, date pickers or the address screen, and each choice
 * stores a display label in the view and a code in a String field. On submit, the user confirms,
 * validateInfo checks the form on the main thread, and Reporting_data builds the PERSON and USER
 * JSON and sends them from a worker thread, then shows dialogs for the result.
 */
package net.quarelin.hes.files.gr;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.core.Query_Address;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息的界面
 */
public class Personal_Files_Activty extends BaseActivity implements View.OnClickListener{
	/**
	 * Request code for the address screen; onActivityResult only takes the address when the result
	 * comes back with this code and RESULT_OK.
	 */
	private static final int REQUEST_FROM_REGISTER_ADDRESS = 1;
	
	private EditText Personal_Files_Xm;//姓名
	private EditText Personal_Files_Yydz;//经营地址
	/**
	 * Shows the card type label only; the code that is sent is kept in Personal_Files_Zjlx_Str, so
	 * the two must be changed together.
	 */
	private EditText Personal_Files_Zjlx;//证件类型
	private EditText Personal_Files_Zjhm;//证件号码
	private EditText Personal_Files_xb;//性别
	private EditText Personal_Files_nl;//年龄
	private RadioButton Personal_Files_zylx_1;//从业类型 医师
	private RadioButton Personal_Files_zylx_2;//从业类型 护士
	private RadioButton Personal_Files_zylx_3;//从业类型 员士护士
	private RadioButton Personal_Files_zylx_4;//从业类型 乡村医生
	private RadioButton Personal_Files_zylx_5;//从业类型 公卫人员
	private RadioButton Personal_Files_zylx_6;//从业类型 药品
	private RadioButton Personal_Files_zylx_7;//从业类型 其他
	private EditText Personal_Files_zsbh;//执业证编号（资格证编号）
	private EditText Personal_Files_zyzszcrq;//执业证书注册日期
	private EditText Personal_Files_zyjgmc;//执业机构名称
	private EditText Personal_Files_zylb;//执业类别
	private EditText Personal_Files_ywlx;//业务类型
	private EditText Personal_Files_zyfw;//执业范围
	private EditText Personal_Files_zgzbh;//资格证编号
	private EditText Personal_Files_zyzsyxq;//执业证书有效期
	private EditText Personal_Files_gj;//国籍
	private EditText Personal_Files_fzjg;//发证机关
	private EditText Personal_Files_pxkhzs;//培训考核证书编号
	
	private LinearLayout Personal_Files_yshs;//员士护士
	private LinearLayout Personal_Files_ys;//员士
	private LinearLayout Personal_Files_hs;//护士
	private LinearLayout Personal_Files_xbln;//性别年龄
	
	private Button personal_files_btn_submit;//提交
	
	/**
	 * Codes behind the picker fields, which retrieveForm sends instead of the labels shown. They
	 * start empty, and validateInfo treats empty as not chosen for the practice type and, for card
	 * types other than 01, for sex.
	 */
	private String Personal_Files_Zjlx_Str="";
	private String Str_Personal_Files_zylx="";//从业类型
	private String Personal_Files_zylb_Str="";//执业类别字符串代码
	private String Personal_Files_ywlx_Str="";//业务类型
	private String Personal_Files_xb_Str="";//性别
	
	/**
	 * Filled from the address screen result or the loaded record; validateInfo requires address_id
	 * to be exactly 12 characters and address_code to be non-empty.
	 */
	private String address_code = "";
	private String address_id = "";
	/**
	 * Set only by runnableUi from a loaded record and sent back unchanged by retrieveForm; for a
	 * new record all three go out as empty strings.
	 */
	private String COMP_NO = "";//公卫编号
	private String GRID = "";//所属服务人员ID
	private String GJ_ID="";//平台用户ID
	
	/**
	 * Written on the Data_Query worker thread and then read by runnableUi after it is posted to
	 * the handler, so the assignment always happens before the post.
	 */
	private JSONObject jsonDwxx;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, because init finds every view by id and attaches its
		// listeners.
		setContentView(R.layout.personal_files_activty);
		initTitlebar(this, "个人信息", true);
		this.init();
		
		// Existing data is loaded only when the Newlyadded extra is "01"; a new record starts with
		// the ID number the add screen searched for.
		if("01".equals(this.getIntent().getStringExtra("Newlyadded"))){
			this.Data_Query(this.getIntent().getStringExtra("ID"));
		}else{
			Personal_Files_Zjhm.setText(this.getIntent().getStringExtra("IDCARD"));
		}
	}
	
	/**
	 * 加载数据的表现形式
	 */
    Runnable runnableUi = new Runnable() {
		@Override
		public void run() {
			// getString throws when a key is absent, so one missing key stops the filling at that
			// point and leaves every later field as it was; the catch only prints the trace.
			try {
				GRID=jsonDwxx.getString("ID");//所属服务人员ID
				GJ_ID=jsonDwxx.getString("ID_GJ");//平台用户ID
				 Personal_Files_Xm.setText(jsonDwxx.getString("COMP_NAME"));//个人姓名
				COMP_NO=jsonDwxx.getString("COMP_NO");//公卫编号
				address_code=jsonDwxx.getString("JYDZGUID");//经营地址（详细）
				address_id=jsonDwxx.getString("BUS_ADDR_CODE");//经营地址
				Personal_Files_Yydz.setText(jsonDwxx.getString("BUS_ADDR"));//经营地址 
				
				
				Personal_Files_Zjlx_Str=jsonDwxx.getString("CARD_TYPE");
		        // The card type code is turned into a label by finding its index in sfz_typem01_2
		        // and reading the same index in sfz_typem01, the same pair of arrays that
		        // Single_Option uses for this field.
		        int id = Utility.SearchStringArrayIndexWithValue(R.array.sfz_typem01_2, Personal_Files_Zjlx_Str);
		        Personal_Files_Zjlx.setText(Utility.SearchStringArrayValue(R.array.sfz_typem01, id));//证件类型
		        
		        // Card type 01 hides the sex and birthday row, the same rule Single_Option
		        // applies; for any other type the row keeps its current visibility.
		        if("01".equals(Personal_Files_Zjlx_Str)){
		        	Personal_Files_xbln.setVisibility(View.GONE);
		        }
		        
		        Personal_Files_xb_Str=jsonDwxx.getString("SEX");
		        Personal_Files_xb.setText(Utility.SearchStringArrayValue(R.array.personal_files_xb_k, Utility.SearchStringArrayIndexWithValue(R.array.personal_files_xb_v, Personal_Files_xb_Str)));//性别
		        
		        // The stored BIRTHDAY goes into the field named for age, which is also the field
		        // the date picker fills for the birthday.
		        Personal_Files_nl.setText(jsonDwxx.getString("BIRTHDAY"));//暂时是出生日期
		        Personal_Files_Zjhm.setText(jsonDwxx.getString("IDCARD"));//证件号码 
		        
		        // Maps the COMP_TYPE code to a radio button and a layout mode, for example
		        // 06980103 checks the third button and shows mode 2. Checking a button also fires
		        // the group listener, which sets the same code and mode again. An unknown code
		        // checks nothing and leaves the layout alone, but the code is still kept and sent
		        // back.
		        Str_Personal_Files_zylx=jsonDwxx.getString("COMP_TYPE");
		        if("06980101".equals(Str_Personal_Files_zylx)){
		        	Personal_Files_zylx_1.setChecked(true);
		        	Refresh_Page_Display(1);
		        }else if("06980102".equals(Str_Personal_Files_zylx)){
		        	Refresh_Page_Display(0);
		        	Personal_Files_zylx_2.setChecked(true);
		        }else if("06980103".equals(Str_Personal_Files_zylx)){
		        	Personal_Files_zylx_3.setChecked(true);
		        	Refresh_Page_Display(2);
		        }else if("06980104".equals(Str_Personal_Files_zylx)){
		        	Personal_Files_zylx_4.setChecked(true);
		        	Refresh_Page_Display(0);
		        }else if("06980105".equals(Str_Personal_Files_zylx)){
		        	Personal_Files_zylx_5.setChecked(true);
		        	Refresh_Page_Display(0);
		        }else if("099801".equals(Str_Personal_Files_zylx)){
		        	Personal_Files_zylx_6.setChecked(true);
		        	Refresh_Page_Display(0);
		        }else if("099899".equals(Str_Personal_Files_zylx)){
		        	Personal_Files_zylx_7.setChecked(true);
		        	Refresh_Page_Display(0);
		        }
		        // These fields are filled whatever the practice type is, but retrieveForm sends
		        // only the ones that belong to the selected type.
		        Personal_Files_zsbh.setText(jsonDwxx.getString("PRACTISE_LICENSE"));//执业证编号
		        Personal_Files_zyzszcrq.setText(jsonDwxx.getString("PRACTISE_LICE_ISSU_DATE"));//执业证书注册日期
		        Personal_Files_zyjgmc.setText(jsonDwxx.getString("PRACTISE_ORG_NAME"));//执业机构名称
		        
		        // The practice category and the business type use the same index pairing as the
		        // card type: the code's index in the _v array picks the label in the _k array.
		        Personal_Files_zylb_Str=jsonDwxx.getString("PARCTICE_LEVEL");//执业类别
		        Personal_Files_zylb.setText(Utility.SearchStringArrayValue(R.array.personal_files_zylb_k, Utility.SearchStringArrayIndexWithValue(R.array.personal_files_zylb_v, Personal_Files_zylb_Str)));//执业类别
		        
		        Personal_Files_ywlx_Str=jsonDwxx.getString("BUSINESS_NAME");//业务类型
		        Personal_Files_ywlx.setText(Utility.SearchStringArrayValue(R.array.personal_files_ywlx_k, Utility.SearchStringArrayIndexWithValue(R.array.personal_files_ywlx_v, Personal_Files_ywlx_Str)));//业务类型

		        Personal_Files_zyfw.setText(jsonDwxx.getString("PRACTISE_SCOPE"));//执业范围
		        Personal_Files_zgzbh.setText(jsonDwxx.getString("QUALIFICATION_LICENSE"));//资格证编号
		        Personal_Files_zyzsyxq.setText(jsonDwxx.getString("PRACTISE_LICENSE_VALID"));//执业证书有效期
		        Personal_Files_gj.setText(jsonDwxx.getString("COUNTRY"));//国籍
		        Personal_Files_fzjg.setText(jsonDwxx.getString("PUT_ORGANNAME"));//发证机关 
		        Personal_Files_pxkhzs.setText(jsonDwxx.getString("TRAINING_LICENSE"));//培训考核证书编号
		        
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	};
	
	
	private void init(){
		Personal_Files_Xm=(EditText)findViewById(R.id.personal_files_xm);//姓名
		
		Personal_Files_Yydz=(EditText)findViewById(R.id.personal_files_yydz);//经营地址
		Personal_Files_Yydz.setOnClickListener(this);
		// Picker fields accept no typing and take no focus, so a tap goes straight to onClick and
		// their text changes only through a picker.
		Personal_Files_Yydz.setInputType(InputType.TYPE_NULL);
		Personal_Files_Yydz.setFocusable(false);
		
		Personal_Files_Zjlx=(EditText)findViewById(R.id.personal_files_zjlx);//证件类型
		Personal_Files_Zjlx.setOnClickListener(this);
		Personal_Files_Zjlx.setInputType(InputType.TYPE_NULL);
		Personal_Files_Zjlx.setFocusable(false);
		
		// The ID number stays an ordinary typed field; for card type 01 the sex and birthday are
		// taken from it when the form is sent.
		Personal_Files_Zjhm=(EditText)findViewById(R.id.personal_files_zjhm);//证件号码
		
		Personal_Files_xb=(EditText)findViewById(R.id.personal_files_xb);//性别
		Personal_Files_xb.setOnClickListener(this);
		Personal_Files_xb.setInputType(InputType.TYPE_NULL);
		Personal_Files_xb.setFocusable(false);
		
		Personal_Files_nl=(EditText)findViewById(R.id.personal_files_nl);//年龄
		Personal_Files_nl.setOnClickListener(this);
		Personal_Files_nl.setInputType(InputType.TYPE_NULL);
		Personal_Files_nl.setFocusable(false);
		
		personal_files_btn_submit=(Button)findViewById(R.id.personal_files_btn_submit);//提交
		// Submitting first asks for confirmation, then runs validateInfo on the main thread, and
		// only when that passes posts Reporting_data to the handler.
		personal_files_btn_submit.setOnClickListener(new View.OnClickListener(){//提交信息
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(Personal_Files_Activty.this)
				.setTitle("您确定要上报个人信息吗")
				.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if(validateInfo()){
							handler.post(Reporting_data);
						}
						
					}
				}).setNegativeButton(getResources().getString(R.string.no), null).show();
			}
		});
		
		RadioGroup rogFilesZylx=(RadioGroup)findViewById(R.id.personal_files_radg);//执业类型
		
		Personal_Files_zylx_1=(RadioButton)findViewById(R.id.personal_files_zylx_1);
		Personal_Files_zylx_2=(RadioButton)findViewById(R.id.personal_files_zylx_2);
		Personal_Files_zylx_3=(RadioButton)findViewById(R.id.personal_files_zylx_3);
		Personal_Files_zylx_4=(RadioButton)findViewById(R.id.personal_files_zylx_4);
		Personal_Files_zylx_5=(RadioButton)findViewById(R.id.personal_files_zylx_5);
		Personal_Files_zylx_6=(RadioButton)findViewById(R.id.personal_files_zylx_6);
		Personal_Files_zylx_7=(RadioButton)findViewById(R.id.personal_files_zylx_7);
		
		Personal_Files_zsbh=(EditText)findViewById(R.id.personal_files_zsbh);//证书编号
		
		Personal_Files_zyzszcrq=(EditText)findViewById(R.id.personal_files_zyzszcrq);//执业证书注册日期
		Personal_Files_zyzszcrq.setOnClickListener(this);
		Personal_Files_zyzszcrq.setInputType(InputType.TYPE_NULL);
		Personal_Files_zyzszcrq.setFocusable(false);
		
		Personal_Files_zyjgmc=(EditText)findViewById(R.id.personal_files_zyjgmc);//执业机构名称
		
		Personal_Files_zylb=(EditText)findViewById(R.id.personal_files_zylb);//执业类别
		Personal_Files_zylb.setOnClickListener(this);
		Personal_Files_zylb.setInputType(InputType.TYPE_NULL);
		Personal_Files_zylb.setFocusable(false);
		
		Personal_Files_ywlx=(EditText)findViewById(R.id.personal_files_ywlx);//业务类型
		Personal_Files_ywlx.setOnClickListener(this);
		Personal_Files_ywlx.setInputType(InputType.TYPE_NULL);
		Personal_Files_ywlx.setFocusable(false);
		
		Personal_Files_zyfw=(EditText)findViewById(R.id.personal_files_zyfw);//执业范围
		Personal_Files_zgzbh=(EditText)findViewById(R.id.personal_files_zgzbh);//资格证编号
		
		Personal_Files_zyzsyxq=(EditText)findViewById(R.id.personal_files_zyzsyxq);//执业证书有效期
		Personal_Files_zyzsyxq.setOnClickListener(this);
		Personal_Files_zyzsyxq.setInputType(InputType.TYPE_NULL);
		Personal_Files_zyzsyxq.setFocusable(false);
		
		Personal_Files_gj=(EditText)findViewById(R.id.personal_files_gj);//国籍
		Personal_Files_fzjg=(EditText)findViewById(R.id.personal_files_fzjg);//发证机关
		Personal_Files_pxkhzs=(EditText)findViewById(R.id.personal_files_pxkhzs);//培训考核证书编号
		
		Personal_Files_yshs = (LinearLayout)findViewById(R.id.personal_files_yshs);
		Personal_Files_ys=(LinearLayout)findViewById(R.id.personal_files_ys);
		Personal_Files_hs=(LinearLayout)findViewById(R.id.personal_files_hs);
		Personal_Files_xbln=(LinearLayout)findViewById(R.id.personal_files_xbln);
		
		//从业类型按下处理事件
		rogFilesZylx.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each button sets its COMP_TYPE code and a layout mode: 1 for the first button, 2
				// for the third, and 0 for all the others, matching the mapping in runnableUi.
				switch(checkedId){
				case R.id.personal_files_zylx_1:
					Str_Personal_Files_zylx="06980101";//执业类型代码
					Refresh_Page_Display(1);
					break;
				case R.id.personal_files_zylx_2:
					Str_Personal_Files_zylx="06980102";//执业类型代码
					Refresh_Page_Display(0);
					break;
				case R.id.personal_files_zylx_3:
					Str_Personal_Files_zylx="06980103";//执业类型代码
					Refresh_Page_Display(2);
					break;
				case R.id.personal_files_zylx_4:
					Str_Personal_Files_zylx="06980104";//执业类型代码
					Refresh_Page_Display(0);
					break;
				case R.id.personal_files_zylx_5:
					Str_Personal_Files_zylx="06980105";//执业类型代码
					Refresh_Page_Display(0);
					break;
					
				case R.id.personal_files_zylx_6:
					Str_Personal_Files_zylx="099801";//执业类型代码
					Refresh_Page_Display(0);
					break;
				case R.id.personal_files_zylx_7:
					Str_Personal_Files_zylx="099899";//执业类型代码
					Refresh_Page_Display(0);
					break;
				}
				
			}
		});

	}

	/**
	 * 处理重复的响应事件
	 */
	@Override
	public void onClick(View v) {
		// One listener serves all picker fields and dispatches on the view id. The second argument
		// to Single_Option selects which code field receives the choice.
		if(v.getId()==R.id.personal_files_yydz){//经营地地址
			Intent atintent = new Intent();
			atintent.setClass(this, Query_Address.class);
			startActivityForResult(atintent, REQUEST_FROM_REGISTER_ADDRESS);
		}else if(v.getId()==R.id.personal_files_zjlx){//证件类型
			Single_Option(Personal_Files_Zjlx,"01",getResources().getStringArray(R.array.sfz_typem01),getResources().getStringArray(R.array.sfz_typem01_2));
		}else if(v.getId()==R.id.personal_files_zyzszcrq){//日期
			MmDdmm(Personal_Files_zyzszcrq);
		}else if(v.getId()==R.id.personal_files_zylb){//执业类别
			Single_Option(Personal_Files_zylb,"02",getResources().getStringArray(R.array.personal_files_zylb_k),getResources().getStringArray(R.array.personal_files_zylb_v));
		}else if(v.getId()==R.id.personal_files_ywlx){//业务类型
			Single_Option(Personal_Files_ywlx,"03",getResources().getStringArray(R.array.personal_files_ywlx_k),getResources().getStringArray(R.array.personal_files_ywlx_v));
		}else if(v.getId()==R.id.personal_files_zyzsyxq){//执业证书有效期
			MmDdmm(Personal_Files_zyzsyxq);
		}else if(v.getId()==R.id.personal_files_xb){//性别
			Single_Option(Personal_Files_xb,"04",getResources().getStringArray(R.array.personal_files_xb_k),getResources().getStringArray(R.array.personal_files_xb_v));
		}else if(v.getId()==R.id.personal_files_nl){//出生日期
			MmDdmm(Personal_Files_nl);
		}
	}
	/**
	 * 返回事件当选择跳转页面时使用
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On a cancelled or other result nothing changes. On success the label, the id and the
		// code are all replaced together so they stay consistent.
		if (requestCode == REQUEST_FROM_REGISTER_ADDRESS && resultCode == RESULT_OK) {///经营地地址
			Personal_Files_Yydz.setText(data.getStringExtra("address_detail"));//经营地址
			address_id=data.getStringExtra("address_id");
			address_code=data.getStringExtra("address_code");
		}
	}
	/**
	 * 根据从业类型判断页面的显示与隐藏
	 * @param str_page_control 控制页面显示代码
	 */
	private void Refresh_Page_Display(int str_page_control){
		// Mode 1 shows the yshs and ys sections and hides hs; mode 2 shows yshs and hs and hides
		// ys; any other value, for example 0, hides all three. The default label sits between the
		// cases but is still used only when no case matches.
		switch(str_page_control){
			case 1:
				Personal_Files_yshs.setVisibility(View.VISIBLE);
				Personal_Files_ys.setVisibility(View.VISIBLE);
				Personal_Files_hs.setVisibility(View.GONE);
				break;
			default://其他
				Personal_Files_yshs.setVisibility(View.GONE);
				Personal_Files_ys.setVisibility(View.GONE);
				Personal_Files_hs.setVisibility(View.GONE);
				break;
			case 2://员士和护士
				Personal_Files_yshs.setVisibility(View.VISIBLE);
				Personal_Files_ys.setVisibility(View.GONE);
				Personal_Files_hs.setVisibility(View.VISIBLE);
				break;
		}
	}
	/**
	 * 弹窗日期选择时间
	 * @param edittext
	 */
	private void MmDdmm(EditText edittext){
		
		// The picker opens on today's date.
		Calendar c = Calendar.getInstance( );
		
		final EditText _edittext=edittext;
		DatePickerDialog dialog = new DatePickerDialog(this,
			new DatePickerDialog.OnDateSetListener(){
				@Override
				public void onDateSet(DatePicker dp, int year,
						int month, int dayOfMonth) {
					// DatePicker months count from 0, so 1 is added and values under 10 are
					// zero-padded; month index 8 with day 7 gives "-09-07" after the year.
					_edittext.setText(""
							+ year
							+ "-"
							+ ((month + 1) > 9 ? (month + 1)
									: ("0" + (month + 1)))
							+ "-"
							+ (dayOfMonth > 9 ? dayOfMonth
									: ("0" + dayOfMonth)));
				}
			}, 
			c.get(Calendar.YEAR), 
			c.get(Calendar.MONTH), 
			c.get(Calendar.DAY_OF_MONTH)
		);
		// The second button clears the field, so a date that was picked can be removed;
		// validateInfo treats an empty birthday as missing for card types other than 01.
		dialog.setButton2("清空", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
			_edittext.setText("");
                }
            });
		dialog.show();
	
	}
	/**
	 * 弹出单选相应类型的代码
	 */
	private void Single_Option(EditText editText,String Str_project,String[] strings,final String[] strings_coed){
		// Copies into final locals so the anonymous listener can use them.
		final EditText _editText=editText;
		final String _Str_project=Str_project;//用于判断
		final String[] _editText_str=strings;
		
		new AlertDialog.Builder(this)  
		.setCancelable(true)
		.setItems(strings,  new DialogInterface.OnClickListener() {  
		public void onClick(DialogInterface dialog, int which) {  
			// which is the index of the tapped label, and the same index is read from the code
			// array, so both arrays must have the same length and order.
			_editText.setText(_editText_str[which]);
			// "01" is the card type (which also toggles the sex and birthday row), "02" the
			// practice category, "03" the business type and "04" the sex; any other value only
			// sets the label.
			if("01".equals(_Str_project)){//证件类型	
				Personal_Files_Zjlx_Str=strings_coed[which];         
		        // Card type 01 hides the row, because for that type retrieveForm derives sex and
		        // birthday from the ID number; any other type shows it.
		        if(Personal_Files_Zjlx_Str.equals("01")){
		        	 Personal_Files_xbln.setVisibility(View.GONE);//性别年龄
		        }else{
		        	 Personal_Files_xbln.setVisibility(View.VISIBLE);//性别年龄
		        }
			}else if("02".equals(_Str_project)){//执业类别
				Personal_Files_zylb_Str=strings_coed[which];//执业类别代码  
			}else if("03".equals(_Str_project)){//业务类型
				Personal_Files_ywlx_Str=strings_coed[which];//业务类型代码  
			}else if("04".equals(_Str_project)){//性别
				Personal_Files_xb_Str=strings_coed[which];
			}
			
			dialog.dismiss();  
			} 
		})

		.show();  
	}
	/**
	 * 报送数据的封装
	 * @return
	 * @throws JSONException
	 */
	public String retrieveForm() throws JSONException {
		// Builds the PERSON payload from the current views and code fields; typed text goes
		// through MethodEmptying, so null becomes "" and other text is trimmed.
		JSONObject obj = new JSONObject();
		obj.put("ID", GRID);//所属义诊服务人员ID
		obj.put("ID_GJ", GJ_ID);//平台用户ID
		obj.put("COMP_NAME", MethodEmptying(Personal_Files_Xm.getText().toString()));//个人姓名
		obj.put("BUS_ADDR_CODE", address_id);//经营地址
		obj.put("JYDZGUID", address_code);//经营地址（详细）
		obj.put("BUS_ADDR", MethodEmptying(Personal_Files_Yydz.getText().toString()));//经营地址
		obj.put("CARD_TYPE", Personal_Files_Zjlx_Str);//证件类型
		obj.put("IDCARD", MethodEmptying(Personal_Files_Zjhm.getText().toString()));//证件号码
		obj.put("COMP_TYPE", Str_Personal_Files_zylx);//单位（个人）类型
		obj.put("COMP_NO", COMP_NO);//公卫编号
		// For card type 01 the sex and birthday come from the ID number: SexisMan true gives "0",
		// false gives "1", and the sex and birthday fields on screen are ignored. For other types
		// the chosen sex code and the birthday text are sent.
		if("01".equals(Personal_Files_Zjlx_Str)){//身份证
	        if(Utility.SexisMan(MethodEmptying(Personal_Files_Zjhm.getText().toString()))){//当性别为男
	        	obj.put("SEX", "0");
	        }else{
	        	obj.put("SEX", "1");
	        }
	        obj.put("BIRTHDAY",Utility.getBirthday(MethodEmptying(Personal_Files_Zjhm.getText().toString())));
		}else{
			obj.put("SEX", Personal_Files_xb_Str);
			obj.put("BIRTHDAY",MethodEmptying(Personal_Files_nl.getText().toString()));//出生日期  暂时设置为年龄
		}
		
		// Practice fields depend on COMP_TYPE. 06980101 sends licence, date, organisation,
		// category, business type, scope and qualification, with validity and country blank.
		// 06980103 sends licence, date, organisation, validity and country, with the rest blank.
		// Any other type sends all nine keys as empty strings, so text left in hidden sections is
		// never sent.
		if("06980101".equals(Str_Personal_Files_zylx)){
			obj.put("PRACTISE_LICENSE",MethodEmptying(Personal_Files_zsbh.getText().toString()));//执业证编号
			obj.put("PRACTISE_LICE_ISSU_DATE",MethodEmptying(Personal_Files_zyzszcrq.getText().toString()));//执业证书注册日期
			obj.put("PRACTISE_ORG_NAME",MethodEmptying(Personal_Files_zyjgmc.getText().toString()));//执业机构名称
			obj.put("PARCTICE_LEVEL",Personal_Files_zylb_Str);//执业类别
			obj.put("BUSINESS_NAME",Personal_Files_ywlx_Str);//业务类型
			obj.put("PRACTISE_SCOPE",MethodEmptying(Personal_Files_zyfw.getText().toString()));//执业范围
			obj.put("QUALIFICATION_LICENSE",MethodEmptying(Personal_Files_zgzbh.getText().toString()));//资格证书编号
			obj.put("PRACTISE_LICENSE_VALID", "");//执业证书有效期
			obj.put("COUNTRY", "");//国籍
		}else if("06980103".equals(Str_Personal_Files_zylx)){//员士护士
			obj.put("PRACTISE_LICENSE",MethodEmptying(Personal_Files_zsbh.getText().toString()));//执业证编号
			obj.put("PRACTISE_LICE_ISSU_DATE",MethodEmptying(Personal_Files_zyzszcrq.getText().toString()));//执业证书注册日期
			obj.put("PRACTISE_ORG_NAME",MethodEmptying(Personal_Files_zyjgmc.getText().toString()));//执业机构名称
			obj.put("PARCTICE_LEVEL","");//执业类别
			obj.put("BUSINESS_NAME","");//业务类型
			obj.put("PRACTISE_SCOPE","");//执业范围类型
			obj.put("QUALIFICATION_LICENSE","");//资格证书编号
			obj.put("PRACTISE_LICENSE_VALID", MethodEmptying(Personal_Files_zyzsyxq.getText().toString()));//执业证书有效期
			obj.put("COUNTRY", MethodEmptying(Personal_Files_gj.getText().toString()));//国籍
		}else{
			obj.put("PRACTISE_LICENSE","");//执业证编号
			obj.put("PRACTISE_LICE_ISSU_DATE","");//执业证书注册日期
			obj.put("PRACTISE_ORG_NAME","");//执业机构名称
			obj.put("PARCTICE_LEVEL","");//执业类别
			obj.put("BUSINESS_NAME","");//业务类型
			obj.put("PRACTISE_SCOPE","");//执业范围类型
			obj.put("QUALIFICATION_LICENSE","");//资格证书编号
			obj.put("PRACTISE_LICENSE_VALID", "");//执业证书有效期
			obj.put("COUNTRY", "");//国籍
		}
		
		
		// The issuing authority and the training certificate are sent for every practice type.
		obj.put("PUT_ORGANNAME", MethodEmptying(Personal_Files_fzjg.getText().toString()));//发证机关
		obj.put("TRAINING_LICENSE", MethodEmptying(Personal_Files_pxkhzs.getText().toString()));//培训考核证书编号
		// A JSONException from put is not caught here; it reaches Reporting_data, whose catch
		// shows the failure message.
		return obj.toString();
		
	}
	/**
	 *用户所属机构封装
	 */
	private String user_selstion() {
		// Builds the USER payload from the static Login fields. A JSONException is only printed,
		// and the JSON built up to that point is still returned.
		JSONObject json = new JSONObject();
		try {
			json.put("ORGCODE", Login.GLJGCODE);// 送检单位代码
			json.put("GUID_SHENG", Login.GUID_SHENG);// （省guid）
			json.put("C_IDS", Login.C_IDS);
			json.put("ADDRINFO", Login.ADDRINFO);
			json.put("ADDRCODE", Login.ADDRID);//用户地址ID
			json.put("ID", Login.UserId);// 用户ID
			json.put("USERNAME", Login.UserName);// 用户登录名
			json.put("ORGID", Login.UserOrgId);// 用户所属组编码
			json.put("ORGNAME", Login.UserOrgName);// 用户所属组名
			json.put("USERFULLNAME", Login.FullUserName);// 用户中文名字
			json.put("GUID", Login.UserAddressCode);// 用户地址编码
			json.put("DWFZR", Login.DWFZR);
			json.put("LEVEL", Login.LAYER);// 提交到省平台层
			json.put("GJ_USERID", Login.GJ_USERID);//提交到省平台为用户分配的ID
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	/**
	 * 提交按钮的处理事件
	 */
    Runnable Reporting_data = new Runnable() {
		@Override
		public void run() {
			// The waiting dialog is shown on the handler's thread before the worker starts; the
			// worker's finally block closes it on every path.
			PopupWaitingDialog();
			new Thread(){
				public void run(){
					 // Looper.prepare lets this worker thread build and show AlertDialogs;
					 // Looper.loop at the end keeps the thread alive while such a dialog is
					 // open, and answering the dialog ends the loop.
					 Looper.prepare();
				     Message msg = new Message();
				     boolean dialogShown = false;
					try {
						// The body is form-encoded: PERSON and USER are each URL-encoded as UTF-8.
						String valu="PERSON="+URLEncoder.encode(retrieveForm(),"UTF-8")+"&USER="+URLEncoder.encode(user_selstion(),"UTF-8");
						String jsonString = DataService.InvokeGJ("r1/mobile/PERSON_SB?",valu);
						
						// The response CODE decides the path: "000" means success, "998" means
						// field validation errors with V_ keys, and anything else is reported as
						// failure.
						final JSONObject object = new JSONObject(jsonString);
						// The success dialog cannot be cancelled; its button sets RESULT_CANCELED
						// with an empty intent, finishes the activity and quits this thread's
						// looper so the thread can end.
						if("000".equals(object.getString("CODE"))){
							new AlertDialog.Builder(Personal_Files_Activty.this)
				            .setTitle("信息上报成功")
				            .setCancelable(false)
				            .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int which) {
				                	Intent intent = new Intent();
									Personal_Files_Activty.this.setResult(RESULT_CANCELED, intent);
									Personal_Files_Activty.this.finish();
									dialog.dismiss();
									Looper.myLooper().quit();
				                }
				            })
				            .setNegativeButton(null,null).show();
							dialogShown = true;
						}else if("998".equals(object.getString("CODE"))){
							// When V_RESULT is empty, no dialog is shown and no message is sent,
							// and because dialogShown stays false the thread simply ends.
							if (Utility.isNotNull(object.getString("V_RESULT"))) {
								Iterator<String> it = object.keys();
								StringBuilder strBuilder = new StringBuilder();
								int i = 1;
								while (it.hasNext()) {
									String feild = it.next();
									// indexOf equal to 0 means the key starts with "V_". Each such
									// key except V_RESULT becomes a numbered line; two keys give
									// "1、first\n2、second", in the order object.keys() returns
									// them.
									if (feild.indexOf("V_") == 0&& !"V_RESULT".equals(feild)) {
										String v_str = "" + object.getString(feild);
										strBuilder.append(i).append("、").append(v_str).append("\n");
										i++;
									}
								}

								new AlertDialog.Builder(Personal_Files_Activty.this)
										.setTitle("字段验证不通过，请核实以下数据")
										.setMessage(strBuilder.toString())
										.setCancelable(false)
										.setPositiveButton(getResources().getString(R.string.yes),new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,int which) {
														dialog.dismiss();
														Looper.myLooper().quit();
														
													}
												}).setNegativeButton(null, null)
										.show();
								dialogShown = true;
						}
							
						}else{
							// For any other CODE, a runnable posted to the handler sends a message
							// whose obj is the report failure text.
							handler.post(new Runnable(){
					    		@Override
					    		public void run() {
					    			Message msg = new Message();
									msg.obj = getResources().getString(R.string.report_no_success);
									handler.sendMessage(msg);
					    		}
							});
						}
					} catch (Exception e) {
						// Any exception, such as encoding, the network call, parsing, or a missing
						// CODE or V_RESULT, ends in the same failure text sent to the handler.
						msg.obj = getResources().getString(R.string.report_no_success);
					    handler.sendMessage(msg);
						e.printStackTrace();
					}finally{
						// Runs before any result dialog is answered, so the waiting dialog is
						// closed whether or not a result dialog follows.
						if (M00_AlertDialog.isShowing()) {
							M00_AlertDialog.dismiss();
							}
					}
					// The loop runs only while a result dialog is waiting; its button's quit call
					// ends the loop and lets the thread finish.
					if (dialogShown) {
						Looper.loop();
					}
					
				}
			}.start();
		}
	};
	/**
	 * 用于根据个人信息查询
	 * @param gj_id 个人ID
	 */
	private void Data_Query(final String gj_id){
		// Fetches one record by its ID on a worker thread; CODE "000" fills the form through
		// runnableUi, while any other code or any exception sends the error14 text instead.
		PopupWaitingDialog();//显示加载图卡
    	new Thread(){
    		public void run(){
    			Looper.prepare();
    		    Message msg = new Message();
    			try {
    				// The ID is appended as "ID=" plus the raw value, without URL encoding.
    				String jsonString = DataService.InvokeGJ("r1/mobile/PERSON_GET?", "ID="+gj_id);
    				jsonDwxx = new JSONObject(jsonString);
    				if("000".equals(jsonDwxx.getString("CODE"))){
    					handler.post(runnableUi);
    				}else{//未上报报错提示
						handler.post(new Runnable(){
				    		@Override
				    		public void run() {
				    			Message msg = new Message();
								msg.obj = getResources().getString(R.string.error14);
								handler.sendMessage(msg);
				    		}
						});
					}
    			} catch (Exception e) {
    				msg.obj = getResources().getString(R.string.error14);
				    handler.sendMessage(msg);
    				e.printStackTrace();
    			}finally{
    				if (M00_AlertDialog.isShowing()) {
    					M00_AlertDialog.dismiss();
    				} 
    				
    			}
    		    Looper.myLooper().quit();
    		    Looper.loop();
    		}
    	}.start();
	}
    /**
     * 文本框为空时并去空格的方法
     * @return
     */
    private String MethodEmptying(String srt){
    	// Trims text that Utility.isNotNull accepts and returns "" otherwise, so " abc " becomes
    	// "abc" and null becomes "".
    	if(Utility.isNotNull(srt)){
    		srt=srt.trim();
    	}else{
    		srt="";
    	}
    	return srt;
    }
    /**
     * 验证信息
     * @return
     */
	public boolean validateInfo() {
		// Checks run in this order; the first one that fails shows its toast and returns false, so
		// only one problem is reported at a time. The name check compares the raw text, so only a
		// completely empty field fails.
		if ("".equals(Personal_Files_Xm.getText().toString())) {
			Toast.makeText(this, "姓名不得为空", Toast.LENGTH_LONG).show();
			return false;
		}
		if ("".equals(Personal_Files_Yydz.getText().toString())) {
			Toast.makeText(this, "经营地址不得为空", Toast.LENGTH_LONG).show();
			return false;
		}
		// address_code is set only by the address screen or a loaded record, so a typed-looking
		// label without a picked address still fails here.
		if ("".equals(address_code)) {
			Toast.makeText(this, "经营地址不得为空", Toast.LENGTH_LONG).show();
			return false;
		}
		if ("".equals(Str_Personal_Files_zylx)) {
			Toast.makeText(this, "从业类型不得不填写", Toast.LENGTH_LONG).show();
			return false;
		}
		// The address id must be exactly 12 characters long; for example, a 9-character id fails
		// with the community-level message.
		if (address_id.length()!=12) {
			Toast.makeText(this, "经营地址需要落地社区（村）", Toast.LENGTH_LONG).show();
			return false;
		}
		if ("".equals(Personal_Files_Zjlx.getText().toString())) {//证件类型
			Toast.makeText(this, this.getResources().getString(R.string.t07error12_6), Toast.LENGTH_LONG).show();
			return false;
		}
		// For card types other than 01, the ID number, the sex code and the birthday must all be
		// filled. For 01, the number is checked by CardIdValidate instead, where an empty result
		// means it passed and any other text is shown to the user.
		if(!"01".equals(Personal_Files_Zjlx_Str)){//非身份证
			if ("".equals(Personal_Files_Zjhm.getText().toString())) {//证件号码
				Toast.makeText(this, this.getResources().getString(R.string.t07error12_2), Toast.LENGTH_LONG).show();
				return false;
			}
			if ("".equals(Personal_Files_xb_Str)) {//性别
				Toast.makeText(this, "性别不得为空", Toast.LENGTH_LONG).show();
				return false;
			}
			if ("".equals(Personal_Files_nl.getText().toString())) {//出生日期
				Toast.makeText(this, "出生日期不得为空", Toast.LENGTH_LONG).show();
				return false;
			}
		}
		
		
		
		//如果证件类型为01身份证
		if("01".equals(Personal_Files_Zjlx_Str)){
			String result = Utility.CardIdValidate(Personal_Files_Zjhm.getText().toString().trim());
			if (!result.equals("")) {
				Toast.makeText(this, result,Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		
		//填写的信息受限
		if(!"1".equals(Login.LAYER) && !Login.C_IDS.contains(address_code)){
			Toast.makeText(this,getResources().getString(R.string.t07error28), Toast.LENGTH_LONG).show();
			return false;
		}
		

		return true;
	}
	/**
	 * 校验时间
	 * @param DATE1
	 * @param DATE2
	 * @return
	 */
	public boolean compareDate(String DATE1, String DATE2) {
		// Parses both strings as yyyy-MM-dd and returns true when DATE1 is the same day as DATE2
		// or later; two equal strings give true, and a string that cannot be parsed gives false.
		boolean va=false;
	    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	    try {
	        Date dt1 = df.parse(DATE1);
	        Date dt2 = df.parse(DATE2);
	        if (dt1.getTime() >= dt2.getTime()) {
	        	va= true;
	        } else{
	        	va= false;
	        } 
	    } catch (ParseException e) {
	        e.printStackTrace();
	    }
	    return va;
	  }
	
}
