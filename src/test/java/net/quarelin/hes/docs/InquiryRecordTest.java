/*
 * Exercises the inquiry record editor: adding, editing and deleting question rows, the refusals
 * that block an empty save, the joined text that is saved, the .docx, and printing. open() builds
 * the hub and the editor, waits for the single opening row built from the BZYY_GET template, and
 * fills in age and both times. ask() types a question and answer and taps add without checking the
 * outcome. Each test reads the first ZFWSXWBL_SB request to see what was saved.
 */
package net.quarelin.hes.docs;

import static net.quarelin.hes.testing.Ui.tapRow;
import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.printer.sdk.PrinterInstance;

import net.quarelin.hes.R;
import net.quarelin.hes.document.DocProcessActivity;
import net.quarelin.hes.document.Doc_Print_XCBL;
import net.quarelin.hes.document.Doc_Print_XWBL;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_time_fm_LinearLayout;
import net.quarelin.hes.testing.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job B3: the inquiry record (person form and question list fragments) from the task hub: questions added, edited and deleted,
 * saved as one record, written as a .docx, and printed on a printer another document screen connected.
 */
@RunWith(RobolectricTestRunner.class)
public class InquiryRecordTest {
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * The BZYY_GET template with {1} replaced by the two inspector names and {3} by the unit name;
     * every saved XWNR_MB starts with it.
     */
    private static final String OPENING = "监督员甲,监督员乙依法对示例宾馆进行询问";

    @Before
    public void setUp() {
        Docs.login();
        server.reply("mobile/RW_ITEM_QUERY", Docs.TASK);
        server.reply("mobile/BZYY_GET", "{\"CODE\":\"000\",\"BZYY\":\"{1}依法对{3}进行询问\"}");
        // The first SUPERVISORS_NUMBER here is what the editor shows in txt_xwryhm.
        server.reply("r1/mobile/GET_USER_GJ", "[{\"SUPERVISORS_NUMBER\":\"43010001\",\"JOBNUMBER\":\"J1\"}]");
        server.reply("mobile/ZFWSXWBL_SB", "{\"CODE\":\"000\",\"ID\":\"W1\",\"WS_XWBLID\":\"W1\",\"WSBH\":\"\"}");
    }

    private Doc_Print_XWBL open() {
        DocProcessActivity hub = Docs.hub(server, "GGCS");
        tap(hub.findViewById(R.id.txt_xwbl));
        Doc_Print_XWBL editor = Docs.openForResult(hub, Doc_Print_XWBL.class);
        ListView questions = editor.findViewById(R.id.lst_xwbl);
        // Before anything is added, the list holds one row: the opening built from the template.
        Docs.waitFor("the opening question", () -> questions.getAdapter() != null && questions.getAdapter().getCount() == 1);
        ((EditText_LinearLayout) editor.findViewById(R.id.txt_nl)).SetEditText("44");
        ((EditText_time_fm_LinearLayout) editor.findViewById(R.id.txt_xwkssj)).SetEditText("2024-03-01 10:00");
        ((EditText_time_fm_LinearLayout) editor.findViewById(R.id.txt_xwjssj)).SetEditText("2024-03-01 10:30");
        return editor;
    }

    private static void ask(Doc_Print_XWBL editor, String question, String answer) {
        ((EditText) editor.findViewById(R.id.txt_wen)).setText(question);
        ((EditText) editor.findViewById(R.id.txt_da)).setText(answer);
        tap(editor.findViewById(R.id.btn_xwbl_add));
    }

    @Test
    public void questionsAreSavedAsOneRecordAndWrittenAsWord() throws Exception {
        Docs.noDocx("19.询问笔录");
        Doc_Print_XWBL editor = open();
        assertEquals("43010001", ((EditText) editor.findViewById(R.id.txt_xwryhm)).getText().toString());

        // only the opening row: refused
        tap(editor.findViewById(R.id.btn_document));
        Docs.confirm();
        // The opening row alone does not count as content, and the refusal shows only after
        // confirm.
        assertEquals("请至少添加一条询问内容", ShadowToast.getTextOfLatestToast());
        // a question needs its text
        ask(editor, "", "是");
        // A blank question is refused even with an answer, and no row is added; the later count of
        // three bears this out.
        assertEquals("请输入问题", ShadowToast.getTextOfLatestToast());

        ask(editor, "是否办理卫生许可证？", "没有办理");
        ask(editor, "从业人员有无健康证？", "都有");
        // a tapped row is edited in place
        ListView questions = editor.findViewById(R.id.lst_xwbl);
        // Row 0 is the opening, so row 1 is the first added question; tapping it loads it into the
        // input fields.
        tapRow(questions, 1);
        assertEquals("是否办理卫生许可证？", ((EditText) editor.findViewById(R.id.txt_wen)).getText().toString());
        ((EditText) editor.findViewById(R.id.txt_da)).setText("正在办理");
        tap(editor.findViewById(R.id.btn_xwbl_add));
        // Adding after a tap replaces that row, so the count stays at three: the opening and two
        // questions.
        assertEquals(3, questions.getAdapter().getCount());

        tap(editor.findViewById(R.id.btn_document));
        Docs.confirm();
        // The refused attempts sent nothing, so the first save request is this one.
        JSONObject saved = Docs.data(Docs.first(server, "mobile/ZFWSXWBL_SB"));
        assertEquals("王老板", saved.getString("BXWR"));
        assertEquals("44", saved.getString("NL"));
        assertEquals("2024-03-01 10:00", saved.getString("XWSJ"));
        assertEquals("RW1", saved.getString("RWID"));
        assertEquals("T_S_MISSIONINFO", saved.getString("TABLE_NAME"));
        // Rows are joined by □, and each question and answer by ⊿; the opening row brings its own
        // answer, and the edited answer 正在办理 has replaced 没有办理.
        assertEquals(OPENING + "⊿看清楚了，不申请回避。□是否办理卫生许可证？⊿正在办理□从业人员有无健康证？⊿都有",
                saved.getString("XWNR_MB"));
        // The names that filled {1} are also saved on their own as JDYXM.
        assertEquals("监督员甲,监督员乙", saved.getString("JDYXM"));

        String docx = Docs.docxBody("19.询问笔录");
        assertTrue(docx.contains("王老板,性别："));
        assertTrue(docx.contains("问：是否办理卫生许可证？"));
        assertTrue(docx.contains("答：正在办理"));
        // The .docx prefixes questions with 问： and answers with 答：, and joins the start and end
        // times with 至.
        assertTrue(docx.contains("2024-03-01 10:00至2024-03-01 10:30"));
    }

    @Test
    public void aTappedQuestionIsDeletedBeforeSaving() throws Exception {
        Docs.noDocx("19.询问笔录");
        Doc_Print_XWBL editor = open();
        ask(editor, "是否办理卫生许可证？", "没有办理");
        ask(editor, "从业人员有无健康证？", "都有");
        ListView questions = editor.findViewById(R.id.lst_xwbl);
        tapRow(questions, 1);
        // Tapping row 1 and then delete removes the first added question, so three rows drop to
        // two and the question field is cleared.
        tap(editor.findViewById(R.id.btn_delete));
        assertEquals(2, questions.getAdapter().getCount());
        assertEquals("", ((EditText) editor.findViewById(R.id.txt_wen)).getText().toString());
        tap(editor.findViewById(R.id.btn_document));
        Docs.confirm();
        assertEquals(OPENING + "⊿看清楚了，不申请回避。□从业人员有无健康证？⊿都有",
                Docs.data(Docs.first(server, "mobile/ZFWSXWBL_SB")).getString("XWNR_MB"));
        // the record is written as Word and offered for opening before the next screen
        Docs.docxBody("19.询问笔录");
    }

    @Test
    public void recordIsPrintedOnThePrinterAnotherScreenConnected() throws Exception {
        // the on-site record screen connected the printer earlier
        PrinterInstance.getPrinterInstance(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:77"), null);
        // With the printer instance created and this static flag set, the inquiry screen prints
        // without the device list, so the connection comes through Doc_Print_XCBL.
        Doc_Print_XCBL.isConnected = true;
        Doc_Print_XWBL editor = open();
        ask(editor, "是否办理卫生许可证？", "没有办理");
        tap(editor.findViewById(R.id.btn_printer));
        // One tap both saves and prints; the save request must exist before the printed text is
        // read.
        Docs.first(server, "mobile/ZFWSXWBL_SB");
        PrinterInstance printer = PrinterInstance.mPrinter;
        // 签名： is taken as the end of the page, so the other lines are checked only once it
        // appears.
        Docs.waitFor("the page printed", () -> printer.printed.contains("签名："));
        assertTrue(printer.printed.contains("询问笔录"));
        assertTrue(printer.printed.contains("编号：示卫监[2024]1号"));
        assertTrue(printer.printed.contains("被询问人：王老板"));
        assertTrue(printer.printed.toString(), printer.printed.contains("问：是否办理卫生许可证？"));
        assertTrue(printer.printed.contains("答：没有办理"));
    }
}
