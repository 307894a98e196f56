/*
 * Title bar view that inflates its layout into itself, reads its title and a back-confirmation
 * flag from XML attributes, and wires two buttons. The back button closes the hosting Activity,
 * asking for confirmation first when the flag is set. The home button forwards taps to a listener,
 * and registering that listener is what makes the button visible.
 */
package net.quarelin.publictool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.quarelin.hes.R;

public class appTitleBar extends LinearLayout {
    private boolean isFinish;
    private ImageButton appBtnBome;

    public appTitleBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater from = LayoutInflater.from(context);
        View inflate = from.inflate(R.layout.lay_title_bar, this);

        TextView barTitle = inflate.findViewById(R.id.bar_title);
        appBtnBome = inflate.findViewById(R.id.app_btn_home);

        // 读取自定义属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.appTitleBar);
        // Indexes 0 and 1 follow the order of the attributes in the appTitleBar styleable. An
        // absent flag defaults to false, so back then closes without asking.
        isFinish = array.getBoolean(0, false);
        barTitle.setText(array.getString(1));

        appBtnBome.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v);
            }
        });

        inflate.findViewById(R.id.app_btn_back).setOnClickListener(v -> {
            // getContext() is cast to Activity in both branches, so this view must be hosted
            // directly in an Activity context.
            if (isFinish) {
                new AlertDialog.Builder(context)
                        .setIcon(R.mipmap.logo)
                        .setTitle(R.string.back_info)
                        .setCancelable(true)
                        .setPositiveButton(R.string.sure, (dialog, which) -> ((Activity) getContext()).finish())
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            } else {
                ((Activity) getContext()).finish();
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // This is the only place the code makes the home button visible, so it shows once a
        // listener is registered.
        appBtnBome.setVisibility(View.VISIBLE);
        this.onItemClickListener = onItemClickListener;
    }

}
