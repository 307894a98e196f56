/*
 * Shows a paged list of supervision tasks, or of units when the intent extra RWLX is "JDWFG", and
 * opens the detail flow for a tapped row. onCreate sets up three filter menus and the adapter,
 * then registers a loader callback that picks between RefreshRecyclerViewList and JdwfgList.
 * Filter picks are stored in SPECIALTY_PRIMARY, DWZT and GLJG, and the loaders read them on worker
 * threads when they build each request. A row tap copies that row's ids into fields and calls
 * queryAdapter. With Login.LAYER "5" it fetches unit and check-item details and starts one of two
 * check activities; other layers go straight to Law_Enforcement_Process with the row JSON.
 */
package net.quarelin.hes.mission;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.core.BrushBox.entity.Grad;
import net.quarelin.hes.core.BrushBox.view.ExpandMenuView;
import net.quarelin.hes.core.BrushBox.view.SingleListFilterView;
import net.quarelin.hes.inspection.jck.Gjjck_Activity;
import net.quarelin.hes.inspection.rcjd_crb.Gjjck_Activity_rcjdCrb;
import net.quarelin.hes.lawprocess.Law_Enforcement_Process;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务列表页面
 */

public class M02_RCJD extends BaseActivity {
    /**
     * Year picker. Its selected text, not its index, chooses the KSSJ start date in the task
     * query, and a label outside the three checked ones sends no KSSJ.
     */
    private Spinner sp_rq;
    /**
     * Holds the DWSBX_GET response; queryAdapter fills it and forwards it as the SELECTED_INFO_DW
     * extra.
     */
    private JSONObject jsonDw;
    /**
     * Holds the RCJD_GET response, forwarded as SELECTED_INFO_JCK.
     */
    private JSONObject jsonJck;
    /**
     * JCKID, rwid, jcklx, dwid and lstDbrw describe the last tapped row. The click handler writes
     * them and queryAdapter reads them on its worker thread.
     */
    private String JCKID;
    private String rwid;
    private String jcklx;

    /**
     * lstDbrw is the whole tapped row as JSON text, passed on as SELECTED_INFO in both detail
     * branches.
     */
    private String dwid, lstDbrw;

    private EditText txt_dwmc; // 搜索条件单位名称

    //筛选
    private ExpandMenuView expandTabView;
    /**
     * Menu entries parsed from the term JSON builders. A list index equals the position reported
     * by its filter view, so refreshScreen can look an entry up directly.
     */
    private List<Grad> alllx;
    private List<Grad> grads;
    private List<Grad> gljg;
    private String SPECIALTY_PRIMARY;//专业类型
    private String DWZT;//任务详情：监督覆盖情况
    private String GLJG;//我的任务：任务范围
    /**
     * The adapter keeps display maps (getDataList) and raw JSON rows (getmDataArray) side by side.
     * The click handler reads the raw array by position, so the loaders update both together.
     */
    private M02_DBRW_DetailsAdapter detailsAdapter;
    /**
     * The order of this list fixes the tab index that refreshScreen switches on: 0 specialty, 1
     * coverage, 2 task range.
     */
    private ArrayList<View> mViewArray;
    private String RWLX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m02_rcjd);
        sp_rq = (Spinner) findViewById(R.id.sp_rq);
        // The same Login.LAYER "5" check in queryAdapter decides which detail flow a tap opens.
        if ("5".equals(Login.LAYER)) {
            initTitlebar(M02_RCJD.this, getString(R.string.rcjd_title_sq), false);
        } else {
            initTitlebar(M02_RCJD.this, getString(R.string.rcjd_title), false);
        }
        txt_dwmc = (EditText) findViewById(R.id.txt_dwmc);
        // initView has to run before initData, because initData calls setValue on expandTabView.
        initView();
        initData();

        Button btn_company_query = (Button) findViewById(R.id.btn_company_query);
        // 接收参数
        RWLX = getIntent().getStringExtra("RWLX");
        // Reads the raw row at the tapped position. If a key is missing, the JSONException is only
        // printed and queryAdapter is not called, but fields assigned before the failing key keep
        // their new values.
        detailsAdapter = new M02_DBRW_DetailsAdapter(M02_RCJD.this, position -> {

            JSONArray jsonArray = detailsAdapter.getmDataArray();
            try {
                rwid = jsonArray.getJSONObject(position).getString("ID");
                dwid = jsonArray.getJSONObject(position).getString("WJ_DKID");
                JCKID = jsonArray.getJSONObject(position).getString("JCKID");
                jcklx = jsonArray.getJSONObject(position).getString("JCKLX");
                lstDbrw = jsonArray.get(position).toString();
                queryAdapter();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        btn_company_query.setOnClickListener(v -> {
            // Resets paging so that the next request asks for page 1 with the current name text.
            Current_Page = 1;
            mDwRefreshLayout.setRefresh(true);
        });

        // The callback's flag is passed on as isLoadMore. RWLX is read once in onCreate, so one
        // screen always uses the same loader.
        initRecyclerViewList(M02_RCJD.this, detailsAdapter, (requestType) -> {
            if("JDWFG".equals(RWLX)){
                JdwfgList(requestType);
            }else{
                RefreshRecyclerViewList(requestType);
            }
        });
        // Turns refresh on only after the adapter and the loader callback exist.
        mDwRefreshLayout.setRefresh(true);
    }

    private void initView() {
        expandTabView = (ExpandMenuView) findViewById(R.id.expandTabView);
    }


    /**
     * 获取任务列表
     */
    private void RefreshRecyclerViewList(boolean isLoadMore) {
        // Runs off the UI thread because DataService.InvokeWS blocks on the network.
        // Looper.prepare lets this thread own a Looper; it is quit before the Looper.loop at the
        // end, so the thread ends after the request finishes.
        new Thread() {
            public void run() {
                Looper.prepare();
                Message msg = new Message();
                try {
                    JSONObject reqjson = new JSONObject();
                    // Every query is scoped to the logged-in user's id.
                    reqjson.put("RWZPUSERS", Login.UserId);
                    //刷选日期
                    if("2019年".equals(sp_rq.getSelectedItem().toString())){
                        reqjson.put("KSSJ", "2019-03-01");
                    }else if("2020年".equals(sp_rq.getSelectedItem().toString())){
                        reqjson.put("KSSJ", "2020-01-01");
                    }else if("2021年".equals(sp_rq.getSelectedItem().toString())){
                        reqjson.put("KSSJ", "2021-01-01");
                    }
                    reqjson.put("BJDDW", txt_dwmc.getText().toString());    // 单位名称
                    // 单位类型
                    reqjson.put("DKLX", Utility.SearchStringArrayValue(R.array.dwlx_jck_coed,
                            Utility.SearchStringArrayIndexWithValue(R.array.dwlx_name_coed, SPECIALTY_PRIMARY)));
                    // org.json removes a key when put gets null, so an unset coverage or range
                    // filter is left out of the request entirely.
                    reqjson.put("DWZT", DWZT);  // 监督覆盖情况
                    reqjson.put("GLJG", GLJG);  // 任务范围
                    reqjson.put("PAGESIZE", "20");  // 每页显示条数
                    // Current_Page is shared with the base class and with the search button, which
                    // resets it to 1.
                    reqjson.put("PAGENUMBER", Current_Page);  // 页码
                    // 调用列表查询接口
                    String strResult = DataService.InvokeWS("RW_PAGING", reqjson.toString());

                    // The response must hold a "list" array and a numeric "totalRow" string.
                    // Anything else throws and lands in the catch below.
                    JSONObject jsonObject = new JSONObject(strResult);
                    // Rebuilt on every call, so lstData holds only the rows of the page just
                    // fetched.
                    lstData = new ArrayList<>();
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    Total_Num = Integer.parseInt(jsonObject.getString("totalRow"));
                    List<Map<String, String>> list = new ArrayList<>();
                    if (Total_Num != 0) {
                        String lx = "";
                        for (int i = 0; i < jsonArray.length(); i++) {
                            lstData.add(jsonArray.getJSONObject(i));
                            Map<String, String> map = new HashMap<>();
                            // 单位类型
                            lx = Utility.SearchStringArrayValue(R.array.dwlx_name_jcklx,
                                    Utility.SearchStringArrayIndexWithValue(R.array.dwlx_jck_coed, jsonArray.getJSONObject(i).getString("JCKLX")));
                            map.put("content1", jsonArray.getJSONObject(i).getString("BJDDW"));      // 单位名称
                            map.put("content2", lx);             // 单位类型
                            map.put("content3", jsonArray.getJSONObject(i).getString("DZ"));         // 地址
                            map.put("content4", jsonArray.getJSONObject(i).getString("ORGNAME"));    // 派发机构
                            map.put("content5", jsonArray.getJSONObject(i).getString("RWZPUSERNAMES").replace("\u22bf", ","));// 执法人员
                            map.put("content6", jsonArray.getJSONObject(i).getString("LRSJ"));       // 录入时间
                            map.put("content7", jsonArray.getJSONObject(i).getString("ID"));         // ID
                            map.put("content8", jsonArray.getJSONObject(i).getString("MISSTYPE"));  // 任务状态
                            map.put("content9", jsonArray.getJSONObject(i).getString("XC_RWLX"));  // 任务类型
                            list.add(map);
                        }
                        // A later page appends its maps and joins the raw arrays, so a display
                        // position and a raw position still point to the same row. The size passed
                        // is the item count plus this page's length, for example 20 + 20 = 40.
                        if(isLoadMore){
                            detailsAdapter.getDataList().addAll(list);
                            int size = detailsAdapter.getItemCount() + list.size();
                            M00_UpdateRecyclerViewList(detailsAdapter, Utility.joinJSONArray(detailsAdapter.getmDataArray(), jsonArray), size, detailsAdapter.getDataList());
                        }else {
                            // A first page replaces both lists and passes 0 as the size.
                            M00_UpdateRecyclerViewList(detailsAdapter, jsonArray, 0, list);
                        }
                    } else {
                        M00_UpdateRecyclerViewList(detailsAdapter, jsonArray, 0, list);
                    }

                    // Turns refresh off through the handler, and only on the success path.
                    handler.post(() -> mDwRefreshLayout.setRefresh(false));//終止

                } catch (Exception e) {
                    // On any failure, including a JSON or parse error, the list_failure text is
                    // sent as msg.obj to the handler instead.
                    msg.obj = getResources().getString(R.string.list_failure);
                    handler.sendMessage(msg);
                }
                Looper.myLooper().quit();
                Looper.loop();
            }
        }.start();
    }

    /**
     * 详细信息页
     */
    private void queryAdapter() {
        // The waiting dialog is opened before the thread starts and closed in the finally block
        // whichever branch runs.
        PopupWaitingDialog();
        new Thread() {
            public void run() {
                Looper.prepare();
                Message msg = new Message();
                try {
                    // The two calls run in sequence: unit details first, then the check item. If
                    // either fails, the catch runs and no activity starts.
                    if ("5".equals(Login.LAYER)) {
                        // 调用单位信息查询接口
                        JSONObject reqDWSBJson = new JSONObject();
                        reqDWSBJson.put("ID", dwid);
                        // Maps jcklx through its index in dwlx_jck_coed to the same index in
                        // dwlx_table_ssj, which gives the DKLX value for the unit lookup.
                        reqDWSBJson.put("DKLX", Utility.SearchStringArrayValue(R.array.dwlx_table_ssj,
                                Utility.SearchStringArrayIndexWithValue(R.array.dwlx_jck_coed, M02_RCJD.this.jcklx)));//单位类型
                        String strDWSBResult = DataService.InvokeWS("DWSBX_GET", reqDWSBJson.toString());
                        jsonDw = new JSONObject(strDWSBResult);

                        // 调用抽检信息查询接口
                        JSONObject reqJCKJson = new JSONObject();
                        reqJCKJson.put("ID", JCKID);
                        // Sends the check-item id as a DATA query parameter holding URL-encoded
                        // UTF-8 JSON.
                        strDWSBResult = DataService.InvokeGJ("r1/mobile/RCJD_GET?", "DATA=" + URLEncoder.encode(reqJCKJson.toString(), "UTF-8"));
                        jsonJck = new JSONObject(strDWSBResult);
                        Intent intent;
                        // Rows of type "CRB" open Gjjck_Activity_rcjdCrb, and every other type
                        // opens Gjjck_Activity, with the same extras.
                        if ("CRB".equals(jcklx)) {
                            intent = new Intent(M02_RCJD.this, Gjjck_Activity_rcjdCrb.class);
                        } else {
                            intent = new Intent(M02_RCJD.this, Gjjck_Activity.class);
                        }
                        intent.putExtra("SELECTED_INFO_JCK", jsonJck.toString());
                        intent.putExtra("RWID", rwid);
                        intent.putExtra("JCKLX", jcklx);
                        intent.putExtra("SELECTED_INFO_DW", jsonDw.toString());
                        intent.putExtra("MISSTYPE", "8");
                        intent.putExtra("SELECTED_INFO", lstDbrw);
                        // Started with request code 1.
                        startActivityForResult(intent, 1);
                    } else {
                        // Other layers make no network call and pass only the row JSON.
                        Intent intent = new Intent();
                        intent.putExtra("SELECTED_INFO", lstDbrw);
                        intent.setClass(M02_RCJD.this, Law_Enforcement_Process.class);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    msg.obj = "信息获取的网络服务发生异常，请稍后重试";
                    handler.sendMessage(msg);
                    e.printStackTrace();
                } finally {
                    // Dismissed only if it is still showing, on both the success and the failure
                    // path.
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
     * Each menu is built the same way: fastjson parses the term JSON into Grad objects, and their
     * gradName values become the entries of a SingleListFilterView. The third constructor argument
     * is the text the tab shows at first.
     */
    private void initData() {
        alllx = new ArrayList<>();
        alllx.addAll(com.alibaba.fastjson.JSONObject.parseArray(getZylxTermJSON(), Grad.class));
        List<String> alllxNames = new ArrayList<>();
        for (int i = 0; i < alllx.size(); i++) {
            alllxNames.add(alllx.get(i).getGradName());
        }
        final SingleListFilterView slfvAllx = new SingleListFilterView(M02_RCJD.this, alllxNames, "公共场所卫生");
        // Each listener passes its own view, so refreshScreen can find the tab by identity.
        slfvAllx.setOnSelectListener((showText, position) -> refreshScreen(slfvAllx, showText, position));

        grads = new ArrayList<>();
        grads.addAll(com.alibaba.fastjson.JSONObject.parseArray(getGradTermJSON(), Grad.class));
        List<String> gradNames = new ArrayList<>();
        for (int i = 0; i < grads.size(); i++) {
            gradNames.add(grads.get(i).getGradName());
        }
        final SingleListFilterView slfvGrad = new SingleListFilterView(M02_RCJD.this, gradNames, "监督未覆盖");
        slfvGrad.setOnSelectListener((showText, position) -> refreshScreen(slfvGrad, showText, position));

        gljg = new ArrayList<>();
        gljg.addAll(com.alibaba.fastjson.JSONObject.parseArray(getGljgTermJSON(), Grad.class));
        List<String> gljgNames = new ArrayList<>();
        for (int i = 0; i < gljg.size(); i++) {
            gljgNames.add(gljg.get(i).getGradName());
        }
        final SingleListFilterView slfvGljg = new SingleListFilterView(M02_RCJD.this, gljgNames, "我的任务");
        slfvGljg.setOnSelectListener((showText, position) -> refreshScreen(slfvGljg, showText, position));

        mViewArray = new ArrayList<>();
        mViewArray.add(slfvAllx);
        mViewArray.add(slfvGrad);
        mViewArray.add(slfvGljg);

        ArrayList<String> mTextArray = new ArrayList<>();
        mTextArray.add("专业类型");
        mTextArray.add("任务详情");
        mTextArray.add("我的任务");

        // Titles and views are paired by index, so both lists must keep the same order.
        expandTabView.setValue(mTextArray, mViewArray);
        expandTabView.setOnButtonClickListener((position, isSelect) -> {
        });
    }

    /**
     * Applies a menu pick. It closes the dropdown, retitles the tab, stores the chosen id in the
     * matching filter field and starts a refresh with the raw rows cleared.
     */
    private void refreshScreen(View view, String showText, int position) {
        expandTabView.closeView();
        // A view that is not in mViewArray gives -1, which leaves the title alone and matches no
        // case.
        int tPosition = getPositon(view);
        if (tPosition >= 0) {
            expandTabView.setTitle(showText, tPosition);
        }
        Grad grad;
        switch (tPosition) {
            case 0:
                // Position 0 is the all-specialties entry. Its id "E" is never sent, because the
                // filter is cleared instead.
                if (position == 0) {
                    SPECIALTY_PRIMARY = null;
                    detailsAdapter.setmDataArray(null);
                    mDwRefreshLayout.setRefresh(true);
                } else {
                    grad = alllx.get(position);
                    String dictId = grad.getId();
                    SPECIALTY_PRIMARY = dictId;
                    // If the id is empty, a toast is shown and no refresh happens, although
                    // SPECIALTY_PRIMARY already holds that id.
                    if (Utility.isNotNull(dictId)) {
                        detailsAdapter.setmDataArray(null);
                        mDwRefreshLayout.setRefresh(true);
                    } else {
                        Toast.makeText(M02_RCJD.this, R.string.dwdk_error01, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 1:// 选择监督检查
                // Every entry is used, including the first. For example, position 2 sets DWZT to
                // "99".
                grad = grads.get(position);
                DWZT = grad.getId();
                detailsAdapter.setmDataArray(null);
                mDwRefreshLayout.setRefresh(true);
                break;
            case 2:
                // Position 0 is "我的任务", the list's own scope, so no range is sent for it.
                if (position != 0) {
                    // For example, position 1 sets GLJG to "1".
                    grad = gljg.get(position);
                    GLJG = grad.getId();
                } else {
                    GLJG = null;
                }
                detailsAdapter.setmDataArray(null);
                mDwRefreshLayout.setRefresh(true);
                break;
        }
    }


    /**
     * 根据view获取它的位置
     */
    private int getPositon(View tView) {
        // Compares references rather than equals, so only the exact view instance registered in
        // initData matches.
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 监督未覆盖单位
     */
    private void JdwfgList(boolean isLoadMore) {
        // Same worker-thread pattern as RefreshRecyclerViewList, but the query goes to DW_PAGING
        // as a form-style query string through InvokeGJ.
        new Thread() {
            public void run() {
                Looper.prepare();
                Message msg = new Message();
                String strResult = "";
                try {
                    // An empty Login.UserZylx sends the fixed unit type GGCS. Otherwise the type
                    // is mapped from its index in dwlx_namem01 to the same index in dwlx_coed.
                    if ("".equals(Login.UserZylx)) {
                        strResult = DataService.InvokeGJ("r1/mobile/DW_PAGING?",
                                "BJDDW=" + URLEncoder.encode(txt_dwmc.getText().toString(), "UTF-8") +
                                        "&DWLX=GGCS" +
                                        "&DWZT=" + (DWZT == null ? "6" : DWZT) +
                                        "&ORGID=" + Login.QXORGID +
                                        "&FROMSYSTEM=MB" +
                                        "&PAGESIZE=" + "20" +
                                        "&PAGENUMBER=" + Current_Page);
                    } else {
                        // Only the unit name is URL-encoded; the organisation id and the paging
                        // values are concatenated as they are.
                        strResult = DataService.InvokeGJ("r1/mobile/DW_PAGING?",
                                "BJDDW=" + URLEncoder.encode(txt_dwmc.getText().toString(), "UTF-8") +
                                        "&DWLX=" + Utility.SearchStringArrayValue(R.array.dwlx_coed,
                                        Utility.SearchStringArrayIndexWithValue(R.array.dwlx_namem01, Login.UserZylx)) +
                                        "&DWZT=" + (DWZT == null ? "6" : DWZT) +
                                        "&ORGID=" + Login.QXORGID +
                                        "&FROMSYSTEM=MB" +
                                        "&PAGESIZE=" + "20" +
                                        "&PAGENUMBER=" + Current_Page);
                    }

                    // The response has the same "list" and "totalRow" shape as RW_PAGING, so the
                    // same failures apply.
                    JSONObject jsonObject = new JSONObject(strResult);
                    lstData = new ArrayList<>();
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    Total_Num = Integer.parseInt(jsonObject.getString("totalRow"));
                    List<Map<String, String>> list = new ArrayList<>();
                    if (Total_Num != 0) {
                        String lx = "";
                        for (int i = 0; i < jsonArray.length(); i++) {
                            lstData.add(jsonArray.getJSONObject(i));
                            Map<String, String> map = new HashMap<>();
                            // Rows here carry DWLX instead of JCKLX, and the name comes from
                            // dwlx_name_ssj.
                            lx = Utility.SearchStringArrayValue(R.array.dwlx_name_ssj,
                                    Utility.SearchStringArrayIndexWithValue(R.array.dwlx_jck_coed, jsonArray.getJSONObject(i).getString("DWLX")));
                            map.put("content1", jsonArray.getJSONObject(i).getString("BJDDW"));            // 单位名称
                            map.put("content2", lx);           // 单位类型
                            // Unit rows use ZCDZ and USERFULLNAME and fill no content8 or
                            // content9.
                            map.put("content3", jsonArray.getJSONObject(i).getString("ZCDZ"));             // 地址
                            map.put("content4", jsonArray.getJSONObject(i).getString("ORGNAME"));          // 派发机构
                            map.put("content5", jsonArray.getJSONObject(i).getString("USERFULLNAME"));     // 执法人员
                            map.put("content6", jsonArray.getJSONObject(i).getString("LRSJ"));             // 录入时间
                            map.put("content7", jsonArray.getJSONObject(i).getString("ID"));               // ID
                            list.add(map);
                        }
                        if(isLoadMore){
                            detailsAdapter.getDataList().addAll(list);
                            // For a later page the size is the item count plus a fixed 20, for
                            // example 20 + 20 = 40, whatever the page length.
                            M00_UpdateRecyclerViewList(detailsAdapter, Utility.joinJSONArray(detailsAdapter.getmDataArray(), jsonArray), detailsAdapter.getItemCount() + Integer.parseInt("20"), detailsAdapter.getDataList());
                        }else {
                            M00_UpdateRecyclerViewList(detailsAdapter, jsonArray, 0, list);
                        }
                    } else {
                        M00_UpdateRecyclerViewList(detailsAdapter, jsonArray, 0, list);
                    }
                    // As in the task loader, refresh is turned off only when the request succeeds.
                    handler.post(() -> mDwRefreshLayout.setRefresh(false));
                } catch (Exception e) {
                    msg.obj = getResources().getString(R.string.list_failure);
                    handler.sendMessage(msg);
                }
                Looper.myLooper().quit();
                Looper.loop();
            }
        }.start();
    }

    private String getGljgTermJSON() {
        // The ids 2, 1 and 0 pair with the menu entries in this order; the chosen id is sent as
        // GLJG.
        String json = "[{\"id\":\"2\",\"gradName\":\"我的任务\"},"
                + "{\"id\":\"1\",\"gradName\":\"我机构的任务\"},"
                + "{\"id\":\"0\",\"gradName\":\"我机构区划范围内的任务\"}]";
        return json;
    }

    /**
     * Coverage menu. Its first id, "6", is also the DWZT that JdwfgList sends before any pick is
     * made.
     */
    private String getGradTermJSON() {
        String json = "[{\"id\":\"6\",\"gradName\":\"监督未覆盖\"},"
                + "{\"id\":\"5\",\"gradName\":\"监督已覆盖\"},"
                + "{\"id\":\"99\",\"gradName\":\"交换异常任务\"}]";
        return json;
    }

    /**
     * Specialty menu. Positions in it match the specialty tab's positions, and the first entry is
     * handled as "no filter" in refreshScreen.
     */
    private String getZylxTermJSON() {
        String json = "[{\"id\":\"E\",\"gradName\":\"全部专业\"},"
                + "{\"id\":\"01\",\"gradName\":\"公共场所卫生\"},"
                + "{\"id\":\"02\",\"gradName\":\"生活饮用水卫生\"},"
                + "{\"id\":\"03\",\"gradName\":\"职业健康，职业病和放射卫生\"},"
                + "{\"id\":\"04\",\"gradName\":\"放射诊疗\"},"
                + "{\"id\":\"05\",\"gradName\":\"学校和托幼机构卫生\"},"
                + "{\"id\":\"06\",\"gradName\":\"医疗\"},"
                + "{\"id\":\"0701\",\"gradName\":\"消毒管理\"},"
                + "{\"id\":\"0703\",\"gradName\":\"传染病防治卫生\"},"
                + "{\"id\":\"0704\",\"gradName\":\"餐饮具集中消毒\"},"
                + "{\"id\":\"08\",\"gradName\":\"血液及用血安全\"},"
                + "{\"id\":\"09\",\"gradName\":\"计划生育管理\"}]";
        return json;
    }
}
