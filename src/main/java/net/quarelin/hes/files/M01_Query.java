/*
 * Searches companies through the "DW_PAGING" web service and shows each page in the list, filtered
 * by the name text, by a type code (ZYLX) picked from a dialog and by an area code returned from
 * Query_Address. When a search finds nothing, the list shows one placeholder row, and tapping it
 * opens a name dialog whose confirm runs a second DW_PAGING check on the typed name. If that check
 * also finds nothing, isNewCompany becomes true and the activity leaves through onBackPressed,
 * handing dwxx and the flag back to the caller. Both queries run on new threads and write the
 * fields jsonDwxx and Total_Num that the UI listeners read. Each query opens the waiting dialog
 * before its thread starts and closes it in the thread's finally block.
 */
package net.quarelin.hes.files;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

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
import org.json.JSONException;
import org.json.JSONObject;

public class M01_Query extends BaseActivity {
    private EditText txt_dwmc, txt_dwlx, txt_gxqy;
    private Button btn_query;
    private ListView lstView;
    /**
     * These request codes are matched in onActivityResult; a RESULT_OK for REQUEST_FROM_DWXX
     * reloads the current page with the current filters.
     */
    private static final int REQUEST_FROM_ADDRESS = 1;
    private static final int REQUEST_FROM_DWXX = 2;
    // 该单位是否是HES新添单位
    private Boolean isNewCompany = false;
    /**
     * Holds the last parsed DW_PAGING response; RefreshList and RefreshListJc both overwrite it.
     */
    private JSONObject jsonDwxx;
    /**
     * Value returned under "dwxx" on Back. It starts empty, so pressing Back before any
     * placeholder tap returns "".
     */
    private String dwxx = "";
    // 单位性质下拉选中的单位类型
    private int index_Selected_Company_Sub_Type = 0;
    private int index_Selected_DATAFROM = 1;
    // 关系区域全地址筛选id
    private String gxqy_Address_ID = "";
    // 单位类型
    private String ZYLX = "";
    private JSONObject jsondexx;
    /**
     * Raw JSON rows of the current page in the same order as the adapter rows; rebuilt on each
     * RefreshList and left empty when there are zero matches.
     */
    private ArrayList<JSONObject> lstData;

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.m00_query_company);

        // 初始化头部
        initTitlebar(this, getString(R.string.dwgrcx), false);
        // Default result until onBackPressed replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);

        txt_dwmc = (EditText) findViewById(R.id.txt_dwmc);
        txt_dwlx = (EditText) findViewById(R.id.txt_dwlx);
        txt_gxqy = (EditText) findViewById(R.id.txt_gxqy);
        // 获取ListView对象
        lstView = (ListView) findViewById(R.id.app_lst_view);

        // The initial area text depends on Login.LAYER "1", "2" or "3", and any other value leaves
        // the field empty; gxqy_Address_ID stays empty here, so searches still use the login-based
        // GUID until an area is picked.
        if ("1".equals(Login.LAYER)) {
            txt_gxqy.setText(Login.GUID_SHENG_V);
        } else if ("2".equals(Login.LAYER)) {
            txt_gxqy.setText(Login.GUID_SHI_V);
        } else if ("3".equals(Login.LAYER)) {
            txt_gxqy.setText(Login.GUID_XIAN_V);

        }

        // 默认单位性质为全部
        txt_dwlx.setText(R.string.qblx);

        // Not focusable, so a tap opens the picker instead of the keyboard.
        txt_dwlx.setFocusable(false);
        txt_dwlx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(M01_Query.this).setCancelable(true)
                        .setTitle(R.string.selection)
                        .setIcon(R.mipmap.logo)
                        .setItems(getResources().getStringArray(R.array.dwlx_namem01), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The index is kept so the query button can tell whether a type
                                // filter is set; picking item 0 counts as no filter.
                                index_Selected_Company_Sub_Type = which;
                                /** 单位性质 */
                                txt_dwlx.setText(getResources().getStringArray(R.array.dwlx_namem01)[which]);
                                // ZYLX is derived through Utility from the chosen text, using
                                // dwlx_namem01 and dwlx_tablem01, so both arrays have to list
                                // their entries in matching order.
                                ZYLX = Utility.SearchStringArrayValue(R.array.dwlx_tablem01, Utility.SearchStringArrayIndexWithValue(R.array.dwlx_namem01, txt_dwlx.getText().toString()));
                            }
                        }).show().getWindow().setLayout(Integer.valueOf(927), Integer.valueOf(1500));
            }
        });

        txt_gxqy.setFocusable(false);
        txt_gxqy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The area picker's answer comes back to onActivityResult under
                // REQUEST_FROM_ADDRESS.
                intent.putExtra("flag", "1");
                intent.setClass(M01_Query.this, Query_Address.class);
                startActivityForResult(intent, REQUEST_FROM_ADDRESS);
            }
        });

        // 单位搜索
        btn_query = (Button) findViewById(R.id.btn_company_query);
        btn_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new search always starts again from page 1.
                Current_Page = 1;

                // Name validation runs only when neither a type nor an area filter is set; for
                // example, a one-character name with a type chosen goes straight to RefreshList.
                if (index_Selected_Company_Sub_Type != 0 || Utility.isNotNull(gxqy_Address_ID)) {
                    RefreshList();
                } else {
                    if (!validateInfo()) {
                        return;
                    }

                    RefreshList();
                }
            }
        });

        // While isOnResume is false, a refresh call only sets it to true and sends no query; after
        // that, each refresh reloads with the current filters and Current_Page.
        initSwipeList(true, new OnRefreshSwipeList() {
            @Override
            public void onRefresh() {
                // 如果是更新数据则刷新列表
                if (isOnResume) {
                    RefreshList();
                } else {
                    isOnResume = true;
                }
            }
        });

        // 设置选择事件，用于一下键查询单位
        lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                // Taps act only while the last query found zero rows, which means the placeholder
                // row is the one tapped; when there are real results, taps do nothing.
                if (Total_Num == 0) {
                    // The search text is copied into dwxx so the name dialog opens prefilled with
                    // it.
                    dwxx = txt_dwmc.getText().toString();

                    // 弹出单位名称输入框
                    final EditText txtNewKey = new EditText(M01_Query.this);
                    txtNewKey.setHint(R.string.create_company_name);
                    txtNewKey.setInputType(InputType.TYPE_CLASS_TEXT);
                    txtNewKey.setText(dwxx);
                    // 移动光标到末尾
                    txtNewKey.setSelection(txtNewKey.getText().length());

                    // The dialog cannot be cancelled and has only a confirm button, so the only
                    // way to close it is by confirming, which starts the duplicate check.
                    new AlertDialog.Builder(M01_Query.this)
                            .setTitle(R.string.create_company_name)
                            .setIcon(R.mipmap.logo)
                            .setCancelable(false)
                            .setView(txtNewKey)
                            .setPositiveButton(R.string.yes,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //判断重名
                                            RefreshListJc(txtNewKey);
                                        }
                                    }).show();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 选择归属区域
            case REQUEST_FROM_ADDRESS:
                // On RESULT_OK both the shown text and the ID that RefreshList sends as GUID are
                // replaced; a cancelled pick keeps the previous area.
                if (resultCode == RESULT_OK) {
                    txt_gxqy.setText(data.getStringExtra("address_detail"));
                    gxqy_Address_ID = data.getStringExtra("address_code");
                }
                break;

            case REQUEST_FROM_DWXX:
                if (resultCode == RESULT_OK) {
                    RefreshList();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Back always returns RESULT_OK with the company name (the search text, or the new name
        // confirmed in the create dialog) and the isNewCompany flag.
        intent.putExtra("dwxx", dwxx);
        intent.putExtra("isNewCompany", isNewCompany);

        setResult(RESULT_OK, intent);

        super.onBackPressed();
    }

    /**
     * Duplicate-name check that reuses DW_PAGING with the typed name, an empty DWLX and no picked
     * area, and only totalRow is used; it runs with whatever Current_Page the last search left.
     */
    private void RefreshListJc(final EditText txtNewKey) {
        PopupWaitingDialog();

        new Thread() {
            @Override
            public void run() {
                // The worker thread gets its own Looper so Toast and Handler calls made from it do
                // not throw; it is quit before Looper.loop() at the end, so the thread finishes
                // after the check.
                Looper.prepare();

                Message m = new Message();
                try {
                    JSONObject dwxxInput = new JSONObject();
                    dwxxInput.put("BJDDW", txtNewKey.getText().toString());

                    // Same GUID rule as RefreshList's fallback: LAYER "4" sends GUID_XIAN, and any
                    // other layer sends UserAddressCode.
                    if ("4".equals(Login.LAYER)) {
                        dwxxInput.put("GUID", Login.GUID_XIAN);
                    } else {
                        dwxxInput.put("GUID", Login.UserAddressCode);
                    }

                    dwxxInput.put("DATAFROM", "1");
                    dwxxInput.put("DWLX", "");
                    dwxxInput.put("PAGESIZE", "20");
                    dwxxInput.put("PAGENUMBER", Current_Page);

                    String InvokeResult = DataService.InvokeWS("DW_PAGING", dwxxInput.toString());

                    jsonDwxx = new JSONObject(InvokeResult);
                    // totalRow is parsed from a string, so a missing or non-numeric value throws
                    // and takes the error branch.
                    Total_Num = Integer.parseInt(jsonDwxx.getString("totalRow").toString());

                    // When the name already exists the company is marked as not new. On zero
                    // matches the typed name is a new company, and it goes back to the caller as
                    // Back returns it.
                    if (Total_Num != 0) {
                        isNewCompany = false;
                        try {
                            jsonDwxx.getJSONArray("list");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        isNewCompany = true;
                        dwxx = txtNewKey.getText().toString();
                        // onBackPressed has to run on the UI thread, so it is posted from the
                        // worker; when a match exists, nothing is posted and the user stays on the
                        // search screen.
                        runOnUiThread(M01_Query.this::onBackPressed);
                    }

                } catch (Exception e) {
                    // Any failure, such as the service call, JSON parsing or number parsing, sends
                    // the error14 text to handler as the message object.
                    m.obj = getResources().getString(R.string.error14);
                    handler.sendMessage(m);

                    e.printStackTrace();
                } finally {
                    // 关闭正在等待窗口
                    if (M00_AlertDialog.isShowing()) {
                        M00_AlertDialog.dismiss();
                    }
                }

                Looper.myLooper().quit();
                Looper.loop();
            }
        }.start();
    }

    /**
     * 刷新列表
     */
    @SuppressWarnings("unchecked")
    private void RefreshList() {
        // 等待窗口
        PopupWaitingDialog();

        new Thread() {
            @Override
            public void run() {
                Looper.prepare();

                Message m = new Message();
                try {
                    JSONObject dwxxInput = new JSONObject();

                    // lstData is replaced before the request, so after a failed call it is empty
                    // rather than holding the previous page.
                    List<Map<String, Object>> mapListItems = new ArrayList<>();
                    lstData = new ArrayList<>();

                    dwxxInput.put("BJDDW", txt_dwmc.getText().toString());
                    // A picked area ID takes priority; without one, the GUID follows the same
                    // LAYER rule as RefreshListJc.
                    if (Utility.isNotNull(gxqy_Address_ID)) {
                        dwxxInput.put("GUID", gxqy_Address_ID);
                    } else {
                        if ("4".equals(Login.LAYER)) {
                            dwxxInput.put("GUID", Login.GUID_XIAN);
                        } else {
                            dwxxInput.put("GUID", Login.UserAddressCode);
                        }
                    }
                    dwxxInput.put("DATAFROM", "1");

                    // DWLX is left out when no type is chosen, whereas RefreshListJc always sends
                    // it as "".
                    if (!"".equals(ZYLX)) {
                        dwxxInput.put("DWLX", ZYLX);
                    }

                    dwxxInput.put("PAGESIZE", "20");
                    // PAGESIZE is sent as the string "20", while PAGENUMBER is sent as the numeric
                    // Current_Page.
                    dwxxInput.put("PAGENUMBER", Current_Page);

                    String InvokeResult = DataService.InvokeWS("DW_PAGING", dwxxInput.toString());

                    jsonDwxx = new JSONObject(InvokeResult);
                    // "list" is read before totalRow, so a response without "list" fails even when
                    // it would report zero rows.
                    JSONArray jsonArray = jsonDwxx.getJSONArray("list");

                    Total_Num = Integer.parseInt(jsonDwxx.getString("totalRow").toString());

                    // Zero rows produce one placeholder item made of the function_04 icon and
                    // three exist_company strings; this is the row the item click listener reacts
                    // to, and lstData stays empty.
                    if (Total_Num == 0) {
                        Map<String, Object> item = new HashMap<>();
                        item.put("content0", R.mipmap.function_04);
                        item.put("content1", getString(R.string.exist_company));
                        item.put("content2", getString(R.string.exist_company_1));
                        item.put("content3", getString(R.string.exist_company_2));
                        mapListItems.add(item);
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            lstData.add(jsonArray.getJSONObject(i));

                            Map<String, Object> item = new HashMap<>();


                            // A DATAFROM of "1" gets icon_wjsj, and any other value gets
                            // icon_gssj.
                            if ("1".equals(jsonArray.getJSONObject(i).getString("DATAFROM"))) {
                                item.put("content0", R.mipmap.icon_wjsj);
                            } else {
                                item.put("content0", R.mipmap.icon_gssj);
                            }

                            // getString throws when a row lacks BJDDW, FDDBR or DZ, so one bad row
                            // sends the whole page to the error branch.
                            item.put("content1", jsonArray.getJSONObject(i).getString("BJDDW"));
                            item.put("content2", jsonArray.getJSONObject(i).getString("FDDBR"));
                            item.put("content3", jsonArray.getJSONObject(i).getString("DZ"));
                            mapListItems.add(item);
                        }
                    }

                    // 创建一个SimpleAdapter对象
                    SimpleAdapter adapter = new SimpleAdapter(M01_Query.this, mapListItems,
                            R.layout.app_imageview_list_item2,
                            new String[]{"content0", "content1", "content2", "content3"},
                            new int[]{R.id.img_List_Content0, R.id.txt_List_Content1, R.id.txt_List_Content2, R.id.txt_List_Content3});

                    // The adapter's four keys map by position onto img_List_Content0 and
                    // txt_List_Content1 to 3, and the finished adapter is handed to
                    // M00_UpdateList.
                    M00_UpdateList(adapter);
                } catch (Exception e) {
                    m.obj = getResources().getString(R.string.error14);
                    handler.sendMessage(m);

                    e.printStackTrace();
                } finally {
                    // 关闭正在等待窗口
                    if (M00_AlertDialog.isShowing()) {
                        M00_AlertDialog.dismiss();
                    }
                }

                Looper.myLooper().quit();
                Looper.loop();
            }
        }.start();
    }

    /**
     * 校验单位搜索内容
     */
    public boolean validateInfo() {
        // Only a name of exactly one character is rejected: "A" shows the toast and returns false,
        // while "" and "AB" both return true.
        if (txt_dwmc.getText().toString().length() == 1) {
            Toast.makeText(this, getString(R.string.t07error12_11), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

}
