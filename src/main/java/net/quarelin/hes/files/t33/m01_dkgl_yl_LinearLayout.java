/*
 * Builds a form panel that shows one record's staff and bed counts, option groups, a category
 * picker, a license number and dates, and turns the entered values back into JSON. A caller passes
 * a JSON string to one of the SetrunnableUi overloads. The string is parsed into jsonDwxx, and
 * filling the widgets is posted to a Handler, so the values appear only after runnableUi runs.
 * runnableUi also keeps ID_GJ and COMP_NO, and retrieveForm sends them back with the current
 * widget values and session fields from Login. validateInfo checks fields top to bottom, stops at
 * the first failure, scrolls to that field and marks it.
 */
package net.quarelin.hes.files.t33;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.files.t00.Paternal_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_time_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.RadioButto_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.ScrollViewuUtil.ScrollView_Util;
import net.quarelin.hes.mainpage.Public_ControlToo.Single_ejection_LinearLayout;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class m01_dkgl_yl_LinearLayout extends Paternal_LinearLayout  {

    //工作人员数
    private EditText_LinearLayout m01_yl_zgzgs;
    //执行医师数
    private EditText_LinearLayout m01_yl_zyyss;
    //乡村医生数
    private EditText_LinearLayout m01_yl_xcyss;
    //注册护士数
    private EditText_LinearLayout m01_yl_zzhss;
    //药师数
    private EditText_LinearLayout m01_yl_yss;
    //药剂师数
    private EditText_LinearLayout m01_yl_yjs;
    //床位数
    private EditText_LinearLayout m01_yl_cws;
    private EditText_LinearLayout m01_yl_yys;
    //服务对象
    private RadioButto_LinearLayout m01_yl_fwdx;
    //临床医学
    private RadioButto_LinearLayout m01_yl_lcyx;
    //单位类别
    private Single_ejection_LinearLayout m01_yl_dwlb;
    //机构类别
    private RadioButto_LinearLayout m01_yl_jglb;
    //经营性质
    private RadioButto_LinearLayout m01_yl_jyxz;
    //医疗机构执照许可证号
    private EditText_LinearLayout m01_yl_yljgzzxkzh;
    //许可证状态
    private RadioButto_LinearLayout m01_yl_xkzzt;
    //执业许可证有效期起始
    private EditText_time_LinearLayout m01_yl_zyxkksrq;
    //执业许可证有效期截止
    private EditText_time_LinearLayout m01_yl_jzyxrq;
    //诊疗科目
    private EditText_LinearLayout m01_yl_km;
    //执业备案
    private RadioButto_LinearLayout m01_yl_zyba;
    //协议日期
    private EditText_time_LinearLayout m01_yl_xyrq;
    //经营状态
    private RadioButto_LinearLayout m01_yl_jyzt;

    /**
     * Both start empty, so retrieveForm sends empty strings for them until runnableUi has finished
     * reading a record.
     */
    private String ID_GJ = "";
    private String COMP_NO = "";
    /**
     * Stays null until a SetrunnableUi call parses its string; runnableUi reads every field value
     * from it.
     */
    private JSONObject jsonDwxx;
    private Handler handler;

    public m01_dkgl_yl_LinearLayout(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout under this view and returns it, so
        // init can look up each widget in it.
        init(inflater.inflate(R.layout.m01_dkgl_10_yl_fragment_nrxx, this));
        // A Handler made with the no-argument constructor uses the Looper of the thread that
        // builds this view, so runnableUi runs on that thread.
        handler = new Handler();
    }

    private void init(View inflate) {
        m01_yl_zgzgs = inflate.findViewById(R.id.m01_yl_zgzgs);
        m01_yl_zyyss = inflate.findViewById(R.id.m01_yl_zyyss);
        m01_yl_xcyss = inflate.findViewById(R.id.m01_yl_xcyss);
        m01_yl_zzhss = inflate.findViewById(R.id.m01_yl_zzhss);
        m01_yl_yss = inflate.findViewById(R.id.m01_yl_yss);
        m01_yl_yjs = inflate.findViewById(R.id.m01_yl_yjs);
        m01_yl_cws = inflate.findViewById(R.id.m01_yl_cws);
        m01_yl_yys = inflate.findViewById(R.id.m01_yl_yys);
        m01_yl_fwdx = inflate.findViewById(R.id.m01_yl_fwdx);
        m01_yl_lcyx = inflate.findViewById(R.id.m01_yl_lcyx);
        m01_yl_dwlb = inflate.findViewById(R.id.m01_yl_dwlb);
        m01_yl_jglb = inflate.findViewById(R.id.m01_yl_jglb);
        m01_yl_jyxz = inflate.findViewById(R.id.m01_yl_jyxz);
        m01_yl_yljgzzxkzh = inflate.findViewById(R.id.m01_yl_yljgzzxkzh);
        m01_yl_xkzzt = inflate.findViewById(R.id.m01_yl_xkzzt);
        m01_yl_zyxkksrq = inflate.findViewById(R.id.m01_yl_zyxkksrq);
        m01_yl_jzyxrq = inflate.findViewById(R.id.m01_yl_jzyxrq);
        m01_yl_zyba = inflate.findViewById(R.id.m01_yl_zyba);
        m01_yl_km = inflate.findViewById(R.id.m01_yl_km);
        m01_yl_xyrq = inflate.findViewById(R.id.m01_yl_xyrq);
        m01_yl_jyzt = inflate.findViewById(R.id.m01_yl_jyzt);
        // The operating-status group starts with "0" before any record is loaded; runnableUi
        // replaces this with the record's YYZT value.
        m01_yl_jyzt.SetRadioButton("0");
    }

    @Override
    public void SetrunnableUi(String jsonDwxx, String DB_TYPE) {
        try {
            this.jsonDwxx = new JSONObject(jsonDwxx);
            if ("01".equals(DB_TYPE)){
                m01_yl_dwlb.setonll();
                m01_yl_dwlb.getProhibitcx();
            }
            handler.post(runnableUi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void SetrunnableUi(String jsonDwxx) {
        try {
            this.jsonDwxx = new JSONObject(jsonDwxx);
            if ("5".equals(Login.LAYER)||"4".equals(Login.LAYER)){
                m01_yl_dwlb.setonll();
                m01_yl_dwlb.getProhibitcx();
            }
            handler.post(runnableUi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each getString throws JSONException for a missing key, and the catch ends the run there.
     * Widgets filled before that key keep their new values, while later widgets, ID_GJ and COMP_NO
     * keep their old ones. For example, a record without XKZH fills the first thirteen widgets and
     * leaves the rest, including both ids, unchanged.
     */
    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            try {
                m01_yl_zgzgs.SetEditText(jsonDwxx.getString("ZGZGS"));
                m01_yl_zyyss.SetEditText(jsonDwxx.getString("ZYYSS"));
                m01_yl_xcyss.SetEditText(jsonDwxx.getString("XCYSS"));
                m01_yl_zzhss.SetEditText(jsonDwxx.getString("ZCHSS"));
                m01_yl_yss.SetEditText(jsonDwxx.getString("YSS"));
                m01_yl_yjs.SetEditText(jsonDwxx.getString("YJS"));
                m01_yl_cws.SetEditText(jsonDwxx.getString("CWS"));
                m01_yl_yys.SetEditText(jsonDwxx.getString("YYS"));
                m01_yl_fwdx.SetRadioButton(jsonDwxx.getString("FWDX"));
                m01_yl_lcyx.SetRadioButton(jsonDwxx.getString("LCYX"));
                m01_yl_dwlb.SetEditText(jsonDwxx.getString("COMP_TYPE"));
                m01_yl_jglb.SetRadioButton(jsonDwxx.getString("JGJB"));
                m01_yl_jyxz.SetRadioButton(jsonDwxx.getString("JYXZ"));
                m01_yl_yljgzzxkzh.SetEditText(jsonDwxx.getString("XKZH"));
                m01_yl_xkzzt.SetRadioButton(jsonDwxx.getString("XKZZT"));
                m01_yl_zyxkksrq.SetEditText(jsonDwxx.getString("OPERATE_DATE"));
                m01_yl_jzyxrq.SetEditText(jsonDwxx.getString("YXQJZ"));
                m01_yl_zyba.SetRadioButton(jsonDwxx.getString("ZYBA"));
                m01_yl_km.SetEditText(jsonDwxx.getString("ZLKM"));
                m01_yl_xyrq.SetEditText(jsonDwxx.getString("JYRQ"));
                m01_yl_jyzt.SetRadioButton(jsonDwxx.getString("YYZT"));
                // YYZT "0" hides the group and any other value shows it; in both cases the value
                // was set above. retrieveForm and validateInfo still read the group when it is
                // hidden.
                if ("0".equals(jsonDwxx.getString("YYZT"))){
                    m01_yl_jyzt.setVisibility(GONE);
                }else{
                    m01_yl_jyzt.setVisibility(VISIBLE);
                }
                // Text that reads "null" in any letter case becomes an empty string. For example,
                // "NULL" is stored as "", so ID_GJ never holds the word null.
                ID_GJ = jsonDwxx.getString("ID_GJ").equalsIgnoreCase("null")?"":jsonDwxx.getString("ID_GJ");
                // COMP_NO is stored exactly as read, with no "null" mapping.
                COMP_NO = jsonDwxx.getString("COMP_NO");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public String retrieveForm() {
        JSONObject dwxx = new JSONObject();
        try {
            dwxx.put("ZGZGS",m01_yl_zgzgs.GetEditText());
            dwxx.put("ZYYSS",m01_yl_zyyss.GetEditText());
            dwxx.put("XCYSS",m01_yl_xcyss.GetEditText());
            dwxx.put("ZCHSS",m01_yl_zzhss.GetEditText());
            dwxx.put("YSS",m01_yl_yss.GetEditText());
            dwxx.put("YJS",m01_yl_yjs.GetEditText());
            dwxx.put("CWS",m01_yl_cws.GetEditText());
            dwxx.put("YYS",m01_yl_yys.GetEditText());
            dwxx.put("FWDX",m01_yl_fwdx.GetRadioButton());
            dwxx.put("LCYX",m01_yl_lcyx.GetRadioButton());
            dwxx.put("COMP_TYPE",m01_yl_dwlb.GetViewValue());
            dwxx.put("JGJB",m01_yl_jglb.GetRadioButton());
            dwxx.put("JYXZ",m01_yl_jyxz.GetRadioButton());
            dwxx.put("XKZH",m01_yl_yljgzzxkzh.GetEditText());
            dwxx.put("XKZZT",m01_yl_xkzzt.GetRadioButton());
            dwxx.put("OPERATE_DATE",m01_yl_zyxkksrq.GetEditText());
            dwxx.put("YXQJZ",m01_yl_jzyxrq.GetEditText());
            dwxx.put("ZYBA",m01_yl_zyba.GetRadioButton());
            dwxx.put("ZLKM",m01_yl_km.GetEditText());
            dwxx.put("JYRQ",m01_yl_xyrq.GetEditText());
            dwxx.put("YYZT",m01_yl_jyzt.GetRadioButton());
            dwxx.put("DATA_SOURCE","0");
            dwxx.put("USERID",Login.UserId);
            dwxx.put("USERNAME",Login.UserName);
            dwxx.put("ORGID",Login.UserOrgId);
            dwxx.put("ORGNAME",Login.UserOrgName);
            dwxx.put("USERFULLNAME",Login.FullUserName);
            dwxx.put("DWFZR",Login.DWFZR);
            dwxx.put("COMP_NO",COMP_NO);
            // Both branches write ID_GJ, so the key is in every returned object, with either the
            // stored id or "".
            if (Utility.isNotNull(ID_GJ)) {
                dwxx.put("ID_GJ", ID_GJ);
            }else{
                dwxx.put("ID_GJ","");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dwxx.toString();
    }

    @Override
    public boolean validateInfo(ScrollView scrollView, LinearLayout linLayout) {
        int zkjg = ScrollView_Util.getViewHeight(linLayout, true);
        // The total and the license number are checked with Utility.isNotNull; the other fields
        // use Utility.isNotNullFl.
        if (!Utility.isNotNull(m01_yl_zgzgs.GetEditText())) {
            zkjg = zkjg - 600;
            ScrollView_Util.getscrollView(scrollView, m01_yl_zgzgs, zkjg);
            m01_yl_zgzgs.leftTop();
            return false;
        }
        // For each staff count the emptiness check runs before the comparison with the total, so
        // an empty count fails at its first branch with the same scroll offset as a count that is
        // too large.
        if (!Utility.isNotNullFl(m01_yl_zyyss.GetEditText())) {
            zkjg = zkjg - 400;
            ScrollView_Util.getscrollView(scrollView, m01_yl_zyyss, zkjg);
            m01_yl_zyyss.leftTop();
            return false;
        }
        // Counts are compared as decimal numbers, and a count or total that cannot be read as a
        // number flags the count field. Each staff count must not exceed the total staff count in
        // m01_yl_zgzgs.
        if (exceedsTotal(m01_yl_zyyss.GetEditText(), m01_yl_zgzgs.GetEditText())){
            zkjg = zkjg - 400;
            ScrollView_Util.getscrollView(scrollView, m01_yl_zyyss, zkjg);
            m01_yl_zyyss.leftTop();
            return false;
        }
        if (!Utility.isNotNullFl(m01_yl_xcyss.GetEditText())) {
            zkjg = zkjg - 400;
            ScrollView_Util.getscrollView(scrollView, m01_yl_xcyss, zkjg);
            m01_yl_xcyss.leftTop();
            return false;
        }
        if (exceedsTotal(m01_yl_xcyss.GetEditText(), m01_yl_zgzgs.GetEditText())){
            zkjg = zkjg - 400;
            ScrollView_Util.getscrollView(scrollView, m01_yl_xcyss, zkjg);
            m01_yl_xcyss.leftTop();
            return false;
        }
        if (!Utility.isNotNullFl(m01_yl_zzhss.GetEditText())) {
            zkjg = zkjg - 200;
            ScrollView_Util.getscrollView(scrollView, m01_yl_zzhss, zkjg);
            m01_yl_zzhss.leftTop();
            return false;
        }
        if (exceedsTotal(m01_yl_zzhss.GetEditText(), m01_yl_zgzgs.GetEditText())){
            zkjg = zkjg - 200;
            ScrollView_Util.getscrollView(scrollView, m01_yl_zzhss, zkjg);
            m01_yl_zzhss.leftTop();
            return false;
        }
        if (!Utility.isNotNullFl(m01_yl_yss.GetEditText())) {
            ScrollView_Util.getscrollView(scrollView, m01_yl_yss, zkjg);
            m01_yl_yss.leftTop();
            return false;
        }
        if (exceedsTotal(m01_yl_yss.GetEditText(), m01_yl_zgzgs.GetEditText())){
            ScrollView_Util.getscrollView(scrollView, m01_yl_yss, zkjg);
            m01_yl_yss.leftTop();
            return false;
        }
        if (!Utility.isNotNullFl(m01_yl_yjs.GetEditText())) {
            zkjg = zkjg + 200;
            ScrollView_Util.getscrollView(scrollView, m01_yl_yjs, zkjg);
            m01_yl_yjs.leftTop();
            return false;
        }
        if (exceedsTotal(m01_yl_yjs.GetEditText(), m01_yl_zgzgs.GetEditText())){
            zkjg = zkjg + 200;
            ScrollView_Util.getscrollView(scrollView, m01_yl_yjs, zkjg);
            m01_yl_yjs.leftTop();
            return false;
        }
        // Bed count and m01_yl_yys are only checked for a value and are not compared with the
        // staff total.
        if (!Utility.isNotNullFl(m01_yl_cws.GetEditText())) {
            zkjg = zkjg + 400;
            ScrollView_Util.getscrollView(scrollView, m01_yl_cws, zkjg);
            m01_yl_cws.leftTop();
            return false;
        }
        if (!Utility.isNotNullFl(m01_yl_yys.GetEditText())) {
            zkjg = zkjg + 600;
            ScrollView_Util.getscrollView(scrollView, m01_yl_yys, zkjg);
            m01_yl_yys.leftTop();
            return false;
        }
        // The option groups are checked on the value GetRadioButton returns. Their offsets keep
        // rising in layout order, so the scroll target moves further down for lower groups.
        if (!Utility.isNotNullFl(m01_yl_fwdx.GetRadioButton())) {
            zkjg = zkjg + 800;
            ScrollView_Util.getscrollView(scrollView, m01_yl_fwdx, zkjg);
            m01_yl_fwdx.leftTop();
            return false;
        }
        if (!Utility.isNotNullFl(m01_yl_lcyx.GetRadioButton())) {
            zkjg = zkjg + 1000;
            ScrollView_Util.getscrollView(scrollView, m01_yl_lcyx, zkjg);
            m01_yl_lcyx.leftTop();
            return false;
        }
        if (!Utility.isNotNullFl(m01_yl_jglb.GetRadioButton())) {
            zkjg = zkjg + 1400;
            ScrollView_Util.getscrollView(scrollView, m01_yl_jglb, zkjg);
            m01_yl_jglb.leftTop();
            return false;
        }
        if (!Utility.isNotNullFl(m01_yl_jyxz.GetRadioButton())) {
            zkjg = zkjg + 1600;
            ScrollView_Util.getscrollView(scrollView, m01_yl_jyxz, zkjg);
            m01_yl_jyxz.leftTop();
            return false;
        }
        if (!Utility.isNotNull(m01_yl_yljgzzxkzh.GetEditText())) {
            zkjg = zkjg + 1800;
            ScrollView_Util.getscrollView(scrollView, m01_yl_yljgzzxkzh, zkjg);
            m01_yl_yljgzzxkzh.leftTop();
            return false;
        }
        if (!Utility.isNotNullFl(m01_yl_xkzzt.GetRadioButton())) {
            zkjg = zkjg + 2100;
            ScrollView_Util.getscrollView(scrollView, m01_yl_xkzzt, zkjg);
            m01_yl_xkzzt.leftTop();
            return false;
        }
        if (!Utility.isNotNullFl(m01_yl_zyba.GetRadioButton())) {
            zkjg = zkjg + 2500;
            ScrollView_Util.getscrollView(scrollView, m01_yl_zyba, zkjg);
            m01_yl_zyba.leftTop();
            return false;
        }
        // This runs whether or not runnableUi hid the group, so a hidden group can still stop
        // validation.
        if (!Utility.isNotNullFl(m01_yl_jyzt.GetRadioButton())) {
            zkjg = zkjg + 3100;
            ScrollView_Util.getscrollView(scrollView, m01_yl_jyzt, zkjg);
            m01_yl_jyzt.leftTop();
            return false;
        }

        // True only when every check above passes. m01_yl_dwlb, the three date fields and
        // m01_yl_km are not checked here.
        return true;
    }

    /**
     * Both strings go through Double.parseDouble, which trims surrounding whitespace and accepts
     * decimals. For example, count "12" with total "10" returns true, "10.0" with "10" returns
     * false because equal values pass, and "5" with "" returns true because the total cannot be
     * parsed.
     */
    private static boolean exceedsTotal(String count, String total) {
        try {
            return Double.parseDouble(count) > Double.parseDouble(total);
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
