package com.dalvafen.device.zxing.decode;

public class DecodeThread {
}
