/*
 * Builds a labelled text field from XML attributes. The title is marked as required or normal, and
 * an optional comment, icon and unit label can be shown. The EditText takes its length limit,
 * input type, decimal format, allowed digits and line mode from the same attributes. When the view
 * has a tag, it registers with M_Observable under the context, group and tag, so update can later
 * receive JSON that LinkageView applies to the layout. validateViewContent checks the required
 * flag and optional numeric bounds, getViewContent writes the trimmed text under the tag, and
 * setViewContent reads it back from a JSON object keyed by that tag.
 */
package cn.quarelin.library.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import cn.quarelin.library.R;
import cn.quarelin.library.common.Utility;
import cn.quarelin.library.framework.M_BaseActivity;
import cn.quarelin.library.framework.M_BaseView;
import cn.quarelin.library.framework.M_Observable;

import java.util.Objects;
import java.util.Observable;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class M_EditViewUnit extends M_BaseView {

    /**
     * The input box: content reads and writes, the enabled state and the focus listener of this
     * view all go to it rather than to the container.
     */
    private final EditText txtContent;
    /**
     * Bound expressions for validateViewContent, resolved there through
     * Utility.getViewValueSummation; an empty string means that side has no bound.
     */
    private final String greaterThan;
    private final String lessThan;
    /**
     * Last value given to setViewEnable, starting true; getViewEnable reports this flag rather
     * than asking the EditText.
     */
    private boolean viewEnable = true;

    public M_EditViewUnit(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.widget_editview_unit, this, true);

        m_LinearLayout = findViewById(R.id.m_LinearLayout_edit);
        lblTitle = findViewById(R.id.m_title);
        lblComment = findViewById(R.id.m_comment);
        txtContent = findViewById(R.id.m_content);
        TextView txtUnit = findViewById(R.id.m_unit);

        // This value is overwritten two lines later by the isVisible attribute (default true), so
        // the XML visibility of the view itself does not decide whether the inner layout is shown.
        initial_visual_state = getVisibility() == VISIBLE;
        TypedArray m_ta = context.obtainStyledAttributes(attrs, R.styleable.M_EditViewUnit);
        view_Tag = m_ta.getString(R.styleable.M_EditViewUnit_android_tag);
        initial_visual_state = m_ta.getBoolean(R.styleable.M_EditViewUnit_isVisible, true);
        if (initial_visual_state) {
            m_LinearLayout.setVisibility(VISIBLE);
        } else {
            m_LinearLayout.setVisibility(GONE);
        }

        // A missing title becomes an empty string, so the formatted title below never shows the
        // word null.
        m_Title = m_ta.getString(R.styleable.M_EditViewUnit_title) == null ? "" : m_ta.getString(R.styleable.M_EditViewUnit_title);
        lblComment.setText(m_ta.getString(R.styleable.M_EditViewUnit_comments) == null ? "" : m_ta.getString(R.styleable.M_EditViewUnit_comments));
        // The comment row is hidden when the attribute is absent or empty, so no blank line is
        // left under the title.
        if ("".equals(lblComment.getText().toString())) {
            lblComment.setVisibility(GONE);
        }
        required_item = m_ta.getBoolean(R.styleable.M_EditViewUnit_required, false);

        // Both format strings receive the title as first argument and two empty strings, and the
        // result is rendered as compact HTML; only the chosen resource differs between required
        // and normal fields.
        if (required_item) {
            lblTitle.setText(Html.fromHtml(String.format(getResources().getString(R.string.m_title_comments_required),
                    m_Title, "", ""), Html.FROM_HTML_MODE_COMPACT
            ));
        } else {
            lblTitle.setText(Html.fromHtml(String.format(getResources().getString(R.string.m_title_comments_normal),
                    m_Title, "", ""), Html.FROM_HTML_MODE_COMPACT
            ));
        }

        //设置标题文字的图标
        String drawableStart = m_ta.getString(R.styleable.M_EditViewUnit_android_drawableStart) == null ? ""
                : m_ta.getString(R.styleable.M_EditViewUnit_android_drawableStart);
        // Only the last path segment, with everything from its first dot removed, is looked up as
        // a drawable name in this app's package, e.g. "res/drawable/ic_x.png" resolves the name
        // "ic_x".
        if (!Objects.requireNonNull(drawableStart).isEmpty()) {
            String[] img_url = drawableStart.split("/");
            int resID = getResources().getIdentifier(img_url[img_url.length - 1].split("\\.")[0], "drawable", context.getPackageName());
            lblTitle.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), resID, null), null, null, null);
        }

        // Without a unit attribute the unit label is hidden; with one it is shown beside the
        // input.
        if (m_ta.getString(R.styleable.M_EditViewUnit_unit) == null) {
            txtUnit.setText(getResources().getString(R.string.text_null));
            txtUnit.setVisibility(GONE);
        } else {
            txtUnit.setText(m_ta.getString(R.styleable.M_EditViewUnit_unit));
            txtUnit.setVisibility(VISIBLE);
        }
        txtContent.setText(m_ta.getString(R.styleable.M_EditViewUnit_value));

        // Length limit from android:maxLength, 2000 characters when the attribute is absent.
        txtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(m_ta.getInt(R.styleable.M_EditViewUnit_android_maxLength, 2000))});
        // Raw android:inputType value, plain text by default; the digits and multi-line steps
        // below can replace it.
        txtContent.setInputType(m_ta.getInteger(R.styleable.M_EditViewUnit_android_inputType, InputType.TYPE_CLASS_TEXT));
        final String decimalPlaces = m_ta.getString(R.styleable.M_EditViewUnit_decimalPlacesFormat);

        // setFilters replaces the whole array, so when decimalPlacesFormat is set the maxLength
        // filter above is no longer applied and this format filter alone limits input.
        if (decimalPlaces != null && !decimalPlaces.isEmpty()) {
            txtContent.setFilters(new InputFilter[]{
                    new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            // decimalPlacesFormat is read as "integerDigits.fractionDigits", e.g.
                            // "6.2" allows up to 6 digits, then an optional point and up to 2
                            // digits. A value without a point, such as "6", allows no fraction
                            // digits.
                            String[] m_decimalPlaces = (decimalPlaces + ".0").split("\\.");
                            //source参数为新输入的字符串,start、end为新输入字符串的start、end位置;dest参数为已输入内容,dstart、dend为光标所在位置
                            Pattern pattern = Pattern.compile("[0-9]{0," + Integer.parseInt(m_decimalPlaces[0]) + "}+((\\.[0-9]{0," + Integer.parseInt(m_decimalPlaces[1]) + "})?)|(\\.)?");
                            // The check runs on the text as it would read after the edit: the
                            // prefix up to dstart, the new characters, then the rest from dend.
                            // The second alternative of the pattern accepts an empty result or a
                            // lone point. With "6.2" and text "12.3", typing "4" gives "12.34",
                            // which matches; typing "5" next gives "12.345", which does not.
                            String mSource = source.subSequence(start, end).toString();
                            if (!pattern.matcher(dest.subSequence(0, dstart).toString() + mSource + dest.subSequence(dend, dest.length()).toString()).matches()) {
                                // Returning the replaced range unchanged rejects the edit: an
                                // insertion adds nothing and a deletion keeps the deleted
                                // characters. Returning null accepts the edit as typed.
                                return dest.subSequence(dstart, dend).toString();
                            }
                            return null;
                        }
                    }
            });
        }
        // When android:digits is set, a DigitsKeyListener restricts input to those characters.
        if (m_ta.getString(R.styleable.M_EditViewUnit_android_digits) != null) {
            txtContent.setKeyListener(DigitsKeyListener.getInstance(Objects.requireNonNull(m_ta.getString(R.styleable.M_EditViewUnit_android_digits))));
        }
        //顺序不能变，setSingleLine会改变inputType类型
        if (m_ta.getBoolean(R.styleable.M_EditViewUnit_multiLine, false)) {
            txtContent.setSingleLine(false);
            // This input type holds only the multi-line flag and replaces the type set earlier
            // from android:inputType.
            txtContent.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            // At most five lines are shown, and horizontal scrolling is turned off so long text
            // wraps instead.
            txtContent.setMaxLines(5);
            txtContent.setHorizontallyScrolling(false);
        }

        // Falls back to the library's edit_hint string when no hint attribute is given.
        txtContent.setHint(m_ta.getString(R.styleable.M_EditViewUnit_android_hint) == null ?
                getResources().getString(R.string.edit_hint) : m_ta.getString(R.styleable.M_EditViewUnit_android_hint));
        // When defaultValue is present it overwrites the value attribute set above. When it is
        // absent the value attribute is kept.
        if (m_ta.getString(R.styleable.M_EditViewUnit_defaultValue) != null) {
            setContent(m_ta.getString(R.styleable.M_EditViewUnit_defaultValue));
        }
        greaterThan = m_ta.getString(R.styleable.M_EditViewUnit_greaterThan) == null ? "" : m_ta.getString(R.styleable.M_EditViewUnit_greaterThan);
        lessThan = m_ta.getString(R.styleable.M_EditViewUnit_lessThan) == null ? "" : m_ta.getString(R.styleable.M_EditViewUnit_lessThan);
        // The group, empty when absent, is part of the key used for the observer registration
        // below.
        m_Group = m_ta.getString(R.styleable.M_EditViewUnit_group) == null ?
                "" : m_ta.getString(R.styleable.M_EditViewUnit_group);

        // Recycled only after every attribute has been read; m_ta must not be used past this
        // point.
        m_ta.recycle();
        //注册观察者
        if (view_Tag != null) {
            // Views without a tag are not registered with M_Observable.
            M_Observable.addObserver(context.toString(), m_Group, view_Tag, this);
        }
    }

    @Override
    public boolean getViewEnable() {
        return viewEnable;
    }

    @Override
    public void setViewEnable(boolean m_viewEnable) {
        // Only the EditText is enabled or disabled; the title and unit labels are left as they
        // are.
        txtContent.setEnabled(m_viewEnable);
        this.viewEnable = m_viewEnable;
    }

    public String getContent() {
        // Leading and trailing whitespace is trimmed, so a field holding only spaces counts as
        // empty for validation and output.
        return txtContent.getText().toString().trim();
    }

    public void setContent(String text) {
        try {
            // Errors while setting the text are passed to showException instead of propagating to
            // the caller.
            txtContent.setText(text);
        } catch (Exception e) {
            showException(e.getMessage());
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // A null listener is ignored and leaves any earlier listener on the EditText in place.
        if (l != null) {
            txtContent.setOnFocusChangeListener(l);
        }
    }

    @Override
    public boolean validateViewContent() throws Exception {
        // The required check applies only while the layout is visible, so a hidden required field
        // passes.
        if (required_item && "".equals(txtContent.getText().toString().trim()) && m_LinearLayout.getVisibility() == VISIBLE) {
            throw new Exception(String.format(getResources().getString(R.string.m_error_9_1), m_Title));
        } else if (!"".equals(greaterThan) || !"".equals(lessThan)) {
            //大于或者小于其中某个属性有值
            if (Utility.isNumeric(txtContent.getText().toString().trim())) {//且输入值为数值
                // Non-numeric text skips every bound check and validation passes. Both bounds are
                // summed even when one expression is empty; only the non-empty side's value is
                // used below.
                int m_content = Integer.parseInt(txtContent.getText().toString().trim());
                int greaterThan_value = Utility.getViewValueSummation((M_BaseActivity) m_Context, m_Title, greaterThan);
                int lessThan_value = Utility.getViewValueSummation((M_BaseActivity) m_Context, m_Title, lessThan);

                if ("".equals(greaterThan)) {
                    // Only lessThan is set: content above the summed bound fails, and equal
                    // content passes.
                    if (m_content > lessThan_value) {
                        throw new Exception(String.format(getResources().getString(R.string.m_error_9_6), m_Title));
                    }
                } else if ("".equals(lessThan)) {
                    // Only greaterThan is set: content below the bound fails, and equal content
                    // passes.
                    if (m_content < greaterThan_value) {
                        throw new Exception(String.format(getResources().getString(R.string.m_error_9_7), m_Title));
                    }
                } else if ((m_content == greaterThan_value) || (greaterThan_value != lessThan_value)) {//范围值不相等
                    // Both bounds are set. Unequal bounds form an inclusive range, and an inverted
                    // range fails with m_error_9_5 whatever the content. Equal bounds reach this
                    // branch only when the content equals them, and then pass; other content fails
                    // with m_error_9_8. For example, bounds 1 and 9 with content 12 fail with
                    // m_error_9_9, and bounds 5 and 5 accept only 5.
                    if (greaterThan_value > lessThan_value) {
                        throw new Exception(String.format(getResources().getString(R.string.m_error_9_5), m_Title));
                    } else if ((m_content < greaterThan_value) || (m_content > lessThan_value)) {
                        throw new Exception(String.format(getResources().getString(R.string.m_error_9_9), m_Title));
                    }
                } else {
                    throw new Exception(String.format(getResources().getString(R.string.m_error_9_8), m_Title));
                }
            }
        }
        return true;
    }

    //这部分为通用函数
    @Override
    public String getViewContent(boolean withTag) {
        // A hidden field still reports its tag, with an empty value. para_1_2 is used when withTag
        // is true and para_1 otherwise, and both receive the tag and the value.
        if (m_LinearLayout.getVisibility() == VISIBLE) {
            if (withTag) {
                return String.format(getResources().getString(R.string.para_1_2), view_Tag, getContent());
            } else {
                return String.format(getResources().getString(R.string.para_1), view_Tag, getContent());
            }
        } else if (withTag) {
            return String.format(getResources().getString(R.string.para_1_2), view_Tag, "");
        } else {
            return String.format(getResources().getString(R.string.para_1), view_Tag, "");
        }
    }

    @Override
    public void setViewContent(String viewValues) {
        try {
            // Only the key equal to this view's tag is read, and the text is left unchanged when
            // that key is absent; parse errors go to showException.
            if (Utility.isNotNull(viewValues)) {
                JSONObject mJson = new JSONObject(viewValues);
                if (mJson.has(view_Tag))
                    txtContent.setText(mJson.optString(view_Tag));
            }
        } catch (Exception e) {
            showException(e.getMessage());
        }
    }

    @Override
    public void update(Observable o, Object values) {
        // The observable passes a JSON string. An empty string leaves the view unchanged;
        // otherwise the parsed object is applied to the layout by LinkageView.
        String json = (String) values;
        try {
            if (!json.isEmpty()) {
                JSONObject jsonData = new JSONObject(json);
                LinkageView(m_LinearLayout, jsonData, null);
            }
        } catch (Exception e) {
            showException(e.getMessage());
        }
    }
}
