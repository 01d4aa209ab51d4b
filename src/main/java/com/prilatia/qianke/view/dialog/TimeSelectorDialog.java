/*
 * Builds a dialog in code with a title, five NumberPicker wheels and three buttons, and reports
 * the pick to a DateListener. The constructor makes the year range start at the current year and
 * preselects the present moment; setStartYear and setCurrentDate can then move the range and the
 * selection. Changing the year or month reruns updateDays, so the day wheel offers only as many
 * days as that month has. Confirming formats the wheels into text by show type and passes the raw
 * numbers too.
 */
package com.prilatia.qianke.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 时间选择对话框: year / month / day / hour / minute wheels built in code, answering through a
 * DateListener. Show type 0 picks a date and a time; any other type picks a date only.
 */
public class TimeSelectorDialog extends Dialog {

    /**
     * The year wheel spans startYear to startYear + 10, which is eleven years.
     */
    private static final int YEARS = 10;

    private final TextView title;
    private final NumberPicker year, month, day, hour, minute;
    private final Button empty;
    private int showType;
    private DateListener dateListener;

    public TimeSelectorDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(16);
        root.addView(title);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        // These year bounds are replaced by setStartYear at the end of the constructor.
        year = wheel(wheels, 0, 0);
        month = wheel(wheels, 1, 12);
        day = wheel(wheels, 1, 31);
        hour = wheel(wheels, 0, 23);
        minute = wheel(wheels, 0, 59);
        // Only year and month change the number of days, e.g. February 2024 allows 29.
        NumberPicker.OnValueChangeListener fixDays = (picker, oldVal, newVal) -> updateDays();
        year.setOnValueChangedListener(fixDays);
        month.setOnValueChangedListener(fixDays);
        root.addView(wheels);

        LinearLayout buttons = new LinearLayout(context);
        empty = button(buttons, "清空", v -> {
            // Each button dismisses first, then notifies.
            dismiss();
            if (dateListener != null) {
                dateListener.onReturnDate("");
            }
        });
        button(buttons, "取消", v -> dismiss());
        button(buttons, "确定", v -> {
            dismiss();
            if (dateListener != null) {
                // Month is 1-12 as shown on the wheel; hour and minute are passed even when their
                // wheels are hidden.
                dateListener.onReturnDate(getText(), year.getValue(), month.getValue(), day.getValue(),
                        hour.getValue(), minute.getValue(), showType);
            }
        });
        root.addView(buttons);
        setContentView(root);

        Calendar now = Calendar.getInstance();
        setStartYear(now.get(Calendar.YEAR));
        setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }

    private NumberPicker wheel(LinearLayout parent, int min, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Two-digit display, e.g. 5 shows as 05; years keep all four digits.
        picker.setFormatter(value -> String.format(Locale.US, "%02d", value));
        // Width 0 with weight 1 shares the row equally among the visible wheels; wheels set to
        // GONE give their share to the rest.
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private Button button(LinearLayout parent, String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setTimeTitle(String text) {
        title.setText(text);
    }

    /** 0: date and time; otherwise date only. */
    public void setIsShowtype(int type) {
        showType = type;
        // Type 0 shows hour and minute; any other type hides them.
        int time = type == 0 ? View.VISIBLE : View.GONE;
        hour.setVisibility(time);
        minute.setVisibility(time);
    }

    /** Shows the clear button. */
    public void setEmptyIsShow(boolean show) {
        empty.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** First year offered; the wheel runs ten years on from it. */
    public void setStartYear(int startYear) {
        // Keeps the current pick if it fits the new range, otherwise clamps it: start 2020 with
        // 2035 selected gives 2030.
        int value = year.getValue();
        year.setMinValue(startYear);
        year.setMaxValue(startYear + YEARS);
        year.setValue(Math.max(startYear, Math.min(startYear + YEARS, value)));
        // The year may have changed, and with it February's length.
        updateDays();
    }

    /** Preselects a date written with numbers in year, month, day, hour, minute order, e.g. "2019-05-01 08:30". */
    public void setCurrentDate(String date) {
        if (date == null) {
            return;
        }
        int[] v = new int[5];
        // Takes digit runs whatever the separators, so "2019/5/1" works as well.
        Matcher m = Pattern.compile("\\d+").matcher(date);
        int n = 0;
        // Stops after five numbers; a missing hour and minute stay 0.
        while (n < v.length && m.find()) {
            v[n++] = Integer.parseInt(m.group());
        }
        // Needs at least year, month and day; otherwise the selection is left as it is.
        if (n >= 3) {
            setDate(v[0], v[1], v[2], v[3], v[4]);
        }
    }

    public void setDateListener(DateListener listener) {
        dateListener = listener;
    }

    private void setDate(int y, int mo, int d, int h, int mi) {
        // Widens the year range to include y, so the wheel does not clamp it.
        if (y > year.getMaxValue() || y < year.getMinValue()) {
            year.setMinValue(Math.min(y, year.getMinValue()));
            year.setMaxValue(Math.max(y, year.getMaxValue()));
        }
        year.setValue(y);
        month.setValue(mo);
        // The day maximum is updated before the day is set, so a 31 is not clamped by the previous
        // month's length.
        updateDays();
        day.setValue(d);
        hour.setValue(h);
        minute.setValue(mi);
    }

    /** Limits the day wheel to the length of the chosen month. */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // clear() drops every field, so only the date set next counts.
        c.clear();
        // Calendar months are 0-based, hence the minus 1.
        c.set(year.getValue(), month.getValue() - 1, 1);
        // April gives 30; NumberPicker lowers a selected day that is above the new maximum.
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private String getText() {
        String date = String.format(Locale.US, "%04d-%02d-%02d", year.getValue(), month.getValue(), day.getValue());
        // Type 0 gives e.g. "2024-02-29 07:05"; any other type gives "2024-02-29".
        return showType == 0 ? date + String.format(Locale.US, " %02d:%02d", hour.getValue(), minute.getValue()) : date;
    }
}
