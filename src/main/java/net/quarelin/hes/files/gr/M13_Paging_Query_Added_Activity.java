/*
 * Looks up person records by an ID-card number and lists the first page of matches, or offers to
 * create a record when none match. Pressing query and pulling down to refresh both post
 * MSG_REFRESH to mHandler. mHandler starts a worker thread that builds URL-encoded form
 * parameters, calls DataService.InvokeGJ, and parses list and totalRow from the reply. Results go
 * back through handler.post, where the adapter's array and count are set together. Tapping a row
 * or accepting the dialog opens Personal_Files_Activty with a Newlyadded flag of "01" or "00", and
 * then this activity finishes.
 */
package net.quarelin.hes.files.gr;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
 * 分页查询个人档案信息
 * 输入证件号码，查询后加载recyclerView（下拉刷新），之后点击进行编辑、查看或者新增
 */
public class M13_Paging_Query_Added_Activity extends BaseActivity {

    private DWRefreshLayout mDwRefreshLayout;
    /**
     * This is the only message code mHandler handles, and it always reloads page 1.
     */
    public static final int MSG_REFRESH = 1; //是刷新还是距加载
    private M13_Paeronal_RecyclerView_Adapter mAdapter;

    /*分页查询*/
    protected int Total_Page_dk;//总的页数
    private int Current_Recycler; // 当前页码
    /**
     * Kept as a string because it goes straight into the request; each calculation parses it back
     * to 20.
     */
    protected static final String PAGE_ITEM_NUMBER_dk = "20";// 每页数据量
    /**
     * Written from totalRow on the worker thread and read again inside the runnables posted back
     * from it.
     */
    private int Total_Num_DK;//总的账户数据
    private EditText m13_paging_query_personal_activity_cxlr;
    /**
     * The same request code is used for both launches of Personal_Files_Activty.
     */
    private static final int REQUEST_FROM_DWXX = 1;//结果代码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m13_paging_query_added_activity);
        //定义返回键
        ImageButton im_app_btn_back = (ImageButton) findViewById(R.id.app_btn_back);
        //返回点击事件
        im_app_btn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        //找到查询按钮
        Button Query_btn = (Button) findViewById(R.id.m13_paging_query_personal_activity_query);
        m13_paging_query_personal_activity_cxlr= (EditText) findViewById(R.id.m13_paging_query_personal_activity_cxlr);

        Query_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Utility.isNotNull decides whether the typed number may be sent; otherwise a
                // toast asks for it and no request starts.
                if(Utility.isNotNull(m13_paging_query_personal_activity_cxlr.getText().toString())) {
                    // A button press is not a pull gesture, so the header is switched on here by
                    // hand; a delay of 0 only queues the message on the main looper.
                    mDwRefreshLayout.setRefresh(true);
                    mHandler.sendEmptyMessageDelayed(MSG_REFRESH, 0);
                }else{
                    Toast.makeText(M13_Paging_Query_Added_Activity.this, "证件号码不得为空", Toast.LENGTH_LONG).show();
                }
            }
        });

        //首先定义RecyclerView
        RecyclerView mRecyclerView = findViewById(R.id.m13_paging_query_personal_activity_recycleView);
        //设置类型
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //将适配器放到外面调用仅仅做的是ID的传递
        mAdapter = new M13_Paeronal_RecyclerView_Adapter(this, new M13_Paeronal_RecyclerView_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                //获取到条目的位置，直接在适配器里面查询就是
                JSONArray jsonArray = mAdapter.getmDataArray();
                //跳转到新页面
                Intent intent = new Intent(M13_Paging_Query_Added_Activity.this, Personal_Files_Activty.class);

                try {
                    // Opens an existing record by ID with Newlyadded "01"; the no-match dialog
                    // instead passes IDCARD with "00".
                    intent.putExtra("ID", jsonArray.getJSONObject(i).getString("ID"));
                    intent.putExtra("Newlyadded", "01");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //跳转
                startActivityForResult(intent, REQUEST_FROM_DWXX);
                // finish runs right after the launch, so this search screen is not left behind the
                // opened record.
                finish();

            }
        });
        //连接RecyclerView
        mRecyclerView.setAdapter(mAdapter);

        //获取下拉刷新对象
        mDwRefreshLayout = findViewById(R.id.m13_paging_query_personal_activity_refreshLayout);
        mDwRefreshLayout.setHeadView(new MaterialHeadView(this));
        //加载不需要
        mDwRefreshLayout.lockLoadMore(true);

        //刷新监听
        mDwRefreshLayout.setOnRefreshListener(new DWRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(Utility.isNotNull(m13_paging_query_personal_activity_cxlr.getText().toString())) {
                    mHandler.sendEmptyMessageDelayed(MSG_REFRESH, 0);
                }else{
                    Toast.makeText(M13_Paging_Query_Added_Activity.this, "证件号码不得为空", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onLoadMore() {
                Toast.makeText(M13_Paging_Query_Added_Activity.this, "已经是最后一页了", Toast.LENGTH_LONG).show();
                mDwRefreshLayout.setRefresh(false);
            }
        });

    }

    /**
     * 刷新与加载
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message message) {
            switch (message.what) {
                //刷新，每次进来页数应该重置为第一页的
                case MSG_REFRESH: {

                    //在子线程中查询后台数据
                    new Thread() {
                        @Override
                        public void run() {
                            //轮询
                            Looper.prepare();
                            // 新建消息
                            final Message m = new Message();
                            try {
                                //重置页码
                                Total_Page_dk = 1;
                                Current_Recycler =1;

                                //定义Map并转为Sting
                                Map<String, String> params_Map = new HashMap<String, String>();
                                // HashMap keeps no fixed order, so the four parameters appear in
                                // the query string in whatever order iteration yields.
                                params_Map.put("PAGESIZE", PAGE_ITEM_NUMBER_dk);
                                params_Map.put("PAGENUMBER", Current_Recycler + "");
                                params_Map.put("IDCARD",  m13_paging_query_personal_activity_cxlr.getText().toString());
                                //获取用户信息json字符串,只获取固定的四个参数
                                params_Map.put("USER",  user_selstion());
                                String param = Splicing_http(params_Map);

                                String result = DataService.InvokeGJ("r1/mobile/PERSON_PAGING?", param);
                                // The reply must be a JSON object with list and totalRow;
                                // otherwise JSONException sends control to the catch below.
                                JSONObject object = new JSONObject(result);
                                final JSONArray dataArray = object.getJSONArray("list");
                                Total_Num_DK = Integer.parseInt(object.getString("totalRow"));
                                //计算总页数
                                if(Total_Num_DK%Integer.parseInt(PAGE_ITEM_NUMBER_dk)==0){
                                    Total_Page_dk = Total_Num_DK/Integer.parseInt(PAGE_ITEM_NUMBER_dk);
                                }else{
                                    Total_Page_dk = Total_Num_DK/Integer.parseInt(PAGE_ITEM_NUMBER_dk) + 1;
                                }
                                //没有查询结果时提示建档，否则显示列表
                                if(Total_Num_DK == 0){
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // setCancelable(false) forces a choice between the two
                                            // buttons; "no" just closes the dialog, and the header
                                            // is hidden as soon as the dialog is shown, not after
                                            // the choice.
                                            new AlertDialog.Builder(M13_Paging_Query_Added_Activity.this)
                                                    .setTitle("没有查询到人员信息!是否开始建档？")
                                                    .setCancelable(false)
                                                    .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            Intent intent = new Intent(M13_Paging_Query_Added_Activity.this, Personal_Files_Activty.class);
                                                            intent.putExtra("IDCARD", m13_paging_query_personal_activity_cxlr.getText().toString());
                                                            // Sends the typed number as IDCARD with Newlyadded
                                                            // "00", the counterpart of the "01" used for row
                                                            // taps.
                                                            intent.putExtra("Newlyadded", "00");
                                                            startActivityForResult(intent, REQUEST_FROM_DWXX);
                                                            finish();
                                                        }
                                                    })
                                                    .setNegativeButton(android.R.string.no,  null)
                                                    .show();
                                            mDwRefreshLayout.setRefresh(false);
                                        }
                                    });


                                }else{
                                    //写入UI
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only one page is shown, and the count comes from
                                            // totalRow rather than the list's length: with 45
                                            // matches it is capped at 20, and with 7 it is 7.
                                            if(Total_Num_DK>Integer.parseInt(PAGE_ITEM_NUMBER_dk)){
                                                mAdapter.setCount(Integer.parseInt(PAGE_ITEM_NUMBER_dk));
                                            }else{
                                                mAdapter.setCount(Total_Num_DK);
                                            }
                                            // Array and count are both set on the UI thread before
                                            // the notify call, so the rebind sees the new pair.
                                            mAdapter.setmDataArray(dataArray);
                                            mAdapter.notifyDataSetChanged();
                                            //关闭加载头
                                            mDwRefreshLayout.setRefresh(false);

                                        }
                                    });

                                }
                            } catch (JSONException e) {
                                //写入UI
                                handler.post(new Runnable() {
                                    // A parse failure hides the header and sends m, with the
                                    // error14 text as obj, through handler.
                                    @Override
                                    public void run() {
                                        //关闭加载头
                                        mDwRefreshLayout.setRefresh(false);
                                        //定义消息参数
                                        m.obj = M13_Paging_Query_Added_Activity.this.getResources().getString(R.string.error14);
                                        //发送消息
                                        handler.sendMessage(m);
                                        e.printStackTrace();
                                    }
                                });

                            }

                            // Quitting before loop makes loop deliver only messages already due
                            // and then return, so the thread ends instead of blocking forever.
                            Looper.myLooper().quitSafely();
                            Looper.loop();
                        }
                    }.start();


                }
                break;
            }
        }
    };

    /*******拼接http，这里只拼接请求，不拼接请求头********/
    private String Splicing_http(Map<String, String> data){
        // Builds key=value pairs joined by &, URL-encoding only the values in UTF-8; for example
        // A=1 and B=x y give A=1&B=x+y, in map iteration order.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            try {
                sb.append(entry.getKey()).append("=")
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"))
                        .append("&");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Removes the trailing &; an empty map would make this deleteCharAt(-1) and throw, but the
        // only caller passes four entries.
        sb.deleteCharAt(sb.length() - 1);
       return  sb.toString();
    }

    /*获取用户信息（组织机构代码、用户身份证、用户ID、用户登陆单位）*/
    private String user_selstion(){
        //获取用户信息json字符串，只获取固定的四个参数
        JSONObject params = new JSONObject();
        try {
            // The four values come from static fields of Login, so they reflect whatever the login
            // step stored; the object's text becomes the USER parameter.
            params.put("ORGCODE", Login.GLJGCODE);
            params.put("GUID", Login.UserAddressCode);
            params.put("GJ_USERID", Login.GJ_USERID);
            params.put("C_IDS", Login.C_IDS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }

}
