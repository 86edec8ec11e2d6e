package com.app.jagles.audio;

public class PCMA {
}
