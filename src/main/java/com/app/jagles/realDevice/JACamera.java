package com.app.jagles.realDevice;

public class JACamera {
}
