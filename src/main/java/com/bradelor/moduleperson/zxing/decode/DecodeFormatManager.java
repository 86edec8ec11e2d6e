package com.bradelor.moduleperson.zxing.decode;

public class DecodeFormatManager {
}
