package com.dalvafen.device.utils;

public class LimitStringTool {
}
