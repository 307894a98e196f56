/*
 * Lists the reporting periods for the user's organization and opens the entry form for the tapped
 * one. onCreate connects an M18_SHCE_DetailsAdapter to the base activity's refresh list and starts
 * a refresh. Each refresh runs RefreshRecyclerViewList on a new thread, which fetches SHCE_PAGING
 * for Login.UserOrgId and turns the LIST array into display maps for the adapter. A tap passes the
 * raw JSON row to M18_SHCE, and returning from that screen refreshes the list again.
 */
package net.quarelin.hes.eliminateTheEvil;

import android.content.Intent;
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

public class M18_SHCE_QUERY extends BaseActivity {
    private M18_SHCE_DetailsAdapter mAdapter;
    /**
     * Last fetched response and last tapped row. Each is overwritten by the next refresh or tap.
     */
    private JSONObject jsonAj;
    private JSONObject jsonXx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m17_yqbg);
        initTitlebar(this, getString(R.string.shce_title), false);
        //初始化列表：列表适配器，刷新监听接口
        initRecyclerViewList(this, mAdapter = new M18_SHCE_DetailsAdapter(this, new M18_SHCE_DetailsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) throws JSONException {
                JSONArray array = mAdapter.getmDataArray();
                try {
                    // position is the adapter's layout position and indexes the raw array stored
                    // by the last refresh. getJSONObject throws for an out-of-range position, and
                    // that is only logged.
                    jsonXx = array.getJSONObject(position);
                    Intent intent = new Intent(M18_SHCE_QUERY.this, M18_SHCE.class);
                    intent.putExtra("SHCEXX", jsonXx.toString());
                    startActivityForResult(intent, 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }), new BaseActivity.OnRefreshRecyclerViewList() {
            @Override
            public void onRecyclerViewRefresh(boolean isLoadMore) {
                // The request sends no page parameter, so isLoadMore does not change what is
                // fetched; every refresh loads the full list.
                RefreshRecyclerViewList(isLoadMore);
            }
        });
        //主动刷新列表，
        mDwRefreshLayout.setRefresh(true);
    }

    private void RefreshRecyclerViewList(final boolean isLoadMore) {
        new Thread() {
            @Override
            public void run() {
                // A Looper is prepared here as in M18_SHCE. It is quit before loop() so this
                // thread ends after each refresh.
                Looper.prepare();
                final Message m = new Message();
                String result;
                try {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("ORGID", Login.UserOrgId);
                    result = DataService.InvokeGJ("r1/mobile/SHCE_PAGING?", Utility.requestData(params));
                    jsonAj = new JSONObject(result);
                    //解析json对象
                    String strJSON= jsonAj.getString("LIST");
                    //解析我们返回包裹的对象结果数组

                    JSONArray array = new JSONArray(strJSON);
                    //获取列表个数
                    Total_Num = array.length();
                    List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
                    //遍历获得的对象数组
                    for(int i = 0; i < array.length(); i++){
                        Map<String, Object> map =  new HashMap<String, Object>();

                        // Rows with ISSB "false" get "0" placeholders in content5 and content6, so
                        // USERFULLNAME and LRSJ are not required on them; the adapter reads those
                        // two only for "true" rows. Any other ISSB takes the second branch and
                        // needs both keys, or getString throws and the whole refresh ends in
                        // error14.
                        if ("false".equals(array.getJSONObject(i).getString("ISSB"))) {
                            map.put("content1",array.getJSONObject(i).getString("ISSB"));
                            map.put("content2",array.getJSONObject(i).getString("JCJSRQ"));
                            map.put("content3",array.getJSONObject(i).getString("JCKSRQ"));
                            map.put("content4",array.getJSONObject(i).getString("JCZC"));
                            map.put("content5","0");
                            map.put("content6","0");
                        } else {
                            map.put("content1",array.getJSONObject(i).getString("ISSB"));
                            map.put("content2",array.getJSONObject(i).getString("JCJSRQ"));
                            map.put("content3",array.getJSONObject(i).getString("JCKSRQ"));
                            map.put("content4",array.getJSONObject(i).getString("JCZC"));
                            map.put("content5",array.getJSONObject(i).getString("USERFULLNAME"));
                            map.put("content6",array.getJSONObject(i).getString("LRSJ"));
                        }

                        list.add(map);
                    }
                    //更新列表，参数：列表适配器，请求数据，总数，界面数据集合
                    M00_UpdateRecyclerViewList(mAdapter, array, Total_Num, list);
                    //停止刷新页面
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mDwRefreshLayout.setRefresh(false);
                        }
                    });
                } catch (final JSONException e) {
                    // On a JSON failure the list is not updated, so the previous rows stay on
                    // screen, and error14 goes to the handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            m.obj = getResources().getString(R.string.error14);
                            handler.sendMessage(m);
                            e.printStackTrace();
                        }
                    });
                }
                Looper.myLooper().quit();
                Looper.loop();
            }
        }.start();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent intent) {
        super.onActivityResult( requestCode, resultCode, intent);
        // Refreshes whatever the requestCode and resultCode are, so the list also reloads after
        // leaving M18_SHCE without saving.
        mDwRefreshLayout.setRefresh(true);
    }
}
