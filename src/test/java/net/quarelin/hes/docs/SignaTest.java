/*
 * Drives the signature activity under Robolectric. A three-event stroke on the pad followed by the
 * save button must finish the activity with RESULT_OK and a "path" extra that names a PNG file
 * that decodes. Saving an untouched pad must leave the activity open.
 */
package net.quarelin.hes.docs;

import static net.quarelin.hes.testing.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

import net.quarelin.hes.R;
import net.quarelin.hes.signature.Signa;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The signature pad the approval screens and the "Me" tab start for result: the drawn signature comes back as a PNG path. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignaTest {

    @Test
    public void drawnSignatureReturnsItsImagePath() {
        // setup() runs the activity through create, start and resume, so the pad is attached
        // before any touch arrives.
        Signa signa = Robolectric.buildActivity(Signa.class).setup().get();
        View pad = signa.findViewById(R.id.signa_view);
        long t = SystemClock.uptimeMillis();
        // All three events share the down time t. The DOWN, MOVE, UP sequence from (10,10) through
        // (60,40) to (90,50) gives the pad a stroke with length, which the empty-pad test lacks.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 50, 0));

        tap(signa.findViewById(R.id.btn_signa_save));
        // Idling the main looper runs whatever the save tap posted; without it, isFinishing and
        // the result could still be unset when they are checked.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(signa);
        assertTrue(signa.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String path = shadow.getResultIntent().getStringExtra("path");
        // The file must exist and BitmapFactory must decode it, so a zero-length or non-image file
        // fails here.
        assertTrue(new File(path).isFile());
        assertTrue(BitmapFactory.decodeFile(path) != null);
    }

    @Test
    public void emptyPadReturnsNothing() {
        Signa signa = Robolectric.buildActivity(Signa.class).setup().get();
        tap(signa.findViewById(R.id.btn_signa_save));
        shadowOf(Looper.getMainLooper()).idle();
        // With no stroke the save is refused and the activity stays open; only isFinishing is
        // checked.
        assertFalse(signa.isFinishing());
    }
}
