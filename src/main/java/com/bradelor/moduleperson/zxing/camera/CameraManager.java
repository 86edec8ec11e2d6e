package com.bradelor.moduleperson.zxing.camera;

public class CameraManager {
}
