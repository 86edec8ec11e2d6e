package com.dalvafen.moduleaudio.aud;

public class AudioCapture {
}
