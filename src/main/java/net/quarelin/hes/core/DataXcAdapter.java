/*
 * Shows record maps as display-only list rows with seven text fields and a category icon, reading
 * the values under keys content1 to content7. getView inflates a row, fills the texts in order and
 * picks the icon from the content2 label. No click listeners are attached.
 */
package net.quarelin.hes.core;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.quarelin.hes.R;

/**
 * Holds the caller's list by reference. Changes appear after the owner calls notifyDataSetChanged.
 */
public class DataXcAdapter extends BaseAdapter {
    private List<Map<String, Object>> list;
    private LayoutInflater inflater = null;
    protected AlertDialog M00_AlertDialog;
    private Context context;

    public DataXcAdapter(List<Map<String, Object>> list, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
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
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder = new ViewHolder();
        convertView = inflater.inflate(R.layout.app_imageview_list_item9, parent, false);

        holder.img = (ImageView) convertView.findViewById(R.id.img_01);
        holder.content1 = (TextView) convertView.findViewById(R.id.txt_01);
        holder.content2 = (TextView) convertView.findViewById(R.id.txt_02);
        holder.content3 = (TextView) convertView.findViewById(R.id.txt_03);
        holder.content4 = (TextView) convertView.findViewById(R.id.txt_04);
        holder.content5 = (TextView) convertView.findViewById(R.id.txt_05);
        holder.content6 = (TextView) convertView.findViewById(R.id.txt_06);
        holder.content7 = (TextView) convertView.findViewById(R.id.txt_07);

        // Objects.requireNonNull makes a missing or null value fail at once with a
        // NullPointerException, so every map must hold all seven keys.
        holder.content1.setText(Objects.requireNonNull(list.get(position).get("content1")).toString());
        holder.content2.setText(Objects.requireNonNull(list.get(position).get("content2")).toString());
        holder.content3.setText(Objects.requireNonNull(list.get(position).get("content3")).toString());
        holder.content4.setText(Objects.requireNonNull(list.get(position).get("content4")).toString());
        holder.content5.setText(Objects.requireNonNull(list.get(position).get("content5")).toString());
        holder.content6.setText(Objects.requireNonNull(list.get(position).get("content6")).toString());
        holder.content7.setText(Objects.requireNonNull(list.get(position).get("content7")).toString());
        // Uses its own icon set. The medical label matched here is 医疗卫生 rather than the 医疗 used by
        // the other adapters, and three labels share yl. Null, non-String or unknown values get
        // function_59.
        if ("公共场所卫生".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.ggcs));
        } else if ("生活饮用水卫生".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.shyys));
        } else if ("学校和托幼机构卫生".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.xx));
        } else if ("消毒管理".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.xdcp));
        } else if ("餐饮具集中消毒".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.cyj));
        } else if ("传染病防治卫生".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.crb));
        } else if ("放射诊疗".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.fszl));
        } else if ("职业健康，职业病和放射卫生".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.zyws));
        } else if ("医疗卫生".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.yl));
        } else if ("血液及用血安全".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.yl));
        } else if ("计划生育管理".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.yl));
        } else {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_59));
        }





        // The holder is not set as the view's tag; only the returned view carries the bound data.
        return convertView;
    }


    /**
     * Holds the image and the seven text views found in app_imageview_list_item9. content1 maps to
     * txt_01, and so on up to content7 and txt_07.
     */
    public class ViewHolder {
        public ImageView img;
        public TextView content1;
        public TextView content2;
        public TextView content3;
        public TextView content4;
        public TextView content5;
        public TextView content6;
        public TextView content7;
    }
}
