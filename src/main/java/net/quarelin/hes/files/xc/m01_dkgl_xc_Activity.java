/*
 * Shows an approval screen for one filed record and sends the decision back through
 * Public_Report_Dkgl. onCreate picks a form layout by TypeNumber, fills it from intent extras
 * according to Sourcetype and the approval level, and places two fragments under it: unit
 * information and approval result. Both buttons store a mode in OperationalMode and then call
 * DistinguishingSources, which validates the forms and reports the JSON built by reportedData.
 * displayallkinds must run before anything touches m01_dkgl_linearlayout, since every later step
 * calls methods on that layout.
 */
package net.quarelin.hes.files.xc;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;
import net.quarelin.hes.files.t00.M01_Dwxx_Fragment;
import net.quarelin.hes.files.t00.M01_dkgl_gljg_Fragment;
import net.quarelin.hes.files.t00.Paternal_LinearLayout;
import net.quarelin.hes.files.t00.Public_Report_Dkgl;
import net.quarelin.hes.files.t07.m01_dkgl_ggcs_LinearLayout;
import net.quarelin.hes.files.t10.m01_dkgl_shyys_LinearLayout;
import net.quarelin.hes.files.t15.m01_dkgl_xxws_LinearLayout;
import net.quarelin.hes.files.t18.m01_dkgl_xdglws_LinearLayout;
import net.quarelin.hes.files.t21.m01_dkgl_cyjjzxd_LinearLayout;
import net.quarelin.hes.files.t24.m01_dkgl_crbfzws_LinearLayout;
import net.quarelin.hes.files.t27.m01_dkgl_fszl_LinearLayout;
import net.quarelin.hes.files.t30.m01_dkgl_zybfsws_LinearLayout;
import net.quarelin.hes.files.t33.m01_dkgl_yl_LinearLayout;
import net.quarelin.hes.files.t37.m01_dkgl_xyaq_LinearLayout;
import net.quarelin.hes.files.t40.m01_dkgl_jhsy_LinearLayout;
import net.quarelin.hes.files.zyjk.m01_dkgl_zywsjsfw_LinearLayout;
import net.quarelin.hes.files.zyjk.m01_dkgl_zywsyrdw_LinearLayout;
import net.quarelin.hes.mainpage.utils.Utility;

public class m01_dkgl_xc_Activity extends BaseActivity {
    private Activity activity;
    private Paternal_LinearLayout m01_dkgl_linearlayout;
    private M01_Dwxx_Fragment m01_dwxx_ragment;
    private M01_dkgl_gljg_Fragment m01_dkgl_gljg; //审核结果录入布局
    private LinearLayout view_dwxx;
    /**
     * Key from the "TypeNumber" extra that selects the layout class in displayallkinds; it is also
     * parsed with Integer.parseInt for reporting, so it must be a decimal string.
     */
    private String TypeNumber;
    private ScrollView m01_dkgl_scrollview;
    /**
     * "1" for approve and "2" for return, set by the button handlers just before
     * DistinguishingSources reads it.
     */
    private String OperationalMode;
    /**
     * "02" when the incoming level is "000"; otherwise it comes from M01_Util.levelofapproval,
     * which also receives both buttons.
     */
    private String levelofapproval;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.m01_dkgl_activity_sp);
        Button btn_reported = (Button) findViewById(R.id.btn_submit);
        Button btn_returned =  (Button) findViewById(R.id.btn_submit_bohui);
        TypeNumber = getIntent().getStringExtra("TypeNumber");
        // Creates and attaches the layout first, because the Sourcetype branch below calls
        // SetrunnableUi and related methods on it.
        displayallkinds(TypeNumber);
        // The position of TypeNumber in m01_dwlx_name001 is used to read the display name at the
        // same position in m01_dwlx_name, and "（审批）" is appended for the title.
        initTitlebar(this, Utility.SearchStringArrayValue(R.array.m01_dwlx_name, Utility.SearchStringArrayIndexWithValue(R.array.m01_dwlx_name001, TypeNumber)) + "（审批）", true);
        view_dwxx = (LinearLayout) findViewById(R.id.view_dwxx);
        m01_dkgl_scrollview  = (ScrollView) findViewById(R.id.m01_dkgl_ggcs_scrollview);

        btn_reported.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OperationalMode = "1";
                DistinguishingSources();
            }
        });
        btn_returned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OperationalMode = "2";
                DistinguishingSources();
            }
        });
        Bundle args = new Bundle();
        String Sourcetype = getIntent().getStringExtra("Sourcetype");
        String levelOfApproval = getIntent().getStringExtra("LevelOfApproval");
        // The "000" level maps to "02", which in DistinguishingSources makes approval check all
        // three forms rather than only the result fragment.
        if("000".equals(levelOfApproval)){
            levelofapproval="02";
        }else{
            levelofapproval=   M01_Util.levelofapproval(levelOfApproval,btn_reported,btn_returned);
        }
        // Source "01" fills the form from the "Qb_Arr_Zkxx" extra and passes it to the fragments
        // as ZKXX; source "02" fills it through Filing_information and passes no ZKXX.
        switch (Sourcetype) {
            case "01":
                // For type "5" the record is first prepared by Filing_information (level "000") or
                // by SetrunnableUi_Bd; SetrunnableUi on the next statement still runs afterwards
                // in both cases.
                if("5".equals(TypeNumber)){
                    if("000".equals(levelOfApproval)){
                        Filing_information();
                    }else{
                        m01_dkgl_linearlayout.SetrunnableUi_Bd(getIntent().getStringExtra("Qb_Arr_Zkxx"));
                    }
                }
                m01_dkgl_linearlayout.SetrunnableUi(getIntent().getStringExtra("Qb_Arr_Zkxx"));
                args.putString("ZKXX", getIntent().getStringExtra("Qb_Arr_Zkxx"));
                args.putString("XXCJDWCW", "01");
                args.putString("DWXX", getIntent().getStringExtra("dwxx"));
                break;
            case "02":
                Filing_information();
                args.putString("XXCJDWCW", "02");
                args.putString("DWXX", getIntent().getStringExtra("dwxx"));
                break;
        }

        // Both fragments receive the same args bundle and are placed in a single transaction.
        FragmentTransaction fm = getFragmentManager().beginTransaction();
        //配置填报单位信息表Fragment
        m01_dwxx_ragment = new M01_Dwxx_Fragment();
        m01_dwxx_ragment.setArguments(args);
        fm.replace(R.id.framelayout_dwxx, m01_dwxx_ragment);

        //配置核准结果Fragment
        m01_dkgl_gljg = new M01_dkgl_gljg_Fragment();
        m01_dkgl_gljg.setArguments(args);
        fm.replace(R.id.framelayout_gljg, m01_dkgl_gljg);
        fm.commit();
        m01_dkgl_gljg.setBoole();
        m01_dwxx_ragment.setBoole();
    }

    /**
     * Chooses the code passed to SetrunnableUi_JD. For type "5", "yl" gives "002" and "XYAQ" gives
     * "003", both with the "CRBJD" extra; anything else gives "001" with an empty string. For type
     * "10", any non-empty YL_AND_XYAQ gives "002". Other types do nothing here.
     */
    private void Filing_information(){
        if("5".equals(TypeNumber)){
            if("yl".equals(getIntent().getStringExtra("YL_AND_XYAQ"))){
                m01_dkgl_linearlayout.SetrunnableUi_JD("002", getIntent().getStringExtra("CRBJD"));
            }else  if("XYAQ".equals(getIntent().getStringExtra("YL_AND_XYAQ"))){
                m01_dkgl_linearlayout.SetrunnableUi_JD("003", getIntent().getStringExtra("CRBJD"));
            }else{
                m01_dkgl_linearlayout.SetrunnableUi_JD("001","");
            }
        }else if("10".equals(TypeNumber)){
            if(Utility.isNotNull( getIntent().getStringExtra("YL_AND_XYAQ"))){
                m01_dkgl_linearlayout.SetrunnableUi_JD("002", getIntent().getStringExtra("CRBJD"));
            }else{
                m01_dkgl_linearlayout.SetrunnableUi_JD("001","");
            }
        }
    }
    /**
     * In approve mode at level "02", the && chain stops at the first form that fails validation,
     * so later forms are not checked and nothing is sent. At other levels only the result fragment
     * is validated. Return mode sends without any validation. The first argument of
     * Report_DkXx_Approval ("01" or "02") follows the mode.
     */
    public  void DistinguishingSources(){
        Public_Report_Dkgl public_report_m01=new Public_Report_Dkgl();
        switch (OperationalMode) {
            case "1":
                if("02".equals(levelofapproval)){
                    if(m01_dwxx_ragment.validateInfo(m01_dkgl_scrollview)&&m01_dkgl_linearlayout.validateInfo(m01_dkgl_scrollview, view_dwxx)&&  m01_dkgl_gljg.validateInfo(m01_dkgl_scrollview)){// 表单提前检测
                        public_report_m01.Report_DkXx_Approval("01", m01_dwxx_ragment.retrieveForm(),reportedData(), Integer.parseInt(TypeNumber), handler, activity,getIntent().getStringExtra("SPID"),levelofapproval);
                    }
                }else{
                    if( m01_dkgl_gljg.validateInfo(m01_dkgl_scrollview)){// 表单提前检测
                        public_report_m01.Report_DkXx_Approval("01", m01_dwxx_ragment.retrieveForm(), reportedData(), Integer.parseInt(TypeNumber), handler, activity,getIntent().getStringExtra("SPID"),levelofapproval);
                    }

                }

                break;
            case "2":
                public_report_m01.Report_DkXx_Approval("02", m01_dwxx_ragment.retrieveForm(), reportedData(), Integer.parseInt(TypeNumber), handler, activity,getIntent().getStringExtra("SPID"),levelofapproval);
                break;
        }
    }
    @SuppressWarnings("static-access")
    private void displayallkinds(String TypeNumberK) {
        switch (TypeNumberK) {
            case "0":
                m01_dkgl_linearlayout=new m01_dkgl_ggcs_LinearLayout(activity);
                break;
            case "1":
                m01_dkgl_linearlayout=new m01_dkgl_shyys_LinearLayout(activity);
                break;
            case "2":
                m01_dkgl_linearlayout=new m01_dkgl_xxws_LinearLayout(activity);
                break;
            case "3":
                m01_dkgl_linearlayout=new m01_dkgl_xdglws_LinearLayout(activity);
                break;
            case "4":
                m01_dkgl_linearlayout=new m01_dkgl_cyjjzxd_LinearLayout(activity);
                break;
            case "5":
                m01_dkgl_linearlayout=new m01_dkgl_crbfzws_LinearLayout(activity);
                break;
            case "6":
                m01_dkgl_linearlayout=new m01_dkgl_fszl_LinearLayout(activity);
                break;
            case "7":
                m01_dkgl_linearlayout=new m01_dkgl_zybfsws_LinearLayout(activity);
                break;
            case "8":
                m01_dkgl_linearlayout=new m01_dkgl_yl_LinearLayout(activity);
                break;
            case "9":
                m01_dkgl_linearlayout=new m01_dkgl_xyaq_LinearLayout(activity);
                break;
            case "10":
                m01_dkgl_linearlayout=new m01_dkgl_jhsy_LinearLayout(activity);
                break;
            case "12":
                m01_dkgl_linearlayout=new m01_dkgl_zywsyrdw_LinearLayout(activity);
                break;
            case "13":
                m01_dkgl_linearlayout=new m01_dkgl_zywsjsfw_LinearLayout(activity);
                break;
        }
        LinearLayout linearlayout=(LinearLayout) findViewById(R.id.m01_dkgl_ggcs_linearlayout);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        m01_dkgl_linearlayout.setLayoutParams(linearParams);
        linearlayout.addView(m01_dkgl_linearlayout,linearParams);
    }

    /**
     * 获取结构化数据录入值
     *
     * @return 结构化Json 数据
     */
    public String reportedData() {
        // Merges two JSON object strings by removing each one's outer braces and joining the
        // insides. For example, {"a":1} and {"b":2} give {"a":1,"b":2}. Each string must have at
        // least two characters, or substring throws.
        String Report_M01_ggcs = m01_dkgl_linearlayout.retrieveForm();
        String m01_dkgl_gljg_ggcs_str = m01_dkgl_gljg.retrieveForm(Integer.parseInt(TypeNumber));
        return String.format("{%s,%s}", Report_M01_ggcs.substring(1, Report_M01_ggcs.length() - 1), m01_dkgl_gljg_ggcs_str.substring(1, m01_dkgl_gljg_ggcs_str.length() - 1));
    }
    @Override
    public void onBackPressed() {
        // Always returns RESULT_OK with an empty Intent, whether or not anything was submitted.
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }
}
