package net.quarelin.hes.docs;

import static net.quarelin.hes.docs.DocsTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.EditText;

import com.printer.sdk.PrinterInstance;

import java.util.ArrayList;
import java.util.List;

import net.quarelin.hes.R;
import net.quarelin.hes.document.Doc_Print_CFJDS;
import net.quarelin.hes.document.Doc_Print_JDYJS;
import net.quarelin.hes.document.Doc_Print_XCBL;
import net.quarelin.hes.document.Doc_Print_XWBL;
import net.quarelin.hes.mainpage.utils.PrefUtils;
import net.quarelin.hes.testing.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** 监督意见书 printed on the portable printer: connect to the last printer, save, print the page. */
@RunWith(RobolectricTestRunner.class)
public class JdyjsPrintTest {
    @Rule
    public StandInServer server = new StandInServer();

    private static final String PRINTER = "00:11:22:33:44:55";
    private static final String TASK = "{\"ID\":\"RW1\",\"ZFXH\":\"2024-002\",\"CCYWGFID\":\"\",\"WS_JDYJSID\":\"\"}";
    private static final String UNIT = "{\"BJDDW\":\"某某宾馆\",\"FDDBR\":\"李四\",\"ZJHM\":\"430102198001011234\","
            + "\"LXDH\":\"13800000000\",\"DZ\":\"解放路1号\",\"MZ\":\"汉族\",\"BJDDWJJLXDM\":\"17\"}";

    @Test
    public void printedPageCarriesTheSavedOpinion() {
        DocsTesting.login();
        // no printer connected yet on any print screen
        PrinterInstance.mPrinter = null;
        Doc_Print_JDYJS.isConnected = false;
        Doc_Print_XCBL.isConnected = false;
        Doc_Print_XWBL.isConnected = false;
        Doc_Print_CFJDS.isConnected = false;
        server.reply("mobile/ZFWSJDYJS_SB", "{\"CODE\":\"000\",\"ID\":\"J1\",\"WS_JDYJSID\":\"J1\",\"WSBH\":\"2024-002\"}");
        server.reply("mobile/CCYWGF_SB", "{\"CODE\":\"000\",\"CCYWGFID\":\"C1\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // a printer connected before on this phone
        PrefUtils.setString(RuntimeEnvironment.getApplication(), "deviceAddress", PRINTER);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Doc_Print_JDYJS.class)
                .putExtra("SELECTED_INFO", TASK)
                .putExtra("SELECTED_INFO_DW", UNIT)
                .putExtra("RWLY", "RCJD")
                .putExtra("jdyj", "")
                .putExtra("JCKLX", "GGCS");
        Doc_Print_JDYJS screen = Robolectric.buildActivity(Doc_Print_JDYJS.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.txt_jdyj)).setText("立即清洁地面");
        Button print = screen.findViewById(R.id.btn_printer);

        // connect to the last printer; pairing ends in the bond broadcast
        print.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PRINTER);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        screen.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        waitFor(() -> print.getText().toString().contains("已连接"));

        print.performClick();
        waitFor(() -> !PrinterInstance.mPrinter.printed.isEmpty()
                && PrinterInstance.mPrinter.printed.get(PrinterInstance.mPrinter.printed.size() - 1) instanceof String
                && ((String) PrinterInstance.mPrinter.printed.get(PrinterInstance.mPrinter.printed.size() - 1)).endsWith("日"));

        assertTrue(server.requests("mobile/ZFWSJDYJS_SB").get(0).params().contains("\"JDYJ\":\"立即清洁地面\""));
        List<String> lines = new ArrayList<>();
        for (Object item : PrinterInstance.mPrinter.printed) {
            if (item instanceof String) lines.add((String) item);
        }
        assertTrue(PrinterInstance.mPrinter.printed.get(0) instanceof Bitmap);
        assertEquals("卫生监督意见书", lines.get(0));
        assertTrue(lines.contains("编号：2024-002"));
        assertTrue(lines.contains("被监督单位：某某宾馆"));
        assertTrue(lines.contains("负责人：李四"));
        assertTrue(lines.contains("监督意见：立即清洁地面"));
    }
}
