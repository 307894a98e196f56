/*
 * Binds a list of MySwipeBean items to swipeable rows: generateView inflates a row, and fillValues
 * sets its text, checkbox and colour from the bean at that position. fillValues also wires three
 * row actions (delete, toggle tag, move to top). Each action edits the shared list, calls
 * notifyDataSetChanged and closes the row's SwipeLayout. getCount, getItem and getItemId read the
 * same list that these handlers change, so every change must be followed by a refresh.
 */
package net.quarelin.hes.core;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.List;

import net.quarelin.hes.R;
import net.quarelin.hes.bean.MySwipeBean;

public class MySwipeAdapter extends BaseSwipeAdapter {
    List<MySwipeBean> items;
    Context context;

    public MySwipeAdapter(Context context, List<MySwipeBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The base adapter uses this id to find the SwipeLayout inside each row, so it must match
        // the id in list_item_layout.
        return R.id.sl_content;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        View v = View.inflate(context, R.layout.list_item_layout, null);
        return v;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        TextView tv = (TextView) convertView.findViewById(R.id.tv);
        final CheckBox cb_swipe_tag1 = (CheckBox) convertView.findViewById(R.id.cb_swipe_tag1);
        TextView tv_delect = (TextView) convertView.findViewById(R.id.tv_swipe_delect1);
        TextView tv_top = (TextView) convertView.findViewById(R.id.tv_swipe_top1);
        final SwipeLayout sl_content = (SwipeLayout) convertView.findViewById(R.id.sl_content);
        ImageView iv_myice = (ImageView) convertView.findViewById(R.id.iv_myice);


        //设置SwipeLayout的打开方式
        sl_content.setShowMode(SwipeLayout.ShowMode.PullOut);

        //添加SwipeLayout打开时控件的点击事件
        tv_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast joins the content and the index, e.g. content "a" at position 2 shows
                // "a2".
                Toast.makeText(context, items.get(position).getContent() + position, Toast.LENGTH_SHORT).show();
                // Removing shifts each later item down one index; the refresh that follows rebinds
                // the rows with their new positions.
                items.remove(position);
                notifyDataSetChanged();
                sl_content.close();
            }
        });
        cb_swipe_tag1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, items.get(position).getContent() + position, Toast.LENGTH_SHORT).show();
                // The click has already toggled the checkbox, so its new state is written into the
                // bean.
                if(cb_swipe_tag1.isChecked()) {
                    items.get(position).setTag(true);
                    notifyDataSetChanged();
                    sl_content.close();
                }
                else{
                    items.get(position).setTag(false);
                    notifyDataSetChanged();
                    sl_content.close();
                }
            }
        });
        tv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, items.get(position).getContent() + position, Toast.LENGTH_SHORT).show();
                // Inserting at the front shifts the chosen item up one index, hence position+1
                // below: [A,B,C] with position 2 becomes [C,A,B,C], then removing index 3 leaves
                // [C,A,B].
                items.add(0,items.get(position));
                items.remove(position+1);
                notifyDataSetChanged();
                sl_content.close();
            }
        });
        tv.setText(items.get(position).getContent());
        // Rows are rebound from the bean each time, so a recycled row never keeps the previous
        // item's check state.
        cb_swipe_tag1.setChecked(items.get(position).isTag());
        // Tagged items get red text and one label, untagged items black text and the other.
        if (items.get(position).isTag()) {
            tv.setTextColor(Color.parseColor("#ff0000"));
            cb_swipe_tag1.setText("取消标记");
        }
        else {
            tv.setTextColor(Color.parseColor("#000000"));
            cb_swipe_tag1.setText("标记");
        }
    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes after a delete or a move to the top.
        return position;
    }

    class ViewHolder {
        TextView tv;
    }
}
