package net.quarelin.hes.mainpage.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.quarelin.hes.R;

/**
 * 首页功能宫格：图标 + 名称（布局 grid_item），imgs 与 names 按下标对应
 */
public class MyGridViewAdapter extends BaseAdapter {
    private final Context context;
    private final int[] imgs;
    private final String[] names;

    public MyGridViewAdapter(Context context, int[] imgs, String[] names) {
        this.context = context;
        this.imgs = imgs;
        this.names = names;
    }

    @Override
    public int getCount() {
        return Math.min(imgs.length, names.length);
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.imageView);
            holder.name = convertView.findViewById(R.id.textView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.image.setImageResource(imgs[position]);
        holder.name.setText(names[position]);
        return convertView;
    }

    private static class ViewHolder {
        ImageView image;
        TextView name;
    }
}
