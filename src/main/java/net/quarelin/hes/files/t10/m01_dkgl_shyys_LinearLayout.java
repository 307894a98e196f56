/*
 * Shows and collects one form of unit details. SetrunnableUi parses a JSON string into jsonDwxx
 * and posts runnableUi, which copies its keys into the custom field widgets and shows or hides
 * groups of fields. retrieveForm reads the widgets back into a new JSON string, and validateInfo
 * checks them in form order, stopping at the first failure. Which groups apply depends on the
 * category radio m01_shyys_dwlb and on several yes/no radios, and that rule is written in four
 * places: runnableUi for loaded data, the listeners set up in init for user changes, and the
 * branches of retrieveForm and validateInfo. Keep all four in step when changing it. The
 * constructor must inflate the layout and run init before any other method, because every method
 * uses the widget fields or the handler.
 */
package net.quarelin.hes.files.t10;

import static net.quarelin.hes.mainpage.utils.Utility.getTimeCompareSize;
import static net.quarelin.hes.mainpage.utils.Utility.isDataFormat;
import static net.quarelin.hes.mainpage.utils.Utility.isNotNull;
import static net.quarelin.hes.mainpage.utils.Utility.isNotNullFl;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.files.t00.Paternal_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.CheckBox_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_Xkzh_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_time_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.RadioButto_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.ScrollViewuUtil.ScrollView_Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The public surface is the constructor plus four overrides of Paternal_LinearLayout methods. All
 * other state is the view fields bound in init, the parsed jsonDwxx and ID_GJ.
 */
public class m01_dkgl_shyys_LinearLayout extends Paternal_LinearLayout {

    /**
     * Numeric count fields. validateInfo requires them in this order and parses them with
     * Integer.parseInt to enforce ggsrs ≤ zgzgs, cjkhgzmrs ≤ ggsrs and wszspxhgrs ≤ ggsrs.
     */
    private EditText_LinearLayout m01_shyys_zgzgs;
    private EditText_LinearLayout m01_shyys_ggsrs;
    private EditText_LinearLayout m01_shyys_cjkhgzmrs;
    private EditText_LinearLayout m01_shyys_wszspxhgrs;
    /**
     * Shown, required and sent with their own values only for categories 02010101, 02010102 and
     * 020102. For every other matched category, retrieveForm writes "" under RGSNL and GSRKS.
     */
    private EditText_LinearLayout m01_shyys_rgsnl;
    private EditText_LinearLayout m01_shyys_gsrks;
    /**
     * Required for every category and always sent, as SFZXXN and SUP_ASSIST.
     */
    private RadioButto_LinearLayout m01_shyys_sfzxxl;
    private RadioButto_LinearLayout m01_shyys_sfnrxg;

    //单位类别
    private RadioButto_LinearLayout m01_shyys_dwlb;
    /**
     * Plain containers that are only shown or hidden as a group by category. Their values are
     * never read. sylx, lltzsgy, lltxd and jynl all switch together in runnableUi and in the dwlb
     * listener.
     */
    private LinearLayout m01_shyys_sylx;
    /**
     * Read and written under SURFACE_TYPE. Category 020103 sends "" here even though its container
     * lltzsgy stays visible.
     */
    private CheckBox_LinearLayout m01_shyys_dbs;
    private LinearLayout m01_shyys_lltzsgy;
    private CheckBox_LinearLayout m01_shyys_zsgy;
    private LinearLayout m01_shyys_lltxd;
    /**
     * xd gates a chain. Value "1" opens xdfs. An xdfs value other than "03" or "04" opens jysb,
     * and a jysb value of "1" makes jyfs required in validateInfo.
     */
    private RadioButto_LinearLayout m01_shyys_xd;
    private RadioButto_LinearLayout m01_shyys_xdfs;
    private RadioButto_LinearLayout m01_shyys_jysb;
    private RadioButto_LinearLayout m01_shyys_jyfs;
    private LinearLayout m01_shyys_jynl;
    /**
     * sfyjys gates jyys, jylr, qzcgzb and fcgzb. They are shown, required and sent with their own
     * values only when it is "1".
     */
    private RadioButto_LinearLayout m01_shyys_sfyjys;
    private EditText_LinearLayout m01_shyys_jyys;
    private CheckBox_LinearLayout m01_shyys_jylr;
    private EditText_LinearLayout m01_shyys_qzcgzb;
    private EditText_LinearLayout m01_shyys_fcgzb;

    //是否发证
    public static RadioButto_LinearLayout m01_shyys_sffz;
    /**
     * The value chosen here picks which date-order checks validateInfo applies to xkzblrq: one
     * check for "01" or "03", three for "02", none for any other value.
     */
    private RadioButto_LinearLayout m01_shyys_xkzzt;
    /**
     * Shown and hidden together with the licence fields. The visibility of xkzhm itself is never
     * set in this class, only this card's.
     */
    private CardView m01_shyys_kzhm_vg;
    /**
     * Filled from the whole jsonDwxx instead of a single string. It checks itself through its own
     * validateInfo and supplies both XKZH and LIC_NUM to retrieveForm.
     */
    private EditText_Xkzh_LinearLayout m01_shyys_xkzhm;
    /**
     * These three date fields must pass isNotNull and then isDataFormat before validateInfo
     * compares them with getTimeCompareSize.
     */
    private EditText_time_LinearLayout m01_shyys_xkzksj;
    private EditText_time_LinearLayout m01_shyys_yxjzrq;
    private EditText_time_LinearLayout m01_shyys_xkzblrq;

    /**
     * Given "0" in init before any data arrives. runnableUi replaces that with YYZT and shows the
     * widget only when YYZT is "1". retrieveForm always sends its value as YYZT, whether it is
     * visible or not.
     */
    private RadioButto_LinearLayout m01_shyys_dwsfgb;

    /**
     * Starts as "" and is set only by runnableUi from ID_GJ, with the text "null" mapped to "".
     * retrieveForm echoes it back under the same key.
     */
    private String ID_GJ="";

    /**
     * Written by SetrunnableUi and read by runnableUi when the post runs, not when it is queued.
     * If two loads happen before the first post runs, both runs see the later object.
     */
    private JSONObject jsonDwxx;
    /**
     * Created in the constructor on the constructing thread, so runnableUi executes on that
     * thread's Looper.
     */
    Handler handler;

    /**
     * Applies jsonDwxx to the widgets. Visibility is set before or alongside each value, and later
     * blocks can override earlier ones, so the order of blocks decides the final state.
     */
    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            try {
                // Each getString throws JSONException when its key is missing. That exception
                // jumps straight to the catch at the end, so any widget whose key comes after the
                // missing one keeps its old value and visibility.
                String COMP_TYPE = jsonDwxx.getString("COMP_TYPE");

                // Maps the category code to field-group visibility. For example, "020103" hides
                // sylx, sffz, rgsnl and gsrks and shows lltzsgy, lltxd and jynl. A code matching
                // no case leaves every group as it was. The dwlb listener in init repeats these
                // branches by radio index.
                switch (COMP_TYPE) {
                    case "02010101":
                        m01_shyys_sylx.setVisibility(View.VISIBLE);
                        m01_shyys_lltzsgy.setVisibility(View.VISIBLE);
                        m01_shyys_lltxd.setVisibility(View.VISIBLE);
                        m01_shyys_jynl.setVisibility(View.VISIBLE);
                        m01_shyys_sffz.setVisibility(View.VISIBLE);
                        m01_shyys_rgsnl.setVisibility(View.VISIBLE);
                        m01_shyys_gsrks.setVisibility(View.VISIBLE);

                        break;
                    case "02010102":
                        m01_shyys_sylx.setVisibility(View.VISIBLE);
                        m01_shyys_lltzsgy.setVisibility(View.VISIBLE);
                        m01_shyys_lltxd.setVisibility(View.VISIBLE);
                        m01_shyys_jynl.setVisibility(View.VISIBLE);
                        m01_shyys_sffz.setVisibility(View.VISIBLE);
                        m01_shyys_rgsnl.setVisibility(View.VISIBLE);
                        m01_shyys_gsrks.setVisibility(View.VISIBLE);

                        break;
                    case "020102":
                        m01_shyys_sylx.setVisibility(View.VISIBLE);
                        m01_shyys_lltzsgy.setVisibility(View.VISIBLE);
                        m01_shyys_lltxd.setVisibility(View.VISIBLE);
                        m01_shyys_jynl.setVisibility(View.VISIBLE);
                        m01_shyys_sffz.setVisibility(View.VISIBLE);
                        m01_shyys_rgsnl.setVisibility(View.VISIBLE);
                        m01_shyys_gsrks.setVisibility(View.VISIBLE);

                        break;
                    case "020103":
                        m01_shyys_sylx.setVisibility(View.GONE);
                        m01_shyys_lltzsgy.setVisibility(View.VISIBLE);
                        m01_shyys_lltxd.setVisibility(View.VISIBLE);
                        m01_shyys_jynl.setVisibility(View.VISIBLE);
                        m01_shyys_sffz.setVisibility(View.GONE);
                        m01_shyys_rgsnl.setVisibility(View.GONE);
                        m01_shyys_gsrks.setVisibility(View.GONE);
                        // Gives the hidden sffz the answer "1". Both retrieveForm and validateInfo
                        // branch on that value, and the CONSENT value applied further down is set
                        // after this one.
                        m01_shyys_sffz.SetRadioButton("1");

                        break;
                    case "020201":
                        m01_shyys_sylx.setVisibility(View.GONE);
                        m01_shyys_lltzsgy.setVisibility(View.GONE);
                        m01_shyys_lltxd.setVisibility(View.GONE);
                        m01_shyys_jynl.setVisibility(View.GONE);
                        m01_shyys_sffz.setVisibility(View.VISIBLE);
                        m01_shyys_rgsnl.setVisibility(View.GONE);
                        m01_shyys_gsrks.setVisibility(View.GONE);

                        break;
                    case "020202":
                        m01_shyys_sylx.setVisibility(View.GONE);
                        m01_shyys_lltzsgy.setVisibility(View.GONE);
                        m01_shyys_lltxd.setVisibility(View.GONE);
                        m01_shyys_jynl.setVisibility(View.GONE);
                        m01_shyys_sffz.setVisibility(View.VISIBLE);
                        m01_shyys_rgsnl.setVisibility(View.GONE);
                        m01_shyys_gsrks.setVisibility(View.GONE);

                        break;
                    default:

                        break;
                }

                m01_shyys_dwlb.SetRadioButton(COMP_TYPE);

                // Counts are passed through as the strings getString returns. Any numeric rule is
                // enforced later, in validateInfo, not here.
                m01_shyys_zgzgs.SetEditText(jsonDwxx.getString("ZGZGS"));
                m01_shyys_ggsrs.SetEditText(jsonDwxx.getString("GGSRS"));

                m01_shyys_cjkhgzmrs.SetEditText(jsonDwxx.getString("JKHGZRS"));

                m01_shyys_wszspxhgrs.SetEditText(jsonDwxx.getString("PXHGRS"));
                m01_shyys_rgsnl.SetEditText(jsonDwxx.getString("RGSNL"));
                m01_shyys_gsrks.SetEditText(jsonDwxx.getString("GSRKS"));


                m01_shyys_sfzxxl.SetRadioButton(jsonDwxx.getString("SFZXXN"));
                m01_shyys_sfnrxg.SetRadioButton(jsonDwxx.getString("SUP_ASSIST"));
                m01_shyys_dbs.SetCheckBox(jsonDwxx.getString("SURFACE_TYPE"));
                m01_shyys_zsgy.SetCheckBox(jsonDwxx.getString("WATER_PROCESS"));
                m01_shyys_xd.SetRadioButton(jsonDwxx.getString("XDSS"));
                // XDSS "1" opens xdfs, and an XDFS of "03" or "04" keeps jysb and jyfs closed. An
                // XDSS that is neither "1" nor "0" leaves these three widgets as they were.
                if ("1".equals(jsonDwxx.getString("XDSS"))) {
                    m01_shyys_xdfs.setVisibility(View.VISIBLE);

                    if ("03".equals(jsonDwxx.getString("XDFS"))||"04".equals(jsonDwxx.getString("XDFS"))) {
                        m01_shyys_jysb.setVisibility(View.GONE);
                        m01_shyys_jyfs.setVisibility(View.GONE);
                    } else {
                        m01_shyys_jysb.setVisibility(View.VISIBLE);
                        m01_shyys_jyfs.setVisibility(View.VISIBLE);
                    }

                    if ("1".equals(jsonDwxx.getString("JYFS"))) {
                        m01_shyys_jyfs.setVisibility(View.VISIBLE);
                    } else {
                        m01_shyys_jyfs.setVisibility(View.GONE);
                    }
                } else if ("0".equals(jsonDwxx.getString("XDSS"))) {
                    m01_shyys_xdfs.setVisibility(View.GONE);
                    m01_shyys_jysb.setVisibility(View.GONE);
                    m01_shyys_jyfs.setVisibility(View.GONE);
                }

                // Values are written even into widgets that were just hidden. retrieveForm decides
                // what to send from the radio values, not from visibility.
                m01_shyys_xdfs.SetRadioButton(jsonDwxx.getString("XDFS"));
                m01_shyys_jysb.SetRadioButton(jsonDwxx.getString("JYSS"));
                m01_shyys_jyfs.SetRadioButton(jsonDwxx.getString("JYFS"));
                String JYS = jsonDwxx.getString("JYS");
                // JYS "1" shows the four detail fields and "0" hides them. Any other value,
                // including "", leaves them unchanged.
                if ("1".equals(JYS)) {
                    m01_shyys_jyys.setVisibility(View.VISIBLE);
                    m01_shyys_jylr.setVisibility(View.VISIBLE);
                    m01_shyys_qzcgzb.setVisibility(View.VISIBLE);
                    m01_shyys_fcgzb.setVisibility(View.VISIBLE);
                } else if ("0".equals(JYS)) {
                    m01_shyys_jyys.setVisibility(View.GONE);
                    m01_shyys_jylr.setVisibility(View.GONE);
                    m01_shyys_qzcgzb.setVisibility(View.GONE);
                    m01_shyys_fcgzb.setVisibility(View.GONE);
                }
                m01_shyys_sfyjys.SetRadioButton(JYS);

                m01_shyys_jyys.SetEditText(jsonDwxx.getString("JYYS"));
                m01_shyys_jylr.SetCheckBox(jsonDwxx.getString("CHECKCONTENT"));
                m01_shyys_qzcgzb.SetEditText(jsonDwxx.getString("CGZB"));
                m01_shyys_fcgzb.SetEditText(jsonDwxx.getString("FCGZB"));
                m01_shyys_sffz.SetRadioButton(jsonDwxx.getString("CONSENT"));
                // Only the exact text "1" shows the licence group. Any other CONSENT value,
                // including "", hides all five licence widgets.
                if ("1".equals(jsonDwxx.getString("CONSENT"))) {
                    m01_shyys_xkzzt.setVisibility(View.VISIBLE);
                    m01_shyys_kzhm_vg.setVisibility(View.VISIBLE);
                    m01_shyys_xkzksj.setVisibility(View.VISIBLE);
                    m01_shyys_yxjzrq.setVisibility(View.VISIBLE);
                    m01_shyys_xkzblrq.setVisibility(View.VISIBLE);
                } else {
                    m01_shyys_xkzzt.setVisibility(View.GONE);
                    m01_shyys_kzhm_vg.setVisibility(View.GONE);
                    m01_shyys_xkzksj.setVisibility(View.GONE);
                    m01_shyys_yxjzrq.setVisibility(View.GONE);
                    m01_shyys_xkzblrq.setVisibility(View.GONE);
                }
                m01_shyys_xkzzt.SetRadioButton(jsonDwxx.getString("XKZZT"));
                m01_shyys_xkzksj.SetEditText(jsonDwxx.getString("XKZRQ"));
                m01_shyys_yxjzrq.SetEditText(jsonDwxx.getString("YXQJZ"));
                m01_shyys_xkzblrq.SetEditText(jsonDwxx.getString("OPERATE_DATE"));
                m01_shyys_dwsfgb.SetRadioButton(jsonDwxx.getString("YYZT"));
                // getString returns a string or throws, so the direct equals call here never
                // receives null.
                if (jsonDwxx.getString("YYZT").equals("1")) {
                    m01_shyys_dwsfgb.setVisibility(View.VISIBLE);
                } else {
                    m01_shyys_dwsfgb.setVisibility(View.GONE);
                }
                // Runs after the CONSENT block, so a non-empty XKZH wins. sffz is set to "1" and
                // hidden whatever CONSENT said, while the licence widgets keep the visibility that
                // CONSENT gave them.
                if (!"".equals(jsonDwxx.getString("XKZH"))) {
                    m01_shyys_xkzhm.SetEditText(jsonDwxx);

                    m01_shyys_sffz.SetRadioButton("1");
                    m01_shyys_sffz.setVisibility(View.GONE);
                }

                // Android's org.json getString turns a JSON null into the text "null". This
                // comparison, which ignores case, maps that text back to "" so that retrieveForm
                // sends "" rather than the word.
                ID_GJ=jsonDwxx.getString("ID_GJ").equalsIgnoreCase("null")?"":jsonDwxx.getString("ID_GJ");

            } catch (JSONException e) {
                // Only a missing key reaches here. The widgets already filled keep their new
                // values and the rest keep their old ones.
                e.printStackTrace();
            }
        }
    };

    /**
     * Inflating with this as the root attaches the layout's children to this view. init then binds
     * and wires them. The no-argument Handler uses the current thread's Looper and throws if that
     * thread has none, so the constructor must run on a Looper thread such as the main thread.
     */
    public m01_dkgl_shyys_LinearLayout(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.m01_dkgl_02_shyys_fragment_jbqk, this);
        init(view);
        handler = new Handler();
    }

    /**
     * Binds every widget field from the inflated view and attaches visibility listeners. The casts
     * throw ClassCastException if the layout's view types differ from the field types.
     */
    private void init(View view) {
        m01_shyys_zgzgs = (EditText_LinearLayout) view.findViewById(R.id.m01_shyys_zgzgs);
        m01_shyys_ggsrs = (EditText_LinearLayout) view.findViewById(R.id.m01_shyys_ggsrs);
        m01_shyys_cjkhgzmrs = (EditText_LinearLayout) view.findViewById(R.id.m01_shyys_cjkhgzmrs);
        m01_shyys_wszspxhgrs = (EditText_LinearLayout) view.findViewById(R.id.m01_shyys_wszspxhgrs);
        m01_shyys_rgsnl = (EditText_LinearLayout) view.findViewById(R.id.m01_shyys_rgsnl);
        m01_shyys_gsrks = (EditText_LinearLayout) view.findViewById(R.id.m01_shyys_gsrks);
        m01_shyys_sfzxxl = (RadioButto_LinearLayout) view.findViewById(R.id.m01_shyys_sfzxxl);
        m01_shyys_sfnrxg = (RadioButto_LinearLayout) view.findViewById(R.id.m01_shyys_sfnrxg);
        //单位类别
        m01_shyys_dwlb = (RadioButto_LinearLayout) view.findViewById(R.id.m01_shyys_dwlb);
        m01_shyys_sylx = (LinearLayout) view.findViewById(R.id.m01_shyys_sylx);
        m01_shyys_dbs = (CheckBox_LinearLayout) view.findViewById(R.id.m01_shyys_dbs);
        m01_shyys_lltzsgy = (LinearLayout) view.findViewById(R.id.m01_shyys_lltzsgy);
        m01_shyys_zsgy = (CheckBox_LinearLayout) view.findViewById(R.id.m01_shyys_zsgy);
        m01_shyys_lltxd = (LinearLayout) view.findViewById(R.id.m01_shyys_lltxd);
        m01_shyys_xd = (RadioButto_LinearLayout) view.findViewById(R.id.m01_shyys_xd);
        m01_shyys_xdfs = (RadioButto_LinearLayout) view.findViewById(R.id.m01_shyys_xdfs);
        m01_shyys_jysb = (RadioButto_LinearLayout) view.findViewById(R.id.m01_shyys_jysb);
        m01_shyys_jyfs = (RadioButto_LinearLayout) view.findViewById(R.id.m01_shyys_jyfs);
        m01_shyys_jynl = (LinearLayout) view.findViewById(R.id.m01_shyys_jynl);
        m01_shyys_sfyjys = (RadioButto_LinearLayout) view.findViewById(R.id.m01_shyys_sfyjys);
        m01_shyys_jyys = (EditText_LinearLayout) view.findViewById(R.id.m01_shyys_jyys);
        m01_shyys_jylr = (CheckBox_LinearLayout) view.findViewById(R.id.m01_shyys_jylr);
        m01_shyys_qzcgzb = (EditText_LinearLayout) view.findViewById(R.id.m01_shyys_qzcgzb);
        m01_shyys_fcgzb = (EditText_LinearLayout) view.findViewById(R.id.m01_shyys_fcgzb);
        //是否有发证
        m01_shyys_sffz = (RadioButto_LinearLayout) view.findViewById(R.id.m01_shyys_sffz);
        m01_shyys_xkzzt = (RadioButto_LinearLayout) view.findViewById(R.id.m01_shyys_xkzzt);
        m01_shyys_kzhm_vg = (CardView) view.findViewById(R.id.m01_shyys_kzhm_vg);
        m01_shyys_xkzksj = (EditText_time_LinearLayout) view.findViewById(R.id.m01_shyys_xkzksj);
        m01_shyys_yxjzrq = (EditText_time_LinearLayout) view.findViewById(R.id.m01_shyys_yxjzrq);
        m01_shyys_xkzblrq = (EditText_time_LinearLayout) view.findViewById(R.id.m01_shyys_xkzblrq);
        m01_shyys_dwsfgb = (RadioButto_LinearLayout) view.findViewById(R.id.m01_shyys_dwsfgb);
        // Gives YYZT a value to send even when no data has been loaded yet.
        m01_shyys_dwsfgb.SetRadioButton("0");
        m01_shyys_xkzhm = (EditText_Xkzh_LinearLayout) view.findViewById(R.id.m01_shyys_xkzhm);

        // Mirrors runnableUi's category switch for changes made by hand. checkedId is compared
        // with small indexes, and the inline comments pair each index with its category code. An
        // id matching no case changes nothing, and the values in hidden fields are kept.
        m01_shyys_dwlb.GetRadioGroup().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case 0://02010101
                        m01_shyys_sylx.setVisibility(View.VISIBLE);
                        m01_shyys_lltzsgy.setVisibility(View.VISIBLE);
                        m01_shyys_lltxd.setVisibility(View.VISIBLE);
                        m01_shyys_jynl.setVisibility(View.VISIBLE);
                        m01_shyys_sffz.setVisibility(View.VISIBLE);
                        m01_shyys_rgsnl.setVisibility(View.VISIBLE);
                        m01_shyys_gsrks.setVisibility(View.VISIBLE);
                        break;
                    case 1://02010102
                        m01_shyys_sylx.setVisibility(View.VISIBLE);
                        m01_shyys_lltzsgy.setVisibility(View.VISIBLE);
                        m01_shyys_lltxd.setVisibility(View.VISIBLE);
                        m01_shyys_jynl.setVisibility(View.VISIBLE);
                        m01_shyys_sffz.setVisibility(View.VISIBLE);
                        m01_shyys_rgsnl.setVisibility(View.VISIBLE);
                        m01_shyys_gsrks.setVisibility(View.VISIBLE);
                        break;
                    case 2://020102
                        m01_shyys_sylx.setVisibility(View.VISIBLE);
                        m01_shyys_lltzsgy.setVisibility(View.VISIBLE);
                        m01_shyys_lltxd.setVisibility(View.VISIBLE);
                        m01_shyys_jynl.setVisibility(View.VISIBLE);
                        m01_shyys_sffz.setVisibility(View.VISIBLE);
                        m01_shyys_rgsnl.setVisibility(View.VISIBLE);
                        m01_shyys_gsrks.setVisibility(View.VISIBLE);
                        break;
                    case 3://020103
                        m01_shyys_sylx.setVisibility(View.GONE);
                        m01_shyys_lltzsgy.setVisibility(View.VISIBLE);
                        m01_shyys_lltxd.setVisibility(View.VISIBLE);
                        m01_shyys_jynl.setVisibility(View.VISIBLE);
                        m01_shyys_sffz.setVisibility(View.GONE);
                        m01_shyys_rgsnl.setVisibility(View.GONE);
                        m01_shyys_gsrks.setVisibility(View.GONE);
                        m01_shyys_sffz.SetRadioButton("1");
                        break;
                    case 4://020201
                        m01_shyys_sylx.setVisibility(View.GONE);
                        m01_shyys_lltzsgy.setVisibility(View.GONE);
                        m01_shyys_lltxd.setVisibility(View.GONE);
                        m01_shyys_jynl.setVisibility(View.GONE);
                        m01_shyys_sffz.setVisibility(View.VISIBLE);
                        m01_shyys_rgsnl.setVisibility(View.GONE);
                        m01_shyys_gsrks.setVisibility(View.GONE);
                        break;
                    case 5://020202
                        m01_shyys_sylx.setVisibility(View.GONE);
                        m01_shyys_lltzsgy.setVisibility(View.GONE);
                        m01_shyys_lltxd.setVisibility(View.GONE);
                        m01_shyys_jynl.setVisibility(View.GONE);
                        m01_shyys_sffz.setVisibility(View.VISIBLE);
                        m01_shyys_rgsnl.setVisibility(View.GONE);
                        m01_shyys_gsrks.setVisibility(View.GONE);
                        break;
                }
            }
        });

        // Index 0 opens and index 1 closes the whole xdfs, jysb and jyfs chain. Closing hides the
        // widgets without clearing their selections, and retrieveForm ignores those selections
        // unless xd is "1".
        m01_shyys_xd.GetRadioGroup().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case 0:
                        m01_shyys_xdfs.setVisibility(View.VISIBLE);
                        m01_shyys_jysb.setVisibility(View.VISIBLE);
                        m01_shyys_jyfs.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        m01_shyys_xdfs.setVisibility(View.GONE);
                        m01_shyys_jysb.setVisibility(View.GONE);
                        m01_shyys_jyfs.setVisibility(View.GONE);
                        break;
                }
            }
        });

        // Indexes 2 and 3 hide jysb and jyfs together. Every other checkedId, including -1 when
        // RadioGroup.clearCheck empties the group, shows both, so re-selecting a different option
        // restores them.
        m01_shyys_xdfs.GetRadioGroup().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case 2:
                    case 3:
                        m01_shyys_jyfs.setVisibility(View.GONE);
                        m01_shyys_jysb.setVisibility(View.GONE);
                        break;
                    default:
                        m01_shyys_jyfs.setVisibility(View.VISIBLE);
                        m01_shyys_jysb.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // Only jyfs depends on jysb. Index 0 shows it and index 1 hides it, and other ids leave it
        // unchanged.
        m01_shyys_jysb.GetRadioGroup().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case 0:
                        m01_shyys_jyfs.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        m01_shyys_jyfs.setVisibility(View.GONE);
                        break;
                }
            }
        });

        // Index 0 shows the four detail fields and index 1 hides them, matching JYS "1" and "0" in
        // runnableUi.
        m01_shyys_sfyjys.GetRadioGroup().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case 0:
                        m01_shyys_jyys.setVisibility(View.VISIBLE);
                        m01_shyys_jylr.setVisibility(View.VISIBLE);
                        m01_shyys_qzcgzb.setVisibility(View.VISIBLE);
                        m01_shyys_fcgzb.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        m01_shyys_jyys.setVisibility(View.GONE);
                        m01_shyys_jylr.setVisibility(View.GONE);
                        m01_shyys_qzcgzb.setVisibility(View.GONE);
                        m01_shyys_fcgzb.setVisibility(View.GONE);
                        break;
                }
            }
        });

        m01_shyys_kzhm_vg = (CardView) view.findViewById(R.id.m01_shyys_kzhm_vg);
        m01_shyys_xkzksj = (EditText_time_LinearLayout) view.findViewById(R.id.m01_shyys_xkzksj);
        m01_shyys_yxjzrq = (EditText_time_LinearLayout) view.findViewById(R.id.m01_shyys_yxjzrq);
        m01_shyys_xkzblrq = (EditText_time_LinearLayout) view.findViewById(R.id.m01_shyys_xkzblrq);
        // m01_shyys_sffz is a static field, so it holds the widget of whichever instance ran init
        // most recently, and this listener is attached to that widget. Index 0 shows the card, the
        // status radio and the three dates, and index 1 hides them all.
        m01_shyys_sffz.GetRadioGroup().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case 0:
                        m01_shyys_xkzzt.setVisibility(View.VISIBLE);
                        m01_shyys_kzhm_vg.setVisibility(View.VISIBLE);
                        m01_shyys_xkzksj.setVisibility(View.VISIBLE);
                        m01_shyys_yxjzrq.setVisibility(View.VISIBLE);
                        m01_shyys_xkzblrq.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        m01_shyys_xkzzt.setVisibility(View.GONE);
                        m01_shyys_kzhm_vg.setVisibility(View.GONE);
                        m01_shyys_xkzksj.setVisibility(View.GONE);
                        m01_shyys_yxjzrq.setVisibility(View.GONE);
                        m01_shyys_xkzblrq.setVisibility(View.GONE);
                        break;
                }
            }
        });

    }

    /**
     * Loads data for display. NoYl "01" additionally calls getProhibit on the category radio
     * before the update is queued, so that call always happens before runnableUi fills the radio.
     */
    @Override
    public void SetrunnableUi(String json, String NoYl) {
        try {
            // If parsing fails, the constructor throws before the assignment, so the previous
            // jsonDwxx stays and nothing is posted.
            jsonDwxx = new JSONObject(json);
            if ("01".equals(NoYl)) {
                m01_shyys_dwlb.getProhibit();
            }

            // Posting defers all widget changes to the handler's thread. A caller that reads the
            // widgets right after this call still sees the old state.
            handler.post(runnableUi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the two-argument form without the getProhibit step.
     */
    @Override
    public void SetrunnableUi(String json) {
        try {
            jsonDwxx = new JSONObject(json);
            handler.post(runnableUi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh JSONObject on each call from the current widget values. Branches on category,
     * xd, xdfs, jysb, sfyjys and sffz decide which keys get real values and which get "",
     * regardless of what is visible.
     */
    @Override
    public String retrieveForm() {
        JSONObject jsondwxx = new JSONObject();

        try {
            jsondwxx.put("ZGZGS", m01_shyys_zgzgs.GetEditText());

            jsondwxx.put("GGSRS", m01_shyys_ggsrs.GetEditText());

            jsondwxx.put("JKHGZRS", m01_shyys_cjkhgzmrs.GetEditText());

            jsondwxx.put("PXHGRS", m01_shyys_wszspxhgrs.GetEditText());

            jsondwxx.put("SFZXXN", m01_shyys_sfzxxl.GetRadioButton());
            jsondwxx.put("SUP_ASSIST", m01_shyys_sfnrxg.GetRadioButton());

            //单位类别
            jsondwxx.put("COMP_TYPE", m01_shyys_dwlb.GetRadioButton());

            // A category matching no case, such as none selected, writes none of the keys in this
            // switch. The output then lacks RGSNL through FCGZB and carries only the common keys.
            switch (m01_shyys_dwlb.GetRadioButton()) {
                case "02010101":
                    jsondwxx.put("RGSNL", m01_shyys_rgsnl.GetEditText());
                    jsondwxx.put("GSRKS", m01_shyys_gsrks.GetEditText());
                    jsondwxx.put("DWLB_ECGS", "");
                    jsondwxx.put("SURFACE_TYPE", m01_shyys_dbs.GetCheckBox());
                    jsondwxx.put("WATER_PROCESS", m01_shyys_zsgy.GetCheckBox());
                    jsondwxx.put("XDSS", m01_shyys_xd.GetRadioButton());

                    // Example: xd "1" with xdfs "03" sends XDFS "03", JYSS "0" and JYFS "",
                    // whatever jysb and jyfs hold. With xdfs "01" and jysb "1", JYFS is taken from
                    // jyfs. With xd not "1", all three are "".
                    if ("1".equals(m01_shyys_xd.GetRadioButton())) {
                        jsondwxx.put("XDFS", m01_shyys_xdfs.GetRadioButton());

                        if ("03".equals(m01_shyys_xdfs.GetRadioButton())||"04".equals(m01_shyys_xdfs.GetRadioButton())) {
                            jsondwxx.put("JYSS", "0");
                            jsondwxx.put("JYFS", "");
                        }else {
                            jsondwxx.put("JYSS", m01_shyys_jysb.GetRadioButton());

                            if ("1".equals(m01_shyys_jysb.GetRadioButton())) {
                                jsondwxx.put("JYFS", m01_shyys_jyfs.GetRadioButton());
                            } else {
                                jsondwxx.put("JYFS", "");
                            }
                        }


                    } else {
                        jsondwxx.put("XDFS", "");
                        jsondwxx.put("JYSS", "");
                        jsondwxx.put("JYFS", "");
                    }
                    jsondwxx.put("JYS", m01_shyys_sfyjys.GetRadioButton());

                    if ("1".equals(m01_shyys_sfyjys.GetRadioButton())) {
                        jsondwxx.put("JYYS", m01_shyys_jyys.GetEditText());

                        jsondwxx.put("CHECKCONTENT", m01_shyys_jylr.GetCheckBox());
                        jsondwxx.put("CGZB", m01_shyys_qzcgzb.GetEditText());
                        jsondwxx.put("FCGZB", m01_shyys_fcgzb.GetEditText());
                    } else {
                        jsondwxx.put("JYYS", "");
                        jsondwxx.put("CHECKCONTENT", "");
                        jsondwxx.put("KJXMS", "");
                        jsondwxx.put("CGZB", "");
                        jsondwxx.put("FCGZB", "");
                    }
                    break;
                // The two codes share one branch, which writes the same values as 02010101's
                // branch apart from the place of DWLB_ECGS and KJXMS.
                case "02010102":
                case "020102":
                    jsondwxx.put("DWLB_ECGS", "");
                    jsondwxx.put("RGSNL", m01_shyys_rgsnl.GetEditText());
                    jsondwxx.put("GSRKS", m01_shyys_gsrks.GetEditText());
                    jsondwxx.put("SURFACE_TYPE", m01_shyys_dbs.GetCheckBox());
                    jsondwxx.put("WATER_PROCESS", m01_shyys_zsgy.GetCheckBox());
                    jsondwxx.put("XDSS", m01_shyys_xd.GetRadioButton());

                    if ("1".equals(m01_shyys_xd.GetRadioButton())) {
                        jsondwxx.put("XDFS", m01_shyys_xdfs.GetRadioButton());

                        if ("03".equals(m01_shyys_xdfs.GetRadioButton())||"04".equals(m01_shyys_xdfs.GetRadioButton())) {
                            jsondwxx.put("JYSS", "0");
                            jsondwxx.put("JYFS", "");
                        }else {
                            jsondwxx.put("JYSS", m01_shyys_jysb.GetRadioButton());

                            if ("1".equals(m01_shyys_jysb.GetRadioButton())) {
                                jsondwxx.put("JYFS", m01_shyys_jyfs.GetRadioButton());
                            } else {
                                jsondwxx.put("JYFS", "");
                            }
                        }


                    } else {
                        jsondwxx.put("XDFS", "");
                        jsondwxx.put("JYSS", "");
                        jsondwxx.put("JYFS", "");
                    }
                    jsondwxx.put("JYS", m01_shyys_sfyjys.GetRadioButton());

                    if ("1".equals(m01_shyys_sfyjys.GetRadioButton())) {
                        jsondwxx.put("JYYS", m01_shyys_jyys.GetEditText());

                        jsondwxx.put("CHECKCONTENT", m01_shyys_jylr.GetCheckBox());
                        jsondwxx.put("KJXMS", "");
                        jsondwxx.put("CGZB", m01_shyys_qzcgzb.GetEditText());
                        jsondwxx.put("FCGZB", m01_shyys_fcgzb.GetEditText());
                    } else {
                        jsondwxx.put("JYYS", "");
                        jsondwxx.put("CHECKCONTENT", "");
                        jsondwxx.put("KJXMS", "");
                        jsondwxx.put("CGZB", "");
                        jsondwxx.put("FCGZB", "");
                    }
                    break;
                // 020103 blanks RGSNL, GSRKS and SURFACE_TYPE but still sends WATER_PROCESS and
                // the xd and sfyjys chains, matching the groups runnableUi leaves visible for this
                // code.
                case "020103":
                    jsondwxx.put("DWLB_ECGS", "");
                    jsondwxx.put("RGSNL", "");
                    jsondwxx.put("GSRKS", "");
                    jsondwxx.put("SURFACE_TYPE", "");
                    jsondwxx.put("WATER_PROCESS", m01_shyys_zsgy.GetCheckBox());
                    jsondwxx.put("XDSS", m01_shyys_xd.GetRadioButton());

                    if ("1".equals(m01_shyys_xd.GetRadioButton())) {
                        jsondwxx.put("XDFS", m01_shyys_xdfs.GetRadioButton());
                        if ("03".equals(m01_shyys_xdfs.GetRadioButton())||"04".equals(m01_shyys_xdfs.GetRadioButton())) {
                            jsondwxx.put("JYSS", "0");
                            jsondwxx.put("JYFS", "");
                        }else {
                            jsondwxx.put("JYSS", m01_shyys_jysb.GetRadioButton());

                            if ("1".equals(m01_shyys_jysb.GetRadioButton())) {
                                jsondwxx.put("JYFS", m01_shyys_jyfs.GetRadioButton());
                            } else {
                                jsondwxx.put("JYFS", "");
                            }
                        }


                    } else {
                        jsondwxx.put("XDFS", "");
                        jsondwxx.put("JYSS", "");
                        jsondwxx.put("JYFS", "");
                    }
                    jsondwxx.put("JYS", m01_shyys_sfyjys.GetRadioButton());

                    if ("1".equals(m01_shyys_sfyjys.GetRadioButton())) {
                        jsondwxx.put("JYYS", m01_shyys_jyys.GetEditText());

                        jsondwxx.put("CHECKCONTENT", m01_shyys_jylr.GetCheckBox());
                        jsondwxx.put("KJXMS", "");
                        jsondwxx.put("CGZB", m01_shyys_qzcgzb.GetEditText());
                        jsondwxx.put("FCGZB", m01_shyys_fcgzb.GetEditText());
                    } else {
                        jsondwxx.put("JYYS", "");
                        jsondwxx.put("CHECKCONTENT", "");
                        jsondwxx.put("KJXMS", "");
                        jsondwxx.put("CGZB", "");
                        jsondwxx.put("FCGZB", "");
                    }
                    break;
                // Both codes blank every category-dependent key. Unlike the other branches, they
                // do not write DWLB_ECGS at all.
                case "020201":
                case "020202":
                    jsondwxx.put("RGSNL", "");
                    jsondwxx.put("GSRKS", "");
                    jsondwxx.put("SURFACE_TYPE", "");
                    jsondwxx.put("WATER_PROCESS", "");
                    jsondwxx.put("XDSS", "");
                    jsondwxx.put("XDFS", "");
                    jsondwxx.put("JYSS", "");
                    jsondwxx.put("JYFS", "");
                    jsondwxx.put("JYS", "");
                    jsondwxx.put("JYYS", "");
                    jsondwxx.put("CHECKCONTENT", "");
                    jsondwxx.put("KJXMS", "");
                    jsondwxx.put("CGZB", "");
                    jsondwxx.put("FCGZB", "");
                    break;
            }
            // Licence keys get real values only when sffz is "1". Otherwise all six are sent as
            // "".
            jsondwxx.put("CONSENT", m01_shyys_sffz.GetRadioButton());
            if ("1".equals(m01_shyys_sffz.GetRadioButton())) {
                jsondwxx.put("XKZZT", m01_shyys_xkzzt.GetRadioButton());
                jsondwxx.put("XKZRQ", m01_shyys_xkzksj.GetEditText());
                jsondwxx.put("YXQJZ", m01_shyys_yxjzrq.GetEditText());
                jsondwxx.put("OPERATE_DATE", m01_shyys_xkzblrq.GetEditText());

                jsondwxx.put("XKZH", m01_shyys_xkzhm.Getxkzhm());
                jsondwxx.put("LIC_NUM", m01_shyys_xkzhm.GetLIC_NUM());

            } else {
                jsondwxx.put("XKZH", "");
                jsondwxx.put("LIC_NUM", "");
                jsondwxx.put("XKZZT", "");
                jsondwxx.put("XKZRQ", "");
                jsondwxx.put("YXQJZ", "");
                jsondwxx.put("OPERATE_DATE", "");
            }
            // The session values are read from Login's static fields at call time, not stored in
            // this view.
            jsondwxx.put("YYZT", m01_shyys_dwsfgb.GetRadioButton());
            jsondwxx.put("USERID", Login.UserId);
            jsondwxx.put("USERNAME", Login.UserName);
            jsondwxx.put("ORGID", Login.UserOrgId);
            jsondwxx.put("ORGNAME", Login.UserOrgName);
            jsondwxx.put("USERFULLNAME", Login.FullUserName);
        jsondwxx.put("DWFZR",  Login.DWFZR);

            // isNotNull decides between the stored ID_GJ and "". Both paths produce the key, so it
            // is always present in a completed result.
            if (isNotNull(ID_GJ)){
                jsondwxx.put("ID_GJ", ID_GJ);
            }else {
                jsondwxx.put("ID_GJ", "");
            }
        } catch (JSONException e) {
            // The object built so far is still returned, so a failure part way through yields a
            // JSON string missing the later keys.
            e.printStackTrace();
        }

        return jsondwxx.toString();
    }

    /**
     * Checks fields top to bottom and stops at the first failure. It scrolls the ScrollView to
     * that field with ScrollView_Util, calls leftTop on the field and returns false. Each fixed
     * offset is added to target's height and passed to getscrollView.
     */
    @Override
    public boolean validateInfo(ScrollView scrollview, LinearLayout target) {
        int height = ScrollView_Util.getViewHeight(target, true);

        // The category is checked first because the switch further down branches on it.
        if (!isNotNullFl(m01_shyys_dwlb.GetRadioButton())) {
            ScrollView_Util.getscrollView(scrollview, m01_shyys_dwlb, height - 800);
            m01_shyys_dwlb.leftTop();
            return false;
        }
        if (!isNotNull(m01_shyys_zgzgs.GetEditText())) {
            ScrollView_Util.getscrollView(scrollview, m01_shyys_zgzgs, height - 150);
            m01_shyys_zgzgs.leftTop();
            return false;
        }
        if (!isNotNull(m01_shyys_ggsrs.GetEditText())) {
            ScrollView_Util.getscrollView(scrollview, m01_shyys_ggsrs, height - 20);
            m01_shyys_ggsrs.leftTop();
            return false;
        }
        // Runs only after both texts passed isNotNull. Integer.parseInt throws
        // NumberFormatException for non-integer or out-of-range text, and nothing here catches it.
        // Example: ggsrs "12" with zgzgs "10" gives 12 > 10 and fails, while equal values pass.
        if (Integer.parseInt(m01_shyys_ggsrs.GetEditText()) > Integer.parseInt(m01_shyys_zgzgs.GetEditText())) {
            ScrollView_Util.getscrollView(scrollview, m01_shyys_ggsrs, height - 20);
            m01_shyys_ggsrs.leftTop();
            return false;
        }
        if (!isNotNull(m01_shyys_cjkhgzmrs.GetEditText())) {
            ScrollView_Util.getscrollView(scrollview, m01_shyys_cjkhgzmrs, height + 150);
            m01_shyys_cjkhgzmrs.leftTop();
            return false;
        }
        // Same rule against ggsrs. Example: cjkhgzmrs "5" with ggsrs "5" passes, and "6" fails.
        if (Integer.parseInt(m01_shyys_cjkhgzmrs.GetEditText()) > Integer.parseInt(m01_shyys_ggsrs.GetEditText())) {
            ScrollView_Util.getscrollView(scrollview, m01_shyys_cjkhgzmrs, height + 150);
            m01_shyys_cjkhgzmrs.leftTop();
            return false;
        }
        if (!isNotNull(m01_shyys_wszspxhgrs.GetEditText())) {
            ScrollView_Util.getscrollView(scrollview, m01_shyys_wszspxhgrs, height + 350);
            m01_shyys_wszspxhgrs.leftTop();
            return false;
        }
        // Same comparison for wszspxhgrs against ggsrs, not against cjkhgzmrs.
        if (Integer.parseInt(m01_shyys_wszspxhgrs.GetEditText()) > Integer.parseInt(m01_shyys_ggsrs.GetEditText())) {
            ScrollView_Util.getscrollView(scrollview, m01_shyys_wszspxhgrs, height + 350);
            m01_shyys_wszspxhgrs.leftTop();
            return false;
        }
        // Both radios are required for every category, before any category-specific check.
        if (!isNotNullFl(m01_shyys_sfzxxl.GetRadioButton())) {
            ScrollView_Util.getscrollView(scrollview, m01_shyys_sfzxxl, height + 500);
            m01_shyys_sfzxxl.leftTop();
            return false;
        }
        if (!isNotNullFl(m01_shyys_sfnrxg.GetRadioButton())) {
            ScrollView_Util.getscrollView(scrollview, m01_shyys_sfnrxg, height + 600);
            m01_shyys_sfnrxg.leftTop();
            return false;
        }
        // Only categories 02010101, 02010102, 020102 and 020103 have extra requirements. Any other
        // value skips straight to the licence checks.
        switch (m01_shyys_dwlb.GetRadioButton()) {
            case "02010101":
            case "02010102":
            case "020102":
                if (!isNotNull(m01_shyys_rgsnl.GetEditText())) {
                    ScrollView_Util.getscrollView(scrollview, m01_shyys_rgsnl, height + 400);
                    m01_shyys_rgsnl.leftTop();
                    return false;
                }
                if (!isNotNull(m01_shyys_gsrks.GetEditText())) {
                    ScrollView_Util.getscrollView(scrollview, m01_shyys_gsrks, height + 500);
                    m01_shyys_gsrks.leftTop();
                    return false;
                }
                if (!isNotNullFl(m01_shyys_dbs.GetCheckBox())) {
                    ScrollView_Util.getscrollView(scrollview, m01_shyys_dbs, height + 800);
                    m01_shyys_dbs.leftTop();
                    return false;
                }
                if (!isNotNullFl(m01_shyys_zsgy.GetCheckBox())) {
                    ScrollView_Util.getscrollView(scrollview, m01_shyys_zsgy, height + 1300);
                    m01_shyys_zsgy.leftTop();
                    return false;
                }
                if (!isNotNullFl(m01_shyys_xd.GetRadioButton())) {
                    ScrollView_Util.getscrollView(scrollview, m01_shyys_xd, height + 1800);
                    m01_shyys_xd.leftTop();
                    return false;
                }
                // The same chain retrieveForm uses: xdfs is needed once xd is "1", jysb only when
                // xdfs is neither "03" nor "04", and jyfs only when jysb is "1".
                if ("1".equals(m01_shyys_xd.GetRadioButton())) {
                    if (!isNotNullFl(m01_shyys_xdfs.GetRadioButton())) {
                        ScrollView_Util.getscrollView(scrollview, m01_shyys_xdfs, height + 2100);
                        m01_shyys_xdfs.leftTop();
                        return false;
                    }
                    if (!"03".equals(m01_shyys_xdfs.GetRadioButton())&&!"04".equals(m01_shyys_xdfs.GetRadioButton())){
                        if (!isNotNullFl(m01_shyys_jysb.GetRadioButton())) {
                            ScrollView_Util.getscrollView(scrollview, m01_shyys_jysb, height + 2400);
                            m01_shyys_jysb.leftTop();
                            return false;
                        }
                        if ("1".equals(m01_shyys_jysb.GetRadioButton()) && !isNotNullFl(m01_shyys_jyfs.GetRadioButton())) {
                            ScrollView_Util.getscrollView(scrollview, m01_shyys_jyfs, height + 2700);
                            m01_shyys_jyfs.leftTop();
                            return false;
                        }
                    }


                }
                if (!isNotNullFl(m01_shyys_sfyjys.GetRadioButton())) {
                    ScrollView_Util.getscrollView(scrollview, m01_shyys_sfyjys, height + 3000);
                    m01_shyys_sfyjys.leftTop();
                    return false;
                }
                // The four detail fields are required only when sfyjys is "1". qzcgzb and fcgzb
                // are tested with isNotNullFl, unlike jyys, which uses isNotNull.
                if ("1".equals(m01_shyys_sfyjys.GetRadioButton())) {
                    if (!isNotNull(m01_shyys_jyys.GetEditText())) {
                        ScrollView_Util.getscrollView(scrollview, m01_shyys_jyys, height + 3200);
                        m01_shyys_jyys.leftTop();
                        return false;
                    }
                    if (!isNotNullFl(m01_shyys_jylr.GetCheckBox())) {
                        ScrollView_Util.getscrollView(scrollview, m01_shyys_jylr, height + 3400);
                        m01_shyys_jylr.leftTop();
                        return false;
                    }
                    if (!isNotNullFl(m01_shyys_qzcgzb.GetEditText())) {
                        ScrollView_Util.getscrollView(scrollview, m01_shyys_qzcgzb, height + 3600);
                        m01_shyys_qzcgzb.leftTop();
                        return false;
                    }
                    if (!isNotNullFl(m01_shyys_fcgzb.GetEditText())) {
                        ScrollView_Util.getscrollView(scrollview, m01_shyys_fcgzb, height + 3800);
                        m01_shyys_fcgzb.leftTop();
                        return false;
                    }
                }
                break;
            // 020103 skips rgsnl, gsrks and dbs but checks the remaining chains as above.
            case "020103":
                if (!isNotNullFl(m01_shyys_zsgy.GetCheckBox())) {
                    ScrollView_Util.getscrollView(scrollview, m01_shyys_zsgy, height + 600);
                    m01_shyys_zsgy.leftTop();
                    return false;
                }
                if (!isNotNullFl(m01_shyys_xd.GetRadioButton())) {
                    ScrollView_Util.getscrollView(scrollview, m01_shyys_xd, height + 1000);
                    m01_shyys_xd.leftTop();
                    return false;
                }
                if ("1".equals(m01_shyys_xd.GetRadioButton())) {
                    if (!isNotNullFl(m01_shyys_xdfs.GetRadioButton())) {
                        ScrollView_Util.getscrollView(scrollview, m01_shyys_xdfs, height + 1300);
                        m01_shyys_xdfs.leftTop();
                        return false;
                    }
                    if (!"03".equals(m01_shyys_xdfs.GetRadioButton())&&!"04".equals(m01_shyys_xdfs.GetRadioButton())){
                        if (!isNotNullFl(m01_shyys_jysb.GetRadioButton())) {
                            ScrollView_Util.getscrollView(scrollview, m01_shyys_jysb, height + 1600);
                            m01_shyys_jysb.leftTop();
                            return false;
                        }
                        if ("1".equals(m01_shyys_jysb.GetRadioButton()) && !isNotNullFl(m01_shyys_jyfs.GetRadioButton())) {
                            ScrollView_Util.getscrollView(scrollview, m01_shyys_jyfs, height + 1800);
                            m01_shyys_jyfs.leftTop();
                            return false;
                        }
                    }

                }
                if (!isNotNullFl(m01_shyys_sfyjys.GetRadioButton())) {
                    ScrollView_Util.getscrollView(scrollview, m01_shyys_sfyjys, height + 2000);
                    m01_shyys_sfyjys.leftTop();
                    return false;
                }
                if ("1".equals(m01_shyys_sfyjys.GetRadioButton())) {
                    if (!isNotNull(m01_shyys_jyys.GetEditText())) {
                        ScrollView_Util.getscrollView(scrollview, m01_shyys_jyys, height + 2200);
                        m01_shyys_jyys.leftTop();
                        return false;
                    }
                    if (!isNotNullFl(m01_shyys_jylr.GetCheckBox())) {
                        ScrollView_Util.getscrollView(scrollview, m01_shyys_jylr, height + 2400);
                        m01_shyys_jylr.leftTop();
                        return false;
                    }
                    if (!isNotNullFl(m01_shyys_qzcgzb.GetEditText())) {
                        ScrollView_Util.getscrollView(scrollview, m01_shyys_qzcgzb, height + 2700);
                        m01_shyys_qzcgzb.leftTop();
                        return false;
                    }
                    if (!isNotNullFl(m01_shyys_fcgzb.GetEditText())) {
                        ScrollView_Util.getscrollView(scrollview, m01_shyys_fcgzb, height + 3000);
                        m01_shyys_fcgzb.leftTop();
                        return false;
                    }
                }
                break;
        }

        // Licence checks apply to every category. sffz must be answered, and only "1" requires the
        // fields below.
        if (!isNotNullFl(m01_shyys_sffz.GetRadioButton())) {
            ScrollView_Util.getscrollView(scrollview, m01_shyys_sffz, height + 4800);
            m01_shyys_sffz.leftTop();
            return false;
        }
        if ("1".equals(m01_shyys_sffz.GetRadioButton())) {
            if (!isNotNullFl(m01_shyys_xkzzt.GetRadioButton())) {
                ScrollView_Util.getscrollView(scrollview, m01_shyys_xkzzt, height + 4800);
                m01_shyys_xkzzt.leftTop();
                return false;
            }
            // xkzhm validates itself. A false result is handled like any other failed field.
            if (!m01_shyys_xkzhm.validateInfo()) {
                ScrollView_Util.getscrollView(scrollview, m01_shyys_xkzhm, height + 4800);
                m01_shyys_xkzhm.leftTop();
                return false;
            }
            if (!isNotNull(m01_shyys_xkzksj.GetEditText())) {
                ScrollView_Util.getscrollView(scrollview, m01_shyys_xkzksj, height + 4800);
                m01_shyys_xkzksj.leftTop();
                return false;
            }
            // Each date is checked for presence and then for format before getTimeCompareSize sees
            // it, so the comparisons only ever receive text that passed isDataFormat.
            if (!isDataFormat(m01_shyys_xkzksj.GetEditText())) {
                ScrollView_Util.getscrollView(scrollview, m01_shyys_xkzksj, height + 4800);
                m01_shyys_xkzksj.leftTop();
                return false;
            }
            // With an empty second date and the flag true, a result of 1 from getTimeCompareSize
            // rejects the start date.
            if (getTimeCompareSize(m01_shyys_xkzksj.GetEditText(), "", true) == 1) {
                ScrollView_Util.getscrollView(scrollview, m01_shyys_xkzksj, height + 4800);
                m01_shyys_xkzksj.leftTop();
                return false;
            }
            if (!isNotNull(m01_shyys_yxjzrq.GetEditText())) {
                ScrollView_Util.getscrollView(scrollview, m01_shyys_yxjzrq, height + 4800);
                m01_shyys_yxjzrq.leftTop();
                return false;
            }
            if (!isDataFormat(m01_shyys_yxjzrq.GetEditText())) {
                ScrollView_Util.getscrollView(scrollview, m01_shyys_yxjzrq, height + 4800);
                m01_shyys_yxjzrq.leftTop();
                return false;
            }

            // The start date is compared with the end date, and either result 1 or result 2
            // rejects the end date. The helper may run twice with the same arguments.
            if (getTimeCompareSize(m01_shyys_xkzksj.GetEditText(), m01_shyys_yxjzrq.GetEditText(), false) == 1 ||
                    getTimeCompareSize(m01_shyys_xkzksj.GetEditText(), m01_shyys_yxjzrq.GetEditText(), false) == 2) {
                ScrollView_Util.getscrollView(scrollview, m01_shyys_yxjzrq, height + 4800);
                m01_shyys_yxjzrq.leftTop();
                return false;
            }
            if (!isNotNull(m01_shyys_xkzblrq.GetEditText())) {
                ScrollView_Util.getscrollView(scrollview, m01_shyys_xkzblrq, height + 4800);
                m01_shyys_xkzblrq.leftTop();
                return false;
            }
            if (!isDataFormat(m01_shyys_xkzblrq.GetEditText())) {
                ScrollView_Util.getscrollView(scrollview, m01_shyys_xkzblrq, height + 4800);
                m01_shyys_xkzblrq.leftTop();
                return false;
            }
            // For status "01" or "03", one comparison is made with xkzblrq passed first and xkzksj
            // second. Status "02" reverses that order and adds checks against yxjzrq and against
            // an empty date. Any other status skips these checks.
            if ("01".equals(m01_shyys_xkzzt.GetRadioButton()) || "03".equals(m01_shyys_xkzzt.GetRadioButton())) {
                if (getTimeCompareSize(m01_shyys_xkzblrq.GetEditText(), m01_shyys_xkzksj.GetEditText(), false) == 1) {
                    ScrollView_Util.getscrollView(scrollview, m01_shyys_xkzblrq, height + 4800);
                    m01_shyys_xkzblrq.leftTop();
                    return false;
                }
            } else if ("02".equals(m01_shyys_xkzzt.GetRadioButton())) {
                if (getTimeCompareSize(m01_shyys_xkzksj.GetEditText(), m01_shyys_xkzblrq.GetEditText(), false) == 1) {
                    ScrollView_Util.getscrollView(scrollview, m01_shyys_xkzblrq, height + 4800);
                    m01_shyys_xkzblrq.leftTop();
                    return false;
                }
                if (getTimeCompareSize(m01_shyys_xkzblrq.GetEditText(), m01_shyys_yxjzrq.GetEditText(), false) == 1) {
                    ScrollView_Util.getscrollView(scrollview, m01_shyys_xkzblrq, height + 4800);
                    m01_shyys_xkzblrq.leftTop();
                    return false;
                }
                if ((getTimeCompareSize(m01_shyys_xkzblrq.GetEditText(), "", true) == 1)) {
                    ScrollView_Util.getscrollView(scrollview, m01_shyys_xkzblrq, height + 4800);
                    m01_shyys_xkzblrq.leftTop();
                    return false;
                }
            }
        }

        // Reached only when every applicable check passed. For categories 020201 and 020202, that
        // means the counts, the two common radios and the licence group.
        return true;
    }

}
