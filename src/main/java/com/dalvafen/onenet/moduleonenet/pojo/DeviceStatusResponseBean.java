package com.dalvafen.onenet.moduleonenet.pojo;

public class DeviceStatusResponseBean {
}
