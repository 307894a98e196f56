/*
 * Builds the home screen as two grids of shortcuts, a document grid and a supervision grid. Their
 * icons, labels and click targets are chosen from Login.LAYER and, for layers other than "4" and
 * "5", from the ISADMIN field of Login.User_JSONObject. onCreateView inflates the layout, picks a
 * parallel icon/label array pair for each grid, and installs click listeners that turn a grid
 * position back into an activity. Each listener repeats the same layer test, so array order and
 * case numbers must be kept in step. A toolbar scan action starts a ZXing scan whose result
 * returns to onActivityResult, which opens a record screen with the scanned text as BJDDWID.
 */
package net.quarelin.hes.mainpage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.quarelin.component.BaseFragment;
import net.quarelin.hes.Login;
import net.quarelin.hes.OnlineMtor.OnlineMtor;
import net.quarelin.hes.R;
import net.quarelin.hes.cases.M15_AJGL_QUERY;
import net.quarelin.hes.eliminateTheEvil.M18_SHCE_QUERY;
import net.quarelin.hes.epidemicControl.M17_YQBG_QUERY;
import net.quarelin.hes.files.M01_DKGL_QUERY;
import net.quarelin.hes.files.M01_DKGL_QUERY_JDWFG;
import net.quarelin.hes.files.gr.M13_Paging_Query_Personal_Activity;
import net.quarelin.hes.files.xc.M11_InquiryAndApproval_Activity;
import net.quarelin.hes.files.yhyd.M08_DACX_YHYD;
import net.quarelin.hes.inspection.zybfz.Zybfz_QUERY;
import net.quarelin.hes.mainpage.utils.MyGridView;
import net.quarelin.hes.mainpage.utils.MyGridViewAdapter;
import net.quarelin.hes.mission.M02_RCJD;
import net.quarelin.hes.patrol.M14_XCSP_Activity;
import net.quarelin.hes.randomProcess.M03_SSJRW;
import net.quarelin.hes.statisticalchart.echartHomeActivity;
import net.quarelin.hes.ui.activity.PatrolSuperviseActivity;
import net.quarelin.hes.ui.activity.UnitManageQueryActivity;
import net.quarelin.hes.unlicensed.M12_WZDW_QUERY;
import net.quarelin.hes.unlicensed.M12_WZXY_QUERY;

import org.json.JSONException;

public class Fragment_Home extends BaseFragment {
    private View view;
    private CollapsingToolbarLayout mCollapsingtoolbar;

    /**
     * Labels for the non-admin document grid, paired by index with imgs_dk.
     */
    private String[] strs_dk = {"档卡采集", "统计报表", "巡查档卡", "一户一档", "个人档案"};
    /**
     * Filled by resource-name lookup in onCreateView, so it is null until the view is created; any
     * adapter using it must be built after that assignment.
     */
    private int[] imgs_dk;

    /**
     * Admin variant of the document grid: index 1 shows 扫黑除恶 instead of 统计报表, and the click
     * handler for position 1 picks M18_SHCE_QUERY for admins to match.
     */
    private String[] strs_dk_gly = {"档卡采集", "扫黑除恶", "巡查档卡", "一户一档", "个人档案"};
    private int[] imgs_dk_gly = {R.drawable.ic_home_dk, R.drawable.ic_home_jgtj, R.drawable.ic_home_dwdk, R.drawable.ic_home_yhyd, R.drawable.ic_home_grdagl};

    /**
     * Supervision grid for every layer except "4" and "5": index i of imgs_jd goes with index i of
     * strs_jd, and the supervision click handler's cases 0 to 7 follow the same order.
     */
    private int[] imgs_jd = {R.drawable.ic_home_xjrcjd, R.drawable.ic_home_ywcjd, R.drawable.ic_home_gjssj, R.drawable.ic_home_dbgg, R.drawable.ic_home_wzxydk, R.drawable.ic_home_wezdk, R.drawable.ic_home_xcqk, R.drawable.ic_home_ybaj};
    private String[] strs_jd = {"日常监督", "已完成检查", "国双随机", "日常巡查", "无证行医", "无证单位", "监督未覆盖", "案件管理"};

    /**
     * Layer "4" arrays; each int array lines up index for index with the String array next to it,
     * and MyGridViewAdapter receives them as a pair.
     */
    private int[] imgs_dk_jd = {R.drawable.ic_home_dk, R.drawable.ic_home_yqbs, R.drawable.ic_home_dwdk, R.drawable.ic_home_yhyd};
    private String[] strs_dk_jd = {"档卡采集", "疫情报送", "巡查档卡", "一户一档"};

    private int[] imgs_jd_jd = {R.drawable.ic_home_xjrcjd, R.drawable.ic_home_dbgg, R.drawable.ic_home_ybaj};
    private String[] strs_jd_jd = {"日常监督", "待办任务", "一案一卷"};

    /**
     * Layer "5" arrays, paired the same way; position 1 of this document grid opens the OnlineMtor
     * screen instead of the epidemic report screen used by layer "4".
     */
    private int[] imgs_dk_sq = {R.drawable.ic_home_dk, R.drawable.ic_home_zhaj, R.drawable.ic_home_xcqk, R.drawable.ic_home_yhyd};
    private String[] strs_dk_sq = {"档卡采集", "在线检测", "巡查档卡", "一户一档"};

    private int[] imgs_jd_sq = {R.drawable.ic_home_xjrcjd, R.drawable.ic_home_xcqk, R.drawable.ic_home_ybaj};
    private String[] strs_jd_sq = {"日常监督", "巡查情况", "一案一卷"};

    /**
     * Shown by openPopWindow, so it must be assigned before that method is called.
     */
    private PopupWindow popupWindow;
    /**
     * Consumed together by getAdapter, which loops over images.length and indexes names with the
     * same counter, so both arrays must keep the same length (4 each here).
     */
    private int[] images = {R.mipmap.dkcj, R.mipmap.zxjc, R.mipmap.xcdk, R.mipmap.yhyd};
    private String[] names = {"已完成检查", "未监督单位", "巡查审批", "督办任务"};

    public Fragment_Home() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // getIdentifier resolves drawable ids by name at runtime and returns 0 for an unknown
        // name. These are the same five resources imgs_dk_gly references directly, in the same
        // order.
        int dk = getResources().getIdentifier("ic_home_dk", "drawable", getActivity().getPackageName());
        int jg = getResources().getIdentifier("ic_home_jgtj", "drawable", getActivity().getPackageName());
        int dw = getResources().getIdentifier("ic_home_dwdk", "drawable", getActivity().getPackageName());
        int yh = getResources().getIdentifier("ic_home_yhyd", "drawable", getActivity().getPackageName());
        int gr = getResources().getIdentifier("ic_home_grdagl", "drawable", getActivity().getPackageName());
        // Order must match strs_dk: 档卡采集, 统计报表, 巡查档卡, 一户一档, 个人档案.
        imgs_dk = new int[]{dk, jg, dw, yh, gr};
        MyGridView dk_gridView = (MyGridView) view.findViewById(R.id.dk_gridview);
        MyGridView jd_gridView = (MyGridView) view.findViewById(R.id.jd_gridview);
        mCollapsingtoolbar = (CollapsingToolbarLayout) view.findViewById(R.id.collapsingtoolbar);
        ImageView mImg = (ImageView) view.findViewById(R.id.img);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // 扫一扫：扫到的单位编号由 onActivityResult 打开一户一档
        toolbar.getMenu().add("扫码").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The scan entry is the only item added to this menu, so every menu click starts a scan
        // without checking which item was tapped.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // IntentIntegrator is built on the activity, but its startActivityForResult is
                // overridden to call the fragment's method. That routes the scan result to this
                // fragment's onActivityResult below, not only to the host activity.
                new IntentIntegrator(getActivity()) {
                    @Override
                    protected void startActivityForResult(Intent intent, int code) {
                        Fragment_Home.this.startActivityForResult(intent, code);
                    }
                }.initiateScan();
                return true;
            }
        });
        mCollapsingtoolbar.setCollapsedTitleTextColor(Color.WHITE);
        mCollapsingtoolbar.setExpandedTitleColor(Color.WHITE);
        mImg.setImageResource(R.mipmap.bannersy);
        // Tapping the banner opens Zybfz_QUERY with DKCJ set to "1", whatever the login layer.
        mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Zybfz_QUERY.class);
                intent.putExtra("DKCJ", "1");
                startActivity(intent);
            }
        });
        // Layers "4" and "5" get their own short sets. Every other value, including "2", uses
        // strs_dk or strs_dk_gly depending on whether ISADMIN is exactly "NO", plus the 8-entry
        // supervision set. For example, LAYER "3" with ISADMIN "YES" shows 扫黑除恶 at document
        // position 1.
        try {
            if ("4".equals(Login.LAYER)) {
                dk_gridView.setAdapter(new MyGridViewAdapter(getActivity(), imgs_dk_jd, strs_dk_jd));
                jd_gridView.setAdapter(new MyGridViewAdapter(getActivity(), imgs_jd_jd, strs_jd_jd));
            } else if ("5".equals(Login.LAYER)) {
                dk_gridView.setAdapter(new MyGridViewAdapter(getActivity(), imgs_dk_sq, strs_dk_sq));
                jd_gridView.setAdapter(new MyGridViewAdapter(getActivity(), imgs_jd_sq, strs_jd_sq));
            } else if ("2".equals(Login.LAYER)) {
                if ("NO".equals(Login.User_JSONObject.getString("ISADMIN"))) {
                    dk_gridView.setAdapter(new MyGridViewAdapter(getActivity(), imgs_dk, strs_dk));
                } else {
                    dk_gridView.setAdapter(new MyGridViewAdapter(getActivity(), imgs_dk_gly, strs_dk_gly));
                }
                jd_gridView.setAdapter(new MyGridViewAdapter(getActivity(), imgs_jd, strs_jd));
            } else {
                if ("NO".equals(Login.User_JSONObject.getString("ISADMIN"))) {
                    dk_gridView.setAdapter(new MyGridViewAdapter(getActivity(), imgs_dk, strs_dk));
                } else {
                    dk_gridView.setAdapter(new MyGridViewAdapter(getActivity(), imgs_dk_gly, strs_dk_gly));
                }
                jd_gridView.setAdapter(new MyGridViewAdapter(getActivity(), imgs_jd, strs_jd));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Maps document-grid positions to activities. The layer checks repeat the adapter choice
        // so a position opens the screen for the label shown; layer "2" and all unlisted layers
        // share the last branch.
        dk_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("4".equals(Login.LAYER)) {
                    switch (position) {
                        case 0://档卡采集
                            Intent intent0 = new Intent(getContext(), PatrolSuperviseActivity.class);
                            intent0.putExtra("DKCJ", "1");
                            startActivity(intent0);
                            break;
                        case 1://疫情报送
                            Intent intent1 = new Intent(getContext(), M17_YQBG_QUERY.class);
                            startActivity(intent1);
                            break;
                        case 2://巡查档卡
                            Intent intent2 = new Intent(getContext(), M11_InquiryAndApproval_Activity.class);
                            intent2.putExtra("DKCJ", "1");
                            startActivity(intent2);
                            break;
                        case 3://一户一档
                            // The same M01_DKGL_QUERY screen is opened with DKCJ "2" for 一户一档 and
                            // with "1" elsewhere; that extra is the only difference between those
                            // entries.
                            Intent intent3 = new Intent(getContext(), M01_DKGL_QUERY.class);
                            intent3.putExtra("DKCJ", "2");
                            startActivity(intent3);
                            break;
                        default:
                            break;
                    }
                }
                else if ("5".equals(Login.LAYER)) {
                    switch (position) {
                        case 0://档卡采集
                            Intent intent0 = new Intent(getContext(), M01_DKGL_QUERY.class);
                            intent0.putExtra("DKCJ", "1");
                            startActivity(intent0);
                            break;
                        case 1://在线检测
                            Intent intent1 = new Intent(getContext(), OnlineMtor.class);
                            startActivity(intent1);
                            break;
                        case 2://巡查档卡
                            Intent intent2 = new Intent(getContext(), M11_InquiryAndApproval_Activity.class);
                            intent2.putExtra("DKCJ", "1");
                            startActivity(intent2);
                            break;
                        case 3://一户一档
                            Intent intent3 = new Intent(getContext(), M01_DKGL_QUERY.class);
                            intent3.putExtra("DKCJ", "2");
                            startActivity(intent3);
                            break;
                        default:
                            break;
                    }
                }
                else {
                    switch (position) {
                        case 0://档卡采集
                            Intent intent0 = new Intent(getContext(), UnitManageQueryActivity.class);
                            intent0.putExtra("DKCJ", "1");
                            startActivity(intent0);
                            break;
                        case 1://统计报表
                            // Position 1 is 统计报表 for non-admins and 扫黑除恶 for admins, so the target
                            // is decided again with the same "NO" test used when the adapter was
                            // built. A JSONException here only logs and opens nothing.
                            try {
                                if ("NO".equals(Login.User_JSONObject.getString("ISADMIN"))) {
                                    Intent intent1 = new Intent(getContext(), echartHomeActivity.class);
                                    startActivity(intent1);
                                } else {
                                    Intent intent1 = new Intent(getContext(), M18_SHCE_QUERY.class);
                                    startActivity(intent1);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 2://巡查档卡
                            Intent intent2 = new Intent(getContext(), M11_InquiryAndApproval_Activity.class);
                            intent2.putExtra("DKCJ", "1");
                            startActivity(intent2);
                            break;
                        case 3://一户一档
                            Intent intent3 = new Intent(getContext(), M01_DKGL_QUERY.class);
                            intent3.putExtra("DKCJ", "2");
                            startActivity(intent3);
                            break;
                        case 4://个人档案
                            Intent intent4 = new Intent(getContext(), M13_Paging_Query_Personal_Activity.class);
                            startActivity(intent4);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // Maps supervision-grid positions to activities; the cases follow strs_jd_jd, strs_jd_sq
        // or strs_jd, chosen by the same layer test.
        jd_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("4".equals(Login.LAYER)) {
                    switch (position) {
                        case 0://日常监督
                            Intent intent0 = new Intent(getContext(), M01_DKGL_QUERY.class);
                            intent0.putExtra("DKCJ", "1");
                            startActivity(intent0);
                            break;
                        case 1://待办任务
                            Intent intent1 = new Intent(getContext(), M14_XCSP_Activity.class);
                            startActivity(intent1);
                            break;
                        default:
                            break;
                    }
                } else if ("5".equals(Login.LAYER)) {
                    switch (position) {
                        case 0://日常监督
                            Intent intent0 = new Intent(getContext(), M01_DKGL_QUERY.class);
                            intent0.putExtra("DKCJ", "1");
                            startActivity(intent0);
                            break;
                        case 1://巡查情况
                            Intent intent1 = new Intent(getContext(), M14_XCSP_Activity.class);
                            startActivity(intent1);
                            break;
                        default:
                            break;
                    }
                } else {
                    // The fallback branch matches the 8-entry strs_jd. Case labels follow that
                    // array's order, and case 6 carries RWLX "JDWFG" to M01_DKGL_QUERY_JDWFG as a
                    // filter.
                    switch (position) {
                        case 0://日常监督
                            try {
                                // The class is looked up by its fully qualified name through
                                // reflection rather than a class literal. If it cannot be found,
                                // the tap only prints the stack trace.
                                Class clazz = Class.forName("net.quarelin.hes.files.M01_DKGL_QUERY");
                                Intent intent0 = new Intent(getActivity(), clazz);
                                intent0.putExtra("DKCJ", "1");
                                startActivity(intent0);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 1://已完成检查
                            // Passes RWLX "YWCRW" so M02_RCJD is opened for the 已完成检查 entry.
                            Intent intent1 = new Intent(getContext(), M02_RCJD.class);
                            intent1.putExtra("RWLX", "YWCRW");
                            startActivity(intent1);
                            break;
                        case 2://国双随机
                            Intent intent2 = new Intent(getContext(), M03_SSJRW.class);
                            startActivity(intent2);
                            break;
                        case 3://日常巡查
                            Intent intent3 = new Intent(getContext(), M14_XCSP_Activity.class);
                            startActivity(intent3);
                            break;
                        case 4://无证行医
                            Intent intent4 = new Intent(getContext(), M12_WZXY_QUERY.class);
                            startActivity(intent4);
                            break;
                        case 5://无证单位
                            Intent intent8 = new Intent(getContext(), M12_WZDW_QUERY.class);
                            startActivity(intent8);
                            break;
                        case 6://监督未覆盖单位
                            Intent intent9 = new Intent(getContext(), M01_DKGL_QUERY_JDWFG.class);
                            intent9.putExtra("RWLX", "JDWFG");
                            intent9.putExtra("DKCJ", "1");
                            startActivity(intent9);
                            break;
                        case 7://案件管理
                            Intent intent7 = new Intent(getContext(), M15_AJGL_QUERY.class);
                            startActivity(intent7);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        return view;
    }

    /**
     * Builds one map per entry and binds key "image" to R.id.imageView and key "name" to
     * R.id.textView in grid_item. With the 4 images and names defined above it yields 4 cells,
     * such as dkcj with 已完成检查 first.
     */
    private ListAdapter getAdapter() {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < images.length; i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("image", images[i]);
            item.put("name", names[i]);
            items.add(item);
        }
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), items, R.layout.grid_item,
                new String[]{"image", "name"}, new int[]{R.id.imageView, R.id.textView});
        return adapter;
    }

    /**
     * Anchors popupWindow at the bottom of the root view saved by onCreateView, so it needs both
     * the view to exist and the popup to be assigned.
     */
    public void openPopWindow(View view) {
        popupWindow.showAtLocation(this.view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * ZXing parses the result first; a non-null IntentResult means this was its scan request. Null
     * contents mean the scan was cancelled, so a toast is shown. Otherwise the scanned text goes
     * to M08_DACX_YHYD as BJDDWID. Any other request falls through to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (result != null) {
            if (result.getContents() == null) {
                Toast.makeText(getContext(), "取消扫描", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(getContext(), M08_DACX_YHYD.class);
                intent.putExtra("BJDDWID", result.getContents());
                startActivity(intent);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
