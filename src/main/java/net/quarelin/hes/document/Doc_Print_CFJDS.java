/*
 * The print button runs validateInfo first. If a printer is already connected it calls
 * reportedData; otherwise it opens BluetoothDeviceList, and onActivityResult opens the chosen
 * device, whose state comes back through printerHandler and relabels the button. reportedData
 * builds one JSON payload from the form and the logged-in user, sends it on a worker thread, and
 * prints that same payload only after the server answers CODE "000". The static printer fields
 * outlive the activity, and onBackPressed hands the document ID and task ID back to the caller.
 */
package net.quarelin.hes.document;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.printer.sdk.PrinterInstance;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.core.decoding.GlobalContants;
import net.quarelin.hes.mainpage.utils.PrefUtils;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处罚决定书（当场）：当事人取自单位信息，违法事实、违法条款和处罚依据取自执法过程
 * （extra wfssqk、wfssWFTK、wfssCFTK）。保存到服务器（ZFWSCFJDS_SB）后用便携式打印机打印；
 * 打印机连接与现场笔录等打印页面共享。
 */
public class Doc_Print_CFJDS extends BaseActivity {

    /**
     * Request code for the device picker; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    public static final int CONNECT_DEVICE = 1;
    /**
     * Static, so the connection state and printer handle outlive this activity and are visible to
     * other pages.
     */
    public static boolean isConnected;
    public static PrinterInstance myPrinter;

    private EditText txt_wsbh;
    private EditText txt_dsr;
    private EditText txt_fzr;
    private EditText txt_sfzh;
    private EditText txt_dz;
    private EditText txt_wfss;
    private EditText txt_wftk;
    private EditText txt_cfyj;
    private EditText txt_cfjd;
    private Button btn_printer;

    private JSONObject selected_info;
    private JSONObject selected_info_dw;
    /**
     * Task ID from SELECTED_INFO "ID"; it is sent as RWID and returned on back. It stays empty if
     * parsing fails first.
     */
    private String rwid = "";
    /**
     * Empty until the first successful save. After that it holds the server-returned ID, so a
     * second print from the same screen sends that ID back.
     */
    private String cfjdsid = "";
    private String WS_CFJDSID = "";
    /**
     * Print flag passed to printPage as its last argument; onCreate switches it to "1" for certain
     * unit economic type codes.
     */
    private String jjlx = "0";
    /**
     * Target table sent as TABLE_NAME, chosen from the JCKLX extra.
     */
    private String tableName;
    /**
     * Address picked in the device list; printerHandler stores it in preferences once the printer
     * reports a connection.
     */
    private String devicesAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doc_print_cfjds);
        initTitlebar(this, getString(R.string.doc_cfjds), false);
        txt_wsbh = (EditText) findViewById(R.id.txt_wsbh);
        txt_dsr = (EditText) findViewById(R.id.txt_wsdsr);
        txt_fzr = (EditText) findViewById(R.id.txt_fzr);
        txt_sfzh = (EditText) findViewById(R.id.txt_sfzh);
        txt_dz = (EditText) findViewById(R.id.txt_dz);
        txt_wfss = (EditText) findViewById(R.id.txt_wfss);
        txt_wftk = (EditText) findViewById(R.id.txt_wftk);
        txt_cfyj = (EditText) findViewById(R.id.txt_cfyj);
        txt_cfjd = (EditText) findViewById(R.id.txt_cfjd);
        btn_printer = (Button) findViewById(R.id.btn_printer);

        // 其他打印页面已连接打印机时沿用该连接
        if (Doc_Print_XCBL.isConnected || Doc_Print_JDYJS.isConnected || Doc_Print_XWBL.isConnected) {
            // Takes over the printer instance from another print page instead of asking the user
            // to pick a device again. It counts as connected only if that instance is non-null.
            myPrinter = PrinterInstance.mPrinter;
            isConnected = myPrinter != null;
        }
        updateButtonState();

        String JCKLX = getIntent().getStringExtra("JCKLX");
        // Only JCKLX "ZYBFZ" selects the ZYWS table; any other value, including a missing extra,
        // uses T_S_MISSIONINFO.
        tableName = "ZYBFZ".equals(JCKLX) ? "T_S_MISSIONINFO_ZYWS" : "T_S_MISSIONINFO";
        try {
            selected_info = new JSONObject(getIntent().getStringExtra("SELECTED_INFO"));
            selected_info_dw = new JSONObject(getIntent().getStringExtra("SELECTED_INFO_DW"));
            rwid = selected_info.getString("ID");
            WS_CFJDSID = selected_info.optString("WS_CFJDSID");
            // Both code "17" and a missing or empty BJDDWJJLXDM set the flag to "1"; every other
            // code keeps "0".
            if ("17".equals(selected_info_dw.optString("BJDDWJJLXDM")) || "".equals(selected_info_dw.optString("BJDDWJJLXDM"))) {
                jjlx = "1";
            }
            // The document number defaults to today's date as yyyyMMdd when the task has no ZFXH.
            String zfxh = selected_info.optString("ZFXH");
            if (Utility.isNotNull(zfxh)) {
                txt_wsbh.setText(zfxh);
            } else {
                txt_wsbh.setText(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
            }
            // getString throws when a key is absent, so a missing unit field leaves that field and
            // all fields after it blank.
            txt_dsr.setText(selected_info_dw.getString("BJDDW"));
            txt_fzr.setText(selected_info_dw.getString("FDDBR"));
            txt_sfzh.setText(selected_info_dw.getString("ZJHM"));
            txt_dz.setText(selected_info_dw.getString("DZ"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These three fields come from plain intent extras outside the try block, so they are
        // filled even when the JSON parsing fails.
        txt_wfss.setText(textExtra("wfssqk"));
        txt_wftk.setText(textExtra("wfssWFTK"));
        txt_cfyj.setText(textExtra("wfssCFTK"));

        btn_printer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!validateInfo()) {
                    return;
                }
                // When a printer is connected, the form is saved first and printing happens only
                // inside reportedData.
                if (isConnected) {
                    reportedData();
                } else {
                    // 选择打印机，连接后再点打印
                    startActivityForResult(new Intent(Doc_Print_CFJDS.this, BluetoothDeviceList.class), CONNECT_DEVICE);
                }
            }
        });
    }

    private String textExtra(String name) {
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : value.replace("\u22bf", "\n");
    }

    /**
     * Party and decision are the only required fields. Whitespace-only input counts as empty
     * because of trim, and the first failing check shows its message and stops.
     */
    private boolean validateInfo() {
        if (txt_dsr.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, R.string.doc_error01, Toast.LENGTH_LONG).show();
            return false;
        } else if (txt_cfjd.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, R.string.process_10, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private void updateButtonState() {
        btn_printer.setText(isConnected ? "便携式打印（已连接）" : "便携式打印（未连接）");
    }

    /**
     * 保存处罚决定书，成功后打印
     */
    private void reportedData() {
        PopupWaitingDialog();
        // The network call runs off the main thread. The waiting dialog opened just before is
        // closed in finally, whatever the outcome.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Message message = new Message();
                try {
                    JSONObject json = new JSONObject();
                    // Sends ID only after an earlier successful save in this activity has set
                    // cfjdsid.
                    if (Utility.isNotNull(cfjdsid)) json.put("ID", cfjdsid);
                    json.put("WS_CFJDSID", WS_CFJDSID);
                    json.put("RWID", rwid);
                    json.put("WSBH", txt_wsbh.getText().toString());
                    json.put("DSR", txt_dsr.getText().toString());
                    json.put("FZR", txt_fzr.getText().toString());
                    json.put("SFZH", txt_sfzh.getText().toString());
                    json.put("DZ", txt_dz.getText().toString());
                    json.put("WFSS", txt_wfss.getText().toString());
                    json.put("WFTK", txt_wftk.getText().toString());
                    json.put("CFYJ", txt_cfyj.getText().toString());
                    json.put("CFJD", txt_cfjd.getText().toString());
                    json.put("USERID", Login.UserId);
                    json.put("USERNAME", Login.UserName);
                    json.put("USERFULLNAME", Login.FullUserName);
                    json.put("ORGID", Login.UserOrgId);
                    json.put("ORGNAME", Login.UserOrgName);
                    json.put("GUID", Login.UserAddressCode);
                    json.put("TABLE_NAME", tableName);
                    // DataService returns a JSON string. A non-JSON reply or a missing CODE throws
                    // and takes the report_failure path.
                    JSONObject re = new JSONObject(DataService.InvokeWS("ZFWSCFJDS_SB", json.toString()));
                    if ("000".equals(re.getString("CODE"))) {
                        cfjdsid = re.optString("ID");
                        // Falls back to the current WS_CFJDSID when the reply has no such key, so
                        // a previously known ID is kept.
                        WS_CFJDSID = re.optString("WS_CFJDSID", WS_CFJDSID);
                        // Prints the same payload that was saved, with template "CFJDS". An
                        // exception thrown by printing also reports failure, even though the save
                        // already succeeded.
                        BluetoothPrintUtils.printPage(myPrinter, json.toString(), "CFJDS",
                                txt_wsbh.getText().toString(), "", jjlx);
                        message.obj = getResources().getString(R.string.report_success);
                    } else {
                        message.obj = getResources().getString(R.string.report_no_success);
                    }
                } catch (Exception e) {
                    message.obj = getResources().getString(R.string.report_failure);
                    e.printStackTrace();
                } finally {
                    if (M00_AlertDialog.isShowing()) {
                        M00_AlertDialog.dismiss();
                    }
                }
                // The message text set in each branch is delivered to the activity's handler after
                // the dialog is closed.
                handler.sendMessage(message);
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the picker, leaves the current printer
        // untouched.
        if (requestCode == CONNECT_DEVICE && resultCode == RESULT_OK) {
            devicesAddress = data.getStringExtra(BluetoothDeviceList.EXTRA_DEVICE_ADDRESS);
            final BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(devicesAddress);
            // Connection events for this instance are delivered to printerHandler on the main
            // looper.
            myPrinter = PrinterInstance.getPrinterInstance(device, printerHandler);
            new Thread() {
                @Override
                public void run() {
                    // openConnection runs on its own thread; its outcome arrives only as a message
                    // to printerHandler.
                    myPrinter.openConnection();
                }
            }.start();
        }
    }

    /**
     * 打印机消息：101 已连接
     */
    private final Handler printerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 101 counts as connected; any other message marks the printer
            // disconnected and shows doc_error26.
            isConnected = msg.what == 101;
            if (isConnected) {
                GlobalContants.ISCONNECTED = true;
                // Saves the address of the device picked in this activity, which devicesAddress
                // still holds.
                PrefUtils.setString(Doc_Print_CFJDS.this, "deviceAddress", devicesAddress);
            } else {
                Toast.makeText(Doc_Print_CFJDS.this, R.string.doc_error26, Toast.LENGTH_LONG).show();
            }
            updateButtonState();
        }
    };

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Always returns RESULT_OK with the latest WS_CFJDSID, which is still the incoming value
        // when nothing was saved.
        intent.putExtra("result", WS_CFJDSID);
        intent.putExtra("rwid", rwid);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
