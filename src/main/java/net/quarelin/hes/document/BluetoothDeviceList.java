/*
 * Lets the user pick a Bluetooth printer and returns it to the calling screen through the activity
 * result. onCreate lists the bonded devices, and the scan button starts discovery; mReceiver adds
 * each ACTION_FOUND device and resets the button text when discovery finishes. addDevice keeps
 * devices and deviceAdapter in step by appending to both, so a list position indexes devices
 * directly. The receiver is registered in onCreate and unregistered in onDestroy, and discovery is
 * cancelled both on selection and on destroy.
 */
package net.quarelin.hes.document;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.quarelin.hes.R;

/**
 * 蓝牙设备列表：列出已配对的设备，可搜索附近的设备；点选一台后把它的地址和名称返回给打印页面
 * （EXTRA_DEVICE_ADDRESS、EXTRA_DEVICE_NAME），打印页面再连接该打印机。
 */
public class BluetoothDeviceList extends Activity {

    /**
     * Result extra keys; the caller reads the chosen device's address and name under these names.
     */
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";
    public static final String EXTRA_DEVICE_NAME = "device_name";

    /**
     * Null on hardware without a Bluetooth adapter; every use below checks for that, and the list
     * then stays empty.
     */
    private BluetoothAdapter mBtAdapter;
    private ArrayAdapter<String> deviceAdapter;
    // 与列表行一一对应的设备
    private final List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
    private Button btn_scan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluetooth_device_list);
        // 返回键或未选择时为取消
        setResult(Activity.RESULT_CANCELED);

        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        // Shows one string per device, name and address, built in addDevice.
        deviceAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView lst_devices = (ListView) findViewById(R.id.lst_devices);
        lst_devices.setAdapter(deviceAdapter);
        lst_devices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mBtAdapter != null) {
                    // Discovery is stopped before returning so it does not keep running while the
                    // caller connects.
                    mBtAdapter.cancelDiscovery();
                }
                // Valid because addDevice appends to devices and to the adapter in the same order,
                // so position n of both refers to one device.
                BluetoothDevice device = devices.get(position);
                Intent intent = new Intent();
                intent.putExtra(EXTRA_DEVICE_ADDRESS, device.getAddress());
                // May put a null name when the device reports none; the address is always present.
                intent.putExtra(EXTRA_DEVICE_NAME, device.getName());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        btn_scan = (Button) findViewById(R.id.btn_scan);
        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDiscovery();
            }
        });

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // Registered before discovery can start, so no found device is missed; onDestroy
        // unregisters it.
        registerReceiver(mReceiver, filter);

        // 已配对的设备
        if (mBtAdapter != null) {
            Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
            if (pairedDevices != null) {
                for (BluetoothDevice device : pairedDevices) {
                    // Goes through addDevice so a bonded device that later shows up in a scan is
                    // not listed twice.
                    addDevice(device);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBtAdapter != null) {
            mBtAdapter.cancelDiscovery();
        }
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(mReceiver);
    }

    /**
     * 搜索附近的蓝牙设备
     */
    private void doDiscovery() {
        if (mBtAdapter == null) {
            return;
        }
        // The label goes back to bt_scan only when the receiver sees ACTION_DISCOVERY_FINISHED.
        btn_scan.setText(R.string.bt_scanning);
        if (mBtAdapter.isDiscovering()) {
            // A discovery already running is cancelled first, so pressing the button again
            // restarts the scan.
            mBtAdapter.cancelDiscovery();
        }
        mBtAdapter.startDiscovery();
    }

    private void addDevice(BluetoothDevice device) {
        // Devices are deduplicated by address, so repeated ACTION_FOUND broadcasts for one device
        // add a single row.
        for (BluetoothDevice d : devices) {
            if (d.getAddress().equals(device.getAddress())) {
                return;
            }
        }
        devices.add(device);
        // A device without a name is shown as bt_unknown_device, but its address still identifies
        // it.
        String name = device.getName() == null ? getString(R.string.bt_unknown_device) : device.getName();
        deviceAdapter.add(name + "\n" + device.getAddress());
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Devices that come without the EXTRA_DEVICE value are ignored.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    addDevice(device);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                btn_scan.setText(R.string.bt_scan);
            }
        }
    };
}
