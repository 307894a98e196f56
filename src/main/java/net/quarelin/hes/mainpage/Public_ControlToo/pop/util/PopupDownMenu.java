/*
 * Builds a cascading dropdown from a flat list of PopItem, using one ListView per level. The
 * constructor fills the first list with pid 0 items and hides the others. select records the
 * clicked text, clears every deeper level, and then either shows the next level's children or
 * finishes. results is how the caller reads the outcome after the popup closes.
 */
package net.quarelin.hes.mainpage.Public_ControlToo.pop.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 多级下拉菜单：第一个列表显示上级编号为0的项，点中有下级的项时在下一个列表显示其下级，
 * 点中没有下级的项（或已是最后一个列表）即完成选择并关闭菜单。
 * results[0..2] 为各级选中的文字，results[3] 不为null表示已做出选择。
 */
public class PopupDownMenu {

    public PopupWindow popupWindow;
    /**
     * Only indexes 0–2 hold level text, so choices on a fourth or deeper list are not recorded.
     * Index 3 is set to "1" only when a choice is completed.
     */
    public String[] results = new String[4];

    private final List<PopItem> items;
    private final ListView[] listViews;
    private final List<List<PopItem>> levelData = new ArrayList<>();
    private final List<PopAdapter> adapters = new ArrayList<>();

    public PopupDownMenu(Context context, List<PopItem> items, int width, int height, View contentView,
                         Drawable background, ListView... listViews) {
        this.items = items;
        this.listViews = listViews;
        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setBackgroundDrawable(background);
        popupWindow.setFocusable(false);
        // Not focusable and not closed by outside touches, so this class closes the popup only
        // when a choice completes.
        popupWindow.setOutsideTouchable(false);

        for (int i = 0; i < listViews.length; i++) {
            final int level = i;
            List<PopItem> data = new ArrayList<>();
            if (i == 0) {
                data.addAll(childrenOf(0));
            }
            levelData.add(data);
            PopAdapter adapter = new PopAdapter(context, data);
            // -1 means no row is highlighted.
            adapter.setSelectedPosition(-1);
            adapters.add(adapter);
            listViews[i].setAdapter(adapter);
            // Only the first level starts visible; deeper lists appear as a parent is chosen.
            listViews[i].setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            listViews[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    select(level, position);
                }
            });
        }
    }

    private List<PopItem> childrenOf(int pid) {
        List<PopItem> list = new ArrayList<>();
        for (PopItem item : items) {
            // Scans every item, so each lookup costs one pass over the whole list.
            if (item.getPid() == pid) {
                list.add(item);
            }
        }
        return list;
    }

    private void select(int level, int position) {
        PopItem item = levelData.get(level).get(position);
        adapters.get(level).setSelectedPosition(position);
        if (level < 3) {
            results[level] = item.getContent();
        }
        // 清空更深层级的选择
        for (int i = level + 1; i < listViews.length; i++) {
            // Deeper lists are emptied and hidden; only the first three also clear their recorded
            // text.
            if (i < 3) {
                results[i] = null;
            }
            levelData.get(i).clear();
            adapters.get(i).setSelectedPosition(-1);
            listViews[i].setVisibility(View.GONE);
        }
        // An item with id 0 gets no children, since childrenOf(0) would return the top level
        // again.
        List<PopItem> children = item.getId() == 0 ? new ArrayList<PopItem>() : childrenOf(item.getId());
        // For example, with A(id 1, pid 0) and B(id 2, pid 1), clicking A shows B in the second
        // list. Clicking B, which has no children, sets results[1] to "B" and results[3] to "1",
        // then dismisses the popup.
        if (level + 1 < listViews.length && !children.isEmpty()) {
            levelData.get(level + 1).addAll(children);
            adapters.get(level + 1).notifyDataSetChanged();
            listViews[level + 1].setVisibility(View.VISIBLE);
            results[3] = null;
        } else {
            results[3] = "1";
            popupWindow.dismiss();
        }
    }
}
