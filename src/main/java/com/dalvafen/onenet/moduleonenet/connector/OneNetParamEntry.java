package com.dalvafen.onenet.moduleonenet.connector;

public class OneNetParamEntry {
}
