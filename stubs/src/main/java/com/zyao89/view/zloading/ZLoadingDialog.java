/* Stand-in for ZLoading's ZLoadingDialog (com.zyao89.view.zloading), not served: a real dialog with a spinning
   ProgressBar and an optional hint text under it. show()/dismiss() are the Dialog's own. */
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ZLoadingDialog extends Dialog {
    private final TextView hint;

    public ZLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(context));
        hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        hint.setVisibility(View.GONE);
        box.addView(hint);
        setContentView(box);
        setCanceledOnTouchOutside(false);
    }

    /** The text shown under the spinner (for the app's Utility.dialog(dialog, text)). */
    public ZLoadingDialog setHintText(CharSequence text) {
        hint.setText(text);
        hint.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }
}
