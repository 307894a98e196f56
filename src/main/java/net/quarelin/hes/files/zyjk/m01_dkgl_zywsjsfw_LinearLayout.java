/*
 * Shows one record as a form of staff counts, choice groups, a license number and two dates, and
 * lets the user edit it. SetrunnableUi parses a JSON string, and runnableUi, posted through a
 * Handler, writes its fields into the widgets and keeps ID_GJ and COMP_NO from it. retrieveForm
 * reads the widgets back into a JSON string under the same keys, adding the logged-in user's
 * details from Login and the kept identifiers. validateInfo checks the fields from top to bottom
 * and stops at the first one that fails.
 */
package net.quarelin.hes.files.zyjk;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.files.t00.Paternal_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.CheckBox_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_time_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.RadioButto_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.ScrollViewuUtil.ScrollView_Util;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class m01_dkgl_zywsjsfw_LinearLayout extends Paternal_LinearLayout {

    private EditText_LinearLayout m01_zywsjsfw_zgzgs;      //在职总人数
    private EditText_LinearLayout m01_zywsjsfw_zyjsry;     //专业技术人员
    private EditText_LinearLayout m01_zywsjsfw_zzjsfzr;    //专职技术负责人
    private EditText_LinearLayout m01_zywsjsfw_zlkzfzr;    //质量控制负责人
    private RadioButto_LinearLayout m01_zywsjsfw_sqlb;     //申请类别
    private CheckBox_LinearLayout m01_zywsjsfw_ywfw;       //业务范围
    private RadioButto_LinearLayout m01_zywsjsfw_zzdj;     //资质等级
    private EditText_LinearLayout m01_zywsjsfw_zzzh;       //资质证号
    private EditText_time_LinearLayout m01_zywsjsfw_zzblrq;//资质首次办理日期
    private EditText_time_LinearLayout m01_zywsjsfw_zzbyxjzrq;//资质办理有效截止日期
    private RadioButto_LinearLayout m01_zywsjsfw_dwsfgb;   //营业状态

    /**
     * Both start empty and only runnableUi sets them, so retrieveForm sends empty strings for them
     * until a record has been loaded.
     */
    private String  ID_GJ="";
    private String  COMP_NO="";

    /**
     * This is the last record SetrunnableUi parsed. runnableUi reads it when it runs, not when it
     * is posted, so two calls made before the first post runs both show the newer record.
     */
    private JSONObject jsonDwxx;

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread running
     * the constructor, and posts to it run the widget writes on that thread.
     */
    private Handler handler;

    public m01_dkgl_zywsjsfw_LinearLayout(Context context) {
        super(context);

        // The layout is inflated with this view as root and attached, so init can find the child
        // widgets in the returned view.
        init(LayoutInflater.from(context).inflate(R.layout.activity_file_42_zywsjsfw, this));
        handler =new Handler();
    }

    private void init(View v){
        m01_zywsjsfw_zgzgs=(EditText_LinearLayout)v.findViewById(R.id.m01_zywsjsfw_zgzgs);
        m01_zywsjsfw_zyjsry=(EditText_LinearLayout)v.findViewById(R.id.m01_zywsjsfw_zyjsry);
        m01_zywsjsfw_zzjsfzr=(EditText_LinearLayout)v.findViewById(R.id.m01_zywsjsfw_zzjsfzr);
        m01_zywsjsfw_zlkzfzr=(EditText_LinearLayout)v.findViewById(R.id.m01_zywsjsfw_zlkzfzr);
        m01_zywsjsfw_ywfw=(CheckBox_LinearLayout)v.findViewById(R.id.m01_zywsjsfw_ywfw);
        m01_zywsjsfw_zzdj=(RadioButto_LinearLayout)v.findViewById(R.id.m01_zywsjsfw_zzdj);
        m01_zywsjsfw_zzzh=(EditText_LinearLayout)v.findViewById(R.id.m01_zywsjsfw_zzzh);
        m01_zywsjsfw_zzblrq=(EditText_time_LinearLayout)v.findViewById(R.id.m01_zywsjsfw_zzblrq);
        m01_zywsjsfw_zzbyxjzrq=(EditText_time_LinearLayout)v.findViewById(R.id.m01_zywsjsfw_zzbyxjzrq);
        m01_zywsjsfw_sqlb=(RadioButto_LinearLayout)v.findViewById(R.id.m01_zywsjsfw_sqlb);
        m01_zywsjsfw_dwsfgb=(RadioButto_LinearLayout)v.findViewById(R.id.m01_zywsjsfw_dwsfgb);
        // Preselects "0" in the status group. runnableUi hides this group when the loaded YYZT is
        // "0", and retrieveForm still reads its value while it is hidden.
        m01_zywsjsfw_dwsfgb.SetRadioButton("0");

    }



    Runnable runnableUi=new Runnable() {
        @Override
        public void run() {
            // getString throws when a key is missing, so one absent key stops the rest of the
            // assignments and leaves those widgets with their earlier contents.
            try {
                m01_zywsjsfw_zgzgs.SetEditText(jsonDwxx.getString("TOTAL_STAFF"));
                m01_zywsjsfw_zyjsry.SetEditText(jsonDwxx.getString("TOTAL_TECH_EMPS"));
                m01_zywsjsfw_zzjsfzr.SetEditText(jsonDwxx.getString("TOTAL_FULL_HEAD"));
                m01_zywsjsfw_zlkzfzr.SetEditText(jsonDwxx.getString("TOTAL_QUALITY_HEAD"));
                m01_zywsjsfw_ywfw.SetCheckBox(jsonDwxx.getString("TYPE_CODE"));
                m01_zywsjsfw_zzdj.SetRadioButton(jsonDwxx.getString("QUALIF_LEVEL"));
                m01_zywsjsfw_zzzh.SetEditText(jsonDwxx.getString("HEALTH_LICENSE"));
                m01_zywsjsfw_zzblrq.SetEditText(jsonDwxx.getString("OPERATE_DATE"));
                m01_zywsjsfw_zzbyxjzrq.SetEditText(jsonDwxx.getString("LICENSE_END"));
                m01_zywsjsfw_sqlb.SetRadioButton(jsonDwxx.getString("REQUEST_TYPE"));
                if ("0".equals(jsonDwxx.getString("YYZT")))
                { m01_zywsjsfw_dwsfgb.setVisibility(View.GONE); }
                else
                { m01_zywsjsfw_dwsfgb.setVisibility(View.VISIBLE); }

                // A JSON null comes back from getString as the text "null", and it is mapped to an
                // empty string here. COMP_NO is stored as returned, with no such mapping.
                ID_GJ = jsonDwxx.getString("ID_GJ").equalsIgnoreCase("null")
                        ?"": jsonDwxx.getString("ID_GJ");

                COMP_NO = jsonDwxx.getString("COMP_NO");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * A malformed string is caught and logged before jsonDwxx is assigned, so the old record stays
     * and nothing is posted.
     */
    @Override
    public void SetrunnableUi(String str,String strState){
        try {
            jsonDwxx=new JSONObject(str);
            handler.post(runnableUi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void SetrunnableUi(String str){
        try {
            jsonDwxx=new JSONObject(str);
            handler.post(runnableUi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public String retrieveForm() {
        // Each widget value goes under the same key runnableUi read it from, so a loaded record
        // keeps its field names when it is saved.
        JSONObject jsonObjectGrxx = new JSONObject();
        try {
            jsonObjectGrxx.put("TOTAL_STAFF",m01_zywsjsfw_zgzgs.GetEditText());
            jsonObjectGrxx.put("TOTAL_TECH_EMPS",m01_zywsjsfw_zyjsry.GetEditText());
            jsonObjectGrxx.put("TOTAL_FULL_HEAD",m01_zywsjsfw_zzjsfzr.GetEditText());
            jsonObjectGrxx.put("TOTAL_QUALITY_HEAD",m01_zywsjsfw_zlkzfzr.GetEditText());
            jsonObjectGrxx.put("TYPE_CODE",m01_zywsjsfw_ywfw.GetCheckBox());
            jsonObjectGrxx.put("QUALIF_LEVEL",m01_zywsjsfw_zzdj.GetRadioButton());
            jsonObjectGrxx.put("HEALTH_LICENSE",m01_zywsjsfw_zzzh.GetEditText());
            jsonObjectGrxx.put("OPERATE_DATE",m01_zywsjsfw_zzblrq.GetEditText());
            jsonObjectGrxx.put("LICENSE_END",m01_zywsjsfw_zzbyxjzrq.GetEditText());
            jsonObjectGrxx.put("REQUEST_TYPE",m01_zywsjsfw_sqlb.GetRadioButton());
            jsonObjectGrxx.put("YYZT",m01_zywsjsfw_dwsfgb.GetRadioButton());

            // The Login fields are read at call time, so the user details sent are those of
            // whoever is logged in when the form is saved.
            jsonObjectGrxx.put("DWFZR", Login.DWFZR);
            jsonObjectGrxx.put("USERID", Login.UserId);
            jsonObjectGrxx.put("USERNAME", Login.UserName);
            jsonObjectGrxx.put("ORGID", Login.UserOrgId);
            jsonObjectGrxx.put("ORGNAME", Login.UserOrgName);
            jsonObjectGrxx.put("USERFULLNAME", Login.FullUserName);
            jsonObjectGrxx.put("COMP_NO",COMP_NO);

            // The ID_GJ key is always written, with an empty string when Utility.isNotNull rejects
            // the kept value.
            if (Utility.isNotNull(ID_GJ)) { jsonObjectGrxx.put("ID_GJ",ID_GJ); }
            else { jsonObjectGrxx.put("ID_GJ",""); }

        }
        catch (JSONException e) { e.printStackTrace(); }
        // If a JSONException stops the puts, the object built so far is still returned as a
        // string.
        return jsonObjectGrxx.toString();
    }
    @Override
    public boolean validateInfo(ScrollView scrollView,LinearLayout linearLayout) {

        // Every scroll target is this measured content height plus an offset, and the offsets
        // never decrease in the order the fields are checked.
        int height=ScrollView_Util.getViewHeight(linearLayout,true);
        // Each check scrolls to its field, calls leftTop on it and returns false, so one call
        // flags at most one field, and true means every check passed. The total staff count is
        // checked first because the three counts below are compared against it.
        if(!Utility.isNotNull(m01_zywsjsfw_zgzgs.GetEditText())){
            ScrollView_Util.getscrollView(scrollView,m01_zywsjsfw_zgzgs,height-600);
            m01_zywsjsfw_zgzgs.leftTop();
            return false;
        }

        if(!Utility.isNotNull(m01_zywsjsfw_zyjsry.GetEditText())){
            ScrollView_Util.getscrollView(scrollView,m01_zywsjsfw_zyjsry,height-400);
            m01_zywsjsfw_zyjsry.leftTop();
            return false;
        }
        // Both fields are known non-empty here; text that is non-numeric or out of int range is
        // flagged the same way as a count above the total.
        if(exceedsTotal(m01_zywsjsfw_zyjsry.GetEditText(),m01_zywsjsfw_zgzgs.GetEditText())){
            ScrollView_Util.getscrollView(scrollView,m01_zywsjsfw_zyjsry,height-400);
            m01_zywsjsfw_zyjsry.leftTop();
            return false;
        }

        if(!Utility.isNotNull(m01_zywsjsfw_zzjsfzr.GetEditText())){
            ScrollView_Util.getscrollView(scrollView,m01_zywsjsfw_zzjsfzr,height-200);
            m01_zywsjsfw_zzjsfzr.leftTop();
            return false;
        }
        if(exceedsTotal(m01_zywsjsfw_zzjsfzr.GetEditText(),m01_zywsjsfw_zgzgs.GetEditText())){
            ScrollView_Util.getscrollView(scrollView,m01_zywsjsfw_zzjsfzr,height-200);
            m01_zywsjsfw_zzjsfzr.leftTop();
            return false;
        }


        if(!Utility.isNotNull(m01_zywsjsfw_zlkzfzr.GetEditText())){
            ScrollView_Util.getscrollView(scrollView,m01_zywsjsfw_zlkzfzr,height);
            m01_zywsjsfw_zlkzfzr.leftTop();
            return false;
        }
        if(exceedsTotal(m01_zywsjsfw_zlkzfzr.GetEditText(),m01_zywsjsfw_zgzgs.GetEditText())){
            ScrollView_Util.getscrollView(scrollView,m01_zywsjsfw_zlkzfzr,height);
            m01_zywsjsfw_zlkzfzr.leftTop();
            return false;
        }
        // The choice groups are tested with isNotNullFl on their selected value, while the text
        // fields use isNotNull.
        if(!Utility.isNotNullFl(m01_zywsjsfw_ywfw.GetCheckBox())){
            ScrollView_Util.getscrollView(scrollView,m01_zywsjsfw_ywfw,height+200);
            m01_zywsjsfw_ywfw.leftTop();
            return false;
        }

        if(!Utility.isNotNullFl(m01_zywsjsfw_zzdj.GetRadioButton())){
            ScrollView_Util.getscrollView(scrollView,m01_zywsjsfw_zzdj,height+400);
            m01_zywsjsfw_zzdj.leftTop();
            return false;
        }

        if(!Utility.isNotNull(m01_zywsjsfw_zzzh.GetEditText())){
            ScrollView_Util.getscrollView(scrollView,m01_zywsjsfw_zzzh,height+600);
            m01_zywsjsfw_zzzh.leftTop();
            return false;
        }

        if(!Utility.isNotNull(m01_zywsjsfw_zzblrq.GetEditText())){
            ScrollView_Util.getscrollView(scrollView,m01_zywsjsfw_zzblrq,height+2350);
            m01_zywsjsfw_zzblrq.leftTop();
            return false;
        }

        // The issue date must be present and pass isDataFormat before it is compared, so
        // getTimeCompareSize only receives text that passed the format check.
        if (!Utility.isDataFormat(m01_zywsjsfw_zzblrq.GetEditText())) {
            ScrollView_Util.getscrollView(scrollView,m01_zywsjsfw_zzblrq,height+2350);
            m01_zywsjsfw_zzblrq.leftTop();
            return false;
        }

        // The issue date is rejected when getTimeCompareSize, given an empty second date and the
        // flag true, returns 1.
        if (Utility.getTimeCompareSize(m01_zywsjsfw_zzblrq.GetEditText(),"",true)==1) {
            ScrollView_Util.getscrollView(scrollView,m01_zywsjsfw_zzblrq,height+2350);
            m01_zywsjsfw_zzblrq.leftTop();
            return false;
        }

        if(!Utility.isNotNull(m01_zywsjsfw_zzbyxjzrq.GetEditText())){
            ScrollView_Util.getscrollView(scrollView,m01_zywsjsfw_zzbyxjzrq,height+2450);
            m01_zywsjsfw_zzbyxjzrq.leftTop();
            return false;
        }

        if (!Utility.isDataFormat(m01_zywsjsfw_zzbyxjzrq.GetEditText())) {
            ScrollView_Util.getscrollView(scrollView,m01_zywsjsfw_zzbyxjzrq,height+2450);
            m01_zywsjsfw_zzbyxjzrq.leftTop();
            return false;
        }

        // Here the expiry date is compared with the issue date. A result of 1 or 2 rejects it, so
        // only other results let the check go on to the application type.
        if ((Utility.getTimeCompareSize(m01_zywsjsfw_zzblrq.GetEditText(),m01_zywsjsfw_zzbyxjzrq.GetEditText(),false)==1) ||
                (Utility.getTimeCompareSize(m01_zywsjsfw_zzblrq.GetEditText(),m01_zywsjsfw_zzbyxjzrq.GetEditText(),false)==2)) {
            ScrollView_Util.getscrollView(scrollView,m01_zywsjsfw_zzbyxjzrq,height+2450);
            m01_zywsjsfw_zzbyxjzrq.leftTop();
            return false;
        }

        if(!Utility.isNotNullFl(m01_zywsjsfw_sqlb.GetRadioButton())){
            ScrollView_Util.getscrollView(scrollView,m01_zywsjsfw_sqlb,height+2450);
            m01_zywsjsfw_sqlb.leftTop();
            return false;
        }
        return true;
    }

    /**
     * Returns true when part is larger than total, or when either one does not parse as an int.
     * For example "12" against "10" gives 12 > 10, so true. "10" against "10" gives false, so
     * equal counts pass. "abc" or "3000000000" throw NumberFormatException and give true.
     */
    private boolean exceedsTotal(String part, String total) {
        try {
            return Integer.parseInt(part) > Integer.parseInt(total);
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
