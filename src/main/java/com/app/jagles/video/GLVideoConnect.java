package com.app.jagles.video;

public class GLVideoConnect {
}
