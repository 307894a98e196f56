/*
 * Lists units from getZybfzDwxxList with a name search and four filter menus, and offers a way to
 * add a unit. A single jsonCondition holds every query key. Each filter handler and the search
 * button write their own key into it and ask the list to refresh with it, so choices from
 * different menus add up. Tapping a row opens Zybfz_Details with that row's ID. The title-bar
 * action opens a dialog that checks a typed name with isExistBjddwInServer. If a matching entity
 * comes back, the dialog shows it; otherwise the editor opens in "000" mode for a result.
 */
package net.quarelin.hes.inspection.zybfz;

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
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.publictool.appTitleBar;
import net.quarelin.publictool.filterbox.DropDownMenu;
import net.quarelin.publictool.filterbox.ScreenListView;
import net.quarelin.publictool.myrecyclerview.LinearLayoutShareRecyclerView;
import net.quarelin.publictool.service.OkhttpServices;

import org.json.JSONException;
import org.json.JSONObject;

public class Zybfz_QUERY extends BaseActivity {
    //查询条件
    private JSONObject jsonCondition;
    //刷新列表
    private LinearLayoutShareRecyclerView zyjkRclModels;
    //筛选条件
    private List<View> popupViews = new ArrayList<>();
    /**
     * Request code used when the editor is started for a new unit from the add dialog.
     */
    private final static int REQUEST_FROM_DWXX = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zybfz_query);
        final EditText txt_dwmc=(EditText)findViewById(R.id.txt_dwmc);
        final DropDownMenu dropDownMenu=(DropDownMenu)findViewById(R.id.dropDownMenu);
        //  筛选条件项目
        final ScreenListView sp_shhy = new ScreenListView(this, dropDownMenu, getResources().getStringArray(R.array.filter_sshy_k));
        final ScreenListView sp_dwgm = new ScreenListView(this, dropDownMenu, getResources().getStringArray(R.array.filter_zyws_dwgm_k));
        final ScreenListView sp_xzqh = new ScreenListView(this, dropDownMenu, getResources().getStringArray(R.array.filter_xzqh_jsxm));
        final ScreenListView sp_yyzt = new ScreenListView(this, dropDownMenu, getResources().getStringArray(R.array.filter_yyzt_k));
        //筛选项目
        popupViews.add(sp_shhy);
        popupViews.add(sp_dwgm);
        popupViews.add(sp_xzqh);
        popupViews.add(sp_yyzt);

        //点击事件
        sp_shhy.setOnItemClickListener((view, position) -> {
            try {
                // Overwrites any earlier DWLB; this menu never removes the key, so some value
                // always stays once one is chosen.
                jsonCondition.put("DWLB",getResources().getStringArray(R.array.filter_sshy_v)[position]);
                zyjkRclModels.Openrefresh(jsonCondition);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        sp_dwgm.setOnItemClickListener((view, position) -> {
            try {
                jsonCondition.put("YRDWGM",getResources().getStringArray(R.array.filter_zyws_dwgm_v)[position]);
                zyjkRclModels.Openrefresh(jsonCondition);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        // Filter choices exclude each other: any earlier USERID, GLJGCODE, JDSJ or ZCDZGUID key is
        // cleared before the new one is set.
        sp_xzqh.setOnItemClickListener((view, position) -> {
            try {
                // A code other than "01" to "04" leaves all four keys removed, so the list
                // refreshes with no scope key at all.
                String xzqhcode=getResources().getStringArray(R.array.filter_xzqh_code)[position];
                // ZCDZGUID is cleared too, including the default set in onCreate.
                jsonCondition.remove("ZCDZGUID");
                jsonCondition.remove("USERID");
                jsonCondition.remove("GLJGCODE");
                jsonCondition.remove("JDSJ");
                switch (xzqhcode) {
                  case "01":
                      jsonCondition.put("USERID",Login.UserId);
                      break;
                 case "02":
                     jsonCondition.put("GLJGCODE",Login.GLJGCODE);
                     break;
                 case "03":
                     // Stored as the current calendar year as an int, not a string.
                     jsonCondition.put("JDSJ",Calendar.getInstance().get(Calendar.YEAR));
                     break;
                 case "04":
                     jsonCondition.put("ZCDZGUID",Login.UserAddressCode);
                     break;
                }
                zyjkRclModels.Openrefresh(jsonCondition);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        sp_yyzt.setOnItemClickListener((view, position) -> {
            try {
                jsonCondition.put("YYZT",getResources().getStringArray(R.array.filter_yyzt_v)[position]);
                zyjkRclModels.Openrefresh(jsonCondition);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        //设置下拉弹出框
        dropDownMenu.setDropDownMenu(Arrays.asList(getResources().getStringArray(R.array.filter_criteria_jsxm)), popupViews);
        //刷新对象
        zyjkRclModels=(LinearLayoutShareRecyclerView)findViewById(R.id.zyjk_rcl_models);
        // The endpoint is set before Initialization so the first load already uses it.
        zyjkRclModels.setAPI("r1/mobile/getZybfzDwxxList?");
        zyfzAllMedical zyfzAllMedical=new zyfzAllMedical(this);
        //设置搜索条件
        jsonCondition=new JSONObject();
        try {
            jsonCondition.put("BJDDW",txt_dwmc.getText().toString());
            jsonCondition.put("ZCDZGUID",Login.UserAddressCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        zyjkRclModels.Initialization(zyfzAllMedical,handler,jsonCondition,true);
        // medicalArray holds the loaded rows, and position picks one; its "ID" becomes the extra
        // that Zybfz_Details reads.
        zyfzAllMedical.setOnItemClickListener((view, position,medicalArray,SelectedList)-> {
             try {
                 Intent intent=new Intent(this,Zybfz_Details.class);
                 intent.putExtra("ID",medicalArray.getJSONObject(position).getString("ID"));
                 startActivity(intent);
             } catch (JSONException e) {
                 e.printStackTrace();
             }
        });

        //搜索
        TextView btn_search=(TextView)findViewById(R.id.btn_company_query);
        btn_search.setOnClickListener((v)->{
            try {
                // Only the name is refreshed here; filter keys chosen earlier stay in
                // jsonCondition.
                jsonCondition.put("BJDDW",txt_dwmc.getText().toString());
                zyjkRclModels.Openrefresh(jsonCondition);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        //新增
        appTitleBar appTitleBar =(appTitleBar)findViewById(R.id.app_title_bar);

        appTitleBar.setOnItemClickListener((view)->{
            zybAddedDialog dialog=new zybAddedDialog(this);
            dialog.show();
            dialog.setHintText("请输入您需要新增的单位名称");
            // Dismisses the dialog and opens Zybfz_Details with the ID held by the dialog.
            dialog.setliebButton((v)-> {
                dialog.dismiss();
                Intent intent=new Intent(this,Zybfz_Details.class);
                intent.putExtra("ID",dialog.getId());
                startActivity(intent);
            });
            dialog.setLeftButton("取消",(v)->{
                dialog.dismiss();
            });

            dialog.setRightButton("确定",(v)->{
                dialog.getEditTextSearch();
                // An empty name shows a warning and returns, keeping the dialog open for another
                // try.
                if (!Utility.isNotNull(dialog.getEditTextSearch())){
                    dialog.setWarningTips("该单位名称不能为空！");
                    return;
                }
                try {
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("BJDDW",dialog.getEditTextSearch());
                    // The existence check is scoped to the user's GLJGCODE as well as the name.
                    jsonObject.put("GLJGCODE",Login.GLJGCODE);
                    new OkhttpServices().setHandler(handler,this).formsuBmission_key(jsonObject, "r1/mobile/isExistBjddwInServer?", (JSONObject jsonResponse)-> {
                        handler.post(()-> {
                            try {
                                // get("entity") throws if the key is absent, which ends in the
                                // catch with the dialog left open. When Utility.isNotNull accepts
                                // the entity's string form, the unit is treated as existing.
                                if (Utility.isNotNull(jsonResponse.get("entity").toString())){
                                    dialog.setWarningTips("该单位名称，已存在。点击可直接维护");
                                    // Hands the entity object itself to the dialog after the text
                                    // warning.
                                    dialog.setWarningTips(jsonResponse.getJSONObject("entity"));
                                }else{
                                    // No match: the editor opens with OperationType "000" under
                                    // REQUEST_FROM_DWXX, and the dialog is dismissed only on this
                                    // path.
                                    Intent intent=new Intent(this,Activity_File_30_ZYWS_HN.class);
                                    intent.putExtra("OperationType","000");
                                    startActivityForResult(intent,REQUEST_FROM_DWXX);
                                    dialog.dismiss();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        });
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            });
        });
    }
}
