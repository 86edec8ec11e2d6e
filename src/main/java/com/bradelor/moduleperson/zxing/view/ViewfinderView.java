package com.bradelor.moduleperson.zxing.view;

public class ViewfinderView {
}
