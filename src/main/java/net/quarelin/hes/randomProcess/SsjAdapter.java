/*
 * ListView adapter that shows each map in a list as a row, using the same row layout and field
 * mapping as M03_SSJ_DetailsAdapter. The row count is the list size. Every getView call inflates a
 * new row, fills its texts from keys content1 to content6, chooses an icon and type label from the
 * content4 code, and colours the status text from content2.
 */
package net.quarelin.hes.randomProcess;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.utils.Utility;

public class SsjAdapter extends BaseAdapter {

    /**
     * Kept by reference, so changes made to the caller's list show up once the ListView asks for
     * the data again.
     */
    private List<Map<String, Object>> list;
    private Context context;
    private LayoutInflater inflater = null;

    private int type;

    public SsjAdapter(List<Map<String, Object>> list, Context context, int type) {
        // The inflater is created once from the context and reused for every row.
        inflater = LayoutInflater.from(context);
        this.list = list;

        this.type = type;
        this.context = context;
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
        // The position itself serves as the row id, so ids are not stable when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled convertView is ignored and a fresh row is inflated on each call. Because of
        // this, no icon or colour carries over between rows, and the holder only groups the views
        // locally.
        ViewHolder holder = new ViewHolder();
        convertView = inflater.inflate(R.layout.app_imageview_list_item6, parent, false);

        holder.img = convertView.findViewById(R.id.iv_avatar);
        holder.content1 = convertView.findViewById(R.id.txt_List_Content1);
        holder.content2 = convertView.findViewById(R.id.txt_List_Content2);
        holder.content3 = convertView.findViewById(R.id.txt_List_Content3);
        holder.content4 = convertView.findViewById(R.id.txt_List_Content4);
        holder.content5 = convertView.findViewById(R.id.txt_List_Content5);

        holder.content1.setText((list.get(position).get("content1")).toString());
        holder.content2.setText((list.get(position).get("content2")).toString());
        holder.content3.setText((list.get(position).get("content3")).toString());
        // content5 and content6 are joined with a comma, for example "A" and "B" show as "A,B".
        // Both values must be non-null for toString.
        holder.content5.setText((list.get(position).get("content5")).toString()+","+(list.get(position).get("content6")).toString());
        // The content4 code picks the icon, with SHYYS and SJYYS sharing one image and YL and CRB
        // another. Since every row is new, an unlisted code shows the layout's default image.
        if ("GGCS".equals(list.get(position).get("content4"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_44));
        } else if ("SHYYS".equals(list.get(position).get("content4"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_45));
        } else if ("SJYYS".equals(list.get(position).get("content4"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_45));
        } else if ("XX".equals(list.get(position).get("content4"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_47));
        } else if ("YL".equals(list.get(position).get("content4"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_50));
        } else if ("CYJ".equals(list.get(position).get("content4"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_46));
        } else if ("XDCP".equals(list.get(position).get("content4"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_48));
        } else if ("CRB".equals(list.get(position).get("content4"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_50));
        } else if ("FSZL".equals(list.get(position).get("content4"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_30));
        } else if ("ZYJK".equals(list.get(position).get("content4"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_54));
        } else if ("XYAQ".equals(list.get(position).get("content4"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_53));
        } else if ("JHSY".equals(list.get(position).get("content4"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_55));
        }
        // The code's index in dwlx_jck_coed selects the label in flgf_type, so both arrays must
        // stay in the same order.
        holder.content4.setText(Utility.SearchStringArrayValue(R.array.flgf_type, Utility.SearchStringArrayIndexWithValue(R.array.dwlx_jck_coed, list.get(position).get("content4").toString())));
        // 待处理 is shown red, 已完成 green, and any other status uses the accent colour.
        if ("待处理".equals(list.get(position).get("content2"))) {
            holder.content2.setTextColor(context.getResources().getColor(R.color.colorRed));
        } else if ("已完成".equals(list.get(position).get("content2"))) {
            holder.content2.setTextColor(context.getResources().getColor(R.color.colorGreen));
        } else {
            holder.content2.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }

        return convertView;
    }

    /**
     * Groups the views of one row. content5 displays the comma-joined content5 and content6
     * values.
     */
    public class ViewHolder {
        public ImageView img;
        public TextView content1;
        public TextView content2;
        public TextView content3;
        public TextView content4;
        public TextView content5;
    }


}
