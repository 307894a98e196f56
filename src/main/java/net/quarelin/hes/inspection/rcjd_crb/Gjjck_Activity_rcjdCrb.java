/*
 * Runs one inspection form with six check sections, each with a checkbox, a status text and a
 * detail screen. onCreate reads the unit from the intent, hides layouts by unit type, and calls
 * initUiList to load each section's parallel label, code and type arrays. It then prefills
 * sections from a saved inspection by matching CONT_CODE values. Each section click opens
 * Gjjck_Activity_rcjdcrb_ListView, and onActivityResult stores the returned JSON. On submit,
 * crb_sbnr checks and gathers the items, the fragment's form is merged in, and reportedData checks
 * and then saves on a background thread.
 */
package net.quarelin.hes.inspection.rcjd_crb;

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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Objects;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;
import net.quarelin.hes.inspection.jck.Gjjck_Fragment_yeqk;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gjjck_Activity_rcjdCrb extends BaseActivity {
    /**
     * One array shared by all six sections. Each section click clears it and rebuilds it only when
     * that section already has stored data.
     */
    private String[] dwlb_cont = null;
    /**
     * Added to the container at the end of onCreate. The submit handler calls retrieveForm on it,
     * so submitting relies on the fragment having been created by then.
     */
    private Gjjck_Fragment_yeqk jdcjFragment;

    /**
     * Stored JSON for each section, null until a saved inspection is prefilled or the detail
     * screen returns. The click handlers and crb_sbnr parse it as an object whose key is the
     * section name in upper case (YFJZ, YQBG, and so on), holding an array of items with CONT_CODE
     * and CONT_RESULT.
     */
    private String yfjz;
    private String yqbg;
    private String yqkz;
    private String xdgl;
    private String ylfw;
    private String bywsw;

    private String SELECTED_INFO;
    private String SELECTED_INFO_JCK;
    /**
     * Filled only for CRB units whose COMP_TYPE is not "070301"; otherwise these stay null.
     */
    private String ZDBM_YFJZ;
    private String ZDBM_CRBFZD;
    /**
     * DWLB_CGXJG and DWLB_YLJG decide which layouts are hidden in onCreate and which resource
     * arrays initUiList loads.
     */
    private String DWLB_CGXJG;
    private String DWLB_YLJG;
    /**
     * Either "070301", "070399" or the unit's own COMP_TYPE. initUiList branches on it, and every
     * section click forwards it to the detail screen.
     */
    private String SUPERV_SPECCODE;
    /**
     * Read only in the non-070301 CRB branch; "01" or "02" selects the _jb variant of the bywsw
     * arrays.
     */
    private String YLJB;


    /**
     * Rebuilt from nothing on every crb_sbnr call. It holds the checked sections' items in section
     * order and becomes the SUPERVISION_CONT value of the submitted JSON.
     */
    private JSONArray SUPERVISION_CONT_List;
    private CheckBox chk_yfjz;
    private CheckBox chk_yqbg;
    private CheckBox chk_yqkz;
    private CheckBox chk_xdgl;
    private CheckBox chk_fwcz;
    /**
     * chk_fwcz is the checkbox paired with the ylfw section, both in prefill and in crb_sbnr.
     */
    private CheckBox chk_bywsw;

    /**
     * Holds the error text crb_sbnr builds for checked sections that have no data. It is replaced
     * on each call, and the messages are joined with no separator.
     */
    private StringBuffer sb;
    /**
     * Set by the submit handler just before reportedData starts, and read by its background thread
     * for the save request.
     */
    private String param;

    /**
     * Each section has three parallel arrays: labels, codes and types, where index j refers to the
     * same item in all three. They stay null whenever initUiList loads nothing for that section,
     * and null arrays are then passed to the detail screen as they are.
     */
    private String[] dwlb_yfjz;
    private String[] dwlb_code_yfjz;
    private String[] dwlb_type_yfjz;

    private String[] dwlb_yqbg;
    private String[] dwlb_code_yqbg;
    private String[] dwlb_type_yqbg;

    private String[] dwlb_yqkz;
    private String[] dwlb_code_yqkz;
    private String[] dwlb_type_yqkz;

    private String[] dwlb_xdgl;
    private String[] dwlb_code_xdgl;
    private String[] dwlb_type_xdgl;

    private String[] dwlb_ylfw;
    private String[] dwlb_code_ylfw;
    private String[] dwlb_type_ylfw;

    private String[] dwlb_bywsw;
    private String[] dwlb_code_bywsw;
    private String[] dwlb_type_bywsw;

    /**
     * textView02 to textView07 show the status of the yfjz, yqbg, yqkz, xdgl, ylfw and bywsw
     * sections, in that order.
     */
    private TextView textView02;
    private TextView textView03;
    private TextView textView04;
    private TextView textView05;
    private TextView textView06;
    private TextView textView07;

    private boolean[] flags = new boolean[]{false, false, false, false, false, false, false, false, false, false, false};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m01_ssjjck_crb_rcjd);
        LinearLayout layout_yfzj = findViewById(R.id.layout_yfzj);
        LinearLayout layout_yqbg = findViewById(R.id.layout_yqbg);
        LinearLayout layout_yqkz = findViewById(R.id.layout_yqkz);
        LinearLayout layout_ylfw = findViewById(R.id.layout_ylfw);
        LinearLayout layout_xdgl = findViewById(R.id.layout_xdgl);
        LinearLayout layout_bywsw = findViewById(R.id.layout_bywsw);
        LinearLayout layout_02 = findViewById(R.id.layout_02);
        LinearLayout layout_03 = findViewById(R.id.layout_03);
        LinearLayout layout_04 = findViewById(R.id.layout_04);
        LinearLayout layout_05 = findViewById(R.id.layout_05);
        LinearLayout layout_06 = findViewById(R.id.layout_06);
        LinearLayout layout_07 = findViewById(R.id.layout_07);
        Button btn_submit = findViewById(R.id.btn_submit);
        textView02 = findViewById(R.id.textView02);
        textView03 = findViewById(R.id.textView03);
        textView04 = findViewById(R.id.textView04);
        textView05 = findViewById(R.id.textView05);
        textView06 = findViewById(R.id.textView06);
        textView07 = findViewById(R.id.textView07);
        chk_yfjz = findViewById(R.id.chk_yfzj);
        chk_yqbg = findViewById(R.id.chk_yqbg);
        chk_yqkz = findViewById(R.id.chk_yqkz);
        chk_xdgl = findViewById(R.id.chk_xdgl);
        chk_fwcz = findViewById(R.id.chk_fwcz);
        chk_bywsw = findViewById(R.id.chk_bywsw);

        // Submit: validate the checked sections first, then build and send the request only when
        // nothing is missing.
        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // True means at least one checked section has no stored data. sb then holds
                    // the messages and nothing is sent. A JSONException from parsing stored text
                    // lands in the outer catch, and then nothing is shown or sent.
                    boolean flag = crb_sbnr();
                    if (flag) {
                        Toast.makeText(Gjjck_Activity_rcjdCrb.this, sb.toString(), Toast.LENGTH_LONG).show();
                    } else {
                        // Expected to be the text of a JSON object, because its outer braces are
                        // stripped below.
                        String form = jdcjFragment.retrieveForm();

                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("SUPERVISION_CONT", SUPERVISION_CONT_List);

                        // Splices two objects by dropping the outer braces of each and joining the
                        // bodies with a comma. Example: {"A":"1"} and {"SUPERVISION_CONT":[...]}
                        // give {"A":"1","SUPERVISION_CONT":[...]}. It relies on crb_sbnr having
                        // just refilled SUPERVISION_CONT_List.
                        String json = "{" + form.substring(1, form.length() - 1) + "," + jsonObject2.toString().substring(1, jsonObject2.toString().length() - 1) + "}";
                        try {
                            // Form-encoded body: the merged JSON and the user go through
                            // URLEncoder with UTF-8, and FROMSYSTEM and TYPE are fixed values.
                            param = "JDJC=" + URLEncoder.encode(json, "UTF-8") + "&USER=" + URLEncoder.encode(Utility.user_selstion(), "UTF-8") + "&FROMSYSTEM=MB&TYPE=CRB";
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

        // SELECTED_INFO_DW must be the text of a JSON object. If parsing fails or a getString key
        // is missing, the catch below skips initUiList and the prefill, so every section array
        // stays null; the click listeners are still attached afterwards.
        String SELECTED_INFO_DW = getIntent().getStringExtra("SELECTED_INFO_DW");
        String JCKLX = getIntent().getStringExtra("JCKLX");
        SELECTED_INFO = getIntent().getStringExtra("SELECTED_INFO");
        SELECTED_INFO_JCK = getIntent().getStringExtra("SELECTED_INFO_JCK");
        try {
            JSONObject jsonObject = new JSONObject(SELECTED_INFO_DW);
            // For CRB inspections, only COMP_TYPE "070301" keeps its own code, and every other CRB
            // unit becomes "070399". Other inspection types use COMP_TYPE directly.
            if ("CRB".equals(JCKLX)) {
                String O_COMP_TYPE = jsonObject.getString("COMP_TYPE");
                // For "070301" the disinfection section (layout_05) is hidden. initUiList loads no
                // xdgl lists for this code.
                if ("070301".equals(O_COMP_TYPE)) {
                    SUPERV_SPECCODE = "070301";
                    layout_05.setVisibility(View.GONE);
                } else {
                    SUPERV_SPECCODE = "070399";

                    ZDBM_YFJZ = jsonObject.getString("ZDBM_YFJZ");
                    ZDBM_CRBFZD = jsonObject.getString("ZDBM_CRBFZD");
                    YLJB = getIntent().getStringExtra("YLJB");
                    DWLB_YLJG = jsonObject.getString("DWLB_YLJG");
                    DWLB_CGXJG = jsonObject.getString("DWLB_CGXJG");

                    // When DWLB_CGXJG is set, layout_02 and layout_04 are hidden whatever
                    // DWLB_YLJG holds.
                    if (Utility.isNotNull(DWLB_CGXJG)) {
                        layout_02.setVisibility(View.GONE);
                        layout_04.setVisibility(View.GONE);
                    }
                    // When neither unit list is set, layout_06 is hidden as well as layout_02 and
                    // layout_04.
                    if (!Utility.isNotNull(DWLB_CGXJG) && !Utility.isNotNull(DWLB_YLJG)) {
                        layout_02.setVisibility(View.GONE);
                        layout_04.setVisibility(View.GONE);
                        layout_06.setVisibility(View.GONE);
                    }
                }
            } else {
                SUPERV_SPECCODE = jsonObject.getString("COMP_TYPE");
            }

            // Must run before the prefill loop, because that loop matches against the dwlb_code_*
            // arrays that this call fills.
            initUiList();

            // Prefill from a saved inspection. Its SUPERVISION_CONT items are sorted back into
            // sections by CONT_CODE.
            if (Utility.isNotNull(SELECTED_INFO_JCK)) {
                JSONObject jsonObject1 = new JSONObject(SELECTED_INFO_JCK);
                JSONArray jsonArray = new JSONArray(jsonObject1.getString("SUPERVISION_CONT"));

                JSONArray yfjz = new JSONArray();
                JSONArray yqbg = new JSONArray();
                JSONArray yqkz = new JSONArray();
                JSONArray xdgl = new JSONArray();
                JSONArray ylfw = new JSONArray();
                JSONArray bywsw = new JSONArray();


                // Each saved item is checked against every section's code array. An item whose
                // code appears in two sections is added to both, and an item matching no section
                // is dropped. Example: codes [A,B] for yfjz and [C] for yqbg put item B only into
                // yfjz.
                for (int i = 0; i < jsonArray.length(); i++) {

                    // The null check is needed because initUiList leaves some sections unloaded
                    // for some units.
                    if (dwlb_code_yfjz != null && dwlb_code_yfjz.length > 0) {
                        for (int j = 0; j < dwlb_code_yfjz.length; j++) {
                            if (dwlb_code_yfjz[j].equals(jsonArray.getJSONObject(i).getString("CONT_CODE"))) {
                                yfjz.put(jsonArray.getJSONObject(i));
                            }
                        }
                    }

                    if (dwlb_code_yqbg != null && dwlb_code_yqbg.length > 0) {
                        for (int j = 0; j < dwlb_code_yqbg.length; j++) {
                            if (dwlb_code_yqbg[j].equals(jsonArray.getJSONObject(i).getString("CONT_CODE"))) {
                                yqbg.put(jsonArray.getJSONObject(i));
                            }
                        }
                    }

                    if (dwlb_code_yqkz != null && dwlb_code_yqkz.length > 0) {
                        for (int j = 0; j < dwlb_code_yqkz.length; j++) {
                            if (dwlb_code_yqkz[j].equals(jsonArray.getJSONObject(i).getString("CONT_CODE"))) {
                                yqkz.put(jsonArray.getJSONObject(i));
                            }
                        }
                    }

                    if (dwlb_code_xdgl != null && dwlb_code_xdgl.length > 0) {
                        for (int j = 0; j < dwlb_code_xdgl.length; j++) {
                            if (dwlb_code_xdgl[j].equals(jsonArray.getJSONObject(i).getString("CONT_CODE"))) {
                                xdgl.put(jsonArray.getJSONObject(i));
                            }
                        }
                    }

                    if (dwlb_code_ylfw != null && dwlb_code_ylfw.length > 0) {
                        for (int j = 0; j < dwlb_code_ylfw.length; j++) {
                            if (dwlb_code_ylfw[j].equals(jsonArray.getJSONObject(i).getString("CONT_CODE"))) {
                                ylfw.put(jsonArray.getJSONObject(i));
                            }
                        }
                    }

                    if (dwlb_code_bywsw != null && dwlb_code_bywsw.length > 0) {
                        for (int j = 0; j < dwlb_code_bywsw.length; j++) {
                            if (dwlb_code_bywsw[j].equals(jsonArray.getJSONObject(i).getString("CONT_CODE"))) {
                                bywsw.put(jsonArray.getJSONObject(i));
                            }
                        }
                    }
                }

                // Only sections that received at least one item are rebuilt into the {"KEY":[...]}
                // form, marked complete in green and checked. Empty sections keep a null field and
                // an unchecked box.
                if (yfjz.length() > 0) {
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("YFJZ", yfjz);
                    this.yfjz = jsonObject2.toString();
                    textView02.setText("已完成");
                    textView02.setTextColor(getResources().getColor(R.color.green));
                    chk_yfjz.setChecked(true);
                }
                if (yqbg.length() > 0) {
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("YQBG", yqbg);
                    this.yqbg = jsonObject2.toString();
                    textView03.setText("已完成");
                    textView03.setTextColor(getResources().getColor(R.color.green));
                    chk_yqbg.setChecked(true);
                }
                if (yqkz.length() > 0) {
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("YQKZ", yqkz);
                    this.yqkz = jsonObject2.toString();
                    textView04.setText("已完成");
                    textView04.setTextColor(getResources().getColor(R.color.green));
                    chk_yqkz.setChecked(true);
                }
                if (xdgl.length() > 0) {
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("XDGL", xdgl);
                    this.xdgl = jsonObject2.toString();
                    textView05.setText("已完成");
                    textView05.setTextColor(getResources().getColor(R.color.green));
                    chk_xdgl.setChecked(true);
                }
                if (ylfw.length() > 0) {
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("YLFW", ylfw);
                    this.ylfw = jsonObject2.toString();
                    textView06.setText("已完成");
                    textView06.setTextColor(getResources().getColor(R.color.green));
                    chk_fwcz.setChecked(true);
                }
                if (bywsw.length() > 0) {
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("BYWSW", bywsw);
                    this.bywsw = jsonObject2.toString();
                    textView07.setText("已完成");
                    textView07.setTextColor(getResources().getColor(R.color.green));
                    chk_bywsw.setChecked(true);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Opens the detail screen for the yfjz section, seeded with whatever results are already
        // stored for it.
        layout_yfzj.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Cleared on every click so that a previous section's results are never passed
                // along when this section has none.
                dwlb_cont = null;
                if (Utility.isNotNull(yfjz)) {
                    try {
                        JSONObject jsonObject = new JSONObject(yfjz);
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("YFJZ"));
                        // Sized to the code array so that dwlb_cont[j] lines up with dwlb_yfjz[j].
                        // Example: codes [A,B,C] with one stored item B="1" give [null,"1",null].
                        // Slots with no stored item stay null.
                        dwlb_cont = new String[dwlb_code_yfjz.length];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            for (int j = 0; j < dwlb_code_yfjz.length; j++) {
                                if (dwlb_code_yfjz[j].equals(jsonArray.getJSONObject(i).getString("CONT_CODE"))) {
                                    dwlb_cont[j] = jsonArray.getJSONObject(i).getString("CONT_RESULT");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Intent intent = new Intent();
                intent.setClass(Gjjck_Activity_rcjdCrb.this, Gjjck_Activity_rcjdcrb_ListView.class);

                Bundle bundle = new Bundle();
                bundle.putStringArray("dwlb", dwlb_yfjz);
                // These bundle keys, including "dwlb_coed" spelled as it stands, have to match
                // what Gjjck_Activity_rcjdcrb_ListView reads.
                bundle.putStringArray("dwlb_coed", dwlb_code_yfjz);
                bundle.putStringArray("dwlb_type", dwlb_type_yfjz);
                bundle.putStringArray("dwlb_cont", dwlb_cont);
                intent.putExtras(bundle);
                intent.putExtra("PJLX", "YFJZ");
                intent.putExtra("SUPERV_SPECCODE", SUPERV_SPECCODE);
                // The raw stored JSON is also passed under the lower-case section name.
                intent.putExtra("yfjz", yfjz);
                // Request codes 2 to 7 belong to the six sections in order and route the result in
                // onActivityResult.
                startActivityForResult(intent, 2);
            }
        });

        // Same flow as the yfjz handler, using the YQBG key, the yqbg arrays and request code 3.
        layout_yqbg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dwlb_cont = null;
                if (Utility.isNotNull(yqbg)) {
                    try {
                        JSONObject jsonObject = new JSONObject(yqbg);
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("YQBG"));
                        dwlb_cont = new String[dwlb_code_yqbg.length];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            for (int j = 0; j < dwlb_code_yqbg.length; j++) {
                                if (dwlb_code_yqbg[j].equals(jsonArray.getJSONObject(i).getString("CONT_CODE"))) {
                                    dwlb_cont[j] = jsonArray.getJSONObject(i).getString("CONT_RESULT");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Intent intent = new Intent();
                intent.setClass(Gjjck_Activity_rcjdCrb.this, Gjjck_Activity_rcjdcrb_ListView.class);

                Bundle bundle = new Bundle();
                bundle.putStringArray("dwlb", dwlb_yqbg);
                bundle.putStringArray("dwlb_coed", dwlb_code_yqbg);
                bundle.putStringArray("dwlb_type", dwlb_type_yqbg);
                bundle.putStringArray("dwlb_cont", dwlb_cont);
                intent.putExtras(bundle);
                intent.putExtra("PJLX", "YQBG");
                intent.putExtra("SUPERV_SPECCODE", SUPERV_SPECCODE);
                intent.putExtra("yqbg", yqbg);
                startActivityForResult(intent, 3);
            }
        });

        // Same flow using the YQKZ key and request code 4. For units whose yqkz arrays were never
        // loaded, the arrays sent are null.
        layout_yqkz.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dwlb_cont = null;
                if (Utility.isNotNull(yqkz)) {
                    try {
                        JSONObject jsonObject = new JSONObject(yqkz);
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("YQKZ"));
                        dwlb_cont = new String[dwlb_code_yqkz.length];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            for (int j = 0; j < dwlb_code_yqkz.length; j++) {
                                if (dwlb_code_yqkz[j].equals(jsonArray.getJSONObject(i).getString("CONT_CODE"))) {
                                    dwlb_cont[j] = jsonArray.getJSONObject(i).getString("CONT_RESULT");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Intent intent = new Intent();
                intent.setClass(Gjjck_Activity_rcjdCrb.this, Gjjck_Activity_rcjdcrb_ListView.class);

                Bundle bundle = new Bundle();
                bundle.putStringArray("dwlb", dwlb_yqkz);
                bundle.putStringArray("dwlb_coed", dwlb_code_yqkz);
                bundle.putStringArray("dwlb_type", dwlb_type_yqkz);
                bundle.putStringArray("dwlb_cont", dwlb_cont);
                intent.putExtras(bundle);
                intent.putExtra("PJLX", "YQKZ");
                intent.putExtra("SUPERV_SPECCODE", SUPERV_SPECCODE);
                intent.putExtra("yqkz", yqkz);
                startActivityForResult(intent, 4);
            }
        });

        // Same flow using the XDGL key and request code 5. For "070301" the xdgl arrays are never
        // loaded, and their layout is hidden in onCreate.
        layout_xdgl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dwlb_cont = null;
                if (Utility.isNotNull(xdgl)) {
                    try {
                        JSONObject jsonObject = new JSONObject(xdgl);
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("XDGL"));
                        dwlb_cont = new String[dwlb_code_xdgl.length];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            for (int j = 0; j < dwlb_code_xdgl.length; j++) {
                                if (dwlb_code_xdgl[j].equals(jsonArray.getJSONObject(i).getString("CONT_CODE"))) {
                                    dwlb_cont[j] = jsonArray.getJSONObject(i).getString("CONT_RESULT");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Intent intent = new Intent();
                intent.setClass(Gjjck_Activity_rcjdCrb.this, Gjjck_Activity_rcjdcrb_ListView.class);

                Bundle bundle = new Bundle();
                bundle.putStringArray("dwlb", dwlb_xdgl);
                bundle.putStringArray("dwlb_coed", dwlb_code_xdgl);
                bundle.putStringArray("dwlb_type", dwlb_type_xdgl);
                bundle.putStringArray("dwlb_cont", dwlb_cont);
                intent.putExtras(bundle);
                intent.putExtra("PJLX", "XDGL");
                intent.putExtra("SUPERV_SPECCODE", SUPERV_SPECCODE);
                intent.putExtra("xdgl", xdgl);
                startActivityForResult(intent, 5);
            }
        });

        // Same flow using the YLFW key and request code 6.
        layout_ylfw.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dwlb_cont = null;
                if (Utility.isNotNull(ylfw)) {
                    try {
                        JSONObject jsonObject = new JSONObject(ylfw);
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("YLFW"));
                        dwlb_cont = new String[dwlb_code_ylfw.length];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            for (int j = 0; j < dwlb_code_ylfw.length; j++) {
                                if (dwlb_code_ylfw[j].equals(jsonArray.getJSONObject(i).getString("CONT_CODE"))) {
                                    dwlb_cont[j] = jsonArray.getJSONObject(i).getString("CONT_RESULT");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Intent intent = new Intent();
                intent.setClass(Gjjck_Activity_rcjdCrb.this, Gjjck_Activity_rcjdcrb_ListView.class);

                Bundle bundle = new Bundle();
                bundle.putStringArray("dwlb", dwlb_ylfw);
                bundle.putStringArray("dwlb_coed", dwlb_code_ylfw);
                bundle.putStringArray("dwlb_type", dwlb_type_ylfw);
                bundle.putStringArray("dwlb_cont", dwlb_cont);
                intent.putExtras(bundle);
                intent.putExtra("PJLX", "YLFW");
                intent.putExtra("SUPERV_SPECCODE", SUPERV_SPECCODE);
                intent.putExtra("ylfw", ylfw);
                startActivityForResult(intent, 6);
            }
        });

        // Same flow using the BYWSW key and request code 7.
        layout_bywsw.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dwlb_cont = null;
                if (Utility.isNotNull(bywsw)) {
                    try {
                        JSONObject jsonObject = new JSONObject(bywsw);
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("BYWSW"));
                        dwlb_cont = new String[dwlb_code_bywsw.length];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            for (int j = 0; j < dwlb_code_bywsw.length; j++) {
                                if (dwlb_code_bywsw[j].equals(jsonArray.getJSONObject(i).getString("CONT_CODE"))) {
                                    dwlb_cont[j] = jsonArray.getJSONObject(i).getString("CONT_RESULT");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Intent intent = new Intent();
                intent.setClass(Gjjck_Activity_rcjdCrb.this, Gjjck_Activity_rcjdcrb_ListView.class);

                Bundle bundle = new Bundle();
                bundle.putStringArray("dwlb", dwlb_bywsw);
                bundle.putStringArray("dwlb_coed", dwlb_code_bywsw);
                bundle.putStringArray("dwlb_type", dwlb_type_bywsw);
                bundle.putStringArray("dwlb_cont", dwlb_cont);
                intent.putExtras(bundle);
                intent.putExtra("PJLX", "BYWSW");
                intent.putExtra("SUPERV_SPECCODE", SUPERV_SPECCODE);
                intent.putExtra("bywsw", bywsw);
                startActivityForResult(intent, 7);
            }
        });

        // The form fragment is added after the listeners are attached. jdcjFragment is assigned in
        // the same statement that adds it.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.jdjc_1T08Fragment3, jdcjFragment = new Gjjck_Fragment_yeqk());
        ft.commit();
    }

    /**
     * Stores whatever the detail screen returns for a section and marks that section complete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK) {
                    // The returned "result" replaces the stored section JSON as a whole. If
                    // "result" is absent the field becomes null while the box is still ticked, and
                    // crb_sbnr then reports that section as missing. A result with no extras
                    // throws here.
                    yfjz = Objects.requireNonNull(data.getExtras()).getString("result");
                    textView02.setText("已完成");
                    textView02.setTextColor(getResources().getColor(R.color.green));
                    chk_yfjz.setChecked(true);
                }
                // A cancelled result leaves the stored data, status text and checkbox as they
                // were.
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    yqbg = Objects.requireNonNull(data.getExtras()).getString("result");
                    textView03.setText("已完成");
                    textView03.setTextColor(getResources().getColor(R.color.green));
                    chk_yqbg.setChecked(true);
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    yqkz = Objects.requireNonNull(data.getExtras()).getString("result");
                    textView04.setText("已完成");
                    textView04.setTextColor(getResources().getColor(R.color.green));
                    chk_yqkz.setChecked(true);
                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    xdgl = Objects.requireNonNull(data.getExtras()).getString("result");
                    textView05.setText("已完成");
                    textView05.setTextColor(getResources().getColor(R.color.green));
                    chk_xdgl.setChecked(true);
                }
                break;
            case 6:
                if (resultCode == RESULT_OK) {
                    ylfw = Objects.requireNonNull(data.getExtras()).getString("result");
                    textView06.setText("已完成");
                    textView06.setTextColor(getResources().getColor(R.color.green));
                    chk_fwcz.setChecked(true);
                }
                break;
            case 7:
                if (resultCode == RESULT_OK) {
                    bywsw = Objects.requireNonNull(data.getExtras()).getString("result");
                    textView07.setText("已完成");
                    textView07.setTextColor(getResources().getColor(R.color.green));
                    chk_bywsw.setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Walks the six sections in fixed order. For each checked one, it appends the stored items to
     * SUPERVISION_CONT_List, or an error message to sb when nothing is stored. Unchecked sections
     * add nothing even if they hold data. Returns true if any error was added.
     */
    private boolean crb_sbnr() throws JSONException {
        boolean flag = false;
        sb = new StringBuffer();
        // Both are recreated here, so repeated submit taps do not duplicate items or messages.
        SUPERVISION_CONT_List = new JSONArray();
        if (!chk_yfjz.isChecked()) {
        } else {
            if (Utility.isNotNull(yfjz)) {
                JSONObject jsonObject = new JSONObject(yfjz);
                // Stored text lacking the expected key or array throws a JSONException to the
                // caller and aborts the whole submit.
                JSONArray jsonArray = new JSONArray(jsonObject.getString("YFJZ"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    SUPERVISION_CONT_List.put(jsonArray.getJSONObject(i));
                }
            } else {
                sb.append(getResources().getString(R.string.crb_error_01));
                flag = true;
            }
        }
        if (chk_yqbg.isChecked()) {
            if (Utility.isNotNull(yqbg)) {
                JSONObject jsonObject = new JSONObject(yqbg);
                JSONArray jsonArray = new JSONArray(jsonObject.getString("YQBG"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    SUPERVISION_CONT_List.put(jsonArray.getJSONObject(i));
                }
            } else {
                sb.append(getResources().getString(R.string.crb_error_02));
                flag = true;
            }
        }
        if (chk_yqkz.isChecked()) {
            if (Utility.isNotNull(yqkz)) {
                JSONObject jsonObject = new JSONObject(yqkz);
                JSONArray jsonArray = new JSONArray(jsonObject.getString("YQKZ"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    SUPERVISION_CONT_List.put(jsonArray.getJSONObject(i));
                }
            } else {
                sb.append(getResources().getString(R.string.crb_error_03));
                flag = true;
            }
        }
        if (chk_xdgl.isChecked()) {
            if (Utility.isNotNull(xdgl)) {
                JSONObject jsonObject = new JSONObject(xdgl);
                JSONArray jsonArray = new JSONArray(jsonObject.getString("XDGL"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    SUPERVISION_CONT_List.put(jsonArray.getJSONObject(i));
                }
            } else {
                sb.append(getResources().getString(R.string.crb_error_04));
                flag = true;
            }
        }
        if (chk_fwcz.isChecked()) {
            if (Utility.isNotNull(ylfw)) {
                JSONObject jsonObject = new JSONObject(ylfw);
                JSONArray jsonArray = new JSONArray(jsonObject.getString("YLFW"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    SUPERVISION_CONT_List.put(jsonArray.getJSONObject(i));
                }
            } else {
                sb.append(getResources().getString(R.string.crb_error_05));
                flag = true;
            }
        }
        if (chk_bywsw.isChecked()) {
            if (Utility.isNotNull(bywsw)) {
                JSONObject jsonObject = new JSONObject(bywsw);
                JSONArray jsonArray = new JSONArray(jsonObject.getString("BYWSW"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    SUPERVISION_CONT_List.put(jsonArray.getJSONObject(i));
                }
            } else {
                sb.append(getResources().getString(R.string.crb_error_06));
                flag = true;
            }
        }

        return flag;
    }

    /**
     * Runs the duplicate check and then the save on a new thread. Results are shown as dialogs
     * built on that thread, or sent as messages to handler.
     */
    public void reportedData() {
        // The finally block in the thread dismisses M00_AlertDialog once the requests have
        // finished, on success or failure.
        PopupWaitingDialog();
        Thread thread = new Thread() {
            public void run() {
                // Gives this thread a Looper so that the AlertDialogs built on it can run.
                // Looper.loop at the end serves them, and each exit path calls quit so that loop
                // can return.
                Looper.prepare();
                Message msg = new Message();
                try {
                    JSONObject jsonObject = new JSONObject();
                    // The check request is keyed by the unit, the date and the inspection id, read
                    // from static fields on Gjjck_Fragment_yeqk.
                    jsonObject.put("COMP_ID", Gjjck_Fragment_yeqk.COMP_ID);
                    jsonObject.put("SUPERVISION_DATE", Gjjck_Fragment_yeqk.JDRQ);
                    jsonObject.put("JCKID", Gjjck_Fragment_yeqk.JCKID);
                    String check = DataService.InvokeWS("JDJC_CHECK_CF", jsonObject.toString());
                    // Only CODE "000" from JDJC_CHECK_CF moves on to the save call. Any other code
                    // goes to the else branch at the bottom.
                    if ("000".equals(new JSONObject(check).getString("CODE"))) {
                        // Sends param, built in the submit handler, to the save endpoint. The
                        // reply must be JSON with a CODE field, or the catch below handles it.
                        String message = DataService.InvokeGJ("r1/mobile/JDJC_SAVE?", param);
                        JSONObject result = new JSONObject(message);
                        String FLAG = result.getString("CODE");
                        if ("000".equals(FLAG)) {
                            // Success: confirming finishes the activity, and dismissing the dialog
                            // quits this thread's looper, which ends the thread.
                            new AlertDialog.Builder(Gjjck_Activity_rcjdCrb.this).setIcon(R.mipmap.logo).setTitle(getResources().getString(R.string.cgjckxg)).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    Looper.myLooper().quit();
                                }
                            }).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).setNegativeButton(null, null).show();
                        } else {
                            // Failure: every reply key containing "V_" except "V_RESULT" becomes a
                            // numbered line. Example: V_A="x", V_B="y" give "1、x\n2、y\n" in the
                            // order the key iterator gives. CODE and other keys are skipped.
                            Iterator<String> keys = result.keys();
                            StringBuilder failureMessages = new StringBuilder();
                            int i = 1;
                            while (keys.hasNext()) {
                                String key = keys.next();
                                if (key.contains("V_") && !"V_RESULT".equals(key)) {
                                    String value = "" + result.getString(key);
                                    failureMessages.append(i).append("、").append(value).append("\n");
                                    i++;
                                }
                            }
                            new AlertDialog.Builder(Gjjck_Activity_rcjdCrb.this).setIcon(R.mipmap.logo).setTitle(getResources().getString(R.string.sbjck)).setMessage(failureMessages.toString()).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    Looper.myLooper().quit();
                                }
                            }).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).setNegativeButton(null, null).show();
                        }
                    } else {
                        // The check did not return "000". The message goes to handler with what
                        // left at 0, and quit runs before loop, so Looper.loop returns at once.
                        msg.obj = getResources().getString(R.string.report_rcjd_check);
                        handler.sendMessage(msg);
                        Looper.myLooper().quit();
                    }
                } catch (Exception e) {
                    // Any exception in either request or in parsing is reported with what 903 and
                    // the failure text.
                    msg.what = 903;
                    msg.obj = getResources().getString(R.string.report_failure);
                    handler.sendMessage(msg);
                    Looper.myLooper().quit();
                    e.printStackTrace();
                } finally {
                    // Runs before Looper.loop, so the waiting dialog closes before any result
                    // dialog is serviced.
                    if (M00_AlertDialog.isShowing() == true) {
                        // 对话框关闭
                        M00_AlertDialog.dismiss();
                    }
                }
                // loop() blocks and keeps this thread running to serve the dialogs created above.
                // The thread stays alive until the dialog it shows is dismissed.
                Looper.loop();
            }
        };
        thread.start();
    }

    /**
     * Picks each section's label, code and type arrays from resources by SUPERV_SPECCODE,
     * DWLB_YLJG, DWLB_CGXJG and YLJB. When not "070301", yfjz and yqkz load only with DWLB_YLJG
     * set, and ylfw only with either list set. xdgl is not loaded for "070301". yqbg is always
     * loaded, and so is bywsw for "070301".
     */
    private void initUiList() {
        if ("070301".equals(SUPERV_SPECCODE)) {
            dwlb_yfjz = getResources().getStringArray(R.array.rcjdjck_crb_yfjz_jkzx);
            dwlb_code_yfjz = getResources().getStringArray(R.array.rcjdjck_crb_yfjz_jkzx_code);
            dwlb_type_yfjz = getResources().getStringArray(R.array.ssjjck_crb_zhpj_yfjz_jkzx_type);
        } else {
            if (Utility.isNotNull(DWLB_YLJG)) {
                dwlb_yfjz = getResources().getStringArray(R.array.rcjdjck_crb_yfjz);
                dwlb_code_yfjz = getResources().getStringArray(R.array.rcjdjck_crb_yfjz_code);
                dwlb_type_yfjz = getResources().getStringArray(R.array.rcjdjck_crb_yfjz_type);
            }
        }

        // yqbg has no unit-specific variant and is always loaded.
        dwlb_yqbg = getResources().getStringArray(R.array.rcjdjck_crb_yqbg);
        dwlb_code_yqbg = getResources().getStringArray(R.array.rcjdjck_crb_yqbg_code);
        dwlb_type_yqbg = getResources().getStringArray(R.array.rcjdjck_crb_yqbg_type);

        if ("070301".equals(SUPERV_SPECCODE)) {
            dwlb_yqkz = getResources().getStringArray(R.array.rcjdjck_crb_yqkz_jkzx);
            dwlb_code_yqkz = getResources().getStringArray(R.array.rcjdjck_crb_yqkz_jkzx_code);
            dwlb_type_yqkz = getResources().getStringArray(R.array.rcjdjck_crb_yqkz_jkzx_type);
        } else {
            if (Utility.isNotNull(DWLB_YLJG)) {
                dwlb_yqkz = getResources().getStringArray(R.array.rcjdjck_crb_yqkz);
                dwlb_code_yqkz = getResources().getStringArray(R.array.rcjdjck_crb_yqkz_code);
                dwlb_type_yqkz = getResources().getStringArray(R.array.rcjdjck_crb_yqkz_type);
            }
        }

        // Disinfection lists are only loaded for units other than 070301
        if ("070301".equals(SUPERV_SPECCODE)) {
        } else {
            // Either unit list being set selects the main disinfection arrays. With neither set,
            // the _qt variants are used.
            if (Utility.isNotNull(DWLB_YLJG) || Utility.isNotNull(DWLB_CGXJG)) {
                dwlb_xdgl = getResources().getStringArray(R.array.rcjdjck_crb_zhpj_xdgl);
                dwlb_code_xdgl = getResources().getStringArray(R.array.rcjdjck_crb_xdgl_code);
                dwlb_type_xdgl = getResources().getStringArray(R.array.rcjdjck_crb_xdgl_type);
            } else {
                dwlb_xdgl = getResources().getStringArray(R.array.rcjdjck_crb_zhpj_xdgl_qt);
                dwlb_code_xdgl = getResources().getStringArray(R.array.rcjdjck_crb_xdgl_code_qt);
                dwlb_type_xdgl = getResources().getStringArray(R.array.rcjdjck_crb_xdgl_type_qt);
            }
        }

            // Every branch that loads ylfw uses the same three arrays. It stays null only for
            // non-070301 units with neither unit list set.
            if ("070301".equals(SUPERV_SPECCODE)) {
                dwlb_ylfw = getResources().getStringArray(R.array.rcjdjck_crb_ylfw);
                dwlb_code_ylfw = getResources().getStringArray(R.array.rcjdjck_crb_ylfw_code);
                dwlb_type_ylfw = getResources().getStringArray(R.array.rcjdjck_crb_ylfw_type);
            } else {
                if (Utility.isNotNull(DWLB_YLJG)) {
                    dwlb_ylfw = getResources().getStringArray(R.array.rcjdjck_crb_ylfw);
                    dwlb_code_ylfw = getResources().getStringArray(R.array.rcjdjck_crb_ylfw_code);
                    dwlb_type_ylfw = getResources().getStringArray(R.array.rcjdjck_crb_ylfw_type);
                }

                if (Utility.isNotNull(DWLB_CGXJG)) {
                    dwlb_ylfw = getResources().getStringArray(R.array.rcjdjck_crb_ylfw);
                    dwlb_code_ylfw = getResources().getStringArray(R.array.rcjdjck_crb_ylfw_code);
                    dwlb_type_ylfw = getResources().getStringArray(R.array.rcjdjck_crb_ylfw_type);
                }
            }

            if ("070301".equals(SUPERV_SPECCODE)) {
                dwlb_bywsw = getResources().getStringArray(R.array.rcjdjck_crb_bywsw);
                dwlb_code_bywsw = getResources().getStringArray(R.array.rcjdjck_crb_bywsw_code);
                dwlb_type_bywsw = getResources().getStringArray(R.array.rcjdjck_crb_bywsw_type);
            } else {
                if (Utility.isNotNull(DWLB_YLJG)) {
                    // Medical units with YLJB "01" or "02" get the _jb variant of the bywsw
                    // arrays.
                    if ("01".equals(YLJB) || "02".equals(YLJB)) {
                        dwlb_bywsw = getResources().getStringArray(R.array.rcjdjck_crb_bywsw_jb);
                        dwlb_code_bywsw = getResources().getStringArray(R.array.rcjdjck_crb_bywsw_jb_code);
                        dwlb_type_bywsw = getResources().getStringArray(R.array.rcjdjck_crb_bywsw_jb_type);
                    } else {
                        dwlb_bywsw = getResources().getStringArray(R.array.rcjdjck_crb_bywsw);
                        dwlb_code_bywsw = getResources().getStringArray(R.array.rcjdjck_crb_bywsw_code);
                        dwlb_type_bywsw = getResources().getStringArray(R.array.rcjdjck_crb_bywsw_type);
                    }
                }

                // Runs after the DWLB_YLJG branch, so when both lists are set the plain arrays
                // win. Example: DWLB_YLJG set, YLJB "01" and DWLB_CGXJG set end with
                // rcjdjck_crb_bywsw.
                if (Utility.isNotNull(DWLB_CGXJG)) {
                    dwlb_bywsw = getResources().getStringArray(R.array.rcjdjck_crb_bywsw);
                    dwlb_code_bywsw = getResources().getStringArray(R.array.rcjdjck_crb_bywsw_code);
                    dwlb_type_bywsw = getResources().getStringArray(R.array.rcjdjck_crb_bywsw_type);
                }

                // Covers the remaining case, so for non-070301 units bywsw is loaded whatever the
                // unit lists hold.
                if (!Utility.isNotNull(DWLB_YLJG) && !Utility.isNotNull(DWLB_CGXJG)) {
                    dwlb_bywsw = getResources().getStringArray(R.array.rcjdjck_crb_bywsw);
                    dwlb_code_bywsw = getResources().getStringArray(R.array.rcjdjck_crb_bywsw_code);
                    dwlb_type_bywsw = getResources().getStringArray(R.array.rcjdjck_crb_bywsw_type);
                }
            }
    }
}
