/*
 * Runs a row of ToggleButton tabs that share a single PopupWindow. Checking a tab shows its
 * matching filter view below the row, and unchecking it or closing from code dismisses the popup.
 * mViewArray is indexed like mToggleButtons, and selectPosition remembers which tab owns the open
 * popup. onDismiss unchecks that tab, so the buttons stay in step with the popup however it
 * closes.
 */
package net.quarelin.hes.core.BrushBox.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import java.util.ArrayList;

/**
 * 筛选菜单栏：一排标签按钮，点击某个标签在其下方弹出对应的筛选列表，再次点击或选中后收起。
 */
public class ExpandMenuView extends LinearLayout implements PopupWindow.OnDismissListener {

    private final ArrayList<ToggleButton> mToggleButtons = new ArrayList<ToggleButton>();
    private ArrayList<View> mViewArray = new ArrayList<View>();
    private PopupWindow popupWindow;
    /**
     * Stays -1 while no popup is open.
     */
    private int selectPosition = -1;
    private OnButtonClickListener mOnButtonClickListener;

    public ExpandMenuView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ExpandMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 设置各标签的文字和对应的筛选视图（两个列表一一对应）
     */
    public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
        mViewArray = viewArray;
        removeAllViews();
        mToggleButtons.clear();
        for (int i = 0; i < viewArray.size(); i++) {
            final ToggleButton tButton = new ToggleButton(getContext());
            // Missing titles become empty, so the row always has one tab per view.
            String text = i < textArray.size() ? textArray.get(i) : "";
            tButton.setText(text);
            tButton.setTextOn(text);
            tButton.setTextOff(text);
            tButton.setTextSize(14);
            // The tag stores the tab's index, which the click handler reads back.
            tButton.setTag(i);
            tButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (Integer) view.getTag();
                    // The button has already toggled when the listener runs, so checked means this
                    // click opened it.
                    boolean isChecked = tButton.isChecked();
                    if (isChecked) {
                        showPopup(position);
                    } else {
                        closeView();
                    }
                    if (mOnButtonClickListener != null) {
                        mOnButtonClickListener.onClick(position, isChecked);
                    }
                }
            });
            addView(tButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mToggleButtons.add(tButton);
        }
    }

    private void showPopup(int position) {
        // 先收起正在显示的列表，其标签恢复未选中
        for (int i = 0; i < mToggleButtons.size(); i++) {
            if (i != position) {
                // setChecked does not fire the click listener, so unchecking the other tabs opens
                // nothing.
                mToggleButtons.get(i).setChecked(false);
            }
        }
        // Created once on first use and reused for every tab.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(getContext());
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popupWindow.setOutsideTouchable(false);
            popupWindow.setOnDismissListener(this);
        }
        if (popupWindow.isShowing()) {
            // The listener is detached around this dismiss so onDismiss does not uncheck tabs or
            // reset selectPosition during a switch.
            popupWindow.setOnDismissListener(null);
            popupWindow.dismiss();
            popupWindow.setOnDismissListener(this);
        }
        View content = mViewArray.get(position);
        // A view can have only one parent, so it is detached from where it was last shown before
        // it becomes the popup's content.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        selectPosition = position;
        popupWindow.setContentView(content);
        popupWindow.showAsDropDown(this);
    }

    /**
     * 修改指定标签的文字
     */
    public void setTitle(String title, int position) {
        if (position >= 0 && position < mToggleButtons.size()) {
            ToggleButton tButton = mToggleButtons.get(position);
            // Setting the on, off and current text together keeps the title when the tab is
            // toggled.
            tButton.setTextOn(title);
            tButton.setTextOff(title);
            tButton.setText(title);
        }
    }

    /**
     * 指定标签的文字
     */
    public String getTitle(int position) {
        // Returns an empty string for an index outside the tabs.
        if (position >= 0 && position < mToggleButtons.size()) {
            return mToggleButtons.get(position).getText().toString();
        }
        return "";
    }

    /**
     * 收起弹出的筛选列表
     *
     * @return 收起前是否在显示
     */
    public boolean closeView() {
        if (popupWindow != null && popupWindow.isShowing()) {
            // Dismissing goes through onDismiss, which unchecks the open tab.
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onDismiss() {
        // Guarded so a -1 or out-of-range position does nothing.
        if (selectPosition >= 0 && selectPosition < mToggleButtons.size()) {
            mToggleButtons.get(selectPosition).setChecked(false);
        }
        selectPosition = -1;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }

    /**
     * 标签点击回调：标签下标、是否展开
     */
    public interface OnButtonClickListener {
        void onClick(int selectPosition, boolean isChecked);
    }
}
