package com.bravora.commonutils.weight.calendarview;


public class Calendar {
}
