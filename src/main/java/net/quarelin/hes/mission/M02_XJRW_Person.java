/*
 * Lets the user look people up through the USER_PAGING web service, either by full name or by
 * account number, and return the ones they check to the calling activity. The radio group sets the
 * query mode. The query button or a pull refresh runs RefreshListPerson on a worker thread, which
 * replaces dataArray and the list adapter with one page of rows. Row taps toggle MyAdapter's
 * shared selection map by list position. The confirm button reads that map against dataArray,
 * returns the chosen rows as a JSON array string under "result" and finishes with RESULT_OK.
 */
package net.quarelin.hes.mission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.bean.ViewHolder;
import net.quarelin.hes.core.MyAdapter;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class M02_XJRW_Person extends BaseActivity{
	private EditText txt_person;
	private RadioButton rdo_name,rdo_account;
	private MyAdapter mAdapter;
	/**
	 * state is "0" when searching by name and "1" when searching by account; a name search sends
	 * the text as USERFULLNAME, an account search as both USERNAME and USERFULLNAME. ryxx holds the
	 * ids passed in under "userid".
	 */
	private String state = "0",ryxx;
	/**
	 * Raw JSON rows of the page last loaded, written by the worker thread; list positions index
	 * straight into it for both tapping and confirming.
	 */
	private JSONArray dataArray;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m02_xjrw_person);
		//顶部标题
		initTitlebar(this, getString(R.string.person_title), false);
		
		RadioGroup rdg_xjrw_querydetail = (RadioGroup) findViewById(R.id.rdg_xcjd_querydetail_person);
		rdo_name = (RadioButton) findViewById(R.id.rdo_person_1);
		rdo_account = (RadioButton) findViewById(R.id.rdo_person_2);
		txt_person = (EditText) findViewById(R.id.txt_xcjd_querydetail_person);
		//查询
		Button btn_query = (Button) findViewById(R.id.btn_xcjd_querydetail_person);
		//确定按钮
		Button btn_person_add = (Button) findViewById(R.id.btn_person_add);
		//下拉刷新列表ListView
		ListView lstView = (ListView) findViewById(R.id.app_lst_view);
		
		//接收上个Activity的参数值
		ryxx = getIntent().getStringExtra("userid");
		// Switching mode changes the hint, switches the keyboard to digits for accounts and sets
		// state, then clears the text so a name typed in one mode is not sent as an account.
		rdg_xjrw_querydetail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rdo_person_1:	
					txt_person.setHint(getString(R.string.xbryxm_hint));
					txt_person.setInputType( InputType.TYPE_CLASS_TEXT);
					state = "0";
					break;
				case R.id.rdo_person_2:
					txt_person.setHint(getString(R.string.xbryzh_hint));
					txt_person.setInputType( InputType.TYPE_CLASS_NUMBER);
					state = "1";
					break;
				default:
					break;
				}
				txt_person.setText("");
			}
		});
		lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			//点击条目
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// content3 of the row's ViewHolder holds the row's ID, and chkSelected is its
				// checkbox.
				ViewHolder holder = (ViewHolder) view.getTag();
				try {
					// A row with an empty GJ_USERID cannot be picked, and neither can one whose ID
					// text appears anywhere in ryxx, since contains is a substring test on the
					// whole string.
					if(!Utility.isNotNull(dataArray.getJSONObject(position).getString("GJ_USERID"))){
						Toast.makeText(M02_XJRW_Person.this, R.string.error13_5, Toast.LENGTH_LONG).show();
					}else if(ryxx.contains(holder.content3.getText().toString())){
						Toast.makeText(M02_XJRW_Person.this, R.string.error13_3, Toast.LENGTH_LONG).show();
					}else{
						holder.chkSelected.toggle(); 
						// The checked state is stored under the list position so the confirm
						// button can map it back to the same index of dataArray.
						MyAdapter.getIsSelected().put(position, holder.chkSelected.isChecked()); 
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		btn_query.setOnClickListener(new View.OnClickListener() {
			//查询按钮事件
			public void onClick(View v) {
				// A name search needs non-blank text, and an account search needs at least 7
				// characters after trimming, so "123456" is refused and "1234567" goes through.
				if(rdo_name.isChecked()&&txt_person.getText().toString().trim().isEmpty()){
					Toast.makeText(M02_XJRW_Person.this, getString(R.string.error12_1), Toast.LENGTH_LONG).show();
				}else if(rdo_account.isChecked()&&txt_person.getText().toString().trim().length()<7){
					Toast.makeText(M02_XJRW_Person.this, getString(R.string.error12), Toast.LENGTH_LONG).show();
				}else{
					//关闭键盘
					InputMethodManager inputMethodManager =(InputMethodManager)Objects.requireNonNull(getSystemService(Context.INPUT_METHOD_SERVICE));
					inputMethodManager.hideSoftInputFromWindow(Objects.requireNonNull(M02_XJRW_Person.this.getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					// Only reached after validation passes and the keyboard is hidden.
					RefreshListPerson();
				}
			}
		});
		btn_person_add.setOnClickListener(new View.OnClickListener() {
			@Override
			//点击确定按钮，返回选中人员
			public void onClick(View v) {
				//得到选中条目状态
				SparseBooleanArray states = MyAdapter.getIsSelected();
				JSONArray persons = new JSONArray();
			     try {
					// The selection map is keyed by list position; each selected key picks the row
					// of dataArray at that position, so the map must refer to the page now loaded.
					for(int i = 0;i<states.size();i++){
						if(states.valueAt(i)){
							JSONObject json_item = dataArray.getJSONObject(states.keyAt(i));
							persons.put(json_item);
						}
					}
					// With nothing checked, a prompt is shown and the screen stays open.
					if(persons.length()==0){
						Toast.makeText(M02_XJRW_Person.this, R.string.rcjd_cyry, Toast.LENGTH_LONG).show();
					}else{
						Intent intent = new Intent();
						// Each element sent back is the full server row object, not just its ID.
						intent.putExtra("result", persons.toString());
						setResult(RESULT_OK, intent);
						
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		initSwipeList(true, new OnRefreshSwipeList() {
			
			@Override
			public void onRefresh() {
				// While isOnResume is false, a refresh only sets the flag without querying; later
				// refreshes reload the list.
				if (isOnResume) {
					RefreshListPerson();
				} else {
					isOnResume = true;
				}
			}
		});
	}
	
	//调用WebService 获取人员列表
	private void RefreshListPerson(){
		// The worker's finally block dismisses this dialog whether the call succeeds or fails.
		PopupWaitingDialog();
		new Thread(){
			public void run() {
				// The worker thread gets a Looper so code that needs one can run here; the Looper
				// is quit once the request ends so this thread can exit.
				Looper.prepare();
				Message message = new Message();
				try {
					JSONObject ajsonObject = new JSONObject();
					if ("1".equals(state)) {
						ajsonObject.put("USERNAME", txt_person.getText().toString());
						ajsonObject.put("USERFULLNAME", txt_person.getText().toString());
					} else {
						ajsonObject.put("USERFULLNAME", txt_person.getText().toString());
					}
					ajsonObject.put("GUID", Login.GUID);
					ajsonObject.put("LAYER", Login.LAYER);
					// Requests 20 rows of page Current_Page, and ISDELETED is sent as "0" on every
					// request.
					ajsonObject.put("PAGESIZE", "20");
					ajsonObject.put("PAGENUMBER", Current_Page);
					ajsonObject.put("ISDELETED", "0");
					// 调用查询webservices
					String result = DataService.InvokeWS("USER_PAGING", ajsonObject.toString());
					///解析JSON数组
					JSONObject jsonObject = new JSONObject(result);
					// A non-numeric totalRow throws here and goes to the error-message path below.
					Total_Num = Integer.parseInt(jsonObject.getString("totalRow"));
					// json中需要显示在listView条目中的数据
					List<Map<String, Object>> grouplist = new ArrayList<Map<String, Object>>();
					// One row per entry of this page's "list" (the last page may hold fewer than 20).
					for (int i = 0; i < jsonObject.getJSONArray("list").length(); i++) {
						dataArray = jsonObject.getJSONArray("list");
						Map<String, Object> listItem = new HashMap<String, Object>();
						// 适配条目显示的三行内容
						String POSITION_ID=Utility.isNotNull(dataArray.getJSONObject(i).getString("JOBNUMBER"))?dataArray.getJSONObject(i).getString("JOBNUMBER"):dataArray.getJSONObject(i).getString("SUPERVISORS_NUMBER");
						listItem.put("content1",
								dataArray.getJSONObject(i).getString("USERFULLNAME")
										+ "("
										+POSITION_ID
										+ ")"+"  "
										+ dataArray.getJSONObject(i).getString("LXDH"));
						listItem.put("content2", dataArray.getJSONObject(i).getString("ORGNAME"));
						listItem.put("content3", dataArray.getJSONObject(i).getString("ID"));
						// An empty PHOTO is stored as the marker "local_pic"; otherwise the PHOTO
						// value is passed through Utility.getImage.
						if("".equals(dataArray.getJSONObject(i).getString("PHOTO"))){
							listItem.put("Img", "local_pic");
						}else{
							listItem.put("Img", Utility.getImage(dataArray.getJSONObject(i).getString("PHOTO")));
						}
						grouplist.add(listItem);
					}
					// Each query builds a new adapter from this page's rows only, so rows from an
					// earlier query are not kept in the list.
					mAdapter = new MyAdapter(grouplist, M02_XJRW_Person.this, 3);
					M00_UpdateList(mAdapter);

				} catch (Exception e) {
					// Any failure, whether from the service, the JSON parsing or the number
					// parsing, sends the error14 text to handler.
					message.obj = getResources().getString(R.string.error14);
					handler.sendMessage(message);
					e.printStackTrace();
				}finally{
					if(M00_AlertDialog.isShowing()) {M00_AlertDialog.dismiss();}
				}
				Objects.requireNonNull(Looper.myLooper()).quitSafely();
				Looper.loop();
			}
		}.start();
	}
}
