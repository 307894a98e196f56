/*
 * Radio button that a second tap unchecks, whereas the base class's toggle only ever checks it.
 */
package net.quarelin.hes.files.util_single;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import net.quarelin.hes.R;

public class ToggleRadioButton extends  AppCompatRadioButton {
    public ToggleRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ToggleRadioButton(Context context) {
        this(context, null);
    }

    public ToggleRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.radioButtonStyle);
    }

    private long[] mHits = new long[2];
    @Override
    public void toggle() {
        setChecked(!isChecked());
        // After unchecking, the whole group's selection is cleared as well; the parent must be a
        // RadioGroup or this cast throws.
        if (!isChecked()){
            ((RadioGroup) getParent()).clearCheck();
        }
    }

}
