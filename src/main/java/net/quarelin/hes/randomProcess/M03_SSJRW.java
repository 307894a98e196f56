/*
 * Lists random-supervision tasks page by page and opens one for handling. Three drop-down filters
 * (specialty, task state, task scope) are built from fixed JSON lists; picking an entry stores its
 * id in a field, clears the adapter's data and refreshes, and the search button does the same from
 * page 1. Each load runs on a worker thread that posts the filters and page number to SSJ_PAGING
 * and turns each returned row into a map of display fields alongside the raw JSON. Tapping a row
 * stores its JSON in ssjData, and SsjYz fetches the unit's record, verifies it, and opens the
 * law-enforcement process or the details screen.
 */
package net.quarelin.hes.randomProcess;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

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
import net.quarelin.hes.lawprocess.Law_Enforcement_Process;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class M03_SSJRW extends BaseActivity {
	private ExpandMenuView expandTabView;
	private ArrayList<View> mViewArray;
	private M03_SSJ_DetailsAdapter detailsAdapter;
	/**
	 * Each list is parsed from its fixed JSON in the same order as the names shown in its filter,
	 * so a selected position indexes straight into it.
	 */
	private List<Grad> grads, gljg, alllx;
	private int index;
	private JSONObject jsonDwxx;
	/**
	 * ssjData holds the JSON text of the tapped row; it is written on item click just before SsjYz
	 * reads it on its worker thread.
	 */
	private String ssjData, SPECIALTY_PRIMARY;
	private String index_Selected_zt = "";// 登记状态条件
	private String GLJG;// 任务范围
	private EditText txt_dwmc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m12_ssjrw);
		initTitlebar(this, getString(R.string.ssjrw), false);
		txt_dwmc = (EditText) findViewById(R.id.txt_dwmc);
		initView();
		initData();
		Button btn_company_query = (Button) findViewById(R.id.btn_company_query);
		detailsAdapter = new M03_SSJ_DetailsAdapter(this, new M03_SSJ_DetailsAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// A position past the end of the data array makes get throw JSONException, which
				// is caught here and the tap ignored.
				JSONArray array = detailsAdapter.getmDataArray();
				try {
					ssjData = array.get(position).toString();
					SsjYz();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
		btn_company_query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resetting to page 1 makes a new name search start from the first page instead of
				// the last page loaded.
				Current_Page = 1;
				mDwRefreshLayout.setRefresh(true);
			}
		});
		initRecyclerViewList(this, detailsAdapter, new OnRefreshRecyclerViewList() {
			@Override
			public void onRecyclerViewRefresh(boolean mOnPush) {
				RefreshRecyclerViewList(mOnPush);
			}
		});
		mDwRefreshLayout.setRefresh(true);

	}

	private void initView() {
		expandTabView = (ExpandMenuView) findViewById(R.id.expandTabView);

	}

	private void initData() {
		alllx = new ArrayList<Grad>();
		// fastjson maps each entry's id and gradName onto a Grad; the first entry, 全部专业, has an
		// empty id and is handled apart in refreshScreen.
		alllx.addAll(com.alibaba.fastjson.JSONObject.parseArray(getZylxTermJSON(), Grad.class));
		List<String> alllxNames = new ArrayList<String>();
		for (int i = 0; i < alllx.size(); i++) {
			alllxNames.add(alllx.get(i).getGradName());
		}

		final SingleListFilterView zylxFilterView = new SingleListFilterView(M03_SSJRW.this, alllxNames, "公共场所卫生");
		zylxFilterView.setOnSelectListener(new SingleListFilterView.OnSelectListener() {
			@Override
			public void getValue(String value, int postion) {
				// The -1 position is not read; refreshScreen finds the tab from which filter view
				// fired.
				refreshScreen(zylxFilterView, value, -1, postion);

			}
		});
		grads = new ArrayList<Grad>();
		grads.addAll(com.alibaba.fastjson.JSONObject.parseArray(getGradTermJSON(), Grad.class));
		List<String> gradNames = new ArrayList<String>();
		for (int i = 0; i < grads.size(); i++) {
			gradNames.add(grads.get(i).getGradName());
		}
		final SingleListFilterView gradFilterView = new SingleListFilterView(M03_SSJRW.this, gradNames, "监督未覆盖");
		gradFilterView.setOnSelectListener(new SingleListFilterView.OnSelectListener() {
			@Override
			public void getValue(String value, int postion) {
				refreshScreen(gradFilterView, value, -1, postion);
			}

		});

		gljg = new ArrayList<Grad>();
		gljg.addAll(com.alibaba.fastjson.JSONObject.parseArray(getGljgTermJSON(), Grad.class));
		List<String> gljgNames = new ArrayList<String>();
		for (int i = 0; i < gljg.size(); i++) {
			gljgNames.add(gljg.get(i).getGradName());
		}
		final SingleListFilterView gljgFilterView = new SingleListFilterView(M03_SSJRW.this, gljgNames, "我的任务");
		gljgFilterView.setOnSelectListener(new SingleListFilterView.OnSelectListener() {
			@Override
			public void getValue(String value, int postion) {
				refreshScreen(gljgFilterView, value, -1, postion);
			}

		});

		// The order of views here sets the tab index that getPositon returns and refreshScreen
		// switches on: 0 specialty, 1 task state, 2 scope; the titles below follow the same order.
		mViewArray = new ArrayList<View>();

		mViewArray.add(zylxFilterView);
		mViewArray.add(gradFilterView);
		mViewArray.add(gljgFilterView);

		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("专业类型");
		mTextArray.add("任务详情");
		mTextArray.add("我的任务");

		expandTabView.setValue(mTextArray, mViewArray);
		expandTabView.setOnButtonClickListener(new ExpandMenuView.OnButtonClickListener() {
			@Override
			public void onClick(int position, boolean isCurrent) {
			}
		});

	}

	private void RefreshRecyclerViewList(boolean mOnPush) {
		PopupWaitingDialog();
		new Thread() {
			public void run() {
			// The worker thread gets its own Looper so Toasts and other Looper-bound calls work
			// off the main thread; loop() at the end drains pending messages and then returns.
			Looper.prepare();
			Message msg = new Message();
			try {
				JSONObject json = new JSONObject();
				json.put("GJ_USERID", Login.GJ_USERID);
				// Only the value "no" goes under ZKDJZT; any other, including the initial empty
				// string, is sent as DJZT.
				if ("no".equals(index_Selected_zt)) {
					json.put("ZKDJZT", index_Selected_zt);

				}
				else {
					json.put("DJZT", index_Selected_zt);

				}
				json.put("BJDDW", txt_dwmc.getText().toString());
				// With org.json, putting a null value removes the key, so an unset specialty or
				// scope is left out of the request rather than sent as null.
				json.put("JCKLX", SPECIALTY_PRIMARY);// 类型
				json.put("GLJG", GLJG);// 任务范围
				json.put("PAGESIZE", "20");
				json.put("PAGENUMBER", Current_Page);
				String res = DataService.InvokeWS("SSJ_PAGING", json.toString());
				jsonDwxx = new JSONObject(res);

				List<Map<String, Object>> adapterMenu = new ArrayList<Map<String, Object>>();
				lstData = new ArrayList<JSONObject>();
				JSONArray jsonArray = jsonDwxx.getJSONArray("list");
				// A non-numeric totalRow throws NumberFormatException, which lands in the catch
				// below like any other failure.
				Total_Num = Integer.parseInt(jsonDwxx.getString("totalRow"));
				for (int i = 0; i < jsonArray.length(); i++) {
					lstData.add(jsonArray.getJSONObject(i));
					Map<String, Object> mapMenu = new HashMap<String, Object>();
					mapMenu.put("content0", R.mipmap.function_72);
					mapMenu.put("content1", jsonArray.getJSONObject(i).getString("BJDDW"));
					// Status checks run in order: DJZT 2 gives 已完成, DJZT 4 gives 已关闭, then a 99
					// check-card state, then a 99 sampling-card state, else 待处理. For example DJZT
					// "2" with JDJCDJZT "99" still shows 已完成. A row missing any of these keys
					// makes getString throw and fails the whole page.
					if ("2".equals(jsonArray.getJSONObject(i).getString("DJZT"))) {
						mapMenu.put("content2", "已完成");

					}
					else if ("4".equals(jsonArray.getJSONObject(i).getString("DJZT"))) {
						mapMenu.put("content2", "已关闭");

					}
					else if ("99".equals(jsonArray.getJSONObject(i).getString("JDJCDJZT"))) {
						mapMenu.put("content2", "检查卡异常");

					}
					else if ("99".equals(jsonArray.getJSONObject(i).getString("JDCJDJZT"))) {
						mapMenu.put("content2", "抽检卡异常");

					}
					else {
						mapMenu.put("content2", "待处理");
					}
					mapMenu.put("content3", jsonArray.getJSONObject(i).getString("JDY1") + "," + jsonArray.getJSONObject(i).getString("JDY2"));
					mapMenu.put("content4", jsonArray.getJSONObject(i).getString("JCKLX"));
					mapMenu.put("content5", jsonArray.getJSONObject(i).getString("CJDX"));
					mapMenu.put("content6", jsonArray.getJSONObject(i).getString("YQBSRQ"));
					adapterMenu.add(mapMenu);
				}
				// A push load appends this page to the existing rows and JSON array and passes the
				// item count plus the page size 20; otherwise the page replaces everything with
				// offset 0.
				if (mOnPush) {
					detailsAdapter.getDataList().addAll(adapterMenu);

					M00_UpdateRecyclerViewList(detailsAdapter,
					Utility.joinJSONArray(detailsAdapter.getmDataArray(), jsonArray),
					detailsAdapter.getItemCount() + Integer.valueOf("20"),
					detailsAdapter.getDataList());
				}
				else {
					M00_UpdateRecyclerViewList(detailsAdapter, jsonArray, 0, adapterMenu);
				}

			} catch (Exception e) {
				// Any failure from the request, parsing or update is reported by handing the error
				// text to the handler.
				msg.obj = getResources().getString(R.string.error12);
				handler.sendMessage(msg);
				e.printStackTrace();
			} finally {
				// The finally block dismisses the dialog whether the load succeeded or failed.
				if (M00_AlertDialog.isShowing()) {
					M00_AlertDialog.dismiss();
				}
			}
			Looper.myLooper().quitSafely();
			Looper.loop();
			}
		}.start();

	}

	/**
	 * Matches by reference against the views added in initData and returns -1 when the view is not
	 * one of them.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	private void refreshScreen(View view, String text, int position, int selectedIndex) {
		expandTabView.closeView();
		int tPosition = getPositon(view);
		index = tPosition;
		if (tPosition >= 0) {
			expandTabView.setTitle(text, tPosition);
		}
		switch (tPosition) {
			case 0:
				// Index 0 is "all specialties": the filter is cleared and the list reloaded.
				if (selectedIndex == 0) {
					SPECIALTY_PRIMARY = null;
					detailsAdapter.setmDataArray(null);
					mDwRefreshLayout.setRefresh(true);// 请求数据
				}
				else {
					// SPECIALTY_PRIMARY is assigned before the check, so in the toast branch the
					// id is still kept and goes out with the next load.
					SPECIALTY_PRIMARY = alllx.get(selectedIndex).getId();
					if (Utility.isNotNull(SPECIALTY_PRIMARY)) {
						detailsAdapter.setmDataArray(null);
						mDwRefreshLayout.setRefresh(true);// 请求数据
					}
					else {
						Toast.makeText(this, R.string.dwdk_error01, android.widget.Toast.LENGTH_LONG).show();
					}
				}
				break;
			case 1:
				// The chosen task state is the registration-state condition of the query.
				index_Selected_zt = grads.get(selectedIndex).getId();
				detailsAdapter.setmDataArray(null);
				mDwRefreshLayout.setRefresh(true);// 请求数据
				break;
			case 2:
				// Position 0 is "我的任务", the list's own scope, so no range is sent for it.
				if (selectedIndex != 0) {
					// Positions 1 and 2 send ids 1 and 0; the null for position 0 drops GLJG from
					// the request.
					GLJG = gljg.get(selectedIndex).getId();
				}
				else {
					GLJG = null;
				}
				detailsAdapter.setmDataArray(null);
				mDwRefreshLayout.setRefresh(true);// 请求数据
				break;
		}

	}

	/**
	 * Runs three steps off the main thread: maps the row's JCKLX to a DKLX by finding its index in
	 * dwlx_jck_coed and taking the same index from dwlx_table_ssj, fetches the unit record via
	 * DWSBX_GET, then sends that record's ID with JCKLX to verifyZK. A RESULT of "true" leads to
	 * the process screen only when ISCHANGE is "1" and R_ID is set; any other RESULT opens the
	 * details screen for a result with request code 1.
	 */
	private void SsjYz() {
		PopupWaitingDialog();
		new Thread() {
			public void run() {
				Looper.prepare();
				Message msg = new Message();
				try {
					JSONObject jo = new JSONObject(ssjData);
					JSONObject json = new JSONObject();
					String dklx = Utility.SearchStringArrayValue(R.array.dwlx_table_ssj,
							Utility.SearchStringArrayIndexWithValue(R.array.dwlx_jck_coed, jo.getString("JCKLX")));
					json.put("DKLX", dklx);
					json.put("GJ_DWID", jo.getString("GJ_DWID"));

					String res = DataService.InvokeWS("DWSBX_GET", json.toString());
					JSONObject object = new JSONObject(res);
					// 调用后台接口校验
					String verifyResponse = DataService.InvokeGJ("r1/mobile/bjddw/dkgl/verifyZK?", "ID=" + object.getString("ID") + "&DWLX=" + jo.getString("JCKLX"));
					JSONObject zkyz = new JSONObject(verifyResponse);
					if ("true".equals(zkyz.getString("RESULT"))) {

						Intent intent = new Intent();
						if ("1".equals(object.getString("ISCHANGE")) && Utility.isNotNull(object.getString("R_ID"))) {
							intent.putExtra("SELECTED_INFO", ssjData);
							intent.putExtra("RWLX", "SSJ");
							intent.setClass(M03_SSJRW.this, Law_Enforcement_Process.class);
							startActivity(intent);
						}
						else {
							// The toast is posted to the UI thread because this branch runs on the
							// worker thread.
							runOnUiThread(() -> Toast.makeText(M03_SSJRW.this, R.string.dwdk_error02, android.widget.Toast.LENGTH_LONG).show());
						}

					}
					// 进入随机监督任务详情页面
					else {
						Intent intent = new Intent();
						intent.putExtra("SELECTED_INFO", ssjData);
						intent.putExtra("RWLX", "SSJ");
						// The raw DWSBX_GET response is passed on unparsed as DWZK.
						intent.putExtra("DWZK", res);
						intent.setClass(M03_SSJRW.this, M03_SSJRW_Details.class);
						startActivityForResult(intent, 1);
					}
				} catch (Exception e) {
					msg.obj = getResources().getString(R.string.error12);
					handler.sendMessage(msg);
					e.printStackTrace();
				} finally {
					if (M00_AlertDialog.isShowing()) {
						M00_AlertDialog.dismiss();
					}
				}
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}.start();
	}

	/**
	 * 将筛选项组合成JSON字符串
	 *
	 */
	private String getGljgTermJSON() {
		// Ids 2, 1 and 0 feed GLJG; position 0 is sent as no key at all.
		String val = "[";

		val += "{\"id\":\"2\",\"gradName\":\"我的任务\"},";
		val += "{\"id\":\"1\",\"gradName\":\"我机构的任务\"},";
		val += "{\"id\":\"0\",\"gradName\":\"我机构区划范围内的任务\"}";

		val += "]";
		return val;
	}

	private String getGradTermJSON() {
		String val = "[";

		// These ids become index_Selected_zt and so the DJZT value of the paging request.
		val += "{\"id\":\"6\",\"gradName\":\"已完成任务\"},";
		val += "{\"id\":\"5\",\"gradName\":\"未完成任务\"},";
		val += "{\"id\":\"99\",\"gradName\":\"交换异常任务\"}";

		val += "]";
		return val;
	}

	private String getZylxTermJSON() {
		String val = "[";
		// The empty id keeps position 0 apart from the real specialty codes that follow.
		val += "{\"id\":\"\",\"gradName\":\"全部专业\"},";
		val += "{\"id\":\"GGCS\",\"gradName\":\"公共场所卫生\"},";
		val += "{\"id\":\"SHYYS\",\"gradName\":\"生活饮用水卫生\"},";
		val += "{\"id\":\"ZYJK\",\"gradName\":\"职业健康，职业病和放射卫生\"},";
		val += "{\"id\":\"FSZL\",\"gradName\":\"放射诊疗\"},";
		val += "{\"id\":\"XX\",\"gradName\":\"学校和托幼机构卫生\"},";
		val += "{\"id\":\"YL\",\"gradName\":\"医疗\"},";
		val += "{\"id\":\"XDCP\",\"gradName\":\"消毒管理\"},";
		val += "{\"id\":\"CRB\",\"gradName\":\"传染病防治卫生\"},";
		val += "{\"id\":\"CYJ\",\"gradName\":\"餐饮具集中消毒\"},";
		val += "{\"id\":\"XYAQ\",\"gradName\":\"血液及用血安全\"},";
		val += "{\"id\":\"JHSY\",\"gradName\":\"计划生育管理\"}";
		val += "]";
		return val;
	}

}
