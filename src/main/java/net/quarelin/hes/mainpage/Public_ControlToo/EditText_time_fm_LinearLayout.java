/*
 * Provides a labelled, read-only date-and-time field whose value comes from a CustomDatePicker
 * rather than the keyboard. The constructor inflates the same layout and styleable set as the
 * plain date field and applies the label, hint and second string. It then calls initTimerPicker,
 * which fills the field with the current time and builds the picker. The picker's range ends at
 * that same moment, and its callback writes the chosen timestamp back as text. Tapping the field
 * opens the picker at the text currently shown. GetEditText, SetEditText and leftTop behave as in
 * the plain date variant.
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

import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.Public_ControlToo.Bubble.BubblePopupWindow;
import net.quarelin.hes.mainpage.Public_ControlToo.time.CustomDatePicker;
import net.quarelin.hes.mainpage.Public_ControlToo.time.DateFormatUtils;

public class EditText_time_fm_LinearLayout extends LinearLayout {
    private CustomDatePicker mTimerPicker;
    private TextView edittext_mc;
    private EditText edittext_txt;
    private String  Str_Fola;
    /**
     * Kept so that initTimerPicker can pass the construction Context to CustomDatePicker.
     */
    private Context   context;
    public EditText_time_fm_LinearLayout(final Context contexts, AttributeSet attrs) {
        super(contexts, attrs);
        LayoutInflater  inflater=LayoutInflater.from(contexts);
        View layout=inflater.inflate(R.layout.edittext_time_linearlayout,this);
        context=contexts;

        // Uses the EditText_time_LinearLayout styleable, so both views accept the same XML
        // attributes at the same indices.
        TypedArray a = contexts.obtainStyledAttributes(attrs,R.styleable.EditText_time_LinearLayout);
        edittext_mc=(TextView) layout.findViewById(R.id.edittext_mc);
        edittext_mc.setText(a.getString(9));
        edittext_txt=(EditText) layout.findViewById(R.id.edittext_txt);
        edittext_txt.setHint(new SpannableString(a.getString(10) == null ? "" : a.getString(10)));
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
        // Keyboard input is blocked, so the picker callback and SetEditText are the only writers
        // of this text.
        edittext_txt.setInputType(InputType.TYPE_NULL);//去掉焦点
        edittext_txt.setFocusable(false);
        edittext_txt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出DatePicker选择框
                mTimerPicker.show(edittext_txt.getText().toString());
            }
        });
        // Runs inside the constructor, so mTimerPicker is set before any click can reach the
        // listener. It also overwrites the field with the current time.
        initTimerPicker();
    }
    public  String GetEditText(){
        // Returns "" for blank or "null" text; otherwise it returns the trimmed text.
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
        return str==null||"".equals(str.trim())||"null".equals(str)? false:true;
    }
    public void leftTop(){
        // The Handler uses the caller's Looper and runs the popup code after 500 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                BubblePopupWindow popupWindow = new BubblePopupWindow( getContext() );
                View view = LayoutInflater.from( getContext() ).inflate( R.layout.pop_add, null );
                TextView textView = (TextView) view.findViewById( R.id.tv_1 );
                textView.setText( Str_Fola);
                popupWindow.setBubbleView( view );                  // 设置气泡内容
                popupWindow.show( edittext_mc,Gravity.BOTTOM,0);    // 显示弹窗
            }
        }, 500);
    }
    /**
     * 初始化日期选框
     */
    private void initTimerPicker() {

        String beginTime  = "2018-10-17 18:00";
        // Computed once, so the latest selectable time is fixed at construction; later moments are
        // not offered until the view is recreated.
        String endTime    = DateFormatUtils.long2Str(System.currentTimeMillis(), true);

        // Pre-fills the field with exactly the range's upper bound, so the first tap opens the
        // picker at its latest allowed time.
        edittext_txt.setText(endTime);

        // 通过日期字符串初始化日期，格式请用：yyyy-MM-dd HH:mm
        mTimerPicker = new CustomDatePicker(context, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Uses the same long2Str flag as endTime, so text written here keeps the format
                // that show() is handed back on the next tap.
                edittext_txt.setText(DateFormatUtils.long2Str(timestamp, true));
            }
        },beginTime, endTime);

        // Lets the picker dialog be dismissed without choosing, which leaves the field text
        // unchanged.
        mTimerPicker.setCancelable(true);

        // 显示时和分
        mTimerPicker.setCanShowPreciseTime(true);

        // 允许循环滚动
        mTimerPicker.setScrollLoop(true);

        // 允许滚动动画
        mTimerPicker.setCanShowAnim(true);
    }
}
