/*
 * Builds a titled group of Material chips from resource string arrays and runs it as a
 * single-choice, radio or multi-choice form field, with an optional secondary label that opens
 * another activity. The constructor reads the layout attributes, creates one chip per key and
 * attaches checked-change listeners. Those listeners keep three things in step: chip colours, the
 * label's visibility, and linkage messages sent through M_Observable. getViewContent and
 * setViewContent turn the selection into and out of a formatted string and a JSON object, keyed by
 * view_Tag and lblContent_Id. update receives linkage messages from other views once the
 * constructor has registered the widget as an observer.
 */
package cn.quarelin.library.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
 * Chip i always shows key i and stands for value i, so the key, value and linkage arrays are
 * indexed in parallel through chipSet.
 */
public class M_ChipViewMore extends M_BaseView {
    /**
     * The value and linkage arrays are read at chip indices, so each needs at least as many
     * entries as there are keys once it is used; every linkage entry is a format pattern that
     * receives "0" or "1".
     */
    private final String[] stringArrayOfViewKey,stringArrayOfViewValue,stringArrayOfLinkage;
    /**
     * A value of -1 turns the feature off; mutexIndex is a chip that excludes all others, and
     * relatedIndex is the chip that reveals lblContent.
     */
    private final int mutexIndex,relatedIndex;
    private final ChipGroup chipGroup;
    private final Chip[] chipSet;
    private final TextView lblContent;
    private boolean viewEnable = true;
    private String lblContent_Id;
    private final String intent_class_name;
    /**
     * Holds the id of the chip whose checked state changed last, so radio mode can restore it when
     * the group is left empty.
     */
    private int lastRadioId;

    public M_ChipViewMore(Context context, AttributeSet attrs) {
        super(context,attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_chipview_more, this, true);

        m_LinearLayout = findViewById(R.id.m_LinearLayout_chipMore);
        lblTitle = findViewById(R.id.m_title);
        lblComment = findViewById(R.id.m_comment);
        lblContent = findViewById(R.id.m_content);
        chipGroup = findViewById(R.id.m_chip_group);
        // This first value is replaced at once by the isVisible attribute; the visibility of
        // m_LinearLayout is what validation and output test later.
        initial_visual_state = getVisibility() == VISIBLE;

        //  load custom attributes
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.M_ChipViewMore);
        view_Tag = typedArray.getString(R.styleable.M_ChipViewMore_android_tag);

        initial_visual_state = typedArray.getBoolean(R.styleable.M_ChipViewMore_isVisible, true);
        if(initial_visual_state) {
            m_LinearLayout.setVisibility(VISIBLE);
        }else{
            m_LinearLayout.setVisibility(GONE);
        }

        m_Title = typedArray.getString(R.styleable.M_ChipViewMore_title) == null ? "": typedArray.getString(R.styleable.M_ChipViewMore_title);
        lblComment.setText(typedArray.getString(R.styleable.M_ChipViewMore_comments) == null ? "": typedArray.getString(R.styleable.M_ChipViewMore_comments));
        // An absent or empty comment attribute hides the comment line instead of leaving a blank
        // row.
        if("".equals(lblComment.getText().toString())){
            lblComment.setVisibility(View.GONE);
        }
        required_item = typedArray.getBoolean(R.styleable.M_ChipViewMore_required, false);
        // Both title resources are formatted with the title and two empty strings and then parsed
        // as compact HTML.
        if(required_item){
            lblTitle.setText(Html.fromHtml(String.format(getResources().getString(R.string.m_title_comments_required), m_Title,"","")
                    , Html.FROM_HTML_MODE_COMPACT));
        }else{
            lblTitle.setText(Html.fromHtml(String.format(getResources().getString(R.string.m_title_comments_normal), m_Title,"","")
                    , Html.FROM_HTML_MODE_COMPACT));
        }
        String drawableStart =typedArray.getString(R.styleable.M_ChipViewMore_android_drawableStart) == null ? "": typedArray.getString(R.styleable.M_ChipViewMore_android_drawableStart);
        // Only the resource name is kept: a value such as "res/drawable/ic_x.xml" becomes "ic_x",
        // which is then looked up as a drawable in the app package.
        if(!Objects.requireNonNull(drawableStart).isEmpty()) {
            String[] pathStrs = drawableStart.split("/");
            String pathStr = pathStrs[pathStrs.length-1].split("\\.")[0];
            int drawableId = getResources().getIdentifier(""+pathStr, "drawable", context.getPackageName());
            lblTitle.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(),drawableId,null),null,null,null);
        }

        boolean isIcon = typedArray.getBoolean(R.styleable.M_ChipViewMore_hasIcon, true);
        boolean isRadio = typedArray.getBoolean(R.styleable.M_ChipViewMore_isRadio, false);
        int defaultIndex = typedArray.getInteger(R.styleable.M_ChipViewMore_defaultIndex, -1);
        boolean singleSelection = typedArray.getBoolean(R.styleable.M_ChipViewMore_singleSelection, false);
        // The chip loop branches on isSingleSelection, so this must run before any chip is built.
        chipGroup.setSingleSelection(singleSelection);

        intent_class_name = typedArray.getString(R.styleable.M_ChipViewMore_fullClassNameOfIntent);

        mutexIndex  = typedArray.getInteger(R.styleable.M_ChipViewMore_mutexIndex, -1);
        relatedIndex = typedArray.getInteger(R.styleable.M_ChipViewMore_relatedIndex, -1);
        // With a related chip the label starts disabled, blank and hidden, and only appears once
        // that chip is selected.
        if(relatedIndex > -1){
            lblContent.setEnabled(false);
            lblContent.setText(getResources().getString(R.string.text_null));
            lblContent.setVisibility(View.GONE);
        }

        lblContent.setHint(typedArray.getString(R.styleable.M_ChipViewMore_android_hint) == null ? getResources().getString(R.string.select_hint) :
                typedArray.getString(R.styleable.M_ChipViewMore_android_hint));

        boolean isMultiLine =  typedArray.getBoolean(R.styleable.M_ChipViewMore_multiLine, false);
        // A missing array attribute falls back to array_null, so the lengths, not the attributes,
        // decide how many chips exist and which lookups are safe.
        stringArrayOfViewKey = getResources().getStringArray(typedArray.getResourceId(R.styleable.M_ChipViewMore_entryKey, R.array.array_null));
        stringArrayOfViewValue = getResources().getStringArray(typedArray.getResourceId(R.styleable.M_ChipViewMore_entryValue, R.array.array_null));
        stringArrayOfLinkage = getResources().getStringArray(typedArray.getResourceId(R.styleable.M_ChipViewMore_linkage, R.array.array_null));

        lblContent_Id = typedArray.getString(R.styleable.M_ChipViewMore_secondTag);
        if(lblContent_Id == null) lblContent_Id = getResources().getString(R.string.m_error_10);


        chipSet = new Chip[stringArrayOfViewKey.length];
        for(int i = 0; i < stringArrayOfViewKey.length; i++){
            Chip chip = new Chip(context);
            // Multi-line chips take the width from getActivityWidth; otherwise each chip wraps its
            // text.
            if(isMultiLine){
                chip.setWidth(getActivityWidth());
            }else{
                chip.setWidth(LayoutParams.WRAP_CONTENT);
            }
            chip.setHeight(LayoutParams.WRAP_CONTENT);
            chip.setChipBackgroundColorResource(android.R.color.transparent);
            chip.setRippleColorResource(android.R.color.transparent);
            chip.setText(stringArrayOfViewKey[i]);
            chip.setTextColor(getResources().getColor(R.color.black,null));
            chip.setCheckable(true);
            chip.setChipIconVisible(isIcon);
            chip.setCheckedIconVisible(isIcon);
            chip.setTextStartPadding(m_Context.getResources().getDimension(R.dimen.divider_size));
            chip.setTextEndPadding(m_Context.getResources().getDimension(R.dimen.divider_size));
            chip.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

            // Single selection installs radio-style behaviour; the else branch handles
            // multi-choice with mutex and related-chip rules.
            if(chipGroup.isSingleSelection()){
                if(isIcon) {
                    chip.setChipIconResource(R.drawable.vector_unselect);
                    chip.setCheckedIconResource(R.drawable.vector_selected);

                    chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            // With icons, the checked icon alone marks the selection, so the only
                            // work left is to record the chip for the radio re-check.
                            lastRadioId = compoundButton.getId();
                        }
                    });

                }else{
                    chip.setChipBackgroundColorResource(R.color.colorPrimaryBackgroundGrey);

                    chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            // Without icons, colour marks the state: a checked chip turns
                            // white-on-selected and an unchecked one returns to black-on-grey.
                            if (b) {
                                compoundButton.setTextColor(getResources().getColor(R.color.white, null));
                                ((Chip) compoundButton).setChipBackgroundColorResource(R.color.color_widget_selected);
                            } else {
                                compoundButton.setTextColor(getResources().getColor(R.color.black, null));
                                ((Chip) compoundButton).setChipBackgroundColorResource(R.color.colorPrimaryBackgroundGrey);
                            }

                            lastRadioId = compoundButton.getId();

                            // Only a chip the user is pressing updates the label, so
                            // setViewContent, the default index and the chip the group unchecks
                            // automatically leave it unchanged.
                            if(compoundButton.isPressed()) {
                                if (relatedIndex >= 0 && compoundButton.getId() == chipSet[relatedIndex].getId() && b) {
                                    lblContent.setEnabled(true);
                                    lblContent.setText(getResources().getString(R.string.text_null));
                                    lblContent.setVisibility(View.VISIBLE);
                                } else {
                                        lblContent.setEnabled(false);
                                        lblContent.setText(getResources().getString(R.string.text_null));
                                        lblContent.setVisibility(View.GONE);
                                }
                            }
                        }
                    });

                }

                // This runs once per chip, and each call replaces the previous group listener with
                // an identical one, so the last one stays in effect.
                chipGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
                        // All unselected chips are sent "0" before the selected one is sent "1",
                        // so the selected chip's linkage is applied last; when the group is
                        // cleared (checkedId -1) every chip is sent "0".
                        if(stringArrayOfLinkage.length > 0){
                            int assistedIndex = -1;
                            for(int i = 0; i < chipSet.length; i++) {
                                if(checkedId == chipSet[i].getId()){
                                    assistedIndex = i;
                                }
                                else {
                                    M_Observable.linkageView(context.toString(), String.format(stringArrayOfLinkage[i], "0"));
                                }

                            }
                            if (assistedIndex >= 0)
                                M_Observable.linkageView(context.toString(), String.format(stringArrayOfLinkage[assistedIndex], "1"));
                        }

                        // radio mode: re-check the last chip when the selection was cleared
                        if(isRadio && checkedId == -1){
                            for(Chip chip : chipSet) {
                                if(lastRadioId == chip.getId())
                                    chip.setChecked(true);
                            }
                        }
                    }
                });
            }else{
                // Multi-choice uses checkbox-style icons, or rounded grey chips when icons are
                // off.
                if(isIcon) {
                    chip.setChipIconResource(R.drawable.vector_uncheck);
                    chip.setCheckedIconResource(R.drawable.vector_checked);
                }else{
                    chip.setShapeAppearanceModel(chip.getShapeAppearanceModel().withCornerSize(15f));
                    chip.setChipBackgroundColorResource(R.color.colorPrimaryBackgroundGrey);
                }

                chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(!isIcon ) {
                        if (b) {
                            compoundButton.setTextColor(getResources().getColor(R.color.white, null));
                            ((Chip) compoundButton).setChipBackgroundColorResource(R.color.color_widget_selected);
                        } else {
                            compoundButton.setTextColor(getResources().getColor(R.color.black, null));
                            ((Chip) compoundButton).setChipBackgroundColorResource(R.color.colorPrimaryBackgroundGrey);
                        }
                    }

                    // Each change re-sends "1" for every other checked chip and then "1" or "0"
                    // for this chip, so linked views see the whole current selection, not only the
                    // toggled chip.
                    if(stringArrayOfLinkage.length > 0){
                    int assistedIndex = -1;
                    for(int i = 0; i < chipSet.length; i++) {
                        if(compoundButton.getId() == chipSet[i].getId()){
                            assistedIndex = i;
                        }
                        else {
                            if(chipSet[i].isChecked()){
                                M_Observable.linkageView(context.toString(), String.format(stringArrayOfLinkage[i], "1"));
                            }
                        }
                    }
                    if (assistedIndex >= 0)
                        M_Observable.linkageView(context.toString(), String.format(stringArrayOfLinkage[assistedIndex], b?"1":"0"));
                }
                    // Every toggle closes the soft keyboard, using the chip's window token.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    View view = compoundButton;
                    if (view != null && imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    // Checking the mutex chip disables the label, blanks its hint and unchecks
                    // every other chip.
                    if(mutexIndex >= 0 && Objects.requireNonNull(compoundButton).getId() == chipSet[mutexIndex].getId() && b){
                        lblContent.setEnabled(false);
                        lblContent.setHint(getResources().getString(R.string.text_null));
                        // clearCheck also unchecks the mutex chip, and each other chip's callback
                        // unchecks it too, so it has to be checked again after the clear.
                        chipGroup.clearCheck();
                        chipSet[mutexIndex].setChecked(true);
                    }
                    else{
                        // The label is shown when the related chip itself is checked, and hidden
                        // only once that chip is no longer checked; toggling other chips while it
                        // stays checked leaves the label as it is.
                        if(relatedIndex >= 0 && Objects.requireNonNull(compoundButton).getId() == chipSet[relatedIndex].getId() && b){
                            lblContent.setEnabled(true);
                            lblContent.setText(getResources().getString(R.string.text_null));
                            lblContent.setVisibility(View.VISIBLE);
                        }else{
                            if(relatedIndex >= 0 && !chipSet[relatedIndex].isChecked()) {
                                lblContent.setEnabled(false);
                                lblContent.setText(getResources().getString(R.string.text_null));
                                lblContent.setVisibility(View.GONE);

                            }
                        }

                        // Any change to a non-mutex chip, checked or unchecked, unchecks the mutex
                        // chip. For example, with mutexIndex 0, checking chip 2 clears chip 0.
                        if(mutexIndex >= 0)
                            chipSet[mutexIndex].setChecked(false);
                    }

                }});
            }

            chipSet[i] = chip;
            chipGroup.addView(chip);
        }

        // Any valid index, including 0, preselects that chip; -1, the attribute default, and
        // out-of-range values preselect nothing.
        if(defaultIndex >= 0 && defaultIndex < chipSet.length) {
            // check fires the same listeners as a tap, so linkage messages go out for the default
            // chip, while the single-selection label code skips it because nothing is pressed.
            chipGroup.check(chipSet[defaultIndex].getId());
        }


        lblContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A disabled label, which is the state whenever its related chip is unselected,
                // does nothing when tapped.
                if(!lblContent.isEnabled()) return;

                try {
                    // The target activity is loaded by its full class name; any failure, including
                    // a missing name, is caught and reported through showException with the view
                    // tag.
                    final Intent intent = new Intent(context, Class.forName(intent_class_name));
                    intent.putExtra("last_context", context.toString());
                    intent.putExtra("view_Tag", view_Tag);
                    intent.putExtra("content_Id", lblContent_Id);
                    // para_Intent must be non-null here; it is passed on only when it holds
                    // something.
                    if(!para_Intent.isEmpty()) {
                        intent.putExtra("json_Intent", para_Intent);
                    }
                    context.startActivity(intent);
                } catch (Exception e) {
                    showException(String.format(context.getString(R.string.m_error_5), view_Tag, e.getMessage()));
                }
            }
        });

//        group just for Observable Subject
        m_Group = typedArray.getString(R.styleable.M_ChipViewMore_group) == null ? "" : typedArray.getString(R.styleable.M_ChipViewMore_group);
        // m_Group has to be read before recycle releases the attribute array.
        typedArray.recycle();
        // Only tagged widgets register, so untagged ones never receive update calls.
        if(view_Tag != null) {
            M_Observable.addObserver(context.toString(), m_Group, view_Tag,this);
        }

    }

    @Override
    public boolean getViewEnable() {
        return viewEnable;
    }

    /**
     * Applies the flag to every chip and to the label, and records it for getViewEnable.
     */
    @Override
    public void setViewEnable(boolean viewEnable) {
        for(Chip chip: chipSet) {
            chip.setEnabled(viewEnable);
        }
        lblContent.setEnabled(viewEnable);
        this.viewEnable = viewEnable;
    }

    public void setViewEnable(boolean viewEnable, String disabled) {
        if("".equals(disabled)){
            for(Chip chip: chipSet){
                chip.setEnabled(viewEnable);
            }
        }else{
            for(int i=0; i < chipSet.length; i++){
                // The disabled string is searched for each index as a substring. With "02" and
                // viewEnable true, chips 0 and 2 are enabled and chip 1 is disabled; with
                // viewEnable false that is reversed. "12" also matches indices 1 and 2.
                chipSet[i].setEnabled(disabled.contains(String.valueOf(i))== viewEnable);
            }
        }
        lblContent.setEnabled(viewEnable);
        this.viewEnable = viewEnable;
    }

    /**
     * The replacement group listener takes the place of the built-in one, which removes the
     * single-selection linkage and the radio re-check; null is ignored.
     */
    public void setOnCheckedChangeListener(ChipGroup.OnCheckedChangeListener onCheckedChangeListener) {
        if(onCheckedChangeListener != null){
            chipGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    /**
     * This replaces the chip's built-in listener, which handles colours, linkage, mutex and label,
     * with the caller's; the index must be a valid chip index.
     */
    public void setOnCheckedChangeListener(int index,CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        if(onCheckedChangeListener != null){
            chipSet[index].setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    public String getIntentParameter() {
        return para_Intent;
    }

    public void setIntentParameter(String para_Intent) {
        this.para_Intent = para_Intent;
    }


    @Override
    public boolean validateViewContent() throws Exception {
        boolean hasChecked = false;
        for (Chip chip : chipSet) {
            if (chip.isChecked()){
                hasChecked = true;
                break;
            }
        }

        // The error is raised only when the field is required, no chip is checked and the field is
        // visible; a hidden field always passes.
        if(required_item && !hasChecked && m_LinearLayout.getVisibility() == VISIBLE){
            throw new Exception(String.format(getResources().getString(R.string.m_error_9_1),m_Title));
        }
        return true;
    }

    @Override
    public String getViewContent(boolean was_all) {
        String result_str= "";
        if(m_LinearLayout.getVisibility() == View.VISIBLE) {
            StringBuilder stringBuilder = new StringBuilder();
            String tempText;
            // In single selection only the first checked visible chip is written; in multi-choice
            // every checked visible chip is written in chip order.
            if (chipGroup.isSingleSelection()) {
                for (Chip chip : chipSet) {
                    if (chip.isChecked() && chip.getVisibility() == VISIBLE) {
                        tempText = chip.getText().toString();
                        // The chip text is mapped back to its position in the key array, and the
                        // value at that position is written.
                        stringBuilder.append(stringArrayOfViewValue[Utility.indexOfArray_Value(stringArrayOfViewKey, tempText)]);
                        stringBuilder.append(getResources().getString(R.string.divide_sign1));
                        break;
                    }
                }
            } else {
                for (Chip chip : chipSet) {
                    if (chip.isChecked() && chip.getVisibility() == VISIBLE) {
                        tempText = chip.getText().toString();
                        //custom Value assigned here
                        stringBuilder.append(stringArrayOfViewValue[Utility.indexOfArray_Value(stringArrayOfViewKey, tempText)]);
                        stringBuilder.append(getResources().getString(R.string.divide_sign1));
                    }
                }
            }
            String temp = stringBuilder.toString();
            // Each value is followed by divide_sign1, and one trailing character is cut. For
            // values A and C this gives A, the separator, then C; if nothing is checked the result
            // stays empty.
            temp = temp.substring(0, stringBuilder.length() == 0 ? 0 : stringBuilder.length() - 1);
            if (was_all) {
                // The fourth argument is empty when the label is hidden; otherwise it is
                // para_Intent, or the trimmed label text when para_Intent is empty.
                result_str = String.format(getResources().getString(R.string.para_2_3), view_Tag, temp, lblContent_Id,
                                            lblContent.getVisibility() == View.GONE ? "" : (para_Intent.isEmpty() ? lblContent.getText().toString().trim() : para_Intent));
            } else {
                result_str = String.format(getResources().getString(R.string.para_2), view_Tag, temp, lblContent_Id,
                                            lblContent.getVisibility() == View.GONE ? "" : (para_Intent.isEmpty() ? lblContent.getText().toString().trim() : para_Intent));
            }
        }else{
            // A hidden field still writes its tag and label id, but with empty content.
            if (was_all) {
                result_str = String.format(getResources().getString(R.string.para_2_3), view_Tag, "", lblContent_Id, "");
            } else {
                result_str = String.format(getResources().getString(R.string.para_2), view_Tag, "", lblContent_Id, "");
            }
        }

        return result_str;
    }

    @Override
    public void setViewContent(String json_str) {
        try {
            if (Utility.isNotNull(json_str)) {
                JSONObject json = new JSONObject(json_str);
                // JSON without this widget's tag is ignored, so the current selection is kept.
                if (json.has(view_Tag)) {
                    String content = json.optString(view_Tag);
                    // An empty value resets the field: no chips checked, label text and hint
                    // blank, and no intent parameter.
                    if (content.isEmpty()) {
                        chipGroup.clearCheck();
                        lblContent.setText("");
                        lblContent.setHint(getResources().getString(R.string.text_null));
                        para_Intent = "";
                    } else {
                        if (chipGroup.isSingleSelection()) {
                            int chip_index = Utility.indexOfArray_Value(stringArrayOfViewValue, content);
                            // In single selection the group unchecks the previous chip; a value
                            // that matches no chip leaves the current selection unchanged.
                            if (chip_index >= 0) {
                                chipSet[chip_index].setChecked(true);
                            }
                        } else {
                            chipGroup.clearCheck();
                            // Multi-choice starts from a cleared group and checks each listed
                            // value; split treats the separator as a regular expression, and
                            // unknown parts are skipped.
                            String[] contents = content.split(getResources().getString(R.string.divide_sign1));
                            for (String s : contents) {
                                int chip_index = Utility.indexOfArray_Value(stringArrayOfViewValue, s);
                                if (chip_index >= 0) {
                                    chipSet[chip_index].setChecked(true);
                                }
                            }
                        }

                        // The label text and intent parameter are restored only while the related
                        // chip is checked; the label's visibility is not changed here.
                        if(relatedIndex >= 0 && chipSet[relatedIndex].isChecked()){
                            lblContent.setText(json.optString(lblContent_Id));
                            if(json.has(lblContent_Id + "_value")){
                                para_Intent =  json.optString(lblContent_Id + "_value");
                            }else{
                                para_Intent = "";
                            }
                        }else{
                            lblContent.setText(getResources().getString(R.string.text_null));
                            para_Intent = "";
                        }

                    }
                }
            }
        }catch (Exception e) {
            // Malformed JSON or a failed lookup is reported and not rethrown.
            showException(e.getMessage());
        }
    }


    @Override
    public void update(Observable o, Object arg) {
        // Messages arrive as JSON strings; an empty string is ignored.
        String args = (String) arg;
        try {
            if(!args.isEmpty()) {
                JSONObject jsons = new JSONObject(args);
                // Linkage rules in the message are handed to LinkageView before this widget's own
                // entry is checked.
                LinkageView(m_LinearLayout, jsons,chipSet);
                if(!jsons.isNull(view_Tag)) {
                    String items = jsons.optString(view_Tag); //multi-select
                    String[] items_array = items.split(getResources().getString(R.string.divide_sign1));
                    // The chip entry lists chip indices as strings joined by divide_sign1, and
                    // STATE "1" marks them as checked.
                    boolean isChecked = "1".equals(jsons.optString("STATE"));
                    // The label is hidden when the related chip is listed and STATE is "1";
                    // the loop stops there, otherwise the label is shown.
                    for (int i=0; i < chipSet.length; i++) {
                        // With relatedIndex -1 no index matches, so the label is shown; with no
                        // chips the loop never runs and the label keeps its state.
                        if(Utility.isItemOfArray(items_array, String.valueOf(i)) && i == relatedIndex && isChecked) {
                            lblContent.setVisibility(GONE);
                            break;
                        }
                        else{
                            lblContent.setVisibility(VISIBLE);
                        }
                    }
                }
            }
        }catch (Exception e) {
            // Any parse or cast failure is reported through showException, and the widget stays as
            // it was.
            showException(e.getMessage());
        }
    }

}
