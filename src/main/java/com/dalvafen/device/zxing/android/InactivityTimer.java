package com.dalvafen.device.zxing.android;

public class InactivityTimer {
}
