/*
 * Binds a list of maps to checkable rows, reading content1 to content3 as text and Img as an image
 * address. Checked state lives in a static SparseBooleanArray keyed by row position. Every new
 * adapter replaces that array, and the page reads it back through getIsSelected. getView only
 * reads the array, so a check only shows after someone else writes it and the list is refreshed.
 */
package net.quarelin.hes.core;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;

import net.quarelin.hes.R;
import net.quarelin.hes.bean.ViewHolder;

/**
 * 可勾选的列表适配器：每行一个勾选框、图片和content1到content3三行文字；
 * 勾选状态按行号存放在共用的isSelected中，由页面读回。
 */
public class MyAdapter extends BaseAdapter {
    /**
     * Static, so it is shared by all instances; the constructor swaps in an empty array,
     * discarding earlier selections.
     */
    private static SparseBooleanArray isSelected = new SparseBooleanArray();
    private final List<Map<String, Object>> list;
    private final LayoutInflater inflater;
    private final Context context;

    public MyAdapter(List<Map<String, Object>> list, Context context, int type) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        isSelected = new SparseBooleanArray();
    }

    public static SparseBooleanArray getIsSelected() {
        return isSelected;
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
        // Ids are just positions, so they shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_check, parent, false);
            holder = new ViewHolder();
            holder.chkSelected = (CheckBox) convertView.findViewById(R.id.chk_selected);
            holder.img = (ImageView) convertView.findViewById(R.id.iv);
            holder.content1 = (TextView) convertView.findViewById(R.id.txt_List_Content1);
            holder.content2 = (TextView) convertView.findViewById(R.id.txt_List_Content2);
            holder.content3 = (TextView) convertView.findViewById(R.id.txt_List_Content3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> item = list.get(position);
        // String.valueOf turns a missing key into the text null.
        holder.content1.setText(String.valueOf(item.get("content1")));
        holder.content2.setText(String.valueOf(item.get("content2")));
        holder.content3.setText(String.valueOf(item.get("content3")));
        // Img为local_pic时显示本地默认图片，否则按地址加载
        Object img = item.get("Img");
        // A null Img or the value local_pic shows the bundled default; any other value is loaded
        // by Glide, with the default as placeholder while loading.
        if (img == null || "local_pic".equals(img.toString())) {
            holder.img.setImageResource(R.mipmap.default_pic);
        } else {
            Glide.with(context).load(img.toString()).placeholder(R.mipmap.default_pic).into(holder.img);
        }
        // This is set on every bind because a recycled row keeps the previous row's check; a
        // position that was never stored counts as unchecked.
        holder.chkSelected.setChecked(isSelected.get(position, false));
        return convertView;
    }
}
