/*
 * A read-only text field with a title and a warning line that lets the user pick one entry from a
 * label array and store the matching entry of a parallel value array. The constructor inflates the
 * layout and fills the title, hint and warning from styled attributes. It also loads both arrays,
 * blocks keyboard input, and attaches a listener that opens a list dialog of labels only when the
 * click attribute is "true". Picking a row, or calling SetEditText with an index or a value, puts
 * the label in the field and the value in ViewValue, which GetViewValue returns.
 */
package net.quarelin.hes.mainpage.Public_ControlToo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.InputType;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.Public_ControlToo.Bubble.BubblePopupWindow;
import net.quarelin.hes.mainpage.utils.Utility;

/**
 * 单个弹出栏
 */
public class Single_ejection_LinearLayout extends LinearLayout {

    private EditText single_ejection_txt;//文字输入框
    private TextView single_ejection_mc;//名称
    private TextView single_ejection_jg;//警告
    private String[] stringArrayOfViewKey;//数组选择lable
    private String[] stringArrayOfViewValue;//数组选择value
    /**
     * Stays null until a row is picked or a SetEditText overload is called.
     */
    private String ViewValue;//数组选择的value值
    /**
     * Checked on every tap, so setonll takes effect without removing the listener.
     */
    private boolean isboolean=true;//是否允许弹出选择框
    /**
     * Keeps the warning attribute as read, possibly null, for the bubble, unaffected by the
     * prohibit methods' text changes.
     */
    private String Str_Fola;


    public Single_ejection_LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        //加载布局xml文件，创建view对象
        View view = LayoutInflater.from(context).inflate(R.layout.single_ejection_linearlayout, this);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Single_ejection_LinearLayout);
        //定义名字
        single_ejection_mc = (TextView) view.findViewById(R.id.single_ejection_mc);
        single_ejection_mc.setText(a.getString(4));
        //定义输入框
        single_ejection_txt = (EditText) view.findViewById(R.id.single_ejection_txt);
        // A missing hint attribute becomes an empty hint instead of null.
        SpannableString ss = new SpannableString(a.getString(5) == null ? "" : a.getString(5));
        //设置hint
        single_ejection_txt.setHint(ss);
        //定义警告描述
        single_ejection_jg = (TextView) view.findViewById(R.id.single_ejection_jg);
        //定义警告描述
        Str_Fola=a.getString(6);
        // When Utility.isNotNull rejects the warning attribute, the warning row is set to GONE and
        // takes no space in the layout.
        if (Utility.isNotNull(a.getString(6))) {
            single_ejection_jg.setText(a.getString(6));
        } else {
            single_ejection_jg.setVisibility(View.GONE);
        }
        //数组赋值
        stringArrayOfViewKey = getResources().getStringArray(a.getResourceId(1, R.array.array_null));
        // Value array falls back to the empty array, so labels and values should always be set as a
        // pair.
        stringArrayOfViewValue = getResources().getStringArray(a.getResourceId(2, R.array.array_null));
        //禁止从键盘输入
        single_ejection_txt.setInputType(InputType.TYPE_NULL);
        // With keyboard input off and focus disabled, a tap goes straight to the click listener
        // instead of first giving the field focus.
        single_ejection_txt.setFocusable(false);
        //判断是否启用点击选择
        if("true".equals(a.getString(3))){
            ClickEvents();
        }

        a.recycle();
    }

    //点击事件
    private void ClickEvents() {
        single_ejection_txt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When setonll has been called, taps are ignored and no dialog opens.
                if(isboolean) {
                    // 数组选择
                    new AlertDialog.Builder(getContext()).setCancelable(true).setItems(
                            stringArrayOfViewKey,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int position) {
                                    // position indexes the label array, and the int overload reads
                                    // the value at the same index, so the field text and ViewValue
                                    // stay paired.
                                    SetEditText(position);
                                }
                            }
                    ).show();
                }
            }
        });
    }

    /**
     * 根据value设置显示文字
     */
    public void SetEditText(String value) {
        // Finds the index of value in the value array, then shows the label at that index.
        // ViewValue stores the argument itself, not an entry read back from the array.
        single_ejection_txt.setText(Utility.SearchStringArray(stringArrayOfViewKey,
                Utility.SearchStringArrayIndexWith(stringArrayOfViewValue, value)));
        ViewValue = value;
    }

    /**
     * 得到文字lable
     */
    public String[] GetArrayOfViewValue() {
        // Despite the name, this returns the label array, not the value array.
        return this.stringArrayOfViewKey;
    }

    /**
     * 单选框自动输入定性字段
     */
    public void SetEditText(int index) {
        // index must be valid in both arrays, e.g. 0 shows the first label and stores the first
        // value.
        single_ejection_txt.setText(stringArrayOfViewKey[index]);
        ViewValue = stringArrayOfViewValue[index];
    }

    /**
     * 返回一个控件
     */
    public EditText GetOnClick() {
        return single_ejection_txt;
    }

    /**
     * 返回value
     */
    public String GetViewValue() {
        return ViewValue;

    }
    //双随机禁止类型修改
    public void getProhibit(){
        // Changes only the warning text; the dialog still opens until setonll is called.
        single_ejection_jg.setText("*存在双随机任务，此项不能修改.如果为空 联系开发人员");
    }

    public void getProhibitcx(){
        single_ejection_jg.setText("*协查人员不得医疗类型修改类型，如果为空 联系开发人员");
    }

    /**
     * Turns off the selection dialog for later taps; nothing in this class turns it back on.
     */
    public void setonll(){
        isboolean=false;
    }

    /**
     * 气泡框
     */
    public void leftTop(){
        // Runs on the calling thread's Looper after 500 ms and anchors the bubble under the title
        // with Str_Fola as its text.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                BubblePopupWindow menuWindow = new BubblePopupWindow(getContext());
                View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_add, null);
                TextView tv_1 = (TextView) view.findViewById(R.id.tv_1);
                tv_1.setText(Str_Fola);
                menuWindow.setBubbleView(view);
                //设置弹出位置
                menuWindow.show(single_ejection_mc, Gravity.BOTTOM, 0);
            }

        }, 500);
    }

}
