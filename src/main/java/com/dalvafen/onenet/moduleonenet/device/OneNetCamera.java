package com.dalvafen.onenet.moduleonenet.device;

public class OneNetCamera {
}
