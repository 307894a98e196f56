/*
 * Fragment for the unlicensed-unit investigation card. On creation it binds the form widgets and
 * loads the penalty options for the JCKLX extra. If the host intent carries an existing card JSON,
 * it fills the form from that card; otherwise it prefills party, ID number and address from the
 * unit JSON. retrieveForm later builds the save body from three parts: identity fields from
 * whichever JSON was loaded, XXLY "2", and the current value of every widget. jsonCck and jsonDw
 * are never both set, and both stay null when neither extra parses.
 */
package net.quarelin.hes.unlicensed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.Public_ControlToo.CheckBox_Auto_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_time_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.RadioButto_LinearLayout;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 无证单位查处卡：当事人、案件来源、立案日期、处罚决定、罚款金额、结案日期。
 * 已有查处卡（SELECTED_INFO_CCK）时显示其内容并按原ID上报；否则按无证单位信息（SELECTED_INFO_DW）新建。
 * 处罚决定的选项按检查库类型（JCKLX）取。
 */
public class M12_CCK_WzdwFragment extends Fragment {
    /**
     * Custom input rows. Their Get and Set methods move values between the form and the card JSON
     * keys used in onCreateView and retrieveForm.
     */
    private EditText_LinearLayout txt_dsr, txt_zjhm, txt_dz, txt_wsbh, txt_fkje;
    private RadioButto_LinearLayout rdo_ajly;
    private EditText_time_LinearLayout txt_larq, txt_jarq;
    private CheckBox_Auto_LinearLayout check_cfjdk;
    /**
     * 已有查处卡
     */
    private JSONObject jsonCck;
    /**
     * 无证单位（人员）信息
     */
    private JSONObject jsonDw;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m12_cck_wz_fragment, container, false);
        txt_dsr = (EditText_LinearLayout) view.findViewById(R.id.cck_txt_dsr);
        txt_zjhm = (EditText_LinearLayout) view.findViewById(R.id.cck_txt_zjhm);
        txt_dz = (EditText_LinearLayout) view.findViewById(R.id.cck_txt_dz);
        rdo_ajly = (RadioButto_LinearLayout) view.findViewById(R.id.cck_rdo_ajly);
        txt_larq = (EditText_time_LinearLayout) view.findViewById(R.id.cck_txt_larq);
        txt_wsbh = (EditText_LinearLayout) view.findViewById(R.id.cck_txt_wsbh);
        check_cfjdk = (CheckBox_Auto_LinearLayout) view.findViewById(R.id.cck_check_cfjdk);
        txt_fkje = (EditText_LinearLayout) view.findViewById(R.id.cck_txt_fkje);
        txt_jarq = (EditText_time_LinearLayout) view.findViewById(R.id.cck_txt_jarq);

        // Options are set before the saved PUNISH_TYPE is applied below, so the checkbox list
        // already exists when it is filled.
        setPenaltyList(getJcklx());

        // Both extras come from the host activity's intent. A card extra takes precedence, and the
        // unit extra is then ignored.
        String cck = getActivity().getIntent().getStringExtra("SELECTED_INFO_CCK");
        String dw = getActivity().getIntent().getStringExtra("SELECTED_INFO_DW");
        try {
            if (Utility.isNotNull(cck)) {
                // jsonCck is assigned only when parsing succeeds. A malformed card string jumps to
                // the catch, and because the unit branch is an else-if, jsonDw stays null and the
                // form stays blank.
                jsonCck = new JSONObject(cck);
                txt_dsr.SetEditText(jsonCck.optString("DIS_NAME"));
                txt_zjhm.SetEditText(jsonCck.optString("IDCARD"));
                txt_dz.SetEditText(jsonCck.optString("BUS_ADDR"));
                rdo_ajly.SetRadioButton(jsonCck.optString("DISCIPLINE_SOURCE"));
                txt_larq.SetEditText(jsonCck.optString("REGISTER_DATE"));
                txt_wsbh.SetEditText(jsonCck.optString("DOCUMENT_NO"));
                check_cfjdk.SetCheckBox(jsonCck.optString("PUNISH_TYPE"));
                txt_fkje.SetEditText(jsonCck.optString("ACTUAL_PENALTY"));
                txt_jarq.SetEditText(jsonCck.optString("CLOSE_DATE"));
            } else if (Utility.isNotNull(dw)) {
                // 新建查处卡时当事人取无证单位（人员）信息
                jsonDw = new JSONObject(dw);
                txt_dsr.SetEditText(jsonDw.optString("COMP_NAME"));
                txt_zjhm.SetEditText(jsonDw.optString("IDCARD"));
                txt_dz.SetEditText(jsonDw.optString("BUS_ADDR"));
            }
        } catch (JSONException e) {
            // A parse failure happens before any widget is set, so every widget stays empty; the
            // view is still returned.
            e.printStackTrace();
        }
        return view;
    }

    /**
     * 检查库类型，由启动页面的JCKLX传入
     */
    protected String getJcklx() {
        // Returns null when the extra is missing, and setPenaltyList then falls through to the
        // default options.
        return getActivity().getIntent().getStringExtra("JCKLX");
    }

    /**
     * 专业类型代码：无证单位信息的SPEC_CODE，没有时由检查库类型换算
     */
    protected String getSpecialty() {
        // Only called for a new card built from the unit JSON. A non-empty SPEC_CODE takes
        // priority over the JCKLX conversion.
        if (jsonDw != null && Utility.isNotNull(jsonDw.optString("SPEC_CODE"))) {
            return jsonDw.optString("SPEC_CODE");
        }
        // The conversion goes through Utility, using the dwlx_jck_coed and dwlx_name_coed arrays
        // and keyed by the JCKLX value.
        return Utility.SearchStringArrayValue(R.array.dwlx_name_coed,
                Utility.SearchStringArrayIndexWithValue(R.array.dwlx_jck_coed, getJcklx()));
    }

    /**
     * 按检查库类型设置处罚决定选项
     */
    private void setPenaltyList(String JCKLX) {
        // The literal is the receiver of equals, so a null JCKLX cannot throw and reaches the
        // default list. SHYYS and SJYYS share one option set.
        if ("SHYYS".equals(JCKLX) || "SJYYS".equals(JCKLX)) {
            check_cfjdk.setCheckBoxList(getResources().getStringArray(R.array.cck_cfjd_shyys), getResources().getStringArray(R.array.cck_cfjd_code_shyys));
        } else if ("XX".equals(JCKLX)) {
            check_cfjdk.setCheckBoxList(getResources().getStringArray(R.array.cck_cfjd_xx), getResources().getStringArray(R.array.cck_cfjd_code_xx));
        } else if ("XDCP".equals(JCKLX)) {
            check_cfjdk.setCheckBoxList(getResources().getStringArray(R.array.cck_cfjd_xdcp), getResources().getStringArray(R.array.cck_cfjd_code_xdcp));
        } else if ("CYJ".equals(JCKLX)) {
            check_cfjdk.setCheckBoxList(getResources().getStringArray(R.array.cck_cfjd_cyj), getResources().getStringArray(R.array.cck_cfjd_code_cyj));
        } else if ("CRB".equals(JCKLX)) {
            check_cfjdk.setCheckBoxList(getResources().getStringArray(R.array.cck_cfjd_crb), getResources().getStringArray(R.array.cck_cfjd_code_crb));
        } else if ("FSZL".equals(JCKLX)) {
            check_cfjdk.setCheckBoxList(getResources().getStringArray(R.array.cck_cfjd_fszl), getResources().getStringArray(R.array.cck_cfjd_code_fszl));
        } else if ("ZYJK".equals(JCKLX)) {
            check_cfjdk.setCheckBoxList(getResources().getStringArray(R.array.cck_cfjd_zyws), getResources().getStringArray(R.array.cck_cfjd_code_zyws));
        } else if ("YL".equals(JCKLX)) {
            check_cfjdk.setCheckBoxList(getResources().getStringArray(R.array.cck_cfjd_yl), getResources().getStringArray(R.array.cck_cfjd_code_yl));
        } else if ("XYAQ".equals(JCKLX)) {
            check_cfjdk.setCheckBoxList(getResources().getStringArray(R.array.cck_cfjd_xyaq), getResources().getStringArray(R.array.cck_cfjd_code_xyaq));
        } else if ("JHSY".equals(JCKLX)) {
            check_cfjdk.setCheckBoxList(getResources().getStringArray(R.array.cck_cfjd_jhsy), getResources().getStringArray(R.array.cck_cfjd_code_jhsy));
        } else {
            // Any type not listed above, including null or empty, uses the general cck_cfjd labels
            // and codes.
            check_cfjdk.setCheckBoxList(getResources().getStringArray(R.array.cck_cfjd), getResources().getStringArray(R.array.cck_cfjd_code));
        }
    }

    /**
     * 查处卡内容，上报AJCC_SAVE
     */
    public JSONObject retrieveForm() {
        // A new object is built on every call from the widgets' current values.
        JSONObject form = new JSONObject();
        try {
            if (jsonCck != null) {
                // 修改已有查处卡
                form.put("ID", jsonCck.optString("ID"));
                // The identity fields, COMP_NAME and SPECIALTY_PRIMARY are copied from the card as
                // stored, not from the form.
                form.put("ID_GJ", jsonCck.optString("ID_GJ"));
                form.put("COMP_ID", jsonCck.optString("COMP_ID"));
                form.put("COMP_NAME", jsonCck.optString("COMP_NAME"));
                form.put("SPECIALTY_PRIMARY", jsonCck.optString("SPECIALTY_PRIMARY"));
            } else if (jsonDw != null) {
                // For a new card, COMP_ID takes the unit's ID_GJ and WZID takes its local ID; no
                // ID is sent.
                form.put("COMP_ID", jsonDw.optString("ID_GJ"));
                form.put("WZID", jsonDw.optString("ID"));
                form.put("COMP_NAME", jsonDw.optString("COMP_NAME"));
                form.put("SPECIALTY_PRIMARY", getSpecialty());
            }
            // 信息来源：2 无证单位（个人）
            form.put("XXLY", "2");
            // From here every key is written on both paths. When neither JSON was loaded, these
            // widget values plus XXLY are the whole form.
            form.put("DIS_NAME", txt_dsr.GetEditText());
            form.put("IDCARD", txt_zjhm.GetEditText());
            form.put("BUS_ADDR", txt_dz.GetEditText());
            form.put("DISCIPLINE_SOURCE", rdo_ajly.GetRadioButton());
            form.put("REGISTER_DATE", txt_larq.GetEditText());
            form.put("DOCUMENT_NO", txt_wsbh.GetEditText());
            form.put("PUNISH_TYPE", check_cfjdk.GetCheckBox());
            form.put("ACTUAL_PENALTY", txt_fkje.GetEditText());
            form.put("CLOSE_DATE", txt_jarq.GetEditText());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return form;
    }
}
