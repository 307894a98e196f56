/*
 * Lets a user search person records page by page: the filters chosen on screen (name or ID number,
 * report direction, practice category) become a URL-encoded query string sent to the PERSON_PAGING
 * service, 20 rows at a time. The query button and the refresh layout's gestures post MSG_REFRESH
 * or MSG_LOAD_MORE to mHandler, which starts a background thread for each request. The refresh
 * path restarts at page 1 and derives the page count from totalRow. The load-more path advances
 * the page number and appends the new rows to the adapter's array. The paging fields are shared
 * between these threads and the posted UI updates, and returning from a tapped row's detail screen
 * calls Uisx.
 */
package net.quarelin.hes.files.gr;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.publictool.myrecyclerview.view.DWRefreshLayout;
import net.quarelin.publictool.myrecyclerview.view.MaterialHeadView;
import net.quarelin.services.DataService;
import net.quarelin.services.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人分页查询
 */
public class M13_Paging_Query_Personal_Activity extends BaseActivity {

	/**
	 * Request code for opening the detail screen; onActivityResult matches on it to refresh the
	 * list.
	 */
	private static final int REQUEST_FROM_DWXX = 0x01;
	private EditText m13_paging_query_personal_activity_bgfx;
	private EditText m13_paging_query_personal_activity_cxlr;
	private EditText m13_paging_query_personal_activity_cylb;

	private M13_Paeronal_RecyclerView_Adapter mAdapter;
	private DWRefreshLayout mDwRefreshLayout;

	/**
	 * True while more pages remain. The refresh path sets it when totalRow exceeds one page, the
	 * load-more path clears it on reaching the last page, and onLoadMore reads it to choose
	 * between requesting a page and showing the last-page toast.
	 */
	private boolean ISNOJXJZ_BOOLENAN = false;

	/**
	 * 分页查询接口所需变量
	 */
	private String m13_paging_query_bgfx = "1";// 报告方向
	/**
	 * Empty means COMP_TYPE is left out of the query, which matches the default label "全部" set in
	 * onCreate.
	 */
	private String m13_paging_query_cylb = "";// 从业类别
	protected int Total_Page_dk; /* 个人总页数 */
	protected static final String PAGE_ITEM_NUMBER_dk = "20"; /* 个人每页展示条数 */
	private int Total_Num_DK; /* 总条数 */
	private int Current_Recycler; /* 当前是第几页 */
	/**
	 * How many rows each load-more adds to the adapter count: 20 for a normal page, the remainder
	 * for the last page.
	 */
	private int PAGE_ITEM_NUMBER_INT; /* 最后一页的数量 */
	private TextView tv_view_ts;

	private RadioButton m13_paging_query_personal_activity_xmcx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m13_paging_query_personal_activity);

		tv_view_ts = (TextView) findViewById(R.id.tv_view_ts);

		TextView home = (TextView) findViewById(R.id.tv_btn_home);

		ImageButton backButton = (ImageButton) findViewById(R.id.app_btn_back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				M13_Paging_Query_Personal_Activity.this.finish();
			}
		});

		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent w1 = new Intent(M13_Paging_Query_Personal_Activity.this, M13_Paging_Query_Added_Activity.class);
				startActivity(w1);
			}
		});

		Button query_btn = (Button) findViewById(R.id.m13_paging_query_personal_activity_query);
		query_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The indicator is shown here because the message is only handled later and the
				// request then runs on another thread.
				mDwRefreshLayout.setRefresh(true);
				mHandler.sendEmptyMessageDelayed(MSG_REFRESH, 0);
			}
		});

		m13_paging_query_personal_activity_bgfx = (EditText) findViewById(R.id.m13_paging_query_personal_activity_bgfx);
		m13_paging_query_personal_activity_cylb = (EditText) findViewById(R.id.m13_paging_query_personal_activity_cylb);

		/**
		 * 查询类型选择
		 */
		RadioGroup rg = (RadioGroup) findViewById(R.id.m13_paging_query_personal_activity_cxfs);
		m13_paging_query_personal_activity_cxlr = (EditText) findViewById(R.id.m13_paging_query_personal_activity_cxlr);
		m13_paging_query_personal_activity_xmcx = (RadioButton) findViewById(R.id.m13_paging_query_personal_activity_xmcx);
		// Name search is the default, so the query sends COMP_NAME until the ID-number button is
		// chosen.
		m13_paging_query_personal_activity_xmcx.setChecked(true);

		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.m13_paging_query_personal_activity_xmcx:// 姓名查询
					SpannableString m13ss1 = new SpannableString("请输入姓名查询");
					// The input is cleared on every switch, so text typed for one search type is
					// never sent under the other key.
					m13_paging_query_personal_activity_cxlr.setText("");
					m13_paging_query_personal_activity_cxlr.setHint(m13ss1);
					break;
				case R.id.m13_paging_query_personal_activity_zjhmcx:// 证件号码查询
					SpannableString m13ss2 = new SpannableString("请输入证件号码查询");
					m13_paging_query_personal_activity_cxlr.setText("");
					m13_paging_query_personal_activity_cxlr.setHint(m13ss2);

					break;
				}
			}
		});
		/**
		 * 报告方向选择
		 */
		m13_paging_query_personal_activity_bgfx.setText("我机构上报的");
		// Not focusable, so the field cannot be typed in and serves only as a picker that opens a
		// dialog on click.
		m13_paging_query_personal_activity_bgfx.setFocusable(false);
		m13_paging_query_personal_activity_bgfx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new AlertDialog.Builder(M13_Paging_Query_Personal_Activity.this).setCancelable(true)
						.setIcon(R.mipmap.logo)
						.setItems(getResources().getStringArray(R.array.personal_files_baogaofanxiang_k),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										m13_paging_query_personal_activity_bgfx.setText(
												getResources().getStringArray(R.array.personal_files_baogaofanxiang_k)[which]);
										// Label and value are read at the same index, so the _k
										// and _v arrays must stay parallel and equal in length, or
										// the shown label and the sent OPERATOR value will
										// disagree.
										m13_paging_query_bgfx = getResources()
												.getStringArray(R.array.personal_files_baogaofanxiang_v)[which];
									}
								})
						.show();
			}
		});
		/**
		 * 从业类别选择
		 */
		m13_paging_query_personal_activity_cylb.setText("全部");
		m13_paging_query_personal_activity_cylb.setFocusable(false);
		m13_paging_query_personal_activity_cylb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new AlertDialog.Builder(M13_Paging_Query_Personal_Activity.this).setCancelable(true)
						.setIcon(R.mipmap.logo)
						.setItems(getResources().getStringArray(R.array.personal_files_cylb_cx_k),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										m13_paging_query_personal_activity_cylb.setText(
												getResources().getStringArray(R.array.personal_files_cylb_cx_k)[which]);
										// Same index pairing as the report direction picker, here
										// for the _k and _v category arrays.
										m13_paging_query_cylb =getResources().getStringArray(R.array.personal_files_cylb_cx_v)[which];
									}
								})
						.show();
			}
		});

		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.m13_paging_query_personal_activity_recycleView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new M13_Paeronal_RecyclerView_Adapter(this, new M13_Paeronal_RecyclerView_Adapter.OnItemClickListener() {

			@Override
			public void onItemClick(int position) {
				final JSONArray MyIDJsonarray = mAdapter.getmDataArray();
				Intent detailIntent = new Intent(M13_Paging_Query_Personal_Activity.this,
						Personal_Files_Activty.class);
				try {
					// The ID is read from the row at the clicked position in the adapter's merged
					// array, so positions span all pages loaded so far. If the lookup throws, the
					// detail screen still opens, without the extras.
					detailIntent.putExtra("ID", MyIDJsonarray.getJSONObject(position).getString("ID"));
					detailIntent.putExtra("Newlyadded", "01");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Started for a result so that coming back from the detail screen calls Uisx,
				// whatever the result code.
				startActivityForResult(detailIntent, REQUEST_FROM_DWXX);
			}
		});
		recyclerView.setAdapter(mAdapter);

		mDwRefreshLayout = (DWRefreshLayout) findViewById(R.id.m13_paging_query_personal_activity_refreshLayout);
		mDwRefreshLayout.setHeadView(new MaterialHeadView(this));
		mDwRefreshLayout.lockLoadMore(false);
		mDwRefreshLayout.setOnRefreshListener(new DWRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mHandler.sendEmptyMessageDelayed(MSG_REFRESH, 0);
			}

			@Override
			public void onLoadMore() {
				if (ISNOJXJZ_BOOLENAN) {// 加载更多操作
					mHandler.sendEmptyMessageDelayed(MSG_LOAD_MORE, 0);
				} else {
					Toast.makeText(M13_Paging_Query_Personal_Activity.this, "已经是最后一页了",
							Toast.LENGTH_LONG).show();
					mDwRefreshLayout.setRefresh(false);
				}
			}

		});
		// Uisx is also the hook that onActivityResult uses after the detail screen closes.
		Uisx();
	}

	/**
	 * activity界面刷新
	 */
	public void Uisx() {
		mDwRefreshLayout.setRefresh(true);
	}

	/** 个人信息页返回后刷新列表 **/
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_FROM_DWXX) {
			Uisx();
		}
	}

	/** 收到消息后，回调在UI线程 **/
	Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case MSG_REFRESH:
				new Thread() {
					public void run() {
						// Each request runs on its own background thread. Looper.prepare is called
						// first because the thread ends in Looper.loop, which runs the messages
						// already queued and then quits so the thread can end.
						Looper.prepare();
						final Message m = new Message();
						try {
							// A refresh always restarts at page 1 and resets the per-page
							// increment to 20. This undoes a smaller last-page remainder left by
							// an earlier load-more.
							Total_Page_dk = 1;
							PAGE_ITEM_NUMBER_INT = Integer.parseInt(PAGE_ITEM_NUMBER_dk);
							Current_Recycler = 1;
							Map<String, String> map = new HashMap<String, String>();
							map.put("PAGESIZE", PAGE_ITEM_NUMBER_dk);// 每页展示的条数
							map.put("PAGENUMBER", Current_Recycler + "");// 当前页码
							// The radio button that is checked at request time decides the key:
							// COMP_NAME for a name search, IDCARD otherwise.
							if (m13_paging_query_personal_activity_xmcx.isChecked()) {// 姓名查询
								map.put("COMP_NAME",
										m13_paging_query_personal_activity_cxlr.getText().toString());
							} else {// 证件号码查询
								map.put("IDCARD", m13_paging_query_personal_activity_cxlr.getText().toString());
							}
							// OPERATOR is omitted only for an empty string. Whether COMP_TYPE is
							// sent is left to Utility.isNotNull.
							if (!"".equals(m13_paging_query_bgfx)) {
								map.put("OPERATOR", m13_paging_query_bgfx);
							}
							if (Utility.isNotNull(m13_paging_query_cylb)) {
								map.put("COMP_TYPE", m13_paging_query_cylb);
							}
							// USER carries the JSON text built by user_selstion, URL-encoded like
							// every other value.
							map.put("USER", user_selstion());
							String result = DataService.InvokeGJ("r1/mobile/PERSON_PAGING?", Splicing_http(map));
							JSONObject json = new JSONObject(result);
							final JSONArray jsonArray = json.getJSONArray("list");
							Total_Num_DK = Integer.parseInt(json.getString("totalRow"));
							// Ceiling division. For example, totalRow 45 gives 45 % 20 = 5, so 45
							// / 20 + 1 = 3 pages, while totalRow 40 gives exactly 2 pages.
							if (Total_Num_DK % Integer.parseInt(PAGE_ITEM_NUMBER_dk) == 0) {
								Total_Page_dk = Total_Num_DK / Integer.parseInt(PAGE_ITEM_NUMBER_dk);
							} else {
								Total_Page_dk = (Total_Num_DK / Integer.parseInt(PAGE_ITEM_NUMBER_dk)) + 1;
							}
							handler.post(new Runnable() {
								public void run() {
									tv_view_ts.setText(Total_Num_DK + "");
									// Strictly greater, so exactly 20 rows fit on one page and
									// load-more stays off. With 45 rows, the count starts at 20
									// and more pages are allowed; with 7 rows, the count is 7.
									if (Total_Num_DK > Integer.parseInt(PAGE_ITEM_NUMBER_dk)) {
										mAdapter.setCount(Integer.parseInt(PAGE_ITEM_NUMBER_dk));
										ISNOJXJZ_BOOLENAN = true;
									} else {
										ISNOJXJZ_BOOLENAN = false;
										mAdapter.setCount(Total_Num_DK);
									}
									mAdapter.setmDataArray(jsonArray);
									mAdapter.notifyDataSetChanged();
									mDwRefreshLayout.setRefresh(false);
								}
							});
						} catch (JSONException e) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									mDwRefreshLayout.setRefresh(false);
									// The error text is attached to m, which is then sent through
									// handler, and the refresh indicator is stopped either way.
									m.obj = getResources().getString(R.string.error14);
									handler.sendMessage(m);
									e.printStackTrace();
								}
							});
						}
						new Handler(Looper.myLooper()).post(new Runnable() {
							@Override
							public void run() {
								Looper.myLooper().quit();
							}
						});
						Looper.loop();
					}
				}.start();
				break;
			case MSG_LOAD_MORE:
				new Thread() {
					public void run() {
						Looper.prepare();
						final Message m = new Message();
						try {
							//加载更多操作，当前页码加一
							Current_Recycler = Current_Recycler + 1;
							Map<String, String> map = new HashMap<String, String>();
							map.put("PAGESIZE", PAGE_ITEM_NUMBER_dk);// 每页展示的条数
							map.put("PAGENUMBER", Current_Recycler + "");// 当前页码
							if (m13_paging_query_personal_activity_xmcx.isChecked()) {// 姓名查询
								map.put("COMP_NAME",
										m13_paging_query_personal_activity_cxlr.getText().toString());
							} else {// 证件号码查询
								map.put("IDCARD", m13_paging_query_personal_activity_cxlr.getText().toString());
							}
							if (!"".equals(m13_paging_query_bgfx)) {
								map.put("OPERATOR", m13_paging_query_bgfx);
							}
							if (Utility.isNotNull(m13_paging_query_cylb)) {
								map.put("COMP_TYPE", m13_paging_query_cylb);
							}
							map.put("USER", user_selstion());
							String result = DataService.InvokeGJ("r1/mobile/PERSON_PAGING?", Splicing_http(map));
							JSONObject json = new JSONObject(result);
							final JSONArray jsonArray = json.getJSONArray("list");
							// Only the last page needs a special size. With totalRow 45: fullPages
							// = 2 and the remainder is 45 - 40 = 5. With 40, the remainder is 0,
							// which is replaced by a full 20.
							if (Current_Recycler == Total_Page_dk) {// 最后一页的条数
								int fullPages = Total_Num_DK / Integer.parseInt(PAGE_ITEM_NUMBER_dk);
								PAGE_ITEM_NUMBER_INT = Total_Num_DK - fullPages * Integer.parseInt(PAGE_ITEM_NUMBER_dk);
								if (PAGE_ITEM_NUMBER_INT == 0) {// 最后一页是满页
									PAGE_ITEM_NUMBER_INT = Integer.parseInt(PAGE_ITEM_NUMBER_dk);
								}
								// The flag is cleared on this worker thread, so the next
								// onLoadMore shows the last-page toast instead of starting a
								// request.
								ISNOJXJZ_BOOLENAN = false;//最后一页，不再加载
							}
							handler.post(new Runnable() {
								public void run() {
									// The count grows by the expected page size rather than by
									// jsonArray.length(); for 45 rows, it goes 20, 40, 45.
									mAdapter.setCount(mAdapter.getItemCount() + PAGE_ITEM_NUMBER_INT);
									// The old and new rows are merged into one array so that
									// positions in the click handler index across every loaded
									// page.
									mAdapter.setmDataArray(joinJSONArray(mAdapter.getmDataArray(), jsonArray));
									mAdapter.notifyDataSetChanged();
									mDwRefreshLayout.setRefresh(false);
								}
							});
						} catch (JSONException e) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									mDwRefreshLayout.setRefresh(false);
									m.obj = getResources().getString(R.string.error14);
									handler.sendMessage(m);
									e.printStackTrace();
								}
							});
						}
						new Handler(Looper.myLooper()).post(new Runnable() {
							@Override
							public void run() {
								Looper.myLooper().quit();
							}
						});
						Looper.loop();
					}
				}.start();
				break;
			default:
				break;
			}
		}
	};
	public static final int MSG_LOAD_MORE = 2;
	public static final int MSG_REFRESH = 1;

	/**
	 * 两个JSONArray的合并
	 *
	 * @param jsonArray
	 * @param jsonArray2
	 * @return
	 */
	public static JSONArray joinJSONArray(JSONArray jsonArray, JSONArray jsonArray2) {
		// Builds the JSON text of both arrays' elements joined by commas, then parses it back into
		// a new JSONArray.
		StringBuffer strBufArr = new StringBuffer();
		try {
			int length = jsonArray.length();
			// 遍历旧的JSON
			for (int i = 0; i < length; i++) {
				JSONObject jobj = (JSONObject) jsonArray.get(i);
				if (i == length - 1) {
					strBufArr.append(jobj.toString());
				} else {
					strBufArr.append(jobj.toString()).append(",");
				}
			}
			// 遍历新的JSON
			int length2 = jsonArray2.length();
			// The comma between the two arrays is written only when the second array has elements,
			// so an empty new page adds nothing.
			if (length2 > 0) {
				strBufArr.append(",");
			}
			for (int i = 0; i < length2; i++) {
				JSONObject jobj = (JSONObject) jsonArray2.get(i);
				if (i == length2 - 1) {
					strBufArr.append(jobj.toString());
				} else {
					strBufArr.append(jobj.toString()).append(",");
				}
			}
			// The brackets are added last around the joined elements, e.g. two old rows and one
			// new row give "[a,b,c]".
			strBufArr.insert(0, "[").append("]");
			return new JSONArray(strBufArr.toString());
		} catch (Exception e) {
		}
		// Any exception, including an element that is not a JSONObject, makes the method return
		// null instead of a merged array.
		return null;
	}

	/** 分页查询接口拼接 **/
	private String Splicing_http(
			Map<String, String> map) {
		// Turns the map into key=value pairs joined by "&", with only the values URL-encoded as
		// UTF-8. For example, PAGESIZE=20&PAGENUMBER=1; the pair order follows HashMap iteration
		// and is not fixed.
		StringBuilder sb = new StringBuilder("");
		for (Map.Entry<String, String> entry : map.entrySet()) {
			try {
				sb.append(entry.getKey()).append("=");
				sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				sb.append("&");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		/**
		 * 删除末尾的&
		 */
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}

	/**
	 * USER选取流程
	 **/
	private String user_selstion() {
		// Packs four static fields of Login into a JSON object and returns its text, which the
		// requests send as the USER parameter.
		JSONObject sb = new JSONObject();
		try {
			sb.put("ORGCODE", Login.GLJGCODE);
			sb.put("GUID", Login.UserAddressCode);
			sb.put("GJ_USERID", Login.GJ_USERID);
			sb.put("C_IDS", Login.C_IDS);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
