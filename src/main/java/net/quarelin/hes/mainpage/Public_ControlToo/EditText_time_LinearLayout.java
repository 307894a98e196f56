/*
 * Builds a labelled, read-only date field from layout XML and lets the user fill it with a date
 * picked from a system DatePickerDialog. The constructor inflates the layout, reads styled
 * attributes by index for the label, hint and a second string, and then blocks keyboard input on
 * the field. Only the click listener writes a picked date, formatted as year-month-day with zero
 * padding. GetEditText and SetEditText read and write the field text. leftTop shows a bubble popup
 * holding the second attribute string under the label after a short delay.
 */
package net.quarelin.hes.mainpage.Public_ControlToo;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.InputType;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.Public_ControlToo.Bubble.BubblePopupWindow;

public class EditText_time_LinearLayout extends LinearLayout {
    private TextView edittext_mc;
    private EditText edittext_txt;
    /**
     * Styleable string at index 11; it is shown in the jg view and later reused as the bubble text
     * in leftTop.
     */
    private String  Str_Fola;
    public EditText_time_LinearLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater  inflater=LayoutInflater.from(context);
        View layout=inflater.inflate(R.layout.edittext_time_linearlayout,this);
        // Every attribute read must happen before a.recycle() below, because the TypedArray cannot
        // be used after it is recycled.
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.EditText_time_LinearLayout);
        edittext_mc=(TextView) layout.findViewById(R.id.edittext_mc);
        edittext_mc.setText(a.getString(9));
        edittext_txt=(EditText) layout.findViewById(R.id.edittext_txt);
        // A missing hint attribute becomes an empty hint rather than null.
        edittext_txt.setHint(new SpannableString(a.getString(10) == null ? "" : a.getString(10)));
        // The input type chosen from the index-3 string is applied to the label view edittext_mc,
        // not to the date field.
        if ((a.getString(3)).equals("TEXT")){
            edittext_mc.setInputType(InputType.TYPE_CLASS_TEXT);
        }else if((a.getString(3)).equals("NUMBER")){
            edittext_mc.setInputType(InputType.TYPE_CLASS_NUMBER);
        }else {
            edittext_mc.setInputType(InputType.TYPE_NULL);//去掉焦点,任意输入
        }
        Str_Fola=a.getString(11);
        TextView    jg=(TextView)layout.findViewById(R.id.edittext_linearlayout_jg);
        jg.setText(a.getString(11));
        a.recycle();
        // With TYPE_NULL and no focus, a tap never opens the soft keyboard, so the only text
        // source is the picker callback or SetEditText.
        edittext_txt.setInputType(InputType.TYPE_NULL);//去掉焦点
        edittext_txt.setFocusable(false);
        edittext_txt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog always opens on the current day, whatever the field already holds.
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, so 1 is added: month index 2 gives
                        // "03", day 5 gives "05", and day 12 stays "12".
                        edittext_txt.setText(new StringBuilder().append(year).append("-").append((month+1)>9?(month+1):"0"+(month+1)).append("-").append(dayOfMonth>9?dayOfMonth:("0"+dayOfMonth)).toString());
                    }
                },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE)).show();
            }
        });
    }
    /**
     * Surrounding spaces are trimmed, so "  abc " gives "abc"; blank text or the literal "null"
     * gives "".
     */
    public  String GetEditText(){
        if (isNotNull(edittext_txt.getText().toString())) {
            return edittext_txt.getText().toString().trim();
        } else {
            return "";
        }
    }
    public  void SetEditText(String Str){
        edittext_txt.setText(Str);
    }

    /**
     * 判断是否为null或""
     */
    public  boolean isNotNull(String str){
        // The "null" check is not trimmed, so " null " counts as real text and is returned trimmed
        // by GetEditText.
        return str==null||"".equals(str.trim())||"null".equals(str)? false:true;
    }
    public void leftTop(){
        // new Handler() binds to the calling thread's Looper, so leftTop must be called from a
        // thread that has one; the popup appears 500 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Each call creates and shows a new popup anchored below the label.
                BubblePopupWindow popupWindow = new BubblePopupWindow( getContext() );
                View view = LayoutInflater.from( getContext() ).inflate( R.layout.pop_add, null );
                TextView textView = (TextView) view.findViewById( R.id.tv_1 );
                textView.setText( Str_Fola);
                popupWindow.setBubbleView( view );                  // 设置气泡内容
                popupWindow.show( edittext_mc,Gravity.BOTTOM,0);    // 显示弹窗
            }
        }, 500);
    }
}
