package com.bradelor.moduleperson.pojo;

/**
 * The detail JSON a device keeps on the server (model and scene, time zone, specialities), as
 * written by the add-device flow's DeviceDetailInfo; read here to pick the time zone and the
 * fisheye scene of the alarm message player.
 */
public class DeviceDetailInfo extends com.dalvafen.device.pojo.DeviceDetailInfo {
}
