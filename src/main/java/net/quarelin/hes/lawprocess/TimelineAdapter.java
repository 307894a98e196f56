/*
 * Binds a list of TimeLineBean entries to rows that share one layout. A bean type of 1 shows the
 * header group and any other type shows the item group. getView inflates the layout once per new
 * row and keeps its views in a ViewHolder stored as the view's tag. On each call it compares the
 * bean's type with the type that holder last showed, to decide whether visibility must switch
 * before text and image are filled.
 */
package net.quarelin.hes.lawprocess;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.quarelin.hes.R;

/**
 * 流程进度页面适配器
 */
public class TimelineAdapter extends BaseAdapter {


    /**
     * Held by reference, not copied, so getCount, getItem and getItemViewType always read the
     * caller's current list.
     */
    List<TimeLineBean> list;

    /**
     * Set from the parent's context the first time a row is inflated; the constructor's context
     * argument is not stored.
     */
    private LayoutInflater inflater;

    public TimelineAdapter(Context context, List<TimeLineBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TimeLineBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            inflater = LayoutInflater.from(parent.getContext());
            // Inflated with a null root, so layout params declared on the layout's root element
            // are not applied.
            view = inflater.inflate(R.layout.item_timeline, null);
            holder = new ViewHolder();
            holder.layout1 = view.findViewById(R.id.layout_1);
            holder.layout2 = view.findViewById(R.id.layout_2);
            holder.layout3 = view.findViewById(R.id.layout_3);
            holder.layout4 = view.findViewById(R.id.layout_4);
            holder.gridview = (GridView) view.findViewById(R.id.gridview);
            holder.headerTitle = (TextView) view.findViewById(R.id.title);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.itemTitle = (TextView) view.findViewById(R.id.item_title);
            holder.itemDescription = (TextView) view.findViewById(R.id.item_description);
            holder.imageView = (ImageView) view.findViewById(R.id.image);
            // Starts equal to the bean's type, so a new row takes the matching branch below, which
            // only hides the other group and leaves the shown group as inflated.
            holder.type = getItemViewType(position);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        TimeLineBean timeline = getItem(position);
        int type = timeline.getType();
        // type 1 是标题行，其余为条目
        if (type == holder.type) {
            if (holder.type == 1) {
                holder.hideItem();
                holder.setHeader(timeline);
            } else {
                holder.hideHeader();
                holder.setItem(timeline);
            }
        } else {
            // Reached when a recycled row changes type. For example, a holder last used for a
            // header (1) is now bound to a type 2 bean: holder.type becomes 2, showItem makes
            // layout3, layout4 and time visible and hides the header group, then setItem fills the
            // fields.
            holder.type = type;
            if (holder.type == 1) {
                holder.showHeader();
                holder.setHeader(timeline);
            } else {
                holder.showItem();
                holder.setItem(timeline);
            }
        }
        return view;
    }

    static class ViewHolder {
        public int type = 0;
        public View layout1;
        public View layout2;
        public View layout3;
        public View layout4;
        public GridView gridview;
        public ImageView imageView;
        public TextView headerTitle;
        public TextView itemTitle;
        public TextView itemDescription;
        public TextView time;

        public void hideHeader() {
            headerTitle.setVisibility(View.GONE);
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
        }

        public void hideItem() {
            layout3.setVisibility(View.GONE);
            layout4.setVisibility(View.GONE);
            time.setVisibility(View.GONE);
        }

        /**
         * Each show method also calls the opposite hide method, so switching groups needs only one
         * call.
         */
        public void showHeader() {
            headerTitle.setVisibility(View.VISIBLE);
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.VISIBLE);
            hideItem();
        }

        public void showItem() {
            layout3.setVisibility(View.VISIBLE);
            layout4.setVisibility(View.VISIBLE);
            time.setVisibility(View.VISIBLE);
            hideHeader();
        }

        public void setHeader(TimeLineBean theLine) {
            headerTitle.setText(theLine.getTitle());
        }

        public void setItem(TimeLineBean theLine) {
            itemTitle.setText(theLine.getTitle());
            itemDescription.setText(theLine.getDescription());
            time.setText(theLine.getTime());
            // The bean's image is set as the view's background, not its source drawable.
            imageView.setBackgroundDrawable(theLine.getImage());
        }
    }


}
