/*
 * Bottom popup date-time picker whose five WheelViews, taken from data-bound layouts, hold
 * zero-padded numbers. The year wheel lists this year and the nine after it, so a wheel position
 * maps back to a year by adding startYear. Month, hour and minute positions equal the Calendar
 * values, and the day position is the day minus one. Year or month changes rebuild the day list
 * for that month's length, and submit reads the wheels into a Date for the listener.
 */
package com.im.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.im.view.wheelview.WheelView;
import com.veldelin.cus.qiyijy.databinding.HomeworkTimeChooseBinding;
import com.veldelin.cus.qiyijy.databinding.IncludeTimepickerBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 从底部弹出的时间选择窗口：年、月、日、时、分五个滚轮，确定后回调所选时间。
 */
public class TimePopupWindow extends PopupWindow implements View.OnClickListener {
    /** 可选的年份：今年起往后这么多年 */
    private static final int YEAR_COUNT = 10;

    /** 选择的内容 */
    public enum Type {
        /** 年月日时分 */
        ALL
    }

    private final HomeworkTimeChooseBinding binding;
    private final IncludeTimepickerBinding picker;
    /**
     * Year at construction; every year index is relative to it, so it stays fixed for the popup's
     * life.
     */
    private final int startYear;
    private OnTimeSelectListener timeSelectListener;

    public TimePopupWindow(Context context, Type type) {
        super(context);
        binding = HomeworkTimeChooseBinding.inflate(LayoutInflater.from(context));
        picker = binding.timepicker;
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Focusable with outside touches enabled, so a touch outside the window dismisses it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding.btnSubmit.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);

        startYear = Calendar.getInstance().get(Calendar.YEAR);
        // With startYear Y the items run from Y to Y + 9, and index 0 is Y.
        picker.year.setItems(numbers(startYear, startYear + YEAR_COUNT - 1));
        picker.year.setLabel("年");
        picker.month.setItems(numbers(1, 12));
        picker.month.setLabel("月");
        // Cyclic wheels wrap from last to first; year is left non-cyclic so its index stays within
        // the ten listed years.
        picker.month.setCyclic(true);
        picker.day.setLabel("日");
        picker.day.setCyclic(true);
        picker.hour.setItems(numbers(0, 23));
        picker.hour.setLabel("时");
        picker.hour.setCyclic(true);
        picker.min.setItems(numbers(0, 59));
        picker.min.setLabel("分");
        picker.min.setCyclic(true);
        // 年和月变化时更新当月的天数
        WheelView.OnItemSelectedListener updateDays = new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        picker.year.setOnItemSelectedListener(updateDays);
        picker.month.setOnItemSelectedListener(updateDays);
        // Fills the day wheel once at construction; it has no items before this call.
        updateDays();
    }

    private static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<String>();
        for (int i = from; i <= to; i++) {
            // Values below 10 get a leading zero, so 5 becomes "05".
            list.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        return list;
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields so only year, month and day 1 are set; the month
        // index equals Calendar's zero-based MONTH.
        calendar.clear();
        calendar.set(startYear + picker.year.getCurrentItem(), picker.month.getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = picker.day.getCurrentItem();
        picker.day.setItems(numbers(1, days));
        // Keeps the chosen day when possible and takes the last day otherwise. Example: index 30
        // (the 31st) moving to a 30-day month gives min(30, 29) = 29, the 30th.
        picker.day.setCurrentItem(Math.min(day, days - 1));
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.timeSelectListener = listener;
    }

    /**
     * 弹出窗口，滚轮停在date上
     */
    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        // The wheels are set before showing, so the popup opens on date, or on the current time
        // when date is null.
        setTime(date);
        super.showAtLocation(parent, gravity, x, y);
    }

    private void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // A year outside the ten listed is clamped by setCurrentItem to the first or last year.
        picker.year.setCurrentItem(calendar.get(Calendar.YEAR) - startYear);
        picker.month.setCurrentItem(calendar.get(Calendar.MONTH));
        // The day list must match the new month before the day is set; otherwise setCurrentItem
        // would clamp to the old month's length.
        updateDays();
        picker.day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        picker.hour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        picker.min.setCurrentItem(calendar.get(Calendar.MINUTE));
    }

    /** 滚轮当前所选的时间 */
    public Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Seconds and milliseconds stay zero because of clear().
        calendar.set(startYear + picker.year.getCurrentItem(), picker.month.getCurrentItem(),
                picker.day.getCurrentItem() + 1, picker.hour.getCurrentItem(), picker.min.getCurrentItem());
        return calendar.getTime();
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss the popup; only submit reports a time, and only when a listener is
        // set.
        if (v == binding.btnSubmit && timeSelectListener != null) {
            timeSelectListener.onTimeSelect(getTime());
        }
        dismiss();
    }

    /** 确定选择时间的回调 */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
