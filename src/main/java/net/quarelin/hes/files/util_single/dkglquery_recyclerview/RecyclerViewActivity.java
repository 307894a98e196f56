/*
 * Searches units page by page and lets the user open one, or create a new one when none match. The
 * query button and pull-to-refresh both send MSG_REFRESH to mHandler on the main looper, which
 * starts a worker thread that sends a DW_PAGING request built from the name, region and type
 * filters and posts the list and count updates back through handler. A refresh saves its criteria
 * in the JZGD_ fields and resets the page counter. MSG_LOAD_MORE reuses those saved criteria to
 * fetch and append the following pages, so a refresh has to run before any load-more.
 */
package net.quarelin.hes.files.util_single.dkglquery_recyclerview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.net.URLEncoder;
import java.util.ArrayList;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.core.Query_Address;
import net.quarelin.hes.files.M01_Front_page;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.publictool.myrecyclerview.view.DWRefreshLayout;
import net.quarelin.publictool.myrecyclerview.view.MaterialHeadView;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerViewActivity extends BaseActivity {
	/**
	 * Page size sent as PAGESIZE, kept as a string and parsed with Integer.parseInt wherever page
	 * arithmetic needs it; the literal 20 used for adapter counts below assumes this value.
	 */
	protected static final String PAGE_ITEM_NUMBER_dk = "20";
	private RecyclerViewAdapter mAdapter;
	private DWRefreshLayout mDwRefreshLayout;

	public static final int MSG_REFRESH = 1;
	public static final int MSG_LOAD_MORE = 2;
	/**
	 * One-based number of the last page fetched; refresh resets it to 1 and each load-more adds 1
	 * before its request.
	 */
	private int Current_Recycler;
	/**
	 * Page count rounded up from Total_Num_DK, e.g. 47 rows give 3 pages and 40 rows give 2;
	 * load-more compares Current_Recycler with it to detect the final page.
	 */
	protected int Total_Page_dk;
	/**
	 * Total row count from the server's totalRow; zero also switches item clicks to the
	 * create-unit dialog.
	 */
	private int Total_Num_DK;
	private Button btn_query;
	private EditText txt_dwmc;

	private TextView tv_ts_dkcx;
	private JSONObject jsonDwxx;
	private EditText txt_dwlx;
	/**
	 * Region code picked in Query_Address; when non-empty it takes precedence over the
	 * login-derived region in refresh queries.
	 */
	private String gxqy_Address_ID = "";
	private EditText txt_gxqy;
	private static final int REQUEST_FROM_ADDRESS = 1;
	/**
	 * Type code matching the chosen type name; empty means no DWLX filter is sent.
	 */
	private String ZYLX = "";
	/**
	 * Rows added to the adapter count by each load-more: 20 until the final page, where it becomes
	 * the remainder.
	 */
	private int PAGE_ITEM_NUMBER_INT;
	/**
	 * True while more pages remain; load-more only queries when it is set, otherwise it shows the
	 * last-page toast.
	 */
	private boolean ISNOJXJZ_BOOLENAN = false;
	private static final int REQUEST_FROM_DWXX = 2;
	/**
	 * Criteria of the last refresh, reused by load-more so later edits to the fields don't mix
	 * into the pages of the current result.
	 */
	private String JZGD_BJDDW;
	private String JZGD_GXQY;
	private String JZGD_DWLX;
	private String dwxx_mc = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m01_dkcx_query);
		initTitlebar(this, "单位查询", false);
		txt_dwmc = findViewById(R.id.txt_dwmc);
		txt_dwlx = findViewById(R.id.txt_dwlx);
		txt_gxqy = findViewById(R.id.txt_gxqy);
		tv_ts_dkcx = findViewById(R.id.tv_ts_dkcx);
		// Prefills the region text by login layer for display only; the GUID actually sent comes
		// from gxqy_Address_ID or the login codes.
		if ("1".equals(Login.LAYER)) {
			txt_gxqy.setText(Login.GUID_SHENG_V);
		} else if ("2".equals(Login.LAYER)) {
			txt_gxqy.setText(Login.GUID_SHI_V);
		} else if ("3".equals(Login.LAYER)) {
			txt_gxqy.setText(Login.GUID_XIAN_V);
		}

		txt_dwlx.setText(R.string.qblx);
		// Not focusable, so a tap fires the click listener and opens the picker instead of the
		// keyboard.
		txt_dwlx.setFocusable(false);
		txt_dwlx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog dialog = new AlertDialog.Builder(RecyclerViewActivity.this).setCancelable(true).setTitle(R.string.selection)
						.setIcon(R.mipmap.logo).setItems(getResources().getStringArray(R.array.dwlx_namem01), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								txt_dwlx.setText(getResources().getStringArray(R.array.dwlx_namem01)[which]);
								// Maps the chosen name to its code by finding its index in
								// dwlx_namem01 and reading the same index of dwlx_tablem01, so the
								// two arrays must stay aligned.
								ZYLX = Utility.SearchStringArrayValue(R.array.dwlx_tablem01,
										Utility.SearchStringArrayIndexWithValue(R.array.dwlx_namem01, txt_dwlx.getText().toString()));
							}
						}).show();

				// Fixed pixel size for the dialog window, applied after show() so the window
				// already exists.
				dialog.getWindow().setLayout(927, 1500);
			}
		});

		txt_gxqy.setFocusable(false);
		txt_gxqy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("flag", "1");
				intent.setClass(RecyclerViewActivity.this, Query_Address.class);
				// The picked address comes back in onActivityResult under REQUEST_FROM_ADDRESS.
				startActivityForResult(intent, REQUEST_FROM_ADDRESS);
			}
		});

		btn_query = findViewById(R.id.btn_company_query);
		btn_query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the refresh indicator first, then runs the same MSG_REFRESH path as
				// pull-to-refresh; the posted result clears the indicator.
				mDwRefreshLayout.setRefresh(true);
				mHandler.sendEmptyMessageDelayed(MSG_REFRESH, 0);
			}
		});

		RecyclerView recyclerView = findViewById(R.id.recycleView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));// 这里用线性显示 类似于listview

		mAdapter = new RecyclerViewAdapter(this, new RecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				JSONArray DataArray = mAdapter.getmDataArray();
				try {
					// The branch depends on the last query's total, not on the row: with zero
					// results the adapter shows a single row, and tapping it offers to create a
					// unit named from the search field.
					if (Total_Num_DK == 0) { // 新建单位
						dwxx_mc = txt_dwmc.getText().toString();
						final EditText txtNewKey = new EditText(RecyclerViewActivity.this);
						txtNewKey.setHint(R.string.create_company_name);
						txtNewKey.setInputType(InputType.TYPE_CLASS_TEXT);
						txtNewKey.setText(dwxx_mc);
						txtNewKey.setSelection(txtNewKey.getText().length());
						AlertDialog dialog1 = new AlertDialog.Builder(RecyclerViewActivity.this).setTitle(R.string.create_company_name).setIcon(R.mipmap.logo)
								.setCancelable(false).setView(txtNewKey).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										RefreshListJc(txtNewKey);

									}
								}).show();
					} else { // 进入单位详细
						// Passes the tapped row's JSON to the detail screen as an existing unit.
						Intent intent = new Intent(RecyclerViewActivity.this, M01_Front_page.class);
						intent.putExtra("dwxx", DataArray.getJSONObject(position).toString());
						intent.putExtra("isNewCompany", false + "");
						intent.putExtra("DW_name", "");
						startActivityForResult(intent, REQUEST_FROM_DWXX);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		recyclerView.setAdapter(mAdapter);
		mDwRefreshLayout = findViewById(R.id.dwRefreshLayout);
		mDwRefreshLayout.setHeadView(new MaterialHeadView(RecyclerViewActivity.this));
		mDwRefreshLayout.lockLoadMore(false);
		mDwRefreshLayout.setOnRefreshListener(new DWRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mHandler.sendEmptyMessageDelayed(MSG_REFRESH, 0);
			}

			@Override
			public void onLoadMore() {
				if (ISNOJXJZ_BOOLENAN) {
					mHandler.sendEmptyMessageDelayed(MSG_LOAD_MORE, 0);
				} else {
					Toast.makeText(RecyclerViewActivity.this, "已经是最后一页了", Toast.LENGTH_LONG).show();
					// Clears the load-more indicator here because no request will run to clear it.
					mDwRefreshLayout.setRefresh(false);
				}
			}
		});
	}

	/**
	 * Runs on a worker thread. It asks GetFirstdw about the entered name and, on CODE "000",
	 * repeats the first-page DW_PAGING query with that name and the login region, then updates the
	 * list through handler. The finally block dismisses the waiting dialog whatever the outcome.
	 */
	private void RefreshListJc(final EditText txtNewKey) {
		PopupWaitingDialog();
		new Thread() {
			public void run() {
				Looper.prepare();
				final Message msg1 = new Message();
				try {
					String dwmc = txtNewKey.getText().toString();
					String result = DataService.InvokeGJ("r1/mobile/GetFirstdw?", "BJDDW=" + URLEncoder.encode(dwmc, "UTF-8") + "&ID="
							+ URLEncoder.encode("", "UTF-8"));
					JSONObject jsonObjId = new JSONObject(result);
					if (jsonObjId.getString("CODE").equals("000")) {
						// 单位信息
						Total_Page_dk = 1;
						PAGE_ITEM_NUMBER_INT = 20;
						Current_Recycler = 1;
						JSONObject json = new JSONObject();
						json.put("BJDDW", dwmc);
						JZGD_BJDDW = txt_dwmc.getText().toString();
						;
						if ("4".equals(Login.LAYER)) {
							json.put("GUID", Login.GUID_XIAN);
							JZGD_GXQY = Login.GUID_XIAN;
						} else {
							json.put("GUID", Login.UserAddressCode);
							JZGD_GXQY = Login.UserAddressCode;
						}
						json.put("DATAFROM", "1");
						if (!"".equals(ZYLX)) {
							json.put("DWLX", "");
							JZGD_DWLX = ZYLX;
						}
						json.put("PAGESIZE", PAGE_ITEM_NUMBER_dk);
						json.put("PAGENUMBER", Current_Recycler);
						String paraIn = json.toString();
						String returnString = DataService.InvokeWS("DW_PAGING", paraIn);
						jsonDwxx = new JSONObject(returnString);
						final JSONArray DataArray = jsonDwxx.getJSONArray("list");
						Total_Num_DK = Integer.parseInt(jsonDwxx.getString("totalRow").toString());
						// Rounds up: 47 % 20 = 7, so 47 / 20 + 1 = 3 pages; 40 % 20 = 0 gives
						// exactly 2; 0 rows give 0 pages.
						if ((Total_Num_DK % Integer.parseInt(PAGE_ITEM_NUMBER_dk)) == 0) {
							Total_Page_dk = Total_Num_DK / Integer.parseInt(PAGE_ITEM_NUMBER_dk);
						} else {
							Total_Page_dk = Total_Num_DK / Integer.parseInt(PAGE_ITEM_NUMBER_dk) + 1;
						}
						if (Total_Num_DK == 0) {
							handler.post(new Runnable() {
								public void run() {
								}
							});
						} else {
							handler.post(new Runnable() {
								public void run() {
									tv_ts_dkcx.setText(Total_Num_DK + "");
									// Only the first page of 20 is shown at first, and more pages
									// exist only when the total exceeds 20.
									if (Total_Num_DK > 20) {
										mAdapter.setCount(20);
										ISNOJXJZ_BOOLENAN = true;
									} else {
										ISNOJXJZ_BOOLENAN = false;
										mAdapter.setCount(Total_Num_DK);
									}
									mAdapter.setIsno_Xj(false);
									mAdapter.setmDataArray(DataArray);
									mAdapter.notifyDataSetChanged();
									mDwRefreshLayout.setRefresh(false);
								}
							});
						}
					}
				} catch (Exception e) {
					// Any exception in the request or parsing sends the error14 text to handler as
					// the message object.
					msg1.obj = RecyclerViewActivity.this.getResources().getString(R.string.error14);
					handler.sendMessage(msg1);
					e.printStackTrace();
				} finally {
					if (M00_AlertDialog.isShowing()) {
						M00_AlertDialog.dismiss();
					}
				}
				// Quitting before loop() lets loop() return instead of blocking, so the worker
				// thread ends after its single request.
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}.start();
	}

	/**
	 * Runs on the main thread; each message only starts a worker thread, so the network call stays
	 * off the main thread.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REFRESH: /////////////// 查询单位信息
				new Thread() {
					public void run() {
						Looper.prepare();
						final Message msg1 = new Message();
						try {
							// Resets paging so the new query starts at page 1 with full-size
							// load-more steps.
							Total_Page_dk = 1;
							PAGE_ITEM_NUMBER_INT = 20;
							Current_Recycler = 1;

							JSONObject json = new JSONObject();
							json.put("BJDDW", txt_dwmc.getText().toString());
							JZGD_BJDDW = txt_dwmc.getText().toString();
							;
							// Region precedence: the picked address code first, then the county
							// code for layer 4, else the user's address code; the chosen value is
							// saved for load-more.
							if (Utility.isNotNull(gxqy_Address_ID)) {
								json.put("GUID", gxqy_Address_ID);
								JZGD_GXQY = gxqy_Address_ID;
							} else if ("4".equals(Login.LAYER)) {
								json.put("GUID", Login.GUID_XIAN);
								JZGD_GXQY = Login.GUID_XIAN;
							} else {
								json.put("GUID", Login.UserAddressCode);
								JZGD_GXQY = Login.UserAddressCode;
							}
							json.put("DATAFROM", "1");
							if (!"".equals(ZYLX)) {
								json.put("DWLX", ZYLX);
								JZGD_DWLX = ZYLX;
							}
							json.put("PAGESIZE", PAGE_ITEM_NUMBER_dk);
							json.put("PAGENUMBER", Current_Recycler);
							String paraIn = json.toString();
							String returnString = DataService.InvokeWS("DW_PAGING", paraIn);
							jsonDwxx = new JSONObject(returnString);
							final JSONArray DataArray = jsonDwxx.getJSONArray("list");
							Total_Num_DK = Integer.parseInt(jsonDwxx.getString("totalRow").toString());
							// Same round-up as in RefreshListJc.
							if ((Total_Num_DK % Integer.parseInt(PAGE_ITEM_NUMBER_dk)) == 0) {
								Total_Page_dk = Total_Num_DK / Integer.parseInt(PAGE_ITEM_NUMBER_dk);
							} else {
								Total_Page_dk = Total_Num_DK / Integer.parseInt(PAGE_ITEM_NUMBER_dk) + 1;
							}
							// With no rows the adapter still gets count 1, giving the single row
							// whose tap opens the create-unit dialog, and load-more is switched
							// off.
							if (Total_Num_DK == 0) {
								handler.post(new Runnable() {
									public void run() {
										ISNOJXJZ_BOOLENAN = false;
										tv_ts_dkcx.setText(Total_Num_DK + "");
										mAdapter.setIsno_Xj(true);
										mAdapter.setmDataArray(DataArray);
										mAdapter.setCount(1);
										mAdapter.notifyDataSetChanged();
										mDwRefreshLayout.setRefresh(false);
									}
								});
							} else {
								handler.post(new Runnable() {
									public void run() {
										tv_ts_dkcx.setText(Total_Num_DK + "");
										if (Total_Num_DK > 20) {
											mAdapter.setCount(20);
											ISNOJXJZ_BOOLENAN = true;
										} else {
											ISNOJXJZ_BOOLENAN = false;
											mAdapter.setCount(Total_Num_DK);
										}
										mAdapter.setIsno_Xj(false);
										mAdapter.setmDataArray(DataArray);
										mAdapter.notifyDataSetChanged();
										mDwRefreshLayout.setRefresh(false);
									}
								});
							}
						} catch (final JSONException e) {
							// The error handling is posted to handler so the refresh indicator is
							// cleared there and not on the worker thread.
							handler.post(new Runnable() {
								public void run() {
									mDwRefreshLayout.setRefresh(false);
									msg1.obj = RecyclerViewActivity.this.getResources().getString(R.string.error14);
									handler.sendMessage(msg1);
									e.printStackTrace();
								}
							});
						}
						Looper.myLooper().quitSafely();
						Looper.loop();
					}
				}.start();
				break;
			case MSG_LOAD_MORE: // 查询单位信息
				new Thread() {
					public void run() {
						Looper.prepare();
						final Message msg1 = new Message();
						try {
							// Advances to the next page before building the request; it is rolled
							// back if the response can't be parsed.
							Current_Recycler = Current_Recycler + 1;
							JSONObject json = new JSONObject();
							ArrayList<String> reDataArray = new ArrayList<String>();
							// Uses the saved criteria rather than the current fields, so appended
							// pages belong to the same result set.
							json.put("BJDDW", JZGD_BJDDW);
							json.put("GUID", JZGD_GXQY);
							json.put("DATAFROM", "1");
							if (!"".equals(JZGD_DWLX)) {
								json.put("DWLX", JZGD_DWLX);
							}
							json.put("PAGESIZE", PAGE_ITEM_NUMBER_dk);
							json.put("PAGENUMBER", Current_Recycler);
							String paraIn = json.toString();
							String returnString = DataService.InvokeWS("DW_PAGING", paraIn);
							jsonDwxx = new JSONObject(returnString);
							final JSONArray DataArray = jsonDwxx.getJSONArray("list");
							// On the final page the next page holds only the remainder of the
							// total, so that remainder becomes the number of rows added. With 47
							// rows and 20 per page, the final page is 3, (47 - 1) / 20 = 2 and 47 - 2 *
							// 20 = 7. When the total is an exact multiple of 20, such as 40, this
							// gives a full page of 20 rows. Clearing ISNOJXJZ_BOOLENAN
							// here makes the next load-more request show the "last page" toast
							// instead of querying again.
							if (Current_Recycler == Total_Page_dk) {
								int Page_num_int = (Total_Num_DK - 1) / Integer.parseInt(PAGE_ITEM_NUMBER_dk);
								PAGE_ITEM_NUMBER_INT = Total_Num_DK - Page_num_int * Integer.parseInt(PAGE_ITEM_NUMBER_dk);
								ISNOJXJZ_BOOLENAN = false;
							}
							handler.post(new Runnable() {
								public void run() {
									mAdapter.setIsno_Xj(false);
									// Grows the visible count by the page step and appends the new
									// rows to the existing array, e.g. 40 + 7 = 47 on the last
									// page of 47 rows.
									mAdapter.setCount(mAdapter.getItemCount() + PAGE_ITEM_NUMBER_INT);
									mAdapter.setmDataArray(Utility.joinJSONArray(mAdapter.getmDataArray(), DataArray));
									mAdapter.notifyDataSetChanged();
									mDwRefreshLayout.setRefresh(false);
								}
							});
						} catch (final JSONException e) {
							handler.post(new Runnable() {
								public void run() {
									// Undoes the page advance so the next load-more asks for the
									// same page again.
									Current_Recycler = Current_Recycler - 1;
									mDwRefreshLayout.setRefresh(false);
									msg1.obj = RecyclerViewActivity.this.getResources().getString(R.string.error14);
									handler.sendMessage(msg1);
									e.printStackTrace();
								}
							});
						}
						Looper.myLooper().quitSafely();
						Looper.loop();
					}
				}.start();
				break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_FROM_ADDRESS:
			if (resultCode == Activity.RESULT_OK) {
				String gxdw = data.getStringExtra("address_detail");
				txt_gxqy.setText(gxdw);
				// Stores the code for the next refresh, while the field itself only shows the
				// address text.
				gxqy_Address_ID = data.getStringExtra("address_code");
			}
			break;
		}
	}
}
