/*
 * Shows a plain list of chart screen names from R.array.echart_home_items and opens the matching
 * activity on tap. The tapped row's position indexes SCREENS directly, so the string array and
 * SCREENS must keep the same order. A row past the seventh entry would throw when tapped.
 */
package net.quarelin.hes.statisticalchart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;
import net.quarelin.hes.statisticalchart.caseAnalysis.AjfzytjActivity;
import net.quarelin.hes.statisticalchart.caseAnalysis.AjfzytjActivity_adq;
import net.quarelin.hes.statisticalchart.caseAnalysis.DwfzytjActivity;
import net.quarelin.hes.statisticalchart.caseAnalysis.DwfzytjActivity_adq;
import net.quarelin.hes.statisticalchart.caseAnalysis.caseStatisticsAiy;
import net.quarelin.hes.statisticalchart.caseAnalysis.jckfzytjActivity;
import net.quarelin.hes.statisticalchart.caseAnalysis.jckfzytjActivity_adq;

/**
 * 统计报表首页：列出各统计图表页面，点击打开
 */
public class echartHomeActivity extends BaseActivity {

	/**
	 * 与 R.array.echart_home_items 的名称逐项对应
	 */
	private static final Class<?>[] SCREENS = {
			AjfzytjActivity.class, AjfzytjActivity_adq.class,
			DwfzytjActivity.class, DwfzytjActivity_adq.class,
			jckfzytjActivity.class, jckfzytjActivity_adq.class,
			caseStatisticsAiy.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.echart_home);
		initTitlebar(this, getString(R.string.echart_home_title), false);
		ListView lstView = (ListView) findViewById(R.id.echart_lst_view);
		// Uses the platform's one-line item layout. Rows appear in array order, which is the order
		// SCREENS is matched against.
		lstView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.echart_home_items)));
		lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions count from 0, so the first row opens AjfzytjActivity and the seventh
				// opens caseStatisticsAiy.
				startActivity(new Intent(echartHomeActivity.this, SCREENS[position]));
			}
		});
	}
}
