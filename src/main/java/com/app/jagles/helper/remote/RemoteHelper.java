package com.app.jagles.helper.remote;

public class RemoteHelper {
}
