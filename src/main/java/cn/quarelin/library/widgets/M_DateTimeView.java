/*
 * Shows a titled, tappable text field holding a date, or a date and time, chosen through a
 * Parts_DateTimePicker dialog. The constructor reads the title, comment, required flag, icon, hint
 * and initial value from attributes. It then builds the picker, whose callback writes the chosen
 * time into the field or clears it. getViewContent and setViewContent exchange the field text
 * under the view's tag, validateViewContent checks required input, and update passes linkage JSON
 * to the base class. The view registers with M_Observable only when it has a tag.
 */
package cn.quarelin.library.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import cn.quarelin.library.R;
import cn.quarelin.library.common.Utility;
import cn.quarelin.library.framework.M_BaseView;
import cn.quarelin.library.framework.M_Observable;

import java.util.Objects;
import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class M_DateTimeView extends M_BaseView {
    private boolean viewEnable = true;
    private final TextView lblContent;
    private final Context mContext;
    /**
     * Created by initTimerPicker near the end of the constructor; the click listener reads it only
     * when the field is tapped, which cannot happen before construction finishes.
     */
    private Parts_DateTimePicker dateTimePicker;

    @Override
    public boolean getViewEnable() {
        return viewEnable;
    }

    @Override
    public void setViewEnable(boolean viewEnable) {
        this.lblContent.setEnabled(viewEnable);
        this.viewEnable = viewEnable;
    }

    public String getContent() {
        return lblContent.getText().toString();
    }

    /**
     * Empty input leaves the current text unchanged; other values go through
     * Utility.formatDateTime, and a failure is reported through showException instead of being
     * thrown.
     */
    public void setContent(String value) {
        try {
            if (!value.isEmpty())
                lblContent.setText(Utility.formatDateTime(value));
        } catch (Exception e) {
            showException(e.getMessage());
        }
    }

    public M_DateTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_datetimeview, this, true);

        m_LinearLayout = findViewById(R.id.m_LinearLayout_dateTime);
        lblTitle = findViewById(R.id.m_title);
        lblComment = findViewById(R.id.m_comment);
        lblContent = findViewById(R.id.m_content);
        initial_visual_state = (getVisibility() == VISIBLE);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.M_DateTimeView);
        view_Tag = typedArray.getString(R.styleable.M_DateTimeView_android_tag);
        initial_visual_state = typedArray.getBoolean(R.styleable.M_DateTimeView_isVisible, true);
        if (initial_visual_state) {
            m_LinearLayout.setVisibility(VISIBLE);
        } else {
            m_LinearLayout.setVisibility(GONE);
        }

        m_Title = (typedArray.getString(R.styleable.M_DateTimeView_title) == null) ? "" : typedArray.getString(R.styleable.M_DateTimeView_title);
        lblComment.setText((typedArray.getString(R.styleable.M_DateTimeView_comments) == null) ? "" : typedArray.getString(R.styleable.M_DateTimeView_comments));
        if ("".equals(lblComment.getText().toString())) {
            lblComment.setVisibility(GONE);
        }

        this.required_item = typedArray.getBoolean(R.styleable.M_DateTimeView_required, false);
        if (this.required_item) {
            lblTitle.setText(Html.fromHtml(String.format(getResources().getString(R.string.m_title_comments_required), this.m_Title, "", ""), Html.FROM_HTML_MODE_COMPACT));
        } else {
            lblTitle.setText(Html.fromHtml(String.format(getResources().getString(R.string.m_title_comments_normal), this.m_Title, "", ""), Html.FROM_HTML_MODE_COMPACT));
        }

        String drawable = (typedArray.getString(R.styleable.M_DateTimeView_android_drawableStart) == null) ? "" : typedArray.getString(R.styleable.M_DateTimeView_android_drawableStart);
        if (!Objects.requireNonNull(drawable).isEmpty()) {
            String[] stringSplit = drawable.split("/");
            @SuppressLint("DiscouragedApi") int drawableID = getResources().getIdentifier(stringSplit[stringSplit.length - 1].split("\\.")[0], "drawable", context.getPackageName());
            lblTitle.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), drawableID, null), null, null, null);
        }

        // The plain value attribute is shown first; a non-empty defaultValue then replaces it
        // through setContent, in formatted form.
        lblContent.setText(typedArray.getString(R.styleable.M_DateTimeView_value));
        lblContent.setHint((typedArray.getString(R.styleable.M_DateTimeView_android_hint) == null) ? getResources().getString(R.string.select_hint) : typedArray.getString(R.styleable.M_DateView_android_hint));
        setContent((typedArray.getString(R.styleable.M_DateTimeView_defaultValue) == null) ? "" : typedArray.getString(R.styleable.M_DateTimeView_defaultValue));

        lblContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dateTimePicker.show(lblContent.getText().toString());
            }
        });

        // isDateTime chooses between date only and date plus time for the picker range, its
        // precise-time display and the text format of a selected value.
        boolean isDateTime = typedArray.getBoolean(R.styleable.M_DateTimeView_isDateTime, false);
        initTimerPicker(isDateTime);

        m_Group = (typedArray.getString(R.styleable.M_DateTimeView_group) != null) ? (typedArray.getString(R.styleable.M_DateTimeView_group)) : "";
        typedArray.recycle();

        // Without a tag the view is not registered, so it gets no update calls from M_Observable.
        if (view_Tag != null)
            M_Observable.addObserver(context.toString(), m_Group, view_Tag, this);
    }

    @Override
    public boolean validateViewContent() throws Exception {
        // Whitespace-only text counts as empty; hidden or optional views always pass.
        if (required_item && lblContent.getText().toString().trim().isEmpty() && m_LinearLayout.getVisibility() == VISIBLE) {
            throw new Exception(String.format(getResources().getString(R.string.m_error_9_1), m_Title));
        }
        return true;
    }

    @Override
    public String getViewContent(boolean isURLEncoded) {
        // A hidden view reports its tag with an empty value; isURLEncoded only chooses the
        // para_1_2 template over para_1.
        if (m_LinearLayout.getVisibility() == VISIBLE) {
            if (isURLEncoded) {
                return String.format(getResources().getString(R.string.para_1_2), view_Tag, lblContent.getText().toString());
            } else {
                return String.format(getResources().getString(R.string.para_1), view_Tag, lblContent.getText().toString());
            }
        } else {
            if (isURLEncoded) {
                return String.format(getResources().getString(R.string.para_1_2), view_Tag, "");
            } else {
                return String.format(getResources().getString(R.string.para_1), view_Tag, "");
            }
        }
    }

    @Override
    public void setViewContent(String jsonStr) {
        try {
            if (Utility.isNotNull(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // Only the view's own tag is read, and its value is shown as given, without the
                // formatting setContent applies; a missing tag leaves the text unchanged. JSON
                // errors are reported as they are, other failures with the title added.
                if (jsonObject.has(view_Tag)) {
                    String value = jsonObject.optString(view_Tag);
                    if (value.isEmpty()) {
                        lblContent.setText("");
                    } else {
                        lblContent.setText(value);
                    }
                }
            }
        } catch (JSONException ex) {
            showException(ex.getMessage());
        } catch (Exception ex) {
            showException(String.format(getResources().getString(R.string.m_error_5), m_Title, ex.getMessage()));
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // arg must be a String; the JSON goes to the base class LinkageView with no chips, since
        // this view holds only a text field.
        String jsonStr = (String) arg;
        try {
            if (!jsonStr.isEmpty()) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                LinkageView(m_LinearLayout, jsonObject, null);
            }
        } catch (Exception e) {
            showException(e.getMessage());
        }
    }

    private void initTimerPicker(boolean isDateTime) {
        // The picker range runs from 2000-01-01 to 2030-12-31, with 00:00 added to both bounds
        // when isDateTime is set. A selection is written through long2Str in the matching format,
        // and deletion empties the field, which a required check then rejects.
        dateTimePicker = new Parts_DateTimePicker(this.mContext, new Parts_DateTimePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                lblContent.setText(Parts_DateTimePicker.long2Str(timestamp, isDateTime));
            }

            @Override
            public void onTimeDeleted() {
                lblContent.setText("");
            }
        }, isDateTime ? "2000-01-01 00:00" : "2000-01-01", isDateTime ? "2030-12-31 00:00" : "2030-12-31", isDateTime);
        // The dialog can be dismissed without a choice, its wheels scroll in a loop, and precise
        // time is shown only in date-time mode.
        dateTimePicker.setCancelable(true);
        dateTimePicker.setCanShowPreciseTime(isDateTime);
        dateTimePicker.setScrollLoop(true);
        dateTimePicker.setCanShowAnim(true);
    }
}
