package com.dalvafen.device.pojo.task;

public class GroupTempListInfo {
}
