/*
 * Lists case records one page at a time from a remote service, lets the user narrow the list with
 * three drop-down filters, and opens a detail screen for a tapped record. Each filter menu calls
 * refreshScreen, which writes one of the shared fields SPECIALTY_PRIMARY, XXLY or GLJG, clears the
 * adapter and asks the refresh layout to refresh. RefreshRecyclerViewList reads those fields on a
 * worker thread, calls AJCC_PAGING and hands the rows to the adapter. A tap stores the record ID
 * in CCKID and, in most branches, a type code in JCKLX before one of three query methods starts
 * its own thread. That thread fetches the record from AJCC_GET and opens the matching detail
 * activity with the JSON as an extra.
 */
package net.quarelin.hes.cases;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;
import net.quarelin.hes.core.BrushBox.entity.Grad;
import net.quarelin.hes.core.BrushBox.view.ExpandMenuView;
import net.quarelin.hes.core.BrushBox.view.SingleListFilterView;
import net.quarelin.hes.inspection.cck.Gjcck_Activity;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.hes.unlicensed.M12_CCK_WZDW;
import net.quarelin.hes.unlicensed.M12_CCK_WZXY;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class M15_AJGL_QUERY extends BaseActivity {
    private ExpandMenuView expandTabView;
    /**
     * Position of the filter menu that fired last, as found by getPositon; 0, 1 and 2 follow the
     * order of mViewArray, and -1 means the view was not found.
     */
    private int index;// 下标
    /**
     * Holds the three filter views in menu order; getPositon compares against these exact
     * instances, so the order set in initData decides which branch of refreshScreen runs.
     */
    private ArrayList<View> mViewArray;
    /**
     * Specialty options parsed from getZylxTermJSON; the menu shows their names in the same order,
     * so a menu position is also an index into this list.
     */
    private List<Grad> alllx;
    /**
     * Information-source options, kept in the same order as the second menu's items so the
     * selected position indexes straight into this list.
     */
    private List<Grad> grads;//信息来源
    private List<Grad> gljg;

    private String cityName = null;
    private String code = "";
    private String gradId = null;
    private int sort = 0;
    /**
     * Null until a specialty other than the first entry is picked; it is sent as-is in the paging
     * request.
     */
    private String SPECIALTY_PRIMARY; //专业类型
    /**
     * Starts as "1", the id of the first information-source entry, so the first load and a reset
     * to position 0 request the same source.
     */
    private String XXLY = "1"; //信息来源
    /**
     * Starts empty; RefreshRecyclerViewList sends RWFW only when Utility.isNotNull accepts this
     * value, and sends GLJG=2 otherwise.
     */
    private String GLJG = ""; //管理机构， 我的任务 我机构的任务 我机构所管辖的任务
    private M15_AJGL_DetailsAdapter mAdapter;
    private EditText txt_dwmc;
    /**
     * Written on the UI thread by onItemClick and read later by the query thread, so it must be
     * set before the thread starts.
     */
    private String CCKID; //案件主键
    private String zylx;
    /**
     * Detail type code sent as TYPE and forwarded to the detail screen; it is not updated on the
     * XXLY "2" with specialty "06" path, which sends TYPE=YL instead.
     */
    private String JCKLX;
    private JSONObject jsonCck;
    /**
     * All three detail screens are started with this same request code.
     */
    private static final int REQUEST_FROM_DWXX=2;
    private ArrayList<String> superItemDatas;
    private LinearLayout layout_dwxz;
    /**
     * Holds the last page response; the list rows are copied out of its "list" array.
     */
    private JSONObject jsonAj;
    /**
     * Builds the screen, the filter menus and the list, and wires the search button and the item
     * taps.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m15_ajgl_query);
        initTitlebar(M15_AJGL_QUERY.this, "案件管理", false);
        // initView must run before initData, because initData calls setValue on expandTabView,
        // which is only assigned here.
        initView();
        initData();
        txt_dwmc = (EditText) findViewById(R.id.txt_dwmc);
        layout_dwxz= (LinearLayout) findViewById(R.id.layout_dwxz);
        ((Button) findViewById(R.id.btn_company_query))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resets paging to the first page before the refresh is requested, so the
                        // next load replaces the list rather than adding to it.
                        Current_Page = 1;// 刷新列表
                        mDwRefreshLayout.setRefresh(true);
                    }
                });

        // 初始化RecyclerView列表
        mAdapter = new M15_AJGL_DetailsAdapter(M15_AJGL_QUERY.this, new M15_AJGL_DetailsAdapter.OnItemClickListener() {
            // Chooses the detail query from the row's XXLY and SPECIALTY_PRIMARY values. For
            // example, XXLY "2" with "06" goes to QueryCckGet, XXLY "2" with "03" goes to
            // QueryCckWzdwGet, and XXLY "1" goes to QueryCckYzdwGet; any other XXLY does nothing.
            public void onItemClick(int position) throws JSONException {
                JSONArray mDataArray=mAdapter.getmDataArray();
                if("2".equals(mDataArray.getJSONObject(position).getString("XXLY"))){
                    if("06".equals(mDataArray.getJSONObject(position).getString("SPECIALTY_PRIMARY"))){
                        CCKID = mDataArray.getJSONObject(position).getString("ID");
                        QueryCckGet();
                    }else{
                        CCKID = mDataArray.getJSONObject(position).getString("ID");
                        // Maps the specialty code to a type code by finding its index in
                        // dwlx_name_coed and taking the entry at that index in dwlx_jck_coed.
                        JCKLX=Utility.SearchStringArrayValue(R.array.dwlx_jck_coed,
                                Utility.SearchStringArrayIndexWithValue(R.array.dwlx_name_coed,
                                        mDataArray.getJSONObject(position).getString("SPECIALTY_PRIMARY")));
                        QueryCckWzdwGet();
                    }
                }else if("1".equals(mDataArray.getJSONObject(position).getString("XXLY"))){
                    CCKID = mDataArray.getJSONObject(position).getString("ID");
                    JCKLX=Utility.SearchStringArrayValue(R.array.dwlx_jck_coed,
                            Utility.SearchStringArrayIndexWithValue(R.array.dwlx_name_coed,
                                    mDataArray.getJSONObject(position).getString("SPECIALTY_PRIMARY")));
                    QueryCckYzdwGet();
                }
            }
        });
        // The callback given here is the only path in this class that runs
        // RefreshRecyclerViewList, passing along the refresh flag it receives.
        initRecyclerViewList(M15_AJGL_QUERY.this, mAdapter, new OnRefreshRecyclerViewList() {
                    //刷新RecyclerView列表数据
                    public void onRecyclerViewRefresh(boolean isRefresh) {
                        RefreshRecyclerViewList(isRefresh);
                    }
                }
        );

    }

    private void initView() {
        expandTabView = (ExpandMenuView) findViewById(R.id.expandTabView);
    }


    /*
     * * 更新RecyclerView列表内容
     */
    private void RefreshRecyclerViewList(final boolean isRefresh) {
    // Runs the network call and JSON parsing off the UI thread; only clearing the refresh state is
    // posted back through handler.
    new Thread() {
            public void run() {
                // Prepares a looper on this worker thread so that handlers and toasts created here
                // can run. The looper is quit just before Looper.loop at the end, so the loop
                // returns and the thread ends.
                Looper.prepare();
                final Message m = new Message();
                try {
                    String url = "r1/mobile/AJCC_PAGING?";
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("SPECIALTY_PRIMARY", SPECIALTY_PRIMARY);
                    map.put("XXLY", XXLY);
                    // When GLJG is not set (empty at start, or null after the first menu entry),
                    // the request sends GLJG=2, which is also the id of that first entry; a later
                    // entry's id is sent as RWFW instead.
                    if(!Utility.isNotNull(GLJG)) {
                        map.put("GLJG", "2"); // 我的任务
                    }else{
                        map.put("RWFW", GLJG);
                    }
                    // Page size is fixed at 20, and PAGENUMBER comes from Current_Page, so page 3
                    // asks for rows 41 to 60.
                    map.put("PAGESIZE", "20");
                    map.put("PAGENUMBER", Current_Page + "");
                    map.put("USER", Utility.user_selstion());
                    String jsonString= DataService.InvokeGJ(url, Utility.requestData(map));
                    //将String 转换成json对象
                    jsonAj= new JSONObject(jsonString);
                    JSONArray jsonArray=jsonAj.getJSONArray("list");
                    // totalRow arrives as a string and is parsed into Total_Num; a value that is
                    // not numeric throws NumberFormatException, which the JSONException catch does
                    // not handle.
                    Total_Num=Integer.parseInt(jsonAj.getString("totalRow"));

                    //声明一个集合对象
                    List<Map<String, Object>> persons = new ArrayList<Map<String, Object>>();
                    // Copies twelve fields of each row into content1 to content12 for the adapter;
                    // getString throws JSONException if any field is missing, and that ends the
                    // whole page load.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Map<String, Object> person = new HashMap<String, Object>();
                        person.put("content1", jsonArray.getJSONObject(i).getString("COMP_NAME"));    // 企业名称
                        person.put("content2", jsonArray.getJSONObject(i).getString("DOCUMENT_NO"));  //  证单编号
                        person.put("content3", jsonArray.getJSONObject(i).getString("ORGNAME"));       // 考核机构
                        person.put("content4", jsonArray.getJSONObject(i).getString("LRRNAME")); // 录入人
                        person.put("content5", jsonArray.getJSONObject(i).getString("R_DATE")); // 录入时间
                        person.put("content6", jsonArray.getJSONObject(i).getString("ID")); // Cck操作主键
                        person.put("content7", jsonArray.getJSONObject(i).getString("ID_GJ")); // 国家Cck主键
                        person.put("content8", jsonArray.getJSONObject(i).getString("DISCIPLINE_SOURCE")); // 还原Cck来源
                        person.put("content9", jsonArray.getJSONObject(i).getString("XXLY")); // 信息来源
                        person.put("content10", jsonArray.getJSONObject(i).getString("ACTUAL_PENALTY")); // 实际处罚金额
                        person.put("content11", jsonArray.getJSONObject(i).getString("SPECIALTY_PRIMARY")); // 专业类型 只针对卫生
                        person.put("content12", jsonArray.getJSONObject(i).getString("DIS_NAME")); // 违规当事人名称
                        persons.add(person);
                    }
                    // When isRefresh is true, the new rows are appended to the existing list and
                    // JSON array; otherwise the page replaces everything, starting at position 0.
                    if (isRefresh == true) {
                        mAdapter.getDataList().addAll(persons);
                        // Passes the adapter's current item count plus 20; for example, a count of
                        // 40 gives 60.
                        M00_UpdateRecyclerViewList(mAdapter, Utility.joinJSONArray(mAdapter.getmDataArray(), jsonArray), mAdapter.getItemCount()+Integer.valueOf("20"), mAdapter.getDataList());
                    } else {
                        M00_UpdateRecyclerViewList(mAdapter, jsonArray, 0, persons);
                    }
                    // Posted to the handler's thread so the refresh indicator is cleared on the UI
                    // thread after the adapter update.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            //刷新完成
                            mDwRefreshLayout.setRefresh(false);
                        }
                    });
                } catch (JSONException e) {
                    // The error text is placed in the message and sent through handler from the
                    // posted runnable.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            m.obj = getResources().getString(R.string.error14);
                            handler.sendMessage(m);
                            e.printStackTrace();
                        }});
                }
                Looper.myLooper().quit();
                Looper.loop();
            }}.start();


    }


    /**
     * Builds the three filter menus from fixed JSON term lists. Each menu's items are the gradName
     * values in list order, so a selected position maps back to the same index in alllx, grads or
     * gljg.
     */
    private void initData() {
        alllx = new ArrayList<Grad>();//完整数据
        // fastjson maps the id and gradName keys of each entry onto Grad objects, keeping the
        // array order.
        alllx.addAll(com.alibaba.fastjson.JSONObject.parseArray(getZylxTermJSON(), Grad.class));
        List<String> zylxItem = new ArrayList<String>();
        for (int i = 0; i < alllx.size(); i++) {
            zylxItem.add(alllx.get(i).getGradName());
        }
        // Each listener passes its own view to refreshScreen, and refreshScreen identifies the
        // menu by that reference.
        final SingleListFilterView zylxFilterView = new SingleListFilterView(this, zylxItem, "专业类型");
        zylxFilterView.setOnSelectListener(new SingleListFilterView.OnSelectListener() {
            public void getValue(String showText,  int id) {
                refreshScreen(zylxFilterView,showText, -1, id);
            }
        });

        grads = new ArrayList<Grad>();//完整数据
        grads.addAll(com.alibaba.fastjson.JSONObject.parseArray(getGradTermJSON(), Grad.class));
        List<String> xxlyItem = new ArrayList<String>();
        for (int i = 0; i < grads.size(); i++) {
            xxlyItem.add(grads.get(i).getGradName());
        }
        // The second menu carries the information-source options even though it is labelled
        // "有证单位", the name of its first entry.
        final SingleListFilterView gradFilterView = new SingleListFilterView(this, xxlyItem, "有证单位");

        gradFilterView.setOnSelectListener(new SingleListFilterView.OnSelectListener() {
            public void getValue(String showText,  int id) {
                refreshScreen(gradFilterView,showText, -1, id);
            }
        });
        gljg = new ArrayList<Grad>();//完整数据
        gljg.addAll(com.alibaba.fastjson.JSONObject.parseArray(getGljgTermJSON(), Grad.class));
        List<String> gljgItem = new ArrayList<String>();
        for (int i = 0; i < gljg.size(); i++) {
            gljgItem.add(gljg.get(i).getGradName());
        }
        final SingleListFilterView gljgFilterView = new SingleListFilterView(
                this, gljgItem, "我的任务");

        gljgFilterView.setOnSelectListener(new SingleListFilterView.OnSelectListener() {
            public void getValue(String showText,  int id) {
                refreshScreen(gljgFilterView, showText, -1, id);
            }
        });


        // The add order here sets the indexes 0, 1 and 2 that refreshScreen checks.
        mViewArray = new ArrayList<View>();
        mViewArray.add(zylxFilterView);
        mViewArray.add(gradFilterView);
        mViewArray.add(gljgFilterView);

        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("专业类型");
        mTextArray.add("有证单位");
        mTextArray.add("我的任务");
        // The titles list must line up with mViewArray one to one, because each title heads the
        // view at the same position.
        expandTabView.setValue(mTextArray, mViewArray);
        expandTabView
                .setOnButtonClickListener(new ExpandMenuView.OnButtonClickListener() {
                    @Override
                    public void onClick(int position, boolean isCheck) {

                    }
                });
    }


    /**
     * Updates the menu title and the filter field for the menu that fired, then clears the adapter
     * and asks for a refresh. For example, picking position 6 in the specialty menu sets
     * SPECIALTY_PRIMARY to alllx.get(6).getId(), which is "06".
     */
    private void refreshScreen(View view,  String showText,
                               int postion, int id) {
        // Closes the open drop-down first, so the panel is gone before the list starts reloading.
        expandTabView.closeView();
        index = getPositon(view);
        if (index >= 0) {
            expandTabView.setTitle(showText, index);
        }
        if (index == 0) {//专业类型
            // Position 0 in the specialty menu clears the filter to null and only changes the
            // field, without clearing the list or asking for a refresh.
            if (id == 0) {
                SPECIALTY_PRIMARY = null;
            } else {
                SPECIALTY_PRIMARY = alllx.get(id).getId();
                if (Utility.isNotNull(SPECIALTY_PRIMARY)) {
                    mAdapter.setmDataArray(null);//先清除原有数据
                    mDwRefreshLayout.setRefresh(true);
                } else {
                    Toast.makeText(M15_AJGL_QUERY.this, R.string.dwdk_error01, Toast.LENGTH_LONG).show();
                }
            }
        }
        if (index == 1) {//信息来源
            // Position 0 here behaves differently from the other two menus: it resets XXLY to "1"
            // and reloads at once.
            if (id == 0) {
                XXLY = "1";//有证单位
                mAdapter.setmDataArray(null);//先清除原有数据
                mDwRefreshLayout.setRefresh(true);
            } else {
                // Position 1 gives "2", the id of the second source entry.
                XXLY = grads.get(id).getId();
                if (Utility.isNotNull(XXLY)) {
                    mAdapter.setmDataArray(null);//先清除原有数据
                    mDwRefreshLayout.setRefresh(true);
                } else {
                    Toast.makeText(M15_AJGL_QUERY.this, R.string.dwdk_error01, Toast.LENGTH_LONG).show();
                }
            }
        }
        if (index == 2) {//管理机构
            // As with the specialty menu, position 0 only sets the field to null; the null is then
            // sent as GLJG=2 on the next load.
            if (id == 0) {
                GLJG = null;
            } else {
                GLJG = gljg.get(id).getId();
                if (Utility.isNotNull(GLJG)) {
                    mAdapter.setmDataArray(null);//先清除原有数据
                    mDwRefreshLayout.setRefresh(true);
                } else {
                    Toast.makeText(M15_AJGL_QUERY.this, R.string.dwdk_error01, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    /**
     * Matches by reference, not by equals, so only the exact view instances stored in initData are
     * found.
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
     * Fetches the full record for CCKID with TYPE=YL on a worker thread and opens M12_CCK_WZXY
     * with the response JSON.
     */
    private void QueryCckGet(){
        //查询案件详情
        PopupWaitingDialog();

        new Thread() {
            public void run() {
                Looper.prepare();
                final Message m = new Message();
                String url="r1/mobile/AJCC_GET?";
                String strJson = null;
                try {
                    // The parameters are built as a query string by hand, and CCKID goes in
                    // without encoding.
                    strJson = "ID="+CCKID + "&TYPE=YL";
                    String jsonString = DataService.InvokeGJ(url, strJson);
                    jsonCck = new JSONObject(jsonString);
                    Intent intent = new Intent(M15_AJGL_QUERY.this, M12_CCK_WZXY.class);
                    intent.putExtra("SELECTED_INFO_CCK", jsonCck.toString());
                    // Uses the shared request code, so all three detail screens return under the
                    // same code.
                    startActivityForResult(intent, REQUEST_FROM_DWXX); //启动Activity
                } catch (JSONException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            m.obj = getResources().getString(R.string.error14);
                            handler.sendMessage(m);
                            e.printStackTrace();
                        }});
                } finally {
                    // Runs in finally, so the waiting dialog is dismissed after a successful fetch
                    // and also after a JSONException.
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
     * Same flow as QueryCckGet, but sends JCKLX as TYPE and opens M12_CCK_WZDW with JCKLX as an
     * extra.
     */
    private void QueryCckWzdwGet(){
        //查询案件详情
        PopupWaitingDialog();

        new Thread() {
            public void run() {
                Looper.prepare();
                final Message m = new Message();
                String url="r1/mobile/AJCC_GET?";
                String strJson = null;
                try {
                    strJson = "ID="+CCKID + "&TYPE="+JCKLX;
                    String jsonString = DataService.InvokeGJ(url, strJson);
                    jsonCck = new JSONObject(jsonString);
                    Intent intent = new Intent(M15_AJGL_QUERY.this, M12_CCK_WZDW.class);
                    intent.putExtra("SELECTED_INFO_CCK", jsonCck.toString());
                    // The detail screen receives the same type code that was used to fetch the
                    // record.
                    intent.putExtra("JCKLX",JCKLX);
                    startActivityForResult(intent, REQUEST_FROM_DWXX); //启动Activity
                } catch (JSONException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            m.obj = getResources().getString(R.string.error14);
                            handler.sendMessage(m);
                            e.printStackTrace();
                        }});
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
    /**
     * Same flow again, used for records with XXLY "1": it sends JCKLX as TYPE and opens
     * Gjcck_Activity.
     */
    private void QueryCckYzdwGet(){
        //查询案件详情
        PopupWaitingDialog();

        new Thread() {
            public void run() {
                Looper.prepare();
                final Message m = new Message();
                String url="r1/mobile/AJCC_GET?";
                String strJson = null;
                try {
                    strJson = "ID="+CCKID+"&TYPE="+JCKLX;
                    String jsonString = DataService.InvokeGJ(url, strJson);
                    jsonCck = new JSONObject(jsonString);
                    Intent intent = new Intent(M15_AJGL_QUERY.this, Gjcck_Activity.class);
                    intent.putExtra("SELECTED_INFO_CCK", jsonCck.toString());
                    intent.putExtra("JCKLX",JCKLX);
                    startActivityForResult(intent, REQUEST_FROM_DWXX); //启动Activity
                } catch (JSONException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            m.obj = getResources().getString(R.string.error14);
                            handler.sendMessage(m);
                            e.printStackTrace();
                        }});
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

    /**
     * Task-scope options. The ids "2", "1" and "0" are what refreshScreen stores in GLJG, and the
     * first id, "2", matches the GLJG=2 default in the request.
     */
    private String getGljgTermJSON() {
        return "[{\"id\":\"2\",\"gradName\":\"我的任务\"},{\"id\":\"1\",\"gradName\":\"我机构的任务\"},{\"id\":\"0\",\"gradName\":\"我机构区划范围内的任务\"}]";

    }

    /**
     * Information-source options. Their ids "1" and "2" are the XXLY values that both the request
     * and onItemClick compare against.
     */
    private String getGradTermJSON() {
        return "[{\"id\":\"1\",\"gradName\":\"有证单位\"},{\"id\":\"2\",\"gradName\":\"无证单位(个人)\"}]";

    }

    /**
     * Specialty options, in menu order. The first entry, "E", is never stored, because position 0
     * clears SPECIALTY_PRIMARY to null.
     */
    private String getZylxTermJSON() {
        return "[{\"id\":\"E\",\"gradName\":\"全部专业\"},{\"id\":\"01\",\"gradName\":\"公共场所\"},{\"id\":\"02\",\"gradName\":\"生活饮用水\"},{\"id\":\"03\",\"gradName\":\"职业卫生\"},{\"id\":\"04\",\"gradName\":\"放射诊疗\"},{\"id\":\"05\",\"gradName\":\"学校卫生\"},{\"id\":\"06\",\"gradName\":\"医疗卫生\"},{\"id\":\"0701\",\"gradName\":\"消毒产品\"},{\"id\":\"0703\",\"gradName\":\"传染病防治\"},{\"id\":\"0704\",\"gradName\":\"餐饮具集中消毒单位\"},{\"id\":\"08\",\"gradName\":\"血液安全\"},{\"id\":\"09\",\"gradName\":\"计划生育\"}]";

    }

}
