package net.quarelin.hes.mainpage.mysettings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择监督员：按姓名查询人员（USER_PAGING），点选一人后返回其USERID、USERNAME、GJ_USERID、AREA_GUID、AREA_SNAME。
 */
public class M10_RYZHXX_GRXX_Person extends BaseActivity {
	private EditText txt_person;
	private ListView lst_person;
	private JSONArray dataArray = new JSONArray();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m10_ryzhxx_grxx_person);
		initTitlebar(this, getString(R.string.person_select_title), false);
		txt_person = (EditText) findViewById(R.id.txt_person);
		lst_person = (ListView) findViewById(R.id.lst_person);
		findViewById(R.id.btn_query).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				queryPerson();
			}
		});
		lst_person.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JSONObject person = dataArray.optJSONObject(position);
				Intent intent = new Intent();
				intent.putExtra("USERID", person.optString("ID"));
				intent.putExtra("USERNAME", person.optString("USERFULLNAME"));
				intent.putExtra("GJ_USERID", person.optString("GJ_USERID"));
				intent.putExtra("AREA_GUID", person.optString("SUPERVISE_AREA_GUID"));
				intent.putExtra("AREA_SNAME", person.optString("SUPERVISE_AREA_SNAME"));
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		queryPerson();
	}

	/** 查询同级人员，第一页20条 */
	private void queryPerson() {
		final String name = txt_person.getText().toString().trim();
		new Thread() {
			public void run() {
				try {
					JSONObject params = new JSONObject();
					params.put("USERFULLNAME", name);
					params.put("GUID", Login.GUID);
					params.put("LAYER", Login.LAYER);
					params.put("PAGESIZE", "20");
					params.put("PAGENUMBER", 1);
					params.put("ISDELETED", "0");
					JSONObject result = new JSONObject(DataService.InvokeWS("USER_PAGING", params.toString()));
					final JSONArray list = result.optJSONArray("list") == null ? new JSONArray() : result.optJSONArray("list");
					final String msg = result.optString("MSG");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dataArray = list;
							showList();
							if (list.length() == 0) {
								Toast.makeText(M10_RYZHXX_GRXX_Person.this, Utility.isNotNull(msg) ? msg : getString(R.string.list_failure), Toast.LENGTH_LONG).show();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private void showList() {
		List<Map<String, String>> rows = new ArrayList<>();
		for (int i = 0; i < dataArray.length(); i++) {
			JSONObject person = dataArray.optJSONObject(i);
			Map<String, String> row = new HashMap<>();
			row.put("name", person.optString("USERFULLNAME"));
			row.put("org", person.optString("ORGNAME"));
			rows.add(row);
		}
		lst_person.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
				new String[]{"name", "org"}, new int[]{android.R.id.text1, android.R.id.text2}));
	}
}
