package com.bravora.modulemain.dialog.date;

/**
 * Hears a day tapped in one of the month pages of the date picker.
 */
public interface OnMonthClickListener {

    void onMonthClick(DateDayInfo date);
}
