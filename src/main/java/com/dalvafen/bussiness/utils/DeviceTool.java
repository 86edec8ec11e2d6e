package com.dalvafen.bussiness.utils;

public class DeviceTool {
}
