/*
 * Shows one of several type-specific forms together with a unit-information fragment and a
 * management-organisation fragment, and submits or deletes the record built from all three.
 * onCreate reads TypeNumber from the intent to pick the form view, then reads Sourcetype to decide
 * whether the form is prefilled from intent arrays and what goes into the bundle that both
 * fragments receive. Submitting validates unit info, the form and the organisation fragment, in
 * that order, and only if all pass hands the merged JSON from reportedData to Public_Report_Dkgl.
 * The home button runs its own checks and calls the delete operation instead, while back
 * navigation returns RESULT_OK.
 */
package net.quarelin.hes.files.t00;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Objects;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.files.t07.m01_dkgl_ggcs_LinearLayout;
import net.quarelin.hes.files.t10.m01_dkgl_shyys_LinearLayout;
import net.quarelin.hes.files.t15.m01_dkgl_xxws_LinearLayout;
import net.quarelin.hes.files.t18.m01_dkgl_xdglws_LinearLayout;
import net.quarelin.hes.files.t21.m01_dkgl_cyjjzxd_LinearLayout;
import net.quarelin.hes.files.t24.m01_dkgl_crbfzws_LinearLayout;
import net.quarelin.hes.files.t27.m01_dkgl_fszl_LinearLayout;
import net.quarelin.hes.files.t30.m01_dkgl_zybfsws_LinearLayout;
import net.quarelin.hes.files.t33.m01_dkgl_yl_LinearLayout;
import net.quarelin.hes.files.t37.m01_dkgl_xyaq_LinearLayout;
import net.quarelin.hes.files.t40.m01_dkgl_jhsy_LinearLayout;
import net.quarelin.hes.files.xc.M01_Util;
import net.quarelin.hes.files.zyjk.m01_dkgl_zywsjsfw_LinearLayout;
import net.quarelin.hes.files.zyjk.m01_dkgl_zywsyrdw_LinearLayout;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class m01_dkgl_Activity extends BaseActivity {

    /**
     * Type code from the "TypeNumber" extra, kept as a string for the switches and parsed with
     * Integer.parseInt wherever an int or an array index is needed.
     */
    private String TypeNumber;
    /**
     * Sourcetype extra; onCreate handles "01", "02" and "03", and the value is also forwarded to
     * the report and delete calls.
     */
    private String Sourcetype;

    /**
     * Type-specific form chosen by displayallkinds; it stays null for an unmatched type, which
     * makes onCreate stop early.
     */
    private Paternal_LinearLayout m01_dkgl_linearlayout;
    /**
     * Passed with the scroll view to the form's validateInfo.
     */
    private LinearLayout view_dwxx;
    private Activity activity;
    private ScrollView m01_dkgl_scrollview;
    /**
     * Both fragments are created only at the end of onCreate, so these fields are null until then.
     */
    private M01_dkgl_gljg_Fragment m01_dkgl_gljg;
    private M01_Dwxx_Fragment m01_dwxx_ragment;

    /**
     * 校验各部分表单，全部通过后上报
     */
    public void DistinguishingSources() {
        // The && chain stops at the first section that fails, so later sections are not validated
        // until earlier ones pass.
        Public_Report_Dkgl report_dkgl = new Public_Report_Dkgl();
        if (m01_dwxx_ragment.validateInfo(m01_dkgl_scrollview) && m01_dkgl_linearlayout.validateInfo(m01_dkgl_scrollview, view_dwxx) && m01_dkgl_gljg.validateInfo(m01_dkgl_scrollview)) {
            // The unit form is passed on its own as well as inside the merged data from
            // reportedData.
            report_dkgl.Report_DkXx(m01_dwxx_ragment.retrieveForm(), reportedData(), Integer.parseInt(TypeNumber), handler, activity, Sourcetype);
        }
    }

    /**
     * 类型5和10时，根据Qb_Arr_Zkxx中的第8、9项设置界面
     */
    private void Filing_information() {
        // Only types "5" and "10" change the form here; e.g. type "5" with entry 8 empty and entry
        // 9 "X" calls SetrunnableUi_JD("003", "X").
        if ("5".equals(TypeNumber)) {
            if (Utility.isNotNull(Objects.requireNonNull(getIntent().getStringArrayExtra("Qb_Arr_Zkxx"))[8])) {
                m01_dkgl_linearlayout.SetrunnableUi_JD("002", getIntent().getStringArrayExtra("Qb_Arr_Zkxx")[8]);
            } else if (Utility.isNotNull(Objects.requireNonNull(getIntent().getStringArrayExtra("Qb_Arr_Zkxx"))[9])) {
                m01_dkgl_linearlayout.SetrunnableUi_JD("003", getIntent().getStringArrayExtra("Qb_Arr_Zkxx")[9]);
            } else {
                m01_dkgl_linearlayout.SetrunnableUi_JD("001", "");
            }
        } else {
            // Type "10" checks only entry 8, so it falls back to "001" and never uses "003".
            if ("10".equals(TypeNumber)) {
                if (Utility.isNotNull(Objects.requireNonNull(getIntent().getStringArrayExtra("Qb_Arr_Zkxx"))[8])) {
                    m01_dkgl_linearlayout.SetrunnableUi_JD("002", getIntent().getStringArrayExtra("Qb_Arr_Zkxx")[8]);
                } else {
                    m01_dkgl_linearlayout.SetrunnableUi_JD("001", "");
                }
            }
        }

    }

    /**
     * 判断应该显示的界面
     *
     * @param typeNumber 传过来的数字标识显示哪个界面
     */
    private void displayallkinds(String typeNumber) {
        // There is no case for "11" or for values above "13", so those leave the field null.
        switch (typeNumber) {
            case "0":
                m01_dkgl_linearlayout = new m01_dkgl_ggcs_LinearLayout(activity);
                break;
            case "1":
                m01_dkgl_linearlayout = new m01_dkgl_shyys_LinearLayout(activity);
                break;
            case "2":
                m01_dkgl_linearlayout = new m01_dkgl_xxws_LinearLayout(activity);
                break;
            case "3":
                m01_dkgl_linearlayout = new m01_dkgl_xdglws_LinearLayout(activity);
                break;
            case "4":
                m01_dkgl_linearlayout = new m01_dkgl_cyjjzxd_LinearLayout(activity);
                break;
            case "5":
                m01_dkgl_linearlayout = new m01_dkgl_crbfzws_LinearLayout(activity);
                break;
            case "6":
                m01_dkgl_linearlayout = new m01_dkgl_fszl_LinearLayout(activity);
                break;
            case "7":
                m01_dkgl_linearlayout = new m01_dkgl_zybfsws_LinearLayout(activity);
                break;
            case "8":
                m01_dkgl_linearlayout = new m01_dkgl_yl_LinearLayout(activity);
                break;
            case "9":
                m01_dkgl_linearlayout = new m01_dkgl_xyaq_LinearLayout(activity);
                break;
            case "10":
                m01_dkgl_linearlayout = new m01_dkgl_jhsy_LinearLayout(activity);
                break;
            case "12":
                m01_dkgl_linearlayout = new m01_dkgl_zywsyrdw_LinearLayout(activity);
                break;
            case "13":
                m01_dkgl_linearlayout = new m01_dkgl_zywsjsfw_LinearLayout(activity);
                break;
        }

        // Container in the activity layout that holds the chosen form, sized to fill it.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.m01_dkgl_ggcs_linearlayout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        if (m01_dkgl_linearlayout != null) {
            m01_dkgl_linearlayout.setLayoutParams(params);
            linearLayout.addView(m01_dkgl_linearlayout, params);
        } else {
            // With no matching form the activity closes itself, and onCreate's null check skips
            // the rest of the setup.
            finish();
        }
    }

    /**
     * 合并当前界面、管理机构和单位信息三部分表单的数据
     *
     * @return json格式
     */
    public String reportedData() {
        // Each retrieveForm result is a JSON object string whose outer braces are cut off, so the
        // three bodies can be joined into one object.
        String dependent = m01_dkgl_linearlayout.retrieveForm();
        String kj_info = m01_dkgl_gljg.retrieveForm(Integer.parseInt(TypeNumber));
        String dw_info = m01_dwxx_ragment.retrieveFormzkxx();
        // E.g. {"a":1}, {"b":2} and {"c":3} become {"a":1,"b":2,"c":3}.
        return String.format("{%s,%s,%s}", dependent.substring(1, dependent.length() - 1), kj_info.substring(1, kj_info.length() - 1), dw_info.substring(1, dw_info.length() - 1));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the anonymous listeners and the report calls can refer to the activity.
        activity = this;
        setContentView(R.layout.m01_dkgl_ggcs_activity);
        Button button = (Button) findViewById(R.id.btn_submit);

        // TypeNumber is assigned here, before anything else reads it; displayallkinds chooses the
        // form from it, and a value outside "0"-"10", "12" or "13" leaves the form null, so the
        // activity finishes without building the rest of the screen.
        displayallkinds(TypeNumber = getIntent().getStringExtra("TypeNumber"));
        if (m01_dkgl_linearlayout == null) {
            return;
        }
        ImageButton backButton = (ImageButton) findViewById(R.id.dkgl_app_btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog cannot be dismissed by tapping outside it; confirming finishes with
                // RESULT_OK and an empty intent, and cancelling does nothing.
                new AlertDialog.Builder(m01_dkgl_Activity.this).setCancelable(false).setTitle(m01_dkgl_Activity.this.getString(R.string.back_info)).setIcon(R.mipmap.doubt).setPositiveButton(m01_dkgl_Activity.this.getString(R.string.submit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent();
                        activity.setResult(RESULT_OK, intent);
                        activity.finish();
                    }
                }).setNegativeButton(m01_dkgl_Activity.this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).show();
            }
        });
        TextView title = (TextView) findViewById(R.id.dkgl_title);
        // The title text comes from two string-array lookups keyed by TypeNumber; the home dialog
        // title below reuses the same lookup.
        title.setText(Utility.SearchStringArrayValue(R.array.m01_dwlx_name, Utility.SearchStringArrayIndexWithValue(R.array.m01_dwlx_name001, TypeNumber)));
        ImageButton imageView = (ImageButton) findViewById(R.id.dkgl_app_btn_home);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Create a dialog box with the "Cancel" and "OK" buttons
                new AlertDialog.Builder(m01_dkgl_Activity.this).setCancelable(false).setTitle(m01_dkgl_Activity.this.getString(R.string.back_info_scan) + Utility.SearchStringArrayValue(R.array.m01_dwlx_name, Utility.SearchStringArrayIndexWithValue(R.array.m01_dwlx_name001, TypeNumber)) + m01_dkgl_Activity.this.getString(R.string.back_info_scan2)).setIcon(R.mipmap.tippicture01).setPositiveButton(m01_dkgl_Activity.this.getString(R.string.submit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A JSONException from Validate, getBoolean or the ID_GJ lookup is only
                        // printed, and no delete request is sent.
                        try {
                            JSONObject jsons = M01_Util.Validate(Integer.parseInt(TypeNumber), reportedData());
                            boolean booke = jsons.getBoolean("booke");

                            // A failed organisation-code check ends the handler before anything is
                            // deleted.
                            if (!m01_dkgl_gljg.validateInfoGLJGCODE(m01_dkgl_scrollview)) return;

                            // The extra validateInfoldjdy check runs only when Login.LAYER is "4"
                            // and the merged data has a non-empty ID_GJ; reportedData is rebuilt
                            // on each call.
                            if ("4".equals(Login.LAYER) && Utility.isNotNull(new JSONObject(reportedData()).getString("ID_GJ"))) {
                                if (!m01_dkgl_gljg.validateInfoldjdy(m01_dkgl_scrollview)) return;
                            }

                            // The delete request takes the same arguments as the report call in
                            // DistinguishingSources.
                            new Public_Report_Dkgl().delete_DkXx(m01_dwxx_ragment.retrieveForm(), reportedData(), Integer.parseInt(TypeNumber), handler, activity, Sourcetype);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).setNegativeButton(m01_dkgl_Activity.this.getString(R.string.cancel), (dialogInterface, i) -> {
                }).show();
            }
        });


        // These views are looked up after the listeners are attached, but still inside onCreate,
        // so they are set before any click can run.
        view_dwxx = (LinearLayout) findViewById(R.id.view_dwxx);
        m01_dkgl_scrollview = findViewById(R.id.m01_dkgl_ggcs_scrollview);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DistinguishingSources();
            }
        });


        // One bundle is filled by the Sourcetype branch and then given to both fragments.
        Bundle zsbundle = new Bundle();
        Sourcetype = getIntent().getStringExtra("Sourcetype");
        // A value other than "01", "02" or "03" leaves the bundle empty and the form unfilled.
        switch (Sourcetype) {
            case "01":
                Filing_information();
                // TypeNumber is used as an index into both intent arrays, so each needs at least
                // TypeNumber + 1 entries; e.g. type "13" needs 14.
                m01_dkgl_linearlayout.SetrunnableUi(Objects.requireNonNull(getIntent().getStringArrayExtra("Qb_Arr_Zkxx"))[Integer.parseInt(TypeNumber)], getIntent().getStringArrayExtra("Qb_Arr_Ssjre")[Integer.parseInt(TypeNumber)]);
                zsbundle.putString("ZKXX", Objects.requireNonNull(getIntent().getStringArrayExtra("Qb_Arr_Zkxx"))[Integer.parseInt(TypeNumber)]);
                zsbundle.putString("XXCJDWCW", "01");
                zsbundle.putString("DWXX", getIntent().getStringExtra("dwxx"));
                // Only the "01" branch makes the home button visible here.
                imageView.setVisibility(View.VISIBLE);
                break;
            case "02":
                // "02" runs the same status setup as "01" but does not prefill the form.
                Filing_information();
                zsbundle.putString("XXCJDWCW", "02");
                zsbundle.putString("DWXX", getIntent().getStringExtra("dwxx"));
                break;
            case "03":
                // "03" passes Bjdwmc instead of the dwxx and ZKXX values.
                zsbundle.putString("XXCJDWCW", "03");
                zsbundle.putString("Bjdwmc", getIntent().getStringExtra("Bjdwmc"));
                break;
        }


        // Both fragments are placed in a single transaction and committed together.
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        m01_dwxx_ragment = new M01_Dwxx_Fragment();
        m01_dwxx_ragment.setArguments(zsbundle);
        transaction.replace(R.id.framelayout_dwxx, m01_dwxx_ragment);


        m01_dkgl_gljg = new M01_dkgl_gljg_Fragment();
        m01_dkgl_gljg.setArguments(zsbundle);
        transaction.replace(R.id.framelayout_gljg, m01_dkgl_gljg);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with an empty intent, as the confirmed back dialog does, before the
        // default back handling runs.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        m01_dkgl_Activity.super.onBackPressed();
    }
}
