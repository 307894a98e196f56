/*
 * A filter bar of up to three chips; checking a chip opens a drop-down popup of up to three
 * cascading lists. Chip labels come from the entryKey array, and each chip's first-level items
 * come from the matching comma-separated entry of entryValue. The popupItem JSON is handed to
 * Parts_PopUpAdapter together with this view. Checking a chip builds and shows a new PopupWindow
 * under the chip group; dismissing the popup unchecks the chip, and unchecking dismisses the
 * current popup. getViewContent turns the entries in hashMapOfItemValue into a JSON fragment keyed
 * by view_Tag, and update passes chipSet to LinkageView.
 */
package cn.quarelin.library.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.quarelin.library.R;
import cn.quarelin.library.framework.M_BaseView;
import cn.quarelin.library.framework.M_Callable;
import cn.quarelin.library.framework.M_Observable;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.HashMap;
import java.util.Objects;
import java.util.Observable;

import org.json.JSONObject;

public class M_PopUpMenuView extends M_BaseView {

    /**
     * Shared by the single-choice reset inside each listener and by LinkageView in update.
     */
    private final Chip[] chipSet;
    private final Context m_context;
    /**
     * Indexed by chip position when a popup opens, so it needs an entry for every chip that can be
     * checked. Each entry is split on commas into first-level items.
     */
    private final String[] stringArrayOfItem;
    private final String mStringJSON;
    private final ChipGroup m_chip_group;
    /**
     * Only the most recent popup is held, and unchecking any chip dismisses whichever one that is.
     */
    private PopupWindow popWindow;
    private final HorizontalScrollView horizontalScrollView;
    private boolean viewEnable = true;
    /**
     * This view's own selections, filled by its popups' adapters and read by getViewContent.
     */
    final HashMap<String, String> hashMapOfItemValue = new HashMap<>();
    /** The callback of getPopUpItemSelected, called by this view's popups. */
    M_Callable m_callable;

    public M_PopUpMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_popup_menuview, this, true);
        m_LinearLayout = findViewById(R.id.m_LinearLayout_popup);
        m_chip_group = findViewById(R.id.m_chip_group);
        m_context = context;
        initial_visual_state = getVisibility() == VISIBLE;
        horizontalScrollView = findViewById(R.id.horizontalScrollView);

        TypedArray mArray = m_context.obtainStyledAttributes(attrs, R.styleable.M_PopUpMenuView);
        view_Tag = mArray.getString(R.styleable.M_PopUpMenuView_android_tag);
        initial_visual_state = mArray.getBoolean(R.styleable.M_PopUpMenuView_isVisible, true);
        if (initial_visual_state) {
            m_LinearLayout.setVisibility(VISIBLE);
        } else {
            m_LinearLayout.setVisibility(GONE);
        }
        // A missing attribute falls back to array_null, which leaves the chips plain and
        // non-checkable when that array is empty.
        stringArrayOfItem = getResources().getStringArray(mArray.getResourceId(R.styleable.M_PopUpMenuView_entryValue, R.array.array_null));
        mStringJSON = mArray.getString(R.styleable.M_PopUpMenuView_popupItem);
        String[] stringArrayOfKey = getResources().getStringArray(mArray.getResourceId(R.styleable.M_PopUpMenuView_entryKey, R.array.array_null));
        // The array is sized to every key but filled for at most three, so any slots past index 2
        // stay null. The single-choice reset loop stops at the first null slot.
        chipSet = new Chip[stringArrayOfKey.length];

        for (int i = 0; i < Math.min(stringArrayOfKey.length, 3); i++) {
            {
                Chip chip = new Chip(context);
                chip.setText(stringArrayOfKey[i]);
                // Each chip is one third of the activity width, so three chips fill the row.
                chip.setWidth(getActivityWidth() / 3);
                chip.setChipBackgroundColorResource(android.R.color.transparent);
                chip.setRippleColorResource(R.color.colorAccent);
                chip.setIconStartPadding(5);
                chip.setIconEndPadding(5);
                chip.setTextStartPadding(5);
                chip.setTextEndPadding(5);
                // The close icon is replaced with a down arrow and used only as a drop-down
                // marker.
                chip.setCloseIconVisible(true);
                chip.setCloseIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.vector_arrow_down, null));
                chip.setGravity(Gravity.CENTER);
                chip.setEllipsize(TextUtils.TruncateAt.END);
                chip.setMaxEms(10);
                // Chips become checkable and get a listener only when entryValue has entries;
                // otherwise they are labels only.
                if (stringArrayOfItem.length > 0) {
                    chip.setCheckable(true);
                    chip.setChipIconVisible(false);
                    chip.setCheckedIconVisible(false);
                    // Read here, while the TypedArray is still open, and captured by the listener;
                    // it could not be read after recycle.
                    boolean isSingleChoice = mArray.getBoolean(R.styleable.M_PopUpMenuView_singleSelection, false);
                    // A per-chip copy of the loop index, since the listener runs long after the
                    // loop ends.
                    int chipIndex = i;
                    chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            try {
                                if (isChecked) {
                                    if (isSingleChoice) {//如果单选情况下,清空所有之前的选择;
                                        // Single choice: all recorded picks are dropped, and every
                                        // built chip gets back its original label and colour
                                        // before the new popup opens.
                                        hashMapOfItemValue.clear();
                                        for (int i = 0; i < chipSet.length && chipSet[i] != null; i++) {
                                            chipSet[i].setText(stringArrayOfKey[i]);
                                            chipSet[i].setTextColor(m_context.getColor(R.color.color_text));
                                        }
                                    } else {
                                        // Multiple choice: only this chip's entry is removed,
                                        // using its view id and current text as the key. The chip
                                        // then gets back its label, so reopening a chip discards
                                        // its earlier pick.
                                        hashMapOfItemValue.remove(buttonView.getId() + "," + buttonView.getText().toString());
                                        buttonView.setText(stringArrayOfKey[chipIndex]);
                                        buttonView.setTextColor(m_context.getColor(R.color.color_text));
                                    }

                                    View view = LayoutInflater.from(m_context).inflate(R.layout.parts_popup_menu, m_chip_group, false);
                                    RecyclerView mRecyclerView_Level_1 = view.findViewById(R.id.m_1_level);
                                    RecyclerView mRecyclerView_Level_2 = view.findViewById(R.id.m_2_level);
                                    RecyclerView mRecyclerView_Level_3 = view.findViewById(R.id.m_3_level);
                                    // The first-level adapter gets the second- and third-level
                                    // lists to drive, starts at level 1, and receives this view.
                                    // The deeper lists start hidden.
                                    Parts_PopUpAdapter popUpAdapter = new Parts_PopUpAdapter(
                                            m_context, buttonView, mRecyclerView_Level_2, mRecyclerView_Level_3, stringArrayOfItem[chipIndex].split(","), mStringJSON, 1, M_PopUpMenuView.this);
                                    mRecyclerView_Level_1.setAdapter(popUpAdapter);
                                    mRecyclerView_Level_2.setVisibility(View.GONE);
                                    mRecyclerView_Level_3.setVisibility(View.GONE);
                                    mRecyclerView_Level_1.setLayoutManager(new LinearLayoutManager(m_context, RecyclerView.VERTICAL, false));
                                    mRecyclerView_Level_2.setLayoutManager(new LinearLayoutManager(m_context, RecyclerView.VERTICAL, false));
                                    mRecyclerView_Level_3.setLayoutManager(new LinearLayoutManager(m_context, RecyclerView.VERTICAL, false));
                                    mRecyclerView_Level_1.addItemDecoration(new DividerItemDecoration(m_context, DividerItemDecoration.VERTICAL));
                                    mRecyclerView_Level_2.addItemDecoration(new DividerItemDecoration(m_context, DividerItemDecoration.VERTICAL));
                                    mRecyclerView_Level_3.addItemDecoration(new DividerItemDecoration(m_context, DividerItemDecoration.VERTICAL));
                                    // Full width and a fixed 700 pixels tall, shown directly below
                                    // the chip group.
                                    popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, 700);
                                    popWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
                                    popWindow.setOutsideTouchable(true);
                                    popWindow.showAsDropDown(m_chip_group);
                                    //监听PopWindow取消事件
                                    popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            buttonView.setChecked(false);
                                        }
                                    });
                                } else {
                                    // A user uncheck closes the current popup. Its dismiss
                                    // listener then sets the chip unchecked again, which changes
                                    // nothing.
                                    popWindow.dismiss();
                                }
                                // Runs for both check and uncheck, scrolling the row so the chip's
                                // left edge sits at the start.
                                horizontalScrollView.scrollTo(buttonView.getLeft(), 0);
                            } catch (Exception e) {
                                // Any failure while building or closing the popup is reported
                                // through showException rather than thrown.
                                showException(e.getMessage());
                            }
                        }
                    });
                }
                // Only indices below three are assigned, which is why the slots past index 2 stay
                // null.
                chipSet[i] = chip;
                m_chip_group.addView(chip);
            }
        }
        //分组
        m_Group = (mArray.getString(R.styleable.M_PopUpMenuView_group) == null) ? "" : mArray.getString(R.styleable.M_PopUpMenuView_group);
        mArray.recycle();
        //关联数据
        if (view_Tag != null) {
            M_Observable.addObserver(context.toString(), m_Group, view_Tag, this);
        }
    }

    @Override
    public boolean validateViewContent() {
        return true;
    }

    @Override
    public boolean getViewEnable() {
        return this.viewEnable;
    }

    @Override
    public void setViewEnable(boolean isChecked) {
        m_chip_group.setEnabled(isChecked);
        viewEnable = isChecked;
    }

    public void getPopUpItemSelected(M_Callable mCallable) {
        if (mCallable != null) {
            // A null argument keeps the previous callback.
            m_callable = mCallable;
        }
    }

    /**
     * @param isUpLoad false:'para_1':{'code':'JSON String',..}
     *                 <br/>
     *                 true:{'para_1':{'code':'JSON String',..}}
     */
    @Override
    public String getViewContent(boolean isUpLoad) {
        StringBuilder stringBuilder = new StringBuilder();
        boolean isPut = false;
        // Each stored value is split on commas: the second part becomes the JSON key and the first
        // part the value, so every value needs at least two parts. For tag t and value "x,k", the
        // builder holds "t":{"k":"x", before the last comma is cut.
        stringBuilder.append(String.format("\"%1$s\":{", view_Tag));
        for (String key : hashMapOfItemValue.keySet()) {
            isPut = true;
            String[] temp = Objects.requireNonNull(hashMapOfItemValue.get(key)).split(",");
            stringBuilder.append(String.format("\"%1$s\":\"%2$s\",", temp[1], temp[0]));
        }
        if (isPut) {
            if (isUpLoad) {
                // The trailing comma is dropped and the braces closed. The result is
                // {"t":{"k":"x"}} for upload and "t":{"k":"x"} otherwise.
                return "{" + stringBuilder.substring(0, stringBuilder.length() - 1) + "}}";
            } else {
                return stringBuilder.substring(0, stringBuilder.length() - 1) + "}";
            }
        } else {
            // With no picks, the output is {"t":{}} for upload and "t":{} otherwise.
            return isUpLoad ? "{" + stringBuilder.append("}}").toString() : stringBuilder.append("}").toString();
        }
    }

    @Override
    public void setViewContent(String content) {

    }

    @Override
    public void update(Observable observable, Object value) {
        // Empty pushed values are ignored. Unlike in the sibling widgets, chipSet is passed, so
        // linkage data can reach the individual chips.
        String data = (String) value;
        try {
            if (!data.isEmpty()) {
                JSONObject jsonObject = new JSONObject(data);
                LinkageView(m_LinearLayout, jsonObject, chipSet);
            }
        } catch (Exception ex) {
            this.showException(ex.getMessage());
        }
    }


}
