/*
 * Builds a form panel from a layout resource, fills its ten input widgets from a JSON string and
 * turns them back into JSON for upload. Incoming text is parsed into jsonDwxx by SetrunnableUi,
 * and runnableUi, posted through handler, copies its values into the widgets and keeps ID_GJ for
 * later. retrieveForm reads the same keys back from the widgets and adds a fixed COMP_TYPE, the
 * Login user fields and the kept ID_GJ. validateInfo checks the fields one by one in a fixed order
 * and stops at the first failure, scrolling the panel toward that widget.
 */
package net.quarelin.hes.files.t21;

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
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class m01_dkgl_cyjjzxd_LinearLayout extends Paternal_LinearLayout {
    private EditText_LinearLayout m01_cyjjzxd_zgzgs;
    private EditText_LinearLayout m01_cyjjzxd_zzcyry;//在职从业人员
    private EditText_LinearLayout m01_cyjjzxd_cjkhgz;
    private EditText_LinearLayout m01_cyjjzxd_sccszmj;
    private EditText_LinearLayout m01_cyjjzxd_zdrcl;
    private EditText_LinearLayout m01_cyjjzxd_xsdws;


    private RadioButto_LinearLayout m01_cyjjzxd_yslb;
    private EditText_time_LinearLayout m01_cyjjzxd_fzrq;
    private RadioButto_LinearLayout m01_cyjjzxd_cpjyqk;
     private RadioButto_LinearLayout m01_cyjjzxd_jyzk;


    /**
     * Parsed source record, written by SetrunnableUi and read later by runnableUi; a second call
     * before the posted runnable runs replaces it, so the widgets show the newer record.
     */
    private JSONObject jsonDwxx;
    /**
     * Record ID carried from the loaded JSON into retrieveForm; stays empty until a record with a
     * non-"null" ID_GJ has been shown.
     */
    private String ID_GJ="";


    /**
     * Created in the constructor, so it posts to the Looper of the thread that built this view,
     * and runnableUi touches the widgets on that thread.
     */
    private Handler handler;

    public m01_dkgl_cyjjzxd_LinearLayout(Context context){
        super(context);
        // Inflating with this as root attaches the layout to the panel, so init can find every
        // widget by id.
        View view = LayoutInflater.from(context).inflate(R.layout.m01_dkgl_06_cyjjzxd_fragment_jbqk, this);
        init(view);
        handler=new Handler();
    }

    private void init(View view) {

        m01_cyjjzxd_zgzgs=(EditText_LinearLayout)view.findViewById(R.id.m01_cyjjzxd_zgzgs);
        m01_cyjjzxd_zzcyry=(EditText_LinearLayout)view.findViewById(R.id.m01_cyjjzxd_zzcyry);
        m01_cyjjzxd_cjkhgz=(EditText_LinearLayout)view.findViewById(R.id.m01_cyjjzxd_cjkhgz);
        m01_cyjjzxd_sccszmj=(EditText_LinearLayout)view.findViewById(R.id.m01_cyjjzxd_sccszmj);
        m01_cyjjzxd_zdrcl=(EditText_LinearLayout)view.findViewById(R.id.m01_cyjjzxd_zdrcl);
        m01_cyjjzxd_xsdws=(EditText_LinearLayout)view.findViewById(R.id.m01_cyjjzxd_xsdws);

        m01_cyjjzxd_yslb=(RadioButto_LinearLayout)view.findViewById(R.id.m01_cyjjzxd_yslb);
        m01_cyjjzxd_fzrq=(EditText_time_LinearLayout)view.findViewById(R.id.m01_cyjjzxd_fzrq);
        m01_cyjjzxd_cpjyqk=(RadioButto_LinearLayout)view.findViewById(R.id.m01_cyjjzxd_cpjyqk);
        m01_cyjjzxd_jyzk=(RadioButto_LinearLayout)view.findViewById(R.id.m01_cyjjzxd_jyzk);
        // Presets this radio group to "0" before any record is loaded, so retrieveForm sends "0"
        // for YYZT if no data ever arrives.
        m01_cyjjzxd_jyzk.SetRadioButton("0");

    }


    //作用：解析json数据源并刷新界面，解析失败时只打印异常
    @Override
    public void SetrunnableUi(String s,String z){
        try {
            jsonDwxx=new JSONObject(s);
            handler.post(runnableUi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void SetrunnableUi(String s){
        try {
            // Only the parsing happens on the caller's thread; the widget update is posted, so
            // nothing changes on screen until the handler's Looper runs it.
            jsonDwxx=new JSONObject(s);
            handler.post(runnableUi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //刷新界面的数据
    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            // All reads share one try, so a missing key makes getString throw and every widget
            // after it keeps its old value, ID_GJ included.
            try {


                m01_cyjjzxd_zgzgs.SetEditText(jsonDwxx.getString("ZGZGS"));
                m01_cyjjzxd_zzcyry.SetEditText(jsonDwxx.getString("ZZCYRYS"));
                m01_cyjjzxd_cjkhgz.SetEditText(jsonDwxx.getString("HGZMRS"));
                m01_cyjjzxd_sccszmj.SetEditText(jsonDwxx.getString("CSZMJ"));
                m01_cyjjzxd_zdrcl.SetEditText(jsonDwxx.getString("ZDRCL"));
                m01_cyjjzxd_xsdws.SetEditText(jsonDwxx.getString("XSDWS"));

                m01_cyjjzxd_yslb.SetRadioButton(jsonDwxx.getString("WATER_TYPE"));

                m01_cyjjzxd_fzrq.SetEditText(jsonDwxx.getString("FZRQ"));
                m01_cyjjzxd_cpjyqk.SetRadioButton(jsonDwxx.getString("JYQK"));
                m01_cyjjzxd_jyzk.SetRadioButton(jsonDwxx.getString("YYZT"));
                // The YYZT radio group is hidden when the loaded value is "0" and shown for any
                // other value; the value itself is still set above, so retrieveForm returns it
                // either way.
                if ("0".equals(jsonDwxx.getString("YYZT"))){
                    m01_cyjjzxd_jyzk.setVisibility(View.GONE);
                }
                else {
                    m01_cyjjzxd_jyzk.setVisibility(View.VISIBLE);
                }

                //提取ID_GJ，值为"null"时置空
                ID_GJ =jsonDwxx.getString("ID_GJ").equalsIgnoreCase("null")?"":jsonDwxx.getString("ID_GJ");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    //将表单内容组装为json字符串
    @Override
    public String retrieveForm() {
        // Keys match those read in runnableUi, so a form loaded and saved without edits gives back
        // the same values for those fields.
        JSONObject jsonroot=new JSONObject();
        try {

            jsonroot.put("ZGZGS",m01_cyjjzxd_zgzgs.GetEditText());
            jsonroot.put("ZZCYRYS",m01_cyjjzxd_zzcyry.GetEditText());
            jsonroot.put("HGZMRS",m01_cyjjzxd_cjkhgz.GetEditText());
            jsonroot.put("CSZMJ",m01_cyjjzxd_sccszmj.GetEditText());
            jsonroot.put("ZDRCL",m01_cyjjzxd_zdrcl.GetEditText());
            jsonroot.put("XSDWS",m01_cyjjzxd_xsdws.GetEditText());

            // Fixed value written with every form, whatever was loaded.
            jsonroot.put("COMP_TYPE","0704");
            jsonroot.put("WATER_TYPE",m01_cyjjzxd_yslb.GetRadioButton());
            jsonroot.put("FZRQ",m01_cyjjzxd_fzrq.GetEditText());
            jsonroot.put("JYQK",m01_cyjjzxd_cpjyqk.GetRadioButton());
             jsonroot.put("YYZT",m01_cyjjzxd_jyzk.GetRadioButton());
            jsonroot.put("USERID", Login.UserId);//上传人员ID
            jsonroot.put("USERNAME", Login.UserName);//上传人员登陆名
            jsonroot.put("ORGID", Login.UserOrgId);//上传人员部门ID
            jsonroot.put("ORGNAME", Login.UserOrgName);//上传人员部门名称
            jsonroot.put("USERFULLNAME", Login.FullUserName);//上传人员姓名

            jsonroot.put("DWFZR", Login.DWFZR);
            // Writes ID_GJ when Utility.isNotNull accepts it and an empty string otherwise.
            if(Utility.isNotNull(ID_GJ)){
                jsonroot.put("ID_GJ", ID_GJ);
            }else{
                jsonroot.put("ID_GJ", "");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonroot.toString();
    }

    @Override
    public boolean validateInfo(ScrollView scrollView, LinearLayout linearLayout) {
        // i starts from the height given by ScrollView_Util and is moved by a per-field offset
        // before scrolling; earlier fields subtract, later ones add. With a height of 2000 and the
        // second field empty, i becomes 1500.
        int i = ScrollView_Util.getViewHeight(linearLayout, true);
        if (!Utility.isNotNull(m01_cyjjzxd_zgzgs.GetEditText())) {
            // Each check returns false at the first failing field after scrolling toward it and
            // calling leftTop on it, so only one field is flagged per call.
            i -= 700;
            ScrollView_Util.getscrollView(scrollView, m01_cyjjzxd_zgzgs, i);
            m01_cyjjzxd_zgzgs.leftTop();
            return false;
        }

        if (!Utility.isNotNull(m01_cyjjzxd_zzcyry.GetEditText())) {
            i -= 500;
            ScrollView_Util.getscrollView(scrollView, m01_cyjjzxd_zzcyry, i);
            m01_cyjjzxd_zzcyry.leftTop();
            return false;
        }else if (Integer.parseInt(m01_cyjjzxd_zzcyry.GetEditText())>Integer.parseInt(m01_cyjjzxd_zgzgs.GetEditText())){
            i -= 500;
            ScrollView_Util.getscrollView(scrollView, m01_cyjjzxd_zzcyry, i);
            m01_cyjjzxd_zzcyry.leftTop();
            return false;
        }

        if (!Utility.isNotNull(m01_cyjjzxd_cjkhgz.GetEditText())) {
            i -= 300;
            ScrollView_Util.getscrollView(scrollView, m01_cyjjzxd_cjkhgz, i);
            m01_cyjjzxd_cjkhgz.leftTop();
            return false;
        }else if (Integer.parseInt(m01_cyjjzxd_cjkhgz.GetEditText())>Integer.parseInt(m01_cyjjzxd_zzcyry.GetEditText())){
            i -= 300;
            ScrollView_Util.getscrollView(scrollView, m01_cyjjzxd_cjkhgz, i);
            m01_cyjjzxd_cjkhgz.leftTop();
            return false;
        }

        if (!Utility.isNotNull(m01_cyjjzxd_sccszmj.GetEditText())) {
            i -= 100;
            ScrollView_Util.getscrollView(scrollView, m01_cyjjzxd_sccszmj, i);
            m01_cyjjzxd_sccszmj.leftTop();
            return false;
        }

        if (!Utility.isNotNull(m01_cyjjzxd_zdrcl.GetEditText())) {
            i += 100;
            ScrollView_Util.getscrollView(scrollView, m01_cyjjzxd_zdrcl, i);
            m01_cyjjzxd_zdrcl.leftTop();
            return false;
        }

        if (!Utility.isNotNull(m01_cyjjzxd_xsdws.GetEditText())) {
            i += 300;
            ScrollView_Util.getscrollView(scrollView, m01_cyjjzxd_xsdws, i);
            m01_cyjjzxd_xsdws.leftTop();
            return false;
        }

        // The radio groups are checked with Utility.isNotNullFl, not with isNotNull as the text
        // fields are.
        if (!Utility.isNotNullFl(m01_cyjjzxd_yslb.GetRadioButton())) {
            i += 700;
            ScrollView_Util.getscrollView(scrollView, m01_cyjjzxd_yslb, i);
            m01_cyjjzxd_yslb.leftTop();
            return false;
        }

        // The date field is checked with the same isNotNull test as the other text fields.
        if (!Utility.isNotNull(m01_cyjjzxd_fzrq.GetEditText())) {
            i += 1500;
            ScrollView_Util.getscrollView(scrollView, m01_cyjjzxd_fzrq, i);
            m01_cyjjzxd_fzrq.leftTop();
            return false;
        }

        if (!Utility.isNotNullFl(m01_cyjjzxd_cpjyqk.GetRadioButton())) {
            i += 1500;
            ScrollView_Util.getscrollView(scrollView, m01_cyjjzxd_cpjyqk, i);
            m01_cyjjzxd_cpjyqk.leftTop();
            return false;
        }

        if (!Utility.isNotNullFl(m01_cyjjzxd_jyzk.GetRadioButton())) {
            i += 1500;
            ScrollView_Util.getscrollView(scrollView, m01_cyjjzxd_jyzk, i);
            m01_cyjjzxd_jyzk.leftTop();
            return false;
        }

        // Reached only when all ten fields pass, in this order.
        return true;
    }
}
