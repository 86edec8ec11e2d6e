package com.dalvafen.bussiness.device.ptz.base;

public class BasePTZPreset {
}
