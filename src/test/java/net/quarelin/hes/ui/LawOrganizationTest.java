/*
 * Drives the phrase-editing flow in Robolectric. It opens LawActivity for check type GGCS, follows
 * the second fragment's add button into LawOrganizationAddActivity, picks a class and a sub-class
 * from the two selectors, opens the only listed law in LawOrganizationEditActivity, changes its
 * supervision phrase and submits. Each screen is built by hand from the intent the previous one
 * started, so the intents carry the data between screens rather than a back stack. The form
 * parameters sent to modifyOffenUseWord are then checked.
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

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import net.quarelin.hes.R;
import net.quarelin.hes.testing.StandInServer;
import net.quarelin.hes.ui.activity.LawActivity;
import net.quarelin.hes.ui.activity.LawOrganizationAddActivity;
import net.quarelin.hes.ui.activity.LawOrganizationEditActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The organisation's phrases: from the law look-up's second tab, browse a class, edit a law's phrases and save them. */
@RunWith(RobolectricTestRunner.class)
public class LawOrganizationTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void editedPhrasesAreSaved() {
        // The tree has one top class holding 住宿场所, which holds the leaf 卫生许可; the two picks below
        // depend on these exact titles.
        server.reply("r1/gfyy/getTreeList", "{\"CODE\":\"000\",\"LIST\":[{\"id\":\"01\",\"pid\":\"0\",\"isParent\":true,\"title\":\"公共场所卫生\","
                + "\"children\":[{\"id\":\"0101\",\"pid\":\"01\",\"isParent\":true,\"title\":\"住宿场所\",\"children\":["
                + "{\"id\":\"010101\",\"pid\":\"0101\",\"isParent\":false,\"title\":\"卫生许可\",\"children\":[]}]}]}]}");
        // One law, w1, whose JDYJ text becomes the edit screen's starting supervision phrase and
        // is asserted there.
        server.reply("r1/gfyy/getContentList", "{\"CODE\":\"000\",\"totalRow\":1,\"list\":[{\"WFXWID\":\"w1\","
                + "\"WFXW\":\"未取得卫生许可证\",\"JDYJ\":\"立即办理\"}]}");
        server.reply("r1/gfyy/modifyOffenUseWord", "{\"CODE\":\"000\",\"MSG\":\"保存成功\"}");

        // the second tab's add button opens the browser for the same check type
        LawActivity law = Robolectric.buildActivity(LawActivity.class, new Intent().putExtra("JCKLX", "GGCS")).setup().get();
        idle();
        // Index 1 is taken as the second tab's fragment, which relies on the fragment manager
        // listing fragments in tab order.
        Fragment organization = law.getSupportFragmentManager().getFragments().get(1);
        tap(organization.requireView().findViewById(R.id.tv_add));
        Intent addIntent = shadowOf(law).getNextStartedActivity();
        assertEquals(LawOrganizationAddActivity.class.getName(), addIntent.getComponent().getClassName());

        // Counting tree requests before the add screen starts lets the wait below see the new
        // screen's own request, not one made earlier by LawActivity.
        int trees = server.requests("r1/gfyy/getTreeList").size();
        LawOrganizationAddActivity add = Robolectric.buildActivity(LawOrganizationAddActivity.class, addIntent).setup().get();
        waitFor(() -> server.requests("r1/gfyy/getTreeList").size() > trees);
        // Waits for the loading dialog to close before the selectors are touched.
        waitForDialogGone();
        pick(add, add.findViewById(R.id.rl_max_class_bg), "住宿场所");
        pick(add, add.findViewById(R.id.rl_centre_class_bg), "卫生许可");
        RecyclerView list = add.findViewById(R.id.recycleView);
        // The list must hold the law and also have laid out its row, or getChildAt(0) has no view
        // to tap.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        laidOut(list);
        tap(list.getChildAt(0).findViewById(R.id.tv_edit));
        Intent editIntent = shadowOf(add).getNextStartedActivity();

        LawOrganizationEditActivity edit = Robolectric.buildActivity(LawOrganizationEditActivity.class, editIntent).setup().get();
        EditText supervision = edit.findViewById(R.id.et_supervision);
        assertEquals("立即办理", supervision.getText().toString());
        supervision.setText("责令立即办理卫生许可证");
        tap(edit.findViewById(R.id.tv_submit));
        // The request is read only after the edit screen finishes, so the submit has run through
        // by then.
        waitFor(edit::isFinishing);

        String sent = server.requests("r1/gfyy/modifyOffenUseWord").get(0).params();
        // The whole sent text is the assertion message, so a failure shows every parameter sent,
        // including TYPE=01.
        assertTrue(sent, sent.contains("WFXWID=w1") && sent.contains("JDYJCYY=责令立即办理卫生许可证")
                && sent.contains("WFSSCYY=未取得卫生许可证") && sent.contains("TYPE=01"));
    }
}
