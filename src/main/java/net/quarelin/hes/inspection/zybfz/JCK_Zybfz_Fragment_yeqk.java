/*
 * Drives an inspection form fragment: it binds radio groups, a date field and an inspector field,
 * turns each radio choice into a string code held in a field, and builds the form back into JSON
 * in retrieveForm. onCreateView wires the listeners first, then reads the unit, record and task
 * JSON from the host activity's intent. When a record is passed, it queues runnableUi, which fills
 * the controls from that record. The static JCKID, JDRQ and JDBZ expose the record id, date and
 * remarks to other classes.
 */
package net.quarelin.hes.inspection.zybfz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.Calendar;
import java.util.Objects;

import net.quarelin.component.BaseFragment;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.mysettings.M10_RYZHXX_GRXX_Person;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class JCK_Zybfz_Fragment_yeqk extends BaseFragment {

    private String DWID;
    private JSONObject jsonDw;
    private JSONObject jsonJck;
    /**
     * After a pick in onActivityResult, S_ID1 holds the logged-in user id and S_ID2 holds the
     * chosen inspector id; both are also loaded from an existing record in runnableUi.
     */
    private String S_ID1, S_ID2;
    /**
     * txt_yyzt, NO_LICENSE and zlzg are the "0"/"1" codes from the three radio groups; each stays
     * null until a button in its group is checked.
     */
    private String txt_yyzt;
    private String NO_LICENSE;
    private String zlzg; // 整改
    private EditText txt_rq, txt_jdy, txt_bz_ssjggcs;
    private RadioButton ssjjck_ggcs_sfye_zc, ssjjck_ggcs_sfye_gb, zzjdyjy, zzjdyjsw, wzdw_s, wzdw_f;
    private static final int REQUEST_FROM_PERSON = 2;
    /**
     * Static, so the values are shared across instances; JCKID is cleared in each onCreateView and
     * set again only when an existing record is loaded, while JDRQ and JDBZ are written by
     * retrieveForm.
     */
    public static String JCKID, JDRQ, JDBZ;
    private JSONObject jsonRw;
    private String[] ryxx;
    /**
     * The first name in the task's assignee list that is not the logged-in user, shown as the
     * inspector.
     */
    private String ptryxx;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zybfz_fragment_yeqk, container, false);
        // 绑定控件
        txt_rq = view.findViewById(R.id.txt_rq);
        RadioGroup jcnr_wzdw = view.findViewById(R.id.jcnr_wzdw);
        RadioGroup ssjjck_ggcs_sfye = view.findViewById(R.id.ssjjck_ggcs_sfye);
        ssjjck_ggcs_sfye_zc = view.findViewById(R.id.ssjjck_ggcs_sfye_zc);
        ssjjck_ggcs_sfye_gb = view.findViewById(R.id.ssjjck_ggcs_sfye_gb);
        TextView txt_jyzt = view.findViewById(R.id.txt_jyzt);
        RadioGroup jcnr_zzjdyjs = view.findViewById(R.id.jcnr_zzjdyjs);
        txt_jdy = view.findViewById(R.id.txt_jdy);
        txt_bz_ssjggcs = view.findViewById(R.id.txt_bz_ssjggcs);
        wzdw_s = view.findViewById(R.id.wzdw_s);
        wzdw_f = view.findViewById(R.id.wzdw_f);
        zzjdyjy = view.findViewById(R.id.zzjdyjy);
        zzjdyjsw = view.findViewById(R.id.zzjdyjsw);
        // Not focusable, so a tap opens the person picker instead of the keyboard; the picked user
        // comes back through onActivityResult with REQUEST_FROM_PERSON.
        txt_jdy.setFocusable(false);
        txt_jdy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), M10_RYZHXX_GRXX_Person.class);
                startActivityForResult(intent, REQUEST_FROM_PERSON);
            }
        });
        // These listeners are attached before runnableUi runs, so its setChecked calls also fill
        // zlzg, txt_yyzt and NO_LICENSE from the loaded record.
        jcnr_zzjdyjs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                case R.id.zzjdyjy:
                    zlzg = "1";
                    break;
                case R.id.zzjdyjsw:
                    zlzg = "0";
                    break;
                default:
                    break;
                }
            }
        });
        ssjjck_ggcs_sfye.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {

                case R.id.ssjjck_ggcs_sfye_zc:
                    // Status "0" shows the label in black and status "1" shows it in red.
                    txt_jyzt.setTextColor(getResources().getColor(R.color.black));
                    txt_yyzt = "0";
                    break;
                case R.id.ssjjck_ggcs_sfye_gb:
                    txt_jyzt.setTextColor(getResources().getColor(R.color.red));
                    txt_yyzt = "1";
                    break;
                default:
                    break;
                }
            }
        });
        jcnr_wzdw.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                case R.id.wzdw_s:
                    NO_LICENSE = "1";
                    break;
                case R.id.wzdw_f:
                    NO_LICENSE = "0";
                    break;
                default:
                    break;
                }
            }
        });
        // No input type and no focus, so the date can only be set through the picker dialog below.
        txt_rq.setInputType(InputType.TYPE_NULL);
        txt_rq.setFocusable(false);
        txt_rq.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                // The dialog opens on today's date from Calendar; monthOfYear is zero-based, hence
                // the +1 when formatting.
                final DatePickerDialog dialog = new DatePickerDialog(Objects.requireNonNull(getActivity()),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                                // Pads month and day to two digits: monthOfYear 2 and dayOfMonth 5
                                // give "-03-05" after the year.
                                txt_rq.setText(year + "-" + ((monthOfYear + 1) > 9 ? (monthOfYear + 1) : ("0" + (monthOfYear + 1))) +
                                        "-" + (dayOfMonth > 9 ? (dayOfMonth) : ("0" + dayOfMonth)));
                            }
                        },
                        Calendar.getInstance().get(Calendar.YEAR),
                        Calendar.getInstance().get(Calendar.MONTH),
                        Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });
        String str_jcdw = getActivity().getIntent().getStringExtra("SELECTED_INFO_DW");
        String str_jck = getActivity().getIntent().getStringExtra("SELECTED_INFO_JCK");
        String str_rw = getActivity().getIntent().getStringExtra("SELECTED_INFO_RW");
        // Cleared first so a record id left by an earlier form is not sent with a new one.
        JCKID = null;
        try {
            // 解析json
            jsonDw = new JSONObject(str_jcdw);
            DWID = jsonDw.getString("ID");
            // Without a record extra the form starts empty; the task extra is only parsed when a
            // record is present.
            if (Utility.isNotNull(str_jck)) {
                jsonJck = new JSONObject(str_jck);
                jsonRw = new JSONObject(str_rw);
                if (Utility.isNotNull(jsonRw.getString("RWZPUSERNAMES"))) {
                    // Names are separated by "⊿"; for "A⊿B" with A logged in, ptryxx becomes "B".
                    // If every name is the current user, ptryxx stays null and the inspector field
                    // is left empty.
                    ryxx = jsonRw.getString("RWZPUSERNAMES").split("⊿");
                    for (int i = 0; i < ryxx.length; i++) {
                        if (!Login.FullUserName.equals(ryxx[i])) {
                            ptryxx = ryxx[i];
                            break;
                        }
                    }
                }
                // Prefill is queued on handler rather than run inline, after all controls and
                // listeners above are bound.
                handler.post(runnableUi);
            }
        } catch (JSONException e) {
            // A parse failure skips every later step, leaving the form unfilled.
            e.printStackTrace();
        }
        return view;
    }

    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            try {
                // Each getString throws when its key is missing, which skips every later field;
                // the record's DWID replaces the one taken from the unit extra.
                S_ID1 = jsonJck.getString("S_ID1");
                S_ID2 = jsonJck.getString("S_ID2");
                DWID = jsonJck.getString("DWID");
                JCKID = jsonJck.getString("ID");
                // Codes other than "1" or "0" leave both buttons unchecked and NO_LICENSE null.
                if (jsonJck.getString("NO_LICENSE").equals("1")) {
                    wzdw_s.setChecked(true);
                } else if (jsonJck.getString("NO_LICENSE").equals("0")) {
                    wzdw_f.setChecked(true);
                }
                txt_bz_ssjggcs.setText(jsonJck.getString("R_CONTENT"));
                txt_rq.setText(jsonJck.getString("SUPERVISION_DATE"));
                switch (jsonJck.getString("OPERATION_STATUS")) {
                case "0":
                    ssjjck_ggcs_sfye_zc.setChecked(true);
                    break;
                case "1":
                    ssjjck_ggcs_sfye_gb.setChecked(true);
                    break;
                }
                if (jsonJck.getString("CORRECTION").equals("1")) {
                    zzjdyjy.setChecked(true);
                } else if (jsonJck.getString("CORRECTION").equals("0")) {
                    zzjdyjsw.setChecked(true);
                }
                txt_jdy.setText(ptryxx);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    // 收集表单数据
    public String retrieveForm() {
        // Collects the controls into a JSON string; the specialty, supervision speciality code and
        // task type are fixed at "03", "03" and "5".
        JSONObject resultJson = new JSONObject();

        try {
            // ID is added only when an existing record was loaded, so its absence marks a new
            // record.
            if (Utility.isNotNull(JCKID)) {
                resultJson.put("ID", JCKID);
            }
            resultJson.put("SPECIALTY_PRIMARY", "03");
            resultJson.put("SUPERV_SPECCODE", "03");
            resultJson.put("TASK_TYPE", "5");
            resultJson.put("S_ID1", S_ID1);
            resultJson.put("S_ID2", S_ID2);
            resultJson.put("SUPERVISION_DATE", txt_rq.getText().toString());
            JDRQ = txt_rq.getText().toString();
            JDBZ = txt_bz_ssjggcs.getText().toString();
            resultJson.put("R_CONTENT", txt_bz_ssjggcs.getText().toString());
            // Android's JSONObject.put removes the key when the value is null, so an unanswered
            // radio group leaves its key out of the result.
            resultJson.put("NO_LICENSE", NO_LICENSE);
            resultJson.put("OPERATION_STATUS", txt_yyzt);
            resultJson.put("CORRECTION", zlzg);
            // The unit id and name come from the unit extra, not from the DWID field.
            resultJson.put("DWID", jsonDw.getString("ID"));
            resultJson.put("BJDDW", jsonDw.getString("BJDDW"));

        } catch (JSONException e) {
            // On failure the fields added so far are still returned as JSON.
            e.printStackTrace();
        }

        return resultJson.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);

        // -1：处理成功
        if (requestCode == REQUEST_FROM_PERSON && resultCode == Activity.RESULT_OK) {
            // A picked inspector sets S_ID2 to that user's id and S_ID1 to the logged-in user;
            // results that are not RESULT_OK change nothing.
            S_ID2 = resultIntent.getStringExtra("USERID");
            S_ID1 = Login.UserId;
            txt_jdy.setText(resultIntent.getStringExtra("USERNAME"));
        }
    }
}
