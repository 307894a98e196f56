/*
 * Builds the form panel for category, head-counts, yes/no equipment answers and an optional
 * license block, and moves its data to and from JSON strings. SetrunnableUi parses incoming JSON
 * and posts runnableUi to fill the widgets on the handler's thread. Secondary category/level pairs
 * live in COMP_TYPE_SEC and QUANTITY_LEVEL_SEC as parallel comma lists, edited through a picker
 * dialog and shown as readable text. retrieveForm serializes the widgets and those lists back to
 * JSON. validateInfo checks the fields top to bottom and scrolls to the first one that fails.
 */
package net.quarelin.hes.files.t07;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.files.t00.Paternal_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_Xkzh_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_time_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.RadioButto_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.ScrollViewuUtil.ScrollView_Util;
import net.quarelin.hes.mainpage.Public_ControlToo.Single_ejection_LinearLayout;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class m01_dkgl_ggcs_LinearLayout extends Paternal_LinearLayout {
    private Single_ejection_LinearLayout m01_ggcs_zylb;
    private M01_dkgl_01_ggcs_dialog_dwlhfj createUserDialog;
    private RadioButto_LinearLayout m01_ggcs_zylhfj;
    private EditText m01_ggcs_cyanlhfj;
    private EditText_LinearLayout m01_ggcs_zgzgs;
    private EditText_LinearLayout m01_ggcs_zzcyrs;
    private EditText_LinearLayout m01_ggcs_cjkhgz;
    private EditText_LinearLayout m01_ggcs_yymj;
    private RadioButto_LinearLayout m01_ggcs_sfzxxl;
    private RadioButto_LinearLayout m01_ggcs_jzkttfxt;
    private RadioButto_LinearLayout m01_ggcs_ggypyjxdss;
    private RadioButto_LinearLayout m01_ggcs_ggypyjbjss;
    private RadioButto_LinearLayout m01_ggcs_yys;
    /**
     * Static, so each instance's init writes its own view into this one shared slot; after several
     * forms are built, code reading it through the class sees the last one.
     */
    public static RadioButto_LinearLayout m01_ggcs_sffz;
    private RadioButto_LinearLayout m01_ggcs_xkzzt;
    private EditText_Xkzh_LinearLayout m01_ggcs_xkhm;
    private EditText_time_LinearLayout m01_ggcs_xkzksj;
    private EditText_time_LinearLayout m01_ggcs_yxjzrq;
    private EditText_time_LinearLayout m01_ggcs_xkzblrq;
    private RadioButto_LinearLayout m01_ggcs_dwsfgb;
    /**
     * Set only by SetrunnableUi; runnableUi reads it on the handler thread after the post.
     */
    private JSONObject jsonDwxx;
    /**
     * Stays empty unless loaded data carries an ID_GJ other than the text "null"; retrieveForm
     * sends it back unchanged.
     */
    private String ID_GJ = "";
    /**
     * Comma-separated category codes, index-aligned with QUANTITY_LEVEL_SEC: entry i of one pairs
     * with entry i of the other. Both are cleared together whenever the main category changes.
     */
    private String COMP_TYPE_SEC = "";
    private String QUANTITY_LEVEL_SEC = "";
    /**
     * Display name of the main category last picked in the list dialog; showEditDialog passes it
     * to every dialog row.
     */
    private String dwlbmc = "";
    /**
     * When false, picks in the main category dialog are ignored; SetrunnableUi clears it for
     * jsonsort "01".
     */
    private boolean aBooleanssj = true;

    public m01_dkgl_ggcs_LinearLayout(Context context) {
        super(context);
        // Inflates the layout into this view itself, so init can look up every child widget from
        // it.
        init(LayoutInflater.from(context).inflate(R.layout.m01_dkgl_01_ggcs_fragment, this));
        // A no-argument Handler binds to the looper of the constructing thread, so runnableUi
        // later runs there.
        handler=new Handler();
    }

    private void init(View view) {
        m01_ggcs_zylb = view.findViewById(R.id.m01_ggcs_zylb);
        m01_ggcs_zylhfj = view.findViewById(R.id.m01_ggcs_zylhfj);
        m01_ggcs_cyanlhfj = view.findViewById(R.id.m01_ggcs_cyanlhfj);
        m01_ggcs_zgzgs = view.findViewById(R.id.m01_ggcs_zgzgs);
        m01_ggcs_zzcyrs = view.findViewById(R.id.m01_ggcs_zzcyrs);
        m01_ggcs_cjkhgz = view.findViewById(R.id.m01_ggcs_cjkhgz);
        m01_ggcs_yymj = view.findViewById(R.id.m01_ggcs_yymj);
        m01_ggcs_sfzxxl = view.findViewById(R.id.m01_ggcs_sfzxxl);
        m01_ggcs_jzkttfxt = view.findViewById(R.id.m01_ggcs_jzkttfxt);
        m01_ggcs_ggypyjxdss = view.findViewById(R.id.m01_ggcs_ggypyjxdss);
        m01_ggcs_ggypyjbjss = view.findViewById(R.id.m01_ggcs_ggypyjbjss);
        m01_ggcs_yys = view.findViewById(R.id.m01_ggcs_yys);
        m01_ggcs_sffz = view.findViewById(R.id.m01_ggcs_sffz);
        m01_ggcs_xkzzt = view.findViewById(R.id.m01_ggcs_xkzzt);
        m01_ggcs_xkhm = view.findViewById(R.id.m01_ggcs_xkhm);
        m01_ggcs_xkzksj = view.findViewById(R.id.m01_ggcs_xkzksj);
        m01_ggcs_yxjzrq = view.findViewById(R.id.m01_ggcs_yxjzrq);
        m01_ggcs_xkzblrq = view.findViewById(R.id.m01_ggcs_xkzblrq);

        m01_ggcs_dwsfgb = view.findViewById(R.id.m01_ggcs_dwsfgb);
        // Default before any data arrives; runnableUi overwrites it from YYZT.
        m01_ggcs_dwsfgb.SetRadioButton("0");

        m01_ggcs_zylb.GetOnClick().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getContext())
                        .setCancelable(true)
                        .setItems(m01_ggcs_zylb.GetArrayOfViewValue(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Guarding inside the item callback means the list still opens
                                // when editing is disabled, but a pick changes nothing.
                                if (aBooleanssj) {
                                    m01_ggcs_zylb.SetEditText(which);
                                    // Reads the dwlb array at the same index the picker used, so
                                    // the list shown by the picker and this array must keep the
                                    // same order.
                                    dwlbmc = getResources().getStringArray(R.array.dwlb)[which];
                                    // Picking a new main category drops every secondary pair and
                                    // its text, since they were chosen against the old one.
                                    COMP_TYPE_SEC = "";
                                    QUANTITY_LEVEL_SEC = "";
                                    m01_ggcs_cyanlhfj.setText("");
                                }
                            }
                        }).show();
            }
        });
        // No input type and no focus, so a tap fires the click listener and opens the pair dialog
        // instead of a keyboard.
        m01_ggcs_cyanlhfj.setInputType(InputType.TYPE_NULL);
        m01_ggcs_cyanlhfj.setFocusable(false);
        m01_ggcs_cyanlhfj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog();
            }
        });
        m01_ggcs_sffz.GetRadioGroup().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids 0 and 1 show or hide the five license widgets together; any other id leaves
                // their visibility as it is.
                switch (checkedId) {
                    case 0:
                        m01_ggcs_xkzzt.setVisibility(View.VISIBLE);
                        m01_ggcs_xkhm.setVisibility(View.VISIBLE);
                        m01_ggcs_xkzksj.setVisibility(View.VISIBLE);
                        m01_ggcs_yxjzrq.setVisibility(View.VISIBLE);
                        m01_ggcs_xkzblrq.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        m01_ggcs_xkzzt.setVisibility(View.GONE);
                        m01_ggcs_xkhm.setVisibility(View.GONE);
                        m01_ggcs_xkzksj.setVisibility(View.GONE);
                        m01_ggcs_yxjzrq.setVisibility(View.GONE);
                        m01_ggcs_xkzblrq.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    Handler handler;
    /**
     * Copies jsonDwxx into the widgets. Every read sits in one try, so a key missing from the JSON
     * makes getString throw and skips all assignments after it.
     */
    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            try {
                m01_ggcs_zylb.SetEditText(jsonDwxx.getString("COMP_TYPE"));
                m01_ggcs_zylhfj.SetRadioButton(jsonDwxx.getString("QUANTITY_LEVEL"));

                COMP_TYPE_SEC = jsonDwxx.getString("COMP_TYPE_SEC");
                QUANTITY_LEVEL_SEC = jsonDwxx.getString("QUANTITY_LEVEL_SEC");

                // Runs if either list is non-empty and splits both; each index i maps a code to
                // its dwlb name and the level code to its lhfj name. For two pairs the text
                // becomes name1-level1、name2-level2、 with a trailing separator.
                if (Utility.isNotNull(COMP_TYPE_SEC) || Utility.isNotNull(QUANTITY_LEVEL_SEC)) {//判断副类不为空
                    String[] COMP_TYPE_SEC_Array = COMP_TYPE_SEC.split(",");
                    String[] QUANTITY_LEVEL_SEC_Array = QUANTITY_LEVEL_SEC.split(",");
                    StringBuilder dwlbStr = new StringBuilder();
                    for (int i = 0; i < COMP_TYPE_SEC_Array.length; i++) {
                        dwlbStr
                                .append(Utility.SearchStringArrayValue(R.array.dwlb, Utility.SearchStringArrayIndexWithValue(R.array.dwlb_code, COMP_TYPE_SEC_Array[i]))).append("-")
                                .append(Utility.SearchStringArrayValue(R.array.lhfj, Utility.SearchStringArrayIndexWithValue(R.array.lhfj_coed, QUANTITY_LEVEL_SEC_Array[i])))
                                .append("、");
                    }
                    m01_ggcs_cyanlhfj.setText(dwlbStr.toString());
                }

                m01_ggcs_zgzgs.SetEditText(jsonDwxx.getString("ZGZGS"));
                m01_ggcs_zzcyrs.SetEditText(jsonDwxx.getString("ZZCYRYS"));
                m01_ggcs_cjkhgz.SetEditText(jsonDwxx.getString("HGZMRS"));
                m01_ggcs_yymj.SetEditText(jsonDwxx.getString("YYMJ"));
                m01_ggcs_sfzxxl.SetRadioButton(jsonDwxx.getString("SFZXXN"));
                m01_ggcs_jzkttfxt.SetRadioButton(jsonDwxx.getString("SY_KTXT"));
                m01_ggcs_ggypyjxdss.SetRadioButton(jsonDwxx.getString("SY_XDSS"));
                m01_ggcs_ggypyjbjss.SetRadioButton(jsonDwxx.getString("SY_BJSS"));
                m01_ggcs_yys.SetRadioButton(jsonDwxx.getString("SY_YYS"));
                m01_ggcs_sffz.SetRadioButton(jsonDwxx.getString("CONSENT"));
                m01_ggcs_xkzzt.SetRadioButton(jsonDwxx.getString("XKZZT"));
                m01_ggcs_xkzksj.SetEditText(jsonDwxx.getString("XKZRQ"));
                m01_ggcs_yxjzrq.SetEditText(jsonDwxx.getString("YXQJZ"));
                m01_ggcs_xkzblrq.SetEditText(jsonDwxx.getString("OPERATE_DATE"));

                m01_ggcs_dwsfgb.SetRadioButton(jsonDwxx.getString("YYZT"));
                // The widget is shown only when the loaded YYZT is exactly "1"; other values hide
                // it.
                if (jsonDwxx.getString("YYZT").equals("1")) {
                    m01_ggcs_dwsfgb.setVisibility(VISIBLE);
                } else {
                    m01_ggcs_dwsfgb.setVisibility(GONE);
                }

                // A non-empty XKZH hands the whole JSON to the number widget, forces m01_ggcs_sffz
                // to "1" and hides it, so the license block stays required and cannot be switched
                // off.
                if (!"".equals(jsonDwxx.getString("XKZH"))) {
                    m01_ggcs_xkhm.SetEditText(jsonDwxx);
                    m01_ggcs_sffz.SetRadioButton("1");
                    m01_ggcs_sffz.setVisibility(View.GONE);
                }
                // Treats the literal text "null", in any case, the same as an empty ID.
                ID_GJ = !jsonDwxx.getString("ID_GJ").equalsIgnoreCase("null") ? jsonDwxx.getString("ID_GJ") : "";
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    public void SetrunnableUi(String jsonDwxx, String jsonsort) {
        try {
            this.jsonDwxx = new JSONObject(jsonDwxx);
            // For "01" the main category is locked: picks are ignored and getProhibit is called on
            // the picker before the fill runs.
            if ("01".equals(jsonsort)) {
                aBooleanssj = false;
                m01_ggcs_zylb.getProhibit();
            }
            // Parsing happens on the calling thread and widget updates are posted; a parse failure
            // prints the trace and posts nothing.
            handler.post(runnableUi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void SetrunnableUi(String jsonDwxx) {
        try {
            this.jsonDwxx = new JSONObject(jsonDwxx);
            handler.post(runnableUi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public String retrieveForm() {
        // A JSONException is only printed, so the returned string holds whatever keys were put
        // before it.
        JSONObject jsonObject = new JSONObject();
        try {
            if (Utility.isNotNull(ID_GJ)) {
                jsonObject.put("ID_GJ", ID_GJ);
            } else {
                jsonObject.put("ID_GJ", "");
            }
            jsonObject.put("COMP_TYPE", m01_ggcs_zylb.GetViewValue());
            jsonObject.put("QUANTITY_LEVEL", m01_ggcs_zylhfj.GetRadioButton());
            jsonObject.put("COMP_TYPE_SEC", COMP_TYPE_SEC);
            jsonObject.put("QUANTITY_LEVEL_SEC", QUANTITY_LEVEL_SEC);
            jsonObject.put("ZGZGS", m01_ggcs_zgzgs.GetEditText());
            jsonObject.put("ZZCYRYS", m01_ggcs_zzcyrs.GetEditText());
            jsonObject.put("HGZMRS", m01_ggcs_cjkhgz.GetEditText());
            jsonObject.put("YYMJ", m01_ggcs_yymj.GetEditText());
            jsonObject.put("SFZXXN", m01_ggcs_sfzxxl.GetRadioButton());
            jsonObject.put("SY_KTXT", m01_ggcs_jzkttfxt.GetRadioButton());
            jsonObject.put("SY_XDSS", m01_ggcs_ggypyjxdss.GetRadioButton());
            jsonObject.put("SY_BJSS", m01_ggcs_ggypyjbjss.GetRadioButton());
            jsonObject.put("SY_YYS", m01_ggcs_yys.GetRadioButton());
            jsonObject.put("CONSENT", m01_ggcs_sffz.GetRadioButton());
            // With m01_ggcs_sffz at "1" the license widgets are sent; any other value sends the
            // six license keys as empty strings, so the key set is the same either way.
            if ("1".equals(m01_ggcs_sffz.GetRadioButton())) {
                jsonObject.put("XKZZT", m01_ggcs_xkzzt.GetRadioButton());
                jsonObject.put("XKZRQ", m01_ggcs_xkzksj.GetEditText());
                jsonObject.put("YXQJZ", m01_ggcs_yxjzrq.GetEditText());
                jsonObject.put("OPERATE_DATE", m01_ggcs_xkzblrq.GetEditText());
                jsonObject.put("XKZH", m01_ggcs_xkhm.Getxkzhm());
                jsonObject.put("LIC_NUM", m01_ggcs_xkhm.GetLIC_NUM());
            } else {
                jsonObject.put("XKZH", "");
                jsonObject.put("LIC_NUM", "");
                jsonObject.put("XKZZT", "");
                jsonObject.put("XKZRQ", "");
                jsonObject.put("YXQJZ", "");
                jsonObject.put("OPERATE_DATE", "");
            }
            jsonObject.put("YYZT", m01_ggcs_dwsfgb.GetRadioButton());
            // Identity fields come from Login's static values, not from this form.
            jsonObject.put("USERID", Login.UserId);
            jsonObject.put("USERNAME", Login.UserName);
            jsonObject.put("ORGID", Login.UserOrgId);
            jsonObject.put("ORGNAME", Login.UserOrgName);
            jsonObject.put("USERFULLNAME", Login.FullUserName);
            jsonObject.put("DWFZR", Login.DWFZR);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void showEditDialog() {
        // Shown before rows are added, then filled with one row per entry of dwlb using the
        // current pairs.
        createUserDialog = new M01_dkgl_01_ggcs_dialog_dwlhfj(getContext(), R.style.loading_dialog, onClickListener);
        createUserDialog.show();
        Objects.requireNonNull(createUserDialog.getWindow()).setBackgroundDrawableResource(R.drawable.dialogbg);
        String[] zylb = getResources().getStringArray(R.array.dwlb);
        String[] COMP_TYPE_arr = COMP_TYPE_SEC.split(",");
        String[] QUANTITY_LEVEL_arr = QUANTITY_LEVEL_SEC.split(",");
        // Equal lengths are required to align codes with levels; when they differ no rows are
        // added. Empty strings split to one empty element each, so an empty state passes and,
        // unless a code is empty, matches nothing.
        if (COMP_TYPE_arr.length == QUANTITY_LEVEL_arr.length) {
            String[] zylb_code = getResources().getStringArray(R.array.dwlb_code);
            List<Integer> listint = new ArrayList<>();
            List<String> liststring = new ArrayList<>();
            // Turns each stored code into its index in dwlb_code; a code not found adds no index.
            for (String zylb_codestring : COMP_TYPE_arr) {
                for (int i = 0; i < zylb_code.length; i++) {
                    if (zylb_codestring.equals(zylb_code[i])) {
                        listint.add(i);
                        break;
                    }
                }
            }
            // "00" is the level meaning no pair for that row, set on every dwlb entry first.
            for (String i : zylb) {
                liststring.add("00");
            }
            // Puts level i at the row of code i. Example: dwlb has three rows and the state is one
            // code found at index 2 with level L, so the list becomes 00, 00, L.
            for (int i = 0; i < listint.size(); i++) {
                liststring.set(listint.get(i), QUANTITY_LEVEL_arr[i]);
            }
            for (int i = 0; i < zylb.length; i++) {
                createUserDialog.addViewItem(liststring.get(i), zylb[i], dwlbmc);
            }
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.xj_tj:
                    // printData's first character is dropped, then one level per row is split out;
                    // position i matches dwlb_code index i, and "00" means the row was not chosen.
                    String[] zts_lhfj = createUserDialog.printData().substring(1).split(",");
                    String[] zylb_code = getResources().getStringArray(R.array.dwlb_code);
                    List<String> listH= new ArrayList<>();
                    List<String> listK= new ArrayList<>();
                    for (int i = 0; i < zts_lhfj.length; i++) {
                        if (!zts_lhfj[i].equals("00")) {
                            listH.add(zylb_code[i]);
                            listK.add(zts_lhfj[i]);
                        }
                    }

                    // No chosen rows clears both lists and the text field.
                    if(listK.size()==0||listH.size()==0){
                        COMP_TYPE_SEC = "";
                        QUANTITY_LEVEL_SEC = "";
                        m01_ggcs_cyanlhfj.setText("");
                    }else{
                        // This local shadows the field of the same name, so the write at the end
                        // must qualify the field with the outer class. Lists are printed with
                        // toString and stripped: [a, b]/[x, y] loses spaces and brackets to become
                        // a,b/x,y, then splits at "/" into a,b and x,y.
                        String COMP_TYPE_SEC = listH.toString() + "/" + listK.toString();
                        COMP_TYPE_SEC=COMP_TYPE_SEC.replace(" ","");
                        COMP_TYPE_SEC=COMP_TYPE_SEC.replace("[", "");
                        COMP_TYPE_SEC=COMP_TYPE_SEC.replace("]", "");
                        String[] COMP_TYPE_SEC_QUANTITY_LEVEL_SEC_STRING = COMP_TYPE_SEC.split("/");

                        String COMP_TYPE_SEC_STRING = COMP_TYPE_SEC_QUANTITY_LEVEL_SEC_STRING[0];
                        String QUANTITY_LEVEL_SEC_STRING = COMP_TYPE_SEC_QUANTITY_LEVEL_SEC_STRING[1];
                        String[] COMP_TYPE_SEC_STRING_Array = COMP_TYPE_SEC_STRING.split(",");
                        String[] QUANTITY_LEVEL_SEC_STRING_Array = QUANTITY_LEVEL_SEC_STRING.split(",");
                        StringBuilder dwlbStr = new StringBuilder();
                        // Same code-to-name text as in runnableUi, built from the new pairs.
                        for (int i = 0; i < COMP_TYPE_SEC_STRING_Array.length; i++) {
                            dwlbStr
                                    .append(Utility.SearchStringArrayValue(R.array.dwlb, Utility.SearchStringArrayIndexWithValue(R.array.dwlb_code, COMP_TYPE_SEC_STRING_Array[i]))).append("-")
                                    .append(Utility.SearchStringArrayValue(R.array.lhfj, Utility.SearchStringArrayIndexWithValue(R.array.lhfj_coed, QUANTITY_LEVEL_SEC_STRING_Array[i])))
                                    .append("、");
                        }
                        // Both lists are stored only after the text is built, so they always
                        // change together.
                        m01_dkgl_ggcs_LinearLayout.this.COMP_TYPE_SEC = COMP_TYPE_SEC_STRING;
                        QUANTITY_LEVEL_SEC = QUANTITY_LEVEL_SEC_STRING;
                        m01_ggcs_cyanlhfj.setText(dwlbStr.toString());
                    }
                    // Dismissed only on the submit button; clicks on other ids are ignored here.
                    createUserDialog.dismiss();
                    break;
            }
        }
    };

    @Override
    public boolean validateInfo(ScrollView scrollView, LinearLayout detailLinearLayout) {
        int ViewHeight = ScrollView_Util.getViewHeight(detailLinearLayout, true);
        if (!Utility.isNotNullFl(m01_ggcs_zylb.GetViewValue())) {
            ScrollView_Util.getscrollView(scrollView, m01_ggcs_zylb, ViewHeight - 800);
            m01_ggcs_zylb.leftTop();
            return false;
        }
        if (!Utility.isNotNullFl(m01_ggcs_zylhfj.GetRadioButton())) {
            ScrollView_Util.getscrollView(scrollView, m01_ggcs_zylhfj, ViewHeight - 700);
            m01_ggcs_zylhfj.leftTop();
            return false;
        }
        if (!Utility.isNotNull(m01_ggcs_zgzgs.GetEditText())) {
            ScrollView_Util.getscrollView(scrollView, m01_ggcs_zgzgs, ViewHeight - 150);
            m01_ggcs_zgzgs.leftTop();
            return false;
        }
        if (!Utility.isNotNull(m01_ggcs_zzcyrs.GetEditText())) {
            ScrollView_Util.getscrollView(scrollView, m01_ggcs_zzcyrs, ViewHeight + 20);
            m01_ggcs_zzcyrs.leftTop();
            return false;
        }
        // Both counts are read with Integer.parseInt, so text that is not an int throws
        // NumberFormatException here instead of returning false. The chain keeps m01_ggcs_zgzgs ≥
        // m01_ggcs_zzcyrs ≥ m01_ggcs_cjkhgz.
        if (Integer.parseInt(m01_ggcs_zzcyrs.GetEditText()) > Integer.parseInt(m01_ggcs_zgzgs.GetEditText())) {
            ScrollView_Util.getscrollView(scrollView, m01_ggcs_zzcyrs, ViewHeight + 20);
            m01_ggcs_zzcyrs.leftTop();
            return false;
        }
        if (!Utility.isNotNull(m01_ggcs_cjkhgz.GetEditText())) {
            ScrollView_Util.getscrollView(scrollView, m01_ggcs_cjkhgz, ViewHeight + 200);
            m01_ggcs_cjkhgz.leftTop();
            return false;
        }
        if (Integer.parseInt(m01_ggcs_cjkhgz.GetEditText()) > Integer.parseInt(m01_ggcs_zzcyrs.GetEditText())) {
            ScrollView_Util.getscrollView(scrollView, m01_ggcs_cjkhgz, ViewHeight + 200);
            m01_ggcs_cjkhgz.leftTop();
            return false;
        }
        if (!Utility.isNotNull(m01_ggcs_yymj.GetEditText())) {
            ScrollView_Util.getscrollView(scrollView, m01_ggcs_yymj, ViewHeight + 400);
            m01_ggcs_yymj.leftTop();
            return false;
        }
        if (!Utility.isNotNullFl(m01_ggcs_sfzxxl.GetRadioButton())) {
            ScrollView_Util.getscrollView(scrollView, m01_ggcs_sfzxxl, ViewHeight + 600);
            m01_ggcs_sfzxxl.leftTop();
            return false;
        }
        if (!Utility.isNotNullFl(m01_ggcs_jzkttfxt.GetRadioButton())) {
            ScrollView_Util.getscrollView(scrollView, m01_ggcs_jzkttfxt, ViewHeight + 850);
            m01_ggcs_jzkttfxt.leftTop();
            return false;
        }
        if (!Utility.isNotNullFl(m01_ggcs_ggypyjxdss.GetRadioButton())) {
            ScrollView_Util.getscrollView(scrollView, m01_ggcs_ggypyjxdss, ViewHeight + 1100);
            m01_ggcs_ggypyjxdss.leftTop();
            return false;
        }
        if (!Utility.isNotNullFl(m01_ggcs_ggypyjbjss.GetRadioButton())) {
            ScrollView_Util.getscrollView(scrollView, m01_ggcs_ggypyjbjss, ViewHeight + 1350);
            m01_ggcs_ggypyjbjss.leftTop();
            return false;
        }
        if (!Utility.isNotNullFl(m01_ggcs_yys.GetRadioButton())) {
            ScrollView_Util.getscrollView(scrollView, m01_ggcs_yys, ViewHeight + 1700);
            m01_ggcs_yys.leftTop();
            return false;
        }
        if (!Utility.isNotNullFl(m01_ggcs_sffz.GetRadioButton())) {
            ScrollView_Util.getscrollView(scrollView, m01_ggcs_sffz, ViewHeight + 1950);
            m01_ggcs_sffz.leftTop();
            return false;
        }
        // The license block is checked only when m01_ggcs_sffz is "1", matching what retrieveForm
        // sends.
        if ("1".equals(m01_ggcs_sffz.GetRadioButton())) {
            if (!Utility.isNotNullFl(m01_ggcs_xkzzt.GetRadioButton())) {
                ScrollView_Util.getscrollView(scrollView, m01_ggcs_xkzzt, ViewHeight + 2150);
                m01_ggcs_xkzzt.leftTop();
                return false;
            }
            if (!m01_ggcs_xkhm.validateInfo()) {
                ScrollView_Util.getscrollView(scrollView, m01_ggcs_xkhm, ViewHeight + 2350);
                m01_ggcs_xkhm.leftTop();
                return false;
            }
            if (!Utility.isNotNull(m01_ggcs_xkzksj.GetEditText())) {
                ScrollView_Util.getscrollView(scrollView, m01_ggcs_xkzksj, ViewHeight + 2350);
                m01_ggcs_xkzksj.leftTop();
                return false;
            }
            if (!Utility.isDataFormat(m01_ggcs_xkzksj.GetEditText())) {
                ScrollView_Util.getscrollView(scrollView, m01_ggcs_xkzksj, ViewHeight + 2350);
                m01_ggcs_xkzksj.leftTop();
                return false;
            }
            // A result of 1 from getTimeCompareSize, with an empty second date and true flag,
            // rejects m01_ggcs_xkzksj.
            if (Utility.getTimeCompareSize(m01_ggcs_xkzksj.GetEditText(), "", true) == 1) {
                ScrollView_Util.getscrollView(scrollView, m01_ggcs_xkzksj, ViewHeight + 2350);
                m01_ggcs_xkzksj.leftTop();
                return false;
            }
            if (!Utility.isNotNull(m01_ggcs_yxjzrq.GetEditText())) {
                ScrollView_Util.getscrollView(scrollView, m01_ggcs_yxjzrq, ViewHeight + 2450);
                m01_ggcs_yxjzrq.leftTop();
                return false;
            }
            if (!Utility.isDataFormat(m01_ggcs_yxjzrq.GetEditText())) {
                ScrollView_Util.getscrollView(scrollView, m01_ggcs_yxjzrq, ViewHeight + 2450);
                m01_ggcs_yxjzrq.leftTop();
                return false;
            }
            // Rejects the pair when getTimeCompareSize of m01_ggcs_xkzksj against m01_ggcs_yxjzrq
            // returns either 1 or 2.
            if (Utility.getTimeCompareSize(m01_ggcs_xkzksj.GetEditText(), m01_ggcs_yxjzrq.GetEditText(), false) == 1 || Utility.getTimeCompareSize(m01_ggcs_xkzksj.GetEditText(), m01_ggcs_yxjzrq.GetEditText(), false) == 2) {
                ScrollView_Util.getscrollView(scrollView, m01_ggcs_yxjzrq, ViewHeight + 2450);
                m01_ggcs_yxjzrq.leftTop();
                return false;
            }
            if (!Utility.isNotNull(m01_ggcs_xkzblrq.GetEditText())) {
                ScrollView_Util.getscrollView(scrollView, m01_ggcs_xkzblrq, ViewHeight + 2450);
                m01_ggcs_xkzblrq.leftTop();
                return false;
            }
            if (!Utility.isDataFormat(m01_ggcs_xkzblrq.GetEditText())) {
                ScrollView_Util.getscrollView(scrollView, m01_ggcs_xkzblrq, ViewHeight + 2450);
                m01_ggcs_xkzblrq.leftTop();
                return false;
            }
            // Statuses "01" and "03" test one ordering of m01_ggcs_xkzblrq against
            // m01_ggcs_xkzksj; "02" tests the reverse order and also against m01_ggcs_yxjzrq and
            // the empty-date form; other statuses skip these date checks.
            if ("01".equals(m01_ggcs_xkzzt.GetRadioButton()) || "03".equals(m01_ggcs_xkzzt.GetRadioButton())) {
                if (Utility.getTimeCompareSize(m01_ggcs_xkzblrq.GetEditText(), m01_ggcs_xkzksj.GetEditText(), false) == 1) {
                    ScrollView_Util.getscrollView(scrollView, m01_ggcs_xkzblrq, ViewHeight + 2450);
                    m01_ggcs_xkzblrq.leftTop();
                    return false;
                }
            } else if ("02".equals(m01_ggcs_xkzzt.GetRadioButton())) {
                if (Utility.getTimeCompareSize(m01_ggcs_xkzksj.GetEditText(), m01_ggcs_xkzblrq.GetEditText(), false) == 1) {
                    ScrollView_Util.getscrollView(scrollView, m01_ggcs_xkzblrq, ViewHeight + 2450);
                    m01_ggcs_xkzblrq.leftTop();
                    return false;
                }
                if (Utility.getTimeCompareSize(m01_ggcs_xkzblrq.GetEditText(), m01_ggcs_yxjzrq.GetEditText(), false) == 1) {
                    ScrollView_Util.getscrollView(scrollView, m01_ggcs_xkzblrq, ViewHeight + 2450);
                    m01_ggcs_xkzblrq.leftTop();
                    return false;
                }
                if (Utility.getTimeCompareSize(m01_ggcs_xkzblrq.GetEditText(), "", true) == 1) {
                    ScrollView_Util.getscrollView(scrollView, m01_ggcs_xkzblrq, ViewHeight + 2450);
                    m01_ggcs_xkzblrq.leftTop();
                    return false;
                }
            }
        }
        // Checked last and regardless of the license choice; init sets it to "0" before any data
        // arrives.
        if (!Utility.isNotNullFl(m01_ggcs_dwsfgb.GetRadioButton())) {
            ScrollView_Util.getscrollView(scrollView, m01_ggcs_dwsfgb, ViewHeight + 2550);
            m01_ggcs_dwsfgb.leftTop();
            return false;
        }
        return true;
    }
}
