package com.dalvafen.device.service;

public class IObservable {
}
