package com.dalvafen.device.handler;

public class TimerHandler {
}
