package com.app.jagles.okhttp;

public class NonceInfo {
}
