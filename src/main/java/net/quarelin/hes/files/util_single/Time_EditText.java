/*
 * Adds nothing to AppCompatEditText; lacking an AttributeSet constructor, XML cannot inflate it.
 */
package net.quarelin.hes.files.util_single;

import android.content.Context;

import androidx.appcompat.widget.AppCompatEditText;

public class Time_EditText extends AppCompatEditText {
    public Time_EditText(Context context) {
        super(context);
    }
}
