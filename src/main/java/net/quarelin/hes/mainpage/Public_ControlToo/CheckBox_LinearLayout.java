/*
 * Builds a titled group of check boxes from key and value string arrays named in XML attributes,
 * and converts the ticked set to and from a comma-separated string of values. The constructor
 * reads the title, tip text and both arrays, then creates one box per key inside the flow layout.
 * Box i stands for value i in both GetCheckBox and SetCheckBox. leftTop shows the tip text in a
 * bubble under the title half a second after it is called.
 */
package net.quarelin.hes.mainpage.Public_ControlToo;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.quarelin.hes.R;
import net.quarelin.hes.core.FlowLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.Bubble.BubblePopupWindow;
import net.quarelin.hes.mainpage.utils.Utility;

/**枚举多选框**/
public class CheckBox_LinearLayout extends LinearLayout {
    /**
     * Kept as the anchor for the bubble that leftTop shows.
     */
    private TextView lblTitle;
    private String[] stringArrayOfViewValue;  //value值
    private ArrayList<CheckBox> CheckBoxButtoArr;
    /**
     * Tip text from styleable index 10, shown both in the tip label and in the leftTop bubble.
     */
    private String Str_Fola;
    public CheckBox_LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.checkbox_linearlayout, this);
        CheckBoxButtoArr = new ArrayList<CheckBox>();

        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.CheckBox_LinearLayout);
        lblTitle = (TextView) view.findViewById(R.id.lblTitle_mc);
        lblTitle.setText(typedArray.getString(9));
        Str_Fola = typedArray.getString(10);
        TextView lblTitle_ts = (TextView) view.findViewById(R.id.lblTitle_ts);
        lblTitle_ts.setText(typedArray.getString(10));
        String[] stringArrayOfViewKey;
        // Styleable index 2 names the label array; when it is absent, array_null is loaded
        // instead.
        stringArrayOfViewKey = getResources().getStringArray(
                typedArray.getResourceId(2, R.array.array_null));
        // A missing value array falls back to array_null, like the key array.
        stringArrayOfViewValue = getResources().getStringArray(
                typedArray.getResourceId(3, R.array.array_null));
        //关闭qm资源
        typedArray.recycle();
        FlowLayout flowlayout = (FlowLayout) view.findViewById(R.id.RadioGroupEx);
        LinearLayout.LayoutParams rbLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rbLayoutParams.setMargins(5, 5, 5, 5);
        // One box per key, with ids 0 to n-1; the value array must be at least as long as the key
        // array, since GetCheckBox reads values by box index.
        for (int i = 0; i < stringArrayOfViewKey.length; i++) {
            CheckBox rb = new CheckBox(getContext());
            rb.setId(i);
            rb.setText(stringArrayOfViewKey[i]);
            rb.setTextSize(15);
            rb.setButtonDrawable(R.drawable.item_flowlayout_chbox_select);
            rb.setPadding(10, 15, 10, 15);
            rb.setLayoutParams(rbLayoutParams);
            flowlayout.addView(rb, rbLayoutParams);
            CheckBoxButtoArr.add(rb);
        }
    }

    /**
     * 获取CheckBox
     **/
    public String GetCheckBox() {
        String vlick = "";
        String VGroupLevel = "";
        // Example: values {A,B,C} with boxes 1 and 2 ticked builds ",B,C", and substring(1)
        // returns "B,C"; nothing ticked returns "".
        for (int i = 0; i < CheckBoxButtoArr.size(); i++) {
            if (CheckBoxButtoArr.get(i).isChecked()) {
                vlick = "," + stringArrayOfViewValue[i];
            } else {
                vlick = "";
            }
            VGroupLevel = VGroupLevel + vlick;
        }
        if (Utility.isNotNull(VGroupLevel)) {
            return VGroupLevel.substring(1);
        } else {
            return "";
        }
    }

    /**
     * 设置CheckBox
     **/
    public void SetCheckBox(String VGroupLevel) {
        // Input that Utility.isNotNull rejects leaves every box as it was; otherwise each box is
        // reset to match, so "A,C" ticks A and C and unticks B.
        if (Utility.isNotNull(VGroupLevel)) {
            // Split once and reused for every box; String.split drops trailing empty entries.
            List<String> selectedValues = Arrays.asList(VGroupLevel.split(","));
            for (int i = 0; i < stringArrayOfViewValue.length; i++) {
                // Each comma-separated entry must equal a value exactly; boxes not found are
                // unchecked.
                if (selectedValues.contains(stringArrayOfViewValue[i])) {
                    CheckBoxButtoArr.get(i).setChecked(true);
                } else {
                    CheckBoxButtoArr.get(i).setChecked(false);
                }
            }
        }
    }

    /**
     * 获取CheckBoxArr
     **/
    public ArrayList<CheckBox> GetCheckBoxArr() {
        return CheckBoxButtoArr;
    }

    public void leftTop() {
        // new Handler() binds to the calling thread's looper, so this must be called from a thread
        // that has one, normally the UI thread; the bubble appears 500 ms later.
        new Handler().postDelayed(new Runnable() {
            /*** 弹出动画展示*/
            public void run() {
                BubblePopupWindow mBubblePopupWindow = new BubblePopupWindow(getContext());
                View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_add, null);
                ((TextView) contentView.findViewById(R.id.tv_1)).setText(Str_Fola);
                mBubblePopupWindow.setBubbleView(contentView);
                // Anchors the bubble below the title, with no offset along its edge.
                mBubblePopupWindow.show(lblTitle, Gravity.BOTTOM, 0);
            }
        }, 500);
    }
}
