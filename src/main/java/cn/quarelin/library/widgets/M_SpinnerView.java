/*
 * Builds a labelled form dropdown whose display entries, stored values, linkage strings, icon,
 * visibility and default all come from XML attributes. The constructor inflates the layout, reads
 * the attributes, fills the spinner through setContent and applies any default through
 * setViewContent. It then installs a selection listener that records the chosen value and
 * broadcasts linkage messages through M_Observable. When a tag is set, the view registers as an
 * observer under the context string and group, so update can pass incoming linkage JSON to
 * LinkageView. stringArrayOfViewValue is shared by setContent, the listener and setViewContent and
 * must line up by index with the displayed entries.
 */
package cn.quarelin.library.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import cn.quarelin.library.R;
import cn.quarelin.library.common.Utility;
import cn.quarelin.library.framework.M_BaseView;
import cn.quarelin.library.framework.M_Observable;

import java.util.Objects;
import java.util.Observable;

import org.json.JSONObject;

public class M_SpinnerView extends M_BaseView {
    final private Spinner spn_Content;

    /**
     * One format string per spinner position; the listener fills each with "1" for the selected
     * position or "0" for the others.
     */
    final private String[] stringArrayOfLinkage;
    private boolean viewEnable = true;

    private String[] stringArrayOfViewValue;
    /**
     * Stored value of the current selection, written only by the built-in listener; it stays null
     * until the first selection callback runs.
     */
    private String result;


    public M_SpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.widget_spinnerview, this, true);
        //Layout container
        this.m_LinearLayout = findViewById(R.id.m_LinearLayout_spinner);
        this.m_Context = context;
        //Label
        this.lblTitle = findViewById(R.id.m_title);
        this.lblComment = findViewById(R.id.m_comment);
        //Content
        this.spn_Content = findViewById(R.id.m_content);

        // Provisional value; the isVisible attribute overwrites it further down.
        this.initial_visual_state = this.getVisibility() == View.VISIBLE;

        //Initiate custom attribute
        @SuppressLint("CustomViewStyleable") TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.M_SpinnerView);

        //Set Title
        this.m_Title = array.getString(R.styleable.M_SpinnerView_title) == null ? "" : array.getString(R.styleable.M_SpinnerView_title);

        //Set comment
        this.lblComment.setText(array.getString(R.styleable.M_SpinnerView_comments) == null ? "" : array.getString(R.styleable.M_SpinnerView_comments));
        // An absent or empty comments attribute hides the comment label entirely instead of
        // leaving a blank line.
        if ("".equals(this.lblComment.getText().toString())) {
            this.lblComment.setVisibility(View.GONE);
        }

        //Match custom attribute 'required'
        this.required_item = array.getBoolean(R.styleable.M_SpinnerView_required, false);

        //Fill the data into label
        if (this.required_item) {
            this.lblTitle.setText(Html.fromHtml(String.format(this.getResources().getString(R.string.m_title_comments_required), this.m_Title, "", ""), Html.FROM_HTML_MODE_COMPACT));
        } else {
            this.lblTitle.setText(Html.fromHtml(String.format(this.getResources().getString(R.string.m_title_comments_normal), this.m_Title, "", ""), Html.FROM_HTML_MODE_COMPACT));
        }

        //Set icon
        String linkPath = (array.getString(R.styleable.M_SpinnerView_android_drawableStart) == null ? "" : array.getString(R.styleable.M_SpinnerView_android_drawableStart));
        // The path is reduced to a bare resource name, for example "res/drawable/ic_user.png"
        // gives "ic_user", which is then looked up as a drawable in the app package.
        if (!Objects.requireNonNull(linkPath).isEmpty()) {
            String[] path = linkPath.split("/");
            String fileName = path[path.length - 1].split("\\.")[0];//Get filename without extension
            //File name refer to Android resource name(Variable name)
            int resourceId = (this.getResources().getIdentifier(fileName, "drawable", context.getPackageName()));
            this.lblTitle.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(this.getResources(), resourceId, null), null, null, null);
        }

        //Set items
        String[] stringArrayOfNameValue = this.getResources().getStringArray(array.getResourceId(R.styleable.M_SpinnerView_entryKey, R.array.array_null));
        this.setContent(stringArrayOfNameValue, this.getResources().getStringArray(array.getResourceId(R.styleable.M_SpinnerView_entryValue, R.array.array_null)));

        this.stringArrayOfLinkage = this.getResources().getStringArray(array.getResourceId(R.styleable.M_SpinnerView_linkage, R.array.array_null));

        //Match custom attributes 'tag' and 'isVisible'
        this.view_Tag = array.getString(R.styleable.M_SpinnerView_android_tag);

        // The isVisible attribute drives the inner container's visibility rather than the view's
        // own, and getViewContent and validateViewContent both check that container.
        this.initial_visual_state = array.getBoolean(R.styleable.M_SpinnerView_isVisible, true);
        if (this.initial_visual_state) {
            this.m_LinearLayout.setVisibility(View.VISIBLE);
        } else {
            this.m_LinearLayout.setVisibility(View.GONE);
        }

        //Set default value
        String defaultValue = (array.getString(R.styleable.M_SpinnerView_defaultValue) == null ? "" : array.getString(R.styleable.M_SpinnerView_defaultValue));
        // The default must be a JSON object string keyed by this view's tag, the same shape
        // setViewContent accepts.
        try {
            if (!"".equals(defaultValue)) {
                this.setViewContent(defaultValue);
            }
        } catch (Exception ex) {
            this.showException(ex.getMessage());
        }

        //Listener of item selected
        this.spn_Content.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is mapped to the parallel stored-value array, so selecting the
                // second entry stores the second entry of entryValue.
                result = Utility.valueOfArray_Index(stringArrayOfViewValue, position);

                if (stringArrayOfLinkage.length > 0) {
                    // With three linkage strings and position 1, entries 0 and 2 are sent with "0"
                    // inside the loop, and entry 1 is sent with "1" after it, so the selected
                    // message always comes last. A position beyond the array leaves filter at -1,
                    // and only "0" messages go out.
                    int filter = -1;
                    for (int i = 0; i < stringArrayOfLinkage.length; i++) {
                        if (position == i) {
                            filter = i;
                        } else {
                            // The key is the context's string form, the same key used when
                            // observers register in the constructor.
                            M_Observable.linkageView(view.getContext().toString(), String.format(stringArrayOfLinkage[i], "0"));
                        }
                    }

                    if (filter >= 0) {
                        M_Observable.linkageView(view.getContext().toString(), String.format(stringArrayOfLinkage[filter], "1"));
                    }
                }
            }
        });

        //Matching of custom attribute 'group'
        this.m_Group = array.getString(R.styleable.M_SpinnerView_group) == null ? "" : array.getString(R.styleable.M_SpinnerView_group);

        // Every attribute read happens before this line because the TypedArray must not be used
        // after recycling.
        array.recycle();

        // Without an android:tag the view never registers, so it receives no linkage updates.
        if (this.view_Tag != null) {
            //Set observer
            M_Observable.addObserver(context.toString(), this.m_Group, this.view_Tag, this);
        }

    }

    @Override
    public boolean getViewEnable() {
        return viewEnable;
    }

    @Override
    public void setViewEnable(boolean viewEnable) {
        // The spinner's enabled state and the flag returned by getViewEnable are kept in step.
        this.spn_Content.setEnabled(viewEnable);
        this.viewEnable = viewEnable;
    }

    /**
     * Both arrays must have matching length and order, since positions index into
     * stringArrayOfViewValue. Replacing the adapter does not clear result.
     */
    public void setContent(String[] stringArrayOfNameValue, String[] stringArrayOfViewValue) {
        ArrayAdapter<String> Adapter = new ArrayAdapter<String>(this.m_Context, R.layout.parts_spinner_item, stringArrayOfNameValue);
        this.spn_Content.setAdapter(Adapter);

        this.stringArrayOfViewValue = stringArrayOfViewValue;
    }

    /**
     * A non-null listener replaces the one installed by the constructor, so result is no longer
     * updated and linkage messages stop. A null argument is ignored and keeps the built-in
     * listener.
     */
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
        if (onItemSelectedListener != null) {
            spn_Content.setOnItemSelectedListener(onItemSelectedListener);
        }
    }

    @Override
    public boolean validateViewContent() throws Exception {
        // Validation fails only when the item is required, the selected text is blank after
        // trimming, and the container is visible; hidden required fields always pass.
        if (this.required_item) {
            if (this.spn_Content.getSelectedItem().toString().trim().isEmpty()) {
                if (this.m_LinearLayout.getVisibility() == View.VISIBLE) {
                    throw new Exception(String.format(this.getResources().getString(R.string.m_error_9_1), this.m_Title));
                }
            }
        }
        return true;
    }

    @Override
    public String getViewContent(boolean onlyValue) {
        // A hidden container reports an empty value whatever is selected. onlyValue picks the
        // para_1_2 format over para_1.
        if (this.m_LinearLayout.getVisibility() == View.VISIBLE) {
            return (onlyValue ? String.format(this.getResources().getString(R.string.para_1_2), this.view_Tag, this.result) : String.format(this.getResources().getString(R.string.para_1), this.view_Tag, this.result));
        } else {
            return (onlyValue ? String.format(this.getResources().getString(R.string.para_1_2), this.view_Tag, "") : String.format(this.getResources().getString(R.string.para_1), this.view_Tag, ""));
        }
    }

    @Override
    public void setViewContent(String value) {
        // For example, with tag "city" the input {"city":"02"} selects the position of "02" in the
        // stored-value array. Input lacking the tag key leaves the selection unchanged, and parse
        // errors are shown rather than thrown.
        try {
            if (Utility.isNotNull(value)) {
                JSONObject objData = new JSONObject(value);
                if (objData.has(this.view_Tag)) {
                    String selectedValue = objData.optString(this.view_Tag);
                    this.spn_Content.setSelection(Utility.indexOfArray_Value(this.stringArrayOfViewValue, selectedValue));
                }
            }
        } catch (Exception ex) {
            this.showException(ex.getMessage());
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // The argument must be a String. An empty string is skipped, and any other text is parsed
        // as a JSON object and applied to the inner container by LinkageView.
        String linkage = (String) arg;
        try {
            if (!linkage.isEmpty()) {
                JSONObject objLinkage = new JSONObject(linkage);
                LinkageView(this.m_LinearLayout, objLinkage, null);
            }
        } catch (Exception ex) {
            this.showException(ex.getMessage());
        }
    }
}
