package net.quarelin.hes.docs;

import static net.quarelin.hes.docs.DocsTesting.docxPart;
import static net.quarelin.hes.docs.DocsTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import java.io.File;

import net.quarelin.hes.R;
import net.quarelin.hes.document.Doc_Print_XCBL;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_time_fm_LinearLayout;
import net.quarelin.hes.testing.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** 现场笔录 as the task's document hub opens it: the record typed is saved, then written to the Word template. */
@RunWith(RobolectricTestRunner.class)
public class XcblRecordTest {
    @Rule
    public StandInServer server = new StandInServer();

    private static final String TASK = "{\"ID\":\"RW1\",\"ZFXH\":\"2024-001\",\"CCYWGFID\":\"\",\"WS_XCBLID\":\"\","
            + "\"RWZPUSERS\":\"U1\",\"RWZPUSERNAMES\":\"张三\",\"RWZPUSERNUMBERS\":\"J001\"}";
    private static final String UNIT = "{\"BJDDW\":\"某某宾馆\",\"FDDBR\":\"李四\",\"ZJHM\":\"430102198001011234\","
            + "\"LXDH\":\"13800000000\",\"DZ\":\"解放路1号\",\"MZ\":\"汉族\",\"BJDDWJJLXDM\":\"17\"}";

    private Doc_Print_XCBL open() {
        DocsTesting.login();
        server.reply("mobile/BZYY_GET", "{\"CODE\":\"000\",\"BZYY\":\"我们是{0}的执法人员{1}。\"}");
        server.reply("r1/mobile/GET_USER_GJ", "[{\"SUPERVISORS_NUMBER\":\"J001\",\"JOBNUMBER\":\"\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Doc_Print_XCBL.class)
                .putExtra("SELECTED_INFO", TASK)
                .putExtra("SELECTED_INFO_DW", UNIT)
                .putExtra("RWLY", "RCJD")
                .putExtra("xcbl", "")
                .putExtra("JCKLX", "GGCS");
        Doc_Print_XCBL screen = Robolectric.buildActivity(Doc_Print_XCBL.class, intent).setup().get();
        EditText notice = screen.findViewById(R.id.xcbljcxx);
        waitFor(() -> notice.getText().toString().contains("市卫生健康委员会"));
        ((EditText) screen.findViewById(R.id.txt_wsjcjl)).setText("地面不洁");
        ((EditText_time_fm_LinearLayout) screen.findViewById(R.id.txt_kssj)).SetEditText("2024-05-01 09:00");
        ((EditText_time_fm_LinearLayout) screen.findViewById(R.id.txt_jssj)).SetEditText("2024-05-01 10:00");
        return screen;
    }

    private static void save(Doc_Print_XCBL screen) {
        screen.findViewById(R.id.btn_document).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void savedRecordReachesTheServerAndTheWordFile() throws Exception {
        server.reply("mobile/ZFWSXCBL_SB", "{\"CODE\":\"000\",\"ID\":\"X1\",\"WS_XCBLID\":\"X1\",\"WSBH\":\"2024-001\"}");
        server.reply("mobile/CCYWGF_SB", "{\"CODE\":\"000\",\"CCYWGFID\":\"C1\"}");
        Doc_Print_XCBL screen = open();
        File docx = new File(screen.getExternalCacheDir(), "18.现场笔录.docx");
        docx.delete();

        save(screen);
        waitFor(docx::isFile);

        StubServer.Request saved = server.requests("mobile/ZFWSXCBL_SB").get(0);
        assertTrue(saved.params().contains("\"DSR\":\"某某宾馆\""));
        assertTrue(saved.params().contains("\"JCSJ\":\"2024-05-01 09:00\""));
        assertTrue(server.requests("mobile/CCYWGF_SB").get(0).params().contains("\"WFXW\":\"地面不洁\""));
        String body = docxPart(docx, "word/document.xml");
        assertTrue(body.contains("某某宾馆"));
        assertTrue(body.contains("2024-05-01 09:00至2024-05-01 10:00"));
        assertTrue(body.contains("地面不洁"));
        assertTrue(docxPart(docx, "word/header2.xml").contains("2024-001"));
    }

    @Test
    public void refusedSaveMakesNoWordFile() {
        server.reply("mobile/ZFWSXCBL_SB", "{\"CODE\":\"998\",\"MSG\":\"保存失败\"}");
        Doc_Print_XCBL screen = open();
        File docx = new File(screen.getExternalCacheDir(), "18.现场笔录.docx");
        docx.delete();

        save(screen);
        // the screen's handler answers the report message (with the printer state toast)
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(1, server.requests("mobile/ZFWSXCBL_SB").size());
        assertTrue(server.requests("mobile/CCYWGF_SB").isEmpty());
        assertFalse(docx.exists());
    }
}
