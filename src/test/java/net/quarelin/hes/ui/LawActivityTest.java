/*
 * Starts LawActivity with a JCKLX extra, the way the document screens do, and drives its keyword
 * search tab (index 0) and class browsing tab (index 2). Each test registers the JSON its paths
 * should answer; start adds an empty tree list reply unless the test gave one, then builds the
 * screen and lets the main looper run. The tests check the request parameters sent, the result
 * intent handed back after save, the toast shown on a server error, and the details sheet a tapped
 * row opens. When several laws are picked, each returned extra joins their values with ⊿, and the
 * tests check that every list keeps one slot per law in the same order.
 */
package net.quarelin.hes.ui;

import static net.quarelin.hes.testing.Ui.tap;
import static net.quarelin.hes.ui.Ui.idle;
import static net.quarelin.hes.ui.Ui.laidOut;
import static net.quarelin.hes.ui.Ui.pick;
import static net.quarelin.hes.ui.Ui.waitFor;
import static net.quarelin.hes.ui.Ui.waitForDialogGone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import net.quarelin.hes.R;
import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.ui.activity.LawActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Law look-up as the document screens start it (JCKLX extra, for result): its three tabs, details and return. */
@RunWith(RobolectricTestRunner.class)
public class LawActivityTest {

    /**
     * Every field of this law is non-empty, so the second test can blank one field at a time by
     * text replacement.
     */
    private static final String LAW = "{\"WFXWID\":\"w1\",\"WFXW\":\"未取得卫生许可证\",\"WFXWBM\":\"b1\",\"JCNR\":\"许可证\",\"JCNRID\":\"j1\","
            + "\"DXYJ\":\"条例第八条\",\"JDYJ\":\"立即办理\",\"CLYJ\":\"条例第二十四条\",\"CLNR\":\"警告\"}";

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void keywordSearchAndPickReturnsTheLaw() {
        server.reply("r1/gfyy/getContentListWithOffenUseWord", "{\"CODE\":\"000\",\"totalRow\":1,\"list\":[" + LAW + "]}");
        LawActivity law = start("GGCS");
        View page = tab(law, 0);
        // With JCKLX GGCS the type label is preset before any search is run.
        assertEquals("公共场所卫生", ((TextView) page.findViewById(R.id.tv_type)).getText().toString());

        RecyclerView list = search(page);
        String sent = server.requests("r1/gfyy/getContentListWithOffenUseWord").get(0).params();
        // The GGCS check type is sent as type=01, and the search asks the server rather than a
        // local store.
        assertTrue(sent, sent.contains("type=01") && sent.contains("isLocalQuery=false"));
        // tv_add marks the row's law as picked; tv_save then closes the screen with every picked
        // law.
        tap(list.getChildAt(0).findViewById(R.id.tv_add));
        idle();
        tap(law.findViewById(R.id.tv_save));
        idle();

        ShadowActivity shadow = shadowOf(law);
        assertTrue(law.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // A single picked law comes back numbered, as "1." followed by its WFXW text.
        assertEquals("1.未取得卫生许可证", result.getStringExtra("result"));
        assertEquals("w1", result.getStringExtra("wfxwid"));
        assertEquals("立即办理", result.getStringExtra("jdyj"));
    }

    @Test
    public void aLawWithoutSomeFieldKeepsItsPlaceInEveryReturnedList() {
        // Only the "CLNR" value is blanked; the id stays w1.
        String noPenalty = LAW.replace("\"CLNR\":\"警告\"", "\"CLNR\":\"\"");
        // "w1" occurs only as the WFXWID value in LAW, so the first replace changes just the id to
        // w2.
        String noAdvice = LAW.replace("w1", "w2").replace("\"JDYJ\":\"立即办理\"", "\"JDYJ\":\"\"");
        server.reply("r1/gfyy/getContentListWithOffenUseWord", "{\"CODE\":\"000\",\"totalRow\":2,\"list\":[" + noPenalty + "," + noAdvice + "]}");
        LawActivity law = start("GGCS");
        View page = tab(law, 0);
        tap(page.findViewById(R.id.btn_company_query));
        RecyclerView list = page.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Each row is scrolled to and the looper run first because
        // findViewHolderForAdapterPosition returns a holder only for a row that is attached.
        for (int row = 0; row < 2; row++) {
            list.scrollToPosition(row);
            idle();
            tap(list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_add));
        }
        idle();
        tap(law.findViewById(R.id.tv_save));
        idle();

        Intent result = shadowOf(law).getResultIntent();
        // The limit of -1 keeps trailing empty strings: "立即办理⊿" splits to ["立即办理", ""], whereas
        // the default split would drop the empty slot and give one element.
        java.util.List<String> ids = java.util.Arrays.asList(result.getStringExtra("wfxwid").split("⊿", -1));
        String[] advice = result.getStringExtra("jdyj").split("⊿", -1);
        String[] penalty = result.getStringExtra("clnr").split("⊿", -1);
        assertEquals(2, ids.size());
        assertEquals(2, advice.length);
        assertEquals(2, penalty.length);
        // Values are looked up through each law's index in the id list, so the test holds whatever
        // order the laws were picked in; an empty field must still occupy its own slot.
        assertEquals("立即办理", advice[ids.indexOf("w1")]);
        assertEquals("", advice[ids.indexOf("w2")]);
        assertEquals("", penalty[ids.indexOf("w1")]);
        assertEquals("警告", penalty[ids.indexOf("w2")]);
    }

    @Test
    public void serverErrorIsShown() {
        // CODE -1 with a MSG reply; the screen is expected to show that MSG as a toast.
        server.reply("r1/gfyy/getContentListWithOffenUseWord", "{\"CODE\":\"-1\",\"MSG\":\"法律法规查询失败\"}");
        LawActivity law = start("GGCS");
        tap(tab(law, 0).findViewById(R.id.btn_company_query));
        // Waits rather than asserts at once because the toast appears only after the search reply
        // has been handled.
        waitFor(() -> "法律法规查询失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void typePickedInTheSheetFiltersTheSearch() {
        server.reply("r1/gfyy/getContentListWithOffenUseWord", "{\"CODE\":\"000\",\"totalRow\":1,\"list\":[" + LAW + "]}");
        // An empty JCKLX leaves the type unset, so it has to be chosen in the sheet.
        LawActivity law = start("");
        View page = tab(law, 0);
        pick(law, page.findViewById(R.id.rl_type_bg), "生活饮用水");
        // (law screens of earlier tests still listen for the picked type too)
        waitFor(() -> server.requests("r1/gfyy/getContentListWithOffenUseWord").stream().anyMatch(r -> r.params().contains("type=02")));
        // The picked name also replaces the type label on the page.
        assertEquals("生活饮用水", ((TextView) page.findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void tappedLawShowsItsDetails() {
        server.reply("r1/gfyy/getContentListWithOffenUseWord", "{\"CODE\":\"000\",\"totalRow\":1,\"list\":[" + LAW + "]}");
        // Details reply for the law; most fields are empty so only WFXW and DXYJ are expected in
        // the text.
        server.reply("mobile/YWGF_QUERY", "{\"CODE\":\"000\",\"JCDL\":\"公共场所\",\"JCZL\":\"\",\"JCXL\":\"\",\"JCNR\":\"许可证\","
                + "\"WFXW\":\"未取得卫生许可证\",\"DXYJ\":\"条例第八条\",\"JDYJ\":\"\",\"CLYJ\":\"\",\"CLNR\":\"\",\"CFCX\":\"\","
                + "\"XZCFJD\":\"\",\"SYDWLB\":\"\"}");
        LawActivity law = start("GGCS");
        RecyclerView list = search(tab(law, 0));
        tap(list.getChildAt(0).findViewById(R.id.root));
        // The details sheet is found by its fragment tag once the tap has been handled.
        waitFor(() -> law.getSupportFragmentManager().findFragmentByTag("law_details") != null);

        // The details request carries the law as JSON, so the parameter text holds the quoted
        // WFXWID pair.
        assertTrue(server.requests("mobile/YWGF_QUERY").get(0).params().contains("\"WFXWID\":\"w1\""));
        View sheet = law.getSupportFragmentManager().findFragmentByTag("law_details").requireView();
        String shown = ((TextView) sheet.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(shown, shown.contains("违法行为：") && shown.contains("未取得卫生许可证") && shown.contains("条例第八条"));
    }

    @Test
    public void browsingByClassLoadsTheLawsOfTheLastClass() {
        // A three-level tree, 01 → 0101 → 010101, where only the last node has isParent false.
        server.reply("r1/gfyy/getTreeList", "{\"CODE\":\"000\",\"LIST\":[{\"id\":\"01\",\"pid\":\"0\",\"isParent\":true,\"title\":\"公共场所卫生\","
                + "\"children\":[{\"id\":\"0101\",\"pid\":\"01\",\"isParent\":true,\"title\":\"住宿场所\",\"children\":["
                + "{\"id\":\"010101\",\"pid\":\"0101\",\"isParent\":false,\"title\":\"卫生许可\",\"children\":[]}]}]}]}");
        server.reply("r1/gfyy/getContentList", "{\"CODE\":\"000\",\"totalRow\":1,\"list\":[" + LAW + "]}");
        LawActivity law = start("");
        View page = tab(law, 2);
        // The tree is requested once on start; picks are made only after that request and its
        // dialog are gone.
        waitFor(() -> server.requests("r1/gfyy/getTreeList").size() == 1);
        waitForDialogGone();

        // Each pick selects one level of the tree, from the type down to the leaf class.
        pick(law, page.findViewById(R.id.rl_type_bg), "公共场所卫生");
        pick(law, page.findViewById(R.id.rl_max_class_bg), "住宿场所");
        pick(law, page.findViewById(R.id.rl_centre_class_bg), "卫生许可");

        RecyclerView list = page.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The content list is asked for with the leaf id 010101, the last class picked.
        assertTrue(server.requests("r1/gfyy/getContentList").get(0).params().contains("id=010101"));
        // The total label reads the totalRow value of the reply.
        assertEquals("总计:1条", ((TextView) page.findViewById(R.id.tv_total_size)).getText().toString());
    }

    private LawActivity start(String checkType) {
        // A tree reply a test has already registered is checked as a file under the server's data
        // directory and kept; otherwise an empty tree list is served.
        if (!new File(server.dataDir(), "r1/gfyy/getTreeList").exists()) {
            server.reply("r1/gfyy/getTreeList", "{\"CODE\":\"000\",\"LIST\":[]}");
        }
        LawActivity law = Robolectric.buildActivity(LawActivity.class, new Intent().putExtra("JCKLX", checkType)).setup().get();
        // Runs the main looper so the screen's start-up work has been handled before the test
        // touches it.
        idle();
        return law;
    }

    /**
     * Indexes the fragment list directly; the tests use 0 for the keyword search tab and 2 for
     * class browsing.
     */
    private static View tab(LawActivity law, int index) {
        Fragment page = law.getSupportFragmentManager().getFragments().get(index);
        return page.requireView();
    }

    /** Runs the keyword search of the page and waits for its one row. */
    private static RecyclerView search(View page) {
        // tap waits until the search button is shown and laid out before clicking.
        tap(page.findViewById(R.id.btn_company_query));
        RecyclerView list = page.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The list is returned through laidOut so callers can reach row 0 with getChildAt.
        return laidOut(list);
    }
}
