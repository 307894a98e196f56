package net.quarelin.hes.docs;

import static net.quarelin.hes.docs.DocsTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import net.quarelin.hes.R;
import net.quarelin.hes.document.DocProcessActivity;
import net.quarelin.hes.document.Doc_Cx_XCBL;
import net.quarelin.hes.document.Doc_Print_LABG;
import net.quarelin.hes.testing.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The task's document hub as the law-enforcement process opens it. */
@RunWith(RobolectricTestRunner.class)
public class DocProcessTest {
    @Rule
    public StandInServer server = new StandInServer();

    private static final String TASK = "{\"ID\":\"RW1\",\"BJDDW\":\"某某宾馆\",\"ZCDZ\":\"解放路1号\",\"FDDBR\":\"李四\","
            + "\"ZJHM\":\"430102198001011234\",\"LXDH\":\"13800000000\"}";

    @Test
    public void madeDocumentsAreMarkedAndOpenTheirList() {
        DocsTesting.login();
        server.reply("mobile/RW_ITEM_QUERY", "{\"ID\":\"RW1\",\"CCYWGFID\":\"C1\",\"WS_XCBLID\":\"X1\",\"WS_JDYJSID\":\"\","
                + "\"WS_XWBLID\":\"\",\"WS_LABGID\":\"\",\"WS_JABGID\":\"\"}");
        server.reply("mobile/CCYWGF_GET", "[{\"WFXW\":\"地面不洁⊿\",\"JDYJ\":\"立即清洁\",\"CLYJ\":\"警告\",\"DXYJ\":\"第八条\",\"WFXWBM\":\"W1\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocProcessActivity.class)
                .putExtra("SELECTED_INFO_RW", TASK)
                .putExtra("SELECTED_INFO_DW", TASK)
                .putExtra("JCKLX", "GGCS")
                .putExtra("RWLX", "RCJD");
        DocProcessActivity hub = Robolectric.buildActivity(DocProcessActivity.class, intent).setup().get();
        TextView xcbl = hub.findViewById(R.id.txt_xcbl);
        waitFor(() -> xcbl.getText().toString().equals("现场笔录（已制作）"));

        xcbl.performClick();
        Intent list = shadowOf(hub).getNextStartedActivity();
        assertEquals(Doc_Cx_XCBL.class.getName(), list.getComponent().getClassName());
        assertEquals("地面不洁。", list.getStringExtra("xcbl"));

        hub.findViewById(R.id.txt_labg).performClick();
        Intent labg = shadowOf(hub).getNextStartedActivity();
        assertEquals(Doc_Print_LABG.class.getName(), labg.getComponent().getClassName());
        assertEquals("第八条", labg.getStringExtra("WFGD"));
    }
}
