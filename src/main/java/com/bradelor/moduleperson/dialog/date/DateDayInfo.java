package com.bradelor.moduleperson.dialog.date;

public class DateDayInfo {
}
