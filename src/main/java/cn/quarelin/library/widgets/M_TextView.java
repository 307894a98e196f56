/*
 * Shows a titled, read-only text value from widget_textview, set up entirely from XML attributes
 * in the constructor. When a tag is set, the constructor also registers the view with M_Observable
 * under the context string, the group and the tag. Form code then drives it through the M_BaseView
 * overrides: setViewContent fills the text from a JSON object keyed by the tag,
 * validateViewContent and getViewContent check and report that text, and update passes JSON from
 * the observable to LinkageView on the outer layout. Only required views take part in validation
 * and reporting; the rest give empty strings.
 */
package cn.quarelin.library.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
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

import org.json.JSONObject;

public class M_TextView extends M_BaseView {

    /**
     * Last state passed to setViewEnable and returned by getViewEnable; starts true.
     */
    private boolean viewEnable = true;

    private final TextView lblContent;

    public M_TextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        LayoutInflater.from(context).inflate(R.layout.widget_textview, this, true);

        m_LinearLayout = findViewById(R.id.m_LinearLayout_text);
        lblTitle = findViewById(R.id.m_title);
        lblContent = findViewById(R.id.m_content);

        initial_visual_state = getVisibility() == View.VISIBLE;

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.M_TextView);

        view_Tag = typedArray.getString(R.styleable.M_TextView_android_tag);

        // The isVisible attribute decides visibility and defaults to true. A hidden view sets the
        // inner layout to GONE so it takes no space, and validateViewContent and getViewContent
        // test this layout rather than the view itself.
        initial_visual_state = typedArray.getBoolean(R.styleable.M_TextView_isVisible, true);
        if (initial_visual_state) {
            m_LinearLayout.setVisibility(View.VISIBLE);
        } else {
            m_LinearLayout.setVisibility(View.GONE);
        }

        m_Title = typedArray.getString(R.styleable.M_TextView_title) == null? "" : typedArray.getString(R.styleable.M_TextView_title);

        // Without a required attribute, a view is required exactly when it has a tag, so tagged
        // views are validated and reported by default and untagged ones never are.
        required_item = typedArray.getBoolean(R.styleable.M_TextView_required, view_Tag == null? false : true);
        final String requiredComments = typedArray.getString(R.styleable.M_TextView_comments) == null? "" : typedArray.getString(R.styleable.M_TextView_comments);

        // Title and comments are joined by one space, e.g. title "Name" and comments "*" give
        // "Name *"; with no comments the title ends in a trailing space.
        lblTitle.setText(String.format("%s %s", m_Title, requiredComments));

        String drawableStart = typedArray.getString(R.styleable.M_TextView_android_drawableStart) == null? "" : typedArray.getString(R.styleable.M_TextView_android_drawableStart);
        String drawableEnd = typedArray.getString(R.styleable.M_TextView_android_drawableEnd) == null? "" : typedArray.getString(R.styleable.M_TextView_android_drawableEnd);

        // Each drawable attribute is read as a resource path string and reduced to a name for
        // getIdentifier: "res/drawable/ic_info.xml" splits on "/" to "ic_info.xml", then on "." to
        // "ic_info". Both sides, or only one, are set in a single call, because each call replaces
        // all four compound drawables.
        if (!"".equals(drawableStart) && !"".equals(drawableEnd)) {
            String[] drawableStartSplit = Objects.requireNonNull(drawableStart).split("/");
            String[] drawableEndSplit = Objects.requireNonNull(drawableEnd).split("/");

            int drawableStartId = getResources().getIdentifier(drawableStartSplit[drawableStartSplit.length - 1].split("\\.")[0],
                    "drawable", context.getPackageName());
            int drawableEndId = getResources().getIdentifier(drawableEndSplit[drawableEndSplit.length - 1].split("\\.")[0],
                    "drawable", context.getPackageName());

            Drawable imgLeft = ResourcesCompat.getDrawable(getResources(), drawableStartId, null);
            Drawable imgRight = ResourcesCompat.getDrawable(getResources(), drawableEndId, null);

            lblTitle.setCompoundDrawablesWithIntrinsicBounds(imgLeft, null, imgRight, null);
        } else if (!"".equals(drawableStart)){
            String[] drawableStartSplit = Objects.requireNonNull(drawableStart).split("/");
            int drawableStartId = getResources().getIdentifier(drawableStartSplit[drawableStartSplit.length - 1].split("\\.")[0],
                    "drawable", context.getPackageName());
            Drawable d = ResourcesCompat.getDrawable(getResources(), drawableStartId, null);
            lblTitle.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
        } else if (!"".equals(drawableEnd)){
            String[] drawableEndSplit = Objects.requireNonNull(drawableEnd).split("/");
            int drawableEndId = getResources().getIdentifier(drawableEndSplit[drawableEndSplit.length - 1].split("\\.")[0],
                    "drawable", context.getPackageName());
            Drawable d = ResourcesCompat.getDrawable(getResources(), drawableEndId, null);
            lblTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
        }

        // Colors are parsed from strings, so these attributes must hold color literals such as
        // "#RRGGBB", since Color.parseColor throws on anything else; unset title and content
        // colors fall back to fixed grey shades.
        lblTitle.setTextColor(Color.parseColor(typedArray.getString(R.styleable.M_TextView_titleColor) ==null?
                "#919191" : typedArray.getString(R.styleable.M_TextView_titleColor)));
        lblContent.setTextColor(Color.parseColor(typedArray.getString(R.styleable.M_TextView_contentColor) ==null?
                "#303133" : typedArray.getString(R.styleable.M_TextView_contentColor)));

        // The one textSize attribute sets both labels and is read as a dimension with a
        // default of 14sp.
        float textSize = typedArray.getDimension(R.styleable.M_TextView_android_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        lblTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        lblContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // The background attribute is parsed as a color string too, with opaque white when it is
        // unset.
        m_LinearLayout.setBackgroundColor(Color.parseColor(
                typedArray.getString(R.styleable.M_TextView_android_background)==null?
                        "#FFFFFFFF":typedArray.getString(R.styleable.M_TextView_android_background)));

        lblContent.setText(typedArray.getString(R.styleable.M_TextView_android_text));

        // With no hint set, the text_null string resource is shown while the value is empty.
        lblContent.setHint(typedArray.getString(R.styleable.M_TextView_android_hint)==null?
                getResources().getString(R.string.text_null) : typedArray.getString(R.styleable.M_TextView_android_hint));

        m_Group = typedArray.getString(R.styleable.M_TextView_group) != null? typedArray.getString(R.styleable.M_TextView_group) : "";

        typedArray.recycle();

        // Untagged views are never registered, so the framework sends them no update calls.
        if (view_Tag != null) {
            // register view in framework
            M_Observable.addObserver(context.toString(), m_Group, view_Tag, this);
        }
    }

    // ======================================================
    // setter and getter
    //
    public void setTitleTextColor(int titlecolor) {
        lblTitle.setTextColor(titlecolor);
    }

    public void setContentTextColor(int contentcolor) {
        lblContent.setTextColor(contentcolor);
    }

    @Override
    public boolean getViewEnable() { return viewEnable; }

    @Override
    public void setViewEnable(boolean state) { lblContent.setEnabled(state); viewEnable = state; }

    /**
     * Returns the trimmed text only for required views; a non-required view always gives an empty
     * string, whatever it shows.
     */
    public String getContent() {
        String content = "";

        if(required_item) {
            content = lblContent.getText().toString().trim();
        }
        return content ;
    }

    public void setContent(String value) { lblContent.setText(value); }

    @Override
    public boolean validateViewContent() throws Exception {

        // Fails only when all three conditions hold: the view is required, its text is blank after
        // trimming, and the inner layout is visible, so hidden fields never block validation. The
        // message is the m_error_9_1 format filled with the title.
        if (required_item
                && lblContent.getText().toString().trim().isEmpty()
                && m_LinearLayout.getVisibility() == View.VISIBLE) {
            throw new Exception(String.format(getResources().getString(R.string.m_error_9_1), m_Title));
        }

        return true;
    }

    @Override
    public String getViewContent(boolean hasTag) {
        String viewContent = "";

        // Both format strings take the tag and a value. A hidden layout reports an empty value in
        // place of the text, and hasTag only chooses which format is used.
        if(required_item) {
            if (m_LinearLayout.getVisibility() != View.VISIBLE) {
                // view not visible condition
                if(hasTag) {
                    viewContent = String.format(getResources().getString(R.string.para_1_2), view_Tag, "");
                }
                else {
                    viewContent = String.format(getResources().getString(R.string.para_1), view_Tag, "");
                }
            }
            else {
                if(hasTag) {
                    viewContent = String.format(getResources().getString(R.string.para_1_2), view_Tag,
                            lblContent.getText().toString().trim());
                }
                else {
                    viewContent = String.format(getResources().getString(R.string.para_1), view_Tag,
                            lblContent.getText().toString().trim());
                }
            }
        }

        return viewContent;
    }

    @Override
    public void setViewContent(String value) {
        try {
            // The value is a JSON object mapping tags to text. The text changes only when the
            // object has this view's tag, and a parse failure goes to showException rather than
            // propagating.
            if(Utility.isNotNull(value)) {
                JSONObject json = new JSONObject(value);
                // check view
                if(json.has(view_Tag)) {
                    lblContent.setText(json.optString(view_Tag));
                }
            }
        } catch(Exception ex) {
            showException(ex.getMessage());
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // The observable sends a JSON string and an empty one is ignored; a null arg fails at
        // isEmpty inside the try, so it reaches showException like a parse error.
        String value = (String) arg;
        try {
            // arg is string, convert to json object
            if(!value.isEmpty()) {
                JSONObject jsonValue = new JSONObject(value);
                LinkageView(m_LinearLayout, jsonValue, null);
            }
        } catch (Exception e) {
            showException(e.getMessage());
        }
    }
    // ======================================================
}
