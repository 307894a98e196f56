/*
 * Shows a list of inspection items for one evaluation category, chosen by the PJLX extra, and
 * returns the answers to the caller as JSON. onCreate reads parallel string arrays from the intent
 * and builds one SsjFkZhpjBean per entry for SsjZhpjAdapter. For YLFW, or for YQKZ with
 * SUPERV_SPECCODE 070301, it also shows two extra radio groups whose single answer is kept in
 * flag01 or flag02. Submit calls retrieveForm, which reads each rendered row's radio buttons and
 * hidden ids back out of the ListView, appends the extra-group answer where it applies, and wraps
 * the array under a key equal to PJLX.
 */
package net.quarelin.hes.inspection.ssj_crb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;
import net.quarelin.hes.bean.SsjFkZhpjBean;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gjjck_Activity_zhpj_ListView extends BaseActivity {


    private ListView zhpj_listView;
    private Button btn_submit;
    /**
     * Parallel arrays from the intent extras: index i of each describes the same row, and the
     * length of dwlb fixes how many rows are built.
     */
    private String dwlb_type[] = null;
    private String dwlb[] = null;
    private String dwlb_coed[] = null;
    private String dwlb_cont[] = null;
    private String id[] = null;
    private String jdjcid[] = null;
    /**
     * Row beans handed to the adapter, filled once in onCreate.
     */
    private List<SsjFkZhpjBean> list_ssjfk = new ArrayList<SsjFkZhpjBean>();
    private String PJLX;
    /**
     * Answer of the first extra radio group ("1" or "2"), empty when it is unanswered or the
     * second group holds the answer; flag02 is the same for the second group. Every assignment in
     * this class sets one flag and empties the other, so at most one of them is non-empty.
     */
    private String flag01 = "";
    private String flag02 = "";
    private String SUPERV_SPECCODE;
    private String YwRequest;

    /**
     * Business id and task id attached to the extra-group answer, copied from ylfw_id and
     * ylfw_jdjcid only when ylfw_code matches one of the two fixed codes; otherwise they stay
     * null.
     */
    private String ywid;
    private String jdjc_id;
    private LinearLayout layout_1;
    private LinearLayout layout_2;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.m01_ssjjck_crb_zhpj_listview);
        zhpj_listView = (ListView) findViewById(R.id.zhpj_listView);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        layout_1 = (LinearLayout) findViewById(R.id.layout_1);
        layout_2 = (LinearLayout) findViewById(R.id.layout_2);
        TextView txt_fk01 = (TextView) findViewById(R.id.txt_fk01);
        TextView txt_fk01_1 = (TextView) findViewById(R.id.txt_fk01_1);

        RadioGroup gp_zhpj_01 = (RadioGroup) findViewById(R.id.gp_zhpj_01);
        RadioButton zhpj_s_01 = (RadioButton) findViewById(R.id.zhpj_s_01);//是
        RadioButton zhpj_f_01 = (RadioButton) findViewById(R.id.zhpj_f_01);//否

        RadioGroup gp_zhpj_02 = (RadioGroup) findViewById(R.id.gp_zhpj_02);
        RadioButton zhpj_s_02 = (RadioButton) findViewById(R.id.zhpj_s_02);//是
        RadioButton zhpj_f_02 = (RadioButton) findViewById(R.id.zhpj_f_02);//否
        TextView bt_text = (TextView) findViewById(R.id.bt_text);//页面头

        // getExtras() is used without a null check, so the starting intent must carry extras, and
        // dwlb must be among them because its length drives the row loop below.
        Bundle extras = getIntent().getExtras();
        dwlb_type = extras.getStringArray("dwlb_type");
        dwlb = extras.getStringArray("dwlb");
        dwlb_coed = extras.getStringArray("dwlb_coed");
        dwlb_cont = extras.getStringArray("dwlb_cont");
        id = extras.getStringArray("id");//业务id
        jdjcid = extras.getStringArray("jdjcid");//监督检查信息（任务主表信息id）
        PJLX = getIntent().getStringExtra("PJLX");
        SUPERV_SPECCODE = getIntent().getStringExtra("SUPERV_SPECCODE");
        // PJLX picks the header text; only YQKZ with code 070301 and YLFW also make layout_1 and
        // layout_2 visible and may restore an earlier extra-group answer.
        if ("YFJZ".equals(PJLX)){
            bt_text.setText("预防接种");
        }else if ("YQKZ".equals(PJLX)){
            bt_text.setText("疫情控制");
            if ("070301".equals(SUPERV_SPECCODE)) {//是否显示相关页面
                txt_fk01.setText("▲消毒处理传染病病原体污染的场所、物品、污水和医疗废物：");
                txt_fk01_1.setText("▲指导下级疾控机构、有关单位开展卫生学处理：");
                layout_1.setVisibility(View.VISIBLE);
                layout_2.setVisibility(View.VISIBLE);
                // An earlier answer is restored only when dwlb_cont was passed. ylfw_code tells
                // which of the two groups it belongs to, and ylfw_value ("1" or "2") tells which
                // button to check.
                if (dwlb_cont != null) {
                    String ylfw_code = getIntent().getStringExtra("ylfw_code");
                    String ylfw_value = getIntent().getStringExtra("ylfw_value");
                    String ylfw_id = getIntent().getStringExtra("ylfw_id");
                    String ylfw_jdjcid = getIntent().getStringExtra("ylfw_jdjcid");
                    if ("0300000015".equals(ylfw_code)) {
                        if ("1".equals(ylfw_value)) {
                            // These setChecked calls run before the group listeners are attached
                            // below, so the flags are set here by hand to match the checked
                            // button.
                            zhpj_s_01.setChecked(true);
                            flag01 = "1";
                            flag02 = "";
                        } else if ("2".equals(ylfw_value)) {
                            flag01 = "2";
                            flag02 = "";
                            zhpj_f_01.setChecked(true);
                        }
                        ywid = ylfw_id;
                        jdjc_id = ylfw_jdjcid;
                    } else if ("0300000016".equals(ylfw_code)) {
                        if ("1".equals(ylfw_value)) {
                            flag01 = "";
                            flag02 = "1";
                            zhpj_s_02.setChecked(true);
                        } else if ("2".equals(ylfw_value)) {
                            flag01 = "";
                            flag02 = "2";
                            zhpj_f_02.setChecked(true);
                        }
                        ywid = ylfw_id;
                        jdjc_id = ylfw_jdjcid;

                    }
                }
            }
        }else if ("YQBG".equals(PJLX)){
            bt_text.setText("疫情报告");
        }else if ("YLFW".equals(PJLX)){
            bt_text.setText("医疗废物");
            layout_1.setVisibility(View.VISIBLE);
            layout_2.setVisibility(View.VISIBLE);
            // Same restore as in the YQKZ case, but with the YLFW check codes.
            if (dwlb_cont != null) {
                String ylfw_code = getIntent().getStringExtra("ylfw_code");
                String ylfw_value = getIntent().getStringExtra("ylfw_value");
                String ylfw_id = getIntent().getStringExtra("ylfw_id");
                String ylfw_jdjcid = getIntent().getStringExtra("ylfw_jdjcid");
                if ("0500000011".equals(ylfw_code)) {
                    if ("1".equals(ylfw_value)) {
                        flag01 = "1";
                        flag02 = "";
                        zhpj_s_01.setChecked(true);
                    } else if ("2".equals(ylfw_value)) {
                        flag01 = "2";
                        flag02 = "";
                        zhpj_f_01.setChecked(true);
                    }
                    ywid = ylfw_id;
                    jdjc_id = ylfw_jdjcid;
                } else if ("0500000012".equals(ylfw_code)) {
                    if ("1".equals(ylfw_value)) {
                        flag01 = "";
                        flag02 = "1";
                        zhpj_s_02.setChecked(true);
                    } else if ("2".equals(ylfw_value)) {
                        flag01 = "";
                        flag02 = "2";
                        zhpj_f_02.setChecked(true);
                    }
                    ywid = ylfw_id;
                    jdjc_id = ylfw_jdjcid;
                }
            }

        }else if ("XDGL".equals(PJLX)){
            bt_text.setText("消毒隔离");
        }else if ("BYWSW".equals(PJLX)){
            bt_text.setText("病原微生物");
        }

        // Only YLFW requires an extra-group answer before it submits; YQKZ with 070301 refuses
        // when both flags are set, and other categories submit without checks. Each accepting path
        // returns the retrieveForm JSON as the "result" extra with RESULT_OK and closes the
        // activity.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("YLFW".equals(PJLX)){
                    if (Utility.isNotNull(flag01) || Utility.isNotNull(flag02)) {
                        YwRequest = retrieveForm();
                        Intent intent = new Intent();
                        intent.putExtra("result", YwRequest);
                        setResult(RESULT_OK, intent);
                        finish();
                    }else {
                        // Shown when neither flag passes Utility.isNotNull; the activity stays
                        // open so the user can answer.
                        Toast.makeText(Gjjck_Activity_zhpj_ListView.this,R.string.zhpj_yanzhen,Toast.LENGTH_LONG).show();
                    }
                }else if ("YQKZ".equals(PJLX)){
                    if ("070301".equals(SUPERV_SPECCODE)) {//是否显示相关页面
                        if (Utility.isNotNull(flag01) && Utility.isNotNull(flag02)) {
                            Toast.makeText(Gjjck_Activity_zhpj_ListView.this,R.string.zhpj_yanzhen_yqbg,Toast.LENGTH_LONG).show();
                        }else {
                            YwRequest = retrieveForm();
                            Intent intent = new Intent();
                            intent.putExtra("result", YwRequest);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }else {
                        YwRequest = retrieveForm();
                        Intent intent = new Intent();
                        intent.putExtra("result", YwRequest);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }else {
                    YwRequest = retrieveForm();
                    Intent intent = new Intent();
                    intent.putExtra("result", YwRequest);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // With saved values, each bean also gets its business id, task id and saved answer;
        // without them those three are null and the adapter preselects the first button. Every
        // array read here must be at least as long as dwlb, or an ArrayIndexOutOfBoundsException
        // ends onCreate.
        if (dwlb_cont != null) {
            for (int i = 0; i < dwlb.length; i++) {
                SsjFkZhpjBean ssjZhpjBean = new SsjFkZhpjBean(dwlb[i],dwlb_type[i],dwlb_coed[i],id[i],jdjcid[i],dwlb_cont[i]);
                list_ssjfk.add(ssjZhpjBean);
            }
        } else {
            for (int i = 0; i < dwlb.length; i++) {
                SsjFkZhpjBean ssjZhpjBean = new SsjFkZhpjBean(dwlb[i], dwlb_type[i], dwlb_coed[i], null,null,null);
                list_ssjfk.add(ssjZhpjBean);
            }
        }

        SsjZhpjAdapter adapter = new SsjZhpjAdapter(this, list_ssjfk);
        zhpj_listView.setAdapter(adapter);

        // The two extra groups act as one question: choosing in one records its value, empties the
        // other flag and clears the other group. clearCheck fires the other group's listener with
        // checkedId -1, which matches no branch, so it does not undo the flags just set.
        gp_zhpj_01.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.zhpj_s_01) {
                    flag01 = "1";
                    flag02 = "";
                    gp_zhpj_02.clearCheck();
                } else if (checkedId == R.id.zhpj_f_01) {
                    flag01 = "2";
                    flag02 = "";
                    gp_zhpj_02.clearCheck();
                }
            }
        });
        gp_zhpj_02.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.zhpj_f_02) {
                    flag01 = "";
                    flag02 = "2";
                    gp_zhpj_01.clearCheck();
                } else if (checkedId == R.id.zhpj_s_02) {
                    flag01 = "";
                    flag02 = "1";
                    gp_zhpj_01.clearCheck();
                }
            }
        });
    }


    //将form表单内容取出
    public String retrieveForm(){
        // Returns a JSON object keyed by PJLX whose value is the answer array, for example
        // {"YFJZ":[{"CHECK_CODE":...,"ALLOW_VALUE":"1",...}]}; a PJLX outside the handled set
        // yields "{}".
        JSONArray array = new JSONArray();
        JSONObject json= new JSONObject();

        try {
            // Loops over the ListView's attached child views rather than list_ssjfk, so each
            // object reflects what the rendered row shows. Codes and ids come from the hidden
            // TextViews the adapter filled.
            for (int i=0;i<zhpj_listView.getChildCount();i++) {
                JSONObject object = new JSONObject();
                String allid = "";
                String alljcid = "";
                String txt_type="";
                // Stays empty when no button in the row is checked.
                String flag_cont="";
                String jdjcid="";
                View item = zhpj_listView.getChildAt(i);
                RadioButton shi = (RadioButton) item.findViewById(R.id.ssjjsxsss_s);
                RadioButton fou = (RadioButton) item.findViewById(R.id.ssjjsxsss_f);
                RadioButton bqq = (RadioButton) item.findViewById(R.id.ssjjsxsss_bqq);
                TextView txtallid =  (TextView) item.findViewById(R.id.yw_id);//业务表id
                TextView txtleixingid =  (TextView) item.findViewById(R.id.fk_id);//条目code
                TextView ing_type =  (TextView) item.findViewById(R.id.yw_type);
                TextView jdjcinfo_id =  (TextView) item.findViewById(R.id.jdjc_id);//任务主表id
                txt_type = ing_type.getText().toString();
                allid = txtallid.getText().toString();
                alljcid = txtleixingid.getText().toString();
                jdjcid = jdjcinfo_id.getText().toString();
                // The first button gives "1" and the second "2"; the third maps the row's type to
                // a code, so for example type "3" sends "14". A type outside "1" to "7" leaves
                // flag_cont empty.
                if (shi.isChecked()) {
                    flag_cont="1";
                } else if (fou.isChecked()) {
                    flag_cont="2";
                }else if (bqq.isChecked()) {
                    if ("1".equals(txt_type)) {
                        flag_cont="11";
                    }else  if ("2".equals(txt_type)) {
                        flag_cont="19";
                    }else  if ("3".equals(txt_type)) {
                        flag_cont="14";
                    }else  if ("4".equals(txt_type)) {
                        flag_cont="17";
                    }else  if ("5".equals(txt_type)) {
                        flag_cont="18";
                    }else  if ("6".equals(txt_type)) {
                        flag_cont="15";
                    }else  if ("7".equals(txt_type)) {
                        flag_cont="16";
                    }
                }

                // Rows with a business id also send ID and JDJCINFO_ID; rows without one send only
                // the check code and the value.
                if (Utility.isNotNull(allid)) {
                    object.put("CHECK_CODE", alljcid);
                    object.put("ID", allid);
                    object.put("JDJCINFO_ID", jdjcid);
                    object.put("ALLOW_VALUE", flag_cont);
                    array.put(object);
                }else {
                    object.put("CHECK_CODE", alljcid);
                    object.put("ALLOW_VALUE", flag_cont);
                    array.put(object);
                }
            }

            if ("ZZGL".equals(PJLX)){
                json.put("ZZGL", array);
            }else if ("YFJZ".equals(PJLX)){
                json.put("YFJZ", array);
            }else if ("YQBG".equals(PJLX)){
                json.put("YQBG", array);
            }else if ("YQKZ".equals(PJLX)){
                // The extra-group answer is appended as one more object with its fixed check code
                // and the ywid and jdjc_id restored in onCreate. A null ywid or jdjc_id drops that
                // key, because org.json's put removes a mapping for a null value.
                if ("070301".equals(SUPERV_SPECCODE)) {//是否显示相关页面
                    if (Utility.isNotNull(flag01)){
                        JSONObject YLFW_01 = new JSONObject();
                        YLFW_01.put("CHECK_CODE", "0300000015");
                        YLFW_01.put("ALLOW_VALUE", flag01);
                        YLFW_01.put("ID", ywid);
                        YLFW_01.put("JDJCINFO_ID",jdjc_id);
                        array.put(YLFW_01);
                    }
                    if (Utility.isNotNull(flag02)){
                        JSONObject YLFW_02 = new JSONObject();
                        YLFW_02.put("CHECK_CODE", "0300000016");
                        YLFW_02.put("ALLOW_VALUE", flag02);
                        YLFW_02.put("ID", ywid);
                        YLFW_02.put("JDJCINFO_ID",jdjc_id);
                        array.put(YLFW_02);
                    }
                }
                json.put("YQKZ", array);
            }else if ("XDGL".equals(PJLX)){
                json.put("XDGL", array);
            }else if ("YLFW".equals(PJLX)){
                // Same as the YQKZ case, but with the YLFW check codes and without a
                // SUPERV_SPECCODE condition.
                if (Utility.isNotNull(flag01)){
                    JSONObject YLFW_01 = new JSONObject();
                    YLFW_01.put("CHECK_CODE", "0500000011");
                    YLFW_01.put("ALLOW_VALUE", flag01);
                    YLFW_01.put("ID", ywid);
                    YLFW_01.put("JDJCINFO_ID",jdjc_id);
                    array.put(YLFW_01);
                }
                if (Utility.isNotNull(flag02)){
                    JSONObject YLFW_02 = new JSONObject();
                    YLFW_02.put("CHECK_CODE", "0500000012");
                    YLFW_02.put("ALLOW_VALUE", flag02);
                    YLFW_02.put("ID", ywid);
                    YLFW_02.put("JDJCINFO_ID",jdjc_id);
                    array.put(YLFW_02);
                }
                json.put("YLFW", array);
            }else if ("BYWSW".equals(PJLX)){
                json.put("BYWSW", array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
