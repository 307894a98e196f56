/*
 * Binds record maps as swipeable rows with five text fields, a category icon and two text actions
 * revealed by swiping. The swipe library asks generateView for a new row and then calls fillValues
 * to bind data, both for new and reused rows. getSwipeLayoutResourceId tells the library which
 * SwipeLayout inside the row to open and close. getCount, getItem and getItemId read the caller's
 * list directly.
 */
package net.quarelin.hes.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.List;
import java.util.Map;

import net.quarelin.hes.R;

/**
 * Holds the caller's list by reference. Rows reflect edits to it only after notifyDataSetChanged.
 */
public class DataSwipeAdapter extends BaseSwipeAdapter {
    private List<Map<String, Object>> list;
    private LayoutInflater inflater = null;
    private Context context;
    private int type;

    public DataSwipeAdapter(List<Map<String, Object>> list, Context context, int type) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.type = type;
        this.context = context;
    }


    /**
     * The library uses this id to find the SwipeLayout in each row and track whether it is open.
     * It must match the id in app_imageview_list_item7.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.sl_content;

    }

    /**
     * Inflates without a parent view. All data binding is left to fillValues.
     */
    @Override
    public View generateView(int position, ViewGroup parent) {
        View mView = View.inflate(context, R.layout.app_imageview_list_item7, null);
        return mView;
    }

    @Override
    public void fillValues(int position, View convertView) {
        // The holder is local and is not stored as a tag, so the views are looked up again on
        // every bind.
        final ViewHolder holder = new ViewHolder();
        TextView tvSwipeFinish = (TextView) convertView.findViewById(R.id.tv_swipe_finish);
        TextView tvSwipeBj = (TextView) convertView.findViewById(R.id.tv_swipe_bj);
        final SwipeLayout sl_content = (SwipeLayout) convertView.findViewById(R.id.sl_content);

        holder.img = (ImageView) convertView.findViewById(R.id.iv_avatar);
        holder.content1 = (TextView) convertView.findViewById(R.id.txt_List_Content1);
        holder.content2 = (TextView) convertView.findViewById(R.id.txt_List_Content2);
        holder.content3 = (TextView) convertView.findViewById(R.id.txt_List_Content3);
        holder.content4 = (TextView) convertView.findViewById(R.id.txt_List_Content4);
        holder.content5 = (TextView) convertView.findViewById(R.id.txt_List_Content5);

        // Each map needs content1 to content5. A missing key makes toString throw a
        // NullPointerException during binding.
        holder.content1.setText(list.get(position).get("content1").toString());
        holder.content2.setText(list.get(position).get("content2").toString());
        holder.content3.setText(list.get(position).get("content3").toString());
        holder.content4.setText(list.get(position).get("content4").toString());
        holder.content5.setText(list.get(position).get("content5").toString());
        // Uses the same label-to-icon mapping as DataJdAdapter: an exact match on content2, with
        // function_59 for anything else, including null or non-String values.
        if ("公共场所卫生".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_44));
        } else if ("生活饮用水卫生".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_45));
        } else if ("学校和托幼机构卫生".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_47));
        } else if ("消毒管理".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_48));
        } else if ("餐饮具集中消毒".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_49));
        } else if ("传染病防治卫生".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_50));
        } else if ("放射诊疗".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_53));
        } else if ("职业健康，职业病和放射卫生".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_54));
        } else if ("医疗".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_50));
        } else if ("血液及用血安全".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_50));
        } else if ("计划生育管理".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_55));
        } else {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_59));
        }

        // Text color changes only for the listed content3 values. Other values leave whatever
        // color the view already has.
        if ("日常监督".equals(list.get(position).get("content3"))) {
            holder.content3.setTextColor(context.getResources().getColor(R.color.app_list_selected_color));
        } else if ("监督案件".equals(list.get(position).get("content3"))) {
            holder.content3.setTextColor(context.getResources().getColor(R.color.colorAccent));
        } else if ("监督案件".equals(list.get(position).get("content3"))) {
            holder.content3.setTextColor(context.getResources().getColor(R.color.colorRed));
        }
        tvSwipeFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Sets content1 of this bound row to red, asks the list to rebind with
        // notifyDataSetChanged, and closes the swipe so the actions hide again.
        tvSwipeBj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.content1.setTextColor(context.getResources().getColor(R.color.colorRed));
                notifyDataSetChanged();
                sl_content.close();
            }
        });
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are positions, so they shift when the list changes.
        return position;
    }


    public class ViewHolder {
        public ImageView img;
        public TextView content1;
        public TextView content2;
        public TextView content3;
        public TextView content4;
        public TextView content5;
    }
}
