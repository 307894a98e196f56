/*
 * Edits one unit's record in a form. onCreateView fills the views from JSON strings in the
 * fragment arguments, the click handlers open dialogs and picker activities whose results come
 * back in onActivityResult, and the host calls validateInfo, retrieveForm and retrieveFormzkxx to
 * check the input and read it back as JSON. Server calls run on worker threads through
 * DataService, each behind a modal wait dialog from PopupWaitingDialog, and they post view changes
 * back through the activity's handler. Choosing an area fills the three level rows and their P_,
 * C_ and A_ fields. The isaddress_ID flag, set by the server level check or by picking an address,
 * gates the level buttons and validation.
 */
package net.quarelin.hes.files.t00;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.TextKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import java.net.URLEncoder;

import net.quarelin.hes.Login;
import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;
import net.quarelin.hes.core.Map_Location;
import net.quarelin.hes.core.Query_Address;
import net.quarelin.hes.files.util_single.dklistview.CustomeItemListViewActivity;
import net.quarelin.hes.files.util_single.xjorxg_dwmc.Natural_Person_Management_Dialog;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class M01_Dwxx_Fragment extends Fragment {
    /**
     * Request codes sent to startActivityForResult and matched in onActivityResult. For the three
     * list pickers (3, 4 and 5), onActivityResult accepts a result only when its result code
     * equals the same number, which is also sent as the Switch_Number extra.
     */
    private static final int REQUEST_FROM_REGISTER_ADDRESS = 1;
    private static final int REQUEST_FROM_ADDRESS = 2;
    private static final int REQUESTCODE_JJLX = 3;
    private static final int REQUESTCODE_ZJLX = 4;
    private static final int REQUESTCODE_MZ = 5;
    private static final int REQUEST_FROM_MAP = 6;
    /**
     * The host activity's handler, taken in onCreateView: Runnables posted to it run on the UI
     * thread, and the error messages sent to it are shown as dialogs.
     */
    private Handler handler;
    /**
     * json_Company_Info holds the parsed DWXX argument and ZKXX the parsed ZKXX argument. ZKXX is
     * parsed only when XXCJDWCW is "01", and runnableUi reads it only in that mode.
     */
    private JSONObject json_Company_Info, ZKXX;
    /**
     * Rows that show values chosen through pickers, the map or the server rather than typed in.
     * The last three show the organisation names of the P_, C_ and A_ levels.
     */
    private TextView m01_dwxx_fragment_dwxx,
            m01_dwxx_fragment_zcdi,
            m01_dwxx_fragment_dz,
            m01_dwxx_fragment_jjlx,
            m01_dwxx_fragment_zjlx,
            m01_dwxx_fragment_mz,
            m01_dwxx_fragment_dwjwd,
            m01_dwxx_fragment_textviewhns,
            m01_dwxx_fragment_textviewssj,
            m01_dwxx_fragment_textviewqxj;
    /**
     * Free-text fields that retrieveForm reads directly; the zjhm field's input rules change with
     * the document type.
     */
    private EditText m01_dwxx_fragment_shxydm,
            m01_dwxx_fragment_fddbr,
            m01_dwxx_fragment_zjhm,
            m01_dwxx_fragment_zw,
            m01_dwxx_fragment_lxdh;
    /**
     * Toggle buttons for the three level rows. Their label decides what a click does: "纳入" fetches
     * the level and "取消" clears it.
     */
    private Button btn_submit_hns, btn_submit_ssj, btn_submit_qj;
    /**
     * Codes behind the labels shown in the rows. The two address codes come from Query_Address and
     * the other three from the list pickers; the views show names and these fields hold what is
     * sent. They start empty, and validateInfo rejects an empty register_Address_ID.
     */
    private String register_Address_ID = "",
            address_ID = "",
            BJDDWJJLXDM = "",
            SFZJMC = "",
            MZ = "",
            company_ID = "";
    /**
     * sqjdboolean stays true until setBoole is called and only changes which ID keys retrieveForm
     * writes for layers "4" and "5". isaddress_ID becomes true after a LEVEL "5" reply from the
     * server check or after an address is picked; nothing shown sets it back to false.
     */
    private boolean sqjdboolean = true, isaddress_ID = false;
    /**
     * The wait dialog most recently shown by PopupWaitingDialog; workers dismiss whatever this
     * field holds when they finish.
     */
    private AlertDialog Dialog_wsxkqk;
    /**
     * Checks the loaded address_ID on the server. It shows the wait dialog on the UI thread, then
     * a worker thread fetches the address and sets isaddress_ID when the reply's LEVEL is "5".
     * runnableUi posts it after address_ID is loaded, so a record whose stored area already has
     * that level can use the level buttons and pass validation without picking an address.
     */
    Runnable SUNLERVER = new Runnable() {
        @Override
        public void run() {
            PopupWaitingDialog();
            new Thread() {
                @Override
                public void run() {
                    // The worker thread gets its own Looper so code that needs one can run there.
                    // The Looper is quit before Looper.loop() at the end, so the thread returns
                    // once its work is done.
                    Looper.prepare();
                    Message m = new Message();
                    try {
                        // A LEVEL other than "5" or an empty reply leaves isaddress_ID as it was.
                        // A JSON error ends in the catch below.
                        String str = DataService.InvokeGJ("mobile/ADDR_GETBYID?", "ID=" + address_ID);
                        if (Utility.isNotNull(str)) {
                            JSONObject json = new JSONObject(str);
                            if ("5".equals(json.getString("LEVEL"))) {
                                isaddress_ID = true;
                            }
                        }
                    } catch (Exception e) {
                        // 903 goes to the activity's handler with the failure text. The finally
                        // block still dismisses the wait dialog.
                        m.what = 903;
                        m.obj = getResources().getString(R.string.report_no_success);
                        handler.sendMessage(m);
                        e.printStackTrace();
                    } finally {
                        if (Dialog_wsxkqk.isShowing()) {
                            Dialog_wsxkqk.dismiss();
                        }
                    }
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }.start();
        }
    };
    /**
     * XXCJDWCW keeps the mode argument for runnableUi. The six level fields are filled from ZKXX
     * on load or by queryorg_Byguid, are cleared by the "取消" toggle, and are read by
     * retrieveFormzkxx.
     */
    private String XXCJDWCW = "", P_ORGID = "", P_ORG = "",
            C_ORGID = "", C_ORG = "",
            A_ORGID = "", A_ORG = "";

    /**
     * Builds the view and then branches on the XXCJDWCW argument. With "01" or "02" it parses DWXX
     * ("01" also parses ZKXX) and posts runnableUi. With "03" it only shows the Bjdwmc name. With
     * any other value the form stays empty.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m01_dwxx_fragment, container, false);
        // The host must be a BaseActivity, or this cast throws; every later UI update and error
        // message goes through this handler.
        handler = ((BaseActivity) getActivity()).handler;
        // init must run before the branches below because they write into the views it binds.
        init(view);
        Bundle bundle = getArguments();
        XXCJDWCW = bundle.getString("XXCJDWCW");
        if ("01".equals(bundle.getString("XXCJDWCW")) || "02".equals(bundle.getString("XXCJDWCW"))) {
            try {
                json_Company_Info = new JSONObject(bundle.getString("DWXX"));
                if ("01".equals(XXCJDWCW))
                    ZKXX = new JSONObject(bundle.getString("ZKXX"));
                // Posting defers the fill until after onCreateView returns. A JSONException while
                // parsing skips the post, so the form stays empty.
                handler.post(runnableUi);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("03".equals(bundle.getString("XXCJDWCW"))) {
            m01_dwxx_fragment_dwxx.setText(bundle.getString("Bjdwmc"));
        }
        return view;
    }

    /**
     * Copies the loaded record into the views and code fields, sets up the ID number field for the
     * document type, starts the SUNLERVER check and, in "01" mode, restores the three level rows
     * from ZKXX. getString throws on a missing key, which ends the fill at that key and leaves
     * every later field empty.
     */
    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            try {
                company_ID = json_Company_Info.getString("ID");
                address_ID = json_Company_Info.getString("XZQHDM");
                register_Address_ID = json_Company_Info.getString("ZCDZGUID");
                m01_dwxx_fragment_dwxx.setText(json_Company_Info.getString("BJDDW"));
                m01_dwxx_fragment_zcdi.setText(json_Company_Info.getString("ZCDZ"));
                m01_dwxx_fragment_dz.setText(json_Company_Info.getString("DZ"));
                m01_dwxx_fragment_shxydm.setText(json_Company_Info.getString("TYSHXYDM"));
                m01_dwxx_fragment_fddbr.setText(json_Company_Info.getString("FDDBR"));
                // The stored code is looked up in R.array.mz1 and the name at the same index in
                // R.array.mz is shown, so the two arrays must stay aligned. For example, a code at
                // index 2 of mz1 displays entry 2 of mz. The jjlx and sfz_typem01 lookups below
                // pair their arrays the same way.
                m01_dwxx_fragment_mz.setText(Utility.SearchStringArrayValue(R.array.mz,
                        Utility.SearchStringArrayIndexWithValue(R.array.mz1, json_Company_Info.getString("MZ"))));
                MZ = json_Company_Info.getString("MZ");
                m01_dwxx_fragment_zw.setText(json_Company_Info.getString("ZW"));
                m01_dwxx_fragment_lxdh.setText(json_Company_Info.getString("LXDH"));
                // The " / " separator is what retrieveForm splits on, and what the map result
                // writes as well.
                m01_dwxx_fragment_dwjwd.setText(json_Company_Info.getString("LONGITUDE")
                        + " / " + json_Company_Info.getString("LATITUDE"));
                m01_dwxx_fragment_jjlx.setText(Utility.SearchStringArrayValue(R.array.jjlx_k,
                        Utility.SearchStringArrayIndexWithValue(R.array.jjlx_v, json_Company_Info.getString("BJDDWJJLXDM"))));
                BJDDWJJLXDM = json_Company_Info.getString("BJDDWJJLXDM");
                m01_dwxx_fragment_zjlx.setText(Utility.SearchStringArrayValue(R.array.sfz_typem01,
                        Utility.SearchStringArrayIndexWithValue(R.array.sfz_typem01_2, json_Company_Info.getString("SFZJMC"))));
                SFZJMC = json_Company_Info.getString("SFZJMC");
                // Spaces are removed so the stored number fits the 18-character limit and the
                // check in afterTextChanged.
                m01_dwxx_fragment_zjhm.setText(json_Company_Info.getString("ZJHM").replace(" ", ""));
                // Document type "01" accepts up to 18 characters, only digits and X. Any other
                // type accepts free text up to 50 characters. onActivityResult repeats this setup
                // when the type changes.
                if (SFZJMC.equals("01")) {
                    m01_dwxx_fragment_zjhm.setHint(R.string.text_null);
                    m01_dwxx_fragment_zjhm.setInputType(InputType.TYPE_CLASS_NUMBER);
                    m01_dwxx_fragment_zjhm.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                    m01_dwxx_fragment_zjhm.setKeyListener(DigitsKeyListener.getInstance("1234567890X"));
                } else {
                    m01_dwxx_fragment_zjhm.setHint(R.string.text_null);
                    m01_dwxx_fragment_zjhm.setInputType(InputType.TYPE_CLASS_TEXT);
                    m01_dwxx_fragment_zjhm.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                    m01_dwxx_fragment_zjhm.setKeyListener(TextKeyListener.getInstance());
                }
                // Posted only after address_ID has been set above, since SUNLERVER sends that
                // value.
                handler.post(SUNLERVER);
                if ("01".equals(XXCJDWCW)) {
                    // The key is spelt P_ROGNAME, and retrieveFormzkxx writes the same spelling
                    // back, unlike the C_ORGNAME and A_ORGNAME keys.
                    m01_dwxx_fragment_textviewhns.setText(ZKXX.getString("P_ROGNAME"));
                    P_ORGID = ZKXX.getString("P_ORGID");
                    P_ORG = ZKXX.getString("P_ORG");
                    m01_dwxx_fragment_textviewssj.setText(ZKXX.getString("C_ORGNAME"));
                    C_ORGID = ZKXX.getString("C_ORGID");
                    C_ORG = ZKXX.getString("C_ORG");
                    m01_dwxx_fragment_textviewqxj.setText(ZKXX.getString("A_ORGNAME"));
                    A_ORGID = ZKXX.getString("A_ORGID");
                    A_ORG = ZKXX.getString("A_ORG");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Binds the views, shows or hides the level cards by Login.LAYER, and wires every click and
     * text handler. The three level buttons and the list pickers depend on the code fields, which
     * runnableUi or onActivityResult fill later.
     */
    private void init(View view) {
        m01_dwxx_fragment_dwxx = (TextView) view.findViewById(R.id.m01_dwxx_fragment_dwxx);
        m01_dwxx_fragment_zcdi = (TextView) view.findViewById(R.id.m01_dwxx_fragment_zcdi);
        m01_dwxx_fragment_dz = (TextView) view.findViewById(R.id.m01_dwxx_fragment_dz);
        m01_dwxx_fragment_shxydm = (EditText) view.findViewById(R.id.m01_dwxx_fragment_shxydm);
        m01_dwxx_fragment_jjlx = (TextView) view.findViewById(R.id.m01_dwxx_fragment_jjlx);
        m01_dwxx_fragment_fddbr = (EditText) view.findViewById(R.id.m01_dwxx_fragment_fddbr);
        m01_dwxx_fragment_zjlx = (TextView) view.findViewById(R.id.m01_dwxx_fragment_zjlx);
        m01_dwxx_fragment_zjhm = (EditText) view.findViewById(R.id.m01_dwxx_fragment_zjhm);
        m01_dwxx_fragment_mz = (TextView) view.findViewById(R.id.m01_dwxx_fragment_mz);
        m01_dwxx_fragment_zw = (EditText) view.findViewById(R.id.m01_dwxx_fragment_zw);
        m01_dwxx_fragment_lxdh = (EditText) view.findViewById(R.id.m01_dwxx_fragment_lxdh);
        m01_dwxx_fragment_dwjwd = (TextView) view.findViewById(R.id.m01_dwxx_fragment_dwjwd);
        // cejg and the three cards are only needed here for visibility, so they stay local.
        TextView m01_dwxx_fragment_cejg = (TextView) view.findViewById(R.id.m01_dwxx_fragment_cejg);
        CardView m01_dwxx_fragment_cardviewsjjg = (CardView) view.findViewById(R.id.m01_dwxx_fragment_cardviewsjjg);
        m01_dwxx_fragment_textviewhns = (TextView) view.findViewById(R.id.m01_dwxx_fragment_textviewsjjg);
        btn_submit_hns = (Button) view.findViewById(R.id.btn_submit_sj);
        CardView m01_dwxx_fragment_cardviewssj = (CardView) view.findViewById(R.id.m01_dwxx_fragment_cardviewssj);
        m01_dwxx_fragment_textviewssj = (TextView) view.findViewById(R.id.m01_dwxx_fragment_textviewssj);
        btn_submit_ssj = (Button) view.findViewById(R.id.btn_submit_ssj);
        CardView m01_dwxx_fragment_cardviewqxj = (CardView) view.findViewById(R.id.m01_dwxx_fragment_cardviewqxj);
        m01_dwxx_fragment_textviewqxj = (TextView) view.findViewById(R.id.m01_dwxx_fragment_textviewqxj);
        btn_submit_qj = (Button) view.findViewById(R.id.btn_submit_qj);
        // Layer "1" shows the ssj and qxj cards, layer "2" only qxj, and any other layer hides all
        // three cards and the cejg label. The hidden rows still exist, and retrieveFormzkxx still
        // reads their text.
        if ("1".equals(Login.LAYER)) {
            m01_dwxx_fragment_cardviewssj.setVisibility(View.VISIBLE);
            m01_dwxx_fragment_cardviewsjjg.setVisibility(View.GONE);
            m01_dwxx_fragment_cardviewqxj.setVisibility(View.VISIBLE);
        } else if ("2".equals(Login.LAYER)) {
            m01_dwxx_fragment_cardviewssj.setVisibility(View.GONE);
            m01_dwxx_fragment_cardviewsjjg.setVisibility(View.GONE);
            m01_dwxx_fragment_cardviewqxj.setVisibility(View.VISIBLE);
        } else {
            m01_dwxx_fragment_cejg.setVisibility(View.GONE);
            m01_dwxx_fragment_cardviewssj.setVisibility(View.GONE);
            m01_dwxx_fragment_cardviewsjjg.setVisibility(View.GONE);
            m01_dwxx_fragment_cardviewqxj.setVisibility(View.GONE);
        }
        // The level buttons toggle. With the "纳入" label, a click asks queryorg_Byguid for the
        // current area with context 2, and the reply fills this row and relabels the button "取消".
        // With any other label, the click clears the row and its P_ fields and restores "纳入".
        // Without isaddress_ID, the click only shows the t07error12_10 toast.
        btn_submit_hns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isaddress_ID) {
                    if ("纳入".equals(btn_submit_hns.getText().toString())) {
                        RefreshListqueryorg_Byguid(address_ID, 2, m01_dwxx_fragment_textviewhns);
                    } else {
                        m01_dwxx_fragment_textviewhns.setText("");
                        btn_submit_hns.setText("纳入");
                        P_ORGID = "";
                        P_ORG = "";
                    }
                } else {
                    Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.t07error12_10), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
        // The same toggle for the C_ row, using context 3.
        btn_submit_ssj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isaddress_ID) {
                    if ("纳入".equals(btn_submit_ssj.getText().toString())) {
                        RefreshListqueryorg_Byguid(address_ID, 3, m01_dwxx_fragment_textviewssj);
                    } else {
                        m01_dwxx_fragment_textviewssj.setText("");
                        btn_submit_ssj.setText("纳入");
                        C_ORGID = "";
                        C_ORG = "";
                    }
                } else {
                    Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.t07error12_10), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
        // The same toggle for the A_ row, using context 4.
        btn_submit_qj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isaddress_ID) {
                    if ("纳入".equals(btn_submit_qj.getText().toString())) {
                        RefreshListqueryorg_Byguid(address_ID, 4, m01_dwxx_fragment_textviewqxj);
                    } else {
                        m01_dwxx_fragment_textviewqxj.setText("");
                        btn_submit_qj.setText("纳入");
                        A_ORGID = "";
                        A_ORG = "";
                    }
                } else {
                    Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.t07error12_10), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
        // Opens an edit dialog prefilled with the current name. On confirm, an unchanged name just
        // closes the dialog, and a changed name goes to RefreshListJc_SHIFOUXIANGJIAN, which
        // decides whether the row takes it.
        m01_dwxx_fragment_dwxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Natural_Person_Management_Dialog dialog = new Natural_Person_Management_Dialog(getActivity());
                dialog.show();
                dialog.setHintText("修改单位名称");
                dialog.setnatural_oerson_dialog_eetcx(m01_dwxx_fragment_dwxx.getText().toString());
                dialog.setLeftButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The text is read from a static field of the dialog class, not from the
                        // dialog instance.
                        String name = Natural_Person_Management_Dialog.natural_oerson_dialog_eetcx.getText().toString();
                        if (!m01_dwxx_fragment_dwxx.getText().toString().equals(name)) {
                            RefreshListJc_SHIFOUXIANGJIAN(name, dialog);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        //注册地址
        m01_dwxx_fragment_zcdi.setOnClickListener(new View.OnClickListener() {
            // The register address result also overwrites the address row and address_ID; see
            // onActivityResult.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), Query_Address.class);
                startActivityForResult(intent, REQUEST_FROM_REGISTER_ADDRESS);
            }
        });
        m01_dwxx_fragment_dz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), Query_Address.class);
                startActivityForResult(intent, REQUEST_FROM_ADDRESS);
            }
        });
        m01_dwxx_fragment_jjlx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker gets a title, the current code as Have_Chosen so it can mark it, and
                // the parallel name and code arrays. It returns the chosen "Coed" and "Name"
                // extras.
                Intent intent = new Intent(getActivity(), CustomeItemListViewActivity.class);
                intent.putExtra("Tit_Xzmc", getString(R.string.xzjjlx));
                intent.putExtra("Have_Chosen", BJDDWJJLXDM);
                intent.putExtra("Switch_Number", 3);
                intent.putExtra("Array_Name", getResources().getStringArray(R.array.jjlx_k));
                intent.putExtra("Array_coed", getResources().getStringArray(R.array.jjlx_v));
                startActivityForResult(intent, REQUESTCODE_JJLX);
            }
        });
        m01_dwxx_fragment_zjlx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CustomeItemListViewActivity.class);
                intent.putExtra("Tit_Xzmc", getString(R.string.zjlx_zjxx));
                intent.putExtra("Have_Chosen", SFZJMC);
                intent.putExtra("Switch_Number", 4);
                intent.putExtra("Array_Name", getResources().getStringArray(R.array.sfz_typem01));
                intent.putExtra("Array_coed", getResources().getStringArray(R.array.sfz_typem01_2));
                startActivityForResult(intent, REQUESTCODE_ZJLX);
            }
        });
        // Only afterTextChanged does work; it completes a 17-character number of type "01".
        m01_dwxx_fragment_zjhm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (SFZJMC.equals("01")) {
                    // For example, when type "01" has 17 characters and no X, and
                    // Utility.getCardId_X returns "X" for them, the X is appended and the cursor
                    // moves to the end. The setText call re-enters this watcher with 18
                    // characters, which fails the length test, so it does not loop.
                    if (!s.toString().contains("X") && s.toString().length() == 17) {
                        if ("X".equals(Utility.getCardId_X(s.toString()))) {
                            m01_dwxx_fragment_zjhm.setText(s.append("X").toString());
                            m01_dwxx_fragment_zjhm.setSelection(m01_dwxx_fragment_zjhm.length());
                        }
                    }
                }
            }
        });
        m01_dwxx_fragment_mz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CustomeItemListViewActivity.class);
                intent.putExtra("Tit_Xzmc", getString(R.string.zjlx_mz));
                intent.putExtra("Have_Chosen", MZ);
                intent.putExtra("Switch_Number", 5);
                intent.putExtra("Array_Name", getResources().getStringArray(R.array.mz));
                intent.putExtra("Array_coed", getResources().getStringArray(R.array.mz1));
                startActivityForResult(intent, REQUESTCODE_MZ);
            }
        });
        // The map activity returns "jd" and "wd", which are written here as the coordinates row.
        m01_dwxx_fragment_dwjwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), Map_Location.class);
                startActivityForResult(intent, REQUEST_FROM_MAP);
            }
        });
    }

    /**
     * Serializes the form into a JSON string for submitting. It combines the view text, the code
     * fields and the logged-in user's values from Login, read at call time. A JSONException only
     * goes to the log, and the keys put so far are still returned.
     */
    public String retrieveForm() {
        JSONObject result = new JSONObject();
        try {
            // For layers "4" and "5", sqjdboolean decides the ID keys. While it is true,
            // company_ID is sent as WJDBID when non-empty. After setBoole, company_ID is sent as
            // ID, plus the record's WJDBID when that is non-empty. Every other layer sends
            // company_ID as ID.
            if (Login.LAYER.equals("4") || Login.LAYER.equals("5")) {
                if (!sqjdboolean) {
                    result.put("ID", company_ID);
                    if (Utility.isNotNull(json_Company_Info.optString("WJDBID")))
                        result.put("WJDBID", json_Company_Info.optString("WJDBID"));
                } else {
                    if (Utility.isNotNull(company_ID))
                        result.put("WJDBID", company_ID);
                }
            } else
                result.put("ID", company_ID);
            result.put("BJDDW", m01_dwxx_fragment_dwxx.getText().toString());
            result.put("ZCDZ", m01_dwxx_fragment_zcdi.getText().toString());
            result.put("ZCDZGUID", register_Address_ID);
            result.put("DZ", m01_dwxx_fragment_dz.getText().toString());
            result.put("BJDDWJJLXDM", BJDDWJJLXDM);
            // These three fields send "" when Utility.isNotNull rejects the text; otherwise they
            // send the text trimmed.
            if (Utility.isNotNull(m01_dwxx_fragment_shxydm.getText().toString()))
                result.put("TYSHXYDM", m01_dwxx_fragment_shxydm.getText().toString().trim());
            else result.put("TYSHXYDM", "");
            if (Utility.isNotNull(m01_dwxx_fragment_fddbr.getText().toString()))
                result.put("FDDBR", m01_dwxx_fragment_fddbr.getText().toString().trim());
            else result.put("FDDBR", "");
            if (Utility.isNotNull(m01_dwxx_fragment_lxdh.getText().toString()))
                result.put("LXDH", m01_dwxx_fragment_lxdh.getText().toString().trim());
            else result.put("LXDH", "");
            result.put("SFZJMC", SFZJMC);
            // For type "01", XB is "0" when Utility.SexisMan returns true and "1" otherwise, and
            // NL comes from Utility.getAgeByIDcard; both are derived from the trimmed number.
            // Other types send the number alone.
            if (SFZJMC.equals("01")) {
                result.put("ZJHM", m01_dwxx_fragment_zjhm.getText().toString().trim());
                result.put("XB", (Utility.SexisMan(m01_dwxx_fragment_zjhm.getText().toString().trim()) ? "0" : "1"));
                result.put("NL", "" + Utility.getAgeByIDcard(m01_dwxx_fragment_zjhm.getText().toString().trim()));
            } else {
                result.put("ZJHM", m01_dwxx_fragment_zjhm.getText().toString().trim());
            }
            result.put("MZ", MZ);
            result.put("ZW", m01_dwxx_fragment_zw.getText().toString());
            result.put("USERID", Login.UserId);
            result.put("USERNAME", Login.UserName);
            result.put("ORGID", Login.UserOrgId);
            result.put("ORGNAME", Login.UserOrgName);
            result.put("DWFZR", Login.DWFZR);
            result.put("GUID", Login.UserAddressCode);
            // XZQHDM falls back to register_Address_ID when address_ID is empty.
            if (!"".equals(address_ID))
                result.put("XZQHDM", address_ID);
            else
                result.put("XZQHDM", register_Address_ID);
            if ("".equals(m01_dwxx_fragment_dwjwd.getText().toString())) {
                result.put("LONGITUDE", "");
                result.put("LATITUDE", "");
            } else {
                // For the text "116.40 / 39.90", splitting on "/" gives "116.40 " and " 39.90",
                // which trim to LONGITUDE "116.40" and LATITUDE "39.90".
                String[] jwd = m01_dwxx_fragment_dwjwd.getText().toString().split("/");
                result.put("LONGITUDE", jwd[0].trim());
                result.put("LATITUDE", jwd[1].trim());
            }
            result.put("USERFULLNAME", Login.FullUserName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Applies the results of the pickers opened in init. Each case ignores any other result code,
     * so backing out of a picker leaves its field unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_FROM_REGISTER_ADDRESS:
                if (resultCode == Activity.RESULT_OK) {
                    // A register address fills both address rows and both codes with the same
                    // pick, marks the area as usable, and refreshes the filled level rows with
                    // context 0.
                    m01_dwxx_fragment_zcdi.setText(data.getStringExtra("address_detail"));
                    register_Address_ID = data.getStringExtra("address_code");
                    m01_dwxx_fragment_dz.setText(data.getStringExtra("address_detail"));
                    address_ID = data.getStringExtra("address_code");
                    // A picked address sets the flag directly; the LEVEL check that SUNLERVER
                    // makes does not run for it.
                    isaddress_ID = true;
                    RefreshListqueryorg_Byguid(address_ID, 0, null);
                }
                break;
            case REQUEST_FROM_ADDRESS:
                if (resultCode == Activity.RESULT_OK) {
                    // A plain address pick changes only the address row and address_ID; the
                    // register address keeps its code.
                    m01_dwxx_fragment_dz.setText(data.getStringExtra("address_detail"));
                    address_ID = data.getStringExtra("address_code");
                    isaddress_ID = true;
                    RefreshListqueryorg_Byguid(address_ID, 0, null);
                }
                break;
            case REQUESTCODE_JJLX:
                // 3 matches the Switch_Number sent with the jjlx picker; the same pairing holds
                // for 4 and 5 below.
                if (3 == resultCode) {
                    BJDDWJJLXDM = data.getStringExtra("Coed");
                    m01_dwxx_fragment_jjlx.setText(data.getStringExtra("Name"));
                }
                break;
            case REQUESTCODE_ZJLX:
                if (4 == resultCode) {
                    SFZJMC = data.getStringExtra("Coed");
                    m01_dwxx_fragment_zjlx.setText(data.getStringExtra("Name"));
                    // A changed type sets up the number field the same way runnableUi does, and
                    // afterTextChanged reads the new SFZJMC on the next edit.
                    if (SFZJMC.equals("01")) {
                        m01_dwxx_fragment_zjhm.setHint(R.string.text_null);
                        m01_dwxx_fragment_zjhm.setInputType(InputType.TYPE_CLASS_NUMBER);
                        m01_dwxx_fragment_zjhm.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                        m01_dwxx_fragment_zjhm.setKeyListener(DigitsKeyListener.getInstance("1234567890X"));
                    } else {
                        m01_dwxx_fragment_zjhm.setHint(R.string.text_null);
                        m01_dwxx_fragment_zjhm.setInputType(InputType.TYPE_CLASS_TEXT);
                        m01_dwxx_fragment_zjhm.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                        m01_dwxx_fragment_zjhm.setKeyListener(TextKeyListener.getInstance());
                    }
                }
                break;
            case REQUESTCODE_MZ:
                if (5 == resultCode) {
                    MZ = data.getStringExtra("Coed");
                    m01_dwxx_fragment_mz.setText(data.getStringExtra("Name"));
                }
                break;
            case REQUEST_FROM_MAP:
                // Both jd and wd must be non-empty; otherwise the previous coordinates stay.
                if (Activity.RESULT_OK == resultCode)
                    if (!("".equals(data.getStringExtra("jd")) || "".equals(data.getStringExtra("wd")))) {
                        m01_dwxx_fragment_dwjwd.setText(data.getStringExtra("jd") + " / " + data.getStringExtra("wd"));
                    }
                break;
        }
    }

    /**
     * Checks a changed unit name on the server before accepting it. A CODE of "000" keeps the
     * dialog open and calls its setchaxunwjg_tv on the UI thread. Any other code puts a non-empty
     * name into the name row and closes the dialog, while an empty name gets setchaxunwjg_tv. Any
     * exception, including a missing CODE, sends 903.
     */
    public void RefreshListJc_SHIFOUXIANGJIAN(final String DWNAME, final Natural_Person_Management_Dialog Dialog) {
        PopupWaitingDialog();
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Message m = new Message();
                try {
                    String params;
                    String str = "";
                    // The name is UTF-8 URL-encoded so spaces and non-ASCII characters survive the
                    // query string; ID is sent with an empty value.
                    params = "BJDDW=" + URLEncoder.encode(DWNAME, "UTF-8") + "&ID=" + URLEncoder.encode("", "UTF-8");
                    str = DataService.InvokeGJ("r1/mobile/GetFirstdw?", params);
                    final JSONObject json = new JSONObject(str);
                    if (json.getString("CODE").equals("000")) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Dialog.setchaxunwjg_tv();
                            }
                        });
                    } else if (Utility.isNotNull(DWNAME)) {
                        // Views may only be touched on the UI thread
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                m01_dwxx_fragment_dwxx.setText(DWNAME);
                            }
                        });
                        Dialog.dismiss();
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Dialog.setchaxunwjg_tv();
                            }
                        });
                    }
                } catch (Exception e) {
                    m.what = 903;
                    m.obj = getResources().getString(R.string.report_no_success);
                    handler.sendMessage(m);
                    e.printStackTrace();
                }
                // The wait dialog is dismissed after both the success and the failure path, once
                // the request has finished.
                if (Dialog_wsxkqk.isShowing()) {
                    Dialog_wsxkqk.dismiss();
                }
                Looper.myLooper().quit();
                Looper.loop();
            }
        }.start();
    }

    /**
     * Fetches the organisations for area guid and writes the level rows on the UI thread.
     * listviewcontext chooses the update: 0 refreshes each of the three rows that already shows a
     * name, and 2, 3 or 4 fill only TV (the P_, C_ or A_ row) and relabel its button "取消". TV is
     * read only for 2 to 4, so context 0 passes null.
     */
    public void RefreshListqueryorg_Byguid(final String guid, final int listviewcontext, final TextView TV) {
        PopupWaitingDialog();
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Message m = new Message();
                try {
                    String str = "";
                    String params = "XZQHDM=" + URLEncoder.encode(guid, "UTF-8");
                    str = DataService.InvokeGJ("r1/mobile/bjddw/dkgl/queryorg_Byguid", params);
                    final JSONObject json_reture = new JSONObject(str);
                    if (json_reture.getString("CODE").equals("000")) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // These locals shadow the fields of the same names, which is
                                    // why the fields are assigned through M01_Dwxx_Fragment.this
                                    // below.
                                    String P_pROGNAME = "", P_ORGID = "", P_ORG = "",
                                            C_pROGNAME = "", C_ORGID = "", C_ORG = "",
                                            A_pROGNAME = "", A_ORGID = "", A_ORG = "";
                                    JSONArray jsonArray = new JSONArray(json_reture.getString("LIST"));
                                    if (jsonArray.length() > 0) {
                                        // Each entry is sorted by its ORGLEVEL: "2" to P_, "3" to
                                        // C_ and "4" to A_. Other levels are ignored, and a later
                                        // entry of the same level overwrites an earlier one. A
                                        // level missing from the list keeps its name, code and ID
                                        // as "", and those empty values are then written into the
                                        // row.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            switch (jsonArray.getJSONObject(i).getString("ORGLEVEL")) {
                                                case "4":
                                                    A_pROGNAME = jsonArray.getJSONObject(i).getString("ORGNAME_GJ");
                                                    A_ORG = jsonArray.getJSONObject(i).getString("ORGCODE");
                                                    A_ORGID = jsonArray.getJSONObject(i).getString("ID");
                                                    break;
                                                case "3":
                                                    C_pROGNAME = jsonArray.getJSONObject(i).getString("ORGNAME_GJ");
                                                    C_ORG = jsonArray.getJSONObject(i).getString("ORGCODE");
                                                    C_ORGID = jsonArray.getJSONObject(i).getString("ID");
                                                    break;
                                                case "2":
                                                    P_pROGNAME = jsonArray.getJSONObject(i).getString("ORGNAME_GJ");
                                                    P_ORG = jsonArray.getJSONObject(i).getString("ORGCODE");
                                                    P_ORGID = jsonArray.getJSONObject(i).getString("ID");
                                                    break;
                                            }
                                        }
                                        switch (listviewcontext) {
                                            case 0:
                                                // With context 0, a row is replaced only if it
                                                // already shows a name. Rows the user cleared or
                                                // never filled stay empty after an address change.
                                                if (Utility.isNotNull(m01_dwxx_fragment_textviewhns.getText().toString())) {
                                                    m01_dwxx_fragment_textviewhns.setText(P_pROGNAME);
                                                    M01_Dwxx_Fragment.this.P_ORGID = P_ORGID;
                                                    M01_Dwxx_Fragment.this.P_ORG = P_ORG;
                                                    btn_submit_hns.setText("取消");

                                                }
                                                if (Utility.isNotNull(m01_dwxx_fragment_textviewssj.getText().toString())) {
                                                    m01_dwxx_fragment_textviewssj.setText(C_pROGNAME);
                                                    M01_Dwxx_Fragment.this.C_ORGID = C_ORGID;
                                                    M01_Dwxx_Fragment.this.C_ORG = C_ORG;
                                                    btn_submit_ssj.setText("取消");
                                                }
                                                if (Utility.isNotNull(m01_dwxx_fragment_textviewqxj.getText().toString())) {
                                                    m01_dwxx_fragment_textviewqxj.setText(A_pROGNAME);
                                                    M01_Dwxx_Fragment.this.A_ORGID = A_ORGID;
                                                    M01_Dwxx_Fragment.this.A_ORG = A_ORG;
                                                    btn_submit_qj.setText("取消");
                                                }
                                                break;
                                            case 2:
                                                TV.setText(P_pROGNAME);
                                                M01_Dwxx_Fragment.this.P_ORGID = P_ORGID;
                                                M01_Dwxx_Fragment.this.P_ORG = P_ORG;
                                                btn_submit_hns.setText("取消");
                                                break;
                                            case 3:
                                                TV.setText(C_pROGNAME);
                                                M01_Dwxx_Fragment.this.C_ORGID = C_ORGID;
                                                M01_Dwxx_Fragment.this.C_ORG = C_ORG;
                                                btn_submit_ssj.setText("取消");
                                                break;
                                            case 4:
                                                TV.setText(A_pROGNAME);
                                                M01_Dwxx_Fragment.this.A_ORGID = A_ORGID;
                                                M01_Dwxx_Fragment.this.A_ORG = A_ORG;
                                                btn_submit_qj.setText("取消");
                                                break;
                                        }
                                    } else {
                                        // An empty LIST counts as a failure. The 903 message is
                                        // sent from the posted Runnable, on the UI thread.
                                        m.what = 903;
                                        m.obj = getResources().getString(R.string.report_no_success);
                                        handler.sendMessage(m);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // Any CODE other than "000" reports the same failure message.
                        m.what = 903;
                        m.obj = getResources().getString(R.string.report_no_success);
                        handler.sendMessage(m);
                    }
                } catch (Exception e) {
                    m.what = 903;
                    m.obj = getResources().getString(R.string.report_no_success);
                    handler.sendMessage(m);
                    e.printStackTrace();
                }
                // The worker dismisses the dialog as soon as the request ends, which can be before
                // the posted Runnable updates the rows.
                if (Dialog_wsxkqk.isShowing()) {
                    Dialog_wsxkqk.dismiss();
                }
                Looper.myLooper().quit();
                Looper.loop();
            }
        }.start();
    }

    /**
     * Shows a non-cancelable dialog with the app_popup_window layout and stores it in
     * Dialog_wsxkqk for the next worker to dismiss. It builds a dialog, so it must run on the UI
     * thread. Each call replaces the stored reference, so each call pairs with the one worker that
     * follows it.
     */
    public void PopupWaitingDialog() {
        View views = View.inflate(getActivity(), R.layout.app_popup_window, null);
        Dialog_wsxkqk = new AlertDialog.Builder(getActivity())
                .setIcon(R.mipmap.logo)
                .setView(views)
                .setTitle(R.string.alert_info)
                .setCancelable(false)
                .show();
    }

    /**
     * 单位信息提交的校验
     */
    public boolean validateInfo(final ScrollView view) {
        // The checks run in this order, and the first failure shows its toast and returns false,
        // so the user sees one message at a time.
        if ("".equals(m01_dwxx_fragment_dwxx.getText().toString()))
            return Toast(getResources().getString(R.string.t07error12_0), view);
        if ("".equals(m01_dwxx_fragment_zcdi.getText().toString()))
            return Toast(getResources().getString(R.string.t07error12_9), view);
        // The register address row can have text while its code is still empty, so the code is
        // checked on its own.
        if ("".equals(register_Address_ID)) {
            return Toast(getResources().getString(R.string.t07error12_15), view);
        }
        if (!isaddress_ID)
            return Toast(getResources().getString(R.string.t07error12_10), view);
        if ("".equals(m01_dwxx_fragment_dz.getText().toString()))
            return Toast(getResources().getString(R.string.t07error12_10), view);
        if ("".equals(m01_dwxx_fragment_jjlx.getText().toString()))
            return Toast(getResources().getString(R.string.t07error12_5), view);
        // TYSHXYDM may be empty only when BJDDWJJLXDM is "17" or "90". Any non-empty value,
        // whatever the type, must pass Utility.isValidSocialCreditCode.
        if (!("17".equals(BJDDWJJLXDM) || "90".equals(BJDDWJJLXDM)) && "".equals(m01_dwxx_fragment_shxydm.getText().toString()))
            return Toast(getResources().getString(R.string.t07error12_35), view);
        if (!"".equals(m01_dwxx_fragment_shxydm.getText().toString()))
            if (!Utility.isValidSocialCreditCode(m01_dwxx_fragment_shxydm.getText().toString()))
                return Toast(getResources().getString(R.string.t07error12_36), view);
        if ("".equals(m01_dwxx_fragment_fddbr.getText().toString()))
            return Toast(getResources().getString(R.string.t07error12_4), view);
        if ("".equals(m01_dwxx_fragment_zjlx.getText().toString()))
            return Toast(getResources().getString(R.string.t07error12_6), view);
        // For type "01", an empty number is not rejected by this check but passed to
        // Utility.CardIdValidate, and a non-empty return from it is shown as the message.
        if (!"01".equals(SFZJMC) && "".equals(m01_dwxx_fragment_zjhm.getText().toString()))
            return Toast(getResources().getString(R.string.t07error12_2), view);
        if ("01".equals(SFZJMC)) {
            String idCardError = Utility.CardIdValidate(m01_dwxx_fragment_zjhm.getText().toString().trim());
            if (!idCardError.equals(""))
                return Toast(idCardError, view);
        }
        // Outside layer "1", the register address code must appear in Login.C_IDS.
        if (!"1".equals(Login.LAYER)) {
            if (!Login.C_IDS.contains(register_Address_ID)) {
                return Toast(getResources().getString(R.string.t07error28), view);
            }
        }
        if ("".equals(m01_dwxx_fragment_dwjwd.getText().toString())) {
            return Toast(getResources().getString(R.string.t07error12_12), view);
        } else {
            // The joined coordinate text built from empty values is " / ", which is three
            // characters, so the length check catches it. "1 / 2", at five characters, is the
            // shortest text that passes.
            if (m01_dwxx_fragment_dwjwd.getText().length() < 5) {
                return Toast(getResources().getString(R.string.t07error12_12), view);
            }
        }
        return true;
    }

    /**
     * Shows message as a short toast centred on screen, scrolls the form down by the measured
     * height of the name row, and returns false so validateInfo can return the call directly. The
     * scroll is posted so it runs after the layout work already queued.
     */
    private boolean Toast(String message, final ScrollView view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.scrollTo(0, m01_dwxx_fragment_dwxx.getMeasuredHeight());
            }
        });
        Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        return false;
    }

    /**
     * Called by the host to switch retrieveForm to the ID key layout for layers "4" and "5";
     * nothing here sets the flag back to true.
     */
    public void setBoole() {
        sqjdboolean = false;
    }

    /**
     * Serializes two of the three level rows, chosen by Login.LAYER: "1" sends C_ and A_, "2"
     * sends P_ and A_, and any other layer sends P_ and C_. Names come from the row text, and IDs
     * and codes come from the fields.
     */
    public String retrieveFormzkxx() {
        JSONObject result = null;
        try {
            result = new JSONObject();
            if ("1".equals(Login.LAYER)) {
                result.put("C_ORGID", C_ORGID);
                result.put("C_ORG", C_ORG);
                result.put("C_ORGNAME", m01_dwxx_fragment_textviewssj.getText().toString());
                result.put("A_ORGID", A_ORGID);
                result.put("A_ORG", A_ORG);
                result.put("A_ORGNAME", m01_dwxx_fragment_textviewqxj.getText().toString());
            } else if ("2".equals(Login.LAYER)) {
                result.put("P_ORG", P_ORG);
                result.put("P_ORGID", P_ORGID);
                result.put("P_ROGNAME", m01_dwxx_fragment_textviewhns.getText().toString());
                result.put("A_ORGID", A_ORGID);
                result.put("A_ORG", A_ORG);
                result.put("A_ORGNAME", m01_dwxx_fragment_textviewqxj.getText().toString());
            } else {
                result.put("P_ORG", P_ORG);
                result.put("P_ORGID", P_ORGID);
                result.put("P_ROGNAME", m01_dwxx_fragment_textviewhns.getText().toString());
                result.put("C_ORGID", C_ORGID);
                result.put("C_ORG", C_ORG);
                result.put("C_ORGNAME", m01_dwxx_fragment_textviewssj.getText().toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
