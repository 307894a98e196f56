/*
 * Drives a seven-section inspection evaluation form: it reads unit info from the intent to decide
 * which sections are shown and which are locked as required, picks each section's item label, code
 * and type arrays from resources, and restores any previously saved answers. Tapping a section
 * opens Gjjck_Activity_zhpj_ListView with the items and any saved values aligned by CHECK_CODE,
 * and onActivityResult stores the returned JSON string for that section under request codes 1 to
 * 7. Submitting runs crb_sbnr to check required sections and gather the answers into
 * SUPERVISION_CONT_List, merges them with the form from the embedded Gjjck_Fragment_yeqk, and
 * reportedData posts the result on a worker thread. The unit fields must be set before initUiList
 * runs, and initUiList must run before any section tap reads the lists it fills.
 */
package net.quarelin.hes.inspection.ssj_crb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.inspection.jck.Gjjck_Fragment_yeqk;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-section state shared by the click listeners, the XDGL dialog callbacks,
 * onActivityResult and the submit path; reportedData's worker thread reads param and writes rwid.
 */
public class Gjjck_Activity_zhpj extends BaseActivity {
    /**
     * One checkbox per section. crb_sbnr includes a section's answers only when its box is
     * checked, and onCreate disables and ticks the boxes of sections that are required for the
     * unit, so the user cannot drop them. chk_fwcz belongs to the YLFW section.
     */
    private CheckBox chk_zhxx, chk_yfjz, chk_yqbg, chk_yqkz, chk_xdgl, chk_fwcz, chk_bywsw;
    /**
     * Label, code and type arrays that initUiList loads from resources. Entry i of each of the
     * three arrays of a section describes the same item, since the copy loops index all three with
     * the code array's length.
     */
    private String[] dwlb_zzgl, dwlb_yfjz, dwlb_yqbg, dwlb_yqkz, dwlb_xdgl, dwlb_ylfw, dwlb_bywsw;
    private String[] dwlb_code_zzgl, dwlb_code_yfjz, dwlb_code_yqbg, dwlb_code_yqkz, dwlb_code_xdgl, dwlb_code_ylfw, dwlb_code_bywsw;
    private String[] dwlb_type_zzgl, dwlb_type_yfjz, dwlb_type_yqbg, dwlb_type_yqkz, dwlb_type_xdgl, dwlb_type_ylfw, dwlb_type_bywsw;
    /**
     * Status labels, one per section in the order ZZGL, YFJZ, YQBG, YQKZ, XDGL, YLFW, BYWSW; they
     * show "必填项" for locked sections and turn green with "已完成" once answers exist.
     */
    private TextView textView01, textView02, textView03, textView04, textView05, textView06, textView07;
    /**
     * Filtered copies of the ZZGL, YQBG, YQKZ and YLFW arrays. initUiList drops unit-specific
     * codes while adding label, code and type in the same step, so the three lists of a section
     * stay the same length and aligned. For these four sections the lists, not the raw arrays, are
     * sent to the list screen.
     */
    private List<String> arraylist_dwlb_coed_zzgl, arraylist_dwlb_type_zzgl, arraylist_dwlb_zzgl;
    private List<String> arraylist_dwlb_code_yqbg, arraylist_dwlb_type_yqbg, arraylist_dwlb_yqbg;
    private List<String> arraylist_dwlb_code_yqkz, arraylist_dwlb_type_yqkz, arraylist_dwlb_yqkz;
    private List<String> arraylist_dwlb_code_ylfw, arraylist_dwlb_type_ylfw, arraylist_dwlb_ylfw;
    /**
     * Embedded form for the general inspection details; the submit handler reads it through
     * retrieveForm, and reportedData reads its static fields.
     */
    private Gjjck_Fragment_yeqk jdcjFragment;
    /**
     * Unit descriptors: SUPERV_SPECCODE comes from COMP_TYPE, YLJB from the YLJB extra and the
     * DWLB_ values from the unit JSON. They choose the required sections in onCreate, the resource
     * arrays in initUiList, the XDGL launch path and the extra MEDICAL_TYPE check in crb_sbnr.
     * rwid is filled from a successful save and handed back by onBackPressed.
     */
    private String SUPERV_SPECCODE, SELECTED_INFO_JCK, ZDBM_YFJZ, ZDBM_CRBFZD, YLJB, DWLB_YLJG, DWLB_CGXJG, rwid;
    /**
     * Answer JSON per section, each an object holding one array under the section key, for example
     * {"ZZGL":[...]}. Null means the section has no answers yet; the saved-data restore in
     * onCreate sets them and onActivityResult replaces them.
     */
    private String zhxx, yfjz, yqbg, yqkz, xdgl, ylfw, bywsw;
    /**
     * Working arrays for the two-department XDGL flow: the unsuffixed ones hold the general part
     * and suffixes 01 to 11 match flags[0] to flags[10]. initString allocates them to the lengths
     * of the matching crb_xdgl code arrays, and the parse loop fills slot j with the saved item
     * whose CHECK_CODE equals code j.
     */
    private String[] cont, cont01, cont02, cont03, cont04, cont05, cont06, cont07, cont08, cont09, cont10, cont11;
    private String[] id, id01, id02, id03, id04, id05, id06, id07, id08, id09, id10, id11;
    private String[] jdjcid, jdjcid01, jdjcid02, jdjcid03, jdjcid04, jdjcid05, jdjcid06, jdjcid07, jdjcid08, jdjcid09, jdjcid10, jdjcid11;
    /**
     * Form-encoded request body, built by the submit handler and read by the worker thread in
     * reportedData.
     */
    private String param;
    /**
     * Messages for missing required parts, rebuilt by each crb_sbnr call and shown as a toast.
     */
    private StringBuffer sb;
    /**
     * Every answer item from the checked sections, rebuilt by crb_sbnr and sent under the key
     * SUPERVISION_INF_COMP.
     */
    private JSONArray SUPERVISION_CONT_List;
    /**
     * Buckets for saved items from SELECTED_INFO_JCK, grouped by the first two characters of
     * CHECK_CODE. They are filled only in onCreate, and the saved section strings are rebuilt from
     * them.
     */
    private JSONArray ZZGL_List = new JSONArray(), YFJZ_List = new JSONArray(), YQBG_List = new JSONArray(), YQKZ_List = new JSONArray(), XDGL_List = new JSONArray(), YLFW_List = new JSONArray(), BYWSW_List = new JSONArray();
    /**
     * Empty until the radio group or saved data sets "01" or "02". It is sent only when set, and
     * crb_sbnr blocks submission while it is empty for units that show the radio group.
     */
    private String MEDICAL_TYPE = "";
    /**
     * Department selection for the XDGL dialog, one entry per item of R.array.crb_xdgl; the dialog
     * reads and writes it by item position. Because it is a field, ticks survive between dialog
     * openings, and parsing saved XDGL data sets entries to true but never clears them.
     */
    private boolean[] flags = {false, false, false, false, false, false, false, false, false, false, false};

    /**
     * Builds the screen in a fixed order: bind views, read unit info and lock the required
     * sections, call initUiList, restore saved answers, then attach the section listeners, the
     * embedded form and the submit handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m01_ssjjck_crb_zhpj);
        LinearLayout layout_zhxx = findViewById(R.id.layout_zhxx);
        LinearLayout layout_yfzj = findViewById(R.id.layout_yfzj);
        LinearLayout layout_yqbg = findViewById(R.id.layout_yqbg);
        LinearLayout layout_yqkz = findViewById(R.id.layout_yqkz);
        LinearLayout layout_ylfw = findViewById(R.id.layout_ylfw);
        LinearLayout layout_xdgl = findViewById(R.id.layout_xdgl);
        LinearLayout layout_bywsw = findViewById(R.id.layout_bywsw);
        LinearLayout layout_01 = findViewById(R.id.layout_01);
        LinearLayout layout_02 = findViewById(R.id.layout_02);
        LinearLayout layout_03 = findViewById(R.id.layout_03);
        LinearLayout layout_04 = findViewById(R.id.layout_04);
        LinearLayout layout_05 = findViewById(R.id.layout_05);
        LinearLayout layout_06 = findViewById(R.id.layout_06);
        LinearLayout layout_07 = findViewById(R.id.layout_07);
        LinearLayout layout_yylx = findViewById(R.id.layout_yylx);
        RadioGroup rdg_yylx=findViewById(R.id.rdg_yylx);
        RadioButton zhyy =findViewById(R.id.zhyy);
        RadioButton zkyy =findViewById(R.id.zkyy);
        Button btn_submit = findViewById(R.id.btn_submit);
        textView01 = findViewById(R.id.textView01);
        textView02 = findViewById(R.id.textView02);
        textView03 = findViewById(R.id.textView03);
        textView04 = findViewById(R.id.textView04);
        textView05 = findViewById(R.id.textView05);
        textView06 = findViewById(R.id.textView06);
        textView07 = findViewById(R.id.textView07);
        chk_zhxx = findViewById(R.id.chk_zhxx);
        chk_yfjz = findViewById(R.id.chk_yfzj);
        chk_yqbg = findViewById(R.id.chk_yqbg);
        chk_yqkz = findViewById(R.id.chk_yqkz);
        chk_xdgl = findViewById(R.id.chk_xdgl);
        chk_fwcz = findViewById(R.id.chk_fwcz);
        chk_bywsw = findViewById(R.id.chk_bywsw);
        // Maps the two radio ids to MEDICAL_TYPE; any other checked id leaves the value as it was.
        rdg_yylx.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.zhyy:
                        MEDICAL_TYPE="01";
                        break;
                    case R.id.zkyy:
                        MEDICAL_TYPE="02";
                        break;
                }
            }
        });

        String SELECTED_INFO_SSJ = getIntent().getStringExtra("SELECTED_INFO_SSJ");
        // A malformed SELECTED_INFO_SSJ is only logged; setup continues with the unit info below.
        try {
            if (Utility.isNotNull(SELECTED_INFO_SSJ)) {
                JSONObject object = new JSONObject(SELECTED_INFO_SSJ);
                String GJ_RWYQID = object.getString("GJ_RWYQID");
                String jckid = object.getString("JCKID");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String SELECTED_INFO_DW = getIntent().getStringExtra("SELECTED_INFO_DW");
        SELECTED_INFO_JCK = getIntent().getStringExtra("SELECTED_INFO_JCK");
        String JCKLX = getIntent().getStringExtra("JCKLX");
        // Everything from reading the unit JSON to restoring saved answers shares this try. A
        // JSONException, for example from getString on a missing key, skips every remaining step
        // in it, initUiList included, while the listeners below are still attached.
        try {
            JSONObject object01 = new JSONObject(SELECTED_INFO_DW);
            // Unit type "070301" hides layout_05 and locks ZZGL, YQKZ, YLFW and BYWSW as required.
            // The DWLB_ fields and YLJB stay null here, which sends initUiList into its first
            // early return.
            if ("070301".equals(object01.getString("COMP_TYPE"))) {
                SUPERV_SPECCODE = "070301";
                layout_05.setVisibility(View.GONE);
                chk_zhxx.setEnabled(false);
                chk_zhxx.setChecked(true);
                textView01.setText("必填项");
                chk_yqkz.setEnabled(false);
                chk_yqkz.setChecked(true);
                textView04.setText("必填项");
                chk_fwcz.setEnabled(false);
                chk_fwcz.setChecked(true);
                textView06.setText("必填项");
                chk_bywsw.setEnabled(false);
                chk_bywsw.setChecked(true);
                textView07.setText("必填项");
            } else {
                // Any other unit type reads the remaining descriptors; each getString needs its
                // key in the unit JSON, or the shared catch is reached.
                SUPERV_SPECCODE = object01.getString("COMP_TYPE");
                ZDBM_YFJZ = object01.getString("ZDBM_YFJZ");
                ZDBM_CRBFZD = object01.getString("ZDBM_CRBFZD");
                YLJB = getIntent().getStringExtra("YLJB");
                DWLB_YLJG = object01.getString("DWLB_YLJG");
                DWLB_CGXJG = object01.getString("DWLB_CGXJG");
                // A medical unit. Levels "01" to "03" with DWLB_YLJG "0601" or "0602" lock ZZGL,
                // YQBG, YQKZ, XDGL and YLFW; any other combination, for example YLJB "04" with
                // "0601", falls to the else and locks only ZZGL and YLFW.
                if (Utility.isNotNull(DWLB_YLJG)) {
                    if (("02".equals(YLJB) || "03".equals(YLJB)||"01".equals(YLJB)) && ("0601".equals(DWLB_YLJG) || "0602".equals(DWLB_YLJG))) {
                        chk_zhxx.setEnabled(false);
                        chk_zhxx.setChecked(true);
                        textView01.setText("必填项");
                        chk_yqbg.setEnabled(false);
                        chk_yqbg.setChecked(true);
                        textView03.setText("必填项");
                        chk_yqkz.setEnabled(false);
                        chk_yqkz.setChecked(true);
                        textView04.setText("必填项");
                        chk_xdgl.setEnabled(false);
                        chk_xdgl.setChecked(true);
                        textView05.setText("必填项");
                        chk_fwcz.setEnabled(false);
                        chk_fwcz.setChecked(true);
                        textView06.setText("必填项");
                    } else {
                        chk_zhxx.setEnabled(false);
                        chk_zhxx.setChecked(true);
                        textView01.setText("必填项");
                        chk_fwcz.setEnabled(false);
                        chk_fwcz.setChecked(true);
                        textView06.setText("必填项");
                    }
                    // Only "0601" units at levels "01" to "03" show the radio group; crb_sbnr
                    // applies the same condition when it requires MEDICAL_TYPE.
                    if(("02".equals(YLJB) || "03".equals(YLJB)||"01".equals(YLJB))&&"0601".equals(DWLB_YLJG)) {
                        layout_yylx.setVisibility(View.VISIBLE);
                    }
                } else if (Utility.isNotNull(DWLB_CGXJG)) {
                    layout_02.setVisibility(View.GONE);
                    layout_04.setVisibility(View.GONE);
                    chk_zhxx.setEnabled(false);
                    chk_zhxx.setChecked(true);
                    textView01.setText("必填项");
                    chk_yqbg.setEnabled(false);
                    chk_yqbg.setChecked(true);
                    textView03.setText("必填项");
                    chk_xdgl.setEnabled(false);
                    chk_xdgl.setChecked(true);
                    textView05.setText("必填项");
                    chk_fwcz.setEnabled(false);
                    chk_fwcz.setChecked(true);
                    textView06.setText("必填项");
                    chk_bywsw.setEnabled(false);
                    chk_bywsw.setChecked(true);
                    textView07.setText("必填项");
                } else {
                    layout_05.setVisibility(View.GONE);
                    chk_zhxx.setEnabled(false);
                    chk_zhxx.setChecked(true);
                    textView01.setText("必填项");
                    chk_yqkz.setEnabled(false);
                    chk_yqkz.setChecked(true);
                    textView04.setText("必填项");
                    chk_fwcz.setEnabled(false);
                    chk_fwcz.setChecked(true);
                    textView06.setText("必填项");
                }
            }
            // Must follow the branch above, since initUiList chooses its arrays from
            // SUPERV_SPECCODE, YLJB and the DWLB_ fields set there.
            initUiList();
            // Restores a previously saved check: sections with saved items are marked done and
            // their strings rebuilt, so later taps prefill the list screen and crb_sbnr can submit
            // them unchanged.
            if (Utility.isNotNull(SELECTED_INFO_JCK)) {
                JSONObject object_cont = new JSONObject(SELECTED_INFO_JCK);
                // Checking a radio button here also fires the group listener above; MEDICAL_TYPE
                // is set directly as well. Any non-empty value other than "01" selects the second
                // button.
                if (Utility.isNotNull(object_cont.getString("MEDICAL_TYPE"))) {
                    if("01".equals(object_cont.getString("MEDICAL_TYPE"))) {
                        zhyy.setChecked(true);
                        MEDICAL_TYPE="01";
                    } else {
                        zkyy.setChecked(true);
                        MEDICAL_TYPE="02";
                    }
                }
                // SUPERVISION_INF_COMP is stored as a JSON string, so it is parsed again into an
                // array. Each item goes to a bucket by the first two characters of its CHECK_CODE:
                // for example "0400000001" gives "04" and goes to XDGL_List, and "07" goes to
                // YFJZ. An item whose prefix matches none of the seven is dropped.
                JSONArray cont_array = new JSONArray(object_cont.getString("SUPERVISION_INF_COMP"));
                for (int i = 0; i < cont_array.length(); i++) {
                    if ("01".equals(cont_array.getJSONObject(i).getString("CHECK_CODE").substring(0, 2))) {
                        ZZGL_List.put(cont_array.getJSONObject(i));
                    }
                    if ("07".equals(cont_array.getJSONObject(i).getString("CHECK_CODE").substring(0, 2))) {
                        YFJZ_List.put(cont_array.getJSONObject(i));
                    }
                    if ("02".equals(cont_array.getJSONObject(i).getString("CHECK_CODE").substring(0, 2))) {
                        YQBG_List.put(cont_array.getJSONObject(i));
                    }
                    if ("03".equals(cont_array.getJSONObject(i).getString("CHECK_CODE").substring(0, 2))) {
                        YQKZ_List.put(cont_array.getJSONObject(i));
                    }
                    if ("04".equals(cont_array.getJSONObject(i).getString("CHECK_CODE").substring(0, 2))) {
                        XDGL_List.put(cont_array.getJSONObject(i));
                    }
                    if ("05".equals(cont_array.getJSONObject(i).getString("CHECK_CODE").substring(0, 2))) {
                        YLFW_List.put(cont_array.getJSONObject(i));
                    }
                    if ("06".equals(cont_array.getJSONObject(i).getString("CHECK_CODE").substring(0, 2))) {
                        BYWSW_List.put(cont_array.getJSONObject(i));
                    }
                }
                // Wraps the bucket in the same {"KEY":[...]} shape the list screen returns, so the
                // click handlers and crb_sbnr read saved and newly entered answers alike.
                if (ZZGL_List.length() > 0) {
                    JSONObject object1 = new JSONObject();
                    object1.put("ZZGL", ZZGL_List);
                    zhxx = object1.toString();
                    textView01.setText("已完成");
                    textView01.setTextColor(getResources().getColor(R.color.green));
                    chk_zhxx.setChecked(true);
                }

                // Each remaining bucket is wrapped the same way under its own key; a section with
                // no saved items keeps a null string and its label unchanged.
                if (YFJZ_List.length() > 0) {
                    JSONObject object2 = new JSONObject();
                    object2.put("YFJZ", YFJZ_List);
                    yfjz = object2.toString();
                    textView02.setText("已完成");
                    textView02.setTextColor(getResources().getColor(R.color.green));
                    chk_yfjz.setChecked(true);
                }
                if (YQBG_List.length() > 0) {
                    JSONObject object3 = new JSONObject();
                    object3.put("YQBG", YQBG_List);
                    yqbg = object3.toString();
                    textView03.setText("已完成");
                    textView03.setTextColor(getResources().getColor(R.color.green));
                    chk_yqbg.setChecked(true);
                }
                if (YQKZ_List.length() > 0) {
                    JSONObject object4 = new JSONObject();
                    object4.put("YQKZ", YQKZ_List);
                    yqkz = object4.toString();
                    textView04.setText("已完成");
                    textView04.setTextColor(getResources().getColor(R.color.green));
                    chk_yqkz.setChecked(true);
                }
                if (XDGL_List.length() > 0) {
                    JSONObject object5 = new JSONObject();
                    object5.put("XDGL", XDGL_List);
                    xdgl = object5.toString();
                    textView05.setText("已完成");
                    textView05.setTextColor(getResources().getColor(R.color.green));
                    chk_xdgl.setChecked(true);
                }
                if (YLFW_List.length() > 0) {
                    JSONObject object6 = new JSONObject();
                    object6.put("YLFW", YLFW_List);
                    ylfw = object6.toString();
                    textView06.setText("已完成");
                    textView06.setTextColor(getResources().getColor(R.color.green));
                    // The YLFW section's checkbox is chk_fwcz.
                    chk_fwcz.setChecked(true);
                }

                if (BYWSW_List.length() > 0) {
                    JSONObject object7 = new JSONObject();
                    object7.put("BYWSW", BYWSW_List);
                    bywsw = object7.toString();
                    textView07.setText("已完成");
                    textView07.setTextColor(getResources().getColor(R.color.green));
                    chk_bywsw.setChecked(true);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Opens the list screen for the ZZGL items with request code 1, prefilling saved answers
        // when there are any.
        layout_zhxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(Gjjck_Activity_zhpj.this, Gjjck_Activity_zhpj_ListView.class);
                Bundle bundle = new Bundle();
                String[] cont = null, jdjcid = null, id = null;

                if (Utility.isNotNull(zhxx)) {
                    try {
                        // The saved string is parsed back into its array under the section key; a
                        // parse failure is only logged.
                        JSONObject object = new JSONObject(zhxx);
                        JSONArray array = new JSONArray(object.getString("ZZGL"));
                        // cont is sized by the number of saved items, while id and jdjcid are
                        // sized by the item count. Each saved item is written at the position of
                        // its code in the filtered code list, and the j < cont.length test keeps
                        // writes inside cont. Example: codes A, B, C and saved items in the order
                        // C, A, B give cont = [value of A, value of B, value of C].
                        cont = new String[array.length()];
                        String[] codes = arraylist_dwlb_coed_zzgl.toArray(new String[arraylist_dwlb_coed_zzgl.size()]);
                        id = new String[arraylist_dwlb_coed_zzgl.size()];
                        jdjcid = new String[arraylist_dwlb_coed_zzgl.size()];
                        for (int i = 0; i < array.length(); i++) {
                            for (int j = 0; j < codes.length; j++) {
                                if (j < cont.length && codes[j].equals(array.getJSONObject(i).getString("CHECK_CODE"))) {
                                    cont[j] = array.getJSONObject(i).getString("ALLOW_VALUE");
                                    id[j] = array.getJSONObject(i).getString("ID");
                                    jdjcid[j] = array.getJSONObject(i).getString("JDJCINFO_ID");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Labels, codes and types come from the filtered lists built by initUiList, which
                // must already have run.
                bundle.putStringArray("dwlb", arraylist_dwlb_zzgl.toArray(new String[arraylist_dwlb_zzgl.size()]));
                bundle.putStringArray("dwlb_coed", arraylist_dwlb_coed_zzgl.toArray(new String[arraylist_dwlb_coed_zzgl.size()]));
                bundle.putStringArray("dwlb_type", arraylist_dwlb_type_zzgl.toArray(new String[arraylist_dwlb_type_zzgl.size()]));
                // Values, ids and record ids are passed only when the saved count equals the item
                // count; otherwise the list screen gets the items with no prefilled answers.
                if (cont != null && cont.length == arraylist_dwlb_zzgl.size()) {
                    bundle.putStringArray("dwlb_cont", cont);
                    bundle.putStringArray("id", id);
                    bundle.putStringArray("jdjcid", jdjcid);
                }

                intent.putExtras(bundle);
                // PJLX names the section key for the list screen. Its result string is read back
                // from the "result" extra in onActivityResult case 1. Only ZZGL also passes its
                // raw saved string as "zzgl".
                intent.putExtra("PJLX", "ZZGL");
                intent.putExtra("zzgl", zhxx);
                startActivityForResult(intent, 1);

            }
        });
        // YFJZ uses the raw dwlb_ arrays from initUiList, since it has no filtered lists, and
        // request code 2; saved answers are aligned as for ZZGL.
        layout_yfzj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(Gjjck_Activity_zhpj.this, Gjjck_Activity_zhpj_ListView.class);
                Bundle bundle = new Bundle();
                String[] cont = null, jdjcid = null, id = null;

                if (Utility.isNotNull(yfjz)) {
                    try {
                        JSONObject object = new JSONObject(yfjz);
                        JSONArray array = new JSONArray(object.getString("YFJZ"));
                        cont = new String[array.length()];
                        // id and jdjcid are sized by the raw YFJZ code array.
                        id = new String[dwlb_code_yfjz.length];
                        jdjcid = new String[dwlb_code_yfjz.length];
                        for (int i = 0; i < array.length(); i++) {
                            for (int j = 0; j < dwlb_code_yfjz.length; j++) {
                                if (j < cont.length && dwlb_code_yfjz[j].equals(array.getJSONObject(i).getString("CHECK_CODE"))) {
                                    cont[j] = array.getJSONObject(i).getString("ALLOW_VALUE");
                                    id[j] = array.getJSONObject(i).getString("ID");
                                    jdjcid[j] = array.getJSONObject(i).getString("JDJCINFO_ID");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                bundle.putStringArray("dwlb", dwlb_yfjz);
                bundle.putStringArray("dwlb_coed", dwlb_code_yfjz);
                bundle.putStringArray("dwlb_type", dwlb_type_yfjz);
                // The saved count is compared with the length of the raw label array.
                if (cont != null && cont.length == dwlb_yfjz.length) {
                    bundle.putStringArray("dwlb_cont", cont);
                    bundle.putStringArray("id", id);
                    bundle.putStringArray("jdjcid", jdjcid);
                }
                intent.putExtras(bundle);
                intent.putExtra("PJLX", "YFJZ");
                startActivityForResult(intent, 2);
            }
        });
        //疫情报告
        layout_yqbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same alignment as ZZGL against the filtered YQBG codes, with request code 3.
                Intent intent = new Intent();
                intent.setClass(Gjjck_Activity_zhpj.this, Gjjck_Activity_zhpj_ListView.class);
                Bundle bundle = new Bundle();
                String[] cont = null, jdjcid = null, id = null;

                if (Utility.isNotNull(yqbg)) {
                    try {
                        JSONObject object = new JSONObject(yqbg);
                        JSONArray array = new JSONArray(object.getString("YQBG"));
                        cont = new String[array.length()];
                        String[] codes = arraylist_dwlb_code_yqbg.toArray(new String[arraylist_dwlb_code_yqbg.size()]);
                        id = new String[arraylist_dwlb_code_yqbg.size()];
                        jdjcid = new String[arraylist_dwlb_code_yqbg.size()];
                        for (int i = 0; i < array.length(); i++) {
                            for (int j = 0; j < codes.length; j++) {
                                if (j < cont.length && codes[j].equals(array.getJSONObject(i).getString("CHECK_CODE"))) {
                                    cont[j] = array.getJSONObject(i).getString("ALLOW_VALUE");
                                    id[j] = array.getJSONObject(i).getString("ID");
                                    jdjcid[j] = array.getJSONObject(i).getString("JDJCINFO_ID");
                                }
                            }
                            // The two branches below read the values for codes 0300000015 and 0300000016
                            // into locals, but those values are not placed in the intent.
                            if ("0300000015".equals(array.getJSONObject(i).getString("CHECK_CODE"))) {
                                String code_01 = array.getJSONObject(i).getString("CHECK_CODE");
                                String ret_01 = array.getJSONObject(i).getString("ALLOW_VALUE");
                                String id01 = array.getJSONObject(i).getString("ID");
                                String jdjcid01 = array.getJSONObject(i).getString("JDJCINFO_ID");


                            } else if ("0300000016".equals(array.getJSONObject(i).getString("CHECK_CODE"))) {
                                String code_01 = array.getJSONObject(i).getString("CHECK_CODE");
                                String ret_01 = array.getJSONObject(i).getString("ALLOW_VALUE");
                                String id01 = array.getJSONObject(i).getString("ID");
                                String jdjcid01 = array.getJSONObject(i).getString("JDJCINFO_ID");

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                bundle.putStringArray("dwlb", arraylist_dwlb_yqbg.toArray(new String[arraylist_dwlb_yqbg.size()]));
                bundle.putStringArray("dwlb_coed", arraylist_dwlb_code_yqbg.toArray(new String[arraylist_dwlb_code_yqbg.size()]));
                bundle.putStringArray("dwlb_type", arraylist_dwlb_type_yqbg.toArray(new String[arraylist_dwlb_type_yqbg.size()]));
                if (cont != null && cont.length == arraylist_dwlb_yqbg.size()) {
                    bundle.putStringArray("dwlb_cont", cont);
                    bundle.putStringArray("id", id);
                    bundle.putStringArray("jdjcid", jdjcid);
                }
                intent.putExtras(bundle);
                intent.putExtra("PJLX", "YQBG");
                startActivityForResult(intent, 3);
            }
        });

        //疫情控制
        layout_yqkz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same alignment as ZZGL against the filtered YQKZ codes. id and jdjcid are sized
                // from the label list, which initUiList keeps the same length as the code list.
                Intent intent = new Intent();
                intent.setClass(Gjjck_Activity_zhpj.this, Gjjck_Activity_zhpj_ListView.class);
                Bundle bundle = new Bundle();
                String[] cont = null, jdjcid = null, id = null;
                if (Utility.isNotNull(yqkz)) {
                    try {
                        JSONObject object = new JSONObject(yqkz);
                        JSONArray array = new JSONArray(object.getString("YQKZ"));
                        cont = new String[array.length()];
                        String[] codes = arraylist_dwlb_code_yqkz.toArray(new String[arraylist_dwlb_code_yqkz.size()]);
                        id = new String[arraylist_dwlb_yqkz.size()];
                        jdjcid = new String[arraylist_dwlb_yqkz.size()];
                        for (int i = 0; i < array.length(); i++) {
                            for (int j = 0; j < codes.length; j++) {
                                if (j < cont.length && codes[j].equals(array.getJSONObject(i).getString("CHECK_CODE"))) {
                                    cont[j] = array.getJSONObject(i).getString("ALLOW_VALUE");
                                    id[j] = array.getJSONObject(i).getString("ID");
                                    jdjcid[j] = array.getJSONObject(i).getString("JDJCINFO_ID");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                bundle.putStringArray("dwlb", arraylist_dwlb_yqkz.toArray(new String[arraylist_dwlb_yqkz.size()]));
                bundle.putStringArray("dwlb_coed", arraylist_dwlb_code_yqkz.toArray(new String[arraylist_dwlb_code_yqkz.size()]));
                bundle.putStringArray("dwlb_type", arraylist_dwlb_type_yqkz.toArray(new String[arraylist_dwlb_type_yqkz.size()]));
                if (cont != null && cont.length == arraylist_dwlb_yqkz.size()) {
                    bundle.putStringArray("dwlb_cont", cont);
                    bundle.putStringArray("id", id);
                    bundle.putStringArray("jdjcid", jdjcid);
                }
                intent.putExtras(bundle);
                intent.putExtra("PJLX", "YQKZ");
                // SUPERV_SPECCODE is passed on to the list screen for this section; request code 4
                // brings the YQKZ answers back to onActivityResult.
                intent.putExtra("SUPERV_SPECCODE", SUPERV_SPECCODE);
                startActivityForResult(intent, 4);
            }
        });
        //消毒隔离
        layout_xdgl.setOnClickListener(new View.OnClickListener() {
            // Three ways to open XDGL, all with request code 5: a two-department dialog for some
            // medical units, a single list from fixed arrays for other medical units, and a
            // separate list for DWLB_CGXJG units. When both DWLB_ fields are empty the tap starts
            // nothing.
            @Override
            public void onClick(View view) {
                if (Utility.isNotNull(DWLB_YLJG)) {
                    // Unlike onCreate's required-section test, level "01" is not part of this
                    // condition, so "01" units take the single-list path below.
                    if (("02".equals(YLJB) || "03".equals(YLJB)) && ("0601".equals(DWLB_YLJG) || "0602".equals(DWLB_YLJG))) {
                        if (Utility.isNotNull(xdgl)) {
                            try {
                                JSONObject object = new JSONObject(xdgl);
                                JSONArray array = new JSONArray(object.getString("XDGL"));
                                // initString replaces all the XDGL working arrays with fresh empty
                                // ones, so answers parsed on an earlier tap do not linger. It runs
                                // only when saved XDGL answers exist; the arrays are null until
                                // the first time it runs.
                                initString();
                                for (int i = 0; i < array.length(); i++) {
                                    // Items whose code starts with "040000" belong to the general
                                    // part; each is stored at the index of its exact code in
                                    // crb_xdgl_zg_code, and break stops at the first match.
                                    if ("040000".equals(array.getJSONObject(i).getString("CHECK_CODE").substring(0, 6))) {
                                        for (int j = 0; j < getResources().getStringArray(R.array.crb_xdgl_zg_code).length; j++) {
                                            if (array.getJSONObject(i).getString("CHECK_CODE").equals(getResources().getStringArray(R.array.crb_xdgl_zg_code)[j])) {
                                                // Index j is valid in cont, id and jdjcid because
                                                // initString sized all three to crb_xdgl_zg_code.
                                                cont[j] = array.getJSONObject(i).getString("ALLOW_VALUE");
                                                id[j] = array.getJSONObject(i).getString("ID");
                                                jdjcid[j] = array.getJSONObject(i).getString("JDJCINFO_ID");
                                                break;
                                            }
                                        }
                                    }
                                    // Each department prefix sets its flag and stores the item at
                                    // the index of its exact code in that department's code array.
                                    // The prefix-to-flag mapping is not in numeric order: "040101"
                                    // to "040105" set flags 0 to 4, "040110" sets 5, "040111" sets
                                    // 6, and "040106" to "040109" set 7 to 10. Example:
                                    // "0401100002" gives prefix "040110", sets flags[5] and fills
                                    // cont06, id06 and jdjcid06 at its matching index.
                                    if ("040101".equals(array.getJSONObject(i).getString("CHECK_CODE").substring(0, 6))) {
                                        flags[0] = true;
                                        for (int j = 0; j < getResources().getStringArray(R.array.crb_xdgl_01_code).length; j++) {
                                            if (array.getJSONObject(i).getString("CHECK_CODE").equals(getResources().getStringArray(R.array.crb_xdgl_01_code)[j])) {
                                                cont01[j] = array.getJSONObject(i).getString("ALLOW_VALUE");
                                                id01[j] = array.getJSONObject(i).getString("ID");
                                                jdjcid01[j] = array.getJSONObject(i).getString("JDJCINFO_ID");
                                                break;
                                            }
                                        }
                                    } else if ("040102".equals(array.getJSONObject(i).getString("CHECK_CODE").substring(0, 6))) {
                                        flags[1] = true;
                                        for (int j = 0; j < getResources().getStringArray(R.array.crb_xdgl_02_code).length; j++) {
                                            if (array.getJSONObject(i).getString("CHECK_CODE").equals(getResources().getStringArray(R.array.crb_xdgl_02_code)[j])) {
                                                cont02[j] = array.getJSONObject(i).getString("ALLOW_VALUE");
                                                id02[j] = array.getJSONObject(i).getString("ID");
                                                jdjcid02[j] = array.getJSONObject(i).getString("JDJCINFO_ID");
                                                break;
                                            }
                                        }
                                    } else if ("040103".equals(array.getJSONObject(i).getString("CHECK_CODE").substring(0, 6))) {
                                        flags[2] = true;
                                        for (int j = 0; j < getResources().getStringArray(R.array.crb_xdgl_03_code).length; j++) {
                                            if (array.getJSONObject(i).getString("CHECK_CODE").equals(getResources().getStringArray(R.array.crb_xdgl_03_code)[j])) {
                                                cont03[j] = array.getJSONObject(i).getString("ALLOW_VALUE");
                                                id03[j] = array.getJSONObject(i).getString("ID");
                                                jdjcid03[j] = array.getJSONObject(i).getString("JDJCINFO_ID");
                                                break;
                                            }
                                        }
                                    } else if ("040104".equals(array.getJSONObject(i).getString("CHECK_CODE").substring(0, 6))) {
                                        flags[3] = true;
                                        for (int j = 0; j < getResources().getStringArray(R.array.crb_xdgl_04_code).length; j++) {
                                            if (array.getJSONObject(i).getString("CHECK_CODE").equals(getResources().getStringArray(R.array.crb_xdgl_04_code)[j])) {
                                                cont04[j] = array.getJSONObject(i).getString("ALLOW_VALUE");
                                                id04[j] = array.getJSONObject(i).getString("ID");
                                                jdjcid04[j] = array.getJSONObject(i).getString("JDJCINFO_ID");
                                                break;
                                            }
                                        }
                                    } else if ("040105".equals(array.getJSONObject(i).getString("CHECK_CODE").substring(0, 6))) {
                                        flags[4] = true;
                                        for (int j = 0; j < getResources().getStringArray(R.array.crb_xdgl_05_code).length; j++) {
                                            if (array.getJSONObject(i).getString("CHECK_CODE").equals(getResources().getStringArray(R.array.crb_xdgl_05_code)[j])) {
                                                cont05[j] = array.getJSONObject(i).getString("ALLOW_VALUE");
                                                id05[j] = array.getJSONObject(i).getString("ID");
                                                jdjcid05[j] = array.getJSONObject(i).getString("JDJCINFO_ID");
                                                break;
                                            }
                                        }
                                    } else if ("040110".equals(array.getJSONObject(i).getString("CHECK_CODE").substring(0, 6))) {
                                        flags[5] = true;
                                        for (int j = 0; j < getResources().getStringArray(R.array.crb_xdgl_06_code).length; j++) {
                                            if (array.getJSONObject(i).getString("CHECK_CODE").equals(getResources().getStringArray(R.array.crb_xdgl_06_code)[j])) {
                                                cont06[j] = array.getJSONObject(i).getString("ALLOW_VALUE");
                                                id06[j] = array.getJSONObject(i).getString("ID");
                                                jdjcid06[j] = array.getJSONObject(i).getString("JDJCINFO_ID");
                                                break;
                                            }
                                        }
                                    } else if ("040111".equals(array.getJSONObject(i).getString("CHECK_CODE").substring(0, 6))) {
                                        flags[6] = true;
                                        for (int j = 0; j < getResources().getStringArray(R.array.crb_xdgl_07_code).length; j++) {
                                            if (array.getJSONObject(i).getString("CHECK_CODE").equals(getResources().getStringArray(R.array.crb_xdgl_07_code)[j])) {
                                                cont07[j] = array.getJSONObject(i).getString("ALLOW_VALUE");
                                                id07[j] = array.getJSONObject(i).getString("ID");
                                                jdjcid07[j] = array.getJSONObject(i).getString("JDJCINFO_ID");
                                                break;
                                            }
                                        }
                                    } else if ("040106".equals(array.getJSONObject(i).getString("CHECK_CODE").substring(0, 6))) {
                                        flags[7] = true;
                                        for (int j = 0; j < getResources().getStringArray(R.array.crb_xdgl_08_code).length; j++) {
                                            if (array.getJSONObject(i).getString("CHECK_CODE").equals(getResources().getStringArray(R.array.crb_xdgl_08_code)[j])) {
                                                cont08[j] = array.getJSONObject(i).getString("ALLOW_VALUE");
                                                id08[j] = array.getJSONObject(i).getString("ID");
                                                jdjcid08[j] = array.getJSONObject(i).getString("JDJCINFO_ID");
                                                break;
                                            }
                                        }
                                    } else if ("040107".equals(array.getJSONObject(i).getString("CHECK_CODE").substring(0, 6))) {
                                        flags[8] = true;
                                        for (int j = 0; j < getResources().getStringArray(R.array.crb_xdgl_09_code).length; j++) {
                                            if (array.getJSONObject(i).getString("CHECK_CODE").equals(getResources().getStringArray(R.array.crb_xdgl_09_code)[j])) {
                                                cont09[j] = array.getJSONObject(i).getString("ALLOW_VALUE");
                                                id09[j] = array.getJSONObject(i).getString("ID");
                                                jdjcid09[j] = array.getJSONObject(i).getString("JDJCINFO_ID");
                                                break;
                                            }
                                        }
                                    } else if ("040108".equals(array.getJSONObject(i).getString("CHECK_CODE").substring(0, 6))) {
                                        flags[9] = true;
                                        for (int j = 0; j < getResources().getStringArray(R.array.crb_xdgl_10_code).length; j++) {
                                            if (array.getJSONObject(i).getString("CHECK_CODE").equals(getResources().getStringArray(R.array.crb_xdgl_10_code)[j])) {
                                                cont10[j] = array.getJSONObject(i).getString("ALLOW_VALUE");
                                                id10[j] = array.getJSONObject(i).getString("ID");
                                                jdjcid10[j] = array.getJSONObject(i).getString("JDJCINFO_ID");
                                                break;
                                            }
                                        }
                                    } else if ("040109".equals(array.getJSONObject(i).getString("CHECK_CODE").substring(0, 6))) {
                                        flags[10] = true;
                                        for (int j = 0; j < getResources().getStringArray(R.array.crb_xdgl_11_code).length; j++) {
                                            if (array.getJSONObject(i).getString("CHECK_CODE").equals(getResources().getStringArray(R.array.crb_xdgl_11_code)[j])) {
                                                cont11[j] = array.getJSONObject(i).getString("ALLOW_VALUE");
                                                id11[j] = array.getJSONObject(i).getString("ID");
                                                jdjcid11[j] = array.getJSONObject(i).getString("JDJCINFO_ID");
                                                break;
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The dialog lists R.array.crb_xdgl with flags as the initial ticks, so
                        // departments with saved answers appear ticked. Its title asks for two
                        // departments, matching max below.
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Gjjck_Activity_zhpj.this);
                        alertDialog.setIcon(R.drawable.logo_tbxx);
                        alertDialog.setTitle("随机抽查下列重点科室中的2个科室，检查消毒隔离制度执行情况");
                        // Ticking only updates flags; the selection is validated when the positive
                        // button is pressed.
                        alertDialog.setMultiChoiceItems(R.array.crb_xdgl, flags, new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                // The flag follows the checkbox, so unticking an item clears it.
                                // A department that has
                                // saved XDGL data also starts ticked, because its flag is set
                                // during parsing.
                                flags[which] = isChecked;
                            }
                        });
                        // The positive button validates the selection and, when it is valid,
                        // assembles the combined item arrays and opens the list screen.
                        alertDialog.setPositiveButton(" 确 定 ", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //通过 mShowing 控制点击按钮后弹窗是否关闭
                                try {
                                    // Dialog.dismiss returns early while the private mShowing
                                    // field is false, and the positive button dismisses the dialog
                                    // after this callback returns. Clearing it here keeps the
                                    // dialog open, and it is set back to true only for a valid
                                    // choice. The field is looked up on the superclass of the
                                    // dialog's class, so this depends on that class layout.
                                    Field field = Objects.requireNonNull(dialog.getClass().getSuperclass()).getDeclaredField("mShowing");
                                    field.setAccessible(true);
                                    field.set(dialog, false);
                                    // Exactly two departments must be ticked: with three ticked,
                                    // count is 3, the toast appears and the dialog stays open for
                                    // another try.
                                    int max = 2;
                                    int count = 0;
                                    for (boolean f : flags) {
                                        if (f)
                                            count++;
                                    }
                                    if (count == max) {
                                        //选择有效
                                        field.set(dialog, true);
                                    } else {
                                        // Returning here skips building the list screen; the
                                        // dialog is still open because mShowing stays false.
                                        Toast.makeText(Gjjck_Activity_zhpj.this, getResources().getString(R.string.crb_error), Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    // Six parallel lists: entry 0 is the general part and the
                                    // ticked departments follow in flag order.
                                    List<String[]> dwlb_xdgl_List = new ArrayList<String[]>();
                                    List<String[]> dwlb_code_xdgl_List = new ArrayList<String[]>();
                                    List<String[]> dwlb_type_xdgl_List = new ArrayList<String[]>();
                                    List<String[]> xdgl_cont_List = new ArrayList<String[]>();
                                    List<String[]> xdgl_id_List = new ArrayList<String[]>();
                                    List<String[]> xdgl_jdjcid_List = new ArrayList<String[]>();
                                    //增加默认
                                    dwlb_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_zg));
                                    dwlb_code_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_zg_code));
                                    dwlb_type_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_zg_type));
                                    // The working arrays are non-null only after initString has
                                    // run on saved data; with no saved XDGL answers the value
                                    // lists stay empty.
                                    if (cont != null) {
                                        xdgl_cont_List.add(cont);
                                        xdgl_id_List.add(id);
                                        xdgl_jdjcid_List.add(jdjcid);
                                    }
                                    if (flags[0]) {
                                        dwlb_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_01));
                                        dwlb_code_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_01_code));
                                        dwlb_type_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_01_type));
                                        // Each ticked department appends its label, code and type
                                        // arrays; its value arrays follow only when initString has
                                        // created them.
                                        if (cont01 != null) {
                                            xdgl_cont_List.add(cont01);
                                            xdgl_id_List.add(id01);
                                            xdgl_jdjcid_List.add(jdjcid01);
                                        }
                                    }
                                    if (flags[1]) {
                                        dwlb_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_02));
                                        dwlb_code_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_02_code));
                                        dwlb_type_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_02_type));
                                        if (cont02 != null) {
                                            xdgl_cont_List.add(cont02);
                                            xdgl_id_List.add(id02);
                                            xdgl_jdjcid_List.add(jdjcid02);
                                        }
                                    }
                                    if (flags[2]) {
                                        dwlb_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_03));
                                        dwlb_code_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_03_code));
                                        dwlb_type_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_03_type));
                                        if (cont03 != null) {
                                            xdgl_cont_List.add(cont03);
                                            xdgl_id_List.add(id03);
                                            xdgl_jdjcid_List.add(jdjcid03);
                                        }
                                    }
                                    if (flags[3]) {
                                        dwlb_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_04));
                                        dwlb_code_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_04_code));
                                        dwlb_type_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_04_type));
                                        if (cont04 != null) {
                                            xdgl_cont_List.add(cont04);
                                            xdgl_id_List.add(id04);
                                            xdgl_jdjcid_List.add(jdjcid04);
                                        }
                                    }
                                    if (flags[4]) {
                                        dwlb_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_05));
                                        dwlb_code_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_05_code));
                                        dwlb_type_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_05_type));
                                        if (cont05 != null) {
                                            xdgl_cont_List.add(cont05);
                                            xdgl_id_List.add(id05);
                                            xdgl_jdjcid_List.add(jdjcid05);
                                        }
                                    }
                                    if (flags[5]) {
                                        dwlb_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_06));
                                        dwlb_code_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_06_code));
                                        dwlb_type_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_06_type));
                                        if (cont06 != null) {
                                            xdgl_cont_List.add(cont06);
                                            xdgl_id_List.add(id06);
                                            xdgl_jdjcid_List.add(jdjcid06);
                                        }
                                    }
                                    if (flags[6]) {
                                        dwlb_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_07));
                                        dwlb_code_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_07_code));
                                        dwlb_type_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_07_type));
                                        if (cont07 != null) {
                                            xdgl_cont_List.add(cont07);
                                            xdgl_id_List.add(id07);
                                            xdgl_jdjcid_List.add(jdjcid07);
                                        }
                                    }
                                    if (flags[7]) {
                                        dwlb_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_08));
                                        dwlb_code_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_08_code));
                                        dwlb_type_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_08_type));
                                        if (cont08 != null) {
                                            xdgl_cont_List.add(cont08);
                                            xdgl_id_List.add(id08);
                                            xdgl_jdjcid_List.add(jdjcid08);
                                        }
                                    }
                                    if (flags[8]) {
                                        dwlb_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_09));
                                        dwlb_code_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_09_code));
                                        dwlb_type_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_09_type));
                                        if (cont09 != null) {
                                            xdgl_cont_List.add(cont09);
                                            xdgl_id_List.add(id09);
                                            xdgl_jdjcid_List.add(jdjcid09);
                                        }
                                    }
                                    if (flags[9]) {
                                        dwlb_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_10));
                                        dwlb_code_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_10_code));
                                        dwlb_type_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_10_type));
                                        if (cont10 != null) {
                                            xdgl_cont_List.add(cont10);
                                            xdgl_id_List.add(id10);
                                            xdgl_jdjcid_List.add(jdjcid10);
                                        }
                                    }
                                    if (flags[10]) {
                                        dwlb_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_11));
                                        dwlb_code_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_11_code));
                                        dwlb_type_xdgl_List.add(getResources().getStringArray(R.array.crb_xdgl_11_type));
                                        if (cont11 != null) {
                                            xdgl_cont_List.add(cont11);
                                            xdgl_id_List.add(id11);
                                            xdgl_jdjcid_List.add(jdjcid11);
                                        }
                                    }
                                    // With exactly two flags set, each label, code and type list
                                    // has three entries: the general part and the two departments
                                    // in flag order, for example flags[1] and flags[5] give [zg,
                                    // 02, 06]. The three arrays go to Utility.concat and the
                                    // result is kept in the section's dwlb_ fields.
                                    dwlb_xdgl = Utility.concat(dwlb_xdgl_List.get(0), dwlb_xdgl_List.get(1), dwlb_xdgl_List.get(2));
                                    dwlb_code_xdgl = Utility.concat(dwlb_code_xdgl_List.get(0), dwlb_code_xdgl_List.get(1), dwlb_code_xdgl_List.get(2));
                                    dwlb_type_xdgl = Utility.concat(dwlb_type_xdgl_List.get(0), dwlb_type_xdgl_List.get(1), dwlb_type_xdgl_List.get(2));
                                    String[] conts = null, ids = null, jdjcids = null;
                                    // The value lists are read the same way, so they need three
                                    // entries as well, which holds when initString ran and both
                                    // ticked departments added their arrays.
                                    if (xdgl_cont_List.size() > 0) {
                                        conts = Utility.concat(xdgl_cont_List.get(0), xdgl_cont_List.get(1), xdgl_cont_List.get(2));
                                        ids = Utility.concat(xdgl_id_List.get(0), xdgl_id_List.get(1), xdgl_id_List.get(2));
                                        jdjcids = Utility.concat(xdgl_jdjcid_List.get(0), xdgl_jdjcid_List.get(1), xdgl_jdjcid_List.get(2));
                                    }

                                    Intent intent = new Intent();
                                    intent.setClass(Gjjck_Activity_zhpj.this, Gjjck_Activity_zhpj_ListView.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putStringArray("dwlb", dwlb_xdgl);
                                    bundle.putStringArray("dwlb_coed", dwlb_code_xdgl);
                                    bundle.putStringArray("dwlb_type", dwlb_type_xdgl);
                                    // Answers are passed only when the joined value array has one
                                    // entry per item.
                                    if (conts != null && conts.length == dwlb_xdgl.length) {
                                        bundle.putStringArray("dwlb_cont", conts);
                                        bundle.putStringArray("id", ids);
                                        bundle.putStringArray("jdjcid", jdjcids);
                                    }

                                    intent.putExtras(bundle);
                                    intent.putExtra("PJLX", "XDGL");
                                    startActivityForResult(intent, 5);

                                } catch (NoSuchFieldException e) {
                                    e.printStackTrace();
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                        alertDialog.create().show();

                    }else{
                        // Single-list path: level "01" with "0601" uses the _yj arrays; every
                        // other case here, such as "01" with "0602" or level "04", uses the
                        // standard arrays.
                        if ("01".equals(YLJB) && "0601".equals(DWLB_YLJG)) {
                            dwlb_xdgl = getResources().getStringArray(R.array.ssjjck_crb_zhpj_xdgl_yj);
                            dwlb_code_xdgl = getResources().getStringArray(R.array.ssjjck_crb_zhpj_xdgl_code_yj);
                            dwlb_type_xdgl = getResources().getStringArray(R.array.ssjjck_crb_zhpj_xdgl_type_yj);
                        } else {
                            dwlb_xdgl = getResources().getStringArray(R.array.ssjjck_crb_zhpj_xdgl);
                            dwlb_code_xdgl = getResources().getStringArray(R.array.ssjjck_crb_zhpj_xdgl_code);
                            dwlb_type_xdgl = getResources().getStringArray(R.array.ssjjck_crb_zhpj_xdgl_type);
                        }
                        Intent intent = new Intent();
                        intent.setClass(Gjjck_Activity_zhpj.this, Gjjck_Activity_zhpj_ListView.class);

                        Bundle bundle = new Bundle();
                        // These locals shadow the working-array fields, so this path leaves the
                        // dialog flow's arrays untouched; saved answers are aligned as for ZZGL.
                        String[] cont = null, id = null, jdjcid = null;
                        if (Utility.isNotNull(xdgl)) {
                            try {
                                JSONObject object = new JSONObject(xdgl);
                                JSONArray array = new JSONArray(object.getString("XDGL"));
                                cont = new String[array.length()];
                                id = new String[dwlb_code_xdgl.length];
                                jdjcid = new String[dwlb_code_xdgl.length];
                                for (int i = 0; i < array.length(); i++) {
                                    for (int j = 0; j < dwlb_code_xdgl.length; j++) {
                                        if (j < cont.length && dwlb_code_xdgl[j].equals(array.getJSONObject(i).getString("CHECK_CODE"))) {
                                            cont[j] = array.getJSONObject(i).getString("ALLOW_VALUE");
                                            id[j] = array.getJSONObject(i).getString("ID");
                                            jdjcid[j] = array.getJSONObject(i).getString("JDJCINFO_ID");
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        bundle.putStringArray("dwlb", dwlb_xdgl);
                        bundle.putStringArray("dwlb_coed", dwlb_code_xdgl);
                        bundle.putStringArray("dwlb_type", dwlb_type_xdgl);
                        // Saved answers are passed only when their count equals the number of
                        // items chosen above.
                        if (cont != null && cont.length == dwlb_xdgl.length) {
                            bundle.putStringArray("dwlb_cont", cont);
                            bundle.putStringArray("id", id);
                            bundle.putStringArray("jdjcid", jdjcid);
                        }

                        intent.putExtras(bundle);
                        intent.putExtra("PJLX", "XDGL");
                        startActivityForResult(intent, 5);

                    }

                }
                // Checked on its own, not as an else of the DWLB_YLJG block, and uses the arrays
                // for DWLB_CGXJG units.
                if (Utility.isNotNull(DWLB_CGXJG)) {
                    dwlb_xdgl = getResources().getStringArray(R.array.ssjjck_crb_zhpj_xdgl_gxzx);
                    dwlb_code_xdgl = getResources().getStringArray(R.array.ssjjck_crb_zhpj_xdgl_gxzx_code);
                    dwlb_type_xdgl = getResources().getStringArray(R.array.ssjjck_crb_zhpj_xdgl_gxzx_type);

                    String[] cont = null, id = null, jdjcid = null;
                    if (Utility.isNotNull(xdgl)) {
                        try {
                            JSONObject object = new JSONObject(xdgl);
                            JSONArray array = new JSONArray(object.getString("XDGL"));
                            // Same alignment as ZZGL against the DWLB_CGXJG arrays.
                            cont = new String[array.length()];
                            id = new String[dwlb_code_xdgl.length];
                            jdjcid = new String[dwlb_code_xdgl.length];

                            for (int i = 0; i < array.length(); i++) {
                                for (int j = 0; j < dwlb_code_xdgl.length; j++) {
                                    if (j < cont.length && dwlb_code_xdgl[j].equals(array.getJSONObject(i).getString("CHECK_CODE"))) {
                                        cont[j] = array.getJSONObject(i).getString("ALLOW_VALUE");
                                        id[j] = array.getJSONObject(i).getString("ID");
                                        jdjcid[j] = array.getJSONObject(i).getString("JDJCINFO_ID");
                                    }
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                    Intent intent = new Intent();
                    intent.setClass(Gjjck_Activity_zhpj.this, Gjjck_Activity_zhpj_ListView.class);

                    Bundle bundle = new Bundle();
                    bundle.putStringArray("dwlb", dwlb_xdgl);
                    bundle.putStringArray("dwlb_coed", dwlb_code_xdgl);
                    bundle.putStringArray("dwlb_type", dwlb_type_xdgl);
                    if (cont != null && cont.length == dwlb_xdgl.length) {
                        bundle.putStringArray("dwlb_cont", cont);
                        bundle.putStringArray("id", id);
                        bundle.putStringArray("jdjcid", jdjcid);
                    }
                    intent.putExtras(bundle);
                    intent.putExtra("PJLX", "XDGL");
                    startActivityForResult(intent, 5);
                }
            }

        });

        //医疗
        layout_ylfw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(Gjjck_Activity_zhpj.this, Gjjck_Activity_zhpj_ListView.class);

                Bundle bundle = new Bundle();

                // The single-item extras start as empty strings, so the list screen receives them
                // even when nothing is saved.
                String ylfw_code = "", ylfw_value = "", ylfw_id = "", ylfw_jdjcid = "";
                String[] cont = null, id = null, jdjcid = null;
                if (Utility.isNotNull(ylfw)) {
                    try {
                        JSONObject object = new JSONObject(ylfw);
                        JSONArray array = new JSONArray(object.getString("YLFW"));
                        cont = new String[array.length()];
                        String[] codes = arraylist_dwlb_code_ylfw.toArray(new String[arraylist_dwlb_code_ylfw.size()]);
                        id = new String[arraylist_dwlb_code_ylfw.size()];
                        jdjcid = new String[arraylist_dwlb_code_ylfw.size()];
                        for (int i = 0; i < array.length(); i++) {
                            for (int j = 0; j < codes.length; j++) {
                                if (j < cont.length && codes[j].equals(array.getJSONObject(i).getString("CHECK_CODE"))) {
                                    cont[j] = array.getJSONObject(i).getString("ALLOW_VALUE");
                                    id[j] = array.getJSONObject(i).getString("ID");
                                    jdjcid[j] = array.getJSONObject(i).getString("JDJCINFO_ID");
                                }
                            }
                            //0500000011、0500000012 单独传递
                            if ("0500000011".equals(array.getJSONObject(i).getString("CHECK_CODE"))) {
                                ylfw_code = array.getJSONObject(i).getString("CHECK_CODE");
                                ylfw_value = array.getJSONObject(i).getString("ALLOW_VALUE");
                                ylfw_id = array.getJSONObject(i).getString("ID");
                                ylfw_jdjcid = array.getJSONObject(i).getString("JDJCINFO_ID");
                            } else if ("0500000012".equals(array.getJSONObject(i).getString("CHECK_CODE"))) {
                                ylfw_code = array.getJSONObject(i).getString("CHECK_CODE");
                                ylfw_value = array.getJSONObject(i).getString("ALLOW_VALUE");
                                ylfw_id = array.getJSONObject(i).getString("ID");
                                ylfw_jdjcid = array.getJSONObject(i).getString("JDJCINFO_ID");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                bundle.putStringArray("dwlb", arraylist_dwlb_ylfw.toArray(new String[arraylist_dwlb_ylfw.size()]));
                bundle.putStringArray("dwlb_coed", arraylist_dwlb_code_ylfw.toArray(new String[arraylist_dwlb_code_ylfw.size()]));
                bundle.putStringArray("dwlb_type", arraylist_dwlb_type_ylfw.toArray(new String[arraylist_dwlb_type_ylfw.size()]));
                if (cont != null && cont.length == arraylist_dwlb_ylfw.size()) {
                    bundle.putStringArray("dwlb_cont", cont);
                    bundle.putStringArray("id", id);
                    bundle.putStringArray("jdjcid", jdjcid);
                }

                intent.putExtras(bundle);
                // The separate YLFW item travels as four plain extras next to the bundle.
                intent.putExtra("ylfw_code", ylfw_code);
                intent.putExtra("ylfw_value", ylfw_value);
                intent.putExtra("ylfw_id", ylfw_id);
                intent.putExtra("ylfw_jdjcid", ylfw_jdjcid);
                intent.putExtra("PJLX", "YLFW");
                startActivityForResult(intent, 6);

            }
        });
        //病原微生物
        layout_bywsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(Gjjck_Activity_zhpj.this, Gjjck_Activity_zhpj_ListView.class);
                Bundle bundle = new Bundle();
                String[] cont = null, id = null, jdjcid = null;

                if (Utility.isNotNull(bywsw)) {
                    try {
                        JSONObject object = new JSONObject(bywsw);
                        JSONArray array = new JSONArray(object.getString("BYWSW"));
                        cont = new String[array.length()];
                        id = new String[dwlb_code_bywsw.length];
                        jdjcid = new String[dwlb_code_bywsw.length];
                        for (int i = 0; i < array.length(); i++) {
                            for (int j = 0; j < dwlb_code_bywsw.length; j++) {
                                if (j < cont.length && dwlb_code_bywsw[j].equals(array.getJSONObject(i).getString("CHECK_CODE"))) {
                                    cont[j] = array.getJSONObject(i).getString("ALLOW_VALUE");
                                    id[j] = array.getJSONObject(i).getString("ID");
                                    jdjcid[j] = array.getJSONObject(i).getString("JDJCINFO_ID");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                bundle.putStringArray("dwlb", dwlb_bywsw);
                bundle.putStringArray("dwlb_coed", dwlb_code_bywsw);
                bundle.putStringArray("dwlb_type", dwlb_type_bywsw);
                // The saved count is compared with the raw BYWSW label array.
                if (cont != null && cont.length == dwlb_bywsw.length) {
                    bundle.putStringArray("dwlb_cont", cont);
                    bundle.putStringArray("id", id);
                    bundle.putStringArray("jdjcid", jdjcid);
                }
                intent.putExtras(bundle);
                intent.putExtra("PJLX", "BYWSW");
                startActivityForResult(intent, 7);
            }
        });

        // Adds the general-details form to its container; the submit handler reads it, so it must
        // be attached before a submit can go through.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        jdcjFragment = new Gjjck_Fragment_yeqk();
        fragmentTransaction.add(R.id.jdjc_1T08Fragment3, jdcjFragment);
        fragmentTransaction.commit();
        //提交
        btn_submit.setOnClickListener(new View.OnClickListener() {
            // Submit: crb_sbnr returns true when something required is missing, and its messages
            // are shown instead of sending.
            @Override
            public void onClick(View view) {
                try {
                    boolean result = crb_sbnr();
                    if (result) {
                        // sb holds one message per missing part, in section order.
                        Toast.makeText(Gjjck_Activity_zhpj.this, sb.toString(), Toast.LENGTH_LONG

                        ).show();
                    } else {
                        // The form's JSON is checked in order for date, operation status and
                        // correction, stopping at the first empty one. The date uses getString, so
                        // a missing key throws and is caught below, while optString treats a
                        // missing key as empty.
                        String jdxx = jdcjFragment.retrieveForm();
                        JSONObject object = new JSONObject(jdxx);
                        if ("".equals(object.getString("SUPERVISION_DATE"))) {
                            Toast.makeText(Gjjck_Activity_zhpj.this, R.string.zhpj_yanzhen_jdrq, Toast.LENGTH_LONG).show();
                            return;
                        } else if ("".equals(object.optString("OPERATION_STATUS"))) {
                            Toast.makeText(Gjjck_Activity_zhpj.this, R.string.zhpj_yanzhen_yezt, Toast.LENGTH_LONG).show();
                            return;
                        } else if ("".equals(object.optString("CORRECTION"))) {
                            Toast.makeText(Gjjck_Activity_zhpj.this, R.string.zhpj_yanzhen_jdzg, Toast.LENGTH_LONG).show();
                            return;
                        }
                        //拼接json
                        JSONObject object2 = new JSONObject();
                        // MEDICAL_TYPE is added only when set, so units without the radio group
                        // send no such key.
                        if(Utility.isNotNull(MEDICAL_TYPE)) {
                            object2.put("MEDICAL_TYPE", MEDICAL_TYPE);
                        }
                        // SUPERVISION_CONT_List was rebuilt by the crb_sbnr call above, so it
                        // holds the answers of the checked sections only.
                        object2.put("SUPERVISION_INF_COMP", SUPERVISION_CONT_List);
                        // Merges two JSON objects as text by dropping the outer braces of each and
                        // joining the insides with a comma. Example: {"A":1} and {"B":[2]} give
                        // {"A":1,"B":[2]}. Both strings must be JSON object text.
                        String result_temp="{"+jdxx.substring(1,jdxx.length()-1)+","+object2.toString().substring(1,object2.toString().length()-1)+"}";
                        try {
                            // Builds a form-encoded body: the merged check and the user JSON are
                            // URL-encoded as UTF-8, followed by two fixed fields.
                            param = "JDJC=" + URLEncoder.encode(result_temp, "UTF-8") + "&USER=" + URLEncoder.encode(user_selstion(), "UTF-8") + "&FROMSYSTEM=MB&TYPE=CRB";
                            // reportedData reads param from the field, so it must be set before
                            // this call.
                            reportedData();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stores the "result" string of the list screen for the section matching the request code
        // and marks that section done. A result other than RESULT_OK leaves the section as it was,
        // and requireNonNull throws if an OK result arrives without extras.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    Bundle mBundle = Objects.requireNonNull(data.getExtras());
                    zhxx = mBundle.getString("result");
                    textView01.setText("已完成");
                    textView01.setTextColor(getResources().getColor(R.color.green));
                    chk_zhxx.setChecked(true);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    Bundle mBundle = Objects.requireNonNull(data.getExtras());
                    yfjz = mBundle.getString("result");
                    textView02.setText("已完成");
                    textView02.setTextColor(getResources().getColor(R.color.green));
                    chk_yfjz.setChecked(true);
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    Bundle mBundle = Objects.requireNonNull(data.getExtras());
                    yqbg = mBundle.getString("result");
                    textView03.setText("已完成");
                    textView03.setTextColor(getResources().getColor(R.color.green));
                    chk_yqbg.setChecked(true);
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    Bundle mBundle = Objects.requireNonNull(data.getExtras());
                    yqkz = mBundle.getString("result");
                    textView04.setText("已完成");
                    textView04.setTextColor(getResources().getColor(R.color.green));
                    chk_yqkz.setChecked(true);
                }
                break;
            // XDGL answers come back here from any of its three launch paths, since all use
            // request code 5.
            case 5:
                if (resultCode == RESULT_OK) {
                    Bundle mBundle = Objects.requireNonNull(data.getExtras());
                    xdgl = mBundle.getString("result");
                    textView05.setText("已完成");
                    textView05.setTextColor(getResources().getColor(R.color.green));
                    chk_xdgl.setChecked(true);
                }
                break;
            case 6:
                if (resultCode == RESULT_OK) {
                    Bundle mBundle = Objects.requireNonNull(data.getExtras());
                    ylfw = mBundle.getString("result");
                    textView06.setText("已完成");
                    textView06.setTextColor(getResources().getColor(R.color.green));
                    chk_fwcz.setChecked(true);
                }
                break;
            case 7:
                if (resultCode == RESULT_OK) {
                    Bundle mBundle = Objects.requireNonNull(data.getExtras());
                    bywsw = mBundle.getString("result");
                    textView07.setText("已完成");
                    textView07.setTextColor(getResources().getColor(R.color.green));
                    chk_bywsw.setChecked(true);
                }
                break;
        }
    }


    //    必填内容是否已经完成
    private boolean crb_sbnr() throws JSONException {
        // Returns true when at least one checked section has no answers or the medical type is
        // missing, and false when submit may go on. Every checked section is examined even after a
        // miss, so sb lists all missing parts. Answers go into SUPERVISION_CONT_List in the order
        // ZZGL, YFJZ, YQBG, YQKZ, XDGL, YLFW, BYWSW; unticked sections are left out even when
        // answered.
        boolean result = false;
        sb = new StringBuffer();//清空内容
        // A fresh list on each call keeps repeated submits from adding the same items twice.
        SUPERVISION_CONT_List = new JSONArray();

        // Example: with chk_zhxx ticked and zhxx still null, result becomes true and crb_error_00
        // is appended, but the later sections are still checked.
        if (chk_zhxx.isChecked()) {
            if (!Utility.isNotNull(zhxx)) {
                result = true;
                sb.append(getResources().getString(R.string.crb_error_00));
            } else {
                // The stored string is parsed back and each item is copied into the combined list;
                // a malformed string throws JSONException out of crb_sbnr to the submit handler's
                // catch, which logs it.
                JSONObject object = new JSONObject(zhxx);
                JSONArray array = new JSONArray(object.getString("ZZGL"));
                for (int i = 0; i < array.length(); i++) {
                    SUPERVISION_CONT_List.put(array.getJSONObject(i));
                }
            }
        }
        if (chk_yfjz.isChecked()) {
            if (!Utility.isNotNull(yfjz)) {
                result = true;
                sb.append(getResources().getString(R.string.crb_error_01));
            } else {
                JSONObject object = new JSONObject(yfjz);
                JSONArray array = new JSONArray(object.getString("YFJZ"));
                for (int i = 0; i < array.length(); i++) {
                    SUPERVISION_CONT_List.put(array.getJSONObject(i));
                }
            }
        }
        if (chk_yqbg.isChecked()) {
            if (!Utility.isNotNull(yqbg)) {
                result = true;
                sb.append(getResources().getString(R.string.crb_error_02));
            } else {
                JSONObject object = new JSONObject(yqbg);
                JSONArray array = new JSONArray(object.getString("YQBG"));
                for (int i = 0; i < array.length(); i++) {
                    SUPERVISION_CONT_List.put(array.getJSONObject(i));
                }
            }
        }
        if (chk_yqkz.isChecked()) {
            if (!Utility.isNotNull(yqkz)) {
                result = true;
                sb.append(getResources().getString(R.string.crb_error_03));
            } else {
                JSONObject object = new JSONObject(yqkz);
                JSONArray array = new JSONArray(object.getString("YQKZ"));
                for (int i = 0; i < array.length(); i++) {
                    SUPERVISION_CONT_List.put(array.getJSONObject(i));
                }
            }
        }
        if (chk_xdgl.isChecked()) {
            if (!Utility.isNotNull(xdgl)) {
                result = true;
                sb.append(getResources().getString(R.string.crb_error_04));
            } else {
                JSONObject object = new JSONObject(xdgl);
                JSONArray array = new JSONArray(object.getString("XDGL"));
                for (int i = 0; i < array.length(); i++) {
                    SUPERVISION_CONT_List.put(array.getJSONObject(i));
                }
            }
        }
        // YLFW is gated by chk_fwcz.
        if (chk_fwcz.isChecked()) {
            if (!Utility.isNotNull(ylfw)) {
                result = true;
                sb.append(getResources().getString(R.string.crb_error_05));
            } else {
                JSONObject object = new JSONObject(ylfw);
                JSONArray array = new JSONArray(object.getString("YLFW"));
                for (int i = 0; i < array.length(); i++) {
                    SUPERVISION_CONT_List.put(array.getJSONObject(i));
                }
            }
        }
        if (chk_bywsw.isChecked()) {
            if (!Utility.isNotNull(bywsw)) {
                result = true;
                sb.append(getResources().getString(R.string.crb_error_06));
            } else {
                JSONObject object = new JSONObject(bywsw);
                JSONArray array = new JSONArray(object.getString("BYWSW"));
                for (int i = 0; i < array.length(); i++) {
                    SUPERVISION_CONT_List.put(array.getJSONObject(i));
                }
            }
        }
        // Mirrors the condition that shows the radio group in onCreate: those units must pick a
        // medical type before submitting.
        if((("02".equals(YLJB) || "03".equals(YLJB)||"01".equals(YLJB))&&"0601".equals(DWLB_YLJG))&&"".equals(MEDICAL_TYPE)){
            result = true;
            sb.append(getResources().getString(R.string.crb_error_07));
        }
        return result;
    }


    /**
     * Builds the user JSON from static Login fields. Some keys differ from the field names, such
     * as ADDRCODE from ADDRID, GUID from UserAddressCode and LEVEL from LAYER. A JSONException is
     * logged and the object built so far is returned.
     */
    private String user_selstion() {
        JSONObject object = new JSONObject();
        try {
            object.put("GUID_SHENG", Login.GUID_SHENG);
            object.put("C_IDS", Login.C_IDS);
            object.put("ADDRINFO", Login.ADDRINFO);
            object.put("ADDRCODE", Login.ADDRID);
            object.put("ID", Login.UserId);
            object.put("USERNAME", Login.UserName);
            object.put("ORGID", Login.UserOrgId);
            object.put("ORGNAME", Login.UserOrgName);
            object.put("USERFULLNAME", Login.FullUserName);
            object.put("GUID", Login.UserAddressCode);
            object.put("DWFZR", Login.DWFZR);
            object.put("GJ_USERID", Login.GJ_USERID);
            object.put("LEVEL", Login.LAYER);
        } catch (
                JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Shows the waiting dialog and runs the save on a worker thread. The thread prepares a Looper
     * because it builds dialogs itself, and Looper.loop at the end keeps that thread serving them.
     * Outcomes: a success dialog whose button finishes the activity, a dialog listing the server's
     * messages, or a message posted to handler.
     */
    public void reportedData() {
        PopupWaitingDialog();
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Message msg = new Message();
                try {
                    // When isNotNull is false for both JCKID and JDBZ, JDJC_CHECK_CF is called
                    // first with COMP_ID, date and JCKID, and the save runs only if that check
                    // returns CODE "000".
                    if (!Utility.isNotNull(Gjjck_Fragment_yeqk.JCKID)&&!Utility.isNotNull(Gjjck_Fragment_yeqk.JDBZ)) {
                        JSONObject object=new JSONObject();
                        object.put("COMP_ID",Gjjck_Fragment_yeqk.COMP_ID);
                        object.put("SUPERVISION_DATE",Gjjck_Fragment_yeqk.JDRQ);
                        object.put("JCKID",Gjjck_Fragment_yeqk.JCKID);
                        // The check reply arrives as a JSON string and is parsed for its CODE.
                        String WS=DataService.InvokeWS("JDJC_CHECK_CF",object.toString());
                        JSONObject  object_cf=new JSONObject(WS);
                        String  checksuccess=object_cf.getString("CODE");
                        if("000".equals(checksuccess)) {
                            // The save replies with JSON whose CODE "000" means success.
                            String datastr = DataService.InvokeGJ("r1/mobile/JDJC_SAVE?", param);
                            JSONObject object_result = new JSONObject(datastr);
                            String success = object_result.getString("CODE");
                            if ("000".equals(success)) {
                                AlertDialog alertDialog = new AlertDialog.Builder(Gjjck_Activity_zhpj.this)
                                        .setIcon(R.mipmap.logo)//设置标题的图片
                                        .setTitle(getResources().getString(R.string.cgjckxg))//设置对话框的标题
                                        //设置对话框的按钮
                                        .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Confirming the success dialog closes this screen.
                                                finish();
                                            }
                                        }).setNegativeButton(null, null).show();
                            } else {
                                // Collects every response key that contains "V_", except V_RESULT,
                                // into numbered lines. Example: keys V_A, V_RESULT and V_B give
                                // "1、" with the V_A text and "2、" with the V_B text on separate
                                // lines, in the order the keys iterator returns them.
                                StringBuilder sb = new StringBuilder();
                                final Iterator<String> it = object_result.keys();
                                int j = 1;
                                while (it.hasNext()) {
                                    String key = it.next();
                                    if (key.contains("V_") && !"V_RESULT".equals(key)) {
                                        String str = object_result.getString(key);
                                        sb.append("" + j + "、" + str + "");
                                        sb.append("\n");
                                        j++;
                                    }
                                }
                                // The numbered messages are shown and the screen stays open, so
                                // the user can correct the form and submit again.
                                AlertDialog alertDialog = new AlertDialog.Builder(Gjjck_Activity_zhpj.this)
                                        .setIcon(R.mipmap.logo)//设置标题的图片
                                        .setTitle(getResources().getString(R.string.sbjck))//设置对话框的标题
                                        .setMessage(sb.toString())//设置对话框的内容
                                        //设置对话框的按钮
                                        .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        }).setNegativeButton(null, null).show();
                            }
                        }else{
                            // A failed duplicate check does not save; the report_rcjd_check text
                            // goes to handler in msg.obj.
                            msg.obj = getResources().getString(R.string.report_rcjd_check);
                            handler.sendMessage(msg);
                        }
                    } else {
                        // With JCKID or JDBZ present the duplicate check is skipped and the save
                        // is sent directly.
                        String datastr = DataService.InvokeGJ("r1/mobile/JDJC_SAVE?", param);
                        JSONObject object_result = new JSONObject(datastr);
                        String success = object_result.getString("CODE");
                        if("000".equals(success)) {
                            // RWID is read only on this path; onBackPressed hands it back to the
                            // caller.
                            rwid=object_result.getString("RWID");
                            AlertDialog alertDialog = new AlertDialog.Builder(Gjjck_Activity_zhpj.this)
                                    .setIcon(R.mipmap.logo)//设置标题的图片
                                    .setTitle(getResources().getString(R.string.cgjckxg))//设置对话框的标题
                                    //设置对话框的按钮
                                    .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    }).setNegativeButton(null, null).show();
                        }else{
                            StringBuilder sb = new StringBuilder();
                            final Iterator<String> it=object_result.keys();
                            int j=1;
                            while(it.hasNext()){
                                String key=it.next();
                                if(key.contains("V_")&&!"V_RESULT".equals(key)){
                                    String str=object_result.getString(key);
                                    sb.append(""+j+"、"+str+"");
                                    sb.append("\n");
                                    j++;
                                }
                            }
                            AlertDialog alertDialog = new AlertDialog.Builder(Gjjck_Activity_zhpj.this)
                                    .setIcon(R.mipmap.logo)//设置标题的图片
                                    .setTitle(getResources().getString(R.string.sbjck))//设置对话框的标题
                                    .setMessage(sb.toString())//设置对话框的内容
                                    //设置对话框的按钮
                                    .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).setNegativeButton(null, null).show();
                        }
                    }
                } catch (Exception e) {
                    // Any exception, from the network calls or from parsing a reply, posts message
                    // 903 with the report_failure text to handler.
                    msg.what = 903;
                    msg.obj = getResources().getString(R.string.report_failure);
                    handler.sendMessage(msg);
                    e.printStackTrace();
                } finally {
                    // The waiting dialog is closed on every path, success or failure.
                    if (M00_AlertDialog.isShowing()) {
                        M00_AlertDialog.dismiss();
                    }
                }

                Looper.loop();
            }
        }.start();
    }


    /**
     * Fills the section item arrays and filtered lists for the unit. Branch order: unit type
     * "070301" returns early, then units with no DWLB_YLJG return early (DWLB_CGXJG units first),
     * and only medical units reach the YLFW block at the end. Each filter loop adds label, code
     * and type together, so a section's three lists stay the same length.
     */
    private void initUiList() {

        // The lists are recreated on each call, so calling it again does not append duplicates.
        arraylist_dwlb_coed_zzgl = new ArrayList<String>();
        arraylist_dwlb_type_zzgl = new ArrayList<String>();
        arraylist_dwlb_zzgl = new ArrayList<String>();

        arraylist_dwlb_code_yqbg = new ArrayList<String>();
        arraylist_dwlb_type_yqbg = new ArrayList<String>();
        arraylist_dwlb_yqbg = new ArrayList<String>();

        arraylist_dwlb_code_yqkz = new ArrayList<String>();
        arraylist_dwlb_type_yqkz = new ArrayList<String>();
        arraylist_dwlb_yqkz = new ArrayList<String>();

        arraylist_dwlb_code_ylfw = new ArrayList<String>();
        arraylist_dwlb_type_ylfw = new ArrayList<String>();
        arraylist_dwlb_ylfw = new ArrayList<String>();
        // Unit type "070301": the _jkzx arrays, with YLFW dropping code 0500000006 and BYWSW using
        // the _two arrays.
        if ("070301".equals(SUPERV_SPECCODE)) {
            dwlb_zzgl = getResources().getStringArray(R.array.ssjjck_crb_zhpj_zhgl_jkzx);
            dwlb_code_zzgl = getResources().getStringArray(R.array.ssjjck_crb_zhpj_zhgl_jkzx_code);
            dwlb_type_zzgl = getResources().getStringArray(R.array.ssjjck_crb_zhpj_zhgl_jkzx_type);
            // ZZGL keeps every item for this unit type.
            for (int i = 0; i < dwlb_code_zzgl.length; i++) {
                arraylist_dwlb_zzgl.add(dwlb_zzgl[i]);
                arraylist_dwlb_coed_zzgl.add(dwlb_code_zzgl[i]);
                arraylist_dwlb_type_zzgl.add(dwlb_type_zzgl[i]);
            }
            // YFJZ has no filtered list; its click handler uses these arrays directly.
            dwlb_yfjz = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yfjz_jkzx);
            dwlb_code_yfjz = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yfjz_jkzx_code);
            dwlb_type_yfjz = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yfjz_jkzx_type);

            dwlb_yqbg = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yqbg_jkzx);
            dwlb_code_yqbg = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yqbg_jkzx_code);
            dwlb_type_yqbg = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yqbg_jkzx_type);
            for (int i = 0; i < dwlb_code_yqbg.length; i++) {
                arraylist_dwlb_yqbg.add(dwlb_yqbg[i]);
                arraylist_dwlb_code_yqbg.add(dwlb_code_yqbg[i]);
                arraylist_dwlb_type_yqbg.add(dwlb_type_yqbg[i]);
            }

            dwlb_yqkz = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yqkz_jkzx);
            dwlb_code_yqkz = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yqkz_jkzx_code);
            dwlb_type_yqkz = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yqkz_jkzx_type);
            for (int i = 0; i < dwlb_code_yqkz.length; i++) {
                arraylist_dwlb_yqkz.add(dwlb_yqkz[i]);
                arraylist_dwlb_code_yqkz.add(dwlb_code_yqkz[i]);
                arraylist_dwlb_type_yqkz.add(dwlb_type_yqkz[i]);
            }

            dwlb_ylfw = getResources().getStringArray(R.array.ssjjck_crb_zhpj_ylfw);
            dwlb_code_ylfw = getResources().getStringArray(R.array.ssjjck_crb_zhpj_ylfw_code);
            dwlb_type_ylfw = getResources().getStringArray(R.array.ssjjck_crb_zhpj_ylfw_type);
            for (int i = 0; i < dwlb_code_ylfw.length; i++) {
                // 0500000006 is left out of YLFW for this unit type.
                if ("0500000006".equals(dwlb_code_ylfw[i])) {
                    continue;
                }
                arraylist_dwlb_ylfw.add(dwlb_ylfw[i]);
                arraylist_dwlb_code_ylfw.add(dwlb_code_ylfw[i]);
                arraylist_dwlb_type_ylfw.add(dwlb_type_ylfw[i]);
            }

            dwlb_bywsw = getResources().getStringArray(R.array.ssjjck_crb_zhpj_bywsw_two);
            dwlb_code_bywsw = getResources().getStringArray(R.array.ssjjck_crb_zhpj_bywsw_code_two);
            dwlb_type_bywsw = getResources().getStringArray(R.array.ssjjck_crb_zhpj_bywsw_type_two);

            return;
        }
        if (!Utility.isNotNull(DWLB_YLJG)) {
            // DWLB_CGXJG units: _gxzx arrays for ZZGL and YQBG, YLFW without 0500000006 and the
            // plain BYWSW arrays; YFJZ and YQKZ are not assigned on this path.
            if (Utility.isNotNull(DWLB_CGXJG)) {
                dwlb_zzgl = getResources().getStringArray(R.array.ssjjck_crb_zhpj_zhgl_gxzx);
                dwlb_code_zzgl = getResources().getStringArray(R.array.ssjjck_crb_zhpj_zhgl_gxzx_code);
                dwlb_type_zzgl = getResources().getStringArray(R.array.ssjjck_crb_zhpj_zhgl_gxzx_type);
                for (int i = 0; i < dwlb_code_zzgl.length; i++) {
                    arraylist_dwlb_zzgl.add(dwlb_zzgl[i]);
                    arraylist_dwlb_coed_zzgl.add(dwlb_code_zzgl[i]);
                    arraylist_dwlb_type_zzgl.add(dwlb_type_zzgl[i]);
                }
                dwlb_yqbg = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yqbg_gxzx);
                dwlb_code_yqbg = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yqbg_gxzx_code);
                dwlb_type_yqbg = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yqbg_gxzx_type);
                for (int i = 0; i < dwlb_code_yqbg.length; i++) {
                    arraylist_dwlb_yqbg.add(dwlb_yqbg[i]);
                    arraylist_dwlb_code_yqbg.add(dwlb_code_yqbg[i]);
                    arraylist_dwlb_type_yqbg.add(dwlb_type_yqbg[i]);
                }

                dwlb_ylfw = getResources().getStringArray(R.array.ssjjck_crb_zhpj_ylfw);
                dwlb_code_ylfw = getResources().getStringArray(R.array.ssjjck_crb_zhpj_ylfw_code);
                dwlb_type_ylfw = getResources().getStringArray(R.array.ssjjck_crb_zhpj_ylfw_type);
                for (int i = 0; i < dwlb_code_ylfw.length; i++) {
                    if ("0500000006".equals(dwlb_code_ylfw[i])) {
                        continue;
                    }
                    arraylist_dwlb_ylfw.add(dwlb_ylfw[i]);
                    arraylist_dwlb_code_ylfw.add(dwlb_code_ylfw[i]);
                    arraylist_dwlb_type_ylfw.add(dwlb_type_ylfw[i]);
                }

                dwlb_bywsw = getResources().getStringArray(R.array.ssjjck_crb_zhpj_bywsw);
                dwlb_code_bywsw = getResources().getStringArray(R.array.ssjjck_crb_zhpj_bywsw_code);
                dwlb_type_bywsw = getResources().getStringArray(R.array.ssjjck_crb_zhpj_bywsw_type);
                return;
            }
            // No unit list at all: the same arrays and filters as unit type "070301".
            dwlb_zzgl = getResources().getStringArray(R.array.ssjjck_crb_zhpj_zhgl_jkzx);
            dwlb_code_zzgl = getResources().getStringArray(R.array.ssjjck_crb_zhpj_zhgl_jkzx_code);
            dwlb_type_zzgl = getResources().getStringArray(R.array.ssjjck_crb_zhpj_zhgl_jkzx_type);
            for (int i = 0; i < dwlb_code_zzgl.length; i++) {
                arraylist_dwlb_zzgl.add(dwlb_zzgl[i]);
                arraylist_dwlb_coed_zzgl.add(dwlb_code_zzgl[i]);
                arraylist_dwlb_type_zzgl.add(dwlb_type_zzgl[i]);
            }

            dwlb_yfjz = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yfjz_jkzx);
            dwlb_code_yfjz = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yfjz_jkzx_code);
            dwlb_type_yfjz = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yfjz_jkzx_type);

            dwlb_yqbg = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yqbg_jkzx);
            dwlb_code_yqbg = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yqbg_jkzx_code);
            dwlb_type_yqbg = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yqbg_jkzx_type);
            for (int i = 0; i < dwlb_code_yqbg.length; i++) {
                arraylist_dwlb_yqbg.add(dwlb_yqbg[i]);
                arraylist_dwlb_code_yqbg.add(dwlb_code_yqbg[i]);
                arraylist_dwlb_type_yqbg.add(dwlb_type_yqbg[i]);
            }

            dwlb_yqkz = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yqkz_jkzx);
            dwlb_code_yqkz = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yqkz_jkzx_code);
            dwlb_type_yqkz = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yqkz_jkzx_type);
            for (int i = 0; i < dwlb_code_yqkz.length; i++) {
                arraylist_dwlb_yqkz.add(dwlb_yqkz[i]);
                arraylist_dwlb_code_yqkz.add(dwlb_code_yqkz[i]);
                arraylist_dwlb_type_yqkz.add(dwlb_type_yqkz[i]);
            }

            dwlb_ylfw = getResources().getStringArray(R.array.ssjjck_crb_zhpj_ylfw);
            dwlb_code_ylfw = getResources().getStringArray(R.array.ssjjck_crb_zhpj_ylfw_code);
            dwlb_type_ylfw = getResources().getStringArray(R.array.ssjjck_crb_zhpj_ylfw_type);
            for (int i = 0; i < dwlb_code_ylfw.length; i++) {
                if ("0500000006".equals(dwlb_code_ylfw[i])) {
                    continue;
                }
                arraylist_dwlb_ylfw.add(dwlb_ylfw[i]);
                arraylist_dwlb_code_ylfw.add(dwlb_code_ylfw[i]);
                arraylist_dwlb_type_ylfw.add(dwlb_type_ylfw[i]);
            }

            dwlb_bywsw = getResources().getStringArray(R.array.ssjjck_crb_zhpj_bywsw_two);
            dwlb_code_bywsw = getResources().getStringArray(R.array.ssjjck_crb_zhpj_bywsw_code_two);
            dwlb_type_bywsw = getResources().getStringArray(R.array.ssjjck_crb_zhpj_bywsw_type_two);
            return;

        } else {

            // Medical units use the plain ZZGL arrays. YFJZ depends on level and DWLB_YLJG: levels
            // "02" or "03" with "0601" or "0602" get _two, level "01" with either gets _yj, and
            // all others get the plain arrays.
            dwlb_zzgl = getResources().getStringArray(R.array.ssjjck_crb_zhpj_zhgl);
            dwlb_code_zzgl = getResources().getStringArray(R.array.ssjjck_crb_zhpj_zhgl_code);
            dwlb_type_zzgl = getResources().getStringArray(R.array.ssjjck_crb_zhpj_zhgl_type);
            if (("02".equals(YLJB) || "03".equals(YLJB)) && ("0601".equals(DWLB_YLJG) || "0602".equals(DWLB_YLJG))) {
                dwlb_yfjz = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yfjz_two);
                dwlb_code_yfjz = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yfjz_code_two);
                dwlb_type_yfjz = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yfjz_type_two);

            } else if (("01".equals(YLJB) && ("0601".equals(DWLB_YLJG) || "0602".equals(DWLB_YLJG)))) {
                dwlb_yfjz = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yfjz_yj);
                dwlb_code_yfjz = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yfjz_code_yj);
                dwlb_type_yfjz = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yfjz_type_yj);
            } else {
                dwlb_yfjz = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yfjz);
                dwlb_code_yfjz = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yfjz_code);
                dwlb_type_yfjz = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yfjz_type);
            }


            // Level "04" drops three ZZGL codes; other levels keep the full list. Example: for
            // level "04" an entry with code 0100000011 is skipped, so the lists are three entries
            // shorter when all three codes are present.
            if ("04".equals(YLJB)) {
                for (int i = 0; i < dwlb_code_zzgl.length; i++) {
                    if ("0100000003".equals(dwlb_code_zzgl[i]) || "0100000004".equals(dwlb_code_zzgl[i]) || "0100000011".equals(dwlb_code_zzgl[i])) {
                        continue;
                    }
                    arraylist_dwlb_zzgl.add(dwlb_zzgl[i]);
                    arraylist_dwlb_coed_zzgl.add(dwlb_code_zzgl[i]);
                    arraylist_dwlb_type_zzgl.add(dwlb_type_zzgl[i]);
                }
            } else {
                for (int i = 0; i < dwlb_code_zzgl.length; i++) {
                    arraylist_dwlb_zzgl.add(dwlb_zzgl[i]);
                    arraylist_dwlb_coed_zzgl.add(dwlb_code_zzgl[i]);
                    arraylist_dwlb_type_zzgl.add(dwlb_type_zzgl[i]);
                }
            }

            dwlb_yqbg = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yqbg);
            dwlb_code_yqbg = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yqbg_code);
            dwlb_type_yqbg = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yqbg_type);
            // YQKZ arrays follow the same split as YFJZ, with the _erji arrays for levels "02" and
            // "03".
            if (("01".equals(YLJB) && ("0601".equals(DWLB_YLJG) || "0602".equals(DWLB_YLJG)))) {
                dwlb_yqkz = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yqkz_yj);
                dwlb_code_yqkz = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yqkz_code_yj);
                dwlb_type_yqkz = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yqkz_type_yj);

            } else if (("02".equals(YLJB) || "03".equals(YLJB)) && ("0601".equals(DWLB_YLJG) || "0602".equals(DWLB_YLJG))) {
                dwlb_yqkz = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yqkz_erji);
                dwlb_code_yqkz = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yqkz_code_erji);
                dwlb_type_yqkz = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yqkz_type_erji);
            } else {
                dwlb_yqkz = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yqkz);
                dwlb_code_yqkz = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yqkz_code);
                dwlb_type_yqkz = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yqkz_type);
            }

            // For levels "01" to "03" with "0601" or "0602": YQBG drops 0200000008, YQKZ drops
            // 0300000001 to 0300000003 at level "01" and 0300000019 and 0300000020 at the other
            // two levels, and BYWSW uses the _two arrays.
            if (("01".equals(YLJB) || "02".equals(YLJB) || "03".equals(YLJB)) && ("0601".equals(DWLB_YLJG) || "0602".equals(DWLB_YLJG))) {
                for (int i = 0; i < dwlb_code_yqbg.length; i++) {

                    if ("0200000008".equals(dwlb_code_yqbg[i])) {
                        continue;
                    }
                    arraylist_dwlb_yqbg.add(dwlb_yqbg[i]);
                    arraylist_dwlb_code_yqbg.add(dwlb_code_yqbg[i]);
                    arraylist_dwlb_type_yqbg.add(dwlb_type_yqbg[i]);
                }

                if ("01".equals(YLJB)) {
                    for (int i = 0; i < dwlb_code_yqkz.length; i++) {
                        if ("0300000001".equals(dwlb_code_yqkz[i]) || "0300000002".equals(dwlb_code_yqkz[i])
                                || "0300000003".equals(dwlb_code_yqkz[i])) {
                            continue;
                        }
                        arraylist_dwlb_yqkz.add(dwlb_yqkz[i]);
                        arraylist_dwlb_code_yqkz.add(dwlb_code_yqkz[i]);
                        arraylist_dwlb_type_yqkz.add(dwlb_type_yqkz[i]);
                    }
                } else {
                    for (int i = 0; i < dwlb_code_yqkz.length; i++) {
                        if ("0300000020".equals(dwlb_code_yqkz[i]) || "0300000019".equals(dwlb_code_yqkz[i])) {
                            continue;
                        }
                        arraylist_dwlb_yqkz.add(dwlb_yqkz[i]);
                        arraylist_dwlb_code_yqkz.add(dwlb_code_yqkz[i]);
                        arraylist_dwlb_type_yqkz.add(dwlb_type_yqkz[i]);
                    }
                }

                dwlb_bywsw = getResources().getStringArray(R.array.ssjjck_crb_zhpj_bywsw_two);
                dwlb_code_bywsw = getResources().getStringArray(R.array.ssjjck_crb_zhpj_bywsw_code_two);
                dwlb_type_bywsw = getResources().getStringArray(R.array.ssjjck_crb_zhpj_bywsw_type_two);
            } else {
                // All other medical units drop four YQBG codes and three YQKZ codes and use the
                // plain BYWSW arrays.
                for (int i = 0; i < dwlb_code_yqbg.length; i++) {
                    if ("0200000001".equals(dwlb_code_yqbg[i]) || "0200000002".equals(dwlb_code_yqbg[i]) || "0200000006".equals(dwlb_code_yqbg[i]) || "0200000007".equals(dwlb_code_yqbg[i])) {
                        continue;
                    }
                    arraylist_dwlb_yqbg.add(dwlb_yqbg[i]);
                    arraylist_dwlb_code_yqbg.add(dwlb_code_yqbg[i]);
                    arraylist_dwlb_type_yqbg.add(dwlb_type_yqbg[i]);
                }
                for (int i = 0; i < dwlb_code_yqkz.length; i++) {
                    if ("0300000001".equals(dwlb_code_yqkz[i]) || "0300000002".equals(dwlb_code_yqkz[i]) || "0300000003".equals(dwlb_code_yqkz[i])) {
                        continue;
                    }
                    arraylist_dwlb_yqkz.add(dwlb_yqkz[i]);
                    arraylist_dwlb_code_yqkz.add(dwlb_code_yqkz[i]);
                    arraylist_dwlb_type_yqkz.add(dwlb_type_yqkz[i]);
                }

                dwlb_bywsw = getResources().getStringArray(R.array.ssjjck_crb_zhpj_bywsw);
                dwlb_code_bywsw = getResources().getStringArray(R.array.ssjjck_crb_zhpj_bywsw_code);
                dwlb_type_bywsw = getResources().getStringArray(R.array.ssjjck_crb_zhpj_bywsw_type);

            }
        }

        // Medical units keep every YLFW item, 0500000006 included, unlike the earlier branches.
        dwlb_ylfw = getResources().getStringArray(R.array.ssjjck_crb_zhpj_ylfw);
        dwlb_code_ylfw = getResources().getStringArray(R.array.ssjjck_crb_zhpj_ylfw_code);
        dwlb_type_ylfw = getResources().getStringArray(R.array.ssjjck_crb_zhpj_ylfw_type);
        for (int i = 0; i < dwlb_code_ylfw.length; i++) {
            arraylist_dwlb_ylfw.add(dwlb_ylfw[i]);
            arraylist_dwlb_code_ylfw.add(dwlb_code_ylfw[i]);
            arraylist_dwlb_type_ylfw.add(dwlb_type_ylfw[i]);
        }
    }


    /**
     * Allocates fresh empty value, id and record-id arrays for the XDGL general part and each
     * department, each sized to its code array. A code's index j found in the parse loop is
     * therefore a valid slot, and values from an earlier parse are dropped.
     */
    private void initString() {
        cont = new String[getResources().getStringArray(R.array.crb_xdgl_zg_code).length];
        cont01 = new String[getResources().getStringArray(R.array.crb_xdgl_01_code).length];
        cont02 = new String[getResources().getStringArray(R.array.crb_xdgl_02_code).length];
        cont03 = new String[getResources().getStringArray(R.array.crb_xdgl_03_code).length];
        cont04 = new String[getResources().getStringArray(R.array.crb_xdgl_04_code).length];
        cont05 = new String[getResources().getStringArray(R.array.crb_xdgl_05_code).length];
        cont06 = new String[getResources().getStringArray(R.array.crb_xdgl_06_code).length];
        cont07 = new String[getResources().getStringArray(R.array.crb_xdgl_07_code).length];
        cont08 = new String[getResources().getStringArray(R.array.crb_xdgl_08_code).length];
        cont09 = new String[getResources().getStringArray(R.array.crb_xdgl_09_code).length];
        cont10 = new String[getResources().getStringArray(R.array.crb_xdgl_10_code).length];
        cont11 = new String[getResources().getStringArray(R.array.crb_xdgl_11_code).length];

        //ID
        id = new String[getResources().getStringArray(R.array.crb_xdgl_zg_code).length];
        id01 = new String[getResources().getStringArray(R.array.crb_xdgl_01_code).length];
        id02 = new String[getResources().getStringArray(R.array.crb_xdgl_02_code).length];
        id03 = new String[getResources().getStringArray(R.array.crb_xdgl_03_code).length];
        id04 = new String[getResources().getStringArray(R.array.crb_xdgl_04_code).length];
        id05 = new String[getResources().getStringArray(R.array.crb_xdgl_05_code).length];
        id06 = new String[getResources().getStringArray(R.array.crb_xdgl_06_code).length];
        id07 = new String[getResources().getStringArray(R.array.crb_xdgl_07_code).length];
        id08 = new String[getResources().getStringArray(R.array.crb_xdgl_08_code).length];
        id09 = new String[getResources().getStringArray(R.array.crb_xdgl_09_code).length];
        id10 = new String[getResources().getStringArray(R.array.crb_xdgl_10_code).length];
        id11 = new String[getResources().getStringArray(R.array.crb_xdgl_11_code).length];

        jdjcid = new String[getResources().getStringArray(R.array.crb_xdgl_zg_code).length];
        jdjcid01 = new String[getResources().getStringArray(R.array.crb_xdgl_01_code).length];
        jdjcid02 = new String[getResources().getStringArray(R.array.crb_xdgl_02_code).length];
        jdjcid03 = new String[getResources().getStringArray(R.array.crb_xdgl_03_code).length];
        jdjcid04 = new String[getResources().getStringArray(R.array.crb_xdgl_04_code).length];
        jdjcid05 = new String[getResources().getStringArray(R.array.crb_xdgl_05_code).length];
        jdjcid06 = new String[getResources().getStringArray(R.array.crb_xdgl_06_code).length];
        jdjcid07 = new String[getResources().getStringArray(R.array.crb_xdgl_07_code).length];
        jdjcid08 = new String[getResources().getStringArray(R.array.crb_xdgl_08_code).length];
        jdjcid09 = new String[getResources().getStringArray(R.array.crb_xdgl_09_code).length];
        jdjcid10 = new String[getResources().getStringArray(R.array.crb_xdgl_10_code).length];
        jdjcid11 = new String[getResources().getStringArray(R.array.crb_xdgl_11_code).length];

    }

    /**
     * Hands rwid back to the caller with RESULT_OK; it stays null unless the save path that skips
     * the duplicate check succeeded while this screen was open.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("rwid", rwid);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

}
