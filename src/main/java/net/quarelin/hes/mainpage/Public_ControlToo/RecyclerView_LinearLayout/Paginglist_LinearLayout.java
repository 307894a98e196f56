/*
 * Pages rows from a remote service into a RecyclerView inside a DWRefreshLayout, 20 rows per
 * request. A pull-down posts MSG_REFRESH, whose worker thread asks for page 1, works out the page
 * count from "totalRow" and replaces the adapter's data. A pull-up posts MSG_LOAD_MORE, whose
 * worker asks for the next page and appends it. Initialization must run first to attach the
 * adapter, service address and call mode, and Openrefresh(JSONObject) must supply the request
 * object. Worker threads and UI runnables share the page counters, the totals and the more-pages
 * flag.
 */
package net.quarelin.hes.mainpage.Public_ControlToo.RecyclerView_LinearLayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.publictool.myrecyclerview.view.DWRefreshLayout;
import net.quarelin.publictool.myrecyclerview.view.MaterialHeadView;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Paginglist_LinearLayout extends LinearLayout {
	/**
	 * Kept as a string because it is pasted into the query string in form mode; numeric code
	 * parses it each time.
	 */
	protected static final String PAGE_ITEM_NUMBER = "20";
	/**
	 * Computed from totalRow on each refresh; load-more compares the page counter with it to spot
	 * the last page.
	 */
	protected int Total_Page_dk;
	/**
	 * Rows a load-more adds to the adapter count: 20, or the remainder on the last page.
	 */
	private int PAGE_ITEM_NUMBER_INT;
    private TextView Tv_ts;
	public My_RecyclerView_Adapter mAdapter;
	/**
	 * Total_Num_DK is totalRow from the last refresh; Current_Recycler is the page last requested,
	 * reset to 1 on refresh and raised by one per load-more.
	 */
	private int Total_Num_DK,Current_Recycler;
	public View view;
	private RecyclerView recyclerView;
	private Paginglist_LinearLayout paginglistLinearLayout;
	private Handler handler;
	private DWRefreshLayout mDwRefreshLayout;
	public static final int MSG_REFRESH = 1;
	public static final int MSG_LOAD_MORE = 2;

	private String  Get_PAGING;
	/**
	 * True only while pages beyond those shown remain; onLoadMore checks it before asking for
	 * more.
	 */
	private boolean ISNOJXJZ_BOOLENAN = false;
	private JSONObject jsonDwxx;
	/**
	 * 1 sends the JSON body through DataService.InvokeWS; any other value sends form parameters
	 * through InvokeGJ.
	 */
	private  int  set_Interface;
	/**
	 * PAGESIZE and PAGENUMBER are written into this object on every request, so it must be set
	 * before the first refresh.
	 */
	private JSONObject mjsonObject;
	public Paginglist_LinearLayout(final Context context, AttributeSet attrs) {
		super(context, attrs);
		view = LayoutInflater.from(context).inflate(R.layout.paginglist_linearlayout, this);
		// Bound to the constructing thread's looper; worker threads post their UI updates through
		// it.
		handler = new Handler();
		Tv_ts = (TextView) view.findViewById(R.id.tv_ts);
		recyclerView = (RecyclerView) findViewById(R.id.recycleView) ;
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		paginglistLinearLayout = this;
        //0-----------------------------下拉刷新 bengin----------------------------------------
		mDwRefreshLayout = (DWRefreshLayout)findViewById(R.id.dwRefreshLayout);
		mDwRefreshLayout.setHeadView(new MaterialHeadView(getContext()));
		mDwRefreshLayout.lockLoadMore(false);          //false为打开加载更多，ture为关闭
		mDwRefreshLayout.setOnRefreshListener(new DWRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mHandler.sendEmptyMessageDelayed(MSG_REFRESH, 0);
			}

			@Override
			public void onLoadMore() {
				// Past the last page, the user sees "already the last page" and the footer spinner
				// is stopped at once.
				if (ISNOJXJZ_BOOLENAN){
					mHandler.sendEmptyMessageDelayed(MSG_LOAD_MORE, 0);
					}else{
					Toast.makeText(getContext(), "已经是最后一页了", Toast.LENGTH_LONG).show();
					mDwRefreshLayout.setRefresh(false);
					}

			}
		});
		//1-----------------------------下拉刷新 end------------------------------------------
	}
	/**
	 * Must be called before any refresh so the worker threads have a URL, a mode and an adapter to
	 * fill.
	 */
	public void Initialization( My_RecyclerView_Adapter mAdapter,String Urls,int interface_set){
		this.mAdapter = mAdapter;
		this.Get_PAGING = Urls ;
		this.set_Interface = interface_set;
		recyclerView.setAdapter(this.mAdapter) ;
		this.mAdapter.SetPaginglist(paginglistLinearLayout);
	}
	public  void  Openrefresh( JSONObject jsonObject ){
		this.mjsonObject = jsonObject;
		mDwRefreshLayout.setRefresh(true);
	}

	public  void  Openrefresh( ){
		mDwRefreshLayout.setRefresh(true);
	}
	/**
	 * Runs on the main looper, but each message starts its own thread so the network call stays
	 * off the UI thread.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_REFRESH: {
					/*发起网络请求在拉取数据*/
					new Thread() {
						public void run() {
							// The worker gets its own looper, which is quit before Looper.loop()
							// below so each request thread ends after it finishes.
							Looper.prepare();
							final Message m = new Message();
							try {
								Total_Page_dk = 1;  //数据的总页数
								// Reset to a full page so a short last page from an earlier
								// load-more does not carry into the next appends.
								PAGE_ITEM_NUMBER_INT = Integer.parseInt(PAGE_ITEM_NUMBER);
								Current_Recycler = 1;   //这次请求是第几页
								if (set_Interface == 1) {
									mjsonObject.put("PAGESIZE", PAGE_ITEM_NUMBER_INT);
									mjsonObject.put("PAGENUMBER", Current_Recycler);
									String results = DataService.InvokeWS(Get_PAGING, mjsonObject.toString());
									jsonDwxx = new JSONObject(results);
								} else {
									String para = null;
									try {
										// In form mode the whole JSON object is URL-encoded into
										// USER and paging is appended as plain fields, e.g.
										// "&PAGESIZE=20&PAGENUMBER=1".
										para = "USER="+ URLEncoder.encode(mjsonObject.toString(), "UTF-8")+"&PAGESIZE="+PAGE_ITEM_NUMBER+ "&PAGENUMBER="+ Current_Recycler;
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
									String results = DataService.InvokeGJ(Get_PAGING, para);
									jsonDwxx = new JSONObject(results);
								}
								if (Utility.isNotNull(""+jsonDwxx)) {
									final JSONArray DwxxArray = jsonDwxx.getJSONArray("list");
									Total_Num_DK = Integer.parseInt(jsonDwxx.getString("totalRow").toString());  //结果返回的总条目数
									// Ceiling division: 45 rows gives 45 % 20 = 5, so 45 / 20 + 1
									// = 3 pages; 40 rows gives exactly 2.
									if (Total_Num_DK % Integer.parseInt(PAGE_ITEM_NUMBER) == 0) {
										Total_Page_dk = Total_Num_DK / Integer.parseInt(PAGE_ITEM_NUMBER); //计算数据的页数
									} else {
										Total_Page_dk = (Total_Num_DK / Integer.parseInt(PAGE_ITEM_NUMBER)) + 1;
									}
									// An empty result still replaces the data, so rows from the
									// previous query disappear and load-more is turned off.
									if (Total_Num_DK == 0) {     //数据为0时，删除所有的数据，刷新显示为无数据；
										handler.post(new Runnable() {
											public void run() {
												ISNOJXJZ_BOOLENAN = false;
												Tv_ts.setText(""+Total_Num_DK);
												mAdapter.setmDataArray(DwxxArray);
												mAdapter.setCount(0);
												mAdapter.notifyDataSetChanged();
												mDwRefreshLayout.setRefresh(false);
											}
										});
									} else {
										handler.post(new Runnable() {
											public void run() {
												Tv_ts.setText(""+Total_Num_DK);
												//查询的数据大于20条时，设置可以加载更多
												if (Total_Num_DK > Integer.parseInt(PAGE_ITEM_NUMBER)) {
													mAdapter.setCount(Integer.parseInt(PAGE_ITEM_NUMBER));
													ISNOJXJZ_BOOLENAN = true;
												} else {
													ISNOJXJZ_BOOLENAN = false;
													mAdapter.setCount(Total_Num_DK);
												}
												mAdapter.setmDataArray(DwxxArray);
												mAdapter.notifyDataSetChanged();
												mDwRefreshLayout.setRefresh(false);
											}
										});
									}
								} else {
									handler.post(new Runnable() {
										public void run() {
											mDwRefreshLayout.setRefresh(false);
										}
									});

								}
							} catch (final JSONException e) {
								// A bad response or a missing "list" or "totalRow" key ends here;
								// the spinner is stopped on the UI thread.
								handler.post(new Runnable() {
									public void run() {
										mDwRefreshLayout.setRefresh(false);
										m.obj = getResources().getString(R.string.error14);
										handler.sendMessage(m);
										e.printStackTrace();
									}
								});

							}
							Looper.myLooper().quit();
							Looper.loop();

						}
					}

							.start();
					break;
				}
				case MSG_LOAD_MORE: {
					/*发起网络请求在拉取其他页数数据*/
					new Thread() {
						public void run() {
							Looper.prepare();
							final  Message m = new Message();
							try {
								   // Advanced before the request; the JSON error path below steps
								   // it back so a retry asks for the same page.
								   Current_Recycler = Current_Recycler + 1;
									mjsonObject.put("PAGESIZE", PAGE_ITEM_NUMBER);
									mjsonObject.put("PAGENUMBER", Current_Recycler);
								if (set_Interface == 1) {
									mjsonObject.put("PAGESIZE", PAGE_ITEM_NUMBER_INT);
									mjsonObject.put("PAGENUMBER", Current_Recycler);
									String results = DataService.InvokeWS(Get_PAGING, mjsonObject.toString());
									jsonDwxx = new JSONObject(results);
								} else {
									String para = null;
									try {
										para =  "USER="+ URLEncoder.encode(mjsonObject.toString(), "UTF-8")+"&PAGESIZE="+PAGE_ITEM_NUMBER+ "&PAGENUMBER="+ Current_Recycler;
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
									String results = DataService.InvokeGJ(Get_PAGING, para);
									jsonDwxx = new JSONObject(results);
								}
								final JSONArray DwxxArray = jsonDwxx.getJSONArray("list");
								// Example: 45 rows, 3 pages; on page 3, 45 / 20 = 2 and 45 - 40 =
								// 5, so the count grows from 40 to 45 and load-more turns off.
								if (Current_Recycler == Total_Page_dk){
									int inum_jy = Total_Num_DK / Integer.parseInt(PAGE_ITEM_NUMBER);   //当数据为最后一页数据大于0小于20时，将最后一页数据进行替换，
									PAGE_ITEM_NUMBER_INT = Total_Num_DK - (inum_jy * Integer.parseInt(PAGE_ITEM_NUMBER));
									if (PAGE_ITEM_NUMBER_INT == 0) {
										//总条数正好是整页时，最后一页也是满页
										PAGE_ITEM_NUMBER_INT = Integer.parseInt(PAGE_ITEM_NUMBER);
									}
									ISNOJXJZ_BOOLENAN = false;
								}
								handler.post(new Runnable() {
									public void run() {
										// Count and data change together in one UI runnable before
										// notifyDataSetChanged, so the list never shows a count
										// without matching data.
										mAdapter.setCount(mAdapter.getItemCount()+PAGE_ITEM_NUMBER_INT); //在原有的数据的基础上进行追加新数据
										mAdapter.setmDataArray(Utility.joinJSONArray(mAdapter.getmDataArray(),DwxxArray)); //追加旧的数据和新数据
										mAdapter.notifyDataSetChanged();
										mDwRefreshLayout.setRefresh(false);
									}
								});
								Looper.myLooper().quit();
								Looper.loop();
							} catch (JSONException e) {
								handler.post(new Runnable() {
									public void run() {
										// Undoes the increment above so the failed page number is
										// requested again next time.
										Current_Recycler = Current_Recycler -1;
										mDwRefreshLayout.setRefresh(false);
										m.obj = getResources().getString(R.string.error14);
										handler.sendMessage(m);
										e.printStackTrace();
									}
								});
								Looper.myLooper().quit();
								Looper.loop();
							}


						}
					}.start();
					break;
				}
			}
		}
	};
}
