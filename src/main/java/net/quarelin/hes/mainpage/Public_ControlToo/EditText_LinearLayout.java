/*
 * Shows a labelled text field set up entirely from XML attributes: label, hint, unit text, input
 * type, a tip label, and whether label and field sit side by side or stacked. GetEditText returns
 * the trimmed text or "" and SetEditText writes it back. leftTop shows the tip text in a bubble
 * under the label half a second after the call.
 */
package net.quarelin.hes.mainpage.Public_ControlToo;

import android.content.Context;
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

import java.util.Objects;

import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.Public_ControlToo.Bubble.BubblePopupWindow;
import net.quarelin.hes.mainpage.utils.Utility;

public class EditText_LinearLayout extends LinearLayout{
    private TextView edittext_mc;
    private EditText edittext_txt;
    private String Str_Fola;
    public EditText_LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.edittext_linearlayout, this);

        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.EditText_LinearLayout);
        edittext_mc = (TextView)view.findViewById(R.id.edittext_mc);
        edittext_txt = (EditText)view.findViewById(R.id.edittext_txt);
        edittext_mc.setText(typedArray.getString(10));
        // getString returns null for a missing hint, so it falls back to "" before wrapping.
        edittext_txt.setHint(new SpannableString(typedArray.getString(11) == null ? "" : typedArray.getString(11)));
        //dw:单位
        TextView edittext_linearlayout_dw = (TextView)view.findViewById(R.id.edittext_linearlayout_dw);
        edittext_linearlayout_dw.setText(typedArray.getString(2));
        //inputType:类型
        if(Objects.equals(typedArray.getString(3), "TEXT")){
            edittext_txt.setInputType(InputType.TYPE_CLASS_TEXT);
        }else if(Objects.equals(typedArray.getString(3), "NUMBER")){
            edittext_txt.setInputType(InputType.TYPE_CLASS_NUMBER);
        }else if(Objects.equals(typedArray.getString(3), "TYPE_NUMBER_FLAG_DECIMAL")){
            edittext_txt.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }else{
            edittext_txt.setInputType(InputType.TYPE_NULL);
        }


        //jg:气泡提示
        TextView edittext_linearlayout_jg = (TextView)view.findViewById(R.id.edittext_linearlayout_jg);
        // Kept for the leftTop bubble even when the tip label is hidden.
        Str_Fola=typedArray.getString(12);
        if(Utility.isNotNull(typedArray.getString(12))){
            edittext_linearlayout_jg.setText(typedArray.getString(12));
        }else{
            edittext_linearlayout_jg.setVisibility(View.GONE);
        }

        LinearLayout linearlayout_sy = (LinearLayout)view.findViewById(R.id.linearlayout_sy);
        // Only the literal "false" at index 6 stacks the row vertically; a missing value keeps it
        // horizontal.
        if("false".equals(typedArray.getString(6))){
            linearlayout_sy.setOrientation(LinearLayout.VERTICAL);
        }else{
            linearlayout_sy.setOrientation(LinearLayout.HORIZONTAL);
        }

        //关闭qm资源
        typedArray.recycle();
    }
    public String GetEditText(){
        // Empty, blank or exactly "null" text returns ""; otherwise the trimmed text, so "  12 "
        // gives "12". The "null" check is on the untrimmed text, so " null " returns "null".
        if(isNotNull(edittext_txt.getText().toString())){
            return edittext_txt.getText().toString().trim();
        }else{
            return "";
        }
    }
    public void SetEditText(String txt){
        edittext_txt.setText(txt);
    }

    /**
     * True only for a non-null string that is not blank after trimming and is not the literal
     * "null".
     */
    public boolean isNotNull(String str) {
        return str != null && (!"".equals(str.trim())) && (!"null".equals(str));
    }
    public void leftTop() {
        // The Handler is tied to the calling thread's looper, so call this on the UI thread; the
        // bubble is anchored under the label.
        new Handler().postDelayed(new Runnable() {
            /*** 弹出动画展示*/
            public void run() {
                BubblePopupWindow mBubblePopupWindow = new BubblePopupWindow(getContext());
                View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_add, null);
                ((TextView)contentView.findViewById(R.id.tv_1)).setText(Str_Fola);
                mBubblePopupWindow.setBubbleView(contentView);
                mBubblePopupWindow.show(edittext_mc, Gravity.BOTTOM, 0);
            }
        }, 500);
    }
}
