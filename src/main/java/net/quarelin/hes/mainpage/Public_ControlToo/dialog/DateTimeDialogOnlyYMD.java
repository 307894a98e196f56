/*
 * Shows a dialog of up to three number wheels (year, month, day), built once on first show and
 * reused after that. hideOrShow toggles it and resets the wheels to today each time it opens.
 * Changing the year or month recomputes the last day of the month. The OK button builds a Date,
 * filling hidden parts with January or the 1st, and passes it to the listener with a flag that
 * says how much was chosen.
 */
package net.quarelin.hes.mainpage.Public_ControlToo.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 只选年、年月或年月日的日期框。
 * 构造参数依次为：是否显示日、是否显示月、是否显示年；
 * 确定后回调 onDateSet(选中的日期, flag)，flag：1 只选了年，2 选了年月，3 选了年月日。
 */
public class DateTimeDialogOnlyYMD {

	/**
	 * flag is 3 when the day wheel is shown, else 2 when the month wheel is shown, else 1.
	 */
	public interface MyOnDateSetListener {
		void onDateSet(Date date, int flag);
	}

	private final Activity activity;
	private final MyOnDateSetListener listener;
	private final boolean isDayVisible;
	private final boolean isMonthVisible;
	private final boolean isYearVisible;
	private AlertDialog dialog;
	private NumberPicker yearPicker, monthPicker, dayPicker;

	public DateTimeDialogOnlyYMD(Activity activity, MyOnDateSetListener listener, boolean isDayVisible,
			boolean isMonthVisible, boolean isYearVisible) {
		this.activity = activity;
		this.listener = listener;
		this.isDayVisible = isDayVisible;
		this.isMonthVisible = isMonthVisible;
		this.isYearVisible = isYearVisible;
	}

	/**
	 * 显示中则关闭，否则以当天为初值弹出
	 */
	public void hideOrShow() {
		// A second call while the dialog is open closes it instead of reopening it.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			return;
		}
		if (dialog == null) {
			dialog = create();
		}
		Calendar today = Calendar.getInstance();
		yearPicker.setValue(today.get(Calendar.YEAR));
		monthPicker.setValue(today.get(Calendar.MONTH) + 1);
		// The day range is widened to this month's length before the value is set, so today's day
		// number is never outside the range.
		dayPicker.setMaxValue(today.getActualMaximum(Calendar.DAY_OF_MONTH));
		dayPicker.setValue(today.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	private AlertDialog create() {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		// Year range 1990–2100. The year wheel is always created and read, even when it is not
		// shown.
		yearPicker = picker(layout, 1990, 2100, isYearVisible);
		monthPicker = picker(layout, 1, 12, isMonthVisible);
		dayPicker = picker(layout, 1, 31, isDayVisible);
		NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				Calendar c = Calendar.getInstance();
				c.clear();
				c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
				// c.clear() zeroes the time fields before the date is set. NumberPicker pulls a
				// current value above the new maximum down to it, so day 31 becomes 29 on a
				// leap-year February.
				dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
			}
		};
		yearPicker.setOnValueChangedListener(monthLength);
		monthPicker.setOnValueChangedListener(monthLength);
		return new AlertDialog.Builder(activity)
				.setView(layout)
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						Calendar c = Calendar.getInstance();
						c.clear();
						// Hidden wheels are ignored: no month means January (0) and no day means
						// the 1st, at midnight because of clear().
						c.set(yearPicker.getValue(), isMonthVisible ? monthPicker.getValue() - 1 : 0,
								isDayVisible ? dayPicker.getValue() : 1);
						int flag = isDayVisible ? 3 : isMonthVisible ? 2 : 1;
						listener.onDateSet(c.getTime(), flag);
					}
				})
				.create();
	}

	/**
	 * A hidden picker is still created and returned but not added, so its value stays readable.
	 * Wrapping is off, so scrolling stops at min and max.
	 */
	private NumberPicker picker(LinearLayout parent, int min, int max, boolean visible) {
		NumberPicker picker = new NumberPicker(activity);
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setWrapSelectorWheel(false);
		if (visible) {
			parent.addView(picker);
		}
		return picker;
	}
}
