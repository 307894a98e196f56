/*
 * Lets the user tick violated legal provisions in a checklist and hands the ticked ones back to
 * the calling screen. onCreate picks one of two sets of four parallel string resource arrays based
 * on the "DWLX" extra. It joins them by index into beans that ZybfzLawAdapter shows. On confirm,
 * printData rebuilds four comma-separated buffers from the ticked rows, and these are returned as
 * result extras before the screen finishes.
 */
package net.quarelin.hes.inspection.zybfz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;
import net.quarelin.hes.bean.ZybfzLawBean;

public class CCK_Zybfz_Law extends BaseActivity {
	private ListView zybfz_listView;
	private String[] wfssjcyj = null;
	private String[] wfss = null;
	private String[] wfsscoed = null;
	private String[] wfsscftk = null;
	/**
	 * Each buffer stays null until printData runs. Each ticked row's value is followed by a comma,
	 * so ticked codes A and B give "A,B,".
	 */
	private StringBuffer sfwfss;
	private StringBuffer sfcode;
	private StringBuffer sfjcyj;
	private StringBuffer sfcftk;

	private Button btn_submit;

	/** List<违法法律法规> */
	private List<ZybfzLawBean> list_ssjfk = new ArrayList<ZybfzLawBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.jck_zybfz_law);

		zybfz_listView = findViewById(R.id.zhpj_listView);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		TextView title = (TextView) findViewById(R.id.bt_text);

		btn_submit.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("unused")
			@Override
			public void onClick(View v) {
				AlertDialog dialog = new AlertDialog.Builder(CCK_Zybfz_Law.this).setIcon(R.mipmap.logo)
						.setTitle(R.string.alert_info_cckzybfz).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The four buffers are built here, so this call must come before
								// the toString calls below.
								printData();
								Intent backIntent = new Intent();
								// The caller reads the result under the keys "code", "jcyj",
								// "cftk" and "wfss", in ticked-row order, with a trailing comma
								// each.
								backIntent.putExtra("code", sfcode.toString());
								backIntent.putExtra("jcyj", sfjcyj.toString());
								backIntent.putExtra("cftk", sfcftk.toString());
								backIntent.putExtra("wfss", sfwfss.toString());
								setResult(RESULT_OK, backIntent);
								finish();
							}
						}).setNegativeButton(getResources().getString(R.string.no), null).show();


			}
		});

		// Only the exact string "0" selects the first array set. A missing extra gives null, which
		// goes to the else branch like any other value.
		String dwlx = getIntent().getStringExtra("DWLX");
		// 设置名称及数据
		if ("0".equals(dwlx)) {
			wfss = getResources().getStringArray(R.array.zybfz_cck);
			wfssjcyj = getResources().getStringArray(R.array.zybfz_cck_wfss_jcyj);
			wfsscftk = getResources().getStringArray(R.array.zybfz_cck_wfss_cfyj);
			wfsscoed = getResources().getStringArray(R.array.zybfz_cck_code);
		} else {
			wfss = getResources().getStringArray(R.array.zybfz_jsxm_cck);
			wfssjcyj = getResources().getStringArray(R.array.zybfz_jsxm_cck_wfss_jcyj);
			wfsscftk = getResources().getStringArray(R.array.zybfz_jsxm_cck_wfss_cfyj);
			wfsscoed = getResources().getStringArray(R.array.zybfz_jsxm_cck_code);
		}

		// The loop length comes from wfss, and the other three arrays are read with the same
		// index, so each needs at least as many entries.
		for (int i = 0; i < wfss.length; i++) {
			list_ssjfk.add(new ZybfzLawBean(wfss[i], wfssjcyj[i], wfsscoed[i], wfsscftk[i]));
		}
		ZybfzLawAdapter ybfzLaw_ssjfkAdapter = new ZybfzLawAdapter(CCK_Zybfz_Law.this, list_ssjfk);
		zybfz_listView.setAdapter(ybfzLaw_ssjfkAdapter);
	}

	/**
	 * 遍历多选栏的方法
	 **/
	public void printData() {
		// Fresh buffers on each call keep a second confirm from appending onto the first result.
		sfwfss = new StringBuffer();
		sfcode = new StringBuffer();
		sfjcyj = new StringBuffer();
		sfcftk = new StringBuffer();

		// The rows attached to the ListView are visited; the layout's list (MyListView) lays out
		// every row, so each ticked item is collected.
		for (int i = 0; i < zybfz_listView.getChildCount(); i++) {
			View view = zybfz_listView.getChildAt(i);
			CheckBox box = (CheckBox) view.findViewById(R.id.chk_zybfz);
			TextView code = (TextView) view.findViewById(R.id.code);
			TextView jcyj = (TextView) view.findViewById(R.id.jcyj);
			TextView cftk = (TextView) view.findViewById(R.id.cftk);
			TextView wfss = (TextView) view.findViewById(R.id.wfss);
			// Unticked rows add nothing, so with no ticks all four extras are empty strings.
			if (box.isChecked()) {
				sfcode.append(code.getText().toString());
				sfcode.append(",");
				sfjcyj.append(jcyj.getText().toString());
				sfjcyj.append(",");
				sfcftk.append(cftk.getText().toString());
				sfcftk.append(",");
				sfwfss.append(wfss.getText().toString());
				sfwfss.append(",");
			}
		}
	}
}
