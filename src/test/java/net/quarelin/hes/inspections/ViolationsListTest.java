/*
 * Checks that the violations tick-list CCK_Zybfz_Law, opened with a unit kind, returns the ticked
 * row as its result and then closes. The three result extras each take the ticked row's entry from
 * a separate string array indexed by row, followed by a comma.
 */
package net.quarelin.hes.inspections;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import net.quarelin.hes.R;
import net.quarelin.hes.inspection.zybfz.CCK_Zybfz_Law;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job E16: the occupational-disease violations tick-list returns what was ticked. */
@RunWith(RobolectricTestRunner.class)
public class ViolationsListTest {
    @Test
    public void violationsTickedAreReturned() throws Exception {
        Inspections.login("3");
        // the document editors open the list with the unit kind
        CCK_Zybfz_Law law = Robolectric.buildActivity(CCK_Zybfz_Law.class, new Intent().putExtra("DWLX", "0")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = law.findViewById(R.id.zhpj_listView);
        // Row 1 is ticked, so each extra holds entry 1 of its array with a trailing comma.
        tap(rows.getChildAt(1).findViewById(R.id.chk_zybfz));
        tap(law.findViewById(R.id.btn_submit));
        // The result is set only after the confirmation's positive button is tapped.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // Idling lets the result and finish run after the dialog click.
        shadowOf(Looper.getMainLooper()).idle();

        // getResultIntent returns what was passed to setResult.
        Intent result = shadowOf(law).getResultIntent();
        String[] codes = law.getResources().getStringArray(R.array.zybfz_cck_code);
        assertEquals(codes[1] + ",", result.getStringExtra("code"));
        assertEquals(law.getResources().getStringArray(R.array.zybfz_cck_wfss_jcyj)[1] + ",", result.getStringExtra("jcyj"));
        assertEquals(law.getResources().getStringArray(R.array.zybfz_cck_wfss_cfyj)[1] + ",", result.getStringExtra("cftk"));
        assertTrue(law.isFinishing());
    }
}
