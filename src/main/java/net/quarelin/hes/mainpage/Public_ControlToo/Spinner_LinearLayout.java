/*
 * A titled Spinner filled from a label array resource, with a parallel value array that maps
 * positions to values. The constructor reads the title, prompt and warning from styled attributes,
 * loads both arrays, builds an ArrayAdapter of labels and selects the first row. SetValue selects
 * by value, while callers read the position from the Spinner given by SetSpinner and look it up in
 * the array from SetstringArrayOfViewValue.
 */
package net.quarelin.hes.mainpage.Public_ControlToo;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.utils.Utility;

/**
 * 封装的spinner
 */
public class Spinner_LinearLayout extends LinearLayout {


    private String[] stringArrayOfViewKey;
    private String[] stringArrayOfViewValue;
    private Spinner spinner_system;


    public Spinner_LinearLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        //加载布局xml文件，创建view对象
        View view = LayoutInflater.from(context).inflate(R.layout.spinner_linearlayout, this);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Spinner_LinearLayout);
        //定义名字
        TextView spinner_mc=(TextView) view.findViewById(R.id.spinner_mc);
        spinner_mc.setText(a.getString(3));
        //定义spinner
        spinner_system = (Spinner) view.findViewById(R.id.spinner_system);
        // The prompt is the title shown when the spinner opens its choices as a dialog.
        spinner_system.setPrompt(a.getString(4));
        //定义警告描述
        TextView spinner_jg=(TextView) view.findViewById(R.id.spinner_linearlayout_jg);
        //定义警告描述
        if (Utility.isNotNull(a.getString(5))) {
            // Shown only when Utility.isNotNull accepts the attribute; otherwise the row is set to
            // GONE.
            spinner_jg.setText(a.getString(5));
        } else {
            spinner_jg.setVisibility(View.GONE);
        }

        //数组赋值
        stringArrayOfViewKey = getResources().getStringArray(a.getResourceId(1, R.array.array_null));
        // Value array falls back to array_null, so keys and values should always be given
        // together.
        stringArrayOfViewValue = getResources().getStringArray(a.getResourceId(2, R.array.array_null));

        a.recycle();
        List<String> data_list = new ArrayList<String>();

        // The bound is the value array's length, so the adapter gets one label per value, and the
        // label array must be at least that long.
        for (int i = 0; i < stringArrayOfViewValue.length; i++) {
            data_list.add(stringArrayOfViewKey[i]);
        }

        ArrayAdapter<String> arr_adapter= new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, data_list);
        //为适配器设置下拉列表下拉时的菜单样式
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //将适配器添加到下拉列表上
        spinner_system.setAdapter(arr_adapter);
        //默认选中第一项
        spinner_system.setSelection(0,true);

    }


    //返回spinner的控件
    public Spinner SetSpinner(){
        // Despite the name, this returns the Spinner so callers can attach listeners or read
        // getSelectedItemPosition().
        return spinner_system;
    }

    //返回spinner数组的value
    public String [] SetstringArrayOfViewValue(){
        // Position i of this array matches row i of the spinner.
        return stringArrayOfViewValue;
    }

    //定义spinner值
    public void SetValue(String str){
        // Selects the first row whose value equals str; when none matches, the current selection
        // is left as it is.
        for (int i = 0; i < stringArrayOfViewValue.length; i++) {
            if(stringArrayOfViewValue[i].equals(str)){
                spinner_system.setSelection(i, true);
                break;
            }
        }
    }
}
