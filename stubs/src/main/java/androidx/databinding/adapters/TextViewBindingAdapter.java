/* Stand-in for the data-binding runtime (androidx.databinding.adapters), not served: the text setter the
   generated bindings call for android:text. */
package androidx.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /** Sets the text unless the view already shows the same characters (keeps cursor and watchers quiet). */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (!(text instanceof Spanned) && !(old instanceof Spanned)) {
            String newText = text == null ? "" : text.toString();
            if (newText.contentEquals(old == null ? "" : old)) {
                return;
            }
        } else if (text != null && text.equals(old)) {
            return;
        }
        view.setText(text);
    }
}
