/*
 * Lets a user search supervised units by name and by three filter tabs, page through the results
 * and open or create a unit. Filter picks in refreshScreen store state in zylx, code, DKZT and
 * gxqy_Address_ID. RefreshRecyclerViewList reads that state on a worker thread and queries one of
 * two DW_PAGING services: InvokeGJ when code is non-empty, InvokeWS otherwise. Results replace or
 * extend the adapter's array, and flagxz decides whether layout_dwxz, which opens the new-unit
 * dialog, is shown. The dialog's Str_dialog check either reloads the list when the name already
 * exists or starts the creation screen, and onActivityResult relaunches the intent that screen
 * returns.
 */
package net.quarelin.hes.files;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.quarelin.component.BaseActivity;
import net.quarelin.component.BaseRecyclerViewAdapter;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.core.BrushBox.entity.City;
import net.quarelin.hes.core.BrushBox.entity.Grad;
import net.quarelin.hes.core.BrushBox.entity.Province;
import net.quarelin.hes.core.BrushBox.view.DoubleListFilterView;
import net.quarelin.hes.core.BrushBox.view.ExpandMenuView;
import net.quarelin.hes.core.BrushBox.view.SingleListFilterView;
import net.quarelin.hes.core.Query_Address;
import net.quarelin.hes.files.t00.m01_dkgl_Activity;
import net.quarelin.hes.files.yhyd.M08_DACX_YHYD;
import net.quarelin.hes.mainpage.Public_ControlToo.dialog.Newly_Added_Dialog;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class M01_DKGL_QUERY extends BaseActivity {
	/**
	 * Request codes told apart in onActivityResult: 1 for the address picker started from the
	 * management tab, 2 for screens that may return an intent to be launched next.
	 */
	private static final int REQUEST_FROM_ADDRESS = 1;
	private static final int REQUEST_FROM_DWXX = 2;
	/**
	 * Area code picked in Query_Address; when non-empty it replaces the login-based GUID in
	 * InvokeWS queries, and confirming the new-unit dialog clears it.
	 */
	private String gxqy_Address_ID = "";
	private String ZYLX = "";
	private EditText txt_dwmc;
	private JSONObject json_DWXX;
	private Newly_Added_Dialog dialog;
	private LinearLayout layout_dwxz;
	private BaseRecyclerViewAdapter mAdapter;
	private JSONObject jsonDwxx;
	/**
	 * code has three meanings for RefreshRecyclerViewList: empty sends the query to InvokeWS, "1"
	 * sends it to InvokeGJ without COMP_TYPE, and any other value sends it to InvokeGJ with
	 * COMP_TYPE set to it. zylx holds the chosen specialty name used for the DWLX lookup.
	 */
	private String zylx, cityName = null, code = "";
	private String RWLX;
	/**
	 * flagxz is set by each load and decides whether layout_dwxz is shown after it.
	 */
	private boolean flagxz, toolflag;
	private List<Province> allCitys;
	private List<Grad> grads;
	private ExpandMenuView expandTabView;
	private String totalRow, gradId = null;
	/**
	 * index remembers which tab made the last filter pick, so the address result can title that
	 * tab.
	 */
	private int index, sort = 0;
	private ArrayList<View> mViewArray;
	private ArrayList<String> superItemDatas;
	/**
	 * DKZT is the unit-status id sent as DWZT; only the InvokeGJ query uses it.
	 */
	private String ldjdylist, yljb, dkid, DKZT = "";

	/**
	 * Builds the screen in an order the code needs: RWLX must be read before initData, which picks
	 * tab labels from it, and initView must find expandTabView before initData fills it. The BJDDW
	 * extra, if given, prefills the name box before the first load at the end.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m01_dkcx_query);
		initTitlebar(M01_DKGL_QUERY.this, "单位查询", false);
		RWLX = getIntent().getStringExtra("RWLX");
		initView();
		initData();
		txt_dwmc = (EditText) findViewById(R.id.txt_dwmc);
		layout_dwxz = (LinearLayout) findViewById(R.id.layout_dwxz);
		// 单位打卡传值进入事件
		String BJDDW = this.getIntent().getStringExtra("BJDDW");
		if (Utility.isNotNull(BJDDW)) {
			txt_dwmc.setText(BJDDW);
		}
		Button btn_company_query = (Button) findViewById(R.id.btn_company_query);
		btn_company_query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new search starts again at page 1; setting the refresh layout refreshing is
				// how reloads are requested throughout this class.
				Current_Page = 1;
				mDwRefreshLayout.setRefresh(true);
			}
		});
		layout_dwxz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDialog();
			}
		});
		// A tapped row is handled in one of three ways. With no results, the tap opens the
		// new-unit dialog. When the DKCJ extra is "2", the row's ID goes to M08_DACX_YHYD.
		// Otherwise the whole row JSON goes to M01_DKGL_Details, started for a result.
		mAdapter = new BaseRecyclerViewAdapter(this, "1", new BaseRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				JSONArray array = mAdapter.getmDataArray();
				try {
					if (Total_Num == 0) {
						setDialog();
					} else if ("2".equals(getIntent().getStringExtra("DKCJ"))) {
						// 一户一档：打开所点单位的档案
						Intent intent = new Intent(M01_DKGL_QUERY.this, M08_DACX_YHYD.class);
						intent.putExtra("BJDDWID", array.getJSONObject(position).getString("ID"));
						startActivity(intent);
					} else {
						Intent intent = new Intent(M01_DKGL_QUERY.this, M01_DKGL_Details.class);
						intent.putExtra("dwxx", array.getJSONObject(position).toString());
						startActivityForResult(intent, REQUEST_FROM_DWXX);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		// isDownScroll true makes RefreshRecyclerViewList append the fetched page to the rows
		// shown; false replaces them.
		initRecyclerViewList(this, mAdapter, new OnRefreshRecyclerViewList() {
			@Override
			public void onRecyclerViewRefresh(boolean isDownScroll) {
				toolflag = true;
				RefreshRecyclerViewList(isDownScroll);
			}
		});
		// Starts the first load as soon as the screen is built, using the default filters.
		mDwRefreshLayout.setRefresh(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_FROM_ADDRESS:// 辖区地址
			if (resultCode == RESULT_OK) {
				// Stores the picked area code for the WS GUID and titles the tab at index, which
				// refreshScreen set to the management tab before starting the picker; the list
				// then reloads from page 1.
				gxqy_Address_ID = data.getStringExtra("address_code");
				expandTabView.setTitle(data.getStringExtra("address_detail"), index);
				Current_Page = 1;
				mDwRefreshLayout.setRefresh(true);
			}
			break;
		case REQUEST_FROM_DWXX:// 新建单位保存后进入单位详细
			// A returned intent that names a target activity and carries a dwid is launched again
			// with dwxx set to {"ID": dwid}, so the next screen receives a unit JSON holding only
			// its ID; a result without a component does nothing.
			if (data != null && data.getComponent() != null && Utility.isNotNull(data.getStringExtra("dwid"))) {
				try {
					data.putExtra("dwxx", new JSONObject().put("ID", data.getStringExtra("dwid")).toString());
					startActivityForResult(data, REQUEST_FROM_DWXX);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Loads one page for the current filters off the UI thread. The GUID falls back from the
	 * picked area to the county GUID for layers 4 and 5, and to the user's address code otherwise.
	 * With code set it asks InvokeGJ first and, if that finds nothing, repeats the search through
	 * InvokeWS; with code empty it asks InvokeWS only.
	 */
	private void RefreshRecyclerViewList(final boolean isDownScroll) {
		new Thread() {
			@Override
			public void run() {
				// Looper.prepare and Looper.loop give this worker thread its own message loop.
				// The loop is quit just before loop() is called, so loop() returns once the
				// request ends and the thread finishes.
				Looper.prepare();
				final Message m = new Message();
				try {
					String guid = "";
					if (Utility.isNotNull(gxqy_Address_ID)) {
						guid = gxqy_Address_ID;
					} else if ("4".equals(Login.LAYER) || "5".equals(Login.LAYER)) {
						guid = Login.GUID_XIAN;
					} else {
						guid = Login.UserAddressCode;
					}
					// InvokeGJ path: parameters go as a URL query string, so the name is
					// URL-encoded as UTF-8. The specialty name becomes a code by finding its index
					// in dwlx_namem02 and reading the same index of dwlx_coed02.
					if (Utility.isNotNull(code)) {
						StringBuilder paramValue = new StringBuilder();
						paramValue.append("BJDDW=" + URLEncoder.encode(txt_dwmc.getText().toString(), "UTF-8")
								+ "&DWLX=" + Utility.SearchStringArrayValue(R.array.dwlx_coed02,
										Utility.SearchStringArrayIndexWithValue(R.array.dwlx_namem02, zylx))
								+ "&DWZT=" + DKZT + "&FROMSYSTEM=MB" + "&PAGESIZE=" + "20"
								+ "&PAGENUMBER=" + Current_Page);
						// Layers 1 and 2 filter by the user's own org id, all other layers by
						// QXORGID.
						if ("1".equals(Login.LAYER) || "2".equals(Login.LAYER)) {
							paramValue.append("&ORGID=" + Login.UserOrgId);
						} else {
							paramValue.append("&ORGID=" + Login.QXORGID);
						}
						// code "1" stands for a parent's all-types entry, so no COMP_TYPE is sent;
						// a child such as 宾馆 sends COMP_TYPE=0101.
						if (!"1".equals(code)) {
							paramValue.append("&COMP_TYPE=" + code);
						}
						String result = DataService.InvokeGJ("r1/mobile/DW_PAGING?", paramValue.toString());
						jsonDwxx = new JSONObject(result);
						JSONArray data = jsonDwxx.getJSONArray("list");
						Total_Num = Integer.parseInt(jsonDwxx.getString("totalRow"));
						// No InvokeGJ hits, so the search is repeated through InvokeWS by name and
						// GUID only, without DWLX or DWZT. flagxz becomes true whatever this
						// second search returns, so the new-unit entry shows whenever the first
						// search is empty.
						if (Total_Num == 0) {
							JSONObject json = new JSONObject();
							json.put("BJDDW", txt_dwmc.getText().toString());
							json.put("GUID", guid);
							json.put("DATAFROM", "1");
							json.put("PAGESIZE", "20");
							json.put("PAGENUMBER", Current_Page);
							String wsResult = DataService.InvokeWS("DW_PAGING", json.toString());
							jsonDwxx = new JSONObject(wsResult);
							JSONArray wsList = jsonDwxx.getJSONArray("list");
							Total_Num = Integer.parseInt(jsonDwxx.getString("totalRow"));
							// Adapter type "1" marks rows from InvokeWS and type "2" rows from
							// InvokeGJ.
							mAdapter.setType("1");
							flagxz = true;
							if (Total_Num != 0) {
								// Load-more joins the new page onto the rows already shown and
								// passes the old item count plus the page size of 20; a refresh
								// replaces the rows and passes 0. For example, with 20 rows shown,
								// the append call passes 40.
								if (isDownScroll) {
									M00_UpdateRecyclerViewList(mAdapter, Utility.joinJSONArray(mAdapter.getmDataArray(), wsList),
											mAdapter.getItemCount() + Integer.valueOf("20"), Current_Page);
								} else {
									M00_UpdateRecyclerViewList(mAdapter, wsList, 0, Current_Page);
								}
							} else {
								M00_UpdateRecyclerViewList(mAdapter, wsList, 0, Current_Page);
							}
						} else {
							mAdapter.setType("2");
							flagxz = false;
							if (isDownScroll) {
								M00_UpdateRecyclerViewList(mAdapter, Utility.joinJSONArray(mAdapter.getmDataArray(), data),
										mAdapter.getItemCount() + Integer.valueOf("20"), Current_Page);
							} else {
								M00_UpdateRecyclerViewList(mAdapter, data, 0, Current_Page);
							}
						}
					} else {
						// InvokeWS path, taken while code is empty: the query is a JSON object.
						// DWLX is added from dwlx_tablem02, at the index of zylx in dwlx_namem02,
						// unless zylx is empty.
						JSONObject json = new JSONObject();
						json.put("BJDDW", txt_dwmc.getText().toString());
						json.put("GUID", guid);
						json.put("DATAFROM", "1");
						if (!"".equals(zylx)) {
							json.put("DWLX", Utility.SearchStringArrayValue(R.array.dwlx_tablem02, Utility
									.SearchStringArrayIndexWithValue(R.array.dwlx_namem02, zylx)));
						}
						json.put("PAGESIZE", "20");
						json.put("PAGENUMBER", Current_Page);
						String wsResult = DataService.InvokeWS("DW_PAGING", json.toString());
						jsonDwxx = new JSONObject(wsResult);
						JSONArray wsList = jsonDwxx.getJSONArray("list");
						Total_Num = Integer.parseInt(jsonDwxx.getString("totalRow"));
						mAdapter.setType("1");
						// Here flagxz follows the result: the new-unit entry shows only when this
						// search found nothing, and the empty page replaces the list.
						if (Total_Num == 0) {
							flagxz = true;
							M00_UpdateRecyclerViewList(mAdapter, wsList, 0, Current_Page);
						} else {
							flagxz = false;
							if (isDownScroll) {
								M00_UpdateRecyclerViewList(mAdapter, Utility.joinJSONArray(mAdapter.getmDataArray(), wsList),
										mAdapter.getItemCount() + Integer.valueOf("20"), Current_Page);
							} else {
								M00_UpdateRecyclerViewList(mAdapter, wsList, 0, Current_Page);
							}
						}
					}
					// Views are changed only inside runnables posted to handler: layout_dwxz
					// visibility follows flagxz and the refresh indicator is turned off.
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (flagxz) {
								layout_dwxz.setVisibility(View.VISIBLE);
							} else {
								layout_dwxz.setVisibility(View.GONE);
							}
							mDwRefreshLayout.setRefresh(false);
						}
					});
				} catch (final JSONException e) {
					// A malformed reply or a missing list or totalRow key lands here; the error14
					// string is sent to handler as a message and the list is left as it was.
					handler.post(new Runnable() {
						@Override
						public void run() {
							m.obj = getResources().getString(R.string.error14);
							handler.sendMessage(m);
							e.printStackTrace();
						}
					});
				} catch (UnsupportedEncodingException e) {
					// URLEncoder throws this only for an unsupported charset; it is only logged
					// here.
					e.printStackTrace();
				}
				Looper.myLooper().quit();
				Looper.loop();
			}
		}.start();
	}

	private void initView() {
		expandTabView = (ExpandMenuView) findViewById(R.id.expandTabView);
	}

	/**
	 * Builds the three filter views and hands them, with their tab labels, to expandTabView. Their
	 * order in mViewArray is the tab order, and getPositon returns that index, so the cases 0, 1
	 * and 2 in refreshScreen depend on it.
	 */
	private void initData() {
		/* 初始化专业类型选择框 */
		allCitys = new ArrayList<Province>();
		String cityTerm = getCityTermJSON();
		// Each Province becomes a parent row and its citys' names become its child list; a parent
		// with no children, such as 全部类型, maps to null in childItemDatas.
		allCitys.addAll(com.alibaba.fastjson.JSONObject.parseArray(cityTerm, Province.class));
		superItemDatas = new ArrayList<String>();
		SparseArray<List<String>> childItemDatas = new SparseArray<List<String>>();
		for (int i = 0; i < allCitys.size(); i++) {
			superItemDatas.add(allCitys.get(i).getName());
			List<City> citys = allCitys.get(i).getCitys();
			List<String> cityList = new ArrayList<String>();
			if (citys != null && citys.size() != 0) {
				for (int j = 0; j < citys.size(); j++) {
					cityList.add(citys.get(j).getCityName());
				}
				childItemDatas.put(i, cityList);
			} else {
				childItemDatas.put(i, null);
			}
		}
		final DoubleListFilterView cityFilterView = new DoubleListFilterView(M01_DKGL_QUERY.this, "专业选择",
				superItemDatas, childItemDatas, 0, 0);
		cityFilterView.setOnSelectListener(new DoubleListFilterView.OnSelectListener() {
			@Override
			public void getValue(String showText, int position, int citysIndex) {
				// showText is the picked label, position the parent index and citysIndex the child
				// index; they become selectIndex and showIndex in refreshScreen.
				refreshScreen(cityFilterView, showText, position, citysIndex);
			}
		});
		/* 初始化单位状态选择框 */
		grads = new ArrayList<Grad>();
		grads.addAll(com.alibaba.fastjson.JSONObject.parseArray(getGradTermJSON(), Grad.class));
		List<String> gradTerms = new ArrayList<String>();
		for (int i = 0; i < grads.size(); i++) {
			gradTerms.add(grads.get(i).getGradName());
		}
		final SingleListFilterView gradFilterView = new SingleListFilterView(M01_DKGL_QUERY.this, gradTerms, "有效单位");
		gradFilterView.setOnSelectListener(new SingleListFilterView.OnSelectListener() {
			@Override
			public void getValue(String id, int position) {
				// Single lists have no parent, so selectIndex is -1 and the picked position is
				// passed as showIndex.
				refreshScreen(gradFilterView, id, -1, position);
			}
		});
		/* 初始化管理单位选择框 */
		List<String> sorts = new ArrayList<String>();
		sorts.add("本机构发证单位");
		sorts.add("注册地址在本地");
		sorts.add("选择单位详细地");
		final SingleListFilterView sortFilterView = new SingleListFilterView(M01_DKGL_QUERY.this, sorts, "管理单位");
		sortFilterView.setOnSelectListener(new SingleListFilterView.OnSelectListener() {
			@Override
			public void getValue(String id, int position) {
				refreshScreen(sortFilterView, id, -1, position);
			}
		});
		mViewArray = new ArrayList<View>();
		mViewArray.add(cityFilterView);
		mViewArray.add(gradFilterView);
		mViewArray.add(sortFilterView);
		ArrayList<String> mTextArray = new ArrayList<String>();
		/* 打卡时候单位类型查询条件有区分6 */
		if ("JDWFG".equals(RWLX)) {
			mTextArray.add("公共场所卫生");
			mTextArray.add("监管未覆盖单位");
			mTextArray.add("许可单位");
			zylx = "公共场所卫生";
			DKZT = "6";
		} else {
			mTextArray.add("专业类型");
			mTextArray.add("监管单位");
			mTextArray.add("许可单位");
		}
		expandTabView.setValue(mTextArray, mViewArray);
		expandTabView.setOnButtonClickListener(new ExpandMenuView.OnButtonClickListener() {
			@Override
			public void onClick(int position, boolean isChecked) {
			}
		});
	}

	/**
	 * Applies a pick from one filter view. It closes the menu, finds the tab from the view's
	 * identity and titles that tab. It then updates the query state for that tab and mostly clears
	 * the rows and requests a reload. Current_Page is not reset here.
	 */
	private void refreshScreen(View view, String id, int selectIndex, int showIndex) {
		expandTabView.closeView();
		int position = getPositon(view);
		index = position;
		if (position >= 0) {
			expandTabView.setTitle(id, position);
		}
		switch (position) {
		case 0:// 业务类型
			// Parent 0 is 全部类型, so code becomes empty and the next load uses InvokeWS.
			if (selectIndex == 0) {
				cityName = null;
				zylx = allCitys.get(selectIndex).getName();
				code = "";
				mAdapter.setmDataArray(null);
				mDwRefreshLayout.setRefresh(true);
			} else {
				Province city = allCitys.get(selectIndex);
				zylx = city.getName();
				List<City> citys = city.getCitys();
				// showIndex 0 is each parent's all-types child, which carries no code, so it falls
				// to the else branch and code becomes "1"; a parent with no children also gets
				// "1". For example, parent 公共场所卫生 with child 2 (旅店) gives code 0103, and with
				// child 0 it gives "1".
				if (citys != null && citys.size() != 0 && showIndex != 0) {
					City country = citys.get(showIndex);
					cityName = country.getCityName();
					code = country.getCode();
					mAdapter.setmDataArray(null);
					mDwRefreshLayout.setRefresh(true);
				} else {
					code = "1";
					cityName = city.getName();
					mAdapter.setmDataArray(null);
					mDwRefreshLayout.setRefresh(true);
				}
			}
			break;
		case 1:// 单位状态
			// Index 0 (全部单位) clears DKZT instead of sending its id E, and does not reload.
			if (showIndex == 0) {
				DKZT = "";
			} else {
				DKZT = grads.get(showIndex).getId();
				// DKZT reaches only the InvokeGJ query, so with no specialty code chosen the
				// status cannot apply, and a toast is shown instead of a reload.
				if (Utility.isNotNull(code)) {
					mAdapter.setmDataArray(null);
					mDwRefreshLayout.setRefresh(true);
				} else {
					Toast.makeText(M01_DKGL_QUERY.this, R.string.dwdk_error01, Toast.LENGTH_LONG).show();
				}
			}
			break;
		case 2:// 管理单位
			// Only entry 2 acts here: it opens Query_Address, whose result is handled under
			// REQUEST_FROM_ADDRESS; entries 0 and 1 only store sort.
			sort = showIndex;
			if (2 == showIndex) {
				Intent intent = new Intent();
				intent.putExtra("flag", "1");
				intent.setClass(M01_DKGL_QUERY.this, Query_Address.class);
				startActivityForResult(intent, REQUEST_FROM_ADDRESS);
			}
			break;
		}
	}

	/**
	 * Compares by reference against mViewArray and returns -1 for a view not in it; refreshScreen
	 * then sets no title and matches no case.
	 */
	private int getPositon(View view) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == view) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Opens the new-unit dialog, prefilled with the search box text. The dialog's edit text and
	 * Str_checkedId are reached through static members of Newly_Added_Dialog. Confirm clears the
	 * picked area, copies the entered name back to the search box and checks it with Str_dialog.
	 */
	private void setDialog() {
		dialog = new Newly_Added_Dialog(M01_DKGL_QUERY.this);
		dialog.show();
		Newly_Added_Dialog.natural_oerson_dialog_eetcx.setText(txt_dwmc.getText().toString());
		dialog.setRightButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gxqy_Address_ID = "";
				ZYLX = "";
				txt_dwmc.setText(Newly_Added_Dialog.natural_oerson_dialog_eetcx.getText().toString());
				Str_dialog(Newly_Added_Dialog.natural_oerson_dialog_eetcx.getText().toString(),
						Newly_Added_Dialog.Str_checkedId);
			}
		});
		dialog.setLeftButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Checks on a worker thread, through InvokeWS page 1, whether a unit named Str already exists.
	 * The GUID comes from the login, since confirming the dialog has just cleared the picked area.
	 * Str_intent is the dialog's checked id.
	 */
	private void Str_dialog(final String Str, final String Str_intent) {
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				final Message m = new Message();
				try {
					JSONObject json = new JSONObject();
					json.put("BJDDW", Str);
					if ("4".equals(Login.LAYER)) {
						json.put("GUID", Login.GUID_XIAN);
					} else if ("5".equals(Login.LAYER)) {
						json.put("GUID", Login.GUID_XIAN);
					} else {
						json.put("GUID", Login.UserAddressCode);
					}
					json.put("DATAFROM", "1");
					json.put("PAGESIZE", "20");
					json.put("PAGENUMBER", 1);
					String result = DataService.InvokeWS("DW_PAGING", json.toString());
					jsonDwxx = new JSONObject(result);
					Total_Num = Integer.parseInt(jsonDwxx.getString("totalRow"));
					// A match means nothing needs creating: the list reloads from page 1 and the
					// dialog closes.
					if (Total_Num > 0) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								Current_Page = 1;
								mDwRefreshLayout.setRefresh(true);
							}
						});
						dialog.dismiss();
					} else {
						// No match: for checked ids 9 and 10, users at layers 4 and 5 get a
						// message in the dialog and nothing is opened. Every other case opens
						// m01_dkgl_Activity to create the unit, with Sourcetype 03 and the entered
						// name.
						boolean flag = true;
						if ("10".equals(Str_intent)) {
							if ("5".equals(Login.LAYER) || "4".equals(Login.LAYER)) {
								handler.post(new Runnable() {
									@Override
									public void run() {
										dialog.setnatural_oerson_dialog_ts("该单位未建立医疗档卡,不能单独上报传染病");
									}
								});
								flag = false;
							}
						} else if ("9".equals(Str_intent)) {
							if ("5".equals(Login.LAYER) || "4".equals(Login.LAYER)) {
								handler.post(new Runnable() {
									@Override
									public void run() {
										dialog.setnatural_oerson_dialog_ts("该单位未建立医疗档卡,不能单独上报传染病");
									}
								});
								flag = false;
							}
						}
						if (flag) {
							Intent intent = new Intent(M01_DKGL_QUERY.this, m01_dkgl_Activity.class);
							intent.putExtra("TypeNumber", Str_intent);
							intent.putExtra("Sourcetype", "03");
							intent.putExtra("Bjdwmc", Str);
							// Started for REQUEST_FROM_DWXX, so an intent it returns with a dwid
							// is relaunched by onActivityResult.
							startActivityForResult(intent, REQUEST_FROM_DWXX);
							dialog.dismiss();
						}
					}
				} catch (JSONException e) {
					// As in RefreshRecyclerViewList, a JSON error is reported through handler with
					// the error14 string.
					handler.post(new Runnable() {
						@Override
						public void run() {
							m.obj = getResources().getString(R.string.error14);
							handler.sendMessage(m);
							e.printStackTrace();
						}
					});
				}
			}
		}.start();
	}

	/**
	 * 获取专业类型集合
	 */
	private String getCityTermJSON() {
		// Parent specialty types for the first tab. Each parent's first child is an all-types
		// entry without a code, which refreshScreen recognises by child index 0 and turns into
		// code "1". Every other child has a code, which is sent as COMP_TYPE.
		String str = "[{\"name\":\"全部类型\",\"citys\":[]},{\"name\":\"公共场所卫生\",\"citys\":["
				+ "{\"cityName\":\"公共场所（所有类型）\"},{\"cityName\":\"宾馆\",\"code\":\"0101\"},"
				+ "{\"cityName\":\"旅店\",\"code\":\"0103\"},{\"cityName\":\"招待所\",\"code\":\"0104\"},"
				+ "{\"cityName\":\"车马店\",\"code\":\"0105\"},{\"cityName\":\"公共浴室\",\"code\":\"0109\"},"
				+ "{\"cityName\":\"理发店\",\"code\":\"0110\"},{\"cityName\":\"美容店\",\"code\":\"0111\"},"
				+ "{\"cityName\":\"影剧院\",\"code\":\"0112\"},{\"cityName\":\"录像厅(室)\",\"code\":\"0113\"},"
				+ "{\"cityName\":\"游艺厅(室)\",\"code\":\"0114\"},{\"cityName\":\"舞厅\",\"code\":\"0115\"},"
				+ "{\"cityName\":\"音乐厅\",\"code\":\"0116\"},{\"cityName\":\"体育场(馆)\",\"code\":\"0117\"},"
				+ "{\"cityName\":\"游泳场(馆)\",\"code\":\"0118\"},{\"cityName\":\"公园\",\"code\":\"0119\"},"
				+ "{\"cityName\":\"展览馆\",\"code\":\"0120\"},{\"cityName\":\"博物馆\",\"code\":\"0121\"},"
				+ "{\"cityName\":\"美术馆\",\"code\":\"0122\"},{\"cityName\":\"图书馆\",\"code\":\"0123\"},"
				+ "{\"cityName\":\"商场(店)\",\"code\":\"0124\"},{\"cityName\":\"书店\",\"code\":\"0125\"},"
				+ "{\"cityName\":\"候诊室\",\"code\":\"0126\"},{\"cityName\":\"候车(机、船)室\",\"code\":\"0127\"},"
				+ "{\"cityName\":\"公共交通工具\",\"code\":\"0128\"}]},{\"name\":\"生活饮用水卫生\",\"citys\":["
				+ "{\"cityName\":\"生活饮用水（所有类型）\"},{\"cityName\":\"二次供水\",\"code\":\"0202\"},"
				+ "{\"cityName\":\"涉及生活饮用水产品\",\"code\":\"0203\"},{\"cityName\":\"自建设施供水\",\"code\":\"020102\"},"
				+ "{\"cityName\":\"分质供水\",\"code\":\"020103\"},{\"cityName\":\"城市公共供水\",\"code\":\"02010101\"},"
				+ "{\"cityName\":\"乡镇公共供水\",\"code\":\"02010102\"}]},{\"name\":\"学校和托幼机构卫生\",\"citys\":["
				+ "{\"cityName\":\"学校卫生（所有类型）\"},{\"cityName\":\"小学\",\"code\":\"0501\"},"
				+ "{\"cityName\":\"初级中学\",\"code\":\"0502\"},{\"cityName\":\"高级中学\",\"code\":\"0503\"},"
				+ "{\"cityName\":\"普通高校\",\"code\":\"0504\"},{\"cityName\":\"教学点\",\"code\":\"0505\"},"
				+ "{\"cityName\":\"托幼机构\",\"code\":\"0500\"}]},{\"name\":\"医疗\",\"citys\":["
				+ "{\"cityName\":\"医疗机构（所有类型）\"},{\"cityName\":\"医院\",\"code\":\"0601\"},"
				+ "{\"cityName\":\"妇幼保健院、妇幼保健计划生育服务中心\",\"code\":\"0602\"},"
				+ "{\"cityName\":\"社区卫生服务机构\",\"code\":\"0603\"},{\"cityName\":\"卫生院\",\"code\":\"0604\"},"
				+ "{\"cityName\":\"疗养院\",\"code\":\"0605\"},{\"cityName\":\"门诊部\",\"code\":\"0606\"},"
				+ "{\"cityName\":\"诊所（学校医务室）\",\"code\":\"0607\"},{\"cityName\":\"村卫生室\",\"code\":\"0608\"},"
				+ "{\"cityName\":\"急救中心（站）\",\"code\":\"0609\"},{\"cityName\":\"临床检验中心\",\"code\":\"0610\"},"
				+ "{\"cityName\":\"专科疾病防治机构\",\"code\":\"0611\"},{\"cityName\":\"护理院（站）\",\"code\":\"0612\"},"
				+ "{\"cityName\":\"医学检验实验室、病理诊断中心、医学影像诊断中心、血液透析中心、安宁疗护中心\",\"code\":\"0613\"}]},"
				+ "{\"name\":\"传染病防治卫生\",\"citys\":[{\"cityName\":\"传染病（所有类型）\"},{\"cityName\":\"疾控中心\",\"code\":\"070301\"},"
				+ "{\"cityName\":\"医疗机构\",\"code\":\"06\"},{\"cityName\":\"供血机构\",\"code\":\"08\"}]},"
				+ "{\"name\":\"放射诊疗\",\"citys\":[{\"cityName\":\"放射诊疗（所有类型）\"}]},"
				+ "{\"name\":\"职业健康，职业病和放射卫生\",\"citys\":[{\"cityName\":\"职业健康（所有类型）\"},"
				+ "{\"cityName\":\"职业健康检查\",\"code\":\"0303\"},{\"cityName\":\"职业病诊断\",\"code\":\"0304\"}]},"
				+ "{\"name\":\"职业病危害项目的用人单位\",\"citys\":[{\"cityName\":\"职业健康（所有类型）\"}]},"
				+ "{\"name\":\"职业技术服务\",\"citys\":[{\"cityName\":\"职业技术服务（所有类型）\"}]},"
				+ "{\"name\":\"计划生育管理\",\"citys\":[{\"cityName\":\"计划生育（所有类型）\"}," + "{\"cityName\":\"医院\",\"code\":\"0901\"},"
				+ "{\"cityName\":\"妇幼保健院、妇幼保健计划生育服务中心\",\"code\":\"0902\"},"
				+ "{\"cityName\":\"社区卫生服务机构\",\"code\":\"0903\"}," + "{\"cityName\":\"卫生院\",\"code\":\"0904\"},"
				+ "{\"cityName\":\"门诊部\",\"code\":\"0906\"}," + "{\"cityName\":\"诊所\",\"code\":\"0907\"},"
				+ "{\"cityName\":\"村卫生室\",\"code\":\"0908\"},"
				+ "{\"cityName\":\"医学检验实验室、医学影像诊断中心\",\"code\":\"0913\"}]},"
				+ "{\"name\":\"血液及用血安全\",\"citys\":[{\"cityName\":\"血液安全（所有类型）\"}]},"
				+ "{\"name\":\"消毒管理\",\"citys\":[{\"cityName\":\"消毒产品单位（所有类型）\"},{\"cityName\":\"消毒产品生产单位\",\"code\":\"070101\"},"
				+ "{\"cityName\":\"消毒产品在华责任单位\",\"code\":\"070102\"},"
				+ "{\"cityName\":\"消毒产品经营单位\",\"code\":\"070103\"}]},"
				+ "{\"name\":\"餐饮具集中消毒\",\"citys\":[{\"cityName\":\"餐饮具集中消毒单位（全部）\"}]}]";
		return str;
	}

	private String getGradTermJSON() {
		// Unit-status entries for the second tab, in list order. refreshScreen maps index 0 (id E)
		// to an empty DKZT and sends every other id as DWZT.
		String str = "[{\"id\":\"E\",\"gradName\":\"全部单位\"},{\"id\":\"3\",\"gradName\":\"已维护档卡单位\"},"
				+ "{\"id\":\"4\",\"gradName\":\"未维护档卡单位\"},{\"id\":\"5\",\"gradName\":\"监督已覆盖单位\"},"
				+ "{\"id\":\"6\",\"gradName\":\"监督未覆盖单位\"},{\"id\":\"0\",\"gradName\":\"有效单位\"},"
				+ "{\"id\":\"1\",\"gradName\":\"关闭单位\"},{\"id\":\"D\",\"gradName\":\"删除单位\"}]";
		return str;
	}
}
