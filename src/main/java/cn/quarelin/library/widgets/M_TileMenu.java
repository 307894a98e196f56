/*
 * Builds a grid of tiles from parallel string arrays of keys, values, colors and images supplied
 * as XML array resources. The tiles shown are picked by a comma-separated list of values and laid
 * out in rows of columnNum. The constructor reads the attributes and registers the view with
 * M_Observable when it has a tag. setViewContent then takes the list from a JSON object keyed by
 * the tag and rebuilds the table through setContent. The click listener and enable state live in
 * fields, so setOnViewClick and setViewEnable reach tiles already built and also carry over to
 * tiles built later.
 */
package cn.quarelin.library.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import cn.quarelin.library.R;
import cn.quarelin.library.common.Utility;
import cn.quarelin.library.framework.M_BaseView;
import cn.quarelin.library.framework.M_Observable;

import java.util.Arrays;
import java.util.Objects;
import java.util.Observable;

import org.json.JSONObject;

public class M_TileMenu extends M_BaseView {

    private boolean viewEnable = true;
    /**
     * Kept so that tiles created by later setContent calls get the same listener.
     */
    private View.OnClickListener viewClickListener;

    /**
     * Tile width and height in pixels from the attributes; 0, the default, leaves the TextView at
     * its own size.
     */
    private final int viewWidth;
    private final int viewHeight;

    private final TableLayout mTableLayout;
    /**
     * Tiles per row, default 4; setContent divides the entry count by it to get the number of
     * rows.
     */
    private int columnNum;

    /**
     * Parallel arrays: a value's index in stringArrayOfViewValue selects its label in the key
     * array and its color and images in the others. Unset attributes load the array_null resource,
     * and when the color or image arrays are empty setContent skips them.
     */
    private final String[] stringArrayOfViewKey;
    private final String[] stringArrayOfViewValue;
    private final String[] stringArrayOfViewTopImage;
    private final String[] stringArrayOfViewStartImage;
    private final String[] stringArrayOfViewColor;

    /**
     * One slot per key; setContent stores the tile for the i-th listed value at index i, so the
     * list cannot hold more entries than the key array.
     */
    private final TextView[] textViewSet;

    public M_TileMenu(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        LayoutInflater.from(context).inflate(R.layout.widget_tilemenu, this, true);

        m_LinearLayout = findViewById(R.id.m_LinearLayout_TileMenu);
        mTableLayout = findViewById(R.id.m_TableLayout_TileMenu);

        m_Context = context;
        lblTitle = findViewById(R.id.m_title);

        initial_visual_state = getVisibility() == View.VISIBLE;

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.M_TileMenu);

        view_Tag = typedArray.getString(R.styleable.M_TileMenu_android_tag);

        initial_visual_state = typedArray.getBoolean(R.styleable.M_TileMenu_isVisible, true);
        if (initial_visual_state) {
            m_LinearLayout.setVisibility(View.VISIBLE);
        } else {
            m_LinearLayout.setVisibility(View.GONE);
        }

        m_Title = typedArray.getString(R.styleable.M_TileMenu_title) == null? "" : typedArray.getString(R.styleable.M_TileMenu_title);
        // An empty title hides the title label entirely instead of leaving a blank line.
        if ("".equals(m_Title)) {
            lblTitle.setVisibility(View.GONE);
        } else {
            lblTitle.setVisibility(View.VISIBLE);
        }
        lblTitle.setText(m_Title);

        String drawableStart = typedArray.getString(R.styleable.M_TileMenu_android_drawableStart) == null? "" : typedArray.getString(R.styleable.M_TileMenu_android_drawableStart);

        if (!"".equals(drawableStart)) {
            // Same path-to-name reduction as in M_TextView: "res/drawable/ic_menu.png" becomes
            // "ic_menu" for getIdentifier.
            String[] drawableStartSplit = Objects.requireNonNull(drawableStart).split("/");
            int drawableStartId = getResources().getIdentifier(drawableStartSplit[drawableStartSplit.length - 1].split("\\.")[0],
                    "drawable", context.getPackageName());
            Drawable d = ResourcesCompat.getDrawable(getResources(), drawableStartId, null);
            lblTitle.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
        }

        // Unlike M_TextView, required defaults to false here even when a tag is set.
        required_item = typedArray.getBoolean(R.styleable.M_TileMenu_required, false);

        viewWidth = typedArray.getInteger(R.styleable.M_TileMenu_viewWidth, 0);
        viewHeight = typedArray.getInteger(R.styleable.M_TileMenu_viewHeight, 0);

        stringArrayOfViewKey = getResources().getStringArray(typedArray.getResourceId(R.styleable.M_TileMenu_entryKey, R.array.array_null));
        stringArrayOfViewValue = getResources().getStringArray(typedArray.getResourceId(R.styleable.M_TileMenu_entryValue, R.array.array_null));
        stringArrayOfViewTopImage = getResources().getStringArray(typedArray.getResourceId(R.styleable.M_TileMenu_entryTopImage, R.array.array_null));
        stringArrayOfViewStartImage = getResources().getStringArray(typedArray.getResourceId(R.styleable.M_TileMenu_entryStartImage, R.array.array_null));
        stringArrayOfViewColor = getResources().getStringArray(typedArray.getResourceId(R.styleable.M_TileMenu_entryColor, R.array.array_null));

        textViewSet = new TextView[stringArrayOfViewKey.length];
        columnNum = typedArray.getInteger(R.styleable.M_TileMenu_columnNum, 4);

        m_Group = typedArray.getString(R.styleable.M_TileMenu_group) != null? typedArray.getString(R.styleable.M_TileMenu_group) : "";

        typedArray.recycle();

        if (view_Tag != null) {
            // register view in framework
            M_Observable.addObserver(context.toString(), m_Group, view_Tag, this);
        }
    }

    @Override
    public boolean getViewEnable() { return viewEnable; }

    @Override
    public void setViewEnable(boolean state) {
        for (TextView textView : textViewSet) {
            // tiles are only created for the entries shown, the rest stay empty
            if (textView != null) {
                textView.setEnabled(state);
            }
        }
        viewEnable = state;
    }

    public void setOnViewClick(View.OnClickListener onClickListener) {
        // A null listener is ignored, so the stored listener and the tiles' listeners stay as they
        // were.
        if (onClickListener == null) return;
        viewClickListener = onClickListener;

        for (TextView textView : textViewSet) {
            if (textView != null) {
                textView.setOnClickListener(onClickListener);
            }
        }
    }


    private void setContent(String value) {
        // An empty value adds no rows, although rows from earlier calls stay in place because the
        // table is only cleared below.
        if ("".equals(value)) {
            return;
        }
        // Clearing the table and the slot array together keeps setViewEnable and setOnViewClick
        // from reaching tiles of an earlier list.
        mTableLayout.removeAllViews();
        Arrays.fill(textViewSet, null);

        String[] entryArray = value.split(",");
        // The row count is ceil(entries / columnNum), and row x covers indices x*columnNum up to
        // the smaller of (x+1)*columnNum and the entry count. For example, 10 entries with 4
        // columns give 3 rows holding indices 0-3, 4-7 and 8-9.
        for(int x = 0; x < Math.ceil(((float)entryArray.length / columnNum)); x++) {
            TableRow tableRow = new TableRow(this.getContext());
            for(int i = x * columnNum; i < (Math.min((x + 1) * (columnNum), entryArray.length)); i++) {
                TextView textView = new TextView(this.getContext());
                // Each listed value is looked up in the value array, and the key at that index
                // becomes the label; the raw value is kept as the tile's view tag.
                textView.setText(stringArrayOfViewKey[Utility.indexOfArray_Value(stringArrayOfViewValue, entryArray[i])]);
                if (viewWidth != 0) {
                    textView.setWidth(viewWidth);
                }
                if (viewHeight != 0) {
                    textView.setHeight(viewHeight);
                }

                textView.setGravity(Gravity.CENTER);
                textView.setTag(entryArray[i]);
                textView.setTextColor(getResources().getColor(R.color.black, null));

                int paddingSpace = (int) getResources().getDimension(R.dimen.divider_size);
                textView.setPadding(paddingSpace, paddingSpace, paddingSpace, paddingSpace);

                String colorStr = stringArrayOfViewColor.length > 0? stringArrayOfViewColor[Utility.indexOfArray_Value(stringArrayOfViewValue, entryArray[i])] : "";
                // A color entry names a color resource, and the tile gets a white rectangle with a
                // 4px stroke in that color and a corner radius of 8. Without one the tile uses
                // click_selector; the listener cleared here is set again below when one is stored.
                if (!"".equals(colorStr)) {
                    GradientDrawable gd = new GradientDrawable();
                    gd.setShape(GradientDrawable.RECTANGLE);
                    int strokeColor = getResources().getIdentifier(colorStr, "color", this.getContext().getPackageName());
                    gd.setStroke(4, getResources().getColor(strokeColor, null));
                    gd.setColor(getResources().getColor(R.color.white, null));
                    gd.setCornerRadius(8);
                    textView.setBackground(gd);
                } else {
                    textView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.click_selector, null));
                    textView.setOnClickListener(null);
                }

                // Both image entries go through setCompoundDrawablesWithIntrinsicBounds, which
                // replaces all four sides, so an entry with both a top and a start image keeps
                // only the start image.
                String tpImage = stringArrayOfViewTopImage.length > 0? stringArrayOfViewTopImage[Utility.indexOfArray_Value(stringArrayOfViewValue, entryArray[i])] : "";
                if (!"".equals(tpImage)) {
                    String[] drawableTopSplit = Objects.requireNonNull(tpImage).split("/");
                    int drawableTopId = getResources().getIdentifier(drawableTopSplit[drawableTopSplit.length - 1].split("\\.")[0],
                            "drawable", this.getContext().getPackageName());

                    Drawable imgTop = ResourcesCompat.getDrawable(getResources(), drawableTopId, null);

                    textView.setCompoundDrawablesWithIntrinsicBounds(null, imgTop, null, null);
                }

                String startImage = stringArrayOfViewStartImage.length > 0? stringArrayOfViewStartImage[Utility.indexOfArray_Value(stringArrayOfViewValue, entryArray[i])] : "";
                if (!"".equals(startImage)) {
                    String[] drawableTopSplit = Objects.requireNonNull(startImage).split("/");
                    int drawableTopId = getResources().getIdentifier(drawableTopSplit[drawableTopSplit.length - 1].split("\\.")[0],
                            "drawable", this.getContext().getPackageName());

                    Drawable imgStart = ResourcesCompat.getDrawable(getResources(), drawableTopId, null);

                    textView.setCompoundDrawablesWithIntrinsicBounds(imgStart, null, null, null);
                }

                if (viewClickListener != null) {
                    textView.setOnClickListener(viewClickListener);
                }
                // New tiles take the current enable state, so a setViewEnable call made before the
                // list arrives still applies.
                textView.setEnabled(viewEnable);
                textViewSet[i] = textView;
                tableRow.addView(textView);
            }
            if(tableRow.getChildCount() > 0)
                mTableLayout.addView(tableRow);
        }

    }

    @Override
    public boolean validateViewContent() { return true;
    }

    @Override
    public String getViewContent(boolean hasTag) {
        String viewContent = "";

        // Required views always report the tag with an empty value and non-required ones an empty
        // string; the tiles shown never appear in the output.
        if(required_item) {
            if(hasTag) {
                viewContent = String.format(getResources().getString(R.string.para_1_2), view_Tag, "");
            }
            else {
                viewContent = String.format(getResources().getString(R.string.para_1), view_Tag, "");
            }
        }

        return viewContent;
    }

    @Override
    public void setViewContent(String content) {
        try {
            // The value under the tag is the comma-separated list for setContent. JSON errors go
            // to showException, and so does any exception thrown while building tiles, such as a
            // failed resource lookup.
            if(Utility.isNotNull(content)) {
                JSONObject json = new JSONObject(content);
                // check view
                if(json.has(view_Tag)) {
                    setContent(json.optString(view_Tag));
                }
            }
        } catch(Exception ex) {
            showException(ex.getMessage());
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Same handling as in M_TextView: an empty string is ignored, and any other JSON is passed
        // with the outer layout to LinkageView.
        String value = (String) arg;
        try {
            // arg is string, convert to json object
            if(!value.isEmpty()) {
                JSONObject jsonValue = new JSONObject(value);
                LinkageView(m_LinearLayout, jsonValue, null);
            }
        } catch (Exception e){
            showException(e.getMessage());
        }
    }

}
