/*
 * Runs an Android screen that fills in, saves and prints a record form, using the JSON task and
 * unit data passed in the launching intent. onCreate parses SELECTED_INFO and SELECTED_INFO_DW and
 * prefills the form. It then posts one of three loader Runnables, and each starts a worker thread
 * that calls DataService and posts its view updates back through mHandler. The save and print
 * buttons both run reportedData, which stores the record, then the linked CCYWGF entry, and only
 * then prints over Bluetooth or builds a document, as isBianXie decides. Printer pairing and
 * connecting go through connect2BlueToothdevice, PairOrConnect and connectThread, while mHandler
 * and two broadcast receivers track the link. The static isConnected, myPrinter, mDevice and
 * WS_XCBLID fields outlive a single instance of the screen.
 */
package net.quarelin.hes.document;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import cn.quarelin.library.framework.M_BaseActivity;
import cn.quarelin.library.services.M_DocTask;

import com.printer.sdk.PrinterInstance;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.core.decoding.GlobalContants;
import net.quarelin.hes.inspection.zybfz.CCK_Zybfz_Law;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_time_fm_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.RadioButto_LinearLayout;
import net.quarelin.hes.mainpage.utils.PrefUtils;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.hes.mainpage.utils.XTUtils;
import net.quarelin.hes.ui.activity.LawActivity;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 现场笔录
 */
public class Doc_Print_XCBL extends M_BaseActivity {
    private EditText_LinearLayout txt_wsdsr;
    private EditText_LinearLayout txt_fzr;
    private EditText_LinearLayout txt_sfzh;
    private EditText_time_fm_LinearLayout txt_kssj;
    private EditText_time_fm_LinearLayout txt_jssj;
    private EditText_LinearLayout txt_wsjdyxx;
    private EditText_LinearLayout txt_dz;
    private EditText_LinearLayout txt_wsjcdd;
    private EditText_LinearLayout txt_wsjcjg;
    private EditText txt_wsjcjl;
    private EditText xcbljcxx;
    private EditText_LinearLayout txt_nl;
    private EditText_LinearLayout txt_lxdh;
    private EditText_LinearLayout txt_mz;
    private EditText_LinearLayout txt_shxydm;
    private EditText_LinearLayout txt_jjlx;
    private EditText_LinearLayout txt_zw;
    private Button btn_printer;
    private RadioButto_LinearLayout rdg_xb;
    private EditText_LinearLayout txt_wsbh;

    /**
     * mContext and context both hold this activity; onCreate sets both before any loader is posted
     * or any dialog is built.
     */
    private Context mContext;
    protected static final String TAG = "Ceshidayin";
    // 蓝牙设备名称
    public static String devicesName = "未知设备";
    public int status;
    private BluetoothAdapter mBtAdapter;
    /**
     * CONNECT_DEVICE, SCANNIN_GREQUEST_CODE, ENABLE_BT and Request_FROM_FLGF are all matched in
     * onActivityResult, so they must stay distinct.
     */
    public static final int CONNECT_DEVICE = 1;
    private static final int SCANNIN_GREQUEST_CODE = 2;
    //返回成功的标志符
    private static final int Request_FROM_FLGF = 100;
    public static final int ENABLE_BT = 3;
    private ProgressDialog dialog;
    /**
     * Static, so a connection made during an earlier visit to this screen still counts;
     * connectThread sets it from openConnection and mHandler sets it on message 101.
     */
    public static boolean isConnected;
    /**
     * Static printer shared by the connect code and the print path; reportedData hands it to
     * BluetoothPrintUtils.printPage.
     */
    public static PrinterInstance myPrinter;
    /**
     * 0 means reconnect to the saved address and 1 means pick a new device; the connect dialog
     * sets it and onActivityResult reads it again after the Bluetooth enable request returns.
     */
    public static int connectMains = 0;
    boolean isError;

    private Context context;
    /**
     * Holds the last BZYY_GET response parsed by runnableXCBL; the other workers use local
     * variables of the same name instead.
     */
    private JSONObject json;
    /**
     * MessageFormat arguments built in onCreate as seven strings: index 0 is the org name, 1 the
     * inspector names, 3 and 6 the unit's FDDBR, and 2, 4 and 5 are empty.
     */
    private Object[] jcxx;
    /**
     * Template text from BZYY_GET filled in with jcxx; it keeps its earlier value, null at first,
     * when CODE is not 000.
     */
    private String blxx;
    /**
     * ID of the stored record; empty means a new record, which picks the prefill path in onCreate
     * and leaves ID out of the save request, and reportedData replaces it with the ID the server
     * returns.
     */
    private String xcblid = "";
    private String zfxh; // 执法序号
    /**
     * Selects the CCYWGF entry to load and update; onCreate picks it from the comma-separated list
     * in SELECTED_INFO, and each save replaces it with the CCYWGFID the server returns.
     */
    private String CCYWGFID;
    private JSONObject resXCBL;
    /**
     * Task ID from SELECTED_INFO; it is sent as RWID, or as SINGLE_NO with an empty RWID when RWLY
     * is SSJ, and it is handed back to the caller on back.
     */
    private String rwid;
    private JSONObject selected_info_dw;
    private JSONObject selected_info;
    /**
     * Check type from the intent; ZYBFZ switches the table name, the picker screen opened by
     * btn_create and the result keys read in onActivityResult.
     */
    private String JCKLX;
    /**
     * T_S_MISSIONINFO_ZYWS for ZYBFZ, otherwise T_S_MISSIONINFO; sent as TABLE_NAME with every
     * record save.
     */
    private String tableName;
    /**
     * True when the print button started reportedData and false for the save button; after a
     * successful save it chooses between Bluetooth printing and M_DocTask document creation.
     */
    private boolean isBianXie = false;
    private String wslx = "XCBL";
    /**
     * jcnr through WFXWBM come from CCYWGF_GET or from the picker result, and CCYWGF_SB gets them
     * back unchanged, except WFXW, which is read from txt_wsjcjl at save time.
     */
    private String jcnr = "";
    private String dxyj = "";
    private String clyj = "";
    private String jdyj = "";
    private String clnr = "";
    private String wfxw = "";
    private String jcnrid = "";
    private String wfxwid = "";
    private String WFXWBM = "";
    /**
     * Print text for printPage, rebuilt by reportedData on every save.
     */
    private String jcjl = "";
    /**
     * "1" when the unit's BJDDWJJLXDM is 17, otherwise "0"; passed on to printPage.
     */
    private String jjlx = "";
    /**
     * Assigned only here, so the connect dialog and the CONNECT_DEVICE result take the Bluetooth
     * path.
     */
    private int interfaceType = 0;
    /**
     * Comma-joined inspector numbers found by runnableXCBL and shown in txt_wsjdyxx unless LAYER
     * is 4.
     */
    private String xphm = "";

    /**
     * Device being paired or connected; both receivers compare broadcast devices against it so
     * that events from other devices are ignored.
     */
    private static BluetoothDevice mDevice;
    // 蓝牙设备地址
    private static String devicesAddress;
    /**
     * Static comma-separated list of record IDs, read from SELECTED_INFO, updated from the save
     * response and returned to the caller on back.
     */
    public static String WS_XCBLID = "";
    private String RWLY = "";

    /**
     * Loads an existing record, the case where xcblid is set, together with its CCYWGF entry; it
     * runs on the main thread through mHandler.post, shows the waiting dialog there and does the
     * network calls on a new thread.
     */
    Runnable runnableDoc = new Runnable() {

        @Override
        public void run() {
            Utility.PopupWaitingDialog(context);
            new Thread() {
                public void run() {
                    // Each worker thread prepares its own Looper and quits it once the work is
                    // done, so the thread ends.
                    Looper.prepare();
                    // This Message is used only to report failure; its what stays 0, so mHandler
                    // treats it as a report and not as a printer event.
                    Message message = new Message();
                    try {
                        JSONObject json = new JSONObject();
                        // ZFWS_GET looks the record up by ID and table name; only element 0 is
                        // used, so an empty array throws into the catch, which posts
                        // report_no_success.
                        json.put("ID", xcblid);
                        json.put("WSLX", "T_YW_ZFWSXCBL");
                        String results = DataService.InvokeWS("ZFWS_GET", json.toString());
                        JSONArray jsonArray = new JSONArray(results);
                        resXCBL = jsonArray.getJSONObject(0);

                        // The rule entry is fetched before any view is touched, so a failure in
                        // either call leaves the whole form as onCreate left it.
                        JSONObject jsonCC = new JSONObject();
                        jsonCC.put("CCYWGFID", CCYWGFID);
                        JSONArray jsonA = new JSONArray();
                        String resultsCC = DataService.InvokeWS("CCYWGF_GET", jsonCC.toString());
                        JSONArray jsonArrayCC = new JSONArray(resultsCC);
                        jcnr = jsonArrayCC.getJSONObject(0).getString("JCNR");
                        wfxw = jsonArrayCC.getJSONObject(0).getString("WFXW");
                        dxyj = jsonArrayCC.getJSONObject(0).getString("DXYJ");
                        jdyj = jsonArrayCC.getJSONObject(0).getString("JDYJ");
                        clyj = jsonArrayCC.getJSONObject(0).getString("CLYJ");
                        clnr = jsonArrayCC.getJSONObject(0).getString("CLNR");
                        jcnrid = jsonArrayCC.getJSONObject(0).getString("JCNRID");
                        wfxwid = jsonArrayCC.getJSONObject(0).getString("WFXWID");
                        WFXWBM = jsonArrayCC.getJSONObject(0).getString("WFXWBM");
                        // Views may only be changed on the main thread, so the parsed values are
                        // posted to mHandler, which was created with this activity on the main
                        // looper.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    txt_wsdsr.SetEditText(resXCBL.getString("DSR"));
                                    txt_fzr.SetEditText(resXCBL.getString("FZR"));
                                    txt_sfzh.SetEditText(resXCBL.getString("SFZH"));
                                    // Any XB value other than 男, including an empty one, selects
                                    // radio value 1.
                                    if ("男".equals(resXCBL.getString("XB"))) {
                                        rdg_xb.SetRadioButton("0");
                                    } else {
                                        rdg_xb.SetRadioButton("1");
                                    }
                                    txt_nl.SetEditText(resXCBL.getString("NL"));
                                    txt_mz.SetEditText(resXCBL.getString("MZ"));
                                    txt_lxdh.SetEditText(resXCBL.getString("LXDH"));
                                    txt_wsjcjg.SetEditText(resXCBL.getString("JCJG"));
                                    txt_kssj.SetEditText(resXCBL.getString("JCSJ"));
                                    txt_dz.SetEditText(resXCBL.getString("DZ"));
                                    txt_wsjcdd.SetEditText(resXCBL.getString("JCDD"));
                                    txt_wsjdyxx.SetEditText(resXCBL.getString("ZFZJHM"));
                                    zfxh = resXCBL.getString("WSBH");
                                    String[] strarr = resXCBL.getString("JCJL").split("\u22bf");
                                    xcbljcxx.setText(strarr[0]);
                                    txt_wsjcjl.setText(wfxw.replace("\u22bf", "\n"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        // A String in obj makes mHandler show it as a toast in place of the
                        // not-connected toast.
                        message.obj = getResources().getString(R.string.report_no_success);
                        mHandler.sendMessage(message);
                        e.printStackTrace();
                    } finally {
                        // Runs on success and on failure alike, so the waiting dialog opened
                        // before the thread started is closed in both cases.
                        if (Utility.M00_AlertDialog.isShowing()) {
                            Utility.M00_AlertDialog.dismiss();
                        }
                    }
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }

                ;
            }.start();
        }
    };

    /**
     * Used for a new record when a CCYWGF entry was chosen: it loads that entry, then the BZYY
     * template, and fills the record lines and header text. The inspector field keeps the value
     * onCreate set.
     */
    Runnable runnableCCYW = new Runnable() {

        @Override
        public void run() {
            Utility.PopupWaitingDialog(context);
            new Thread() {
                public void run() {
                    Looper.prepare();
                    Message message = new Message();
                    try {
                        JSONObject jsonCC = new JSONObject();
                        jsonCC.put("CCYWGFID", CCYWGFID);
                        String resultsCC = DataService.InvokeWS("CCYWGF_GET", jsonCC.toString());
                        JSONArray jsonArrayCC = new JSONArray(resultsCC);
                        jcnr = jsonArrayCC.getJSONObject(0).getString("JCNR");
                        wfxw = jsonArrayCC.getJSONObject(0).getString("WFXW");
                        dxyj = jsonArrayCC.getJSONObject(0).getString("DXYJ");
                        jdyj = jsonArrayCC.getJSONObject(0).getString("JDYJ");
                        clyj = jsonArrayCC.getJSONObject(0).getString("CLYJ");
                        clnr = jsonArrayCC.getJSONObject(0).getString("CLNR");
                        jcnrid = jsonArrayCC.getJSONObject(0).getString("JCNRID");
                        wfxwid = jsonArrayCC.getJSONObject(0).getString("WFXWID");
                        WFXWBM = jsonArrayCC.getJSONObject(0).getString("WFXWBM");

                        JSONObject json = new JSONObject();
                        json.put("GUID", Login.UserAddressCode);
                        json.put("WSLX", "T_YW_ZFWSXCBL");
                        String resultjc = DataService.InvokeWS("BZYY_GET", json.toString());
                        JSONObject jsonobject = new JSONObject(resultjc);
                        // CODE 000 marks a usable template; otherwise blxx keeps its earlier value
                        // and that is what gets shown.
                        if ("000".equals(jsonobject.getString("CODE"))) {
                            String bzyy = jsonobject.getString("BZYY");
                            // MessageFormat replaces each {n} with jcxx[n]; for example the
                            // template "{0}: {1}" with jcxx[0] = "Org" and jcxx[1] = "A,B" gives
                            // "Org: A,B".
                            blxx = MessageFormat.format(bzyy, jcxx);
                        }

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                txt_wsjcjl.setText(wfxw.replace("\u22bf", "\n"));
                                xcbljcxx.setText(blxx);
                            }
                        });
                    } catch (Exception e) {
                        message.obj = getResources().getString(R.string.report_no_success);
                        mHandler.sendMessage(message);
                        e.printStackTrace();
                    } finally {
                        if (Utility.M00_AlertDialog.isShowing()) {
                            Utility.M00_AlertDialog.dismiss();
                        }
                    }
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }

                ;
            }.start();
        }
    };

    /**
     * Used for a new record with no CCYWGF entry: it loads the template and looks up the
     * inspectors' numbers through the GJ service, then fills the inspector field and the header
     * text.
     */
    Runnable runnableXCBL = new Runnable() {

        @Override
        public void run() {
            Utility.PopupWaitingDialog(context);
            new Thread() {
                public void run() {
                    Looper.prepare();
                    Message message = new Message();
                    try {
                        JSONObject json = new JSONObject();
                        json.put("GUID", Login.UserAddressCode);
                        json.put("WSLX", "T_YW_ZFWSXCBL");
                        String resultjc = DataService.InvokeWS("BZYY_GET", json.toString());
                        // Stores the response in the field json, unlike the other workers, which
                        // keep theirs local.
                        Doc_Print_XCBL.this.json = new JSONObject(resultjc);
                        if ("000".equals(Doc_Print_XCBL.this.json.getString("CODE"))) {
                            String bzyy = Doc_Print_XCBL.this.json.getString("BZYY");
                            blxx = MessageFormat.format(bzyy, jcxx);
                        }
                        if ("SSJ".equals(getIntent().getStringExtra("RWLY"))) {
                            String msg = DataService.InvokeGJ("r1/mobile/GET_USER_GJ?", "GJ_USERID=" + selected_info.getString("GJ_JDYID1") + "," + selected_info.getString("GJ_JDYID2"));
                            JSONArray array = new JSONArray(msg);
                            StringBuffer xpbh = new StringBuffer();
                            for (int i = 0; i < array.length(); i++) {
                                // Each user adds SUPERVISORS_NUMBER when it is set, otherwise
                                // JOBNUMBER, followed by a comma.
                                if (Utility.isNotNull(array.getJSONObject(i).getString("SUPERVISORS_NUMBER"))) {
                                    xpbh.append(array.getJSONObject(i).getString("SUPERVISORS_NUMBER"));
                                    xpbh.append(",");
                                } else {
                                    xpbh.append(array.getJSONObject(i).getString("JOBNUMBER"));
                                    xpbh.append(",");
                                }
                            }
                            // Drops the trailing comma, so "S1,J2," becomes "S1,J2"; an empty
                            // array makes the end index -1, substring throws, and the catch posts
                            // report_no_success.
                            xphm = xpbh.toString().substring(0, xpbh.toString().length() - 1);
                        } else {
                            String msg = DataService.InvokeGJ("r1/mobile/GET_USER_GJ?", "ID=" + selected_info.getString("RWZPUSERS").replace("\u22bf", ","));
                            JSONArray array = new JSONArray(msg);
                            StringBuffer xpbh = new StringBuffer();
                            for (int i = 0; i < array.length(); i++) {
                                if (Utility.isNotNull(array.getJSONObject(i).getString("SUPERVISORS_NUMBER"))) {
                                    xpbh.append(array.getJSONObject(i).getString("SUPERVISORS_NUMBER"));
                                    xpbh.append(",");
                                } else {
                                    xpbh.append(array.getJSONObject(i).getString("JOBNUMBER"));
                                    xpbh.append(",");
                                }
                            }
                            xphm = xpbh.toString().substring(0, xpbh.toString().length() - 1);
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // At LAYER 4 the logged-in user's own number is shown in place of
                                // the looked-up list.
                                if ("4".equals(Login.LAYER)) {
                                    txt_wsjdyxx.SetEditText(Login.SUPERVISORS_NUMBER);
                                } else {
                                    txt_wsjdyxx.SetEditText(xphm);
                                }
                                xcbljcxx.setText(blxx);
                            }
                        });
                    } catch (Exception e) {
                        message.obj = getResources().getString(R.string.report_no_success);
                        mHandler.sendMessage(message);
                        e.printStackTrace();
                    } finally {
                        if (Utility.M00_AlertDialog.isShowing()) {
                            Utility.M00_AlertDialog.dismiss();
                        }
                    }
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }

                ;
            }.start();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doc_print_xcbl);
        // Set before any loader is posted, because each loader passes context to
        // PopupWaitingDialog.
        context = this;

        txt_wsdsr = (EditText_LinearLayout) findViewById(R.id.txt_wsdsr);
        txt_sfzh = (EditText_LinearLayout) findViewById(R.id.txt_sfzh);
        txt_wsjcjg = (EditText_LinearLayout) findViewById(R.id.txt_wsjcjg);
        txt_kssj = (EditText_time_fm_LinearLayout) findViewById(R.id.txt_kssj);
        txt_jssj = (EditText_time_fm_LinearLayout) findViewById(R.id.txt_jssj);
        txt_wsjcdd = (EditText_LinearLayout) findViewById(R.id.txt_wsjcdd);
        txt_wsjdyxx = (EditText_LinearLayout) findViewById(R.id.txt_wsjdyxx);
        txt_wsjcjl = (EditText) findViewById(R.id.txt_wsjcjl);
        txt_nl = (EditText_LinearLayout) findViewById(R.id.txt_nl);
        txt_lxdh = (EditText_LinearLayout) findViewById(R.id.txt_lxdh);
        txt_fzr = (EditText_LinearLayout) findViewById(R.id.txt_fzr);
        rdg_xb = (RadioButto_LinearLayout) findViewById(R.id.rdg_xb);
        txt_mz = (EditText_LinearLayout) findViewById(R.id.txt_mz);

        txt_shxydm = (EditText_LinearLayout) findViewById(R.id.txt_shxydm);
        txt_jjlx = (EditText_LinearLayout) findViewById(R.id.txt_jjlx);
        txt_zw = (EditText_LinearLayout) findViewById(R.id.txt_zw);

        xcbljcxx = (EditText) findViewById(R.id.xcbljcxx);
        txt_dz = (EditText_LinearLayout) findViewById(R.id.txt_dz);
        btn_printer = (Button) findViewById(R.id.btn_printer);
        txt_wsbh = (EditText_LinearLayout) findViewById(R.id.txt_wsbh);
        Button save_Button = (Button) findViewById(R.id.btn_document);

        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        this.mContext = this;
        // Spinner shown while a printer connects; it can't be cancelled by the user and is closed
        // by mHandler when the next message arrives.
        dialog = new ProgressDialog(mContext);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setTitle(getString(R.string.connecting));
        dialog.setMessage(getString(R.string.please_wait));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        ProgressDialog pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);

        // When another print screen already holds a connection, the shared
        // PrinterInstance.mPrinter is reused and the button is marked as connected.
        if (Doc_Print_CFJDS.isConnected || Doc_Print_JDYJS.isConnected || Doc_Print_XWBL.isConnected) {
            myPrinter = PrinterInstance.mPrinter;
            updateButtonState(true, "no");
        }

        if (isConnected) {
            btn_printer.setText("便携式打印（已连接）");
        }

        try {
            JCKLX = getIntent().getStringExtra("JCKLX");
            // A malformed SELECTED_INFO or SELECTED_INFO_DW throws JSONException, which skips the
            // rest of this block, so the form stays empty and no loader is posted.
            selected_info = new JSONObject(getIntent().getStringExtra("SELECTED_INFO"));
            selected_info_dw = new JSONObject(getIntent().getStringExtra("SELECTED_INFO_DW"));
            RWLY = getIntent().getStringExtra("RWLY");
            if ("17".equals(selected_info_dw.getString("BJDDWJJLXDM"))) {
                jjlx = "1";
            } else {
                jjlx = "0";
            }
            // YAYJ hides both actions; JDRW is checked after it, so it shows the print button
            // again and keeps save hidden.
            if ("YAYJ".equals(getIntent().getStringExtra("CXLX"))) {
                btn_printer.setVisibility(View.GONE);
                save_Button.setVisibility(View.GONE);
            }
            if ("JDRW".equals(RWLY)) {
                btn_printer.setVisibility(View.VISIBLE);
                save_Button.setVisibility(View.GONE);
            }
            // An empty ZFXH falls back to the current date formatted as yyyyMMdd, eight digits, as
            // the number shown in txt_wsbh.
            zfxh = selected_info.getString("ZFXH");
            if (Utility.isNotNull(zfxh)) {
                txt_wsbh.SetEditText(zfxh);
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                txt_wsbh.SetEditText(sdf.format(new Date(System.currentTimeMillis())));
            }
            // A non-empty XCBL_INFO opens an existing record: its ID goes to xcblid, and CCYNUM
            // picks its entry from the comma-separated CCYWGFID list, so "a,b,c" with CCYNUM 1
            // gives b.
            if (getIntent().getStringExtra("XCBL_INFO") != null && !"".equals(getIntent().getStringExtra("XCBL_INFO"))) {
                JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("XCBL_INFO"));
                xcblid = jsonObject.getString("ID");

                String[] CCbh = selected_info.getString("CCYWGFID").split(",");
                CCYWGFID = CCbh[Integer.parseInt(getIntent().getStringExtra("CCYNUM"))];
            } else {
                // A new record takes the next unused entry: with CCYWGFID "a,b,c" and WS_XCBLID
                // "x,y", two records already exist, so index 2 gives c. An empty WS_XCBLID splits
                // into one empty string and gives a. With no entry left, or an empty last record
                // ID, CCYWGFID becomes empty and runnableXCBL runs.
                xcblid = "";
                String CCYWGF = selected_info.getString("CCYWGFID");
                String[] CCYWGFIDs = CCYWGF.split(",");
                String[] XCBL = selected_info.getString("WS_XCBLID").split(",");
                if (!Utility.isNotNull(XCBL[0])) {
                    CCYWGFID = CCYWGFIDs[0];
                } else {
                    if (CCYWGFIDs.length > XCBL.length && Utility.isNotNull(XCBL[XCBL.length - 1])) {
                        CCYWGFID = CCYWGFIDs[XCBL.length];
                    } else {
                        CCYWGFID = "";
                    }
                }
            }
            WS_XCBLID = selected_info.getString("WS_XCBLID");
            rwid = selected_info.getString("ID");
            if ("SSJ".equals(getIntent().getStringExtra("RWLY"))) {
                jcxx = new String[]{Login.ORGNAME_XKCF, selected_info.getString("JDY1") + "," + selected_info.getString("JDY2"), "", selected_info_dw.getString("FDDBR"), "", "", selected_info_dw.getString("FDDBR")};
            } else {
                if ("JDRW".equals(getIntent().getStringExtra("RWLY"))) {
                    jcxx = new String[]{Login.ORGNAME_XKCF, Login.FullUserName, "", selected_info_dw.getString("FDDBR"), "", "", selected_info_dw.getString("FDDBR")};
                } else {
                    jcxx = new String[]{Login.ORGNAME_XKCF, selected_info.getString("RWZPUSERNAMES").replace("\u22bf", ","), "", selected_info_dw.getString("FDDBR"), "", "", selected_info_dw.getString("FDDBR")};
                }
            }

            // With no xcblid the form is prefilled from the unit data; otherwise runnableDoc fills
            // the same fields from the stored record.
            if (!Utility.isNotNull(xcblid)) {
                // 调查单位名称
                txt_wsdsr.SetEditText(selected_info_dw.getString("BJDDW"));
                // 调查单位法定被调负责人
                txt_fzr.SetEditText(selected_info_dw.getString("FDDBR"));
                // 身份证号
                txt_sfzh.SetEditText(selected_info_dw.getString("ZJHM"));
                // Age and sex are derived from the ID number only when CardIdValidate returns an
                // empty string; otherwise both fields keep their layout defaults.
                if ("".equals(Utility.CardIdValidate(selected_info_dw.getString("ZJHM")))) {
                    txt_nl.SetEditText(Integer.toString(Utility.getAgeByIDcard(selected_info_dw.getString("ZJHM"))));
                    // 性别
                    if (Utility.SexisMan(selected_info_dw.getString("ZJHM").trim())) {
                        rdg_xb.SetRadioButton("0");
                    } else {
                        rdg_xb.SetRadioButton("1");
                    }
                }

                txt_lxdh.SetEditText(selected_info_dw.getString("LXDH"));
                // 地址
                txt_dz.SetEditText(selected_info_dw.getString("DZ"));
                txt_mz.SetEditText(selected_info_dw.getString("MZ"));
                // 调查机构
                txt_wsjcjg.SetEditText(Login.ORGNAME_XKCF);
                // 调查地点
                txt_wsjcdd.SetEditText(selected_info_dw.getString("DZ"));


                if ("SSJ".equals(getIntent().getStringExtra("RWLY"))) {
                    // 调查人员
                    txt_wsjdyxx.SetEditText(selected_info.getString("JDY1") + "," + selected_info.getString("JDY2"));
                } else {
                    if ("JDRW".equals(getIntent().getStringExtra("RWLY"))) {
                        // 调查人员
                        txt_wsjdyxx.SetEditText(Login.SUPERVISORS_NUMBER);
                    } else {
                        txt_wsjdyxx.SetEditText(selected_info.getString("RWZPUSERNUMBERS").replace("\u22bf", ","));
                    }
                }


                // A chosen CCYWGF entry loads its rule text along with the template; without one,
                // runnableXCBL looks up the inspector numbers.
                if (Utility.isNotNull(CCYWGFID)) {
                    mHandler.post(runnableCCYW);
                } else {
                    mHandler.post(runnableXCBL);
                }
            } else {
                mHandler.post(runnableDoc);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Asks for confirmation and then validates; a complete form is saved with isBianXie false,
        // so the save ends in document creation rather than printing.
        save_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_XCBL.this);
                builder.setTitle(R.string.alert_info_cj).setIcon(R.mipmap.logo);
                builder.setPositiveButton(
                        getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                if (validateInfo()) {
                                    isBianXie = false;
                                    reportedData();
                                }
                            }
                        }
                ).setNegativeButton(
                        getResources().getString(R.string.no), null
                );
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        btn_printer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A connection held by this screen or by any of the three other print screens is
                // enough to print straight away.
                if (isConnected || Doc_Print_CFJDS.isConnected || Doc_Print_JDYJS.isConnected || Doc_Print_XWBL.isConnected) {
                    isBianXie = true;
                    reportedData();
                } else {
                    if (interfaceType == 0) {
                        new AlertDialog.Builder(Doc_Print_XCBL.this).setCancelable(true)
                                .setTitle(getString(R.string.str_connlast))
                                .setIcon(R.mipmap.logo)
                                .setPositiveButton(getString(R.string.yesconn), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Stored so that, if Bluetooth has to be switched on
                                        // first, onActivityResult carries on with the same choice.
                                        connectMains = 0;

                                        if (mBtAdapter != null) {
                                            // 如果蓝牙没有打开，则请求打开
                                            if (!mBtAdapter.isEnabled()) {
                                                Intent requestBluetoothOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                                // 设置打开请求
                                                startActivityForResult(requestBluetoothOn, Doc_Print_XCBL.ENABLE_BT);
                                            } else {
                                                // Address that mHandler saved on the last successful
                                                // connection; an empty string means none was ever
                                                // saved.
                                                String mconnectdevice = PrefUtils.getString(mContext, "deviceAddress", "");
                                                devicesAddress = mconnectdevice;
                                                if (devicesAddress != null && devicesAddress.length() > 0) {
                                                    // 获得设备ID，通过ID连接设备
                                                    connect2BlueToothdevice();
                                                } else {
                                                    Toast.makeText(Doc_Print_XCBL.this, "您是第一次启动程序，请选择重新搜索连接！", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    }
                                }).setNegativeButton(getString(R.string.str_resel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // 1 makes the ENABLE_BT result open the device list instead of
                                // reconnecting.
                                connectMains = 1;

                                if (mBtAdapter != null) {
                                    // 如果蓝牙没有打开，则请求打开
                                    if (!mBtAdapter.isEnabled()) {
                                        Intent requestBluetoothOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                        // 设置打开请求
                                        startActivityForResult(requestBluetoothOn, Doc_Print_XCBL.ENABLE_BT);
                                    } else {
                                        // 连接新设备
                                        Intent serverIntent = new Intent(mContext, BluetoothDeviceList.class);

                                        // The chosen device comes back in onActivityResult as
                                        // CONNECT_DEVICE with its address and name.
                                        startActivityForResult(serverIntent, Doc_Print_XCBL.CONNECT_DEVICE);
                                    }
                                }
                            }
                        }).show();
                    }
                }
            }
        });

        // Opens a rule picker; its result comes back as Request_FROM_FLGF and fills the record
        // lines and the rule fields.
        Button btn_create = (Button) findViewById(R.id.btn_create);
        btn_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent serverIntent = new Intent();
                serverIntent.putExtra("JCKLX", JCKLX);
                // For ZYBFZ, CCK_Zybfz_Law receives DWLX 1 when the unit's DWLX is 1 and 0
                // otherwise; other check types open LawActivity.
                if ("ZYBFZ".equals(JCKLX)) {
                    try {
                        if ("1".equals(selected_info_dw.getString("DWLX"))) {
                            serverIntent.putExtra("DWLX", "1");
                            serverIntent.setClass(Doc_Print_XCBL.this, CCK_Zybfz_Law.class);
                        } else {
                            serverIntent.putExtra("DWLX", "0");
                            serverIntent.setClass(Doc_Print_XCBL.this, CCK_Zybfz_Law.class);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    serverIntent.setClass(Doc_Print_XCBL.this, LawActivity.class);
                }
                startActivityForResult(serverIntent, Request_FROM_FLGF);
            }
        });

        if ("ZYBFZ".equals(JCKLX)) {
            tableName = "T_S_MISSIONINFO_ZYWS";
        } else {
            tableName = "T_S_MISSIONINFO";
        }

        Toolbar xcblToolBar = findViewById(R.id.toolbar_mother_visit);
        // Check types that match none of these keep the toolbar's default logo.
        if ("GGCS".equals(JCKLX)) {
            xcblToolBar.setLogo(getResources().getDrawable(R.drawable.vector_ggcs, null));
        } else if ("SHYYS".equals(JCKLX)) {
            xcblToolBar.setLogo(getResources().getDrawable(R.drawable.vector_shyys, null));
        } else if ("XDCP".equals(JCKLX)) {
            xcblToolBar.setLogo(getResources().getDrawable(R.drawable.vector_xdcp, null));
        } else if ("XX".equals(JCKLX)) {
            xcblToolBar.setLogo(getResources().getDrawable(R.drawable.vector_xxws, null));
        }

        xcblToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    // 上报数据请求线程
    public void reportedData() {
        // Saves in two steps on a worker thread: the record goes to ZFWSXCBL_SB, or to the GJ
        // endpoint at LAYER 4. Only on CODE 000 is the CCYWGF entry saved, and printing or
        // document creation follows only when that second response carries a CCYWGFID.
        Utility.PopupWaitingDialog(context);

        new Thread() {
            public void run() {
                Looper.prepare();
                Message message = new Message();
                try {
                    String msg;
                    JSONObject json = new JSONObject();
                    // ID is sent only for an existing record, so an empty xcblid makes the server
                    // create a new one.
                    if (Utility.isNotNull(xcblid)) json.put("ID", xcblid);
                    json.put("WS_XCBLID", WS_XCBLID);
                    json.put("USERFULLNAME", Login.FullUserName);
                    // 调查单位
                    json.put("DSR", txt_wsdsr.GetEditText());
                    // 法定被调查负责人
                    json.put("FZR", txt_fzr.GetEditText());
                    // 身份证号
                    json.put("SFZH", txt_sfzh.GetEditText());
                    // 性别
                    json.put("XB", rdg_xb.GetRadioButtonValue());
                    // 执法序号
                    json.put("WSBH", txt_wsbh.GetEditText());
                    json.put("NL", txt_nl.GetEditText());
                    json.put("MZ", txt_mz.GetEditText());
                    json.put("LXDH", txt_lxdh.GetEditText());
                    json.put("JCJG", txt_wsjcjg.GetEditText());
                    // SSJ tasks send the task ID as SINGLE_NO with an empty RWID, and the CCYWGF
                    // request below does the same.
                    if ("SSJ".equals(getIntent().getStringExtra("RWLY"))) {
                        json.put("SINGLE_NO", rwid);
                        json.put("RWID", "");
                        json.put("JDYXM", selected_info.getString("JDY1") + "," + selected_info.getString("JDY2"));
                    } else {
                        json.put("RWID", rwid);
                        // 调查人员
                        json.put("JDYXM", selected_info.getString("RWZPUSERNAMES").replace("\u22bf", ","));
                    }
                    // JCSJ is the start time, the field runnableDoc reloads it into.
                    json.put("JCSJ", txt_kssj.GetEditText());
                    json.put("ZFZJHM", txt_wsjdyxx.GetEditText());
                    json.put("DZ", txt_dz.GetEditText());
                    json.put("JCDD", txt_wsjcdd.GetEditText());
                    json.put("JCJL", xcbljcxx.getText().toString().replace("v", "√") + "\u22bf" + txt_wsjcjl.getText().toString().replace("\n", "\u22bf"));
                    jcjl = xcbljcxx.getText().toString().replace("v", "√") + "/n" + txt_wsjcjl.getText().toString();
                    json.put("USERID", Login.UserId);
                    json.put("USERNAME", Login.UserName);
                    json.put("USERFULLNAME", Login.FullUserName);
                    json.put("ORGID", Login.UserOrgId);
                    json.put("ORGNAME", Login.UserOrgName);
                    json.put("GUID", Login.UserAddressCode);
                    json.put("TABLE_NAME", tableName);
                    if ("4".equals(Login.LAYER)) {
                        // The GJ endpoint takes the JSON URL-encoded in UTF-8 as the DATA query
                        // value.
                        String base64str = URLEncoder.encode(json.toString(), "UTF-8");
                        msg = DataService.InvokeGJ("r1/mobile/ZFWS_XCBL_SAVE?", "DATA=" + base64str);
                    } else {
                        msg = DataService.InvokeWS("ZFWSXCBL_SB", json.toString());
                    }
                    JSONObject re = new JSONObject(msg);
                    // Any other CODE posts report_no_success and skips the CCYWGF save.
                    if ("000".equals(re.getString("CODE"))) {
                        // The returned ID makes later saves update this record; WS_XCBLID, and
                        // zfxh when it was empty, are taken from the response only when it
                        // contains WS_XCBLID.
                        xcblid = re.getString("ID");
                        if (Utility.isNotNull(xcblid)) {
                            if (re.has("WS_XCBLID")) {
                                WS_XCBLID = re.getString("WS_XCBLID");
                                if (!Utility.isNotNull(zfxh)) {
                                    zfxh = re.getString("WSBH");
                                }
                            }
                        }
                        JSONObject CCYWGF = new JSONObject();
                        // CCYWGFID is left out when empty, so the server creates a new entry, and
                        // its returned ID is kept below.
                        if (Utility.isNotNull(CCYWGFID)) CCYWGF.put("CCYWGFID", CCYWGFID);
                        if ("SSJ".equals(getIntent().getStringExtra("RWLY"))) {
                            CCYWGF.put("SINGLE_NO", rwid);
                            CCYWGF.put("RWID", "");
                        } else {
                            CCYWGF.put("RWID", rwid);
                        }
                        if ("ZYBFZ".equals(JCKLX)) CCYWGF.put("TABLE_NAME", tableName);
                        CCYWGF.put("JCNR", jcnr);
                        // WFXW is read from the field as edited, while the other rule values are
                        // those loaded or picked earlier.
                        CCYWGF.put("WFXW", txt_wsjcjl.getText().toString());
                        CCYWGF.put("DXYJ", dxyj);
                        CCYWGF.put("JDYJ", jdyj);
                        CCYWGF.put("CLYJ", clyj);
                        CCYWGF.put("CLNR", clnr);
                        CCYWGF.put("JCNRID", jcnrid);
                        CCYWGF.put("WFXWID", wfxwid);
                        CCYWGF.put("WFXWBM", WFXWBM);
                        if ("4".equals(Login.LAYER)) {
                            String base64str_CCYWGF = URLEncoder.encode(CCYWGF.toString(), "UTF-8");
                            msg = DataService.InvokeGJ("r1/mobile/ZFWS_CCYWGF_SAVE?", "DATA=" + base64str_CCYWGF);
                        } else {
                            msg = DataService.InvokeWS("CCYWGF_SB", CCYWGF.toString());
                        }
                        JSONObject resultCCYWGF = new JSONObject(msg);
                        // An empty CCYWGFID in the response ends the save with no print, no
                        // document and no toast; a missing key throws into the catch.
                        if (Utility.isNotNull(resultCCYWGF.getString("CCYWGFID"))) {
                            CCYWGFID = resultCCYWGF.getString("CCYWGFID");
                            if (isBianXie) {
                                // Prints using the shared printer, the saved request JSON, the
                                // XCBL type, the number field, jcjl and jjlx.
                                BluetoothPrintUtils.printPage(
                                        myPrinter,
                                        json.toString(),
                                        wslx,
                                        txt_wsbh.GetEditText(),
                                        jcjl,
                                        jjlx
                                );
                                // Only the print path posts report_success; the document path
                                // below sends no message.
                                message.obj = getResources().getString(R.string.report_success);
                                mHandler.sendMessage(message);
                            } else {
                                JSONObject headInfo = new JSONObject();
                                JSONObject content = new JSONObject();
                                headInfo.put("编号", txt_wsbh.GetEditText());

                                // Builds the party description as one line, adding the optional
                                // parts only when their fields are non-empty and closing it with
                                // the final bracket.
                                StringBuffer str = new StringBuffer();
                                str.append(txt_wsdsr.GetEditText() + " (地址：" + txt_dz.GetEditText());
                                if (Utility.isNotNull(txt_jjlx.GetEditText())) {
                                    str.append(",经济类型：" + txt_jjlx.GetEditText());
                                }
                                if (Utility.isNotNull(txt_shxydm.GetEditText())) {
                                    str.append(",社会信用代码：" + txt_shxydm.GetEditText());
                                }
                                str.append(",法定代表人（负责人）：" + txt_fzr.GetEditText());
                                str.append(",证件号码：" + txt_sfzh.GetEditText());
                                // Radio value "0" prints as male; any other value prints as
                                // female.
                                if ("0".equals(rdg_xb.GetRadioButton())) {
                                    str.append(",性别：男");
                                } else {
                                    str.append(",性别：女");
                                }
                                str.append(",年龄：" + txt_nl.GetEditText());
                                str.append(",联系电话：" + txt_lxdh.GetEditText());
                                if (Utility.isNotNull(txt_zw.GetEditText())) {
                                    str.append(",职务：" + txt_zw.GetEditText());
                                }
                                if (Utility.isNotNull(txt_mz.GetEditText())) {
                                    str.append(",民族：" + txt_mz.GetEditText());
                                }
                                str.append("）");
                                content.put("当事人", str.toString());
                                content.put("检查机关", txt_wsjcjg.GetEditText());
                                // The check time is written as start 至 end, from the two time
                                // fields.
                                content.put("检查时间", txt_kssj.GetEditText() + "至" + txt_jssj.GetEditText());
                                content.put("检查地点", txt_wsjcdd.GetEditText());
                                content.put("证件号码", txt_wsjdyxx.GetEditText());
                                content.put("申诉说明", xcbljcxx.getText().toString());
                                // Marks the end of the record text with a fixed line saying that
                                // the rest is blank.
                                content.put("检查记录", txt_wsjcjl.getText().toString() + "\n  (以下内容空白)");
                                // Hands the header and body JSON to M_DocTask under the same title
                                // for both title arguments, with an empty JSONObject and an empty
                                // string for the last two.
                                M_DocTask.create(
                                        Doc_Print_XCBL.this, "18.现场笔录", "18.现场笔录",
                                        headInfo, content, new JSONObject(), "");
                            }
                        }
                    } else {
                        message.obj = getResources().getString(R.string.report_no_success);
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    // Exceptions, such as a network or JSON error, post report_failure, which
                    // differs from report_no_success for a CODE other than 000.
                    message.obj = getResources().getString(R.string.report_failure);
                    mHandler.sendMessage(message);
                    e.printStackTrace();
                } finally {
                    if (Utility.M00_AlertDialog.isShowing()) {
                        Utility.M00_AlertDialog.dismiss();
                    }
                }
                Looper.myLooper().quitSafely();
                Looper.loop();
            }

            ;
        }.start();
    }

    @Override
    public void onBackPressed() {
        //按照上报内容返回
        Intent intent = new Intent();
        // The caller gets the comma-separated record id list and the task id.
        intent.putExtra("result", WS_XCBLID);
        intent.putExtra("rwid", rwid);
        setResult(RESULT_OK, intent);//调用setResult
        super.onBackPressed();
    }

    /**
     * 描述：判断输入是否为空
     *
     * @return true 为信息填写完整
     */
    public boolean validateInfo() {
        // Fields are checked top to bottom and only the first empty one is reported; the end time,
        // address, inspector field and header text are not checked.
        if (txt_wsdsr.GetEditText().trim().isEmpty()) {
            Toast.makeText(
                    this, getResources().getString(R.string.doc_error01), Toast.LENGTH_LONG
            ).show();
            return false;
        } else if (txt_fzr.GetEditText().trim().isEmpty()) {
            Toast.makeText(
                    this, getResources().getString(R.string.doc_error02), Toast.LENGTH_LONG
            ).show();
            return false;
        } else if (txt_sfzh.GetEditText().trim().isEmpty()) {
            Toast.makeText(
                    this, getResources().getString(R.string.doc_error16), Toast.LENGTH_LONG
            ).show();
            return false;
        } else if (txt_nl.GetEditText().trim().isEmpty()) {
            Toast.makeText(
                    this, getResources().getString(R.string.doc_error03), Toast.LENGTH_LONG
            ).show();
            return false;
        } else if (txt_mz.GetEditText().isEmpty()) {
            Toast.makeText(
                    this, getResources().getString(R.string.doc_error04), Toast.LENGTH_LONG
            ).show();
            return false;
        } else if (txt_lxdh.GetEditText().trim().isEmpty()) {
            Toast.makeText(
                    this, getResources().getString(R.string.doc_error05), Toast.LENGTH_LONG
            ).show();
            return false;
        } else if (txt_wsjcjg.GetEditText().trim().isEmpty()) {
            Toast.makeText(
                    this, getResources().getString(R.string.doc_error06), Toast.LENGTH_LONG
            ).show();
            return false;
        } else if (txt_kssj.GetEditText().trim().isEmpty()) {
            Toast.makeText(
                    this, getResources().getString(R.string.doc_error07), Toast.LENGTH_LONG
            ).show();
            return false;
        } else if (txt_wsjcdd.GetEditText().trim().isEmpty()) {
            Toast.makeText(
                    this, getResources().getString(R.string.doc_error08), Toast.LENGTH_LONG
            ).show();
            return false;
        } else if (txt_wsjcjl.getText().toString().trim().isEmpty()) {
            Toast.makeText(
                    this, getResources().getString(R.string.doc_error10), Toast.LENGTH_LONG
            ).show();
            return false;
        }
        return true;
    }

    /**
     * 描述：更新打印按钮状态
     *
     * @param isConnected：是否已经连接打印机
     */
    private void updateButtonState(boolean isConnected, String tip) {
        // tip "yes" adds the doc_error26 toast when not connected; mHandler passes "no" when it is
        // already showing a text toast.
        if (isConnected) {
            btn_printer.setText("便携式打印（已连接）");
        } else {
            btn_printer.setText("便携式打印（未连接）");
            if ("yes".equals(tip)) {
                Toast.makeText(
                        this, getResources().getString(R.string.doc_error26), Toast.LENGTH_LONG).show();
            }
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result is handled first without returning, so it also reaches the switch
        // below, where code 100 matches no case.
        if (requestCode == Request_FROM_FLGF && resultCode == RESULT_OK) {
            if ("ZYBFZ".equals(JCKLX)) {
                // ZYBFZ pickers return comma-separated facts, shown one per line, and a single
                // code that fills all three ID fields.
                txt_wsjcjl.setText(data.getStringExtra("wfss").replace(",", "\n"));
                jdyj = data.getExtras().getString("jcyj");
                wfxw = data.getExtras().getString("wfss");
                clyj = data.getExtras().getString("cftk");
                jcnrid = data.getExtras().getString("code");
                wfxwid = data.getExtras().getString("code");
                WFXWBM = data.getExtras().getString("code");
            } else {
                if (!"null".equals(data.toString())) {
                    txt_wsjcjl.setText(data.getStringExtra("result").replace("\u22bf", "\n"));
                    wfxw = data.getExtras().getString("result");
                    jcnr = data.getExtras().getString("jcnr");
                    dxyj = data.getExtras().getString("dxyj");
                    jdyj = data.getExtras().getString("jdyj");
                    clyj = data.getExtras().getString("clyj");
                    clnr = data.getExtras().getString("clnr");
                    jcnrid = data.getExtras().getString("jcnrid");
                    wfxwid = data.getExtras().getString("wfxwid");
                    WFXWBM = data.getExtras().getString("WFXWBM");
                }
            }
        }

        // Any result other than OK stops here, for example when the user leaves the device list
        // without choosing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CONNECT_DEVICE:
                if (interfaceType == 0) {
                    // The device chosen in BluetoothDeviceList is connected straight away, and its
                    // name is kept for GlobalContants.
                    devicesAddress = data.getExtras().getString(BluetoothDeviceList.EXTRA_DEVICE_ADDRESS);
                    devicesName = data.getExtras().getString(BluetoothDeviceList.EXTRA_DEVICE_NAME);
                    connect2BlueToothdevice();
                }
                break;
            case SCANNIN_GREQUEST_CODE:
                devicesAddress = Objects.requireNonNull(data.getExtras()).getString(BluetoothDeviceList.EXTRA_DEVICE_ADDRESS);
                Log.i(TAG, "devicesAddress:" + devicesAddress);
                // The address is normalised by XTUtils, then checked with checkBluetoothAddress,
                // which accepts only colon-separated upper-case hex such as 00:11:22:AA:BB:CC; an
                // invalid address is logged and shown in a toast.
                devicesAddress = XTUtils.formatTheString(devicesAddress);
                if (BluetoothAdapter.checkBluetoothAddress(devicesAddress))
                    connect2BlueToothdevice();
                else {
                    Log.e("yxz", devicesAddress);
                    Toast.makeText(mContext, "蓝牙mac:" + devicesAddress + "不合法", Toast.LENGTH_LONG).show();
                }
                break;
            case ENABLE_BT:
                if (resultCode == RESULT_OK) {
                    // If Bluetooth is still off, the enable request is repeated; otherwise the
                    // stored connectMains value resumes the path the user chose before enabling.
                    if (!mBtAdapter.isEnabled()) {
                        // 如果蓝牙没有打开，则请求打开
                        Intent requestBluetoothOn = new Intent(
                                BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        // 设置打开请求
                        startActivityForResult(requestBluetoothOn,
                                ENABLE_BT);
                    } else {
                        switch (connectMains) {
                            case 0:
                                String mconnectdevice = PrefUtils.getString(
                                        mContext, "deviceAddress", "");
                                devicesAddress = mconnectdevice;
                                if (devicesAddress != null && devicesAddress.length() > 0) {
                                    // 获得设备ID，通过ID连接设备
                                    connect2BlueToothdevice();
                                } else {
                                    Toast.makeText(this,
                                            "您是第一次启动程序，请选择重新搜索连接！",
                                            Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 1:
                                // 连接新设备
                                Intent serverIntent = new Intent(
                                        mContext, BluetoothDeviceList.class);
                                startActivityForResult(serverIntent,
                                        CONNECT_DEVICE);
                                break;
                        }
                    }
                } else {
                    Toast.makeText(this,
                            R.string.bt_not_enabled, Toast.LENGTH_LONG)
                            .show();
                }
                break;
        }
    }

    /**
     * Shows the connecting dialog, resolves devicesAddress to a device and creates the printer
     * bound to mHandler. An unbonded device is paired first; a device that is bonded or bonding is
     * connected at once. getRemoteDevice throws on an invalid address, so callers pass a saved,
     * listed or checked one.
     */
    private void connect2BlueToothdevice() {
        dialog.show();
        mDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(devicesAddress);
        devicesName = mDevice.getName();
        // Created with mHandler, so the printer's status messages, such as 101 on connect, arrive
        // there.
        myPrinter = PrinterInstance.getPrinterInstance(mDevice, mHandler);
        if (mDevice.getBondState() == BluetoothDevice.BOND_NONE) {
            PairOrConnect(true);
        } else {
            PairOrConnect(false);
        }

    }

    /**
     * Opens the printer link on its own thread and stores the boolean result in the static
     * isConnected; it does nothing while myPrinter is null.
     */
    private class connectThread extends Thread {
        @Override
        public void run() {
            if (myPrinter != null) {
                isConnected = myPrinter.openConnection();
            }
        }
    }

    /**
     * With isPair true it registers boundDeviceReceiver and starts bonding through createBond,
     * found by reflection, whose result is only logged; connecting then waits for the BOND_BONDED
     * broadcast. With isPair false it starts connectThread at once.
     */
    private void PairOrConnect(boolean isPair) {
        if (isPair) {
            IntentFilter filter = new IntentFilter("android.bluetooth.device.action.BOND_STATE_CHANGED");
            mContext.registerReceiver(boundDeviceReceiver, filter);
            Boolean returnValue = false;
            try {

                Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
                returnValue = (Boolean) createBondMethod.invoke(mDevice);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            Log.i(TAG, "createBond is success? : " + returnValue);
        } else {
            new connectThread().start();
        }
    }

    /**
     * Follows the pairing started by PairOrConnect and ignores broadcasts for other devices. It
     * unregisters itself once bonding ends either way, and on success it reopens the connecting
     * dialog and starts connectThread.
     */
    private BroadcastReceiver boundDeviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (!mDevice.equals(device)) {
                    return;
                }
                switch (device.getBondState()) {
                    case BluetoothDevice.BOND_BONDING:
                        Log.i(TAG, "bounding......");
                        break;

                    case BluetoothDevice.BOND_BONDED:

                        Log.i(TAG, "bound success");
                        mContext.unregisterReceiver(boundDeviceReceiver);
                        dialog.show();
                        if (myPrinter != null) {
                            new connectThread().start();
                        }
                        break;

                    case BluetoothDevice.BOND_NONE:
                        Log.i(TAG, "执行顺序----4");
                        mContext.unregisterReceiver(boundDeviceReceiver);
                        Log.i(TAG, "bound cancel");
                        break;

                    default:
                        break;
                }
            }
        }
    };

    /**
     * Printer and worker messages land here; only what == 101 marks the printer as connected,
     * records the device globally and saves its address as the default for the next "reconnect
     * last" choice. Every other message, including 103 after a link drop, still refreshes the
     * button; report text in obj is shown as a toast in place of the not-connected toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 101) {
                isConnected = true;
                GlobalContants.ISCONNECTED = isConnected;
                GlobalContants.DEVICENAME = devicesName;
                PrefUtils.setString(mContext, "deviceAddress", devicesAddress);
                // The disconnect watcher is registered only after a successful connection, so
                // myReceiver never runs for a link that was not established.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
                mContext.registerReceiver(myReceiver, intentFilter);
            }
            if (msg.obj instanceof String) {
                Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_LONG).show();
            }
            updateButtonState(isConnected, msg.obj instanceof String ? "no" : "yes");

            // Closes the connecting dialog shown by connect2BlueToothdevice or by the bond
            // receiver, whatever the message was.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };

    /**
     * Watches ACL disconnects; only a drop of mDevice's link while connected closes the printer
     * and sends 103 to mHandler, which refreshes the button.
     */
    public BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                if (device != null) {
                    if (myPrinter != null && isConnected && device.equals(mDevice)) {
                        myPrinter.closeConnection();
                        mHandler.obtainMessage(103).sendToTarget();
                    }
                }
            }
        }
    };
}
