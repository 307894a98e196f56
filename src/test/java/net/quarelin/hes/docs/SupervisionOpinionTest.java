/*
 * Exercises the supervision-opinion editor Doc_Print_JDYJS against canned server replies along two
 * paths. In the first, the editor is reached from the document hub and refuses to save without an
 * opinion. It then takes its opinion from a law picked in LawActivity, posts the opinion and the
 * findings, and writes a .docx whose text and embedded seal image are checked. In the second, the
 * editor is opened as the occupational-health process opens it and takes its opinion from the
 * first row of the ZYBFZ tick-list. It then connects to the bonded printer whose address is stored
 * in preferences and prints a page that starts with a bitmap. setUp answers the task query and
 * both save calls, which the two tests share.
 */
package net.quarelin.hes.docs;

import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.printer.sdk.PrinterInstance;

import net.quarelin.hes.R;
import net.quarelin.hes.document.DocProcessActivity;
import net.quarelin.hes.document.Doc_Print_JDYJS;
import net.quarelin.hes.inspection.zybfz.CCK_Zybfz_Law;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_LinearLayout;
import net.quarelin.hes.mainpage.utils.PrefUtils;
import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.ui.activity.LawActivity;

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
 * Job B2: the supervision opinion, its law picked in LawActivity (or, for occupational disease, in the ZYBFZ tick-list),
 * saved, written as a .docx with the organisation's seal, and printed with the logo on the printer used last.
 */
@RunWith(RobolectricTestRunner.class)
public class SupervisionOpinionTest {
    /**
     * Each reply registers a canned body for a request path; the requests received are read back
     * later through Docs.first.
     */
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * One law row in the shape the content-list query returns. Its JDYJ becomes the editor's
     * opinion text, and its WFXWID and DXYJ are expected in the findings save.
     */
    private static final String LAW = "{\"WFXWID\":\"w1\",\"WFXW\":\"未取得卫生许可证\",\"WFXWBM\":\"b1\",\"JCNR\":\"许可证\",\"JCNRID\":\"j1\","
            + "\"DXYJ\":\"条例第八条\",\"JDYJ\":\"立即办理卫生许可证\",\"CLYJ\":\"条例第二十四条\",\"CLNR\":\"警告\"}";

    @Before
    public void setUp() {
        Docs.login();
        server.reply("mobile/RW_ITEM_QUERY", Docs.TASK);
        // Both save endpoints answer CODE 000, which both tests need before the document is
        // written or printed.
        server.reply("mobile/ZFWSJDYJS_SB", "{\"CODE\":\"000\",\"ID\":\"J1\",\"WS_JDYJSID\":\"J1\",\"WSBH\":\"\"}");
        server.reply("mobile/CCYWGF_SB", "{\"CODE\":\"000\",\"CCYWGFID\":\"C2\"}");
    }

    @Test
    public void opinionFromThePickedLawIsSavedAndWrittenWithTheSeal() throws Exception {
        // The expected .docx is cleared first, so the body read at the end can only come from this
        // run.
        Docs.noDocx("05.监督意见书");
        server.reply("r1/gfyy/getTreeList", "{\"CODE\":\"000\",\"LIST\":[]}");
        server.reply("r1/gfyy/getContentListWithOffenUseWord", "{\"CODE\":\"000\",\"totalRow\":1,\"list\":[" + LAW + "]}");
        // The seal lookup returns a URL whose path is seal/org1.png. The next reply answers that
        // path, and its body must reappear inside the .docx.
        server.reply("tyy/object/get", "{\"CODE\":\"000\",\"URL\":\"http://127.0.0.1:8765/seal/org1.png\"}");
        server.reply("seal/org1.png", "SEAL-IMAGE");
        // GGCS is the check type the hub passes on; LawActivity must later receive it as its JCKLX
        // extra.
        DocProcessActivity hub = Docs.hub(server, "GGCS");
        tap(hub.findViewById(R.id.txt_jdyjs));
        Doc_Print_JDYJS editor = Docs.openForResult(hub, Doc_Print_JDYJS.class);
        // The unit name is prefilled from the task before anything is typed.
        assertEquals("示例宾馆", ((EditText_LinearLayout) editor.findViewById(R.id.txt_wsdsr)).GetEditText());
        ((EditText_LinearLayout) editor.findViewById(R.id.txt_nl)).SetEditText("44");

        // no opinion yet
        tap(editor.findViewById(R.id.btn_document));
        // Saving with an empty opinion passes the confirmation and then stops with a toast instead
        // of sending.
        Docs.confirm();
        assertEquals("请填写监督意见", ShadowToast.getTextOfLatestToast());

        tap(editor.findViewById(R.id.btn_create));
        LawActivity law = Docs.openForResult(editor, LawActivity.class);
        assertEquals("GGCS", law.getIntent().getStringExtra("JCKLX"));
        // The law list lives in LawActivity's first fragment, so its views are looked up in that
        // fragment's view rather than in the activity.
        android.view.View page = law.getSupportFragmentManager().getFragments().get(0).requireView();
        tap(page.findViewById(R.id.btn_company_query));
        RecyclerView laws = page.findViewById(R.id.recycleView);
        // There are two waits. First the adapter must hold the single row from the content-list
        // reply. Then the RecyclerView must be shown with one child laid out, because tapping
        // tv_add needs a real child view.
        Docs.waitFor("the laws", () -> laws.getAdapter().getItemCount() == 1);
        Docs.waitFor("the law row", () -> laws.isShown() && laws.getChildCount() == 1);
        tap(laws.getChildAt(0).findViewById(R.id.tv_add));
        Docs.idle();
        tap(law.findViewById(R.id.tv_save));
        Docs.idle();
        // Hands LawActivity's result back to the editor; the assertion shows the law's JDYJ
        // landing in txt_jdyj.
        Docs.returnResult(editor, law);
        assertEquals("立即办理卫生许可证", ((EditText) editor.findViewById(R.id.txt_jdyj)).getText().toString());

        tap(editor.findViewById(R.id.btn_document));
        Docs.confirm();
        // The first recorded opinion save carries the typed NL and the task's RWID alongside the
        // opinion.
        JSONObject saved = Docs.data(Docs.first(server, "mobile/ZFWSJDYJS_SB"));
        assertEquals("立即办理卫生许可证", saved.getString("JDYJ"));
        assertEquals("44", saved.getString("NL"));
        assertEquals("RW1", saved.getString("RWID"));
        // The findings save carries the picked law's WFXWID and DXYJ rather than anything typed.
        JSONObject findings = Docs.data(Docs.first(server, "mobile/CCYWGF_SB"));
        assertEquals("w1", findings.getString("WFXWID"));
        assertEquals("条例第八条", findings.getString("DXYJ"));

        String docx = Docs.docxBody("05.监督意见书");
        assertTrue(docx.contains("立即办理卫生许可证"));
        assertTrue(docx.contains("示例县卫生健康委员会（盖章）"));
        assertTrue(docx.contains("示卫监[2024]1号"));
        // The second embedded image must hold exactly the seal reply's body, and the object lookup
        // must have been asked for the seal's key.
        assertEquals("SEAL-IMAGE", Docs.docxPart("05.监督意见书", "word/media/image2.png"));
        assertTrue(Docs.first(server, "tyy/object/get").params().contains("KEY=seal/org1.png"));
    }

    @Test
    public void occupationalOpinionIsPrintedWithTheLogoOnTheLastPrinter() throws Exception {
        // The shadow adapter is enabled and the device bonded, so the printer dialog can connect
        // without hardware.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        // The stored deviceAddress marks this device as the printer used last, which the dialog's
        // connect button uses.
        PrefUtils.setString(RuntimeEnvironment.getApplication(), "deviceAddress", "00:11:22:33:44:66");

        // as the occupational-health process opens it
        Intent fromProcess = new Intent(RuntimeEnvironment.getApplication(), Doc_Print_JDYJS.class)
                .putExtra("SELECTED_INFO", Docs.TASK).putExtra("SELECTED_INFO_DW", Docs.UNIT)
                .putExtra("jdyj", "").putExtra("JCKLX", "ZYBFZ");
        // Built directly with the extras the process sends: an empty jdyj and JCKLX ZYBFZ, under
        // which btn_create opens CCK_Zybfz_Law instead of LawActivity.
        Doc_Print_JDYJS editor = Robolectric.buildActivity(Doc_Print_JDYJS.class, fromProcess).setup().get();

        tap(editor.findViewById(R.id.btn_create));
        CCK_Zybfz_Law law = Docs.openForResult(editor, CCK_Zybfz_Law.class);
        assertEquals("0", law.getIntent().getStringExtra("DWLX"));
        ListView rows = law.findViewById(R.id.zhpj_listView);
        tap(rows.getChildAt(0).findViewById(R.id.chk_zybfz));
        tap(law.findViewById(R.id.btn_submit));
        Docs.confirm();
        Docs.returnResult(editor, law);
        // The ticked row's basis, the first zybfz_cck_wfss_jcyj entry, arrives in the opinion
        // field with a trailing comma.
        String basis = law.getResources().getStringArray(R.array.zybfz_cck_wfss_jcyj)[0];
        assertEquals(basis + ",", ((EditText) editor.findViewById(R.id.txt_jdyj)).getText().toString());

        tap(editor.findViewById(R.id.btn_printer));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE)); // 连接
        // isConnected is a static flag on the editor class, so the wait polls it until the
        // connection is made; the button label then shows 已连接.
        Docs.waitFor("the printer connected", () -> Doc_Print_JDYJS.isConnected);
        Docs.waitFor("the button state", () -> ((TextView) editor.findViewById(R.id.btn_printer)).getText().toString().contains("已连接"));

        // A tap on the connected button saves the opinion and the findings, both tagged with the
        // occupational table name, and then prints.
        tap(editor.findViewById(R.id.btn_printer));
        JSONObject saved = Docs.data(Docs.first(server, "mobile/ZFWSJDYJS_SB"));
        assertEquals("T_S_MISSIONINFO_ZYWS", saved.getString("TABLE_NAME"));
        JSONObject findings = Docs.data(Docs.first(server, "mobile/CCYWGF_SB"));
        assertEquals("T_S_MISSIONINFO_ZYWS", findings.getString("TABLE_NAME"));
        // WFXWID is the first zybfz_cck_code entry with the same trailing comma as the opinion
        // text.
        assertEquals(law.getResources().getStringArray(R.array.zybfz_cck_code)[0] + ",", findings.getString("WFXWID"));
        // mPrinter is the static instance of the printer class. Its printed list is checked item
        // by item, and the wait ends once the signature line has been printed.
        PrinterInstance instance = PrinterInstance.mPrinter;
        Docs.waitFor("the page printed", () -> instance.printed.contains("签名："));
        // The logo bitmap is the first printed item, ahead of every text line.
        assertTrue(instance.printed.get(0) instanceof Bitmap);
        assertTrue(instance.printed.contains("卫生监督意见书"));
        assertTrue(instance.printed.contains("被监督单位：示例宾馆"));
        assertTrue(instance.printed.toString(), instance.printed.contains("监督意见：" + basis + ","));
    }
}
