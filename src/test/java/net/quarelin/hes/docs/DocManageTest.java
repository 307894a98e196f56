package net.quarelin.hes.docs;

import static net.quarelin.hes.docs.DocsTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.quarelin.hes.R;
import net.quarelin.hes.document.Doc_Manage;
import net.quarelin.hes.document.Doc_Manage_Details;
import net.quarelin.hes.document.Doc_Print_LABG_SH;
import net.quarelin.hes.testing.StandInServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 文书管理: the officer's tasks, one task's documents, and its filing report opened for approval. */
@RunWith(RobolectricTestRunner.class)
public class DocManageTest {
    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void taskListLeadsToTheApprovalOfItsFilingReport() throws Exception {
        DocsTesting.login();
        server.reply("mobile/RW_PAGING", "{\"totalRow\":\"1\",\"list\":[{\"ID\":\"RW1\",\"BJDDW\":\"某某宾馆\","
                + "\"JCKLX\":\"GGCS\",\"DZ\":\"解放路1号\",\"ORGNAME\":\"市卫生监督所\",\"RWZPUSERNAMES\":\"张三⊿王五\","
                + "\"LRSJ\":\"2024-05-01\",\"MISSTYPE\":\"1\",\"XC_RWLX\":\"\"}]}");
        server.reply("mobile/RW_ITEM_QUERY", "{\"ID\":\"RW1\",\"BJDDW\":\"某某宾馆\",\"ZCDZ\":\"解放路1号\",\"CCYWGFID\":\"C1\"}");
        server.reply("mobile/FLOW_GET", "{\"ID\":\"F1\",\"WS_LABGID\":\"LA1\",\"LABG_SPZT\":\"02\",\"LABG_SPXX\":\"\"}");
        server.reply("mobile/RESOURCES_BY_TYPE", "{\"IMG_1\":\"a.jpg\",\"IMG_2\":\"b.jpg\"}");

        Doc_Manage list = Robolectric.buildActivity(Doc_Manage.class,
                new Intent(RuntimeEnvironment.getApplication(), Doc_Manage.class).putExtra("RWLX", "RCJD")).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycleView);
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null);
        assertTrue(server.requests("mobile/RW_PAGING").get(0).params().contains("\"RWZPUSERS\":\"U1\""));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(Doc_Manage_Details.class.getName(), details.getComponent().getClassName());
        assertEquals("RW1", new JSONObject(details.getStringExtra("SELECTED_INFO")).getString("ID"));

        Doc_Manage_Details task = Robolectric.buildActivity(Doc_Manage_Details.class, details).setup().get();
        ListView docs = task.findViewById(R.id.lst_data);
        // three submissions, then the filing report waiting for approval
        waitFor(() -> docs.getAdapter() != null && docs.getAdapter().getCount() == 4);
        shadowOf(docs).populateItems();
        assertEquals("立案报告", ((TextView) docs.getChildAt(3).findViewById(R.id.txt_List_Content1)).getText().toString());
        assertEquals("待审核", ((TextView) docs.getChildAt(3).findViewById(R.id.txt_List_Content2)).getText().toString());
        shadowOf(docs).performItemClick(3);
        Intent approval = shadowOf(task).getNextStartedActivity();
        assertEquals(Doc_Print_LABG_SH.class.getName(), approval.getComponent().getClassName());
        assertEquals("LA1", new JSONObject(approval.getStringExtra("SELECTED_FLOW")).getString("WS_LABGID"));
        assertEquals("RW1", new JSONObject(approval.getStringExtra("SELECTED_RW")).getString("ID"));
    }
}
