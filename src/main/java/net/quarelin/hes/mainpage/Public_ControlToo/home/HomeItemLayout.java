/*
 * Builds home screen sections from Icon lists, whose drawables and target activities are given
 * directly as resource IDs and classes. Each SetModule call inflates a header with a title and
 * icon, plus a grid of cells. It then appends the section to the container found in the
 * constructor, so repeated calls stack sections in call order. Tapping a cell starts the entry's
 * activity and adds up to two string extras carried by the Icon.
 */
package net.quarelin.hes.mainpage.Public_ControlToo.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.quarelin.hes.R;

public class HomeItemLayout extends LinearLayout {

    private LinearLayout addViewLayout;

    public HomeItemLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View findLayout = inflater.inflate(R.layout.home_item_layout, this);
        addViewLayout = findLayout.findViewById(R.id.addViewLayout);
    }

    public void SetModule(ArrayList<Icon> lists, String t, Drawable drawable) {
        addView(lists, t, drawable);
    }

    /**
     * 必要模块
     *
     * @param lists
     * @param t
     * @param d
     */
    private void addView(final ArrayList<Icon> lists, String t, Drawable d) {
        View layoutView = View.inflate(getContext(), R.layout.home_item_add, null);
        MyGridView gridView = layoutView.findViewById(R.id.grild_view);
        TextView textView = layoutView.findViewById(R.id.grildTextView);
        textView.setText(t);
        textView.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);

        MyAdapter adapter = new MyAdapter<Icon>(lists, R.layout.item_grid_icon) {

            @Override
            public void bindView(ViewHolder holder, Icon obj) {

                // getiId is used directly as the drawable resource ID for the cell image.
                holder.setImageResource(R.id.img_icon, obj.getiId());
                holder.setText(R.id.txt_icon, obj.getiName());
            }
        };

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {

            Intent intent = new Intent(getContext(), lists.get(position).getActivity());
            // Each extra is added only when its key is non-null; the two checks are independent,
            // so an entry may carry no extra, either one, or both.
            if (lists.get(position).getMkey() != null) {
                intent.putExtra(lists.get(position).getMkey(), lists.get(position).getmValue());
            }
            if (lists.get(position).getMkey2() != null) {
                intent.putExtra(lists.get(position).getMkey2(), lists.get(position).getmValue2());

            }
            getContext().startActivity(intent);
        });

        addViewLayout.addView(layoutView);
    }
}
