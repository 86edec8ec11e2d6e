package com.bradelor.moduleperson.activity.help;

public interface OpenFileChooserCallBack {
}
