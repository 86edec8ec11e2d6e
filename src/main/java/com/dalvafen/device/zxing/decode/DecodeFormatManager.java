package com.dalvafen.device.zxing.decode;

public class DecodeFormatManager {
}
