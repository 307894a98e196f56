/*
 * Lists the organisation's epidemic supervision periods and lets the user submit or change the
 * figures for one of them. Each refresh runs RefreshRecyclerViewList on a worker thread. That
 * thread queries the server with the user's ORGID, turns each record into a content map for
 * M17_YQBG_DetailsAdapter, and hands both the maps and the raw JSON array to the list. Pressing a
 * row's confirm button stores that row's raw record in jsonXx, asks for confirmation, then calls
 * YQBG_SB. YQBG_SB posts the record's period, the figures the adapter left in its static fields,
 * and the logged-in user's details.
 */
package net.quarelin.hes.epidemicControl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class M17_YQBG_QUERY extends BaseActivity {
    private M17_YQBG_DetailsAdapter mAdapter;
    /**
     * Holds the raw record of the row last clicked or confirmed. YQBG_SB reads it on another
     * thread, so onQrClick must set it before the dialog's submit runs.
     */
    private JSONObject jsonXx;
    private JSONObject jsonAj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m17_yqbg);
        initTitlebar(M17_YQBG_QUERY.this, getString(R.string.yqbs_title), false);

        mAdapter = new M17_YQBG_DetailsAdapter(M17_YQBG_QUERY.this, new M17_YQBG_DetailsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) throws JSONException {
                // The position indexes the JSON array the list was loaded from, which lines up
                // with the rows because each map is built from the array element at the same
                // index.
                JSONArray jsonArray = mAdapter.getmDataArray();
                try {
                    jsonXx = jsonArray.getJSONObject(position);
                    if ("true".equals(jsonXx.getString("ISSB"))) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        mAdapter.setOnItemQrClickListener(new M17_YQBG_DetailsAdapter.onItemQrListener() {
            @Override
            public void onQrClick(final int position) {
                JSONArray jsonArray = mAdapter.getmDataArray();
                try {
                    // Stored here so YQBG_SB, which runs later on a worker thread, knows which
                    // period to send. The typed figures were already copied into the adapter's
                    // statics by the button before this callback ran.
                    jsonXx = jsonArray.getJSONObject(position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //主对话框
                new AlertDialog.Builder(M17_YQBG_QUERY.this)   // 创建构建器
                        .setCancelable(false)   //禁止取消
                        .setTitle(R.string.yqbg_ts)  // 主标题
                        .setIcon(R.mipmap.logo)     //设置图标
                        .setPositiveButton(M17_YQBG_QUERY.this.getString(R.string.submit), new DialogInterface.OnClickListener() { // 确定按钮的信息
                            public void onClick(DialogInterface dialog, int which) {//点击确定按钮的响应事件
                                // Submission starts only after the user confirms; cancelling
                                // leaves jsonXx set but sends nothing.
                                YQBG_SB();
                            }
                        })
                        .setNegativeButton(M17_YQBG_QUERY.this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {//点击取消按钮的响应事件
                                dialog.dismiss();
                            }
                        }).show();
            }
        });


        // The refresh callback reloads the full list; isTop is passed on, but
        // RefreshRecyclerViewList does not read it.
        initRecyclerViewList(M17_YQBG_QUERY.this, mAdapter, new M17_YQBG_QUERY.OnRefreshRecyclerViewList() {
            @Override
            public void onRecyclerViewRefresh(boolean isTop) {
                RefreshRecyclerViewList(isTop);
            }
        });
        // The layout is set refreshing on open, and the loading thread posts setRefresh(false)
        // back to the main thread once the list data has been handed over.
        mDwRefreshLayout.setRefresh(true);
    }

    //获取初始化数据
    private void RefreshRecyclerViewList(final boolean isTop) {

        new Thread() {
            public void run() {

                // The thread is prepared with a Looper so that dialogs created on it have a
                // message queue. Looper.loop at the end runs any queued messages and then returns.
                Looper.prepare();
                final Message m = new Message();
                try {
                    Map<String, String> params = new HashMap<String, String>();
                    // The query is scoped only by the logged-in user's organisation id, with no
                    // paging parameters.
                    params.put("ORGID", Login.UserOrgId);
                    //上报数据查询
                    String tag_YQSB = "r1/yqsb/jdpaging?";
                    String sb_YQSB = DataService.InvokeGJ(tag_YQSB, Utility.requestData(params));
                    jsonAj = new JSONObject(sb_YQSB);
                    String YQSB = jsonAj.getString("LIST");
                    JSONArray jsonArray = new JSONArray(YQSB);
                    // Total_Num is the number of records returned, for example 6 for a LIST of six
                    // periods, and is passed on with the list.
                    Total_Num = jsonArray.length();


                    List<Map<String, Object>> itemList = new ArrayList<Map<String, Object>>();
                    //获取需要显示的数据
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Map<String, Object> item = new HashMap<String, Object>();
                        // Only rows whose ISSB is exactly "false" get just the period fields and
                        // "0" for both figures. Every other value takes the else branch, which
                        // also needs FKDD, SQFK, USERFULLNAME and BGRQ. If any of these is
                        // missing, getString throws JSONException and the whole load stops.
                        if ("false".equals(jsonArray.getJSONObject(i).getString("ISSB"))) {
                            // content1 to content4 hold ISSB, the end date, the start date and the
                            // period number. The adapter prints content3 before content2, so the
                            // start date comes first.
                            item.put("content1", jsonArray.getJSONObject(i).getString("ISSB"));
                            item.put("content2", jsonArray.getJSONObject(i).getString("JCJSRQ"));
                            item.put("content3", jsonArray.getJSONObject(i).getString("JCKSRQ"));
                            item.put("content4", jsonArray.getJSONObject(i).getString("JCZC"));
                            item.put("content5", "0");
                            item.put("content6", "0");
                        } else {
                            item.put("content1", jsonArray.getJSONObject(i).getString("ISSB"));
                            item.put("content2", jsonArray.getJSONObject(i).getString("JCJSRQ"));
                            item.put("content3", jsonArray.getJSONObject(i).getString("JCKSRQ"));
                            item.put("content4", jsonArray.getJSONObject(i).getString("JCZC"));
                            item.put("content5", jsonArray.getJSONObject(i).getString("FKDD"));
                            item.put("content6", jsonArray.getJSONObject(i).getString("SQFK"));
                            item.put("content7", jsonArray.getJSONObject(i).getString("USERFULLNAME"));
                            item.put("content8", jsonArray.getJSONObject(i).getString("BGRQ"));
                        }
                        itemList.add(item);
                    }
                    //更新列表数据源
                    M00_UpdateRecyclerViewList(mAdapter, jsonArray, Total_Num, itemList);
                    // UI changes go through handler because this code runs off the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mDwRefreshLayout.setRefresh(false);
                        }
                    });

                } catch (JSONException e) {
                    // Only JSONException is handled here; the error14 text is sent to handler as a
                    // Message, posted from the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            m.obj = getResources().getString(R.string.error14);
                            handler.sendMessage(m);
                            e.printStackTrace();
                        }
                    });
                }
                // Without this quit, the loop call below would block for good and the thread would
                // never end.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }.start();
    }

    //疫情上报
    private void YQBG_SB() {
        PopupWaitingDialog();

        new Thread() {
            public void run() {
                Looper.prepare();
                final Message m = new Message();
                JSONObject jsonObject = null;
                // Records whether a success dialog was created on this thread; if so, the looper
                // must keep running until that dialog is dismissed.
                boolean dialogShown = false;
                try {
                    jsonObject = new JSONObject();
                    // ID is included only when the stored record's ISSB is "true"; for other
                    // records the request carries no ID.
                    if ("true".equals(jsonXx.getString("ISSB"))) {
                        jsonObject.put("ID", jsonXx.getString("ID"));
                    }
                    // The period fields come from jsonXx, set by onQrClick. FKDD and SQFK come
                    // from the adapter's statics, written by the same button press. So both refer
                    // to the row last confirmed.
                    jsonObject.put("JCKSRQ", jsonXx.getString("JCKSRQ"));//接收数据带入JSON对象
                    jsonObject.put("JCJSRQ", jsonXx.getString("JCJSRQ"));//接收数据带入JSON对象
                    jsonObject.put("JCZC", jsonXx.getString("JCZC"));//周次
                    jsonObject.put("ORGID", Login.UserOrgId);
                    jsonObject.put("ORGNAME", Login.UserOrgName);
                    jsonObject.put("ORGLEVEL", "5");
                    jsonObject.put("ORGCODE", Login.ORGCODE);
                    jsonObject.put("USERID", Login.UserId);
                    jsonObject.put("USERNAME", Login.UserName);
                    jsonObject.put("USERFULLNAME", Login.FullUserName);
                    jsonObject.put("FKDD", M17_YQBG_DetailsAdapter.FKDD);
                    jsonObject.put("SQFK", M17_YQBG_DetailsAdapter.SQFK);
                    jsonObject.put("PORGID", Login.QXORGID);
                    Map<String, String> params = new HashMap<String, String>();
                    // The whole record is sent as one JSON string under the YQSBJD parameter.
                    params.put("YQSBJD", jsonObject.toString());
                    String YQSBJD = "r1/yqsb/JDsaveOrUpdate?";
                    String YQSBJD_BAK = DataService.InvokeGJ(YQSBJD, Utility.requestData(params));
                    JSONObject jsonData = new JSONObject(YQSBJD_BAK);
                    // Only CODE "000" counts as success; any other code shows nothing, and the
                    // thread just ends.
                    if ("000".equals(jsonData.getString("CODE"))) {
                        // The dialog is built on this worker thread, which works because
                        // Looper.prepare gave it a message queue; Looper.loop at the end runs that
                        // queue.
                        new AlertDialog.Builder(M17_YQBG_QUERY.this)   // 创建构建器
                                .setCancelable(false)   //禁止取消
                                .setTitle(R.string.yqbg_cg)  // 主标题
                                .setIcon(R.mipmap.logo)     //设置图标
                                .setPositiveButton(M17_YQBG_QUERY.this.getString(R.string.submit), new DialogInterface.OnClickListener() { // 确定按钮的信息
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setNegativeButton(M17_YQBG_QUERY.this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {//点击取消按钮的响应事件
                                        dialog.dismiss();
                                    }
                                }).show().setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    public void onDismiss(DialogInterface dialog) {
                                        Looper.myLooper().quitSafely();
                                    }
                                });
                        dialogShown = true;
                        // Puts the refresh layout back into its refreshing state on the main
                        // thread once the save succeeds.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mDwRefreshLayout.setRefresh(true);
                            }
                        });
                    }

                } catch (JSONException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            m.obj = getResources().getString(R.string.error14);
                            handler.sendMessage(m);
                            e.printStackTrace();
                        }
                    });
                } finally {
                    // Runs whether the request succeeded, returned another code or threw
                    // JSONException.
                    if (M00_AlertDialog.isShowing()) {
                        M00_AlertDialog.dismiss();
                    }
                }
                // With no success dialog, nothing will quit the looper later, so it quits now and
                // loop drains queued messages and returns. With a dialog, loop keeps the thread
                // alive until the dialog is dismissed.
                if (!dialogShown) {
                    Looper.myLooper().quitSafely();
                }
                Looper.loop();
            }
        }.start();
    }
}
