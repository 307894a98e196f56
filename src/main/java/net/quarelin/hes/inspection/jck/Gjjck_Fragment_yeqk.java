/*
 * Builds a form card that records one inspection result for a unit: an operating status, three
 * yes/no choices (NO_LICENSE, SUP_ASSIST, zlzg), a date, a note and a companion person.
 * onCreateView reads the launching activity's intent extras (unit JSON, optional task JSON,
 * optional earlier record JSON), picks the task type and specialty code, and locks some radio
 * choices. When an earlier record ID is present it posts runnableUi to refill the widgets. The
 * radio listeners keep the chosen codes in fields, and retrieveForm later packs those fields and
 * the text inputs into a JSON string. Choosing a closed or paused status can start a background
 * IS_SSJ check through runnableIsSsj.
 */
package net.quarelin.hes.inspection.jck;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Calendar;

import net.quarelin.component.BaseFragment;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.mysettings.M10_RYZHXX_GRXX_Person;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gjjck_Fragment_yeqk extends BaseFragment {

    private RadioButton wzdw_s, wzdw_f, ssjjck_ggcs_sfye_zc, ssjjck_ggcs_sfye_gb,
                        ssjjck_ggcs_sfye_zt, nrjg_s, nrjg_f, zzjdyjy, zzjdyjsw;
    private EditText txt_rq, txt_bz_ssjggcs, txt_jdy;
    private TextView txt_jyzt;
    /**
     * Codes carried from the radio listeners to retrieveForm: txt_yyzt takes "0", "1" or "2", and
     * NO_LICENSE, SUP_ASSIST and zlzg take "1" or "0". Each stays null until its group is checked,
     * and org.json's put with a null value removes the key, so an unanswered group is simply
     * absent from the posted form.
     */
    private String txt_yyzt, LB_HYX, LB_YXZD, LB_JRFS, LB_FSZL,
                    ptryxx, JCK_GJ,  JCKLX, SINGLE_NO,
                    SUPERV_SPECCODE, NO_LICENSE, SUP_ASSIST, DWID, DKDWID,
                    S_ID1, S_ID2, GJ_RWYQID, ID_GJ, zlzg;
    /**
     * jsonSsj is only set when the card opens with SELECTED_INFO_SSJ; while it is null, picking a
     * closed or paused status posts the IS_SSJ check instead of the fixed report_jyzt02 message.
     */
    private JSONObject jsonDw, jsonJCK, jsonSsj = null;
    private static final int REQUEST_FROM_PERSON = 2;
    private LinearLayout layout_ptry;
    private String[] ryxx;
    /**
     * Static, so other classes can read the record ID, company ID, date and note of the latest
     * card; retrieveForm, onCreateView and runnableUi write them.
     */
    public static String JCKID, COMP_ID, JDRQ, JDBZ;

    /**
     * Starts as "1"; onCreateView changes it to "4" when JDLX is "4", and to "3" or "34" when task
     * JSON is present, the task case being decided last.
     */
    private String TASK_TYPE = "1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m01_ssjjck_ggcs_fragment_yeqk, container, false);
        // The record fields are static; a new card starts without the previous card's record.
        JCKID = null;
        COMP_ID = null;
        JDRQ = null;
        JDBZ = null;

        // These intent values are only first guesses: the task JSON and runnableUi may overwrite
        // ID_GJ, S_ID1, S_ID2 and DWID later in the setup.
        ID_GJ = getActivity().getIntent().getStringExtra("ID_GJ");
        JCKLX = getActivity().getIntent().getStringExtra("JCKLX"); // JCK检查库
        S_ID1 = getActivity().getIntent().getStringExtra("S_ID1");
        S_ID2 = getActivity().getIntent().getStringExtra("S_ID2");
        DWID = getActivity().getIntent().getStringExtra("DWID");
        String LDJDY = getActivity().getIntent().getStringExtra("LDJDY");
        String missType = getActivity().getIntent().getStringExtra("MISSTYPE");
        RadioGroup ssjjck_ggcs_sfye = (RadioGroup) view.findViewById(R.id.ssjjck_ggcs_sfye);
        RadioGroup jcnr_zzjdyjs = (RadioGroup) view.findViewById(R.id.jcnr_zzjdyjs);
        RadioGroup jcnr_wzdw = (RadioGroup) view.findViewById(R.id.jcnr_wzdw);
        TextView txt_jyzt = (TextView) view.findViewById(R.id.txt_jyzt);
        wzdw_s = (RadioButton) view.findViewById(R.id.wzdw_s);
        wzdw_f = (RadioButton) view.findViewById(R.id.wzdw_f);
        ssjjck_ggcs_sfye_zc = (RadioButton) view.findViewById(R.id.ssjjck_ggcs_sfye_zc);
        ssjjck_ggcs_sfye_gb = (RadioButton)view.findViewById(R.id.ssjjck_ggcs_sfye_gb);
        ssjjck_ggcs_sfye_zt = (RadioButton)view.findViewById(R.id.ssjjck_ggcs_sfye_zt);
        RadioGroup jcnr_nrjg = (RadioGroup) view.findViewById(R.id.jcnr_nrjg);
        nrjg_s = (RadioButton) view.findViewById(R.id.nrjg_s);
        nrjg_f = (RadioButton) view.findViewById(R.id.nrjg_f);
        LinearLayout nrjg_layout = (LinearLayout) view.findViewById(R.id.nrjg_layout);
        nrjg_layout.setVisibility(View.GONE);
        // The SUP_ASSIST group is shown only for SHYYS and XX; for other types runnableUi can
        // still check its hidden buttons, which sets SUP_ASSIST through the listener.
        if ("SHYYS".equals(JCKLX) || "XX".equals(JCKLX)) {
            nrjg_layout.setVisibility(View.VISIBLE);
        }
        // 消毒产品显示暂停营业选项
        if ("XDCP".equals(JCKLX)) {
            ssjjck_ggcs_sfye_zt.setVisibility(View.VISIBLE);
        }

        txt_rq = (EditText) view.findViewById(R.id.txt_rq);
        zzjdyjy = (RadioButton) view.findViewById(R.id.zzjdyjy);
        zzjdyjsw = (RadioButton) view.findViewById(R.id.zzjdyjsw);
        txt_bz_ssjggcs = (EditText) view.findViewById(R.id.txt_bz_ssjggcs);
        layout_ptry = (LinearLayout) view.findViewById(R.id.layout_ptry);

        // At LAYER 4 or 5 both inspector IDs come from the LDJDY array, element 0 giving S_ID1 and
        // element 1 giving S_ID2. An array with one entry throws after S_ID1 is already replaced,
        // and the exception is only logged.
        if ("4".equals(Login.LAYER) || "5".equals(Login.LAYER)) {
            layout_ptry.setVisibility(View.GONE);
            if (Utility.isNotNull(LDJDY)) {
                try {
                    JSONArray jsonArray = new JSONArray(LDJDY);
                    S_ID1 = jsonArray.getJSONObject(0).getString("GJ_USERID");
                    S_ID2 = jsonArray.getJSONObject(1).getString("GJ_USERID");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        txt_jdy = (EditText) view.findViewById(R.id.txt_jdy);
        // The companion picker stays visible only when both IDs are empty and MISSTYPE is not "7".
        if (Utility.isNotNull(S_ID1) || Utility.isNotNull(S_ID2)) {
            layout_ptry.setVisibility(View.GONE);
        }
        if ("7".equals(missType)) {
            layout_ptry.setVisibility(View.GONE);
        }
        // Not focusable, so a tap opens the person picker instead of a keyboard; the choice comes
        // back in onActivityResult under REQUEST_FROM_PERSON.
        txt_jdy.setFocusable(false);
        txt_jdy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), M10_RYZHXX_GRXX_Person.class);
                startActivityForResult(intent, REQUEST_FROM_PERSON);
            }
        });

        // With TYPE_NULL and no focus the date can only be entered through the picker dialog,
        // which opens on today's date.
        txt_rq.setInputType(InputType.TYPE_NULL);
        txt_rq.setFocusable(false);
        txt_rq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months count from zero, hence the +1, and single digits get a
                        // leading zero: monthOfYear 2 and dayOfMonth 5 give the suffix -03-05.
                        txt_rq.setText(year + "-" + ((monthOfYear + 1) > 9 ? (monthOfYear + 1) : "0" + (monthOfYear + 1)) + "-" + (dayOfMonth > 9 ? dayOfMonth : "0" + dayOfMonth));
                    }
                }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance()
                        .get(Calendar.MONTH), Calendar.getInstance()
                        .get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        // Normal sets code "0" in black; closed ("1") and paused ("2") turn the label red. Without
        // task JSON they post runnableIsSsj, otherwise they send report_jyzt02 as a message to the
        // inherited handler.
        ssjjck_ggcs_sfye.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.ssjjck_ggcs_sfye_zc:
                        txt_jyzt.setTextColor(getResources().getColor(R.color.black));
                        txt_yyzt = "0";
                        break;
                    case R.id.ssjjck_ggcs_sfye_gb:
                        txt_jyzt.setTextColor(getResources().getColor(R.color.red));
                        txt_yyzt = "1";
                        if (jsonSsj == null) {
                            handler.post(runnableIsSsj);
                        } else {
                            Message message = new Message();
                            message.obj = getResources().getString(R.string.report_jyzt02);
                            handler.sendMessage(message);
                        }
                        break;
                    case R.id.ssjjck_ggcs_sfye_zt:
                        txt_jyzt.setTextColor(getResources().getColor(R.color.red));
                        txt_yyzt = "2";
                        if (jsonSsj == null) {
                            handler.post(runnableIsSsj);
                        } else {
                            Message message = new Message();
                            message.obj = getResources().getString(R.string.report_jyzt02);
                            handler.sendMessage(message);
                        }
                        break;
                }
            }
        });

        // Only checked buttons change these codes; clearing a group never resets a field to null.
        jcnr_nrjg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.nrjg_s:
                        SUP_ASSIST = "1";
                        break;

                    case R.id.nrjg_f:
                        SUP_ASSIST = "0";
                        break;
                }
            }
        });

        jcnr_wzdw.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.wzdw_s:
                        NO_LICENSE = "1";
                        break;

                    case R.id.wzdw_f:
                        NO_LICENSE = "0";
                        break;
                }
            }
        });

        jcnr_zzjdyjs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.zzjdyjy:
                        zlzg = "1";
                        break;

                    case R.id.zzjdyjsw:
                        zlzg = "0";
                        break;
                }
            }
        });

        //获取上一页面的数据
        String infoJck = getActivity().getIntent().getStringExtra("SELECTED_INFO_JCK");
        String infoDw = getActivity().getIntent().getStringExtra("SELECTED_INFO_DW");
        String info = getActivity().getIntent().getStringExtra("SELECTED_INFO");
        String JDLX = getActivity().getIntent().getStringExtra("JDLX");
        String RWZT = getActivity().getIntent().getStringExtra("RWZT");

        // A JDLX of "4" gives task type "4"; any other value, including a missing one, gives "1".
        if ("4".equals(JDLX)) {
            TASK_TYPE = "4";
        } else {
            TASK_TYPE = "1";
        }

        // RWZT "GB" checks the closed button, which fires the status listener right away; jsonSsj
        // has not been parsed yet at this point, so the IS_SSJ check is posted even for task
        // cards.
        if ("GB".equals(RWZT)) {
            ssjjck_ggcs_sfye_gb.setChecked(true);
            ssjjck_ggcs_sfye.setFocusable(false);
        }

        try {
            if (Utility.isNotNull(info)) {
                JSONObject infoObject = new JSONObject(info);
                if (Utility.isNotNull(infoObject.getString("RWZPUSERNAMES"))) {
                    // RWZPUSERNAMES holds names split on "⊿"; the first name that differs from
                    // Login.FullUserName becomes ptryxx, so "A⊿B" with login A gives B. If every
                    // name matches, ptryxx stays null.
                    ryxx = infoObject.getString("RWZPUSERNAMES").split("⊿");
                    //取出非登陆人员
                    for (int i=0; i< ryxx.length;i++) {
                        if (!Login.FullUserName.equals(ryxx[i])) {
                            ptryxx = ryxx[i];
                            break;
                        }
                    }
                }
            }

            // Any JSONException from here on skips the rest of the setup, including the
            // earlier-record load. SUPERV_SPECCODE below is read from COMP_TYPE for every type
            // except XDCP, which uses DWLB, and CRB.
            jsonDw = new JSONObject(infoDw);

            // 涉及专项
            if ("GGCS".equals(JCKLX)) {
                // 公共场所卫生
                SUPERV_SPECCODE = jsonDw.getString("COMP_TYPE");
            } else if ("SHYYS".equals(JCKLX)) {
                // 生活饮用水
                SUPERV_SPECCODE = jsonDw.getString("COMP_TYPE");
            } else if ("XX".equals(JCKLX)) {
                // 学校卫生
                SUPERV_SPECCODE = jsonDw.getString("COMP_TYPE");
            } else if ("FSZL".equals(JCKLX)) {
                SUPERV_SPECCODE = jsonDw.getString("COMP_TYPE");
            } else if ("XDCP".equals(JCKLX)) {
                // 消毒
                SUPERV_SPECCODE = jsonDw.getString("DWLB");
            } else if ("XYAQ".equals(JCKLX)) {
                SUPERV_SPECCODE = jsonDw.getString("COMP_TYPE");
            } else if ("CRB".equals(JCKLX)) {
                // 传染病
                if ("070301".equals(jsonDw.getString("COMP_TYPE"))) {
                    // For CRB, a COMP_TYPE equal to "070301" is kept as is; otherwise DWLB_YLJG
                    // and then DWLB_CGXJG are tried in order. When all three miss, SUPERV_SPECCODE
                    // keeps its previous value.
                    SUPERV_SPECCODE = "070301";
                } else if (Utility.isNotNull(jsonDw.getString("DWLB_YLJG"))) {
                    SUPERV_SPECCODE = jsonDw.getString("DWLB_YLJG");
                } else if (Utility.isNotNull(jsonDw.getString("DWLB_CGXJG"))) {
                    SUPERV_SPECCODE = jsonDw.getString("DWLB_CGXJG");
                }
            } else {
                SUPERV_SPECCODE = jsonDw.getString("COMP_TYPE");
            }

            // A DWID passed in the intent wins; the unit JSON's DWID is used only when that one is
            // empty.
            if (!Utility.isNotNull(DWID)) {
                DWID = jsonDw.getString("DWID");
            }
            DKDWID = jsonDw.getString("ID");   // JCK检查库单位ID
            String ssjData = getActivity().getIntent().getStringExtra("SELECTED_INFO_SSJ");
            //  选择现场监督 还是常规监督
            if (Utility.isNotNull(ssjData)) {
                // Task JSON overrides the inspector IDs (including any taken from LDJDY), ID_GJ,
                // SINGLE_NO and GJ_RWYQID, and overrides the JDLX-based TASK_TYPE with "34" for
                // CRB or "3" otherwise.
                jsonSsj = new JSONObject(getActivity().getIntent().getStringExtra("SELECTED_INFO_SSJ"));
                // 监督员一
                S_ID1 = jsonSsj.getString("GJ_JDYID1");
                // 监督员二
                S_ID2 = jsonSsj.getString("GJ_JDYID2");
                ID_GJ = jsonSsj.getString("GJ_DWID");
                SINGLE_NO = jsonSsj.getString("ID");
                GJ_RWYQID = jsonSsj.getString("GJ_RWYQID");
                if ("CRB".equals(JCKLX)) {
                    TASK_TYPE = "34";
                } else {
                    TASK_TYPE = "3";
                }
                // Checking the button fires the listener, so NO_LICENSE becomes "0"; disabling the
                // other button keeps the user from switching it.
                wzdw_f.setChecked(true);
                wzdw_s.setEnabled(false);
            } else {
                // 公共场所卫生|生活饮用水单位根据CONSENT锁定“违章单位”选项
                if ("GGCS".equals(JCKLX) || "SHYYS".equals(JCKLX)) {
                    // A non-empty CONSENT locks the choice to no (NO_LICENSE "0"); an empty one
                    // locks it to yes ("1").
                    if (Utility.isNotNull(jsonDw.getString("CONSENT"))) {
                        // 同意卫生监督局进入本系统
                        wzdw_f.setChecked(true);
                        wzdw_s.setEnabled(false);
                    } else {
                        // 不同意卫生监督局进入本系统
                        wzdw_s.setChecked(true);
                        wzdw_f.setEnabled(false);
                    }
                }

                // 以下类型"违章单位"固定为“否”
                if ("XX".equals(JCKLX) || "YL".equals(JCKLX)
                        || "CRB".equals(JCKLX) || "ZYBYRDW".equals(JCKLX)) {
                    // For these types the violation choice is locked to no, whatever the CONSENT
                    // check above decided.
                    wzdw_f.setChecked(true);
                    wzdw_s.setEnabled(false);
                }
            }

            // jsonDw is parsed again from the same string. runnableUi is posted instead of run
            // inline, so the widgets are refilled after this setup finishes.
            if (Utility.isNotNull(infoJck)) {
                jsonDw = new JSONObject(infoDw);
                jsonJCK = new JSONObject(infoJck);
                JCKID = jsonJCK.getString("ID");
                // JCKID不为空,查询JCK检查库相关信息
                if (Utility.isNotNull(JCKID)) {
                    handler.post(runnableUi);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Refills the card from an earlier record, replacing ID_GJ, both inspector IDs, DWID and
     * DKDWID with the record's and unit's values. Checking buttons fires the listeners, so the
     * stored codes follow the record; a value other than "1" or "0" leaves that group unchecked. A
     * missing key throws and stops the remaining fills.
     */
    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            try {
                ID_GJ =  jsonDw.getString("ID_GJ");
                S_ID1 = jsonJCK.getString("S_ID1");
                S_ID2 = jsonJCK.getString("S_ID2");
                DWID = jsonJCK.getString("DWID");
                DKDWID = jsonDw.getString("ID");
                JCKID =   jsonJCK.getString("ID");
                JCK_GJ =   jsonJCK.getString("ID_GJ");

                if (jsonJCK.getString("NO_LICENSE").equals("1")) {
                    wzdw_s.setChecked(true);
                } else if (jsonJCK.getString("NO_LICENSE").equals("0")) {
                    wzdw_f.setChecked(true);
                }

                if (jsonJCK.getString("SUP_ASSIST").equals("1")) {
                    nrjg_s.setChecked(true);
                } else if (jsonJCK.getString("SUP_ASSIST").equals("0")) {
                    nrjg_f.setChecked(true);
                }

                txt_bz_ssjggcs.setText(jsonJCK.getString("R_CONTENT"));
                txt_rq.setText(jsonJCK.getString("SUPERVISION_DATE"));

                // getString never returns null, so the string switch cannot fail here; a status of
                // "1" or "2" also fires the status listener and may start the IS_SSJ check.
                switch (jsonJCK.getString("OPERATION_STATUS")) {
                    case "0":
                        ssjjck_ggcs_sfye_zc.setChecked(true);
                        break;
                    case "1":
                        ssjjck_ggcs_sfye_gb.setChecked(true);
                        break;
                    case "2":
                        ssjjck_ggcs_sfye_zt.setChecked(true);
                        break;
                    default:
                        break;
                }

                if (jsonJCK.getString("CORRECTION").equals("1")) {
                    zzjdyjy.setChecked(true);
                } else if (jsonJCK.getString("CORRECTION").equals("0")) {
                    zzjdyjsw.setChecked(true);
                }


                // 登陆人员层级为4或5时隐藏陪同人员
                if ("4".equals(Login.LAYER) || "5".equals(Login.LAYER)) {
                    layout_ptry.setVisibility(View.GONE);
                } else {
                    txt_jdy.setText(ptryxx);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds the JSON body to submit and returns it as a string. SPECIALTY_PRIMARY and
     * SUPERV_SPECCODE both get the same value, looked up from JCKLX through the two string arrays,
     * while the unit-based SUPERV_SPECCODE field is sent as SPECIALTY_SECONDARY.
     */
    public String retrieveForm() {
        JSONObject postObject = new JSONObject();
        try {
            if (Utility.isNotNull(JCKID)) {
                postObject.put("ID", JCKID);
            }
            postObject.put("SPECIALTY_PRIMARY", Utility.SearchStringArrayValue(R.array.dwlx_name_coed, Utility.SearchStringArrayIndexWithValue(R.array.dwlx_jck_coed, JCKLX)));
            postObject.put("SUPERV_SPECCODE", Utility.SearchStringArrayValue(R.array.dwlx_name_coed, Utility.SearchStringArrayIndexWithValue(R.array.dwlx_jck_coed, JCKLX)));
            postObject.put("SPECIALTY_SECONDARY", SUPERV_SPECCODE);

            postObject.put("TASK_TYPE", TASK_TYPE);
            postObject.put("COMP_ID", ID_GJ);
            // Each call also refreshes the static COMP_ID, JDRQ and JDBZ, so other readers see the
            // values from the latest call.
            COMP_ID = ID_GJ;
            postObject.put("S_ID1", S_ID1);
            postObject.put("S_ID2", S_ID2);
            postObject.put("SUPERVISION_DATE", txt_rq.getText().toString());
            JDRQ = txt_rq.getText().toString();
            JDBZ = txt_bz_ssjggcs.getText().toString();
            postObject.put("R_CONTENT", txt_bz_ssjggcs.getText().toString());
            postObject.put("NO_LICENSE", NO_LICENSE);
            postObject.put("OPERATION_STATUS", txt_yyzt);
            postObject.put("CORRECTION", zlzg);
            // An empty SUP_ASSIST is left out, and a null one removes the key anyway.
            if (!"".equals(SUP_ASSIST)) {
                postObject.put("SUP_ASSIST", SUP_ASSIST);
            }

            // For SJYYS the value is forced to "0", replacing whatever the radio group set.
            if ("SJYYS".equals(JCKLX)) {
                postObject.put("SUP_ASSIST", "0");
            }

            postObject.put("WJ_DKID", DKDWID);
            postObject.put("DWID", DWID);

            // SINGLE_NO is only set from task JSON, so the two task fields are sent only for task
            // cards.
            if (Utility.isNotNull(SINGLE_NO)) {
                postObject.put("SINGLE_NO", SINGLE_NO);
                postObject.put("GJ_RWYQID", GJ_RWYQID);
            }
            // JCK_GJ is only set by runnableUi, so ID_GJ is sent only when an earlier record was
            // loaded.
            if (Utility.isNotNull(JCK_GJ)) {
                postObject.put("ID_GJ", JCK_GJ);
            }

            // BJDDW is added last, so when its key is missing the exception leaves every other
            // field already in place.
            if ("5".equals(Login.LAYER) || "4".equals(Login.LAYER)) {
                postObject.put("BJDDW", jsonDw.getString("BJDDW"));
            }

        } catch (JSONException je) {
            je.printStackTrace();
        }
        // Never null: after a JSONException the object built so far is returned.
        return postObject.toString();
    }

    // 核实任务状态
    Runnable runnableIsSsj = new Runnable() {
        @Override
        public void run() {
            // 1.弹出等待框
            PopupWaitingDialog();

            // 2.发送请求
            new Thread() {
                @Override
                public void run() {
                    // The worker thread gets its own Looper, which is stopped again at the end of
                    // run.
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        JSONObject postObject = new JSONObject();
                        postObject.put("ID_GJ", jsonDw.getString("ID_GJ"));
                        String ssjJson = DataService.InvokeWS("IS_SSJ", postObject.toString());
                        JSONObject ssjObject = new JSONObject(ssjJson);
                        String ssjCode = ssjObject.getString("CODE");
                        // The success text is sent from a runnable posted to the handler, while
                        // the other outcomes send their message straight from the worker thread.
                        if ("000".equals(ssjCode)) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Message msg = new Message();
                                    msg.obj = Gjjck_Fragment_yeqk.this.getResources().getString(R.string.report_jyzt01);
                                    handler.sendMessage(msg);
                                }
                            });
                        } else {
                            msg.obj = getResources().getString(R.string.report_jyzt);
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        msg.obj = getResources().getString(R.string.report_no_success);
                        handler.sendMessage(msg);
                        e.printStackTrace();
                    } finally {
                        // Runs on every outcome, so the dialog is closed even after a failed call.
                        if (M00_AlertDialog.isShowing()) {
                            M00_AlertDialog.dismiss();
                        }
                    }
                    // The looper is asked to quit once pending messages are handled, so
                    // Looper.loop() returns and the thread ends.
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }.start();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from the person picker changes anything: the picked user becomes S_ID2,
        // the logged-in user becomes S_ID1 and the picked name is shown. A cancelled pick keeps
        // the earlier IDs.
        switch (requestCode) {
            case REQUEST_FROM_PERSON:
                if (resultCode == Activity.RESULT_OK) {
                    S_ID2 = data.getStringExtra("GJ_USERID");
                    S_ID1 = Login.GJ_USERID;
                    txt_jdy.setText(data.getStringExtra("USERNAME"));
                }
                break;
        }
    }
}
