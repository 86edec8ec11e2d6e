package com.dalvafen.device.pojo;

public class GroupChannelInfo {
}
