/*
 * Shows a titled group of check boxes whose labels and values are supplied at run time, and
 * converts the ticked set to and from a comma-separated string of values. The constructor fills
 * the title and tip labels from XML attributes. setCheckBoxList must run next: it creates one box
 * per key in the flow layout and stores the parallel value array. GetCheckBox and SetCheckBox then
 * treat box i as value i.
 */
package net.quarelin.hes.mainpage.Public_ControlToo;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import net.quarelin.hes.R;
import net.quarelin.hes.core.FlowLayout;
import net.quarelin.hes.mainpage.utils.Utility;

/**枚举多选框**/
public class CheckBox_Auto_LinearLayout extends LinearLayout {
    /**
     * Root of the inflated layout, kept so setCheckBoxList can find the flow layout after
     * construction.
     */
    private View view;
    private String[] stringArrayOfViewKey;  //key值
    private String[] stringArrayOfViewValue;  //value值
    /**
     * Boxes in creation order; position i pairs with key i and value i.
     */
    private ArrayList<CheckBox> CheckBoxButtoArr;
    private FlowLayout flowlayout;

    public CheckBox_Auto_LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        view = LayoutInflater.from(context).inflate(R.layout.checkbox_linearlayout, this);
        CheckBoxButtoArr = new ArrayList<CheckBox>();

        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.CheckBox_LinearLayout);
        TextView lblTitle = (TextView)view.findViewById(R.id.lblTitle_mc);
        // Styleable indexes 9 and 10 supply the title and tip text; the array is recycled only
        // after both reads.
        lblTitle.setText(typedArray.getString(9));

        TextView lblTitle_ts = (TextView)view.findViewById(R.id.lblTitle_ts);
        lblTitle_ts.setText(typedArray.getString(10));

        //关闭qm资源
        typedArray.recycle();
    }

    /**获取CheckBox**/
    public String GetCheckBox() {
        String vlick = "";
        String VGroupLevel = "";
        // Boxes are read in order, so values come out in box order; each ticked box adds a leading
        // comma and its value, e.g. values {A,B,C} with boxes 0 and 2 ticked builds ",A,C".
        for (int i = 0; i < CheckBoxButtoArr.size(); i++) {
            if (CheckBoxButtoArr.get(i).isChecked()) {
                vlick = "," + stringArrayOfViewValue[i];
            } else {
                vlick = "";
            }
            VGroupLevel = VGroupLevel + vlick;
        }
        if (Utility.isNotNull(VGroupLevel)) {
            // Drops the first comma, turning ",A,C" into "A,C"; with nothing ticked the string
            // stays empty and "" is returned.
            return VGroupLevel.substring(1, VGroupLevel.length());
        } else {
            return "";
        }
    }

    /**设置CheckBox**/
    public void SetCheckBox(String VGroupLevel) {
        // Input that Utility.isNotNull rejects leaves every box as it was; otherwise each box is
        // ticked or unticked. This needs setCheckBoxList to have run, since it reads the value
        // array.
        if (Utility.isNotNull(VGroupLevel)) {
            for (int i = 0; i < stringArrayOfViewValue.length; i++) {
                // Each comma-separated item is matched whole, so a value "1" does not tick its box
                // when the input is "10".
                if (Arrays.asList(VGroupLevel.split(",")).contains(stringArrayOfViewValue[i])) {
                    CheckBoxButtoArr.get(i).setChecked(true);
                } else {
                    CheckBoxButtoArr.get(i).setChecked(false);
                }
            }
        }
    }

    /**获取CheckBoxArr**/
    public ArrayList<CheckBox> GetCheckBoxArr() {
        return CheckBoxButtoArr;
    }

    /**
     * Keys and values are used by index, so the value array must be at least as long as the key
     * array. New boxes are appended to the existing list and flow layout.
     */
    public void setCheckBoxList(String[] stringArrayOfViewKey, String[] stringArrayOfViewValue) {
        this.stringArrayOfViewKey = new String[stringArrayOfViewKey.length];
        this.stringArrayOfViewValue = new String[stringArrayOfViewValue.length];

        this.stringArrayOfViewKey = stringArrayOfViewKey;
        this.stringArrayOfViewValue = stringArrayOfViewValue;
        flowlayout = (FlowLayout) view.findViewById(R.id.RadioGroupEx);
        LinearLayout.LayoutParams rbLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rbLayoutParams.setMargins(5, 5, 5, 5);
        for (int i = 0; i < this.stringArrayOfViewKey.length; i++) {
            CheckBox rb = new CheckBox(getContext());
            rb.setId(i);
            rb.setText(this.stringArrayOfViewKey[i]);
            rb.setTextSize(15);
            rb.setButtonDrawable(R.drawable.item_flowlayout_chbox_select);
            rb.setPadding(10, 15, 10, 15);
            rb.setLayoutParams(rbLayoutParams);
            flowlayout.addView(rb, rbLayoutParams);
            CheckBoxButtoArr.add(rb);
        }
    }
}
