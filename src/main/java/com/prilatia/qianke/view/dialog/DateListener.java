package com.prilatia.qianke.view.dialog;

/**
 * Receives the choice made in TimeSelectorDialog.
 */
public interface DateListener {

    /** The clear button was pressed: time is "". */
    void onReturnDate(String time);

    /**
     * A time was confirmed. time is "yyyy-MM-dd HH:mm" (type 0) or "yyyy-MM-dd"; month is 1-12;
     * type is the dialog's show type.
     */
    void onReturnDate(String time, int year, int month, int day, int hour, int minute, int type);
}
