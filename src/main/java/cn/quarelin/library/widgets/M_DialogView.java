/*
 * Shows a titled field whose label, when tapped, opens an AlertDialog for picking from
 * resource-array options (single or multiple choice) or from a custom adapter's view. Confirming
 * writes the chosen key text to the label and keeps the matching value string in result. The
 * constructor reads every styled attribute, builds the arrays and the click listener, then
 * registers this view with M_Observable under the context string, group and tag. Built-in choices
 * broadcast linkage strings through M_Observable.linkageView, each entry formatted with "1" for
 * selected or "0" otherwise; update receives such JSON and passes it to LinkageView.
 * getViewContent and setViewContent move the tag and result in and out as formatted strings and
 * JSON.
 */
package cn.quarelin.library.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import cn.quarelin.library.R;
import cn.quarelin.library.common.Utility;
import cn.quarelin.library.framework.M_BaseView;
import cn.quarelin.library.framework.M_DialogAdapter;
import cn.quarelin.library.framework.M_Observable;

import java.util.Objects;
import java.util.Observable;

import org.json.JSONObject;

/**
 * 弹出式对话框控件
 */

public class M_DialogView extends M_BaseView {

    /**
     * Holds the confirmed key text. Its emptiness decides both validation failure and whether
     * getViewContent reports result or an empty value.
     */
    private final TextView lblContent;
    /**
     * 是否单选
     */
    private final boolean isSingleSelection;
    /**
     * 多选时勾选布尔值序列
     */
    private final boolean[] isSelectedArray;
    /**
     * 选项的Key序列
     */
    private final String[] stringArrayOfViewKey;
    /**
     * 选项的Value序列
     */
    private final String[] stringArrayOfViewValue;
    /**
     * 元素联动
     */
    private final String[] stringArrayOfLinkage;
    /**
     * Mirrors the enabled state last given to lblContent through setViewEnable.
     */
    private boolean viewEnable = true;
    /**
     * -1 means nothing is chosen. It is passed as the checked item to setSingleChoiceItems, so the
     * dialog reopens with the last tapped row checked.
     */
    private int isSelectedIndex = -1;
    private AlertDialog alertDialog;
    /**
     * The value side of the choice, taken from the entryValue array, the adapter or JSON input,
     * and kept apart from the displayed key text.
     */
    private String result = "";
    /**
     * Stays null unless the fullClassNameOfAdapter attribute names a class; when set, it replaces
     * the built-in option lists entirely.
     */
    private M_DialogAdapter m_dialogAdapter;

    /**
     * Declared to throw Exception because the adapter class is loaded and instantiated by
     * reflection, and a failure there aborts construction.
     */
    public M_DialogView(final Context context, AttributeSet attributeSet) throws Exception {
        super(context, attributeSet);

        LayoutInflater.from(context).inflate(R.layout.widget_dialogview, this, true);

        m_LinearLayout = (LinearLayout) this.findViewById(R.id.m_LinearLayout_dialog);

        lblTitle = (TextView) this.findViewById(R.id.m_title);
        lblComment = (TextView) this.findViewById(R.id.m_comment);

        // m_content
        lblContent = (TextView) this.findViewById(R.id.m_content);

        // 获取初始化可视状态
        initial_visual_state = getVisibility() == VISIBLE;

        // 获取自定义属性和默认值
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.M_DialogView);

        // Title
        m_Title = typedArray.getString(R.styleable.M_DialogView_title) == null ? "" : typedArray.getString(R.styleable.M_DialogView_title);

        // Could Be Empty
        lblComment.setText(typedArray.getString(R.styleable.M_DialogView_comments) == null ? "" : typedArray.getString(R.styleable.M_DialogView_comments));

        // Hides the comment row when the attribute is absent or empty, so it takes no space.
        if ("".equals(lblComment.getText().toString())) {
            lblComment.setVisibility(GONE);
        }

        // 是否是必填项
        required_item = typedArray.getBoolean(R.styleable.M_DialogView_required, false);

        // 渲染Title和Comment
        if (required_item) {
            // Both templates are formatted with the title and two empty strings, then parsed as
            // compact HTML, so the template decides the markup around the title.
            lblTitle.setText(Html.fromHtml(String.format(this.getResources().getString(R.string.m_title_comments_required), m_Title, "", ""), Html.FROM_HTML_MODE_COMPACT));
        } else {
            lblTitle.setText(Html.fromHtml(String.format(this.getResources().getString(R.string.m_title_comments_normal), m_Title, "", ""), Html.FROM_HTML_MODE_COMPACT));
        }

        // Icon（基于res/drawable）
        String tempDrawable = typedArray.getString(R.styleable.M_DialogView_android_drawableStart) == null ? "" : typedArray.getString(R.styleable.M_DialogView_android_drawableStart);

        // Turns a drawable path into a resource name. For "res/drawable/ic_star.xml" the last
        // segment is "ic_star.xml", and the part before the first dot, "ic_star", is looked up as
        // a drawable in the app package.
        if (!Objects.requireNonNull(tempDrawable).isEmpty()) {
            String[] strings = tempDrawable.split("/");
            int res_icon = getResources().getIdentifier(strings[strings.length - 1].split("\\.")[0], "drawable", context.getPackageName());
            lblTitle.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(this.getResources(), res_icon, null), null, null, null);
        }

        // m_hintDialog
        lblContent.setHint(typedArray.getString(R.styleable.M_DialogView_android_hint) == null ? this.getResources().getString(R.string.select_hint) : typedArray.getString(R.styleable.M_DialogView_android_hint));

        // 是否单选
        isSingleSelection = typedArray.getBoolean(R.styleable.M_DialogView_singleSelection, true);

        // Key
        view_Tag = typedArray.getString(R.styleable.M_DialogView_android_tag);

        // 是否可视
        initial_visual_state = typedArray.getBoolean(R.styleable.M_DialogView_isVisible, true);

        // This attribute overrides the value read from getVisibility above, and it is applied to
        // the inner layout rather than to this view.
        if (initial_visual_state)
            m_LinearLayout.setVisibility(VISIBLE);
        else
            m_LinearLayout.setVisibility(GONE);

        // 默认值
        String defaultValue = typedArray.getString(R.styleable.M_DialogView_defaultValue) == null ? "" : typedArray.getString(R.styleable.M_DialogView_defaultValue);

        // An error while applying the default is shown through showException instead of stopping
        // construction. A default sets only the label and result; isSelectedIndex and
        // isSelectedArray stay at their initial values.
        try {
            if (!"".equals(defaultValue)) {
                setViewContent(defaultValue);
            }
        } catch (Exception e) {
            showException(e.getMessage());
        }

        //是否具有确定和取消按钮
        final boolean hasButton = typedArray.getBoolean(R.styleable.M_DialogView_hasButton, true);

        // entryKey
        stringArrayOfViewKey = getResources().getStringArray(typedArray.getResourceId(R.styleable.M_DialogView_entryKey, R.array.array_null));

        // entryValue
        stringArrayOfViewValue = getResources().getStringArray(typedArray.getResourceId(R.styleable.M_DialogView_entryValue, R.array.array_null));

        // linkage
        stringArrayOfLinkage = getResources().getStringArray(typedArray.getResourceId(R.styleable.M_DialogView_linkage, R.array.array_null));

        // 多选勾选状态
        isSelectedArray = new boolean[stringArrayOfViewKey.length];

        // Read once here and captured by the click listener; setDialogWidthHeight applies them
        // after every show.
        final int dialogWidth = typedArray.getInteger(R.styleable.M_DialogView_viewWidth, 0);
        final int dialogHeight = typedArray.getInteger(R.styleable.M_DialogView_viewHeight, 0);

        // Adapter
        String fullClassNameOfAdapter = typedArray.getString(R.styleable.M_DialogView_fullClassNameOfAdapter);

        // Created through the no-argument constructor. The class must be an M_DialogAdapter, or
        // the cast throws out of the constructor.
        if (fullClassNameOfAdapter != null) {
            m_dialogAdapter = (M_DialogAdapter) Class.forName(fullClassNameOfAdapter).newInstance();
        }

        // 点击弹出选择对话框
        lblContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh builder on every tap rebuilds the dialog from the current selection
                // state.
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);

                // Any exception while building or showing the dialog is reported with the title
                // through the m_error_5 template.
                try {
                    // 无自定义Adapter时使用内置选项
                    if (m_dialogAdapter == null) {
                        if (isSingleSelection) {
                            alertDialog = builder
                                    .setSingleChoiceItems(stringArrayOfViewKey, isSelectedIndex, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // With buttons, only records the tap. Text, result and linkage
                                            // change on confirm, so cancelling by back or outside
                                            // touch keeps the previous confirmed state, though the
                                            // index itself stays changed.
                                            isSelectedIndex = which;
                                            // performClick still runs the handler of the hidden
                                            // positive button, so the tap takes the same confirm
                                            // path and AlertDialog closes the dialog afterwards.
                                            if (!hasButton)
                                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                                        }
                                    })
                                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 选中设置文本
                                            if (isSelectedIndex > -1) {
                                                // Keys and values are matched by index, so the value
                                                // array must be at least as long as the key array.
                                                lblContent.setText(stringArrayOfViewKey[isSelectedIndex]);

                                                result = stringArrayOfViewValue[isSelectedIndex];

                                                // Every entry other than the selection is sent with
                                                // "0", and the selected entry is sent last with "1".
                                                // With three entries and index 1, entries 0 and 2 go
                                                // out as "0", then entry 1 as "1". If the index is
                                                // past the linkage length, theIndex stays -1 and
                                                // only "0" strings are sent.
                                                if (stringArrayOfLinkage.length > 0) {
                                                    int theIndex = -1;
                                                    for (int i = 0; i < stringArrayOfLinkage.length; i++) {
                                                        if (i == isSelectedIndex) {
                                                            theIndex = i;
                                                        } else {
                                                            M_Observable.linkageView(context.toString(), String.format(stringArrayOfLinkage[i], "0"));
                                                        }
                                                    }

                                                    if (theIndex >= 0)
                                                        M_Observable.linkageView(context.toString(), String.format(stringArrayOfLinkage[theIndex], "1"));
                                                }
                                            }
                                        }
                                    })
                                    .setNegativeButton(R.string.delete, new DialogInterface.OnClickListener() {
                                        // Delete clears the label, the value and the index, and
                                        // sends "0" for every linkage entry.
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 清空文本和选中项
                                            lblContent.setText("");

                                            result = "";

                                            isSelectedIndex = -1;

                                            if (stringArrayOfLinkage.length > 0) {
                                                for (String str : stringArrayOfLinkage) {
                                                    M_Observable.linkageView(context.toString(), String.format(str, "0"));
                                                }
                                            }
                                        }
                                    }).create();

                            alertDialog.show();

                            setDialogWidthHeight(alertDialog, dialogWidth, dialogHeight);

                        } else {
                            // isSelectedArray is both the initial check state and the array the
                            // listener writes to. Toggles therefore persist even if the dialog
                            // closes without confirming, and the next opening shows them checked.
                            alertDialog = builder.setMultiChoiceItems(stringArrayOfViewKey, isSelectedArray, new DialogInterface.OnMultiChoiceClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                    // 记录点击是否选中状态
                                    isSelectedArray[which] = isChecked;
                                }
                            })
                                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Builds key and value strings joined by divide_sign1
                                            // in option order. When linkage is present, it sends
                                            // one "1" or "0" per option index, so the linkage
                                            // array must be at least as long as the key array.
                                            StringBuilder result_builder_key = new StringBuilder();
                                            StringBuilder result_builder_value = new StringBuilder();

                                            // 根据选中添加Key和Value
                                            for (int i = 0; i < isSelectedArray.length; i++) {
                                                if (isSelectedArray[i]) {
                                                    result_builder_key.append(stringArrayOfViewKey[i]).append(getResources().getString(R.string.divide_sign1));
                                                    result_builder_value.append(stringArrayOfViewValue[i]).append(getResources().getString(R.string.divide_sign1));

                                                    if (stringArrayOfLinkage.length > 0)
                                                        M_Observable.linkageView(context.toString(), String.format(stringArrayOfLinkage[i], "1"));

                                                } else {
                                                    if (stringArrayOfLinkage.length > 0)
                                                        M_Observable.linkageView(context.toString(), String.format(stringArrayOfLinkage[i], "0"));
                                                }
                                            }

                                            // 设置Text
                                            lblContent.setText(result_builder_key.toString().substring(0, result_builder_key.toString().length() == 0 ? 0 : result_builder_key.toString().length() - 1));

                                            // Dropping one character removes the trailing
                                            // divide_sign1 when it is a single character, e.g.
                                            // "A,B," becomes "A,B" with a comma separator. The
                                            // length check turns an empty selection into ""
                                            // instead of a negative substring end.
                                            result = result_builder_value.toString().substring(0, result_builder_value.toString().length() == 0 ? 0 : result_builder_value.toString().length() - 1);
                                        }
                                    })
                                    .setNegativeButton(R.string.delete, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 设置Text为空
                                            lblContent.setText("");

                                            // 将全部选中状态置为false
                                            for (int i = 0; i < isSelectedArray.length; i++) {
                                                // Unchecks every option and sends "0" for each
                                                // index, so the linkage array again needs at least
                                                // as many entries as there are options.
                                                isSelectedArray[i] = false;
                                                if (stringArrayOfLinkage.length > 0)
                                                    M_Observable.linkageView(context.toString(), String.format(stringArrayOfLinkage[i], "0"));
                                            }

                                            result = "";
                                        }
                                    }).create();
                            alertDialog.show();

                            setDialogWidthHeight(alertDialog, dialogWidth, dialogHeight);
                        }
                    } else {
                        /// 自定义Adapter

                        alertDialog = builder.setView(
                                m_dialogAdapter.getView(context, lblContent.getText().toString()))
                                .setPositiveButton(R.string.sure, null).setNegativeButton(R.string.cancel, null).create();

                        // The adapter's view is built from the current label text, so it can start
                        // from the previous choice.
                        alertDialog.show();

                        setDialogWidthHeight(alertDialog, dialogWidth, dialogHeight);

                        // The buttons only exist after show(). Their listeners are replaced here
                        // so that clicking no longer closes the dialog automatically, which lets a
                        // failed validation keep it open.
                        Button button_Confirm = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        Button button_Cancel = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

                        button_Confirm.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // 校验通过后才回填结果并关闭
                                if (m_dialogAdapter.getValidation()) {
                                    // Null key or value from the adapter is stored as an empty
                                    // string.
                                    lblContent.setText(m_dialogAdapter.getResultKey() == null ? "" : m_dialogAdapter.getResultKey());

                                    result = m_dialogAdapter.getResultValue() != null ? m_dialogAdapter.getResultValue() : "";

                                    alertDialog.dismiss();
                                }
                            }
                        });

                        // Cancel closes the dialog and leaves the label and result as they were.
                        button_Cancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                            }
                        });
                    }

                    // This styling runs for every branch. With hasButton false the buttons are
                    // hidden, and a single choice then confirms as soon as it is tapped.
                    Button button_Confirm = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    // getButton is non-null here because every branch has already called show().
                    button_Confirm.setTextColor(getResources().getColor(R.color.colorPrimary, null));
                    button_Confirm.setBackground(null);
                    button_Confirm.setVisibility(hasButton ? VISIBLE : GONE);

                    Button button_Cancel = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    button_Cancel.setTextColor(getResources().getColor(R.color.colorPrimary, null));
                    button_Cancel.setBackground(null);
                    button_Cancel.setVisibility(hasButton ? VISIBLE : GONE);

                } catch (Exception e) {
                    showException(String.format(getResources().getString(R.string.m_error_5), m_Title, e.getMessage()));
                }
            }
        });

        // Group
        m_Group = (typedArray.getString(R.styleable.M_DialogView_group) != null) ? typedArray.getString(R.styleable.M_DialogView_group) : "";

        // Recycled after the last read; the listener only uses the final locals captured earlier,
        // not the TypedArray.
        typedArray.recycle();

        // registerObserver
        if (view_Tag != null)
            M_Observable.addObserver(context.toString(), m_Group, view_Tag, this);
    }

    @Override
    public boolean getViewEnable() {
        return viewEnable;
    }

    /**
     * Only the content label is disabled, which stops the dialog from opening; the title and
     * comment are unaffected.
     */
    @Override
    public void setViewEnable(boolean enable) {
        lblContent.setEnabled(enable);
        viewEnable = enable;
    }

    @Override
    public boolean validateViewContent() throws Exception {
        // Throws only for a required field whose label is blank after trimming while the inner
        // layout is visible, so a hidden required field passes.
        if (required_item) {
            if (lblContent.getText().toString().trim().isEmpty() && m_LinearLayout.getVisibility() == VISIBLE)
                throw new Exception(String.format(getResources().getString(R.string.m_error_9_1), m_Title));
        }
        return true;
    }

    /**
     * para_1_2 or para_1 is chosen by result_flag. A hidden layout or an empty label reports an
     * empty value even when result still holds one.
     */
    @Override
    public String getViewContent(boolean result_flag) {
        // NotNull
        if (m_LinearLayout.getVisibility() == VISIBLE && !lblContent.getText().toString().isEmpty()) {

            if (result_flag) {
                return String.format(this.getResources().getString(R.string.para_1_2), view_Tag, result);
            } else {
                return String.format(this.getResources().getString(R.string.para_1), view_Tag, result);
            }
        }

        // default
        else {
            if (result_flag) {
                return String.format(this.getResources().getString(R.string.para_1_2), view_Tag, "");
            } else {
                return String.format(this.getResources().getString(R.string.para_1), view_Tag, "");
            }
        }
    }

    @Override
    public void setViewContent(String str_json) {
        JSONObject jsonObject;
        try {
            if (Utility.isNotNull(str_json)) {
                jsonObject = new JSONObject(str_json);

                if (jsonObject.has(view_Tag)) {
                    lblContent.setText(jsonObject.optString(view_Tag));
                    result = jsonObject.optString(view_Tag);
                }
            }
        } catch (Exception e) {
            showException(e.getMessage());
        }
    }

    @Override
    public void update(Observable observable, Object arg) {
        // The argument is cast to String. A non-empty string is parsed as JSON and applied to the
        // inner layout through LinkageView.
        String data = (String) arg;
        JSONObject jsonObject;
        try {
            if (!data.isEmpty()) {
                jsonObject = new JSONObject(data);
                LinkageView(m_LinearLayout, jsonObject, null);
            }
        } catch (Exception e) {
            showException(e.getMessage());
        }
    }

}
