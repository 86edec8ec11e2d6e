package com.app.jagles.video;

public class GLVideoDisplay {
}
