/*
 * Lets the user narrow a legal-rules catalogue one level at a time through dialogs, fetch the
 * matching items from the YWGF_QUERY web service, view an item's details, collect chosen items and
 * return them to the caller as activity result extras. Each level is loaded on a worker thread.
 * The worker fills the shared addrList and an Arrfnames label array, then posts to the handler so
 * the level's id list is copied on the main thread. A choice at one level stores its id and starts
 * the loader for the next level. For lx_id codes 01, 02, 07, 10 and 11 the chain is runnableUi,
 * ZlInfoThread, XlInfoThread and then RefreshList; for 03, 04, 05, 06, 08 and 12 MxInfoThread
 * comes before RefreshList. Add buttons on rows in lst_law call YxzList, which puts items into
 * yxzlistview_datas shown in lst_law_1, and the submit button joins those items into the result.
 */
package net.quarelin.hes.document;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;
import net.quarelin.hes.bean.AddressCodeItem;
import net.quarelin.hes.bean.ViewHolder;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/************************************************************
 * 功能描述：
 *	1.法律法规页面
 *	2.相应法规信息要素显示
 ***********************************************************/
public class Law  extends BaseActivity  {

	/**
	 * Label arrays for the pickers. Index 0 is an empty string, and index i+1 holds the name whose
	 * id is at index i of the matching id list, so a dialog choice which maps to id-list index
	 * which-1. They stay null until their loader runs, and the lower ones are set back to null
	 * when a higher level changes.
	 */
	private String[] ArrfnamesDl;
	private String[] ArrfnamesJc;
	private String[] ArrfnamesMx;
	private String[] ArrfnamesXl;
	private String[] ArrfnamesZl;
	/**
	 * Picker fields. Each is made non-focusable in onCreate and opens a choice dialog on click, so
	 * its text changes only through code.
	 */
	private EditText dpdLx;
	private EditText dpdDl;
	private EditText dpdZl;
	private EditText dpdXl;
	private EditText dpdJcx;
	private EditText dpdMx;
	/**
	 * Result list: blanked with clearAdapter when a level is reloaded, and filled by RefreshList
	 * with a type 1 MyAdapter2 whose rows carry an add button.
	 */
	private ListView lst_law;
	/**
	 * Selected-items list, backed by yxzlistview_datas through a type 2 MyAdapter2 whose rows
	 * carry a remove button.
	 */
	private ListView lst_law_1;
	private TextView ywgf_jcx;
	private TextView ywgf_mx;
	private TextView fwyd_detail;
	/**
	 * Raw result objects from the last RefreshList, in the same order as the rows of lst_law, so a
	 * row position reads that row's WFXWID here.
	 */
	private ArrayList<JSONObject> lstData;
	/**
	 * Reassigned by RefreshList, YxzList and each remove click, so it refers to whichever adapter
	 * was built last, for either list.
	 */
	private MyAdapter2  mAdapter;
	/**
	 * Filled on the worker thread in runnableTK and read by the runnable that worker posts to the
	 * main thread.
	 */
	private StringBuffer sb;
	/**
	 * Screen width in pixels, read in onCreate; each picker dialog is sized to 85 percent of it.
	 */
	private int  PMwidth;
	/**
	 * Scratch list rebuilt by each loader thread; the runnable that loader posts copies it into
	 * the id list of its level on the main thread.
	 */
	private List<AddressCodeItem> addrList = null;
	/**
	 * Id lists per level, aligned with the label arrays shifted by one: dlList, zlList, xlList,
	 * MxList and JcxList pair with ArrfnamesDl, ArrfnamesZl, ArrfnamesXl, ArrfnamesMx and
	 * ArrfnamesJc.
	 */
	private List<AddressCodeItem> dlList = null;
	private List<AddressCodeItem> zlList = null;
	private List<AddressCodeItem> xlList = null;
	private List<AddressCodeItem> MxList = null;
	private List<AddressCodeItem> JcxList = null;
	/**
	 * Items chosen so far, one map per item with the keys JCNRID, JCNR, WFXW, DXYJ, JDYJ, CLYJ,
	 * CLNR, WFXWID and WFXWBM. An item whose WFXW text already appears here is not added again,
	 * and the submit button joins these maps in list order.
	 */
	List<Map<String,Object>> yxzlistview_datas=new ArrayList<Map<String,Object>>();
	/**
	 * Ids chosen at each level. lx_id is the type code that decides the request keys and the
	 * number of levels. The others hold the addressid of the chosen entry, read by the next loader
	 * thread or by RefreshList, and they are not cleared when a higher level changes.
	 */
	private String lx_id="" ;
	private String dl_id="" ;
	private String zl_id = "" ;
	private String xl_id = "";
	private String mx_id = "";
	private String jcx_id = "";
	/**
	 * Id of the item to fetch. A row tap or an add button sets it from lstData before runnableTK
	 * or YxzList sends it as the WFXWID key.
	 */
	private String  WFXWID;
	/**
	 * Result buffers, rebuilt from yxzlistview_datas on each submit.
	 */
	private StringBuffer  wfxw,jcnr,dxyj,clyj,jdyj,clnr,jcnrid,wfxwid,WFXWBM;
	/**
	 * Empty adapter that is set on a list to show no rows.
	 */
	private ArrayAdapter<String> clearAdapter = null;
	//已选列表中是否不存在相同违法行为
	private Boolean flag=true;
	/**
	 * Id and label of the most recent choice at any level. They are returned as jcnrid and result
	 * when isNoYayj is "01" and nothing has been selected.
	 */
	private String Yayj_id="";
	private String Yayj_name="";
	//intent传值 是否无执法依据
	private String isNoYayj="02";

	//大类数据加载请求
	Runnable runnableUi = new Runnable() {
		// Posted to the handler so the waiting dialog opens on the main thread. It then starts a
		// worker that loads the first level for lx_id, sent as the PZID key. The network call runs
		// on the worker, and view changes are posted back.
		@Override
		public void run() {
			PopupWaitingDialog();
			// A separate thread keeps the blocking InvokeWS call off the main thread.
			final Thread th1 = new Thread() {
				@Override
				public void run() {
					// Looper.prepare lets this worker thread run Looper-based calls. The looper
					// is quit just before Looper.loop at the end, so loop returns and the thread
					// ends after the request finishes.
					Looper.prepare();
					Message message = new Message();
					addrList = new ArrayList<AddressCodeItem>();
					try {
						JSONObject JObject = new JSONObject();
						JObject.put("PZID",lx_id);
						String Jstr = JObject.toString();
						String str = DataService.InvokeWS("YWGF_QUERY",Jstr);
						JSONObject jsonObject = new JSONObject(str);
						//大类推送
						String[] ArrfnamesO = null;
						// One group of codes reads the first level from the JCZL array with JCZLID
						// ids, and the other from JCDL with JCDLID ids. For any other code,
						// ArrfnamesO stays null and addrList stays empty. Example: a JCZL array of
						// two entries gives ArrfnamesO of length 3, {"", name0, name1}, and an
						// addrList holding the two ids.
						if("01".equals(lx_id)||"02".equals(lx_id)||"07".equals(lx_id)||"10".equals(lx_id)||"11".equals(lx_id)){
							JSONArray jsonArray = new JSONArray(jsonObject.getString("JCZL"));
							ArrfnamesO = new String[jsonArray.length()+1];
							ArrfnamesO[0] = "";
							for (int i = 0; i < jsonArray.length(); i++) {
								AddressCodeItem addrItem = new AddressCodeItem();
								String Dlname = jsonArray.getJSONObject(i).getString("JCZL");
								addrItem.setFullname(Dlname);
								ArrfnamesO[i+1] = Dlname;
								addrItem.setAddressid(jsonArray.getJSONObject(i).getString("JCZLID"));
								addrList.add(addrItem);
							}
						}else if("03".equals(lx_id)||"04".equals(lx_id)||"05".equals(lx_id)||"06".equals(lx_id)||"08".equals(lx_id)||"12".equals(lx_id)){
							JSONArray jsonArray = new JSONArray(jsonObject.getString("JCDL"));
							ArrfnamesO = new String[jsonArray.length()+1];
							ArrfnamesO[0] = "";
							for (int i = 0; i < jsonArray.length(); i++) {
								AddressCodeItem addrItem = new AddressCodeItem();
								String Dlname = jsonArray.getJSONObject(i).getString("JCDL");
								addrItem.setFullname(Dlname);
								ArrfnamesO[i+1] = Dlname;
								addrItem.setAddressid(jsonArray.getJSONObject(i).getString("JCDLID"));
								addrList.add(addrItem);
							}
						}
						// Set from the worker; dlList is only filled once the posted runnable
						// runs.
						ArrfnamesDl = ArrfnamesO;
						handler.post(new Runnable() {
							@Override
							public void run() {
								// A fresh copy, so a later loader that replaces addrList leaves
								// dlList as it is.
								dlList = new ArrayList<AddressCodeItem>();
								dlList.addAll(addrList);
								//大类信息加载
								lst_law.setAdapter(clearAdapter);
								// Both groups show fwyd_detail and dpdXl, and both hide ywgf_jcx
								// and dpdJcx. Only the second group also shows ywgf_mx and dpdMx.
								if("01".equals(lx_id)||"02".equals(lx_id)||"07".equals(lx_id)||"10".equals(lx_id)||"11".equals(lx_id)){
									fwyd_detail.setVisibility(View.VISIBLE);
									dpdXl.setVisibility(View.VISIBLE);
									ywgf_mx.setVisibility(View.GONE);
									dpdMx.setVisibility(View.GONE);
									ywgf_jcx.setVisibility(View.GONE);
									dpdJcx.setVisibility(View.GONE);
								}else if("03".equals(lx_id)||"04".equals(lx_id)||"05".equals(lx_id)||"06".equals(lx_id)||"08".equals(lx_id)||"12".equals(lx_id)){
									fwyd_detail.setVisibility(View.VISIBLE);
									dpdXl.setVisibility(View.VISIBLE);
									ywgf_mx.setVisibility(View.VISIBLE);
									dpdMx.setVisibility(View.VISIBLE);
									ywgf_jcx.setVisibility(View.GONE);
									dpdJcx.setVisibility(View.GONE);
								}
							}
						});
					} catch (Exception e) {
						// Any failure, including a key missing from the response, is reported by
						// sending the handler a message with what 903 and the report_no_success
						// text.
						message.what=903;
						message.obj=getResources().getString(R.string.report_no_success);
						handler.sendMessage(message);
						e.printStackTrace();
					}finally{
						// Placed in finally so the waiting dialog closes on success and on failure
						// alike.
						if(M00_AlertDialog.isShowing()){
							M00_AlertDialog.dismiss();
						}
					}

					// The looper has been quit, so Looper.loop returns at once and the thread ends.
					Looper.myLooper().quit();
					Looper.loop();
				}

			};
			th1.start();
		}
	};

	Runnable selection = new Runnable() {
		@Override
		public void run() {
		}
	};

	//依据名称显示
	Runnable runnableTK = new Runnable() {
		// Shows the details of the item whose id is WFXWID. The worker fetches it by the WFXWID
		// key and builds an HTML page headed by its JCDL value. It then posts a dialog that
		// renders the page in a scrolling TextView with one close button.
		@Override
		public void run() {
			PopupWaitingDialog();
			final Thread th1 = new Thread() {
				@Override
				public void run() {
					Looper.prepare();
					//json数据对象
					String str = "";
					final Message message = new Message();
					try {
						JSONObject JObject = new JSONObject();
						JObject.put("WFXWID",WFXWID);
						str = DataService.InvokeWS("YWGF_QUERY",JObject.toString());
						JSONObject jsonObject = new JSONObject(str);
						//弹出窗体
						sb = new StringBuffer();
						// Section order is fixed: JCZL, JCXL, JCNR, WFXW, DXYJ, JDYJ, CLYJ, CLNR,
						// CFCX, XZCFJD, SYDWLB. getString throws if a key is absent; that lands in
						// the catch, and no dialog appears.
						sb.append("<html><head><title><center><h3>");
						sb.append(jsonObject.getString("JCDL"));
						sb.append("</h3></center></title></head><body>");
						// A section is added only for a non-empty value, so an item with only WFXW
						// filled shows the heading and a single paragraph.
						if(!jsonObject.getString("JCZL").equals("")){
							sb.append("<p><b>检查中类：</b><br/>");
							sb.append(jsonObject.getString("JCZL"));
							sb.append("</p>");
						}
						if(!jsonObject.getString("JCXL").equals("")){
							sb.append("<p><b>检查小类：</b><br/>");
							sb.append(jsonObject.getString("JCXL"));
							sb.append("</p>");
						}
						if(!jsonObject.getString("JCNR").equals("")){
							sb.append("<p><b>检查内容：</b><br/>");
							sb.append(jsonObject.getString("JCNR"));
							sb.append("</p>");
						}
						if(!jsonObject.getString("WFXW").equals("")){
							sb.append("<p><b>违法行为：</b><br/>");
							sb.append(jsonObject.getString("WFXW"));
							sb.append("</p>");
						}
						if(!jsonObject.getString("DXYJ").equals("")){
							sb.append("<p><b>定性依据：</b><br/>");
							sb.append(jsonObject.getString("DXYJ"));
							sb.append("</p>");
						}
						if(!jsonObject.getString("JDYJ").equals("")){
							sb.append("<p><b>监督意见：</b><br/>");
							sb.append(jsonObject.getString("JDYJ"));
							sb.append("</p>");
						}
						if(!jsonObject.getString("CLYJ").equals("")){
							sb.append("<p><b>处理依据：</b><br/>");
							sb.append(jsonObject.getString("CLYJ"));
							sb.append("</p>");
						}
						if(!jsonObject.getString("CLNR").equals("")){
							sb.append("<p><b>处理内容：</b><br/>");
							sb.append(jsonObject.getString("CLNR"));
							sb.append("</p>");
						}
						if(!jsonObject.getString("CFCX").equals("")){
							sb.append("<p><b>处罚程序：</b><br/>");
							sb.append(jsonObject.getString("CFCX"));
							sb.append("</p>");
						}
						if(!jsonObject.getString("XZCFJD").equals("")){
							sb.append("<p><b>行政处罚金额：</b><br/>");
							sb.append(jsonObject.getString("XZCFJD"));
							sb.append("</p>");
						}
						if(!jsonObject.getString("SYDWLB").equals("")){
							sb.append("<p><b>适用类别：</b><br/>");
							sb.append(jsonObject.getString("SYDWLB"));
							sb.append("</p>");
						}
						sb.append("</body></html>");
						handler.post(new Runnable() {
							@Override
							public void run() {
								TextView messageView = new TextView(Law.this);
								// Scrolling movement lets long text scroll inside the dialog's
								// view.
								messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
								messageView.setText(Html.fromHtml(sb.toString()));
								new AlertDialog.Builder(Law.this)
										.setView(messageView)
										.setNegativeButton(getResources().getString(R.string.no_2), null)
										.show();
							}
						});
					} catch (Exception e) {
						// Failure is reported to the handler with what 903 and the list_failure
						// text.
						message.what=903;
						message.obj=getResources().getString(R.string.list_failure);
						handler.sendMessage(message);
					}finally{
						if(M00_AlertDialog.isShowing()){
							M00_AlertDialog.dismiss();
						}
					}

					Looper.myLooper().quit();
					Looper.loop();
				}

			};
			th1.start();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Binds the views and reads the isNoYayj and JCKLX extras. It then installs click
		// listeners for each picker, the clear and submit buttons and the result rows.
		super.onCreate(savedInstanceState);
		//绑定layout
		setContentView(R.layout.law);
		this.initTitlebar(this, getString(R.string.flfg), false);
		dpdJcx = (EditText) this.findViewById(R.id.dpd_jcx);
		dpdMx = (EditText) this.findViewById(R.id.dpd_mx);
		dpdLx = (EditText) this.findViewById(R.id.dpd_jclx);
		dpdDl = (EditText) this.findViewById(R.id.dpd_Address_Sheng);
		dpdZl  = (EditText) this.findViewById(R.id.dpd_Address_Shi);
		dpdXl = (EditText) this.findViewById(R.id.dpd_Address_Xian);
		lst_law = (ListView) this.findViewById(R.id.lst_law);
		lst_law_1 = (ListView) this.findViewById(R.id.lst_law_1);
		fwyd_detail=(TextView) this.findViewById(R.id.fwyd_detail);
		ywgf_mx=(TextView) this.findViewById(R.id.ywgf_mx);
		ywgf_jcx=(TextView) this.findViewById(R.id.ywgf_jcx);
		//清空
		Button btnClear = (Button) this.findViewById(R.id.menu_XZQY_Clear);
		//确定提交
		Button btnSubmit = (Button) this.findViewById(R.id.menu_XZQY_Save);

		WindowManager wm = this.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		PMwidth = dm.widthPixels;
		// 无执法依据查询法律法规
		isNoYayj = getIntent().getStringExtra("isNoYayj");
		// 检查类型
		String JCKLX = getIntent().getStringExtra("JCKLX");
		clearAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		//法律法规传过来的Intent数值
		if(Utility.isNotNull(JCKLX)){
			lx_id =  Utility.SearchStringArrayValue(R.array.flgf_type1, Utility.SearchStringArrayIndexWithValue(R.array.dwlx_jck_coed, JCKLX));
			Yayj_id = lx_id;
			Yayj_name = Utility.SearchStringArrayValue(R.array.flgf_type, Utility.SearchStringArrayIndexWithValue(R.array.dwlx_jck_coed, JCKLX));
			dpdLx.setEnabled(false);
			dpdLx.setText(Yayj_name);
			dpdDl.setText("");
			dpdZl.setText("");
			// Lower label arrays are nulled so their pickers hold no entries until they are
			// reloaded.
			ArrfnamesZl = null;
			dpdXl.setText("");
			ArrfnamesXl = null;
			dpdMx.setText("");
			ArrfnamesMx = null;
			dpdJcx.setText("");
			ArrfnamesJc = null;
			handler.post(runnableUi);
		}
		//依据类型
		dpdLx.setFocusable(false);
		dpdLx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Law.this).setCancelable(true)
						.setTitle(R.string.dpdLx)
						.setIcon(R.mipmap.logo)
						.setItems(getResources().getStringArray(R.array.flgf_type),
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dpdLx.setText(getResources().getStringArray(R.array.flgf_type)[which]);
								// flgf_type and flgf_type1 are parallel: the label and the code
								// for a choice share the index which.
								lx_id= getResources().getStringArray(R.array.flgf_type1)[which];
								Yayj_id = lx_id;
								Yayj_name = getResources().getStringArray(R.array.flgf_type)[which];
								// 第0项不加载大类
								if(which != 0){
									// For entry 0, lx_id has already been set to element 0 of
									// flgf_type1, and only the fields below are reset.
									handler.post(runnableUi);
								}
								// Each lower text field and label array is reset so no choice from
								// the previous type survives; ArrfnamesDl itself is replaced when
								// runnableUi finishes.
								dpdDl.setText("");
								dpdZl.setText("");
								ArrfnamesZl = null;
								dpdXl.setText("");
								ArrfnamesXl = null;
								dpdMx.setText("");
								ArrfnamesMx = null;
								dpdJcx.setText("");
								ArrfnamesJc = null;
								dialog.dismiss();
							}
						});

				// The dialog is 85 percent of the screen width, for example 918 px on a 1080 px
				// screen. The attributes are changed after show(), once the dialog's window is in
				// use.
				int mProgressBarWidth = (int) ((0.85) * PMwidth);
				AlertDialog myDialog = builder.create();
				myDialog.show();
				WindowManager.LayoutParams params = myDialog.getWindow().getAttributes();
				params.width = mProgressBarWidth;
				myDialog.getWindow().setAttributes(params);
			}
		});
		//大类
		dpdDl.setFocusable(false);
		dpdDl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Law.this).setCancelable(true)
						.setTitle(R.string.dpdDl)
						.setIcon(R.mipmap.logo)
						.setItems(ArrfnamesDl,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dpdDl.setText(ArrfnamesDl[which]);
										// Index 0 is the blank label, so which>0 means a real
										// entry and which-1 is its place in dlList: which 2 reads
										// dlList.get(1).
										if(which>0){
											//获得选择dl_id传递Json
											if(!dlList.isEmpty()){
												dl_id = dlList.get(which-1).getAddressid();
												Yayj_id = dl_id;
												Yayj_name = ArrfnamesDl[which];
												// Loads the second level for dl_id; its labels and
												// zlList arrive through ZlInfoThread.
												ZlInfoThread thread = new ZlInfoThread();
												thread.start();
											}
										}
										// The levels below are cleared whatever was chosen,
										// including the blank entry.
										dpdZl.setText("");
										dpdXl.setText("");
										ArrfnamesXl = null;
										dpdMx.setText("");
										ArrfnamesMx = null;
										dpdJcx.setText("");
										ArrfnamesJc = null;
										dialog.dismiss();
									}
								});

				int mProgressBarWidth = (int) ((0.85) * PMwidth);
				AlertDialog myDialog = builder.create();
				myDialog.show();
				WindowManager.LayoutParams params = myDialog.getWindow().getAttributes();
				params.width = mProgressBarWidth;
				myDialog.getWindow().setAttributes(params);
			}
		});
		//中类
		dpdZl.setFocusable(false);
		dpdZl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Law.this).setCancelable(true)
						.setTitle(R.string.dpdZl)
						.setIcon(R.mipmap.logo)
						.setItems(ArrfnamesZl,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dpdZl.setText(ArrfnamesZl[which]);
										// The label is taken even for the blank entry, while
										// Yayj_id changes only when which is greater than 0.
										Yayj_name = ArrfnamesZl[which];
										if(which>0){
											if(!zlList.isEmpty()){
												zl_id = zlList.get(which-1).getAddressid();
												Yayj_id = zl_id;
												// Both groups start XlInfoThread, which picks its
												// request key from lx_id; any other code starts
												// nothing.
												if("01".equals(lx_id) || "02".equals(lx_id) || "07".equals(lx_id)
														|| "10".equals(lx_id) || "11".equals(lx_id)){
													XlInfoThread thread = new XlInfoThread();
													thread.start();
												}else if("03".equals(lx_id) || "04".equals(lx_id) || "05".equals(lx_id)
														|| "06".equals(lx_id) || "08".equals(lx_id) || "12".equals(lx_id)){
													XlInfoThread thread = new XlInfoThread();
													thread.start();
												}
											}
										}
										dpdXl.setText("");
										dpdMx.setText("");
										ArrfnamesMx = null;
										dpdJcx.setText("");
										ArrfnamesJc = null;
										dialog.dismiss();
									}
								});

				int mProgressBarWidth = (int) ((0.85) * PMwidth);
				AlertDialog myDialog = builder.create();
				myDialog.show();
				WindowManager.LayoutParams params = myDialog.getWindow().getAttributes();
				params.width = mProgressBarWidth;
				myDialog.getWindow().setAttributes(params);
			}
		});
		//小类
		dpdXl.setFocusable(false);
		dpdXl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Law.this).setCancelable(true)
						.setTitle(R.string.dpdXl)
						.setIcon(R.mipmap.logo)
						.setItems(ArrfnamesXl,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dpdXl.setText(ArrfnamesXl[which]);
										Yayj_name = ArrfnamesXl[which];
										// 校验是否选择的为空白项
										if(which > 0 ){
											if(!zlList.isEmpty()){
												xl_id = xlList.get(which-1).getAddressid();
												Yayj_id = xl_id;
												// The second group still has a module level, so
												// MxInfoThread loads it. For any other code the
												// results are fetched now, and RefreshList sends
												// xl_id for the first group.
												if("03".equals(lx_id) || "04".equals(lx_id) || "05".equals(lx_id)
														|| "06".equals(lx_id) || "08".equals(lx_id) || "12".equals(lx_id)){
													MxInfoThread thread = new MxInfoThread();
													thread.start();
												}else{
													RefreshList();
												}
											}
										}

										// Clears the module and check-item text; ArrfnamesMx is
										// left for MxInfoThread to replace.
										dpdMx.setText("");
										dpdJcx.setText("");
										ArrfnamesJc = null;
										dialog.dismiss();
									}
								});

				int mProgressBarWidth = (int) ((0.85) * PMwidth);
				AlertDialog myDialog = builder.create();
				myDialog.show();
				WindowManager.LayoutParams params = myDialog.getWindow().getAttributes();
				params.width = mProgressBarWidth;
				myDialog.getWindow().setAttributes(params);
			}
		});
		//模块
		dpdMx.setFocusable(false);
		dpdMx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Law.this).setCancelable(true)
						.setTitle(R.string.dpdMx)
						.setIcon(R.mipmap.logo)
						.setItems(ArrfnamesMx,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dpdMx.setText(ArrfnamesMx[which]);
										Yayj_name = ArrfnamesMx[which];
										if(which>0){
											if(!zlList.isEmpty()){
												// which-1 maps past the blank label into MxList;
												// RefreshList then sends mx_id as JCNRID.
												mx_id = MxList.get(which-1).getAddressid();
												Yayj_id = mx_id;
												RefreshList();
											}
										}
										dpdJcx.setText("");
										dialog.dismiss();
									}
								});

				int mProgressBarWidth = (int) ((0.85) * PMwidth);
				AlertDialog myDialog = builder.create();
				myDialog.show();
				WindowManager.LayoutParams params = myDialog.getWindow().getAttributes();
				params.width = mProgressBarWidth;
				myDialog.getWindow().setAttributes(params);
			}
		});
		//检查项
		dpdJcx.setFocusable(false);
		dpdJcx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Law.this).setCancelable(true)
						.setTitle(R.string.dpdJcx)
						.setIcon(R.mipmap.logo)
						.setItems(ArrfnamesJc,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dpdJcx.setText(ArrfnamesJc[which]);
										Yayj_name = ArrfnamesJc[which];
										if(which>0){
											if(!zlList.isEmpty()){
												// jcx_id is stored as the latest choice, and
												// RefreshList keys its request on xl_id or mx_id by
												// group.
												jcx_id = JcxList.get(which-1).getAddressid();
												Yayj_id = jcx_id;
												RefreshList();
											}
										}
										dialog.dismiss();
									}
								});

				int mProgressBarWidth = (int) ((0.85) * PMwidth);
				AlertDialog myDialog = builder.create();
				myDialog.show();
				WindowManager.LayoutParams params = myDialog.getWindow().getAttributes();
				params.width = mProgressBarWidth;
				myDialog.getWindow().setAttributes(params);
			}
		});
		//btnClear
		btnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Posted to the handler, so the clearing runs after the current click has been
				// handled. Emptying yxzlistview_datas also empties the list that the remove-button
				// adapter reads.
				handler.post(new Runnable() {
					@Override
					public void run() {
						yxzlistview_datas.clear();
						lst_law.setAdapter(clearAdapter);
						lst_law_1.setAdapter(clearAdapter);
					}
				});
			}
		});
		//确定
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 如果无执法依据
				if("01".equals(isNoYayj) && yxzlistview_datas.size() == 0){
					Intent it = new Intent();
					Bundle data = new Bundle();
					data.putString("jcnrid", Yayj_id);
					data.putString("result", Yayj_name);
					it.putExtras(data);
					setResult(RESULT_OK, it);
					finish();
				// 如果没有已选执法项，toast提示，用户选择
				} else if (yxzlistview_datas.size() == 0) {
					Toast.makeText(Law.this, getResources().getString(R.string.ywgferror02), Toast.LENGTH_LONG).show();
					return;
				// 拼接已选执法项
				} else {

					// New buffers for each submit, so nothing from an earlier press is carried
					// over.
					jcnr =  new StringBuffer();
					wfxw =  new StringBuffer();
					dxyj =  new StringBuffer();
					jdyj =  new StringBuffer();
					clyj = new StringBuffer();
					clnr = new StringBuffer();
					jcnrid = new StringBuffer();
					wfxwid = new StringBuffer();
					WFXWBM = new StringBuffer();
					// Each field becomes one string with the items joined by ⊿ in list order.
					// Example: two items with WFXW A and B, whose DXYJ values are empty and then
					// x, give result "1.A⊿2.B" and dxyj "⊿x".
					for(int i=0;i<yxzlistview_datas.size();i++){

						// An item whose value is null or empty still gets its separator, as an
						// empty part, so every field holds one part per item at the same place.
						if(!"".equals(yxzlistview_datas.get(i).get("JCNR"))&&yxzlistview_datas.get(i).get("JCNR")!=null){
							jcnr.append(yxzlistview_datas.get(i).get("JCNR"));
						}
						if(i != yxzlistview_datas.size()-1){
							jcnr.append("⊿");
						}
						if(!"".equals(yxzlistview_datas.get(i).get("WFXW"))&&yxzlistview_datas.get(i).get("WFXW")!=null){
							// Numbering follows the item's position, so an item skipped for an
							// empty WFXW still uses its number: WFXW empty then B gives "⊿2.B".
							wfxw.append(i+1+".");
							wfxw.append(yxzlistview_datas.get(i).get("WFXW"));
						}
						if(i != yxzlistview_datas.size()-1){
							wfxw.append("⊿");
						}
						if(!"".equals(yxzlistview_datas.get(i).get("DXYJ"))&&yxzlistview_datas.get(i).get("DXYJ")!=null){
							dxyj.append(yxzlistview_datas.get(i).get("DXYJ"));
						}
						if(i != yxzlistview_datas.size()-1){
							dxyj.append("⊿");
						}
						if(!"".equals(yxzlistview_datas.get(i).get("JDYJ"))&&yxzlistview_datas.get(i).get("JDYJ")!=null){
							jdyj.append(yxzlistview_datas.get(i).get("JDYJ"));
						}
						if(i != yxzlistview_datas.size()-1){
							jdyj.append("⊿");
						}
						if(!"".equals(yxzlistview_datas.get(i).get("CLYJ"))&&yxzlistview_datas.get(i).get("CLYJ")!=null){
							clyj.append(yxzlistview_datas.get(i).get("CLYJ"));
						}
						if(i != yxzlistview_datas.size()-1){
							clyj.append("⊿");
						}
						if(!"".equals(yxzlistview_datas.get(i).get("CLNR"))&&yxzlistview_datas.get(i).get("CLNR")!=null){
							clnr.append(yxzlistview_datas.get(i).get("CLNR"));
						}
						if(i != yxzlistview_datas.size()-1){
							clnr.append("⊿");
						}
						if(!"".equals(yxzlistview_datas.get(i).get("JCNRID"))&&yxzlistview_datas.get(i).get("JCNRID")!=null){
							jcnrid.append(yxzlistview_datas.get(i).get("JCNRID"));
						}
						if(i != yxzlistview_datas.size()-1){
							jcnrid.append("⊿");
						}
						if(!"".equals(yxzlistview_datas.get(i).get("WFXWID"))&&yxzlistview_datas.get(i).get("WFXWID")!=null){
							wfxwid.append(yxzlistview_datas.get(i).get("WFXWID"));
						}
						if(i != yxzlistview_datas.size()-1){
							wfxwid.append("⊿");
						}
						if(!"".equals(yxzlistview_datas.get(i).get("WFXWBM"))&&yxzlistview_datas.get(i).get("WFXWBM")!=null){
							WFXWBM.append(yxzlistview_datas.get(i).get("WFXWBM"));
						}
						if(i != yxzlistview_datas.size()-1){
							WFXWBM.append("⊿");
						}

					}
					// The caller reads these nine extras. result carries the numbered WFXW text,
					// and the others hold the joined values as they were stored.
					Intent it = new Intent();
					it.putExtra("result", wfxw.toString());
					it.putExtra("jcnr", jcnr.toString());
					it.putExtra("dxyj", dxyj.toString());
					it.putExtra("clyj", clyj.toString());
					it.putExtra("jdyj", jdyj.toString());
					it.putExtra("clnr", clnr.toString());
					it.putExtra("jcnrid", jcnrid.toString());
					it.putExtra("wfxwid", wfxwid.toString());
					it.putExtra("WFXWBM", WFXWBM.toString());
					setResult(RESULT_OK, it);
					finish();
				}
			}
		});
		//项目列表点击事件
		lst_law.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View convertView,
					int position, long id) {
				// lstData shares row order with lst_law, so position picks that row's object. If
				// the object has no WFXWID, the previous WFXWID stays and the detail request still
				// runs.
				try {
					WFXWID = lstData.get(position).getString("WFXWID");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				handler.post(runnableTK);
			}
		});
	}

	//检查法规数据请求
	public void RefreshList(){

		// Fetches the items for the chosen level. JCNRID is xl_id for the first group and mx_id
		// for the second; for any other code the request carries no key. Each element of the WFXW
		// array is kept whole in lstData and as a WFXW-only map in mapList, and the type 1 adapter
		// built over mapList is set on lst_law from the main thread.
		PopupWaitingDialog();
		final Thread th1 = new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				final Message message = new Message();
				try{
					JSONObject JObject = new JSONObject();
					if("01".equals(lx_id) || "02".equals(lx_id) || "07".equals(lx_id)
							|| "10".equals(lx_id) || "11".equals(lx_id)){
						JObject.put("JCNRID",xl_id);
					}else if("03".equals(lx_id) || "04".equals(lx_id) || "05".equals(lx_id)
							|| "06".equals(lx_id) || "08".equals(lx_id) || "12".equals(lx_id)){
						JObject.put("JCNRID", mx_id);
					}
					String Jstr = JObject.toString();
					String str = DataService.InvokeWS("YWGF_QUERY",Jstr);
					JSONObject jsonObject = new JSONObject(str);
					JSONArray ja = new JSONArray(jsonObject.getString("WFXW"));
					// json数据转为ArrayList
					lstData = new ArrayList<JSONObject>();
					List<Map<String , Object>> mapList = new ArrayList<Map<String, Object>>();
					Map<String , Object> map ;
					for(int i=0;i<ja.length();i++){
						JSONObject jo1=ja.getJSONObject(i);
						lstData.add(jo1);
						map = new HashMap<String, Object>();
						//违法行为名称
						map.put("WFXW", ja.getJSONObject(i).getString("WFXW"));

						mapList.add(map);
					}
					mAdapter = new MyAdapter2(mapList,Law.this,1);
					//数据绑定
					handler.post(new Runnable() {
						@Override
						public void run() {
							lst_law.setAdapter(mAdapter);
						}
					});
				} catch (Exception e) {
					// Failure is reported to the handler with what 903 and the list_failure text.
					message.what=903;
					message.obj=getResources().getString(R.string.list_failure);
					handler.sendMessage(message);
				}finally{
					if(M00_AlertDialog.isShowing()){
						M00_AlertDialog.dismiss();
					}
				}

				Looper.myLooper().quit();
				Looper.loop();
			}

		};
		th1.start();
	}

	//已选中数据显示
	public void YxzList(){

		// Fetches one item by WFXWID and copies nine of its fields into a map. The map is appended
		// to yxzlistview_datas, and a new type 2 adapter is set on lst_law_1 from the main thread.
		// A missing key throws before the append, so a failed fetch adds nothing.
		PopupWaitingDialog();
		final Thread th1 = new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				final Message message = new Message();
				try{
					JSONObject JObject = new JSONObject();
					JObject.put("WFXWID",WFXWID);

					String Jstr = JObject.toString();
					String str = DataService.InvokeWS("YWGF_QUERY",Jstr);
					JSONObject jsonObject = new JSONObject(str);

					Map<String , Object> map = new HashMap<String, Object>();
					// These keys are the ones the submit handler joins into its result extras.
					map.put("JCNRID", jsonObject.getString("JCNRID"));
					map.put("JCNR", jsonObject.getString("JCNR"));
					map.put("WFXW", jsonObject.getString("WFXW"));
					map.put("DXYJ", jsonObject.getString("DXYJ"));
					map.put("JDYJ", jsonObject.getString("JDYJ"));
					map.put("CLYJ", jsonObject.getString("CLYJ"));
					map.put("CLNR", jsonObject.getString("CLNR"));
					map.put("WFXWID", jsonObject.getString("WFXWID"));
					map.put("WFXWBM", jsonObject.getString("WFXWBM"));
					yxzlistview_datas.add(map);
					mAdapter = new MyAdapter2(yxzlistview_datas,Law.this,2);
					//数据绑定
					handler.post(new Runnable() {
						@Override
						public void run() {
							lst_law_1.setAdapter(mAdapter);
						}
					});
				} catch (Exception e) {
					message.what=903;
					message.obj=getResources().getString(R.string.list_failure);
					handler.sendMessage(message);
				}finally{
					if(M00_AlertDialog.isShowing()){
						M00_AlertDialog.dismiss();
					}
				}

				Looper.myLooper().quit();
				Looper.loop();
			}

		};
		th1.start();
	}

	/**
	 * Row adapter for both lists. Type 1 rows show a WFXW label with an add button, and type 2
	 * rows show the label with a remove button. A new row view is inflated on each call to
	 * getView.
	 */
	public class MyAdapter2 extends BaseAdapter {
		//保存数据
		private List<Map<String, Object>> list;
		private LayoutInflater inflater = null;
		private int type;

		/**
		 * Keeps a reference to the given list, so changes to yxzlistview_datas show in a type 2
		 * adapter once the list is redrawn.
		 */
		public MyAdapter2(List<Map<String, Object>> list,Context context, int type) {
			this.list = list;
			this.inflater = LayoutInflater.from(context);
			this.type = type;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			//类型选择
			ViewHolder cvHolder = new ViewHolder();
			// Each row reads its text from the WFXW key, which both the RefreshList maps and the
			// YxzList maps contain.
			if(1 == this.type){
				convertView = inflater.inflate(R.layout.app_button_list_item, parent, false);
				cvHolder.content1 = (TextView) convertView.findViewById(R.id.txt_List_Content1);
				cvHolder.button = (Button)convertView.findViewById(R.id.btnSubmit);
				//文字
				cvHolder.content1.setText(list.get(position).get("WFXW").toString());
				//添加button监听器
				cvHolder.button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// Only RefreshList builds a type 1 adapter, over the mapList it made
							// alongside lstData, so position indexes both.
							WFXWID = lstData.get(position).getString("WFXWID");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						String WFXW = list.get(position).get("WFXW").toString();
						// flag ends true only when no selected item has the same WFXW text.
						// Example: if yxzlistview_datas already holds an item with WFXW X,
						// pressing add on row X sets flag false and shows the ywgferror01 toast
						// instead of calling YxzList.
						flag = true;
						for(int i = 0 ; i < yxzlistview_datas.size(); i++){
							if(WFXW.equals(yxzlistview_datas.get(i).get("WFXW").toString())){
								flag = false;
								break;
							}else{
								flag = true;
							}

						}
						if(flag){
							YxzList();
						}else{
							Toast.makeText(Law.this, getResources().getString(R.string.ywgferror01), Toast.LENGTH_LONG).show();
						}

					}
				});


			}
			if(2 == this.type){
				convertView = inflater.inflate(R.layout.app_button_list_item_1, parent, false);
				cvHolder.content1 = (TextView) convertView.findViewById(R.id.txt_List_Content1);
				cvHolder.button = (Button)convertView.findViewById(R.id.btnSubmit);
				//文字
				cvHolder.content1.setText(list.get(position).get("WFXW").toString());
				//添加button监听器
				cvHolder.button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removes by the row's position, then binds a fresh adapter so lst_law_1
						// redraws with the shorter list and renumbered positions.
						yxzlistview_datas.remove(position);
						mAdapter = new MyAdapter2(yxzlistview_datas,Law.this,2);
						//数据绑定
						handler.post(new Runnable() {
							@Override
							public void run() {
								lst_law_1.setAdapter(mAdapter);
							}
						});

					}
				});


			}

			//绑定
			convertView.setTag(cvHolder);
			return convertView;
		}


	}

	//检查项数据加载请求
	class JcxInfoThread extends Thread{

		/**
		 * Loads check items only for lx_id 06. It sends mx_id as JCXLID and reads the JCNR names,
		 * with their JCNRID ids, into ArrfnamesJc and JcxList. For any other code, ArrfnamesJc
		 * becomes null and JcxList empty.
		 */
		@Override
		public void run(){
			Looper.prepare();
			JSONObject jsonstring = new JSONObject();
			addrList = new ArrayList<AddressCodeItem>();
			try {
				String[] ArrfnamesO = null;
				if("06".equals(lx_id)){
					jsonstring.put("JCXLID", mx_id);
					String Jstr = jsonstring.toString();
					String jsonresult = DataService.InvokeWS("YWGF_QUERY",Jstr);
					JSONObject jsonObject = new JSONObject(jsonresult);
					JSONArray jsonArray = new JSONArray(jsonObject.getString("JCNR"));
					ArrfnamesO = new String[jsonArray.length()+1];
					ArrfnamesO[0] = "";
					for (int i = 0; i < jsonArray.length(); i++) {
						AddressCodeItem addrItem = new AddressCodeItem();
						String Xlname = jsonArray.getJSONObject(i).getString("JCNR");
						addrItem.setFullname(Xlname);
						ArrfnamesO[i+1] = Xlname;
						addrItem.setAddressid(jsonArray.getJSONObject(i).getString("JCNRID"));
						addrList.add(addrItem);
					}

				}


				ArrfnamesJc = ArrfnamesO;
				handler.post(new Runnable() {
					@Override
					public void run() {
						JcxList = new ArrayList<AddressCodeItem>();
						JcxList.addAll(addrList);
						//检查项信息加载
						lst_law.setAdapter(clearAdapter);
					}
				});
			} catch (JSONException e) {
				// A JSON failure is reported with what 903 and the address_failure text.
				Message message = new Message();
				message.what=903;
				message.obj=getResources().getString(R.string.address_failure);
				handler.sendMessage(message);
				e.printStackTrace();
			}finally{
				if(M00_AlertDialog.isShowing()){
					M00_AlertDialog.dismiss();
				}
			}
			Looper.myLooper().quit();
			Looper.loop();
		}

	}

	//模块数据加载请求
	class MxInfoThread extends Thread{

		/**
		 * Loads the module level for the second group. xl_id goes out as JCXLID, and the JCNR
		 * array fills ArrfnamesMx and MxList; the mx_id chosen from it is the key RefreshList
		 * sends for that group.
		 */
		@Override
		public void run(){
			Looper.prepare();
			JSONObject jsonstring = new JSONObject();
			addrList = new ArrayList<AddressCodeItem>();
			try {
				String[] ArrfnamesO = null;
				// Codes outside the second group leave ArrfnamesMx null and MxList empty.
				if("03".equals(lx_id)||"04".equals(lx_id)||"05".equals(lx_id)||"06".equals(lx_id)||"08".equals(lx_id)||"12".equals(lx_id)){
					jsonstring.put("JCXLID", xl_id);
					String Jstr = jsonstring.toString();
					String jsonresult = DataService.InvokeWS("YWGF_QUERY",Jstr);
					JSONObject jsonObject = new JSONObject(jsonresult);
					JSONArray jsonArray = new JSONArray(jsonObject.getString("JCNR"));
					ArrfnamesO = new String[jsonArray.length()+1];
					ArrfnamesO[0] = "";
					for (int i = 0; i < jsonArray.length(); i++) {
						AddressCodeItem addrItem = new AddressCodeItem();
						String Xlname = jsonArray.getJSONObject(i).getString("JCNR");
						addrItem.setFullname(Xlname);
						ArrfnamesO[i+1] = Xlname;
						addrItem.setAddressid(jsonArray.getJSONObject(i).getString("JCNRID"));
						addrList.add(addrItem);
					}

				}


				ArrfnamesMx = ArrfnamesO;
				handler.post(new Runnable() {
					@Override
					public void run() {
						MxList = new ArrayList<AddressCodeItem>();
						MxList.addAll(addrList);
						//模块信息加载
						lst_law.setAdapter(clearAdapter);
					}
				});
			} catch (JSONException e) {
				Message message = new Message();
				message.what=903;
				message.obj=getResources().getString(R.string.address_failure);
				handler.sendMessage(message);
				e.printStackTrace();
			}finally{
				if(M00_AlertDialog.isShowing()){
					M00_AlertDialog.dismiss();
				}
			}
			Looper.myLooper().quit();
			Looper.loop();
		}

	}

	//小类信息数据加载请求
	class XlInfoThread extends Thread{

		/**
		 * Loads the third picker from zl_id. For the first group the key is JCXLID, and the
		 * reply's JCNR array with its JCNRID ids fills the picker, so xl_id later holds a JCNRID
		 * for RefreshList. For the second group the key is JCZLID, and the JCXL array with its
		 * JCXLID ids is read.
		 */
		@Override
		public void run(){
			Looper.prepare();
			JSONObject jsonstring = new JSONObject();
			addrList = new ArrayList<AddressCodeItem>();
			try {
				String[] ArrfnamesO = null;
				if("01".equals(lx_id) || "02".equals(lx_id) || "07".equals(lx_id)
						|| "10".equals(lx_id) || "11".equals(lx_id)){
					jsonstring.put("JCXLID", zl_id);
					String Jstr = jsonstring.toString();
					String jsonresult = DataService.InvokeWS("YWGF_QUERY",Jstr);
					JSONObject jsonObject = new JSONObject(jsonresult);
					JSONArray jsonArray = new JSONArray(jsonObject.getString("JCNR"));
					ArrfnamesO = new String[jsonArray.length()+1];
					ArrfnamesO[0] = "";
					for (int i = 0; i < jsonArray.length(); i++) {
						AddressCodeItem addrItem = new AddressCodeItem();
						String Mxname = jsonArray.getJSONObject(i).getString("JCNR");
						addrItem.setFullname(Mxname);
						ArrfnamesO[i+1] = Mxname;
						addrItem.setAddressid(jsonArray.getJSONObject(i).getString("JCNRID"));
						addrList.add(addrItem);
					}
				}else if("03".equals(lx_id)||"04".equals(lx_id)||"05".equals(lx_id)||"06".equals(lx_id)||"08".equals(lx_id)||"12".equals(lx_id)){
					jsonstring.put("JCZLID", zl_id);
					String Jstr = jsonstring.toString();
					String jsonresult = DataService.InvokeWS("YWGF_QUERY",Jstr);
					JSONObject jsonObject = new JSONObject(jsonresult);
					JSONArray jsonArray = new JSONArray(jsonObject.getString("JCXL"));
					ArrfnamesO = new String[jsonArray.length()+1];
					ArrfnamesO[0] = "";
					for (int i = 0; i < jsonArray.length(); i++) {
						AddressCodeItem addrItem = new AddressCodeItem();
						String Xlname = jsonArray.getJSONObject(i).getString("JCXL");
						addrItem.setFullname(Xlname);
						ArrfnamesO[i+1] = Xlname;
						addrItem.setAddressid(jsonArray.getJSONObject(i).getString("JCXLID"));
						addrList.add(addrItem);
					}
				}


				ArrfnamesXl = ArrfnamesO;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Copied on the main thread after ArrfnamesXl has been set, so the labels
						// and ids come from the same reply.
						xlList = new ArrayList<AddressCodeItem>();
						xlList.addAll(addrList);
						//小类信息加载
						lst_law.setAdapter(clearAdapter);
					}
				});
			} catch (JSONException e) {
				Message message = new Message();
				message.what=903;
				message.obj=getResources().getString(R.string.address_failure);
				handler.sendMessage(message);
				e.printStackTrace();
			}finally{
				if(M00_AlertDialog.isShowing()){
					M00_AlertDialog.dismiss();
				}
			}
			Looper.myLooper().quit();
			Looper.loop();
		}

	}

	//加载中类信息数据
	class ZlInfoThread extends Thread{

		/**
		 * Loads the second picker from dl_id. For the first group the key is JCZLID and the JCXL
		 * array fills it; for the second group the key is JCDLID and the JCZL array fills it. For
		 * other codes, ArrfnamesZl becomes null and zlList empty.
		 */
		@Override
		public void run(){
			Looper.prepare();
			JSONObject jsonstring = new JSONObject();
			addrList = new ArrayList<AddressCodeItem>();
			try {
				String[] ArrfnamesO = null;
				if("01".equals(lx_id) || "02".equals(lx_id) || "07".equals(lx_id)
						|| "10".equals(lx_id) || "11".equals(lx_id)){
					jsonstring.put("JCZLID", dl_id);
					String Jstr = jsonstring.toString();
					String jsonresult = DataService.InvokeWS("YWGF_QUERY",Jstr);
					JSONObject jsonObject = new JSONObject(jsonresult);
					JSONArray jsonArray = new JSONArray(jsonObject.getString("JCXL"));
					ArrfnamesO = new String[jsonArray.length()+1];
					ArrfnamesO[0] = "";
					for (int i = 0; i < jsonArray.length(); i++) {
						AddressCodeItem addrItem = new AddressCodeItem();
						String Xlname = jsonArray.getJSONObject(i).getString("JCXL");
						addrItem.setFullname(Xlname);
						ArrfnamesO[i+1] = Xlname;
						addrItem.setAddressid(jsonArray.getJSONObject(i).getString("JCXLID"));
						addrList.add(addrItem);
					}
				}else if("03".equals(lx_id)||"04".equals(lx_id)||"05".equals(lx_id)||"06".equals(lx_id)||"08".equals(lx_id)||"12".equals(lx_id)){
					jsonstring.put("JCDLID", dl_id);
					String Jstr = jsonstring.toString();
					String jsonresult = DataService.InvokeWS("YWGF_QUERY",Jstr);
					JSONObject jsonObject = new JSONObject(jsonresult);
					JSONArray jsonArray = new JSONArray(jsonObject.getString("JCZL"));
					ArrfnamesO = new String[jsonArray.length()+1];
					ArrfnamesO[0] = "";
					for (int i = 0; i < jsonArray.length(); i++) {
						AddressCodeItem addrItem = new AddressCodeItem();
						String Zlname = jsonArray.getJSONObject(i).getString("JCZL");
						addrItem.setFullname(Zlname);
						ArrfnamesO[i+1] = Zlname;
						addrItem.setAddressid(jsonArray.getJSONObject(i).getString("JCZLID"));
						addrList.add(addrItem);
					}
				}


				// Labels are published from this worker; zlList follows when the posted runnable
				// runs on the main thread.
				ArrfnamesZl = ArrfnamesO;
				handler.post(new Runnable() {
					@Override
					public void run() {
						zlList = new ArrayList<AddressCodeItem>();
						zlList.addAll(addrList);
						//中类信息加载
						lst_law.setAdapter(clearAdapter);
					}
				});
			} catch (JSONException e) {
				Message message = new Message();
				message.what=903;
				message.obj=getResources().getString(R.string.address_failure);
				handler.sendMessage(message);
				e.printStackTrace();
			}finally{
				if(M00_AlertDialog.isShowing()){
					M00_AlertDialog.dismiss();
				}
			}
			Looper.myLooper().quit();
			Looper.loop();
		}

	}

}
