/*
 * Builds a titled group of checkable chips from string-array attributes and reports or restores
 * their state as key/value text. The constructor inflates the layout and reads the title, comment,
 * required flag and icon. It then creates one chip per entry title and picks listeners by
 * selection mode. Single selection records the last changed chip and, in radio mode, keeps a chip
 * checked. Multi selection supports one chip that excludes the rest. In both modes, when a linkage
 * array is given, check changes are posted through M_Observable as "1" or "0". The view registers
 * itself as an observer, and update hands incoming JSON to the base class linkage handling.
 */
package cn.quarelin.library.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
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

public class M_ChipViewTitle extends M_BaseView {
    final private ChipGroup chipGroup;
    /**
     * One chip per entry title, in array order; a chip's position here is the position used in the
     * key, value and linkage arrays.
     */
    final private Chip[] chipSet;
    private final String[] stringArrayOfViewTitle;
    private final String[] stringArrayOfViewKey;
    private final String[] stringArrayOfViewValue;
    /**
     * Format strings, one per chip position, each filled with "1" or "0" and posted to
     * M_Observable when that chip's state changes.
     */
    private final String[] stringArrayOfLinkage;
    /**
     * Position of the chip that excludes every other chip in multi-selection mode; -1, the
     * default, means no such chip.
     */
    private final int mutexIndex;

    private boolean viewEnable = true;
    /**
     * Id of the chip whose checked state changed most recently, set by the single-selection chip
     * listeners whether the chip was checked or unchecked; radio mode re-checks this chip when the
     * group selection is cleared.
     */
    private int lastRadioId;

    @Override
    public boolean getViewEnable() {
        return viewEnable;
    }

    @Override
    public void setViewEnable(boolean enabled) {
        for (Chip chip : chipSet) {
            chip.setEnabled(enabled);
        }
        viewEnable = enabled;
    }

    // Chips whose position appears in index get "enabled", the others get the opposite
    public void setViewEnable(boolean enabled, String index) {
        // Example: with three chips, enabled true and index "02", chips 0 and 2 are enabled and
        // chip 1 is disabled; with enabled false the result is reversed. The test is a substring
        // match on the position's decimal text. An empty index applies enabled to every chip.
        if (!"".equals(index)) {
            for (int i = 0; i < chipSet.length; i++) {
                chipSet[i].setEnabled(index.contains(String.valueOf(i)) == enabled);
            }
        } else {
            for (Chip chip : chipSet) {
                chip.setEnabled(enabled);
            }
        }
        viewEnable = enabled;
    }

    /**
     * Replaces the group listener the constructor installs in single-selection mode, so the
     * linkage posts and the radio re-check stop once a caller supplies its own; null is ignored
     * and keeps the existing listener.
     */
    public void setOnCheckedChangeListener(ChipGroup.OnCheckedChangeListener onCheckedChangeListener) {
        if (onCheckedChangeListener != null) {
            chipGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    /**
     * Replaces the per-chip listener set in the constructor, dropping its colour changes,
     * lastRadioId tracking, linkage posts and mutex handling for that chip; index must lie within
     * the chip array.
     */
    public void setOnCheckedChangeListener(int index, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        if (onCheckedChangeListener != null) {
            chipSet[index].setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    @SuppressLint("RtlHardcoded")
    public M_ChipViewTitle(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_chipview_title, this, true);

        m_LinearLayout = findViewById(R.id.m_LinearLayout_chip);
        lblTitle = findViewById(R.id.m_title);
        lblComment = findViewById(R.id.m_comment);
        chipGroup = findViewById(R.id.m_chip_group);

        // The typed array must stay unrecycled until the group attribute is read at the end of the
        // constructor.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.M_ChipViewTitle);
        view_Tag = typedArray.getString(R.styleable.M_ChipViewTitle_android_tag);
        initial_visual_state = typedArray.getBoolean(R.styleable.M_ChipViewTitle_isVisible, true);
        if (initial_visual_state) {
            m_LinearLayout.setVisibility(VISIBLE);
        } else {
            m_LinearLayout.setVisibility(GONE);
        }

        m_Title = (typedArray.getString(R.styleable.M_ChipViewTitle_title) == null) ? "" : typedArray.getString(R.styleable.M_ChipViewTitle_title);
        lblComment.setText((typedArray.getString(R.styleable.M_ChipViewTitle_comments) == null) ? "" : typedArray.getString(R.styleable.M_ChipViewTitle_comments));
        if ("".equals(lblComment.getText().toString())) {
            lblComment.setVisibility(GONE);
        }

        this.required_item = typedArray.getBoolean(R.styleable.M_ChipViewTitle_required, false);
        if (this.required_item) {
            lblTitle.setText(Html.fromHtml(String.format(getResources().getString(R.string.m_title_comments_required), this.m_Title, "", ""), Html.FROM_HTML_MODE_COMPACT));
        } else {
            lblTitle.setText(Html.fromHtml(String.format(getResources().getString(R.string.m_title_comments_normal), this.m_Title, "", ""), Html.FROM_HTML_MODE_COMPACT));
        }

        // For a value such as res/drawable/icon.xml, the last path segment is cut at its first
        // dot, giving the name icon, which is looked up as a drawable in the app package and shown
        // at the start of the title.
        String drawable = (typedArray.getString(R.styleable.M_ChipViewTitle_android_drawableStart) == null) ? "" : typedArray.getString(R.styleable.M_ChipViewTitle_android_drawableStart);
        if (!Objects.requireNonNull(drawable).isEmpty()) {
            String[] stringSplit = drawable.split("/");
            @SuppressLint("DiscouragedApi") int drawableID = getResources().getIdentifier(stringSplit[stringSplit.length - 1].split("\\.")[0], "drawable", context.getPackageName());
            lblTitle.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), drawableID, null), null, null, null);
        }

        boolean hasIcon = typedArray.getBoolean(R.styleable.M_ChipViewTitle_hasIcon, true);
        boolean isRadio = typedArray.getBoolean(R.styleable.M_ChipViewTitle_isRadio, false);
        chipGroup.setSingleSelection(typedArray.getBoolean(R.styleable.M_ChipViewTitle_singleSelection, false));

        // Missing entry attributes fall back to R.array.array_null; the key and value arrays are
        // indexed by chip position, so they need at least as many items as the title array.
        stringArrayOfViewTitle = getResources().getStringArray(typedArray.getResourceId(R.styleable.M_ChipViewTitle_entryTitle, R.array.array_null));
        stringArrayOfViewKey = getResources().getStringArray(typedArray.getResourceId(R.styleable.M_ChipViewTitle_entryKey, R.array.array_null));
        stringArrayOfViewValue = getResources().getStringArray(typedArray.getResourceId(R.styleable.M_ChipViewTitle_entryValue, R.array.array_null));
        stringArrayOfLinkage = getResources().getStringArray(typedArray.getResourceId(R.styleable.M_ChipViewTitle_linkage, R.array.array_null));

        mutexIndex = typedArray.getInteger(R.styleable.M_ChipViewTitle_mutexIndex, -1);

        // The chip count comes from the title array alone.
        chipSet = new Chip[stringArrayOfViewTitle.length];
        for (int i = 0; i < stringArrayOfViewTitle.length; i++) {
            Chip chip = new Chip(context);
            if (typedArray.getBoolean(R.styleable.M_ChipViewTitle_multiLine, false)) {
                chip.setWidth(getActivityWidth());
            } else {
                chip.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            chip.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            chip.setChipBackgroundColorResource(android.R.color.transparent);
            chip.setRippleColorResource(android.R.color.transparent);
            chip.setText(stringArrayOfViewTitle[i]);
            chip.setTextColor(getResources().getColor(R.color.black, null));
            chip.setCheckable(true);
            chip.setChipIconVisible(hasIcon);
            chip.setCheckedIconVisible(hasIcon);
            chip.setTextStartPadding(m_Context.getResources().getDimension(R.dimen.divider_size));
            chip.setTextEndPadding(m_Context.getResources().getDimension(R.dimen.divider_size));
            chip.setGravity(Gravity.CENTER);

            // Single selection: a chip listener records lastRadioId, and without icons it also
            // swaps text and background colours to mark the checked chip.
            if (chipGroup.isSingleSelection()) {
                if (hasIcon) {
                    chip.setChipIconResource(R.drawable.vector_unselect);
                    chip.setCheckedIconResource(R.drawable.vector_selected);
                    chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            lastRadioId = buttonView.getId();
                        }
                    });
                } else {
                    chip.setChipBackgroundColorResource(R.color.colorPrimaryBackgroundGrey);
                    chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                buttonView.setTextColor(getResources().getColor(R.color.white, null));
                                ((Chip) buttonView).setChipBackgroundColorResource(R.color.color_widget_selected);
                            } else {
                                buttonView.setTextColor(getResources().getColor(R.color.black, null));
                                ((Chip) buttonView).setChipBackgroundColorResource(R.color.colorPrimaryBackgroundGrey);
                            }
                            lastRadioId = buttonView.getId();
                        }
                    });
                }

                // The same group listener is installed once per chip; each assignment replaces the
                // previous one, and every instance behaves alike.
                chipGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(ChipGroup group, int checkedId) {
                        // The loop runs over the linkage array and indexes chipSet by the same
                        // position, so the linkage array must not be longer than the chip array.
                        // Unchecked positions post "0" and the checked one posts "1" last; e.g.
                        // with three entries and chip 1 checked, entries 0 and 2 post "0", then
                        // entry 1 posts "1". When nothing is checked (checkedId -1), only zeros
                        // are posted.
                        if (stringArrayOfLinkage.length > 0) {
                            int checkedIndex = -1;
                            for (int i = 0; i < stringArrayOfLinkage.length; i++) {
                                if (checkedId == chipSet[i].getId()) {
                                    checkedIndex = i;
                                } else {
                                    M_Observable.linkageView(context.toString(), String.format(stringArrayOfLinkage[i], "0"));
                                }
                            }
                            if (checkedIndex >= 0) {
                                M_Observable.linkageView(context.toString(), String.format(stringArrayOfLinkage[checkedIndex], "1"));
                            }
                        }

                        // Radio mode: re-check the last chip when the selection is cleared
                        if (isRadio) {
                            // checkedId is -1 when the only checked chip is unchecked; lastRadioId
                            // then holds that same chip, so it is checked again and tapping the
                            // checked chip cannot clear the selection.
                            if (checkedId == -1) {
                                for (Chip mChip : chipSet) {
                                    if (lastRadioId == mChip.getId()) {
                                        mChip.setChecked(true);
                                    }
                                }
                            }
                        }
                    }
                });
            } else {
                // Multi selection: icons show the check state, or without icons a rounded grey
                // chip flips its colours on check.
                if (hasIcon) {
                    chip.setChipIconResource(R.drawable.vector_uncheck);
                    chip.setCheckedIconResource(R.drawable.vector_checked);
                } else {
                    chip.setShapeAppearanceModel(chip.getShapeAppearanceModel().withCornerSize(15f));
                    chip.setChipBackgroundColorResource(R.color.colorPrimaryBackgroundGrey);
                }

                chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (!hasIcon) {
                            if (isChecked) {
                                buttonView.setTextColor(getResources().getColor(R.color.white, null));
                                ((Chip) buttonView).setChipBackgroundColorResource(R.color.color_widget_selected);
                            } else {
                                buttonView.setTextColor(getResources().getColor(R.color.black, null));
                                ((Chip) buttonView).setChipBackgroundColorResource(R.color.colorPrimaryBackgroundGrey);
                            }
                        }

                        // Here the loop runs over chipSet and indexes the linkage array, so the
                        // linkage array needs an entry for every chip. Other checked chips post
                        // "1" again, then the changed chip posts "1" or "0" last; e.g. chips 0 and
                        // 2 checked and chip 2 unchecked: entry 0 posts "1", then entry 2 posts
                        // "0". Unchecked other chips post nothing.
                        if (stringArrayOfLinkage.length > 0) {
                            int changedIndex = -1;
                            for (int i = 0; i < chipSet.length; i++) {
                                if (buttonView.getId() == chipSet[i].getId()) {
                                    changedIndex = i;
                                } else {
                                    if (chipSet[i].isChecked()) {
                                        M_Observable.linkageView(context.toString(), String.format(stringArrayOfLinkage[i], "1"));
                                    }
                                }
                            }
                            if (changedIndex >= 0) {
                                M_Observable.linkageView(context.toString(), String.format(stringArrayOfLinkage[changedIndex], isChecked ? "1" : "0"));
                            }
                        }

                        // The mutex chip excludes all other chips
                        if (mutexIndex >= 0) {
                            // Checking the mutex chip clears the group and then re-checks that
                            // chip alone; any check change on another chip, checked or unchecked,
                            // unchecks the mutex chip. These setChecked calls re-enter this
                            // listener, which is why the re-check must come after clearCheck.
                            if ((buttonView.getId() == chipSet[mutexIndex].getId()) && isChecked) {
                                chipGroup.clearCheck();
                                chipSet[mutexIndex].setChecked(true);
                            } else {
                                if (mutexIndex >= 0) chipSet[mutexIndex].setChecked(false);
                            }
                        }
                    }
                });
            }

            // chipSet[i] and the group's chip at position i are the same object, which is what
            // lets the listeners map a changed chip's id back to its position.
            chipSet[i] = chip;
            chipGroup.addView(chip);
        }

        int defaultIndex = typedArray.getInteger(R.styleable.M_ChipViewTitle_defaultIndex, -1);
        // Indices from 0 to length - 1 are applied, as in the other chip views. Any other value
        // leaves the chips unchecked.
        if (defaultIndex >= 0 && defaultIndex < chipSet.length) chipGroup.check(chipSet[defaultIndex].getId());

        // The group attribute is read before recycling, and the view then registers under the
        // context's string, the group (empty when unset) and the tag.
        m_Group = (typedArray.getString(R.styleable.M_ChipViewTitle_group) != null) ? (typedArray.getString(R.styleable.M_ChipViewTitle_group)) : "";
        typedArray.recycle();
        M_Observable.addObserver(context.toString(), m_Group, view_Tag, this);
    }


    @Override
    public boolean validateViewContent() throws Exception {
        // Throws only when the view is required, visible and has no checked chip, with the title
        // in the message; otherwise it returns true.
        boolean valid = false;
        for (Chip radioButton : chipSet) {
            if (radioButton.isChecked()) {
                valid = true;
                break;
            }
        }

        if (required_item && !valid && m_LinearLayout.getVisibility() == VISIBLE) {
            throw new Exception(String.format(getResources().getString(R.string.m_error_9_1), m_Title));
        }
        return true;
    }

    @Override
    public String getViewContent(boolean isURLEncoded) {
        StringBuilder sb = new StringBuilder();
        if (m_LinearLayout.getVisibility() == VISIBLE) {
            for (Chip chip : chipSet) {
                // The position is found again by looking the chip text up in the title array.
                // Unchecked chips, and every chip of a hidden view, emit their key with an empty
                // value, so each key appears in the output.
                int index = Utility.indexOfArray_Value(stringArrayOfViewTitle, chip.getText().toString());
                if (chip.isChecked()) {
                    sb.append(String.format(getResources().getString(R.string.para_1), stringArrayOfViewKey[index], stringArrayOfViewValue[index]));
                } else {
                    sb.append(String.format(getResources().getString(R.string.para_1), stringArrayOfViewKey[index], ""));
                }
                sb.append(getResources().getString(R.string.divide_sign1));
            }
        } else {
            for (Chip chip : chipSet) {
                int index = Utility.indexOfArray_Value(stringArrayOfViewTitle, chip.getText().toString());
                sb.append(String.format(getResources().getString(R.string.para_1), stringArrayOfViewKey[index], ""));
                sb.append(getResources().getString(R.string.divide_sign1));
            }
        }

        if (isURLEncoded) {
            // One character is dropped to remove the separator appended after the last chip; the
            // encoded form wraps the result in braces. With no chips the result is empty, or "{}"
            // when encoded.
            return "{" + sb.substring(0, (sb.length() == 0) ? 0 : sb.length() - 1) + "}";
        } else {
            return sb.substring(0, (sb.length() == 0) ? 0 : sb.length() - 1);
        }
    }

    @Override
    public void setViewContent(String jsonStr) {
        try {
            if (Utility.isNotNull(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // All chips are cleared first, so keys absent from the JSON leave their chips
                // unchecked. For each key present, an empty value unchecks that chip and the
                // chip's own value checks it. Any other value checks the chip whose configured
                // value matches, if one is found. Parse errors are reported through showException.
                chipGroup.clearCheck();
                for (int i = 0; i < stringArrayOfViewKey.length; i++) {
                    if (jsonObject.has(stringArrayOfViewKey[i])) {
                        String value = jsonObject.optString(stringArrayOfViewKey[i]);
                        if ("".equals(value)) {
                            chipSet[i].setChecked(false);
                        } else if (value.equals(stringArrayOfViewValue[i])) {
                            chipSet[i].setChecked(true);
                        } else {
                            int index = Utility.indexOfArray_Value(stringArrayOfViewValue, value);
                            if (index >= 0) chipSet[index].setChecked(true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            showException(e.getMessage());
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // arg must be a String; an empty string is ignored, and the parsed JSON goes to the base
        // class LinkageView together with the chips.
        String jsonStr = (String) arg;
        try {
            if (!jsonStr.isEmpty()) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                LinkageView(m_LinearLayout, jsonObject, chipSet);
            }
        } catch (Exception e) {
            showException(e.getMessage());
        }
    }
}
