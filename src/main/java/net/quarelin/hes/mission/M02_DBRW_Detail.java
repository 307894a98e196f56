/*
 * Shows one task's details from a JSON string passed in the SELECTED_INFO intent extra, filling
 * the title bar and a fixed set of text views in onCreate. RWZT codes become status labels,
 * BJDDWJJLXDM is translated through the jjlx_v and jjlx_k arrays, and RWZPUSERNAMES is split on ⊿
 * and rejoined with commas. On back navigation the activity returns the task's ID to its caller
 * under the rwid extra with RESULT_OK.
 */
package net.quarelin.hes.mission;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class M02_DBRW_Detail extends BaseActivity {

    private TextView dbrwzhxx_rwbh; // 任务编号
    private TextView dbrwzhxx_kssj; // 开始时间
    private TextView dbrwzhxx_fqr; // 发起人
    private TextView dbrwzhxx_fqjg; // 发起机关
    private TextView dbrwzhxx_cyry; //  参与人员
    private TextView dbrwzhxx_rwzt; // 任务状态
    private TextView dbrwzhxx_zysx; //  注意事项
    private TextView dbrwzhxx_dwmc; // 单位名称
    private TextView dbrwzhxx_zcxx; // 注册信息
    private TextView dbrwzhxx_dwdz; // 单位地址
    private TextView dbrwzhxx_xzqhdm; // 行政区划代码
    private TextView dbrwzhxx_zzjgdm; // 组织机构代码

    private TextView dbrwzhxx_jjlxdm; // 经济类型代码
    private TextView dbrwzhxx_fddbr; // 法定代表人
    private TextView dbrwzhxx_zjhm; // 证件号码

    /**
     * Parsed SELECTED_INFO object; every detail view reads from it.
     */
    private JSONObject ob;
    /**
     * Task ID copied from the JSON; onBackPressed sends it back. It stays null if parsing fails
     * before ID is read.
     */
    private String rwid;
    private String rwlx;
    private String XSSM;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m02_dbrw_detail);

        // The resource string is only a first title; TITLE from the JSON replaces it once parsing
        // gets that far.
        initTitlebar(M02_DBRW_Detail.this,this.getString(R.string.zfrwzhxx),false);

        dbrwzhxx_rwbh = (TextView)findViewById(R.id.dbrwzhxx_rwbh);
        dbrwzhxx_kssj = (TextView)findViewById(R.id.dbrwzhxx_kssj);
        dbrwzhxx_fqr = (TextView)findViewById(R.id.dbrwzhxx_fqr);
        dbrwzhxx_fqjg = (TextView)findViewById(R.id.dbrwzhxx_fqjg);
        dbrwzhxx_cyry  = (TextView)findViewById(R.id.dbrwzhxx_cyry);
        dbrwzhxx_rwzt = (TextView)findViewById(R.id.dbrwzhxx_rwzt);
        dbrwzhxx_zysx  = (TextView)findViewById(R.id.dbrwzhxx_zysx);
        dbrwzhxx_dwmc  = (TextView)findViewById(R.id.dbrwzhxx_dwmc);
        dbrwzhxx_zcxx  = (TextView)findViewById(R.id.dbrwzhxx_zcxx);
        dbrwzhxx_dwdz  = (TextView)findViewById(R.id.dbrwzhxx_dwdz);
        dbrwzhxx_xzqhdm  = (TextView)findViewById(R.id.dbrwzhxx_xzqhdm);
        dbrwzhxx_zzjgdm = (TextView)findViewById(R.id.dbrwzhxx_zzjgdm);

        dbrwzhxx_jjlxdm = (TextView)findViewById(R.id.dbrwzhxx_jjlxdm);
        dbrwzhxx_fddbr  = (TextView)findViewById(R.id.dbrwzhxx_fddbr);
        dbrwzhxx_zjhm  = (TextView)findViewById(R.id.dbrwzhxx_zjhm);

        rwlx = getIntent().getStringExtra("rwlx");
        // One try covers every field, so the first missing key stops filling the views that follow
        // it, and those keep their layout text.
        try {
            ob = new JSONObject(getIntent().getStringExtra("SELECTED_INFO"));
            M00_Bar_Title.setText(ob.getString("TITLE"));
            // Because rwid is set right after TITLE, a missing key in any later field still leaves
            // it available to onBackPressed.
            rwid = ob.getString("ID").toString();
            dbrwzhxx_rwbh.setText(ob.getString("ID"));
            dbrwzhxx_kssj.setText(ob.getString("KSSJ"));
            dbrwzhxx_fqr.setText(ob.getString("USERFULLNAME"));
            dbrwzhxx_fqjg.setText(ob.getString("ORGNAME"));
            dbrwzhxx_zysx.setText(ob.getString("CONTENT"));
            dbrwzhxx_dwmc.setText(ob.getString("BJDDW"));
            dbrwzhxx_zcxx.setText(ob.getString("ZCDZ"));
            dbrwzhxx_dwdz.setText(ob.getString("DZ"));
            dbrwzhxx_xzqhdm.setText(ob.getString("XZQHDM"));
            dbrwzhxx_zzjgdm.setText(ob.getString("BJDDWZZJGDM"));

            dbrwzhxx_fddbr.setText(ob.getString("FDDBR"));
            // RWZT values "0" to "4" each select their own label. Any other value, such as "5",
            // falls through to the final label 任务完成.
            if ("0".equals(ob.getString("RWZT").toString())) {
                dbrwzhxx_rwzt.setText("异常任务");
            } else if ("1".equals(ob.getString("RWZT").toString())) {
                dbrwzhxx_rwzt.setText("进行中");
            } else if ("2".equals(ob.getString("RWZT").toString())) {
                dbrwzhxx_rwzt.setText("超时未完成");
            } else if ("3".equals(ob.getString("RWZT").toString())) {
                dbrwzhxx_rwzt.setText("超时完成");
            } else if ("4".equals(ob.getString("RWZT").toString())) {
                dbrwzhxx_rwzt.setText("被终止任务");
            } else {
                dbrwzhxx_rwzt.setText("任务完成");
            }
            dbrwzhxx_zjhm.setText(ob.getString("ZJHM"));

            // The position found for BJDDWJJLXDM in jjlx_v is passed to SearchStringArrayValue on
            // jjlx_k to get the text shown.
            dbrwzhxx_jjlxdm.setText(Utility.SearchStringArrayValue(R.array.jjlx_k, Utility.SearchStringArrayIndexWithValue(R.array.jjlx_v, ob.getString("BJDDWJJLXDM").toString())));

            // Example: "A⊿B⊿C" splits into three names and builds "A,B,C,". The substring then
            // drops the trailing comma, leaving "A,B,C".
            String[] names = ob.getString("RWZPUSERNAMES").toString().split("⊿");
            StringBuffer joinedNames = new StringBuffer();
            for (int i = 0; i < names.length; i++) {
                joinedNames.append(names[i]);
                joinedNames.append(",");
            }
            dbrwzhxx_cyry.setText(joinedNames.toString().substring(0 ,joinedNames.length() - 1));



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * setResult is called before super.onBackPressed so that the result is in place when the
     * default back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("rwid" ,rwid);

        setResult(RESULT_OK, intent );
        super.onBackPressed();
    }
}
