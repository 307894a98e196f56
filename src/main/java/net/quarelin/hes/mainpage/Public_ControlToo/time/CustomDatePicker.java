/*
 * Pops up a date picker, with a 24-hour time picker below it when precise time is on. Both are
 * limited to the begin and end times parsed in the constructor. show starts from the given time
 * clamped into that range. OK rebuilds the chosen moment with seconds and milliseconds zeroed,
 * clamps it again, and passes the millisecond value to the callback.
 */
package net.quarelin.hes.mainpage.Public_ControlToo.time;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择框：在开始和结束时间（yyyy-MM-dd HH:mm）之间选一个时间，确定后回调选中的时间戳。
 */
public class CustomDatePicker {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    private final Context context;
    private final Callback callback;
    private final long begin;
    private final long end;
    private boolean cancelable = true;
    private boolean showPreciseTime = true;

    public CustomDatePicker(Context context, Callback callback, String beginTime, String endTime) {
        this.context = context;
        this.callback = callback;
        // An unreadable begin falls back to 0 and an unreadable end falls back to the current
        // time.
        this.begin = parse(beginTime, 0);
        this.end = parse(endTime, System.currentTimeMillis());
    }

    /**
     * Tries "yyyy-MM-dd HH:mm" first, then "yyyy-MM-dd", then the fallback. A null text ends in
     * the fallback through the caught NullPointerException.
     */
    private static long parse(String text, long fallback) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.CHINA).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(text).getTime();
            } catch (ParseException | NullPointerException e2) {
                return fallback;
            }
        }
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /** true时同时选时和分 */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        this.showPreciseTime = canShowPreciseTime;
    }

    public void setScrollLoop(boolean canLoop) {
    }

    public void setCanShowAnim(boolean canShowAnim) {
    }

    /** 以给出的时间（无效时用结束时间）为初值弹出选择框 */
    public void show(String dateStr) {
        Calendar calendar = Calendar.getInstance();
        // Clamps the start value to begin..end. An unreadable dateStr starts at end.
        calendar.setTimeInMillis(Math.min(Math.max(parse(dateStr, end), begin), end));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        datePicker.setMinDate(begin);
        // The maximum is never below the minimum given to setMinDate.
        datePicker.setMaxDate(Math.max(end, begin));
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        layout.addView(datePicker);
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        // The time picker is always built for the reads below but added only in precise mode.
        if (showPreciseTime) layout.addView(timePicker);
        new AlertDialog.Builder(context)
                .setView(layout)
                .setCancelable(cancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    Calendar picked = Calendar.getInstance();
                    picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            showPreciseTime ? timePicker.getHour() : 0, showPreciseTime ? timePicker.getMinute() : 0, 0);
                    picked.set(Calendar.MILLISECOND, 0);
                    // Clamped again, because a time on end's day can be later than end. In that
                    // case end itself is returned.
                    callback.onTimeSelected(Math.min(Math.max(picked.getTimeInMillis(), begin), end));
                })
                .show();
    }
}
