/*
 * Binds one data-entry form from an inflated layout, fills it from a JSON record, and turns it
 * back into JSON for submission. SetrunnableUi parses the record into jsonDwxx and posts
 * runnableUi through handler, which copies each key into its matching field and keeps ID_GJ.
 * retrieveForm writes the same keys back, adds a derived student total, the login fields and
 * ID_GJ. validateInfo checks the fields from top to bottom, stops at the first failure, scrolls to
 * that field and calls leftTop on it. A record must be loaded before runnableUi runs, because
 * runnableUi reads jsonDwxx without a null check.
 */
package net.quarelin.hes.files.t15;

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

/**
 * Overrides the four form hooks of Paternal_LinearLayout: the two SetrunnableUi variants,
 * retrieveForm and validateInfo.
 */
public class m01_dkgl_xxws_LinearLayout extends Paternal_LinearLayout {

    private RadioButto_LinearLayout m01_xxws_dwlb;    // 单位类别
    private RadioButto_LinearLayout m01_xxws_bxxz;
    private EditText_LinearLayout m01_xxws_nss;   // 男生数（人）
    private EditText_LinearLayout m01_xxws_nvss;   // 女生数（人）
    private EditText_LinearLayout m01_xxws_zsxss;   // 住宿学生数（人）
    private EditText_LinearLayout m01_xxws_zygs;
    private RadioButto_LinearLayout m01_xxws_szqy;   // 所在区域
    private EditText_LinearLayout m01_xxws_xyys;
    private EditText_LinearLayout m01_xxws_jsrys;   // 卫生人员（人）
    private EditText_LinearLayout m01_xxws_bjss;
    private EditText_LinearLayout m01_xxws_bjjss;
    private EditText_LinearLayout m01_xxws_xsss;
    private EditText_LinearLayout m01_xxws_ggys;
    private EditText_LinearLayout m01_xxws_xscs;
    private EditText_LinearLayout m01_xxws_yycs;
    private EditText_LinearLayout m01_xxws_tyg;
    private EditText_LinearLayout m01_xxws_tsg;
    private RadioButto_LinearLayout m01_xxws_gsfs;   // 供水方式
    private RadioButto_LinearLayout m01_xxws_gslb;   // 供水类别
    private RadioButto_LinearLayout m01_xxws_xxwszhpj;
    private EditText_time_LinearLayout m01_xxws_pjrq;   // 评级日期
    private RadioButto_LinearLayout m01_xxws_sfnrxg;
    private RadioButto_LinearLayout m01_xxws_bxzk;

    /**
     * Created in the constructor, so posted runnables run on the looper of the thread that built
     * this view.
     */
    private Handler handler;
    /**
     * Written by both SetrunnableUi methods and read only by runnableUi; stays null until a record
     * parses.
     */
    private JSONObject jsonDwxx;
    /**
     * Starts as "" so a form submitted before any record loads still sends an empty ID_GJ;
     * runnableUi replaces it.
     */
    private String ID_GJ = "";

    public m01_dkgl_xxws_LinearLayout(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout to this view, which is why init can
        // find every field by id.
        View fragment = inflater.inflate(R.layout.m01_dkgl_04_xxhtyjgws_fragment_lrxx, this);
        // Binds every field before handler exists; nothing is posted until a SetrunnableUi call,
        // so this order is harmless.
        init(fragment);
        handler = new Handler();
    }

    private void init(View fragment) {

        m01_xxws_dwlb = (RadioButto_LinearLayout) fragment.findViewById(R.id.m01_xxws_dwlb);      // 单位类别
        m01_xxws_bxxz = (RadioButto_LinearLayout) fragment.findViewById(R.id.m01_xxws_bxxz);
        m01_xxws_nss = (EditText_LinearLayout) fragment.findViewById(R.id.m01_xxws_nss);      // 男生数（人）
        m01_xxws_nvss = (EditText_LinearLayout) fragment.findViewById(R.id.m01_xxws_nvss);      // 女生数（人）
        m01_xxws_zsxss = (EditText_LinearLayout) fragment.findViewById(R.id.m01_xxws_zsxss);      // 住宿学生数（人）
        m01_xxws_zygs = (EditText_LinearLayout) fragment.findViewById(R.id.m01_xxws_zygs);
        m01_xxws_szqy = (RadioButto_LinearLayout) fragment.findViewById(R.id.m01_xxws_szqy);      // 所在区域
        m01_xxws_xyys = (EditText_LinearLayout) fragment.findViewById(R.id.m01_xxws_xyys);
        m01_xxws_jsrys = (EditText_LinearLayout) fragment.findViewById(R.id.m01_xxws_jsrys);      // 卫生人员（人）
        m01_xxws_bjss = (EditText_LinearLayout) fragment.findViewById(R.id.m01_xxws_bjss);
        m01_xxws_bjjss = (EditText_LinearLayout) fragment.findViewById(R.id.m01_xxws_bjjss);
        m01_xxws_xsss = (EditText_LinearLayout) fragment.findViewById(R.id.m01_xxws_xsss);
        m01_xxws_ggys = (EditText_LinearLayout) fragment.findViewById(R.id.m01_xxws_ggys);
        m01_xxws_xscs = (EditText_LinearLayout) fragment.findViewById(R.id.m01_xxws_xscs);
        m01_xxws_yycs = (EditText_LinearLayout) fragment.findViewById(R.id.m01_xxws_yycs);
        m01_xxws_tyg = (EditText_LinearLayout) fragment.findViewById(R.id.m01_xxws_tyg);
        m01_xxws_tsg = (EditText_LinearLayout) fragment.findViewById(R.id.m01_xxws_tsg);
        m01_xxws_gsfs = (RadioButto_LinearLayout) fragment.findViewById(R.id.m01_xxws_gsfs);      // 供水方式
        m01_xxws_gslb = (RadioButto_LinearLayout) fragment.findViewById(R.id.m01_xxws_gslb);      // 供水类别
        m01_xxws_xxwszhpj = (RadioButto_LinearLayout) fragment.findViewById(R.id.m01_xxws_xxwszhpj);
        m01_xxws_pjrq = (EditText_time_LinearLayout) fragment.findViewById(R.id.m01_xxws_pjrq);      // 评级日期
        m01_xxws_sfnrxg = (RadioButto_LinearLayout) fragment.findViewById(R.id.m01_xxws_sfnrxg);
        m01_xxws_bxzk = (RadioButto_LinearLayout) fragment.findViewById(R.id.m01_xxws_bxzk);
        // Presets this choice to "0" before any record arrives; runnableUi later overwrites it and
        // sets its visibility.
        m01_xxws_bxzk.SetRadioButton("0");

        // A long press empties the rating date; returning true consumes the event, so no ordinary
        // click follows it.
        m01_xxws_pjrq.setOnLongClickListener(new OnLongClickListener() {  //评级日期的长按清除控件
            @Override
            public boolean onLongClick(View v) {

                m01_xxws_pjrq.SetEditText("");
                return true;
            }
        });

    }

    //  绘制显示
    @Override
    public void SetrunnableUi(String json, String rowsLogic) {
        // If the JSON fails to parse, the exception is printed, nothing is posted, and jsonDwxx
        // keeps its previous record.
        try {
            jsonDwxx = new JSONObject(json);
            // Only the logic code "01" calls getProhibit on the unit-type choice, and it does so
            // before the fields are filled.
            if ("01".equals(rowsLogic)) {
                m01_xxws_dwlb.getProhibit();
            }
            handler.post(runnableUi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void SetrunnableUi(String json) {
        // Same as the two-argument variant, minus the "01" branch.
        try {
            jsonDwxx = new JSONObject(json);
            handler.post(runnableUi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any missing key makes getString throw; the catch then leaves every later field and ID_GJ as
     * they were.
     */
    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            try {
                m01_xxws_dwlb.SetRadioButton(jsonDwxx.getString("COMP_TYPE"));      // 单位类别
                m01_xxws_bxxz.SetRadioButton(jsonDwxx.getString("BXXZ"));
                m01_xxws_nss.SetEditText(jsonDwxx.getString("NANS"));      // 男生数（人）
                m01_xxws_nvss.SetEditText(jsonDwxx.getString("NVS"));      // 女生数（人）
                m01_xxws_zsxss.SetEditText(jsonDwxx.getString("ZSXSS"));      // 住宿学生数（人）
                m01_xxws_zygs.SetEditText(jsonDwxx.getString("JZYGS"));
                m01_xxws_szqy.SetRadioButton(jsonDwxx.getString("SZQY"));      // 所在区域
                m01_xxws_xyys.SetEditText(jsonDwxx.getString("JKGL_XYYS"));
                m01_xxws_jsrys.SetEditText(jsonDwxx.getString("JKGL_WSRYS"));      // 卫生人员（人）
                m01_xxws_bjss.SetEditText(jsonDwxx.getString("JKGL_BJSS"));
                m01_xxws_bjjss.SetEditText(jsonDwxx.getString("JKGL_BJJSS"));

                m01_xxws_xsss.SetEditText(jsonDwxx.getString("FZSS_XSSS"));
                m01_xxws_ggys.SetEditText(jsonDwxx.getString("FZSS_GGYS"));
                m01_xxws_xscs.SetEditText(jsonDwxx.getString("FZSS_XSCS"));
                m01_xxws_yycs.SetEditText(jsonDwxx.getString("FZSS_YYCS"));
                m01_xxws_tyg.SetEditText(jsonDwxx.getString("FZSS_TYG"));
                m01_xxws_tsg.SetEditText(jsonDwxx.getString("FZSS_TSG"));

                m01_xxws_gsfs.SetRadioButton(jsonDwxx.getString("SUPPLY_WATER"));      // 供水方式
                m01_xxws_gslb.SetRadioButton(jsonDwxx.getString("YSLB"));      // 供水类别
                m01_xxws_xxwszhpj.SetRadioButton(jsonDwxx.getString("WSZHPJ"));
                m01_xxws_pjrq.SetEditText(jsonDwxx.getString("COMP_DATE"));      // 评级日期
                m01_xxws_sfnrxg.SetRadioButton(jsonDwxx.getString("SUP_ASSIST"));
                m01_xxws_bxzk.SetRadioButton(jsonDwxx.getString("BXZK"));

                // A BXZK of "0" hides the field that was just set from it, and any other value
                // shows it, e.g. "1" makes it visible.
                if (jsonDwxx.getString("BXZK").equals("0")) {
                    m01_xxws_bxzk.setVisibility(View.GONE);
                } else {
                    m01_xxws_bxzk.setVisibility(View.VISIBLE);
                }

                // getString returns the text "null" for a JSON null, so that case (in any letter
                // case) is stored as "" rather than as the word.
                ID_GJ = (!jsonDwxx.getString("ID_GJ").equalsIgnoreCase("null")) ? jsonDwxx.getString("ID_GJ") : "";

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    //  提交信息
    @Override
    public String retrieveForm() {
        // Uses the same keys that runnableUi reads, so a record loaded and then saved round-trips;
        // XSZS and the login fields are extra.
        JSONObject json = new JSONObject();
        try {
            json.put("COMP_TYPE", m01_xxws_dwlb.GetRadioButton());  // 单位类别
            json.put("BXXZ", m01_xxws_bxxz.GetRadioButton());
            json.put("NANS", m01_xxws_nss.GetEditText());  // 男生数（人）
            json.put("NVS", m01_xxws_nvss.GetEditText());  // 女生数（人）
            json.put("ZSXSS", m01_xxws_zsxss.GetEditText());  // 住宿学生数（人）
            json.put("JZYGS", m01_xxws_zygs.GetEditText());
            json.put("SZQY", m01_xxws_szqy.GetRadioButton());  // 所在区域

            // XSZS is written only when both counts pass isStr2Num, e.g. "12" and "15" give 27;
            // otherwise the key is left out entirely.
            if (Utility.isStr2Num(m01_xxws_nss.GetEditText()) && Utility.isStr2Num(m01_xxws_nvss.GetEditText()))//判断是否是数字
                json.put("XSZS", (Integer.parseInt(m01_xxws_nss.GetEditText()) + Integer.parseInt(m01_xxws_nvss.GetEditText())));// 学生总数

            json.put("JKGL_XYYS", m01_xxws_xyys.GetEditText());
            json.put("JKGL_WSRYS", m01_xxws_jsrys.GetEditText());  // 卫生人员（人）
            json.put("JKGL_BJSS", m01_xxws_bjss.GetEditText());
            json.put("JKGL_BJJSS", m01_xxws_bjjss.GetEditText());

            json.put("FZSS_XSSS", m01_xxws_xsss.GetEditText());
            json.put("FZSS_GGYS", m01_xxws_ggys.GetEditText());
            json.put("FZSS_XSCS", m01_xxws_xscs.GetEditText());
            json.put("FZSS_YYCS", m01_xxws_yycs.GetEditText());
            json.put("FZSS_TYG", m01_xxws_tyg.GetEditText());
            json.put("FZSS_TSG", m01_xxws_tsg.GetEditText());

            json.put("SUPPLY_WATER", m01_xxws_gsfs.GetRadioButton());  // 供水方式
            json.put("YSLB", m01_xxws_gslb.GetRadioButton());  // 供水类别
            json.put("WSZHPJ", m01_xxws_xxwszhpj.GetRadioButton());
            json.put("COMP_DATE", m01_xxws_pjrq.GetEditText());  // 评级日期
            json.put("SUP_ASSIST", m01_xxws_sfnrxg.GetRadioButton());
            json.put("BXZK", m01_xxws_bxzk.GetRadioButton());

            // The account fields come from static values on Login, so they reflect whoever is
            // logged in at submit time, not the loaded record.
            json.put("USERID", Login.UserId);  // 用户ID
            json.put("USERNAME", Login.UserName);  // 用户名
            json.put("ORGID", Login.UserOrgId);
            json.put("ORGNAME", Login.UserOrgName); //单位名称
            json.put("DWFZR", Login.DWFZR);      //单位负责人
            json.put("USERFULLNAME", Login.FullUserName);    //用户全名

            // ID_GJ is always present in the output: the stored id when isNotNull accepts it, else
            // an empty string.
            if (Utility.isNotNull(ID_GJ)) {
                json.put("ID_GJ", ID_GJ);
            } else {
                json.put("ID_GJ", "");
            }


        } catch (JSONException e) {
            // A failed put is only printed, and the JSON built up to that point is still returned.
            e.printStackTrace();
        }
        return json.toString();
    }

    //  验证填写的数据，不合格时滚动到对应控件
    @Override
    public boolean validateInfo(ScrollView scrollView, LinearLayout layout) {
        // Computed once and used as the base for every scroll target below; each field scrolls to
        // a fixed offset from it that grows with its position in the form.
        int scrolly = ScrollView_Util.getViewHeight(layout, true);
        // Each check scrolls to its field, calls leftTop and returns false, so only the first
        // failing field is reported per call.
        if (!Utility.isNotNullFl(m01_xxws_dwlb.GetRadioButton())) {
            ScrollView_Util.getscrollView(scrollView, m01_xxws_dwlb, scrolly - 800);
            m01_xxws_dwlb.leftTop();
            return false;
        }
        if (!Utility.isNotNullFl(m01_xxws_bxxz.GetRadioButton())) {
            ScrollView_Util.getscrollView(scrollView, m01_xxws_bxxz, scrolly - 400);
            m01_xxws_bxxz.leftTop();
            return false;
        }

        if (!Utility.isNotNullFl(m01_xxws_nss.GetEditText())) {
            ScrollView_Util.getscrollView(scrollView, m01_xxws_nss, scrolly - 100);
            m01_xxws_nss.leftTop();
            return false;
        }
        if (!Utility.isNotNullFl(m01_xxws_nvss.GetEditText())) {
            ScrollView_Util.getscrollView(scrollView, m01_xxws_nvss, scrolly + 100);
            m01_xxws_nvss.leftTop();
            return false;
        }
        if (!Utility.isNotNullFl(m01_xxws_zsxss.GetEditText())) {
            ScrollView_Util.getscrollView(scrollView, m01_xxws_zsxss, scrolly + 300);
            m01_xxws_zsxss.leftTop();
            return false;
        }

        // 住宿学生数不能大于男生数与女生数之和
        if (Integer.parseInt(m01_xxws_zsxss.GetEditText()) > Integer.parseInt(m01_xxws_nss.GetEditText()) + Integer.parseInt(m01_xxws_nvss.GetEditText())) {
            ScrollView_Util.getscrollView(scrollView, m01_xxws_zsxss, scrolly + 300);
            m01_xxws_zsxss.leftTop();
            return false;
        }

        // Checked with isNotNull rather than isNotNullFl, as is xscs further down.
        if (!Utility.isNotNull(m01_xxws_zygs.GetEditText())) {
            ScrollView_Util.getscrollView(scrollView, m01_xxws_zygs, scrolly + 500);
            m01_xxws_zygs.leftTop();
            return false;
        }
        if (!Utility.isNotNullFl(m01_xxws_szqy.GetRadioButton())) {
            ScrollView_Util.getscrollView(scrollView, m01_xxws_szqy, scrolly + 700);
            m01_xxws_szqy.leftTop();
            return false;
        }

        if (!Utility.isNotNullFl(m01_xxws_xyys.GetEditText())) {
            ScrollView_Util.getscrollView(scrollView, m01_xxws_xyys, scrolly + 900);
            m01_xxws_xyys.leftTop();
            return false;
        }

        //xyys>0时，卫生人员（人）不能为空；=0时，卫生人员（人）须为0
        if (Integer.parseInt(m01_xxws_xyys.GetEditText()) > 0) {
            if (!Utility.isNotNull(m01_xxws_jsrys.GetEditText())) {
                ScrollView_Util.getscrollView(scrollView, m01_xxws_jsrys, scrolly + 1000);
                m01_xxws_jsrys.leftTop();
                return false;
            }
        } else if (Integer.parseInt(m01_xxws_xyys.GetEditText()) == 0) {
            // Compares strings, not numbers, so only the exact text "0" passes.
            if (!"0".equals(m01_xxws_jsrys.GetEditText())) {
                ScrollView_Util.getscrollView(scrollView, m01_xxws_jsrys, scrolly + 1000);
                m01_xxws_jsrys.leftTop();
                return false;
            }
        }

        if (!Utility.isNotNullFl(m01_xxws_bjss.GetEditText())) {
            ScrollView_Util.getscrollView(scrollView, m01_xxws_bjss, scrolly + 1200);
            m01_xxws_bjss.leftTop();
            return false;
        }


        //bjss>0时，bjjss不能为空；=0时，bjjss须为0
        if (Integer.parseInt(m01_xxws_bjss.GetEditText()) > 0) {
            if (!Utility.isNotNull(m01_xxws_bjjss.GetEditText())) {
                ScrollView_Util.getscrollView(scrollView, m01_xxws_bjjss, scrolly + 1400);
                m01_xxws_bjjss.leftTop();
                return false;
            }
        } else if (Integer.parseInt(m01_xxws_bjss.GetEditText()) == 0) {
            if (!"0".equals(m01_xxws_bjjss.GetEditText())) {
                ScrollView_Util.getscrollView(scrollView, m01_xxws_bjjss, scrolly + 1400);
                m01_xxws_bjjss.leftTop();
                return false;
            }
        }

        if (!Utility.isNotNullFl(m01_xxws_xsss.GetEditText())) {
            ScrollView_Util.getscrollView(scrollView, m01_xxws_xsss, scrolly + 1600);
            m01_xxws_xsss.leftTop();
            return false;
        }

        // Ties xsss to the boarder count: with 5 boarders, an xsss of 0 fails, while with 0
        // boarders any xsss passes.
        if (Integer.parseInt(m01_xxws_zsxss.GetEditText()) > 0) {
            if (Integer.parseInt(m01_xxws_xsss.GetEditText()) == 0) {
                ScrollView_Util.getscrollView(scrollView, m01_xxws_xsss, scrolly + 1600);
                m01_xxws_xsss.leftTop();
                return false;
            }
        }
        if (!Utility.isNotNullFl(m01_xxws_ggys.GetEditText())) {
            ScrollView_Util.getscrollView(scrollView, m01_xxws_ggys, scrolly + 1800);
            m01_xxws_ggys.leftTop();
            return false;
        }

        if (!Utility.isNotNull(m01_xxws_xscs.GetEditText())) {
            ScrollView_Util.getscrollView(scrollView, m01_xxws_xscs, scrolly + 2000);
            m01_xxws_xscs.leftTop();
            return false;
        }

        if (!Utility.isNotNullFl(m01_xxws_yycs.GetEditText())) {
            ScrollView_Util.getscrollView(scrollView, m01_xxws_yycs, scrolly + 2200);
            m01_xxws_yycs.leftTop();
            return false;
        }

        if (!Utility.isNotNullFl(m01_xxws_tyg.GetEditText())) {
            ScrollView_Util.getscrollView(scrollView, m01_xxws_tyg, scrolly + 2400);
            m01_xxws_tyg.leftTop();
            return false;
        }

        if (!Utility.isNotNullFl(m01_xxws_tsg.GetEditText())) {
            ScrollView_Util.getscrollView(scrollView, m01_xxws_tsg, scrolly + 2600);
            m01_xxws_tsg.leftTop();
            return false;
        }

        if (!Utility.isNotNullFl(m01_xxws_gsfs.GetRadioButton())) {
            ScrollView_Util.getscrollView(scrollView, m01_xxws_gsfs, scrolly + 2800);
            m01_xxws_gsfs.leftTop();
            return false;
        }
        if (!Utility.isNotNullFl(m01_xxws_gslb.GetRadioButton())) {
            // Shares the scroll offset 3300 with the next check.
            ScrollView_Util.getscrollView(scrollView, m01_xxws_gslb, scrolly + 3300);
            m01_xxws_gslb.leftTop();
            return false;
        }
        if (!Utility.isNotNullFl(m01_xxws_xxwszhpj.GetRadioButton())) {
            ScrollView_Util.getscrollView(scrollView, m01_xxws_xxwszhpj, scrolly + 3300);
            m01_xxws_xxwszhpj.leftTop();
            return false;
        }
        //综合评级为0时无需判断评级日期，否则须输入正确的评级日期
        if (!("0".equals(m01_xxws_xxwszhpj.GetRadioButton()))) {
            if (!Utility.isNotNullFl(m01_xxws_pjrq.GetEditText())) {
                ScrollView_Util.getscrollView(scrollView, m01_xxws_pjrq, scrolly + 3400);
                m01_xxws_pjrq.leftTop();
                return false;
            } else {
                if (Utility.isDataFormat(m01_xxws_pjrq.GetEditText())) {
                    // A result of 1 is the only compare outcome that rejects the date; any other
                    // return value lets it through.
                    if (Utility.getTimeCompareSize(m01_xxws_pjrq.GetEditText(), "", true) == 1) {
                        ScrollView_Util.getscrollView(scrollView, m01_xxws_pjrq, scrolly + 3400);
                        m01_xxws_pjrq.leftTop();
                        return false;
                    }
                } else {
                    // Also rejects a non-empty date that isDataFormat refuses, and scrolls to the
                    // same spot as the other date failures.
                    ScrollView_Util.getscrollView(scrollView, m01_xxws_pjrq, scrolly + 3400);
                    m01_xxws_pjrq.leftTop();
                    return false;
                }
            }
        }
        // These two choices are checked only after the date, so a bad date is reported before an
        // empty choice here.
        if (!Utility.isNotNullFl(m01_xxws_sfnrxg.GetRadioButton())) {
            ScrollView_Util.getscrollView(scrollView, m01_xxws_sfnrxg, scrolly + 3400);
            m01_xxws_sfnrxg.leftTop();
            return false;
        }
        // bxzk is preset to "0" in init, so it passes unless a loaded record or the user left it
        // empty.
        if (!Utility.isNotNullFl(m01_xxws_bxzk.GetRadioButton())) {
            ScrollView_Util.getscrollView(scrollView, m01_xxws_bxzk, scrolly + 3600);
            m01_xxws_bxzk.leftTop();
            return false;
        }
        // Reached only when every check above passed.
        return true;
    }

}
