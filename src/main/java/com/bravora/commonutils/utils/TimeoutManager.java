package com.bravora.commonutils.utils;


public class TimeoutManager {
}
