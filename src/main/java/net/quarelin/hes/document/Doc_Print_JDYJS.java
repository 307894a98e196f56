/*
 * Lets an inspector fill in, save and output one JDYJS supervision-opinion record, either as a
 * generated document through M_DocTask or as a Bluetooth print through BluetoothPrintUtils.
 * onCreate reads the task and unit JSON from the intent and picks which CCYWGFID this record
 * belongs to. It then either prefills the form from the unit or loads a saved record through
 * runnableDoc. reportedData saves the record and then its CCYWGF item over DataService on a worker
 * thread, and only after both saves succeed does it print or build the document, as chosen by
 * isBianXie. Printer pairing and connection run through connect2BlueToothdevice, PairOrConnect,
 * two broadcast receivers and mHandler, with the connection state kept in static fields; a
 * connection flagged by Doc_Print_XCBL, Doc_Print_XWBL or Doc_Print_CFJDS is also accepted as a
 * usable printer.
 */
package net.quarelin.hes.document;

import android.app.Activity;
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
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import cn.quarelin.library.services.M_DocTask;

import com.printer.sdk.PrinterInstance;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.core.decoding.GlobalContants;
import net.quarelin.hes.inspection.zybfz.CCK_Zybfz_Law;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_LinearLayout;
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
 * Activity that keeps all form and CCYWGF state in fields. Worker threads write the loaded values,
 * and mHandler hands every UI update back to the main thread.
 */
public class Doc_Print_JDYJS extends BaseActivity {

    /**
     * Request code for a scan result carrying a Bluetooth address. onActivityResult normalizes and
     * checks that address before connecting.
     */
    private static final int SCANNIN_GREQUEST_CODE = 2;
    /**
     * Request codes passed to startActivityForResult for the device list and for the system
     * enable-Bluetooth prompt. They must stay distinct from each other, from 2 and from 6.
     */
    public static final int CONNECT_DEVICE = 1;
    public static final int ENABLE_BT = 3;
    private BluetoothAdapter mBtAdapter;
    /**
     * Static, so the chosen device outlives this instance. Both receivers compare incoming devices
     * against it to ignore other Bluetooth devices.
     */
    private static BluetoothDevice mDevice;
    private Context mContext;
    /**
     * Non-cancelable spinner shown while pairing or connecting. mHandler dismisses it after any
     * message, and the bond receiver dismisses it when pairing ends in BOND_NONE.
     */
    private ProgressDialog dialog;
    protected static final String TAG = "Ceshidayin";
    /**
     * Chooses what onActivityResult does once Bluetooth is switched on: 0 reconnects the saved
     * address, 1 opens the device list.
     */
    public static int connectMains = 0;// 1为重新搜索连接
    /**
     * Static, so a connection made by an earlier instance still counts. connectThread and mHandler
     * set it, and a disconnect clears it.
     */
    public static boolean isConnected = false;
    public static String devicesName = "未知设备";
    /**
     * Address used by connect2BlueToothdevice. Before each connect it is filled from preferences,
     * the device list or a scan result.
     */
    private static String devicesAddress;
    private Button btn_printer, btn_document, btn_create;

    private EditText_LinearLayout txt_wsdsr, txt_sfzh, txt_dz, txt_lxdh, txt_zw;
    private EditText txt_jdyj;
    private EditText_LinearLayout txt_fzr, txt_nl, txt_mz, txt_wsbh, txt_jjlx, txt_shxydm;
    private RadioButto_LinearLayout rdg_xb;
    /**
     * selected_info is the task and selected_info_dw the inspected unit, both parsed from intent
     * extras. jsonReport is rebuilt on every save, and its string is also what the Bluetooth print
     * receives.
     */
    private JSONObject selected_info, jsonReport, selected_info_dw;
    private JSONObject JDYJS_INFO, resJDYJS;
    /**
     * An empty jdyjsid means a new record; after the first successful save it holds the returned
     * ID, so the next save sends ID. jcnr through WFXWBM are the CCYWGF item fields, loaded from
     * the server or from the law picker and sent back with each item save.
     */
    private String jdyjsid = "", wslx = "JDYJS", rwid = "", JCKLX, RWLY, jcnr = "", dxyj = "", clyj = "", jdyj = "",
            clnr = "", CCYWGFID, wfxw = "", jcnrid = "", wfxwid = "", WFXWBM = "", zfxh, jjlx = "";

    /**
     * Static comma-separated list of record ids for the task. It is updated from the save response
     * and returned to the caller in onBackPressed.
     */
    public static String WS_JDYJSID = "";

    /**
     * Same value as the literal 6 used by btn_create, so the law picker result lands in the first
     * block of onActivityResult.
     */
    private static final int Request_FROM_FLGF = 6;
    private ImageButton btn_x;
    private Context context;
    private ProgressDialog dialogH;

    /**
     * Connection path selector. The printer dialog and the device-list result are only handled
     * while it is 0.
     */
    private int interfaceType = 0;

    /**
     * Static printer handle. onCreate sets it from PrinterInstance.mPrinter when a sibling screen
     * is connected, and connect2BlueToothdevice sets it for a new connection.
     */
    public static PrinterInstance myPrinter;
    public int status;

    private IntentFilter bluDisconnectFilter;

    boolean isError;

    private String tableName;

    /**
     * true sends reportedData down the Bluetooth print branch and false down the
     * document-generation branch. Each button sets it just before calling reportedData.
     */
    private boolean isBianXie = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doc_print_jdyjs);

        context = this;

        txt_wsdsr = findViewById(R.id.txt_wsdsr);
        txt_sfzh = findViewById(R.id.txt_sfzh);
        txt_dz = findViewById(R.id.txt_dz);
        txt_lxdh = findViewById(R.id.txt_lxdh);
        txt_jdyj = findViewById(R.id.txt_jdyj);
        txt_fzr = findViewById(R.id.txt_fzr);
        txt_nl = findViewById(R.id.txt_nl);
        txt_mz = findViewById(R.id.txt_mz);
        rdg_xb = findViewById(R.id.rdg_xb);

        txt_wsbh = findViewById(R.id.txt_wsbh);
        txt_jjlx = findViewById(R.id.txt_jjlx);
        txt_shxydm = findViewById(R.id.txt_shxydm);
        txt_zw = findViewById(R.id.txt_zw);

        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        mContext = this;

        // Built once here and reused for every connect attempt.
        dialog = new ProgressDialog(mContext);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setTitle(getString(R.string.connecting));
        dialog.setMessage(getString(R.string.please_wait));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);

        btn_printer = findViewById(R.id.btn_printer);
        btn_document = findViewById(R.id.btn_document);

        dialogH = new ProgressDialog(this);
        dialogH.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialogH.setCancelable(false);
        dialogH.setCanceledOnTouchOutside(false);

        // A printer already opened by one of the sibling print screens is reused through the SDK's
        // shared instance, so no new pairing is needed.
        if (Doc_Print_XCBL.isConnected || Doc_Print_XWBL.isConnected || Doc_Print_CFJDS.isConnected) {
            myPrinter = PrinterInstance.mPrinter;
            updateButtonState(true, "no");
        }

        // isConnected is static, so a connection made by an earlier instance of this screen is
        // still shown on the button.
        if (isConnected) {
            btn_printer.setText("便携式打印（已连接）");
        }

        // A JSONException anywhere in this block skips the rest of it and leaves the form
        // unfilled. The button listeners below are still installed.
        try {
            selected_info = new JSONObject(this.getIntent().getStringExtra("SELECTED_INFO"));
            selected_info_dw = new JSONObject(this.getIntent().getStringExtra("SELECTED_INFO_DW"));
            RWLY = this.getIntent().getStringExtra("RWLY");
            JCKLX = this.getIntent().getStringExtra("JCKLX");


            // jjlx is "1" when the unit's type code is "17" or empty, and "0" otherwise. It picks
            // the person label in the generated document and is passed to the print layout.
            if ("17".equals(selected_info_dw.getString("BJDDWJJLXDM")) || "".equals(selected_info_dw.getString("BJDDWJJLXDM"))) {
                jjlx = "1";
            } else {
                jjlx = "0";
            }


            // The JDRW check runs after this one. For a JDRW task the printer button is therefore
            // shown again even when CXLX is YAYJ, while the document button stays hidden.
            if ("YAYJ".equals(this.getIntent().getStringExtra("CXLX"))) {
                btn_printer.setVisibility(View.GONE);
                btn_document.setVisibility(View.GONE);
            }

            if ("JDRW".equals(RWLY)) {
                btn_printer.setVisibility(View.VISIBLE);
                btn_document.setVisibility(View.GONE);
            }

            // An existing ZFXH becomes the document number. Otherwise the number defaults to the
            // current date as an eight-digit year-month-day string.
            zfxh = selected_info.getString("ZFXH");
            if (Utility.isNotNull(zfxh)) {
                txt_wsbh.SetEditText(zfxh);
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                Date currentTime = new Date(System.currentTimeMillis());
                txt_wsbh.SetEditText(sdf.format(currentTime));
            }

            // New record: pick the first CCYWGFID that has no record yet. The next free item is
            // the one whose index equals the count of existing records; for example, CCYWGFID
            // "a,b,c" with WS_JDYJSID "x,y" gives index 2, which is "c". An empty first record
            // means none exist, so the first item is used. When there are no more items than
            // records, CCYWGFID stays empty and nothing is loaded.
            if (this.getIntent().getStringExtra("JDYJS_INFO") == null
                    || "".equals(this.getIntent().getStringExtra("JDYJS_INFO"))) {
                jdyjsid = "";
                // String.split drops trailing empty strings, so a list ending in a comma is
                // counted by its entries before that comma.
                String[] arrcfjds = selected_info.getString("CCYWGFID").split(",");
                String[] arrrecords = selected_info.getString("WS_JDYJSID").split(",");
                if (!Utility.isNotNull(arrrecords[0])) {
                    CCYWGFID = arrcfjds[0];
                } else {
                    if (arrcfjds.length > arrrecords.length) {
                        if (Utility.isNotNull(arrrecords[arrrecords.length - 1])) {
                            CCYWGFID = arrcfjds[arrrecords.length];
                        } else {
                            CCYWGFID = "";
                        }
                    } else {
                        CCYWGFID = "";
                    }
                }
            } else {
                // Existing record: its ID comes from JDYJS_INFO, and CCYNUM gives the position of
                // its item in the CCYWGFID list, so CCYNUM "1" with "a,b" selects "b".
                JDYJS_INFO = new JSONObject(this.getIntent().getStringExtra("JDYJS_INFO"));
                jdyjsid = JDYJS_INFO.getString("ID");
                CCYWGFID = selected_info.getString("CCYWGFID").split(",")[Integer
                        .parseInt(this.getIntent().getStringExtra("CCYNUM"))];
            }

            // Kept statically so it can be updated after a save and handed back on exit.
            WS_JDYJSID = selected_info.getString("WS_JDYJSID");
            rwid = selected_info.getString("ID");

            // Without a record id the form is prefilled from the unit. With one, runnableDoc loads
            // the saved values instead.
            if (!Utility.isNotNull(jdyjsid)) {
                txt_wsdsr.SetEditText(selected_info_dw.getString("BJDDW"));
                txt_fzr.SetEditText(selected_info_dw.getString("FDDBR"));
                txt_sfzh.SetEditText(selected_info_dw.getString("ZJHM"));
                txt_dz.SetEditText(selected_info_dw.getString("DZ"));
                txt_lxdh.SetEditText(selected_info_dw.getString("LXDH"));
                // Age and sex are derived only when CardIdValidate returns an empty string for the
                // number. Radio value "0" is male and "1" is female, matching how runnableDoc and
                // the document text read it.
                if ("".equals(Utility.CardIdValidate(selected_info_dw.getString("ZJHM")))) {
                    txt_nl.SetEditText(Integer.toString(Utility.getAgeByIDcard(selected_info_dw.getString("ZJHM").trim())));

                    if (Utility.SexisMan(selected_info_dw.getString("ZJHM").trim())) {
                        rdg_xb.SetRadioButton("0");
                    } else {
                        rdg_xb.SetRadioButton("1");
                    }

                }
                // The opinion text is fetched only when a CCYWGFID was chosen above.
                if (Utility.isNotNull(CCYWGFID)) {
                    mHandler.post(runnableCCYW);
                }
            } else {
                mHandler.post(runnableDoc);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Document button: asks for confirmation, validates the form, then saves and builds a
        // document.
        btn_document.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_JDYJS.this);
                builder.setTitle(R.string.alert_info_cj).setIcon(R.mipmap.logo);
                builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Validation happens only on this path. The print button calls
                        // reportedData without it.
                        if (!validateInfo()) {
                            return;
                        }
                        isBianXie = false;
                        reportedData();

                    }
                }).setNegativeButton(getResources().getString(R.string.no), null);
                builder.create().show();

            }
        });

        // Print button. With any known connection, it saves and prints straight away, without the
        // confirmation and validation used by the document button. Otherwise it offers to
        // reconnect the last printer or to search for a new one.
        btn_printer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 根据连接标识作出相应处理
                if (isConnected || Doc_Print_XCBL.isConnected || Doc_Print_XWBL.isConnected || Doc_Print_CFJDS.isConnected) {
                    isBianXie = true;
                    reportedData();
                    return;
                }

                if (interfaceType == 0) {
                    new AlertDialog.Builder(Doc_Print_JDYJS.this).setCancelable(true)
                            .setTitle(getString(R.string.str_connlast))
                            .setIcon(R.mipmap.logo)
                            .setPositiveButton(getString(R.string.yesconn),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 手动设置为自动连接上一次蓝牙设备
                                            connectMains = 0;
                                            // 如果连接标识为未连接
                                            // 接下来判断本地蓝牙设备是否开启
                                            if (mBtAdapter != null) {
                                                // When Bluetooth is off, the enable prompt's result
                                                // continues in onActivityResult with the
                                                // saved-address reconnect.
                                                if (!mBtAdapter.isEnabled()) {
                                                    // 如果蓝牙设未处于开启状态,请求用户打开蓝牙
                                                    Intent m_intent = new Intent(
                                                            BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                                    startActivityForResult(m_intent, ENABLE_BT);
                                                } else {
                                                    // 如果本地蓝牙设备已开启，先判断有无上次连接成功的mac地址，而后进行连接
                                                    devicesAddress = PrefUtils.getString(mContext, "deviceAddress",
                                                            "");
                                                    if (devicesAddress != null && devicesAddress.length() > 0) {
                                                        connect2BlueToothdevice();
                                                    } else {
                                                        Toast.makeText(Doc_Print_JDYJS.this,
                                                                "您是第一次启动程序，请选择重新搜索连接！", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }
                                        }
                                    })
                            .setNegativeButton(getString(R.string.str_resel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 点击选择重新搜索连接
                                            connectMains = 1;
                                            if (mBtAdapter != null) {
                                                if (!mBtAdapter.isEnabled()) {
                                                    // 如果蓝牙设未处于开启状态,请求用户打开蓝牙
                                                    Intent m_intent = new Intent(
                                                            BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                                    // After the user enables Bluetooth, onActivityResult
                                                    // opens the device list because connectMains is 1.
                                                    startActivityForResult(m_intent, ENABLE_BT);
                                                } else {
                                                    // 蓝牙打开则跳转到可连接蓝牙设备界面
                                                    Intent serverIntent = new Intent(mContext,
                                                            BluetoothDeviceList.class);
                                                    // The chosen address and name come back under
                                                    // CONNECT_DEVICE.
                                                    startActivityForResult(serverIntent,
                                                            CONNECT_DEVICE);
                                                }
                                            }
                                        }
                                    }).show();
                }

            }

        });

        btn_create = findViewById(R.id.btn_create);
        // Opens the law picker. Its result is read in onActivityResult and fills the opinion text
        // and the CCYWGF fields.
        btn_create.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("JCKLX", JCKLX);
                // ZYBFZ tasks use CCK_Zybfz_Law with the unit's DWLX reduced to "1" or "0"; any
                // DWLX other than "1" is sent as "0". Other task kinds use LawActivity.
                if ("ZYBFZ".equals(JCKLX)) {
                    try {
                        if ("1".equals(selected_info_dw.getString("DWLX"))) {
                            intent.putExtra("DWLX", "1");
                            intent.setClass(Doc_Print_JDYJS.this, CCK_Zybfz_Law.class);
                        } else {
                            intent.putExtra("DWLX", "0");
                            intent.setClass(Doc_Print_JDYJS.this, CCK_Zybfz_Law.class);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    intent.setClass(Doc_Print_JDYJS.this, LawActivity.class);
                }

                // 6 equals Request_FROM_FLGF.
                startActivityForResult(intent, 6);
            }
        });

        // The table name goes into every record save as TABLE_NAME, and into the CCYWGF save only
        // for ZYBFZ.
        if ("ZYBFZ".equals(JCKLX)) {
            tableName = "T_S_MISSIONINFO_ZYWS";
        } else {
            tableName = "T_S_MISSIONINFO";
        }

        Toolbar toolbar = findViewById(R.id.toolbar_mother_visit);
        // Only four task kinds set a logo; other kinds keep whatever the layout provides.
        if("GGCS".equals(JCKLX)) {
            toolbar.setLogo(getResources().getDrawable(R.drawable.vector_ggcs, null));
        } else if ("SHYYS".equals(JCKLX)){
            toolbar.setLogo(getResources().getDrawable(R.drawable.vector_shyys, null));
        } else if ("XDCP".equals(JCKLX)){
            toolbar.setLogo(getResources().getDrawable(R.drawable.vector_xdcp, null));
        } else if ("XX".equals(JCKLX)){
            toolbar.setLogo(getResources().getDrawable(R.drawable.vector_xxws, null));
        }

        // finish skips onBackPressed, so no result extras are set and the caller receives
        // RESULT_CANCELED.
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    /**
     * Loads a saved record and its CCYWGF item. It is posted to mHandler from onCreate, so it
     * shows the waiting dialog on the main thread and moves both network calls to a new thread.
     */
    Runnable runnableDoc = new Runnable() {

        @Override
        public void run() {
            Utility.PopupWaitingDialog(context);

            // Start lengthy operation in a background thread
            new Thread() {
                public void run() {
                    // Looper.prepare gives this worker its own message queue. Looper.loop at the
                    // end then keeps the thread running after the work is done.
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        JSONObject req = new JSONObject();
                        // The record is requested by ID and table type, and only the first element
                        // of the returned array is used.
                        req.put("ID", jdyjsid);
                        req.put("WSLX", "T_YW_ZFWSJDYJS");
                        String strNames = "ZFWS_GET";
                        String values = req.toString();
                        String res = DataService.InvokeWS(strNames, values);
                        JSONArray arr = new JSONArray(res);
                        resJDYJS = arr.getJSONObject(0);


                        // The CCYWGF item is fetched with the CCYWGFID that onCreate chose from
                        // CCYNUM. Its fields are stored for the next save.
                        JSONObject req_ccyw = new JSONObject();
                        JSONArray array = new JSONArray();
                        req_ccyw.put("CCYWGFID", CCYWGFID);
                        String namesC = "CCYWGF_GET";
                        String resultC = DataService.InvokeWS(namesC, req_ccyw.toString());
                        arr = new JSONArray(resultC);
                        // Only the first returned item is read. An empty array throws, and the
                        // loading ends in report_no_success.
                        jcnr = arr.getJSONObject(0).getString("JCNR");
                        wfxw = arr.getJSONObject(0).getString("WFXW");
                        dxyj = arr.getJSONObject(0).getString("DXYJ");
                        jdyj = arr.getJSONObject(0).getString("JDYJ");
                        clyj = arr.getJSONObject(0).getString("CLYJ");
                        clnr = arr.getJSONObject(0).getString("CLNR");
                        jcnrid = arr.getJSONObject(0).getString("JCNRID");
                        wfxwid = arr.getJSONObject(0).getString("WFXWID");
                        WFXWBM = arr.getJSONObject(0).getString("WFXWBM");

                        // Form views are only touched on the main thread, through mHandler.post.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    txt_wsdsr.SetEditText(resJDYJS.getString("DSR"));
                                    txt_fzr.SetEditText(resJDYJS.getString("FZR"));
                                    txt_sfzh.SetEditText(resJDYJS.getString("SFZH"));
                                    txt_mz.SetEditText(resJDYJS.getString("MZ"));
                                    txt_nl.SetEditText(resJDYJS.getString("NL"));
                                    // The stored sex text is mapped back to radio values. Any
                                    // value other than the male text selects "1".
                                    if ("男".equals(resJDYJS.getString("XB"))) {
                                        rdg_xb.SetRadioButton("0");
                                    } else {
                                        rdg_xb.SetRadioButton("1");
                                    }
                                    txt_dz.SetEditText(resJDYJS.getString("DZ"));
                                    txt_lxdh.SetEditText(resJDYJS.getString("LXDH"));
                                    // The record's JDYJ is set first and then replaced by the
                                    // CCYWGF item's JDYJ, so the item text is what the user sees
                                    // and edits.
                                    txt_jdyj.setText(resJDYJS.getString("JDYJ"));

                                    // zfxh takes the stored number for printing. txt_wsbh keeps
                                    // the number set in onCreate, and that field is what a save
                                    // sends as WSBH.
                                    zfxh = resJDYJS.getString("WSBH");
                                    txt_jdyj.setText(jdyj);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } catch (Exception e) {
                        // A message with a String obj makes mHandler show it as a toast. Because
                        // its what is 0, mHandler also refreshes the printer button and, when not
                        // connected, shows doc_error26 as well.
                        msg.obj = getResources().getString(R.string.report_no_success);
                        mHandler.sendMessage(msg);
                        e.printStackTrace();
                    } finally {
                        // Closes the shared waiting dialog whether loading succeeded or failed.
                        if (Utility.M00_AlertDialog.isShowing()) {
                            Utility.M00_AlertDialog.dismiss();
                        }
                    }
                    Looper.loop();
                }

            }.start();
        }

    };

    /**
     * Loads only the CCYWGF item for a new record and shows its JDYJ as the starting opinion text.
     * Threading is the same as in runnableDoc.
     */
    Runnable runnableCCYW = new Runnable() {

        @Override
        public void run() {
            Utility.PopupWaitingDialog(context);

            // Start lengthy operation in a background thread
            new Thread() {
                public void run() {
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        JSONObject req_ccyw = new JSONObject();
                        req_ccyw.put("CCYWGFID", CCYWGFID);
                        JSONArray array = new JSONArray();
                        String namesC = "CCYWGF_GET";
                        String resultC = DataService.InvokeWS(namesC, req_ccyw.toString());
                        JSONArray arr = new JSONArray(resultC);
                        jcnr = arr.getJSONObject(0).getString("JCNR");
                        wfxw = arr.getJSONObject(0).getString("WFXW");
                        dxyj = arr.getJSONObject(0).getString("DXYJ");
                        jdyj = arr.getJSONObject(0).getString("JDYJ");
                        clyj = arr.getJSONObject(0).getString("CLYJ");
                        clnr = arr.getJSONObject(0).getString("CLNR");
                        jcnrid = arr.getJSONObject(0).getString("JCNRID");
                        wfxwid = arr.getJSONObject(0).getString("WFXWID");
                        WFXWBM = arr.getJSONObject(0).getString("WFXWBM");

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The character given by the escape is removed from the displayed
                                // text only. The jdyj field keeps it, but saves send the edited
                                // text rather than this field.
                                txt_jdyj.setText(jdyj.replace("\u22bf", ""));

                            }
                        });

                    } catch (Exception e) {
                        msg.obj = getResources().getString(R.string.report_no_success);
                        mHandler.sendMessage(msg);
                        e.printStackTrace();
                    } finally {
                        if (Utility.M00_AlertDialog.isShowing()) {
                            Utility.M00_AlertDialog.dismiss();
                        }
                    }
                    Looper.loop();
                }

            }.start();
        }

    };

    /**
     * Saves the record, then its CCYWGF item, then prints or builds the document. Both saves run
     * on a new thread behind the waiting dialog, and each failed step reports through mHandler
     * with a String message.
     */
    public void reportedData() {

        Utility.PopupWaitingDialog(context);
        new Thread() {
            public void run() {
                Looper.prepare();
                Message msg = new Message();
                try {
                    jsonReport = new JSONObject();
                    // ID is sent only once a record exists, either from JDYJS_INFO or from an
                    // earlier save in this screen. A repeated save therefore carries the id
                    // returned by the first.
                    if (Utility.isNotNull(jdyjsid)) {
                        jsonReport.put("ID", jdyjsid);
                    }

                    jsonReport.put("WS_JDYJSID", WS_JDYJSID);
                    jsonReport.put("USERFULLNAME", Login.FullUserName);
                    jsonReport.put("DSR", txt_wsdsr.GetEditText());
                    jsonReport.put("FZR", txt_fzr.GetEditText());
                    jsonReport.put("SFZH", txt_sfzh.GetEditText());
                    // XB uses GetRadioButtonValue, while the document text below uses
                    // GetRadioButton.
                    jsonReport.put("XB", rdg_xb.GetRadioButtonValue());
                    jsonReport.put("MZ", txt_mz.GetEditText());
                    jsonReport.put("NL", txt_nl.GetEditText());
                    jsonReport.put("DZ", txt_dz.GetEditText());
                    jsonReport.put("LXDH", txt_lxdh.GetEditText());

                    // For RWLY "SSJ" the task id is sent as SINGLE_NO with an empty RWID; every
                    // other source sends it as RWID. The CCYWGF save repeats the same rule.
                    if (!"SSJ".equals(getIntent().getStringExtra("RWLY"))) {
                        jsonReport.put("RWID", rwid);
                    } else {
                        jsonReport.put("SINGLE_NO", rwid);
                        jsonReport.put("RWID", "");
                    }


                    jsonReport.put("JDYJ", txt_jdyj.getText().toString());
                    jsonReport.put("WSBH", txt_wsbh.GetEditText());
                    jsonReport.put("USERID", Login.UserId);
                    jsonReport.put("USERNAME", Login.UserName);
                    jsonReport.put("ORGID", Login.UserOrgId);
                    jsonReport.put("ORGNAME", Login.UserOrgName);
                    // Same FZR value as above. put replaces the entry, so the key appears once.
                    jsonReport.put("FZR", txt_fzr.GetEditText());
                    jsonReport.put("GUID", Login.UserAddressCode);
                    jsonReport.put("TABLE_NAME", tableName);

                    String strNames;
                    String values;
                    String res = "";

                    // LAYER "4" saves through InvokeGJ with the JSON URL-encoded as a DATA form
                    // parameter. Every other layer sends the raw JSON through InvokeWS. Both paths
                    // must answer with a JSON object holding CODE.
                    if (!"4".equals(Login.LAYER)) {
                        strNames = "ZFWSJDYJS_SB";
                        values = jsonReport.toString();
                        res = DataService.InvokeWS(strNames, values);
                    } else {
                        // UTF-8 encoding keeps the Chinese text and JSON punctuation intact inside
                        // the form parameter.
                        String para = "DATA=" + URLEncoder.encode(jsonReport.toString(), "UTF-8");
                        res = DataService.InvokeGJ("r1/mobile/ZFWS_JDYJS_SAVE?", para);
                    }
                    JSONObject obj = new JSONObject(res);
                    String code = obj.getString("CODE");
                    // "000" is the only success code. Any other code stops here with
                    // report_no_success, and nothing is printed or generated.
                    if ("000".equals(code)) {
                        // The returned ID is kept so later saves update the same record.
                        // WS_JDYJSID, and zfxh when still empty, are taken from the response only
                        // if it carries WS_JDYJSID.
                        jdyjsid = obj.getString("ID");
                        if (Utility.isNotNull(jdyjsid)) {
                            if (obj.has("WS_JDYJSID")) {
                                WS_JDYJSID = obj.getString("WS_JDYJSID");
                                if (!Utility.isNotNull(zfxh)) {
                                    zfxh = obj.getString("WSBH");
                                }
                            }
                        }

                        // The item save omits CCYWGFID when none was chosen. As JDYJ it always
                        // sends the current opinion text, not the loaded jdyj.
                        JSONObject jsonCCYWGF = new JSONObject();
                        if (Utility.isNotNull(CCYWGFID)) {
                            jsonCCYWGF.put("CCYWGFID", CCYWGFID);
                        }

                        if (!"SSJ".equals(getIntent().getStringExtra("RWLY"))) {
                            jsonCCYWGF.put("RWID", rwid);
                        } else {
                            jsonCCYWGF.put("SINGLE_NO", rwid);
                            jsonCCYWGF.put("RWID", "");
                        }


                        if ("ZYBFZ".equals(JCKLX)) {
                            jsonCCYWGF.put("TABLE_NAME", tableName);
                        }

                        jsonCCYWGF.put("JCNR", jcnr);
                        jsonCCYWGF.put("WFXW", wfxw);
                        jsonCCYWGF.put("DXYJ", dxyj);
                        jsonCCYWGF.put("JDYJ", txt_jdyj.getText().toString());
                        jsonCCYWGF.put("CLYJ", clyj);
                        jsonCCYWGF.put("CLNR", clnr);
                        jsonCCYWGF.put("JCNRID", jcnrid);
                        jsonCCYWGF.put("WFXWID", wfxwid);
                        jsonCCYWGF.put("WFXWBM", WFXWBM);


                        if (!"4".equals(Login.LAYER)) {
                            strNames = "CCYWGF_SB";
                            values = jsonCCYWGF.toString();
                            res = DataService.InvokeWS(strNames, values);
                        } else {
                            String para = "DATA=" + URLEncoder.encode(jsonCCYWGF.toString(), "UTF-8");
                            res = DataService.InvokeGJ("r1/mobile/ZFWS_CCYWGF_SAVE?", para);
                        }

                        // Success here means a non-empty CCYWGFID in the reply. The returned id
                        // replaces the current one, so the next save targets the same item.
                        JSONObject objCCYW = new JSONObject(res);
                        if (Utility.isNotNull(objCCYW.getString("CCYWGFID"))) {
                            CCYWGFID = objCCYW.getString("CCYWGFID");
                            // The print path hands the printer the record JSON, the document type,
                            // zfxh and jjlx. It reads Doc_Print_JDYJS.myPrinter, which onCreate or
                            // connect2BlueToothdevice set.
                            if (isBianXie) {
                                String printJson = "";
                                BluetoothPrintUtils.printPage(Doc_Print_JDYJS.myPrinter, jsonReport.toString(), wslx, zfxh, printJson, getResources(), jjlx);
                                msg.obj = getResources().getString(R.string.report_success);
                                mHandler.sendMessage(msg);
                            } else {
                                // Document path: builds header, body and footer JSON objects whose
                                // Chinese keys are the labels passed to M_DocTask.create.
                                JSONObject title = new JSONObject();
                                title.put("编号", txt_wsbh.GetEditText());

                                // The party line joins the form fields in a fixed order and adds
                                // optional parts only when they are filled. Example: name A,
                                // address B, no type or credit code, jjlx "1", manager C, number
                                // D, radio "0", age 40, and no post or ethnicity gives "A
                                // (地址：B,负责人：C,证件号码：D,性别：男,年龄：40)".
                                StringBuilder dsr = new StringBuilder((txt_wsdsr.GetEditText() + " (地址：" + txt_dz.GetEditText()));

                                if (Utility.isNotNull(txt_jjlx.GetEditText())) {
                                    dsr.append(",经济类型：").append(txt_jjlx.GetEditText());
                                }

                                if (Utility.isNotNull(txt_shxydm.GetEditText())) {
                                    dsr.append(",社会信用代码：").append(txt_shxydm.GetEditText());
                                }

                                // jjlx "1" uses the shorter manager label, and "0" uses the
                                // legal-representative label.
                                if ("1".equals(jjlx)) {
                                    dsr.append(",负责人：").append(txt_fzr.GetEditText());
                                } else {
                                    dsr.append(",法定代表人（负责人）：").append(txt_fzr.GetEditText());
                                }

                                dsr.append(",证件号码：").append(txt_sfzh.GetEditText());

                                if ("0".equals(rdg_xb.GetRadioButton())) {
                                    dsr.append(",性别：男");
                                } else {
                                    dsr.append(",性别：女");
                                }

                                dsr.append(",年龄：").append(txt_nl.GetEditText());

                                if (Utility.isNotNull(txt_zw.GetEditText())) {
                                    dsr.append(",职务：").append(txt_zw.GetEditText());
                                }

                                if (Utility.isNotNull(txt_mz.GetEditText())) {
                                    dsr.append(",民族：").append(txt_mz.GetEditText());
                                }

                                dsr.append(")");

                                title.put("当事人", dsr.toString());
                                title.put("地址", txt_dz.GetEditText());
                                title.put("联系电话", txt_lxdh.GetEditText());

                                JSONObject content = new JSONObject();

                                // FSZL bodies wrap the opinion text in a fixed preamble carrying
                                // the current date and the document number, followed by a closing
                                // sentence naming the user's organization for the 60-day report.
                                // Other kinds use the opinion text alone. Both end with the
                                // blank-below marker.
                                if ("FSZL".equals(JCKLX)) {
                                    Calendar date = Calendar.getInstance();
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                                    String subject = "根据" + format.format(date.getTime()) + "现场检查情况（监督笔录" + txt_wsbh.GetEditText() + "）,依据《中华人民共和国职业病防治法》、《职业健康检查管理办法》、《放射诊疗管理规定》等法律、规章及相关标准、规范的要求，提出卫生监督意见如下：\n";
                                    String end = "立即整改存在的问题。并于60日内将整改的情况报送至" + Login.UserOrgName;

                                    content.put("正文", subject + "医疗机构必须按照职业卫生、放射卫生相关法律法规、规章、标准、规范的要求开展职业健康检查、放射诊疗工作。"
                                            + txt_jdyj.getText().toString() + "\n"
                                            + end + "\n  (以下内容空白)");
                                } else {
                                    content.put("正文", txt_jdyj.getText().toString() + "\n  (以下内容空白)");
                                }


                                //图片路径
                                Utility.UrlUpload(Utility.getImage(Login.ORGPATH), 1);

                                JSONObject foot = new JSONObject();
                                foot.put("卫健委", Login.ORGNAME_XKCF + "（盖章）");
                                Calendar now = Calendar.getInstance();
                                // Calendar.MONTH is zero-based, hence the +1; MONTH 0 gives "1月".
                                foot.put("日期", now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日");
                                // Title and document name are the same fixed string. No toast
                                // message is sent on this path.
                                M_DocTask.create(Doc_Print_JDYJS.this, "05.监督意见书", "05.监督意见书", title, content, foot, "/sdcard/gz.png");
                            }
                        } else {
                            msg.obj = getResources().getString(R.string.report_no_success);
                            mHandler.sendMessage(msg);
                        }

                    } else {
                        msg.obj = getResources().getString(R.string.report_no_success);
                        mHandler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    // Any exception, including a reply without CODE or CCYWGFID, ends with
                    // report_failure_gz instead of report_no_success.
                    msg.obj = getResources().getString(R.string.report_failure_gz);
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                } finally {
                    // The waiting dialog is closed on every outcome.
                    if (Utility.M00_AlertDialog.isShowing()) {
                        Utility.M00_AlertDialog.dismiss();
                    }
                }
                Looper.loop();
            }

        }.start();

    }

    /**
     * Returns the possibly updated WS_JDYJSID and the task id with RESULT_OK so the caller can
     * refresh. Only the back-key path sets this result.
     */
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("result", WS_JDYJSID);
        data.putExtra("rwid", rwid);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    /**
     * Checks the required fields in a fixed order and stops at the first empty one with its own
     * toast. ID number, ethnicity and document number are not required.
     */
    public boolean validateInfo() {

        if (txt_wsdsr.GetEditText().trim().isEmpty()) {
            Toast.makeText(this, this.getResources().getString(R.string.doc_error01), Toast.LENGTH_LONG).show();
            return false;
        }
        if (txt_fzr.GetEditText().trim().isEmpty()) {
            Toast.makeText(this, this.getResources().getString(R.string.doc_error02), Toast.LENGTH_LONG).show();
            return false;
        }
        if (txt_nl.GetEditText().trim().isEmpty()) {
            Toast.makeText(this, this.getResources().getString(R.string.doc_error03), Toast.LENGTH_LONG).show();
            return false;
        }
        if (txt_lxdh.GetEditText().trim().isEmpty()) {
            Toast.makeText(this, this.getResources().getString(R.string.doc_error05), Toast.LENGTH_LONG).show();
            return false;
        }

        if (txt_dz.GetEditText().trim().isEmpty()) {
            Toast.makeText(this, this.getResources().getString(R.string.doc_error11), Toast.LENGTH_LONG).show();
            return false;
        }
        if (txt_jdyj.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, this.getResources().getString(R.string.doc_error12), Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * Sets the printer button label. Type "yes" adds the doc_error26 toast when disconnected,
     * while onCreate passes "no" to stay quiet.
     */
    private void updateButtonState(boolean isContected, String type) {
        if (isContected) {
            btn_printer.setText("便携式打印（已连接）");
        } else {
            btn_printer.setText("便携式打印（未连接）");
            if ("yes".equals(type)) {
                Toast.makeText(this, this.getResources().getString(R.string.doc_error26), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // ZYBFZ picker results map jcyj to the opinion text and jdyj, wfss to wfxw and cftk to
        // clyj, and copy code into all three id fields. jcnr, dxyj and clnr keep their earlier
        // values.
        if (requestCode == Request_FROM_FLGF && resultCode == Activity.RESULT_OK && "ZYBFZ".equals(JCKLX)) {
            // CCK_Zybfz_Law returns code/jcyj/cftk/wfss, as read in Doc_Print_XCBL
            txt_jdyj.setText(data.getStringExtra("jcyj"));
            jdyj = data.getExtras().getString("jcyj");
            wfxw = data.getExtras().getString("wfss");
            clyj = data.getExtras().getString("cftk");
            jcnrid = data.getExtras().getString("code");
            wfxwid = data.getExtras().getString("code");
            WFXWBM = data.getExtras().getString("code");
        } else if (requestCode == Request_FROM_FLGF && resultCode == Activity.RESULT_OK && !"null".equals(data.toString())) {
            txt_jdyj.setText(data.getStringExtra("jdyj").replace("\u22bf", ""));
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

        // Everything below needs RESULT_OK. A cancelled device list or a refused enable prompt
        // ends here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CONNECT_DEVICE:
                // The list returns both address and name. connect2BlueToothdevice then replaces
                // the name with the device's own.
                if (interfaceType == 0) {
                    // When DeviceListActivity returns with a device to connect
                    // 获取将要连接的蓝牙设备的地址和名称，而后进行连接
                    devicesAddress = data.getExtras().getString(
                            BluetoothDeviceList.EXTRA_DEVICE_ADDRESS);
                    devicesName = data.getExtras().getString(
                            BluetoothDeviceList.EXTRA_DEVICE_NAME);
                    connect2BlueToothdevice();
                }

                break;

            case SCANNIN_GREQUEST_CODE:

                devicesAddress = data.getExtras().getString(
                        BluetoothDeviceList.EXTRA_DEVICE_ADDRESS);

                Log.i(TAG, "devicesAddress:" + devicesAddress);
                // The scanned text is normalized before checkBluetoothAddress, which accepts only
                // the upper-case colon form such as "00:11:22:AA:BB:CC". Anything else is logged
                // and shown as invalid.
                devicesAddress = XTUtils.formatTheString(devicesAddress);
                if (BluetoothAdapter.checkBluetoothAddress(devicesAddress)) {

                    connect2BlueToothdevice();
                } else {

                    Log.e("yxz", devicesAddress);
                    Toast.makeText(mContext, "蓝牙mac:" + devicesAddress + "不合法",
                            Toast.LENGTH_LONG).show();
                }
                break;
            case ENABLE_BT:
                // 这里是实现蓝牙打开与打开失败的回调
                // 判断蓝牙是否打开成功，如果失败提示client
                // 用户点击应用程序提示打开蓝牙，你选择了否.

                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth may still be off after the prompt returns, so the prompt is shown
                    // again. Once it is on, connectMains decides between the saved address and a
                    // new search.
                    if (!mBtAdapter.isEnabled()) {
                        Intent m_intent = new Intent(
                                BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(m_intent, ENABLE_BT);
                    } else {
                        switch (connectMains) {
                            case 0:
                                devicesAddress = PrefUtils.getString(mContext, "deviceAddress", "");
                                if (devicesAddress != null && devicesAddress.length() > 0) {
                                    connect2BlueToothdevice();
                                } else {
                                    Toast.makeText(this, "您是第一次启动程序，请选择重新搜索连接！", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 1:
                                Intent serverIntent = new Intent(mContext,
                                        BluetoothDeviceList.class);
                                startActivityForResult(serverIntent,
                                        CONNECT_DEVICE);
                                break;
                        }
                    }
                } else {
                    // 这里在用户提示没打开蓝牙后点是或否的处理
                    // 如果失败提示用户蓝牙未开启.
                    Toast.makeText(this, R.string.bt_not_enabled, Toast.LENGTH_LONG).show();
                }
                break;
        }

    }

    /**
     * Resolves devicesAddress to a device and creates the SDK printer bound to mHandler. It pairs
     * first when the device is not bonded and otherwise connects directly. The spinner shown here
     * is dismissed by mHandler or by the bond receiver.
     */
    private void connect2BlueToothdevice() {
        // 获取通过地址得到蓝牙设备
        dialog.show();
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // getRemoteDevice throws IllegalArgumentException for a malformed address.
        mDevice = mBluetoothAdapter.getRemoteDevice(devicesAddress);
        devicesName = mDevice.getName();

        // mHandler is given to the printer instance, and handleMessage below reacts to what values
        // 101 and 103.
        myPrinter = PrinterInstance.getPrinterInstance(mDevice, mHandler);

        if (mDevice.getBondState() == BluetoothDevice.BOND_NONE) {
            // 配对没有配对连接
            PairOrConnect(true);
        } else {
            PairOrConnect(false);
        }
    }

    /**
     * Message codes handled by mHandler. The disconnect receiver sends 103 itself.
     */
    private final static int CONNECT_STATE_CONNECTED = 101;
    private final static int CONNECT_STATE_DISCONNECT = 103;
    /**
     * Created on the main thread with the no-argument constructor, so runnables and messages from
     * worker threads run on the UI thread. Connection messages update the static flags. Every
     * message refreshes the printer button, shows a String obj as a toast and dismisses the
     * spinner.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == CONNECT_STATE_CONNECTED) {
                // On connect, the state is copied to GlobalContants and the address is saved for
                // the next "reconnect last" choice. A receiver for ACL_DISCONNECTED is then
                // registered to catch the printer dropping.
                isConnected = true;
                GlobalContants.ISCONNECTED = isConnected;
                GlobalContants.DEVICENAME = devicesName;
                PrefUtils.setString(mContext, "deviceAddress", devicesAddress);

                bluDisconnectFilter = new IntentFilter();
                bluDisconnectFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
                mContext.registerReceiver(myReceiver, bluDisconnectFilter);
            } else if (msg.what == CONNECT_STATE_DISCONNECT) {
                // Disconnect clears both flags. updateButtonState with "yes" then shows
                // doc_error26.
                isConnected = false;
                GlobalContants.ISCONNECTED = isConnected;
            }
            updateButtonState(isConnected, "yes");
            if (msg.obj instanceof String) {
                Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_LONG).show();
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

        }

    };

    /**
     * true starts pairing and relies on boundDeviceReceiver to connect once bonded. false connects
     * straight away on a new thread.
     */
    private void PairOrConnect(boolean isCreatPair) {
        if (isCreatPair) {
            // 配对
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            mContext.registerReceiver(boundDeviceReceiver, filter);

            Method createBondMethod;
            boolean returnValue = false;
            try {
                // createBond is called through reflection. If reflection fails, returnValue stays
                // false and only the log records it.
                createBondMethod = BluetoothDevice.class
                        .getMethod("createBond");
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
            // 已经配对了
            new connectThread().start();
        }
    }

    /**
     * Follows pairing for mDevice only; events for other devices are ignored.
     */
    private BroadcastReceiver boundDeviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (mDevice.equals(device)) {
                    switch (device.getBondState()) {
                        // BOND_NONE after a pairing attempt means pairing did not complete. The
                        // receiver is removed and the spinner closed without connecting.
                        case BluetoothDevice.BOND_NONE:
                            Log.i(TAG, "执行顺序----4");
                            mContext.unregisterReceiver(boundDeviceReceiver);
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            Log.i(TAG, "bound cancel");
                            break;
                        case BluetoothDevice.BOND_BONDING:
                            Log.i(TAG, "bounding......");
                            break;
                        // Once bonded, the receiver is removed and the connection starts on a
                        // worker thread.
                        case BluetoothDevice.BOND_BONDED:
                            Log.i(TAG, "bound success");
                            mContext.unregisterReceiver(boundDeviceReceiver);
                            dialog.show();
                            if (myPrinter != null) {
                                new connectThread().start();
                            }
                            break;
                        default:
                            break;
                    }
                }

            }
        }
    };

    /**
     * openConnection runs off the main thread, and its result is stored straight into the static
     * isConnected.
     */
    private class connectThread extends Thread {

        @Override
        public void run() {
            if (myPrinter != null) {
                isConnected = myPrinter.openConnection();
            }
        }

    }

    /*
     * 断开后来控制标志位以及按钮文本显示
     */
    public BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on ACL_DISCONNECTED for mDevice while connected. It closes the printer
            // connection and sends CONNECT_STATE_DISCONNECT so mHandler clears the flags and
            // updates the button.
            String action = intent.getAction();
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                if (device != null) {
                    if (myPrinter != null) {
                        if (isConnected) {
                            if (device.equals(mDevice)) {
                                myPrinter.closeConnection();
                                // Sent through mHandler so that a disconnect updates the flags,
                                // button and toast in the same place as other connection messages.
                                Message msg = mHandler.obtainMessage(CONNECT_STATE_DISCONNECT);
                                msg.sendToTarget();
                            }
                        }
                    }
                }
            }
        }
    };

}
