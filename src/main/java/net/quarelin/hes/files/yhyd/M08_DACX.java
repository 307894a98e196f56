/*
 * Searches filed units and opens the detail screen for a chosen one. The name box, a region from
 * the Query_Address screen and a unit type chosen in a dialog supply filters. The query button or
 * pull-to-refresh calls RefreshList, which asks the DW_PAGING service for a page of 20 rows on a
 * worker thread. It stores the raw rows in lstData and shows three fields per row. The address
 * picker and the type dialog set gxqy_Address_ID and ZYLX, and those are read only when the next
 * query is built. A tapped row is read back from lstData at the same position, so lstData must be
 * refilled together with the adapter.
 */
package net.quarelin.hes.files.yhyd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.core.Query_Address;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONObject;

public class M08_DACX extends BaseActivity {
    private Button btn_company_query;

    private EditText txt_dwmc;
    private EditText txt_glqy;
    private EditText txt_dwlx;


    private ListView lstView;
    /**
     * Sent as JCNRID by RefreshList_YAYJ.
     */
    private String ajid = "";
    private JSONObject jsonDwxx;
    private int index_Selected_Company_Sub_Type;

    /******* 地址选择控件：相关的变量与Intent ***********/
    private static final int REQUEST_FROM_ADDRESS = 1;
    private String gxqy_Address_ID = "";// 保存选择的关注区域地址标识
    /**
     * Unit-type code sent as DWLX; while it is empty, the query carries no type filter.
     */
    private String ZYLX = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m08_yhyd);
        initTitlebar(this, this.getString(R.string.yhyd_cx), false);

        txt_dwmc = (EditText) findViewById(R.id.txt_dwmc);
        txt_dwlx = (EditText) findViewById(R.id.txt_dwlx);
        txt_glqy = (EditText) findViewById(R.id.txt_glqy);
        lstView = (ListView) findViewById(R.id.app_lst_view);
        btn_company_query = (Button) findViewById(R.id.btn_company_query);

        // 加载区域选择
        txt_glqy.setFocusable(false);
        // The field cannot take focus, so a tap fires this listener instead of opening the
        // keyboard. The picker is started with flag "1", and its result arrives in
        // onActivityResult.
        txt_glqy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到关注区域选择界面
                Intent intent_address = new Intent();
                intent_address.putExtra("flag", "1");
                intent_address.setClass(M08_DACX.this, Query_Address.class);
                startActivityForResult(intent_address, REQUEST_FROM_ADDRESS);
            }
        });

        // 加载企业 单位类型
        txt_dwlx.setFocusable(false);
        txt_dwlx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(M08_DACX.this);
                builder.setCancelable(true);
                builder.setTitle(R.string.selection);
                builder.setIcon(R.mipmap.logo);

                // The tapped index is used to read the text from m01_dwlx_name. The position of
                // that text in m01_dwlx_name is then mapped into m01_dwzk_table1 to give the ZYLX
                // code.
                builder.setItems(M08_DACX.this.getResources().getStringArray(R.array.dwlx_name), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        txt_dwlx.setText(M08_DACX.this.getResources().getStringArray(R.array.m01_dwlx_name)[which]);
                        ZYLX =  Utility.SearchStringArrayValue(R.array.m01_dwzk_table1, Utility.SearchStringArrayIndexWithValue(R.array.m01_dwlx_name, txt_dwlx.getText().toString()));
                        dialog.dismiss();
                    }
                });
                // The window size is set after show(), when the dialog's window exists, and is
                // fixed at 927 by 1500 pixels.
                builder.show().getWindow().setLayout(927, 1500);
            }
        });

        // 监控查询按钮;
        btn_company_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefreshList();
            }
        });
        // 监控列表项目点击事件;
        lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The worker thread calls Looper.prepare and quits its looper before Looper.loop,
                // so the thread ends after starting the activity.
                new Thread() {
                    public void run() {
                        Looper.prepare();
                        Message msg = new Message();
                        try {

                            // Reads the full row object that RefreshList stored at the same
                            // position as the tapped list item.
                            JSONObject obj = new JSONObject(lstData.get(position).toString());
                            Intent it = new Intent();
                            String dwid = obj.getString("ID").toString();
                            StringBuffer zkid=new StringBuffer();
                            StringBuffer zktype=new StringBuffer();
                            // Checks the 12 status-ID keys named in dwzk_id. For each non-empty
                            // one it appends the ID and the dwzk_table entry with the same index,
                            // so both lists stay in step. For example, if only keys 0 and 3 are
                            // set, each list gets two entries. A missing key makes getString
                            // throw, which leads to the error message.
                            for (int i = 0; i < 12; i++) {
                                if (Utility.isNotNull(obj.getString(Utility.SearchStringArrayValue(R.array.dwzk_id, i)))) {
                                    zkid.append(obj.getString(Utility.SearchStringArrayValue(R.array.dwzk_id, i)));
                                    zkid.append(",");
                                    zktype.append(Utility.SearchStringArrayValue(R.array.dwzk_table, i));
                                    zktype.append(",");
                                }
                            }
                            it.putExtra("dwxx", lstData.get(position).toString());
                            it.putExtra("dwid", dwid);
                            it.putExtra("BJDDWID", dwid);
                            // This removes the trailing comma. If no status ID is set, both
                            // lists are empty and the page still opens.
                            it.putExtra("zkid", zkid.substring(0, Math.max(zkid.length()-1, 0)));
                            it.putExtra("zktype", zktype.substring(0, Math.max(zktype.length()-1, 0)));
                            //跳转
                            it.setClass(M08_DACX.this, M08_DACX_YHYD.class);
                            startActivity(it);

                        } catch (Exception e) {
                            // The message keeps what at 0 and carries the error14 text for the
                            // handler.
                            msg.obj = M08_DACX.this.getResources().getString(R.string.error14);
                            handler.sendMessage(msg);
                            e.printStackTrace();
                        }
                        Looper.myLooper().quit();
                        Looper.loop();
                    }
                }.start();
            }
        });

        // 初始化下拉刷新列表控件
        initSwipeList(true, new OnRefreshSwipeList() {
            @Override
            public void onRefresh() {
                // The first refresh callback only sets isOnResume; only later pull-to-refresh
                // gestures reload the list.
                if (isOnResume) {
                    RefreshList();
                } else {
                    isOnResume = true;
                }
            }
        });
    }

    /********* 以下部分刷新列表的部分 ***********************/
    private void RefreshList() {
        // Shows the waiting dialog before the worker starts; the finally block closes it whether
        // the request succeeds or fails.
        PopupWaitingDialog();
        new Thread() {// 建立进程体
            public void run() {// 重写进程体
                Looper.prepare();
                Message msg = new Message();
                try {
                    JSONObject QueryParam = new JSONObject();
                    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                    // lstData is replaced before the request, so old rows no longer match list
                    // positions once new data arrives.
                    lstData = new ArrayList<>();

                    QueryParam.put("BJDDW", txt_dwmc.getText().toString());
                    // Uses the picked region if there is one, otherwise the signed-in user's
                    // address code.
                    if (Utility.isNotNull(gxqy_Address_ID)) {
                        QueryParam.put("GUID", gxqy_Address_ID);
                    } else {
                        QueryParam.put("GUID", Login.UserAddressCode);
                    }
                    QueryParam.put("DATAFROM", "1");
                    if (Utility.isNotNull(ZYLX)) {
                        QueryParam.put("DWLX", ZYLX);
                    }
                    QueryParam.put("PAGESIZE", "20");// 每页多少条数据
                    // Page size is fixed at 20; the page number comes from Current_Page, which,
                    // like Total_Num, lstData and isOnResume, is not declared in this class.
                    QueryParam.put("PAGENUMBER", Current_Page);// 当前页码
                    // 调用远程服务*************************************************
                    String ret = DataService.InvokeWS("DW_PAGING", QueryParam.toString());
                    jsonDwxx = new JSONObject(ret);

                    JSONArray m01_jsonarray = jsonDwxx.getJSONArray("list");
                    // totalRow arrives as a string; a non-numeric value throws and ends in the
                    // error message.
                    Total_Num = Integer.parseInt(jsonDwxx.getString("totalRow").toString());

                    // If a row lacks BJDDW, FDDBR or DZ, getString throws and the whole page is
                    // dropped, not just that row.
                    for (int i = 0; i < m01_jsonarray.length(); i++) {
                        lstData.add(m01_jsonarray.getJSONObject(i));
                        Map<String, Object> m01_map = new HashMap<String, Object>();
                        m01_map.put("content0", R.mipmap.icon_wjsj);
                        m01_map.put("content1", m01_jsonarray.getJSONObject(i).getString("BJDDW"));// 该处使用的TXT_JSON_KEY 应该跟在数据库中完全一致才能得到值，或者使用实体类的对象。
                        m01_map.put("content2", m01_jsonarray.getJSONObject(i).getString("FDDBR"));
                        m01_map.put("content3", m01_jsonarray.getJSONObject(i).getString("DZ"));
                        list.add(m01_map);
                    }
                    String[] from =  new String[]{"content0","content1","content2","content3"};
                    int[] to = new int[] {R.id.img_List_Content0,R.id.txt_List_Content1,R.id.txt_List_Content2,R.id.txt_List_Content3};
                    SimpleAdapter adapter = new SimpleAdapter(M08_DACX.this,list,R.layout.app_imageview_list_item2,from,to);
                    // 更新列表显示内容
                    M00_UpdateList(adapter);
                } catch (Exception e) {
                    msg.obj = M08_DACX.this.getResources().getString(R.string.error14);
                    handler.sendMessage(msg);
                    e.printStackTrace();
                } finally {
                    if (M00_AlertDialog.isShowing()) {
                        M00_AlertDialog.dismiss();
                    }
                }
                Looper.myLooper().quit();
                Looper.loop();
            }
        }.start();
    }

    // 刷新列表
    public void RefreshList_YAYJ() {
        PopupWaitingDialog();
        new Thread() {// 建立进程体
            public void run() {// 重写进程体
                Looper.prepare();
                Message msg = new Message();
                try {
                    JSONObject QueryParam = new JSONObject();
                    // 设置查询条件
                    QueryParam.put("GUID", Login.UserAddressCode);
                    QueryParam.put("JCNRID", ajid);
                    QueryParam.put("PAGESIZE", "20");// 每页多少条数据
                    QueryParam.put("PAGENUMBER", Current_Page);// 当前页码
                    // 调用远程服务*************************************************
                    String ret = DataService.InvokeWS("FLOW_CCYWGF", QueryParam.toString());
                    jsonDwxx = new JSONObject(ret);
                    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                    lstData = new ArrayList<>();
                    JSONArray m01_jsonarray = jsonDwxx.getJSONArray("list");
                    Total_Num = Integer.parseInt(jsonDwxx.getString("totalRow").toString());
                    for (int i = 0; i < m01_jsonarray.length(); i++) {
                        lstData.add(m01_jsonarray.getJSONObject(i));
                        Map<String, Object> m01_map = new HashMap<String, Object>();
                        m01_map.put("content0", R.mipmap.function_71);
                        // The icon set just above is always replaced: CFCX "01" selects
                        // function_41, and any other value selects function_42.
                        if ("01".equals(m01_jsonarray.getJSONObject(i).getString("CFCX"))) {
                            m01_map.put("content0", R.drawable.function_41);
                        } else {
                            m01_map.put("content0", R.drawable.function_42);
                        }
                        m01_map.put("content1", m01_jsonarray.getJSONObject(i).getString("BJDDW"));// 该处使用的TXT_JSON_KEY应该跟在数据库中完全一致才能得到值，或者使用实体类的对象。
                        m01_map.put("content2", m01_jsonarray.getJSONObject(i).getString("GDSJ"));
                        // The JCKLX code is located in dwlx_table, and the name at the same index
                        // in dwlx_name is shown.
                        m01_map.put("content3", Utility.SearchStringArrayValue(R.array.dwlx_name, Utility.SearchStringArrayIndexWithValue(R.array.dwlx_table, m01_jsonarray.getJSONObject(i).getString("JCKLX"))));
                        m01_map.put("content4", m01_jsonarray.getJSONObject(i).getString("FDDBR"));
                        m01_map.put("content5", m01_jsonarray.getJSONObject(i).getString("ZFXH"));
                        m01_map.put("content6", m01_jsonarray.getJSONObject(i).getString("RWZPUSERNAMES").replace("\u22bf", ","));
                        list.add(m01_map);
                    }
                    // 定义每个列表项中显示的控件对象
                    String[] from = new String[]{"content0", "content1", "content2", "content3", "content4", "content5", "content6"};
                    int[] to = new int[]{R.id.img_List_Content0, R.id.txt_List_Content1, R.id.txt_List_Content2, R.id.txt_List_Content3, R.id.txt_List_Content4, R.id.txt_List_Content5, R.id.txt_List_Content6};
                    SimpleAdapter adapter = new SimpleAdapter(M08_DACX.this, list, R.layout.app_imageview_list_item3, from, to);
                    // 更新列表显示内容
                    M00_UpdateList(adapter);
                } catch (Exception e) {
                    // Unlike RefreshList, this error message sets what to 903 so the handler can
                    // tell it apart.
                    msg.what = 903;
                    msg.obj = M08_DACX.this.getResources().getString(R.string.error14);
                    handler.sendMessage(msg);
                    e.printStackTrace();
                } finally {
                    if (M00_AlertDialog.isShowing()) {
                        M00_AlertDialog.dismiss();
                    }
                }
                Looper.myLooper().quit();
                Looper.loop();
            }
        }.start();
    }

    /********* 其他的从子窗口返回之后的处理 ***********************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 区域选择界面
        if (requestCode == REQUEST_FROM_ADDRESS && resultCode == Activity.RESULT_OK) {
            txt_glqy.setText(data.getStringExtra("address_detail"));
            gxqy_Address_ID = data.getStringExtra("address_code");
        }

    }
}
