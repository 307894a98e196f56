/*
 * Builds an inspection checklist from intent extras and reads the answers back as JSON.
 * onCreateView parses the unit-info JSON and an optional library JSON into fields. runUi uses
 * those fields to choose three parallel string arrays: row labels, per-row type codes and content
 * codes. It then calls addViewItem once per index, and each call inflates one radio-button row,
 * either restoring a saved entry or applying default answers. printData later walks the
 * container's children by the same index, turns the checked button back into a CONT_RESULT number
 * with the same per-row remapping, and retrieveForm wraps that array, so row order and array order
 * must stay aligned.
 */
package net.quarelin.hes.inspection.jck;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.quarelin.component.BaseFragment;
import net.quarelin.hes.R;
import net.quarelin.hes.bean.SsjFkZhpjBean;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查内容-国标项
 */
public class Gjjck_Fragment_jcnr_gb extends BaseFragment {
    /**
     * Container that every generated row is appended to; printData reads rows back from it by
     * child index, so child i must be the row built from array index i.
     */
    private LinearLayout addHotelNameView;
    /**
     * Row labels; index i of this array, dwlb_coed and dwlb_coed_id all describe the same row, so
     * the three must be loaded together and have equal length.
     */
    private String[] dwlb = null;
    /**
     * Per-row type code; addViewItem and printData both switch on it to decide which buttons and
     * number fields a row shows and which CONT_RESULT number each button stands for.
     */
    private String[] dwlb_coed = null;
    /**
     * Per-row content code; it is written out as CONT_CODE by printData and is the value
     * addViewItem tests when choosing a row's default answer.
     */
    private String[] dwlb_coed_id = null;
    /**
     * Raw intent extra; any value here hides the third radio button on every row and, for GGCS row
     * 0101, forces the first button to be preselected.
     */
    private String SELECTED_INFO_SSJ;// 随手记
    /**
     * Filled only when no library ID exists, with one bean per row in dwlb order and the last
     * three constructor arguments left null.
     */
    private List<SsjFkZhpjBean> list_ssjfk = new ArrayList<SsjFkZhpjBean>();
    /**
     * Read only for GGCS; "1" makes rows 0108, 0109 and 0110 preselect the first button with the
     * fourth hidden, and any other value locks those rows to the fourth button.
     */
    private String SY_KTXT;
    /**
     * For GGCS only the value "1" unlocks row 0101; for SHYYS any value (per Utility.isNotNull)
     * makes every new row preselect the first button.
     */
    private String CONSENT;// 告知性承诺
    /**
     * Read only for XX; its value chooses which of rows 050501 to 050508 are locked to the fourth
     * button and which preselect the first one.
     */
    private String SUPPLY_WATER;
    /**
     * Read only for XX; when it has no value, row 050602 is locked to the fourth button in new-row
     * mode.
     */
    private String FZSS_GGYS;
    private String FZSS_YYCS;
    private String SUPERV_SPECCODE;// 单位类别
    /**
     * The four LB_ fields are read only for FSZL; LB_HYX with no value locks rows 0421 and 0422,
     * and LB_FSZL with no value locks row 0423, in both restore and new-row modes.
     */
    private String LB_YXZD;
    private String LB_JRFS;
    private String LB_HYX;
    private String LB_FSZL;
    /**
     * Kept as a field because the CRB branch of runUi reads DWLB_CRBFZ, DWLB_YLJG, DWLB_CGXJG and
     * COMP_TYPE from it after onCreateView has finished parsing.
     */
    private JSONObject jsondw;
    /**
     * A non-empty value puts runUi into library mode, where rows are filled from saved entries and
     * CRB medical-institution rows are built from SUPERVISION_CONT.
     */
    private String JCKID;// 检查库ID
    /**
     * JSON array text of saved entries; runUi parses it by position, and in CRB library mode also
     * by each entry's CONT_CODE.
     */
    private String SUPERVISION_CONT;// 监督检查内容
    /**
     * PRO_CLASS of the unit, read only for XDCP and tested by substring only when SUPERV_SPECCODE
     * is 070101.
     */
    private String XDLB;
    /**
     * Together with ZDBM_CRBFZD and YLJB, selects one of eight CRB array sets; each flag is tested
     * only for equality with "1" or for having no value.
     */
    private String ZDBM_YFJZ;
    private String ZDBM_CRBFZD;
    /**
     * Taken from the intent rather than the unit JSON, and loaded only for CRB units whose
     * COMP_TYPE is not 070301.
     */
    private String YLJB;
    /**
     * Inspection type code that selects the branch in every method here; its values are compared
     * as literal strings such as "GGCS", "XX" and "CRB".
     */
    private String JCKLX;
    /**
     * This class only ever sets it to true, in printData, so its value after a call reflects that
     * call only if it was false beforehand.
     */
    public static boolean flag_tjrs;// 体检人数校验，true 表示填写正确

    /**
     * Reads all intent extras and parses the unit JSON according to JCKLX before building rows.
     * When library JSON is present, runUi is called only if its ID is non-empty and parsing
     * succeeds; otherwise the container stays empty.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns this view and the framework attaches
        // it to the container itself.
        View view = inflater.inflate(R.layout.m01_ssjjck_ggcs_fragment_jcnr,
                container, false);
        addHotelNameView = (LinearLayout) view.findViewById(R.id.ll_addView);


        String JCK = getActivity()
                .getIntent().getStringExtra("SELECTED_INFO_JCK");// 检查库
        SELECTED_INFO_SSJ = getActivity().getIntent().getStringExtra(
                "SELECTED_INFO_SSJ"); // 随手记
        JCKLX = getActivity().getIntent()
                .getStringExtra("JCKLX");// 检查库类型
        String SELECTED_INFO_DW = getActivity().getIntent().getStringExtra(
                "SELECTED_INFO_DW");// 单位信息
        // JSONObject.getString throws when a key is missing, so one absent key skips the rest of
        // the branch. For example, a GGCS unit without CONSENT never sets SUPERV_SPECCODE from
        // COMP_TYPE, yet runUi still runs below.
        try {
            jsondw = new JSONObject(SELECTED_INFO_DW);
            // The order of reads inside each branch matters, because a missing key stops every
            // later read in that branch.
            if ("GGCS".equals(JCKLX)) {
                SY_KTXT = jsondw.getString("SY_KTXT");
                CONSENT = jsondw.getString("CONSENT");
                SUPERV_SPECCODE = jsondw.getString("COMP_TYPE");// 单位类别
            } else if ("SHYYS".equals(JCKLX)) {
                SUPERV_SPECCODE = jsondw.getString("COMP_TYPE");// 单位类别
                // Units 020301 and 020303 never have CONSENT read, so it stays null for them;
                // these are the same two codes that runUi gives their own array sets.
                if (!"020301".equals(SUPERV_SPECCODE)
                        && !"020303".equals(SUPERV_SPECCODE)) {
                    CONSENT = jsondw.getString("CONSENT");
                }
            } else if ("XX".equals(JCKLX)) {
                SUPPLY_WATER = jsondw.getString("SUPPLY_WATER");
                FZSS_GGYS = jsondw.getString("FZSS_GGYS");
                FZSS_YYCS = jsondw.getString("FZSS_YYCS");
                SUPERV_SPECCODE = jsondw.getString("COMP_TYPE");// 单位类别
            } else if ("FSZL".equals(JCKLX)) {
                SUPERV_SPECCODE = jsondw.getString("COMP_TYPE");// 单位类别
                LB_YXZD = jsondw.getString("LB_YXZD");
                LB_JRFS = jsondw.getString("LB_JRFS");
                LB_HYX = jsondw.getString("LB_HYX");
                LB_FSZL = jsondw.getString("LB_FSZL");
                // 存在多个类别时按 LB_YXZD、LB_HYX、LB_FSZL 的顺序取第一个作为单位类别
                if (Utility.isNotNull(LB_YXZD)) {
                    SUPERV_SPECCODE = LB_YXZD;
                } else if (Utility.isNotNull(LB_HYX)) {
                    SUPERV_SPECCODE = LB_HYX;
                } else if (Utility.isNotNull(LB_FSZL)) {
                    SUPERV_SPECCODE = LB_FSZL;
                }
            } else if ("XDCP".equals(JCKLX)) {
                // XDCP takes its unit category from DWLB rather than COMP_TYPE, and XDLB feeds the
                // 070101 sub-choice in runUi.
                SUPERV_SPECCODE = jsondw.getString("DWLB");// 单位类别
                XDLB = jsondw.getString("PRO_CLASS");
            } else if ("XYAQ".equals(JCKLX)) {
                SUPERV_SPECCODE = jsondw.getString("COMP_TYPE");// 单位类别
            } else if ("CRB".equals(JCKLX)) {
                SUPERV_SPECCODE = jsondw.getString("COMP_TYPE");// 单位类别
                // Any CRB COMP_TYPE other than 070301 is rewritten to 070399, and the ZDBM flags
                // and YLJB are loaded only in that case; for 070301 they remain null.
                if (!"070301".equals(SUPERV_SPECCODE)) {
                    SUPERV_SPECCODE = "070399";
                    ZDBM_YFJZ = jsondw.getString("ZDBM_YFJZ");
                    ZDBM_CRBFZD = jsondw.getString("ZDBM_CRBFZD");
                    YLJB = getActivity().getIntent()
                            .getStringExtra("YLJB");
                }
            } else {
                SUPERV_SPECCODE = jsondw.getString("COMP_TYPE");// 单位类别
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Library mode needs both a parseable JSON and a non-empty ID; the ID is checked before
        // SUPERVISION_CONT is read, so a missing ID shows no rows at all.
        if (Utility.isNotNull(JCK)) {// 检查库
            try {
                JSONObject obj_JCK = new JSONObject(JCK);
                JCKID = obj_JCK.getString("ID");
                if (Utility.isNotNull(JCKID)) {
                    SUPERVISION_CONT = obj_JCK.getString("SUPERVISION_CONT");
                    runUi();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else { // 没有检查库,执行静态
            runUi();
        }
        return view;
    }

    /**
     * 根据不同的监督检查类型生成不同的界面,动态生成
     */
    public void runUi() {
        // Most cases load three resource arrays whose entries must line up by index, because rows
        // read label, type code and content code at the same position.
        switch (JCKLX) {
            case "GGCS"://公共场所
                dwlb = getResources().getStringArray(R.array.ssjjck_ggcs_ecgs);
                dwlb_coed = getResources().getStringArray(R.array.ssjjck_ggcs_coed);
                dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_ggcs_ecgs_coed);
                break;
            case "YL"://医疗卫生机构
                dwlb = getResources().getStringArray(R.array.ssjjck_yl_ecgs);
                dwlb_coed = getResources().getStringArray(R.array.ssjjck_yl_coed);
                dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_yl_ecgs_coed);
                break;
            case "XX"://学校
                dwlb = getResources().getStringArray(R.array.ssjjck_xx_ecgs);
                dwlb_coed = getResources().getStringArray(R.array.ssjjck_xx_coed);
                dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_xx_ecgs_coed);
                break;
            case "ZYJK"://职业健康
                dwlb = getResources().getStringArray(R.array.ssjjck_zyjk_ecgs);
                dwlb_coed = getResources().getStringArray(R.array.ssjjck_zyjk_coed);
                dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_zyjk_ecgs_coed);
                break;
            case "XYAQ":
                // XYAQ has a separate array set for unit category 080103; every other XYAQ
                // category shares the general set.
                if ("080103".equals(SUPERV_SPECCODE)) {
                    dwlb = getResources().getStringArray(R.array.ssjjck_xyaq_xjz);
                    dwlb_coed = getResources().getStringArray(R.array.ssjjck_xyaq_xjz_ys_coed);
                    dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_xyaq_xjz_coed);
                } else {
                    dwlb = getResources().getStringArray(R.array.ssjjck_xyaq_ecgs);
                    dwlb_coed = getResources().getStringArray(R.array.ssjjck_xyaq_coed);
                    dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_xyaq_ecgs_coed);
                }
                break;
            case "XDCP":
                // XDCP category 070101 chooses its set from PRO_CLASS, 070102 and 070103 have
                // fixed sets, and any other category falls back to the general set.
                if ("070101".equals(SUPERV_SPECCODE)) {
                    if (Utility.isNotNull(XDLB)) {
                        // PRO_CLASS is matched by substring. For example, "01,02" contains both
                        // codes and selects the combined set, while a value with neither 01 nor
                        // 02, such as "03", selects the _sl set, as an empty value does.
                        if ((XDLB.indexOf("01") != -1) && (XDLB.indexOf("02") != -1)) {
                            dwlb = getResources().getStringArray(R.array.ssjjck_xdcp_ecgs);
                            dwlb_coed = getResources().getStringArray(R.array.ssjjck_xdcp_coed);
                            dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_xdcp_ecgs_coed);
                        } else if ((XDLB.indexOf("01") != -1) && (XDLB.indexOf("02") == -1)) {
                            dwlb = getResources().getStringArray(R.array.ssjjck_xdcp_scqy_yl);
                            dwlb_coed = getResources().getStringArray(R.array.ssjjck_xdcp_scqy_ys_coed);
                            dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_xdcp_scqy_coed_yl);
                        } else if ((XDLB.indexOf("01") == -1) && (XDLB.indexOf("02") != -1)) {
                            dwlb = getResources().getStringArray(R.array.ssjjck_xdcp_scqy);
                            dwlb_coed = getResources().getStringArray(R.array.ssjjck_xdcp_scqy_ys_coed);
                            dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_xdcp_scqy_coed);
                        } else {
                            dwlb = getResources().getStringArray(R.array.ssjjck_xdcp_scqy_sl);
                            dwlb_coed = getResources().getStringArray(R.array.ssjjck_xdcp_scqy_ys_coed_sl);
                            dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_xdcp_scqy_coed_sl);
                        }
                    } else {
                        dwlb = getResources().getStringArray(R.array.ssjjck_xdcp_scqy_sl);
                        dwlb_coed = getResources().getStringArray(R.array.ssjjck_xdcp_scqy_ys_coed_sl);
                        dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_xdcp_scqy_coed_sl);
                    }
                } else if ("070102".equals(SUPERV_SPECCODE)) {// 生产企业
                    dwlb = getResources().getStringArray(R.array.ssjjck_xdcp_scqy);
                    dwlb_coed = getResources().getStringArray(R.array.ssjjck_xdcp_scqy_ys_coed);
                    dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_xdcp_scqy_coed);
                } else if ("070103".equals(SUPERV_SPECCODE)) {// 经营单位
                    dwlb = getResources().getStringArray(R.array.ssjjck_xdcp_jydw);
                    dwlb_coed = getResources().getStringArray(R.array.ssjjck_xdcp_jydw_ys_coed);
                    dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_xdcp_jydw_coed);
                } else {
                    dwlb = getResources().getStringArray(R.array.ssjjck_xdcp_ecgs);
                    dwlb_coed = getResources().getStringArray(R.array.ssjjck_xdcp_coed);
                    dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_xdcp_ecgs_coed);
                }
                break;
            case "CYJ":
                dwlb = getResources().getStringArray(R.array.ssjjck_cyj_ecgs);
                dwlb_coed = getResources().getStringArray(R.array.ssjjck_cyj_coed);
                dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_cyj_ecgs_coed);
                break;
            case "JHSY"://计划生育
                // JHSY splits categories into three groups: 0903 or 0904, 0906 or 0908, and
                // everything else.
                if ("0903".equals(SUPERV_SPECCODE) || "0904".equals(SUPERV_SPECCODE)) {
                    dwlb = getResources().getStringArray(R.array.ssjjck_jhsy_sqws);
                    dwlb_coed = getResources().getStringArray(R.array.ssjjck_jhsy_sqws_ys_code);
                    dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_jhsy_sqws_code);
                } else if ("0906".equals(SUPERV_SPECCODE) || "0908".equals(SUPERV_SPECCODE)) {
                    dwlb = getResources().getStringArray(R.array.ssjjck_jhsy_mzb);
                    dwlb_coed = getResources().getStringArray(R.array.ssjjck_jhsy_mzb_ys_code);
                    dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_jhsy_mzb_code);
                } else {
                    dwlb = getResources().getStringArray(R.array.ssjjck_jhsy_ecgs);
                    dwlb_coed = getResources().getStringArray(R.array.ssjjck_jhsy_coed);
                    dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_jhsy_ecgs_coed);
                }
                break;
            case "SHYYS":
                // The 020301 and 020303 branches match the two categories for which onCreateView
                // skipped CONSENT.
                if ("0202".equals(SUPERV_SPECCODE)) {
                    dwlb = getResources().getStringArray(R.array.ssjjck_shyys_ecgs_xx);
                    dwlb_coed = getResources().getStringArray(R.array.ssjjck_shyys_coed_xx);
                    dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_ssyys_ecgs_coed_xx);
                } else if ("020301".equals(SUPERV_SPECCODE)) {
                    dwlb = getResources().getStringArray(R.array.ssjjck_shyys_sjyys);
                    dwlb_coed = getResources().getStringArray(R.array.ssjjck_shyys_sjyys_ys);
                    dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_shyys_sjyys_code);
                } else if ("020303".equals(SUPERV_SPECCODE)) {
                    dwlb = getResources().getStringArray(R.array.ssjjck_shyys_sjyys_xsdw);
                    dwlb_coed = getResources().getStringArray(R.array.ssjjck_shyys_sjyys_xsdw_ys);
                    dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_shyys_sjyys_xsdw_code);
                } else {// 其他
                    dwlb = getResources().getStringArray(R.array.ssjjck_shyys_jzgs);
                    dwlb_coed = getResources().getStringArray(R.array.ssjjck_shyys_coed);
                    dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_ssyys_jzgs_coed);
                }
                break;
            // SJYYS reuses the SHYYS label and type-code arrays, paired with their own
            // content-code array.
            case "SJYYS":
                dwlb = getResources().getStringArray(R.array.ssjjck_shyys_ecgs);
                dwlb_coed = getResources().getStringArray(R.array.ssjjck_shyys_coed);
                dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_ssyys_ecgs_coed);
                break;
            case "FSZL":
                dwlb = getResources().getStringArray(R.array.ssjjck_fszl_ecgs);
                dwlb_coed = getResources().getStringArray(R.array.ssjjck_fszl_coed);
                dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_fszl_ecgs_coed);
                break;
            // The checks below are independent ifs, not else-ifs, so a later match overwrites an
            // earlier one. For example, a unit with both DWLB_YLJG and DWLB_CGXJG set ends with
            // the CGX set. A missing key throws and skips every check after it.
            case "CRB":
                try {
                    if ("070301".equals(jsondw.getString("DWLB_CRBFZ"))) {
                        dwlb = getResources().getStringArray(R.array.ssjjck_crbfz_jbyf);
                        dwlb_coed = getResources().getStringArray(R.array.ssjjck_crbfz_jbyf_ys_coed);
                        dwlb_coed_id = getResources().getStringArray(R.array.ssjjck_crbfz_jbyf_code);
                    }
                    if (Utility.isNotNull(jsondw.getString("DWLB_YLJG"))) {// 医疗机构
                        // Library mode builds the rows from the saved entries instead of a fixed
                        // list. Each entry's CONT_CODE is looked up in the yljg content-code
                        // array, and the index found selects label, type code and content code, so
                        // rows follow the saved order.
                        if (Utility.isNotNull(JCKID)) {// 有检查库
                            JSONArray arrays = new JSONArray(SUPERVISION_CONT);
                            // The arrays are sized to the saved entry count, so in CRB library
                            // mode the loop after the switch fills every row from entry j.
                            dwlb = new String[(arrays.length())];
                            dwlb_coed = new String[(arrays.length())];
                            dwlb_coed_id = new String[(arrays.length())];
                            for (int i = 0; i < arrays.length(); i++) {
                                int index = Utility
                                        .SearchStringArrayIndexWithValue(
                                                R.array.ssjjck_crbfz_yljg_code,
                                                arrays.getJSONObject(i)
                                                        .getString("CONT_CODE"));
                                dwlb[i] = Utility.SearchStringArrayValue(
                                        R.array.ssjjck_crbfz_yljg, index);
                                dwlb_coed[i] = Utility.SearchStringArrayValue(
                                        R.array.ssjjck_crbfz_yljg_ys_code,
                                        index);
                                dwlb_coed_id[i] = Utility
                                        .SearchStringArrayValue(
                                                R.array.ssjjck_crbfz_yljg_code,
                                                index);
                            }
                        } else {
                            // YLJB "01" or "02" selects the first four sets, and any other YLJB
                            // the _04 to _07 sets. For example, YLJB "02" with both flags "1"
                            // gives the plain yljg set, and YLJB "03" with both flags "1" gives
                            // the _04 set.
                            if ("01".equals(YLJB) || "02".equals(YLJB)) {
                                // Only the four combinations of each flag being "1" or having no
                                // value are handled; a combination matching none of them leaves
                                // the arrays as they were.
                                if ("1".equals(ZDBM_YFJZ)
                                        && "1".equals(ZDBM_CRBFZD)) {
                                    dwlb = getResources()
                                            .getStringArray(
                                                    R.array.ssjjck_crbfz_yljg);
                                    dwlb_coed = getResources()
                                            .getStringArray(
                                                    R.array.ssjjck_crbfz_yljg_ys_code);
                                    dwlb_coed_id = getResources()
                                            .getStringArray(
                                                    R.array.ssjjck_crbfz_yljg_code);
                                } else if (!Utility.isNotNull(ZDBM_YFJZ)
                                        && "1".equals(ZDBM_CRBFZD)) {
                                    dwlb = getResources().getStringArray(
                                            R.array.ssjjck_crbfz_yljg_01);
                                    dwlb_coed = getResources().getStringArray(
                                            R.array.ssjjck_crbfz_yljg_ys_code_01);
                                    dwlb_coed_id = getResources().getStringArray(
                                            R.array.ssjjck_crbfz_yljg_code_01);
                                } else if ("1".equals(ZDBM_YFJZ)
                                        && !Utility.isNotNull(ZDBM_CRBFZD)) {
                                    dwlb = getResources().getStringArray(
                                            R.array.ssjjck_crbfz_yljg_02);
                                    dwlb_coed = getResources().getStringArray(
                                            R.array.ssjjck_crbfz_yljg_ys_code_02);
                                    dwlb_coed_id = getResources().getStringArray(
                                            R.array.ssjjck_crbfz_yljg_code_02);
                                } else if (!Utility.isNotNull(ZDBM_CRBFZD)
                                        && !Utility.isNotNull(ZDBM_YFJZ)) {
                                    dwlb = getResources().getStringArray(
                                            R.array.ssjjck_crbfz_yljg_03);
                                    dwlb_coed = getResources().getStringArray(
                                            R.array.ssjjck_crbfz_yljg_ys_code_03);
                                    dwlb_coed_id = getResources().getStringArray(
                                            R.array.ssjjck_crbfz_yljg_code_03);
                                }
                            } else {
                                if ("1".equals(ZDBM_YFJZ)
                                        && "1".equals(ZDBM_CRBFZD)) {
                                    dwlb = getResources().getStringArray(
                                            R.array.ssjjck_crbfz_yljg_04);
                                    dwlb_coed = getResources().getStringArray(
                                            R.array.ssjjck_crbfz_yljg_ys_code_04);
                                    dwlb_coed_id = getResources().getStringArray(
                                            R.array.ssjjck_crbfz_yljg_code_04);
                                } else if (!Utility.isNotNull(ZDBM_YFJZ)
                                        && "1".equals(ZDBM_CRBFZD)) {
                                    dwlb = getResources().getStringArray(
                                            R.array.ssjjck_crbfz_yljg_05);
                                    dwlb_coed = getResources().getStringArray(
                                            R.array.ssjjck_crbfz_yljg_ys_code_05);
                                    dwlb_coed_id = getResources().getStringArray(
                                            R.array.ssjjck_crbfz_yljg_code_05);
                                } else if ("1".equals(ZDBM_YFJZ)
                                        && !Utility.isNotNull(ZDBM_CRBFZD)) {
                                    dwlb = getResources().getStringArray(
                                            R.array.ssjjck_crbfz_yljg_06);
                                    dwlb_coed = getResources().getStringArray(
                                            R.array.ssjjck_crbfz_yljg_ys_code_06);
                                    dwlb_coed_id = getResources().getStringArray(
                                            R.array.ssjjck_crbfz_yljg_code_06);
                                } else if (!Utility.isNotNull(ZDBM_CRBFZD)
                                        && !Utility.isNotNull(ZDBM_YFJZ)) {
                                    dwlb = getResources().getStringArray(
                                            R.array.ssjjck_crbfz_yljg_07);
                                    dwlb_coed = getResources().getStringArray(
                                            R.array.ssjjck_crbfz_yljg_ys_code_07);
                                    dwlb_coed_id = getResources().getStringArray(
                                            R.array.ssjjck_crbfz_yljg_code_07);
                                }
                            }
                        }
                    }
                    // Applied after the medical-institution checks, so a CGX unit replaces any set
                    // chosen above.
                    if (Utility.isNotNull(jsondw.getString("DWLB_CGXJG"))) {
                        dwlb = getResources().getStringArray(
                                R.array.ssjjck_crbfz_cgx);
                        dwlb_coed = getResources().getStringArray(
                                R.array.ssjjck_crbfz_cgx_ys_code);
                        dwlb_coed_id = getResources().getStringArray(
                                R.array.ssjjck_crbfz_cgx_code);
                    }
                    // Runs last and overrides every earlier choice, but only when both DWLB_CRBFZ
                    // and COMP_TYPE in the unit JSON equal 070399.
                    if ("070399".equals(jsondw.getString("DWLB_CRBFZ"))
                            && "070399".equals(jsondw.getString("COMP_TYPE"))) {
                        dwlb = getResources().getStringArray(
                                R.array.ssjjck_crbfz_qt);
                        dwlb_coed = getResources().getStringArray(
                                R.array.ssjjck_crbfz_qt_ys_code);
                        dwlb_coed_id = getResources().getStringArray(
                                R.array.ssjjck_crbfz_qt_code);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

        try {
            // Library mode adds editable rows filled from saved entries. Non-library mode fills
            // list_ssjfk and adds fresh rows with preset answers.
            if (Utility.isNotNull(JCKID)) {
                // SUPERVISION_CONT is parsed once here; if it is not a valid array, the
                // JSONException skips the loop and no rows are added.
                JSONArray array = new JSONArray(SUPERVISION_CONT);
                JSONObject object;
                // The loop runs over dwlb, not over the saved entries. For example, with 5 rows
                // and 7 saved entries, entries 5 and 6 are never shown.
                for (int j = 0; j < dwlb.length; j++) {
                    // Row j gets saved entry j only while j < array.length(). For example,
                    // with 5 saved entries, rows 0–4 are filled and row 5 onward are built with no
                    // saved data and mode "998". Entries are matched by position, not by
                    // CONT_CODE.
                    if (array.length() > j) {
                        // Mode "000" tells addViewItem to restore answers from this entry; "998",
                        // or any other string, applies the default presets.
                        object = array.getJSONObject(j);
                        addViewItem(addHotelNameView, dwlb[j], dwlb_coed[j],
                                dwlb_coed_id[j], object, "000");
                    } else {
                        addViewItem(addHotelNameView, dwlb[j], dwlb_coed[j],
                                dwlb_coed_id[j], null, "998");
                    }
                }
            } else {
                // The bean list and the row container are filled in the same order from the same
                // index.
                for (int i = 0; i < dwlb.length; i++) {
                    list_ssjfk.add(new SsjFkZhpjBean(dwlb[i], dwlb_coed[i],
                            dwlb_coed_id[i], null, null, null));
                    addViewItem(addHotelNameView, dwlb[i], dwlb_coed[i],
                            dwlb_coed_id[i], null, "998");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加条目
     */
    private void addViewItem(View view, String dw, final String coed,
                             String coed_id, JSONObject object, String mode) {
        // A null root is used because the row is attached manually with addView at the end of this
        // method.
        View childView = View.inflate(getContext(),
                R.layout.m01_ssjjck_ggcs_fragment_jcnr_add, null);
        // 获得控件
        RadioGroup val_group = (RadioGroup) childView
                .findViewById(R.id.m01_ssjjck_Group_jcnr_add);
        RadioButton val_shi = (RadioButton) childView
                .findViewById(R.id.m01_ssjjck_Group_jcnr_add_shi);
        RadioButton val_fou = (RadioButton) childView
                .findViewById(R.id.m01_ssjjck_Group_jcnr_add_fou);
        RadioButton val_wjc = (RadioButton) childView
                .findViewById(R.id.m01_ssjjck_Group_jcnr_add_wjc);
        RadioButton val_hlqx = (RadioButton) childView
                .findViewById(R.id.m01_ssjjck_Group_jcnr_add_hlqx);
        RadioButton val_sy = (RadioButton) childView
                .findViewById(R.id.m01_ssjjck_Group_jcnr_add_sy);
        // Declared final so the anonymous click listeners below can reach it.
        final TextView val1_tex = (TextView) childView.findViewById(R.id.tex_val1);
        LinearLayout val1_llt = (LinearLayout) childView.findViewById(R.id.llt_val1);
        TextView val2_tex = (TextView) childView.findViewById(R.id.tex_val2);
        LinearLayout val2_llt = (LinearLayout) childView.findViewById(R.id.llt_val2);

        // Applies to every row, so with a SSJ extra present the third answer cannot be chosen
        // anywhere.
        if (Utility.isNotNull(SELECTED_INFO_SSJ)) {//存在随手记
            val_wjc.setVisibility(View.GONE);
        }
        TextView name = (TextView) childView.findViewById(R.id.m01_ssjjck_txt_jcnr_add);

        // val1 to val3 and the two ID fields are read back by printData; CONT_CODE and
        // SUPERV_SPECCODE in the output come from dwlb_coed_id and the field, not from the two
        // views below.
        final EditText val1_txe = (EditText) childView.findViewById(R.id.txe_val1);
        EditText val2_txe = (EditText) childView.findViewById(R.id.txe_val2);
        EditText val3_txe = (EditText) childView.findViewById(R.id.txe_val3);
        EditText val_id = (EditText) childView.findViewById(R.id.txt_id);
        EditText val_jdjcinfo_id = (EditText) childView.findViewById(R.id.txt_jdjcinfo_id);
        EditText val_cont_code = (EditText) childView.findViewById(R.id.txt_cont_code);
        EditText val_superv_speccode = (EditText) childView.findViewById(R.id.txt_superv_speccode);
        name.setText(dw);
        // 各选项对应的 CONT_RESULT 取值
        int shi = 1;
        int fou = 2;
        int wjc = 3;
        int hlqx = 4;
        int sy = 5;

        // Only an XX row with coed "6" reacts: the first button enables the count field, shows a
        // hint and turns its label red, while the second to fourth buttons disable and clear it.
        // The fifth button has no listener.
        val_shi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if ("XX".equals(JCKLX) && ("6".equals(coed))) {
                    val1_txe.setEnabled(true);
                    val1_txe.setHint(getResources().getString(R.string.xx_tjrs));
                    val1_tex.setTextColor(getResources().getColor(R.color.red));
                }

            }
        });

        val_fou.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if ("XX".equals(JCKLX) && ("6".equals(coed))) {
                    val1_txe.setEnabled(false);
                    val1_txe.setText("");
                    val1_txe.setHint("");
                    val1_tex.setTextColor(getResources().getColor(R.color.black));
                }
            }
        });


        val_wjc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if ("XX".equals(JCKLX) && ("6".equals(coed))) {
                    val1_txe.setEnabled(false);
                    val1_txe.setText("");
                    val1_txe.setHint("");
                    val1_tex.setTextColor(getResources().getColor(R.color.black));
                }
            }
        });


        val_hlqx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if ("XX".equals(JCKLX) && ("6".equals(coed))) {
                    val1_txe.setEnabled(false);
                    val1_txe.setText("");
                    val1_txe.setHint("");
                    val1_tex.setTextColor(getResources().getColor(R.color.black));

                }
            }
        });

        // coed "0" hides the fourth button and coed "3" hides the third; the fou = 2 assignments
        // equal the default, so "1" leaves the row unchanged.
        if ("0".equals(coed)) {
            val_hlqx.setVisibility(View.GONE);

        } else if ("1".equals(coed)) {
            fou = 2;

        } else if ("3".equals(coed)) {
            val_wjc.setVisibility(View.GONE);
            fou = 2;

        } else {

            // Only XX and XDCP rows with other codes are adapted; rows of any other type keep the
            // layout's default buttons and mapping.
            if (JCKLX.equals("XX")) {// 学校
                switch (coed) {
                    case "6":// 学生体检人数
                        val_hlqx.setVisibility(View.VISIBLE);
                        val1_llt.setVisibility(View.VISIBLE);
                        val1_tex.setText("学生体检人数：");
                        fou = 2;
                        break;
                    // After this remap, an XX "7" row writes "6" for the first button, "7" for the
                    // second, "2" for the third and "3" for the fourth; sy stays 5.
                    case "7":
                        val_wjc.setVisibility(View.VISIBLE);
                        val_shi.setText("是（全部）");
                        val_fou.setText("是（部分）");
                        val_wjc.setText("否");
                        val_hlqx.setText("未检查");
                        shi = 6;
                        fou = 7;
                        wjc = 2;
                        hlqx = 3;
                        break;
                    // Same remap as "7", plus the fifth button becomes visible and writes "4".
                    case "8":
                        val_shi.setText("是（全部）");
                        val_fou.setText("是（部分）");
                        val_wjc.setText("否");
                        val_wjc.setVisibility(View.VISIBLE);
                        val_hlqx.setText("未检查");
                        val_sy.setText("合理缺项");
                        val_sy.setVisibility(View.VISIBLE);
                        shi = 6;
                        fou = 7;
                        wjc = 2;
                        hlqx = 3;
                        sy = 4;
                        break;
                }
            } else if (JCKLX.equals("XDCP")) {
                switch (coed) {
                    // XDCP cases "9" to "12" and "19" to "21" make the first button write "5"
                    // instead of "1". Cases "14" to "17" keep "1", and printData's switch likewise
                    // has no entry for them, so both sides agree.
                    case "9":
                        val_wjc.setVisibility(View.VISIBLE);
                        val_hlqx.setVisibility(View.GONE);
                        val_wjc.setText("未检查");
                        val_shi.setText("检查");
                        val1_llt.setVisibility(View.VISIBLE);
                        val1_tex.setText("抽查数：");
                        val2_llt.setVisibility(View.VISIBLE);
                        val2_tex.setText("符合要求数：");
                        val_fou.setVisibility(View.GONE);
                        shi = 5;
                        break;
                    case "10":
                        val_wjc.setText("未检查");
                        val_shi.setText("检查");
                        val_wjc.setVisibility(View.VISIBLE);
                        val_fou.setVisibility(View.GONE);
                        val1_llt.setVisibility(View.VISIBLE);
                        val1_tex.setText("抽查数：");
                        val2_llt.setVisibility(View.VISIBLE);
                        val2_tex.setText("报告数：");
                        shi = 5;
                        break;
                    case "11":
                        val_wjc.setText("未检查");
                        val_shi.setText("检查");
                        val_wjc.setVisibility(View.VISIBLE);
                        val_fou.setVisibility(View.GONE);
                        val1_llt.setVisibility(View.VISIBLE);
                        val1_tex.setText("抽查数：");
                        val2_llt.setVisibility(View.VISIBLE);
                        val2_tex.setText("报告数：");
                        shi = 5;
                        break;
                    case "12":
                        val_wjc.setText("未检查");
                        val_shi.setText("检查");
                        val_wjc.setVisibility(View.VISIBLE);
                        val_fou.setVisibility(View.GONE);
                        val1_llt.setVisibility(View.VISIBLE);
                        val1_tex.setText("抽查数：");
                        val2_llt.setVisibility(View.VISIBLE);
                        val2_tex.setText("取得批件数：");
                        shi = 5;
                        break;
                    case "14":
                        val_wjc.setVisibility(View.VISIBLE);
                        val_hlqx.setVisibility(View.GONE);
                        val1_llt.setVisibility(View.VISIBLE);
                        val1_tex.setText("抽查数：");
                        val2_llt.setVisibility(View.VISIBLE);
                        val2_tex.setText("报告数：");
                        break;
                    case "15":
                        val_wjc.setVisibility(View.VISIBLE);
                        val_hlqx.setVisibility(View.GONE);
                        val1_llt.setVisibility(View.VISIBLE);
                        val1_tex.setText("抽查数：");
                        val2_llt.setVisibility(View.VISIBLE);
                        val2_tex.setText("报告数：");
                        break;
                    case "16":
                        val_wjc.setVisibility(View.VISIBLE);
                        val_hlqx.setVisibility(View.GONE);
                        val1_llt.setVisibility(View.VISIBLE);
                        val1_tex.setText("抽查数：");
                        val_fou.setVisibility(View.GONE);
                        val2_llt.setVisibility(View.VISIBLE);
                        val2_tex.setText("取得批件数：");
                        break;
                    case "17":
                        val_wjc.setVisibility(View.VISIBLE);
                        val_hlqx.setVisibility(View.GONE);
                        val1_llt.setVisibility(View.VISIBLE);
                        val1_tex.setText("抽查数：");
                        val2_llt.setVisibility(View.VISIBLE);
                        val2_tex.setText("符合要求数：");
                        break;
                    case "19":
                        val_wjc.setVisibility(View.VISIBLE);
                        val_hlqx.setVisibility(View.GONE);
                        val1_llt.setVisibility(View.VISIBLE);
                        val1_tex.setText("抽查数：");
                        val_fou.setVisibility(View.GONE);
                        val2_llt.setVisibility(View.VISIBLE);
                        val2_tex.setText("索证合格数：");
                        shi = 5;
                        break;
                    case "20":
                        val_wjc.setVisibility(View.VISIBLE);
                        val_hlqx.setVisibility(View.GONE);
                        val1_llt.setVisibility(View.VISIBLE);
                        val1_tex.setText("抽查数：");
                        val_fou.setVisibility(View.GONE);
                        val2_llt.setVisibility(View.VISIBLE);
                        val2_tex.setText("符合要求数：");
                        shi = 5;
                        break;
                    case "21":
                        val_wjc.setVisibility(View.VISIBLE);
                        val_hlqx.setVisibility(View.GONE);
                        val1_llt.setVisibility(View.VISIBLE);
                        val1_tex.setText("抽查数：");
                        val_fou.setVisibility(View.GONE);
                        val2_llt.setVisibility(View.VISIBLE);
                        val2_tex.setText("符合要求数：");
                        shi = 5;
                        break;

                }
            }
        }

        // In this mode object is the saved entry passed by runUi. A missing key throws and skips
        // every later setText; for example, a missing VAL2 leaves VAL3, ID and JDJCINFO_ID empty,
        // but the row is still added.
        if ("000".equals(mode)) {
            try {
                // Locked FSZL rows ignore the saved CONT_RESULT: they are forced to the fourth
                // button with "4" put in the CONT_CODE view, and the two flags stop the saved
                // answer from being applied over that.
                if ("FSZL".equals(JCKLX)) {
                    boolean flag_fszl = true;
                    boolean flag_fszl_one = true;
                    if (!Utility.isNotNull(LB_HYX)) {
                        if ("0421".equals(coed_id)) {
                            val_shi.setEnabled(false);
                            val_shi.setFocusable(false);
                            val_fou.setEnabled(false);
                            val_fou.setFocusable(false);
                            val_wjc.setEnabled(false);
                            val_wjc.setFocusable(false);
                            val_hlqx.setChecked(true);
                            val_cont_code.setText("4");
                            flag_fszl = false;
                        } else if ("0422".equals(coed_id)) {
                            val_shi.setEnabled(false);
                            val_shi.setFocusable(false);
                            val_fou.setEnabled(false);
                            val_fou.setFocusable(false);
                            val_wjc.setEnabled(false);
                            val_wjc.setFocusable(false);
                            val_hlqx.setChecked(true);
                            val_cont_code.setText("4");
                            flag_fszl = false;
                        }
                    }
                    if (!Utility.isNotNull(LB_FSZL)) {
                        if ("0423".equals(coed_id)) {
                            val_shi.setEnabled(false);
                            val_shi.setFocusable(false);
                            val_fou.setEnabled(false);
                            val_fou.setFocusable(false);
                            val_wjc.setEnabled(false);
                            val_wjc.setFocusable(false);
                            val_hlqx.setChecked(true);
                            val_cont_code.setText("4");
                            flag_fszl_one = false;
                        }
                    }

                    // A CONT_RESULT matching none of the five mapped numbers leaves every button
                    // unchecked; for an XX "7" row, a saved "1" matches nothing, because shi is 6
                    // there.
                    if (flag_fszl && flag_fszl_one) {
                        if (object.getString("CONT_RESULT").equals(shi + "")) {
                            val_shi.setChecked(true);
                        } else if (object.getString("CONT_RESULT").equals(fou + "")) {
                            val_fou.setChecked(true);
                        } else if (object.getString("CONT_RESULT").equals(wjc + "")) {
                            val_wjc.setChecked(true);
                        } else if (object.getString("CONT_RESULT").equals(hlqx + "")) {
                            val_hlqx.setChecked(true);
                        } else if (object.getString("CONT_RESULT").equals(sy + "")) {
                            val_sy.setChecked(true);
                        }
                        val_cont_code.setText(object.getString("CONT_CODE"));
                    }
                } else {
                    // Values are compared as strings, so a saved "5" on an XDCP "9" row checks the
                    // first button, since shi is 5 for that row.
                    if (object.getString("CONT_RESULT").equals(shi + "")) {
                        val_shi.setChecked(true);
                    } else if (object.getString("CONT_RESULT").equals(fou + "")) {
                        val_fou.setChecked(true);
                    } else if (object.getString("CONT_RESULT").equals(wjc + "")) {
                        val_wjc.setChecked(true);
                    } else if (object.getString("CONT_RESULT").equals(hlqx + "")) {
                        val_hlqx.setChecked(true);
                    } else if (object.getString("CONT_RESULT").equals(sy + "")) {
                        val_sy.setChecked(true);
                    }
                    val_cont_code.setText(object.getString("CONT_CODE"));
                }
                // The number and ID fields are restored for every row, locked FSZL rows included.
                val1_txe.setText(object.getString("VAL1"));
                val2_txe.setText(object.getString("VAL2"));
                val3_txe.setText(object.getString("VAL3"));
                // Keeping ID and JDJCINFO_ID in views lets printData send them back with the
                // answer so the saved entry can be matched.
                val_id.setText(object.getString("ID"));
                val_jdjcinfo_id.setText(object.getString("JDJCINFO_ID"));
                val_superv_speccode.setText(object.getString("SUPERV_SPECCODE"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Rows 0108 to 0110 follow SY_KTXT, row 0101 follows CONSENT and SSJ, and every other
            // row defaults to the first button. For example, with SY_KTXT "0", row 0109 is locked
            // to the fourth button and syzt turns false, so the final default is skipped.
            if ("GGCS".equals(JCKLX)) { // 公共场所--特殊处理
                boolean syzt = true;
                if ("1".equals(SY_KTXT)) {
                    if ("0108".equals(coed_id) || "0109".equals(coed_id)
                            || "0110".equals(coed_id)) {
                        val_hlqx.setVisibility(View.GONE);// 合理缺项不可选
                        val_shi.setChecked(true);
                        syzt = false;
                    }
                } else {
                    if ("0108".equals(coed_id) || "0109".equals(coed_id)
                            || "0110".equals(coed_id)) {
                        val_shi.setEnabled(false);
                        val_fou.setEnabled(false);
                        val_wjc.setEnabled(false);
                        val_hlqx.setChecked(true);
                        syzt = false;
                    }
                }
                boolean consent = true;
                if ("0101".equals(coed_id)) {
                    if ("1".equals(CONSENT) || Utility.isNotNull(SELECTED_INFO_SSJ)) {// 告知性承诺
                        val_hlqx.setVisibility(View.GONE);// 合理缺项不可选
                        val_shi.setChecked(true);
                    } else {
                        val_shi.setEnabled(false);
                        val_fou.setEnabled(false);
                        val_wjc.setEnabled(false);
                        val_hlqx.setChecked(true);
                    }
                    consent = false;
                }
                // The two flags stop this catch-all default from replacing the fourth-button
                // choice made for locked rows.
                if (syzt && consent) {
                    val_shi.setChecked(true);
                }
            } else if ("SHYYS".equals(JCKLX)) {
                // With CONSENT present, every SHYYS row preselects the first button with the
                // fourth hidden. Without it, row 020101 is locked to the fourth button and the
                // other rows get no preset answer.
                if (!Utility.isNotNull(CONSENT)) { // 未选择告知性承诺
                    if ("020101".equals(coed_id)) {
                        val_shi.setEnabled(false);
                        val_fou.setEnabled(false);
                        val_wjc.setEnabled(false);
                        val_hlqx.setChecked(true);
                    }
                } else { // 选择告知性承诺
                    val_shi.setChecked(true);
                    val_hlqx.setVisibility(View.GONE);// 合理缺项不可选
                }
            } else if ("XX".equals(JCKLX)) { // 学校
                // SUPPLY_WATER 0102: rows 050501, 050506 and 050507 preselect the first button
                // with the fourth hidden, rows 050508, 050502 and 050503 are locked to the fourth,
                // and any other row preselects the first.
                if ("0102".equals(SUPPLY_WATER)) {
                    if ("050501".equals(coed_id)) {
                        val_shi.setChecked(true);
                        val_hlqx.setVisibility(View.GONE);
                    } else if ("050506".equals(coed_id)) {
                        val_shi.setChecked(true);
                        val_hlqx.setVisibility(View.GONE);
                    } else if ("050507".equals(coed_id)) {
                        val_shi.setChecked(true);
                        val_hlqx.setVisibility(View.GONE);
                    } else if ("050508".equals(coed_id)) {
                        val_shi.setEnabled(false);
                        val_fou.setEnabled(false);
                        val_wjc.setEnabled(false);
                        val_hlqx.setChecked(true);
                    } else if ("050502".equals(coed_id)) {
                        val_shi.setEnabled(false);
                        val_fou.setEnabled(false);
                        val_wjc.setEnabled(false);
                        val_hlqx.setChecked(true);
                    } else if ("050503".equals(coed_id)) {
                        val_shi.setEnabled(false);
                        val_fou.setEnabled(false);
                        val_wjc.setEnabled(false);
                        val_hlqx.setChecked(true);
                    } else {
                        val_shi.setChecked(true);

                    }
                } else if ("02".equals(SUPPLY_WATER)) {
                    if ("050501".equals(coed_id)) {
                        val_shi.setEnabled(false);
                        val_fou.setEnabled(false);
                        val_wjc.setEnabled(false);
                        val_hlqx.setChecked(true);
                    } else if ("050506".equals(coed_id)) {
                        val_shi.setEnabled(false);
                        val_fou.setEnabled(false);
                        val_wjc.setEnabled(false);
                        val_hlqx.setChecked(true);
                    } else if ("050507".equals(coed_id)) {
                        val_shi.setEnabled(false);
                        val_fou.setEnabled(false);
                        val_wjc.setEnabled(false);
                        val_hlqx.setChecked(true);
                    } else if ("050508".equals(coed_id)) {
                        val_shi.setChecked(true);
                        val_hlqx.setVisibility(View.GONE);
                    } else if ("050502".equals(coed_id)) {
                        val_shi.setChecked(true);
                        val_hlqx.setVisibility(View.GONE);
                    } else if ("050503".equals(coed_id)) {
                        val_shi.setEnabled(false);
                        val_fou.setEnabled(false);
                        val_wjc.setEnabled(false);
                        val_hlqx.setChecked(true);
                    } else {
                        val_shi.setChecked(true);

                    }
                } else if ("03".equals(SUPPLY_WATER)) {
                    if ("050501".equals(coed_id)) {
                        val_shi.setEnabled(false);
                        val_fou.setEnabled(false);
                        val_wjc.setEnabled(false);
                        val_hlqx.setChecked(true);
                    } else if ("050506".equals(coed_id)) {
                        val_shi.setEnabled(false);
                        val_fou.setEnabled(false);
                        val_wjc.setEnabled(false);
                        val_hlqx.setChecked(true);
                    } else if ("050507".equals(coed_id)) {
                        val_shi.setEnabled(false);
                        val_fou.setEnabled(false);
                        val_wjc.setEnabled(false);
                        val_hlqx.setChecked(true);
                    } else if ("050508".equals(coed_id)) {
                        val_shi.setEnabled(false);
                        val_fou.setEnabled(false);
                        val_wjc.setEnabled(false);
                        val_hlqx.setChecked(true);
                    } else if ("050502".equals(coed_id)) {
                        val_shi.setEnabled(false);
                        val_fou.setEnabled(false);
                        val_wjc.setEnabled(false);
                        val_hlqx.setChecked(true);
                    } else if ("050503".equals(coed_id)) {
                        val_shi.setChecked(true);
                        val_hlqx.setVisibility(View.GONE);
                    } else {
                        val_shi.setChecked(true);

                    }
                } else if ("".equals(SUPPLY_WATER)
                        || "0101".equals(SUPPLY_WATER)
                        || "09".equals(SUPPLY_WATER)) {
                    if ("050501".equals(coed_id)) {
                        val_shi.setEnabled(false);
                        val_fou.setEnabled(false);
                        val_wjc.setEnabled(false);
                        val_hlqx.setChecked(true);
                    } else if ("050506".equals(coed_id)) {
                        val_shi.setEnabled(false);
                        val_fou.setEnabled(false);
                        val_wjc.setEnabled(false);
                        val_hlqx.setChecked(true);
                    } else if ("050507".equals(coed_id)) {
                        val_shi.setEnabled(false);
                        val_fou.setEnabled(false);
                        val_wjc.setEnabled(false);
                        val_hlqx.setChecked(true);
                    } else if ("050508".equals(coed_id)) {
                        val_shi.setEnabled(false);
                        val_fou.setEnabled(false);
                        val_wjc.setEnabled(false);
                        val_hlqx.setChecked(true);
                    } else if ("050502".equals(coed_id)) {
                        val_shi.setEnabled(false);
                        val_fou.setEnabled(false);
                        val_wjc.setEnabled(false);
                        val_hlqx.setChecked(true);
                    } else if ("050503".equals(coed_id)) {
                        val_shi.setEnabled(false);
                        val_fou.setEnabled(false);
                        val_wjc.setEnabled(false);
                        val_hlqx.setChecked(true);
                    } else if ("050504".equals(coed_id)) {
                        val_hlqx.setChecked(true);
                    } else if ("050505".equals(coed_id)) {
                        val_hlqx.setChecked(true);
                    } else {
                        val_shi.setChecked(true);

                    }
                } else {
                    val_shi.setChecked(true);
                }

                // Runs after the SUPPLY_WATER table, so for row 050602 it replaces whatever preset
                // the table applied.
                if (!Utility.isNotNull(FZSS_GGYS)) {
                    if ("050602".equals(coed_id)) {
                        val_shi.setEnabled(false);
                        val_fou.setEnabled(false);
                        val_wjc.setEnabled(false);
                        val_hlqx.setChecked(true);
                    }
                }

                // Row 050302 preselects the fourth button and disables the count field, but its
                // buttons stay enabled, so the user can still change the answer.
                if ("050302".equals(coed_id)) {
                    val_hlqx.setChecked(true);
                    val1_txe.setEnabled(false);
                }

            } else if ("FSZL".equals(JCKLX)) {
                boolean flag_fszl = true;
                boolean flag_fszl_one = true;
                if (!Utility.isNotNull(LB_HYX)) {
                    if ("0421".equals(coed_id)) {
                        val_shi.setEnabled(false);
                        val_shi.setFocusable(false);
                        val_fou.setEnabled(false);
                        val_fou.setFocusable(false);
                        val_wjc.setEnabled(false);
                        val_wjc.setFocusable(false);
                        val_hlqx.setChecked(true);
                        flag_fszl = false;
                    } else if ("0422".equals(coed_id)) {
                        val_shi.setEnabled(false);
                        val_shi.setFocusable(false);
                        val_fou.setEnabled(false);
                        val_fou.setFocusable(false);
                        val_wjc.setEnabled(false);
                        val_wjc.setFocusable(false);
                        val_hlqx.setChecked(true);
                        flag_fszl = false;
                    }
                }
                if (!Utility.isNotNull(LB_FSZL)) {
                    if ("0423".equals(coed_id)) {
                        val_shi.setEnabled(false);
                        val_shi.setFocusable(false);
                        val_fou.setEnabled(false);
                        val_fou.setFocusable(false);
                        val_wjc.setEnabled(false);
                        val_wjc.setFocusable(false);
                        val_hlqx.setChecked(true);
                        flag_fszl_one = false;
                    }
                }

                if (flag_fszl && flag_fszl_one) {
                    val_shi.setChecked(true);
                }
            } else {
                val_shi.setChecked(true);
            }

        }

        // Rows are appended in call order, which is what lets printData read child i with
        // dwlb_coed[i] and dwlb_coed_id[i].
        addHotelNameView.addView(childView);
    }

    /**
     * 输出检查内容信息
     */
    public JSONArray printData() {
        JSONArray array = new JSONArray();
        // Relies on the container holding exactly one child per array entry in runUi's order; any
        // extra child would shift every index against the arrays.
        for (int i = 0; i < addHotelNameView.getChildCount(); i++) {
            JSONObject obj = new JSONObject();
            View convertView = addHotelNameView.getChildAt(i);
            // 获得控件
            RadioButton val_shi = (RadioButton) convertView
                    .findViewById(R.id.m01_ssjjck_Group_jcnr_add_shi);
            RadioButton val_fou = (RadioButton) convertView
                    .findViewById(R.id.m01_ssjjck_Group_jcnr_add_fou);
            RadioButton val_wjc = (RadioButton) convertView
                    .findViewById(R.id.m01_ssjjck_Group_jcnr_add_wjc);
            RadioButton val_hlqx = (RadioButton) convertView
                    .findViewById(R.id.m01_ssjjck_Group_jcnr_add_hlqx);
            RadioButton val_sy = (RadioButton) convertView
                    .findViewById(R.id.m01_ssjjck_Group_jcnr_add_sy);
            EditText val1_txe = (EditText) convertView.findViewById(R.id.txe_val1);
            EditText val2_txe = (EditText) convertView.findViewById(R.id.txe_val2);
            EditText val3_txe = (EditText) convertView.findViewById(R.id.txe_val3);
            EditText val_id = (EditText) convertView.findViewById(R.id.txt_id);
            EditText val_jdjcinfo_id = (EditText) convertView
                    .findViewById(R.id.txt_jdjcinfo_id);
            int shi = 1;
            int fou = 2;
            int wjc = 3;
            int hlqx = 4;
            int sy = 5;

            // XX remap mirrors addViewItem: "7" and "8" give the first button 6, the second 7, the
            // third 2 and the fourth 3, and the fifth gets 5 or 4 respectively.
            if (JCKLX.equals("XX")) {// 学校
                if (dwlb_coed[i].equals("7")) {
                    shi = 6;
                    fou = 7;
                    wjc = 2;
                    hlqx = 3;
                    sy = 5;
                } else if (dwlb_coed[i].equals("8")) {
                    shi = 6;
                    fou = 7;
                    wjc = 2;
                    hlqx = 3;
                    sy = 4;
                } else if (dwlb_coed[i].equals("6")) {// 体检人数校验
                    shi = 1;
                    fou = 2;
                    wjc = 3;
                    hlqx = 4;
                    sy = 5;

                    if (val_shi.isChecked()) {
                        if (Utility.isNotNull(val1_txe.getText().toString())) {
                            flag_tjrs = true;
                        }
                    } else if (val_fou.isChecked()) {
                        if (!Utility.isNotNull(val1_txe.getText().toString())) {
                            flag_tjrs = true;
                        }
                    } else if (val_wjc.isChecked()) {
                        if (!Utility.isNotNull(val1_txe.getText().toString())) {
                            flag_tjrs = true;
                        }
                    } else if (val_hlqx.isChecked()) {
                        if (!Utility.isNotNull(val1_txe.getText().toString())) {
                            flag_tjrs = true;
                        }
                    }
                } else {
                    shi = 1;
                    fou = 2;
                    wjc = 3;
                    hlqx = 4;
                    sy = 5;
                }
            } else if ("XDCP".equals(JCKLX)) {
                // Only the codes addViewItem remapped get shi = 5; every other XDCP code,
                // including "14" to "17", keeps 1 to 5.
                switch (dwlb_coed[i]) {
                    case "9":
                        shi = 5;
                        fou = 2;
                        break;
                    case "10":
                        shi = 5;
                        fou = 2;
                        break;
                    case "11":
                        shi = 5;
                        fou = 2;
                        break;
                    case "12":
                        shi = 5;
                        fou = 2;
                        break;
                    case "19":
                        shi = 5;
                        fou = 2;
                        break;
                    case "20":
                        shi = 5;
                        fou = 2;
                        break;
                    case "21":
                        shi = 5;
                        fou = 2;
                        break;
                    default:
                        shi = 1;
                        fou = 2;
                        wjc = 3;
                        hlqx = 4;
                        sy = 5;
                        break;
                }
            }

            try {
                // For CRB, rows with the listed content codes are left out of the output when the
                // fourth button is checked. A row whose code is not listed is still output with
                // CONT_RESULT "4". CRB objects carry no VAL fields and no fifth-button result.
                if ("CRB".equals(JCKLX)) {
                    boolean hlqx_bool = false;
                    if ("07030101".equals(dwlb_coed_id[i])) {
                        hlqx_bool = val_hlqx.isChecked();
                    } else if ("07030102".equals(dwlb_coed_id[i])) {
                        hlqx_bool = val_hlqx.isChecked();
                    } else if ("07030103".equals(dwlb_coed_id[i])) {
                        hlqx_bool = val_hlqx.isChecked();
                    } else if ("07030105".equals(dwlb_coed_id[i])) {
                        hlqx_bool = val_hlqx.isChecked();
                    } else if ("07030106".equals(dwlb_coed_id[i])) {
                        hlqx_bool = val_hlqx.isChecked();
                    } else if ("07030201".equals(dwlb_coed_id[i])) {
                        hlqx_bool = val_hlqx.isChecked();
                    } else if ("07030202".equals(dwlb_coed_id[i])) {
                        hlqx_bool = val_hlqx.isChecked();
                    } else if ("07030203".equals(dwlb_coed_id[i])) {
                        hlqx_bool = val_hlqx.isChecked();
                    } else if ("07030204".equals(dwlb_coed_id[i])) {
                        hlqx_bool = val_hlqx.isChecked();
                    } else if ("07030301".equals(dwlb_coed_id[i])) {
                        hlqx_bool = val_hlqx.isChecked();
                    } else if ("07030304".equals(dwlb_coed_id[i])) {
                        hlqx_bool = val_hlqx.isChecked();
                    } else if ("07030603".equals(dwlb_coed_id[i])) {
                        hlqx_bool = val_hlqx.isChecked();
                    } else if ("07030604".equals(dwlb_coed_id[i])) {
                        hlqx_bool = val_hlqx.isChecked();
                    } else if ("07030605".equals(dwlb_coed_id[i])) {
                        hlqx_bool = val_hlqx.isChecked();
                    }
                    if (!hlqx_bool) {// 选中合理缺项，不上传
                        if (val_shi.isChecked()) {
                            obj.put("CONT_RESULT", shi + "");
                        } else if (val_fou.isChecked()) {
                            obj.put("CONT_RESULT", fou + "");
                        } else if (val_wjc.isChecked()) {
                            obj.put("CONT_RESULT", wjc + "");
                        } else if (val_hlqx.isChecked()) {
                            obj.put("CONT_RESULT", hlqx + "");
                        }
                        // ID is included only when the view holds one, so rows that were not
                        // restored from a saved entry are sent without ID.
                        if (Utility.isNotNull(val_id.getText().toString())) {
                            obj.put("ID", val_id.getText().toString());
                        }
                        obj.put("JDJCINFO_ID", val_jdjcinfo_id.getText().toString());
                        obj.put("CONT_CODE", dwlb_coed_id[i]);
                        // SUPERV_SPECCODE comes from the field set in onCreateView and is the same
                        // for every row.
                        obj.put("SUPERV_SPECCODE", SUPERV_SPECCODE);
                        array.put(obj);
                    }
                } else {
                    // Non-CRB rows are always output, and they include the three number fields and
                    // the fifth-button result.
                    if (val_shi.isChecked()) {
                        obj.put("CONT_RESULT", shi + "");
                    } else if (val_fou.isChecked()) {
                        obj.put("CONT_RESULT", fou + "");
                    } else if (val_wjc.isChecked()) {
                        obj.put("CONT_RESULT", wjc + "");
                    } else if (val_hlqx.isChecked()) {
                        obj.put("CONT_RESULT", hlqx + "");
                    } else if (val_sy.isChecked()) {
                        obj.put("CONT_RESULT", sy + "");
                    }
                    obj.put("VAL1", val1_txe.getText().toString());
                    obj.put("VAL2", val2_txe.getText().toString());
                    obj.put("VAL3", val3_txe.getText().toString());
                    if (Utility.isNotNull(val_id.getText().toString())) {
                        obj.put("ID", val_id.getText().toString());
                    }
                    obj.put("JDJCINFO_ID", val_jdjcinfo_id.getText().toString());
                    obj.put("CONT_CODE", dwlb_coed_id[i]);
                    obj.put("SUPERV_SPECCODE", SUPERV_SPECCODE);
                    array.put(obj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array;
    }

    /**
     * Wraps the rows as {"SUPERVISION_CONT": [...]}.
     */
    public String retrieveForm() {
        JSONObject object = new JSONObject();
        try {
            object.put("SUPERVISION_CONT", printData());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
