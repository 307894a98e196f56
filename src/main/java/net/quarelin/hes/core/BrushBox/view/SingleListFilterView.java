/*
 * Shows one ListView of strings and reports a tap through OnSelectListener with the item and its
 * index, also keeping the item in showText.
 */
package net.quarelin.hes.core.BrushBox.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

/**
 * 单列筛选列表（放在ExpandMenuView的弹出框中）。选中一项时回调显示文字和下标。
 */
public class SingleListFilterView extends LinearLayout {

    private List<String> mListData;
    private TextAdapter adapter;
    private OnSelectListener mOnSelectListener;
    private String showText;

    /**
     * @param items        列表项
     * @param defaultTitle 默认显示的文字，列表中有此项时默认选中
     */
    public SingleListFilterView(Context context, List<String> items, String defaultTitle) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Clicks look up their text here, so the reported text comes from the caller's list as it
        // stands at click time.
        this.mListData = items;
        // showText starts as the default title even when no item matches it, and only a tap
        // changes it.
        this.showText = defaultTitle;
        ListView mListView = new ListView(context);
        adapter = new TextAdapter(context, items, true);
        // indexOf gives -1 when the default title is not among the items.
        adapter.setSelectedPositionNoNotify(items.indexOf(defaultTitle));
        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showText = mListData.get(position);
                if (mOnSelectListener != null) {
                    mOnSelectListener.getValue(showText, position);
                }
            }
        });
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 当前显示的文字
     */
    public String getShowText() {
        return showText;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * 选中回调
     */
    public interface OnSelectListener {
        void getValue(String showText, int position);
    }
}
