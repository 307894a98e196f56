/*
 * An Android form panel that inflates a layout of unit-category, staffing, floor-area, inspector
 * and licence fields, fills it from a JSON string, and turns it back into a JSON string.
 * SetrunnableUi parses the input into jsonDwxx and posts runnableUi through handler, which sets
 * each control and the visibility of the dependent sections. retrieveForm reads the controls back,
 * merges in the keys of the child xdcp_linearlayout, and appends the Login user fields and the
 * retained ID_GJ. validateInfo checks fields in form order; at the first failure it scrolls to
 * that control, calls leftTop on it and returns false. Three radio listeners keep the dependent
 * sections' visibility in step with the user's choices, and runnableUi applies similar switches
 * when data is loaded.
 */
package net.quarelin.hes.files.t18;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import java.util.Iterator;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.files.t00.Paternal_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.CheckBox_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_Xkzh_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_time_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.RadioButto_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.ScrollViewuUtil.ScrollView_Util;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides SetrunnableUi, retrieveForm and validateInfo from its supertype, so a host can drive
 * this panel through the Paternal_LinearLayout type.
 */
public class m01_dkgl_xdglws_LinearLayout extends Paternal_LinearLayout {
    /**
     * Holds the last successfully parsed input. runnableUi reads it when it runs, and both
     * SetrunnableUi overloads assign it before posting, so the runnable sees the newest data.
     */
    private JSONObject jsonDwxx;
    /**
     * Static, so each construction overwrites it with the newest instance's category control. Code
     * that reads it sees only the most recently built panel.
     */
    public static RadioButto_LinearLayout m01_xdcp_dwlb;  // 单位类别
    /**
     * Per-instance handle that this class's own methods use, so another instance replacing the
     * static field does not change what this panel reads.
     */
    private RadioButto_LinearLayout m01_xdcp_dwlb_self;  // 本实例的单位类别
    private EditText_LinearLayout m01_xdcp_zgzgs,  // 职工总数
                                  m01_xdcp_zzcyry,  // 其中从业人员
                                  m01_xdcp_jljkdars,
                                  m01_xdcp_jwszspxhg,  // 接受相关法律、法规、标准和专业知识培训并考核合格人员数
                                  m01_xdcp_jjzzmj,  // 建筑面积
                                  m01_xdcp_sccjsymj,  // 生产车间使用面积
                                  m01_xdcp_mj;
    private EditText_LinearLayout m01_xdcp_wsxkpjs,
                                  m01_xdcp_pjbgbas,  // 评价报告备案数
                                  m01_xdcp_jyss;  // 检验师数
    private CheckBox_LinearLayout m01_xdcp_jynr;  // 检验内容
    /**
     * Licence-number control that has its own validateInfo and two getters, and reads the whole
     * JSON object itself when loading.
     */
    private EditText_Xkzh_LinearLayout m01_xdcp_xkhm;
    private RadioButto_LinearLayout   m01_xdcp_dwsfgb,  // 单位是否关闭
                                      m01_xxws_jhcj ,
                                      m01_xxws_sfyjys,  // 单位是否有检验师
                                      m01_xdcp_xkzzt;  // 许可证状态
    /**
     * Shown for category codes 070101, 070102 and 070104 and hidden for 070103 when data loads;
     * the radio listener also toggles it by checked id.
     */
    private LinearLayout linearlayout_dwlb;  //根据单位类别，显示控制xdcp_linearlayout
    /**
     * Child form that fills itself from the full JSON object through runnableUi and returns its
     * own JSONObject from retrieveForm, which this panel merges into its output.
     */
    private M01_dkgl_xdcp_linearlayout xdcp_linearlayout;
    private EditText_time_LinearLayout m01_xdcp_xkzksj,  // 许可证开始时间
                                       m01_xdcp_yxjzrq,  // 有效截止日期
                                       m01_xdcp_xkzblrq;  // 许可证办理日期
    /**
     * Created in the constructor, so posts land on the Looper of the thread that built this view,
     * and runnableUi runs on that thread.
     */
    private Handler handler;
    /**
     * An empty string means there is no previous key; the text "null" from loaded data is mapped
     * to empty.
     */
    private String ID_GJ = "";  //为了在重新录入数据时能将以前的主键ID保留

    //构造函数，初始化xml布局
    public m01_dkgl_xdglws_LinearLayout(Context context) {
        super(context);
        // Inflating with this as the root attaches the layout's views to this LinearLayout, so
        // init can find them by id.
        View view = LayoutInflater.from(context).inflate(R.layout.m01_dkgl_04_xxhtyjgw_xdcp_fragment_lrxx, this);
        init(view);
        // Handler() binds to the current thread's Looper, so this view must be built on a thread
        // that has one, such as the main thread.
        handler = new Handler();
    }

    /**
     * Binds every field to its view by id and registers three listeners. It must run before any
     * load, retrieval or validation, because all of those dereference these fields.
     */
    private void init(View view) {
        m01_xdcp_dwlb_self = view.findViewById(R.id.m01_xdcp_dwlb);  // 单位类别
        // Publishes this instance's category control through the static field.
        m01_xdcp_dwlb = m01_xdcp_dwlb_self;
        m01_xdcp_zgzgs = view.findViewById(R.id.m01_xdcp_zgzgs);
        m01_xdcp_zzcyry = view.findViewById(R.id.m01_xdcp_zzcyry);
        m01_xdcp_jljkdars = view.findViewById(R.id.m01_xdcp_jljkdars);
        m01_xdcp_jwszspxhg = view.findViewById(R.id.m01_xdcp_jwszspxhg);
        m01_xdcp_jjzzmj = view.findViewById(R.id.m01_xdcp_jjzzmj);
        m01_xdcp_sccjsymj = view.findViewById(R.id.m01_xdcp_sccjsymj);
        m01_xxws_jhcj = view.findViewById(R.id.m01_xxws_jhcj);
        m01_xdcp_mj = view.findViewById(R.id.m01_xdcp_mj);
        xdcp_linearlayout = view.findViewById(R.id.xdcp_linearlayout);
        m01_xdcp_wsxkpjs = view.findViewById(R.id.m01_xdcp_wsxkpjs);
        m01_xdcp_pjbgbas = view.findViewById(R.id.m01_xdcp_pjbgbas);
        m01_xxws_sfyjys = view.findViewById(R.id.m01_xxws_sfyjys);
        m01_xdcp_jyss = view.findViewById(R.id.m01_xdcp_jyss);
        m01_xdcp_jynr = view.findViewById(R.id.m01_xdcp_jynr);
        m01_xdcp_xkzzt = view.findViewById(R.id.m01_xdcp_xkzzt);
        m01_xdcp_xkhm = view.findViewById(R.id.m01_xdcp_xkhm);
        m01_xdcp_xkzksj = view.findViewById(R.id.m01_xdcp_xkzksj);
        m01_xdcp_yxjzrq = view.findViewById(R.id.m01_xdcp_yxjzrq);
        m01_xdcp_xkzblrq = view.findViewById(R.id.m01_xdcp_xkzblrq);
        m01_xdcp_dwsfgb = view.findViewById(R.id.m01_xdcp_dwsfgb);
        // Preselects "0" for the closed question, so a fresh form starts with an answer. Loaded
        // data replaces it at runnableUi's final YYZT step.
        m01_xdcp_dwsfgb.SetRadioButton("0");  // 默认值
        linearlayout_dwlb = view.findViewById(R.id.linearlayout_dwlb);

        //控制单位类别
        m01_xdcp_dwlb_self.GetRadioGroup().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup radioGroup, int i) {
                // Maps the checked id i straight to visibility: 0, 1 and 3 show linearlayout_dwlb,
                // 2 hides it, and any other value leaves it unchanged. This works on the id passed
                // to the listener, whereas runnableUi switches on the stored category code.
                switch (i) {
                    case 0:
                    case 1:
                        linearlayout_dwlb.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        linearlayout_dwlb.setVisibility(View.GONE);
                        break;
                    case 3:
                        linearlayout_dwlb.setVisibility(View.VISIBLE);
                        break;
                }

            }
        });

        //控制状态外审CEA是否有金属探伤机
        m01_xxws_jhcj.GetRadioGroup().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only 0 and 1 are handled: 0 hides the area field and 1 shows it. retrieveForm
                // sends JHCJ_MJ blank for the answer "0", whatever the hidden field still holds.
                switch (i) {
                   case 0:
                        //隐藏输入
                        m01_xdcp_mj.setVisibility(View.GONE);
                        break;
                    case 1:
                        //显示输入
                        m01_xdcp_mj.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        //控制是否有检验师
        m01_xxws_sfyjys.GetRadioGroup().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Hides or shows the inspector count and the inspection-content boxes together, so
                // the pair stays consistent. retrieveForm likewise blanks both JYYS and
                // CHECK_CONTENT when JYS is "0".
                switch (i) {
                    case 0:
                        //隐藏输入
                        m01_xdcp_jyss.setVisibility(View.GONE);
                        m01_xdcp_jynr.setVisibility(View.GONE);
                        break;
                    case 1:
                        //显示输入
                        m01_xdcp_jyss.setVisibility(View.VISIBLE);
                        m01_xdcp_jynr.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

    }


    //从数据中取出数据处理界面元素
    @Override
    public void SetrunnableUi(String s, String ds_query_mode) {
        try {
            // If parsing throws, the exception is printed and swallowed. jsonDwxx keeps its
            // previous value and nothing is posted, so the form stays as it was.
            jsonDwxx = new JSONObject(s);
            // Only mode "01" calls getProhibit on the category control. The call happens before
            // the post, so it takes effect even if loading the fields later fails.
            if ("01".equals(ds_query_mode)) {
                m01_xdcp_dwlb_self.getProhibit();
            }
            // The UI work is deferred to the handler's thread, so the caller returns before any
            // control is updated.
            handler.post(runnableUi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void SetrunnableUi(String s) {
        try {
            // Same as the two-argument form minus the mode check, so getProhibit is never called
            // on this path.
            jsonDwxx = new JSONObject(s);
            handler.post(runnableUi);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads jsonDwxx key by key. getString throws on a missing key, which jumps to the catch:
     * controls set before that key keep their new values and every later control is left
     * untouched.
     */
    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            // 更新界面
            try {
                // Sets the category control first, so the visibility switch below and a later
                // retrieveForm work from the same code.
                m01_xdcp_dwlb_self.SetRadioButton(jsonDwxx.getString("DWLB"));
                // 根据单位类别编号显示或隐藏
                switch (jsonDwxx.getString("DWLB")) {
                    case "070101":
                    case "070102":
                       linearlayout_dwlb.setVisibility(View.VISIBLE);
                        break;
                   case "070104":
                        linearlayout_dwlb.setVisibility(View.VISIBLE);
                        break;
                    case "070103":
                        linearlayout_dwlb.setVisibility(View.GONE);
                        break;
                }
                //CEA是否有金属探伤机
                switch (jsonDwxx.getString("JHCJ")) {
                    case "0":
                        m01_xdcp_mj.setVisibility(View.GONE);
                        break;
                    case "1":
                        m01_xdcp_mj.setVisibility(View.VISIBLE);
                        break;
                }

                //是否有检验师
                switch (jsonDwxx.getString("JYS")) {
                    case "0":
                        m01_xdcp_jyss.setVisibility(View.GONE);
                        m01_xdcp_jynr.setVisibility(View.GONE);
                        break;
                    case "1":
                        m01_xdcp_jyss.setVisibility(View.VISIBLE);
                        m01_xdcp_jynr.setVisibility(View.VISIBLE);
                        break;
                }

                //单位是否关闭
                switch (jsonDwxx.getString("YYZT")) {
                    case "0":
                        m01_xdcp_dwsfgb.setVisibility(View.GONE);
                        break;
                    case "1":
                    case "2":
                        m01_xdcp_dwsfgb.setVisibility(View.VISIBLE);
                        break;
                }
                // JSON key names differ from the field names (for example, ZZRYS fills the
                // in-service field and PXHGS the trained-staff field). retrieveForm writes these
                // same keys back, so a change to a key here must be repeated there.
                m01_xdcp_zgzgs.SetEditText(jsonDwxx.getString("ZGZGS"));
                m01_xdcp_zzcyry.SetEditText(jsonDwxx.getString("ZZRYS"));
                m01_xdcp_jljkdars.SetEditText(jsonDwxx.getString("JKDARS"));
                m01_xdcp_jwszspxhg.SetEditText(jsonDwxx.getString("PXHGS"));
                m01_xdcp_jjzzmj.SetEditText(jsonDwxx.getString("JZMJ"));
                m01_xdcp_sccjsymj.SetEditText(jsonDwxx.getString("SYMJ"));
                m01_xxws_jhcj.SetRadioButton(jsonDwxx.getString("JHCJ"));
                // The area value is loaded even when the field is hidden. retrieveForm drops it
                // when JHCJ is "0".
                m01_xdcp_mj.SetEditText(jsonDwxx.getString("JHCJ_MJ"));

                // Passes the whole object to the child form, which picks out its own keys.
                xdcp_linearlayout.runnableUi(jsonDwxx);
                m01_xdcp_wsxkpjs.SetEditText(jsonDwxx.getString("XKZWJS"));
                m01_xdcp_pjbgbas.SetEditText(jsonDwxx.getString("XDCPBAS"));

                m01_xxws_sfyjys.SetRadioButton(jsonDwxx.getString("JYS"));
                m01_xdcp_jyss.SetEditText(jsonDwxx.getString("JYYS"));
                m01_xdcp_jynr.SetCheckBox(jsonDwxx.getString("CHECK_CONTENT"));
                m01_xdcp_xkzzt.SetRadioButton(jsonDwxx.getString("XKZZT"));
                // The licence control receives the full object rather than one string.
                // retrieveForm later gets XKZH and LIC_NUM back from it through two separate
                // getters.
                m01_xdcp_xkhm.SetEditText(jsonDwxx);
                m01_xdcp_xkzksj.SetEditText(jsonDwxx.getString("XKZRQ"));
                m01_xdcp_yxjzrq.SetEditText(jsonDwxx.getString("YXQJZ"));
                m01_xdcp_xkzblrq.SetEditText(jsonDwxx.getString("OPERATE_DATE"));
                m01_xdcp_dwsfgb.SetRadioButton(jsonDwxx.getString("YYZT"));
                // The text "null" in any case, which is what getString yields for a JSON null,
                // becomes an empty string, so it is not sent back as a key. Example:
                // {"ID_GJ":"NULL"} leaves ID_GJ as "".
                ID_GJ = jsonDwxx.getString("ID_GJ").equalsIgnoreCase("null") ? "" : jsonDwxx.getString("ID_GJ");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    //将这个界面的数据装入jsonObject并返回
    @Override
    public String retrieveForm() {
        //新建json
        JSONObject jsonTYBis = new JSONObject();
        // Builds a fresh object on every call, and the keys it fills depend on the category code.
        // Any JSONException is printed, and the partly built object is still returned.
        try {

            //单位类别
            jsonTYBis.put("DWLB", m01_xdcp_dwlb_self.GetRadioButton());
            //判断是哪种单位类别
           switch (m01_xdcp_dwlb_self.GetRadioButton()) {
                // Codes 070101 and 070102 are read the same way. An empty or unknown code matches
                // no case, so the output then carries only DWLB, YYZT, the user fields and ID_GJ.
                case "070101":
               case "070102":
                    jsonTYBis.put("ZGZGS", m01_xdcp_zgzgs.GetEditText());
                    jsonTYBis.put("ZZRYS", m01_xdcp_zzcyry.GetEditText());
                    jsonTYBis.put("JKDARS", m01_xdcp_jljkdars.GetEditText());
                    jsonTYBis.put("PXHGS", m01_xdcp_jwszspxhg.GetEditText());
                    jsonTYBis.put("JZMJ", m01_xdcp_jjzzmj.GetEditText());
                    jsonTYBis.put("SYMJ", m01_xdcp_sccjsymj.GetEditText());
                    jsonTYBis.put("JHCJ", m01_xxws_jhcj.GetRadioButton());
                    // JHCJ_MJ is blank for "0" and holds the area value for "1". Any other answer,
                    // such as none chosen, leaves the key out entirely.
                    switch (m01_xxws_jhcj.GetRadioButton()) {
                        case "0":
                            jsonTYBis.put("JHCJ_MJ", "");
                            break;
                        case "1":
                            jsonTYBis.put("JHCJ_MJ", m01_xdcp_mj.GetEditText());
                            break;
                    }
                    //合并子布局的数据
                    JSONObject xdcp = xdcp_linearlayout.retrieveForm();
                    //json取key的操作
                    Iterator<String> iterator = xdcp.keys();
                    // Copies every child key into the result as a string. A child key whose name
                    // matches one written above overwrites it, and keys written after this loop
                    // overwrite any child key of the same name.
                    while(iterator.hasNext()){
                        String key = iterator.next();
                        jsonTYBis.put(key, xdcp.getString(key));
                    }
                    jsonTYBis.put("XKZWJS", m01_xdcp_wsxkpjs.GetEditText());
                    jsonTYBis.put("XDCPBAS", m01_xdcp_pjbgbas.GetEditText());
                    jsonTYBis.put("JYS", m01_xxws_sfyjys.GetRadioButton());
                    // When the answer is "0", the inspector count and content are sent blank, so
                    // values left in the hidden fields are not sent.
                    switch (m01_xxws_sfyjys.GetRadioButton()) {
                        case "0":
                            jsonTYBis.put("JYYS", "");
                            jsonTYBis.put("CHECK_CONTENT", "");
                            break;
                        case "1":
                            jsonTYBis.put("JYYS", m01_xdcp_jyss.GetEditText());
                            jsonTYBis.put("CHECK_CONTENT", m01_xdcp_jynr.GetCheckBox());
                            break;
                    }
                    jsonTYBis.put("XKZZT", m01_xdcp_xkzzt.GetRadioButton());
                    // The licence control supplies two separate values: the number text under XKZH
                    // and LIC_NUM.
                    jsonTYBis.put("XKZH", m01_xdcp_xkhm.Getxkzhm());
                    jsonTYBis.put("LIC_NUM", m01_xdcp_xkhm.GetLIC_NUM());
                    jsonTYBis.put("XKZRQ", m01_xdcp_xkzksj.GetEditText());
                    jsonTYBis.put("YXQJZ", m01_xdcp_yxjzrq.GetEditText());
                    jsonTYBis.put("OPERATE_DATE", m01_xdcp_xkzblrq.GetEditText());
                    break;
                // Same fields in the same order as the 070101/070102 case. The two branches are
                // separate copies, so an edit to one must be repeated in the other to keep their
                // output alike.
                case "070104":
                    jsonTYBis.put("ZGZGS", m01_xdcp_zgzgs.GetEditText());
                    jsonTYBis.put("ZZRYS", m01_xdcp_zzcyry.GetEditText());
                    jsonTYBis.put("JKDARS", m01_xdcp_jljkdars.GetEditText());
                    jsonTYBis.put("PXHGS", m01_xdcp_jwszspxhg.GetEditText());
                    jsonTYBis.put("JZMJ", m01_xdcp_jjzzmj.GetEditText());
                    jsonTYBis.put("SYMJ", m01_xdcp_sccjsymj.GetEditText());
                    jsonTYBis.put("JHCJ", m01_xxws_jhcj.GetRadioButton());

                    switch (m01_xxws_jhcj.GetRadioButton()) {
                        case "0":
                            jsonTYBis.put("JHCJ_MJ", "");
                            break;
                        case "1":
                            jsonTYBis.put("JHCJ_MJ", m01_xdcp_mj.GetEditText());
                            break;
                    }
                    JSONObject xdcp2 = xdcp_linearlayout.retrieveForm();
                    Iterator<String> iterator2 = xdcp2.keys();
                    while (iterator2.hasNext()) {
                        String key = iterator2.next();
                        jsonTYBis.put(key, xdcp2.getString(key));
                    }
                    jsonTYBis.put("XKZWJS", m01_xdcp_wsxkpjs.GetEditText());
                    jsonTYBis.put("XDCPBAS", m01_xdcp_pjbgbas.GetEditText());
                    jsonTYBis.put("JYS", m01_xxws_sfyjys.GetRadioButton());
                    switch (m01_xxws_sfyjys.GetRadioButton()) {
                        case "0":
                            jsonTYBis.put("JYYS", "");
                            jsonTYBis.put("CHECK_CONTENT", "");
                            break;
                        case "1":
                            jsonTYBis.put("JYYS", m01_xdcp_jyss.GetEditText());
                            jsonTYBis.put("CHECK_CONTENT", m01_xdcp_jynr.GetCheckBox());
                            break;
                    }
                    jsonTYBis.put("XKZZT", m01_xdcp_xkzzt.GetRadioButton());
                    jsonTYBis.put("XKZH", m01_xdcp_xkhm.Getxkzhm());
                    jsonTYBis.put("LIC_NUM", m01_xdcp_xkhm.GetLIC_NUM());
                    jsonTYBis.put("XKZRQ", m01_xdcp_xkzksj.GetEditText());
                    jsonTYBis.put("YXQJZ", m01_xdcp_yxjzrq.GetEditText());
                    jsonTYBis.put("OPERATE_DATE", m01_xdcp_xkzblrq.GetEditText());
                    break;
                // Every category-specific key, including PRO_CLASS, PRO_TYPE and PRO_NUM, which
                // this class writes nowhere else, is sent as an empty string rather than left out.
                case "070103":
                    //对界面中的单位类别这一栏的其它不存在的数值置空
                    jsonTYBis.put("ZGZGS", "");
                    jsonTYBis.put("ZZRYS", "");
                    jsonTYBis.put("JKDARS", "");
                    jsonTYBis.put("PXHGS", "");
                    jsonTYBis.put("JZMJ", "");
                    jsonTYBis.put("SYMJ", "");
                    jsonTYBis.put("JHCJ", "");
                    jsonTYBis.put("JHCJ_MJ", "");
                    jsonTYBis.put("PRO_CLASS", "");
                    jsonTYBis.put("PRO_TYPE", "");
                    jsonTYBis.put("PRO_NUM", "");
                    jsonTYBis.put("XKZWJS", "");
                    jsonTYBis.put("XDCPBAS", "");
                    jsonTYBis.put("JYS", "");
                    jsonTYBis.put("JYYS", "");
                    jsonTYBis.put("CHECK_CONTENT", "");
                    jsonTYBis.put("XKZZT","");
                    jsonTYBis.put("XKZH","");
                    jsonTYBis.put("LIC_NUM","");
                    jsonTYBis.put("XKZRQ","");
                    jsonTYBis.put("YXQJZ","");
                    jsonTYBis.put("OPERATE_DATE","");
                    break;
            }
            //单位是否关闭
            jsonTYBis.put("YYZT", m01_xdcp_dwsfgb.GetRadioButton());
            // Identity fields are read from the static Login values when retrieveForm is called,
            // so they reflect the session at that moment, not when the form was filled.
            jsonTYBis.put("USERID", Login.UserId);
            jsonTYBis.put("USERNAME", Login.UserName);
            jsonTYBis.put("ORGID", Login.UserOrgId);
            jsonTYBis.put("ORGNAME", Login.UserOrgName);
            jsonTYBis.put("USERFULLNAME",Login.FullUserName);
            // 代表单位负责人
            jsonTYBis.put("DWFZR",Login.DWFZR);
            // ID_GJ is always present: it holds the kept key when Utility.isNotNull accepts it,
            // and an empty string otherwise.
            if (Utility.isNotNull(ID_GJ)) {
                jsonTYBis.put("ID_GJ", ID_GJ);
            } else{
                jsonTYBis.put("ID_GJ", "");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned as text; if a put failed midway, the caller receives the partial object.
        return jsonTYBis.toString();
    }

    /**
     * Checks run in on-screen order and stop at the first failure, which scrolls to that control,
     * calls leftTop on it and returns false. The result is true only when every check that applies
     * has passed.
     */
    @Override
    public boolean validateInfo(final ScrollView scrollView, final LinearLayout linearLayout) {

        // Base offset for scrolling. Each failed check adds a fixed amount to it, from -700 for
        // the category control up to +3800 for the licence and closed fields, roughly following
        // each field's position down the form.
        int height = ScrollView_Util.getViewHeight(linearLayout, true);

        // 单位类别
        if (!Utility.isNotNullFl(m01_xdcp_dwlb_self.GetRadioButton())) {
            ScrollView_Util.getscrollView(scrollView, m01_xdcp_dwlb_self, height -700);
            m01_xdcp_dwlb_self.leftTop();
            return  false;
        }

        //具体
        switch (m01_xdcp_dwlb_self.GetRadioButton()) {
            // Only 070101 gets the full set of checks, and 070102 checks just the staff total.
            // 070103, 070104 and any other code go straight to the closed check at the end.
            case "070101":
                // 职工总数,不能为空
                if (!Utility.isNotNull(m01_xdcp_zgzgs.GetEditText())) {
                    ScrollView_Util.getscrollView(scrollView, m01_xdcp_zgzgs, height - 400);
                    m01_xdcp_zgzgs.leftTop();
                    return false;
                }

                // 其中从业人员数
                if (!Utility.isNotNull(m01_xdcp_zzcyry.GetEditText())) {
                    ScrollView_Util.getscrollView(scrollView, m01_xdcp_zzcyry, height - 200);
                    m01_xdcp_zzcyry.leftTop();
                    return false;
                }
                //从业人员数不能大于职工总数
                if (Integer.parseInt(m01_xdcp_zzcyry.GetEditText()) > Integer.parseInt(m01_xdcp_zgzgs.GetEditText())){
                    ScrollView_Util.getscrollView(scrollView, m01_xdcp_zzcyry, height - 200);
                    m01_xdcp_zzcyry.leftTop();
                    return false;
                }
                // 不能为空
                if (!Utility.isNotNull(m01_xdcp_jljkdars.GetEditText())) {
                    ScrollView_Util.getscrollView(scrollView, m01_xdcp_jljkdars, height);
                    m01_xdcp_jljkdars.leftTop();
                    return false;
                }

                // 不能大于从业人员数
                if (Integer.parseInt(m01_xdcp_jljkdars.GetEditText()) > Integer.parseInt(m01_xdcp_zzcyry.GetEditText())){
                    ScrollView_Util.getscrollView(scrollView, m01_xdcp_jljkdars, height);
                    m01_xdcp_jljkdars.leftTop();
                    return false;
                }
                // 接受相关法律、法规、标准和专业知识培训并考核合格
                if (!Utility.isNotNull(m01_xdcp_jwszspxhg.GetEditText())) {
                    ScrollView_Util.getscrollView(scrollView, m01_xdcp_jwszspxhg, height + 200);
                    m01_xdcp_jwszspxhg.leftTop();
                    return false;
                }
                // 接受相关法律、法规、标准和专业知识培训并考核合格不能大于从业人数
                if (Integer.parseInt(m01_xdcp_jwszspxhg.GetEditText())> Integer.parseInt(m01_xdcp_zzcyry.GetEditText())){
                    ScrollView_Util.getscrollView(scrollView, m01_xdcp_jwszspxhg, height + 200);
                    m01_xdcp_jwszspxhg.leftTop();
                    return false;
                }
                // 建筑面积
                if (!Utility.isNotNull(m01_xdcp_jjzzmj.GetEditText())) {
                    ScrollView_Util.getscrollView(scrollView, m01_xdcp_jjzzmj, height + 400);
                    m01_xdcp_jjzzmj.leftTop();
                    return false;
                }
                // 生产车间使用面积
                if (!Utility.isNotNull(m01_xdcp_sccjsymj.GetEditText())) {
                    ScrollView_Util.getscrollView(scrollView, m01_xdcp_sccjsymj, height + 600);
                    m01_xdcp_sccjsymj.leftTop();
                    return false;
                }
                //我所是否有金属探伤机
                if (!Utility.isNotNullFl(m01_xxws_jhcj.GetRadioButton())) {
                    ScrollView_Util.getscrollView(scrollView, m01_xxws_jhcj, height + 750);
                    m01_xxws_jhcj.leftTop();
                    return false;
                }
                //选择"1"时必须填写
                if ("1".equals(m01_xxws_jhcj.GetRadioButton())) {
                    if (!Utility.isNotNull(m01_xdcp_mj.GetEditText())) {
                        ScrollView_Util.getscrollView(scrollView, m01_xdcp_mj, height + 1000);
                        m01_xdcp_mj.leftTop();
                        return false;
                    }
                }

                //我所是否有检验师
                if (!Utility.isNotNullFl(m01_xxws_sfyjys.GetRadioButton())) {
                    ScrollView_Util.getscrollView(scrollView, m01_xxws_sfyjys, height + 2300);
                    m01_xxws_sfyjys.leftTop();
                    return false;
                }
                //有检验师时
                if ("1".equals(m01_xxws_sfyjys.GetRadioButton())) {
                    // 检验师数
                    if (!Utility.isNotNull(m01_xdcp_jyss.GetEditText())) {
                        ScrollView_Util.getscrollView(scrollView, m01_xdcp_jyss, height + 2300);
                        m01_xdcp_jyss.leftTop();
                        return false;
                    }
                    // 检验内容
                    if (!Utility.isNotNullFl(m01_xdcp_jynr.GetCheckBox())) {
                        ScrollView_Util.getscrollView(scrollView, m01_xdcp_jynr, height + 2400);
                        m01_xdcp_jynr.leftTop();
                        return false;
                    }
                }
                // 许可证状态
                if (!Utility.isNotNullFl(m01_xdcp_xkzzt.GetRadioButton())) {
                    ScrollView_Util.getscrollView(scrollView, m01_xdcp_xkzzt, height + 3800);
                    m01_xdcp_xkzzt.leftTop();
                    return false;
                }
                // 许可证号码
                if (!m01_xdcp_xkhm.validateInfo()) {
                    ScrollView_Util.getscrollView(scrollView, m01_xdcp_xkhm, height + 3800);
                    m01_xdcp_xkhm.leftTop();
                    return false;
                }

                // 许可证开始时间
                if (!Utility.isNotNull(m01_xdcp_xkzksj.GetEditText())) {
                    ScrollView_Util.getscrollView(scrollView, m01_xdcp_xkzksj, height + 3800);
                    m01_xdcp_xkzksj.leftTop();
                    return false;
                }
                // 判断格式是否正确
                if (!Utility.isDataFormat(m01_xdcp_xkzksj.GetEditText())) {
                    ScrollView_Util.getscrollView(scrollView, m01_xdcp_xkzksj, height + 3800);
                    m01_xdcp_xkzksj.leftTop();
                    return false;
                }
                // 许可证开始时间不能大于当前日期
                if (Utility.getTimeCompareSize(m01_xdcp_xkzksj.GetEditText(), "", true)==1) {
                    ScrollView_Util.getscrollView(scrollView, m01_xdcp_xkzksj, height + 3800);
                    m01_xdcp_xkzksj.leftTop();
                    return false;
                }

                // 有效截止日期
                if (!Utility.isNotNull(m01_xdcp_yxjzrq.GetEditText())) {
                    ScrollView_Util.getscrollView(scrollView, m01_xdcp_yxjzrq, height + 3800);
                    m01_xdcp_yxjzrq.leftTop();
                    return false;
                }
                // 判断格式是否正确
                if (!Utility.isDataFormat(m01_xdcp_yxjzrq.GetEditText())) {
                    ScrollView_Util.getscrollView(scrollView, m01_xdcp_yxjzrq, height + 3800);
                    m01_xdcp_yxjzrq.leftTop();
                    return false;
                }
                // 判断有效截止日期不能小于等于许可证开始时间
                if (Utility.getTimeCompareSize(m01_xdcp_xkzksj.GetEditText(), m01_xdcp_yxjzrq.GetEditText(), false)==1 || Utility.getTimeCompareSize(m01_xdcp_xkzksj.GetEditText(), m01_xdcp_yxjzrq.GetEditText(), false)==2) {
                    ScrollView_Util.getscrollView(scrollView, m01_xdcp_yxjzrq, height + 3800);
                    m01_xdcp_yxjzrq.leftTop();
                    return false;
                }
                // 许可证办理日期
                if (!Utility.isNotNull(m01_xdcp_xkzblrq.GetEditText())) {
                    ScrollView_Util.getscrollView(scrollView, m01_xdcp_xkzblrq, height + 3800);
                    m01_xdcp_xkzblrq.leftTop();
                    return false;
                }
                // 判断格式是否正确
                if (!Utility.isDataFormat(m01_xdcp_xkzblrq.GetEditText())) {
                    ScrollView_Util.getscrollView(scrollView, m01_xdcp_xkzblrq, height + 3800);
                    m01_xdcp_xkzblrq.leftTop();
                    return false;
                }
                // 许可证状态为01或者03
                if ("01".equals(m01_xdcp_xkzzt.GetRadioButton()) || "03".equals(m01_xdcp_xkzzt.GetRadioButton())) {
                    // 许可证办理日期不能大于许可证开始时间
                    if (Utility.getTimeCompareSize(m01_xdcp_xkzblrq.GetEditText(), m01_xdcp_xkzksj.GetEditText(), false) == 1) {
                        // For licence status 01 or 03, the handling date may not come after the
                        // start date.
                        ScrollView_Util.getscrollView(scrollView, m01_xdcp_xkzblrq, height + 3800);
                        m01_xdcp_xkzblrq.leftTop();
                        return false;
                    }
                } else if ("02".equals(m01_xdcp_xkzzt.GetRadioButton())) {
                    // 许可证开始时间不能大于许可证办理日期
                    if (Utility.getTimeCompareSize(m01_xdcp_xkzksj.GetEditText(), m01_xdcp_xkzblrq.GetEditText(), false)==1) {
                        // For status 02 the order is reversed: start, then handling date, then end
                        // date, and the handling date may also not be after today. Any other
                        // status skips the handling-date order checks.
                        ScrollView_Util.getscrollView(scrollView, m01_xdcp_xkzblrq, height + 3800);
                        m01_xdcp_xkzblrq.leftTop();
                        return false;
                    }
                    // 许可证办理日期不能大于有效截止日期
                    if (Utility.getTimeCompareSize(m01_xdcp_xkzblrq.GetEditText(), m01_xdcp_yxjzrq.GetEditText(), false)==1) {
                        ScrollView_Util.getscrollView(scrollView, m01_xdcp_xkzblrq, height + 3800);
                        m01_xdcp_xkzblrq.leftTop();
                        return false;
                    }
                    // 判断许可证办理日期不能大于当前日期
                    if (Utility.getTimeCompareSize(m01_xdcp_xkzblrq.GetEditText(), "", true)==1) {
                        ScrollView_Util.getscrollView(scrollView, m01_xdcp_xkzblrq, height + 3800);
                        m01_xdcp_xkzblrq.leftTop();
                        return false;
                    }
                }
                // Once every 070101 check has passed, control falls through to the closed check
                // after the switch.
                break;
            case "070102":
                // 职工总数,不能为空
                if (!Utility.isNotNull(m01_xdcp_zgzgs.GetEditText())) {
                    // Only the staff total is required for 070102, with a smaller scroll offset
                    // than the 070101 branch uses.
                    ScrollView_Util.getscrollView(scrollView, m01_xdcp_zgzgs, height - 150);
                    m01_xdcp_zgzgs.leftTop();
                    return false;
                }
                break;
        }
        //单位是否关闭
        if (!Utility.isNotNullFl(m01_xdcp_dwsfgb.GetRadioButton())) {
            // Runs for every category, including unknown codes, after the category-specific
            // checks, so it is the last check before success.
            ScrollView_Util.getscrollView(scrollView, m01_xdcp_dwsfgb, height + 3800);
            m01_xdcp_dwsfgb.leftTop();
            return  false;
        }
        // Reached only when no check above has returned false.
        return true;
    }




}
