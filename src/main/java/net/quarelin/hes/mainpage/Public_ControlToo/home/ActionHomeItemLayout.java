/*
 * Builds home screen sections from ActionIcon lists, in which the icons, the header drawable and
 * the target screens are all named by strings that are resolved at runtime. Each SetModule call
 * inflates one section, made of a titled header and a grid of cells, and appends it to the
 * container found in the constructor. Tapping a grid cell loads the entry's activity class by name
 * and starts it with the context that was passed in.
 */
package net.quarelin.hes.mainpage.Public_ControlToo.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Objects;

import net.quarelin.hes.R;

public class ActionHomeItemLayout  extends LinearLayout {

    private LinearLayout addViewLayout;

    public ActionHomeItemLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout to it, and addViewLayout, found
        // once here, is the container that every later section is added to.
        View findLayout = inflater.inflate(R.layout.home_item_layout, this);
        addViewLayout = findLayout.findViewById(R.id.addViewLayout);
    }

    public void SetModule(ArrayList<ActionIcon> lists, String t, String drawable, final Context context) {
        addView(lists, t, drawable, context);
    }

    /**
     * 必要模块
     *
     * @param lists
     * @param t
     * @param d
     */
    private void addView(final ArrayList<ActionIcon> lists, String t, String d, final Context context) {
        View layoutView = View.inflate(getContext(), R.layout.home_item_add, null);
        MyGridView gridView = (MyGridView) layoutView.findViewById(R.id.grild_view);
        TextView textView = (TextView) layoutView.findViewById(R.id.grildTextView);
        textView.setText(t);
        // The drawable named by d is looked up by name among the drawable resources of the
        // context's package and placed to the left of the title.
        textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(Objects.requireNonNull(context), getResources().getIdentifier(d, "drawable", context.getPackageName())), null, null, null);

        MyAdapter adapter = new MyAdapter<ActionIcon>(lists, R.layout.item_grid_icon) {

            @Override
            public void bindView(ViewHolder holder, ActionIcon obj) {

                // Each cell's icon is found by the entry's drawable name, in the same way as the
                // header icon.
                holder.setImageResource(R.id.img_icon, getResources().getIdentifier(obj.getiId(), "drawable", context.getPackageName()));
                holder.setText(R.id.txt_icon, obj.getiName());
            }
        };

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {

            Intent intent = null;
            try {
                // getActivity must be a fully qualified class name; if it cannot be loaded, the
                // tap does nothing.
                intent = new Intent(context, Class.forName(lists.get(position).getActivity()));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return;
            }

            context.startActivity(intent);

        });

        addViewLayout.addView(layoutView);
    }
}
