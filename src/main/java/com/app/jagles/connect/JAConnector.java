package com.app.jagles.connect;

public class JAConnector {
}
