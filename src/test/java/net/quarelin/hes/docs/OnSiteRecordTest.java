/*
 * Checks the on-site record editor opened from a hub that is started the way the law process
 * starts it: the template text it builds, the save of the record and its findings, the .docx, the
 * hub label afterwards, Bluetooth printing through the device list, and refusal of empty required
 * fields. openFromHub builds the hub from task, unit and check-type extras, waits for the task
 * query, taps the label and waits for the template text. fill() sets age, start time and the
 * notes. Each test then taps a button, answers the confirmation, and inspects the first request
 * sent to the save endpoint.
 */
package net.quarelin.hes.docs;

import static net.quarelin.hes.testing.Ui.tapRow;
import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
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
import net.quarelin.hes.document.DocProcessActivity;
import net.quarelin.hes.document.Doc_Print_XCBL;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_time_fm_LinearLayout;
import net.quarelin.hes.mainpage.utils.PrefUtils;
import net.quarelin.hes.testing.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job B1 from the task document hub (DocProcessActivity, started by the law process): the on-site record is filled from the
 * unit and the server's template, saved with its findings, written as a .docx, and printed on a Bluetooth printer picked
 * in the device list.
 */
@RunWith(RobolectricTestRunner.class)
public class OnSiteRecordTest {
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Typed into the notes, this text must reappear as the findings' WFXW, at the end of JCJL, in
     * the .docx and on the printed page.
     */
    private static final String RECORD = "大厅未张贴卫生许可证";

    @Before
    public void setUp() {
        Docs.login();
        server.reply("mobile/RW_ITEM_QUERY", Docs.TASK);
        // The first test shows this filled with the checking authority as {0}, the two inspector
        // names as {1} and a name from the unit as {3}; {2} does not occur.
        server.reply("mobile/BZYY_GET", "{\"CODE\":\"000\",\"BZYY\":\"{0}执法人员{1}向{3}出示了执法证件。\"}");
        // The second supervisor has an empty SUPERVISORS_NUMBER, so its JOBNUMBER is used in its
        // place and txt_wsjdyxx reads 43010001,J2.
        server.reply("r1/mobile/GET_USER_GJ", "[{\"SUPERVISORS_NUMBER\":\"43010001\",\"JOBNUMBER\":\"J1\"},"
                + "{\"SUPERVISORS_NUMBER\":\"\",\"JOBNUMBER\":\"J2\"}]");
        // WSBH from this reply appears as the 编号 in the .docx and on the printed page.
        server.reply("mobile/ZFWSXCBL_SB", "{\"CODE\":\"000\",\"ID\":\"X1\",\"WS_XCBLID\":\"X1\",\"WSBH\":\"示卫监[2024]1号\"}");
        server.reply("mobile/CCYWGF_SB", "{\"CODE\":\"000\",\"CCYWGFID\":\"C1\"}");
    }

    /** The hub as the law process opens it, then its 现场笔录 label. */
    private Doc_Print_XCBL openFromHub(DocProcessActivity[] hubOut) {
        Intent fromProcess = new Intent(RuntimeEnvironment.getApplication(), DocProcessActivity.class)
                .putExtra("SELECTED_INFO_RW", Docs.TASK).putExtra("SELECTED_INFO_DW", Docs.UNIT)
                .putExtra("JCKLX", "GGCS").putExtra("RWLX", "");
        // setup() takes the hub through create, start and resume, so its task query has been sent
        // before the method goes on.
        DocProcessActivity hub = Robolectric.buildActivity(DocProcessActivity.class, fromProcess).setup().get();
        hubOut[0] = hub;
        Docs.first(server, "mobile/RW_ITEM_QUERY");
        assertEquals("示例宾馆", ((TextView) hub.findViewById(R.id.tv_dwmc)).getText().toString());
        tap(hub.findViewById(R.id.txt_xcbl));
        Doc_Print_XCBL editor = Docs.openForResult(hub, Doc_Print_XCBL.class);
        EditText notes = editor.findViewById(R.id.xcbljcxx);
        // The notes field stays empty until the template reply has been applied.
        Docs.waitFor("the record template", () -> notes.getText().length() > 0);
        return editor;
    }

    private static void fill(Doc_Print_XCBL editor) {
        ((EditText_LinearLayout) editor.findViewById(R.id.txt_nl)).SetEditText("44");
        ((EditText_time_fm_LinearLayout) editor.findViewById(R.id.txt_kssj)).SetEditText("2024-03-01 09:00");
        ((EditText) editor.findViewById(R.id.txt_wsjcjl)).setText(RECORD);
    }

    @Test
    public void newRecordIsSavedWrittenAsWordAndMarkedInTheHub() throws Exception {
        Docs.noDocx("18.现场笔录");
        DocProcessActivity[] hub = new DocProcessActivity[1];
        Doc_Print_XCBL editor = openFromHub(hub);
        assertEquals("示例县卫生健康委员会执法人员监督员甲,监督员乙向王老板出示了执法证件。",
                ((EditText) editor.findViewById(R.id.xcbljcxx)).getText().toString());
        assertEquals("43010001,J2", ((EditText_LinearLayout) editor.findViewById(R.id.txt_wsjdyxx)).GetEditText());
        assertTrue(Docs.first(server, "r1/mobile/GET_USER_GJ").params().contains("ID=U1,U2"));
        fill(editor);

        tap(editor.findViewById(R.id.btn_document));
        Docs.confirm();
        JSONObject saved = Docs.data(Docs.first(server, "mobile/ZFWSXCBL_SB"));
        assertEquals("示例宾馆", saved.getString("DSR"));
        assertEquals("44", saved.getString("NL"));
        assertEquals("2024-03-01 09:00", saved.getString("JCSJ"));
        assertEquals("RW1", saved.getString("RWID"));
        assertEquals("T_S_MISSIONINFO", saved.getString("TABLE_NAME"));
        // JCJL is the template text and the typed notes joined by ⊿, so only its end is checked.
        assertTrue(saved.getString("JCJL"), saved.getString("JCJL").endsWith("⊿" + RECORD));
        // The findings are saved with the notes as WFXW, under the same task ID.
        JSONObject findings = Docs.data(Docs.first(server, "mobile/CCYWGF_SB"));
        assertEquals(RECORD, findings.getString("WFXW"));
        assertEquals("RW1", findings.getString("RWID"));

        String docx = Docs.docxBody("18.现场笔录");
        assertTrue(docx.contains("示卫监[2024]1号"));
        assertTrue(docx.contains("示例宾馆 (地址：长沙市芙蓉路1号"));
        assertTrue(docx.contains(RECORD));

        // back in the hub the label shows the record as made
        server.reply("mobile/RW_ITEM_QUERY", new JSONObject(Docs.TASK).put("WS_XCBLID", "X1").toString());
        editor.onBackPressed();
        // Going back returns X1, the ID from the save reply, as the result extra.
        assertEquals("X1", shadowOf(editor).getResultIntent().getStringExtra("result"));
        // returnResult passes that result to the hub, which the wait below expects to query the
        // task again and mark its label.
        Docs.returnResult(hub[0], editor);
        TextView label = hub[0].findViewById(R.id.txt_xcbl);
        Docs.waitFor("the label marked", () -> label.getText().toString().equals("现场笔录（已制作）"));
    }

    @Test
    public void recordIsPrintedOnThePrinterPickedInTheDeviceList() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("便携打印机");
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        // The adapter is enabled and the device named and bonded, so it is listed in the device
        // screen.
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));

        Doc_Print_XCBL editor = openFromHub(new DocProcessActivity[1]);
        fill(editor);
        tap(editor.findViewById(R.id.btn_printer));
        // Tapping print while not connected raises a choice; the negative button opens the device
        // list.
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        tap(choice.getButton(AlertDialog.BUTTON_NEGATIVE)); // 重新选择
        // Lets queued work run, so the device list screen has started before it is fetched.
        Docs.idle();
        BluetoothDeviceList devices = Docs.openForResult(editor, BluetoothDeviceList.class);
        ListView list = devices.findViewById(R.id.lst_devices);
        assertEquals("便携打印机\n00:11:22:33:44:55", list.getAdapter().getItem(0));
        tapRow(list, 0);
        Docs.returnResult(editor, devices);
        // The connection shows first in the static isConnected and then in the button text
        // containing 已连接.
        Docs.waitFor("the printer connected", () -> Doc_Print_XCBL.isConnected);
        Docs.waitFor("the button state", () -> ((TextView) editor.findViewById(R.id.btn_printer)).getText().toString().contains("已连接"));

        // Tapping again while connected saves the record and its findings and then prints; the
        // findings request is awaited before the printer is read.
        tap(editor.findViewById(R.id.btn_printer));
        Docs.first(server, "mobile/CCYWGF_SB");
        PrinterInstance instance = PrinterInstance.mPrinter;
        Docs.waitFor("the page printed", () -> instance.printed.contains("签名："));
        assertTrue(instance.printed.contains("现场笔录"));
        assertTrue(instance.printed.contains("编号：示卫监[2024]1号"));
        assertTrue(instance.printed.contains("被检查单位：示例宾馆"));
        assertTrue(instance.printed.contains(RECORD));
        // the next "connect last" choice uses this printer
        assertEquals("00:11:22:33:44:55", PrefUtils.getString(editor, "deviceAddress", ""));
    }

    @Test
    public void emptyRequiredFieldIsRefusedWithItsMessage() {
        Doc_Print_XCBL editor = openFromHub(new DocProcessActivity[1]);
        fill(editor);
        ((EditText_LinearLayout) editor.findViewById(R.id.txt_wsdsr)).SetEditText(" ");
        tap(editor.findViewById(R.id.btn_document));
        Docs.confirm();
        // A single space counts as empty for the unit field, and the refusal names that field.
        assertEquals("请填写被监督单位（当事人）", ShadowToast.getTextOfLatestToast());
        ((EditText_LinearLayout) editor.findViewById(R.id.txt_wsdsr)).SetEditText("示例宾馆");
        ((EditText) editor.findViewById(R.id.txt_wsjcjl)).setText("");
        tap(editor.findViewById(R.id.btn_document));
        Docs.confirm();
        assertEquals(editor.getString(R.string.doc_error10), ShadowToast.getTextOfLatestToast());
        // Neither refused attempt reached the server.
        assertTrue(server.requests("mobile/ZFWSXCBL_SB").isEmpty());
    }
}
