/*
 * Builds a two-column picker from plain string lists: the left ListView shows groups, and the
 * right shows the children of the chosen group. childData is one shared list that backs the right
 * adapter, and fillChildren refills it in place, so the adapter sees each change after a notify.
 * Picks go to an OnSelectListener and are also kept in showText for later reading.
 */
package net.quarelin.hes.core.BrushBox.view;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 两列筛选列表：左边大类，右边所选大类的小类。没有小类的大类点击即选中。
 */
public class DoubleListFilterView extends LinearLayout {

    private final ArrayList<String> groups;
    /**
     * Keyed by group position; a missing key means the group has no children.
     */
    private final SparseArray<List<String>> children;
    /**
     * Must stay the same instance the child adapter holds; fillChildren clears and refills it
     * instead of replacing it.
     */
    private final ArrayList<String> childData = new ArrayList<String>();
    private final TextAdapter childAdapter;
    private int superPosition;
    private OnSelectListener mOnSelectListener;
    private String showText;

    /**
     * @param title         默认显示的文字
     * @param groups        大类
     * @param children      各大类的小类（大类下标 -> 小类列表，无小类为null）
     * @param superPosition 默认选中的大类
     * @param childPosition 默认选中的小类
     */
    public DoubleListFilterView(Context context, String title, ArrayList<String> groups,
                                SparseArray<List<String>> children, int superPosition, int childPosition) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        this.groups = groups;
        this.children = children;
        this.superPosition = superPosition;
        this.showText = title;

        ListView groupList = new ListView(context);
        final TextAdapter groupAdapter = new TextAdapter(context, groups, true);
        groupAdapter.setSelectedPositionNoNotify(superPosition);
        groupList.setAdapter(groupAdapter);

        ListView childList = new ListView(context);
        childAdapter = new TextAdapter(context, childData, true);
        // Children are filled before the child selection is set, so childPosition indexes the
        // default group's list.
        fillChildren(superPosition);
        childAdapter.setSelectedPositionNoNotify(childPosition);
        childList.setAdapter(childAdapter);

        groupAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DoubleListFilterView.this.superPosition = position;
                groupAdapter.setSelectedPosition(position);
                fillChildren(position);
                // A group with no children is itself the result and is reported with child
                // position 0, the same as a pick of the first child.
                if (childData.isEmpty()) {
                    childAdapter.notifyDataSetChanged();
                    // 没有小类：大类本身即为选择结果
                    showText = DoubleListFilterView.this.groups.get(position);
                    if (mOnSelectListener != null) {
                        mOnSelectListener.getValue(showText, position, 0);
                    }
                } else {
                    // Choosing a group with children clears the child selection and reports
                    // nothing until a child is picked.
                    childAdapter.setSelectedPositionNoNotify(-1);
                    childAdapter.notifyDataSetChanged();
                }
            }
        });
        childAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showText = childData.get(position);
                if (mOnSelectListener != null) {
                    // Uses the group position saved at the last group click, or the constructor's
                    // default.
                    mOnSelectListener.getValue(showText, DoubleListFilterView.this.superPosition, position);
                }
            }
        });

        // Equal weights split the width in half between the two lists.
        addView(groupList, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(childList, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private void fillChildren(int position) {
        childData.clear();
        // An unknown position yields null from the SparseArray and leaves the right list empty.
        List<String> list = children.get(position);
        if (list != null) {
            childData.addAll(list);
        }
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
     * 选中回调：显示文字、大类下标、小类下标
     */
    public interface OnSelectListener {
        void getValue(String showText, int superPosition, int childPosition);
    }
}
