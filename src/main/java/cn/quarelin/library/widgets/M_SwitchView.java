/*
 * Shows a titled on/off switch whose value is read and written as JSON under the view's tag. The
 * constructor picks one of two title format strings by the required attribute, hides an empty
 * comment and optionally the whole row, applies a default value through setViewContent and wires
 * the title and content labels to toggle the switch. When a linkage array is given, a tap also
 * sends a formatted message through M_Observable.linkageView. The tag registers the view as an
 * observer, and update hands incoming JSON to the base class's LinkageView; getViewContent writes
 * the state back as 0 or 1.
 */
package cn.quarelin.library.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;

import cn.quarelin.library.R;
import cn.quarelin.library.common.Utility;
import cn.quarelin.library.framework.M_BaseView;
import cn.quarelin.library.framework.M_Observable;

import java.util.Objects;
import java.util.Observable;

import org.json.JSONObject;

public class M_SwitchView extends M_BaseView {

	/**
	 * Format strings from the linkage array resource; only the first entry is used, and array_null
	 * is read when the attribute is absent.
	 */
	private final String[] stringArrayOfLinkage;
	private final TextView lblContent;
	private final SwitchCompat m_switch;
	private boolean viewEnable;

	public M_SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.viewEnable = true;
		LayoutInflater.from(context).inflate(R.layout.widget_switchview, this, true);
		this.m_LinearLayout = findViewById(R.id.m_LinearLayout_switch);
		this.lblTitle = findViewById(R.id.m_title);
		this.lblComment = findViewById(R.id.m_comment);
		this.lblContent = findViewById(R.id.m_content);
		this.m_switch = findViewById(R.id.m_switch);

		this.initial_visual_state = this.getVisibility() == VISIBLE;

		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.M_SwitchView);
		this.m_Title = array.getString(R.styleable.M_SwitchView_title) == null ? "" : array.getString(R.styleable.M_SwitchView_title);
		this.lblComment.setText(array.getString(R.styleable.M_SwitchView_comments) == null ? "" : array.getString(R.styleable.M_SwitchView_comments));
		// Checking the label text catches both a missing attribute and an empty one.
		if ("".equals(this.lblComment.getText().toString())) //hide comment if empty
			this.lblComment.setVisibility(GONE);

		this.required_item = array.getBoolean(R.styleable.M_SwitchView_required, false);
		if (this.required_item) {
			// The title fills the first format argument and the other two are empty; the result is
			// then parsed as HTML.
			this.lblTitle.setText(Html.fromHtml(String.format(getResources().getString(R.string.m_title_comments_required),
					this.m_Title, "", ""), Html.FROM_HTML_MODE_COMPACT));
		} else {
			this.lblTitle.setText(Html.fromHtml(String.format(getResources().getString(R.string.m_title_comments_normal),
					this.m_Title, "", ""), Html.FROM_HTML_MODE_COMPACT));
		}

		String pic_name = array.getString(R.styleable.M_SwitchView_android_drawableStart) == null ? "" :
				array.getString(R.styleable.M_SwitchView_android_drawableStart);
		if (!Objects.requireNonNull(pic_name).isEmpty()) {
			String[] pathSegments = pic_name.split("/");
			int resID = getResources().getIdentifier(pathSegments[pathSegments.length - 1].split("\\.")[0], "drawable", context.getPackageName());
			lblTitle.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), resID, null),
					null, null, null);
		}

		this.stringArrayOfLinkage = getResources().getStringArray(array.getResourceId(R.styleable.M_SwitchView_linkage, R.array.array_null));
		this.view_Tag = array.getString(R.styleable.M_SwitchView_android_tag);
		this.m_switch.setShowText(false);
		// Replaces the value taken from getVisibility above; it shows or hides the inner layout
		// rather than this view, and getViewContent checks that same layout.
		this.initial_visual_state = array.getBoolean(R.styleable.M_SwitchView_isVisible, true);
		if (this.initial_visual_state)
			this.m_LinearLayout.setVisibility(VISIBLE);
		else
			this.m_LinearLayout.setVisibility(GONE);
		//set default value if set
		String defaultValue = array.getString(R.styleable.M_SwitchView_defaultValue) == null ? "" : array.getString(R.styleable.M_SwitchView_defaultValue);
		try {
			// setViewContent reports its own errors through showException, so a bad default does
			// not stop construction.
			if (!"".equals(defaultValue))
				this.setViewContent(defaultValue);
		} catch (Exception e) {
			this.showException(e.getMessage());
		}

		this.lblTitle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are ignored while disabled, since setViewEnable only disables the switch
				// itself, not these labels.
				if (!viewEnable)
					return;
				// Without linkage this toggle is the whole effect. With linkage the switch is set
				// back: from unchecked, the toggle checks it, the branch unchecks it and sends the
				// first format string filled with 1; from checked it ends checked and sends 0. A
				// listener set through setOnCheckedChangeListener sees both changes.
				m_switch.setChecked(!m_switch.isChecked());
				if (stringArrayOfLinkage.length > 0) {
					if (m_switch.isChecked()) {
						m_switch.setChecked(false);
						M_Observable.linkageView(v.getContext().toString(), String.format(stringArrayOfLinkage[0], "1"));
					} else {
						m_switch.setChecked(true);
						M_Observable.linkageView(v.getContext().toString(), String.format(stringArrayOfLinkage[0], "0"));
					}
				}
			}
		});

		this.lblContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!viewEnable)
					return;
				// Same handling as the title label, so a tap on either label behaves alike.
				m_switch.setChecked(!m_switch.isChecked());
				if (stringArrayOfLinkage.length > 0) {
					if (m_switch.isChecked()) {
						m_switch.setChecked(false);
						M_Observable.linkageView(v.getContext().toString(), String.format(stringArrayOfLinkage[0], "1"));
					} else {
						m_switch.setChecked(true);
						M_Observable.linkageView(v.getContext().toString(), String.format(stringArrayOfLinkage[0], "0"));
					}
				}
			}
		});

		this.m_Group = array.getString(R.styleable.M_SwitchView_group) != null ?
				array.getString(R.styleable.M_SwitchView_group) : "";
		array.recycle();

		if (this.view_Tag != null)
			M_Observable.addObserver(context.toString(), this.m_Group, this.view_Tag, this);

	}

	@Override
	public boolean getViewEnable() {
		return this.viewEnable;
	}

	@Override
	public void setViewEnable(boolean enable) {
		this.m_switch.setEnabled(enable);
		this.viewEnable = enable;
	}

	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		// A null listener is ignored, so an existing listener cannot be cleared this way.
		if (listener != null)
			this.m_switch.setOnCheckedChangeListener(listener);
	}

	public void setContent(String m_string) {
		lblContent.setText(m_string);
	}

	/**
	 * The argument is not used; the label text is returned trimmed.
	 */
	public String getContent(String m_string) {
		return lblContent.getText().toString().trim();
	}

	@Override
	public String getViewContent(boolean special) {
		// The inner layout's visibility decides the value: a visible row gives its tag with 1 if
		// checked or 0 if not, a hidden row gives the tag with an empty value. special only
		// chooses between the para_1_2 and para_1 format strings.
		if (this.m_LinearLayout.getVisibility() == VISIBLE) {
			if (special) {
				return String.format(getResources().getString(R.string.para_1_2), this.view_Tag, !this.m_switch.isChecked() ?
						"0" : "1");
			} else {
				return String.format(getResources().getString(R.string.para_1), this.view_Tag, !this.m_switch.isChecked() ?
						"0" : "1");
			}
		} else {
			if (special) {
				return String.format(getResources().getString(R.string.para_1_2), this.view_Tag, "");
			} else {
				return String.format(getResources().getString(R.string.para_1), this.view_Tag, "");
			}
		}
	}

	/**
	 * Sets the state of the switch from a JSON string.
	 *
	 * @param json_str JSON object holding the value under this view's tag, like:{"IsYouthLabour":"00"}
	 */
	@Override
	public void setViewContent(String json_str) {
		try {
			if (Utility.isNotNull(json_str)) {
				JSONObject jsonObject = new JSONObject(json_str);
				// A missing tag key leaves the switch as it is; an empty value unchecks it.
				if (jsonObject.has(this.view_Tag)) {
					String data = jsonObject.optString(this.view_Tag);
					if (data.isEmpty()) {
						this.m_switch.setChecked(false);
					} else if (Utility.indexOfArray_Value(getResources().getStringArray(R.array.no_yes_v), data) == 0) {
						this.m_switch.setChecked(false);
					} else if (Utility.indexOfArray_Value(getResources().getStringArray(R.array.no_yes_v), data) == 1) {
						this.m_switch.setChecked(true);
					} else {
						throw new Exception(String.format(getResources().getString(R.string.m_error_5_1), this.m_Title));
					}
				}
			}
		} catch (Exception e) {
			// Invalid JSON and unknown values both end here and are shown instead of reaching the
			// caller.
			this.showException(e.getMessage());
		}
	}

	@Override
	public void update(Observable o, Object data) {
		String msg = (String) data;
		try {
			// An empty message is skipped; otherwise the parsed object goes to LinkageView
			// together with the inner layout.
			if (!msg.isEmpty()) {
				JSONObject jsonObject = new JSONObject(msg);
				LinkageView(this.m_LinearLayout, jsonObject, null);
			}
		} catch (Exception e) {
			this.showException(e.getMessage());
		}
	}

	@Override
	public boolean validateViewContent() {
		// The switch is always either checked or unchecked, so validation always passes.
		return true;
	}

}
