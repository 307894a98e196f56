/*
 * Builds a titled group of checkable Material chips from string-array attributes and reads or
 * writes their selection as a tagged value. The constructor inflates the layout and reads
 * attributes, then creates one chip per key. Each chip's listeners recolour it, send linkage
 * messages to observers keyed by the context string, keep a single-choice group from being emptied
 * when isRadio is set, and enforce a mutually exclusive chip. The constructor then applies
 * defaultIndex and registers the view as an observer. getViewContent and setViewContent map
 * checked chips to the parallel value array and back, joined by divide_sign1, while update applies
 * incoming linkage JSON.
 */
package cn.quarelin.library.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import cn.quarelin.library.R;
import cn.quarelin.library.common.Utility;
import cn.quarelin.library.framework.M_BaseView;
import cn.quarelin.library.framework.M_Observable;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.Objects;
import java.util.Observable;

import org.json.JSONObject;

/**
 * 组合框，可多选、单选、杠杆、互斥
 * linkage数组需与key数组一一对应
 */
public class M_ChipView extends M_BaseView {
    /**
     * Chip labels; index i here matches index i in chipSet, stringArrayOfViewValue and
     * stringArrayOfLinkage.
     */
    private final String[] stringArrayOfViewKey;
    private final Chip[] chipSet;
    private final ChipGroup chipGroup;
    private final String[] stringArrayOfViewValue;
    /**
     * Format strings filled with "0" or "1" and sent through M_Observable.linkageView; the loops
     * index chipSet with the same j, so this array must not be longer than the key array.
     */
    private final String[] stringArrayOfLinkage;
    /**
     * Index of the chip that excludes all others in multi-select mode; -1 turns the rule off, and
     * any other value must be below the number of keys.
     */
    private final int mutexIndex;
    /**
     * Id of the chip whose checked state changed last, recorded in single-select mode on both
     * checking and unchecking.
     */
    private int lastRadioId;
    /**
     * Reflects only the last call to setViewEnable(boolean).
     */
    private boolean viewEnable = true;

    public M_ChipView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        LayoutInflater.from(context).inflate(R.layout.widget_chipview, this, true);
        m_LinearLayout = findViewById(R.id.m_LinearLayout_chip);
        lblTitle = findViewById(R.id.m_title);
        lblComment = findViewById(R.id.m_comment);
        chipGroup = this.findViewById(R.id.m_chip_group);
        m_Context = context;

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.M_ChipView);

        //属性
        view_Tag = typedArray.getString(R.styleable.M_ChipView_android_tag);
        initial_visual_state = typedArray.getBoolean(R.styleable.M_ChipView_isVisible, true);
        if (initial_visual_state)
            this.m_LinearLayout.setVisibility(VISIBLE);
        else
            this.m_LinearLayout.setVisibility(GONE);
        m_Title = typedArray.getString(R.styleable.M_ChipView_title) == null ? "" : typedArray.getString(R.styleable.M_ChipView_title);
        lblComment.setText(typedArray.getString(R.styleable.M_ChipView_comments) == null ? "" : typedArray.getString(R.styleable.M_ChipView_comments));
        if ("".equals(lblComment.getText().toString()))
            lblComment.setVisibility(View.GONE);
        required_item = typedArray.getBoolean(R.styleable.M_ChipView_required, false);
        if (required_item)
            lblTitle.setText(Html.fromHtml(
                    String.format(this.getResources().getString(R.string.m_title_comments_required), m_Title, "", ""),
                    Html.FROM_HTML_MODE_COMPACT));
        else
            lblTitle.setText(Html.fromHtml(
                    String.format(this.getResources().getString(R.string.m_title_comments_normal), m_Title, "", ""),
                    Html.FROM_HTML_MODE_COMPACT));
        String titleIcon = typedArray.getString(R.styleable.M_ChipView_android_drawableStart) == null ? "" : typedArray.getString(R.styleable.M_ChipView_android_drawableStart);
        // The drawableStart value is read as a path: the last segment is kept and cut at its first
        // dot to get a drawable name, so "res/drawable/ic_tag.xml" looks up drawable "ic_tag".
        if (!Objects.requireNonNull(titleIcon).isEmpty()) {
            String[] tempString = titleIcon.split("/");
            tempString = tempString[(tempString.length - 1)].split("\\.");
            int resId = getResources().getIdentifier(tempString[0], "drawable", context.getPackageName());
            lblTitle.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), resId, null), null, null, null);
        }

        boolean hasIcon = typedArray.getBoolean(R.styleable.M_ChipView_hasIcon, true);
        boolean isRadio = typedArray.getBoolean(R.styleable.M_ChipView_isRadio, false);
        this.chipGroup.setSingleSelection(typedArray.getBoolean(R.styleable.M_ChipView_singleSelection, false));//单选多选

        // Missing array attributes fall back to array_null, and the number of chips comes from the
        // key array alone.
        this.stringArrayOfViewKey = getResources().getStringArray(typedArray.getResourceId(R.styleable.M_ChipView_entryKey, R.array.array_null));
        this.stringArrayOfViewValue = getResources().getStringArray(typedArray.getResourceId(R.styleable.M_ChipView_entryValue, R.array.array_null));
        this.stringArrayOfLinkage = getResources().getStringArray(typedArray.getResourceId(R.styleable.M_ChipView_linkage, R.array.array_null));//杠杆
        mutexIndex = typedArray.getInteger(R.styleable.M_ChipView_mutexIndex, -1);//索引

        //add Chip
        this.chipSet = new Chip[this.stringArrayOfViewKey.length];
        for (int i = 0; i < this.stringArrayOfViewKey.length; i++) {
            Chip chip = new Chip(context);
            // With multiLine each chip is given the width from getActivityWidth() instead of
            // wrapping its text.
            if (typedArray.getBoolean(R.styleable.M_ChipView_multiLine, false))
                chip.setWidth(this.getActivityWidth());
            else
                chip.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            chip.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            chip.setChipBackgroundColorResource(android.R.color.transparent);
            chip.setRippleColorResource(android.R.color.transparent);
            chip.setText(this.stringArrayOfViewKey[i]);
            chip.setTextColor(getResources().getColor(R.color.black, null));
            chip.setCheckable(true);
            chip.setChipIconVisible(hasIcon);//可见
            chip.setCheckedIconVisible(hasIcon);
            chip.setTextStartPadding(m_Context.getResources().getDimension(R.dimen.divider_size));
            chip.setTextEndPadding(m_Context.getResources().getDimension(R.dimen.divider_size));
            chip.setGravity(Gravity.CENTER);

            // singleSelection decides the chip style and listeners; isRadio only matters in this
            // branch.
            if (this.chipGroup.isSingleSelection()) {//单选
                if (hasIcon) {
                    chip.setChipIconResource(R.drawable.vector_unselect);
                    chip.setCheckedIconResource(R.drawable.vector_selected);
                    chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            // Also fires on unchecking, so after the group is cleared this holds
                            // the chip that was just unchecked, which the group listener then
                            // re-checks.
                            lastRadioId = compoundButton.getId();
                        }
                    });
                } else {
                    chip.setChipBackgroundColorResource(R.color.colorPrimaryBackgroundGrey);
                    chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            if (b) {
                                compoundButton.setTextColor(getResources().getColor(R.color.white, null));
                                ((Chip) compoundButton).setChipBackgroundColorResource(R.color.color_widget_selected);
                            } else {
                                compoundButton.setTextColor(getResources().getColor(R.color.black, null));
                                ((Chip) compoundButton).setChipBackgroundColorResource(R.color.colorPrimaryBackgroundGrey);
                            }
                            lastRadioId = compoundButton.getId();
                        }
                    });
                }
                // Set again on every pass of the loop with an identical listener, and the last one
                // stays. Calling setOnCheckedChangeListener(ChipGroup.OnCheckedChangeListener)
                // replaces it, and with it the linkage and radio restore below.
                this.chipGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(ChipGroup chipGroup, int i) {
                        // Each linkage entry whose chip is not the checked one is sent with "0",
                        // and the checked chip's entry is sent last with "1"; when i is -1
                        // (nothing checked) every entry gets "0".
                        if (stringArrayOfLinkage.length > 0) {
                            int tempLinkage = -1;
                            for (int j = 0; j < stringArrayOfLinkage.length; j++) {
                                if (i == chipSet[j].getId())
                                    tempLinkage = j;
                                else
                                    M_Observable.linkageView(context.toString(), String.format(stringArrayOfLinkage[j], "0"));
                            }
                            if (tempLinkage >= 0)
                                M_Observable.linkageView(context.toString(), String.format(stringArrayOfLinkage[tempLinkage], "1"));
                        }
                        //单选不可取消，恢复上次选中项
                        if (isRadio && i == -1) {
                            // With isRadio, an attempt to clear the only selection is undone by
                            // re-checking the chip recorded in lastRadioId.
                            for (Chip chip : chipSet) {
                                if (lastRadioId == chip.getId())
                                    chip.setChecked(true);
                            }
                        }
                    }
                });
            } else {//多选
                if (hasIcon) {
                    chip.setChipIconResource(R.drawable.vector_uncheck);
                    chip.setCheckedIconResource(R.drawable.vector_checked);
                } else {
                    // Without icons, checked state is shown by colour alone, so the listener below
                    // swaps text and background colours.
                    chip.setShapeAppearanceModel(chip.getShapeAppearanceModel().withCornerSize(15));
                    chip.setChipBackgroundColorResource(R.color.colorPrimaryBackgroundGrey);
                }
                chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (!hasIcon) {
                            if (b) {
                                compoundButton.setTextColor(getResources().getColor(R.color.white, null));
                                ((Chip) compoundButton).setChipBackgroundColorResource(R.color.color_widget_selected);
                            } else {
                                compoundButton.setTextColor(getResources().getColor(R.color.black, null));
                                ((Chip) compoundButton).setChipBackgroundColorResource(R.color.colorPrimaryBackgroundGrey);
                            }
                        }

                        // Only the changed chip and chips already checked are sent. With chips 0
                        // and 2 checked and chip 1 newly checked, entries 0 and 2 get "1", then
                        // entry 1 gets "1" last, and unchecked chips send nothing.
                        if (stringArrayOfLinkage.length > 0) {
                            int tempLinkage = -1;
                            for (int j = 0; j < chipSet.length; j++) {
                                if (compoundButton.getId() == chipSet[j].getId())
                                    tempLinkage = j;
                                else if (chipSet[j].isChecked())
                                    M_Observable.linkageView(context.toString(), String.format(stringArrayOfLinkage[j], "1"));
                            }
                            if (tempLinkage >= 0)
                                M_Observable.linkageView(context.toString(), String.format(stringArrayOfLinkage[tempLinkage], b ? "1" : "0"));
                        }

                        // Checking the mutex chip unchecks all others; checking or unchecking any
                        // other chip unchecks the mutex chip.
                        if (mutexIndex >= 0 && compoundButton.getId() == chipSet[mutexIndex].getId() && b) {
                            for (int j = 0; j < chipSet.length; j++)
                                if (j != mutexIndex)
                                    chipSet[j].setChecked(false);
                            // Unchecking another checked chip above re-enters this listener and
                            // takes the else branch, which unchecks the mutex chip, so it is
                            // checked again here.
                            chipSet[mutexIndex].setChecked(true);
                        } else if (mutexIndex >= 0)
                            chipSet[mutexIndex].setChecked(false);
                    }
                });
            }
            // The listeners read chipSet when they fire, and the defaultIndex check below runs
            // only after every chip is stored, so they always see a full array.
            chipSet[i] = chip;
            this.chipGroup.addView(chip);
        }

        //设置默认值
        int defaultIndex = typedArray.getInteger(R.styleable.M_ChipView_defaultIndex, -1);
        // -1 means none.
        if (defaultIndex >= 0 && defaultIndex < chipSet.length)
            this.chipGroup.check(this.chipSet[defaultIndex].getId());

        // The group string is passed with the tag when registering with M_Observable; a missing
        // attribute becomes "".
        this.m_Group = typedArray.getString(R.styleable.M_ChipView_group) == null ? "" : typedArray.getString(R.styleable.M_ChipView_group);
        typedArray.recycle();

        // Views without android:tag are never registered and so never receive update() calls.
        if (this.view_Tag != null)
            M_Observable.addObserver(context.toString(), this.m_Group, this.view_Tag, this);
    }

    @Override
    public boolean getViewEnable() {
        return this.viewEnable;
    }

    @Override
    public void setViewEnable(boolean enable) {
        for (Chip chip : this.chipSet)
            chip.setEnabled(enable);
        this.viewEnable = enable;
    }

    /**
     * Matches by substring. A chip is enabled when its index text appears in indexArray and enable
     * is true, or when it is absent and enable is false. With "02" and true, chips 0 and 2 are
     * enabled and the rest disabled; index 1 would also match "12". An empty indexArray sets every
     * chip to enable, and viewEnable is left as it was.
     */
    public void setViewEnable(boolean enable, String indexArray) {
        if (!"".equals(indexArray)) {
            for (int i = 0; i < this.chipSet.length; i++)
                this.chipSet[i].setEnabled(indexArray.contains(String.valueOf(i)) == enable);
        } else {
            for (Chip chip : this.chipSet)
                chip.setEnabled(enable);
        }
    }

    public void setOnCheckedChangeListener(ChipGroup.OnCheckedChangeListener listener) {
        if (listener != null)
            this.chipGroup.setOnCheckedChangeListener(listener);
    }

    /**
     * Replaces the chip's own listener, dropping its colour, linkage and mutex handling and, in
     * single-select mode, its lastRadioId update; index must be within the chip count.
     */
    public void setOnCheckedChangeListener(int index, CompoundButton.OnCheckedChangeListener listener) {
        if (listener != null)
            this.chipSet[index].setOnCheckedChangeListener(listener);
    }

    @Override
    public boolean validateViewContent() throws Exception {
        boolean hasValue = false;
        for (Chip chip : this.chipSet)
            if (chip.isChecked()) {
                hasValue = true;
                break;
            }
        // Fails only for a required, visible view with nothing checked; otherwise returns true.
        if (this.required_item && !hasValue && this.m_LinearLayout.getVisibility() == VISIBLE)
            throw new Exception(String.format(this.getResources().getString(R.string.m_error_9_1), this.m_Title));
        return true;
    }

    @Override
    public String getViewContent(boolean onlyChange) {
        StringBuilder stringBuilder = new StringBuilder();
        // Single-select stops at the first checked chip; multi-select appends the value of each
        // checked chip in key order, each followed by divide_sign1.
        if (this.chipGroup.isSingleSelection()) {//单选
            for (Chip chip : this.chipSet) {
                if (chip.isChecked()) {
                    // The chip label is looked up in the key array, and the value at that index is
                    // appended.
                    stringBuilder.append(this.stringArrayOfViewValue[Utility.indexOfArray_Value(this.stringArrayOfViewKey, chip.getText().toString())]);
                    stringBuilder.append(this.getResources().getString(R.string.divide_sign1));
                    break;
                }
            }
        } else {//多选
            for (Chip chip : this.chipSet) {
                if (chip.isChecked()) {
                    stringBuilder.append(this.stringArrayOfViewValue[Utility.indexOfArray_Value(this.stringArrayOfViewKey, chip.getText().toString())]);
                    stringBuilder.append(this.getResources().getString(R.string.divide_sign1));
                }
            }
        }

        // The substring drops the last character, the separator after the final value, so values A
        // and B give A, separator, B. A hidden view reports an empty value under its tag whatever
        // is checked.
        if (this.m_LinearLayout.getVisibility() == VISIBLE) {
            // onlyChange only chooses between the para_1_2 and para_1 formats.
            if (onlyChange)
                return String.format(this.getResources().getString(R.string.para_1_2), this.view_Tag, stringBuilder.substring(0, stringBuilder.length() == 0 ? 0 : stringBuilder.length() - 1));
            else
                return String.format(this.getResources().getString(R.string.para_1), this.view_Tag, stringBuilder.substring(0, stringBuilder.length() == 0 ? 0 : stringBuilder.length() - 1));
        } else {
            if (onlyChange)
                return String.format(this.getResources().getString(R.string.para_1_2), this.view_Tag, "");
            else
                return String.format(this.getResources().getString(R.string.para_1), this.view_Tag, "");
        }
    }

    @Override
    public void setViewContent(String parserResult) {
        try {
            if (Utility.isNotNull(parserResult)) {
                JSONObject jsonObject = new JSONObject(parserResult);
                // Tags absent from the JSON leave the chips untouched; an empty value clears every
                // chip.
                if (jsonObject.has(this.view_Tag)) {
                    String str = jsonObject.optString(this.view_Tag);
                    if (str.isEmpty())
                        this.chipGroup.clearCheck();
                    else if (this.chipGroup.isSingleSelection()) {//单选
                        // A value not found in the value array is ignored, leaving the current
                        // selection.
                        int radio_value = Utility.indexOfArray_Value(this.stringArrayOfViewValue, str);
                        if (radio_value >= 0)
                            this.chipSet[radio_value].setChecked(true);
                    } else {//多选
                        // Cleared first so only listed values end up checked; split treats
                        // divide_sign1 as a regular expression.
                        this.chipGroup.clearCheck();
                        String[] valuesString = str.split(this.getResources().getString(R.string.divide_sign1));
                        for (String s : valuesString) {
                            int values_ = Utility.indexOfArray_Value(this.stringArrayOfViewValue, s);
                            if (values_ >= 0) this.chipSet[values_].setChecked(true);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Parse errors are reported through showException instead of being thrown.
            this.showException(ex.getMessage());
        }
    }

    @Override
    public void update(Observable observable, Object message) {
        // The message must be a String; a non-empty one is parsed as JSON and passed with chipSet
        // to LinkageView.
        String parserResult = (String) message;
        try {
            if (!parserResult.isEmpty()) {
                JSONObject jsonObject = new JSONObject(parserResult);
                LinkageView(m_LinearLayout, jsonObject, this.chipSet);
            }
        } catch (Exception ex) {
            this.showException(ex.getMessage());
        }
    }
}
