/*
 * A fragment for building an editable list of question-and-answer rows and turning it into a JSON
 * form. On creation it reads SELECTED_INFO, SELECTED_INFO_DW and XWBL_INFO from the activity's
 * intent. If XWBL_INFO holds data, the rows are rebuilt from its XWNR_MB field. Otherwise
 * runnableXWBL fetches a template through DataService, fills it with MessageFormat and adds it as
 * the opening row. Add, Delete and list clicks share lst_FAQs and index_FAQ: picking a row loads
 * it into the two edit fields, and the next Add or Delete replaces or removes that row.
 * retrieveForm writes the rows in two forms: one joined by separators and one as readable text.
 */
package net.quarelin.hes.document;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.quarelin.component.BaseFragment;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Doc_Print_XWBL_Faq extends BaseFragment {
    private String blxx;
    private Button btn_add;
    private Button btn_clear;
    private Button btn_delete;
    /**
     * Four MessageFormat arguments: {0} is empty, {1} is the inspector names joined by commas, {2}
     * is today's date as yyyy年MM月dd日, and {3} is BJDDW.
     */
    private Object[] jcxx;
    /**
     * Rows with the keys "question" and "answer". Every SimpleAdapter set on lv is built over this
     * list. Row 0 is the opening template row.
     */
    private List<Map<String, String>> lst_FAQs;
    private ListView lv;
    private JSONObject selected_info;
    private JSONObject selected_info_dw;
    private EditText txt_da;
    private EditText txt_wen;
    private EditText txt_xwryhm;
    private JSONObject xwbl_info;
    private View view;
    /**
     * Tells the editing mode apart. A value at or above lst_FAQs.size() means the next Add appends a
     * new row. A value below the size is the position of the row picked in the list. It starts
     * at 2 so that, once the single opening row is added, the fragment is in append mode.
     */
    private int index_FAQ = 2;
    /**
     * Comma-joined numbers for the users, shown in txt_xwryhm.
     */
    private String xphm = "";
    // Loads the template text and the inspectors' numbers, then adds the opening entry to the list
    Runnable runnableXWBL = new Runnable() {
        @Override
        public void run() {
            // The dialog opened here is dismissed in the finally block below, whether the load
            // succeeds or fails.
            Doc_Print_XWBL_Faq.this.PopupWaitingDialog();
            new Thread() {
                @Override
                public void run() {
                    // Gives this worker thread its own Looper; Looper.loop at the end keeps the
                    // thread running that loop after the work is done.
                    Looper.prepare();
                    Message message = new Message();
                    try {
                        JSONObject args = new JSONObject();
                        args.put("GUID", Login.UserAddressCode);
                        args.put("WSLX", "T_YW_ZFWSXWBL");
                        JSONObject result_WS = new JSONObject(DataService.InvokeWS("BZYY_GET", args.toString()));
                        Date date = new Date();
                        SimpleDateFormat dateformatter = new SimpleDateFormat("yyyy年MM月dd日");
                        if ("SSJ".equals(Doc_Print_XWBL_Faq.this.getActivity().getIntent().getStringExtra("RWLY"))) {
                            Doc_Print_XWBL_Faq.this.jcxx = new String[]{"", String.valueOf(Doc_Print_XWBL_Faq.this.selected_info.getString("JDY1")) + "," + Doc_Print_XWBL_Faq.this.selected_info.getString("JDY2"), dateformatter.format(date), Doc_Print_XWBL_Faq.this.selected_info_dw.getString("BJDDW")};
                            JSONArray result_arr_gj = new JSONArray(DataService.InvokeGJ("r1/mobile/GET_USER_GJ?", "GJ_USERID=" + Doc_Print_XWBL_Faq.this.selected_info.getString("GJ_JDYID1") + "," + Doc_Print_XWBL_Faq.this.selected_info.getString("GJ_JDYID2")));
                            StringBuffer result_xc_DEST_sb = new StringBuffer();
                            int gjlength = 0;
                            // For each user, SUPERVISORS_NUMBER is used when Utility.isNotNull
                            // accepts it, otherwise JOBNUMBER, and a comma follows each. For
                            // example, if the first user's SUPERVISORS_NUMBER "A1" passes and the
                            // second user's fails, with JOBNUMBER "7", the buffer is "A1,7,".
                            while (true) {
                                if (gjlength >= result_arr_gj.length()) {
                                    break;
                                } else if (Utility.isNotNull(result_arr_gj.getJSONObject(gjlength).getString("SUPERVISORS_NUMBER"))) {
                                    result_xc_DEST_sb.append(result_arr_gj.getJSONObject(gjlength).getString("SUPERVISORS_NUMBER")).append(",");
                                    gjlength++;
                                } else {
                                    result_xc_DEST_sb.append(result_arr_gj.getJSONObject(gjlength).getString("JOBNUMBER")).append(",");
                                    gjlength++;
                                }
                            }
                            // Drops the trailing comma, so "A1,7," becomes "A1,7".
                            Doc_Print_XWBL_Faq.this.xphm = result_xc_DEST_sb.toString().substring(0, result_xc_DEST_sb.toString().length() - 1);
                        } else {
                            Doc_Print_XWBL_Faq.this.jcxx = new String[]{"", Doc_Print_XWBL_Faq.this.selected_info.getString("RWZPUSERNAMES").replace("\u22bf", ","), dateformatter.format(date), Doc_Print_XWBL_Faq.this.selected_info.getString("BJDDW")};
                            JSONArray result_arr_gj2 = new JSONArray(DataService.InvokeGJ("r1/mobile/GET_USER_GJ?", "ID=" + Doc_Print_XWBL_Faq.this.selected_info.getString("RWZPUSERS").replace("\u22bf", ",")));
                            StringBuffer result_xc_DEST_sb2 = new StringBuffer();
                            int gjlength2 = 0;
                            // Same number-picking loop as the branch above, over the users found
                            // by ID.
                            while (true) {
                                if (gjlength2 >= result_arr_gj2.length()) {
                                    break;
                                } else if (Utility.isNotNull(result_arr_gj2.getJSONObject(gjlength2).getString("SUPERVISORS_NUMBER"))) {
                                    result_xc_DEST_sb2.append(result_arr_gj2.getJSONObject(gjlength2).getString("SUPERVISORS_NUMBER")).append(",");
                                    gjlength2++;
                                } else {
                                    result_xc_DEST_sb2.append(result_arr_gj2.getJSONObject(gjlength2).getString("JOBNUMBER")).append(",");
                                    gjlength2++;
                                }
                            }
                            Doc_Print_XWBL_Faq.this.xphm = result_xc_DEST_sb2.toString().substring(0, result_xc_DEST_sb2.toString().length() - 1);
                        }
                        // If CODE is anything other than "000", the load is reported as failed and
                        // the opening row is added empty.
                        if ("000".equals(result_WS.getString("CODE"))) {
                            // Each {n} placeholder in BZYY takes jcxx[n]. For example, "{1} {2}"
                            // with jcxx[1]="A,B" gives "A,B" followed by today's date.
                            String bzyy = result_WS.getString("BZYY");
                            Doc_Print_XWBL_Faq.this.blxx = MessageFormat.format(bzyy, Doc_Print_XWBL_Faq.this.jcxx);
                        } else {
                            Doc_Print_XWBL_Faq.this.blxx = "";
                            Doc_Print_XWBL_Faq.this.handler.obtainMessage(903, Doc_Print_XWBL_Faq.this.getResources().getString(R.string.report_no_success)).sendToTarget();
                        }
                        // The list and view changes are posted to handler rather than made
                        // directly on this worker thread.
                        Doc_Print_XWBL_Faq.this.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Map<String, String> rows = new HashMap<>();
                                rows.put("question", Doc_Print_XWBL_Faq.this.blxx);
                                // The opening row's answer is the fixed bhb string resource, not
                                // user input.
                                rows.put("answer", Doc_Print_XWBL_Faq.this.getString(R.string.bhb));
                                Doc_Print_XWBL_Faq.this.lst_FAQs.add(rows);
                                Doc_Print_XWBL_Faq.this.txt_xwryhm.setText(Doc_Print_XWBL_Faq.this.xphm);
                                // The list is always refreshed by setting a new SimpleAdapter over
                                // lst_FAQs; Add, Delete and the restore path do the same.
                                Doc_Print_XWBL_Faq.this.lv.setAdapter(new SimpleAdapter(Doc_Print_XWBL_Faq.this.getActivity(), Doc_Print_XWBL_Faq.this.lst_FAQs, R.layout.app_textview_list_item2, new String[]{"question", "answer"}, new int[]{R.id.txt_List_Content1, R.id.txt_List_Content2}));
                            }
                        });
                    } catch (Exception e) {
                        // Any failure from the calls, JSON parsing or missing keys ends up here.
                        // The post above is skipped, so no opening row is added.
                        message.what = 903;
                        message.obj = Doc_Print_XWBL_Faq.this.getResources().getString(R.string.report_no_success);
                        Doc_Print_XWBL_Faq.this.handler.sendMessage(message);
                        e.printStackTrace();
                    } finally {
                        if (Doc_Print_XWBL_Faq.this.M00_AlertDialog.isShowing()) {
                            Doc_Print_XWBL_Faq.this.M00_AlertDialog.dismiss();
                        }
                    }
                    Looper.loop();
                }
            }.start();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.doc_print_xwbl_faq_fragment, container, false);
        this.txt_xwryhm = (EditText) this.view.findViewById(R.id.txt_xwryhm);
        this.txt_wen = (EditText) this.view.findViewById(R.id.txt_wen);
        this.txt_da = (EditText) this.view.findViewById(R.id.txt_da);
        this.btn_add = (Button) this.view.findViewById(R.id.btn_xwbl_add);
        this.btn_clear = (Button) this.view.findViewById(R.id.btn_clear);
        this.btn_delete = (Button) this.view.findViewById(R.id.btn_delete);
        this.lv = (ListView) this.view.findViewById(R.id.lst_xwbl);
        // Created before the intent is read, because both the restore path and runnableXWBL add to
        // it.
        this.lst_FAQs = new ArrayList<>();
        this.btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Append mode. Both fields must be non-blank: a blank question shows ws_error_7, a
                // blank answer shows ws_error_8, and the list is left unchanged.
                if (Doc_Print_XWBL_Faq.this.index_FAQ >= Doc_Print_XWBL_Faq.this.lst_FAQs.size()) {
                    if (Doc_Print_XWBL_Faq.this.txt_wen.getText().toString().trim().equals("")) {
                        Toast.makeText(Doc_Print_XWBL_Faq.this.getActivity(), R.string.ws_error_7, Toast.LENGTH_LONG).show();
                        return;
                    } else if (Doc_Print_XWBL_Faq.this.txt_da.getText().toString().trim().equals("")) {
                        Toast.makeText(Doc_Print_XWBL_Faq.this.getActivity(), R.string.ws_error_8, Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        Map<String, String> rows = new HashMap<>();
                        rows.put("question", Doc_Print_XWBL_Faq.this.txt_wen.getText().toString().trim());
                        rows.put("answer", Doc_Print_XWBL_Faq.this.txt_da.getText().toString().trim());
                        Doc_Print_XWBL_Faq.this.lst_FAQs.add(rows);
                    }
                } else {
                    // Edit mode. The picked row is taken out first and put back only as shown
                    // below.
                    Map<String, String> picked = Doc_Print_XWBL_Faq.this.lst_FAQs.remove(Doc_Print_XWBL_Faq.this.index_FAQ);
                    // With a blank question the removed row is not put back, so Add then acts like
                    // Delete on the picked row.
                    if (!Doc_Print_XWBL_Faq.this.txt_wen.getText().toString().trim().equals("")) {
                        if (Doc_Print_XWBL_Faq.this.txt_da.getText().toString().trim().equals("")) {
                            // A blank answer restores the picked row at its old position, so the
                            // list is unchanged before the error is shown.
                            Doc_Print_XWBL_Faq.this.lst_FAQs.add(Doc_Print_XWBL_Faq.this.index_FAQ, picked);
                            Toast.makeText(Doc_Print_XWBL_Faq.this.getActivity(), R.string.ws_error_8, Toast.LENGTH_LONG).show();
                            return;
                        }
                        Map<String, String> rows2 = new HashMap<>();
                        rows2.put("question", Doc_Print_XWBL_Faq.this.txt_wen.getText().toString().trim());
                        rows2.put("answer", Doc_Print_XWBL_Faq.this.txt_da.getText().toString().trim());
                        // The edited row goes in at the same index, which keeps the order. For
                        // example, [A,B,C] with row 1 picked becomes [A,B',C].
                        Doc_Print_XWBL_Faq.this.lst_FAQs.add(Doc_Print_XWBL_Faq.this.index_FAQ, rows2);
                    }
                }
                Doc_Print_XWBL_Faq.this.lv.setAdapter(new SimpleAdapter(Doc_Print_XWBL_Faq.this.getActivity(), Doc_Print_XWBL_Faq.this.lst_FAQs, R.layout.app_textview_list_item2, new String[]{"question", "answer"}, new int[]{R.id.txt_List_Content1, R.id.txt_List_Content2}));
                // size+1 is always at or above the size, so the next Add appends. For example, 3
                // rows give 4.
                Doc_Print_XWBL_Faq.this.index_FAQ = Doc_Print_XWBL_Faq.this.lst_FAQs.size() + 1;
                Doc_Print_XWBL_Faq.this.txt_wen.setText("");
                Utility.setViewFocus(Doc_Print_XWBL_Faq.this.txt_wen);
                Doc_Print_XWBL_Faq.this.txt_da.setText("");
                Utility.setViewFocus(Doc_Print_XWBL_Faq.this.txt_da);
            }
        });
        this.btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Doc_Print_XWBL_Faq.this.txt_wen.setText("");
                Doc_Print_XWBL_Faq.this.txt_da.setText("");
            }
        });
        this.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only removes something when a row is picked; in append mode this just refreshes
                // the list and clears the fields.
                if (Doc_Print_XWBL_Faq.this.index_FAQ < Doc_Print_XWBL_Faq.this.lst_FAQs.size()) {
                    Doc_Print_XWBL_Faq.this.lst_FAQs.remove(Doc_Print_XWBL_Faq.this.index_FAQ);
                }
                Doc_Print_XWBL_Faq.this.lv.setAdapter(new SimpleAdapter(Doc_Print_XWBL_Faq.this.getActivity(), Doc_Print_XWBL_Faq.this.lst_FAQs, R.layout.app_textview_list_item2, new String[]{"question", "answer"}, new int[]{R.id.txt_List_Content1, R.id.txt_List_Content2}));
                Doc_Print_XWBL_Faq.this.index_FAQ = Doc_Print_XWBL_Faq.this.lst_FAQs.size() + 1;
                Doc_Print_XWBL_Faq.this.txt_wen.setText("");
                Utility.setViewFocus(Doc_Print_XWBL_Faq.this.txt_wen);
                Doc_Print_XWBL_Faq.this.txt_da.setText("");
                Utility.setViewFocus(Doc_Print_XWBL_Faq.this.txt_da);
            }
        });
        this.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The position recorded here is what Add and Delete act on until they reset
                // index_FAQ.
                Doc_Print_XWBL_Faq.this.index_FAQ = position;
                Doc_Print_XWBL_Faq.this.txt_wen.setText(Doc_Print_XWBL_Faq.this.lst_FAQs.get(position).get("question"));
                Utility.setViewFocus(Doc_Print_XWBL_Faq.this.txt_wen);
                Doc_Print_XWBL_Faq.this.txt_da.setText(Doc_Print_XWBL_Faq.this.lst_FAQs.get(position).get("answer"));
            }
        });
        this.lv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asks the parent not to intercept touches so the list can scroll inside it.
                // Returning false lets the ListView still handle the event, including item clicks.
                v.performClick();
                Doc_Print_XWBL_Faq.this.lv.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        try {
            // Both extras must parse as JSON. A failure here, or in the restore below, is caught
            // at the end, and the view is returned with whatever rows were added.
            this.selected_info = new JSONObject(getActivity().getIntent().getStringExtra("SELECTED_INFO"));
            this.selected_info_dw = new JSONObject(getActivity().getIntent().getStringExtra("SELECTED_INFO_DW"));
            // A non-empty XWBL_INFO restores earlier rows instead of loading the template.
            if (!"".equals(getActivity().getIntent().getStringExtra("XWBL_INFO")) && getActivity().getIntent().getStringExtra("XWBL_INFO") != null) {
                this.xwbl_info = new JSONObject(getActivity().getIntent().getStringExtra("XWBL_INFO"));
                this.txt_xwryhm.setText(this.xwbl_info.getString("ZFZJHM"));
                String[] faqs = this.xwbl_info.getString("XWNR_MB").split("□");
                this.index_FAQ = faqs.length + 1;
                for (int i = 0; i < faqs.length; i++) {
                    String[] faq = faqs[i].split("\u22bf");
                    Map<String, String> rows = new HashMap<>();
                    rows.put("question", faq[0]);
                    rows.put("answer", faq[1]);
                    this.lst_FAQs.add(rows);
                    this.lv.setAdapter(new SimpleAdapter(getActivity(), this.lst_FAQs, R.layout.app_textview_list_item2, new String[]{"question", "answer"}, new int[]{R.id.txt_List_Content1, R.id.txt_List_Content2}));
                }
            } else {
                // runnableXWBL starts its own worker thread, so this post only opens the dialog
                // and starts that thread.
                this.handler.post(this.runnableXWBL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.view;
    }

    /**
     * The opening row alone does not count. At least two rows are needed, otherwise doc_error20 is
     * shown and false is returned.
     */
    public boolean validateInfo() {
        if (1 >= this.lst_FAQs.size()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.doc_error20), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public String retrieveForm() throws JSONException {
        // The list of maps becomes a JSONArray, and each element is re-parsed from its text to
        // read question and answer.
        JSONArray array_sb = new JSONArray(this.lst_FAQs);
        StringBuffer FAQs_sb_MB = new StringBuffer();
        StringBuffer FAQs_sb = new StringBuffer();
        for (int i = 0; i < array_sb.length(); i++) {
            JSONObject faq = new JSONObject(array_sb.get(i).toString());
            FAQs_sb_MB.append(faq.getString("question"));
            FAQs_sb_MB.append("\u22bf");
            FAQs_sb_MB.append(faq.getString("answer"));
            // □ goes only between rows, so there is no trailing separator for the restore split to
            // handle.
            if (i != array_sb.length() - 1) {
                FAQs_sb_MB.append("□");
            }
            // Row 0 is written without the wen prefix, because its question is the template text.
            // For example, rows T/A0 and Q1/A1 give "T\n", da+"A0\n", wen+"Q1\n", da+"A1\n".
            if (i == 0) {
                FAQs_sb.append(String.valueOf(faq.getString("question")) + "\n");
                FAQs_sb.append(String.valueOf(getString(R.string.da)) + faq.getString("answer") + "\n");
            } else {
                FAQs_sb.append(String.valueOf(getString(R.string.wen)) + faq.getString("question") + "\n");
                FAQs_sb.append(String.valueOf(getString(R.string.da)) + faq.getString("answer") + "\n");
            }
        }
        JSONObject View_Form = new JSONObject();
        View_Form.put("USERFULLNAME", Login.FullUserName);
        View_Form.put("XWNR_MB", FAQs_sb_MB.toString());
        View_Form.put("XWNR", FAQs_sb.toString());
        // Same RWLY choice of name fields as in runnableXWBL.
        if ("SSJ".equals(getActivity().getIntent().getStringExtra("RWLY"))) {
            View_Form.put("JDYXM", String.valueOf(this.selected_info.getString("JDY1")) + "," + this.selected_info.getString("JDY2"));
        } else {
            View_Form.put("JDYXM", this.selected_info.getString("RWZPUSERNAMES").replace("\u22bf", ","));
        }
        // Written as currently edited. The restore path reads ZFZJHM back into this field.
        View_Form.put("ZFZJHM", this.txt_xwryhm.getText().toString());
        return View_Form.toString();
    }
}
