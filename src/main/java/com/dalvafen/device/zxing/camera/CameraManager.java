package com.dalvafen.device.zxing.camera;

public class CameraManager {
}
