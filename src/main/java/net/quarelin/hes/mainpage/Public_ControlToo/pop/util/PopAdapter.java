/*
 * Supplies one text row per PopItem to a ListView and highlights the row at selectedPosition
 * through the activated state.
 */
package net.quarelin.hes.mainpage.Public_ControlToo.pop.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.quarelin.hes.R;

// 弹窗的Adapter
public class PopAdapter extends BaseAdapter {
    private List<PopItem> mList;
    private Context mContext;
    /**
     * Starts at 0, the int default, so the first row is activated until setSelectedPosition is
     * called.
     */
    private int selectedPosition ; // 选中的位置

    public PopAdapter(Context mContext, List<PopItem> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves, not values taken from the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses the ViewHolder stored in its tag, which skips inflation and
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.popup_item, null);
            holder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_item.setText(mList.get(position).getContent());
        // Activation is reset on every bind because a recycled row may still carry the state from
        // its previous position.
        if(position == selectedPosition){
            convertView.setActivated(true);
        }else{
            convertView.setActivated(false);
        }
        return convertView;
    }
    /**
     * A position outside the list, such as -1, leaves no row activated.
     */
    public void setSelectedPosition(int position){
        selectedPosition = position;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView tv_item;
    }
}
