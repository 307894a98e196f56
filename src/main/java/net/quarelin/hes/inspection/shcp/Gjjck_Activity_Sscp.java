/*
 * Builds an inspection checklist for one unit and the products in its intent extras, lets the user
 * mark each item, and submits the marks together with the form of an embedded Gjjck_Fragment_yeqk.
 * onCreate builds the rows from intent JSON and string-array resources, either blank or prefilled
 * from a saved record, and hands them to SscpAdapter. The submit button checks the fragment's
 * form, calls retrieveForm to read the radio choices back from the list rows into two JSON arrays,
 * and splices them with the fragment's JSON into param. reportedData then runs a duplicate check
 * and the save request on a worker thread and reports the outcome with dialogs or handler
 * messages.
 */
package net.quarelin.hes.inspection.shcp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;
import net.quarelin.hes.bean.SscpBean;
import net.quarelin.hes.inspection.jck.Gjjck_Fragment_yeqk;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.hes.mission.M02_RCJD;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gjjck_Activity_Sscp extends BaseActivity {

    private ListView sscp_listView;
    /**
     * Row labels; index i here lines up with index i of dwlb_type_sscp, dwlb_code_sscp,
     * dwlb_id_sscp and dwlb_cont_sscp, and together they become the i-th SscpBean.
     */
    private String[] dwlb_sscp;
    private String[] dwlb_type_sscp;
    private String[] dwlb_code_sscp;
    /**
     * Products parsed from the SELECTED_INFO_SHCP extra; for the 020301 code each one adds a type
     * "9" header row, and the first one supplies PROD_NO.
     */
    private JSONArray jsonSscp;
    /**
     * Growable lists used only on the 020301 path, where the row count depends on the saved record
     * and the number of products; they are copied into the dwlb_* arrays once filled.
     */
    private List<String> arraylist_dwlb;
    private List<String> arraylist_dwlb_type;
    private List<String> arraylist_dwlb_coed;
    private JSONObject jsondw;
    /**
     * PROD_NO of the first product only; retrieveForm stamps it on every product-list row,
     * whichever product header that row sits under.
     */
    private String PROD_NO;
    /**
     * Unit type read from COMP_TYPE; onCreate builds rows only for 020301 and 020303.
     */
    private String SUPERV_SPECCODE;
    /**
     * Rows handed to SscpAdapter, filled once in onCreate.
     */
    private List<SscpBean> list_ssjfk = new ArrayList<SscpBean>();
    /**
     * Holds the same SELECTED_INFO_JCK extra as infoJck; reportedData treats the record as new
     * only when Utility.isNotNull rejects both this and SELECTED_INFO_SSJ.
     */
    private String SELECTED_INFO;
    private String SELECTED_INFO_SSJ;
    /**
     * JDJCINFO_ID of the first saved content row; set only when editing a 020301 record, and added
     * to submitted rows only when Utility.isNotNull accepts it.
     */
    private String JDJCID;
    /**
     * Rebuilt by each retrieveForm call: rows coded 02030102 or 02030103 go here, every other
     * non-header row goes to SUPERVISION_CONT_List_Cp.
     */
    private JSONArray SUPERVISION_CONT_List;
    private JSONArray SUPERVISION_CONT_List_Cp;
    private Gjjck_Fragment_yeqk jdcjFragment;
    /**
     * Saved row ID and CONT_RESULT per row; empty strings for product headers and for rows with no
     * saved match.
     */
    private List<String> arraylist_dwlb_id;
    private List<String> arraylist_dwlb_cont;
    private String[] dwlb_id_sscp;
    private String[] dwlb_cont_sscp;
    /**
     * TYPE value sent with the save request, appended to param without URL encoding.
     */
    private String JCKLX;
    /**
     * Form-encoded request body built by the submit handler and read by the worker thread in
     * reportedData.
     */
    private String param;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m01_ssjjck_shyys_sscp);
        sscp_listView = (ListView)findViewById(R.id.sscp_listView);
        Button btnSbmit = (Button) findViewById(R.id.btn_submit);
        // The fragment holds the form whose SUPERVISION_DATE, OPERATION_STATUS and CORRECTION
        // fields the submit handler checks; it is added before any parsing, so it exists even if
        // the JSON below fails.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        jdcjFragment = new Gjjck_Fragment_yeqk();
        transaction.add(R.id.jdjc_1T08Fragment3, jdcjFragment);
        transaction.commit();
        SELECTED_INFO = getIntent().getStringExtra("SELECTED_INFO_JCK");
        SELECTED_INFO_SSJ = getIntent().getStringExtra("SELECTED_INFO_SSJ");
        JCKLX = getIntent().getStringExtra("JCKLX");
        String infoDw= getIntent().getStringExtra("SELECTED_INFO_DW");
        String infoShcp= getIntent().getStringExtra("SELECTED_INFO_SHCP");
        String infoJck= getIntent().getStringExtra("SELECTED_INFO_JCK");
        // A JSONException from any step, such as a missing key, jumps to the catch below and
        // leaves list_ssjfk with whatever rows were added up to that point.
        try {
            jsondw = new JSONObject(infoDw);
            jsonSscp = new JSONArray(infoShcp);
            arraylist_dwlb = new ArrayList<>();
            arraylist_dwlb_type = new ArrayList<>();
            arraylist_dwlb_coed = new ArrayList<>();
            arraylist_dwlb_id = new ArrayList<>();
            arraylist_dwlb_cont = new ArrayList<>();
            // Taken from the first product only, so an empty product array makes getJSONObject(0)
            // throw.
            PROD_NO = jsonSscp.getJSONObject(0).getString("PROD_NO");
            SUPERV_SPECCODE = jsondw.getString("COMP_TYPE");
            // A non-empty SELECTED_INFO_JCK means a saved record is being edited, so rows are
            // rebuilt from its SUPERVISION_CONT and JDJC_SJYYS_PROD arrays; otherwise every
            // resource row is shown blank.
            if(Utility.isNotNull(infoJck)){
                JSONObject jdcjJsonObject = new JSONObject(infoJck);
                String contJson = jdcjJsonObject.getString("SUPERVISION_CONT");
                JSONArray jdcjjsonArray = new JSONArray(contJson);
                JSONArray jdcjjsonArrayCp = new JSONArray(jdcjJsonObject.getString("JDJC_SJYYS_PROD"));
                // For 020301 the rows come in three blocks: saved unit rows, one header row per
                // product, then saved product rows.
                if("020301".equals(SUPERV_SPECCODE)){
                    String[] array_dwlb = getResources().getStringArray(R.array.ssjjck_shyys_sjyys);
                    String[] array_dwlb_type = getResources().getStringArray(R.array.ssjjck_shyys_sjyys_ys);
                    String[] array_dwlb_code = getResources().getStringArray(R.array.ssjjck_shyys_sjyys_code);
                    String[] array_dwlb_cp = getResources().getStringArray(R.array.ssjjck_shyys_sjyys_cp);
                    String[] array_dwlb_type_cp = getResources().getStringArray(R.array.ssjjck_shyys_sjyys_ys_cp);
                    String[] array_dwlb_code_cp = getResources().getStringArray(R.array.ssjjck_shyys_sjyys_code_cp);
                    // Read from the first saved row only; an empty SUPERVISION_CONT array makes
                    // this throw JSONException.
                    JDJCID = jdcjjsonArray.getJSONObject(0).getString("JDJCINFO_ID");
                        // The outer loop runs over saved rows, so unit rows follow the saved order
                        // rather than the resource order, and a resource code absent from the
                        // record gets no row. Example: saved codes [B, A] against resource codes
                        // [A, B, C] give rows B then A, and no row for C.
                        for (int i = 0; i < jdcjjsonArray.length(); i++) {
                            for (int k = 0; k < array_dwlb_code.length; k++) {
                            if (array_dwlb_code[k].equals(jdcjjsonArray.getJSONObject(i).getString("CONT_CODE"))) {
                                arraylist_dwlb.add(array_dwlb[k]);
                                arraylist_dwlb_type.add(array_dwlb_type[k]);
                                arraylist_dwlb_coed.add(array_dwlb_code[k]);
                                arraylist_dwlb_id.add(jdcjjsonArray.getJSONObject(i).getString("ID"));
                                arraylist_dwlb_cont.add(jdcjjsonArray.getJSONObject(i).getString("CONT_RESULT"));
                            }
                        }
                    }
                    // Header rows get type "9", which retrieveForm skips, and the product number
                    // as code, with empty ID and result.
                    for (int j = 0; j < jsonSscp.length(); j++) {
                        arraylist_dwlb.add("涉水产品：" + jsonSscp.getJSONObject(j).getString("PROD_NAME"));
                        arraylist_dwlb_type.add("9");
                        arraylist_dwlb_coed.add(jsonSscp.getJSONObject(j).getString("PROD_NO"));
                        arraylist_dwlb_id.add("");
                        arraylist_dwlb_cont.add("");
                    }
                    // Same matching as the first block, against the _cp resource arrays, keeping
                    // the saved order.
                    for (int i = 0; i < jdcjjsonArrayCp.length(); i++) {
                        for (int k = 0; k < array_dwlb_code_cp.length; k++) {
                            if (array_dwlb_code_cp[k].equals(jdcjjsonArrayCp.getJSONObject(i).getString("CONT_CODE"))) {
                                arraylist_dwlb.add(array_dwlb_cp[k]);
                                arraylist_dwlb_type.add(array_dwlb_type_cp[k]);
                                arraylist_dwlb_coed.add(array_dwlb_code_cp[k]);
                                arraylist_dwlb_id.add(jdcjjsonArrayCp.getJSONObject(i).getString("ID"));
                                arraylist_dwlb_cont.add(jdcjjsonArrayCp.getJSONObject(i).getString("CONT_RESULT"));
                            }
                        }
                    }
                    // The five lists grow together in every block above, so the copied arrays all
                    // have the same length.
                    dwlb_sscp = arraylist_dwlb.toArray(new String[arraylist_dwlb.size()]);
                    dwlb_type_sscp = arraylist_dwlb_type.toArray(new String[arraylist_dwlb_type.size()]);
                    dwlb_code_sscp = arraylist_dwlb_coed.toArray(new String[arraylist_dwlb_coed.size()]);
                    dwlb_id_sscp = arraylist_dwlb_id.toArray(new String[arraylist_dwlb_id.size()]);
                    dwlb_cont_sscp = arraylist_dwlb_cont.toArray(new String[arraylist_dwlb_cont.size()]);
                }else if("020303".equals(SUPERV_SPECCODE)){
                    dwlb_sscp =  getResources().getStringArray(R.array.ssjjck_shyys_sjyys_xsdw);
                    dwlb_type_sscp =  getResources().getStringArray(R.array.ssjjck_shyys_sjyys_xsdw_ys);
                    dwlb_code_sscp =  getResources().getStringArray(R.array.ssjjck_shyys_sjyys_xsdw_code);
                    // Filled with empty strings first so a row without a saved match gets ""
                    // rather than null.
                    dwlb_id_sscp = new String[dwlb_code_sscp.length];
                    dwlb_cont_sscp = new String[dwlb_code_sscp.length];
                    for (int k = 0; k < dwlb_code_sscp.length; k++) {
                        dwlb_id_sscp[k] = "";
                        dwlb_cont_sscp[k] = "";
                        for (int i = 0; i < jdcjjsonArray.length(); i++) {
                            if (dwlb_code_sscp[k].equals(jdcjjsonArray.getJSONObject(i).getString("CONT_CODE"))) {
                                dwlb_id_sscp[k] = jdcjjsonArray.getJSONObject(i).getString("ID");
                                dwlb_cont_sscp[k] = jdcjjsonArray.getJSONObject(i).getString("CONT_RESULT");
                            }
                        }
                    }

                }
                // Index i of each of the five arrays gives one row's label, type, ID, code and
                // saved result.
                for (int i = 0; i < dwlb_sscp.length; i++) {

                    list_ssjfk.add(new SscpBean(dwlb_sscp[i], dwlb_type_sscp[i],dwlb_id_sscp[i],dwlb_code_sscp[i],dwlb_cont_sscp[i]));

                }
            }else {
                // New record: the three 020301 blocks use every resource row and every product,
                // with no saved IDs or results.
                if ("020301".equals(SUPERV_SPECCODE)) {
                    String[] array_dwlb = getResources().getStringArray(R.array.ssjjck_shyys_sjyys);
                    String[] array_dwlb_type = getResources().getStringArray(R.array.ssjjck_shyys_sjyys_ys);
                    String[] array_dwlb_code = getResources().getStringArray(R.array.ssjjck_shyys_sjyys_code);
                    String[] array_dwlb_cp = getResources().getStringArray(R.array.ssjjck_shyys_sjyys_cp);
                    String[] array_dwlb_type_cp = getResources().getStringArray(R.array.ssjjck_shyys_sjyys_ys_cp);
                    String[] array_dwlb_code_cp = getResources().getStringArray(R.array.ssjjck_shyys_sjyys_code_cp);
                    // The type and code arrays are indexed by array_dwlb's length, so those
                    // resources must be at least as long.
                    for (int i = 0; i < array_dwlb.length; i++) {
                        arraylist_dwlb.add(array_dwlb[i]);
                        arraylist_dwlb_type.add(array_dwlb_type[i]);
                        arraylist_dwlb_coed.add(array_dwlb_code[i]);
                    }
                    for (int j = 0; j < jsonSscp.length(); j++) {
                        arraylist_dwlb.add("涉水产品：" + jsonSscp.getJSONObject(j).getString("PROD_NAME"));
                        arraylist_dwlb_type.add("9");
                        arraylist_dwlb_coed.add(jsonSscp.getJSONObject(j).getString("PROD_NO"));
                    }
                    for (int i = 0; i < array_dwlb_cp.length; i++) {
                        arraylist_dwlb.add(array_dwlb_cp[i]);
                        arraylist_dwlb_type.add(array_dwlb_type_cp[i]);
                        arraylist_dwlb_coed.add(array_dwlb_code_cp[i]);
                    }
                    dwlb_sscp = arraylist_dwlb.toArray(new String[arraylist_dwlb.size()]);
                    dwlb_type_sscp = arraylist_dwlb_type.toArray(new String[arraylist_dwlb_type.size()]);
                    dwlb_code_sscp = arraylist_dwlb_coed.toArray(new String[arraylist_dwlb_coed.size()]);
                }else if("020303".equals(SUPERV_SPECCODE)){
                    dwlb_sscp =  getResources().getStringArray(R.array.ssjjck_shyys_sjyys_xsdw);
                    dwlb_type_sscp =  getResources().getStringArray(R.array.ssjjck_shyys_sjyys_xsdw_ys);
                    dwlb_code_sscp =  getResources().getStringArray(R.array.ssjjck_shyys_sjyys_xsdw_code);

                }
                // New rows get empty ID and result strings in place of the saved values.
                for (int i = 0; i < dwlb_sscp.length; i++) {

                    list_ssjfk.add(new SscpBean(dwlb_sscp[i], dwlb_type_sscp[i],"",dwlb_code_sscp[i],""));

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SscpAdapter sscpAdapter = new SscpAdapter(this, list_ssjfk);
        sscp_listView.setAdapter(sscpAdapter);
        btnSbmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment returns its form as a JSON string; SUPERVISION_DATE is read with
                // getString, so a missing key throws and is only logged, while a missing
                // OPERATION_STATUS or CORRECTION reads as empty and shows a toast.
                String msg = jdcjFragment.retrieveForm();
                try {
                    JSONObject jsonObject = new JSONObject(msg);

                    // The checks run in this order and only the first empty field is reported; the
                    // request is built only when all three pass.
                    if ("".equals(jsonObject.getString("SUPERVISION_DATE"))){

                        Toast.makeText(Gjjck_Activity_Sscp.this, R.string.zhpj_yanzhen_jdrq, Toast.LENGTH_LONG).show();

                    } else if ("".equals(jsonObject.optString("OPERATION_STATUS"))){

                        Toast.makeText(Gjjck_Activity_Sscp.this, R.string.zhpj_yanzhen_yezt, Toast.LENGTH_LONG).show();

                    } else if ("".equals(jsonObject.optString("CORRECTION"))){

                        Toast.makeText(Gjjck_Activity_Sscp.this, R.string.zhpj_yanzhen_jdzg, Toast.LENGTH_LONG).show();

                    }else {
                        // Rebuilds both arrays from the list rows, so neither is null when put
                        // below.
                        retrieveForm();
                        JSONObject contObject = new JSONObject();
                        contObject.put("SUPERVISION_CONT", SUPERVISION_CONT_List);
                        contObject.put("JDJC_SJYYS_PROD_LIST", SUPERVISION_CONT_List_Cp);
                        String ds = contObject.toString();
                        // Drops the outer closing brace and swaps it for a comma so the fragment's
                        // fields can be appended. If contObject serialises to "{}" (both lists null),
                        // this gives "{,"; with the remaining "}" stripped from msg the result is
                        // not valid JSON.
                        ds = "{" + ds.substring(1, ds.length() - 1) + ",";
                        // Example: ds {"A":[1]} becomes {"A":[1], and msg {"D":"x"} adds "D":"x"},
                        // giving {"A":[1],"D":"x"}; a key present in both objects is not merged,
                        // so the text would hold it twice.
                        String jc = ds + msg.substring(1, msg.length() - 1) + "}";
                        // JDJC and USER are URL-encoded as UTF-8 while TYPE is appended as it is;
                        // param must be set before reportedData, whose thread reads it.
                        param = "JDJC=" + URLEncoder.encode(jc, "UTF-8") + "&USER=" + URLEncoder.encode(Utility.user_selstion(), "UTF-8") + "&FROMSYSTEM=MB&TYPE=" + JCKLX;
                        reportedData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Reads each row's type, code and ID views and its three radio buttons back into fresh
     * SUPERVISION_CONT_List and SUPERVISION_CONT_List_Cp arrays; the submit handler calls it just
     * before putting those arrays.
     */
    public void retrieveForm() throws JSONException {
        SUPERVISION_CONT_List = new JSONArray();
        SUPERVISION_CONT_List_Cp = new JSONArray();
        // The rows are read from the ListView's child views; the layout's list (MyListView) lays
        // out every row, so each row is collected.
        for (int i = 0; i < sscp_listView.getChildCount(); i++) {
            JSONObject supervisioncont = new JSONObject();
            View childAt = sscp_listView.getChildAt(i);
            TextView ywTypeView = childAt.findViewById(R.id.yw_type);
            String rowType = ywTypeView.getText().toString();
            // rows of type "9" are product headers and carry no result
            if (!"9".equals(rowType)){
                RadioButton ssjjsxsss_s = childAt.findViewById(R.id.ssjjsxsss_s);
                RadioButton ssjjsxsss_f = childAt.findViewById(R.id.ssjjsxsss_f);
                RadioButton ssjjsxsss_bqq = childAt.findViewById(R.id.ssjjsxsss_bqq);
                TextView ywid = childAt.findViewById(R.id.yw_id);
                TextView fkid = childAt.findViewById(R.id.fk_id);
                // Rows coded 02030102 and 02030103 take the same steps: they go to
                // SUPERVISION_CONT_List with SUPERV_SPECCODE attached.
                if ("02030102".equals(ywid.getText().toString())){
                    // The first checked button wins, giving 1, 2 or 3; with none checked the row
                    // is still added but has no CONT_RESULT key.
                    if(ssjjsxsss_s.isChecked()){
                        supervisioncont.put("CONT_RESULT", "1");
                    }else if(ssjjsxsss_f.isChecked()){
                        supervisioncont.put("CONT_RESULT", "2");
                    }else if(ssjjsxsss_bqq.isChecked()){
                        supervisioncont.put("CONT_RESULT", "3");
                    }
                    if(Utility.isNotNull(JDJCID)){
                        supervisioncont.put("JDJCINFO_ID", JDJCID);
                    }
                    // ID is the saved row ID shown in fk_id, empty for a new row.
                    supervisioncont.put("ID", fkid.getText().toString());
                    supervisioncont.put("CONT_CODE", ywid.getText().toString());
                    supervisioncont.put("SUPERV_SPECCODE", SUPERV_SPECCODE);
                    SUPERVISION_CONT_List.put(supervisioncont);
                }else if ("02030103".equals(ywid.getText().toString())){
                    if(ssjjsxsss_s.isChecked()){
                        supervisioncont.put("CONT_RESULT", "1");
                    }else if(ssjjsxsss_f.isChecked()){
                        supervisioncont.put("CONT_RESULT", "2");
                    }else if(ssjjsxsss_bqq.isChecked()){
                        supervisioncont.put("CONT_RESULT", "3");
                    }
                    if(Utility.isNotNull(JDJCID)){
                        supervisioncont.put("JDJCINFO_ID", JDJCID);
                    }
                    supervisioncont.put("ID", fkid.getText().toString());
                    supervisioncont.put("CONT_CODE", ywid.getText().toString());
                    supervisioncont.put("SUPERV_SPECCODE", SUPERV_SPECCODE);
                    SUPERVISION_CONT_List.put(supervisioncont);
                }else {
                    if(ssjjsxsss_s.isChecked()){
                        supervisioncont.put("CONT_RESULT", "1");
                    }else if(ssjjsxsss_f.isChecked()){
                        supervisioncont.put("CONT_RESULT", "2");
                    }else if(ssjjsxsss_bqq.isChecked()){
                        supervisioncont.put("CONT_RESULT", "3");
                    }
                    supervisioncont.put("ID", fkid.getText().toString());
                    if(Utility.isNotNull(JDJCID)){
                        supervisioncont.put("JDJCINFO_ID", JDJCID);
                    }
                    supervisioncont.put("PROD_NO", PROD_NO);
                    supervisioncont.put("CONT_CODE", ywid.getText().toString());
                    SUPERVISION_CONT_List_Cp.put(supervisioncont);
                }
            }

        }
    }
    /**
     * Shows the waiting popup, then on a worker thread checks for a duplicate record and, only if
     * that check passes, sends param to the save service.
     */
    public void  reportedData(){
        PopupWaitingDialog();
        new Thread() {
            public void run() {
                // A Looper is prepared on this worker thread so that the AlertDialogs below can be
                // built here. Looper.loop() at the end runs until the dialog is dismissed, or
                // returns at once when no dialog is shown.
                Looper.prepare();
                // Each result dialog gets this listener, so dismissing it ends Looper.loop() and
                // lets the thread finish.
                final DialogInterface.OnDismissListener quitLooper = new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        Looper.myLooper().quit();
                    }
                };
                Message msg = new Message();
                try {
                    JSONObject rcjdjsonObject = new JSONObject();
                    // The duplicate check sends COMP_ID, SUPERVISION_DATE and JCKID, read from
                    // static fields of the fragment rather than from its returned form.
                    rcjdjsonObject.put("COMP_ID", Gjjck_Fragment_yeqk.COMP_ID);
                    rcjdjsonObject.put("SUPERVISION_DATE", Gjjck_Fragment_yeqk.JDRQ);
                    rcjdjsonObject.put("JCKID", Gjjck_Fragment_yeqk.JCKID);
                    String retstr = DataService.InvokeWS("JDJC_CHECK_CF", rcjdjsonObject.toString());
                    JSONObject jsonObject02 = new JSONObject(retstr);
                    // Only CODE 000 from the check leads to the save call; any other code goes to
                    // the else branch below.
                    if("000".equals(jsonObject02.getString("CODE"))){
                        String retmsg = DataService.InvokeGJ("r1/mobile/JDJC_SAVE?", param);
                        JSONObject jsonObject = new JSONObject(retmsg);
                        if ("000".equals(jsonObject.getString("CODE"))) {
                            // When both extras are empty the record is new, and confirming returns
                            // to M02_RCJD with FLAG_ACTIVITY_CLEAR_TOP; otherwise the edit-success
                            // dialog only finishes this activity.
                            if (!Utility.isNotNull(SELECTED_INFO)&& !Utility.isNotNull(SELECTED_INFO_SSJ)) {
                                new AlertDialog.Builder(Gjjck_Activity_Sscp.this)
                                        .setIcon(R.mipmap.logo)
                                .setTitle(Gjjck_Activity_Sscp.this.getResources().getString(R.string.cgjck))
                                .setPositiveButton(Gjjck_Activity_Sscp.this.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Gjjck_Activity_Sscp.this, M02_RCJD.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addCategory(Intent.CATEGORY_HOME);
                                startActivity(intent);
                                Gjjck_Activity_Sscp.this.finish();
                            }
                        }).setNegativeButton(null, null).setOnDismissListener(quitLooper).show();
                    }else {
                        new AlertDialog.Builder(Gjjck_Activity_Sscp.this)
                                .setIcon(R.mipmap.logo)
                                .setTitle(Gjjck_Activity_Sscp.this.getResources().getString(R.string.cgjckxg))
                                .setPositiveButton(Gjjck_Activity_Sscp.this.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Gjjck_Activity_Sscp.this.finish();
                                    }
                                }).setNegativeButton(null, null).setOnDismissListener(quitLooper).show();
                    }

                } else {
                    // A failed save lists every value whose key contains V_, except V_RESULT, as
                    // numbered lines. Example: keys V_A="x", V_RESULT="r", V_B="y", iterated in
                    // that order, give "1、x\n2、y\n".
                    Iterator<String> iterator = jsonObject.keys();
                    int i = 1;
                    StringBuilder stringBuilder = new StringBuilder();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (key.contains("V_") && !"V_RESULT".equals(key)) {
                            String val = "" + jsonObject.getString(key);
                            stringBuilder.append(i).append("、").append(val).append("\n");
                            i++;
                        }
                    }
                    new AlertDialog.Builder(Gjjck_Activity_Sscp.this)
                            .setIcon(R.mipmap.logo)
                            .setTitle(Gjjck_Activity_Sscp.this.getResources().getString(R.string.sbjck))
                            .setMessage(stringBuilder.toString())
                            .setPositiveButton(Gjjck_Activity_Sscp.this.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // 确定按钮事件
                                }
                            }).setNegativeButton(null, null).setOnDismissListener(quitLooper).show();
                }

            } else  {
                      // msg.what stays 0 here, unlike the 903 used for exceptions, and the looper
                      // is quit so loop() returns at once.
                      msg.obj = Gjjck_Activity_Sscp.this.getResources().getString(R.string.report_rcjd_check);
                      handler.sendMessage(msg);
                      Looper.myLooper().quit();
             }
            } catch (Exception e) {
                    // Any exception from either service call or the JSON parsing sends 903 with
                    // report_failure through handler and quits the looper.
                    msg.what = 903;
                    msg.obj = Gjjck_Activity_Sscp.this.getResources().getString(R.string.report_failure);
                    handler.sendMessage(msg);
                    Looper.myLooper().quit();
                    e.printStackTrace();
                } finally {
                    // Runs on every path before Looper.loop(), so M00_AlertDialog is dismissed, if
                    // showing, as soon as the requests end, even while a result dialog is still
                    // open.
                    if (M00_AlertDialog.isShowing()) {
                        M00_AlertDialog.dismiss();
                    }
                }
                Looper.loop();
            }
        }.start();

    }
}
