/*
 * Collects an interrogation record from two fragments, submits it to a web service, and then
 * either prints it on a Bluetooth portable printer or hands it to a document task. The document
 * button validates both fragments before submitting. The printer button submits at once if a
 * printer connection is already open. Otherwise it starts a connect flow: ask Bluetooth to turn on
 * or pick a device, then pair via a bond-state receiver or connect on a worker thread. The printer
 * instance reports success to mHandler, which then registers a disconnect receiver. Connection
 * state lives in static fields, so it outlives this activity instance and is shared with
 * GlobalContants.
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
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.quarelin.library.framework.M_BaseActivity;
import cn.quarelin.library.services.M_DocTask;

import com.printer.sdk.PrinterInstance;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.quarelin.hes.R;
import net.quarelin.hes.core.decoding.GlobalContants;
import net.quarelin.hes.mainpage.utils.PrefUtils;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.hes.mainpage.utils.XTUtils;
import net.quarelin.services.DataService;

import org.json.JSONException;
import org.json.JSONObject;

public class Doc_Print_XWBL extends M_BaseActivity {

    protected static final String TAG = "Ceshidayin";
    private Context context;
    private Fragment[] mFragments;
    private Doc_Print_XWBL_Info info_Fragment;
    private Doc_Print_XWBL_Faq faq_Fragment;

    private Button btn_printer, btn_document;//便携式打印 ，报告
    /**
     * Recorded before Bluetooth is asked to turn on, so onActivityResult knows whether to
     * reconnect to the saved address (0) or open the device list (1).
     */
    public static int connectMains;// 0,1分别表示自动搜索连接，手动搜索连接
    boolean isError;
    private Context mContext;// 上下文
    private BluetoothAdapter mBtAdapter;// 本地蓝牙适配器
    /**
     * Device targeted by the latest connect2BlueToothdevice call; both receivers ignore broadcasts
     * for any other device.
     */
    private static BluetoothDevice mDevice = null;// 定义一个BluetoothDevice类
    private ProgressDialog dialog;//连接提示框
    private ProgressDialog dialogH;//打印提示框
    /**
     * Overwritten by the device list result and again by the remote device's own name, then copied
     * to GlobalContants when message 101 arrives.
     */
    public static String devicesName = "未知设备";// 需要连接的设备名称
    private static String devicesAddress;// 需要连接的设备地址
    /**
     * Written by connectThread from openConnection's result, set true on message 101 and cleared
     * by the disconnect receiver; being static, onCreate can relabel the button from a connection
     * made by an earlier instance.
     */
    public static boolean isConnected;// 是否连接成功标示
    // 打印页面共享
    public static PrinterInstance myPrinter;
    public int status;
    // 本地广播接收者 ，断开蓝牙
    private IntentFilter bluDisconnectFilter;

    // 标识打开蓝牙请求
    public static final int ENABLE_BT = 3;
    /**
     * Merged JSON text built by reportedData; the same text is sent to the service and passed to
     * the printer.
     */
    String xwblxx;
    public final static int CONNECT_DEVICE = 1;//选择蓝牙设备
    private static final int SCANNIN_GREQUEST_CODE = 2;// 连接蓝牙设备
    public static String xwblid = "";
    public static String WS_XWBLID = "";//返回给上一页面
    private JSONObject selected_info;
    private JSONObject XWBL_INFO;
    /**
     * Chooses what reportedData does after a successful submission: true prints, false creates a
     * document task. Each button sets it just before calling reportedData.
     */
    private boolean isBianXie;
    /**
     * Starts as ZFXH from the selected task and is filled from the response's WSBH only when
     * Utility.isNotNull reports it empty.
     */
    private String RWZFXH;
    private String rwid = "";
    /**
     * Stays 0 in this code, so the connect dialog and the device-list result are always handled.
     */
    private int interfaceType = 0;//接口类型,0蓝牙；(1密码键盘,2打印机接口)   目前都用蓝牙连接

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doc_print_xwbl);
        context = this;
        btn_printer = (Button) findViewById(R.id.btn_printer);
        btn_document = (Button) findViewById(R.id.btn_document);


        Toolbar tb = (Toolbar) findViewById(R.id.toolbar_mother_visit);
        tb.setNavigationOnClickListener(v -> finish());

        //获取本地蓝牙适配器
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        mContext = this;
        // 初始化进度条
        dialog = new ProgressDialog(mContext);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setTitle(this.getString(R.string.connecting));
        dialog.setMessage(this.getString(R.string.please_wait));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);

        //初始化进度条
        dialogH = new ProgressDialog(this);
        dialogH.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialogH.setCancelable(false);
        dialogH.setCanceledOnTouchOutside(false);
        // 如果打印机已连接 则  刷新UI 和 连接状态
        if (Doc_Print_XCBL.isConnected || Doc_Print_JDYJS.isConnected || Doc_Print_CFJDS.isConnected) {
            myPrinter = PrinterInstance.mPrinter;
            updateButtonState(true, "no");
        }
        // 初始化页面时，  检查上次连接状态 ， true 则显示已连接
        if (isConnected) btn_printer.setText("便携式打印（已连接）");

        faq_Fragment = new Doc_Print_XWBL_Faq();
        info_Fragment = new Doc_Print_XWBL_Info();
        mFragments = new Fragment[2];
        mFragments[0] = faq_Fragment;
        mFragments[1] = info_Fragment;
        // Both fragments must be attached before either button calls their validateInfo or
        // retrieveForm.
        FragmentTransaction xwbl_transaction = getSupportFragmentManager().beginTransaction();
        xwbl_transaction.add(R.id.xwbl_info_fragment, info_Fragment);//动态添加文书页面
        xwbl_transaction.add(R.id.xwbl_faq_fragment, faq_Fragment);//动态添加问话内容编辑页面
        xwbl_transaction.commit();

        // A JSONException from any read stops the reads after it, leaving those fields at their
        // earlier values (for example rwid stays "").
        try {
            selected_info = new JSONObject(this.getIntent().getStringExtra("SELECTED_INFO"));
            // With CXLX of "YAYJ", neither submission path can be started from this page.
            if ("YAYJ".equals(this.getIntent().getStringExtra("CXLX"))) {
                // 请求类型为YAYJ的时候   隐藏 保存 和 打印
                btn_printer.setVisibility(View.GONE);
                btn_document.setVisibility(View.GONE);
            }

            // A missing or empty XWBL_INFO extra clears the static xwblid; otherwise its ID is
            // taken.
            if (this.getIntent().getStringExtra("XWBL_INFO") == null || "".equals(this.getIntent().getStringExtra("XWBL_INFO"))) {
                xwblid = "";
            } else {
                XWBL_INFO = new JSONObject(this.getIntent().getStringExtra("XWBL_INFO"));
                xwblid = XWBL_INFO.getString("ID");
            }
            WS_XWBLID = selected_info.getString("WS_XWBLID");
            RWZFXH = selected_info.getString("ZFXH");
            rwid = selected_info.getString("ID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        btn_document.setOnClickListener(new View.OnClickListener() {// 报告// 保存为文书

            @Override
            public void onClick(View v) {
                AlertDialog.Builder report_builder = new AlertDialog.Builder(Doc_Print_XWBL.this);
                report_builder.setTitle(R.string.alert_info_cj)
                        .setIcon(R.mipmap.logo);

                report_builder.setPositiveButton(Doc_Print_XWBL.this.getResources().getString(R.string.yes), new AlertDialog.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The && stops at the first failed check, so the faq fragment is not
                        // validated when the info fragment fails.
                        if (info_Fragment.validateInfo() && faq_Fragment.validateInfo()) {
                            isBianXie = false;
                            reportedData();
                        }
                    }
                }).setNegativeButton(Doc_Print_XWBL.this.getResources().getString(R.string.no), null);
                // 创建对话框
                AlertDialog report_dialog = report_builder.create();
                report_dialog.show();
            }
        });

        btn_printer.setOnClickListener(new View.OnClickListener() {// 便携式打印机

            @Override
            public void onClick(View v) {
                // Any of the four connection flags is enough to submit and print without
                // connecting again.
                if (isConnected || Doc_Print_XCBL.isConnected || Doc_Print_JDYJS.isConnected || Doc_Print_CFJDS.isConnected) {
                    isBianXie = true;
                    reportedData();// 直接点击打印时，  保存数据到webserver并打印
                } else {
                    if (interfaceType == 0) {
                        AlertDialog.Builder mBuilder = new AlertDialog.Builder(Doc_Print_XWBL.this);
                        mBuilder.setCancelable(true)
                                .setTitle(Doc_Print_XWBL.this.getString(R.string.str_connlast))
                                .setIcon(R.mipmap.logo)
                                .setPositiveButton(Doc_Print_XWBL.this.getString(R.string.yesconn), new AlertDialog.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // With Bluetooth off, the enable request returns through
                                        // onActivityResult, which resumes this choice via
                                        // connectMains.
                                        connectMains = 0;
                                        if (mBtAdapter != null) {
                                            if (!mBtAdapter.isEnabled()) {// 打开蓝牙
                                                // 请求打开蓝牙
                                                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                                startActivityForResult(enableBtIntent, ENABLE_BT);
                                            } else {
                                                // The address is saved by mHandler after a
                                                // successful connection, so an empty value means
                                                // none has succeeded yet.
                                                devicesAddress = PrefUtils.getString(mContext, "deviceAddress", "");
                                                if (devicesAddress != null && devicesAddress.length() > 0) {
                                                    connect2BlueToothdevice();
                                                } else {
                                                    Toast.makeText(Doc_Print_XWBL.this, "您是第一次启动程序，请选择重新搜索连接！", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    }
                                }).setNegativeButton(Doc_Print_XWBL.this.getString(R.string.str_resel), new AlertDialog.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                connectMains = 1;
                                if (mBtAdapter != null) {
                                    if (!mBtAdapter.isEnabled()) {// 打开蓝牙
                                        // 请求打开蓝牙
                                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                        startActivityForResult(enableBtIntent, ENABLE_BT);
                                    } else {
                                        // 打开蓝牙设备列表进行选择
                                        Intent serverIntent = new Intent(mContext, BluetoothDeviceList.class);
                                        startActivityForResult(serverIntent, CONNECT_DEVICE);
                                    }
                                }
                            }
                        }).show();
                    }

                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The caller gets the latest WS_XWBLID and rwid only on back-press; the toolbar arrow
        // calls finish() without setting this result.
        Intent back_intent = new Intent();
        back_intent.putExtra("result", WS_XWBLID);
        back_intent.putExtra("rwid", rwid);
        this.setResult(Activity.RESULT_OK, back_intent);
        super.onBackPressed();
    }

    /**
     * 提交 询问笔录 数据到服务器端。
     */

    public void reportedData() {
        // The waiting dialog is dismissed in the finally block below, whatever the outcome.
        Utility.PopupWaitingDialog(context);
        new Thread() {
            @Override
            public void run() {
                // A Looper is prepared on this worker thread so code called from it that needs a
                // Looper, such as a Toast or a Handler, can run. The looper is told to quit safely
                // before Looper.loop(), so the loop delivers messages already due and then returns.
                Looper.prepare();
                Message mMsg = new Message();
                try {
                    // Each form is JSON object text; dropping the outer braces of both and joining
                    // with a comma makes one object, e.g. {"A":1} and {"B":2} give {"A":1,"B":2}.
                    // Text shorter than two characters makes substring throw, which ends in
                    // report_failure.
                    String report_values = faq_Fragment.retrieveForm();
                    String zfxx = info_Fragment.retrieveForm();
                    xwblxx = "{" + report_values.substring(1, report_values.length() - 1) + "," + zfxx.substring(1,
                            zfxx.length() - 1) + "}";
                    // A blocking call on this worker thread; a reply that is not JSON throws and
                    // ends in the report_failure message.
                    String result = DataService.InvokeWS("ZFWSXWBL_SB", xwblxx);
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a CODE of "000" takes the success branch; any other code posts
                    // report_no_success.
                    if ("000".equals(jsonObject.getString("CODE"))) {
                        xwblid = jsonObject.getString("ID");
                        // WS_XWBLID is replaced only when the reply carries it, and it is what
                        // onBackPressed returns.
                        if (jsonObject.has("WS_XWBLID")) {
                            WS_XWBLID = jsonObject.getString("WS_XWBLID");
                            if (!Utility.isNotNull(RWZFXH)) {
                                RWZFXH = jsonObject.getString("WSBH");
                            }
                        }
                        if (isBianXie) {
                            // Prints the merged text with the "XWBL" type and RWZFXH; it uses the
                            // shared myPrinter, set by a connect or taken over in onCreate.
                            BluetoothPrintUtils.printPage(myPrinter, xwblxx, "XWBL", RWZFXH, "", "");
                            mMsg.obj = getResources().getString(R.string.report_success);
                            mHandler.sendMessage(mMsg);
                        } else {
                            // The document path posts no message to mHandler, unlike the print
                            // path.
                            JSONObject jo_values = new JSONObject();
                            JSONObject jo_zfxx = new JSONObject(zfxx);
                            JSONObject jo_faq = new JSONObject(report_values);
                            // Only "0" maps to 男; every other value maps to 女. A missing key
                            // throws and ends in report_failure.
                            String xb = "0".equals(jo_zfxx.getString("XB")) ? "男" : "女";
                            // For example BXWR "W", XB "1", NL "40" give
                            // "W,性别：女,年龄：40,住址：…,证件号码：…".
                            String zfjbqk = jo_zfxx.getString("BXWR") + ",性别：" + xb + ",年龄：" + jo_zfxx.getString("NL") + ",住址：" + jo_zfxx.getString("ZZ") + ",证件号码："
                                    + jo_zfxx.getString("ZJHM");
                            jo_values.put("被询问人", zfjbqk);
                            jo_values.put("询问机关", jo_zfxx.getString("XWJG"));
                            // Start and end times are joined with 至 into one range, e.g. "a至b".
                            jo_values.put("询问时间", jo_zfxx.getString("XWSJ") + "至" + jo_zfxx.getString("XWJSSJ"));
                            jo_values.put("询问地点", jo_zfxx.getString("XWDD"));
                            // ZFZJHM comes from the faq form, while ZJHM from the info form goes
                            // into the 被询问人 text above.
                            jo_values.put("证件号码", jo_faq.getString("ZFZJHM"));
                            jo_values.put("询问内容", jo_faq.getString("XWNR") + "\n  (以下内容空白)");
                            M_DocTask.create(Doc_Print_XWBL.this, "19.询问笔录", "19.询问笔录", new JSONObject(), jo_values, new JSONObject(), "");
                        }
                        // 上传成功
                    } else {
                        mMsg.obj = getResources().getString(R.string.report_no_success);
                        mHandler.sendMessage(mMsg);
                    }

                } catch (Exception e) {
                    mMsg.obj = getResources().getString(R.string.report_failure);
                    mHandler.sendMessage(mMsg);
                    e.printStackTrace();
                } finally {
                    // Runs after success, a failed code or an exception, so the waiting dialog
                    // never stays up.
                    if (Utility.M00_AlertDialog.isShowing()) {
                        Utility.M00_AlertDialog.dismiss();
                    }
                }
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }.start();
    }

    /**
     * Message 101 marks a successful connection: it is sent to this handler by the printer
     * instance that connect2BlueToothdevice creates with it. Any other message, including 103 from
     * the disconnect receiver, only refreshes the button from the current isConnected value. The
     * disconnect receiver clears isConnected before sending 103, so the button reads as not connected.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 101) {// 如果连接成功
                isConnected = true;
                GlobalContants.ISCONNECTED = isConnected;
                GlobalContants.DEVICENAME = devicesName;
                // This is the address the automatic reconnect (connectMains 0) reads back.
                PrefUtils.setString(mContext, "deviceAddress", devicesAddress);// 存储当前连接成功的MAC地址
                // 注册一个广播当蓝牙断开时，监听蓝牙状态改变
                bluDisconnectFilter = new IntentFilter();
                bluDisconnectFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
                // 注册监听函数
                mContext.registerReceiver(myReceiver, bluDisconnectFilter);
            }
            updateButtonState(isConnected, "yes");// UI 提示框
            // Closes the connect spinner for message 101 and for any other message.
            if (dialog != null && dialog.isShowing()) dialog.dismiss();// 如果进度条正在加载 则隐藏掉
        }

    };
    // 本地蓝牙接收者
    public BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice disDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // 当设备没有连接时
            if (action.equals("android.bluetooth.device.action.ACL_DISCONNECTED")) {
                // Acts only while this page believes it holds a connection and the broadcast
                // device matches mDevice; disconnects of other devices are ignored.
                if (disDevice != null && myPrinter != null && isConnected) {
                    if (disDevice.equals(mDevice)) {// 与已连接设备一致
                        // The connection is closed and both flags cleared before 103 is posted, so
                        // the handler relabels the button as not connected.
                        myPrinter.closeConnection();
                        isConnected = false;
                        GlobalContants.ISCONNECTED = false;
                        mHandler.obtainMessage(103).sendToTarget();// 通知连接已断开
                    }
                }
            }
        }
    };

    /**
     * 连接状态消失提示框
     */
    private void updateButtonState(boolean isConnected, String _isShow) {
        // The toast appears only in the not-connected case and only when "yes" is passed, as
        // mHandler does; onCreate passes "no".
        if (isConnected) {
            btn_printer.setText("便携式打印（已连接）");
        } else {
            btn_printer.setText("便携式打印（未连接）");
            if (_isShow == "yes")
                Toast.makeText(this, this.getResources().getString(R.string.doc_error26), Toast.LENGTH_LONG).show();
        }
    }

    /*
     * 蓝牙设备回调方法 @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch below reads data or continues a flow only after a RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 选择蓝牙连接结束
        if (requestCode == CONNECT_DEVICE && interfaceType == 0) {
            // The device list returns both extras; the name is later replaced by the remote
            // device's own name.
            devicesAddress = data.getExtras().getString(BluetoothDeviceList.EXTRA_DEVICE_ADDRESS);
            devicesName = data.getExtras().getString(BluetoothDeviceList.EXTRA_DEVICE_NAME);
            connect2BlueToothdevice();//连接蓝牙设备
        }
        // 二维码扫描返回结果处理
        if (requestCode == SCANNIN_GREQUEST_CODE) {
            devicesAddress = data.getExtras().getString(BluetoothDeviceList.EXTRA_DEVICE_ADDRESS);
            Log.i(TAG, "devicesAddress:" + devicesAddress);
            // checkBluetoothAddress accepts only six uppercase hex pairs separated by colons, so
            // the scanned text is formatted first.
            devicesAddress = XTUtils.formatTheString(devicesAddress);// 格式化蓝牙Mac地址
            // 验证蓝牙地址是否合法
            if (BluetoothAdapter.checkBluetoothAddress(devicesAddress)) {
                connect2BlueToothdevice();// 连接蓝牙设备
            } else {
                Log.e("yxz", devicesAddress);
                Toast.makeText(mContext, "蓝牙mac:" + devicesAddress + "不合法", Toast.LENGTH_LONG).show();
            }
        }

        // 确认蓝牙打开结束
        if (requestCode == ENABLE_BT) {
            if (resultCode == Activity.RESULT_OK) {
                // If Bluetooth is still off after an OK result, the request is repeated.
                if (!mBtAdapter.isEnabled()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, ENABLE_BT);
                } else {

                    // Resumes the choice made in the connect dialog before Bluetooth had to be
                    // turned on.
                    switch (connectMains) {
                        case 0:// 搜索未连接
                            devicesAddress = PrefUtils.getString(mContext, "deviceAddress", "");
                            if (devicesAddress != null && devicesAddress.length() > 0) {
                                connect2BlueToothdevice();
                            } else {
                                Toast.makeText(this, "您是第一次启动程序，请选择重新搜索连接！", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 1:// 手动连接扫描未连接
                            Intent serverIntent = new Intent(mContext, BluetoothDeviceList.class);
                            startActivityForResult(serverIntent, CONNECT_DEVICE);// 跳转蓝牙设备列表
                            break;
                    }
                }
            } else {
                // 用户不允许开启蓝牙,无法进行进一步操作
                Toast.makeText(this, R.string.bt_not_enabled, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 开启蓝牙打印机连接
     **/
    private void connect2BlueToothdevice() {// 连接蓝牙设备
        // getRemoteDevice throws IllegalArgumentException for an invalid address; callers pass
        // either a saved address, a list pick or a validated scan.
        dialog.show();// 显示连接进度框
        mDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(devicesAddress);// 获取远程蓝牙设备
        devicesName = mDevice.getName();// 获取蓝牙设备名称
        // 获取打印机实例对象
        myPrinter = PrinterInstance.getPrinterInstance(mDevice, mHandler);
        int bond = mDevice.getBondState();// 查询配对状态
        // An unpaired device is paired first; the connection then starts from the bond receiver,
        // not here.
        if (bond == BluetoothDevice.BOND_NONE) {// 未配对状态
            // 进行配对，配对成功后连接设备
            PairOrConnect(true);
        } else {
            // 已配对则直接连接设备
            PairOrConnect(false);
        }
    }

    /**
     * 蓝牙设备配对 ， 连接设备
     *
     * @param isPair
     */
    private void PairOrConnect(boolean isPair) {// 配对
        // The bond receiver is registered before createBond runs, so the BONDED or NONE broadcast
        // that follows is not missed.
        if (isPair) {// 未配对
            // 注册用以接收蓝牙设备配对状态更改的 Receiver
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            mContext.registerReceiver(boundDeviceReceiver, filter);
            Method creMethod = null;
            boolean returnValue = false;
            try {
                // createBond is called through reflection; any exception leaves returnValue false,
                // and that result is only logged.
                creMethod = BluetoothDevice.class.getMethod("createBond");
                returnValue = (Boolean) creMethod.invoke(mDevice);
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
            // 子线程建立连接
            new connectThread().start();// 开启连接子线程
        }
    }

    /**
     * 广播接收者监听蓝牙配对状态改变
     */
    private BroadcastReceiver boundDeviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // Broadcasts for other devices are skipped; both end states unregister the
                // receiver, so each registration serves one pairing attempt.
                if (mDevice.equals(device)) {
                    switch (device.getBondState()) {
                        case BluetoothDevice.BOND_BONDING:
                            Log.i(TAG, "bounding......");
                            break;
                        case BluetoothDevice.BOND_BONDED:
                            Log.i(TAG, "bound success");
                            mContext.unregisterReceiver(boundDeviceReceiver);
                            // The spinner is shown again because pairing can take long; it is
                            // closed when mHandler gets a message.
                            dialog.show();
                            //建立连接
                            if (myPrinter != null) new connectThread().start();// 开启连接子线程
                            break;
                        // A failed or cancelled pairing only closes the spinner; no connection is
                        // tried.
                        case BluetoothDevice.BOND_NONE:
                            Log.i(TAG, "执行顺序----4");
                            mContext.unregisterReceiver(boundDeviceReceiver);
                            Log.i(TAG, "bound cancel");
                            if (dialog != null && dialog.isShowing()) dialog.dismiss();
                            break;
                    }
                }
            }
        }
    };

    /**
     * 打印机连接
     * 子线程连接设备
     */
    private class connectThread extends Thread {
        @Override
        public void run() {
            // openConnection blocks on this worker thread; a false result leaves the button label
            // unchanged unless the printer instance also messages mHandler.
            if (myPrinter != null) isConnected = myPrinter.openConnection();
        }
    }

}
