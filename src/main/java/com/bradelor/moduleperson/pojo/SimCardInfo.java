package com.bradelor.moduleperson.pojo;

/**
 * The SIM card details of a 4G device, as the server answers them (see the http module's
 * SimCardInfo, whose fields it keeps); cached per ICCID by the alarm message screen.
 */
public class SimCardInfo extends com.dalvafen.http.pojo.device.SimCardInfo {
}
