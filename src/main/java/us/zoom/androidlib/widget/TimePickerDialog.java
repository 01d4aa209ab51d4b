/*
 * Shows a time picker inside an alert dialog and reports the chosen hour and minute to a listener
 * when the set button is pressed. The constructor sets the title, adds the two buttons and
 * inflates the picker, seeding it with the given time and 12/24-hour mode. The picker is the
 * source of truth afterwards: both reporting and saved state read its current values, and
 * restoring writes them back into it so they survive recreation.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import us.zoom.androidlib.R;

public class TimePickerDialog extends ZMAlertDialog implements DialogInterface.OnClickListener, TimePicker.OnTimeChangedListener {
    private static final String IS_24_HOUR = "is24hour";
    private static final String MINUTE = "minute";
    /**
     * Initial values from the constructor; the picker, not these fields, is read when reporting or
     * saving.
     */
    int hour;
    private final OnTimeSetListener listener;
    int minute;
    boolean is24Hour;
    private final TimePicker timePicker;

    public interface OnTimeSetListener {
        void onTimeSet(TimePicker timePicker, int hourOfDay, int minute);
    }

    public TimePickerDialog(Context context, OnTimeSetListener listener2, int hour2, int minute2, boolean is24Hour2) {
        this(context, 0, listener2, hour2, minute2, is24Hour2);
    }

    public TimePickerDialog(Context context, int theme, OnTimeSetListener listener2, int hour2, int minute2, boolean is24Hour2) {
        super(context, theme);
        this.listener = listener2;
        this.hour = hour2;
        this.minute = minute2;
        this.is24Hour = is24Hour2;
        setTitle(R.string.zm_time_picker_dialog_title);
        Context themeContext = getContext();
        // Button -1 is the positive (set) button and -3 the neutral one used here as cancel; both
        // report to this dialog's onClick.
        addButton(-1, themeContext.getText(R.string.zm_date_time_set), (DialogInterface.OnClickListener) this);
        addButton(-3, themeContext.getText(R.string.zm_date_time_cancel), (DialogInterface.OnClickListener) this);
        View view = ((LayoutInflater) themeContext.getSystemService("layout_inflater")).inflate(R.layout.zm_time_picker_dialog, null);
        setCustomView(view);
        this.timePicker = (TimePicker) view.findViewById(R.id.timePicker);
        this.timePicker.setIs24HourView(Boolean.valueOf(this.is24Hour));
        this.timePicker.setCurrentHour(this.hour);
        this.timePicker.setCurrentMinute(this.minute);
        this.timePicker.setOnTimeChangedListener(this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the set button reports the time; every other button dismisses the dialog, while the
        // set path does not dismiss here.
        if (which == -1) {
            notifyTimeSet();
        } else {
            dismiss();
        }
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute2) {
    }

    private void notifyTimeSet() {
        if (this.listener != null) {
            // With no listener nothing happens; otherwise clearing focus first commits a value
            // still being edited in the picker, so the reported hour and minute are current.
            this.timePicker.clearFocus();
            this.listener.onTimeSet(this.timePicker, this.timePicker.getCurrentHour().intValue(), this.timePicker.getCurrentMinute().intValue());
        }
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        // Reads from the picker rather than the fields, so changes made after construction are
        // saved; opened at 9:30 and changed to 14:05, the bundle holds 14 and 5.
        state.putInt("hour", this.timePicker.getCurrentHour().intValue());
        state.putInt(MINUTE, this.timePicker.getCurrentMinute().intValue());
        state.putBoolean(IS_24_HOUR, this.timePicker.is24HourView().booleanValue());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // Restores the mode before the time, using the keys written in onSaveInstanceState; a
        // missing key reads as 0 or false.
        this.timePicker.setIs24HourView(Boolean.valueOf(state.getBoolean(IS_24_HOUR)));
        this.timePicker.setCurrentHour(Integer.valueOf(state.getInt("hour")));
        this.timePicker.setCurrentMinute(Integer.valueOf(state.getInt(MINUTE)));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
