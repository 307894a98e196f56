package net.quarelin.publictool.filterbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import net.quarelin.hes.R;

/**
 * 下拉筛选菜单：一排标签，点标签展开它对应的筛选面板，再点或选中后收起；
 * 选中的文字写回当前标签。
 */
public class DropDownMenu extends LinearLayout {
    private final LinearLayout tabBar;
    private final FrameLayout panelContainer;
    private final List<TextView> tabs = new ArrayList<>();
    private final List<View> panels = new ArrayList<>();
    private int current = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        panelContainer = new FrameLayout(context);
        panelContainer.setVisibility(GONE);
        addView(panelContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** 标签文字与面板按序号对应，只建两者都有的那几个 */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews) {
        int count = Math.min(tabTexts.size(), popupViews.size());
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(8, 24, 8, 24);
            tab.setTextColor(ContextCompat.getColor(getContext(), R.color.drop_down_unselected));
            tab.setOnClickListener(v -> {
                if (current == index) closeMenu();
                else openMenu(index);
            });
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs.add(tab);
            View panel = popupViews.get(i);
            panel.setVisibility(GONE);
            panelContainer.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            panels.add(panel);
        }
    }

    private void openMenu(int index) {
        closeMenu();
        current = index;
        panels.get(index).setVisibility(VISIBLE);
        tabs.get(index).setTextColor(ContextCompat.getColor(getContext(), R.color.drop_down_selected));
        panelContainer.setVisibility(VISIBLE);
    }

    /** 当前展开的标签显示选中的文字 */
    public void setTabText(String text) {
        if (current >= 0) tabs.get(current).setText(text);
    }

    public void closeMenu() {
        if (current >= 0) {
            panels.get(current).setVisibility(GONE);
            tabs.get(current).setTextColor(ContextCompat.getColor(getContext(), R.color.drop_down_unselected));
        }
        current = -1;
        panelContainer.setVisibility(GONE);
    }
}
