package com.dalvafen.device.pojo.task;

import com.dalvafen.device.dev.DeviceSetupTag;

import java.util.ArrayList;
import java.util.List;

/**
 * The record a task keeps for one step tag: the last state it reached and the time each run took.
 */
public class ExecuteInfo {
    private DeviceSetupTag tag;
    private Enum state;
    private List<Long> costList = new ArrayList<>();

    public ExecuteInfo(DeviceSetupTag tag, Enum state) {
        this.tag = tag;
        this.state = state;
    }

    public DeviceSetupTag getTag() {
        return tag;
    }

    public Enum getState() {
        return state;
    }

    public void setState(Enum state) {
        this.state = state;
    }

    public List<Long> getCostList() {
        return costList;
    }

    public void addCost(long cost) {
        costList.add(cost);
    }
}
