/*
 * Builds a group of check boxes from three parallel string arrays named in XML attributes (labels,
 * values and JSON field names) and converts their state to and from a JSONObject. Box i writes
 * field valuekey[i], set to value[i] when ticked and to "" otherwise, so each box yields one
 * field. SetCheckBox reads such an object back and ticks the matching boxes. Tapping the tip label
 * shows its text in a bubble at once.
 */
package net.quarelin.hes.mainpage.Public_ControlToo;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.quarelin.hes.R;
import net.quarelin.hes.core.FlowLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.Bubble.BubblePopupWindow;

import org.json.JSONException;
import org.json.JSONObject;

/**枚举多选框**/
public class CheckBox_Singlecase_LinearLayout extends LinearLayout {
	private String[] stringArrayOfViewValue;  //value值
	/**
	 * Field names for the JSON output; index i belongs to box i.
	 */
	private String[] stringArrayOfViewValuekey;  //key值
	private ArrayList<CheckBox> CheckBoxButtoArr;
	public CheckBox_Singlecase_LinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = LayoutInflater.from(context).inflate(R.layout.checkbox_singlecase_linearlayout, this);
		CheckBoxButtoArr = new ArrayList<CheckBox>();

		TypedArray typedArray = context.obtainStyledAttributes(
				attrs, R.styleable.CheckBox_Singlecase_LinearLayout);
		TextView lblTitle = (TextView)view.findViewById(R.id.lblTitle_mc);
		// This widget's own styleable puts the title at index 10 and the tip text at 11.
		lblTitle.setText(typedArray.getString(10));

		final TextView lblTitle_ts = (TextView)view.findViewById(R.id.lblTitle_ts);
		lblTitle_ts.setText(typedArray.getString(11));
		// Copied into a final local so the click listener can pass it to leftTop.
		final String Str_Fola = typedArray.getString(11);
		lblTitle_ts.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				leftTop(lblTitle_ts,Str_Fola);
			}
		});
		String[] stringArrayOfViewKey;
		stringArrayOfViewKey = getResources().getStringArray(
				typedArray.getResourceId(2, R.array.array_null));
		stringArrayOfViewValue = getResources().getStringArray(
				typedArray.getResourceId(3, R.array.array_null));
		// Index 4 names the field-name array; values and field names are read by box index, so
		// both must be at least as long as the label array.
		stringArrayOfViewValuekey = getResources().getStringArray(
				typedArray.getResourceId(4, R.array.array_null));

		//关闭qm资源
		typedArray.recycle();
		FlowLayout flowlayout = (FlowLayout) view.findViewById(R.id.RadioGroupEx);
		LinearLayout.LayoutParams rbLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rbLayoutParams.setMargins(5, 5, 5, 5);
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

	/**获取CheckBox**/
	public JSONObject GetCheckBox() {
		JSONObject VGroupLevel = new JSONObject();
		try {
			// Example: field names {a,b}, values {Y,Y} and box 0 ticked give {"a":"Y","b":""}.
			// With duplicate field names the later box's entry remains, since put replaces.
			for (int i = 0; i < CheckBoxButtoArr.size(); i++) {
				if(CheckBoxButtoArr.get(i).isChecked()){
					VGroupLevel.put(stringArrayOfViewValuekey[i], stringArrayOfViewValue[i]);
				}else{
					VGroupLevel.put(stringArrayOfViewValuekey[i], "");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return VGroupLevel;
	}
	/**获取CheckBox**/
	public JSONObject GetCheckBoxnull() {
		// Same fields as GetCheckBox, each set to "", whatever the box state.
		JSONObject VGroupLevel = new JSONObject();
		try {
			for (int i = 0; i < CheckBoxButtoArr.size(); i++) {
				VGroupLevel.put(stringArrayOfViewValuekey[i], "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return VGroupLevel;
	}

	/**设置CheckBox**/
	public void SetCheckBox(JSONObject VGroupLevel) {
		// Only ticks boxes whose field equals their value; boxes are never unticked here. A
		// missing field throws JSONException, which is caught per box, so the loop goes on to the
		// next one.
		for (int i = 0; i < stringArrayOfViewValuekey.length; i++) {
			try {
				if (VGroupLevel.getString(stringArrayOfViewValuekey[i]).equals(stringArrayOfViewValue[i])) {
                    CheckBoxButtoArr.get(i).setChecked(true);
                }
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**获取CheckBoxArr**/
	public ArrayList<CheckBox> GetCheckBoxArr() {
		return CheckBoxButtoArr;
	}
	/**
	 * Shows Str_Fola in a bubble below tv at once, with no delay.
	 */
	public void leftTop(View tv, String Str_Fola) {
		BubblePopupWindow mBubblePopupWindow = new BubblePopupWindow(getContext());
		View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_add, null);
		((TextView)contentView.findViewById(R.id.tv_1)).setText(Str_Fola);
		mBubblePopupWindow.setBubbleView(contentView);
		mBubblePopupWindow.show(tv, Gravity.BOTTOM, 0);
	}
}
