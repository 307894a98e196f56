/*
 * Provides a reusable form row for one family-planning certificate: a label, an optional tip, a
 * number field and two date fields that only a date dialog can fill. Layout attributes supply the
 * label, the tip and a string array of three JSON field names. Setting_Values and GetjsonObject
 * read and write the three fields under those names. validateInfo decides whether the row is
 * acceptable, and leftTop pops a bubble under the label, usually after validation fails.
 */
package net.quarelin.hes.mainpage.Public_ControlToo;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.InputType;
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
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计划生育证件信息：一个许可证的证号、发证日期和有效期截止日期。
 * 三个字段在档卡json中的字段名由 fieldKeys（证号、发证日期、有效期截止日期）给出。
 */
public class Jhsy_Zjxx_LinearLayou extends LinearLayout {
    private TextView jhsy_zjxx_mc;//名称
    private EditText jhsy_zjxx_xkzh;//证号
    private EditText jhsy_zjxx_fzrq;//发证日期
    private EditText jhsy_zjxx_yxqjz;//有效期截止日期
    private String[] fieldKeys;
    /**
     * Tip text from the tip attribute. It is shown under the label and reused as the bubble
     * message.
     */
    private String Str_Fola;

    public Jhsy_Zjxx_LinearLayou(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.jhsy_zjxx_linearlayou, this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Jhsy_Zjxx_LinearLayou);
        jhsy_zjxx_mc = (TextView) view.findViewById(R.id.jhsy_zjxx_mc);
        jhsy_zjxx_mc.setText(a.getString(R.styleable.Jhsy_Zjxx_LinearLayou_label));
        // Without a fieldKeys attribute, R.array.array_null is used, and key() then returns the
        // empty string for every index.
        fieldKeys = getResources().getStringArray(a.getResourceId(R.styleable.Jhsy_Zjxx_LinearLayou_fieldKeys, R.array.array_null));
        Str_Fola = a.getString(R.styleable.Jhsy_Zjxx_LinearLayou_tip);
        a.recycle();
        TextView jg = (TextView) view.findViewById(R.id.jhsy_zjxx_jg);
        // With no tip, the tip view is removed from the layout instead of showing empty text.
        if (Utility.isNotNull(Str_Fola)) {
            jg.setText(Str_Fola);
        } else {
            jg.setVisibility(View.GONE);
        }
        jhsy_zjxx_xkzh = (EditText) view.findViewById(R.id.jhsy_zjxx_xkzh);
        jhsy_zjxx_fzrq = (EditText) view.findViewById(R.id.jhsy_zjxx_fzrq);
        jhsy_zjxx_yxqjz = (EditText) view.findViewById(R.id.jhsy_zjxx_yxqjz);
        datePicker(jhsy_zjxx_fzrq);
        datePicker(jhsy_zjxx_yxqjz);
    }

    /**
     * 日期只能从日期对话框选择，格式 yyyy-MM-dd
     */
    private void datePicker(final EditText editText) {
        // No input type and no focus means no keyboard or typing. The click listener's dialog is
        // the only way to change the text.
        editText.setInputType(InputType.TYPE_NULL);
        editText.setFocusable(false);
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months start at 0, so 1 is added. For example, month 0 and
                        // day 5 are written as "-01-05" after the year.
                        editText.setText(String.format("%d-%02d-%02d", year, month + 1, dayOfMonth));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show();
            }
        });
    }

    private String key(int index) {
        // An index past the end of fieldKeys yields the empty string instead of throwing.
        return index < fieldKeys.length ? fieldKeys[index] : "";
    }

    /**
     * 从档卡json填入证号和日期（没有的字段留空）
     */
    public void Setting_Values(JSONObject jsonObject) {
        jhsy_zjxx_xkzh.setText(value(jsonObject, key(0)));
        jhsy_zjxx_fzrq.setText(value(jsonObject, key(1)));
        jhsy_zjxx_yxqjz.setText(value(jsonObject, key(2)));
    }

    private String value(JSONObject jsonObject, String key) {
        String value = jsonObject.optString(key, "");
        // Missing keys already give "". Any value that Utility.isNotNull rejects is also turned
        // into "".
        return Utility.isNotNull(value) ? value : "";
    }

    /**
     * 证号和日期，字段名为 fieldKeys
     */
    public JSONObject GetjsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Values are trimmed before they are stored, the same way validateInfo reads them.
            jsonObject.put(key(0), jhsy_zjxx_xkzh.getText().toString().trim());
            jsonObject.put(key(1), jhsy_zjxx_fzrq.getText().toString().trim());
            jsonObject.put(key(2), jhsy_zjxx_yxqjz.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 未持此证（三项都空）时通过；填了任何一项，则证号和两个日期都要填写，发证日期不晚于今天和有效期截止日期。
     */
    public boolean validateInfo() {
        String xkzh = jhsy_zjxx_xkzh.getText().toString().trim();
        String fzrq = jhsy_zjxx_fzrq.getText().toString().trim();
        String yxqjz = jhsy_zjxx_yxqjz.getText().toString().trim();
        // A row left completely empty is accepted; this is the "certificate not held" case.
        if ("".equals(xkzh) && "".equals(fzrq) && "".equals(yxqjz)) {
            return true;
        }
        // Fails when the number is rejected by Utility.isNotNull or either date is rejected by
        // Utility.isDataFormat.
        if (!Utility.isNotNull(xkzh) || !Utility.isDataFormat(fzrq) || !Utility.isDataFormat(yxqjz)) {
            return false;
        }
        // Compares the issue date against the empty second argument in the mode selected by true.
        // A result of 1 fails.
        if (Utility.getTimeCompareSize(fzrq, "", true) == 1) {
            return false;
        }
        // A result of 1 when comparing the issue date with the expiry date fails; any other result
        // passes.
        return Utility.getTimeCompareSize(fzrq, yxqjz, false) != 1;
    }

    /**
     * 气泡框
     */
    public void leftTop() {
        // new Handler() uses the calling thread's Looper, so this must be called from a thread
        // that has one, such as the UI thread. The bubble appears 500 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                BubblePopupWindow mBubblePopupWindow = new BubblePopupWindow(getContext());
                View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_add, null);
                ((TextView) contentView.findViewById(R.id.tv_1)).setText(Utility.isNotNull(Str_Fola) ? Str_Fola : "请填写完整的证号和日期");
                mBubblePopupWindow.setBubbleView(contentView);
                // BOTTOM with offset 0 drops the bubble directly under the label.
                mBubblePopupWindow.show(jhsy_zjxx_mc, Gravity.BOTTOM, 0);
            }
        }, 500);
    }
}
