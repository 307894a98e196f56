/*
 * Lets the user search units through a three-tab filter bar and a name box, and shows paged
 * results in a pull-to-refresh list, with a dialog for adding a unit when nothing matches. Filter
 * picks in refreshScreen update the shared fields zylx, code, DKZT and gxqy_Address_ID and then
 * request a refresh. The refresh callback runs RefreshRecyclerViewList on a worker thread. That
 * method builds one of three query shapes from those fields, fills the adapter, and posts the
 * add-unit layout's visibility back through the inherited handler. Tapping a row opens the detail
 * screen, or the add dialog when the last count was zero. The dialog's confirm path runs
 * Str_dialog, which checks the name again and then either reloads the list or opens the creation
 * screen.
 */
package net.quarelin.hes.files;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.quarelin.component.BaseActivity;
import net.quarelin.component.BaseRecyclerViewAdapter;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.core.BrushBox.entity.City;
import net.quarelin.hes.core.BrushBox.entity.Grad;
import net.quarelin.hes.core.BrushBox.entity.Province;
import net.quarelin.hes.core.BrushBox.view.DoubleListFilterView;
import net.quarelin.hes.core.BrushBox.view.ExpandMenuView;
import net.quarelin.hes.core.BrushBox.view.SingleListFilterView;
import net.quarelin.hes.core.Query_Address;
import net.quarelin.hes.files.t00.m01_dkgl_Activity;
import net.quarelin.hes.mainpage.Public_ControlToo.dialog.Newly_Added_Dialog;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Worker threads write jsonDwxx, flagxz and the inherited Total_Num and Current_Page-based
 * results, and the item click handler and the posted UI runnables on the main thread read them.
 */
public class M01_DKGL_QUERY_JDWFG extends BaseActivity {
    /**
     * The text is URL-encoded into every gateway query string and put raw into every DW_PAGING
     * body. It can be prefilled from the BJDDW intent extra.
     */
    private EditText txt_dwmc;
    /**
     * Its visibility is set from flagxz after each successful query, and clicking it opens the
     * add-unit dialog.
     */
    private LinearLayout layout_dwxz;// 单位新增布局
    private BaseRecyclerViewAdapter mAdapter;
    /**
     * Holds the last parsed response and is overwritten by every query thread, including
     * Str_dialog's.
     */
    private JSONObject jsonDwxx,json_DWXX;
    /**
     * gxqy_Address_ID is the code returned by the address picker; when it is non-empty it replaces
     * the login-derived GUID in DW_PAGING bodies, and the dialog's confirm button clears it. zylx
     * is the first tab's parent name, which is looked up in string arrays to produce DWLX.
     */
    private String RWLX, gxqy_Address_ID = "", ZYLX = "", dkid, zylx, ldjdylist;
    private Newly_Added_Dialog dialog;
    /**
     * toolflag is set to true on every refresh callback and is not read in this class.
     */
    private boolean flagxz,toolflag;// 单位新增布局是否显示标识
    /**
     * Result codes for startActivityForResult; onActivityResult acts only on REQUEST_FROM_ADDRESS.
     */
    private static final int REQUEST_FROM_ADDRESS = 1;
    private static final int REQUEST_FROM_DWXX = 2;

    private ExpandMenuView expandTabView;
    private ArrayList<View> mViewArray;
    /**
     * Position of the filter view last picked, as found by getPositon. onActivityResult writes the
     * chosen address into the title of that tab.
     */
    private int index;
    /**
     * The code field has three states. Empty means no subtype path is chosen, which sends queries
     * to the RWLX or DW_PAGING branches. "1" means a parent type with no subtype. Any other value
     * is a subtype code that is sent as COMP_TYPE.
     */
    private String yljb, cityName = null, code = "", totalRow;
    /**
     * Parsed from getCityTermJSON, so a list index equals the first tab's superPosition.
     */
    private List<Province> allCitys;
    /**
     * Parsed from getGradTermJSON, so a list index equals the second tab's position.
     */
    private List<Grad> grads;// 单位等级列表
    private String gradId = null;// 单位等级id
    private int sort = 0;// 默认是0,表示本机构发证单位
    private ArrayList<String> superItemDatas;
    /**
     * Sent as DWZT only in the code branch of the query. It starts at "6", which is the id of the
     * grade whose name matches the second tab's initial title.
     */
    private String DKZT = "";

    /**
     * The order matters here: the views and filters are set up and the name is prefilled before
     * the final setRefresh call starts the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m01_dkcx_query);
        initTitlebar(this, "单位查询", false);
        RWLX = getIntent().getStringExtra("RWLX");
        // initView must run before initData, because initData calls setValue and
        // setOnButtonClickListener on expandTabView.
        initView();
        initData();
        txt_dwmc = (EditText) findViewById(R.id.txt_dwmc);
        layout_dwxz = (LinearLayout) findViewById(R.id.layout_dwxz);
        // The optional BJDDW extra prefills the name box before the first load, so that load
        // searches for it.
        String str = getIntent().getStringExtra("BJDDW");
        if (Utility.isNotNull(str)) {
            txt_dwmc.setText(str);
        }
        Button btnQuery = (Button) findViewById(R.id.btn_company_query);
        btnQuery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resetting to page 1 makes a new search replace the list instead of appending to
                // it.
                Current_Page = 1;
                mDwRefreshLayout.setRefresh(true);
            }
        });

        layout_dwxz.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                setDialog();
            }
        });

        // The adapter starts as type "1"; the query thread later switches it between "1" and "2"
        // depending on which service produced the rows.
        mAdapter = new BaseRecyclerViewAdapter(this, "1",
                new BaseRecyclerViewAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(int position) {
                        // The adapter's current rows are read at click time, so position indexes
                        // the same array the list is showing.
                        JSONArray jsonarr = mAdapter.getmDataArray();
                        try {
                            // Total_Num holds the count from the most recent query or Str_dialog
                            // check. Zero means the visible list holds no hits, so a tap offers to
                            // add a unit instead of opening details.
                            if (Total_Num == 0) {
                                setDialog();
                            } else {
                                /**
                                 * 去单位信息页
                                 */
                                Intent intent = new Intent(
                                        M01_DKGL_QUERY_JDWFG.this,
                                        M01_DKGL_Details.class);
                                // The clicked row is passed to the detail screen as a JSON string
                                // under "dwxx".
                                intent.putExtra("dwxx",
                                        jsonarr.getJSONObject(position)
                                                .toString());
                                startActivityForResult(intent, REQUEST_FROM_DWXX);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // The flag given to this callback is passed straight on as next. When it is true the
        // worker appends the new page to the current rows; when it is false the worker replaces
        // them.
        initRecyclerViewList(this, mAdapter,
                new OnRefreshRecyclerViewList() {

                    @Override
                    public void onRecyclerViewRefresh(boolean refresh) {
                        toolflag = true;
                        RefreshRecyclerViewList(refresh);
                    }

                });
        // Every load path in this class starts through setRefresh(true); this one runs the first
        // query with the default filters.
        mDwRefreshLayout.setRefresh(true);
    }

    /**
     * Only the address picker's result is handled. Other request codes, including
     * REQUEST_FROM_DWXX, do nothing beyond the super call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_FROM_ADDRESS:
                // 地址回显，并保存地址编码，查询使用
                if (resultCode != RESULT_OK) {
                    return;
                }
                // The stored code takes precedence over the login GUID in every later DW_PAGING
                // body, until the dialog's confirm button clears it.
                gxqy_Address_ID = data.getStringExtra("address_code");

                // 地址回显
                expandTabView.setTitle(data.getStringExtra("address_detail"),
                        index);
                Current_Page = 1;
                mDwRefreshLayout.setRefresh(true);
                break;
        }
    }

    /**
     * Runs one page query off the main thread and chooses the query shape in this order. If code
     * is non-empty, it runs a gateway query with type, status and organisation filters. Otherwise,
     * if RWLX is "JDWFG", it runs a gateway query with a fixed status. Otherwise it runs only
     * DW_PAGING. Each gateway branch falls back to DW_PAGING when the gateway counts zero rows.
     */
    private void RefreshRecyclerViewList(final boolean next) {
        new Thread() {
            public void run() {
                // Looper.prepare lets this worker thread create Looper-bound objects; the looper
                // is quit before Looper.loop at the end, so the thread finishes after its work.
                Looper.prepare();
                // The message is used only to report a JSON failure through the inherited handler.
                Message m = new Message();
                try {
                    // GUID order of precedence: the picked address code first, then
                    // Login.GUID_XIAN when LAYER is "4" or "5", else Login.UserAddressCode. GUID
                    // reaches only the DW_PAGING bodies, never the gateway query strings.
                    String GUID = "";
                    if (Utility.isNotNull(gxqy_Address_ID)) {
                        GUID = gxqy_Address_ID;
                    } else {
                        if ("4".equals(Login.LAYER)
                                || "5".equals(Login.LAYER)) {
                            GUID = Login.GUID_XIAN;
                        } else {
                            GUID = Login.UserAddressCode;
                        }
                    }
                    // Example: code "0101" adds COMP_TYPE=0101, while code "1" leaves COMP_TYPE
                    // out and filters by the parent type alone.
                    if (Utility.isNotNull(code)) {
                        StringBuilder sb = new StringBuilder();
                        // DWLX is found by taking the index of zylx in R.array.dwlx_namem01 and
                        // reading the value at that same index in R.array.dwlx_coed, so the two
                        // arrays must keep the same order. DWZT is DKZT, which is empty after the
                        // second tab's position 0 is picked. Pages are fixed at 20 rows.
                        sb.append("BJDDW="
                                + URLEncoder.encode(txt_dwmc.getText()
                                .toString(), "UTF-8") + "&DWLX="
                                + Utility.SearchStringArrayValue(
                                R.array.dwlx_coed,
                                Utility.SearchStringArrayIndexWithValue(
                                        R.array.dwlx_namem01,
                                        zylx))
                                + "&DWZT=" + DKZT
                                + "&FROMSYSTEM=MB&PAGESIZE=20&PAGENUMBER="
                                + Current_Page);
                        // LAYER "1" or "2" filters by the user's own organisation id; any other
                        // layer uses Login.QXORGID.
                        if ("1".equals(Login.LAYER)
                                || "2".equals(Login.LAYER)) {
                            sb.append("&ORGID=" + Login.UserOrgId);
                        } else {
                            sb.append("&ORGID=" + Login.QXORGID);
                        }
                        if (!"1".equals(code)) {
                            sb.append("&COMP_TYPE=" + code);
                        }
                        // The response must contain a "list" array and a "totalRow" value that
                        // parses as an int. Otherwise a JSONException or NumberFormatException
                        // ends the thread.
                        String s = DataService.InvokeGJ(
                                "r1/mobile/DW_PAGING?", sb.toString());
                        jsonDwxx = new JSONObject(s);
                        JSONArray jsonarr = jsonDwxx.getJSONArray("list");
                        Total_Num = Integer.parseInt(jsonDwxx
                                .getString("totalRow"));
                        // When the gateway counts zero rows, the same page is retried through
                        // DW_PAGING, filtered only by name and GUID, with no type or status
                        // filters.
                        if (Total_Num == 0) {
                            JSONObject Json1 = new JSONObject();
                            Json1.put("BJDDW", txt_dwmc.getText().toString());
                            Json1.put("GUID", GUID);
                            Json1.put("DATAFROM", "1");
                            Json1.put("PAGESIZE", "20");
                            Json1.put("PAGENUMBER", Current_Page);

                            String JsonDwxx = DataService.InvokeWS("DW_PAGING",
                                    Json1.toString());
                            jsonDwxx = new JSONObject(JsonDwxx);
                            jsonarr = jsonDwxx.getJSONArray("list");
                            Total_Num = Integer.parseInt(jsonDwxx
                                    .getString("totalRow"));
                            // The fallback always sets type "1" and flagxz true, so the add-unit
                            // layout is shown even when DW_PAGING finds rows.
                            mAdapter.setType("1");
                            flagxz = true;
                            // 查询后有单位信息时刷新列表
                            if (Total_Num != 0) {
                                // When appending, the joined array is passed along with the
                                // current item count plus 20; for example, 20 rows already shown
                                // gives 40.
                                if (next) {
                                    M00_UpdateRecyclerViewList(mAdapter,
                                            Utility.joinJSONArray(
                                                    mAdapter.getmDataArray(),
                                                    jsonarr),
                                            mAdapter.getItemCount()
                                                    + Integer.valueOf("20"),
                                            Current_Page);
                                } else {
                                    M00_UpdateRecyclerViewList(mAdapter,
                                            jsonarr, 0, Current_Page);
                                }
                            } else {
                                // Zero rows from both services replace the list with the empty
                                // array.
                                M00_UpdateRecyclerViewList(mAdapter, jsonarr, 0, Current_Page);
                            }
                        } else {
                            // The gateway found rows, so the adapter switches to type "2" and the
                            // add-unit layout is hidden.
                            mAdapter.setType("2");
                            flagxz = false;
                            if (next) {
                                M00_UpdateRecyclerViewList(mAdapter,
                                        Utility.joinJSONArray(
                                                mAdapter.getmDataArray(),
                                                jsonarr), mAdapter
                                                .getItemCount()
                                                + Integer.valueOf("20"),
                                        Current_Page);
                            } else {
                                M00_UpdateRecyclerViewList(mAdapter, jsonarr,
                                        0, Current_Page);
                            }
                        }
                    } else {
                        // Without a code, the "JDWFG" task type runs a gateway query with DWZT
                        // fixed at "6" and ORGID Login.QXORGID. DWLX is Login.UserZylx, or GGCS
                        // when that is empty, and DKZT and zylx are ignored.
                        if ("JDWFG".equals(RWLX)) {
                            StringBuilder sb = new StringBuilder();
                            if ("".equals(Login.UserZylx)) {
                                sb.append("BJDDW="
                                        + URLEncoder.encode(txt_dwmc.getText()
                                        .toString(), "UTF-8")
                                        + "&DWLX=GGCS&DWZT="
                                        + "6"
                                        + "&ORGID="
                                        + Login.QXORGID
                                        + "&FROMSYSTEM=MB&PAGESIZE=20&PAGENUMBER="
                                        + Current_Page);
                            } else {
                                sb.append("BJDDW="
                                        + URLEncoder.encode(txt_dwmc.getText()
                                        .toString(), "UTF-8")
                                        + "&DWLX="
                                        + Login.UserZylx
                                        + "&DWZT="
                                        + "6"
                                        + "&ORGID="
                                        + Login.QXORGID
                                        + "&FROMSYSTEM=MB&PAGESIZE=20&PAGENUMBER="
                                        + Current_Page);
                            }
                            // The same zero-count fallback to DW_PAGING as in the code branch,
                            // with the same adapter type and flag rules.
                            String s = DataService.InvokeGJ(
                                    "r1/mobile/DW_PAGING?", sb.toString());
                            jsonDwxx = new JSONObject(s);
                            JSONArray jsonarr = jsonDwxx.getJSONArray("list");
                            Total_Num = Integer.parseInt(jsonDwxx
                                    .getString("totalRow"));
                            if (Total_Num == 0) {
                                JSONObject Json1 = new JSONObject();
                                Json1.put("BJDDW", txt_dwmc.getText().toString());
                                Json1.put("GUID", GUID);
                                Json1.put("DATAFROM", "1");
                                Json1.put("PAGESIZE", "20");
                                Json1.put("PAGENUMBER", Current_Page);

                                String JsonDwxx = DataService.InvokeWS(
                                        "DW_PAGING", Json1.toString());
                                jsonDwxx = new JSONObject(JsonDwxx);
                                jsonarr = jsonDwxx.getJSONArray("list");
                                Total_Num = Integer.parseInt(jsonDwxx
                                        .getString("totalRow"));
                                mAdapter.setType("1");
                                flagxz = true;
                                // 查询后有单位信息时刷新列表
                                if (Total_Num != 0) {
                                    if (next) {
                                        M00_UpdateRecyclerViewList(
                                                mAdapter,
                                                Utility.joinJSONArray(
                                                        mAdapter.getmDataArray(),
                                                        jsonarr),
                                                mAdapter.getItemCount()
                                                        + Integer
                                                        .valueOf("20"),
                                                Current_Page);
                                    } else {
                                        M00_UpdateRecyclerViewList(mAdapter,
                                                jsonarr, 0, Current_Page);
                                    }
                                } else {
                                    M00_UpdateRecyclerViewList(mAdapter, jsonarr, 0, Current_Page);
                                }
                            } else {
                                mAdapter.setType("2");
                                flagxz = false;
                                if (next) {
                                    M00_UpdateRecyclerViewList(
                                            mAdapter,
                                            Utility.joinJSONArray(
                                                    mAdapter.getmDataArray(),
                                                    jsonarr),
                                            mAdapter.getItemCount()
                                                    + Integer
                                                    .valueOf("20"),
                                            Current_Page);
                                } else {
                                    M00_UpdateRecyclerViewList(mAdapter,
                                            jsonarr, 0, Current_Page);
                                }
                            }
                        } else {
                            // With no code and any other task type, only DW_PAGING is called. DWLX
                            // comes from R.array.dwlx_tablem01 at the index of zylx in
                            // dwlx_namem01, and it is omitted when zylx is empty.
                            JSONObject Json1 = new JSONObject();
                            Json1.put("BJDDW", txt_dwmc.getText().toString());
                            Json1.put("GUID", GUID);
                            Json1.put("DATAFROM", "1");
                            if (!"".equals(zylx)) {
                                Json1.put("DWLX",
                                        Utility.SearchStringArrayValue(
                                                R.array.dwlx_tablem01,
                                                Utility.SearchStringArrayIndexWithValue(
                                                        R.array.dwlx_namem01,
                                                        zylx)));
                            }
                            Json1.put("PAGESIZE", "20");
                            Json1.put("PAGENUMBER", Current_Page);

                            String JsonDwxx = DataService.InvokeWS("DW_PAGING",
                                    Json1.toString());
                            jsonDwxx = new JSONObject(JsonDwxx);
                            JSONArray jsonarr = jsonDwxx.getJSONArray("list");
                            Total_Num = Integer.parseInt(jsonDwxx
                                    .getString("totalRow"));
                            // This branch keeps type "1" in both outcomes, and flagxz is true only
                            // when nothing was found.
                            mAdapter.setType("1");
                            // 若查询后没有单位信息
                            if (Total_Num == 0) {
                                flagxz = true;
                                M00_UpdateRecyclerViewList(mAdapter,
                                        jsonarr, 0, Current_Page);
                            } else {
                                flagxz = false;
                                if (next) {
                                    M00_UpdateRecyclerViewList(mAdapter,
                                            Utility.joinJSONArray(
                                                    mAdapter.getmDataArray(),
                                                    jsonarr),
                                            mAdapter.getItemCount()
                                                    + Integer.valueOf("20"),
                                            Current_Page);
                                } else {
                                    M00_UpdateRecyclerViewList(mAdapter,
                                            jsonarr, 0, Current_Page);
                                }
                            }
                        }
                    }

                    // View changes must run on the main thread, so they are posted through the
                    // inherited handler. Stopping the refresh indicator happens only here, on the
                    // success path.
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            // 按标识显示或隐藏单位新增布局
                            if (flagxz) {
                                layout_dwxz.setVisibility(View.VISIBLE);
                            } else {
                                layout_dwxz.setVisibility(View.GONE);
                            }
                            mDwRefreshLayout.setRefresh(false);
                        }
                    });
                } catch (final JSONException e) {
                    // On malformed JSON, the error14 text is placed in the message and sent
                    // through the handler from the main thread.
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            m.obj = getResources().getString(R.string.error14);
                            handler.sendMessage(m);
                            e.printStackTrace();
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    // Java platforms are required to support UTF-8, so this exception is only
                    // printed.
                    e.printStackTrace();
                }
                Looper.myLooper().quitSafely();
                Looper.loop();
            }

        }.start();
    }

    private void initView() {
        expandTabView = (ExpandMenuView) findViewById(R.id.expandTabView);
    }

    private void initData() {

        // fastjson maps each array element to a Province, keeping the JSON order so list indexes
        // match tab positions.
        allCitys = new ArrayList<Province>();
        String cityTermJSON = getCityTermJSON();
        allCitys.addAll(com.alibaba.fastjson.JSONObject.parseArray(
                cityTermJSON, Province.class));
        	/*专业分类*/
        superItemDatas = new ArrayList<String>();
        SparseArray<List<String>> childItemDatas = new SparseArray<List<String>>();
        // Parent names and child-name lists are built in parallel, keyed by parent index. For
        // example, index 1 gets its 25 child names, while index 0 has an empty citys array and
        // maps to null.
        for (int i = 0; i < allCitys.size(); i++) {
            superItemDatas.add(allCitys.get(i).getName());
            List<City> citys = allCitys.get(i).getCitys();
            List<String> item = new ArrayList<String>();
            if (citys != null && citys.size() != 0) {
                for (int j = 0; j < citys.size(); j++) {
                    item.add(citys.get(j).getCityName());
                }
                childItemDatas.put(i, item);
            } else {
                childItemDatas.put(i, null);
            }
        }
        final DoubleListFilterView cityFilterView = new DoubleListFilterView(
                this, "专业选择", superItemDatas, childItemDatas, 0, 0);
        cityFilterView.setOnSelectListener(new DoubleListFilterView.OnSelectListener() {

            @Override
            public void getValue(String showText, int superPosition,
                                 int childPosition) {
                // The double list reports both the parent and child positions; refreshScreen reads
                // superPosition only for the first tab.
                refreshScreen(cityFilterView, showText, superPosition, childPosition);
            }
        });
        	/*分类等级*/
        grads = new ArrayList<Grad>();
        String gradJson = getGradTermJSON();
        grads.addAll(com.alibaba.fastjson.JSONObject.parseArray(gradJson,
                Grad.class));
        List<String> gradnames = new ArrayList<String>();
        for (int j = 0; j < grads.size(); j++) {
            gradnames.add(grads.get(j).getGradName());
        }
        final SingleListFilterView gradFilterView = new SingleListFilterView(
                this, gradnames, "有效单位");
        gradFilterView
                .setOnSelectListener(new SingleListFilterView.OnSelectListener() {

                    @Override
                    public void getValue(String showText, int position) {
                        // A single list has no parent level, so -1 is passed as superPosition.
                        refreshScreen(gradFilterView, showText, -1, position);
                    }
                });
			/*分类排序*/
        List<String> sortItem = new ArrayList<String>();
        sortItem.add("本机构发证单位");
        sortItem.add("注册地址在本地");
        sortItem.add("选择单位详细地");
        final SingleListFilterView sortFilterView = new SingleListFilterView(
                this, sortItem, "管理单位");
        sortFilterView
                .setOnSelectListener(new SingleListFilterView.OnSelectListener() {

                    @Override
                    public void getValue(String showText, int position) {
                        refreshScreen(sortFilterView, showText, -1, position);
                    }
                });

        // The order of this list defines getPositon's result, and so which switch case in
        // refreshScreen handles each view: type is 0, grade is 1, management is 2.
        mViewArray = new ArrayList<View>();
        mViewArray.add(cityFilterView);
        mViewArray.add(gradFilterView);
        mViewArray.add(sortFilterView);
        // These are the initial tab titles, in the same order as the views.
        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("公共场所卫生");
        mTextArray.add("监管未覆盖单位");
        mTextArray.add("许可单位");
        // The defaults match the first two titles. Because code stays empty, the first load goes
        // to the "JDWFG" branch or the DW_PAGING branch depending on RWLX.
        zylx = "公共场所卫生";
        DKZT = "6";
        expandTabView.setValue(mTextArray, mViewArray);
        expandTabView
                .setOnButtonClickListener(new ExpandMenuView.OnButtonClickListener() {
                    @Override
                    public void onClick(int position, boolean isClose) {

                    }
                });
    }

    /**
     * Applies one filter pick. It closes the menu, shows the picked text as the tab title, updates
     * the shared query fields, and for most picks clears the rows and requests a reload.
     */
    private void refreshScreen(View v, String showText, int superPosition, int position) {
        expandTabView.closeView();
        index = getPositon(v);
        // A view not found in mViewArray gives -1, which sets no title and matches no case.
        if (index >= 0) {
            expandTabView.setTitle(showText, index);
        }
        switch (index) {
            case 0:// 专业选择
                // Parent 0 has no children. It sets code to empty so the next query uses the RWLX
                // or DW_PAGING branch, and setmDataArray(null) clears the current rows first.
                if (superPosition == 0) {
                    cityName = null;
                    zylx = allCitys.get(superPosition).getName();
                    code = "";
                    mAdapter.setmDataArray(null);
                    mDwRefreshLayout.setRefresh(true);
                } else {
                    Province pro = allCitys.get(superPosition);
                    zylx = pro.getName();
                    List<City> citys = pro.getCitys();
                    // A parent with no children, or its position 0 entry, sets code "1". For
                    // example, parent 1 with position 0 gives code "1" and cityName set to the
                    // parent's name.
                    if (citys == null || citys.size() == 0 || position == 0) {
                        code = "1";
                        cityName = pro.getName();
                        mAdapter.setmDataArray(null);
                        mDwRefreshLayout.setRefresh(true);
                    } else {
                        // A specific child supplies its own code; for example, parent 1 with
                        // position 1 gives code "0101".
                        City city = citys.get(position);
                        cityName = city.getCityName();
                        code = city.getCode();
                        mAdapter.setmDataArray(null);
                        mDwRefreshLayout.setRefresh(true);
                    }
                }
                break;
            case 1:// 等级单位
                // Position 0 sets DKZT to empty, so grade 0's id "E" is never used, and no reload
                // is requested here; the next load sends an empty DWZT.
                if (position == 0) {
                    DKZT = "";// 全部单位
                } else {
                    DKZT = grads.get(position).getId();
                    // DKZT only affects the code branch, so a reload is requested only when code
                    // is set; otherwise the dwdk_error01 message is shown.
                    if (Utility.isNotNull(code)) {
                        mAdapter.setmDataArray(null);
                        mDwRefreshLayout.setRefresh(true);
                    } else {
                        Toast.makeText(this, R.string.dwdk_error01, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 2:// 管理单位
                // Positions 0 and 1 only store sort. Position 2 also opens the address picker with
                // flag "1", and its result comes back through onActivityResult.
                sort = position;
                if (2 == position) {
                    Intent intent = new Intent();
                    intent.putExtra("flag", "1");
                    intent.setClass(this, Query_Address.class);
                    startActivityForResult(intent, REQUEST_FROM_ADDRESS);
                }
                break;
        }
    }

    /**
     * Matches by reference identity against mViewArray, returning 0 to 2 for the three filter
     * views or -1 for anything else.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 新增单位Dialog
     */
    private void setDialog() {
        // A new dialog is built on every call and kept in the field so that Str_dialog's worker
        // thread can dismiss it.
        dialog = new Newly_Added_Dialog(M01_DKGL_QUERY_JDWFG.this);
        dialog.show();
        // The dialog's edit field is a static member of Newly_Added_Dialog, so it is reached
        // through the class name and prefilled with the current search text.
        Newly_Added_Dialog.natural_oerson_dialog_eetcx.setText(txt_dwmc.getText().toString());
        dialog.setRightButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Clearing the address code makes any reload triggered by Str_dialog use the
                // login-derived GUID.
                gxqy_Address_ID = "";
                ZYLX = "";
                txt_dwmc.setText(Newly_Added_Dialog.natural_oerson_dialog_eetcx
                        .getText().toString());
                // The checked type is read from the static Newly_Added_Dialog.Str_checkedId when
                // the button is pressed.
                Str_dialog(Newly_Added_Dialog.natural_oerson_dialog_eetcx
                        .getText().toString(), Newly_Added_Dialog.Str_checkedId);
            }
        });
        dialog.setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Checks on a worker thread whether a unit with the given name exists. If it does, the list is
     * reloaded and the dialog closed. If not, creation is either blocked with a message or the
     * creation screen is opened with the name and the checked type.
     */
    private void Str_dialog(final String str,
                            final String checkedId) {
        new Thread() {
            public void run() {
                Looper.prepare();
                Message m = new Message();
                try {
                    JSONObject JsonDw = new JSONObject();
                    JsonDw.put("BJDDW", str);// 单位名称
                    // GUID is chosen as in RefreshRecyclerViewList but without the picked address:
                    // Login.GUID_XIAN for LAYER "4" or "5", else Login.UserAddressCode.
                    if ("4".equals(Login.LAYER)) {
                        JsonDw.put("GUID", Login.GUID_XIAN);
                    } else if ("5".equals(Login.LAYER)) {
                        JsonDw.put("GUID", Login.GUID_XIAN);
                    } else {
                        JsonDw.put("GUID", Login.UserAddressCode);
                    }
                    JsonDw.put("DATAFROM", "1");
                    JsonDw.put("PAGESIZE", "20");
                    // Only the first page is fetched; the check only needs totalRow.
                    JsonDw.put("PAGENUMBER", 1);
                    String info = DataService
                            .InvokeWS(
                                    "DW_PAGING",
                                    JsonDw.toString());
                    jsonDwxx = new JSONObject(info);
                    // This overwrites the shared Total_Num, which the list's item click handler
                    // also reads.
                    Total_Num = Integer.parseInt(jsonDwxx
                            .getString("totalRow"));
                    boolean isflag = true;
                    // 判断是否已有该单位
                    if (Total_Num > 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                //在数据库找到之后，直接调用刷新方法，重新刷新数据
                                Current_Page = 1;
                                mDwRefreshLayout.setRefresh(true);
                            }
                        });
                        //找到之后关闭dialog
                        dialog.dismiss();
                    } else {
                        // For checked type "10" or "9", LAYER "4" or "5" may not create the unit.
                        // A message is shown inside the dialog, isflag becomes false, and the
                        // dialog stays open.
                        if ("10".equals(checkedId)) {
                            // 层级为4或5时不允许新建
                            if ("5".equals(Login.LAYER) || "4".equals(Login.LAYER)) {
                                handler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        dialog.setnatural_oerson_dialog_ts("该单位未建立医疗档卡,不能单独上报传染病");
                                    }
                                });
                                isflag = false;
                            }
                        } else if ("9".equals(checkedId)) {
                            // 层级为4或5时不允许新建
                            if ("5".equals(Login.LAYER) || "4".equals(Login.LAYER)) {
                                handler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        dialog.setnatural_oerson_dialog_ts("该单位未建立医疗档卡,不能单独上报传染病");
                                    }
                                });
                                isflag = false;
                            }
                        }
                        // Otherwise the creation screen receives the checked type as TypeNumber,
                        // Sourcetype "03" and the name as Bjdwmc.
                        if (isflag != false) {
                            Intent intent = new Intent(
                                    M01_DKGL_QUERY_JDWFG.this,
                                    m01_dkgl_Activity.class);
                            intent.putExtra("TypeNumber",
                                    checkedId);
                            intent.putExtra("Sourcetype", "03");
                            intent.putExtra("Bjdwmc", str);
                            // REQUEST_FROM_DWXX results are not acted on in onActivityResult.
                            startActivityForResult(intent,
                                    REQUEST_FROM_DWXX);
                            dialog.dismiss();
                        }
                    }
                } catch (final JSONException e) {
                    // JSON failures are reported the same way as in RefreshRecyclerViewList.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            m.obj = getResources().getString(R.string.error14);
                            handler.sendMessage(m);
                            e.printStackTrace();
                        }
                    });
                }
            }

        }.start();
    }

    /**
     * Supplies the first tab's fixed type tree as JSON: an array of objects with a name and a
     * citys array, whose entries hold a cityName and an optional code.
     */
    private String getCityTermJSON() {
        // Index 0 has an empty citys array, which refreshScreen treats as the no-code case. Every
        // non-empty citys list starts with an entry without a code, and refreshScreen maps
        // position 0 to code "1", so that missing code is never read.
        return "[{\"name\":\"全部类型\",\"citys\":[]},"
                + "{\"name\":\"公共场所卫生\",\"citys\":["
                + "{\"cityName\":\"公共场所（所有类型）\"},"
                + "{\"cityName\":\"宾馆\",\"code\":\"0101\"},"
                + "{\"cityName\":\"旅店\",\"code\":\"0103\"},"
                + "{\"cityName\":\"招待所\",\"code\":\"0104\"},"
                + "{\"cityName\":\"车马店\",\"code\":\"0105\"},"
                + "{\"cityName\":\"公共浴室\",\"code\":\"0109\"},"
                + "{\"cityName\":\"理发店\",\"code\":\"0110\"},"
                + "{\"cityName\":\"美容店\",\"code\":\"0111\"},"
                + "{\"cityName\":\"影剧院\",\"code\":\"0112\"},"
                + "{\"cityName\":\"录像厅(室)\",\"code\":\"0113\"},"
                + "{\"cityName\":\"游艺厅(室)\",\"code\":\"0114\"},"
                + "{\"cityName\":\"舞厅\",\"code\":\"0115\"},"
                + "{\"cityName\":\"音乐厅\",\"code\":\"0116\"},"
                + "{\"cityName\":\"体育场(馆)\",\"code\":\"0117\"},"
                + "{\"cityName\":\"游泳场(馆)\",\"code\":\"0118\"},"
                + "{\"cityName\":\"公园\",\"code\":\"0119\"},"
                + "{\"cityName\":\"展览馆\",\"code\":\"0120\"},"
                + "{\"cityName\":\"博物馆\",\"code\":\"0121\"},"
                + "{\"cityName\":\"美术馆\",\"code\":\"0122\"},"
                + "{\"cityName\":\"图书馆\",\"code\":\"0123\"},"
                + "{\"cityName\":\"商场(店)\",\"code\":\"0124\"},"
                + "{\"cityName\":\"书店\",\"code\":\"0125\"},"
                + "{\"cityName\":\"候诊室\",\"code\":\"0126\"},"
                + "{\"cityName\":\"候车(机、船)室\",\"code\":\"0127\"},"
                + "{\"cityName\":\"公共交通工具\",\"code\":\"0128\"}]"
                + "},"
                + "{\"name\":\"生活饮用水卫生\",\"citys\":["
                + "{\"cityName\":\"生活饮用水（所有类型）\"},"
                + "{\"cityName\":\"二次供水\",\"code\":\"0202\"},"
                + "{\"cityName\":\"自建设施供水\",\"code\":\"020102\"},"
                + "{\"cityName\":\"分质供水\",\"code\":\"020103\"},"
                + "{\"cityName\":\"城市公共供水\",\"code\":\"02010101\"},"
                + "{\"cityName\":\"乡镇公共供水\",\"code\":\"02010102\"}"
                + "]},"
                + "{\"name\":\"学校和托幼机构卫生\",\"citys\":["
                + "{\"cityName\":\"学校卫生（所有类型）\"},"
                + "{\"cityName\":\"小学\",\"code\":\"0501\"},"
                + "{\"cityName\":\"初级中学\",\"code\":\"0502\"},"
                + "{\"cityName\":\"高级中学\",\"code\":\"0503\"},"
                + "{\"cityName\":\"普通高校\",\"code\":\"0504\"},"
                + "{\"cityName\":\"教学点\",\"code\":\"0505\"},"
                + "{\"cityName\":\"托幼机构\",\"code\":\"0500\"}" + "]},"
                + "{\"name\":\"医疗\",\"citys\":["
                + "{\"cityName\":\"医疗机构（所有类型）\"},"
                + "{\"cityName\":\"医院\",\"code\":\"0601\"},"

                + "{\"cityName\":\"妇幼保健院、妇幼保健计划生育服务中心\",\"code\":\"0602\"},"
                + "{\"cityName\":\"社区卫生服务机构\",\"code\":\"0603\"},"
                + "{\"cityName\":\"卫生院\",\"code\":\"0604\"},"
                + "{\"cityName\":\"疗养院\",\"code\":\"0605\"},"
                + "{\"cityName\":\"门诊部\",\"code\":\"0606\"},"
                + "{\"cityName\":\"诊所（学校医务室）\",\"code\":\"0607\"},"
                + "{\"cityName\":\"村卫生室\",\"code\":\"0608\"},"
                + "{\"cityName\":\"急救中心（站）\",\"code\":\"0609\"},"
                + "{\"cityName\":\"临床检验中心\",\"code\":\"0610\"},"

                + "{\"cityName\":\"专科疾病防治机构\",\"code\":\"0611\"},"
                + "{\"cityName\":\"护理院（站）\",\"code\":\"0612\"},"
                + "{\"cityName\":\"医学检验实验室、病理诊断中心、医学影像诊断中心、血液透析中心、安宁疗护中心\",\"code\":\"0613\"}"
                + "]},"
                + "{\"name\":\"传染病防治卫生\",\"citys\":["
                + "{\"cityName\":\"传染病（所有类型）\"},"
                + "{\"cityName\":\"疾控中心\",\"code\":\"070301\"},"
                + "{\"cityName\":\"医疗机构\",\"code\":\"06\"},"
                + "{\"cityName\":\"供血机构\",\"code\":\"08\"}" + "]},"
                + "{\"name\":\"放射诊疗\",\"citys\":["
                + "{\"cityName\":\"放射诊疗（所有类型）\"}" + "]},"
                + "{\"name\":\"职业健康，职业病和放射卫生\",\"citys\":["
                + "{\"cityName\":\"职业健康（所有类型）\"},"
                + "{\"cityName\":\"放射卫生技术服务\",\"code\":\"0302\"},"
                + "{\"cityName\":\"职业健康检查\",\"code\":\"0303\"},"
                + "{\"cityName\":\"职业病诊断\",\"code\":\"0304\"}" + "]},"
                + "{\"name\":\"计划生育管理\",\"citys\":["
                + "{\"cityName\":\"计划生育（所有类型）\"},"
                + "{\"cityName\":\"医院\",\"code\":\"0901\"},"
                + "{\"cityName\":\"妇幼保健院、妇幼保健计划生育服务中心\",\"code\":\"0902\"},"
                + "{\"cityName\":\"社区卫生服务机构\",\"code\":\"0903\"},"
                + "{\"cityName\":\"卫生院\",\"code\":\"0904\"},"
                + "{\"cityName\":\"门诊部\",\"code\":\"0906\"},"
                + "{\"cityName\":\"诊所\",\"code\":\"0907\"},"
                + "{\"cityName\":\"村卫生室\",\"code\":\"0908\"},"
                + "{\"cityName\":\"医学检验实验室、医学影像诊断中心\",\"code\":\"0913\"}" + "]},"
                + "{\"name\":\"血液及用血安全\",\"citys\":["
                + "{\"cityName\":\"血液安全（所有类型）\"}" + "]},"
                + "{\"name\":\"消毒管理\",\"citys\":["
                + "{\"cityName\":\"消毒产品单位（所有类型）\"},"
                + "{\"cityName\":\"消毒产品生产单位\",\"code\":\"070101\"},"
                + "{\"cityName\":\"消毒产品在华责任单位\",\"code\":\"070102\"},"
                + "{\"cityName\":\"消毒产品经营单位\",\"code\":\"070103\"}" + "]},"
                + "{\"name\":\"餐饮具集中消毒\",\"citys\":["
                + "{\"cityName\":\"餐饮具集中消毒单位（全部）\"}" + "]}" + "]";

    }

    /**
     * Supplies the second tab's grade list as JSON objects with an id and a gradName.
     */
    private String getGradTermJSON() {
        // Entries are listed in tab order. Position 0's id "E" is replaced by an empty DKZT in
        // refreshScreen, and every other position sends its id; for example, position 4 sends "6".
        return "[" + "{\"id\":\"E\",\"gradName\":\"全部单位\"},"
                + "{\"id\":\"3\",\"gradName\":\"已维护档卡单位\"},"
                + "{\"id\":\"4\",\"gradName\":\"未维护档卡单位\"},"
                + "{\"id\":\"5\",\"gradName\":\"监督已覆盖单位\"},"
                + "{\"id\":\"6\",\"gradName\":\"监督未覆盖单位\"},"
                + "{\"id\":\"0\",\"gradName\":\"有效单位\"},"
                + "{\"id\":\"1\",\"gradName\":\"关闭单位\"},"
                + "{\"id\":\"D\",\"gradName\":\"删除单位\"}" + "]";
    }
}
