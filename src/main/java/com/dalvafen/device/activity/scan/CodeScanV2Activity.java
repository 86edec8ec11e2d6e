package com.dalvafen.device.activity.scan;

public class CodeScanV2Activity {
}
