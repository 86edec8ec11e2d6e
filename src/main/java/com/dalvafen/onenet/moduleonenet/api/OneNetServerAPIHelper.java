package com.dalvafen.onenet.moduleonenet.api;

public class OneNetServerAPIHelper {
}
