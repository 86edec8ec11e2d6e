package com.bradelor.moduleperson.dialog.date;

public interface OnMonthClickListener {
}
