package com.bradelor.moduleperson.zxing.android;

public class InactivityTimer {
}
