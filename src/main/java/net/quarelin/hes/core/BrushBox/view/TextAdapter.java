/*
 * An ArrayAdapter that shows each string in a TextView row and, when selection display is on,
 * paints the selected row gray and the others white. Each row view carries its position as a tag.
 * One shared click listener reads that tag, moves the selection, redraws the list and then passes
 * the click to an optional OnItemClickListener.
 */
package net.quarelin.hes.core.BrushBox.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.quarelin.hes.R;

/**
 * PopupWindow中Adapter类。显示TextView文本，并设置选中。
 */
public class TextAdapter extends ArrayAdapter<String> {
    // 成员变量
    private Context mContext;
    private List<String> mListData;
    /**
     * -1 means nothing is selected, because no row position equals it.
     */
    private int selectedPos = -1;
    private boolean mIsSelectedShow;
    private View.OnClickListener onClickListener;
    private OnItemClickListener mOnItemClickListener;

    /**
     * 构造方法。
     */
    public TextAdapter(Context context, List<String> list, boolean isSelectedShow) {
        super(context, 0, list);
        this.mContext = context;
        this.mListData = list;
        this.mIsSelectedShow = isSelectedShow;

        init();
    }

    /**
     * 初始化点击监听。
     */
    private void init() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click moves the selection to the clicked row, then reaches the listener.
                if (selectedPos != (Integer) v.getTag()) {
                    selectedPos = (Integer) v.getTag();
                    // Goes through the bounds check and notifyDataSetChanged so that every visible
                    // row repaints its highlight.
                    setSelectedPosition(selectedPos);
                }

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, (int) v.getTag());
                }
            }
        };
    }

    /**
     * 设置选中项目。
     */
    public void setSelectedPosition(int position) {
        // Positions at or past the end are ignored. Negative values pass, so -1 clears the
        // highlight.
        if (mListData == null || position >= mListData.size()) {
            return;
        }

        selectedPos = position;
        notifyDataSetChanged();
    }

    /**
     * 设置选中项目，该方法不触发数据更新。
     */
    public void setSelectedPositionNoNotify(int position) {
        // Skips the bounds check and the redraw, so the highlight changes only when the list next
        // redraws.
        selectedPos = position;
    }

    /**
     * 获取选中项目。
     */
    public int getSelectedPosition() {
        // Hides an index the list has outgrown: with selectedPos 5 and 3 items, this returns -1.
        if (mListData == null || selectedPos >= mListData.size()) {
            return -1;
        } else {
            return selectedPos;
        }
    }

    /**
     * 重写getView方法，控制每项中显示内容。
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pop_content,
                    parent, false);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.item_textView_popItem);
        // The tag is set on every bind because a recycled view can move to another position, and
        // the click listener reads the tag.
        convertView.setTag(position);

        String txt = "";
        if (mListData != null && position < mListData.size()) {
            txt = mListData.get(position);
        }

        textView.setText(txt);
        convertView.setOnClickListener(onClickListener);

        // 设置颜色
        if (mIsSelectedShow) {
            // The white reset comes first because a recycled view may still be gray from the row
            // it showed before.
            convertView.setBackgroundColor(Color.WHITE);
            if (position == selectedPos) {
                convertView.setBackgroundColor(mContext.getResources().getColor(R.color.selection_gray));
            }
        }

        return convertView;
    }

    /**
     * 点击回调接口
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * 点击回调方法
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
