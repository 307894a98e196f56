/*
 * Dialog for adding a unit: it shows a prompt, a radio group of unit types, a text field and two
 * buttons whose labels and click handlers the caller supplies. The chosen type is kept as a string
 * code in the static Str_checkedId, and the field is exposed as the static
 * natural_oerson_dialog_eetcx, so callers read both from the class rather than from an instance.
 * All view fields are assigned in onCreate, which Dialog runs during the first show(), so the
 * setters must be called after show() or they dereference null.
 */
package net.quarelin.hes.mainpage.Public_ControlToo.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import net.quarelin.hes.R;

/**
 * 新增单位弹出框
 */
public class Newly_Added_Dialog extends Dialog {
	protected TextView tv_content_ts;
	protected TextView hintTv;
	protected TextView doubleLeftBtn;
	protected TextView doubleRightBtn;

	/**
	 * Static, so every instance shares one value, and the last selection in any dialog wins. It is
	 * reset to "0" each time onCreate runs.
	 */
	public static String Str_checkedId;//控制单位类型


	protected  AlertDialog M00_AlertDialog;

	public Newly_Added_Dialog(Context mContext) {
		super(mContext, R.style.CustomDialogStyle);
	}

	/**
	 * 弹出框中的输入框
	 */
	public static EditText natural_oerson_dialog_eetcx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The back key and touches outside do not dismiss the dialog, so closing is left to the
		// button handlers the caller sets.
		this.setCancelable(false);
		this.setContentView(R.layout.newly_added_dialog);

		tv_content_ts = (TextView) findViewById(R.id.tv_content_ts);
		RadioGroup natural_oerson_dialog_group = findViewById(R.id.newly_added_dialog_dwlx);
		/**
		 * 默认选中第一个单位类型（ggcs，对应"0"）
		 */
		RadioButton natural_oerson_dialog_ggcs = findViewById(R.id.newly_added_dialog_dwlx_ggcs);
		// The default button is checked before the listener is attached, so the listener does not
		// fire for it, and Str_checkedId is set by hand to match.
		natural_oerson_dialog_ggcs.setChecked(true);
		Str_checkedId = "0";
		natural_oerson_dialog_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps each radio id to its code. Tapping xdgl, for example, sets "3". zybjsfw
				// gives "13" and zybyrdw gives "12", while no case produces "11". Any id not
				// listed leaves the previous code in place.
				switch (checkedId){
					case R.id.newly_added_dialog_dwlx_ggcs:
						Str_checkedId = "0";
						break;
					case R.id.newly_added_dialog_dwlx_shyys:
						Str_checkedId = "1";
						break;
					case R.id.newly_added_dialog_dwlx_xxws:
						Str_checkedId = "2";
						break;
					case R.id.newly_added_dialog_dwlx_xdgl:
						Str_checkedId = "3";
						break;
					case R.id.newly_added_dialog_dwlx_cyjjzxd:
						Str_checkedId = "4";
						break;
					case R.id.newly_added_dialog_dwlx_crbfz:
						Str_checkedId = "5";
						break;
					case R.id.newly_added_dialog_dwlx_fszl:
						Str_checkedId = "6";
						break;
					case R.id.newly_added_dialog_dwlx_zybws:
						Str_checkedId = "7";
						break;
					case R.id.newly_added_dialog_dwlx_yl:
						Str_checkedId = "8";
						break;
					case R.id.newly_added_dialog_dwlx_xyaq:
						Str_checkedId = "9";
						break;
					case R.id.newly_added_dialog_dwlx_jhsy:
						Str_checkedId = "10";
						break;
					case R.id.newly_added_dialog_dwlx_zybjsfw:
						Str_checkedId = "13";
						break;
					case R.id.newly_added_dialog_dwlx_zybyrdw:
						Str_checkedId = "12";
						break;
					default:
						break;
				}

			}
		});
		hintTv = (TextView) findViewById(R.id.tv_content);
		doubleLeftBtn = (TextView) findViewById(R.id.tv_cancle);
		doubleRightBtn = (TextView) findViewById(R.id.tv_choose_job);
		// Overwrites the static field, so after several dialogs are created it points at the field
		// of the most recently created one.
		natural_oerson_dialog_eetcx = (EditText)findViewById(R.id.natural_oerson_dialog_eetcx);

	}
	/**
	 * 弹出框内容
	 */
	public void setnatural_oerson_dialog_ts(String natural_oerson_dialog_ts) {
		tv_content_ts.setText(natural_oerson_dialog_ts);
	}
	/**
	 * 设置右侧按钮文字及点击事件
	 * @param btnText
	 * @param rightBtnOnClick
	 */
	public void setRightButton(String btnText, View.OnClickListener rightBtnOnClick) {
		// Replaces any listener set before. The handler decides whether the dialog closes.
		this.doubleRightBtn.setOnClickListener(rightBtnOnClick);
		this.doubleRightBtn.setText(btnText);
	}
	/**
	 * 设置左侧按钮文字及点击事件
	 * @param btnText
	 * @param leftBtnOnClick
	 */
	public void setLeftButton(String btnText, View.OnClickListener leftBtnOnClick) {
		this.doubleLeftBtn.setOnClickListener(leftBtnOnClick);
		this.doubleLeftBtn.setText(btnText);
	}

	/**
	 * 设置提示提框text信息
	 * @param HintText
	 */
	public void setHintText(String HintText){
		hintTv.setText(HintText);
		// The hint line is made visible whenever text is set, including an empty string.
		hintTv.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置左右边btnText
	 */
	public void setBtnText(String doubleLeftBtnText,String doubleRightBtnText){
		doubleLeftBtn.setText(doubleLeftBtnText);
		doubleRightBtn.setText(doubleRightBtnText);
	}


	@Override
	public void show() {
		// super.show() comes first because onCreate and the window setup happen during it. Window
		// attributes set after it then override the style's size.
		super.show();
		WindowManager.LayoutParams params=this.getWindow().getAttributes();
		params.gravity= Gravity.CENTER;
		params.width =WindowManager.LayoutParams.MATCH_PARENT;
		params.height =WindowManager.LayoutParams.WRAP_CONTENT;
		// The padding values are raw pixels, not dp, so the side margins shrink on denser screens.
		this.getWindow().getDecorView().setPadding(20, 0, 20, 0);
		this.getWindow().setAttributes(params);
	}

}
