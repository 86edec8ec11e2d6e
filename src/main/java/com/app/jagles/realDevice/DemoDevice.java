package com.app.jagles.realDevice;

public class DemoDevice {
}
