/*
 * Wraps the platform DatePicker and an optional TimePicker in an AlertDialog whose limits come
 * from begin and end texts parsed once in the constructor. show clamps the initial value into that
 * range. The confirm button clamps the picked value again before handing a millisecond timestamp
 * to the Callback. The delete button calls onTimeDeleted, and cancel only dismisses. Texts are
 * parsed by str2Long and formatted by long2Str with the same two patterns.
 */
package cn.quarelin.library.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import cn.quarelin.library.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期（时间）选择框：在开始、结束时间之间选取，确定回调所选时间戳，清除回调 onTimeDeleted。
 * 时间文本格式：带时间为 yyyy-MM-dd HH:mm，否则为 yyyy-MM-dd。
 */
public class Parts_DateTimePicker {

    public interface Callback {
        void onTimeSelected(long timestamp);

        void onTimeDeleted();
    }

    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";

    private final Context mContext;
    private final Callback mCallback;
    /**
     * Missing or unparseable limits become 0 and Long.MAX_VALUE, the latter meaning no upper
     * limit.
     */
    private final long mBeginTime;
    private final long mEndTime;
    private boolean mCancelable = true;
    private boolean mCanShowPreciseTime;

    public Parts_DateTimePicker(Context context, Callback callback, String beginDateStr, String endDateStr, boolean isDateTime) {
        mContext = context;
        mCallback = callback;
        mCanShowPreciseTime = isDateTime;
        // The limits are parsed with the constructor's isDateTime. A later setCanShowPreciseTime
        // changes the pickers and how show parses its text, but not these limits.
        mBeginTime = str2Long(beginDateStr, isDateTime, 0);
        mEndTime = str2Long(endDateStr, isDateTime, Long.MAX_VALUE);
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    /**
     * 是否同时选择时、分
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mCanShowPreciseTime = canShowPreciseTime;
    }

    public void setScrollLoop(boolean canLoop) {
    }

    public void setCanShowAnim(boolean canShowAnim) {
    }

    /**
     * 以给出的时间（为空或无效时取当前时间）为初值弹出选择框
     */
    public void show(String dateStr) {
        long initial = str2Long(dateStr, mCanShowPreciseTime, System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        // An initial value outside the limits moves to the nearest one, e.g. a text earlier than
        // the begin time opens on the begin day.
        calendar.setTimeInMillis(Math.min(Math.max(initial, mBeginTime), mEndTime));

        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(mContext);
        datePicker.setMinDate(mBeginTime);
        if (mEndTime != Long.MAX_VALUE) datePicker.setMaxDate(mEndTime);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        layout.addView(datePicker);
        // The TimePicker is always built so the confirm handler can read it, but it is added only
        // when time is shown; otherwise hour and minute are taken as 0.
        final TimePicker timePicker = new TimePicker(mContext);
        timePicker.setIs24HourView(true);
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        if (mCanShowPreciseTime) layout.addView(timePicker);

        new AlertDialog.Builder(mContext)
                .setView(layout)
                .setCancelable(mCancelable)
                .setNegativeButton(R.string.cancel, null)
                .setNeutralButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCallback.onTimeDeleted();
                    }
                })
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = Calendar.getInstance();
                        // clear() zeroes every field, including milliseconds, before the picked
                        // values are set.
                        picked.clear();
                        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                mCanShowPreciseTime ? timePicker.getHour() : 0, mCanShowPreciseTime ? timePicker.getMinute() : 0, 0);
                        // Clamped again because midnight of the begin day can be earlier than a
                        // begin time such as 10:30 that day; picking that day with date only
                        // returns the begin time itself.
                        mCallback.onTimeSelected(Math.min(Math.max(picked.getTimeInMillis(), mBeginTime), mEndTime));
                    }
                })
                .show();
    }

    /**
     * 时间戳转为文本：showTime 为 true 时 yyyy-MM-dd HH:mm，否则 yyyy-MM-dd
     */
    public static String long2Str(long timestamp, boolean showTime) {
        return new SimpleDateFormat(showTime ? DATE_TIME_FORMAT : DATE_FORMAT, Locale.CHINA).format(new Date(timestamp));
    }

    private static long str2Long(String dateStr, boolean isDateTime, long fallback) {
        // Tries the requested pattern, then date-only. DateFormat.parse ignores text after a
        // match, so a date-time text read with the date-only pattern gives that day's midnight.
        if (dateStr == null || dateStr.isEmpty()) return fallback;
        try {
            return new SimpleDateFormat(isDateTime ? DATE_TIME_FORMAT : DATE_FORMAT, Locale.CHINA).parse(dateStr).getTime();
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(dateStr).getTime();
            } catch (ParseException e2) {
                return fallback;
            }
        }
    }
}
