package com.app.jagles.HWCodec;

public class PreRenderClass {
}
