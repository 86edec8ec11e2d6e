package com.app.jagles.smartlink;

public class SmartLink {
}
