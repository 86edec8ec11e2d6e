package com.app.jagles;

public class Jagles {
}
