package com.dalvafen.bussiness.device.option;

public interface SetOptionSession {
}
