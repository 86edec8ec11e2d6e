package com.bravora.commonutils.pojo;


public class TimeBarInfo {
}
