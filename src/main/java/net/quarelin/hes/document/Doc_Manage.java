/*
 * Android screen that lists tasks for the logged-in user from a paged remote service and opens a
 * detail screen for a tapped row. onCreate wires a search button, three drop-down filter menus and
 * the list adapter, then registers a load callback that runs one of two background fetchers
 * depending on the RWLX intent extra. Each fetcher builds request parameters from the company-name
 * box, the current page and the filter state, then parses the reply's "list" and "totalRow". It
 * maps each record to content1.. keys and either replaces or appends to the adapter's rows. Filter
 * picks set SPECIALTY_PRIMARY, which the RW_PAGING request reads, and some picks start a new
 * refresh.
 */
package net.quarelin.hes.document;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.core.BrushBox.entity.Grad;
import net.quarelin.hes.core.BrushBox.view.ExpandMenuView;
import net.quarelin.hes.core.BrushBox.view.SingleListFilterView;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.hes.mission.M02_DBRW_DetailsAdapter;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Doc_Manage extends BaseActivity {

	private EditText txt_dwmc;

	/**
	 * JSON text of the most recently tapped row, passed on to the detail screen.
	 */
	private String lstDbrw;
	private M02_DBRW_DetailsAdapter detailsAdapter;


	/**
	 * Each list holds the parsed entries behind one filter menu, indexed the same way as the
	 * labels shown in that menu.
	 */
	private List<Grad> alllx, gljg, grads;
	/**
	 * The order of these views defines the menu position that getPositon returns and refreshScreen
	 * switches on: 0 specialty, 1 grade, 2 organisation scope.
	 */
	private ArrayList<View> mViewArray;
	private ExpandMenuView expandTabView;
	/**
	 * SPECIALTY_PRIMARY holds the chosen specialty id, or null when the first menu entry is
	 * picked.
	 */
	private String SPECIALTY_PRIMARY, RWLX;// 专业类型 任务类型

	private Spinner sp_rq;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m02_rcjd);
		sp_rq = (Spinner) findViewById(R.id.sp_rq);
		initTitlebar(this, getString(R.string.doc_02), false);
		this.txt_dwmc = (EditText) this.findViewById(R.id.txt_dwmc);

		// initView must run before initData, because initData calls expandTabView.setValue and
		// would hit a null view otherwise.
		initView();
		initData();
		Button btnCompanyQuery = (Button) findViewById(R.id.btn_company_query);
		RWLX = getIntent().getStringExtra("RWLX");
		// A tap serialises the JSON object at the tapped position into the SELECTED_INFO extra.
		// Load-more joins the JSON arrays, so positions stay aligned with the rows shown.
		detailsAdapter = new M02_DBRW_DetailsAdapter(this, position -> {
			JSONArray jsonArray = detailsAdapter.getmDataArray();
			try {
				lstDbrw = jsonArray.get(position).toString();
				Intent intent = new Intent();
				intent.putExtra("SELECTED_INFO", lstDbrw);
				intent.setClass(Doc_Manage.this, Doc_Manage_Details.class);
				Doc_Manage.this.startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		});
		// A new search restarts at page 1 so results from an earlier paging position are not mixed
		// in.
		btnCompanyQuery.setOnClickListener(v -> {
			Current_Page = 1;
			mDwRefreshLayout.setRefresh(true);
		});
		// RWLX is read when the callback fires, so the "JDWFG" extra selects the DW_PAGING fetcher
		// and every other value, including null, selects RW_PAGING.
		initRecyclerViewList(this, detailsAdapter, isLoadMore -> {
			if ("JDWFG".equals(RWLX)) {
				JdwfgList(isLoadMore);
			} else {
				RefreshRecyclerViewList(isLoadMore);
			}
		});
		mDwRefreshLayout.setRefresh(true);
	}

	private void initView() {
		expandTabView = (ExpandMenuView) findViewById(R.id.expandTabView);
	}

	/**
	 * Runs on a worker thread. Looper.prepare lets this thread create Looper-bound objects.
	 * The looper is quit before Looper.loop, so the thread ends after the request finishes.
	 */
	private void RefreshRecyclerViewList(final boolean isLoadMore) {
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				Message msg = new Message();
				try {
					JSONObject json = new JSONObject();
					json.put("RWZPUSERS", Login.UserId);
					// KSSJ is set only for the three listed spinner labels; any other selection
					// sends no start date.
					if ("2019年".equals(sp_rq.getSelectedItem().toString())) {
						json.put("KSSJ", "2019-03-01");
					} else if ("2020年".equals(sp_rq.getSelectedItem().toString())) {
						json.put("KSSJ", "2020-01-01");
					} else if ("2021年".equals(sp_rq.getSelectedItem().toString())) {
						json.put("KSSJ", "2021-01-01");
					}

					json.put("BJDDW", txt_dwmc.getText().toString());
					// DKLX is derived from SPECIALTY_PRIMARY by a lookup through the
					// dwlx_name_coed and dwlx_jck_coed arrays.
					json.put("DKLX", Utility.SearchStringArrayValue(
							R.array.dwlx_jck_coed, Utility.SearchStringArrayIndexWithValue(R.array.dwlx_name_coed, SPECIALTY_PRIMARY)));
					json.put("PAGESIZE", "20");
					json.put("PAGENUMBER", Current_Page);
					// Blocking network call, which is why this body runs on its own thread.
					String Json = DataService.InvokeWS("RW_PAGING", json.toString());
					JSONObject results = new JSONObject(Json);
					lstData = new ArrayList<>();
					JSONArray jsonArray = results.getJSONArray("list");
					// totalRow arrives as a string and is parsed here; a non-numeric value throws
					// and lands in the catch, which reports list_failure.
					Total_Num = Integer.parseInt(results.getString("totalRow"));
					List<Map<String, Object>> data = new ArrayList<>();
					if (0 != Total_Num) {
						for (int i = 0; i < jsonArray.length(); i++) {
							lstData.add(jsonArray.getJSONObject(i));
							Map<String, Object> item = new HashMap<>();
							String JCKLX = Utility.SearchStringArrayValue(
									R.array.dwlx_name_jcklx, Utility.SearchStringArrayIndexWithValue(
									R.array.dwlx_jck_coed,
									jsonArray.getJSONObject(i).getString("JCKLX")));
							item.put("content1", jsonArray.getJSONObject(i).getString("BJDDW"));
							item.put("content2", JCKLX);
							item.put("content3", jsonArray.getJSONObject(i).getString("DZ"));
							item.put("content4", jsonArray.getJSONObject(i).getString("ORGNAME"));
							// Assignee names come joined by "⊿" and are shown comma-separated
							// instead.
							item.put("content5", jsonArray.getJSONObject(i).getString("RWZPUSERNAMES")
									.replace("⊿", ","));
							item.put("content6", jsonArray.getJSONObject(i).getString("LRSJ"));
							item.put("content7", jsonArray.getJSONObject(i).getString("ID"));
							item.put("content8", jsonArray.getJSONObject(i).getString("MISSTYPE"));
							item.put("content9", jsonArray.getJSONObject(i).getString("XC_RWLX"));
							data.add(item);
						}
						// Load-more appends to the adapter's existing rows and passes current
						// count plus new rows. For example, 20 shown plus 20 fetched gives 40. A
						// fresh load replaces everything and passes 0.
						if (isLoadMore) {
							detailsAdapter.getDataList().addAll(data);
							int itemCount = detailsAdapter.getItemCount() + data.size();
							M00_UpdateRecyclerViewList(detailsAdapter, Utility.joinJSONArray(detailsAdapter.getmDataArray(), jsonArray), itemCount, detailsAdapter.getDataList());
						} else {
							M00_UpdateRecyclerViewList(detailsAdapter, jsonArray, 0, data);
						}
					} else {
						// With totalRow zero, the adapter still receives the reply array and an
						// empty row list, clearing the previous results.
						M00_UpdateRecyclerViewList(detailsAdapter, jsonArray, 0, data);
					}
					// The refresh indicator is a view, so it is stopped through handler.post on
					// the UI thread rather than from this worker.
					handler.post(() -> mDwRefreshLayout.setRefresh(false));
				} catch (Exception e) {
					msg.obj = getResources().getString(R.string.list_failure);
					handler.sendMessage(msg);
				}
				Looper.myLooper().quit();
				Looper.loop();
			}
		}.start();
	}

	private void initData() {
		// Each menu is filled by parsing a hard-coded JSON array into Grad objects with fastjson,
		// then taking each entry's gradName as its label.
		alllx = new ArrayList<>();
		alllx.addAll(com.alibaba.fastjson.JSONObject.parseArray(getZylxTermJSON(), Grad.class));
		List<String> list_lx = new ArrayList<>();
		for (int i = 0; i < alllx.size(); i++) {
			list_lx.add(alllx.get(i).getGradName());
		}
		// The string argument is the entry initially shown as selected.
		SingleListFilterView viewLx = new SingleListFilterView(this, list_lx,
				"公共场所卫生");
		viewLx.setOnSelectListener((str, pos) -> refreshScreen(viewLx, str, pos));

		grads = new ArrayList<>();
		grads.addAll(com.alibaba.fastjson.JSONObject.parseArray(getGradTermJSON(), Grad.class));
		List<String> list_grads = new ArrayList<>();
		for (int i = 0; i < grads.size(); i++) {
			list_grads.add(grads.get(i).getGradName());
		}
		SingleListFilterView viewGrade = new SingleListFilterView(this,
				list_grads, "监督未覆盖");
		viewGrade.setOnSelectListener((str, pos) -> refreshScreen(viewGrade, str, pos));

		gljg = new ArrayList<>();
		gljg.addAll(com.alibaba.fastjson.JSONObject.parseArray(getGljgTermJSON(), Grad.class));
		List<String> list_gljg = new ArrayList<>();
		for (int i = 0; i < gljg.size(); i++) {
			list_gljg.add(gljg.get(i).getGradName());
		}
		SingleListFilterView viewGljg = new SingleListFilterView(this,
				list_gljg, "我的任务");
		viewGljg.setOnSelectListener((str, pos) -> refreshScreen(viewGljg, str, pos));
		mViewArray = new ArrayList<>();
		mViewArray.add(viewLx);
		mViewArray.add(viewGrade);
		mViewArray.add(viewGljg);

		ArrayList<String> mTextArray = new ArrayList<>();
		mTextArray.add("专业类型");
		mTextArray.add("任务详情");
		mTextArray.add("我的任务");
		expandTabView.setValue(mTextArray, mViewArray);
		// Menu open and close clicks need no extra handling here; selection is handled by each
		// view's listener.
		expandTabView.setOnButtonClickListener((position, isMenuOpen) -> {
		});
	}

	/**
	 * 选中筛选条件后刷新数据*
	 *
	 */
	private void refreshScreen(View contentView, String str, int pos) {
		// The menu closes before anything else so the list is visible while it reloads; the tab
		// title then shows the picked label.
		expandTabView.closeView();
		int positon = getPositon(contentView);
		if (positon >= 0) {
			expandTabView.setTitle(str, positon);
		}
		switch (positon) {
			case 0:
				if (pos == 0) {
					SPECIALTY_PRIMARY = null;
				} else {
					// pos indexes alllx directly, e.g. pos 1 gives id "01", which becomes
					// SPECIALTY_PRIMARY and clears the adapter before refreshing.
					Grad date_lx = alllx.get(pos);
					SPECIALTY_PRIMARY = date_lx.getId();
					if (Utility.isNotNull(SPECIALTY_PRIMARY)) {
						detailsAdapter.setmDataArray(null);
						mDwRefreshLayout.setRefresh(true);
					} else {
						Toast.makeText(this, R.string.dwdk_error01,
								Toast.LENGTH_LONG).show();
					}
				}
				break;
			case 1:
				if (pos == 0) {
					detailsAdapter.setmDataArray(null);
					mDwRefreshLayout.setRefresh(true);
				} else {
					Grad date_grade = grads.get(pos);
				}
				break;
			case 2:
				if (pos == 0) {

				} else {
					Grad date_gljg = gljg.get(pos);
				}
				break;
		}
	}

	/**
	 * 查找筛选条件位置*
	 **/
	private int getPositon(View tView) {
		// Matching is by reference, not equals, so only the exact view instances stored in
		// mViewArray are found; any other view yields -1 and no switch case runs.
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	private void JdwfgList(final boolean isLoadMore) {
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				Message msg = new Message();
				try {
					// The company name is URL-encoded because it is appended directly into a query
					// string.
					String s = URLEncoder.encode(txt_dwmc.getText().toString(), "UTF-8");
					StringBuffer sb = new StringBuffer();
					// Both branches build the same parameters in the same order and differ only in
					// how DWLX is chosen. The else branch maps the user's Login.UserZylx through
					// the dwlx_namem01 and dwlx_coed arrays.
					if ("".equals(Login.UserZylx)) {
						sb.append("BJDDW=" + s);
						sb.append("&DWLX=" + "GGCS");
						sb.append("&DWZT= 6");
						sb.append("&ORGID=" + Login.QXORGID);
						sb.append("&FROMSYSTEM=MB");
						int pageSize = 20;
						int pageNumber = Current_Page;
						sb.append("&PAGESIZE=" + pageSize);
						sb.append("&PAGENUMBER=" + pageNumber);
					} else {
						sb.append("BJDDW=" + s);
						sb.append("&DWLX=" + Utility.SearchStringArrayValue(
								R.array.dwlx_coed, Utility.SearchStringArrayIndexWithValue(
										R.array.dwlx_namem01, Login.UserZylx)));
						sb.append("&DWZT= 6");
						sb.append("&ORGID=" + Login.QXORGID);
						sb.append("&FROMSYSTEM=MB");
						int pageSize = 20;
						int pageNumber = Current_Page;
						sb.append("&PAGESIZE=" + pageSize);
						sb.append("&PAGENUMBER=" + pageNumber);
					}
					String Json = DataService.InvokeGJ("r1/mobile/DW_PAGING?", sb.toString());
					JSONObject results = new JSONObject(Json);
					lstData = new ArrayList<>();
					JSONArray jsonArray = results.getJSONArray("list");
					Total_Num = Integer.parseInt(results.getString("totalRow"));
					List<Map<String, Object>> data = new ArrayList<>();
					if (0 != Total_Num) {
						for (int i = 0; i < jsonArray.length(); i++) {
							lstData.add(jsonArray.getJSONObject(i));
							Map<String, Object> item = new HashMap<>();
							// DWLX codes in each record are turned into display names through
							// dwlx_jck_coed and dwlx_name_ssj, matching the lookup RW_PAGING uses
							// for JCKLX.
							String DWLX = Utility.SearchStringArrayValue(R.array.dwlx_name_ssj, Utility.SearchStringArrayIndexWithValue(R.array.dwlx_jck_coed, jsonArray.getJSONObject(i).getString("DWLX")));
							item.put("content1", jsonArray.getJSONObject(i).getString("BJDDW"));
							item.put("content2", DWLX);
							item.put("content3", jsonArray.getJSONObject(i).getString("ZCDZ"));
							item.put("content4", jsonArray.getJSONObject(i).getString("ORGNAME"));
							item.put("content5", jsonArray.getJSONObject(i).getString("USERFULLNAME"));
							item.put("content6", jsonArray.getJSONObject(i).getString("LRSJ"));
							item.put("content7", jsonArray.getJSONObject(i).getString("ID"));
							data.add(item);
						}
						if (isLoadMore) {
							detailsAdapter.getDataList().addAll(data);
							// Here itemCount starts from a fixed page size of 20 rather than the
							// number of rows actually returned, then adds the adapter's current
							// count.
							int itemCount = Integer.parseInt(Integer.parseInt("20") + "");
							itemCount += detailsAdapter.getItemCount();
							M00_UpdateRecyclerViewList(detailsAdapter, Utility.joinJSONArray(detailsAdapter.getmDataArray(), jsonArray), itemCount, detailsAdapter.getDataList());
						} else {
							M00_UpdateRecyclerViewList(detailsAdapter, jsonArray, 0, data);
						}
					} else {
						M00_UpdateRecyclerViewList(detailsAdapter, jsonArray, 0, data);
					}
					handler.post(() -> mDwRefreshLayout.setRefresh(false));
				} catch (Exception e) {
					msg.obj = getResources().getString(R.string.list_failure);
					handler.sendMessage(msg);
				}
				Looper.myLooper().quit();
				Looper.loop();
			}
		}.start();
	}

	/**
	 * Organisation-scope menu entries, each with an id and a gradName that fastjson maps onto
	 * Grad.
	 */
	private String getGljgTermJSON() {
		return "[" + "{\"id\":\"2\",\"gradName\":\"我的任务\"}," + "{\"id\":\"1\",\"gradName\":\"我机构的任务\"},"
				+ "{\"id\":\"0\",\"gradName\":\"我机构区划范围内的任务\"}" + "]";
	}

	/**
	 * Grade menu entries; index 0 is the one refreshScreen treats as a request to reload.
	 */
	private String getGradTermJSON() {
		return "[" + "{\"id\":\"6\",\"gradName\":\"监督未覆盖\"},"
				+ "{\"id\":\"5\",\"gradName\":\"监督已覆盖\"},"
				+ "{\"id\":\"99\",\"gradName\":\"交换异常任务\"}" + "]";
	}

	/**
	 * Specialty menu entries; index 0 clears SPECIALTY_PRIMARY, and every other entry's id is used
	 * as the specialty filter.
	 */
	private String getZylxTermJSON() {
		return "[" + "{\"id\":\"E\",\"gradName\":\"全部专业\"},"
				+ "{\"id\":\"01\",\"gradName\":\"公共场所卫生\"},"
				+ "{\"id\":\"02\",\"gradName\":\"生活饮用水卫生\"},"
				+ "{\"id\":\"03\",\"gradName\":\"职业健康，职业病和放射卫生\"},"
				+ "{\"id\":\"04\",\"gradName\":\"放射诊疗\"},"
				+ "{\"id\":\"05\",\"gradName\":\"学校和托幼机构卫生\"},"
				+ "{\"id\":\"06\",\"gradName\":\"医疗\"},"
				+ "{\"id\":\"0701\",\"gradName\":\"消毒管理\"},"
				+ "{\"id\":\"0703\",\"gradName\":\"传染病防治卫生\"},"
				+ "{\"id\":\"0704\",\"gradName\":\"餐饮具集中消毒\"},"
				+ "{\"id\":\"08\",\"gradName\":\"血液及用血安全\"},"
				+ "{\"id\":\"09\",\"gradName\":\"计划生育管理\"}"
				+ "]";
	}
}
