package com.app.jagles.audio;

public class AudioTransUtil {
}
