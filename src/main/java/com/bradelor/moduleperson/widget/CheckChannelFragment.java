package com.bradelor.moduleperson.widget;

public class CheckChannelFragment {
}
