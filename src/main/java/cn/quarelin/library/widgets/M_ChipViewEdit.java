/*
 * A form field that builds one checkable chip per entry of a string-array attribute and can reveal
 * an extra text box when a chosen "related" chip is checked. The constructor reads the XML
 * attributes, creates the chips and attaches one of two listener sets: single selection, where a
 * ChipGroup listener handles linkage and the text box, or multi selection, where each chip's own
 * listener does that and may enforce a "mutex" chip. Checking chips sends formatted linkage
 * strings to M_Observable.linkageView, and when a tag is set the view registers with M_Observable,
 * whose notifications reach update(). getViewContent and setViewContent convert the checked chips
 * and the text box to and from tagged strings that use the entryValue array.
 */
package cn.quarelin.library.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import java.util.regex.Pattern;

import org.json.JSONObject;

public class M_ChipViewEdit extends M_BaseView {
    private final EditText txtContent;
    private final ChipGroup chipGroup;
    private final TextView lblUnit;
    /**
     * Raw decimalPlacesFormat text such as "5.2", or null when the attribute is absent;
     * validateViewContent checks it only while the text box is visible.
     */
    private final String decimalPlaces;
    /**
     * Chip labels; the values array is read by the same positions, so a label's index selects its
     * stored value.
     */
    private final String[] stringArrayOfViewKey;
    private final String[] stringArrayOfViewValue;
    /**
     * One format pattern per chip, filled with "0" or "1" for that chip's state before it is
     * passed to M_Observable.linkageView.
     */
    private final String[] stringArrayOfLinkage;
    /**
     * JSON key for the text box value; it defaults to the view tag plus "2", so tag "size" gives
     * "size2".
     */
    private final String txtContent_Tag;
    private final Chip[] chipSet;
    /**
     * Index of the chip that reveals the text box while it is checked; -1 disables this.
     */
    private final int relatedIndex;
    /**
     * Multi-selection only: index of the chip that, once checked, unchecks every other chip; -1
     * disables this.
     */
    private final int mutexIndex;
    private boolean viewEnable = true;
    /**
     * Id of the chip whose checked state changed last in single-selection mode; isRadio uses it to
     * re-check a chip that was tapped off.
     */
    private int lastRadioId;

    public M_ChipViewEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_chipview_edit, this, true);

        m_LinearLayout = findViewById(R.id.m_LinearLayout_chipEdit);
        lblTitle = findViewById(R.id.m_title);
        lblComment = findViewById(R.id.m_comment);
        txtContent = findViewById(R.id.m_content);
        chipGroup = findViewById(R.id.m_chip_group);
        lblUnit = findViewById(R.id.m_unit);

        String hint;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.M_ChipViewEdit);

        // A missing title becomes "" so the title format and the error messages never show "null".
        m_Title = typedArray.getString(R.styleable.M_ChipViewEdit_title) == null ? "" : typedArray.getString(R.styleable.M_ChipViewEdit_title);
        lblComment.setText(typedArray.getString(R.styleable.M_ChipViewEdit_comments) == null ? "" : typedArray.getString(R.styleable.M_ChipViewEdit_comments));
        if ("".equals(lblComment.getText().toString())) {
            lblComment.setVisibility(GONE);
        }
        required_item = typedArray.getBoolean(R.styleable.M_ChipViewEdit_required, false);
        if (required_item) {
            // The title format takes three arguments; only the title is filled and the other two
            // stay empty.
            lblTitle.setText(Html.fromHtml(String.format(getResources().getString(R.string.m_title_comments_required), m_Title, "", ""), Html.FROM_HTML_MODE_COMPACT));
        } else {
            lblTitle.setText(Html.fromHtml(String.format(getResources().getString(R.string.m_title_comments_normal), m_Title, "", ""), Html.FROM_HTML_MODE_COMPACT));
        }
        String drawableStart = typedArray.getString(R.styleable.M_ChipViewEdit_android_drawableStart) == null
                ? "" : typedArray.getString(R.styleable.M_ChipViewEdit_android_drawableStart);
        if (!Objects.requireNonNull(drawableStart).isEmpty()) {
            // The drawableStart attribute arrives as a resource path, so only its last segment,
            // cut before the first dot, is looked up by name; "res/drawable/ic_a.xml" becomes
            // "ic_a".
            String[] arr = drawableStart.split("/");
            final int branch_icon_id = getResources().getIdentifier(arr[arr.length - 1].split("\\.")[0], "drawable", context.getPackageName());
            lblTitle.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), branch_icon_id, null), null, null, null);
        }
        boolean hasIcon = typedArray.getBoolean(R.styleable.M_ChipViewEdit_hasIcon, true);
        boolean isRadio = typedArray.getBoolean(R.styleable.M_ChipViewEdit_isRadio, false);
        chipGroup.setSingleSelection(typedArray.getBoolean(R.styleable.M_ChipViewEdit_singleSelection, false));
        mutexIndex = typedArray.getInteger(R.styleable.M_ChipViewEdit_mutexIndex, -1);
        relatedIndex = typedArray.getInteger(R.styleable.M_ChipViewEdit_relatedIndex, -1);
        txtContent.setText(typedArray.getString(R.styleable.M_ChipViewEdit_value) == null ? "" : typedArray.getString(R.styleable.M_ChipViewEdit_value));
        // The text box starts hidden and unfocusable; only checking the related chip shows it and
        // lets it take focus.
        txtContent.setFocusable(false);
        txtContent.setFocusableInTouchMode(false);
        txtContent.setVisibility(GONE);

        txtContent.setInputType(typedArray.getInteger(R.styleable.M_ChipViewEdit_android_inputType, InputType.TYPE_CLASS_TEXT));

        hint = typedArray.getString(R.styleable.M_ChipViewEdit_android_hint) == null
                ? getResources().getString(R.string.edit_hint) : typedArray.getString(R.styleable.M_ChipViewEdit_android_hint);
        txtContent.setHint(hint);
        decimalPlaces = typedArray.getString(R.styleable.M_ChipViewEdit_decimalPlacesFormat);
        if (typedArray.getString(R.styleable.M_ChipViewEdit_android_digits) != null) {
            txtContent.setKeyListener(DigitsKeyListener.getInstance(Objects.requireNonNull(typedArray.getString(R.styleable.M_ChipViewEdit_android_digits))));
        }
        if (typedArray.getString(R.styleable.M_ChipViewEdit_unit) == null) {
            lblUnit.setText(getResources().getString(R.string.text_null));
            lblUnit.setVisibility(GONE);
        } else {
            lblUnit.setText(typedArray.getString(R.styleable.M_ChipViewEdit_unit));
            lblUnit.setVisibility(VISIBLE);
        }

        boolean isMultiLine = typedArray.getBoolean(R.styleable.M_ChipViewEdit_multiLine, false);

        // Missing array attributes fall back to array_null, so the chip, value and linkage arrays
        // are never null.
        stringArrayOfViewKey = getResources().getStringArray(typedArray.getResourceId(R.styleable.M_ChipViewEdit_entryKey, R.array.array_null));
        stringArrayOfViewValue = getResources().getStringArray(typedArray.getResourceId(R.styleable.M_ChipViewEdit_entryValue, R.array.array_null));
        stringArrayOfLinkage = getResources().getStringArray(typedArray.getResourceId(R.styleable.M_ChipViewEdit_linkage, R.array.array_null));

        view_Tag = typedArray.getString(R.styleable.M_ChipViewEdit_android_tag);
        // The "value" attribute was already put into the text box above; here the second key under
        // which that text is saved is chosen.
        txtContent_Tag = typedArray.getString(R.styleable.M_ChipViewEdit_secondTag) == null ? view_Tag + "2" : typedArray.getString(R.styleable.M_ChipViewEdit_secondTag);
        initial_visual_state = typedArray.getBoolean(R.styleable.M_ChipViewEdit_isVisible, true);
        if (initial_visual_state) {
            m_LinearLayout.setVisibility(VISIBLE);
        } else {
            m_LinearLayout.setVisibility(GONE);
        }
        int defaultIndex = typedArray.getInteger(R.styleable.M_ChipViewEdit_defaultIndex, -1);

        // Chips are created in key order, so chipSet[i] always shows stringArrayOfViewKey[i].
        chipSet = new Chip[stringArrayOfViewKey.length];
        for (int i = 0; i < stringArrayOfViewKey.length; i++) {
            final int index = i;
            Chip chip = new Chip(context);
            if (isMultiLine) {
                // With multiLine each chip takes the width from getActivityWidth instead of
                // wrapping its text.
                chip.setWidth(getActivityWidth());
            } else {
                chip.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            chip.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            chip.setChipBackgroundColorResource(android.R.color.transparent);
            chip.setRippleColorResource(android.R.color.transparent);
            chip.setText(stringArrayOfViewKey[index]);
            chip.setTextColor(getResources().getColor(R.color.black, null));
            chip.setCheckable(true);
            chip.setChipIconVisible(hasIcon);
            chip.setCheckedIconVisible(hasIcon);
            chip.setTextStartPadding(m_Context.getResources().getDimension(R.dimen.divider_size));
            chip.setTextEndPadding(m_Context.getResources().getDimension(R.dimen.divider_size));
            chip.setGravity(Gravity.CENTER);
            // The group's single-selection flag is set above, before this loop, so every chip gets
            // the listener set that matches it.
            if (chipGroup.isSingleSelection()) {
                if (hasIcon) {
                    chip.setChipIconResource(R.drawable.vector_unselect);
                    chip.setCheckedIconResource(R.drawable.vector_selected);
                    // With icons the checked and unchecked drawables mark the state, so the
                    // listener only records which chip changed.
                    chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            lastRadioId = buttonView.getId();
                        }
                    });
                } else {
                    chip.setChipBackgroundColorResource(R.color.colorPrimaryBackgroundGrey);
                    // Without icons the colors mark the state: white text on the selected color
                    // when checked, black on grey when not.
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

                // The group listener is set again for each chip; each call replaces the last one
                // with an identical listener, so one stays active. It reads chipSet only when it
                // fires, which is after the loop has filled the array.
                chipGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(ChipGroup group, int checkedId) {
                        // Every unchecked entry is sent with "0" first and the checked entry is
                        // sent last with "1", so its "1" arrives after all the "0"s.
                        if (stringArrayOfLinkage.length > 0) {
                            int lastIndex = -1;
                            for (int i = 0; i < stringArrayOfLinkage.length; i++) {
                                if (checkedId == chipSet[i].getId()) {
                                    lastIndex = i;
                                } else {
                                    M_Observable.linkageView(context.toString(), String.format(stringArrayOfLinkage[i], "0"));
                                }
                            }
                            if (lastIndex >= 0) {
                                M_Observable.linkageView(context.toString(), String.format(stringArrayOfLinkage[lastIndex], "1"));
                            }
                        }
                        // For radio behavior a tap on the checked chip leaves the group with no
                        // selection (-1); only that chip changed, so lastRadioId names it and it
                        // is checked again.
                        if (isRadio){
                            if (checkedId == -1) {
                                for (Chip re : chipSet) {
                                    if (lastRadioId == re.getId()) {
                                        re.setChecked(true);
                                    }
                                }
                            }
                        }
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(group.getRootView().getWindowToken(), 0);
                        }
                        // Checking the related chip shows and focuses the text box; any other
                        // selection, or none, clears and hides it, so text from an earlier choice
                        // is not kept.
                        if ((relatedIndex >= 0) && (checkedId == (chipSet[relatedIndex].getId()))) {
                            txtContent.setFocusableInTouchMode(true);
                            txtContent.setFocusable(true);
                            txtContent.requestFocus();
                            txtContent.setVisibility(VISIBLE);
                        } else {
                            txtContent.setText("");
                            txtContent.setFocusable(false);
                            txtContent.setFocusableInTouchMode(false);
                            txtContent.setVisibility(GONE);
                        }
                    }
                });
            } else {
                if (hasIcon) {
                    chip.setChipIconResource(R.drawable.vector_uncheck);
                    chip.setCheckedIconResource(R.drawable.vector_checked);
                } else {
                    // Without icons, multi-selection chips get rounded corners of 15 and swap
                    // between grey and the selected color like the single-selection chips.
                    chip.setShapeAppearanceModel(chip.getShapeAppearanceModel().withCornerSize(15.0f));
                    chip.setChipBackgroundColorResource(R.color.colorPrimaryBackgroundGrey);
                }
                chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                        if (!hasIcon) {
                            if (isChecked) {
                                buttonView.setTextColor(getResources().getColor(R.color.white, null));
                                ((Chip) buttonView).setChipBackgroundColorResource(R.color.color_widget_selected);
                            } else {
                                buttonView.setTextColor(getResources().getColor(R.color.black, null));
                                ((Chip) buttonView).setChipBackgroundColorResource(R.color.colorPrimaryBackgroundGrey);
                            }
                        }
                        // Every other chip that is still checked is resent with "1", and unchecked
                        // others are not sent; then the changed chip follows with its own state.
                        // With chips 0 and 2 checked and chip 1 newly checked, 0 and 2 are sent
                        // with "1", then 1 with "1".
                        if (stringArrayOfLinkage.length > 0) {
                            int lastIndex = -1;
                            for (int i = 0; i < chipSet.length; i++) {
                                if (buttonView.getId() == chipSet[i].getId()) {
                                    lastIndex = i;
                                } else {
                                    if (chipSet[i].isChecked()) {
                                        M_Observable.linkageView(context.toString(), String.format(stringArrayOfLinkage[i], "1"));
                                    }
                                }
                            }
                            if (lastIndex >= 0) {
                                M_Observable.linkageView(context.toString(), String.format(stringArrayOfLinkage[lastIndex], isChecked ? "1" : "0"));
                            }
                        }
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (buttonView != null && imm != null) {
                            imm.hideSoftInputFromWindow(buttonView.getWindowToken(), 0);
                        }
                        // Checking the mutex chip clears and hides the text box, unchecks every
                        // chip through clearCheck and then checks the mutex chip again, so it ends
                        // as the only checked chip.
                        if ((mutexIndex >= 0) && (Objects.requireNonNull(buttonView).getId() == (chipSet[mutexIndex].getId())) && isChecked) {
                            txtContent.setText("");
                            txtContent.setFocusable(false);
                            txtContent.setFocusableInTouchMode(false);
                            txtContent.setVisibility(GONE);
                            chipGroup.clearCheck();
                            chipSet[mutexIndex].setChecked(true);
                        } else {
                            // Checking the related chip shows the text box; a change on any other
                            // chip hides and clears it only when the related chip is not checked,
                            // so unchecking a third chip keeps the text the user typed.
                            if ((relatedIndex >= 0) && (Objects.requireNonNull(buttonView).getId() == (chipSet[relatedIndex].getId())) && isChecked) {
                                txtContent.setFocusableInTouchMode(true);
                                txtContent.setFocusable(true);
                                txtContent.requestFocus();
                                txtContent.setVisibility(VISIBLE);
                            } else if (relatedIndex < 0 || !chipSet[relatedIndex].isChecked()) {
                                txtContent.setText("");
                                txtContent.setFocusable(false);
                                txtContent.setFocusableInTouchMode(false);
                                txtContent.setVisibility(GONE);
                            }
                            // Any change on a non-mutex chip unchecks the mutex chip, so the mutex
                            // chip and the other choices never stay checked together.
                            if (mutexIndex >= 0) {
                                chipSet[mutexIndex].setChecked(false);
                            }
                        }
                    }
                });
            }

            chipSet[i] = chip;
            chipGroup.addView(chip);
        }

        // The index must lie within the chip array. Index 0 selects the first chip.
        if ((defaultIndex >= 0) && (defaultIndex < chipSet.length)) {
            // The default index is applied after every chip is added and wired, so its listeners
            // run at once and the linkage and text box state match the default choice.
            chipGroup.check(chipSet[defaultIndex].getId());
        }

        // The group name defaults to "", and the observer is registered only when a tag exists,
        // since the tag keys this view's data in every JSON string it reads or writes.
        m_Group = typedArray.getString(R.styleable.M_ChipViewEdit_group) == null ? "" : typedArray.getString(R.styleable.M_ChipViewEdit_group);
        typedArray.recycle();
        if (view_Tag != null) {
            M_Observable.addObserver(context.toString(), m_Group, view_Tag, this);
        }
    }

    @Override
    public boolean getViewEnable() {
        return this.viewEnable;
    }

    @Override
    public void setViewEnable(boolean enable) {
        // The enabled flag covers every chip and the text box together.
        for (Chip chip : chipSet) {
            chip.setEnabled(enable);
        }
        txtContent.setEnabled(enable);
        this.viewEnable = enable;
    }

    /**
     * With a non-empty index string a chip is enabled when "contains its index" equals enable; for
     * "13", enable true enables chips 1 and 3 and disables the rest, and enable false does the
     * reverse. The test is on substrings, so "12" also matches chips 1 and 2.
     */
    public void setViewEnable(boolean enable, String index) {
        if ("".equals(index)) {
            for (Chip chip : chipSet) {
                chip.setEnabled(enable);
            }
        } else {
            for (int i = 0; i < chipSet.length; i++) {
                // The text box and the stored flag still follow enable, whatever the index string.
                chipSet[i].setEnabled(index.contains(String.valueOf(i)) == enable);
            }
        }
        txtContent.setEnabled(enable);
        this.viewEnable = enable;
    }

    /**
     * This replaces the group listener set in the constructor, so single-selection linkage, radio
     * re-checking, keyboard hiding and the text box toggle stop working; a null listener is
     * ignored and the old one stays.
     */
    public void setOnCheckedChangeListener(ChipGroup.OnCheckedChangeListener listener) {
        if (listener != null) {
            chipGroup.setOnCheckedChangeListener(listener);
        }
    }

    /**
     * This replaces the chip's own listener, which in multi-selection mode carries its colors,
     * linkage, the mutex rule and the text box toggle; the index must be inside chipSet.
     */
    public void setOnCheckedChangeListener(int index, CompoundButton.OnCheckedChangeListener listener) {
        if (listener != null) {
            chipSet[index].setOnCheckedChangeListener(listener);
        }
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        if (listener != null) {
            txtContent.setOnFocusChangeListener(listener);
        }
    }

    @Override
    public boolean validateViewContent() throws Exception {
        // The check counts any checked chip, hidden or not, as a selection.
        boolean selectedFlag = false;
        for (Chip chip : chipSet) {
            if (chip.isChecked()) {
                selectedFlag = true;
                break;
            }
        }
        if (required_item) {
            // A required field with no checked chip fails only while its layout is visible, so a
            // field hidden by linkage never blocks saving.
            if ((!selectedFlag) && (m_LinearLayout.getVisibility() == VISIBLE)) {
                throw new Exception(String.format(getResources().getString(R.string.m_error_9_1), m_Title));
            }
        }
        // The decimal rule applies only while the text box is visible; a hidden text box is never
        // checked against it.
        if (txtContent.getVisibility() == VISIBLE) {
            if ((decimalPlaces != null) && (!decimalPlaces.isEmpty())) {
                // Appending ".0" guarantees at least two parts: "5" becomes "5.0" and gives 5 and
                // 0, while "5.2" becomes "5.2.0", whose first two parts 5 and 2 are used. A
                // non-numeric part makes parseInt throw, and that exception leaves this method.
                String[] placesInt_Frac = (decimalPlaces + ".0").split("\\.");
                // decimalPlaces is read as "intDigits.fracDigits". For "5.2" the pattern is
                // ^\d{1,5}(\.\d{0,2})?$, so "123.4", "12." and "123" pass, because the dot
                // is optional. A value with no dot, such as "5", allows no fraction digits.
                Pattern pattern = Pattern.compile("^\\d{1," + Integer.parseInt(placesInt_Frac[0]) + "}(\\.\\d{0," + Integer.parseInt(placesInt_Frac[1]) + "})?$");
                if (!pattern.matcher((txtContent.getText().toString()).trim()).matches()) {
                    throw new Exception(String.format(getResources().getString(R.string.m_error_9_3), m_Title));
                }
            }
        }
        return true;
    }

    @Override
    public String getViewContent(boolean saveAll) {
        String viewContent = "";
        // A hidden layout reports an empty selection and default text, whatever chips are still
        // checked.
        if (m_LinearLayout.getVisibility() == VISIBLE) {
            StringBuilder value = new StringBuilder();
            if (chipGroup.isSingleSelection()) {
                for (Chip chip : chipSet) {
                    if (chip.isChecked() && (chip.getVisibility() == VISIBLE)) {
                        // The chip's label is looked up in the key array and that position picks
                        // the stored value; single selection stops at the first checked visible
                        // chip.
                        value.append(stringArrayOfViewValue[Utility.indexOfArray_Value(stringArrayOfViewKey, chip.getText().toString())]).append(getResources().getString(R.string.divide_sign1));
                        break;
                    }
                }
            } else {
                for (Chip chip : chipSet) {
                    if (chip.isChecked() && (chip.getVisibility() == VISIBLE)) {
                        value.append(stringArrayOfViewValue[Utility.indexOfArray_Value(stringArrayOfViewKey, chip.getText().toString())]).append(getResources().getString(R.string.divide_sign1));
                    }
                }
            }

            // Each value is followed by divide_sign1, and only the final character is cut off;
            // with a one-character divider, values A and C give A, the divider, then C.
            String viewValue = value.length() == 0 ? "" : value.toString().substring(0, value.length() - 1);
            // These are the InputType values TYPE_CLASS_NUMBER (2), TYPE_NUMBER_FLAG_SIGNED
            // (4096), TYPE_NUMBER_FLAG_DECIMAL (8192) and TYPE_NULL (0). The number class is
            // matched by its class bits, the others by equality. Fields matching one of them report "0" instead of ""
            // when the text box is hidden.
            if (((txtContent.getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER) || (8192 == txtContent.getInputType()) || (4096 == txtContent.getInputType()) ||
                    (txtContent.getInputType() == 0)) {
                // saveAll only chooses between two format strings; each receives the view tag, the
                // joined values, the second tag and the text box value, in that order.
                if (saveAll) {
                    viewContent = String.format(getResources().getString(R.string.para_2_4), view_Tag, viewValue, txtContent_Tag, (txtContent.getVisibility() == GONE) ? "0" : txtContent.getText().toString().trim());
                } else {
                    viewContent = String.format(getResources().getString(R.string.para_2_2), view_Tag, viewValue, txtContent_Tag, (txtContent.getVisibility() == GONE) ? "0" : txtContent.getText().toString().trim());
                }
            } else {
                if (saveAll) {
                    viewContent = String.format(getResources().getString(R.string.para_2_3), view_Tag, viewValue, txtContent_Tag, (txtContent.getVisibility() == GONE) ? "" : txtContent.getText().toString().trim());
                } else {
                    viewContent = String.format(getResources().getString(R.string.para_2), view_Tag, viewValue, txtContent_Tag, (txtContent.getVisibility() == GONE) ? "" : txtContent.getText().toString().trim());
                }
            }
        } else {
            // A hidden layout uses the same four format strings, with an empty selection and "0"
            // or "" for the text by the same input-type test.
            if (((txtContent.getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER) || (8192 == txtContent.getInputType()) || (4096 == txtContent.getInputType()) ||
                    (txtContent.getInputType() == 0)) {
                if (saveAll) {
                    viewContent = String.format(getResources().getString(R.string.para_2_4), view_Tag, "", txtContent_Tag, "0");
                } else {
                    viewContent = String.format(getResources().getString(R.string.para_2_2), view_Tag, "", txtContent_Tag, "0");
                }
            } else {
                if (saveAll) {
                    viewContent = String.format(getResources().getString(R.string.para_2_3), view_Tag, "", txtContent_Tag, "");
                } else {
                    viewContent = String.format(getResources().getString(R.string.para_2), view_Tag, "", txtContent_Tag, "");
                }
            }
        }
        return viewContent;
    }

    @Override
    public void setViewContent(String viewContent) {
        JSONObject jsonObject;
        String tempCheckKey, keyOfValue;
        try {
            // Input that Utility.isNotNull rejects changes nothing; parse errors and other
            // exceptions go to showException and are not rethrown.
            if (Utility.isNotNull(viewContent)) {
                jsonObject = new JSONObject(viewContent);
                if (jsonObject.has(view_Tag)) {
                    tempCheckKey = jsonObject.optString(view_Tag);
                    // An empty value for the tag unchecks all chips and empties the text box,
                    // using text_null as its hint.
                    if (tempCheckKey.isEmpty()) {
                        chipGroup.clearCheck();
                        txtContent.setText("");
                        txtContent.setHint(getResources().getString(R.string.text_null));
                    } else {
                        if (chipGroup.isSingleSelection()) {
                            // Stored values are mapped back to chips through the value array; a
                            // value that is not found is skipped, and ChipGroup's single selection
                            // unchecks the previous chip.
                            int index = Utility.indexOfArray_Value(stringArrayOfViewValue, tempCheckKey);
                            if (index >= 0) {
                                chipSet[index].setChecked(true);
                            }
                        } else {
                            // In multi-selection mode all chips are unchecked before the split
                            // values are checked, so chips from an earlier state do not remain.
                            // The divider is passed to split, which reads it as a regular
                            // expression.
                            chipGroup.clearCheck();
                            String[] propertyValue = tempCheckKey.split(getResources().getString(R.string.divide_sign1));
                            for (String value : propertyValue) {
                                int index = Utility.indexOfArray_Value(stringArrayOfViewValue, value);
                                if (index >= 0) {
                                    chipSet[index].setChecked(true);
                                }
                            }
                        }
                        // The text is set after the chips on purpose: checking chips runs their
                        // listeners, which can clear the text box, and this order keeps the loaded
                        // text.
                        if (relatedIndex >= 0 && chipSet[relatedIndex].isChecked()) {
                            keyOfValue = jsonObject.optString(txtContent_Tag);
                            txtContent.setText(keyOfValue);
                        } else {
                            txtContent.setText(getResources().getString(R.string.text_null));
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
        JSONObject jsonObject;
        // The notification argument must be a String; anything else makes the cast throw, and that
        // exception goes to showException.
        String para = (String) arg;
        try {
            if (!para.isEmpty()) {
                jsonObject = new JSONObject(para);
                // LinkageView is given the layout and chips before the text box logic runs.
                LinkageView(m_LinearLayout, jsonObject, chipSet);

                // The tag's value lists chip indexes joined by divide_sign1, and "STATE" equal to
                // "1" asks for the text box to be hidden.
                if (!jsonObject.isNull(view_Tag)) {
                    String[] arrayPara = jsonObject.optString(view_Tag).split(getResources().getString(R.string.divide_sign1));
                    boolean invisible = "1".equals(jsonObject.optString("STATE"));
                    // Each pass overwrites the text box visibility, so the last chip index decides
                    // the final state, unless the related index hides the text box first.
                    for (int i = 0; i < chipSet.length; i++) {
                        // Because each pass that does not hide sets the text box visible, the box
                        // ends hidden only when the related index is listed and STATE is "1". With
                        // three chips, related index 1, list "1" and STATE "1": pass 0 shows it,
                        // pass 1 hides it and stops the loop.
                        if (!Utility.isItemOfArray(arrayPara, String.valueOf(i))) {
                            txtContent.setVisibility(VISIBLE);
                            // The unit label is shown or hidden with the text box only when it has
                            // text, so an empty unit never appears.
                            if (!lblUnit.getText().toString().isEmpty()) {
                                lblUnit.setVisibility(VISIBLE);
                            }
                        } else {
                            if (i == relatedIndex) {
                                if (invisible) {
                                    txtContent.setVisibility(GONE);
                                    if (!lblUnit.getText().toString().isEmpty()) {
                                        lblUnit.setVisibility(GONE);
                                    }
                                    break;
                                } else {
                                    txtContent.setVisibility(VISIBLE);
                                    if (!lblUnit.getText().toString().isEmpty()) {
                                        lblUnit.setVisibility(VISIBLE);
                                    }
                                }
                            } else {
                                txtContent.setVisibility(VISIBLE);
                                if (!lblUnit.getText().toString().isEmpty()) {
                                    lblUnit.setVisibility(VISIBLE);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A malformed JSON string is reported through showException rather than thrown back to
            // the notifier.
            showException(e.getMessage());
        }
    }
}
