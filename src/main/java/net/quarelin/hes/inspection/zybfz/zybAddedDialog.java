/*
 * Shows a non-cancelable, centered dialog that switches between a warning text and a single unit
 * record block, with a title, two buttons and an extra clickable area set by the caller. Views are
 * looked up in onCreate, which the Dialog framework runs on the first show or create, so the
 * setters only work after that. The JSONObject overload of setWarningTips fills the record block
 * and stores its ID for getId.
 */
package net.quarelin.hes.inspection.zybfz;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.quarelin.hes.R;

import org.json.JSONException;
import org.json.JSONObject;

public class zybAddedDialog extends Dialog {

	/**
	 * 左按钮
	 */
	protected TextView doubleLeftBtn;
	/**
	 * 右按钮
	 */
	protected TextView doubleRightBtn;
	/**
	 * 标题文本
	 */
	protected TextView titleName;
	/**
	 * 警告提示文本
	 */
	protected TextView warningTips;
	/**
	 * 搜索框
	 */
	public EditText editTextSearch;

	/**
	 * 搜索结果
	 */
	public LinearLayout zybfz_bos;

	private TextView sinle_choice_item_name_list;

	private TextView dkcx_dz;

	private TextView dkcx_jgj;

	private TextView dkcx_sbr;

	private TextView dkcx_sbsj;

	private TextView dijianxinzeng;

	/**
	 * ID of the record last shown by setWarningTips(JSONObject); it is null until that call reads
	 * an ID.
	 */
	private String Mid;

	public zybAddedDialog(Context context) {
		super(context, R.style.CustomDialogStyle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cancel by the back key is turned off, so the dialog stays open until code dismisses it,
		// for example from a button listener.
		setCancelable(false);
		setContentView(R.layout.zybfz_added_dialog);
		titleName = (TextView) findViewById(R.id.title_name);
		doubleLeftBtn = (TextView) findViewById(R.id.double_left_btn);
		doubleRightBtn = (TextView) findViewById(R.id.double_right_btn);
		warningTips = (TextView) findViewById(R.id.warning_tips);
		editTextSearch = (EditText) findViewById(R.id.editText_search);
		zybfz_bos = (LinearLayout) findViewById(R.id.zybfz_bos);

		sinle_choice_item_name_list = (TextView) findViewById(R.id.sinle_choice_item_name_list);
		dkcx_dz = (TextView) findViewById(R.id.dkcx_dz);
		dkcx_jgj = (TextView) findViewById(R.id.dkcx_jgj);
		dkcx_sbr = (TextView) findViewById(R.id.dkcx_sbr);
		dkcx_sbsj = (TextView) findViewById(R.id.dkcx_sbsj);
		dijianxinzeng = (TextView) findViewById(R.id.dijianxinzeng);

	}

	/**
	 * 获取搜索内容
	 */
	public String getEditTextSearch() {
		// Leading and trailing spaces are trimmed, so input of only spaces returns an empty
		// string.
		return editTextSearch.getText().toString().trim();
	}

	/**
	 * 设置警告提示文本
	 *
	 * @param content
	 *            文本
	 */
	public void setWarningTips(String content) {
		warningTips.setVisibility(View.VISIBLE);
		// The two overloads of setWarningTips each show one of these views and hide the other, so
		// the warning and the record block never appear together.
		zybfz_bos.setVisibility(View.GONE);

		warningTips.setText(content);
	}

	public String getId() {
		return Mid;
	}

	/**
	 * 显示搜索结果
	 *
	 * @param rw
	 *            单位数据
	 */
	public void setWarningTips(JSONObject rw) {
		try {
			warningTips.setVisibility(View.GONE);
			zybfz_bos.setVisibility(View.VISIBLE);

			// Mid is set before the text fields, so if a later key is missing, getId already
			// returns the new ID while some fields keep their older text.
			Mid = rw.getString("ID");
			sinle_choice_item_name_list.setText(rw.getString("BJDDW"));
			dkcx_dz.setText(rw.getString("DZ"));
			dkcx_jgj.setText(rw.getString("GLJGMX"));
			dkcx_sbr.setText(rw.getString("USERFULLNAME"));
			dkcx_sbsj.setText(rw.getString("LRSJ"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置右按钮文本和点击事件
	 *
	 * @param text
	 *            文本
	 * @param listener
	 *            监听器
	 */
	public void setRightButton(String text, View.OnClickListener listener) {
		doubleRightBtn.setOnClickListener(listener);
		doubleRightBtn.setText(text);
	}

	/**
	 * 设置事件区域
	 *
	 * @param listener
	 *            监听器
	 */
	public void setliebButton(View.OnClickListener listener) {
		// Only a listener is attached here; the text of dijianxinzeng comes from the layout.
		dijianxinzeng.setOnClickListener(listener);
	}

	/**
	 * 设置左按钮文本和点击事件
	 *
	 * @param text
	 *            文本
	 * @param listener
	 *            监听器
	 */
	public void setLeftButton(String text, View.OnClickListener listener) {
		doubleLeftBtn.setOnClickListener(listener);
		doubleLeftBtn.setText(text);
	}

	/**
	 * 设置标题文本
	 *
	 * @param content
	 *            文本
	 */
	public void setHintText(String content) {
		titleName.setText(content);
		titleName.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置按钮文本
	 *
	 * @param leftBtnName
	 *            左按钮名称
	 * @param rightBtnName
	 *            右按钮名称
	 */
	public void setBtnText(String leftBtnName, String rightBtnName) {
		doubleLeftBtn.setText(leftBtnName);
		doubleRightBtn.setText(rightBtnName);
	}

	@Override
	public void show() {
		super.show();
		// Attributes are changed after super.show, once the window exists; MATCH_PARENT width with
		// 20-pixel decor padding on each side leaves a small margin at the screen edges.
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().getDecorView().setPadding(20, 0, 20, 0);
		getWindow().setAttributes(layoutParams);
	}

}
