/*
 * Shows a list of RyxxBean entries as item_ryxx rows with each entry's getRy_xx and getRy_id text.
 * Each row has a delete icon that reports the row's position to a listener. Rows are recycled
 * through a ViewHolder kept in the view's tag. Removing the entry is left to the listener.
 */
package net.quarelin.hes.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.quarelin.hes.R;
import net.quarelin.hes.bean.RyxxBean;

public class RyxxAdapter extends BaseAdapter {

    private Context mContext;
    private List<RyxxBean> list;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * Must be set through setOnItemDeleteClickListener before a delete icon is tapped; the click
     * handler calls it with no null check.
     */
    private onItemDeleteListener mOnItemDeleteListener;

    public RyxxAdapter(Context mContext, List<RyxxBean> list) {
        this.mContext = mContext;
        // The list is kept by reference, so changes the caller makes to it are what the adapter
        // reads.
        this.list = list;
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
        // The position doubles as the id, so ids shift when entries are removed.
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated only when there is no recycled view; otherwise its saved
        // ViewHolder is reused.
        if (converView == null) {
            viewHolder = new ViewHolder();
            converView = LayoutInflater.from(mContext).inflate(R.layout.item_ryxx, null);
            viewHolder.txt_name = converView.findViewById(R.id.txt_name);
            viewHolder.txt_id = converView.findViewById(R.id.txt_id);
            viewHolder.imgdel = converView.findViewById(R.id.img_delete_medical);
            converView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) converView.getTag();
        }

        viewHolder.txt_name.setText(list.get(position).getRy_xx());
        viewHolder.txt_id.setText(list.get(position).getRy_id());
        // The listener is set again on every bind, so a recycled row reports its current position,
        // not the one it was first built for.
        viewHolder.imgdel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*根据position删除指定的子项
                * 这个监听设置在具体的位置
                * */
                mOnItemDeleteListener.onDeleteClick(position);
            }
        });

        return converView;
    }

    /**
     * 删除监听回调当前索引
     *
     * @param mOnItemDeleteListener
     */
    public void setOnItemDeleteClickListener(onItemDeleteListener mOnItemDeleteListener) {
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }

    class ViewHolder {
        TextView txt_name;
        TextView txt_id;
        ImageView imgdel;
    }

    public interface onItemDeleteListener {
        void onDeleteClick(int i);
    }
}
