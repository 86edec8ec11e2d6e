package com.app.jagles.helper.upload;

public class Kp2pUploadHelper {
}
