/*
 * Lists units page by page from the unit-list endpoint, filtered by a name search box and three
 * drop-down filters: unit type, range, and business status. Every control changes the same
 * jsonCondition object and then asks the recycler view to refresh with it, so earlier choices stay
 * in effect unless a later choice overwrites or removes them. A row tap opens the details screen
 * for that row's ID. The title-bar button opens an add dialog that queries the server for an
 * existing unit with the entered name, and then either shows it for maintenance or launches the
 * creation screen for a result.
 */
package net.quarelin.hes.files.zyjk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.file.Activity_File_30_ZYWS_HN;
import net.quarelin.hes.inspection.zybfz.Zybfz_Details;
import net.quarelin.hes.inspection.zybfz.zybAddedDialog;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.publictool.appTitleBar;
import net.quarelin.publictool.filterbox.DropDownMenu;
import net.quarelin.publictool.filterbox.ScreenListView;
import net.quarelin.publictool.myrecyclerview.LinearLayoutShareRecyclerView;
import net.quarelin.publictool.service.OkhttpServices;

import org.json.JSONException;
import org.json.JSONObject;

public class Zybfz_PagingQuery extends BaseActivity {
    private LinearLayoutShareRecyclerView zyjkRclModels;
    /**
     * Request code for the creation screen started from the add dialog.
     */
    private static final int REQUEST_FROM_DWXX = 0x01;
    /**
     * Popup views in the same order as the tab titles handed to setDropDownMenu.
     */
    private List<View> popupViews = new ArrayList<>();
    /**
     * One condition object shared by all filters and the search button. It is assigned in onCreate
     * before any listener can fire.
     */
    private JSONObject jsonCondition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zybfz_pagingquery);
        EditText txt_BJDDW = (EditText)findViewById(R.id.txt_dwmc);
        DropDownMenu dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        //初始化窗口
        ScreenListView DWLX = new ScreenListView(this, dropDownMenu, getResources().getStringArray(R.array.zyb_dwlx_k));
        ScreenListView BJFW = new ScreenListView(this, dropDownMenu, getResources().getStringArray(R.array.filter_xzqh_jsxm));
        ScreenListView YYZT = new ScreenListView(this, dropDownMenu, getResources().getStringArray(R.array.filter_yyzt_k));
        popupViews.add(DWLX);
        popupViews.add(BJFW);
        popupViews.add(YYZT);
        DWLX.setOnItemClickListener((content, type) -> {    // 单位类型联动
            try {
                // The label index picks the value at the same position of zyb_dwlx_v, so the key
                // and value arrays must line up. A new pick replaces the previous DWLB.
                jsonCondition.put("DWLB",getResources().getStringArray(R.array.zyb_dwlx_v)[type]);
                zyjkRclModels.Openrefresh(jsonCondition);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        BJFW.setOnItemClickListener((content, type) ->{ //筛选条件过滤
            try {
                // Clearing these keys keeps only one range restriction active at a time. ZCDZGUID
                // is outside this cleanup and keeps its last value.
                jsonCondition.remove("USERID");
                jsonCondition.remove("GLJGCODE");
                jsonCondition.remove("JDSJ");
                // A code that matches none of the cases means the refresh runs with none of the
                // three cleared keys.
                switch (getResources().getStringArray(R.array.filter_xzqh_code)[type]){
                    case "01":               //我的调档
                        jsonCondition.put("USERID",Login.UserId);
                        break;
                    case "02":               //管理机构
                        jsonCondition.put("GLJGCODE", Login.GLJGCODE);
                        break;
                    case "03":               //今年调档
                        // The current year, as an int from the device calendar.
                        jsonCondition.put("JDSJ",Calendar.getInstance().get(Calendar.YEAR));
                        break;
                    case "04":               //全部属地
                        // Puts the login's address code back under ZCDZGUID.
                        jsonCondition.put("ZCDZGUID",Login.UserAddressCode);
                        break;
                }
                zyjkRclModels.Openrefresh(jsonCondition);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        YYZT.setOnItemClickListener((content, type) -> {    // 营业状态筛选条件
            try {
                // Label index to status value, paired by position with filter_yyzt_k.
                jsonCondition.put("YYZT",getResources().getStringArray(R.array.filter_yyzt_v)[type]);
                zyjkRclModels.Openrefresh(jsonCondition);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        //绑定窗口
        dropDownMenu.setDropDownMenu(Arrays.asList(getResources().getStringArray(R.array.filter_criteria_jsxm)), popupViews);
        zyjkRclModels = findViewById(R.id.zyjk_rcl_models);
        zyjkRclModels.setAPI("r1/mobile/getZybfzDwxxList?");
        zyfz_PagingQuery_All_Medical PagingQuery_All_Medical = new zyfz_PagingQuery_All_Medical(this);  //核心
        jsonCondition = new JSONObject();
        try {
            // Initial condition: the name box's current text and the user's address code.
            jsonCondition.put("BJDDW",txt_BJDDW.getText().toString());
            jsonCondition.put("ZCDZGUID",Login.UserAddressCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // From here on the recycler view loads pages using this adapter, the activity's handler
        // and jsonCondition.
        zyjkRclModels.Initialization(PagingQuery_All_Medical, handler, jsonCondition,true);
        PagingQuery_All_Medical.setOnItemClickListener((view, position, jsondata, message) -> {
            try {
                //跳转查看重点防范列表
                Intent details = new Intent(Zybfz_PagingQuery.this, Zybfz_Details.class);
                // If the row at position lacks an ID, the JSONException is printed and nothing
                // opens.
                details.putExtra("ID", jsondata.getJSONObject(position).getString("ID"));
                startActivity(details);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        //点击查询
        TextView btn_query = findViewById(R.id.btn_company_query);
        btn_query.setOnClickListener(view -> {
            try {
                // Updates only the name key before refreshing, so every active filter still
                // applies.
                jsonCondition.put("BJDDW",txt_BJDDW.getText().toString());
                zyjkRclModels.Openrefresh(jsonCondition);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        //新建
        appTitleBar appTitleBar = findViewById(R.id.app_title_bar);
        appTitleBar.setOnItemClickListener(homeButton -> {
            zybAddedDialog dialog = new zybAddedDialog(this);
            dialog.show();
            dialog.setHintText("请输入您需要新增的单位名称");
            // Opens the details screen for the ID that the dialog holds.
            dialog.setliebButton( view -> {     // 列表监听按钮
                dialog.dismiss();
                //跳转查看重点防范列表
                Intent details = new Intent(Zybfz_PagingQuery.this, Zybfz_Details.class);
                details.putExtra("ID", dialog.getId());
                startActivity(details);
            });
            dialog.setLeftButton("取消",view -> dialog.dismiss());        // 关闭窗口
            dialog.setRightButton("确定",view -> {        // 搜索
                dialog.getEditTextSearch();
                // A blank name is rejected locally and no request is made.
                if (!Utility.isNotNull(dialog.getEditTextSearch())){
                    dialog.setWarningTips("该单位名称不能为空！");
                }else {
                    JSONObject requestJson = new JSONObject();
                    try {
                        requestJson.put("BJDDW",dialog.getEditTextSearch());
                        requestJson.put("GLJGCODE", Login.GLJGCODE);
                        OkhttpServices okhttpServices = new OkhttpServices();
                        okhttpServices.setHandler(handler,this)
                                .formsuBmission_key(requestJson, "r1/mobile/isExistBjddwInServer?", jsonResponse-> handler.post(() -> {
                                    try {
                                        // A non-empty entity means the unit exists: a warning is
                                        // shown and the entity object goes to the dialog. If
                                        // entity is absent or not an object, the exception is
                                        // printed and the dialog stays open.
                                        if (Utility.isNotNull(jsonResponse.get("entity").toString())){
                                            dialog.setWarningTips("该单位名称，已存在。点击可直接维护");
                                            dialog.setWarningTips(jsonResponse.getJSONObject("entity"));
                                        }else {
                                            //跳转新建界面
                                            Intent ZYB_Added = new Intent(this, Activity_File_30_ZYWS_HN.class);
                                            ZYB_Added.putExtra("OperationType","000");
                                            // Started for a result with REQUEST_FROM_DWXX; the
                                            // dialog is dismissed only on this branch.
                                            startActivityForResult(ZYB_Added, REQUEST_FROM_DWXX);
                                            dialog.dismiss();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        });
    }
}
