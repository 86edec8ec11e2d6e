package com.bradelor.moduleperson.zxing.decode;

public class DecodeThread {
}
