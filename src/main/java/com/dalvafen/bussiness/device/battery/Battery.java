package com.dalvafen.bussiness.device.battery;

public interface Battery {
}
