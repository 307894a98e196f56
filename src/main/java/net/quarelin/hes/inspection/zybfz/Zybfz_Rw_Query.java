/*
 * Pages task records from the r1/mobile PAGING_ZYWS_MISSION service, filtered by the unit name
 * typed in txt_dwmc, and shows them in a refreshable list whose adapter keeps display maps and raw
 * JSON rows side by side. The query button and onCreate put the list into its refreshing state,
 * the refresh callback runs RefreshRecyclerViewList on a worker thread, and that thread hands
 * results back through M00_UpdateRecyclerViewList and handler. Paging state lives in fields
 * inherited from BaseActivity: Current_Page picks the page, while Total_Num and lstData are
 * rewritten on each load. Tapping a row sends that row's JSON text to Zybfz_Enforcement_Process.
 * JdwfgList loads unit records from DW_PAGING in a similar way, and runnableFlow fetches a flow by
 * rwid and submits it with the user fields of Login.
 */
package net.quarelin.hes.inspection.zybfz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.hes.mission.M02_DBRW_DetailsAdapter;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Current_Page, Total_Num, lstData, mDwRefreshLayout, handler and M00_AlertDialog are inherited
 * from BaseActivity and shared by every loader below.
 */
public class Zybfz_Rw_Query extends BaseActivity {

	private EditText txt_dwmc;
	private JSONObject jsonDw;
	private JSONObject jsonJck;
	private JSONObject jsonRw;
	private String JCKID;
	private String dwid;
	/**
	 * Holds two lists that the loaders grow together: getDataList has the display maps and
	 * getmDataArray the raw JSON rows, so one position selects matching entries in both.
	 */
	private M02_DBRW_DetailsAdapter detailsAdapter;
	private String lstDbrw;
	private String jcklx;
	private String rwid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zybfz_rcjd);
		initTitlebar(this, getString(R.string.zybfz_title), false);

		txt_dwmc = (EditText) findViewById(R.id.txt_dwmc);
		final Button btn_query = (Button) findViewById(R.id.btn_company_query);

		detailsAdapter = new M02_DBRW_DetailsAdapter(this,
				new M02_DBRW_DetailsAdapter.OnItemClickListener() {

					// 把数据的信息传给一下一个界面
					@Override
					public void onItemClick(int position) {
						// The raw JSON array is read rather than the display map because the next
						// screen receives the full row, and position indexes it directly, so it
						// must follow the visible order.
						JSONArray data = detailsAdapter.getmDataArray();
						try {
							// A position past the end of the array raises JSONException, which is
							// only printed, and then no screen is started.
							lstDbrw = data.get(position).toString();
							Intent intent = new Intent();
							intent.putExtra("SELECTED_INFO", lstDbrw);
							intent.setClass(Zybfz_Rw_Query.this,
									Zybfz_Enforcement_Process.class);
							startActivity(intent);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

        btn_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting to page 1 makes the next load start over instead of continuing from
                // the last page fetched.
                Current_Page=1;
                mDwRefreshLayout.setRefresh(true);
            }
        });

		// 设置表格内容和刷新功能
		initRecyclerViewList(this, detailsAdapter, new BaseActivity.OnRefreshRecyclerViewList() {
            @Override
            public void onRecyclerViewRefresh(boolean isRefresh) {

                RefreshRecyclerViewList(isRefresh);
            }
        });
		// Puts the list into its refreshing state at creation, the same step the query button
		// takes, so a first load needs no button press.
		mDwRefreshLayout.setRefresh(true);

	}

    /**
     * Fetches one page on a new thread and either appends it to the list or replaces the list,
     * depending on isRefresh. Every run ends by either posting the indicator reset or sending a
     * failure message to handler.
     */
    private void RefreshRecyclerViewList(final boolean isRefresh) {

        new Thread(){
            @Override
            public void run() {
                // A Looper is prepared because this worker thread may use Looper-bound objects.
                // Looper.loop at the end runs any messages already due and then returns, so the
                // thread ends after each refresh.
                Looper.prepare();
                Message handlerMsg = new Message();
                try {
                    // Request fields: 20 rows per page, the current page number, the typed unit
                    // name as BJDDW, SDCX fixed at 1 and the USER value from
                    // Utility.user_selstion, all passed through Utility.requestData.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("PAGESIZE", "20");
                    map.put("PAGENUMBER", String.valueOf(Current_Page));
                    map.put("BJDDW", txt_dwmc
                            .getText().toString());
                    map.put("SDCX", "1");
                    map.put("USER", Utility.user_selstion());

                    // The reply must be a JSON object with a list array and a totalRow string
                    // holding an integer; anything else throws and ends in the catch below.
                    String httpmasseg=DataService.InvokeGJ(
                            "r1/mobile/"+"PAGING_ZYWS_MISSION?",
                            Utility.requestData(map));
                    // This local hides the jsonRw field, so the field never receives the reply.
                    JSONObject jsonRw = new JSONObject(httpmasseg);

                    // lstData is replaced with only this page's rows, even when the page is
                    // appended to the list.
                    lstData = new ArrayList<>();
                    JSONArray rows = jsonRw.getJSONArray("list");
                    Total_Num = Integer.parseInt(jsonRw
                            .getString("totalRow"));

                    List<Map<String, Object>> contentList2 = new ArrayList<>();
                    // A totalRow of 0 skips the mapping and hands the adapter the list array with
                    // no display maps.
                    if (Total_Num != 0) {
                        for (int i = 0; i < rows.length(); i++) {
                            lstData.add(rows.getJSONObject(i));
                            Map<String, Object> map2 = new HashMap<String, Object>();
                            // A row missing any of the seven keys read here throws JSONException
                            // and fails the whole page, not just that row.
                            String content1 = rows.getJSONObject(i)
                                    .getString("BJDDW");
                            map2.put("content1", content1);

                            // content2 is the same fixed text for every row; it is not read from
                            // the reply.
                            map2.put("content2","职业健康，职业病和放射卫生");

                            String content3 = rows.getJSONObject(i)
                                    .getString("DZ");
                            map2.put("content3", content3);

                            String content4 = rows.getJSONObject(i)
                                    .getString("LRRORGNAME");
                            map2.put("content4", content4);

                            String content5 = rows.getJSONObject(i)
                                    .getString("RWZPUSERNAMES");
                            map2.put("content5", content5.replace("\u22bf",","));

                            String content6 = rows.getJSONObject(i)
                                    .getString("LRSJ");
                            map2.put("content6", content6);

                            String content7 = rows.getJSONObject(i)
                                    .getString("ID");
                            map2.put("content7", content7);

                            String content8 = rows.getJSONObject(i)
                                    .getString("MISSTYPE");
                            map2.put("content8", content8);

                            contentList2.add(map2);
                        }
                        // Append path: the new maps are added to the adapter's own data list, and
                        // the raw rows are joined onto its JSON array, so both grow by the same
                        // rows in the same order.
                        if (isRefresh) {
                            /********添加的新数据*******/
                            detailsAdapter.getDataList().addAll(contentList2);
                            int itemCount=detailsAdapter.getItemCount()+contentList2.size();
                            // joinJSONArray places this page's rows after the existing raw rows,
                            // which keeps onItemClick positions pointing at the right record once
                            // several pages are shown.
                            JSONArray joinDataArray= Utility.joinJSONArray(detailsAdapter.getmDataArray(),rows);

                            M00_UpdateRecyclerViewList(detailsAdapter,joinDataArray,itemCount,detailsAdapter.getDataList());

                        }else {

                            // Replace path: the adapter gets only this page's rows and maps, with
                            // a count of 0.
                            M00_UpdateRecyclerViewList(detailsAdapter,rows,0,contentList2);
                        }

                    }else {

                        M00_UpdateRecyclerViewList(detailsAdapter,rows,0,contentList2);

                    }

                    // Only the success path posts this to switch the refresh indicator off on
                    // handler's thread; a failure instead sends the list_failure text as msg.obj.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mDwRefreshLayout.setRefresh(false);
                        }
                    });

                } catch (Exception e) {
                    // Any failure, whether network, JSON parsing or parseInt on totalRow, lands
                    // here and reports the same list_failure text.
                    handlerMsg.obj = getResources().getString(
                            R.string.list_failure);
                    handler.sendMessage(handlerMsg);
                }
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }.start();

    }

    /**
     * Loads unit records instead of tasks, with the same paging and append steps as
     * RefreshRecyclerViewList but a hand-built query string for DW_PAGING and a different set of
     * display fields.
     */
    private void JdwfgList(final boolean isRefresh) {
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Message handlerMsg = new Message();
                try {
                    String httpmasseg=null;
                    // With an empty UserZylx the unit type is fixed at GGCS; otherwise the user's
                    // type name is found in dwlx_namem01 and the code at the same index in
                    // dwlx_coed is sent, so a name at index 3 sends the fourth dwlx_coed entry as
                    // DWLX.
                    if ("".equals(Login.UserZylx)) {

                        httpmasseg=DataService.InvokeGJ("r1/mobile/"+"DW_PAGING?",
                                "BJDDW="
                                        + URLEncoder.encode(txt_dwmc.getText()
                                        .toString(),"UTF-8") + "&DWLX="
                                        + "GGCS"
                                        + "&DWZT= 6&ORGID="
                                        + Login.QXORGID
                                        + "&FROMSYSTEM=MB&PAGESIZE=20&PAGENUMBER="
                                        + Current_Page);
                    } else {
                        httpmasseg= DataService.InvokeGJ("r1/mobile/" +"DW_PAGING?",
                                "BJDDW="
                                        + URLEncoder.encode(txt_dwmc.getText()
                                        .toString(),"UTF-8")
                                        + "&DWLX="
                                        + Utility.SearchStringArrayValue(
                                        R.array.dwlx_coed,
                                        Utility.SearchStringArrayIndexWithValue(
                                                R.array.dwlx_namem01,
                                                Login.UserZylx))
                                        + "&DWZT= 6&ORGID="
                                        + Login.QXORGID
                                        + "&FROMSYSTEM=MB&PAGESIZE=20&PAGENUMBER="
                                        + Current_Page);
                    }
                    JSONObject jsonDw = new JSONObject(httpmasseg);

                    lstData = new ArrayList<JSONObject>();
                    JSONArray rows = jsonDw.getJSONArray("list");

                    Total_Num = Integer.parseInt(jsonDw.getString("totalRow"));
                    List<Map<String, Object>> contentList2 = new ArrayList<Map<String, Object>>();
                    // Unlike RefreshRecyclerViewList, a totalRow of 0 makes no update call here,
                    // so the list keeps what it showed before.
                    if (Total_Num != 0) {
                        for (int i = 0; i < rows.length(); i++) {
                            lstData.add(rows.getJSONObject(i));
                            Map<String, Object> map2 = new HashMap<String, Object>();
                            // The row's DWLX code is looked up in dwlx_jck_coed, and the label at
                            // the same index of dwlx_name_ssj is shown as content2.
                            String dwlx = Utility
                                    .SearchStringArrayValue(
                                            R.array.dwlx_name_ssj,
                                            Utility.SearchStringArrayIndexWithValue(
                                                    R.array.dwlx_jck_coed,
                                                    rows.getJSONObject(i)
                                                            .getString("DWLX")));
                            // The fields differ from the task list: ZCDZ, ORGNAME and USERFULLNAME
                            // fill content3 to content5, and there is no content8.
                            String content1 = rows.getJSONObject(i).getString(
                                    "BJDDW");
                            map2.put("content1", content1);
                            map2.put("content2", dwlx);
                            String content3 = rows.getJSONObject(i).getString(
                                    "ZCDZ");
                            map2.put("content3", content3);
                            String content4 = rows.getJSONObject(i).getString(
                                    "ORGNAME");
                            map2.put("content4", content4);
                            String content5 = rows.getJSONObject(i).getString(
                                    "USERFULLNAME");
                            map2.put("content5", content5);
                            String content6 = rows.getJSONObject(i).getString(
                                    "LRSJ");
                            map2.put("content6", content6);
                            String content7 = rows.getJSONObject(i).getString(
                                    "ID");
                            map2.put("content7", content7);

                            contentList2.add(map2);

                        }
                        if (isRefresh) {
                            /********添加的新数据*******/
                            detailsAdapter.getDataList().addAll(contentList2);
                            int itemCount=detailsAdapter.getItemCount()+Integer.valueOf("20");
                            JSONArray joinDataArray=Utility.joinJSONArray(detailsAdapter.getmDataArray(),rows);

                            M00_UpdateRecyclerViewList(detailsAdapter,joinDataArray,itemCount,detailsAdapter.getDataList());
                        }else {

                            M00_UpdateRecyclerViewList(detailsAdapter,rows,0,contentList2);
                        }

                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {	mDwRefreshLayout.setRefresh(false);
                        }
                    });

                } catch (Exception e) {
                    handlerMsg.obj = getResources().getString(
                            R.string.list_failure);
                    handler.sendMessage(handlerMsg);
                }
                Looper.loop();
            }
        }.start();
    }

	/**
	 * Closes the flow for rwid in two calls: FLOW_GET returns the flow record, and its ID is then
	 * sent to FLOW_GD with GDZT 1 and the user name, id and full name from Login. The waiting
	 * dialog is shown on the calling thread before the worker starts.
	 */
	Runnable runnableFlow = new Runnable() {

		@Override
		public void run() {
			PopupWaitingDialog();
			new Thread() {
				@Override
				public void run() {
					Looper.prepare();
					Message handlerMsg = new Message();
					try {
						JSONObject obj_wlc_selectFlow = new JSONObject();
						obj_wlc_selectFlow.put("RWID", rwid);
						String httpmasseg_wlc_selectFlow = DataService
								.InvokeWS(
										"FLOW_GET",
										obj_wlc_selectFlow.toString());
						JSONObject json_wlc_selectFlow = new JSONObject(
								httpmasseg_wlc_selectFlow);
						// A reply without ID throws and ends as report_no_success, so FLOW_GD is
						// never called.
						String id = json_wlc_selectFlow.getString("ID");

						JSONObject obj = new JSONObject();
						obj.put("GDZT", "1");
						obj.put("ID", id);
						obj.put("GDR", Login.UserName);
						obj.put("GDRID", Login.UserId);
						obj.put("GDRFULLNAME", Login.FullUserName);
						String httpmasseg = DataService.InvokeWS(
								"FLOW_GD", obj.toString());
						JSONObject json = new JSONObject(httpmasseg);
						String code = json.getString("CODE");
						// Only a CODE of "000" shows the dialog; any other code puts the error12
						// text in the message.
						if ("000".equals(code)) {
							AlertDialog.Builder aD = new AlertDialog.Builder(
									Zybfz_Rw_Query.this);
							aD.setTitle(R.string.sb_gd);
							aD.setPositiveButton(
									getResources().getString(R.string.yes),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
											Intent i = new Intent();
											// CLEAR_TOP removes the activities above an existing
											// instance of this screen before it is started again.
											i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											i.setClass(Zybfz_Rw_Query.this,
													Zybfz_Rw_Query.class);
											startActivity(i);
										}
									});
							aD.create().show();
						} else {
							handlerMsg.obj = getResources().getString(
									R.string.error12);
						}
						// On the "000" path handlerMsg.obj stays null, but the message is still
						// sent.
						handler.sendMessage(handlerMsg);
					} catch (Exception e) {
						handlerMsg.obj = getResources().getString(
								R.string.report_no_success);
						handler.sendMessage(handlerMsg);
						e.printStackTrace();
					} finally {
						// The finally block dismisses the waiting dialog on every path, including
						// a thrown exception.
						if (M00_AlertDialog.isShowing()) {
							M00_AlertDialog.dismiss();
						}
					}
					Looper.loop();
				}
			}.start();
		}
	};

}
