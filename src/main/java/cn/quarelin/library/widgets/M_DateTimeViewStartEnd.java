/*
 * Provides a start/end date range input inflated from a layout. The constructor reads styled
 * attributes for the title, comment, required flag, icon, tags, initial value, visibility and
 * default dates, then builds one date picker shared by both date labels. Tapping a label sets
 * isStartDate before the picker opens, so the picker callback knows which label to write. Values
 * are exported as a formatted string keyed by two tags, imported from JSON, and checked by
 * validateViewContent. A view with a tag also registers with M_Observable so that update can apply
 * linkage changes.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Observable;

import org.json.JSONObject;

public class M_DateTimeViewStartEnd extends M_BaseView {

    private Parts_DateTimePicker dateTimePicker;
    private final Context mContext;
    private final TextView lblStartDate;
    private final TextView lblEndDate;
    private boolean viewEnable = true;
    private String txtContent_Id;
    /**
     * Shared between the two click listeners and the picker callback: set just before the picker
     * opens and read when a date is chosen or deleted.
     */
    private boolean isStartDate;
    /**
     * Kept so that choosing a start date while the end is empty can apply the default end again,
     * including a "+N" day offset computed from the new start.
     */
    private final String dateEndDefault;

    public M_DateTimeViewStartEnd(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.widget_dateview_startend, this, true);

        m_LinearLayout = findViewById(R.id.m_LinearLayout_dateStartEnd);
        lblTitle = findViewById(R.id.m_title);
        lblComment = findViewById(R.id.m_comment);
        lblStartDate = findViewById(R.id.m_start_date);
        lblEndDate = findViewById(R.id.m_end_date);

        // This value is replaced later by the isVisible attribute.
        initial_visual_state = getVisibility() == VISIBLE;

        @SuppressLint("Recycle") TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.M_DateTimeViewStartEnd);
        // A missing attribute becomes an empty string, so later string formatting never receives
        // null.
        m_Title = a.getString(R.styleable.M_DateTimeViewStartEnd_title) == null ? "" : a.getString(R.styleable.M_DateTimeViewStartEnd_title);
        lblComment.setText(a.getString(R.styleable.M_DateTimeViewStartEnd_comments) == null ? "" : a.getString(R.styleable.M_DateTimeViewStartEnd_comments));
        if ("".equals(lblComment.getText().toString())) {
            lblComment.setVisibility(GONE);
        }

        required_item = a.getBoolean(R.styleable.M_DateTimeViewStartEnd_required, false);
        if (required_item) {
            // The required and normal variants use different format resources; the result is
            // parsed as HTML.
            lblTitle.setText(Html.fromHtml(String.format(getResources().getString(R.string.m_title_comments_required), m_Title, "", ""), Html.FROM_HTML_MODE_COMPACT));
        } else {
            lblTitle.setText(Html.fromHtml(String.format(getResources().getString(R.string.m_title_comments_normal), m_Title, "", ""), Html.FROM_HTML_MODE_COMPACT));
        }

        // The drawable attribute arrives as a path string. Its last segment, cut at the first dot,
        // is looked up by name as a drawable resource; for example "res/drawable/ic_cal.xml" gives
        // "ic_cal".
        String img = a.getString(R.styleable.M_DateViewStartEnd_android_drawableStart) == null ? "" : a.getString(R.styleable.M_DateViewStartEnd_android_drawableStart);
        if (!Objects.requireNonNull(img).isEmpty()) {
            String[] img_arr = img.split("/");
            String img_path = img_arr[img_arr.length - 1];
            String[] img_name = img_path.split("\\.");
            int Id = getResources().getIdentifier(img_name[0], "drawable", context.getPackageName());
            lblTitle.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), Id, null), null, null, null);
        }

        view_Tag = a.getString(R.styleable.M_DateViewStartEnd_android_tag);
        // The second tag is the key for the end date in exported and imported content. Without it,
        // a string resource is used as that key.
        txtContent_Id = a.getString(R.styleable.M_DateTimeViewStartEnd_secondTag);
        if (txtContent_Id == null) {
            txtContent_Id = getResources().getString(R.string.m_error_10);
        }

        // A value split on the separator resource gives the start and end dates. With only one
        // part, only the start is set and the end is cleared.
        if (a.getString(R.styleable.M_DateTimeViewStartEnd_value) == null || Objects.requireNonNull(a.getString(R.styleable.M_DateTimeViewStartEnd_value)).equals(getResources().getString(R.string.divide_sign1))) {
            lblStartDate.setText("");
            lblEndDate.setText("");
        } else {
            String[] date_arr = Objects.requireNonNull(a.getString(R.styleable.M_DateTimeViewStartEnd_value)).split(getResources().getString(R.string.divide_sign1));
            if (date_arr.length == 2) {
                lblStartDate.setText(date_arr[0]);
                lblEndDate.setText(date_arr[1]);
            } else {
                lblStartDate.setText(date_arr[0]);
                lblEndDate.setText("");
            }
        }

        initial_visual_state = a.getBoolean(R.styleable.M_DateTimeViewStartEnd_isVisible, true);
        if (initial_visual_state) {
            m_LinearLayout.setVisibility(VISIBLE);
        } else {
            m_LinearLayout.setVisibility(GONE);
        }

        dateEndDefault = a.getString(R.styleable.M_DateTimeViewStartEnd_defaultEndDate) == null ? "" : a.getString(R.styleable.M_DateTimeViewStartEnd_defaultEndDate);
        String dateStartDefault = a.getString(R.styleable.M_DateTimeViewStartEnd_defaultStartDate) == null ? "" : a.getString(R.styleable.M_DateTimeViewStartEnd_defaultStartDate);
        // Runs after the value attribute, so both labels are set again from the default dates.
        setContent(dateStartDefault, dateEndDefault);

        lblStartDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before show, because the callback reads the flag when a date is
                // picked.
                isStartDate = true;
                dateTimePicker.show(lblStartDate.getText().toString());
            }
        });

        lblEndDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isStartDate = false;
                dateTimePicker.show(lblEndDate.getText().toString());
            }
        });

        // 时间选择器绑定
        initTimerPicker(a.getBoolean(R.styleable.M_DateTimeViewStartEnd_isDateTime, false));
        m_Group = a.getString(R.styleable.M_DateTimeViewStartEnd_group) == null ? "" : a.getString(R.styleable.M_DateTimeViewStartEnd_group);
        a.recycle();

        // Only tagged views register. The key combines the context string, the group and the tag.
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
        // Disabled labels ignore clicks, so the picker cannot open.
        lblStartDate.setEnabled(enable);
        lblEndDate.setEnabled(enable);
        this.viewEnable = enable;
    }

    /**
     * A date that Utility.isDate rejects becomes empty. An end of "+N" means N days after the
     * start, so "+7" adds 7*24*60*60*1000 = 604,800,000 ms; the result is formatted as yyyy-MM-dd,
     * which drops any time part. If the start is empty, "+N" goes to the plain isDate check
     * instead.
     */
    public void setContent(String dateStart, String dateEnd) {
        try {
            lblStartDate.setText(Utility.isDate(dateStart) ? dateStart : "");
            if (dateEnd.contains("+") && !"".equals(lblStartDate.getText().toString())) {
                Date date_tmp = Utility.formatDate(lblStartDate.getText().toString());
                date_tmp.setTime(date_tmp.getTime() + Long.parseLong(dateEnd.replace("+", "")) * 24 * 60 * 60 * 1000);
                lblEndDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date_tmp));
            } else {
                lblEndDate.setText(Utility.isDate(dateEnd) ? dateEnd : "");
            }
        } catch (Exception ex) {
            // Failures, such as a non-numeric offset after "+", are reported instead of thrown.
            showException(ex.getMessage());
        }
    }

    public String getStartDate() {
        return lblStartDate.getText().toString();
    }

    public String getEndDate() {
        return lblEndDate.getText().toString();
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public boolean validateViewContent() throws Exception {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Optional or hidden views always pass. Equal dates pass, because only a start strictly
        // after the end is an error. Text that fails to parse throws a ParseException to the
        // caller.
        if (required_item && m_LinearLayout.getVisibility() == VISIBLE) {
            if (lblStartDate.getText().toString().trim().isEmpty() || lblEndDate.getText().toString().trim().isEmpty()) {
                throw new Exception(String.format(getResources().getString(R.string.m_error_9_1), m_Title));
            } else {
                if (Objects.requireNonNull(formatter.parse(lblStartDate.getText().toString())).after(formatter.parse(lblEndDate.getText().toString()))) {
                    throw new Exception(getResources().getString(R.string.m_error_9_2));
                }
            }
        }
        return true;
    }

    @Override
    public String getViewContent(boolean relation) {
        // The relation flag chooses between two format resources. Both carry the tag, start,
        // second tag and end.
        if (m_LinearLayout.getVisibility() == VISIBLE) {
            if (relation) {
                return String.format(getResources().getString(R.string.para_2_3), view_Tag, lblStartDate.getText().toString(), txtContent_Id, lblEndDate.getText().toString());
            } else {
                return String.format(getResources().getString(R.string.para_2), view_Tag, lblStartDate.getText().toString(), txtContent_Id, lblEndDate.getText().toString());
            }
        }
        // Hidden views still export both keys, but with empty values.
        if (relation) {
            return String.format(getResources().getString(R.string.para_2_3), view_Tag, "", txtContent_Id, "");
        } else {
            return String.format(getResources().getString(R.string.para_2), view_Tag, "", txtContent_Id, "");
        }
    }

    @Override
    public void setViewContent(String values) {
        try {
            if (Utility.isNotNull(values)) {
                JSONObject json = new JSONObject(values);
                // The content applies only when the start key is present. The end key is read with
                // optString, so a missing end gives an empty string.
                if (json.has(view_Tag)) {
                    String startDate = json.optString(view_Tag);
                    String endDate = json.optString(txtContent_Id);
                    lblStartDate.setText(startDate);
                    lblEndDate.setText(endDate);
                }
            }
        } catch (Exception ex) {
            showException(ex.getMessage());
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // The argument is expected to be a String. Non-empty text is parsed as JSON and handed to
        // LinkageView for this layout.
        String value = (String) arg;
        try {
            if (!value.isEmpty()) {
                JSONObject json = new JSONObject(value);
                LinkageView(m_LinearLayout, json, null);
            }
        } catch (Exception ex) {
            showException(ex.getMessage());
        }
    }


    // 时间选择器初始化
    private void initTimerPicker(final boolean dateTime) {
        // The date-only and date-time modes use different bounds and formats for the picker's
        // range and for long2Str output.
        dateTimePicker = new Parts_DateTimePicker(mContext, new Parts_DateTimePicker.Callback() {
            @Override
            public void onTimeSelected(long timeStamp) {
                if (isStartDate) {
                    // Picking a start while the end is empty fills the end from the default.
                    // Otherwise the end is left as it is.
                    if ("".equals(lblEndDate.getText().toString())) {
                        setContent(Parts_DateTimePicker.long2Str(timeStamp, dateTime), dateEndDefault);
                    } else {
                        lblStartDate.setText(Parts_DateTimePicker.long2Str(timeStamp, dateTime));
                    }
                } else {
                    lblEndDate.setText(Parts_DateTimePicker.long2Str(timeStamp, dateTime));
                }
            }

            @Override
            public void onTimeDeleted() {
                // Deleting clears only the label that opened the picker.
                if (isStartDate) {
                    lblStartDate.setText("");
                } else {
                    lblEndDate.setText("");
                }
            }
        }, dateTime ? "2000-01-01 00:00" : "2000-01-01", dateTime ? "2030-12-31 00:00" : "2030-12-31", dateTime);
        // Configures the picker to be cancellable, to show the time only in date-time mode, to
        // loop its scrolling and to animate.
        dateTimePicker.setCancelable(true);
        dateTimePicker.setCanShowPreciseTime(dateTime);
        dateTimePicker.setScrollLoop(true);
        dateTimePicker.setCanShowAnim(true);
    }


}
