/*
 * Shows a checklist of CrbBean rows built from string arrays in the launching Intent and returns
 * the user's answers as JSON. onCreate sets a heading from the PJLX code, builds the beans and
 * hands them to CrbRcjdAdapter. Pressing submit calls retrieveForm, which reads each row's checked
 * radio button back from the ListView's child views. The JSON goes back to the caller under the
 * "result" extra, and then the activity finishes.
 */
package net.quarelin.hes.inspection.rcjd_crb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;
import net.quarelin.hes.bean.CrbBean;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gjjck_Activity_rcjdcrb_ListView extends BaseActivity{
	private ListView zhpj_listView;
	private List<CrbBean> list_ssjfk;
	private Button btn_submit;
	private String PJLX;
	private String[] dwlb_type = null;
	private String[] dwlb = null;
	private String[] dwlb_coed = null;
	private String[] dwlb_cont = null;
	private String YwRequest;
	private String SUPERV_SPECCODE;
	private String flag01 = "";
	private String flag02 = "";

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m01_ssjjck_crb_rcjd_listview);
		list_ssjfk = new ArrayList<CrbBean>();
		zhpj_listView = (ListView) findViewById(R.id.zhpj_listView);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		TextView bt_text = (TextView) findViewById(R.id.bt_text);

		Bundle extras = this.getIntent().getExtras();
		dwlb_type = extras.getStringArray("dwlb_type");
		dwlb = extras.getStringArray("dwlb");
		dwlb_coed = extras.getStringArray("dwlb_coed");
		dwlb_cont = extras.getStringArray("dwlb_cont");
		PJLX = this.getIntent().getStringExtra("PJLX");
		SUPERV_SPECCODE = this.getIntent().getStringExtra("SUPERV_SPECCODE");
		
		// An unrecognized PJLX leaves the heading as the layout defines it.
		if("YFJZ".equals(PJLX)){
			bt_text.setText("预防接种");
		}else if("YQKZ".equals(PJLX)){
			bt_text.setText("疫情控制");
		}else if("YQBG".equals(PJLX)){
			bt_text.setText("疫情报告");
		}else if("YLFW".equals(PJLX)){
			bt_text.setText("医疗废物");
		}else if("XDGL".equals(PJLX)){
			bt_text.setText("消毒隔离");
		}else if("BYWSW".equals(PJLX)){
			bt_text.setText("病原微生物");
		}

		
		btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				YwRequest = retrieveForm();
				
				Intent intent02 = new Intent();
				intent02.putExtra("result", YwRequest);
				// The result extra is the JSON built by retrieveForm().
				setResult(RESULT_OK, intent02);
				finish();
			}
		});
		
		// dwlb sets the row count, so dwlb_type, dwlb_coed and, when present, dwlb_cont must each
		// be at least as long as dwlb. Without dwlb_cont, every bean gets an empty string as its
		// last argument.
		if(dwlb_cont != null){
				for(int i =0;i<dwlb.length;i++){
					CrbBean crb = new CrbBean(dwlb[i], dwlb_type[i], null, dwlb_coed[i], dwlb_cont[i]);
					list_ssjfk.add(crb);
				}
		}else{
			for(int i =0;i<dwlb.length;i++){
				CrbBean crb = new CrbBean(dwlb[i], dwlb_type[i], null, dwlb_coed[i], "");
				list_ssjfk.add(crb);
			}
		}
		CrbRcjdAdapter crbAdapter = new CrbRcjdAdapter(this, list_ssjfk);
		zhpj_listView.setAdapter(crbAdapter);
	}

	public String retrieveForm(){
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject01 = new JSONObject();

		try{
			// The rows are read from the ListView's child views; the layout's list (MyListView)
			// lays out every row, so each row is part of the result.
			for(int i = 0; i < zhpj_listView.getChildCount(); i++){
				JSONObject jsonObject = new JSONObject();
				
				View v = zhpj_listView.getChildAt(i);
				RadioButton ssjjsxsss_s = (RadioButton) v.findViewById(R.id.ssjjsxsss_s);
				RadioButton ssjjsxsss_f = (RadioButton) v.findViewById(R.id.ssjjsxsss_f);
				RadioButton ssjjsxsss_bqq = (RadioButton) v.findViewById(R.id.ssjjsxsss_bqq);
				RadioButton ssjjsxsss_hlqs = (RadioButton) v.findViewById(R.id.ssjjsxsss_hlqs);
				TextView ywIdView = (TextView) v.findViewById(R.id.yw_id);
				TextView fk_id = (TextView) v.findViewById(R.id.fk_id);
				TextView yw_type = (TextView) v.findViewById(R.id.yw_type);
				String ywTypeText = yw_type.getText().toString();
				String yw_id = ywIdView.getText().toString();
				String fkid = fk_id.getText().toString();
				String jdcname = "";
				
				// The four buttons map to "1" to "4" in order; with none checked, CONT_RESULT is
				// an empty string.
				if(ssjjsxsss_s.isChecked()){
					jdcname = "1";
				}else if(ssjjsxsss_f.isChecked()){
					jdcname = "2";
				}else if(ssjjsxsss_bqq.isChecked()){
					jdcname = "3";
				}else if(ssjjsxsss_hlqs.isChecked()){
					jdcname = "4";
				}
				
				jsonObject.put("CONT_RESULT", jdcname);
				// JDJCINFO_ID is always sent empty, while ID is added only when the row's fk_id
				// text passes Utility.isNotNull.
				jsonObject.put("JDJCINFO_ID", "");
				
				if(Utility.isNotNull(fkid)){
					jsonObject.put("ID", fkid);
				}
				jsonObject.put("CONT_CODE", yw_id);
				// Every entry carries the same SUPERV_SPECCODE from the launching Intent.
				jsonObject.put("SUPERV_SPECCODE", SUPERV_SPECCODE);
				jsonArray.put(jsonObject);
			}

			// The array is wrapped under a key equal to PJLX, e.g. PJLX "YQBG" with two rows gives
			// {"YQBG":[{...},{...}]}. An unrecognized PJLX leaves the object empty, so "{}" is
			// returned.
			if("YFJZ".equals(PJLX)){
				jsonObject01.put("YFJZ", jsonArray);
			}else if("YQBG".equals(PJLX)){
				jsonObject01.put("YQBG", jsonArray);
			}else if("YQKZ".equals(PJLX)){
				jsonObject01.put("YQKZ", jsonArray);
			}else if("XDGL".equals(PJLX)){
				jsonObject01.put("XDGL", jsonArray);
			}else if("YLFW".equals(PJLX)){
				jsonObject01.put("YLFW", jsonArray);
			}else if("BYWSW".equals(PJLX)){
				jsonObject01.put("BYWSW", jsonArray);
			}
			

		}catch(JSONException e){
			// The trace is printed and the object is returned as built so far, which is "{}" when
			// the failure came inside the row loop.
			e.printStackTrace();
		}
		return  jsonObject01.toString();
	}
}
