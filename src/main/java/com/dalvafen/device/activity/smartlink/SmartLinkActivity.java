package com.dalvafen.device.activity.smartlink;

public class SmartLinkActivity {
}
