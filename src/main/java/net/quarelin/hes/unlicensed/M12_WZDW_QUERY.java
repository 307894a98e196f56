/*
 * Lists records from the WZ_PAGING service, 20 per page, filtered by the name typed in txt_name,
 * and leads from each row to follow-up screens. Tapping a row opens M12_CCK_WZDW with the row JSON
 * and a JCKLX code derived from its SPEC_CODE. The row's delete callback instead loads the full
 * record from WZ_GET and opens M12_WZ_DW with it. Both requests run on worker threads that prepare
 * a Looper and share the inherited page counter, total, refresh layout and handler. The txt_xz
 * link opens M12_WZ_DW empty after a confirmation.
 */
package net.quarelin.hes.unlicensed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.quarelin.component.BaseActivity;
import net.quarelin.component.ButtonUtils;
import net.quarelin.hes.R;
import net.quarelin.hes.core.XdcpAdapter;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 无证单位信息查询
 */
public class M12_WZDW_QUERY extends BaseActivity {
    /**
     * Its text is read on the worker thread as the COMP_NAME filter on every list load.
     */
    private EditText txt_name;
    /**
     * Request code used when opening M12_CCK_WZDW for a result.
     */
    private static final int REQUEST_FROM_DWXX = 2;             //选择单位信息二级页面
    /**
     * Last WZ_GET response, set by RefreshQueryGet and forwarded as SELECTED_INFO_DW.
     */
    private JSONObject jsonRyxx;
    /**
     * Last WZ_PAGING response, holding the list array and the totalRow count.
     */
    private JSONObject jsonWz;

    private M12_WZXY_DetailsAdapter mAdapter;
    /**
     * ID of the row whose delete callback fired; RefreshQueryGet reads it, so it must be set
     * before that call.
     */
    private String ryid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m12_wzdw);

        txt_name = findViewById(R.id.txt_name);

        ImageView Iv_back = findViewById(R.id.app_btn_back);
        Iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView txt_xz = findViewById(R.id.txt_xz);
        Button btn_query = findViewById(R.id.btn_query);
        txt_xz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(M12_WZDW_QUERY.this)
                        .setCancelable(false)
                        .setTitle(M12_WZDW_QUERY.this.getString(R.string.wzxy_dw))
                        .setIcon(R.mipmap.logo)
                        .setPositiveButton(M12_WZDW_QUERY.this.getString(R.string.submit), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 单击事件处理
                                if (!ButtonUtils.isFastDoubleClick(R.id.txt_xz)) {
                                    Intent intent = new Intent(M12_WZDW_QUERY.this, M12_WZ_DW.class);
                                    M12_WZDW_QUERY.this.startActivity(intent);
                                }
                            }
                        }).setNegativeButton(M12_WZDW_QUERY.this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                builder.show();
            }
        });

        btn_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new query starts again from page 1 before the refresh layout is put into the
                // refreshing state.
                Current_Page = 1;
                mDwRefreshLayout.setRefresh(true);

            }
        });

        mAdapter = new M12_WZXY_DetailsAdapter(this, new M12_WZXY_DetailsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int pos) throws JSONException {
                JSONArray rowData = mAdapter.getmDataArray();
                //去单位信息界面
                Intent intent = new Intent(M12_WZDW_QUERY.this, M12_CCK_WZDW.class);
                intent.putExtra("SELECTED_INFO_DW", rowData.getJSONObject(pos).toString());
                // JCKLX is found in two steps. The row's SPEC_CODE is looked up in dwlx_name_coed
                // to get an index, then the entry at that same index in dwlx_jck_coed is sent. The
                // two arrays must therefore stay aligned index for index.
                String dwlx = rowData.getJSONObject(pos).getString("SPEC_CODE");
                final int dwlx_name = Utility.SearchStringArrayIndexWithValue(R.array.dwlx_name_coed, dwlx);
                String jck_sjms   = Utility.SearchStringArrayValue(R.array.dwlx_jck_coed, dwlx_name);
                intent.putExtra("JCKLX", jck_sjms);
                M12_WZDW_QUERY.this.startActivityForResult(intent, REQUEST_FROM_DWXX);
            }
        });
        mAdapter.setOnItemDeleteClickListener(new XdcpAdapter.onItemDeleteListener() {
            @Override
            public void onDeleteClick(int pos) {
                JSONArray rowData = mAdapter.getmDataArray();
                try {
                    // A row without an ID throws JSONException here; it is printed and no request
                    // is made.
                    ryid = rowData.getJSONObject(pos).getString("ID");
                    RefreshQueryGet();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The callback's isRefresh flag is passed on as update, which RefreshRecyclerViewList
        // treats as append rather than replace.
        initRecyclerViewList(this, mAdapter, new BaseActivity.OnRefreshRecyclerViewList() {
            @Override
            public void onRecyclerViewRefresh(boolean isRefresh) {
                RefreshRecyclerViewList(isRefresh);
            }
        });
        mDwRefreshLayout.setRefresh(true);
    }

    //网络加载列表
    private void RefreshRecyclerViewList(final boolean update) {

        new Thread() {
            public void run() {
                // Looper.prepare lets this worker make Looper-bound calls. The Looper is quit with
                // quitSafely before loop(), so loop() returns once the queue is empty and the
                // thread ends.
                Looper.prepare();
                Message m = new Message();
                try {
                    String strJson;
                    Map<String, String> map = new HashMap<>();
                    map.put("COMP_NAME", txt_name.getText().toString());

                    // The page size of 20 matches the 20 added to the item count in the append
                    // branch below.
                    map.put("PAGESIZE", "20");
                    map.put("PAGENUMBER", "" + Current_Page);
                    map.put("USER", Utility.user_selstion());

                    strJson = DataService.InvokeGJ("r1/mobile/WZ_PAGING?", Utility.requestData(map));
                    jsonWz = new JSONObject(strJson);

                    JSONArray jsonArray = jsonWz.getJSONArray("list");//列表信息
                    // totalRow arrives as a string and is parsed into the inherited Total_Num.
                    Total_Num = Integer.parseInt(jsonWz.getString("totalRow"));//记录总条数
                    List<Map<String, Object>> listFood = new ArrayList<>();
                    // Each row becomes a map with keys content0 to content8, holding in order
                    // COMP_NAME, IDCARD, BUS_ADDR, R_DATE, R_ORGNAME, R_NAME, ID, ID_GJ and
                    // SPEC_CODE. A field missing from any row throws JSONException and aborts the
                    // whole load.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Map<String, Object> listMap = new HashMap<>();

                        listMap.put("content0", jsonArray.getJSONObject(i).getString("COMP_NAME"));
                        listMap.put("content1", jsonArray.getJSONObject(i).getString("IDCARD"));
                        listMap.put("content2", jsonArray.getJSONObject(i).getString("BUS_ADDR"));
                        listMap.put("content3", jsonArray.getJSONObject(i).getString("R_DATE"));
                        listMap.put("content4", jsonArray.getJSONObject(i).getString("R_ORGNAME"));
                        listMap.put("content5", jsonArray.getJSONObject(i).getString("R_NAME"));
                        listMap.put("content6", jsonArray.getJSONObject(i).getString("ID"));
                        listMap.put("content7", jsonArray.getJSONObject(i).getString("ID_GJ"));
                        listMap.put("content8", jsonArray.getJSONObject(i).getString("SPEC_CODE"));
                        listFood.add(listMap);
                    }
                    // With update true, the page's maps are added to the adapter's list, the JSON
                    // arrays are joined, and the count argument is getItemCount() plus 20; if
                    // getItemCount() returns 20, 40 is passed. Otherwise this page replaces the
                    // contents and 0 is passed.
                    if (update) {
                        mAdapter.getDataList().addAll(listFood);
                        M00_UpdateRecyclerViewList(mAdapter,
                                Utility.joinJSONArray(mAdapter.getmDataArray(), jsonArray),
                                mAdapter.getItemCount() + Integer.valueOf("20"),
                                mAdapter.getDataList());
                    } else {
                        M00_UpdateRecyclerViewList(mAdapter, jsonArray, 0, listFood);
                    }


                    // Posting through the inherited handler ends the refreshing state on the main
                    // thread, where view changes must happen.
                    handler.post(new Runnable() {
                        public void run() {
                            mDwRefreshLayout.setRefresh(false);
                        }
                    });

                } catch (JSONException e) {
                    // On a JSON failure the error14 text is placed in the message and sent to the
                    // handler from inside a posted Runnable.
                    handler.post(new Runnable() {
                        public void run() {
                            m.obj = M12_WZDW_QUERY.this.getResources().getString(R.string.error14);
                            handler.sendMessage(m);
                            e.printStackTrace();
                        }
                    });
                }
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }.start();
    }

    /**
     * Fetches the full record for ryid from WZ_GET and opens M12_WZ_DW with it as
     * SELECTED_INFO_DW, with the waiting dialog shown during the request.
     */
    private void RefreshQueryGet() {

        PopupWaitingDialog();
        new Thread() {
            public void run() {
                Looper.prepare();
                Message m = new Message();
                try {
                    // ID is appended as the raw row value from ryid, which the delete callback
                    // sets just before calling this method.
                    String strJson = DataService.InvokeGJ("r1/mobile/WZ_GET?", "ID=" + ryid);
                    jsonRyxx = new JSONObject(strJson);

                    Intent intent = new Intent(M12_WZDW_QUERY.this, M12_WZ_DW.class);
                    intent.putExtra("SELECTED_INFO_DW", jsonRyxx.toString());
                    // The screen starts from this worker thread and only after the response
                    // parses; a parse failure skips it.
                    M12_WZDW_QUERY.this.startActivity(intent);

                } catch (JSONException e) {
                    handler.post(new Runnable() {
                        public void run() {
                            m.obj = M12_WZDW_QUERY.this.getResources().getString(R.string.error14);
                            handler.sendMessage(m);
                            e.printStackTrace();
                        }
                    });
                } finally {
                    // The waiting dialog is dismissed in every outcome, including after the new
                    // screen has been started.
                    if (M00_AlertDialog.isShowing()) {
                        M00_AlertDialog.dismiss();
                    }
                }
                // As in the list loader, quitSafely before loop() lets loop() return once the
                // queue is empty, so the thread finishes.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }.start();
    }

}
