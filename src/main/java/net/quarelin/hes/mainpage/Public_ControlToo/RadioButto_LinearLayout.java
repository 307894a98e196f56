/*
 * Builds a titled group of text-only radio buttons from two parallel string arrays: the first
 * gives the labels shown, the second the values reported back. The constructor inflates the layout
 * and reads the styled attributes. It then creates one RadioButton per label and keeps them in
 * radioButtoArr in label order, so list index i pairs with value index i; setRadioButtonList runs
 * the same build from arrays passed in. Callers select and read by value through SetRadioButton
 * and GetRadioButton, and disable buttons with SetGroupEablie or the two prohibit methods. leftTop
 * shows the description text in a bubble under the title.
 */
package net.quarelin.hes.mainpage.Public_ControlToo;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.Public_ControlToo.Bubble.BubblePopupWindow;

/**
 * 封装的radiobutton
 */
public class RadioButto_LinearLayout extends LinearLayout {

    private TextView lblTitle_ts;
    /**
     * Holds the description read at construction, so leftTop still shows it after a prohibit
     * method has replaced the text of lblTitle_ts.
     */
    private String Str_Fola;

    /**
     * Buttons in creation order; every lookup relies on position i here pairing with
     * stringArrayOfViewValue[i].
     */
    private ArrayList<RadioButton> radioButtoArr;

    private TextView lblTitle;//标题
    private RadioGroup group;// radiobutton
    /**
     * Label array; the button texts come from it and its length sets how many buttons are built.
     */
    public String[] stringArrayOfViewKey;
    public String[] stringArrayOfViewValue;
    private View view;
    /**
     * Kept so setRadioButtonList can create buttons after the constructor has returned.
     */
    private Context context;

    public RadioButto_LinearLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        //加载布局xml文件，创建view对象
        view = LayoutInflater.from(context).inflate(R.layout.radiobutto_linearlayout, this);
        final LinearLayout linearlayout_qb = (LinearLayout) view.findViewById(R.id.linearlayout_qb);
        this.context = context;
        //创建radioButtoArr对象
        radioButtoArr = new ArrayList<RadioButton>();

        // 通过自定义属性设置控件的相关属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadioButto_LinearLayout);
        //定义标题
        lblTitle = (TextView) view.findViewById(R.id.lblTitle_mc);
        // Index 10 is a position in R.styleable.RadioButto_LinearLayout; a missing attribute
        // yields null text.
        lblTitle.setText(a.getString(10));
        //光标点击文字描述
        lblTitle_ts = (TextView) view.findViewById(R.id.lblTitle_ts);
        //获取文字描述
        lblTitle_ts.setText(a.getString(11));
        Str_Fola = a.getString(11);
        // 设定排列方式
        if ("false".equals(a.getString(6))) {
            linearlayout_qb.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            linearlayout_qb.setOrientation(LinearLayout.VERTICAL);
        }
        // 通过自定义属性设radiobutton
        stringArrayOfViewKey = getResources().getStringArray(a.getResourceId(2, R.array.array_null));
        stringArrayOfViewValue = getResources().getStringArray(a.getResourceId(3, R.array.array_null));

        group = (RadioGroup) view.findViewById(R.id.RadioGroupEx);
        // Recycled after the last attribute read; the TypedArray must not be touched after this
        // line.
        a.recycle();


        //布局枚举radioButton列表
        RadioGroup.LayoutParams rparams;
        // One LayoutParams object is shared by every button, each with 10-pixel margins on all
        // sides.
        rparams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        rparams.setMargins(10, 10, 10, 10);//div外边距

        //加载radiobutton
        for (int i = 0; i < stringArrayOfViewKey.length; i++) {
            RadioButton newRb = new RadioButton(context);
            newRb.setPadding(10, 10, 10, 10);
            // With the radio circle removed, the background selector drawable is the only sign of
            // the checked state.
            newRb.setButtonDrawable(null);
            newRb.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            newRb.setTextSize(14);
            newRb.setText(stringArrayOfViewKey[i]);
            newRb.setBackgroundResource(R.drawable.item_flowlayout_bill_select);
            newRb.setTextColor(getResources().getColorStateList(R.drawable.flow_text_color));
            // The id equals the label index, so for these buttons group.getCheckedRadioButtonId()
            // gives the index into both arrays, e.g. 2 for the third label.
            newRb.setId(i);
            newRb.setLayoutParams(rparams);
            group.addView(newRb, rparams);
            radioButtoArr.add(newRb);// 存入radioButtoArr
        }
    }

    /**
     * 定义radiobutton的值
     */
    public void SetRadioButton(String value) {
        // Checks the first button whose paired value equals the argument, and RadioGroup then
        // unchecks the others; if nothing matches, the current selection stays. The value array
        // must be at least as long as the button list.
        for (int i = 0; i < radioButtoArr.size(); ++i) {
            if (stringArrayOfViewValue[i].equals(value)) {
                radioButtoArr.get(i).setChecked(true);
                break;
            }
        }
    }

    /**
     * 全部禁用
     */
    public void SetGroupEablie(boolean enabled) {
        for (int i = 0; i < radioButtoArr.size(); ++i) {
            radioButtoArr.get(i).setEnabled(enabled);
        }
    }

    /**
     * 得到选中radiobutton的value
     */
    public String GetRadioButton() {
        // Returns the value paired with the first checked button, or "" when none is checked, for
        // example before the user has chosen.
        for (int i = 0; i < radioButtoArr.size(); ++i) {
            if (radioButtoArr.get(i).isChecked()) {
                return stringArrayOfViewValue[i];
            }
        }
        return "";
    }

    /**
     * 得到选中radiobutton的value
     */
    public String GetRadioButtonValue() {
        // Same lookup as GetRadioButton, so both always give the same result.
        for (int i = 0; i < radioButtoArr.size(); ++i) {
            if (radioButtoArr.get(i).isChecked()) {
                return stringArrayOfViewValue[i];
            }
        }
        return "";
    }

    /**
     * 得到group
     */
    public RadioGroup GetRadioGroup() {
        return group;
    }

    //双随机禁用
    public void getProhibit(){
        // Disables every button and replaces the description text; with no buttons the loop body
        // never runs and the text is left as it was.
        for (int i = 0; i < radioButtoArr.size(); ++i) {
            radioButtoArr.get(i).setEnabled(false);
            lblTitle_ts.setText("*存在双随机任务，此项不能修改");
        }
    }
    //修改等级禁用
    public void getProhibitxc(){
        for (int i = 0; i < radioButtoArr.size(); ++i) {
            radioButtoArr.get(i).setEnabled(false);
            lblTitle_ts.setText("*不得修改医疗等级");
        }
    }

    /**
     * 气泡框
     */
    public void leftTop(){
        // The Handler binds to the calling thread's Looper, so this must be called from a thread
        // that has one. The popup opens 500 ms later under the title and reads Str_Fola only at
        // that moment.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                BubblePopupWindow menuWindow = new BubblePopupWindow(getContext());
                View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_add, null);
                TextView tv_1 = (TextView) view.findViewById(R.id.tv_1);
                tv_1.setText(Str_Fola);
                menuWindow.setBubbleView(view);
                //设置弹出位置
                menuWindow.show(lblTitle, Gravity.BOTTOM, 0);
            }

        }, 500);
    }

    /**
     * Loads new label and value arrays and appends one button per label to the group and to
     * radioButtoArr; the loop length comes from views, and viewslabel supplies the values.
     */
    public void setRadioButtonList(String[] views, String[] viewslabel) {
        stringArrayOfViewKey = views;
        stringArrayOfViewValue = viewslabel;
        group = (RadioGroup) view.findViewById(R.id.RadioGroupEx);
        //布局枚举radioButton列表
        RadioGroup.LayoutParams rparams;
        rparams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        rparams.setMargins(10, 10, 10, 10);//div外边距

        //加载radiobutton
        for (int i = 0; i < stringArrayOfViewKey.length; i++) {
            RadioButton newRb = new RadioButton(context);
            newRb.setPadding(10, 10, 10, 10);
            newRb.setButtonDrawable(null);
            newRb.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            newRb.setTextSize(14);
            newRb.setText(stringArrayOfViewKey[i]);
            newRb.setBackgroundResource(R.drawable.item_flowlayout_bill_select);
            newRb.setTextColor(getResources().getColorStateList(R.drawable.flow_text_color));
            newRb.setId(i);
            newRb.setLayoutParams(rparams);
            group.addView(newRb, rparams);
            radioButtoArr.add(newRb);// 存入radioButtoArr
        }
    }

}
