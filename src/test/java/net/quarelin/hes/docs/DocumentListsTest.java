/*
 * Drives the hub, list and editor screens of the three document kinds against canned replies, and
 * checks that a record picked from a list is reloaded and saved under its own ID. setUp gives the
 * task two comma-joined IDs for each document kind and for its findings, so every hub label reads
 * as made and each list waits for two rows. Every ZFWS_GET gets the same one-element record, and
 * each save endpoint answers with ID R2. openRecord does the label, list and row hop that the
 * single test repeats for XCBL, JDYJS and XWBL on one shared hub.
 */
package net.quarelin.hes.docs;

import static net.quarelin.hes.testing.Ui.tapRow;
import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import net.quarelin.hes.R;
import net.quarelin.hes.document.DocProcessActivity;
import net.quarelin.hes.document.Doc_Cx_JDYJS;
import net.quarelin.hes.document.Doc_Cx_XCBL;
import net.quarelin.hes.document.Doc_Cx_XWBL;
import net.quarelin.hes.document.Doc_Print_JDYJS;
import net.quarelin.hes.document.Doc_Print_XCBL;
import net.quarelin.hes.document.Doc_Print_XWBL;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_LinearLayout;
import net.quarelin.hes.testing.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs A3-A5: a task with documents made opens, from the hub, the list of each kind (Doc_Cx_XCBL, Doc_Cx_JDYJS,
 * Doc_Cx_XWBL); a listed record opens in its editor, loaded from the server, and is saved again as the same record.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentListsTest {
    @Rule
    public StandInServer server = new StandInServer();

    /** One saved record carrying the fields of the three kinds (the stand-in answers ZFWS_GET by path). */
    private static final String RECORD = "[{\"ID\":\"R2\",\"FZR\":\"王老板\",\"LRSJ\":\"2024-03-01\",\"DSR\":\"示例宾馆\",\"SFZH\":\"430102198001011234\","
            + "\"XB\":\"男\",\"NL\":\"44\",\"MZ\":\"汉族\",\"LXDH\":\"13900000000\",\"JCJG\":\"示例县卫生健康委员会\",\"JCSJ\":\"2024-03-01 09:00\","
            + "\"DZ\":\"长沙市芙蓉路1号\",\"JCDD\":\"大厅\",\"ZFZJHM\":\"43010001\",\"WSBH\":\"示卫监[2024]1号\",\"JCJL\":\"出示证件⊿大厅无许可证\","
            + "\"JDYJ\":\"立即办理卫生许可证\",\"BXWR\":\"王老板\",\"ZJHM\":\"430102198001011234\",\"ZZ\":\"长沙\",\"XWDD\":\"大厅\","
            + "\"XWSJ\":\"2024-03-01 10:00\",\"XWJSSJ\":\"2024-03-01 10:30\",\"XWNR_MB\":\"开场⊿看清楚了□有无许可证？⊿没有\"}]";

    @Before
    public void setUp() throws Exception {
        Docs.login();
        // The list steps expect exactly two rows and a query naming ID R1,R2, so these
        // comma-joined values and those checks must change together.
        server.reply("mobile/RW_ITEM_QUERY", new JSONObject(Docs.TASK).put("WS_XCBLID", "R1,R2").put("WS_JDYJSID", "R1,R2")
                .put("WS_XWBLID", "R1,R2").put("CCYWGFID", "C1,C2").toString());
        // Its JDYJ differs from the record's own JDYJ, which tells the JDYJS step which source
        // filled the opinion field; its WFXW is what the XCBL notes field shows.
        server.reply("mobile/CCYWGF_GET", "[{\"JCNR\":\"许可证\",\"WFXW\":\"未取得卫生许可证\",\"DXYJ\":\"条例第八条\",\"JDYJ\":\"立即办理\","
                + "\"CLYJ\":\"条例第二十四条\",\"CLNR\":\"警告\",\"JCNRID\":\"j1\",\"WFXWID\":\"w1\",\"WFXWBM\":\"b1\"}]");
        server.reply("mobile/ZFWS_GET", RECORD);
        server.reply("mobile/ZFWSXCBL_SB", "{\"CODE\":\"000\",\"ID\":\"R2\",\"WS_XCBLID\":\"R1,R2\"}");
        server.reply("mobile/CCYWGF_SB", "{\"CODE\":\"000\",\"CCYWGFID\":\"C1\"}");
        server.reply("mobile/ZFWSJDYJS_SB", "{\"CODE\":\"000\",\"ID\":\"R2\",\"WS_JDYJSID\":\"R1,R2\"}");
        server.reply("mobile/ZFWSXWBL_SB", "{\"CODE\":\"000\",\"ID\":\"R2\",\"WS_XWBLID\":\"R1,R2\"}");
    }

    /** Taps a hub label, waits for the list it opens, and taps the saved record in it. */
    private static <L extends Activity, E extends Activity> E openRecord(StandInServer server, DocProcessActivity hub, int label,
                                                                         Class<L> listType, Class<E> editorType, String kind) {
        tap(hub.findViewById(label));
        L list = Docs.openForResult(hub, listType);
        ListView rows = list.findViewById(R.id.lst_data);
        // The adapter can still be null before the list's query returns, hence the null check
        // ahead of the row count.
        Docs.waitFor("the " + kind + " list", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // Reads the latest ZFWS_GET rather than the first, because queries from kinds opened
        // earlier in the same test are still recorded on the shared server.
        String sent = server.requests("mobile/ZFWS_GET").get(server.requests("mobile/ZFWS_GET").size() - 1).param("DATA");
        // The query must carry both IDs in one ID value, and WSLX must carry the table name passed
        // as kind; the sent text is the failure message.
        assertTrue(sent, sent.contains("\"ID\":\"R1,R2\"") && sent.contains("\"WSLX\":\"" + kind + "\""));
        // The editor is started from the list screen, so it is looked up on list rather than on
        // the hub.
        tapRow(rows, 1);
        return Docs.openForResult(list, editorType);
    }

    @Test
    public void savedRecordsOpenFromTheirListsAndSaveAsTheSameRecord() throws Exception {
        DocProcessActivity hub = Docs.hub(server, "GGCS");
        TextView xcblLabel = hub.findViewById(R.id.txt_xwbl);
        // Waits on one label only, then reads the other two at once, taking all three to be set
        // from the same task reply.
        Docs.waitFor("the labels marked", () -> xcblLabel.getText().toString().equals("询问笔录（已制作）"));
        assertEquals("现场笔录（已制作）", ((TextView) hub.findViewById(R.id.txt_xcbl)).getText().toString());
        assertEquals("监督意见书（已制作）", ((TextView) hub.findViewById(R.id.txt_jdyjs)).getText().toString());

        Doc_Print_XCBL xcbl = openRecord(server, hub, R.id.txt_xcbl, Doc_Cx_XCBL.class, Doc_Print_XCBL.class, "T_YW_ZFWSXCBL");
        EditText notes = xcbl.findViewById(R.id.txt_wsjcjl);
        // The wait ends when the findings' WFXW from CCYWGF_GET shows in the notes field, which
        // marks the load as done before other fields are read.
        Docs.waitFor("the on-site record loaded", () -> notes.getText().toString().equals("未取得卫生许可证"));
        // JCJL holds two parts joined by ⊿, and only the first reaches xcbljcxx: 出示证件⊿大厅无许可证
        // leaves 出示证件.
        assertEquals("出示证件", ((EditText) xcbl.findViewById(R.id.xcbljcxx)).getText().toString());
        assertEquals("示例宾馆", ((EditText_LinearLayout) xcbl.findViewById(R.id.txt_wsdsr)).GetEditText());
        // Saving passes through a confirmation that Docs.confirm answers; only after that can the
        // save request be read.
        tap(xcbl.findViewById(R.id.btn_document));
        Docs.confirm();
        JSONObject saved = Docs.data(Docs.first(server, "mobile/ZFWSXCBL_SB"));
        // ID R2 and the full ID list are sent back unchanged, which is how the test tells that the
        // opened record was saved, not a new one.
        assertEquals("R2", saved.getString("ID"));
        assertEquals("R1,R2", saved.getString("WS_XCBLID"));
        assertEquals("C1", Docs.data(Docs.first(server, "mobile/CCYWGF_SB")).getString("CCYWGFID"));

        Doc_Print_JDYJS jdyjs = openRecord(server, hub, R.id.txt_jdyjs, Doc_Cx_JDYJS.class, Doc_Print_JDYJS.class, "T_YW_ZFWSJDYJS");
        EditText opinion = jdyjs.findViewById(R.id.txt_jdyj);
        // the opinion of the record's findings stands in the field
        Docs.waitFor("the opinion loaded", () -> opinion.getText().toString().equals("立即办理"));
        assertEquals("王老板", ((EditText_LinearLayout) jdyjs.findViewById(R.id.txt_fzr)).GetEditText());
        tap(jdyjs.findViewById(R.id.btn_document));
        Docs.confirm();
        assertEquals("R2", Docs.data(Docs.first(server, "mobile/ZFWSJDYJS_SB")).getString("ID"));

        Doc_Print_XWBL xwbl = openRecord(server, hub, R.id.txt_xwbl, Doc_Cx_XWBL.class, Doc_Print_XWBL.class, "T_YW_ZFWSXWBL");
        ListView questions = xwbl.findViewById(R.id.lst_xwbl);
        // XWNR_MB splits into rows at □ and each row into question and answer at ⊿, so
        // 开场⊿看清楚了□有无许可证？⊿没有 yields two rows.
        assertEquals(2, questions.getAdapter().getCount());
        ((EditText_LinearLayout) xwbl.findViewById(R.id.txt_nl)).SetEditText("44");
        tap(xwbl.findViewById(R.id.btn_document));
        Docs.confirm();
        JSONObject inquiry = Docs.data(Docs.first(server, "mobile/ZFWSXWBL_SB"));
        assertEquals("R2", inquiry.getString("ID"));
        assertEquals("R1,R2", inquiry.getString("WS_XWBLID"));
        // XWJSSJ and XWNR_MB must come back exactly as loaded, so untouched rows are joined again
        // with the same □ and ⊿ separators.
        assertEquals("2024-03-01 10:30", inquiry.getString("XWJSSJ"));
        assertEquals("开场⊿看清楚了□有无许可证？⊿没有", inquiry.getString("XWNR_MB"));
    }
}
