/*
 * Searches a paged list of records by name or by ID card number and shows the results through
 * M12_WZXY_DetailsAdapter. The radio group sets quertCode, and RefreshRecyclerViewList later reads
 * it on a worker thread to pick the request key. The query button resets Current_Page to 1 and
 * sets the refresh layout refreshing, and the callback registered with initRecyclerViewList runs
 * RefreshRecyclerViewList. Each response is split into display maps plus the raw JSONArray, and
 * both go to the adapter. A row tap opens M12_CCK_WZXY with that row's JSON. The row button
 * fetches the full record by ID in RefreshQueryGet and opens M12_WZ_Person with it.
 */
package net.quarelin.hes.unlicensed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

public class M12_WZXY_QUERY extends BaseActivity {

    private EditText txt_name;
    /**
     * "01" searches by name and "02" by ID card number. It defaults to "01" to match rdo_xm, which
     * onCreate checks.
     */
    private String quertCode = "01";
    private static final int REQUEST_FROM_DWXX = 2;
    /**
     * Last page response, assigned on the worker thread.
     */
    private JSONObject jsonWz;
    private M12_WZXY_DetailsAdapter mAdapter;
    /**
     * ID of the record whose row button was tapped. It is set on the main thread before
     * RefreshQueryGet reads it on its worker thread.
     */
    private String ryid;
    private JSONObject jsonRyxx;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m12_wzxy);

        txt_name = findViewById(R.id.txt_name);

        ImageButton app_btn_back = findViewById(R.id.app_btn_back);
        app_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView txt_xz = findViewById(R.id.txt_xz);
        Button btn_query = findViewById(R.id.btn_query);
        RadioGroup rdg_cx = findViewById(R.id.rdg_cx);
        RadioButton rdo_xm = findViewById(R.id.rdo_xm);
        RadioButton rdo_card = findViewById(R.id.rdo_card);

        rdo_xm.setChecked(true);

        rdg_cx.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Switching mode clears the input and changes the hint, so text typed for one key
                // is not sent as the other. quertCode only takes effect when the next request is
                // built.
                switch (checkedId){
                    case R.id.rdo_xm:
                        SpannableString nameHint = new SpannableString("请输入姓名查询");
                        txt_name.setText("");
                        txt_name.setHint(nameHint);
                        quertCode = "01";
                        break;
                    case R.id.rdo_card:
                        SpannableString cardHint = new SpannableString("请输入证件号码查询");
                        txt_name.setText("");
                        txt_name.setHint(cardHint);
                        quertCode = "02";
                        break;
                }
            }
        });

        txt_xz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(M12_WZXY_QUERY.this)
                        .setCancelable(false)
                        .setTitle(getString(R.string.wzxy_add))
                        .setIcon(R.mipmap.logo)
                        .setPositiveButton(getString(R.string.submit), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // M12_WZ_Person opens without SELECTED_INFO_DW on this path,
                                // unlike the row-button path, and only when
                                // ButtonUtils.isFastDoubleClick returns false for txt_xz's id.
                                if (!ButtonUtils.isFastDoubleClick(R.id.txt_xz)) {
                                    Intent intent = new Intent(M12_WZXY_QUERY.this, M12_WZ_Person.class);
                                    startActivity(intent);
                                }
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        }).show();
            }
        });

        btn_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new search starts again from page 1 instead of continuing from the page last
                // loaded.
                Current_Page = 1;
                mDwRefreshLayout.setRefresh(true);
            }
        });

        // The tapped position indexes the adapter's raw JSONArray, so that array must stay in step
        // with the displayed rows; SELECTED_INFO_CCK is passed as an empty string.
        mAdapter = new M12_WZXY_DetailsAdapter(this,new M12_WZXY_DetailsAdapter.OnItemClickListener(){
            public void onItemClick(int position) throws JSONException {

                JSONArray array = mAdapter.getmDataArray();
                Intent intent = new Intent(M12_WZXY_QUERY.this,M12_CCK_WZXY.class);
                intent.putExtra("SELECTED_INFO_CCK","");
                intent.putExtra("SELECTED_INFO_DW",array.getJSONObject(position).toString());
                startActivityForResult(intent,REQUEST_FROM_DWXX);
            }
        });

        mAdapter.setOnItemDeleteClickListener(new XdcpAdapter.onItemDeleteListener() {
            @Override
            public void onDeleteClick(int position) {

                JSONArray array = mAdapter.getmDataArray();

                try {

                    // If the record has no ID, the JSONException is printed and no request is
                    // made.
                    ryid = array.getJSONObject(position).getString("ID");
                    RefreshQueryGet();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        initRecyclerViewList(this,mAdapter, new OnRefreshRecyclerViewList() {
            @Override
            public void onRecyclerViewRefresh(boolean isLoadMore) {
                RefreshRecyclerViewList(isLoadMore);
            }
        });

        // Starts the first search as soon as the screen opens, using the default name mode and
        // empty input.
        mDwRefreshLayout.setRefresh(true);
    }



    /**
     * Each call runs on a new thread. isLoadMore chooses between appending the next page and
     * replacing the whole list.
     */
    private void RefreshRecyclerViewList(final boolean isLoadMore){
        new Thread(){
            @Override
            public void run() {
                // The thread gets its own Looper so the handler posts and startActivity calls made
                // from it work off the main thread. The Looper is quit once the request is done, so
                // Looper.loop() returns and the thread ends.
                Looper.prepare();
                final Message m = new Message();
                try {

                    //封装请求参数
                    Map<String, String> paramsMap = new HashMap<>();
                    // The same text field feeds COMP_NAME or IDCARD, depending on quertCode, so
                    // each request carries one search key.
                    if ("01".equals(quertCode)){
                        paramsMap.put("COMP_NAME",txt_name.getText().toString());
                    }else if ("02".equals(quertCode)){
                        paramsMap.put("IDCARD",txt_name.getText().toString());
                    }
                    // The page size of 20 here must match the 20 added to the item count on
                    // load-more below.
                    paramsMap.put("PAGESIZE", "20");
                    paramsMap.put("PAGENUMBER", Current_Page+"");
                    paramsMap.put("COMP_TYPE", "0698");
                    paramsMap.put("USER",Utility.user_selstion());
                    String json = DataService.InvokeGJ("r1/mobile/WZ_PAGING?",Utility.requestData(paramsMap));
                    //解析请求数据
                    jsonWz = new JSONObject(json);
                    JSONArray jsonArray = jsonWz.getJSONArray("list");
                    Total_Num = Integer.parseInt(jsonWz.getString("totalRow"));
                    //将json对象放进mapList
                    List<Map<String, Object>> mapList = new ArrayList<>();
                    // Each record is flattened into the slots content0 to content8 that the
                    // adapter binds. A missing field makes getString throw, which drops the whole
                    // page. content8 is always "06", so every row gets that category's icon and
                    // label.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("content0", jsonArray.getJSONObject(i).getString("COMP_NAME"));
                        map.put("content1", jsonArray.getJSONObject(i).getString("IDCARD"));
                        map.put("content2", jsonArray.getJSONObject(i).getString("BUS_ADDR"));
                        map.put("content3", jsonArray.getJSONObject(i).getString("R_DATE"));
                        map.put("content4", jsonArray.getJSONObject(i).getString("R_ORGNAME"));
                        map.put("content5", jsonArray.getJSONObject(i).getString("R_NAME"));
                        map.put("content6", jsonArray.getJSONObject(i).getString("ID"));
                        map.put("content7", jsonArray.getJSONObject(i).getString("ID_GJ"));
                        map.put("content8", "06");
                        mapList.add(map);
                    }
                    //判断是否加载更多
                    if (isLoadMore) {
                        // Appends to the adapter's own list in place and joins the arrays, so
                        // index i still names the same record in both. The count passed is the
                        // current count plus 20, e.g. 20 becomes 40.
                        mAdapter.getDataList().addAll(mapList);
                        M00_UpdateRecyclerViewList(mAdapter,Utility.joinJSONArray(mAdapter.getmDataArray(),jsonArray)
                                ,mAdapter.getItemCount()+ Integer.valueOf("20")
                                ,mAdapter.getDataList());
                    } else {
                        // A fresh search passes only this page's array and maps, dropping earlier
                        // pages.
                        M00_UpdateRecyclerViewList(mAdapter,jsonArray,0,mapList);
                    }

                    //查询结束后停止刷新
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mDwRefreshLayout.setRefresh(false);
                        }
                    });
                } catch (JSONException e) {
                    // On a parse failure, the error14 text is put in the message and sent through
                    // handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            m.obj = getResources().getString(R.string.error14);
                            handler.sendMessage(m);
                            //打印异常信息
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
     * Shows the waiting dialog, then fetches the record named by ryid on a worker thread and opens
     * M12_WZ_Person with the full JSON under SELECTED_INFO_DW.
     */
    private void RefreshQueryGet(){
        PopupWaitingDialog();

        new Thread(){
            @Override
            public void run() {
                Looper.prepare();
                final Message m = new Message();
                try {
                    // The query string is built by hand as "ID=" plus ryid instead of going
                    // through Utility.requestData.
                    String json = DataService.InvokeGJ("r1/mobile/WZ_GET?","ID="+ryid);
                    //解析请求数据
                    jsonRyxx = new JSONObject(json);
                    Intent intent = new Intent(M12_WZXY_QUERY.this, M12_WZ_Person.class);
                    intent.putExtra("SELECTED_INFO_DW",jsonRyxx.toString());
                    startActivity(intent);

                } catch (JSONException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            m.obj = getResources().getString(R.string.error14);
                            handler.sendMessage(m);
                            //打印异常信息
                            e.printStackTrace();
                        }
                    });
                }finally {
                    // In finally, so the waiting dialog is dismissed whether the request succeeded
                    // or the JSON failed to parse.
                    if (M00_AlertDialog.isShowing())
                        M00_AlertDialog.dismiss();
                }
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }.start();
    }

}
