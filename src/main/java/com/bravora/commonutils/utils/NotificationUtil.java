package com.bravora.commonutils.utils;


public class NotificationUtil {
}
