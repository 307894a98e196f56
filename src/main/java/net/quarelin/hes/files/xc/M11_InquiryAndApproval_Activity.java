/*
 * Shows a paged list fetched from the "r1/mobile/bjddw/dkgl/patrolRecord" path, with the query
 * built from the logged-in user's layer in Login.LAYER. The JSONObject held in jsonObject is the
 * current query: setjsonobject builds the first one, and each filter pick or address choice either
 * edits it or replaces it, then passes it to Openrefresh to reload the list. Three labels open a
 * drop-down menu through initPop, and its dismiss listener routes the picked text by tag to
 * UnittypeSHZT, Unittypeselection or Unittypewosp. The business type (bus_type), report source
 * (JDSP) and picked address code (gxqy_Address_ID) are kept in fields so a rebuilt query carries
 * them forward. init must run before setjsonobject, which writes to labels that init looks up.
 */
package net.quarelin.hes.files.xc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.core.Query_Address;
import net.quarelin.hes.mainpage.Public_ControlToo.RecyclerView_LinearLayout.Paginglist_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.pop.util.Data;
import net.quarelin.hes.mainpage.Public_ControlToo.pop.util.PopItem;
import net.quarelin.hes.mainpage.Public_ControlToo.pop.util.PopupDownMenu;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协查档卡纪录（协查档卡审批）
 *
 * @ClassName: M11_InquiryAndApproval_Activity
 */
public class M11_InquiryAndApproval_Activity extends BaseActivity {
    /**
     * Paged list that sends whatever query is passed to Openrefresh and shows the results through
     * the adapter bound in onCreate.
     */
    private Paginglist_LinearLayout recyclerview_linearlayout;
    private Activity activity;
    /**
     * Request code for the address picker; its result replaces GUID in the query and reloads the
     * list.
     */
    private static final int REQUEST_FROM_ADDRESS = 1;
    /**
     * Also handed to the paged list's Initialization; onActivityResult treats it as a known code,
     * so a RESULT_OK return under it reloads the list.
     */
    private static final int REQUEST_FROM_DKGL = 2;
    private TextView tv__first, tv__Second, tv__Third, m11_inquiryandapproval_dizhits;
    /**
     * Replaced by a new instance on each initPop; the click handlers and onTouchEvent read
     * whichever is current, so it must be non-null before any tap, which init ensures.
     */
    private PopupDownMenu popupdownmenu_first;
    /**
     * Options for the three filter labels: itemList feeds tv__first, itemList2 feeds tv__Second,
     * itemList3 feeds tv__Third; itemList is refilled whenever the report source changes.
     */
    private List<PopItem> itemList = new ArrayList<>();
    private List<PopItem> itemList2 = new ArrayList<>();
    private List<PopItem> itemList3 = new ArrayList<>();
    /**
     * Popup content inflated once in init and reused, with firstListView, by every PopupDownMenu
     * built later.
     */
    private View view;
    /**
     * Current list query; Unittypeselection and address results add a key to it, the other filter
     * methods replace it wholesale.
     */
    private JSONObject jsonObject;
    private ListView firstListView;
    /**
     * Report source for layer "4": "01" for street reports, "02" for community reports; it chooses
     * which status options initFirstData loads and which branch UnittypeSHZT takes.
     */
    private String JDSP = "01";
    /**
     * Business-type code sent as BUS_TYPE; the empty string stands for all types.
     */
    private String bus_type = "";
    /**
     * Null until an address is picked; rebuilt queries fall back to Login.UserAddressCode whenever
     * Utility.isNotNull rejects it.
     */
    private String gxqy_Address_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m11_inquiryandapproval_activity);
        m11_inquiryandapproval_dizhits = findViewById(R.id.m11_inquiryandapproval_dizhits);
        // The address label starts with the name matching the user's layer "1" to "5"; any other
        // layer leaves the layout's own text.
        if("1".equals(Login.LAYER)){
            m11_inquiryandapproval_dizhits.setText(Login.GUID_SHENG_V);
        }else if ("2".equals(Login.LAYER)){
            m11_inquiryandapproval_dizhits.setText(Login.GUID_SHI_V);
        }else if ("3".equals(Login.LAYER)){
            m11_inquiryandapproval_dizhits.setText(Login.GUID_XIAN_V);
        }else if ("4".equals(Login.LAYER)){
            m11_inquiryandapproval_dizhits.setText(Login.GUID_XIANG_V);
        }else if ("5".equals(Login.LAYER)){
            m11_inquiryandapproval_dizhits.setText(Login.GUID_CUN_V);
        }
        TextView m11_inquiryandapproval_dizhixz = findViewById(R.id.m11_inquiryandapproval_dizhixz);
        m11_inquiryandapproval_dizhixz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("flag", "1");
                intent.setClass(M11_InquiryAndApproval_Activity.this, Query_Address.class);
                // The pick comes back in onActivityResult under REQUEST_FROM_ADDRESS.
                startActivityForResult(intent, REQUEST_FROM_ADDRESS);
            }
        });
        activity = this;
        initTitlebar(this, "协查档卡纪录", true);

        recyclerview_linearlayout = (Paginglist_LinearLayout) findViewById(R.id.m11_inquiryandapproval_activity_recyclerview_linearlayout);
        M11_InquiryAndApproval_Adapter m11_inquiryandapproval_adapter = new M11_InquiryAndApproval_Adapter(this, handler);
        m11_inquiryandapproval_adapter.setActivity(activity);
        // Binds the adapter to the endpoint path; nothing is loaded until Openrefresh is called.
        recyclerview_linearlayout.Initialization(m11_inquiryandapproval_adapter, "r1/mobile/bjddw/dkgl/patrolRecord", REQUEST_FROM_DKGL);
        // Must precede setjsonobject, which sets text on tv__first and tv__Third; they are null
        // until init finds them.
        init();
        //根据登录的级别加载响应的数据列表
        setjsonobject();
        // First load, using the layer-based query just built.
        recyclerview_linearlayout.Openrefresh(jsonObject);
    }

    private void init() {
        tv__first = findViewById(R.id.tv__first);
        tv__Second = findViewById(R.id.tv__Second);
        tv__Third = findViewById(R.id.tv__Third);
        tv__first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts as a toggle: a tap while the menu is open only closes it, and the dismiss
                // listener then applies any pick.
                if (popupdownmenu_first.popupWindow.isShowing()) {
                    popupdownmenu_first.popupWindow.dismiss();
                } else {
                    initPop(view, itemList, 1);
                }
            }
        });
        tv__Second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupdownmenu_first.popupWindow.isShowing()) {
                    popupdownmenu_first.popupWindow.dismiss();
                } else {
                    initPop(view, itemList2, 2);
                }
            }
        });
        tv__Third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupdownmenu_first.popupWindow.isShowing()) {
                    popupdownmenu_first.popupWindow.dismiss();
                } else {
                    initPop(view, itemList3, 3);
                }
            }
        });

        // itemList gets the status options for the current JDSP; itemList2 is filled by
        // initThirdData and itemList3 by initSecondData, so tv__Second shows the former and
        // tv__Third the latter.
        Data.initFirstData(itemList, JDSP);
        Data.initThirdData(itemList2);
        Data.initSecondData(itemList3);
        view = LayoutInflater.from(this).inflate(R.layout.popup_one_layout, null);
        firstListView = view
                .findViewById(R.id.pop_listview);
        // Built here so the click handlers and onTouchEvent can call isShowing before initPop has
        // run; it is not shown here.
        popupdownmenu_first = new PopupDownMenu(this, itemList2, -1, -2, view, null, firstListView);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two known request codes reach the refresh after the switch; any other code
        // returns early.
        switch (requestCode) {
            case REQUEST_FROM_ADDRESS:
                if (resultCode == RESULT_OK) {
                    // The picked code goes into the current query as GUID, so the address changes
                    // while other filter keys stay.
                    m11_inquiryandapproval_dizhits.setText(data.getStringExtra("address_detail"));
                    gxqy_Address_ID = data.getStringExtra("address_code");
                    try {
                        jsonObject.put("GUID",gxqy_Address_ID);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    recyclerview_linearlayout.Openrefresh(jsonObject);
                }
            // The address case has no break, so it falls into this case, leaves the switch, and
            // the RESULT_OK check below reloads the list once more.
            case REQUEST_FROM_DKGL:

                break;
            default:
                return;
        }
        // For REQUEST_FROM_DKGL, a RESULT_OK return reloads the list with the unchanged current
        // query.
        if (resultCode == RESULT_OK) {
            recyclerview_linearlayout.Openrefresh(jsonObject);
        }
    }

    /**
     * Builds a fresh query for the user's layer and sets the starting texts of tv__first and
     * tv__Third. Layer "4" starts on street reports (JDSP "01", JD_SHZT "0"), layer "3" on records
     * where this user is QXSHRID with QX_SHZT "2", layer "5" filters by ORGID only, and other
     * layers get only the common keys.
     */
    private JSONObject setjsonobject() {
        jsonObject = new JSONObject();
        try {
            switch (Login.LAYER) {
                case "5":
                    tv__Third.setText("管辖范围内的");
                    jsonObject.put("ORGID", Login.UserOrgId);
                    tv__first.setText("全部审批状态");
                    break;
                case "4":
                    JDSP = "01";
                    tv__Third.setText("街道上报的");
                    tv__first.setText("全部审批状态");
                    jsonObject.put("ORGID", Login.UserOrgId);
                    jsonObject.put("JD_SHZT", "0");
                    break;
                case "3":
                    tv__Third.setText("我的连点街道");
                    tv__first.setText("区县审批中");
                    jsonObject.put("QXSHRID", Login.UserId);
                    jsonObject.put("QX_SHZT", "2");
                    break;
                default:
                    tv__Third.setText("管辖范围内的");
                    tv__first.setText("全部审批状态");
                    break;
            }
            // Common keys every query carries; GUID starts as the user's own address code and
            // BUS_TYPE as empty, meaning all types.
            jsonObject.put("GUID", Login.UserAddressCode);
            jsonObject.put("LEVEL",Login.LAYER);
            jsonObject.put("BUS_TYPE","");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 更新筛选类型数据
     *
     * @param view
     * @param itemList
     */
    private void initPop(View view, List<PopItem> itemList, final int TAG) {
        // A new menu is built on each opening so it lists the options passed in, while the content
        // view and list view are the shared ones from init.
        popupdownmenu_first = new PopupDownMenu(this, itemList, -1, -2,
                this.view, null, firstListView);
        // Opens below the tapped label, offset 5 pixels down.
        popupdownmenu_first.popupWindow.showAsDropDown(view, 0, 5);
        popupdownmenu_first.popupWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        // A pick is applied only when results[3] and results[0] are both set;
                        // results[0] is the option text, shown on the label and passed to the
                        // matching filter method. Closing without a pick leaves label and query
                        // unchanged.
                        if (popupdownmenu_first.results[3] != null) {
                            if (popupdownmenu_first.results[0] != null) {
                                switch (TAG) {
                                    case 1:
                                        tv__first.setText(popupdownmenu_first.results[0]);
                                        UnittypeSHZT(popupdownmenu_first.results[0]);
                                        break;
                                    case 2:
                                        tv__Second.setText(popupdownmenu_first.results[0]);
                                        Unittypeselection(popupdownmenu_first.results[0]);
                                        break;
                                    case 3:
                                        tv__Third.setText(popupdownmenu_first.results[0]);
                                        Unittypewosp(popupdownmenu_first.results[0]);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        // Runs on every dismiss, picked or not, to clear the tapped label's
                        // selected state.
                        switch (TAG) {
                            case 1:
                                tv__first.setSelected(false);
                                break;
                            case 2:
                                tv__Second.setSelected(false);
                                break;
                            case 3:
                                tv__Third.setSelected(false);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * 业务分类
     *
     * @param busTypeName 业务分类
     */
    private void Unittypeselection(String busTypeName) {
        // Maps option text to a server code; for example "职业健康" gives "ZYJK". Text matching no
        // case leaves bus_type as it was, and the query is still resent.
        switch (busTypeName) {
            case "全部类型":
                bus_type = "";
                break;
            case "生活饮用水":
                bus_type = "SHYYS";
                break;
            case "传染病防治":
                bus_type = "CRB";
                break;
            case "计划生育":
                bus_type = "JHSY";
                break;
            case "餐饮具消毒":
                bus_type = "CYJ";
                break;
            case "职业健康":
                bus_type = "ZYJK";
                break;
            case "放射诊疗":
                bus_type = "FSZL";
                break;
            case "公共场所":
                bus_type = "GGCS";
                break;
            case "学校卫生":
                bus_type = "XX";
                break;
            case "医疗":
                bus_type = "YL";
                break;
            case "血液安全":
                bus_type = "XYAQ";
                break;
            case "消毒管理":
                bus_type = "XDCP";
                break;
        }
        try {
            // Edits the current query in place, so status, source and address keys already in it
            // are kept.
            jsonObject.put("BUS_TYPE", bus_type);
            recyclerview_linearlayout.Openrefresh(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报级别
     *
     * @param reportSource
     */
    private void Unittypewosp(String reportSource) {
        // Rebuilds the query from scratch when the source changes, so any status filter picked
        // earlier is dropped; bus_type and the picked address carry over.
        JSONObject newQuery = new JSONObject();
        try {
            switch (reportSource) {
                case "街道上报的":
                    // Street reports: JDSP "01" reloads tv__first's options with the street set
                    // and resets its label to "全部审批状态", matching a query of ORGID with JD_SHZT
                    // "0".
                    JDSP = "01";
                    Data.initFirstData(itemList, "01");
                    newQuery.put("ORGID", Login.UserOrgId);
                    newQuery.put("JD_SHZT", "0");
                    tv__first.setText("全部审批状态");
                    newQuery.put("BUS_TYPE", bus_type);
                    if(Utility.isNotNull(gxqy_Address_ID)){
                        newQuery.put("GUID",gxqy_Address_ID);
                    }else {
                        newQuery.put("GUID",Login.UserAddressCode);
                    }
                    newQuery.put("LEVEL",Login.LAYER);
                    jsonObject = newQuery;
                    recyclerview_linearlayout.Openrefresh(newQuery);
                    break;
                case "社区上报的":
                    // Community reports: JDSP "02" loads the community option set, and the query
                    // starts at JD_SHZT "2" with no ORGID, matching the label "街道审批中".
                    JDSP = "02";
                    Data.initFirstData(itemList, "02");
                    newQuery.put("JD_SHZT", "2");
                    tv__first.setText("街道审批中");
                    newQuery.put("BUS_TYPE", bus_type);
                    if(Utility.isNotNull(gxqy_Address_ID)){
                        newQuery.put("GUID",gxqy_Address_ID);
                    }else {
                        newQuery.put("GUID",Login.UserAddressCode);
                    }
                    newQuery.put("LEVEL",Login.LAYER);
                    jsonObject = newQuery;
                    recyclerview_linearlayout.Openrefresh(newQuery);
                    break;
                // Any other text leaves JDSP, jsonObject and the list as they were.
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 审核状态
     *
     * @param approvalState
     */
    private void UnittypeSHZT(String approvalState) {
        // Builds a new query from the user's layer and the picked status text, then adds BUS_TYPE,
        // GUID and LEVEL and replaces jsonObject. Across branches the codes follow the labels:
        // texts ending "审批中" send "2", "审批通过" send "1", "审批驳回" send "9".
        JSONObject newQuery = new JSONObject();
        try {
            switch (Login.LAYER) {
                case "5":
                    // This writes into the object that is about to be replaced at the end of the
                    // method. Only newQuery reaches the request.
                    jsonObject.put("ORGID", Login.UserOrgId);
                    // Layer "5" always sends ORGID; street-stage picks add JD_SHZT, and
                    // county-stage picks add QX_SHZT with JD_SHZT "1".
                    switch (approvalState) {
                        case "全部审批状态":
                            newQuery.put("ORGID", Login.UserOrgId);
                            break;
                        case "街道审批中":
                            newQuery.put("ORGID", Login.UserOrgId);
                            newQuery.put("JD_SHZT", "2");
                            break;
                        case "街道审批驳回":
                            newQuery.put("ORGID", Login.UserOrgId);
                            newQuery.put("JD_SHZT", "9");
                            break;
                        case "区县审批中":
                            newQuery.put("ORGID", Login.UserOrgId);
                            newQuery.put("JD_SHZT", "1");
                            newQuery.put("QX_SHZT", "2");
                            break;
                        case "区县审批通过":
                            newQuery.put("ORGID", Login.UserOrgId);
                            newQuery.put("JD_SHZT", "1");
                            newQuery.put("QX_SHZT", "1");
                            break;
                        case "区县审批驳回":
                            newQuery.put("ORGID", Login.UserOrgId);
                            newQuery.put("JD_SHZT", "1");
                            newQuery.put("QX_SHZT", "9");
                            break;
                        default:
                            break;
                    }
                    break;
                case "4":
                    // JDSP, set by Unittypewosp or setjsonobject, selects the option set. The
                    // street list ("01") always keeps ORGID and JD_SHZT "0" and varies only
                    // QX_SHZT.
                    if ("01".equals(JDSP))//判断街道返回是全部的还是社区列表
                    {
                        switch (approvalState) {
                            case "全部审批状态":
                                newQuery.put("ORGID", Login.UserOrgId);
                                newQuery.put("JD_SHZT", "0");
                                break;
                            case "区县审批中":
                                newQuery.put("ORGID", Login.UserOrgId);
                                newQuery.put("JD_SHZT", "0");
                                newQuery.put("QX_SHZT", "2");
                                break;
                            case "区县审批通过":
                                newQuery.put("ORGID", Login.UserOrgId);
                                newQuery.put("JD_SHZT", "0");
                                newQuery.put("QX_SHZT", "1");
                                break;
                            case "区县审批驳回":
                                newQuery.put("ORGID", Login.UserOrgId);
                                newQuery.put("JD_SHZT", "0");
                                newQuery.put("QX_SHZT", "9");
                                break;
                            default:
                                break;
                        }
                    } else if ("02".equals(JDSP)) {
                        // The community list ("02") sends no ORGID, and "全部审批状态" sends LEVEL_CX
                        // "5" instead of a status. For example "街道审批通过" yields JD_SHZT "1" plus
                        // BUS_TYPE, GUID and LEVEL "4".
                        switch (approvalState) {
                            case "全部审批状态":
                                newQuery.put("LEVEL_CX", "5");
                                break;
                            case "街道审批中":
                                newQuery.put("JD_SHZT", "2");
                                break;
                            case "街道审批通过":
                                newQuery.put("JD_SHZT", "1");
                                break;
                            case "街道审批驳回":
                                newQuery.put("JD_SHZT", "9");
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case "3":
                    // Layer "3" filters by this user as QXSHRID; text matching no case sends only
                    // the common keys added below.
                    switch (approvalState) {
                        case "区县审批中":
                            newQuery.put("QXSHRID", Login.UserId);
                            newQuery.put("QX_SHZT", "2");
                            break;
                        case "区县审批通过":
                            newQuery.put("QXSHRID", Login.UserId);
                            newQuery.put("QX_SHZT", "1");
                            break;
                        case "区县审批驳回":
                            newQuery.put("QXSHRID", Login.UserId);
                            newQuery.put("QX_SHZT", "9");
                            break;
                    }
                    break;
                default:
                    break;
            }
            // GUID uses the picked address when Utility.isNotNull accepts it, otherwise the user's
            // own address code.
            newQuery.put("BUS_TYPE", bus_type);
            if(Utility.isNotNull(gxqy_Address_ID)){
                newQuery.put("GUID",gxqy_Address_ID);
            }else {
                newQuery.put("GUID",Login.UserAddressCode);
            }
            newQuery.put("LEVEL",Login.LAYER);
            jsonObject = newQuery;
            recyclerview_linearlayout.Openrefresh(newQuery);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity, rather than being taken by a child view, close an open
        // menu when the finger lifts; returning true consumes every such event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (popupdownmenu_first.popupWindow.isShowing()) {
                popupdownmenu_first.popupWindow.dismiss();
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Sets RESULT_OK with an empty intent before finishing, so the caller gets an OK result on
        // every back press.
        this.setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
