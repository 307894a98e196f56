/*
 * Runs the on-site penalty decision screen as the occupational-health process starts it, with
 * task, unit, check type ZYBFZ and the violation texts passed as extras. Printing is blocked until
 * a decision is typed, the first allowed tap opens the device list, and a tap once connected saves
 * the decision and prints it. All setup happens inside the single test, with one enabled adapter
 * and one bonded device.
 */
package net.quarelin.hes.docs;

import static net.quarelin.hes.testing.Ui.tapRow;
import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.printer.sdk.PrinterInstance;

import java.util.Collections;

import net.quarelin.hes.R;
import net.quarelin.hes.document.BluetoothDeviceList;
import net.quarelin.hes.document.Doc_Print_CFJDS;
import net.quarelin.hes.testing.StandInServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The on-site penalty decision as the occupational-health process opens it: the decision is required, saved, then printed. */
@RunWith(RobolectricTestRunner.class)
public class PenaltyDecisionTest {
    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void decisionIsSavedAndPrintedOnThePickedPrinter() throws Exception {
        Docs.login();
        // The save reply carries ID P1; only the sent request is checked.
        server.reply("mobile/ZFWSCFJDS_SB", "{\"CODE\":\"000\",\"ID\":\"P1\",\"WS_CFJDSID\":\"P1\"}");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:88");
        shadowOf(printer).setName("便携打印机");
        // Only the bonded set is configured here, which is enough for the device list to show the
        // printer at row 0.
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));

        // wfssqk fills txt_wfss, and wfssWFTK is the clause printed after 违反条款：.
        Intent fromProcess = new Intent(RuntimeEnvironment.getApplication(), Doc_Print_CFJDS.class)
                .putExtra("SELECTED_INFO", Docs.TASK).putExtra("SELECTED_INFO_DW", Docs.UNIT).putExtra("JCKLX", "ZYBFZ")
                .putExtra("wfssqk", "未建立职业健康监护档案").putExtra("wfssCFTK", "职业病防治法第七十一条").putExtra("wfssWFTK", "职业病防治法第三十六条");
        Doc_Print_CFJDS decision = Robolectric.buildActivity(Doc_Print_CFJDS.class, fromProcess).setup().get();
        assertEquals("示例宾馆", ((TextView) decision.findViewById(R.id.txt_wsdsr)).getText().toString());
        assertEquals("未建立职业健康监护档案", ((TextView) decision.findViewById(R.id.txt_wfss)).getText().toString());

        tap(decision.findViewById(R.id.btn_printer));
        // With the decision empty, the print button only shows process_10 and opens nothing.
        assertEquals(decision.getString(R.string.process_10), ShadowToast.getTextOfLatestToast());
        ((EditText) decision.findViewById(R.id.txt_cfjd)).setText("警告");

        tap(decision.findViewById(R.id.btn_printer));
        // Once a decision is filled in and no printer is connected, the button opens the device
        // list.
        BluetoothDeviceList devices = Docs.openForResult(decision, BluetoothDeviceList.class);
        tapRow(((ListView) devices.findViewById(R.id.lst_devices)), 0);
        Docs.returnResult(decision, devices);
        Docs.waitFor("the printer connected", () -> Doc_Print_CFJDS.isConnected);

        tap(decision.findViewById(R.id.btn_printer));
        // Now connected, this tap saves with the task ID RW1 and TABLE_NAME T_S_MISSIONINFO_ZYWS,
        // then prints.
        JSONObject saved = Docs.data(Docs.first(server, "mobile/ZFWSCFJDS_SB"));
        assertEquals("警告", saved.getString("CFJD"));
        assertEquals("RW1", saved.getString("RWID"));
        assertEquals("T_S_MISSIONINFO_ZYWS", saved.getString("TABLE_NAME"));
        PrinterInstance instance = PrinterInstance.mPrinter;
        Docs.waitFor("the page printed", () -> instance.printed.contains("签名："));
        assertTrue(instance.printed.contains("当场处罚决定书"));
        assertTrue(instance.printed.contains("处罚决定：警告"));
        // The clause comes straight from the wfssWFTK extra.
        assertTrue(instance.printed.contains("违反条款：职业病防治法第三十六条"));
    }
}
