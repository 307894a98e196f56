/*
 * Adapter that shows a list of strings as drop-down rows and highlights one checked row with a
 * selected color and a check icon on the right. The checked position starts at 0 and changes only
 * through setCheckItem, which triggers a redraw of the rows.
 */
package net.quarelin.publictool.filterbox;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import net.quarelin.hes.R;

public class ScreenListViewAdapter extends BaseAdapter {
    private List<String> MDataList;
    /**
     * Starting at 0 means the first row appears checked before any tap. A value of -1 would leave
     * every row with its layout's default styling.
     */
    private int checkItemPosition = 0;
    private LayoutInflater inflater;
    private Context MContext;

    public ScreenListViewAdapter(List<String> strings, Context context) {
        MDataList = strings;
        inflater = LayoutInflater.from(context);
        MContext = context;
    }

    @Override
    public int getCount() {
        return MDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return MDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and ignores convertView, so no styling carries over from an
        // earlier row.
        convertView = inflater.inflate(R.layout.item_list_drop_down, null);
        TextView textView = (TextView) convertView.findViewById(com.drake.brv.R.id.text);
        textView.setText(MDataList.get(position));
        if (checkItemPosition != -1) {
            if (checkItemPosition == position) {
                textView.setTextColor(ContextCompat.getColor(MContext, R.color.drop_down_selected));
                Drawable rightArrow = convertView.getResources().getDrawable(R.mipmap.drop_down_checked);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightArrow, null);
            } else {
                textView.setTextColor(ContextCompat.getColor(MContext, R.color.drop_down_unselected));
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
        return convertView;
    }

    /**
     * 选中
     *
     * @param position 选中项的位置
     */
    public void setCheckItem(int position) {
        checkItemPosition = position;
        // For example, setCheckItem(2) redraws the rows, so row 2 gets the selected color and
        // check drawable while rows 0, 1 and 3 get the unselected color and no drawable.
        notifyDataSetChanged();
    }
}
