package com.dalvafen.device.pojo.task;

public class TutkQRCodeInfo {
}
